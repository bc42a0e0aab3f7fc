/*
 * Defines protocol buffer nano messages for configuring a media stack, together with the int
 * constants that two of those messages accept for their enum-like fields. MediaStackSettings holds
 * three int settings. MediaApi is a container with seven nullable sub-messages, and each
 * sub-message carries either a MediaStackSettings or a single scalar. Every class follows the same
 * cycle: the constructor calls clear() to set defaults, computeSerializedSize and writeTo emit
 * fields in the same order, and mergeFrom reads tags in a loop until the input ends. Nested
 * messages are parsed by readMessage, which calls the child's mergeFrom within that child's
 * length-delimited range.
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
 * Interface used as a namespace: its int fields are implicitly public static final, and its nested
 * message classes are reached as Media.MediaApi and Media.MediaStackSettings.
 */
public interface Media
{
    /**
     * The seven AudioLayers values, 0 through 6, are the only values MediaStackSettings.mergeFrom
     * accepts for audioLayer. Nothing checks a value assigned directly in code, so writeTo still
     * sends it.
     */
    int AudioLayers_PlatformDefault = 0;
    int AudioLayers_WindowsWave = 1;
    int AudioLayers_WindowsCore = 2;
    int AudioLayers_LinuxAlsa = 3;
    int AudioLayers_LinuxPulse = 4;
    int AudioLayers_Dummy = 5;
    int AudioLayers_File = 6;
    /**
     * The DevicePerformanceProfile values 0, 1 and 2 are the only values
     * SetDevicePerformanceProfile.mergeFrom accepts for profile. SlowMobile shares the value 0
     * with the profile field's cleared default.
     */
    int DevicePerformanceProfile_SlowMobile = 0;
    int DevicePerformanceProfile_Mobile = 1;
    int DevicePerformanceProfile_Desktop = 2;
    
    /**
    * Media stack configuration.
    */
    public static final class MediaStackSettings extends MessageNano
    {
        
        /**
         * Volatile, so a thread that sees the field as non-null also sees the fully built array
         * when double-checked locking is used in emptyArray.
         */
        private static volatile MediaStackSettings[] _emptyArray;
        /**
         * Returns one shared zero-length array per class, built on first use. Callers can use it
         * as a placeholder in place of allocating an empty array each time.
         */
        public static MediaStackSettings[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every nano message class uses the same library-wide lock object here, so the
                // first calls to different emptyArray methods can briefly wait on each other.
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    // A second check is done inside the lock because another thread may have
                    // created the array between the first check and getting the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new MediaStackSettings[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
        * Audio layer.
        */
        public int audioLayer;
        /**
         * Unlike audioLayer, streamType has no value check on parse, so any int32 read from field
         * 5 is stored. It is written only when nonzero.
         */
        public int streamType;
        /**
        * Audio input source.
        */
        public int audioSource;
        /**
         * The constructor delegates to clear(), so the defaults are defined in one place for both
         * new and reused instances.
         */
        public MediaStackSettings()
        {
            clear();
        }
        
        /**
         * Resets the object to its defaults and returns this, so a cleared instance can be chained
         * straight into mergeFrom for reuse.
         */
        public MediaStackSettings clear()
        {
            audioLayer = 0;
            streamType = 0;
            // audioSource defaults to 1, not 0. The "!= 1" tests in computeSerializedSize and
            // writeTo must keep using this same value, because an omitted field only comes back as
            // 1 on parse if parsing starts from a cleared instance.
            audioSource = 1;
            // Setting cachedSize to -1 marks the cached serialized size as unknown, so the next
            // size request recomputes it instead of using a value from before the reset.
            cachedSize = -1;
            return this;
        }
        
        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class size, so that size and the bytes written by super.writeTo
            // at the end of writeTo stay in step.
            int size = super.computeSerializedSize();
            // Worked size: with audioLayer = 3 and the other two fields at their defaults, only
            // this branch adds, giving 1 tag byte plus 1 varint byte = 2 bytes. A fully default
            // instance adds nothing.
            if(audioLayer != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(4, audioLayer);
            }
            if(streamType != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(5, streamType);
            }
            // Skipped when audioSource equals its default of 1. A value of 2 adds 2 bytes (tag
            // 0x30 plus the varint 0x02).
            if(audioSource != 1)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(6, audioSource);
            }
            return size;
        }
        
