/*
 * Holds one participant's identifiers (numeric id, SIP number, name, JID, label), their call-state
 * flags such as mute, recording, talking, floors and moderator, and their join and leave times.
 * equals is a loose match that succeeds when two entries share the id or a relevant identifier.
 * equalsFull compares every field, so it tells two snapshots of the same participant apart once
 * anything changes. hashCode returns a constant so that hashed collections stay consistent with
 * the loose equals.
 */
package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ParticipantListItemData {

    public int id;
    @Nullable public String sipNumber;
    @NonNull public String name;
    @Nullable public String xmppJid;
    @Nullable public String label;
    public boolean isMuted;
    public boolean isRecording;
    public boolean isCallCapable;
    public boolean isPresenterCapable;
    public boolean isVideoCapable;
    public boolean isPresenting;
    public boolean isDesignated;
    public boolean hasVoiceLevelInfo;
    public int energyLevel;
    public boolean isTalking;
    public boolean hasAudioFloor;
    public boolean hasVideoFloor;
    public boolean isNetworkRecording;

    public long timeJoined;
    public long timeLeft;

    public boolean isModerator;


    /**
     * Parameter order differs from field order; for example isTalking and hasAudioFloor come
     * before energyLevel, and hasVideoFloor comes after isModerator.
     * ParticipantListItemDataBuilder.create passes the values in exactly this order.
     */
    public ParticipantListItemData(int id,
                                   @Nullable String sipNumber,
                                   @NonNull String name,
                                   @Nullable String xmppJid,
                                   @Nullable String label,
                                   boolean isMuted,
                                   boolean isRecording,
                                   boolean isCallCapable,
                                   boolean isPresenterCapable,
                                   boolean isVideoCapable,
                                   boolean isPresenting,
                                   boolean isDesignated,
                                   boolean hasVoiceLevelInfo,
                                   boolean isTalking,
                                   boolean hasAudioFloor,
                                   int energyLevel,
                                   long timeJoined,
                                   long timeLeft,
                                   boolean isModerator,
                                   boolean hasVideoFloor,
                                   boolean isNetworkRecording) {
        this.id = id;
        this.name = name;
        this.sipNumber = sipNumber;
        this.xmppJid = xmppJid;
        this.label = label;
        this.isMuted = isMuted;
        this.isRecording = isRecording;
        this.isCallCapable = isCallCapable;
        this.isPresenterCapable = isPresenterCapable;
        this.isVideoCapable = isVideoCapable;
        this.isPresenting = isPresenting;
        this.isDesignated = isDesignated;
        this.timeJoined = timeJoined;
        this.timeLeft = timeLeft;
        this.isModerator = isModerator;
        this.isTalking = isTalking;
        this.hasAudioFloor = hasAudioFloor;
        this.energyLevel = energyLevel;
        this.hasVoiceLevelInfo = hasVoiceLevelInfo;
        this.hasVideoFloor = hasVideoFloor;
        this.isNetworkRecording = isNetworkRecording;
    }

    /**
     * Null-aware string match: two nulls match, a single null never does, and otherwise
     * String.equals decides. Because it takes two arguments, it overloads rather than overrides
     * equals.
     */
    private boolean equals(@Nullable String s1, @Nullable String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }
        if (s1 != null && s2 != null && s1.equals(s2)) {
            return true;
        }
        return false;
    }

    // Participants match on the same id or on any shared identifier
    @Override
    public boolean equals(Object o) {
        // The id always counts. For example, two entries with ids 1 and 2, no SIP numbers and the
        // name "Ann" on both sides are equal through the name.
        boolean result = false;

        if (o instanceof ParticipantListItemData) {
            ParticipantListItemData obj = (ParticipantListItemData) o;

            // With SIP numbers on both sides, the SIP number counts, plus the JID if both have one
            // or else the name. When either SIP number is missing, the JID counts if both have
            // one, and the name always counts.
            if (obj.sipNumber != null && sipNumber != null) {
                if (obj.xmppJid != null && xmppJid != null)
                    result = id == obj.id || equals(obj.sipNumber, sipNumber) || equals(obj.xmppJid, xmppJid);
                else
                    result = id == obj.id || equals(obj.sipNumber, sipNumber) || equals(obj.name, name);
            } else
                result = id == obj.id || (obj.xmppJid != null && equals(obj.xmppJid, xmppJid)) || equals(obj.name, name);
        }

        return result;
    }

    /**
     * Requires the same runtime class, unlike equals, which uses instanceof, and then compares
     * every primitive field before the strings.
     */
    public boolean equalsFull(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParticipantListItemData that = (ParticipantListItemData) o;

        if (id != that.id) return false;
        if (isCallCapable != that.isCallCapable) return false;
        if (isPresenting != that.isPresenting) return false;
        if (isDesignated != that.isDesignated) return false;
        if (isMuted != that.isMuted) return false;
        if (isRecording != that.isRecording) return false;
        if (timeJoined != that.timeJoined) return false;
        if (energyLevel != that.energyLevel) return false;
        if (hasVoiceLevelInfo != that.hasVoiceLevelInfo) return false;
        if (isTalking != that.isTalking) return false;
        if (hasAudioFloor != that.hasAudioFloor) return false;
        if (isModerator != that.isModerator) return false;
        if (timeLeft != that.timeLeft) return false;
        if (hasVideoFloor != that.hasVideoFloor) return false;
        if (isPresenterCapable != that.isPresenterCapable) return false;
        if (isVideoCapable != that.isVideoCapable) return false;
        if (isNetworkRecording != that.isNetworkRecording) return false;
        // Nullable strings match when both are null or when they are equal; name is annotated
        // non-null and is dereferenced directly.
        if (sipNumber != null ? !sipNumber.equals(that.sipNumber) : that.sipNumber != null)
            return false;
        if (!name.equals(that.name)) return false;
        if (xmppJid != null ? !xmppJid.equals(that.xmppJid) : that.xmppJid != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        // equals matches on any one of the id, SIP number, JID or name, so no field can feed the
        // hash without splitting equal participants: all of them hash alike.
        return 0;
    }
}
