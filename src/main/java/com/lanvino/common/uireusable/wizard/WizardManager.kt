/*
 * Builds the ordered list of setup-wizard screen IDs to show, from runtime permission grants,
 * stored settings, the client config and resource contents. get() reads its inputs up front and
 * then appends IDs in a fixed sequence: phone-state permission, subscription or EULA, then (API
 * 23+) doze, overlay, microphone and location, then data collection, what's-new and import. The
 * list's order is the display order, not the numeric value of the IDs. Debug builds return right
 * after the phone-state step. setWhatsNewComplete writes the value that isWhatsNewComplete
 * compares against, so the what's-new screen drops out until the app's version code changes.
 */
package com.lanvino.common.uireusable.wizard

import android.Manifest
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.lanvino.common.R
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.billing.BillingUtils
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils

/**
 * Decides which wizard screens have to be shown, depending on granted permissions and enabled features.
 * The order of the screens is the order of the returned list. See get() method.
 */
object WizardManager {
    private val TAG = "WizardManager"
    /**
     * Screen IDs are distinct values placed in the returned list; callers match on them, and their
     * numbers carry no ordering.
     */
    val WIZARD_EULA = 1
    val SUBSCRIPTION_PHONE_STATE = 2
    val WIZARD_DOZE = 3
    val WIZARD_CALL_HEAD = 4
    val WHATS_NEW = 5
    val IMPORT = 6
    val WIZARD_SUBSCRIPTION_INTRO = 7
    val WIZARD_SUBSCRIPTION = 8
    val WIZARD_LOCATION_SERVICES = 9
    val WIZARD_DATA_COLLECTION = 10
    val WIZARD_PHONE_STATE = 11
    val WIZARD_MICROPHONE_PERMISSION = 12

    /**
     * True only when the stored WhatsNewRevision equals the current version code, which
     * setWhatsNewComplete stores; an app update changes the version code and makes this false
     * again.
     */
    private fun isWhatsNewComplete(context: Context, settingsCtrl: ISettingsReader<ESetting>): Boolean {
        return Utils.Build.getVersionCode(context) == settingsCtrl.getStr(ESetting.WhatsNewRevision)
    }

