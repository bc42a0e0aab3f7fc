/*
 * Holds the app's shared components as lazily made properties of one object, wired through a small
 * delegate mechanism. Each `by singleton(provider)` property gets a GraphSingleton at object
 * setup, registered by name in declaration order, and the first read runs the provider under that
 * member's own lock. Cleanup is separate from creation: registerForShutdown collects hooks in call
 * order, and shutdown runs them newest first before resetting every registered member.
 * recordExecutionTime keeps a per-thread nesting depth, so nested creations are indented in the
 * table that logExecutionTimes prints. Reading application before initialize throws because it is
 * lateinit, and getters that are not delegated properties are neither cached nor listed in
 * createdMembers.
 */
package com.lanvino.common.modules

import android.app.Application
import android.content.ContentResolver
import android.support.v4.app.NotificationManagerCompat
import com.lanvino.common.airtimesharing.AccountBalanceModule
import com.lanvino.common.buddy.BuddyFinderByNumberOrName
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.cloudconnector.CloudServicesManager
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.XmppProxyAccounts
import com.lanvino.common.controller.analytics.generic.GenericAnalyticsController
import com.lanvino.common.controller.billing.BillingCtrl
import com.lanvino.common.controller.broadworks.BroadworksModule
import com.lanvino.common.controller.bw.BWServiceMgtController
import com.lanvino.common.controller.callhead.CallHeadController
import com.lanvino.common.controller.calllog.CallLogApiImpl
import com.lanvino.common.controller.calllog.CallReminders
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.buddy.SipBuddies
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddyNameFormatter
import com.lanvino.common.controller.contacts.genband.GenbandContactModule
import com.lanvino.common.controller.contacts.ldap.LdapModule
import com.lanvino.common.controller.contacts.local.ContactsApiImpl
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.contacts.local.favorites.FavoritesApiImpl
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventAggregator
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorListenerSide
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide
import com.lanvino.common.controller.gooddynamics.GoodController
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.DraftInstantMessages
import com.lanvino.common.controller.im.ImData
import com.lanvino.common.controller.im.ImExecutor
import com.lanvino.common.controller.im.IsComposingSource
import com.lanvino.common.controller.im.adapter.ImListAdapterMentionsHelper
import com.lanvino.common.controller.im.articles.ArticleExtractor
import com.lanvino.common.controller.im.chatroom.ChatRoomApi
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.v2.ChatModuleImpl
import com.lanvino.common.controller.license.LicenseController
import com.lanvino.common.controller.migrate.MigrateCtrl
import com.lanvino.common.controller.onboarding.OnboardingCtrl
import com.lanvino.common.controller.phone.CallBlockingHelper
import com.lanvino.common.controller.phone.IPhoneCtrlObserver
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.power.PowerCtrl
import com.lanvino.common.controller.presence.OwnPresenceManager
import com.lanvino.common.controller.presence.OwnPresenceRepository
import com.lanvino.common.controller.presence.PresenceDataProvider
import com.lanvino.common.controller.presence.PresenceStatusChangeEnabledProvider
import com.lanvino.common.controller.presence.PresenceStatuses
import com.lanvino.common.controller.presence.SipBuddyPresenceController
import com.lanvino.common.controller.provisioning.core.Provisioning
import com.lanvino.common.controller.remotedebug.RemoteDebugController
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.ssm.SsmController
import com.lanvino.common.controller.video.VideoController
import com.lanvino.common.crashlytics.ICrashlytics
import com.lanvino.common.modules.android.AndroidSoundInfo
import com.lanvino.common.modules.android.AppLifetimeReceivers
import com.lanvino.common.modules.android.IDeviceInteractivityChanged
import com.lanvino.common.modules.android.LivingActivitiesTracker
import com.lanvino.common.modules.android.ScreenOnOffReceiver
import com.lanvino.common.modules.android.SmartWatchDetector
import com.lanvino.common.modules.android.SystemServices
import com.lanvino.common.modules.android.Toaster
import com.lanvino.common.modules.store.GoodReviewDriver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.notification.NotificationsHandler
import com.lanvino.common.permission.PermissionChecker
import com.lanvino.common.sdkwrapper.MediaEncryption
import com.lanvino.common.teams.TeamsModule
import com.lanvino.common.uiframework.activities.ActivityResolver
import com.lanvino.common.uiframework.activities.Orion
import com.lanvino.common.uiframework.branding.AbstractCustomizerFactory
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.helpers.BriaShortcutManager
import com.lanvino.common.uiframework.helpers.ProximityManager
import com.lanvino.common.uiframework.helpers.UiStorage
import com.lanvino.common.uiframework.presenters.PresenterManager
import com.lanvino.common.util.BrandedStrings
import com.lanvino.common.util.DeviceFeatures
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.ScreenRecorderUI
import com.lanvino.common.util.phone.PhoneNumberUtils
import com.lanvino.common.util.phone.SingleTouchToCallHelper
import com.lanvino.common.util.rx.AccountRegistrationStateTracker
import com.lanvino.common.util.rx.RxSettings
import com.lanvino.common.xmpp.XmppRosterEventAggregator
import com.lanvino.common.xmpp.XmppVCardEventAggregator
import com.lanvino.voip.service.BriaVoipService
import com.lanvino.voip.ui.call.CallActivity
import com.lanvino.voip.ui.login.LoginActivity
import com.lanvino.voip.ui.main.MainActivity
import com.lanvino.voip.ui.shared.SplashActivity
import com.lanvino.voip.ui.shared.mdm.GoodAuthActivity
import com.lanvino.voip.ui.wizard.WizardActivity
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The app's object graph: every shared component (settings, accounts, controllers, Android
 * helpers...) is a member here, made on first use by its provider in this package, kept for the
 * life of the graph, and closed by [shutdown] through the hook its provider registered with
 * [registerForShutdown].
 *
 * Kotlin reads members as properties (`BriaGraph.settings`), Java through `BriaGraph.INSTANCE`
 * (`BriaGraph.INSTANCE.getSettings()`). Some Kotlin callers use the getter form as well
 * (`BriaGraph.getSettings()`), so the members they read that way also have a Kotlin function of
 * that name, hidden from Java.
 */