        @Override
        public MediaStackSettings mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // Reads tags one at a time until readTag returns 0 or an unknown-field skip reports
            // that parsing should stop. Fields present more than once overwrite earlier values.
            while (true) {
                int tag = input.readTag();
                switch(tag)
                {
                    // readTag returns 0 when the input buffer, or the current nested message's
                    // length limit, is used up. This is the normal exit.
                    case 0:
                    {
                        return this;
                    }
                    
                    default:
                    {
                        // Field numbers this class does not use are skipped here. So is a known
                        // field number sent with a different wire type, such as field 4
                        // length-delimited (tag 34). parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    
                    // Tag 32 is field 4 with wire type 0 (varint), since 4 << 3 | 0 = 32.
                    case 32:
                    {
                        
                        final int raw = input.readInt32();
                        // Only the listed constants are stored. A raw value such as 7 or -1 hits
                        // the default branch and is dropped, so audioLayer keeps its earlier value
                        // (0 on a fresh instance).
                        switch (raw) {
                            default: break;
                            case Media.AudioLayers_PlatformDefault:
                            case Media.AudioLayers_WindowsWave:
                            case Media.AudioLayers_WindowsCore:
                            case Media.AudioLayers_LinuxAlsa:
                            case Media.AudioLayers_LinuxPulse:
                            case Media.AudioLayers_Dummy:
                            case Media.AudioLayers_File:
                                audioLayer = raw;
                                break;
                        }
                        break;
                    }
                    
                    // Tag 40 is field 5 as a varint (5 << 3 = 40). Any int32 is stored without
                    // checking.
                    case 40:
                    {
                        
                        streamType = input.readInt32();
                        break;
                    }
                    
                    // Tag 48 is field 6 as a varint. An explicit 1 on the wire gives the same
                    // result as an omitted field.
                    case 48:
                    {
                        
                        audioSource = input.readInt32();
                        break;
                    }
                    
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Fields are written in ascending field order (4, 5, 6), matching
            // computeSerializedSize branch for branch. For audioLayer = 3 and audioSource = 2, the
            // output is 0x20 0x03 0x30 0x02.
            if(audioLayer != 0)
            {
                output.writeInt32(4, audioLayer);
            }
            if(streamType != 0)
            {
                output.writeInt32(5, streamType);
            }
            if(audioSource != 1)
            {
                output.writeInt32(6, audioSource);
            }
            // The base class write comes after the fields, mirroring where its size was added in
            // computeSerializedSize.
            super.writeTo(output);
        }
        
        /**
         * Parses a complete byte array into a fresh instance, so any field absent from the data
         * keeps its clear() default. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static MediaStackSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new MediaStackSettings(), data);
        }
        /**
         * Reads from an existing coded stream until its end (or its current limit), not just a
         * fixed number of bytes, and returns the new instance.
         */
        public static MediaStackSettings parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new MediaStackSettings().mergeFrom(input);
        }
    }
    
    /**
    * Media API surface.
    */
    public static final class MediaApi extends MessageNano
    {
        
