/*
 * Multi-select contact picker that lists contacts through ContactSearchListAdapter over
 * ContactPickerPresenter's data provider and returns the chosen contact ids once the presenter has
 * processed the selection.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

import java.util.ArrayList;

/**
 * Contact picker screen to select multiple contacts
 */
@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class ContactPickerScreen extends AbstractPickerScreen<ContactPickerPresenter, ContactDataItem> {

	/**
	 * Key to store one or more selected contact ids in publishResult() Bundle
	 */
	public static final String SELECTED_CONTACT_IDS = "contacts_ids";


	@Override
	protected AbstractMultiSelectRecyclerAdapter<ContactDataItem, ?> createAdapter() {
		return new ContactSearchListAdapter(mRecyclerView, getPresenter().getDataProvider());
	}

	@Override
	protected int getNoDataString() {
		return R.string.tContactsEmpty;
	}

	@NonNull
	@Override
	public Class<? extends ContactPickerPresenter> getPresenterClass() {
		return ContactPickerPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tSelectContact);
	}

	@Override
	protected void onDataProcessed(@Nullable Object data) {

		// Data is taken to be the presenter's list of selected contact id strings, stored under
		// SELECTED_CONTACT_IDS and published only when a result is wanted. Null data publishes
		// nothing, but an enclosing dialog is still dismissed.
		if (data != null && shouldPublishResult()) {
			@SuppressWarnings("unchecked")
			ArrayList<String> contactIds = (ArrayList<String>) data;
			mBundle.putStringArrayList(SELECTED_CONTACT_IDS, contactIds);
			publishResult(mBundle);
		}

		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}
}
