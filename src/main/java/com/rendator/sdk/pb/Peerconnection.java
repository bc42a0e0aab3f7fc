/*
 * Wraps generated nano message objects for peer-connection signaling, settings and media options
 * in small Java classes. Each setter writes straight into the wrapped nano instance and returns
 * the wrapper, so calls can be chained before getNano hands that same instance onward. The enums
 * carry the integer codes that the nano fields store. Setters take an enum and write its
 * getValue(); only SessionDescription maps a stored integer back to an enum. The event classes
 * wrap nano objects passed to their constructors and expose read accessors, and the offer and
 * answer results build a fresh SessionDescription around their nested sdp on each call.
 */
package com.rendator.sdk.pb;

public interface Peerconnection {
	/**
	 * Codes 0 to 2 are the only ones that ConvertInt2DescriptionType maps back, so adding a
	 * constant here without a matching case makes getSdpType throw for it.
	 */
	enum PCSessionDescriptionType {
		Offer(0), Answer(1), Pranswer( 2);
		private final int value;

		private PCSessionDescriptionType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * Codes are 1, 2 and 4 rather than consecutive; only getValue() is used in this file, so
	 * nothing here turns a stored value back into this enum.
	 */
	enum PCMediaEncryptionMode {
		Unencrypted(1), SRTP_SDES_Encrypted(2), SRTP_DTLS_Encrypted(4);

		private final int value;

		private PCMediaEncryptionMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * MediaEncryptionOptions.setMediaCryptoSuite stores these as codes 0 to 3, and its no-argument
	 * constructor picks code 1.
	 */
	enum PCMediaCryptoSuite {
		AES_CM_128_HMAC_SHA1_32(0), AES_CM_128_HMAC_SHA1_80(1), AES_CM_256_HMAC_SHA1_32(
				2), AES_CM_256_HMAC_SHA1_80(3);

		private final int value;

