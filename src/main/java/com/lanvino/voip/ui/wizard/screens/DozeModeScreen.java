/*
 * Asks the user to exempt the app from battery optimizations. The right button sends the system
 * request for this package with request code 1, through a chooser if no activity resolves it
 * directly. An OK result stores the never-show choice and advances the wizard, while any other
 * result keeps the screen. The left button stores the never-show choice and advances without
 * asking. While the never-show box is checked, the right button is disabled.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.DozeModePresenter;

@Layout(R.layout.wizard_permission_layout)
public class DozeModeScreen <Presenter extends DozeModePresenter> extends AbstractPermissionScreen<Presenter> {

    private static final String TAG = "DozeModeScreen";
    /**
     * Equal to Activity.RESULT_OK, which the returned result must carry for the wizard to move on.
     */
    private static final int DOZE_RESULT_OK = -1;

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) DozeModePresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @MainThread
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Code 1 matches both startActivityForResult calls in onClick.
        if (requestCode == 1 && resultCode == DOZE_RESULT_OK) {
            getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
            getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("BatteryLife")
    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // If the target activity is already in the task, these flags clear the activities
                // above it and reuse it instead of starting another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // resolveActivity returns null when no installed activity handles the intent.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    // No activity resolves the intent directly, so fall back to a chooser
                    Log.i(TAG,"onClick: request doze permission using chooser");
                    getActivity().startActivityForResult(Intent.createChooser(intent,getString(R.string.tIntentAppChooserTitle)),1);
                }
                break;
            case R.id.wizard_button_left:
                // Skipping still stores the never-show box, so a checked box is recorded even
                // though no request was made.
                getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                break;
            case R.id.wizard_dont_ask_again:
                // Checking the box disables and fades the allow button, leaving only the skip
                // path; unchecking it restores the button.
                updateButtonState(mRightButton, mCheckBox.isChecked());
                break;
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedState) {
        super.onStart(savedState);
    }

    @MainThread
    @Override
    public void onStop(boolean isSystemStop) {
        super.onStop(isSystemStop);
    }

    private void updateButtonState(Button button, boolean isChecked) {
        if (isChecked) {
            button.setEnabled(false);
            button.setAlpha(Companion.getFADED_ALPHA());
        } else {
            button.setEnabled(true);
            button.setAlpha(Companion.getFULL_ALPHA());
        }
    }
}
