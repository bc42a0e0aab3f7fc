/*
 * Turns the picked contacts into favorites: each selected row whose id parses as an integer
 * becomes a FavoriteDataItem with no action type. The batch is added in one call, and an info
 * message reports how many were added. Both the list and the chip lookup read the local contacts
 * database, and the chips search only the rows the list currently holds.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks local contacts and adds them to the favorites. A favorite is keyed by its contact id, so a
 * contact that is already a favorite is only updated.
 */
public class FavoritePickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem> {

	private static final String TAG = "FavoritePickerPresenter";

	@Override
	protected IFilterableDataProvider<ContactDataItem> createDataProvider() {
		return new ContactDataProvider(getContext(), BriaGraph.INSTANCE.getContactsDB());
	}

	@Override
	public IChipsViewDataProvider<ContactDataItem> getChipsDataProvider() {
		return new ContactPickerPresenter.ListChipsProvider<>(getDataProvider());
	}

	@Override
	protected Object processDataInBackground(@NonNull List<ContactDataItem> selection) {
		List<FavoriteDataItem> favorites = new ArrayList<>(selection.size());
		for (ContactDataItem item : selection) {
			int id;
			try {
				// A null, empty or non-numeric id, such as free text typed into the chips, throws
				// NumberFormatException, so that row is skipped with a warning and the rest of the
				// batch goes on.
				id = Integer.parseInt(item.getId());
			} catch (NumberFormatException e) {
				Log.w(TAG, "Not a contact: " + item.getId());
				continue;
			}
			String name = item.getDisplayName() != null ? item.getDisplayName() : "";
			favorites.add(new FavoriteDataItem(id, name, null, FavoriteDataItem.ACTION_TYPE_NONE, item.getImageUri()));
		}
		// When nothing valid was picked, no favorites call is made and no message is shown; the
		// count is still returned, for example 0 when both picks were free text.
		if (!favorites.isEmpty()) {
			BriaGraph.INSTANCE.getFavoritesApi().addFavorites(favorites.toArray(new FavoriteDataItem[0]));
			firePresenterEvent(PickerPresenterEvents.SHOW_INFO,
					getContext().getResources().getQuantityString(R.plurals.favorites_added, favorites.size(), favorites.size()));
		}
		return favorites.size();
	}
}
