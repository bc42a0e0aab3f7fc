/*
 * Defines protobuf-nano message classes: a status record per remote address, a set of discovery
 * settings, a request envelope with optional sub-requests, an event envelope and a result
 * envelope. Each class follows one cycle: the constructor calls clear to set defaults, writeTo
 * emits fields in field-number order, computeSerializedSize must predict exactly the bytes writeTo
 * produces, and mergeFrom reads tags until end of input, skipping unknown ones.
 * RcsCapabilityStatus is the shared payload nested in the cache, query and event messages. Parsing
 * merges into existing state, so repeated fields append and nested messages already present are
 * reused rather than replaced.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Groups the messages as nested static classes of one interface, so callers refer to them as
 * Capability.X and the constants below are implicitly public static final.
 */
public interface Capability
{
	/**
	 * These two values are the only ones GetContactCapabilityStatus.Result.mergeFrom accepts for
	 * completionMode; 0 and 1 match Sync and Async here.
	 */
	public static final int SynchronizationMode_Sync = 0;
	public static final int SynchronizationMode_Async  = 1;

	/**
	 * Status record for one address: field 1 string, field 2 repeated int32, field 3 bool, field 4
	 * uint64. It is nested as an element or a single value in ImportToCache,
	 * ExportFromCache.Result, GetContactCapabilityStatus.Result and the change event.
	 */
	public static final class RcsCapabilityStatus extends MessageNano
	{
		public RcsCapabilityStatus()
		{
			clear();
		}

		public String targetAddress;

		/**
		 * Never null after clear, which sets the shared empty int array; mergeFrom still guards
		 * against null in case a caller assigns null directly.
		 */
		public int[] caps;


		public boolean isRcsCapable;


		/**
		 * Held in a signed long but written as uint64, so a negative value round-trips bit for bit
		 * and always takes the full ten varint bytes.
		 */
		public long lastUpdated;

