/*
 * Manages one cloud connector from the SDK for the lifetime of the object: it is created and given
 * its event handlers at construction, and it is destroyed in destroy(). A connect attempt uses the
 * saved cloud credentials, or first creates random ones with AddUser and waits up to 5 seconds for
 * the response. It then sets the connection settings, requests the XMPP agent and push
 * notification services, and connects. Status events update cloudServiceStatus. On Connected it
 * fetches one SipPhone per listed service and registers a push device once, and the endpoint id
 * arrives later in a separate event. Observers are held weakly in two lists: active ones start
 * connects, including reconnects when the network returns, while passive ones only receive
 * notifications.
 */
package com.lanvino.common.controller.accounts.core.cloudconnector

import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.dumpToString
import com.rendator.sdk.CpCloudConnectorApi
import com.rendator.sdk.CpXmppAgentApi
import com.rendator.sdk.SipPhone
import com.rendator.sdk.XmppPushNotificationApi
import com.rendator.sdk.android.SipPhoneAndroid
import com.rendator.sdk.handler.CloudConnectorHandler
import com.rendator.sdk.handler.PushNotificationHandler
import com.rendator.sdk.pb.CloudConnector
import com.rendator.sdk.pb.PushNotification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Connects to the cloud services (XMPP agent and push notifications) through the cloud connector,
 * creating cloud credentials when none are saved. Observers are notified about the connection state.
 */
