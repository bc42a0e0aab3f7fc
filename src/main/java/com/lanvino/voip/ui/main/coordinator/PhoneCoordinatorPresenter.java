package com.lanvino.voip.ui.main.coordinator;

/**
 * Presenter of the phone coordinator (the tabs of the main screen). Everything it does is common
 * to both coordinators and lives in AbstractMainCoordinatorPresenter; the tablet one adds the
 * toolbar's account, presence and call controls.
 */
public class PhoneCoordinatorPresenter extends AbstractMainCoordinatorPresenter {
}
