/*
 * Plain mutable holder of one account's voicemail state: the owning account id and nickname, the
 * message-waiting text, and the new and saved message counts. Its fields are package-private, so
 * code in this package can set them directly as well as through the setters. Nothing here
 * validates the counts.
 */
package com.lanvino.common.controller.accounts_old;

public class VoiceMail {

	int         _accountId;

	String      _nickname;
	String      _mwiWaitingMsg;
 
	int         _newMessageCount;
	int         _savedMessageCount;

	boolean     _isNumericValue;

	
	
	public int getAccountID() {
		return _accountId;
	}


	public String getAccountNickname() {
		return _nickname;
	}


	public String getMwiWaitingMsg() {
		return _mwiWaitingMsg;
	}
	

	public int getNewMessageCount() {
		return _newMessageCount;
	}


	public int getSavedMessageCount() {
		return _savedMessageCount;
	}


	public boolean isNumericValue() {
		return _isNumericValue;
	}


	public void setAccountID(int accountId) {
		_accountId = accountId;
	}


	public void setAccountNickname(String nickname) {
		_nickname = nickname;
	}


	public void setIsNumericValue(boolean isNumeric) {
		_isNumericValue = isNumeric;
	}


	public void setMwiWaitingMsg(String mwiWaitingMsg) {
		_mwiWaitingMsg = mwiWaitingMsg;
	}


	public void setNewMessageCount(int newMessageCount) {
		_newMessageCount = newMessageCount;
	}


	public void setSavedMessageCount(int savedMessageCount) {
		_savedMessageCount = savedMessageCount;
	}

}
