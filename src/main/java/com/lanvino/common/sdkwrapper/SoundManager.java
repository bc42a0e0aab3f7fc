/*
 * Manages in-call audio by driving the SIP SDK's audio object and the Android AudioManager: it
 * picks the capture device, applies echo, noise, VAD, gain and DSCP settings, and tracks mic mute,
 * audio focus, ringer volume and speakerphone state. start() attaches an adapter that receives SDK
 * events. Each device-list event picks a device, and setAudioCaptureDevice then maps the device's
 * role to an output for PhoneController and reapplies the per-device effects. Settings changes
 * arrive through the observer attached in start(), and codec requests queued by getCodecs are
 * answered when the codec-list event arrives. start() must run before the methods that use mAudio;
 * stop() clears that state again, and destroy() detaches the settings observer.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.MediaButtonReceiver;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.android.SipAudioAndroid;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Audio;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Receives Android audio-focus changes and settings-change notifications; the constructor
 * publishes each new instance to MediaButtonReceiver through a static field.
 */
public class SoundManager implements AudioManager.OnAudioFocusChangeListener, ISettingsObserver
{
	private static final String LOG_TAG = "SoundManager";

	private final AudioManager mAudioManager;
	private Handler mHandler;
	/**
	 * Held weakly, so get() returns null once the context has been collected; the volume, mute and
	 * ringtone methods dereference it.
	 */
	private WeakReference<Context> mContextRef;
	private final PhoneController mPhoneController;

	private WeakReference<SipStackManager> mStackManagerRef;
	private final SipPhoneAndroid mSipPhoneAndroid;
	private final ComponentName mMediaButtonReceiver;

	/**
	 * Null before start() and after stop(), which is why setGainMode, setQosMediaAudioValue,
	 * setMicrophoneMute and onSettingsChanged check it first.
	 */
	private SipAudioAndroid mAudio;
	/**
	 * The device list from the latest SDK device event. It is null until the first event and after
	 * stop(), and while it is null setAudioOutput does nothing.
	 */
	private List<Audio.AudioDeviceInfo> mAudioDevices;
	/**
	 * The device last set as capture device. The effect setters send its role, and
	 * setMicrophoneMute checks it for the Bluetooth rule, so callers assign it before calling
	 * setAudioCaptureDevice.
	 */
	private Audio.AudioDeviceInfo mAudioDevice;
	/**
	 * Guarded by onCodecsReadySyncObj together with onCodecsReady, so delivering the list and
	 * queuing a waiting callback never interleave.
	 */
	private List<Audio.AudioCodecInfo> codecs;
	private final List<AudioCodecCallback> onCodecsReady = new ArrayList<>();
	private final Object onCodecsReadySyncObj = new Object();

	private SipAudioHandler.SipAudioHandlerAdapter mAudioHandler;

	private Settings mSettingsCtrl;

