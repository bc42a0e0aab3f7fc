/*
 * Lists Genband friends for picking, filtered by name, and returns the keys of the chosen ones.
 * The inner provider reads the friend list from the contact module on each full load, using the
 * availability field; showAllFriends and showOnlineFriends switch that field before asking for a
 * refilter. A subscription taken in onCreate refilters whenever the module reports a changed
 * friend list, and it is disposed in onDestroy. Chip lookups search only the rows the list
 * currently holds.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.buddy.BuddyAvailability;
import com.lanvino.common.controller.contacts.genband.GenbandContactModule;
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider;
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Picks Genband friends (all or only the online ones). The result is the list of the chosen
 * friends' keys, which FriendPickerScreen publishes as BUDDY_IDS.
 */
public class FriendPickerPresenter extends AbstractAdvancedPickerPresenter<GenbandFriendDataObject> {

	private BuddyAvailability mAvailability = BuddyAvailability.All;
	private Disposable mFriendListDisposable;

	private final class FriendsProvider extends AbstractFilterableListDataProvider<GenbandFriendDataObject> {
		@Override
		protected List<GenbandFriendDataObject> provideFullDataSet() {
			GenbandContactModule module = BriaGraph.INSTANCE.getGenbandContactModule();
			// Without a contact module, or without a list from it, the picker shows an empty list
			// instead of failing; a returned list is copied, so the provider's data set is not the
			// module's own list.
			List<GenbandFriendDataObject> friends = module != null ? module.getFriendList(mAvailability) : null;
			return friends != null ? new ArrayList<>(friends) : Collections.emptyList();
		}

		@Override
		protected List<GenbandFriendDataObject> provideFilteredDataSet(@NonNull List<GenbandFriendDataObject> originals, @NonNull String searchString) {
			FilterQueryMatcher matcher = new FilterQueryMatcher(searchString);
			List<GenbandFriendDataObject> result = new ArrayList<>();
			for (GenbandFriendDataObject friend : originals) {
				// First, last and display names are all handed to the matcher, with null names
				// passed as empty strings.
				if (matcher.isMatch(orEmpty(friend.getFirstName()), orEmpty(friend.getLastName()), orEmpty(friend.getDisplayName()))) {
					result.add(friend);
				}
			}
			return result;
		}
	}

	private static String orEmpty(String s) {
		return s != null ? s : "";
	}

	@Override
	protected IFilterableDataProvider<GenbandFriendDataObject> createDataProvider() {
		return new FriendsProvider();
	}

	@Override
	public IChipsViewDataProvider<GenbandFriendDataObject> getChipsDataProvider() {
		return new ContactPickerPresenter.ListChipsProvider<>(getDataProvider());
	}

	@Override
	protected Object processDataInBackground(@NonNull List<GenbandFriendDataObject> selection) {
		ArrayList<String> keys = new ArrayList<>(selection.size());
		for (GenbandFriendDataObject friend : selection) {
			// One key per selected friend, in selection order; duplicates are not removed here.
			keys.add(FriendUtils.getFriendKey(friend));
		}
		return keys;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GenbandContactModule module = BriaGraph.INSTANCE.getGenbandContactModule();
		if (module != null) {
			// Errors are swallowed so a failing stream doesn't crash the picker, but after an
			// error this subscription receives no further updates.
			mFriendListDisposable = module.getFriendListUpdatedObservable().subscribe(o -> refilter(), e -> { });
		}
	}

	@Override
	public void onDestroy() {
		dispose(mFriendListDisposable);
		super.onDestroy();
	}

	void showAllFriends() {
		mAvailability = BuddyAvailability.All;
		refilter();
	}

	void showOnlineFriends() {
		mAvailability = BuddyAvailability.Online;
		refilter();
	}
}
