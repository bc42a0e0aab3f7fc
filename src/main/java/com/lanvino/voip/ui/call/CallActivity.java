/*
 * Supplies the framework's base activity with the descriptor, wrapper layout, branding and
 * coordinator screen used while a call is shown. The coordinator is chosen by checking
 * picture-in-picture mode first and then whether the device is a phone.
 */
package com.lanvino.voip.ui.call;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;

/**
 * Activity housing any view during an active call.
 */
public class CallActivity extends AbstractActivity {

    public static final String ACTION_KILL_CALL_ACTIVITY = "ACTION_KILL_CALL_ACTIVITY";


    @NonNull
    @Override
    public IActivityEnum getDescriptor() {
        return EPhoneActivityList.CALL;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_layout_wrapper_v2;
    }

    @NonNull
    @Override
    public IScreenBranding getScreenBranding() {
        // A new branding object is built on every call, reading settings from the shared graph at
        // that moment.
        return new CallScreenBrandingImpl(this, BriaGraph.INSTANCE.getSettings());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        // The saved bundle goes to the screen manager, and the superclass handler is not called
        // here.
        getNewScreenManager().onActivityRestoringState(savedInstanceState);
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected IScreenEnum determineCoordinatorDescriptor() {
        // Picture-in-picture wins over form factor, so a phone in picture-in-picture mode gets the
        // PIP coordinator, not the phone one.
        if(AndroidUtils.isInPictureInPictureMode(this)){
            return ECallScreenList.CALL_COORDINATOR_PIP;
        }
        return AndroidUtils.Screen.isPhone(this) ? ECallScreenList.CALL_COORDINATOR_PHONE : ECallScreenList.CALL_COORDINATOR_TABLET;
    }
}
