package com.lanvino.voip.ui.wizard.luckymobile;

import com.lanvino.voip.ui.wizard.presenters.CallHeadPresenter;

/**
 * Presenter of the branded call-head step. The step keeps the texts, logos and stored settings of
 * CallHeadPresenter; its own class gives the branded screen a presenter instance of its own.
 */
public class LuckyMobileCallHeadPresenter extends CallHeadPresenter {
}
