package com.lanvino.common.mdm.gd.wrapper_interfaces;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.gooddynamics.GoodEvent;

/**
 * The receiver of the Good Dynamics application events, registered through
 * GoodLibraryWrapper.setGDAppEventListener. The wrapper delivers each event, with its type and
 * result code, to onGoodEvent.
 */
public interface IGoodAppEventListenerWrapper {
    void onGoodEvent(@NonNull GoodEvent event);
}
