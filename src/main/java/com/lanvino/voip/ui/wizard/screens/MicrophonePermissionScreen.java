/*
 * Requests microphone access and advances the wizard once the answer is final. A grant moves on. A
 * denial moves on only when the platform will no longer show a rationale; otherwise the screen
 * stays so the user can try again. Every handled answer, and the left-button skip, store the state
 * of the never-show box.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.MicrophonePermissionPresenter;

@Layout(R.layout.wizard_permission_layout)
public class MicrophonePermissionScreen<Presenter extends MicrophonePermissionPresenter> extends AbstractPermissionScreen<Presenter> {
    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) MicrophonePermissionPresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 113 is the code passed to requestPermission in onClick.
        if (requestCode == 113) {
            if (grantResults.length > 0 && permissions.length > 0) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                    } else {
                        // After a denial, false here means the system will not prompt again, so
                        // staying would leave the user with nothing to do; true means a retry is
                        // still possible.
                        if (!shouldShowPermissionRationale()) {
                            getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                        }
                    }
                    // Runs after the navigation call for every matched answer, including a denial
                    // that keeps the screen.
                    getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean shouldShowPermissionRationale() {
        // This platform Activity method exists from API 23 on, hence the NewApi suppression.
        return getActivity().shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                // Passes the microphone permission, request code 113 and a label string to the
                // inherited request helper.
                requestPermission(Manifest.permission.RECORD_AUDIO, 113,
                        getString(R.string.tPermissionMicrophone));
                break;
            case R.id.wizard_button_left:
                getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                break;
        }
    }
}
