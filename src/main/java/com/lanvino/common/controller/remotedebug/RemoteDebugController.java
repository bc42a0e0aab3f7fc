/*
 * Runs a remote debugging session that the help desk side can drive. start() launches an HTTP POST
 * authentication on a background thread, using configured credentials and device identifiers. A
 * JSESSIONID cookie from that reply is sent as a header when the WebSocket is opened, and this
 * object is the socket's listener. On connect it sends an "init" request. Each incoming text
 * message then goes to the first registered command that accepts it, or gets an error reply, and
 * the handling runs on a fresh thread. Phone, recording and network-quality events become text
 * responses, but only while both the socket and the console session are up. Connection status
 * changes are recorded in mCurrentConnectionStatus and passed to the observers.
 */
package com.lanvino.common.controller.remotedebug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.phone.CallRecordingStateChanged;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.remotedebug.command.AppCommand;
import com.lanvino.common.controller.remotedebug.command.CallCommand;
import com.lanvino.common.controller.remotedebug.command.ConfigCommand;
import com.lanvino.common.controller.remotedebug.command.InitCommand;
import com.lanvino.common.controller.remotedebug.command.LogCommand;
import com.lanvino.common.controller.remotedebug.command.PingCommand;
import com.lanvino.common.controller.remotedebug.command.RemoteDebugCommand;
import com.lanvino.common.controller.remotedebug.command.SnapshotCommand;
import com.lanvino.common.controller.remotedebug.command.SystemCommand;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.codebutler.android_websockets.WebSocketClient;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Audio;

import io.reactivex.disposables.Disposable;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object plays three roles: listener for the socket it creates itself, settings observer for
 * the remote debug feature flag and the provisioning state, and the actions interface that every
 * command receives as "this".
 */
public class RemoteDebugController implements IRemoteDebugCtrlActions, WebSocketClient.Listener, ISettingsObserver {
    private static final String TAG = "RemoteDebugController";
    private static final String INIT_COMMAND = "init";
    private static final String JSESSIONID_KEY = "JSESSIONID";
    /**
     * Milliseconds per second; startConnectionTimer multiplies its seconds argument by this to get
     * the Timer delay.
     */
    private static final int SECOND = 1000;

    private final Context mContext;
    private final IAccounts mAccounts;
    private final PhoneController mPhoneController;
    private SipStackManager mSipStackManager;

    private Settings mSettingsController;
    /**
     * Written by fireOnStatusChanged, and also directly by start(), which sets CONNECTING without
     * notifying observers.
     */
    private EHdaConnectionStatus mCurrentConnectionStatus = EHdaConnectionStatus.DISCONNECTED;
    /**
     * Tracks the socket itself: set in onConnect, cleared in onDisconnect, onError and reset.
     * mConnectedToConsole is separate and only follows statusChanged.
     */
    private boolean mConnected;
    /**
     * Remembers whether "poor-network-quality true" was the last value sent, so that each crossing
     * of the threshold is reported once.
     */
    private boolean mPoorNetworkQualityShown;
    private boolean mConnectedToConsole;
    /**
     * Set by the first appExit and not cleared anywhere in this class, so the exit listener is
     * notified at most once per instance.
     */
    private boolean mAppExitCommandScheduled;
    /**
     * Keeps start() from launching a second authentication thread. Because reset clears it, an
     * authentication still in flight treats its result as cancelled.
     */
    private boolean mOngoingHttpAuthentication;
    /**
     * Created by startConnectionTimer and cancelled by disconnect, through purgeConnectionTimer.
     */
    private Timer mConnectionTimer;

