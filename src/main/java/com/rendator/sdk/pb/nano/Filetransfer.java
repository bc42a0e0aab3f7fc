/*
 * Declares protocol-buffer message classes for the nano runtime, plus the integer codes they
 * carry, for a file transfer interface. FileTransferApi bundles command messages addressed by
 * account, transfer and item handles. FileTransferEvents bundles event messages.
 * SipFileTransferState and SipFileTransferItemDetail describe a transfer and its files. Every
 * class runs the same cycle: clear() sets defaults and marks the cached size stale,
 * computeSerializedSize() and writeTo() emit the same fields in ascending field order, and
 * mergeFrom() reads tags until input ends, skipping unknown fields. Several int fields holding the
 * codes below are checked against them when parsed, and the zero-length default arrays are created
 * once under InternalNano.LAZY_INIT_LOCK and shared.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the shared code constants, and every message class is nested inside it, so those classes
 * are implicitly public and static and can name the constants unqualified in their switch
 * statements.
 */
public interface Filetransfer {

// Transfer constant values
    int FileTransferEndReason_Unknown = 1100;
    /**
     * Transfer end reasons run in steps of ten from 1100 (Unknown) to 1140. 1100 is the cleared
     * default of endReason in FileTransferEndedEvent and SipFileTransferState. Only these five
     * values are stored when such a field is parsed.
     */
    int FileTransferEndReason_ServerError = 1130;
    int FileTransferEndReason_ServerRejected = 1140;
    int FileTransferEndReason_UserTerminatedLocally = 1110;
    int FileTransferEndReason_UserTerminatedRemotely = 1120;

    /**
     * Per-item end reasons. FileTransferItemEndedEvent starts at 1300 (Complete) and keeps it when
     * the input carries any other value.
     */
    int FileTransferItemEndReason_Complete = 1300;
    int FileTransferItemEndReason_Interrupted = 1310;
    /**
     * Transfer state codes. Parsers compare values rather than positions, so the order of these
     * declarations has no effect on decoding.
     */
    int FileTransferState_Connected = 1040;
    int FileTransferState_Early = 1050;
    int FileTransferState_Ended = 1060;

    int FileTransferState_LocalOriginated = 1000;
    int FileTransferState_LocalRinging = 1030;
    /**
     * None is 0, the value clear() gives every fileTransferState field, so a state that is absent
     * or rejected during parsing reads as None.
     */
    int FileTransferState_None = 0;
    int FileTransferState_RemoteOriginated = 1010;
    int FileTransferState_RemoteRinging = 1020;
    /**
     * Direction codes. clear() defaults every fileTransferType field to 1200 (Incoming), and
     * parsing stores only these two values.
     */
    int FileTransferType_Incoming = 1200;
    int FileTransferType_Outgoing = 1210;
    /**
     * Acceptance states of a single file item. SipFileTransferItemDetail defaults acceptedState to
     * 1400 (notprocessed) and writes it unconditionally, even at that default.
     */
    int Ftitem_accepted = 1410;
    int Ftitem_notprocessed = 1400;
    int Ftitem_rejected = 1420;

/**
 * This is returned as a result to a GetState message.
 */
 final class FileTransferResult extends
  MessageNano {

	/**
	 * A single zero-length array is enough for every caller, because an empty array has no
	 * elements to change. It is published through this volatile field so that the reads outside
	 * the lock see a fully built array.
	 */
	private static volatile FileTransferResult[] _emptyArray;
	public static FileTransferResult[] emptyArray() {
		// Double-checked lazy creation. The outer test skips the lock once the array exists, and
		// the inner test stops two threads that both saw null from each creating an array.
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new FileTransferResult[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * Stays null until assigned or until a field-1 record is parsed. While null, field 1 is left
	 * out of both the size and the output.
	 */
	public FileTransferApi.GetState.Result getState;    // Object where GetState message result is stored.

	public FileTransferResult() {
		clear();
	}

	/**
	 * Besides resetting the field, sets cachedSize to -1 so the next size request recomputes
	 * instead of reusing a stale length. The constructor calls this to establish the defaults.
	 */
	public FileTransferResult clear() {
		getState = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		// Starts from the base size, which is zero for a plain MessageNano. Field 1 is added only
		// when set: one tag byte, a length varint and the nested body.
		int size = super.computeSerializedSize();
		if (getState != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
		}
		return size;
	}

	@Override
	public FileTransferResult mergeFrom(
		  CodedInputByteBufferNano input) throws IOException {
		// Reads one tag per pass. A tag packs (field << 3) | wireType, so case 10 is field 1 with
		// wire type 2, a length-delimited nested message. A tag of 0 means the input is exhausted.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
					// Any other tag is skipped by parseUnknownField, which returns false only on
					// an end-group tag, and that ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			case 10: {
					// An existing sub-message is reused, so a second field-1 record merges into
					// the first instead of replacing it.
					if (getState == null) {
						getState = new FileTransferApi.GetState.Result();
					}
					input.readMessage(getState);
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Must emit exactly what computeSerializedSize counted, because an enclosing writeMessage
		// prefixes this body with its cached size.
		if (getState != null) {
			output.writeMessage(1, getState);
		}
		super.writeTo(output);
	}

	/**
	 * Starts from a fresh instance, so fields absent from the input keep the defaults set by
	 * clear().
	 */
	public static FileTransferResult parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new FileTransferResult().mergeFrom(input);
	}

	/**
	 * MessageNano.mergeFrom consumes the whole array and reports malformed bytes as
	 * InvalidProtocolBufferNanoException.
	 */
	public static FileTransferResult parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new FileTransferResult(), data);
	}
}

/**
 * Command envelope: an account handle in field 2, followed by optional command sub-messages in
 * fields 3 to 13. Nothing here limits it to one command, and every non-null command is serialized.
 */
final class FileTransferApi extends  MessageNano{

