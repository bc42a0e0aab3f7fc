/*
 * Carries a provisioning failure as a category, an optional reason and a message; it counts as an
 * error only after a non-null category has been set.
 */
package com.lanvino.common.controller.provisioning.core;

public class ProvisioningError {
	private EError mError;
	private EReason mReason;
	private String mMessage;
	
	public static enum EError {
		ErrorContactingServer, ErrorProcessingResponse, ErrorFromServer
	};

	public static enum EReason {
		NoNetwork, HttpException, Unauthorized, XmlParsingException, XmlProcessingError,
	};

	public EError getError() {
		return mError;
	}

	public String getMessage() {
		return mMessage;
	}

	public EReason getReason() {
		return mReason;
	}

	public boolean isError() {
		return (mError != null);
	}

	/**
	 * Passing a null error here clears the error state that isError reports.
	 */
	public void set(EError error, EReason reason, String message) {
		mError = error;
		mReason = reason;
		mMessage = message;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}
