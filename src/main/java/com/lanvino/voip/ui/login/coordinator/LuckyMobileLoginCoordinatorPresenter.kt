package com.lanvino.voip.ui.login.coordinator

/**
 * Login coordinator presenter of the Lucky Mobile brand. The brand signs in through its onboarding
 * web page (LuckyMobileWebViewScreen); the flow itself is the one of LoginCoordinatorPresenter.
 */
class LuckyMobileLoginCoordinatorPresenter : LoginCoordinatorPresenter()
