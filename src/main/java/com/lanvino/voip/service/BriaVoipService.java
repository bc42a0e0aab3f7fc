/*
 * Runs as the app's long-lived service: it takes start commands, passes notification actions on,
 * and decides when to open the call screen. Start commands that arrive before ControllerObservable
 * emits are queued in mPendingCommands and replayed once it does. At that moment
 * mControllerInitialized is set and the phone, collaboration and call-head listeners are attached.
 * Those listeners call showCallUi, which asks shouldShowCall about phone state, screen, lock and
 * heads-up settings before it sends a PendingIntent for CallActivity on the main thread. onDestroy
 * disposes the subscriptions, detaches the listeners and clears the shared instance.
 */
package com.lanvino.voip.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.ControllerObservable;
import com.lanvino.common.controller.callhead.ICallHeadCtrlObserver;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.android.EntryPointTracker;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.notification.NotificationsHandler;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BriaVoipService extends ControllersService
{
	private static final String TAG = "BriaVoipService";

	/**
	 * Set to true only inside the controller subscription in onCreate, and reset in onDestroy;
	 * while false, start commands are queued and showCallUi returns at once.
	 */
	private boolean mControllerInitialized;
	/**
	 * Phone state seen by the last shouldShowCall pass, so a repeated incoming or ringing state is
	 * not treated as new; eCallEnded and eIdle are both stored as eIdle.
	 */
	private IPhoneCtrlEvents.EPhoneState mPreviousState;
	private NotificationsHandler mNotificationsHandler;
	/**
	 * Start-command tasks held until the controllers are ready; the controller subscription drains
	 * and clears it, and onDestroy clears it again.
	 */
	private Queue<Runnable> mPendingCommands = new ConcurrentLinkedQueue<>();
	/**
	 * Holds the controller subscription and the queue replay; onDestroy disposes it and sets it to
	 * null.
	 */
	private CompositeDisposable mDisposables = new CompositeDisposable();

	/**
	 * Casts whatever ControllersService holds; onCreate registers this service and onDestroy sets
	 * it to null.
	 */
	public static BriaVoipService get()
	{
		return (BriaVoipService) ControllersService.get();
	}

	/**
	 * Reads the intent only when the task runs, so a queued command sees the same intent later. A
	 * null intent leaves the action "", and a null action becomes "null", so both reach the
	 * default branch and match nothing; with package "com.x", action "com.x.action.CALL" forwards
	 * extras and data to MainActivity.
	 */
	@Nullable
	private Runnable getStartCommandTask(Intent intent, int flags)
	{
		return () -> {
			Bundle resultData = null;
			String action = "";
			String source = null;

			if (intent != null)
			{
				resultData = intent.getExtras();
				action = String.valueOf(intent.getAction());
				source = intent.getStringExtra("EXTRA_INTENT_SOURCE");
			}

			Log.d(TAG, "Start Command: intent = " + intent + "; flags = " + flags + "; source = " + source);

			// Runs for every action; notification actions then fall to the default branch and
			// start nothing else.
			handleNotificationActions(intent);

			switch (action)
			{
				case "COMMAND_SHUT_DOWN":
					Log.i(TAG, "getStartCommandTask: Shut down requested");
					// Ends the service, which leads to onDestroy and the teardown there.
					stopSelf();
					break;
				case "migrate":
					Log.d("MigrateImport", "Received migrate request");
					BriaGraph.INSTANCE.getMigrateCtrl().migrateExport(intent);
					break;
				case "DND_STATE_CHANGED":
					showCallUi("DND_STATE_CHANGED");
					break;
				default:
					String mExpectedAction = getPackageName() + ".action.CALL";
					if (mExpectedAction.equals(action))
					{
						Intent i = new Intent(BriaVoipService.this, MainActivity.class);

						if (resultData != null)
							i.putExtras(resultData);

						i.setAction(mExpectedAction);
						i.setData(intent != null ? intent.getData() : null);

						Log.d(TAG, "Starting activity: " + MainActivity.class);
						startActivity(i);
					}
			}
		};
	}

	/**
	 * Only the listed actions go to mNotificationsHandler; any other action, or a null intent, is
	 * ignored. mNotificationsHandler is assigned in onCreate.
	 */
	private void handleNotificationActions(@Nullable Intent intent)
	{
		if (intent == null)
			return;

		switch (String.valueOf(intent.getAction()))
		{
			case "NOTIFICATION_REPLY_ACTION":
			case "NOTIFICATION_MARK_AS_READ":
			case "NOTIFICATION_REPLY_ACTION_CHATROOM":
			case "NOTIFICATION_MARK_AS_READ_CHATROOM":
			case "NOTIFICATION_SNOOZE":
			case "NOTIFICATION_ANSWER_CALL":
			case "NOTIFICATION_DECLINE_CALL":
			case "NOTIFICATION_ACCEPT_FILE_TRANSFER":
			case "NOTIFICATION_DECLINE_FILE_TRANSFER":
			case "NOTIFICATION_DISMISSED":
			{
				mNotificationsHandler.handleActions(intent);
				break;
			}
		}
	}

	/**
	 * Checks run in order and the first match decides. The method also updates mPreviousState, so
	 * calling it twice for one event can change the second answer.
	 */
	@SuppressWarnings("RedundantIfStatement")
	private boolean shouldShowCall(@NonNull String origin)
	{
		if (!mControllerInitialized)
			return false;

		if (BriaGraph.INSTANCE.getSettings().getBool(ESetting.SuppressCallUI))
			return false;

		// A VCCS connection without a conference call shows the UI even when there are no phone
		// calls.
		if (BriaGraph.INSTANCE.getCollaborationController().hasVccsConnection() && !BriaGraph.INSTANCE.getCollaborationController().hasConferenceCall())
			return true;

		PowerManager powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
		boolean isInteractive = false;
		if (powerManager != null)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				isInteractive = powerManager.isInteractive();
			else
				isInteractive = powerManager.isScreenOn();
		}

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		boolean isScreenUnLocked = false;
		// The screen counts as unlocked only if it is interactive and the keyguard does not
		// restrict input; a missing KeyguardManager counts as no lock.
		if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode())
			isScreenUnLocked = isInteractive;

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		EPhoneState newState = BriaGraph.INSTANCE.getPhoneCtrl().getPhoneState();
		// When an incoming call on an unlocked screen already has a heads-up notification (on O
		// and later the channel must not be IMPORTANCE_NONE), the call screen is held back unless
		// the origin is a forced UI or a call-head click. EMUI and MIUI devices skip this hold.
		if (newState == EPhoneState.eIncomingVoipCall && isScreenUnLocked)
		{
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
					BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsUseHeadsUp)) ||
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
							BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsUseHeadsUp) &&
							(notificationManager != null &&
									(notificationManager.getNotificationChannel("incoming_calls_channel_id_updated").
											getImportance() != NotificationManager.IMPORTANCE_NONE))))
			{
				// If it is Huawei/mi device use full screen notifications
				if (!Utils.System.isEMUI(this) && !Utils.System.isMIUI(this))
				{
					// Skip any further checks, as the only we want here is to prevent presenting this call,
					// as we got Heads Up configured so any notification is already presented, and we don't want
					// to replace it by full activity.
					if (!"CALL_ACT_ORIGIN_FORCE_CALL_UI".equals(origin) &&
							!"INTENT_ACTION_CALL_HEAD_CLICKED".equals(origin))
					{
						// Records the state so the next pass does not see this incoming call as a
						// new one.
						mPreviousState = newState;
						return false;
					}
				}
			}
		}

		boolean hasActiveCalls = BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0;
		boolean isNewEstablish = newState != mPreviousState &&
				(newState == EPhoneState.eIncomingVoipCall || newState == EPhoneState.eRinging);
		// True for every origin except CALL_ACT_ORIGIN_STATE_CHANGED. A state-change event
		// therefore shows the UI only through isNewEstablish: previous eIdle and new
		// eIncomingVoipCall with one call gives true, while eRinging following eRinging gives
		// false.
		boolean isStateChange = !"CALL_ACT_ORIGIN_STATE_CHANGED".equals(origin);
		boolean isCollabCall = "COLLABORATION_CALL_ORIGIN".equals(origin);
		boolean isDndChange = "DND_STATE_CHANGED".equals(origin) && BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0;
		// Idle and call-ended are folded into eIdle, so the next incoming or ringing state counts
		// as new.
		if (newState == EPhoneState.eCallEnded || newState == EPhoneState.eIdle)
			mPreviousState = EPhoneState.eIdle;
		else
			mPreviousState = newState;

		// All paths below still need at least one call.
		if (hasActiveCalls && (isNewEstablish || isStateChange || isDndChange || isCollabCall))
			return true;
		else
			return false;
	}

	/**
	 * Puts the clicked call's hash code in the extras and uses the shared view for the reveal
	 * animation; this origin gets past the heads-up hold.
	 */
	private ICallHeadCtrlObserver mCallHeadListener = (hashCode, sharedView) ->
	{
		Bundle bundle = new Bundle();
		bundle.putInt("HASH_CODE", hashCode);
		showCallUi("INTENT_ACTION_CALL_HEAD_CLICKED", bundle, sharedView);
	};

	private ICollaborationObserver mCollabListener = new CollabObserverAdapter()
	{
		@Override
		public void onVccsConnectionChanged(boolean connected)
		{
			// Reacts only to a connect while a conference is monitored; a disconnect does nothing.
			if (connected && BriaGraph.INSTANCE.getCollaborationController().getMonitoredConference() != null)
				showCallUi("Collab connection state changed");
		}
	};

	private IPhoneCtrlObserver mPhoneListener = new PhoneObserverAdapter()
	{
		@Override
		public void onForceCallUi()
		{
			if (BriaGraph.INSTANCE.getPhoneCtrl().getPhoneState() != EPhoneState.eIdle)
				showCallUi("CALL_ACT_ORIGIN_FORCE_CALL_UI");
		}

		@Override
		public void onIncomingCallUiNeeded()
		{
			if (BriaGraph.INSTANCE.getPhoneCtrl().getPhoneState() != EPhoneState.eIdle)
				showCallUi("CALL_ACT_ORIGIN_INCOMING_NEED");
		}

		@Override
		public void onPhoneStateChanged(EPhoneState newState)
		{
			// On idle, no UI is shown; the transfer and add-call flags are cleared instead.
			if (newState != EPhoneState.eIdle)
				showCallUi("CALL_ACT_ORIGIN_STATE_CHANGED");
			else
			{
				BriaGraph.INSTANCE.getPhoneCtrl().setAboutToTransfer(false);
				BriaGraph.INSTANCE.getPhoneCtrl().setAboutToAddCall(false);
			}
		}
	};

	@Override
	public void onCreate()
	{
		Log.d(TAG, "onCreate(), pid = " + Process.myPid());

		EntryPointTracker.INSTANCE.track(TAG);

		mNotificationsHandler = BriaGraph.INSTANCE.getNotificationsHandler();
		mNotificationsHandler.createTemporaryStatus(this);
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_SERVICE, ComponentLifecycle.STATE_CREATING);
		super.onCreate();
		// Registers after super.onCreate so get() returns this service from here on.
		ControllersService.setInstance(this);
		// Listens while this service runs; it takes itself off on a broadcast after the service ended.
		new BluetoothBroadcastReceiver().init(getApplicationContext());

		// Runs on the main thread. The flag is set before the listeners are attached and the queue
		// is replayed. On error the flag stays false, so commands keep queuing and showCallUi
		// refuses.
		Disposable disposable = ControllerObservable.getObservable()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(c ->
				{
					// Attach Controllers Observers
					mControllerInitialized = true;

					BriaGraph.INSTANCE.getPhoneCtrl().getObservable().attachWeakObserver(mPhoneListener);
					BriaGraph.INSTANCE.getCollaborationController().getObservable().attachWeakObserver(mCollabListener);
					BriaGraph.INSTANCE.getCallHeads().getObservable().attachWeakObserver(mCallHeadListener);

					mNotificationsHandler.notifyServiceAvailable();

					// Run the commands that arrived before the controllers were ready
					mDisposables.add(Observable.
							fromIterable(mPendingCommands).
							doOnComplete(() -> mPendingCommands.clear()).
							forEach(Runnable::run));
				}, error ->
				{
					Log.e(TAG, "onCreate: Controllers failed to create", error);
				});
		mDisposables.add(disposable);

		Log.i(TAG, "Service created");
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_SERVICE, ComponentLifecycle.STATE_RUNNING);
	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy(), pid = " + Process.myPid());
		super.onDestroy();
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_SERVICE, ComponentLifecycle.STATE_DESTROYING);
		// Disposing first stops a late controller emission from attaching listeners after they are
		// detached below.
		if (mDisposables != null && !mDisposables.isDisposed())
		{
			mDisposables.dispose();
			mDisposables = null;
		}

		// Detach listeners
		BriaGraph.INSTANCE.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
		BriaGraph.INSTANCE.getCollaborationController().getObservable().detachObserver(mCollabListener);
		BriaGraph.INSTANCE.getCallHeads().getObservable().detachObserver(mCallHeadListener);
		mPhoneListener = null;
		mCallHeadListener = null;
		mCollabListener = null;
		mPendingCommands.clear();

		stopForeground(true);

		mControllerInitialized = false;
		// After this, get() returns null.
		ControllersService.setInstance(null);

		Log.i(TAG, "Sending service death broadcast");
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_SERVICE, ComponentLifecycle.STATE_DESTROYED);
		ComponentLifecycle.INSTANCE.clear(ComponentLifecycle.COMPONENT_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);

		Log.d(TAG, intent == null ? "null" : intent.toURI());

		// Refreshes the service notification on every start, before the command runs or is queued.
		mNotificationsHandler.updateServiceNotification();

		Runnable startCommand = getStartCommandTask(intent, flags);
		Preconditions.checkNotNull(startCommand, "Commands must not be null");

		// Until the controllers are ready the task waits in the queue; afterwards it runs at once
		// on the calling thread.
		if (!mControllerInitialized)
			mPendingCommands.add(startCommand);
		else
			startCommand.run();

		ISettings settings = BriaGraph.INSTANCE.getSettings();
		// && binds before ||: NOT_STICKY when settings exist with RestartOnCrash off, or on a Good
		// Dynamics build; a null settings object on a normal build gives START_STICKY.
		return (settings != null && !settings.getBool(ESetting.RestartOnCrash) || Utils.Build.isGoodDynamicsBuild(this)) ? START_NOT_STICKY : START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		super.onTaskRemoved(rootIntent);

		Log.d(TAG, "BriaVoipService: onTaskRemoved (" + rootIntent + ")");
		// From O onward, removing the task does nothing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			return;
		// Only a launcher-started task hangs up all calls and cancels every notification.
		if ( rootIntent != null &&
			Intent.ACTION_MAIN.equals(rootIntent.getAction()) )
		{
			if(BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0)
				BriaGraph.INSTANCE.getPhoneCtrl().hangupAll();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				stopForeground(true);
			BriaGraph.INSTANCE.getNotificationManager().cancelAll();
		}

		Log.d(TAG, "onTaskRemoved done");
	}

	public void showCallUi(@NonNull final String origin)
	{
		showCallUi(origin, null, null);
	}

	/**
	 * The caller's extras bundle is reused and gets the origin key added. The PendingIntent uses
	 * request code -1 with FLAG_UPDATE_CURRENT, so each call replaces the extras of the previous
	 * one, and the reveal options come from revealView.
	 */
	public void showCallUi(@NonNull final String origin, @Nullable final Bundle intentExtras, @Nullable View revealView)
	{
		if (!mControllerInitialized)
		{
			Log.e(TAG, "Cannot show call UI, controllers/observables not ready", new Exception("STACK"));
			return;
		}

		if (shouldShowCall(origin))
		{
			final Bundle bundle = intentExtras == null ? new Bundle() : intentExtras;
			bundle.putString("CALL_ACTIVITY_ORIGIN", origin);
			final Intent intent = new Intent(BriaVoipService.this, CallActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("AVOID_WIZARD", true);
			intent.putExtras(bundle);

			final PendingIntent activity = PendingIntent.getActivity(this, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT, Orion.get().getRevealActivityBundle(revealView, false));
			final Handler mainHandler = new Handler(Looper.getMainLooper());
			// The send is posted to the main looper, so the activity starts after this method
			// returns.
			mainHandler.post(() ->
			{
				try
				{
					activity.send(BriaVoipService.this, -1, intent);
				}
				catch (PendingIntent.CanceledException e)
				{
					Log.e(TAG, "showCallUi: Failed.", e);
				}
			});

			Log.i(TAG, "Starting call activity, origin is " + origin);
		}
		else
		{
			Log.w(TAG, "State is idle, not showing call activity.");
		}
	}
}
