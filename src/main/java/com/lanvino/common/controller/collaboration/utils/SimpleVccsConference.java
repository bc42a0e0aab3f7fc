package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Preconditions;
import com.rendator.sdk.pb.VccsConference;

/**
 * A simplified, flat representation of a VCCS conference.
 * <p/>
 * Boolean properties default to false, except for chime which defaults to true.
 *
 * @see com.rendator.sdk.pb.VccsConference for full details about the different properties.
 */
public final class SimpleVccsConference {

    /**
     * Creates a Builder used to build this class.
     *
     * @return Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * For Builders to assign the fields.
     */
    private SimpleVccsConference(@NonNull String websocketUrl, @Nullable String originalUrl, @NonNull String server, @IntRange(from = 0) int port, @NonNull String groupName,
                                 @Nullable String subscriptionCode, @Nullable String bridgeSip, @Nullable String lobbySip, @IntRange(from = 0) long conferenceId, @NonNull String pin,
                                 @NonNull String username, @NonNull String password, boolean isHost, int layout, boolean hasDropbox, boolean isAutoRecording, boolean isNetworkRecording) {
        // The constructor assigns exactly the values passed in, with no null or range checks. Any
        // value marked @NonNull that the builder never set arrives here as null, and any unset
        // number arrives as 0.
        mWebSocketURL = websocketUrl;
        mOriginalURL = originalUrl;
        mServerName = server;
        mPortNumber = port;
        mGroupName = groupName;
        mSubscriptionCode = subscriptionCode;
        mBridgeSip = bridgeSip;
        mLobbySip = lobbySip;
        mConferenceId = conferenceId;
        mPin = pin;
        mUsername = username;
        mPassword = password;
        mIsHost = isHost;
        mVideoLayout = layout;
        mHasDropBox = hasDropbox;
        mIsAutoRecording = isAutoRecording;
        mIsNetworkRecording = isNetworkRecording;
    }

    private String mWebSocketURL;
    private String mOriginalURL;
    /**
     * These state flags are not set through the builder or the constructor. They start false on
     * every new object and change only through their setters.
     */
    private boolean mUnsubscribed;
    private boolean mCalled;
    private boolean mIsModerated;
    private String mServerName;
    private int mPortNumber;
    private String mGroupName;
    private String mSubscriptionCode;
    private String mBridgeSip;
    private String mLobbySip;
    private long mConferenceId;
    private String mPin;
    private String mUsername;
    private String mPassword;
    private boolean mIsHost;
    private boolean mLocalRecording;
    private boolean mIsNetworkRecording;
    private boolean mIsAutoRecording;
    private boolean mHasDropBox;
    private boolean mConferenceLock;
    private boolean mMuteAllParticipant;
    private boolean mPinRequired;
    private boolean mHostInConference;
    /**
     * A value of -1 means no host conference ID has been set. The builder never assigns this
     * field, so every built object starts at -1 until setHostConferenceId is called.
     */
    private long mHostConferenceId = -1;
    private long mHandle;
    private VccsConference.ConferenceDetails mDetails;
    /**
     * This is the one boolean that defaults to true. The builder has no chime setter, so every
     * built conference plays audio notifications until setChime(false) is called.
     */
    private boolean mChime = true;
    private int mVideoLayout;
    private boolean mLockBridgeMute;

    /**
     * The associated VCCS handle for this object.
     * Must be >= 0
     *
     * @return int
     */
    @IntRange(from = 0)
    public int getHandle() {
        // This narrows the stored long to int, so handles above Integer.MAX_VALUE wrap. For
        // example, 2147483648 is returned as -2147483648, and 4294967301 (2^32 + 5) is returned as
        // 5.
        return (int) mHandle;
    }

    /**
     * The associated VCCS handle for this object.
     * Must be >= 0
     *
     * @param handle value to set.
     * @return this
     */
    public SimpleVccsConference setHandle(@IntRange(from = 0) final long handle) {
        // The value is stored as a long, but it is read back through the int cast in getHandle.
        mHandle = handle;
        return this;
    }

    /**
     * Used to identify each video layout server side.
     * Must be >= 0
     *
     * @return int
     */
    @IntRange(from = 0)
    public int getVideoLayout() {
        return mVideoLayout;
    }

