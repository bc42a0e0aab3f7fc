package com.rendator.sdk.handler;

import com.rendator.sdk.SipVideo;
import com.rendator.sdk.pb.Video.VideoEvents;

/**
 * Receives the video codec and capture device lists when the engine (re)builds them.
 */
public interface SipVideoHandler {

   void onVideoCodecListUpdatedEvent(SipVideo video, VideoEvents.VideoCodecListUpdatedEvent event);

   void onVideoDeviceListUpdatedEvent(SipVideo video, VideoEvents.VideoDeviceListUpdatedEvent event);
}
