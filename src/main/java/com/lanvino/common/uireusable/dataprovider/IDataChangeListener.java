package com.lanvino.common.uireusable.dataprovider;

/**
 * Told when the items of a data provider change.
 */
public interface IDataChangeListener {

	/**
	 * @return true if the change was taken care of
	 */
	boolean itemChanged(int position);

	/**
	 * @return true if the change was taken care of
	 */
	boolean dataChanged();
}
