package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Analytics. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Analytics {
    public static class StabilityStats {
        private final com.rendator.sdk.pb.nano.Analytics.StabilityStats nano;

        public StabilityStats() {
            this(new com.rendator.sdk.pb.nano.Analytics.StabilityStats());
        }

        /** Wraps the message itself (not a copy). */
        public StabilityStats(com.rendator.sdk.pb.nano.Analytics.StabilityStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.StabilityStats getNano() {
            return nano;
        }

        public int getNumCrashes() {
            return nano.numCrashes;
        }

        public void setNumCrashes(int value) {
            nano.numCrashes = value;
        }
    }

    public static class ProvisioningStats {
        private final com.rendator.sdk.pb.nano.Analytics.ProvisioningStats nano;

        public ProvisioningStats() {
            this(new com.rendator.sdk.pb.nano.Analytics.ProvisioningStats());
        }

        /** Wraps the message itself (not a copy). */
        public ProvisioningStats(com.rendator.sdk.pb.nano.Analytics.ProvisioningStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.ProvisioningStats getNano() {
            return nano;
        }

        public int getSuccessfulProvisionAttempts() {
            return nano.successfulProvisionAttempts;
        }

        public void setSuccessfulProvisionAttempts(int value) {
            nano.successfulProvisionAttempts = value;
        }

        public int getFailedProvisionAttempts() {
            return nano.failedProvisionAttempts;
        }

        public void setFailedProvisionAttempts(int value) {
            nano.failedProvisionAttempts = value;
        }
    }

    public static class PresenceStats {
        private final com.rendator.sdk.pb.nano.Analytics.PresenceStats nano;

        public PresenceStats() {
            this(new com.rendator.sdk.pb.nano.Analytics.PresenceStats());
        }

        /** Wraps the message itself (not a copy). */
        public PresenceStats(com.rendator.sdk.pb.nano.Analytics.PresenceStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.PresenceStats getNano() {
            return nano;
        }

        public int getNumContacts() {
            return nano.numContacts;
        }

        public void setNumContacts(int value) {
            nano.numContacts = value;
        }

        public int getNumContactsWithPresence() {
            return nano.numContactsWithPresence;
        }

        public void setNumContactsWithPresence(int value) {
            nano.numContactsWithPresence = value;
        }
    }

    public static class GeneralStats {
        private final com.rendator.sdk.pb.nano.Analytics.GeneralStats nano;

        public GeneralStats() {
            this(new com.rendator.sdk.pb.nano.Analytics.GeneralStats());
        }

        /** Wraps the message itself (not a copy). */
        public GeneralStats(com.rendator.sdk.pb.nano.Analytics.GeneralStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.GeneralStats getNano() {
            return nano;
        }

        public String getDeviceUUID() {
            return nano.deviceUUID;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDeviceUUID(String value) {
            nano.deviceUUID = value == null ? "" : value;
        }

        public String getClientVersion() {
            return nano.clientVersion;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setClientVersion(String value) {
            nano.clientVersion = value == null ? "" : value;
        }

        public int getInstallationDate() {
            return nano.installationDate;
        }

        public void setInstallationDate(int value) {
            nano.installationDate = value;
        }

        public String getOsType() {
            return nano.osType;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setOsType(String value) {
            nano.osType = value == null ? "" : value;
        }

        public String getOsVersion() {
            return nano.osVersion;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setOsVersion(String value) {
            nano.osVersion = value == null ? "" : value;
        }

        public String getHardwareModel() {
            return nano.hardwareModel;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHardwareModel(String value) {
            nano.hardwareModel = value == null ? "" : value;
        }

        public String getPublicIPAddress() {
            return nano.publicIPAddress;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPublicIPAddress(String value) {
            nano.publicIPAddress = value == null ? "" : value;
        }

        public String getLaunchTime() {
            return nano.launchTime;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setLaunchTime(String value) {
            nano.launchTime = value == null ? "" : value;
        }

        public String getLanguage() {
            return nano.language;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setLanguage(String value) {
            nano.language = value == null ? "" : value;
        }

        public String getTimezone() {
            return nano.timezone;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setTimezone(String value) {
            nano.timezone = value == null ? "" : value;
        }
    }

    public static class AnalyticsSettings {
        private final com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings nano;

        public AnalyticsSettings() {
            this(new com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings());
        }

        /** Wraps the message itself (not a copy). */
        public AnalyticsSettings(com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings getNano() {
            return nano;
        }

        public String getServerURL() {
            return nano.serverURL;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setServerURL(String value) {
            nano.serverURL = value == null ? "" : value;
        }

        public String getHttpUserName() {
            return nano.httpUserName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHttpUserName(String value) {
            nano.httpUserName = value == null ? "" : value;
        }

        public String getHttpPassword() {
            return nano.httpPassword;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHttpPassword(String value) {
            nano.httpPassword = value == null ? "" : value;
        }

        public String getStrettoUserName() {
            return nano.strettoUserName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setStrettoUserName(String value) {
            nano.strettoUserName = value == null ? "" : value;
        }
    }
}
