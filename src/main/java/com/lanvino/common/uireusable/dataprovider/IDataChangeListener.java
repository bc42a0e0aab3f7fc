package com.lanvino.common.uireusable.dataprovider;

/**
 * Told when the items of a data provider change. The boolean answers say whether the change was
 * taken care of (e.g. a refresh could be scheduled).
 */
public interface IDataChangeListener {

	boolean itemChanged(int position);

	boolean dataChanged();

	boolean itemAdded(int position);

	boolean itemRemoved(int position);

	/**
	 * The whole set changed (what ChatRoomMembersDataProvider sends when the buddy list is
	 * updated); the same as {@link #dataChanged()}.
	 */
	default void dataSetChanged() {
		dataChanged();
	}
}
