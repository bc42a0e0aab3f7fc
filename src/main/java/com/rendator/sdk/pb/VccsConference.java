/*
 * Wraps the protobuf nano messages of Vccsconference, which carry conference events across JNI, in
 * read-only Java classes, and defines the int codes those messages use for change kinds,
 * participant types, errors, certificate modes and call status. Each wrapper holds one nano
 * object: the no-argument constructor creates an empty message, and the other constructor keeps
 * the given message by reference. Getters read the message's fields on every call. Top-level On...
 * event wrappers expose handles and build a fresh wrapper for each nested sub-message, or return
 * null when it is absent. Repeated fields are offered three ways: as a count, as an index lookup,
 * and as a newly built List that keeps null slots in place.
 */
package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Vccsconference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields declared in an interface are implicitly public static final, so each constant is a
 * compile-time int usable in switch cases. The nested classes and the enum are likewise implicitly
 * public and static, so they need no enclosing instance.
 */
public interface VccsConference {

    /**
     * Three change-kind codes, 0 to 2. Nothing in this file converts an int to one of these names:
     * the getChangeType methods below return the stored int unchanged.
     */
    public final static int ChangeType_Add = 0;
    public final static int ChangeType_Update = 1;
    public final static int ChangeType_Query = 2;

    /**
     * Participant type codes 0 to 5, with 0 for Unknown. The participant getters below pass the
     * stored int through unchecked, so a value outside 0 to 5 reaches the caller as is.
     */
    public final static int ParticipantType_Unknown = 0;
    public final static int ParticipantType_DialIn = 1;
    public final static int ParticipantType_Web = 2;
    public final static int ParticipantType_BriaDesktop = 3;
    public final static int ParticipantType_BriaMobile = 4;
    public final static int ParticipantType_BriaTablet = 5;

    /**
     * Error codes run from 0 to 16 without gaps. Every error-code getter in the failure wrappers
     * below also returns ConferenceErrorCode_Unknown (16) when its failure sub-message is missing.
     * A 16 can therefore mean either a reported unknown error or no failure data at all.
     */
    public final static int ConferenceErrorCode_LocallyGenerated = 0;
    public final static int ConferenceErrorCode_UnknownCommand = 1;
    public final static int ConferenceErrorCode_Unauthenticated = 2;
    public final static int ConferenceErrorCode_LoginFailed = 3;
    public final static int ConferenceErrorCode_LockedOut = 4;
    public final static int ConferenceErrorCode_UnexpectedError = 5;
    public final static int ConferenceErrorCode_ConfigurationError = 6;
    public final static int ConferenceErrorCode_DatabasePersistError = 7;
    public final static int ConferenceErrorCode_InvalidRequest = 8;
    public final static int ConferenceErrorCode_ModeratorOnly = 9;
    public final static int ConferenceErrorCode_ConferenceNotFound = 10;
    public final static int ConferenceErrorCode_ConferenceNotActive = 11;
    public final static int ConferenceErrorCode_NoBridgesAvailable = 12;
    public final static int ConferenceErrorCode_ParticipantNotFound = 13;
    public final static int ConferenceErrorCode_PinRequired = 14;
    public final static int ConferenceErrorCode_ConferenceLocked = 15;
    public final static int ConferenceErrorCode_Unknown = 16;

    /**
     * Four certificate verification modes, 0 to 3. None of the wrappers in this file returns or
     * accepts them.
     */
    public final static int CertVerificationMode_None = 0;
    public final static int CertVerificationMode_Peer = 1;
    public final static int CertVerificationMode_Fail_If_No_Peer_Cert = 2;
    public final static int CertVerificationMode_Client_Once = 3;

    /**
     * Call status codes 0 to 4. None is 4, not 0, so a stored status of 0 compares equal to
     * CallStatus_InConference rather than to CallStatus_None.
     */
    public final static int CallStatus_InConference = 0;
    public final static int CallStatus_Ended = 1;
    public final static int CallStatus_LockedOut = 2;
    public final static int CallStatus_Kicked = 3;
    public final static int CallStatus_None = 4;

//
// JNI nano structure Wrapping
//
/**
* The onConferenceModeUpdated event
*/
/** @hide */
public static class OnConferenceModeUpdated
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated nano;

    /**
     * Wraps a newly created, empty nano message, so every getter returns that message's defaults.
     * The mode getters below reach into a sub-message and need it to be set.
     */
    public OnConferenceModeUpdated()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated();
    }

    /** @hide */
    public OnConferenceModeUpdated(Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated nano)
    {
        // Keeps the caller's nano object itself, not a copy. Later changes to that object show
        // through every getter of this wrapper.
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        // Read from the top-level message, not from conferenceModeEvent, so it needs no
        // sub-message.
        return nano.vccsConferenceHandle;
    }

    /**
     * Each setting is read as two independent fields, a ...Changed flag and a value flag, and
     * nothing here ties one to the other. All fourteen mode getters dereference
     * conferenceModeEvent with no null check, so that sub-message must be present before any of
     * them is called.
     */
    public boolean getAudioOnlyRecordingChanged()
    {
        return nano.conferenceModeEvent.audioOnlyRecordingChanged;
    }

    public boolean getAudioOnlyRecording()
    {
        return nano.conferenceModeEvent.audioOnlyRecording;
    }

    /**
     * Same pattern as the other pairs: the Changed flag and the value come from separate fields of
     * conferenceModeEvent.
     */
    public boolean getEntryExitTonesEnabledChanged()
    {
        return nano.conferenceModeEvent.entryExitTonesEnabledChanged;
    }

    public boolean getEntryExitTonesEnabled()
    {
        return nano.conferenceModeEvent.entryExitTonesEnabled;
    }

    public boolean getHostedChanged()
    {
        return nano.conferenceModeEvent.hostedChanged;
    }

    public boolean getHosted()
    {
        return nano.conferenceModeEvent.hosted;
    }

    /**
     * The mute-all pair and the mute-lock pair that follows are separate settings, each with its
     * own Changed flag.
     */
    public boolean getMuteAllChanged()
    {
        return nano.conferenceModeEvent.muteAllChanged;
    }

    public boolean getMuteAll()
    {
        return nano.conferenceModeEvent.muteAll;
    }

    public boolean getMuteLockChanged()
    {
        return nano.conferenceModeEvent.muteLockChanged;
    }

    public boolean getMuteLock()
    {
        return nano.conferenceModeEvent.muteLock;
    }

    public boolean getParticipantLockChanged()
    {
        return nano.conferenceModeEvent.participantLockChanged;
    }

    public boolean getParticipantLock()
    {
        return nano.conferenceModeEvent.participantLock;
    }

    /**
     * The last pair of the set, read the same way as the others.
     */
    public boolean getRecordingChanged()
    {
        return nano.conferenceModeEvent.recordingChanged;
    }

    public boolean getRecording()
    {
        return nano.conferenceModeEvent.recording;
    }
}


