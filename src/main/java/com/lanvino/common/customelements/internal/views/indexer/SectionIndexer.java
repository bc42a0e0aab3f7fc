package com.lanvino.common.customelements.internal.views.indexer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

/**
 * Builds, in the background, the index of a list: for each index letter the position of the
 * first item filed under it.
 */
public interface SectionIndexer {

	/**
	 * Stops any indexing going on and indexes the items of the provider.
	 */
	void scheduleIndexing(@NonNull ISimpleDataProvider<? extends IndexedItem> dataProvider);

	/**
	 * @param listener told on the main thread when an indexing finished; null removes it
	 */
	void setFinishedListener(@Nullable SectioningFinishedListener listener);

	void stopIndexing();
}
