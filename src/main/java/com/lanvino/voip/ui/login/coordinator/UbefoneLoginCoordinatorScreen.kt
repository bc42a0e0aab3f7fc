/*
 * Login coordinator screen that inflates activity_login_p and is driven by
 * UbefoneLoginCoordinatorPresenter. It filters presenter events before passing them to the shared
 * handler.
 */
package com.lanvino.voip.ui.login.coordinator

import android.os.Bundle

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R

@Layout(R.layout.activity_login_p)
class UbefoneLoginCoordinatorScreen : LoginCoordinatorScreen<UbefoneLoginCoordinatorPresenter>() {

    override fun getPresenterClass(): Class<UbefoneLoginCoordinatorPresenter> =
        UbefoneLoginCoordinatorPresenter::class.java

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * PROMPT_FOR_CREDENTIALS and DISPLAY_PROGRESS are dropped here, and every other
     * LoginCoordinatorEvents value goes to the base handler. Events whose type is not
     * LoginCoordinatorEvents never reach super.
     */
    override fun onPresenterEvent(event: PresenterEvent) {
        val eventType = event.type
        if (eventType is LoginCoordinatorPresenter.LoginCoordinatorEvents) {
            when (eventType) {
                LoginCoordinatorPresenter.LoginCoordinatorEvents.PROMPT_FOR_CREDENTIALS, LoginCoordinatorPresenter.LoginCoordinatorEvents.DISPLAY_PROGRESS -> return
                else -> super.onPresenterEvent(event)
            }
        }
    }
}