    fun get(context: Context, settingsCtrl: ISettingsReader<ESetting>): List<Int> {
        val features = ArrayList<Int>()
        val checkRequestPhoneState = PermissionHandler.checkPermission(context, Manifest.permission.READ_PHONE_STATE)
        val eulaAccepted = settingsCtrl.getBool(ESetting.EulaAccepted)
        // An empty raw eula resource makes this false and suppresses the EULA screen entirely.
        val eulaComplete = !AndroidUtils.isRawResourceEmpty(context, R.raw.eula)
        val gpsHeader = settingsCtrl.getBool(ESetting.FeatureAddGpsSipHeader)

        val checkRequestLocationServicePermission = PermissionHandler.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

        val neverShowDoze = settingsCtrl.getBool(ESetting.DozeModeNeverShow)
        val neverShowMicrophone = settingsCtrl.getBool(ESetting.MicrophonePermissionNeverShow)
        val neverShowCallHead = settingsCtrl.getBool(ESetting.CallHeadNeverShow)
        val neverShowLocationService = settingsCtrl.getBool(ESetting.LocationServiceNeverShow)
        // Held as 1/0 rather than Boolean; 1 needs both billing availability and the subscription
        // licensing feature, and every check below only tests it against 0.
        val isSubscription = if (BillingUtils.isBillingAvailable() && settingsCtrl.getBool(ESetting.FeatureSubscriptionLicensing)) 1 else 0
        val isSubscribedWhileDestroyed = settingsCtrl.getBool(ESetting.BillingWasSubscribed)


        val clientConfig = ClientConfig.get()
        val isDebugMode = clientConfig.isDebugMode

        // Runtime permission requests exist only from API 23; below that nothing is added here.
        // When the permission is missing, exactly one of SUBSCRIPTION_PHONE_STATE or
        // WIZARD_PHONE_STATE is added, chosen by subscription mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSubscription != 0) {
                if (!checkRequestPhoneState) {
                    features.add(SUBSCRIPTION_PHONE_STATE)
                }
            } else {
                if (!checkRequestPhoneState)
                    features.add(WIZARD_PHONE_STATE)
            }
        }

        // In debug mode the result holds at most the single phone-state screen; all later screens
        // are skipped.
        if (isDebugMode)
            return features

        if (isSubscription != 0) {
            // Unlicensed and never subscribed gives intro plus subscription screen; licensed or
            // previously subscribed gives the intro alone, and only while the EULA is unaccepted.
            if (!BriaGraph.getLicenseController().isLicensed() && !isSubscribedWhileDestroyed) {
                features.add(WIZARD_SUBSCRIPTION_INTRO)
                features.add(WIZARD_SUBSCRIPTION)
            } else if (!eulaAccepted)
            // licensed or subscribed before, but EULA not accepted yet
                features.add(WIZARD_SUBSCRIPTION_INTRO)
        }
        // Requires non-subscription mode, so a subscription build never gets WIZARD_EULA from
        // here.
        if (!eulaAccepted && isSubscription == 0 && eulaComplete)
            features.add(WIZARD_EULA)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Shown while the app is not on the doze whitelist, unless the user opted out with
            // DozeModeNeverShow.
            if (!AndroidUtils.checkDozeModeWhitelist(context) && !neverShowDoze) {
                features.add(WIZARD_DOZE)
            }

            val checkCallHeadsPermission = BriaGraph.getPermissionChecker().specialPermissions.canDrawOverlays()
            // The overlay screen is skipped on Chromebooks; the log lines trace the inputs of this
            // decision.
            if (!checkCallHeadsPermission && !neverShowCallHead && !Utils.System.isChromebook(context)) {
                Log.i(TAG, "WIZARD_CALL_HEAD: eval_start")
                Log.i(TAG, "checkCallHeadsPermission(): " + checkCallHeadsPermission)
                Log.i(TAG, "neverShowCallHead: " + neverShowCallHead)
                Log.i(TAG, "Utils.System.isChromebook(getContext()): " + Utils.System.isChromebook(context))
                features.add(WIZARD_CALL_HEAD)
                Log.i(TAG, "WIZARD_CALL_HEAD: eval_stop")
            }

            val checkRequestMicrophonePermission = PermissionHandler.checkPermission(context, Manifest.permission.RECORD_AUDIO)
            if (!checkRequestMicrophonePermission && !neverShowMicrophone)
                features.add(WIZARD_MICROPHONE_PERMISSION)

            // The location screen is only relevant when the GPS SIP header feature is on;
            // otherwise permission state is ignored.
            if (gpsHeader && !checkRequestLocationServicePermission && !neverShowLocationService)
                features.add(WIZARD_LOCATION_SERVICES)

        }

        val isBusinessIntel = settingsCtrl.getBool(ESetting.FeatureBusinessIntel)
        val isProvisioning = settingsCtrl.getBool(ESetting.FeatureProvisioning)

        val dataCollectionComplete = settingsCtrl.getBool(ESetting.DataCollectionScreenComplete)

        // Provisioning suppresses the data collection screen even when the feature is on and the
        // screen was never completed.
        if (isBusinessIntel && !dataCollectionComplete && !isProvisioning) {
            features.add(WIZARD_DATA_COLLECTION)
        }

        if (settingsCtrl.getBool(ESetting.WhatsNewFeature)) {
            // The screen needs at least one non-empty description; an array of only empty entries
            // counts as not ready, and the loop stops at the first non-empty one.
            val descriptionArray = context.getResources().getStringArray(R.array.whats_new_description_array)
            var isArrayReady = false
            for (descriptionText in descriptionArray) {
                if (!TextUtils.isEmpty(descriptionText)) {
                    isArrayReady = true
                    break
                }
            }
            if (!isWhatsNewComplete(context, settingsCtrl) && isArrayReady)
                features.add(WHATS_NEW)

            Log.i(TAG, "whatsNewFeature = true")
            Log.i(TAG, "isWhatsNewComplete = " + isWhatsNewComplete(context, settingsCtrl))
        }
        // Provisioning also suppresses import. Otherwise import shows when eligible or while an
        // import is still in progress.
        if (!settingsCtrl.getBool(ESetting.FeatureProvisioning)) {
            val isImportEligible = BriaGraph.getMigrateCtrl().isImportEligible
            val isImportInProgress = BriaGraph.getMigrateCtrl().isImportInProgress
            if (isImportEligible || isImportInProgress)
                features.add(IMPORT)
        }

        return features
    }

    /**
     * After this runs, get() leaves out WHATS_NEW until the version code changes.
     */
    fun setWhatsNewComplete(context: Context, settingsCtrl: ISettings<ESetting>) {
        settingsCtrl.set(ESetting.WhatsNewRevision, Utils.Build.getVersionCode(context))
    }
}
