package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Vccsaccount. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface VccsAccount {
    int VccsAccountState_Unregistered = 0;
    int VccsAccountState_Registering = 1;
    int VccsAccountState_Registered = 2;
    int VccsAccountState_Unregistering = 3;
    int VccsAccountState_WaitingToRegister = 4;
    int VccsAccountState_Suspended = 5;

    public static class VccsAccountSettings {
        private final com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountSettings nano;

        public VccsAccountSettings() {
            this(new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountSettings());
        }

        /** Wraps the message itself (not a copy). */
        public VccsAccountSettings(com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountSettings getNano() {
            return nano;
        }

        public String getGroup() {
            return nano.group;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setGroup(String value) {
            nano.group = value == null ? "" : value;
        }

        public String getUserName() {
            return nano.userName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setUserName(String value) {
            nano.userName = value == null ? "" : value;
        }

        public String getPassword() {
            return nano.password;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPassword(String value) {
            nano.password = value == null ? "" : value;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDisplayName(String value) {
            nano.displayName = value == null ? "" : value;
        }

        public String getXmppUserName() {
            return nano.xmppUserName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setXmppUserName(String value) {
            nano.xmppUserName = value == null ? "" : value;
        }

        /** Null when the settings carry none. */
        public WebSocketSettings getWebSocketSettings() {
            return nano.wsSettings == null ? null : new WebSocketSettings(nano.wsSettings);
        }

        /** Null clears the web socket settings. */
        public void setWebSocketSettings(WebSocketSettings value) {
            nano.wsSettings = value == null ? null : value.getNano();
        }
    }

    public static class VccsAccountStateChangedEvent {
        private final com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent nano;

        public VccsAccountStateChangedEvent() {
            this(new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent());
        }

        /** Wraps the message itself (not a copy). */
        public VccsAccountStateChangedEvent(com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent getNano() {
            return nano;
        }

        public int getVccsAccountHandle() {
            return nano.vccsAccountHandle;
        }

        public void setVccsAccountHandle(int value) {
            nano.vccsAccountHandle = value;
        }

        public int getOldState() {
            return nano.oldState;
        }

        public void setOldState(int value) {
            nano.oldState = value;
        }

        public int getNewState() {
            return nano.newState;
        }

        public void setNewState(int value) {
            nano.newState = value;
        }
    }
}