    /**
     * Used to identify each video layout server side.
     * Must be >= 0.
     *
     * @param layout int to set.
     */
    public void setVideoLayout(@IntRange(from = 0) int layout) {
        mVideoLayout = layout;
    }

    /**
     * The server provided ID for the conference.
     * Must be >= 0.
     *
     * @return long
     */
    @IntRange(from = 0)
    public long getId() {
        return mConferenceId;
    }

    /**
     * The server provided ID for the conference.
     * Must be >= 0.
     *
     * @param id long to set.
     * @return this
     */
    public SimpleVccsConference setId(@IntRange(from = 0) long id) {
        mConferenceId = id;
        return this;
    }

    /**
     * Gets the WebSocket URL provided by the VCCS notify.
     *
     * @return String representing URI of VCCS WebSocket gateway.
     */
    @NonNull
    public String getWebSocketURL() {
        return mWebSocketURL;
    }

    /**
     * Sets the WebSocket URL provided by the VCCS notify.
     *
     * @param webSocketUrl to set
     * @return this
     */
    public SimpleVccsConference setWebSocketURL(@NonNull String webSocketUrl) {
        mWebSocketURL = webSocketUrl;
        return this;
    }

    /**
     * Gets the originally provided WebSocket URL provided by the VCCS notify.
     *
     * @return String representing the unmodified URL provided by notify.
     */
    @Nullable
    public String getOriginalURL() {
        return mOriginalURL;
    }

    /**
     * Sets the originally provided WebSocket URL provided by the VCCS notify.
     *
     * @param originalUrl to set
     * @return this
     */
    public SimpleVccsConference setOriginalURL(@Nullable String originalUrl) {
        mOriginalURL = originalUrl;
        return this;
    }

    /**
     * whether the conference is unsubscribed.
     *
     * @return boolean
     */
    public boolean isUnsubscribed() {
        return mUnsubscribed;
    }

    /**
     * whether the conference is unsubscribed.
     *
     * @param unsubscribed to set
     */
    public void setUnsubscribed(boolean unsubscribed) {
        mUnsubscribed = unsubscribed;
    }

    /**
     * True if the conference is or was being moderated.
     */
    public boolean getIsModerated() {
        // This returns the stored flag only. Nothing in this class clears it when moderation ends,
        // so it reflects the last value set.
        return mIsModerated;
    }

    /**
     * If the conference is currently moderated.
     *
     * @param isModerated to set
     */
    public void setIsModerated(boolean isModerated) {
        mIsModerated = isModerated;
    }

    /**
     * The gateway server to connect to.
     *
     * @return String server name.
     */
    @NonNull
    public String getServerName() {
        return mServerName;
    }

    /**
     * The gateway server to connect to.
     *
     * @param serverName to set.
     * @return this
     */
    public SimpleVccsConference setServerName(@NonNull String serverName) {
        mServerName = serverName;
        return this;
    }

    /**
     * Connection port for connecting to the server.
     *
     * @return int port number.
     */
    @IntRange(from = 0)
    public int getPortNumber() {
        return mPortNumber;
    }

    /**
     * Connection port for connecting to the server.
     * Must be >= 0.
     *
     * @param port to set.
     * @return this
     */
    public SimpleVccsConference setPortNumber(@IntRange(from = 0) int port) {
        mPortNumber = port;
        return this;
    }

    /**
     * The meeting group name; used for the lobby item.
     *
     * @return String group name.
     */
    @NonNull
    public String getGroupName() {
        return mGroupName;
    }

    /**
     * The meeting group name; used for the lobby item.
     *
     * @param groupName to set.
     * @return this
     */
    public SimpleVccsConference setGroupName(@NonNull String groupName) {
        mGroupName = groupName;
        return this;
    }

    /**
     * Subscription code; empty if none was set.
     *
     * @return String subscription code.
     */
    @NonNull
    public String getSubscriptionCode() {
        // A null subscription code is reported as an empty string, so callers never see null here,
        // even though the field itself may stay null.
        return mSubscriptionCode == null ? "" : mSubscriptionCode;
    }

    /**
     * Subscription code.
     *
     * @param subscriptionCode to set.
     * @return this
     */
    public SimpleVccsConference setSubscriptionCode(@Nullable String subscriptionCode) {
        mSubscriptionCode = subscriptionCode;
        return this;
    }

    /**
     * Gets the associated bridge SIP.
     *
     * @return String representing SIP.
     */
    @Nullable
    public String getBridgeSip() {
        return mBridgeSip;
    }

