/*
 * Declares per-call video and camera capture calls keyed by call id, create, get and destroy calls
 * for the remote and capturing SurfaceViews, a codec query answered through a
 * VideoController.VideoCodecCallback, and an observable through which IVideoCtrlObserver instances
 * hear of video state, orientation and capture-device list changes.
 */
package com.lanvino.common.controller.video;

import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.util.IObservable;

/**
 * What the app asks of the video controller: video per call, camera capture, the render surfaces
 * and the video codecs.
 */
public interface IVideoCtrlEvents {

	void reInit();

	void setupDeviceOrientation();

	void addVideo(int callId);

	void removeVideo(int callId);

	void startCapturing(int callId);

	/**
	 * Takes the request code, permissions and grant results in the same form as an Activity's
	 * permission result callback.
	 */
	void cameraPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

	void stopCapturing(int callId);

	void swapCapturingDevice(int callId);

	SurfaceView getRemoteVideoSurface();

	SurfaceView createRemoteVideoSurface();

	void destroyRemoteVideoSurface();

	SurfaceView getCapturingSurface();

	SurfaceView createCapturingSurface();

	void destroyCapturingSurface();

	void getCodecs(VideoController.VideoCodecCallback mediaCodecsCallback);

	boolean isVideoEnabled(Account account);

	VideoData getVideoData(int callId);

	boolean isSwapCapturingDeviceSupported();

	VideoData.EOrientation getDeviceOrientation();

	IObservable<IVideoCtrlObserver> getObservable();
}
