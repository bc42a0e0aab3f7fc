/*
 * Creates a new ScreenOnOffReceiver with no dependencies and no shutdown action.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.ScreenOnOffReceiver

internal object ScreenOnOffReceiverProvider : () -> ScreenOnOffReceiver {
    override fun invoke() = ScreenOnOffReceiver()
}
