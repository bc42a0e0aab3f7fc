/*
 * Routes what reaches the main screen either to navigation or to its presenter. Intents come in
 * through getIntentHandler, which hands them to handleIntent: named actions become flow()
 * navigation, while VCCS view links and call links become presenter calls. Presenter events arrive
 * between the subscribe in onStart and the unsubscribe in onDestroy, and each becomes a toast, a
 * navigation, an activity switch or a showDialog call. createDialog then builds each dialog from
 * its id, and the dialog's buttons pass the user's choice back to the presenter. Emergency and
 * no-VoIP payloads travel under getDialogPersistenceKey(id), so createDialog reads them back under
 * that same key.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvino.common.controller.phone.CallIntentParseResult;
import com.lanvino.common.controller.settings.branding.EPushNagState;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.helpers.badges.BadgeId;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Common part of the main screen's coordinators (PhoneCoordinatorScreen, TabletCoordinatorScreen):
 * the tabs, their badges, the intents MainActivity receives, the default menu (exit, sign out)
 * and the dialogs the coordinator presenter asks for (call prompts, shutdown, push, logout).
 */
public abstract class AbstractMainCoordinatorScreen<P extends AbstractMainCoordinatorPresenter>
		extends AbstractScreen<P> implements ICoordinator
{
	private static final String TAG = "AbstractMainCoordinator";

	/**
	 * The root screen of each tab, indexed by the ordinal of its EScreenSet (DIALER, CONTACTS,
	 * HISTORY, CHAT, SETTINGS).
	 */
	public static final IScreenEnum[] ROOT_SCREENS = {
			EScreenList.DIALER,
			EScreenList.CONTACT_LIST,
			EScreenList.CALL_LOG_LIST,
			EScreenList.CONVERSATION_LIST,
			EScreenList.SETTINGS
	};

	/**
	 * A membership view of ROOT_SCREENS, built from that array so the two hold the same screens.
	 * It is wrapped as unmodifiable, so no caller can change the shared static set.
	 */
	public static final Set<IScreenEnum> ROOT_SCREENS_SET =
			Collections.unmodifiableSet(new HashSet<>(Arrays.asList(ROOT_SCREENS)));

	/** Schemes of the call links this screen dials. */
	private static final List<String> CALL_SCHEMES = Arrays.asList("tel", "sip", "sips", "callto");

	// Dialog ids; 13631494 is also used by the subclasses for the crash report prompt.
	protected static final int DIALOG_SEND_LOG_PROMPT = 13631494;
	/**
	 * createDialog switches on these ids, and Java rejects duplicate case labels, so each value
	 * must differ from every other id in that switch.
	 */
	private static final int DIALOG_CALL_DROP = 13631495;
	private static final int DIALOG_CALL_PROMPT = 13631496;
	private static final int DIALOG_EMERGENCY_MESSAGE = 13631497;
	private static final int DIALOG_PUSH = 13631498;
	private static final int DIALOG_PROGRESS = 13631499;
	private static final int DIALOG_NO_VOIP = 13631500;
	private static final int DIALOG_NO_AUDIO_FIX = 13631501;
	private static final int DIALOG_VCCS_PROMPT = 13631502;
	private static final int DIALOG_PUSH_NAG = 13631503;
	private static final int DIALOG_WIPE_ON_LOGOUT = 13631504;
	private static final int DIALOG_APP_RATER = 13631505;
	/**
	 * Opens the same call mode screen the Genband tablet coordinator shows, here for a
	 * FIRE_TO_CALL_MODE_SCREEN event that reaches this screen.
	 */
	private static final int DIALOG_CALL_MODE = 13631506;

	/**
	 * Passed to requestPermission when the presenter asks for the CALL_PHONE permission before an
	 * emergency call.
	 */
	private static final int REQUEST_CODE_EMERGENCY_CALL_PERMISSION = 107;
	/**
	 * Delay before executePendingTask runs again after PROGRESS_DIALOG_REQUIRED. At 1000 ms, each
	 * such event schedules one more run a second later.
	 */
	private static final int PROGRESS_RETRY_MS = 1000;

	/**
	 * The tabs of the main screen. The name of each tab is the name of its EScreenSet, which is
	 * how PhoneCoordinatorScreen finds the set (and root screen) of a tab.
	 */
	public enum EScreenTab
	{
		/**
		 * Each constant pairs a screen set with the string resource for the tab's hint and the
		 * drawable for its icon. createTab resolves both resources.
		 */
		PHONE(EScreenSet.DIALER, R.string.tTabPhone, R.drawable.tab_phone),
		CONTACTS(EScreenSet.CONTACTS, R.string.tTabContacts, R.drawable.tab_contacts),
		HISTORY(EScreenSet.HISTORY, R.string.tTabHistory, R.drawable.tab_history),
		CHAT(EScreenSet.CHAT, R.string.tTabChat, R.drawable.tab_chat),
		SETTINGS(EScreenSet.SETTINGS, R.string.tTabSettings, R.drawable.tab_settings);

		@NonNull
		private final EScreenSet mScreenSet;
		@StringRes
		private final int mHint;
		@DrawableRes
		private final int mIcon;

		EScreenTab(@NonNull EScreenSet screenSet, @StringRes int hint, @DrawableRes int icon)
		{
			mScreenSet = screenSet;
			mHint = hint;
			mIcon = icon;
		}

		@NonNull
		public EScreenSet getScreenSet()
		{
			return mScreenSet;
		}
	}

	// ------------------------------------------------
	//	For the subclasses
	// ------------------------------------------------

	public abstract TabsLayout getTabsLayout();

	/**
	 * Chat was turned on or off: the chat tab has to be added or removed.
	 */
	protected abstract void onChatVisibilityChanged();

	/**
	 * The badge of the given place changed.
	 */
	protected abstract void updateBadge(BadgeId id);

	/**
	 * Creates the tab for the given tab constant, named after its screen set.
	 */
	@NonNull
	protected SimpleTab createTab(@NonNull EScreenTab tab)
	{
		// The idle icon and the active icon come from the same resource, and each is loaded by its
		// own call.
		Drawable icon = AndroidUtils.getDrawable(getActivity(), tab.mIcon);
		Drawable iconActive = AndroidUtils.getDrawable(getActivity(), tab.mIcon);
		// The tab is named after the enum name of its screen set, and its hint string is resolved
		// at creation time.
		return new SimpleTab(tab, icon, iconActive, tab.getScreenSet().name(), getString(tab.mHint));
	}

	/**
	 * The user has seen the history tab: its missed calls are marked as read.
	 *
	 * @param position     the index of the selected tab
	 * @param historyIndex the index of the history tab
	 */
	protected void updateMissedCalls(int position, int historyIndex)
	{
		// Missed calls are cleared only when the selected tab is the history tab. For example,
		// with position 2 and historyIndex 2 they are cleared; with position 0 nothing happens.
		if (position == historyIndex)
			getPresenter().clearMissedCalls();
	}

	// ------------------------------------------------
	//	ICoordinator
	// ------------------------------------------------

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow(@Nullable Bundle extras)
	{
		// The extras ride along with the navigation, so the target screen receives them as its
		// bundle.
		return flow().withBundle(extras);
	}

	@Nullable
	@Override
	public AbstractIntentHandler getIntentHandler()
	{
		// Each call builds a new handler bound to the activity, the screen manager and this
		// coordinator. Its handle method only delegates to handleIntent, which lets subclasses
		// override handleIntent.
		return new AbstractIntentHandler(getActivity(), getScreenManager(), this)
		{
			@Override
			public boolean handle(@NonNull Intent intent)
			{
				return handleIntent(intent);
			}
		};
	}

	/**
	 * Handles an intent MainActivity was started with: call links and shortcuts, notifications,
	 * chats and contacts asked for by other screens, collaboration links.
	 *
	 * @return true if the intent was handled
	 */
	protected boolean handleIntent(@NonNull Intent intent)
	{
		String action = intent.getAction();
		debug("handleIntent(): " + intent);
		// An intent with no action, or one ScreenManager has already flagged as handled, returns
		// false untouched. This keeps the same intent from being dispatched twice.
		if (action == null || ScreenManager.hasHandledIntentFlag(intent))
			return false;

		// The extras are copied, so the screens that receive the bundle never share the intent's
		// own Bundle. An intent without extras still gets an empty bundle, which means flow never
		// receives null from here.
		Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		switch (action)
		{
			case "com.lanvino.voip.action.START_CHAT":
				flow(extras).goTo(EScreenList.CONVERSATION);
				return true;
			case "INTENT_ACTION_SHOW_CONTACT":
				flow(extras).goTo(EScreenList.CONTACT_DISPLAY);
				return true;
			case "NOTIFICATION_UNREAD_IM":
			case "FAST_SHORTCUT_ACTION_MESSAGE":
				flow(extras).goTo(EScreenList.CONVERSATION_LIST);
				return true;
			// The missed-call notification opens the call log with no extras and clears the
			// missed-call count, since the user is now looking at it.
			case "NOTIFICATION_MISSED_CALL":
				flow().goTo(EScreenList.CALL_LOG_LIST);
				getPresenter().clearMissedCalls();
				return true;
			case "NOTIFICATION_VOICE_MAIL":
				flow().goTo(EScreenList.VOICE_MAIL);
				return true;
			case "NOTIFICATION_NEW_BUDDY_REQUEST":
				flow().goTo(EScreenList.CONTACT_LIST);
				return true;
			case "NOTIFICATION_STATUS":
				flow().goTo(EScreenList.DIALER);
				return true;
			default:
				break;
		}

		Uri data = intent.getData();
		// A VIEW intent whose link the presenter recognises as a VCCS link goes to
		// handleVccsIntent. This happens before the call-link parse, so that parse never sees such
		// a link.
		if (data != null && Intent.ACTION_VIEW.equals(action) && getPresenter().equalsVccsLink(data.toString()))
		{
			getPresenter().handleVccsIntent(action, data);
			return true;
		}

		// An action made of the app's package name plus ".action.CALL" is rewritten to ACTION_CALL
		// on a copy of the intent. The parser then treats it as a standard call intent, and the
		// intent that was received stays unchanged.
		String packageCall = getActivity().getPackageName() + ".action.CALL";
		if (packageCall.equals(action))
			intent = new Intent(intent).setAction(Intent.ACTION_CALL);

		// The parser accepts only tel, sip, sips and callto links. An empty Optional means the
		// intent is not a call.
		Optional<CallIntentParseResult> parseResult = CallIntentParseResult.parse(intent, CALL_SCHEMES);
		if (parseResult.getHasValue())
		{
			// A call from a notification or shortcut means the user has seen the missed calls.
			boolean clearMissedCalls = CallIntentParseResult.ACTION_SHORTCUT_CALL.equals(intent.getAction());
			getPresenter().attemptIntentCall(new AbstractMainCoordinatorPresenter.IntentCallInfo(parseResult, clearMissedCalls));
			return true;
		}
		// Anything not matched above is left unhandled.
		return false;
	}

	// ------------------------------------------------
	//	Life cycle
	// ------------------------------------------------

	@Override
	@CallSuper
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// The coordinator is created before the activity knows it, so its own screens' coordinator
		// (and its own) is set here.
		setCoordinator(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	@CallSuper
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// The subscription starts here, and its matching unsubscribe is in onDestroy rather than
		// on stop.
		getPresenter().subscribe(this);
	}

	@Override
	@CallSuper
	@MainThread
	public void onDestroy(boolean finishing)
	{
		// Unsubscribing before the base teardown stops presenter events from reaching a screen
		// that is being destroyed.
		getPresenter().unsubscribe();
		super.onDestroy(finishing);
	}

	@Override
	@MainThread
	public boolean onBackPressed(boolean onBackButtonPress)
	{
		// The flow pops its own back stack first; only when it has nothing to pop does the base
		// screen handle back.
		return flow().goBack() || super.onBackPressed(onBackButtonPress);
	}

	// ------------------------------------------------
	//	Default menu (IDefaultMenuProvider of the phone coordinator)
	// ------------------------------------------------

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.menu_default_exit)
		{
			getPresenter().shutDown();
			return true;
		}
		else if (id == R.id.menu_default_sign_out)
		{
			getPresenter().signOut();
			return true;
		}
		else if (id == R.id.menu_default_clear_data)
		{
			getPresenter().clearData();
			return true;
		}
		return super.onMenuItemClick(item);
	}

	@Override
	public void updateMenuItems(@NonNull Menu menu, @Nullable String customArg)
	{
		super.updateMenuItems(menu, customArg);
		// The removals run after the base update, so they apply to the menu as the base left it.
		// Sign out and clear data disappear whenever the presenter forbids them.
		if (!getPresenter().isLogOutAllowed())
			menu.removeItem(R.id.menu_default_sign_out);
		if (!getPresenter().isClearDataAllowed())
			menu.removeItem(R.id.menu_default_clear_data);
	}

	// ------------------------------------------------
	//	Presenter events
	// ------------------------------------------------

	@Override
	@CallSuper
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		// The cast requires the event type to be one of AbstractMainCoordinatorPresenter.Events;
		// the switch below dispatches on that type.
		AbstractMainCoordinatorPresenter.Events type = (AbstractMainCoordinatorPresenter.Events) event.getType();
		Object data = event.getData();
		switch (type)
		{
			case SHOW_TOAST:
				// A null payload or empty text shows no toast.
				if (data != null && !TextUtils.isEmpty(data.toString()))
					toastLong(data.toString());
				break;
			case SHOW_EMERGENCY_MESSAGE:
			{
				// The payload is a title and a body. It is stored under the dialog's persistence
				// key, and the DIALOG_EMERGENCY_MESSAGE case of createDialog reads it from there
				// and needs both entries.
				String[] titleAndBody = (String[]) data;
				Bundle bundle = new Bundle(1);
				bundle.putStringArray(getDialogPersistenceKey(DIALOG_EMERGENCY_MESSAGE), titleAndBody);
				showDialog(DIALOG_EMERGENCY_MESSAGE, bundle);
				break;
			}
			case CLOSE_ACTIVITY:
				getActivity().finish();
				break;
			case CALL_DROP_DIALOG_REQUIRED:
				showDialog(DIALOG_CALL_DROP);
				break;
			case CALLS_DROPPED:
				// The calls are gone, so the progress dialog closes and the task that waited for
				// them runs now.
				dismissDialog(DIALOG_PROGRESS);
				getPresenter().executePendingTask();
				break;
			case LOGGED_OUT:
				Orion.get().showActivity(getActivity(), EPhoneActivityList.LOGIN, true);
				break;
			case CALL_PROMPT_REQUIRED:
				showDialog(DIALOG_CALL_PROMPT);
				break;
			case EMERGENCY_PHONE_PERMISSION:
				// The rationale string is passed along with the permission request.
				requestPermission(Manifest.permission.CALL_PHONE, REQUEST_CODE_EMERGENCY_CALL_PERMISSION,
						getString(R.string.tEmergencyCallPermission));
				break;
			case GO_TO_DIALER:
			{
				Bundle bundle = new Bundle(1);
				// The dialer receives the number to prefill under KEY_DIAL_NUMBER.
				bundle.putString("KEY_DIAL_NUMBER", (String) data);
				flow(bundle).goTo(EScreenList.DIALER);
				break;
			}
			case GO_TO_PREMIUM:
				flow().goTo(EScreenList.PREMIUM_FEATURES);
				break;
			case GO_TO_SETTINGS:
				flow().goTo(EScreenList.SETTINGS);
				break;
			case REQUEST_VCCS_PROMPT:
				// The bundle passes through unchanged; createDialog reads KEY_VCCS_INTENT_ACTION
				// and KEY_VCCS_INTENT_URI from it.
				showDialog(DIALOG_VCCS_PROMPT, (Bundle) data);
				break;
			case NO_AUDIO_FIX:
				showDialog(DIALOG_NO_AUDIO_FIX, (Bundle) data);
				break;
			case SHOW_GOOD_REVIEW_PROMPT:
				showDialog(DIALOG_APP_RATER);
				break;
			case NO_VOIP_CONNECTION:
			{
				Bundle bundle = new Bundle(1);
				// The number that could not go over VoIP is kept for the dialog, whose Yes button
				// falls back to a native call with it.
				bundle.putString(getDialogPersistenceKey(DIALOG_NO_VOIP), (String) data);
				showDialog(DIALOG_NO_VOIP, bundle);
				break;
			}
			case CHAT_VISIBILITY_CHANGED:
				// Adding or removing the chat tab is left to the subclass, since each subclass
				// lays out its own tabs.
				onChatVisibilityChanged();
				break;
			case BADGE_INFO_CHANGED:
				updateBadge((BadgeId) data);
				break;
			case PUSH_DIALOG_REQUIRED:
				showDialog(DIALOG_PUSH);
				break;
			case PUSH_REGISTERING_DIALOG_REQUIRED:
				showDialog(DIALOG_PROGRESS);
				break;
			case PROGRESS_DIALOG_REQUIRED:
				// The presenter's task (the shutdown) is rerun until the calls are gone.
				showDialog(DIALOG_PROGRESS);
				post(() -> getPresenter().executePendingTask(), PROGRESS_RETRY_MS);
				break;
			case FIRE_TO_CALL_MODE_SCREEN:
				showDialog(DIALOG_CALL_MODE, (Bundle) data);
				break;
			case START_WIZARD_ACTIVITY:
				Orion.get().showActivity(getActivity(), EPhoneActivityList.WIZARD, false);
				break;
			case PIN_REQUIRED_DIALOG:
				// PIN entry opens as a bottom sheet with an empty bundle.
				showScreenForResult(EScreenList.PIN_ENTRY, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, new Bundle());
				break;
			case SHOW_PUSH_NAG_DIALOG:
				showDialog(DIALOG_PUSH_NAG);
				break;
			case WARNING_DIALOG_AND_WIPE_ON_LOGOUT:
				showDialog(DIALOG_WIPE_ON_LOGOUT);
				break;
			case POWER_STATE_CHANGED:
				// The toast appears only when a logout is scheduled, and it names the presenter's
				// logout interval.
				if (getPresenter().isLogoutScheduled())
					toastLong(getString(R.string.tLogoutWhenCharging, getPresenter().getLogoutTimeInterval()));
				break;
			default:
				// Types not listed here reach the log only, so subclasses handle their own events
				// after calling super.
				Log.d(TAG, "Presenter event not handled here: " + type);
				break;
		}
	}

	// ------------------------------------------------
	//	Dialogs
	// ------------------------------------------------

	@Override
	@Nullable
	protected Dialog createDialog(int id, @Nullable Bundle data)
	{
		switch (id)
		{
			case DIALOG_SEND_LOG_PROMPT:
				// Yes opens the send-log screen; No just closes the prompt.
				return new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tCrashDetectedTitle)
						.setMessage(R.string.tCrashDetectedSendLog)
						.setPositiveButton(R.string.tYes, (d, w) -> flow().goTo(EScreenList.SEND_LOG))
						.setNegativeButton(R.string.tNo, null)
						.create();
			case DIALOG_CALL_DROP:
				// Yes drops the calls; No calls resetPendingTask so the waiting task is discarded.
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tDropCallsPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> getPresenter().dropCalls())
						.setNegativeButton(R.string.tNo, (d, w) -> getPresenter().resetPendingTask())
						.create();
			case DIALOG_CALL_PROMPT:
				// The VoIP button calls makeIntentCall(false) and the native button
				// makeIntentCall(true). Cancel calls attemptIntentCall(null).
				return new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tCallPromptTitle)
						.setPositiveButton(R.string.tCallPromptVoip, (d, w) -> getPresenter().makeIntentCall(false))
						.setNeutralButton(R.string.tCallPromptNative, (d, w) -> getPresenter().makeIntentCall(true))
						.setNegativeButton(R.string.tCancel, (d, w) -> getPresenter().attemptIntentCall(null))
						.create();
			case DIALOG_EMERGENCY_MESSAGE:
			{
				String[] titleAndBody = data != null ? data.getStringArray(getDialogPersistenceKey(id)) : null;
				// With a missing bundle, or fewer than two strings, no dialog is built and null is
				// returned.
				if (titleAndBody == null || titleAndBody.length < 2)
					return null;
				return new AlertDialog.Builder(getActivity())
						.setTitle(titleAndBody[0])
						.setMessage(titleAndBody[1])
						.setPositiveButton(R.string.tOk, null)
						.create();
			}
			case DIALOG_PUSH:
				// Keeping push on means the accounts stay reachable after exit.
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tPushOnExitPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> {
							// The progress dialog is shown before prepareShutdown, so it is
							// already up while the shutdown is prepared.
							showDialog(DIALOG_PROGRESS);
							getPresenter().prepareShutdown();
						})
						.setNegativeButton(R.string.tNo, (d, w) -> {
							// Declining push marks the shutdown as scheduled and closes the
							// activity right away.
							getPresenter().setShutDownScheduled(true);
							getActivity().finish();
						})
						.create();
			case DIALOG_PROGRESS:
			{
				ProgressDialog progress = new ProgressDialog(getActivity());
				progress.setMessage(getString(R.string.tPleaseWait));
				// The dialog cannot be cancelled, so it stays until the code dismisses it, as the
				// CALLS_DROPPED case does.
				progress.setCancelable(false);
				return progress;
			}
			case DIALOG_NO_VOIP:
			{
				// The number may be null when the bundle is missing, and it is passed to
				// fallbackCallToNative as it is.
				String number = data != null ? data.getString(getDialogPersistenceKey(id)) : null;
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tNoVoipConnectionPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> getPresenter().fallbackCallToNative(number))
						.setNegativeButton(R.string.tNo, null)
						.create();
			}
			case DIALOG_NO_AUDIO_FIX:
			{
				// The account defaults to an empty string. The network is required, though:
				// without it no dialog is built.
				String account = data != null ? data.getString("KEY_AUDIO_FIX_ACCOUNT", "") : "";
				INetworkObserver.ENetworkType network = data != null
						? (INetworkObserver.ENetworkType) data.getSerializable("KEY_AUDIO_FIX_NETWORK") : null;
				if (network == null)
					return null;
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tNoAudioFixPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> {
							// If tryToFixAudio reports failure, the fix is reverted.
							if (!getPresenter().tryToFixAudio(network))
								getPresenter().revertAudioFix();
						})
						.setNegativeButton(R.string.tNo, (d, w) -> getPresenter().stopFixingAudio(account, network))
						.create();
			}
			case DIALOG_VCCS_PROMPT:
			{
				String action = data != null ? data.getString("KEY_VCCS_INTENT_ACTION") : null;
				Uri uri = data != null ? data.getParcelable("KEY_VCCS_INTENT_URI") : null;
				// Both the intent action and the URI are needed to join. The false argument is
				// fixed for this prompt.
				if (action == null || uri == null)
					return null;
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tCollabLeaveAndJoinPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> getPresenter().tryToJoinConference(action, uri, false))
						.setNegativeButton(R.string.tNo, null)
						.create();
			}
			case DIALOG_PUSH_NAG:
				// The three buttons map one to one onto Accepted, ResponseLater and Declined.
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tPushNagPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> getPresenter().setPushNagState(EPushNagState.Accepted))
						.setNeutralButton(R.string.tLater, (d, w) -> getPresenter().setPushNagState(EPushNagState.ResponseLater))
						.setNegativeButton(R.string.tNo, (d, w) -> getPresenter().setPushNagState(EPushNagState.Declined))
						.create();
			case DIALOG_WIPE_ON_LOGOUT:
				return new AlertDialog.Builder(getActivity())
						.setMessage(R.string.tWipeOnLogoutPrompt)
						.setPositiveButton(R.string.tYes, (d, w) -> getPresenter().logOut())
						.setNegativeButton(R.string.tNo, null)
						.create();
			case DIALOG_APP_RATER:
				// The rating screen is held in a minimum-size dialog with no bundle.
				return ScreenHolderDialog.builder(getActivity()).screen(EScreenList.APPLICATION_RATER).style(ScreenHolderDialog.DIALOG_MIN_SIZE).build();
			case DIALOG_CALL_MODE:
				return ScreenHolderDialog.builder(getActivity()).screen(EScreenList.GENBAND_CALL_MODE).style(ScreenHolderDialog.DIALOG_MIN_SIZE).bundle(data).build();
			default:
				// Other ids, including the ones subclasses add, go to the base screen.
				return super.createDialog(id, data);
		}
	}
}
