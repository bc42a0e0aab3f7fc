/*
 * Holds the rows of a simple single-choice list dialog and the chosen row. updateConfig rebuilds
 * the rows from caller strings, always putting a "none" placeholder first, and fires LIST_CHANGED;
 * selectItem records a row and fires ITEM_CHOSEN, after which getSelectedName gives the name to
 * return.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DialogListPresenter extends AbstractPresenter {

	public static final String TAG = "DialogListPresenter";
	/**
	 * Id of the leading placeholder row; getSelectedName maps it to an empty string.
	 */
	private static final String ID_EMPTY_ITEM = "-100";

	private @NonNull List<IconizedListItem> mItemList = new LinkedList<>();
	/**
	 * A live view over mItemList, so an adapter holding it sees updateConfig's changes without
	 * being given a new provider.
	 */
	private @NonNull ISimpleDataProvider<IconizedListItem> mItemDataProvider = new ISimpleDataProvider<IconizedListItem>() {

		@Override
		public void clean() {
			mItemList.clear();
		}

		@Override
		public IconizedListItem getItemAt(int position) {
			return mItemList.get(position);
		}

		@Override
		public int getItemsCount() {
			return mItemList.size();
		}
	};

	private @Nullable IconizedListItem mSelectedItem;

	public enum Events implements IPresenterEventTypeEnum {LIST_CHANGED, ITEM_CHOSEN}

	public @NonNull ISimpleDataProvider<IconizedListItem> getListDataProvider() {
		return mItemDataProvider;
	}

	public @NonNull String getSelectedName() {
		// Returns "" both when nothing is selected and when the placeholder row was chosen.
		if (mSelectedItem != null && !mSelectedItem.getUniqueIdentifier().equals(ID_EMPTY_ITEM)) {
			return mSelectedItem.name;
		} else {
			return "";
		}
	}

	public void selectItem(int position) {
		mSelectedItem = mItemDataProvider.getItemAt(position);
		firePresenterEvent(Events.ITEM_CHOSEN);
	}

	public void updateConfig(@Nullable ArrayList<String> list) {
		mItemList.clear();
		mItemList.add(new IconizedListItem(ID_EMPTY_ITEM, getString(R.string.ce_contact_extension_none), 0, null));

		if (list != null) {
			for (String listItem : list) {
				// Ids are 1-based list positions, so they stay clear of the placeholder's id, e.g.
				// [a, b] gives ids 1 and 2; because of indexOf a repeated string takes the id of
				// its first occurrence.
				mItemList.add(new IconizedListItem(list.indexOf(listItem) + 1, listItem, 0, null));
			}
		}
		firePresenterEvent(Events.LIST_CHANGED);
	}
}
