package com.lanvino.common.controller.settings.branding;

/**
 * How DTMF digits are sent in a call. Stored by name.
 */
public enum EDtmfType {
	RFC,
	INBAND,
	SIP
}
