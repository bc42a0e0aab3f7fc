package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A collection of constants and message wrappers for web calls.
 *
 */
public interface Webcall {

    /**
     * Builder for the settings message. Each setter writes into the one message created in the
     * constructor and returns this, so calls can be chained.
     */
    public static class WebCall_WebCallSettings {
        private com.rendator.sdk.pb.nano.Webcall.WebCall_WebCallSettings nano;

        public WebCall_WebCallSettings() {
            // Every instance starts from a new, default-valued message. No constructor wraps an
            // existing one.
            nano = new com.rendator.sdk.pb.nano.Webcall.WebCall_WebCallSettings();
        }

        /**
         * Returns the live message, not a copy, so setter calls made after this still change what
         * the caller holds.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_WebCallSettings getNano() {
            return nano;
        }

        /**
         * The type of NAT traversal to use.
         *
         * @param mode Use the WebCall_NatTraversalMode_* constants
         * @return this
         */
        public WebCall_WebCallSettings setNatTraversalMode(int mode) {
            // The int is stored unchecked. A value outside the WebCall_NatTraversalMode_*
            // constants passes through unchanged.
            nano.natTraversalMode = mode;
            return this;
        }

        /**
         * The address of the NAT traversal server to use.
         *
         * @return this
         */
        public WebCall_WebCallSettings setNatTraversalServer(String server) {
            // Stored as given, including null.
            nano.natTraversalServer = server;
            return this;
        }

        public WebCall_WebCallSettings setSessionName(String name) {
            nano.sessionName = name;
            return this;
        }
    }

    int WebCall_NatTraversalMode_None = 0;
    int WebCall_NatTraversalMode_Auto = 1;
    int WebCall_NatTraversalMode_STUN = 2;
    int WebCall_NatTraversalMode_TURN = 3;

    /**
     * Read-only view over a conversation state message. It keeps the message passed in rather than
     * a copy, so later changes to that message show through every getter.
     */
    public static class WebCallState {
        private com.rendator.sdk.pb.nano.Webcall.WebCallState nano;

        /**
         * Null is not checked here. A null message makes every getter throw NullPointerException
         * on first use.
         */
        public WebCallState(com.rendator.sdk.pb.nano.Webcall.WebCallState nano) {
            this.nano = nano;
        }

        /**
         * The type of WebCall_ConversationState.
         *
         * @return The conversation state.
         */
        public int getConversationState() {
            return nano.conversationState;
        }

        /**
         * The type of WebCall_ConversationType.
         *
         * @return The conversation type.
         */
        public int getConversationType() {
            return nano.conversationType;
        }

        /**
         * The type of WebCall_ConversationEndReason.
         *
         * @return The conversation end reason.
         */
        public int getEndReason() {
            return nano.endReason;
        }

        /**
         * The local hold status.
         *
         * @return The local hold status.
         */
        public boolean getLocalHold() {
            return nano.localHold;
        }

        /**
         * An index at or beyond the array length returns null instead of throwing, and so does an
         * empty slot. A negative index passes the check and throws ArrayIndexOutOfBoundsException.
         * Each call makes a new wrapper over the same element.
         */
        public WebCall_MediaInfo getLocalMediaInfo(int i) {
            return i < nano.localMediaInfo.length
                    ? nano.localMediaInfo[i] != null ? new WebCall_MediaInfo(nano.localMediaInfo[i]) : null
                    : null;
        }

        public int getLocalMediaInfoCount() {
            // Equals localMediaInfo.length. Null slots are counted, so the count can exceed the
            // number of non-null wrappers getLocalMediaInfo returns.
            return Arrays.asList(nano.localMediaInfo).size();
        }

        /**
         * Information about the local media
         */
        public List<WebCall_MediaInfo> getLocalMediaInfoList() {
            // A new list on each call. Changing the list does not touch the message, but the
            // wrappers in it share their elements with the message.
            List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
            // The loop variable hides the field only inside the loop body. The array in the header
            // is still read from the field.
            for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.localMediaInfo) {
                // Null slots stay as null entries, so list positions match the indexes taken by
                // getLocalMediaInfo. For example, an array [a, null, b] gives a list of size 3
                // with null at index 1.
                ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
            }
            return ret;
        }

        public String getRemoteAddress() {
            return nano.remoteAddress;
        }

        public String getRemoteDisplayName() {
            return nano.remoteDisplayName;
        }

        /**
         * The remote hold status.
         *
         * @return The remote hold status.
         */
        public boolean getRemoteHold() {
            return nano.remoteHold;
        }

