package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Xmpp. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 * Data forms are used as nano messages directly (com.rendator.sdk.pb.nano.Xmpp.XmppDataForm).
 */
public interface Xmpp {
    /* Account status (XmppAccountStatusChangedEvent.getAccountStatus) */
    int Status_Connected = 1;
    int Status_Failure = 2;
    int Status_Disconnected = 3;
    int Status_Connecting = 4;
    int Status_Disconnecting = 5;

    /* Why an account failed (XmppAccountStatusChangedEvent.getErrorCode) */
    int Error_None = 0;
    int Error_AuthenticationFailed = 1;
    int Error_ConnectionRefused = 2;
    int Error_DnsError = 3;
    int Error_TlsFailed = 4;
    int Error_StreamError = 5;
    int Error_IoError = 6;
    int Error_NetworkRestricted = 7;

    /* Data form field types (XmppDataFormField.type) */
    int DataFormFieldType_Boolean = 0;
    int DataFormFieldType_Fixed = 1;
    int DataFormFieldType_Hidden = 2;
    int DataFormFieldType_JidMulti = 3;
    int DataFormFieldType_JidSingle = 4;
    int DataFormFieldType_ListMulti = 5;
    int DataFormFieldType_ListSingle = 6;
    int DataFormFieldType_TextMulti = 7;
    int DataFormFieldType_TextPrivate = 8;
    int DataFormFieldType_TextSingle = 9;

    public static class XmppAccountSettings {
        private final com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings nano;

        public XmppAccountSettings() {
            this(new com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings());
        }

        /** Wraps the message itself (not a copy). */
        public XmppAccountSettings(com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings getNano() {
            return nano;
        }

        public String getUsername() {
            return nano.username;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setUsername(String value) {
            nano.username = value == null ? "" : value;
        }

        public String getDomain() {
            return nano.domain;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDomain(String value) {
            nano.domain = value == null ? "" : value;
        }

        public String getPassword() {
            return nano.password;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPassword(String value) {
            nano.password = value == null ? "" : value;
        }

        public String getProxy() {
            return nano.proxy;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setProxy(String value) {
            nano.proxy = value == null ? "" : value;
        }

        public int getPort() {
            return nano.port;
        }

        public void setPort(int value) {
            nano.port = value;
        }

        public String getResource() {
            return nano.resource;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setResource(String value) {
            nano.resource = value == null ? "" : value;
        }

        public int getPriority() {
            return nano.priority;
        }

        public void setPriority(int value) {
            nano.priority = value;
        }

        public boolean getIgnoreCertVerification() {
            return nano.ignoreCertVerification;
        }

        public void setIgnoreCertVerification(boolean value) {
            nano.ignoreCertVerification = value;
        }

        public boolean getUsePingKeepAlive() {
            return nano.usePingKeepAlive;
        }

        public void setUsePingKeepAlive(boolean value) {
            nano.usePingKeepAlive = value;
        }

        public int getKeepAliveTime() {
            return nano.keepAliveTime;
        }

        public void setKeepAliveTime(int value) {
            nano.keepAliveTime = value;
        }

        public int getXmppIpVersion() {
            return nano.xmppIpVersion;
        }

        public void setXmppIpVersion(int value) {
            nano.xmppIpVersion = value;
        }
    }

    public static class XmppAccountEvents {
        /**
         * accountStatus is a Status_ constant; on failure errorCode (an Error_ constant), errorStatusCode
         * and errorText say why.
         */
        public static class XmppAccountStatusChangedEvent {
            private final com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent nano;

            public XmppAccountStatusChangedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppAccountStatusChangedEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent getNano() {
                return nano;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
            }

            public void setAccountHandle(int value) {
                nano.accountHandle = value;
            }

            public int getAccountStatus() {
                return nano.accountStatus;
            }

            public void setAccountStatus(int value) {
                nano.accountStatus = value;
            }

            public int getErrorCode() {
                return nano.errorCode;
            }

            public void setErrorCode(int value) {
                nano.errorCode = value;
            }

            public int getErrorStatusCode() {
                return nano.errorStatusCode;
            }

            public void setErrorStatusCode(int value) {
                nano.errorStatusCode = value;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
            }
        }
    }
}
