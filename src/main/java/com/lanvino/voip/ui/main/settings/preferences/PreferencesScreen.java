/*
 * Shows the user-preferences settings screen, built from a tree of XML preference pages, and
 * handles clicks and failed validations on particular items with dialogs, toasts, screen
 * navigation or system settings screens. Every alert goes through showAlertDialog, which packs its
 * arguments into a Bundle and requests DIALOG_RANDOM_ALERT, and createDialog then rebuilds the
 * dialog from that bundle. The bundle is the only thing that carries the dialog's content. The
 * Wi-Fi lock flow runs through the presenter: onResume asks it to check the system setting, and a
 * WIFI_LOCK_DISABLED event or a WifiLock validation error opens an alert whose positive button
 * leads to Wi-Fi settings. For the call-heads overlay permission, onValidateError launches the
 * system screen with request code 3, and onActivityResult checks the result later.
 */
package com.lanvino.voip.ui.main.settings.preferences;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.preference_screen)
public class PreferencesScreen extends AbstractPreferenceScreen<PreferencesPresenter>{

    private static final String TAG = "PreferencesScreen";

    /**
     * Dialog id shared by every alert on this screen; createDialog uses it to tell these alerts
     * from dialogs handled by the superclass.
     */
    public static final int DIALOG_RANDOM_ALERT = 13631489;
    /**
     * Bundle keys that carry the alert's content from showAlertDialog to createAlertDialog.
     */
    private static final String KEY_ALERT_PREFERENCE_ID = "KEY_ALERT_PREFERENCE_ID";
    private static final String KEY_ALERT_TITLE = "KEY_ALERT_TITLE";
    private static final String KEY_ALERT_MESSAGE = "KEY_ALERT_MESSAGE";
    private static final String KEY_ALERT_POSITIVE = "KEY_ALERT_POSITIVE";
    private static final String KEY_ALERT_NEGATIVE = "KEY_ALERT_NEGATIVE";
    private static final String KEY_ALERT_CANCELABLE = "KEY_ALERT_CANCELABLE";

    /**
     * Builds an AlertDialog from the values stored in the bundle: the KEY_ALERT_PREFERENCE_ID the dialog
     * is tied to, its title, message, positive and negative button texts and whether it is cancelable.
     * @param bundle A valid bundle containing the keys specified above.
     * @return A valid AlertDialog instance to be shown
     */
    private Dialog createAlertDialog(@NonNull Bundle bundle) {
        // The element is stored by its getName() value in showAlertDialog and looked up again here
        // by that name.
        final IGuiElement preferenceId = EGuiElement.getValue(bundle.getString(KEY_ALERT_PREFERENCE_ID, ""));
        // A missing key, or a key explicitly mapped to null, yields the empty-string default. For
        // example, showAlertDialog(..., null) for the negative text ends up as "" here, so no
        // negative button is added.
        String title = bundle.getString(KEY_ALERT_TITLE, "");
        String message = bundle.getString(KEY_ALERT_MESSAGE, "");
        String positive = bundle.getString(KEY_ALERT_POSITIVE, "");
        String negative = bundle.getString(KEY_ALERT_NEGATIVE, "");
        // A missing flag makes the dialog non-cancelable.
        boolean cancelable = bundle.getBoolean(KEY_ALERT_CANCELABLE, false);

        CreateDialogThreadCheck.check();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(positive)) {
            // Every positive button dismisses the dialog, but only the WifiLock alert does more.
            builder.setPositiveButton(positive, (dialog, which) -> {
                if (preferenceId == EGuiElement.WifiLock) {
                    Intent intent;
                    // Samsung devices get the Wi-Fi IP settings screen, and all other devices get
                    // the general Wi-Fi settings screen. The screen is started only if some
                    // activity can handle the intent, but the preference below is still set to
                    // true either way.
                    if (Utils.getDevice(getActivity()).getManufacturer() == Device.EManufacturer.Samsung) {
                        intent = new Intent(Settings.ACTION_WIFI_IP_SETTINGS);
                    } else {
                        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    }
                    if (AndroidUtils.canHandleIntent(intent, getActivity())) {
                        getActivity().startActivity(intent);
                    }

                    ((PreferencesPresenter) getPresenter()).updateBoolValue(preferenceId, true);
                    //Refresh preferences
                    refreshPreferences();
                }

                dialog.dismiss();
            });
        }

        // The message is set even when it is empty, unlike the title and the buttons.
        builder.setMessage(message);
        builder.setCancelable(cancelable);

        if (!TextUtils.isEmpty(negative)) {
            // Declining the WifiLock alert leaves the preference unchanged and shows a long toast
            // saying the Wi-Fi setting remains the same.
            builder.setNegativeButton(negative, (dialogInterface, i) -> {
                if (preferenceId == EGuiElement.WifiLock) {
                    toastLong(getString(R.string.tWifiRemainsSame, getString(R.string.tWifiLock)));
                }
                dialogInterface.dismiss();
            });
        }

