package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Bievents. Settings, header and the
 * event wrappers hold their message (shared, not copied). A body is built from BIPair values, which
 * are plain holders with public fields (name, and a BIValue whose valueType is a BIValueType
 * constant naming the one value field that counts); BIEventBody turns them into messages.
 */
public interface Bievents {
    /**
     * The kind of a BIValue: which of its value fields is sent.
     */
    interface BIValueType {
        int BIValueType_bool = 1;
        int BIValueType_int = 2;
        int BIValueType_double = 3;
        int BIValueType_string = 4;
    }

    /**
     * One value of a name/value pair. Only the field that valueType names is read.
     */
    class BIValue {
        public int valueType;
        public boolean boolValue;
        public long intValue;
        public double doubleValue;
        public String stringValue = "";

        /** The value as a message; a null string is sent as the empty string. */
        public com.rendator.sdk.pb.nano.Bievents.BIValue getNano() {
            com.rendator.sdk.pb.nano.Bievents.BIValue v = new com.rendator.sdk.pb.nano.Bievents.BIValue();
            v.valueType = valueType;
            v.boolValue = boolValue;
            v.intValue = intValue;
            v.doubleValue = doubleValue;
            v.stringValue = stringValue == null ? "" : stringValue;
            return v;
        }
    }

    /**
     * A named value of an event's body.
     */
    class BIPair {
        public String name = "";
        public BIValue value;

        /** The pair as a message; a null value leaves the message's value unset. */
        public com.rendator.sdk.pb.nano.Bievents.BIPair getNano() {
            com.rendator.sdk.pb.nano.Bievents.BIPair p = new com.rendator.sdk.pb.nano.Bievents.BIPair();
            p.name = name == null ? "" : name;
            p.value = value == null ? null : value.getNano();
            return p;
        }
    }

    /**
     * The body of an event: its name/value pairs, in order.
     */
    class BIEventBody {
        private final com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventBody nano;

