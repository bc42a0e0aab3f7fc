package com.lanvino.common.controller.phone;

/**
 * Where call audio is played.
 */
public enum EPhoneAudioOutput {
	/** Not chosen: the earpiece on phones, the speaker on devices without telephony. */
	eDefault,
	eHandsetEarpiece,
	eSpeakerPhone,
	eWiredHeadset,
	eBluetooth
}
