package com.lanvino.voip.ui.main.im.chatroom.members

import com.lanvino.common.uireusable.dataprovider.IDataChangeListener
import com.lanvino.common.util.INotificationAction

/**
 * Tells a listener that the displayed item at the given index has changed.
 */
internal class BuddyPresenceChangedAction(private val indexOfFirst: Int) : INotificationAction<IDataChangeListener> {

    /**
     * The index is a position in the displayed, filtered list, taken when the action was created.
     */
    override fun execute(listener: IDataChangeListener) {
        listener.itemChanged(indexOfFirst)
    }
}