        return builder.create();
    }

    /**
     * It will show an alert dialog that will display a title, message, positive and negative button. The dialog will be tied to the preferenceId specified.
     * Please be aware that there can only be one alert preference at the time
     * Setting a null/empty value for any of the following arguments will result in no such element:
     * Title null/empty = no title
     * Positive null/empty = no positive button
     * Negative null/empty = no negative button
     * @param title Alert title
     * @param message Alert message
     * @param cancelable If true, the dialog can be dismissed by pressing the back button.
     * @param preferenceId A valid preference id the dialog is tied to
     * @param positive Text to be use in the positive button.
     * @param negative Text to be use in the negative button.
     */
    private void showAlertDialog(String title, String message, boolean cancelable, String positive, String negative, IGuiElement preferenceId) {
        // The capacity of 6 matches the six keys put below.
        Bundle bundle = new Bundle(6);
        // preferenceId must be non-null because getName() is called on it. Its name is what
        // createAlertDialog uses to resolve the element again.
        bundle.putString(KEY_ALERT_PREFERENCE_ID, preferenceId.getName());
        bundle.putString(KEY_ALERT_TITLE, title);
        bundle.putString(KEY_ALERT_MESSAGE, message);
        bundle.putString(KEY_ALERT_POSITIVE, positive);
        bundle.putString(KEY_ALERT_NEGATIVE, negative);
        bundle.putBoolean(KEY_ALERT_CANCELABLE, cancelable);

        // The dialog is not built here; createDialog builds it from this bundle when this id is
        // requested.
        showDialog(DIALOG_RANDOM_ALERT, bundle);
    }

    @Override
    @Nullable
    protected Dialog createDialog(int dialog, @Nullable Bundle data) {
        // If data is null, the request falls through to the superclass even for this id.
        if (dialog == DIALOG_RANDOM_ALERT &&  data != null) {
            return createAlertDialog(data);
        }

        return super.createDialog(dialog, data);
    }

    @Override
    protected List<PreferencePage> getPreferencePages() {
        // Builds the page hierarchy: the root page has no parent, the quick responses, call
        // blocking and LDAP pages hang off the root, and the LDAP filters page hangs off the LDAP
        // page.
        List<PreferencePage> links = new ArrayList<>();

        PreferencePage root = new PreferencePage(EGuiElement.UserPrefsScreen, R.string.tUserPreferences, R.xml.preferences_v2, null);
        PreferencePage quickResp = new PreferencePage(EGuiElement.DeclineOptions, R.string.tDeclineOptions, R.xml.preferences_v2_quick_responses, root);
        PreferencePage callBlocking = new PreferencePage(EGuiElement.CallBlocking, R.string.tCallBlocking, R.xml.preferences_v2_call_blocking_list, root);
        PreferencePage ldapParent = new PreferencePage(EGuiElement.LdapSettingsScreen, R.string.tLdapSettings, R.xml.preferences_v2_ldap_settings, root);
        PreferencePage ldapFilters = new PreferencePage(EGuiElement.LdapFilters, R.string.tLdapFilters, R.xml.preferences_v2_ldap_settings_filters, ldapParent);

        links.add(root);
        links.add(quickResp);
        links.add(callBlocking);
        links.add(ldapParent);
        links.add(ldapFilters);

        return links;
    }

    /**
     * This is the same XML resource the root page uses in getPreferencePages.
     */
    protected int getPreferencesXmlResId() {
        return R.xml.preferences_v2;
    }

    @NonNull
    @Override
    public Class<? extends PreferencesPresenter> getPresenterClass() {
        return PreferencesPresenter.class;
    }

    @MainThread
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // 3 is the request code used for the overlay permission screen
        if (requestCode == 3){
            // Waits 1000 ms before asking whether overlays are now allowed. A toast is shown only
            // if the permission was granted; a denial shows nothing.
            post(() -> {
                if (getPresenter().canDrawOverlays()){
                    toastShort(R.string.tCallHeadsPermissionGranted);
                }
            }, 1000);

        }
    }

    @Override
    protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo info) {
        if (info.guiElement == EGuiElement.ViewRecordings) {
            toastShort("Unsupported operation");
            throw new IllegalStateException("No action assigned to this preference action");
        } else if (info.guiElement == EGuiElement.DeleteRecordings) {
            // Deletes every recording and reports the click as handled.
            RecordingUtils.deleteAll(getActivity());
            return true;
        } else if (info.guiElement == EGuiElement.CustomColor){
            // Navigates to the color picker screen instead of changing a value.
            getCoordinator().flow().goTo(EScreenList.COLOR_PICKER);
            return true;
        } else if (info.guiElement == EGuiElement.UsePhoneticSorting) {
            // The cast assumes this element is a SwitchPreference. isChecked() reads the new
            // state, so the notice appears only when the switch is turned on.
            if (((SwitchPreference) info.preference).isChecked()) {
                showAlertDialog(getString(R.string.tEnablingPhoneticTitle), getString(R.string.tEnablingPhoneticMessage), false, getString(R.string.tOk), null, info.guiElement);
            }
            return true;
        } else if (info.guiElement == EGuiElement.AutoRecordCalls) {
           if (((SwitchPreference) info.preference).isChecked()) {
               // The warning is shown only when the switch is on and the presenter says the
               // warning applies.
               if (getPresenter().showAutoRecordCellWarning()) {
                   showAlertDialog(getString(R.string.tWarning), getString(R.string.tAutoRecordCallWarning), false, getString(R.string.tOk), null, info.guiElement);
               }
           }
           return true;
        } else if (info.guiElement == EGuiElement.ImNotificationChannelSettings) {
            // Notification channel settings exist only from Android O, so lower versions take the
            // else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "im_channel_id_updated_updated");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                // When no activity handles the intent, the code logs it and shows a short toast
                // instead of starting it.
                if (!AndroidUtils.canHandleIntent(intent, getActivity())) {
                    Log.w(TAG, "Can't handle intent: " + intent);
                    toastShort("Unsupported operation");
                } else {
                    getActivity().startActivity(intent);
                }
            } else {
                // Reaching this branch below O is reported through CrashInDebug, and the click
                // still counts as handled.
                CrashInDebug.with(PreferencesScreen.class.getSimpleName(), "How did you get here? This should be hidden for devices running an OS lower than O.");
            }
            return true;
        } else if (info.guiElement == EGuiElement.RingtoneNotificationChannel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                // The channel opened depends on the heads-up setting. For example,
                // NotificationsUseHeadsUp true opens "incoming_calls_channel_id_updated",
                // otherwise the channel without heads-up.
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsUseHeadsUp) ? "incoming_calls_channel_id_updated" : "incoming_calls_without_headsup_channel_id_updated");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                if (!AndroidUtils.canHandleIntent(intent, getActivity())) {
                    Log.w(TAG, "Can't handle intent: " + intent);
                    toastShort("Unsupported operation");
                } else {
                    getActivity().startActivity(intent);
                }
            } else {
                CrashInDebug.with(PreferencesScreen.class.getSimpleName(), "How did you get here? This should be hidden for devices running an OS lower than O.");
            }
            return true;
        } else if (info.guiElement == EGuiElement.EnableBiometricAuthentication) {
            if (((SwitchPreference) info.preference).isChecked()) {
                // The waiver text passes through LocalString.getBrandedString before display, and
                // it is shown only when biometric authentication is switched on.
                showAlertDialog(getString(R.string.tWarning), LocalString.getBrandedString(getActivity(), getString(R.string.tUseFingerprintWaiver)), false, getString(R.string.tOk), null, info.guiElement);
            }
            return true;
        }

        // Elements not matched above go to the base class handling.
        return super.onPreferenceClick(info);
    }

    @Override
    public void onPresenterEvent (@NonNull PresenterEvent event) {
        // Unlike the validation-error alert, this one is cancelable and has a title. The event is
        // passed to the superclass afterwards in every case.
        if (PreferencesPresenter.Events.WIFI_LOCK_DISABLED == event.getType()) {
            String wifiLock = getString(R.string.tWifiLock);
            String wifiDialogMessage = getString(R.string.tInformWiFiChange, wifiLock);
            showAlertDialog(wifiLock, wifiDialogMessage, true, getString(R.string.tOk), getString(R.string.hockeyapp_crash_dialog_negative_button), EGuiElement.WifiLock);
        }
        super.onPresenterEvent(event);
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();
        // The system Wi-Fi setting is re-checked on every resume, for example after returning from
        // Wi-Fi settings, so the presenter can raise WIFI_LOCK_DISABLED again.
        getPresenter().checkWifiLockSystemSetting();
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle bundleToRestore) {
        super.onStart(bundleToRestore);
    }

    @Override
    protected void onValidateError(CpcPreferenceFragment.PrefInfo info, String reason) {
        if (info.guiElement == EGuiElement.WifiLock) {
            // The WifiLock alert has no title and offers Yes/No. Yes opens Wi-Fi settings, stores
            // true and refreshes the preferences.
            showAlertDialog(null, getString(R.string.tRequestWiFiChange), false, getString(R.string.tYes), getString(R.string.tNo), info.guiElement);
        } else if (info.guiElement == EGuiElement.UseCallHeads) {
            // With a call in progress, only a short toast with the reason is shown. With no calls
            // and overlays not allowed, a long toast is shown and, on M and later, the overlay
            // permission screen opens. With no calls and overlays allowed, nothing happens.
            if (!getPresenter().hasNoCalls()){
                toastShort(reason);
            } else if (!getPresenter().canDrawOverlays()) {
                toastLong(reason);
                // go to settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI makes the screen open for this app directly rather than for
                    // all apps.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    // Request code 3 is the value onActivityResult checks before re-testing the
                    // permission.
                    getActivity().startActivityForResult(intent, 3);
                }
            }
        } else {
            // Validation errors for all other elements are handled by the base class.
            super.onValidateError(info, reason);
        }
    }
}
