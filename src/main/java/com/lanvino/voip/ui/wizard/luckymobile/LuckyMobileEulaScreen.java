package com.lanvino.voip.ui.wizard.luckymobile;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.screens.EulaScreen;

/**
 * EULA step used for LUCKY_MOBILE_EULA. It reuses EulaScreen with its own presenter class and
 * offers only the accept button.
 */
@Layout(R.layout.wizard_permission_layout)
public class LuckyMobileEulaScreen extends EulaScreen<LuckyMobileEulaPresenter> {

    @NonNull
    @Override
    public Class<LuckyMobileEulaPresenter> getPresenterClass() {
        return LuckyMobileEulaPresenter.class;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // INVISIBLE keeps the button's space, so the layout stays aligned with the base screen.
        mLeftButton.setVisibility(View.INVISIBLE);
    }
}
