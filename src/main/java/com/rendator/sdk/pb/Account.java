package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Account. Each wrapper holds its
 * message (shared, not copied: getNano hands out the same object) and reads and writes its fields;
 * setters return this so that calls can be chained.
 */
public interface Account {
    /* Account status (AccountStatusChangedEvent.getAccountStatus) */
    int Status_Registered = 1;
    int Status_Failure = 2;
    int Status_Unregistered = 3;
    int Status_Registering = 4;
    int Status_Unregistering = 5;
    int Status_WaitingToRegister = 6;
    int Status_Refreshing = 7;

    /**
     * A SIP header as name and value (custom headers on REGISTER and adorned messages).
     */
    public static class SipHeader {
        /**
         * The messages of the given wrappers, in the collection's order (null wrappers are left
         * out), ready to be put in a repeated SipHeader field.
         */
        public static java.util.List<com.rendator.sdk.pb.nano.Account.SipHeader> toNano(java.util.Collection<SipHeader> headers) {
            java.util.List<com.rendator.sdk.pb.nano.Account.SipHeader> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Account.SipHeader>();
            if (headers != null) {
                for (SipHeader h : headers) {
                    if (h != null) {
                        list.add(h.getNano());
                    }
                }
            }
            return list;
        }

        private com.rendator.sdk.pb.nano.Account.SipHeader nano;

        public SipHeader() {
            nano = new com.rendator.sdk.pb.nano.Account.SipHeader();
        }

