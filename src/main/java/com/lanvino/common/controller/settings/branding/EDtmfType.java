package com.lanvino.common.controller.settings.branding;

/**
 * How DTMF digits are sent in a call. Stored by name.
 */
public enum EDtmfType {
	RFC2833,
	INBAND,
	SIP_INFO
}
