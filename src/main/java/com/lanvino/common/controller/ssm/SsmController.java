/*
 * Polls a configured server for service messages on a main-thread Handler and tracks whether the
 * newest message has been read. A self-reposting SsmRunnable calls performCheck, which runs
 * queryServer and SsmUtils.parseJson on an AsyncTask worker thread. The parsed list goes to
 * resolveCurrentMessageId on the main thread, which picks the highest message id, builds the
 * announcement link and notifies observers. scheduleCheck either posts the runnable or sets a
 * queued flag when network, mobile-data rules or the phone-state permission block it. Settings
 * changes, reconnection and tablet foreground/background transitions restart or cancel the
 * schedule, and the read state persists as LastSsmMessageId.
 */
package com.lanvino.common.controller.ssm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * This controller takes over the query of the server for SSM messages and firing
 * SSM events throughout the application core. Also, if SSM service is enabled
 * for this instance, it schedules the query with a predefined interval
 * basically for the duration of the application's life.
 */
public class SsmController implements ISettingsObserver, INetworkObserver {

    /**
     * The <strong>query URL</strong> takes the SSM query server URL and appends the following data to it:<br/>
     * <ul>
     * <li><em>platform</em>, always 'android'</li>
     * <li><em>last_read_id</em>, the ID of the last message read by the user</li>
     * <li><em>locale</em>, the current user's locale e.g. 'en_US'</li>
     * <li><em>build_stamp</em>, the application build revision</li>
     * <li><em>uuid</em>, the hash of the unique identifier of the device the application's
     * currently running on</li>
     * <li><em>sip_hash</em>, the MD5 hash of the user name and domain of the first SIP account</li>
     * </ul>
     * <p/>
     * <strong>The reply</strong> is formatted as a JSON array which contains JSON objects
     * representing the individual content messages, making use of the following two fields:<br/>
     * <ul>
     * <li><em>messageId</em> the ID of the message</li>
     * <li><em>contentURL</em> the path to the content, resolved against the SSM base server URL</li>
     * </ul>
     */
    private static final String TAG = "SsmController";
    /**
     * Used for both the connect timeout and the read timeout of each query.
     */
    private static final int THIRTY_SECONDS = 30_000; // in ms
    private static final String SSM_DEBUG = "SsmController-DEBUG";

    /**
     * Only changes to these settings reach onSettingsChanged. The set is registered in the
     * constructor.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.SsmEnabled, ESetting.SsmQueryServerUrl, ESetting
            .SsmCheckInterval, ESetting.SsmBaseServerUrl);

    /**
     * The subscription to foreground/background changes. It is disposed in destroy.
     */
    private final Disposable mBackgroundOrForegroundObservableDisposable;

    /**
     * Set only from the SsmEnabled setting and used only to detect changes in onSettingsChanged.
     * areSimplifiedServiceMessagesEnabled reads the setting itself.
     */
    private boolean mEnabled;
    /**
     * Fallback kept whenever the SsmCheckInterval setting reads 0. In seconds, as scheduleCheck
     * and SsmRunnable use it.
     */
    private int mSsmCheckInterval = (int) TimeUnit.MINUTES.toSeconds(1);
    /**
     * Starts as the persisted last-read id and becomes the highest id from the latest response
     * once it differs from the persisted one. setAnnouncementRead(true) writes it back.
     */
    private int mCurrentAnnouncementId;

    /**
     * Full content URL of the newest message, or empty once a response has no usable message. It
     * stays null until the first response is resolved.
     */
    private String mCurrentAnnouncementLink;
    private String mSsmQueryServerUrl;

    /**
     * Starts true so nothing counts as unread before the first response.
     */
    private boolean mAnnouncementRead = true;
    private boolean mAnnouncementAvailable;
    /**
     * While true, scheduleCheck posts the runnable at once instead of waiting for the rest of the
     * interval. onNetworkConnected sets it again.
     */
    private boolean mFirstRun = true;

    @NonNull
    private final Context mContext;