        public SipHeader(com.rendator.sdk.pb.nano.Account.SipHeader nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.SipHeader getNano() {
            return nano;
        }

        public String getHeader() {
            return nano.header;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public SipHeader setHeader(String value) {
            nano.header = value == null ? "" : value;
            return this;
        }

        public String getValue() {
            return nano.value;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public SipHeader setValue(String value) {
            nano.value = value == null ? "" : value;
            return this;
        }
    }

    /**
     * How the account reaches its server through a tunnel instead of plain SIP.
     */
    public static class TunnelConfig {
        private com.rendator.sdk.pb.nano.Account.TunnelConfig nano;

        public TunnelConfig() {
            nano = new com.rendator.sdk.pb.nano.Account.TunnelConfig();
        }

        public TunnelConfig(com.rendator.sdk.pb.nano.Account.TunnelConfig nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.TunnelConfig getNano() {
            return nano;
        }

        public boolean getUseTunnel() {
            return nano.useTunnel;
        }

        public TunnelConfig setUseTunnel(boolean value) {
            nano.useTunnel = value;
            return this;
        }

        public int getTunnelType() {
            return nano.tunnelType;
        }

        public TunnelConfig setTunnelType(int value) {
            nano.tunnelType = value;
            return this;
        }

        public String getServer() {
            return nano.server;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public TunnelConfig setServer(String value) {
            nano.server = value == null ? "" : value;
            return this;
        }

        public int getTransportType() {
            return nano.transportType;
        }

        public TunnelConfig setTransportType(int value) {
            nano.transportType = value;
            return this;
        }

        public int getMediaTransportType() {
            return nano.mediaTransportType;
        }

        public TunnelConfig setMediaTransportType(int value) {
            nano.mediaTransportType = value;
            return this;
        }

        public int getRedundancyFactor() {
            return nano.redundancyFactor;
        }

        public TunnelConfig setRedundancyFactor(int value) {
            nano.redundancyFactor = value;
            return this;
        }

        public boolean getDoLoadBalancing() {
            return nano.doLoadBalancing;
        }

        public TunnelConfig setDoLoadBalancing(boolean value) {
            nano.doLoadBalancing = value;
            return this;
        }

        public boolean getIgnoreCertVerification() {
            return nano.ignoreCertVerification;
        }

        public TunnelConfig setIgnoreCertVerification(boolean value) {
            nano.ignoreCertVerification = value;
            return this;
        }

        public boolean getDisableNagleAlgorithm() {
            return nano.disableNagleAlgorithm;
        }

        public TunnelConfig setDisableNagleAlgorithm(boolean value) {
            nano.disableNagleAlgorithm = value;
            return this;
        }

        public String getStrettoTunnelURL() {
            return nano.strettoTunnelURL;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public TunnelConfig setStrettoTunnelURL(String value) {
            nano.strettoTunnelURL = value == null ? "" : value;
            return this;
        }

        public String getStrettoTunnelToken() {
            return nano.strettoTunnelToken;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public TunnelConfig setStrettoTunnelToken(String value) {
            nano.strettoTunnelToken = value == null ? "" : value;
            return this;
        }

        public String getStrettoTunnelSessionID() {
            return nano.strettoTunnelSessionID;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public TunnelConfig setStrettoTunnelSessionID(String value) {
            nano.strettoTunnelSessionID = value == null ? "" : value;
            return this;
        }

        public boolean getStrettoTunnelTestConnection() {
            return nano.strettoTunnelTestConnection;
        }

        public TunnelConfig setStrettoTunnelTestConnection(boolean value) {
            nano.strettoTunnelTestConnection = value;
            return this;
        }
    }

    public static class AccountSettings {
        private com.rendator.sdk.pb.nano.Account.AccountSettings nano;

        public AccountSettings() {
            nano = new com.rendator.sdk.pb.nano.Account.AccountSettings();
        }

        public AccountSettings(com.rendator.sdk.pb.nano.Account.AccountSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.AccountSettings getNano() {
            return nano;
        }

        public String getUsername() {
            return nano.username;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setUsername(String value) {
            nano.username = value == null ? "" : value;
            return this;
        }

        public String getDomain() {
            return nano.domain;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setDomain(String value) {
            nano.domain = value == null ? "" : value;
            return this;
        }

        public String getPassword() {
            return nano.password;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setPassword(String value) {
            nano.password = value == null ? "" : value;
            return this;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setDisplayName(String value) {
            nano.displayName = value == null ? "" : value;
            return this;
        }

        public String getAuthUsername() {
            return nano.authUsername;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setAuthUsername(String value) {
            nano.authUsername = value == null ? "" : value;
            return this;
        }

        public String getAuthorizationUsername() {
            return nano.authorizationUsername;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setAuthorizationUsername(String value) {
            nano.authorizationUsername = value == null ? "" : value;
            return this;
        }

        public String getOutboundProxy() {
            return nano.outboundProxy;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setOutboundProxy(String value) {
            nano.outboundProxy = value == null ? "" : value;
            return this;
        }

        public boolean getUseOutbound() {
            return nano.useOutbound;
        }

        public AccountSettings setUseOutbound(boolean value) {
            nano.useOutbound = value;
            return this;
        }

        public boolean getUseRegistrar() {
            return nano.useRegistrar;
        }

        public AccountSettings setUseRegistrar(boolean value) {
            nano.useRegistrar = value;
            return this;
        }

        public int getRegistrationIntervalSeconds() {
            return nano.registrationIntervalSeconds;
        }

        public AccountSettings setRegistrationIntervalSeconds(int value) {
            nano.registrationIntervalSeconds = value;
            return this;
        }

        public boolean getUseImsAuthHeader() {
            return nano.useImsAuthHeader;
        }

        public AccountSettings setUseImsAuthHeader(boolean value) {
            nano.useImsAuthHeader = value;
            return this;
        }

        public int getSipTransportType() {
            return nano.sipTransportType;
        }

        public AccountSettings setSipTransportType(int value) {
            nano.sipTransportType = value;
            return this;
        }

        public int getUdpKeepAliveTime() {
            return nano.udpKeepAliveTime;
        }

        public AccountSettings setUdpKeepAliveTime(int value) {
            nano.udpKeepAliveTime = value;
            return this;
        }

        public int getTcpKeepAliveTime() {
            return nano.tcpKeepAliveTime;
        }

        public AccountSettings setTcpKeepAliveTime(int value) {
            nano.tcpKeepAliveTime = value;
            return this;
        }

        public boolean getIgnoreCertVerification() {
            return nano.ignoreCertVerification;
        }

        public AccountSettings setIgnoreCertVerification(boolean value) {
            nano.ignoreCertVerification = value;
            return this;
        }

        public int getSessionTimerMode() {
            return nano.sessionTimerMode;
        }

        public AccountSettings setSessionTimerMode(int value) {
            nano.sessionTimerMode = value;
            return this;
        }

        public int getSessionTimeSeconds() {
            return nano.sessionTimeSeconds;
        }

        public AccountSettings setSessionTimeSeconds(int value) {
            nano.sessionTimeSeconds = value;
            return this;
        }

        public String getSourceAddress() {
            return nano.sourceAddress;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setSourceAddress(String value) {
            nano.sourceAddress = value == null ? "" : value;
            return this;
        }

        public boolean getUseMethodParamInReferTo() {
            return nano.useMethodParamInReferTo;
        }

        public AccountSettings setUseMethodParamInReferTo(boolean value) {
            nano.useMethodParamInReferTo = value;
            return this;
        }

        public int getSSLVersion() {
            return nano.sSLVersion;
        }

        public AccountSettings setSSLVersion(int value) {
            nano.sSLVersion = value;
            return this;
        }

        public int getIpVersion() {
            return nano.ipVersion;
        }

        public AccountSettings setIpVersion(int value) {
            nano.ipVersion = value;
            return this;
        }

        public int getNatTraversalMode() {
            return nano.natTraversalMode;
        }

        public AccountSettings setNatTraversalMode(int value) {
            nano.natTraversalMode = value;
            return this;
        }

        public String getNatTraversalServer() {
            return nano.natTraversalServer;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setNatTraversalServer(String value) {
            nano.natTraversalServer = value == null ? "" : value;
            return this;
        }

        public int getNatTraversalServerSource() {
            return nano.natTraversalServerSource;
        }

        public AccountSettings setNatTraversalServerSource(int value) {
            nano.natTraversalServerSource = value;
            return this;
        }

        public String getUserAgent() {
            return nano.userAgent;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setUserAgent(String value) {
            nano.userAgent = value == null ? "" : value;
            return this;
        }

        public boolean getUseAlias() {
            return nano.useAlias;
        }

        public AccountSettings setUseAlias(boolean value) {
            nano.useAlias = value;
            return this;
        }

        public boolean getAlwaysRouteViaOutboundProxy() {
            return nano.alwaysRouteViaOutboundProxy;
        }

        public AccountSettings setAlwaysRouteViaOutboundProxy(boolean value) {
            nano.alwaysRouteViaOutboundProxy = value;
            return this;
        }

        public boolean getUseRport() {
            return nano.useRport;
        }

        public AccountSettings setUseRport(boolean value) {
            nano.useRport = value;
            return this;
        }

        public int getMinimumRegistrationIntervalSeconds() {
            return nano.minimumRegistrationIntervalSeconds;
        }

        public AccountSettings setMinimumRegistrationIntervalSeconds(int value) {
            nano.minimumRegistrationIntervalSeconds = value;
            return this;
        }

        public int getMaximumRegistrationIntervalSeconds() {
            return nano.maximumRegistrationIntervalSeconds;
        }

        public AccountSettings setMaximumRegistrationIntervalSeconds(int value) {
            nano.maximumRegistrationIntervalSeconds = value;
            return this;
        }

        public boolean getEnableRegeventDeregistration() {
            return nano.enableRegeventDeregistration;
        }

        public AccountSettings setEnableRegeventDeregistration(boolean value) {
            nano.enableRegeventDeregistration = value;
            return this;
        }

        /** Appends the value's own message (not a copy); a null value throws. */
        public AccountSettings addAdditionalRegisterHeaders(SipHeader value) {
            if (value == null) {
                throw new NullPointerException();
            }
            com.rendator.sdk.pb.nano.Account.SipHeader[] a = java.util.Arrays.copyOf(nano.additionalRegisterHeaders, nano.additionalRegisterHeaders.length + 1);
            a[a.length - 1] = value.getNano();
            nano.additionalRegisterHeaders = a;
            return this;
        }

        public AccountSettings clearAdditionalRegisterHeaders() {
            nano.additionalRegisterHeaders = com.rendator.sdk.pb.nano.Account.SipHeader.emptyArray();
            return this;
        }

        public java.util.List<SipHeader> getAdditionalRegisterHeadersList() {
            java.util.List<SipHeader> list = new java.util.ArrayList<SipHeader>();
            for (com.rendator.sdk.pb.nano.Account.SipHeader item : nano.additionalRegisterHeaders) {
                list.add(item == null ? null : new SipHeader(item));
            }
            return list;
        }

        public int getAdditionalRegisterHeadersCount() {
            return nano.additionalRegisterHeaders.length;
        }

        /** Null when the message carries none. */
        public TunnelConfig getTunnelConfig() {
            return nano.tunnelConfig == null ? null : new TunnelConfig(nano.tunnelConfig);
        }

        /** A null value clears the field. */
        public AccountSettings setTunnelConfig(TunnelConfig value) {
            nano.tunnelConfig = value == null ? null : value.getNano();
            return this;
        }

        public String getOtherNonEscapedCharsInUri() {
            return nano.otherNonEscapedCharsInUri;
        }

        /** A null value is stored as the empty string, which is what the wire carries for it. */
        public AccountSettings setOtherNonEscapedCharsInUri(String value) {
            nano.otherNonEscapedCharsInUri = value == null ? "" : value;
            return this;
        }

        /** Appends one value; the array is replaced by one a slot longer. */
        public AccountSettings addNameServers(String value) {
            String[] a = java.util.Arrays.copyOf(nano.nameServers, nano.nameServers.length + 1);
            a[a.length - 1] = value;
            nano.nameServers = a;
            return this;
        }

        public java.util.List<String> getNameServersList() {
            java.util.List<String> list = new java.util.ArrayList<String>();
            for (String v : nano.nameServers) {
                list.add(v);
            }
            return list;
        }

        public int getNameServersCount() {
            return nano.nameServers.length;
        }

        public int getNetworkRestriction() {
            return nano.networkRestriction;
        }

        public AccountSettings setNetworkRestriction(int value) {
            nano.networkRestriction = value;
            return this;
        }

        /** A copy: changing the list does not change these settings. */
        public java.util.List<String> getRequiredCertPublicKeys() {
            return new java.util.ArrayList<String>(java.util.Arrays.asList(nano.requiredCertPublicKeys));
        }

        /** A null list clears the keys. */
        public AccountSettings setRequiredCertPublicKeys(java.util.List<String> value) {
            nano.requiredCertPublicKeys = value == null ? new String[0] : value.toArray(new String[0]);
            return this;
        }
    }

    class AccountEvents {
        public static class AccountStatusChangedEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent nano;

            public AccountStatusChangedEvent() {
                nano = new com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent();
            }

            public AccountStatusChangedEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent getNano() {
                return nano;
            }

            public int getAccountStatus() {
                return nano.accountStatus;
            }

            public AccountStatusChangedEvent setAccountStatus(int value) {
                nano.accountStatus = value;
                return this;
            }

            public int getAccountReason() {
                return nano.accountReason;
            }

            public AccountStatusChangedEvent setAccountReason(int value) {
                nano.accountReason = value;
                return this;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public AccountStatusChangedEvent setSignalingStatusCode(int value) {
                nano.signalingStatusCode = value;
                return this;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountStatusChangedEvent setSignalingResponseText(String value) {
                nano.signalingResponseText = value == null ? "" : value;
                return this;
            }

            public int getAccountBindingIpVersion() {
                return nano.accountBindingIpVersion;
            }

            public AccountStatusChangedEvent setAccountBindingIpVersion(int value) {
                nano.accountBindingIpVersion = value;
                return this;
            }

            /** The IP version the account's binding uses now (accountBindingIpVersion). */
            public int getIpVersionInUse() {
                return nano.accountBindingIpVersion;
            }

            public int getTransportType() {
                return nano.transportType;
            }

            public AccountStatusChangedEvent setTransportType(int value) {
                nano.transportType = value;
                return this;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
            }

            public AccountStatusChangedEvent setAccountHandle(int value) {
                nano.accountHandle = value;
                return this;
            }
        }

        public static class LicensingErrorEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent nano;

            public LicensingErrorEvent() {
                nano = new com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent();
            }

            public LicensingErrorEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingErrorEvent setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
                return this;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent nano;

            public ErrorEvent() {
                nano = new com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent();
            }

            public ErrorEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public ErrorEvent setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
                return this;
            }
        }

        /**
         * The answer to AdornMessage: the SIP request the engine is about to send, to be adorned.
         */
        public static class AccountAdornmentEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent nano;

            public AccountAdornmentEvent() {
                nano = new com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent();
            }

            public AccountAdornmentEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent getNano() {
                return nano;
            }

            public int getAdornmentMessageId() {
                return nano.adornmentMessageId;
            }

            public AccountAdornmentEvent setAdornmentMessageId(int value) {
                nano.adornmentMessageId = value;
                return this;
            }

            public String getTarget() {
                return nano.target;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountAdornmentEvent setTarget(String value) {
                nano.target = value == null ? "" : value;
                return this;
            }

            public String getMethod() {
                return nano.method;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountAdornmentEvent setMethod(String value) {
                nano.method = value == null ? "" : value;
                return this;
            }

            public String getMessage() {
                return nano.message;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountAdornmentEvent setMessage(String value) {
                nano.message = value == null ? "" : value;
                return this;
            }

            public int getResponseCode() {
                return nano.responseCode;
            }

            public AccountAdornmentEvent setResponseCode(int value) {
                nano.responseCode = value;
                return this;
            }
        }

    }
}
