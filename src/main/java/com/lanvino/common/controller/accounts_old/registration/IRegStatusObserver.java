package com.lanvino.common.controller.accounts_old.registration;

import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;

/**
 * Told when the registration status of an account changes; the registration statecharts report
 * through it to the RegManager, which hands on to its own observer.
 */
public interface IRegStatusObserver {

	void onRegStatusChanged(Account account, EAccountStatus eStatus, SdkRegInfo regInfo);

	/**
	 * What the SDK said with the status: the SIP (or XMPP error) code, the SDK's reason and the
	 * response text. A reason of -1 means the SDK gave none (XMPP).
	 */
	class SdkRegInfo {

		private final int mSipCode;
		private final int mReason;
		private final String mReasonText;

		public SdkRegInfo(int sipCode, int reason, String reasonText) {
			mSipCode = sipCode;
			mReason = reason;
			mReasonText = reasonText;
		}

		public int getSipCode() {
			return mSipCode;
		}

		public int getReason() {
			return mReason;
		}

		public String getReasonText() {
			return mReasonText;
		}

		@Override
		public String toString() {
			return "SdkRegInfo{sipCode=" + mSipCode + ", reason=" + mReason + ", reasonText=" + mReasonText + '}';
		}
	}
}
