/*
 * Builds a non-cancelable alert dialog that explains why permissions are needed, taking its inputs
 * from a Bundle under the keys defined here. build reads and checks both permission arrays and the
 * request code. It turns each explained permission into a readable label with getFromDictionary
 * for the title, then wires the two buttons. OK records an accepted outcome and starts the system
 * request; Cancel records a refusal and passes the request code back to the activity.
 */
package com.lanvino.common.permission

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import com.lanvino.common.R
import com.lanvino.common.analytics.Analytics
import com.lanvino.common.ui.CreateDialogThreadCheck
import com.lanvino.common.uiframework.activities.AbstractActivity
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log

object PermissionExplanationDialogBuilder {

    const val TAG = "PermissionExplanationDialogBuilder"

    const val PERMISSIONS_TO_EXPLAIN = "PERMISSIONS_TO_EXPLAIN"
    const val PERMISSIONS_TO_REQUEST = "PERMISSIONS_TO_REQUEST"
    const val REQUEST_CODE = "REQUEST_CODE"
    const val MESSAGE = "MESSAGE"

    /**
     * Known permissions map to localized labels, with 0 meaning no label; any other name is
     * returned as is, minus the "android.permission." prefix, so "android.permission.SEND_SMS"
     * becomes "SEND_SMS".
     */
    internal fun getFromDictionary(context: Context, androidPermission: String): String {
        val resId = when(androidPermission) {
            Manifest.permission.CAMERA -> R.string.tPermCamera
            Manifest.permission.RECORD_AUDIO -> R.string.tPermMicrophone
            Manifest.permission.READ_PHONE_STATE -> R.string.tPermReadPhoneState
            Manifest.permission.WRITE_EXTERNAL_STORAGE ->  R.string.tPermUseExternal
            Manifest.permission.READ_EXTERNAL_STORAGE ->  R.string.tPermReadExternalStorage
            Manifest.permission.READ_CONTACTS -> R.string.tPermReadContact
            Manifest.permission.WRITE_CONTACTS -> R.string.tPermWriteContact
            else -> 0
        }

        return if (resId != 0) {
            context.getString(resId)
        } else {
            var translated = androidPermission
            if (androidPermission.contains("android.permission.")) {
                translated = androidPermission.replace("android.permission.", "")
            }

            translated
        }
    }

    /**
     * Any Throwable from building the bundle or sending the event is swallowed, so analytics
     * cannot break either dialog button.
     */
    internal fun sendAnalyticsForExplanationDialog(accepted: Boolean, permissions : Array<String>) {
        try {
            val bundle = Bundle()
            bundle.putBoolean("accepted", accepted)
            bundle.putString("permissions", permissions.joinToString(","))

            Analytics.send("permission_explanation_outcome", bundle)

        } catch (ignored: Throwable) {}
    }

    fun build(activity: AbstractActivity, bundle: Bundle) : Dialog?
    {
        //0. Get parameters

        val permissionsToExplain = bundle.getStringArray(PERMISSIONS_TO_EXPLAIN)
        // A null or empty array reports through CrashInDebug and returns null, so the caller gets
        // no dialog to show.
        if (permissionsToExplain == null || permissionsToExplain.isEmpty()) {
            CrashInDebug.with(TAG, "No permissions to explain.")
            return null
        }

        // This array can differ from the explained one, and only it is passed to the system
        // permission request.
        val permissionsToRequest = bundle.getStringArray(PERMISSIONS_TO_REQUEST)
        if (permissionsToRequest == null || permissionsToRequest.isEmpty()) {
            CrashInDebug.with(TAG, "No permissions to request.")
            return null
        }

        // getInt yields 0 when REQUEST_CODE was never put in the bundle.
        val requestCode = bundle.getInt(REQUEST_CODE)

        //1. Create dialog

        val titlePermissions = permissionsToExplain.joinToString(", ", transform = { p -> getFromDictionary(activity, p) })

        val titleApp = activity.getString(R.string.app_name)
        val titleHeader = activity.getString(R.string.tWantsTo)
        // The labels are joined with ", ", so explaining CAMERA and RECORD_AUDIO puts both of
        // their labels after the app name and header.
        val title = "$titleApp $titleHeader $titlePermissions"

        // A missing MESSAGE becomes an empty string, so the text then starts with a space.
        val message = bundle.getString(MESSAGE, "") + " " +
                activity.getString(R.string.tReconsiderPermission) + " "  +
                activity.getString(R.string.tShowNever)

        CreateDialogThreadCheck.check()

        // Back presses and outside taps cannot dismiss the dialog, so its outcome always comes
        // from one of the two buttons.
        val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.tOk, { dialog, which ->
                    Log.d(TAG, "Explanation accepted for $titlePermissions")
                    sendAnalyticsForExplanationDialog(true, permissionsToExplain)
                    ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode)
                })
                .setNegativeButton(R.string.tCancel, { dialog, which ->
                    Log.d(TAG, "Explanation not accepted for $titlePermissions")
                    sendAnalyticsForExplanationDialog(false, permissionsToExplain)
                    activity.explanationDialogCancelled(requestCode)
                })
                .create()

        return dialog
    }
}
