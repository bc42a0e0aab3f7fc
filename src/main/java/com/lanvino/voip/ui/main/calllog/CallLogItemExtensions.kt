/*
 * Extension properties and functions turn call log groups and their entries into the text, icons
 * and lookup keys used by the call history list. Most group values come from numberWithDomain,
 * which joins the number with the remote domain, or with the account domain when none is given,
 * with the port removed. Contact matching, comparison and anonymity checks all go through that
 * address. Several values read shared state from BriaGraph: accounts, settings, contacts and
 * buddies. Date, duration and label text come from Android DateUtils and string resources through
 * the given Context.
 */
package com.lanvino.voip.ui.main.calllog

import android.content.Context
import android.text.format.DateUtils
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.lanvino.common.util.RecordingUtils
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Validator
import com.lanvino.voip.R
import io.reactivex.Maybe

/**
 * Empty when the account is not found or has no name.
 */
val CallLogGroupItem.accountName: String
    get() = BriaGraph.getAccounts().getAccount(accountId)?.getStr(EAccountSetting.AccountName).orEmpty()

fun CallLogGroupItem.compareNumber(other: CallLogGroupItem): Boolean =
    compareNumber(other.numberWithDomain)

fun CallLogGroupItem.compareNumber(otherNumber: String): Boolean =
    SipAddressUtils.compare(numberWithDomain, otherNumber)

/**
 * The remote domain wins, and the account domain is used only when it is empty; any port is
 * removed in both cases.
 */
val CallLogGroupItem.domain: String
    get() = SipAddressUtils.removePort(remoteDomain.ifEmpty { accountDomain })

/**
 * Taken from the last entry in items, so an empty list throws.
 */
val CallLogGroupItem.entityId: Long
    get() = items.last().id.toLong()

/**
 * Plain numeric numbers are matched bare, and any other address is matched with its domain
 * attached.
 */
val CallLogGroupItem.numberForContacts: String
    get() = if (Validator.isNumeric(number)) number else numberWithDomain

val CallLogGroupItem.numberWithDomain: String
    get() = SipAddressUtils.getAddress(number, domain)

// -999 is the softphone type for non-numeric addresses, 2 the regular phone type
val CallLogGroupItem.phoneTypeForContacts: Int
    get() = if (BriaGraph.getSettings().getBool(ESetting.HaveSoftphoneType) && !Validator.isNumeric(numberWithDomain)) PhoneNumber.SOFTPHONE_CODE else 2

val CallLogGroupItem.isCallInfoVisible: Boolean
    get() {
        // Hidden when the display name already equals the number, so the same text does not show
        // twice.
        return isExpanded && (displayName != numberForContacts) && !isConference
    }

val CallLogGroupItem.callInfo: String
    get() {
        return when {
            isExpanded -> {
                getNumberInfo()
            }

            else -> {
                getNumberTypeAndDate()
            }
        }
    }

/**
 * trim removes the leading space when numberType is empty.
 */
private fun CallLogGroupItem.getNumberInfo(): String = "$numberType $numberForContacts".trim()

private fun CallLogGroupItem.getNumberTypeAndDate(): String {
    // Relative time such as minutes or days ago, at minute resolution, with abbreviated month
    // names.
    val date = DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString()

    var callerInfo = date

    val numberType = when {
        numberType.isNotEmpty() -> "$numberType, $callerInfo"
        else -> callerInfo
    }

    return when {
        // A count prefix appears only when there are more entries than call types; for example, 3
        // items and 2 types give "(3) " before the type and date text.
        items.size > callTypes.size -> "(${items.size}) $numberType"
        else -> numberType
    }
}

val CallLogGroupItem.isRecordIndicatorVisible: Boolean
    get() = items.any { it.isRecordInfoVisible }

val CallLogGroupItem.isLocalContactExists: Boolean
    get() = contactId.isNotEmpty() && contactId != CallLogItemModel.CALL_LOG_GENBAND_FRIEND_ID &&
            contactId != CallLogItemModel.CALL_LOG_LDAP_CONTACT &&
            contactId != CallLogItemModel.CALL_LOG_XMPP_BUDDY_ID &&
            contactId != CallLogItemModel.CALL_LOG_VCCS_CONFERENCE

fun CallLogGroupItem.updateDisplayName(defaultDisplayName: String? = null) {
    // Order of preference: the first non-blank remote name, then the given default, and otherwise
    // the current name is kept.
    this.displayName = this.getRemoteName() ?: defaultDisplayName ?: displayName
}

fun CallLogGroupItem.getRemoteName(): String? = items.firstOrNull { it.remoteName.isNotBlank() }?.remoteName

fun CallLogGroupItem.getAssociatedContact(): Maybe<Contact> {
    fun fetchContactByNumber(): Maybe<Contact> = BriaGraph.getContactsApi()
        .getContact()
        .byNumber(numberWithDomain)
        .withPhones()
        .withSoftPhones()
        .asMaybe()
        .doOnSubscribe {
            Log.inDebug("CallLogGroupItem", "callLogTest: fetch contact by number $numberWithDomain and remote name = ${getRemoteName()}")
        }

    fun getContactById(): Maybe<Contact> {
        return BriaGraph.getContactsApi()
            .getContact()
            .byId(contactId)
            .withPhones()
            .withSoftPhones()
            .asMaybe()
            .doOnSubscribe {
                Log.inDebug("CallLogGroupItem", "callLogTest: get contact by ID $contactId")
            }
    }

    // When contact info is marked deprecated the stored id is skipped. Otherwise the id lookup
    // runs first, and an empty result falls back to a number lookup, which Maybe.defer builds only
    // when it is needed.
    return when {
        isContactInfoDeprecated -> fetchContactByNumber()
        else -> getContactById().switchIfEmpty(Maybe.defer { fetchContactByNumber() })
    }
}

