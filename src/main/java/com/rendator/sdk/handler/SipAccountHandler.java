package com.rendator.sdk.handler;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Account.AccountEvents.AccountAdornmentEvent;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent;

/**
 * Receives the events of one SIP account: registration status changes, licensing errors and
 * adornment requests (a SIP message about to go out that the app may add headers to).
 */
public interface SipAccountHandler {

   void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event);

   void onLicensingError(SipAccount account, LicensingErrorEvent event);

   void onAccountAdornmentEvent(SipAccount account, AccountAdornmentEvent event);

   class SipAccountHandlerAdapter implements SipAccountHandler {
      @Override
      public void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event) {
      }

      @Override
      public void onLicensingError(SipAccount account, LicensingErrorEvent event) {
      }

      @Override
      public void onAccountAdornmentEvent(SipAccount account, AccountAdornmentEvent event) {
      }
   }
}
