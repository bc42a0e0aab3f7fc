/*
 * Exposes presence event and settings messages of the nano package as mutable wrappers: each
 * getter reads a field of the held message and each setter writes it at once, with no check on
 * ranges or handles. String setters turn null into an empty string, so the message never holds
 * null text, while the one message-valued field, statusUpdate, keeps null for absent and is
 * rewrapped in a new StatusUpdateParameters on each read. Status codes are int constants from 1000
 * to 2100, and setStatus takes any int, not only these.
 */
package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Presence. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Presence {
    /**
     * Codes run 1000 to 2100 in steps of 100 with no entry for 1900, so a status between two
     * constants, such as 1050, matches none of them; setStatus stores it anyway.
     */
    int CannedStatus_Available = 1000;
    int CannedStatus_Busy = 1100;
    int CannedStatus_Away = 1200;
    int CannedStatus_OnThePhone = 1300;
    int CannedStatus_NotAvailable = 1400;
    int CannedStatus_DND = 1500;
    int CannedStatus_AppearOffline = 1600;
    int CannedStatus_Idle = 1700;
    int CannedStatus_Other = 1800;
    int CannedStatus_Lunch = 2000;
    int CannedStatus_Vacation = 2100;

    /**
     * Only groups the event wrappers; it holds no state of its own.
     */
    public static class PresenceEvents {
        public static class NewPresenceSubscriptionEvent {
            /**
             * Final, so this wrapper reads and writes one message for its whole life, shared with
             * any other wrapper built over it.
             */
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent nano;

            public NewPresenceSubscriptionEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NewPresenceSubscriptionEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent getNano() {
                return nano;
            }

            public int getSubscriptionHandle() {
                return nano.subscriptionHandle;
            }

            /**
             * Handles are plain ints; nothing here checks that one names a live subscription.
             */
            public void setSubscriptionHandle(int value) {
                nano.subscriptionHandle = value;
            }

            public int getSubscriptionType() {
                return nano.subscriptionType;
            }

            public void setSubscriptionType(int value) {
                // Any int is stored; no subscription type values are declared in this interface.
                nano.subscriptionType = value;
            }

            public String getRemoteAddress() {
                return nano.remoteAddress;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setRemoteAddress(String value) {
                // setRemoteAddress(null) followed by getRemoteAddress() yields an empty string,
                // not null, so a caller can't tell a cleared address from an empty one.
                nano.remoteAddress = value == null ? "" : value;
            }

            public String getRemoteDisplayName() {
                return nano.remoteDisplayName;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setRemoteDisplayName(String value) {
                // Same null handling as setRemoteAddress: a later get returns an empty string
                // rather than null.
                nano.remoteDisplayName = value == null ? "" : value;
            }
        }

        public static class PresenceSubscriptionEndedEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent nano;

            public PresenceSubscriptionEndedEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresenceSubscriptionEndedEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent getNano() {
                return nano;
            }

            public int getSubscriptionHandle() {
                return nano.subscriptionHandle;
            }

            public void setSubscriptionHandle(int value) {
                nano.subscriptionHandle = value;
            }

            public int getRetryTime() {
                return nano.retryTime;
            }

            public void setRetryTime(int value) {
                // Any int is stored as given, zero and negatives included.
                nano.retryTime = value;
            }

            public int getEndReason() {
                return nano.endReason;
            }

            public void setEndReason(int value) {
                // No end reason codes are declared in this interface; the value is stored
                // unchecked.
                nano.endReason = value;
            }
        }

        public static class IncomingPresenceStatusEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent nano;

            public IncomingPresenceStatusEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IncomingPresenceStatusEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent getNano() {
                return nano;
            }

            public int getSubscriptionHandle() {
                return nano.subscriptionHandle;
            }

            public void setSubscriptionHandle(int value) {
                nano.subscriptionHandle = value;
            }

            public int getStatus() {
                return nano.status;
            }

            public void setStatus(int value) {
                // Takes any int; the CannedStatus_ constants above are the only named values.
                nano.status = value;
            }

            /** Null when the message carries none. */
            public StatusUpdateParameters getStatusUpdate() {
                // Builds a new wrapper on each call over the same message: two calls give two
                // wrapper objects, and setNote through either one changes what both read.
                return nano.statusUpdate == null ? null : new StatusUpdateParameters(nano.statusUpdate);
            }

            /** Null clears the field. */
            public void setStatusUpdate(StatusUpdateParameters value) {
                // Stores the argument's own message, so later setNote calls on value keep changing
                // this event's status update.
                nano.statusUpdate = value == null ? null : value.getNano();
            }

            public String getXml() {
                return nano.xml;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setXml(String value) {
                // As with the other string setters, null reads back as an empty string.
                nano.xml = value == null ? "" : value;
            }
        }

        public static class PresenceSubscriptionStateChangedEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent nano;

            public PresenceSubscriptionStateChangedEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresenceSubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent getNano() {
                return nano;
            }

            public int getSubscriptionHandle() {
                return nano.subscriptionHandle;
            }

            public void setSubscriptionHandle(int value) {
                nano.subscriptionHandle = value;
            }

            public int getSubscriptionState() {
                return nano.subscriptionState;
            }

            public void setSubscriptionState(int value) {
                // Any int is stored; no subscription state values are declared in this interface.
                nano.subscriptionState = value;
            }
        }

        public static class PresencePublicationSuccessEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent nano;

            public PresencePublicationSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresencePublicationSuccessEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent getNano() {
                return nano;
            }

            public int getPublicationHandle() {
                return nano.publicationHandle;
            }

            public void setPublicationHandle(int value) {
                // Handles are plain ints; nothing here checks that one names a live publication.
                nano.publicationHandle = value;
            }
        }

        public static class PresencePublicationFailureEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent nano;

            public PresencePublicationFailureEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresencePublicationFailureEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent getNano() {
                return nano;
            }

            public int getPublicationHandle() {
                return nano.publicationHandle;
            }

            public void setPublicationHandle(int value) {
                nano.publicationHandle = value;
            }

            public int getReason() {
                return nano.reason;
            }

            public void setReason(int value) {
                // No failure reason codes are declared in this interface; any int is stored as
                // given.
                nano.reason = value;
            }
        }

        public static class PresencePublicationRemoveEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent nano;

            public PresencePublicationRemoveEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresencePublicationRemoveEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent getNano() {
                return nano;
            }

            public int getPublicationHandle() {
                return nano.publicationHandle;
            }

            public void setPublicationHandle(int value) {
                // Handles are plain ints; nothing here checks that one names a live publication.
                nano.publicationHandle = value;
            }
        }

        public static class PresenceReadyToSendEvent {
            private final com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent nano;

            public PresenceReadyToSendEvent() {
                this(new com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent());
            }

            /** Wraps the message itself (not a copy). */
            public PresenceReadyToSendEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent getNano() {
                return nano;
            }

            public int getSubscriptionHandle() {
                return nano.subscriptionHandle;
            }

            public void setSubscriptionHandle(int value) {
                // Handles are plain ints; nothing here checks that one names a live subscription.
                nano.subscriptionHandle = value;
            }

            public String getXml() {
                return nano.xml;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setXml(String value) {
                // Null reads back as an empty string, like every other string setter in this
                // interface.
                nano.xml = value == null ? "" : value;
            }
        }
    }

    /**
     * Wraps a message carrying one note string; IncomingPresenceStatusEvent links to it by holding
     * that message, not this wrapper.
     */
    public static class StatusUpdateParameters {
        private final com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters nano;

        public StatusUpdateParameters() {
            this(new com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters());
        }

        /** Wraps the message itself (not a copy). */
        public StatusUpdateParameters(com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters getNano() {
            return nano;
        }

        public String getNote() {
            return nano.note;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNote(String value) {
            // A later getNote after setNote(null) returns an empty string, not null.
            nano.note = value == null ? "" : value;
        }
    }

    /**
     * The three second counts are independent fields: nothing keeps min at or below max, or either
     * below expiresSeconds, so a caller that needs that order must enforce it before setting them.
     */
    public static class PresenceSubscriptionSettings {
        private final com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano;

        public PresenceSubscriptionSettings() {
            this(new com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings());
        }

        /** Wraps the message itself (not a copy). */
        public PresenceSubscriptionSettings(com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings getNano() {
            return nano;
        }

        public int getExpiresSeconds() {
            return nano.expiresSeconds;
        }

        public void setExpiresSeconds(int value) {
            // Any int is stored as given, zero and negatives included.
            nano.expiresSeconds = value;
        }

        public int getMinTimeBeforeResubscribeInSeconds() {
            return nano.minTimeBeforeResubscribeInSeconds;
        }

        public void setMinTimeBeforeResubscribeInSeconds(int value) {
            // No check against the max value; setting min to 60 and max to 30 stores both
            // unchanged.
            nano.minTimeBeforeResubscribeInSeconds = value;
        }

        public int getMaxTimeBeforeResubscribeInSeconds() {
            return nano.maxTimeBeforeResubscribeInSeconds;
        }

        public void setMaxTimeBeforeResubscribeInSeconds(int value) {
            nano.maxTimeBeforeResubscribeInSeconds = value;
        }
    }

    /**
     * Has an expiresSeconds field like PresenceSubscriptionSettings, but is a separate message
     * type, so setting one never changes the other.
     */
    public static class PresencePublicationSettings {
        private final com.rendator.sdk.pb.nano.Presence.PresencePublicationSettings nano;

        public PresencePublicationSettings() {
            this(new com.rendator.sdk.pb.nano.Presence.PresencePublicationSettings());
        }

        /** Wraps the message itself (not a copy). */
        public PresencePublicationSettings(com.rendator.sdk.pb.nano.Presence.PresencePublicationSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.PresencePublicationSettings getNano() {
            return nano;
        }

        public int getExpiresSeconds() {
            return nano.expiresSeconds;
        }

        public void setExpiresSeconds(int value) {
            // Any int is stored as given, zero and negatives included.
            nano.expiresSeconds = value;
        }
    }
}
