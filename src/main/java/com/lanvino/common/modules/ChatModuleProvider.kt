/*
 * Creates ChatModuleImpl from settings, accounts, the chatRepo taken from BriaGraph.imData and
 * imExecutorService. Unlike ChatApi, it registers no teardown action.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.v2.ChatModuleImpl

internal object ChatModuleProvider : Function0<ChatModuleImpl> {

    override fun invoke(): ChatModuleImpl {
        return ChatModuleImpl(
            BriaGraph.settings,
            BriaGraph.accounts,
            BriaGraph.imData.chatRepo,
            BriaGraph.imExecutorService
        )
    }
}