    /**
     * Order matters, because getCommand returns the first command whose check accepts the message.
     * initialize fills the list and reset empties it.
     */
    private final List<RemoteDebugCommand> mCommands = new ArrayList<>();
    private WebSocketClient mSocket;
    private String mLastReferenceId = "";
    /**
     * reset always leaves two fresh helpers here. The phone listener pairs helper i with call i of
     * the phone controller's call list, so each slot keeps its own previous phone state between
     * events.
     */
    private final ArrayList<RemoteDebugCallData> mRemoteDebugCallDataList = new ArrayList<>();
    private SyncObservableDelegate<IRemoteDebugCtrlObserver> mObservableDelegate = new SyncObservableDelegate<>();
    /**
     * One shared instance. The audio handler overwrites its values, and
     * getMicrophoneAndSpeakerLevel hands out the same object rather than a snapshot.
     */
    private MicrophoneAndSpeakerLevel mMicrophoneAndSpeakerLevel = new MicrophoneAndSpeakerLevel();
    /**
     * Attached by initialize only when the feature is enabled, and detached by reset and destroy.
     * Each callback stays silent unless both the socket and the console session are connected.
     */
    private final PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {
        @Override
        public void onCallRecordingStateChanged(@NonNull CallRecordingStateChanged state) {
            if (isConnected() && isConnectedToConsole() && state == CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED) {
                // Whether turning recording off is currently possible is taken as the sign that
                // recording is on.
                boolean isRecordingOn = mPhoneController.isTurnOffRecordingPossible();

                try {
                    sendResponseNewThread("\nrecording" + (isRecordingOn ? " in progress" : " stopped"));
                } catch (RemoteDebugException e) {
                    Log.w(TAG, "", e);
                }
            }
        }

        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState eState) {
            if (isConnected() && isConnectedToConsole()) {
                String response = null;
                // Works on a copy, so the loop below is not affected if the controller's list
                // changes while it runs.
                ArrayList<CallData> callData = mPhoneController.getCallListCopy();

                for (int i = 0; i < callData.size(); ++i) {
                    RemoteDebugCallData callDataHelper = mRemoteDebugCallDataList.get(i);
                    callDataHelper.update(callData.get(i), eState);
                    // the last non-empty status among the calls is the one sent
                    String callResponse = callDataHelper.getStatus();
                    if (!TextUtils.isEmpty(callResponse)) {
                        response = callResponse;
                    }
                }

                // Null when no helper produced text, for example when a state was repeated without
                // a transition; then nothing is sent.
                if (response != null) {
                    try {
                        sendResponseNewThread(response);
                    } catch (RemoteDebugException e) {
                        Log.w(TAG, "", e);
                    }
                }
            }
        }

