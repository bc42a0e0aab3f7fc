/*
 * Runs the details screen for one XMPP buddy. It resolves the buddy from a key passed in a Bundle,
 * fills a ScreenData holder with text, visibility flags, an avatar and phone rows, and then tells
 * the view to redraw through presenter events. prepareBuddyData must run first, because it stores
 * the key and the buddy that every later action reads. While subscribed, the presenter observes
 * the XMPP buddy list: list changes re-read the whole buddy, and presence changes patch only the
 * presence fields. User actions such as phone taps, softphone, IM, email, delete and rename go
 * through collaborators fetched from BriaGraph, and their outcomes come back to the view as
 * message, dialog, navigation or activity events.
 */
package com.lanvino.voip.ui.main.contacts

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.text.TextUtils
import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.VCard
import com.lanvino.common.controller.contacts.buddy.VCardPhoneNumber
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddyNameFormatter
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.video.VideoController
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.BitmapUtils
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.phone.SingleTouchToCallHelper
import com.lanvino.voip.R

class BuddyDisplayScreenPresenter : AbstractPresenter(),
        XmppBuddies.IObserver {

    /**
     * Default avatar bitmap, loaded lazily by getDefaultAvatar and reused on later calls once it
     * has loaded.
     */
    private var mDefaultAvatar: Bitmap? = null
    /**
     * Account used for the last phone action. phoneItemClicked or finishAccountSelectAction sets
     * it, and callNumber and the actions dialog bundle read it.
     */
    private var mAccount: Account? = null
    private var mXmppBuddy: XmppBuddy? = null
    /**
     * Number from the last phone tap, kept so that the actions dialog and a later account change
     * can refer back to it.
     */
    private var mLastClickedPhoneNumber: PhoneNumber? = null
    /**
     * Key taken from the Bundle. onBuddyListUpdated re-resolves the buddy with it, and null means
     * prepareBuddyData has not stored a key yet.
     */
    private var mBuddyKey: String? = null

    /**
     * Mutable view model filled by updateData and by presence callbacks. The view reads it after
     * DATA_UPDATED or PRESENCE_UPDATED.
     */
    val screenData = ScreenData()

    /**
     * Chooses which PhoneController method callNumber uses: call for AudioCall, prefixCall for
     * PrefixCall, or callVideo for VideoCall.
     */
    enum class CallType {
        AudioCall,
        PrefixCall,
        VideoCall
    }

    @MainThread
    override fun onCreate() {
        super.onCreate()
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The observer is attached weakly, so this registration alone does not keep the presenter
     * alive. onUnsubscribe detaches it before the base class teardown runs.
     */
    override fun onSubscribe() {
        super.onSubscribe()
        xmppBuddies.observable.attachWeakObserver(this)
    }

    override fun onUnsubscribe() {
        xmppBuddies.observable.detachObserver(this)
        super.onUnsubscribe()
    }

    val screenTitle: String
        get() = getString(R.string.tBuddyDetails)

    /**
     * Checks only that the key is present; its value may still be empty or may not resolve to a
     * buddy.
     */
    fun validBundle(bundle: Bundle): Boolean {
        return bundle.containsKey(KEY_BUDDY_ID)
    }

    /**
     * Entry point for the screen. A missing key becomes an empty string. If the key resolves to
     * nothing or to a buddy that is not XMPP, mXmppBuddy keeps its old value and no update runs.
     * mBuddyKey is stored in every case, so later list updates can still find the buddy.
     */
    fun prepareBuddyData(bundle: Bundle?) {
        if (bundle == null) {
            Log.e(TAG, "bundle is null")
            return
        }

        mBuddyKey = bundle.getString(KEY_BUDDY_ID, "")
        val buddy = buddies.getBuddyByNewKey(mBuddyKey.orEmpty())
        if (buddy !is XmppBuddy) {
            Log.e(TAG, "specified mXmppBuddy == $buddy")
            return
        }
        mXmppBuddy = buddy
        updateData()
    }

    /**
     * Returns the buddy's IM address. For team buddies the domain is stripped through ImpsUtils.
     */
    private fun getUsername(xmppBuddy: XmppBuddy): String {
        var result = ""

        if (TextUtils.isEmpty(result)) {
            result = xmppBuddy.imAddress
        }

        // Team buddies are shown without the domain part
        if (teams.isBuddyFromTeam(xmppBuddy)) {
            result = ImpsUtils.removeDomainFromAddress(result)
        }

        return result
    }

    /**
     * A null buddy is reported through CrashInDebug and yields an empty string. saveChanges also
     * uses this formatted name as the baseline for detecting an edit.
     */
    private fun getStringForDisplayAsField(xmppBuddy: XmppBuddy?): String {
        if (xmppBuddy == null) {
            CrashInDebug.with(TAG, "xmppBuddy is null")
            return ""
        }

        return xmppBuddyNameFormatter.formatName(xmppBuddy)
    }

    /**
     * The drawable is cast to BitmapDrawable, so default_avatar must be a bitmap resource. If the
     * drawable cannot be loaded, null is returned and the next call tries again.
     */
    private fun getDefaultAvatar(): Bitmap? {
        if (mDefaultAvatar == null) {
            val avatarDrawable = AndroidUtils.getDrawable(context, R.drawable.default_avatar)
            if (avatarDrawable != null) {
                mDefaultAvatar = (avatarDrawable as BitmapDrawable).bitmap
            }
        }
        return mDefaultAvatar
    }

    /**
     * Prefers the name built from the vCard. With no vCard, or an empty formatted name, it falls
     * back to the formatter's name for the buddy itself.
     */
    private fun getContactNameInfo(xmppBuddy: XmppBuddy): String {
        var result = ""

        val vCard = xmppBuddy.vCard
        result = if (vCard != null) {
            xmppBuddyNameFormatter.formatNameFromVCard(vCard)
        } else {
            ""
        }

        if (TextUtils.isEmpty(result)) {
            result = getStringForDisplayAsField(xmppBuddy)
        }

        return result
    }

    /**
     * Uses the default avatar when the buddy has no icon, then crops whichever bitmap it got into
     * a circle.
     */
    private fun getContactImageBitmap(xmppBuddy: XmppBuddy): Bitmap? {
        val bitmap = xmppBuddy.avatarIcon ?: getDefaultAvatar()
        return BitmapUtils.cropToCircle(bitmap)
    }

    /**
     * False when there is no buddy, when its account id does not resolve, or when the account is
     * not Registered. It controls display-name editing and read-only mode.
     */
    private val accountIsRegistered: Boolean
        get() {
            val accountId = mXmppBuddy?.key?.accountIdentifier ?: return false
            val account = accounts.getAccount(accountId) ?: return false
            return (account.state == ERegistrationState.Registered)
        }

    /**
     * Builds one row per vCard number, in list order; a null list gives an empty list. The label
     * is the first type's name, or Cell's name when the number has no type. For a preferred
     * number, the tPreferred string is appended in parentheses with colons removed, trimmed and
     * lowercased. For example, "Preferred:" becomes "Work (preferred)".
     */
    private fun getPhoneItems(phoneList: List<VCardPhoneNumber>?): ArrayList<ScreenData.PhoneItem> {
        val result = ArrayList<ScreenData.PhoneItem>()
        if (phoneList != null) {
            for (phoneItem in phoneList) {
                var phoneType = ""
                val (number, types, isPreferred) = phoneItem
                if (types.size > 0) {
                    phoneType = types.first().getName(context)
                } else {
                    phoneType = VCardPhoneNumber.Type.Cell.getName(context)
                }

                if (isPreferred) {
                    val tPreferred = context.getString(R.string.tPreferred)
                    val preferredText = tPreferred.replace(":", "").trim { it <= ' ' }.lowercase(java.util.Locale.getDefault())
                    // If the preferred text ends up empty, the label is left without the
                    // parenthesised suffix.
                    if (!TextUtils.isEmpty(preferredText)) {
                        phoneType += " ($preferredText)"
                    }
                }

                val item = ScreenData.PhoneItem().apply {
                    type = phoneType
                    // Every number is wrapped with the softphone code, whatever its vCard type.
                    this.number = PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, number)
                }
                result.add(item)
            }
        }

        return result
    }

    /**
     * This and the following accessors go back to BriaGraph on each access; nothing is cached in
     * the presenter.
     */
    private val accounts: IAccounts
        get() = BriaGraph.getAccounts()

    private val buddies: Buddies
        get() = BriaGraph.getBuddies()

    private val xmppBuddies: XmppBuddies
        get() = BriaGraph.getXmppBuddies()

    private val teams
        get() = BriaGraph.getTeams()

    private val xmppBuddyNameFormatter: XmppBuddyNameFormatter
        get() = BriaGraph.getXmppBuddyNameFormatter()

    private val phoneCtrl: PhoneController
        get() = BriaGraph.getPhoneCtrl()

    private val videoController: VideoController
        get() = BriaGraph.getVideoController()

    private val singleTouchToCallHelper: SingleTouchToCallHelper
        get() = BriaGraph.getSingleTouchToCallHelper()

    private val settings: Settings
        get() = BriaGraph.getSettings()

    /**
     * Re-resolves the stored key on every list change. An XMPP buddy under the key triggers a full
     * refresh. A key that no longer resolves shows a deleted message, navigates up and clears
     * mXmppBuddy, so buddyObjectExists becomes false. A buddy under the key that is not XMPP
     * changes nothing.
     */
    override fun onBuddyListUpdated() {
        if (mBuddyKey != null) {
            val buddy = buddies.getBuddyByNewKey(mBuddyKey.orEmpty())
            if (buddy is XmppBuddy) {
                mXmppBuddy = buddy
                updateData()
            }

            if (buddy == null) {
                firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tBuddyDeleted))
                firePresenterEvent(Events.GO_UP)
                mXmppBuddy = null
            }
        }
    }

    /**
     * Acts only for the displayed buddy, matched by key. A missing status falls back to the
     * Unknown icon. An empty note leaves the previous note text in place rather than clearing it.
     */
    override fun onBuddyPresenceChanged(buddy: XmppBuddy) {
        if (mXmppBuddy != null && mXmppBuddy!!.key == buddy.key) {
            screenData.presenceIconResId = buddy.getPresence()?.status?.iconResourceId ?: EPresenceStatus.Unknown.iconResourceId
            val presenceNoteString = buddy.presence?.getPresenceNote(context).orEmpty()
            if (!TextUtils.isEmpty(presenceNoteString)) {
                screenData.presenceNoteText = presenceNoteString
            }

            firePresenterEvent(Events.PRESENCE_UPDATED)
        }
    }

    val buddyObjectExists: Boolean
        get() = mXmppBuddy != null

    /**
     * Picks the first account whose domain matches the number's domain. If none matches, it shows
     * a short message and leaves mAccount unchanged. When single-touch calling is on, it dials at
     * once: a video call if that account has video enabled, otherwise audio. Otherwise it opens
     * the actions dialog.
     */
    fun phoneItemClicked(phoneNumber: PhoneNumber) {
        this.mLastClickedPhoneNumber = phoneNumber
        val number = phoneNumber.number
        val domain = SipAddressUtils.getDomain(number)
        val filteredAccounts = accounts.getAccounts(AccountsFilter.DOMAIN(domain))
        if (filteredAccounts.isEmpty()) {
            firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tNoActiveAccount))
            return
        } else {
            this.mAccount = filteredAccounts.first()
        }

        if (singleTouchToCallHelper.shouldCallOnSingleTouch()) {
            val callType = if (videoController.isVideoEnabled(this.mAccount)) CallType.VideoCall else CallType.AudioCall
            callNumber(mLastClickedPhoneNumber!!.number, callType)
        } else {
            showPhoneItemActionsDialog(mLastClickedPhoneNumber, this.mAccount !!)
        }
    }

    /**
     * Fires the dialog event with the bundle from getPhoneNumberActionData, which is built from
     * the mAccount, mXmppBuddy and mLastClickedPhoneNumber fields.
     */
    private fun showPhoneItemActionsDialog(phoneNum: PhoneNumber?, account: Account){
        firePresenterEvent(Events.SHOW_PHONE_ITEM_ACTIONS_DIALOG, getPhoneNumberActionData())
    }

    private fun getPhoneNumberActionData(): Bundle{
        var data: Bundle = Bundle()

        // The account id falls back to the primary account, and then to -1 when neither exists.
        data.putInt("KEY_SELECTED_ACCOUNT", mAccount?.id ?: accounts.getPrimaryAccount()?.id ?: -1 )
        data.putSerializable("KEY_CONTACT_TYPE", null)
        // Requires a displayed buddy; the !! throws when mXmppBuddy is null.
        data.putString("KEY_CONTACT_NAME", mXmppBuddy !!.displayName)
        data.putParcelable("KEY_PHONE_NUMBER", mLastClickedPhoneNumber)

        return data
    }

    /**
     * Needs both an account and a buddy. An empty result after sanitizing aborts with an
     * invalid-number message. The account nickname and the buddy display name are passed to
     * PhoneController with the number. A false result shows the description of phoneCtrl's last
     * error.
     */
    private fun callNumber(number: String, callType: CallType) {
        if (mAccount == null) {
            Log.e(TAG, "mAccount is null!")
            return
        }

        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!")
            return
        }

        val sanitizedTextNumber = Validator.getSanitizedPhoneNumber(number)
        if (TextUtils.isEmpty(sanitizedTextNumber)) {
            Log.e(TAG, "Invalid number dialed")
            firePresenterEvent(Events.SHOW_MESSAGE_SHORT, getString(R.string.tInvalidNumberDialed))
            return
        }

        val myUri = mAccount !!.getNickname()
        val buddyUri = mXmppBuddy !!.getDisplayName()
        var callResult = false

        when (callType) {
            CallType.AudioCall -> {
                // Only audio calls are reported to analytics.
                BIAnalytics.get().reportUIClick("dial-from-Buddy-details")
                callResult = phoneCtrl.call(sanitizedTextNumber, myUri, buddyUri, CallData.ECallType.Generic)
            }

            CallType.PrefixCall -> {
                callResult = phoneCtrl.prefixCall(sanitizedTextNumber, myUri, buddyUri)
            }
            CallType.VideoCall -> {
                callResult = phoneCtrl.callVideo(sanitizedTextNumber, myUri, buddyUri)
            }
        }

        if (!callResult) {
            firePresenterEvent(Events.SHOW_MESSAGE_LONG, phoneCtrl.lastError.description)
        }
    }

    /**
     * Reuses the phone-tap path with the vCard softphone value. softphoneButtonText is null until
     * updateData has run, and the !! throws in that case.
     */
    fun callSoftphone() {
        phoneItemClicked(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, screenData.softphoneButtonText!!))
    }

    /**
     * Opens an IM conversation only when the buddy's account is Registered and of Xmpp type. The
     * bundle carries a one-element list of new-style buddy keys and the XMPP chat type id. Any
     * other account state shows a no-account message.
     */
    fun sendImButtonClicked() {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!")
            return
        }

        val buddy = mXmppBuddy

        val account = accounts.getAccount(buddy !!.key.accountIdentifier)
        if (account != null && account.state == ERegistrationState.Registered && account.type == EAccountType.Xmpp) {
            val bundle = Bundle()
            val buddyKeys = ArrayList<String>()
            buddyKeys.add(BuddyKeyUtils.getNewBuddyKey(buddy))
            bundle.putStringArrayList("BUDDY_IDS", buddyKeys)
            bundle.putInt("CONVERSATION_TYPE", ChatType.XMPP.typeId)
            firePresenterEvent(Events.GO_TO_IM_CONVERSATION, bundle)
        } else {
            firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tNoAccountActive))
        }
    }

    /**
     * Each missing piece ends the action with only a log entry, with no message to the user: no
     * buddy, no vCard, no email entry, or an empty address. Only the first address is used.
     */
    fun sendEmailButtonClicked() {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!")
            return
        }

        val vCard = mXmppBuddy !!.getVCard()
        if (vCard == null) {
            Log.w(TAG, "Can't send email - vCard is null!")
            return
        }

        val vCardEmail = vCard.emails.firstOrNull()
        if (vCardEmail == null) {
            Log.w(TAG, "Can't send email - no email addresses!")
            return
        }

        val emailAddress = vCardEmail.emailAddress
        if (TextUtils.isEmpty(emailAddress)) {
            Log.w(TAG, "Can't send email - emailAddress is empty!")
            return
        }

        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and the recipient
        // goes in EXTRA_EMAIL. The view starts the activity through START_ACTIVITY.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        firePresenterEvent(Events.START_ACTIVITY, intent)
    }


    /**
     * An unknown account id is ignored. Otherwise the chosen account replaces mAccount and the
     * actions dialog is fired again for the last tapped number.
     */
    fun finishAccountSelectAction(accountId : Int) {
        val newAccount = accounts.getAccount(accountId)
        if (newAccount !=null ) {
            mAccount = newAccount
            showPhoneItemActionsDialog(mLastClickedPhoneNumber, mAccount!!)
        }
    }

    /**
     * Removal requires the buddy's account to be Registered; otherwise a no-account message is
     * shown. GO_UP fires in every case, even when nothing was removed or no buddy is loaded.
     */
    fun handleDeleteBuddy() {
        if (mXmppBuddy != null) {
            val account = accounts.getAccount(mXmppBuddy !!.key.accountIdentifier)
            if (account == null || account.state != ERegistrationState.Registered) {
                firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tNoAccountActive))
            } else {
                xmppBuddies.removeBuddy(mXmppBuddy !!)
            }
        }

        firePresenterEvent(Events.GO_UP)
    }

    // FIXME: Implement.
    fun handleBlockAction() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    // FIXME: Implement.
    fun handleUnblockAction() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * A buddy belonging to a team counts as hardwired; with no buddy the value is false.
     */
    private val isHardwired: Boolean
        get() = mXmppBuddy?.let {
            teams.isBuddyFromTeam(it)
        } ?: false

    /**
     * True for team buddies, or whenever the buddy's account is not registered.
     */
    val isReadOnly: Boolean
        get() = isHardwired || !accountIsRegistered

    /**
     * The buddy is read once into a local, so the whole snapshot comes from one object even if
     * mXmppBuddy is replaced during the work. DATA_UPDATED fires only after every field has been
     * written.
     */
    private fun updateData() {
        offloadLightWork(Runnable {
            val presence: BuddyPresence?
            val phones: List<VCardPhoneNumber>?
            val vCard: VCard?
            val xmppBuddy = mXmppBuddy
            if (xmppBuddy == null) {
                Log.e(TAG, "mXmppBuddy is null!")
                return@Runnable
            }

            screenData.contactImageBitmap = getContactImageBitmap(xmppBuddy)
            screenData.contactNameInfoText = getContactNameInfo(xmppBuddy)
            screenData.usernameText = getUsername(xmppBuddy)
            screenData.displayNameText = getStringForDisplayAsField(xmppBuddy)
            screenData.displayNameEditable = accountIsRegistered
            vCard = xmppBuddy.vCard
            screenData.companyText = vCard?.organization.orEmpty()
            screenData.companyVisible = !TextUtils.isEmpty(screenData.companyText)
            screenData.sendEmailButtonText = vCard?.emails?.firstOrNull()?.emailAddress.orEmpty()
            screenData.sendEmailFieldVisible = !TextUtils.isEmpty(screenData.sendEmailButtonText)
            screenData.vccsButtonText = vCard?.collab.orEmpty()
            screenData.urlButtonText = vCard?.url.orEmpty()
            screenData.softphoneButtonText = vCard?.softphone.orEmpty()
            screenData.softphoneFieldVisible = !TextUtils.isEmpty(screenData.softphoneButtonText)
            // The collaboration field is shown only when both settings are true and the vCard has
            // a collab value.
            val isCollaborationFeatures = settings.getBool(ESetting.CollaborationEnabled) && settings.getBool(ESetting.FeatureCollaboration)
            screenData.vccsFieldVisible = isCollaborationFeatures && !TextUtils.isEmpty(screenData.vccsButtonText)
            screenData.urlFieldVisible = !TextUtils.isEmpty(screenData.urlButtonText)
            presence = xmppBuddy.presence
            // With no presence, the Unknown icon and text are used, so stale values from an
            // earlier buddy are not left behind.
            if (presence != null) {
                screenData.presenceIconResId = presence.status.iconResourceId
                screenData.presenceNoteText = presence.getPresenceNote(context)
            } else {
                screenData.presenceIconResId = EPresenceStatus.Unknown.iconResourceId
                screenData.presenceNoteText = EPresenceStatus.Unknown.getString(context)
            }

            phones = vCard?.phoneList
            // Visible only for a non-null, non-empty list; getPhoneItems then builds one row per
            // entry.
            screenData.phonesVisible = phones != null && !phones.isEmpty()
            screenData.phoneItems = getPhoneItems(phones)

            firePresenterEvent(Events.DATA_UPDATED)
        })
    }

    /**
     * An empty name is ignored. The name is compared with the current formatted name, so an
     * unchanged name makes no edit call.
     */
    fun saveChanges(displayName: String) {
        if (mXmppBuddy == null) {
            Log.e(TAG, "mXmppBuddy is null!")
            return
        }

        if (TextUtils.isEmpty(displayName)) {
            Log.d(TAG, "displayName is empty")
            return
        }

        val newName = getStringForDisplayAsField(mXmppBuddy)
        if (newName != displayName) {
            xmppBuddies.editBuddyName(mXmppBuddy!!, displayName)
        }
    }

    enum class Events : IPresenterEventTypeEnum {
        DATA_UPDATED,
        PRESENCE_UPDATED,
        START_ACTIVITY,
        SHOW_MESSAGE_SHORT,
        SHOW_MESSAGE_LONG,
        SHOW_PHONE_ITEM_ACTIONS_DIALOG,
        SHOW_ACCOUNT_SELECTION_DIALOG,
        GO_TO_IM_CONVERSATION,
        GO_UP,
    }

    /**
     * Flags and texts start empty or false until the first updateData completes.
     */
    class ScreenData {
        var contactImageBitmap: Bitmap? = null
        var contactNameInfoText: String? = null
        var usernameText: String? = null
        var sendEmailButtonText: String? = null
        var urlButtonText: String? = null
        var vccsButtonText: String? = null
        var softphoneButtonText: String? = null
        var displayNameText: String? = null
        var companyText: String? = null
        var presenceNoteText: String? = null
        var presenceIconResId: Int = 0
        var phoneItems: ArrayList<PhoneItem>? = null
        var phonesVisible: Boolean = false
        var companyVisible: Boolean = false
        var sendEmailFieldVisible: Boolean = false
        var vccsFieldVisible: Boolean = false
        var urlFieldVisible: Boolean = false
        var softphoneFieldVisible: Boolean = false
        var displayNameEditable: Boolean = false

        class PhoneItem {
            var type: String? = null
            var number: PhoneNumber? = null
        }
    }

    companion object {

        /**
         * KEY_BUDDY_ID is the Bundle key that validBundle checks and prepareBuddyData reads.
         */
        private val TAG = "BuddyDisplayScreenPresenter"
        val KEY_BUDDY_ID = "KEY_BUDDY_ID"
    }
}
