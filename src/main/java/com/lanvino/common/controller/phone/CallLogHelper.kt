/*
 * Builds call log rows from finished calls and stores them through CallLogApi.
 * generateCallLogEntity is the main path: it classifies the call with getLogCallType and picks the
 * account, using the primary one for hosted conferences. It fills each column from CallData
 * extension properties that read settings, accounts and the conference monitored by
 * CollaborationController. Reading recordFileName has side effects: it stops an active recording
 * and renames its temp file. generateMissedCallLogEntity builds a missed row from an account and a
 * raw SIP URI without CallData, and the three test generators insert 1000 rows each through
 * callLogApiPut.
 */
package com.lanvino.common.controller.phone

import android.content.Context

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountData
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.calllog.CallLogApi
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.sip.EStandardSipStatus
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.RecordingUtils
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.sip.SipUri

import io.reactivex.rxkotlin.subscribeBy

import java.util.StringTokenizer

class CallLogHelper(
        private val context: Context,
        private val settings: ISettingsReader<ESetting>,
        private val accounts: IAccounts,
        private val callLogApi: CallLogApi,
        private val collaborationController: CollaborationController,
        private val phoneController: PhoneController) {

    companion object {
        private const val TAG = "CallLogHelper"
    }


    /**
     * Writes the list asynchronously with putAll(list, false); success only logs and errors go to
     * CrashInDebug, so callers get no result back.
     */
    private fun callLogApiPut(list: List<CallLogEntity>) {
        callLogApi.putAll(list, false)
                .subscribeBy(
                        onSuccess = { Log.d(TAG, "All call logs successfully added") },
                        onError = { CrashInDebug.with(TAG, it) }
                )
    }

    /**
     * Null when no account has the call's nickname; generateCallLogEntity then stores accountId -1
     * and an empty user and domain.
     */
    private fun CallData.getAccount(): Account? = accounts.getAccountByNickname(accountNickname)

    /**
     * Forwarding wins over every other case; direction 0 is treated as outgoing and any other
     * value as incoming.
     */
    private fun CallData.getLogCallType(): CallType = when {
        !forwardTo.isNullOrBlank() -> CallType.FORWARDED
        direction == 0 ->
            when {
                isVccsCall && isHostedCollab -> CallType.CONFERENCE_HOSTED
                isVccsCall -> CallType.CONFERENCE
                isVoiceMail -> CallType.VOICE_MAIL
                else -> CallType.OUTGOING
            }
        else -> {
            val durationSec: Int = durationSeconds
            var result = CallType.INCOMING
            // An incoming call starts as INCOMING and becomes MISSED when it was never answered (0
            // s) unless it was redirected. Each later check can override the result, so their
            // order matters: a blocked 0-second call ends as BLOCKED, and a blocked call with
            // status 200 and the exact completed-elsewhere text ends as COMPLETED_ELSEWHERE.
            if (durationSec <= 0 && !callRedirected) {
                result = CallType.MISSED
            }

            when (statusCode) {
                EStandardSipStatus.SC_BUSY_HERE.code /* busy here 486 */ ->
                    if (callCancelled)
                        result = CallType.INCOMING
                EStandardSipStatus.SC_REQUEST_TERMINATED.code, EStandardSipStatus.SC_MOVED_TEMPORARILY.code /* 302 */ ->
                    if (durationSec <= 0)
                        result = CallType.MISSED
            }
            // Suppression overrides every missed decision before it, but not the BLOCKED or
            // COMPLETED_ELSEWHERE checks that follow.
            if (isSuppressMissedCall)
                result = CallType.INCOMING
            if (isBlocked)
                result = CallType.BLOCKED

            if (statusCode == EStandardSipStatus.SC_OK.code && statusText == "SIP;cause=200;text=\"Call completed elsewhere\"")
                result = CallType.COMPLETED_ELSEWHERE

            result
        }

    }

    private val CallData.isVoiceMail: Boolean
        get() = isVoiceMail(context)

    /**
     * True only while a conference is monitored and the call is either hosted or has a non-empty
     * collabUrl.
     */
    private val CallData.isVccsCall: Boolean
        get() = when {
            collaborationController.monitoredConference != null ->
                when {
                    isHostedCollab -> true
                    !collabUrl.isNullOrEmpty() -> true
                    else -> false
                }
            else -> false
        }


    /**
     * The monitored conference title, when present, replaces any caller name. Otherwise
     * remoteDisplayName is used if remoteSipDisplayName is non-empty, then contactDisplayName,
     * else "".
     */
    private fun getRemoteDisplayName(callData: CallData): String = with(callData) {
        when {
            collaborationController.monitoredConference?.details?.title != null ->
                collaborationController.monitoredConference?.details?.title ?: ""
            else -> {
                var result = ""
                if (!remoteSipDisplayName.isNullOrEmpty()) {
                    result = this.remoteDisplayName
                } else if (!contactDisplayName.isNullOrEmpty()) {
                    result = this.contactDisplayName
                }

                result
            }
        }
    }

    private fun getRemoteDomain(callData: CallData): String = with(callData) {
        when {
            remoteDomain.isNotBlank() -> when {
                // Example: remoteUri "sip:anonymous@host" gives "anonymous" after cutting at '@'
                // and then ':', so unless Validator already treats the URI as anonymous the domain
                // is stored as "anonymous.invalid".
                !Validator.isAnonymousAddress(remoteUri) &&
                        remoteUri.substringBefore('@').substringAfter(':') == "anonymous" ->
                    "anonymous.invalid"
                else ->
                    this@CallLogHelper.let { remoteDomain }
            }
            else -> {
                // Without a known domain it is parsed from the URI after dropping every '>'.
                var remoteUri = remoteUri ?: ""
                remoteUri = remoteUri.replace(">", "")
                SipAddressUtils.getDomain(remoteUri)
            }
        }
    }

    /**
     * @return if ESetting.FeatureGenband && ESetting.ShowUriDomain - "address@domain", else
     * result depends from call direction: if outgoing, returns remoteUserNoDialPlanApplied. if incoming, if for same
     * domain - remoteUser, if different domain -returns remoteUser@domain. For the Phytter brand the domain is never appended.
     */
    private val CallData.remoteExtension: String
        get() {
            return when {
                // Conference calls show collabUrl, the two settings together yield
                // remoteUserWithDomain, and outgoing calls show the user before the dial plan was
                // applied.
                isVccsCall -> collabUrl ?: ""
                settings.getBool(ESetting.FeatureGenband) && settings.getBool(ESetting.ShowUriDomain) ->
                    remoteUserWithDomain
                direction == 0 -> remoteUserNoDialPlanApplied
                else -> {
                    when {
                        remoteUri.contains("@") -> {
                            // Takes the text after the first '@'. For example
                            // "<sip:100@host:5060>" gives "host:5060>" and then "host:5060"; the
                            // port is removed only for the comparison with the primary account
                            // domain.
                            var domain = StringTokenizer(remoteUri, "@").also { it.nextToken() }.nextToken()
                            if (domain.endsWith(">")) {
                                domain = domain.substring(0, domain.length - 1)
                            }

                            val primary = accounts.primaryAccount
                            if (primary != null
                                    && !primary.getStr(EAccountSetting.Domain)
                                            .equals(SipAddressUtils.removePort(domain), ignoreCase = true)
                                    && !Utils.Brands.isPhytterBrand(context)) {
                                // The domain is appended only when a primary account exists, its
                                // domain differs ignoring case, and the brand check is false;
                                // otherwise control falls through to plain remoteUser.
                                return SipAddressUtils.getAddress(remoteUser, domain)
                            }
                        }
                    }
                    this.remoteUser
                }
            }
        }

    /**
     * Removes any domain so the number column holds just the user part; conference calls keep
     * collabUrl unchanged.
     */
    private val CallData.number: String
        get() = when {
            isVccsCall -> collabUrl ?: ""
            else -> SipAddressUtils.removeDomain(
                    if (direction == 0) this.remoteUserNoDialPlanApplied ?: ""
                    else this.remoteUser ?: "")
        }

    /** @return provisioning user name if provisioning is enabled, otherwise empty string */
    private fun getProvisioningUser(): String =
            if (settings.getBool(ESetting.FeatureProvisioning))
                settings.getStr(ESetting.ProvisioningUsername)
            else ""


    private val CallData.recordFileName: String
        get() {

            // Returns a name only when recording is enabled, this call belongs to an active
            // recording and stopping it succeeds; the temp file is then renamed to that name.
            if (phoneController.callRecordingEnabled()) {
                val callId = callId
                if (phoneController.stackManager?.callManager?.isPartOfActiveCallRecording(callId) == true
                        && phoneController.stackManager?.callManager?.stopCallRecording(callId) == true) {
                    // Blocks on the first emission of getAll, or an empty list, to predict the
                    // next row id. A max id of 41 gives the file name for id 42, and no rows gives
                    // id 1, so the name assumes the new row receives max+1.
                    val max: CallLogEntity? = callLogApi.getAll()
                            .blockingFirst(mutableListOf())
                            .maxBy { it.id }

                    val fileName = RecordingUtils.getFileNameFromCallLogId((max?.id?.toInt() ?: 0) + 1)
                    if (RecordingUtils.renameTempFile(context, callId, fileName)) {
                        return fileName
                    }
                }
            }
            return ""
        }

    private val CallData.durationSeconds: Int
        get() {
            var durationSec: Int = 0
            // Zero unless the call was answered and disconnected later. For example, answer at
            // 10_000 ms and disconnect at 75_500 ms give 65 s after integer division.
            if (callAnswerTimestamp > 0 && callDisconnectTimestamp > callAnswerTimestamp)
                durationSec = ((callDisconnectTimestamp - callAnswerTimestamp) / 1000.toLong()).toInt()
            return durationSec
        }

    fun CallData.generateCallLogEntity(): CallLogEntity {
        val callType = getLogCallType()
        // Hosted conferences are logged against the primary account, all other calls against the
        // account matching the call's nickname.
        val account =
                if (callType == CallType.CONFERENCE_HOSTED)
                    accounts.primaryAccount
                else
                    getAccount()
        // For either conference type the user column takes the bridge SIP of the conference
        // monitored by BriaGraph's controller, or "" when there is none.
        val accountUser = if (callType == CallType.CONFERENCE_HOSTED || callType == CallType.CONFERENCE)
            BriaGraph.collaborationController.monitoredConference?.bridgeSip
        else
            account?.getStr(EAccountSetting.UserName) ?: ""
        return CallLogEntity(
                number = number,
                callType = callType,
                date = callStartTimestamp,
                durationSeconds = durationSeconds,
                provisioningUser = getProvisioningUser(),
                accountId = account?.id ?: -1,
                accountUsername = accountUser ?: "",
                accountDomain = account?.getStr(EAccountSetting.Domain) ?: "",
                remoteDomain = getRemoteDomain(this),
                remoteName = getRemoteDisplayName(this),
                recordFileName = recordFileName,
                forwardedTo = forwardTo ?: "",
                hostedCollab = isHostedCollab,
                unread = true
        )
    }

    /**
     * Inserts 1000 copies of this call, each one second older than the previous (i*1000 ms). Even
     * indices get an "i_" prefix on the number so they form separate groups.
     */
    fun CallData.generateCallLogEntity_test_1000group1() {

        Log.d(TAG, "Generate 1000 records with the unique numbers to show it as 1000 groups with 1 sub-item (for each second entry the number will be changed)")

        val list = mutableListOf<CallLogEntity>()

        for (i in 0..999) {
            val item = generateCallLogEntity().also {
                it.date = it.date - i * 1000
                if (i % 2 == 0) {
                    it.number = "${i}_${it.number}"
                }
            }
            list.add(item)
        }
        callLogApiPut(list)
    }

    /**
     * Same as the generator above, but the even indices are also marked MISSED.
     */
    fun CallData.generateCallLogEntity_test_1000group1_missed() {

        Log.d(TAG, "Generate 1000 records with the unique numbers to show it as 1000 groups with 1 sub-item (for each second entry the call type set as missed)")

        val list = mutableListOf<CallLogEntity>()

        for (i in 0..999) {
            val item = generateCallLogEntity().also {
                it.date = it.date - i * 1000
                if (i % 2 == 0) {
                    it.number = "${i}_${it.number}"
                    it.callType = CallType.MISSED
                }
            }
            list.add(item)
        }
        callLogApiPut(list)
    }


    /**
     * All 1000 rows keep the same number and are spaced one second apart, so they group under one
     * entry.
     */
    fun CallData.generateCallLogEntity_test_1group1000() {
        Log.d(TAG, "Generate 1000 records with the same numbers to show it as one group with 1000 sub-items")
        val list = mutableListOf<CallLogEntity>()
        for (i in 0..999) {
            val item = generateCallLogEntity().also {
                it.date = it.date - i * 1000
            }
            list.add(item)
        }
        callLogApiPut(list)
    }

    /**
     * Builds a missed-call row stamped with the current time and zero duration. The number, remote
     * domain and name come from the parsed SIP contact; the recording, forwarding and
     * collaboration fields are blank or false.
     */
    fun generateMissedCallLogEntity(accountData: AccountData, missedCallFromUri: String?): CallLogEntity {
        val sipUri = SipUri.parseSipContact(missedCallFromUri)
        val callType = CallType.MISSED
        val callDate = System.currentTimeMillis()
        val durationSeconds = 0
        val providerUser = getProvisioningUser()
        val accountId = accountData.id
        val accountUser: String = accountData.getStr(EAccountSetting.UserName) ?: ""
        val accountDomain: String = accountData.getStr(EAccountSetting.Domain) ?: ""

        return CallLogEntity(number = sipUri.userName, callType = callType,
                date = callDate, durationSeconds = durationSeconds,
                provisioningUser = providerUser,
                accountId = accountId,
                accountUsername = accountUser,
                accountDomain = accountDomain,
                remoteDomain = sipUri.domain,
                remoteName = sipUri.displayName,
                recordFileName = "",
                forwardedTo = "",
                hostedCollab = false,
                unread = true
        )
    }
}
