/*
 * Logs a failure to fetch the hosted conference invite URL at debug level under the resolver
 * module's tag. It does not handle the error.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.util.Log
import io.reactivex.functions.Consumer

internal class InviteErrorLogger(val resolver: ConferenceHostedResolver) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.d(resolver.module.TAG, "Error occurred while trying to retrieve hosted collab url. Error: $error")
    }
}
