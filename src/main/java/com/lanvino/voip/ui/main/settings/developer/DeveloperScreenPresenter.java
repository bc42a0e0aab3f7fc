/*
 * Holds the iconized list data for the developer screen and runs a round-trip encryption check.
 * initData fills a linked list with random items, sorts them by name and renames the first; the
 * screen reads the list through the provider from getDataProvider and reorders it with
 * removeItemAt and addItemAt. doSettingsBenchmark encrypts a fixed JSON string with
 * PublicPushUtils, decrypts it with the same key and logs whether the result matches the input.
 */
package com.lanvino.voip.ui.main.settings.developer;

import com.lanvino.common.controller.accounts.core.registration.channels.public_push.PublicPushUtils;
import com.lanvino.common.controller.settings.core.utils.Benchmark;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DeveloperScreenPresenter extends AbstractPresenter {

	private static final String TAG = DeveloperScreenPresenter.class.getSimpleName();

	/**
	 * Reads mData on every call, so changes made by addItemAt and removeItemAt show up at once;
	 * the count falls back to 0 if mData is null.
	 */
	private final ISimpleDataProvider<IconizedListItem> mDataProvider = new ISimpleDataProvider<IconizedListItem>() {
		@Override public IconizedListItem getItemAt(int aIndex) {
			return mData.get(aIndex);
		}

		@Override public int getItemsCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override public void clean() {
			mData.clear();
		}
	};

	private List<IconizedListItem> mData = new LinkedList<>();

	private Benchmark mSettingsBenchmark;

	void initData() {

		// Between 200 and 1199 items.
		final int amount = (int) (200 + Math.random() * 1000);
		final int[] resources = new int[] {R.drawable.ic_asterisk, R.drawable.ic_action_microphone, R.drawable.ic_company_logo};

		for (int i = 0; i < amount; ++i) {
			// The random letter prefix decides sort order, and the unique loop index i keeps any
			// two names from comparing equal.
			String name = Character.toString(DeveloperScreen.ALPHABET.charAt((int) Math.floor(Math.random() * 26))) + ") " + "Random [" + i + "] - " + Math.floor(Math.random() * 30000);
			int icon = resources[(int) (Math.random() * resources.length)];
			mData.add(new IconizedListItem(name, icon));
		}

		Collections.sort(mData, (item, item1) -> item.name.compareTo(item1.name));

		// the first item in the sorted list becomes the settings benchmark item
		mData.get(0).name = "Settings benchmark";
	}

	ISimpleDataProvider<IconizedListItem> getDataProvider() {
		return mDataProvider;
	}

	/**
	 * Positions are list indices; LinkedList throws IndexOutOfBoundsException for a position below
	 * 0 or above the size.
	 */
	public void addItemAt(int aPos, IconizedListItem aItem) {
		mData.add(aPos, aItem);
	}

	public void removeItemAt(int aPos) {
		mData.remove(aPos);
	}


	// encryption round-trip test, run from the first list item
	public void doSettingsBenchmark() {

		String publicKey = "1234567890ABCDEF";

		String s = "{ \"User\": \"username\", \"Pwd\": \"password\", \"Login\": true }";

		// The same key is used in both directions; the log reads PASSED only when decryption
		// returns exactly the original string.
		String encryptedStr = PublicPushUtils.encryptBody(s, publicKey);
		String verifyStr = PublicPushUtils.decryptBody(encryptedStr, publicKey);

		Log.d(TAG, "123qwe Encryption test " + (s.equals(verifyStr) ? "PASSED" : "FAILED"));
	}

}
