package com.lanvino.common.controller.video;

import com.rendator.sdk.pb.Video;

import java.util.List;

/**
 * Receives the video codec list once the SDK has reported it.
 */
public interface VideoCodecCallback {
	void onCodecsLoaded(List<Video.VideoCodecInfo> codecs);
}
