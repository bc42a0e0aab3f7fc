/*
 * Bridges the app's call and settings layers to the SIP SDK's video module. It keeps one VideoData
 * per call and moves each through Inited, Started, Paused and Stopped as call-list and
 * media-status events arrive, starting or stopping camera capture for the active call.
 * Construction registers for settings, device-interactivity and background/foreground changes, but
 * SDK work only begins once onStackManagerInitialized supplies the stack manager; until then the
 * SDK-facing methods return early or skip their SDK calls. Capture start is gated by camera
 * permission and by the device list the SDK reports, with mStartCapturePendingCallId holding the
 * call that waits on either. Render surfaces, codecs, orientation and QoS marking are pushed to
 * the SDK as they change, and observers hear of state, device-list and orientation changes.
 */
package com.lanvino.common.controller.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EVideoFlippingMode;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.VideoData.ECameraFacing;
import com.lanvino.common.controller.video.VideoData.EOrientation;
import com.lanvino.common.controller.video.VideoData.EVideoState;
import com.lanvino.common.javashims.JavaSupplier;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.modules.android.IDeviceInteractivityChanged;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.MediaCodecVideoDecoder;
import com.rendator.MediaCodecVideoEncoder;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.android.VideoCaptureAndroid;
import com.rendator.sdk.android.VideoRenderGLES20;
import com.rendator.sdk.android.ui.RenderSurface;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Video;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VideoController implements IVideoCtrlEvents, ICallManagerObserver,
		ISettingsObserver, SipVideoHandler, VideoOrientationManager.IOrientationChangedListener {

	private final String LOG_TAG = VideoController.class.getSimpleName();

	/**
	 * Stays null until onStackManagerInitialized, and getStackManager treats that as not ready.
	 */
	private WeakReference<SipStackManager> mStackManagerRef;
	private Settings mSettingsCtrl;
	private IAccounts mAccountsCtrl;
	private NetworkModule mNetworkModule;
	private final JavaSupplier<ILicenseCtrlActions> mLicenseCtrlSupplier;
	private final JavaSupplier<IPhoneCtrlEvents> mPhoneCtrlSupplier;
	private final JavaSupplier<CollaborationController> mCollaborationControllerSupplier;

	/**
	 * Null until the SDK reports its codec list. Meanwhile getCodecs queues callbacks and
	 * setDeviceResolution only logs an error.
	 */
	private List<Video.VideoCodecInfo> mVideoCodecs;
	/**
	 * Null while the device list is unknown or camera permission is missing.
	 * startCapturingInternal uses null to decide whether it must first obtain the device list.
	 */
	private List<CaptureDevice> mCaptureDevices;
	private VideoOrientationManager mOrientationManager;
	private SyncObservableDelegate<IVideoCtrlObserver> mObservers = new SyncObservableDelegate<>();
	/**
	 * The device last handed to the SDK. setCaptureDevice compares it by identity, so the SDK is
	 * only told when the choice really changes.
	 */
	private CaptureDevice mCaptureDevice;
	/**
	 * One entry per call added in onCallListChanged. getVideoData scans it linearly and returns
	 * the first entry with a matching call id.
	 */
	private List<VideoData> mVideoDataList = new ArrayList<>();
	private final Set<ESetting> mObservedSettings;
	private RenderSurface mRemoteVideoSurface;
	/**
	 * A non-null handle means an SDK render target is registered for the remote view and must be
	 * unregistered before it is replaced or dropped.
	 */
	private Integer mRemoteVideoSurfaceHandle;
	private RenderSurface mCapturingSurface;
	private Integer mCapturingSurfaceHandle;
	/**
	 * Callbacks waiting for the codec list. They are added and flushed only under
	 * mOnCodecsReadySyncObj, so each callback is either answered at once or queued and answered
	 * once by onVideoCodecListUpdatedEvent.
	 */
	private List<VideoCodecCallback> mOnCodecsReady = new ArrayList<>();
	private final Object mOnCodecsReadySyncObj = new Object();
	/**
	 * Bound to the main looper. Stats polling is posted here, and capture-runnable posts are
	 * cancelled here before the runnable runs directly.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The call whose statistics are polled; stopUpdatingVideoStats sets it to -1 to mean none.
	 */
	private int mActiveVideoCallId;
	/**
	 * Non-null while a call waits for a camera permission result or a device list. Any further
	 * startCapturingInternal call returns early until it is cleared.
	 */
	private Integer mStartCapturePendingCallId;
	/**
	 * True between a successful SDK start of capture and stopCapturingInternal or
	 * destroyCapturingSurface, so capture is not started twice.
	 */
	private boolean mSdkCapturingStarted;
	@NonNull
	private final Context mContext;
	private final IObservable<IDeviceInteractivityChanged> mDeviceInteractivityObservable;
	private final Disposable mBackgroundOrForegroundObservableDisposable;

	public VideoController(@NonNull Context context, Settings settingsCtrl, IAccounts accountsCtrl, NetworkModule networkModule,
						   JavaSupplier<ILicenseCtrlActions> licenseCtrlSupplier, JavaSupplier<CollaborationController> collaborationControllerSupplier, JavaSupplier<IPhoneCtrlEvents> phoneCtrlSupplier,
						   IObservable<IDeviceInteractivityChanged> deviceInteractivityObservable) {
		// The stack manager is not known yet, so only settings, orientation and app-state wiring
		// happen here. The SDK half of the setup runs again in onStackManagerInitialized.
		Log.d(LOG_TAG, "VideoController()");

		mContext = context;

		mSettingsCtrl = settingsCtrl;
		mAccountsCtrl = accountsCtrl;
		mNetworkModule = networkModule;
		mLicenseCtrlSupplier = licenseCtrlSupplier;
		mPhoneCtrlSupplier = phoneCtrlSupplier;
		mCollaborationControllerSupplier = collaborationControllerSupplier;
		mDeviceInteractivityObservable = deviceInteractivityObservable;

		// Only the quality and QoS settings in this set get handling in onSettingsChanged; changes
		// to the other observed settings cause no action there.
		mObservedSettings = EnumSet.of(ESetting.VideoQualityWifi,
				ESetting.VideoQualityMobile,
				ESetting.VideoEnabled,
				ESetting.FeatureVideo,
				ESetting.SendLandscape,
				ESetting.Qos,
				ESetting.QosVideoDscpValue,
				ESetting.QosRtpDscpValue);
		mSettingsCtrl.attachWeakObserver(this, mObservedSettings);
		// With no stack manager yet, this call only tries the resolution, which logs an error
		// because no codecs are known, and builds the orientation manager.
		updateSdkVideoConfig();

		mDeviceInteractivityObservable.attachWeakObserver(mDeviceInteractivityObserver);
		// The subscription is kept so destroy can dispose it.
		mBackgroundOrForegroundObservableDisposable = BackgroundOrForegroundObservable.INSTANCE.getObservable()
				.subscribe(
						state -> handleBackgroundForegroundChanges(state),
						this::onBackgroundForegroundError
				);
	}

	/**
	 * Stores the stack manager, subscribes to call events, and reruns updateSdkVideoConfig. This
	 * time that registers this class as SDK video handler, queries codecs and devices, and applies
	 * QoS.
	 */
	public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
		Log.d(LOG_TAG, "Video enabled: " + (getLicenseController().checkFeature(EFeature.Video) && mSettingsCtrl.getBool(ESetting.VideoEnabled)));

		mStackManagerRef = new WeakReference<>(stackManager);
		stackManager.getCallManager().attachWeakObserver(this);
		updateSdkVideoConfig();
	}

	public void destroy() {
		Log.d(LOG_TAG, "onDestroyCtrl()");

		// Unhooks from the SDK and call manager first so no further SDK callbacks reach this
		// controller while surfaces are torn down.
		SipStackManager stackManager = getStackManager();

		if (stackManager != null) {
			SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
			sipVideo.removeHandler(this);
			stackManager.getCallManager().detachObserver(this);
		}

		// mOrientationManager was already built by updateSdkVideoConfig in the constructor, so it
		// is non-null here.
		mOrientationManager.destroy();

		// Surfaces are released while the stack manager is still reachable, because both destroy
		// methods need it to unregister render targets.
		destroyRemoteVideoSurface();
		destroyCapturingSurface();
		mHandler.removeCallbacks(mUpdateVideoStatsRunnable);
		mSettingsCtrl.detachObserver(this);

		// Clears mActiveVideoCallId so a stats poll that is already running does not reschedule
		// itself.
		if (mActiveVideoCallId != -1) {
			stopUpdatingVideoStats(mActiveVideoCallId);
		}

		mDeviceInteractivityObservable.detachObserver(mDeviceInteractivityObserver);

		if (mBackgroundOrForegroundObservableDisposable != null) {
			mBackgroundOrForegroundObservableDisposable.dispose();
		}

	}

	@Override
	public void reInit() {
		// Only the remote surface is dropped; the next getRemoteVideoSurface call creates a fresh
		// one.
		destroyRemoteVideoSurface();
	}

	@Override
	public void setupDeviceOrientation() {
		mOrientationManager.setInitialOrientation();
	}

	@Override
	public void addVideo(int callId) {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		VideoData videoData = getVideoData(callId);
		if (videoData != null) {
			videoData.setState(EVideoState.Inited);

			videoData.setSendLocalVideo(true);
			stackManager.getCallManager().startVideoStream(callId);
		}
		startCapturingInternal(callId);
	}

	@Override
	public void removeVideo(int callId) {
		// Stops the call's video stream and returns the send-local-video flag to the account's
		// AutoSendVideo default.
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		CallData callData = stackManager.getCallManager().getCall(callId);
		// The flag passed is true only when collaboration is available and the call is a
		// conference call.
		stackManager.getCallManager().stopVideoStream(callId, getCollaborationController().isCollabAvailable() &&
				getCollaborationController().isConferenceCall(callId));

		VideoData videoData = getVideoData(callId);
		// callData is dereferenced without a check, so the call must still be known to the call
		// manager.
		Account account = mAccountsCtrl.getAccountByNickname(callData.getAccountNickname());

		if (videoData != null && account != null) {
			videoData.setSendLocalVideo(account.getBool(EAccountSetting.AutoSendVideo));
		}
	}

	@Override
	public void startCapturing(int callId) {
		Log.d(LOG_TAG, "startCapturing");

		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
		sipVideo.SetVideoMute(false);

		VideoData videoData = getVideoData(callId);
		if (videoData != null) {
			videoData.setSendLocalVideo(true);
		}
	}

	/**
	 * Starts SDK capture for a call and takes one of three paths. With permission and a known
	 * device list, it runs the capture runnable at once. With permission but no device list, it
	 * parks the call and waits for the device list. Without permission, it parks the call and
	 * raises the permission notification.
	 */
	public void startCapturingInternal(final int callId) {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		// Returns early while capture is already running or another call is pending, so capture
		// starts at most once until stopped.
		if (mSdkCapturingStarted) {
			return;
		}

		if (mStartCapturePendingCallId != null) {
			return;
		}

		if (hasCameraPermission()) {
			Log.d(LOG_TAG, "startCapturingInternal - camera permission granted");

			if (mCaptureDevices != null) {
				mStartStopCapturingRunnable.setArgs(true, callId);

				// Any post of the runnable is removed, and then the runnable runs synchronously on
				// the calling thread.
				mHandler.removeCallbacks(mStartStopCapturingRunnable);
				mStartStopCapturingRunnable.run();
				// Set only when the runnable found video data and started capture. Cleared by
				// stopCapturingInternal and by destroyCapturingSurface, which both stop SDK capture.
				mSdkCapturingStarted = getVideoData(callId) != null;
			} else {
				Log.d(LOG_TAG, "startCapturingInternal - query device list");
				// The call id is parked here; onVideoDeviceListUpdatedEvent resumes it once a
				// non-empty device list arrives.
				mStartCapturePendingCallId = callId;
				// Passes a granted camera result with request code 123 into the SDK's permission
				// callback.
				stackManager.getSipPhone().onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
			}
		} else {
			Log.d(LOG_TAG, "startCapturingInternal - camera permission denied");
			// The parked call is resumed, or its sending turned off, in cameraPermissionResult.
			mStartCapturePendingCallId = callId;
			fireOnCameraPermissionMissing();
		}
	}


	/*
	 * Forwards the camera permission result to the SDK and resumes a pending capture.
	 */
	@Override
	public void cameraPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first result is read, so the camera permission is expected at index 0 of
		// grantResults.
		final boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
		Log.d(LOG_TAG, "cameraPermissionResult - granted: " + granted);

		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			// The SDK always receives the real permission result, whether or not a call is
			// waiting.
			stackManager.getSipPhone().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		// The pending id is cleared before startCapturingInternal runs, since that method returns
		// early while any id is pending.
		if (mStartCapturePendingCallId != null) {
			final int callId = mStartCapturePendingCallId;
			mStartCapturePendingCallId = null;
			final VideoData videoData = getVideoData(callId);
			if (videoData != null) {
				if (granted) {
					startCapturingInternal(callId);
				} else {
					// Denial turns off local sending for that call rather than leaving it waiting
					// for a camera.
					videoData.setSendLocalVideo(false);
				}

				// Observers receive the unchanged state so they can reread the call's
				// send-local-video flag.
				notifyObserver(observer -> observer.onVideoStateChanged(videoData.getState(), videoData));
			}
		}
	}

	@Override
	public void stopCapturing(int callId) {
		// Mutes SDK video without stopping the camera.
		Log.d(LOG_TAG, "stopCapturing");

		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
		sipVideo.SetVideoMute(true);

		VideoData videoData = getVideoData(callId);
		if (videoData != null && videoData.getState() == EVideoState.Started) { //do not change sendvideodata when state is not started to not turn on capture after mute -> not hold -> mute again
			videoData.setSendLocalVideo(false);
		}
	}

	public void stopCapturingInternal(int callId) {
		// Clears any pending call before the started check. That way a later permission result or
		// device list cannot restart capture for a call that asked to stop.
		Log.d(LOG_TAG, "stopCapturingInternal");

		mStartCapturePendingCallId = null;
		if (!mSdkCapturingStarted) {
			return;
		}

		mSdkCapturingStarted = false;
		// Only mArgs[0] is read when stopping, so no call id is passed.
		mStartStopCapturingRunnable.setArgs(false);
		mHandler.removeCallbacks(mStartStopCapturingRunnable);
		mStartStopCapturingRunnable.run();
	}

	@Override
	public void swapCapturingDevice(int callId) {

		// Flips the call's preferred camera facing. setCaptureDevice then picks the first device
		// with that facing, or the first device when none matches.
		VideoData videoData = getVideoData(callId);

		if (videoData == null) {
			return;
		}

		if (videoData.getCameraFacing() == VideoData.ECameraFacing.Front)
			videoData.setCameraFacing(ECameraFacing.Back);
		else
			videoData.setCameraFacing(ECameraFacing.Front);

		setCaptureDevice(videoData);
	}

	/**
	 * Find a capture device based on whether videoData.getCameraFacing() is front or back facing.
	 * If no such capture device found, will set the capture device to be the first one returned
	 * by SDK.
	 */
	private void setCaptureDevice(VideoData videoData) {
		Log.d(LOG_TAG, "setCaptureDevice");

		// With an empty or unknown device list, neither mCaptureDevice nor the SDK changes.
		if (mCaptureDevices != null && !mCaptureDevices.isEmpty()) {
			CaptureDevice device = null;
			for (CaptureDevice deviceToCheck : mCaptureDevices) {
				if (deviceToCheck.getFacing() == videoData.getCameraFacing()) {
					device = deviceToCheck;
					break;
				}
			}

			if (device == null) {
				device = mCaptureDevices.get(0);
				Log.i(LOG_TAG, "setCaptureDevice - Could not find " + videoData.getCameraFacing().name().toLowerCase(Locale.getDefault()) + " camera, using "
						+ device.getFacing().name().toLowerCase(Locale.getDefault()) + " camera instead");
			}

			SipStackManager stackManager = getStackManager();
			// Mirroring and orientation are reapplied even when the device is unchanged, so the
			// preview and rotation always match the current device.
			if (mCaptureDevice == null || mCaptureDevice != device) {
				mCaptureDevice = device;
				if (stackManager != null) {
					SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
					sipVideo.setCaptureDevice(mCaptureDevice.getDeviceInfo());
				}
			}

			updateForontCameraMirroring();
			// Rotation uses the current device orientation in degrees, adjusted for devices whose
			// natural orientation is landscape.
			setCaptureDeviceOrientation(mOrientationManager.getOrientation().getDegrees(mOrientationManager.isNaturalOrientationLandscape()));
		} else {
			Log.w(LOG_TAG, "setCaptureDevice - No capture devices detected");
		}
	}

	/**
	 * Called periodically, to give rx/tx stats updates
	 */
	@Override
	public void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats) {
		// Only the call in mActiveVideoCallId is handled; stats for other calls are ignored.
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		CallData callData = stackManager.getCallManager().getCall(callId);
		VideoData videoData = getVideoData(callId);

		if (callData != null && videoData != null && callId == mActiveVideoCallId) {
			if (stats.getVideoChannelsCount() > 0) {
				// Received bytes come from the first video channel and are cast to int. When
				// updateVideoRxData returns true, observers are re-notified with the current
				// state.
				if (videoData.updateVideoRxData((int) stats.getVideoChannels(0).getStreamDataCounters().getBytesReceived())) {
					fireOnVideoStateChanged(videoData.getState(), videoData);
				}
			}

			// Used only for the log line that follows.
			boolean active = (callData.getCallState() == ECallStates.STATE_CONFIRMED) && videoData.getState() == VideoData.EVideoState.Started;

			Log.d(LOG_TAG, "Video stats updated! Video is " + (!active ? "not " : "") + "started");
		}
	}

	@Override
	public void onCallListChanged(int callId, ICallManagerObserver.ECallListChangeType type) {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		if (type == ICallManagerObserver.ECallListChangeType.Add) {
			// The entry is added even when call or account data is missing, so getVideoData still
			// finds it and it keeps the VideoData defaults.
			VideoData vdata = new VideoData(callId);
			CallData call = stackManager.getCallManager().getCall(callId);

			if (call != null) {
				Account account = mAccountsCtrl.getAccountByNickname(call.getAccountNickname());

				if (account != null) {
					// no video is sent for intercoms
					if (call.getCallType() == CallData.ECallType.INTERCOM_1TO1 || call.getCallType() == CallData.ECallType.INTERCOM_1TOMANY) {
						vdata.setSendLocalVideo(false);
					} else {
						vdata.setSendLocalVideo(account.getBool(EAccountSetting.AutoSendVideo));
					}
					vdata.setVideoSpeakerphoneOn(account.getBool(EAccountSetting.AutoSpeakerOn));

					Log.d(LOG_TAG, "onCallListChanged: vdata.isVideoSpeakerphoneOn = " + vdata.isVideoSpeakerphoneOn());
				} else {
					Log.w(LOG_TAG, "onCallListChanged - could not get account for call with id: " + callId);
				}


				// If the SDK already set up local video for the call, it starts Inited and sends
				// video unless it is a collab call. This check runs after the account-based
				// defaults and overrides them.
				if (call.isVideoLocalInited()) {
					vdata.setState(EVideoState.Inited);
					boolean isCollab = !TextUtils.isEmpty(call.getCollabUrl()) || call.isHostedCollab();
					if (!isCollab) { // don't send video with collab calls unless sendVideo is true
						vdata.setSendLocalVideo(true);
					}
				}

			} else {
				Log.w(LOG_TAG, "onCallListChanged - could not get call data for call with id: " + callId);
			}
			mVideoDataList.add(vdata);
		} else if (type == ICallManagerObserver.ECallListChangeType.Remove) {
			boolean otherSendCalls = false;
			// After a removal, i-- keeps the next element from being skipped. Duplicate entries
			// for the same call id are all removed.
			for (int i = 0; i < mVideoDataList.size(); i++) {
				if (mVideoDataList.get(i).getCallId() == callId) {
					mVideoDataList.remove(i);
					i--;
				} else if (mVideoDataList.get(i).getState() == EVideoState.Started || mVideoDataList.get(i).getState() == EVideoState.Inited) {
					otherSendCalls = true;
				}
			}
			// Example: calls 5 (Started) and 7 exist and 7 is removed; call 5 sets otherSendCalls,
			// so capture keeps running.
			if (!otherSendCalls) {
				Log.d(LOG_TAG, "onCallListChanged Not sending video so stopcapturing");
				stopCapturingInternal(callId);
			}
			// Stats polling stops only if the removed call was the one being polled.
			if (callId == mActiveVideoCallId) {
				stopUpdatingVideoStats(callId);
			}
		} else {
			Log.w(LOG_TAG, "onCallListChanged - unknown change type: " + type.name());
		}
	}

	@Override
	public void onMediaStatusUpdated(int callId, ICallManagerObserver.EMediaType type) {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		if (type != ICallManagerObserver.EMediaType.Video) {
			return;
		}

		CallData call = stackManager.getCallManager().getCall(callId);
		VideoData videoData = getVideoData(callId);

		if (videoData == null) {
			Log.w(LOG_TAG, "onMediaStatusUpdated - video data not found for call id: " + callId);
			return;
		}

		Account account = mAccountsCtrl.getAccountByNickname(call.getAccountNickname());
		// When video is disabled for the call's account, status changes are ignored and the
		// VideoData keeps its state.
		if (!isVideoEnabled(account)) {
			android.util.Log.d("videoKodek", "onMediaStatusUpdated: ");
			return;
		}

		EMediaStatus mediaStatus = call.getVideoMediaStatus();

		switch (mediaStatus) {
			case ACTIVE:
				Log.e(LOG_TAG, "onMediaStatusUpdated vdata.getReceivingVideo() = " + videoData.getReceivingVideo());

				// A repeated ACTIVE while already Started fires nothing, so capture is not
				// restarted.
				if (videoData.getState() != EVideoState.Started) {
					videoData.setState(EVideoState.Started);
					fireOnVideoStateChanged(EVideoState.Started, videoData);
				} else {
					Log.w(LOG_TAG, "onMediaStatusUpdated updated media state but we already in EVideoState.Started state");
				}

				break;


			// INACTIVE_HOLD only logs and leaves the state unchanged.
			case INACTIVE_HOLD:
				Log.w(LOG_TAG, "onMediaStatusUpdated " + mediaStatus.toString());
				break;


			case ACTIVE_HOLD:
				Log.w(LOG_TAG, "onMediaStatusUpdated " + mediaStatus.toString());
				// ACTIVE_HOLD pauses the video. fireOnVideoStateChanged then stops capture for the
				// active call and stops stats polling.
				if (videoData.getState() != EVideoState.Paused) {
					videoData.setState(EVideoState.Paused);
					fireOnVideoStateChanged(EVideoState.Paused, videoData);
				}
				break;

			case NONE:
				Log.w(LOG_TAG, "onMediaStatusUpdated " + mediaStatus.toString());
				if (call.getCallState() != ECallStates.STATE_CALLING && call.getCallState() != ECallStates.STATE_EARLY) { // NONE happens while we are calling too
					if (videoData.getState() != EVideoState.Stopped) {
						// Rejection is recorded only when the video never got past Inited and
						// neither side holds the call.
						if (videoData.getState() == VideoData.EVideoState.Inited) {
							if (!call.getOnHold() && !call.getRemoteHold()) { // NONE happens when we put someone on hold too
								videoData.setVideoRejected(true);
							}
						}
						videoData.setState(EVideoState.Stopped);
						fireOnVideoStateChanged(EVideoState.Stopped, videoData);
					}
				}
				break;
			case INACTIVE:
				// Same transition as NONE, but without the calling/early exception.
				if (videoData.getState() != EVideoState.Stopped) {
					Log.w(LOG_TAG, "onMediaStatusUpdated INACTIVE");
					if (videoData.getState() == VideoData.EVideoState.Inited) {
						if (!call.getOnHold() && !call.getRemoteHold()) { // INACTIVE happens when we put someone on hold too
							videoData.setVideoRejected(true);
						}
					}
					videoData.setState(EVideoState.Stopped);
					fireOnVideoStateChanged(EVideoState.Stopped, videoData);
				}
				break;

			default:
				Log.e(LOG_TAG, "!!!!" + "onMediaStatusUpdated unknown state");
		}
	}

	@Override
	public void onSettingsChanged(Set<ESetting> settings) {

		// wifi/mobile encoder level changed
		if (settings.contains(ESetting.VideoQualityWifi) || settings.contains(ESetting.VideoQualityMobile)) {
			EVideoQualityLevel newLevel = mSettingsCtrl.getEnum(mNetworkModule.isWifiConnected() ? ESetting.VideoQualityWifi : ESetting.VideoQualityMobile, EVideoQualityLevel.class);
			// A missing setting falls back to Maximum, the same rule as getVideoQualityLevel.
			newLevel = newLevel == null ? EVideoQualityLevel.Maximum : newLevel;
			setDeviceResolution(newLevel);
		}
		if (settings.contains(ESetting.Qos) || settings.contains(ESetting.QosVideoDscpValue)
				|| settings.contains(ESetting.QosRtpDscpValue)) {
			setQosMediaVideoValue();
		}
	}

	private boolean hasCameraPermission() {
		return PermissionHandler.checkPermission(mContext, Manifest.permission.CAMERA);
	}

	private void fireOnCameraPermissionMissing() {
		// The notification carries the camera permission, the id 104 and the localized
		// missing-permission text.
		PermissionHandler.notify(Manifest.permission.CAMERA, 104, mContext.getString(R.string.tCameraPermissionMissingText));
	}

	@Nullable
	private SipStackManager getStackManager() {
		// Returns null both before onStackManagerInitialized and after the stack manager has been
		// collected. Only the first case logs an error.
		if (mStackManagerRef != null) {
			return mStackManagerRef.get();
		}

		Log.e(getClass().getSimpleName(), "getStackManager: method invocation after the app is destroyed, check your callbacks on "
				+ Thread.currentThread().getName());
		return null;
	}

	@Override
	public SurfaceView getRemoteVideoSurface() {
		// Creates the surface lazily. The result stays null when no stack manager is available.
		if (mRemoteVideoSurface == null) {
			createRemoteVideoSurface();
		}

		if (mRemoteVideoSurface == null) {
			Log.e(LOG_TAG, "getRemoteVideoSurface - RemoteVideoSurface is null");
			return null;
		}

		return mRemoteVideoSurface.getSurface();
	}

	@Override
	public SurfaceView createRemoteVideoSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			Log.e(LOG_TAG, "createRemoteVideoSurface - SipStackManager is null");
			return null;
		}

		// Any existing target is unregistered first, so at most one remote render target is
		// registered at a time.
		if (mRemoteVideoSurfaceHandle != null) {
			destroyRemoteVideoSurface();
		}

		Log.d(LOG_TAG, "createRemoteVideoSurface");

		SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
		mRemoteVideoSurface = sipVideo.createRenderSurface();
		mRemoteVideoSurfaceHandle = mRemoteVideoSurface.getHandle();
		// Registers the new surface as the SDK's incoming-video target; the tag "remote" plus the
		// handle identifies the view.
		sipVideo.setIncomingVideoRenderTarget(mRemoteVideoSurfaceHandle);
		mRemoteVideoSurface.getSurface().setTag("remote" + mRemoteVideoSurfaceHandle);

		return mRemoteVideoSurface.getSurface();
	}

	@Override
	public void destroyRemoteVideoSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		// Does nothing when no remote surface is registered, so repeated calls are harmless.
		if (mRemoteVideoSurfaceHandle != null) {
			Log.d(LOG_TAG, "destroyRemoteVideoSurface");
			SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
			sipVideo.unregisterRenderTarget(mRemoteVideoSurfaceHandle);

			mRemoteVideoSurfaceHandle = null;
			mRemoteVideoSurface = null;
		}
	}

	@Override
	public SurfaceView getCapturingSurface() {
		// Mirroring is reapplied on every call, because the camera may have been swapped since the
		// surface was created.
		if (mCapturingSurface == null) {
			createCapturingSurface();
		}

		updateForontCameraMirroring();

		if (mCapturingSurface == null) {
			return null;
		}

		return mCapturingSurface.getSurface();
	}

	@Override
	public SurfaceView createCapturingSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return null;
		}

		// Replaces any existing capture target, as the remote surface method does. Destroying it
		// also stops SDK capture.
		if (mCapturingSurfaceHandle != null) {
			destroyCapturingSurface();
		}

		Log.d(LOG_TAG, "createCapturingSurface");

		SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());

		mCapturingSurface = sipVideo.createRenderSurface();
		mCapturingSurfaceHandle = mCapturingSurface.getHandle();
		sipVideo.setLocalVideoRenderTarget(mCapturingSurfaceHandle);
		mCapturingSurface.getSurface().setTag("capture" + mCapturingSurfaceHandle);

		// Mirroring is applied only after the handle is set, because updateForontCameraMirroring
		// needs mCapturingSurfaceHandle.
		updateForontCameraMirroring();

		return mCapturingSurface.getSurface();
	}

	@Override
	public void destroyCapturingSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		if (mCapturingSurfaceHandle != null) {
			Log.d(LOG_TAG, "destroyCapturingSurface");

			SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
			// Unregistering the preview also stops SDK capture. The flag is cleared so the next
			// startCapturingInternal can start it again.
			sipVideo.unregisterRenderTarget(mCapturingSurfaceHandle);
			sipVideo.stopCapture();
			mSdkCapturingStarted = false;

			mCapturingSurfaceHandle = null;
			mCapturingSurface = null;
		}
	}

	@Override
	public void getCodecs(VideoCodecCallback mediaCodecsCallback) {
		// Answers at once when codecs are known; otherwise the callback runs later, on the thread
		// that delivers onVideoCodecListUpdatedEvent.
		synchronized (mOnCodecsReadySyncObj) {
			if (mVideoCodecs != null) {
				mediaCodecsCallback.onCodecsLoaded(mVideoCodecs);
			} else {
				mOnCodecsReady.add(mediaCodecsCallback);
			}
		}
	}

	@Override
	public boolean isVideoEnabled(Account account) {
		// 1 on Wi-Fi and 0 otherwise, which selects between each codec's Wi-Fi and cellular
		// setting.
		final int wifi = BriaGraph.INSTANCE.getNetworkModule().getConnectionType() == INetworkObserver.ENetworkType.WIFI ? 1 : 0;

		boolean anyCodecEnabled = false;
		// ORs the enable flag of every video codec for the current network. Example: on cellular
		// with only one video codec enabled for cell, anyCodecEnabled is true.
		for (ECodecType codecType : ECodecType.values()) {
			if (codecType.getMediaType() == com.lanvino.common.controller.settings.branding.EMediaType.Video) {
				anyCodecEnabled |= wifi != 0
						? mSettingsCtrl.getBool(codecType.getWifiSetting()) : mSettingsCtrl.getBool(codecType.getCellSetting());
			}
		}

		/*
		 * A temporary account named 'Collab SIP' may belong to an ad-hoc Collab call.
		 * Collab calls always need video, so the codec check is skipped for it.
		 */
		boolean mayBeCollabIncomingCall = false;

		if (account != null && account.isTemporary()
				&& account.getStr(EAccountSetting.AccountName).equals("Collab SIP")) {
			mayBeCollabIncomingCall = true;
		}

		// A null account always yields false. Otherwise the license, the global setting, the
		// account setting, and either an enabled codec or the collab exception must all hold.
		return account != null
				&& getLicenseController().checkFeature(EFeature.Video)
				&& mSettingsCtrl.getBool(ESetting.VideoEnabled)
				&& account.getBool(EAccountSetting.VideoEnabled)
				&& (anyCodecEnabled || mayBeCollabIncomingCall);
	}

	public EVideoQualityLevel getVideoQualityLevel() {
		// Reads the quality setting for the current network; a missing value means Maximum.
		EVideoQualityLevel level = mSettingsCtrl.getEnum(mNetworkModule.isWifiConnected() ? ESetting.VideoQualityWifi : ESetting.VideoQualityMobile, EVideoQualityLevel.class);
		return level == null ? EVideoQualityLevel.Maximum : level;
	}

	public boolean is720pSupported() {
		// && binds tighter than ||. The result is true when VP8 is enabled with a VP8 hardware
		// encoder or decoder, or H264 is enabled with an H264 hardware encoder or decoder.
		return mSettingsCtrl.getBool(ESetting.VP8) && (MediaCodecVideoEncoder.isVp8HwSupported() || MediaCodecVideoDecoder.isVp8HwSupported()) ||
				mSettingsCtrl.getBool(ESetting.H264) && (MediaCodecVideoEncoder.isH264HwSupported() || MediaCodecVideoDecoder.isH264HwSupported());
	}

	private void handleBackgroundForegroundChanges(BackgroundOrForegroundState state) {
		// Only Foreground counts as foreground; every other state marks the app as not in the
		// foreground for capture.
		if (state == BackgroundOrForegroundState.Foreground) {
			VideoCaptureAndroid.setAppFg(true);
		} else {
			VideoCaptureAndroid.setAppFg(false);
		}
	}

	@Override
	public void onVideoCodecListUpdatedEvent(SipVideo sipVideo, Video.VideoEvents.VideoCodecListUpdatedEvent e) {
		// The list is stored and applied as the preferred resolution before the queued callbacks
		// are answered and the queue is cleared.
		mVideoCodecs = e.getCodecInfoList();
		Log.i(LOG_TAG, "onVideoCodecListUpdatedEvent - setting the preferred resolution");
		setDeviceResolution(getVideoQualityLevel());

		synchronized (mOnCodecsReadySyncObj) {
			for (VideoCodecCallback c : mOnCodecsReady) {
				c.onCodecsLoaded(mVideoCodecs);
			}
			mOnCodecsReady.clear();
		}
	}

	@Override
	public void onVideoDeviceListUpdatedEvent(SipVideo sipVideo, Video.VideoEvents.VideoDeviceListUpdatedEvent e) {
		// With permission, a non-empty SDK list replaces mCaptureDevices and resumes a parked
		// call; an empty list keeps the previous devices. Without permission, the devices are
		// cleared. Observers are notified in every case.
		Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - num devices: " + e.getDeviceInfoList().size());

		if (hasCameraPermission()) {
			Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - camera permision granted");
			List<Video.VideoDeviceInfo> deviceList = e.getDeviceInfoList();

			if (deviceList == null || deviceList.isEmpty()) {
				Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - no capturing devices returned form SDK");
			} else {
				mCaptureDevices = new ArrayList<>();
				for (Video.VideoDeviceInfo device : deviceList) {
					// Facing comes from the device's friendly name: a name containing "facing
					// front" counts as Front, and any other name as Back.
					mCaptureDevices.add(new CaptureDevice(device, device.getFriendlyName().contains("facing front")
							? VideoData.ECameraFacing.Front : VideoData.ECameraFacing.Back));
				}

				if (mStartCapturePendingCallId != null) {
					final int callId = mStartCapturePendingCallId;
					// Cleared before the call because startCapturingInternal returns early while
					// an id is pending.
					mStartCapturePendingCallId = null;
					startCapturingInternal(callId);
				}
			}
		} else {
			Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - camera permision denied");
			mCaptureDevices = null;
		}

		notifyObserver(observer -> observer.onCaptureDevicesListUpdated());
	}

	private void onBackgroundForegroundError(Throwable throwable) throws Exception {
		// Errors from the background/foreground stream are passed to CrashInDebug with this
		// class's tag.
		CrashInDebug.with("VideoController", throwable);
	}

	public IObservable<IVideoCtrlObserver> getObservable() {
		return mObservers;
	}

	@Override
	public VideoData getVideoData(int callId) {
		// Returns the first entry for the call id, or null after logging an error.
		for (VideoData vdata : mVideoDataList) {
			if (vdata.getCallId() == callId) {
				return vdata;
			}
		}

		Log.e(LOG_TAG, "getVideoData " + "- video data not found for call id: " + callId);
		return null;
	}

	@SuppressLint("MissingPermission")
	private void updateSdkVideoConfig() {
		SipStackManager stackManager = getStackManager();

		if (stackManager != null) {
			SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
			sipVideo.addHandler(this);
			sipVideo.queryCodecList();

			if (hasCameraPermission()) {
				// Devices are queried only with camera permission; otherwise the device list
				// arrives later through the permission path.
				sipVideo.queryDeviceList();
			}
		}

		// Resolution
		setDeviceResolution(getVideoQualityLevel());

		// Orientation
		if (mOrientationManager != null) {
			// The previous manager is destroyed before replacement so that only one orientation
			// listener stays active.
			mOrientationManager.destroy();
		}
		mOrientationManager = new VideoOrientationManager(mContext.getApplicationContext(), mPhoneCtrlSupplier, this);

		// The current orientation is applied to the capture device before the listener starts
		// reporting changes.
		setDeviceOrientation(mOrientationManager.getOrientation());
		mOrientationManager.enableListener();

		if (stackManager != null) {
			setQosMediaVideoValue();
		}
	}

	private void setDeviceResolution(EVideoQualityLevel encoderResolution) {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null && mVideoCodecs != null) {
			// The same quality level's int value becomes the preferred resolution for every known
			// codec id.
			for (Video.VideoCodecInfo codec : mVideoCodecs) {
				SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
				sipVideo.setPreferredResolution(codec.getId(), encoderResolution.getIntValue());
			}
		} else {
			Log.e(LOG_TAG, "Unable to set the preferred resolution");
		}
	}

	private CollaborationController getCollaborationController() {
		return mCollaborationControllerSupplier.get();
	}

	private ILicenseCtrlActions getLicenseController() {
		return mLicenseCtrlSupplier.get();
	}

	private void updateVideoStats(final int callId, int delay) {
		// Makes callId the polled call and replaces any queued poll. A delay of 10 gives a first
		// sample quickly, and the runnable then repeats every 400 ms.
		mActiveVideoCallId = callId;

		mHandler.removeCallbacks(mUpdateVideoStatsRunnable); //in case update is already running
		mHandler.postDelayed(mUpdateVideoStatsRunnable, delay);
	}

	private void stopUpdatingVideoStats(int callId) {
		// A different call id leaves polling untouched, so stopping a non-active call cannot
		// cancel the active call's stats.
		if (mActiveVideoCallId == callId) {
			mActiveVideoCallId = -1;
			mHandler.removeCallbacks(mUpdateVideoStatsRunnable);
		}
	}

	private void notifyObserver(INotificationAction<IVideoCtrlObserver> action) {
		mObservers.notifyObservers(action);
	}

	/**
	 * Reacts to a state change in this order: capture control for the active call, the swap case,
	 * stats polling, and then observer notification. For the active call, Started starts capture
	 * and any other state stops it, and then video is muted or unmuted by the send flag and the
	 * conference state.
	 */
	private void fireOnVideoStateChanged(EVideoState newState, VideoData videoData) {
		Log.i(LOG_TAG, "fireOnVideoStateChanged - new video state: " + newState.name() + " for callid = " + videoData.getCallId());


		CallData callData = getPhoneCtrl().getActiveCall();
		if (callData != null && callData.getCallId() == videoData.getCallId()) {

			if (newState == EVideoState.Started) {
				if (mStartCapturePendingCallId == null) { // don't start while a camera permission request is pending
					startCapturingInternal(callData.getCallId());
				}
			} else {
				stopCapturingInternal(callData.getCallId());
			}
			if (newState == EVideoState.Started && videoData.getSendLocalVideo() && !getPhoneCtrl().isConferenceCall()) {
				startCapturing(callData.getCallId());
			} else {
				stopCapturing(callData.getCallId());
			}

		} else if (callData == null && getPhoneCtrl().isSwapInProgress()) {
			Log.d(LOG_TAG, "Swap in progress");
			// getCall's result is dereferenced directly, so the swapped call must still exist.
			CallData call = getPhoneCtrl().getCall(videoData.getCallId());

			// During a swap we only stop capturing on calls moving from CONFIRMED to ON_HOLD
			if (call.getPrevCallState() == ECallStates.STATE_CONFIRMED && call.getCallState() == ECallStates.STATE_ON_HOLD &&
					newState != EVideoState.Started && videoData.getSendLocalVideo() && !getPhoneCtrl().isConferenceCall()) {
				stopCapturingInternal(call.getCallId());
			}
		}

		if (newState == EVideoState.Started) {
			updateVideoStats(videoData.getCallId(), 10); // so we get stats of showing video ASAP
		} else {
			// A non-Started state clears the receiving flag and stops stats polling for that call.
			videoData.setReceivingVideo(false);
			stopUpdatingVideoStats(videoData.getCallId());
		}

		notifyObserver(observer -> observer.onVideoStateChanged(newState, videoData));
	}

	@Override
	public void onOrientationChanged(EOrientation orientation) {
		// The SDK rotation is updated before observers hear of the new orientation.
		setDeviceOrientation(orientation);
		fireOnDeviceOrientationChanged(orientation);
	}

	private void setCaptureDeviceOrientation(int deviceOrientation) {

		// Combines the camera sensor's mounting angle with the device rotation. Example: a front
		// camera at 270 with the device at 90 gives (270+90)%360 = 0; a back camera at 90 with the
		// device at 270 gives (90-270+360)%360 = 180.
		if (mCaptureDevice != null) {
			Log.i(LOG_TAG, "setCaptureDeviceOrientation - captureDevice.getOrientation() = " + mCaptureDevice.getDeviceInfo().getOrientation());

			int orientation;
			if (mCaptureDevice.getFacing() == VideoData.ECameraFacing.Front) {
				orientation = (mCaptureDevice.getDeviceInfo().getOrientation() + deviceOrientation) % 360;
			} else {
				// Adding 360 before the modulo keeps the result in 0..359 when deviceOrientation
				// exceeds the sensor angle.
				orientation = (mCaptureDevice.getDeviceInfo().getOrientation() - deviceOrientation + 360) % 360;
			}

			SipStackManager stackManager = getStackManager();
			if (stackManager != null) {
				Log.i(LOG_TAG, "setCaptureDeviceOrientation - VideoOrientation: " + orientation);
				SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
				sipVideo.setCaptureDeviceOrientation(orientation);

				Log.i(LOG_TAG, "setCaptureDeviceOrientation - After captureDevice.getOrientation() = " + mCaptureDevice.getDeviceInfo().getOrientation() + " orient = " + orientation);
			}
		}
	}

	private void fireOnDeviceOrientationChanged(EOrientation orientation) {
		notifyObserver(observer -> observer.onDeviceOrientationChanged(orientation));
	}

	// mirrors the local preview horizontally when the front camera is used
	private void updateForontCameraMirroring() {
		// Requires both a chosen camera and a registered preview target. Only GLES20 render
		// targets are flipped, and the flipping mode is passed as its enum ordinal.
		SipStackManager stackManager = getStackManager();
		if (stackManager == null) {
			return;
		}

		if (mCaptureDevice == null || mCapturingSurfaceHandle == null) {
			return;
		}

		SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());

		Object handle = sipVideo.getRenderTarget(mCapturingSurfaceHandle);

		if (handle instanceof VideoRenderGLES20) {
			if (mCaptureDevice.mFacing == ECameraFacing.Front) {
				((VideoRenderGLES20) handle).setRenderingFlipping(EVideoFlippingMode.Horizontal.ordinal());
			} else {
				((VideoRenderGLES20) handle).setRenderingFlipping(EVideoFlippingMode.None.ordinal());
			}
		}
	}

	private void setDeviceOrientation(EOrientation orientation) {
		// Degrees depend on whether the device's natural orientation is landscape, as reported by
		// the orientation manager.
		setCaptureDeviceOrientation(orientation.getDegrees(mOrientationManager.isNaturalOrientationLandscape()));
	}

	private void setQosMediaVideoValue() {
		// With QoS on, the video DSCP value is used when positive, and the RTP value otherwise.
		// Example: video 0 and RTP 46 gives 46; video 34 gives 34; QoS off gives 0.
		SipStackManager stackManager = getStackManager();
		SipVideo sipVideo = stackManager != null ? SipVideoAndroid.get(stackManager.getSipPhone()) : null;
		if (sipVideo != null) {
			sipVideo.SetVideoDscp(mSettingsCtrl.getBool(ESetting.Qos) ?
					(mSettingsCtrl.getInt(ESetting.QosVideoDscpValue) > 0 ? mSettingsCtrl.getInt(ESetting.QosVideoDscpValue) : mSettingsCtrl.getInt(ESetting.QosRtpDscpValue)) : 0);
		}
	}

	@Override
	public boolean isSwapCapturingDeviceSupported() {
		// Swapping needs at least two capture devices.
		return mCaptureDevices != null && mCaptureDevices.size() > 1;
	}

	@Override
	public VideoData.EOrientation getDeviceOrientation() {
		return mOrientationManager.getOrientation();
	}

	@SuppressLint("NewApi")
	private final class CaptureDevice {

		private Video.VideoDeviceInfo mDeviceInfo;
		private ECameraFacing mFacing;

		private CaptureDevice(Video.VideoDeviceInfo deviceInfo, ECameraFacing facing) {
			mDeviceInfo = deviceInfo;
			mFacing = facing;
		}

		public Video.VideoDeviceInfo getDeviceInfo() {
			return mDeviceInfo;
		}

		public ECameraFacing getFacing() {
			return mFacing;
		}
	}

	/**
	 * Forwards screen interactivity to the capture layer. It is held in a field because it is
	 * attached as a weak observer.
	 */
	private IDeviceInteractivityChanged mDeviceInteractivityObserver = VideoCaptureAndroid::setDeviceInteractive;


	/**
	 * Receives the SDK codec list, either at once from getCodecs or later when the list arrives.
	 */
	public interface VideoCodecCallback {
		void onCodecsLoaded(List<Video.VideoCodecInfo> mediaCodecs);
	}

	/**
	 * A Runnable that carries its arguments from the last setArgs call; setArgs replaces the whole
	 * array before each run.
	 */
	public abstract class AbstractRunnableArg implements Runnable {
		Object[] mArgs;

		public Object[] getArgs() {
			return mArgs;
		}

		public void setArgs(Object... args) {
			mArgs = args;
		}
	}


	/**
	 * The start path picks the camera, sets mute from the call's state and send flag, and then
	 * starts SDK capture; the stop path only stops capture.
	 */
	private AbstractRunnableArg mStartStopCapturingRunnable = new AbstractRunnableArg() {
		@SuppressLint("MissingPermission")
		@Override
		public void run() {
			SipStackManager stackManager = getStackManager();
			if (stackManager == null) {
				return;
			}

			// args: [start/stop, callId when starting]
			boolean mayStart = (Boolean) mArgs[0];

			if (mayStart) {
				int callId = (Integer) mArgs[1];
				VideoData videoData = getVideoData(callId);
				// Without VideoData nothing starts, and startCapturingInternal then leaves
				// mSdkCapturingStarted false.
				if (videoData != null) {
					setCaptureDevice(videoData);

					/* Update status of sending local video */
					if (videoData.getState() == EVideoState.Started && videoData.getSendLocalVideo() && !getPhoneCtrl().isConferenceCall()) {
						Log.d(LOG_TAG, "123qwe mStartStopCapturingRunnable - startCapturing - video state: " + videoData.getState() + " sendLocalVideo: " + videoData.getSendLocalVideo());
						startCapturing(videoData.getCallId());
					} else {
						Log.d(LOG_TAG, "123qwe mStartStopCapturingRunnable - stopCapturing - video state: " + videoData.getState() + " sendLocalVideo: " + videoData.getSendLocalVideo());
						stopCapturing(videoData.getCallId());
					}

					// startCapture runs in both branches above; the branch only decides whether
					// the captured video is muted.
					SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
					sipVideo.startCapture();
				}
			} else {
				SipVideoAndroid sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());
				sipVideo.stopCapture();
			}
		}
	};

	private IPhoneCtrlEvents getPhoneCtrl() {
		return mPhoneCtrlSupplier.get();
	}

	/**
	 * Asks the call manager for statistics of the polled call. onCallStatisticsUpdated handles
	 * results only for mActiveVideoCallId. The poll reschedules itself every 400 ms until
	 * mActiveVideoCallId becomes -1.
	 */
	private Runnable mUpdateVideoStatsRunnable = new Runnable() {
		@Override
		public void run() {
			SipStackManager stackManager = getStackManager();
			if (stackManager != null) {
				stackManager.getCallManager().updateCallStatistics(mActiveVideoCallId);
			}

			if (mActiveVideoCallId != -1) {
				int delay = 400;
				updateVideoStats(mActiveVideoCallId, delay);
			}
		}
	};
}
