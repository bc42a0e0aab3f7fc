/*
 * Ignores the Unit it receives and returns the item captured at construction, so a finished delete
 * maps back to its sync item.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.rendator.sdk.pb.Remotesync
import io.reactivex.functions.Function

internal class RemoteItemPassthrough(val item: Remotesync.RemoteSyncItemUpdate) : Function<Unit, Remotesync.RemoteSyncItemUpdate> {
    override fun apply(it: Unit): Remotesync.RemoteSyncItemUpdate {
        return item
    }
}
