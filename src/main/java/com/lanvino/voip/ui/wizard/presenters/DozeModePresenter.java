/*
 * Supplies the texts and icons for the battery-optimization (doze mode) wizard step and records in
 * settings when the user opts out of seeing it again.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class DozeModePresenter extends AbstractPermissionPresenter {
   /**
    * Fetched from BriaGraph on every call rather than cached in a field, so each write goes to
    * whatever settings instance the graph holds at that moment.
    */
   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tDozeModeDescription);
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
      return R.drawable.ic_wizard_doze;
   }

   @Override
   public int getSmallLogo() {
      return R.drawable.ic_wizard_small_doze;
   }

   @Override
   public String getTittle() {
      return getString(R.string.tBatteryOptimizations);
   }

   /**
    * Writes only when neverShow is true; false never resets a previously stored opt-out.
    */
   public void storeNeverShowScreen(final boolean neverShow) {
      if (neverShow) {
         getSettings().set(ESetting.DozeModeNeverShow, true);
      }
   }
}
