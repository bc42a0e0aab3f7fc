/*
 * Gives mutable views over message objects of the nano package: each wrapper keeps one final
 * reference to its message, every getter reads a field straight from it and every setter writes
 * straight into it, so a change made through one wrapper is seen by every other holder of that
 * message. Nested wrappers are built on demand: IncomingMWIStatusEvent turns its item array into
 * fresh MessageWaitingItem wrappers on each read and stores the wrapped messages themselves on
 * append. The int constants name item types, which setType takes as plain ints with no check.
 */
package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Mwi. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Mwi {
    /**
     * Item type codes for MessageWaitingItem.setType and getType, declared out of numeric order;
     * they cover 0 to 5, but nothing in these wrappers rejects a value outside that range.
     */
    int MessageWaitingItemType_Fax = 1;
    int MessageWaitingItemType_None = 5;
    int MessageWaitingItemType_Multimedia = 3;
    int MessageWaitingItemType_Pager = 2;
    int MessageWaitingItemType_Text = 4;
    int MessageWaitingItemType_Voice = 0;

    public static class MessageWaitingItem {
        /**
         * Final, so a wrapper stays bound to one message for its whole life; two wrappers built
         * over the same message see each other's writes.
         */
        private final com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem nano;

        public MessageWaitingItem() {
            this(new com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem());
        }

        /** Wraps the message itself (not a copy). */
        public MessageWaitingItem(com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem getNano() {
            return nano;
        }

        public int getType() {
            return nano.type;
        }

        /**
         * Stores any int, not only the MessageWaitingItemType_ constants above.
         */
        public void setType(int value) {
            nano.type = value;
        }

        public int getNewMessageCount() {
            return nano.newMessageCount;
        }

        /**
         * No range check: a negative count is stored as given, and the same holds for the other
         * three count setters.
         */
        public void setNewMessageCount(int value) {
            nano.newMessageCount = value;
        }

        public int getOldMessageCount() {
            return nano.oldMessageCount;
        }

        public void setOldMessageCount(int value) {
            nano.oldMessageCount = value;
        }

        public int getNewUrgentMessageCount() {
            return nano.newUrgentMessageCount;
        }

        public void setNewUrgentMessageCount(int value) {
            nano.newUrgentMessageCount = value;
        }

        public int getOldUrgentMessageCount() {
            return nano.oldUrgentMessageCount;
        }

        public void setOldUrgentMessageCount(int value) {
            nano.oldUrgentMessageCount = value;
        }
    }

    /**
     * Only groups the event wrappers; it holds no state of its own.
     */
    public static class MwiEvents {
        public static class NewMWISubscriptionEvent {
            private final com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent nano;

            public NewMWISubscriptionEvent() {
                this(new com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent());
            }

            /** Wraps the message itself (not a copy). */
            public NewMWISubscriptionEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent getNano() {
                return nano;
            }
        }

        public static class MWISubscriptionEndedEvent {
            private final com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent nano;

            public MWISubscriptionEndedEvent() {
                this(new com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MWISubscriptionEndedEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent getNano() {
                return nano;
            }

            public int getEndReason() {
                return nano.endReason;
            }

            /**
             * Stores the value as is; no end reason codes are declared in this interface.
             */
            public void setEndReason(int value) {
                nano.endReason = value;
            }
        }

        public static class IncomingMWIStatusEvent {
            private final com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent nano;

            public IncomingMWIStatusEvent() {
                this(new com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IncomingMWIStatusEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent getNano() {
                return nano;
            }

            public boolean getHasMessages() {
                return nano.hasMessages;
            }

            public void setHasMessages(boolean value) {
                nano.hasMessages = value;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<MessageWaitingItem> getItemsList() {
                // A new list on each call: adding to or removing from it leaves nano.items
                // unchanged, while setters on its elements write into the stored messages.
                java.util.List<MessageWaitingItem> list = new java.util.ArrayList<MessageWaitingItem>();
                // With two stored items, two calls return two distinct lists and four distinct
                // wrappers, yet only the same two messages underneath.
                for (com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem item : nano.items) {
                    list.add(item == null ? null : new MessageWaitingItem(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addItems(MessageWaitingItem value) {
                // Grows the array by one with a full copy on each call, so adding n items one at a
                // time copies about n*n/2 references in all; earlier elements keep their order.
                // Example: length 2 becomes 3 and index 2 takes the new message.
                com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem[] a = java.util.Arrays.copyOf(nano.items, nano.items.length + 1);
                // Later setters on value still change this stored element, since no copy is made.
                a[a.length - 1] = value.getNano();
                // The field is replaced only after the new array is filled, so when value is null
                // the throw from getNano leaves the old array in place.
                nano.items = a;
            }

            /**
             * Counts null elements too, so it matches the size of the list getItemsList returns.
             */
            public int getItemsCount() {
                return nano.items.length;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
            }

            public void setAccountHandle(int value) {
                nano.accountHandle = value;
            }
        }

        public static class MWISubscriptionStateChangedEvent {
            private final com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent nano;

            public MWISubscriptionStateChangedEvent() {
                this(new com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MWISubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent getNano() {
                return nano;
            }

            public int getSubscriptionState() {
                return nano.subscriptionState;
            }

            /**
             * Any int is stored; no subscription state values are declared in this interface.
             */
            public void setSubscriptionState(int value) {
                nano.subscriptionState = value;
            }
        }
    }
}
