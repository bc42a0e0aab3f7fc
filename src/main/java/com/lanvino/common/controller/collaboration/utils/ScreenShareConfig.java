/*
 * Tracks whether screen sharing is active, its URL, whether an alternative URL applies, and which
 * presenter handle owns it, where -1 means no presenter. Being active requires a non-empty URL,
 * and both the constructors and updateValues enforce this. setPresenterHandle, however, changes
 * the handle directly, without these checks.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rendator.sdk.Log;

public class ScreenShareConfig {

	private final static String TAG = "ScreenShareConfig";

	private boolean mActive;

	private boolean mHasAlternativeUrl;

	private int mDesignatedPresenterHandle = -1;

	private String mUrl;

	public ScreenShareConfig(@NonNull ScreenShareConfig values) {
		// Goes through the four-argument constructor, so its rules are applied again to the copied
		// values.
		this(values.mActive, values.mUrl, values.mHasAlternativeUrl, values.mDesignatedPresenterHandle);
	}

	public ScreenShareConfig(boolean active, @Nullable String url, boolean alternateUrl, int designatedPresenterHandle) {
		mUrl = url;
		// A request to be active with a null or empty URL is stored as inactive, and the presenter
		// handle then stays -1.
		mActive = active && !TextUtils.isEmpty(mUrl);

		if (mActive) {
			mDesignatedPresenterHandle = designatedPresenterHandle;
		}

		mHasAlternativeUrl = alternateUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ScreenShareConfig)) {
			return false;
		}

		final ScreenShareConfig other = (ScreenShareConfig) o;

		return TextUtils.equals(mUrl, other.mUrl) &&
				mDesignatedPresenterHandle == other.mDesignatedPresenterHandle &&
				mActive == other.mActive && mHasAlternativeUrl == other.mHasAlternativeUrl;
	}

	public int getPresenterHandle() {
		return mDesignatedPresenterHandle;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean hasAlternativeUrl() {
		return mHasAlternativeUrl;
	}

	@Override
	public int hashCode() {
		// A null URL hashes as the text "null"; the two flags fold into one of 5, 6, 9 or 10, for
		// example active with an alternative URL gives 1|4 = 5.
		return String.valueOf(mUrl).hashCode() ^ ((mActive ? 1 : 2) | (mHasAlternativeUrl ? 4 : 8)) ^ mDesignatedPresenterHandle;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setPresenterHandle(int handle) {
		mDesignatedPresenterHandle = handle;
	}

	/**
	 * An active update with a non-empty URL always takes over, even from another presenter.
	 * Deactivation happens only while active and only for the current presenter's handle. Any
	 * other call changes nothing, for example an inactive update from a different handle.
	 */
	public void updateValues(boolean active, @Nullable String url, boolean alternateUrl, int designatedPresenterHandle) {
		if (active && !TextUtils.isEmpty(url)) {
			Log.d(TAG, "ACTIVE; handle: " + designatedPresenterHandle + " url: " + url);
			mDesignatedPresenterHandle = designatedPresenterHandle;
			mActive = true;
			mHasAlternativeUrl = alternateUrl;
			mUrl = url;
		}
		else if (mActive && mDesignatedPresenterHandle == designatedPresenterHandle) {
			Log.d(TAG, "NOT ACTIVE; handle: " + designatedPresenterHandle);
			mActive = false;
			mDesignatedPresenterHandle = -1;
			mHasAlternativeUrl = alternateUrl;
			mUrl = url;
		}
	}
}