/**
 * The onConferenceConnectionInfoFailure event
 */
/** @hide */
public static class OnConferenceConnectionInfoFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure nano;

    public OnConferenceConnectionInfoFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure();
    }

    /** @hide */
    public OnConferenceConnectionInfoFailure(Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfoFailure nano)
    {
        // Stores the given message by reference. The failure getters below tolerate a null
        // conferenceFailureEvent, but this field itself must not be null.
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        // The account handle comes from the top-level message, so it is available even when no
        // failure details were sent.
        return nano.vccsAccountHandle;
    }

    public int getOnConferenceConnectionInfoFailureErrorCode()
    {
        // A missing failure sub-message is reported as ConferenceErrorCode_Unknown (16) instead of
        // throwing. Callers therefore always get an int to compare against the error codes.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnConferenceConnectionInfoFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // Returns an empty string, not null, when there is no failure sub-message. When one
            // exists, reasonText is passed through exactly as stored.
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onConferenceConnectionInfo event
 */
/** @hide */
public static class OnConferenceConnectionInfo
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo nano;

    public OnConferenceConnectionInfo()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo();
    }

    /** @hide */
    public OnConferenceConnectionInfo(Vccsconference.VccsConferenceEvents.OnConferenceConnectionInfo nano)
    {
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        return nano.vccsAccountHandle;
    }

    public int getVccsConferenceHandle()
    {
        // Returns -1 when the connection-info sub-message is absent. Otherwise it calls
        // getConferenceConnectionInfoEvent again, building a second short-lived wrapper over the
        // same sub-message; both calls read the same field, so the result matches a single call.
        return (null == getConferenceConnectionInfoEvent()) ?
            -1 : getConferenceConnectionInfoEvent().getVccsConferenceHandle();
    }

    public ConferenceConnectionInfoEvent getConferenceConnectionInfoEvent()
    {
        // Builds a new wrapper on every call. Two calls give distinct objects that share one nano
        // sub-message, so compare their contents, not their references.
        return (null == nano.conferenceConnectionInfoEvent) ?
            null : new ConferenceConnectionInfoEvent(nano.conferenceConnectionInfoEvent);
    }
}


/**
 * The ConferenceConnectionInfoEvent object
 */
/** @hide */
public static class ConferenceConnectionInfoEvent
{
    /** @hide */
    private Vccsconference.ConferenceConnectionInfoEvent nano;

    public ConferenceConnectionInfoEvent()
    {
        nano = new Vccsconference.ConferenceConnectionInfoEvent();
    }

    /** @hide */
    public ConferenceConnectionInfoEvent(Vccsconference.ConferenceConnectionInfoEvent nano)
    {
        // Shares the given sub-message with the event wrapper that created it. No fields are
        // copied.
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        // This conference handle lives in the sub-message.
        // OnConferenceConnectionInfo.getVccsConferenceHandle reads it from here.
        return nano.vccsConferenceHandle;
    }

    public String getLobby()
    {
        return nano.lobby;
    }

    public String getBridge()
    {
        return nano.bridge;
    }

    public String getGroup()
    {
        return nano.group;
    }

    /**
     * Unlike the other flag getters in this file, this one is declared with the boxed Boolean
     * type; the field value is returned through that type as stored.
     */
    public Boolean getPinRequired()
    {
        return nano.pinRequired;
    }
}


/**
 * The onSetConferenceConfigFailure event
 */
/** @hide */
public static class OnSetConferenceConfigFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure nano;

    public OnSetConferenceConfigFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure();
    }

    /** @hide */
    public OnSetConferenceConfigFailure(Vccsconference.VccsConferenceEvents.OnSetConferenceConfigFailure nano)
    {
        // Keeps the failure message by reference; the conference handle and the failure
        // sub-message are read from it on demand.
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getOnSetConferenceConfigFailureErrorCode()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // Same fallback as the other conference-level failures: Unknown (16) when
            // conferenceFailureEvent is null.
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnSetConferenceConfigFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // An empty string stands in for a missing failure sub-message, so callers can log the
            // result without a null check.
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onSetConferenceConfig event
 */
/** @hide */
public static class OnSetConferenceConfig
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSetConferenceConfig nano;

    public OnSetConferenceConfig()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSetConferenceConfig();
    }

    /** @hide */
    public OnSetConferenceConfig(Vccsconference.VccsConferenceEvents.OnSetConferenceConfig nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        // The success event carries only the conference handle; its failure counterpart above adds
        // a code and a reason.
        return nano.vccsConferenceHandle;
    }
}


/**
 * The onQueryConferenceConfigFailure event
 */
/** @hide */
public static class OnQueryConferenceConfigFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure nano;

    public OnQueryConferenceConfigFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure();
    }

    /** @hide */
    public OnQueryConferenceConfigFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceConfigFailure nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getOnQueryConferenceConfigFailureErrorCode()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // A query failure with no failure sub-message reads as ConferenceErrorCode_Unknown.
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnQueryConferenceConfigFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onQueryConferenceConfig event
 */
/** @hide */
public static class OnQueryConferenceConfig
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig nano;

    public OnQueryConferenceConfig()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig();
    }

    /** @hide */
    public OnQueryConferenceConfig(Vccsconference.VccsConferenceEvents.OnQueryConferenceConfig nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public ConferenceConfigEvent getConferenceConfigEvent()
    {
        // Returns null when the query result has no config sub-message, otherwise a fresh
        // ConferenceConfigEvent over it. Check for null before calling its getters.
        return (null == nano.conferenceConfigEvent) ?
            null : new ConferenceConfigEvent(nano.conferenceConfigEvent);
    }
}


/**
 * The ConferenceConfigEvent object
 */
/** @hide */
public static class ConferenceConfigEvent
{
    /** @hide */
    private Vccsconference.ConferenceConfigEvent nano;

    public ConferenceConfigEvent()
    {
        nano = new Vccsconference.ConferenceConfigEvent();
    }

    /** @hide */
    public ConferenceConfigEvent(Vccsconference.ConferenceConfigEvent nano)
    {
        // Wraps the sub-message given by OnQueryConferenceConfig; the getters below read its
        // nested config field.
        this.nano = nano;
    }

    public String getModeratorPin()
    {
        // Every getter in this class reads through nano.config with no null check, so the wrapped
        // message must have config set. The only guard against a missing event is the outer null
        // check in OnQueryConferenceConfig.
        return nano.config.moderatorPin;
    }

    public String getParticipantPin()
    {
        return nano.config.participantPin;
    }

    public boolean getAutoRecord()
    {
        return nano.config.autoRecord;
    }

    public boolean getRecordAudioOnly()
    {
        return nano.config.recordAudioOnly;
    }

    public boolean getSendSummaryEmail()
    {
        return nano.config.sendSummaryEmail;
    }