    /**
     * Sets the associated bridge SIP.
     *
     * @param bridgeSip to set.
     * @return this
     */
    public SimpleVccsConference setBridgeSip(@Nullable String bridgeSip) {
        mBridgeSip = bridgeSip;
        return this;
    }

    /**
     * Gets the associated Lobby SIP.
     *
     * @return String representing the SIP.
     */
    @Nullable
    public String getLobbySip() {
        return mLobbySip;
    }

    /**
     * Sets the associated lobby SIP.
     *
     * @param lobby to set.
     * @return this
     */
    public SimpleVccsConference setLobbySip(@Nullable String lobby) {
        mLobbySip = lobby;
        return this;
    }

    /**
     * Conference pin.
     *
     * @return String conference pin.
     */
    @NonNull
    public String getPin() {
        return mPin;
    }

    /**
     * Conference pin. Must not be null.
     *
     * @param pin to set.
     * @return this
     */
    public SimpleVccsConference setPin(@NonNull String pin) {
        // This is the only setter here that checks its argument for null. The @NonNull annotations
        // on the other setters are not enforced at runtime, so those setters store whatever they
        // are given.
        Preconditions.checkNotNull(pin, "PIN must never be null");
        mPin = pin;
        return this;
    }

    /**
     * Username required.
     *
     * @return String username
     */
    @NonNull
    public String getUsername() {
        return mUsername;
    }

    /**
     * Username required.
     *
     * @param username to set.
     * @return this
     */
    public SimpleVccsConference setUsername(@NonNull String username) {
        mUsername = username;
        return this;
    }

    /**
     * Password required.
     *
     * @return String password.
     */
    @NonNull
    public String getPassword() {
        return mPassword;
    }

    /**
     * Password required.
     *
     * @param password to set.
     * @return this
     */
    public SimpleVccsConference setPassword(@NonNull String password) {
        mPassword = password;
        return this;
    }

    /**
     * If the user is the host of the conference.
     *
     * @return boolean
     */
    public boolean isHost() {
        return mIsHost;
    }

    /**
     * Flag indicating that we are the host.
     * If true we are the host.
     *
     * @param isHost to set.
     */
    public void setHost(boolean isHost) {
        mIsHost = isHost;
    }

    /**
     * If the local user is recording the conference locally.
     *
     * @return boolean
     */
    public boolean getLocalRecording() {
        return mLocalRecording;
    }

    /**
     * If the local user is recording.
     *
     * @param localRecording to set.
     */
    public void setLocalRecording(boolean localRecording) {
        mLocalRecording = localRecording;
    }

    /**
     * Is Server Recording activated?
     *
     * @return boolean
     */
    public boolean isNetworkRecording() {
        return mIsNetworkRecording;
    }

    /**
     * Set if the server is recording.
     *
     * @param isNetworkRecording to set.
     */
    public void setIsNetworkRecording(boolean isNetworkRecording) {
        mIsNetworkRecording = isNetworkRecording;
    }

    /**
     * Returns true if the conference is auto-recording.
     *
     * @return boolean
     */
    public boolean isAutoRecording() {
        return mIsAutoRecording;
    }

    /**
     * Sets if the conference is auto-recording.
     *
     * @param isAutoRecording to set.
     */
    public void setIsAutoRecording(boolean isAutoRecording) {
        mIsAutoRecording = isAutoRecording;
    }

    /**
     * True if the conference has a dropbox.
     *
     * @return boolean
     */
    public boolean hasDropBox() {
        return mHasDropBox;
    }

    /**
     * Sets true if the conference has a dropbox.
     *
     * @param hasDropBox to set.
     */
    public void setHasDropBox(boolean hasDropBox) {
        mHasDropBox = hasDropBox;
    }

    /**
     * If the conference is currently locked by the host.
     *
     * @return boolean
     */
    public boolean isConferenceLock() {
        return mConferenceLock;
    }

    /**
     * Sets if the conference is locked.
     *
     * @param conferenceLock to set.
     */
    public void setConferenceLock(boolean conferenceLock) {
        mConferenceLock = conferenceLock;
    }

    /**
     * If the conference is in Mute All participant mode.
     *
     * @return boolean
     */
    public boolean isMuteAllParticipant() {
        return mMuteAllParticipant;
    }