        public BIEventBody() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventBody());
        }

        public BIEventBody(com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventBody nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventBody getNano() {
            return nano;
        }

        /**
         * Replaces the pairs with the messages of the given ones, in array order; null pairs are
         * left out and a null array leaves none.
         */
        public void setBody(BIPair[] pairs) {
            java.util.List<com.rendator.sdk.pb.nano.Bievents.BIPair> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Bievents.BIPair>();
            if (pairs != null) {
                for (BIPair p : pairs) {
                    if (p != null) {
                        list.add(p.getNano());
                    }
                }
            }
            nano.biPair = list.toArray(new com.rendator.sdk.pb.nano.Bievents.BIPair[list.size()]);
        }
    }

    public static class BIEventsSettings {
        private final com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventsSettings nano;

        public BIEventsSettings() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventsSettings());
        }

        /** Wraps the message itself (not a copy). */
        public BIEventsSettings(com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventsSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventsSettings getNano() {
            return nano;
        }

        public String getServerLocationURL() {
            return nano.serverLocationURL;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setServerLocationURL(String value) {
            nano.serverLocationURL = value == null ? "" : value;
        }

        public String getHttpAuthUser() {
            return nano.httpAuthUser;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHttpAuthUser(String value) {
            nano.httpAuthUser = value == null ? "" : value;
        }

        public String getHttpAuthPasswd() {
            return nano.httpAuthPasswd;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHttpAuthPasswd(String value) {
            nano.httpAuthPasswd = value == null ? "" : value;
        }

        public String getAuthUser() {
            return nano.authUser;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setAuthUser(String value) {
            nano.authUser = value == null ? "" : value;
        }

        public String getAuthPass() {
            return nano.authPass;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setAuthPass(String value) {
            nano.authPass = value == null ? "" : value;
        }

        public String getBuildStamp() {
            return nano.buildStamp;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setBuildStamp(String value) {
            nano.buildStamp = value == null ? "" : value;
        }

        public String getStrettoUserNameOrID() {
            return nano.strettoUserNameOrID;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setStrettoUserNameOrID(String value) {
            nano.strettoUserNameOrID = value == null ? "" : value;
        }

        public int getSlidingWindowDeltaMillis() {
            return nano.slidingWindowDeltaMillis;
        }

        public void setSlidingWindowDeltaMillis(int value) {
            nano.slidingWindowDeltaMillis = value;
        }

        public int getSlidingWindowMaxMillis() {
            return nano.slidingWindowMaxMillis;
        }

        public void setSlidingWindowMaxMillis(int value) {
            nano.slidingWindowMaxMillis = value;
        }

        public int getCacheNumFiles() {
            return nano.cacheNumFiles;
        }

        public void setCacheNumFiles(int value) {
            nano.cacheNumFiles = value;
        }

        public int getCacheFileSize() {
            return nano.cacheFileSize;
        }

        public void setCacheFileSize(int value) {
            nano.cacheFileSize = value;
        }

        public String getCacheDirectory() {
            return nano.cacheDirectory;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setCacheDirectory(String value) {
            nano.cacheDirectory = value == null ? "" : value;
        }

        public String getCacheFileName() {
            return nano.cacheFileName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setCacheFileName(String value) {
            nano.cacheFileName = value == null ? "" : value;
        }
    }

    public static class BIEventHeader {
        private final com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventHeader nano;

        public BIEventHeader() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventHeader());
        }

        /** Wraps the message itself (not a copy). */
        public BIEventHeader(com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventHeader nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEventsApi.BIEventHeader getNano() {
            return nano;
        }

        public String getSource() {
            return nano.source;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setSource(String value) {
            nano.source = value == null ? "" : value;
        }

        public String getType() {
            return nano.type;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setType(String value) {
            nano.type = value == null ? "" : value;
        }

        public int getGroup() {
            return nano.group;
        }

        public void setGroup(int value) {
            nano.group = value;
        }

        public int getContext() {
            return nano.context;
        }

        public void setContext(int value) {
            nano.context = value;
        }

        public String getSummary() {
            return nano.summary;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setSummary(String value) {
            nano.summary = value == null ? "" : value;
        }

        public long getMillisSinceEpoch() {
            return nano.millisSinceEpoch;
        }

        public void setMillisSinceEpoch(long value) {
            nano.millisSinceEpoch = value;
        }

        public java.util.List<String> getLabelsList() {
            java.util.List<String> list = new java.util.ArrayList<String>();
            for (String v : nano.labels) {
                list.add(v);
            }
            return list;
        }

        public int getLabelsCount() {
            return nano.labels.length;
        }

        /** Replaces the values with a copy of the given ones; null leaves none. */
        public void setLabels(String[] values) {
            nano.labels = values == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY : values.clone();
        }
    }

    public static class onErrorEvent {
        private final com.rendator.sdk.pb.nano.Bievents.BIEvents.OnErrorEvent nano;

        public onErrorEvent() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEvents.OnErrorEvent());
        }

        /** Wraps the message itself (not a copy). */
        public onErrorEvent(com.rendator.sdk.pb.nano.Bievents.BIEvents.OnErrorEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEvents.OnErrorEvent getNano() {
            return nano;
        }

        public String getErrorMessage() {
            return nano.errorMessage;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setErrorMessage(String value) {
            nano.errorMessage = value == null ? "" : value;
        }

        public long getErrorCode() {
            return nano.errorCode;
        }

        public void setErrorCode(long value) {
            nano.errorCode = value;
        }

        /** The kind of error: the engine's error code. */
        public long getErrorType() {
            return nano.errorCode;
        }
    }

    public static class onPostSuccessEvent {
        private final com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostSuccessEvent nano;

        public onPostSuccessEvent() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostSuccessEvent());
        }

        /** Wraps the message itself (not a copy). */
        public onPostSuccessEvent(com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostSuccessEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostSuccessEvent getNano() {
            return nano;
        }

        public String getId() {
            return nano.id;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setId(String value) {
            nano.id = value == null ? "" : value;
        }
    }

    public static class onPostFailureEvent {
        private final com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostFailureEvent nano;

        public onPostFailureEvent() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostFailureEvent());
        }

        /** Wraps the message itself (not a copy). */
        public onPostFailureEvent(com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostFailureEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEvents.OnPostFailureEvent getNano() {
            return nano;
        }

        public String getId() {
            return nano.id;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setId(String value) {
            nano.id = value == null ? "" : value;
        }
    }

    public static class onServerInfoEvent {
        private final com.rendator.sdk.pb.nano.Bievents.BIEvents.OnServerInfoEvent nano;

        public onServerInfoEvent() {
            this(new com.rendator.sdk.pb.nano.Bievents.BIEvents.OnServerInfoEvent());
        }

        /** Wraps the message itself (not a copy). */
        public onServerInfoEvent(com.rendator.sdk.pb.nano.Bievents.BIEvents.OnServerInfoEvent nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Bievents.BIEvents.OnServerInfoEvent getNano() {
            return nano;
        }

        public String getDruid() {
            return nano.druid;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDruid(String value) {
            nano.druid = value == null ? "" : value;
        }

        /** The device id the server assigned (the same as getDruid). */
        public String getDruId() {
            return nano.druid;
        }
    }
}
