/*
 * Decides when the proximity sensor may switch the screen off during a call, and holds or releases
 * a proximity wake lock to match. Call events, the UseProximitySensor setting, the audio output
 * device, a caller-supplied call-UI-active stream and an accelerometer-derived horizontal flag
 * each feed an RxJava subject. Two combineLatest pipelines built at the end of the constructor
 * read those subjects. One registers the accelerometer listener only while the setting is on, a
 * call is active and the call UI is not shown. The other passes all inputs through
 * shouldTurnOffScreenOnProximity to acquire or release the lock, which the nested wrapper builds
 * through reflection.
 */
package com.lanvino.common.uiframework.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.Set;

public class ProximityManager {

	private final static String TAG = "ProximityManager";

	private ICallsApi mCallsApi;
	private ICallsApiListener mCallsApiListener;

	/**
	 * Holds the state of the most important call, or missing when there is none, so isCallActive
	 * yields false until a call event arrives.
	 */
	private BehaviorSubject<Optional<CallInfo.ECallState>> mCallStateObservable = BehaviorSubject.createDefault(Optional.missing());

	/**
	 * Only updated while a most important call exists, so after the last call ends it keeps its
	 * last value.
	 */
	private BehaviorSubject<Boolean> mIsVideoCallObservable = BehaviorSubject.createDefault(false);

	private Settings mSettings;
	/**
	 * Pushes a fresh value only when UseProximitySensor is among the changed keys; other settings
	 * changes are ignored.
	 */
	private ISettingsObserver mSettingsListener = new ISettingsObserver() {

		@Override
		public void onSettingsChanged(Set<ESetting> keys) {

			if (keys.contains(ESetting.UseProximitySensor)) {
				mSettingUseProximitySensorObservable.onNext(mSettings.getBool(ESetting.UseProximitySensor));
			}
		}
	};

	/**
	 * The false default is replaced in the constructor by the stored setting before either
	 * pipeline subscribes.
	 */
	private BehaviorSubject<Boolean> mSettingUseProximitySensorObservable = BehaviorSubject.createDefault(false);

	private BehaviorSubject<EPhoneAudioOutput> mOutputDeviceObservable = BehaviorSubject.createDefault(EPhoneAudioOutput.eDefault);

	/**
	 * combineLatest emits nothing until every source has emitted, so neither pipeline acts before
	 * this stream produces its first value.
	 */
	private Observable<Boolean> mCallUiActiveObservable;

	private ProximityWeakLock mProximityWakeLock;

	/**
	 * Holds both pipeline subscriptions so that destroy can dispose them in one call.
	 */
	private final CompositeDisposable mDisposables = new CompositeDisposable();

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private SensorEventListener mSensorEventListener;

	/**
	 * Updated only while the accelerometer listener is registered; after unregistering it keeps
	 * the last reported value.
	 */
	private BehaviorSubject<Boolean> mIsDeviceHorizontalObservable = BehaviorSubject.createDefault(false);

	public ProximityManager(Context context,
							ICallsApi callsApi,
							Settings settings,
							Observable<Boolean> callUiActiveObservable,
							SensorManager sensorManager) {
		mSensorEventListener = new SensorEventListener() {

			private static final int HORIZONTAL_DETECTION_MAX_TILT_ANGLE = 40;

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}

			@Override
			public void onSensorChanged(SensorEvent event) {
				double x = event.values[0];
				double y = event.values[1];
				double z = event.values[2];

				// Angle between gravity and the device's z axis, acos(z / |g|); lying flat with
				// x=0, y=0, z=9.81 gives acos(1) = 0 degrees, and upright with x=0, y=9.81, z=0
				// gives 90 degrees.
				double angle = Math.toDegrees(Math.acos(z / Math.sqrt(x * x + y * y + z * z)));

				//A device at rest on a flat surface reports an inclination of 0 degrees.
				//A device placed vertically reports an inclination of 90 degrees.
				//A device lying face down reports an inclination of 180 degrees.

				boolean horizontal = (int) Math.round(angle) < HORIZONTAL_DETECTION_MAX_TILT_ANGLE;
				// The angle is rounded before comparing, so 39.4 becomes 39 and counts as
				// horizontal, while 39.5 becomes 40 and does not.
				mIsDeviceHorizontalObservable.onNext(horizontal);
			}
		};

