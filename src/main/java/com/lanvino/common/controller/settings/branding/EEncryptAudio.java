package com.lanvino.common.controller.settings.branding;

/**
 * Media (SRTP) encryption of the audio of an account's calls. Stored by name.
 */
public enum EEncryptAudio {
	Never,
	BestEffort,
	Optionally,
	Always
}
