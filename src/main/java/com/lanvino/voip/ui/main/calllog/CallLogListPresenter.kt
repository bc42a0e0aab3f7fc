/*
 * Presents the call log as a flat list in which each group header may be followed by its child
 * rows. It merges adjacent call log entities into groups, expands or collapses a group on tap in
 * phone mode, and selects a group and opens its details in tablet mode. It also decides which
 * context-menu actions are enabled and carries them out. Most actions either fire a presenter
 * event for the view to act on or call into the phone, collaboration, account or call blocking
 * controllers. Expanded and selected groups are matched by entity id whenever the list is rebuilt,
 * so that state carries over after a data change. Subscriptions live in one composite disposable
 * that is cleared in onDestroy.
 */
package com.lanvino.voip.ui.main.calllog

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.filters.AndFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.helpers.DialPlanHelper
import com.lanvino.common.controller.calllog.compareNumber
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.license.LicenseController
import com.lanvino.common.controller.license.features.EFeature
import com.lanvino.common.controller.phone.CallBlockingItem
import com.lanvino.common.controller.phone.IPhoneCtrlEvents
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.branding.EGuiVisibility
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.settings.gui.EGuiElement
import com.lanvino.common.controller.video.VideoController
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.RecordingUtils
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Validator
import com.lanvino.voip.R
import com.lanvino.voip.service.BriaVoipService
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Open so subscriptions can override the menu checks marked open. Positions passed to the public
 * methods index the flat list, which holds group headers and, for an expanded group, its child
 * rows.
 */
open class CallLogListPresenter : CallLogAbstractPresenter() {

    /**
     * Chooses which PhoneController method callNumber uses: plain call, prefix call or video call.
     */
    private enum class CallAction {
        AudioCall, PrefixCall, VideoCall
    }

    companion object {
        private const val TAG = "CallLogListPresenter"
        /**
         * A group's callTypes list stops growing once it holds four entries. Later merged entities
         * still join the group's items.
         */
        private const val MAX_CALL_TYPE_ICONS = 4
    }

    /**
     * These getters read from BriaGraph on every access rather than caching a reference in the
     * presenter.
     */
    private val accounts: IAccounts get() = BriaGraph.getAccounts()
    private val phoneCtrl: PhoneController get() = BriaGraph.getPhoneCtrl()
    private val videoController: VideoController get() = BriaGraph.getVideoController()
    private val collaborationController: CollaborationController get() = BriaGraph.getCollaborationController()
    private val licenseController: LicenseController get() = BriaGraph.getLicenseController()
    private val settings: Settings get() = BriaGraph.getSettings()

    /**
     * Holds the tablet selection timer, the database deletions and the recording file deletions.
     * Disposing it in onDestroy cancels any that are still pending.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * A new screen configuration is only checked for a call reminder payload. Nothing else in the
     * bundle is read here.
     */
    override fun onScreenNewConfig(bundle: Bundle?) {
        handleCallReminder(bundle)
    }

