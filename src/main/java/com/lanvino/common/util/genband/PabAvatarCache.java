/*
 * Keeps one process-wide map from friend key to the avatar bitmap and the URL it came from, so an
 * avatar can be reused instead of downloaded again. savePabAvatar2Cache stores an entry once a
 * friend has both a URL and a loaded bitmap, and loadAvatarFromCache copies the bitmap back only
 * while the friend's URL still matches. removeRedundantFromCache prunes entries whose keys are
 * absent from a given friend map. The map is concurrent, so these calls can run on different
 * threads without an outer lock.
 */
package com.lanvino.common.util.genband;

import android.text.TextUtils;

import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PabAvatarCache
{
	private static Map<String, PabAvatarInfo> mPabAvatarsCacheMap = new ConcurrentHashMap<>();


	public static void clearCache()
	{
		mPabAvatarsCacheMap.clear();
	}

	public static boolean loadAvatarFromCache(GenbandFriendDataObject genbandFriendDataObject)
	{
		if (genbandFriendDataObject == null )
		{
			return false;
		}

		// The key includes the current SIP account's user and domain, so entries saved under
		// another account are not found.
		String key = FriendUtils.getFriendKey(genbandFriendDataObject);

		PabAvatarInfo info = mPabAvatarsCacheMap.get(key);
		if (info != null)
		{
			// Leaves an already loaded bitmap alone, and misses when the avatar URL has changed
			// since the entry was saved.
			if (genbandFriendDataObject.getLoadedPhotoBitmap() == null
					&& !TextUtils.isEmpty(genbandFriendDataObject.getAvatarUrl())
					&& TextUtils.equals(info.getAvatarUrl(), genbandFriendDataObject.getAvatarUrl()))
			{
				genbandFriendDataObject.setPhotoBitmap(info.getAvatar());
				return true;
			}
		}
		return false;
	}

	public static void putAll(ConcurrentHashMap<String, PabAvatarInfo> map )
	{
		mPabAvatarsCacheMap.putAll(map);
	}

	/**
	 * Keeps only keys that are also in the given map, so that map must be keyed in the same
	 * friend-key format.
	 */
	public static void removeRedundantFromCache(ConcurrentHashMap<String, GenbandFriendDataObject> genbandFriendData)
	{
		ArrayList<String> keysToRemove = new ArrayList<>();
		for (String key : mPabAvatarsCacheMap.keySet())
		{
			if (!genbandFriendData.containsKey(key))
			{
				keysToRemove.add(key);
			}
		}
		for (String key : keysToRemove)
		{
			mPabAvatarsCacheMap.remove(key);
		}
	}

	public static boolean savePabAvatar2Cache(GenbandFriendDataObject genbandFriendData)
	{
		if (genbandFriendData != null && !TextUtils.isEmpty(genbandFriendData.getAvatarUrl()) && genbandFriendData.getLoadedPhotoBitmap() != null)
		{
            mPabAvatarsCacheMap.put(FriendUtils.getFriendKey(genbandFriendData), new PabAvatarInfo(genbandFriendData));
			return true;
		}
		return false;
	}

}
