package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Xmppmultiuserchat. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 * Event wrappers wrap the event message, not its container. Request messages, configurations and
 * list items are used as nano messages directly.
 */
public interface Xmppmultiuserchat {
    /* Affiliations */
    int Affiliation_None = 0;
    int Affiliation_Outcast = 1;
    int Affiliation_Member = 2;
    int Affiliation_Admin = 3;
    int Affiliation_Owner = 4;

    /* Roles */
    int Role_None = 0;
    int Role_Visitor = 1;
    int Role_Participant = 2;
    int Role_Moderator = 3;

    /* Lists (RequestList / SetList type) */
    int ListType_Ban = 0;
    int ListType_Member = 1;
    int ListType_Moderator = 2;
    int ListType_Voice = 3;
    int ListType_Admin = 4;
    int ListType_Owner = 5;

    /**
     * A message to put into the room's history when joining.
     */
    public static class XmppMultiUserChatHistoryItem {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem nano;

        public XmppMultiUserChatHistoryItem() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem());
        }

        /** Wraps the message itself (not a copy). */
        public XmppMultiUserChatHistoryItem(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem getNano() {
            return nano;
        }

        public String getNickname() {
            return nano.nickname;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickname(String value) {
            nano.nickname = value == null ? "" : value;
        }

        public String getJid() {
            return nano.jid;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setJid(String value) {
            nano.jid = value == null ? "" : value;
        }

        public String getPlain() {
            return nano.plain;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPlain(String value) {
            nano.plain = value == null ? "" : value;
        }

        public String getHtml() {
            return nano.html;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setHtml(String value) {
            nano.html = value == null ? "" : value;
        }

        public long getTimestamp() {
            return nano.timestamp;
        }

        public void setTimestamp(long value) {
            nano.timestamp = value;
        }

        public int getMillisecond() {
            return nano.millisecond;
        }

        public void setMillisecond(int value) {
            nano.millisecond = value;
        }
    }

    public static class XmppParticipantState {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState nano;

        public XmppParticipantState() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState());
        }

        /** Wraps the message itself (not a copy). */
        public XmppParticipantState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState getNano() {
            return nano;
        }

        public String getNickname() {
            return nano.nickname;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickname(String value) {
            nano.nickname = value == null ? "" : value;
        }

        public String getJid() {
            return nano.jid;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setJid(String value) {
            nano.jid = value == null ? "" : value;
        }

        public int getAffiliation() {
            return nano.affiliation;
        }

        public void setAffiliation(int value) {
            nano.affiliation = value;
        }

        public int getRole() {
            return nano.role;
        }

        public void setRole(int value) {
            nano.role = value;
        }

        public int getPresence() {
            return nano.presence;
        }

        public void setPresence(int value) {
            nano.presence = value;
        }

        public String getMessage() {
            return nano.message;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setMessage(String value) {
            nano.message = value == null ? "" : value;
        }

        public boolean getIsBanned() {
            return nano.isBanned;
        }

        public void setIsBanned(boolean value) {
            nano.isBanned = value;
        }

        public boolean getIsKicked() {
            return nano.isKicked;
        }

        public void setIsKicked(boolean value) {
            nano.isKicked = value;
        }

        public boolean getIsRemoved() {
            return nano.isRemoved;
        }

        public void setIsRemoved(boolean value) {
            nano.isRemoved = value;
        }
    }

    /**
     * What the room says about itself. creation is the room's creation time as the server gives it
     * (e.g. 20240102T10:11:12); anonymousMode: 0 non-anonymous, 1 semi-anonymous, 2 fully anonymous.
     */
    public static class XmppMultiUserChatRoomState {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState nano;

        public XmppMultiUserChatRoomState() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState());
        }

        /** Wraps the message itself (not a copy). */
        public XmppMultiUserChatRoomState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState getNano() {
            return nano;
        }

        public String getName() {
            return nano.name;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setName(String value) {
            nano.name = value == null ? "" : value;
        }

        public String getDescription() {
            return nano.description;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setDescription(String value) {
            nano.description = value == null ? "" : value;
        }

        public String getSubject() {
            return nano.subject;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setSubject(String value) {
            nano.subject = value == null ? "" : value;
        }

        public String getCreation() {
            return nano.creation;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setCreation(String value) {
            nano.creation = value == null ? "" : value;
        }

        public boolean getIsPersistent() {
            return nano.isPersistent;
        }

        public void setIsPersistent(boolean value) {
            nano.isPersistent = value;
        }

        public boolean getIsPublic() {
            return nano.isPublic;
        }

        public void setIsPublic(boolean value) {
            nano.isPublic = value;
        }

        public boolean getIsPasswordProtected() {
            return nano.isPasswordProtected;
        }

        public void setIsPasswordProtected(boolean value) {
            nano.isPasswordProtected = value;
        }

        public boolean getIsMembersOnly() {
            return nano.isMembersOnly;
        }

        public void setIsMembersOnly(boolean value) {
            nano.isMembersOnly = value;
        }

        public boolean getIsModerated() {
            return nano.isModerated;
        }

        public void setIsModerated(boolean value) {
            nano.isModerated = value;
        }

        public int getAnonymousMode() {
            return nano.anonymousMode;
        }

        public void setAnonymousMode(int value) {
            nano.anonymousMode = value;
        }

        public int getMaxUsers() {
            return nano.maxUsers;
        }

        public void setMaxUsers(int value) {
            nano.maxUsers = value;
        }
    }

    public static class XmppMultiUserChatState {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState nano;

        public XmppMultiUserChatState() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState());
        }

        /** Wraps the message itself (not a copy). */
        public XmppMultiUserChatState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState getNano() {
            return nano;
        }

        public String getRoom() {
            return nano.room;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setRoom(String value) {
            nano.room = value == null ? "" : value;
        }

        public String getNickname() {
            return nano.nickname;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickname(String value) {
            nano.nickname = value == null ? "" : value;
        }

        public boolean getIsReady() {
            return nano.isReady;
        }

        public void setIsReady(boolean value) {
            nano.isReady = value;
        }

        /** Null when the message carries none. */
        public XmppMultiUserChatRoomState getRoomState() {
            return nano.roomState == null ? null : new XmppMultiUserChatRoomState(nano.roomState);
        }

        /** Null clears the field. */
        public void setRoomState(XmppMultiUserChatRoomState value) {
            nano.roomState = value == null ? null : value.getNano();
        }

        /** One wrapper per element, each over the element itself; null elements stay null. */
        public java.util.List<XmppParticipantState> getParticipantsList() {
            java.util.List<XmppParticipantState> list = new java.util.ArrayList<XmppParticipantState>();
            for (com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState item : nano.participants) {
                list.add(item == null ? null : new XmppParticipantState(item));
            }
            return list;
        }

        /** Appends the value's own message; a null value throws. */
        public void addParticipants(XmppParticipantState value) {
            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState[] a = java.util.Arrays.copyOf(nano.participants, nano.participants.length + 1);
            a[a.length - 1] = value.getNano();
            nano.participants = a;
        }

        public int getParticipantsCount() {
            return nano.participants.length;
        }
    }

    public static class RoomListItem {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem nano;

        public RoomListItem() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem());
        }

        /** Wraps the message itself (not a copy). */
        public RoomListItem(com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem getNano() {
            return nano;
        }

        public String getJid() {
            return nano.jid;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setJid(String value) {
            nano.jid = value == null ? "" : value;
        }

        public String getName() {
            return nano.name;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setName(String value) {
            nano.name = value == null ? "" : value;
        }
    }

    public static class RoomBookmark {
        private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark nano;

        public RoomBookmark() {
            this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark());
        }

        /** Wraps the message itself (not a copy). */
        public RoomBookmark(com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark getNano() {
            return nano;
        }

        public String getJid() {
            return nano.jid;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setJid(String value) {
            nano.jid = value == null ? "" : value;
        }

        public String getName() {
            return nano.name;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setName(String value) {
            nano.name = value == null ? "" : value;
        }

        public String getNickname() {
            return nano.nickname;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setNickname(String value) {
            nano.nickname = value == null ? "" : value;
        }

        public String getPassword() {
            return nano.password;
        }

        /** Null is stored as the empty string, which is what the wire carries for it. */
        public void setPassword(String value) {
            nano.password = value == null ? "" : value;
        }

        public boolean getAutojoin() {
            return nano.autojoin;
        }

        public void setAutojoin(boolean value) {
            nano.autojoin = value;
        }
    }

    public static class XmppMultiUserChatEvents {
        public static class ServiceAvailabilityEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent nano;

            public ServiceAvailabilityEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ServiceAvailabilityEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent getNano() {
                return nano;
            }

            public String getService() {
                return nano.service;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setService(String value) {
                nano.service = value == null ? "" : value;
            }

            public boolean getAvailable() {
                return nano.available;
            }

            public void setAvailable(boolean value) {
                nano.available = value;
            }
        }

        public static class RoomListRetrievedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent nano;

            public RoomListRetrievedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public RoomListRetrievedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent getNano() {
                return nano;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<RoomListItem> getRoomsList() {
                java.util.List<RoomListItem> list = new java.util.ArrayList<RoomListItem>();
                for (com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem item : nano.rooms) {
                    list.add(item == null ? null : new RoomListItem(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addRooms(RoomListItem value) {
                com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem[] a = java.util.Arrays.copyOf(nano.rooms, nano.rooms.length + 1);
                a[a.length - 1] = value.getNano();
                nano.rooms = a;
            }

            public int getRoomsCount() {
                return nano.rooms.length;
            }
        }

        public static class ParticipantAddedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent nano;

            public ParticipantAddedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ParticipantAddedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            /** Null when the message carries none. */
            public XmppParticipantState getState() {
                return nano.state == null ? null : new XmppParticipantState(nano.state);
            }

            /** Null clears the field. */
            public void setState(XmppParticipantState value) {
                nano.state = value == null ? null : value.getNano();
            }
        }

        public static class ParticipantRemovedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent nano;

            public ParticipantRemovedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ParticipantRemovedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            public String getReason() {
                return nano.reason;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setReason(String value) {
                nano.reason = value == null ? "" : value;
            }
        }

        public static class ParticipantUpdatedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent nano;

            public ParticipantUpdatedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ParticipantUpdatedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            /** Null when the message carries none. */
            public XmppParticipantState getState() {
                return nano.state == null ? null : new XmppParticipantState(nano.state);
            }

            /** Null clears the field. */
            public void setState(XmppParticipantState value) {
                nano.state = value == null ? null : value.getNano();
            }
        }

        public static class ParticipantSelfUpdatedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent nano;

            public ParticipantSelfUpdatedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ParticipantSelfUpdatedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            /** Null when the message carries none. */
            public XmppParticipantState getState() {
                return nano.state == null ? null : new XmppParticipantState(nano.state);
            }

            /** Null clears the field. */
            public void setState(XmppParticipantState value) {
                nano.state = value == null ? null : value.getNano();
            }
        }

        /**
         * state: 1 active, 2 composing, 3 paused, 4 inactive, 5 gone.
         */
        public static class ParticipantChatStateEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent nano;

            public ParticipantChatStateEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent());
            }

            /** Wraps the message itself (not a copy). */
            public ParticipantChatStateEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            public int getState() {
                return nano.state;
            }

            public void setState(int value) {
                nano.state = value;
            }
        }

        public static class MultiUserChatReadyEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent nano;

            public MultiUserChatReadyEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatReadyEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent getNano() {
                return nano;
            }

            public String getRoom() {
                return nano.room;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setRoom(String value) {
                nano.room = value == null ? "" : value;
            }

            /** Null when the message carries none. */
            public XmppMultiUserChatRoomState getRoomState() {
                return nano.roomState == null ? null : new XmppMultiUserChatRoomState(nano.roomState);
            }

            /** Null clears the field. */
            public void setRoomState(XmppMultiUserChatRoomState value) {
                nano.roomState = value == null ? null : value.getNano();
            }
        }

        public static class MultiUserChatSubjectChangedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent nano;

            public MultiUserChatSubjectChangedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatSubjectChangedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent getNano() {
                return nano;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            public String getSubject() {
                return nano.subject;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setSubject(String value) {
                nano.subject = value == null ? "" : value;
            }
        }

        /**
         * message is the engine's handle of the message; timestamp is in seconds, millisecond adds the
         * rest.
         */
        public static class MultiUserChatNewMessageEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent nano;

            public MultiUserChatNewMessageEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatNewMessageEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageId(String value) {
                nano.messageId = value == null ? "" : value;
            }

            public String getNickname() {
                return nano.nickname;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setNickname(String value) {
                nano.nickname = value == null ? "" : value;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            public String getPlain() {
                return nano.plain;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setPlain(String value) {
                nano.plain = value == null ? "" : value;
            }

            public String getHtml() {
                return nano.html;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setHtml(String value) {
                nano.html = value == null ? "" : value;
            }

            public long getTimestamp() {
                return nano.timestamp;
            }

            public void setTimestamp(long value) {
                nano.timestamp = value;
            }

            public int getMillisecond() {
                return nano.millisecond;
            }

            public void setMillisecond(int value) {
                nano.millisecond = value;
            }

            public boolean getIsPrivate() {
                return nano.isPrivate;
            }

            public void setIsPrivate(boolean value) {
                nano.isPrivate = value;
            }

            public boolean getIsDelayedDelivery() {
                return nano.isDelayedDelivery;
            }

            public void setIsDelayedDelivery(boolean value) {
                nano.isDelayedDelivery = value;
            }
        }

        public static class MultiUserChatInvitationReceivedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent nano;

            public MultiUserChatInvitationReceivedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatInvitationReceivedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent getNano() {
                return nano;
            }

            public String getRoom() {
                return nano.room;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setRoom(String value) {
                nano.room = value == null ? "" : value;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            public String getReason() {
                return nano.reason;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setReason(String value) {
                nano.reason = value == null ? "" : value;
            }

            public String getPassword() {
                return nano.password;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setPassword(String value) {
                nano.password = value == null ? "" : value;
            }
        }

        public static class MultiUserChatInvitationDeclinedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent nano;

            public MultiUserChatInvitationDeclinedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatInvitationDeclinedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent getNano() {
                return nano;
            }

            public String getJid() {
                return nano.jid;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setJid(String value) {
                nano.jid = value == null ? "" : value;
            }

            public String getReason() {
                return nano.reason;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setReason(String value) {
                nano.reason = value == null ? "" : value;
            }
        }

        /**
         * type is an ErrorType constant (an index of the app's room error types).
         */
        public static class MultiUserChatErrorEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent nano;

            public MultiUserChatErrorEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatErrorEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent getNano() {
                return nano;
            }

            public int getType() {
                return nano.type;
            }

            public void setType(int value) {
                nano.type = value;
            }

            public String getError() {
                return nano.error;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setError(String value) {
                nano.error = value == null ? "" : value;
            }
        }

        public static class LocalUserLeftEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent nano;

            public LocalUserLeftEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent());
            }

            /** Wraps the message itself (not a copy). */
            public LocalUserLeftEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent getNano() {
                return nano;
            }

            public String getReason() {
                return nano.reason;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setReason(String value) {
                nano.reason = value == null ? "" : value;
            }
        }

        public static class SendMessageSuccessEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent nano;

            public SendMessageSuccessEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent());
            }

            /** Wraps the message itself (not a copy). */
            public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            /** Null is stored as the empty string, which is what the wire carries for it. */
            public void setMessageId(String value) {
                nano.messageId = value == null ? "" : value;
            }
        }

        public static class SendMessageFailureEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent nano;

            public SendMessageFailureEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent());
            }

            /** Wraps the message itself (not a copy). */
            public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public void setMessage(int value) {
                nano.message = value;
            }
        }

        public static class MultiUserChatConfigurationRequestedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent nano;

            public MultiUserChatConfigurationRequestedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatConfigurationRequestedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent getNano() {
                return nano;
            }

            /** The message itself (null when absent). */
            public com.rendator.sdk.pb.nano.Xmpp.XmppDataForm getXmppDataForm() {
                return nano.xmppDataForm;
            }

            public void setXmppDataForm(com.rendator.sdk.pb.nano.Xmpp.XmppDataForm value) {
                nano.xmppDataForm = value;
            }

            /** The message itself (null when absent). */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations getConfigurations() {
                return nano.configurations;
            }

            public void setConfigurations(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations value) {
                nano.configurations = value;
            }
        }

        public static class MultiUserChatRoomStateChangedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent nano;

            public MultiUserChatRoomStateChangedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatRoomStateChangedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent getNano() {
                return nano;
            }

            /** Null when the message carries none. */
            public XmppMultiUserChatRoomState getState() {
                return nano.state == null ? null : new XmppMultiUserChatRoomState(nano.state);
            }

            /** Null clears the field. */
            public void setState(XmppMultiUserChatRoomState value) {
                nano.state = value == null ? null : value.getNano();
            }
        }

        public static class MultiUserChatListRequestedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent nano;

            public MultiUserChatListRequestedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public MultiUserChatListRequestedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent getNano() {
                return nano;
            }

            public int getType() {
                return nano.type;
            }

            public void setType(int value) {
                nano.type = value;
            }

            public java.util.List<com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem> getItemsList() {
                return java.util.Arrays.asList(nano.items);
            }

            public int getItemsCount() {
                return nano.items.length;
            }
        }

        public static class RoomBookmarksReceivedEvent {
            private final com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent nano;

            public RoomBookmarksReceivedEvent() {
                this(new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent());
            }

            /** Wraps the message itself (not a copy). */
            public RoomBookmarksReceivedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent getNano() {
                return nano;
            }

            /** One wrapper per element, each over the element itself; null elements stay null. */
            public java.util.List<RoomBookmark> getBookmarksList() {
                java.util.List<RoomBookmark> list = new java.util.ArrayList<RoomBookmark>();
                for (com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark item : nano.bookmarks) {
                    list.add(item == null ? null : new RoomBookmark(item));
                }
                return list;
            }

            /** Appends the value's own message; a null value throws. */
            public void addBookmarks(RoomBookmark value) {
                com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark[] a = java.util.Arrays.copyOf(nano.bookmarks, nano.bookmarks.length + 1);
                a[a.length - 1] = value.getNano();
                nano.bookmarks = a;
            }

            public int getBookmarksCount() {
                return nano.bookmarks.length;
            }
        }
    }
}
