/*
 * Supplies the title, description, Skip and Show labels and icons for the call-heads wizard step,
 * and writes the user's choices into the settings store taken from BriaGraph.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class CallHeadPresenter extends AbstractPermissionPresenter {
   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tCallHeadDescription);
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
      return R.drawable.ic_wizard_callheads;
   }

   @Override
   public int getSmallLogo() {
      return R.drawable.ic_wizard_small_callheads;
   }

   @Override
   public String getTittle() {
      return getString(R.string.tCallHeadsTitle);
   }

   /**
    * Stores the value exactly as given, so unlike the never-show flag below this can switch call
    * heads off as well as on.
    */
   public void setUseCallHeads(final boolean check) {
      getSettings().set(ESetting.UseCallHeads, check);
   }

   /**
    * Only a true argument is written; false leaves any earlier stored opt-out untouched, so this
    * method can set the flag but never clear it.
    */
   public void storeNeverShowScreen(final boolean neverShow) {
      if (neverShow) {
         getSettings().set(ESetting.CallHeadNeverShow, true);
      }
   }
}