    /**
     * Set when scheduleCheck could not start because of network, mobile-data or permission limits.
     * It is cleared only in onNetworkConnected, which then reschedules.
     */
    private boolean mQueued;
    /**
     * Written by queryServer and read and reset by doInBackground on the same worker thread, right
     * after the query returns.
     */
    private boolean mHttpRequestError;
    /**
     * Timer value of the last check. scheduleCheck subtracts it from the current timer to decide
     * how long to wait.
     */
    protected int mLastCheckTime;

    private AsyncTask<Void, Void, List<SsmMessage>> mCheckerAsyncTask;
    private SsmRunnable mSsmRunnable;

    private IAccounts mAccountsCtrl;
    private Settings mSettingsCtrl;
    private Handler mHandler;
    private NetworkModule mNetworkModule;
    /**
     * Observers are notified through this delegate and reached by callers through getObservable.
     */
    private SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<>();

    public SsmController(
            @NonNull Context context,
            Settings settingsCtrl,
            IAccounts accountsCtrl,
            NetworkModule networkModule) {

        this.mContext = context;

        /*
		 * get the controllers and services we need
		 */
        mSettingsCtrl = settingsCtrl;
        // The handler is bound to the main looper, so SsmRunnable, and with it each performCheck
        // call, runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Only the settings in mObservedSettings trigger onSettingsChanged.
        mSettingsCtrl.attachWeakObserver(this, mObservedSettings);

        /*
		 * now let's read all the relevant setting values
		 */
        mEnabled = mSettingsCtrl.getBool(ESetting.SsmEnabled);
        mSsmQueryServerUrl = mSettingsCtrl.getStr(ESetting.SsmQueryServerUrl);
        int checkInterval = mSettingsCtrl.getInt(ESetting.SsmCheckInterval);
        // A stored interval of 0 keeps the one-minute fallback, so the interval is 60 seconds
        // unless a nonzero value is set.
        mSsmCheckInterval = checkInterval == 0 ? mSsmCheckInterval : checkInterval;
        // Seeding from the persisted last-read id means a server reply whose highest id equals it
        // is not shown as new.
        mCurrentAnnouncementId = mSettingsCtrl.getInt(ESetting.LastSsmMessageId);

        if (ClientConfig.get().isDebugMode()) {
            Log.d(SSM_DEBUG, String.valueOf(mEnabled));
            Log.d(SSM_DEBUG, String.valueOf(mSsmQueryServerUrl));
            Log.d(SSM_DEBUG, String.valueOf(mSsmCheckInterval));
        }

        mNetworkModule = networkModule;
        mNetworkModule.attachWeakObserver(this);

        mAccountsCtrl = accountsCtrl;

        /*
		 * on tablet builds running in the foreground, initiate the scheduler
		 * provided the service is activated
		 */
        if(Utils.Build.isTabletBuild(mContext) && !isAppInBackground()) {
            // scheduleCheck itself still returns without doing anything unless
            // areSimplifiedServiceMessagesEnabled holds.
            scheduleCheck();
        }
        // A subscription error goes to CrashInDebug instead of being thrown. Foreground and
        // background states are handled as they arrive.
        mBackgroundOrForegroundObservableDisposable = BackgroundOrForegroundObservable.INSTANCE.getObservable()
                .subscribe(this::handleBackgroundForegroundChanges,
                           throwable -> CrashInDebug.with(TAG, throwable));
    }

    /**
     * Emits the same SsmUpdate(0) event as fireSsmUpdate, so observers cannot tell a read change
     * from a new response.
     */
    private void fireSsmMessageRead() {
        Log.d(TAG, "Firing an SSM message read event.");
        notifyObserver(observer -> observer.onSsmUpdate(new SsmUpdate(0)));
    }

    private void fireSsmUpdate() {
        Log.d(TAG, "Firing a new SSM update event.");

        notifyObserver(observer -> observer.onSsmUpdate(new SsmUpdate(0)));
    }

    /**
     * Locale.toString gives the language_COUNTRY form sent as the locale parameter. Any failure
     * falls back to en_US.
     */
    private String getCurrentLocale() {
        try {
            return AndroidUtils.getCurrentLocale(mContext).toString();
        } catch (Exception e) {
            Log.e(TAG, "An error has occurred while retrieving the " +
                    "current localed. Defaulting to en_US.");
            return "en_US";
        }
    }

