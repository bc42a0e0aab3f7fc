/*
 * Provides a two-page intro carousel for the subscription flow as layout resource ids through a
 * data provider, and marks the licence agreement as accepted in settings.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

public class SubscriptionIntroPresenter extends AbstractPresenter {

   /**
    * The provider is created once per presenter, and getPagesDataProvider hands out that same
    * instance on every call; clean has nothing to release because the pages are fixed resource
    * ids.
    */
   private ISimpleDataProvider<Integer> mPagesDataProvider = new ISimpleDataProvider<Integer>() {
      @Override
      public void clean() {
      }

      @Override
      public Integer getItemAt(int position) {
         // Maps page 0 to subscription_intro_page1 and page 1 to subscription_intro_page2; any
         // other position, for example 2 or -1, falls through to null.
         switch (position) {
            case 0:
               return R.layout.subscription_intro_page1;
            case 1:
               return R.layout.subscription_intro_page2;
         }
         return null;
      }

      @Override
      public int getItemsCount() {
         // Must stay equal to the number of switch cases above, or callers will request positions
         // that yield null.
         return 2;
      }
   };

   private ISettings<ESetting> getSettings() {
      return BriaGraph.INSTANCE.getSettings();
   }

   public ISimpleDataProvider<Integer> getPagesDataProvider() {
      return mPagesDataProvider;
   }

   /**
    * Writes the same EulaAccepted flag as EulaPresenter.storeEula, so completing this intro also
    * counts as accepting the agreement.
    */
   public void setEulaAccepted() {
      getSettings().set(ESetting.EulaAccepted, true);
   }
}