		// Every call event recomputes state and video flag from the most important call and
		// re-reads the output device, rather than using the call passed in.
		mCallsApiListener = new CallsApiAdapter() {
			@Override
			public void onOutputChanged (@NonNull EPhoneAudioOutput device) {
				mOutputDeviceObservable.onNext(device);
			}

			@Override
			public void onInputChanged (boolean input) {}

			@Override
			public void onNewCall (@NonNull CallInfo call, boolean isMostImportant) {
				calcNextItemForCallStateObservable();
				calcNextValueForIsVideoCallObservable();
				mOutputDeviceObservable.onNext(mCallsApi.getOutputDevice());
			}

			@Override
			public void onCallUpdated (@NonNull CallInfo call) {
				calcNextItemForCallStateObservable();
				calcNextValueForIsVideoCallObservable();
				mOutputDeviceObservable.onNext(mCallsApi.getOutputDevice());
			}
			@Override
			public void onActiveCallChanged (@NonNull CallInfo call) {
				calcNextItemForCallStateObservable();
				calcNextValueForIsVideoCallObservable();
				mOutputDeviceObservable.onNext(mCallsApi.getOutputDevice());
			}


			@Override
			public void onCallEnded (@NonNull CallInfo call, boolean lastCall) {
				calcNextItemForCallStateObservable();
				calcNextValueForIsVideoCallObservable();
				mOutputDeviceObservable.onNext(mCallsApi.getOutputDevice());
			}
		};

		// Assigned before addListener below, because the listener callbacks read mCallsApi.
		mCallsApi = callsApi;
		mSettings = settings;
		mCallUiActiveObservable = callUiActiveObservable;

		mProximityWakeLock = new ProximityWeakLock(context);

		mSensorManager = sensorManager;
		// Accelerometer readings drive the horizontal detection; the listener is registered only
		// by the sensor pipeline.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mCallsApi.addListener(mCallsApiListener);

		// Pushes the stored value before the pipelines subscribe, so their first combined result
		// reflects the real setting.
		mSettingUseProximitySensorObservable.onNext(mSettings.getBool(ESetting.UseProximitySensor));
		// The observer is kept in a field for the manager's lifetime and is attached only for the
		// UseProximitySensor key.
		mSettings.attachWeakObserver(mSettingsListener, EnumSet.of(ESetting.UseProximitySensor));

