/*
 * Requests fine location access with request code 127 and handles the answer by the permission
 * name in the result, not by the code. The wizard advances after any answer about fine location,
 * and also when the user skips with the left button. Only a denial writes the never-show setting,
 * and the never-show box is hidden.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.LocationServicePresenter;

@Layout(R.layout.wizard_permission_layout)
public class LocationServiceScreen extends AbstractPermissionScreen<LocationServicePresenter> {

    @NonNull
    @Override
    public Class<? extends LocationServicePresenter> getPresenterClass() {
        return LocationServicePresenter.class;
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
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mCheckBox.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays, which the platform delivers when a request is cancelled, are
        // ignored and the screen stays.
        if (grantResults.length > 0 && permissions.length > 0) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, the platform reports no rationale once the user has asked
                    // not to be asked again, so that case stores never-show as true; a plain
                    // denial stores false.
                    getPresenter().storeNeverShowScreen(!getActivity().shouldShowRequestPermissionRationale(permissions[0]));
                }
                // Reached for grants and denials alike.
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
            }
        }
    }

    @SuppressLint("InlinedApi")
    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 127);
                break;
            case R.id.wizard_button_left:
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                break;
        }
    }

}