object BriaGraph {

    /**
     * Log tag for the initialize, shutdown and creation-time messages.
     */
    private const val TAG = "BriaGraph"

    // ---------------------------------------------------------------------------------------
    // Graph machinery (declared first: the members below register with it while the object is
    // being set up)

    /** Every member made through [singleton], by member name, in declaration order. */
    private val singletons = LinkedHashMap<String, GraphSingleton<*>>()

    /** Shutdown hooks in registration order; [shutdown] runs them last first. */
    private val shutdownCallbacks = ArrayList<() -> Unit>()

    /** Creation times recorded by [recordExecutionTime], in order of completion. */
    private val executionTimes = ArrayList<Pair<String, Long>>()

    /**
     * Nesting depth of recordExecutionTime on the current thread. It is null until the thread's
     * first call and is read as 0 then. Because it is per thread, members built at the same time
     * on other threads don't indent each other's entries.
     */
    private val executionDepth = ThreadLocal<Int>()

    /**
     * What a member's initializer hands to [recordExecutionTime]: the value (which may be null)
     * and the member's name, under which the time is recorded.
     */
    internal class NamedValue(val name: String, val value: Any?)

    /**
     * A member made once, on first read, by [provider], timed through [SingletonInitializer].
     * Thread-safe; a member whose provider reads the member itself fails instead of recursing.
     */
    internal class GraphSingleton<T>(val name: String, private val provider: () -> T) : ReadOnlyProperty<Any?, T> {
        // Volatile so the unlocked fast-path read in getValue sees a holder fully published by the
        // thread that made it. The value is wrapped in NamedValue so that a provider returning
        // null still counts as made and is not run again.
        @Volatile
        private var holder: NamedValue? = null
        // The thread now running provider; it is set and cleared only while holding this object's
        // lock. JVM locks are reentrant, so without this field a provider that reads its own
        // member would re-enter getValue and recurse until the stack overflows.
        private var creatingThread: Thread? = null

        // Reads the volatile holder without locking, so a member being made on another thread
        // reports false until its provider finishes.
        val isCreated: Boolean
            get() = holder != null

        // The casts are unchecked because holder stores Any?, and they hold because only this
        // instance's provider, which returns T, fills it.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // Fast path: once the member is made, reads skip the lock entirely.
            holder?.let { return it.value as T }
            // Second check under the lock: a thread that waited here while another thread made the
            // member returns that result instead of running provider again.
            synchronized(this) {
                holder?.let { return it.value as T }
                // While creatingThread is set, only that same thread can reach this line, because
                // other threads block on the lock. The check then throws IllegalStateException
                // naming the member, as for a provider that reads its own member.
                check(creatingThread !== Thread.currentThread()) {
                    "BriaGraph.$name depends on itself"
                }
                creatingThread = Thread.currentThread()
                // creatingThread is set before the try, so a recursive read from inside provider
                // meets the check above.
                try {
                    // The result is cast back to NamedValue, so SingletonInitializer's call must
                    // return the NamedValue its block built. If this line throws, holder stays
                    // null and the next read runs provider again.
                    val created = SingletonInitializer { NamedValue(name, provider()) }() as NamedValue
                    // Set only after creation succeeded, so readers on the fast path never see a
                    // member that failed.
                    holder = created
                    return created.value as T
                } finally {
                    // Cleared even on failure, so a later read on this thread is not mistaken for
                    // recursion.
                    creatingThread = null
                }
            }
        }

