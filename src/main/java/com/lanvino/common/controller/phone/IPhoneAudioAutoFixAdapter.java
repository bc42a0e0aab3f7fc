package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.network.INetworkObserver;

/**
 * Tries the NAT traversal modes of one account, one step at a time, when a call has no audio,
 * and can put the original mode back.
 */
public interface IPhoneAudioAutoFixAdapter {
	Account getAccount();

	INetworkObserver.ENetworkType getNetworkType();

	void revertToOriginal();

	/**
	 * @return false when every mode has been tried
	 */
	boolean tryFixAudio();
}