	private static volatile FileTransferApi[] _emptyArray;
	public static FileTransferApi[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new FileTransferApi[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * Field 2 on the wire; this message has no field 1. The handle is counted and written even
	 * when it is 0.
	 */
	public int accountHandle;
	public Reject reject;
	public ProvisionalAccept provisionalAccept;
	public Accept accept;
	public GetState getState;
	public ConfigureFileTransferItems configureFileTransferItems;
	public CancelItem cancelItem;
	public Start start;
	public End end;
	public AddParticipant addParticipant;
	public CreateFileTransfer createFileTransfer;
	public CreateFileTransferItem createFileTransferItem;

	public FileTransferApi() {
		clear();
	}

	public FileTransferApi clear() {
		accountHandle = 0;
		reject = null;
		createFileTransfer = null;
		createFileTransferItem = null;
		accept = null;
		cancelItem = null;
		provisionalAccept = null;
		getState = null;
		configureFileTransferItems = null;
		start = null;
		end = null;
		addParticipant = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Always counted. An int32 costs one tag byte plus 1 to 5 value bytes when non-negative
		// (300 costs 1 + 2 = 3 bytes) and 10 value bytes when negative.
		size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
		// Each command present adds its tag, a length prefix and its body. This chain must stay in
		// step with writeTo field for field.
		if (createFileTransfer != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, createFileTransfer);
		}
		if (createFileTransferItem != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(4, createFileTransferItem);
		}
		if (addParticipant != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(5, addParticipant);
		}
		if (start != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(6, start);
		}
		if (end != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(7, end);
		}
		if (provisionalAccept != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(8, provisionalAccept);
		}
		if (accept != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(9, accept);
		}
		if (reject != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(10, reject);
		}
		if (cancelItem != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(11, cancelItem);
		}
		if (getState != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(12, getState);
		}
		if (configureFileTransferItems != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(13, configureFileTransferItems);
		}
		return size;
	}

	@Override
	public FileTransferApi mergeFrom(
		  CodedInputByteBufferNano input) throws IOException {
		// Nested commands use tag (field << 3) | 2, running from field 3 to tag 26 up to field 13
		// to tag 106. The varint accountHandle in field 2 uses tag 16.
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
			case 16: {
					// A repeated scalar simply overwrites, so the last accountHandle in the input
					// wins.
					accountHandle = input.readInt32();
					break;
				}
			case 26: {
					// Created on first sight; later records with the same tag merge into this
					// instance.
					if (createFileTransfer == null) {
						createFileTransfer = new CreateFileTransfer();
					}
					input.readMessage(createFileTransfer);
					break;
				}
			case 34: {
					if (createFileTransferItem == null) {
						createFileTransferItem = new CreateFileTransferItem();
					}
					input.readMessage(createFileTransferItem);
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
					if (start == null) {
						start = new Start();
					}
					input.readMessage(start);
					break;
				}
			case 58: {
					if (end == null) {
						end = new End();
					}
					input.readMessage(end);
					break;
				}
			case 66: {
					if (provisionalAccept == null) {
						provisionalAccept = new ProvisionalAccept();
					}
					input.readMessage(provisionalAccept);
					break;
				}
			case 74: {
					if (accept == null) {
						accept = new Accept();
					}
					input.readMessage(accept);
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
					if (cancelItem == null) {
						cancelItem = new CancelItem();
					}
					input.readMessage(cancelItem);
					break;
				}
			case 98: {
					if (getState == null) {
						getState = new GetState();
					}
					input.readMessage(getState);
					break;
				}
			case 106: {
					if (configureFileTransferItems == null) {
						configureFileTransferItems = new ConfigureFileTransferItems();
					}
					input.readMessage(configureFileTransferItems);
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields are written in ascending number order, matching the size pass, and the base
		// writeTo runs last.
		output.writeInt32(2, accountHandle);
		if (createFileTransfer != null) {
			output.writeMessage(3, createFileTransfer);
		}
		if (createFileTransferItem != null) {
			output.writeMessage(4, createFileTransferItem);
		}
		if (addParticipant != null) {
			output.writeMessage(5, addParticipant);
		}
		if (start != null) {
			output.writeMessage(6, start);
		}
		if (end != null) {
			output.writeMessage(7, end);
		}
		if (provisionalAccept != null) {
			output.writeMessage(8, provisionalAccept);
		}
		if (accept != null) {
			output.writeMessage(9, accept);
		}
		if (reject != null) {
			output.writeMessage(10, reject);
		}
		if (cancelItem != null) {
			output.writeMessage(11, cancelItem);
		}
		if (getState != null) {
			output.writeMessage(12, getState);
		}
		if (configureFileTransferItems != null) {
			output.writeMessage(13, configureFileTransferItems);
		}
		super.writeTo(output);
	}

	public static FileTransferApi parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new FileTransferApi().mergeFrom(input);
	}

	public static FileTransferApi parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new FileTransferApi(), data);
	}

	/**
	 * Carries a single account handle in field 1 (tag 8).
	 */
	public static final class CreateFileTransfer extends
		  MessageNano {

		private static volatile CreateFileTransfer[] _emptyArray;
		public static CreateFileTransfer[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CreateFileTransfer[0];
					}
				}
			}
			return _emptyArray;
		}

		public int accountHandle;

		public CreateFileTransfer() {
			clear();
		}

		public CreateFileTransfer clear() {
			accountHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Always counted, so even a zero handle costs two bytes: tag 8 and value 0.
			size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
			return size;
		}

		@Override
		public CreateFileTransfer mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
				// Tag 8 is field 1 as a varint. Field 1 arriving with any other wire type, such as
				// tag 10, falls to the skip branch.
				case 8: {
						accountHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, accountHandle);
			super.writeTo(output);
		}

		public static CreateFileTransfer parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new CreateFileTransfer().mergeFrom(input);
		}

		public static CreateFileTransfer parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new CreateFileTransfer(), data);
		}
	}

	/**
	 * Same layout as CreateFileTransfer: one account handle in field 1, always written.
	 */
	public static final class CreateFileTransferItem extends
		  MessageNano {

		private static volatile CreateFileTransferItem[] _emptyArray;
		public static CreateFileTransferItem[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CreateFileTransferItem[0];
					}
				}
			}
			return _emptyArray;
		}

		public int accountHandle;

		public CreateFileTransferItem() {
			clear();
		}

		public CreateFileTransferItem clear() {
			accountHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
			return size;
		}

		@Override
		public CreateFileTransferItem mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						accountHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, accountHandle);
			super.writeTo(output);
		}

		public static CreateFileTransferItem parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new CreateFileTransferItem().mergeFrom(input);
		}

		public static CreateFileTransferItem parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new CreateFileTransferItem(), data);
		}
	}

	/**
	 * Pairs a transfer handle (field 1) with an address string (field 2, tag 18).
	 */
	public static final class AddParticipant extends
		  MessageNano {

		private static volatile AddParticipant[] _emptyArray;
		public static AddParticipant[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new AddParticipant[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;
		public String targetAddress;

		public AddParticipant() {
			clear();
		}

		public AddParticipant clear() {
			fileTransferHandle = 0;
			// Starts as the empty string rather than null. The size and write passes use the
			// string with no null check.
			targetAddress = "";
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			// The address is counted even when empty: a tag byte plus a zero length byte, two
			// bytes in all.
			size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
			return size;
		}

		@Override
		public AddParticipant mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				case 18: {
						// readString replaces the value, so with two field-2 records the later one
						// wins.
						targetAddress = input.readString();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			output.writeString(2, targetAddress);
			super.writeTo(output);
		}

		public static AddParticipant parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new AddParticipant().mergeFrom(input);
		}

		public static AddParticipant parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AddParticipant(), data);
		}
	}

	/**
	 * Carries a transfer handle in field 1. End, ProvisionalAccept, Accept and GetState encode
	 * their handle the same way.
	 */
	public static final class Start extends  MessageNano {

		private static volatile Start[] _emptyArray;
		public static Start[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Start[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Written even when 0, so field 1 is always present in an encoded Start.
		 */
		public int fileTransferHandle;

		public Start() {
			clear();
		}

		public Start clear() {
			fileTransferHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			return size;
		}

		@Override
		public Start mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			super.writeTo(output);
		}

		public static Start parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new Start().mergeFrom(input);
		}

		public static Start parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Start(), data);
		}
	}

	/**
	 * Identifies a transfer by the handle in field 1 and is encoded exactly like Start.
	 */
	public static final class End extends  MessageNano {

		private static volatile End[] _emptyArray;
		public static End[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new End[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;

		public End() {
			clear();
		}

		public End clear() {
			fileTransferHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			return size;
		}

		@Override
		public End mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			super.writeTo(output);
		}

		public static End parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new End().mergeFrom(input);
		}

		public static End parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new End(), data);
		}
	}

	/**
	 * Holds only a transfer handle in field 1 (tag 8), always counted and written.
	 */
	public static final class ProvisionalAccept extends
		  MessageNano {

		private static volatile ProvisionalAccept[] _emptyArray;
		public static ProvisionalAccept[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ProvisionalAccept[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;

		public ProvisionalAccept() {
			clear();
		}

		public ProvisionalAccept clear() {
			fileTransferHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			return size;
		}

		@Override
		public ProvisionalAccept mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			super.writeTo(output);
		}

		public static ProvisionalAccept parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new ProvisionalAccept().mergeFrom(input);
		}

		public static ProvisionalAccept parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ProvisionalAccept(), data);
		}
	}

	/**
	 * Holds only a transfer handle in field 1. Parsing overwrites it with the last value seen.
	 */
	public static final class Accept extends  MessageNano {

		private static volatile Accept[] _emptyArray;
		public static Accept[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Accept[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;

		public Accept() {
			clear();
		}

		public Accept clear() {
			fileTransferHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			return size;
		}

		@Override
		public Accept mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			super.writeTo(output);
		}

		public static Accept parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new Accept().mergeFrom(input);
		}

		public static Accept parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Accept(), data);
		}
	}

	/**
	 * Adds rejectReason (field 2, tag 16) to the transfer handle. Unlike the state and end-reason
	 * fields elsewhere, rejectReason is stored exactly as read, with no check against the
	 * constants.
	 */
	public static final class Reject extends  MessageNano {

		private static volatile Reject[] _emptyArray;
		public static Reject[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Reject[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;
		public int rejectReason;

		public Reject() {
			clear();
		}

		public Reject clear() {
			fileTransferHandle = 0;
			rejectReason = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			// Both ints are always counted. With handle 5 and reason 0 the body is 2 + 2 = 4
			// bytes.
			size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
			return size;
		}

		@Override
		public Reject mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				case 16: {
						rejectReason = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			output.writeInt32(2, rejectReason);
			super.writeTo(output);
		}

		public static Reject parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new Reject().mergeFrom(input);
		}

		public static Reject parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Reject(), data);
		}
	}

	/**
	 * Targets one item within a transfer: the transfer handle in field 1 and the item handle in
	 * field 2, both always written.
	 */
	public static final class CancelItem extends  MessageNano {

		private static volatile CancelItem[] _emptyArray;
		public static CancelItem[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CancelItem[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;
		public int fileTransferItemHandle;

		public CancelItem() {
			clear();
		}

		public CancelItem clear() {
			fileTransferHandle = 0;
			fileTransferItemHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferItemHandle);
			return size;
		}

		@Override
		public CancelItem mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				case 16: {
						fileTransferItemHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			output.writeInt32(2, fileTransferItemHandle);
			super.writeTo(output);
		}

		public static CancelItem parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new CancelItem().mergeFrom(input);
		}

		public static CancelItem parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new CancelItem(), data);
		}
	}

	/**
	 * Carries a transfer handle in field 1. The nested Result holds the SipFileTransferState that
	 * FileTransferResult wraps.
	 */
	public static final class GetState extends  MessageNano {

		private static volatile GetState[] _emptyArray;
		public static GetState[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetState[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;

		public GetState() {
			clear();
		}

		public GetState clear() {
			fileTransferHandle = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			return size;
		}

		@Override
		public GetState mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			super.writeTo(output);
		}

		public static GetState parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new GetState().mergeFrom(input);
		}

		public static GetState parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetState(), data);
		}

		/**
		 * Wraps an optional SipFileTransferState in field 1, and is itself wrapped by
		 * FileTransferResult.
		 */
		public static final class Result extends  MessageNano {

			private static volatile Result[] _emptyArray;
			public static Result[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Result[0];
						}
					}
				}
				return _emptyArray;
			}

			/**
			 * Null until assigned or parsed. While null, field 1 is absent from both the size and
			 * the output.
			 */
			public SipFileTransferState state;

			public Result() {
				clear();
			}

			public Result clear() {
				state = null;
				cachedSize = -1;
				return this;
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (state != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, state);
				}
				return size;
			}

			@Override
			public Result mergeFrom(CodedInputByteBufferNano input)
				  throws IOException {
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
							// Merges into an existing state, so repeated field-1 records combine
							// field by field: later scalars win and file items accumulate.
							if (state == null) {
								state = new SipFileTransferState();
							}
							input.readMessage(state);
							break;
						}
					}
				}
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)
				  throws IOException {
				if (state != null) {
					output.writeMessage(1, state);
				}
				super.writeTo(output);
			}

			public static Result parseFrom(CodedInputByteBufferNano input)
				  throws IOException {
				return new Result().mergeFrom(input);
			}

			public static Result parseFrom(byte[] data)
				  throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new Result(), data);
			}
		}
	}

	/**
	 * Attaches a list of SipFileTransferItemDetail to a transfer handle. The list is repeated
	 * field 2 (tag 18).
	 */
	public static final class ConfigureFileTransferItems extends
		  MessageNano {

		private static volatile ConfigureFileTransferItems[] _emptyArray;
		public static ConfigureFileTransferItems[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ConfigureFileTransferItems[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferHandle;
		/**
		 * Never null after clear(). It defaults to the shared empty array, so no array is
		 * allocated until items arrive.
		 */
		public SipFileTransferItemDetail[] fileItems;

		public ConfigureFileTransferItems() {
			clear();
		}

		public ConfigureFileTransferItems clear() {
			fileTransferHandle = 0;
			fileItems = SipFileTransferItemDetail.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
			// Null elements are skipped in both passes, so they vanish on the wire instead of
			// encoding empty items. The array itself is also checked for null.
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(2, element);
					}
				}
			}
			return size;
		}

		@Override
		public ConfigureFileTransferItems mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferHandle = input.readInt32();
						break;
					}
				case 18: {
						// Counts the run of consecutive tag-18 records that begins with the one
						// just read. For example, 3 in a row with 2 items already held gives a new
						// array of length 5.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
						// Items already held are kept, so runs separated by other fields append
						// rather than replace.
						int i = fileItems == null ? 0 : fileItems.length;
						SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + arrayLength];
						if (i != 0) {
							System.arraycopy(fileItems, 0, newArray, 0, i);
						}
						// Each pass reads one item and then consumes the next tag, which the count
						// guarantees is 18. With 2 held and 3 new, the loop reads indexes 2 and 3,
						// and index 4 is read after the loop.
						for (; i < newArray.length - 1; i++) {
							newArray[i] = new SipFileTransferItemDetail();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						// The last item is read without consuming a further tag, leaving the tag
						// after the run to the outer loop. With one new item and none held, the
						// loop never runs and only this line reads.
						newArray[i] = new SipFileTransferItemDetail();
						input.readMessage(newArray[i]);
						// The field is replaced only after the whole run has parsed. An
						// IOException partway through leaves the previous array in place.
						fileItems = newArray;
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferHandle);
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						output.writeMessage(2, element);
					}
				}
			}
			super.writeTo(output);
		}

		public static ConfigureFileTransferItems parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new ConfigureFileTransferItems().mergeFrom(input);
		}

		public static ConfigureFileTransferItems parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ConfigureFileTransferItems(),
				  data);
		}
	}

}

