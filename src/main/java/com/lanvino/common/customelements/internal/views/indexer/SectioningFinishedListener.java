package com.lanvino.common.customelements.internal.views.indexer;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.helpers.BiMap;

/**
 * Told when the sections of an indexed list are ready.
 */
public interface SectioningFinishedListener {
	/**
	 * @param sections index letter to the position of its first item, and back
	 */
	void onSectionsReady(@NonNull BiMap<Character, Integer> sections);
}
