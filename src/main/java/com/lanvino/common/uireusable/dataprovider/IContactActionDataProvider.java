package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lanvino.common.R;
import com.lanvino.common.controller.buddy.BuddyAvailability;

import java.util.ArrayList;

/**
 * Data provider of one contact list of the contacts tab (buddies, favorites, directories...):
 * filtering, the alphabet index and the actions a list row offers.
 *
 * @param <DataType> type of the items
 */
public interface IContactActionDataProvider<DataType> extends IFilterableDataProvider<DataType> {

	void attachWeakListenerV2(@NonNull IExtraFilterableDataProviderListener listener);

	void detachWeakListenerV2(@NonNull IExtraFilterableDataProviderListener listener);

	/**
	 * Starts loading the items (the list was shown).
	 */
	void initializeLoadingData();

	void filterDataProvider(CharSequence query);

	/**
	 * Narrows the items by presence; lists without presence ignore it.
	 */
	default void filterDataProvider(BuddyAvailability availability) {
	}

	/**
	 * @return the text shown when the list is empty
	 */
	@StringRes
	default int getErrorDataString() {
		return R.string.tNoResults;
	}

	boolean checkIMAvailableForContact(int position);

	/**
	 * @return the key of the conversation to open for the item
	 */
	@NonNull
	String makeKeyForSendIm(int position);

	void removeActiveItem(int position);

	boolean canDeleteActiveItem(int position);

	/**
	 * @return the letters of the alphabet index, or null without an index
	 */
	@Nullable
	String[] getAlphabetStrings();

	/**
	 * @return for each index letter, the position of its first item
	 */
	@Nullable
	ArrayList<Integer> getAlphabetPositions();

}
