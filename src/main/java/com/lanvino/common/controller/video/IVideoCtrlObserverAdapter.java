package com.lanvino.common.controller.video;

/**
 * An IVideoCtrlObserver that does nothing; observers override what they need.
 */
public class IVideoCtrlObserverAdapter implements IVideoCtrlObserver {
	@Override
	public void onCaptureDevicesListUpdated() {
	}

	@Override
	public void onDeviceOrientationChanged(VideoData.EOrientation orientation) {
	}

	@Override
	public void onVideoStateChanged(VideoData.EVideoState videoState, VideoData videoData) {
	}
}
