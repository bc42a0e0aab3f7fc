/*
 * Wraps the message classes of the nano Conversation package in fluent Java types that describe a
 * call's settings, media, statistics, jitter-buffer figures, state and events, and adds int codes
 * for their enumerated fields. Each wrapper with data holds one nano object. Its setters write
 * that object's public fields and return the wrapper so calls can chain, and its getters read the
 * fields back, with no range or code validation. Nested and repeated values are stored by
 * reference, so a wrapper, its getNano() result and any wrapper later built around the same object
 * all share one state. Repeated fields are plain arrays that each add or set rebuilds, and getters
 * create new wrapper objects on every call.
 */
package com.rendator.sdk.pb;

import java.util.Arrays;
import java.util.List;

/**
 * Serves only as a namespace. In an interface every nested class is implicitly public and static
 * and every field is implicitly public, static and final, so the types and constants below are
 * public even where the modifier is missing. No instance of Conversation itself is ever needed.
 */
public interface Conversation {
	
	/**
	 * Holds the encryption mode and the secure-media-required flag for one media stream. A
	 * MediaInfo attaches it through setMediaEncryptionOptions, which keeps a reference to the same
	 * inner object.
	 */
	static class MediaEncryptionOptions {
		/**
		 * The wrapped object that every accessor reads or writes directly. If a wrapper was built
		 * around null, every accessor throws NullPointerException on first use.
		 */
		private com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions nano;
		
		/**
		 * Starts from a freshly constructed nano object, so every field holds that class's default
		 * until a setter runs.
		 */
		public MediaEncryptionOptions() {
			nano = new com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions();
		}
		
		/**
		 * Wraps the given object without copying it, so writes through this wrapper also change
		 * the caller's object. A null argument is stored as is and fails only on first access.
		 */
		public MediaEncryptionOptions(com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions nano) {
			this.nano = nano;
		}
		
		/**
		 * Returns the live inner object, not a copy. Parent wrappers such as MediaInfo attach
		 * values this way, so later setter calls on this wrapper still show up in the parent.
		 */
		public com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions getNano() {
			return nano;
		}
		
		/**
		 * Accepts any int. Nothing checks it against the MediaEncryptionOptions_ constants at the
		 * end of this interface, for example MediaEncryptionOptions_SRTP_SDES_Encrypted = 2.
		 */
		public MediaEncryptionOptions setMediaEncryptionMode(int value) {
			nano.mediaEncryptionMode = value;
			return this;
		}
		
		public int getMediaEncryptionMode() {
			return nano.mediaEncryptionMode;
		}
		
		/**
		 * The flag and the mode are separate fields, and setting one never changes the other.
		 */
		public MediaEncryptionOptions setSecureMediaRequired(boolean value) {
			nano.secureMediaRequired = value;
			return this;
		}
		
		public boolean getSecureMediaRequired() {
			return nano.secureMediaRequired;
		}
	}
	
	/**
	 * Describes one audio codec through the fields channels, pacsize, plfreq, plname, pltype and
	 * rate. MediaInfo embeds it, and AudioStatistics embeds it as encoder and decoder, in each
	 * case by reference.
	 */
	static class AudioCodec {
		/**
		 * The same sharing rule as MediaEncryptionOptions applies: this object may also be held by
		 * a parent message, and changes here show up there.
		 */
		private com.rendator.sdk.pb.nano.Conversation.AudioCodec nano;
		
		public AudioCodec() {
			nano = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
		}
		
		/**
		 * MediaInfo.getAudioCodec and the AudioStatistics encoder and decoder getters use this
		 * constructor to view an embedded codec. Each such call builds a new wrapper over the same
		 * object.
		 */
		public AudioCodec(com.rendator.sdk.pb.nano.Conversation.AudioCodec nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.AudioCodec getNano() {
			return nano;
		}
		 
		public AudioCodec setChannels(int value) {
			nano.channels = value;
			return this;
		}
		
		public int getChannels() {
			return nano.channels;
		}
		
		public AudioCodec setPacsize(int value) {
			nano.pacsize = value;
			return this;
		}
		
		public int getPacsize() {
			return nano.pacsize;
		}
		
		public AudioCodec setPlfreq(int value) {
			nano.plfreq = value;
			return this;
		}
		
		public int getPlfreq() {
			return nano.plfreq;
		}
		
		/**
		 * A null name is stored as null. No String setter in this class substitutes an empty
		 * string, unlike AudioStatistics.setIntervalCallQualityReport further down.
		 */
		public AudioCodec setPlname(String value) {
			nano.plname = value;
			return this;
		}
		
		public String getPlname() {
			return nano.plname;
		}
		
		/**
		 * pltype and plname are independent fields, and nothing keeps a type number consistent
		 * with a name.
		 */
		public AudioCodec setPltype(int value) {
			nano.pltype = value;
			return this;
		}
		
		public int getPltype() {
			return nano.pltype;
		}
		
		/**
		 * The value is stored exactly as passed. No unit conversion takes place, so the caller and
		 * the reader must agree on the unit.
		 */
		public AudioCodec setRate(int value) {
			nano.rate = value;
			return this;
		}
		
		public int getRate() {
			return nano.rate;
		}
	}	
	
	/**
	 * Describes one video codec: payload name and type, frame width and height, a frame-rate cap,
	 * three bitrate figures and the hadwareAccelerated flag. MediaInfo embeds it, and
	 * VideoStatistics embeds it as encoder and decoder.
	 */
	static class VideoCodec {
		private com.rendator.sdk.pb.nano.Conversation.VideoCodec nano;
		
		public VideoCodec() {
			nano = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
		}
		
		public VideoCodec(com.rendator.sdk.pb.nano.Conversation.VideoCodec nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.VideoCodec getNano() {
			return nano;
		}
		
		/**
		 * The accessor names keep the spelling hadwareAccelerated because they write the nano
		 * field of that exact name.
		 */
		public VideoCodec setHadwareAccelerated(boolean value) {
			nano.hadwareAccelerated = value;
			return this;
		}
		
		public boolean getHadwareAccelerated() {
			return nano.hadwareAccelerated;
		}
		
		/**
		 * Width and height are separate ints with no check for zero or negative sizes. A codec set
		 * to 1280 by 0 is stored as written.
		 */
		public VideoCodec setHeight(int value) {
			nano.height = value;
			return this;
		}
		
		public int getHeight() {
			return nano.height;
		}
		
		public VideoCodec setMaxBitrate(int value) {
			nano.maxBitrate = value;
			return this;
		}
		
		public int getMaxBitrate() {
			return nano.maxBitrate;
		}
		
		public VideoCodec setMaxFramerate(int value) {
			nano.maxFramerate = value;
			return this;
		}
		
		public int getMaxFramerate() {
			return nano.maxFramerate;
		}
		
		/**
		 * minBitrate, startBitrate and maxBitrate are independent fields. Nothing keeps min <=
		 * start <= max, so a codec built with min 500, start 300 and max 200 is stored as given.
		 */
		public VideoCodec setMinBitrate(int value) {
			nano.minBitrate = value;
			return this;
		}
		
		public int getMinBitrate() {
			return nano.minBitrate;
		}
		
		public VideoCodec setPlname(String value) {
			nano.plname = value;
			return this;
		}
		
		public String getPlname() {
			return nano.plname;
		}
		
		/**
		 * The payload type is a plain int with no range check, and it is not tied to the name set
		 * through setPlname.
		 */
		public VideoCodec setPltype(int value) {
			nano.pltype = value;
			return this;
		}
		
		public int getPltype() {
			return nano.pltype;
		}
		
		public VideoCodec setStartBitrate(int value) {
			nano.startBitrate = value;
			return this;
		}
		
		public int getStartBitrate() {
			return nano.startBitrate;
		}
		
		public VideoCodec setWidth(int value) {
			nano.width = value;
			return this;
		}
		
		public int getWidth() {
			return nano.width;
		}
	}	
	
	/**
	 * Describes one media stream: its id, type code, direction code, conference mix contribution,
	 * and at most one audio codec, one video codec and one encryption option set.
	 * SipConversationState and several events keep arrays of these in their local and remote media
	 * lists.
	 */
	static class MediaInfo {
		private com.rendator.sdk.pb.nano.Conversation.MediaInfo nano;
		
		public MediaInfo() {
			nano = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
		}
		
		public MediaInfo(com.rendator.sdk.pb.nano.Conversation.MediaInfo nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.MediaInfo getNano() {
			return nano;
		}
		 
		/**
		 * The stream id is only stored. The media list methods look entries up by array position,
		 * never by this id.
		 */
		public MediaInfo setMediaStreamId(int value) {
			nano.mediaStreamId = value;
			return this;
		}
		
		public int getMediaStreamId() {
			return nano.mediaStreamId;
		}
		
		/**
		 * Stored as a raw int with no range or unit applied.
		 */
		public MediaInfo setConferenceMixContribution(int value) {
			nano.conferenceMixContribution = value;
			return this;
		}
		
		public int getConferenceMixContribution() {
			return nano.conferenceMixContribution;
		}
		
		/**
		 * Expects a MediaType_ code (Audio = 1, Video = 2) but accepts any int. The type is not
		 * checked against which codec field is set, so a stream marked as video can still carry an
		 * audioCodec.
		 */
		public MediaInfo setMediaType(int value) {
			nano.mediaType = value;
			return this;
		}
		
		public int getMediaType() {
			return nano.mediaType;
		}
		
		/**
		 * Takes a MediaDirection_ code such as SendReceive = 1 or Inactive = 4. The value is
		 * unchecked, and None = 0 is a separate code from Inactive.
		 */
		public MediaInfo setMediaDirection(int value) {
			nano.mediaDirection = value;
			return this;
		}
		
		public int getMediaDirection() {
			return nano.mediaDirection;
		}
		
		/**
		 * Stores the argument's inner object, not a copy, so changing the AudioCodec wrapper
		 * afterwards also changes this MediaInfo. A null argument throws NullPointerException at
		 * value.getNano(), so this setter cannot clear the field.
		 */
		public MediaInfo setAudioCodec(AudioCodec value) {
			nano.audioCodec = value.getNano();
			return this;
		}
		
		/**
		 * Returns null when no codec is attached, and otherwise a new wrapper on each call. Two
		 * calls give distinct wrappers that share one codec, so compare their fields rather than
		 * the wrapper references.
		 */
		public AudioCodec getAudioCodec() {
			return nano.audioCodec == null ? null : new AudioCodec(nano.audioCodec);
		}
		
		/**
		 * Follows the same reference and null rules as setAudioCodec. Both codec fields can be set
		 * on one stream.
		 */
		public MediaInfo setVideoCodec(VideoCodec value) {
			nano.videoCodec = value.getNano();
			return this;
		}
		
		/**
		 * Returns null when no video codec is attached, and otherwise a fresh wrapper over the
		 * shared inner codec.
		 */
		public VideoCodec getVideoCodec() {
			return nano.videoCodec == null ? null : new VideoCodec(nano.videoCodec);
		}
		
		/**
		 * Attaches the options by reference, so later changes to the passed wrapper's mode or flag
		 * are visible here. A null argument throws NullPointerException.
		 */
		public MediaInfo setMediaEncryptionOptions(MediaEncryptionOptions value) {
			nano.mediaEncryptionOptions = value.getNano();
			return this;
		}
		
		/**
		 * Returns null if nothing is attached, so callers must check for null before reading the
		 * mode.
		 */
		public MediaEncryptionOptions getMediaEncryptionOptions() {
			return nano.mediaEncryptionOptions == null ? null : new MediaEncryptionOptions(nano.mediaEncryptionOptions);
		}
		

	}
	
	/**
	 * Collects per-conversation configuration: NAT traversal mode, server and server source, PRACK
	 * and hold modes, three include flags, the session name, RTP port bounds overall and per media
	 * type, and TURN credentials. Every field is stored exactly as given.
	 */
	static class ConversationSettings {
		private com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano;
		
		public ConversationSettings() {
			nano = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
		}
		
