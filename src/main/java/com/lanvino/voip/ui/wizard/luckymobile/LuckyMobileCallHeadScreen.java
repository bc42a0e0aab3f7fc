package com.lanvino.voip.ui.wizard.luckymobile;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.screens.CallHeadScreen;

/**
 * Call-head step used for LUCKY_MOBILE_CALL_HEAD. It reuses CallHeadScreen with its own presenter
 * class; the user can only go on through the overlay settings.
 */
@Layout(R.layout.wizard_permission_layout)
public class LuckyMobileCallHeadScreen extends CallHeadScreen<LuckyMobileCallHeadPresenter> {

    @NonNull
    @Override
    public Class<LuckyMobileCallHeadPresenter> getPresenterClass() {
        return LuckyMobileCallHeadPresenter.class;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // INVISIBLE rather than GONE keeps the space of the checkbox and left button, so the
        // layout does not shift.
        mCheckBox.setVisibility(View.INVISIBLE);
        mLeftButton.setVisibility(View.INVISIBLE);
    }
}
