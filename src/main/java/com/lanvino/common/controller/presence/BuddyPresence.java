/*
 * Holds a contact's presence status and note, and derives from the status both the text to display
 * and whether the contact counts as online or offline.
 */
package com.lanvino.common.controller.presence;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;

public class BuddyPresence {
	private String mPresenceNote;
	private EPresenceStatus mStatus;

	public BuddyPresence(EPresenceStatus status, String presenceNote) {
		mStatus = status;
		mPresenceNote = presenceNote;
	}
	
	public String getPresenceNote(@NonNull Context context) {
		// Unknown, Offline and AppearOffline always show the status text; every other status, even
		// one isStatusOffline counts as offline, shows the note unless the note is null or blank.
		if(mStatus == EPresenceStatus.Unknown || mStatus == EPresenceStatus.Offline || mStatus == EPresenceStatus.AppearOffline)
			return mStatus.getString(context);
		
		return (mPresenceNote == null || mPresenceNote.trim().isEmpty())? mStatus.getString(context) : mPresenceNote;
	}

	public EPresenceStatus getStatus() {
		return mStatus;
	}

	public boolean isStatusOffline() {
		// Eight statuses count as offline; every other status counts as online.
		return (mStatus == EPresenceStatus.Offline || mStatus == EPresenceStatus.AppearOffline ||
				mStatus == EPresenceStatus.Unknown || mStatus == EPresenceStatus.PendingAuthorization ||
				mStatus == EPresenceStatus.Blocked || mStatus == EPresenceStatus.OfflinePending ||
                mStatus == EPresenceStatus.OfflineForbidden || mStatus == EPresenceStatus.Indeterminate);
	}

	public boolean isStatusOnline() {
		return !isStatusOffline();
	}
}