	// settings whose changes are handled in onSettingsChanged
	private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.MicrophoneGain,
			ESetting.SpeakerGain, ESetting.NoiseReduction, ESetting.AECMode, ESetting.AECModeHeadset,
			ESetting.AECModeSpeaker, ESetting.EchoCancellation, ESetting.Qos, ESetting.QosAudioDscpValue,
			ESetting.QosRtpDscpValue);

	// mic status
	private boolean mMicMuted;
	/**
	 * Mute state reported by the Bluetooth headset. While it is true and the current device has
	 * role 4, setMicrophoneMute will not unmute.
	 */
	private boolean mBTMicMuted;
	/**
	 * -1 means no ring volume is saved. The mute paths store the ring stream volume here before
	 * zeroing it, and unmuteNativeRingtone restores it and resets the field to -1.
	 */
	private int mNativeRingVolume = -1;

	/**
	 * Device ids from the previous device event. Null before the first event, which
	 * isNewDeviceAdded treats as every device being new.
	 */
	private List<Integer> mPreviousAudioDevicesList;
	/**
	 * The capture device that was active when the current device event began; the selection
	 * helpers compare its id against the new list.
	 */
	private Audio.AudioDeviceInfo mPreviousActiveAudioDevice;

	/**
	 * Created on the first software-gain run and reused afterwards; each run replaces its TX and
	 * RX configs.
	 */
	private Audio.GainSettings mGainSettings;

	/**
	 * Set only by mapAudioStates (true for role 2) and reset by stop(). It selects the speaker or
	 * headset AEC and NS modes, and it steers the fallback device choice.
	 */
	private boolean mSpeakerOn;

	public static final int STREAM_BLUETOOTH_SCO = 6; 

	/**
	 * Interface for returning Codec to "caller"
	 */
	public interface AudioCodecCallback
	{
		/**
		 * Runs either synchronously inside getCodecs or from the codec event handler, in both
		 * cases while onCodecsReadySyncObj is held.
		 */
		void onCodecsLoaded(final List<Audio.AudioCodecInfo> codecs);
	}

	/**
	 * Remember if we are in video call
	 * If we are, speaker is returned as default output
	 */
	private boolean mIsVideoCall;

	/**
	 * Written by saveSpkPhState, reset by clearSpkPhState and applied by restoreSpkPhState.
	 */
	private boolean mSpeakerphoneBackgroundState;

	/**
	 * Cached result of hasEarpiece. Null means not yet checked, and a failed check caches false.
	 */
	private Boolean mHasEarpiece;

	/**
	 * True if any of the four echo-related settings is in the set; onSettingsChanged then
	 * reapplies the device parameters.
	 */
	private boolean echoSettingsChanged(Set<ESetting> changedSettings)
	{
		return changedSettings.contains(ESetting.AECMode)
				|| changedSettings.contains(ESetting.AECModeHeadset)
				|| changedSettings.contains(ESetting.AECModeSpeaker)
				|| changedSettings.contains(ESetting.EchoCancellation);
	}

	private boolean nrSettingsChanged(Set<ESetting> changedSettings)
	{
		return changedSettings.contains(ESetting.NoiseReduction);
	}

	/**
	 * Only stores its collaborators and resets state; nothing is sent to the SDK until start().
	 * The stack manager is referenced weakly.
	 */
	public SoundManager(@Nullable final SipStackManager sdkWrapper
			, final SipPhoneAndroid sipPhoneAndroid
			, @NonNull final Context context
			, final Settings settings
			, final PhoneController phoneController
			, final AudioManager audioManager) {
		Log.d(LOG_TAG, "SoundManager constructor");
		// Mute notifications are posted to this main-looper handler, so
		// PhoneController.microphoneMuteChanged runs on the main thread whichever thread changed
		// the mute.
		mHandler = new Handler(Looper.getMainLooper());

		mSettingsCtrl = settings;
		mPhoneController = phoneController;
		mSipPhoneAndroid = sipPhoneAndroid;
		mStackManagerRef = new WeakReference<SipStackManager>(sdkWrapper);
		mContextRef = new WeakReference<>(context);
		mAudioManager = audioManager;

		String pkgName = context.getPackageName();
		String clsName = MediaButtonReceiver.class.getName();
		// Registered with AudioManager in requestAudioFocus and unregistered in releaseAudioFocus.
		mMediaButtonReceiver = new ComponentName(pkgName, clsName);

		mMicMuted = false;
		mSpeakerOn = false;
		mSpeakerphoneBackgroundState = false;
		mAudio = null;

		MediaButtonReceiver.mSoundManager = this;
	}

	public void start()
	{
		Log.d(LOG_TAG, "SoundManager.start()");
		final SipPhoneAndroid sfsSdk = getSdk();
		// mAudio is assigned first because setQosMediaAudioValue and setGainMode below only send
		// values once it is non-null. The handler is attached before the queries whose results
		// come back as its events.
		mAudio = SipAudioAndroid.get(sfsSdk);
		// create audio handler
		mAudioHandler = new AudioHandlerAdapter();
		// attach audio handler
		mAudio.addHandler(mAudioHandler);
		// query mAudio codec list
		mAudio.queryCodecList();
		// query the list of devices
		mAudio.queryDeviceList();
		// Set QOS Media Audio value
		setQosMediaAudioValue();
		// Register gain setting changed listener
		mSettingsCtrl.attachWeakObserver(this, mObservedSettings);
		// Set the gain settings
		setGainMode();
	}

	/**
	 * Undoes start(). Requires a preceding start(), since it uses mAudio. Pending codec callbacks
	 * are discarded without being called. The settings observer stays attached until destroy().
	 */
	public void stop() {
		Log.d(LOG_TAG, "SoundManager.stop()");

		// remove audio handler
		mAudio.removeHandler(mAudioHandler);
		mAudio = null;
		mAudioDevices = null;
		codecs = null;

		synchronized (onCodecsReadySyncObj) {
			onCodecsReady.clear();
		}

		// We reinit those variable so make them consistent
		mMicMuted = false;
		mSpeakerOn = false;

		// Drops any mute notification still queued on this instance's own handler.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		Log.d(LOG_TAG, "SoundManager.destroy()");
		mSettingsCtrl.detachObserver(this);
	}

	/**
	 * Asks for transient exclusive focus on the SDK's playback stream. A refused request is only
	 * logged: the media-button registration and the stream update to PhoneController still happen.
	 */
	@SuppressLint("InlinedApi")
	public void requestAudioFocus()
	{
		Log.v(LOG_TAG, "requestAudioFocus - " + getInCallStream());
		// Request audio focus for playback
		int result = mAudioManager.requestAudioFocus(this,
				// Use the in-call playback stream from the SDK
				getInCallStream(),
				// Request transient exclusive mAudio focus
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);

		if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
			Log.w(LOG_TAG, "Was not granted mAudio focus");
		}

		// Registration errors are printed and ignored so that PhoneController is still told about
		// the stream below.
		try {
			mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mPhoneController.onAudioStreamChanged(getInCallStream());
	}

	public void releaseAudioFocus() {
		Log.d(LOG_TAG, "Releasing Audio Focus");
		try {
			mAudioManager.abandonAudioFocus(this);
			mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Integer.MIN_VALUE is passed in place of a stream type once focus is released.
		mPhoneController.onAudioStreamChanged(Integer.MIN_VALUE);
	}

	public boolean isMicrophoneMuted()
	{
		return mMicMuted;
	}

	public void setMicrophoneMute(boolean mute)
	{
		setMicrophoneMute(mute, true);
	}

	/**
	 * The SDK call and mMicMuted update happen only when mAudio exists and at least one holds: no
	 * device, a role other than 4, no headset mute, or a mute request. Example: role 4,
	 * mBTMicMuted true and mute false is skipped, so mMicMuted keeps its value and nothing is
	 * posted.
	 */
	public void setMicrophoneMute(boolean mute, boolean notify)
	{
		// a bluetooth mic muted on the headset is not unmuted from here
		if (mAudio != null
				&& (null == mAudioDevice
				|| (mAudioDevice.getRole() != 4
				|| !mBTMicMuted
				|| mute)
		)) {
			mAudio.setMicMute(mute);
			mMicMuted = mute;

			if (notify) {
				notifyMuteOnMainThread();
			}
		}
	}

	/**
	 * Only records the headset's state and notifies; the SDK mute is not touched here.
	 */
	public void setBTMicrophoneMute(boolean isBTMute)
	{
		mBTMicMuted = isBTMute;
		notifyMuteOnMainThread();
	}

	public boolean isBTMicMuted()
	{
		return  mBTMicMuted;
	}

	private void notifyMuteOnMainThread()
	{
		mHandler.post(() -> {
            if (mPhoneController != null) {
                mPhoneController.microphoneMuteChanged();
            }
        });
	}

	/**
	 * Maps the output to a role (earpiece, wired and default to 1, speaker to 2, Bluetooth to 4)
	 * and selects the first listed device with that role. With no match the current device stays.
	 * mAudioDevices is non-null only between a device event and stop(), when mAudio is also set.
	 */
	public void setAudioOutput(EPhoneAudioOutput audioOutput)
	{
		Log.i(LOG_TAG, "setAudioOutput - " + audioOutput.name() + " AudioManager mode = " + mAudioManager.getMode());

		if (mAudioDevices != null)
		{
			int requestedDevice;
			switch (audioOutput) {
				case eHandsetEarpiece:
				case eWiredHeadset:
					requestedDevice = 1;
					break;
				case eSpeakerPhone:
					requestedDevice = 2;
					break;
				case eBluetooth:
					requestedDevice = 4;
					break;
				case eDefault:
				default:
					requestedDevice = 1;
					break;
			}

			for (Audio.AudioDeviceInfo di : mAudioDevices)
			{
				if (di.getRole() == requestedDevice)
				{
					mAudioDevice = di;
					mAudio.setCaptureDevice(mAudioDevice);
					setAudioCaptureDevice(di);
					break;
				}
			}
		}
	}

	/**
	 * If the list has arrived, answers at once on the caller's thread; otherwise queues the
	 * callback. The check and the enqueue share the event handler's lock, so a callback cannot be
	 * queued just after delivery and then be left waiting.
	 */
	public void getCodecs(final AudioCodecCallback callback)
	{
		synchronized (onCodecsReadySyncObj) {
			if (codecs != null) {
				callback.onCodecsLoaded(codecs);
			} else {
				onCodecsReady.add(callback);
			}
		}
	}

	/**
	 * Every shown caller passes mAudioDevice itself, and the effect setters read mAudioDevice's
	 * role, so the two must refer to the same device. A null device only logs an error.
	 */
	private void setAudioCaptureDevice(Audio.AudioDeviceInfo audioDeviceInfo)
	{
		if (audioDeviceInfo == null) {
			Log.e(LOG_TAG, "Missing Audio device");
		} else {
            BriaGraph.INSTANCE.getAndroidSoundInfo().dumpHWAudioEffectsSupportedByDeviceToLog();

			// mapAudioStates is what updates mSpeakerOn and the controller's output, so it runs
			// before the effect setters below read them for the new device.
			mapAudioStates(audioDeviceInfo);

			setNoiseSuppressionMode();
			setEchoCancellationMode();
			setVad();
			setAutomaticGainControlMode();
			setGainMode();

			Log.i(LOG_TAG, "Output device: " + audioDeviceInfo.getFriendlyName() + ", role: " + audioDeviceInfo.getRole());
			Log.i(LOG_TAG, "Audio capture device used is " + mAudioDevice + " role = " + mAudioDevice.getRole());
		}
	}

	/**
	 * Reruns the full mapping and effect chain for the current device; onSettingsChanged uses it
	 * after echo or noise settings change.
	 */
	private void setAudioDeviceParameters()
	{
		setAudioCaptureDevice(mAudioDevice);
	}

	/**
	 * When echo cancellation is enabled, the hardware flag is toggled and the speaker or headset
	 * mode is sent; when it is disabled, hardware echo cancellation is turned off and mode 0 is
	 * sent. mAudioDevice must be non-null for its role.
	 */
	private void setEchoCancellationMode()
	{
		boolean isEnabled = mSettingsCtrl.getBool(ESetting.EchoCancellation);
		if (isEnabled) {
			// Forcing software AEC turns the hardware canceller off; the per-role mode is still
			// sent below.
			boolean forcedSoftAEC = mSettingsCtrl.getBool(ESetting.ForceSoftwareAEC);
			// Determine if echo cancellation should be HW or forced SW based
			if (forcedSoftAEC) {
				// Always use forced SW AEC from settings
				mAudio.setHardwareEchoCancellationEnabled(false);
				Log.i(LOG_TAG, "SW Echo Cancellation enabled for: "
						+ mAudioDevice + " role = " +  mAudioDevice.getRole());
			} else {
				// Set mode to HW in SDK
				mAudio.setHardwareEchoCancellationEnabled(true);
			}

			// Example: a role-2 device made mSpeakerOn true in mapAudioStates, so AECModeSpeaker
			// is sent; any other role sends AECModeHeadset.
			int aecMode = mSpeakerOn
					? mSettingsCtrl.getInt(ESetting.AECModeSpeaker)
					: mSettingsCtrl.getInt(ESetting.AECModeHeadset);
			mAudio.setEchoCancellationMode(mAudioDevice.getRole(), aecMode);

		} else {
			// turn echo cancellation off
			mAudio.setHardwareEchoCancellationEnabled(false);
			mAudio.setEchoCancellationMode(
					mAudioDevice.getRole(),
					0);
		}
	}

	/**
	 * Values 0 to 4 pass through unchanged; anything else, such as 7 or -1, becomes 0.
	 */
	private int toNSMode(int selectedNsMode)
	{
		switch (selectedNsMode)
		{
			case 0: return 0;
			case 1: return 1;
			case 2: return 2;
			case 3: return 3;
			case 4: return 4;
			default: return 0;
		}
	}

	/**
	 * When NoiseReduction is off, hardware suppression is disabled and mode 0 is sent. The software path is taken when forced or
	 * when the device reports no hardware suppressor. Its mode comes from the speaker or headset
	 * setting, according to mSpeakerOn.
	 */
	private void setNoiseSuppressionMode()
	{
		boolean isNoiseSuppressionEnabled = mSettingsCtrl.getBool(ESetting.NoiseReduction);
		if (isNoiseSuppressionEnabled)
		{
			// In the hardware branch only the hardware flag is set and no per-role mode is sent.
			if (mSettingsCtrl.getBool(ESetting.ForceSoftwareNS)
					|| !BriaGraph.INSTANCE.getAndroidSoundInfo().isNoiseSuppressorAvailable())
			{
				int curNsModeSpeaker = mSettingsCtrl.getInt(ESetting.NSModeSpeaker);
				int curNsModeHeadset = mSettingsCtrl.getInt(ESetting.NSModeHeadset);

				int noiseSupMode;
				if (mSpeakerOn) {
					noiseSupMode = toNSMode(curNsModeSpeaker);
				} else {
					noiseSupMode = toNSMode(curNsModeHeadset);
				}

				// Set SW or Auto mode with SDK
				mAudio.setNoiseSuppressionMode(mAudioDevice.getRole(), noiseSupMode);
				Log.i(LOG_TAG, "SW Noise suppression enabled for : " + mAudioDevice + " role = " + mAudioDevice.getRole() + " Mode is " + noiseSupMode);
			} else {
				// Set mode to HW in SDK
				mAudio.setHardwareNoiseSuppressionEnabled(true);
				Log.i(LOG_TAG, "HW Noise suppression: is enabled ");
			}
		}
		else
		{
			// turn noise suppression off
			mAudio.setHardwareNoiseSuppressionEnabled(false);
			mAudio.setNoiseSuppressionMode(mAudioDevice.getRole(), 0);
		}
	}

	/**
	 * Controls the hardware AGC flag only; the software gain in setGainMode is gated separately by
	 * ForceSoftwareAGC.
	 */
	private void setAutomaticGainControlMode()
	{
		boolean isXmrEnabled = mSettingsCtrl.getBool(ESetting.AutoGainControl);
		mAudio.setHardwareAutomaticGainControlEnabled(isXmrEnabled);
	}

	/**
	 * Sends VAD mode 1 for the current device role when the Vad setting is on, and 0 otherwise.
	 */
	private void setVad()
	{
		boolean isXmrEnabled = mSettingsCtrl.getBool(ESetting.Vad);
		if (isXmrEnabled)
		{
			mAudio.setVadMode(mAudioDevice.getRole(), 1);
		}
		else
		{
			mAudio.setVadMode(mAudioDevice.getRole(), 0);
		}
	}

	/**
	 * Buckets a linear gain: 0.25 or below gives -31, up to 0.5 gives -15, above 0.5 and below 1.5
	 * gives -3, and 1.5 or more gives 0. For example, 1.0 gives -3 and 2.0 gives 0. NaN fails
	 * every comparison and gives 0.
	 */
	private int linear2dB(float linval)
	{
		if (linval <= 0.25)
		{
			return -31;
		}
		else if (linval <= 0.5)
		{
			return -15;
		}
		else if ((linval > 0.5) && (linval < 1.5))
		{
			return -3;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Below 1.5 gives 1, from 1.5 up to but not including 2.0 gives 5, and 2.0 or more gives 10.
	 * Example: 1.7 gives 5. NaN gives 10.
	 */
	private int linear2Compression(float linval)
	{
		if (linval < 1.5)
		{
			return 1;
		}
		else if (linval < 2.0)
		{
			return 5;
		}
		else
		{
			return 10;
		}
	}

	/**
	 * Runs only when ForceSoftwareAGC is on. Example: MicrophoneGain 2.0 on the earpiece gives a
	 * fixed TX target of 0 dB with compression 10. On speakerphone the gain is replaced by 1.0,
	 * giving 0 dB and compression 1.
	 */
	private void setGainMode()
	{
		final boolean doSetSoftwareGain = mSettingsCtrl.getBool(ESetting.ForceSoftwareAGC);
		if (!doSetSoftwareGain) {
			// do not set gain in software, hardware gain is managed by the system
			return;
		}
		Log.i(LOG_TAG, "setGainMode [start]");
		// create gain object if not done yet
		if (mGainSettings == null)
		{
			mGainSettings = new Audio.GainSettings();
			mGainSettings.setRxConfig(new Audio.GainSettings.GainConfig());
			mGainSettings.setTxConfig(new Audio.GainSettings.GainConfig());
			mGainSettings.setSpkConfig(new Audio.GainSettings.SpeakerGainConfig());
		}

		// microphone gain
		float micGain = mSettingsCtrl.getFloat(ESetting.MicrophoneGain);
		int micLevelDb = linear2dB(micGain);

		// in speaker mode, set TX to 0
		if (mPhoneController.getPhoneAudioOutput() == EPhoneAudioOutput.eSpeakerPhone)
		{
			micGain 	= 1.0f;
			micLevelDb 	= 0;
		}

		// microphone gain
		Audio.GainSettings.GainConfig config = new Audio.GainSettings.GainConfig();
		config.setMode(Audio.GainSettings.GainMode_Fixed);
		// set target level dB
		config.setTargetLeveldB(micLevelDb);
		// set compression gain dB
		config.setCompressionGaindB(linear2Compression(micGain));
		mGainSettings.setTxConfig(config);

		// speaker gain
		float spkGain = mSettingsCtrl.getFloat(ESetting.SpeakerGain);
		int spkLevelDb = linear2dB(spkGain);

		// Above 1.0 the RX config is fixed mode, otherwise GainMode_None. Example: SpeakerGain 1.2
		// gives fixed mode at -3 dB with compression 1, while 0.4 gives GainMode_None still
		// carrying -15 dB and compression 1.
		if (spkGain > 1.0)
		{
			config = new Audio.GainSettings.GainConfig();
			config.setMode(Audio.GainSettings.GainMode_Fixed);
			config.setTargetLeveldB(spkLevelDb);
			config.setCompressionGaindB(linear2Compression(spkGain));
			mGainSettings.setRxConfig(config);
		}
		else
		{
			config = new Audio.GainSettings.GainConfig();
			config.setMode(Audio.GainSettings.GainMode_None);
			config.setTargetLeveldB(spkLevelDb);
			config.setCompressionGaindB(linear2Compression(spkGain));
			mGainSettings.setRxConfig(config);
		}

		// commit changes if audio is started
		if (mAudio != null) {
			Log.i(LOG_TAG, "setGainMode - mGainSettings= " + mGainSettings.getNano().toString());
			mAudio.setGainSettings(mGainSettings);
		}

		Log.i(LOG_TAG, "setGainMode [end]");
	}

	/**
	 * Sends 0 when QoS is off; otherwise it sends QosAudioDscpValue if that is positive, else
	 * QosRtpDscpValue. Example: QoS on, audio value 0 and RTP value 10 sends 10. Nothing is sent
	 * while mAudio is null.
	 */
	private void setQosMediaAudioValue()
	{
		if (mAudio != null)
		{
			int value = 0;

			if (mSettingsCtrl.getBool(ESetting.Qos))
			{
				int audioDscpValue = mSettingsCtrl.getInt(ESetting.QosAudioDscpValue);
				if (audioDscpValue > 0)
				{
					value = mSettingsCtrl.getInt(ESetting.QosAudioDscpValue);
				}
				else
				{
					value = mSettingsCtrl.getInt(ESetting.QosRtpDscpValue);
				}
			}
			mAudio.SetAudioDscp(value);
		}
	}

	/**
	 * Receives the SDK's audio events and updates the outer class's device, codec and mute state.
	 */
	private class AudioHandlerAdapter extends SipAudioHandler.SipAudioHandlerAdapter
	{
		/**
		 * Called when device list has been updated: refresh the list
		 *
		 * @param sfsAudio the mAudio control
		 * @param evt      the event containing the available devices
		 */
		@Override
		public void onAudioDeviceListUpdatedEvent(final SipAudio sfsAudio,
				final Audio.AudioEvents.AudioDeviceListUpdatedEvent evt)
		{
			Log.i(LOG_TAG, "onAudioDeviceListUpdatedEvent");

			mAudioDevices = evt.getDeviceInfoList();
			// On an empty list the current device is left as it was, but the id list below is
			// still replaced by an empty one. As a result, every Bluetooth or wired device in the
			// next event counts as new.
			if (mAudioDevices.isEmpty())
			{
				Log.e(LOG_TAG, "Unable to retrieve mAudio device");
			}
			else
			{
				// Saved before clearing so that the selection helpers can compare the new list
				// against the device that was active.
				mPreviousActiveAudioDevice = mAudioDevice;
				mAudioDevice = null;
				Audio.AudioDeviceInfo bluetoothDevice = null;
				Audio.AudioDeviceInfo wiredDevice = null;
				Audio.AudioDeviceInfo speakerDevice = null;
				//get wired headset and bluetooth audio deviceInfo
				for (Audio.AudioDeviceInfo device : mAudioDevices)
				{
					if (isWiredHeadset(device))
					{
						wiredDevice = device;
					}
					else if (device.getRole() == 4)
					{
						bluetoothDevice = device;
					}
					else if (device.getRole() == 2)
					{
						speakerDevice = device;
					}
				}

				// If no new Bluetooth or wired device appeared and the active device is still
				// listed, that device is kept. Example: previous ids [1,2], active 2, new ids
				// [1,2,3] with 3 on role 4. isNewDeviceAdded is true, so this branch is skipped
				// and device 3 is picked by the Bluetooth branch.
				if(isInactiveDeviceRemoved()){
					// keep the previously active device, it is still present
					for(Audio.AudioDeviceInfo aDevice : mAudioDevices){
						// Ids are compared so that the object from the fresh list replaces the
						// stale one.
						if(mPreviousActiveAudioDevice.getId() == aDevice.getId()){
							mAudioDevice = aDevice;
							break;
						}
					}
				} else if( ( bluetoothDevice != null  && (mPreviousAudioDevicesList == null || !mPreviousAudioDevicesList.contains(bluetoothDevice.getId())) ) 
						|| isActiveDeviceRemoved()){
					//set BT if new device is BT or previous BT is removed
					//or previously active device is removed
					mAudioDevice = bluetoothDevice;
				}else if (( wiredDevice != null  && (mPreviousAudioDevicesList == null || !mPreviousAudioDevicesList.contains(wiredDevice.getId())) ) 
						|| isActiveDeviceRemoved()){
					//set wired if new device is wired, or previous is removed
					mAudioDevice = wiredDevice;
				}

				if(mAudioDevice == null)
				{
					// mSpeakerOn here still reflects the device mapped before this event.
					if (mSpeakerOn || mIsVideoCall)
					{
						// default for video call = speakers; if only earpiece, use that
						mAudioDevice  = (speakerDevice == null) ? mAudioDevices.get(0) : speakerDevice;
					}
					else
					{
						mAudioDevice = mAudioDevices.get(0);
					}
				}

				sfsAudio.setCaptureDevice(mAudioDevice);
				setAudioCaptureDevice(mAudioDevice);

				// The connection flags come from the whole list, independent of which device was
				// selected.
				mPhoneController.setWiredHeadsetConnected(wiredDevice != null);
				mPhoneController.setBluetoothConnected(bluetoothDevice != null);
			}

			// Rebuilt after every event, including an empty one, for the comparisons in the next
			// event.
			mPreviousAudioDevicesList = new ArrayList<Integer>();
			for (Audio.AudioDeviceInfo device : mAudioDevices)
			{
				mPreviousAudioDevicesList.add(device.getId());
			}
		}

		@Override
		public void onAudioCodecListUpdatedEvent(final SipAudio sfsAudio,
				final Audio.AudioEvents.AudioCodecListUpdatedEvent evt)
		{
			Log.d(LOG_TAG, "SoundManager.onAudioCodecListUpdatedEvent()");

			// Callbacks queued before this event are called once with the new list and then
			// dropped; later getCodecs calls are answered immediately. A later event replaces the
			// list.
			synchronized (onCodecsReadySyncObj) {
				codecs = evt.getCodecInfoList();

				for (AudioCodecCallback callback : onCodecsReady) {
					callback.onCodecsLoaded(codecs);
				}

				onCodecsReady.clear();
			}
		}

		@Override
		public void onAudioDeviceVolumeEvent(final SipAudio audio, final Audio.AudioEvents.AudioDeviceVolumeEvent evt)
		{
			Log.i(LOG_TAG, "Old mute state is: " + mMicMuted + ", new state will be: " + evt.getMicMuted());
			// The SDK-reported state is copied directly, without the Bluetooth rule that
			// setMicrophoneMute applies.
			mMicMuted = evt.getMicMuted();
			notifyMuteOnMainThread();
		}
	}

	/**
	 * Read only in the fallback of the next device-list event.
	 */
	public void setIsVideoCall(boolean isVideo)
	{
		mIsVideoCall = isVideo;
	}

	@NonNull
	private SipPhoneAndroid getSdk()
	{
		return mSipPhoneAndroid;
	}

	private int getInCallStream()
	{
		return getPlaybackStream();
	}

	/**
	 * Read from the SDK media settings on each call, so it follows any change there.
	 */
	public int getPlaybackStream()
	{
		return MediaManager.get(getSdk()).getSettings().getNano().streamType;
	}

	/**
	 * Checked once and cached. The result is true when every bit of the earpiece constant is set
	 * in the voice-call stream's device mask. Any failure, including a method or field the running
	 * platform lacks, caches false.
	 */
	public boolean hasEarpiece()
	{
		if (mHasEarpiece != null)
			return mHasEarpiece;

		// the earpiece check uses hidden AudioManager API through reflection
		try
		{
			Method getStreamDeviceMethod = AudioManager.class.getMethod("getDevicesForStream", int.class);
			int deviceEarpieceField = AudioManager.class.getField("DEVICE_OUT_EARPIECE").getInt(null);
			int streamDeviceMask = (int)getStreamDeviceMethod.invoke(mAudioManager, AudioManager.STREAM_VOICE_CALL);
			boolean earpiecePresent = (streamDeviceMask & deviceEarpieceField) == deviceEarpieceField;
			mHasEarpiece = (earpiecePresent ? Boolean.TRUE : Boolean.FALSE);
		}
		catch (Throwable th)
		{
			Log.e(LOG_TAG, "Error while checking earpiece! ", th);
			mHasEarpiece = Boolean.FALSE;
		}

		return mHasEarpiece;
	}

	/////// Simple audio funcs ///////

	public int playSound(EPhoneAudioOutput output, int soundEnumId, String path, boolean loop)
	{
		Log.d(LOG_TAG, "playSound output: " + output);
		// The output is converted to a role by convertAudioOutputToRole; requires start(), since
		// mAudio is used.
		return mAudio.playSound(convertAudioOutputToRole(output), soundEnumId, path, loop);
	}

	public void stopSound(int id)
	{
		Log.d(LOG_TAG, "stopSound");
		mAudio.stopPlaySound(id);
	}

	/**
	 * Matches setAudioOutput's mapping, except that eDefault and any unlisted value give 0 instead
	 * of 1.
	 */
	private int convertAudioOutputToRole(EPhoneAudioOutput out)
	{
		switch (out)
		{
			case eWiredHeadset:
			case eHandsetEarpiece:
				return 1;
			case eSpeakerPhone:
				return 2;
			case eBluetooth:
				return 4;
		}

		return 0;
	}

	/**
	 * The ring volume is saved even when the DND check fails; the stream is zeroed only when
	 * canAlertInDndMode allows it. Errors are logged as non-fatal.
	 */
	public void muteNativeRingtone()
	{
		final AudioManager am = mAudioManager;
		mNativeRingVolume = am.getStreamVolume(AudioManager.STREAM_RING);
		Log.d(LOG_TAG, "muteNativeRingtone vol = " + mNativeRingVolume);

		if (AndroidUtils.canAlertInDndMode(mContextRef.get())) {
			try {
				Log.d(LOG_TAG, "setting ringer mode to silent");
				// Flags 0 means the volume change shows no UI.
				am.setStreamVolume(AudioManager.STREAM_RING,
						0,
						0
				);
			} catch (Throwable ex) {
				Log.fail(LOG_TAG, "NON_FATAL", ex);
			}
		}
		Log.d(LOG_TAG, "finishing with muteNativeRingtone");
	}

	public void muteNativeRingtoneForWiredHeadset()
	{
		// The logged value is the one saved before the helper below updates it.
		Log.d(LOG_TAG, "muteNativeRingtoneForWiredHeadset vol = " + mNativeRingVolume);
		setStreamVolumeForWiredHeadset();
	}

	public void unmuteNativeRingtone()
	{
		Log.d(LOG_TAG, "unmuteNativeRingtone vol = " + mNativeRingVolume);
		final AudioManager am = mAudioManager;

		// The saved volume is restored and reset only when this check passes; otherwise it stays
		// saved for a later call.
		if (AndroidUtils.canAlertInDndMode(mContextRef.get())) {
			if (mNativeRingVolume != -1) {
				try {
					am.setStreamVolume(AudioManager.STREAM_RING,
							mNativeRingVolume,
							0
					);
				} catch (Throwable ex) {
					Log.fail(LOG_TAG, "NON_FATAL", ex);
				}
			}
			mNativeRingVolume = -1;
		}
	}

	public boolean isSpeakerphoneOn()
	{
		return mAudioManager.isSpeakerphoneOn();
	}

	public void saveSpkPhState()
	{
		mSpeakerphoneBackgroundState = mAudioManager.isSpeakerphoneOn();
	}

	public void clearSpkPhState()
	{
		mSpeakerphoneBackgroundState = false;
	}

	/**
	 * Skipped while a native call is in progress; the saved state is kept.
	 */
	public void restoreSpkPhState()
	{
		if (!mPhoneController.isNativeCallInProgress()) {
			mAudioManager.setSpeakerphoneOn(mSpeakerphoneBackgroundState);
		}
	}

	public boolean isWiredHeadsetOn()
	{
		return mAudioManager.isWiredHeadsetOn();
	}

	/**
	 * On N and later the in-call stream is raised only when notification policy access is granted,
	 * and nothing happens without it; earlier versions always raise it.
	 */
	public void increaseVolume()
	{
		NotificationManager nm = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			if(nm.isNotificationPolicyAccessGranted())
			{
				mAudioManager.adjustStreamVolume(getInCallStream(), AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
			}
		}
		else
		{
			mAudioManager.adjustStreamVolume(getInCallStream(), AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}
	
	/**
	 * Same gating as increaseVolume, lowering instead.
	 */
	public void decreaseVolume()
	{
		NotificationManager nm = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			if(nm.isNotificationPolicyAccessGranted())
			{
				mAudioManager.adjustStreamVolume(getInCallStream(), AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
			}
		}
		else
		{
			mAudioManager.adjustStreamVolume(getInCallStream(), AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}
	
	/**
	 * Uses an M threshold rather than N. From M on, it mutes through adjustStreamVolume when
	 * policy access is granted; earlier versions call setStreamMute.
	 */
	public void setStreamMute(boolean out)
	{
		NotificationManager nm = (NotificationManager)mContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if(nm.isNotificationPolicyAccessGranted())
			{
				mAudioManager.adjustStreamVolume(getInCallStream(), out ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
			}
		}
		else
		{
			mAudioManager.setStreamMute(getInCallStream(), out);
		}
	}

	/**
	 * The same role-1 and case-sensitive "Wired" name test that mapAudioStates uses.
	 */
	private boolean isWiredHeadset(Audio.AudioDeviceInfo device)
	{
		return device.getRole() == 1 &&
				device.getFriendlyName().startsWith("Wired");
	}

	/**
	 * True with no previous list, or when a listed Bluetooth (role 4) or wired device has an id
	 * not seen before. A new earpiece or speaker device does not count.
	 */
	private boolean isNewDeviceAdded()
	{
		if (mPreviousAudioDevicesList == null)
		{
			return true;
		}
		for (Audio.AudioDeviceInfo device: mAudioDevices)
		{
			if (!mPreviousAudioDevicesList.contains(device.getId())
					&& (device.getRole() == 4
					|| isWiredHeadset(device)))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * True only when no new Bluetooth or wired device appeared and the previously active device's
	 * id is still in the list; the device event then keeps that device.
	 */
	private boolean isInactiveDeviceRemoved()
	{
		if(isNewDeviceAdded())
		{
			return false;
		}
		if(mPreviousActiveAudioDevice != null ){
			boolean deviceFound = false;
			for(Audio.AudioDeviceInfo device: mAudioDevices){
				if(mPreviousActiveAudioDevice.getId() == device.getId()){
					//active device is still present
					deviceFound = true;
					break;
				}
			}
			if(deviceFound){
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when a previous device exists, no new Bluetooth or wired device appeared, and the
	 * previous device's id is gone from the list.
	 */
	private boolean isActiveDeviceRemoved()
	{
		if(mPreviousActiveAudioDevice == null )
			return false;

		boolean deviceFound = false;
		if(!isNewDeviceAdded()){
			for(Audio.AudioDeviceInfo device: mAudioDevices){
				if(mPreviousActiveAudioDevice.getId() == device.getId()){
					//current active device is same
					deviceFound = true;
					break;
				}
			}
			if(!deviceFound){
				return true;
			}
		}
		return false;
	}

	/**
	 * Role 4 maps to Bluetooth, role 2 to speakerphone (setting mSpeakerOn), and role 1 to
	 * earpiece or wired by name. Any other role stays eDefault with the speaker off.
	 */
	private void mapAudioStates(Audio.AudioDeviceInfo deviceInfo)
	{
		EPhoneAudioOutput audioOutput = EPhoneAudioOutput.eDefault;

		//reset
		mSpeakerOn = false;

		switch (deviceInfo.getRole())
		{
			case 4:
			{
				audioOutput = EPhoneAudioOutput.eBluetooth;
				break;
			}
			case 2:
			{
				audioOutput = EPhoneAudioOutput.eSpeakerPhone;
				mSpeakerOn = true;
				break;
			}
			case 1:
			{
				audioOutput = EPhoneAudioOutput.eHandsetEarpiece;
				if (deviceInfo.getFriendlyName().startsWith("Wired"))
				{
					audioOutput = EPhoneAudioOutput.eWiredHeadset;
				}
				break;
			}
		}

		mPhoneController.setPhoneAudioOutputVariable(audioOutput);
	}

	/**
	 * With no calls, any focus change releases focus. During a call, loss or transient loss
	 * triggers a new request, and other changes are ignored.
	 */
	@Override
	public void onAudioFocusChange(int focusChange)
	{
		Log.d(LOG_TAG, "onAudioFocusChange " + focusChange);
		if (mPhoneController.getCallCount() < 1) {
			releaseAudioFocus();

		} else {
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					// focus lost while a call is active: take it back
					requestAudioFocus();
					break;
			}
		}
	}

	/**
	 * Gain and QoS changes are sent directly. Echo or noise changes rerun the whole device chain,
	 * but only once mAudio exists; if no device is selected, that chain just logs an error.
	 */
	@Override
	public void onSettingsChanged(Set<ESetting> changedSettings)
	{
		if (!changedSettings.isEmpty())
		{
			if (changedSettings.contains(ESetting.MicrophoneGain)
					|| changedSettings.contains(ESetting.SpeakerGain))
			{
				setGainMode();
			}
			if (changedSettings.contains(ESetting.Qos)
					|| changedSettings.contains(ESetting.QosAudioDscpValue)
					|| changedSettings.contains(ESetting.QosRtpDscpValue))
			{
				setQosMediaAudioValue();
			}
			if (mAudio != null
					&& (echoSettingsChanged(changedSettings) || nrSettingsChanged(changedSettings)))
			{
				setAudioDeviceParameters();
			}
		}
	}

	/**
	 * Acts only when PhoneController or AudioManager reports a wired headset. It saves the ring
	 * volume and zeroes it when DND allows, like muteNativeRingtone.
	 */
	private void setStreamVolumeForWiredHeadset()
	{
		if (mPhoneController.getWiredHeadsetIsPlugged()
				|| isWiredHeadsetOn()) {
			final AudioManager am = mAudioManager;
			mNativeRingVolume = am.getStreamVolume(AudioManager.STREAM_RING);

			if (AndroidUtils.canAlertInDndMode(mContextRef.get())) {
				try {
					am.setStreamVolume(AudioManager.STREAM_RING,
							0,
							0
					);
				} catch (Throwable ex) {
					Log.fail(LOG_TAG, "NON_FATAL", ex);
				}
			}
			Log.d(LOG_TAG, "muteNativeRingtoneForWiredHeadset ringtone volume = " + mNativeRingVolume);
		}
	}
}