		/**
		 * Volatile so that a thread seeing a non-null reference also sees the fully built
		 * zero-length array written under the lock.
		 */
		private static volatile RcsCapabilityStatus[] _emptyArray;
		/**
		 * Double-checked lazy creation: the unlocked read skips the lock once the array exists,
		 * and the second check under the shared nano lock keeps two racing threads from both
		 * allocating.
		 */
		public static RcsCapabilityStatus[] emptyArray(){
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RcsCapabilityStatus[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Restores every field to its default and sets cachedSize to -1 so the next size query
		 * recomputes instead of returning a size from earlier contents; returns this so calls can
		 * be chained.
		 */
		public RcsCapabilityStatus clear(){
			targetAddress = "";
			caps = WireFormatNano.EMPTY_INT_ARRAY;
			isRcsCapable = false;
			lastUpdated = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
			// Written even when empty, unlike fields guarded by a zero check, so an empty address
			// still costs two bytes on the wire: one for tag 10 and one for length 0.
			output.writeString(1, targetAddress);
			// Caps are written unpacked, one tag 16 per element; mergeFrom accepts this form and
			// the packed form under tag 18, so input from either kind of writer is read.
			if(this.caps != null && this.caps.length > 0){
				for(int i = 0; i < this.caps.length; i++){
					output.writeInt32(2, this.caps[i]);
				}
			}
			output.writeBool(3, isRcsCapable);
			output.writeUInt64(4, lastUpdated);
			// The base call comes last and, in the nano library, adds nothing by itself; it keeps
			// the method's output matching the base class's size computation.
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize(){
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
			if(this.caps != null && this.caps.length > 0){
				int dataSize = 0;
				for(int i = 0; i < this.caps.length; i++){
					// A negative int32 is sign-extended and costs ten bytes here, so callers
					// storing negative caps should expect that size.
					dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.caps[i]);
				}
				size += dataSize;
				// Tag 16 fits in one varint byte, so each unpacked element adds exactly one tag
				// byte on top of its data size.
				size += 1 * this.caps.length;
			}
			size += CodedOutputByteBufferNano.computeBoolSize(3, isRcsCapable);
			size += CodedOutputByteBufferNano.computeUInt64Size(4, lastUpdated);
			return size;
		}

		@Override
		public RcsCapabilityStatus mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			while(true){
				// readTag returns 0 at the end of the buffer or of the limit set by an enclosing
				// readMessage, which is the normal exit.
				int tag = input.readTag();
				switch(tag){
					case 0:
						return this;
					default:{
						// Skips the field's payload; a false return means an end-group tag was
						// met, which also ends this message.
						if(!WireFormatNano.parseUnknownField(input, tag)){
							return this;
						}
						break;
					}
					case 10:{
						targetAddress = input.readString();
						break;
					}
					// Unpacked elements: the first tag 16 has already been consumed, and the
					// length helper counts this run of consecutive tag-16 entries and rewinds, so
					// one array allocation covers the whole run.
					case 16:{
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
						// New elements are appended after any existing ones, so merging twice
						// accumulates caps rather than replacing them.
						int i = this.caps == null ? 0 : this.caps.length;
						int[] newArray = new int[i + arrayLength];
						if(i != 0){
							System.arraycopy(this.caps, 0, newArray, 0, i);
						}
						// Each pass reads a value and then the next tag, which is known to be
						// another 16 from the count. Example: two existing caps and a run of three
						// gives length 5; indexes 2 and 3 take value plus tag, index 4 takes the
						// last value.
						for(; i < newArray.length - 1; ++i){
							newArray[i] = input.readInt32();
							input.readTag();
						}
						// The final value is read without consuming a following tag, leaving that
						// tag for the outer readTag so the switch handles it.
						newArray[i] = input.readInt32();
						this.caps = newArray;
						break;
					}
					// Packed form: a varint byte count precedes the values, and the count of
					// values is unknown until they are walked.
					case 18:{
						// pushLimit makes the input report end after that many bytes and returns
						// the outer limit, which popLimit restores below.
						int limit = input.pushLimit(input.readRawVarint32());
						int arrayLength = 0;
						int startPos = input.getPosition();
						// First pass only counts values; varints have varying widths, so the byte
						// count alone doesn't give the element count. Example: bytes 01 AC 02
						// under a length of 3 give two values, 1 and 300.
						while(input.getBytesUntilLimit() > 0)
						{
							input.readInt32();
							arrayLength++;
						}
						// Rewinding to the saved start lets the second pass decode the same bytes
						// into the sized array.
						input.rewindToPosition(startPos);
						int i = this.caps == null ? 0 : this.caps.length;
						int[] newArray = new int[i + arrayLength];
						if(i != 0){
							System.arraycopy(this.caps, 0, newArray, 0, i);
						}
						for(; i < newArray.length; ++i){
							newArray[i] = input.readInt32();
						}
						this.caps = newArray;
						// Restoring the outer limit is required before the next readTag; otherwise
						// the rest of the message would look like end of input.
						input.popLimit(limit);
						break;
					}
					case 24:{
						isRcsCapable = input.readBool();
						break;
					}
					case 32:{
						lastUpdated = input.readUInt64();
						break;
					}
				}
			}
		}

		/**
		 * Wraps the bytes in a coded input and merges them into a new instance; malformed bytes
		 * surface as InvalidProtocolBufferNanoException.
		 */
		public static RcsCapabilityStatus parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
			return MessageNano.mergeFrom(new RcsCapabilityStatus(), input);
		}
		/**
		 * Reads from the current position until tag 0 or an end-group tag, so the caller controls
		 * how much input is consumed by any limit it has pushed.
		 */
		public static RcsCapabilityStatus parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			return new RcsCapabilityStatus().mergeFrom(input);
		}
	}

	/**
	 * Seven scalar settings with field numbers 1 to 7: six int32 values and one bool. This class
	 * is carried as the only field of UpdateSettings.
	 */
	public static final class RcsCapabilityDiscoverySettings extends MessageNano
	{
		public RcsCapabilityDiscoverySettings()
		{
			clear();
		}

		public int pollingPeriodMs;


		public int pollingRate;


		public int pollingRatePeriodMs;


		public int capInfoExpiryMs;


		public int defaultDisc;


		public int capDiscCommonStack;


		public boolean isIMCapAlwaysON;

		private static volatile RcsCapabilityDiscoverySettings[] _emptyArray;
		public static RcsCapabilityDiscoverySettings[] emptyArray(){
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RcsCapabilityDiscoverySettings[0];
					}
				}
			}
			return _emptyArray;
		}

		public RcsCapabilityDiscoverySettings clear(){
			pollingPeriodMs = 0;
			pollingRate = 0;
			pollingRatePeriodMs = 0;
			capInfoExpiryMs = 0;
			defaultDisc = 0;
			capDiscCommonStack = 0;
			isIMCapAlwaysON = false;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
			// Every field is written even at its zero default, so a serialized instance always
			// carries all seven tags and is never empty.
			output.writeInt32(1, pollingPeriodMs);
			output.writeInt32(2, pollingRate);
			output.writeInt32(3, pollingRatePeriodMs);
			output.writeInt32(4, capInfoExpiryMs);
			output.writeInt32(5, defaultDisc);
			output.writeInt32(6, capDiscCommonStack);
			output.writeBool(7, isIMCapAlwaysON);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize(){
			int size = super.computeSerializedSize();
			// Each int32 costs one tag byte plus its varint width. Example: pollingPeriodMs 60000
			// takes 1 + 3 bytes, and a negative value takes 1 + 10.
			size += CodedOutputByteBufferNano.computeInt32Size(1, pollingPeriodMs);
			size += CodedOutputByteBufferNano.computeInt32Size(2, pollingRate);
			size += CodedOutputByteBufferNano.computeInt32Size(3, pollingRatePeriodMs);
			size += CodedOutputByteBufferNano.computeInt32Size(4, capInfoExpiryMs);
			size += CodedOutputByteBufferNano.computeInt32Size(5, defaultDisc);
			size += CodedOutputByteBufferNano.computeInt32Size(6, capDiscCommonStack);
			size += CodedOutputByteBufferNano.computeBoolSize(7, isIMCapAlwaysON);
			return size;
		}

		@Override
		public RcsCapabilityDiscoverySettings mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			while(true){
				int tag = input.readTag();
				switch(tag){
					case 0:
						return this;
					default:{
						if(!WireFormatNano.parseUnknownField(input, tag)){
							return this;
						}
						break;
					}
					case 8:{
						pollingPeriodMs = input.readInt32();
						break;
					}
					case 16:{
						pollingRate = input.readInt32();
						break;
					}
					case 24:{
						pollingRatePeriodMs = input.readInt32();
						break;
					}
					case 32:{
						capInfoExpiryMs = input.readInt32();
						break;
					}
					case 40:{
						defaultDisc = input.readInt32();
						break;
					}
					case 48:{
						capDiscCommonStack = input.readInt32();
						break;
					}
					case 56:{
						isIMCapAlwaysON = input.readBool();
						break;
					}
				}
			}
		}

		public static RcsCapabilityDiscoverySettings parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
			return MessageNano.mergeFrom(new RcsCapabilityDiscoverySettings(), input);
		}
		public static RcsCapabilityDiscoverySettings parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			return new RcsCapabilityDiscoverySettings().mergeFrom(input);
		}
	}

	/**
	 * Request envelope: an int32 account handle as field 2 and eight optional sub-request messages
	 * as fields 3 to 10, each written only when non-null. Nothing in this class limits how many
	 * sub-requests are set at once.
	 */
	public static final class CapabilityApi extends MessageNano
	{
		public CapabilityApi()
		{
			clear();
		}

		public int accountHandle;


		/**
		 * Holds a list of status records written as repeated field 1.
		 */
		public static final class ImportToCache extends MessageNano
		{
			public ImportToCache()
			{
				clear();
			}

			public RcsCapabilityStatus[] cache;

			private static volatile ImportToCache[] _emptyArray;
			public static ImportToCache[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new ImportToCache[0];
						}
					}
				}
				return _emptyArray;
			}

			public ImportToCache clear(){
				// Points at the shared zero-length array, so clearing never allocates; mergeFrom
				// replaces it with a new array instead of writing into it.
				cache = RcsCapabilityStatus.emptyArray();
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				// Null slots are skipped in both writeTo and computeSerializedSize, so the two
				// stay consistent and a reader gets only the non-null elements.
				if(this.cache != null && this.cache.length > 0){
					for(int i = 0; i < this.cache.length; i++){
						com.google.protobuf.nano.MessageNano element = this.cache[i];
						if(element != null){
							output.writeMessage(1, element);
						}
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				if(this.cache != null && this.cache.length > 0){
					for(int i = 0; i < this.cache.length; i++){
						com.google.protobuf.nano.MessageNano element = this.cache[i];
						if(element != null){
							size += CodedOutputByteBufferNano.computeMessageSize(1, element);
						}
					}
				}
				return size;
			}

			@Override
			public ImportToCache mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						// Same run-counting approach as the int list, but each element is a
						// length-delimited message parsed into a fresh RcsCapabilityStatus by
						// readMessage, which bounds the nested parse to its own length.
						case 10:{
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
							int i = this.cache == null ? 0 : this.cache.length;
							RcsCapabilityStatus[] newArray = new RcsCapabilityStatus[i + arrayLength];
							if(i != 0){
								System.arraycopy(this.cache, 0, newArray, 0, i);
							}
							for(; i < newArray.length - 1; ++i){
								newArray[i] = new RcsCapabilityStatus();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new RcsCapabilityStatus();
							input.readMessage(newArray[i]);
							this.cache = newArray;
							break;
						}
					}
				}
			}

			public static ImportToCache parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new ImportToCache(), input);
			}
			public static ImportToCache parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new ImportToCache().mergeFrom(input);
			}
		}

		public ImportToCache importToCache;


		/**
		 * Carries no fields of its own; its reply type is the nested Result, which is also
		 * referenced from CapabilityResult.
		 */
		public static final class ExportFromCache extends MessageNano
		{
			public ExportFromCache()
			{
				clear();
			}

    		/**
    		 * Reply holding the exported status records as repeated field 1, laid out the same way
    		 * as ImportToCache.
    		 */
    		public static final class Result extends MessageNano
			{
        		public Result()
        		{
        			clear();
        		}

        		public RcsCapabilityStatus[] cache;

        		private static volatile Result[] _emptyArray;
        		public static Result[] emptyArray(){
        			if (_emptyArray == null) {
        				synchronized (InternalNano.LAZY_INIT_LOCK) {
        					if (_emptyArray == null) {
        						_emptyArray = new Result[0];
        					}
        				}
        			}
        			return _emptyArray;
        		}

        		public Result clear(){
        			cache = RcsCapabilityStatus.emptyArray();
        			cachedSize = -1;
        			return this;
        		}

        		@Override
        		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
        			if(this.cache != null && this.cache.length > 0){
        				for(int i = 0; i < this.cache.length; i++){
        					com.google.protobuf.nano.MessageNano element = this.cache[i];
        					if(element != null){
        						output.writeMessage(1, element);
        					}
        				}
        			}
        			super.writeTo(output);
        		}

        		@Override
        		protected int computeSerializedSize(){
        			int size = super.computeSerializedSize();
        			if(this.cache != null && this.cache.length > 0){
        				for(int i = 0; i < this.cache.length; i++){
        					com.google.protobuf.nano.MessageNano element = this.cache[i];
        					if(element != null){
        						size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        					}
        				}
        			}
        			return size;
        		}

        		@Override
        		public Result mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
        			while(true){
        				int tag = input.readTag();
        				switch(tag){
        					case 0:
        						return this;
        					default:{
        						if(!WireFormatNano.parseUnknownField(input, tag)){
        							return this;
        						}
        						break;
        					}
        					case 10:{
        						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        						int i = this.cache == null ? 0 : this.cache.length;
        						RcsCapabilityStatus[] newArray = new RcsCapabilityStatus[i + arrayLength];
        						if(i != 0){
        							System.arraycopy(this.cache, 0, newArray, 0, i);
        						}
        						for(; i < newArray.length - 1; ++i){
        							newArray[i] = new RcsCapabilityStatus();
        							input.readMessage(newArray[i]);
        							input.readTag();
        						}
        						// The last element is parsed without consuming a following tag, so
        						// the outer loop reads it next.
        						newArray[i] = new RcsCapabilityStatus();
        						input.readMessage(newArray[i]);
        						this.cache = newArray;
        						break;
        					}
        				}
        			}
        		}

        		public static Result parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
        			return MessageNano.mergeFrom(new Result(), input);
        		}
        		public static Result parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
        			return new Result().mergeFrom(input);
        		}
        	}

			private static volatile ExportFromCache[] _emptyArray;
			public static ExportFromCache[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new ExportFromCache[0];
						}
					}
				}
				return _emptyArray;
			}

			/**
			 * With no declared fields, clear only resets the cached size.
			 */
			public ExportFromCache clear(){
				cachedSize = -1;
				return this;
			}

			@Override
			public ExportFromCache mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
					}
				}
			}

			public static ExportFromCache parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new ExportFromCache(), input);
			}
			public static ExportFromCache parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new ExportFromCache().mergeFrom(input);
			}
		}

		public ExportFromCache exportFromCache;


		/**
		 * Request with one string field 1; writeTo emits it even when empty.
		 */
		public static final class AddContact extends MessageNano
		{
			public AddContact()
			{
				clear();
			}

			public String targetAddress;

			private static volatile AddContact[] _emptyArray;
			public static AddContact[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new AddContact[0];
						}
					}
				}
				return _emptyArray;
			}

			public AddContact clear(){
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				output.writeString(1, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
				return size;
			}

			@Override
			public AddContact mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						case 10:{
							targetAddress = input.readString();
							break;
						}
					}
				}
			}

			public static AddContact parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new AddContact(), input);
			}
			public static AddContact parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new AddContact().mergeFrom(input);
			}
		}

		public AddContact addContact;


		/**
		 * Same layout as AddContact: one string written unconditionally as field 1.
		 */
		public static final class RemoveContact extends MessageNano
		{
			public RemoveContact()
			{
				clear();
			}

			public String targetAddress;

			private static volatile RemoveContact[] _emptyArray;
			public static RemoveContact[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new RemoveContact[0];
						}
					}
				}
				return _emptyArray;
			}

			public RemoveContact clear(){
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				output.writeString(1, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
				return size;
			}

			@Override
			public RemoveContact mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						// The break sits just outside the block but still ends this case, so an
						// unknown field that skips successfully continues the read loop.
						default:
						{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
						}
						break;
						case 10:{
							targetAddress = input.readString();
							break;
						}
					}
				}
			}

			public static RemoveContact parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new RemoveContact(), input);
			}
			public static RemoveContact parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new RemoveContact().mergeFrom(input);
			}
		}

		public RemoveContact removeContact;


		/**
		 * List of addresses written as repeated string field 1.
		 */
		public static final class SynchronizeAllContacts extends MessageNano
		{
			public SynchronizeAllContacts()
			{
				clear();
			}

			public String[] targetAddresses;

			private static volatile SynchronizeAllContacts[] _emptyArray;
			public static SynchronizeAllContacts[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SynchronizeAllContacts[0];
						}
					}
				}
				return _emptyArray;
			}

			public SynchronizeAllContacts clear(){
				targetAddresses = WireFormatNano.EMPTY_STRING_ARRAY;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				if(this.targetAddresses != null && this.targetAddresses.length > 0){
					for(int i = 0; i < this.targetAddresses.length; i++){
						String element = this.targetAddresses[i];
						// Null entries are dropped on write, so the element count read back can be
						// smaller than the array length written.
						if(element != null){
							output.writeString(1, element);
						}
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				if(this.targetAddresses != null && this.targetAddresses.length > 0){
					int dataSize = 0;
					// Counts only non-null entries so that the tag bytes added below match the
					// tags writeTo actually emits.
					int count = 0;
					for(int i = 0; i < this.targetAddresses.length; i++){
						String element = this.targetAddresses[i];
						if(element != null){
							++count;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					// One tag byte per non-null string. Example: {"a", null, "bc"} gives (1 + 1) +
					// (1 + 2) data plus 2 tag bytes, 7 bytes in all.
					size += 1 * count;
				}
				return size;
			}

			@Override
			public SynchronizeAllContacts mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						// Each string is read in turn, with the tag between strings consumed
						// inside the loop; as with the other lists, parsed entries are appended to
						// any existing ones.
						case 10:{
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
							int i = this.targetAddresses == null ? 0 : this.targetAddresses.length;
							String[] newArray = new String[i + arrayLength];
							if(i != 0){
								System.arraycopy(this.targetAddresses, 0, newArray, 0, i);
							}
							for(; i < newArray.length - 1; ++i){
								newArray[i] = input.readString();
								input.readTag();
							}
							newArray[i] = input.readString();
							this.targetAddresses = newArray;
							break;
						}
					}
				}
			}

			public static SynchronizeAllContacts parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new SynchronizeAllContacts(), input);
			}
			public static SynchronizeAllContacts parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new SynchronizeAllContacts().mergeFrom(input);
			}
		}

		public SynchronizeAllContacts synchronizeAllContacts;


		/**
		 * Request naming one address as string field 1; its reply is the nested Result.
		 */
		public static final class GetContactCapabilityStatus extends MessageNano
		{
			public GetContactCapabilityStatus()
			{
				clear();
			}

			public String targetAddress;

			/**
			 * Reply holding the int32 completionMode as field 1 and an optional status record as
			 * field 2.
			 */
			public static final class Result extends MessageNano
			{
				public Result()
				{
					clear();
				}

				public RcsCapabilityStatus syncStatus;


				/**
				 * The initializer is overridden by clear in the constructor anyway, so clear is
				 * where the default is really set.
				 */
				public int completionMode = 0;

				private static volatile Result[] _emptyArray;
				public static Result[] emptyArray(){
					if (_emptyArray == null) {
						synchronized (InternalNano.LAZY_INIT_LOCK) {
							if (_emptyArray == null) {
								_emptyArray = new Result[0];
							}
						}
					}
					return _emptyArray;
				}

				public Result clear(){
					completionMode = 0;
					syncStatus = null;
					cachedSize = -1;
					return this;
				}

				@Override
				public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
					// Zero is treated as unset and omitted, so a reply with mode 0 and no status
					// serializes to zero bytes; computeSerializedSize applies the same test.
					if(completionMode != 0){
						output.writeInt32(1, completionMode);
					}
					if(this.syncStatus != null){
						output.writeMessage(2, this.syncStatus);
					}
					super.writeTo(output);
				}

				@Override
				protected int computeSerializedSize(){
					int size = super.computeSerializedSize();
					if(completionMode != 0){
						size += CodedOutputByteBufferNano.computeInt32Size(1, completionMode);
					}
					if(this.syncStatus != null){
						size += CodedOutputByteBufferNano.computeMessageSize(2, this.syncStatus);
					}
					return size;
				}

				@Override
				public Result mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
					while(true){
						int tag = input.readTag();
						switch(tag){
							case 0:
								return this;
							default:{
								if(!WireFormatNano.parseUnknownField(input, tag)){
									return this;
								}
								break;
							}
							// Only 0 and 1 are stored. Any other value reaches default, whose
							// continue jumps straight to the next readTag and leaves
							// completionMode unchanged.
							case 8:{
								int value = input.readInt32();
								switch(value){
									case 0:
										break;
									case 1:
										break;
									default:
										continue;
								}
								completionMode = value;
								break;
							}
							case 18:{
								// An existing status object is reused, so its fields are merged
								// with the incoming ones rather than reset.
								if(this.syncStatus == null){
									this.syncStatus = new RcsCapabilityStatus();
								}
								input.readMessage(this.syncStatus);
								break;
							}
						}
					}
				}

				public static Result parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
					return MessageNano.mergeFrom(new Result(), input);
				}
				public static Result parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
					return new Result().mergeFrom(input);
				}
			}

			private static volatile GetContactCapabilityStatus[] _emptyArray;
			public static GetContactCapabilityStatus[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new GetContactCapabilityStatus[0];
						}
					}
				}
				return _emptyArray;
			}

			public GetContactCapabilityStatus clear(){
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				output.writeString(1, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
				return size;
			}

			@Override
			public GetContactCapabilityStatus mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						case 10:{
							targetAddress = input.readString();
							break;
						}
					}
				}
			}

			public static GetContactCapabilityStatus parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new GetContactCapabilityStatus(), input);
			}
			public static GetContactCapabilityStatus parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new GetContactCapabilityStatus().mergeFrom(input);
			}
		}

		public GetContactCapabilityStatus getContactCapabilityStatus;


		/**
		 * Repeated int32 field 1, written unpacked under tag 8 but readable in packed form under
		 * tag 10 too.
		 */
		public static final class SetMyCapabilities extends MessageNano
		{
			public SetMyCapabilities()
			{
				clear();
			}

			public int[] caps;



			private static volatile SetMyCapabilities[] _emptyArray;
			public static SetMyCapabilities[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new SetMyCapabilities[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetMyCapabilities clear(){
				caps = WireFormatNano.EMPTY_INT_ARRAY;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				if(this.caps != null && this.caps.length > 0){
					for(int i = 0; i < this.caps.length; i++){
						output.writeInt32(1, this.caps[i]);
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				if(this.caps != null && this.caps.length > 0){
					int dataSize = 0;
					for(int i = 0; i < this.caps.length; i++){
						dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.caps[i]);
					}
					size += dataSize;
					// Tag 8 is one byte, so each element adds one byte beyond its varint width.
					size += 1 * this.caps.length;
				}
				return size;
			}

			@Override
			public SetMyCapabilities mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						// Unpacked run: values interleaved with repeated tag-8 bytes, counted
						// first and then appended.
						case 8:{
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
							int i = this.caps == null ? 0 : this.caps.length;
							int[] newArray = new int[i + arrayLength];
							if(i != 0){
								System.arraycopy(this.caps, 0, newArray, 0, i);
							}
							for(; i < newArray.length - 1; ++i){
								newArray[i] = input.readInt32();
								input.readTag();
							}
							newArray[i] = input.readInt32();
							this.caps = newArray;
							break;
						}
						// Packed run: a byte length, then bare varints. They are counted in a
						// first pass under the pushed limit, then read again after rewinding.
						case 10:{
							int limit = input.pushLimit(input.readRawVarint32());
							int arrayLength = 0;
							int startPos = input.getPosition();
							while(input.getBytesUntilLimit() > 0)
							{
								input.readInt32();
								arrayLength++;
							}
							input.rewindToPosition(startPos);
							int i = this.caps == null ? 0 : this.caps.length;
							int[] newArray = new int[i + arrayLength];
							if(i != 0){
								System.arraycopy(this.caps, 0, newArray, 0, i);
							}
							for(; i < newArray.length; ++i){
								newArray[i] = input.readInt32();
							}
							this.caps = newArray;
							// Restores the enclosing limit; skipping this would stop the parse at
							// the end of the packed bytes.
							input.popLimit(limit);
							break;
						}
					}
				}
			}

			public static SetMyCapabilities parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new SetMyCapabilities(), input);
			}
			public static SetMyCapabilities parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
 				return new SetMyCapabilities().mergeFrom(input);
			}
		}

		public SetMyCapabilities setMyCapabilities;


		/**
		 * Wraps one RcsCapabilityDiscoverySettings as optional message field 1, omitted when null.
		 */
		public static final class UpdateSettings extends MessageNano
		{
			public UpdateSettings()
			{
				clear();
			}

			public RcsCapabilityDiscoverySettings rcsCapabilityDiscoverySettings;

			private static volatile UpdateSettings[] _emptyArray;
			public static UpdateSettings[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new UpdateSettings[0];
						}
					}
				}
				return _emptyArray;
			}

			public UpdateSettings clear(){
				rcsCapabilityDiscoverySettings = null;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				if(this.rcsCapabilityDiscoverySettings != null){
					output.writeMessage(1, this.rcsCapabilityDiscoverySettings);
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				if(this.rcsCapabilityDiscoverySettings != null){
					size += CodedOutputByteBufferNano.computeMessageSize(1, this.rcsCapabilityDiscoverySettings);
				}
				return size;
			}

			@Override
			public UpdateSettings mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						case 10:{
							if(this.rcsCapabilityDiscoverySettings == null){
								this.rcsCapabilityDiscoverySettings = new RcsCapabilityDiscoverySettings();
							}
							// readMessage reads the length prefix, limits input to that many bytes
							// and merges into the object, so repeated occurrences combine into one
							// settings object.
							input.readMessage(this.rcsCapabilityDiscoverySettings);
							break;
						}
					}
				}
			}

			public static UpdateSettings parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new UpdateSettings(), input);
			}
			public static UpdateSettings parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new UpdateSettings().mergeFrom(input);
			}
		}

		public UpdateSettings updateSettings;

		private static volatile CapabilityApi[] _emptyArray;
		public static CapabilityApi[] emptyArray(){
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CapabilityApi[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Nulls every sub-request, so a newly built envelope serializes to just the account
		 * handle.
		 */
		public CapabilityApi clear(){
			accountHandle = 0;
			importToCache = null;
			exportFromCache = null;
			addContact = null;
			removeContact = null;
			synchronizeAllContacts = null;
			getContactCapabilityStatus = null;
			setMyCapabilities = null;
			updateSettings = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
			// The handle is always written, even at 0, so every serialized request starts with tag
			// 16; the sub-requests follow in field-number order.
			output.writeInt32(2, accountHandle);
			if(this.importToCache != null){
				output.writeMessage(3, this.importToCache);
			}
			if(this.exportFromCache != null){
				output.writeMessage(4, this.exportFromCache);
			}
			if(this.addContact != null){
				output.writeMessage(5, this.addContact);
			}
			if(this.removeContact != null){
				output.writeMessage(6, this.removeContact);
			}
			if(this.synchronizeAllContacts != null){
				output.writeMessage(7, this.synchronizeAllContacts);
			}
			if(this.getContactCapabilityStatus != null){
				output.writeMessage(8, this.getContactCapabilityStatus);
			}
			if(this.setMyCapabilities != null){
				output.writeMessage(9, this.setMyCapabilities);
			}
			if(this.updateSettings != null){
				output.writeMessage(10, this.updateSettings);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize(){
			// Each present sub-request adds its tag, a length varint and its own size, which is
			// why those classes' size methods must be exact.
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
			if(this.importToCache != null){
				size += CodedOutputByteBufferNano.computeMessageSize(3, this.importToCache);
			}
			if(this.exportFromCache != null){
		 		size += CodedOutputByteBufferNano.computeMessageSize(4, this.exportFromCache);
		 	}
			if(this.addContact != null){
				size += CodedOutputByteBufferNano.computeMessageSize(5, this.addContact);
			}
			if(this.removeContact != null){
				size += CodedOutputByteBufferNano.computeMessageSize(6, this.removeContact);
			}
			if(this.synchronizeAllContacts != null){
				size += CodedOutputByteBufferNano.computeMessageSize(7, this.synchronizeAllContacts);
			}
			if(this.getContactCapabilityStatus != null){
				size += CodedOutputByteBufferNano.computeMessageSize(8, this.getContactCapabilityStatus);
			}
			if(this.setMyCapabilities != null){
				size += CodedOutputByteBufferNano.computeMessageSize(9, this.setMyCapabilities);
			}
			if(this.updateSettings != null){
				size += CodedOutputByteBufferNano.computeMessageSize(10, this.updateSettings);
			}
			return size;
		}

		@Override
		public CapabilityApi mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			// Tags 26 through 82 are fields 3 to 10 with length-delimited wire type; each case
			// builds the sub-message only if it is absent, then merges the bytes into it.
			while(true){
				int tag = input.readTag();
				switch(tag){
					case 0:
						return this;
					default:{
						if(!WireFormatNano.parseUnknownField(input, tag)){
							return this;
						}
						break;
					}
					case 16:{
						accountHandle = input.readInt32();
						break;
					}
					case 26:{
			    		if(this.importToCache == null){
				    		this.importToCache = new ImportToCache();
				    	}
				    	input.readMessage(this.importToCache);
				    	break;
				    }
					case 34:{
		    			if(this.exportFromCache == null){
		    				this.exportFromCache = new ExportFromCache();
		    			}
		    			input.readMessage(this.exportFromCache);
		    			break;
		    		}
					case 42:{
			    		if(this.addContact == null){
				    		this.addContact = new AddContact();
				    	}
				    	input.readMessage(this.addContact);
				    	break;
		    		}
					case 50:{
						if(this.removeContact == null){
							this.removeContact = new RemoveContact();
						}
						input.readMessage(this.removeContact);
						break;
					}
					case 58:{
						if(this.synchronizeAllContacts == null){
							this.synchronizeAllContacts = new SynchronizeAllContacts();
						}
						input.readMessage(this.synchronizeAllContacts);
						break;
					}
					case 66:{
						if(this.getContactCapabilityStatus == null){
							this.getContactCapabilityStatus = new GetContactCapabilityStatus();
						}
						input.readMessage(this.getContactCapabilityStatus);
						break;
					}
					case 74:{
						if(this.setMyCapabilities == null){
							this.setMyCapabilities = new SetMyCapabilities();
						}
						input.readMessage(this.setMyCapabilities);
						break;
					}
					case 82:{
						if(this.updateSettings == null){
							this.updateSettings = new UpdateSettings();
						}
						input.readMessage(this.updateSettings);
						break;
					}
				}
			}
		}

		public static CapabilityApi parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
			return MessageNano.mergeFrom(new CapabilityApi(), input);
		}
		public static CapabilityApi parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			return new CapabilityApi().mergeFrom(input);
		}
	}

	/**
	 * Event envelope: two int32 handles as fields 1 and 2 and an optional change event as field 3.
	 */
	public static final class CapabilityEvents extends MessageNano
	{
		public CapabilityEvents()
		{
			clear();
		}

		public int phoneHandle;

		public int accountHandle;


		/**
		 * Change event pairing an int32 status code, field 1, with an optional status record,
		 * field 2.
		 */
		public static final class RcsOnContactCapabilityStatusChangedEvent extends MessageNano
		{
			public RcsOnContactCapabilityStatusChangedEvent()
			{
				clear();
			}

			public int signalingStatusCode;


			public RcsCapabilityStatus status;

			private static volatile RcsOnContactCapabilityStatusChangedEvent[] _emptyArray;
			public static RcsOnContactCapabilityStatusChangedEvent[] emptyArray(){
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new RcsOnContactCapabilityStatusChangedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public RcsOnContactCapabilityStatusChangedEvent clear(){
				signalingStatusCode = 0;
				status = null;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
				// The code is written even when 0, while the status record is written only when
				// non-null.
				output.writeInt32(1, signalingStatusCode);
				if(this.status != null){
					output.writeMessage(2, this.status);
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize(){
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, signalingStatusCode);
				if(this.status != null){
					size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
				}
				return size;
			}

			@Override
			public RcsOnContactCapabilityStatusChangedEvent mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				while(true){
					int tag = input.readTag();
					switch(tag){
						case 0:
							return this;
						default:{
							if(!WireFormatNano.parseUnknownField(input, tag)){
								return this;
							}
							break;
						}
						case 8:{
							signalingStatusCode = input.readInt32();
							break;
						}
						case 18:{
							if(this.status == null){
								this.status = new RcsCapabilityStatus();
							}
							input.readMessage(this.status);
							break;
						}
					}
				}
			}

			public static RcsOnContactCapabilityStatusChangedEvent parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
				return MessageNano.mergeFrom(new RcsOnContactCapabilityStatusChangedEvent(), input);
			}
			public static RcsOnContactCapabilityStatusChangedEvent parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
				return new RcsOnContactCapabilityStatusChangedEvent().mergeFrom(input);
			}
		}

		public RcsOnContactCapabilityStatusChangedEvent rcsOnContactCapabilityStatusChanged;

		private static volatile CapabilityEvents[] _emptyArray;
		public static CapabilityEvents[] emptyArray(){
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CapabilityEvents[0];
					}
				}
			}
			return _emptyArray;
		}

		public CapabilityEvents clear(){
			phoneHandle = 0;
			accountHandle = 0;
			rcsOnContactCapabilityStatusChanged = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
			// Both handles are always emitted, so an event without a payload still carries tags 8
			// and 16.
			output.writeInt32(1, phoneHandle);
			output.writeInt32(2, accountHandle);
			if(this.rcsOnContactCapabilityStatusChanged != null){
				output.writeMessage(3, this.rcsOnContactCapabilityStatusChanged);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize(){
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
			size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
			if(this.rcsOnContactCapabilityStatusChanged != null){
				size += CodedOutputByteBufferNano.computeMessageSize(3, this.rcsOnContactCapabilityStatusChanged);
			}
			return size;
		}

		@Override
		public CapabilityEvents mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			while(true){
				int tag = input.readTag();
				switch(tag){
					case 0:
						return this;
					default:{
						if(!WireFormatNano.parseUnknownField(input, tag)){
							return this;
						}
						break;
					}
					case 8:{
						phoneHandle = input.readInt32();
						break;
					}
					case 16:{
						accountHandle = input.readInt32();
						break;
					}
					case 26:{
						if(this.rcsOnContactCapabilityStatusChanged == null){
							this.rcsOnContactCapabilityStatusChanged = new RcsOnContactCapabilityStatusChangedEvent();
						}
						input.readMessage(this.rcsOnContactCapabilityStatusChanged);
						break;
					}
				}
			}
		}

		public static CapabilityEvents parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
			return MessageNano.mergeFrom(new CapabilityEvents(), input);
		}
		public static CapabilityEvents parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			return new CapabilityEvents().mergeFrom(input);
		}
	}

	/**
	 * Result envelope carrying either or both reply types as optional message fields 1 and 2; each
	 * is written only when set.
	 */
	public static final class CapabilityResult extends MessageNano
	{
		public CapabilityResult()
		{
			clear();
		}

		/**
		 * Shares its type with the reply nested under ExportFromCache, so the same class parses
		 * both standalone and wrapped replies.
		 */
		public CapabilityApi.ExportFromCache.Result exportFromCache;


		public CapabilityApi.GetContactCapabilityStatus.Result getContactCapabilityStatus;

		private static volatile CapabilityResult[] _emptyArray;
		public static CapabilityResult[] emptyArray(){
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CapabilityResult[0];
					}
				}
			}
			return _emptyArray;
		}

		public CapabilityResult clear(){
			exportFromCache = null;
			getContactCapabilityStatus = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)throws java.io.IOException{
			if(this.exportFromCache != null){
				output.writeMessage(1, this.exportFromCache);
			}
			if(this.getContactCapabilityStatus != null){
				output.writeMessage(2, this.getContactCapabilityStatus);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize(){
			int size = super.computeSerializedSize();
	 		if(this.exportFromCache != null){
	 			size += CodedOutputByteBufferNano.computeMessageSize(1, this.exportFromCache);
	 		}
			if(this.getContactCapabilityStatus != null){
				size += CodedOutputByteBufferNano.computeMessageSize(2, this.getContactCapabilityStatus);
			}
			return size;
		}

		@Override
		public CapabilityResult mergeFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			while(true){
				int tag = input.readTag();
				switch(tag){
					case 0:
						return this;
					default:{
						if(!WireFormatNano.parseUnknownField(input, tag)){
							return this;
						}
						break;
					}
					case 10:{
						if(this.exportFromCache == null){
							// Created only when absent, so two field-1 entries in one buffer merge
							// into one Result and their status lists concatenate.
							this.exportFromCache = new CapabilityApi.ExportFromCache.Result();
						}
						input.readMessage(this.exportFromCache);
						break;
					}
					case 18:{
						if(this.getContactCapabilityStatus == null){
							this.getContactCapabilityStatus = new CapabilityApi.GetContactCapabilityStatus.Result();
						}
						input.readMessage(this.getContactCapabilityStatus);
						break;
					}
				}
			}
		}

		public static CapabilityResult parseFrom(byte[] input)throws InvalidProtocolBufferNanoException{
			return MessageNano.mergeFrom(new CapabilityResult(), input);
		}
		public static CapabilityResult parseFrom(CodedInputByteBufferNano input)throws java.io.IOException{
			return new CapabilityResult().mergeFrom(input);
		}
	}


}
