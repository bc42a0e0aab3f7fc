/*
 * Wraps mutable nano protobuf messages from com.rendator.sdk.pb.nano.Event in chainable accessor
 * classes, grouped under one interface together with int constants. Each wrapper holds one nano
 * object. The no-arg constructor creates that object fresh, and the other constructor adopts the
 * caller's object by reference. Every getter and setter reads or writes that object's public
 * fields directly, so the wrapper and any other holder of the object see the same state. Repeated
 * fields live as arrays: add and set methods build a new array from a list copy and swap it in,
 * while indexed and list getters wrap each element in a new wrapper that shares that element.
 * getNano hands the message itself to parent wrappers, which store it when nesting one message in
 * another.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nested classes in an interface are implicitly public and static, so each one can be created
 * without an Event instance. The int fields at the end are implicitly public static final
 * constants.
 */
public interface Event {

    /**
     * Wraps subscription settings: an event package name, an expiry in seconds, and two repeated
     * fields, package parameters and supported MIME types. Each repeated field is a nano array
     * that this class replaces whole rather than resizes.
     */
    class EventSubscriptionSettings {
        /**
         * The backing message that every accessor below reads or writes. The nano-taking
         * constructor replaces this default with the caller's object.
         */
        private com.rendator.sdk.pb.nano.Event.EventSubscriptionSettings nano =
            new com.rendator.sdk.pb.nano.Event.EventSubscriptionSettings();

        public EventSubscriptionSettings() {}

        /**
         * Adopts the given message by reference without copying it, so later setter calls here
         * change the caller's object, and the caller's changes show up here.
         */
        public EventSubscriptionSettings(com.rendator.sdk.pb.nano.Event.EventSubscriptionSettings nano) {
            this.nano = nano;
        }

        /**
         * Appends by copying the current array into a list, adding the new element's nano object,
         * and writing a fresh array back. For example, with two params the field ends up as a new
         * three-element array. The stored entry is the very object the Parameter wrapper holds, so
         * a later setName or setValue on that wrapper changes the stored entry. A null argument is
         * rejected before the array is touched.
         */
        public EventSubscriptionSettings addEventPackageParams(Parameter value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
            updatedValues.add(value.getNano());
            // The field receives a new array reference, so an array obtained earlier through
            // getNano().eventPackageParams keeps its old length and contents and no longer
            // reflects this message.
            nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
            return this;
        }

        /**
         * Uses the same copy, append and replace steps as addEventPackageParams, applied to the
         * MIME type array. The stored entry is the wrapper's own nano object, not a copy.
         */
        public EventSubscriptionSettings addSupportedMimeTypes(CpcMimeType value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.CpcMimeType> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { updatedValues.add(element); }
            updatedValues.add(value.getNano());
            nano.supportedMimeTypes = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.CpcMimeType[updatedValues.size()]);
            return this;
        }

        /**
         * Assigns a new empty array rather than null, so the count and list getters keep working
         * and return 0 and an empty list.
         */
        public EventSubscriptionSettings clearEventPackageParams() {
            nano.eventPackageParams = new com.rendator.sdk.pb.nano.Event.Parameter[0];
            return this;
        }

        public EventSubscriptionSettings clearSupportedMimeTypes() {
            nano.supportedMimeTypes = new com.rendator.sdk.pb.nano.Event.CpcMimeType[0];
            return this;
        }

        public String getEventPackage(String defaultValue) { return nano.eventPackage; }

        /**
         * An index at or past the end, or a null slot, yields null. Otherwise the result is a new
         * wrapper that shares the stored element, so its setters write into this message. With a
         * single param, index 0 gives a wrapper and index 1 gives null.
         */
        public Parameter getEventPackageParams(int i, Parameter defaultValue) {
            return (i < nano.eventPackageParams.length && nano.eventPackageParams[i] != null ? new Parameter(nano.eventPackageParams[i]) : null);
        }

        /**
         * Gives the array length, since Arrays.asList only views the array and copies nothing.
         */
        public int getEventPackageParamsCount() { return Arrays.asList(nano.eventPackageParams).size(); }

        /**
         * Builds a new list on each call with one fresh wrapper per element, and keeps null slots
         * as null entries. Adding to or removing from the returned list leaves the message
         * unchanged, but setters on its wrappers do change it.
         */
        public List<Parameter> getEventPackageParamsList(Parameter defaultValue) {
            List<Parameter> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { list.add((element == null ? null : new Parameter(element))); }
            return list;
        }

