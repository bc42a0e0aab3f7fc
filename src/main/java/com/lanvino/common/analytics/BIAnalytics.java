/*
 * Turns app activity into business-intelligence events and posts them through the SDK's
 * CpBIEventsApi, as one process-wide instance reached through get(). initializeBIEvent stores the
 * collaborators and, when the FeatureBusinessIntel setting is on, configures and enables the API,
 * attaches the settings and account observers, and subscribes to the message streams. The SDK's
 * onServerInfo callback supplies the druid and sets mInitialized, which most report methods check
 * together with the opt-in setting before building a header and name/value pairs under
 * mBIEventLock. Generic bundle events that arrive before that callback are queued and replayed
 * later, and closeBIEvent sends a goodbye event and tears everything down.
 */
package com.lanvino.common.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.contacts.local.ContactsApi;
import com.lanvino.common.controller.contacts.local.favorites.FavoritesApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.im.roomdb.ChatRepo;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.storiodb.entities.FileTransferExtensionsKt;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EPublicPushType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.AndroidLog;
import com.lanvino.common.util.CpcExceptionHandler;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SipAddressUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.kotlin.ListUtils;
import com.rendator.sdk.CpBIEventsApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.CpBIEventsHandler;
import com.rendator.sdk.pb.Bievents.BIEventBody;
import com.rendator.sdk.pb.Bievents.BIEventHeader;
import com.rendator.sdk.pb.Bievents.BIEventsSettings;
import com.rendator.sdk.pb.Bievents.BIPair;
import com.rendator.sdk.pb.Bievents.BIValue;
import com.rendator.sdk.pb.Bievents.BIValueType;
import com.rendator.sdk.pb.Bievents.onErrorEvent;
import com.rendator.sdk.pb.Bievents.onPostFailureEvent;
import com.rendator.sdk.pb.Bievents.onPostSuccessEvent;
import com.rendator.sdk.pb.Bievents.onServerInfoEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BIAnalytics
{
    /**
     * Fixed context and group numbers that createHeader stamps on every event header.
     */
    private static final int BIEVENT_CONTEXT = 1000;
    private static final int BIEVENT_GROUP = 2000;

    private static final String TAG = "BIAnalytics";
    public static final String DIAL_FROM_CALL_LOG_LISTING = "dial-from-CallLog-listing";

    /**
     * Static monitor that guards all SDK calls and the pending queue. Event building and posting
     * happen inside it, so events from different threads never interleave in the SDK.
     */
    private static final Object mBIEventLock = new Object();

    /**
     * Values for reportProvisioningState; any value other than these first two is reported as a
     * failure.
     */
    public static final int PROVISIONING_LOGGED_IN = 0;
    public static final int PROVISIONING_LOGGED_OUT = 1;
    public static final int PROVISIONING_ERROR = 2;

    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * Bundle events that reportBIEvent received before the server info arrived. The list is
     * created on first use and cleared once replayed.
     */
    private List<PendingBiRequest> mRequestQueue;
    /**
     * True while mRequestQueue holds entries that still need to be replayed.
     */
    private boolean mHasPendingQueue;

    /**
     * Holds the event type and bundle of one deferred reportBIEvent call until the druid is known.
     */
    static class PendingBiRequest
    {
        String type;
        Bundle bundle;

        PendingBiRequest(String type, Bundle bundle)
        {
            this.type = type;
            this.bundle = bundle;
        }
    };

    /**
     * Device id from the server-info callback. It is empty until then and again after
     * closeBIEvent, and reportBIEvent queues events while it is empty.
     */
    private String mDruid = "";
    private Context mContext;
    private Settings mSettings;
    private CpBIEventsApi mBIEventApi;
    /**
     * Handle returned by Create(), passed to every later SDK call for this instance.
     */
    private int mBIEventHandle;
    /**
     * Start of the current picture-in-picture session, in whole seconds since the epoch. It is 0
     * until the first start is reported.
     */
    private int mStartPipTime = 0;
    private IAccounts mAccounts;
    private IImData mImData;
    private ChatRepo mChatRepo;
    private CallLogApi mCallLogApi;
    private Buddies mBuddies;
    private ContactsApi mContactsApi;
    private XmppBuddies mXmppBuddies;
    private FavoritesApi mFavoritesApi;
    private OwnPresenceManager mOwnPresenceManager;
    /**
     * Owns the message-stream subscriptions and the ping timer; closeBIEvent disposes all of them
     * at once.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private BIAnalytics()
    {

    }

    /**
     * Returns the single instance held by LazyHolder. It is built on the first call, because that
     * call triggers the holder's class initialization.
     */
    public static BIAnalytics get()
    {
        return LazyHolder.mInstance;
    }

    /**
     * Forwards to doInitialize on the singleton. Calls to the report methods before this one find
     * mSettings unset.
     */
    public static void initializeBIEvent(Context context, SipPhoneAndroid sipPhone, Settings settings, IAccounts accounts,
                                         IImData iMdata, ChatRepo chatRepo, CallLogApi callLogApi, Buddies buddies,
                                         ContactsApi contactsApi, XmppBuddies xmppBuddies, FavoritesApi favoritesApi,
                                         OwnPresenceManager ownPresenceManager)
    {
        get().doInitialize(context, sipPhone, settings, accounts, iMdata, chatRepo,
                callLogApi, buddies, contactsApi, xmppBuddies, favoritesApi, ownPresenceManager);
    }

    /**
     * CpBIEventsApi handler<br>
     */
    private CpBIEventsHandler mBiEventHandler = new CpBIEventsHandler()
    {
        @Override
        public void onError(CpBIEventsApi api, onErrorEvent e)
        {
            Log.e(TAG, "errorType:" + e.getErrorType() + " errorMessage:" + e.getErrorMessage());
        }

        @Override
        public void onEventFailure(CpBIEventsApi api, onPostFailureEvent e)
        {
            Log.e(TAG, "id:" + e.getId());
        }

        @Override
        public void onEventSuccess(CpBIEventsApi api, onPostSuccessEvent e)
        {
            Log.d(TAG, "id:" + e.getId());
        }

        // Arrives after Enable() once the SDK has server information. This is the only place that
        // sets mInitialized, so every canReportBI-gated event waits for it.
        @Override
        public void onServerInfo(CpBIEventsApi api, onServerInfoEvent e)
        {
            // Stored before reportCLHEL runs, so the hello event and the pings it schedules carry
            // this druid.
            mDruid = e.getDruId();
            mInitialized = true;
            reportCLHEL();
            Log.d(TAG, "Initialized.");
        }
    };

    /**
     * Reports a PUSHM event only for updated accounts whose changed settings include
     * PublicPushMode, sending the mode's enum name.
     */
    private IAccountsChangeObserver mAccountsChangeObserver = (changeInfo) -> {
        if (changeInfo.hasUpdatedAccounts())
        {
            for (Account account : changeInfo.getUpdatedAccounts())
            {
                // The account's change set is checked, so updates to other account settings send
                // nothing.
                if (changeInfo.getChangedSettings(account).contains(EAccountSetting.PublicPushMode))
                    reportPushMode(account.getId(), account.getEnum(EAccountSetting.PublicPushMode, EPublicPushType.class).name());
            }
        }
    };

    /**
     * Sends an event when either of the two settings it is attached for in doInitialize changes,
     * reading the current value from mSettings.
     */
    private ISettingsObserver mSettingsObserver = new ISettingsObserver()
    {
        @Override
        public void onSettingsChanged(@NonNull Set<ESetting> settings)
        {
            // The opt-in change goes out through reportBIReportStatus, which checks only
            // mInitialized, so turning sharing off is still reported.
            if (settings.contains(ESetting.ShareAnonymousUsageData))
            {
                reportBIReportStatus(mSettings.getBool(ESetting.ShareAnonymousUsageData));
            }

            if (settings.contains((ESetting.EnableBiometricAuthentication)))
            {
                reportTouchIdSettingStatus(mSettings.getBool(ESetting.EnableBiometricAuthentication));
            }
        }
    };

    /**
     * Set true only by onServerInfo and reset by closeBIEvent. It is read outside the lock by the
     * gate checks.
     */
    private boolean mInitialized;

    /**
     * The collaborator fields are assigned even when the feature flag is off. In that case the
     * method returns early, mBIEventApi stays null and mInitialized stays false, so gated report
     * methods post nothing.
     */
    private void doInitialize(final Context context, final SipPhoneAndroid sipPhone, final Settings settings,
                              final IAccounts accounts, final IImData iMdata, final ChatRepo chatRepo,
                              final CallLogApi callLogApi, final Buddies buddies, final ContactsApi contactsApi,
                              final XmppBuddies xmppBuddies, final FavoritesApi favoritesApi,
                              final OwnPresenceManager ownPresenceManager)
    {
        mContext = context;
        mAccounts = accounts;
        mImData = iMdata;
        mChatRepo = chatRepo;
        mCallLogApi = callLogApi;
        mBuddies = buddies;
        mContactsApi = contactsApi;
        mXmppBuddies = xmppBuddies;
        mFavoritesApi = favoritesApi;
        mOwnPresenceManager = ownPresenceManager;

        // The feature check, SDK setup and observer registration run under the same lock that
        // posting uses. No event can reach the SDK before it is configured and enabled.
        synchronized (mBIEventLock)
        {
            mSettings = settings;

            if (!mSettings.getBool(ESetting.FeatureBusinessIntel))
            {
                return;
            }

            // Obtains the SDK's events API for this phone instance and registers mBiEventHandler
            // to receive its success, failure, error and server-info callbacks.
            mBIEventApi = CpBIEventsApi.get(sipPhone);
            mBIEventHandle = mBIEventApi.Create();
            mBIEventApi.addHandler(mBiEventHandler);

            BIEventsSettings biSettings = new BIEventsSettings();
            biSettings.setServerLocationURL(mSettings.getStr(ESetting.BIServerUrl));
            biSettings.setAuthUser(mSettings.getStr(ESetting.BIUsername));
            biSettings.setAuthPass(mSettings.getStr(ESetting.BIPassword));
            biSettings.setHttpAuthUser("");
            biSettings.setHttpAuthPasswd("");
            biSettings.setStrettoUserNameOrID("");
            biSettings.setCacheDirectory(mContext.getFilesDir().getAbsolutePath());
            mBIEventApi.ConfigureSettings(mBIEventHandle, biSettings);
            // The cache directory is set by ConfigureSettings just before, so purging and then
            // enabling start this instance with an empty cache.
            mBIEventApi.PurgeCache(mBIEventHandle);
            mBIEventApi.Enable(mBIEventHandle);

            EnumSet<ESetting> observing = EnumSet.of(ESetting.ShareAnonymousUsageData, ESetting.EnableBiometricAuthentication);
            // Only changes to these two settings reach mSettingsObserver.
            mSettings.attachWeakObserver(mSettingsObserver, observing);

            mAccounts.attachChangeObserver(mAccountsChangeObserver);

            // Incoming and outgoing one-to-one messages are turned into CLIMS events on a
            // computation thread. Stream errors go to CrashInDebug instead of the subscriber.
            mDisposables.add(mImData.getObservableOnListMessagesAdded()
                    .observeOn(Schedulers.computation())
                    .subscribe((conversations) -> reportClientImOneOnOne(conversations),
                            e -> CrashInDebug.with("BIAnalytics", e)));

            // Same as above for chat-room messages stored through ChatRepo.
            mDisposables.add(mChatRepo.getOnMessagesAddedObservable()
                    .observeOn(Schedulers.computation())
                    .subscribe((messages) -> reportClientImChatRoom(messages),
                            e -> CrashInDebug.with("BIAnalytics", e)));
        }
    }


    /**
     * This function calculate md5 hash value of a string
     * @param msg - string to be converted into md5
     * @return md5 hash value
     */
    private static String md5(@NonNull String msg) {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(msg.getBytes());
            final byte[] messageDigest = digest.digest();
            // The digest is read as a positive number because the signum is 1. Its leading zero
            // bytes vanish in that form.
            final BigInteger number = new BigInteger(1, messageDigest);
            // Zero-padding to 32 hex digits restores the dropped zeros. A digest starting with
            // byte 0x0f would otherwise print as 31 characters.
            return String.format("%032x", number);
        }
        catch (NoSuchAlgorithmException e)
        {
            AndroidLog.w(TAG, "md5hash failed", e);
        }
        // Reached only when MD5 is unavailable; callers then hash to an empty string, and
        // calcAccountId returns just "_1".
        return "";
    }

    /**
     * Calculates the account id reported with usage statistics:
     * md5 hash of "account_" + sipName + "@" + domain + "_ID", followed by "_1".
     * @param sipName - user name
     * @param domain - domain
     * @return hashed account id
     */
    @NonNull
    public static String calcAccountId(@NonNull String sipName, @NonNull String domain)
    {
        // For sipName "u1" and domain "d1" the hashed input is "account_u1@d1_ID". The result is
        // 32 hex digits followed by "_1", 34 characters in all.
        return md5("account_"+sipName+"@"+domain+"_ID")+"_1";
    }

    /**
     * Helper method to create pair
     */
    private com.rendator.sdk.pb.Bievents.BIPair createBIPair(String pName, int pValue)
    {
        // Builds an integer-typed value; the int-typed createBIPair variants are picked whenever
        // an int or an auto-unboxed Integer is passed.
        BIPair pair = new BIPair();
        pair.name = pName;
        pair.value = new BIValue();
        pair.value.valueType = BIValueType.BIValueType_int;
        pair.value.intValue = pValue;
        return pair;
    }

    /**
     * Helper method to create pair
     */
    private BIPair createBIPair(String pName, String pValue)
    {
        BIPair pair = new BIPair();
        pair.name = pName;
        pair.value = new BIValue();
        pair.value.valueType = BIValueType.BIValueType_string;
        // A null string becomes an empty string. The generic report method, by contrast, keeps
        // nulls.
        pair.value.stringValue = pValue == null ? "" : pValue;
        return pair;
    }

    /**
     * Helper method to create pair
     */
    private BIPair createBIPair(String pName, boolean pValue)
    {
        BIPair pair = new BIPair();
        pair.name = pName;
        pair.value = new BIValue();
        pair.value.valueType = BIValueType.BIValueType_bool;
        pair.value.boolValue = pValue;
        return pair;
    }

    /**
     * Helper method to create event header
     */
    private BIEventHeader createHeader(String type, long millisSinceEpoch)
    {
        // Every event gets the same context, group and labels. Only the type and timestamp vary by
        // caller, and the source comes from the BISource setting.
        BIEventHeader header = new BIEventHeader();
        header.setContext(BIEVENT_CONTEXT);
        header.setGroup(BIEVENT_GROUP);
        header.setSource(mSettings.getStr(ESetting.BISource));
        header.setType(type);
        header.setMillisSinceEpoch(millisSinceEpoch); // Set to current time in milliseconds from January 1,1970 UTC

        // Optional event fields (relevant for logging and debugging)
        header.setSummary(""); // short summary text describing this event
        header.setLabels(new String[]
        { "Android Bria Mobile" }); // arbitrary labels data for easy filtering/searching later
        return header;
    }

    /**
     * Wraps the pairs into a body and posts it under mBIEventHandle. Callers hold mBIEventLock,
     * and success or failure comes back later through mBiEventHandler.
     */
    private void post(BIEventHeader header, ArrayList<BIPair> pairList)
    {
        BIEventBody body = new BIEventBody();
        // An empty list posts an event with an empty body, as the file-transfer and call-rater
        // events do.
        body.setBody(pairList.toArray(new BIPair[pairList.size()]));
        mBIEventApi.PostEvent(mBIEventHandle, header, body);
    }

    /**
     * Sends a CONST event with the network type, then a client ping. The ping runs after the lock
     * is released and takes it again itself.
     */
    public void reportConnectionState(INetworkObserver.ENetworkType type)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("CONST", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            // WIFI is sent as "WIFI", MOBILE as "CELLKNOWN" and NONE as "NONE"; any other network
            // type leaves the body empty.
            switch (type)
            {
                case WIFI:
                    pairList.add(createBIPair("ConState", "WIFI"));
                    break;
                case MOBILE:
                    pairList.add(createBIPair("ConState", "CELLKNOWN"));
                    break;
                case NONE:
                    pairList.add(createBIPair("ConState", "NONE"));

                default:
                    break;
            }
            post(header, pairList);
        }
        // Reached only when canReportBI passed above, so this ping also respects the opt-in.
        reportCLPNG();
    }

    /**
     * Requires both the server-info callback and the user's ShareAnonymousUsageData opt-in. Either
     * one missing silently drops the event.
     */
    private boolean canReportBI()
    {
        return (mInitialized && mSettings.getBool(ESetting.ShareAnonymousUsageData));
    }

    /**
     * Reads the account fields from the bundle by fixed keys; missing keys give null, which
     * createBIPair sends as empty strings.
     */
    public void reportAccountInfo(Bundle bdl)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            String id = bdl.getString("accountName");
            bdl.getString("accountStatus");
            String type = bdl.getString("accountType");
            String domain = bdl.getString("accountDomain");
            String transport = bdl.getString("transport");
            String pushEnabled = bdl.getString("pushEnabled");

            BIEventHeader header = createHeader("ACCIN", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("id", id));
            pairList.add(createBIPair("type", type));
            pairList.add(createBIPair("domain", domain));
            pairList.add(createBIPair("transport", transport));
            pairList.add(createBIPair("pushEnabled", pushEnabled));

            post(header, pairList);
        }
    }

    public void reportAccountStatus(String account, String status)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("ACCST", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("id", account));
            pairList.add(createBIPair("status", status));
            post(header, pairList);
        }

    }

    /**
     * Sends an APPST event, then a client ping after the lock is released.
     */
    public void reportAppState(int state)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("APPST", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();

            // Only 0 maps to OPEN; every other state value is reported as CLOSE.
            if (state == 0) // Open
            {
                pairList.add(createBIPair("Appstate", "OPEN"));
            }
            else
            {
                pairList.add(createBIPair("Appstate", "CLOSE"));
            }
            post(header, pairList);
        }

        reportCLPNG();
    }

    /**
     * Posts a free-form event whose pairs are all the bundle's entries. It checks only the feature
     * flag, so it accepts events before initialization and queues them.
     */
    public void reportBIEvent(String type, Bundle bdl)
    {
        if (!mSettings.getBool(ESetting.FeatureBusinessIntel))
            return;

        // A null bundle is dropped without being queued.
        if (bdl == null)
            return;

        // Stamped before queuing, so a deferred event keeps the time of the call rather than the
        // time of replay. The timestamp also goes out as one of the pairs.
        bdl.putLong("timestamp", System.currentTimeMillis());

        synchronized (mBIEventLock)
        {
            // Both the callback flag and a non-empty druid are needed. After closeBIEvent clears
            // both, later calls queue again.
            if (mInitialized && !mDruid.isEmpty())
            {
                // Replay happens only here. Queued events wait for the next reportBIEvent call
                // after initialization and are sent before that call's own event, in arrival
                // order.
                if (mHasPendingQueue)
                {
                    for (PendingBiRequest request : mRequestQueue)
                    {
                        report(request.type, request.bundle);
                    }
                    mRequestQueue.clear();
                    mHasPendingQueue = false;
                }
                report(type, bdl);
            }
            else
            {
                // The queue is created lazily, on the first deferral.
                if (mRequestQueue == null)
                {
                    mRequestQueue = new LinkedList<PendingBiRequest>();
                }
                mRequestQueue.add(new PendingBiRequest(type, bdl));
                mHasPendingQueue = true;
            }
        }
    }

    /**
     * The call id goes as a string and the reason as an int pair.
     */
    public void reportCallEnd(int callId, int reason)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("CAEND", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("id", String.valueOf(callId)));
            pairList.add(createBIPair("reason", reason));
            post(header, pairList);
        }
    }

    /**
     * Sends the call id as an int and the account name; the call state parameter is not put into
     * the event.
     */
    public void reportCallInfo(int callId, String accountName, ICallStateObserver.ECallStates callState)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("CAINF", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("id", callId));
            pairList.add(createBIPair("account", accountName));
            post(header, pairList);
        }
    }

    /**
     * The call id goes as a string and the direction as a boolean pair.
     */
    public void reportCallStart(boolean isIncoming, int callId)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("CASTR", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("id", String.valueOf(callId)));
            pairList.add(createBIPair("incoming", isIncoming));
            post(header, pairList);
        }

    }

    /**
     * Callers must hold mBIEventLock and must have put a "timestamp" long in the bundle; without
     * it getLong returns 0 and the header time is 0.
     */
    private void report(String type, Bundle bdl)
    {
        BIEventHeader header = createHeader(type, bdl.getLong("timestamp"));
        ArrayList<BIPair> pairList = new ArrayList<BIPair>();

        for (String key : bdl.keySet())
        {
            BIPair pair = new BIPair();
            pair.name = key;
            pair.value = new BIValue();
            pair.value.valueType = BIValueType.BIValueType_string;
            Object value = bdl.get(key);
            // Every value is sent as its String.valueOf text. For example, the long timestamp goes
            // out as its decimal digits, and a null entry keeps a null string value.
            pair.value.stringValue = value == null ? null : String.valueOf(value);
            pairList.add(pair);
        }
        post(header, pairList);
    }

    /**
     * Called from onServerInfo right after the druid is stored. It posts the CLHEL hello event and
     * then starts the recurring ping timer. Without the opt-in, neither the hello nor the timer
     * starts.
     */
    private void reportCLHEL()
    {
        if (!canReportBI())
            return;

        BIEventHeader header = createHeader("CLHEL", System.currentTimeMillis());

        ArrayList<BIPair> pairList = new ArrayList<BIPair>();


        // The crash flag is read only when the crash handler is enabled for this build; otherwise
        // it is always reported as false.
        boolean wasCpcCrashed = Utils.Build.isCpcCrashHandlerEnabled(mContext) ? CpcExceptionHandler.checkIfCrashed(mContext) : false;

        pairList.add(createBIPair("druid", mDruid));
        if (wasCpcCrashed)
        {
            pairList.add(createBIPair("crashed", TRUE));
        }
        else
        {
            pairList.add(createBIPair("crashed", FALSE));
        }

        // Formats the app name as the short name followed by the long name in parentheses. The os
        // value is "Android", the firmware version and the API level.
        String appName = Utils.Build.getApplicationName(mContext) + " (" + Utils.Build.getLongApplicationName(mContext) + ")";
        String device = Utils.getDevice(mContext).getDeviceModelVerbose();
        String version = Utils.Build.getFullVersion(mContext);
        String os = "Android " + Utils.getDevice(mContext).getFirmwareVersion() + " (API Level " + android.os.Build.VERSION.SDK_INT + ")";

        pairList.add(createBIPair("appName", appName));
        pairList.add(createBIPair("device", device));
        pairList.add(createBIPair("version", version));
        pairList.add(createBIPair("os", os));

        post(header, pairList);

        // Ping every 5 minutes while in foreground, starting after 10 seconds
        final long interval = 300;
        // The first ping fires 10 seconds after the hello, then every 300 seconds. Ticks while in
        // the background or without the opt-in send nothing, but the timer keeps running until
        // mDisposables is disposed.
        mDisposables.add(Observable.interval(10, interval, TimeUnit.SECONDS, Schedulers.computation())
        .subscribe((e) -> {
            if (BackgroundOrForegroundObservable.INSTANCE.getCurrentState() == BackgroundOrForegroundState.Foreground && canReportBI()) {
                reportCLPNG();
            }
        }, e -> CrashInDebug.with("BIAnalytics", e)));
    }

    /**
     * Builds the CLPNG snapshot event: foreground state, capped call-log and contact counts,
     * screen state, buddy online and offline counts, favorites and presence. It checks only the
     * feature flag; its callers apply the opt-in check.
     */
    private void reportCLPNG()
    {
        try {
            // The whole ping runs in try so that any failure in the blocking counts or
            // collaborators goes to CrashInDebug and drops just this ping.
            if (!mSettings.getBool(ESetting.FeatureBusinessIntel))
                return;

            synchronized (mBIEventLock) {
                BIEventHeader header = createHeader("CLPNG", System.currentTimeMillis());

                ArrayList<BIPair> pairList = new ArrayList<BIPair>();

                pairList.add(createBIPair("druid", mDruid));

                String state;
                if (BackgroundOrForegroundObservable.INSTANCE.getCurrentState() == BackgroundOrForegroundState.Foreground) {
                    state = "ACTIVE";
                } else {
                    state = "INACTIVE";
                }
                pairList.add(createBIPair("state", state));

                // Maximum number for historyRec is 10000

                // Call log count
                final Integer callLogCount = Math.min(mCallLogApi.getCount().blockingGet(), 10000);
                // Counts are capped at 10000: a call log with 12345 entries is reported as 10000.
                // The blockingGet above runs on the caller's thread while mBIEventLock is held.
                pairList.add(createBIPair("historyRec", callLogCount));

                // Screen Lock
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                // The screen is assumed locked when PowerManager is unavailable. Otherwise it is
                // locked when not interactive, using isInteractive from API 23 and isScreenOn
                // before.
                boolean screenLock = true;
                if (pm != null) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        screenLock = !pm.isInteractive();
                    } else {
                        screenLock = !pm.isScreenOn();
                    }
                }
                pairList.add(createBIPair("screenLock", screenLock));

                // Online Buddies
                Collection<Buddy> buddies = mBuddies.getAllBuddies();
                // Both buddy counts come from one snapshot of getAllBuddies, so online plus
                // offline equals its size.
                Integer onlineBuddies = ListUtils.filter(buddies, v -> v.isOnline()).size();
                pairList.add(createBIPair("buddyOnline", onlineBuddies));

                // Maximum should be 10000
                Integer contactsFromDevice = 0;
                // A failed device-contact count is logged and counted as 0 instead of aborting the
                // ping.
                try { contactsFromDevice = mContactsApi.count().blockingGet(); }
                catch(Exception e) { Log.fail(TAG, "", e); }
                Integer contactsFromNetwork = mXmppBuddies.getAllBuddies().size();
                Integer other = contactsFromDevice + contactsFromNetwork;
                // The cap applies to the sum: 9000 device contacts plus 2000 network buddies gives
                // 11000, reported as 10000.
                Integer numContacts = Math.min(other, 10000);
                pairList.add(createBIPair("contactsNum", numContacts));

                // Offline Buddies
                Integer offlineBuddies = ListUtils.filter(buddies, v->!v.isOnline()).size();
                pairList.add(createBIPair("buddyOffline", offlineBuddies));

                // Favorites count
                Integer favoritesCount = Math.min(mFavoritesApi.count().blockingGet(), 10000);
                pairList.add(createBIPair("favuritesNum", favoritesCount));

                // Presence Status
                String presenceStatus = "UKN";
                // Maps the own presence to five buckets. Any status not listed keeps the "UKN"
                // default.
                switch (mOwnPresenceManager.getPresence().getStatus()) {
                    case BeRightBack:
                    case Away:
                    case Idle:
                    case OnHoliday:
                    case OnVacation:
                    case OutToLunch:
                        presenceStatus = "IDLE";
                        break;
                    case AppearOffline:
                    case Offline:
                        presenceStatus = "OFFLINE";
                        break;
                    case Available:
                    case Connected:
                        presenceStatus = "AVAILABLE";
                        break;
                    case DoNotDisturb:
                    case Busy:
                        presenceStatus = "DND";
                        break;
                    case OnThePhone:
                        presenceStatus = "PHONE";
                        break;
                }
                pairList.add(createBIPair("presenceStatus", presenceStatus));

                Log.d(TAG, "Client ping."
                            + " state: " + state
                            + " call log count: " + callLogCount
                            + " screen lock: " + screenLock
                            + " online buddies: " + onlineBuddies
                            + " all contacts count: " + numContacts
                            + " offline buddies:" + offlineBuddies
                            + " favorites count: " + favoritesCount
                            + " presence status: " + presenceStatus);

                // Posted inside the lock after all the counts are gathered, so the event reflects
                // a single pass.
                post(header, pairList);
            }
        } catch (Exception e) {
            CrashInDebug.with(TAG, e);
        }
    }

    /**
     * Builds one CLIMS event per message. The direction is sent as "IN" or "OUT", and MMS and file
     * transfer go as boolean pairs.
     */
    private void reportClientIM(boolean mms, String accountID, boolean incoming, int textMsgLen, boolean fileTransfer)
    {
        try {
            if (!canReportBI())
                return;

            synchronized (mBIEventLock) {
                BIEventHeader header = createHeader("CLIMS", System.currentTimeMillis());

                ArrayList<BIPair> pairList = new ArrayList<BIPair>();

                pairList.add(createBIPair("MMS", mms));
                pairList.add(createBIPair("accountID", accountID));
                String direction;
                if (incoming) {
                    direction = "IN";
                } else {
                    direction = "OUT";
                }
                pairList.add(createBIPair("direction", direction));
                pairList.add(createBIPair("message_len", textMsgLen));
                pairList.add(createBIPair("fileTransfer", fileTransfer));
                Log.d(TAG, "Client IM event."
                        + " MMS: " + mms
                        + " accountID: " + accountID
                        + " direction: " + direction
                        + " message length: " + textMsgLen
                        + " file transfer: " + fileTransfer);
                post(header, pairList);
            }
        } catch (Exception e) {
            CrashInDebug.with(TAG, e);
        }
    }

    /**
     * Reports each added chat-room message. Messages whose room lookup returns null are skipped,
     * and an exception ends the loop, so later messages in that batch are not reported.
     */
    private void reportClientImChatRoom(List<Message> messages) {
        try {
            for (Message msg : messages) {
                final ChatRoom room = mChatRepo.getChatRoom(msg.getChatId());
                if (room != null) {
                    String sipAddress = room.getAccountId();
                    // The room's account address is split into user and domain and hashed with
                    // calcAccountId, so only the hashed id is sent.
                    sipAddress = calcAccountId(SipAddressUtils.getUser(sipAddress), SipAddressUtils.getDomain(sipAddress));
                    reportClientIM(FileTransferExtensionsKt.isImageTransfer(msg),
                            sipAddress,
                            msg.isIncoming(),
                            msg.getText().length(),
                            FileTransferExtensionsKt.isFileTransfer(msg));
                }
            }

        } catch (Exception e) {
            CrashInDebug.with(TAG, e);
        }
    }

    /**
     * Same flow for one-to-one messages, looking up the conversation for each message. A null
     * message text is reported as length 0.
     */
    private void reportClientImOneOnOne(List<InstantMessageData> conversations) {
        try {
            for (InstantMessageData data : conversations) {
                final ImConversationData imConversation = mImData.getConversationById(data.getConversationId());
                if (imConversation != null) {
                    String sipAddress = imConversation.getAccountId();
                    sipAddress = calcAccountId(SipAddressUtils.getUser(sipAddress), SipAddressUtils.getDomain(sipAddress));
                    // The image-transfer check fills the MMS flag and the file-transfer check
                    // fills fileTransfer, both from the same message.
                    reportClientIM(FileTransferExtensionsKt.isImageTransfer(data),
                            sipAddress,
                            data.isIncoming(),
                            data.getMessage() != null ? data.getMessage().length() : 0,
                            FileTransferExtensionsKt.isFileTransfer(data));
                }
            }
        } catch (Exception e) {
            CrashInDebug.with(TAG, e);
        }
    }

    /**
     * Posts an FTSOK event with an empty body.
     */
    public void reportFireTransferReceived()
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("FTSOK", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            post(header, pairList);
        }

    }

    /**
     * Posts an FTSOK event with an empty body, the same type as reportFireTransferReceived.
     */
    public void reportFireTransferSent()
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("FTSOK", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            post(header, pairList);
        }
    }

    /**
     * Posts a GDCRT event with an empty body.
     */
    public void reportGoodCallRater()
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("GDCRT", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            post(header, pairList);
        }

    }

    /**
     * Checks only mInitialized, so this NETAT event is posted even without the usage-data opt-in.
     */
    public void reportNetworkLostIndicator(boolean value)
    {
        if (!mInitialized)
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("NETAT", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("value", value ? TRUE : FALSE));
            post(header, pairList);
        }
    }

    /**
     * A start stores the current second and reports duration 0. A finish reports the seconds since
     * the last stored start.
     */
    public void reportPiPModeChange(boolean start)
    {
        if (!canReportBI())
            return;

        int duration = 0;
        String strStatus = "started";
        long now = System.currentTimeMillis();

        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PIPMD", now);
            if (start)
            {
                // For a start at 5,000,000 ms this stores 5000.
                mStartPipTime = (int) (now / 1000);
            } else {
                // Finishing at 5,090,000 ms gives 5090 - 5000 = 90 seconds. If no start was ever
                // recorded, mStartPipTime is 0 and the whole seconds-since-epoch value is sent.
                duration = ((int) (now / 1000) - mStartPipTime);
                strStatus = "finished";
            }

            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("PiPStatus" , strStatus));
            pairList.add(createBIPair("timeInPiPMode" , duration));
            post(header, pairList);
        }
    }

    /**
     * Sends a PRVSN event whose State pair is built from the PROVISIONING_ constants.
     */
    public void reportProvisioningState(int loginState)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PRVSN", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            // LOGGED_IN maps to LOGIN and LOGGED_OUT to LOGOUT; any other value, including
            // PROVISIONING_ERROR, becomes FAILURE.
            if (loginState == PROVISIONING_LOGGED_IN)
            {
                pairList.add(createBIPair("State", "LOGIN"));
            }
            else if (loginState == PROVISIONING_LOGGED_OUT)
            {
                pairList.add(createBIPair("State", "LOGOUT"));
            }
            else
            {
                pairList.add(createBIPair("State", "FAILURE"));
            }

            post(header, pairList);
        }
    }

    /**
     * Called by mAccountsChangeObserver with the account's numeric id and the name of its
     * push-mode enum.
     */
    public void reportPushMode(int accountId, String pushMode)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PUSHM", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("accountId", accountId));
            pairList.add(createBIPair("regMode", pushMode));
            post(header, pairList);
        }
    }

    /**
     * Sends a PSHTR event with the account id and the current and previous push servers.
     */
    public void reportPushServerTransit(String accountId, String previousServer, String currentServer)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PSHTR", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("accountid", accountId));
            pairList.add(createBIPair("currentServer", currentServer));
            pairList.add(createBIPair("previousServer", previousServer));
            post(header, pairList);
        }
    }

    /**
     * Sends a PUSHS event with the account id and the push status.
     */
    public void reportPushStatus(String accountId, String status)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PUSHS", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("accountid", accountId));
            pairList.add(createBIPair("STATUS", status));
            post(header, pairList);
        }
    }

    /**
     * The success flag goes out as the strings "true" or "false" rather than as a boolean pair.
     */
    public void reportPushTestStatus(int accountId, boolean success, String details)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("PUSHT", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("accountId", accountId));
            pairList.add(createBIPair("success", success ? TRUE : FALSE));
            pairList.add(createBIPair("reason", details));
            post(header, pairList);
        }
    }

    /**
     * Sends an RTCHG event with the ringtone name.
     */
    public void reportRingtoneChanged(String ringtone)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("RTCHG", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("RingTone", ringtone));
            post(header, pairList);
        }
    }

    /**
     * Sends a UICLK event naming the tapped target.
     */
    public void reportUIClick(String target)
    {
        // The target is logged in debug before the gate, so clicks are logged even when nothing is
        // posted.
        com.lanvino.common.util.Log.inDebug(TAG, target);
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("UICLK", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("Target", target));
            post(header, pairList);
        }
    }

    /**
     * Sends a WEARC event with the wearable count as an int pair.
     */
    public void reportWearableCount(int count)
    {
        if (!canReportBI())
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("WEARC", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("count", count));
            post(header, pairList);
        }
    }

    /**
     * Posts a BIOPT event with the new opt-in value when ShareAnonymousUsageData changes.
     */
    private void reportBIReportStatus(boolean status)
    {
        // Only mInitialized is checked, not the opt-in, so a change to opted out is still posted.
        if (!mInitialized)
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("BIOPT", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("optin", status ? TRUE : FALSE));
            post(header, pairList);
        }
    }

    /**
     * Tears down in order: sends CLBYE, detaches both observers, disables and destroys the SDK
     * handle, resets the druid and flag, and disposes the subscriptions and the ping timer.
     */
    public void closeBIEvent()
    {
        synchronized (mBIEventLock)
        {
            // If the feature is off, doInitialize never created the handle or attached observers,
            // so there is nothing to tear down.
            if (!mSettings.getBool(ESetting.FeatureBusinessIntel))
                return;

            Bundle bdl = new Bundle();
            bdl.putString("druid", mDruid);
            bdl.putLong("timestamp", System.currentTimeMillis());
            // Goes straight to report rather than through reportBIEvent, so the goodbye is posted
            // even before server info and is never queued. It must run before Disable and Destroy,
            // which end the handle.
            report("CLBYE", bdl);
            mAccounts.detachChangeObserver(mAccountsChangeObserver);
            mSettings.detachObserver(mSettingsObserver);
            mBIEventApi.Disable(mBIEventHandle);
            mBIEventApi.Destroy(mBIEventHandle);

            // Clearing the flag and druid makes later gated calls drop their events and later
            // reportBIEvent calls queue theirs.
            mInitialized = false;
            mDruid = "";
            mDisposables.dispose();
        }
    }

    /**
     * Posts a BAOPT event when the biometric-authentication setting changes, with type "Touch";
     * like the opt-in event, it checks only mInitialized.
     */
    private void reportTouchIdSettingStatus(boolean status)
    {
        if (!mInitialized)
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("BAOPT", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("optin", status ? TRUE : FALSE));
            pairList.add(createBIPair("type", "Touch"));
            post(header, pairList);
        }
    }

    /**
     * Posts a BALOG event with the biometric login result and type "Touch". It checks only
     * mInitialized, not the opt-in.
     */
    public void reportTouchIdLogin(boolean status)
    {
        if (!mInitialized)
            return;
        synchronized (mBIEventLock)
        {
            BIEventHeader header = createHeader("BALOG", System.currentTimeMillis());
            ArrayList<BIPair> pairList = new ArrayList<BIPair>();
            pairList.add(createBIPair("success", status ? TRUE : FALSE));
            pairList.add(createBIPair("type", "Touch"));
            post(header, pairList);
        }
    }

    private static class LazyHolder
    {
        /**
         * The JVM initializes this holder class once, on the first get() call, so exactly one
         * instance is created without explicit locking.
         */
        static final BIAnalytics mInstance = new BIAnalytics();
    }

}