		private PCMediaCryptoSuite(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * Only setNatTraversalServerType writes this code, and the PeerConnectionSettings constructor
	 * does not call it, so a fresh settings object keeps whatever the nano field holds by default.
	 */
	enum PCNatTraversalServerType {
		StunAndTurn(0), StunOnly(1), TurnOnly(2);

		private final int value;

		private PCNatTraversalServerType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * None (0) is the value the PeerConnectionSettings constructor writes.
	 */
	enum PCSecureMediaMode {
		None(0), SDES(1), DTLS(2);

		private final int value;

		private PCSecureMediaMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	/**
	 * SendRecv (1), not None (0), is the value the no-argument MediaInfo constructor writes.
	 */
	enum PCMediaDirection {
		None(0), SendRecv(1), SendOnly(2), RecvOnly(3), Inactive(4);

		private final int value;

		private PCMediaDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	enum PCMediaType {
		Audio(0), Video(1);

		private final int value;

		private PCMediaType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * None (0) is the value the PeerConnectionSettings constructor writes.
	 */
	enum PCNatTraversalMode {
		None(0), Auto(1), Stun(2), Turn(3), ICE(4);

		private final int value;

		private PCNatTraversalMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	class SessionDescription {

		// Private members
		private com.rendator.sdk.pb.nano.Peerconnection.SessionDescription nano;

		/**
		 * Starts with empty SDP text, a length of 0 and type Offer, so getSdpType on a fresh
		 * object returns Offer instead of throwing.
		 */
		public SessionDescription() {
			nano = new com.rendator.sdk.pb.nano.Peerconnection.SessionDescription();
			this.setSdpString("");
			this.setSdpLen(0);
			this.setSdpType(PCSessionDescriptionType.Offer);
		}

		/**
		 * Stores the given nano object itself, not a copy, so setters here change it for every
		 * other holder. A null argument leads to a NullPointerException on the first accessor or
		 * setter call.
		 */
		public SessionDescription(
				com.rendator.sdk.pb.nano.Peerconnection.SessionDescription sdp) 
		{
			nano = sdp;
		}

		// Maps the raw nano value to the enum type
		private PCSessionDescriptionType ConvertInt2DescriptionType (int _int)
		{
			// Example: a stored sdpType of 1 returns Answer, while 3 or -1 matches no case and
			// falls through to the exception below.
			switch (_int) {
				case 0:
					return PCSessionDescriptionType.Offer;
				case 1:
					return PCSessionDescriptionType.Answer;
				case 2:
					return PCSessionDescriptionType.Pranswer;
			}
			throw new IllegalArgumentException("PCSessionDescriptionType invalid = " + _int);
		}

		//Accessor for the member
		public com.rendator.sdk.pb.nano.Peerconnection.SessionDescription getNano(){
			return nano;
		}

		public int getSdpLen() {
			return nano.sdpLen;
		}

		public String getSdpString() {
			return nano.sdpString;
		}

		public PCSessionDescriptionType getSdpType() {
			// This accessor is constrained to be of type PCSessionDescriptionType
			return ConvertInt2DescriptionType(nano.sdpType);
		}

		/**
		 * The length is stored independently of the text. setSdpString does not change it, so both
		 * must be set for them to agree.
		 */
		public SessionDescription setSdpLen(int value) {
			nano.sdpLen = value;
			return this;
		}

		public SessionDescription setSdpString(String value) {
			// Null is stored as an empty string
			if (value == null){
				nano.sdpString = new String("");
			}
			else{
				nano.sdpString = value;
			}
			return this;
		}

		public SessionDescription setSdpType(PCSessionDescriptionType value) {
			// A null value throws NullPointerException here, before the nano field changes.
			nano.sdpType = value.getValue();
			return this;
		}

	}

	class PeerConnectionSettings {

		// Private members
		private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings nano;

		/**
		 * Sets every field except natTraversalServerType to an empty string, false, zero or a None
		 * code; the server type keeps the nano default.
		 */
		public PeerConnectionSettings() {
			nano = new com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings();
			this.setSessionName("");
			this.setSecureMediaRequired(false);
			this.setSecureMediaMode(PCSecureMediaMode.None);
			this.setCertAor("");
			this.setNatTraversalMode(PCNatTraversalMode.None);
			this.setNatTraversalServerHostname("");
			this.setNatTraversalServerPort(0);
			this.setLocalInterface("");
			this.setUseUnixDomainSockets(false);

		}

		//Accessor for the member
		public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionSettings getNano(){
			// Returns the live nano instance, so later setter calls on this wrapper still change
			// what the caller holds.
			return nano;
		}

		public PeerConnectionSettings setCertAor(String value) {
			// Null is stored as an empty string
			if (value == null){
				nano.certAor = new String("");
			}
			else{
				nano.certAor = value;
			}
			return this;
		}

		public PeerConnectionSettings setLocalInterface(String value) {
			if (value == null){
				nano.localInterface = new String("");
			}
			else{
				nano.localInterface = value;
			}
			return this;
		}

		// Constrained to be of type PCNatTraversalMode
		public PeerConnectionSettings setNatTraversalMode(PCNatTraversalMode value) {
			nano.natTraversalMode = value.getValue();
			return this;
		}

		public PeerConnectionSettings setNatTraversalServerHostname(String value) {
			// Null is stored as an empty string
			if (value == null){
				nano.natTraversalServerHostname = new String("");
			}
			else{
				nano.natTraversalServerHostname = value;
			}
			return this;
		}

		public PeerConnectionSettings setNatTraversalServerPort(int value) {
			// The port is stored without a range check; 0 is the constructor's default.
			nano.natTraversalServerPort = value;
			return this;
		}

		// Constrained to be of type PCNatTraversalServerType
		public PeerConnectionSettings setNatTraversalServerType(PCNatTraversalServerType value) {
			nano.natTraversalServerType = value.getValue();
			return this;
		}

		// Constrained to be of type PCSecureMediaMode
		public PeerConnectionSettings setSecureMediaMode(PCSecureMediaMode value) {
			nano.secureMediaMode = value.getValue();
			return this;
		}

		public PeerConnectionSettings setSecureMediaRequired(boolean value) {
			nano.secureMediaRequired = value;
			return this;
		}

		public PeerConnectionSettings setSessionName(String value) {
			// Unlike the other string setters in this class, this stores the value as given, so
			// null reaches the nano field.
			nano.sessionName = value;
			return this;
		}

		public PeerConnectionSettings setUseUnixDomainSockets(boolean value) {
			nano.useUnixDomainSockets = value;
			return this;
		}

	}

	class MediaEncryptionOptions {

		// Private members
		private com.rendator.sdk.pb.nano.Peerconnection.PCMediaEncryptionOptions nano;

		/**
		 * Defaults to code 1 (Unencrypted), secure media not required, and crypto suite code 1.
		 */
		public MediaEncryptionOptions() {
			nano = new com.rendator.sdk.pb.nano.Peerconnection.PCMediaEncryptionOptions();
			this.setMediaEncryptionMode(PCMediaEncryptionMode.Unencrypted);
			this.setSecureMediaRequired(false);
			this.setMediaCryptoSuite(PCMediaCryptoSuite.AES_CM_128_HMAC_SHA1_80);
		}

		public MediaEncryptionOptions(com.rendator.sdk.pb.nano.Peerconnection.PCMediaEncryptionOptions opts) {
			nano = opts;
		}

		//Return the member
		public com.rendator.sdk.pb.nano.Peerconnection.PCMediaEncryptionOptions getNano() {
			return nano;
		}

		// Constrained to be of type PCMediaCryptoSuite
		public MediaEncryptionOptions setMediaCryptoSuite(PCMediaCryptoSuite value) {
			nano.mediaCryptoSuite = value.getValue();
			return this;
		}

		// constrained to be of type PCMediaEncryptionMode
		public MediaEncryptionOptions setMediaEncryptionMode(PCMediaEncryptionMode value) {
			nano.mediaEncryptionMode = value.getValue();
			return this;
		}

		public MediaEncryptionOptions setSecureMediaRequired(boolean value) {
			nano.secureMediaRequired = value;
			return this;
		}
	}

	class MediaInfo {

		// Private members
		private com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo nano;

		public MediaInfo() {
			nano = new com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo();
			this.setMediaType(PCMediaType.Audio);
			this.setMediaDirection(PCMediaDirection.SendRecv);
			// Each default MediaInfo gets its own new MediaEncryptionOptions, so the defaults are
			// not shared between MediaInfo objects.
			this.setMediaEncryptionOptions(new MediaEncryptionOptions());
			this.setMediaStreamHandle(0);
		}

		public MediaInfo(com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo nano) {
			this.nano = nano;
		}

		//Return the member
		public com.rendator.sdk.pb.nano.Peerconnection.PCMediaInfo getNano() {
			return nano;
		}

		// Constrained to be of type PCMediaDirection
		public MediaInfo setMediaDirection(PCMediaDirection value) {
			nano.mediaDirection = value.getValue();
			return this;
		}

		public MediaInfo setMediaEncryptionOptions(MediaEncryptionOptions value) {
			// Stores the options' nano instance by reference, so later changes made through that
			// MediaEncryptionOptions object show up in this MediaInfo. A null argument throws
			// NullPointerException.
			nano.mediaEncryptionOptions = value.getNano();
			return this;
		}

		public MediaInfo setMediaStreamHandle(int value) {
			nano.mediaStreamHandle = value;
			return this;
		}

		// Constrained to be of type PCMediaType
		public MediaInfo setMediaType(PCMediaType value) {
			nano.mediaType = value.getValue();
			return this;
		}

	}

	class PeerConnectionEvents {

		public static class OnErrorEvent {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnErrorEvent nano;

			/**
			 * The reference is kept without a null check.
			 */
			public OnErrorEvent(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnErrorEvent nano) {
				this.nano = nano;
			}
		};

		public static class CreateAnswerResult {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateAnswerResult nano;

			public CreateAnswerResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateAnswerResult nano) {
				this.nano = nano;
			}

			public int getPeerConnectionHandle() {
				return nano.peerConnectionHandle;
			}

			public SessionDescription getSdp() {
				// Returns null instead of wrapping when the result carries no SDP, so callers must
				// check before use.
				if (nano.sdp == null) {
					return null;
				}
				// Each call builds a new wrapper over the same nested nano sdp, so a change made
				// through one returned wrapper is seen through the next.
				return new SessionDescription(nano.sdp);
			}
		};

		public static class CreateOfferResult {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateOfferResult nano;

			public CreateOfferResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.CreateOfferResult nano) {
				this.nano = nano;
			}

			//Accessor member
			public int getPeerConnectionHandle() {
				return nano.peerConnectionHandle;
			}

			// Custom accessor for child nano type SessionDescription
			public SessionDescription getSdp() {
				// Handles a missing SDP the same way as CreateAnswerResult.getSdp and likewise
				// shares the nested nano object with every wrapper it returns.
				if (nano.sdp == null) {
					return null;
				}
				return new SessionDescription(nano.sdp);
			}

		};

		public static class OnSetRemoteSessionDescriptionResult {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnSetRemoteSessionDescriptionResult nano;

			public OnSetRemoteSessionDescriptionResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.OnSetRemoteSessionDescriptionResult nano) {
				this.nano = nano;
			}

			public int getPeerConnectionHandle() {
				return nano.peerConnectionHandle;
			}
		};

		public static class SetLocalSessionDescriptionResult {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SetLocalSessionDescriptionResult nano;

			public SetLocalSessionDescriptionResult(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SetLocalSessionDescriptionResult nano) {
				this.nano = nano;
			}

			public int getPeerConnectionHandle() {
				return nano.peerConnectionHandle;
			}
		};

		public static class SignalingStateChange {

			// Private members
			private com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SignalingStateChange nano;

			public SignalingStateChange(com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents.SignalingStateChange nano) {
				this.nano = nano;
			}

			//Accessor for member
			public int getNewState() {
				// Returns the raw integer state; no enum in this file maps it.
				return nano.newState;
			}

			//Accessor for member
			public int getPeerConnectionHandle() {
				return nano.peerConnectionHandle;
			}

		};

	};
}
