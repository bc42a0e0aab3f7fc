/*
 * Holds the connection settings of one account as plain fields with chained setters, and mirrors
 * them to and from the SDK's VccsAccountSettings and WebSocketSettings objects. The constructor
 * sets the state to UNREGISTERED, derives the login flag from the user name and computes an id by
 * hashing the six strings together. getSdkSettings pushes the current fields into the two held SDK
 * objects and returns them. setSdkSettings does the reverse and adopts the given objects as the
 * ones later calls write into. Equality compares state, strings, id and connection options field
 * by field.
 */
package com.lanvino.common.controller.collaboration.account;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rendator.sdk.pb.VccsAccount.VccsAccountSettings;
import com.rendator.sdk.pb.WebSocketSettings;

public class SimpleVccsAccount {

    /**
     * Default ping, first-retry and maximum-retry intervals, handed to the WebSocketSettings
     * interval setters; each can be replaced through its own setter or by setSdkSettings.
     */
    private static final int PING_INTERVAL_DEFAULT = 60;
    private static final int PING_INITIAL_RETRY_DEFAULT = 5;
    private static final int MAX_RETRY_DEFAULT = 60;
    
    private String mGroup;
    private String mUsername;
    private String mPassword;
    private String mDisplayName;
    private String mXmppUserName;
    private String mWebSocketURL;
    /**
     * Set from hash() in the constructor and changed afterwards only by setId; the setters for the
     * strings it was built from leave it as it is.
     */
    private int mAccountId;

    private int mPingIntervalSeconds = PING_INTERVAL_DEFAULT;
    private int mInitialRetryIntervalSeconds = PING_INITIAL_RETRY_DEFAULT;
    private int mMaxRetryIntervalSeconds = MAX_RETRY_DEFAULT;
    private boolean mAutomaticConnectionRetry = true;
    private boolean mLogJsonPayload = true;

    /**
     * Both objects are reused: getSdkSettings writes into them and returns mSdkSettings, and
     * setSdkSettings replaces them with the caller's instances.
     */
    private VccsAccountSettings mSdkSettings = new VccsAccountSettings();
    private WebSocketSettings mWebSocketSettings = new WebSocketSettings();

    @SuppressLint("WrongConstant")
    private int mCertMode = 1;

    private EAccountState mState;

	/**
	 * True only when the constructor saw a non-empty user name, or when setIsLoginRequired sets
	 * it; setUsername and setSdkSettings don't update it.
	 */
	private boolean mIsLoginRequired;
    private Integer mDirectAccountId;
    private String mDirectNumber;

	/**
	 * userName must not be null because isEmpty is called on it; the other strings may be null and
	 * then enter the id as the text "null".
	 */
	public SimpleVccsAccount(String group, String userName, String password, String displayName, String xmppUserName, String url) {
        mState = EAccountState.UNREGISTERED;
        mGroup = group;
        mUsername = userName;
        mPassword = password;
        mDisplayName = displayName;
        mXmppUserName = xmppUserName;
        mWebSocketURL = url;
        if (!mUsername.isEmpty())
            mIsLoginRequired = true;
        
        mAccountId = hash(mGroup, mUsername, mPassword, mDisplayName, mXmppUserName, mWebSocketURL);
    }

    /**
     * Concatenates the strings with no separator and returns the String hash of the result, so
     * ("ab","c") and ("a","bc") give the same id. A null array or no arguments yields -1, which
     * the constructor never reaches since it always passes six values.
     */
    private int hash(String ... strings) {
        int id = -1;
        if (strings == null || strings.length == 0)
            return id;
        
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<strings.length; i++) {
            String currentString = strings[i];
            builder.append(String.valueOf(currentString));
        }
        
