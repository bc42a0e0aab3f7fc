/*
 * Holds one event reported by the Good Dynamics library: a type, a result code and an optional
 * message. All three are set once in the constructor and can only be read afterwards. toString
 * joins them into a short line for logging.
 */
package com.lanvino.common.controller.gooddynamics;

import android.support.annotation.NonNull;

/**
 * One application event of the Good Dynamics library: its type and result code.
 */
public class GoodEvent {

    public enum EGoodEventType {
        AUTHORIZED,
        NOT_AUTHORIZED,
        REMOTE_SETTINGS_UPDATE,
        SERVICES_UPDATE,
        POLICY_UPDATE,
        ENTITLEMENTS_UPDATE,
        UNKNOWN
    }

    public enum EGoodResultCode {
        ERROR_NONE,
        ERROR_ACTIVATION_FAILED,
        ERROR_PROVISIONING_FAILED,
        ERROR_PUSH_CONNECTION_TIMEOUT,
        ERROR_APP_DENIED,
        ERROR_APP_VERSION_NOT_ENTITLED,
        ERROR_BLOCKED,
        ERROR_WIPED,
        ERROR_REMOTE_LOCKOUT,
        ERROR_PASSWORD_CHANGE_REQUIRED,
        ERROR_SECURITY_ERROR,
        ERROR_IDLE_LOCKOUT,
        UNKNOWN
    }

    @NonNull private final EGoodEventType mType;
    @NonNull private final EGoodResultCode mCode;
    /**
     * This is the only field that may be null, and toString checks it before appending it.
     */
    private final String mMessage;

    public GoodEvent(@NonNull EGoodEventType type, @NonNull EGoodResultCode code, String message) {
        mType = type;
        mCode = code;
        mMessage = message;
    }

    @NonNull
    public EGoodEventType getType() {
        return mType;
    }

    @NonNull
    public EGoodResultCode getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // The message part is left out when the message is null, so type AUTHORIZED, code
        // ERROR_NONE and no message give GoodEvent{AUTHORIZED, ERROR_NONE}.
        return "GoodEvent{" + mType + ", " + mCode + (mMessage != null ? ", " + mMessage : "") + "}";
    }
}
