package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Finds the items shown as chips of a picker by the ids of the selected list rows.
 *
 * @param <DataType> type of the items
 */
public interface IChipsViewDataProvider<DataType> {

	/**
	 * @return the item, or null when the id is unknown
	 */
	@Nullable
	DataType getItemById(@NonNull String id);
}
