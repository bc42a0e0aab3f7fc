package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Xmppvcard. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Xmppvcard {
    public static class XmppVCardDetail {
        private final com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail nano;

        public XmppVCardDetail() {
            this(new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail());
        }

        /** Wraps the message itself (not a copy). */
        public XmppVCardDetail(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail getNano() {
            return nano;
        }

        public String getFormattedName() {
            return nano.formattedName;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setFormattedName(String value) {
            nano.formattedName = value == null ? "" : value;
        }

        public String getNickname() {
            return nano.nickname;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickname(String value) {
            nano.nickname = value == null ? "" : value;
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

        public String getEmail() {
            return nano.email;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setEmail(String value) {
            nano.email = value == null ? "" : value;
        }

        public String getPhone() {
            return nano.phone;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPhone(String value) {
            nano.phone = value == null ? "" : value;
        }

        public String getPhotoType() {
            return nano.photoType;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPhotoType(String value) {
            nano.photoType = value == null ? "" : value;
        }

        public byte[] getPhotoBinval() {
            return nano.photoBinval;
        }

        public void setPhotoBinval(byte[] value) {
            nano.photoBinval = value == null ? com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES : value;
        }

        public String getPhotoExtval() {
            return nano.photoExtval;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPhotoExtval(String value) {
            nano.photoExtval = value == null ? "" : value;
        }
    }

    public static class XmppVCardEvents {
        public static class VCardFetchedEvent {
            private final com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent nano;

            public VCardFetchedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public VCardFetchedEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent getNano() {
                return nano;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            /** Null when the message carries none. */
            public XmppVCardDetail getDetail() {
                return nano.detail == null ? null : new XmppVCardDetail(nano.detail);
            }

            /** Null clears the field. */
            public void setDetail(XmppVCardDetail value) {
                nano.detail = value == null ? null : value.getNano();
            }
        }

        /**
         * result is 0 on success.
         */
        public static class VCardOperationResultEvent {
            private final com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent nano;

            public VCardOperationResultEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent());
            }

            /** Wraps the message itself (not a copy). */
            public VCardOperationResultEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent getNano() {
                return nano;
            }

            public int getType() {
                return nano.type;
            }

            public void setType(int value) {
                nano.type = value;
            }

            public int getResult() {
                return nano.result;
            }

            public void setResult(int value) {
                nano.result = value;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }
        }

        public static class ErrorEvent {
            private final com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent nano;

            public ErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ErrorEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent getNano() {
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
