/*
 * Defines the protocol buffer nano messages exchanged with a phone component, plus int constant
 * groups whose values some enum-like fields are checked against while parsing. PhoneApi is an
 * envelope of ten optional request sub-messages, such as Create, Destroy, Process and SetLogLevel,
 * most of which carry a phoneHandle. PhoneEvents is a second envelope that carries error, log,
 * licensing-error and permission-request sub-messages. Each type resets through clear(), writes
 * its set fields in ascending field number in writeTo(), and totals the same fields under the same
 * conditions in computeSerializedSize(). mergeFrom() loops over tags until the input or pushed
 * limit ends, filling the existing instance, so repeated fields append and nested messages are
 * merged in place.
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
 * Works as a namespace: its int constants form the level, permission, licensing-reason,
 * resolver-usage and transport groups, and its nested classes are the messages. Constants declared
 * in an interface are implicitly static and final, so the explicit modifiers change nothing.
 */
public interface Phone {

  /**
   * Codes for Create1.externalResolverUsage. Its parser stores only 0 and 1 and drops any other
   * number read from the wire.
   */
  public static final int ExternalResolverUsage_Disable = 0;
  public static final int ExternalResolverUsage_Enable = 1;

  /**
   * Log level codes 0 to 5, declared out of numeric order. ExternalLog.logLevel, SetLogLevel.level
   * and PhoneLogEvent.level each accept exactly this range when parsing, and a number outside it
   * leaves the field unchanged.
   */
  public static final int LevelDebug = 4;
  public static final int LevelError = 1;
  public static final int LevelInfo = 3;
  public static final int LevelMax = 5;
  public static final int LevelNone = 0;
  public static final int LevelWarning = 2;

  /**
   * Reasons 1 to 5 for PhoneLicensingErrorEvent.licensingErrorReason. There is no zero entry, so
   * that message's clear() defaults the field to 1 (Invalid) and its parser rejects 0.
   */
  public static final int LicensingErrorReason_Expired = 2;
  public static final int LicensingErrorReason_Invalid = 1;
  public static final int LicensingErrorReason_Rejected = 3;
  public static final int LicensingErrorReason_ServerError = 4;
  public static final int LicensingErrorReason_Unknown = 5;

  /**
   * Permission codes 0 to 5. OnRequestPermissionsResult.permissions is a plain int array, so its
   * parser does not check elements against these values.
   */
  public static final int PermissionAndroidReadPhoneState = 5;
  public static final int PermissionCamera = 2;
  public static final int PermissionMicrophone = 1;
  public static final int PermissionReadFiles = 3;
  public static final int PermissionUnknown = 0;
  public static final int PermissionWriteFiles = 4;

  /**
   * Transport codes: 0 for none, and 1 and 2 for the two named transports.
   */
  public static final int TransportNone = 0;

  public static final int TransportWiFi = 1;

  public static final int TransportWWAN = 2;

  
  /**
   * A protocol buffer message type
   */
  final class PhoneApi extends
      MessageNano {

    /**
     * Zero-length array shared by every caller and created on first use. It is volatile so a
     * thread that reads a non-null reference also sees the finished array.
     */
    private static volatile PhoneApi[] _emptyArray;
    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an array. The lock
     * object, InternalNano.LAZY_INIT_LOCK, is shared by every emptyArray() in these messages.
     * Sharing one instance works because a zero-length array holds nothing that could change.
     */
    public static PhoneApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneApi[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Each of the ten fields below is an optional sub-message, and null means absent. writeTo
     * emits every non-null one, and the class does not check how many are set. On the wire they
     * are fields 1 to 10 in declaration order, so create1 is field 10 and create is field 1.
     */
    public Create create;

    public Destroy destroy;

    public Process process;

    public GetVersion getVersion;

    public SetLoggingEnabled setLoggingEnabled;

    public GetInstanceId getInstanceId;

    public ExternalLog externalLog;

    public OnRequestPermissionsResult onRequestPermissionsResult;

    public SetLogLevel setLogLevel;

    public Create1 create1;

    /**
     * Delegates to clear() so a new instance starts with every sub-message null and the cached
     * size marked as stale.
     */
    public PhoneApi() {
      clear();
    }

    /**
     * Parses a complete buffer into a fresh instance. MessageNano.mergeFrom wraps the bytes and
     * raises InvalidProtocolBufferNanoException when they are malformed.
     */
    public static PhoneApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneApi(), data);
    }

