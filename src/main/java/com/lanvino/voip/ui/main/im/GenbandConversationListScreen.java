/*
 * A conversation list that starts new conversations through the friend picker and removes the
 * add-buddy menu entry. showBuddyPicker opens the picker as a near-full-size dialog screen for a
 * result. When that screen returns, onNewMessage copies the chosen buddy ids and the conversation
 * type into a fresh Bundle and navigates to the matching conversation screen. The other overrides
 * only delegate to the base list.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;

@Layout(R.layout.conversation_list_screen)
@Menu(R.menu.conversation_list_menu)
public class GenbandConversationListScreen extends ConversationListScreen<GenbandConversationListPresenter>
{
	@SuppressWarnings("unused")
	private static final String LOG_TAG = GenbandConversationListScreen.class.getSimpleName();

	@NonNull
	@Override
	public Class<GenbandConversationListPresenter> getPresenterClass()
	{
		return GenbandConversationListPresenter.class;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return super.getTitle();
	}

	@Override
	protected void newImAction()
	{
		super.newImAction();
	}

	@MainThread
	@Override
	public void onNewMessage(@NonNull Bundle msg, @NonNull IScreenEnum screenEnum)
	{
		super.onNewMessage(msg, screenEnum);

		// Only results from the friend picker start a conversation; other screens' messages get
		// just the base handling.
		if (screenEnum.equals(EScreenList.FRIEND_PICKER))
		{
			final ArrayList<String> address = msg.getStringArrayList("BUDDY_IDS");
			// Bundle.getInt gives 0 if the picker sent no conversation type, and that 0 is
			// forwarded as is.
			final int conversationType = msg.getInt("CONVERSATION_TYPE");
			final Bundle b = new Bundle();
			b.putInt("CONVERSATION_TYPE", conversationType);
			b.putStringArrayList("BUDDY_IDS", address); //NOPMD
			mCoordinator.flow(b).goTo(EScreenList.GENBAND_CONVERSATION);
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		super.onPresenterEvent(event);
	}

	@Override
	protected void showBuddyPicker(final Bundle args)
	{
		// The args passed in are not used; the picker always opens the same way.
		showScreenForResult(EScreenList.FRIEND_PICKER, ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN);
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String title)
	{
		super.updateMenuItems(menu, title);
		// Removed after the base class has built the menu, so the add-buddy entry never shows on
		// this screen.
		menu.removeItem(R.id.chat_option_add_buddy);
	}
}
