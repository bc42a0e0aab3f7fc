/*
 * Keeps one presence watcher-info subscription running at a time and turns the watchers the server
 * reports into buddy requests. Account channel changes drive it: a qualifying account that
 * registers starts a subscription through the SDK watcher-info API, and one that unregisters ends
 * it. Each incoming watcher-info document is compared against mActiveWatcherMap, keyed by watcher
 * URI. New pending watchers become buddy requests, and watchers that disappear or change status
 * lose theirs. acceptSubscription replies through the subscription object that
 * startPresenceWatcherSubscription created, so a start must come first. One instance is shared
 * through a static field that the three-argument getInstance creates on first use.
 */
package com.lanvino.common.sdkwrapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.contacts.buddy.BuddyRequest;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest;
import com.lanvino.common.controller.im.SplittedAddress;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.FriendUtils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipWatcherInfo;
import com.rendator.sdk.SipWatcherInfoApi;
import com.rendator.sdk.handler.SipWatcherInfoSubscriptionHandler;
import com.rendator.sdk.pb.nano.Watcherinfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PresenceWatcherSubsClient implements SipWatcherInfoSubscriptionHandler, IAccountsStateObserver {

    private static final String LOG_TAG = "PresenceWatcherSubsClient";
    /**
     * Set by the first three-argument getInstance call; the no-argument getInstance returns null
     * until then.
     */
    private static PresenceWatcherSubsClient mInstance;

    /**
     * Values compared against a watcher's status field.
     */
    public static final String WATCHER_INFO_STATE_PENDING = "pending";
    public static final String WATCHER_INFO_STATE_ACTIVE = "active";
    public static final String WATCHER_INFO_STATE_TERMINATED = "terminated";

    /**
     * Values of a watcher's event field, switched on when a partial document arrives.
     */
    public static final String WATCHER_INFO_EVENT_APPROVED = "approved";
    public static final String WATCHER_INFO_EVENT_DEACTIVATED = "deactivated";
    public static final String WATCHER_INFO_EVENT_GIVEUP = "giveup";
    public static final String WATCHER_INFO_EVENT_PROBATION = "probation";
    public static final String WATCHER_INFO_EVENT_REJECTED = "rejected";
    public static final String WATCHER_INFO_EVENT_SUBSCRIBE = "subscribe";
    public static final String WATCHER_INFO_EVENT_TIMEOUT = "timeout";

    /**
     * Held weakly. Once the stack manager has been collected, getStackManager returns null and
     * startPresenceWatcherSubscription returns false without subscribing.
     */
    private WeakReference<SipStackManager> mStackManagerRef;
    private final BuddyRequests mBuddyRequests;
    /**
     * Subscription object from the latest start. acceptSubscription sends through it and
     * stopPresenceWatcherSubscription ends it.
     */
    private SipWatcherInfo mSipWatcherInfo;
    /**
     * Non-null only between a start that found an API and the next stop. Together with
     * mSipWatcherInfo it tells stop whether there is anything to end.
     */
    private SipWatcherInfoApi sipWatcherInfoApi;
    Watcherinfo.WatcherList mActiveWatcherList = null;
    //just to simplify searches, it's not the final list.
    Map<String, Watcherinfo.Watcher> mActiveWatcherMap = new ConcurrentHashMap<>();

    /**
     * Registering as accounts state observer is what makes onChannelStateChanged run, and that
     * callback starts and stops the subscription.
     */
    private PresenceWatcherSubsClient(SipStackManager stackManager, IAccounts accounts, BuddyRequests buddyRequests){
        mStackManagerRef = new WeakReference<SipStackManager>(stackManager);
        mBuddyRequests = buddyRequests;
        accounts.attachStateObserver(this);
    }

    /**
     * Scans only Genband-type buddy requests and compares URIs with exact string equality.
     */
    private boolean buddyRequestExists(String uri){
        for (BuddyRequest request : mBuddyRequests.getBuddyRequestsList(IBuddyRequest.EBuddyRequestType.Genband))
            if (request.getUri().equals(uri))
                return true;
        return false;
    }

    private Account getAccountFromUri(String uri){
        SplittedAddress splittedAddress = new SplittedAddress(uri);
        if (splittedAddress.hasDomain()){
            String domain = splittedAddress.Domain;
            for (Account acc : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
                if (TextUtils.equals(acc.getStr(EAccountSetting.Domain), domain)) {
                    return acc;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as buddyRequestExists, but returns the first matching request, or null.
     */
    private BuddyRequest getBuddyRequestByUri(String uri){
        for (BuddyRequest request : mBuddyRequests.getBuddyRequestsList(IBuddyRequest.EBuddyRequestType.Genband))
            if ( request.getUri().equals(uri))
                return request;
        return null;
    }

    public static PresenceWatcherSubsClient getInstance(){
        return mInstance;
    }

    /**
     * Only the first call's arguments are used. Later calls return the existing instance and
     * ignore their arguments.
     */
    public static PresenceWatcherSubsClient getInstance(SipStackManager stackManager, IAccounts accounts, BuddyRequests buddyRequests){
        if (mInstance == null) {
            mInstance = new PresenceWatcherSubsClient(stackManager,accounts,buddyRequests);
        }
        return mInstance;
    }

    /**
     * Does nothing unless requesterUri is a known watcher key. The stored watcher is changed in
     * place to status active and event approved. It is then sent as the only watcher of a single
     * list whose resource is accountId with a sip prefix added.
     */
    public void acceptSubscription(String accountId, String requesterUri){
        Watcherinfo.Watcher watcher = mActiveWatcherMap.containsKey(requesterUri)
                ? mActiveWatcherMap.get(requesterUri) : null;
        if (watcher != null) {
            watcher.status = WATCHER_INFO_STATE_ACTIVE;
            Watcherinfo.WatcherInfoEventState infoEventState = new Watcherinfo.WatcherInfoEventState();
            infoEventState.eventPackage = "presence.winfo";
            // 3600 * 1000 ms is one hour, the same as the 3600-second expiry requested when the
            // subscription starts.
            infoEventState.expiresTimeMs = 3600 * 1000;
            // The MIME type application/watcherinfo+xml is carried as separate type and subtype
            // fields.
            infoEventState.mimeType = "application";
            infoEventState.mimeSubType = "watcherinfo+xml";
            Watcherinfo.WatcherList watcherList = new Watcherinfo.WatcherList();
            watcherList.watchers = new Watcherinfo.Watcher[1];
            watcher.event = WATCHER_INFO_EVENT_APPROVED;
            watcherList.watchers[0] = watcher;
            watcherList.resource = FriendUtils.addPrefixSipToUri(accountId);
            watcherList.package_ = "presence";
            infoEventState.watcherInformation = new Watcherinfo.WatcherInformation();
            infoEventState.watcherInformation.state = WATCHER_INFO_STATE_ACTIVE;
            infoEventState.watcherInformation.eow = true;
            infoEventState.watcherInformation.watcherLists = new Watcherinfo.WatcherList[1];
            infoEventState.watcherInformation.watcherLists[0] = watcherList;
            mSipWatcherInfo.accept(infoEventState);
        }
    }

    /**
     * True only when a watcher with exactly this URI string is known and its status is pending.
     * The stored map is updated by incoming documents and by acceptSubscription.
     */
    public boolean isBuddyPendingAuthorization(String buddyAddress){
        return mActiveWatcherMap.containsKey(buddyAddress) && mActiveWatcherMap.get(buddyAddress).status.equals(WATCHER_INFO_STATE_PENDING);
    }

    @Nullable
    private SipStackManager getStackManager() {
        return mStackManagerRef == null ? null : mStackManagerRef.get();
    }

    @Override
    public void onChannelStateChanged(@NonNull Account account,
                                      @NonNull AbstractRegistrationManager.RegistrationChannelId id,
                                      @NonNull IRegistrationChannelState state) {
        // Takes part only for SIP accounts on the SIP channel that have both the presence watcher
        // and the personal address book settings enabled and a non-empty nickname. Registration
        // states other than Registered and Unregistered are ignored.
        if (account.getType() == EAccountType.Sip && id.getChannel() == ERegistrationChannel.Sip  &&
                account.getBool(EAccountSetting.GenbandAccEnablePresenceWatcher) &&
                account.getBool(EAccountSetting.GenbandAccEnablePersonalAddressBook) &&
                !TextUtils.isEmpty(account.getNickname())) {
            if (account.getState() == ERegistrationState.Registered) {
                startPresenceWatcherSubscription(account);
            } else if (account.getState() == ERegistrationState.Unregistered) {
                // The stop is not tied to this account; it ends whichever subscription is
                // currently running.
                stopPresenceWatcherSubscription();
            }
        }
    }

    /**
     * onError and the new-subscription, notify and subscription-state callbacks below only log and
     * change no state.
     */
    @Override
    public void onError(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.ErrorEvent errorEvent) {
        Log.d(LOG_TAG, "onError");
    }

    @Override
    public void onIncomingWatcherInfo(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.IncomingWatcherInfoEvent incomingWatcherInfoEvent) {
        Log.d(LOG_TAG, "onIncomingWatcherInfo");
        // Filled by the full or partial branch, then applied to the buddy request list in the
        // order new, removed, changed.
        ArrayList<Watcherinfo.Watcher> newSubsRequests = new ArrayList<>();
        ArrayList<Watcherinfo.Watcher> rmSubsRequests = new ArrayList<>();
        ArrayList<Watcherinfo.Watcher> changedSubsRequests = new ArrayList<>();

        Map<String, Watcherinfo.Watcher> incomingWatchers = new ConcurrentHashMap<>();
        Set<String> enumeratedWatchersUris = new HashSet<>();
        String watchersDocumentState = "";
        Account account = null;
        Watcherinfo.WatcherList watcherList = null;

        // Reading the first watcher list and the document state can throw when nested fields or
        // the list array are missing. The catch leaves account null, so the method returns just
        // below.
        try {
            //only expecting one resource
            watcherList = incomingWatcherInfoEvent.watcherInfoEventState.watcherInformation.watcherLists[0];
            watchersDocumentState = incomingWatcherInfoEvent.watcherInfoEventState.watcherInformation.state;
            if (watcherList != null && watcherList.resource != null)
                account = getAccountFromUri(watcherList.resource);
        } catch (Exception e){
            Log.e(LOG_TAG, "WatcherList not found!");
        }
        if (account == null) {
            Log.d(LOG_TAG, "Unexpected case account not found");
            return;
        }
        // watcherList is non-null here because account can only be resolved from it. If two
        // watchers share a URI, the later one replaces the earlier in incomingWatchers.
        if (watcherList.watchers.length != 0) {
            for (Watcherinfo.Watcher aWatcher : watcherList.watchers)
                incomingWatchers.put(aWatcher.watcherURI, aWatcher);
        }
        // A full document replaces the whole known set. The union of old and new URIs is split
        // into three groups: new (only incoming), removed (only known) and changed (known and
        // incoming with a different status). For example, known {a:pending, b:pending} and
        // incoming {b:active, c:pending} give new [c], removed [a] and changed [b]. Any state
        // other than full or partial leaves the map untouched and all three lists empty.
        if (watchersDocumentState.equals("full")) {
            Log.d(LOG_TAG, "Full Watcher List Arrived!");
            enumeratedWatchersUris.addAll(incomingWatchers.keySet());
            enumeratedWatchersUris.addAll(mActiveWatcherMap.keySet());

            for (String aUri : enumeratedWatchersUris) {
                if (incomingWatchers.containsKey(aUri) && !mActiveWatcherMap.containsKey(aUri)) { //new subscription
                    Watcherinfo.Watcher newWatcher = incomingWatchers.get(aUri);
                    // A new watcher that arrives with any status other than pending is still
                    // recorded through the map swap below, but raises no buddy request.
                    if (newWatcher.status.equals(WATCHER_INFO_STATE_PENDING))
                        newSubsRequests.add(newWatcher);
                    Log.d(LOG_TAG, "New Buddy Request: " + aUri);
                } else if (!incomingWatchers.containsKey(aUri) && mActiveWatcherMap.containsKey(aUri)) { //remove buddy
                    Log.d(LOG_TAG, "Removed Buddy Request: " + aUri);
                    rmSubsRequests.add(mActiveWatcherMap.get(aUri));
                } else if (incomingWatchers.containsKey(aUri) && mActiveWatcherMap.containsKey(aUri)) { //search for changes in subscription
                    Watcherinfo.Watcher incomingWatcher = incomingWatchers.get(aUri);
                    Watcherinfo.Watcher activeWatcher = mActiveWatcherMap.get(aUri);
                    if (!incomingWatcher.status.equals(activeWatcher.status))
                        changedSubsRequests.add(incomingWatcher);
                }
            }
            // The incoming map becomes the known set only after the loop, because the loop needs
            // the old set to classify each URI.
            mActiveWatcherMap = incomingWatchers;
        } else if (watchersDocumentState.equals("partial")) {
            Log.d(LOG_TAG, "Partial Watcher List Arrived!");
            Collection<Watcherinfo.Watcher> newWatchers = incomingWatchers.values();

            for (Watcherinfo.Watcher aWatcher : newWatchers) {
                Log.d(LOG_TAG, "Watcher: " + aWatcher.watcherURI + " Event: " + aWatcher.event);
                switch (aWatcher.event) {
                    case WATCHER_INFO_EVENT_SUBSCRIBE: //add or refresh subscription
                        if (!mActiveWatcherMap.containsKey(aWatcher.watcherURI)) { //new subs request
                            mActiveWatcherMap.put(aWatcher.watcherURI, aWatcher);
                            if ( aWatcher.status.equals(WATCHER_INFO_STATE_PENDING))
                                newSubsRequests.add(aWatcher); //state should be pending
                        }
                        break;
                    case WATCHER_INFO_EVENT_APPROVED:
                    case WATCHER_INFO_EVENT_DEACTIVATED:
                    case WATCHER_INFO_EVENT_GIVEUP:
                    case WATCHER_INFO_EVENT_PROBATION:
                    case WATCHER_INFO_EVENT_REJECTED:
                    case WATCHER_INFO_EVENT_TIMEOUT: //rm from lists
                        if (mActiveWatcherMap.containsKey(aWatcher.watcherURI)) {
                            rmSubsRequests.add(mActiveWatcherMap.get(aWatcher.watcherURI));
                            mActiveWatcherMap.remove(aWatcher.watcherURI);
                        }
                        break;
                }
            }
        }
        // Pending watchers without an existing request are counted first, so that only the last
        // request added passes true to addNewBuddyRequest. For example, with three such watchers
        // the first two are added with false and the third with true.
        int numberOfEventsToNotify = 0;
        for (Watcherinfo.Watcher pendingRequest : newSubsRequests)
            if (!buddyRequestExists(pendingRequest.watcherURI))
                numberOfEventsToNotify++;
        if (numberOfEventsToNotify > 0) {
            for (Watcherinfo.Watcher pendingRequest : newSubsRequests) {
                if (!buddyRequestExists(pendingRequest.watcherURI)) {
                    String uri = pendingRequest.watcherURI;
                    String displayName = pendingRequest.displayName;
                    // Without a display name, the user name is taken from the watcher URI.
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = FriendUtils.getUserNameFromFullAddress(uri);
                        Log.i(LOG_TAG, "onIncomingWatcher display name:" + displayName);
                    }
                    BuddyRequest br = new BuddyRequest(uri,displayName,account.getNickname(),
                            IBuddyRequest.EBuddyRequestType.Genband,true);
                    // The pre-decrement reaches zero exactly at the last qualifying watcher.
                    if (--numberOfEventsToNotify > 0)
                        mBuddyRequests.addNewBuddyRequest(br,false);
                    else
                        mBuddyRequests.addNewBuddyRequest(br,true);
                }
            }
        }
        // Removals touch only requests that already exist, looked up by exact URI.
        if (rmSubsRequests.size() > 0) {
            for (Watcherinfo.Watcher removedRequest : rmSubsRequests) {
                if (buddyRequestExists(removedRequest.watcherURI)) {
                    BuddyRequest br = getBuddyRequestByUri(removedRequest.watcherURI);
                    if (br != null) {
                        mBuddyRequests.removeRequestFromList(br);
                    }
                }
            }
        }
        if (changedSubsRequests.size() > 0) {
            for (Watcherinfo.Watcher changedRequest : changedSubsRequests) {
                if (buddyRequestExists(changedRequest.watcherURI)) {
                    // A watcher whose status has moved away from pending, for example to active
                    // after acceptSubscription, no longer needs its request.
                    if ( !changedRequest.status.equals(WATCHER_INFO_STATE_PENDING)) {
                        BuddyRequest br = getBuddyRequestByUri(changedRequest.watcherURI);
                        if (br != null)
                            mBuddyRequests.removeRequestFromList(br);
                    }
                }
            }
        }
    }

    @Override
    public void onNewSubscription(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.NewSubscriptionEvent newSubscriptionEvent) {
        Log.d(LOG_TAG, "onNewSubscription");
    }

    @Override
    public void onNotifyWatcherInfoFailure(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoFailureEvent notifyWatcherInfoFailureEvent) {
        Log.d(LOG_TAG, "onNotifyWatcherInfoFailure");
    }

    @Override
    public void onNotifyWatcherInfoSuccess(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoSuccessEvent notifyWatcherInfoSuccessEvent) {
        Log.d(LOG_TAG, "onNotifyWatcherInfoSuccess");
    }

    @Override
    public void onSubscriptionEnded(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.SubscriptionEndedEvent subscriptionEndedEvent) {
        Log.d(LOG_TAG, "onSubscriptionEnded");
    }

    @Override
    public void onSubscriptionStateChanged(SipWatcherInfo sipWatcherInfo, Watcherinfo.WatcherInfoEvents.SubscriptionStateChangedEvent watcherInfoChangedEvent) {
        Log.d(LOG_TAG, "onSubscriptionStateChanged");
    }

    public void rejectSubscription(String requesterUri){
        Watcherinfo.Watcher watcher = mActiveWatcherMap.containsKey(requesterUri)
                                        ? mActiveWatcherMap.get(requesterUri) : null;
        if (watcher != null) {
            watcher.status = WATCHER_INFO_STATE_ACTIVE;
            Watcherinfo.WatcherInfoEventState infoEventState = new Watcherinfo.WatcherInfoEventState();
            Watcherinfo.WatcherList watcherList = new Watcherinfo.WatcherList();
            watcherList.watchers = new Watcherinfo.Watcher[1];
            watcherList.watchers[0] = watcher;
            infoEventState.watcherInformation = new Watcherinfo.WatcherInformation();
            infoEventState.watcherInformation.watcherLists = new Watcherinfo.WatcherList[1];
            infoEventState.watcherInformation.watcherLists[0] = watcherList;
        }
    }

    /**
     * Returns false only when the stack manager is gone or the SDK gives no watcher-info API for
     * the account. An account that is not a registered SIP account still gets true without a
     * subscription. Any running subscription is stopped first, so at most one exists.
     */
    public boolean startPresenceWatcherSubscription(Account account) {

        if ( getStackManager() == null)
            return false;
        Log.d(LOG_TAG,"startPresenceWatcherSubscription");
        if (account.getState() == ERegistrationState.Registered && account.getType() == EAccountType.Sip) {
            stopPresenceWatcherSubscription();
            SipAccount sdkAccount = account.getSdkSipAccount();
            sipWatcherInfoApi = SipWatcherInfoApi.get(sdkAccount);
            if (sipWatcherInfoApi == null)
                return false;
            // The handler is added before the subscription is created, so the new subscription's
            // callbacks, including onIncomingWatcherInfo, come to this object.
            sipWatcherInfoApi.addHandler(this);
            int swiHandleId = sipWatcherInfoApi.createSubscription();
            mSipWatcherInfo = sipWatcherInfoApi.getWatcherInfo(swiHandleId);

            Watcherinfo.WatcherInfoEventSubscriptionSettings settings = new Watcherinfo.WatcherInfoEventSubscriptionSettings();
            settings.eow = true;
            // Requests a one-hour expiry, which acceptSubscription matches with 3600 * 1000 ms.
            settings.expiresSeconds = 3600;

            mSipWatcherInfo.applySubscriptionSettings(settings);
            String username = account.getStr(EAccountSetting.UserName);
            String domain = account.getStr(EAccountSetting.Domain);
            String sipLocalUser = FriendUtils.addPrefixSipToUri(username + "@" + domain);
            Log.d(LOG_TAG, "startPresenceWatcherSubscription, Subscribing PWA for account " + account.getNickname() + " user : " + sipLocalUser);
            mSipWatcherInfo.addParticipant(sipLocalUser);
            mSipWatcherInfo.start();

            // The known watchers are reset after start, so the first document is compared against
            // an empty map, and each pending watcher in it counts as new.
            mActiveWatcherList = new Watcherinfo.WatcherList();
            mActiveWatcherMap = new ConcurrentHashMap<String, Watcherinfo.Watcher>();
        }
        return true;
    }

    /**
     * Always returns true. mSipWatcherInfo and the watcher map are left as they are, so
     * isBuddyPendingAuthorization() keeps answering from the last known watchers.
     */
    public boolean stopPresenceWatcherSubscription(){
        Log.d(LOG_TAG,"stopPresenceWatcherSubscription");
        // Both must be set. After one stop clears sipWatcherInfoApi, a second stop only logs.
        if (mSipWatcherInfo != null && sipWatcherInfoApi != null) {
            Log.d(LOG_TAG,"Unsubscribe PWA");
            mSipWatcherInfo.end();
            sipWatcherInfoApi.removeHandler(this);
            sipWatcherInfoApi = null;
        }
        return true;
    }

    /**
     * Left empty; registration changes are followed through onChannelStateChanged.
     */
    @Override
    public void onStateChanged(@NonNull final Account account, @NonNull final ERegistrationState regState){

    }
}
