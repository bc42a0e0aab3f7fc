package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks local contacts. The result is the list of the chosen contacts' ids (ContactPickerScreen
 * publishes it under SELECTED_CONTACT_IDS).
 */
public class ContactPickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem> {

	@Override
	protected IFilterableDataProvider<ContactDataItem> createDataProvider() {
		return new ContactDataProvider(getContext(), BriaGraph.INSTANCE.getContactsDB());
	}

	@Override
	public IChipsViewDataProvider<ContactDataItem> getChipsDataProvider() {
		return new ListChipsProvider<>(getDataProvider());
	}

	@Override
	protected Object processDataInBackground(@NonNull List<ContactDataItem> selection) {
		ArrayList<String> ids = new ArrayList<>(selection.size());
		for (ContactDataItem item : selection) {
			// Free text typed into the chips has no contact behind it.
			if (item.getId() != null && !item.getId().isEmpty() && !ids.contains(item.getId())) {
				ids.add(item.getId());
			}
		}
		return ids;
	}

	/**
	 * Finds a chip's item among the rows the list currently holds.
	 */
	static class ListChipsProvider<T extends com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry> implements IChipsViewDataProvider<T> {
		private final IFilterableDataProvider<T> mProvider;

		ListChipsProvider(IFilterableDataProvider<T> provider) {
			mProvider = provider;
		}

		@Nullable
		@Override
		public T getItemById(@NonNull String id) {
			for (int i = 0, count = mProvider.getItemsCount(); i < count; i++) {
				T item = mProvider.getItemAt(i);
				if (item != null && id.equals(item.getUniqueIdentifier())) {
					return item;
				}
			}
			return null;
		}
	}
}
