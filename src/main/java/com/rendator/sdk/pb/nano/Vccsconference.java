package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * VCCS conferences (collaboration bridges): the conference module's requests, its events and the
 * conference, participant and history messages they carry. Enumerated values are the constants of
 * com.rendator.sdk.pb.VccsConference.
 */
public interface Vccsconference {
    public static final class ConferenceConfigEvent extends
            MessageNano {

        public static final class Config extends
                MessageNano {

            private static volatile Config[] _emptyArray;
            public static Config[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Config[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String moderatorPin;
            public String participantPin;
            public boolean autoRecord;
            public boolean recordAudioOnly;
            public boolean sendSummaryEmail;
            public boolean isModerated;
            public int videoLayout;
            public String dropBoxToken;
            public int frameRate;
            public int noModeratorOverrunMinutes;

            public Config() {
                clear();
            }

            public Config clear() {
                moderatorPin = "";
                participantPin = "";
                autoRecord = false;
                recordAudioOnly = false;
                sendSummaryEmail = false;
                isModerated = false;
                videoLayout = 0;
                dropBoxToken = "";
                frameRate = 0;
                noModeratorOverrunMinutes = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.moderatorPin != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.moderatorPin);
                }
                if (this.participantPin != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.participantPin);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.autoRecord);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.recordAudioOnly);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, this.sendSummaryEmail);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.isModerated);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.videoLayout);
                if (this.dropBoxToken != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(8, this.dropBoxToken);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.frameRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.noModeratorOverrunMinutes);
                return size;
            }

            @Override
            public Config mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            this.moderatorPin = input.readString();
                            break;
                        }
                        case 18: {
                            this.participantPin = input.readString();
                            break;
                        }
                        case 24: {
                            this.autoRecord = input.readBool();
                            break;
                        }
                        case 32: {
                            this.recordAudioOnly = input.readBool();
                            break;
                        }
                        case 40: {
                            this.sendSummaryEmail = input.readBool();
                            break;
                        }
                        case 48: {
                            this.isModerated = input.readBool();
                            break;
                        }
                        case 56: {
                            this.videoLayout = input.readInt32();
                            break;
                        }
                        case 66: {
                            this.dropBoxToken = input.readString();
                            break;
                        }
                        case 72: {
                            this.frameRate = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.noModeratorOverrunMinutes = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.moderatorPin != null) {
                    output.writeString(1, this.moderatorPin);
                }
                if (this.participantPin != null) {
                    output.writeString(2, this.participantPin);
                }
                output.writeBool(3, this.autoRecord);
                output.writeBool(4, this.recordAudioOnly);
                output.writeBool(5, this.sendSummaryEmail);
                output.writeBool(6, this.isModerated);
                output.writeInt32(7, this.videoLayout);
                if (this.dropBoxToken != null) {
                    output.writeString(8, this.dropBoxToken);
                }
                output.writeInt32(9, this.frameRate);
                output.writeInt32(10, this.noModeratorOverrunMinutes);
                super.writeTo(output);
            }

            public static Config parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Config(), data);
            }

            public static Config parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Config().mergeFrom(input);
            }
        }

        private static volatile ConferenceConfigEvent[] _emptyArray;
        public static ConferenceConfigEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceConfigEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent.Config config;

        public ConferenceConfigEvent() {
            clear();
        }

        public ConferenceConfigEvent clear() {
            config = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.config != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.config);
            }
            return size;
        }

        @Override
        public ConferenceConfigEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.config == null) {
                            this.config = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent.Config();
                        }
                        input.readMessage(this.config);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.config != null) {
                output.writeMessage(1, this.config);
            }
            super.writeTo(output);
        }

        public static ConferenceConfigEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceConfigEvent(), data);
        }

        public static ConferenceConfigEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceConfigEvent().mergeFrom(input);
        }
    }

    public static final class ConferenceConnectionInfoEvent extends
            MessageNano {

        private static volatile ConferenceConnectionInfoEvent[] _emptyArray;
        public static ConferenceConnectionInfoEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceConnectionInfoEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int vccsConferenceHandle;
        public String lobby;
        public String bridge;
        public String group;
        public boolean pinRequired;

        public ConferenceConnectionInfoEvent() {
            clear();
        }

        public ConferenceConnectionInfoEvent clear() {
            vccsConferenceHandle = 0;
            lobby = "";
            bridge = "";
            group = "";
            pinRequired = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.vccsConferenceHandle);
            if (this.lobby != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.lobby);
            }
            if (this.bridge != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.bridge);
            }
            if (this.group != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.group);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.pinRequired);
            return size;
        }

        @Override
        public ConferenceConnectionInfoEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.vccsConferenceHandle = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.lobby = input.readString();
                        break;
                    }
                    case 26: {
                        this.bridge = input.readString();
                        break;
                    }
                    case 34: {
                        this.group = input.readString();
                        break;
                    }
                    case 40: {
                        this.pinRequired = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.vccsConferenceHandle);
            if (this.lobby != null) {
                output.writeString(2, this.lobby);
            }
            if (this.bridge != null) {
                output.writeString(3, this.bridge);
            }
            if (this.group != null) {
                output.writeString(4, this.group);
            }
            output.writeBool(5, this.pinRequired);
            super.writeTo(output);
        }

        public static ConferenceConnectionInfoEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceConnectionInfoEvent(), data);
        }

        public static ConferenceConnectionInfoEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceConnectionInfoEvent().mergeFrom(input);
        }
    }

    public static final class ConferenceDetails extends
            MessageNano {

        private static volatile ConferenceDetails[] _emptyArray;
        public static ConferenceDetails[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceDetails[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int noModeratorOverrunMinutes;
        public String sipAddress;
        public String xmppChatRoomJid;
        public String screenshareUrl;
        public String title;
        public String description;
        public boolean isRecording;
        public int currentVideoLayout;
        public com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus[] participants;
        public boolean active;
        public boolean supportAudio;
        public boolean supportVideo;
        public boolean supportMessaging;
        public boolean hostInConference;
        public boolean audioActive;
        public boolean videoActive;
        public boolean supportScreensharing;
        public int socketParticipantNumber;
        public boolean socketModerator;
        public String moderatorSipAddress;
        public String lobbySipAddress;
        public String bridgeNumber;
        public long id;
        public long createdDate;
        public long started;
        public long ended;
        public long updated;
        public int presenterNumber;
        public boolean recordNames;
        public boolean entryTone;
        public boolean exitTone;
        public boolean hosted;
        public String moderatorPin;
        public String participantPin;
        public boolean muteLocked;
        public boolean participantLocked;
        public boolean isConferenceLive;

        public ConferenceDetails() {
            clear();
        }

        public ConferenceDetails clear() {
            noModeratorOverrunMinutes = 0;
            sipAddress = "";
            xmppChatRoomJid = "";
            screenshareUrl = "";
            title = "";
            description = "";
            isRecording = false;
            currentVideoLayout = 0;
            participants = com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus.emptyArray();
            active = false;
            supportAudio = false;
            supportVideo = false;
            supportMessaging = false;
            hostInConference = false;
            audioActive = false;
            videoActive = false;
            supportScreensharing = false;
            socketParticipantNumber = 0;
            socketModerator = false;
            moderatorSipAddress = "";
            lobbySipAddress = "";
            bridgeNumber = "";
            id = 0L;
            createdDate = 0L;
            started = 0L;
            ended = 0L;
            updated = 0L;
            presenterNumber = 0;
            recordNames = false;
            entryTone = false;
            exitTone = false;
            hosted = false;
            moderatorPin = "";
            participantPin = "";
            muteLocked = false;
            participantLocked = false;
            isConferenceLive = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.noModeratorOverrunMinutes);
            if (this.sipAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.sipAddress);
            }
            if (this.xmppChatRoomJid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.xmppChatRoomJid);
            }
            if (this.screenshareUrl != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.screenshareUrl);
            }
            if (this.title != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.title);
            }
            if (this.description != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.description);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.isRecording);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, this.currentVideoLayout);
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus element = this.participants[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(9, element);
                    }
                }
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(10, this.active);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(11, this.supportAudio);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(12, this.supportVideo);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(13, this.supportMessaging);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(14, this.hostInConference);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(15, this.audioActive);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(16, this.videoActive);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(17, this.supportScreensharing);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(18, this.socketParticipantNumber);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(19, this.socketModerator);
            if (this.moderatorSipAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(20, this.moderatorSipAddress);
            }
            if (this.lobbySipAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(21, this.lobbySipAddress);
            }
            if (this.bridgeNumber != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(22, this.bridgeNumber);
            }
            size += CodedOutputByteBufferNano
                    .computeInt64Size(23, this.id);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(24, this.createdDate);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(25, this.started);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(26, this.ended);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(27, this.updated);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(28, this.presenterNumber);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(29, this.recordNames);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(30, this.entryTone);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(31, this.exitTone);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(32, this.hosted);
            if (this.moderatorPin != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(33, this.moderatorPin);
            }
            if (this.participantPin != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(34, this.participantPin);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(35, this.muteLocked);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(36, this.participantLocked);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(37, this.isConferenceLive);
            return size;
        }

        @Override
        public ConferenceDetails mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.noModeratorOverrunMinutes = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.sipAddress = input.readString();
                        break;
                    }
                    case 26: {
                        this.xmppChatRoomJid = input.readString();
                        break;
                    }
                    case 34: {
                        this.screenshareUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    case 50: {
                        this.description = input.readString();
                        break;
                    }
                    case 56: {
                        this.isRecording = input.readBool();
                        break;
                    }
                    case 64: {
                        this.currentVideoLayout = input.readInt32();
                        break;
                    }
                    case 74: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 74);
                        int i = this.participants == null ? 0 : this.participants.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.participants, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus();
                        input.readMessage(newArray[i]);
                        this.participants = newArray;
                        break;
                    }
                    case 80: {
                        this.active = input.readBool();
                        break;
                    }
                    case 88: {
                        this.supportAudio = input.readBool();
                        break;
                    }
                    case 96: {
                        this.supportVideo = input.readBool();
                        break;
                    }
                    case 104: {
                        this.supportMessaging = input.readBool();
                        break;
                    }
                    case 112: {
                        this.hostInConference = input.readBool();
                        break;
                    }
                    case 120: {
                        this.audioActive = input.readBool();
                        break;
                    }
                    case 128: {
                        this.videoActive = input.readBool();
                        break;
                    }
                    case 136: {
                        this.supportScreensharing = input.readBool();
                        break;
                    }
                    case 144: {
                        this.socketParticipantNumber = input.readInt32();
                        break;
                    }
                    case 152: {
                        this.socketModerator = input.readBool();
                        break;
                    }
                    case 162: {
                        this.moderatorSipAddress = input.readString();
                        break;
                    }
                    case 170: {
                        this.lobbySipAddress = input.readString();
                        break;
                    }
                    case 178: {
                        this.bridgeNumber = input.readString();
                        break;
                    }
                    case 184: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 192: {
                        this.createdDate = input.readInt64();
                        break;
                    }
                    case 200: {
                        this.started = input.readInt64();
                        break;
                    }
                    case 208: {
                        this.ended = input.readInt64();
                        break;
                    }
                    case 216: {
                        this.updated = input.readInt64();
                        break;
                    }
                    case 224: {
                        this.presenterNumber = input.readInt32();
                        break;
                    }
                    case 232: {
                        this.recordNames = input.readBool();
                        break;
                    }
                    case 240: {
                        this.entryTone = input.readBool();
                        break;
                    }
                    case 248: {
                        this.exitTone = input.readBool();
                        break;
                    }
                    case 256: {
                        this.hosted = input.readBool();
                        break;
                    }
                    case 266: {
                        this.moderatorPin = input.readString();
                        break;
                    }
                    case 274: {
                        this.participantPin = input.readString();
                        break;
                    }
                    case 280: {
                        this.muteLocked = input.readBool();
                        break;
                    }
                    case 288: {
                        this.participantLocked = input.readBool();
                        break;
                    }
                    case 296: {
                        this.isConferenceLive = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.noModeratorOverrunMinutes);
            if (this.sipAddress != null) {
                output.writeString(2, this.sipAddress);
            }
            if (this.xmppChatRoomJid != null) {
                output.writeString(3, this.xmppChatRoomJid);
            }
            if (this.screenshareUrl != null) {
                output.writeString(4, this.screenshareUrl);
            }
            if (this.title != null) {
                output.writeString(5, this.title);
            }
            if (this.description != null) {
                output.writeString(6, this.description);
            }
            output.writeBool(7, this.isRecording);
            output.writeInt32(8, this.currentVideoLayout);
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus element = this.participants[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            output.writeBool(10, this.active);
            output.writeBool(11, this.supportAudio);
            output.writeBool(12, this.supportVideo);
            output.writeBool(13, this.supportMessaging);
            output.writeBool(14, this.hostInConference);
            output.writeBool(15, this.audioActive);
            output.writeBool(16, this.videoActive);
            output.writeBool(17, this.supportScreensharing);
            output.writeInt32(18, this.socketParticipantNumber);
            output.writeBool(19, this.socketModerator);
            if (this.moderatorSipAddress != null) {
                output.writeString(20, this.moderatorSipAddress);
            }
            if (this.lobbySipAddress != null) {
                output.writeString(21, this.lobbySipAddress);
            }
            if (this.bridgeNumber != null) {
                output.writeString(22, this.bridgeNumber);
            }
            output.writeInt64(23, this.id);
            output.writeInt64(24, this.createdDate);
            output.writeInt64(25, this.started);
            output.writeInt64(26, this.ended);
            output.writeInt64(27, this.updated);
            output.writeInt32(28, this.presenterNumber);
            output.writeBool(29, this.recordNames);
            output.writeBool(30, this.entryTone);
            output.writeBool(31, this.exitTone);
            output.writeBool(32, this.hosted);
            if (this.moderatorPin != null) {
                output.writeString(33, this.moderatorPin);
            }
            if (this.participantPin != null) {
                output.writeString(34, this.participantPin);
            }
            output.writeBool(35, this.muteLocked);
            output.writeBool(36, this.participantLocked);
            output.writeBool(37, this.isConferenceLive);
            super.writeTo(output);
        }

        public static ConferenceDetails parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceDetails(), data);
        }

        public static ConferenceDetails parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceDetails().mergeFrom(input);
        }
    }

    public static final class ConferenceHistoryEntry extends
            MessageNano {

        private static volatile ConferenceHistoryEntry[] _emptyArray;
        public static ConferenceHistoryEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceHistoryEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int historyID;
        public long conferenceStart;
        public long conferenceEnd;
        public String recordingUrl;
        public long totalParticipants;
        public long desktopCount;
        public long tabletCount;
        public long mobileCount;
        public long webParticipantCount;
        public long dialInParticipantCount;
        public long screenshareUsage;
        public long kickedParticipants;
        public com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry[] participants;

        public ConferenceHistoryEntry() {
            clear();
        }

        public ConferenceHistoryEntry clear() {
            historyID = 0;
            conferenceStart = 0L;
            conferenceEnd = 0L;
            recordingUrl = "";
            totalParticipants = 0L;
            desktopCount = 0L;
            tabletCount = 0L;
            mobileCount = 0L;
            webParticipantCount = 0L;
            dialInParticipantCount = 0L;
            screenshareUsage = 0L;
            kickedParticipants = 0L;
            participants = com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.historyID);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.conferenceStart);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.conferenceEnd);
            if (this.recordingUrl != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.recordingUrl);
            }
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.totalParticipants);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(6, this.desktopCount);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(7, this.tabletCount);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(8, this.mobileCount);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(9, this.webParticipantCount);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(10, this.dialInParticipantCount);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(11, this.screenshareUsage);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(12, this.kickedParticipants);
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry element = this.participants[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(13, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceHistoryEntry mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.historyID = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.conferenceStart = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.conferenceEnd = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.recordingUrl = input.readString();
                        break;
                    }
                    case 40: {
                        this.totalParticipants = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.desktopCount = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.tabletCount = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.mobileCount = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.webParticipantCount = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.dialInParticipantCount = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.screenshareUsage = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.kickedParticipants = input.readInt64();
                        break;
                    }
                    case 106: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 106);
                        int i = this.participants == null ? 0 : this.participants.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.participants, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry();
                        input.readMessage(newArray[i]);
                        this.participants = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.historyID);
            output.writeInt64(2, this.conferenceStart);
            output.writeInt64(3, this.conferenceEnd);
            if (this.recordingUrl != null) {
                output.writeString(4, this.recordingUrl);
            }
            output.writeInt64(5, this.totalParticipants);
            output.writeInt64(6, this.desktopCount);
            output.writeInt64(7, this.tabletCount);
            output.writeInt64(8, this.mobileCount);
            output.writeInt64(9, this.webParticipantCount);
            output.writeInt64(10, this.dialInParticipantCount);
            output.writeInt64(11, this.screenshareUsage);
            output.writeInt64(12, this.kickedParticipants);
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantHistoryEntry element = this.participants[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ConferenceHistoryEntry parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceHistoryEntry(), data);
        }

        public static ConferenceHistoryEntry parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceHistoryEntry().mergeFrom(input);
        }
    }

    public static final class ConferenceHistoryEvent extends
            MessageNano {

        private static volatile ConferenceHistoryEvent[] _emptyArray;
        public static ConferenceHistoryEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceHistoryEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry[] conferenceHistoryEntry;

        public ConferenceHistoryEvent() {
            clear();
        }

        public ConferenceHistoryEvent clear() {
            conferenceHistoryEntry = com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conferenceHistoryEntry != null && this.conferenceHistoryEntry.length > 0) {
                for (int i = 0; i < this.conferenceHistoryEntry.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry element = this.conferenceHistoryEntry[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceHistoryEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.conferenceHistoryEntry == null ? 0 : this.conferenceHistoryEntry.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.conferenceHistoryEntry, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry();
                        input.readMessage(newArray[i]);
                        this.conferenceHistoryEntry = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.conferenceHistoryEntry != null && this.conferenceHistoryEntry.length > 0) {
                for (int i = 0; i < this.conferenceHistoryEntry.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEntry element = this.conferenceHistoryEntry[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ConferenceHistoryEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceHistoryEvent(), data);
        }

        public static ConferenceHistoryEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceHistoryEvent().mergeFrom(input);
        }
    }

    public static final class ConferenceListChange extends
            MessageNano {

        private static volatile ConferenceListChange[] _emptyArray;
        public static ConferenceListChange[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceListChange[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int changeType;
        public com.rendator.sdk.pb.nano.Vccsconference.ConferenceDetails conference;

        public ConferenceListChange() {
            clear();
        }

        public ConferenceListChange clear() {
            changeType = 0;
            conference = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.changeType);
            if (this.conference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.conference);
            }
            return size;
        }

        @Override
        public ConferenceListChange mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.changeType = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.conference == null) {
                            this.conference = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceDetails();
                        }
                        input.readMessage(this.conference);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.changeType);
            if (this.conference != null) {
                output.writeMessage(2, this.conference);
            }
            super.writeTo(output);
        }

        public static ConferenceListChange parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceListChange(), data);
        }

        public static ConferenceListChange parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceListChange().mergeFrom(input);
        }
    }

    public static final class ConferenceListUpdatedEvent extends
            MessageNano {

        private static volatile ConferenceListUpdatedEvent[] _emptyArray;
        public static ConferenceListUpdatedEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceListUpdatedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange[] changes;

        public ConferenceListUpdatedEvent() {
            clear();
        }

        public ConferenceListUpdatedEvent clear() {
            changes = com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.changes != null && this.changes.length > 0) {
                for (int i = 0; i < this.changes.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange element = this.changes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceListUpdatedEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.changes == null ? 0 : this.changes.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.changes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange();
                        input.readMessage(newArray[i]);
                        this.changes = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.changes != null && this.changes.length > 0) {
                for (int i = 0; i < this.changes.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ConferenceListChange element = this.changes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ConferenceListUpdatedEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceListUpdatedEvent(), data);
        }

        public static ConferenceListUpdatedEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConferenceListUpdatedEvent().mergeFrom(input);
        }
    }

    public static final class ParticipantHistoryEntry extends
            MessageNano {

        private static volatile ParticipantHistoryEntry[] _emptyArray;
        public static ParticipantHistoryEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParticipantHistoryEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int participantType;
        public String displayName;
        public String sipAddress;
        public String xmppJid;
        public String userName;
        public long callStartTime;
        public long callEndTime;
        public long capabilities;
        public boolean owner;
        public boolean moderator;
        public boolean presenter;
        public boolean recorded;
        public int participantNumber;

        public ParticipantHistoryEntry() {
            clear();
        }

        public ParticipantHistoryEntry clear() {
            participantType = 0;
            displayName = "";
            sipAddress = "";
            xmppJid = "";
            userName = "";
            callStartTime = 0L;
            callEndTime = 0L;
            capabilities = 0L;
            owner = false;
            moderator = false;
            presenter = false;
            recorded = false;
            participantNumber = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.participantType);
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.displayName);
            }
            if (this.sipAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.sipAddress);
            }
            if (this.xmppJid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.xmppJid);
            }
            if (this.userName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.userName);
            }
            size += CodedOutputByteBufferNano
                    .computeInt64Size(6, this.callStartTime);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(7, this.callEndTime);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(8, this.capabilities);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.owner);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(10, this.moderator);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(11, this.presenter);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(12, this.recorded);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(13, this.participantNumber);
            return size;
        }

        @Override
        public ParticipantHistoryEntry mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.participantType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.displayName = input.readString();
                        break;
                    }
                    case 26: {
                        this.sipAddress = input.readString();
                        break;
                    }
                    case 34: {
                        this.xmppJid = input.readString();
                        break;
                    }
                    case 42: {
                        this.userName = input.readString();
                        break;
                    }
                    case 48: {
                        this.callStartTime = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.callEndTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.capabilities = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.owner = input.readBool();
                        break;
                    }
                    case 80: {
                        this.moderator = input.readBool();
                        break;
                    }
                    case 88: {
                        this.presenter = input.readBool();
                        break;
                    }
                    case 96: {
                        this.recorded = input.readBool();
                        break;
                    }
                    case 104: {
                        this.participantNumber = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.participantType);
            if (this.displayName != null) {
                output.writeString(2, this.displayName);
            }
            if (this.sipAddress != null) {
                output.writeString(3, this.sipAddress);
            }
            if (this.xmppJid != null) {
                output.writeString(4, this.xmppJid);
            }
            if (this.userName != null) {
                output.writeString(5, this.userName);
            }
            output.writeInt64(6, this.callStartTime);
            output.writeInt64(7, this.callEndTime);
            output.writeInt64(8, this.capabilities);
            output.writeBool(9, this.owner);
            output.writeBool(10, this.moderator);
            output.writeBool(11, this.presenter);
            output.writeBool(12, this.recorded);
            output.writeInt32(13, this.participantNumber);
            super.writeTo(output);
        }

        public static ParticipantHistoryEntry parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ParticipantHistoryEntry(), data);
        }

        public static ParticipantHistoryEntry parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ParticipantHistoryEntry().mergeFrom(input);
        }
    }

    public static final class ParticipantListChange extends
            MessageNano {

        private static volatile ParticipantListChange[] _emptyArray;
        public static ParticipantListChange[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParticipantListChange[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int changeType;
        public com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus participant;

        public ParticipantListChange() {
            clear();
        }

        public ParticipantListChange clear() {
            changeType = 0;
            participant = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.changeType);
            if (this.participant != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.participant);
            }
            return size;
        }

        @Override
        public ParticipantListChange mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.changeType = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.participant == null) {
                            this.participant = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantStatus();
                        }
                        input.readMessage(this.participant);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.changeType);
            if (this.participant != null) {
                output.writeMessage(2, this.participant);
            }
            super.writeTo(output);
        }

        public static ParticipantListChange parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ParticipantListChange(), data);
        }

        public static ParticipantListChange parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ParticipantListChange().mergeFrom(input);
        }
    }

    public static final class ParticipantListUpdatedEvent extends
            MessageNano {

        private static volatile ParticipantListUpdatedEvent[] _emptyArray;
        public static ParticipantListUpdatedEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParticipantListUpdatedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange[] changes;

        public ParticipantListUpdatedEvent() {
            clear();
        }

        public ParticipantListUpdatedEvent clear() {
            changes = com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.changes != null && this.changes.length > 0) {
                for (int i = 0; i < this.changes.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange element = this.changes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ParticipantListUpdatedEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.changes == null ? 0 : this.changes.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.changes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange();
                        input.readMessage(newArray[i]);
                        this.changes = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.changes != null && this.changes.length > 0) {
                for (int i = 0; i < this.changes.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ParticipantListChange element = this.changes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ParticipantListUpdatedEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ParticipantListUpdatedEvent(), data);
        }

        public static ParticipantListUpdatedEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ParticipantListUpdatedEvent().mergeFrom(input);
        }
    }

    public static final class ParticipantStatus extends
            MessageNano {

        private static volatile ParticipantStatus[] _emptyArray;
        public static ParticipantStatus[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParticipantStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long userId;
        public int participantType;
        public long xmppUserId;
        public String displayName;
        public String sipUsername;
        public String sipAddress;
        public String xmppUsername;
        public String emailAddress;
        public boolean isModerator;
        public int participantNumber;
        public String callSessionID;
        public int callStatus;
        public long startTime;
        public long endTime;
        public int capabilites;
        public boolean isRecording;
        public boolean isMuted;
        public boolean hasVideoFloor;
        public String recordingURI;

        public ParticipantStatus() {
            clear();
        }

        public ParticipantStatus clear() {
            userId = 0L;
            participantType = 0;
            xmppUserId = 0L;
            displayName = "";
            sipUsername = "";
            sipAddress = "";
            xmppUsername = "";
            emailAddress = "";
            isModerator = false;
            participantNumber = 0;
            callSessionID = "";
            callStatus = 0;
            startTime = 0L;
            endTime = 0L;
            capabilites = 0;
            isRecording = false;
            isMuted = false;
            hasVideoFloor = false;
            recordingURI = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.userId);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.participantType);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.xmppUserId);
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.displayName);
            }
            if (this.sipUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.sipUsername);
            }
            if (this.sipAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.sipAddress);
            }
            if (this.xmppUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.xmppUsername);
            }
            if (this.emailAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.emailAddress);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.isModerator);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.participantNumber);
            if (this.callSessionID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.callSessionID);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(12, this.callStatus);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(13, this.startTime);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(14, this.endTime);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(15, this.capabilites);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(16, this.isRecording);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(17, this.isMuted);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(18, this.hasVideoFloor);
            if (this.recordingURI != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(19, this.recordingURI);
            }
            return size;
        }

        @Override
        public ParticipantStatus mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.userId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.participantType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.xmppUserId = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.displayName = input.readString();
                        break;
                    }
                    case 42: {
                        this.sipUsername = input.readString();
                        break;
                    }
                    case 50: {
                        this.sipAddress = input.readString();
                        break;
                    }
                    case 58: {
                        this.xmppUsername = input.readString();
                        break;
                    }
                    case 66: {
                        this.emailAddress = input.readString();
                        break;
                    }
                    case 72: {
                        this.isModerator = input.readBool();
                        break;
                    }
                    case 80: {
                        this.participantNumber = input.readInt32();
                        break;
                    }
                    case 90: {
                        this.callSessionID = input.readString();
                        break;
                    }
                    case 96: {
                        this.callStatus = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 112: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 120: {
                        this.capabilites = input.readInt32();
                        break;
                    }
                    case 128: {
                        this.isRecording = input.readBool();
                        break;
                    }
                    case 136: {
                        this.isMuted = input.readBool();
                        break;
                    }
                    case 144: {
                        this.hasVideoFloor = input.readBool();
                        break;
                    }
                    case 154: {
                        this.recordingURI = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt64(1, this.userId);
            output.writeInt32(2, this.participantType);
            output.writeInt64(3, this.xmppUserId);
            if (this.displayName != null) {
                output.writeString(4, this.displayName);
            }
            if (this.sipUsername != null) {
                output.writeString(5, this.sipUsername);
            }
            if (this.sipAddress != null) {
                output.writeString(6, this.sipAddress);
            }
            if (this.xmppUsername != null) {
                output.writeString(7, this.xmppUsername);
            }
            if (this.emailAddress != null) {
                output.writeString(8, this.emailAddress);
            }
            output.writeBool(9, this.isModerator);
            output.writeInt32(10, this.participantNumber);
            if (this.callSessionID != null) {
                output.writeString(11, this.callSessionID);
            }
            output.writeInt32(12, this.callStatus);
            output.writeInt64(13, this.startTime);
            output.writeInt64(14, this.endTime);
            output.writeInt32(15, this.capabilites);
            output.writeBool(16, this.isRecording);
            output.writeBool(17, this.isMuted);
            output.writeBool(18, this.hasVideoFloor);
            if (this.recordingURI != null) {
                output.writeString(19, this.recordingURI);
            }
            super.writeTo(output);
        }

        public static ParticipantStatus parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ParticipantStatus(), data);
        }

        public static ParticipantStatus parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ParticipantStatus().mergeFrom(input);
        }
    }

    public static final class ScreenShareConfigEvent extends
            MessageNano {

        private static volatile ScreenShareConfigEvent[] _emptyArray;
        public static ScreenShareConfigEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenShareConfigEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int vccsConferenceParticipantHandle;
        public boolean screenShareActive;
        public String screenShareURL;
        public com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo[] configList;

        public ScreenShareConfigEvent() {
            clear();
        }

        public ScreenShareConfigEvent clear() {
            vccsConferenceParticipantHandle = 0;
            screenShareActive = false;
            screenShareURL = "";
            configList = com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.vccsConferenceParticipantHandle);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.screenShareActive);
            if (this.screenShareURL != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.screenShareURL);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo element = this.configList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ScreenShareConfigEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.vccsConferenceParticipantHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.screenShareActive = input.readBool();
                        break;
                    }
                    case 26: {
                        this.screenShareURL = input.readString();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.configList == null ? 0 : this.configList.length;
                        com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo[] newArray =
                            new com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.configList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo();
                        input.readMessage(newArray[i]);
                        this.configList = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.vccsConferenceParticipantHandle);
            output.writeBool(2, this.screenShareActive);
            if (this.screenShareURL != null) {
                output.writeString(3, this.screenShareURL);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    com.rendator.sdk.pb.nano.Vccsconference.ScreenSharingInfo element = this.configList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ScreenShareConfigEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenShareConfigEvent(), data);
        }

        public static ScreenShareConfigEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ScreenShareConfigEvent().mergeFrom(input);
        }
    }

    public static final class ScreenSharingInfo extends
            MessageNano {

        private static volatile ScreenSharingInfo[] _emptyArray;
        public static ScreenSharingInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenSharingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        public String value;

        public ScreenSharingInfo() {
            clear();
        }

        public ScreenSharingInfo clear() {
            name = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name);
            }
            if (this.value != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public ScreenSharingInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.name != null) {
                output.writeString(1, this.name);
            }
            if (this.value != null) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        public static ScreenSharingInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenSharingInfo(), data);
        }

        public static ScreenSharingInfo parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ScreenSharingInfo().mergeFrom(input);
        }
    }

    public static final class SubscribeEvent extends
            MessageNano {

        private static volatile SubscribeEvent[] _emptyArray;
        public static SubscribeEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int vccsConferenceHandle;
        public String directSIPUsername;
        public String directSIPPassword;
        public String directSIPProxy;
        public String directSIPWebsocketServer;
        public String directSIPAddress;
        public String directSIPProvisioning;

        public SubscribeEvent() {
            clear();
        }

        public SubscribeEvent clear() {
            vccsConferenceHandle = 0;
            directSIPUsername = "";
            directSIPPassword = "";
            directSIPProxy = "";
            directSIPWebsocketServer = "";
            directSIPAddress = "";
            directSIPProvisioning = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.vccsConferenceHandle);
            if (this.directSIPUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.directSIPUsername);
            }
            if (this.directSIPPassword != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.directSIPPassword);
            }
            if (this.directSIPProxy != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.directSIPProxy);
            }
            if (this.directSIPWebsocketServer != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.directSIPWebsocketServer);
            }
            if (this.directSIPAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.directSIPAddress);
            }
            if (this.directSIPProvisioning != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.directSIPProvisioning);
            }
            return size;
        }

        @Override
        public SubscribeEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.vccsConferenceHandle = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.directSIPUsername = input.readString();
                        break;
                    }
                    case 26: {
                        this.directSIPPassword = input.readString();
                        break;
                    }
                    case 34: {
                        this.directSIPProxy = input.readString();
                        break;
                    }
                    case 42: {
                        this.directSIPWebsocketServer = input.readString();
                        break;
                    }
                    case 50: {
                        this.directSIPAddress = input.readString();
                        break;
                    }
                    case 58: {
                        this.directSIPProvisioning = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.vccsConferenceHandle);
            if (this.directSIPUsername != null) {
                output.writeString(2, this.directSIPUsername);
            }
            if (this.directSIPPassword != null) {
                output.writeString(3, this.directSIPPassword);
            }
            if (this.directSIPProxy != null) {
                output.writeString(4, this.directSIPProxy);
            }
            if (this.directSIPWebsocketServer != null) {
                output.writeString(5, this.directSIPWebsocketServer);
            }
            if (this.directSIPAddress != null) {
                output.writeString(6, this.directSIPAddress);
            }
            if (this.directSIPProvisioning != null) {
                output.writeString(7, this.directSIPProvisioning);
            }
            super.writeTo(output);
        }

        public static SubscribeEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeEvent(), data);
        }

        public static SubscribeEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SubscribeEvent().mergeFrom(input);
        }
    }

    public static final class VccsConferenceEvents extends
            MessageNano {

        public static final class OnConferenceConnectionInfo extends
                MessageNano {

            private static volatile OnConferenceConnectionInfo[] _emptyArray;
            public static OnConferenceConnectionInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnConferenceConnectionInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ConferenceConnectionInfoEvent conferenceConnectionInfoEvent;

            public OnConferenceConnectionInfo() {
                clear();
            }

            public OnConferenceConnectionInfo clear() {
                vccsAccountHandle = 0;
                conferenceConnectionInfoEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.conferenceConnectionInfoEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceConnectionInfoEvent);
                }
                return size;
            }

            @Override
            public OnConferenceConnectionInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceConnectionInfoEvent == null) {
                                this.conferenceConnectionInfoEvent = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceConnectionInfoEvent();
                            }
                            input.readMessage(this.conferenceConnectionInfoEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.conferenceConnectionInfoEvent != null) {
                    output.writeMessage(2, this.conferenceConnectionInfoEvent);
                }
                super.writeTo(output);
            }

            public static OnConferenceConnectionInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnConferenceConnectionInfo(), data);
            }

            public static OnConferenceConnectionInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnConferenceConnectionInfo().mergeFrom(input);
            }
        }

        public static final class OnConferenceConnectionInfoFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnConferenceConnectionInfoFailure[] _emptyArray;
            public static OnConferenceConnectionInfoFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnConferenceConnectionInfoFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnConferenceConnectionInfoFailure() {
                clear();
            }

            public OnConferenceConnectionInfoFailure clear() {
                vccsAccountHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnConferenceConnectionInfoFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnConferenceConnectionInfoFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnConferenceConnectionInfoFailure(), data);
            }

            public static OnConferenceConnectionInfoFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnConferenceConnectionInfoFailure().mergeFrom(input);
            }
        }

        public static final class OnConferenceListUpdated extends
                MessageNano {

            private static volatile OnConferenceListUpdated[] _emptyArray;
            public static OnConferenceListUpdated[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnConferenceListUpdated[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ConferenceListUpdatedEvent conferenceListUpdatedEvent;

            public OnConferenceListUpdated() {
                clear();
            }

            public OnConferenceListUpdated clear() {
                vccsAccountHandle = 0;
                conferenceListUpdatedEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.conferenceListUpdatedEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceListUpdatedEvent);
                }
                return size;
            }

            @Override
            public OnConferenceListUpdated mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceListUpdatedEvent == null) {
                                this.conferenceListUpdatedEvent = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceListUpdatedEvent();
                            }
                            input.readMessage(this.conferenceListUpdatedEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.conferenceListUpdatedEvent != null) {
                    output.writeMessage(2, this.conferenceListUpdatedEvent);
                }
                super.writeTo(output);
            }

            public static OnConferenceListUpdated parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnConferenceListUpdated(), data);
            }

            public static OnConferenceListUpdated parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnConferenceListUpdated().mergeFrom(input);
            }
        }

        public static final class OnConferenceModeUpdated extends
                MessageNano {

            public static final class ConferenceModeEvent extends
                    MessageNano {

                private static volatile ConferenceModeEvent[] _emptyArray;
                public static ConferenceModeEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceModeEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public boolean audioOnlyRecordingChanged;
                public boolean audioOnlyRecording;
                public boolean entryExitTonesEnabledChanged;
                public boolean entryExitTonesEnabled;
                public boolean hostedChanged;
                public boolean hosted;
                public boolean muteAllChanged;
                public boolean muteAll;
                public boolean muteLockChanged;
                public boolean muteLock;
                public boolean participantLockChanged;
                public boolean participantLock;
                public boolean recordingChanged;
                public boolean recording;

                public ConferenceModeEvent() {
                    clear();
                }

                public ConferenceModeEvent clear() {
                    audioOnlyRecordingChanged = false;
                    audioOnlyRecording = false;
                    entryExitTonesEnabledChanged = false;
                    entryExitTonesEnabled = false;
                    hostedChanged = false;
                    hosted = false;
                    muteAllChanged = false;
                    muteAll = false;
                    muteLockChanged = false;
                    muteLock = false;
                    participantLockChanged = false;
                    participantLock = false;
                    recordingChanged = false;
                    recording = false;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(1, this.audioOnlyRecordingChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(2, this.audioOnlyRecording);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(3, this.entryExitTonesEnabledChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(4, this.entryExitTonesEnabled);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(5, this.hostedChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(6, this.hosted);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(7, this.muteAllChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(8, this.muteAll);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(9, this.muteLockChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(10, this.muteLock);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(11, this.participantLockChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(12, this.participantLock);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(13, this.recordingChanged);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(14, this.recording);
                    return size;
                }

                @Override
                public ConferenceModeEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.audioOnlyRecordingChanged = input.readBool();
                                break;
                            }
                            case 16: {
                                this.audioOnlyRecording = input.readBool();
                                break;
                            }
                            case 24: {
                                this.entryExitTonesEnabledChanged = input.readBool();
                                break;
                            }
                            case 32: {
                                this.entryExitTonesEnabled = input.readBool();
                                break;
                            }
                            case 40: {
                                this.hostedChanged = input.readBool();
                                break;
                            }
                            case 48: {
                                this.hosted = input.readBool();
                                break;
                            }
                            case 56: {
                                this.muteAllChanged = input.readBool();
                                break;
                            }
                            case 64: {
                                this.muteAll = input.readBool();
                                break;
                            }
                            case 72: {
                                this.muteLockChanged = input.readBool();
                                break;
                            }
                            case 80: {
                                this.muteLock = input.readBool();
                                break;
                            }
                            case 88: {
                                this.participantLockChanged = input.readBool();
                                break;
                            }
                            case 96: {
                                this.participantLock = input.readBool();
                                break;
                            }
                            case 104: {
                                this.recordingChanged = input.readBool();
                                break;
                            }
                            case 112: {
                                this.recording = input.readBool();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeBool(1, this.audioOnlyRecordingChanged);
                    output.writeBool(2, this.audioOnlyRecording);
                    output.writeBool(3, this.entryExitTonesEnabledChanged);
                    output.writeBool(4, this.entryExitTonesEnabled);
                    output.writeBool(5, this.hostedChanged);
                    output.writeBool(6, this.hosted);
                    output.writeBool(7, this.muteAllChanged);
                    output.writeBool(8, this.muteAll);
                    output.writeBool(9, this.muteLockChanged);
                    output.writeBool(10, this.muteLock);
                    output.writeBool(11, this.participantLockChanged);
                    output.writeBool(12, this.participantLock);
                    output.writeBool(13, this.recordingChanged);
                    output.writeBool(14, this.recording);
                    super.writeTo(output);
                }

                public static ConferenceModeEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceModeEvent(), data);
                }

                public static ConferenceModeEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceModeEvent().mergeFrom(input);
                }
            }

            private static volatile OnConferenceModeUpdated[] _emptyArray;
            public static OnConferenceModeUpdated[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnConferenceModeUpdated[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated.ConferenceModeEvent conferenceModeEvent;

            public OnConferenceModeUpdated() {
                clear();
            }

            public OnConferenceModeUpdated clear() {
                vccsConferenceHandle = 0;
                conferenceModeEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceModeEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceModeEvent);
                }
                return size;
            }

            @Override
            public OnConferenceModeUpdated mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceModeEvent == null) {
                                this.conferenceModeEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated.ConferenceModeEvent();
                            }
                            input.readMessage(this.conferenceModeEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceModeEvent != null) {
                    output.writeMessage(2, this.conferenceModeEvent);
                }
                super.writeTo(output);
            }

            public static OnConferenceModeUpdated parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnConferenceModeUpdated(), data);
            }

            public static OnConferenceModeUpdated parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnConferenceModeUpdated().mergeFrom(input);
            }
        }

        public static final class OnDeleteConferenceHistory extends
                MessageNano {

            private static volatile OnDeleteConferenceHistory[] _emptyArray;
            public static OnDeleteConferenceHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnDeleteConferenceHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public OnDeleteConferenceHistory() {
                clear();
            }

            public OnDeleteConferenceHistory clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public OnDeleteConferenceHistory mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static OnDeleteConferenceHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnDeleteConferenceHistory(), data);
            }

            public static OnDeleteConferenceHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnDeleteConferenceHistory().mergeFrom(input);
            }
        }

        public static final class OnDeleteConferenceHistoryFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnDeleteConferenceHistoryFailure[] _emptyArray;
            public static OnDeleteConferenceHistoryFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnDeleteConferenceHistoryFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnDeleteConferenceHistoryFailure() {
                clear();
            }

            public OnDeleteConferenceHistoryFailure clear() {
                vccsConferenceHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnDeleteConferenceHistoryFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnDeleteConferenceHistoryFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnDeleteConferenceHistoryFailure(), data);
            }

            public static OnDeleteConferenceHistoryFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnDeleteConferenceHistoryFailure().mergeFrom(input);
            }
        }

        public static final class OnKickParticipantFailure extends
                MessageNano {

            public static final class ParticipantFailureEvent extends
                    MessageNano {

                private static volatile ParticipantFailureEvent[] _emptyArray;
                public static ParticipantFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ParticipantFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ParticipantFailureEvent() {
                    clear();
                }

                public ParticipantFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ParticipantFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ParticipantFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ParticipantFailureEvent(), data);
                }

                public static ParticipantFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ParticipantFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnKickParticipantFailure[] _emptyArray;
            public static OnKickParticipantFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnKickParticipantFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnKickParticipantFailure.ParticipantFailureEvent participantFailureEvent;

            public OnKickParticipantFailure() {
                clear();
            }

            public OnKickParticipantFailure clear() {
                participantFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.participantFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.participantFailureEvent);
                }
                return size;
            }

            @Override
            public OnKickParticipantFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.participantFailureEvent == null) {
                                this.participantFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnKickParticipantFailure.ParticipantFailureEvent();
                            }
                            input.readMessage(this.participantFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.participantFailureEvent != null) {
                    output.writeMessage(1, this.participantFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnKickParticipantFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnKickParticipantFailure(), data);
            }

            public static OnKickParticipantFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnKickParticipantFailure().mergeFrom(input);
            }
        }

        public static final class OnMixerOptionsCommandFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnMixerOptionsCommandFailure[] _emptyArray;
            public static OnMixerOptionsCommandFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnMixerOptionsCommandFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnMixerOptionsCommandFailure() {
                clear();
            }

            public OnMixerOptionsCommandFailure clear() {
                vccsAccountHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnMixerOptionsCommandFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnMixerOptionsCommandFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnMixerOptionsCommandFailure(), data);
            }

            public static OnMixerOptionsCommandFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnMixerOptionsCommandFailure().mergeFrom(input);
            }
        }

        public static final class OnMuteParticipantFailure extends
                MessageNano {

            public static final class ParticipantFailureEvent extends
                    MessageNano {

                private static volatile ParticipantFailureEvent[] _emptyArray;
                public static ParticipantFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ParticipantFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ParticipantFailureEvent() {
                    clear();
                }

                public ParticipantFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ParticipantFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ParticipantFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ParticipantFailureEvent(), data);
                }

                public static ParticipantFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ParticipantFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnMuteParticipantFailure[] _emptyArray;
            public static OnMuteParticipantFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnMuteParticipantFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure.ParticipantFailureEvent participantFailureEvent;

            public OnMuteParticipantFailure() {
                clear();
            }

            public OnMuteParticipantFailure clear() {
                participantFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.participantFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.participantFailureEvent);
                }
                return size;
            }

            @Override
            public OnMuteParticipantFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.participantFailureEvent == null) {
                                this.participantFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure.ParticipantFailureEvent();
                            }
                            input.readMessage(this.participantFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.participantFailureEvent != null) {
                    output.writeMessage(1, this.participantFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnMuteParticipantFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnMuteParticipantFailure(), data);
            }

            public static OnMuteParticipantFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnMuteParticipantFailure().mergeFrom(input);
            }
        }

        public static final class OnParticipantListUpdated extends
                MessageNano {

            private static volatile OnParticipantListUpdated[] _emptyArray;
            public static OnParticipantListUpdated[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnParticipantListUpdated[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ParticipantListUpdatedEvent participantListUpdatedEvent;

            public OnParticipantListUpdated() {
                clear();
            }

            public OnParticipantListUpdated clear() {
                vccsConferenceHandle = 0;
                participantListUpdatedEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.participantListUpdatedEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.participantListUpdatedEvent);
                }
                return size;
            }

            @Override
            public OnParticipantListUpdated mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.participantListUpdatedEvent == null) {
                                this.participantListUpdatedEvent = new com.rendator.sdk.pb.nano.Vccsconference.ParticipantListUpdatedEvent();
                            }
                            input.readMessage(this.participantListUpdatedEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.participantListUpdatedEvent != null) {
                    output.writeMessage(2, this.participantListUpdatedEvent);
                }
                super.writeTo(output);
            }

            public static OnParticipantListUpdated parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnParticipantListUpdated(), data);
            }

            public static OnParticipantListUpdated parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnParticipantListUpdated().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceConfig extends
                MessageNano {

            private static volatile OnQueryConferenceConfig[] _emptyArray;
            public static OnQueryConferenceConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent conferenceConfigEvent;

            public OnQueryConferenceConfig() {
                clear();
            }

            public OnQueryConferenceConfig clear() {
                vccsConferenceHandle = 0;
                conferenceConfigEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceConfigEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceConfigEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceConfig mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceConfigEvent == null) {
                                this.conferenceConfigEvent = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent();
                            }
                            input.readMessage(this.conferenceConfigEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceConfigEvent != null) {
                    output.writeMessage(2, this.conferenceConfigEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceConfig parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceConfig(), data);
            }

            public static OnQueryConferenceConfig parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceConfig().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceConfigFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnQueryConferenceConfigFailure[] _emptyArray;
            public static OnQueryConferenceConfigFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceConfigFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnQueryConferenceConfigFailure() {
                clear();
            }

            public OnQueryConferenceConfigFailure clear() {
                vccsConferenceHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceConfigFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceConfigFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceConfigFailure(), data);
            }

            public static OnQueryConferenceConfigFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceConfigFailure().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceHistory extends
                MessageNano {

            private static volatile OnQueryConferenceHistory[] _emptyArray;
            public static OnQueryConferenceHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEvent conferenceHistoryEvent;

            public OnQueryConferenceHistory() {
                clear();
            }

            public OnQueryConferenceHistory clear() {
                vccsConferenceHandle = 0;
                conferenceHistoryEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceHistoryEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceHistoryEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceHistory mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceHistoryEvent == null) {
                                this.conferenceHistoryEvent = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceHistoryEvent();
                            }
                            input.readMessage(this.conferenceHistoryEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceHistoryEvent != null) {
                    output.writeMessage(2, this.conferenceHistoryEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceHistory(), data);
            }

            public static OnQueryConferenceHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceHistory().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceHistoryFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnQueryConferenceHistoryFailure[] _emptyArray;
            public static OnQueryConferenceHistoryFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceHistoryFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnQueryConferenceHistoryFailure() {
                clear();
            }

            public OnQueryConferenceHistoryFailure clear() {
                vccsConferenceHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceHistoryFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceHistoryFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceHistoryFailure(), data);
            }

            public static OnQueryConferenceHistoryFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceHistoryFailure().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceInvite extends
                MessageNano {

            public static final class ConferenceInviteEvent extends
                    MessageNano {

                private static volatile ConferenceInviteEvent[] _emptyArray;
                public static ConferenceInviteEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceInviteEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public String joinUrl;
                public String textInvite;
                public String htmlInvite;

                public ConferenceInviteEvent() {
                    clear();
                }

                public ConferenceInviteEvent clear() {
                    joinUrl = "";
                    textInvite = "";
                    htmlInvite = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.joinUrl != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(1, this.joinUrl);
                    }
                    if (this.textInvite != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.textInvite);
                    }
                    if (this.htmlInvite != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(3, this.htmlInvite);
                    }
                    return size;
                }

                @Override
                public ConferenceInviteEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 10: {
                                this.joinUrl = input.readString();
                                break;
                            }
                            case 18: {
                                this.textInvite = input.readString();
                                break;
                            }
                            case 26: {
                                this.htmlInvite = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    if (this.joinUrl != null) {
                        output.writeString(1, this.joinUrl);
                    }
                    if (this.textInvite != null) {
                        output.writeString(2, this.textInvite);
                    }
                    if (this.htmlInvite != null) {
                        output.writeString(3, this.htmlInvite);
                    }
                    super.writeTo(output);
                }

                public static ConferenceInviteEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceInviteEvent(), data);
                }

                public static ConferenceInviteEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceInviteEvent().mergeFrom(input);
                }
            }

            private static volatile OnQueryConferenceInvite[] _emptyArray;
            public static OnQueryConferenceInvite[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceInvite[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite.ConferenceInviteEvent conferenceInviteEvent;

            public OnQueryConferenceInvite() {
                clear();
            }

            public OnQueryConferenceInvite clear() {
                conferenceInviteEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceInviteEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceInviteEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceInvite mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceInviteEvent == null) {
                                this.conferenceInviteEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite.ConferenceInviteEvent();
                            }
                            input.readMessage(this.conferenceInviteEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceInviteEvent != null) {
                    output.writeMessage(1, this.conferenceInviteEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceInvite parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceInvite(), data);
            }

            public static OnQueryConferenceInvite parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceInvite().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceInviteFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnQueryConferenceInviteFailure[] _emptyArray;
            public static OnQueryConferenceInviteFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceInviteFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnQueryConferenceInviteFailure() {
                clear();
            }

            public OnQueryConferenceInviteFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceInviteFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceInviteFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceInviteFailure(), data);
            }

            public static OnQueryConferenceInviteFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceInviteFailure().mergeFrom(input);
            }
        }

        public static final class OnQueryConferenceListFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnQueryConferenceListFailure[] _emptyArray;
            public static OnQueryConferenceListFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnQueryConferenceListFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnQueryConferenceListFailure() {
                clear();
            }

            public OnQueryConferenceListFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnQueryConferenceListFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnQueryConferenceListFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnQueryConferenceListFailure(), data);
            }

            public static OnQueryConferenceListFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnQueryConferenceListFailure().mergeFrom(input);
            }
        }

        public static final class OnScreenShareCommandFailure extends
                MessageNano {

            public static final class ParticipantFailureEvent extends
                    MessageNano {

                private static volatile ParticipantFailureEvent[] _emptyArray;
                public static ParticipantFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ParticipantFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int vccsConferenceParticipantHandle;
                public String reasonText;

                public ParticipantFailureEvent() {
                    clear();
                }

                public ParticipantFailureEvent clear() {
                    vccsConferenceParticipantHandle = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.vccsConferenceParticipantHandle);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ParticipantFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.vccsConferenceParticipantHandle = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.vccsConferenceParticipantHandle);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ParticipantFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ParticipantFailureEvent(), data);
                }

                public static ParticipantFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ParticipantFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnScreenShareCommandFailure[] _emptyArray;
            public static OnScreenShareCommandFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnScreenShareCommandFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure.ParticipantFailureEvent participantFailureEvent;
            public int vccsConferenceHandle;

            public OnScreenShareCommandFailure() {
                clear();
            }

            public OnScreenShareCommandFailure clear() {
                participantFailureEvent = null;
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.participantFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.participantFailureEvent);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public OnScreenShareCommandFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.participantFailureEvent == null) {
                                this.participantFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure.ParticipantFailureEvent();
                            }
                            input.readMessage(this.participantFailureEvent);
                            break;
                        }
                        case 16: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.participantFailureEvent != null) {
                    output.writeMessage(1, this.participantFailureEvent);
                }
                output.writeInt32(2, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static OnScreenShareCommandFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnScreenShareCommandFailure(), data);
            }

            public static OnScreenShareCommandFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnScreenShareCommandFailure().mergeFrom(input);
            }
        }

        public static final class OnScreenShareConfigChanged extends
                MessageNano {

            private static volatile OnScreenShareConfigChanged[] _emptyArray;
            public static OnScreenShareConfigChanged[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnScreenShareConfigChanged[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ScreenShareConfigEvent screenShareConfigEvent;

            public OnScreenShareConfigChanged() {
                clear();
            }

            public OnScreenShareConfigChanged clear() {
                vccsConferenceHandle = 0;
                screenShareConfigEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.screenShareConfigEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.screenShareConfigEvent);
                }
                return size;
            }

            @Override
            public OnScreenShareConfigChanged mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.screenShareConfigEvent == null) {
                                this.screenShareConfigEvent = new com.rendator.sdk.pb.nano.Vccsconference.ScreenShareConfigEvent();
                            }
                            input.readMessage(this.screenShareConfigEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.screenShareConfigEvent != null) {
                    output.writeMessage(2, this.screenShareConfigEvent);
                }
                super.writeTo(output);
            }

            public static OnScreenShareConfigChanged parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnScreenShareConfigChanged(), data);
            }

            public static OnScreenShareConfigChanged parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnScreenShareConfigChanged().mergeFrom(input);
            }
        }

        public static final class OnSetConferenceConfig extends
                MessageNano {

            private static volatile OnSetConferenceConfig[] _emptyArray;
            public static OnSetConferenceConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetConferenceConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public OnSetConferenceConfig() {
                clear();
            }

            public OnSetConferenceConfig clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public OnSetConferenceConfig mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static OnSetConferenceConfig parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetConferenceConfig(), data);
            }

            public static OnSetConferenceConfig parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSetConferenceConfig().mergeFrom(input);
            }
        }

        public static final class OnSetConferenceConfigFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnSetConferenceConfigFailure[] _emptyArray;
            public static OnSetConferenceConfigFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetConferenceConfigFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnSetConferenceConfigFailure() {
                clear();
            }

            public OnSetConferenceConfigFailure clear() {
                vccsConferenceHandle = 0;
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnSetConferenceConfigFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(2, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnSetConferenceConfigFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetConferenceConfigFailure(), data);
            }

            public static OnSetConferenceConfigFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSetConferenceConfigFailure().mergeFrom(input);
            }
        }

        public static final class OnSetConferenceModeFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnSetConferenceModeFailure[] _emptyArray;
            public static OnSetConferenceModeFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetConferenceModeFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnSetConferenceModeFailure() {
                clear();
            }

            public OnSetConferenceModeFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnSetConferenceModeFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnSetConferenceModeFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetConferenceModeFailure(), data);
            }

            public static OnSetConferenceModeFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSetConferenceModeFailure().mergeFrom(input);
            }
        }

        public static final class OnSetIsRecordingFailure extends
                MessageNano {

            public static final class ParticipantFailureEvent extends
                    MessageNano {

                private static volatile ParticipantFailureEvent[] _emptyArray;
                public static ParticipantFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ParticipantFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ParticipantFailureEvent() {
                    clear();
                }

                public ParticipantFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ParticipantFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ParticipantFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ParticipantFailureEvent(), data);
                }

                public static ParticipantFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ParticipantFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnSetIsRecordingFailure[] _emptyArray;
            public static OnSetIsRecordingFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetIsRecordingFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure.ParticipantFailureEvent participantFailureEvent;

            public OnSetIsRecordingFailure() {
                clear();
            }

            public OnSetIsRecordingFailure clear() {
                participantFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.participantFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.participantFailureEvent);
                }
                return size;
            }

            @Override
            public OnSetIsRecordingFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.participantFailureEvent == null) {
                                this.participantFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure.ParticipantFailureEvent();
                            }
                            input.readMessage(this.participantFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.participantFailureEvent != null) {
                    output.writeMessage(1, this.participantFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnSetIsRecordingFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetIsRecordingFailure(), data);
            }

            public static OnSetIsRecordingFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSetIsRecordingFailure().mergeFrom(input);
            }
        }

        public static final class OnSetScreenSharePresenter extends
                MessageNano {

            public static final class ScreenSharePresenterEvent extends
                    MessageNano {

                private static volatile ScreenSharePresenterEvent[] _emptyArray;
                public static ScreenSharePresenterEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ScreenSharePresenterEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int vccsConferenceParticipantHandle;

                public ScreenSharePresenterEvent() {
                    clear();
                }

                public ScreenSharePresenterEvent clear() {
                    vccsConferenceParticipantHandle = 0;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.vccsConferenceParticipantHandle);
                    return size;
                }

                @Override
                public ScreenSharePresenterEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.vccsConferenceParticipantHandle = input.readInt32();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.vccsConferenceParticipantHandle);
                    super.writeTo(output);
                }

                public static ScreenSharePresenterEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ScreenSharePresenterEvent(), data);
                }

                public static ScreenSharePresenterEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ScreenSharePresenterEvent().mergeFrom(input);
                }
            }

            private static volatile OnSetScreenSharePresenter[] _emptyArray;
            public static OnSetScreenSharePresenter[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetScreenSharePresenter[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter.ScreenSharePresenterEvent screenSharePresenterEvent;

            public OnSetScreenSharePresenter() {
                clear();
            }

            public OnSetScreenSharePresenter clear() {
                vccsConferenceHandle = 0;
                screenSharePresenterEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.screenSharePresenterEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.screenSharePresenterEvent);
                }
                return size;
            }

            @Override
            public OnSetScreenSharePresenter mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.screenSharePresenterEvent == null) {
                                this.screenSharePresenterEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter.ScreenSharePresenterEvent();
                            }
                            input.readMessage(this.screenSharePresenterEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.screenSharePresenterEvent != null) {
                    output.writeMessage(2, this.screenSharePresenterEvent);
                }
                super.writeTo(output);
            }

            public static OnSetScreenSharePresenter parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetScreenSharePresenter(), data);
            }

            public static OnSetScreenSharePresenter parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSetScreenSharePresenter().mergeFrom(input);
            }
        }

        public static final class OnSubscribe extends
                MessageNano {

            private static volatile OnSubscribe[] _emptyArray;
            public static OnSubscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSubscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.SubscribeEvent subscribeEvent;

            public OnSubscribe() {
                clear();
            }

            public OnSubscribe clear() {
                vccsAccountHandle = 0;
                subscribeEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.subscribeEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.subscribeEvent);
                }
                return size;
            }

            @Override
            public OnSubscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.subscribeEvent == null) {
                                this.subscribeEvent = new com.rendator.sdk.pb.nano.Vccsconference.SubscribeEvent();
                            }
                            input.readMessage(this.subscribeEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.subscribeEvent != null) {
                    output.writeMessage(2, this.subscribeEvent);
                }
                super.writeTo(output);
            }

            public static OnSubscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSubscribe(), data);
            }

            public static OnSubscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSubscribe().mergeFrom(input);
            }
        }

        public static final class OnSubscribeFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnSubscribeFailure[] _emptyArray;
            public static OnSubscribeFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSubscribeFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribeFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnSubscribeFailure() {
                clear();
            }

            public OnSubscribeFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnSubscribeFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribeFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnSubscribeFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSubscribeFailure(), data);
            }

            public static OnSubscribeFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnSubscribeFailure().mergeFrom(input);
            }
        }

        public static final class OnUnsubscribe extends
                MessageNano {

            private static volatile OnUnsubscribe[] _emptyArray;
            public static OnUnsubscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnUnsubscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;

            public OnUnsubscribe() {
                clear();
            }

            public OnUnsubscribe clear() {
                vccsAccountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                return size;
            }

            @Override
            public OnUnsubscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                super.writeTo(output);
            }

            public static OnUnsubscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnUnsubscribe(), data);
            }

            public static OnUnsubscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnUnsubscribe().mergeFrom(input);
            }
        }

        public static final class OnUnsubscribeFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnUnsubscribeFailure[] _emptyArray;
            public static OnUnsubscribeFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnUnsubscribeFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnUnsubscribeFailure() {
                clear();
            }

            public OnUnsubscribeFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnUnsubscribeFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnUnsubscribeFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnUnsubscribeFailure(), data);
            }

            public static OnUnsubscribeFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnUnsubscribeFailure().mergeFrom(input);
            }
        }

        public static final class OnVoiceActivityChanged extends
                MessageNano {

            public static final class VoiceActivityEvent extends
                    MessageNano {

                private static volatile VoiceActivityEvent[] _emptyArray;
                public static VoiceActivityEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new VoiceActivityEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int vccsConferenceParticipantHandle;
                public int energyLevel;
                public boolean hasAudioFloor;
                public boolean isTalking;

                public VoiceActivityEvent() {
                    clear();
                }

                public VoiceActivityEvent clear() {
                    vccsConferenceParticipantHandle = 0;
                    energyLevel = 0;
                    hasAudioFloor = false;
                    isTalking = false;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.vccsConferenceParticipantHandle);
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(2, this.energyLevel);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(3, this.hasAudioFloor);
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(4, this.isTalking);
                    return size;
                }

                @Override
                public VoiceActivityEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.vccsConferenceParticipantHandle = input.readInt32();
                                break;
                            }
                            case 16: {
                                this.energyLevel = input.readInt32();
                                break;
                            }
                            case 24: {
                                this.hasAudioFloor = input.readBool();
                                break;
                            }
                            case 32: {
                                this.isTalking = input.readBool();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.vccsConferenceParticipantHandle);
                    output.writeInt32(2, this.energyLevel);
                    output.writeBool(3, this.hasAudioFloor);
                    output.writeBool(4, this.isTalking);
                    super.writeTo(output);
                }

                public static VoiceActivityEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new VoiceActivityEvent(), data);
                }

                public static VoiceActivityEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new VoiceActivityEvent().mergeFrom(input);
                }
            }

            private static volatile OnVoiceActivityChanged[] _emptyArray;
            public static OnVoiceActivityChanged[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnVoiceActivityChanged[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged.VoiceActivityEvent voiceActivityEvent;

            public OnVoiceActivityChanged() {
                clear();
            }

            public OnVoiceActivityChanged clear() {
                vccsConferenceHandle = 0;
                voiceActivityEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.voiceActivityEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.voiceActivityEvent);
                }
                return size;
            }

            @Override
            public OnVoiceActivityChanged mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.voiceActivityEvent == null) {
                                this.voiceActivityEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged.VoiceActivityEvent();
                            }
                            input.readMessage(this.voiceActivityEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.voiceActivityEvent != null) {
                    output.writeMessage(2, this.voiceActivityEvent);
                }
                super.writeTo(output);
            }

            public static OnVoiceActivityChanged parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnVoiceActivityChanged(), data);
            }

            public static OnVoiceActivityChanged parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnVoiceActivityChanged().mergeFrom(input);
            }
        }

        public static final class OnXMPPAccountInfo extends
                MessageNano {

            private static volatile OnXMPPAccountInfo[] _emptyArray;
            public static OnXMPPAccountInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnXMPPAccountInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.XMPPAccountInfoEvent xMPPAccountInfoEvent;

            public OnXMPPAccountInfo() {
                clear();
            }

            public OnXMPPAccountInfo clear() {
                xMPPAccountInfoEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.xMPPAccountInfoEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.xMPPAccountInfoEvent);
                }
                return size;
            }

            @Override
            public OnXMPPAccountInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.xMPPAccountInfoEvent == null) {
                                this.xMPPAccountInfoEvent = new com.rendator.sdk.pb.nano.Vccsconference.XMPPAccountInfoEvent();
                            }
                            input.readMessage(this.xMPPAccountInfoEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.xMPPAccountInfoEvent != null) {
                    output.writeMessage(1, this.xMPPAccountInfoEvent);
                }
                super.writeTo(output);
            }

            public static OnXMPPAccountInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnXMPPAccountInfo(), data);
            }

            public static OnXMPPAccountInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnXMPPAccountInfo().mergeFrom(input);
            }
        }

        public static final class OnXMPPAccountInfoFailure extends
                MessageNano {

            public static final class ConferenceFailureEvent extends
                    MessageNano {

                private static volatile ConferenceFailureEvent[] _emptyArray;
                public static ConferenceFailureEvent[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ConferenceFailureEvent[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int errorCode;
                public String reasonText;

                public ConferenceFailureEvent() {
                    clear();
                }

                public ConferenceFailureEvent clear() {
                    errorCode = 0;
                    reasonText = "";
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.errorCode);
                    if (this.reasonText != null) {
                        size += CodedOutputByteBufferNano
                                .computeStringSize(2, this.reasonText);
                    }
                    return size;
                }

                @Override
                public ConferenceFailureEvent mergeFrom(
                        CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                this.errorCode = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.reasonText = input.readString();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws java.io.IOException {
                    output.writeInt32(1, this.errorCode);
                    if (this.reasonText != null) {
                        output.writeString(2, this.reasonText);
                    }
                    super.writeTo(output);
                }

                public static ConferenceFailureEvent parseFrom(final byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ConferenceFailureEvent(), data);
                }

                public static ConferenceFailureEvent parseFrom(
                        final CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new ConferenceFailureEvent().mergeFrom(input);
                }
            }

            private static volatile OnXMPPAccountInfoFailure[] _emptyArray;
            public static OnXMPPAccountInfoFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnXMPPAccountInfoFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure.ConferenceFailureEvent conferenceFailureEvent;

            public OnXMPPAccountInfoFailure() {
                clear();
            }

            public OnXMPPAccountInfoFailure clear() {
                conferenceFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conferenceFailureEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conferenceFailureEvent);
                }
                return size;
            }

            @Override
            public OnXMPPAccountInfoFailure mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (this.conferenceFailureEvent == null) {
                                this.conferenceFailureEvent = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure.ConferenceFailureEvent();
                            }
                            input.readMessage(this.conferenceFailureEvent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conferenceFailureEvent != null) {
                    output.writeMessage(1, this.conferenceFailureEvent);
                }
                super.writeTo(output);
            }

            public static OnXMPPAccountInfoFailure parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnXMPPAccountInfoFailure(), data);
            }

            public static OnXMPPAccountInfoFailure parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnXMPPAccountInfoFailure().mergeFrom(input);
            }
        }

        private static volatile VccsConferenceEvents[] _emptyArray;
        public static VccsConferenceEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VccsConferenceEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int phoneHandle;
        public int vccsAccountHandle;
        public int vccsConferenceHandle;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo conferenceConnectionInfo;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure conferenceConnectionInfoFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceListUpdated conferenceListUpdated;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated conferenceModeUpdated;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory deleteConferenceHistory;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure deleteConferenceHistoryFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnKickParticipantFailure kickParticipantFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure mixerOptionsCommandFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure muteParticipantFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnParticipantListUpdated participantListUpdated;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig queryConferenceConfig;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure queryConferenceConfigFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory queryConferenceHistory;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure queryConferenceHistoryFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite queryConferenceInvite;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure queryConferenceInviteFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure queryConferenceListFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure screenShareCommandFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged screenShareConfigChanged;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfig setConferenceConfig;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure setConferenceConfigFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure setConferenceModeFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure setIsRecordingFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter setScreenSharePresenter;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribe subscribe;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribeFailure subscribeFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribe unsubscribe;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure unsubscribeFailure;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged voiceActivityChanged;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo xMPPAccountInfo;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure xMPPAccountInfoFailure;

        public VccsConferenceEvents() {
            clear();
        }

        public VccsConferenceEvents clear() {
            phoneHandle = 0;
            vccsAccountHandle = 0;
            vccsConferenceHandle = 0;
            conferenceConnectionInfo = null;
            conferenceConnectionInfoFailure = null;
            conferenceListUpdated = null;
            conferenceModeUpdated = null;
            deleteConferenceHistory = null;
            deleteConferenceHistoryFailure = null;
            kickParticipantFailure = null;
            mixerOptionsCommandFailure = null;
            muteParticipantFailure = null;
            participantListUpdated = null;
            queryConferenceConfig = null;
            queryConferenceConfigFailure = null;
            queryConferenceHistory = null;
            queryConferenceHistoryFailure = null;
            queryConferenceInvite = null;
            queryConferenceInviteFailure = null;
            queryConferenceListFailure = null;
            screenShareCommandFailure = null;
            screenShareConfigChanged = null;
            setConferenceConfig = null;
            setConferenceConfigFailure = null;
            setConferenceModeFailure = null;
            setIsRecordingFailure = null;
            setScreenSharePresenter = null;
            subscribe = null;
            subscribeFailure = null;
            unsubscribe = null;
            unsubscribeFailure = null;
            voiceActivityChanged = null;
            xMPPAccountInfo = null;
            xMPPAccountInfoFailure = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.vccsAccountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.vccsConferenceHandle);
            if (this.conferenceConnectionInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.conferenceConnectionInfo);
            }
            if (this.conferenceConnectionInfoFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.conferenceConnectionInfoFailure);
            }
            if (this.conferenceListUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.conferenceListUpdated);
            }
            if (this.conferenceModeUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.conferenceModeUpdated);
            }
            if (this.deleteConferenceHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.deleteConferenceHistory);
            }
            if (this.deleteConferenceHistoryFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.deleteConferenceHistoryFailure);
            }
            if (this.kickParticipantFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.kickParticipantFailure);
            }
            if (this.mixerOptionsCommandFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.mixerOptionsCommandFailure);
            }
            if (this.muteParticipantFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.muteParticipantFailure);
            }
            if (this.participantListUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.participantListUpdated);
            }
            if (this.queryConferenceConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.queryConferenceConfig);
            }
            if (this.queryConferenceConfigFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.queryConferenceConfigFailure);
            }
            if (this.queryConferenceHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.queryConferenceHistory);
            }
            if (this.queryConferenceHistoryFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.queryConferenceHistoryFailure);
            }
            if (this.queryConferenceInvite != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.queryConferenceInvite);
            }
            if (this.queryConferenceInviteFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.queryConferenceInviteFailure);
            }
            if (this.queryConferenceListFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.queryConferenceListFailure);
            }
            if (this.screenShareCommandFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.screenShareCommandFailure);
            }
            if (this.screenShareConfigChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.screenShareConfigChanged);
            }
            if (this.setConferenceConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, this.setConferenceConfig);
            }
            if (this.setConferenceConfigFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(24, this.setConferenceConfigFailure);
            }
            if (this.setConferenceModeFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, this.setConferenceModeFailure);
            }
            if (this.setIsRecordingFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, this.setIsRecordingFailure);
            }
            if (this.setScreenSharePresenter != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, this.setScreenSharePresenter);
            }
            if (this.subscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, this.subscribe);
            }
            if (this.subscribeFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, this.subscribeFailure);
            }
            if (this.unsubscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, this.unsubscribe);
            }
            if (this.unsubscribeFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(31, this.unsubscribeFailure);
            }
            if (this.voiceActivityChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(32, this.voiceActivityChanged);
            }
            if (this.xMPPAccountInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(33, this.xMPPAccountInfo);
            }
            if (this.xMPPAccountInfoFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(34, this.xMPPAccountInfoFailure);
            }
            return size;
        }

        @Override
        public VccsConferenceEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.vccsAccountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.vccsConferenceHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (this.conferenceConnectionInfo == null) {
                            this.conferenceConnectionInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo();
                        }
                        input.readMessage(this.conferenceConnectionInfo);
                        break;
                    }
                    case 42: {
                        if (this.conferenceConnectionInfoFailure == null) {
                            this.conferenceConnectionInfoFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure();
                        }
                        input.readMessage(this.conferenceConnectionInfoFailure);
                        break;
                    }
                    case 50: {
                        if (this.conferenceListUpdated == null) {
                            this.conferenceListUpdated = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceListUpdated();
                        }
                        input.readMessage(this.conferenceListUpdated);
                        break;
                    }
                    case 58: {
                        if (this.conferenceModeUpdated == null) {
                            this.conferenceModeUpdated = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated();
                        }
                        input.readMessage(this.conferenceModeUpdated);
                        break;
                    }
                    case 66: {
                        if (this.deleteConferenceHistory == null) {
                            this.deleteConferenceHistory = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory();
                        }
                        input.readMessage(this.deleteConferenceHistory);
                        break;
                    }
                    case 74: {
                        if (this.deleteConferenceHistoryFailure == null) {
                            this.deleteConferenceHistoryFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure();
                        }
                        input.readMessage(this.deleteConferenceHistoryFailure);
                        break;
                    }
                    case 82: {
                        if (this.kickParticipantFailure == null) {
                            this.kickParticipantFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnKickParticipantFailure();
                        }
                        input.readMessage(this.kickParticipantFailure);
                        break;
                    }
                    case 90: {
                        if (this.mixerOptionsCommandFailure == null) {
                            this.mixerOptionsCommandFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure();
                        }
                        input.readMessage(this.mixerOptionsCommandFailure);
                        break;
                    }
                    case 98: {
                        if (this.muteParticipantFailure == null) {
                            this.muteParticipantFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure();
                        }
                        input.readMessage(this.muteParticipantFailure);
                        break;
                    }
                    case 106: {
                        if (this.participantListUpdated == null) {
                            this.participantListUpdated = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnParticipantListUpdated();
                        }
                        input.readMessage(this.participantListUpdated);
                        break;
                    }
                    case 114: {
                        if (this.queryConferenceConfig == null) {
                            this.queryConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig();
                        }
                        input.readMessage(this.queryConferenceConfig);
                        break;
                    }
                    case 122: {
                        if (this.queryConferenceConfigFailure == null) {
                            this.queryConferenceConfigFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure();
                        }
                        input.readMessage(this.queryConferenceConfigFailure);
                        break;
                    }
                    case 130: {
                        if (this.queryConferenceHistory == null) {
                            this.queryConferenceHistory = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory();
                        }
                        input.readMessage(this.queryConferenceHistory);
                        break;
                    }
                    case 138: {
                        if (this.queryConferenceHistoryFailure == null) {
                            this.queryConferenceHistoryFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure();
                        }
                        input.readMessage(this.queryConferenceHistoryFailure);
                        break;
                    }
                    case 146: {
                        if (this.queryConferenceInvite == null) {
                            this.queryConferenceInvite = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite();
                        }
                        input.readMessage(this.queryConferenceInvite);
                        break;
                    }
                    case 154: {
                        if (this.queryConferenceInviteFailure == null) {
                            this.queryConferenceInviteFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure();
                        }
                        input.readMessage(this.queryConferenceInviteFailure);
                        break;
                    }
                    case 162: {
                        if (this.queryConferenceListFailure == null) {
                            this.queryConferenceListFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure();
                        }
                        input.readMessage(this.queryConferenceListFailure);
                        break;
                    }
                    case 170: {
                        if (this.screenShareCommandFailure == null) {
                            this.screenShareCommandFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure();
                        }
                        input.readMessage(this.screenShareCommandFailure);
                        break;
                    }
                    case 178: {
                        if (this.screenShareConfigChanged == null) {
                            this.screenShareConfigChanged = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged();
                        }
                        input.readMessage(this.screenShareConfigChanged);
                        break;
                    }
                    case 186: {
                        if (this.setConferenceConfig == null) {
                            this.setConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfig();
                        }
                        input.readMessage(this.setConferenceConfig);
                        break;
                    }
                    case 194: {
                        if (this.setConferenceConfigFailure == null) {
                            this.setConferenceConfigFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure();
                        }
                        input.readMessage(this.setConferenceConfigFailure);
                        break;
                    }
                    case 202: {
                        if (this.setConferenceModeFailure == null) {
                            this.setConferenceModeFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure();
                        }
                        input.readMessage(this.setConferenceModeFailure);
                        break;
                    }
                    case 210: {
                        if (this.setIsRecordingFailure == null) {
                            this.setIsRecordingFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure();
                        }
                        input.readMessage(this.setIsRecordingFailure);
                        break;
                    }
                    case 218: {
                        if (this.setScreenSharePresenter == null) {
                            this.setScreenSharePresenter = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter();
                        }
                        input.readMessage(this.setScreenSharePresenter);
                        break;
                    }
                    case 226: {
                        if (this.subscribe == null) {
                            this.subscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribe();
                        }
                        input.readMessage(this.subscribe);
                        break;
                    }
                    case 234: {
                        if (this.subscribeFailure == null) {
                            this.subscribeFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnSubscribeFailure();
                        }
                        input.readMessage(this.subscribeFailure);
                        break;
                    }
                    case 242: {
                        if (this.unsubscribe == null) {
                            this.unsubscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribe();
                        }
                        input.readMessage(this.unsubscribe);
                        break;
                    }
                    case 250: {
                        if (this.unsubscribeFailure == null) {
                            this.unsubscribeFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure();
                        }
                        input.readMessage(this.unsubscribeFailure);
                        break;
                    }
                    case 258: {
                        if (this.voiceActivityChanged == null) {
                            this.voiceActivityChanged = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged();
                        }
                        input.readMessage(this.voiceActivityChanged);
                        break;
                    }
                    case 266: {
                        if (this.xMPPAccountInfo == null) {
                            this.xMPPAccountInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo();
                        }
                        input.readMessage(this.xMPPAccountInfo);
                        break;
                    }
                    case 274: {
                        if (this.xMPPAccountInfoFailure == null) {
                            this.xMPPAccountInfoFailure = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure();
                        }
                        input.readMessage(this.xMPPAccountInfoFailure);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.vccsAccountHandle);
            output.writeInt32(3, this.vccsConferenceHandle);
            if (this.conferenceConnectionInfo != null) {
                output.writeMessage(4, this.conferenceConnectionInfo);
            }
            if (this.conferenceConnectionInfoFailure != null) {
                output.writeMessage(5, this.conferenceConnectionInfoFailure);
            }
            if (this.conferenceListUpdated != null) {
                output.writeMessage(6, this.conferenceListUpdated);
            }
            if (this.conferenceModeUpdated != null) {
                output.writeMessage(7, this.conferenceModeUpdated);
            }
            if (this.deleteConferenceHistory != null) {
                output.writeMessage(8, this.deleteConferenceHistory);
            }
            if (this.deleteConferenceHistoryFailure != null) {
                output.writeMessage(9, this.deleteConferenceHistoryFailure);
            }
            if (this.kickParticipantFailure != null) {
                output.writeMessage(10, this.kickParticipantFailure);
            }
            if (this.mixerOptionsCommandFailure != null) {
                output.writeMessage(11, this.mixerOptionsCommandFailure);
            }
            if (this.muteParticipantFailure != null) {
                output.writeMessage(12, this.muteParticipantFailure);
            }
            if (this.participantListUpdated != null) {
                output.writeMessage(13, this.participantListUpdated);
            }
            if (this.queryConferenceConfig != null) {
                output.writeMessage(14, this.queryConferenceConfig);
            }
            if (this.queryConferenceConfigFailure != null) {
                output.writeMessage(15, this.queryConferenceConfigFailure);
            }
            if (this.queryConferenceHistory != null) {
                output.writeMessage(16, this.queryConferenceHistory);
            }
            if (this.queryConferenceHistoryFailure != null) {
                output.writeMessage(17, this.queryConferenceHistoryFailure);
            }
            if (this.queryConferenceInvite != null) {
                output.writeMessage(18, this.queryConferenceInvite);
            }
            if (this.queryConferenceInviteFailure != null) {
                output.writeMessage(19, this.queryConferenceInviteFailure);
            }
            if (this.queryConferenceListFailure != null) {
                output.writeMessage(20, this.queryConferenceListFailure);
            }
            if (this.screenShareCommandFailure != null) {
                output.writeMessage(21, this.screenShareCommandFailure);
            }
            if (this.screenShareConfigChanged != null) {
                output.writeMessage(22, this.screenShareConfigChanged);
            }
            if (this.setConferenceConfig != null) {
                output.writeMessage(23, this.setConferenceConfig);
            }
            if (this.setConferenceConfigFailure != null) {
                output.writeMessage(24, this.setConferenceConfigFailure);
            }
            if (this.setConferenceModeFailure != null) {
                output.writeMessage(25, this.setConferenceModeFailure);
            }
            if (this.setIsRecordingFailure != null) {
                output.writeMessage(26, this.setIsRecordingFailure);
            }
            if (this.setScreenSharePresenter != null) {
                output.writeMessage(27, this.setScreenSharePresenter);
            }
            if (this.subscribe != null) {
                output.writeMessage(28, this.subscribe);
            }
            if (this.subscribeFailure != null) {
                output.writeMessage(29, this.subscribeFailure);
            }
            if (this.unsubscribe != null) {
                output.writeMessage(30, this.unsubscribe);
            }
            if (this.unsubscribeFailure != null) {
                output.writeMessage(31, this.unsubscribeFailure);
            }
            if (this.voiceActivityChanged != null) {
                output.writeMessage(32, this.voiceActivityChanged);
            }
            if (this.xMPPAccountInfo != null) {
                output.writeMessage(33, this.xMPPAccountInfo);
            }
            if (this.xMPPAccountInfoFailure != null) {
                output.writeMessage(34, this.xMPPAccountInfoFailure);
            }
            super.writeTo(output);
        }

        public static VccsConferenceEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VccsConferenceEvents(), data);
        }

        public static VccsConferenceEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VccsConferenceEvents().mergeFrom(input);
        }
    }

    public static final class XMPPAccountInfoEvent extends
            MessageNano {

        private static volatile XMPPAccountInfoEvent[] _emptyArray;
        public static XMPPAccountInfoEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XMPPAccountInfoEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String username;
        public String password;
        public String proxy;
        public String domain;
        public int port;
        public String chatRoomJid;
        public String displayName;

        public XMPPAccountInfoEvent() {
            clear();
        }

        public XMPPAccountInfoEvent clear() {
            username = "";
            password = "";
            proxy = "";
            domain = "";
            port = 0;
            chatRoomJid = "";
            displayName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.username != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.username);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.password);
            }
            if (this.proxy != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.proxy);
            }
            if (this.domain != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.domain);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.port);
            if (this.chatRoomJid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.chatRoomJid);
            }
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.displayName);
            }
            return size;
        }

        @Override
        public XMPPAccountInfoEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.username = input.readString();
                        break;
                    }
                    case 18: {
                        this.password = input.readString();
                        break;
                    }
                    case 26: {
                        this.proxy = input.readString();
                        break;
                    }
                    case 34: {
                        this.domain = input.readString();
                        break;
                    }
                    case 40: {
                        this.port = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.chatRoomJid = input.readString();
                        break;
                    }
                    case 58: {
                        this.displayName = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.username != null) {
                output.writeString(1, this.username);
            }
            if (this.password != null) {
                output.writeString(2, this.password);
            }
            if (this.proxy != null) {
                output.writeString(3, this.proxy);
            }
            if (this.domain != null) {
                output.writeString(4, this.domain);
            }
            output.writeInt32(5, this.port);
            if (this.chatRoomJid != null) {
                output.writeString(6, this.chatRoomJid);
            }
            if (this.displayName != null) {
                output.writeString(7, this.displayName);
            }
            super.writeTo(output);
        }

        public static XMPPAccountInfoEvent parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XMPPAccountInfoEvent(), data);
        }

        public static XMPPAccountInfoEvent parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XMPPAccountInfoEvent().mergeFrom(input);
        }
    }

    /**
     * The requests of the conference module. Conferences are named by their vccsConferenceHandle, the
     * account by the VCCS account handle.
     */
    public static final class VccsConferenceApi extends
            MessageNano {

        public static final class SetVideoFloorParticipant extends
                MessageNano {

            private static volatile SetVideoFloorParticipant[] _emptyArray;
            public static SetVideoFloorParticipant[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetVideoFloorParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int vccsConferenceParticipantHandle;

            public SetVideoFloorParticipant() {
                clear();
            }

            public SetVideoFloorParticipant clear() {
                vccsConferenceHandle = 0;
                vccsConferenceParticipantHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.vccsConferenceParticipantHandle);
                return size;
            }

            @Override
            public SetVideoFloorParticipant mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.vccsConferenceParticipantHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeInt32(2, this.vccsConferenceParticipantHandle);
                super.writeTo(output);
            }

            public static SetVideoFloorParticipant parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetVideoFloorParticipant(), data);
            }

            public static SetVideoFloorParticipant parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetVideoFloorParticipant().mergeFrom(input);
            }
        }

        public static final class SetMuteLock extends
                MessageNano {

            private static volatile SetMuteLock[] _emptyArray;
            public static SetMuteLock[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMuteLock[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public boolean lock;

            public SetMuteLock() {
                clear();
            }

            public SetMuteLock clear() {
                vccsConferenceHandle = 0;
                lock = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.lock);
                return size;
            }

            @Override
            public SetMuteLock mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lock = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeBool(2, this.lock);
                super.writeTo(output);
            }

            public static SetMuteLock parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMuteLock(), data);
            }

            public static SetMuteLock parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetMuteLock().mergeFrom(input);
            }
        }

        public static final class SetParticipantLock extends
                MessageNano {

            private static volatile SetParticipantLock[] _emptyArray;
            public static SetParticipantLock[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetParticipantLock[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public boolean lock;

            public SetParticipantLock() {
                clear();
            }

            public SetParticipantLock clear() {
                vccsConferenceHandle = 0;
                lock = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.lock);
                return size;
            }

            @Override
            public SetParticipantLock mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lock = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeBool(2, this.lock);
                super.writeTo(output);
            }

            public static SetParticipantLock parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetParticipantLock(), data);
            }

            public static SetParticipantLock parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetParticipantLock().mergeFrom(input);
            }
        }

        public static final class Subscribe extends
                MessageNano {

            private static volatile Subscribe[] _emptyArray;
            public static Subscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Subscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;
            public String conferenceCode;
            public String displayName;
            /**
             * Bridge and PIN of a conference reached by number; applicationId names the joining app.
             */
            public String bridgeNumber;
            public String pinCode;
            public String applicationId;
            public int participantType;
            public int capabilities;

            public Subscribe() {
                clear();
            }

            public Subscribe clear() {
                vccsAccountHandle = 0;
                conferenceCode = "";
                displayName = "";
                bridgeNumber = "";
                pinCode = "";
                applicationId = "";
                participantType = 0;
                capabilities = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                if (this.conferenceCode != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.conferenceCode);
                }
                if (this.displayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.displayName);
                }
                if (this.bridgeNumber != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.bridgeNumber);
                }
                if (this.pinCode != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.pinCode);
                }
                if (this.applicationId != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.applicationId);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.participantType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.capabilities);
                return size;
            }

            @Override
            public Subscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.conferenceCode = input.readString();
                            break;
                        }
                        case 26: {
                            this.displayName = input.readString();
                            break;
                        }
                        case 34: {
                            this.bridgeNumber = input.readString();
                            break;
                        }
                        case 42: {
                            this.pinCode = input.readString();
                            break;
                        }
                        case 50: {
                            this.applicationId = input.readString();
                            break;
                        }
                        case 56: {
                            this.participantType = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.capabilities = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                if (this.conferenceCode != null) {
                    output.writeString(2, this.conferenceCode);
                }
                if (this.displayName != null) {
                    output.writeString(3, this.displayName);
                }
                if (this.bridgeNumber != null) {
                    output.writeString(4, this.bridgeNumber);
                }
                if (this.pinCode != null) {
                    output.writeString(5, this.pinCode);
                }
                if (this.applicationId != null) {
                    output.writeString(6, this.applicationId);
                }
                output.writeInt32(7, this.participantType);
                output.writeInt32(8, this.capabilities);
                super.writeTo(output);
            }

            public static Subscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Subscribe(), data);
            }

            public static Subscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Subscribe().mergeFrom(input);
            }
        }

        public static final class Unsubscribe extends
                MessageNano {

            private static volatile Unsubscribe[] _emptyArray;
            public static Unsubscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Unsubscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public Unsubscribe() {
                clear();
            }

            public Unsubscribe clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public Unsubscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static Unsubscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Unsubscribe(), data);
            }

            public static Unsubscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Unsubscribe().mergeFrom(input);
            }
        }

        public static final class QueryConferenceList extends
                MessageNano {

            private static volatile QueryConferenceList[] _emptyArray;
            public static QueryConferenceList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryConferenceList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsAccountHandle;

            public QueryConferenceList() {
                clear();
            }

            public QueryConferenceList clear() {
                vccsAccountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsAccountHandle);
                return size;
            }

            @Override
            public QueryConferenceList mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsAccountHandle);
                super.writeTo(output);
            }

            public static QueryConferenceList parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryConferenceList(), data);
            }

            public static QueryConferenceList parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryConferenceList().mergeFrom(input);
            }
        }

        public static final class QueryConferenceConfig extends
                MessageNano {

            private static volatile QueryConferenceConfig[] _emptyArray;
            public static QueryConferenceConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryConferenceConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public QueryConferenceConfig() {
                clear();
            }

            public QueryConferenceConfig clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public QueryConferenceConfig mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static QueryConferenceConfig parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryConferenceConfig(), data);
            }

            public static QueryConferenceConfig parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryConferenceConfig().mergeFrom(input);
            }
        }

        public static final class SetConferenceConfig extends
                MessageNano {

            private static volatile SetConferenceConfig[] _emptyArray;
            public static SetConferenceConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetConferenceConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent.Config config;
            /**
             * Bit i set: field i of config is to be changed (the others are left as they are).
             */
            public int changedFields;

            public SetConferenceConfig() {
                clear();
            }

            public SetConferenceConfig clear() {
                vccsConferenceHandle = 0;
                config = null;
                changedFields = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.config != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.config);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.changedFields);
                return size;
            }

            @Override
            public SetConferenceConfig mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.config == null) {
                                this.config = new com.rendator.sdk.pb.nano.Vccsconference.ConferenceConfigEvent.Config();
                            }
                            input.readMessage(this.config);
                            break;
                        }
                        case 24: {
                            this.changedFields = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.config != null) {
                    output.writeMessage(2, this.config);
                }
                output.writeInt32(3, this.changedFields);
                super.writeTo(output);
            }

            public static SetConferenceConfig parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetConferenceConfig(), data);
            }

            public static SetConferenceConfig parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetConferenceConfig().mergeFrom(input);
            }
        }

        public static final class QueryConferenceInvite extends
                MessageNano {

            private static volatile QueryConferenceInvite[] _emptyArray;
            public static QueryConferenceInvite[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryConferenceInvite[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public QueryConferenceInvite() {
                clear();
            }

            public QueryConferenceInvite clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public QueryConferenceInvite mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static QueryConferenceInvite parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryConferenceInvite(), data);
            }

            public static QueryConferenceInvite parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryConferenceInvite().mergeFrom(input);
            }
        }

        public static final class QueryConferenceConnectionInfo extends
                MessageNano {

            private static volatile QueryConferenceConnectionInfo[] _emptyArray;
            public static QueryConferenceConnectionInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryConferenceConnectionInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            /** The subscription code of a conference not subscribed to yet, and the asking account. */
            public String conferenceCode;
            public int vccsAccountHandle;

            public QueryConferenceConnectionInfo() {
                clear();
            }

            public QueryConferenceConnectionInfo clear() {
                vccsConferenceHandle = 0;
                conferenceCode = "";
                vccsAccountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.conferenceCode);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.vccsAccountHandle);
                return size;
            }

            @Override
            public QueryConferenceConnectionInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.conferenceCode = input.readString();
                            break;
                        }
                        case 24: {
                            this.vccsAccountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeString(2, this.conferenceCode);
                output.writeInt32(3, this.vccsAccountHandle);
                super.writeTo(output);
            }

            public static QueryConferenceConnectionInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryConferenceConnectionInfo(), data);
            }

            public static QueryConferenceConnectionInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryConferenceConnectionInfo().mergeFrom(input);
            }
        }

        public static final class QueryConferenceHistory extends
                MessageNano {

            private static volatile QueryConferenceHistory[] _emptyArray;
            public static QueryConferenceHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryConferenceHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;

            public QueryConferenceHistory() {
                clear();
            }

            public QueryConferenceHistory clear() {
                vccsConferenceHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                return size;
            }

            @Override
            public QueryConferenceHistory mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                super.writeTo(output);
            }

            public static QueryConferenceHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryConferenceHistory(), data);
            }

            public static QueryConferenceHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryConferenceHistory().mergeFrom(input);
            }
        }

        public static final class DeleteConferenceHistory extends
                MessageNano {

            private static volatile DeleteConferenceHistory[] _emptyArray;
            public static DeleteConferenceHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeleteConferenceHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int[] historyIDs;

            public DeleteConferenceHistory() {
                clear();
            }

            public DeleteConferenceHistory clear() {
                vccsConferenceHandle = 0;
                historyIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                if (this.historyIDs != null && this.historyIDs.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.historyIDs.length; i++) {
                        int element = this.historyIDs[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(2) * this.historyIDs.length;
                }
                return size;
            }

            @Override
            public DeleteConferenceHistory mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 16);
                            int i = this.historyIDs == null ? 0 : this.historyIDs.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.historyIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.historyIDs = newArray;
                            break;
                        }
                        case 18: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.historyIDs == null ? 0 : this.historyIDs.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.historyIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.historyIDs = newArray;
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                if (this.historyIDs != null && this.historyIDs.length > 0) {
                    for (int i = 0; i < this.historyIDs.length; i++) {
                        output.writeInt32(2, this.historyIDs[i]);
                    }
                }
                super.writeTo(output);
            }

            public static DeleteConferenceHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeleteConferenceHistory(), data);
            }

            public static DeleteConferenceHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DeleteConferenceHistory().mergeFrom(input);
            }
        }

        public static final class SetIsRecording extends
                MessageNano {

            private static volatile SetIsRecording[] _emptyArray;
            public static SetIsRecording[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetIsRecording[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public boolean isRecording;
            public int vccsConferenceParticipantHandle;

            public SetIsRecording() {
                clear();
            }

            public SetIsRecording clear() {
                vccsConferenceHandle = 0;
                isRecording = false;
                vccsConferenceParticipantHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.isRecording);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.vccsConferenceParticipantHandle);
                return size;
            }

            @Override
            public SetIsRecording mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.isRecording = input.readBool();
                            break;
                        }
                        case 24: {
                            this.vccsConferenceParticipantHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeBool(2, this.isRecording);
                output.writeInt32(3, this.vccsConferenceParticipantHandle);
                super.writeTo(output);
            }

            public static SetIsRecording parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetIsRecording(), data);
            }

            public static SetIsRecording parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetIsRecording().mergeFrom(input);
            }
        }

        public static final class SetConferenceMode extends
                MessageNano {

            private static volatile SetConferenceMode[] _emptyArray;
            public static SetConferenceMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetConferenceMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public boolean muteAll;
            public boolean hosted;
            public boolean entryExitTonesEnabled;
            public boolean audioOnlyRecording;

            public SetConferenceMode() {
                clear();
            }

            public SetConferenceMode clear() {
                vccsConferenceHandle = 0;
                muteAll = false;
                hosted = false;
                entryExitTonesEnabled = false;
                audioOnlyRecording = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.muteAll);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.hosted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.entryExitTonesEnabled);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, this.audioOnlyRecording);
                return size;
            }

            @Override
            public SetConferenceMode mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.muteAll = input.readBool();
                            break;
                        }
                        case 24: {
                            this.hosted = input.readBool();
                            break;
                        }
                        case 32: {
                            this.entryExitTonesEnabled = input.readBool();
                            break;
                        }
                        case 40: {
                            this.audioOnlyRecording = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeBool(2, this.muteAll);
                output.writeBool(3, this.hosted);
                output.writeBool(4, this.entryExitTonesEnabled);
                output.writeBool(5, this.audioOnlyRecording);
                super.writeTo(output);
            }

            public static SetConferenceMode parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetConferenceMode(), data);
            }

            public static SetConferenceMode parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetConferenceMode().mergeFrom(input);
            }
        }

        public static final class MuteParticipant extends
                MessageNano {

            private static volatile MuteParticipant[] _emptyArray;
            public static MuteParticipant[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MuteParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int vccsConferenceParticipantHandle;
            public boolean mute;

            public MuteParticipant() {
                clear();
            }

            public MuteParticipant clear() {
                vccsConferenceHandle = 0;
                vccsConferenceParticipantHandle = 0;
                mute = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.vccsConferenceParticipantHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.mute);
                return size;
            }

            @Override
            public MuteParticipant mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.vccsConferenceParticipantHandle = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.mute = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeInt32(2, this.vccsConferenceParticipantHandle);
                output.writeBool(3, this.mute);
                super.writeTo(output);
            }

            public static MuteParticipant parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MuteParticipant(), data);
            }

            public static MuteParticipant parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MuteParticipant().mergeFrom(input);
            }
        }

        public static final class KickParticipant extends
                MessageNano {

            private static volatile KickParticipant[] _emptyArray;
            public static KickParticipant[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new KickParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int vccsConferenceParticipantHandle;

            public KickParticipant() {
                clear();
            }

            public KickParticipant clear() {
                vccsConferenceHandle = 0;
                vccsConferenceParticipantHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.vccsConferenceParticipantHandle);
                return size;
            }

            @Override
            public KickParticipant mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.vccsConferenceParticipantHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeInt32(2, this.vccsConferenceParticipantHandle);
                super.writeTo(output);
            }

            public static KickParticipant parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new KickParticipant(), data);
            }

            public static KickParticipant parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new KickParticipant().mergeFrom(input);
            }
        }

        public static final class SetScreenSharePresenter extends
                MessageNano {

            private static volatile SetScreenSharePresenter[] _emptyArray;
            public static SetScreenSharePresenter[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetScreenSharePresenter[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int vccsConferenceParticipantHandle;

            public SetScreenSharePresenter() {
                clear();
            }

            public SetScreenSharePresenter clear() {
                vccsConferenceHandle = 0;
                vccsConferenceParticipantHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.vccsConferenceParticipantHandle);
                return size;
            }

            @Override
            public SetScreenSharePresenter mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.vccsConferenceParticipantHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeInt32(2, this.vccsConferenceParticipantHandle);
                super.writeTo(output);
            }

            public static SetScreenSharePresenter parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetScreenSharePresenter(), data);
            }

            public static SetScreenSharePresenter parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetScreenSharePresenter().mergeFrom(input);
            }
        }

        public static final class SetVideoLayout extends
                MessageNano {

            private static volatile SetVideoLayout[] _emptyArray;
            public static SetVideoLayout[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetVideoLayout[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public int videoLayout;

            public SetVideoLayout() {
                clear();
            }

            public SetVideoLayout clear() {
                vccsConferenceHandle = 0;
                videoLayout = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.videoLayout);
                return size;
            }

            @Override
            public SetVideoLayout mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.videoLayout = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeInt32(2, this.videoLayout);
                super.writeTo(output);
            }

            public static SetVideoLayout parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetVideoLayout(), data);
            }

            public static SetVideoLayout parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetVideoLayout().mergeFrom(input);
            }
        }

        public static final class GetXMPPAccountInfo extends
                MessageNano {

            private static volatile GetXMPPAccountInfo[] _emptyArray;
            public static GetXMPPAccountInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetXMPPAccountInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int vccsConferenceHandle;
            public boolean guestMode;

            public GetXMPPAccountInfo() {
                clear();
            }

            public GetXMPPAccountInfo clear() {
                vccsConferenceHandle = 0;
                guestMode = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vccsConferenceHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.guestMode);
                return size;
            }

            @Override
            public GetXMPPAccountInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.vccsConferenceHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.guestMode = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.vccsConferenceHandle);
                output.writeBool(2, this.guestMode);
                super.writeTo(output);
            }

            public static GetXMPPAccountInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetXMPPAccountInfo(), data);
            }

            public static GetXMPPAccountInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetXMPPAccountInfo().mergeFrom(input);
            }
        }

        private static volatile VccsConferenceApi[] _emptyArray;
        public static VccsConferenceApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VccsConferenceApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Subscribe subscribe;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Unsubscribe unsubscribe;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceList queryConferenceList;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceConfig queryConferenceConfig;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetConferenceConfig setConferenceConfig;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceInvite queryConferenceInvite;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceConnectionInfo queryConferenceConnectionInfo;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceHistory queryConferenceHistory;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.DeleteConferenceHistory deleteConferenceHistory;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetIsRecording setIsRecording;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetConferenceMode setConferenceMode;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.MuteParticipant muteParticipant;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.KickParticipant kickParticipant;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetScreenSharePresenter setScreenSharePresenter;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoLayout setVideoLayout;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.GetXMPPAccountInfo getXMPPAccountInfo;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoFloorParticipant setVideoFloorParticipant;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetMuteLock setMuteLock;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetParticipantLock setParticipantLock;

        public VccsConferenceApi() {
            clear();
        }

        public VccsConferenceApi clear() {
            subscribe = null;
            unsubscribe = null;
            queryConferenceList = null;
            queryConferenceConfig = null;
            setConferenceConfig = null;
            queryConferenceInvite = null;
            queryConferenceConnectionInfo = null;
            queryConferenceHistory = null;
            deleteConferenceHistory = null;
            setIsRecording = null;
            setConferenceMode = null;
            muteParticipant = null;
            kickParticipant = null;
            setScreenSharePresenter = null;
            setVideoLayout = null;
            getXMPPAccountInfo = null;
            setVideoFloorParticipant = null;
            setMuteLock = null;
            setParticipantLock = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.subscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.subscribe);
            }
            if (this.unsubscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.unsubscribe);
            }
            if (this.queryConferenceList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.queryConferenceList);
            }
            if (this.queryConferenceConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.queryConferenceConfig);
            }
            if (this.setConferenceConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.setConferenceConfig);
            }
            if (this.queryConferenceInvite != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.queryConferenceInvite);
            }
            if (this.queryConferenceConnectionInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.queryConferenceConnectionInfo);
            }
            if (this.queryConferenceHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.queryConferenceHistory);
            }
            if (this.deleteConferenceHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.deleteConferenceHistory);
            }
            if (this.setIsRecording != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.setIsRecording);
            }
            if (this.setConferenceMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.setConferenceMode);
            }
            if (this.muteParticipant != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.muteParticipant);
            }
            if (this.kickParticipant != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.kickParticipant);
            }
            if (this.setScreenSharePresenter != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.setScreenSharePresenter);
            }
            if (this.setVideoLayout != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.setVideoLayout);
            }
            if (this.getXMPPAccountInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.getXMPPAccountInfo);
            }
            if (this.setVideoFloorParticipant != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.setVideoFloorParticipant);
            }
            if (this.setMuteLock != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.setMuteLock);
            }
            if (this.setParticipantLock != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.setParticipantLock);
            }
            return size;
        }

        @Override
        public VccsConferenceApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.subscribe == null) {
                            this.subscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Subscribe();
                        }
                        input.readMessage(this.subscribe);
                        break;
                    }
                    case 18: {
                        if (this.unsubscribe == null) {
                            this.unsubscribe = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.Unsubscribe();
                        }
                        input.readMessage(this.unsubscribe);
                        break;
                    }
                    case 26: {
                        if (this.queryConferenceList == null) {
                            this.queryConferenceList = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceList();
                        }
                        input.readMessage(this.queryConferenceList);
                        break;
                    }
                    case 34: {
                        if (this.queryConferenceConfig == null) {
                            this.queryConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceConfig();
                        }
                        input.readMessage(this.queryConferenceConfig);
                        break;
                    }
                    case 42: {
                        if (this.setConferenceConfig == null) {
                            this.setConferenceConfig = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetConferenceConfig();
                        }
                        input.readMessage(this.setConferenceConfig);
                        break;
                    }
                    case 50: {
                        if (this.queryConferenceInvite == null) {
                            this.queryConferenceInvite = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceInvite();
                        }
                        input.readMessage(this.queryConferenceInvite);
                        break;
                    }
                    case 58: {
                        if (this.queryConferenceConnectionInfo == null) {
                            this.queryConferenceConnectionInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceConnectionInfo();
                        }
                        input.readMessage(this.queryConferenceConnectionInfo);
                        break;
                    }
                    case 66: {
                        if (this.queryConferenceHistory == null) {
                            this.queryConferenceHistory = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.QueryConferenceHistory();
                        }
                        input.readMessage(this.queryConferenceHistory);
                        break;
                    }
                    case 74: {
                        if (this.deleteConferenceHistory == null) {
                            this.deleteConferenceHistory = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.DeleteConferenceHistory();
                        }
                        input.readMessage(this.deleteConferenceHistory);
                        break;
                    }
                    case 82: {
                        if (this.setIsRecording == null) {
                            this.setIsRecording = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetIsRecording();
                        }
                        input.readMessage(this.setIsRecording);
                        break;
                    }
                    case 90: {
                        if (this.setConferenceMode == null) {
                            this.setConferenceMode = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetConferenceMode();
                        }
                        input.readMessage(this.setConferenceMode);
                        break;
                    }
                    case 98: {
                        if (this.muteParticipant == null) {
                            this.muteParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.MuteParticipant();
                        }
                        input.readMessage(this.muteParticipant);
                        break;
                    }
                    case 106: {
                        if (this.kickParticipant == null) {
                            this.kickParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.KickParticipant();
                        }
                        input.readMessage(this.kickParticipant);
                        break;
                    }
                    case 114: {
                        if (this.setScreenSharePresenter == null) {
                            this.setScreenSharePresenter = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetScreenSharePresenter();
                        }
                        input.readMessage(this.setScreenSharePresenter);
                        break;
                    }
                    case 122: {
                        if (this.setVideoLayout == null) {
                            this.setVideoLayout = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoLayout();
                        }
                        input.readMessage(this.setVideoLayout);
                        break;
                    }
                    case 130: {
                        if (this.getXMPPAccountInfo == null) {
                            this.getXMPPAccountInfo = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.GetXMPPAccountInfo();
                        }
                        input.readMessage(this.getXMPPAccountInfo);
                        break;
                    }
                    case 138: {
                        if (this.setVideoFloorParticipant == null) {
                            this.setVideoFloorParticipant = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetVideoFloorParticipant();
                        }
                        input.readMessage(this.setVideoFloorParticipant);
                        break;
                    }
                    case 146: {
                        if (this.setMuteLock == null) {
                            this.setMuteLock = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetMuteLock();
                        }
                        input.readMessage(this.setMuteLock);
                        break;
                    }
                    case 154: {
                        if (this.setParticipantLock == null) {
                            this.setParticipantLock = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi.SetParticipantLock();
                        }
                        input.readMessage(this.setParticipantLock);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.subscribe != null) {
                output.writeMessage(1, this.subscribe);
            }
            if (this.unsubscribe != null) {
                output.writeMessage(2, this.unsubscribe);
            }
            if (this.queryConferenceList != null) {
                output.writeMessage(3, this.queryConferenceList);
            }
            if (this.queryConferenceConfig != null) {
                output.writeMessage(4, this.queryConferenceConfig);
            }
            if (this.setConferenceConfig != null) {
                output.writeMessage(5, this.setConferenceConfig);
            }
            if (this.queryConferenceInvite != null) {
                output.writeMessage(6, this.queryConferenceInvite);
            }
            if (this.queryConferenceConnectionInfo != null) {
                output.writeMessage(7, this.queryConferenceConnectionInfo);
            }
            if (this.queryConferenceHistory != null) {
                output.writeMessage(8, this.queryConferenceHistory);
            }
            if (this.deleteConferenceHistory != null) {
                output.writeMessage(9, this.deleteConferenceHistory);
            }
            if (this.setIsRecording != null) {
                output.writeMessage(10, this.setIsRecording);
            }
            if (this.setConferenceMode != null) {
                output.writeMessage(11, this.setConferenceMode);
            }
            if (this.muteParticipant != null) {
                output.writeMessage(12, this.muteParticipant);
            }
            if (this.kickParticipant != null) {
                output.writeMessage(13, this.kickParticipant);
            }
            if (this.setScreenSharePresenter != null) {
                output.writeMessage(14, this.setScreenSharePresenter);
            }
            if (this.setVideoLayout != null) {
                output.writeMessage(15, this.setVideoLayout);
            }
            if (this.getXMPPAccountInfo != null) {
                output.writeMessage(16, this.getXMPPAccountInfo);
            }
            if (this.setVideoFloorParticipant != null) {
                output.writeMessage(17, this.setVideoFloorParticipant);
            }
            if (this.setMuteLock != null) {
                output.writeMessage(18, this.setMuteLock);
            }
            if (this.setParticipantLock != null) {
                output.writeMessage(19, this.setParticipantLock);
            }
            super.writeTo(output);
        }

        public static VccsConferenceApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VccsConferenceApi(), data);
        }

        public static VccsConferenceApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VccsConferenceApi().mergeFrom(input);
        }
    }
}