    /**
     * Hashes the first account of type Sip found in account-list order, as "sip_" + user name +
     * "@" + domain + "_hash". The fixed fallback hash is returned when there is no SIP account or
     * when anything here throws, including the MD5 lookup.
     */
    private String getSipHash() {
        try {
            List<Account> accounts = mAccountsCtrl.getAccounts();
            Account sipAccount = null;

            for (Account account : accounts) {
                if (account.getType() == EAccountType.Sip) {
                    sipAccount = account;
                    break;
                }
            }

            if (sipAccount == null) {
                Log.d(TAG, "No accounts are available. Using default SIP hash.");
                return "4c539a5743455f5dac62ae0b983ca174";
            } else {
                String hashSource = "sip_" + sipAccount.getStr(EAccountSetting.UserName) + "@" +
                        sipAccount.getStr(EAccountSetting.Domain) + "_hash";
                return md5Hash(hashSource);
            }
        } catch (Exception e) {
            Log.w(TAG, "An error has occurred while retrieving the SIP hash. Using default.", e);
            return "4c539a5743455f5dac62ae0b983ca174";
        }
    }

    /**
     * The device id is already hashed by the utility, so it is sent as is in the uuid parameter.
     */
    private String getUuid() {
        return Utils.System.getHashedDeviceId(mContext);
    }

    /**
     * On tablet builds, returning to the foreground schedules checks and going to the background
     * cancels them, as the constructor schedules them only in the foreground.
     */
    private void handleBackgroundForegroundChanges(BackgroundOrForegroundState state) {
        // Both branches apply only to tablet builds. Phone builds never react to these
        // transitions.
        if (state == BackgroundOrForegroundState.Foreground && Utils.Build.isTabletBuild(mContext)) {
            scheduleCheck();
        }
        if (state == BackgroundOrForegroundState.Background && Utils.Build.isTabletBuild(mContext)) {
            // Cancelling leaves mFirstRun and mLastCheckTime as they were. The next foreground
            // scheduleCheck therefore waits only for the rest of the interval.
            cancelAllOperations();
        }
    }

    private boolean isAppInBackground() {
        BackgroundOrForegroundState currentState = BackgroundOrForegroundObservable.INSTANCE.getCurrentState();
        return currentState == BackgroundOrForegroundState.Background;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, two
     * characters per byte, 32 characters in all.
     */
    private String md5Hash(String hashSource) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digests = md.digest(hashSource.getBytes());
        StringBuilder sb = new StringBuilder();

        for (byte d : digests) {
            // OR-ing 0x100 forces three hex digits so the two kept characters carry a leading
            // zero. For example, byte 0x0A gives "10a" and then "0a".
            sb.append(Integer.toHexString((d & 0xFF) | 0x100).substring(1, 3));
        }

        return sb.toString();
    }

	private void notifyObserver(INotificationAction<IObserver> action) {
		mObservers.notifyObservers(action);
	}

    /**
     * Each call replaces mCheckerAsyncTask, so cancelAllOperations can cancel only the most recent
     * task.
     */
    @SuppressLint("StaticFieldLeak")
	private void performCheck() {
        mCheckerAsyncTask = new AsyncTask<Void, Void, List<SsmMessage>>() {
            @Override
            protected List<SsmMessage> doInBackground(Void... params) {
                // The name only labels the worker thread, for example in debugging output.
                Thread.currentThread().setName("SSM Checker Task");

                String serverResponse = queryServer();
                List<SsmMessage> response = null;

                // queryServer sets the error flag for a non-200 status, an empty query URL or an
                // exception. In that case the returned text is only logged and never parsed.
                if (!mHttpRequestError) {
                    // debugging purposes, logging the raw response received by the server
                    if (ClientConfig.get().isDebugMode()) {
                        Log.d(SSM_DEBUG, "Raw server response: " + serverResponse);
                    }

                    Log.d(TAG, "Parsing JSON data received from server.");
                    response = SsmUtils.parseJson(serverResponse);
                } else {
                    Log.d(TAG, "Error stream received:\n" + serverResponse);
                    // Reset here so the next check starts without a stale error.
                    mHttpRequestError = false;
                }

                // Stays null after an error. onPostExecute turns null into an empty list.
                return response;
            }

            @Override
            protected void onPostExecute(List<SsmMessage> serverResponse) {
                super.onPostExecute(serverResponse);
                List<SsmMessage> messages = serverResponse;

                // An empty list sends resolveCurrentMessageId down its no-messages path, so a
                // failed request also hides the announcement and marks it read.
                if (messages == null) {
                    messages = new ArrayList<>();
                }

                if (ClientConfig.get().isDebugMode()) {
                    Log.d(SSM_DEBUG, "SSM server response: " + messages);
                }

                resolveCurrentMessageId(messages);
            }
        }.execute();
    }

