/*
 * Supplies the texts and icons for the microphone-permission wizard step and stores an opt-out
 * flag in settings when the user chooses never to see it again.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class MicrophonePermissionPresenter extends AbstractPermissionPresenter {
   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tMicrophonePermissionDesc);
   }

   @Override
   public String getLabelLeft() {
      return getString(R.string.tSkip);
   }

   @Override
   public String getLabelRight() {
      return getString(R.string.tShow);
   }

   @Override
   public int getLogo() {
      return R.drawable.ic_wizard_mic;
   }

   @Override
   public int getSmallLogo() {
      return R.drawable.ic_wizard_small_mic;
   }

   @Override
   public String getTittle() {
      return getString(R.string.tMicrophonePermission);
   }

   /**
    * The parameter is a boxed Boolean that the if unboxes, so passing null throws
    * NullPointerException; false writes nothing and true stores the flag.
    */
   public void storeNeverShowScreen(final Boolean neverShow) {
      if (neverShow) {
         getSettings().set(ESetting.MicrophonePermissionNeverShow, true);
      }
   }
}
