package com.lanvino.common.controller.accounts.core.registration.channels;

/**
 * Keys of the data map a registration channel exposes through getData().
 */
public enum ERegistrationChannelData {
	/** The SDK account object of the channel (SipAccount or XmppAccount) */
	SdkAccount,
	/** Details of the server certificate that failed verification, as text */
	CertificateDetails,
	/** The XmppAccountSdkObjects bundle of an XMPP channel */
	XmppSdkObjects
}
