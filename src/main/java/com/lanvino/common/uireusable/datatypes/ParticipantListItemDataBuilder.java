/*
 * Collects participant fields one setter at a time and hands them to the ParticipantListItemData
 * constructor in create. Each setter stores its value and returns the builder, so calls chain in
 * any order, and the last value set wins. Fields never set keep Java defaults: zero for the id,
 * energy level and times, false for every flag and null for every string. create reads the current
 * values without resetting them, so one builder can produce several entries, and each later call
 * reflects any setters run in between.
 */
package com.lanvino.common.uireusable.datatypes;

public class ParticipantListItemDataBuilder {
    private int mId;
    private String mSipNumber;
    private String mName;
    private String mXmppJid;
    private String mLabel;
    private boolean mIsMuted;
    private boolean mIsRecording;
    private boolean mIsCallCapable;
    private boolean mIsPresenterCapable;
    private boolean mIsVideoCapable;
    private boolean mIsPresenting;
    private boolean mIsDesignated;
    private boolean mHasVoiceLevelInfo;
    private int mEnergyLevel;
    private boolean mIsTalking;
    private boolean mHasAudioFloor;
    private boolean mHasVideoFloor;
    private boolean mIsNetworkRecording;

    private long mTimeJoined;
    private long mTimeLeft;
    private boolean mIsModerator;

    public ParticipantListItemDataBuilder() {}

    /**
     * Arguments follow the constructor's parameter order, not field order. Reordering either side
     * alone silently swaps same-typed values, such as the booleans isTalking and hasAudioFloor.
     */
    public ParticipantListItemData create() {
        return new ParticipantListItemData(mId,
                                           mSipNumber,
                                           mName,
                                           mXmppJid,
                                           mLabel,
                                           mIsMuted,
                                           mIsRecording,
                                           mIsCallCapable,
                                           mIsPresenterCapable,
                                           mIsVideoCapable,
                                           mIsPresenting,
                                           mIsDesignated,
                                           mHasVoiceLevelInfo,
                                           mIsTalking,
                                           mHasAudioFloor,
                                           mEnergyLevel,
                                           mTimeJoined,
                                           mTimeLeft,
                                           mIsModerator,
                                           mHasVideoFloor,
                                           mIsNetworkRecording);
    }

    /**
     * Stored as given; no range is enforced, and the value only takes part in equalsFull.
     */
    public ParticipantListItemDataBuilder setEnergyLevel(int energyLevel) {
        mEnergyLevel = energyLevel;
        return this;
    }

    public ParticipantListItemDataBuilder setHasAudioFloor(boolean hasAudioFloor) {
        mHasAudioFloor = hasAudioFloor;
        return this;
    }

    public ParticipantListItemDataBuilder setHasVideoFloor(boolean hasVideoFloor) {
        mHasVideoFloor = hasVideoFloor;
        return this;
    }

    public ParticipantListItemDataBuilder setHasVoiceLevelInfo(boolean hasVoiceLevelInfo) {
        mHasVoiceLevelInfo = hasVoiceLevelInfo;
        return this;
    }

    /**
     * The id defaults to 0 when unset, and equals matches any two entries with the same id, so two
     * entries built without setId always compare equal.
     */
    public ParticipantListItemDataBuilder setId(int id) {
        mId = id;
        return this;
    }

    public ParticipantListItemDataBuilder setIsCallCapable(boolean isCallCapable) {
        mIsCallCapable = isCallCapable;
        return this;
    }

    public ParticipantListItemDataBuilder setIsDesignated(boolean isDesignated) {
        mIsDesignated = isDesignated;
        return this;
    }

    public ParticipantListItemDataBuilder setIsModerator(boolean isModerator) {
        mIsModerator = isModerator;
        return this;
    }

    public ParticipantListItemDataBuilder setIsMuted(boolean isMuted) {
        mIsMuted = isMuted;
        return this;
    }

    public ParticipantListItemDataBuilder setIsNetworkRecording(boolean isNetworkRecording) {
        mIsNetworkRecording = isNetworkRecording;
        return this;
    }

    public ParticipantListItemDataBuilder setIsPresenterCapable(boolean isPresenterCapable) {
        mIsPresenterCapable = isPresenterCapable;
        return this;
    }

    public ParticipantListItemDataBuilder setIsPresenting(boolean isPresenting) {
        mIsPresenting = isPresenting;
        return this;
    }

    public ParticipantListItemDataBuilder setIsRecording(boolean isRecording) {
        mIsRecording = isRecording;
        return this;
    }

    public ParticipantListItemDataBuilder setIsTalking(boolean isTalking) {
        mIsTalking = isTalking;
        return this;
    }

    public ParticipantListItemDataBuilder setIsVideoCapable(boolean isVideoCapable) {
        mIsVideoCapable = isVideoCapable;
        return this;
    }

    /**
     * The label plays no part in equals, only in equalsFull.
     */
    public ParticipantListItemDataBuilder setLabel(String label) {
        mLabel = label;
        return this;
    }

    /**
     * The entry's name is annotated non-null and equalsFull dereferences it, yet it stays null if
     * this setter is never called before create.
     */
    public ParticipantListItemDataBuilder setName(String name) {
        mName = name;
        return this;
    }

    /**
     * A null SIP number changes which identifiers equals compares.
     */
    public ParticipantListItemDataBuilder setSipNumber(String sipNumber) {
        mSipNumber = sipNumber;
        return this;
    }

    /**
     * Join and leave times are compared only by equalsFull, and no ordering between the two is
     * checked here.
     */
    public ParticipantListItemDataBuilder setTimeJoined(long timeJoined) {
        mTimeJoined = timeJoined;
        return this;
    }

    public ParticipantListItemDataBuilder setTimeLeft(long timeLeft) {
        mTimeLeft = timeLeft;
        return this;
    }

    /**
     * Equals uses the JID only when both sides have one, and with SIP numbers on both sides it
     * takes the place of the name comparison.
     */
    public ParticipantListItemDataBuilder setXmppJid(String xmppJid) {
        mXmppJid = xmppJid;
        return this;
    }
}
