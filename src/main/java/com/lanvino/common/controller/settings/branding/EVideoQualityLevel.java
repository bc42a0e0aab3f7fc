package com.lanvino.common.controller.settings.branding;

import com.rendator.sdk.pb.nano.Video;

/**
 * Video resolution level the camera is configured for. Stored by name; getIntValue() is the SDK's
 * capture resolution for the level (Video.VideoCaptureResolution_*).
 */
public enum EVideoQualityLevel {
	Low(Video.VideoCaptureResolution_Low),
	Standard(Video.VideoCaptureResolution_Standard),
	High(Video.VideoCaptureResolution_High),
	Maximum(Video.VideoCaptureResolution_MaxSupported);

	private final int mIntValue;

	EVideoQualityLevel(int intValue) {
		mIntValue = intValue;
	}

	public int getIntValue() {
		return mIntValue;
	}
}
