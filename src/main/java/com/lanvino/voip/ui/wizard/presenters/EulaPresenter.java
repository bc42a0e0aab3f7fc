/*
 * Drives the licence-agreement wizard step: it loads the agreement text, offers Decline and Accept
 * labels, reports how the text should be rendered and records acceptance in settings.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;

public class EulaPresenter extends AbstractPermissionPresenter {
   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   @Override
   public String getDescription() {
      // The description comes from the bundled raw eula resource instead of a localized string,
      // and surrounding whitespace is trimmed before display.
      return AndroidUtils.readRawResource(getContext(), R.raw.eula).trim();
   }

   @Override
   public String getLabelLeft() {
      return getString(R.string.tDecline);
   }

   @Override
   public String getLabelRight() {
      return getString(R.string.tAccept);
   }

   @Override
   public int getLogo() {
      return R.drawable.ic_wizard_terms;
   }

   @Override
   public int getSmallLogo() {
      return R.drawable.ic_wizard_small_terms;
   }

   @Override
   public String getTittle() {
      return getString(R.string.tLicenseAgreement);
   }

   /**
    * The HTML and web-view flags are read separately, and nothing here combines them; the caller
    * decides how they interact.
    */
   public boolean requiresHtmlEula() {
      return getSettings().getBool(ESetting.HtmlEula);
   }

   public boolean requiresWebViewForEula() {
      return getSettings().getBool(ESetting.EulaInWebView);
   }

   /**
    * Only writes true; no method in this class records a decline.
    */
   public void storeEula() {
      getSettings().set(ESetting.EulaAccepted, true);
   }
}
