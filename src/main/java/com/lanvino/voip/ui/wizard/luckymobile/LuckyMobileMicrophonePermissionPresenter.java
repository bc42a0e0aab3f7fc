package com.lanvino.voip.ui.wizard.luckymobile;

import com.lanvino.voip.ui.wizard.presenters.MicrophonePermissionPresenter;

/**
 * Presenter of the branded microphone-permission step. The step keeps the texts, logos and stored settings of
 * MicrophonePermissionPresenter; its own class gives the branded screen a presenter instance of its own.
 */
public class LuckyMobileMicrophonePermissionPresenter extends MicrophonePermissionPresenter {
}