    public boolean getIsModerated()
    {
        return nano.config.isModerated;
    }

    public int getVideoLayout()
    {
        // Returns the raw int layout code, not a VideoLayout. VideoLayout has no lookup from int
        // to constant, so a caller wanting the enum has to scan VideoLayout.values() and compare
        // each getValue().
        return nano.config.videoLayout;
    }

    public String getDropBoxToken()
    {
        return nano.config.dropBoxToken;
    }

    public int getFrameRate()
    {
        // The stored int is returned with no range check or unit conversion.
        return nano.config.frameRate;
    }

    public int getNoModeratorOverrunMinutes()
    {
        // Minutes as a plain int, passed through unchanged.
        return nano.config.noModeratorOverrunMinutes;
    }
}


/**
 * The onDeleteConferenceHistoryFailure event
 */
/** @hide */
public static class OnDeleteConferenceHistoryFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure nano;

    public OnDeleteConferenceHistoryFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure();
    }

    /** @hide */
    public OnDeleteConferenceHistoryFailure(Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistoryFailure nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getOnDeleteConferenceHistoryFailureErrorCode()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // Falls back to ConferenceErrorCode_Unknown when the history-deletion failure has no
            // failure sub-message.
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnDeleteConferenceHistoryFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // An empty reason string when no failure details exist.
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onDeleteConferenceHistory event
 */
/** @hide */
public static class OnDeleteConferenceHistory
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory nano;

    public OnDeleteConferenceHistory()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory();
    }

    /** @hide */
    public OnDeleteConferenceHistory(Vccsconference.VccsConferenceEvents.OnDeleteConferenceHistory nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        // Deleting history reports success with the conference handle alone.
        return nano.vccsConferenceHandle;
    }
}


/**
 * The onQueryConferenceHistoryFailure event
 */
/** @hide */
public static class OnQueryConferenceHistoryFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure nano;

    public OnQueryConferenceHistoryFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure();
    }

    /** @hide */
    public OnQueryConferenceHistoryFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceHistoryFailure nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getOnQueryConferenceHistoryFailureErrorCode()
    {
        if (null == nano.conferenceFailureEvent)
        {
            // Same Unknown fallback for a history query that failed without a failure sub-message.
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnQueryConferenceHistoryFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onQueryConferenceHistory event
 */
/** @hide */
public static class OnQueryConferenceHistory
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory nano;

    public OnQueryConferenceHistory()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory();
    }

    /** @hide */
    public OnQueryConferenceHistory(Vccsconference.VccsConferenceEvents.OnQueryConferenceHistory nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public ConferenceHistoryEvent getConferenceHistoryEvent()
    {
        // Returns null when the query returned no history sub-message; otherwise it returns a new
        // ConferenceHistoryEvent that shares it.
        return (null == nano.conferenceHistoryEvent) ?
            null : new ConferenceHistoryEvent(nano.conferenceHistoryEvent);
    }
}


/**
 * The onVoiceActivityChanged event
 */
/** @hide */
public static class OnVoiceActivityChanged
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged nano;

    public OnVoiceActivityChanged()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged();
    }

    /** @hide */
    public OnVoiceActivityChanged(Vccsconference.VccsConferenceEvents.OnVoiceActivityChanged nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getVccsConferenceParticipantHandle()
    {
        // The voice-activity getters fall back to -1 for the participant handle and the energy
        // level when voiceActivityEvent is absent. A caller therefore cannot tell a missing
        // sub-message from a stored -1 by the value alone.
        return (null == nano.voiceActivityEvent) ?
            -1 : nano.voiceActivityEvent.vccsConferenceParticipantHandle;
    }

    public int getEnergyLevel()
    {
        // Returns the energy level as the raw stored int. The only substitution is the -1 used for
        // a missing sub-message.
        return (null == nano.voiceActivityEvent) ?
            -1 : nano.voiceActivityEvent.energyLevel;
    }

    public boolean hasAudioFloor()
    {
        // Returns false when the sub-message is absent, which is the same result as a stored
        // false.
        return (null == nano.voiceActivityEvent) ?
            false : nano.voiceActivityEvent.hasAudioFloor;
    }

    public boolean isTalking()
    {
        // Follows the same rule as hasAudioFloor: false for either a missing sub-message or a
        // stored false.
        return (null == nano.voiceActivityEvent) ?
            false : nano.voiceActivityEvent.isTalking;
    }
}


/**
 * The onMixerOptionsCommandFailure event
 */
/** @hide */
public static class OnMixerOptionsCommandFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure nano;

    public OnMixerOptionsCommandFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure();
    }

    /** @hide */
    public OnMixerOptionsCommandFailure(Vccsconference.VccsConferenceEvents.OnMixerOptionsCommandFailure nano)
    {
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        // This failure wrapper exposes an account handle, not a conference handle.
        return nano.vccsAccountHandle;
    }

    public int getSubscribeFailureErrorCode()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        // Reads conferenceFailureEvent with the same Unknown fallback as the other
        // conference-level failures; the method name is kept as it stands.
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getSubscribeFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onScreenShareCommandFailure event
 */
/** @hide */
public static class OnScreenShareCommandFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure nano;

    public OnScreenShareCommandFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure();
    }

    /** @hide */
    public OnScreenShareCommandFailure(Vccsconference.VccsConferenceEvents.OnScreenShareCommandFailure nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceParticipantHandle()
    {
        // A participant-level failure: the handle and the reason come from participantFailureEvent
        // and fall back to -1 and an empty string. This wrapper has no error-code getter.
        return (null == nano.participantFailureEvent) ?
            -1 : nano.participantFailureEvent.vccsConferenceParticipantHandle;
    }

    public int getVccsConferenceHandle()
    {
        // Read from the top-level message, so it is valid whether or not participantFailureEvent
        // is set.
        return nano.vccsConferenceHandle;
    }

    public String getVccsConferenceParticipantFailureReason()
    {
        return (null == nano.participantFailureEvent) ?
            "" : nano.participantFailureEvent.reasonText;
    }
}


/**
 * The onScreenShareConfigChanged event
 */
/** @hide */
public static class OnScreenShareConfigChanged
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged nano;

    public OnScreenShareConfigChanged()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged();
    }

    /** @hide */
    public OnScreenShareConfigChanged(Vccsconference.VccsConferenceEvents.OnScreenShareConfigChanged nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getVccsConferenceParticipantHandle()
    {
        // Calls getScreenShareConfigEvent twice, creating two wrappers over the same sub-message,
        // and returns -1 when the sub-message is absent.
        return (null == getScreenShareConfigEvent()) ?
            -1 : getScreenShareConfigEvent().getVccsConferenceParticipantHandle();
    }

    public ScreenShareConfigEvent getScreenShareConfigEvent()
    {
        return (null == nano.screenShareConfigEvent) ?
            null : new ScreenShareConfigEvent(nano.screenShareConfigEvent);
    }

    public String getScreenShareURL()
    {
        // Returns an empty string when the config sub-message is absent; otherwise it returns
        // screenShareURL as stored in the sub-message.
        return (null == getScreenShareConfigEvent()) ?
            "" : getScreenShareConfigEvent().getScreenShareURL();
    }
}


