/*
 * Sets up the SDK media and audio stack for an already created phone and owns the call and sound
 * managers built on it. The constructor creates SoundManager first because CallManager takes it as
 * an argument. It then initializes the media stack and starts both managers. reInitialize applies
 * the same audio settings to a running stack through updateMediaSettings instead of initializing
 * it again. The class also tracks backgrounding support so repeated enable or disable calls reach
 * the SDK only once.
 */
package com.lanvino.common.sdkwrapper;

import android.app.Application;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.android.Toaster;
import com.lanvino.common.util.Log;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.android.WebRtcAudioUtils;
import com.rendator.sdk.pb.Media;

public class SipStackManager {

    private static final String TAG = "SipStackManager";

    /**
     * True only while reInitialize is running; it is exposed through isReInitInProgress.
     */
    private boolean mReinitInProgress;

    private boolean mBackgroundingDisabled;

    private @NonNull SipPhoneAndroid mSipPhoneAndroid;
    private ISettingsReader<ESetting> mSettingsCtrl;
    private ISettings<ESetting> mSettings;
    private CallManager mCallManager;
    private SoundManager mSoundManager;

    public SipStackManager(
        @NonNull Application appCtx, VideoController videoController,
        PhoneController phoneController, @NonNull SipPhoneAndroid sipPhone, Settings sett, IAccounts accounts,
        OwnPresenceManager presenceManager, AudioManager audioManager, MediaEncryption encryption, Toaster mToaster)
    {
        Log.d(TAG, "SipStackManager constructor [start]");
        this.mSettingsCtrl = sett;
        this.mSettings = sett;
        this.mSipPhoneAndroid = sipPhone;

        // Starts as enabled, matching a phone from SipPhoneAndroidManager.create, which turns
        // backgrounding support on.
        mBackgroundingDisabled = false;

        Log.d(TAG, "Initializing the Sip Stack");

        Log.d(TAG, "Initializing the Managers");
        mSoundManager = new SoundManager(this, mSipPhoneAndroid, appCtx, sett, phoneController, audioManager);
        mCallManager = new CallManager(appCtx, mSipPhoneAndroid, mSoundManager, sett, accounts, videoController, phoneController, presenceManager, encryption, mToaster);

        Log.d(TAG, "Initialized the Sip Stack");

        initMediaStack();

        this.start();

        Log.d(TAG, "SipStackManager constructor [end]");
    }

    /**
     * AudioTrack is used when the ForceAudioTrackApi setting is on or when
     * isAudioTrackAutoSelected is true. Example: if the device is not blacklisted and low latency
     * is available, auto-selection is false. With the setting off, low-latency playout is then
     * enabled and "OpenSL ES" is logged.
     */
    private void initAudioApi() {
        boolean isAudioTrackAutoSelected = isAudioTrackAutoSelected();
        boolean useAudioTrackAPI =  mSettingsCtrl.getBool(ESetting.ForceAudioTrackApi) || isAudioTrackAutoSelected;

        boolean androidAudioManagerUseDefaultAudioResources = WebRtcAudioUtils.deviceIsBlacklistedForOpenSLESUsage();

        // Low-latency playout is only set explicitly when the choice came from the setting. When
        // AudioTrack was auto-selected, this call is skipped.
        if (!isAudioTrackAutoSelected) {
            SipAudioAndroid.get(getSipPhone()).setLowLatencyPlayoutEnabled(!useAudioTrackAPI);
        }

        if(androidAudioManagerUseDefaultAudioResources) {
            Log.d(TAG, "Device is blacklisted for OpenSL usage, defaulting to AudioTrack");
        }
        else {
            Log.d(TAG, "Audio API used is " + (useAudioTrackAPI ? "Audio Track": "OpenSL ES"));
        }

        if(useAudioTrackAPI) {
            boolean useLowLatency = mSettingsCtrl.getBool(ESetting.AudioTrackLowLatency);
            SipAudioAndroid.get(getSipPhone()).setLowLatencyAudioTrackEnabled(useLowLatency);
            Log.d(TAG, "Audio Track low latency mode: " + useLowLatency);
        }
    }