    /**
     * Sets the conference Mute All Participant mode.
     *
     * @param muteAllParticipant to set.
     */
    public void setMuteAllParticipant(boolean muteAllParticipant) {
        mMuteAllParticipant = muteAllParticipant;
    }

    /**
     * If a PIN code required to join the conference.
     *
     * @return boolean
     */
    public boolean getPinRequired() {
        return mPinRequired;
    }

    /**
     * Set if conference is PIN protected.
     *
     * @param pinRequired to set.
     */
    public void setPinRequired(boolean pinRequired) {
        mPinRequired = pinRequired;
    }

    /**
     * Is local/host attendance on the conference?
     *
     * @return boolean
     */
    public boolean getHostInConference() {
        return mHostInConference;
    }

    /**
     * If the host is attending the conference.
     *
     * @param hostInConference to set.
     */
    public void setHostInConference(boolean hostInConference) {
        mHostInConference = hostInConference;
    }

    /**
     * If the conference has been called.
     *
     * @return boolean
     */
    public boolean isCalled() {
        return mCalled;
    }

    /**
     * Flag indicating whether we have attempted to dial this Vccs conference.
     *
     * @param called to set.
     */
    public void setCalled(boolean called) {
        mCalled = called;
    }

    /**
     * Gets the host conference ID; -1 if not set.
     *
     * @return int
     */
    public int getHostConferenceId() {
        // This is the same narrowing cast as getHandle. The default of -1 comes back as -1, but
        // values beyond the int range wrap.
        return (int) mHostConferenceId;
    }

    /**
     * Sets the host conference ID.
     *
     * @param hostConferenceId to set.
     */
    public void setHostConferenceId(long hostConferenceId) {
        mHostConferenceId = hostConferenceId;
    }

    /**
     * Get details of the conference.
     *
     * @return Getter.
     */
    @Nullable
    public VccsConference.ConferenceDetails getDetails() {
        return mDetails;
    }

    /**
     * Set / Update details of this VCCS conference.
     *
     * @param details to be updated.
     */
    public void setDetails(@NonNull final VccsConference.ConferenceDetails details) {
        mDetails = details;
    }

    /**
     * @return boolean True if VCCS conference should chime
     */
    public boolean isChime() {
        return mChime;
    }

    /**
     * Whether VccsConference should play audio notifications or not.
     *
     * @param chime true to play audio notifications.
     */
    public void setChime(final boolean chime) {
        mChime = chime;
    }

    /**
     * Flag indicating that the conference is in lock-bridge-mute mode. When this is set, it
     * means that all SIP participants are muted.
     *
     * @return Getter.
     */
    public boolean isLockBridgeMute() {
        return mLockBridgeMute;
    }

    /**
     * Sets/Updates new lockBridgeMute setting.
     *
     * @param lockBridgeMute Param true/false
     */
    public void setLockBridgeMute(final boolean lockBridgeMute) {
        mLockBridgeMute = lockBridgeMute;
    }

    /**
     * Hash code derived from the string representation.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // The hash comes from the toString text, so only the fields printed there affect it:
        // handle, lobby SIP, group, bridge SIP, server, WebSocket URL, subscription code, PIN,
        // port, conference ID, username and host flag. Changing any of them through a setter
        // changes the hash of an object already stored in a hash-based collection. Other fields,
        // such as password, chime or the recording flags, never change it.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // The handle is printed first, inside the brackets, ahead of the labelled fields. Any
        // field added to or removed from this format also changes hashCode, because hashCode is
        // computed from this text.
        return String.format("VCCS Conference [%s | Lobby SIP: %s, Group: %s, Bridge SIP: %s, Server: %s, " +
                "WebSocket: %s, Subscription Code: %s, Pin: %s, " +
                "Port: %s, Conference ID: %s, Username: %s, IsHost: %s]",
                mHandle, mLobbySip, mGroupName, mBridgeSip, mServerName, mWebSocketURL, mSubscriptionCode, mPin,
                mPortNumber, mConferenceId, mUsername, mIsHost);
    }

    /**
     * A Builder for the {@link SimpleVccsConference} class.
     */
    public static final class Builder {
        private String mWebSocketURL;
        private String mOriginalURL;
        private String mServerName;
        private int mPortNumber;
        private String mGroupName;
        private String mSubscriptionCode;
        private String mBridgeSip;
        private String mLobbySip;
        private long mConferenceId;
        private String mUsername;
        private String mPassword;
        private String mPin;
        private boolean mIsHost;
        private long mHandle;
        private int mVideoLayout;
        private boolean mHasDropBox;
        private boolean mIsNetworkRecording;
        private boolean mIsAutoRecording;
        private VccsConference.ConferenceDetails mDetails;

