/*
 * Handles the phone-state permission step of the subscription flow with the same flag and
 * registration logic as PhoneStatePresenter, but extends AbstractPresenter, so it supplies only a
 * description and no labels or icons. Both presenters read and write the shared
 * PhoneStateRequestPermission setting.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.onboarding.OnboardingCtrl;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

/**
 * This presenter deals with registering the used device for onboarding as well as the
 * 'PhoneState' permission
 */
public class SubscriptionPhoneStatePresenter extends AbstractPresenter {

   private OnboardingCtrl getOnboardingCtrl() {
      return BriaGraph.INSTANCE.getOnboardingCtrl();
   }

   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   /**
    * Not an override here, because AbstractPresenter is the base class rather than the permission
    * presenter.
    */
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tPhoneStateDescription);
   }

   /**
    * True once either phone-state presenter has stored the request flag.
    */
   public boolean permissionPresented() {
      return getSettings().getBool(ESetting.PhoneStateRequestPermission);
   }

   /**
    * Delegates to the onboarding controller fetched from BriaGraph on each call.
    */
   public void registerOnboardingDevice() {
      getOnboardingCtrl().registerDevice();
   }

   public void storeRequestPermission() {
      getSettings().set(ESetting.PhoneStateRequestPermission, true);
   }
}
