package com.lanvino.voip.ui.main.settings.singlecolorpicker;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;

/**
 * Presenter of the single color picker. The screen keeps the color being picked and hands the
 * result back to its caller, which stores it; there is nothing for the presenter to hold.
 */
public class SingleColorPickerPresenter extends AbstractPresenter {
}
