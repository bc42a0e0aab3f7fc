package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Lets the SDK's sub-packages (android.*) send a request through SipSdk, whose send stays
 * package-private.
 */
public final class SipSdkAccess {

   private SipSdkAccess() {
   }

   public static Message.Result send(Message.Api api) {
      return SipSdk.send(api);
   }
}
