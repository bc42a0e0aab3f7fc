/*
 * Holds one call log entry for the list: call details plus flags that tell the row which parts to
 * show.
 */
package com.lanvino.voip.ui.main.calllog

import com.lanvino.common.controller.calllog.db.CallType

data class CallLogContentItem(
    override val id: String,
    val callType: CallType,
    val date: Long,
    val durationSeconds: Int,
    val recordFileName: String,
    val forwardedTo: String,
    val isCallForwardedInfoVisible: Boolean,
    val isCallDateColored: Boolean,
    val isCallDurationVisible: Boolean,
    val isRecordInfoVisible: Boolean,
    val isSaveButtonVisible: Boolean,
    val remoteName: String,
    val hostedCollab: Boolean,
    val deviceName: String,
    var externalId: String) : CallLogItemModel() {

    /**
     * A content item is always a single entry, never a group.
     */
    override val isGroup: Boolean = false
}
