package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;

/**
 * A data provider whose items can be filtered by a search query; the filtering runs in the
 * background and the listeners hear when it starts and when the new items are in.
 *
 * @param <DataType> type of the items
 */
public interface IFilterableDataProvider<DataType> extends ISimpleDataProvider<DataType> {

	/**
	 * Told, on the main thread, about the loading of the provider's items.
	 */
	interface DataProviderListener {
		default void onDataLoading() {
		}

		/**
		 * By default leads to {@link #onDataLoaded()}, for a listener that only refreshes whatever
		 * the outcome (ChatRoomMembersAdapter).
		 */
		default void onDataLoaded(boolean isEmpty) {
			onDataLoaded();
		}

		/**
		 * @return true if the listener took care of the new items (e.g. scheduled a refresh)
		 */
		default boolean onDataLoaded() {
			return false;
		}
	}

	/**
	 * The listener is held weakly: the caller must keep it.
	 */
	void attachWeakListener(@NonNull DataProviderListener listener);

	void detachWeakListener(@NonNull DataProviderListener listener);

	/**
	 * Loads the items matching the query (all items for an empty query).
	 */
	void filterData(@NonNull CharSequence query);

	/**
	 * Filters again with the current query.
	 */
	void refilter();

	@NonNull
	String getSearchQuery();

	boolean isDataLoading();

	boolean isEmpty();
}