    /**
     * Consumes tags until the stream's current limit or its end, so this reads the rest of
     * whatever range the caller has positioned it in.
     */
    public static PhoneApi parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PhoneApi().mergeFrom(input);
    }

    /**
     * Resets to the empty message and returns this for chaining. Setting cachedSize to -1 marks
     * the size from the last getSerializedSize() as stale, so the next call recomputes it; without
     * this, a reused instance could be framed with its old length.
     */
    public PhoneApi clear() {
      
      create = null;  
      destroy = null;  
      process = null;  
      getVersion = null;  
      setLoggingEnabled = null;  
      getInstanceId = null;  
      externalLog = null;  
      onRequestPermissionsResult = null;  
      setLogLevel = null;  
      create1 = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each present sub-message as a length-delimited field in ascending field number.
     * writeMessage needs the child's byte count for the length prefix and takes it from the
     * child's getSerializedSize(), so children must not be changed between sizing and writing.
     */
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (  create != null) {
          output.writeMessage(1, create); 
      }
      if (  destroy != null) {
          output.writeMessage(2, destroy); 
      }
      if (  process != null) {
          output.writeMessage(3, process); 
      }
      if (  getVersion != null) {
          output.writeMessage(4, getVersion); 
      }
      if (  setLoggingEnabled != null) {
          output.writeMessage(5, setLoggingEnabled); 
      }
      if (  getInstanceId != null) {
          output.writeMessage(6, getInstanceId); 
      }
      if (  externalLog != null) {
          output.writeMessage(7, externalLog); 
      }
      if (  onRequestPermissionsResult != null) {
          output.writeMessage(8, onRequestPermissionsResult); 
      }
      if (  setLogLevel != null) {
          output.writeMessage(9, setLogLevel); 
      }
      if (  create1 != null) {
          output.writeMessage(10, create1); 
      }
      // Called last, so any output from the base class follows the known fields.
      super.writeTo(output);
    }

    /**
     * Must add up exactly what writeTo writes, under the same null tests, because the result
     * becomes this message's length prefix when it is nested; a mismatch would misframe the
     * enclosing stream. computeMessageSize counts tag, varint length and body, so a 3-byte child
     * under field 4 costs 1 + 1 + 3 = 5 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (  create != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, create);
      }
      if (  destroy != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, destroy);
      }
      if (  process != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, process);
      }
      if (  getVersion != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, getVersion);
      }
      if (  setLoggingEnabled != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(5, setLoggingEnabled);
      }
      if (  getInstanceId != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(6, getInstanceId);
      }
      if (  externalLog != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(7, externalLog);
      }
      if (  onRequestPermissionsResult != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(8, onRequestPermissionsResult);
      }
      if (  setLogLevel != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(9, setLogLevel);
      }
      if (  create1 != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(10, create1);
      }
      return size;
    }

    /**
     * Loops until readTag() returns 0 at the end of the input or limit. The switch is on the whole
     * tag, (field number << 3) | wire type, not on the field number alone: 10 is field 1 with wire
     * type 2, 18 is field 2, and so on up to 82 for field 10.
     */
    @Override
    public PhoneApi mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          // An existing sub-message is reused, not replaced, so a second occurrence of field 1
          // merges its fields into the first. readMessage pushes a limit of the child's declared
          // length, so the child's own loop stops at the child's end rather than reading on into
          // this message.
          case 10:
            if (create == null) {
              create = new Create();
            }
            input.readMessage(create);
            break;
          case 18:
            if (destroy == null) {
              destroy = new Destroy();
            }
            input.readMessage(destroy);
            break;
          case 26:
            if (process == null) {
              process = new Process();
            }
            input.readMessage(process);
            break;
          case 34:
            if (getVersion == null) {
              getVersion = new GetVersion();
            }
            input.readMessage(getVersion);
            break;
          case 42:
            if (setLoggingEnabled == null) {
              setLoggingEnabled = new SetLoggingEnabled();
            }
            input.readMessage(setLoggingEnabled);
            break;
          case 50:
            if (getInstanceId == null) {
              getInstanceId = new GetInstanceId();
            }
            input.readMessage(getInstanceId);
            break;
          case 58:
            if (externalLog == null) {
              externalLog = new ExternalLog();
            }
            input.readMessage(externalLog);
            break;
          case 66:
            if (onRequestPermissionsResult == null) {
              onRequestPermissionsResult = new OnRequestPermissionsResult();
            }
            input.readMessage(onRequestPermissionsResult);
            break;
          case 74:
            if (setLogLevel == null) {
              setLogLevel = new SetLogLevel();
            }
            input.readMessage(setLogLevel);
            break;
          case 82:
            if (create1 == null) {
              create1 = new Create1();
            }
            input.readMessage(create1);
            break;
          // Any other tag, including a known field number that arrives with an unexpected wire
          // type, is skipped by parseUnknownField. It returns false only for an end-group tag,
          // which ends this message.
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  
    /**
     * A protocol buffer message type
     */
    final static public class OnRequestPermissionsResult extends
        MessageNano {

      /**
       * Same lazily created shared empty array as in PhoneApi, typed for
       * OnRequestPermissionsResult.
       */
      private static volatile OnRequestPermissionsResult[] _emptyArray;
      public static OnRequestPermissionsResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnRequestPermissionsResult[0];
            }
          }
        }
        return _emptyArray;
      }    

      /**
       * Always written, even when 0, because writeTo puts it in a bare block rather than behind a
       * default test. Parsing reads it from tag 8 (field 1, varint), and a later occurrence
       * overwrites an earlier one.
       */
      public int requestCode;

      /**
       * permissions and result are separate repeated fields, and nothing in this class checks that
       * their lengths match. clear() sets both to shared empty arrays rather than null, and
       * parsing appends to whatever they already hold.
       */
      public int[] permissions;

      public boolean[] result;

      public OnRequestPermissionsResult() {
        clear();
      }

      public static OnRequestPermissionsResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnRequestPermissionsResult(), data);
      }

      public static OnRequestPermissionsResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnRequestPermissionsResult().mergeFrom(input);
      }

      /**
       * Resets to the shared empty arrays from WireFormatNano, so reading .length after clear()
       * never meets a null.
       */
      public OnRequestPermissionsResult clear() {
        
        requestCode = 0;  
        permissions = WireFormatNano.EMPTY_INT_ARRAY;  
        result = WireFormatNano.EMPTY_BOOLEAN_ARRAY;  
        cachedSize = -1;
        return this;
      }

      /**
       * Writes both repeated fields unpacked, one tag and value per element: permissions under
       * field 2 and result under field 3. A null or empty array writes nothing. The parser also
       * accepts the packed form of both fields.
       */
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          // requestCode goes first as field 1, keeping writes in ascending field number.
          output.writeInt32(1, this.requestCode);
        }
        if (permissions != null && permissions.length > 0) {
          for (int i = 0; i < permissions.length; i++) {
            output.writeInt32(2, permissions[i]);
          }
        }
        if (result != null && result.length > 0) {
          for (int i = 0; i < result.length; i++) {
            output.writeBool(3, result[i]);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, this.requestCode);
        }
        // Unpacked cost is each element's varint size plus one tag byte per element, since tag 16
        // fits in one byte. For permissions {2, 1}, dataSize is 1 + 1 = 2, and the tags add 2,
        // giving 4 bytes. A negative element costs 10 bytes for its value, because int32 is
        // sign-extended to 64 bits on the wire.
        if (permissions != null && permissions.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < permissions.length; i++) {
            int element = permissions[i];
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1 * permissions.length;
        }
        // Every bool encodes as one byte, so no per-element call is needed. result {true, false}
        // costs 2 data bytes plus 2 tag bytes, 4 in all; with requestCode 7 (2 bytes) and the
        // permissions example above, the message totals 10 bytes.
        if (result != null && result.length > 0) {
          int dataSize = 0;
          dataSize = 1 * result.length;
          size += dataSize;
          size += 1 * result.length;
        }
        return size;
      }

      @Override
      public OnRequestPermissionsResult mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        int arrayLength;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            case 8: {
              this.requestCode = input.readInt32();
              break;
            }
            // Unpacked permissions. The current tag has already been read;
            // getRepeatedFieldArrayLength looks ahead, counts how many consecutive tag-16 entries
            // start here including this one, then rewinds. The new array is that count plus the
            // old length, with old elements copied to the front, so earlier runs and earlier
            // merges are kept.
            case 16: {
              int i = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
              int[] tmpArray ;
              tmpArray = new int[i + (null == permissions ? 0 : permissions.length)];
              if ( null != permissions) {
                System.arraycopy(permissions, 0, tmpArray, 0, null == permissions ? 0 : permissions.length);
              }
              // Reading resumes at the old length. Each pass reads a value and then the next tag,
              // which the count guarantees is another 16. The last value is read without a tag so
              // the outer readTag() sees what follows. With an old length of 1 and a run of 3, the
              // array has 4 slots: slots 1 and 2 read value plus tag, and slot 3 reads the value
              // only.
              i = null == permissions ? 0 : permissions.length;
              for (; i < tmpArray.length - 1; i++) {
                tmpArray[i] = input.readInt32();
                input.readTag();
              }
              // Last one without readTag.
              tmpArray[i] = input.readInt32();
              permissions = tmpArray;
              break;
            }
            // Tag 18 is field 2 with wire type 2, the packed encoding: a varint byte length
            // followed by bare varints. Varints vary in width, so a first pass inside the pushed
            // limit only counts the elements, and a second pass fills the array.
            case 18: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int i = 0;
              while (input.getBytesUntilLimit() > 0) {
                input.readInt32();
                i++;
              }
              // After counting, the position sits at the limit, so subtracting length lands back
              // on the first data byte. With length 3 holding the values 1 and 300 (one byte and
              // two bytes), the count is i = 2.
              input.rewindToPosition(
                  input.getPosition() - length);
              int[] tmpArray ;
              tmpArray = new int[i + (null == permissions ? 0 : permissions.length)];
              if ( null != permissions) {
                System.arraycopy(permissions, 0, tmpArray, 0, null == permissions ? 0 : permissions.length);
              }
              i = null == permissions ? 0 : permissions.length;
              for (; i < tmpArray.length; i++) {
                tmpArray[i] = input.readInt32();
              }
              permissions = tmpArray;
              // popLimit restores the outer limit that pushLimit returned, so the message loop
              // continues past the packed block and stops at the right place.
              input.popLimit(limit);
              break;
            }
            // Unpacked bools follow the same look-ahead and append scheme as tag 16. Here the last
            // slot is addressed as tmpArray.length - 1, which is where the loop stops. The count
            // includes the current entry, so it is at least 1 and that final slot always exists.
            case 24: {
              arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
              boolean[] tmpArray ;
              tmpArray = new boolean[arrayLength + (null == result ? 0 : result.length)];
              if ( null != result) {
                System.arraycopy(result, 0, tmpArray, 0, null == result ? 0 : result.length);
              }
              for (int i = null == result ? 0 : result.length; i < tmpArray.length - 1; i++) {
                tmpArray[i] = input.readBool();
                input.readTag();
              }
              // Last one without readTag.
              tmpArray[tmpArray.length - 1] = input.readBool();
              result = tmpArray;
              break;
            }
            // Packed bools. Each bool is one varint, normally one byte, but the counting pass
            // reads values rather than using length directly, so a wider varint still counts as a
            // single element.
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int i = 0;
              while (input.getBytesUntilLimit() > 0) {
                input.readBool();
                i++;
              }
              input.rewindToPosition(
                  input.getPosition() - length);
              boolean[] tmpArray ;
              tmpArray = new boolean[i + (null == result ? 0 : result.length)];
              if ( null != result) {
                System.arraycopy(result, 0, tmpArray, 0, null == result ? 0 : result.length);
              }
              i = null == result ? 0 : result.length;
              for (; i < tmpArray.length; i++) {
                tmpArray[i] = input.readBool();
              }
              result = tmpArray;
              input.popLimit(limit);
              break;
            }
            default:
            {
              // Skips tags this message does not define; false means an end-group tag, which
              // closes the message.
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
  }
  
  /**
   * A protocol buffer message type
   */
  final static public class Create extends
      MessageNano {

    /**
     * Shared empty array for Create, built on first call under the common lazy-init lock.
     */
    private static volatile Create[] _emptyArray;
    public static Create[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Create[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Field 1. writeTo emits license, licenseDocumentLocation, phoneHandle, appVersion and
     * licenseAor as fields 1 to 5, which differs from the order these fields are declared in.
     */
    public String license;

    public String licenseDocumentLocation;

    public int phoneHandle;

    public String appVersion;

    public String licenseAor;

    public Create() {
      clear();
    }

    public static Create parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Create(), data);
    }

    public static Create parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Create().mergeFrom(input);
    }

    /**
     * Strings reset to the empty string, not null. writeTo and computeSerializedSize call equals
     * on appVersion and licenseAor, so those two must not be null when the message is sized or
     * written.
     */
    public Create clear() {
      
      phoneHandle = 0;  
      license = "";  
      licenseDocumentLocation = "";  
      licenseAor = "";  
      appVersion = "";  
      cachedSize = -1;
      return this;
    }

    /**
     * license and licenseDocumentLocation are always written, even when empty. Fields 3 to 5 are
     * skipped at their defaults; a reader gets the same values from its own clear(), so nothing is
     * lost by omitting them.
     */
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeString(1, this.license);
      }
      {
        output.writeString(2, this.licenseDocumentLocation);
      }
      if ( this.phoneHandle != 0) {
          output.writeInt32(3, this.phoneHandle); 
      }
      if ( !this.appVersion.equals("")) {
          output.writeString(4, this.appVersion); 
      }
      if ( !this.licenseAor.equals("")) {
          output.writeString(5, this.licenseAor); 
      }
      super.writeTo(output);
    }

    /**
     * Mirrors the default tests in writeTo field by field. With license "abc", an empty location,
     * phoneHandle 2 and the other strings empty, the total is (1 + 1 + 3) + (1 + 1 + 0) + (1 + 1)
     * = 9 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.license);
      }
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.licenseDocumentLocation);
      }
      if ( this.phoneHandle != 0) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(3, this.phoneHandle); 
      }
      if ( !this.appVersion.equals("")) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(4, this.appVersion); 
      }
      if ( !this.licenseAor.equals("")) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(5, this.licenseAor); 
      }
      return size;
    }

    /**
     * Tags 10, 18, 34 and 42 are strings in fields 1, 2, 4 and 5, and 24 is the varint phoneHandle
     * in field 3. Each occurrence overwrites the field, so the last value in the stream wins.
     */
    @Override
    public Create mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 10: {
            this.license = input.readString();
            break;
          }
          case 18: {
            this.licenseDocumentLocation = input.readString();
            break;
          }
          case 24: {
            this.phoneHandle = input.readInt32();
            break;
          }
          case 34: {
            this.appVersion = input.readString();
            break;
          }
          case 42: {
            this.licenseAor = input.readString();
            break;
          }
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  final static public class Destroy extends
      MessageNano {

    /**
     * Shared empty array for Destroy, built on first call.
     */
    private static volatile Destroy[] _emptyArray;
    public static Destroy[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Destroy[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * The only field. It is always written, so a serialized Destroy is never empty: phoneHandle 0
     * still encodes as tag 8 and value 0, two bytes.
     */
    public int phoneHandle;

    public Destroy() {
      clear();
    }

    public static Destroy parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Destroy(), data);
    }

    public static Destroy parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Destroy().mergeFrom(input);
    }

    public Destroy clear() {
      
      phoneHandle = 0;  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Handles 0 to 127 give 2 bytes (tag plus one varint byte), and each further 7 bits of the
      // value adds one byte.
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      return size;
    }

    /**
     * phoneHandle is accepted only as tag 8 (varint). The same field number under another wire
     * type falls through to parseUnknownField and is skipped.
     */
    @Override
    public Destroy mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
  final static public class Process extends
      MessageNano {

    /**
     * Shared empty array for Process, built on first call.
     */
    private static volatile Process[] _emptyArray;
    public static Process[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Process[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Same single-field layout as Destroy: field 1 as a varint, always written, even when 0.
     */
    public int phoneHandle;

    public Process() {
      clear();
    }

    public static Process parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Process(), data);
    }

    public static Process parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Process().mergeFrom(input);
    }

    public Process clear() {
      
      phoneHandle = 0;  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Matches writeTo's unconditional write, so the size is never below 2 bytes.
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      return size;
    }

    @Override
    public Process mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      // Only tag 8 sets the handle; every other tag is skipped.
      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
  final static public class GetVersion extends
      MessageNano {

    /**
     * Shared empty array for GetVersion, built on first call.
     */
    private static volatile GetVersion[] _emptyArray;
    public static GetVersion[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetVersion[0];
          }
        }
      }
      return _emptyArray;
    }    

    

    /**
     * Result is nested in GetVersion and holds a single version string.
     */
    final static public class Result extends
        MessageNano {

      private static volatile Result[] _emptyArray;
      public static Result[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Result[0];
            }
          }
        }
        return _emptyArray;
      }    

      public String version;

      public Result() {
        clear();
      }

      public static Result parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Result(), data);
      }

      public static Result parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Result().mergeFrom(input);
      }

      public Result clear() {
        
        version = "";  
        cachedSize = -1;
        return this;
      }

      /**
       * version is written only when non-empty, so an empty version serializes to zero bytes and
       * parses back to the empty string set by clear().
       */
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if ( !this.version.equals("")) {
            output.writeString(1, this.version); 
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ( !this.version.equals("")) {
          size
              += com.google.protobuf.nano.CodedOutputByteBufferNano
                  .computeStringSize(1, this.version); 
        }
        return size;
      }

      @Override
      public Result mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        // Tag 10 is field 1 as a string, and a later occurrence replaces an earlier one.
        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            case 10: {
              this.version = input.readString();
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }
    
    public GetVersion() {
      clear();
    }

    public static GetVersion parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetVersion(), data);
    }

    public static GetVersion parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetVersion().mergeFrom(input);
    }

    /**
     * GetVersion carries no fields, so clear() only marks the cached size stale. writeTo and
     * computeSerializedSize are inherited from MessageNano, which writes nothing and reports 0, so
     * inside PhoneApi it costs just the tag and a zero length byte, 2 bytes.
     */
    public GetVersion clear() {
      
      cachedSize = -1;
      return this;
    }

    /**
     * Every tag is unknown here and is skipped, so input that carries fields still parses to the
     * empty message.
     */
    @Override
    public GetVersion mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
  final static public class SetLoggingEnabled extends
      MessageNano {

    /**
     * Shared empty array for SetLoggingEnabled, built on first call.
     */
    private static volatile SetLoggingEnabled[] _emptyArray;
    public static SetLoggingEnabled[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetLoggingEnabled[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * phoneHandle is always written. The two logging sub-messages are optional and null when
     * absent, so either, both or neither can be sent.
     */
    public int phoneHandle;

    public CallbackLogging callbackLogging;

    public FileLogging fileLogging;

    

    /**
     * CallbackLogging uses field number 2 for enabled and defines no field 1.
     */
    final static public class CallbackLogging extends
        MessageNano {

      private static volatile CallbackLogging[] _emptyArray;
      public static CallbackLogging[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CallbackLogging[0];
            }
          }
        }
        return _emptyArray;
      }    

      public boolean enabled;

      public CallbackLogging() {
        clear();
      }

      public static CallbackLogging parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CallbackLogging(), data);
      }

      public static CallbackLogging parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CallbackLogging().mergeFrom(input);
      }

      public CallbackLogging clear() {
        
        enabled = false;  
        cachedSize = -1;
        return this;
      }

      /**
       * enabled is always written, so false still costs two bytes: tag 16 and value 0.
       */
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(2, this.enabled);
        }
        return size;
      }

      @Override
      public CallbackLogging mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            // Tag 16 is field 2 as a varint. A tag 8 does not match this case and is skipped as
            // unknown.
            case 16: {
              this.enabled = input.readBool();
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }

    /**
     * FileLogging pairs a string id (field 1) with an enabled flag (field 2), and both are written
     * even at their defaults.
     */
    final static public class FileLogging extends
        MessageNano {

      private static volatile FileLogging[] _emptyArray;
      public static FileLogging[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FileLogging[0];
            }
          }
        }
        return _emptyArray;
      }    

      public String id;

      public boolean enabled;

      public FileLogging() {
        clear();
      }

      public static FileLogging parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileLogging(), data);
      }

      public static FileLogging parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new FileLogging().mergeFrom(input);
      }

      public FileLogging clear() {
        
        id = "";  
        enabled = false;  
        cachedSize = -1;
        return this;
      }

      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeString(1, this.id);
        }
        {
          output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // With id "x" and enabled true, the total is (1 + 1 + 1) for the string plus (1 + 1) for
        // the bool, 5 bytes.
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.id);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(2, this.enabled);
        }
        return size;
      }

      @Override
      public FileLogging mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            // Tags 10 and 16 set id and enabled; repeats overwrite, so the last value wins.
            case 10: {
              this.id = input.readString();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }
    
    public SetLoggingEnabled() {
      clear();
    }

    public static SetLoggingEnabled parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetLoggingEnabled(), data);
    }

    public static SetLoggingEnabled parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SetLoggingEnabled().mergeFrom(input);
    }

    /**
     * Nulls both sub-messages so they are absent from output until the caller sets them.
     */
    public SetLoggingEnabled clear() {
      
      phoneHandle = 0;  
      callbackLogging = null;  
      fileLogging = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      if (  callbackLogging != null) {
          output.writeMessage(2, callbackLogging); 
      }
      if (  fileLogging != null) {
          output.writeMessage(3, fileLogging); 
      }
      super.writeTo(output);
    }

    /**
     * With phoneHandle 1 and only callbackLogging set to true, the handle costs 2 bytes and the
     * child 1 tag + 1 length + 2 body bytes, 6 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      if (  callbackLogging != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, callbackLogging);
      }
      if (  fileLogging != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, fileLogging);
      }
      return size;
    }

    @Override
    public SetLoggingEnabled mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Existing sub-messages are merged into, so a second callbackLogging block overwrites
          // only the fields it contains and keeps the rest.
          case 18:
            if (callbackLogging == null) {
              callbackLogging = new CallbackLogging();
            }
            input.readMessage(callbackLogging);
            break;
          case 26:
            if (fileLogging == null) {
              fileLogging = new FileLogging();
            }
            input.readMessage(fileLogging);
            break;
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  final static public class GetInstanceId extends
      MessageNano {

    /**
     * Shared empty array for GetInstanceId, built on first call.
     */
    private static volatile GetInstanceId[] _emptyArray;
    public static GetInstanceId[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetInstanceId[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Single varint field 1, always written, same layout as Destroy and Process.
     */
    public int phoneHandle;

    public GetInstanceId() {
      clear();
    }

    public static GetInstanceId parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetInstanceId(), data);
    }

    public static GetInstanceId parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetInstanceId().mergeFrom(input);
    }

    public GetInstanceId clear() {
      
      phoneHandle = 0;  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      return size;
    }

    @Override
    public GetInstanceId mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      // Only tag 8 is recognised; other tags are skipped.
      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
  /**
   * A protocol buffer message type
   */
  final static public class ExternalLog extends
      MessageNano {

    /**
     * Shared empty array for ExternalLog, built on first call.
     */
    private static volatile ExternalLog[] _emptyArray;
    public static ExternalLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExternalLog[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Holds a code from the Level constants. It is written even when 0 (LevelNone), and message is
     * written even when empty.
     */
    public int logLevel;

    public String message;

    public ExternalLog() {
      clear();
    }

    public static ExternalLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExternalLog(), data);
    }

    public static ExternalLog parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ExternalLog().mergeFrom(input);
    }

    public ExternalLog clear() {
      
      logLevel = 0;  
      message = "";  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.logLevel);
      }
      {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Both fields are always counted, so an all-default ExternalLog is 4 bytes: two tags, a zero
      // varint and a zero length.
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.logLevel);
      }
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public ExternalLog mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          // Only values 0 to 5 are stored. Any other number, including a negative one, is still
          // read off the stream, so parsing stays aligned, but logLevel keeps its previous value,
          // which is 0 after clear(). The inner break leaves only the inner switch, and the outer
          // break ends this case.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.logLevel = value;
                break;
            }    
            break;
          }
          // Tag 18 is field 2 as a string, overwritten by any later occurrence.
          case 18: {
            this.message = input.readString();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }
  
  final static public class SetLogLevel extends
      MessageNano {

    /**
     * Shared empty array for SetLogLevel, built on first call.
     */
    private static volatile SetLogLevel[] _emptyArray;
    public static SetLogLevel[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetLogLevel[0];
          }
        }
      }
      return _emptyArray;
    }    

    public int phoneHandle;

    /**
     * Holds a Level code; it passes through the same 0 to 5 filter as ExternalLog.logLevel when
     * parsed.
     */
    public int level;

    public SetLogLevel() {
      clear();
    }

    public static SetLogLevel parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetLogLevel(), data);
    }

    public static SetLogLevel parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SetLogLevel().mergeFrom(input);
    }

    public SetLogLevel clear() {
      
      phoneHandle = 0;  
      level = 0;  
      cachedSize = -1;
      return this;
    }

    /**
     * Both fields are always written, so the smallest SetLogLevel is 4 bytes.
     */
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      {
        output.writeInt32(2, this.level);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.level);
      }
      return size;
    }

    @Override
    public SetLogLevel mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Unknown level numbers are consumed and ignored, leaving level unchanged.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.level = value;
                break;
            }    
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }
  
  final static public class Create1 extends
      MessageNano {

    /**
     * Shared empty array for Create1, built on first call.
     */
    private static volatile Create1[] _emptyArray;
    public static Create1[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Create1[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Every field of Create1 is written only when set: handle not 0, licenseInfo not null, flag
     * true, appVersion non-empty, externalResolverUsage not 0. At its clear() defaults it
     * serializes to zero bytes, yet inside PhoneApi it still marks field 10 as present, for 2
     * bytes.
     */
    public int phoneHandle;

    public LicenseInfo licenseInfo;

    public boolean useNetworkChangeManager;

    public String appVersion;

    public int externalResolverUsage;

    public Create1() {
      clear();
    }

    public static Create1 parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Create1(), data);
    }

    public static Create1 parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Create1().mergeFrom(input);
    }

    public Create1 clear() {
      
      phoneHandle = 0;  
      licenseInfo = null;  
      useNetworkChangeManager = false;  
      appVersion = "";  
      externalResolverUsage = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * appVersion must not be null here, because equals is called on it.
     */
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ( this.phoneHandle != 0) {
          output.writeInt32(1, this.phoneHandle); 
      }
      if (  licenseInfo != null) {
          output.writeMessage(2, licenseInfo); 
      }
      if ( this.useNetworkChangeManager != false) {
          output.writeBool(3, this.useNetworkChangeManager); 
      }
      if ( !this.appVersion.equals("")) {
          output.writeString(4, this.appVersion); 
      }
      if ( this.externalResolverUsage != 0) {
          output.writeInt32(5, this.externalResolverUsage); 
      }
      super.writeTo(output);
    }

    /**
     * Same conditions as writeTo. With phoneHandle 1 and useNetworkChangeManager true only, the
     * total is 2 + 2 = 4 bytes, since the bool under tag 24 takes one tag byte and one value byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ( this.phoneHandle != 0) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(1, this.phoneHandle); 
      }
      if (  licenseInfo != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, licenseInfo);
      }
      if ( this.useNetworkChangeManager != false) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBoolSize(3, this.useNetworkChangeManager); 
      }
      if ( !this.appVersion.equals("")) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(4, this.appVersion); 
      }
      if ( this.externalResolverUsage != 0) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(5, this.externalResolverUsage); 
      }
      return size;
    }

    @Override
    public Create1 mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Tag 18 is field 2, the nested LicenseInfo, merged into any instance already present.
          case 18:
            if (licenseInfo == null) {
              licenseInfo = new LicenseInfo();
            }
            input.readMessage(licenseInfo);
            break;
          // Tag 24 is field 3 as a varint bool.
          case 24: {
            this.useNetworkChangeManager = input.readBool();
            break;
          }
          case 34: {
            this.appVersion = input.readString();
            break;
          }
          // Only 0 (Disable) and 1 (Enable) are stored. Other numbers are read and dropped, and
          // the field keeps its prior value.
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.externalResolverUsage = value;
                break;
            }    
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
  final static public class LicenseInfo extends
      MessageNano {

    /**
     * Shared empty array for LicenseInfo, built on first call.
     */
    private static volatile LicenseInfo[] _emptyArray;
    public static LicenseInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LicenseInfo[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * licenseKey and licenseDocumentLocation are always written. licenseAor is written only when
     * non-empty, under field 3 here, whereas Create carries its licenseAor in field 5.
     */
    public String licenseKey;

    public String licenseDocumentLocation;

    public String licenseAor;

    public LicenseInfo() {
      clear();
    }

    public static LicenseInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LicenseInfo(), data);
    }

    public static LicenseInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new LicenseInfo().mergeFrom(input);
    }

    public LicenseInfo clear() {
      
      licenseKey = "";  
      licenseDocumentLocation = "";  
      licenseAor = "";  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeString(1, this.licenseKey);
      }
      {
        output.writeString(2, this.licenseDocumentLocation);
      }
      if ( !this.licenseAor.equals("")) {
          output.writeString(3, this.licenseAor); 
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Two empty strings still cost 4 bytes (tag plus zero length each), and licenseAor adds
      // nothing while empty.
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.licenseKey);
      }
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.licenseDocumentLocation);
      }
      if ( !this.licenseAor.equals("")) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(3, this.licenseAor); 
      }
      return size;
    }

    @Override
    public LicenseInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      // Tags 10, 18 and 26 are string fields 1 to 3, and each later occurrence overwrites the
      // previous value.
      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 10: {
            this.licenseKey = input.readString();
            break;
          }
          case 18: {
            this.licenseDocumentLocation = input.readString();
            break;
          }
          case 26: {
            this.licenseAor = input.readString();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }

  
}


  /**
   * Message pairing an address with a display name. Both strings are written unconditionally, so
   * even an empty NameAddress costs 4 bytes: two tags, each followed by a zero length.
   */
  final class NameAddress extends
      MessageNano {

    /**
     * Shared empty array for NameAddress, built on first call.
     */
    private static volatile NameAddress[] _emptyArray;
    public static NameAddress[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NameAddress[0];
          }
        }
      }
      return _emptyArray;
    }    

    public String address;

    public String displayName;

    public NameAddress() {
      clear();
    }

    public static NameAddress parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NameAddress(), data);
    }

    public static NameAddress parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new NameAddress().mergeFrom(input);
    }

    public NameAddress clear() {
      
      address = "";  
      displayName = "";  
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeString(1, this.address);
      }
      {
        output.writeString(2, this.displayName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.address);
      }
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.displayName);
      }
      return size;
    }

    @Override
    public NameAddress mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      // Tags 10 and 18 are fields 1 and 2 as strings; anything else is skipped.
      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 10: {
            this.address = input.readString();
            break;
          }
          case 18: {
            this.displayName = input.readString();
            break;
          }    
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  }
  
  final static public class PhoneEvents extends
      MessageNano {

    /**
     * Shared empty array for PhoneEvents, built on first call.
     */
    private static volatile PhoneEvents[] _emptyArray;
    public static PhoneEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneEvents[0];
          }
        }
      }
      return _emptyArray;
    }    

    /**
     * Always written, even when 0. The four sub-messages after it are optional and written under
     * fields 2 to 5 only when non-null.
     */
    public int phoneHandle;

    public PhoneErrorEvent error;

    public PhoneLogEvent logEvent;

    public PhoneLicensingErrorEvent licensingErrorEvent;

    public RequestPermissions requestPermissions;

   
    /**
     * RequestPermissions pairs a request code with a list of permission strings. Repeated strings
     * cannot be packed, so writeTo emits one tag-18 field per element, and the parser handles only
     * that form.
     */
    final static public class RequestPermissions extends
        MessageNano {

      private static volatile RequestPermissions[] _emptyArray;
      public static RequestPermissions[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestPermissions[0];
            }
          }
        }
        return _emptyArray;
      }    

      public int requestCode;

      public String[] permissions;

      public RequestPermissions() {
        clear();
      }

      public static RequestPermissions parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestPermissions(), data);
      }

      public static RequestPermissions parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new RequestPermissions().mergeFrom(input);
      }

      public RequestPermissions clear() {
        
        // Uses the shared empty string array, so permissions is never null right after clear().
        requestCode = 0;  
        permissions = WireFormatNano.EMPTY_STRING_ARRAY;  
        cachedSize = -1;
        return this;
      }

      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeInt32(1, this.requestCode);
        }
        // Null elements are skipped rather than written as empty strings, so a parsed array can be
        // shorter than the array that was sent.
        if (permissions != null && permissions.length > 0) {
          for (int i = 0; i < permissions.length; i++) {
            String element = permissions[i];
            if (element != null) {
              output.writeString(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, this.requestCode);
        }
        // dataCount counts only non-null elements, so the tag bytes added match what writeTo
        // emits. For {"a", null, "bc"} it adds (1 + 1) + (1 + 2) = 5 data bytes and 2 tag bytes, 7
        // in all.
        if (permissions != null && permissions.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < permissions.length; i++) {
            String element = permissions[i];
            if (element != null) {
              dataCount++;
              dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                  .computeStringSizeNoTag(element);
            }
          }
          size += dataSize;
          size += 1 * dataCount;
        }
        return size;
      }

      @Override
      public RequestPermissions mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        int arrayLength;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            case 8: {
              this.requestCode = input.readInt32();
              break;
            }
            // Same look-ahead append as the unpacked int case: count the run of tag 18, grow the
            // array keeping earlier elements, read each string and then the next run tag, and read
            // the last string without a tag.
            case 18: {
              arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              String[] tmpArray ;
              tmpArray = new String[arrayLength + (null == permissions ? 0 : permissions.length)];
              if ( null != permissions) {
                System.arraycopy(permissions, 0, tmpArray, 0, null == permissions ? 0 : permissions.length);
              }
              for (int i = null == permissions ? 0 : permissions.length; i < tmpArray.length - 1; i++) {
                tmpArray[i] = input.readString();
                input.readTag();
              }
              // Last one without readTag.
              tmpArray[tmpArray.length - 1] = input.readString();
              permissions = tmpArray;
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }
    
    final static public class PhoneErrorEvent extends
        MessageNano {

      /**
       * Shared empty array for PhoneErrorEvent, built on first call.
       */
      private static volatile PhoneErrorEvent[] _emptyArray;
      public static PhoneErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }    

      /**
       * sourceModule (field 1) and errorText (field 2) are both always written, so the smallest
       * encoding is 4 bytes.
       */
      public String sourceModule;

      public String errorText;

      public PhoneErrorEvent() {
        clear();
      }

      public static PhoneErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneErrorEvent(), data);
      }

      public static PhoneErrorEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneErrorEvent().mergeFrom(input);
      }

      public PhoneErrorEvent clear() {
        
        sourceModule = "";  
        errorText = "";  
        cachedSize = -1;
        return this;
      }

      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeString(1, this.sourceModule);
        }
        {
          output.writeString(2, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.sourceModule);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, this.errorText);
        }
        return size;
      }

      @Override
      public PhoneErrorEvent mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            // Tags 10 and 18 set the two strings, and later values overwrite earlier ones.
            case 10: {
              this.sourceModule = input.readString();
              break;
            }
            case 18: {
              this.errorText = input.readString();
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }

    final static public class PhoneLogEvent extends
        MessageNano {

      /**
       * Shared empty array for PhoneLogEvent, built on first call.
       */
      private static volatile PhoneLogEvent[] _emptyArray;
      public static PhoneLogEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneLogEvent[0];
            }
          }
        }
        return _emptyArray;
      }    

      /**
       * Holds a Level code and is filtered to 0 to 5 when parsed. The other six fields are stored
       * as read.
       */
      public int level;

      public String subsystem;

      public String appName;

      public String file;

      public int line;

      public String logMessage;

      public String messageWithHeaders;

      public PhoneLogEvent() {
        clear();
      }

      public static PhoneLogEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneLogEvent(), data);
      }

      public static PhoneLogEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneLogEvent().mergeFrom(input);
      }

      public PhoneLogEvent clear() {
        
        level = 0;  
        subsystem = "";  
        appName = "";  
        file = "";  
        line = 0;  
        logMessage = "";  
        messageWithHeaders = "";  
        cachedSize = -1;
        return this;
      }

      /**
       * All seven fields are written unconditionally in field order 1 to 7, so an all-default
       * event still costs 14 bytes: one tag and one zero byte each.
       */
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeInt32(1, this.level);
        }
        {
          output.writeString(2, this.subsystem);
        }
        {
          output.writeString(3, this.appName);
        }
        {
          output.writeString(4, this.file);
        }
        {
          output.writeInt32(5, this.line);
        }
        {
          output.writeString(6, this.logMessage);
        }
        {
          output.writeString(7, this.messageWithHeaders);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, this.level);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, this.subsystem);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(3, this.appName);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(4, this.file);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(5, this.line);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(6, this.logMessage);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(7, this.messageWithHeaders);
        }
        return size;
      }

      @Override
      public PhoneLogEvent mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            // Values outside 0 to 5 are consumed but not stored, so level keeps its earlier value.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.level = value;
                  break;
              }    
              break;
            }
            case 18: {
              this.subsystem = input.readString();
              break;
            }
            case 26: {
              this.appName = input.readString();
              break;
            }
            case 34: {
              this.file = input.readString();
              break;
            }
            // Tag 40 is field 5 as a varint. line is stored without a range check, unlike level.
            case 40: {
              this.line = input.readInt32();
              break;
            }
            // Tags 50 and 58 are string fields 6 and 7, each overwritten by a later occurrence.
            case 50: {
              this.logMessage = input.readString();
              break;
            }
            case 58: {
              this.messageWithHeaders = input.readString();
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }
    
    

    public PhoneEvents() {
      clear();
    }

    public static PhoneEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneEvents(), data);
    }

    public static PhoneEvents parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PhoneEvents().mergeFrom(input);
    }

    /**
     * Zeroes the handle and nulls all four event sub-messages, so none appear in output until set.
     */
    public PhoneEvents clear() {
      
      phoneHandle = 0;  
            
      error = null;
      logEvent = null;
      licensingErrorEvent = null;
      requestPermissions = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      {
        output.writeInt32(1, this.phoneHandle);
      }
      if (  error != null) {
          output.writeMessage(2, error); 
      }
      if (  logEvent != null) {
          output.writeMessage(3, logEvent); 
      }
      if (  licensingErrorEvent != null) {
          output.writeMessage(4, licensingErrorEvent); 
      }
      if (  requestPermissions != null) {
          output.writeMessage(5, requestPermissions); 
      }
      super.writeTo(output);
    }

    /**
     * With phoneHandle 3 and only a default logEvent set, the total is 2 + (1 + 1 + 14) = 18
     * bytes, the 14 coming from the seven always-written log fields.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.phoneHandle);
      }
      if (  error != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, error);
      }
      if (  logEvent != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, logEvent);
      }
      if (  licensingErrorEvent != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, licensingErrorEvent);
      }
      if (  requestPermissions != null) {
        size
            += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(5, requestPermissions);
      }
      return size;
    }

    @Override
    public PhoneEvents mergeFrom(
            CodedInputByteBufferNano input) throws IOException {      

      int fieldNumber;
      do {        
        fieldNumber = input.readTag();
        
        switch (fieldNumber) {
          case 0:
          {
            // readTag() returned 0, so we're done reading the message
            return this;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Each event sub-message is created on first sight and merged into afterwards, so
          // repeated blocks of the same field combine rather than replace.
          case 18:
            if (error == null) {
              error = new PhoneErrorEvent();
            }
            input.readMessage(error);
            break;
          case 26:
            if (logEvent == null) {
              logEvent = new PhoneLogEvent();
            }
            input.readMessage(logEvent);
            break;
          case 34:
            if (licensingErrorEvent == null) {
              licensingErrorEvent = new PhoneLicensingErrorEvent();
            }
            input.readMessage(licensingErrorEvent);
            break;
          case 42:
            if (requestPermissions == null) {
              requestPermissions = new RequestPermissions();
            }
            input.readMessage(requestPermissions);
            break;
          default:
          {
            if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
              return this;
            }
            break;
          }
        }
      } while (true);
    }
  

  
    final static public class PhoneLicensingErrorEvent extends
        MessageNano {

      /**
       * Shared empty array for PhoneLicensingErrorEvent, built on first call.
       */
      private static volatile PhoneLicensingErrorEvent[] _emptyArray;
      public static PhoneLicensingErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneLicensingErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }    

      public String errorText;

      /**
       * Holds a LicensingErrorReason code, 1 to 5.
       */
      public int licensingErrorReason;

      public PhoneLicensingErrorEvent() {
        clear();
      }

      public static PhoneLicensingErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneLicensingErrorEvent(), data);
      }

      public static PhoneLicensingErrorEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneLicensingErrorEvent().mergeFrom(input);
      }

      /**
       * licensingErrorReason defaults to 1 (Invalid) rather than 0, so a message without field 2
       * parses to reason 1. Because writeTo has no default test, a default instance still writes
       * field 2 with value 1.
       */
      public PhoneLicensingErrorEvent clear() {
        
        errorText = "";  
        licensingErrorReason = 1;  
        cachedSize = -1;
        return this;
      }

      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        {
          output.writeString(1, this.errorText);
        }
        {
          output.writeInt32(2, this.licensingErrorReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Both fields are always counted, so a default instance is 2 bytes for the empty errorText
        // plus 2 for the reason, 4 in all.
        int size = super.computeSerializedSize();
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.errorText);
        }
        {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.licensingErrorReason);
        }
        return size;
      }

      @Override
      public PhoneLicensingErrorEvent mergeFrom(
              CodedInputByteBufferNano input) throws IOException {      

        int fieldNumber;
        do {        
          fieldNumber = input.readTag();
          
          switch (fieldNumber) {
            case 0:
            {
              // readTag() returned 0, so we're done reading the message
              return this;
            }
            case 10: {
              this.errorText = input.readString();
              break;
            }
            // Accepts 1 to 5 only. 0 or any other value is read and ignored, leaving the reason at
            // its current value, which is 1 after clear().
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.licensingErrorReason = value;
                  break;
              }    
              break;
            }    
            default:
            {
              if (!WireFormatNano.parseUnknownField(input, fieldNumber)) {
                return this;
              }
              break;
            }
          }
        } while (true);
      }
    }
  }
  
}