		// Both pipelines subscribe last, once every subject holds its current value.
		initSensorSubscriber();
		initWakeLockSubscriber();
	}

	/**
	 * A missing most important call becomes Optional.missing(), which isCallActive treats as no
	 * active call.
	 */
	private void calcNextItemForCallStateObservable () {
		CallInfo call = mCallsApi.getMostImportantCall();
		CallInfo.ECallState state = call != null ? call.getState() : null;
		mCallStateObservable.onNext(Optional.fromNullable(state));
	}

	/**
	 * Counts as a video call only when the call is video and is also sending video.
	 */
	private void calcNextValueForIsVideoCallObservable () {
		CallInfo call = mCallsApi.getMostImportantCall();
		if (call != null) {
			mIsVideoCallObservable.onNext(call.isVideo() && call.isSendingVideo());
		}
	}

	/**
	 * Example: setting on, call ACTIVE, call UI hidden gives true and registers the listener.
	 * distinctUntilChanged passes only transitions.
	 */
	private void initSensorSubscriber() {
		Disposable subscriber = Observable.combineLatest(
				mSettingUseProximitySensorObservable,
				mCallStateObservable.map(s -> isCallActive(s)),
				mCallUiActiveObservable,
				(setProx, callActive, callUiActive) -> setProx && callActive && !callUiActive)
				.distinctUntilChanged()
				.subscribe(useSensor -> {
					if (useSensor) {
						Log.d(TAG, "Registering sensor listener");
						// Unregistering first keeps the listener from being registered twice.
						mSensorManager.unregisterListener(mSensorEventListener);
						mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
					} else {
						Log.d(TAG, "Unregistering sensor listener");
						mSensorManager.unregisterListener(mSensorEventListener);
					}
				}, err -> CrashInDebug.with(TAG, err));

		mDisposables.add(subscriber);
	}

	/**
	 * Speaker phone or wired headset counts as speakerOrSuch. Each input drops repeats, and the
	 * combined result is filtered again, so the lock changes only when the decision flips.
	 */
	private void initWakeLockSubscriber() {
		Disposable subscriber = Observable.combineLatest(
				mOutputDeviceObservable
						.doOnNext(s -> {Log.d(TAG, "output device: " + s);})
						.map(device -> (device == EPhoneAudioOutput.eSpeakerPhone || device == EPhoneAudioOutput.eWiredHeadset))
						.distinctUntilChanged(),
				mSettingUseProximitySensorObservable
						.doOnNext(s -> {Log.d(TAG, "SettingUseProximitySensor is " + s);}),
				mCallStateObservable
						.doOnNext(s -> {Log.d(TAG, "call is in state: " + s);})
						.map(s -> isCallActive(s))
						.distinctUntilChanged(),
				mIsVideoCallObservable
						.doOnNext(s -> {Log.d(TAG, "isSendingVideo: " + s);})
						.distinctUntilChanged(),
				mCallUiActiveObservable
						.doOnNext(s -> {Log.d(TAG, "isCallUiActive: " + s);})
						.distinctUntilChanged(),
				mIsDeviceHorizontalObservable
						.distinctUntilChanged()
						.doOnNext(s -> {Log.d(TAG, "isDeviceHorizontal: " + s);}),
				(speakerOrSuch, settingUseProximitySensor, isCallActive, isSendingVideo, isCallUiActive, isDeviceHorizontal) -> {
					Log.d(TAG, String.format("speakerOrSuch: %1$s, settingUseProximitySensor: %2$s, isCallActive: %3$s, isSendingVideo: %4$s, isCallUiActive: %5$s, isDeviceHorizontal: %6$s", speakerOrSuch, settingUseProximitySensor, isCallActive, isSendingVideo, isCallUiActive, isDeviceHorizontal));
					boolean turnOffScreenOnProximity = shouldTurnOffScreenOnProximity(speakerOrSuch, settingUseProximitySensor, isCallActive, isSendingVideo, isCallUiActive, isDeviceHorizontal);
					Log.d(TAG, "activateProximityWakeLock: " + turnOffScreenOnProximity);
					return turnOffScreenOnProximity;
				})
				.distinctUntilChanged()
				.subscribe(proximityActive -> {
					// Compares with the lock's real state, so a lock already released in destroy
					// or never held is not released again.
					if (proximityActive != mProximityWakeLock.isHeld()) {
						if (proximityActive) {
							mProximityWakeLock.acquire();
							Log.d(TAG, "mProximityWakeLock is acquired");
						} else {
							mProximityWakeLock.release();
							Log.d(TAG, "mProximityWakeLock is released");
						}
					} else {
						Log.d(TAG, "proximityActive == mProximityWakeLock.isHeld() - no change needed");
					}
				}, err -> CrashInDebug.with(TAG, err));

		mDisposables.add(subscriber);
	}

	/**
	 * Only ACTIVE or OUTGOING counts as active; a missing value or any other state gives false.
	 */
	private static boolean isCallActive(Optional<CallInfo.ECallState> s) {
		return s.getHasValue() && (s.getValue() == CallInfo.ECallState.ACTIVE || s.getValue() == CallInfo.ECallState.OUTGOING);
	}

	/**
	 * Example: setting on, earpiece output, active call, not sending video, call UI shown, device
	 * horizontal gives true. The same inputs with the call UI hidden give false, and sending video
	 * with the UI shown also gives false.
	 */
	public static boolean shouldTurnOffScreenOnProximity(boolean isOutputOnSpeakerOrSuch,
														 boolean isProximitySensorUsed,
														 boolean isActiveCall,
														 boolean isSendingVideo,
														 boolean isCallUiActive,
														 boolean isDeviceHorizontal) {
		return isProximitySensorUsed
				&& !isOutputOnSpeakerOrSuch
				&& isActiveCall
				&& !(isSendingVideo && isCallUiActive)
				&& !(!isCallUiActive && isDeviceHorizontal);
	}

	/**
	 * Every step checks for null. Disposing the pipelines before releasing the lock stops any late
	 * emission from acquiring it again.
	 */
	public void destroy() {
		Log.d(TAG, "destroying");

		if (mSettings != null) {
			mSettings.detachObserver(mSettingsListener);
		}

		mDisposables.dispose();

		if (mCallsApi != null) {
			mCallsApi.removeListener(mCallsApiListener);
		}

		if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
			mProximityWakeLock.release();
		}

		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}

		Log.d(TAG, "destroyed");
	}

	/**
     * Hides the reflective handling of the proximity wake lock.
     */
    private static class ProximityWeakLock {
        private final static String TAG = "ProximityWeakLock";

        /**
         * Stays null when the proximity level is unsupported or lookup failed; the methods then do
         * nothing and isHeld reports false.
         */
        private PowerManager.WakeLock mWakeLock;
        /**
         * Passed to release(int) when that method is available.
         */
        private final static int RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY = 1;
        /**
         * Static, so it is looked up once and shared by every instance.
         */
        private static Method mWakeLockReleaseIntMethod;

        ProximityWeakLock(Context c)
        {
            try {
                PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
                // The constant is read by reflection; getInt(null) works because the field is
                // static.
                int power_off_wake_lock = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);

	            Log.d(TAG, "Use 4.2 detection way for proximity sensor detection");
                // isWakeLockLevelSupported is also called reflectively; a false result leaves
                // mWakeLock null.
                boolean supported = (Boolean) pm.getClass().getDeclaredMethod("isWakeLockLevelSupported", Integer.TYPE).invoke(pm, power_off_wake_lock);
                if (supported) {
		            mWakeLock = pm.newWakeLock(power_off_wake_lock, this.getClass().getName());
		            // Not reference counted, so a single release undoes any number of acquires.
		            mWakeLock.setReferenceCounted(false);
		            Log.i(TAG, "Proximity wakelock supported and created");
                } else {
                    Log.i(TAG, "Proximity wakelock unsupported on this device!");
                }

            } catch (Exception e) {
                // Any reflection failure lands here and leaves mWakeLock null.
                Log.e(TAG ,"Failed to create proximity lock" + e);
            }

            if (null == mWakeLockReleaseIntMethod)
            {
                try {
                    mWakeLockReleaseIntMethod = PowerManager.WakeLock.class.getDeclaredMethod("release", int.class);
                } catch (NoSuchMethodException e) {
                    Log.i(TAG, "Wakelock release(int) method not available on this device!");
                }
            }
        }

        public void acquire() {
            // Skips acquire when the lock is already held.
            if (null != mWakeLock && !mWakeLock.isHeld()) {
	            mWakeLock.acquire();
            }
        }

        public boolean isHeld() {
            return null == mWakeLock ? false : mWakeLock.isHeld();
        }

        /**
         * Prefers release(int) with the flag, and falls back to plain release() when that method
         * was not found or its invocation threw.
         */
        public void release() {
            if (null != mWakeLock && mWakeLock.isHeld())
            {
                boolean invoked_release_with_flag = false;
                if (null != mWakeLockReleaseIntMethod)
                {
                    try {
	                    mWakeLockReleaseIntMethod.invoke(mWakeLock, RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                        invoked_release_with_flag = true;
                        Log.d(TAG, "Wakelock released using new release(int) method");
                    } catch (IllegalAccessException e) {
                        Log.d(TAG, "Failed to invoke release(int) method: " + e);
                    } catch (InvocationTargetException e) {
                        Log.d(TAG, "Failed to invoke release(int) method: " + e);
                    }
                }

                if (!invoked_release_with_flag) {
	                mWakeLock.release();
                    Log.d(TAG, "Wakelock released using default release() method");
                }
            }
        }
    }
}
