package com.lanvino.common.controller.callhead;

import android.view.View;

/**
 * Told when the user clicks a call head.
 */
public interface ICallHeadCtrlObserver {
    /**
     * @param hashCode   identifies the call head clicked
     * @param sharedView the call head's view, for the call screen's opening animation
     */
    void onHeadClicked(int hashCode, View sharedView);
}
