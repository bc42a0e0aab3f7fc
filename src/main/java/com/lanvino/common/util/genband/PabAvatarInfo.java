/*
 * Holds a cached avatar bitmap together with the URL it was loaded from, so the cache can check
 * whether a friend's current avatar URL still matches.
 */
package com.lanvino.common.util.genband;

import android.graphics.Bitmap;

import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;

class PabAvatarInfo
{
	private Bitmap mAvatar;
	private String mAvatarUrl;

	public PabAvatarInfo(GenbandFriendDataObject genbandFriendData)
	{
		// A null friend leaves both fields null.
		if (genbandFriendData != null)
		{
			mAvatarUrl = genbandFriendData.getAvatarUrl();
			mAvatar = genbandFriendData.getLoadedPhotoBitmap();
		}
	}

	/**
	 * Leaves the bitmap null until setAvatar is called.
	 */
	public PabAvatarInfo(String avatarUrl)
	{
		this.mAvatarUrl = avatarUrl;
	}

	public Bitmap getAvatar()
	{
		return mAvatar;
	}

	public String getAvatarUrl()
	{
		return mAvatarUrl;
	}

	public void setAvatar(Bitmap avatar)
	{
		this.mAvatar = avatar;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.mAvatarUrl = avatarUrl;
	}

}