/**
 * The ScreenShareConfigEvent object
 */
/** @hide */
public static class ScreenShareConfigEvent
{
    /** @hide */
    private Vccsconference.ScreenShareConfigEvent nano;

    public ScreenShareConfigEvent()
    {
        nano = new Vccsconference.ScreenShareConfigEvent();
    }

    public ScreenShareConfigEvent(Vccsconference.ScreenShareConfigEvent nano)
    {
        // This constructor is the one OnScreenShareConfigChanged uses; the wrapper shares that
        // event's sub-message.
        this.nano = nano;
    }

    public int getVccsConferenceParticipantHandle()
    {
        return nano.vccsConferenceParticipantHandle;
    }

    public boolean getScreenShareActive()
    {
        // Returns the active flag exactly as stored; nothing here derives it from the URL or from
        // the config list.
        return nano.screenShareActive;
    }

    public String getScreenShareURL()
    {
        return nano.screenShareURL;
    }

    public int getScreenSharingInfoCount()
    {
        // Arrays.asList(...).size() equals configList.length, so null slots are counted too. This
        // count matches the size of getScreenSharingInfoList(), which also keeps nulls.
        return Arrays.asList(nano.configList).size();
    }

    public ScreenSharingInfo getScreenSharingInfo(int index)
    {
        // Returns null both for an index at or past the end and for a null slot. For example, with
        // 3 entries, index 3 gives null. Only the upper bound is tested, so the index must not be
        // negative.
        return (index < nano.configList.length && (null != nano.configList[index])) ?
            new ScreenSharingInfo(nano.configList[index]) : null;
    }

    public List<ScreenSharingInfo> getScreenSharingInfoList()
    {
        List<ScreenSharingInfo> screenShareInfoList = new ArrayList<>();

        // Walks configList in order and adds a null placeholder for each null slot, so list
        // position i lines up with getScreenSharingInfo(i). The list is new on each call, and
        // adding to it does not change the nano array.
        for (Vccsconference.ScreenSharingInfo ssi : nano.configList)
        {
            screenShareInfoList.add((null == ssi) ? null : new ScreenSharingInfo(ssi));
        }

        return screenShareInfoList;
    }
}


/**
 * The ScreenSharingInfo object
 */
/** @hide */
public static class ScreenSharingInfo
{
    /** @hide */
    private Vccsconference.ScreenSharingInfo nano;

    public ScreenSharingInfo()
    {
        nano = new Vccsconference.ScreenSharingInfo();
    }

    public ScreenSharingInfo(Vccsconference.ScreenSharingInfo nano)
    {
        // Each entry is a name and value pair of strings, both returned as stored.
        this.nano = nano;
    }

    public String getName()
    {
        return nano.name;
    }

    public String getValue()
    {
        return nano.value;
    }
}


/**
 * The onSetScreenSharePresenter event
 */
/** @hide */
public static class OnSetScreenSharePresenter
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter nano;

    public OnSetScreenSharePresenter()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter();
    }

    /** @hide */
    public OnSetScreenSharePresenter(Vccsconference.VccsConferenceEvents.OnSetScreenSharePresenter nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public int getVccsConferenceParticipantHandle()
    {
        // Returns -1 when screenSharePresenterEvent is absent; the conference handle above needs
        // no such check.
        return (null == nano.screenSharePresenterEvent) ?
            -1 : nano.screenSharePresenterEvent.vccsConferenceParticipantHandle;
    }
}


/**
 * The onQueryConferenceInviteFailure event
 */
/** @hide */
public static class OnQueryConferenceInviteFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure nano;

    public OnQueryConferenceInviteFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure();
    }

    /** @hide */
    public OnQueryConferenceInviteFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceInviteFailure nano)
    {
        this.nano = nano;
    }

    public int getOnXMPPAccountInfoFailureErrorCode()
    {
        // Reads conferenceFailureEvent of the invite-query failure message. A null sub-message
        // gives Unknown and, in the next getter, an empty string; the method names are kept as
        // they stand.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnXMPPAccountInfoFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onQueryConferenceInvite event
 */
/** @hide */
public static class OnQueryConferenceInvite
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite nano;

    public OnQueryConferenceInvite()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite();
    }

    /** @hide */
    public OnQueryConferenceInvite(Vccsconference.VccsConferenceEvents.OnQueryConferenceInvite nano)
    {
        // Stored by reference like the others. This wrapper exposes no handle getter.
        this.nano = nano;
    }

    public String getJoinUrl()
    {
        // The three invite getters dereference conferenceInviteEvent with no null check, so that
        // sub-message must be present.
        return nano.conferenceInviteEvent.joinUrl;
    }

    public String getTextInvite()
    {
        return nano.conferenceInviteEvent.textInvite;
    }

    public String getHtmlInvite()
    {
        // Returns the HTML form of the invite as stored; nothing here escapes or validates it.
        return nano.conferenceInviteEvent.htmlInvite;
    }
}


/**
 * The onXMPPAccountInfoFailure event
 */
/** @hide */
public static class OnXMPPAccountInfoFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure nano;

    public OnXMPPAccountInfoFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure();
    }

    /** @hide */
    public OnXMPPAccountInfoFailure(Vccsconference.VccsConferenceEvents.OnXMPPAccountInfoFailure nano)
    {
        this.nano = nano;
    }

    public int getOnXMPPAccountInfoFailureErrorCode()
    {
        // Falls back to ConferenceErrorCode_Unknown (16) when no failure sub-message came with the
        // account-info failure.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnXMPPAccountInfoFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onXMPPAccountInfo event
 */
/** @hide */
public static class OnXMPPAccountInfo
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo nano;

    public OnXMPPAccountInfo()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo();
    }

    /** @hide */
    public OnXMPPAccountInfo(Vccsconference.VccsConferenceEvents.OnXMPPAccountInfo nano)
    {
        this.nano = nano;
    }

    public XMPPAccountInfoEvent getXMPPAccountInfoEvent()
    {
        // Returns null when the message carries no xMPPAccountInfoEvent; otherwise it wraps that
        // sub-message without copying it.
        return (null == nano.xMPPAccountInfoEvent) ?
            null : new XMPPAccountInfoEvent(nano.xMPPAccountInfoEvent);
    }
}


/**
 * The onSetIsRecordingFailure event
 */
