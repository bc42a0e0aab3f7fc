/*
 * Supplies the texts and large icon for the location-services wizard step and stores an opt-out
 * flag when the user chooses never to see it again.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

public class LocationServicePresenter extends AbstractPermissionPresenter {
   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      return LocalString.getExtStr(getContext(), R.string.tLocationServicesDescription);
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
      return R.drawable.ic_wizard_location;
   }

   @Override
   public int getSmallLogo() {
      // Returns 0 instead of a drawable id, unlike getLogo, so this step has no small-icon
      // resource of its own.
      return 0;
   }


   @Override
   public String getTittle() {
      return getString(R.string.tLocationServices);
   }

   /**
    * A false argument writes nothing, so an earlier opt-out stays stored.
    */
   public void storeNeverShowScreen(final boolean neverShow) {
      if (neverShow) {
         getSettings().set(ESetting.LocationServiceNeverShow, true);
      }
   }
}
