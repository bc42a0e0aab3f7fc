package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Im. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 * Requests name MIME types by the MimeType_ constants; incoming events carry the type as text.
 */
public interface Im {
    /* MIME types of SendMessage, SendComposingMessage and AcceptMimeType */
    int MimeType_TextPlain = 1;
    int MimeType_TextHtml = 2;
    int MimeType_TextXml = 3;
    int MimeType_ApplicationImIsComposing = 4;
    int MimeType_MessageCpim = 5;

    public static class ImEvents {
        public static class IncomingInstantMessageEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent nano;

            public IncomingInstantMessageEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IncomingInstantMessageEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public com.rendator.sdk.pb.Phone.NameAddress getFrom() {
                return nano.from == null ? null : new com.rendator.sdk.pb.Phone.NameAddress(nano.from);
            }

            /** Null clears the field. */
            public void setFrom(com.rendator.sdk.pb.Phone.NameAddress value) {
                nano.from = value == null ? null : value.getNano();
            }

            /** Null when the message carries none. */
            public com.rendator.sdk.pb.Phone.NameAddress getTo() {
                return nano.to == null ? null : new com.rendator.sdk.pb.Phone.NameAddress(nano.to);
            }

            /** Null clears the field. */
            public void setTo(com.rendator.sdk.pb.Phone.NameAddress value) {
                nano.to = value == null ? null : value.getNano();
            }

            public String getContent() {
                return nano.content;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setContent(String value) {
                nano.content = value == null ? "" : value;
            }

            public String getMimeType() {
                return nano.mimeType;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMimeType(String value) {
                nano.mimeType = value == null ? "" : value;
            }

            public String getMessageType() {
                return nano.messageType;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageType(String value) {
                nano.messageType = value == null ? "" : value;
            }

            /** One wrapper per header, each over the header message itself. */
            public java.util.List<com.rendator.sdk.pb.Account.SipHeader> getNonStandardHeaders() {
                java.util.List<com.rendator.sdk.pb.Account.SipHeader> list = new java.util.ArrayList<com.rendator.sdk.pb.Account.SipHeader>();
                for (com.rendator.sdk.pb.nano.Account.SipHeader h : nano.nonStandardHeaders) {
                    if (h != null) {
                        list.add(new com.rendator.sdk.pb.Account.SipHeader(h));
                    }
                }
                return list;
            }
        }

        public static class OutgoingInstantMessageSuccessEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent nano;

            public OutgoingInstantMessageSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public OutgoingInstantMessageSuccessEvent(com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent getNano() {
                return nano;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public void setSignalingStatusCode(int value) {
                nano.signalingStatusCode = value;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setSignalingResponseText(String value) {
                nano.signalingResponseText = value == null ? "" : value;
            }
        }

        public static class OutgoingInstantMessageFailureEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent nano;

            public OutgoingInstantMessageFailureEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent());
            }

            /** Wraps the message itself (not a copy). */
            public OutgoingInstantMessageFailureEvent(com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent getNano() {
                return nano;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public void setSignalingStatusCode(int value) {
                nano.signalingStatusCode = value;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setSignalingResponseText(String value) {
                nano.signalingResponseText = value == null ? "" : value;
            }
        }

        /**
         * isComposingMessageState: 1 idle, 2 active.
         */
        public static class IsComposingMessageEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent nano;

            public IsComposingMessageEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public com.rendator.sdk.pb.Phone.NameAddress getFrom() {
                return nano.from == null ? null : new com.rendator.sdk.pb.Phone.NameAddress(nano.from);
            }

            /** Null clears the field. */
            public void setFrom(com.rendator.sdk.pb.Phone.NameAddress value) {
                nano.from = value == null ? null : value.getNano();
            }

            public int getIsComposingMessageState() {
                return nano.isComposingMessageState;
            }

            public void setIsComposingMessageState(int value) {
                nano.isComposingMessageState = value;
            }

            public String getMimeType() {
                return nano.mimeType;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMimeType(String value) {
                nano.mimeType = value == null ? "" : value;
            }

            public long getLastActive() {
                return nano.lastActive;
            }

            public void setLastActive(long value) {
                nano.lastActive = value;
            }
        }

        public static class IsComposingMessageSuccessEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent nano;

            public IsComposingMessageSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IsComposingMessageSuccessEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent getNano() {
                return nano;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public void setSignalingStatusCode(int value) {
                nano.signalingStatusCode = value;
            }
        }

        public static class IsComposingMessageFailureEvent {
            private final com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent nano;

            public IsComposingMessageFailureEvent() {
                this(new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent());
            }

            /** Wraps the message itself (not a copy). */
            public IsComposingMessageFailureEvent(com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent getNano() {
                return nano;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public void setSignalingStatusCode(int value) {
                nano.signalingStatusCode = value;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setSignalingResponseText(String value) {
                nano.signalingResponseText = value == null ? "" : value;
            }
        }
    }
}
