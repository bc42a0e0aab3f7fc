package com.lanvino.common.uiframework.helpers;

import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple class that allows any String key/obj pair to be stored/retrieved.
 * Key can be made unique by using clean hierarcical structure:
 * like uiframework.CC.method1.param1
 */
public final class UiStorage {
	private static final String TAG = "UiStorage";
	
	private Map<String, Object> mStringKeyMap = new HashMap<String, Object>();
	
	public UiStorage() {
		Log.d(TAG, "Constructed UiStorage");
	}
	
	public void destroy() {
		Log.d(TAG, "Destroying UiStorage");
        mStringKeyMap.clear();
	}
	
	/**
	 * A null key is ignored. A null value is stored, so restore cannot tell it from an absent key.
	 */
	public void save(String key, Object obj) {
		if(key != null) {
			mStringKeyMap.put(key, obj);
		}
	}

	/**
	 * Returns null for an unknown key.
	 */
	public Object restore(String key) {
		return mStringKeyMap.get(key);
	}

	public void clear(String key) {
		mStringKeyMap.remove(key);
	}

	/**
	 * Clear all data stored in all collections.
	 */
	public void clearAll() {
		clearStringKeys();
	}

	public void clearStringKeys() {
		mStringKeyMap.clear();
	}
}
