/*
 * Creates nothing itself: it reads chatRoomApi from BriaGraph.chatApi and returns it, so obtaining
 * it needs the ChatApi first.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.chatroom.ChatRoomApi

internal object ChatRoomApiProvider : Function0<ChatRoomApi> {

    override fun invoke(): ChatRoomApi {
        return BriaGraph.chatApi.chatRoomApi
    }
}
