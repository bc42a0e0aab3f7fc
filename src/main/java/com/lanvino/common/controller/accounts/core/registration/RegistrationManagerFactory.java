package com.lanvino.common.controller.accounts.core.registration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.rendator.sdk.android.SipPhoneAndroid;

/**
 * Makes the registration manager that fits the account's type: SIP (with its push and tunnel
 * channels), XMPP (plain or through the cloud proxy), or RemoteSync for SmsApi accounts.
 */
public class RegistrationManagerFactory {
	private static final String TAG = "RegistrationManagerFactory";

	/**
	 * @return the manager, or null for an account type without registration
	 */
	public static AbstractRegistrationManager createInstance(@NonNull Context context, @NonNull SipPhoneAndroid sipPhone,
	                                                         @NonNull IRegistrationManagerObserver observer,
	                                                         @NonNull AccountData accountData, boolean isAppInBackground) {
		EAccountType type = accountData.getType();
		if (type == null) {
			AccountsLog.e(TAG, "createInstance - account has no type");
			return null;
		}
		switch (type) {
			case Sip:
				return new SipRegistrationManager(context, sipPhone, observer, accountData, isAppInBackground);
			case Xmpp:
				return new XmppRegistrationManager(context, sipPhone, observer, accountData, isAppInBackground,
						Settings.get(context), BriaGraph.INSTANCE.getXmppProxyAccounts());
			case SmsApi:
				return new RemoteSyncRegistrationManager(context, sipPhone, observer, accountData, isAppInBackground);
			default:
				AccountsLog.e(TAG, "createInstance - unknown account type: " + type);
				return null;
		}
	}
}
