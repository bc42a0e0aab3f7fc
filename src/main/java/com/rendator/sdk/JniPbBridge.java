/*
 * Bridges nano protobuf messages to native code: sendToJni serializes and passes bytes to send0,
 * and recv forwards incoming bytes to SipSdk.onRecv.
 */
package com.rendator.sdk;

import com.google.protobuf.nano.MessageNano;

final class JniPbBridge {

    private JniPbBridge() {
    }

    static void log(String tag, String message) {

    }

    static void recv(byte[] message) {
        SipSdk.onRecv(message);
    }

    private static native byte[] send0(byte[] message);

    static byte[] sendToJni(MessageNano message) {
        return send0(MessageNano.toByteArray(message));
    }

}
