/*
 * Holds one grouped call log row: a remote number with its contact details, the call types and
 * content items gathered under it, and the account it belongs to.
 */
package com.lanvino.voip.ui.main.calllog

import android.graphics.Bitmap
import com.lanvino.common.controller.calllog.db.CallType

data class CallLogGroupItem(
    override val id: String,
    val number: String,
    var numberType: String = "",
    var displayName: String = "",
    val date: Long,
    var contactId: String = "",
    var buddyKey: String? = null,
    var contactPhoto: Bitmap? = null,
    var isContactInfoDeprecated: Boolean = true,
    var isCallButtonVisible: Boolean = true,
    val callTypes: MutableList<CallType> = mutableListOf(),
    val items: MutableList<CallLogContentItem> = mutableListOf(),
    val accountId: Int,
    val accountDomain: String,
    val remoteDomain: String,
    val hostedCollab: Boolean,
    var externalId: String = "",
) : CallLogItemModel() {

    /**
     * Like isSelected, this is declared in the body, so the data-class equals, hashCode and copy
     * ignore it, and a copy starts collapsed and unselected.
     */
    var isExpanded: Boolean = false

    var isSelected: Boolean = false

    override val isGroup: Boolean = true

    companion object {
        const val TAG = "CallLogGroupItem"
    }

}
