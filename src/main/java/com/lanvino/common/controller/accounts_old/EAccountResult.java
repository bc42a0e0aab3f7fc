/*
 * Result codes for account operations; each constant can also carry an error message and arbitrary
 * details.
 */
package com.lanvino.common.controller.accounts_old;

public enum EAccountResult {
    Success,
    DuplicateNickname,    
    MaxAccountsReached,
    MaxSipAccountsReached,
    MaxXmppAccountsReached,
    EmptyMandatoryField,
    NotUniqueUserDomain,
    NotFound,
    LicenseCheckFailed,
    CellDataNotEnabled,
    ImpsNotEnabled, 
	CallInProgress, 
    BriaPushServiceFailedIPv6,
    BriaPushServiceFailedUDP,
    BriaPushServicePrivateIPv4,
    BriaPushServiceIncomingCallsDisabled; 

	/**
	 * Enum constants are single shared instances, so once set, these values are seen by every
	 * holder of the constant until overwritten.
	 */
	private String mErrorMessage;
	private Object mResultDetails;

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public Object getResultDetails() {
		return mResultDetails;
	}

	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public void setResultDetails(Object resultDetails) {
		mResultDetails = resultDetails;
	}

}