        public WebCall_MediaInfo getRemoteMediaInfo(int i) {
            // Same index rule as getLocalMediaInfo: an index at or past the length, or an empty
            // slot, gives null, and a negative index throws.
            return i < nano.remoteMediaInfo.length
                    ? nano.remoteMediaInfo[i] != null ? new WebCall_MediaInfo(nano.remoteMediaInfo[i]) : null
                    : null;
        }

        public int getRemoteMediaInfoCount() {
            // Counts null slots too; equals remoteMediaInfo.length.
            return Arrays.asList(nano.remoteMediaInfo).size();
        }

        /**
         * Information about the remote media
         */
        public List<WebCall_MediaInfo> getRemoteMediaInfoList() {
            List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
            // As in getLocalMediaInfoList, the header reads the field's array before the loop
            // variable takes the name nano.
            for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.remoteMediaInfo) {
                ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
            }
            return ret;
        }

        public WebCall_ConversationStatistics getStatistics() {
            // Null when the message has no statistics. Otherwise each call returns a new wrapper
            // over the same statistics message.
            return nano.statistics != null ? new WebCall_ConversationStatistics(nano.statistics) : null;
        }
    }

    /**
     * Conversation states, end reasons, conversation types and transfer progress types each take
     * their own hundred (1000s, 1100s, 1200s, 1300s) in steps of 10. A value from one group
     * therefore never equals a value in another.
     */
    int WebCall_ConversationState_None = 0;
    int WebCall_ConversationState_LocalOriginated = 1000;
    int WebCall_ConversationState_RemoteOriginated = 1010;
    int WebCall_ConversationState_RemoteRinging = 1020;
    int WebCall_ConversationState_LocalRinging = 1030;
    int WebCall_ConversationState_Connected = 1040;
    int WebCall_ConversationState_Early = 1050;
    int WebCall_ConversationState_Ended = 1060;
    int WebCall_ConversationEndReason_Unknown = 1100;
    int WebCall_ConversationEndReason_UserTerminatedLocally = 1110;
    int WebCall_ConversationEndReason_UserTerminatedRemotely = 1120;
    int WebCall_ConversationEndReason_ServerError = 1130;
    int WebCall_ConversationEndReason_ServerRejected = 1140;
    int WebCall_ConversationType_Incoming = 1200;
    int WebCall_ConversationType_Outgoing = 1210;
    int WebCall_ConversationType_IncomingJoinRequest = 1220;
    int WebCall_ConversationType_IncomingTransferRequest = 1230;

    /**
     * Read-only view of per-channel audio and video statistics. It wraps the given message without
     * copying it.
     */
    public static class WebCall_ConversationStatistics {

        private com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics nano;

        public WebCall_ConversationStatistics(
                com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics nano) {
            this.nano = nano;
        }

        public AudioStatistics getAudioChannels(int i) {
            // An index at or past audioChannels.length, or a null slot, gives null. A negative
            // index throws ArrayIndexOutOfBoundsException.
            return i < nano.audioChannels.length
                    ? nano.audioChannels[i] != null ? new AudioStatistics(nano.audioChannels[i]) : null
                    : null;
        }

        public int getAudioChannelsCount() {
            // Includes null slots; equals audioChannels.length.
            return Arrays.asList(nano.audioChannels).size();
        }

        public List<AudioStatistics> getAudioChannelsList() {
            List<AudioStatistics> ret = new ArrayList<AudioStatistics>();
            // The header reads the field's array. Inside the body, nano is the element.
            for (com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics nano : nano.audioChannels) {
                // Nulls are kept in place so positions line up with getAudioChannels(i).
                ret.add(nano != null ? new AudioStatistics(nano) : null);
            }
            return ret;
        }

        public VideoStatistics getVideoChannels(int i) {
            // Same bounds rule as getAudioChannels.
            return i < nano.videoChannels.length
                    ? nano.videoChannels[i] != null ? new VideoStatistics(nano.videoChannels[i]) : null
                    : null;
        }

        public int getVideoChannelsCount() {
            // Includes null slots; equals videoChannels.length.
            return Arrays.asList(nano.videoChannels).size();
        }

        public List<VideoStatistics> getVideoChannelsList() {
            List<VideoStatistics> ret = new ArrayList<VideoStatistics>();
            // The header reads the field's array. Inside the body, nano is the element.
            for (com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics nano : nano.videoChannels) {
                ret.add(nano != null ? new VideoStatistics(nano) : null);
            }
            return ret;
        }

        /**
         * Audio channel counters. Each getter returns the int held in the message as is, with no
         * unit conversion or scaling.
         */
        public static class AudioStatistics {
            private com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics nano;

            public AudioStatistics(
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics nano) {
                this.nano = nano;
            }

            /**
             * The average jitter in milliseconds.
             *
             * @return The average jitter
             */
            public int getAverageJitterMs() {
                return nano.averageJitterMs;
            }

            /**
             * The number of bytes received.
             *
             * @return The number of bytes received
             */
            public int getBytesReceived() {
                return nano.bytesReceived;
            }

            /**
             * The number of bytes sent.
             *
             * @return The number of bytes sent
             */
            public int getBytesSent() {
                return nano.bytesSent;
            }

            public WebCall_AudioCodec getCodec() {
                // Null when the channel has no codec set. Otherwise each call returns a new
                // wrapper over the same codec message.
                return nano.codec != null ? new WebCall_AudioCodec(nano.codec) : null;
            }

            /**
             * The cumulative number of lost packets.
             *
             * @return The cumulative number of lost packets
             */
            public int getCumulativeLost() {
                return nano.cumulativeLost;
            }

            /**
             * The number of discarded packets.
             *
             * @return The number of discarded packets
             */
            public int getDiscardedPackets() {
                return nano.discardedPackets;
            }

            /**
             * The highest extended sequence number received.
             *
             * @return The highest extended sequence number received.
             */
            public int getExtendedMax() {
                return nano.extendedMax;
            }

            /**
             * The fraction of packets lost.
             *
             * @return The fraction of packets lost
             */
            public int getFractionLost() {
                return nano.fractionLost;
            }

            /**
             * The number of jitter samples.
             *
             * @return The number of samples
             */
            public int getJitterSamples() {
                return nano.jitterSamples;
            }

            /**
             * The maximum jitter in milliseconds.
             *
             * @return The maximum jitter
             */
            public int getMaxJitterMs() {
                return nano.maxJitterMs;
            }

            /**
             * The number of packets received.
             *
             * @return The number of packets received
             */
            public int getPacketsReceived() {
                return nano.packetsReceived;
            }

            /**
             * The number of packets sent.
             *
             * @return The number of packets sent
             */
            public int getPacketsSent() {
                return nano.packetsSent;
            }

            /**
             * The RTT (round trip time) in milliseconds.
             *
             * @return The RTT
             */
            public int getRttMs() {
                return nano.rttMs;
            }
        }

        /**
         * Video channel counters, split into inbound (in*) and outbound (out*) fields. Values are
         * returned exactly as held in the message.
         */
        public static class VideoStatistics {
            private com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics nano;

            public VideoStatistics(
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics nano) {
                this.nano = nano;
            }

            /**
             * The number of bytes received.
             * @return The number of bytes received
             */
            public int getBytesReceived() {
                return nano.bytesReceived;
            }

            /**
             * The number of bytes sent.
             * @return The number of bytes sent
             */
            public int getBytesSent() {
                return nano.bytesSent;
            }

            public WebCall_VideoCodec getCodec() {
                // Null when no codec is set. Otherwise each call returns a new wrapper over the
                // same codec message.
                return nano.codec != null ? new WebCall_VideoCodec(nano.codec) : null;
            }

            /**
             * The FEC bitrate sent.
             * @return The FEC bitrate
             */
            public int getFecBitrateSent() {
                return nano.fecBitrateSent;
            }

            /**
             * The cumulative number of lost inbound packets.
             * @return The cumulative number of lost inbound packets
             */
            public int getInCumulativeLost() {
                return nano.inCumulativeLost;
            }

            /**
             * The highest extended sequence number received.
             * @return The highest extended sequence number received.
             */
            public int getInExtendedMax() {
                return nano.inExtendedMax;
            }

            /**
             * The fraction of inbound packets lost.
             * @return The fraction of inbound packets lost
             */
            public int getInFractionLost() {
                return nano.inFractionLost;
            }

            /**
             * The inbound jitter.
             * @return The inbound jitter
             */
            public int getInJitter() {
                return nano.inJitter;
            }

            /**
             * The inbound RTT (round trip time).
             * @return The inbound RTT (round trip time).
             */
            public int getInRttMms() {
                return nano.inRttMms;
            }

            /**
             * The NACK bitrate sent.
             * @return The NACK bitrate.
             */
            public int getNackBitrateSent() {
                return nano.nackBitrateSent;
            }

            /**
             * The cumulative number of lost outbound packets.
             * @return The cumulative number of lost outbound packets
             */
            public int getOutCumulativeLost() {
                return nano.outCumulativeLost;
            }

            /**
             * The highest extended sequence number sent.
             *
             * @return The highest extended sequence number sent.
             */
            public int getOutExtendedMax() {
                return nano.outExtendedMax;
            }

            /**
             * The fraction of outbound packets lost.
             *
             * @return The fraction of outbound packets lost
             */
            public int getOutFractionLost() {
                return nano.outFractionLost;
            }

            /**
             * The outbound jitter.
             *
             * @return The outbound jitter
             */
            public int getOutJitter() {
                return nano.outJitter;
            }

            /**
             * The outbound RTT (round trip time).
             *
             * @return The outbound RTT (round trip time).
             */
            public int getOutRttMms() {
                return nano.outRttMms;
            }

            /**
             * The number of packets received.
             *
             * @return The packets received
             */
            public int getPacketsReceived() {
                return nano.packetsReceived;
            }

            /**
             * The number of packets sent.
             *
             * @return The packets sent
             */
            public int getPacketsSent() {
                return nano.packetsSent;
            }

            /**
             * Total bitrate sent
             *
             * @return Total bitrate sent
             */
            public int getTotalBitrateSent() {
                return nano.totalBitrateSent;
            }

            /**
             * Video bitrate sent
             *
             * @return Video bitrate sent
             */
            public int getVideoBitrateSent() {
                return nano.videoBitrateSent;
            }

        }
    }

    /**
     * Values for setMediaType. No constant is 0, so a 0 media type matches neither audio nor
     * video.
     */
    int WebCall_MediaType_Audio = 1;
    int WebCall_MediaType_Video = 2;

    /**
     * Wraps a media info message. The no-argument constructor builds a new message; the other
     * constructor shares the given one, so setters here change that message for every holder.
     */
    public static class WebCall_MediaInfo {
        private com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano;

        public WebCall_MediaInfo() {
            this.nano = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
        }

        public WebCall_MediaInfo(com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano) {
            this.nano = nano;
        }

        public WebCall_AudioCodec getAudioCodec() {
            // Null when no audio codec is set. Otherwise each call returns a new wrapper over the
            // same codec message.
            return nano.audioCodec != null ? new WebCall_AudioCodec(nano.audioCodec) : null;
        }

        /**
         * Indicates whether local media or remote media is sending or receiving or not sending
         * or receiving.
         *
         * @return The media direction.
         */
        public int getMediaDirection() {
            return nano.mediaDirection;
        }

        /**
         * The information required to configure encryption of the media
         */
        public WebCall_MediaEncryptionOptions getMediaEncryptionOptions() {
            // Null when no encryption options are present.
            return nano.mediaEncryptionOptions != null
                    ? new WebCall_MediaEncryptionOptions(nano.mediaEncryptionOptions)
                    : null;
        }

        public int getMediaType() {
            return nano.mediaType;
        }

        /**
         * Returns the live message, not a copy.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo getNano() {
            return nano;
        }

        public WebCall_VideoCodec getVideoCodec() {
            return nano.videoCodec != null ? new WebCall_VideoCodec(nano.videoCodec) : null;
        }

        /**
         * The audio codec for this conversation.
         *
         * @param codec The audio codec.
         * @return this
         */
        public WebCall_MediaInfo setAudioCodec(WebCall_AudioCodec codec) {
            // The codec's own message is stored by reference, so later setters on that codec
            // wrapper change this media info too. A null codec throws NullPointerException before
            // anything is written, so this method cannot clear the field.
            nano.audioCodec = codec.getNano();
            return this;
        }

        /**
         * Indicates whether local media or remote media is sending or receiving or not sending
         * or receiving.
         *
         * @param direction The media direction.
         * @return the builder object
         */
        public WebCall_MediaInfo setMediaDirection(int direction) {
            // Any int is stored. The expected values are the WebCall_MediaDirection_* constants.
            nano.mediaDirection = direction;
            return this;
        }

        /**
         * The information required to configure encryption of the media.
         *
         * @param options The information required to configure encryption of the media
         * @return the builder object
         */
        public WebCall_MediaInfo setMediaEncryptionOptions(WebCall_MediaEncryptionOptions options) {
            // Stored by reference, as in setAudioCodec. Null options throw NullPointerException
            // and leave the field unchanged.
            nano.mediaEncryptionOptions = options.getNano();
            return this;
        }


        public WebCall_MediaInfo setMediaType(int type) {
            // Expected values are WebCall_MediaType_Audio or WebCall_MediaType_Video. The value is
            // not checked.
            nano.mediaType = type;
            return this;
        }

        /**
         * The video codec for this conversation.
         *
         * @param codec The video codec.
         * @return the builder object.
         */
        public WebCall_MediaInfo setVideoCodec(WebCall_VideoCodec codec) {
            // Stored by reference, as in setAudioCodec. A null codec throws NullPointerException
            // and leaves the field unchanged.
            nano.videoCodec = codec.getNano();
            return this;
        }
    }

    /**
     * Direction values run from 0 to 4. None (0) and Inactive (4) are distinct values, so compare
     * against the constants rather than against 0.
     */
    int WebCall_MediaDirection_None = 0;
    // send & receive
    int WebCall_MediaDirection_SendReceive = 1;
    // send RTP stream only
    int WebCall_MediaDirection_SendOnly = 2;
    // receive RTP stream only
    int WebCall_MediaDirection_ReceiveOnly = 3;
    // neither send nor receive RTP stream
    int WebCall_MediaDirection_Inactive = 4;

    /**
     * Video codec builder and view. All setters change the same message that getNano returns.
     */
    public static class WebCall_VideoCodec {

        private com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec nano;

        public WebCall_VideoCodec() {
            this.nano = new com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec();
        }

        public WebCall_VideoCodec(com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec nano) {
            this.nano = nano;
        }

        /**
         * The height
         */
        public int getHeight() {
            return nano.height;
        }

        /**
         * The max bitrate
         */
        public int getMaxBitrate() {
            return nano.maxBitrate;
        }

        /**
         * The max framerate
         */
        public int getMaxFramerate() {
            return nano.maxFramerate;
        }

        /**
         * The min bitrate
         */
        public int getMinBitrate() {
            return nano.minBitrate;
        }

        /**
         * The payload name
         */
        public String getPlname() {
            return nano.plname;
        }

        /**
         * The payload type
         */
        public int getPltype() {
            return nano.pltype;
        }

        /**
         * The start bitrate
         */
        public int getStartBitrate() {
            return nano.startBitrate;
        }

        /**
         * The width
         */
        public int getWidth() {
            return nano.width;
        }

        /**
         * Returns the live message, not a copy. A media info that received it through
         * setVideoCodec shares it.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec getNano() {
            return nano;
        }

        /**
         * The maximum height that will be used.
         *
         * @param height The maximum height.
         * @return this
         */
        public WebCall_VideoCodec setHeight(int height) {
            nano.height = height;
            return this;
        }

        /**
         * The maximum bitrate that will be used.
         *
         * @param bitrate The max bitrate.
         * @return this
         */
        public WebCall_VideoCodec setMaxBitrate(int bitrate) {
            // No range or ordering check is made between the min, start and max bitrates, or on
            // width and height. Each value is stored as given.
            nano.maxBitrate = bitrate;
            return this;
        }

        /**
         * The maximum framerate that will be used.
         *
         * @param framerate the maximum framerate.
         * @return this
         */
        public WebCall_VideoCodec setMaxFramerate(int framerate) {
            nano.maxFramerate = framerate;
            return this;
        }

        /**
         * The minimum bitrate that will be used.
         *
         * @param bitrate The minimum bitrate.
         * @return this
         */
        public WebCall_VideoCodec setMinBitrate(int bitrate) {
            nano.minBitrate = bitrate;
            return this;
        }

        /**
         * The name of the video codec.
         *
         * @param plname The name of the video codec.
         * @return this
         */
        public WebCall_VideoCodec setPlname(String plname) {
            nano.plname = plname;
            return this;
        }

        /**
         * The payload type of the video codec.
         *
         * @param pltype The payload type of the video codec.
         * @return this
         */
        public WebCall_VideoCodec setPltype(int pltype) {
            nano.pltype = pltype;
            return this;
        }

        /**
         * The starting bitrate that will be used.
         *
         * @param bitrate The starting bitrate.
         * @return this
         */
        public WebCall_VideoCodec setStartBitrate(int bitrate) {
            nano.startBitrate = bitrate;
            return this;
        }

        /**
         * The maximum width that will be used.
         *
         * @param width The maximum width.
         * @return this
         */
        public WebCall_VideoCodec setWidth(int width) {
            nano.width = width;
            return this;
        }
    }

    /**
     * Audio codec builder and view over one shared message. Setters store values unchecked and
     * return this.
     */
    public static class WebCall_AudioCodec {

        private com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec nano;

        public WebCall_AudioCodec() {
            this.nano = new com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec();
        }

        public WebCall_AudioCodec(com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec nano) {
            this.nano = nano;
        }

        public int getChannels() {
            return nano.channels;
        }

        /**
         * Returns the live message, not a copy. A media info that received it through
         * setAudioCodec shares it.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec getNano() {
            return nano;
        }

        public int getPacsize() {
            return nano.pacsize;
        }

        public int getPlfreq() {
            return nano.plfreq;
        }

        public String getPlname() {
            return nano.plname;
        }

        public int getPltype() {
            return nano.pltype;
        }

        public int getRate() {
            return nano.rate;
        }

        public WebCall_AudioCodec setChannels(int channels) {
            nano.channels = channels;
            return this;
        }

        public WebCall_AudioCodec setPacsize(int pacsize) {
            nano.pacsize = pacsize;
            return this;
        }

        /**
         * The parameter name differs from the field; this sets plfreq.
         */
        public WebCall_AudioCodec setPlfreq(int frequency) {
            nano.plfreq = frequency;
            return this;
        }

        public WebCall_AudioCodec setPlname(String plname) {
            nano.plname = plname;
            return this;
        }

        public WebCall_AudioCodec setPltype(int type) {
            nano.pltype = type;
            return this;
        }

        public WebCall_AudioCodec setRate(int rate) {
            nano.rate = rate;
            return this;
        }
    }

    /**
     * Encryption options over one shared message. The no-argument constructor creates it; the
     * other constructor shares the given one.
     */
    public static class WebCall_MediaEncryptionOptions {
        private com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions nano;

        public WebCall_MediaEncryptionOptions() {
            nano = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions();
        }

        public WebCall_MediaEncryptionOptions(
                com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions nano) {
            this.nano = nano;
        }

        /**
         * The media encryption mode that will be used for the conversation.
         *
         * @return The mode
         */
        public int getMediaEncryptionMode() {
            return nano.mediaEncryptionMode;
        }

        public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions getNano() {
            return nano;
        }

        /**
         *
         * The mode to use when encrypting the conversation. Use the WebCall_MediaEncryptionOptions_* constants.
         *
         * @param mode The mode to use when encrypting the conversation.
         * @return this
         */
        public WebCall_MediaEncryptionOptions setMediaEncryptionMode(int mode) {
            // Stored unchecked. Use the WebCall_MediaEncryptionOptions_* constants.
            nano.mediaEncryptionMode = mode;
            return this;
        }
    }

    /**
     * The values are 1, 2 and 4, with no 0 and no 3. Match against the constants rather than
     * assuming a contiguous range.
     */
    int WebCall_MediaEncryptionOptions_Unencrypted = 1;
    int WebCall_MediaEncryptionOptions_SRTP_SDES_Encrypted = 2;
    int WebCall_MediaEncryptionOptions_SRTP_DTLS_Encrypted = 4;

    /**
     * Hold mode and DTMF mode values start at 1 in small ranges. They overlap each other and the
     * media type values, so a bare number only has meaning next to the field it came from.
     */
    int WebCall_HoldMode_RFC3264 = 1;
    int WebCall_HoldMode_RFC2543 = 2;


    int WebCall_DtmfMode_RFC2833 = 1;
    int WebCall_DtmfMode_InBand = 2;
    int WebCall_DtmfMode_SIP_INFO = 3;
    int WebCall_TransferProgressEventType_Trying = 1300;
    int WebCall_TransferProgressEventType_Ringing = 1310;
    int WebCall_TransferProgressEventType_Connected = 1320;
    int WebCall_TransferProgressEventType_Redirected = 1330;
    int WebCall_TransferProgressEventType_Failed = 1340;

    /**
     * Read-only wrappers for event messages. Each keeps the message it was built from rather than
     * a copy.
     */
    public static class WebCallEvents {

        public static class TransferProgressEvent {

            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferProgressEvent nano;

            public TransferProgressEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferProgressEvent nano) {
                this.nano = nano;
            }

            /**
             * Compare against the WebCall_TransferProgressEventType_* values, which sit in the
             * 1300s.
             */
            public int getProgressEventType() {
                return nano.progressEventType;
            }

            /**
             * The raw SIP response code held in the message. It is not mapped to any constant
             * here.
             */
            public int getSipResponseCode() {
                return nano.sipResponseCode;
            }
        }

        public static class TransferRequestEvent {

            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferRequestEvent nano;

            public TransferRequestEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferRequestEvent nano) {
                this.nano = nano;
            }

            public String getTransferTargetAddress() {
                return nano.transferTargetAddress;
            }

            public int getTransferTargetConversation() {
                return nano.transferTargetConversation;
            }

            public String getTransferTargetDisplayName() {
                return nano.transferTargetDisplayName;
            }
        }

        public static class TargetChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TargetChangeRequestEvent nano;

            public TargetChangeRequestEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TargetChangeRequestEvent nano) {
                this.nano = nano;
            }

            /**
             * @return The target address of the target change request.
             */
            public String getTargetAddress() {
                return nano.targetAddress;
            }
        }

        public static class RedirectRequestEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.RedirectRequestEvent nano;

            public RedirectRequestEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.RedirectRequestEvent nano) {
                this.nano = nano;
            }

            /**
             * @return The target address of the redirect request.
             */
            public String getTargetAddress() {
                return nano.targetAddress;
            }
        }

        public static class ConversationStateChangedEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangedEvent nano;

            public ConversationStateChangedEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangedEvent nano) {
                this.nano = nano;
            }

            /**
             * The type of WebCall_ConversationState.
             *
             * @return The conversation state.
             */
            public int getConversationState() {
                return nano.conversationState;
            }
        }

        public static class ConversationStateChangeRequestEvent {
            public ConversationStateChangeRequestEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangeRequestEvent nano) {}
        }

        public static class ConversationStatisticsUpdatedEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStatisticsUpdatedEvent nano;

            public ConversationStatisticsUpdatedEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStatisticsUpdatedEvent nano) {
                this.nano = nano;
            }

            public WebCall_ConversationStatistics getConversationStatistics() {
                // Null when the event carries no statistics. Otherwise each call returns a new
                // wrapper over the same message.
                return nano.conversationStatistics != null
                        ? new WebCall_ConversationStatistics(nano.conversationStatistics)
                        : null;
            }
        }

        /**
         * Carries the initial state, type, remote party and media of a new conversation. Media
         * accessors follow the same index, count and list rules as WebCallState.
         */
        public static class NewConversationEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.NewConversationEvent nano;

            public NewConversationEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.NewConversationEvent nano) {
                this.nano = nano;
            }

            /**
             * The type of WebCall_ConversationState.
             *
             * @return The conversation state.
             */
            public int getConversationState() {
                return nano.conversationState;
            }

            /**
             * The type of WebCall_ConversationType.
             *
             * @return The conversation type.
             */
            public int getConversationType() {
                return nano.conversationType;
            }

            public WebCall_MediaInfo getLocalMediaInfo(int i) {
                // An index at or past the array length, or a null slot, gives null. A negative
                // index throws.
                return i < nano.localMediaInfo.length
                        ? nano.localMediaInfo[i] != null ? new WebCall_MediaInfo(nano.localMediaInfo[i]) : null
                        : null;
            }

            public int getLocalMediaInfoCount() {
                // Includes null slots; equals localMediaInfo.length.
                return Arrays.asList(nano.localMediaInfo).size();
            }

            /**
             * Information about the local media
             */
            public List<WebCall_MediaInfo> getLocalMediaInfoList() {
                List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
                // The header reads the event's array. Inside the body, nano names the element.
                for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.localMediaInfo) {
                    ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
                }
                return ret;
            }

            /**
             * The remote address of this conversation.
             *
             * @return The remote address
             */
            public String getRemoteAddress() {
                return nano.remoteAddress;
            }

            /**
             * The display name of the remote user.
             *
             * @return The display name.
             */
            public String getRemoteDisplayName() {
                return nano.remoteDisplayName;
            }

            public WebCall_MediaInfo getRemoteMediaInfo(int i) {
                // Same bounds rule as getLocalMediaInfo.
                return i < nano.remoteMediaInfo.length
                        ? nano.remoteMediaInfo[i] != null ? new WebCall_MediaInfo(nano.remoteMediaInfo[i]) : null
                        : null;
            }

            public int getRemoteMediaInfoCount() {
                // Includes null slots; equals remoteMediaInfo.length.
                return Arrays.asList(nano.remoteMediaInfo).size();
            }

            /**
             * Information about the remote media
             */
            public List<WebCall_MediaInfo> getRemoteMediaInfoList() {
                List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
                // The header reads the event's array. Inside the body, nano names the element.
                for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.remoteMediaInfo) {
                    ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
                }
                return ret;
            }
        }

        /**
         * Hold and media changes for a conversation. Index, count and list rules match
         * WebCallState.
         */
        public static class ConversationMediaChangedEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangedEvent nano;

            public ConversationMediaChangedEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangedEvent nano) {
                this.nano = nano;
            }

            /**
             * The local hold status.
             *
             * @return The local hold status.
             */
            public boolean getLocalHold() {
                return nano.localHold;
            }

            public WebCall_MediaInfo getLocalMediaInfo(int i) {
                // An index at or beyond the length, or a null slot, returns null. A negative index
                // throws.
                return i < nano.localMediaInfo.length
                        ? nano.localMediaInfo[i] != null ? new WebCall_MediaInfo(nano.localMediaInfo[i]) : null
                        : null;
            }

            public int getLocalMediaInfoCount() {
                return Arrays.asList(nano.localMediaInfo).size();
            }

            /**
             * Information about the local media
             */
            public List<WebCall_MediaInfo> getLocalMediaInfoList() {
                List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
                // The header reads the event's array. Inside the body, nano names the element.
                for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.localMediaInfo) {
                    ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
                }
                return ret;
            }

            /**
             * The remote hold status.
             *
             * @return The remote hold status.
             */
            public boolean getRemoteHold() {
                return nano.remoteHold;
            }

            public WebCall_MediaInfo getRemoteMediaInfo(int i) {
                // Same bounds rule as getLocalMediaInfo.
                return i < nano.remoteMediaInfo.length
                        ? nano.remoteMediaInfo[i] != null ? new WebCall_MediaInfo(nano.remoteMediaInfo[i]) : null
                        : null;
            }

            public int getRemoteMediaInfoCount() {
                return Arrays.asList(nano.remoteMediaInfo).size();
            }

            /**
             * Information about the remote media
             */
            public List<WebCall_MediaInfo> getRemoteMediaInfoList() {
                List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
                // The header reads the event's array. Inside the body, nano names the element.
                for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.remoteMediaInfo) {
                    ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
                }
                return ret;
            }
        }

        public static class ConversationMediaChangeRequestEvent {
            /**
             * This event carries only the remote side's media.
             */
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangeRequestEvent nano;

            public ConversationMediaChangeRequestEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangeRequestEvent nano) {
                this.nano = nano;
            }

            public WebCall_MediaInfo getRemoteMediaInfo(int i) {
                // An index at or past the length, or a null slot, gives null. A negative index
                // throws.
                return i < nano.remoteMediaInfo.length
                        ? nano.remoteMediaInfo[i] != null ? new WebCall_MediaInfo(nano.remoteMediaInfo[i]) : null
                        : null;
            }

            public int getRemoteMediaInfoCount() {
                return Arrays.asList(nano.remoteMediaInfo).size();
            }

            /**
             * @return Information about the remote media
             */
            public List<WebCall_MediaInfo> getRemoteMediaInfoList() {
                List<WebCall_MediaInfo> ret = new ArrayList<WebCall_MediaInfo>();
                // The header reads the event's array. Inside the body, nano names the element.
                for (com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo nano : nano.remoteMediaInfo) {
                    ret.add(nano != null ? new WebCall_MediaInfo(nano) : null);
                }
                return ret;
            }
        }

        /**
         * Besides the numeric state and end reason, this event carries the signalling strings and
         * SIP response code exactly as held in the message.
         */
        public static class ConversationEndedEvent {
            private com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationEndedEvent nano;

            public ConversationEndedEvent(
                    com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationEndedEvent nano) {
                this.nano = nano;
            }

            /**
             * The type of WebCall_ConversationState.
             *
             * @return The conversation state.
             */
            public int getConversationState() {
                return nano.conversationState;
            }

            /**
             * The type of WebCall_ConversationEndReason
             *
             * @return The conversation end reason.
             */
            public int getEndReason() {
                return nano.endReason;
            }

            /**
             * The string version of the SIP end event.
             *
             * @return The SIP end event
             */
            public String getSignallingEndEvent() {
                return nano.signallingEndEvent;
            }

            /**
             * The string version of the SIP reason for the end event.
             *
             * @return The SIP end reason
             */
            public String getSignallingEndReason() {
                return nano.signallingEndReason;
            }

            /**
             * @return The SIP response code of the end event
             */

            public int getSipResponseCode() {
                // Raw int from the message; it is not mapped to any constant here.
                return nano.sipResponseCode;
            }
        }
    }
}