        public int getExpiresSeconds() { return nano.expiresSeconds; }

        /**
         * Returns the backing message itself, not a copy. Parent wrappers store this object when
         * it is added or set into their arrays.
         */
        public com.rendator.sdk.pb.nano.Event.EventSubscriptionSettings getNano() { return nano; }

        /**
         * Follows the same rules as getEventPackageParams: null past the end or for a null slot,
         * otherwise a new wrapper that shares the stored MIME type element.
         */
        public CpcMimeType getSupportedMimeTypes(int i, CpcMimeType defaultValue) {
            return (i < nano.supportedMimeTypes.length && nano.supportedMimeTypes[i] != null ? new CpcMimeType(nano.supportedMimeTypes[i]) : null);
        }

        public int getSupportedMimeTypesCount() { return Arrays.asList(nano.supportedMimeTypes).size(); }

        /**
         * Returns a new list of fresh wrappers on each call. Changes to the list's structure do
         * not reach the message, but setMimeType or setMimeSubType on an element does.
         */
        public List<CpcMimeType> getSupportedMimeTypesList() {
            List<CpcMimeType> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { list.add((element == null ? null : new CpcMimeType(element))); }
            return list;
        }

        public EventSubscriptionSettings setEventPackage(String value) {
            nano.eventPackage = value;
            return this;
        }

        /**
         * Replaces the entry at i by copying into a list, setting that slot, and writing back a
         * fresh array of the same length. An index outside 0 to length minus 1 makes ArrayList.set
         * throw IndexOutOfBoundsException before the field is reassigned, so the message stays as
         * it was. This method never grows the array; appending needs addEventPackageParams.
         */
        public EventSubscriptionSettings setEventPackageParams(int i, Parameter value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
            updatedValues.set(i, value.getNano());
            nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
            return this;
        }

        public EventSubscriptionSettings setExpiresSeconds(int value) {
            nano.expiresSeconds = value;
            return this;
        }

