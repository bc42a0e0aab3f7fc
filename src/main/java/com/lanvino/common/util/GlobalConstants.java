package com.lanvino.common.util;

/**
 * Constants shared by several screens.
 */
public final class GlobalConstants {

    private GlobalConstants() {
    }

    /** The filters (tabs) of the contact list; the name is used as the tab's tag. */
    public enum EContactsFilterType {
        CONTACTS,
        BUDDIES,
        FRIENDS,
        FAVORITES,
        DIRECTORY,
        LDAP,
        BROADWORKS,
        TEAM,
        UNKNOWN
    }
}
