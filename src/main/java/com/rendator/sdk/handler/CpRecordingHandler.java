package com.rendator.sdk.handler;

/**
 * Handler type of an audio recorder (CpRecording). The app registers none and no event of this module is delivered
 * to it yet: it has no callbacks.
 */
public interface CpRecordingHandler {
}
