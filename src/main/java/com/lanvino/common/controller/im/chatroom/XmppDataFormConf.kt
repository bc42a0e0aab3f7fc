package com.lanvino.common.controller.im.chatroom

/**
 * The room configuration form fields (XEP-0045 muc#roomconfig) the app fills in when it creates
 * or edits a room: the form field name, its type and the value used when none is given.
 */
enum class XmppDataFormConf(val muc_name: String, val type: FieldType, val defaultValue: String) {
    ROOM_NAME("muc#roomconfig_roomname", FieldType.TEXT_SINGLE, ""),
    ROOM_DESC("muc#roomconfig_roomdesc", FieldType.TEXT_SINGLE, ""),
    MEMBERS_ONLY("muc#roomconfig_membersonly", FieldType.BOOLEAN, "1"),
    PERSISTENT_ROOM("muc#roomconfig_persistentroom", FieldType.BOOLEAN, "1"),
    PUBLIC_ROOM("muc#roomconfig_publicroom", FieldType.BOOLEAN, "0"),
    MAX_USERS("muc#roomconfig_maxusers", FieldType.LIST_SINGLE, "512"),
    MAX_HISTORY_FETCH("muc#maxhistoryfetch", FieldType.TEXT_SINGLE, "300"),
    ROOM_WHOIS("muc#roomconfig_whois", FieldType.LIST_SINGLE, "anyone"),
    ROOM_ANONIMITY("muc#roomconfig_anonymity", FieldType.LIST_SINGLE, "0"),
    ALLOW_INVITES("muc#roomconfig_allowinvites", FieldType.BOOLEAN, "1"),
    CHANGE_SUBJECT("muc#roomconfig_changesubject", FieldType.BOOLEAN, "1");

    /** XEP-0004 field types, as numbered in the SDK's data form field. */
    enum class FieldType(val value: Int) {
        BOOLEAN(0),
        FIXED(1),
        HIDDEN(2),
        JID_MULTI(3),
        JID_SINGLE(4),
        LIST_MULTI(5),
        LIST_SINGLE(6),
        TEXT_MULTI(7),
        TEXT_PRIVATE(8),
        TEXT_SINGLE(9)
    }
}
