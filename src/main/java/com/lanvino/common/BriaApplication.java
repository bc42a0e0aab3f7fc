/*
 * Starts the application's components on process start and tears them down in a fixed order before
 * ending the process. onCreate publishes the application's CREATING state and, except in the
 * LeakCanary analyzer process and in GD builds, runs afterGDIsAuthorized, which sets up the object
 * graph, logging, crash reporting, storage, configuration, the SIP stack and activity tracking,
 * then publishes RUNNING. die() is re-entrant: it sets mIsShuttingDown and returns early until it
 * runs on the main thread with no living activities and a dead service. The living-activities
 * observer and the service-lifecycle subscription each call die again when their condition is met.
 * Once the checks pass, it publishes DESTROYING, destroys the framework on a background thread,
 * publishes DESTROYED and calls System.exit(0), either right away or from the accounts listener.
 */
package com.lanvino.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.IAccountsShutdownReadyListener;
import com.lanvino.common.controller.gooddynamics.GoodEventHandler;
import com.lanvino.common.controller.push_old.PushMessageHelper;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.RemoteBitmapUtils;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.DevFlags;
import com.lanvino.common.modules.InitializerForSlowComponentsNeededEarly;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.modules.android.IncomingCallWakeLock;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable;
import com.lanvino.common.startup.MainActivityDependencies;
import com.lanvino.common.util.AndroidLog;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.AppClock;
import com.lanvino.common.util.CpcExceptionHandler;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogConfigurator;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.reactive.CustomSchedulers;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class BriaApplication extends MultiDexApplication {

	private final static String TAG = "BriaApplication";

	/**
	 * Set as the first step of onCreate, so getInstance returns null only before onCreate has run.
	 */
	static private BriaApplication mInstance;

	/**
	 * Waits for the service to reach DESTROYED; it is disposed before each replacement, so
	 * repeated die calls keep only one waiting subscription.
	 */
	private Disposable mServiceLifecycleDisposable;
	/**
	 * Installs the Rx error handler once the stack manager is emitted; destroyFramework disposes
	 * it.
	 */
	private Disposable mStackManagerDisposable;
	/**
	 * Set by die and read by the living-activities observer, which posts to the main looper rather
	 * than assuming it already runs there.
	 */
	private AtomicBoolean mIsShuttingDown = new AtomicBoolean(false);
    /**
     * Set only at the end of afterGDIsAuthorized, so a run that throws partway leaves it false and
     * a later call runs the whole sequence again.
     */
    private boolean briaAppInitComplete = false;


	/**
	 * Passed to prepareShutdown in die; it repeats the settings-destroy-then-exit sequence that
	 * die's completion runs when prepareShutdown returns true.
	 */
	private IAccountsShutdownReadyListener mAccountsShutdownReadyListener = new IAccountsShutdownReadyListener() {
		
		@Override
		public void onReadyToShutdown() {
            Log.d(TAG, "onReadyToShutdown - executing System.exit(0)");
            Settings.get(BriaApplication.this).destroy();
			System.exit(0);
		}
	};

	/**
	 * Attached as a weak observer; holding it in a field keeps it reachable for the application's
	 * lifetime.
	 */
	private Consumer<List<Activity>> mLivingActivitiesObserver = new Consumer<List<Activity>>() {
		@Override
		public void accept(List<Activity> activities) throws Exception {
			// Before shutdown an empty list is ignored; after die has finished the activities, the
			// empty list means the last onDestroy happened and die can be re-entered.
			if (mIsShuttingDown.get() && activities.isEmpty()) { // last one to die proceeds
				Log.d(TAG, "onActivityDestroyed: Last activity - destroying components...");
				// Posting rather than calling runs die on the main thread after the observer
				// callback has returned.
				new Handler(Looper.getMainLooper()).post(BriaApplication.this::die);
			}
		}
	};

	/**
	 * Returns true if called on the main thread and no activity or service is alive.
	 */
	@SuppressLint("RxSubscribeOnError")
	@CheckResult
	private boolean checkDestructionPreconditions() {
		///////////////////////////////
		/// Confirm we're in main thread
		if (!AndroidUtils.isThisMainThread()) {
			// Returning false makes die stop; the posted die repeats all steps on the main thread.
			Log.d(TAG, "die: Called from " + Thread.currentThread().getName() + ", posting to main thread");
			new Handler(Looper.getMainLooper()).post(this::die);
			return false;
		} else {
			Log.i(TAG, "die: Called from " + Thread.currentThread().getName());
		}
		///////////////////////////////
		/// Kill activities
		int activitiesKilled = 0;
		// finish() is asynchronous, so a finished activity stays in this list until it is
		// destroyed and the tracker emits again.
		for (Activity activity : BriaGraph.INSTANCE.getLivingActivitiesTracker().getLivingActivities()) {
			if ( activity != null && !activity.isDestroyed()) {
				activity.finish();
				activitiesKilled ++;
			} else {
				// Null or already-destroyed entries throw in debug mode and are only logged
				// otherwise; they are not counted as killed.
				if (ClientConfig.get().isDebugMode()) {
					throw new IllegalStateException("How is this activity alive in this list?");
				} else {
					Log.e(TAG, "die: Activity is not living in 'living activities' - " + activity);
				}
			}
		}
		// Example: with two living activities, both get finish() and the count is 2, so this
		// returns false; after both are destroyed the observer gets an empty list and posts die,
		// which then finds nothing to finish.
		if (activitiesKilled > 0) {
			Log.i(TAG, "die: Finished some Activities, waiting for onDestroy() event");
			// from which we'll post a message to Handler and re-enter die()
			return false;
		} else {
			Log.i(TAG, "die: No activities to finish, proceeding with shut down");
		}

		///////////////////////////////
		/// Don't proceed until service is dead
		long lastState = ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_SERVICE);
		// No recorded state, or any state at or past DESTROYED, counts as dead; this relies on the
		// state constants being ordered by lifecycle progress.
		if (lastState == ComponentLifecycle.STATE_NONE  ||  lastState >= ComponentLifecycle.STATE_DESTROYED) {
			// Service is dead
			Log.i(TAG, "die: Service is dead, proceeding with shutdown");
			return true;
		} else {
			// Service is alive. Kill and re-post when dead
			Log.i(TAG, "die: Service is alive, killing service...");
			// Asks the module's service class to shut down through an intent whose action is
			// COMMAND_SHUT_DOWN.
			Intent serviceDie = new Intent("COMMAND_SHUT_DOWN", null, this, ModuleClassFinder.instance.getServiceClass());
			startService(serviceDie);
			dispose(mServiceLifecycleDisposable);
			// On the second pass after this subscription fires, lastState is DESTROYED, so the
			// check above returns true.
			mServiceLifecycleDisposable = ComponentLifecycle.INSTANCE.track(ComponentLifecycle.COMPONENT_SERVICE)
				.filter(e -> e.getState() == ComponentLifecycle.STATE_DESTROYED)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(e -> {
					Log.i(TAG, "die: Service is now destroyed");
					dispose(mServiceLifecycleDisposable);
					die();
				});
			return false;
		}
	}

	/**
	 * Runs on the computation scheduler from die; BriaGraph is shut down last because the earlier
	 * steps reach components through it.
	 */
	private void destroyFramework() {
		NoncriticalComponentsInitializer.INSTANCE.shutdown();
		BriaGraph.INSTANCE.getAppLifetimeReceivers().unregister();

		ControllerAndSipStackInitializer.INSTANCE.destroy();

		dispose(mStackManagerDisposable); mStackManagerDisposable = null;

		BriaGraph.INSTANCE.shutdown();
	}

	/**
	 * Accepts null and already-disposed values, so callers can dispose fields that were never set
	 * or were disposed before.
	 */
	private void dispose(@Nullable Disposable disposable) {
		if (disposable == null || disposable.isDisposed()) return;
		disposable.dispose();
	}

	public static BriaApplication getInstance() {
		return mInstance;
	}

	/**
	 * Checks for a previous crash with the CPC handler first and registers that handler only after
	 * the other reporters are set up.
	 */
	private void initializeCrashReporting() {
		Log.d(TAG, "initializeCrashReporting [start]");
		final boolean isCpcCrashHandlerEnabled = Utils.Build.isCpcCrashHandlerEnabled(this);
		if (isCpcCrashHandlerEnabled) {
			CpcExceptionHandler.checkIfCrashed(this);
		}


		Utils.Build.isNdkCrashHandlerEnabled(this);
		
		// getIdentifier returns 0 when there is no string resource named google_app_id; the
		// presence of that resource turns on the Crashlytics and Firebase setup.
		final int res_id_google_app_id = getResources().getIdentifier("google_app_id", "string", getPackageName());
        final boolean isGoogleCrashlyticsIntegrated = res_id_google_app_id != 0;

        if(isGoogleCrashlyticsIntegrated) {
            Log.d(TAG, "Initializing Crashlytics");
            // Pending reports are sent before CrashInDebug is handed the same Crashlytics
            // instance.
            BriaGraph.INSTANCE.getCrashlytics().sendPendingReports();
			CrashInDebug.INSTANCE.init(BriaGraph.INSTANCE.getCrashlytics());
        }
		
		if(isGoogleCrashlyticsIntegrated) {
			Log.d(TAG, "Initializing Firebase");
			// A Firebase failure is logged and swallowed, so startup continues without it.
			try {
				FirebaseApp.initializeApp(this);
			} catch (Exception e) {
				Log.d(TAG, "Firebase init failed", e);
			}
		}

		Utils.loadCPLibraries(this);

        if(Utils.Build.isHockeyAppEnabled(this)) {
		    Log.d(TAG, "Initializing HockeyApp crash manager");
            getString(R.string.app_hockeyapp_id);
        } 

		if (isCpcCrashHandlerEnabled) {
			CpcExceptionHandler.register(this);
		}
		Log.d(TAG, "initializeCrashReporting [end]");
	}

	private void initializeFramework() {

		ControllerAndSipStackInitializer.INSTANCE.initialize(this);
		
		MainActivityDependencies.INSTANCE.preload();

		// Every emission installs the handler again, replacing the previous one; an error from the
		// observable is rethrown as a RuntimeException.
		mStackManagerDisposable = SipStackManagerInstanceObservable.getObservable().subscribe(manager -> initializeRxJavaErrorHandler(),
			e -> { throw new RuntimeException(e); });
	}

	private void initializeRxJavaErrorHandler() {
		// Global handler for errors that RxJava could not deliver to a subscriber.
		RxJavaPlugins.setErrorHandler(throwable -> {
			// The cause is unwrapped so the checks below test the real error; for example, an
			// UndeliverableException wrapping a SocketException is ignored.
			if (throwable instanceof UndeliverableException) {
				throwable = throwable.getCause();
			}

			Log.w(TAG, "Undeliverable error received from Rx, not sure what to do", throwable);

			if (throwable instanceof IOException || throwable instanceof SocketException) {
				// ignored
				return;
			}
			if (throwable instanceof InterruptedException) {
				// ignored
				return;
			}
			if (throwable instanceof TimeoutException) {
				// ignored
				return;
			}
			// Errors that point to bugs are passed to the current thread's uncaught exception
			// handler; any other unlisted type is also reported through Log.fail before being
			// passed on.
			if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
				Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
				return;
			}
			if (throwable instanceof IllegalStateException) {
				Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
				return;
			}
			Log.fail(TAG, "Failed to handle RxJava exception", throwable);
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		});
	}

	/**
	 * Gets the GoodEventHandler and Settings instances so they exist before the later setup steps.
	 */
	private void initializeStorage() {
		GoodEventHandler.get();
		Settings.get(this);
	}

    /**
     * onCreate calls this only for builds that are not GD builds; briaAppInitComplete makes any
     * later call return at once.
     */
    public void afterGDIsAuthorized() {
        Log.d("BriaApp", "afterGDIsAuthorized is called");
        if(briaAppInitComplete) {
            Log.d("BriaApp", "afterGDIsAuthorized is already called - do not initialize twice");
            return;
        }
        registerComponentCallbacks(new BriaApplicationComponentCallbacks());
        // The graph is set up before crash reporting and the other steps, because they obtain
        // components through BriaGraph.
        BriaGraph.INSTANCE.initialize(this);

        Analytics.init(this);

        LogConfigurator.INSTANCE.applyBuildConfigurationAndSettings(this);
        initializeCrashReporting();

        initializeStorage();

        DevFlags.setUp();

        InitializerForSlowComponentsNeededEarly.initialize();

        ClientConfig.get().init(this);

        initializeFramework();

        // Tracking starts before the observer is attached, so the observer sees the tracked list
        // from the start.
        BriaGraph.INSTANCE.getLivingActivitiesTracker().track();
        BriaGraph.INSTANCE.getLivingActivitiesTracker().getObservable().attachWeakObserver(mLivingActivitiesObserver);

        BriaGraph.INSTANCE.getAppLifetimeReceivers().register();

        // die proceeds only from RUNNING, so a die before this point hits the
        // CrashInDebug-and-exit branch.
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_APPLICATION, ComponentLifecycle.STATE_RUNNING);


        briaAppInitComplete = true;

        PushMessageHelper.saveExistingPushToken();
        Log.d("BriaApp", "afterGDIsAuthorized ended");
    }

	/**
	 * Can be called from any thread and any number of times; each early return depends on a later
	 * event (a post, an activity's onDestroy, or service death) to call it again.
	 */
	public void die() {
		Log.d(TAG, "BriaApplication.die [start]");

		mIsShuttingDown.set(true);
		BriaGraph.INSTANCE.getLivingActivitiesTracker().shutDown();

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (!checkDestructionPreconditions()) {
			return;
		}

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		final int rootAppState = ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_APPLICATION);
		// At or past DESTROYING means an earlier die already got this far; the new Exception is
		// logged only to record the stack trace.
		if (rootAppState >= ComponentLifecycle.STATE_DESTROYING) {
			Log.w(TAG, "die: Not proceeding with 'destroy'. Component state is " + ComponentLifecycle.stateName(rootAppState), new Exception());
			return;
		} else if (rootAppState != ComponentLifecycle.STATE_RUNNING) {
			CrashInDebug.with(TAG, "Got die, but in state " + ComponentLifecycle.stateName(rootAppState));
			System.exit(0);
			return;
		}
		// Published before teardown starts, so any die that re-enters from here on stops at the
		// DESTROYING check.
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_APPLICATION, ComponentLifecycle.STATE_DESTROYING);

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////
		Log.d(TAG, "die: Destroying singleton components");
		RemoteBitmapUtils.clear(true);
		Log.d(TAG, "die: Destroyed singleton components");

		///////////////////////////////////////////////////////////////////////////////////////////////////////////////
		boolean ready2shutdown = BriaGraph.INSTANCE.getAccounts().prepareShutdown(mAccountsShutdownReadyListener, false);
		CustomSchedulers.destroy();

		// Teardown runs on the computation scheduler and the completion on the main thread, where
		// DESTROYED is published before all recorded states are cleared.
		Completable.fromAction(() -> destroyFramework())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.i(TAG, "die: All components are now destroyed.");
                    ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_APPLICATION, ComponentLifecycle.STATE_DESTROYED);
                    ComponentLifecycle.INSTANCE.clearAll();
                    Log.d(TAG, "BriaApplication.die [end]" );
                    if(ready2shutdown) {
                        Log.d(TAG, "die: Calling System.exit(0)");
                        Settings.get(BriaApplication.this).destroy();
                        System.exit(0);
                    }
                }, e -> Log.e(TAG, "Throwable " + e.getMessage()));
	}

	public boolean isBriaAppInitComplete() {
	    return briaAppInitComplete;
    }

    @Override
    public void onCreate() {
		AndroidLog.d(TAG,"BriaApplication.onCreate [start]");
		AndroidLog.i(TAG, "Initializing " + CustomSchedulers.class.getSimpleName());
		mInstance = this;

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentLifecycle.COMPONENT_APPLICATION, ComponentLifecycle.STATE_CREATING);
		super.onCreate();
		// In the analyzer process no setup runs, and the application's state stays CREATING.
		if (LeakCanary.isInAnalyzerProcess(this)) {
			// this process is reserved for LeakCanary heap analysis
			return;
		}
		IncomingCallWakeLock.INSTANCE.turnProcessorUpToEleven(this, false);
		AppClock.start();
		// GD builds skip setup here and finish onCreate with only the wake lock and clock started.
		if(!Utils.Build.isGoodDynamicsBuild(this)) {
			afterGDIsAuthorized();
		}
		Log.d(TAG,"BriaApplication.onCreate [end]");
	}
}
