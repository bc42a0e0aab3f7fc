/*
 * Function object that returns the chat API held by BriaGraph on each call.
 */
package com.lanvino.voip.ui.shared.pickers

import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.modules.BriaGraph

internal object ChatApiGetter: () -> ChatApi {
    override fun invoke(): ChatApi = BriaGraph.chatApi
}
