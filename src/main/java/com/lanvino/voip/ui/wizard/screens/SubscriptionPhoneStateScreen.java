/*
 * Phone state permission step of the subscription flow; its description text comes from the
 * presenter and it answers true to every back press. The right button shows an explanation dialog,
 * sends the user to the app's system settings with a toast, or requests READ_PHONE_STATE directly;
 * the left button goes to the kill page. Android's answer arrives in onRequestPermissionsResult. A
 * grant sets PhoneStatePermissionObservable to true, registers the onboarding device and advances
 * the wizard; a denial is handed to the presenter to store. The title, button container, buttons
 * and logos carry @ColorView annotations naming ESetting colors.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.permission.PhoneStatePermissionObservable;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.SubscriptionPhoneStatePresenter;

@Layout(R.layout.subscription_phone_state_layout)
public class SubscriptionPhoneStateScreen extends AbstractScreen<SubscriptionPhoneStatePresenter> {

    /**
     * Dialog id shared by the showDialog call in onClick and the check in createDialog.
     */
    private static final int DIALOG = 13631591;

    @ColorView(fore = ESetting.ColorWhite, inv = true)
    @InjectView(R.id.wizard_title)        protected TextView mTitle;
    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    @InjectView(R.id.wizard_button_container) protected RelativeLayout mButtonContainer;


    @Clickable
    @ColorView(fore = ESetting.ColorSegControl, tag = 9)
    @InjectView(R.id.wizard_button_left) private Button mLeftButton;

    @Clickable
    @ColorView(fore = ESetting.ColorSegControl, tag = 9)
    @InjectView(R.id.wizard_button_right)private Button mRightButton;

    @ColorView(fore = ESetting.ColorWhite, tag = 9)
    @InjectView(R.id.wizard_small_logo)  private ImageView mSmallLogo;

    @ColorView(fore = ESetting.ColorWhite, tag = 9)
    @InjectView(R.id.wizard_logo)  private ImageView mLogo;

    @InjectView(R.id.wizard_desc)             private TextView   mDescription;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pEvent) {

    }

    @Override
    @NonNull
    public Class<? extends SubscriptionPhoneStatePresenter> getPresenterClass() {
        return SubscriptionPhoneStatePresenter.class;
    }

    @MainThread
    @Override
    public void onClick(@NonNull View pV) {
        super.onClick(pV);

        switch (pV.getId()) {
            case R.id.wizard_button_right:
                // True only after an earlier denial that Android still allows asking about again.
                // False covers both a first ask and a blocked request, which the presenter's
                // permissionPresented then tells apart.
                if (shouldShowPermissionRationale()) {
                    showDialog(DIALOG);
                }
                else if (getPresenter().permissionPresented()) {
                    toastLong(getString(R.string.tPleaseAllowPhoneState));
                    propagateToSettingsActivity();
                }
                else {
                    // The dialog's OK button uses the same request code 101; the result handler
                    // looks only at the permission name.
                    ActivityCompat
                            .requestPermissions(getActivity(),
                                    new String[] {Manifest.permission.READ_PHONE_STATE},
                                    101);
                }
                break;

            case R.id.wizard_button_left:
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_KILL);
                break;
        }
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on a non-empty result whose first permission is READ_PHONE_STATE. An empty
        // result, which Android gives when the request is cancelled, leaves the screen unchanged.
        if (grantResults.length > 0 && permissions.length > 0 && Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The grant is published before the presenter registers the device and before the
                // wizard leaves this screen.
                PhoneStatePermissionObservable.setNewValue(true);
                getPresenter().registerOnboardingDevice();
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
            }
            else {
                getPresenter().storeRequestPermission();
            }
        }
    }

    @Override
    @Nullable
    protected Dialog createDialog(int pDialogId, @Nullable Bundle pArgs) {
        if (pDialogId == DIALOG) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.tPhonePermission)
                    .setMessage(LocalString.getExtStr(getActivity(), R.string.tPhoneStateDescription))
                    .setCancelable(false)
                    .setPositiveButton(R.string.tOk, (dialog, which) -> ActivityCompat
                            .requestPermissions(getActivity(),
                                    new String[] {Manifest.permission.READ_PHONE_STATE},
                                    101))
                    .create();
        }

        return super.createDialog(pDialogId, pArgs);
    }


    @MainThread
    @Override
    public boolean onBackPressed(boolean pCloseAppIntention) {
        // Returns true whatever pCloseAppIntention says, so every back press gets the same answer.
        return true;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle pInstanceState) {
        super.onCreate(pInstanceState);

        mDescription.setText(getPresenter().getDescription());

    }

    private void propagateToSettingsActivity() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
        getActivity().startActivity(i);
        // The activity finishes right after the settings page is started, so the wizard does not
        // stay open behind it.
        getActivity().finish();
    }

    @SuppressLint("NewApi")
    private boolean shouldShowPermissionRationale() {
        return getActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
    }

}
