package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Genbandsopi. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Genbandsopi {
    public static class AddressBookEntry {
        private final com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano;

        public AddressBookEntry() {
            this(new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry());
        }

        /** Wraps the message itself (not a copy). */
        public AddressBookEntry(com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry getNano() {
            return nano;
        }

        public String getNickName() {
            return nano.nickName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickName(String value) {
            nano.nickName = value == null ? "" : value;
        }

        public String getFirstName() {
            return nano.firstName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setFirstName(String value) {
            nano.firstName = value == null ? "" : value;
        }

        public String getLastName() {
            return nano.lastName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setLastName(String value) {
            nano.lastName = value == null ? "" : value;
        }

        public boolean getBuddy() {
            return nano.buddy;
        }

        public void setBuddy(boolean value) {
            nano.buddy = value;
        }

        public String getPrimaryContact() {
            return nano.primaryContact;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPrimaryContact(String value) {
            nano.primaryContact = value == null ? "" : value;
        }

        public String getEmail() {
            return nano.email;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setEmail(String value) {
            nano.email = value == null ? "" : value;
        }

        public String getHome() {
            return nano.home;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHome(String value) {
            nano.home = value == null ? "" : value;
        }

        public String getBusiness() {
            return nano.business;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setBusiness(String value) {
            nano.business = value == null ? "" : value;
        }

        public String getMobile() {
            return nano.mobile;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setMobile(String value) {
            nano.mobile = value == null ? "" : value;
        }

        public String getPager() {
            return nano.pager;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPager(String value) {
            nano.pager = value == null ? "" : value;
        }

        public String getFax() {
            return nano.fax;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setFax(String value) {
            nano.fax = value == null ? "" : value;
        }

        public String getPhotoURL() {
            return nano.photoURL;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPhotoURL(String value) {
            nano.photoURL = value == null ? "" : value;
        }

        public String getGroup() {
            return nano.group;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setGroup(String value) {
            nano.group = value == null ? "" : value;
        }
    }

    public static class GenbandSopiClientSettings {
        private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano;

        public GenbandSopiClientSettings() {
            this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings());
        }

        /** Wraps the message itself (not a copy). */
        public GenbandSopiClientSettings(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings getNano() {
            return nano;
        }

        public String getUsername() {
            return nano.username;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setUsername(String value) {
            nano.username = value == null ? "" : value;
        }

        public String getPassword() {
            return nano.password;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPassword(String value) {
            nano.password = value == null ? "" : value;
        }

        public String getUserAgent() {
            return nano.userAgent;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setUserAgent(String value) {
            nano.userAgent = value == null ? "" : value;
        }

        public String getServerUrl() {
            return nano.serverUrl;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setServerUrl(String value) {
            nano.serverUrl = value == null ? "" : value;
        }

        public boolean getIgnoreCertValidation() {
            return nano.ignoreCertValidation;
        }

        public void setIgnoreCertValidation(boolean value) {
            nano.ignoreCertValidation = value;
        }

        /** Whether the client accepts a server certificate it cannot verify. */
        public void ignoreCertValidation(boolean value) {
            nano.ignoreCertValidation = value;
        }
    }

    public static class GenbandSopiEvents {
        public static class AddressBookUpdatedEvent {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent nano;

            public AddressBookUpdatedEvent() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public AddressBookUpdatedEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent getNano() {
                return nano;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<AddressBookEntry> getAddressEntriesList() {
                java.util.List<AddressBookEntry> list = new java.util.ArrayList<AddressBookEntry>();
                for (com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry item : nano.addressEntries) {
                    list.add(item == null ? null : new AddressBookEntry(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addAddressEntries(AddressBookEntry value) {
                com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] a = java.util.Arrays.copyOf(nano.addressEntries, nano.addressEntries.length + 1);
                a[a.length - 1] = value.getNano();
                nano.addressEntries = a;
            }

            public int getAddressEntriesCount() {
                return nano.addressEntries.length;
            }
        }

        public static class AddressBookGroupsUpdatedEvent {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent nano;

            public AddressBookGroupsUpdatedEvent() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public AddressBookGroupsUpdatedEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent getNano() {
                return nano;
            }

            public java.util.List<String> getGroupsList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.groups) {
                    list.add(v);
                }
                return list;
            }

            public int getGroupsCount() {
                return nano.groups.length;
            }

            /** Replaces the values with a copy of the given ones; null leaves none. */
            public void setGroups(String[] values) {
                nano.groups = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
            }
        }

        public static class SearchGlobalAddressBookResultEvent {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent nano;

            public SearchGlobalAddressBookResultEvent() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent());
            }

            /** Wraps the message itself (not a copy). */
            public SearchGlobalAddressBookResultEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent getNano() {
                return nano;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<AddressBookEntry> getAddressBookEntryList() {
                java.util.List<AddressBookEntry> list = new java.util.ArrayList<AddressBookEntry>();
                for (com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry item : nano.addressBookEntry) {
                    list.add(item == null ? null : new AddressBookEntry(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addAddressBookEntry(AddressBookEntry value) {
                com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] a = java.util.Arrays.copyOf(nano.addressBookEntry, nano.addressBookEntry.length + 1);
                a[a.length - 1] = value.getNano();
                nano.addressBookEntry = a;
            }

            public int getAddressBookEntryCount() {
                return nano.addressBookEntry.length;
            }
        }

        public static class PersonalAddressBookUpdated {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated nano;

            public PersonalAddressBookUpdated() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated());
            }

            /** Wraps the message itself (not a copy). */
            public PersonalAddressBookUpdated(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public GenbandSopiEvents.AddressBookUpdatedEvent getAddressBookUpdatedEvent() {
                return nano.addressBookUpdatedEvent == null ? null : new GenbandSopiEvents.AddressBookUpdatedEvent(nano.addressBookUpdatedEvent);
            }

            /** Null clears the field. */
            public void setAddressBookUpdatedEvent(GenbandSopiEvents.AddressBookUpdatedEvent value) {
                nano.addressBookUpdatedEvent = value == null ? null : value.getNano();
            }
        }

        public static class PersonalAddressBookGroupsUpdated {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano;

            public PersonalAddressBookGroupsUpdated() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated());
            }

            /** Wraps the message itself (not a copy). */
            public PersonalAddressBookGroupsUpdated(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public GenbandSopiEvents.AddressBookGroupsUpdatedEvent getAddressBookGroupsUpdatedEvent() {
                return nano.addressBookGroupsUpdatedEvent == null ? null : new GenbandSopiEvents.AddressBookGroupsUpdatedEvent(nano.addressBookGroupsUpdatedEvent);
            }

            /** Null clears the field. */
            public void setAddressBookGroupsUpdatedEvent(GenbandSopiEvents.AddressBookGroupsUpdatedEvent value) {
                nano.addressBookGroupsUpdatedEvent = value == null ? null : value.getNano();
            }
        }

        public static class GlobalAddressBookSearchResult {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult nano;

            public GlobalAddressBookSearchResult() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult());
            }

            /** Wraps the message itself (not a copy). */
            public GlobalAddressBookSearchResult(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public GenbandSopiEvents.SearchGlobalAddressBookResultEvent getSearchGlobalAddressBookResultEvent() {
                return nano.searchGlobalAddressBookResultEvent == null ? null : new GenbandSopiEvents.SearchGlobalAddressBookResultEvent(nano.searchGlobalAddressBookResultEvent);
            }

            /** Null clears the field. */
            public void setSearchGlobalAddressBookResultEvent(GenbandSopiEvents.SearchGlobalAddressBookResultEvent value) {
                nano.searchGlobalAddressBookResultEvent = value == null ? null : value.getNano();
            }
        }

        public static class GetAuthorizedUsers {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers nano;

            public GetAuthorizedUsers() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers());
            }

            /** Wraps the message itself (not a copy). */
            public GetAuthorizedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers getNano() {
                return nano;
            }

            public java.util.List<String> getUsersList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.users) {
                    list.add(v);
                }
                return list;
            }

            public int getUsersCount() {
                return nano.users.length;
            }

            /** Replaces the values with a copy of the given ones; null leaves none. */
            public void setUsers(String[] values) {
                nano.users = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
            }
        }

        public static class GetBannedUsers {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers nano;

            public GetBannedUsers() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers());
            }

            /** Wraps the message itself (not a copy). */
            public GetBannedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers getNano() {
                return nano;
            }

            public java.util.List<String> getUsersList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.users) {
                    list.add(v);
                }
                return list;
            }

            public int getUsersCount() {
                return nano.users.length;
            }

            /** Replaces the values with a copy of the given ones; null leaves none. */
            public void setUsers(String[] values) {
                nano.users = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
            }
        }

        public static class GetPoliteBlockedUsers {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers nano;

            public GetPoliteBlockedUsers() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers());
            }

            /** Wraps the message itself (not a copy). */
            public GetPoliteBlockedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers getNano() {
                return nano;
            }

            public java.util.List<String> getUsersList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.users) {
                    list.add(v);
                }
                return list;
            }

            public int getUsersCount() {
                return nano.users.length;
            }

            /** Replaces the values with a copy of the given ones; null leaves none. */
            public void setUsers(String[] values) {
                nano.users = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
            }
        }

        public static class onErrorEvent {
            private final com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent nano;

            public onErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public onErrorEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent getNano() {
                return nano;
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
