/*
 * Holds the notification level being edited for one chat room and writes it back through the chat
 * repository. setChatId loads the room and fills activeLevel only while it is null, so a level set
 * beforehand keeps priority. Each assignment to activeLevel stores the replaced non-MUTE level in
 * previousLevel, which setMute(false) brings back, and fires UPDATE_SCREEN. actionSave reloads the
 * room by id, stores the level and fires GO_UP with the room id.
 */
package com.lanvino.voip.ui.main.im.chatroom.notifications

import android.os.Bundle

import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum

class ChatRoomNotificationsSettingsPresenter : AbstractPresenter() {
    private var chatRoom: ChatRoom? = null
    var activeLevel: ChatRoomNotificationLevel? = null
        set(chatRoomNotificationLevel) {
            if (field !== ChatRoomNotificationLevel.MUTE) {
                previousLevel = field
            }
            field = chatRoomNotificationLevel
            firePresenterEvent(Events.UPDATE_SCREEN)
        }
    var previousLevel: ChatRoomNotificationLevel? = ChatRoomNotificationLevel.ALL

    private val chatRoomRepo: ChatRepo
        get() = BriaGraph.CHAT_REPO

    /**
     * -1 means no room has been loaded yet; chatRoomData sends 0 instead for the same case.
     */
    val id: Long
        get() = if (chatRoom != null) chatRoom!!.id else -1

    val chatRoomData: Bundle
        get() {
            val bundle = Bundle(1)
            bundle.putLong("CHAT_ROOM", if (chatRoom != null) chatRoom!!.id else 0L)
            return bundle
        }


    fun actionSave() {
        offloadLightWork(Runnable {
            val chatRoom = chatRoomRepo.getChatRoom(id)
            if (chatRoom != null) {
                // A null level, as left after the screen clears it, is saved as ALL. If the room
                // is not found, nothing is saved and no GO_UP is fired.
                chatRoom.notificationsLevel = activeLevel ?: ChatRoomNotificationLevel.ALL
                chatRoomRepo.updateChatRoom(chatRoom)
                firePresenterEvent(Events.GO_UP, chatRoomData)
            }
        })
    }

    fun setChatId(id: Long) {
        offloadLightWork(Runnable {
            val chatRoom = chatRoomRepo.getChatRoom(id)
            if (chatRoom != null) {
                this.chatRoom = chatRoom
                if (activeLevel == null) {
                    activeLevel = chatRoom.notificationsLevel
                }

                firePresenterEvent(Events.UPDATE_SCREEN)
            }
        })
    }

    fun setMute(mute: Boolean) {
        if (mute) {
            if (activeLevel !== ChatRoomNotificationLevel.MUTE) {
                previousLevel = activeLevel
            }
            activeLevel = ChatRoomNotificationLevel.MUTE
        } else {
            // Unmuting restores the level held before muting, so MENTIONS, then mute, then unmute
            // gives MENTIONS again. If that level was null, activeLevel becomes null, and the
            // screen shows that as all new messages.
            activeLevel = previousLevel
        }
        firePresenterEvent(Events.UPDATE_SCREEN)
    }

    enum class Events : IPresenterEventTypeEnum {
        UPDATE_SCREEN,
        GO_UP
    }
}
