package com.lanvino.common

import android.app.Application
import com.lanvino.common.controller.ControllerObservable
import com.lanvino.common.controller.accounts.core.Accounts
import com.lanvino.common.controller.accounts.core.ILicenseChecker
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.modules.NoncriticalComponentsInitializer
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable
import com.lanvino.common.modules.android.BackgroundOrForegroundState
import com.lanvino.common.sdkwrapper.SipPhoneAndroidManager
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable
import com.lanvino.common.util.Log
import com.rendator.sdk.android.SipPhoneAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.concurrent.thread

/**
 * Brings up the controllers and the SIP stack when the app starts, on a background thread, and
 * takes the stack down when the app dies.
 *
 * Start-up goes in [STEP_COUNT] steps, counted by [controllerInitStepsObservable] (the splash
 * screen shows them as progress):
 * 1. the core controllers are made from [BriaGraph] and started;
 * 2. the SDK phone is created;
 * 3. the SIP stack manager is made and handed to the controllers, and account registration starts;
 * 4. the stack manager and the controllers are announced to the app, and the noncritical
 *    components start in the background.
 */
object ControllerAndSipStackInitializer {

    private const val TAG = "ControllerAndSipStackInit"

    /** The number of steps [controllerInitStepsObservable] counts up to. */
    const val STEP_COUNT = 4

    private val steps = BehaviorSubject.createDefault(0)

    /**
     * The number of start-up steps done so far (0 to [STEP_COUNT]); the current count first.
     */
    val controllerInitStepsObservable: Observable<Int>
        get() = steps.hide()

    /** True once every step is done, until [destroy]. */
    val isInitialized: Boolean
        get() = (steps.value ?: 0) >= STEP_COUNT

    @Volatile
    private var worker: Thread? = null

    @Volatile
    var sipStackManager: SipStackManager? = null
        private set

    @Volatile
    private var sipPhone: SipPhoneAndroid? = null

    /**
     * Accounts keep the license checker weakly; this holds it while the stack lives.
     */
    private var licenseChecker: ILicenseChecker? = null

    /**
     * Starts bringing up the controllers and the SIP stack. A call while they are up or coming up
     * does nothing.
     */
    @Synchronized
    fun initialize(application: Application) {
        if (worker?.isAlive == true || sipStackManager != null) {
            Log.d(TAG, "initialize: already initialized")
            return
        }
        worker = thread(name = "ControllerAndSipStackInitializer") {
            try {
                initializeNow(application)
            } catch (e: Exception) {
                Log.e(TAG, "Controllers or SIP stack failed to initialize", e)
            }
        }
    }

    private fun initializeNow(application: Application) {
        Log.d(TAG, "initialize [start]")

        // 1. Core controllers
        val settings = BriaGraph.settings
        val licenseController = BriaGraph.licenseController
        licenseController.onStartCtrl()
        val accounts = BriaGraph.accounts
        BriaGraph.buddyRequests.additionalInit(licenseController::checkFeature)
        val phoneCtrl = BriaGraph.phoneCtrl
        val videoController = BriaGraph.videoController
        val collaborationController = BriaGraph.collaborationController
        val ownPresenceManager = BriaGraph.ownPresenceManager
        BriaGraph.notificationsHandler
        BriaGraph.callHeads
        publishStep(1)

        // 2. SDK phone
        val phone = SipPhoneAndroidManager.create(application, settings)
        sipPhone = phone
        publishStep(2)

        // 3. SIP stack manager
        val manager = SipStackManager(application, videoController, phoneCtrl, phone, settings, accounts,
                ownPresenceManager, BriaGraph.systemServices.audioManager, BriaGraph.mediaEncryption, BriaGraph.toaster)
        sipStackManager = manager
        licenseController.onStackManagerInitialized(manager)
        videoController.onStackManagerInitialized(manager)
        collaborationController.onStackManagerInitialized(manager)
        BriaGraph.remoteSyncCallLog.onStackManagerInitialized(manager)
        BriaGraph.chatApi.stackManager = manager
        val checker = object : ILicenseChecker {
            override fun isLicensed(): Boolean = BriaGraph.licenseController.isLicensed()
        }
        licenseChecker = checker
        (accounts as Accounts).initRegistration(phone, checker,
                BackgroundOrForegroundObservable.currentState == BackgroundOrForegroundState.Background)
        publishStep(3)

        // 4. Announce, then the rest in the background
        SipStackManagerInstanceObservable.publish(manager)
        ControllerObservable.publish(this)
        NoncriticalComponentsInitializer.initialize(application, phone)
        publishStep(4)
        Log.d(TAG, "initialize [end]")
    }

    private fun publishStep(step: Int) {
        Log.d(TAG, "Step $step of $STEP_COUNT done")
        steps.onNext(step)
    }

    /**
     * Stops the SIP stack and destroys the SDK phone, after a start-up still running has ended.
     * The controllers themselves are closed by [BriaGraph.shutdown]. Calling it again does
     * nothing.
     */
    fun destroy() {
        val running = synchronized(this) { worker.also { worker = null } }
        if (running != null && running.isAlive && running !== Thread.currentThread()) {
            Log.d(TAG, "destroy: waiting for initialization to end")
            running.join()
        }
        val manager: SipStackManager?
        val phone: SipPhoneAndroid?
        synchronized(this) {
            manager = sipStackManager
            phone = sipPhone
            sipStackManager = null
            sipPhone = null
            licenseChecker = null
        }
        if (manager == null && phone == null) return
        Log.d(TAG, "destroy [start]")
        try {
            manager?.stop()
        } catch (e: Exception) {
            Log.e(TAG, "destroy: stack manager failed to stop", e)
        }
        phone?.let {
            try {
                SipPhoneAndroidManager.destroy(it)
            } catch (e: Exception) {
                Log.e(TAG, "destroy: SDK phone failed to end", e)
            }
        }
        steps.onNext(0)
        Log.d(TAG, "destroy [end]")
    }
}
