/*
 * Holds one snapshot of voicemail waiting status. MwiHandler fills its package-private fields
 * directly, and the getters expose them. A count of -1 means that only a yes/no waiting flag was
 * received.
 */
package com.lanvino.common.controller.accounts.core.registration.modules.mwi;

public class MwiData {
	boolean isNumericValue;
	String mwiWaitingMsg;
	int newMessageCount;
	int savedMessageCount;
    long timestamp;

    @SuppressWarnings("unused")
	public String getMwiWaitingMsg() {
		return mwiWaitingMsg;
	}

	@SuppressWarnings("unused")
	public int getNewMessageCount() {
		return newMessageCount;
	}

	@SuppressWarnings("unused")
	public int getSavedMessageCount() {
		return savedMessageCount;
	}

	@SuppressWarnings("unused")
	public boolean isNumericValue() {
		return isNumericValue;
	}
}
