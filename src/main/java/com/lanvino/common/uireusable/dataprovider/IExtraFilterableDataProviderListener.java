package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.Nullable;

/**
 * A data provider listener that is also told about single items changing, so a list can update
 * one row instead of all.
 */
public interface IExtraFilterableDataProviderListener extends IFilterableDataProvider.DataProviderListener {

	/**
	 * @param position the item's position, null when unknown
	 */
	void updatedItem(@Nullable Integer position);

	/**
	 * @param position the item's former position, null when unknown
	 */
	void removedItem(@Nullable Integer position);

	void addedItem();
}
