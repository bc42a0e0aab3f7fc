/*
 * Lucky Mobile variant of DozeModeScreen, used when WizardActivity's branding maps DOZE_MODE to
 * LUCKY_MOBILE_DOZE_MODE. It keeps the parent's permission layout, binds its own presenter class
 * and hides two inherited controls.
 */
package com.lanvino.voip.ui.wizard.luckymobile;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.screens.DozeModeScreen;

@Layout(R.layout.wizard_permission_layout)
public class LuckyMobileDozeModeScreen extends DozeModeScreen<LuckyMobileDozeModePresenter>   {

    @NonNull
    @Override
    public Class<LuckyMobileDozeModePresenter> getPresenterClass() {
        return LuckyMobileDozeModePresenter.class;
    }


    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the views are hidden after the parent's own setup.
        // INVISIBLE keeps their space in the layout, unlike GONE.
        mCheckBox.setVisibility(View.INVISIBLE);
        mLeftButton.setVisibility(View.INVISIBLE);
    }
}
