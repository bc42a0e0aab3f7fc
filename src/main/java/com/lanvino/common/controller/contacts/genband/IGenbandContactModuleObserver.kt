package com.lanvino.common.controller.contacts.genband

/**
 * Told by GenbandContactModule when its friend list (the personal address book), a friend's
 * presence, or the directory search results change.
 */
interface IGenbandContactModuleObserver {
    fun onFriendListUpdated()
    fun onFriendPresenceChanged(genbandFriendDataObject: GenbandFriendDataObject?)

    /** The directory (global address book) search results changed. */
    fun onDirectoryContactListUpdated()

    /**
     * Fired by the module when a directory search finished or its results were cleared; it is the
     * same event as [onDirectoryContactListUpdated], which observers implement.
     */
    fun onDirectorySearchListUpdated() {
        onDirectoryContactListUpdated()
    }
}
