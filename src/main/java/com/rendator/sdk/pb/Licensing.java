package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Licensing: the licensing client's
 * settings and the events of licence validation.
 */
public interface Licensing {
    class LicensingApi {
        public static class AccountInfo {
            private com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo nano;

            public AccountInfo() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo();
            }

            public AccountInfo(com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo getNano() {
                return nano;
            }

            public String getType() {
                return nano.type;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountInfo setType(String value) {
                nano.type = value == null ? "" : value;
                return this;
            }

            public String getUser() {
                return nano.user;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public AccountInfo setUser(String value) {
                nano.user = value == null ? "" : value;
                return this;
            }

            public boolean getEnabled() {
                return nano.enabled;
            }

            public AccountInfo setEnabled(boolean value) {
                nano.enabled = value;
                return this;
            }

            public boolean getDefaultAccount() {
                return nano.defaultAccount;
            }

            public AccountInfo setDefaultAccount(boolean value) {
                nano.defaultAccount = value;
                return this;
            }
        }

        public static class LicensingClientSettings {
            private com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings nano;

            public LicensingClientSettings() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings();
            }

            public LicensingClientSettings(com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings getNano() {
                return nano;
            }

            public String getClientVersion() {
                return nano.clientVersion;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setClientVersion(String value) {
                nano.clientVersion = value == null ? "" : value;
                return this;
            }

            public String getLicenseUrl() {
                return nano.licenseUrl;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setLicenseUrl(String value) {
                nano.licenseUrl = value == null ? "" : value;
                return this;
            }

            /** Appends one value; the array is replaced by one a slot longer. */
            public LicensingClientSettings addLicenseKeys(String value) {
                String[] a = java.util.Arrays.copyOf(nano.licenseKeys, nano.licenseKeys.length + 1);
                a[a.length - 1] = value;
                nano.licenseKeys = a;
                return this;
            }

            public java.util.List<String> getLicenseKeysList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.licenseKeys) {
                    list.add(v);
                }
                return list;
            }

            public int getLicenseKeysCount() {
                return nano.licenseKeys.length;
            }

            /** Appends the value's own message (not a copy); a null value throws. */
            public LicensingClientSettings addAccounts(AccountInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo[] a = java.util.Arrays.copyOf(nano.accounts, nano.accounts.length + 1);
                a[a.length - 1] = value.getNano();
                nano.accounts = a;
                return this;
            }

            public LicensingClientSettings clearAccounts() {
                nano.accounts = com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo.emptyArray();
                return this;
            }

            public java.util.List<AccountInfo> getAccountsList() {
                java.util.List<AccountInfo> list = new java.util.ArrayList<AccountInfo>();
                for (com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo item : nano.accounts) {
                    list.add(item == null ? null : new AccountInfo(item));
                }
                return list;
            }

            public int getAccountsCount() {
                return nano.accounts.length;
            }

            public String getLicenseDocumentLocation() {
                return nano.licenseDocumentLocation;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setLicenseDocumentLocation(String value) {
                nano.licenseDocumentLocation = value == null ? "" : value;
                return this;
            }

            public String getBrand() {
                return nano.brand;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setBrand(String value) {
                nano.brand = value == null ? "" : value;
                return this;
            }

            public String getUser() {
                return nano.user;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setUser(String value) {
                nano.user = value == null ? "" : value;
                return this;
            }

            public String getOsVersion() {
                return nano.osVersion;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public LicensingClientSettings setOsVersion(String value) {
                nano.osVersion = value == null ? "" : value;
                return this;
            }
        }

    }

    class LicensingEvents {
        public static class ValidateLicensesSuccessEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent nano;

            public ValidateLicensesSuccessEvent() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent();
            }

            public ValidateLicensesSuccessEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent getNano() {
                return nano;
            }

            /** Appends one value; the array is replaced by one a slot longer. */
            public ValidateLicensesSuccessEvent addLicenseKeys(String value) {
                String[] a = java.util.Arrays.copyOf(nano.licenseKeys, nano.licenseKeys.length + 1);
                a[a.length - 1] = value;
                nano.licenseKeys = a;
                return this;
            }

            public java.util.List<String> getLicenseKeysList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.licenseKeys) {
                    list.add(v);
                }
                return list;
            }

            public int getLicenseKeysCount() {
                return nano.licenseKeys.length;
            }
        }

        /**
         * status and errorCode are -1 when the engine has none to report.
         */
        public static class ValidateLicensesFailureEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent nano;

            public ValidateLicensesFailureEvent() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent();
            }

            public ValidateLicensesFailureEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent getNano() {
                return nano;
            }

            public int getStatus() {
                return nano.status;
            }

            public ValidateLicensesFailureEvent setStatus(int value) {
                nano.status = value;
                return this;
            }

            public int getErrorCode() {
                return nano.errorCode;
            }

            public ValidateLicensesFailureEvent setErrorCode(int value) {
                nano.errorCode = value;
                return this;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** A null value is stored as the empty string, which is what the wire carries for it. */
            public ValidateLicensesFailureEvent setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
                return this;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent nano;

            public ErrorEvent() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent();
            }

            public ErrorEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent getNano() {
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

    }
}
