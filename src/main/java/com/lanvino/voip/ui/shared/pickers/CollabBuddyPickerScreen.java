package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;

/**
 * The buddy picker of a collaboration (conference) call: buddies chosen here are invited to the
 * conference, so the group-chat rules of the chat picker don't apply. A buddy that can't group
 * chat doesn't end the picking, and the limit is the picker's standard one unless the caller
 * gives max_number_of_choices. The result is the one of BuddyPickerScreen: BUDDY_IDS with the
 * chosen names and addresses.
 */
@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class CollabBuddyPickerScreen extends BuddyPickerScreen {

	@Override
	protected int getMaximumNumberOfSelections(Bundle data) {
		if (data != null && data.containsKey(MAX_NUMBER_OF_CHOICES)) {
			return data.getInt(MAX_NUMBER_OF_CHOICES);
		}
		return STANDARD_LIMIT;
	}

	@Override
	public String getTitle() {
		return getActivity().getString(R.string.tInviteParticipants);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		// The chat picker submits at once when the first buddy can't group chat; an invitation
		// to a conference has no such limit, so the user submits when done.
		if (event.getType() == BuddyPickerPresenter.BuddyPickerPresenterEvents.SUBMIT) {
			return;
		}
		super.onPresenterEvent(event);
	}
}