/** @hide */
public static class OnSetIsRecordingFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure nano;

    public OnSetIsRecordingFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure();
    }

    /** @hide */
    public OnSetIsRecordingFailure(Vccsconference.VccsConferenceEvents.OnSetIsRecordingFailure nano)
    {
        this.nano = nano;
    }

    public int getOnSetIsRecordingFailureErrorCode()
    {
        // Recording, mute and kick failures read participantFailureEvent instead of
        // conferenceFailureEvent, with the same Unknown and empty-string fallbacks.
        if (null == nano.participantFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.participantFailureEvent.errorCode;
    }

    public String getOnSetIsRecordingFailureReason()
    {
        if (null == nano.participantFailureEvent)
        {
            return "";
        }
        return nano.participantFailureEvent.reasonText;
    }
}


/**
 * The onMuteParticipantFailure event
 */
/** @hide */
public static class OnMuteParticipantFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure nano;

    public OnMuteParticipantFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure();
    }

    /** @hide */
    public OnMuteParticipantFailure(Vccsconference.VccsConferenceEvents.OnMuteParticipantFailure nano)
    {
        this.nano = nano;
    }

    public int getOnMuteParticipantFailureErrorCode()
    {
        // The participant-failure fallback again: Unknown (16) when participantFailureEvent is
        // null.
        if (null == nano.participantFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.participantFailureEvent.errorCode;
    }

    public String getOnMuteParticipantFailureReason()
    {
        if (null == nano.participantFailureEvent)
        {
            return "";
        }
        return nano.participantFailureEvent.reasonText;
    }
}


/**
 * The onKickParticipantFailure event
 */
/** @hide */
public static class OnKickParticipantFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnKickParticipantFailure nano;

    public OnKickParticipantFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnKickParticipantFailure();
    }

    /** @hide */
    public OnKickParticipantFailure(Vccsconference.VccsConferenceEvents.OnKickParticipantFailure nano)
    {
        this.nano = nano;
    }

    public int getOnKickParticipantFailureErrorCode()
    {
        // Kick failures map a missing participantFailureEvent to ConferenceErrorCode_Unknown.
        if (null == nano.participantFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.participantFailureEvent.errorCode;
    }

    public String getOnKickParticipantFailureReason()
    {
        if (null == nano.participantFailureEvent)
        {
            return "";
        }
        return nano.participantFailureEvent.reasonText;
    }
}


/**
 * The onSetConferenceModeFailure event
 */
/** @hide */
public static class OnSetConferenceModeFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure nano;

    public OnSetConferenceModeFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure();
    }

    /** @hide */
    public OnSetConferenceModeFailure(Vccsconference.VccsConferenceEvents.OnSetConferenceModeFailure nano)
    {
        this.nano = nano;
    }

    public int getOnSetConferenceModeFailureErrorCode()
    {
        // Reads the conference-level failure sub-message, not the participant one, even though
        // mode changes act on a whole conference.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnSetConferenceModeFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onQueryConferenceListFailure event
 */
/** @hide */
public static class OnQueryConferenceListFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure nano;

    public OnQueryConferenceListFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure();
    }

    /** @hide */
    public OnQueryConferenceListFailure(Vccsconference.VccsConferenceEvents.OnQueryConferenceListFailure nano)
    {
        this.nano = nano;
    }

    public int getOnQueryConferenceListFailureErrorCode()
    {
        // A list-query failure without details reads as Unknown (16).
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getOnQueryConferenceListFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onUnsubscribeFailure event
 */
/** @hide */
public static class OnUnsubscribeFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure nano;

    public OnUnsubscribeFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure();
    }

    /** @hide */
    public OnUnsubscribeFailure(Vccsconference.VccsConferenceEvents.OnUnsubscribeFailure nano)
    {
        this.nano = nano;
    }

    public int getUnsubscribeFailureErrorCode()
    {
        // Unsubscribe failures use the shared conference-level fallback to Unknown.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getUnsubscribeFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onUnsubscribe event
 */
/** @hide */
public static class OnUnsubscribe
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnUnsubscribe nano;

    public OnUnsubscribe()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnUnsubscribe();
    }

    /** @hide */
    public OnUnsubscribe(Vccsconference.VccsConferenceEvents.OnUnsubscribe nano)
    {
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        // Unsubscribe success carries only the account handle.
        return nano.vccsAccountHandle;
    }
}


/**
 * The onSubscribeFailure event
 */
/** @hide */
public static class OnSubscribeFailure
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSubscribeFailure nano;

    public OnSubscribeFailure()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSubscribeFailure();
    }

    /** @hide */
    public OnSubscribeFailure(Vccsconference.VccsConferenceEvents.OnSubscribeFailure nano)
    {
        this.nano = nano;
    }

    public int getSubscribeFailureErrorCode()
    {
        // A subscribe failure without a failure sub-message gives ConferenceErrorCode_Unknown.
        if (null == nano.conferenceFailureEvent)
        {
            return VccsConference.ConferenceErrorCode_Unknown;
        }
        return nano.conferenceFailureEvent.errorCode;
    }

    public String getSubscribeFailureReason()
    {
        if (null == nano.conferenceFailureEvent)
        {
            return "";
        }
        return nano.conferenceFailureEvent.reasonText;
    }
}


/**
 * The onSubscribe event
 */
/** @hide */
public static class OnSubscribe
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnSubscribe nano;

    public OnSubscribe()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnSubscribe();
    }

    /** @hide */
    public OnSubscribe(Vccsconference.VccsConferenceEvents.OnSubscribe nano)
    {
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        return nano.vccsAccountHandle;
    }

    public int getVccsConferenceHandle()
    {
        // Returns -1 when subscribeEvent is absent. Otherwise the conference handle comes from the
        // sub-message, because the top-level message holds only the account handle.
        return (null == getSubscribeEvent()) ?
            -1 : getSubscribeEvent().getVccsConferenceHandle();
    }

    public SubscribeEvent getSubscribeEvent()
    {
        // A new SubscribeEvent wrapper is created on each call and shares the nano sub-message.
        return (null == nano.subscribeEvent) ?
            null : new SubscribeEvent(nano.subscribeEvent);
    }
}


/**
 * The SubscribeEvent object
 */
/** @hide */
public static class SubscribeEvent
{
    /** @hide */
    private Vccsconference.SubscribeEvent nano;

    public SubscribeEvent()
    {
        nano = new Vccsconference.SubscribeEvent();
    }

