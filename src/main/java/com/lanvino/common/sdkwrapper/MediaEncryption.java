/*
 * Turns an account's audio encryption setting into SDK media encryption options on a call's media
 * info. The SIP-account overload finds the matching app account in the injected accounts registry
 * and passes it to the account overload.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Conversation;

public class MediaEncryption {

	private final IAccounts mAccounts;
	
	public MediaEncryption(IAccounts accounts){
		mAccounts = accounts;
	}
	
    public void applyEncryptionMode(Account account, Conversation.MediaInfo mediaInfo){
    	Conversation.MediaEncryptionOptions options = new Conversation.MediaEncryptionOptions();
    	EEncryptAudio encryptAudioMode = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);
    	// Always, BestEffort and Optionally all select mode 2, and only Always also requires
    	// secure media, so a BestEffort account gets mode 2 with secure media not required.
    	switch (encryptAudioMode){
			case Always:
			case BestEffort:
			case Optionally:
				options.setMediaEncryptionMode(2);
				options.setSecureMediaRequired(encryptAudioMode == EEncryptAudio.Always ? true : false);
				break;
			// Any other setting value gets mode 1 without requiring secure media.
			default:
				options.setMediaEncryptionMode(1);
				options.setSecureMediaRequired(false);
				break;
    	}
    	mediaInfo.setMediaEncryptionOptions(options);
    }

    public void applyEncryptionMode(SipAccount sipAccount, Conversation.MediaInfo mediaInfo){
        Account account = mAccounts.getAccount(AccountsFilter.FROM_SDK_SIP_ACCOUNT(sipAccount));
        applyEncryptionMode(account, mediaInfo);
    }
}
