/*
 * Shutdown action for UiStorage that calls destroy on the passed instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.helpers.UiStorage

internal object UiStorageShutdown : (UiStorage) -> Unit {
    override fun invoke(it: UiStorage) = it.destroy()
}
