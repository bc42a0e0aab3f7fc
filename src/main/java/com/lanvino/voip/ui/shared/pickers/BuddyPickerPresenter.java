/*
 * Backs a buddy picker for adding group chat participants: it lazily builds the filterable buddy
 * list provider and the chips provider, keeps the list current by refiltering on buddy-list,
 * presence and network changes, and turns the final selection into a result Bundle. The screen
 * drives it through package-level calls such as calculateParticipantLimit,
 * removeAlreadyPresentBuddies and the show*Buddies filters, and the presenter answers with
 * BuddyPickerPresenterEvents. onCreate must run before subscription and before isNetworkAvailable,
 * because it is the only place the network module is fetched.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.buddy.BuddyAvailability;
import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.BuddyComparator;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.BuddyPickerChipsProvider;
import com.lanvino.common.uireusable.dataprovider.BuddyPickerProvider;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.Optional;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class BuddyPickerPresenter extends AbstractAdvancedPickerPresenter<Buddy>
		implements Buddies.IObserver, INetworkObserver {

	/**
	 * Upper bound on group chat size; participants already in the chat are subtracted from it to
	 * get the selection limit.
	 */
	public static final int MAX_GROUP_CHAT_PARTICIPANTS = 10;

	private BuddyPickerPresenterDependencies mDependencies = new BuddyPickerPresenterDependencies();

	/**
	 * Created once by createDataProvider and then reused; until it exists, availability switches,
	 * presence scans and already-present keys are skipped.
	 */
	@Nullable
	private BuddyPickerProvider mDataProvider;
	private BuddyPickerChipsProvider mBuddyPickerChipsProvider;
	private NetworkModule mNetworkModule;

	/**
	 * An explicit "max_number_of_choices" wins; otherwise the limit is the group size minus those
	 * already present, e.g. 3 present participants leave 10 - 3 = 7 picks, and with neither key
	 * the full 10 applies.
	 */
	int calculateParticipantLimit(Bundle bundle) {
		if (bundle.containsKey("max_number_of_choices")) {
			return bundle.getInt("max_number_of_choices");
		}

		List<String> present = bundle.getStringArrayList(BuddyPickerScreen.ALREADY_PRESENT_PARTICIPANTS);
		if (present != null) {
			return MAX_GROUP_CHAT_PARTICIPANTS - present.size();
		}

		return MAX_GROUP_CHAT_PARTICIPANTS;
	}

	@Override
	protected IFilterableDataProvider<Buddy> createDataProvider() {
		if (mDataProvider == null) {
			mDataProvider = new BuddyPickerProvider(getBuddies(), getXmppBuddies(), getBuddyComparator());
		}
		return mDataProvider;
	}

	@Override
	public IChipsViewDataProvider<Buddy> getChipsDataProvider() {
		if (mBuddyPickerChipsProvider == null) {
			mBuddyPickerChipsProvider = new BuddyPickerChipsProvider(BriaGraph.INSTANCE.getBuddies());
		}
		return mBuddyPickerChipsProvider;
	}

	/**
	 * Also true before the provider exists, so the screen shows the not-capable text rather than
	 * the generic no-match text in that state.
	 */
	boolean isGroupChatNotCapable() {
		return mDataProvider == null || mDataProvider.isGroupChatNotCapable();
	}

	public boolean isNetworkAvailable() {
		return mNetworkModule.getConnectionType() != INetworkObserver.ENetworkType.NONE;
	}

	@Override
	public void onBuddyListUpdated() {
		//refresh data
		refilter();
	}

	@Override
	public void onBuddyPresenceChanged(Buddy buddy) {
		if (mDataProvider != null) {
			// In the online-only view a presence change can add or remove rows, so the whole list
			// is refiltered; in the all-buddies view the rows stay the same, so only matching rows
			// are redrawn.
			if (mDataProvider.getAvailabilityQuery() == BuddyAvailability.Online) {
				//refresh whole list
				refilter();
			} else {
				//scan list to find buddy
				for (int i = 0; i < mDataProvider.getItemsCount(); i++) {
					Buddy anotherBuddy = mDataProvider.getItemAt(i);
					// Each row whose identifier matches gets its own PRESENCE_CHANGED event
					// carrying that row index, which the screen passes to notifyItemChanged.
					if (Objects.equals(buddy.getUniqueIdentifier(), anotherBuddy.getUniqueIdentifier())) {
						//notify list about changes in buddy from list
						// to redraw presence icon only
						firePresenterEvent(BuddyPickerPresenterEvents.PRESENCE_CHANGED, i);
					}
				}
			}
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
	}

	@Override
	public void onNetworkConnected(@NotNull ENetworkType eNetworkType, @NotNull EMobileType eMobileType) {
		refilter();
	}

	@Override
	public void onNetworkDisconnected() {
		refilter();
		firePresenterEvent(BuddyPickerPresenterEvents.NETWORK_CONNECTION_LOST);
	}

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
		// Both observers are attached weakly and detached again in onUnsubscribe, so no refilters
		// happen while unsubscribed.
		getBuddies().getObservable().attachWeakObserver(this);
		mNetworkModule.attachWeakObserver(this);
	}

	@Override
	@MainThread
	protected void onUnsubscribe() {
		super.onUnsubscribe();
		getBuddies().getObservable().detachObserver(this);
		mNetworkModule.detachObserver(this);
	}

	@Override
	protected Object processDataInBackground(@NonNull List<Buddy> data) {
		ArrayList<String> buddies = new ArrayList<>();
		ArrayList<String> buddyNames = new ArrayList<>();
		ArrayList<String> buddyAddress = new ArrayList<>();
		for (Buddy buddy : data) {
			buddies.add(buddy.getUniqueIdentifier());
			buddyNames.add(buddy.getDisplayName());
			buddyAddress.add(buddy.getImAddress());
		}

		Bundle result = new Bundle();
		result.putStringArrayList("BUDDY_IDS", buddies);
		result.putStringArrayList(BuddyPickerScreen.CHOSEN_BUDDY_NAMES, buddyNames);
		result.putStringArrayList(BuddyPickerScreen.CHOSEN_BUDDY_ADDRESSES, buddyAddress);
		return result;
	}

	void removeAlreadyPresentBuddies(Bundle bundle) {
		ArrayList<String> alreadyPresentParticipantKeys = bundle.getStringArrayList(BuddyPickerScreen.ALREADY_PRESENT_PARTICIPANTS);
		if (mDataProvider != null && alreadyPresentParticipantKeys != null && !alreadyPresentParticipantKeys.isEmpty()) {
			mDataProvider.setAlreadyPresentParticipantKeys(alreadyPresentParticipantKeys);
		}
	}

	public enum BuddyPickerPresenterEvents implements IPresenterEventTypeEnum {

		NETWORK_CONNECTION_LOST,
		PRESENCE_CHANGED,
		/**
		 * return selected contacts
		 */
		SUBMIT
	}

	public void setBuddyClassFilter(Optional<Class<? extends Buddy>> buddyClass) {
		// Ensures the provider exists before setting the class filter, since this can be called
		// before the list is first built.
		createDataProvider();

		mDataProvider.setBuddyClass(buddyClass);
	}

	public void setFirstSelectedBuddy(Buddy firstSelectedBuddy) {
		if (firstSelectedBuddy != null) {
			String firstBuddyKey = BuddyKeyUtils.getNewBuddyKey(firstSelectedBuddy);
			if (!mDependencies.getChatApi().isGroupChatCapable(firstBuddyKey)) {
				//Buddy is not group chat capable => submit right away
				firePresenterEvent(BuddyPickerPresenterEvents.SUBMIT);
				return;
			}
		}
		// Reached only for a null or group-chat-capable buddy; null clears the first selection,
		// and the screen refilters right after this call.
		mDataProvider.setFirstSelectedBuddy(firstSelectedBuddy);
	}

	void showAllBuddies() {
		if (mDataProvider != null) {
			mDataProvider.setAvailabilityQuery(BuddyAvailability.All);
			refilter();
		}
	}

	void showOnlineBuddies() {
		if (mDataProvider != null) {
			mDataProvider.setAvailabilityQuery(BuddyAvailability.Online);
			refilter();
		}
	}

	private XmppBuddies getXmppBuddies() {
		return BriaGraph.INSTANCE.getXmppBuddies();
	}

	private Buddies getBuddies() {
		return BriaGraph.INSTANCE.getBuddies();
	}

	private BuddyComparator getBuddyComparator() {
		return BriaGraph.INSTANCE.getBuddyComparator();
	}

}
