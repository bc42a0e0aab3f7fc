/*
 * Defines protocol-buffer nano message classes for a watcher-info subscription feature, grouped as
 * nested types of one interface. WatcherInfoApi is a request envelope: an account handle plus
 * optional nested command bodies, any number of which may be set at once. WatcherInfoEvents is the
 * matching event envelope, with three handles and optional event bodies. Both reach shared
 * payloads: WatcherInfoEventState wraps WatcherInformation, which holds repeated WatcherList
 * entries that each hold repeated Watcher entries, and ApplySubscriptionSettings carries
 * WatcherInfoEventSubscriptionSettings. Each class follows one cycle: the constructor calls clear,
 * callers fill public fields, writeTo emits only the non-default fields that computeSerializedSize
 * also counts, and mergeFrom reads tags until it gets zero.
 */
package com.rendator.sdk.pb.nano;

/**
 * Acts only as a namespace. Every nested class is static and the int constants at the end are
 * implicitly public static final, so callers use names such as Watcherinfo.WatcherInfoApi or
 * Watcherinfo.WatcherInfoSubscriptionState_Active without any instance.
 */
public interface Watcherinfo {


	/**
	 * Request envelope with the account handle in field 2 and command bodies in fields 3 through
	 * 14; it has no field 1. Nothing here limits how many command fields are set, so every
	 * non-null one is serialized, and writeTo emits them in ascending field order.
	 */
	public static final class WatcherInfoApi extends
			com.google.protobuf.nano.MessageNano {

		/**
		 * Command body holding one account number in field 1, nested in WatcherInfoApi as field 3.
		 * An instance whose account is 0 serializes to zero bytes, so the outer message then
		 * carries only the field 3 tag and a zero length, which still differs from the field being
		 * null.
		 */
		public static final class CreateSubscription extends
				com.google.protobuf.nano.MessageNano {

			/**
			 * Volatile so that the double-checked test in emptyArray sees a fully published array
			 * without taking the lock on every later call. One zero-length array is shared by all
			 * callers; it has no slots that anyone could change.
			 */
			private static volatile CreateSubscription[] _emptyArray;
			/**
			 * Plain int32 field 1. Zero doubles as "not set": size calculation and writeTo skip
			 * it, and a parse without field 1 leaves it at 0. Negative values are legal but cost
			 * 10 varint bytes, because int32 is sign-extended to 64 bits on the wire.
			 */
			public int account;

			public static CreateSubscription[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					// The lock object is shared by every nano message class, so first calls on
					// different types briefly contend. The inner null test stops two threads that
					// both passed the outer test from each allocating an array.
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new CreateSubscription[0];
						}
					}
				}
				return _emptyArray;
			}

			/**
			 * Delegating to clear keeps the construction defaults in one place. Any new field must
			 * be reset there, or fresh instances and reused instances will start from different
			 * values.
			 */
			public CreateSubscription() {
				clear();
			}

			public CreateSubscription clear() {
				account = 0;
				// Setting cachedSize to -1 marks any earlier computed size as stale, so the next
				// size request recomputes from the fields. clear returns this so that a reset can
				// be chained, as in msg.clear().mergeFrom(input).
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				// Worked example: account = 5 gives computeInt32Size(1, 5) = 1 tag byte plus 1
				// varint byte = 2, and account = 300 needs a 2-byte varint, giving 3. This
				// condition must stay identical to the one in writeTo, or the length prefix
				// written by an enclosing message will not match the bytes produced.
				if (account != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, account);
				}
				return size;
			}

			@Override
			public CreateSubscription mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					// readTag returns 0 when the buffer or the current pushed limit is exhausted.
					// That is how this loop ends both for a top-level parse and for a nested
					// readMessage call.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						// Returning here leaves every field that did not appear at the value it
						// held before the call. That is why parseFrom always starts from a fresh,
						// cleared instance.
						return this;
					default: {
						// Unrecognized tags are skipped and their contents are discarded, so a
						// later writeTo does not reproduce them. parseUnknownField reports false
						// only for an end-group tag, which ends this message's parse early.
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					// Tag 8 is field 1 with wire type 0 (varint), that is (1 << 3) | 0. If field 1
					// appears several times, each read overwrites the previous one, so the last
					// value wins.
					case 8: {
						account = input.readInt32();
						break;
					}
					}
				}
			}

			/**
			 * Parses a complete byte array into a fresh instance. Malformed input surfaces as
			 * InvalidProtocolBufferNanoException, the only checked exception this overload
			 * declares.
			 */
			public static CreateSubscription parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new CreateSubscription(), data);
			}

			/**
			 * Reads from an already positioned stream until readTag yields 0. If only part of the
			 * stream belongs to this message, the caller must have pushed a limit first; otherwise
			 * everything up to the end is consumed.
			 */
			public static CreateSubscription parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				// Because the instance is new and cleared, fields absent from the input come out
				// as 0 or as the empty string.
				return new CreateSubscription().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				// Fields are written in ascending number order and only when nonzero, mirroring
				// computeSerializedSize exactly.
				if (account != 0) {
					output.writeInt32(1, account);
				}
				// This base call pairs with super.computeSerializedSize at the start of the size
				// method. Removing one without the other would make the counted length and the
				// written length differ.
				super.writeTo(output);
			}
		}

		/**
		 * Command body for field 4 of WatcherInfoApi: a subscription number in field 1 and an
		 * optional WatcherInfoEventSubscriptionSettings message in field 2. A null settings
		 * reference means field 2 is absent, while an empty but non-null one is still written as a
		 * tag with zero length.
		 */
		public static final class ApplySubscriptionSettings extends
				com.google.protobuf.nano.MessageNano {

			private static volatile ApplySubscriptionSettings[] _emptyArray;
			public int subscription;
			public WatcherInfoEventSubscriptionSettings watcherInfoEventSubscriptionSettings;

			public static ApplySubscriptionSettings[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new ApplySubscriptionSettings[0];
						}
					}
				}
				return _emptyArray;
			}

			public ApplySubscriptionSettings() {
				clear();
			}

			public ApplySubscriptionSettings clear() {
				subscription = 0;
				// Nulling the nested settings, rather than clearing them in place, leaves any
				// other holder of the old settings object with its contents unchanged.
				watcherInfoEventSubscriptionSettings = null;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				// Worked example: settings with expiresSeconds = 3600 measure 1 + 2 = 3 bytes, so
				// computeMessageSize(2, settings) = 1 tag byte + 1 length byte + 3 = 5. The nested
				// size comes from the settings object itself, so the object must not change
				// between this call and writeTo.
				if (watcherInfoEventSubscriptionSettings != null) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeMessageSize(2,
									watcherInfoEventSubscriptionSettings);
				}
				return size;
			}

			@Override
			public ApplySubscriptionSettings mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					case 18: {
						// Reusing an existing settings instance makes a second field 2 occurrence,
						// or a mergeFrom into a populated message, merge into the old settings.
						// Fields present in the new bytes overwrite; absent ones keep their
						// earlier values.
						if (watcherInfoEventSubscriptionSettings == null) {
							watcherInfoEventSubscriptionSettings = new WatcherInfoEventSubscriptionSettings();
						}
						// readMessage reads the length prefix and limits the stream to that many
						// bytes. It then runs the nested mergeFrom until that method's readTag
						// returns 0 at the limit, and restores the outer limit.
						input.readMessage(watcherInfoEventSubscriptionSettings);
						break;
					}
					}
				}
			}

			public static ApplySubscriptionSettings parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new ApplySubscriptionSettings(), data);
			}

			public static ApplySubscriptionSettings parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new ApplySubscriptionSettings().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				// A settings object is written even when all its fields hold defaults; it then
				// produces a tag and a single zero length byte.
				if (watcherInfoEventSubscriptionSettings != null) {
					output.writeMessage(2,
							watcherInfoEventSubscriptionSettings);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 5, with a subscription number and a target address
		 * string. Its wire layout (int32 field 1, string field 2) matches SetEventServer, so the
		 * two bodies are told apart only by the outer field number, 5 or 6.
		 */
		public static final class AddParticipant extends
				com.google.protobuf.nano.MessageNano {

			private static volatile AddParticipant[] _emptyArray;
			public int subscription;
			/**
			 * Must not be null: computeSerializedSize and writeTo call equals on it, which would
			 * throw NullPointerException. The empty string stands for absent.
			 */
			public String targetAddress;

			public static AddParticipant[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new AddParticipant[0];
						}
					}
				}
				return _emptyArray;
			}

			public AddParticipant() {
				clear();
			}

			public AddParticipant clear() {
				subscription = 0;
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				// Worked example: targetAddress = "abc" gives computeStringSize(2, ...) = 1 tag
				// byte + 1 length byte + 3 UTF-8 bytes = 5. The length counts encoded bytes, so a
				// non-ASCII character takes more than one byte.
				if (!targetAddress.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(2, targetAddress);
				}
				return size;
			}

			@Override
			public AddParticipant mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					case 18: {
						// Tag 18 is field 2 with wire type 2 (length-delimited), that is (2 << 3)
						// | 2. readString decodes the bytes as UTF-8 and replaces any earlier
						// value.
						targetAddress = input.readString();
						break;
					}
					}
				}
			}

			public static AddParticipant parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new AddParticipant(), data);
			}

			public static AddParticipant parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new AddParticipant().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				if (!targetAddress.equals("")) {
					output.writeString(2, targetAddress);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 6. Subscription and target address use the same
		 * numbers and types as AddParticipant, so bytes of either parse cleanly as the other.
		 */
		public static final class SetEventServer extends
				com.google.protobuf.nano.MessageNano {

			private static volatile SetEventServer[] _emptyArray;
			public int subscription;
			public String targetAddress;

			public static SetEventServer[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SetEventServer[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetEventServer() {
				clear();
			}

			public SetEventServer clear() {
				subscription = 0;
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				if (!targetAddress.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(2, targetAddress);
				}
				return size;
			}

			@Override
			public SetEventServer mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					case 18: {
						// A repeated field 2 replaces the earlier address; the two values are not
						// concatenated.
						targetAddress = input.readString();
						break;
					}
					}
				}
			}

			public static SetEventServer parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new SetEventServer(), data);
			}

			public static SetEventServer parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new SetEventServer().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				if (!targetAddress.equals("")) {
					output.writeString(2, targetAddress);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 7, holding only a subscription number. With
		 * subscription 0 it encodes to nothing, so the outer field 7 is then just a tag and a zero
		 * length, which still differs from start being null.
		 */
		public static final class Start extends
				com.google.protobuf.nano.MessageNano {

			private static volatile Start[] _emptyArray;
			public int subscription;

			public static Start[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Start[0];
						}
					}
				}
				return _emptyArray;
			}

			public Start() {
				clear();
			}

			public Start clear() {
				subscription = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				return size;
			}

			@Override
			public Start mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					}
				}
			}

			public static Start parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new Start(), data);
			}

			public static Start parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new Start().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 8, with the same one-field layout as Start. A
		 * receiver can tell them apart only by the enclosing field number.
		 */
		public static final class End extends
				com.google.protobuf.nano.MessageNano {

			private static volatile End[] _emptyArray;
			public int subscription;

			public static End[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new End[0];
						}
					}
				}
				return _emptyArray;
			}

			public End() {
				clear();
			}

			public End clear() {
				subscription = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				return size;
			}

			@Override
			public End mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					}
				}
			}

			public static End parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(new End(),
						data);
			}

			public static End parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new End().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 9: a subscription number plus an optional
		 * WatcherInfoEventState in field 2, the same state type that IncomingWatcherInfoEvent
		 * delivers.
		 */
		public static final class Notify extends
				com.google.protobuf.nano.MessageNano {

			private static volatile Notify[] _emptyArray;
			public int subscription;
			public WatcherInfoEventState watcherInfoEventState;

			public static Notify[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Notify[0];
						}
					}
				}
				return _emptyArray;
			}

			public Notify() {
				clear();
			}

			public Notify clear() {
				subscription = 0;
				watcherInfoEventState = null;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				if (watcherInfoEventState != null) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeMessageSize(2, watcherInfoEventState);
				}
				return size;
			}

			@Override
			public Notify mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					case 18: {
						// Creating the state lazily keeps an absent field 2 as null after parsing,
						// so callers can test for null to see whether a state was sent.
						if (watcherInfoEventState == null) {
							watcherInfoEventState = new WatcherInfoEventState();
						}
						input.readMessage(watcherInfoEventState);
						break;
					}
					}
				}
			}

			public static Notify parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new Notify(), data);
			}

			public static Notify parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new Notify().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				if (watcherInfoEventState != null) {
					output.writeMessage(2, watcherInfoEventState);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 10, carrying a subscription number and a reject
		 * reason, both plain int32.
		 */
		public static final class Reject extends
				com.google.protobuf.nano.MessageNano {

			private static volatile Reject[] _emptyArray;
			public int subscription;
			/**
			 * Any int32 is accepted. Unlike the enum-like fields in the event messages, parsing
			 * does no range check here, so unknown reason codes are kept as read. Zero is treated
			 * as absent.
			 */
			public int rejectReason;

			public static Reject[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Reject[0];
						}
					}
				}
				return _emptyArray;
			}

			public Reject() {
				clear();
			}

			public Reject clear() {
				subscription = 0;
				rejectReason = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				if (rejectReason != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(2, rejectReason);
				}
				return size;
			}

			@Override
			public Reject mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					// Tag 16 is field 2 as a varint, that is (2 << 3) | 0.
					case 16: {
						rejectReason = input.readInt32();
						break;
					}
					}
				}
			}

			public static Reject parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new Reject(), data);
			}

			public static Reject parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new Reject().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				if (rejectReason != 0) {
					output.writeInt32(2, rejectReason);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 11, with the same layout as Notify: a subscription
		 * number and an optional WatcherInfoEventState.
		 */
		public static final class Accept extends
				com.google.protobuf.nano.MessageNano {

			private static volatile Accept[] _emptyArray;
			public int subscription;
			public WatcherInfoEventState watcherInfoEventState;

			public static Accept[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Accept[0];
						}
					}
				}
				return _emptyArray;
			}

			public Accept() {
				clear();
			}

			public Accept clear() {
				subscription = 0;
				watcherInfoEventState = null;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscription != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscription);
				}
				if (watcherInfoEventState != null) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeMessageSize(2, watcherInfoEventState);
				}
				return size;
			}

			@Override
			public Accept mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						subscription = input.readInt32();
						break;
					}
					case 18: {
						if (watcherInfoEventState == null) {
							watcherInfoEventState = new WatcherInfoEventState();
						}
						input.readMessage(watcherInfoEventState);
						break;
					}
					}
				}
			}

			public static Accept parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new Accept(), data);
			}

			public static Accept parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new Accept().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscription != 0) {
					output.writeInt32(1, subscription);
				}
				if (watcherInfoEventState != null) {
					output.writeMessage(2, watcherInfoEventState);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 12, pairing an account number with a text document
		 * in field 2. The text is carried as an opaque string and is neither parsed nor validated
		 * here.
		 */
		public static final class SetPresenceAuthenticationRules extends
				com.google.protobuf.nano.MessageNano {

			private static volatile SetPresenceAuthenticationRules[] _emptyArray;
			public int account;
			public String presRulesXml;

			public static SetPresenceAuthenticationRules[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SetPresenceAuthenticationRules[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetPresenceAuthenticationRules() {
				clear();
			}

			public SetPresenceAuthenticationRules clear() {
				account = 0;
				presRulesXml = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (account != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, account);
				}
				if (!presRulesXml.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(2, presRulesXml);
				}
				return size;
			}

			@Override
			public SetPresenceAuthenticationRules mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						account = input.readInt32();
						break;
					}
					case 18: {
						presRulesXml = input.readString();
						break;
					}
					}
				}
			}

			public static SetPresenceAuthenticationRules parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new SetPresenceAuthenticationRules(), data);
			}

			public static SetPresenceAuthenticationRules parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new SetPresenceAuthenticationRules().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (account != 0) {
					output.writeInt32(1, account);
				}
				if (!presRulesXml.equals("")) {
					output.writeString(2, presRulesXml);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 13, holding an account number and a uri string.
		 * RemoveWatcher has the identical layout and uses field 14.
		 */
		public static final class AddWatcher extends
				com.google.protobuf.nano.MessageNano {

			private static volatile AddWatcher[] _emptyArray;
			public int account;
			public String uri;

			public static AddWatcher[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new AddWatcher[0];
						}
					}
				}
				return _emptyArray;
			}

			public AddWatcher() {
				clear();
			}

			public AddWatcher clear() {
				account = 0;
				uri = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (account != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, account);
				}
				// On the wire an empty uri cannot be told from an unset one: nothing is written,
				// and parsing leaves the default empty string.
				if (!uri.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(2, uri);
				}
				return size;
			}

			@Override
			public AddWatcher mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						account = input.readInt32();
						break;
					}
					case 18: {
						uri = input.readString();
						break;
					}
					}
				}
			}

			public static AddWatcher parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new AddWatcher(), data);
			}

			public static AddWatcher parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new AddWatcher().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (account != 0) {
					output.writeInt32(1, account);
				}
				if (!uri.equals("")) {
					output.writeString(2, uri);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Command body for WatcherInfoApi field 14, with the same account and uri layout as
		 * AddWatcher.
		 */
		public static final class RemoveWatcher extends
				com.google.protobuf.nano.MessageNano {

			private static volatile RemoveWatcher[] _emptyArray;
			public int account;
			public String uri;

			public static RemoveWatcher[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new RemoveWatcher[0];
						}
					}
				}
				return _emptyArray;
			}

			public RemoveWatcher() {
				clear();
			}

			public RemoveWatcher clear() {
				account = 0;
				uri = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (account != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, account);
				}
				if (!uri.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(2, uri);
				}
				return size;
			}

			@Override
			public RemoveWatcher mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						account = input.readInt32();
						break;
					}
					case 18: {
						uri = input.readString();
						break;
					}
					}
				}
			}

			public static RemoveWatcher parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new RemoveWatcher(), data);
			}

			public static RemoveWatcher parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new RemoveWatcher().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (account != 0) {
					output.writeInt32(1, account);
				}
				if (!uri.equals("")) {
					output.writeString(2, uri);
				}
				super.writeTo(output);
			}
		}

		private static volatile WatcherInfoApi[] _emptyArray;
		/**
		 * Field 2 of the envelope. It is written on every writeTo, so a parser on the other side
		 * finds it present even when it is 0.
		 */
		public int accountHandle;
		/**
		 * Fields 3 through 14 hold optional command bodies, and null means absent. Several can be
		 * set at once, and each non-null one is serialized.
		 */
		public CreateSubscription createSubscription;
		public ApplySubscriptionSettings applySubscriptionSettings;
		public AddParticipant addParticipant;
		public SetEventServer setEventServer;
		public Start start;
		public End end;
		public Notify notify;
		public Reject reject;
		public Accept accept;
		public SetPresenceAuthenticationRules setPresenceAuthenticationRules;
		public AddWatcher addWatcher;
		public RemoveWatcher removeWatcher;

		public static WatcherInfoApi[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherInfoApi[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherInfoApi() {
			clear();
		}

		/**
		 * Drops the references to all command bodies instead of clearing them, so objects attached
		 * earlier stay intact for any other holder.
		 */
		public WatcherInfoApi clear() {
			accountHandle = 0;
			createSubscription = null;
			applySubscriptionSettings = null;
			addParticipant = null;
			setEventServer = null;
			start = null;
			end = null;
			notify = null;
			reject = null;
			accept = null;
			setPresenceAuthenticationRules = null;
			addWatcher = null;
			removeWatcher = null;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// The account handle is always serialized, even when zero
			size += com.google.protobuf.nano.CodedOutputByteBufferNano
					.computeInt32Size(2, accountHandle);
			// Worked example: accountHandle = 1 with only createSubscription set (its account = 5)
			// gives 2 bytes for field 2 plus 1 + 1 + 2 = 4 bytes for field 3, 6 in total.
			if (createSubscription != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(3, createSubscription);
			}
			if (applySubscriptionSettings != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(4, applySubscriptionSettings);
			}
			if (addParticipant != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(5, addParticipant);
			}
			if (setEventServer != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(6, setEventServer);
			}
			if (start != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(7, start);
			}
			if (end != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(8, end);
			}
			if (notify != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(9, notify);
			}
			if (reject != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(10, reject);
			}
			if (accept != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(11, accept);
			}
			if (setPresenceAuthenticationRules != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(12, setPresenceAuthenticationRules);
			}
			if (addWatcher != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(13, addWatcher);
			}
			if (removeWatcher != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(14, removeWatcher);
			}
			return size;
		}

		@Override
		public WatcherInfoApi mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				// This envelope has no case for field 1, so a field 1 in the input falls to the
				// default branch and is skipped.
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 16: {
					accountHandle = input.readInt32();
					break;
				}
				// Tags 26 through 114 step by 8 because each is (field << 3) | 2 for fields 3 to
				// 14. A repeated occurrence of the same field merges into the instance already
				// present.
				case 26: {
					if (createSubscription == null) {
						createSubscription = new CreateSubscription();
					}
					input.readMessage(createSubscription);
					break;
				}
				case 34: {
					if (applySubscriptionSettings == null) {
						applySubscriptionSettings = new ApplySubscriptionSettings();
					}
					input.readMessage(applySubscriptionSettings);
					break;
				}
				case 42: {
					if (addParticipant == null) {
						addParticipant = new AddParticipant();
					}
					input.readMessage(addParticipant);
					break;
				}
				case 50: {
					if (setEventServer == null) {
						setEventServer = new SetEventServer();
					}
					input.readMessage(setEventServer);
					break;
				}
				case 58: {
					if (start == null) {
						start = new Start();
					}
					input.readMessage(start);
					break;
				}
				case 66: {
					if (end == null) {
						end = new End();
					}
					input.readMessage(end);
					break;
				}
				case 74: {
					if (notify == null) {
						notify = new Notify();
					}
					input.readMessage(notify);
					break;
				}
				case 82: {
					if (reject == null) {
						reject = new Reject();
					}
					input.readMessage(reject);
					break;
				}
				case 90: {
					if (accept == null) {
						accept = new Accept();
					}
					input.readMessage(accept);
					break;
				}
				case 98: {
					if (setPresenceAuthenticationRules == null) {
						setPresenceAuthenticationRules = new SetPresenceAuthenticationRules();
					}
					input.readMessage(setPresenceAuthenticationRules);
					break;
				}
				case 106: {
					if (addWatcher == null) {
						addWatcher = new AddWatcher();
					}
					input.readMessage(addWatcher);
					break;
				}
				case 114: {
					if (removeWatcher == null) {
						removeWatcher = new RemoveWatcher();
					}
					input.readMessage(removeWatcher);
					break;
				}
				}
			}
		}

		public static WatcherInfoApi parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherInfoApi(), data);
		}

		public static WatcherInfoApi parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherInfoApi().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Written unconditionally, matching the unconditional size term. The remaining fields
			// follow in ascending number, each only when non-null.
			output.writeInt32(2, accountHandle);
			if (createSubscription != null) {
				output.writeMessage(3, createSubscription);
			}
			if (applySubscriptionSettings != null) {
				output.writeMessage(4, applySubscriptionSettings);
			}
			if (addParticipant != null) {
				output.writeMessage(5, addParticipant);
			}
			if (setEventServer != null) {
				output.writeMessage(6, setEventServer);
			}
			if (start != null) {
				output.writeMessage(7, start);
			}
			if (end != null) {
				output.writeMessage(8, end);
			}
			if (notify != null) {
				output.writeMessage(9, notify);
			}
			if (reject != null) {
				output.writeMessage(10, reject);
			}
			if (accept != null) {
				output.writeMessage(11, accept);
			}
			if (setPresenceAuthenticationRules != null) {
				output.writeMessage(12, setPresenceAuthenticationRules);
			}
			if (addWatcher != null) {
				output.writeMessage(13, addWatcher);
			}
			if (removeWatcher != null) {
				output.writeMessage(14, removeWatcher);
			}
			super.writeTo(output);
		}
	}

	/**
	 * Carries the content of one watcher-info notification: three strings in fields 1 to 3, an
	 * int32 in field 4 and an optional WatcherInformation in field 5. Notify, Accept and
	 * IncomingWatcherInfoEvent embed it.
	 */
	public static final class WatcherInfoEventState extends
			com.google.protobuf.nano.MessageNano {

		private static volatile WatcherInfoEventState[] _emptyArray;
		public String mimeType;
		public String mimeSubType;
		public String eventPackage;
		/**
		 * Int32, so values are limited to 2147483647. Zero is treated as absent, and a negative
		 * value would take 10 bytes on the wire.
		 */
		public int expiresTimeMs;
		public WatcherInformation watcherInformation;

		public static WatcherInfoEventState[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherInfoEventState[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherInfoEventState() {
			clear();
		}

		public WatcherInfoEventState clear() {
			mimeType = "";
			mimeSubType = "";
			eventPackage = "";
			expiresTimeMs = 0;
			watcherInformation = null;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Each string field is skipped when empty; all of them must be non-null for these
			// equals calls.
			if (!mimeType.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(1, mimeType);
			}
			if (!mimeSubType.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(2, mimeSubType);
			}
			if (!eventPackage.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(3, eventPackage);
			}
			if (expiresTimeMs != 0) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeInt32Size(4, expiresTimeMs);
			}
			if (watcherInformation != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(5, watcherInformation);
			}
			return size;
		}

		@Override
		public WatcherInfoEventState mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Field numbers map to tags as follows: 10, 18 and 26 for strings 1 to 3 (wire
				// type 2), 32 for the int32 field 4 (wire type 0) and 42 for the nested message in
				// field 5.
				case 10: {
					mimeType = input.readString();
					break;
				}
				case 18: {
					mimeSubType = input.readString();
					break;
				}
				case 26: {
					eventPackage = input.readString();
					break;
				}
				case 32: {
					expiresTimeMs = input.readInt32();
					break;
				}
				case 42: {
					// A populated watcherInformation is merged into rather than replaced. Lists
					// from a second field 5 are therefore appended to the existing ones by
					// WatcherInformation.mergeFrom.
					if (watcherInformation == null) {
						watcherInformation = new WatcherInformation();
					}
					input.readMessage(watcherInformation);
					break;
				}
				}
			}
		}

		public static WatcherInfoEventState parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherInfoEventState(), data);
		}

		public static WatcherInfoEventState parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherInfoEventState().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			if (!mimeType.equals("")) {
				output.writeString(1, mimeType);
			}
			if (!mimeSubType.equals("")) {
				output.writeString(2, mimeSubType);
			}
			if (!eventPackage.equals("")) {
				output.writeString(3, eventPackage);
			}
			if (expiresTimeMs != 0) {
				output.writeInt32(4, expiresTimeMs);
			}
			if (watcherInformation != null) {
				output.writeMessage(5, watcherInformation);
			}
			super.writeTo(output);
		}
	}

	/**
	 * Event envelope: phone, account and subscription handles in fields 1 to 3, followed by
	 * optional event bodies in fields 4 to 10. The handles are written every time; the event
	 * bodies are written only when non-null.
	 */
	public static final class WatcherInfoEvents extends
			com.google.protobuf.nano.MessageNano {

		/**
		 * Event body for field 4: the account number, a subscription type restricted on parse to
		 * 1300 or 1310, and the remote address string.
		 */
		public static final class NewSubscriptionEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile NewSubscriptionEvent[] _emptyArray;
			public int account;
			public int subscriptionType;
			public String remoteAddress;

			public static NewSubscriptionEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new NewSubscriptionEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public NewSubscriptionEvent() {
				clear();
			}

			public NewSubscriptionEvent clear() {
				account = 0;
				// The default is 1300, not 0. A freshly cleared instance, or one parsed without
				// field 2, reports 1300, and that value is left off the wire.
				subscriptionType = 1300;
				remoteAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (account != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, account);
				}
				// Comparing against 1300 instead of 0 matches the default set in clear. A
				// subscriptionType of 0 is therefore written as an explicit 2-byte field, and on
				// parse it is dropped because 0 is not an accepted value.
				if (subscriptionType != 1300) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(2, subscriptionType);
				}
				if (!remoteAddress.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(3, remoteAddress);
				}
				return size;
			}

			@Override
			public NewSubscriptionEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						account = input.readInt32();
						break;
					}
					case 16: {
						// Worked example: a value of 1310 is stored. A value of 5 leaves
						// subscriptionType at whatever it held before, which for a fresh instance
						// is 1300.
						int value = input.readInt32();
						// Unknown subscription types are ignored
						switch (value) {
						case 1300:
						case 1310:
							subscriptionType = value;
							break;
						}
						break;
					}
					case 26: {
						remoteAddress = input.readString();
						break;
					}
					}
				}
			}

			public static NewSubscriptionEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new NewSubscriptionEvent(), data);
			}

			public static NewSubscriptionEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new NewSubscriptionEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (account != 0) {
					output.writeInt32(1, account);
				}
				if (subscriptionType != 1300) {
					output.writeInt32(2, subscriptionType);
				}
				if (!remoteAddress.equals("")) {
					output.writeString(3, remoteAddress);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 5, with one enum-like reason in field 1. Parsing accepts only 1200,
		 * 1210 and 1220, and 1200 is the default that is never written.
		 */
		public static final class SubscriptionEndedEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile SubscriptionEndedEvent[] _emptyArray;
			public int subscriptionEndReason;

			public static SubscriptionEndedEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SubscriptionEndedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public SubscriptionEndedEvent() {
				clear();
			}

			public SubscriptionEndedEvent clear() {
				// Reset to 1200, so a message without field 1 parses to the same value that a
				// writer omitted.
				subscriptionEndReason = 1200;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (subscriptionEndReason != 1200) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, subscriptionEndReason);
				}
				return size;
			}

			@Override
			public SubscriptionEndedEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					// Worked example: a value of 1210 replaces the reason, while a value of 0 is
					// dropped and leaves 1200 on a fresh instance.
					case 8: {
						int value = input.readInt32();
						// Unknown end reasons are ignored
						switch (value) {
						case 1200:
						case 1210:
						case 1220:
							subscriptionEndReason = value;
							break;
						}
						break;
					}
					}
				}
			}

			public static SubscriptionEndedEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new SubscriptionEndedEvent(), data);
			}

			public static SubscriptionEndedEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new SubscriptionEndedEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (subscriptionEndReason != 1200) {
					output.writeInt32(1, subscriptionEndReason);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 6, carrying a subscription state restricted to the five
		 * WatcherInfoSubscriptionState constants declared at the end of the interface.
		 */
		public static final class SubscriptionStateChangedEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile SubscriptionStateChangedEvent[] _emptyArray;
			public int watcherInfoSubscriptionState;

			public static SubscriptionStateChangedEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SubscriptionStateChangedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public SubscriptionStateChangedEvent() {
				clear();
			}

			public SubscriptionStateChangedEvent clear() {
				// 1400 equals WatcherInfoSubscriptionState_NotStarted. As the default it is left
				// out by writeTo and comes back from clear when the field is absent on parse.
				watcherInfoSubscriptionState = 1400;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (watcherInfoSubscriptionState != 1400) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, watcherInfoSubscriptionState);
				}
				return size;
			}

			@Override
			public SubscriptionStateChangedEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						// Values other than the five state constants (1400 to 1440 in steps of 10)
						// are dropped and the previous state is kept. Adding a state therefore
						// needs both a new constant and a new case here.
						int value = input.readInt32();
						switch (value) {
						case WatcherInfoSubscriptionState_NotStarted:
						case WatcherInfoSubscriptionState_Pending:
						case WatcherInfoSubscriptionState_Active:
						case WatcherInfoSubscriptionState_Terminated:
						case WatcherInfoSubscriptionState_Waiting:
							watcherInfoSubscriptionState = value;
							break;
						}
						break;
					}
					}
				}
			}

			public static SubscriptionStateChangedEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new SubscriptionStateChangedEvent(), data);
			}

			public static SubscriptionStateChangedEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new SubscriptionStateChangedEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (watcherInfoSubscriptionState != 1400) {
					output.writeInt32(1, watcherInfoSubscriptionState);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 7, wrapping one optional WatcherInfoEventState in field 1. The
		 * state arrives under tag 10, that is (1 << 3) | 2.
		 */
		public static final class IncomingWatcherInfoEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile IncomingWatcherInfoEvent[] _emptyArray;
			public WatcherInfoEventState watcherInfoEventState;

			public static IncomingWatcherInfoEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new IncomingWatcherInfoEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public IncomingWatcherInfoEvent() {
				clear();
			}

			public IncomingWatcherInfoEvent clear() {
				watcherInfoEventState = null;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (watcherInfoEventState != null) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeMessageSize(1, watcherInfoEventState);
				}
				return size;
			}

			@Override
			public IncomingWatcherInfoEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 10: {
						if (watcherInfoEventState == null) {
							watcherInfoEventState = new WatcherInfoEventState();
						}
						input.readMessage(watcherInfoEventState);
						break;
					}
					}
				}
			}

			public static IncomingWatcherInfoEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new IncomingWatcherInfoEvent(), data);
			}

			public static IncomingWatcherInfoEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new IncomingWatcherInfoEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (watcherInfoEventState != null) {
					output.writeMessage(1, watcherInfoEventState);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 8, carrying a response code as int32. NotifyWatcherInfoFailureEvent
		 * in field 9 has the identical layout, so only the outer field number marks success or
		 * failure.
		 */
		public static final class NotifyWatcherInfoSuccessEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile NotifyWatcherInfoSuccessEvent[] _emptyArray;
			public int sipResponseCode;

			public static NotifyWatcherInfoSuccessEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new NotifyWatcherInfoSuccessEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public NotifyWatcherInfoSuccessEvent() {
				clear();
			}

			public NotifyWatcherInfoSuccessEvent clear() {
				sipResponseCode = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (sipResponseCode != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, sipResponseCode);
				}
				return size;
			}

			@Override
			public NotifyWatcherInfoSuccessEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						sipResponseCode = input.readInt32();
						break;
					}
					}
				}
			}

			public static NotifyWatcherInfoSuccessEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new NotifyWatcherInfoSuccessEvent(), data);
			}

			public static NotifyWatcherInfoSuccessEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new NotifyWatcherInfoSuccessEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (sipResponseCode != 0) {
					output.writeInt32(1, sipResponseCode);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 9, with the same single int32 field as the success event; 0 is
		 * treated as absent.
		 */
		public static final class NotifyWatcherInfoFailureEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile NotifyWatcherInfoFailureEvent[] _emptyArray;
			public int sipResponseCode;

			public static NotifyWatcherInfoFailureEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new NotifyWatcherInfoFailureEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public NotifyWatcherInfoFailureEvent() {
				clear();
			}

			public NotifyWatcherInfoFailureEvent clear() {
				sipResponseCode = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (sipResponseCode != 0) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeInt32Size(1, sipResponseCode);
				}
				return size;
			}

			@Override
			public NotifyWatcherInfoFailureEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						sipResponseCode = input.readInt32();
						break;
					}
					}
				}
			}

			public static NotifyWatcherInfoFailureEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new NotifyWatcherInfoFailureEvent(), data);
			}

			public static NotifyWatcherInfoFailureEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new NotifyWatcherInfoFailureEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (sipResponseCode != 0) {
					output.writeInt32(1, sipResponseCode);
				}
				super.writeTo(output);
			}
		}

		/**
		 * Event body for field 10, with a single error text string. Empty text is not written, so
		 * an error event with empty text still appears in the envelope as a tag with zero length.
		 */
		public static final class ErrorEvent extends
				com.google.protobuf.nano.MessageNano {

			private static volatile ErrorEvent[] _emptyArray;
			public String errorText;

			public static ErrorEvent[] emptyArray() {
				// Lazily initializes the empty array
				if (_emptyArray == null) {
					synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new ErrorEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ErrorEvent() {
				clear();
			}

			public ErrorEvent clear() {
				errorText = "";
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (!errorText.equals("")) {
					size += com.google.protobuf.nano.CodedOutputByteBufferNano
							.computeStringSize(1, errorText);
				}
				return size;
			}

			@Override
			public ErrorEvent mergeFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					default: {
						if (!com.google.protobuf.nano.WireFormatNano
								.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					// Tag 10 is field 1 with wire type 2; a later occurrence replaces the earlier
					// text.
					case 10: {
						errorText = input.readString();
						break;
					}
					}
				}
			}

			public static ErrorEvent parseFrom(byte[] data)
					throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
				return com.google.protobuf.nano.MessageNano.mergeFrom(
						new ErrorEvent(), data);
			}

			public static ErrorEvent parseFrom(
					com.google.protobuf.nano.CodedInputByteBufferNano input)
					throws java.io.IOException {
				return new ErrorEvent().mergeFrom(input);
			}

			@Override
			public void writeTo(
					com.google.protobuf.nano.CodedOutputByteBufferNano output)
					throws java.io.IOException {
				if (!errorText.equals("")) {
					output.writeString(1, errorText);
				}
				super.writeTo(output);
			}
		}

		private static volatile WatcherInfoEvents[] _emptyArray;
		/**
		 * Fields 1 to 3 hold the three handles. They are written even when zero, which costs 2
		 * bytes each for values 0 to 127.
		 */
		public int phoneHandle;
		public int accountHandle;
		public int watcherInfoSubscriptionHandle;
		/**
		 * Optional event bodies in fields 4 to 10, where null means absent. The field names differ
		 * from the class names: newSubscription holds a NewSubscriptionEvent and error holds an
		 * ErrorEvent.
		 */
		public NewSubscriptionEvent newSubscription;
		public SubscriptionEndedEvent subscriptionEndedEvent;
		public SubscriptionStateChangedEvent subscriptionStateChangedEvent;
		public IncomingWatcherInfoEvent incomingWatcherInfo;
		public NotifyWatcherInfoSuccessEvent notifyWatcherInfoSuccess;
		public NotifyWatcherInfoFailureEvent notifyWatcherInfoFailure;
		public ErrorEvent error;

		public static WatcherInfoEvents[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherInfoEvents[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherInfoEvents() {
			clear();
		}

		public WatcherInfoEvents clear() {
			phoneHandle = 0;
			accountHandle = 0;
			watcherInfoSubscriptionHandle = 0;
			newSubscription = null;
			subscriptionEndedEvent = null;
			subscriptionStateChangedEvent = null;
			incomingWatcherInfo = null;
			notifyWatcherInfoSuccess = null;
			notifyWatcherInfoFailure = null;
			error = null;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// The three handles are always serialized, even when zero
			size += com.google.protobuf.nano.CodedOutputByteBufferNano
					.computeInt32Size(1, phoneHandle);
			// Worked example: handles 1, 2 and 3 with no events set give 2 + 2 + 2 = 6 bytes.
			// Adding an ErrorEvent with text "x" adds 1 + 1 + 3 = 5, for 11.
			size += com.google.protobuf.nano.CodedOutputByteBufferNano
					.computeInt32Size(2, accountHandle);
			size += com.google.protobuf.nano.CodedOutputByteBufferNano
					.computeInt32Size(3, watcherInfoSubscriptionHandle);
			if (newSubscription != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(4, newSubscription);
			}
			if (subscriptionEndedEvent != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(5, subscriptionEndedEvent);
			}
			if (subscriptionStateChangedEvent != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(6, subscriptionStateChangedEvent);
			}
			if (incomingWatcherInfo != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(7, incomingWatcherInfo);
			}
			if (notifyWatcherInfoSuccess != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(8, notifyWatcherInfoSuccess);
			}
			if (notifyWatcherInfoFailure != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(9, notifyWatcherInfoFailure);
			}
			if (error != null) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeMessageSize(10, error);
			}
			return size;
		}

		@Override
		public WatcherInfoEvents mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tags 8, 16 and 24 are fields 1 to 3 as varints. Tags 34 to 82, in steps of 8,
				// are the length-delimited event bodies in fields 4 to 10.
				case 8: {
					phoneHandle = input.readInt32();
					break;
				}
				case 16: {
					accountHandle = input.readInt32();
					break;
				}
				case 24: {
					watcherInfoSubscriptionHandle = input.readInt32();
					break;
				}
				case 34: {
					if (newSubscription == null) {
						newSubscription = new NewSubscriptionEvent();
					}
					input.readMessage(newSubscription);
					break;
				}
				case 42: {
					if (subscriptionEndedEvent == null) {
						subscriptionEndedEvent = new SubscriptionEndedEvent();
					}
					input.readMessage(subscriptionEndedEvent);
					break;
				}
				case 50: {
					if (subscriptionStateChangedEvent == null) {
						subscriptionStateChangedEvent = new SubscriptionStateChangedEvent();
					}
					input.readMessage(subscriptionStateChangedEvent);
					break;
				}
				case 58: {
					if (incomingWatcherInfo == null) {
						incomingWatcherInfo = new IncomingWatcherInfoEvent();
					}
					input.readMessage(incomingWatcherInfo);
					break;
				}
				case 66: {
					if (notifyWatcherInfoSuccess == null) {
						notifyWatcherInfoSuccess = new NotifyWatcherInfoSuccessEvent();
					}
					input.readMessage(notifyWatcherInfoSuccess);
					break;
				}
				case 74: {
					if (notifyWatcherInfoFailure == null) {
						notifyWatcherInfoFailure = new NotifyWatcherInfoFailureEvent();
					}
					input.readMessage(notifyWatcherInfoFailure);
					break;
				}
				case 82: {
					if (error == null) {
						error = new ErrorEvent();
					}
					input.readMessage(error);
					break;
				}
				}
			}
		}

		public static WatcherInfoEvents parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherInfoEvents(), data);
		}

		public static WatcherInfoEvents parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherInfoEvents().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Unconditional handle writes, matching the three unconditional size terms in
			// computeSerializedSize.
			output.writeInt32(1, phoneHandle);
			output.writeInt32(2, accountHandle);
			output.writeInt32(3, watcherInfoSubscriptionHandle);
			if (newSubscription != null) {
				output.writeMessage(4, newSubscription);
			}
			if (subscriptionEndedEvent != null) {
				output.writeMessage(5, subscriptionEndedEvent);
			}
			if (subscriptionStateChangedEvent != null) {
				output.writeMessage(6, subscriptionStateChangedEvent);
			}
			if (incomingWatcherInfo != null) {
				output.writeMessage(7, incomingWatcherInfo);
			}
			if (notifyWatcherInfoSuccess != null) {
				output.writeMessage(8, notifyWatcherInfoSuccess);
			}
			if (notifyWatcherInfoFailure != null) {
				output.writeMessage(9, notifyWatcherInfoFailure);
			}
			if (error != null) {
				output.writeMessage(10, error);
			}
			super.writeTo(output);
		}
	}

	/**
	 * Watcher-info document body: a version number, a state string, repeated WatcherList entries
	 * in field 3 and a boolean eow in field 4. Repeated entries accumulate across merges instead
	 * of replacing earlier ones, so call clear first to replace them.
	 */
	public static final class WatcherInformation extends
			com.google.protobuf.nano.MessageNano {

		private static volatile WatcherInformation[] _emptyArray;
		public int version;
		public String state;
		/**
		 * Starts as the shared empty WatcherList array after clear. Null elements inside the array
		 * are allowed and are skipped when sizing and writing.
		 */
		public WatcherList[] watcherLists;
		/**
		 * Written only when true, so false and absent look the same on the wire; a true value
		 * costs 2 bytes.
		 */
		public boolean eow;

		public static WatcherInformation[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherInformation[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherInformation() {
			clear();
		}

		public WatcherInformation clear() {
			version = 0;
			state = "";
			// Using the shared empty array avoids an allocation per instance. Sharing it is
			// harmless because its length is 0, and mergeFrom replaces the array rather than
			// growing it in place.
			watcherLists = WatcherList.emptyArray();
			eow = false;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (version != 0) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeInt32Size(1, version);
			}
			if (!state.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(2, state);
			}
			// Each non-null element is counted as its own tag-plus-length record under field 3;
			// the elements are not packed into one record.
			if (watcherLists != null && watcherLists.length > 0) {
				for (int i = 0; i < watcherLists.length; i++) {
					WatcherList element = watcherLists[i];
					if (element != null) {
						size += com.google.protobuf.nano.CodedOutputByteBufferNano
								.computeMessageSize(3, element);
					}
				}
			}
			if (eow) {
			  size += com.google.protobuf.nano.CodedOutputByteBufferNano .computeBoolSize(4, eow);
			}
			
			return size;
		}

		@Override
		public WatcherInformation mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					version = input.readInt32();
					break;
				}
				case 18: {
					state = input.readString();
					break;
				}
				case 26: {
					// Worked example: watcherLists already holds 2 lists and the input has 3
					// consecutive field 3 records. getRepeatedFieldArrayLength counts those 3
					// without consuming them, newArray gets length 5, the first 2 are copied, and
					// indices 2 through 4 are then parsed.
					int arrayLength = com.google.protobuf.nano.WireFormatNano
							.getRepeatedFieldArrayLength(input, 26);
					int i = watcherLists == null ? 0 : watcherLists.length;
					WatcherList[] newArray = new WatcherList[i + arrayLength];
					if (i != 0) {
						System.arraycopy(watcherLists, 0, newArray, 0, i);
					}
					// The loop stops one short of the end because each pass reads the next tag
					// after parsing, a tag the counting step showed to be 26. The final element is
					// parsed without reading a following tag, so the outer loop's readTag sees the
					// next field.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new WatcherList();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new WatcherList();
					input.readMessage(newArray[i]);
					// The new array is assigned only after every element has parsed, so an
					// exception midway leaves watcherLists as it was before this record.
					watcherLists = newArray;
					break;
				}
				// Tag 32 is field 4 as a varint; readBool treats any nonzero varint as true.
				case 32:
				  eow = input.readBool();
				break;
				}
			}
		}

		public static WatcherInformation parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherInformation(), data);
		}

		public static WatcherInformation parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherInformation().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			if (version != 0) {
				output.writeInt32(1, version);
			}
			if (!state.equals("")) {
				output.writeString(2, state);
			}
			// Write order follows the field numbers, with list entries in array order, so a round
			// trip keeps the lists in the same order.
			if (watcherLists != null && watcherLists.length > 0) {
				for (int i = 0; i < watcherLists.length; i++) {
					WatcherList element = watcherLists[i];
					if (element != null) {
						output.writeMessage(3, element);
					}
				}
			}
			if (eow) {
			  output.writeBool(4, eow);
			}
			super.writeTo(output);
		}
	}

	/**
	 * One list of watchers: resource and package strings in fields 1 and 2, and repeated Watcher
	 * entries in field 3. The entries are parsed with the same count-then-append method as
	 * WatcherInformation.watcherLists.
	 */
	public static final class WatcherList extends
			com.google.protobuf.nano.MessageNano {

		private static volatile WatcherList[] _emptyArray;
		public String resource;
		/**
		 * Carries field 2; the trailing underscore is needed because package is a Java keyword.
		 */
		public String package_;
		public Watcher[] watchers;

		public static WatcherList[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherList[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherList() {
			clear();
		}

		public WatcherList clear() {
			resource = "";
			package_ = "";
			// Fresh instances start from the shared empty Watcher array, so mergeFrom's length
			// test sees 0 and the first field 3 run allocates exactly its count.
			watchers = Watcher.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!resource.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(1, resource);
			}
			if (!package_.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(2, package_);
			}
			// A zero-length or null watchers array adds nothing. Null elements are skipped here
			// and in writeTo, so the computed size and the output agree.
			if (watchers != null && watchers.length > 0) {
				for (int i = 0; i < watchers.length; i++) {
					Watcher element = watchers[i];
					if (element != null) {
						size += com.google.protobuf.nano.CodedOutputByteBufferNano
								.computeMessageSize(3, element);
					}
				}
			}
			return size;
		}

		@Override
		public WatcherList mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					resource = input.readString();
					break;
				}
				case 18: {
					package_ = input.readString();
					break;
				}
				case 26: {
					int arrayLength = com.google.protobuf.nano.WireFormatNano
							.getRepeatedFieldArrayLength(input, 26);
					// Worked example: starting empty with one Watcher record, arrayLength is 1 and
					// newArray has length 1. The loop body never runs, and only the final read
					// after the loop executes.
					int i = watchers == null ? 0 : watchers.length;
					Watcher[] newArray = new Watcher[i + arrayLength];
					if (i != 0) {
						System.arraycopy(watchers, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new Watcher();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new Watcher();
					input.readMessage(newArray[i]);
					watchers = newArray;
					break;
				}
				}
			}
		}

		public static WatcherList parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherList(), data);
		}

		public static WatcherList parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherList().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			if (!resource.equals("")) {
				output.writeString(1, resource);
			}
			if (!package_.equals("")) {
				output.writeString(2, package_);
			}
			if (watchers != null && watchers.length > 0) {
				for (int i = 0; i < watchers.length; i++) {
					Watcher element = watchers[i];
					if (element != null) {
						output.writeMessage(3, element);
					}
				}
			}
			super.writeTo(output);
		}
	}

	/**
	 * One watcher entry: five strings in fields 1 to 5 and two int32 values in fields 6 and 7,
	 * each left out when empty or zero.
	 */
	public static final class Watcher extends
			com.google.protobuf.nano.MessageNano {

		private static volatile Watcher[] _emptyArray;
		public String id;
		public String status;
		public String event;
		public String displayName;
		public String watcherURI;
		/**
		 * Int32 fields 6 and 7. Zero cannot be sent explicitly because it is the omitted default.
		 */
		public int expiration;
		public int durationSubscribed;

		public static Watcher[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Watcher[0];
					}
				}
			}
			return _emptyArray;
		}

		public Watcher() {
			clear();
		}

		public Watcher clear() {
			id = "";
			status = "";
			event = "";
			displayName = "";
			watcherURI = "";
			expiration = 0;
			durationSubscribed = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Worked example: a Watcher with only id set to "w1" measures 1 + 1 + 2 = 4 bytes, and
			// one with all fields empty or zero measures 0.
			if (!id.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(1, id);
			}
			if (!status.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(2, status);
			}
			if (!event.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(3, event);
			}
			if (!displayName.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(4, displayName);
			}
			if (!watcherURI.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(5, watcherURI);
			}
			if (expiration != 0) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeInt32Size(6, expiration);
			}
			if (durationSubscribed != 0) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeInt32Size(7, durationSubscribed);
			}
			return size;
		}

		@Override
		public Watcher mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// Tags 10, 18, 26, 34 and 42 are fields 1 to 5 as length-delimited strings; 48 and
				// 56 are fields 6 and 7 as varints.
				case 10: {
					id = input.readString();
					break;
				}
				case 18: {
					status = input.readString();
					break;
				}
				case 26: {
					event = input.readString();
					break;
				}
				case 34: {
					displayName = input.readString();
					break;
				}
				case 42: {
					watcherURI = input.readString();
					break;
				}
				case 48: {
					expiration = input.readInt32();
					break;
				}
				case 56: {
					durationSubscribed = input.readInt32();
					break;
				}
				}
			}
		}

		public static Watcher parseFrom(byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(new Watcher(),
					data);
		}

		public static Watcher parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new Watcher().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			if (!id.equals("")) {
				output.writeString(1, id);
			}
			if (!status.equals("")) {
				output.writeString(2, status);
			}
			if (!event.equals("")) {
				output.writeString(3, event);
			}
			if (!displayName.equals("")) {
				output.writeString(4, displayName);
			}
			if (!watcherURI.equals("")) {
				output.writeString(5, watcherURI);
			}
			if (expiration != 0) {
				output.writeInt32(6, expiration);
			}
			if (durationSubscribed != 0) {
				output.writeInt32(7, durationSubscribed);
			}
			super.writeTo(output);
		}
	}

	/**
	 * Settings sent inside field 2 of ApplySubscriptionSettings: an int32 in field 1, a package
	 * string in field 2 and a boolean eow in field 3.
	 */
	public static final class WatcherInfoEventSubscriptionSettings extends
			com.google.protobuf.nano.MessageNano {

		private static volatile WatcherInfoEventSubscriptionSettings[] _emptyArray;
		/**
		 * Zero is the absent value and is not written; a positive value below 128 takes 2 bytes
		 * with its tag.
		 */
		public int expiresSeconds;
		public String package_;
		public boolean eow;

		public static WatcherInfoEventSubscriptionSettings[] emptyArray() {
			// Lazily initializes the empty array
			if (_emptyArray == null) {
				synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WatcherInfoEventSubscriptionSettings[0];
					}
				}
			}
			return _emptyArray;
		}

		public WatcherInfoEventSubscriptionSettings() {
			clear();
		}

		public WatcherInfoEventSubscriptionSettings clear() {
			expiresSeconds = 0;
			package_ = "";
			eow = false;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (expiresSeconds != 0) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeInt32Size(1, expiresSeconds);
			}
			if (!package_.equals("")) {
				size += com.google.protobuf.nano.CodedOutputByteBufferNano
						.computeStringSize(2, package_);
			}
			// Worked example: expiresSeconds = 60, an empty package_ and eow true give 2 + 0 + 2 =
			// 4 bytes.
			if (eow) {
			  size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, eow);
			}
			return size;
		}

		@Override
		public WatcherInfoEventSubscriptionSettings mergeFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!com.google.protobuf.nano.WireFormatNano
							.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 8: {
					expiresSeconds = input.readInt32();
					break;
				}
				case 18: {
					package_ = input.readString();
					break;
				}
				// Tag 24 is field 3 as a varint. A nonzero value sets eow and zero clears it, so
				// the last occurrence decides.
				case 24:
				  eow = input.readBool();
				break;
				}
			}
		}

		public static WatcherInfoEventSubscriptionSettings parseFrom(
				byte[] data)
				throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
			return com.google.protobuf.nano.MessageNano.mergeFrom(
					new WatcherInfoEventSubscriptionSettings(), data);
		}

		public static WatcherInfoEventSubscriptionSettings parseFrom(
				com.google.protobuf.nano.CodedInputByteBufferNano input)
				throws java.io.IOException {
			return new WatcherInfoEventSubscriptionSettings().mergeFrom(input);
		}

		@Override
		public void writeTo(
				com.google.protobuf.nano.CodedOutputByteBufferNano output)
				throws java.io.IOException {
			if (expiresSeconds != 0) {
				output.writeInt32(1, expiresSeconds);
			}
			if (!package_.equals("")) {
				output.writeString(2, package_);
			}
			if (eow) {
			  output.writeBool(3, eow);
			}
			super.writeTo(output);
		}
	}

	/**
	 * The only values SubscriptionStateChangedEvent accepts when parsing. They step by 10 from
	 * 1400, and 1400 doubles as that message's omitted default.
	 */
	public static final int WatcherInfoSubscriptionState_NotStarted = 1400;
	public static final int WatcherInfoSubscriptionState_Pending = 1410;
	public static final int WatcherInfoSubscriptionState_Active = 1420;
	public static final int WatcherInfoSubscriptionState_Terminated = 1430;
	public static final int WatcherInfoSubscriptionState_Waiting = 1440;
}
