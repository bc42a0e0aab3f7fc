package com.lanvino.voip.ui.wizard.luckymobile;

import com.lanvino.voip.ui.wizard.presenters.EulaPresenter;

/**
 * Presenter of the branded EULA step. The step keeps the texts, logos and stored settings of
 * EulaPresenter; its own class gives the branded screen a presenter instance of its own.
 */
public class LuckyMobileEulaPresenter extends EulaPresenter {
}
