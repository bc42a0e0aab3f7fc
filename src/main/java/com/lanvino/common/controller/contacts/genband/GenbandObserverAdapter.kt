package com.lanvino.common.controller.contacts.genband

/**
 * An IGenbandContactModuleObserver that ignores every event; observers override only the ones
 * they need.
 */
open class GenbandObserverAdapter : IGenbandContactModuleObserver {
    override fun onFriendListUpdated() {}
    override fun onFriendPresenceChanged(genbandFriendDataObject: GenbandFriendDataObject?) {}
    override fun onDirectoryContactListUpdated() {}
}
