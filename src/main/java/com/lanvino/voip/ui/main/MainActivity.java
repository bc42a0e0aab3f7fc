package com.lanvino.voip.ui.main;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.misc.ScreenBrandingImpl;

/**
 * The main screen of the app: the tabs (dialer, contacts, history, chat, settings) of
 * PhoneCoordinatorScreen on phones, the master/details panes of TabletCoordinatorScreen on
 * tablets. Started by SplashActivity, the notifications, the call screens and the login and
 * wizard flows; the intents it is started with (calls, chats, contacts) are handled by the
 * coordinator's intent handler, also when they arrive while the activity lives (onNewIntent).
 */
public class MainActivity extends AbstractActivity
{
	private static final String TAG = "MainActivity";

	@NonNull
	@Override
	public IActivityEnum getDescriptor()
	{
		return EPhoneActivityList.MAIN;
	}

	@NonNull
	@Override
	protected IScreenEnum determineCoordinatorDescriptor()
	{
		// The coordinator follows the device form factor: tabs on phones, panes on tablets.
		return AndroidUtils.Screen.isPhone(this) ? EScreenList.MAIN_PHONE_COORDINATOR : EScreenList.MAIN_TABLET_COORDINATOR;
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_main_wrapper;
	}

	@NonNull
	@Override
	public IScreenBranding getScreenBranding()
	{
		// Reads the current settings on every call, like the other activities.
		return new ScreenBrandingImpl(this, BriaGraph.INSTANCE.getSettings());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);

		// An intent already handled (e.g. redelivered after a recreation) is not handled twice.
		if (ScreenManager.hasHandledIntentFlag(intent))
			return;

		ICoordinator coordinator = getCoordinator();
		boolean isHandled = coordinator != null && coordinator.getIntentHandler() != null
				&& coordinator.getIntentHandler().handle(intent);
		if (isHandled)
			ScreenManager.setHandledIntentFlag(intent);
		Log.i(TAG, "New intent " + intent + (isHandled ? " " : " not ") + "handled");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AbstractActivity.setFocusedActivity(this);
	}
}
