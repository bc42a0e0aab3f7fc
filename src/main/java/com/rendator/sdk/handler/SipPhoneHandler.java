package com.rendator.sdk.handler;

import com.rendator.sdk.SipPhone;
import com.rendator.sdk.pb.Phone;

/**
 * Receives the phone's own events: engine errors, licensing errors and (with logging enabled) the
 * engine's log lines.
 */
public interface SipPhoneHandler {

   void onErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneErrorEvent event);

   void onLicensingErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneLicensingErrorEvent event);

   void onLogEvent(SipPhone phone, Phone.PhoneEvents.PhoneLogEvent event);

   /**
    * Ignores every event; extend it and override the ones of interest.
    */
   class SipPhoneHandlerAdapter implements SipPhoneHandler {
      @Override
      public void onErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneErrorEvent event) {
      }

      @Override
      public void onLicensingErrorEvent(SipPhone phone, Phone.PhoneEvents.PhoneLicensingErrorEvent event) {
      }

      @Override
      public void onLogEvent(SipPhone phone, Phone.PhoneEvents.PhoneLogEvent event) {
      }
   }
}