		public ConversationSettings(com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.ConversationSettings getNano() {
			return nano;
		}
		
		/**
		 * Takes a NatTraversalMode_ code: None = 0, Auto = 1, STUN = 2, TURN = 3, ICE = 4. Any
		 * other int is stored unchanged.
		 */
		public ConversationSettings setNatTraversalMode(int value) {
			nano.natTraversalMode = value;
			return this;
		}
		
		public int getNatTraversalMode() {
			return nano.natTraversalMode;
		}
		
		/**
		 * The server text is kept apart from natTraversalServerSource, and the setters do not make
		 * the two agree. A source of NatTraversalServerSource_None = 0 can coexist with a
		 * non-empty server string.
		 */
		public ConversationSettings setNatTraversalServer(String value) {
			nano.natTraversalServer = value;
			return this;
		}
		
		public String getNatTraversalServer() {
			return nano.natTraversalServer;
		}
		
		/**
		 * Takes a NatTraversalServerSource_ code: None = 0, SRV = 1, Custom = 2.
		 */
		public ConversationSettings setNatTraversalServerSource(int value) {
			nano.natTraversalServerSource = value;
			return this;
		}
		
		public int getNatTraversalServerSource() {
			return nano.natTraversalServerSource;
		}
		
		/**
		 * Takes a PrackMode_ code: Disabled = 0, Supported = 1, Required = 2, SupportUasAndUac =
		 * 3.
		 */
		public ConversationSettings setPrackMode(int value) {
			nano.prackMode = value;
			return this;
		}
		
		public int getPrackMode() {
			return nano.prackMode;
		}
		
		/**
		 * includePPreferredIdentity and includePAssertedIdentity are separate flags, and both may
		 * be true at once.
		 */
		public ConversationSettings setIncludePPreferredIdentity(boolean value) {
			nano.includePPreferredIdentity = value;
			return this;
		}
		
		public boolean getIncludePPreferredIdentity() {
			return nano.includePPreferredIdentity;
		}
		
		public ConversationSettings setIncludePAssertedIdentity(boolean value) {
			nano.includePAssertedIdentity = value;
			return this;
		}
		
		public boolean getIncludePAssertedIdentity() {
			return nano.includePAssertedIdentity;
		}
		
		public ConversationSettings setIncludeAttribsForStaticPLs(boolean value) {
			nano.includeAttribsForStaticPLs = value;
			return this;
		}
		
		public boolean getIncludeAttribsForStaticPLs() {
			return nano.includeAttribsForStaticPLs;
		}
		
		/**
		 * Takes HoldMode_RFC3264 = 1 or HoldMode_RFC2543 = 2. No HoldMode_ constant is 0, so an
		 * unset holdMode of 0 matches none of them.
		 */
		public ConversationSettings setHoldMode(int value) {
			nano.holdMode = value;
			return this;
		}
		
		public int getHoldMode() {
			return nano.holdMode;
		}
		
		/**
		 * The session name is stored as given, and null is accepted.
		 */
		public ConversationSettings setSessionName(String value) {
			nano.sessionName = value;
			return this;
		}
		
		public String getSessionName() {
			return nano.sessionName;
		}
		
		/**
		 * The RTP bounds are six independent ints: a general pair, an audio pair and a video pair.
		 * Nothing checks min <= max or the 0..65535 port range, so
		 * setMinRtpPort(20000).setMaxRtpPort(10000) is stored as written.
		 */
		public ConversationSettings setMinRtpPort(int value) {
			nano.minRtpPort = value;
			return this;
		}
		
		public int getMinRtpPort() {
			return nano.minRtpPort;
		}
		
		public ConversationSettings setMaxRtpPort(int value) {
			nano.maxRtpPort = value;
			return this;
		}
		
		public int getMaxRtpPort() {
			return nano.maxRtpPort;
		}
		
		/**
		 * These methods do not decide how the audio and video pairs relate to the general pair.
		 * Each getter returns only its own field.
		 */
		public ConversationSettings setMinRtpPortAudio(int value) {
			nano.minRtpPortAudio = value;
			return this;
		}
		
		public int getMinRtpPortAudio() {
			return nano.minRtpPortAudio;
		}
		
		public ConversationSettings setMaxRtpPortAudio(int value) {
			nano.maxRtpPortAudio = value;
			return this;
		}
		
		public int getMaxRtpPortAudio() {
			return nano.maxRtpPortAudio;
		}
		
		/**
		 * The video pair follows the same rules as the audio pair: raw ints, no ordering or range
		 * check.
		 */
		public ConversationSettings setMinRtpPortVideo(int value) {
			nano.minRtpPortVideo = value;
			return this;
		}
		
		public int getMinRtpPortVideo() {
			return nano.minRtpPortVideo;
		}
		
		public ConversationSettings setMaxRtpPortVideo(int value) {
			nano.maxRtpPortVideo = value;
			return this;
		}
		
		public int getMaxRtpPortVideo() {
			return nano.maxRtpPortVideo;
		}
		
		/**
		 * The TURN username and password are plain String fields that are written and returned
		 * unchanged.
		 */
		public ConversationSettings setTurnUsername(String value) {
			nano.turnUsername = value;
			return this;
		}
		
		public String getTurnUsername() {
			return nano.turnUsername;
		}
		
		public ConversationSettings setTurnPassword(String value) {
			nano.turnPassword = value;
			return this;
		}
		
		public String getTurnPassword() {
			return nano.turnPassword;
		}
	}	
	
	/**
	 * Groups per-channel statistics for one conversation in four arrays: local audio, local video,
	 * remote audio and remote video. The nested classes describe one channel each, plus the parts
	 * those channels embed: endpoint, data counters, stream statistics and the XR summary and VoIP
	 * metric blocks. The methods at the end add, read, count, list, replace and clear entries of
	 * the four arrays.
	 */
	static class ConversationStatistics {
		private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics nano;
		
		public ConversationStatistics() {
			nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics();
		}
		
		public ConversationStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics getNano() {
			return nano;
		}
		
		/**
		 * One local video channel: encoder and decoder codecs, an endpoint, discarded packets,
		 * counters, stream statistics and several bitrate figures.
		 */
		public static class VideoStatistics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics nano;
			
			public VideoStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics();
			}
			
			public VideoStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics getNano() {
				return nano;
			}
			
			/**
			 * Reports only whether a nano object is present. The no-argument constructor always
			 * creates one, so only a wrapper built around null returns false. It does not check
			 * whether any field has been set.
			 */
			public boolean isInitialized() {
				return nano == null ? false : true;
			}
			
			/**
			 * Stores the codec's inner object by reference. A null codec throws
			 * NullPointerException.
			 */
			public VideoStatistics setEncoder(VideoCodec value) {
				nano.encoder = value.getNano();
				return this;
			}
			
			public VideoCodec getEncoder() {
				return nano.encoder == null ? null : new VideoCodec(nano.encoder);
			}
			
			public VideoStatistics setDecoder(VideoCodec value) {
				nano.decoder = value.getNano();
				return this;
			}
			
			public VideoCodec getDecoder() {
				return nano.decoder == null ? null : new VideoCodec(nano.decoder);
			}
			
			/**
			 * IPEndpoint here resolves to the nested ConversationStatistics.IPEndpoint declared
			 * further down in this class.
			 */
			public VideoStatistics setEndpoint(IPEndpoint value) {
				nano.endpoint = value.getNano();
				return this;
			}
			
			public IPEndpoint getEndpoint() {
				return nano.endpoint == null ? null : new IPEndpoint(nano.endpoint);
			}
			
			public VideoStatistics setDiscardedPackets(int value) {
				nano.discardedPackets = value;
				return this;
			}
			
			public int getDiscardedPackets() {
				return nano.discardedPackets;
			}
			
			public VideoStatistics setFecBitrateSent(int value) {
				nano.fecBitrateSent = value;
				return this;
			}
			
			public int getFecBitrateSent() {
				return nano.fecBitrateSent;
			}
			
			public VideoStatistics setNackBitrateSent(int value) {
				nano.nackBitrateSent = value;
				return this;
			}
			
			public int getNackBitrateSent() {
				return nano.nackBitrateSent;
			}
			
			/**
			 * The counters are embedded by reference, so later setBytesSent calls on the same
			 * StreamDataCounters wrapper change what this channel reports.
			 */
			public VideoStatistics setStreamDataCounters(StreamDataCounters value) {
				nano.streamDataCounters = value.getNano();
				return this;
			}
			
			public StreamDataCounters getStreamDataCounters() {
				return nano.streamDataCounters == null ? null : new StreamDataCounters(nano.streamDataCounters);
			}
			
			public VideoStatistics setStreamStatistics(StreamStatistics value) {
				nano.streamStatistics = value.getNano();
				return this;
			}
			
			public StreamStatistics getStreamStatistics() {
				return nano.streamStatistics == null ? null : new StreamStatistics(nano.streamStatistics);
			}
			
			/**
			 * totalBitrateSent, videoBitrateSent, fecBitrateSent and nackBitrateSent are separate
			 * fields. The total is not derived from the parts here, so readers must not assume
			 * total = video + fec + nack.
			 */
			public VideoStatistics setTotalBitrateSent(int value) {
				nano.totalBitrateSent = value;
				return this;
			}
			
			public int getTotalBitrateSent() {
				return nano.totalBitrateSent;
			}
			
			public VideoStatistics setVideoBitrateSent(int value) {
				nano.videoBitrateSent = value;
				return this;
			}
			
			public int getVideoBitrateSent() {
				return nano.videoBitrateSent;
			}
			
			/**
			 * The target bitrate is stored independently of the sent bitrates and is not compared
			 * with them.
			 */
			public VideoStatistics setCurrentTargetBitrate(int value) {
				nano.currentTargetBitrate = value;
				return this;
			}
			
			public int getCurrentTargetBitrate() {
				return nano.currentTargetBitrate;
			}
		}	
		
		/**
		 * The remote side's view of a video channel, reduced to an endpoint and stream statistics.
		 */
		public static class RemoteVideoStatistics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics nano;
			
			public RemoteVideoStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics();
			}
			
			public RemoteVideoStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics getNano() {
				return nano;
			}
			
			/**
			 * Behaves like VideoStatistics.isInitialized: it returns false only for a wrapper
			 * around null.
			 */
			public boolean isInitialized() {
				return nano == null ? false : true;
			}
			
			public RemoteVideoStatistics setEndpoint(IPEndpoint value) {
				nano.endpoint = value.getNano();
				return this;
			}
			
			public IPEndpoint getEndpoint() {
				return nano.endpoint == null ? null : new IPEndpoint(nano.endpoint);
			}
			
			/**
			 * Stores the statistics by reference. A StreamStatistics wrapper passed to several
			 * channels makes them all share one object.
			 */
			public RemoteVideoStatistics setStreamStatistics(StreamStatistics value) {
				nano.streamStatistics = value.getNano();
				return this;
			}
			
			public StreamStatistics getStreamStatistics() {
				return nano.streamStatistics == null ? null : new StreamStatistics(nano.streamStatistics);
			}
		}	
		
		/**
		 * One local audio channel: codecs, endpoint, discarded packets, jitter in milliseconds, a
		 * text quality report, counters, stream statistics, a call start time and the two XR
		 * blocks.
		 */
		public static class AudioStatistics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics nano;
			
			public AudioStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics();
			}
			
			public AudioStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics getNano() {
				return nano;
			}
			
			public boolean isInitialized() {
				return nano == null ? false : true;
			}
			
			/**
			 * Encoder and decoder are two separate AudioCodec references. Passing the same wrapper
			 * to both makes them share one object, so a later change to it shows through both
			 * getters.
			 */
			public AudioStatistics setEncoder(AudioCodec value) {
				nano.encoder = value.getNano();
				return this;
			}
			
			public AudioCodec getEncoder() {
				return nano.encoder == null ? null : new AudioCodec(nano.encoder);
			}
			
			public AudioStatistics setDecoder(AudioCodec value) {
				nano.decoder = value.getNano();
				return this;
			}
			
			public AudioCodec getDecoder() {
				return nano.decoder == null ? null : new AudioCodec(nano.decoder);
			}
			
			public AudioStatistics setEndpoint(IPEndpoint value) {
				nano.endpoint = value.getNano();
				return this;
			}
			
			public IPEndpoint getEndpoint() {
				return nano.endpoint == null ? null : new IPEndpoint(nano.endpoint);
			}
			
