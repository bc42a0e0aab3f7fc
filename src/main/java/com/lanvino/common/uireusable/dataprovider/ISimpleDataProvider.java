package com.lanvino.common.uireusable.dataprovider;

/**
 * Read access to the items of a list, by position.
 *
 * @param <DataType> type of the items
 */
public interface ISimpleDataProvider<DataType> {

	/**
	 * Drops the items held.
	 */
	void clean();

	DataType getItemAt(int position);

	int getItemsCount();

	/**
	 * @return true once the provider no longer serves items
	 */
	default boolean isDestroyed() {
		return false;
	}
}
