package com.lanvino.voip.ui.login.coordinator

import android.os.Bundle

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R
import com.lanvino.voip.ui.login.misc.ELoginScreenList

/**
 * Login coordinator of the Lucky Mobile brand. Its users sign in on the onboarding web page, which
 * hands the credentials to provisioning itself: a credential prompt opens that page instead of the
 * login form, and the progress event leaves the page in place.
 */
@Layout(R.layout.activity_login_p)
class LuckyMobileLoginCoordinatorScreen : LoginCoordinatorScreen<LuckyMobileLoginCoordinatorPresenter>() {

    override fun getPresenterClass(): Class<LuckyMobileLoginCoordinatorPresenter> =
        LuckyMobileLoginCoordinatorPresenter::class.java

    override fun onPresenterEvent(event: PresenterEvent) {
        val eventType = event.type
        if (eventType is LoginCoordinatorPresenter.LoginCoordinatorEvents) {
            when (eventType) {
                LoginCoordinatorPresenter.LoginCoordinatorEvents.PROMPT_FOR_CREDENTIALS ->
                    flow(event.data as? Bundle).goTo(ELoginScreenList.ONBOARDING_SCREEN)
                LoginCoordinatorPresenter.LoginCoordinatorEvents.DISPLAY_PROGRESS -> return
                else -> super.onPresenterEvent(event)
            }
        }
    }
}
