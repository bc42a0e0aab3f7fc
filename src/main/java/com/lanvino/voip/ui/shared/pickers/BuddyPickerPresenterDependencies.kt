package com.lanvino.voip.ui.shared.pickers

import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.modules.BriaGraph

/**
 * What the buddy picker reads from the graph. Each getter reads BriaGraph on every access, so
 * nothing is cached here.
 */
class BuddyPickerPresenterDependencies {
    val chatApi: ChatApi
        get() = BriaGraph.chatApi
}
