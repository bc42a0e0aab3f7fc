/*
 * Teardown paired with ChatApi in ChatApiProvider; it calls destroy on the instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ChatApi

internal object ChatApiDestroy : (ChatApi) -> Unit {

    override fun invoke(controller: ChatApi) {
        controller.destroy()
    }
}