        return builder.toString().hashCode();
    }
    
	/**
	 * Compares the state, the six strings, the id, the three intervals and the two connection
	 * flags, using TextUtils.equals so that two null strings match. Cert mode, the login flag, the
	 * direct account id and number, and the held SDK objects are not compared.
	 */
	public boolean equals(Object o) {
        if (!(o instanceof SimpleVccsAccount))
            return false;
        
        SimpleVccsAccount o2 = (SimpleVccsAccount) o;
        return  this.mState == o2.mState && 
                TextUtils.equals(this.mWebSocketURL,   o2.mWebSocketURL)  &&
                TextUtils.equals(this.mGroup,          o2.mGroup)         &&
                TextUtils.equals(this.mUsername,       o2.mUsername)      &&
                TextUtils.equals(this.mPassword,       o2.mPassword)      &&
                TextUtils.equals(this.mDisplayName,    o2.mDisplayName)   &&
                TextUtils.equals(this.mXmppUserName,   o2.mXmppUserName)  &&
                this.mAccountId                      == o2.mAccountId    &&
                this.mPingIntervalSeconds            == o2.mPingIntervalSeconds  &&
                this.mInitialRetryIntervalSeconds    == o2.mInitialRetryIntervalSeconds &&
                this.mMaxRetryIntervalSeconds        == o2.mMaxRetryIntervalSeconds &&
                this.mAutomaticConnectionRetry       == o2.mAutomaticConnectionRetry &&
                this.mLogJsonPayload                 == o2.mLogJsonPayload;
    }
	
    public boolean getAutomaticConnectionRetry() {
        return mAutomaticConnectionRetry;
    }
    
    @SuppressLint("WrongConstant")
    public int getCertMode() {
        return mCertMode;
    }

    public Integer getDirectAccountId() {
        return mDirectAccountId;
    }
    
    public String getDirectNumber() {
        return mDirectNumber;
    }
    
    public String getDisplayName() {
        return mDisplayName;
    }
    
    public String getGroup() {
        return mGroup;
    }
    
    /**
     * Returns the hashed or explicitly set id; getSdkSettings does not push it into the SDK
     * settings.
     */
    public int getId() { return mAccountId; }
    
    public int getInitialRetryIntervalSeconds() {
        return mInitialRetryIntervalSeconds;
    }
    
    public boolean getIsLoginRequired() {
    	return mIsLoginRequired;
    }
    
    public boolean getLogJsonPayload() {
        return mLogJsonPayload;
    }
    
    public int getMaxRetryIntervalSeconds() {
        return mMaxRetryIntervalSeconds;
    }
    
    public String getPassword() {
        return mPassword;
    }
    
    public int getPingIntervalSeconds() {
        return mPingIntervalSeconds;
    }
    
    /**
     * Copies the current fields into the held WebSocketSettings and attaches it to mSdkSettings
     * along with the account strings. Each call returns that same mSdkSettings instance, so a
     * reference obtained earlier sees later syncs until setSdkSettings replaces the instance. Id,
     * state, login flag and direct fields are not written.
     */
    public @NonNull VccsAccountSettings getSdkSettings() {
        
        //Sync the current fields into the SDK settings
        mWebSocketSettings.setWebSocketURL(mWebSocketURL);
        mWebSocketSettings.setPingIntervalSeconds(mPingIntervalSeconds);
        mWebSocketSettings.setInitialRetryIntervalSeconds(mInitialRetryIntervalSeconds);
        mWebSocketSettings.setMaxRetryIntervalSeconds(mMaxRetryIntervalSeconds);
        mWebSocketSettings.setCertVerificationMode(mCertMode);
        mWebSocketSettings.setLogJSONPayload(mLogJsonPayload);
        
        mSdkSettings.setWebSocketSettings(mWebSocketSettings);
        mSdkSettings.setGroup(mGroup);
        mSdkSettings.setUserName(mUsername);
        mSdkSettings.setPassword(mPassword);
        mSdkSettings.setDisplayName(mDisplayName);
        mSdkSettings.setXmppUserName(mXmppUserName);
        
        return mSdkSettings;
    }

    public EAccountState getState() {
        return mState;
    }
    
    public String getUsername() {
        return mUsername;
    }
    
    public String getWebSocketURL() {
        return mWebSocketURL;
    }
    
    public String getXmppUserName() {
        return mXmppUserName;
    }
    
    @Override
    public int hashCode() { 
        return toString().hashCode() + String.valueOf(mDisplayName).hashCode();
    }
    
    public SimpleVccsAccount setAutomaticConnectionRetry (boolean retry) {
        mAutomaticConnectionRetry = retry;
        return this;
    }
    
    public SimpleVccsAccount setCertMode (int mode) {
        mCertMode = mode;
        return this;
    }
    
    public void setDirectAccountId(Integer accountId) {
        mDirectAccountId = accountId;
    }
    
    public void setDirectNumber(String number) {
        mDirectNumber = number;
    }
    
    public SimpleVccsAccount setDisplayName(String displayName) {
        mDisplayName = displayName;
        return this;
    }
    
    public SimpleVccsAccount setGroup(String group) {
        mGroup = group;
        return this;
    }
    
    /**
     * Replaces the constructor's hashed id; equals, hashCode and toString all read it.
     */
    public void setId(int id) {mAccountId = id;}
    
    public SimpleVccsAccount setInitialRetryIntervalSeconds(int retryInterval) {
        mInitialRetryIntervalSeconds = retryInterval;
        return this;
    }
    
    public void setIsLoginRequired(boolean required) {
    	mIsLoginRequired = required;
    }
    
    public SimpleVccsAccount setLogJsonPayload(boolean logJsonPayload) {
        mLogJsonPayload = logJsonPayload;
        return this;
    }
    
    public SimpleVccsAccount setMaxRetryIntervalSeconds(int maxRetryIntervalSeconds) {
        mMaxRetryIntervalSeconds = maxRetryIntervalSeconds;
        return this;
    }
    
    public SimpleVccsAccount setPassword(String password) {
        mPassword = password;
        return this;
    }
    
    public SimpleVccsAccount setPingIntervalSeconds(int pingInterval) {
        mPingIntervalSeconds = pingInterval;
        return this;
    }
    
    /**
     * Stores the given settings and its WebSocketSettings by reference and reads each connection
     * field back from them, while the id, state, login flag and direct fields keep their values.
     * getWebSocketSettings must return non-null, since its getters are called right after.
     */
    public void setSdkSettings(@NonNull VccsAccountSettings sdkSettings) {
        mSdkSettings = sdkSettings;
        mWebSocketSettings = sdkSettings.getWebSocketSettings();
        mGroup = sdkSettings.getGroup();
        mUsername = sdkSettings.getUserName();
        mPassword = sdkSettings.getPassword();
        mDisplayName = sdkSettings.getDisplayName();
        mXmppUserName = sdkSettings.getXmppUserName();
        
        mWebSocketURL = mWebSocketSettings.getWebSocketURL();
        mPingIntervalSeconds = mWebSocketSettings.getPingIntervalSeconds();
        mInitialRetryIntervalSeconds = mWebSocketSettings.getInitialRetryIntervalSeconds();
        mMaxRetryIntervalSeconds = mWebSocketSettings.getMaxRetryIntervalSeconds();
        mLogJsonPayload = mWebSocketSettings.getLogJSONPayload();
        mCertMode = mWebSocketSettings.getCertVerificationMode();
    }
    
    /**
     * State is part of equals but not of hashCode or toString.
     */
    public SimpleVccsAccount setState(EAccountState state) {
        this.mState = state;
        return this;
    }
    
    public SimpleVccsAccount setUsername(String username) {
        mUsername = username;
        return this;
    }

    public SimpleVccsAccount setWebSocketURL(String webSocketURL) {
        mWebSocketURL = webSocketURL;
        return this;
    }
    
    public SimpleVccsAccount setXmppUserName(String xmppUserName) {
        mXmppUserName = xmppUserName;
        return this;
    }
    
    public String toString() {
    	String className = this.getClass().getSimpleName();
        // The class name goes into the format string itself, so a subclass shows its own simple
        // name; for example, SimpleVccsAccount[id:42 | user:u | group:g | socket:null] when the
        // URL is null.
        return String.format(className + "[id:%s | user:%s | group:%s | socket:%s]", mAccountId, mUsername, mGroup, mWebSocketURL);
    }
	
}
