package com.lanvino.common.controller.onboarding;

import org.xml.sax.Attributes;

/**
 * Reads the answer to an Airatel device registration: the phone id the server gave the device
 * (attribute phoneId or phone_id), used as provisioning password, plus success and wipe.
 */
class AiratelOnboardingHandler extends OnboardingHandler {

	AiratelOnboardingHandler(OnboardingData data) {
		super(data);
	}

	@Override
	protected void handleCredentials(Attributes attributes) {
		String phoneId = attribute(attributes, "phoneId", "phone_id");
		if (phoneId != null) {
			mData.setAiratelPhoneId(phoneId);
		}
	}
}