    /**
     * Builds the query URL, performs a GET-style request and returns the body. On a non-200 status
     * it returns the error stream, and on an exception it returns a fixed message. Exceptions are
     * caught here, so the caller learns of failure only through mHttpRequestError.
     */
    private String queryServer() {
        Log.d(TAG, "Querying SSM server for messages.");

        CpcHttpConnection connection = null;
        BufferedInputStream bis;
        String lastReadMessageId;
        String result;

        try {
            // Reads the persisted id instead of mCurrentAnnouncementId, so an unread newer message
            // is not reported as read.
            lastReadMessageId = String.valueOf(mSettingsCtrl.getInt(ESetting.LastSsmMessageId));
            Log.d(TAG, "Current message ID is " + lastReadMessageId);
            // Each value is URL-encoded as UTF-8 and appended as a query string, which the server
            // URL must not already contain.
            String parameters = String.format("?platform=%s&last_read_id=%s&locale=%s&build_stamp=%s&uuid=%s&sip_hash=%s",
                                              URLEncoder.encode("android", "UTF-8"),
                                              URLEncoder.encode(lastReadMessageId, "UTF-8"),
                                              URLEncoder.encode(getCurrentLocale(), "UTF-8"),
                                              URLEncoder.encode(Utils.Build.getRevision(mContext), "UTF-8"),
                                              URLEncoder.encode(getUuid(), "UTF-8"),
                                              URLEncoder.encode(getSipHash(), "UTF-8"));

            // A configured but empty URL is reported as an error without any network call.
            if (mSsmQueryServerUrl != null && mSsmQueryServerUrl.isEmpty()) {
                Log.e(TAG, "SsmQueryServerUrl is empty while SSM feature is enabled, this should never happen");
                mHttpRequestError = true;
                return "Exception while communicating with the server. SsmQueryServerUrl is empty";
            }

            String requestString = mSsmQueryServerUrl + parameters;
            URL requestUrl = new URL(requestString);
            if (ClientConfig.get().isDebugMode()) {
                Log.d(SSM_DEBUG, "Sending request with URL string: " + requestString +
                        ", URL object is: " + requestUrl);
            }

            // The connection is created through the shared factory instead of opening the URL
            // directly.
            connection = Factories.getHttpClientFactory().newHttpConnection(requestUrl);
            connection.setConnectTimeout(THIRTY_SECONDS);
            connection.setReadTimeout(THIRTY_SECONDS);

            // Reading the response code sends the request. Timeouts or connection failures throw
            // here and land in the catch below.
            int statusCode = connection.getResponseCode();

            if (statusCode == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "Received status OK from server");
                bis = new BufferedInputStream(connection.getInputStream());
            } else {
                Log.d(TAG, "Status received is not OK. Received " + statusCode);
                mHttpRequestError = true;
                // The error body is still read and returned so doInBackground can log it.
                bis = new BufferedInputStream(connection.getErrorStream());
            }

            result = SsmUtils.convertStreamToString(bis);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while fetching response from SSM server.", e);
            result = "Exception while communicating with the server. " +
                    "Look for exception above this line in the log.";

            mHttpRequestError = true;
        }finally {
            // The connection is released even when reading failed.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Called by SsmRunnable after each check, so the interval math in scheduleCheck measures from
     * the last real check.
     */
    private void resetElapsedTime() {
        mLastCheckTime = (int) Math.floor(Utils.getTimer());
    }

    /**
     * Picks the newest message and compares its id with the persisted last-read id. It updates
     * availability and the link, then notifies observers. An empty list clears the link and marks
     * everything read.
     */
    private void resolveCurrentMessageId(List<SsmMessage> serverResponse) {
        Log.d(TAG, "Updating current message status.");

        if (!serverResponse.isEmpty()) {
            SsmMessage currentMessage = SsmUtils.findMessageWithHighestId(serverResponse);

            // For example, with stored id 5 and highest id 7, the current id becomes 7 and the
            // announcement is unread. With 7 stored, the read state is left as it was.
            if (mSettingsCtrl.getInt(ESetting.LastSsmMessageId) != currentMessage.getMessageId()) {
                Log.d(TAG, "Current SSM message ID differs from the last one. Setting new SSM " +
                        "message ID internally.");
                mCurrentAnnouncementId = currentMessage.getMessageId();
                // This fires an event before the link and availability are updated. The
                // fireSsmUpdate at the end reports the final state.
                setAnnouncementRead(false);
            } else {
                Log.d(TAG, "Current SSM message ID is the same as the latest one from the server.");
            }

            try {
                String baseSsmUrl = mSettingsCtrl.getStr(ESetting.SsmBaseServerUrl);
                String relativePath = currentMessage.getContentUrl();

                // Without the trailing slash, URL resolution would replace the last path segment
                // of the base instead of appending to it.
                if (!baseSsmUrl.endsWith("/")) {
                    baseSsmUrl += "/";
                }

                Log.d(SSM_DEBUG, "resolveCurrentMessageId - baseSsmUrl=" + baseSsmUrl);
                Log.d(SSM_DEBUG, "resolveCurrentMessageId - relativePath=" + relativePath);

                // Prefixing "." makes a leading-slash path resolve under the base path. With base
                // ".../ssm/" and path "/m/1", the link is ".../ssm/m/1" rather than "/m/1" at the
                // host root.
                mCurrentAnnouncementLink = new URL(new URL(baseSsmUrl), "." + relativePath).toString();
                mAnnouncementAvailable = true;

                Log.d(SSM_DEBUG, "Current message announcement link is " + mCurrentAnnouncementLink);
            } catch (MalformedURLException e) {
                Log.e(TAG, "Parsing of URL failed. No SSM link available", e);
                mAnnouncementAvailable = false;
                mCurrentAnnouncementLink = "";
            }
        } else {
            Log.d(TAG, "No messages retrieved from the server. Hiding announcements.");
            mAnnouncementAvailable = false;
            mCurrentAnnouncementLink = "";

            // Persists the unchanged mCurrentAnnouncementId as the last-read id.
            setAnnouncementRead(true);
        }

        fireSsmUpdate();
    }

    /**
     * This method checks if the simplified service messages feature is available and enabled,
     * and whether the app runs under the Google Play license.
     *
     * @return <strong>true</strong>, if the SSM feature is active, the SSM service is enabled and
     * the app's base license type is the Android Market one. <strong>False</strong>, if any of the
     * previously described conditions has not been met, and the SSM service won't run.
     */
    public boolean areSimplifiedServiceMessagesEnabled() {
        // All three must hold. The license type check limits the feature to the Android Market
        // base license.
        return mSettingsCtrl.getBool(ESetting.FeatureSimplifiedServiceMessages)
                && mSettingsCtrl.getBool(ESetting.SsmEnabled)
                && LicenseUtil.getAppBaseLicenseType(mContext) == EBaseLicenseType.eAndroidMarket;
    }

    /**
     * Removes the posted runnable chain and interrupts any running check. A check already finished
     * but not yet delivered to onPostExecute is not delivered once cancelled.
     */
    public void cancelAllOperations() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mSsmRunnable);
        }

        if (mCheckerAsyncTask != null) {
            mCheckerAsyncTask.cancel(true);
        }
    }

    /**
     * Stops future checks and unsubscribes from network and foreground/background events. A
     * running AsyncTask is not cancelled here.
     */
    public void destroy() {
        Log.d(TAG, "Destroying controller. Removing runnables from handler.");

        mHandler.removeCallbacks(mSsmRunnable);
        mNetworkModule.detachObserver(this);
        if (mBackgroundOrForegroundObservableDisposable != null){
            mBackgroundOrForegroundObservableDisposable.dispose();
        }
    }

    public String getCurrentAnnouncementLink() {
        return mCurrentAnnouncementLink;
    }

    public IObservable<IObserver> getObservable() {
        return mObservers;
    }

    public boolean isAnnouncementAvailable() {
        return mAnnouncementAvailable;
    }

    /**
     * With no announcement available, the message counts as read whatever mAnnouncementRead holds.
     */
    public boolean isAnnouncementRead() {
        return !isAnnouncementAvailable() || mAnnouncementRead;
    }

    @Override
    public void onNetworkConnected(
            @NotNull ENetworkType type,
            @NotNull EMobileType mobileType) {

        // The Allow3gCall setting also governs whether service-message checks may use mobile data.
        boolean allow3g = mSettingsCtrl.getBool(ESetting.Allow3gCall);
        boolean is3gProhibited = type == ENetworkType.MOBILE && !allow3g;
        boolean canSwitch = !is3gProhibited;
        // Only a previously blocked schedule is resumed. Resetting mFirstRun makes the resumed
        // check run immediately.
        if (mQueued && canSwitch) {
            mFirstRun = true;
            mQueued = false;
            scheduleCheck();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        // Not needed
    }

    /**
     * Rereads all observed settings on any notification. The timer restarts only if the enabled
     * flag, query URL or interval changed.
     */
    @Override
    public void onSettingsChanged(Set<ESetting> settings) {
        Log.d(TAG, "SSM settings have been changed");

        boolean ssmEnabled = mSettingsCtrl.getBool(ESetting.SsmEnabled);
        String queryServerUrl = mSettingsCtrl.getStr(ESetting.SsmQueryServerUrl);
        int ssmCheckInterval = mSettingsCtrl.getInt(ESetting.SsmCheckInterval);
        String baseServerUrl = mSettingsCtrl.getStr(ESetting.SsmBaseServerUrl);

        Log.d(SSM_DEBUG, "ssmEnabled=" + String.valueOf(ssmEnabled));
        Log.d(SSM_DEBUG, "baseServerUrl= " + baseServerUrl);
        Log.d(SSM_DEBUG, "queryServerUrl= " + queryServerUrl);
        Log.d(SSM_DEBUG, "SsmCheckInterval=" + String.valueOf(ssmCheckInterval));

        // The base server URL is not compared because resolveCurrentMessageId reads it fresh each
        // time. A stored interval of 0 never equals the kept fallback, so with 0 stored every
        // notification takes this branch.
        if (ssmEnabled != mEnabled ||
                !(queryServerUrl.equals(mSsmQueryServerUrl)) ||
                ssmCheckInterval != mSsmCheckInterval) {
            Log.d(TAG, "Settings differ from old ones. Applying changes and restarting the timer.");

            mEnabled = ssmEnabled;
            mSsmQueryServerUrl = queryServerUrl;
            mSsmCheckInterval = ssmCheckInterval == 0 ? mSsmCheckInterval : ssmCheckInterval;

            // Removes the old chain even when scheduleCheck then only queues or does nothing
            // because the feature is off.
            mHandler.removeCallbacks(mSsmRunnable);

            scheduleCheck();
        } else {
            Log.d(TAG, "No changes in new settings. Not doing anything.");
        }
    }

    /**
     * Starts periodic checks if the feature is enabled and the network, mobile-data setting and
     * phone-state permission allow it. Otherwise it marks the schedule queued for
     * onNetworkConnected.
     */
    public void scheduleCheck() {
        if (areSimplifiedServiceMessagesEnabled()) {
            Log.d(TAG, "SSM is enabled. Running SSM check.");

            if (ClientConfig.get().isDebugMode()) {
                Log.d(SSM_DEBUG, "Current check interval is " + mSsmCheckInterval);
            }

            boolean noNetwork = mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.NONE;
            boolean is3g = mNetworkModule.getConnectionType() == ENetworkType.MOBILE;
            boolean disallow3g = !mSettingsCtrl.getBool(ESetting.Allow3gCall);
            boolean prohibit = is3g && disallow3g;
            // The permission is checked by its raw Android name.
            boolean hasPermission = PermissionHandler.checkPermission(mContext, "android.permission.READ_PHONE_STATE");

            if (noNetwork || prohibit || !hasPermission) {
                // network not available, or mobile network not allowed, or no permission to read phone state
                mQueued = true;
            } else { // network is available, allowed and has permission to read phone state
                // Each branch below posts a new repeating runnable, so a chain still posted is
                // removed first, or both would query the server.
                mHandler.removeCallbacks(mSsmRunnable);
                if(mFirstRun) { // first run, check right away
                    mSsmRunnable = new SsmRunnable(this, mHandler, mSsmCheckInterval);
                    mHandler.post(mSsmRunnable);
                    mFirstRun = false;
                    // SsmRunnable also resets this after its check, so the value set here is soon
                    // overwritten.
                    mLastCheckTime = (int) Math.floor(Utils.getTimer());
                } else { // run in intervals or signal when timeout elapsed
                    // The timer difference is compared directly with the interval, which
                    // postDelayed scales by 1000 to milliseconds.
                    int currentTime = (int) Math.floor(Utils.getTimer());
                    int timeDiff = currentTime - mLastCheckTime;
                    if (ClientConfig.get().isDebugMode()) {
                        Log.d(SSM_DEBUG, String.format(Locale.getDefault(), "SSM check interval: %d, elapsed " + "time " +
                                        "since last " +
                                        "check" + ": %d", mSsmCheckInterval, timeDiff));
                    }
                    mSsmRunnable = new SsmRunnable(this, mHandler, mSsmCheckInterval);
                    // With an interval of 60 and 45 elapsed, the first run is delayed by (60 - 45)
                    // * 1000 = 15000 ms. With 60 or more elapsed, it runs at once.
                    if (timeDiff >= mSsmCheckInterval) {
                        mHandler.post(mSsmRunnable);
                    } else {
                        mHandler.postDelayed(mSsmRunnable, (mSsmCheckInterval - timeDiff) * 1000L);
                    }
                }
            }
        }
    }

    /**
     * Only marking as read persists the id. Marking unread changes just the in-memory flag.
     * Observers are notified either way.
     */
    public void setAnnouncementRead(boolean read) {
        mAnnouncementRead = read;

        if (read) {
            Log.d(TAG, "Current SSM message has been read. Setting last read ID to " +
                    mCurrentAnnouncementId + ".");

            mSettingsCtrl.set(ESetting.LastSsmMessageId, mCurrentAnnouncementId);
        }
        fireSsmMessageRead();
    }

    public interface IObserver {
        void onSsmUpdate(SsmUpdate event);
    }

    /**
     * Periodic check runnable. It holds only weak references to the controller and the handler,
     * and reposts itself with the given interval as long as both are still available.
     */
    private static class SsmRunnable implements Runnable {
        /**
         * Weak references let the controller and handler be collected. Once either is gone, run
         * does nothing and the chain ends.
         */
        private WeakReference<SsmController> mSsmControllerWeakReference;
        private WeakReference<Handler> mRunnableHandler;
        private int mInterval;

        SsmRunnable(SsmController controller, Handler runnableHandler, int interval) {
            this.mSsmControllerWeakReference = new WeakReference<>(controller);
            this.mRunnableHandler = new WeakReference<>(runnableHandler);
            this.mInterval = interval;
        }

        @Override
        public void run() {
            // The controller is checked here but fetched again in each following line.
            if (mSsmControllerWeakReference.get() != null && mRunnableHandler.get() != null) {
                mSsmControllerWeakReference.get().performCheck();
                mSsmControllerWeakReference.get().resetElapsedTime();
                // The reposted delay uses the interval captured at construction. A changed
                // interval takes effect only when scheduleCheck builds a new runnable.
                mRunnableHandler.get().postDelayed(this, (mInterval * 1000L));
            }
        }
    }
}