        private static volatile MediaApi[] _emptyArray;
        /**
         * Same lazily built, shared zero-length array pattern as MediaStackSettings.emptyArray,
         * for MediaApi arrays.
         */
        public static MediaApi[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaApi[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Each of these seven fields is a sub-message that is sent only when non-null. Field
         * numbers run 2, 3, 4, 6, 7, 8, 9. No field uses number 5, so incoming field-5 data is
         * skipped as unknown.
         */
        public InitializeMediaStack initializeMediaStack;
        public UpdateMediaSettings updateMediaSettings;
        public SetRtpKeepAliveIntervalSeconds setRtpKeepAliveIntervalSeconds;
        public SetMoHEnabled setMoHEnabled;
        public SetDevicePerformanceProfile setDevicePerformanceProfile;
        public SetRtcpXrStatisticsSummaryReportsEnabled setRtcpXrStatisticsSummaryReportsEnabled;
        public SetRtcpXrVoIPMetricsReportsEnabled setRtcpXrVoIPMetricsReportsEnabled;
        /**
         * A new MediaApi has all seven sub-messages null. It therefore serializes to no field
         * bytes at all.
         */
        public MediaApi()
        {
            clear();
        }
        
        /**
         * Nulls every sub-message, dropping references rather than clearing the child objects.
         * Objects the caller still holds are left unchanged.
         */
        public MediaApi clear()
        {
            initializeMediaStack = null;
            updateMediaSettings = null;
            setRtpKeepAliveIntervalSeconds = null;
            setMoHEnabled = null;
            setDevicePerformanceProfile = null;
            setRtcpXrStatisticsSummaryReportsEnabled = null;
            setRtcpXrVoIPMetricsReportsEnabled = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // computeMessageSize counts the tag, the length varint and the child's own size. For a
            // child InitializeMediaStack of 4 bytes, this adds 1 + 1 + 4 = 6 bytes.
            if(initializeMediaStack != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(2, initializeMediaStack);
            }
            if(updateMediaSettings != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(3, updateMediaSettings);
            }
            if(setRtpKeepAliveIntervalSeconds != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(4, setRtpKeepAliveIntervalSeconds);
            }
            if(setMoHEnabled != null)
            {
                // Field 6 directly follows field 4 because no member uses field 5. Field numbers
                // must match those in writeTo and in mergeFrom's tags (6 << 3 | 2 = 50).
                size += CodedOutputByteBufferNano.computeMessageSize(6, setMoHEnabled);
            }
            if(setDevicePerformanceProfile != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(7, setDevicePerformanceProfile);
            }
            if(setRtcpXrStatisticsSummaryReportsEnabled != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(8, setRtcpXrStatisticsSummaryReportsEnabled);
            }
            if(setRtcpXrVoIPMetricsReportsEnabled != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(9, setRtcpXrVoIPMetricsReportsEnabled);
            }
            return size;
        }
        
        @Override
        public MediaApi mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // Same tag loop as MediaStackSettings, but every known case here is a length-delimited
            // sub-message handed to readMessage.
            while (true) {
                int tag = input.readTag();
                switch(tag)
                {
                    case 0:
                    {
                        return this;
                    }
                    
                    default:
                    {
                        // Tags for field 5, or for known fields sent with a wire type other than
                        // 2, are skipped here.
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    
                    // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2 = 18.
                    case 18:
                    {
                        
                        // An existing instance is reused, not replaced. If field 2 appears twice,
                        // or the caller pre-filled this field, the new data is merged into that
                        // same object.
                        if(null == initializeMediaStack)
                        {
                            initializeMediaStack = new InitializeMediaStack();
                        }
                        
                        // readMessage reads the length prefix and limits the child's mergeFrom to
                        // that many bytes. The child's tag loop therefore ends at its own boundary
                        // and parsing returns to this loop.
                        input.readMessage(initializeMediaStack);
                        break;
                    }
                    
                    // Tag 26 is field 3 (3 << 3 | 2). It is handled like field 2: reuse or create,
                    // then merge.
                    case 26:
                    {
                        
                        if(null == updateMediaSettings)
                        {
                            updateMediaSettings = new UpdateMediaSettings();
                        }
                        
                        input.readMessage(updateMediaSettings);
                        break;
                    }
                    
                    // Tag 34 is field 4 (4 << 3 | 2).
                    case 34:
                    {
                        
                        if(null == setRtpKeepAliveIntervalSeconds)
                        {
                            setRtpKeepAliveIntervalSeconds = new SetRtpKeepAliveIntervalSeconds();
                        }
                        
                        input.readMessage(setRtpKeepAliveIntervalSeconds);
                        break;
                    }
                    
                    // Tag 50 is field 6 (6 << 3 | 2).
                    case 50:
                    {
                        
                        if(null == setMoHEnabled)
                        {
                            setMoHEnabled = new SetMoHEnabled();
                        }
                        
                        input.readMessage(setMoHEnabled);
                        break;
                    }
                    
                    // Tag 58 is field 7. Tags 66 and 74 below are fields 8 and 9, each computed as
                    // field << 3 | 2.
                    case 58:
                    {
                        
                        if(null == setDevicePerformanceProfile)
                        {
                            setDevicePerformanceProfile = new SetDevicePerformanceProfile();
                        }
                        
                        input.readMessage(setDevicePerformanceProfile);
                        break;
                    }
                    
                    case 66:
                    {
                        
                        if(null == setRtcpXrStatisticsSummaryReportsEnabled)
                        {
                            setRtcpXrStatisticsSummaryReportsEnabled = new SetRtcpXrStatisticsSummaryReportsEnabled();
                        }
                        
                        input.readMessage(setRtcpXrStatisticsSummaryReportsEnabled);
                        break;
                    }
                    
                    case 74:
                    {
                        
                        if(null == setRtcpXrVoIPMetricsReportsEnabled)
                        {
                            setRtcpXrVoIPMetricsReportsEnabled = new SetRtcpXrVoIPMetricsReportsEnabled();
                        }
                        
                        input.readMessage(setRtcpXrVoIPMetricsReportsEnabled);
                        break;
                    }
                    
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Every non-null sub-message is written, in the same order as computeSerializedSize.
            // The code does not stop several of them from being set and sent together.
            if(initializeMediaStack != null)
            {
                output.writeMessage(2, initializeMediaStack);
            }
            if(updateMediaSettings != null)
            {
                output.writeMessage(3, updateMediaSettings);
            }
            if(setRtpKeepAliveIntervalSeconds != null)
            {
                output.writeMessage(4, setRtpKeepAliveIntervalSeconds);
            }
            if(setMoHEnabled != null)
            {
                output.writeMessage(6, setMoHEnabled);
            }
            if(setDevicePerformanceProfile != null)
            {
                output.writeMessage(7, setDevicePerformanceProfile);
            }
            if(setRtcpXrStatisticsSummaryReportsEnabled != null)
            {
                output.writeMessage(8, setRtcpXrStatisticsSummaryReportsEnabled);
            }
            if(setRtcpXrVoIPMetricsReportsEnabled != null)
            {
                output.writeMessage(9, setRtcpXrVoIPMetricsReportsEnabled);
            }
            // Base class bytes go last, matching the size computation.
            super.writeTo(output);
        }
        
        /**
         * Parses a full MediaApi from bytes. Sub-messages absent from the data stay null, so a
         * reader must null-check each field before use.
         */
        public static MediaApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new MediaApi(), data);
        }
        /**
         * Stream-based parse into a new MediaApi, reading until the stream's end or current limit.
         */
        public static MediaApi parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return new MediaApi().mergeFrom(input);
        }
        
        /**
         * Wraps one optional MediaStackSettings in field 1, for use as field 2 of MediaApi.
         */
        public static final class InitializeMediaStack extends MessageNano
        {
            
            private static volatile InitializeMediaStack[] _emptyArray;
            public static InitializeMediaStack[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new InitializeMediaStack[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Null means the settings are not sent. A parsed instance has settings set only if
             * field 1 was present in the input.
             */
            public MediaStackSettings settings;
            public InitializeMediaStack()
            {
                clear();
            }
            
            public InitializeMediaStack clear()
            {
                settings = null;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Worked size: if settings holds audioLayer = 3 (2 bytes), this adds 1 tag byte +
                // 1 length byte + 2 = 4 bytes.
                if(settings != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, settings);
                }
                return size;
            }
            
            @Override
            public InitializeMediaStack mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
                        case 10:
                        {
                            
                            // As in MediaApi, an existing settings object is reused, so repeated
                            // field-1 entries merge. Each inner field keeps the last value seen
                            // for it.
                            if(null == settings)
                            {
                                settings = new MediaStackSettings();
                            }
                            
                            // The nested MediaStackSettings mergeFrom runs within the length read
                            // here, so its audioLayer value check applies to nested data as well.
                            input.readMessage(settings);
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Written only when non-null. An InitializeMediaStack with no settings serializes
                // to zero field bytes.
                if(settings != null)
                {
                    output.writeMessage(1, settings);
                }
                super.writeTo(output);
            }
            
            /**
             * Parses bytes into a fresh InitializeMediaStack. A missing field 1 leaves settings
             * null.
             */
            public static InitializeMediaStack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new InitializeMediaStack(), data);
            }
            public static InitializeMediaStack parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new InitializeMediaStack().mergeFrom(input);
            }
        }
        