        private Builder() {
            // The PIN starts as an empty string so that a built object returns a non-null PIN from
            // getPin even when setPin is never called on the builder.
            mPin = "";
        }

        /**
         * Creates a {@link SimpleVccsConference} and assigns all fields that have been set.
         *
         * @return SimpleVccsConference
         */
        public SimpleVccsConference build() {
            // The constructor only takes the values the builder collects. Fields outside it keep
            // their initializers: chime is true, host conference ID is -1, and the remaining flags
            // are false.
            SimpleVccsConference model = new SimpleVccsConference(mWebSocketURL, mOriginalURL, mServerName, mPortNumber, mGroupName,
                    mSubscriptionCode, mBridgeSip, mLobbySip, mConferenceId, mPin, mUsername, mPassword, mIsHost,
                    mVideoLayout, mHasDropBox, mIsAutoRecording, mIsNetworkRecording);
            // The handle and details are not constructor parameters, so they are applied through
            // the setters after construction. Each build() call creates a new object from the
            // builder's current values.
            model.setHandle(mHandle);
            // If the builder never received details, this passes null, and getDetails then returns
            // null.
            model.setDetails(mDetails);
            return model;
        }

        public Builder setWebSocketURL(@NonNull String websocketUrl) {
            // Like the other builder setters, this only records the value until build() is called.
            // Calling it again before build() overwrites the earlier value.
            mWebSocketURL = websocketUrl;
            return this;
        }

        public Builder setOriginalURL(@NonNull String originalUrl) {
            mOriginalURL = originalUrl;
            return this;
        }

        public Builder setServerName(@NonNull String server) {
            mServerName = server;
            return this;
        }

        /**
         * A port left unset builds as 0.
         */
        public Builder setPortNumber(@IntRange(from = 0) int port) {
            mPortNumber = port;
            return this;
        }

        public Builder setGroupName(@NonNull String groupName) {
            mGroupName = groupName;
            return this;
        }

        public Builder setSubscriptionCode(@Nullable String subscriptionCode) {
            mSubscriptionCode = subscriptionCode;
            return this;
        }

        public Builder setBridgeSip(@Nullable String bridgeSip) {
            mBridgeSip = bridgeSip;
            return this;
        }

        public Builder setLobbySip(@Nullable String lobbySip) {
            mLobbySip = lobbySip;
            return this;
        }

        /**
         * An ID left unset builds as 0.
         */
        public Builder setId(@IntRange(from = 0) long conferenceId) {
            mConferenceId = conferenceId;
            return this;
        }

        public Builder setUsername(@NonNull String username) {
            mUsername = username;
            return this;
        }

        public Builder setPassword(@NonNull String password) {
            mPassword = password;
            return this;
        }

        public Builder setPin(@NonNull String pin) {
            mPin = pin;
            return this;
        }

        /**
         * Flag indicating that we are the host.
         *
         * @return this
         */
        public Builder setIsHost() {
            // This can only turn the host flag on. A builder that never calls it produces a
            // non-host conference, and there is no builder call to clear it afterwards.
            mIsHost = true;
            return this;
        }

        public Builder setHandle(@IntRange(from = 0) long handle) {
            mHandle = handle;
            return this;
        }

        /**
         * A layout left unset builds as 0, the same value the field holds by default.
         */
        public Builder setVideoLayout(@IntRange(from = 0) int layoutId) {
            mVideoLayout = layoutId;
            return this;
        }

        public Builder setHasDropBox(boolean hasDropBox) {
            mHasDropBox = hasDropBox;
            return this;
        }

        public Builder setIsNetworkRecording(boolean isNetworkRecording) {
            mIsNetworkRecording = isNetworkRecording;
            return this;
        }

        public Builder setIsAutoRecording(boolean isAutoRecording) {
            mIsAutoRecording = isAutoRecording;
            return this;
        }

        public Builder setDetails(@NonNull final VccsConference.ConferenceDetails details) {
            mDetails = details;
            return this;
        }
    }
}