    override fun onSubscribe() {
        super.onSubscribe()

        if (isInTabletMode) {
            // In tablet mode a group is always selected so the details pane has content. The last
            // selection is used, or the first group when none was set (-1). This runs 100 ms later
            // on the main thread.
            mCompositeDisposable += Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val index = selectedPosition.takeIf { it != -1 } ?: 0
                        setSelectedGroup(index)
                    }, { Log.w(TAG, "Selecting call log group failed", it) })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after the base teardown and cancels the pending timer and deletions, so their
        // callbacks cannot fire after destruction.
        mCompositeDisposable.dispose()
    }

    override val title: String get() = getString(R.string.tCallLog)

    /**
     * Merges only adjacent entities, in input order, so entities A, A, B, A give three groups: [A,
     * A], [B] and [A]. Each entity is compared with the first entity of the current group, not
     * with the one just before it. Every entity that does not join a group starts a new group
     * header.
     */
    override fun buildGroupedList(newEntityList: List<CallLogEntity>): List<CallLogItemModel> {
        val groupedList = ArrayList<CallLogItemModel>()

        var currentGroupItem: CallLogGroupItem? = null
        // first entity of the current group, every following entity is compared against it
        var previousEntity: CallLogEntity? = null

        for (entity in newEntityList) {

            // The first entity of the list always opens a group.
            if (currentGroupItem == null || previousEntity == null) {
                currentGroupItem = buildGroup(entity)
                groupedList.add(currentGroupItem)
                previousEntity = entity
                continue
            }

            val addEntityToCurrentGroup = when {
                // Hosted conference entries always merge with each other, whatever their numbers.
                previousEntity.callType == CallType.CONFERENCE_HOSTED && entity.callType == CallType.CONFERENCE_HOSTED -> {
                    true
                }

                previousEntity.callType == CallType.CONFERENCE && entity.callType == CallType.CONFERENCE -> {
                    // Two non-hosted conference entries merge only when their numbers are equal.
                    // The account is not compared.
                    previousEntity.number == entity.number
                }

                else -> {
                    // This covers every other pair, including a conference entry next to a regular
                    // call. It needs both a number match from compareNumber and the same account
                    // username.
                    compareNumber(previousEntity, entity) && previousEntity.accountUsername == entity.accountUsername
                }
            }

            if (addEntityToCurrentGroup) {
                val content = buildContent(entity)
                currentGroupItem.items.add(content)
                // For example, with the cap of four, a group that already records four call types
                // keeps them, and a fifth merged missed call only becomes a child row.
                if (currentGroupItem.callTypes.size < MAX_CALL_TYPE_ICONS) {
                    currentGroupItem.callTypes.add(entity.callType)
                }

                continue
            }

            currentGroupItem = buildGroup(entity)
            groupedList.add(currentGroupItem)

            previousEntity = entity
        }

        // Positions shift when entities are added or removed. So the group previously found at
        // expandedPosition is located again in the new list by entityId. If it is found, it is
        // flagged expanded and its child rows are inserted right after its header, keeping the
        // flat list consistent with the flag. If it is not found (-1), no group is expanded.
        getGroupItemAt(expandedPosition)?.let { expandedItem ->
            groupedList.indexOfFirst { it.isGroup && (it as CallLogGroupItem).entityId == expandedItem.entityId }
                    .also { position ->
                        if (position != -1) {
                            val group = groupedList[position] as CallLogGroupItem
                            group.isExpanded = true
                            groupedList.addAll(position + 1, group.items)
                        }
                    }
        }

        // Selection is restored the same way, by entityId. Only the flag is set, because selected
        // groups do not insert child rows.
        getGroupItemAt(selectedPosition)?.let { selectedItem ->
            groupedList.firstOrNull {
                it.isGroup && (it as CallLogGroupItem).entityId == selectedItem.entityId
            }.also { item ->
                (item as? CallLogGroupItem)?.isSelected = true
            }
        }

        return groupedList
    }

    /**
     * Taps on child rows are ignored. Only group headers react, by selecting in tablet mode or by
     * toggling expansion otherwise.
     */
    fun onItemClicked(position: Int) {
        if (isGroup(position)) {
            if (isInTabletMode) {
                setSelectedGroup(position)
            } else {
                toggleExpandedGroup(position)
            }
        }
    }

    /**
     * Collapses the currently expanded group, then expands the tapped group unless it is that same
     * group, so tapping an expanded group only closes it. For example, if the group at 2 is
     * expanded with three children in rows 3 to 5 and the group at 7 is tapped, three rows are
     * removed, the target moves to 4, and its children are inserted from row 5.
     */
    private fun toggleExpandedGroup(position: Int) {
        var newPosition = position
        val previousExpandedPosition = expandedPosition
        val previousExpandedItem = getItemAt(previousExpandedPosition)

        // The lock covers both list edits and the events fired between them, so the positions
        // reported to the view match the list contents.
        synchronized(mGroupedList) {
            if (previousExpandedItem is CallLogGroupItem) {
                previousExpandedItem.isExpanded = false
                // The header row is refreshed first. The removed range is then reported as a Pair
                // of first child row and child count.
                firePresenterEvent(CallLogAbstractPresenter.Events.DATA_SET_UPDATED, previousExpandedPosition)

                mGroupedList.removeAll(previousExpandedItem.items)
                firePresenterEvent(Events.DATA_SET_COLLAPSED, Pair(previousExpandedPosition + 1, previousExpandedItem.items.size))

                // Rows after the removed children move up by the number of children. Rows above
                // the collapsed group keep their index.
                if (newPosition > previousExpandedPosition) {
                    newPosition -= previousExpandedItem.items.size
                }
            }

            val newExpandedItem = getItemAt(newPosition)
            // Comparing with the previous position is what turns a second tap on the same group
            // into a collapse only.
            if (previousExpandedPosition != newPosition && newExpandedItem is CallLogGroupItem && !newExpandedItem.isExpanded) {
                newExpandedItem.isExpanded = true
                firePresenterEvent(CallLogAbstractPresenter.Events.DATA_SET_UPDATED, newPosition)

                // The children go directly below the header, and the view is told the inserted
                // range as a Pair of start row and count.
                mGroupedList.addAll(newPosition + 1, newExpandedItem.items)
                firePresenterEvent(Events.DATA_SET_EXPANDED, Pair(newPosition + 1, newExpandedItem.items.size))
            }
        }
    }

    /**
     * Only logs the outcome. The list held here is not changed by this call.
     */
    fun onMenuDeleteAll() {
        mCompositeDisposable += mCallLogApi.deleteAll()
                .subscribeBy(
                        onSuccess = { Log.w(TAG, "DELETE ALL entities from DB finished successfully") },
                        onError = { Log.w(TAG, "DELETE ALL entities from DB error", it) }
                )
    }

    /**
     * Builds minimal entities from each child row of the group (id, call type and external id) to
     * identify the rows to delete. Does nothing if the position is not a group.
     */
    fun onMenuDelete(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return

        val entitiesToDelete = callLogGroup.items.map { callLogContent ->
            CallLogEntity(
                    id = callLogContent.id.toLong(),
                    callType = callLogContent.callType,
                    externalId = callLogContent.externalId
            )
        }

        // Recording files are gathered only for child rows that show record info.
        val recordsToCheckDelete = callLogGroup.items
                .filter { it.isRecordInfoVisible }
                .map { it.recordFileName }

        mCompositeDisposable += mCallLogApi.delete(entitiesToDelete)
                .subscribeBy(
                        onSuccess = { Log.w(TAG, "DELETE entities from DB finished successfully") },
                        onError = { Log.w(TAG, "DELETE entities from DB error", it) }
                )

        // Runs on the io scheduler, separately from the database delete. Neither subscription
        // waits for the other.
        mCompositeDisposable += Completable.fromAction {
                    recordsToCheckDelete.forEach { RecordingUtils.deleteFile(context, it) }
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onComplete = { Log.w(TAG, "DELETE recording files from storage finished successfully") },
                        onError = { Log.w(TAG, "DELETE recording files from storage error", it) }
                )
    }

    /**
     * Removes missed calls from every group, not only the visible ones.
     */
    fun onMenuDeleteMissed() {
        mCompositeDisposable += mCallLogApi.delete(arrayOf(CallType.MISSED))
                .subscribeBy(
                        onSuccess = { Log.w(TAG, "DELETE MISSED entity from DB finished successfully") },
                        onError = { Log.w(TAG, "DELETE MISSED entities from DB error", it) }
                )
    }

    /**
     * Both plain and hosted conference entries are removed.
     */
    fun onMenuDeleteConference() {
        mCompositeDisposable += mCallLogApi.delete(arrayOf(CallType.CONFERENCE, CallType.CONFERENCE_HOSTED))
                .subscribeBy(
                        onSuccess = { Log.w(TAG, "DELETE CONFERENCE entities from DB finished successfully") },
                        onError = { Log.w(TAG, "DELETE CONFERENCE entities from DB error", it) }
                )
    }

    /**
     * Passes the group's entity id and the current filter type to the details screen. Does nothing
     * if the position is not a group.
     */
    private fun goToDetails(position: Int) {
        val entityId = getGroupItemAt(position)?.entityId ?: return

        Bundle(1).apply {
            putLong("KEY_CALL_LOG_DETAILS_GROUP_ID", entityId)
            putSerializable("FILTER_TYPE", filterType)
            firePresenterEvent(Events.SHOW_CALL_LOG_DETAILS, this)
        }
    }

    /**
     * Acts only if either the view-contact or the add-contact menu item is enabled. It then views
     * an existing local contact, or otherwise starts adding one.
     */
    fun onItemContactButtonClicked(position: Int) {
        if (isMenuViewContactEnabled(position) || isMenuAddContactEnabled(position)) {
            getGroupItemAt(position)?.let {
                if (it.isLocalContactExists) {
                    onMenuViewContact(position)
                } else {
                    onMenuAddContact(position)
                }
            }
        }
    }

    /**
     * Both the name key and the date key must be present, or no reminder is shown.
     */
    private fun handleCallReminder(reminderBundle: Bundle?) {
        if (reminderBundle != null && reminderBundle.containsKey("KEY_CALL_REMINDER_NAME") && reminderBundle.containsKey("KEY_CALL_REMINDER_DATE")) {
            val data = getString(R.string.tCallReminderDisplayText,
                    reminderBundle.getString("KEY_CALL_REMINDER_NAME"),
                    reminderBundle.getString("KEY_CALL_REMINDER_DATE"))
            firePresenterEvent(Events.SHOW_CALL_REMINDER, data)
        }
    }

    /**
     * Clears the old selection and marks the new one, refreshing both rows. If the new position
     * holds no group, it returns before opening details. Selecting the already selected position
     * skips the flag changes but still opens details again.
     */
    private fun setSelectedGroup(position: Int) {
        val previousSelectedPosition = selectedPosition
        if (previousSelectedPosition != position) {
            getGroupItemAt(previousSelectedPosition)?.let {
                it.isSelected = false
                firePresenterEvent(CallLogAbstractPresenter.Events.DATA_SET_UPDATED, previousSelectedPosition)
            }

            getGroupItemAt(position)?.let {
                it.isSelected = true
                firePresenterEvent(CallLogAbstractPresenter.Events.DATA_SET_UPDATED, position)
            } ?: return
        }

        goToDetails(position)
    }

    fun onItemCallButtonClicked(position: Int) {
        val callLogContent = getGroupItemAt(position) ?: return
        // Conference entries never reach the number checks below. A hosted entry asks for
        // confirmation while a conference call is already running, or otherwise starts
        // collaboration. A non-hosted entry asks for confirmation, or otherwise opens its number
        // in the web view.
        if (callLogContent.isConference) { // start or join a conference call
            if (callLogContent.hostedCollab) {
                if (collaborationController.hasConferenceCall()) {
                    firePresenterEvent(Events.SHOW_HOSTED_CONFERENCE_CALL_CONFIRMATION, position)
                } else {
                    collaborationController.startCollaboration(null)
                }

            } else {
                if (collaborationController.hasConferenceCall()) {
                    firePresenterEvent(Events.SHOW_CONFERENCE_CALL_CONFIRMATION, position)
                } else {
                    firePresenterEvent(Events.SHOW_WEB_VIEW, callLogContent.number)
                }
            }
            return
        }

        // A non-conference entry with an empty number does nothing.
        if (callLogContent.number.isEmpty()) {
            return
        }

        val isSingleTouchEnabled = settings.getBool(ESetting.SingleTouchtoCall)
        val isCallbackEnabled = phoneCtrl.isCallbackEnabled
        val isVideoCall = isMenuVideoCallEnabled(position)
        val isPrefixCall = isMenuPrefixCallEnabled(position)
        val isTransferCall = isMenuTransferCallEnabled(position)

        // A direct audio call happens only when single touch is on and callback, video, prefix and
        // transfer are all unavailable. For example, if single touch is on but video is enabled
        // for the entry, the picker is shown instead.
        if (!isSingleTouchEnabled || isCallbackEnabled || isVideoCall || isPrefixCall || isTransferCall) {
            val primaryAccount = accounts.primaryAccount
            // The picker needs a registered primary account, and the picker arguments use that
            // account rather than the entry's own account.
            if (primaryAccount == null || primaryAccount.state != ERegistrationState.Registered) {
                firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tNoActiveAccount))
                return
            }

            // blockingGet makes the calling thread wait until the contact lookup on the io
            // scheduler finishes.
            val associatedContact = callLogContent.getAssociatedContact().subscribeOn(Schedulers.io()).blockingGet()

            // find number in contact that relates to the call
            val callLogEntityRelatedNumberInContact = associatedContact?.allPhoneNumbers?.firstOrNull { callLogContent.compareNumber(it.number) }

            // When there is no associated contact, or none of its numbers matches, a phone number
            // is built from the entry's own number with domain and its contact phone type.
            val forRemoteNumber = callLogEntityRelatedNumberInContact ?: PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER,
                    callLogContent.phoneTypeForContacts, callLogContent.numberWithDomain)

            // show picker dialog to choose type of call
            val args = Bundle(4).apply {
                putInt("KEY_SELECTED_ACCOUNT", primaryAccount.id)
                putSerializable("KEY_CONTACT_TYPE", associatedContact?.type)
                putString("KEY_CONTACT_NAME", associatedContact?.displayName ?: "")
                putParcelable("KEY_PHONE_NUMBER", forRemoteNumber)
            }

            firePresenterEvent(Events.SHOW_PHONE_NUMBER_ACTION_PICKER, args)
        } else {
            callNumber(callLogContent, CallAction.AudioCall)
        }
    }

    // Menu Item callbacks

    // CALL MENU Item
    fun isMenuCallEnabled(position: Int): Boolean {
        // Comparing with false makes a position without a group report disabled.
        return getGroupItemAt(position)?.isAnonymous == false // if not anonymous
    }

    fun onMenuCall(position: Int) {
        callNumber(getGroupItemAt(position), CallAction.AudioCall)
        BIAnalytics.get().reportUIClick("dial-from-CallLog-listing")
    }

    // PREFIX CALL MENU Item
    fun isMenuPrefixCallEnabled(position: Int): Boolean {
        return phoneCtrl.isPrefixCallingEnabled && isMenuCallEnabled(position)
    }

    /**
     * Returns null when the position holds no group, because callNumber skips a null group.
     */
    fun onMenuPrefixCall(position: Int): Unit? = callNumber(getGroupItemAt(position), CallAction.PrefixCall)

    // VIDEO CALL MENU Item
    open fun isMenuVideoCallEnabled(position: Int): Boolean {
        // Enabled only for a callable entry whose account, or otherwise the primary account, has
        // video enabled and does not set AlwaysOfferVideo.
        val callLogGroup = getGroupItemAt(position)

        if (!isMenuCallEnabled(position) || callLogGroup == null) {
            return false
        }

        val account = accounts.getAccount(callLogGroup.accountId) ?: accounts.primaryAccount ?: return false
        // True when a voicemail entry's number equals the account's voicemail number with the
        // domain removed. Such entries get no video call option.
        val rec = callLogGroup.isVoiceMail && callLogGroup.number == SipAddressUtils.removeDomain(account.getStr(EAccountSetting.VMNumber))
        return videoController.isVideoEnabled(account) && !account.getBool(EAccountSetting.AlwaysOfferVideo) && !rec
    }

    fun onMenuVideoCall(position: Int): Unit? = callNumber(getGroupItemAt(position), CallAction.VideoCall)

    // CONFERENCE CALL MENU Item
    fun isMenuConferenceCallEnabled(position: Int) = collaborationController.isCollabAvailable && !isMenuHostedConferenceCallEnabled(position)

    /**
     * Lets the view limit the menu to conference actions for conference groups.
     */
    fun isMenuOnlyConferenceRelatedActionsAllowed(position: Int) = getGroupItemAt(position)?.isConference == true

    fun onMenuConferenceCall(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return
        val uri = callLogGroup.number
        // If the running conference uses this entry's link, the existing call screen is shown.
        // Otherwise the link opens in the web view.
        if (collaborationController.hasConferenceCall() && collaborationController.equalsVccsLink(uri)) {
            BriaVoipService.get()!!.showCallUi("COLLABORATION_CALL_ORIGIN")
        } else {
            firePresenterEvent(Events.SHOW_WEB_VIEW, uri)
        }
    }

    fun onConferenceCallConfirmed(position: Int): Boolean {
        val callLogContent = getGroupItemAt(position)
        // Starts collaboration with the entry's number parsed as a Uri. The result reports whether
        // collaboration started.
        return collaborationController.startCollaboration(Uri.parse(callLogContent?.number))
    }

    // HOSTED CONFERENCE CALL MENU Item
    fun isMenuHostedConferenceCallEnabled(position: Int): Boolean {
        if (!collaborationController.isCollabAvailable) {
            return false
        }

        // Needs collaboration to be available and the group's hostedCollab flag to be set. A
        // missing group gives false.
        return getGroupItemAt(position)?.hostedCollab ?: false
    }

    fun onMenuHostedConferenceCall() {
        // A moderator returns to the running call screen. Anyone else starts hosted collaboration.
        if (ParticipantManager.isCurrentUserModerator()) {
            BriaVoipService.get()!!.showCallUi("COLLABORATION_CALL_ORIGIN")
        } else {
            collaborationController.startCollaboration(null)
        }
    }

    fun onHostedConferenceCallConfirmed(position: Int) = collaborationController.startCollaboration(null)

    // VIEW CONTACT MENU Item
    fun isMenuViewContactEnabled(position: Int) = getGroupItemAt(position)?.isLocalContactExists == true

    open fun onMenuViewContact(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return

        // entries matched to an XMPP buddy carry this contact id
        if (callLogGroup.contactId == "-5") {
            // Searches the phone numbers in the buddies' vCards. If no buddy matches, nothing is
            // shown.
            val buddy: XmppBuddy = getXmppBuddyByPhoneNumber(callLogGroup.number) ?: return
            val bundle = Bundle(1).apply { putString("KEY_BUDDY_ID", buddy.uniqueIdentifier) }
            firePresenterEvent(Events.SHOW_BUDDY_DETAILS, bundle)
        } else {
            val bundle = Bundle(2).apply {
                putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
                putString("CONTACT_ID", callLogGroup.contactId)
            }
            firePresenterEvent(Events.SHOW_CONTACT_DETAILS, bundle)
        }
    }

    // UPDATE CONTACT MENU Item
    open fun isMenuUpdateContactEnabled(position: Int) = isMenuAddContactEnabled(position)

    /**
     * The view shows a contact picker, and the picked contact comes back through
     * onContactForUpdateSelected with this same position.
     */
    fun onMenuUpdateContact(position: Int) = firePresenterEvent(Events.SHOW_CONTACT_PICKER, position)

    fun onContactForUpdateSelected(contactId: String, position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return
        // Editing uses numberForContacts, whereas adding a contact uses numberWithDomain.
        val phoneForContacts = callLogGroup.numberForContacts
        val phoneTypeForContacts = callLogGroup.phoneTypeForContacts

        Bundle(4).apply {
            putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_EDIT)
            putString("CONTACT_ID", contactId)
            putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, phoneForContacts)
            putInt(ContactEditPresenter.KEY_PHONE_TYPE, phoneTypeForContacts)
            firePresenterEvent(Events.SHOW_CONTACT_EDIT, this)
        }
    }

    // ADD CONTACT MENU Item
    open fun isMenuAddContactEnabled(position: Int): Boolean {
        // The checks run in order and the first match disables the item. Anonymous, conference and
        // voicemail entries, entries with no number, and entries already linked to a local contact
        // cannot be added.
        val logItem = getGroupItemAt(position) ?: return false

        return when {
            logItem.isAnonymous -> false
            logItem.isConference -> false
            logItem.isVoiceMail -> false
            logItem.numberForContacts.isEmpty() -> false
            logItem.isLocalContactExists -> false
            else -> true
        }
    }

    fun onMenuAddContact(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return
        val phoneForContacts = callLogGroup.numberWithDomain
        val phoneTypeForContacts = callLogGroup.phoneTypeForContacts
        val displayName = callLogGroup.getRemoteName()

        val contactEditBundle = Bundle(5).apply {
            putSerializable(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
            putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
            putString(ContactEditPresenter.KEY_CONTACT_PHONE_NUMBER, phoneForContacts)
            putInt(ContactEditPresenter.KEY_PHONE_TYPE, phoneTypeForContacts)
            // A null remote name becomes an empty display name.
            putString(ContactEditPresenter.KEY_DISPLAY_NAME, displayName ?: "")
        }

        firePresenterEvent(Events.SHOW_CONTACT_EDIT, contactEditBundle)
    }

    // SEND IM MENU Item
    open fun isMenuSendImEnabled(position: Int): Boolean {
        // Requires a non-anonymous entry with a local contact, an existing account for the entry,
        // the IMPS license and the global IM presence setting. The account must be XMPP or have IM
        // presence turned on. Voicemail entries calling the account's own voicemail number are
        // excluded.
        val callLogGroup = getGroupItemAt(position) ?: return false

        if (callLogGroup.isAnonymous) {
            return false
        }

        if (!callLogGroup.isLocalContactExists) {
            return false
        }

        val account = accounts.getAccount(callLogGroup.accountId) ?: return false
        val hasLicense = licenseController.checkFeature(EFeature.IMPS)
        val isSipImEnabled = settings.getBool(ESetting.ImPresence) && (account.type == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence))
        val rec = callLogGroup.isVoiceMail && callLogGroup.number == SipAddressUtils.removeDomain(account.getStr(EAccountSetting.VMNumber))
        return hasLicense && isSipImEnabled && !rec
    }

    fun onMenuSendIm(position: Int) {
        // Uses the entry's account when it is registered. Otherwise it falls back to the first
        // active IM account on the entry's domain.
        val callGroup = getGroupItemAt(position) ?: return
        if (!callGroup.isLocalContactExists) return

        var sendImAccount = accounts.getAccount(callGroup.accountId)
        if (sendImAccount == null || sendImAccount.state != ERegistrationState.Registered) {
            sendImAccount = accounts.getAccounts(AndFilter.get(AccountsFilter.ACTIVE_IM, AccountsFilter.DOMAIN(callGroup.accountDomain))).firstOrNull()
        }

        // The fallback account must still be registered with IM presence on, or a toast is shown
        // and no conversation opens.
        if (sendImAccount == null || sendImAccount.state != ERegistrationState.Registered || !sendImAccount.getBool(EAccountSetting.IsIMPresence)) {
            firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tNoBuddiesToastAccountsIM))
            return
        }

        var number = callGroup.numberForContacts
        // A number without an at sign gets the account's Domain setting appended, so 1001 becomes
        // 1001 followed by at and that domain.
        if (!number.contains("@")) {
            number += "@" + sendImAccount.getStr(EAccountSetting.Domain)
        }

        val buddyKey: String = BuddyKeyUtils.getNewBuddyKey(sendImAccount.type,
                SipAddressUtils.getAddress(sendImAccount), number)

        val buddiesArray = ArrayList<String>().apply { add(buddyKey) }
        // An XMPP account opens an XMPP chat. Every other account type opens a SIP chat.
        val roomType = if (sendImAccount.type == EAccountType.Xmpp) ChatType.XMPP else ChatType.SIP

        firePresenterEvent(Events.SHOW_CONVERSATION,
                Bundle(2).apply {
                    putStringArrayList("BUDDY_IDS", buddiesArray)
                    putSerializable("CONVERSATION_TYPE", roomType.typeId)
                })
    }

    // SEND SMS MENU Item
    fun isMenuSendSmsEnabled(position: Int): Boolean {
        val callLogGroup = getGroupItemAt(position)

        // A missing group is treated like an anonymous entry and disables SMS.
        if (callLogGroup?.isAnonymous != false) { // isAnonymous or null
            return false
        }

        val account = accounts.getAccount(callLogGroup.accountId) ?: return false
        val hasLicense = licenseController.checkFeature(EFeature.IMPS)
        val isSettingEnable = settings.getBool(ESetting.Sms) && account.getBool(EAccountSetting.IsSMS)
        val listOfSmsApiAccounts = accounts.getAccounts { it.type == EAccountType.SmsApi && it.getBool(EAccountSetting.IsSMS) }
        val isSmsApiEnable = settings.getBool(ESetting.FeatureSMSApi) && listOfSmsApiAccounts.isNotEmpty()

        // Besides the license, either the entry's account has SMS enabled under the global SMS
        // setting, or the SMS API feature is on with at least one SMS-enabled SMS API account.
        return hasLicense && (isSettingEnable || isSmsApiEnable)
    }

    fun onMenuSendSms(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return
        // The account starts as the primary account. For entries with a local contact, the entry's
        // own account is used if it has SMS enabled.
        var account = accounts.primaryAccount

        if (callLogGroup.isLocalContactExists) {
            account = accounts.getAccount(callLogGroup.accountId)
            if (account == null || !account.getBool(EAccountSetting.IsSMS)) {
                account = accounts.primaryAccount
            }
        }

        val listOfSmsApiAccounts = accounts.getAccounts { it.type == EAccountType.SmsApi && it.getBool(EAccountSetting.IsSMS) }
        // When the SMS API feature is on, the first SMS-enabled SMS API account overrides both
        // choices above.
        if (settings.getBool(ESetting.FeatureSMSApi) && listOfSmsApiAccounts.isNotEmpty()) {
            account = listOfSmsApiAccounts.first()
        }

        // Whichever account is chosen must be registered and SMS-enabled.
        if (account == null || account.state != ERegistrationState.Registered || !account.getBool(EAccountSetting.IsSMS)) {
            firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tNoBuddiesToastAccountsSMS))
            return
        }

        val accountNickname = account.nickname
        var number = callLogGroup.numberForContacts
        var roomType = ChatType.SMS

        if (account.type == EAccountType.SmsApi) {
            // The dial plan is applied only for SMS API accounts, before sanitizing. Every path
            // sanitizes the number against the chosen account.
            number = DialPlanHelper.applyDialPlan(number, account)

            roomType = ChatType.SMS_API
        }

        number = ImpsUtils.getSanitizedSMSNumber(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER,
                callLogGroup.phoneTypeForContacts, number), account)

        val stringArrayList = ArrayList<String>()
        stringArrayList.add(number)

        Bundle(3).apply {
            putString("KEY_ACCOUNT", accountNickname)
            putInt("CONVERSATION_TYPE", roomType.typeId)
            putStringArrayList("SMS_NUMBERS", stringArrayList)

            firePresenterEvent(Events.SHOW_CONVERSATION, this)
        }
    }

    // BLOCK MENU Item
    fun isMenuBlockOperationAllow(position: Int): Boolean {
        // Blocking is offered when the blocker helper reports the number can be added and the
        // entry is neither anonymous nor voicemail.
        return BriaGraph.getCallBlockerHelper().shouldAddCallBlockingItem(getGroupItemAt(position)!!.numberWithDomain) && !getGroupItemAt(position)?.isAnonymous!! && !getGroupItemAt(position)?.isVoiceMail!!
    }

    fun onMenuBlockAction(position: Int) {
        val internetNumber: String = getGroupItemAt(position)?.numberWithDomain ?: return

        // Blocks by number with domain. Does nothing if the position holds no group.
        BriaGraph.getCallBlockerHelper().addCallBlockingItem(CallBlockingItem(internetNumber, false))
    }

    // UNBLOCK MENU Item
    fun isMenuUnBlockOperationAllow(position: Int): Boolean {
        // This is the same check with the blocker result inverted, so for a given entry only one
        // of block and unblock is offered.
        return !BriaGraph.getCallBlockerHelper().shouldAddCallBlockingItem(getGroupItemAt(position)!!.numberWithDomain) && !getGroupItemAt(position)?.isAnonymous!! && !getGroupItemAt(position)?.isVoiceMail!!
    }

    fun onMenuUnblockAction(position: Int) {
        val internetNumber: String = getGroupItemAt(position)!!.numberWithDomain

        BriaGraph.getCallBlockerHelper().removeCallBlockingItem(internetNumber)
    }

    // DELETE MENU Item
    fun isMenuDeleteEnabled(): Boolean = itemsCount != 0

    // DELETE MISSED MENU Item
    fun isMenuDeleteMissedEnabled(): Boolean = itemsCount != 0

    // DELETE CONFERENCES MENU Item
    fun isMenuDeleteConferenceEnabled(): Boolean = itemsCount != 0 && collaborationController.isCollabAvailable

    // DELETE ALL MENU Item
    fun isMenuDeleteAllEnabled(): Boolean = itemsCount != 0

    // TRANSFER CALL MENU Item
    open fun isMenuTransferCallEnabled(position: Int): Boolean {
        // Branding that hides the transfer control disables transfer before any other check.
        if (ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) == EGuiVisibility.Hidden) {
            return false
        }

        val callLogGroup = getGroupItemAt(position)
        if (callLogGroup == null || collaborationController.hasConferenceCall() || callLogGroup.isConference) {
            return false
        }

        if (callLogGroup.isAnonymous) {
            return false
        }

        // Transfer needs exactly one call, in the in-call phone state, and no running conference.
        // Conference and anonymous entries are excluded.
        val hasSingleCall = phoneCtrl.callCount == 1
        val hasSingleActiveCall = phoneCtrl.phoneState === IPhoneCtrlEvents.EPhoneState.eInCall

        return hasSingleCall && hasSingleActiveCall
    }

    fun onMenuTransferCall(position: Int) {
        val callLogGroup = getGroupItemAt(position) ?: return
        // The single-call condition is checked again here, and the only call in the copied call
        // list is the one transferred.
        if (phoneCtrl.callCount != 1) return

        val callInfo = phoneCtrl.callListCopy.first()
        if (callInfo.isTransferPossible) {
            val account = accounts.getAccount(callLogGroup.accountId)
            // Transfers to the entry's number with domain. If the entry's account is not found, an
            // empty nickname is used.
            phoneCtrl.transfer(callInfo.callId, callLogGroup.numberWithDomain,
                    account?.nickname ?: "", false)
        } else {
            firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tPhoneTabTransferNotPossible))
        }
    }

    // Context menu title
    fun getContextMenuTitle(position: Int) = getGroupItemAt(position)?.displayName ?: ""

    /**
     * Calls the group's numberForContacts, with its display name and account. A null group makes
     * this return null without calling.
     */
    private fun callNumber(callLogGroup: CallLogGroupItem?, callAction: CallAction): Unit? =
            callLogGroup?.let {
                callNumber(callLogGroup.numberForContacts, callLogGroup.displayName, callLogGroup.accountId, callAction)
            }

    private fun callNumber(number: String, displayName: String?, accountId: Int, callAction: CallAction) {

        // The number must pass either the user name check or the phone number check, or a toast is
        // shown and no call is made.
        if (!Validator.isValidUserName(number) && !Validator.isValidPhoneNumber(number)) {
            firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tDialNumberIncorrect1))
            return
        }

        val account = accounts.getAccount(accountId)
        // If the account id is not found, the call is made with an empty nickname.
        val accountNickname = account?.nickname ?: ""

        val callDone = when (callAction) {
            CallAction.AudioCall -> phoneCtrl.call(number, accountNickname, displayName, CallData.ECallType.Generic)
            CallAction.PrefixCall -> phoneCtrl.prefixCall(number, accountNickname, displayName)
            CallAction.VideoCall -> phoneCtrl.callVideo(number, accountNickname, displayName)
        }

        // A failed call shows the controller's last error description, if one is set. Otherwise it
        // fails silently.
        if (!callDone) {
            phoneCtrl.lastError?.let {
                firePresenterEvent(CallLogAbstractPresenter.Events.SHOW_MESSAGE_LONG, it.description)
            }
        }
    }

    private fun getXmppBuddyByPhoneNumber(number: String?): XmppBuddy? {
        if (TextUtils.isEmpty(number)) {
            CrashInDebug.with(TAG, "number is null/empty")
            return null
        }

        // Both the searched number and each vCard number are sanitized before comparison. The
        // first buddy with a match is returned, and buddies without a vCard are skipped.
        val buddyPhoneNumber = Validator.getSanitizedPhoneNumber(number)
        BriaGraph.getXmppBuddies().getAllBuddies().forEach { buddy ->
            if (buddy.vCard != null) {
                buddy.vCard.phoneList.forEach { phone ->
                    val address = Validator.getSanitizedPhoneNumber(phone.number)
                    if (buddyPhoneNumber == address) {
                        return buddy
                    }
                }
            }
        }

        return null
    }

    /**
     * DATA_SET_COLLAPSED and DATA_SET_EXPANDED carry a Pair of first row and row count. The SHOW
     * events carry a Bundle, a position or a string, depending on the sender.
     */
    enum class Events : IPresenterEventTypeEnum {
        DATA_SET_COLLAPSED,
        DATA_SET_EXPANDED,
        SHOW_CALL_REMINDER,
        SHOW_CONFERENCE_CALL_CONFIRMATION,
        SHOW_HOSTED_CONFERENCE_CALL_CONFIRMATION,
        SHOW_WEB_VIEW,
        SHOW_PHONE_NUMBER_ACTION_PICKER,
        SHOW_CONTACT_PICKER,
        SHOW_CONTACT_EDIT,
        SHOW_CONTACT_DETAILS,
        SHOW_BUDDY_DETAILS,
        SHOW_CONVERSATION,
        SHOW_CALL_LOG_DETAILS,
    }
}
