package com.lanvino.voip.ui.login.coordinator

/**
 * Login coordinator presenter of the Ubefone brand. The brand signs in through its onboarding web
 * page, so UbefoneLoginCoordinatorScreen ignores the credential prompt and the progress event; the
 * flow itself is the one of LoginCoordinatorPresenter.
 */
class UbefoneLoginCoordinatorPresenter : LoginCoordinatorPresenter()