/**
 * Event envelope: phone, account and transfer handles in fields 1 to 3, then optional event
 * sub-messages in fields 4 to 9. Every non-null event is written, and nothing checks that only one
 * is present.
 */
final class FileTransferEvents extends  MessageNano {

	/**
	 * Reports a transfer's state, direction, remote address and display name, account, and item
	 * list. The list is repeated field 6, tag 50.
	 */
	public static final class NewFileTransferEvent extends
		  MessageNano {

		private static volatile NewFileTransferEvent[] _emptyArray;
		public static NewFileTransferEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new NewFileTransferEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferState;
		public int fileTransferType;
		public String remoteAddress;
		public String remoteDisplayName;
		public int account;
		public SipFileTransferItemDetail[] fileItems;

		public NewFileTransferEvent() {
			clear();
		}

		public NewFileTransferEvent clear() {
			fileTransferState = 0;
			// Direction starts at 1200 (Incoming) and state at 0 (None), so a message missing
			// either field still holds one of the declared codes.
			fileTransferType = 1200;
			remoteAddress = "";
			remoteDisplayName = "";
			account = 0;
			fileItems = SipFileTransferItemDetail.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferState);
			size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferType);
			size += CodedOutputByteBufferNano.computeStringSize(3, remoteAddress);
			size += CodedOutputByteBufferNano.computeStringSize(4, remoteDisplayName);
			size += CodedOutputByteBufferNano.computeInt32Size(5, account);
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(6, element);
					}
				}
			}
			return size;
		}

		@Override
		public NewFileTransferEvent mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						// The value is consumed either way, but only the eight state codes are
						// stored. For anything else the inner default runs continue, which
						// restarts the outer while loop and leaves the field unchanged: after
						// clear(), an input value of 1005 leaves 0.
						int value = input.readInt32();
						switch (value) {
						case FileTransferState_None:
						case FileTransferState_LocalOriginated:
						case FileTransferState_RemoteOriginated:
						case FileTransferState_RemoteRinging:
						case FileTransferState_LocalRinging:
						case FileTransferState_Connected:
						case FileTransferState_Early:
						case FileTransferState_Ended:
							fileTransferState = value;
							break;
						default:
							continue;
						}

						// Reached only after a valid code was stored. The inner break has already
						// left the value switch, and this one leaves the tag switch.
						break;
					}
				case 16: {
						// Only 1200 and 1210 are kept. An input value of 0 or 1201 is dropped and
						// the previous direction stays.
						int value = input.readInt32();
						switch (value) {
						case FileTransferType_Incoming:
						case FileTransferType_Outgoing:
							fileTransferType = value;
							break;
						default:
							continue;
						}

						break;
					}
				case 26: {
						remoteAddress = input.readString();
						break;
					}
				case 34: {
						remoteDisplayName = input.readString();
						break;
					}
				case 40: {
						account = input.readInt32();
						break;
					}
				case 50: {
						// Uses the same counted-run merge as the other item lists, keyed on tag 50
						// (field 6, length-delimited).
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
						int i = fileItems == null ? 0 : fileItems.length;
						SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + arrayLength];
						if (i != 0) {
							System.arraycopy(fileItems, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; i++) {
							newArray[i] = new SipFileTransferItemDetail();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new SipFileTransferItemDetail();
						input.readMessage(newArray[i]);
						fileItems = newArray;
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Ints and strings are written even at their defaults, so an empty remoteDisplayName
			// still costs two bytes. Only the item list is conditional.
			output.writeInt32(1, fileTransferState);
			output.writeInt32(2, fileTransferType);
			output.writeString(3, remoteAddress);
			output.writeString(4, remoteDisplayName);
			output.writeInt32(5, account);
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						output.writeMessage(6, element);
					}
				}
			}
			super.writeTo(output);
		}

		public static NewFileTransferEvent parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new NewFileTransferEvent().mergeFrom(input);
		}

		public static NewFileTransferEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new NewFileTransferEvent(), data);
		}
	}

	/**
	 * Reports state, direction and the configured item list (field 3, tag 26). State and direction
	 * are validated on parse the same way as in NewFileTransferEvent.
	 */
	public static final class FileTransferConfiguredEvent extends
		  MessageNano {

		private static volatile FileTransferConfiguredEvent[] _emptyArray;
		public static FileTransferConfiguredEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new FileTransferConfiguredEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferState;
		public int fileTransferType;
		public SipFileTransferItemDetail[] fileItems;

		public FileTransferConfiguredEvent() {
			clear();
		}

		public FileTransferConfiguredEvent clear() {
			fileTransferState = 0;
			fileTransferType = 1200;
			fileItems = SipFileTransferItemDetail.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferState);
			size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferType);
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(3, element);
					}
				}
			}
			return size;
		}

		@Override
		public FileTransferConfiguredEvent mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						// A state code outside the eight constants is read and discarded by the
						// continue below, and fileTransferState keeps its prior value.
						int value = input.readInt32();
						switch (value) {
						case FileTransferState_None:
						case FileTransferState_LocalOriginated:
						case FileTransferState_RemoteOriginated:
						case FileTransferState_RemoteRinging:
						case FileTransferState_LocalRinging:
						case FileTransferState_Connected:
						case FileTransferState_Early:
						case FileTransferState_Ended:
							fileTransferState = value;
							break;
						default:
							continue;
						}

						break;
					}
				case 16: {
						int value = input.readInt32();
						switch (value) {
						case FileTransferType_Incoming:
						case FileTransferType_Outgoing:
							fileTransferType = value;
							break;
						default:
							continue;
						}

						break;
					}
				case 26: {
						// The item list here is field 3, so runs are keyed on tag 26; the append
						// and run logic match the other lists.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
						int i = fileItems == null ? 0 : fileItems.length;
						SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + arrayLength];
						if (i != 0) {
							System.arraycopy(fileItems, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; i++) {
							newArray[i] = new SipFileTransferItemDetail();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new SipFileTransferItemDetail();
						input.readMessage(newArray[i]);
						fileItems = newArray;
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferState);
			output.writeInt32(2, fileTransferType);
			if (fileItems != null && fileItems.length > 0) {
				for (int i = 0; i < fileItems.length; i++) {
					SipFileTransferItemDetail element = fileItems[i];
					if (element != null) {
						output.writeMessage(3, element);
					}
				}
			}
			super.writeTo(output);
		}

		public static FileTransferConfiguredEvent parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new FileTransferConfiguredEvent().mergeFrom(input);
		}

		public static FileTransferConfiguredEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new FileTransferConfiguredEvent(),
				  data);
		}
	}

	/**
	 * Reports that one item ended. On parse, the end reason is limited to 1300 or 1310.
	 */
	public static final class FileTransferItemEndedEvent extends
		  MessageNano {

		private static volatile FileTransferItemEndedEvent[] _emptyArray;
		public static FileTransferItemEndedEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new FileTransferItemEndedEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferItemHandle;
		public int endReason;

		public FileTransferItemEndedEvent() {
			clear();
		}

		public FileTransferItemEndedEvent clear() {
			fileTransferItemHandle = 0;
			// Defaults to Complete (1300), so after clear() an input carrying an out-of-range
			// reason still leaves Complete.
			endReason = 1300;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
			size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
			return size;
		}

		@Override
		public FileTransferItemEndedEvent mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferItemHandle = input.readInt32();
						break;
					}
				case 16: {
						// Accepts only the two item end codes. A value such as 1320 is read,
						// discarded, and parsing moves on to the next tag.
						int value = input.readInt32();
						switch (value) {
						case FileTransferItemEndReason_Complete:
						case FileTransferItemEndReason_Interrupted:
							endReason = value;
							break;
						default:
							continue;
						}

						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferItemHandle);
			output.writeInt32(2, endReason);
			super.writeTo(output);
		}

		public static FileTransferItemEndedEvent parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new FileTransferItemEndedEvent().mergeFrom(input);
		}

		public static FileTransferItemEndedEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new FileTransferItemEndedEvent(),
				  data);
		}
	}

	/**
	 * Progress of one item as an int percent. Nothing here limits it to the range 0 to 100.
	 */
	public static final class FileTransferItemProgressEvent extends
		  MessageNano {

		private static volatile FileTransferItemProgressEvent[] _emptyArray;
		public static FileTransferItemProgressEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new FileTransferItemProgressEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferItemHandle;
		public int percent;

		public FileTransferItemProgressEvent() {
			clear();
		}

		public FileTransferItemProgressEvent clear() {
			fileTransferItemHandle = 0;
			percent = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
			size += CodedOutputByteBufferNano.computeInt32Size(2, percent);
			return size;
		}

		@Override
		public FileTransferItemProgressEvent mergeFrom(
			  CodedInputByteBufferNano input) throws IOException {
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
						fileTransferItemHandle = input.readInt32();
						break;
					}
				case 16: {
						// Stored exactly as read. A negative value is accepted and encodes as a
						// ten-byte varint.
						percent = input.readInt32();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferItemHandle);
			output.writeInt32(2, percent);
			super.writeTo(output);
		}

		public static FileTransferItemProgressEvent parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new FileTransferItemProgressEvent().mergeFrom(input);
		}

		public static FileTransferItemProgressEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new FileTransferItemProgressEvent(),
				  data);
		}
	}

	/**
	 * Carries a single error string in field 1 (tag 10).
	 */
	public static final class ErrorEvent extends  MessageNano {

		private static volatile ErrorEvent[] _emptyArray;
		public static ErrorEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ErrorEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public String errorText;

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
			// An empty errorText is still counted and written, as a tag byte plus a zero length
			// byte.
			size += CodedOutputByteBufferNano.computeStringSize(1, errorText);
			return size;
		}

		@Override
		public ErrorEvent mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						errorText = input.readString();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeString(1, errorText);
			super.writeTo(output);
		}

		public static ErrorEvent parseFrom(CodedInputByteBufferNano input)
			  throws IOException {
			return new ErrorEvent().mergeFrom(input);
		}

		public static ErrorEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ErrorEvent(), data);
		}
	}

	/**
	 * Final report on a transfer: state, end reason, a numeric response code and two free-text
	 * strings in fields 4 and 5.
	 */
	public static final class FileTransferEndedEvent extends
		  MessageNano {

		private static volatile FileTransferEndedEvent[] _emptyArray;
		public static FileTransferEndedEvent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new FileTransferEndedEvent[0];
					}
				}
			}
			return _emptyArray;
		}

		public int fileTransferState;
		public int endReason;
		public int sipResponseCode;
		public String signallingEndEvent;
		public String signallingEndReason;

		public FileTransferEndedEvent() {
			clear();
		}

		public FileTransferEndedEvent clear() {
			fileTransferState = 0;
			// endReason starts at 1100 (Unknown) and sipResponseCode at 0. Both are always
			// written, even at these defaults.
			endReason = 1100;
			sipResponseCode = 0;
			signallingEndEvent = "";
			signallingEndReason = "";
			cachedSize = -1;
			return this;
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferState);
			size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
			size += CodedOutputByteBufferNano.computeInt32Size(3, sipResponseCode);
			size += CodedOutputByteBufferNano.computeStringSize(4, signallingEndEvent);
			size += CodedOutputByteBufferNano.computeStringSize(5, signallingEndReason);
			return size;
		}

		@Override
		public FileTransferEndedEvent mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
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
						int value = input.readInt32();
						switch (value) {
						case FileTransferState_None:
						case FileTransferState_LocalOriginated:
						case FileTransferState_RemoteOriginated:
						case FileTransferState_RemoteRinging:
						case FileTransferState_LocalRinging:
						case FileTransferState_Connected:
						case FileTransferState_Early:
						case FileTransferState_Ended:
							fileTransferState = value;
							break;
						default:
							continue;
						}

						break;
					}
				case 16: {
						// Keeps only the five transfer end codes from 1100 to 1140. An unlisted
						// value such as 1150 is skipped and the current reason stays.
						int value = input.readInt32();
						switch (value) {
						case FileTransferEndReason_Unknown:
						case FileTransferEndReason_UserTerminatedLocally:
						case FileTransferEndReason_UserTerminatedRemotely:
						case FileTransferEndReason_ServerError:
						case FileTransferEndReason_ServerRejected:
							endReason = value;
							break;
						default:
							continue;
						}

						break;
					}
				case 24: {
						// Stored without validation, unlike the two code fields above.
						sipResponseCode = input.readInt32();
						break;
					}
				case 34: {
						signallingEndEvent = input.readString();
						break;
					}
				case 42: {
						signallingEndReason = input.readString();
						break;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, fileTransferState);
			output.writeInt32(2, endReason);
			output.writeInt32(3, sipResponseCode);
			output.writeString(4, signallingEndEvent);
			output.writeString(5, signallingEndReason);
			super.writeTo(output);
		}

		public static FileTransferEndedEvent parseFrom(
			  CodedInputByteBufferNano input) throws IOException {
			return new FileTransferEndedEvent().mergeFrom(input);
		}

		public static FileTransferEndedEvent parseFrom(byte[] data)
			  throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new FileTransferEndedEvent(), data);
		}
	}

	private static volatile FileTransferEvents[] _emptyArray;
	public static FileTransferEvents[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new FileTransferEvents[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * The three handles in fields 1 to 3 are always written, zero included, ahead of any event
	 * body.
	 */
	public int phoneHandle;
	public int accountHandle;
	public int fileTransferHandle;
	public NewFileTransferEvent newFileTransfer;
	public FileTransferConfiguredEvent fileTransferConfigured;
	public FileTransferItemEndedEvent fileTransferItemEnded;
	public FileTransferEndedEvent fileTransferEnded;
	public FileTransferItemProgressEvent fileTransferItemProgress;
	public ErrorEvent errorEvent;

	public FileTransferEvents() {
		clear();
	}

	public FileTransferEvents clear() {
		phoneHandle = 0;
		accountHandle = 0;
		fileTransferHandle = 0;
		newFileTransfer = null;
		fileTransferConfigured = null;
		fileTransferItemEnded = null;
		fileTransferEnded = null;
		fileTransferItemProgress = null;
		errorEvent = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Follows the same order as writeTo: the three handles, then each event present as tag,
		// length and body.
		size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
		size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
		size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferHandle);
		if (newFileTransfer != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(4, newFileTransfer);
		}
		if (fileTransferConfigured != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(5, fileTransferConfigured);
		}
		if (fileTransferItemEnded != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(6, fileTransferItemEnded);
		}
		if (fileTransferEnded != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(7, fileTransferEnded);
		}
		if (fileTransferItemProgress != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(8, fileTransferItemProgress);
		}
		if (errorEvent != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(9, errorEvent);
		}
		return size;
	}

	@Override
	public FileTransferEvents mergeFrom(CodedInputByteBufferNano input)
		  throws IOException {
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
			// Varint tags 8, 16 and 24 are fields 1 to 3. The length-delimited tags from 34 to 74,
			// in steps of 8, are events 4 to 9.
			case 8: {
					phoneHandle = input.readInt32();
					break;
				}
			case 16: {
					accountHandle = input.readInt32();
					break;
				}
			case 24: {
					fileTransferHandle = input.readInt32();
					break;
				}
			case 34: {
					// Each event is created on first sight and merged on repeats, so two
					// newFileTransfer records yield one combined event.
					if (newFileTransfer == null) {
						newFileTransfer = new NewFileTransferEvent();
					}
					input.readMessage(newFileTransfer);
					break;
				}
			case 42: {
					if (fileTransferConfigured == null) {
						fileTransferConfigured = new FileTransferConfiguredEvent();
					}
					input.readMessage(fileTransferConfigured);
					break;
				}
			case 50: {
					if (fileTransferItemEnded == null) {
						fileTransferItemEnded = new FileTransferItemEndedEvent();
					}
					input.readMessage(fileTransferItemEnded);
					break;
				}
			case 58: {
					if (fileTransferEnded == null) {
						fileTransferEnded = new FileTransferEndedEvent();
					}
					input.readMessage(fileTransferEnded);
					break;
				}
			case 66: {
					if (fileTransferItemProgress == null) {
						fileTransferItemProgress = new FileTransferItemProgressEvent();
					}
					input.readMessage(fileTransferItemProgress);
					break;
				}
			case 74: {
					if (errorEvent == null) {
						errorEvent = new ErrorEvent();
					}
					input.readMessage(errorEvent);
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		output.writeInt32(1, phoneHandle);
		output.writeInt32(2, accountHandle);
		output.writeInt32(3, fileTransferHandle);
		if (newFileTransfer != null) {
			output.writeMessage(4, newFileTransfer);
		}
		if (fileTransferConfigured != null) {
			output.writeMessage(5, fileTransferConfigured);
		}
		if (fileTransferItemEnded != null) {
			output.writeMessage(6, fileTransferItemEnded);
		}
		if (fileTransferEnded != null) {
			output.writeMessage(7, fileTransferEnded);
		}
		if (fileTransferItemProgress != null) {
			output.writeMessage(8, fileTransferItemProgress);
		}
		if (errorEvent != null) {
			output.writeMessage(9, errorEvent);
		}
		// Base writeTo runs last, after all event bodies, matching the base size added first in
		// computeSerializedSize.
		super.writeTo(output);
	}

	public static FileTransferEvents parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new FileTransferEvents().mergeFrom(input);
	}

	public static FileTransferEvents parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new FileTransferEvents(), data);
	}
}

