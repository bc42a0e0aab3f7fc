package com.lanvino.common.controller.collaboration.utils.matcher;

import android.support.annotation.NonNull;

/**
 * Receives, on the UI thread, the contact/buddy data found for a participant by
 * {@link ParticipantMatcher}.
 */
public interface OnParticipantMatchedListener {

    void onParticipantMatched(@NonNull ParticipantMatch match);
}
