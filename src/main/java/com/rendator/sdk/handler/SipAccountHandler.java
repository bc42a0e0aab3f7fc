package com.rendator.sdk.handler;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent;

/**
 * Receives the events of one SIP account: registration status changes and licensing errors.
 */
public interface SipAccountHandler {

   void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event);

   void onLicensingError(SipAccount account, LicensingErrorEvent event);

   class SipAccountHandlerAdapter implements SipAccountHandler {
      @Override
      public void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event) {
      }

      @Override
      public void onLicensingError(SipAccount account, LicensingErrorEvent event) {
      }
   }
}
