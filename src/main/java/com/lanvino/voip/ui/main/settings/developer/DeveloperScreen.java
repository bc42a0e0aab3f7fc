/*
 * Shows a developer-options screen that lists items in a RecyclerView inside a multi-state view,
 * in one of two modes picked by mRunningMode at creation. In the iconized mode the presenter
 * builds a random list, and the screen reads it through the presenter's data provider; item
 * clicks, long clicks, the up/down menu items and the index scroller move the list or its items.
 * In the contact mode a contact data provider feeds a search adapter, search text filters it, and
 * its loading callbacks switch the multi-state view. onCreate must run before onStart, onStop and
 * the menu handlers, since they use the adapters and helpers it creates.
 */
package com.lanvino.voip.ui.main.settings.developer;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;

import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.MultiStateViewHelper;
import com.lanvino.voip.ui.shared.helpers.ElevatedSearchHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Layout(R.layout.developer_screen)
@Menu(R.menu.developer_screen_menu)
public class DeveloperScreen extends AbstractScreen<DeveloperScreenPresenter> {
	/**
	 * Mode values compared against mRunningMode in onCreate, onStart, onStop and updateMenuItems;
	 * each branch relies on the adapter that onCreate built for that same mode.
	 */
	private static final int CONTACT_LIST_ADAPTER = 1;
	private static final int ICONIZED_LIST_ADAPTER = 0;
	// select mode here
	private int mRunningMode = ICONIZED_LIST_ADAPTER;
	/**
	 * ARGB colour passed to the iconized adapter in initIconizedList.
	 */
	public static final int ICON_COLOR = 0xFF323232;

	private ElevatedSearchHandler mElevatedSearchHandler;

	private ContactDataProvider mContactDataProvider;

	/**
	 * Only set in contact mode, and mAdapter only in iconized mode, so the adapter for the other
	 * mode stays null.
	 */
	private AbstractRecyclerAdapter mContactsAdapter;
	IconizedListAdapter mAdapter;

	/*package*/ static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Threshold for Math.random() in initIconizedList, so each of the two icon flags is on with
	 * roughly even odds each time the screen is created.
	 */
	public static final double FIFTY_PERCENT = 0.5;

	/**
	 * Shared by the item click handler, the scroller drag listener and moveLayoutManager for all
	 * scrolling.
	 */
	private RecyclerView.LayoutManager mLayoutManager;

	@NonNull
	@Override
	public Class<? extends DeveloperScreenPresenter> getPresenterClass() {
		return DeveloperScreenPresenter.class;
	}

	@Override
	@Nullable
	public String getTitle() {
		return getString(R.string.tDeveloperOptions);
	}