/**
 * Snapshot of a transfer: account, state, direction, remote party, end reason and items in
 * repeated field 7. All three code fields are checked against the constants on parse.
 */
final class SipFileTransferState extends MessageNano {

	private static volatile SipFileTransferState[] _emptyArray;
	public static SipFileTransferState[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SipFileTransferState[0];
				}
			}
		}
		return _emptyArray;
	}

	public int accountHandle;
	public int fileTransferState;
	public int fileTransferType;
	public String remoteAddress;
	public String remoteDisplayName;
	public int endReason;
	public SipFileTransferItemDetail[] fileItems;

	public SipFileTransferState() {
		clear();
	}

	public SipFileTransferState clear() {
		accountHandle = 0;
		fileTransferState = 0;
		// Defaults match the event messages: direction 1200, end reason 1100, state 0, and the
		// shared empty item array.
		fileTransferType = 1200;
		remoteAddress = "";
		remoteDisplayName = "";
		endReason = 1100;
		fileItems = SipFileTransferItemDetail.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
		size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferState);
		size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferType);
		size += CodedOutputByteBufferNano.computeStringSize(4, remoteAddress);
		size += CodedOutputByteBufferNano.computeStringSize(5, remoteDisplayName);
		size += CodedOutputByteBufferNano.computeInt32Size(6, endReason);
		// Each non-null item is counted with its own tag 58, matching the per-element writes in
		// writeTo.
		if (fileItems != null && fileItems.length > 0) {
			for (int i = 0; i < fileItems.length; i++) {
				SipFileTransferItemDetail element = fileItems[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(7, element);
				}
			}
		}
		return size;
	}

	@Override
	public SipFileTransferState mergeFrom(CodedInputByteBufferNano input)
		  throws IOException {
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
					accountHandle = input.readInt32();
					break;
				}
			case 16: {
					// State sits in field 2 here (tag 16) because field 1 holds accountHandle.
					// Values outside the eight state codes are dropped.
					int value = input.readInt32();
					switch (value) {
					case FileTransferState_None:
					case FileTransferState_LocalOriginated:
					case FileTransferState_RemoteOriginated:
					case FileTransferState_RemoteRinging:
					case FileTransferState_LocalRinging:
					case FileTransferState_Connected:
					case FileTransferState_Early:
					case FileTransferState_Ended:
						fileTransferState = value;
						break;
					default:
						continue;
					}

					break;
				}
			case 24: {
					int value = input.readInt32();
					switch (value) {
					case FileTransferType_Incoming:
					case FileTransferType_Outgoing:
						fileTransferType = value;
						break;
					default:
						continue;
					}

					break;
				}
			case 34: {
					remoteAddress = input.readString();
					break;
				}
			case 42: {
					remoteDisplayName = input.readString();
					break;
				}
			case 48: {
					// End reason is field 6 (tag 48), and only the five transfer end codes are
					// stored.
					int value = input.readInt32();
					switch (value) {
					case FileTransferEndReason_Unknown:
					case FileTransferEndReason_UserTerminatedLocally:
					case FileTransferEndReason_UserTerminatedRemotely:
					case FileTransferEndReason_ServerError:
					case FileTransferEndReason_ServerRejected:
						endReason = value;
						break;
					default:
						continue;
					}

					break;
				}
			case 58: {
					// Repeated field 7 is read as a run of tag-58 records appended to any items
					// already held.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
					int i = fileItems == null ? 0 : fileItems.length;
					SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + arrayLength];
					if (i != 0) {
						System.arraycopy(fileItems, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new SipFileTransferItemDetail();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new SipFileTransferItemDetail();
					input.readMessage(newArray[i]);
					fileItems = newArray;
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Every scalar and string is written unconditionally, whereas SipFileTransferItemDetail
		// leaves out fields that hold their defaults.
		output.writeInt32(1, accountHandle);
		output.writeInt32(2, fileTransferState);
		output.writeInt32(3, fileTransferType);
		output.writeString(4, remoteAddress);
		output.writeString(5, remoteDisplayName);
		output.writeInt32(6, endReason);
		if (fileItems != null && fileItems.length > 0) {
			for (int i = 0; i < fileItems.length; i++) {
				SipFileTransferItemDetail element = fileItems[i];
				if (element != null) {
					output.writeMessage(7, element);
				}
			}
		}
		super.writeTo(output);
	}

	public static SipFileTransferState parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new SipFileTransferState().mergeFrom(input);
	}

	public static SipFileTransferState parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SipFileTransferState(), data);
	}
}

