/*
 * Static helpers that gate what the user sees at startup and during calls, mostly by reading
 * shared state from the BriaGraph singleton (settings, accounts, phone, billing and license
 * controllers) and then returning a decision or showing a modal dialog. checkCrashes picks one of
 * four caller-supplied screens, checkLicense blocks an expired trial build, checkCallGrab offers
 * to move a native call onto VoIP, and checkBilling shows a pending billing notice and subscribes
 * for later ones. On the billing path, checkBilling calls showBillingNotification, which builds
 * the dialog with createBillingDialog and fills its title and text from the two lookup helpers.
 * Every method that builds a dialog calls CreateDialogThreadCheck.check() before creating it.
 */
package com.lanvino.common.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.billing.BillingObserverAdapter;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.uiframework.screens.IScreenEnum;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class VerificationUtils {

    private static final String TAG = VerificationUtils.class.getSimpleName();

    /**
     * Checks whether the account is enabled, registered and allowed to place VoIP calls
     * on the current network connection.
     */

    @SuppressWarnings("ConstantConditions")
    private static boolean accountCanMakeCall(Account account, Context context) {

        boolean ret = false;

        if (account == null)
            return false;

        // Only an enabled account in the Registered state can call, so any other registration
        // state returns false here.
        if (!account.isEnabled() || account.getState() != ERegistrationState.Registered)
            return false;

        // return if 3g voip is disallowed
        INetworkObserver.ENetworkType curConn = BriaGraph.INSTANCE.getNetworkModule().getConnectionType();
        // VoIP over mobile data needs both global switches (3G calls and VoIP calls), and the
        // account must also allow both mobile data and VoIP on its own.
        boolean voip3g = BriaGraph.INSTANCE.getSettings().getBool(ESetting.Allow3gCall) &&     // generaly allowed for 3g
                BriaGraph.INSTANCE.getSettings().getBool(ESetting.AllowVoipCalls);
        boolean allowedVoipOnAcc = account.getData().isMobileDataAllowed(Settings.get(context)) &&
                account.getData().getAllowVoipCallAcc(context);

        // if its non-wifi and not allowed via 3g settings -> exit
        if (curConn == INetworkObserver.ENetworkType.MOBILE && (!voip3g || !allowedVoipOnAcc))
            return false;

        // Any connection type other than MOBILE passes without the 3G checks. For example, on
        // MOBILE with both global switches on but the account disallowing mobile data,
        // allowedVoipOnAcc is false and the method returns false before reaching this line.
        ret = true;
        return ret;
    }


    /**
     * Shows a pending billing notification, if any, and keeps watching for new ones.
     *
     * @param context Context used to create the notification dialog
     * @return false if a billing notification dialog was shown, true otherwise
     */
    public static boolean checkBilling(@NonNull final Context context) {

        if (BillingUtils.isBillingAvailable()) {
            // When a new notification becomes pending, the observer runs showBillingNotification
            // as foreground work through scheduleForegroundWork rather than directly inside the
            // callback.
            final BillingObserverAdapter o = new BillingObserverAdapter() {
                @Override
                public void onBillingNotificationPending() {
                    super.onBillingNotificationPending();
                    ThreadExecutors.scheduleForegroundWork(() -> showBillingNotification(context));
                }
            };

            // The observer is attached before the immediate check, so a notification that becomes
            // pending after this point is handled by the callback.
            BriaGraph.INSTANCE.getBillingCtrl().getObservable().attachWeakObserver(o);
            // The result is inverted: showBillingNotification returns true when a dialog was
            // shown, so this returns false in that case, and true when nothing was pending or
            // show() threw.
            final boolean showBillingFailed = !showBillingNotification(context);
            return showBillingFailed;
        }

        // Without billing support no observer is attached and the caller is told to continue.
        return true;
    }

    /**
     * Offers to move a native call that is in progress onto VoIP through the primary account.
     * Returns true only when the prompt dialog was shown; the move itself happens later, in the
     * Yes handler.
     */
    public static boolean checkCallGrab(@NonNull Context context, @StringRes int alertMsgId) {
        final Account primaryAccount = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
        if (primaryAccount == null) {
            Log.e(TAG, "No valid primary account!");
            return false;
        }

        // With the FeatureGenband setting on, the per-account grab-call setting decides; otherwise
        // the global GrabCallEnabled setting does. The prompt then also needs the prompt setting
        // on, a primary account that can make calls, an idle VoIP phone state and a native call in
        // progress.
        boolean grabCallEnabled = BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureGenband) ?
                primaryAccount.getBool(EAccountSetting.GenbandAccGrabCallEnabled) :
                BriaGraph.INSTANCE.getSettings().getBool(ESetting.GrabCallEnabled);

        // check if grab call enabled
        if (!grabCallEnabled ||
                !BriaGraph.INSTANCE.getSettings().getBool(ESetting.GrabCallPrompt) ||
                !accountCanMakeCall(primaryAccount, context) ||
                BriaGraph.INSTANCE.getPhoneCtrl().getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle ||
                !BriaGraph.INSTANCE.getPhoneCtrl().isNativeCallInProgress())
            return false;

        // check if this phone's operator is in the same genband network ( for now operator check only so )
        final TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns the numeric operator code, which must exactly equal the
        // configured NetworkOperatorNumericName. An empty value on either side refuses the prompt.
        final String phoneMNC = tele.getNetworkOperator();
        final String gbMNC = BriaGraph.INSTANCE.getSettings().getStr(ESetting.NetworkOperatorNumericName);

        if (TextUtils.isEmpty(phoneMNC) || TextUtils.isEmpty(gbMNC) || !phoneMNC.equals(gbMNC))
            return false;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CreateDialogThreadCheck.check();
        // The message is passed through LocalString.getBrandedString. The dialog cannot be
        // cancelled, so the user must answer Yes or No.
        AlertDialog dialog = builder.setMessage(LocalString.getBrandedString(context, context.getString(alertMsgId)))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        (thisdialog, id) -> {
                            thisdialog.dismiss();
                            // Yes dismisses the dialog first, then asks the phone controller to
                            // push the call to VoIP, identifying the account by its nickname.
                            BriaGraph.INSTANCE.getPhoneCtrl().pushToVoIP(primaryAccount.getNickname());
                        })
                .setNegativeButton(android.R.string.no,
                        (thisdialog, id) -> thisdialog.dismiss())
                .create();
        dialog.show();

        // True means the dialog is showing, not that the call has moved.
        return true;
    }

    /**
     * Picks the next screen based on licensing, provisioning, configured accounts and crash status.
     *
     * @return One of the four given screen enums
     */
    @NonNull
    public static IScreenEnum checkCrashes(@NonNull final AppCompatActivity activity, @NonNull @Size(4) final IScreenEnum[] nextScreenEnums) {
        Log.d(TAG, "checkCrashes()");

        final boolean bHockeyAppEnabled = Utils.Build.isHockeyAppEnabled(activity.getApplicationContext());
        final String publicHockeyAppId = BriaGraph.INSTANCE.getSettings().getStr(ESetting.HockeyAppPublicId);

        if (bHockeyAppEnabled) {
            WeakReference<Context> logCat = new WeakReference<>(activity.getApplicationContext());
            if (Utils.Build.isNdkCrashHandlerEnabled(activity)) {
            }
        }

        final boolean isTrialVersion = LicenseUtil.getAppBaseLicenseType(activity) == EBaseLicenseType.eTrial;

        final boolean isEclipse = Utils.Build.isEclipse(activity);
        final boolean isSubscriptionLicensing = BriaGraph.INSTANCE.getBillingCtrl().isSubscriptionLicensingEnabled();
        final boolean isProvisioningEnabled = BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureProvisioning);
        // This check comes first, so a subscription build without a license goes to index 3 even
        // when provisioning is enabled.
        if (isSubscriptionLicensing && !BriaGraph.INSTANCE.getLicenseController().isLicensed()) {
            return nextScreenEnums[3];
        }

        // With provisioning off and no license, index 0 is returned here. Index 0 is also the
        // final result on the normal path below.
        if (!(isProvisioningEnabled || BriaGraph.INSTANCE.getLicenseController().isLicensed())) {
            return nextScreenEnums[0];
        }

        // An empty account list leads to index 1 only when provisioning is off; with provisioning
        // on, accounts are not required at this point.
        if (!isProvisioningEnabled && BriaGraph.INSTANCE.getAccounts().getAccounts().isEmpty()) {
            return nextScreenEnums[1];
        }

        boolean bDidCrash = false;

        if (Utils.Build.isCpcCrashHandlerEnabled(activity)) {
            // Crash status is read only when the CPC crash handler is enabled; otherwise bDidCrash
            // stays false.
            bDidCrash |= CpcExceptionHandler.checkIfCrashedAndResetStatus(activity);
        }

        if (Utils.Build.isNdkCrashHandlerEnabled(activity)) {
        }

        // Any detected crash is reported to analytics, whether or not a crash screen follows.
        if (bDidCrash) {
            BriaGraph.INSTANCE.getGenericAnalyticsController().collectAnalyticsData(
                    AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_Application_Crash);
        }

        // Index 2 is chosen only for a crash while bHockeyAppEnabled is false. With it true, a
        // crash still leads to index 0.
        if (bDidCrash && !bHockeyAppEnabled) {
            // the app crashed and HockeyApp is not enabled
            return nextScreenEnums[2];
        } else {
            return nextScreenEnums[0];
        }

    }

    /**
     * Returns false and shows a blocking dialog when a trial build has passed its trial period;
     * onExpired runs when the user presses OK. Any exception during the check is logged and
     * treated as not expired.
     */
    public static boolean checkLicense(@NonNull Context context, @StringRes int titleId, @StringRes int expiredId, @NonNull Runnable onExpired) {
        boolean expired = false;

        // brands excluded from the trial expiration check
        final List<String> brandWhiteList = Arrays.asList("USArmy", "Cricket");

        // Brands in the list above skip the expiry check entirely, as does every base license type
        // other than eTrial.
        boolean isTrialVersion = LicenseUtil.getAppBaseLicenseType(context) == EBaseLicenseType.eTrial && !brandWhiteList.contains(Utils.Build.getBrandName(context));
        if (isTrialVersion) {
            try {
                String creationDateString = Utils.Build.getBuildDate(context);
                // The build date is read by fixed positions: year from characters 0 to 3, month
                // from 5 to 6 and day from 8 to 9. A string shorter than ten characters, or
                // non-digits in those spots, throws and lands in the catch.
                int year = Integer.parseInt(creationDateString.substring(0, 4));
                int month = Integer.parseInt(creationDateString.substring(5, 7));
                int day = Integer.parseInt(creationDateString.substring(8, 10));
                Calendar c1 = new GregorianCalendar();
                // The current time is taken before c1 is reset, so c1 can then be reused to hold
                // the expiry moment.
                Date currentTime = c1.getTime();
                // Calendar months are zero-based, hence month - 1, and hour, minute and second are
                // set to zero.
                c1.set(year, month - 1, day, 0, 0, 0);
                // Expiry is the build date plus TrialDays. For example, a build dated day 1 of a
                // 31-day month with TrialDays of 30 expires once the current time passes the start
                // of day 31. A non-numeric TrialDays throws and is treated as not expired.
                c1.add(Calendar.DATE, Integer.parseInt(BriaGraph.INSTANCE.getSettings().getStr(ESetting.TrialDays)));
                if (currentTime.after(c1.getTime())) {
                    expired = true;
                    String title = context.getString(titleId);
                    // The vendor name fills the format placeholder in the expired message.
                    String message = String.format(context.getString(expiredId), Utils.Build.getVendorName(context));
                    CreateDialogThreadCheck.check();
                    new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(
                            false).setNeutralButton(android.R.string.ok,
                            (dialog, which) -> {
                                onExpired.run();
                            }
                    ).show();
                    // Returns early, so the log below runs only on the valid path or after an
                    // exception.
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }

        Log.d(TAG, "checkLicense(): valid = " + !expired);
        return !expired;
    }

    /*
    Google billing notification stuff
     */

    private static Dialog createBillingDialog(@NonNull final Context context, @Nullable final BillingNotification notification) {
        // Builds a non-cancelable dialog from the billing layout; the close button set below is
        // its only dismiss path here.
        CreateDialogThreadCheck.check();
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.billing_notification_p);
        dialog.setCancelable(false);

        // On close, a checked suppress box tells the billing controller to suppress future
        // notifications of this type. A null notification skips suppression but still dismisses.
        dialog.findViewById(R.id.billing_notification_close).setOnClickListener(view -> {
            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.billing_notification_suppress_checkbox);
            if (notification != null && checkBox.isChecked()) {
                BriaGraph.INSTANCE.getBillingCtrl().suppressNotifications(notification.getNotificationType(), true);
            }

            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Maps the notification type's severity to a title string resource, returning -1 for any other
     * severity. The notification must not be null.
     */
    private static int getBillingDialogTitle(final BillingNotification notification) {
        final int titleRes;

        switch (notification.getNotificationType().getSeverity()) {
            case Info:
                titleRes = R.string.tBillingInfoTitle;
                break;
            case Warning:
                titleRes = R.string.tBillingWarningTitle;
                break;
            case Error:
                titleRes = R.string.tBillingErrorTitle;
                break;
            default:
                titleRes = -1;
                break;
        }

        return titleRes;
    }

    /**
     * Only two notification types have built-in text. Every other type returns an empty string,
     * which showBillingNotification treats as having no default message.
     */
    private static String getBillingDefaultMessage(@NonNull final Context context, @NonNull final BillingNotification notification) {
        final String s;

        switch (notification.getNotificationType()) {
            case GoogleBillingNotSupported:
                s = context.getString(R.string.tGoogleBillingNotificationBillingNotSupportedMessage);
                break;
            case GoogleCouldNotRestoreTransactions:
                s = context.getString(R.string.tGoogleBillingNotificationCouldNotRestoreTransactionsMessage);
                break;
            default:
                s = "";
                break;
        }

        return s;
    }

    @CheckResult
    private static boolean showBillingNotification(@NonNull Context context) {
        // The pending notification is fetched on every call, so a call with nothing pending shows
        // nothing and returns false.
        final BillingNotification notification = BriaGraph.INSTANCE.getBillingCtrl().getPendingNotification();
        if (notification != null) {
            final Dialog dialog = createBillingDialog(context, notification);
            dialog.setTitle(getBillingDialogTitle(notification));
            final TextView defMessage = (TextView) dialog.findViewById(R.id.billing_notification_default_message);
            final String defaultMessage = getBillingDefaultMessage(context, notification);

            // Each text view is hidden when its string is empty, so the dialog can show the
            // default text, the notification's own message, both or neither.
            if (TextUtils.isEmpty(defaultMessage)) {
                defMessage.setVisibility(View.GONE);
            } else {
                defMessage.setVisibility(View.VISIBLE);
                defMessage.setText(defaultMessage);
            }

            final TextView customMessage = (TextView) dialog.findViewById(R.id.billing_notification_custom_message);
            final String message = notification.getMessage();
            if (TextUtils.isEmpty(message)) {
                customMessage.setVisibility(View.GONE);
            } else {
                customMessage.setVisibility(View.VISIBLE);
                customMessage.setText(message);
            }

            try {
                // A failure in show() is logged and falls through to return false, the same result
                // as having no pending notification.
                dialog.show();
                return true;
            } catch (Exception e) {
                Log.e(TAG, "What could possibly fail here?!", e);
            }
        }

        return false;
    }

}
