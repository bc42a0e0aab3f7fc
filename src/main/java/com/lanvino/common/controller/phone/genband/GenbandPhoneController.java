package com.lanvino.common.controller.phone.genband;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.DeviceFeatures;

/**
 * The phone controller of Genband builds: calls placed with a Genband call mode, whose code the
 * quick start screen reads after a call (100 and 101 mean "call in progress, wait").
 */
public class GenbandPhoneController extends PhoneController {

	/** The call went out as a plain VoIP call. */
	public static final int CALL_CODE_NONE = 0;

	private int mGenbandSpecificCallCode = CALL_CODE_NONE;

	public GenbandPhoneController(@NonNull Context context, DeviceFeatures deviceFeatures, AudioManager audioManager) {
		super(context, deviceFeatures, audioManager);
	}

	/**
	 * Places the call with the Genband call mode, which becomes the call code.
	 */
	@Override
	public boolean call7Params(String number, String accountNickname, String displayName, boolean offerVideo,
							   boolean forGrab, boolean prefixCall, int callMode) {
		boolean placed = super.call7Params(number, accountNickname, displayName, offerVideo, forGrab, prefixCall, callMode);
		mGenbandSpecificCallCode = placed ? callMode : CALL_CODE_NONE;
		return placed;
	}

	@Override
	protected boolean placeCall(String number, String accountNickname, String displayName, boolean video,
								CallData.ECallType callType) {
		mGenbandSpecificCallCode = CALL_CODE_NONE;
		return super.placeCall(number, accountNickname, displayName, video, callType);
	}

	@Override
	public int getGenbandSpecificCallCode() {
		return mGenbandSpecificCallCode;
	}
}