fun CallLogContentItem.getCallTypeIconResId(): Int =
    when (callType) {
        CallType.INCOMING -> R.drawable.ic_history_call_incoming
        CallType.OUTGOING, CallType.VOICE_MAIL -> R.drawable.ic_history_call_outgoing
        CallType.MISSED -> R.drawable.ic_history_call_missed
        CallType.FORWARDED -> R.drawable.ic_history_call_forwarding
        CallType.COMPLETED_ELSEWHERE -> R.drawable.ic_history_call_ans_else
        CallType.BLOCKED -> R.drawable.ic_history_call_blocked
        CallType.CONFERENCE -> R.drawable.ic_history_call_outgoing
        CallType.CONFERENCE_HOSTED -> R.drawable.ic_history_call_outgoing
    }

fun CallLogContentItem.getCallInfoText(context: Context): String {
    return when (callType) {
        CallType.INCOMING -> context.string(R.string.comm_log_incoming_call)
        CallType.OUTGOING -> context.string(R.string.comm_log_outgoing_call)
        CallType.MISSED -> context.string(R.string.comm_log_missed_call)
        CallType.FORWARDED -> context.string(R.string.comm_log_forwarded_call)
        // When a device name is known, it is appended after the localized text.
        CallType.COMPLETED_ELSEWHERE -> if (deviceName.isEmpty()) context.string(R.string.comm_log_answ_else_call)
        else context.string(R.string.comm_log_answ_on_another_device_call) + " " + deviceName
        CallType.BLOCKED -> context.string(R.string.comm_log_blocked_call)
        CallType.VOICE_MAIL -> context.string(R.string.comm_log_outgoing_call)
        CallType.CONFERENCE -> context.string(R.string.comm_log_vccs_call)
        CallType.CONFERENCE_HOSTED -> context.string(R.string.comm_log_vccs_hosted_call)
    }
}

/**
 * Returns 0 when there is no buddy key, no matching buddy, or no presence icon.
 */
fun CallLogGroupItem.getPresenceResId(): Int = buddyKey?.let {
    BriaGraph.getBuddies().getBuddyByNewKey(it)?.presence?.status?.iconResourceId
} ?: 0

fun CallLogContentItem.getCallDate(context: Context): String {
    val date = DateUtils.formatDateTime(
        context,
        date,
        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
    )
    // Full date with weekday, year and time, with the first letter capitalized.
    return date.capitalize()
}

fun CallLogContentItem.getRecordInfo(context: Context): String {
    val duration = this.formatRecordDuration(context)
    return if (duration.isEmpty()) recordFileName else "$recordFileName ($duration)"
}

private fun CallLogContentItem.formatRecordDuration(context: Context): String {
    var result = ""

    // With no file name, or when reading the duration fails, the result stays empty, so
    // getRecordInfo shows only the file name.
    if (recordFileName.isNotEmpty()) {
        try {
            val totalSeconds = RecordingUtils.getDurationMillis(context, recordFileName) / 1000
            // Example: 125000 ms gives 125 s and the text "2:05".
            result = "${totalSeconds / 60}:${"%02d".format(totalSeconds % 60)}"
        } catch (e: Exception) {
            // duration unavailable, leave it empty
        }
    }

    return result
}

fun CallLogContentItem.getCallDuration(context: Context): String {
    val minutes = (durationSeconds / 60).toInt()
    val seconds = (durationSeconds % 60).toInt()

    // Example: 125 seconds give 2 minutes and 5 seconds, both in plural form. A count of 0 or 1
    // uses the singular form, and 45 seconds give only the seconds text.
    var duration = context.getString(if (minutes <= 1) R.string.logMinuteSingle else R.string.logMinutePlural, minutes)

    val secondsStr = context.getString(if (seconds <= 1) R.string.logSecondSingle else R.string.logSecondPlural, seconds)

    duration = if (minutes > 0) "$duration $secondsStr" else secondsStr

    return duration
}

fun CallLogContentItem.getCallForwardedInfo(context: Context): String {
    return "${context.getString(R.string.tCallLogForwardedTo)} $forwardedTo"
}

private fun Context.string(resId: Int): String {
    return resources.getString(resId)
}

val CallLogGroupItem.isCallTypeIconsVisible: Boolean get() = !isExpanded

/**
 * Decided by the first call type only, so an empty callTypes list throws.
 */
val CallLogGroupItem.isConference: Boolean get() = callTypes.first() == CallType.CONFERENCE || callTypes.first() == CallType.CONFERENCE_HOSTED

val CallLogGroupItem.isVoiceMail: Boolean get() = callTypes.first() == CallType.VOICE_MAIL

val CallLogGroupItem.isAnonymous: Boolean get() = Validator.isAnonymousAddress(numberWithDomain)
