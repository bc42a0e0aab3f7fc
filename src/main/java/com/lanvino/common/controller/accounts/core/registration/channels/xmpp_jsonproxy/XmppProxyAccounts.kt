package com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.cloudconnector.CloudServicesManager
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The cloud side of the XMPP proxy: once started, keeps the cloud connection up while any enabled
 * XMPP account uses push notifications (and so is served through the proxy in the foreground).
 */
class XmppProxyAccounts(
    private val accounts: IAccounts,
    private val cloudServicesManager: CloudServicesManager
) {
    private val started = AtomicBoolean(false)

    /** True once the cloud connection is up */
    @Volatile
    var isCloudConnected: Boolean = false
        private set

    private val cloudObserver = object : CloudServicesManager.ICloudServicesObserver {
        override fun onConnected() {
            isCloudConnected = true
        }

        override fun onConnectionFailure() {
            isCloudConnected = false
        }

        override fun endpointIdArrived() {}
    }

    /** Starts (once) the cloud connection the proxy channels need. Later calls do nothing. */
    fun start() {
        if (!started.compareAndSet(false, true)) {
            return
        }
        AccountsLog.d(TAG, "start - proxy accounts: " + accounts.getAccounts(AccountsFilter.ENABLED_XMPP_PUSH).size)
        cloudServicesManager.attachWeakObserverAndConnect(cloudObserver)
        isCloudConnected = cloudServicesManager.isConnected
    }

    fun stop() {
        if (started.compareAndSet(true, false)) {
            cloudServicesManager.detachWeakObserver(cloudObserver)
            isCloudConnected = false
        }
    }

    companion object {
        private const val TAG = "XmppProxyAccounts"
    }
}
