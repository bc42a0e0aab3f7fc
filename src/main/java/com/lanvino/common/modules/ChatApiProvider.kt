/*
 * Builds ChatApi from application, settings, accounts, imExecutorService, imData and
 * isComposingSource. It registers ChatApiDestroy as the teardown and returns the registered
 * result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ChatApi

internal object ChatApiProvider : Function0<ChatApi> {

    override fun invoke(): ChatApi {
        return BriaGraph.registerForShutdown(ChatApi(BriaGraph.application,
            BriaGraph.settings,
            BriaGraph.accounts,
            BriaGraph.imExecutorService,
            BriaGraph.imData,
            BriaGraph.isComposingSource),
            ChatApiDestroy)
    }
}
