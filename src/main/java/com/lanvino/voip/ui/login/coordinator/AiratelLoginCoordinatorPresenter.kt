package com.lanvino.voip.ui.login.coordinator

/**
 * Login coordinator presenter of the Airatel brand. The brand registers the device through its
 * onboarding web page (AiratelWebViewScreen); the flow itself is the one of
 * LoginCoordinatorPresenter.
 */
class AiratelLoginCoordinatorPresenter : LoginCoordinatorPresenter()