        /**
         * Same layout as InitializeMediaStack: one MediaStackSettings in field 1. Equal settings
         * give identical bytes, so only the enclosing MediaApi field number (3 here, 2 there)
         * tells the two apart.
         */
        public static final class UpdateMediaSettings extends MessageNano
        {
            
            private static volatile UpdateMediaSettings[] _emptyArray;
            public static UpdateMediaSettings[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateMediaSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Null means no settings are sent, and a parsed instance keeps null when field 1 is
             * absent.
             */
            public MediaStackSettings settings;
            public UpdateMediaSettings()
            {
                clear();
            }
            
            public UpdateMediaSettings clear()
            {
                settings = null;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Added only when settings is non-null. The length prefix counted here is the
                // nested MediaStackSettings size.
                if(settings != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, settings);
                }
                return size;
            }
            
            @Override
            public UpdateMediaSettings mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 10 is field 1, length-delimited. Anything else goes to the skip
                        // branch.
                        case 10:
                        {
                            
                            // Reusing an existing settings object means data from repeated field-1
                            // entries is merged into it, not replaced.
                            if(null == settings)
                            {
                                settings = new MediaStackSettings();
                            }
                            
                            input.readMessage(settings);
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Mirrors the size computation. Nothing is written for null settings.
                if(settings != null)
                {
                    output.writeMessage(1, settings);
                }
                super.writeTo(output);
            }
            
