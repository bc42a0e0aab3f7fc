package com.lanvino.voip.ui.main.contacts.genband;

import com.lanvino.voip.ui.call.presenters.CallPhoneCoordinatorPresenter;
import com.lanvino.voip.ui.call.screens.CallPhoneCoordinatorScreen;

/**
 * Call coordinator of the Genband brand on phones. It coordinates the same pages as the generic
 * one; the Genband call page (GENBAND_CALL) is chosen for it through the call screen branding.
 */
public class GenbandCallPhoneCoordinatorScreen extends CallPhoneCoordinatorScreen<CallPhoneCoordinatorPresenter> {
}
