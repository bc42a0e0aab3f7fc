/*
 * Carries one provisioning login or refresh request through its lifecycle. It holds the
 * credentials and payload given at creation, the HTTP response and parsed document set later, an
 * error holder, and a timestamp for each state it has entered. getRequestInfo turns this into a
 * snapshot with passwords hidden, and cleanup drops the context, settings and document references.
 */
package com.lanvino.common.controller.provisioning.core;

import android.content.Context;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.ProvisioningRequestInfo;

import java.util.AbstractMap;
import java.util.EnumMap;

import org.w3c.dom.Document;

public class ProvisioningRequest {
	public static enum ERequestState {
		Started, SendingRequest, WaitingNetwork, ProcessingResponse, ApplyingData, FinishedFail, FinishedFailInGracePeriod, FinishedFailButNotLoggedOut, FinishedFailLoginOnceSkip, FinishedSuccess,
	};

	public static enum ERequestType {
		Login, Refresh
	};

	private AccountTemplatesProvider mAccountTemplatesProvider;
	/**
	 * An EnumMap keyed by state; when a state is entered again its timestamp is overwritten, so
	 * only the latest entry time per state is kept.
	 */
	private AbstractMap<ERequestState, Long> mStateTimestamps = new EnumMap<ProvisioningRequest.ERequestState, Long>(ERequestState.class);
	private Context mContext;
	private String mServerUrl;
	private String mUsername;
	private String mPassword;
	private String mRequestData;
	private Document mResponseDoc;
	private String mResponseData;
	private String mResponseMessage;
	private ISettings<ESetting> mSettings;
	private ProvisioningError mError;
	private boolean mResponseSuccess;
	private int mHttpResponseCode;
	private ERequestState mState;
	private ERequestType mType;
	
	public ProvisioningRequest(ERequestType type, String serverUrl, String username, String password, String requestData, Context context) {
		// mState starts as null, so Started always differs from it and is timestamped here, before
		// the other fields are set.
		setState(ERequestState.Started);
		mContext = context;
		mType = type;
		mServerUrl = serverUrl;
		mUsername = username;
		mPassword = password;
		mRequestData = requestData;
		mError = new ProvisioningError();
	}

	/**
	 * After this call, getContext, getSettings and getResponseDoc return null, but the account
	 * templates provider built by setSettings is kept.
	 */
	public void cleanup(){
		mContext = null;
		mSettings = null;
		mResponseDoc = null;
	}
	public AccountTemplatesProvider getAccountTemplatesProvider() {
		return mAccountTemplatesProvider;
	}

	public Context getContext() {
		return mContext;
	}

	public ProvisioningError getError() {
		return mError;
	}

	public int getHttpResponseCode() {
		return mHttpResponseCode;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getRequestData() {
		return mRequestData;
	}

	public ProvisioningRequestInfo getRequestInfo() {
		ProvisioningRequestInfo info = new ProvisioningRequestInfo();

		info.type = mType;
		// Falls back to 0 when Started has no timestamp.
		info.time = (mStateTimestamps.get(ERequestState.Started) != null)? mStateTimestamps.get(ERequestState.Started) : 0; 
		info.state = mState;
		info.username = mUsername;
		info.serverUrl = mServerUrl;
		info.requestData = ProvisioningUtils.hidePasswords(mRequestData);
		info.responseData = ProvisioningUtils.hidePasswords(mResponseData);
		info.httpResponseCode = mHttpResponseCode;
		// For example, this gives "ErrorFromServer (Unauthorized)" when a reason is set,
		// "ErrorContactingServer" when the reason is null, and an empty string when no error is
		// set.
		info.error = mError.isError() ? (mError.getError() + "" +
				((mError.getReason() != null) ? " (" + mError.getReason() + ")" : "")) : "";
		info.errorMessage = mError.getMessage();
		// This is the same map instance, not a copy, so later setState calls also show up in
		// earlier snapshots.
		info.stateTimestamps = mStateTimestamps;

		return info;
	}

	public String getResponseData() {
		return mResponseData;
	}

	public Document getResponseDoc() {
		return mResponseDoc;
	}

	public String getResponseMessage() {
		return mResponseMessage;
	}

	public String getServerUrl() {
		return mServerUrl;
	}

	public ISettings<ESetting> getSettings() {
		return mSettings;
	}

	public ERequestState getState() {
		return mState;
	}
	public Long getStateTimestamp(ERequestState state){
		return mStateTimestamps.get(state);
	}
	
	public ERequestType getType() {
		return mType;
	}

	public String getUsername() {
		return mUsername;
	}

	public boolean isResponseSuccess() {
		return mResponseSuccess;
	}

	public void setHttpResponseCode(int httpResponseCode) {
		mHttpResponseCode = httpResponseCode;
	}

	public void setResponseData(String responseData) {
		mResponseData = responseData;
	}

	public void setResponseDoc(Document responseDoc) {
		mResponseDoc = responseDoc;
	}

	public void setResponseMessage(String responseMessage) {
		mResponseMessage = responseMessage;
	}

	public void setResponseSuccess(boolean responseSuccess) {
		mResponseSuccess = responseSuccess;
	}

	/**
	 * Until this is called, getAccountTemplatesProvider returns null; each call builds a new
	 * provider over the given settings.
	 */
	public void setSettings(ISettings<ESetting> settings) {
		mSettings = settings;
		mAccountTemplatesProvider = new AccountTemplatesProvider(mSettings);
	}

	public void setState(ERequestState state) {
		// Setting the current state again does nothing and keeps that state's original timestamp.
		if(mState != state){
			mStateTimestamps.put(state, System.currentTimeMillis());
			mState = state;
		}
	}

}
