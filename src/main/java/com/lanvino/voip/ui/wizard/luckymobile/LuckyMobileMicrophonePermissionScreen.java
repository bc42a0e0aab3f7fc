/*
 * Lucky Mobile variant of MicrophonePermissionScreen, used when WizardActivity's branding turns
 * MICROPHONE_PERMISSION into LUCKY_MOBILE_MICROPHONE_PERMISSION. It differs from the parent only
 * in its presenter class and in hiding the check box and left button once creation is done.
 */
package com.lanvino.voip.ui.wizard.luckymobile;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.screens.MicrophonePermissionScreen;

@Layout(R.layout.wizard_permission_layout)
public class LuckyMobileMicrophonePermissionScreen extends MicrophonePermissionScreen<LuckyMobileMicrophonePermissionPresenter>  {

    /*
     * ------------------------------------------------------------
	 * Lifecycle
	 * ------------------------------------------------------------
	 */

    @NonNull
    @Override
    public Class<LuckyMobileMicrophonePermissionPresenter> getPresenterClass() {
        return LuckyMobileMicrophonePermissionPresenter.class;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are hidden after super.onCreate, so any visibility the parent sets during
        // creation is replaced. As INVISIBLE they still take up their space, which keeps the rest
        // of the permission layout in place.
        mCheckBox.setVisibility(View.INVISIBLE);
        mLeftButton.setVisibility(View.INVISIBLE);
    }
}
