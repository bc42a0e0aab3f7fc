package com.lanvino.voip.ui.wizard.luckymobile;

import com.lanvino.voip.ui.wizard.presenters.DozeModePresenter;

/**
 * Presenter of the branded doze-mode step. The step keeps the texts, logos and stored settings of
 * DozeModePresenter; its own class gives the branded screen a presenter instance of its own.
 */
public class LuckyMobileDozeModePresenter extends DozeModePresenter {
}
