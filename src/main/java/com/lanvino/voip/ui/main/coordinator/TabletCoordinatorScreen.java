/*
 * Runs a tablet's two-pane main screen: a tab bar picks a list screen for the master container,
 * and most other screens open in the details container beside it, while the dialer and presence
 * change open as anchored popup dialogs. The inner Navigation class holds the current master and
 * details screens and routes every goTo, goBack and goUp; its state is saved under
 * KEY_NAVIGATION_STATE and replayed in onCreate, with the landing screen as fallback. The toolbar
 * carries the primary menu plus a secondary ActionMenuView that is rebuilt on call changes, and
 * presenter events drive the presence icon, mute and output buttons and account info. onCreate
 * must bind the toolbar views before rebuilding the secondary menu, and must restore
 * mIndicesBundle before restoring navigation, because showing a screen reads that bundle.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.ActionMenuView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.customelements.internal.views.tabs.OnTabClickedListener;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.badges.BadgeId;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.main.dialer.AccountInfo;
import com.lanvino.voip.ui.main.misc.EScreenList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Layout(R.layout.tablet_coordinator_screen)
@Menu(R.menu.menu_primary_tablet)
public class TabletCoordinatorScreen extends AbstractMainCoordinatorScreen<TabletCoordinatorPresenter> implements OnTabClickedListener
{
	private static final String TAG = "TabletCoordinatorScreen";

	/**
	 * Set in the argument bundle when the master pane is switched only to match a details screen,
	 * and when a saved details screen is restored; it is public, so code outside this class can
	 * read it from the bundle.
	 */
	public static final String FLAG_DO_NOT_AUTOSELECT = "DETAILS_SCREEN_RESTORED";
	/**
	 * Passed as the flag when invalidateSecondaryMenu rebuilds the secondary menu, to tell that
	 * path apart from updateMenuItems, which passes its own argument.
	 */
	private static final String FLAG_SECONDARY_MENU_INVALIDATED_MANUALLY = "SECONDARY_MENU_INVALIDATED";
	/**
	 * Stored as true in mIndicesBundle on the first tab click; showScreen treats args carrying it
	 * as a tab target and restores saved list state from mIndicesBundle.
	 */
	private static final String FLAG_TAB_CLICKED = "TAB_CLICKED_FLAG";

	/**
	 * Keys under which onSaveState stores the shared tab bundle and the navigation bundle, read
	 * back by restoreIndicesBundle and restoreNavigation.
	 */
	private static final String KEY_INDICES_STATE_BUNDLE = "TAB_INDICES_STATE_BUNDLE";
	private static final String KEY_NAVIGATION_STATE = "TAB_NAV_STATE";

	/**
	 * Dialog ids passed to showDialog and resolved in createDialog; each must stay distinct from
	 * the others and from ids the base class handles.
	 */
	private static final int PRESENCE_POPUP_DIALOG = 10485762;
	private static final int DIALER_POPUP_DIALOG = 10485761;
	private static final int DIALOG_GOOD_HELP = 13631568;


	/**
	 * Created in restoreNavigation during onCreate, so flow, onSaveState, onTabClicked and
	 * getVisibleScreens depend on onCreate having run first.
	 */
	private Navigation mNavigation;
	private ToolbarViewsInjector mToolbarInjectorHelper;

	@InjectView(R.id.tablet_coordinator_separator) private View mSeparator;
	@InjectView(R.id.main_master_container) private FrameLayout mMasterContainer;
	@InjectView(R.id.main_tablet_details_container) private FrameLayout mDetailsContainer;

	@ColorView
	@InjectView(R.id.main_navigation_tabs) private TabsLayout mTabsLayout;

	/**
	 * One bundle shared across all tab switches: each tab click saves the leaving list screen's
	 * state into it and passes it as the next list screen's args; it survives recreation through
	 * onSaveState.
	 */
	@Nullable private Bundle mIndicesBundle;
	/**
	 * Dialer state kept between popup openings: onDialogDismissed refills it from the dialer's
	 * onSaveState, and handledSpecialScreen merges new args into it before showing the popup
	 * again.
	 */
	@Nullable private Bundle mDialerBundle;


	// Toolbar views, taken from ToolbarViewsInjector.
	private ActionMenuView mSecondaryActionMenuView;
	private TextView mAccountStatus;
	private TextView mAccountName;
	private TextView mAccountBalance;
	private Disposable mAccountBalanceDisposable;
	private Disposable mAccountBalanceTimerDisposable;


	/**
	 * Tabs after CHATS shift one position down when chat isn't allowed.
	 */
	private enum EIndexedTab
	{
		/**
		 * Indices match the order createTabs adds tabs; with chat hidden, SETTINGS moves from 3 to
		 * 2.
		 */
		CONTACTS (EScreenList.CONTACT_LIST, 0),
		CALL_LOGS (EScreenList.CALL_LOG_LIST, 1),
		CHATS(EScreenList.CONVERSATION_LIST, 2),
		SETTINGS(EScreenList.SETTINGS, 3);

		private IScreenEnum screenEnum;
		private int tabIndex;

		EIndexedTab(IScreenEnum screenEnum, int tabIndex)
		{
			this.screenEnum = screenEnum;
			this.tabIndex = tabIndex;
		}

		public IScreenEnum getScreenEnum()
		{
			return screenEnum;
		}

		/**
		 * Only tabs after CHATS shift; for example with chat disallowed SETTINGS gives 3 - 1 = 2,
		 * while CONTACTS, CALL_LOGS and CHATS itself keep 0, 1 and 2.
		 */
		public int getTabIndex(boolean isChatAllowed)
		{
			return isChatAllowed || tabIndex <= CHATS.tabIndex ? tabIndex : tabIndex - 1;
		}

		/**
		 * Returns -1 for a screen that is not a tab's list screen, which matchTabsIndex checks
		 * before selecting.
		 */
		public static int getIndexForScreen(@NonNull IScreenEnum nextScreen, boolean isChatAllowed)
		{
			EIndexedTab[] values = EIndexedTab.values();
			for (EIndexedTab value : values)
			{
				if (value.getScreenEnum() == nextScreen)
				{
					return value.getTabIndex(isChatAllowed);
				}
			}

			return -1;
		}

		/**
		 * Returns null when no tab has this index, such as 3 with chat hidden.
		 */
		@Nullable
		public static IScreenEnum getScreenForIndex(int index, boolean isChatAllowed)
		{
			EIndexedTab[] values = EIndexedTab.values();
			for (EIndexedTab value : values)
			{
				// With chat hidden both CHATS and SETTINGS report index 2, so CHATS is skipped;
				// index 2 then maps to SETTINGS.
				if (!(!isChatAllowed && value == CHATS) && value.getTabIndex(isChatAllowed) == index)
				{
					return value.getScreenEnum();
				}
			}

			return null;
		}
	}

	/**
	 * Binds the toolbar's annotated views in one holder so they can be injected from the toolbar
	 * and recolored as a group; the screen copies the references out in initToolbarViews.
	 */
	private final class ToolbarViewsInjector
	{
		@ColorView(fore = ESetting.ColorSegControl, tag = 5)
		@InjectView(R.id.coordinator_toolbar_account_status)
		TextView accountStatus;

		@ColorView(fore = ESetting.ColorSegControl, tag = 5)
		@InjectView(R.id.coordinator_toolbar_account_name)
		TextView accountName;

		@ColorView(fore = ESetting.ColorSegControl, tag = 5)
		@InjectView(R.id.coordinator_toolbar_account_balance)
		TextView accountBalance;

		@InjectView(R.id.coordinator_toolbar_secondary_action_menu)
		ActionMenuView actionMenuView;

		/**
		 * Injection must come before recolor, since recoloring works on the injected fields.
		 */
		private ToolbarViewsInjector()
		{
			AnnotationParser.injectViews(this, getToolbar());
			recolor();
		}

		private void recolor()
		{
			AnnotationParser.recolorViews(this);
		}
	}

	/**
	 * The toolbar views live in the helper, not in this screen's own annotated fields, so they are
	 * recolored through it after the base handling.
	 */
	@Override
	@MainThread
	public void onColorsChanged(@NonNull Set<ESetting> colorSettings)
	{
		super.onColorsChanged(colorSettings);
		mToolbarInjectorHelper.recolor();
	}

	/**
	 * Gives a menu action view both a click handler, left to subclasses, and a long-click hint
	 * shown as a toast; registering itself in the constructor is what wires the view.
	 */
	private abstract static class AbstractActionViewListener implements View.OnClickListener, View.OnLongClickListener
	{
		private View view;
		private CharSequence hint;

		AbstractActionViewListener(View view, CharSequence hint)
		{
			this.view = view;
			this.hint = hint;
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		}

		@Override
		public abstract void onClick(View v);

		/**
		 * Example: if the view's center y is above the visible frame height, the toast sits along
		 * the top with a right-gravity x offset of screenWidth - left - width/2, so a view at x
		 * 1000, 80 wide, on a 1200-pixel screen gets 1200 - 1000 - 40 = 160, centering the toast
		 * on the view; otherwise it is centered along the bottom.
		 */
		@Override
		@SuppressLint("RtlHardcoded")
		public boolean onLongClick(View v)
		{
			int[] locationArray = new int[2];
			Rect rect = new Rect();

			view.getLocationOnScreen(locationArray);
			view.getWindowVisibleDisplayFrame(rect);

			Context context = view.getContext();
			int width = view.getWidth();
			int height = view.getHeight();
			int viewCoordY = locationArray[1] + height / 2;

			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			Toast cheatSheet = Toast.makeText(context, hint, Toast.LENGTH_SHORT);

			if (viewCoordY < rect.height())
			{
				// Show along the top
				cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - locationArray[0] - width / 2, height);
			}
			else
			{
				// Show along the bottom
				cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
			}
			cheatSheet.show();
			// Returning true consumes the long click, so no normal click follows it.
			return true;
		}
	}

	/**
	 * Menu items with an action view do not dispatch their own clicks, so each one gets a listener
	 * that routes clicks back into onMenuItemClick with its item and shows the item title on long
	 * click; items without an action view are left alone.
	 */
	private void makeActionViewsClickable(@NonNull android.view.Menu menu)
	{
		final int size = menu.size();
		for (int i = 0; i < size; i++)
		{
			try
			{
				final MenuItem menuItem = menu.getItem(i);
				View actionView = menuItem.getActionView();

				if (actionView != null)
				{
					new AbstractActionViewListener(actionView, menuItem.getTitle())
					{
						@Override
						public void onClick(View v)
						{
							onMenuItemClick(menuItem);
						}
					};
				}
			}
			catch (NullPointerException e)
			{
				/*
				 * Dirty workaround, we need better handling if the menu is placed into unstable state.
				 */
			}
		}
	}

	/**
	 * A zero resource from the presenter means no presence icon, so the item is removed; otherwise
	 * the icon is set, or, when the item was removed earlier, the whole secondary menu is
	 * re-inflated so that it exists again.
	 */
	private void updatePresenceIcon()
	{
		android.view.Menu menu = mSecondaryActionMenuView.getMenu();
		int resource = getPresenter().getPresenceIcon();
		if (resource == 0)
		{
			menu.removeItem(R.id.secondary_tablet_menu_presence_switcher);
		}
		else
		{
			MenuItem presenceSwitcher = menu.findItem(R.id.secondary_tablet_menu_presence_switcher);
			if (presenceSwitcher != null)
			{
				presenceSwitcher.setIcon(presenceIconForToolbar(resource));
			}
			else
			{
				invalidateSecondaryMenu();
			}
		}
	}

	/**
	 * Prunes a freshly inflated secondary menu to the current state: voice mail only if visible,
	 * mute and output only during a call, then refreshes the presence icon and the PHONE badge
	 * drawn on the voice mail item.
	 */
	private void updateSecondaryMenu(@Nullable String flag)
	{
		android.view.Menu menu = mSecondaryActionMenuView.getMenu();
		makeActionViewsClickable(menu);

		if (getPresenter().isVoiceMailVisible() == false)
		{
			menu.removeItem(R.id.secondary_tablet_menu_voice_mail);
		}
		if (getPresenter().isNotInCall())
		{
			menu.removeItem(R.id.secondary_tablet_menu_mute_calls);
			menu.removeItem(R.id.secondary_tablet_menu_output_chooser);
		}
		else
		{
			// During a call the presenter is asked to refresh the mute and output button state for
			// the items that remain.
			getPresenter().updateOutputButton();
			getPresenter().updateMuteButton();
			// Beside the call's two items the presence item shows its dot alone, so all fit a 600dp portrait tablet.
			MenuItem presenceSwitcher = menu.findItem(R.id.secondary_tablet_menu_presence_switcher);
			if (presenceSwitcher != null)
			{
				presenceSwitcher.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}

		updatePresenceIcon();
		updateBadge(BadgeId.PHONE);
	}

	/**
	 * Clearing before inflating avoids duplicate items and brings back any item removed by an
	 * earlier pass; the prune, badge update and recolor then rerun on the new items.
	 */
	private void invalidateSecondaryMenu()
	{
		mSecondaryActionMenuView.getMenu().clear();
		getActivity().getMenuInflater().inflate(R.menu.menu_secondary_tablet, mSecondaryActionMenuView.getMenu());
		updateSecondaryMenu(FLAG_SECONDARY_MENU_INVALIDATED_MANUALLY);
		recolorToolbar();
	}

	/**
	 * The secondary menu and account views are reached through these fields from here on, so this
	 * must run before invalidateSecondaryMenu in onCreate.
	 */
	private void initToolbarViews()
	{
		mToolbarInjectorHelper = new ToolbarViewsInjector();
		mAccountStatus = mToolbarInjectorHelper.accountStatus;
		mAccountBalance = mToolbarInjectorHelper.accountBalance;
		mAccountName = mToolbarInjectorHelper.accountName;
		mSecondaryActionMenuView = mToolbarInjectorHelper.actionMenuView;
	}

	@Override
	public TabsLayout getTabsLayout()
	{
		return mTabsLayout;
	}

	/**
	 * Keeps the tab bar selection in step with the master pane; screens that are not tab lists are
	 * logged and leave the selection unchanged. The call-log tab index passed along shifts with
	 * chat visibility.
	 */
	private void matchTabsIndex(IScreenEnum currentScreen)
	{
		int index = EIndexedTab.getIndexForScreen(currentScreen, getPresenter().isChatAllowed());

		if (index == -1)
		{
			Log.e(TAG, "matchTabsIndex(): Null or invalid screen enum passed for tab matching. Enum: " + currentScreen);
			return;
		}

		mTabsLayout.setSelectedTab(index);
		updateMissedCalls(index, EIndexedTab.CALL_LOGS.getTabIndex(getPresenter().isChatAllowed()));
	}

	/**
	 * Null data is ignored; otherwise the data is cast to AccountInfo, so the ACCOUNT_INFO_UPDATED
	 * event must carry that type.
	 */
	private void updateAccountInfo(@Nullable Object data)
	{
		if (data == null)
		{
			return;
		}

		AccountInfo accountInfo = (AccountInfo)data;
		mAccountStatus.setText(accountInfo.accountStatus);
		mAccountName.setText(accountInfo.accountName);

		updateAccountSelector(accountInfo);
		updateAccountBalancePoints(getPresenter().getPrimaryAccount());
	}

	/**
	 * Shows the account state item only when account selection is possible; if the item is missing
	 * from the menu, the whole menu is invalidated so it is inflated again.
	 */
	private void updateAccountSelector(AccountInfo info)
	{
		android.view.Menu menu = getToolbar().getMenu();
		MenuItem accountStatus = menu.findItem(R.id.primary_tablet_menu_account_state);

		if (info.isAccountSelectionPossible)
		{
			if (accountStatus != null)
			{
				accountStatus.setIcon(AndroidUtils.getDrawable(getActivity(), info.accountStatusIconResId));
			}
			else // This necessary because the menu may have to be filled with the item here
			{
				invalidateMenu();
			}
		}
		else
		{
			menu.removeItem(R.id.primary_tablet_menu_account_state);
		}
	}

	@Override
	@MainThread
	public boolean onBackPressed(boolean onBackButtonPress)
	{
		// Back is consumed only when Navigation handles it through the details pane; false lets
		// the caller handle it.
		return flow().goBack();
	}

	/**
	 * Rebuilds tabs and reselects the old one by name; if it is gone, the last tab is chosen.
	 * Example: with chat selected at 2 of 4 tabs and chat then disallowed, indexOf gives -1, so
	 * index 3 - 1 = 2, now Settings, is selected. Only the tab bar changes; no navigation happens
	 * here.
	 */
	@Override
	protected void onChatVisibilityChanged()
	{
		String selectedTab = mTabsLayout.getSelectedTab().name;

		mTabsLayout.removeAll();
		createTabs(getPresenter().isChatAllowed());

		int newSelectedIndex = mTabsLayout.indexOf(selectedTab);
		newSelectedIndex = newSelectedIndex == -1 ? mTabsLayout.getTabCount() - 1 : newSelectedIndex;

		mTabsLayout.setSelectedTab(newSelectedIndex);
		updatePresenceIcon();
	}

	/**
	 * Toolbar views and the secondary menu are set up before the base onCreate; the tab listener
	 * is set before navigation is restored, and mIndicesBundle is restored before navigation
	 * because showScreen reads it.
	 */
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedState)
	{
		initToolbarViews();
		invalidateSecondaryMenu();

		super.onCreate(savedState);

		createTabs(getPresenter().isChatAllowed());
		mTabsLayout.setOnTabClickListener(this);

		mSecondaryActionMenuView.setOnMenuItemClickListener(this::onMenuItemClick);

		restoreIndicesBundle(savedState);
		restoreNavigation(savedState);
	}

	/**
	 * The dialer popup is anchored to the primary dialer item and colored from the phone number
	 * background setting; the presence popup is anchored to the secondary presence item, reachable
	 * by findViewById because the ActionMenuView sits inside the toolbar. The help dialog reads
	 * its URL from the bundle under the dialog persistence key written by handleLogoClick, and
	 * shows the not-found dialog when the handler throws.
	 */
	@Override
	@Nullable
	protected Dialog createDialog(int dialogId, @Nullable Bundle bundle)
	{
		if (dialogId == DIALER_POPUP_DIALOG)
		{
			View anchor = getToolbar().findViewById(R.id.primary_tablet_menu_dialer);
			IScreenEnum dialer = getScreenManager().getScreenBranding().brand(EScreenList.DIALER);
			int anchorBackgroundColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorPhoneNumberBackground));
			return ScreenHolderDialog.builder(getActivity()).screen(dialer).anchorView(anchor).arrowColor(anchorBackgroundColor)
					.bundle(bundle).backgroundColor(anchorBackgroundColor).build();
		}
		else if (dialogId == PRESENCE_POPUP_DIALOG)
		{
			View anchor = getToolbar().findViewById(R.id.secondary_tablet_menu_presence_switcher);
			IScreenEnum presenceDialog = getScreenManager().getScreenBranding().brand(EScreenList.PRESENCE_CHANGE);
			return ScreenHolderDialog.builder(getActivity()).screen(presenceDialog).anchorView(anchor).bundle(bundle).build();
		}
		else if (dialogId == DIALOG_GOOD_HELP)
		{
			String helpUrl = bundle != null ? bundle.getString(getDialogPersistenceKey(dialogId)) : null;
			try
			{
				return AppKineticsHandler.createDialogForBrowserHandler(getActivity(), helpUrl);
			}
			catch (NoGoodServiceAppFoundException e)
			{
				return AppKineticsHandler.createNotFoundErrorDialog(getActivity());
			}
		}

		return super.createDialog(dialogId, bundle);
	}

	/**
	 * After the dialer popup closes, its state is saved into a fresh bundle, replacing the old
	 * one, so the next opening through handledSpecialScreen restores it.
	 */
	@Override
	public void onDialogDismissed(int dialogId, @Nullable Object resultObject, @NonNull DialogInterface dialog)
	{
		super.onDialogDismissed(dialogId, resultObject, dialog);

		if (dialogId == DIALER_POPUP_DIALOG)
		{
			AbstractScreen dialer = getScreenManager().getScreen(EScreenList.DIALER);
			if (dialer != null)
			{
				mDialerBundle = new Bundle();
				dialer.onSaveState(mDialerBundle);
			}
		}
	}

	/**
	 * Handles items from the primary menu, the secondary ActionMenuView and the audio output
	 * popup; handled items return true and unknown ids fall through to the base class.
	 */
	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			case R.id.primary_tablet_menu_account_state:
			{
				showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, getPresenter().getAccountSelectData());
				break;
			}

			case R.id.primary_tablet_menu_dialer:
			{
				flow().goTo(EScreenList.DIALER);
				break;
			}

			case R.id.primary_tablet_menu_settings:
			{
				flow().goTo(EScreenList.SETTINGS);
				break;
			}

			case R.id.secondary_tablet_menu_voice_mail:
			{
				flow().goTo(EScreenList.VOICE_MAIL);
				break;
			}

			case R.id.secondary_tablet_menu_presence_switcher:
			{
				// Without the presenter's permission a presence tap does nothing but is still
				// reported as handled.
				if (getPresenter().isPresenceChangingPossible())
				{
					flow().goTo(EScreenList.PRESENCE_CHANGE);
				}
				break;
			}

			case R.id.secondary_tablet_menu_mute_calls:
			{
				getPresenter().toggleMuteState();
				break;
			}

			case R.id.secondary_tablet_menu_output_chooser:
			{
				// More than two devices opens the picker anchored to the output button; with two
				// or fewer it just toggles speaker. Example: earpiece and speaker give 2, so it
				// toggles; adding a Bluetooth device gives 3, so the popup opens.
				if (getPresenter().countOutputDevices() > 2)
				{
					MenuItem outputChooser = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_output_chooser);

					if (outputChooser != null)
					{
						showPopupMenu(R.menu.audio_output_picker, outputChooser.getActionView());
					}
					else
					{
						Log.e(TAG, "onMenuItemClick(): Output switcher button cannot be found. Cannot anchor output chooser menu to it.");
					}
				}
				else
				{
					getPresenter().toggleSpeaker();
				}
				break;
			}

			/**
			 * Audio output selection menu items
			 */
			case R.id.audio_output_speaker:
			{
				getPresenter().setOutputDevice(EPhoneAudioOutput.eSpeakerPhone);
				break;
			}
			case R.id.audio_output_earpiece:
			{
				getPresenter().setOutputDevice(EPhoneAudioOutput.eHandsetEarpiece);
				break;
			}
			case R.id.audio_output_headset:
			{
				getPresenter().setOutputDevice(EPhoneAudioOutput.eWiredHeadset);
				break;
			}
			case R.id.audio_output_bluetooth:
			{
				getPresenter().setOutputDevice(EPhoneAudioOutput.eBluetooth);
				break;
			}

			case R.id.secondary_tablet_menu_logo:
			{
				handleLogoClick();
				break;
			}

			default:
			{
				Log.d(TAG, "onMenuItemClick(): Menu item has not been handled. Unknown ID");
				return super.onMenuItemClick(menuItem);
			}
		}
		return true;
	}

	/**
	 * An empty help URL makes the logo click a no-op. One build type shows the URL in the WEBVIEW
	 * screen, the other through the help dialog.
	 */
	private void handleLogoClick()
	{
		String helpUrl = Utils.getHelpUrl(getActivity(), BriaGraph.INSTANCE.getSettings());

		if (TextUtils.isEmpty(helpUrl))
		{
			return;
		}

		if (Utils.Build.isGoodDynamicsBuild(getActivity()) == false)
		{
			Bundle webViewArgs = new Bundle(1);
			webViewArgs.putString("webview_url", helpUrl);
			webViewArgs.putString("webview_title", getString(R.string.tHelp));

			// Making SETTINGS the parent of WEBVIEW sets it on the shared enum constant, which is
			// what the details pane and goUp use for its hierarchy.
			EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
			mCoordinator.flow(webViewArgs).goTo(EScreenList.WEBVIEW);
		}
		else
		{
			Bundle bundle = new Bundle(1);
			// The URL travels in the dialog bundle under the same persistence key createDialog
			// reads it from.
			bundle.putString(getDialogPersistenceKey(DIALOG_GOOD_HELP), helpUrl);
			showDialog(DIALOG_GOOD_HELP, bundle);
		}
	}

	/**
	 * Serves two inflations: the audio output popup, tagged by its custom argument, and the
	 * primary toolbar menu, which then also refreshes the secondary menu.
	 */
	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String customArg)
	{
		super.updateMenuItems(menu, customArg);

		if ("MENU_INFLATION_POPUP".equals(customArg))
		{
			// Only output devices the presenter reports as supported stay in the popup, and the
			// active one is checked.
			EnumSet<EAudioOutput> supportedSet = ((TabletCoordinatorPresenter)getPresenter()).getSupportedOutputDevices();

			for (EAudioOutput output : EAudioOutput.values())
			{
				if (supportedSet.contains(output) == false)
				{
					menu.removeItem(output.getMenuId());
				}
			}

			menu.findItem(getPresenter().getActiveOutputDevice().getMenuId()).setChecked(true);
			return;
		}
		else
		{
			// The account selector is removed with fewer than two accounts; otherwise the
			// presenter is asked for fresh account info, which returns as ACCOUNT_INFO_UPDATED.
			if (getPresenter().lessThanTwoSipAccounts())
			{
				menu.removeItem(R.id.primary_tablet_menu_account_state);
			}
			else
			{
				getPresenter().updateAccountInfo();
			}


			// The settings item is always removed here; settings is reached from the tab bar.
			menu.removeItem(R.id.primary_tablet_menu_settings);

			makeActionViewsClickable(menu);
			updateSecondaryMenu(customArg);
		}
	}

	@Override
	@MainThread
	public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum origin)
	{
		super.onNewMessage(message, origin);

		if (origin == EScreenList.ACCOUNT_SELECT)
		{
			// A missing account id arrives as -1 and is still passed to the presenter.
			int accountId = message.getInt("ACCOUNT_ID", -1);
			getPresenter().finishAccountSelection(accountId);
		}
	}

	/**
	 * The event type is cast to the base coordinator presenter's events; any type not listed here
	 * goes to the base class.
	 */
	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		AbstractMainCoordinatorPresenter.Events paramKey = (AbstractMainCoordinatorPresenter.Events)event.getType();

		switch (paramKey)
		{
			case PRESENCE_UPDATED:
			{
				updatePresenceIcon();
				break;
			}

			case ACCOUNT_INFO_UPDATED:
			{
				updateAccountInfo(event.getData());
				break;
			}

			case MUTE_BUTTON_UPDATED:
			{
				// Pair types: [isEnabled, isActive]
				Pair<Boolean, Boolean> muteInfo = (Pair<Boolean, Boolean>)event.getData();
				MenuItem muteMenuItem = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_mute_calls);

				if (muteInfo != null && muteMenuItem != null && muteMenuItem.getActionView() instanceof TwoStateImageView)
				{
					TwoStateImageView muteView = (TwoStateImageView)muteMenuItem.getActionView();
					muteView.setEnabled(muteInfo.first);
					muteView.setActive(muteInfo.second);
				}
				else
				{
					Log.w(TAG, "onPresenterEvent(): Couldn't update the mute button.");
				}

				break;
			}

			case OUTPUT_BUTTON_UPDATED:
			{
				// Pair types: [isEnabled, drawable]
				Pair<Boolean, Drawable> outputInfo = (Pair<Boolean, Drawable>)event.getData();
				MenuItem outputMenuItem = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_output_chooser);

				if (outputInfo != null && outputMenuItem != null && outputMenuItem.getActionView() instanceof ImageView)
				{
					ImageView speakerView = (ImageView)outputMenuItem.getActionView();
					speakerView.setEnabled(outputInfo.first);

					Drawable result = outputInfo.second;
					// A disabled button's drawable is mutated before tinting gray, so the tint
					// does not spread to other users of the same drawable state.
					if (outputInfo.first == false)
					{
						result = outputInfo.second != null ? outputInfo.second.mutate() : null;
						if (result != null)
						{
							result.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
						}
					}

					speakerView.setImageDrawable(result);
				}
				else
				{
					Log.w(TAG, "onPresenterEvent(): Couldn't update the speaker button.");
				}

				break;
			}

			// Call state decides which secondary items exist, so the menu is rebuilt; when no call
			// remains, open popups such as the output picker are dismissed.
			case ACTIVE_CALL_CHANGED:
			{
				invalidateSecondaryMenu();
				if (getPresenter().isNotInCall())
				{
					mSecondaryActionMenuView.dismissPopupMenus();
				}
				break;
			}

			default:
			{
				super.onPresenterEvent(event);
				break;
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The balance is refreshed on every resume, not only when account info changes.
		updateAccountBalancePoints(getPresenter().getPrimaryAccount());
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing)
	{
		// The balance subscription is disposed before the base teardown, so no emission writes to
		// the toolbar after destruction.
		dispose(mAccountBalanceDisposable);
		super.onDestroy(finishing);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		// The shared tab bundle may be null here; restoreIndicesBundle then restores null.
		outState.putBundle(KEY_NAVIGATION_STATE, mNavigation.onSaveState());
		outState.putBundle(KEY_INDICES_STATE_BUNDLE, mIndicesBundle);

		super.onSaveState(outState);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle activityArguments)
	{
		super.onStart(activityArguments);
		// Both menus are rebuilt on start and account info is requested, so the toolbar matches
		// state that may have changed while stopped.
		invalidateMenu();
		invalidateSecondaryMenu();
		getPresenter().updateAccountInfo();
	}

	/**
	 * Tapping the tab of the current master screen does nothing. Otherwise the leaving list's
	 * state is saved into the shared bundle, the new list is shown with that bundle as args, the
	 * details pane is closed, and the missed-call state is updated for the new index.
	 */
	@Override
	public void onTabClicked(TabsLayout tabsLayout, int newTabIndex)
	{
		IScreenEnum nextScreen = EIndexedTab.getScreenForIndex(newTabIndex, getPresenter().isChatAllowed());

		// It shouldn't happen.
		if (nextScreen == null)
		{
			Log.e(TAG, "onTabClicked(): Invalid index passed. Not switching tab. Index: " + newTabIndex);
			return;
		}
		if (nextScreen == mNavigation.currentMasterScreen)
		{
			return;
		}

		// The flag is only added when the bundle is first created; a bundle restored from saved
		// state keeps whatever it held.
		if (mIndicesBundle == null)
		{
			mIndicesBundle = new Bundle();
			mIndicesBundle.putBoolean(FLAG_TAB_CLICKED, true);
		}

		saveCurrentScreenState(mIndicesBundle);
		flow(mIndicesBundle).goTo(nextScreen);
		mNavigation.removeDetailsScreen();
		updateMissedCalls(newTabIndex, EIndexedTab.CALL_LOGS.getTabIndex(getPresenter().isChatAllowed()));
	}

	/**
	 * The master container's tag holds the shown screen's name, used to find it; the dialog ids
	 * key is removed so the next screen, which receives this bundle, does not reopen the previous
	 * screen's dialogs.
	 */
	private void saveCurrentScreenState(@NonNull Bundle state)
	{
		AbstractScreen currentScreen = mScreenManager.findScreenByName((String)mMasterContainer.getTag());

		if (currentScreen != null)
		{
			currentScreen.onSaveState(state);
		}

		state.remove("KEY_DIALOG_IDS");
	}

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow()
	{
		// Each call wraps the single Navigation with no args.
		return new INavigationFlow.NavigationProxy(mNavigation, null);
	}

	/**
	 * The presenter returns one of the four candidates; ACCOUNT_LIST or PREMIUM_FEATURES lands on
	 * the Settings tab, anything else on Contacts, and SEND_LOG also shows that dialog with the
	 * given bundle.
	 */
	private void goToLandingScreen(@Nullable Bundle bundle)
	{
		IScreenEnum screen = getPresenter().verifyComponents(
			getActivity(),
			new IScreenEnum[]{EScreenList.DIALER, EScreenList.ACCOUNT_LIST, EScreenList.SEND_LOG, EScreenList.PREMIUM_FEATURES});

		if (screen == EScreenList.ACCOUNT_LIST || screen == EScreenList.PREMIUM_FEATURES)
		{
			flow().goTo(EScreenList.SETTINGS);
		}
		else
		{
			flow(bundle).goTo(EScreenList.CONTACT_LIST);

			if (screen == EScreenList.SEND_LOG)
			{
				showDialog(13631494, bundle);
			}
		}
	}

	/**
	 * A fresh Navigation is always created; with no saved state, or a navigation bundle that is
	 * missing or cannot be replayed, the landing screen is shown, passing the saved state as args
	 * in the failed-restore case.
	 */
	private void restoreNavigation(@Nullable Bundle savedState)
	{
		mNavigation = new Navigation();

		if (savedState == null)
		{
			goToLandingScreen(null);
			return;
		}

		Bundle navigationBundle = savedState.getBundle(KEY_NAVIGATION_STATE);

		if (navigationBundle == null || mNavigation.onRestoreState(navigationBundle, savedState) == false)
		{
			goToLandingScreen(savedState);
		}
	}

	private void restoreIndicesBundle(@Nullable Bundle savedState)
	{
		if (savedState != null)
		{
			mIndicesBundle = savedState.getBundle(KEY_INDICES_STATE_BUNDLE);
		}
	}

	@Override
	protected void updateBadge(BadgeId badgeId)
	{
		updateBadge(badgeId, false);
	}

	/**
	 * Chat badges need both the presenter's permission and a chat tab actually present, since tabs
	 * are rebuilt separately. Any exception while drawing is passed to CrashInDebug instead of
	 * propagating.
	 */
	private void updateBadge(BadgeId badgeId, boolean hide)
	{
		boolean isChatAllowed = getPresenter().isChatAllowed() && mTabsLayout.hasTab(EScreenTab.CHAT);

		try
		{
			switch (badgeId)
			{
				/**
				 * From right side toolbar
				 */
				case PHONE:
				{
					// The PHONE badge uses the dialer screen set's info but is drawn on the voice
					// mail item of the secondary menu.
					drawBadgeOnToolbarItem(EScreenSet.DIALER, R.id.secondary_tablet_menu_voice_mail, hide);
					break;
				}
				/**
				 * From tab bar
				 */
				case CONTACTS:
				{
					mTabsLayout.setTabBadge(EScreenTab.CONTACTS, getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS));
					break;
				}
				case HISTORY:
				{
					mTabsLayout.setTabBadge(EScreenTab.HISTORY, getPresenter().getTabBadgeInfo(EScreenSet.HISTORY));
					break;
				}
				case CHAT:
				{
					if (isChatAllowed)
					{
						mTabsLayout.setTabBadge(EScreenTab.CHAT, getPresenter().getTabBadgeInfo(EScreenSet.CHAT));
					}
					break;
				}
				case SETTINGS:
				{
					mTabsLayout.setTabBadge(EScreenTab.SETTINGS, getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS));
					break;
				}
				default:
				{
					CrashInDebug.with(TAG, "Updating invalid badge " + badgeId + ". How is that possible?");
					break;
				}
			}
		}
		catch (Exception ex)
		{
			CrashInDebug.with(TAG, ex);
		}
	}

	/**
	 * Draws a badge on a Toolbar menu item. The item's action view must be a FrameLayout containing a TextView with
	 * the id badgeable_item_badge.
	 *
	 * @param desiredScreenSet screen set whose badge info is drawn
	 * @param menuItemId id of the menu item to draw on
	 * @param hide hides the badge when true
	 */
	private void drawBadgeOnToolbarItem(EScreenSet desiredScreenSet, int menuItemId, boolean hide)
	{
		BadgeInfo badgeInfo = getPresenter().getTabBadgeInfo(desiredScreenSet);
		// The primary toolbar menu is searched first, then the secondary action menu.
		MenuItem menuItem = getToolbar().getMenu().findItem(menuItemId);

		// Fall back to the secondary action menu if the item isn't in the Toolbar menu
		if (menuItem == null)
		{
			menuItem = mSecondaryActionMenuView.getMenu().findItem(menuItemId);
		}

		FrameLayout container = (FrameLayout)menuItem.getActionView();

		if (container == null)
		{
			throw new RuntimeException("If you're gonna draw a badge on an icon in a Toolbar with this method, you need to use a specific layout.");
		}

		TextView viewToDrawOn = (TextView)container.findViewById(R.id.badgeable_item_badge);
		// Icon and text are handled in turn, and the text step runs last, so its visibility wins:
		// an icon with blank text ends GONE, while text with no icon ends VISIBLE.
		if (badgeInfo != null && hide == false)
		{
			if (badgeInfo.icon != null)
			{
				// The icon is tinted with the contrast color for red, the same color the text
				// uses.
				Drawable galleryIcon = BriaGraph.INSTANCE.getColoring().colorDrawable(badgeInfo.icon, Coloring.getContrastColor(Color.RED));
				viewToDrawOn.setCompoundDrawablesWithIntrinsicBounds(galleryIcon, null, null, null);
				viewToDrawOn.setVisibility(View.VISIBLE);
			}
			else
			{
				viewToDrawOn.setCompoundDrawables(null, null, null, null);
				viewToDrawOn.setVisibility(View.GONE);
			}
			if (badgeInfo.text != null && !badgeInfo.text.trim().isEmpty())
			{
				viewToDrawOn.setText(badgeInfo.text.trim());
				viewToDrawOn.setTextColor(Coloring.getContrastColor(Color.RED));
				viewToDrawOn.setVisibility(View.VISIBLE);
			}
			else
			{
				viewToDrawOn.setText("");
				viewToDrawOn.setVisibility(View.GONE);
			}
		}
		else
		{
			viewToDrawOn.setVisibility(View.GONE);
		}
	}

	/**
	 * Tabs are added in the order EIndexedTab's indices assume: contacts, history, chat only when
	 * allowed, then settings; each starts with its current badge.
	 */
	private void createTabs(boolean isChatAllowed)
	{
		List<SimpleTab> tabs = new ArrayList<>();

		SimpleTab contacts = createTab(EScreenTab.CONTACTS);
		contacts.badge = getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS);
		tabs.add(contacts);

		SimpleTab history = createTab(EScreenTab.HISTORY);
		history.badge = getPresenter().getTabBadgeInfo(EScreenSet.HISTORY);
		tabs.add(history);

		if (isChatAllowed)
		{
			SimpleTab chat = createTab(EScreenTab.CHAT);
			chat.badge = getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
			tabs.add(chat);
		}

		SimpleTab settings = createTab(EScreenTab.SETTINGS);
		settings.badge = getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS);
		tabs.add(settings);

		mTabsLayout.addAll(tabs);
	}

	/**
	 * Two-pane navigation state: root screens go to the master pane and others to the details
	 * pane, with the dialer and presence change turned into popups. Both current screens are kept
	 * unbranded so they can be saved and compared with EScreenList values.
	 */
	private class Navigation implements INavigationFlow
	{
		private static final String KEY_CURRENT_DETAILS_SCREEN = "TAB_CURRENT_DETAILS_SCREEN";
		private static final String KEY_CURRENT_MASTER_SCREEN = "TAB_CURRENT_MASTER_KEY";

		@Nullable private IScreenEnum currentDetailsScreen;
		@Nullable private IScreenEnum currentMasterScreen;

		private boolean isParentRootScreen(@NonNull IScreenEnum screenEnum)
		{
			// A details screen whose parent is a root screen is a direct child of a list.
			return isRootScreen(screenEnum.getParent());
		}

		private boolean isRootScreen(@Nullable IScreenEnum screenEnum)
		{
			return ROOT_SCREENS_SET.contains(screenEnum);
		}

		/**
		 * Hiding the container and clearing the field together keep goBack and getVisibleScreens
		 * consistent with what is shown.
		 */
		private void removeDetailsScreen()
		{
			mScreenManager.hide(mDetailsContainer);
			currentDetailsScreen = null;
		}

		@Override
		public void goTo(@NonNull IScreenEnum nextScreen, @Nullable Bundle args)
		{
			goTo(nextScreen, args, true);
		}

		/**
		 * The details screen first gets to handle back itself; if it does not and sits deeper than
		 * level 2, back moves up to its parent. With no details screen, or one at level 2, false
		 * is returned and the details pane stays open.
		 */
		@Override
		public boolean goBack(@Nullable Bundle ignoredArgs)
		{
			if (currentDetailsScreen != null)
			{
				AbstractScreen screen = mScreenManager.getScreen(currentDetailsScreen);

				if (screen != null && screen.onBackPressed(true))
				{
					debug("goBack(): Screen handling onBackPressed().");
					return true;
				}

				if (mScreenManager.getHierarchyLevel(currentDetailsScreen) > 2)
				{
					debug("goBack(): Calling goUp() with no Bundle.");
					return goUp(null);
				}
			}

			return false;
		}

		/**
		 * With no details screen, or one at level 2, the details pane is closed and false is
		 * returned. Otherwise the parent is shown with a KEY_ORIGIN marker, creating the args
		 * bundle if none was given.
		 */
		@Override
		public boolean goUp(@Nullable Bundle activityArguments)
		{
			// Has no parent
			if (currentDetailsScreen == null || mScreenManager.getHierarchyLevel(currentDetailsScreen) == 2)
			{
				removeDetailsScreen();
				return false;
			}

			IScreenEnum parent = currentDetailsScreen.getParent();

			// It should never happen
			if (parent == null)
			{
				return false;
			}

			if (activityArguments == null)
			{
				activityArguments = new Bundle(1);
			}

			activityArguments.putString("KEY_ORIGIN", "TabletCoordinatorScreen#goUp()");
			goTo(parent, activityArguments);
			return true;
		}

		/**
		 * Chat screens are dropped silently while chat is disallowed. Null args become an empty
		 * bundle because later steps write flags into it.
		 */
		private void goTo(@NonNull IScreenEnum nextScreen, @Nullable Bundle args, boolean withHistory)
		{
			if (getPresenter().isChatAllowed() == false && nextScreen.getScreenSet() == EScreenSet.CHAT)
			{
				return;
			}

			args = args == null ? new Bundle() : args;

			if (handledSpecialScreen(nextScreen, args))
			{
				return;
			}

			if (isRootScreen(nextScreen))
			{
				showInMasterPane(nextScreen, args);
			}
			else
			{
				showInDetailsPane(nextScreen, args);
			}
		}

		/**
		 * For the dialer, the first args bundle is kept as its state; later args are merged into
		 * the saved state with new keys overriding. Both special screens are shown as dialogs and
		 * never touch the panes.
		 */
		private boolean handledSpecialScreen(@NonNull IScreenEnum nextScreen, @NonNull Bundle args)
		{
			if (nextScreen == EScreenList.DIALER)
			{
				if (mDialerBundle == null)
				{
					mDialerBundle = args;
				}
				else
				{
					mDialerBundle.putAll(args);
				}

				showDialog(DIALER_POPUP_DIALOG, mDialerBundle);
				return true;
			}

			if (nextScreen == EScreenList.PRESENCE_CHANGE)
			{
				showDialog(PRESENCE_POPUP_DIALOG, args);
				return true;
			}

			return false;
		}

		/**
		 * Direct children of a list get IGNORE_UP_BUTTON. The details screen is shown first, then
		 * the master pane may be switched to match its screen set.
		 */
		private void showInDetailsPane(@NonNull IScreenEnum details, @NonNull Bundle args)
		{
			if (isParentRootScreen(details))
			{
				args.putBoolean("IGNORE_UP_BUTTON", true);
			}

			currentDetailsScreen = details;
			IScreenEnum nextScreen = getScreenManager().getScreenBranding().brand(details);

			showScreen(nextScreen, args, mDetailsContainer);
			matchMasterScreen(nextScreen, args);
		}

		/**
		 * The unbranded enum is stored and used for tab matching, while the branded one is what is
		 * shown.
		 */
		private void showInMasterPane(@NonNull IScreenEnum master, @NonNull Bundle args)
		{
			currentMasterScreen = master;
			showScreen(getScreenManager().getScreenBranding().brand(master), args, mMasterContainer);
			matchTabsIndex(master);
		}

		/**
		 * KEY_SKIP_RESUME keeps the screen manager from resuming during the show, so saved tab
		 * state can be restored before the explicit resume at the end. Only args carrying the tab
		 * flag, with a shared bundle present, count as a tab target.
		 */
		private void showScreen(@NonNull IScreenEnum screenToShow, @NonNull Bundle args, @NonNull ViewGroup container)
		{
			args.putBoolean("KEY_SKIP_RESUME", true);
			boolean isTabListTarget = args.getBoolean(FLAG_TAB_CLICKED, false) && mIndicesBundle != null;
			if (isTabListTarget)
			{
				args.putBoolean("KEY_SAVED_STATE", true);
			}

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mScreenManager.synchronousShow(screenToShow, container, params, args);

			AbstractScreen screen = mScreenManager.getScreen(screenToShow);
			if (screen == null)
			{
				Log.w(TAG, "The screen that was synchronously shown cannot be found. It cannot be set visible nor resumed at this point.");
				return;
			}

			if (isTabListTarget)
			{
				screen.onRestoreState(mIndicesBundle);
			}

			mScreenManager.resumeScreen(screenToShow, false);
		}

		/**
		 * Example: opening a chat-set details screen while the master shows contacts finds the
		 * root screen whose set is chat and shows it in the master pane with
		 * FLAG_DO_NOT_AUTOSELECT. Nothing happens when no master is shown or the sets already
		 * match.
		 */
		private void matchMasterScreen(@NonNull IScreenEnum nextScreen, @NonNull Bundle args)
		{
			AbstractScreen master = mScreenManager.findScreenByName((String)mMasterContainer.getTag());

			if (master == null)
			{
				return;
			}

			IScreenSetEnum nextScreenSet = nextScreen.getScreenSet();
			IScreenSetEnum masterScreenSet = master.getDescriptor().getScreenSet();

			if (masterScreenSet != nextScreenSet)
			{
				args.putBoolean(FLAG_DO_NOT_AUTOSELECT, true);

				// The first root screen with a matching set wins; if none matches, the master pane
				// is left as it was.
				for (IScreenEnum root : ROOT_SCREENS)
				{
					if (root.getScreenSet() == nextScreenSet)
					{
						showInMasterPane(root, args);
						break;
					}
				}
			}
		}

		/**
		 * Returns false when no master was saved, so the caller shows the landing screen. With a
		 * saved details screen, the master is shown first and then the details, both with
		 * FLAG_DO_NOT_AUTOSELECT in the shared saved state, so the details screen's master
		 * matching sees the right master.
		 */
		private boolean onRestoreState(@Nullable Bundle navigationState, @NonNull Bundle originalSavedState)
		{
			if (navigationState == null)
			{
				Log.e(TAG, "onRestoreState() called, but no Navigation State bundle has been passed.");
				return false;
			}

			IScreenEnum master = (IScreenEnum)navigationState.getSerializable(KEY_CURRENT_MASTER_SCREEN);

			if (master == null)
			{
				Log.w(TAG, "Not restoring state, because the master screen descriptor is missing.");
				return false;
			}

			IScreenEnum details = (IScreenEnum)navigationState.getSerializable(KEY_CURRENT_DETAILS_SCREEN);

			if (details != null)
			{
				originalSavedState.putBoolean(FLAG_DO_NOT_AUTOSELECT, true);

				TabletCoordinatorScreen.this.flow(originalSavedState).goTo(master);
				TabletCoordinatorScreen.this.flow(originalSavedState).goTo(details);
			}
			else
			{
				TabletCoordinatorScreen.this.flow(originalSavedState).goTo(master);
			}

			return true;
		}

		/**
		 * A null details screen is saved as null, which onRestoreState reads as master only.
		 */
		private Bundle onSaveState()
		{
			Bundle state = new Bundle();

			state.putSerializable(KEY_CURRENT_MASTER_SCREEN, currentMasterScreen);
			state.putSerializable(KEY_CURRENT_DETAILS_SCREEN, currentDetailsScreen);

			return state;
		}
	}

	@SuppressLint("RxSubscribeOnError")
	private void updateAccountBalancePoints(Account account)
	{
		// Only runs for a non-null account with airtime sharing fully enabled, and never while
		// inside a dialog; any other case leaves the balance view as it was.
		if (account != null
			&& BriaGraph.INSTANCE.getAccountBalanceModule() != null
			&& BriaGraph.INSTANCE.getAccountBalanceModule().isFullEnabledAirtimesharing(account))
		{
			if (isInsideDialog())
			{
				return;
			}

			// A registered account hides the old value and replaces any earlier subscription; each
			// emission then shows the formatted points and stores them for the account. A
			// non-registered account just hides the balance.
			if (account.getState() == ERegistrationState.Registered)
			{
				hideAccontBalanceStatus();
				dispose(mAccountBalanceDisposable);
				mAccountBalanceDisposable = BriaGraph.INSTANCE.getAccountBalanceModule().getAirTimeSharingObservable(account)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(accountPointsCounterBean ->
					{
						String amount = accountPointsCounterBean.getAmount();
						String currency = accountPointsCounterBean.getCurrency();
						mAccountBalance.setVisibility(View.VISIBLE);
						mAccountBalance.setText(BriaGraph.INSTANCE.getAccountBalanceModule().getFormattedPoints(amount, currency));
						BriaGraph.INSTANCE.getAccountBalanceModule().storeAccountPoints(account, amount, currency);
					}, e -> Log.e(TAG, "Unable to update account balance", e));
			}
			else
			{
				hideAccontBalanceStatus();
			}
		}
	}

	/**
	 * Hides the balance view and clears its text.
	 */
	private void hideAccontBalanceStatus()
	{
		mAccountBalance.setVisibility(View.GONE);
		mAccountBalance.setText("");
	}

	/**
	 * Includes this screen's own descriptor plus the branded master and details screens, branded
	 * because those are the enums the screen manager shows.
	 */
	@Override
	@NonNull
	public Set<IScreenEnum> getVisibleScreens()
	{
		HashSet<IScreenEnum> screens = new HashSet<>();
		screens.add(mDescriptor);

		if (mNavigation.currentMasterScreen != null)
		{
			screens.add(getScreenManager().getScreenBranding().brand(mNavigation.currentMasterScreen));
		}
		if (mNavigation.currentDetailsScreen != null)
		{
			screens.add(getScreenManager().getScreenBranding().brand(mNavigation.currentDetailsScreen));
		}

		return screens;
	}

	@NonNull
	@Override
	public Class<? extends TabletCoordinatorPresenter> getPresenterClass()
	{
		// The framework uses this class to provide the presenter that getPresenter returns.
		return TabletCoordinatorPresenter.class;
	}
}
