/*
 * Coordinates the order of setup-wizard screens by mapping the integer page ids from WizardManager
 * to EWizardScreenList values. The id list is captured once in onCreate, so a restored wizard
 * reuses that list while a fresh one reads it again from settings. While subscribed, the presenter
 * listens for coordinated events. A subscription-state change fires RESTART_ACTIVITY when
 * subscription licensing is on and the app is unlicensed. It can also shut the application down
 * and mark the what's-new pages complete.
 */
package com.lanvino.voip.ui.wizard.presenters

import android.os.Bundle
import android.support.annotation.MainThread
import com.lanvino.common.BriaApplication
import com.lanvino.common.controller.billing.BillingCtrl
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventListener
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType
import com.lanvino.common.controller.license.LicenseController
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.wizard.WizardManager
import com.lanvino.common.util.Log
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList
import java.util.LinkedList

class WizardCoordinatorPresenter : AbstractPresenter() {
    companion object {
        private var TAG = "WizardCoordinatorPresenter"
    }

    enum class Events : IPresenterEventTypeEnum {
        CLOSE_ACTIVITY,
        RESTART_ACTIVITY
    }
    /**
     * Snapshot of the page ids taken in onCreate. getWizardList(true) relies on onCreate having
     * run first, because the !! throws while this is still null.
     */
    private var mInitListVisibilities: List<Int>? = null

    /**
     * Returns null for any id that matches none of the known WizardManager constants.
     */
    private fun findPageEnum(id: Int): EWizardScreenList? {

        if (id == WizardManager.WIZARD_EULA) {
            return EWizardScreenList.EULA
        }
        if (id == WizardManager.SUBSCRIPTION_PHONE_STATE) {
            return EWizardScreenList.SUBSCRIPTION_PHONE_STATE
        }
        if (id == WizardManager.WIZARD_PHONE_STATE) {
            return EWizardScreenList.PHONE_STATE
        }
        if (id == WizardManager.WIZARD_LOCATION_SERVICES) {
            return EWizardScreenList.LOCATION_SERVICES
        }
        if (id == WizardManager.WIZARD_DOZE) {
            return EWizardScreenList.DOZE_MODE
        }
        if (id == WizardManager.WIZARD_CALL_HEAD) {
            return EWizardScreenList.CALL_HEAD
        }
        if (id == WizardManager.WIZARD_MICROPHONE_PERMISSION) {
            return EWizardScreenList.MICROPHONE_PERMISSION
        }
        if (id == WizardManager.WHATS_NEW) {
            return EWizardScreenList.WHATS_NEW
        }
        if (id == WizardManager.IMPORT) {
            return EWizardScreenList.IMPORT
        }
        if (id == WizardManager.WIZARD_SUBSCRIPTION_INTRO) {
            return EWizardScreenList.SUBSCRIPTION_INTRO
        }
        if (id == WizardManager.WIZARD_SUBSCRIPTION) {
            return EWizardScreenList.SUBSCRIPTION
        }
        return if (id == WizardManager.WIZARD_DATA_COLLECTION) {
            EWizardScreenList.DATA_COLLECTION
        } else null
    }

    private val billingCtrl: BillingCtrl
        get() = BriaGraph.getBillingCtrl()

    private val licenseController: LicenseController
        get() = BriaGraph.getLicenseController()

    private val settings: ISettings<ESetting>
        get() = BriaGraph.getSettings()


    fun getWizardList(restore: Boolean): Array<EWizardScreenList> {
        val initList: List<Int>
        // When restoring, the snapshot keeps the screen order from presenter creation even if
        // settings have changed since.
        if (restore) {
            initList = mInitListVisibilities!!
        } else {
            initList = WizardManager.get(getContext(), settings)
        }
        val visibilities = LinkedList<EWizardScreenList>()
        for (id in initList) {

            val pageEnum: EWizardScreenList? = findPageEnum(id)
            // Every id in the list must be recognised by findPageEnum, because an unrecognised id
            // makes !! throw here.
            visibilities.add(pageEnum!!)
        }
        return visibilities.toTypedArray()
    }

    fun killApplication() {
        // The shutdown call runs on the application object, reached through the context's
        // application context, and is handed to post rather than called inline.
        post(Runnable {
            (getContext().getApplicationContext() as BriaApplication).die()
        })
    }

    override
    @MainThread
    fun onCreate() {
        super<AbstractPresenter>.onCreate()

        mInitListVisibilities = WizardManager.get(getContext(), settings)
    }


    override
    @MainThread
    protected fun onSubscribe() {
        super<AbstractPresenter>.onSubscribe()

        // The listener is registered on subscribe and removed on unsubscribe, so coordinated
        // events arrive only while subscribed.
        BriaGraph.getCoordinatedEventAggregatorListenerSide().setCoordinatedEventListener(mCoordinatedEventListener)
    }

    override
    @MainThread
    protected fun onUnsubscribe() {
        super<AbstractPresenter>.onUnsubscribe()

        BriaGraph.getCoordinatedEventAggregatorListenerSide().removeCoordinatedEventListener(mCoordinatedEventListener)
    }

    private val mCoordinatedEventListener = object: CoordinatedEventListener {
        override fun onCoordinatedEvent(type: CoordinatedEventType?, data: Bundle?) {

            Log.d(TAG, "Received event " + type +". Data: " + data)

            when (type) {
                // Only subscription-state changes are acted on, and every other event type is
                // ignored. A restart is requested only if both conditions hold, so it never
                // happens when subscription licensing is off.
                CoordinatedEventType.COORDINATED_SUBSCRIPTION_STATE_CHANGED -> {
                    if (billingCtrl.isSubscriptionLicensingEnabled() && !licenseController.isLicensed()) {
                        firePresenterEvent(Events.RESTART_ACTIVITY)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Makes the same WizardManager call as the what's-new presenter, letting the coordinator
     * record completion itself.
     */
    fun storeWhatsNewComplete() {
        WizardManager.setWhatsNewComplete(getContext(), settings)
    }
}
