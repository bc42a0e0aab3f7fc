/*
 * Declares the callbacks a call-state listener implements, along with the call and media state
 * enums they rely on.
 */
package com.lanvino.common.observers;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.sdkwrapper.CallData;

public interface ICallStateObserver {

    /**
     * Each constant's value equals its declaration index, which lookup depends on.
     */
    enum ECallStates {
        STATE_NULL(0),
        STATE_CALLING(1),
        STATE_INCOMING(2),
        STATE_EARLY(3),
        STATE_CONNECTING(4),
        STATE_CONFIRMED(5),
        STATE_DISCONNECTED(6),
        STATE_ATTEMPT_OUTCALL(7),
        STATE_ON_HOLD(8),
        STATE_RESET(9);

        private int _value;

        ECallStates(int value) {
            this._value = value;
        }

        /**
         * Indexes values() directly, so lookup(5) gives STATE_CONFIRMED, and any value outside 0
         * to 9 throws ArrayIndexOutOfBoundsException.
         */
        public static ECallStates lookup(int value) {
            return values()[value];
        }

        public int getValue() {
            return _value;
        }
    }

    enum EMediaStatus {
        NONE,
        ACTIVE,
        INACTIVE,
        INACTIVE_HOLD,
        ACTIVE_HOLD,
    }

    void onCallStateChange(int aCallVoiceId);
    void onTransferStatus(int aTransferStatus, int aStatusCode);

    boolean handleIncomingCallRejection(Account aAccount, boolean aIsOnThePhone, boolean isIncomingVideo, CallData aCallInfo);
}