/*
Details of individual items
 */ 


final class SipFileTransferItemDetail extends MessageNano {

	/**
	 * This shared array is the default for every fileItems field in the classes above, so all of
	 * them start with the same zero-length instance.
	 */
	private static volatile SipFileTransferItemDetail[] _emptyArray;
	public static SipFileTransferItemDetail[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SipFileTransferItemDetail[0];
				}
			}
		}
		return _emptyArray;
	}

	public int fileTransferItemHandle;// Handle to the file transfer item
	/**
	 * Field 2, always written. Parsing accepts only the three Ftitem codes.
	 */
	public int acceptedState;
	public String localfilePath;
	public String localfileName;
	public String remotefileName;
	/**
	 * Sent as uint64 but held in a signed long, so sizes above Long.MAX_VALUE read back as
	 * negative. A value of 0 leaves field 6 out entirely.
	 */
	public long fileSizeBytes;
	public boolean isIncoming;
	public int percentComplete;

	public SipFileTransferItemDetail() {
		clear();
	}

	public SipFileTransferItemDetail clear() {
		fileTransferItemHandle = 0;
		// Default 1400 is notprocessed, which is what a detail with no acceptance field on the
		// wire reports.
		acceptedState = 1400;
		localfilePath = "";
		localfileName = "";
		remotefileName = "";
		fileSizeBytes = 0L;
		isIncoming = false;
		percentComplete = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
		size += CodedOutputByteBufferNano.computeInt32Size(2, acceptedState);
		// Fields 3 to 8 are left out when they equal their cleared defaults (empty string, 0,
		// false). A fresh detail therefore encodes as fields 1 and 2 only: 2 + 3 = 5 bytes,
		// because 1400 needs a two-byte varint. Calling equals requires the strings to be
		// non-null.
		if (!localfilePath.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, localfilePath);
		}
		if (!localfileName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, localfileName);
		}
		if (!remotefileName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, remotefileName);
		}
		if (fileSizeBytes != 0) {
			size += CodedOutputByteBufferNano.computeUInt64Size(6, fileSizeBytes);
		}
		if (isIncoming != false) {
			size += CodedOutputByteBufferNano.computeBoolSize(7, isIncoming);
		}
		if (percentComplete != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, percentComplete);
		}
		return size;
	}

	@Override
	public SipFileTransferItemDetail mergeFrom(CodedInputByteBufferNano input)
		  throws IOException {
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
					fileTransferItemHandle = input.readInt32();
					break;
				}
			case 16: {
					// Only 1400, 1410 and 1420 are kept. Any other acceptance code leaves
					// acceptedState unchanged.
					int value = input.readInt32();
					switch (value) {
					case Ftitem_notprocessed:
					case Ftitem_accepted:
					case Ftitem_rejected:
						acceptedState = value;
						break;
					default:
						continue;
					}

					break;
				}
			case 26: {
					localfilePath = input.readString();
					break;
				}
			case 34: {
					localfileName = input.readString();
					break;
				}
			case 42: {
					remotefileName = input.readString();
					break;
				}
			case 48: {
					// Reads the raw 64-bit varint into a long, with no sign check, matching
					// computeUInt64Size and writeUInt64 on the output side.
					fileSizeBytes = input.readUInt64();
					break;
				}
			case 56: {
					// Any non-zero varint in field 7 reads as true.
					isIncoming = input.readBool();
					break;
				}
			case 64: {
					percentComplete = input.readInt32();
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		output.writeInt32(1, fileTransferItemHandle);
		output.writeInt32(2, acceptedState);
		// The conditions match the size pass exactly. Changing one without the other would make
		// the length prefix written by an enclosing message disagree with the body.
		if (!localfilePath.equals("")) {
			output.writeString(3, localfilePath);
		}
		if (!localfileName.equals("")) {
			output.writeString(4, localfileName);
		}
		if (!remotefileName.equals("")) {
			output.writeString(5, remotefileName);
		}
		if (fileSizeBytes != 0) {
			output.writeUInt64(6, fileSizeBytes);
		}
		if (isIncoming != false) {
			output.writeBool(7, isIncoming);
		}
		if (percentComplete != 0) {
			output.writeInt32(8, percentComplete);
		}
		super.writeTo(output);
	}

	public static SipFileTransferItemDetail parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new SipFileTransferItemDetail().mergeFrom(input);
	}

	public static SipFileTransferItemDetail parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SipFileTransferItemDetail(), data);
	}
}