    public SubscribeEvent(Vccsconference.SubscribeEvent nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    /**
     * @deprecated Username from SubscribeEvent is deprecated
     */
    @Deprecated public String getDirectSIPUsername()
    {
        // Each deprecated getter still returns its stored string unchanged; the annotation only
        // makes the compiler warn callers.
        return nano.directSIPUsername;
    }

    /**
     * @deprecated Password from SubscribeEvent is deprecated
     */
    @Deprecated public String getDirectSIPPassword()
    {
        return nano.directSIPPassword;
    }

    /**
     * @deprecated Proxy from SubscribeEvent is deprecated
     */
    @Deprecated public String getDirectSIPProxy()
    {
        return nano.directSIPProxy;
    }

    /**
     * @deprecated WebSockets info from SubscribeEvent is deprecated
     */
    @Deprecated public String getDirectSIPWebsocketServer()
    {
        return nano.directSIPWebsocketServer;
    }

    public String getDirectSIPAddress()
    {
        // Not deprecated, unlike the username, password, proxy and WebSocket getters above.
        return nano.directSIPAddress;
    }

    public String getDirectSIPProvisioning()
    {
        return nano.directSIPProvisioning;
    }
}


/**
 * The onParticipantListUpdated event
 */
/** @hide */
public static class OnParticipantListUpdated
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnParticipantListUpdated nano;

    public OnParticipantListUpdated()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnParticipantListUpdated();
    }

    /** @hide */
    public OnParticipantListUpdated(Vccsconference.VccsConferenceEvents.OnParticipantListUpdated nano)
    {
        this.nano = nano;
    }

    public int getVccsConferenceHandle()
    {
        return nano.vccsConferenceHandle;
    }

    public ParticipantListUpdatedEvent getParticipantListUpdatedEvent()
    {
        // Returns null when the update carries no participant-list sub-message.
        return (null == nano.participantListUpdatedEvent) ?
            null : new ParticipantListUpdatedEvent(nano.participantListUpdatedEvent);
    }
}


/**
 * The onConferenceListUpdated event
 */
/** @hide */
public static class OnConferenceListUpdated
{
    /** @hide */
    private Vccsconference.VccsConferenceEvents.OnConferenceListUpdated nano;

    public OnConferenceListUpdated()
    {
        nano = new Vccsconference.VccsConferenceEvents.OnConferenceListUpdated();
    }

    /** @hide */
    public OnConferenceListUpdated(Vccsconference.VccsConferenceEvents.OnConferenceListUpdated nano)
    {
        this.nano = nano;
    }

    public int getVccsAccountHandle()
    {
        return nano.vccsAccountHandle;
    }

    public ConferenceListUpdatedEvent getConferenceListUpdatedEvent()
    {
        // Returns null when the account-level update has no conference-list sub-message.
        return (null == nano.conferenceListUpdatedEvent) ?
            null : new ConferenceListUpdatedEvent(nano.conferenceListUpdatedEvent);
    }
}


/**
 * The XMPPAccountInfoEvent object
 */
/** @hide */
public static class XMPPAccountInfoEvent
{
    /** @hide */
    private Vccsconference.XMPPAccountInfoEvent nano;

    public XMPPAccountInfoEvent()
    {
        nano = new Vccsconference.XMPPAccountInfoEvent();
    }

    /** @hide */
    public XMPPAccountInfoEvent(Vccsconference.XMPPAccountInfoEvent nano)
    {
        this.nano = nano;
    }

    public String getUserName()
    {
        // The account details are plain fields returned as stored, with no trimming or validation.
        return nano.username;
    }

    public String getPassword()
    {
        return nano.password;
    }

    public String getProxy()
    {
        return nano.proxy;
    }

    public String getDomain()
    {
        return nano.domain;
    }

    public int getPort()
    {
        // Returns the port as a raw int, with no range check.
        return nano.port;
    }

    public String getChatRoomJid()
    {
        return nano.chatRoomJid;
    }

    public String getDisplayName()
    {
        return nano.displayName;
    }

}


/**
 * The ParticipantListUpdatedEvent object
 */
/** @hide */
public static class ParticipantListUpdatedEvent
{
    /** @hide */
    private Vccsconference.ParticipantListUpdatedEvent nano;

    public ParticipantListUpdatedEvent()
    {
        nano = new Vccsconference.ParticipantListUpdatedEvent();
    }

    /** @hide */
    public ParticipantListUpdatedEvent(Vccsconference.ParticipantListUpdatedEvent nano)
    {
        this.nano = nano;
    }

    public int getParticipantListChangeCount()
    {
        // Counts every slot of changes, null slots included, so the count equals changes.length.
        return Arrays.asList(nano.changes).size();
    }

    public ParticipantListChange getParticipantListChange(int index)
    {
        // Returns null for an index past the end or for a null slot. A negative index is not
        // tested and must be avoided.
        return (index < nano.changes.length && null != nano.changes[index]) ?
            new ParticipantListChange(nano.changes[index]) : null;
    }

    public List<ParticipantListChange> getParticipantListUpdatedEvent()
    {
        List<ParticipantListChange> participantList = new ArrayList<ParticipantListChange>();
        // Builds a new list in array order, holding null for null slots, so indices match
        // getParticipantListChange(int).
        for (Vccsconference.ParticipantListChange change : nano.changes)
        {
            participantList.add((null == change) ? null : new ParticipantListChange(change));
        }

        return participantList;
    }
}


/**
 * The ParticipantListChange object
 */
/** @hide */
public static class ParticipantListChange
{
    /** @hide */
    private Vccsconference.ParticipantListChange nano;

    public ParticipantListChange()
    {
        nano = new Vccsconference.ParticipantListChange();
    }

    /** @hide */
    public ParticipantListChange(Vccsconference.ParticipantListChange nano)
    {
        this.nano = nano;
    }

    public int getChangeType()
    {
        // Returns the raw int as stored; nothing here checks it against the ChangeType codes.
        return nano.changeType;
    }

    public ParticipantStatus getParticipantStatus()
    {
        // Returns null when the change has no participant; otherwise a ParticipantStatus that
        // shares the sub-message.
        return (null == nano.participant) ? null : new ParticipantStatus(nano.participant);
    }
}


/**
 * The ConferenceHistoryEvent object
 */
/** @hide */
public static class ConferenceHistoryEvent
{
    /** @hide */
    private Vccsconference.ConferenceHistoryEvent nano;

    public ConferenceHistoryEvent()
    {
        nano = new Vccsconference.ConferenceHistoryEvent();
    }

    /** @hide */
    public ConferenceHistoryEvent(Vccsconference.ConferenceHistoryEvent nano)
    {
        this.nano = nano;
    }

    public int getConferenceHistoryEntryCount()
    {
        // Counts every slot, null slots included, the same way as the other count methods.
        return Arrays.asList(nano.conferenceHistoryEntry).size();
    }

    public ConferenceHistoryEntry getConferenceHistoryEntry(int index)
    {
        // The index lookup has this overload's name; the no-argument overload below returns the
        // whole list.
        return (index < nano.conferenceHistoryEntry.length && null != nano.conferenceHistoryEntry[index]) ?
            new ConferenceHistoryEntry(nano.conferenceHistoryEntry[index]) : null;
    }

    public List<ConferenceHistoryEntry> getConferenceHistoryEntry()
    {
        List<ConferenceHistoryEntry> historyList = new ArrayList<ConferenceHistoryEntry>();
        // Keeps null placeholders so that list positions match the index lookup above.
        for (Vccsconference.ConferenceHistoryEntry entry : nano.conferenceHistoryEntry)
        {
            historyList.add((null == entry) ? null : new ConferenceHistoryEntry(entry));
        }

        return historyList;
    }
}


