/*
 * Provides the shared call coordinator screen: it turns flow navigation requests into overlay
 * dialogs, handles back and up navigation through the abstract getActiveScreen and
 * setActiveScreen, and owns the lock screen window flags and the incoming call wake lock. onCreate
 * registers a local kill broadcast receiver and a background observer, and onDestroy unregisters
 * and disposes them. onStart and onStop switch keep-screen-on and call heads visibility in
 * opposite directions. The activity is finished when the presenter reports no calls, when a PIN
 * entry succeeds, when a collab subscribe fails, or on a kill broadcast, unless a collab session
 * keeps it alive. Each path calls restoreScreenLockState before finishing.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.CallUiActive;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.presenters.AbstractCallCoordinatorPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.dialer.DialerScreen;

import io.reactivex.disposables.Disposable;

public abstract class AbstractCallCoordinatorScreen<PresenterType extends AbstractCallCoordinatorPresenter> extends AbstractCallScreen<PresenterType> implements ICoordinator, INavigationFlow {
	private static final String TAG = "AbstractCallCoordinatorScreen";

	/**
	 * These dialog ids go to showDialog and dismissDialog, and createDialog matches them before
	 * deferring to the superclass.
	 */
	protected static final int DIALOG_DND = 13631493;
	protected static final int DIALOG_WIFI_WARNING_SCREEN = 13631492;
	protected static final int DIALOG_ADD_CALL = 13697025;
	protected static final int DIALOG_TRANSFER_CALL = 13697026;
	protected static final int DIALOG_CALL_STATS = 13697027;
	protected static final int DIALOG_DTMF = 13697028;

	/**
	 * Created in onCreate and disposed in onDestroy.
	 */
	private Disposable mBackgroundOrForegroundObservableDisposable;

	/**
	 * Created lazily in setUnlockedScreenState. It is released in restoreScreenLockState when the
	 * presenter uses it, and always in onDestroy if it is still held.
	 */
	protected PowerManager.WakeLock mIncomingCallWakeLock;

	/**
	 * Called on remote hold, on call end, and in onStart when an incoming call exists, so that no
	 * dialer, transfer or stats overlay hides the incoming call.
	 */
	private void dismissOverlayScreens() {
		dismissDialog(DIALOG_ADD_CALL);
		dismissDialog(DIALOG_TRANSFER_CALL);
		dismissDialog(DIALOG_CALL_STATS);
		dismissDialog(DIALOG_DTMF);
		dismissDialog(DIALOG_DND);
		dismissDialog(DIALOG_WIFI_WARNING_SCREEN);
	}

	@Override
	@Nullable
	protected Dialog createDialog(int dialogId, @Nullable Bundle args) {
		ECallScreenList screen;
		ScreenHolderDialog dialog;
		// ADD_CALL, TRANSFER_CALL, CALL_STATS and DTMF only pick a screen here and fall through to
		// the shared styled builder below. Unknown ids go to the superclass.
		switch (dialogId) {
			case DIALOG_ADD_CALL:
				screen = ECallScreenList.ADD_CALL;
				break;
			case DIALOG_TRANSFER_CALL:
				screen = ECallScreenList.TRANSFER_CALL;
				break;
			case DIALOG_CALL_STATS:
				screen = ECallScreenList.CALL_STATS;
				break;
			case DIALOG_DTMF:
				screen = ECallScreenList.DIALER_DTMF;
				break;
			// DND and the Wi-Fi warning return early as bottom sheets and take no style value.
			case DIALOG_DND:
			case DIALOG_WIFI_WARNING_SCREEN:
				dialog = ScreenHolderDialog.builder(getActivity())
						.screen(dialogId == DIALOG_DND ? ECallScreenList.DND : ECallScreenList.WIFI_WARNING)
						.bottomSheet()
						.bundle(args)
						.build();
				return dialog;
			default:
				return super.createDialog(dialogId, args);
		}
		int style;
		// Style 4 is used only on a phone in landscape. Tablets in either orientation and phones
		// in portrait get 8.
		if(AndroidUtils.isLandscape(getActivity()) && AndroidUtils.Screen.isPhone(getActivity())){
			style = 4;
		} else {
			style = 8;
		}
		dialog = ScreenHolderDialog.builder(getActivity())
				.screen(screen)
				.style(style)
				.bundle(args)
				.build();
		return dialog;
	}

	@Override
	protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle args) {
		// Only PIN entry uses style -1. Every other result screen is built by the superclass.
		if (screen == ECallScreenList.PIN_ENTRY) {
			return ScreenHolderDialog.builder(getActivity())
					.screen(screen)
					.style(-1)
					.bundle(args)
					.build();
		} else {
			return super.createDialogForResult(screen, args);
		}
	}

	@Nullable
	protected abstract IScreenEnum getActiveScreen();

	@Override
	public boolean goBack(@Nullable Bundle args) {
		// When a collab connection exists outside a collab call, with no active call and no PIN
		// required, back is consumed without navigating.
		if (((AbstractCallCoordinatorPresenter) getPresenter()).isCollabConnectionAvailable() &&
				!((AbstractCallCoordinatorPresenter) getPresenter()).isCollabCall() &&
				!((AbstractCallCoordinatorPresenter) getPresenter()).isActiveCall() &&
				!((AbstractCallCoordinatorPresenter) getPresenter()).isPinRequired()) {
			return true;
		}

		IScreenEnum activeScreen = getActiveScreen();
		if (activeScreen == null) {
			return false;
		}

		AbstractScreen screen = getScreenManager().getScreen(activeScreen);
		if (screen == null) {
			return false;
		}

		// The active screen gets the first chance at back. If it does not handle it, the
		// coordinator moves to the branded parent. Returning false, when there is no screen,
		// instance or parent, lets onBackPressed finish the activity.
		if (!screen.onBackPressed(false)) {
			IScreenEnum parentScreen = screen.getParent();
			if (parentScreen != null) {
				setActiveScreen(getScreenManager().getScreenBranding().brand(parentScreen));
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void goTo(@NonNull IScreenEnum screen, @Nullable Bundle args) {
		// Assumes every target passed to the flow is an ECallScreenList. Any other IScreenEnum
		// fails the cast.
		ECallScreenList callScreen = (ECallScreenList) screen;
		// A fresh Bundle is created so that the mode flags below can always be added.
		if (args == null) {
			args = new Bundle();
		}
		switch (callScreen) {
			case DIALER_DTMF:
				args.putBoolean(DialerScreen.Companion.getKEY_DTMF_MODE(), true);
				showDialog(DIALOG_DTMF, args);
				break;
			case ADD_CALL:
				args.putBoolean(DialerScreen.Companion.getKEY_ADD_CALL(), true);
				showDialog(DIALOG_ADD_CALL, args);
				break;
			case TRANSFER_CALL:
				args.putBoolean(DialerScreen.Companion.getKEY_TRANSFER_CALL(), true);
				showDialog(DIALOG_TRANSFER_CALL, args);
				break;
			case CALL_STATS:
				args.putBoolean("ORIGIN_CALL_SCREEN", true);
				showDialog(DIALOG_CALL_STATS, args);
				break;
			case DND:
				showDialog(DIALOG_DND, args);
				break;
			case WIFI_WARNING:
				showDialog(DIALOG_WIFI_WARNING_SCREEN, args);
				break;

			// These screens are not opened through the flow, and a request for them is only
			// logged.
			case DTMF:
			case QUICK_RESPONSES:
			case CONVERSATION:
			case BUDDY_PICKER:
			case COLLAB_PARTICIPANT_LIST:
			case COLLAB_VIDEO_SETTINGS:
			case GENBAND_CALL_COORDINATOR_PHONE:
			case GENBAND_CALL_COORDINATOR_TABLET:
			case VIDEO:
			case GENBAND_CALL:
			case CALL:
			case VIDEO_TABLET:
			case CALL_COORDINATOR_TABLET:
			case CALL_COORDINATOR_PHONE:
				debug("Can't go to " + callScreen.toString() + " using flow");
				break;
		}

	}

	@Override
	public boolean goUp(@Nullable Bundle args) {
		// Up is consumed while a collab connection exists outside a collab call. If there is no
		// active screen or no parent, the lock state is restored and the activity finishes.
		if (((AbstractCallCoordinatorPresenter) getPresenter()).isCollabConnectionAvailable() && !((AbstractCallCoordinatorPresenter) getPresenter()).isCollabCall()) {
			return true;
		}

		IScreenEnum activeScreen = getActiveScreen();
		if (activeScreen == null) {
			restoreScreenLockState();
			getActivity().finish();
			return true;
		}

		IScreenEnum parentScreen = activeScreen.getParent();
		if (parentScreen == null) {
			restoreScreenLockState();
			getActivity().finish();
			return true;
		}

		setActiveScreen(getScreenManager().getScreenBranding().brand(parentScreen));
		return true;
	}

	protected void keepScreenOn(boolean keepScreenOn) {
		if (keepScreenOn) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@MainThread
	@Override
	public boolean onBackPressed(boolean hwBack) {
		// On Android O and later, back enters picture-in-picture when possible and leaves the flow
		// untouched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && canEnterPipMode()) {
			enterPipMode();

			// After entering picture-in-picture mode, bring the main activity to the front
			Intent intent = new Intent(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);

			return true;
		}

		// If the flow cannot go back, the lock screen flags are cleared before finishing, and
		// MainActivity is started so that the user lands in the app.
		if (!flow().goBack()) {
			restoreScreenLockState();
			getActivity().finish();
			Intent intent = new Intent(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);
		}
		return true;
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkPermission(android.Manifest.permission.RECORD_AUDIO)) {
			// Request code 113 identifies the microphone permission result.
			requestPermission(android.Manifest.permission.RECORD_AUDIO, 113, getString(R.string.tPermissionMicrophone));
		}

		// A local broadcast only, so only senders in this app can trigger mKillActivityReceiver.
		// It is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mKillActivityReceiver,
				new IntentFilter("ACTION_KILL_CALL_ACTIVITY"));

		CallUiActive.INSTANCE.setActive(true);
		// Opens the Wi-Fi warning bottom sheet through goTo as soon as the screen is created, when
		// the presenter asks for it.
		if (((AbstractCallCoordinatorPresenter) getPresenter()).isWiFiWarningNeeded()) {
			flow().goTo(ECallScreenList.WIFI_WARNING);
		}
		// Only transitions to Background pass the filter. silenceRingtone is called while the log
		// message is built, so each move to the background silences the ringtone.
		mBackgroundOrForegroundObservableDisposable =  BackgroundOrForegroundObservable.INSTANCE.getObservable()
				.filter(state -> state == BackgroundOrForegroundState.Background)
				.subscribe(state -> debug("Muted ringtone (" + ((AbstractCallCoordinatorPresenter)getPresenter()).silenceRingtone() + ") due to app in background"),
						e -> CrashInDebug.with(TAG, e));
	}

	@MainThread
	@Override
	public void onDestroy(boolean isFinishing) {
		super.onDestroy(isFinishing);
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mKillActivityReceiver);
		// Finishes elsewhere (e.g. declining the call) skip restoreScreenLockState.
		if (mIncomingCallWakeLock != null && mIncomingCallWakeLock.isHeld()) {
			mIncomingCallWakeLock.release();
		}

		dispose(mBackgroundOrForegroundObservableDisposable);
	}

	@MainThread
	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		// Volume and power keys silence any ringing and return false without calling super, so the
		// key is not consumed here.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_MUTE:
			case KeyEvent.KEYCODE_POWER:
				debug("Muted ringtone (" + ((AbstractCallCoordinatorPresenter)getPresenter()).silenceRingtone() + ") due to key press " + Integer.toHexString(keyCode));
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewMessage(@NonNull final Bundle args, @NonNull final IScreenEnum messageSender) {
		super.onNewMessage(args, messageSender);

		// Only a true PIN_ENTRY_RESULT removes the collab overlay and finishes the task. A false
		// result leaves the screen in place.
		if (messageSender == ECallScreenList.PIN_ENTRY && args.containsKey("PIN_ENTRY_RESULT")) {
            if (args.getBoolean("PIN_ENTRY_RESULT")) {
				((AbstractCallCoordinatorPresenter) getPresenter()).removeCollabOverlay();
				restoreScreenLockState();
                getActivity().finishAndRemoveTask();
            }
		}
	}

	@MainThread
	@Override
	public void onPause(boolean isFinishing) {
		super.onPause(isFinishing);
		((AbstractCallCoordinatorPresenter) getPresenter()).requestViewPropertiesUpdate(R.id.call_screen_page_indicator);
	}

	@Override
	public void onPresenterEvent(@NonNull final PresenterEvent event) {
		super.onPresenterEvent(event);
		if (event.getType() == AbstractCallPresenter.Events.NO_CALLS) {
			// Having no calls closes the screen only when there is neither a collab connection nor
			// a collab call.
			if (((AbstractCallCoordinatorPresenter) getPresenter()).isCollabConnectionAvailable() || ((AbstractCallCoordinatorPresenter) getPresenter()).isCollabCall()) {
				Log.i(TAG, "onPresenterEvent: " + event.getType().toString() + " - keeping collab screen alive");
				return;
			}
			restoreScreenLockState();
			getActivity().finishAndRemoveTask();
		} else if (event.getType() == AbstractCallPresenter.Events.NOTIFICATION) {
			toastLong(String.valueOf(event.getData()));
		} else if (event.getType() == AbstractCallPresenter.Events.REMOTE_HELD || event.getType() == AbstractCallPresenter.Events.CALL_ENDED) {
			dismissOverlayScreens();
		} else if (event.getType() == AbstractCallCoordinatorPresenter.Events.PIN_REQUIRED_DIALOG) {
			Bundle b = new Bundle();
			b.putInt("pin_entry_mode", 2);
			// Mode 2 is passed unchanged to the PIN entry screen, which answers through
			// onNewMessage.
			showScreenForResult(ECallScreenList.PIN_ENTRY, b);
		} else if (event.getType() == AbstractCallCoordinatorPresenter.Events.COLLAB_SUBSCRIBE_FAILED) {
			// The lock state is restored before finishing, and the error text is still shown as a
			// toast.
			restoreScreenLockState();
			getActivity().finishAndRemoveTask();
			toastLong(String.valueOf(event.getData()));
		} else if (event.getType() == AbstractCallCoordinatorPresenter.Events.COLLAB_CALL_ERROR) {
			toastLong(String.valueOf(event.getData()));
		}
	}

	@MainThread
	@Override
	public void onResume() {
		super.onResume();
		CallUiActive.INSTANCE.setActive(true);
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		((AbstractCallCoordinatorPresenter) getPresenter()).setupDeviceOrientation();
		super.onStart(savedInstanceState);
		// Unlocking is optional, while keep-screen-on and hidden call heads always apply while the
		// screen is started. onStop reverses them.
		if (((AbstractCallCoordinatorPresenter) getPresenter()).shouldUnlockScreen()) {
			setUnlockedScreenState();
		}
		keepScreenOn(true);
		((AbstractCallCoordinatorPresenter) getPresenter()).setCallHeadsVisible(false);
		if (((AbstractCallCoordinatorPresenter) getPresenter()).hasIncomingCall()) {
			dismissOverlayScreens();
		}
	}

	@MainThread
	@Override
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		CallUiActive.INSTANCE.setActive(false);
		keepScreenOn(false);
		((AbstractCallCoordinatorPresenter) getPresenter()).setCallHeadsVisible(true);
	}

	/**
	 * Undoes setUnlockedScreenState by clearing the same three window flags. The wake lock is
	 * released here only when the presenter uses it, and onDestroy covers the remaining case.
	 */
	protected void restoreScreenLockState() {
		debug("Locking screen..");
		// WakeLock to keep the phone screen on during the VOIP screen
		if (((AbstractCallCoordinatorPresenter) getPresenter()).shouldUseIncomingWakeLock()) {
			// Release the incoming call wakelock if it is still held
			if (mIncomingCallWakeLock != null && mIncomingCallWakeLock.isHeld()) {
				mIncomingCallWakeLock.release();
				debug("Released incoming wakelock");
			}
		}

		// Restore screen states
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	protected abstract void setActiveScreen(@NonNull IScreenEnum screen);

	protected void setUnlockedScreenState() {
		debug("Unlocking screen..");
		// WakeLock to keep the phone screen on during the VOIP screen
		if (((AbstractCallCoordinatorPresenter) getPresenter()).shouldUseIncomingWakeLock()) {
			// Acquire a wake lock that turns the screen on while an incoming call is ringing
			PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
			// The wake lock is created once and reused. It is acquired only when it is not held,
			// because Android wake locks are reference counted by default, and a second acquire
			// would need a second release.
			if (mIncomingCallWakeLock == null) {
				mIncomingCallWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
			}

			if (!mIncomingCallWakeLock.isHeld()) {
				mIncomingCallWakeLock.acquire();
				debug("Acquired incoming wakelock");
			}
		}
		// Show the call screen over the lock screen and turn the screen on
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	/**
	 * The receiver finishes the task only for ACTION_KILL_CALL_ACTIVITY while the activity is
	 * alive. By operator precedence it keeps the screen when the activity is outside
	 * picture-in-picture and a collab connection or collab call exists, or whenever the collab
	 * connection has failed, even in picture-in-picture.
	 */
	private BroadcastReceiver mKillActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_KILL_CALL_ACTIVITY".equals(intent.getAction()) && AndroidUtils.isActivityLiving(getActivity())) {
				if (!AndroidUtils.isInPictureInPictureMode(getActivity()) && (((AbstractCallCoordinatorPresenter) getPresenter()).isCollabConnectionAvailable() || ((AbstractCallCoordinatorPresenter) getPresenter()).isCollabCall()) || ((AbstractCallCoordinatorPresenter) getPresenter()).isCollabConnectionFailed()) {
					Log.i(TAG, "mKillActivityReceiver: " + intent.getAction() + " - keeping collab screen alive");
					return;
				}

				Log.i(TAG, "Kill Call Activity Receiver: killing " + getActivity().toString());
				restoreScreenLockState();
				getActivity().finishAndRemoveTask();
			} else {
				Log.i(TAG, "Kill Call Activity Receiver: NOT killing " + getActivity().toString());
			}
		}
	};

}
