package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.permission.IPermissionExplanationCallback;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.ThreadExecutors;
import com.lanvino.common.util.kotlin.ListUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Base abstract class for all presenters.
 * Presenter interacts with the controllers of the app and provides event-based communication.
 * As such, it implements the {@link IPresenterActions} interface, which is part of the event-based communication between subscribers and the presenter
 *
 */
public abstract class AbstractPresenter implements
		IPresenterActions,
		ActivityCompat.OnRequestPermissionsResultCallback,
		IPermissionExplanationCallback
{
	public interface IPermissionsRequestObserver{
		void requestOnePermission(String permission, int requestCode, String explanation);
		void requestMultiplePermissions(Set<String> permission, int requestCode,   String explanation);
	}
	protected IPresenterObserver mObserver;
	protected AbstractPresenterLazies mLazy;

	private IPermissionsRequestObserver mPermissionsRequestObserver;

	//These settings are used by all child presenters. Add settings which are Presenter-specific to appropriate children classes
	private final Set<ESetting> mObservedSettings = ColorSettings;

	private final String mName;

	/**
	 * The settings layer holds this observer weakly, so this field is what keeps it reachable
	 * until onDestroy releases it.
	 */
	private ISettingsObserver mControllerColorChangeObserver = new ISettingsObserver() {

		@Override
		public void onSettingsChanged(@NonNull Set<ESetting> changedSettings) {
			// Changes are re-posted to the foreground thread. mColorObserver is read when the
			// runnable runs, so an observer removed before then is not called.
			post(() -> {
					if(mColorObserver != null){
						mColorObserver.onColorsChanged(changedSettings);
					}
			});
		}
	};

	protected IColorChangedObserver mColorObserver;

	/**
	 * mName is the class's simple name and becomes the log tag for debug() and the permission
	 * logs.
	 */
	protected AbstractPresenter() {
		mLazy = new AbstractPresenterLazies(this);
		mName = getClass().getSimpleName();
	}

	private Settings getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	protected void clear(@Nullable CompositeDisposable compositeDisposable) {
		if (compositeDisposable != null) {
			compositeDisposable.clear();
		}
	}

	/**
	 * Logs a message at debug priority with a tag containing the presenter name.
	 */
	protected void debug(String message) {
		// Messages are logged only in debug mode. Building the message string still costs work at
		// every call site.
		if(ClientConfig.get().isDebugMode()){
			Log.d(mName, message);
		}
	}

	/**
	 * Wrapper which allows tp get rid of repeated-looking pattern:
	 * <p>
	 * if (disposable != null) {
	 * disposable.dispose()
	 * }
	 * <p>
	 *
	 * @param disposable to dispose
	 */
	protected void dispose(@Nullable Disposable disposable) {
		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * Cancelling the explanation dialog is reported to the permission helper as a denial.
	 */
	@Override
	public void explanationDialogCancelled(int requestCode) {
		mLazy.getPermissionHelper().handlePermissionResult(requestCode, false);
	}

	/**
	 * Calls {@link #firePresenterEvent(IPresenterEventTypeEnum, Object, int)} with data == null
	 * and delay == 0.
	 *
	 * @param eventType the type of event to fire to the current observer.
	 */
	public final void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType) {
		firePresenterEvent(eventType, null, 0);
	}

	/**
	 * Calls {@link #firePresenterEvent(IPresenterEventTypeEnum, Object, int)} with delay == 0.
	 *
	 * @param eventType the type of event to fire to the current observer.
	 * @param data the data descriptor object to include in the event.
	 */
	public final void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType, @Nullable Object data) {
		firePresenterEvent(eventType, data, 0);
	}

	/**
	 * Fire a specific enumerated event, with an optional data descriptor object, to the current
	 * observer of this {@link AbstractPresenter}.  This allows the screen to take any required
	 * action (show relevant information to the user, navigate to a different screen, etc.) based
	 * on the result of asynchronous actions that the presenter completed on behalf of the current
	 * screen.  This method differs from {@link #post(Runnable, int)} in that is calls into an
	 * observer, as opposed to posting a {@link Runnable} to be run on the foreground thread.
	 *
	 * @param eventType the type of event to fire to the current observer.
	 * @param data the data descriptor object to include in the event.
	 * @param delayMs to wait before notifying the observer. If the delay is zero, the observer
	 *                is notified right away when called on the main thread, otherwise the
	 *                notification is posted to the foreground thread
	 * @param <EventType> a type of event enum, which must extend {@link IPresenterEventTypeEnum}.
	 * @param <EventData> the type of event data descriptor object, which is open for each event type.
	 */
	protected final <EventData>
	void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType, @Nullable EventData data, int delayMs) {
		final PresenterEvent presenterEvent = new PresenterEvent(eventType, data);
		// With no observer subscribed when the event fires, the event is dropped, not queued.
		if (mObserver == null) {
			debug("No observer found for " + eventType.toString());
		} else {
			Runnable notification = () -> {
					// The observer is read again when the notification runs. A delayed event goes
					// to whoever is subscribed then, and is dropped if nobody is.
					final IPresenterObserver observer = mObserver;
					if (observer != null) {
						observer.onPresenterEvent(presenterEvent);
					}
			};
			// With zero delay on the main thread the observer runs before this method returns.
			// From any other thread, or with any delay, the event is always posted.
			if (delayMs == 0) {
				if (AndroidUtils.isThisMainThread()) {
					notification.run();
				} else {
					post(notification);
				}
			} else {
				post(notification, delayMs);
			}
		}
	}

	/**
	 * Fires an event without data after the given delay.
	 */
	protected final <EventType extends IPresenterEventTypeEnum>
	void firePresenterEventDelayed(@NonNull EventType eventType, int delayMs) {
		firePresenterEvent(eventType, null, delayMs);
	}

	@NonNull
	public Context getContext() {
		return BriaGraph.application;
	}

	@NonNull
	protected Resources getResources() {
		return getContext().getResources();
	}

	@NonNull
	public String getString(int id){
		return getContext().getString(id);
	}

	@NonNull
	public String getString(int resId, Object... formatArgs){
		return getContext().getString(resId, formatArgs);
	}

	public String getToolbarColor() {
		return getSettings().getStr(ESetting.ColorNavBar);
	}

	public boolean isWifiOnlyRegistration() {
		return getSettings().getBool(ESetting.FeatureWifiOnlyRegistration);
	}

	public boolean noWiFiConnectivity() {
		// Any connection type other than WIFI counts as no WiFi, including no connection at all.
		return BriaGraph.INSTANCE.getNetworkModule().getConnectionType() != INetworkObserver.ENetworkType.WIFI;
	}

	/**
	 * Allows to offload heavy work to background thread executor. Returns true if call was accepted.
	 * Expects a Runnable to be given as a Runnable argument
	 *
	 * @param runnable
	 */
	protected final boolean offloadHeavyWork(@NonNull Runnable runnable) {
		// Returns false if the executor rejects the work, in which case the runnable never runs.
		return ThreadExecutors.scheduleHeavyWork(runnable);
	}

	/**
	 * Allows to offload light work to background thread executor. Returns true if call was accepted.
	 * Expects a Runnable to be given as a Runnable argument
	 *
	 * @param runnable
	 */
	protected final boolean offloadLightWork(@NonNull Runnable runnable) {
		return ThreadExecutors.scheduleLightWork(runnable);
	}

	@CallSuper
	@Override
	@MainThread
	public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
		debug(String.format("Activity result! Activity = %s, requestCode = %s, resultCode = %s, data = %s", activity, requestCode, resultCode, data));
	}

	/**
	 * Called when the app is shutting down, before {@link AbstractPresenter#onDestroy()}.
	 * <p>
	 * Presenters must release all existing resources right away, such as timers, HandlerThreads,
	 * and unsubscribe from Observables like Rx.Subject and other single-event providers.
	 */

	@Override
	@CallSuper
	@MainThread
	public void onAppShuttingDown() {
		debug("onAppShuttingDown() called");


		// Shutdown detaches the screen observer. PresenterManager calls onDestroy right after
		// this.
		unsubscribe();
	}

	@CallSuper
	@Override
	@MainThread
	public void onCreate() {
		debug("onCreate() called");
		// This must run before onDestroy and only once. onDestroy nulls the field, so a later
		// onCreate would attach null.
		getSettings().attachWeakObserver(mControllerColorChangeObserver, mObservedSettings);
	}

	@CallSuper
	@Override
	@MainThread
	public void onDestroy() {
		debug("onDestroy() called");

		getSettings().detachObserver(mControllerColorChangeObserver);
		// Nulling the field drops the only strong reference, so no further color changes reach
		// this presenter.
		mControllerColorChangeObserver = null;
	}

	@Override
	@MainThread
	public void onLowMemory() {

	}

	@CallSuper
	@Override
	@MainThread
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.d(mName, String.format("Permission result ready! RequestCode = %s, permissions = %s, grantResults = %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)));

		// An empty result means the request was interrupted. No result reaches the permission
		// helper in that case.
		if( grantResults.length == 0 ) {
			Log.d(mName, "Permission dialog was canceled. Request code: " + requestCode);
			return;
		}

		// The result counts as granted only if every permission was granted. For example,
		// [GRANTED, DENIED] gives false.
		boolean scanPermissionsGranted = ListUtils.all(grantResults, (Integer i) -> {
			return i == PackageManager.PERMISSION_GRANTED;
		});

		mLazy.getPermissionHelper().handlePermissionResult(requestCode, scanPermissionsGranted);

	}

	/**
	 * Subclasses which override this method must call super.onSubscribe().
	 */
	@CallSuper
	@MainThread
	protected void onSubscribe() {
		debug("Screen subscribed");
	}

	/**
	 * Subclasses which override this method must call super.onUnsubscribe().
	 */
	@CallSuper
	@MainThread
	protected void onUnsubscribe() {
		debug("Screen unsubscribed");
	}

	/**
	 * Offloads work to the foreground thread. Returns true if call was accepted.
	 * Expects a Runnable to be given as a Runnable argument
	 *
	 * @param runnable
	 */
	protected boolean post(@NonNull Runnable runnable) {
		return ThreadExecutors.scheduleForegroundWork(runnable);
	}

	/**
	 * Offloads work to the foreground thread. Returns true if call was accepted.
	 * Expects a Runnable to be given as a Runnable argument
	 *
	 * @param runnable
	 * @param delayMs
	 */
	protected boolean post(@NonNull Runnable runnable, int delayMs) {
		return ThreadExecutors.scheduleForegroundWork(runnable, delayMs);
	}

	public final void requestMultiplePermissions(Set<String> permissions , @IntRange(from = 0) int requestCode, String explanation) {
		// The observer is captured before posting so a later unsubscribe cannot null it inside the
		// runnable. With no observer the request is dropped after logging.
		final IPermissionsRequestObserver observer = mPermissionsRequestObserver;
		if(observer == null){
			Log.e(mName, "mPermissionsRequestObserver is null.");
			return;
		}
		post(() -> {
			observer.requestMultiplePermissions(permissions, requestCode, explanation);
		});
	}

	protected final void requestOnePermission(@NonNull String permission, final int requestCode, final String messageToTheUserIfTheyDeny) {

		// The observer is captured here for the same reason as in requestMultiplePermissions.
		final IPermissionsRequestObserver observer = mPermissionsRequestObserver;
		if(observer == null){
			Log.e(mName, "mPermissionsRequestObserver is null.");
			return;
		}
		post(() -> {
			observer.requestOnePermission(permission, requestCode, messageToTheUserIfTheyDeny);
		});
	}

	@CallSuper
	@Override
	public final synchronized void subscribe(@NonNull IPresenterObserver observer) {
		// Subscribing over an existing observer runs onUnsubscribe for the old one before
		// onSubscribe for the new one.
		if (mObserver != null) {
			unsubscribe();
		}
		debug("Subscribing observer " + observer.getClass().getSimpleName());
		mObserver = observer;
		onSubscribe();
	}

	@Override
	public void subscribeColorObserver(@NonNull IColorChangedObserver observer) {
		// Only one color observer is kept, and a new one replaces the old.
		if(mColorObserver != null){
			unsubscribeColorObserver();
		}
		debug("Subscribing color change observer " + observer.getClass().getSimpleName());
		mColorObserver = observer;
	}

	public void subscribePermissionsRequestObserver(@NonNull IPermissionsRequestObserver observer) {
		// This is a single slot: a new observer replaces the previous one silently.
		mPermissionsRequestObserver = observer;
	}

	@CallSuper
	@Override
	public final synchronized void unsubscribe() {
		if (mObserver == null) {
			debug("Cannot unsubscribe a 'null' observer");
		} else {
			debug("Unsubscribing observer " + mObserver.getClass().getSimpleName());
			// The field is cleared before onUnsubscribe, so events fired from that hook find no
			// observer and are dropped.
			mObserver = null;
			onUnsubscribe();

		}
	}

	@Override
	public void unsubscribeColorObserver() {
		if(mColorObserver == null){
			debug("Cannot unsubscribe a 'null' color change observer");
		} else {
			debug("Unsubscribing color change observer " + mColorObserver.getClass().getSimpleName());
			mColorObserver = null;
		}
	}

	public void unsubscribePermissionsRequestObserver() {
		mPermissionsRequestObserver = null;
	}

	/**
	 * Settings observed by every presenter; changes are forwarded to the color change observer.
	 */
	public static final Set<ESetting> ColorSettings = EnumSet.of(
			ESetting.ColorBrandDefault,
			ESetting.ColorBrandTint,
			ESetting.ColorSelection,
			ESetting.ColorTabBar,
			ESetting.ColorTabBarSelection,
			ESetting.ColorNavBar,
			ESetting.ColorCallNavBar,
			ESetting.ColorAuxNavBar,
			ESetting.ColorSearchBar,
			ESetting.ColorSegControl,
			ESetting.ColorTabNormal,
			ESetting.ColorTabSelected,
			ESetting.ColorPhoneCall,
			ESetting.ColorPhoneNumberBackground,
			ESetting.ColorPhoneNumberText,
			ESetting.ColorPhoneBackground,
			ESetting.ColorPhoneBackgroundExt,
			ESetting.ColorPhoneBackgroundDividers,
			ESetting.ColorPhoneText,
			ESetting.ColorPhoneSelection,
			ESetting.ColorCallKeypadBackground,
			ESetting.ColorCallText,
			ESetting.ColorCallBackground,
			ESetting.ColorAboutText,
			ESetting.ColorCallSelection,
			ESetting.ColorTabIcon,
			ESetting.ColorFilterIcon,

			ESetting.ColorBlack,
			ESetting.ColorWhite,
			ESetting.ColorTransparent,
			ESetting.ColorHangup,

			ESetting.UseRawLogoImages
	);


}
