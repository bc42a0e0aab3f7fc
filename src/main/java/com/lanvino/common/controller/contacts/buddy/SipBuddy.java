/*
 * Represents a SIP buddy identified by a SipChatParticipantKey, which may be linked to a local
 * contact through a contact id. If no display name is set, the address without its domain is
 * shown. Its bundle carries the contact id so the contact can be found again.
 */
package com.lanvino.common.controller.contacts.buddy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.SipChatParticipantKey;
import com.lanvino.common.util.GlobalConstants;

public class SipBuddy extends Buddy {
    @NonNull
    private String mContactId = "";

    private final SipChatParticipantKey mKey;

    public SipBuddy(SipChatParticipantKey key) {
        super();
        mKey = key;
    }

    @NonNull
    public String getContactId() {
        return mContactId;
    }

    public void setContactId(@NonNull final String contactId) {
        mContactId = contactId;
    }
    
    @NonNull
    @Override
    public String getDisplayName() {
        final String value = super.getDisplayName();
        // Example: with no display name set, the address is shown with its domain removed.
        return !TextUtils.isEmpty(value) ? value : ImpsUtils.removeDomainFromAddress(super.getImAddress());
    }

	@Override
	public boolean hasCommunityIcon() {
		return false;
	}

    public SipChatParticipantKey getKey() {
        return mKey;
    }

    @Override
    public Bundle toBundle() {
        Bundle arg = new Bundle();
        arg.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
        // The sub-type string tells readers of the bundle that CONTACT_ID refers to a SIP buddy.
        arg.putString("CONTACT_SUB_TYPE", "SIP");
        arg.putString("CONTACT_ID", mContactId);
        return arg;
    }
}
