/*
 * Holds the user's own presence status and a note that is never null, cutting the note down when
 * it is longer than PRESENCE_MAX_NOTE characters.
 */
package com.lanvino.common.controller.presence;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.util.im.SdkStringCutter;

public class OwnPresence {
	public static final int PRESENCE_MAX_NOTE = 64;
	private String mPresenceNote;
	private EPresenceStatus mStatus;

	public OwnPresence(EPresenceStatus status, String note) {
		mStatus = status;
		mPresenceNote = (note == null)? "" : note;

		// A note of exactly 64 characters is kept as is; only longer notes go through
		// SdkStringCutter.
		mPresenceNote = (mPresenceNote.length() > PRESENCE_MAX_NOTE)? SdkStringCutter.INSTANCE.truncate(mPresenceNote, PRESENCE_MAX_NOTE) : mPresenceNote;
	}
	
	@NonNull
	public String getRealPresenceNote() {
		// The constructor already maps a null note to an empty string, so this returns the note or
		// an empty string.
		return !TextUtils.isEmpty(mPresenceNote)? mPresenceNote : "";
	}

	public EPresenceStatus getStatus() {
		return mStatus;
	}

	public boolean isStatusOffline() {
		// Uses the same eight offline statuses as BuddyPresence.
		return (mStatus == EPresenceStatus.Offline ||
				mStatus == EPresenceStatus.AppearOffline ||
				mStatus == EPresenceStatus.Unknown ||
				mStatus == EPresenceStatus.PendingAuthorization ||
				mStatus == EPresenceStatus.Blocked ||
				mStatus == EPresenceStatus.OfflinePending ||
				mStatus == EPresenceStatus.OfflineForbidden ||
				mStatus == EPresenceStatus.Indeterminate);
	}

	@NonNull
	@Override
	public String toString() {
		return "Status: " + mStatus + " Note: " + mPresenceNote;
	}
}
