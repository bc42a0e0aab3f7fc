/*
 * Holds the values a handler parses from the server reply: username and password for the
 * activation-code path, a phone id for the other path, and wipe and success flags. Fields the
 * handler does not set stay null or false.
 */
package com.lanvino.common.controller.onboarding;

public class OnboardingData {
	private boolean success;
	private String ProvisioningUserName;
	private String ProvisioningPassword;
	private String airatelPhoneId;
	private boolean isWipe;

	/**
	 * An empty or null phone id makes updateDataSettingsFromResponse return false.
	 */
	String getPhoneId() {
		return airatelPhoneId;
	}

	String getProvisioningPassword() {
		return ProvisioningPassword;
	}

	String getProvisioningUserName() {
		return ProvisioningUserName;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isWipe() {
		return isWipe;
	}

	void setAiratelPhoneId(String airatelPhoneId) {
		this.airatelPhoneId = airatelPhoneId;
	}

	void setProvisioningPassword(String provisioningPassword) {
		ProvisioningPassword = provisioningPassword;
	}

	void setProvisioningUserName(String provisioningUserName) {
		ProvisioningUserName = provisioningUserName;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setWipe(boolean wipe) {
		isWipe = wipe;
	}
}
