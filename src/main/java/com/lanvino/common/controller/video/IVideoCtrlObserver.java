package com.lanvino.common.controller.video;

/**
 * Told of the video controller's changes.
 */
public interface IVideoCtrlObserver {
	void onCaptureDevicesListUpdated();

	void onDeviceOrientationChanged(VideoData.EOrientation orientation);

	void onVideoStateChanged(VideoData.EVideoState videoState, VideoData videoData);
}