			public AudioStatistics setDiscardedPackets(int value) {
				nano.discardedPackets = value;
				return this;
			}
			
			public int getDiscardedPackets() {
				return nano.discardedPackets;
			}
			
			/**
			 * averageJitterMs and maxJitterMs are set independently, and no average <= max check
			 * is made. The Ms suffix names the unit, and these methods perform no conversion.
			 */
			public AudioStatistics setAverageJitterMs(int value) {
				nano.averageJitterMs = value;
				return this;
			}
			
			public int getAverageJitterMs() {
				return nano.averageJitterMs;
			}
			
			public AudioStatistics setMaxJitterMs(int value) {
				nano.maxJitterMs = value;
				return this;
			}
			
			public int getMaxJitterMs() {
				return nano.maxJitterMs;
			}			
			
			/**
			 * Unlike the other String setters in this file, this one replaces a null report with
			 * an empty string. After it runs, getIntervalCallQualityReport returns non-null unless
			 * the field is later written through getNano(). A non-null value is stored as given.
			 */
			public AudioStatistics setIntervalCallQualityReport(String value) {
				if (value == null) {
					nano.intervalCallQualityReport = new String("");
				} else {
					nano.intervalCallQualityReport = value;
				}
				return this;
			}
			
			public String getIntervalCallQualityReport() {
				return nano.intervalCallQualityReport;
			}
			
			/**
			 * Counters are attached by reference, and a null argument throws NullPointerException.
			 */
			public AudioStatistics setStreamDataCounters(StreamDataCounters value) {
				nano.streamDataCounters = value.getNano();
				return this;
			}
			
			public StreamDataCounters getStreamDataCounters() {
				return nano.streamDataCounters == null ? null : new StreamDataCounters(nano.streamDataCounters);
			}
			
			public AudioStatistics setStreamStatistics(StreamStatistics value) {
				nano.streamStatistics = value.getNano();
				return this;
			}
			
			public StreamStatistics getStreamStatistics() {
				return nano.streamStatistics == null ? null : new StreamStatistics(nano.streamStatistics);
			}	
			
			/**
			 * Takes a long, unlike the int fields around it, so a full 64-bit value fits without
			 * being cut to 32 bits.
			 */
			public AudioStatistics setCallStartTimeNTP(long value) {
				nano.callStartTimeNTP = value;
				return this;
			}
			
			public long getCallStartTimeNTP() {
				return nano.callStartTimeNTP;
			}
			
			/**
			 * The XR blocks are attached by reference like the codecs. A null argument throws
			 * NullPointerException, so the block cannot be cleared through this setter.
			 */
			public AudioStatistics setXRstatisticsSummary(XRStatisticsSummary value) {
				nano.xRstatisticsSummary = value.getNano();
				return this;
			}
			
			/**
			 * Returns null when no summary is attached, and otherwise a new wrapper over the
			 * shared summary.
			 */
			public XRStatisticsSummary getXRstatisticsSummary() {
				return nano.xRstatisticsSummary == null ? null : new XRStatisticsSummary(nano.xRstatisticsSummary);
			}	
			
			public AudioStatistics setXRvoipMetrics(XRVoipMetrics value) {
				nano.xRvoipMetrics = value.getNano();
				return this;
			}
			
