/*
 * Owns the in-memory BroadWorks contact list and keeps the BroadWorks account's XSI credentials in
 * step with settings. When the BroadWorks feature flag is on, it waits for the controller
 * observable to emit, then takes the service-management controller and starts watching account
 * registration. Once the BroadWorks account registers, onStateChanged writes XSI credentials into
 * that account and asks the controller to reload BroadWorks data. reloadContactData pages the
 * enterprise directory on a background thread, then swaps the sorted result into mAllData and
 * notifies weak observers on the main thread.
 */
package com.lanvino.common.controller.broadworks

import android.content.Context
import android.text.TextUtils
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.billing.EBillingItem
import com.lanvino.common.controller.billing.IBillingCtrlActions
import com.lanvino.common.controller.bw.BWServiceMgtController
import com.lanvino.common.controller.contacts.bw.BWContactDataObject
import com.lanvino.common.controller.license.EBaseLicenseType
import com.lanvino.common.controller.license.LicenseUtil
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager
import com.lanvino.common.util.broadworks.BroadWorksException
import com.lanvino.common.util.broadworks.BroadWorksObjectConversion
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections

class BroadworksModule (private val settings: Settings,
                        private val context: Context,
                        private val accounts: IAccounts,
                        observableController: Observable<Any>) : IAccountsStateObserver, IObservable<IBroadworksObserver> {

    private val TAG = "BroadworksModule"

    private val m_observableAdapter = SyncObservableDelegate<IBroadworksObserver>()

    /**
     * This list is replaced on the main thread by the task that reloadContactData posts.
     * getFullData hands out this same list, so holders see the replacement in place.
     */
    private val mAllData = ArrayList<BWContactDataObject>()
    // Taken from the graph when first read: isBroadworksFullEnabled is called (e.g. by the call
    // log made on the start-up thread) before the controllers' announcement reaches the main thread.
    private val mBillingCtrl: IBillingCtrlActions by lazy { BriaGraph.getBillingCtrl() as IBillingCtrlActions }
    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if read before the
     * controller observable emits; when the feature flag is off it is never assigned.
     */
    private lateinit var mBWServiceMgtCtrl: BWServiceMgtController
    private var mControllersDisposable: Disposable? = null

    /**
     * Non-null while a reload is running, this guards against overlapping reloadContactData calls
     * and is cleared on the main thread after results are published.
     */
    private var mRunningReloadContactDataThread: Thread? = null

    private fun getMAccountsCtrl() = accounts

    init {
        // With the feature flag off at construction, no subscription is made, so registration
        // changes are never observed and the service-management controller stays unset.
        if (settings.getBool(ESetting.FeatureBroadWorks)) {
            mControllersDisposable = observableController
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This controller is only assigned once the controller observable emits.
                    mBWServiceMgtCtrl = BriaGraph.getBwServiceMgtController()
                    // State changes are observed only after it is set, so
                    // onStateChanged can use mBWServiceMgtCtrl.
                    getMAccountsCtrl().attachStateObserver(this@BroadworksModule)
                }) { e -> Log.e(TAG, "Failed to load controllers", e) }
        }
    }

    private fun fireOnBWContactListUpdated() {
        notifyObserver(INotificationAction { it.onBWContactListUpdated() })
    }

    private fun notifyObserver(notificationAction: INotificationAction<IBroadworksObserver>) {
        m_observableAdapter.notifyObservers(notificationAction)
    }

    override fun attachWeakObserver(observer: IBroadworksObserver?) {
        m_observableAdapter.attachWeakObserver(observer)
    }

    override fun detachObserver(observer: IBroadworksObserver?) {
        m_observableAdapter.detachObserver(observer)
    }

    /**
     * Indexes the live list directly, so a position past its size throws
     * IndexOutOfBoundsException.
     */
    fun getBWContactItem(position: Int) = mAllData[position]

    fun getContext() = context

    fun getFullData() = mAllData

    fun getSettings() = settings

    val isBroadworksFullEnabled: Boolean @JvmSynthetic @JvmName("kIsBroadworksFullEnabled") get() = isBroadworksFullEnabled()
    val broadWorksAccount: Account? @JvmSynthetic @JvmName("kGetBroadWorksAccount") get() = getBroadWorksAccount()

    fun isBroadworksFullEnabled(): Boolean {
        val broadWorksEnabled = settings.getBool(ESetting.FeatureBroadWorks) && settings.getBool(ESetting.BroadWorksEnabled)
        if (!broadWorksEnabled) return false
        // Any one of a free or trial base license, the auto-buy flag, or a completed BroadWorks
        // purchase counts. Because of short-circuiting, the billing controller is only fetched
        // from the graph when the first three are false.
        val hasProductDecision = LicenseUtil.getAppBaseLicenseType(context) == EBaseLicenseType.eFree ||
                LicenseUtil.getAppBaseLicenseType(context) == EBaseLicenseType.eTrial ||
                settings.getBool(ESetting.FeatureAutoBuyBW) ||
                mBillingCtrl.isPurchased(EBillingItem.BroadWorksFeature)
        return broadWorksEnabled && hasProductDecision
    }

    @Throws(BroadWorksException::class)
    fun getBroadWorksAccount(): Account? {
        if (settings.getBool(ESetting.FeatureBroadWorks)) {
            // If no account matches the stored nickname, the primary account is used and its
            // nickname saved, so later calls find it directly. This throws when neither account
            // exists and returns null only when the feature flag is off.
            var bwAccount = getMAccountsCtrl().getAccountByNickname(settings.getStr(ESetting.BroadWorksAccountId))
            if (bwAccount == null) {
                bwAccount = getMAccountsCtrl().getPrimaryAccount()
                if (bwAccount == null) {
                    throw BroadWorksException("No BroadWorks and no primary account defined.")
                }
                settings.set(ESetting.BroadWorksAccountId, bwAccount!!.getNickname())
            }
            return bwAccount
        }
        return null
    }

    override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId,
                                       state: IRegistrationChannelState) {
    }

    override fun onStateChanged(account: Account, state: ERegistrationState) {
        // Only a SIP account reaching Registered with the feature flag on goes further; every
        // other state change is ignored.
        if (account.getType() != EAccountType.Sip ||
            state != ERegistrationState.Registered ||
            !settings.getBool(ESetting.FeatureBroadWorks)) {
            return
        }

        try {
            val bwAccount = getBroadWorksAccount()
            // The feature flag was just checked, so getBroadWorksAccount either returns an account
            // or throws. Registrations of accounts other than the BroadWorks one stop here.
            if (account.getId() != bwAccount!!.getId()) return

            var xsiLogin: String? = settings.getStr(ESetting.BroadWorksXsiUsername)
            var xsiPass: String? = settings.getStr(ESetting.BroadWorksXsiPassword)
            // if no credentials to XSI server were configured, try to use provisioning ones
            if (TextUtils.isEmpty(xsiLogin))
                xsiLogin = settings.getStr(ESetting.ProvisioningUsername)
            if (TextUtils.isEmpty(xsiPass))
                xsiPass = settings.getStr(ESetting.ProvisioningPassword)
            // The credentials are committed to the account through a transaction before the reload
            // is requested.
            if (xsiLogin != null && xsiPass != null) {
                val data = bwAccount.getData()
                val transaction = data.getTransaction()
                transaction.set(EAccountSetting.BwUserName, xsiLogin)
                transaction.set(EAccountSetting.BwPassword, xsiPass)
                getMAccountsCtrl().updateAccount(bwAccount, transaction)

                // invoke BWServiceMgtController to load all necessary bw-data
                mBWServiceMgtCtrl.reloadAllBroadWorksData()
            }
        } catch (e: BroadWorksException) {
            // When there is neither a BroadWorks account nor a primary account, control ends up
            // here and only logs; no credentials are written and no reload is requested.
            Log.i(TAG, e.message)
        }
    }

    fun reloadContactData() {
        if (!settings.getBool(ESetting.FeatureBroadWorks)) {
            return
        }

        // A second call while a reload thread exists returns at once instead of queuing another
        // load.
        if (mRunningReloadContactDataThread != null) {
            Log.d(TAG, "reloadContactData: in progress, return")
            return
        }

        try {
            // This is non-null because the feature flag was checked above. If no account exists,
            // the exception is caught at the bottom and no thread starts.
            val bwAccount = getBroadWorksAccount()!!

            mRunningReloadContactDataThread = Thread(Runnable {
                val entriesToReturn = ArrayList<BWContactDataObject>()
                val pageSize = 100
                var index = 1
                // Starting total above index guarantees the first request; the server's
                // totalAvailableRecords replaces it after each page.
                var total = 10
                var hasErrors = false
                while ((index <= total) && !hasErrors) {
                    try {
                        Log.d(TAG, "reloadContactData: start load page i=$index")
                        val enterprise = BroadWorksConnectionManager.loadEnterprise(
                                bwAccount.getStr(EAccountSetting.BwUserName), bwAccount.getStr(
                                EAccountSetting.Domain), bwAccount.getStr(
                                                                                         EAccountSetting.BwPassword),
                                Settings.get(getContext()).getStr(
                                                                                         ESetting.BroadWorksXsiServer),
                                index, pageSize)
                        Log.d(TAG, "reloadContactData: page i=" + enterprise.startIndex + ", n=" + enterprise.numberOfRecords + " of " + enterprise.totalAvailableRecords + " records was successfully loaded")
                        // The next start is one past the last record received. With 250 records
                        // and pages of 100, starts go 1, 101, 201; after the third page returns 50
                        // records, index becomes 251, which exceeds total and ends the loop.
                        index = enterprise.startIndex + enterprise.numberOfRecords
                        total = enterprise.totalAvailableRecords
                        entriesToReturn.addAll(BroadWorksObjectConversion.toDataObjects(enterprise))
                    } catch (e: BroadWorksException) {
                        // A failed page stops the loop, and the existing list is kept below.
                        hasErrors = true
                        e.printStackTrace()
                    }

                }

                // sort and replace all data
                Collections.sort(entriesToReturn)
                val loadFailed = hasErrors
                AndroidSchedulers.mainThread().scheduleDirect {
                    // On failure, the pages already fetched are discarded and the old list is
                    // kept, but observers are still notified and the guard is still cleared.
                    if (!loadFailed) {
                        mAllData.clear()
                        mAllData.addAll(entriesToReturn)
                    }
                    Log.d(TAG, "reloadContactData: complete")
                    // Observers are called on the main thread.
                    fireOnBWContactListUpdated()
                    // The guard is cleared only after the swap and notification on the main
                    // thread, so a reload requested before this point is ignored rather than
                    // racing the swap.
                    mRunningReloadContactDataThread = null
                }
            }, "ReloadContactDataThread")
            mRunningReloadContactDataThread?.start()
        } catch (e: BroadWorksException) {
            Log.w(TAG, e.message)
        }
    }

}
