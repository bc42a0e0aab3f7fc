/*
 * Holds one call log record as thirty String fields, read and written only through plain getters
 * and setters with no parsing or validation, so numbers, times and codes stay in whatever text
 * form the caller supplied. The private copy constructor backs clone(), and reset() clears every
 * field back to null, the same state the no-arg constructor leaves. A field must be handled in
 * three places, its accessor pair, the copy constructor and reset(), for copies and resets to stay
 * complete. Because every field is a String, Java serialization covers the whole record.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class EnhancedCallLogsEntry implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with an InvalidClassException, while keeping it lets compatible field
     * additions still read old data.
     */
    private static final long serialVersionUID = 9022405125146025232L;
    /**
     * Every field starts as null and nothing supplies a default, so any getter can return null for
     * a value that was never set on this record.
     */
    private String mCountryCode;
    private String mCallLogId;
    /**
     * mCallId and mCallLogId are stored separately; setting one never changes the other.
     */
    private String mCallId;
    private String mSubscriberType;
    private String mDialedNumber;
    private String mCalledNumber;
    private String mCallingAssertedNumber;
    private String mCallingPresentationNumber;
    private String mCallingPresentationNumberSource;
    private String mCallingPresentationName;
    private String mCallingPresentationIndicator;
    private String mCalledGroupId;
    private String mConnectedNumber;
    private String mConnectedName;
    private String mConnectedPresentationIndicator;
    private String mTypeOfNetwork;
    private String mCallCategory;
    private String mBasicCallType;
    /**
     * Time values are kept as raw text, and nothing here parses or orders mTime, mStartTime,
     * mAnswerTime, mReleaseTime or mDetachedTime, so comparisons or durations must be computed by
     * the caller after parsing.
     */
    private String mTime;
    private String mStartTime;
    private String mAnswerTime;
    private String mReleaseTime;
    private String mDetachedTime;
    /**
     * The mServiceInvocation fields form a second set beside the dialed number, called number,
     * call type and group fields above, and no code here ties their values to the plain ones.
     */
    private String mServiceInvocationDisposition;
    private String mServiceInvocationDialedNumber;
    private String mServiceInvocationCalledNumber;
    private String mServiceInvocationBasicCallType;
    private String mServiceInvocationCalledDirectoryName;
    private String mServiceInvocationCalledGroupId;
    private String mCallAuthorizationCode;

    /**
     * Leaves all thirty fields null; the record is filled afterwards through the setters.
     */
    public EnhancedCallLogsEntry() {
    }

    /**
     * Copies each field reference from other. Since String is immutable, sharing the references
     * still gives a copy that later setter calls or reset() on either object cannot affect.
     * Passing null throws a NullPointerException on the first field read, and a new field left out
     * of this list would come back null in every clone.
     */
    private EnhancedCallLogsEntry(EnhancedCallLogsEntry other) {
        this.mCountryCode = other.mCountryCode;
        this.mCallLogId = other.mCallLogId;
        this.mCallId = other.mCallId;
        this.mSubscriberType = other.mSubscriberType;
        this.mDialedNumber = other.mDialedNumber;
        this.mCalledNumber = other.mCalledNumber;
        this.mCallingAssertedNumber = other.mCallingAssertedNumber;
        this.mCallingPresentationNumber = other.mCallingPresentationNumber;
        this.mCallingPresentationNumberSource = other.mCallingPresentationNumberSource;
        this.mCallingPresentationName = other.mCallingPresentationName;
        this.mCallingPresentationIndicator = other.mCallingPresentationIndicator;
        this.mCalledGroupId = other.mCalledGroupId;
        this.mConnectedNumber = other.mConnectedNumber;
        this.mConnectedName = other.mConnectedName;
        this.mConnectedPresentationIndicator = other.mConnectedPresentationIndicator;
        this.mTypeOfNetwork = other.mTypeOfNetwork;
        this.mCallCategory = other.mCallCategory;
        this.mBasicCallType = other.mBasicCallType;
        this.mTime = other.mTime;
        this.mStartTime = other.mStartTime;
        this.mAnswerTime = other.mAnswerTime;
        this.mReleaseTime = other.mReleaseTime;
        this.mDetachedTime = other.mDetachedTime;
        this.mServiceInvocationDisposition = other.mServiceInvocationDisposition;
        this.mServiceInvocationDialedNumber = other.mServiceInvocationDialedNumber;
        this.mServiceInvocationCalledNumber = other.mServiceInvocationCalledNumber;
        this.mServiceInvocationBasicCallType = other.mServiceInvocationBasicCallType;
        this.mServiceInvocationCalledDirectoryName = other.mServiceInvocationCalledDirectoryName;
        this.mServiceInvocationCalledGroupId = other.mServiceInvocationCalledGroupId;
        this.mCallAuthorizationCode = other.mCallAuthorizationCode;
    }

    /**
     * Builds the copy through the copy constructor instead of Object.clone, so it needs no
     * Cloneable marker and never throws CloneNotSupportedException; the covariant return type
     * spares callers a cast.
     */
    public EnhancedCallLogsEntry clone() {
        return new EnhancedCallLogsEntry(this);
    }

    /**
     * The getters return the stored reference unchanged: null if the field was never set or after
     * reset(), otherwise exactly the text last passed to the matching setter, with no trimming or
     * formatting.
     */
    public String getAnswerTime() {
        return this.mAnswerTime;
    }

    public String getBasicCallType() {
        return this.mBasicCallType;
    }

    public String getCallAuthorizationCode() {
        return this.mCallAuthorizationCode;
    }

    public String getCallCategory() {
        return this.mCallCategory;
    }

    public String getCallId() {
        return this.mCallId;
    }

    public String getCallLogId() {
        return this.mCallLogId;
    }

    public String getCalledGroupId() {
        return this.mCalledGroupId;
    }

    public String getCalledNumber() {
        return this.mCalledNumber;
    }

    public String getCallingAssertedNumber() {
        return this.mCallingAssertedNumber;
    }

    public String getCallingPresentationIndicator() {
        return this.mCallingPresentationIndicator;
    }

    public String getCallingPresentationName() {
        return this.mCallingPresentationName;
    }

    public String getCallingPresentationNumber() {
        return this.mCallingPresentationNumber;
    }

    public String getCallingPresentationNumberSource() {
        return this.mCallingPresentationNumberSource;
    }

    public String getConnectedName() {
        return this.mConnectedName;
    }

    public String getConnectedNumber() {
        return this.mConnectedNumber;
    }

    public String getConnectedPresentationIndicator() {
        return this.mConnectedPresentationIndicator;
    }

    public String getCountryCode() {
        return this.mCountryCode;
    }

    public String getDetachedTime() {
        return this.mDetachedTime;
    }

    public String getDialedNumber() {
        return this.mDialedNumber;
    }

    public String getReleaseTime() {
        return this.mReleaseTime;
    }

    public String getServiceInvocationBasicCallType() {
        return this.mServiceInvocationBasicCallType;
    }

    public String getServiceInvocationCalledDirectoryName() {
        return this.mServiceInvocationCalledDirectoryName;
    }

    public String getServiceInvocationCalledGroupId() {
        return this.mServiceInvocationCalledGroupId;
    }

    public String getServiceInvocationCalledNumber() {
        return this.mServiceInvocationCalledNumber;
    }

    public String getServiceInvocationDialedNumber() {
        return this.mServiceInvocationDialedNumber;
    }

    public String getServiceInvocationDisposition() {
        return this.mServiceInvocationDisposition;
    }

    public String getStartTime() {
        return this.mStartTime;
    }

    public String getSubscriberType() {
        return this.mSubscriberType;
    }

    /**
     * mTime is independent of mStartTime and the other time fields; no getter derives one time
     * from another.
     */
    public String getTime() {
        return this.mTime;
    }

    public String getTypeOfNetwork() {
        return this.mTypeOfNetwork;
    }

    /**
     * Sets all thirty fields back to null, matching a freshly constructed entry, so one instance
     * can be refilled for the next record. Clones made earlier are unaffected because they hold
     * their own references. A field left out of this list would keep its old value across a reset
     * and carry into the next record.
     */
    public void reset() {
        this.mCountryCode = null;
        this.mCallLogId = null;
        this.mCallId = null;
        this.mSubscriberType = null;
        this.mDialedNumber = null;
        this.mCalledNumber = null;
        this.mCallingAssertedNumber = null;
        this.mCallingPresentationNumber = null;
        this.mCallingPresentationNumberSource = null;
        this.mCallingPresentationName = null;
        this.mCallingPresentationIndicator = null;
        this.mCalledGroupId = null;
        this.mConnectedNumber = null;
        this.mConnectedName = null;
        this.mConnectedPresentationIndicator = null;
        this.mTypeOfNetwork = null;
        this.mCallCategory = null;
        this.mBasicCallType = null;
        this.mTime = null;
        this.mStartTime = null;
        this.mAnswerTime = null;
        this.mReleaseTime = null;
        this.mDetachedTime = null;
        this.mServiceInvocationDisposition = null;
        this.mServiceInvocationDialedNumber = null;
        this.mServiceInvocationCalledNumber = null;
        this.mServiceInvocationBasicCallType = null;
        this.mServiceInvocationCalledDirectoryName = null;
        this.mServiceInvocationCalledGroupId = null;
        this.mCallAuthorizationCode = null;
    }

    /**
     * Each setter stores its argument directly, including null or empty text, with no checks or
     * normalization; passing null is how a single field is cleared without calling reset().
     */
    public void setAnswerTime(String answerTime) {
        this.mAnswerTime = answerTime;
    }

    public void setBasicCallType(String basicCallType) {
        this.mBasicCallType = basicCallType;
    }

    public void setCallAuthorizationCode(String callAuthorizationCode) {
        this.mCallAuthorizationCode = callAuthorizationCode;
    }

    public void setCallCategory(String callCategory) {
        this.mCallCategory = callCategory;
    }

    /**
     * Setting the call id does not touch mCallLogId, so the two can disagree if only one is
     * updated.
     */
    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public void setCallLogId(String callLogId) {
        this.mCallLogId = callLogId;
    }

    public void setCalledGroupId(String calledGroupId) {
        this.mCalledGroupId = calledGroupId;
    }

    public void setCalledNumber(String calledNumber) {
        this.mCalledNumber = calledNumber;
    }

    public void setCallingAssertedNumber(String callingAssertedNumber) {
        this.mCallingAssertedNumber = callingAssertedNumber;
    }

    public void setCallingPresentationIndicator(String callingPresentationIndicator) {
        this.mCallingPresentationIndicator = callingPresentationIndicator;
    }

    public void setCallingPresentationName(String callingPresentationName) {
        this.mCallingPresentationName = callingPresentationName;
    }

    public void setCallingPresentationNumber(String callingPresentationNumber) {
        this.mCallingPresentationNumber = callingPresentationNumber;
    }

    public void setCallingPresentationNumberSource(String callingPresentationNumberSource) {
        this.mCallingPresentationNumberSource = callingPresentationNumberSource;
    }

    public void setConnectedName(String connectedName) {
        this.mConnectedName = connectedName;
    }

    public void setConnectedNumber(String connectedNumber) {
        this.mConnectedNumber = connectedNumber;
    }

    public void setConnectedPresentationIndicator(String connectedPresentationIndicator) {
        this.mConnectedPresentationIndicator = connectedPresentationIndicator;
    }

    /**
     * The country code is stored as given and is never combined with or applied to the number
     * fields.
     */
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setDetachedTime(String detachedTime) {
        this.mDetachedTime = detachedTime;
    }

    public void setDialedNumber(String dialedNumber) {
        this.mDialedNumber = dialedNumber;
    }

    public void setReleaseTime(String releaseTime) {
        this.mReleaseTime = releaseTime;
    }

    public void setServiceInvocationBasicCallType(String serviceInvocationBasicCallType) {
        this.mServiceInvocationBasicCallType = serviceInvocationBasicCallType;
    }

    public void setServiceInvocationCalledDirectoryName(String serviceInvocationCalledDirectoryName) {
        this.mServiceInvocationCalledDirectoryName = serviceInvocationCalledDirectoryName;
    }

    public void setServiceInvocationCalledGroupId(String serviceInvocationCalledGroupId) {
        this.mServiceInvocationCalledGroupId = serviceInvocationCalledGroupId;
    }

    public void setServiceInvocationCalledNumber(String serviceInvocationCalledNumber) {
        this.mServiceInvocationCalledNumber = serviceInvocationCalledNumber;
    }

    public void setServiceInvocationDialedNumber(String serviceInvocationDialedNumber) {
        this.mServiceInvocationDialedNumber = serviceInvocationDialedNumber;
    }

    public void setServiceInvocationDisposition(String serviceInvocationDisposition) {
        this.mServiceInvocationDisposition = serviceInvocationDisposition;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public void setSubscriberType(String subscriberType) {
        this.mSubscriberType = subscriberType;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    /**
     * The last setter; like the others it overwrites the previous value without keeping it.
     */
    public void setTypeOfNetwork(String typeOfNetwork) {
        this.mTypeOfNetwork = typeOfNetwork;
    }
}
