/*
 * Shutdown callback that OnboardingCtrlProvider registers; it calls destroy on the OnboardingCtrl.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.onboarding.OnboardingCtrl

internal object OnboardingCtrlShutdown : (OnboardingCtrl) -> Unit {
    override fun invoke(onboardingCtrl: OnboardingCtrl) {
        onboardingCtrl.destroy()
    }
}
