/*
 * Base class for wizard screens, typed by presenter, that shares faded and full alpha constants
 * with its subclasses.
 */
package com.lanvino.voip.ui.wizard.screens

import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.screens.AbstractScreen

abstract class AbstractWizardScreen<Presenter : AbstractPresenter> : AbstractScreen<Presenter>() {

    companion object {
        val FADED_ALPHA = 0.6f
        val FULL_ALPHA = 1f
    }
}
