package com.lanvino.voip.ui.wizard.luckymobile;

import com.lanvino.voip.ui.wizard.presenters.PhoneStatePresenter;

/**
 * Presenter of the branded phone-state step. The step keeps the texts, logos and stored settings of
 * PhoneStatePresenter; its own class gives the branded screen a presenter instance of its own.
 */
public class LuckyMobilePhoneStatePresenter extends PhoneStatePresenter {
}