        @Override
        public void onPoorNetworkQuality(boolean bellowThreshold) {
            if (isConnected() && isConnectedToConsole()) {
                try {
                    // Example: callbacks reporting true, true, false send "true" once and then
                    // "false" once. The middle callback changes nothing.
                    if (!mPoorNetworkQualityShown && bellowThreshold) {
                        sendResponse("poor-network-quality true");
                        mPoorNetworkQualityShown = true;
                    } else if (mPoorNetworkQualityShown && !bellowThreshold){
                        sendResponse("poor-network-quality false");
                        mPoorNetworkQualityShown = false;
                    }
                } catch (RemoteDebugException e) {
                    Log.w(TAG, "", e);
                }
            }
        }
    };

    /**
     * Registered in the SIP stack subscription and removed in destroy; it only copies the input
     * and output device levels.
     */
    private SipAudioHandler mSipAudioHandler = new SipAudioHandler.SipAudioHandlerAdapter() {
        @Override
        public void onAudioDeviceLevelChangeEvent(SipAudio audio, Audio.AudioEvents.AudioDeviceLevelChangeEvent event) {
            mMicrophoneAndSpeakerLevel.update(event.getInputDeviceLevel(), event.getOutputDeviceLevel());
        }
    };
    private final Disposable mDisposable;
    private HdaAppExitCommandListener mHdaAppExitCommandListener;


    /**
     * The constructor does not call initialize itself. The command list is built when the SIP
     * stack observable emits or one of the two watched settings changes.
     */
    public RemoteDebugController(@NonNull Context context, Settings settings, IAccounts accounts, PhoneController phoneController) {
        mContext = context;
        mAccounts = accounts;
        mPhoneController = phoneController;
        mSettingsController = settings;
        mSettingsController.attachWeakObserver(this, EnumSet.of(ESetting.FeatureRemoteDebug, ESetting.ProvisioningState));

        // Every emitted SipStackManager causes a forced re-initialize, so CallCommand, which needs
        // the stack, is added from then on. Subscription errors go to CrashInDebug.
        mDisposable = SipStackManagerInstanceObservable.getObservable()
                .subscribe(sipNativeFacade -> {
                    mSipStackManager = sipNativeFacade;
                    initialize(true);
                    SipAudioAndroid sipAudioAndroid = SipAudioAndroid.get(sipNativeFacade.getSipPhone());
                    sipAudioAndroid.addHandler(mSipAudioHandler);
                }, e -> CrashInDebug.with(TAG, e));
    }

    /**
     * Stores the status before notifying, so observers that call getCurrentConnectionStatus see
     * the new value. It leaves mConnectedToConsole alone; statusChanged is the path that updates
     * that flag.
     */
    private void fireOnStatusChanged(RemoteDebugStatusMessage statusMessage, EHdaConnectionStatus status) {
        mCurrentConnectionStatus = status;
        mObservableDelegate.notifyObservers(observer -> {
            observer.onStatusChanged(statusMessage, status);
        });
    }

    /**
     * Returns null for empty content or when no command accepts the message. onMessage then
     * replies "No such command".
     */
    private RemoteDebugCommand getCommand(RemoteDebugMessage rdm) {
        if (!TextUtils.isEmpty(rdm.getContent())) {
            for (RemoteDebugCommand cc: mCommands) {
                if (cc.check(rdm)) {
                    Log.d(TAG, "Received command: " + rdm.getContent());
                    return cc;
                }
            }
        }
        return null;
    }

    /**
     * Empty unless the console session had been reached. Callers read it before statusChanged
     * clears mConnectedToConsole, so it reflects the state just before the disconnect.
     */
    private String getRemoteDisconnectedMessageText() {
        String msg = "";
        if (mConnectedToConsole)
        {
            msg = mContext.getString(R.string.tRemoteDebugDisconnected);
        }
        return msg;
    }

    /**
     * Example: "REASON_SSL" or "REASON_REMOTE_DISCONNECT" maps to DISCONNECTED_REMOTELY, and any
     * other reason string maps to plain DISCONNECTED.
     */
    private EHdaConnectionStatus getStatusByReason(String reason) {
        switch (reason) {
            case "REASON_REMOTE_DISCONNECT":
            case "REASON_SSL":
                return EHdaConnectionStatus.DISCONNECTED_REMOTELY;
            default:
                return EHdaConnectionStatus.DISCONNECTED;
        }
    }

    /**
     * Runs on the thread started by start(). Every outcome that is not cancelled ends in either
     * startWebSocket or an UNAUTHORIZED or ERROR status sent to observers.
     */
    @SuppressLint("HardwareIds")
    private void httpAuthentication() {
        CpcHttpConnection httpConnection = null;
        try {
            Log.d(TAG, "Attempting HTTP authentication");
            String urlPath = mSettingsController.getStr(ESetting.RemoteDebugAuthUrl);
            String authUser = mSettingsController.getStr(ESetting.RemoteDebugAuthUser);
            String authPassword = mSettingsController.getStr(ESetting.RemoteDebugAuthPassword);
            // The setting is in seconds, so a value of 30 becomes a 30000 ms timeout.
            int timeout = mSettingsController.getInt(ESetting.RemoteDebugAuthTimeout) * 1000;
            String userAgent = LocalString.getBrandedString(mContext, mSettingsController.getStr(ESetting.HttpUserAgent));

            // Prepare the query string
            HashMap<String, String> parameters = new HashMap<>(3);
            String user = mSettingsController.getStr(ESetting.ProvisioningUsername);
            parameters.put("user", user);
            String spid = mSettingsController.getStr(ESetting.ProvisioningSPID);
            parameters.put("spid", spid);
            // The device's Android ID is sent as the "device" parameter next to the provisioning
            // user and SPID.
            String androidId = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            parameters.put("device", androidId);

            // Parameters are encoded as ISO-8859-1 and passed, together with the POST method, to
            // handleHttpAuthentication.
            String queryString = HttpBasicUtility.getQuery(parameters, "ISO-8859-1");
            URL url = new URL(urlPath);
            httpConnection = Factories.getHttpClientFactory().newHttpConnection(url);

            // The returned connection replaces the original, so the finally block disconnects
            // whichever connection was actually used.
            httpConnection = HttpBasicUtility.handleHttpAuthentication(httpConnection, authUser, authPassword, "POST", timeout, userAgent, false, true, queryString);
            int responseCode = httpConnection.getResponseCode();

            // If reset ran while the request was pending, the flag is already false: the response
            // is dropped and no status is reported.
            if (mOngoingHttpAuthentication) {
                String unauthorizedMessage = mContext.getString(R.string.tRemoteDebugUnauthorized);

                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK: {
                        Log.d(TAG, "HTTP authentication is OK");
                        // check JSESSIONID cookie is present
                        String jsessionid = "";
                        List<CpcHttpConnection.CpcCookie> cookies = httpConnection.getCookies();
                        Log.d(TAG, "The number of cookies for the current session = " + cookies.size());
                        // Expired cookies are skipped. If several unexpired JSESSIONID cookies
                        // exist, the last one in the list wins.
                        for (CpcHttpConnection.CpcCookie cookie: cookies) {
                            Log.d(TAG, "Cookie: name = " + cookie.getName() + ", hasExpired = " + cookie.hasExpired());
                            if (!cookie.hasExpired()) {
                                if (cookie.getName().equals(JSESSIONID_KEY)) {
                                    jsessionid = cookie.getValue();
                                }
                            }
                        }
                        // A 200 response without a usable session cookie is still reported as
                        // UNAUTHORIZED.
                        if (!TextUtils.isEmpty(jsessionid)) {
                            Log.d(TAG, "Valid cookie found");
                            startWebSocket(jsessionid);
                        } else {
                            Log.w(TAG, "Valid JSESSIONID not found.");
                            fireOnStatusChanged(new RemoteDebugStatusMessage(mContext, unauthorizedMessage,false), EHdaConnectionStatus.UNAUTHORIZED);
                        }
                        break;
                    }

                    case HttpURLConnection.HTTP_UNAUTHORIZED: {
                        Log.i(TAG, "Received response code Unauthorized");
                        fireOnStatusChanged(new RemoteDebugStatusMessage(mContext, unauthorizedMessage, false), EHdaConnectionStatus.UNAUTHORIZED);
                        break;
                    }

                    default: {
                        Log.i(TAG, "Received response code " + responseCode);
                        // Other codes show the code with the server's reason text, for example
                        // "403 Forbidden", under the UNAUTHORIZED status.
                        fireOnStatusChanged(new RemoteDebugStatusMessage(mContext, responseCode + " " + httpConnection.getResponseMessage(), false), EHdaConnectionStatus.UNAUTHORIZED);
                        break;
                    }
                }
            } else {
                Log.d(TAG, "HTTP authentication was canceled");
                return;
            }
        } catch (Exception e) {
            // Any exception ends up here, including a malformed URL in either setting, since
            // startWebSocket also runs inside this try. It is reported as ERROR with the
            // exception's message.
            Log.e(TAG, "An error has occurred during Help Desk Assistant HTTP authentication. " + Utils.getFormattedStackTraceString(e), e);
            fireOnStatusChanged(new RemoteDebugStatusMessage(mContext, e.getMessage(), false), EHdaConnectionStatus.ERROR);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        // Clears the guard so start() can try again. The cancelled branch returns before this
        // line, but in that case the flag is already false.
        mOngoingHttpAuthentication = false;
    }

    /**
     * With force, the session is always torn down and rebuilt. Without force, a session that is
     * connected while the feature is still enabled is kept. Example: force=false, connected,
     * feature on gives no reset; feature off gives a reset and no commands.
     */
    private void initialize(boolean force) {
        Log.d(TAG, "initialize: force = " + force);
        boolean hdaFeatureEnabled = mSettingsController.getBool(ESetting.FeatureRemoteDebug);
        boolean connected = (isConnected() || isConnectedToConsole());
        boolean shouldUninitialize = (force || !connected || !hdaFeatureEnabled);

        if(shouldUninitialize) {
            // reset closes the socket, empties the commands and reports DISCONNECTED before the
            // list is rebuilt below.
            reset();

            if (hdaFeatureEnabled) {
                mPhoneController.getObservable().attachWeakObserver(mPhoneListener);
                // add commands
                mCommands.add(new InitCommand(mSettingsController, mContext, this));
                mCommands.add(new PingCommand(mSettingsController, mContext, this));
                mCommands.add(new SnapshotCommand(mSettingsController, mAccounts, mContext, this));
                mCommands.add(new SystemCommand(mSettingsController, mContext, this));
                // Skipped until the SIP stack has been delivered; the forced initialize on its
                // arrival adds it.
                if(mSipStackManager != null) {
                    mCommands.add(new CallCommand(mSipStackManager, mSettingsController, mContext, this, mPhoneController));
                }
                mCommands.add(new AppCommand(mSettingsController, mContext, this));
                mCommands.add(new LogCommand(mSettingsController, mAccounts, mContext, this));
                mCommands.add(new ConfigCommand(mSettingsController, mAccounts, mContext, this));
            }
        }
    }

    private boolean isConnectedToConsole() {
        return mConnectedToConsole;
    }

    /**
     * Sets listener of {@link IRemoteDebugCtrlActions.HdaAppExitCommandListener} to be notified about "appexit" command.
     * @param hdaAppExitCommandListener the listener to be set
     */
    @Override
    public void setHdaAppExitCommandListener(HdaAppExitCommandListener hdaAppExitCommandListener) {
        mHdaAppExitCommandListener = hdaAppExitCommandListener;
    }

    private void notifyHdaAppExitCommandListener() {
        if (mHdaAppExitCommandListener != null) {
            mHdaAppExitCommandListener.onHdaAppExitCommand();
        } else {
            Log.e(TAG, "HDA App Exit command listener is null!");
        }
    }

    /**
     * cancel stops any pending run and purge drops cancelled tasks. Nulling the field lets a later
     * startConnectionTimer create a new Timer.
     */
    private void purgeConnectionTimer() {
        if (mConnectionTimer != null) {
            mConnectionTimer.cancel();
            mConnectionTimer.purge();
            mConnectionTimer = null;
        }
    }

    private void reset() {
        // The phone listener is detached first, so no call events are sent while the session is
        // being torn down.
        mPhoneController.getObservable().detachObserver(mPhoneListener);
        disconnect();
        mCommands.clear();
        // Going through statusChanged with DISCONNECTED also clears the console flag before the
        // other fields are reset.
        statusChanged(new RemoteDebugStatusMessage(mContext, "", false), EHdaConnectionStatus.DISCONNECTED);
        mOngoingHttpAuthentication = false;
        mConnected = false;
        mPoorNetworkQualityShown = false;
        mConnectedToConsole = false;
        mLastReferenceId = "";
        mRemoteDebugCallDataList.clear();
        // Two helpers are recreated so that call slots 0 and 1 each start from an empty previous
        // state.
        mRemoteDebugCallDataList.add(new RemoteDebugCallData());
        mRemoteDebugCallDataList.add(new RemoteDebugCallData());
    }

    /**
     * Builds the message and passes it to the socket's send on the calling thread. It does nothing
     * while no socket exists, and any failure is rethrown as RemoteDebugException carrying only
     * the message text.
     */
    private synchronized void sendMessageNewThread(RemoteDebugMessage.Type type, String content, RemoteDebugMessage.Source source, String correlationId,
                                String replyToAddress, String replyToId) throws RemoteDebugException {
        RemoteDebugMessage message = new RemoteDebugMessage(type, content, source, correlationId, replyToAddress, replyToId);
        try {
            if (mSocket != null) {
                mSocket.send(message.serialize());
            }
        } catch (Exception e) {
            throw new RemoteDebugException(e.getMessage());
        }
    }

    private void setConnectedToConsole(boolean connectedToConsole) {
        mConnectedToConsole = connectedToConsole;
    }

    /**
     * Closes any earlier socket and timer first. Connection results arrive later through
     * onConnect, onError or onDisconnect.
     */
    private void startWebSocket(final String jsessionid) {
        Log.d(TAG, "Starting Web Socket");
        disconnect();
        String remoteDebugUrl = mSettingsController.getStr(ESetting.RemoteDebugUrl);

        // Build HTTP header with cookie
        HashMap<String, String> headers = new HashMap<>(1);
        // The header takes the form "JSESSIONID=<value>", so the socket reuses the authenticated
        // HTTP session.
        headers.put("Cookie", JSESSIONID_KEY + "=" + jsessionid);

        Log.d(TAG, "Starting Web Socket, remoteDebugUrl = " + remoteDebugUrl);
        mSocket = new WebSocketClient(URI.create(remoteDebugUrl), this, headers);
        mSocket.connect(mContext);
    }

    /**
     * Nulling the socket makes sendMessageNewThread skip sending afterwards.
     */
    private void stopWebSocket() {
        Log.d(TAG, "Stop Web Socket");
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
    }

    @Override
    public void appExit() {
        if (!mAppExitCommandScheduled) {
            mAppExitCommandScheduled = true;
            notifyHdaAppExitCommandListener();
        } else {
            Log.w(TAG, "We should never be here, seems something went wrong!");
        }
    }

    /**
     * Detaches both observers, disposes the SIP stack subscription and removes the audio handler
     * from the stack that was last received.
     */
    public void destroy() {
        mSettingsController.detachObserver(this);
        mPhoneController.getObservable().detachObserver(mPhoneListener);

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if(mSipStackManager != null) {
            SipAudioAndroid sipAudioAndroid = SipAudioAndroid.get(mSipStackManager.getSipPhone());
            sipAudioAndroid.removeHandler(mSipAudioHandler);
        }
    }

    /**
     * Shares the instance lock with start and the synchronized send methods, so those calls cannot
     * run at the same moment as a teardown.
     */
    @Override
    public synchronized void disconnect() {
        Log.d(TAG, "disconnect");
        stopWebSocket();
        purgeConnectionTimer();
    }

    @Override
    public EHdaConnectionStatus getCurrentConnectionStatus() {
        return mCurrentConnectionStatus;
    }

    @Override
    public String getLastReferenceId() {
        return mLastReferenceId;
    }

    @Override
    public MicrophoneAndSpeakerLevel getMicrophoneAndSpeakerLevel() {
        return mMicrophoneAndSpeakerLevel;
    }

    public IObservable<IRemoteDebugCtrlObserver> getObservable() {
        return mObservableDelegate;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Reads accounts and settings from the BriaGraph singleton rather than from the instances
     * given to the constructor.
     */
    @Override
    public void logSettingsToLog() {
        List<Account> accounts = BriaGraph.INSTANCE.getAccounts().getAccounts();
        LogUtils.logSettingsToLog(mContext, BriaGraph.INSTANCE.getSettings(), accounts);
    }

    /**
     * Sends the "init" request with the provisioning username as the reply-to address. A send
     * failure is only logged and does not change the status.
     */
    @Override
    public void onConnect() {
        Log.d(TAG, "Connected!");
        mConnected = true;
        mPoorNetworkQualityShown = false;

        try {
            String username = mSettingsController.getStr(ESetting.ProvisioningUsername);
            sendMessage(RemoteDebugMessage.Type.REQUEST, INIT_COMMAND, RemoteDebugMessage.Source.MOBILE_CLIENT, null, username, null);
        } catch (Exception e) {
            Log.wtf(TAG, "", e);
        }
    }

    /**
     * Status is reported only if the socket had connected. A disconnect following onError, which
     * already cleared mConnected, therefore does not notify observers twice.
     */
    @Override
    public void onDisconnect(int code, String reason) {
        Log.d(TAG, String.format(Locale.getDefault(), "Disconnected! Code: %d Reason: %s", code, reason));
        setLastReferenceId("");
        disconnect();

        if (mConnected) {
            mConnected = false;
            statusChanged(new RemoteDebugStatusMessage(mContext, getRemoteDisconnectedMessageText(), false), getStatusByReason(reason));
        }
        mPoorNetworkQualityShown = false;
    }

    /**
     * Reports ERROR through fireOnStatusChanged rather than statusChanged, so mConnectedToConsole
     * is not changed here.
     */
    @Override
    public void onError(Exception error) {
        Log.e(TAG, "WebSocketClient Exception", error);
        RemoteDebugStatusMessage statusMessage = new RemoteDebugStatusMessage(mContext, error.getMessage(), false);
        fireOnStatusChanged(statusMessage, EHdaConnectionStatus.ERROR);
        disconnect();
        mConnected = false;
        mPoorNetworkQualityShown = false;
    }

    /**
     * Every text message gets its own thread, so the socket callback returns at once. There are
     * three cases: a matching command, an unknown command reply, or an error reply when the
     * message cannot be parsed.
     */
    @Override
    public void onMessage(String data) {
        Thread commandThread;
        try {
            RemoteDebugMessage rdm = RemoteDebugMessage.deserialize(data);

            RemoteDebugCommand command = getCommand(rdm);

            if (command != null) {
                // The matching command object itself is run as the Runnable, so the same instance
                // serves every message it accepts.
                commandThread = new Thread(command);
            } else {
                commandThread = new Thread(() -> {
                    try {
                        sendResponse("No such command: " + rdm.getContent() + "\n");
                    } catch (RemoteDebugException e) {
                        Log.w(TAG, "", e);
                    }
                }, "commandThread");

                Log.w(TAG, String.format("Unrecognized message received %s", data));
            }
        } catch (RemoteDebugException e) {
            // A message that fails to parse is answered with an ERROR message carrying the parse
            // failure text.
            commandThread = new Thread(() -> {
                try {
                    sendError(e.getMessage());
                } catch (RemoteDebugException e1) {
                    Log.w(TAG, "", e1);
                }
            });

            Log.w(TAG, "", e);
        }
        // This name overrides the "commandThread" name given above, so every branch's thread is
        // named the same.
        commandThread.setName("RmtDebugThread");
        commandThread.start();
    }

    @Override
    public void onMessage(byte[] data) {
        // BigInteger treats the bytes as a signed number: {0x01, 0xFF} logs "1ff", while {0xFF}
        // logs "-1".
        Log.d(TAG, String.format("Got binary message! %s", new BigInteger(data).toString(16)));
    }

    @Override
    public void onSendLogArchiveCreated() {

    }

    @Override
    public void onSendLogArchiveCreationFailed() {

    }

    /**
     * The cancel notice is sent to the console as a plain response.
     */
    @Override
    public void onSendLogCanceled() {
        Log.d(TAG, "Send log cancelled");
        try {
            sendResponseNewThread(mContext.getString(R.string.msgSendingLogCancelled));
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSendLogFailed() {
        onSendLogFailed(null);
    }

    @Override
    public void onSendLogFailed(String errorMessage) {
        // A null or empty error message falls back to the localized generic failure text.
        String msg = TextUtils.isEmpty(errorMessage) ? mContext.getString(R.string.msgSendingLogFailure) : errorMessage;
        try {
            sendResponseNewThread(msg);
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSendLogSuccess(final String referenceId) {
        try {
            sendResponseNewThread("Log received with refId: " + referenceId);
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSettingsChanged(Set<ESetting> changed) {
        if(changed.contains(ESetting.FeatureRemoteDebug)) {
            initialize(false);
        } else if (changed.contains(ESetting.ProvisioningState)){
            EProvisioningState provisioningState = BriaGraph.INSTANCE.getProvisioning().getLoginState();
            if (provisioningState == EProvisioningState.LoggedIn || provisioningState == EProvisioningState.LoggedOut) {
                // Clear HTTP authentication cookies when the user logs out
                if (provisioningState == EProvisioningState.LoggedOut) {
                    Log.d(TAG, "User logged out, clear authentication cookies");
                    // Clearing cookies means the next authentication cannot reuse the logged-out
                    // user's session cookie.
                    Factories.getHttpClientFactory().clearCookies();
                }
                initialize(true);
            }
        }
    }

    /**
     * Both the feature flag and a non-empty socket URL are required.
     */
    @Override
    public boolean remoteDebugEnabled() {
        return mSettingsController.getBool(ESetting.FeatureRemoteDebug)
                && !TextUtils.isEmpty(mSettingsController.getStr(ESetting.RemoteDebugUrl));
    }

    @Override
    public void sendError(String message) throws RemoteDebugException {
        sendMessage(RemoteDebugMessage.Type.ERROR, message, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    /**
     * Unlike sendMessageNewThread, this method sends through send2 and assumes a socket exists.
     */
    public synchronized void sendMessage(RemoteDebugMessage.Type type, String content, RemoteDebugMessage.Source source, String correlationId,
                                         String replyToAddress, String replyToId) throws RemoteDebugException {
        RemoteDebugMessage message = new RemoteDebugMessage(type, content, source, correlationId, replyToAddress, replyToId);
        try {
            mSocket.send2(message.serialize());
        } catch (Exception e) {
            throw new RemoteDebugException(e.getMessage());
        }
    }

    @Override
    public void sendPing() throws RemoteDebugException {
        // A ping is sent as a RESPONSE whose content is the word "ping".
        sendResponse("ping");
    }

    @Override
    public void sendResponse(String content) throws RemoteDebugException {
        sendMessage(RemoteDebugMessage.Type.RESPONSE, content, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    @Override
    public void sendResponseNewThread(String content) throws RemoteDebugException {
        sendMessageNewThread(RemoteDebugMessage.Type.RESPONSE, content, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    @Override
    public void setLastReferenceId(String referenceId) {
        mLastReferenceId = referenceId;
    }

    /**
     * Marks the status CONNECTING without notifying observers, and starts the authentication
     * thread only if none is running.
     */
    @Override
    public synchronized void start() {
        Log.d(TAG, "start");
        if (!mOngoingHttpAuthentication) {
            mCurrentConnectionStatus = EHdaConnectionStatus.CONNECTING;
            mOngoingHttpAuthentication = true;
            new Thread(this::httpAuthentication, "httpAuthenticationThread").start();
        }
    }

    /**
     * Example: sec=60 schedules a single run after 60000 ms. That run closes the socket and
     * reports DISCONNECTED, which also clears the console flag.
     */
    @Override
    public void startConnectionTimer(int sec) {
        mConnectionTimer = new Timer();
        mConnectionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopWebSocket();
                RemoteDebugStatusMessage statusMessage = new RemoteDebugStatusMessage(mContext, getRemoteDisconnectedMessageText(), false);
                statusChanged(statusMessage, EHdaConnectionStatus.DISCONNECTED);
            }
        }, sec * SECOND);
    }

    /**
     * UNDEFINED leaves the console flag as it is, CONNECTED_TO_CONSOLE sets it and every other
     * status clears it. Observers are notified in every case.
     */
    @Override
    public void statusChanged(RemoteDebugStatusMessage message, EHdaConnectionStatus status) {
        switch (status) {
            case UNDEFINED:
                break;
            case CONNECTED_TO_CONSOLE:
                setConnectedToConsole(true);
                break;
            default:
                setConnectedToConsole(false);
                break;
        }

        fireOnStatusChanged(message, status);
    }

    /**
     * Holds one call slot's previous and current states so that getStatus can turn a transition
     * into a single line of text.
     */
    private static class RemoteDebugCallData {
        private IPhoneCtrlEvents.EPhoneState mPrevPhoneState;
        private IPhoneCtrlEvents.EPhoneState mNewPhoneState;

        private ECallStates mPrevCallState;
        private ECallStates mNewCallState;

        private boolean mOnRemoteHold;
        private boolean mOnLocalHold;
        private boolean mIsLocalHoldSwitched;
        private boolean mIsRemoteHoldSwitched;

        private boolean mIsVideo;

        private boolean mCallStateChanged;
        private boolean mPhoneStateChanged;

        /**
         * Checks run in order: disconnected, then connected or held, then incoming, then dialing.
         * Example: going from CONFIRMED to ON_HOLD marks a changed call and a local hold switch,
         * so the result is "on local hold\n".
         */
        public String getStatus() {
            String statusText = null;

            if (mNewCallState == ECallStates.STATE_DISCONNECTED) {
                statusText = "Call Finished\n";

            } else if (mNewCallState == ECallStates.STATE_CONFIRMED || mNewCallState == ECallStates.STATE_ON_HOLD) {
                if (mCallStateChanged) {
                    if (mIsLocalHoldSwitched) {
                        if (mOnLocalHold) {
                            statusText = "on local hold\n";
                        } else {
                            statusText = "Call taken off hold\n";
                        }

                    } else {
                        // "Call started" requires the phone state to have changed too, so a
                        // repeated event in the same phone state produces no text.
                        if (mPhoneStateChanged) {
                            if (mIsVideo) {
                                statusText = "Video call started\n";
                            } else {
                                statusText = "Call started\n";
                            }
                        }
                    }

                } else if (mIsRemoteHoldSwitched) {
                    if (mOnRemoteHold) {
                        statusText = "on remote hold\n";
                    } else {
                        statusText = "Call taken off hold\n";
                    }
                }

            } else if ((mNewPhoneState == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall) &&
                      (mNewCallState == ECallStates.STATE_EARLY || mNewCallState == ECallStates.STATE_INCOMING)) {
                // The incoming notice is sent once, on the update where both the call state and
                // the phone state changed.
                if (mCallStateChanged && mPhoneStateChanged) {
                    statusText = "Incoming call\n";
                }

            } else if (mNewCallState == ECallStates.STATE_CALLING) {
                // Dialing is reported on every update while the call is in CALLING, without any
                // check for a change.
                statusText = "Call status Dialing\n";
            }

            return statusText;
        }

        public void update(CallData callData, IPhoneCtrlEvents.EPhoneState phoneState) {
            // A null CallData leaves every field as it was, so getStatus returns the same text as
            // after the previous update.
            if (callData == null) {
                return;
            }

            // The previous phone state comes from this helper's own last update, while the
            // previous call state comes from CallData itself.
            mPrevPhoneState = mNewPhoneState;
            mNewPhoneState = phoneState;

            mPrevCallState = callData.getPrevCallState();
            mNewCallState = callData.getCallState();

            mIsVideo = callData.isVideoLocalInited();
            mIsLocalHoldSwitched = ((mPrevCallState == ECallStates.STATE_CONFIRMED) && (mNewCallState == ECallStates.STATE_ON_HOLD)) ||
                                ((mPrevCallState == ECallStates.STATE_ON_HOLD && (mNewCallState == ECallStates.STATE_CONFIRMED)));

            // Compares against the stored value before overwriting it, so the switch flag covers
            // exactly this update.
            mIsRemoteHoldSwitched = mOnRemoteHold != callData.getRemoteHold();
            mOnRemoteHold = callData.getRemoteHold();
            mOnLocalHold = (mNewCallState == ECallStates.STATE_ON_HOLD);
            mCallStateChanged = mPrevCallState != mNewCallState;
            mPhoneStateChanged = mPrevPhoneState != mNewPhoneState;
        }
    }
}