class CloudServicesManager(
        internal val mSettings: ISettings<ESetting>,
        private val mSipPhoneAndroid: SipPhoneAndroid,
        networkModule: NetworkModule) {

    /**
     * Set on the first Connected event whose service list contains the push service, and kept
     * across later reconnects. It is cleared only by destroy(), after end().
     */
    var cloudPushPhone: SipPhone? = null
        private set
    /**
     * Set the same way as cloudPushPhone for the XMPP agent service; xmppAgentManager dereferences
     * it with !!, so it must not be read before onConnected.
     */
    var cloudXmppPhone: SipPhone? = null
        private set
    /**
     * Holds the pending AddUser wait; it is disposed before each new attempt and in destroy(), so
     * at most one wait is live.
     */
    private var mAddUserDisposable: Disposable? = null

    /**
     * Taken from the latest Connected event and not cleared by the code shown.
     */
    var pushNotificationAuthToken: PushNotification.AuthToken? = null
        get() = field
        private set

    /**
     * Each service id is read once from the main SipPhoneAndroid and reused for RequestService,
     * DisconnectService and matching the service descriptions of Connected events.
     */
    private val xmppAgentServiceId by lazy { CpXmppAgentApi.get(mSipPhoneAndroid).GetServiceId() }
    private val pushNotificationServiceId by lazy { XmppPushNotificationApi.get(mSipPhoneAndroid).GetServiceId() }
    private val cloudConnectorApi by lazy { CpCloudConnectorApi.get(mSipPhoneAndroid) }
    /**
     * Bridges the handler callback into the Single built in addUser(); a PublishSubject does not
     * replay, so a response reaches only subscribers present when it is emitted.
     */
    private val cloudConnectorOnAddUserResponseSubject = PublishSubject.create<CloudConnector.OnAddUserResponse>()
    /**
     * Active observers start connects and trigger reconnects when the network returns; detaching
     * the last one disconnects the services.
     */
    private val activeObservers = CopyOnWriteArrayList<WeakReference<ICloudServicesObserver>>()
    /**
     * Passive observers only receive notifications and never start or keep a connection.
     */
    private val passiveObservers = CopyOnWriteArrayList<WeakReference<ICloudServicesObserver>>()
    /**
     * -1 means no push device exists. CreateDevice sets it on a Connected event, and a
     * registration failure resets it so the next Connected event creates and registers a device
     * again.
     */
    private var mEndpointHandle :Long = -1L
    /**
     * Filled by a successful push registration; it stays empty until then.
     */
    var endpointId: String? = ""
        get() = field
        private set
    /**
     * Written by every status event and set to Connecting by connectToServices(), which uses it as
     * a guard so repeated calls while connecting or connected do nothing.
     */
    private var cloudServiceStatus: CloudConnector.ServiceConnectionStatus = CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Disconnected

    interface ICloudServicesObserver {
        fun onConnected()
        fun onConnectionFailure()
        fun endpointIdArrived()
    }

    /**
     * Only forwards AddUser responses into the subject; status changes are handled by
     * cloudConnectorHandler.
     */
    private val cloudConnectorSubjectsHandler = object: CloudConnectorHandler {
        override fun onAddUserResponse(client: CpCloudConnectorApi, evt: CloudConnector.OnAddUserResponse) {
            cloudConnectorOnAddUserResponseSubject.onNext(evt)
        }

        override fun onServiceConnectionStatusChanged(client: CpCloudConnectorApi, evt: CloudConnector.OnServiceConnectionStatusChanged) { }
    }

    /**
     * Attached with a weak observer, so this field's strong reference keeps it alive exactly as
     * long as the manager.
     */
    private val networkObserver = object : INetworkObserver {
        override fun onNetworkConnected(conType: INetworkObserver.ENetworkType, cellType: INetworkObserver.EMobileType) {
            // Only active observers trigger a reconnect. References whose observer was collected
            // do not count.
            if(activeObservers.any { it.get() != null }) {
                obtainCredentialsAndConnectToCloudServices()
            }
        }

        // Losing the network is left to the connector's own status events.
        override fun onNetworkDisconnected() {
        }
    }

    private val cloudConnectorHandler = object : CloudConnectorHandler.CloudConnectorHandlerAdapter() {
        override fun onServiceConnectionStatusChanged(cpCloudConnectorApi: CpCloudConnectorApi, evt: CloudConnector.OnServiceConnectionStatusChanged) {
            Log.d(TAG, "onServiceConnectionStatusChanged: " + dumpToString(evt))
            // The status is stored before anything else, so isConnected and the
            // connectToServices() guard already see it while observers are notified below.
            val connectionStatus = evt.serviceConnectionStatusEvent.connectionStatus
            cloudServiceStatus = connectionStatus

            AccountsLog.d(TAG, "evt Status = $connectionStatus")
            when (connectionStatus) {
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Connected -> {
                    pushNotificationAuthToken = evt.serviceConnectionStatusEvent.authToken

                    //Obtain a SipPhone for each service:
                    //Get a list of service descriptions
                    val ids = evt.serviceConnectionStatusEvent.serviceDescriptions.map { service -> service.service }
                    //Find our xmppAgentServiceId
                    if (ids.contains(xmppAgentServiceId)) {
                        // The phone is fetched only once; later Connected events reuse the
                        // existing one.
                        if (cloudXmppPhone == null) {
                            //Retrieve SipPhone for the added service
                            cloudXmppPhone = cloudConnectorApi.GetPhoneForService(cloudConnectorHandle!!, regionCode, xmppAgentServiceId)
                            if (cloudXmppPhone == null)
                                CrashInDebug.with(TAG, "Unable to retrieve phone for service - $xmppAgentServiceId")
                        }
                    }
                    // Built from the same descriptions as ids above, so the push service check
                    // sees the same list.
                    val idsPush = evt.serviceConnectionStatusEvent.serviceDescriptions.map { service -> service.service }
                    //Find our pushNotificationServiceId
                    if (idsPush.contains(pushNotificationServiceId)) {
                        if (cloudPushPhone == null) {
                            //Retrieve SipPhone for the added service
                            cloudPushPhone = cloudConnectorApi.GetPhoneForService(cloudConnectorHandle!!, regionCode, pushNotificationServiceId)

                            if (cloudPushPhone == null)
                                CrashInDebug.with(TAG, "Unable to retrieve phone for service - $pushNotificationServiceId")

                        }

                        // The -1 check keeps later Connected events from creating a second device
                        // while one exists or is being registered.
                        if (cloudPushPhone != null && mEndpointHandle == -1L) {
                            mEndpointHandle = pushNotificationEndpointManager.CreateDevice()
                            AccountsLog.d(TAG, "Endpoint handle = $mEndpointHandle")

                            // The stored GCM registration id is passed as the device token.
                            val gcmRegistrationId = mSettings.getStr(ESetting.GcmRegistrationId)
                            AccountsLog.d(TAG, "Registering with push token = $gcmRegistrationId")
                            // The handler is added before RegisterDevice so the result event is
                            // not missed, and it removes itself on either outcome.
                            pushNotificationEndpointManager.addHandler(pushNotificationEndpointHandler)
                            pushNotificationEndpointManager.RegisterDevice(
                                mEndpointHandle,
                                /* pushType = */ 20,
                                /*deviceToken =*/gcmRegistrationId,
                                /* pushTopic = */ ""
                            )
                        }
                    }
                }
                else -> {}
            }

            // Used as an expression so that the compiler checks every status is handled
            val forceCompilerCheck = when (connectionStatus) {
                // This runs after the phone lookups above, so an onConnected handler can use the
                // managers for every service that the event listed.
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Connected -> {
                    notifyObservers { it.onConnected() }
                }
                // Both failure statuses are reported the same way; cloudServiceStatus now allows a
                // new connectToServices() call.
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_ConnFailure,
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_AuthFailure -> {
                    notifyObservers { it.onConnectionFailure() }
                }
                // Transitional and disconnected statuses notify no one.
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Disconnected,
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Connecting,
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Authenticating,
                CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Disconnecting -> {
                }
            }
        }
    }

    private val pushNotificationEndpointHandler = object : PushNotificationHandler {
        override fun onPushRegistrationFailure(
                api: XmppPushNotificationApi,
                evt: PushNotification.PushNotificationEvents.PushRegistrationFailureEvent) {
            // Resetting the handle lets the next Connected event create and register a fresh
            // device.
            pushNotificationEndpointManager.removeHandler(this)
            AccountsLog.d(TAG, "onPushRegistrationFailure handle = ${evt.endpointHandle}")
            mEndpointHandle = -1L
        }

        override fun onPushRegistrationSuccess(
                api: XmppPushNotificationApi,
                evt: PushNotification.PushNotificationEvents.PushRegistrationSuccessEvent) {
            //Registration is done, the handler is not needed anymore
            pushNotificationEndpointManager.removeHandler(this);
            AccountsLog.d(TAG, "onPushRegistrationSuccess handle = ${evt.endpointHandle} Id = ${evt.endpointId}")
            // The id is stored before notifying, so endpointIdArrived handlers can read
            // endpointId.
            endpointId = evt.endpointId

            notifyObservers {
                it.endpointIdArrived()
            }
        }
    }

    //Owned by the CloudConnectorAPI :  CreateCloudConnector and DestroyCloudConnector
    internal var cloudConnectorHandle: Int? = null

    init {
        // The connector must exist before the handlers are added, because addUser() and
        // connectToServices() dereference the handle with !!.
        cloudConnectorHandle = cloudConnectorApi.CreateCloudConnector()

        cloudConnectorApi.addHandler(cloudConnectorSubjectsHandler)
        cloudConnectorApi.addHandler(cloudConnectorHandler)
        networkModule.attachWeakObserver(networkObserver)
    }

    /**
     * Single.defer makes each subscription read the settings, generate new credentials and issue
     * its own AddUser call. Nothing happens until the result is subscribed.
     */
    private fun addUser(): Single<AddUserResult> {
        return Single
                .defer {
                    AccountsLog.d(TAG, "adduser")

                    val authServerBaseUrl = mSettings.getStr(ESetting.AuthenticationServerBaseUrl)
                    // A missing setting yields SetupError without calling the SDK, and the
                    // credentials are left unsaved.
                    if (authServerBaseUrl.isNullOrEmpty()) {
                        CrashInDebug.with(TAG, "AuthenticationServerBaseUrl missing.")
                        return@defer Single.just<AddUserResult>(AddUserResult.Fail.SetupError)
                    }
                    val authServerPublicKey = mSettings.getStr(ESetting.AuthServerPublicKey)
                    if (authServerPublicKey.isNullOrEmpty()) {
                        CrashInDebug.with(TAG, "AuthServerPublicKey missing.")
                        return@defer Single.just<AddUserResult>(AddUserResult.Fail.SetupError)
                    }


                    // Two random UUID strings become the account; they are persisted only if the
                    // server accepts them.
                    val username = (UUID.randomUUID()).toString()
                    val password = (UUID.randomUUID()).toString()

                    // A success writes both settings before emitting, so the next
                    // getSavedCredentials() finds them and skips AddUser. If no response comes
                    // within 5000 ms, the timeout emits Timeout on the computation scheduler, and
                    // firstOrError keeps only the first result.
                    val single =
                            cloudConnectorOnAddUserResponseSubject
                                    .map { evt ->
                                        if (evt.addUserResponseEvent.isSuccess) {
                                            AccountsLog.d(TAG, "onAddUserResponse - Successful")
                                            mSettings.set(ESetting.CloudUserName, username)
                                            mSettings.set(ESetting.CloudPassword, password)
                                            AddUserResult.Success(Credentials(username, password)) as AddUserResult
                                        }else {
                                            AccountsLog.d(TAG, "onAddUserResponse - Failure ${evt.addUserResponseEvent.errorDetails}")
                                            // After a rejected AddUser the connector is replaced.
                                            // The handlers were added on the API, not the handle,
                                            // so they stay registered.
                                            cloudConnectorApi.DestroyCloudConnector(cloudConnectorHandle!!)
                                            cloudConnectorHandle = cloudConnectorApi.CreateCloudConnector()
                                            AddUserResult.Fail.RemoteError(evt.addUserResponseEvent.errorDetails)
                                        }
                                    }
                                    .timeout(5000, TimeUnit.MILLISECONDS, Schedulers.computation(), Observable.just(AddUserResult.Fail.Timeout as AddUserResult))
                                    .firstOrError()

                    // The URL is the base setting followed by the file separator and addUser; on
                    // Android the separator is '/', so a base of B gives B/addUser.
                    cloudConnectorApi.AddUser(
                            cloudConnectorHandle!!,
                            username,
                            password,
                            authServerBaseUrl + PUSH_SERVICES_ADD_USER_PATH,
                            authServerPublicKey
                    )

                    single
                }
    }

    /**
     * Removes both handlers before destroying the connector, so no further events from it reach
     * this manager after a timeout, then creates a new connector for later attempts.
     */
    private fun addUserTimedOut() {
        AccountsLog.e(TAG, "Timed out trying to addUser")
        // The handlers are removed first so that events from the destroyed connector cannot reach
        // this manager; they are added again once the new connector exists.
        cloudConnectorApi.removeHandler(cloudConnectorHandler)
        cloudConnectorApi.removeHandler(cloudConnectorSubjectsHandler)
        cloudConnectorApi.DestroyCloudConnector(cloudConnectorHandle!!)
        cloudConnectorHandle = cloudConnectorApi.CreateCloudConnector()
        cloudConnectorApi.addHandler(cloudConnectorSubjectsHandler)
        cloudConnectorApi.addHandler(cloudConnectorHandler)
        notifyObservers { it.onConnectionFailure() }
    }

    /**
     * Connects only from a failed, disconnecting or disconnected state; Connecting, Authenticating
     * and Connected fall through to the empty branch.
     */
    private fun connectToServices(credentials: Credentials) {
        when (cloudServiceStatus) {
            CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_AuthFailure,
            CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_ConnFailure,
            CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Disconnecting,
            CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Disconnected -> {
                // Setting Connecting at once makes a second call, made before any status event
                // arrives, a no-op.
                cloudServiceStatus = CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Connecting
                val authSrvUrl = mSettings.getStr(ESetting.AuthenticationServerBaseUrl) + PUSH_SERVICES_AUTH_SRV_PATH
                val orchSrvUrl = mSettings.getStr(ESetting.OrchestrationServerBaseUrl) + PUSH_SERVICES_ORCH_SRV_PATH

                AccountsLog.d(TAG, "SetConnectionSettings: regionCode $regionCode, auth $authSrvUrl, orch $orchSrvUrl")

                cloudConnectorApi.SetConnectionSettings(
                        cloudConnectorHandle!!,
                        credentials.username,
                        credentials.password,
                        regionCode,
                        authSrvUrl,
                        orchSrvUrl
                )

                // Both services are requested after the settings and before ConnectToServices, so
                // the Connected event can list both in its service descriptions.
                cloudConnectorApi.RequestService(cloudConnectorHandle!!, regionCode, xmppAgentServiceId)
                cloudConnectorApi.RequestService(cloudConnectorHandle!!, regionCode, pushNotificationServiceId)
                cloudConnectorApi.ConnectToServices(cloudConnectorHandle!!)
            }
            else -> {}
        }
    }

    /**
     * Only the two services are disconnected; the connector, its handle and the service phones
     * stay in place for a later connect.
     */
    private fun disconnectServices() {
        cloudConnectorApi.DisconnectService(cloudConnectorHandle!!, regionCode, xmppAgentServiceId)
        cloudConnectorApi.DisconnectService(cloudConnectorHandle!!, regionCode, pushNotificationServiceId)
    }

    /**
     * Throws if read before the XMPP phone is set, that is before onConnected or after destroy().
     */
    val xmppAgentManager: CpXmppAgentApi
        get() = CpXmppAgentApi.get(cloudXmppPhone!!)


    /**
     * Also dereferences with !!; the push handlers in this class use it only while cloudPushPhone
     * is set.
     */
    val pushNotificationEndpointManager: XmppPushNotificationApi
        get() = XmppPushNotificationApi.get(cloudPushPhone!!)

    val isConnected
        get() = cloudServiceStatus == CloudConnector.ServiceConnectionStatus.ServiceConnectionStatus_Connected

    /**
     * The region is read from settings on every use, so a changed setting applies to the next SDK
     * call.
     */
    private val regionCode: String
        get() = mSettings.getStr(ESetting.Region)

    /**
     * The presence of a username alone decides whether credentials are saved; a missing password
     * becomes an empty string.
     */
    private fun getSavedCredentials(): Credentials? {
        val cloudUserName = mSettings.getStr(ESetting.CloudUserName)
        if (cloudUserName.isNullOrEmpty()) {
            AccountsLog.d(TAG, "No saved credentials.")
            return null
        }else {
            AccountsLog.d(TAG, "Found saved credentials.")
            return Credentials(cloudUserName, mSettings.getStr(ESetting.CloudPassword) ?: "")
        }
    }

    /**
     * The two lists are combined into a new list, so observers added or removed during a callback
     * do not change this pass. Collected references are skipped, and an observer present in both
     * lists is called twice.
     */
    private fun notifyObservers(action: (ICloudServicesObserver) -> Unit) = (activeObservers + passiveObservers).mapNotNull { it.get() }.forEach { action(it) }

    private fun obtainCredentialsAndConnectToCloudServices() {
        AccountsLog.d(TAG, "connectToCloudServices")
        // Any earlier AddUser wait is dropped, so its late result cannot start a second connect.
        mAddUserDisposable?.dispose()

        when (val savedCredentials: Credentials? = getSavedCredentials()) {
            null -> {
                // No observeOn is applied, so the callback runs on the thread that emits: the SDK
                // callback thread for a response, or a computation thread for Timeout.
                mAddUserDisposable = addUser()
                        .subscribe({ result ->
                            mAddUserDisposable?.dispose()

                            when (result) {
                                is AddUserResult.Success -> {
                                    AccountsLog.d(TAG, "Credentials created, connecting to the cloud.")
                                    connectToServices(result.credentials)
                                }
                                is AddUserResult.Fail.Timeout -> {
                                    // A timeout replaces the connector and reports failure through
                                    // addUserTimedOut().
                                    addUserTimedOut()
                                }
                                is AddUserResult.Fail.RemoteError -> {
                                    AccountsLog.e(TAG, "AddUser error - " + result.errorDetails)
                                    // The connector was already replaced inside the map step, so
                                    // only the failure is reported here.
                                    notifyObservers { it.onConnectionFailure() }
                                }
                                is AddUserResult.Fail.SetupError -> {
                                    AccountsLog.e(TAG, "AddUser error - configuration error.")
                                    notifyObservers { it.onConnectionFailure() }
                                }
                            }
                        }, {
                            CrashInDebug.with(TAG, it)
                        })

            }
            else -> {
                // Saved credentials skip AddUser entirely.
                connectToServices(savedCredentials)
            }
        }
    }

    /**
     * The observer is added once, compared by identity, but every call triggers a connect attempt;
     * the status guard in connectToServices() absorbs extra calls.
     */
    fun attachWeakObserverAndConnect(observer: ICloudServicesObserver) {
        if(activeObservers.none { it.get() === observer }) {
            activeObservers.add(WeakReference(observer))
        }

        obtainCredentialsAndConnectToCloudServices()
    }

    /**
     * A passive observer never causes a connect.
     */
    fun attachWeakObserverButDoNotConnect(observer: ICloudServicesObserver) {
        if(passiveObservers.none { it.get() === observer }) {
            passiveObservers.add(WeakReference(observer))
        }
    }

    fun destroy() {
        AccountsLog.d(TAG, "destroy")
        mAddUserDisposable?.dispose()
        // Only active observers are cleared; passive ones stay registered.
        activeObservers.clear()


        // pushNotificationEndpointManager dereferences cloudPushPhone with !!, so this runs only
        // when the push phone is set and must run before it is cleared.
        if (cloudPushPhone != null) {
            pushNotificationEndpointManager.removeHandler(pushNotificationEndpointHandler)
        }

        cloudXmppPhone = null

        // The push phone is ended before its reference is dropped; the XMPP phone is only
        // dereferenced.
        cloudPushPhone?.end()
        cloudPushPhone = null

        AccountsLog.d(TAG, "cloudDisconnect - Disconnect services")
        // The services are disconnected while the handle is still valid, before the handlers are
        // removed and the connector is destroyed.
        disconnectServices()
        cloudConnectorApi.removeHandler(cloudConnectorHandler)
        cloudConnectorApi.removeHandler(cloudConnectorSubjectsHandler)
        // No new connector is created here, unlike addUserTimedOut().
        cloudConnectorApi.DestroyCloudConnector(cloudConnectorHandle!!)
        AccountsLog.d(TAG, "destroy done...")
    }

    fun detachWeakObserver(observer: ICloudServicesObserver) {
        // Each call also prunes references whose observers were collected.
        activeObservers.removeAll { it.get() == null || it.get() === observer }
        passiveObservers.removeAll { it.get() == null || it.get() === observer }
        // Once no active observer remains, the services are disconnected, but the connector is
        // kept for a later attachWeakObserverAndConnect().
        if(activeObservers.isEmpty()) {
            disconnectServices()
        }
    }

    private data class Credentials(val username: String, var password: String)

    /**
     * Sealed, so the when in obtainCredentialsAndConnectToCloudServices() must handle Success and
     * all three Fail cases.
     */
    private sealed class AddUserResult {
        data class Success(val credentials: Credentials) : AddUserResult()

        sealed class Fail : AddUserResult() {
            object Timeout : Fail()

            object SetupError : Fail()
            data class RemoteError(val errorDetails: String) : Fail()
        }
    }

    companion object {
        private const val TAG = "CloudServicesManager"
        /**
         * These paths are appended to the server base URLs from settings, each starting with the
         * file separator character.
         */
        private val PUSH_SERVICES_ADD_USER_PATH = "${File.separatorChar}addUser"
        private val PUSH_SERVICES_ORCH_SRV_PATH = "${File.separatorChar}jsonApi"
        private val PUSH_SERVICES_AUTH_SRV_PATH = "${File.separatorChar}login_v1"
    }
}