        /**
         * Uses the same replace-at-index steps as setEventPackageParams. On an array of length 2,
         * an index of 2 throws IndexOutOfBoundsException and leaves supportedMimeTypes untouched.
         */
        public EventSubscriptionSettings setSupportedMimeTypes(int i, CpcMimeType value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.CpcMimeType> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { updatedValues.add(element); }
            updatedValues.set(i, value.getNano());
            nano.supportedMimeTypes = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.CpcMimeType[updatedValues.size()]);
            return this;
        }
    }

    /**
     * Wraps a name and value pair of strings. It is the element type of the eventPackageParams
     * arrays in the settings class and in two of the event classes.
     */
    class Parameter {
        private com.rendator.sdk.pb.nano.Event.Parameter nano =
            new com.rendator.sdk.pb.nano.Event.Parameter();

        public Parameter() {}

        /**
         * Shares the given message rather than copying it, which is how the indexed and list
         * getters expose stored elements as live wrappers.
         */
        public Parameter(com.rendator.sdk.pb.nano.Event.Parameter nano) {
            this.nano = nano;
        }

        public String getName() { return nano.name; }

        /**
         * This object is what the add and set methods of parent classes place into their arrays,
         * so it stays linked to this wrapper after being added.
         */
        public com.rendator.sdk.pb.nano.Event.Parameter getNano() { return nano; }

        public String getValue() { return nano.value; }

        public Parameter setName(String value) {
            nano.name = value;
            return this;
        }

        public Parameter setValue(String value) {
            nano.value = value;
            return this;
        }
    }

    /**
     * Wraps a MIME type and subtype as two separate strings. Nothing here joins, splits or checks
     * them.
     */
    class CpcMimeType {
        private com.rendator.sdk.pb.nano.Event.CpcMimeType nano =
            new com.rendator.sdk.pb.nano.Event.CpcMimeType();

        public CpcMimeType() {}

        public CpcMimeType(com.rendator.sdk.pb.nano.Event.CpcMimeType nano) {
            this.nano = nano;
        }

        public String getMimeSubType() { return nano.mimeSubType; }

        public String getMimeType() { return nano.mimeType; }

        /**
         * Parent add and set methods store this exact object, so setters on this wrapper still
         * change the entry after it has been added.
         */
        public com.rendator.sdk.pb.nano.Event.CpcMimeType getNano() { return nano; }

        public CpcMimeType setMimeSubType(String value) {
            nano.mimeSubType = value;
            return this;
        }

        public CpcMimeType setMimeType(String value) {
            nano.mimeType = value;
            return this;
        }
    }

    /**
     * Wraps an event payload: package name, MIME type and subtype, content as a string, a separate
     * int content length, and an int expiry in milliseconds. Each setter stores its value on its
     * own, with no checks between fields.
     */
    class EventState {
        private com.rendator.sdk.pb.nano.Event.EventState nano =
            new com.rendator.sdk.pb.nano.Event.EventState();

        public EventState() {}

        public EventState(com.rendator.sdk.pb.nano.Event.EventState nano) {
            this.nano = nano;
        }

        public int getContentLength() { return nano.contentLength; }

        public String getContentUTF8() { return nano.contentUTF8; }

        public String getEventPackage() { return nano.eventPackage; }

        public int getExpiresTimeMs() { return nano.expiresTimeMs; }

        public String getMimeSubType() { return nano.mimeSubType; }

        public String getMimeType() { return nano.mimeType; }

        public com.rendator.sdk.pb.nano.Event.EventState getNano() { return nano; }

        /**
         * The value is stored as given. It is neither derived from nor checked against the content
         * string, so a caller that changes one of the two must keep the other in step.
         */
        public EventState setContentLength(int value) {
            nano.contentLength = value;
            return this;
        }

        public EventState setContentUTF8(String value) {
            nano.contentUTF8 = value;
            return this;
        }

        public EventState setEventPackage(String value) {
            nano.eventPackage = value;
            return this;
        }

        /**
         * As a Java int, the largest value this can hold is 2147483647 ms, which is about 24.8
         * days.
         */
        public EventState setExpiresTimeMs(int value) {
            nano.expiresTimeMs = value;
            return this;
        }

        public EventState setMimeSubType(String value) {
            nano.mimeSubType = value;
            return this;
        }

        public EventState setMimeType(String value) {
            nano.mimeType = value;
            return this;
        }
    }

    /**
     * Wraps one resource instance: an id, content text, MIME type and subtype, and an int
     * subscription state. It serves as the element type of EventResource's instances array.
     */
    class EventResourceInstance {
        private com.rendator.sdk.pb.nano.Event.EventResourceInstance nano =
            new com.rendator.sdk.pb.nano.Event.EventResourceInstance();

        public EventResourceInstance() {}

        /**
         * Keeps the given message by reference, so wrappers returned by EventResource.getInstances
         * write straight into the stored instance.
         */
        public EventResourceInstance(com.rendator.sdk.pb.nano.Event.EventResourceInstance nano) {
            this.nano = nano;
        }

        public String getContentUtf8() { return nano.contentUtf8; }

        public String getId() { return nano.id; }

        public String getMimeSubType() { return nano.mimeSubType; }

        public String getMimeType() { return nano.mimeType; }

        public com.rendator.sdk.pb.nano.Event.EventResourceInstance getNano() {
            return nano;
        }

        public int getSubscriptionState() { return nano.subscriptionState; }

        public EventResourceInstance setContentUtf8(String value) {
            nano.contentUtf8 = value;
            return this;
        }

        public EventResourceInstance setId(String value) {
            nano.id = value;
            return this;
        }

        public EventResourceInstance setMimeSubType(String value) {
            nano.mimeSubType = value;
            return this;
        }

        public EventResourceInstance setMimeType(String value) {
            nano.mimeType = value;
            return this;
        }

        /**
         * Any int is stored. Nothing here checks it against the SubscriptionState_ constants
         * declared at the end of Event.
         */
        public EventResourceInstance setSubscriptionState(int value) {
            nano.subscriptionState = value;
            return this;
        }
    }

    /**
     * Wraps a resource with a URI and two repeated fields: instances, held as nested messages, and
     * names, held as plain strings.
     */
    class EventResource {
        private com.rendator.sdk.pb.nano.Event.EventResource nano =
            new com.rendator.sdk.pb.nano.Event.EventResource();

        public EventResource() {}

        public EventResource(com.rendator.sdk.pb.nano.Event.EventResource nano) {
            this.nano = nano;
        }

        /**
         * Copies the array, appends the instance's nano object and swaps in the new array. Because
         * the stored entry is shared with the wrapper, later setters on that wrapper change this
         * resource.
         */
        public EventResource addInstances(EventResourceInstance value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.EventResourceInstance> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.EventResourceInstance element : nano.instances) { updatedValues.add(element); }
            updatedValues.add(value.getNano());
            nano.instances = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.EventResourceInstance[updatedValues.size()]);
            return this;
        }

        /**
         * Strings go into the array directly, with no wrapper. Null is rejected, so this method
         * never adds a null to the names array.
         */
        public EventResource addNames(String value) {
            if (value == null) { throw new NullPointerException(); }
            List<String> updatedValues = new ArrayList<>();
            for (String element : nano.names) { updatedValues.add(element); }
            updatedValues.add(value);
            nano.names = updatedValues.toArray(new String[updatedValues.size()]);
            return this;
        }

        /**
         * Leaves an empty array rather than null, so getNamesCount returns 0 afterwards and the
         * other readers work as usual.
         */
        public EventResource clearInstances() {
            nano.instances = new com.rendator.sdk.pb.nano.Event.EventResourceInstance[0];
            return this;
        }

        public EventResource clearNames() {
            nano.names = new String[0];
            return this;
        }

        /**
         * Returns null past the end or for a null slot. Otherwise it returns a new wrapper around
         * the stored instance, so setters on it change this resource.
         */
        public EventResourceInstance getInstances(int i) {
            return (i < nano.instances.length && nano.instances[i] != null ? new EventResourceInstance(nano.instances[i]) : null);
        }

        public int getInstancesCount() { return Arrays.asList(nano.instances).size(); }

        public List<EventResourceInstance> getInstancesList() {
            List<EventResourceInstance> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.EventResourceInstance element : nano.instances) { list.add((element == null ? null : new EventResourceInstance(element))); }
            return list;
        }

        /**
         * Only the end of the array is checked. The string itself is returned, so there is no
         * wrapper to build and no separate null-slot case.
         */
        public String getNames(int i) { return (i < nano.names.length ? nano.names[i] : null); }

        public int getNamesCount() { return Arrays.asList(nano.names).size(); }

        /**
         * Unlike the other list getters, this returns a fixed-size view backed by the current
         * names array. Calling set on it writes into the message, and add or remove throws
         * UnsupportedOperationException. Once addNames, setNames or clearNames swaps in a new
         * array, an earlier view keeps showing the old one.
         */
        public List<String> getNamesList() { return Arrays.asList(nano.names); }

        public com.rendator.sdk.pb.nano.Event.EventResource getNano() { return nano; }

        public String getUri() { return nano.uri; }

        public EventResource setInstances(int i, EventResourceInstance value) {
            if (value == null) { throw new NullPointerException(); }
            List<com.rendator.sdk.pb.nano.Event.EventResourceInstance> updatedValues = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Event.EventResourceInstance element : nano.instances) { updatedValues.add(element); }
            updatedValues.set(i, value.getNano());
            nano.instances = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.EventResourceInstance[updatedValues.size()]);
            return this;
        }

        /**
         * Copies the names into a list, sets slot i and writes back a new array of the same
         * length. An out-of-range index throws from ArrayList.set before names is reassigned, and
         * a null value is rejected first.
         */
        public EventResource setNames(int i, String value) {
            if (value == null) { throw new NullPointerException(); }
            List<String> updatedValues = new ArrayList<>();
            for (String element : nano.names) { updatedValues.add(element); }
            updatedValues.set(i, value);
            nano.names = updatedValues.toArray(new String[updatedValues.size()]);
            return this;
        }

        public EventResource setUri(String value) {
            nano.uri = value;
            return this;
        }
    }

    /**
     * Groups the event payload wrappers. The outer class has no fields or methods of its own, and
     * each nested class is static, so they are created as EventSubscriptionEvents.X without an
     * outer instance.
     */
    class EventSubscriptionEvents {
        /**
         * Carries an account number, package name and params, remote address and display name, a
         * subscription type, and supported MIME types. Its repeated-field methods follow the same
         * copy-and-replace pattern as EventSubscriptionSettings.
         */
        public static class NewSubscriptionEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent();

            public NewSubscriptionEvent() {}

            /**
             * Adopts the given message by reference, so values read here always match the message
             * the caller passed in.
             */
            public NewSubscriptionEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent nano) {
                this.nano = nano;
            }

            /**
             * Appends a fresh copy of the params array with the new element at the end. For
             * example, a length-0 array becomes a new length-1 array holding value.getNano().
             */
            public NewSubscriptionEvent addEventPackageParams(Parameter value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
                updatedValues.add(value.getNano());
                nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
                return this;
            }

            public NewSubscriptionEvent addSupportedMimeTypes(CpcMimeType value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.CpcMimeType> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { updatedValues.add(element); }
                updatedValues.add(value.getNano());
                nano.supportedMimeTypes = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.CpcMimeType[updatedValues.size()]);
                return this;
            }

            public NewSubscriptionEvent clearEventPackageParams() {
                nano.eventPackageParams = new com.rendator.sdk.pb.nano.Event.Parameter[0];
                return this;
            }

            public NewSubscriptionEvent clearSupportedMimeTypes() {
                nano.supportedMimeTypes = new com.rendator.sdk.pb.nano.Event.CpcMimeType[0];
                return this;
            }

            public int getAccount() { return nano.account; }

            public String getEventPackage() { return nano.eventPackage; }

            /**
             * Returns null at or past the end and for null slots. Otherwise it returns a wrapper
             * that shares the stored element.
             */
            public Parameter getEventPackageParams(int i) {
                return (i < nano.eventPackageParams.length && nano.eventPackageParams[i] != null ? new Parameter(nano.eventPackageParams[i]) : null);
            }

            public int getEventPackageParamsCount() { return Arrays.asList(nano.eventPackageParams).size(); }

            /**
             * Builds a new list on each call, so two calls give equal but distinct lists whose
             * wrappers share the same underlying elements.
             */
            public List<Parameter> getEventPackageParamsList() {
                List<Parameter> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { list.add((element == null ? null : new Parameter(element))); }
                return list;
            }

            public String getRemoteAddress() { return nano.remoteAddress; }

            public String getRemoteDisplayName() { return nano.remoteDisplayName; }

            public int getSubscriptionType() { return nano.subscriptionType; }

            public CpcMimeType getSupportedMimeTypes(int i) {
                return (i < nano.supportedMimeTypes.length && nano.supportedMimeTypes[i] != null ? new CpcMimeType(nano.supportedMimeTypes[i]) : null);
            }

            public int getSupportedMimeTypesCount() { return Arrays.asList(nano.supportedMimeTypes).size(); }

            public List<CpcMimeType> getSupportedMimeTypesList() {
                List<CpcMimeType> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { list.add((element == null ? null : new CpcMimeType(element))); }
                return list;
            }

            public NewSubscriptionEvent setAccount(int value) {
                nano.account = value;
                return this;
            }

            public NewSubscriptionEvent setEventPackage(String value) {
                nano.eventPackage = value;
                return this;
            }

            /**
             * Replaces the slot in a copied array. An index that is not already present throws
             * IndexOutOfBoundsException, and the message keeps its previous array.
             */
            public NewSubscriptionEvent setEventPackageParams(int i, Parameter value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
                updatedValues.set(i, value.getNano());
                nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
                return this;
            }

            public NewSubscriptionEvent setRemoteAddress(String value) {
                nano.remoteAddress = value;
                return this;
            }

            public NewSubscriptionEvent setRemoteDisplayName(String value) {
                nano.remoteDisplayName = value;
                return this;
            }

            public NewSubscriptionEvent setSubscriptionType(int value) {
                nano.subscriptionType = value;
                return this;
            }

            /**
             * Uses the same replace-at-index rule as setEventPackageParams, applied to the MIME
             * types array.
             */
            public NewSubscriptionEvent setSupportedMimeTypes(int i, CpcMimeType value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.CpcMimeType> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.CpcMimeType element : nano.supportedMimeTypes) { updatedValues.add(element); }
                updatedValues.set(i, value.getNano());
                nano.supportedMimeTypes = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.CpcMimeType[updatedValues.size()]);
                return this;
            }
        }

        /**
         * Holds scalar fields only: ints, booleans and strings, with no arrays or nested messages.
         * Every accessor is therefore a direct read or write of one field.
         */
        public static class SubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent();

            public SubscriptionEndedEvent() {}

            public SubscriptionEndedEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public int getEndReason() { return nano.endReason; }

            public boolean getInitialSubscribe() { return nano.initialSubscribe; }

            public boolean getIsNotifyTerminated() { return nano.isNotifyTerminated; }

            public String getReason() { return nano.reason; }

            public String getRemoteAddress() { return nano.remoteAddress; }

            public int getRetryAfter() { return nano.retryAfter; }

            public int getStatusCode() { return nano.statusCode; }

            public int getSubscriptionType() { return nano.subscriptionType; }

            /**
             * Stores any int. Nothing here checks it against the SubscriptionEndReason_ constants.
             */
            public SubscriptionEndedEvent setEndReason(int value) {
                nano.endReason = value;
                return this;
            }

            public SubscriptionEndedEvent setInitialSubscribe(boolean value) {
                nano.initialSubscribe = value;
                return this;
            }

            public SubscriptionEndedEvent setIsNotifyTerminated(boolean value) {
                nano.isNotifyTerminated = value;
                return this;
            }

            public SubscriptionEndedEvent setReason(String value) {
                nano.reason = value;
                return this;
            }

            public SubscriptionEndedEvent setRemoteAddress(String value) {
                nano.remoteAddress = value;
                return this;
            }

            public SubscriptionEndedEvent setRetryAfter(int value) {
                nano.retryAfter = value;
                return this;
            }

            public SubscriptionEndedEvent setStatusCode(int value) {
                nano.statusCode = value;
                return this;
            }

            public SubscriptionEndedEvent setSubscriptionType(int value) {
                nano.subscriptionType = value;
                return this;
            }
        }

        /**
         * Pairs one nested EventState with a repeated package-params array. Both are stored as
         * nano objects shared with the wrappers that supplied them.
         */
        public static class IncomingEventStateEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent();

            public IncomingEventStateEvent() {}

            public IncomingEventStateEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent nano) {
                this.nano = nano;
            }

            /**
             * Uses the same copy, append and replace steps as the other add methods. The previous
             * params array is left unchanged and is no longer referenced by this message.
             */
            public IncomingEventStateEvent addEventPackageParams(Parameter value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
                updatedValues.add(value.getNano());
                nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
                return this;
            }

            public IncomingEventStateEvent clearEventPackageParams() {
                nano.eventPackageParams = new com.rendator.sdk.pb.nano.Event.Parameter[0];
                return this;
            }

            public Parameter getEventPackageParams(int i) {
                return (i < nano.eventPackageParams.length && nano.eventPackageParams[i] != null ? new Parameter(nano.eventPackageParams[i]) : null);
            }

            public int getEventPackageParamsCount() { return Arrays.asList(nano.eventPackageParams).size(); }

            public List<Parameter> getEventPackageParamsList() {
                List<Parameter> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { list.add((element == null ? null : new Parameter(element))); }
                return list;
            }

            /**
             * Returns null when no state message is set. Otherwise it returns a new wrapper around
             * the stored state, so setters on that wrapper change this event.
             */
            public EventState getEventState() { return (nano.eventState == null ? null : new EventState(nano.eventState)); }

            public IncomingEventStateEvent setEventPackageParams(int i, Parameter value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.Parameter> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.Parameter element : nano.eventPackageParams) { updatedValues.add(element); }
                updatedValues.set(i, value.getNano());
                nano.eventPackageParams = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.Parameter[updatedValues.size()]);
                return this;
            }

            /**
             * Stores the wrapper's own nano object, not a copy. The argument must not be null,
             * because getNano is called on it directly.
             */
            public IncomingEventStateEvent setEventState(EventState value) {
                nano.eventState = value.getNano();
                return this;
            }
        }

        /**
         * Carries a URI, an int version, a full-state flag and a repeated array of EventResource
         * messages.
         */
        public static class IncomingResourceListEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent();

            public IncomingResourceListEvent() {}

            public IncomingResourceListEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent nano) {
                this.nano = nano;
            }

            /**
             * The resource's nano object is stored by reference. A later addInstances or setUri on
             * the same EventResource wrapper therefore also changes the entry held here.
             */
            public IncomingResourceListEvent addResources(EventResource value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.EventResource> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.EventResource element : nano.resources) { updatedValues.add(element); }
                updatedValues.add(value.getNano());
                nano.resources = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.EventResource[updatedValues.size()]);
                return this;
            }

            /**
             * Replaces the resources array with an empty one, which leaves getResourcesCount at 0
             * and getResourcesList empty.
             */
            public IncomingResourceListEvent clearResources() {
                nano.resources = new com.rendator.sdk.pb.nano.Event.EventResource[0];
                return this;
            }

            public boolean getFullState() { return nano.fullState; }

            /**
             * Returns null past the end or for a null slot. A returned EventResource shares the
             * stored element, including its own arrays.
             */
            public EventResource getResources(int i) {
                return (i < nano.resources.length && nano.resources[i] != null ? new EventResource(nano.resources[i]) : null);
            }

            /**
             * Gives the length of the resources array; Arrays.asList only views it.
             */
            public int getResourcesCount() { return Arrays.asList(nano.resources).size(); }

            public List<EventResource> getResourcesList() {
                List<EventResource> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.EventResource element : nano.resources) { list.add((element == null ? null : new EventResource(element))); }
                return list;
            }

            public String getUri() { return nano.uri; }

            public int getVersion() { return nano.version; }

            public IncomingResourceListEvent setFullState(boolean value) {
                nano.fullState = value;
                return this;
            }

            /**
             * Replaces one resource in a copied array of the same length. Out-of-range indexes
             * throw IndexOutOfBoundsException before the field changes.
             */
            public IncomingResourceListEvent setResources(int i, EventResource value) {
                if (value == null) { throw new NullPointerException(); }
                List<com.rendator.sdk.pb.nano.Event.EventResource> updatedValues = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Event.EventResource element : nano.resources) { updatedValues.add(element); }
                updatedValues.set(i, value.getNano());
                nano.resources = updatedValues.toArray(new com.rendator.sdk.pb.nano.Event.EventResource[updatedValues.size()]);
                return this;
            }

            public IncomingResourceListEvent setUri(String value) {
                nano.uri = value;
                return this;
            }

            public IncomingResourceListEvent setVersion(int value) {
                nano.version = value;
                return this;
            }
        }

        /**
         * Wraps a single error text string.
         */
        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent();

            public ErrorEvent() {}

            public ErrorEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public String getErrorText() { return nano.errorText; }

            public ErrorEvent setErrorText(String value) {
                nano.errorText = value;
                return this;
            }
        }

        /**
         * Wraps a single int SIP response code.
         */
        public static class NotifyFailureEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent();

            public NotifyFailureEvent() {}

            public NotifyFailureEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent nano) {
                this.nano = nano;
            }

            public int getSipResponseCode() { return nano.sipResponseCode; }

            public NotifyFailureEvent setSipResponseCode(int value) {
                nano.sipResponseCode = value;
                return this;
            }
        }

        /**
         * Has no fields, getters or getNano, so an instance carries no data beyond its type.
         */
        public static class NotifySuccessEvent {
            public NotifySuccessEvent() {}

            public NotifySuccessEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifySuccessEvent nano) {
            }
        }

        /**
         * Wraps a single int subscription state. The setter accepts any int.
         */
        public static class SubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent nano =
                new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent();

            public SubscriptionStateChangedEvent() {}

            public SubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public int getSubscriptionState() { return nano.subscriptionState; }

            public SubscriptionStateChangedEvent setSubscriptionState(int value) {
                nano.subscriptionState = value;
                return this;
            }
        }
    }

    /**
     * The two SubscriptionTerminateReason_ values are 0 and 1. The other groups start at 1100 and
     * go up by 100 per group, with steps of 10 inside a group, so no two constants in this
     * interface share a value.
     */
    int SubscriptionTerminateReason_NoResource = 0;

    int SubscriptionTerminateReason_Deactivate = 1;

    /**
     * PublicationFailureReason_ values occupy 1100, 1110 and 1120.
     */
    int PublicationFailureReason_Unknown = 1100;

    int PublicationFailureReason_ServerError = 1110;

    int PublicationFailureReason_ConditionalRequestFailed = 1120;

    /**
     * SubscriptionEndReason_ values occupy 1200, 1210 and 1220.
     */
    int SubscriptionEndReason_Unknown = 1200;

    int SubscriptionEndReason_ServerError = 1210;

    int SubscriptionEndReason_ServerEnded = 1220;

    /**
     * SubscriptionType_ values are 1300 and 1310. The subscriptionType setters in the event
     * classes take a plain int and do not refer to these.
     */
    int SubscriptionType_Incoming = 1300;

    int SubscriptionType_Outgoing = 1310;

    /**
     * SubscriptionState_ values step by 10 from 1400 up to 1430, giving four distinct states.
     */
    int SubscriptionState_NotStarted = 1400;

    int SubscriptionState_Pending = 1410;

    int SubscriptionState_Active = 1420;

    int SubscriptionState_Terminated = 1430;
}