        // Forgets the value so the next read runs provider again. The old instance is not closed
        // here; only a hook registered with registerForShutdown closes it.
        fun reset() {
            // Taking the lock makes reset wait for a creation in progress on another thread, then
            // clear its result.
            synchronized(this) { holder = null }
        }
    }

    /**
     * Kotlin calls provideDelegate once for each `by singleton(...)` property while the object is
     * being initialized, which is how each member learns its own property name.
     */
    internal class SingletonDelegateProvider<T>(private val provider: () -> T) {
        /**
         * property.name is the Kotlin name, such as "settings", and it is the key that isCreated
         * looks up.
         */
        operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): GraphSingleton<T> {
            // One delegate per property, so each member has its own lock, creation thread and
            // holder.
            val singleton = GraphSingleton(property.name, provider)
            // Property initializers run in declaration order, so singletons must already exist
            // when this runs during setup, or this line would fail. The LinkedHashMap keeps that
            // order for createdMembers.
            synchronized(singletons) { singletons[property.name] = singleton }
            return singleton
        }
    }

    /**
     * Returns a delegate provider rather than the delegate itself, so the member's name can be
     * taken from the property when provideDelegate runs.
     */
    private fun <T> singleton(provider: () -> T) = SingletonDelegateProvider(provider)

    // ---------------------------------------------------------------------------------------
    // Life of the graph

    /**
     * The application; set by [initialize], before any member is read. Java reads it as the
     * static field `BriaGraph.application` (null before [initialize]), so its setter is public.
     */
    lateinit var application: Application

    /**
     * Sets the application the members are made from, and gives [ModuleClassFinder] the app's
     * activity and service classes.
     */
    fun initialize(application: Application) {
        Log.d(TAG, "initialize")
        // Calling initialize again replaces the application but leaves members already made as
        // they are; only shutdown clears them.
        this.application = application
        // Hands the app module's splash, main, call, login, wizard and Good auth activity classes
        // and its service class to ModuleClassFinder.init.
        ModuleClassFinder.init(ModuleClassFinder(
                splashActivityClass = SplashActivity::class.java,
                mainActivityClass = MainActivity::class.java,
                callActivityClass = CallActivity::class.java,
                loginActivityClass = LoginActivity::class.java,
                wizardActivityClass = WizardActivity::class.java,
                goodAuthActivityClass = GoodAuthActivity::class.java,
                serviceClass = BriaVoipService::class.java))
    }

    /** True once [initialize] has run. */
    val isInitialized: Boolean
        get() = this::application.isInitialized

    /**
     * Has [closer] called with [obj] when the graph shuts down, and returns [obj].
     * Hooks run in reverse order of registration: a component is closed before the components it
     * was made from.
     */
    fun <T : Any> registerForShutdown(obj: T, closer: (T) -> Any?): T {
        // Locked because members being made on different threads can register hooks at the same
        // time.
        synchronized(shutdownCallbacks) {
            // ShutdownNoArgCallback is stored as a () -> Unit holding obj and closer, so shutdown
            // can run every hook the same way whatever T is.
            shutdownCallbacks.add(ShutdownNoArgCallback(obj, closer))
        }
        // Returning obj lets a provider wrap its result in this call and return it in one
        // expression.
        return obj
    }

    /**
     * [registerForShutdown] for use inside `with(BriaGraph) { ... }`.
     */
    @JvmName("registerReceiverForShutdown")
    fun <T : Any> T.registerForShutdown(closer: (T) -> Any?): T = registerForShutdown(this, closer)

    /**
     * Closes every registered component, last registered first, then forgets all members: a member
     * read afterwards is made anew. A hook that throws is logged and the others still run.
     */
    fun shutdown() {
        Log.d(TAG, "shutdown [start]")
        // The hooks are copied and the list cleared under the lock, then run outside it. A hook
        // that registers a new hook adds to the emptied list, which is kept for the next shutdown,
        // instead of changing the list being iterated.
        val callbacks = synchronized(shutdownCallbacks) {
            val copy = ArrayList(shutdownCallbacks)
            shutdownCallbacks.clear()
            copy
        }
        // Reverse order: when A's hook was registered before B's, B's hook runs first.
        for (callback in callbacks.asReversed()) {
            // Only Exception is caught, so an Error from a hook ends shutdown here, leaving later
            // hooks unrun and members not reset.
            try {
                callback()
            } catch (e: Exception) {
                Log.e(TAG, "shutdown: a component failed to close", e)
            }
        }
        // Snapshot under the registry lock, so that lock is not held while each reset waits on its
        // member's own lock.
        val members = synchronized(singletons) { ArrayList(singletons.values) }
        // Members are reset only after every hook has run, so a hook can still read members. A
        // member first read during a hook is made then, and any hook it registers lands in the
        // emptied list.
        members.forEach { it.reset() }
        // Times are cleared so that the next run's table starts empty.
        synchronized(executionTimes) { executionTimes.clear() }
        // The count includes hooks that threw.
        Log.d(TAG, "shutdown [end], closed ${callbacks.size} components")
    }

    /**
     * True when the member called [memberName] has been made and not reset since.
     */
    fun isCreated(memberName: String): Boolean =
            synchronized(singletons) { singletons[memberName] }?.isCreated == true

    /**
     * The names of the members made so far, in declaration order.
     */
    val createdMembers: List<String>
        get() = synchronized(singletons) { singletons.values.filter { it.isCreated }.map { it.name } }

    /**
     * The number of shutdown hooks registered and not yet run.
     */
    val registeredForShutdownCount: Int
        get() = synchronized(shutdownCallbacks) { shutdownCallbacks.size }

    /**
     * Runs [block], records how long it took (under the member's name for a member's
     * initializer, else under the result's class name) and returns its result. Times of nested
     * members are included in the time of the member that needed them.
     */
    fun <T> recordExecutionTime(block: () -> T): T {
        // The ThreadLocal starts null on each thread; treating that as 0 gives top-level calls no
        // indent.
        val depth = executionDepth.get() ?: 0
        // Raised before block runs, so members that block makes on this thread are recorded one
        // level deeper.
        executionDepth.set(depth + 1)
        // nanoTime is monotonic, so the elapsed time is not thrown off by changes to the wall
        // clock.
        val start = System.nanoTime()
        val result: T
        try {
            result = block()
        } finally {
            // Restored in finally so that a throwing block does not leave this thread indented. A
            // throw also skips the recording below, so a failed creation gets no entry.
            executionDepth.set(depth)
        }
        // Integer division truncates, so 2_999_999 ns is recorded as 2 ms and anything under
        // 1_000_000 ns as 0.
        val millis = (System.nanoTime() - start) / 1_000_000
        // A NamedValue gives the member's name, any other result its class's simple name, and a
        // null result the text "null".
        val name = (result as? NamedValue)?.name ?: (result?.let { it::class.java.simpleName } ?: "null")
        // Entries are added on completion, so a nested member's line comes before its parent's. If
        // member X first reads member Y, the list gets ("  Y", tY) and then ("X", tX), with tX
        // including tY.
        synchronized(executionTimes) { executionTimes.add("  ".repeat(depth) + name to millis) }
        return result
    }

    /**
     * The creation times recorded so far: (name, milliseconds), nested members indented.
     */
    val recordedExecutionTimes: List<Pair<String, Long>>
        get() = synchronized(executionTimes) { ArrayList(executionTimes) }

    /**
     * Writes the recorded creation times to the log as a table with a bar per member.
     */
    fun logExecutionTimes() {
        // Works on a copy, so logging does not hold the lock.
        val times = recordedExecutionTimes
        // Returning early on an empty list also keeps maxOf from throwing.
        if (times.isEmpty()) return
        val longest = times.maxOf { it.second }.coerceAtLeast(1)
        // Scale handed to BriaGraphLogBar: 60 divided by the longest time when that time exceeds
        // 60 ms, so 240 ms gives 0.25. At 60 ms or less the scale is 1.0.
        val bar = BriaGraphLogBar(if (longest > 60) 60.0 / longest else 1.0)
        Log.d(TAG, "Component creation times (ms):")
        for ((name, millis) in times) {
            // Each line holds the padded name, the padded milliseconds and the bar for that time.
            Log.d(TAG, BriaGraphLogNamePadder(name) + BriaGraphLogValuePadder(millis.toString()) + bar(millis))
        }
    }

    // ---------------------------------------------------------------------------------------
    // Two small components that show how shutdown is ordered: B is made from A, so A is
    // registered first and closed last.

    private val shutdownSequence = AtomicInteger()

    /** A component with nothing to depend on. */
    class A {
        /** 0 while alive; afterwards its place in the order of shutdown, starting at 1. */
        @Volatile
        var shutdownOrder = 0
            // Set only by shutdown, from the counter shared with BDependsOnA, so the two orders
            // can be compared.
            private set

        // incrementAndGet starts at 1, so a nonzero value means shutdown ran.
        val isShutDown: Boolean
            get() = shutdownOrder != 0

        fun shutdown() {
            // shutdownSequence is not reset, not even by BriaGraph.shutdown, so numbers keep
            // rising across cycles: the first cycle gives 1 and 2, a second one 3 and 4.
            shutdownOrder = shutdownSequence.incrementAndGet()
        }
    }

    /** A component made from [A]; A must still be alive when B shuts down. */
    class BDependsOnA(val a: A) {
        /**
         * Drawn from the same counter as A's, so comparing the two values shows which one shut
         * down first.
         */
        @Volatile
        var shutdownOrder = 0
            private set

        /** Whether [a] was still alive when this shut down. */
        @Volatile
        var aWasAliveAtShutdown = false
            private set

        /**
         * Same test as A.isShutDown.
         */
        val isShutDown: Boolean
            get() = shutdownOrder != 0

        fun shutdown() {
            // Read before taking a number. With hooks run newest first, a B registered after its A
            // shuts down first, so this is true and B gets 1, A gets 2. The opposite registration
            // order would make it false.
            aWasAliveAtShutdown = !a.isShutDown
            shutdownOrder = shutdownSequence.incrementAndGet()
        }
    }

    /**
     * The order of shutdown hooks follows the order in which the providers call
     * registerForShutdown, not the order of these declarations.
     */
    val a: A by singleton(ShutdownComponentProvider)

    /**
     * Reading this member runs its provider; if that provider reads a, then a is made inside it
     * and recorded one level deeper in the creation times.
     */
    val bDependsOnA: BDependsOnA by singleton(BDependsOnAProvider)

    // ---------------------------------------------------------------------------------------
    // Android

    val contentResolver: ContentResolver by singleton(BriaGraphContentResolver)
    /**
     * Members here and in the sections below are registered in declaration order at setup, but
     * each is made only on first read, in whatever order callers and providers read them.
     */
    val systemServices: SystemServices by singleton(SystemServicesProvider)
    val toaster: Toaster by singleton(ToasterProvider)
    val notificationManager: NotificationManagerCompat by singleton(NotificationManagerProvider)
    val livingActivitiesTracker: LivingActivitiesTracker by singleton(LivingActivitiesTrackerProvider)
    val screenOnOffReceiver: ScreenOnOffReceiver by singleton(ScreenOnOffReceiverProvider)
    val deviceInteractivityObservable: IObservable<IDeviceInteractivityChanged> by singleton(BriaGraphDeviceInteractivityObservable)
    val appLifetimeReceivers: AppLifetimeReceivers by singleton(AppLifetimeReceiversProvider)
    val smartWatchDetector: SmartWatchDetector by singleton(SmartWatchDetectorProvider)
    val androidSoundInfo: AndroidSoundInfo by singleton(AndroidSoundInfoProvider)
    val deviceFeatures: DeviceFeatures by singleton(BriaGraphDeviceFeatures)
    val permissionChecker: PermissionChecker by singleton(PermissionCheckerProvider)
    val crashlytics: ICrashlytics by singleton(BriaGraphCrashlytics)
    /**
     * A compiled Pattern is immutable and can be shared between threads, so one instance serves
     * every caller.
     */
    val cpcCallingSchemesPattern: Pattern by singleton(BriaGraphCpcCallingSchemesPattern)

    // ---------------------------------------------------------------------------------------
    // Settings, branding, provisioning

    val settings: Settings by singleton(SettingsProvider)
    val rxSettings: RxSettings by singleton(RxSettingsProvider)
    val guiVisibilityStore: GuiVisibilityStore by singleton(BriaGraphGuiVisibilityStore)
    val brandedStrings: BrandedStrings by singleton(BrandedStringsProvider)
    val coloring: Coloring by singleton(ColoringProvider)
    val abstractCustomizerFactory: AbstractCustomizerFactory by singleton(AbstractCustomizerFactoryProvider)
    /**
     * Names ending in Factory or Provider are used the same way: each is passed as the () -> T
     * function that singleton stores.
     */
    val provisioning: Provisioning by singleton(ProvisioningFactory)
    val onboardingCtrl: OnboardingCtrl by singleton(OnboardingCtrlProvider)
    val migrateCtrl: MigrateCtrl by singleton(MigrateCtrlProvider)
    val licenseController: LicenseController by singleton(LicenseControllerProvider)
    val billingCtrl: BillingCtrl by singleton(BillingCtrlProvider)
    val powerCtrl: PowerCtrl by singleton(PowerCtrlFactory)
    val goodController: GoodController by singleton(BriaGraphGoodController)
    val goodReviewDriver: GoodReviewDriver by singleton(BriaGraphGoodReviewDriver)
    val genericAnalyticsController: GenericAnalyticsController by singleton(BriaGraphGenericAnalyticsController)
    val remoteDebugController: RemoteDebugController by singleton(RemoteDebugControllerFactory)

    // ---------------------------------------------------------------------------------------
    // Accounts and network

    val accounts: IAccounts by singleton(AccountsProvider)
    val accountRegistrationStateTracker: AccountRegistrationStateTracker by singleton(AccountRegistrationStateTrackerProvider)
    /**
     * Nullable: a null from the provider is cached like any other value, so isCreated reports true
     * and the provider is not asked again until shutdown resets the member.
     */
    val accountBalanceModule: AccountBalanceModule? by singleton(AccountBalanceModuleProvider)
    val networkModule: NetworkModule by singleton(NetworkModuleProvider)
    val cloudServicesManager: CloudServicesManager by singleton(CloudServicesManagerProvider)
    val xmppProxyAccounts: XmppProxyAccounts by singleton(BriaGraphXmppProxyAccounts)
    val mediaEncryption: MediaEncryption by singleton(MediaEncryptionProvider)
    val ssmController: SsmController by singleton(SsmControllerProvider)

    // ---------------------------------------------------------------------------------------
    // Calls

    val phoneCtrl: PhoneController by singleton(PhoneCtrlFactory)
    val phoneCtrlObservable: IObservable<IPhoneCtrlObserver> by singleton(PhoneCtrlObservableGetter)
    val phoneNumberUtils: PhoneNumberUtils by singleton(PhoneNumberUtilsFactory)
    val videoController: VideoController by singleton(BriaGraphVideoController)
    val collaborationController: CollaborationController by singleton(CollaborationControllerProvider)
    val callHeads: CallHeadController by singleton(CallHeadsProvider)
    val callBlockerHelper: CallBlockingHelper by singleton(CallBlockerHelperProvider)
    val callLogApi: CallLogApiImpl by singleton(CallLogApiProvider)
    val callReminders: CallReminders by singleton(CallRemindersProvider)
    val remoteSyncCallLog: RemoteSyncCallLogModule by singleton(RemoteSyncCallLogFactory)
    val singleTouchToCallHelper: SingleTouchToCallHelper by singleton(SingleTouchToCallHelperProvider)
    val proximityManager: ProximityManager by singleton(ProximityManagerFactory)
    val broadWorksModule: BroadworksModule by singleton(BroadworksModuleProvider)
    val bwServiceMgtController: BWServiceMgtController by singleton(BwServiceMgtControllerProvider)
    val teams: TeamsModule by singleton(TeamsProvider)

    // ---------------------------------------------------------------------------------------
    // Contacts, buddies, presence

    val contactsDB: ContactsDB by singleton(ContactsDbProvider)
    val contactsApi: ContactsApiImpl by singleton(ContactsApiProvider)
    val favoritesApi: FavoritesApiImpl by singleton(BriaGraphFavoritesApi)
    /**
     * Nullable like accountBalanceModule, and a null is cached the same way.
     */
    val ldapModule: LdapModule? by singleton(LdapModuleProvider)
    val genbandContactModule: GenbandContactModule? by singleton(BriaGraphGenbandContactModule)
    val buddies: Buddies by singleton(BuddiesProvider)
    val sipBuddies: SipBuddies by singleton(SipBuddiesProvider)
    val sipBuddyAccounts: SipBuddyAccounts by singleton(SipBuddyAccountsProvider)
    val sipBuddyPresenceController: SipBuddyPresenceController by singleton(SipBuddyPresenceControllerProvider)
    val xmppBuddies: XmppBuddies by singleton(BriaGraphXmppBuddies)
    val xmppBuddyNameFormatter: XmppBuddyNameFormatter by singleton(BriaGraphXmppBuddyNameFormatter)
    val xmppRosterEventAggregator: XmppRosterEventAggregator by singleton(BriaGraphXmppRosterEventAggregator)
    val xmppVCardEventAggregator: XmppVCardEventAggregator by singleton(BriaGraphXmppVCardEventAggregator)
    val buddyRequests: BuddyRequests by singleton(BuddyRequestsProvider)
    val buddyFinderByNumberOrName: BuddyFinderByNumberOrName by singleton(BuddyFinderByNumberOrNameProvider)
    val ownPresenceRepository: OwnPresenceRepository by singleton(OwnPresenceRepositoryProvider)
    val ownPresenceManager: OwnPresenceManager by singleton(OwnPresenceManagerProvider)
    val presenceStatuses: PresenceStatuses by singleton(PresenceStatusesFactory)
    val presenceDataProvider: PresenceDataProvider by singleton(PresenceDataProviderFactory)
    /**
     * buddyComparator, which follows, is a plain getter: each read builds a new BuddyComparator
     * from the current sort setting and makes settings first if needed, so a changed setting
     * applies from the next read.
     */
    val presenceStatusChangeEnabledProvider: PresenceStatusChangeEnabledProvider by singleton(PresenceStatusChangeEnabledProviderFactory)

    /**
     * Sorts buddies in the order the contact sort setting asks for at the moment of reading.
     */
    val buddyComparator: BuddyComparator
        get() = BuddyComparator(ContactsSortBy.fromRawIntValue(settings.getInt(ESetting.ContactSortOrder)))

    // ---------------------------------------------------------------------------------------
    // Chat

    val imExecutorService: ImExecutor by singleton(ImExecutorServiceProvider)
    val imData: ImData by singleton(ImDataProvider)
    val isComposingSource: IsComposingSource by singleton(IsComposingSourceProvider)
    val chatApi: ChatApi by singleton(ChatApiProvider)
    val chatModule: ChatModuleImpl by singleton(ChatModuleProvider)
    val draftInstantMessages: DraftInstantMessages by singleton(BriaGraphDraftInstantMessages)
    val imListAdapterMentionsHelper: ImListAdapterMentionsHelper by singleton(ImListAdapterMentionsHelperProvider)
    val articleExtractor: ArticleExtractor by singleton(ArticleExtractorProvider)
    /**
     * CHAT_REPO and chatRoomApi, which follow, are not graph members: each read calls
     * ChatRepoProvider or ChatRoomApiProvider again, and neither name ever appears in
     * createdMembers or isCreated.
     */
    val remoteSyncMessages: RemoteSyncMessagesModule by singleton(RemoteSyncMessagesProvider)

    /** The chat repository held by [imData]. */
    val CHAT_REPO: ChatRepo
        get() = ChatRepoProvider()

    /** The chat room API held by [chatApi]. */
    val chatRoomApi: ChatRoomApi
        get() = ChatRoomApiProvider()

    // ---------------------------------------------------------------------------------------
    // Events between controllers and screens

    private val coordinatedEventAggregator: CoordinatedEventAggregator by singleton(BriaGraphCoordinatedEventAggregator)

    /** The side controllers send coordinated events to. */
    val coordinatedEventAggregatorPublishSide: ICoordinatedEventAggregatorPublishSide
        get() = coordinatedEventAggregator

    /** The side the coordinating screen listens on. */
    val coordinatedEventAggregatorListenerSide: ICoordinatedEventAggregatorListenerSide
        get() = coordinatedEventAggregator

    // ---------------------------------------------------------------------------------------
    // UI

    val uiStorage: UiStorage by singleton(UiStorageProvider)
    /**
     * Reading a UI member also makes, on the reading thread, any members its provider reads. While
     * each of them is being made, its lock blocks other readers of that member.
     */
    val presenterManager: PresenterManager by singleton(PresenterManagerFactory)
    val orion: Orion by singleton(OrionProvider)
    val activityResolver: ActivityResolver by singleton(ActivityResolverProvider)
    val notificationsHandler: NotificationsHandler by singleton(NotificationsHandlerProvider)
    val shortcutManager: BriaShortcutManager by singleton(ShortcutManagerProvider)
    val screenRecorderUI: ScreenRecorderUI by singleton(ScreenRecorderUIProvider)

    // ---------------------------------------------------------------------------------------
    // Getter-style access for Kotlin callers that write BriaGraph.getX(); Java uses the
    // property getters of the same names.

    @JvmSynthetic @JvmName("kGetApplication") fun getApplication(): Application = application
    @JvmSynthetic @JvmName("kGetSettings") fun getSettings(): Settings = settings
    @JvmSynthetic @JvmName("kGetAccounts") fun getAccounts(): IAccounts = accounts
    @JvmSynthetic @JvmName("kGetPermissionChecker") fun getPermissionChecker(): PermissionChecker = permissionChecker
    @JvmSynthetic @JvmName("kGetColoring") fun getColoring(): Coloring = coloring
    @JvmSynthetic @JvmName("kGetProvisioning") fun getProvisioning(): Provisioning = provisioning
    @JvmSynthetic @JvmName("kGetMigrateCtrl") fun getMigrateCtrl(): MigrateCtrl = migrateCtrl
    @JvmSynthetic @JvmName("kGetLicenseController") fun getLicenseController(): LicenseController = licenseController
    @JvmSynthetic @JvmName("kGetBillingCtrl") fun getBillingCtrl(): BillingCtrl = billingCtrl
    @JvmSynthetic @JvmName("kGetCrashlytics") fun getCrashlytics(): ICrashlytics = crashlytics
    @JvmSynthetic @JvmName("kGetNetworkModule") fun getNetworkModule(): NetworkModule = networkModule
    @JvmSynthetic @JvmName("kGetPhoneCtrl") fun getPhoneCtrl(): PhoneController = phoneCtrl
    @JvmSynthetic @JvmName("kGetVideoController") fun getVideoController(): VideoController = videoController
    @JvmSynthetic @JvmName("kGetCollaborationController") fun getCollaborationController(): CollaborationController = collaborationController
    @JvmSynthetic @JvmName("kGetCallBlockerHelper") fun getCallBlockerHelper(): CallBlockingHelper = callBlockerHelper
    @JvmSynthetic @JvmName("kGetCallLogApi") fun getCallLogApi(): CallLogApiImpl = callLogApi
    @JvmSynthetic @JvmName("kGetSingleTouchToCallHelper") fun getSingleTouchToCallHelper(): SingleTouchToCallHelper = singleTouchToCallHelper
    @JvmSynthetic @JvmName("kGetBroadWorksModule") fun getBroadWorksModule(): BroadworksModule = broadWorksModule
    @JvmSynthetic @JvmName("kGetBwServiceMgtController") fun getBwServiceMgtController(): BWServiceMgtController = bwServiceMgtController
    @JvmSynthetic @JvmName("kGetTeams") fun getTeams(): TeamsModule = teams
    @JvmSynthetic @JvmName("kGetContactsDB") fun getContactsDB(): ContactsDB = contactsDB
    @JvmSynthetic @JvmName("kGetContactsApi") fun getContactsApi(): ContactsApiImpl = contactsApi
    /**
     * Passes through the cached null when the member's provider gave null.
     */
    @JvmSynthetic @JvmName("kGetLdapModule") fun getLdapModule(): LdapModule? = ldapModule
    @JvmSynthetic @JvmName("kGetGenbandContactModule") fun getGenbandContactModule(): GenbandContactModule? = genbandContactModule
    @JvmSynthetic @JvmName("kGetBuddies") fun getBuddies(): Buddies = buddies
    @JvmSynthetic @JvmName("kGetSipBuddies") fun getSipBuddies(): SipBuddies = sipBuddies
    @JvmSynthetic @JvmName("kGetXmppBuddies") fun getXmppBuddies(): XmppBuddies = xmppBuddies
    @JvmSynthetic @JvmName("kGetXmppBuddyNameFormatter") fun getXmppBuddyNameFormatter(): XmppBuddyNameFormatter = xmppBuddyNameFormatter
    @JvmSynthetic @JvmName("kGetBuddyRequests") fun getBuddyRequests(): BuddyRequests = buddyRequests
    @JvmSynthetic @JvmName("kGetOwnPresenceManager") fun getOwnPresenceManager(): OwnPresenceManager = ownPresenceManager
    @JvmSynthetic @JvmName("kGetImData") fun getImData(): ImData = imData
    @JvmSynthetic @JvmName("kGetChatApi") fun getChatApi(): ChatApi = chatApi
    @JvmSynthetic @JvmName("kGetChatModule") fun getChatModule(): ChatModuleImpl = chatModule
    @JvmSynthetic @JvmName("kGetDraftInstantMessages") fun getDraftInstantMessages(): DraftInstantMessages = draftInstantMessages
    @JvmSynthetic @JvmName("kGetImListAdapterMentionsHelper") fun getImListAdapterMentionsHelper(): ImListAdapterMentionsHelper = imListAdapterMentionsHelper
    /**
     * Both event sides return the single coordinatedEventAggregator member, so what controllers
     * publish reaches the listeners on that same object.
     */
    @JvmSynthetic @JvmName("kGetCoordinatedEventAggregatorPublishSide") fun getCoordinatedEventAggregatorPublishSide(): ICoordinatedEventAggregatorPublishSide = coordinatedEventAggregatorPublishSide
    @JvmSynthetic @JvmName("kGetCoordinatedEventAggregatorListenerSide") fun getCoordinatedEventAggregatorListenerSide(): ICoordinatedEventAggregatorListenerSide = coordinatedEventAggregatorListenerSide
}