            /**
             * Fresh-instance parse, so an absent field 1 gives null settings.
             */
            public static UpdateMediaSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new UpdateMediaSettings(), data);
            }
            public static UpdateMediaSettings parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new UpdateMediaSettings().mergeFrom(input);
            }
        }
        
        /**
         * Carries a single int32 in field 1. Unlike MediaStackSettings, it writes the field even
         * at its default value.
         */
        public static final class SetRtpKeepAliveIntervalSeconds extends MessageNano
        {
            
            private static volatile SetRtpKeepAliveIntervalSeconds[] _emptyArray;
            public static SetRtpKeepAliveIntervalSeconds[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtpKeepAliveIntervalSeconds[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Any int32 is stored on parse, and no range is checked in either direction.
             */
            public int rtpKeepAliveIntervalSeconds;
            public SetRtpKeepAliveIntervalSeconds()
            {
                clear();
            }
            
            public SetRtpKeepAliveIntervalSeconds clear()
            {
                rtpKeepAliveIntervalSeconds = 0;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Always counted, even at 0. A value of 0 or 30 costs 2 bytes, 300 costs 3 bytes
                // (2-byte varint), and a negative value costs 11 bytes because negative int32
                // values use a 10-byte varint.
                size += CodedOutputByteBufferNano.computeInt32Size(1, rtpKeepAliveIntervalSeconds);
                return size;
            }
            
            @Override
            public SetRtpKeepAliveIntervalSeconds mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0).
                        case 8:
                        {
                            
                            rtpKeepAliveIntervalSeconds = input.readInt32();
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Written without a default check, so a value of 0 is sent explicitly as 0x08 0x00
                // rather than omitted. This matches the unconditional size computation.
                output.writeInt32(1, rtpKeepAliveIntervalSeconds);
                super.writeTo(output);
            }
            
            /**
             * Parses bytes into a fresh instance. A missing field 1 leaves the value at 0, which
             * looks the same to a reader as an explicit 0.
             */
            public static SetRtpKeepAliveIntervalSeconds parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new SetRtpKeepAliveIntervalSeconds(), data);
            }
            public static SetRtpKeepAliveIntervalSeconds parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new SetRtpKeepAliveIntervalSeconds().mergeFrom(input);
            }
        }
        
        /**
         * Carries a single boolean in field 1, always written.
         */
        public static final class SetMoHEnabled extends MessageNano
        {
            
            private static volatile SetMoHEnabled[] _emptyArray;
            public static SetMoHEnabled[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMoHEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Defaults to false through clear(). A parsed instance keeps false if field 1 is
             * absent.
             */
            public boolean enabled;
            public SetMoHEnabled()
            {
                clear();
            }
            
            public SetMoHEnabled clear()
            {
                enabled = false;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // A boolean always encodes as a 1-byte tag plus a 1-byte varint, so this message
                // is always 2 bytes, for true or false.
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
                return size;
            }
            
            @Override
            public SetMoHEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 8 is field 1 as a varint.
                        case 8:
                        {
                            
                            // readBool treats any nonzero varint as true, so a value of 2 on the
                            // wire reads as true.
                            enabled = input.readBool();
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Written even when false (bytes 0x08 0x00), matching the unconditional size.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }
            
            /**
             * Fresh-instance parse. Absent field 1 yields false.
             */
            public static SetMoHEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new SetMoHEnabled(), data);
            }
            public static SetMoHEnabled parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new SetMoHEnabled().mergeFrom(input);
            }
        }
        
        /**
         * Carries one DevicePerformanceProfile value in field 1. Values are checked against the
         * Media constants on parse, but not on write.
         */
        public static final class SetDevicePerformanceProfile extends MessageNano
        {
            
            private static volatile SetDevicePerformanceProfile[] _emptyArray;
            public static SetDevicePerformanceProfile[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetDevicePerformanceProfile[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Holds one of the DevicePerformanceProfile constants after a parse, though direct
             * assignment can store any int.
             */
            public int profile;
            public SetDevicePerformanceProfile()
            {
                clear();
            }
            
            public SetDevicePerformanceProfile clear()
            {
                // The default of 0 equals DevicePerformanceProfile_SlowMobile, so a cleared or
                // unparsed instance reads as that profile.
                profile = 0;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Always counted. Valid profiles 0 to 2 each take 2 bytes (tag plus a 1-byte
                // varint).
                size += CodedOutputByteBufferNano.computeInt32Size(1, profile);
                return size;
            }
            
            @Override
            public SetDevicePerformanceProfile mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 8 is field 1 as a varint.
                        case 8:
                        {
                            
                            final int raw = input.readInt32();
                            // Only 0, 1 and 2 are stored. A raw value such as 5 is dropped and
                            // profile keeps its earlier value, which is 0 on a fresh instance.
                            switch (raw) {
                                default: break;
                                case Media.DevicePerformanceProfile_SlowMobile:
                                case Media.DevicePerformanceProfile_Mobile:
                                case Media.DevicePerformanceProfile_Desktop:
                                    profile = raw;
                                    break;
                            }
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Written unconditionally and without checking the value. An out-of-range profile
                // set in code is sent but is dropped by this class's own mergeFrom on the other
                // side.
                output.writeInt32(1, profile);
                super.writeTo(output);
            }
            
            /**
             * Parses bytes into a fresh instance. If field 1 is missing or holds an unknown value,
             * the result has profile 0.
             */
            public static SetDevicePerformanceProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new SetDevicePerformanceProfile(), data);
            }
            public static SetDevicePerformanceProfile parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new SetDevicePerformanceProfile().mergeFrom(input);
            }
        }
        
        /**
         * Carries a single boolean in field 1, with the same encoding and parse rules as
         * SetMoHEnabled.
         */
        public static final class SetRtcpXrStatisticsSummaryReportsEnabled extends MessageNano
        {
            
            private static volatile SetRtcpXrStatisticsSummaryReportsEnabled[] _emptyArray;
            public static SetRtcpXrStatisticsSummaryReportsEnabled[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtcpXrStatisticsSummaryReportsEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Defaults to false. A parsed instance keeps false when field 1 is absent.
             */
            public boolean enabled;
            public SetRtcpXrStatisticsSummaryReportsEnabled()
            {
                clear();
            }
            
            public SetRtcpXrStatisticsSummaryReportsEnabled clear()
            {
                enabled = false;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Always 2 bytes: 1 tag byte plus a 1-byte boolean varint.
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
                return size;
            }
            
            @Override
            public SetRtcpXrStatisticsSummaryReportsEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 8 is field 1 as a varint. Other tags are skipped as unknown.
                        case 8:
                        {
                            
                            // Any nonzero varint reads as true.
                            enabled = input.readBool();
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Written even when false, so the receiver gets an explicit value.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }
            
            /**
             * Fresh-instance parse. Absent field 1 yields false.
             */
            public static SetRtcpXrStatisticsSummaryReportsEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new SetRtcpXrStatisticsSummaryReportsEnabled(), data);
            }
            public static SetRtcpXrStatisticsSummaryReportsEnabled parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new SetRtcpXrStatisticsSummaryReportsEnabled().mergeFrom(input);
            }
        }
        
        /**
         * Another single-boolean message in field 1, encoded and parsed the same way as the two
         * enable messages above.
         */
        public static final class SetRtcpXrVoIPMetricsReportsEnabled extends MessageNano
        {
            
            private static volatile SetRtcpXrVoIPMetricsReportsEnabled[] _emptyArray;
            public static SetRtcpXrVoIPMetricsReportsEnabled[] emptyArray()
            {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtcpXrVoIPMetricsReportsEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }
            /**
             * Defaults to false through clear(), and stays false after a parse that lacks field 1.
             */
            public boolean enabled;
            public SetRtcpXrVoIPMetricsReportsEnabled()
            {
                clear();
            }
            
            public SetRtcpXrVoIPMetricsReportsEnabled clear()
            {
                enabled = false;
                cachedSize = -1;
                return this;
            }
            
            @Override
            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Fixed 2-byte size regardless of the value, since the field is always counted.
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
                return size;
            }
            
            @Override
            public SetRtcpXrVoIPMetricsReportsEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                        {
                            return this;
                        }
                        
                        default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                            break;
                        }
                        
                        // Tag 8 is field 1 as a varint.
                        case 8:
                        {
                            
                            // Nonzero varints read as true and zero reads as false. A repeated
                            // field 1 leaves the last value seen.
                            enabled = input.readBool();
                            break;
                        }
                        
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException
            {
                // Unconditional write, consistent with the size computation above.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }
            
            /**
             * Parses bytes into a fresh instance. Malformed input surfaces as
             * InvalidProtocolBufferNanoException.
             */
            public static SetRtcpXrVoIPMetricsReportsEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new SetRtcpXrVoIPMetricsReportsEnabled(), data);
            }
            /**
             * Stream-based parse that reads until the stream's end or current limit, then returns
             * the new instance.
             */
            public static SetRtcpXrVoIPMetricsReportsEnabled parseFrom(CodedInputByteBufferNano input) throws IOException
            {
                return new SetRtcpXrVoIPMetricsReportsEnabled().mergeFrom(input);
            }
        }
    }
}