/**
 * Groups items under a transfer and account handle, always written in fields 1 and 2. Each element
 * of transferItems, repeated field 3 (tag 26), wraps its detail one level deeper than the
 * fileItems lists elsewhere.
 */
final class SipFileTransferInfo extends MessageNano {

	/**
	 * This structure contains an array of items with the fileTransferHandle
	 * handle.
	 */
	private static volatile SipFileTransferInfo[] _emptyArray;
	public static SipFileTransferInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SipFileTransferInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public int fileTransferHandle; // Handle to file transfer
	public int accountHandle;
	public SipFileTransferItemInfo[] transferItems;

	public SipFileTransferInfo() {
		clear();
	}

	public SipFileTransferInfo clear() {
		fileTransferHandle = 0;
		accountHandle = 0;
		// Defaults to SipFileTransferItemInfo's own shared empty array, not the item-detail array
		// used by the other lists.
		transferItems = SipFileTransferItemInfo.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
		size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
		if (transferItems != null && transferItems.length > 0) {
			for (int i = 0; i < transferItems.length; i++) {
				SipFileTransferItemInfo element = transferItems[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}
		return size;
	}

	@Override
	public SipFileTransferInfo mergeFrom(CodedInputByteBufferNano input)
		  throws IOException {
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
					fileTransferHandle = input.readInt32();
					break;
				}
			case 16: {
					accountHandle = input.readInt32();
					break;
				}
			case 26: {
					// Same run-counting merge as the other lists. The final element is read
					// outside the loop, so the tag after the run is left for the outer switch.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
					int i = transferItems == null ? 0 : transferItems.length;
					SipFileTransferItemInfo[] newArray = new SipFileTransferItemInfo[i + arrayLength];
					if (i != 0) {
						System.arraycopy(transferItems, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new SipFileTransferItemInfo();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new SipFileTransferItemInfo();
					input.readMessage(newArray[i]);
					transferItems = newArray;
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		output.writeInt32(1, fileTransferHandle);
		output.writeInt32(2, accountHandle);
		if (transferItems != null && transferItems.length > 0) {
			for (int i = 0; i < transferItems.length; i++) {
				SipFileTransferItemInfo element = transferItems[i];
				if (element != null) {
					output.writeMessage(3, element);
				}
			}
		}
		super.writeTo(output);
	}

	public static SipFileTransferInfo parseFrom(CodedInputByteBufferNano input)
		  throws IOException {
		return new SipFileTransferInfo().mergeFrom(input);
	}

	public static SipFileTransferInfo parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SipFileTransferInfo(), data);
	}

}

/**
 * Holds one optional SipFileTransferItemDetail in field 1 (tag 10).
 */
final class SipFileTransferItemInfo extends MessageNano {

	private static volatile SipFileTransferItemInfo[] _emptyArray;
	public static SipFileTransferItemInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SipFileTransferItemInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public SipFileTransferItemDetail detail;

	public SipFileTransferItemInfo() {
		clear();
	}

	public SipFileTransferItemInfo clear() {
		detail = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// A null detail is left out, so an empty info encodes as zero bytes, while the enclosing
		// list still writes its tag and a zero length for it.
		if (detail != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
		}
		return size;
	}

	@Override
	public SipFileTransferItemInfo mergeFrom(CodedInputByteBufferNano input)
		  throws IOException {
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
					// Reuses an existing detail, so split field-1 records merge into one: later
					// scalars win and unset optional fields keep earlier values.
					if (detail == null) {
						detail = new SipFileTransferItemDetail();
					}
					input.readMessage(detail);
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (detail != null) {
			output.writeMessage(1, detail);
		}
		super.writeTo(output);
	}

	public static SipFileTransferItemInfo parseFrom(
		  CodedInputByteBufferNano input) throws IOException {
		return new SipFileTransferItemInfo().mergeFrom(input);
	}

	public static SipFileTransferItemInfo parseFrom(byte[] data)
		  throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SipFileTransferItemInfo(), data);
	}

}

}
