package com.lanvino.common.controller.onboarding;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the answer to a device registration with an activation code: the provisioning
 * credentials the server made for this device (attributes user / username and password of any
 * element), whether it succeeded (success="true" or "1") and whether the device must be wiped
 * (wipe="true" or "1").
 */
class OnboardingHandler extends DefaultHandler {
	protected final OnboardingData mData;

	OnboardingHandler(OnboardingData data) {
		mData = data;
	}

	static boolean isTrue(String value) {
		return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
	}

	static String attribute(Attributes attributes, String... names) {
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getQName(i);
			if (name == null || name.isEmpty()) {
				name = attributes.getLocalName(i);
			}
			for (String wanted : names) {
				if (wanted.equalsIgnoreCase(name)) {
					return attributes.getValue(i);
				}
			}
		}
		return null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String success = attribute(attributes, "success");
		if (success != null) {
			mData.setSuccess(isTrue(success));
		}
		String wipe = attribute(attributes, "wipe");
		if (wipe != null) {
			mData.setWipe(isTrue(wipe));
		}
		handleCredentials(attributes);
	}

	protected void handleCredentials(Attributes attributes) {
		String user = attribute(attributes, "user", "username");
		if (user != null) {
			mData.setProvisioningUserName(user);
		}
		String password = attribute(attributes, "password");
		if (password != null) {
			mData.setProvisioningPassword(password);
		}
	}
}
