package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Xmpproster. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Xmpproster {
    /* RosterItem.getSubscription */
    int SubscriptionState_None = 0;
    int SubscriptionState_To = 1;
    int SubscriptionState_From = 2;
    int SubscriptionState_Both = 3;

    /* ResourceItem.getPresenceType */
    int PresenceType_Available = 0;
    int PresenceType_Chat = 1;
    int PresenceType_Away = 2;
    int PresenceType_DoNotDisturb = 3;
    int PresenceType_ExtendedAway = 4;
    int PresenceType_Unavailable = 5;

    /**
     * One resource (device) of a contact with the presence it last sent.
     */
    public static class ResourceItem {
        private final com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano;

        public ResourceItem() {
            this(new com.rendator.sdk.pb.nano.Xmpproster.ResourceItem());
        }

        /** Wraps the message itself (not a copy). */
        public ResourceItem(com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.ResourceItem getNano() {
            return nano;
        }

        public String getResource() {
            return nano.resource;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setResource(String value) {
            nano.resource = value == null ? "" : value;
        }

        public int getPresenceType() {
            return nano.presenceType;
        }

        public void setPresenceType(int value) {
            nano.presenceType = value;
        }

        public String getPresenceStatusText() {
            return nano.presenceStatusText;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPresenceStatusText(String value) {
            nano.presenceStatusText = value == null ? "" : value;
        }

        public int getPriority() {
            return nano.priority;
        }

        public void setPriority(int value) {
            nano.priority = value;
        }
    }

    public static class RosterItem {
        private final com.rendator.sdk.pb.nano.Xmpproster.RosterItem nano;

        public RosterItem() {
            this(new com.rendator.sdk.pb.nano.Xmpproster.RosterItem());
        }

        /** Wraps the message itself (not a copy). */
        public RosterItem(com.rendator.sdk.pb.nano.Xmpproster.RosterItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.RosterItem getNano() {
            return nano;
        }

        public String getAddress() {
            return nano.address;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setAddress(String value) {
            nano.address = value == null ? "" : value;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDisplayName(String value) {
            nano.displayName = value == null ? "" : value;
        }

        public int getSubscription() {
            return nano.subscription;
        }

        public void setSubscription(int value) {
            nano.subscription = value;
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

        /** One wrapper per element, each over the element itself; null elements stay null. */
        public java.util.List<ResourceItem> getResourcesList() {
            java.util.List<ResourceItem> list = new java.util.ArrayList<ResourceItem>();
            for (com.rendator.sdk.pb.nano.Xmpproster.ResourceItem item : nano.resources) {
                list.add(item == null ? null : new ResourceItem(item));
            }
            return list;
        }

        /** Appends the value's own message; a null value throws. */
        public void addResources(ResourceItem value) {
            com.rendator.sdk.pb.nano.Xmpproster.ResourceItem[] a = java.util.Arrays.copyOf(nano.resources, nano.resources.length + 1);
            a[a.length - 1] = value.getNano();
            nano.resources = a;
        }

        public int getResourcesCount() {
            return nano.resources.length;
        }
    }

    public static class XmppRosterEvents {
        /**
         * fullUpdate: added holds the whole roster (the first update after connecting).
         */
        public static class XmppRosterUpdateEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent nano;

            public XmppRosterUpdateEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterUpdateEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent getNano() {
                return nano;
            }

            public boolean getFullUpdate() {
                return nano.fullUpdate;
            }

            public void setFullUpdate(boolean value) {
                nano.fullUpdate = value;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<RosterItem> getAddedList() {
                java.util.List<RosterItem> list = new java.util.ArrayList<RosterItem>();
                for (com.rendator.sdk.pb.nano.Xmpproster.RosterItem item : nano.added) {
                    list.add(item == null ? null : new RosterItem(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addAdded(RosterItem value) {
                com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] a = java.util.Arrays.copyOf(nano.added, nano.added.length + 1);
                a[a.length - 1] = value.getNano();
                nano.added = a;
            }

            public int getAddedCount() {
                return nano.added.length;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<RosterItem> getUpdatedList() {
                java.util.List<RosterItem> list = new java.util.ArrayList<RosterItem>();
                for (com.rendator.sdk.pb.nano.Xmpproster.RosterItem item : nano.updated) {
                    list.add(item == null ? null : new RosterItem(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addUpdated(RosterItem value) {
                com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] a = java.util.Arrays.copyOf(nano.updated, nano.updated.length + 1);
                a[a.length - 1] = value.getNano();
                nano.updated = a;
            }

            public int getUpdatedCount() {
                return nano.updated.length;
            }

            public java.util.List<String> getRemovedList() {
                java.util.List<String> list = new java.util.ArrayList<String>();
                for (String v : nano.removed) {
                    list.add(v);
                }
                return list;
            }

            public int getRemovedCount() {
                return nano.removed.length;
            }

            /** Replaces the values with a copy of the given ones; null leaves none. */
            public void setRemoved(String[] values) {
                nano.removed = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
            }
        }

        public static class XmppRosterPresenceEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent nano;

            public XmppRosterPresenceEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterPresenceEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public RosterItem getRosterItem() {
                return nano.rosterItem == null ? null : new RosterItem(nano.rosterItem);
            }

            /** Null clears the field. */
            public void setRosterItem(RosterItem value) {
                nano.rosterItem = value == null ? null : value.getNano();
            }
        }

        public static class XmppRosterSubscriptionRequestEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano;

            public XmppRosterSubscriptionRequestEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterSubscriptionRequestEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent getNano() {
                return nano;
            }

            public String getAddress() {
                return nano.address;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setAddress(String value) {
                nano.address = value == null ? "" : value;
            }

            public String getMsg() {
                return nano.msg;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMsg(String value) {
                nano.msg = value == null ? "" : value;
            }
        }

        public static class XmppRosterUnsubscriptionRequestEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent nano;

            public XmppRosterUnsubscriptionRequestEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterUnsubscriptionRequestEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent getNano() {
                return nano;
            }

            public String getAddress() {
                return nano.address;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setAddress(String value) {
                nano.address = value == null ? "" : value;
            }
        }

        public static class XmppRosterUpdateFailedEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent nano;

            public XmppRosterUpdateFailedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterUpdateFailedEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent getNano() {
                return nano;
            }

            public String getAddress() {
                return nano.address;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setAddress(String value) {
                nano.address = value == null ? "" : value;
            }

            public String getErrorText() {
                return nano.errorText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setErrorText(String value) {
                nano.errorText = value == null ? "" : value;
            }
        }

        public static class XmppRosterErrorEvent {
            private final com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent nano;

            public XmppRosterErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public XmppRosterErrorEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent getNano() {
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
