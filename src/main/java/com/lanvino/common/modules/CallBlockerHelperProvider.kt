/*
 * Supplies a CallBlockingHelper built only from the shared settings, creating a fresh one per
 * invocation.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.phone.CallBlockingHelper

internal object CallBlockerHelperProvider : Function0<CallBlockingHelper> {

    override fun invoke(): CallBlockingHelper = CallBlockingHelper(BriaGraph.settings)
}
