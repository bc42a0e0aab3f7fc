/*
 * Runs the subscription purchase screen. While the presenter has a subscriber, it listens to the
 * billing controller; whenever a purchase state changes, or on subscribe itself, it checks the
 * licence controller and fires SUBSCRIBED if the app is licensed. Prices come from billing item
 * info when subscription licensing is enabled, otherwise from fixed fallback strings. The
 * subscribe methods either start a billing purchase or, when already licensed, fire SUBSCRIBED
 * directly, so the view reacts to one event whatever the path.
 */
package com.lanvino.voip.ui.wizard.presenters;

import android.content.Context;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public class SubscriptionPresenter extends AbstractPresenter {
   private static final String TAG = "SubscriptionPresenter";
   private      BillingCtrl             getBillingCtrl() {
      return BriaGraph.INSTANCE.getBillingCtrl();
   }

   private LicenseController getLicenseController() {
      return BriaGraph.INSTANCE.getLicenseController();
   }

   /**
    * Held in a field so the same instance can be attached in onSubscribe and detached in
    * onUnsubscribe; the field also keeps it strongly referenced for as long as the presenter
    * lives.
    */
   private IBillingCtrlObserver mBillingCtrlObserver = new IBillingCtrlObserver() {
      @Override
      public void onBillingNotificationPending() {
      }

      @Override
      public void onInitialisationFinished() {
      }

      @Override
      public void onItemPurchasedStateChange(EBillingItem item, boolean purchased) {
         // Ignores which item changed and its purchased value and asks the licence controller
         // instead, so SUBSCRIBED may fire several times, once for each change that happens while
         // the app is licensed.
         if (isSubscribed()) {
            firePresenterEvent(Events.SUBSCRIBED);
         }
      }

      @Override
      public void onSubscriptionStateChanged() {

      }
   };

   public String getPriceMonthly() {
      // When subscription licensing is disabled, or the item info is missing, control falls
      // through to the fixed fallback price; only a missing info object is logged.
      if (getBillingCtrl().isSubscriptionLicensingEnabled()) {
         BillingItemInfo info = getBillingCtrl().getInfo(EBillingItem.SubscriptionLicenseMonthly);
         if (info != null) {
            return info.getPrice();
         } else {
            Log.w(TAG, "Could not retrieve item info for item: SubscriptionLicenseMonthly");
         }
      }
      // Fixed fallback text, not a value queried from billing.
      return "$0.99";
   }

   public String getPriceYearly() {
      if (getBillingCtrl().isSubscriptionLicensingEnabled()) {
         BillingItemInfo info = getBillingCtrl().getInfo(EBillingItem.SubscriptionLicenseAnnual);
         if (info != null) {
            return info.getPrice();
         } else {
            Log.w(TAG, "Could not retrieve item info for item: SubscriptionLicenseAnnual");
         }
      }
      return "$9.99";
   }

   public boolean isSubscribed() {
      return getLicenseController().isLicensed();
   }

   @Override
   @MainThread
   protected void onSubscribe() {
      super.onSubscribe();
      // Attached before the licence check so that a purchase finishing after the check still
      // produces an event, and the immediate check covers a user who is already licensed and would
      // otherwise never get a callback.
      getBillingCtrl().getObservable().attachWeakObserver(mBillingCtrlObserver);
      if (isSubscribed()) {
         firePresenterEvent(Events.SUBSCRIBED);
      }
   }

   @Override
   @MainThread
   protected void onUnsubscribe() {
      // Detached before calling super, the reverse of the order in onSubscribe, so no billing
      // callback fires events once teardown starts.
      getBillingCtrl().getObservable().detachObserver(mBillingCtrlObserver);
      super.onUnsubscribe();
   }

   public void subscribeMonthly(Context context) {
      // Already licensed users skip the purchase and get SUBSCRIBED at once; otherwise the event
      // only comes later through the billing observer.
      if (!isSubscribed()) {
         getBillingCtrl().purchase(EBillingItem.SubscriptionLicenseMonthly, context);
      } else {
         firePresenterEvent(Events.SUBSCRIBED);
      }
   }

   public void subscribeYearly(Context context) {
      if (!isSubscribed()) {
         getBillingCtrl().purchase(EBillingItem.SubscriptionLicenseAnnual, context);
      } else {
         firePresenterEvent(Events.SUBSCRIBED);
      }
   }

   /**
    * SUBSCRIBED is the only event type, used for every path that ends licensed.
    */
   public enum Events implements IPresenterEventTypeEnum {
      SUBSCRIBED
   }
}
