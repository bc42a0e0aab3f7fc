/*
 * Backs the phone-state permission wizard step. It provides the texts and icons, uses a settings
 * flag to remember that the permission request has been shown, and forwards device registration to
 * the onboarding controller. The same flag is read and written by SubscriptionPhoneStatePresenter,
 * so showing either step marks it for both.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.onboarding.OnboardingCtrl;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

/**
 * This presenter deals with registering the used device for onboarding as well as the
 * 'PhoneState' permission
 */
public class PhoneStatePresenter extends AbstractPermissionPresenter {
   private OnboardingCtrl getOnboardingCtrl() {
      return BriaGraph.INSTANCE.getOnboardingCtrl();
   }

   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tPhoneStateDescription);
   }

   /**
    * This step labels its left button Decline rather than Skip, the label used by the other
    * optional permission steps.
    */
   @Override
   public String getLabelLeft() {
      return getString(R.string.tDecline);
   }

   @Override
   public String getLabelRight() {
      return getString(R.string.tShow);
   }

   @Override
   public int getLogo() {
      return R.drawable.ic_wizard_phoneid;
   }

   @Override
   public int getSmallLogo() {
      return R.drawable.ic_wizard_small_phoneid;
   }

   @Override
   public String getTittle() {
      return getString(R.string.tPhonePermission);
   }

   /**
    * True once storeRequestPermission has run here or in SubscriptionPhoneStatePresenter; nothing
    * shown ever sets the flag back to false.
    */
   public boolean permissionPresented() {
      return getSettings().getBool(ESetting.PhoneStateRequestPermission);
   }

   /**
    * Looks up the onboarding controller from BriaGraph on each call and delegates entirely to its
    * registerDevice.
    */
   public void registerOnboardingDevice() {
      getOnboardingCtrl().registerDevice();
   }

   /**
    * Writes true with no condition, so calling it again has no further effect.
    */
   public void storeRequestPermission() {
      getSettings().set(ESetting.PhoneStateRequestPermission, true);
   }
}
