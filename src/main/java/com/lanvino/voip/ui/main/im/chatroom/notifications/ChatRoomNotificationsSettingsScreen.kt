/*
 * Shows and edits a chat room's notification level through ChatRoomNotificationsSettingsPresenter:
 * a mute switch, a level row that opens a popup menu, and a save menu item. User input goes to the
 * presenter. The presenter answers with UPDATE_SCREEN to redraw the views, or with GO_UP to go
 * back carrying the room id. onStart subscribes and restores the saved level before calling
 * setChatId, so a choice survives recreation. onStop clears the level and unsubscribes.
 */
package com.lanvino.voip.ui.main.im.chatroom.notifications

import android.os.Bundle
import android.support.annotation.MainThread
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.util.Log
import com.lanvino.voip.R

@Menu(R.menu.edit_menu)
@Layout(R.layout.chat_room_notification_settings)
class ChatRoomNotificationsSettingsScreen<Presenter : ChatRoomNotificationsSettingsPresenter> : AbstractScreen<Presenter>() {
    @InjectView(R.id.chat_room_notification_settings_mute)
    private lateinit var muteSwitch: Switch

    @Clickable
    @InjectView(R.id.chat_room_notification_setting_level_container)
    private lateinit var levelContainer: FrameLayout

    @InjectView(R.id.chat_room_notification_setting_level_value)
    private lateinit var levelValue: TextView

    @InjectView(R.id.chat_room_notification_setting_level_label)
    private lateinit var levelLabel: TextView

    override fun getPresenterClass(): Class<Presenter> {
        return ChatRoomNotificationsSettingsPresenter::class.java as Class<Presenter>
    }

    override fun getTitle(): String {
        return getString(R.string.tNotifications)
    }


    override fun onClick(v: View) {
        if (v.id == R.id.chat_room_notification_setting_level_container) {
            showPopupMenu(R.menu.chat_room_notifications_level, levelLabel, Gravity.CENTER or Gravity.BOTTOM)
        }

        super.onClick(v)
    }

    override fun onDestroy(finishing: Boolean) {
        super.onDestroy(finishing)
        // Destroying the presenter only when finishing keeps it, along with its edited level, when
        // the screen is torn down without finishing.
        if (finishing) destroyPresenter()
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val menuItem = item.itemId
        when (menuItem) {
            // Assigning activeLevel goes through the presenter's setter, which remembers the old
            // level and fires UPDATE_SCREEN.
            R.id.chat_room_notifications_all -> presenter!!.activeLevel = ChatRoomNotificationLevel.ALL
            R.id.chat_room_notifications_mentions -> presenter!!.activeLevel = ChatRoomNotificationLevel.MENTIONS
            R.id.mi_edit_save -> presenter!!.actionSave()
            else -> return super.onMenuItemClick(item)
        }
        return true
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        val typeEnum = event.type as ChatRoomNotificationsSettingsPresenter.Events
        Log.d(TAG, "OnPresenterEvent " + typeEnum.name)

        when (typeEnum) {
            ChatRoomNotificationsSettingsPresenter.Events.UPDATE_SCREEN -> updateScreen()
            ChatRoomNotificationsSettingsPresenter.Events.GO_UP -> {
                val outBundle = Bundle(1)
                // Hands the room id back under CHAT_ROOM; it is -1 if no room was loaded.
                outBundle.putLong("CHAT_ROOM", presenter!!.id)
                coordinator.flow(outBundle).goBack()
            }
        }
    }

    override fun onSaveState(outState: Bundle) {
        outState.putLong("CHAT_ROOM", presenter!!.id)

        // The level is stored by enum name so onStart can rebuild it with valueOf; a null level is
        // stored as ALL.
        val level = presenter!!.activeLevel ?: ChatRoomNotificationLevel.ALL
        outState.putString(NOTIFICATION_ACTIVE_LEVEL_ID, level.name)

        super.onSaveState(outState)
    }

    override fun onStart(savedState: Bundle?) {
        super.onStart(savedState)
        presenter!!.subscribe(this)
        if (savedState != null) {
            val level = savedState.getString(NOTIFICATION_ACTIVE_LEVEL_ID)
            if (level != null) {
                // This is set before setChatId because setChatId only fills a null level, so the
                // restored choice is not replaced by the stored one.
                presenter!!.activeLevel = ChatRoomNotificationLevel.valueOf(level)
            }
        }

        if (savedState != null) {
            // Without saved state, no room is loaded here; -1 is used when the key is absent.
            val id = savedState.getLong("CHAT_ROOM", -1L)
            presenter!!.setChatId(id)
        }
    }

    override fun updateMenuItems(menu: android.view.Menu, updateKey: String?) {
        super.updateMenuItems(menu, updateKey)
        menu.removeItem(R.id.mi_edit_discard)
    }

    override fun onStop(finishing: Boolean) {
        super.onStop(finishing)

        // Clearing the level lets the next setChatId take the stored level again. The setter fires
        // UPDATE_SCREEN while the screen is still subscribed, and updateScreen then takes the else
        // branch.
        presenter!!.activeLevel = null
        presenter!!.unsubscribe()
    }

    private fun updateScreen() {
        // The listener is removed while the switch is set, so this programmatic change does not
        // call setMute. Calling setMute would fire UPDATE_SCREEN again and change previousLevel.
        muteSwitch.setOnCheckedChangeListener(null)
        when (presenter!!.activeLevel) {
            ChatRoomNotificationLevel.ALL -> {
                muteSwitch.setChecked(false)
                levelValue.setText(getString(R.string.tAllNewMessages))
                levelValue.visibility = View.VISIBLE
                levelLabel.visibility = View.VISIBLE
            }
            ChatRoomNotificationLevel.MENTIONS -> {
                muteSwitch.setChecked(false)
                levelValue.setText(getString(R.string.tMentions))
                levelValue.visibility = View.VISIBLE
                levelLabel.visibility = View.VISIBLE
            }
            ChatRoomNotificationLevel.MUTE -> {
                muteSwitch.setChecked(true)
                levelValue.visibility = View.GONE
                levelLabel.visibility = View.GONE
            }
            else -> {
                muteSwitch.setChecked(false)
                levelValue.setText(getString(R.string.tAllNewMessages))
                levelValue.visibility = View.VISIBLE
                levelLabel.visibility = View.VISIBLE
            }
        }
        muteSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter!!.setMute(isChecked) })
    }

    companion object {
        private const val TAG = "ChatRoomNotificationsSettingsScreen"
        const val NOTIFICATION_ACTIVE_LEVEL_ID = "NOTIFICATION_ACTIVE_LEVEL_ID"
    }
}