	// views
	private Button mBtnClickMe;
	private MultiStateViewHelper mMultiStateHelper;
	private IndexLettersView mScroller;
	RecyclerView mRecyclerView;

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle aSavedInstanceState) {
		super.onCreate(aSavedInstanceState);

		// binding layout items
		mBtnClickMe = (Button) mLayout.findViewById(R.id.developer_screen_btn_click_me);
		mBtnClickMe.setOnClickListener(v -> btnClickMeClicked());

		// binding recyclerView to multistate view
		mMultiStateHelper = new MultiStateViewHelper(getLayout());
		// The list and index scroller come from the multi-state layout, so changing its view state
		// shows or hides them.
		mRecyclerView = mMultiStateHelper.getRecyclerView();
		mScroller = mMultiStateHelper.getIndexLettersView();


		// all child layouts have the same size
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mElevatedSearchHandler = new ElevatedSearchHandler(getActivity(), this);

		// Only the branch for the current mode runs, so only that mode's adapter and listeners are
		// created.
		switch (mRunningMode) {
		case ICONIZED_LIST_ADAPTER:
			initIconizedList();
			break;

		case CONTACT_LIST_ADAPTER:
			initContactList();
			break;
		}
	}

	/**
	 * Contact mode: a contact data provider feeds the search adapter, its listener switches
	 * loading and loaded states, and search text drives its filter.
	 */
	private void initContactList() {
		getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_size);

		mContactsAdapter = new ContactSearchListAdapter(mRecyclerView, null);
		mContactDataProvider = new ContactDataProvider(getActivity(), BriaGraph.INSTANCE.getContactsDB());
		mContactDataProvider.attachWeakListener(mDataProviderListener);

		mContactsAdapter.setDataProvider(mContactDataProvider);
		mRecyclerView.setAdapter(mContactsAdapter);

		mElevatedSearchHandler.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each text change refilters the contacts; results come back through
				// mDataProviderListener.
				mContactDataProvider.filterData(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void initIconizedList() {

		// Builds the data first, because the adapter reads items and counts through this same
		// presenter provider.
		getPresenter().initData();

		mAdapter = new IconizedListAdapter();
		mAdapter.setOnItemClickListener((view, position) -> {

			// On item click we 1) run "Settings benchmark" for the first item
			// 2) smooth scroll list for any other item

			if (position == 0) {
				getPresenter().doSettingsBenchmark();
			} else {
				// Scrolls two rows past the clicked item, e.g. clicking position 10 scrolls to 12.
				mLayoutManager.smoothScrollToPosition(mRecyclerView, null, position + 2);
			}

		});

		mAdapter.setOnItemLongClickListener(((view, position) -> {
			// moving item down
			IconizedListItem item = getPresenter().getDataProvider().getItemAt(position);
			// Only moves an item with at least three items after it: with 10 items, position 6
			// passes (9 <= 9) and ends at 8, while position 7 is ignored. Removing first shifts
			// the next two items up one, so inserting at position + 2 matches notifyItemMoved.
			if (position + 3 <= getPresenter().getDataProvider().getItemsCount() - 1) {
				getPresenter().removeItemAt(position);
				getPresenter().addItemAt(position + 2, item);
				mAdapter.notifyItemMoved(position, position + 2);
			}

		}));

		mAdapter.setIconColor(ICON_COLOR);
		// This flag and the show-icons flag below are drawn independently each time the list is
		// built.
		mAdapter.setUseColoredIcons(Math.random() > FIFTY_PERCENT);
		mAdapter.setDataProvider(getPresenter().getDataProvider());
		mAdapter.setShowIcons(Math.random() > FIFTY_PERCENT);
		mRecyclerView.setAdapter(mAdapter);

		// Maps the scroller's fraction to an item index by flooring, e.g. 0.5 with 300 items
		// scrolls to 150.
		mScroller.setDragListener((indexFraction) -> {

			// scroll to the selected offset
			mLayoutManager.scrollToPosition(
					(int) Math.floor(indexFraction * getPresenter().getDataProvider().getItemsCount()));
		});

		// content state
		mMultiStateHelper.getMultiStateView().setViewState(0);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent aEvent) {

	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle aSavedInstanceState) {
		super.onStart(aSavedInstanceState);
		// loading data
		if (mRunningMode == CONTACT_LIST_ADAPTER) {
			// Iconized data is already built synchronously in onCreate, so only contact mode needs
			// a load to start here.
			mContactDataProvider.filterData("");
		}
	}

	@Override
	@MainThread
	public void onStop(boolean aIsFinishing) {
		super.onStop(aIsFinishing);
		// Cleans up whichever adapter onCreate built for the current mode.
		switch (mRunningMode) {
		case ICONIZED_LIST_ADAPTER:
			mAdapter.cleanup();
			break;

		case CONTACT_LIST_ADAPTER:
			mContactsAdapter.cleanup();
			break;
		}

		if (getUndoAction() != null && !getUndoAction().isHidden()) {
			getUndoAction().hide(true);
		}
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu aMenu, @Nullable String aSearchQuery) {
		super.updateMenuItems(aMenu, aSearchQuery);
		// Iconized mode drops search and shows one selection toggle: keep when the adapter is
		// missing or not keeping selection, remove when it is. Contact mode drops both toggles.
		if (mRunningMode == ICONIZED_LIST_ADAPTER) {
			aMenu.removeItem(R.id.developer_screen_menu_search);
			// adding selection actions
			if (mAdapter != null && mAdapter.getKeepSelection()) {
				aMenu.removeItem(R.id.developer_screen_menu_keep_selection);
			} else {
				aMenu.removeItem(R.id.developer_screen_menu_remove_selection);
			}
		} else {
			aMenu.removeItem(R.id.developer_screen_menu_keep_selection);
			aMenu.removeItem(R.id.developer_screen_menu_remove_selection);
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem aItem) {
		switch (aItem.getItemId()) {

		case R.id.developer_screen_menu_down :
		case R.id.developer_screen_menu_up : {
			moveLayoutManager(aItem.getItemId());
		} break;

		case R.id.developer_screen_menu_search: {
			if (!mElevatedSearchHandler.isOpen()) {
				mElevatedSearchHandler.open();
			}
		} break;

		case R.id.developer_screen_menu_keep_selection:
		case R.id.developer_screen_menu_remove_selection: {
			// Both items flip the same flag; invalidating the menu reruns updateMenuItems, which
			// swaps the shown item for the other one.
			mAdapter.setKeepSelection(!mAdapter.getKeepSelection());
			getActivity().invalidateOptionsMenu();
		} break;

		}
		// The superclass also gets every click, including those handled above.
		return super.onMenuItemClick(aItem);
	}

	private void moveLayoutManager(int aID) {
		// Treats the first attached child's adapter position as the current position and jumps
		// three rows from it.
		int currentPosition = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
		int newPosition = -1;
		switch (aID) {
			case R.id.developer_screen_menu_down:
				newPosition = currentPosition + 3;
				break;
			case R.id.developer_screen_menu_up:
				newPosition = currentPosition - 3;
				break;
		}

		// Clamps into the list: with 10 items, current 8 down gives 11, clamped to 9; current 1 up
		// gives -2, which becomes 0. With no items the clamp yields -1, and the check below skips
		// the scroll.
		if (newPosition >= 0) {
			// checking that new position does not exceed data storage limits
			// amount of items in data
			if (newPosition >= getPresenter().getDataProvider().getItemsCount()) {
				newPosition = getPresenter().getDataProvider().getItemsCount() - 1;
			}
		} else {
			// before the start of the list: go to the first item
			newPosition = 0;
		}

		if (newPosition < 0 || newPosition >= getPresenter().getDataProvider().getItemsCount()) {
			// do nothing if it does
		} else {
			mLayoutManager.smoothScrollToPosition(mRecyclerView, null, newPosition);
		}
	}

	/**
	 * Attached only in contact mode, where mContactsAdapter has been created, so the loaded
	 * callback can use it.
	 */
	private IFilterableDataProvider.DataProviderListener mDataProviderListener = new IFilterableDataProvider.DataProviderListener() {

		@Override
		public void onDataLoading() {
			switchToLoadingState();
		}

		@Override
		public void onDataLoaded(boolean aIsEmpty) {
			mContactsAdapter.notifyDataChanged();

			switchToLoadedState();
		}
	};

	private void switchToLoadedState() {
		// Leaves the view state unchanged while the adapter has no data provider.
		if (mContactsAdapter.getDataProvider() == null) {
			return;
		}

		boolean listIsEmpty = mContactsAdapter.getDataProvider().getItemsCount() == 0;
		// empty state or content state
		mMultiStateHelper.getMultiStateView().setViewState(listIsEmpty ? 2 : 0);
	}

	private void switchToLoadingState() {
		// loading state
		mMultiStateHelper.getMultiStateView().setViewState(3);
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface RunningMode {}

	// UI event handling

	private void btnClickMeClicked() {

	}

}
