/*
 * Builds the OnboardingCtrl from the application, settings and PushMessageDispatcher's observable,
 * and registers OnboardingCtrlShutdown for it with the graph.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.onboarding.OnboardingCtrl

internal object OnboardingCtrlProvider : () -> OnboardingCtrl {
    override fun invoke(): OnboardingCtrl {
        return BriaGraph.registerForShutdown(OnboardingCtrl(
                BriaGraph.application,
                BriaGraph.settings,
                PushMessageDispatcher.getObservable()),
                OnboardingCtrlShutdown)
    }
}
