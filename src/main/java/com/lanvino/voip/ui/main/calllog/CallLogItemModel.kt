/*
 * Base for call log list rows, exposing an id as the unique identifier and a group flag that
 * subclasses override.
 */
package com.lanvino.voip.ui.main.calllog

import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem

abstract class CallLogItemModel : IdentifiableDataItem {

    open val id: String = ""

    override fun getUniqueIdentifier(): String
        = id

    open val isGroup = false

    companion object {
        /**
         * Sentinel contact ids that isLocalContactExists treats as having no local contact.
         */
        const val CALL_LOG_LDAP_CONTACT: String = "-4"
        const val CALL_LOG_GENBAND_FRIEND_ID: String = "-3"
        const val CALL_LOG_XMPP_BUDDY_ID: String = "-5"
        const val CALL_LOG_VCCS_CONFERENCE: String = "-6"
    }
}
