/*
 * Backs the conversation list screen: it owns a ConversationListDataProvider that filters chats
 * into IM, SMS or chat room tabs, and turns list positions into actions and navigation events for
 * the view. Buddy, own presence, settings, contacts and chat repository changes arrive through
 * observers and Rx streams; most of them end in updateConversations or a presenter event. The view
 * must call onCreate before using position-based methods, because mDataProvider is only built
 * there. onDestroy detaches every observer attached in onCreate and disposes the Rx subscriptions,
 * including the chat stream that starts when the object is constructed.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.SipBuddy;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.v2.InvalidJid;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.ISettingsOwnerObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ChatUIData;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.voip.BriaSipGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter;
import com.rendator.sdk.XmppAccount;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ConversationListPresenter extends AbstractPresenter {
    public static final String KEY_ACTION = "ACTION";
    public static final String KEY_DESELECT_ALL_CONVERSATIONS = "DESELECT_ALL_CONVERSATIONS";
    public static final String KEY_SELECT_ACTIVE_CONVERSATION = "SELECT_ACTIVE_CONVERSATION";
    public static final String KEY_SHOW_SESSION_TYPE = "SESSION_TYPE";
    /**
     * Upper cap applied by getMessageDelFailedErrorTime, so a large setting value can never
     * produce a longer time than this.
     */
    private static final int MAX_ERROR_DISPLAY_TIME = 10000;
    private static final String TAG = "ConversationListPresenter";
    /**
     * Only these two settings reach mSettingsObserver; changes to other settings are not delivered
     * to it.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ImPresence, ESetting.Sms);
    /**
     * Throttled contacts stream subscription created in onCreate and disposed in onDestroy.
     */
    private Disposable mContactsObserverDisposable;
    /**
     * Null until onCreate runs; updateConversations checks for null because chatRoomChanged can
     * fire before onCreate.
     */
    private ConversationListDataProvider mDataProvider;
    /**
     * Cached SMS account, either chosen by the user in finishAccountSelection or auto-picked by
     * getSMSAccount when exactly one active SMS account exists.
     */
    private Account mSMSAccount;
    /**
     * Highest list position reported so far; it only grows, and is reset to 0 when the settings
     * owner changes.
     */
    private int mCurrentOffset = 0;
    /**
     * Kept so the view can restore the search text; cleared when the ImPresence setting changes.
     */
    private String mActiveSearchString = "";
    /**
     * Holds the room-join subscriptions made by joinSelectedRooms; they stay alive until onDestroy
     * disposes this container.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    // Refreshes the list (debounced) on any room, conversation or message change
    Disposable chatRoomChanged = getImData().getChatRepo().getOnRoomAddedObservable()
            .map(rooms -> true)
            .mergeWith(getImData().getChatRepo().getOnRoomUpdatedObservable().map(rooms -> true))
            .mergeWith(getImData().getChatRepo().getOnRoomDeletedObservable().map(rooms -> true))
            .mergeWith(getImData().getChatRepo().getOnMessagesReadObservable().map(lcid -> true))
            .mergeWith(getImData().getObservableOnConversationRemove().map(data -> true))
            .mergeWith(getImData().getObservableOnListMessagesAdded().map(messages -> true))
            .mergeWith(getImData().getObservableOnListMessagesRemoved().map(messages -> true))
            .mergeWith(getImData().getObservableOnListMessageUpdated().map(msgs -> true))
            .mergeWith(getImData().getObservableOnMessagesRead().map(list -> true))
            .mergeWith(getImData().getObservableOnConversationUpdated().map(conv -> true))
            .mergeWith(getImData().getObservableOnCounterChanged().map(list -> true))
            .mergeWith(getImData().getObservableOnListConversationsAdded().map(conversation -> true))
            .mergeWith(getImData().getObservableOnListMessagesAdded().map(messages -> {
                // Only this branch has a side effect: it fires MESSAGE_RECEIVED once per
                // messages-added emission, before the debounce, while the earlier messages-added
                // branch only feeds the refresh; the 500 ms debounce then collapses a burst of
                // events into one refilter posted to the main looper.
                firePresenterEvent(Events.MESSAGE_RECEIVED);
                return true;
            }))
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribe(b -> new Handler(Looper.getMainLooper()).post(this::updateConversations),
                    throwable -> Log.e(TAG, "Error: " + throwable.getMessage()));

    /**
     * Refreshes the list when buddies change; both callbacks end in updateConversations.
     */
    private Buddies.IObserver mBuddyCtrlObserver = new Buddies.IObserver() {

        @Override
        public void onBuddyPresenceChanged(Buddy aBuddy) {

            // Looks up a conversation by the buddy's identifier; presence changes for buddies with
            // no conversation cause no refresh.
            ImConversationData c = getImData().getConversationByParticipants(aBuddy.getUniqueIdentifier());
            // Refilters only when that conversation exists and the IM tab is showing, since
            // presence only matters for IM rows.
            if (null != c && getCurrentFilterType() == ConversationListDataProvider.FilterType.IM) {
                updateConversations();
            }
        }

        @Override
        public void onBuddyListUpdated() {
            updateConversations();
        }
    };

    /**
     * Forwards own presence changes to the view as PRESENCE_UPDATE, so the view can rebuild its
     * title and icon from getTitle and getPresenceIcon.
     */
    private OwnPresenceManager.IObserver mSelfPresenceUpdateObserver = new OwnPresenceManager.IObserver() {

        @Override
        public void onPresenceUpdate(OwnPresence aStatus, OwnPresence aNote) {
            firePresenterEvent(Events.PRESENCE_UPDATE);
        }
    };
    private ISettingsObserver mSettingsObserver = new ISettingsObserver() {

        @Override
        public void onSettingsChanged(Set<ESetting> aChangedSettings) {
            // Moves the user off a tab whose feature was just turned off: if IM presence is off
            // while the IM or chat room tab shows, switch to SMS; if SMS is off while the SMS tab
            // shows, switch to IM. TAB_UPDATE fires in every case so tab visibility gets redrawn.
            if (aChangedSettings.contains(ESetting.ImPresence) || aChangedSettings.contains(ESetting.Sms)) {
                if ((isSessionTypeIM() || isSessionTypeChatRoom()) && !getSettings().getBool(ESetting.ImPresence)) {
                    setCurrentFilterType(ConversationListDataProvider.FilterType.SMS);
                } else if (isSessionTypeSMS() && !getSettings().getBool(ESetting.Sms)) {
                    setCurrentFilterType(ConversationListDataProvider.FilterType.IM);
                }
                firePresenterEvent(Events.TAB_UPDATE);
            }
            // A change to IM presence also clears the stored search text and asks the view to hide
            // the search field, so a stale query is not applied to a different tab set.
            if (aChangedSettings.contains(ESetting.ImPresence)) {
                mActiveSearchString = "";
                firePresenterEvent(Events.HIDE_SEARCH_VIEW);
            }
        }
    };

    /**
     * Resets the visible-item offset when the settings owner changes, because the old maximum
     * refers to a list that is no longer shown.
     */
    private ISettingsOwnerObserver mSettingsOwnerObserver = new ISettingsOwnerObserver() {
        @Override
        public void onOwnerChanged() {
            mCurrentOffset = 0;
            Log.d(TAG, "mCurrentOffset: " + mCurrentOffset);
        }
    };

    /**
     * Relays the provider's load lifecycle to the view: SESSIONS_LOADING while filtering,
     * SESSIONS_UPDATED once data is ready, whether or not it was refiltered.
     */
    private IFilterableDataProvider.DataProviderListener mFilterableDataProviderDataProviderListener = new IFilterableDataProvider.DataProviderListener() {
        @Override
        public void onDataLoading() {
            firePresenterEvent(Events.SESSIONS_LOADING);
        }

        @Override
        public void onDataLoaded(boolean aWasRefiltered) {
            Log.d(TAG, "onDataLoaded: ");
            firePresenterEvent(Events.SESSIONS_UPDATED);
        }
    };

    /**
     * Created eagerly with the presenter; as an inner class it reads this presenter's
     * mDataProvider and fires its events.
     */
    private AddContactDataToExistingContactSaga mAddContactDataToExistingContactSaga = new AddContactDataToExistingContactSaga();
    /**
     * Builds the data provider first, then attaches observers, so callbacks that touch
     * mDataProvider find it set. All observers are attached weakly and detached again in
     * onDestroy.
     */
    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();

        mDataProvider = new ConversationListDataProvider(getImData(),
                getContext(),
                BriaGraph.INSTANCE.getSettings(),
                BriaGraph.INSTANCE.getBuddies());

        // With IM presence off, the list starts on the SMS tab instead of the provider's own
        // default filter.
        if (!getSettings().getBool(ESetting.ImPresence)) {
            mDataProvider.setFilterType(ConversationListDataProvider.FilterType.SMS);
        }
        mDataProvider.attachWeakListener(mFilterableDataProviderDataProviderListener);

        BriaGraph.INSTANCE.getBuddies().getObservable().attachWeakObserver(mBuddyCtrlObserver);
        getOwnPresenceManager().getObservable().attachWeakObserver(mSelfPresenceUpdateObserver);
        getSettings().attachWeakObserver(mSettingsObserver, mObservedSettings);
        getSettings().attachWeakOwnerObserver(mSettingsOwnerObserver);
        // Contacts changes are throttled to the first event per second on the io scheduler;
        // onContactListChanged then hops to the main looper before touching the provider.
        mContactsObserverDisposable = BriaGraph.INSTANCE.getContactsApi().getObservable()
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(uri -> ConversationListPresenter.this.onContactListChanged(),
                        error -> Log.e(TAG, "Error: " + error.getMessage()));
    }

    public ISimpleDataProvider<ChatUIData> getDataProvider() {
        return mDataProvider;
    }

    /**
     * Takes the account index chosen in the account selector; an index that resolves to no account
     * is ignored and no selector event fires.
     */
    public void finishAccountSelection(int aAcc) {
        Account account = getAccounts().getAccount(aAcc);
        if (account != null) {
            mSMSAccount = account;
            firePresenterEventDelayed(Events.SHOW_CONTACT_SELECTOR, 100);
        }
    }

    /**
     * Builds the header text: the presence label plus a note from getPresenceNote when IM presence
     * is on, otherwise the plain text messages title. With no current presence only the label is
     * returned.
     */
    public String getTitle() {
        if (getSettings().getBool(ESetting.ImPresence)) {
            OwnPresence status = getOwnPresenceManager().getPresence();
            String title = getString(R.string.tMyPresenceStatus);

            if (status != null) {
                String presenceStatus = getPresenceNote(status);
                if (!TextUtils.isEmpty(presenceStatus)) {
                    title += " " + presenceStatus;
                }
            }
            return title;
        } else {
            return getContext().getString(R.string.tTextMessages);
        }
    }

    /**
     * Returns the current status icon, or 0 when IM presence is off or no presence is known, which
     * the view can treat as no icon.
     */
    public int getPresenceIcon() {
        return (getSettings().getBool(ESetting.ImPresence) && getOwnPresenceManager().getPresence() != null) ?
                getOwnPresenceManager().getPresence().getStatus().getIconResourceId() : 0;
    }

    public boolean isImTabVisible() {
        return getSettings().getBool(ESetting.ImPresence);
    }

    public boolean isSMSTabVisible() {
        return getSettings().getBool(ESetting.Sms);
    }

    public boolean isChatRoomTabVisible() {
        return getChatApi().chatRoomsEnabled();
    }

    boolean isSessionTypeIM() {
        return mDataProvider.getFilterType() == ConversationListDataProvider.FilterType.IM;
    }

    boolean isSessionTypeSMS() {
        return mDataProvider.getFilterType() == ConversationListDataProvider.FilterType.SMS;
    }

    boolean isSessionTypeChatRoom() {
        return mDataProvider.getFilterType() == ConversationListDataProvider.FilterType.CHAT_ROOM;
    }

    /**
     * Counts enabled tabs and shows the filter bar only when there is a choice; for example IM and
     * SMS on with rooms off gives 1 + 1 + 0 = 2, which is greater than 1, so the bar shows.
     */
    boolean isFilterBarVisible() {
        return (isImTabVisible() ? 1 : 0) + (isSMSTabVisible() ? 1 : 0) + (isChatRoomTabVisible() ? 1 : 0) > 1;
    }

    void setCurrentFilterType(ConversationListDataProvider.FilterType aFilterType) {
        mDataProvider.setFilterType(aFilterType);
    }

    ConversationListDataProvider.FilterType getCurrentFilterType() {
        return mDataProvider.getFilterType();
    }

    void updateConversations() {
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
    }

    /**
     * Keeps the maximum position seen; for example reports of 5 then 3 leave the offset at 5,
     * while a later 7 raises it to 7.
     */
    void updateLastVisibleItem(int aLastPos) {
        if (aLastPos >= mCurrentOffset) {
            mCurrentOffset = aLastPos;
            Log.d(TAG, "mCurrentOffset: " + mCurrentOffset);
        }
    }

    /**
     * Called from the io thread by the contacts stream, so the refresh is posted to the main
     * looper; only the SMS tab depends on contact matching, so other tabs are left alone.
     */
    private void onContactListChanged() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getCurrentFilterType() == ConversationListDataProvider.FilterType.SMS) {
                updateConversations();
            }
        });
    }
    @Nullable
    private Participant getFirstParticipantBy(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);
        return getFirstParticipantBy(item);
    }

    /**
     * Returns the first participant in iteration order of the conversation's ParticipantsSet, or
     * null when the item is null, has no stored conversation, or the set is empty. Chat room items
     * are looked up by their id like any other item.
     */
    @Nullable
    private Participant getFirstParticipantBy(ChatUIData chatUIData) {
        if (chatUIData != null) {
            ImConversationData conversationById = getImData().getConversationById(chatUIData.getId());
            if (conversationById != null) {
                ParticipantsSet participants = new ParticipantsSet(conversationById.getParticipants());
                if (participants.iterator().hasNext()) {
                    return participants.iterator().next();
                }
            }
        }
        return null;
    }

    /**
     * Packs the navigation target: chat rooms pass only their id under "CHAT_ROOM", other chats
     * pass the conversation id and type id so the details screen can tell IM from SMS.
     */
    void listItemClicked(int aPosition) {
        ChatUIData cud = mDataProvider.getItemAt(aPosition);
        final Bundle ret = new Bundle(1);
        if (cud.getType() == ChatType.CHAT_ROOM) {
            ret.putLong("CHAT_ROOM", cud.getId());
        } else {
            ret.putLong("CONVERSATION_ID", cud.getId());
            ret.putInt("CONVERSATION_TYPE", cud.getType().getTypeId());
        }

        firePresenterEvent(Events.GO_TO_SESSION_DETAILS, ret);
    }

    /**
     * Both room checks assume a valid position; getItemAt's result is used without a null check.
     */
    boolean isUserChatRoomOwner(final int aIdx) {
        final ChatUIData item = mDataProvider.getItemAt(aIdx);
        return item.isUserOwner();
    }

    boolean isChatRoomLeft(final int aIdx) {
        final ChatUIData item = mDataProvider.getItemAt(aIdx);
        return item.getState() == ChatRoomState.LEFT;
    }

    /**
     * Returns false as soon as any key carries the no-account marker or names an XMPP buddy whose
     * account is missing or not Registered. Non-XMPP buddies pass after the marker check, and an
     * empty list returns true.
     */
    boolean isBuddyListValid(Iterable<String> aBuddyKeys) {
        for (String key : aBuddyKeys) {
            if (BuddyKeyUtils.getAccountFromNewBuddyKey(key).equals("NO_ACCOUNT_ID")) {
                return false;
            }
            final Buddy buddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(key);
            if (buddy instanceof XmppBuddy) {
                final Account account = getAccounts().getAccount(((XmppBuddy) buddy).getKey().getAccountIdentifier());
                if (account == null || account.getState() != ERegistrationState.Registered) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Offline-like statuses (Unknown, Offline, AppearOffline) always show the status label; other
     * statuses show the user's note, falling back to the label when the note is null or only
     * whitespace.
     */
    private String getPresenceNote(OwnPresence aPresence) {
        if (aPresence.getStatus() == EPresenceStatus.Unknown
                || aPresence.getStatus() == EPresenceStatus.Offline
                || aPresence.getStatus() == EPresenceStatus.AppearOffline) {
            return aPresence.getStatus().getString(getContext());
        } else {
            String note = aPresence.getRealPresenceNote();
            return note == null || note.trim().isEmpty() ?
                    aPresence.getStatus().getString(getContext()) : note;
        }
    }

    /**
     * Only the Yes case opens the presence screen; a missing feature only logs, while a missing
     * account also tells the user with a toast.
     */
    void presenceIconClicked() {
        final ImStatusChangePresenter.EditingIsPossible editability = getImStatusChangePresenterEditabilityDecider()
                .canChangeAnything();
        switch (editability) {
            case No_FeatureMissing:
                Log.d(TAG, "Both Status and CustomNote change are disabled, so no PresenceChangeScreen screen!");
                break;
            case No_AcccountMissing:
                Log.d(TAG, "There are no registered accounts, so no PresenceChangeScreen screen!");
                Toast.makeText(getContext(), R.string.tPresenceCannotBeChanged, Toast.LENGTH_LONG).show();
                break;
            case Yes:
                Log.d(TAG, "Change presence status dialog! Number of registered IMPS accs: " +
                        getAccounts().getAccounts(AccountsFilter.ACTIVE_IM).size());
                firePresenterEvent(Events.OPEN_PRESENCE_CHANGE_SCR);
        }
    }

    int getNoOfSMSAccounts() {
        return getAccounts().getAccounts(AccountsFilter.ACTIVE_SMS).size();
    }

    /**
     * Both callbacks fire SHOW_SMS_PICKER, so the picker opens whichever branch the permission
     * helper takes for READ_CONTACTS.
     */
    public void checkPermissionsAndShowSmsPicker() {
        mLazy.getPermissionHelper().executeDependingOnPermission(
                android.Manifest.permission.READ_CONTACTS,
                () -> {
                    firePresenterEvent(Events.SHOW_SMS_PICKER);
                    return Unit.INSTANCE;
                },
                () -> {
                    firePresenterEvent(Events.SHOW_SMS_PICKER);
                    return Unit.INSTANCE;
                },
                139,
                getString(R.string.tPermissionContacts)
        );
    }

    /**
     * Stores the query before filtering so getActiveSearchString matches what the provider is
     * filtering by.
     */
    public void searchForRooms(final String aNewString) {
        mActiveSearchString = aNewString;
        mDataProvider.filterData(aNewString);
    }

    public String getActiveSearchString() {
        return mActiveSearchString;
    }

    /**
     * Acts only when the first participant is SIP or SMSAPI; other types and a null participant do
     * nothing. The account nickname is added only when an account matches the participant's user
     * and domain and the type taken from its buddy key.
     */
    private void handleAddToExisting(String aContactId, ChatUIData aChatUIData) {
        Participant firstParticipant = getFirstParticipantBy(aChatUIData);
        if (firstParticipant != null && (firstParticipant.getType() == Participant.EParticipantType.SIP || firstParticipant.getType() == Participant.EParticipantType.SMSAPI)) {
            final Bundle bundle = new Bundle(7);

            final Account account = getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(firstParticipant.getAccount(),
                    BuddyKeyUtils.getAccountTypeFromBuddyKey(firstParticipant.getKey())));
            if (account != null)
                bundle.putString(ContactEditPresenter.Companion.getKEY_ACCOUNT_NICKNAME(), account.getNickname());

            bundle.putSerializable(ContactEditPresenter.Companion.getKEY_SCREEN_ACTION(), ContactEditPresenter.Companion.getACTION_EDIT());
            bundle.putString("CONTACT_ID", aContactId);
            bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
            bundle.putString(ContactEditPresenter.Companion.getKEY_CONTACT_PHONE_NUMBER(), firstParticipant.getRemoteAddress());
            bundle.putInt(ContactEditPresenter.Companion.getKEY_PHONE_TYPE(), PhoneNumber.SOFTPHONE_CODE);
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle);
        }
    }

    public AddContactDataToExistingContactSaga addContactDataToExistingContactSaga() {
        return mAddContactDataToExistingContactSaga;
    }

    /**
     * Picks the softphone phone type only when that type is enabled and the value is not numeric;
     * otherwise it returns the fixed type 2, so a plain number like 5551234 always gets 2.
     */
    private int getPhoneTypeForContacts(String aPhone) {
        final boolean isSoftphoneEntry = (getSettings().getBool(ESetting.HaveSoftphoneType) && !Validator.isNumeric(aPhone));
        return isSoftphoneEntry ? PhoneNumber.SOFTPHONE_CODE : 2;
    }

    /**
     * Offers saving as a contact only for SMS rows that are not already matched to a contact.
     */
    boolean canSaveContact(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);
        return item.isSMS() && !item.isContactMatched();
    }

    /**
     * Adding to an existing contact needs a SIP or SMSAPI first participant and must also pass
     * every canSaveBuddy check.
     */
    boolean canAddToExisting(int aPosition) {
        final Participant firstParticipantBy = getFirstParticipantBy(aPosition);
        return firstParticipantBy != null
                && (firstParticipantBy.getType() == Participant.EParticipantType.SIP || firstParticipantBy.getType() == Participant.EParticipantType.SMSAPI)
                && canSaveBuddy(aPosition);
    }

    /**
     * Rejects null, multi-user and SMS rows, then resolves the account from the item's account id
     * and conversation type. Only a Registered account whose row has no buddy yet returns true;
     * every other state returns false.
     */
    boolean canSaveBuddy(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);
        if (item == null) return false;
        else if (item.isMultiUserChat()) return false;
        else if (item.isSMS()) return false;
        final Account account = getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(item.getAccountId(), ImpsUtils.getAccountTypeFromConversationType(item.getType().getTypeId())));
        if (account == null) return false;
        switch (account.getState()) {
            case Registered:
                return !item.getHasBuddy();
            default:
                break;
        }
        return false;
    }

    /**
     * Arguments for the SMS account picker screen: a fixed filter value and a localized title.
     */
    Bundle getSelectSMSAccountData() {
        final Bundle intent = new Bundle(1);
        intent.putInt("ACCOUNT_FILTER", 3);
        intent.putString("SCREEN_TITLE", getString(R.string.tSelectSMSAccount));
        return intent;
    }

    private Settings getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * The first participant is resolved on the calling thread before offloading. If own presence
     * is offline and the participant is XMPP, only a toast is shown; otherwise the offloaded work
     * opens the SIP contact editor or the XMPP add buddy screen, and other participant types do
     * nothing.
     */
    void handleSaveBuddy(int aPosition) {
        final Participant firstParticipantBy = getFirstParticipantBy(aPosition);
        if (getOwnPresenceManager().getPresence() != null && getOwnPresenceManager().getPresence().isStatusOffline() && firstParticipantBy != null && firstParticipantBy.getType() == Participant.EParticipantType.XMPP) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tBuddyAddUnabledWhenOffline));
        } else {
            offloadLightWork(() -> {
                if (firstParticipantBy != null) {
                    final Bundle ret = new Bundle();

                    // The nickname is looked up once and reused by both branches; if no account
                    // matches, the bundle simply lacks it.
                    Account a = getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(firstParticipantBy.getAccount(),
                            BuddyKeyUtils.getAccountTypeFromBuddyKey(firstParticipantBy.getKey())));
                    if (a != null)
                        ret.putString(ContactEditPresenter.Companion.getKEY_ACCOUNT_NICKNAME(), a.getNickname());
                    if (firstParticipantBy.getType() == Participant.EParticipantType.SIP) {
                        ret.putSerializable(ContactEditPresenter.Companion.getKEY_SCREEN_ACTION(), ContactEditPresenter.Companion.getACTION_ADD());
                        ret.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
                        ret.putString(ContactEditPresenter.Companion.getKEY_CONTACT_PHONE_NUMBER(), firstParticipantBy.getRemoteAddress());
                        ret.putInt(ContactEditPresenter.Companion.getKEY_PHONE_TYPE(), PhoneNumber.SOFTPHONE_CODE);
                        firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, ret);
                    } else if (firstParticipantBy.getType() == Participant.EParticipantType.XMPP) {
                        ret.putString("KEY_PHONE_NUMBER", firstParticipantBy.getRemoteAddress());
                        if (a != null) {
                            ret.putString("KEY_ACCOUNT_NICKNAME", a.getNickname());
                        }
                        firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, ret);
                    }
                }
            });
        }
    }

    /**
     * Runs entirely in the offloaded work, including the participant lookup; with no participant
     * nothing fires. The phone type comes from getPhoneTypeForContacts for the same number that is
     * passed on.
     */
    void handleSaveContact(int aPosition) {
        offloadLightWork(() -> {
            final Participant participant = getFirstParticipantBy(aPosition);
            if (participant == null) return;
            final Bundle ret = new Bundle(4);
            ret.putSerializable(ContactEditPresenter.Companion.getKEY_SCREEN_ACTION(), ContactEditPresenter.Companion.getACTION_ADD());
            ret.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
            ret.putString(ContactEditPresenter.Companion.getKEY_CONTACT_PHONE_NUMBER(), participant.getNumberForContact());
            ret.putInt(ContactEditPresenter.Companion.getKEY_PHONE_TYPE(), getPhoneTypeForContacts(participant.getNumberForContact()));
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, ret);
        });
    }

    /**
     * Chat rooms are deleted through the room API in offloaded work, other rows remove their
     * conversation directly. The toast fires right away, even when no room or conversation was
     * found for the id.
     */
    void deleteSession(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);

        if (item.isChatRoom()) {
            offloadLightWork(() -> {
                final ChatRoom r = getImData().getChatRepo().getChatRoom(item.getId());
                if (r != null) getChatApi().getChatRoomApi().deleteRoom(r);
            });
        } else {
            final ImConversationData conv = getImData().getConversationById(item.getId());
            if (conv != null) getImData().removeConversation(conv);
        }
        firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tSessionDeleted));
    }

    /**
     * Mirrors deleteSession but leaves the room instead of deleting it; non-room rows are removed
     * just as in deleteSession.
     */
    void leaveSession(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);
        if (item.isChatRoom()) {
            offloadLightWork(() -> {
                final ChatRoom r = getImData().getChatRepo().getChatRoom(item.getId());
                if (r != null) getChatApi().getChatRoomApi().leaveRoom(r);
            });
        } else {
            final ImConversationData conv = getImData().getConversationById(item.getId());
            if (conv != null) getImData().removeConversation(conv);
        }
        firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tArchivedChatRoom));
    }

    /**
     * Routes XMPP conversations to the buddy display and every other type to the contact display;
     * the conversation looked up by id is used without a null check.
     */
    void viewContactForSession(int aPosition) {
        final ChatUIData item = mDataProvider.getItemAt(aPosition);
        final ImConversationData imConversationData = getImData().getConversationById(item.getId());
        if (imConversationData.getType() == ChatType.XMPP.getTypeId()) {
            firePresenterEvent(Events.SHOW_XMPP_BUDDY_DISPLAY, getContactInfo(imConversationData));
        } else {
            firePresenterEvent(Events.SHOW_CONTACT_DISPLAY, getContactInfo(imConversationData));
        }
    }

    /**
     * Treats the conversation's participants string as a buddy key. XMPP buddies add their unique
     * identifier and SIP buddies their contact id; when neither matches, only CONTACT_TYPE is set.
     */
    private Bundle getContactInfo(ImConversationData netConversationData) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
        final String participants = netConversationData.getParticipants();

        final Buddy buddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(participants);
        if (buddy instanceof XmppBuddy) {
            bundle.putString("CONTACT_SUB_TYPE", "XMPPBuddy");
            bundle.putString("KEY_BUDDY_ID", buddy.getUniqueIdentifier());
        } else if (buddy instanceof SipBuddy) {
            bundle.putString("CONTACT_SUB_TYPE", "SIPBuddy");
            bundle.putString("CONTACT_ID", ((SipBuddy) buddy).getContactId());
        }
        return bundle;
    }

    public boolean canCreateChatRoom() {
        return getChatApi().getChatRoomApi().isServiceAvailableForAnyAccount();
    }

    /**
     * Non-owners may leave a room that is active or offline; outside the chat room tab this is
     * always false.
     */
    public boolean shouldShowLeaveChatRoom(int aLastSelectedPosition) {
        if (!isSessionTypeChatRoom()) return false;
        final ChatUIData data = mDataProvider.getItemAt(aLastSelectedPosition);
        final boolean chatRoomActive = getChatApi().getChatRoomApi().isChatRoomActive(data.getChatKey());
        boolean isOffline = data.getState() == ChatRoomState.OFFLINE;
        return !data.isUserOwner() && (chatRoomActive || isOffline);

    }

    /**
     * Owners may delete a room that is active or whose account's service is available; outside the
     * chat room tab this is always false.
     */
    public boolean shouldShowDeleteChatRoom(int aLastSelectedPosition) {
        if (!isSessionTypeChatRoom()) return false;
        final ChatUIData data = mDataProvider.getItemAt(aLastSelectedPosition);
        final boolean isServiceAvailable = getChatApi().isServiceAvailable(data.getAccountId());
        final boolean chatRoomActive = getChatApi().getChatRoomApi().isChatRoomActive(data.getChatKey());
        return data.isUserOwner() && (chatRoomActive || isServiceAvailable);
    }

    /**
     * The joining toast shows first, even if there is no XMPP account and the method returns at
     * once; only the first XMPP account is used for every join.
     */
    public void joinSelectedRooms(ArrayList<String> aRooms) {
        firePresenterEvent(Events.SHOW_TOAST, getContext().getString(R.string.tJoining));

        final List<Account> xmppAccounts = getAccounts().getAccounts(AccountsFilter.XMPP);
        if (xmppAccounts.isEmpty()) return;
        final XmppAccount sdkXmppAccount = xmppAccounts.get(0).getSdkXmppAccount();
        if (sdkXmppAccount == null) {
            firePresenterEvent(Events.SHOW_TOAST, getContext().getString(R.string.tErrorJoiningChatRoom));
            return;
        }
        // Each jid string is parsed and looked up in the repository before the join request, so
        // the request and the later matching use the same room infos.
        List<LocalRoomInfo> pendingRoomInfos = new ArrayList<>();
        for(String s: aRooms) {
            pendingRoomInfos.add(getImData().getChatRepo().getRoomInfoByJid(Jid.Companion.fromString(s)));
        }
        getChatApi().getChatRoomApi().joinRooms(pendingRoomInfos, sdkXmppAccount);
        // A separate copy is kept so the subscriber can remove rooms as they arrive without
        // touching the list handed to joinRooms.
        List<LocalRoomInfo> roomInfos = new ArrayList<>(pendingRoomInfos);
        // Maps each room-added batch to the rooms whose chat key equals a pending jid; when none
        // match, a single empty ChatRoom is emitted instead.
        disposables.add(getImData().getChatRepo().getOnRoomAddedObservable().flatMapIterable(rooms -> {
            List<ChatRoom> matched = new ArrayList<>();
            for(LocalRoomInfo r: roomInfos) {
                for(ChatRoom room: rooms) {
                    if (r.getJid().equals(room.getChatKey())) {
                        matched.add(room);
                    }
                }
            }
            if (matched.isEmpty()) matched.add(new ChatRoom());
            return matched;
        }).subscribe(room -> {
            // Rooms whose chat key is an InvalidJid are skipped before any toast or navigation.
            if(room.getChatKey() instanceof InvalidJid) return;
            firePresenterEvent(Events.SHOW_TOAST, getContext().getString(R.string.tChatRoomJoinedInfo, room.getName()));
            // Checked before removal, so navigation happens when the last pending room arrives;
            // for example joining two rooms shows the second room's screen, since the first
            // arrives while two are pending.
            if (roomInfos.size() == 1) firePresenterEvent(Events.GO_TO_CHAT_ROOM_SCREEN, room.getId());
            LocalRoomInfo roomToRemove = null;
            for(LocalRoomInfo r: roomInfos) {
                if (r.getJid().equals(room.getChatKey())) {
                    roomToRemove = r;
                }
            }
            // Dropping the matched info shrinks the pending count, which drives the size check
            // above for the next arrival.
            if (roomToRemove != null)
                roomInfos.remove(roomToRemove);
        }, e -> CrashInDebug.with(TAG, e.getMessage())));
    }

    /**
     * Has an effect only for chat room rows; the room is looked up by id in offloaded work and
     * skipped if not found.
     */
    public void forceOffline(int aPosition) {
        final ChatUIData data = mDataProvider.getItemAt(aPosition);
        if (data.isChatRoom()) {
            offloadLightWork(() -> {
                final ChatRoom r = getImData().getChatRepo().getChatRoom(data.getId());
                if (r != null) {
                    getChatApi().getChatRoomApi().forceOffline(r.getChatKey());
                }
            });
        }
    }

    /**
     * Only the chat room tab asks the room API to update joined rooms; other tabs do nothing.
     */
    public void refreshConversations() {
        if (isSessionTypeChatRoom()) {
            getChatApi().getChatRoomApi().updateJoinedRooms();
        }
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private IChatApi getChatApi() {
        return BriaGraph.INSTANCE.getChatApi();
    }

    /**
     * Detaches everything attached in onCreate and disposes all three Rx holders, so neither the
     * streams nor the observers keep calling into this presenter after it is destroyed.
     */
    @MainThread
    @Override
    public void onDestroy() {
        BriaGraph.INSTANCE.getBuddies().getObservable().detachObserver(mBuddyCtrlObserver);
        getOwnPresenceManager().getObservable().detachObserver(mSelfPresenceUpdateObserver);
        getSettings().detachOwnerObserver(mSettingsOwnerObserver);
        getSettings().detachObserver(mSettingsObserver);
        dispose(mContactsObserverDisposable);
        dispose(chatRoomChanged);
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Derived from the MsgDelErrorDisplayTime setting and capped: a setting of 5 gives 10 + 3 ×
     * 1000 = 3010, while a setting of 15 gives 13010, which is capped to 10000.
     */
    int getMessageDelFailedErrorTime() {
        int messageDeliveryErrorDisplay = 10 + (getSettings().getInt(ESetting.MsgDelErrorDisplayTime) - 2) * 1000;
        return messageDeliveryErrorDisplay > MAX_ERROR_DISPLAY_TIME ? MAX_ERROR_DISPLAY_TIME : messageDeliveryErrorDisplay;
    }

    private IImData getImData() {
        return BriaGraph.INSTANCE.getImData();
    }

    private OwnPresenceManager getOwnPresenceManager() {
        return BriaGraph.INSTANCE.getOwnPresenceManager();
    }

    private ImStatusChangePresenter.EditabilityDecider getImStatusChangePresenterEditabilityDecider() {
        return BriaSipGraph.INSTANCE.getImStatusChangePresenterEditabilityDecider();
    }

    /**
     * Auto-picks the account only when exactly one active SMS account exists; with none or several
     * it stays null until finishAccountSelection sets it. Once cached it is returned without
     * checking the account list again.
     */
    @Nullable
    Account getSMSAccount() {
        if (mSMSAccount == null) {
            List<Account> all = getAccounts().getAccounts(AccountsFilter.ACTIVE_SMS);
            if (all.size() == 1) {
                mSMSAccount = all.get(0);
            }
        }
        return mSMSAccount;
    }

    /**
     * Event types sent to the view through firePresenterEvent; some carry a Bundle, string or id
     * payload.
     */
    public enum Events implements IPresenterEventTypeEnum {
        OPEN_PRESENCE_CHANGE_SCR,
        SHOW_BUDDY_SELECTOR,
        PRESENCE_UPDATE,
        TAB_UPDATE,
        REMOTE_PRESENCE_UPDATE,
        SHOW_ERROR,
        MESSAGE_RECEIVED,
        GO_TO_SESSION_DETAILS,
        FILTER_TYPE_CHANGED,
        SESSIONS_UPDATED,
        SHOW_XMPP_BUDDY_DISPLAY,
        SHOW_CONTACT_DISPLAY,
        SESSIONS_LOADING,
        SHOW_CONTACT_SELECTOR,
        GO_TO_CONTACT_EDIT_SCREEN,
        GO_TO_CHAT_ROOM_SCREEN,
        GO_TO_ADD_XMPP_BUDDY_SCREEN,
        SHOW_TOAST,
        UPDATE_FAB,
        SHOW_SMS_PICKER,
        HIDE_SEARCH_VIEW,
        SHOW_CONTACT_PICKER,
    }

    /**
     * Two-step flow for adding a chat's address to an existing contact: the chosen row is kept
     * between the permission request or contact picker and the picked contact.
     */
    public class AddContactDataToExistingContactSaga {

        private ChatUIData mConversationListItem;

        /**
         * Out-of-range positions are ignored. The row is stored before the permission request so
         * contactSelected can use it after the picker returns; no callback is given for the second
         * branch.
         */
        public void conversationSelectedAndPopupItemClicked(int aPosition) {
            if (aPosition >= 0 && aPosition < mDataProvider.getItemsCount()) {
                mConversationListItem = mDataProvider.getItemAt(aPosition);

                Set<String> neededPermissions = new HashSet<>();
                neededPermissions.add(android.Manifest.permission.READ_CONTACTS);
                neededPermissions.add(android.Manifest.permission.WRITE_CONTACTS);
                mLazy.getPermissionHelper().executeDependingOnMultiplePermissions(
                        neededPermissions,
                        () -> {
                            firePresenterEvent(Events.SHOW_CONTACT_PICKER);
                            return Unit.INSTANCE;
                        },
                        null,
                        133,
                        getString(R.string.tPermissionContacts)
                );
            }
        }

        /**
         * Uses only the first picked id; if the first step never stored a row,
         * getFirstParticipantBy gets null and handleAddToExisting does nothing.
         */
        public void contactSelected(ArrayList<String> aContactId) {
            if (aContactId != null && !aContactId.isEmpty()) {
                handleAddToExisting(aContactId.get(0), mConversationListItem);
            }
        }
    }
}
