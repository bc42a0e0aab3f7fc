/*
 * Records analytics events in the on-device database. An event enum is wrapped into AnalyticsData,
 * and only an application crash changes anything, by incrementing the numCrashes misc-data
 * counter. The database helper is fetched on each use and released by destroy().
 */
package com.lanvino.common.controller.analytics.generic

import android.app.Application
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants.EAnalyticsEvents
import com.lanvino.common.controller.analytics.AnalyticsData
import com.lanvino.common.controller.analytics.generic.db.AnalyticsDatabaseHelper
import com.lanvino.common.controller.im.ImData
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.controller.phone.IPhoneCtrlObserver
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.provisioning.core.Provisioning
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log

/**
 * The generic (on-device) analytics collector: counts the events it is given in the analytics
 * database, from which the analytics report is built.
 */
class GenericAnalyticsController(
        private val application: Application,
        private val settings: Settings,
        private val accounts: IAccounts,
        private val provisioning: Provisioning,
        private val phoneCtrl: PhoneController,
        private val phoneCtrlObservable: IObservable<IPhoneCtrlObserver>,
        private val networkModule: NetworkModule,
        private val imData: ImData) {

    companion object {
        private const val TAG = "GenericAnalyticsController"
    }

    /**
     * This is a getter, not a stored field: getInstance is called on each access, so no reference
     * to the helper is held across destroy().
     */
    private val database: AnalyticsDatabaseHelper
        get() = AnalyticsDatabaseHelper.getInstance(application)

    fun collectAnalyticsData(event: EAnalyticsEvents) {
        collectAnalyticsData(AnalyticsData(event))
    }

    fun collectAnalyticsData(data: AnalyticsData) {
        Log.d(TAG, "collectAnalyticsData: ${data.analyticsEvent}")
        when (data.analyticsEvent) {
            EAnalyticsEvents.EAnalyticsEvent_Application_Crash ->
                database.incMiscDataValue(AnalyticsControllerConstants.MISC_NUM_CRASHES)
            // None is accepted and ignored, leaving the database untouched.
            EAnalyticsEvents.EAnalyticsEvent_None -> Unit
        }
    }

    fun destroy() {
        Log.d(TAG, "destroy")
        // Releases the shared database helper instance; a later collect call goes through
        // getInstance again.
        AnalyticsDatabaseHelper.destroyInstance()
    }
}
