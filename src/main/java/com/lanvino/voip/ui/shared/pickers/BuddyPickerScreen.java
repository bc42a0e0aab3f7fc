/*
 * Screen for picking buddies as chat participants, built on the generic picker with a recycler
 * list, a chips view and an all/online spinner. onCreate reads its input Bundle: already-present
 * participant keys, an optional buddy class filter, the saved spinner position and an opaque
 * payload handed back with the result. Chip, click and spinner actions are forwarded to
 * BuddyPickerPresenter, and its events return through onPresenterEvent. When the presenter
 * finishes processing, onDataProcessed publishes ids, names, addresses and the payload, then
 * closes the hosting dialog.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uireusable.adapters.BuddyListAdapter;
import com.lanvino.common.util.Optional;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;
import com.seraphim.chips.Chip;

import java.io.Serializable;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class BuddyPickerScreen extends AbstractPickerScreen<BuddyPickerPresenter, Buddy> {

	/**
	 * Keys shared with callers and the presenter: the input list of participants already in the
	 * chat, and the output lists of chosen names and addresses.
	 */
	public static final String ALREADY_PRESENT_PARTICIPANTS = "present";
	public static final String CHOSEN_BUDDY_NAMES = "chosen_names";
	public static final String CHOSEN_BUDDY_ADDRESSES = "chosen_addresses";

	/**
	 * Spinner positions; they must match the order of the two labels passed to populateSpinner in
	 * onCreate.
	 */
	private static final int SPINNER_ALL_BUDDIES = 0;
	private static final int SPINNER_ONLINE_BUDDIES = 1;
	private static final String SPINNER_STATE = "buddy_picker_spinner_state";

	public static final String BUDDY_TYPE = "BUDDY_TYPE";
	/**
	 * Caller data not interpreted here; read in onCreate, saved in onSaveState and copied into
	 * every published result.
	 */
	private Bundle mOpaquePayload;
	public static final String KEY_OPAQUE_PAYLOAD_BUNDLE = "KEY_OPAQUE_PAYLOAD_BUNDLE";

	@Override
	protected AbstractMultiSelectRecyclerAdapter<Buddy, ?> createAdapter() {
		return new BuddyListAdapter(mRecyclerView, getPresenter().getDataProvider(), R.layout.buddy_list_item_new);
	}

	@Override
	protected int getMaximumNumberOfSelections(Bundle data) {
		// Delegates to the presenter, e.g. 4 already-present participants allow 6 selections.
		return getPresenter().calculateParticipantLimit(data);
	}

	@Override
	protected int getNoDataString() {
		return R.string.tBuddiesEmpty;
	}

	@Override
	protected int getNoMatchesFoundString() {
		return getPresenter().isGroupChatNotCapable()
				? R.string.tBuddiesGroupChatNotCapable
				: R.string.tNoMatchesFound;
	}

	@NonNull
	@Override
	public Class<? extends BuddyPickerPresenter> getPresenterClass() {
		return BuddyPickerPresenter.class;
	}

	@Override
	public String getTitle() {
		return getActivity().getString(R.string.tAddParticipants);
	}

	@Override
	public void onChipAdded(Chip<Buddy> chip) {
		// Checked before super.onChipAdded runs; a count of one means this chip started the
		// selection. setFirstSelectedBuddy may instead fire SUBMIT at once when that buddy cannot
		// join a group chat.
		if (mChipsView.getChips().size() == 1) {
			//first chip was added
			getPresenter().setFirstSelectedBuddy(chip.getEntry());
			//and we should update list
			getPresenter().refilter();
		}
		super.onChipAdded(chip);
	}

	@Override
	public void onChipDeleted(Chip<Buddy> chip) {
		// super runs first so the chip count already reflects the removal.
		super.onChipDeleted(chip);
		if (mChipsView.getChips().isEmpty()) {
			//last chip was removed
			getPresenter().setFirstSelectedBuddy(null);
			//and we should update list
			getPresenter().refilter();
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);

		SpinnerUtils.populateSpinner(mSpinner,
				getString(R.string.tDisplayAllBuddies),
				getString(R.string.tDisplayOnlyOnlineBuddies));

		SpinnerUtils.setSpinnerListener(mSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Freeze the list layout while the filter changes.
				mRecyclerView.setLayoutFrozen(true);
				if (position == SPINNER_ALL_BUDDIES) {
					getPresenter().showAllBuddies();
				} else if (position == SPINNER_ONLINE_BUDDIES) {
					getPresenter().showOnlineBuddies();
				}
			}
		});

		getPresenter().removeAlreadyPresentBuddies(bundle);

		mSpinner.setVisibility(View.VISIBLE);

		if (bundle != null) {
			Serializable buddyType = bundle.getSerializable(BUDDY_TYPE);
			// Only a Class value becomes a filter; any other serialized value is ignored.
			if (buddyType instanceof Class) {
				@SuppressWarnings("unchecked")
				Class<Buddy> buddyClass = (Class<Buddy>) buddyType;
				getPresenter().setBuddyClassFilter(Optional.strict(buddyClass));
			}


			// -1 marks a missing saved position and leaves the spinner on its default.
			int selection = bundle.getInt(SPINNER_STATE, -1);
			if (selection != -1) {
				mSpinner.setSelection(selection);
			}

			// opaque payload that is passed back with the result
			mOpaquePayload = bundle.getBundle(KEY_OPAQUE_PAYLOAD_BUNDLE);
		}
	}

	@Override
	protected void onDataProcessed(@Nullable Object data) {
		if (shouldPublishResult() && data instanceof Bundle) {
			mBundle.putAll((Bundle) data);

			mBundle.putBundle(KEY_OPAQUE_PAYLOAD_BUNDLE, mOpaquePayload);

			publishResult(mBundle);
		}

		// The dialog is dismissed even when nothing was published.
		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}

	@Override
	@MainThread
	public void onItemClick(View view, int position) {
		// Clicks are refused with a short snackbar while offline or while buddies are loading;
		// otherwise the base picker handles the selection.
		if (!getPresenter().isNetworkAvailable()) {
			Snackbar.make(getLayout(), R.string.tNoInternetConnection, Snackbar.LENGTH_SHORT).show();
			return;
		}

		if (getPresenter().isDataLoading()) {
			Snackbar.make(getLayout(), R.string.tBuddiesLoading, Snackbar.LENGTH_SHORT).show();
			return;
		}

		super.onItemClick(view, position);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		if (event.getType() == BuddyPickerPresenter.BuddyPickerPresenterEvents.NETWORK_CONNECTION_LOST) {
			// The listener is detached while clearing so onChipDeleted does not run for each
			// removed chip, then reattached; adapter selections are cleared to match.
			mChipsView.setChipsListener(null);
			mChipsView.clearAllChips();
			mChipsView.setChipsListener(this);
			mAdapter.clearSelections();
		} else if (event.getType() == BuddyPickerPresenter.BuddyPickerPresenterEvents.PRESENCE_CHANGED) {
			mAdapter.notifyItemChanged((Integer) event.getData());
		} else if (event.getType() == BuddyPickerPresenter.BuddyPickerPresenterEvents.SUBMIT) {
			submitData();
		} else {
			super.onPresenterEvent(event);
		}
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		// The spinner position and payload written here are read back by onCreate from the same
		// keys.
		super.onSaveState(outState);
		// Remember current spinner filtering state.
		outState.putInt(SPINNER_STATE, mSpinner.getSelectedItemPosition());
		// Remember the opaque payload.
		outState.putBundle(KEY_OPAQUE_PAYLOAD_BUNDLE, mOpaquePayload);
	}
}
