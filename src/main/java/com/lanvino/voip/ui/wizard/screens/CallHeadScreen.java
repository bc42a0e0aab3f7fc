/*
 * Asks for the overlay permission that call heads use. The right button opens the system overlay
 * settings for this app with request code 2 and disables itself. When that activity returns, a
 * short polling subscription checks the permission on the main thread. It calls goToNextScreen as
 * soon as the permission is granted, or when polling ends without it. goToNextScreen re-enables
 * the button, records the call-heads choice and the never-show box, moves the wizard forward and
 * disposes the polling. The left button and the never-show box both switch call heads off.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.CallHeadPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Layout(R.layout.wizard_permission_layout)
public class CallHeadScreen <Presenter extends CallHeadPresenter> extends AbstractPermissionScreen<Presenter>{
    /**
     * Holds the polling subscription started in onActivityResult, so that goToNextScreen can
     * dispose it.
     */
    private Disposable disposablePermissionResult;

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) CallHeadPresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @MainThread
    @SuppressLint({"RxSubscribeOnError", "RxLeakedSubscription"})
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // 2 is the request code passed to startActivityForResult in onClick; any other code is
        // ignored here.
        if (requestCode == 2) {
            // Poll the overlay permission for about a second after returning from settings
            disposablePermissionResult = Observable.intervalRange(1,  10, 0, 100,
                    TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        // Runs after all ten ticks, at 0, 100, and so on up to 900 ms, have been
                        // emitted. It advances only when the permission is still missing, because
                        // a grant is handled per tick below.
                        if (!BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays()) {
                            goToNextScreen();
                        }
                    })
                    .subscribe(i -> {
                        // Each tick checks the permission again; the first tick that finds it
                        // granted advances the wizard.
                        if (BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays()) {
                            goToNextScreen();
                        }
                    });
        }
    }

    private void goToNextScreen() {
        // Undoes the disable applied when the settings screen was launched.
        mRightButton.setEnabled(true);
        // Call heads are enabled only if the permission is actually held at this moment, so the
        // path where polling ends without a grant stores false.
        getPresenter().setUseCallHeads(BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays());
        getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
        getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
        dispose(disposablePermissionResult);
    }

    @MainThread
    @SuppressLint("InlinedApi")
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                Intent callHeadsIntent = new Intent();
                callHeadsIntent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package URI makes the system open the overlay setting for this app rather
                // than the list of all apps.
                callHeadsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                getActivity().startActivityForResult(callHeadsIntent,2);
                // Stays disabled while the user is in settings, which blocks a second launch;
                // goToNextScreen turns it back on.
                mRightButton.setEnabled(false);
                break;
            case R.id.wizard_button_left:
                getPresenter().storeNeverShowScreen(mCheckBox.isChecked());
                // Skipping turns call heads off without opening settings.
                getPresenter().setUseCallHeads(false);
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                break;
            case R.id.wizard_dont_ask_again:
                // Checking the box disables and fades the allow button; unchecking it restores the
                // button.
                updateButtonState(mRightButton, mCheckBox.isChecked());
                getPresenter().setUseCallHeads(false);
                break;
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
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