/**
 * The ConferenceHistoryEntry object
 */
/** @hide */
public static class ConferenceHistoryEntry
{
    /** @hide */
    private Vccsconference.ConferenceHistoryEntry nano;

    public ConferenceHistoryEntry()
    {
        nano = new Vccsconference.ConferenceHistoryEntry();
    }

    /** @hide */
    public ConferenceHistoryEntry(Vccsconference.ConferenceHistoryEntry nano)
    {
        this.nano = nano;
    }

    public int getHistoryID()
    {
        return nano.historyID;
    }

    public long getConferenceStart()
    {
        // Start and end times are longs passed through unchanged; nothing here converts their unit
        // or checks that end follows start.
        return nano.conferenceStart;
    }

    public long getConferenceEnd()
    {
        return nano.conferenceEnd;
    }

    public String getRecordingUrl()
    {
        return nano.recordingUrl;
    }

    public long getTotalParticipants()
    {
        // The participant totals are separate stored fields. Nothing here checks that the
        // per-device counts add up to this total.
        return nano.totalParticipants;
    }

    public long getDesktopCount()
    {
        return nano.desktopCount;
    }

    public long getTabletCount()
    {
        return nano.tabletCount;
    }

    public long getMobileCount()
    {
        return nano.mobileCount;
    }

    public long getWebParticipantCount()
    {
        return nano.webParticipantCount;
    }

    public long getDialInParticipantCount()
    {
        return nano.dialInParticipantCount;
    }

    public long getScreenshareUsage()
    {
        return nano.screenshareUsage;
    }

    public long getKickedParticipants()
    {
        return nano.kickedParticipants;
    }

    public int getParticipantHistoryEntryCount()
    {
        // Counts every slot of participants, null slots included.
        return Arrays.asList(nano.participants).size();
    }

    public ParticipantHistoryEntry getParticipantHistoryEntry(int index)
    {
        // Returns null past the end or for a null slot; the index must be non-negative.
        return (index < nano.participants.length && null != nano.participants[index]) ?
            new ParticipantHistoryEntry(nano.participants[index]) : null;
    }

    public List<ParticipantHistoryEntry> getParticipantHistoryEntry()
    {
        List<ParticipantHistoryEntry> historyList = new ArrayList<ParticipantHistoryEntry>();
        // Produces a new list on each call, in array order, with nulls kept.
        for (Vccsconference.ParticipantHistoryEntry entry : nano.participants)
        {
            historyList.add((null == entry) ? null : new ParticipantHistoryEntry(entry));
        }

        return historyList;
    }
}


/**
 * The ParticipantHistoryEntry object
 */
/** @hide */
public static class ParticipantHistoryEntry
{
    /** @hide */
    private Vccsconference.ParticipantHistoryEntry nano;

    public ParticipantHistoryEntry()
    {
        nano = new Vccsconference.ParticipantHistoryEntry();
    }

    /** @hide */
    public ParticipantHistoryEntry(Vccsconference.ParticipantHistoryEntry nano)
    {
        this.nano = nano;
    }

    public int getParticipantType()
    {
        // Returns the raw int; compare it with the ParticipantType codes to read it.
        return nano.participantType;
    }

    public String getDisplayName()
    {
        return nano.displayName;
    }

    public String getSipAddress()
    {
        return nano.sipAddress;
    }

    public String getXmppJid()
    {
        return nano.xmppJid;
    }

    public String getUsername()
    {
        return nano.userName;
    }

    public long getCallStartTime()
    {
        return nano.callStartTime;
    }

    public long getCallEndTime()
    {
        return nano.callEndTime;
    }

    public long getCapabilities()
    {
        // Returns capabilities as a long from this entry's field. ParticipantStatus.getCapabilites
        // reads a separate int field.
        return nano.capabilities;
    }

    public boolean getOwner()
    {
        return nano.owner;
    }

    public boolean getModerator()
    {
        return nano.moderator;
    }

    public boolean getPresenter()
    {
        return nano.presenter;
    }

    public boolean getRecorded()
    {
        return nano.recorded;
    }

    public int getParticipantNumber()
    {
        return nano.participantNumber;
    }
}


/**
 * The ConferenceListUpdatedEvent object
 */
/** @hide */
public static class ConferenceListUpdatedEvent
{
    /** @hide */
    private Vccsconference.ConferenceListUpdatedEvent nano;

    public ConferenceListUpdatedEvent()
    {
        nano = new Vccsconference.ConferenceListUpdatedEvent();
    }

    /** @hide */
    public ConferenceListUpdatedEvent(Vccsconference.ConferenceListUpdatedEvent nano)
    {
        this.nano = nano;
    }

    public int getConferenceListChangeCount()
    {
        // Counts every slot of changes, null slots included.
        return Arrays.asList(nano.changes).size();
    }

    public ConferenceListChange getConferenceListChange(int index)
    {
        // Returns null for an index past the end or for a null slot; the index must not be
        // negative.
        return (index < nano.changes.length && null != nano.changes[index]) ?
            new ConferenceListChange(nano.changes[index]) : null;
    }

    public List<ConferenceListChange> getConferenceListChange()
    {
        List<ConferenceListChange> confList = new ArrayList<ConferenceListChange>();
        // Keeps list position i aligned with getConferenceListChange(i) by adding null for null
        // slots.
        for (Vccsconference.ConferenceListChange change : nano.changes)
        {
            confList.add((null == change) ? null : new ConferenceListChange(change));
        }

        return confList;
    }
}


/**
 * The ConferenceListChange object
 */
/** @hide */
public static class ConferenceListChange
{
    /** @hide */
    private Vccsconference.ConferenceListChange nano;

    public ConferenceListChange()
    {
        nano = new Vccsconference.ConferenceListChange();
    }

    /** @hide */
    public ConferenceListChange(Vccsconference.ConferenceListChange nano)
    {
        this.nano = nano;
    }

    public int getChangeType()
    {
        // Returns the change kind as the raw stored int.
        return nano.changeType;
    }

    public ConferenceDetails getConferenceDetails()
    {
        // Returns null when the change carries no conference details.
        return (null == nano.conference) ? null : new ConferenceDetails(nano.conference);
    }
}


/**
 * The ConferenceDetails object
 */
/** @hide */
public static class ConferenceDetails
{
    /** @hide */
    private Vccsconference.ConferenceDetails nano;

    public ConferenceDetails()
    {
        nano = new Vccsconference.ConferenceDetails();
    }

    public ConferenceDetails(Vccsconference.ConferenceDetails nano)
    {
        // Shares the sub-message of the ConferenceListChange that built this wrapper.
        this.nano = nano;
    }