    private void initMediaStack()
    {
        Log.d(TAG, "Initializing the Media Stack");

        // A non-null settings object means the stack was already initialized, so only the audio
        // and codec options below are reapplied.
        if (MediaManager.get(getSipPhone()).getSettings() == null) {
            Media.MediaStackSettings mediaSettings = new Media.MediaStackSettings();
            mediaSettings.setStreamType(mSettingsCtrl.getInt(ESetting.PlaybackStream));
            MediaManager.get(getSipPhone()).initializeMediaStack(mediaSettings);

            if (!mSettingsCtrl.getBool(ESetting.RTPKeepAlive))
                MediaManager.get(getSipPhone()).setRtpKeepAliveIntervalSeconds(-1);
        }

        initAudioApi();

        SipAudioAndroid.get(getSipPhone()).setG729AnnexBMode(false);

        int telEventType = mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType);
        SipAudioAndroid.get(getSipPhone()).setTelephoneEventPayloadType(telEventType);

        Log.d(TAG, "Telephony Event type set to"+telEventType);

        Log.d(TAG, "Initialized");
    }

    /**
     * Static so callers can check the selection without an instance. Returns true when the device
     * is blacklisted for OpenSL ES or lacks the low-latency audio feature.
     */
    public static boolean isAudioTrackAutoSelected() {
        return WebRtcAudioUtils.deviceIsBlacklistedForOpenSLESUsage() || !BriaGraph.INSTANCE.getAndroidSoundInfo().isLowLatencyFeatureAvailable();
    }

    /**
     * Returns the resulting disabled flag, so true means backgrounding is off, whether this call
     * turned it off or it was already off.
     */
    public boolean disableBackgroundingSupport()
    {
        if (getSipPhone() != null && !mBackgroundingDisabled)
        {
            Log.d(TAG, "Disabling backgrounding support");
            getSipPhone().disableBackgroundingSupport(getSipPhone().handle());
            mBackgroundingDisabled = true;
        }
        else if (getSipPhone() == null)
            Log.e(TAG, "Unable to retrieve sdk phone, backgrounding support not disabled");
        else
            Log.d(TAG, "Backgrounding support already disabled");

        // The flag is only set after the SDK call returns.
        return mBackgroundingDisabled;
    }

    /**
     * Returns the disabled flag as well, so a successful enable returns false, which is the
     * opposite sense of the method name.
     */
    public boolean enableBackgroundingSupport()
    {
        if (getSipPhone() != null && mBackgroundingDisabled)
        {
            Log.d(TAG, "Enabling backgrounding support");
            getSipPhone().enableBackgroundingSupport(getSipPhone().handle());
            mBackgroundingDisabled = false;
        }
        else if (getSipPhone() == null)
            Log.e(TAG, "Unable to retrieve sdk phone, backgrounding support not enabled");
        else
            Log.d(TAG, "Backgrounding support already enabled");

        return mBackgroundingDisabled;
    }

    public CallManager getCallManager() {
        return mCallManager;
    }

    @NonNull
    public SipPhoneAndroid getSipPhone() {
        return mSipPhoneAndroid;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public boolean isReInitInProgress() {
        return mReinitInProgress;
    }

    public void reInitialize() {
        Log.d(TAG, "Re-initializing...");

        // Readers of isReInitInProgress see true from here until the codec settings below have
        // been applied.
        mReinitInProgress = true;

        Media.MediaStackSettings mediaSettings = new Media.MediaStackSettings();
        mediaSettings.setStreamType(mSettingsCtrl.getInt(ESetting.PlaybackStream));

        Log.d(TAG, "Updating the Media Stack settings");
        // Unlike initMediaStack, this updates a running stack and does not touch the RTP
        // keep-alive interval.
        MediaManager.get(getSipPhone()).updateMediaSettings(mediaSettings);

        initAudioApi();

        SipAudioAndroid.get(getSipPhone()).setG729AnnexBMode(false);

        int telEventType = mSettingsCtrl.getInt(ESetting.TelephonyCodecPayloadType);
        SipAudioAndroid.get(getSipPhone()).setTelephoneEventPayloadType(telEventType);
        Log.d(TAG,"Telephony Event type is being set to "+telEventType);

        mReinitInProgress = false;

        Log.d(TAG, "Re-initialized");
    }

    /**
     * Called once by the constructor. The call manager is started before the sound manager.
     */
    public void start()
    {
        Log.d(TAG, "Starting the Managers");

        mCallManager.start();
        mSoundManager.start();

        Log.d(TAG, "Started");
    }


    public void stop()
    {
        Log.d(TAG, "Stopping the managers");

        // Managers stop in the same order they were started, then the analytics event is closed.
        mCallManager.stop();
        mSoundManager.stop();
        BIAnalytics.get().closeBIEvent();
        
        try {
            // Waits 200 ms before returning. An interrupt is only logged, and stop still
            // completes.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Log.w(TAG, "Exception", e);
        }

        Log.d(TAG, "Stopped");
    }
}
