package com.lanvino.common.controller.license.aml;

import android.content.Context;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.ResponseData;
import com.android.vending.licensing.ServerManagedPolicy;
import com.lanvino.common.util.Log;

/**
 * The licensing library's server managed policy, logging each answer it records. The decision
 * stays the library's: access is allowed only after a LICENSED answer.
 */
public class ServerManagedPolicyWrapper extends ServerManagedPolicy {
	private static final String TAG = "ServerManagedPolicyWrapper";

	public ServerManagedPolicyWrapper(Context context, AESObfuscator obfuscator) {
		super(context, obfuscator);
	}

	@Override
	public void processServerResponse(int response, ResponseData rawData) {
		Log.d(TAG, "processServerResponse - response: " + response + ", data: " + rawData);
		super.processServerResponse(response, rawData);
	}

	@Override
	public boolean allowAccess() {
		boolean allow = super.allowAccess();
		Log.d(TAG, "allowAccess: " + allow);
		return allow;
	}
}