    public int getNoModeratorOverrunMinutes()
    {
        return nano.noModeratorOverrunMinutes;
    }

    public String getSipAddress()
    {
        return nano.sipAddress;
    }

    public String getXmppChatRoomJid()
    {
        return nano.xmppChatRoomJid;
    }

    public String getScreenshareUrl()
    {
        return nano.screenshareUrl;
    }

    public String getTitle()
    {
        return nano.title;
    }

    public String getDescription()
    {
        return nano.description;
    }

    public boolean getisRecording()
    {
        return nano.isRecording;
    }

    public int getCurrentVideoLayout()
    {
        // Returns the raw int layout code; the same lookup approach as getVideoLayout applies.
        return nano.currentVideoLayout;
    }

    public ParticipantStatus getParticipant(int index)
    {
        // Returns null past the end or for a null slot; the index must be non-negative.
        return (index < nano.participants.length && null != nano.participants[index]) ?
            new ParticipantStatus(nano.participants[index]) : null;
    }

    public List<ParticipantStatus> getParticipiants()
    {
        List<ParticipantStatus> list = new ArrayList<ParticipantStatus>();
        // Builds a new list on each call and keeps nulls, so its size equals
        // getParticipantsCount().
        for (Vccsconference.ParticipantStatus status : nano.participants)
        {
            list.add((null == status) ? null : new ParticipantStatus(status));
        }

        return list;
    }

    public int getParticipantsCount()
    {
        // Equals participants.length, null slots included.
        return Arrays.asList(nano.participants).size();
    }

    public boolean getActive()
    {
        return nano.active;
    }

    public boolean getSupportAudio()
    {
        return nano.supportAudio;
    }

    public boolean getSupportVideo()
    {
        return nano.supportVideo;
    }

    public boolean getSupportMessaging()
    {
        return nano.supportMessaging;
    }

    public boolean getHostInConference()
    {
        return nano.hostInConference;
    }

    public boolean getAudioActive()
    {
        return nano.audioActive;
    }

    public boolean getVideoActive()
    {
        return nano.videoActive;
    }

    public boolean getSupportScreensharing()
    {
        return nano.supportScreensharing;
    }

    public int getSocketParticipantNumber()
    {
        // Returns the stored int as is, with no lookup against the participant list.
        return nano.socketParticipantNumber;
    }

    public boolean getSocketModerator()
    {
        return nano.socketModerator;
    }

    public String getModeratorSipAddress()
    {
        return nano.moderatorSipAddress;
    }

    public String getLobbySipAddress()
    {
        return nano.lobbySipAddress;
    }

    public String getBridgeNumber()
    {
        return nano.bridgeNumber;
    }

    public long getId()
    {
        // The id and timestamp fields are longs returned unchanged; nothing here interprets their
        // unit.
        return nano.id;
    }

    public long getCreatedDate()
    {
        return nano.createdDate;
    }

    public long getStarted()
    {
        return nano.started;
    }

    public long getEnded()
    {
        return nano.ended;
    }

    public long getUpdated()
    {
        return nano.updated;
    }

    public int getPresenterNumber()
    {
        // Returns the presenter number as a stored int, not a participant handle or a list index.
        return nano.presenterNumber;
    }

    public boolean getRecordNames()
    {
        return nano.recordNames;
    }

    public boolean getEntryTone()
    {
        return nano.entryTone;
    }

    public boolean getExitTone()
    {
        return nano.exitTone;
    }

    public boolean getHosted()
    {
        return nano.hosted;
    }

    public String getModeratorPin()
    {
        // Both PINs are returned as plain stored strings.
        return nano.moderatorPin;
    }

    public String getParticipantPin()
    {
        return nano.participantPin;
    }

    public boolean getMuteLocked()
    {
        return nano.muteLocked;
    }

    public boolean getParticipantLocked()
    {
        return nano.participantLocked;
    }

    public boolean getIsConferenceLive()
    {
        // Read from its own field; nothing here derives it from getActive() or from the start and
        // end times.
        return nano.isConferenceLive;
    }
}


/**
 * The ParticipantStatus object
 */
/** @hide */
public static class ParticipantStatus
{
    /** @hide */
    private Vccsconference.ParticipantStatus nano;

    public ParticipantStatus()
    {
        nano = new Vccsconference.ParticipantStatus();
    }

    /** @hide */
    public ParticipantStatus(Vccsconference.ParticipantStatus nano)
    {
        // Shared by reference with whichever change or details object created it.
        this.nano = nano;
    }

    public long getUserId()
    {
        return nano.userId;
    }

    public int geParticipantType()
    {
        // Returns the participant type as a raw int; the method name is kept as it stands.
        return nano.participantType;
    }

    public long getXmppUserId()
    {
        return nano.xmppUserId;
    }

    public String getDisplayName()
    {
        return nano.displayName;
    }

    public String getSipUsername()
    {
        return nano.sipUsername;
    }

    public String getSipAddress()
    {
        return nano.sipAddress;
    }

    public String getXmppUsername()
    {
        return nano.xmppUsername;
    }

    public String getEmailAddress()
    {
        return nano.emailAddress;
    }

    public boolean getIsModerator()
    {
        return nano.isModerator;
    }

    public int getParticipantNumber()
    {
        // Returns the participant number as a stored int, independent of the list position this
        // status came from.
        return nano.participantNumber;
    }

    public String getCallSessionID()
    {
        return nano.callSessionID;
    }

    public int getCallStatus()
    {
        // Returns the raw status int. If compared with the CallStatus codes, a stored 3 equals
        // CallStatus_Kicked and a stored 0 equals CallStatus_InConference.
        return nano.callStatus;
    }

    public long getStartTime()
    {
        return nano.startTime;
    }

    public long getEndTime()
    {
        return nano.endTime;
    }

    public int getCapabilites()
    {
        // Returns an int here, while ParticipantHistoryEntry.getCapabilities returns a long from
        // its own field.
        return nano.capabilites;
    }

    public boolean getIsRecording()
    {
        return nano.isRecording;
    }

    public boolean getIsMuted()
    {
        return nano.isMuted;
    }

    public boolean getHasVideoFloor()
    {
        return nano.hasVideoFloor;
    }

    public String getRecordingURI()
    {
        // Returns the recording URI string as stored, independent of getIsRecording().
        return nano.recordingURI;
    }
}


/**
 * Four layouts whose ints 0 to 3 are fixed by constructor argument, not by declaration order.
 * Reordering the constants would change ordinal() but not getValue().
 */
public enum VideoLayout
{
	Grid(0),
	Focus(1),
	Ribbon(2),
	Townhall(3);

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private final int _value;

	private VideoLayout(int value)
    {	_value = value;	}

    /**
     * Returns the int given at declaration; for example, Townhall gives 3. There is no reverse
     * lookup, so mapping an int back to a constant means scanning values().
     */
    public int getValue()
    {
        return _value;
    }
}

}