			public XRVoipMetrics getXRvoipMetrics() {
				return nano.xRvoipMetrics == null ? null : new XRVoipMetrics(nano.xRvoipMetrics);
			}
		}
		
		/**
		 * The remote side's view of an audio channel: endpoint, stream statistics, the two XR
		 * blocks and the sender and source SSRC values.
		 */
		public static class RemoteAudioStatistics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics nano;
			
			public RemoteAudioStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics();
			}
			
			public RemoteAudioStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics getNano() {
				return nano;
			}
			
			public boolean isInitialized() {
				return nano == null ? false : true;
			}
			
			public RemoteAudioStatistics setEndpoint(IPEndpoint value) {
				nano.endpoint = value.getNano();
				return this;
			}
			
			public IPEndpoint getEndpoint() {
				return nano.endpoint == null ? null : new IPEndpoint(nano.endpoint);
			}
			
			public RemoteAudioStatistics setStreamStatistics(StreamStatistics value) {
				nano.streamStatistics = value.getNano();
				return this;
			}
			
			public StreamStatistics getStreamStatistics() {
				return nano.streamStatistics == null ? null : new StreamStatistics(nano.streamStatistics);
			}
			
			/**
			 * The same XRStatisticsSummary wrapper may be attached to both a local and a remote
			 * channel. The two then share one object.
			 */
			public RemoteAudioStatistics setXRstatisticsSummary(XRStatisticsSummary value) {
				nano.xRstatisticsSummary = value.getNano();
				return this;
			}
			
			public XRStatisticsSummary getXRstatisticsSummary() {
				return nano.xRstatisticsSummary == null ? null : new XRStatisticsSummary(nano.xRstatisticsSummary);
			}	
			
			public RemoteAudioStatistics setXRvoipMetrics(XRVoipMetrics value) {
				nano.xRvoipMetrics = value.getNano();
				return this;
			}
			
			public XRVoipMetrics getXRvoipMetrics() {
				return nano.xRvoipMetrics == null ? null : new XRVoipMetrics(nano.xRvoipMetrics);
			}
			
			/**
			 * SSRC values are held in a signed int, so values at or above 2^31 read back negative.
			 * No getter here converts them the way StreamDataCounters does: (int) 0xFFFFFFFFL
			 * stored here returns -1, and Integer.toUnsignedLong recovers 4294967295.
			 */
			public RemoteAudioStatistics setSenderSSRC(int value) {
				nano.senderSSRC = value;
				return this;
			}
			
			public int getSenderSSRC() {
				return nano.senderSSRC;
			}
			
			/**
			 * sourceSSRC follows the same signed-int rule as senderSSRC, and the two fields are
			 * independent.
			 */
			public RemoteAudioStatistics setSourceSSRC(int value) {
				nano.sourceSSRC = value;
				return this;
			}
			
			public int getSourceSSRC() {
				return nano.sourceSSRC;
			}
		}
		
		/**
		 * An address string and a port, embedded by reference in each of the four channel types.
		 */
		public static class IPEndpoint {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint nano;
			
			public IPEndpoint() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint();
			}
			
			public IPEndpoint(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint getNano() {
				return nano;
			}
			
			/**
			 * The address is stored as text without parsing, so any string, including null, is
			 * accepted.
			 */
			public IPEndpoint setIpAddress(String value) {
				nano.ipAddress = value;
				return this;
			}
			
			public String getIpAddress() {
				return nano.ipAddress;
			}
			
			/**
			 * The port is a plain int with no 0..65535 range check.
			 */
			public IPEndpoint setPort(int value) {
				nano.port = value;
				return this;
			}
			
			public int getPort() {
				return nano.port;
			}
		
		}	
		
		/**
		 * Byte and packet counts sent and received. Setters take int, but getters return long so
		 * that the whole unsigned 32-bit range reads back as non-negative.
		 */
		public static class StreamDataCounters {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters nano;
			
			public StreamDataCounters() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters();
			}
			
			public StreamDataCounters(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters getNano() {
				return nano;
			}
			
			/**
			 * To store a count above Integer.MAX_VALUE, pass its low 32 bits as an int. For
			 * example, setBytesReceived((int) 3000000000L) stores -1294967296, and
			 * getBytesReceived returns 3000000000.
			 */
			public StreamDataCounters setBytesReceived(int value) {
				nano.bytesReceived = value;
				return this;
			}
			
			// The counters are stored as signed ints; the getters read them as unsigned 32-bit values.
			public long getBytesReceived() {				
				// Non-negative values widen unchanged. A negative int is widened to long and
				// masked to its low 32 bits, so -1 becomes 4294967295 and Integer.MIN_VALUE
				// becomes 2147483648. Counts of 2^32 or more cannot be represented and read back
				// reduced modulo 2^32.
				return nano.bytesReceived >= 0 ?
					nano.bytesReceived :
					(long) nano.bytesReceived & 0x00000000FFFFFFFFL;
			}
			
			public StreamDataCounters setBytesSent(int value) {
				nano.bytesSent = value;
				return this;
			}
			
			/**
			 * Uses the same conversion as getBytesReceived: a stored -2 reads back as 4294967294,
			 * and a stored 10 reads back as 10.
			 */
			public long getBytesSent() {
				return nano.bytesSent >= 0 ?
					nano.bytesSent :
					(long) nano.bytesSent & 0x00000000FFFFFFFFL;
			}
			
			public StreamDataCounters setPacketsReceived(int value) {
				nano.packetsReceived = value;
				return this;
			}
			
			/**
			 * The packet count goes through the same unsigned widening, so a value that passed
			 * Integer.MAX_VALUE and wrapped negative still reads back as the true count below
			 * 2^32.
			 */
			public long getPacketsReceived() {
				return nano.packetsReceived >= 0 ? 
					nano.packetsReceived : 
					(long) nano.packetsReceived & 0x00000000FFFFFFFFL;
			}
			
			public StreamDataCounters setPacketsSent(int value) {
				nano.packetsSent = value;
				return this;
			}
			
			/**
			 * Uses the same unsigned widening. Comparing two snapshots of this getter gives a
			 * correct difference only while the count stays below 2^32.
			 */
			public long getPacketsSent() {
				return nano.packetsSent >= 0 ?
					nano.packetsSent :
					(long) nano.packetsSent & 0x00000000FFFFFFFFL;
			}
			
		}	
		
		/**
		 * Per-stream loss, sequence, jitter and round-trip figures, embedded by reference in all
		 * four channel types.
		 */
		public static class StreamStatistics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics nano;
			
			public StreamStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics();
			}
			
			public StreamStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics getNano() {
				return nano;
			}
			
			/**
			 * These getters return the stored signed int with no unsigned conversion, unlike
			 * StreamDataCounters. A negative cumulativeLost therefore reads back negative.
			 */
			public StreamStatistics setCumulativeLost(int value) {
				nano.cumulativeLost = value;
				return this;
			}
			
			public int getCumulativeLost() {
				return nano.cumulativeLost;
			}
			
			/**
			 * extendedMax is a raw int and is not combined with any other field here.
			 */
			public StreamStatistics setExtendedMax(int value) {
				nano.extendedMax = value;
				return this;
			}
			
			public int getExtendedMax() {
				return nano.extendedMax;
			}
			
			/**
			 * fractionLost keeps the raw int passed in. No scaling or range check happens here, so
			 * its unit is whatever the producer used.
			 */
			public StreamStatistics setFractionLost(int value) {
				nano.fractionLost = value;
				return this;
			}
			
			public int getFractionLost() {
				return nano.fractionLost;
			}
			
			/**
			 * jitterSamples is a separate field from the millisecond jitter values in
			 * AudioStatistics, and no conversion links the two.
			 */
			public StreamStatistics setJitterSamples(int value) {
				nano.jitterSamples = value;
				return this;
			}
			
			public int getJitterSamples() {
				return nano.jitterSamples;
			}
			
			/**
			 * rttMs is returned as stored, with no conversion.
			 */
			public StreamStatistics setRttMs(int value) {
				nano.rttMs = value;
				return this;
			}
			
			public int getRttMs() {
				return nano.rttMs;
			}
		
		}	
		
		/**
		 * A summary block holding a sequence range, lost and duplicate counts, and min, mean, max
		 * and dev values for jitter and for TTL-or-HL. AudioStatistics and RemoteAudioStatistics
		 * embed it.
		 */
		public static class XRStatisticsSummary {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary nano;
			
			public XRStatisticsSummary() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary();
			}
			
			public XRStatisticsSummary(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary getNano() {
				return nano;
			}
			
			/**
			 * beginSeq and endSeq are independent ints. Nothing checks their order, and the lost
			 * and dup counts are not derived from them.
			 */
			public XRStatisticsSummary setBeginSeq(int value) {
				nano.beginSeq = value;
				return this;
			}
			
			public int getBeginSeq() {
				return nano.beginSeq;
			}
			
			public XRStatisticsSummary setDupPackets(int value) {
				nano.dupPackets = value;
				return this;
			}
			
			public int getDupPackets() {
				return nano.dupPackets;
			}
			
			public XRStatisticsSummary setEndSeq(int value) {
				nano.endSeq = value;
				return this;
			}
			
			public int getEndSeq() {
				return nano.endSeq;
			}
			
			public XRStatisticsSummary setLostPackets(int value) {
				nano.lostPackets = value;
				return this;
			}
			
			public int getLostPackets() {
				return nano.lostPackets;
			}
			
			public XRStatisticsSummary setDevJitter(int value) {
				nano.devJitter = value;
				return this;
			}
			
			public int getDevJitter() {
				return nano.devJitter;
			}
			
			/**
			 * devTtlOrHl and the other TtlOrHl fields are raw ints with no range applied.
			 */
			public XRStatisticsSummary setDevTtlOrHl(int value) {
				nano.devTtlOrHl = value;
				return this;
			}
			
			public int getDevTtlOrHl() {
				return nano.devTtlOrHl;
			}
			
			public XRStatisticsSummary setMaxJitter(int value) {
				nano.maxJitter = value;
				return this;
			}
			
			public int getMaxJitter() {
				return nano.maxJitter;
			}
			
			public XRStatisticsSummary setMaxTtlOrHl(int value) {
				nano.maxTtlOrHl = value;
				return this;
			}
			
			public int getMaxTtlOrHl() {
				return nano.maxTtlOrHl;
			}
			
			/**
			 * Each min, mean, max and dev value for jitter and for TTL-or-HL is set on its own. No
			 * ordering such as min <= mean <= max is enforced.
			 */
			public XRStatisticsSummary setMeanJitter(int value) {
				nano.meanJitter = value;
				return this;
			}
			
			public int getMeanJitter() {
				return nano.meanJitter;
			}
			
			public XRStatisticsSummary setMeanTtlOrHl(int value) {
				nano.meanTtlOrHl = value;
				return this;
			}
			
			public int getMeanTtlOrHl() {
				return nano.meanTtlOrHl;
			}
			
			public XRStatisticsSummary setMinJitter(int value) {
				nano.minJitter = value;
				return this;
			}
			
			public int getMinJitter() {
				return nano.minJitter;
			}
			
			public XRStatisticsSummary setMinTtlOrHl(int value) {
				nano.minTtlOrHl = value;
				return this;
			}
			
			public int getMinTtlOrHl() {
				return nano.minTtlOrHl;
			}
		}	
		
		/**
		 * A block of VoIP quality metrics: loss and discard rates, burst and gap density and
		 * duration, delays, signal and noise levels, RERL, gmin, R factors, MOS values, rx config
		 * and three jitter buffer values. All are raw ints.
		 */
		public static class XRVoipMetrics {
			private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics nano;
			
			public XRVoipMetrics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics();
			}
			
			public XRVoipMetrics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics getNano() {
				return nano;
			}
			
			/**
			 * Every value is stored and returned exactly as passed. This class has no scaling,
			 * range check or derived field, so getMOSLQ, for example, returns whatever int a
			 * producer stored.
			 */
			public XRVoipMetrics setLossRate(int value) {
				nano.lossRate = value;
				return this;
			}
			
			public int getLossRate() {
				return nano.lossRate;
			}
			
			public XRVoipMetrics setDiscardRate(int value) {
				nano.discardRate = value;
				return this;
			}
			
			public int getDiscardRate() {
				return nano.discardRate;
			}
			
			public XRVoipMetrics setBurstDensity(int value) {
				nano.burstDensity = value;
				return this;
			}
			
			public int getBurstDensity() {
				return nano.burstDensity;
			}
			
			public XRVoipMetrics setGapDensity(int value) {
				nano.gapDensity = value;
				return this;
			}
			
			public int getGapDensity() {
				return nano.gapDensity;
			}
			
			public XRVoipMetrics setBurstDuration(int value) {
				nano.burstDuration = value;
				return this;
			}
			
			public int getBurstDuration() {
				return nano.burstDuration;
			}
			
			public XRVoipMetrics setGapDuration(int value) {
				nano.gapDuration = value;
				return this;
			}
			
			public int getGapDuration() {
				return nano.gapDuration;
			}
			
			/**
			 * roundTripDelay here and rttMs in StreamStatistics are separate fields, and neither
			 * is filled from the other.
			 */
			public XRVoipMetrics setRoundTripDelay(int value) {
				nano.roundTripDelay = value;
				return this;
			}
			
			public int getRoundTripDelay() {
				return nano.roundTripDelay;
			}
			
			public XRVoipMetrics setEndSystemDelay(int value) {
				nano.endSystemDelay = value;
				return this;
			}
			
			public int getEndSystemDelay() {
				return nano.endSystemDelay;
			}
			
			/**
			 * Signal and noise levels are signed ints, so negative values are kept as given.
			 */
			public XRVoipMetrics setSignalLevel(int value) {
				nano.signalLevel = value;
				return this;
			}
			
			public int getSignalLevel() {
				return nano.signalLevel;
			}
			
			public XRVoipMetrics setNoiseLevel(int value) {
				nano.noiseLevel = value;
				return this;
			}
			
			public int getNoiseLevel() {
				return nano.noiseLevel;
			}
			
			/**
			 * Field names such as rERL, mOSLQ and jBabsMax follow the nano class's spelling, and
			 * the accessors must write those exact fields.
			 */
			public XRVoipMetrics setRERL(int value) {
				nano.rERL = value;
				return this;
			}
			
			public int getRERL() {
				return nano.rERL;
			}
			
			public XRVoipMetrics setGmin(int value) {
				nano.gmin = value;
				return this;
			}
			
			public int getGmin() {
				return nano.gmin;
			}
			
			/**
			 * rfactor and extRfactor are separate fields, and neither is computed from the loss or
			 * delay values in this class.
			 */
			public XRVoipMetrics setRfactor(int value) {
				nano.rfactor = value;
				return this;
			}
			
			public int getRfactor() {
				return nano.rfactor;
			}
			
			public XRVoipMetrics setExtRfactor(int value) {
				nano.extRfactor = value;
				return this;
			}
			
			public int getExtRfactor() {
				return nano.extRfactor;
			}
			
			public XRVoipMetrics setMOSLQ(int value) {
				nano.mOSLQ = value;
				return this;
			}
			
			public int getMOSLQ() {
				return nano.mOSLQ;
			}

			public XRVoipMetrics setMOSCQ(int value) {
				nano.mOSCQ = value;
				return this;
			}
			
			public int getMOSCQ() {
				return nano.mOSCQ;
			}

			public XRVoipMetrics setRXconfig(int value) {
				nano.rXconfig = value;
				return this;
			}
			
			public int getRXconfig() {
				return nano.rXconfig;
			}

			/**
			 * jBnominal, jBmax and jBabsMax are unrelated fields here, and no ordering between
			 * them is kept.
			 */
			public XRVoipMetrics setJBnominal(int value) {
				nano.jBnominal = value;
				return this;
			}
			
			public int getJBnominal() {
				return nano.jBnominal;
			}

			public XRVoipMetrics setJBmax(int value) {
				nano.jBmax = value;
				return this;
			}
			
			public int getJBmax() {
				return nano.jBmax;
			}

			public XRVoipMetrics setJBabsMax(int value) {
				nano.jBabsMax = value;
				return this;
			}
			
			public int getJBabsMax() {
				return nano.jBabsMax;
			}
		}
		
		/**
		 * Appends by copying the current array into an ArrayList, adding the new inner object and
		 * converting back. Each call therefore allocates a new array one element longer and costs
		 * time proportional to the count. The stored element is the argument's own inner object,
		 * so later changes through that wrapper show up in this array.
		 */
		public ConversationStatistics addAudioChannels(AudioStatistics value) {
			// Throws before the array is touched, so a null argument leaves the stored channels
			// unchanged. The loop below needs nano.audioChannels to be a non-null array.
			if (value == null)
			    throw new java.lang.NullPointerException();
			// Copying element by element also works after clearAudioChannels. With a zero-length
			// array the loop runs zero times, and the result holds only the new channel.
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics item : nano.audioChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			// Writes a fresh array back instead of modifying the old one. A caller still holding
			// the previous array from getNano().audioChannels keeps seeing the old contents.
			nano.audioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Checks only the upper bound. On a two-element array, index 2 returns null, while index
		 * -1 reaches the array access and throws ArrayIndexOutOfBoundsException. A null slot also
		 * returns null, so null alone does not mean the index was out of range.
		 */
		public AudioStatistics getAudioChannels(int index) {
			return (index < nano.audioChannels.length && nano.audioChannels[index] != null) ?
				    new AudioStatistics(nano.audioChannels[index]) :
				    null;
		}
		
		/**
		 * Arrays.asList(...).size() equals the array length, null slots included. For example,
		 * after two adds and then clearAudioChannels it returns 0.
		 */
		public int getAudioChannelsCount() {
			return Arrays.asList(nano.audioChannels).size();
		}
		
		/**
		 * Returns a new ArrayList snapshot. Adding to or removing from it does not change the
		 * stored array, but each element wraps the live inner object, so its setters do. Null
		 * slots come back as null entries, keeping list indexes aligned with getAudioChannels(i).
		 */
		public List<AudioStatistics> getAudioChannelsList() {
			List<AudioStatistics> list = new java.util.ArrayList<AudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics item : nano.audioChannels) {
			    list.add((item == null) ? null : new AudioStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Replaces one existing slot. list.set throws IndexOutOfBoundsException unless 0 <= index
		 * < count, so this method cannot append; addAudioChannels does that. The array is rebuilt
		 * at the same length and reassigned.
		 */
		public ConversationStatistics setAudioChannels(int index, AudioStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics item : nano.audioChannels) {
			    list.add(item);
			}
			// The old element at index leaves the array. A wrapper obtained for it earlier still
			// points at the old inner object and no longer affects this statistics object.
			list.set(index, value.getNano());
			nano.audioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Stores a zero-length array rather than null, so later add, count and list calls keep
		 * working. Clearing and then adding in order rebuilds the channel list with known indexes.
		 */
		public ConversationStatistics clearAudioChannels() {
			nano.audioChannels = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[ 0 ];
			return this;
		}
		
		/**
		 * Uses the same copy, append and reassign scheme as addAudioChannels, on
		 * nano.videoChannels. A second add turns a one-element array into a new two-element array
		 * with the new channel at index 1.
		 */
		public ConversationStatistics addVideoChannels(VideoStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics item : nano.videoChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.videoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Checks only the upper bound, as in getAudioChannels. An index at or past the end and a
		 * null slot both return null, and a negative index throws.
		 */
		public VideoStatistics getVideoChannels(int index) {
			return (index < nano.videoChannels.length && nano.videoChannels[index] != null) ?
				    new VideoStatistics(nano.videoChannels[index]) :
				    null;
		}
		
		/**
		 * Counts null slots too and needs the array to be non-null.
		 */
		public int getVideoChannelsCount() {
			return Arrays.asList(nano.videoChannels).size();
		}
		
		/**
		 * A snapshot list whose elements are live wrappers. Adding to it does not add a channel,
		 * but setters on its elements change the stored ones.
		 */
		public List<VideoStatistics> getVideoChannelsList() {
			List<VideoStatistics> list = new java.util.ArrayList<VideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics item : nano.videoChannels) {
			    list.add((item == null) ? null : new VideoStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Overwrites an existing index only. With three video channels, index 3 throws
		 * IndexOutOfBoundsException, and the array stays as it was because the exception comes
		 * before the reassignment.
		 */
		public ConversationStatistics setVideoChannels(int index, VideoStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics item : nano.videoChannels) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.videoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Resets to an empty array, not null, so getVideoChannelsCount returns 0 afterwards.
		 */
		public ConversationStatistics clearVideoChannels() {
			nano.videoChannels = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[ 0 ];
			return this;
		}
		
		/**
		 * The remote audio list is a separate array from the local audio list. Adding here never
		 * changes getAudioChannelsCount.
		 */
		public ConversationStatistics addRemoteAudioChannels(RemoteAudioStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics item : nano.remoteAudioChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.remoteAudioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Returns null at or past the end and for null slots, and throws on a negative index.
		 */
		public RemoteAudioStatistics getRemoteAudioChannels(int index) {
			return (index < nano.remoteAudioChannels.length && nano.remoteAudioChannels[index] != null) ?
				    new RemoteAudioStatistics(nano.remoteAudioChannels[index]) :
				    null;
		}
		
		/**
		 * Returns the array length, matching the size of getRemoteAudioChannelsList.
		 */
		public int getRemoteAudioChannelsCount() {
			return Arrays.asList(nano.remoteAudioChannels).size();
		}
		
		/**
		 * Builds a fresh list each call, with one new wrapper per non-null slot.
		 */
		public List<RemoteAudioStatistics> getRemoteAudioChannelsList() {
			List<RemoteAudioStatistics> list = new java.util.ArrayList<RemoteAudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics item : nano.remoteAudioChannels) {
			    list.add((item == null) ? null : new RemoteAudioStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Replaces an existing slot only, and needs a non-null value and 0 <= index < count.
		 */
		public ConversationStatistics setRemoteAudioChannels(int index, RemoteAudioStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics item : nano.remoteAudioChannels) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.remoteAudioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Empties only the remote audio list; the other three arrays are untouched.
		 */
		public ConversationStatistics clearRemoteAudioChannels() {
			nano.remoteAudioChannels = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[ 0 ];
			return this;
		}
		
		/**
		 * Uses the same rebuild-on-add scheme as the other three lists. The new remote video
		 * channel always lands at the last index.
		 */
		public ConversationStatistics addRemoteVideoChannels(RemoteVideoStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics item : nano.remoteVideoChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.remoteVideoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[list.size()]);
			return this;
		}
		
		/**
		 * A remote video channel at an index has no link to the local video channel at the same
		 * index unless the producer kept them in the same order.
		 */
		public RemoteVideoStatistics getRemoteVideoChannels(int index) {
			return (index < nano.remoteVideoChannels.length && nano.remoteVideoChannels[index] != null) ?
				    new RemoteVideoStatistics(nano.remoteVideoChannels[index]) :
				    null;
		}
		
		/**
		 * Counts null slots too.
		 */
		public int getRemoteVideoChannelsCount() {
			return Arrays.asList(nano.remoteVideoChannels).size();
		}
		
		/**
		 * Returns a snapshot whose null slots stay null.
		 */
		public List<RemoteVideoStatistics> getRemoteVideoChannelsList() {
			List<RemoteVideoStatistics> list = new java.util.ArrayList<RemoteVideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics item : nano.remoteVideoChannels) {
			    list.add((item == null) ? null : new RemoteVideoStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Replaces an existing slot only; index == count throws IndexOutOfBoundsException.
		 */
		public ConversationStatistics setRemoteVideoChannels(int index, RemoteVideoStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics item : nano.remoteVideoChannels) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.remoteVideoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Uses a zero-length array so the add and list methods keep working afterwards.
		 */
		public ConversationStatistics clearRemoteVideoChannels() {
			nano.remoteVideoChannels = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[ 0 ];
			return this;
		}

	}
	
	/**
	 * Holds jitter buffer figures per channel in two arrays, audio and video, with the same add,
	 * get, count, list, set and clear pattern as ConversationStatistics. SipConversationState and
	 * ConversationStatisticsUpdatedEvent carry it beside a ConversationStatistics.
	 */
	static class JitterBufferStatistics {
		private com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics nano;
		
		public JitterBufferStatistics() {
			nano = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics();
		}
		
		public JitterBufferStatistics(com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics getNano() {
			return nano;
		}
		
		/**
		 * Audio jitter buffer figures for one channel: current loss, discard, synthesized-insert
		 * and accelerate rates, added samples, clock drift, buffer sizes, waiting times and a
		 * burst flag.
		 */
		public static class AudioJitterBufferStatistics {
			private com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics nano;
			
			public AudioJitterBufferStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics();
			}
			
			public AudioJitterBufferStatistics(com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics getNano() {
				return nano;
			}
			
			/**
			 * The rate fields are raw ints, and this wrapper applies no scale or range.
			 */
			public AudioJitterBufferStatistics setCurrentEffectivePacketLossRate(int value) {
				nano.currentEffectivePacketLossRate = value;
				return this;
			}
			
			public int getCurrentEffectivePacketLossRate() {
				return nano.currentEffectivePacketLossRate;
			}	
			
			public AudioJitterBufferStatistics setCurrentDiscardRate(int value) {
				nano.currentDiscardRate = value;
				return this;
			}
			
			public int getCurrentDiscardRate() {
				return nano.currentDiscardRate;
			}	
				
			/**
			 * The preemptive insert rate and the plain insert rate are separate fields, and
			 * neither includes the other here.
			 */
			public AudioJitterBufferStatistics setCurrentSynthesizedAudioPreemptiveInsertRate(int value) {
				nano.currentSynthesizedAudioPreemptiveInsertRate = value;
				return this;
			}
			
			public int getCurrentSynthesizedAudioPreemptiveInsertRate() {
				return nano.currentSynthesizedAudioPreemptiveInsertRate;
			}	
				
			public AudioJitterBufferStatistics setCurrentSynthesizedAudioInsertRate(int value) {
				nano.currentSynthesizedAudioInsertRate = value;
				return this;
			}
			
			public int getCurrentSynthesizedAudioInsertRate() {
				return nano.currentSynthesizedAudioInsertRate;
			}	
	
			/**
			 * addedSamples is a signed int with no unsigned conversion.
			 */
			public AudioJitterBufferStatistics setAddedSamples(int value) {
				nano.addedSamples = value;
				return this;
			}
			
			public int getAddedSamples() {
				return nano.addedSamples;
			}	
						
			public AudioJitterBufferStatistics setCurrentAccelerateRate(int value) {
				nano.currentAccelerateRate = value;
				return this;
			}
			
			public int getCurrentAccelerateRate() {
				return nano.currentAccelerateRate;
			}	
				
			/**
			 * clockDriftPPM is a signed int. Negative values are stored and returned as given.
			 */
			public AudioJitterBufferStatistics setClockDriftPPM(int value) {
				nano.clockDriftPPM = value;
				return this;
			}
			
			public int getClockDriftPPM() {
				return nano.clockDriftPPM;
			}	
				
			/**
			 * currentBufferSizeMs and preferredBufferSizeMs are separate, and the wrapper does not
			 * derive one from the other.
			 */
			public AudioJitterBufferStatistics setCurrentBufferSizeMs(int value) {
				nano.currentBufferSizeMs = value;
				return this;
			}
			
			public int getCurrentBufferSizeMs() {
				return nano.currentBufferSizeMs;
			}	
						
			public AudioJitterBufferStatistics setPreferredBufferSizeMs(int value) {
				nano.preferredBufferSizeMs = value;
				return this;
			}
			
			public int getPreferredBufferSizeMs() {
				return nano.preferredBufferSizeMs;
			}	
			
			/**
			 * The four waiting-time figures are independent, and min <= median <= max is not
			 * enforced.
			 */
			public AudioJitterBufferStatistics setMeanWaitingTimeMs(int value) {
				nano.meanWaitingTimeMs = value;
				return this;
			}
			
			public int getMeanWaitingTimeMs() {
				return nano.meanWaitingTimeMs;
			}	
						
			public AudioJitterBufferStatistics setMedianWaitingTimeMs(int value) {
				nano.medianWaitingTimeMs = value;
				return this;
			}
			
			public int getMedianWaitingTimeMs() {
				return nano.medianWaitingTimeMs;
			}	
				
			public AudioJitterBufferStatistics setMinWaitingTimeMs(int value) {
				nano.minWaitingTimeMs = value;
				return this;
			}
			
			public int getMinWaitingTimeMs() {
				return nano.minWaitingTimeMs;
			}	
				
			public AudioJitterBufferStatistics setMaxWaitingTimeMs(int value) {
				nano.maxWaitingTimeMs = value;
				return this;
			}
			
			public int getMaxWaitingTimeMs() {
				return nano.maxWaitingTimeMs;
			}	
				
			/**
			 * A plain boolean, false until set on a fresh nano object unless that class gives
			 * another default.
			 */
			public AudioJitterBufferStatistics setJitterBurstsFound(boolean value) {
				nano.jitterBurstsFound = value;
				return this;
			}
			
			public boolean getJitterBurstsFound() {
				return nano.jitterBurstsFound;
			}			
		
		}	
		
		/**
		 * Video jitter buffer figures for one channel: counts of decoded delta and key frames,
		 * discard rate and current buffer size.
		 */
		public static class VideoJitterBufferStatistics {
			private com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics nano;
			
			public VideoJitterBufferStatistics() {
				nano = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics();
			}
			
			public VideoJitterBufferStatistics(com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics getNano() {
				return nano;
			}
			
			/**
			 * Delta and key frame counts are separate signed ints with no unsigned conversion,
			 * unlike StreamDataCounters. A total of decoded frames must be summed by the caller.
			 */
			public VideoJitterBufferStatistics setNumDecodedDeltaFrames(int value) {
				nano.numDecodedDeltaFrames = value;
				return this;
			}
			
			public int getNumDecodedDeltaFrames() {
				return nano.numDecodedDeltaFrames;
			}	
						
			public VideoJitterBufferStatistics setCurrentDiscardRate(int value) {
				nano.currentDiscardRate = value;
				return this;
			}
			
			public int getCurrentDiscardRate() {
				return nano.currentDiscardRate;
			}	
				
			public VideoJitterBufferStatistics setNumDecodedKeyFrames(int value) {
				nano.numDecodedKeyFrames = value;
				return this;
			}
			
			public int getNumDecodedKeyFrames() {
				return nano.numDecodedKeyFrames;
			}	
			
			public VideoJitterBufferStatistics setCurrentBufferSizeMs(int value) {
				nano.currentBufferSizeMs = value;
				return this;
			}
			
			public int getCurrentBufferSizeMs() {
				return nano.currentBufferSizeMs;
			}				
		
		}	
		
		/**
		 * Uses the same rebuild-on-add scheme as ConversationStatistics.addAudioChannels, on the
		 * audio jitter buffer array. This array is separate from ConversationStatistics' audio
		 * channels, so index i in each is related only if the producer keeps them in the same
		 * order.
		 */
		public JitterBufferStatistics addAudioChannels(AudioJitterBufferStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics item : nano.audioChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.audioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Checks only the upper bound. A null slot or an index past the end returns null, and a
		 * negative index throws.
		 */
		public AudioJitterBufferStatistics getAudioChannels(int index) {
			return (index < nano.audioChannels.length && nano.audioChannels[index] != null) ?
				    new AudioJitterBufferStatistics(nano.audioChannels[index]) :
				    null;
		}
		
		/**
		 * Counts array slots, null ones included.
		 */
		public int getAudioChannelsCount() {
			return Arrays.asList(nano.audioChannels).size();
		}
		
		/**
		 * Returns a snapshot list of new wrappers, so editing the list does not change the array.
		 */
		public List<AudioJitterBufferStatistics> getAudioChannelsList() {
			List<AudioJitterBufferStatistics> list = new java.util.ArrayList<AudioJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics item : nano.audioChannels) {
			    list.add((item == null) ? null : new AudioJitterBufferStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Overwrites an existing index only. The value must be non-null and the index within 0 to
		 * count - 1.
		 */
		public JitterBufferStatistics setAudioChannels(int index, AudioJitterBufferStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics item : nano.audioChannels) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.audioChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Resets to an empty array, not null.
		 */
		public JitterBufferStatistics clearAudioChannels() {
			nano.audioChannels = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[ 0 ];
			return this;
		}
		
		/**
		 * Appends one video entry and leaves the audio array untouched.
		 */
		public JitterBufferStatistics addVideoChannels(VideoJitterBufferStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics item : nano.videoChannels) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.videoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Returns null for a null slot or for an index at or past the end.
		 */
		public VideoJitterBufferStatistics getVideoChannels(int index) {
			return (index < nano.videoChannels.length && nano.videoChannels[index] != null) ?
				    new VideoJitterBufferStatistics(nano.videoChannels[index]) :
				    null;
		}
		
		/**
		 * Equals the video array length.
		 */
		public int getVideoChannelsCount() {
			return Arrays.asList(nano.videoChannels).size();
		}
		
		/**
		 * A fresh list each call, so two calls return distinct lists.
		 */
		public List<VideoJitterBufferStatistics> getVideoChannelsList() {
			List<VideoJitterBufferStatistics> list = new java.util.ArrayList<VideoJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics item : nano.videoChannels) {
			    list.add((item == null) ? null : new VideoJitterBufferStatistics(item));
			}
	    return list;
		}
		
		/**
		 * Replaces an existing slot and cannot grow the array.
		 */
		public JitterBufferStatistics setVideoChannels(int index, VideoJitterBufferStatistics value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics>();
			for (com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics item : nano.videoChannels) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.videoChannels = list.toArray(new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[list.size()]);
			return this;
		}
		
		/**
		 * Clears only the video array.
		 */
		public JitterBufferStatistics clearVideoChannels() {
			nano.videoChannels = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[ 0 ];
			return this;
		}

	}

	/**
	 * A snapshot of one conversation: account and conversation handles, type and state codes,
	 * addresses and display names on both sides, hold flags, end reason, local and remote media
	 * arrays, and the attached statistics and jitter-buffer objects.
	 */
	static class SipConversationState {
		private com.rendator.sdk.pb.nano.Conversation.SipConversationState nano;
		
		public SipConversationState() {
			nano = new com.rendator.sdk.pb.nano.Conversation.SipConversationState();
		}
		
		public SipConversationState(com.rendator.sdk.pb.nano.Conversation.SipConversationState nano) {
			this.nano = nano;
		}
		
		public com.rendator.sdk.pb.nano.Conversation.SipConversationState getNano() {
			return nano;
		}
		
		/**
		 * Handles are plain ints. Nothing here checks that they refer to an existing account or
		 * conversation.
		 */
		public SipConversationState setAccountHandle(int value) {
			nano.accountHandle = value;
			return this;
		}
		
		public int getAccountHandle() {
			return nano.accountHandle;
		}
		
		/**
		 * Takes a ConversationType_ code such as ConversationType_Incoming = 1200 or
		 * ConversationType_Outgoing = 1210, unchecked.
		 */
		public SipConversationState setConversationType(int value) {
			nano.conversationType = value;
			return this;
		}
		
		public int getConversationType() {
			return nano.conversationType;
		}
		
		/**
		 * Addresses and display names are stored as text, and null is accepted.
		 */
		public SipConversationState setLocalAddress(String value) {
			nano.localAddress = value;
			return this;
		}
		
		public String getLocalAddress() {
			return nano.localAddress;
		}
		
		public SipConversationState setRemoteAddress(String value) {
			nano.remoteAddress = value;
			return this;
		}
		
		public String getRemoteAddress() {
			return nano.remoteAddress;
		}
		
		public SipConversationState setSipConversationHandle(int value) {
			nano.sipConversationHandle = value;
			return this;
		}
		
		public int getSipConversationHandle() {
			return nano.sipConversationHandle;
		}
		
		/**
		 * Takes a ConversationState_ code. The values are None = 0 and then the 1000 range up to
		 * Ended = 1060, and any int is accepted.
		 */
		public SipConversationState setConversationState(int value) {
			nano.conversationState = value;
			return this;
		}
		
		public int getConversationState() {
			return nano.conversationState;
		}
		
		/**
		 * localHold and remoteHold are separate flags, and both can be true at once.
		 */
		public SipConversationState setLocalHold(boolean value) {
			nano.localHold = value;
			return this;
		}
		
		public boolean getLocalHold() {
			return nano.localHold;
		}
		
		public SipConversationState setRemoteHold(boolean value) {
			nano.remoteHold = value;
			return this;
		}
		
		public boolean getRemoteHold() {
			return nano.remoteHold;
		}
		
		/**
		 * End reason codes are the ConversationEndReason_ constants, 1100 to 1160. Nothing ties a
		 * non-zero end reason to the Ended state.
		 */
		public SipConversationState setEndReason(int value) {
			nano.endReason = value;
			return this;
		}
		
		public int getEndReason() {
			return nano.endReason;
		}
		
		public SipConversationState setLocalDisplayName(String value) {
			nano.localDisplayName = value;
			return this;
		}
		
		public String getLocalDisplayName() {
			return nano.localDisplayName;
		}
		
		public SipConversationState setRemoteDisplayName(String value) {
			nano.remoteDisplayName = value;
			return this;
		}
		
		public String getRemoteDisplayName() {
			return nano.remoteDisplayName;
		}
		
		/**
		 * Local and remote media are two separate arrays using the same copy-and-append scheme as
		 * the statistics lists. An entry is found by its array position, never by
		 * MediaInfo.mediaStreamId.
		 */
		public SipConversationState addLocalMediaInfo(MediaInfo value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
			return this;
		}
		
		/**
		 * Checks only the upper bound. With one local stream, index 1 returns null and index -1
		 * throws ArrayIndexOutOfBoundsException.
		 */
		public MediaInfo getLocalMediaInfo(int index) {
			return (index < nano.localMediaInfo.length && nano.localMediaInfo[index] != null) ?
				    new MediaInfo(nano.localMediaInfo[index]) :
				    null;
		}
		
		/**
		 * Returns the array length, null slots included.
		 */
		public int getLocalMediaInfoCount() {
			return Arrays.asList(nano.localMediaInfo).size();
		}
		
		/**
		 * Each non-null entry is wrapped anew, and setters on those wrappers change the stored
		 * streams.
		 */
		public List<MediaInfo> getLocalMediaInfoList() {
			List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
			    list.add((item == null) ? null : new MediaInfo(item));
			}
	    return list;
		}
		
		/**
		 * Overwrites an existing local stream only, and needs a non-null value and an in-range
		 * index.
		 */
		public SipConversationState setLocalMediaInfo(int index, MediaInfo value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
			return this;
		}
		
		/**
		 * Empties the local array, leaving the remote array as is.
		 */
		public SipConversationState clearLocalMediaInfo() {
			nano.localMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
			return this;
		}
		
		/**
		 * Appends to the remote media array, which is independent of the local one.
		 */
		public SipConversationState addRemoteMediaInfo(MediaInfo value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
			    list.add(item);
			}
			list.add(value.getNano());
			nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
			return this;
		}
		
		/**
		 * Returns null for an index at or past the end or for a null slot.
		 */
		public MediaInfo getRemoteMediaInfo(int index) {
			return (index < nano.remoteMediaInfo.length && nano.remoteMediaInfo[index] != null) ?
				    new MediaInfo(nano.remoteMediaInfo[index]) :
				    null;
		}
		
		/**
		 * Counts remote entries, null ones included.
		 */
		public int getRemoteMediaInfoCount() {
			return Arrays.asList(nano.remoteMediaInfo).size();
		}
		
		/**
		 * A snapshot list with live element wrappers.
		 */
		public List<MediaInfo> getRemoteMediaInfoList() {
			List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
			    list.add((item == null) ? null : new MediaInfo(item));
			}
	    return list;
		}
		
		/**
		 * Replaces an existing remote entry only.
		 */
		public SipConversationState setRemoteMediaInfo(int index, MediaInfo value) {
			if (value == null)
			    throw new java.lang.NullPointerException();
			List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
			for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
			    list.add(item);
			}
			list.set(index, value.getNano());
			nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
			return this;
		}
		
		/**
		 * Resets the remote array to zero length, not null.
		 */
		public SipConversationState clearRemoteMediaInfo() {
			nano.remoteMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
			return this;
		}
		
		/**
		 * Attaches the statistics object by reference. A null argument throws
		 * NullPointerException, so this wrapper offers no way to clear it.
		 */
		public SipConversationState setStatistics(ConversationStatistics value) {
			nano.statistics = value.getNano();
			return this;
		}
		
		/**
		 * Returns null when none is attached, and otherwise a new wrapper over the shared object
		 * on each call.
		 */
		public ConversationStatistics getStatistics() {
			return nano.statistics == null ? null : new ConversationStatistics(nano.statistics);
		}
		
		/**
		 * The jitter-buffer object is attached by reference and is independent of the statistics
		 * object.
		 */
		public SipConversationState setJitterBufferStatistics(JitterBufferStatistics value) {
			nano.jitterBufferStatistics = value.getNano();
			return this;
		}
		
		public JitterBufferStatistics getJitterBufferStatistics() {
			return nano.jitterBufferStatistics == null ? null : new JitterBufferStatistics(nano.jitterBufferStatistics);
		}

	}
	
	/**
	 * Holds no fields or methods of its own and serves only as a namespace for the event payload
	 * types nested in it.
	 */
	static class ConversationEvents {
		/**
		 * Carries the fields responseCode, message, method, target and adornmentMessageId. All
		 * setters store values unchecked.
		 */
		public static class ConversationAdornmentEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano;
			
			public ConversationAdornmentEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent();
			}
			
			public ConversationAdornmentEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent getNano() {
				return nano;
			}
			
			/**
			 * The response code is a raw int with no range check.
			 */
			public ConversationAdornmentEvent setResponseCode(int value) {
				nano.responseCode = value;
				return this;
			}
			
			public int getResponseCode() {
				return nano.responseCode;
			}
			
			public ConversationAdornmentEvent setMessage(String value) {
				nano.message = value;
				return this;
			}
			
			public String getMessage() {
				return nano.message;
			}
			
			public ConversationAdornmentEvent setMethod(String value) {
				nano.method = value;
				return this;
			}
			
			public String getMethod() {
				return nano.method;
			}
			
			public ConversationAdornmentEvent setTarget(String value) {
				nano.target = value;
				return this;
			}
			
			public String getTarget() {
				return nano.target;
			}
			
			public ConversationAdornmentEvent setAdornmentMessageId(int value) {
				nano.adornmentMessageId = value;
				return this;
			}
			
			public int getAdornmentMessageId() {
				return nano.adornmentMessageId;
			}
		}
		
		/**
		 * Carries only the new target address, as text.
		 */
		public static class TargetChangeRequestEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano;
			
			public TargetChangeRequestEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent();
			}
			
			public TargetChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent getNano() {
				return nano;
			}
			
			public TargetChangeRequestEvent setTargetAddress(String value) {
				nano.targetAddress = value;
				return this;
			}
			
			public String getTargetAddress() {
				return nano.targetAddress;
			}
		}
		
		/**
		 * Carries a target address and a free-text reason. The reason is a String here, unlike the
		 * int end-reason codes of ConversationEndedEvent.
		 */
		public static class RedirectRequestEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano;
			
			public RedirectRequestEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent();
			}
			
			public RedirectRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent getNano() {
				return nano;
			}
			
			public RedirectRequestEvent setTargetAddress(String value) {
				nano.targetAddress = value;
				return this;
			}
			
			public String getTargetAddress() {
				return nano.targetAddress;
			}
			
			public RedirectRequestEvent setReason(String value) {
				nano.reason = value;
				return this;
			}
			
			public String getReason() {
				return nano.reason;
			}
		}
		
		/**
		 * Identifies the transfer target by address, display name and an int conversation handle.
		 * The three fields are set independently, so any of them may stay at its default.
		 */
		public static class TransferRequestEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano;
			
			public TransferRequestEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent();
			}
			
			public TransferRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent getNano() {
				return nano;
			}
			
			public TransferRequestEvent setTransferTargetAddress(String value) {
				nano.transferTargetAddress = value;
				return this;
			}
			
			public String getTransferTargetAddress() {
				return nano.transferTargetAddress;
			}
			
			/**
			 * The target conversation is an int handle, not checked against any existing
			 * conversation.
			 */
			public TransferRequestEvent setTransferTargetConversation(int value) {
				nano.transferTargetConversation = value;
				return this;
			}
			
			public int getTransferTargetConversation() {
				return nano.transferTargetConversation;
			}
			
			public TransferRequestEvent setTransferTargetDisplayName(String value) {
				nano.transferTargetDisplayName = value;
				return this;
			}
			
			public String getTransferTargetDisplayName() {
				return nano.transferTargetDisplayName;
			}
		}
		
		/**
		 * Reports a new ConversationState_ code together with the contact header field, remote
		 * address, remote display name and alert info header, all as raw text.
		 */
		public static class ConversationStateChangedEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano;
			
			public ConversationStateChangedEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent();
			}
			
			public ConversationStateChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent getNano() {
				return nano;
			}
			
			public ConversationStateChangedEvent setConversationState(int value) {
				nano.conversationState = value;
				return this;
			}
			
			public int getConversationState() {
				return nano.conversationState;
			}
			
			public ConversationStateChangedEvent setContactHeaderField(String value) {
				nano.contactHeaderField = value;
				return this;
			}
			
			public String getContactHeaderField() {
				return nano.contactHeaderField;
			}
			
			public ConversationStateChangedEvent setRemoteAddress(String value) {
				nano.remoteAddress = value;
				return this;
			}
			
			public String getRemoteAddress() {
				return nano.remoteAddress;
			}
			
			public ConversationStateChangedEvent setRemoteDisplayName(String value) {
				nano.remoteDisplayName = value;
				return this;
			}
			
			public String getRemoteDisplayName() {
				return nano.remoteDisplayName;
			}
			
			public ConversationStateChangedEvent setAlertInfoHeader(String value) {
				nano.alertInfoHeader = value;
				return this;
			}
			
			public String getAlertInfoHeader() {
				return nano.alertInfoHeader;
			}
		}
		
		/**
		 * Reports the media now in effect as local and remote MediaInfo arrays plus the two hold
		 * flags, with the same array handling as SipConversationState.
		 */
		public static class ConversationMediaChangedEvent
		{
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano;
			
			public ConversationMediaChangedEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent();
			}
			
			public ConversationMediaChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent getNano() {
				return nano;
			}
			
			/**
			 * Appends by rebuilding the local array one element longer. A null value throws
			 * NullPointerException before any change.
			 */
			public ConversationMediaChangedEvent addLocalMediaInfo(MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add(item);
				}
				list.add(value.getNano());
				nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Checks only the upper bound; a null slot or an index past the end returns null.
			 */
			public MediaInfo getLocalMediaInfo(int index) {
				return (index < nano.localMediaInfo.length && nano.localMediaInfo[index] != null) ?
					    new MediaInfo(nano.localMediaInfo[index]) :
					    null;
			}
			
			/**
			 * Returns the local array length.
			 */
			public int getLocalMediaInfoCount() {
				return Arrays.asList(nano.localMediaInfo).size();
			}
			
			/**
			 * A fresh snapshot list per call.
			 */
			public List<MediaInfo> getLocalMediaInfoList() {
				List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add((item == null) ? null : new MediaInfo(item));
				}
		    return list;
			}
			
			/**
			 * Replaces an existing local entry only.
			 */
			public ConversationMediaChangedEvent setLocalMediaInfo(int index, MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add(item);
				}
				list.set(index, value.getNano());
				nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Clears the local array to zero length.
			 */
			public ConversationMediaChangedEvent clearLocalMediaInfo() {
				nano.localMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
				return this;
			}
			
			/**
			 * Appends to the remote array, independent of the local one.
			 */
			public ConversationMediaChangedEvent addRemoteMediaInfo(MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.add(value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Returns null at or past the end and for null slots.
			 */
			public MediaInfo getRemoteMediaInfo(int index) {
				return (index < nano.remoteMediaInfo.length && nano.remoteMediaInfo[index] != null) ?
					    new MediaInfo(nano.remoteMediaInfo[index]) :
					    null;
			}
			
			/**
			 * Returns the remote array length.
			 */
			public int getRemoteMediaInfoCount() {
				return Arrays.asList(nano.remoteMediaInfo).size();
			}
			
			/**
			 * A fresh snapshot list per call.
			 */
			public List<MediaInfo> getRemoteMediaInfoList() {
				List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add((item == null) ? null : new MediaInfo(item));
				}
		    return list;
			}
			
			/**
			 * Replaces an existing remote entry only.
			 */
			public ConversationMediaChangedEvent setRemoteMediaInfo(int index, MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.set(index, value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Clears the remote array to zero length.
			 */
			public ConversationMediaChangedEvent clearRemoteMediaInfo() {
				nano.remoteMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
				return this;
			}
			
			/**
			 * The hold flags are stored alongside the media arrays and are not derived from any
			 * MediaInfo direction.
			 */
			public ConversationMediaChangedEvent setLocalHold(boolean value) {
				nano.localHold = value;
				return this;
			}
			
			public boolean getLocalHold() {
				return nano.localHold;
			}
			
			public ConversationMediaChangedEvent setRemoteHold(boolean value) {
				nano.remoteHold = value;
				return this;
			}
			
			public boolean getRemoteHold() {
				return nano.remoteHold;
			}
		}
		
		/**
		 * Carries only a remote MediaInfo array. Unlike ConversationMediaChangedEvent, it has no
		 * local media or hold flags.
		 */
		public static class ConversationMediaChangeRequestEvent
		{
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano;
			
			public ConversationMediaChangeRequestEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent();
			}
			
			public ConversationMediaChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent getNano() {
				return nano;
			}

			/**
			 * Rebuilds the remote array one element longer on each call.
			 */
			public ConversationMediaChangeRequestEvent addRemoteMediaInfo(MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.add(value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Returns null for an index at or past the end or for a null slot, and throws on a
			 * negative index.
			 */
			public MediaInfo getRemoteMediaInfo(int index) {
				return (index < nano.remoteMediaInfo.length && nano.remoteMediaInfo[index] != null) ?
					    new MediaInfo(nano.remoteMediaInfo[index]) :
					    null;
			}
			
			/**
			 * Returns the array length.
			 */
			public int getRemoteMediaInfoCount() {
				return Arrays.asList(nano.remoteMediaInfo).size();
			}
			
			/**
			 * A snapshot list of new wrappers.
			 */
			public List<MediaInfo> getRemoteMediaInfoList() {
				List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add((item == null) ? null : new MediaInfo(item));
				}
		    return list;
			}
			
			/**
			 * Overwrites an existing index only.
			 */
			public ConversationMediaChangeRequestEvent setRemoteMediaInfo(int index, MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.set(index, value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Resets to an empty array.
			 */
			public ConversationMediaChangeRequestEvent clearRemoteMediaInfo() {
				nano.remoteMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
				return this;
			}
		}
		
		/**
		 * Reports the final state code, a ConversationEndReason_ code, an int SIP response code
		 * and three text fields: signalling end reason, call quality report and signalling end
		 * event.
		 */
		public static class ConversationEndedEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano;
			
			public ConversationEndedEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent();
			}
			
			public ConversationEndedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent getNano() {
				return nano;
			}
		
			public ConversationEndedEvent setConversationState(int value) {
				nano.conversationState = value;
				return this;
			}
			
			public int getConversationState() {
				return nano.conversationState;
			}
			
			public ConversationEndedEvent setEndReason(int value) {
				nano.endReason = value;
				return this;
			}
			
			public int getEndReason() {
				return nano.endReason;
			}
			
			/**
			 * The SIP response code is stored separately from endReason, and neither is derived
			 * from the other.
			 */
			public ConversationEndedEvent setSipResponseCode(int value) {
				nano.sipResponseCode = value;
				return this;
			}
			
			public int getSipResponseCode() {
				return nano.sipResponseCode;
			}
			
			public ConversationEndedEvent setSignallingEndReason(String value) {
				nano.signallingEndReason = value;
				return this;
			}
			
			public String getSignallingEndReason() {
				return nano.signallingEndReason;
			}
			
			/**
			 * callQualityReport stores null as is. It is not turned into an empty string the way
			 * AudioStatistics.setIntervalCallQualityReport is.
			 */
			public ConversationEndedEvent setCallQualityReport(String value) {
				nano.callQualityReport = value;
				return this;
			}
			
			public String getCallQualityReport() {
				return nano.callQualityReport;
			}
			
			public ConversationEndedEvent setSignallingEndEvent(String value) {
				nano.signallingEndEvent = value;
				return this;
			}
			
			public String getSignallingEndEvent() {
				return nano.signallingEndEvent;
			}
		}
		
		/**
		 * Describes a conversation as it first appears: account, type and state, handles of
		 * conversations to join, relate to or replace, an auto-answer flag, both parties'
		 * addresses and names, local and remote media arrays, the alert info header, the SIP
		 * message text and codec mismatch flags.
		 */
		public static class NewConversationEvent {
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano;
			
			public NewConversationEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent();
			}
			
			public NewConversationEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent getNano() {
				return nano;
			}
			
			public NewConversationEvent setAccountHandle(int value) {
				nano.accountHandle = value;
				return this;
			}
			
			public int getAccountHandle() {
				return nano.accountHandle;
			}
			
			public NewConversationEvent setConversationType(int value) {
				nano.conversationType = value;
				return this;
			}
			
			public int getConversationType() {
				return nano.conversationType;
			}
			
			/**
			 * conversationToJoin, relatedConversation and conversationToReplace are separate int
			 * handles, and nothing here links them to the conversation type code.
			 */
			public NewConversationEvent setConversationToJoin(int value) {
				nano.conversationToJoin = value;
				return this;
			}
			
			public int getConversationToJoin() {
				return nano.conversationToJoin;
			}
			
			public NewConversationEvent setRelatedConversation(int value) {
				nano.relatedConversation = value;
				return this;
			}
			
			public int getRelatedConversation() {
				return nano.relatedConversation;
			}
			
			public NewConversationEvent setConversationState(int value) {
				nano.conversationState = value;
				return this;
			}
			
			public int getConversationState() {
				return nano.conversationState;
			}
			
			public NewConversationEvent setConversationToReplace(int value) {
				nano.conversationToReplace = value;
				return this;
			}
			
			public int getConversationToReplace() {
				return nano.conversationToReplace;
			}
			
			/**
			 * A plain boolean stored as given.
			 */
			public NewConversationEvent setAutoAnswer(boolean value) {
				nano.autoAnswer = value;
				return this;
			}
			
			public boolean getAutoAnswer() {
				return nano.autoAnswer;
			}
			
			public NewConversationEvent setLocalAddress(String value) {
				nano.localAddress = value;
				return this;
			}
			
			public String getLocalAddress() {
				return nano.localAddress;
			}
			
			public NewConversationEvent setLocalDisplayName(String value) {
				nano.localDisplayName = value;
				return this;
			}
			
			public String getLocalDisplayName() {
				return nano.localDisplayName;
			}
			
			public NewConversationEvent setRemoteDisplayName(String value) {
				nano.remoteDisplayName = value;
				return this;
			}
			
			public String getRemoteDisplayName() {
				return nano.remoteDisplayName;
			}
			
			public NewConversationEvent setRemoteAddress(String value) {
				nano.remoteAddress = value;
				return this;
			}
			
			public String getRemoteAddress() {
				return nano.remoteAddress;
			}
			
			/**
			 * Uses the same local media array handling as ConversationMediaChangedEvent.
			 */
			public NewConversationEvent addLocalMediaInfo(MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add(item);
				}
				list.add(value.getNano());
				nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Returns null for a null slot or an index at or past the end.
			 */
			public MediaInfo getLocalMediaInfo(int index) {
				return (index < nano.localMediaInfo.length && nano.localMediaInfo[index] != null) ?
					    new MediaInfo(nano.localMediaInfo[index]) :
					    null;
			}
			
			/**
			 * Returns the local array length.
			 */
			public int getLocalMediaInfoCount() {
				return Arrays.asList(nano.localMediaInfo).size();
			}
			
			/**
			 * A snapshot list with live element wrappers.
			 */
			public List<MediaInfo> getLocalMediaInfoList() {
				List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add((item == null) ? null : new MediaInfo(item));
				}
		    return list;
			}
			
			/**
			 * Overwrites an existing local entry only.
			 */
			public NewConversationEvent setLocalMediaInfo(int index, MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.localMediaInfo) {
				    list.add(item);
				}
				list.set(index, value.getNano());
				nano.localMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Clears the local media array to zero length.
			 */
			public NewConversationEvent clearLocalMediaInfo() {
				nano.localMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
				return this;
			}
			
			/**
			 * Appends to the remote media array.
			 */
			public NewConversationEvent addRemoteMediaInfo(MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.add(value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Returns null at or past the end.
			 */
			public MediaInfo getRemoteMediaInfo(int index) {
				return (index < nano.remoteMediaInfo.length && nano.remoteMediaInfo[index] != null) ?
					    new MediaInfo(nano.remoteMediaInfo[index]) :
					    null;
			}
			
			/**
			 * Returns the remote array length.
			 */
			public int getRemoteMediaInfoCount() {
				return Arrays.asList(nano.remoteMediaInfo).size();
			}
			
			/**
			 * A snapshot list with live element wrappers.
			 */
			public List<MediaInfo> getRemoteMediaInfoList() {
				List<MediaInfo> list = new java.util.ArrayList<MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add((item == null) ? null : new MediaInfo(item));
				}
		    return list;
			}
			
			/**
			 * Overwrites an existing remote entry only.
			 */
			public NewConversationEvent setRemoteMediaInfo(int index, MediaInfo value) {
				if (value == null)
				    throw new java.lang.NullPointerException();
				List<com.rendator.sdk.pb.nano.Conversation.MediaInfo> list = new java.util.ArrayList<com.rendator.sdk.pb.nano.Conversation.MediaInfo>();
				for (com.rendator.sdk.pb.nano.Conversation.MediaInfo item : nano.remoteMediaInfo) {
				    list.add(item);
				}
				list.set(index, value.getNano());
				nano.remoteMediaInfo = list.toArray(new com.rendator.sdk.pb.nano.Conversation.MediaInfo[list.size()]);
				return this;
			}
			
			/**
			 * Clears the remote media array to zero length.
			 */
			public NewConversationEvent clearRemoteMediaInfo() {
				nano.remoteMediaInfo = new com.rendator.sdk.pb.nano.Conversation.MediaInfo[ 0 ];
				return this;
			}
			
			public NewConversationEvent setAlertInfoHeader(String value) {
				nano.alertInfoHeader = value;
				return this;
			}
			
			public String getAlertInfoHeader() {
				return nano.alertInfoHeader;
			}
			
			/**
			 * The SIP message is kept as one raw string without parsing.
			 */
			public NewConversationEvent setSipMessage(String value) {
				nano.sipMessage = value;
				return this;
			}
			
			public String getSipMessage() {
				return nano.sipMessage;
			}
			
			/**
			 * The method names keep the lower-case "is" of the nano fields isVideoCodecsMismatched
			 * and isAudioCodecsMismatched.
			 */
			public NewConversationEvent setisVideoCodecsMismatched(boolean value) {
				nano.isVideoCodecsMismatched = value;
				return this;
			}
			
			public boolean getisVideoCodecsMismatched() {
				return nano.isVideoCodecsMismatched;
			}	
			
			public NewConversationEvent setisAudioCodecsMismatched(boolean value) {
				nano.isAudioCodecsMismatched = value;
				return this;
			}
			
			public boolean getisAudioCodecsMismatched() {
				return nano.isAudioCodecsMismatched;
			}	
			
			/**
			 * Read-only: this wrapper has no setter for isCodecsMismatched, so the value comes
			 * only from a nano object passed to the wrapping constructor or written through
			 * getNano(). It is a separate field and is not computed from the audio and video
			 * flags.
			 */
			public boolean getIsCodecsMismatched() {
				return nano.isCodecsMismatched;
			}	
			
		}
		
		/**
		 * Carries input and output device levels as raw ints; no scale or range is applied here.
		 */
		public static class ConversationAudioDeviceLevelChangeEvent
		{
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano;
			
			public ConversationAudioDeviceLevelChangeEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent();
			}
			
			public ConversationAudioDeviceLevelChangeEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent getNano() {
				return nano;
			}
			
			public ConversationAudioDeviceLevelChangeEvent setInputDeviceLevel(int value) {
				nano.inputDeviceLevel = value;
				return this;
			}
			
			public int getInputDeviceLevel() {
				return nano.inputDeviceLevel;
			}
			
			public ConversationAudioDeviceLevelChangeEvent setOutputDeviceLevel(int value) {
				nano.outputDeviceLevel = value;
				return this;
			}
			
			public int getOutputDeviceLevel() {
				return nano.outputDeviceLevel;
			}
		}
		
		/**
		 * Pairs a ConversationStatistics with a JitterBufferStatistics. Each is attached by
		 * reference and read back through new wrappers.
		 */
		public static class ConversationStatisticsUpdatedEvent
		{
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano;
			
			public ConversationStatisticsUpdatedEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent();
			}
			
			public ConversationStatisticsUpdatedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent getNano() {
				return nano;
			}
			
			/**
			 * A null argument throws NullPointerException at value.getNano().
			 */
			public ConversationStatisticsUpdatedEvent setConversationStatistics(ConversationStatistics value) {
				nano.conversationStatistics = value.getNano();
				return this;
			}
			
			public ConversationStatistics getConversationStatistics() {
				return nano.conversationStatistics == null ? null : new ConversationStatistics(nano.conversationStatistics);
			}
			
			public ConversationStatisticsUpdatedEvent setJitterBufferStatistics(JitterBufferStatistics value) {
				nano.jitterBufferStatistics = value.getNano();
				return this;
			}
			
			public JitterBufferStatistics getJitterBufferStatistics() {
				return nano.jitterBufferStatistics == null ? null : new JitterBufferStatistics(nano.jitterBufferStatistics);
			}
		}
		
		/**
		 * Carries no data. It has no nano field and no getNano, and the wrapping constructor
		 * ignores its argument, so an event built from a nano object keeps nothing of it.
		 */
		public static class HangupRequestEvent
		{
			public HangupRequestEvent() {
			}
			
			public HangupRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent nano) {
			}
		}
		
		/**
		 * Like HangupRequestEvent, holds no data, and its wrapping constructor discards the nano
		 * argument.
		 */
		public static class BroadsoftTalkEvent
		{
			public BroadsoftTalkEvent() {
			}
			
			public BroadsoftTalkEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent nano) {
			}
		}
		
		/**
		 * Holds no data; the nano argument of the second constructor is not kept.
		 */
		public static class BroadsoftHoldEvent
		{
			public BroadsoftHoldEvent() {
			}
			
			public BroadsoftHoldEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent nano) {
			}
		}
		
		/**
		 * Holds no data; only the event's type carries meaning.
		 */
		public static class ConversationStateChangeRequestEvent
		{
			public ConversationStateChangeRequestEvent() {
			}
			
			public ConversationStateChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent nano) {
			}
		}
		
		/**
		 * Reports a TransferProgressEventType_ code and the SIP response code given with it.
		 */
		public static class TransferProgressEvent
		{
			private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano;
			
			public TransferProgressEvent() {
				nano = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent();
			}
			
			public TransferProgressEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano) {
				this.nano = nano;
			}
			
			public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent getNano() {
				return nano;
			}
			
			/**
			 * Codes run Trying = 1300, Ringing = 1310, Connected = 1320, Redirected = 1330, Failed
			 * = 1340, and any int is stored.
			 */
			public TransferProgressEvent setProgressEventType(int value) {
				nano.progressEventType = value;
				return this;
			}
			
			public int getProgressEventType() {
				return nano.progressEventType;
			}
			
			public TransferProgressEvent setSipResponseCode(int value) {
				nano.sipResponseCode = value;
				return this;
			}
			
			public int getSipResponseCode() {
				return nano.sipResponseCode;
			}
		}
	}

	/**
	 * Int codes for the enumerated fields of the wrappers above. The four large-range groups
	 * (types in the 1200s, transfer progress in the 1300s, states at 0 and in the 1000s, end
	 * reasons in the 1100s) never share a value, while the small groups below reuse 0 through 7,
	 * so a bare int does not tell which group it belongs to. Within each group the declarations
	 * are alphabetical, not numeric.
	 */
	static final int ConversationType_Incoming = 1200;
	static final int ConversationType_IncomingJoinRequest = 1220;
	static final int ConversationType_IncomingTransferRequest = 1230;
	static final int ConversationType_Outgoing = 1210;
	/**
	 * Sorted by value rather than by name, the transfer steps read Trying 1300, Ringing 1310,
	 * Connected 1320, Redirected 1330, Failed 1340.
	 */
	static final int TransferProgressEventType_Connected = 1320;
	static final int TransferProgressEventType_Failed = 1340;
	static final int TransferProgressEventType_Redirected = 1330;
	static final int TransferProgressEventType_Ringing = 1310;
	static final int TransferProgressEventType_Trying = 1300;
	/**
	 * By value the states are None 0, LocalOriginated 1000, RemoteOriginated 1010, RemoteRinging
	 * 1020, LocalRinging 1030, Connected 1040, Early 1050, Ended 1060. Nothing in the wrappers
	 * orders or validates transitions between them.
	 */
	static final int ConversationState_Connected = 1040;
	static final int ConversationState_Early = 1050;
	static final int ConversationState_Ended = 1060;
	static final int ConversationState_LocalOriginated = 1000;
	static final int ConversationState_LocalRinging = 1030;
	static final int ConversationState_None = 0;
	static final int ConversationState_RemoteOriginated = 1010;
	static final int ConversationState_RemoteRinging = 1020;
	/**
	 * Used with ConversationSettings.setNatTraversalServerSource.
	 */
	static final int NatTraversalServerSource_Custom = 2;
	static final int NatTraversalServerSource_None = 0;
	static final int NatTraversalServerSource_SRV = 1;
	/**
	 * Used with ConversationSettings.setNatTraversalMode, values 0 to 4.
	 */
	static final int NatTraversalMode_Auto = 1;
	static final int NatTraversalMode_ICE = 4;
	static final int NatTraversalMode_None = 0;
	static final int NatTraversalMode_STUN = 2;
	static final int NatTraversalMode_TURN = 3;
	/**
	 * Used with ConversationSettings.setHoldMode. This group has no zero code.
	 */
	static final int HoldMode_RFC2543 = 2;
	static final int HoldMode_RFC3264 = 1;
	/**
	 * Used with ConversationSettings.setPrackMode, values 0 to 3.
	 */
	static final int PrackMode_Disabled = 0;
	static final int PrackMode_Required = 2;
	static final int PrackMode_SupportUasAndUac = 3;
	static final int PrackMode_Supported = 1;
	/**
	 * Used with MediaInfo.setMediaDirection. None = 0 is distinct from Inactive = 4.
	 */
	static final int MediaDirection_Inactive = 4;
	static final int MediaDirection_None = 0;
	static final int MediaDirection_ReceiveOnly = 3;
	static final int MediaDirection_SendOnly = 2;
	static final int MediaDirection_SendReceive = 1;
	/**
	 * DtmfMode codes 1 to 7. No wrapper in this interface has a field that takes them.
	 */
	static final int DtmfMode_Everything = 7;
	static final int DtmfMode_InBand = 2;
	static final int DtmfMode_InBand_SIP_INFO = 6;
	static final int DtmfMode_RFC2833 = 1;
	static final int DtmfMode_RFC2833_InBand = 4;
	/**
	 * From here on the constants carry an explicit public modifier. In an interface the earlier
	 * ones are public as well, so the difference has no effect.
	 */
	public static final int DtmfMode_RFC2833_SIP_INFO = 5;
	public static final int DtmfMode_SIP_INFO = 3;
	/**
	 * Used with MediaEncryptionOptions.setMediaEncryptionMode; the values are 1, 2 and 4.
	 */
	public static final int MediaEncryptionOptions_SRTP_DTLS_Encrypted = 4;
	public static final int MediaEncryptionOptions_SRTP_SDES_Encrypted = 2;
	public static final int MediaEncryptionOptions_Unencrypted = 1;
	/**
	 * Used with setEndReason on SipConversationState and ConversationEndedEvent. Unknown = 1100 is
	 * the lowest and no end reason is 0, so a zero endReason matches none of these.
	 */
	public static final int ConversationEndReason_CallAnsweredElsewhere = 1160;
	public static final int ConversationEndReason_Redirected = 1150;
	public static final int ConversationEndReason_ServerError = 1130;
	public static final int ConversationEndReason_ServerRejected = 1140;
	public static final int ConversationEndReason_Unknown = 1100;
	public static final int ConversationEndReason_UserTerminatedLocally = 1110;
	public static final int ConversationEndReason_UserTerminatedRemotely = 1120;
	/**
	 * Used with MediaInfo.setMediaType.
	 */
	public static final int MediaType_Audio = 1;
	public static final int MediaType_Video = 2;
}
