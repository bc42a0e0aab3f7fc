/*
 * Holds one basic call log entry as raw strings: country code, phone number, name, timestamp and
 * log id. BroadWorksObjectConversion turns the timestamp into millis and the id into a numeric
 * key, using only the part before any ':'.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class CallLogsEntry implements Serializable {
	private static final long serialVersionUID = 9085839603020547300L;
	
	private String mCountryCode;
	private String mPhoneNumber;
	private String mName;
	private String mTime;
	private String mCallLogId;
	
	public CallLogsEntry() {
		super();
	}
	
	/**
	 * Copies every field one by one. A field added to the class must be copied here as well, or
	 * clone will drop it.
	 */
	private CallLogsEntry(CallLogsEntry elem) {
		super();
		mCountryCode = elem.mCountryCode;
		mPhoneNumber = elem.mPhoneNumber;
		mName = elem.mName;
		mTime = elem.mTime;
		mCallLogId = elem.mCallLogId;
	}
	
	/**
	 * Goes through the copy constructor instead of Object.clone. All fields are Strings, so the
	 * copy is fully independent.
	 */
	@Override
	public CallLogsEntry clone()
	{
		return new CallLogsEntry(this);
	}
	
	public String getCallLogId() {
		return mCallLogId;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public String getName() {
		return mName;
	}
	
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public String getTime() {
		return mTime;
	}
	
	/**
	 * Clears every field so the instance can be filled again for the next entry. It keeps the same
	 * object.
	 */
	public void reset() {
		mCountryCode = null;
		mPhoneNumber = null;
		mName = null;
		mTime = null;
		mCallLogId = null;
	}
	
	public void setCallLogId(String mCallLogId) {
		this.mCallLogId = mCallLogId;
	}

	public void setCountryCode(String mCountryCode) {
		this.mCountryCode = mCountryCode;
	}
	
	public void setName(String mName) {
		this.mName = mName;
	}
	
	public void setPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}
	
	public void setTime(String mTime) {
		this.mTime = mTime;
	}

	@Override
	public String toString() {
		return "CallLogsEntry [countryCode=" + mCountryCode + ", phoneNumber=" + mPhoneNumber + ", name=" + mName + 
				", time=" + mTime + ", callLogId=" + mCallLogId + "]";
	}
}
