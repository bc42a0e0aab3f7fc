package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Busylampfield. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Busylampfield {
    int AlertMode_Normal = 1;
    int AlertMode_Silent = 0;
    int BargeInMode_Listen = 2;
    int BargeInMode_Normal = 0;
    int BargeInMode_Whisper = 1;

    public static class BusyLampFieldRemoteLineState {
        private final com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState nano;

        public BusyLampFieldRemoteLineState() {
            this(new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState());
        }

        /** Wraps the message itself (not a copy). */
        public BusyLampFieldRemoteLineState(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState getNano() {
            return nano;
        }

        public String getRemoteLineHandle() {
            return nano.remoteLineHandle;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setRemoteLineHandle(String value) {
            nano.remoteLineHandle = value == null ? "" : value;
        }

        public boolean getSubscriptionStarted() {
            return nano.subscriptionStarted;
        }

        public void setSubscriptionStarted(boolean value) {
            nano.subscriptionStarted = value;
        }

        public int getSubscriptionState() {
            return nano.subscriptionState;
        }

        public void setSubscriptionState(int value) {
            nano.subscriptionState = value;
        }

        /** One wrapper per element, each over the element itself; null elements stay null. */
        public java.util.List<BusyLampFieldRemoteLineCallInfo> getCallsList() {
            java.util.List<BusyLampFieldRemoteLineCallInfo> list = new java.util.ArrayList<BusyLampFieldRemoteLineCallInfo>();
            for (com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo item : nano.calls) {
                list.add(item == null ? null : new BusyLampFieldRemoteLineCallInfo(item));
            }
            return list;
        }

        /** Appends the value's own message; a null value throws. */
        public void addCalls(BusyLampFieldRemoteLineCallInfo value) {
            com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo[] a = java.util.Arrays.copyOf(nano.calls, nano.calls.length + 1);
            a[a.length - 1] = value.getNano();
            nano.calls = a;
        }

        public int getCallsCount() {
            return nano.calls.length;
        }
    }

    public static class BusyLampFieldRemoteLineSetState {
        private final com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState nano;

        public BusyLampFieldRemoteLineSetState() {
            this(new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState());
        }

        /** Wraps the message itself (not a copy). */
        public BusyLampFieldRemoteLineSetState(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState getNano() {
            return nano;
        }

        public int getSipAccountHandle() {
            return nano.sipAccountHandle;
        }

        public void setSipAccountHandle(int value) {
            nano.sipAccountHandle = value;
        }

        public int getRemoteLineSetHandle() {
            return nano.remoteLineSetHandle;
        }

        public void setRemoteLineSetHandle(int value) {
            nano.remoteLineSetHandle = value;
        }

        /** One wrapper per element, each over the element itself; null elements stay null. */
        public java.util.List<BusyLampFieldRemoteLineState> getRemoteLineStatesList() {
            java.util.List<BusyLampFieldRemoteLineState> list = new java.util.ArrayList<BusyLampFieldRemoteLineState>();
            for (com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState item : nano.remoteLineStates) {
                list.add(item == null ? null : new BusyLampFieldRemoteLineState(item));
            }
            return list;
        }

        /** Appends the value's own message; a null value throws. */
        public void addRemoteLineStates(BusyLampFieldRemoteLineState value) {
            com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState[] a = java.util.Arrays.copyOf(nano.remoteLineStates, nano.remoteLineStates.length + 1);
            a[a.length - 1] = value.getNano();
            nano.remoteLineStates = a;
        }

        public int getRemoteLineStatesCount() {
            return nano.remoteLineStates.length;
        }
    }

    public static class BusyLampFieldRemoteLineSetSettings {
        private final com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings nano;

        public BusyLampFieldRemoteLineSetSettings() {
            this(new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings());
        }

        /** Wraps the message itself (not a copy). */
        public BusyLampFieldRemoteLineSetSettings(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings getNano() {
            return nano;
        }

        public int getExpires() {
            return nano.expires;
        }

        public void setExpires(int value) {
            nano.expires = value;
        }

        public java.util.List<Integer> getAllowedBargeInModesList() {
            java.util.List<Integer> list = new java.util.ArrayList<Integer>();
            for (int v : nano.allowedBargeInModes) {
                list.add(v);
            }
            return list;
        }

        public int getAllowedBargeInModesCount() {
            return nano.allowedBargeInModes.length;
        }

        /** Replaces the values with a copy of the given ones; null leaves none. */
        public void setAllowedBargeInModes(int[] values) {
            nano.allowedBargeInModes = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY : values.clone();
        }

        public boolean getAllowedSilentAlertMode() {
            return nano.allowedSilentAlertMode;
        }

        public void setAllowedSilentAlertMode(boolean value) {
            nano.allowedSilentAlertMode = value;
        }

        public String getResourceListAddress() {
            return nano.resourceListAddress;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setResourceListAddress(String value) {
            nano.resourceListAddress = value == null ? "" : value;
        }
    }

    public static class BusyLampFieldRemoteLineCallInfo {
        private final com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo nano;

        public BusyLampFieldRemoteLineCallInfo() {
            this(new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo());
        }

        /** Wraps the message itself (not a copy). */
        public BusyLampFieldRemoteLineCallInfo(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo getNano() {
            return nano;
        }

        public String getRemoteLineHandle() {
            return nano.remoteLineHandle;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setRemoteLineHandle(String value) {
            nano.remoteLineHandle = value == null ? "" : value;
        }

        /** The message itself (null when absent). */
        public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo getDialog() {
            return nano.dialog;
        }

        public void setDialog(com.rendator.sdk.pb.nano.Dialogevent.DialogInfo value) {
            nano.dialog = value;
        }

        public boolean getIsHeld() {
            return nano.isHeld;
        }

        public void setIsHeld(boolean value) {
            nano.isHeld = value;
        }

        public boolean getIsParked() {
            return nano.isParked;
        }

        public void setIsParked(boolean value) {
            nano.isParked = value;
        }
    }
}
