/*
 * Represents an XMPP buddy with a subscription state, a vCard and a team-based community icon. The
 * display name is taken from the stored name, then the vCard, then the address without its domain.
 * First and last names are worked out lazily by parseNames and cached behind mNamesCached.
 * setDisplayName, setVCard and setPresence clear that flag so the next name getter works them out
 * again.
 */
package com.lanvino.common.controller.contacts.buddy;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.XmppChatParticipantKey;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.xmpp.XmppSubscriptionState;

public class XmppBuddy extends Buddy {
    /**
     * False means first and last names must be recomputed by parseNames before they are returned.
     */
    private boolean mNamesCached;
    private XmppSubscriptionState mSubscriptionState;
    /**
     * Starts as an empty vCard, but setVCard accepts null, so readers check for null.
     */
    private VCard mVCard = VCard.Companion.getEmpty();

    private final XmppChatParticipantKey mKey;

    public XmppBuddy(XmppChatParticipantKey key) {
        super();
        mKey = key;
    }

    @Override
    public String getDisplayName() {
        String value = super.getDisplayName();

        // Order of preference: stored name, vCard formatted name, then given and family names
        // joined with a space; for example "Ann" and "Lee" give "Ann Lee", and a family name alone
        // gives "Lee".
        if (TextUtils.isEmpty(value) && mVCard != null) {
            value = mVCard.getFormattedName();

            if(TextUtils.isEmpty(value)) {
                if(!TextUtils.isEmpty(mVCard.getGivenName())) {
                    value = mVCard.getGivenName();
                }

                if(!TextUtils.isEmpty(mVCard.getFamilyName())) {
                    value = (!TextUtils.isEmpty(value) ? value + " " : "") + mVCard.getFamilyName();
                }
            }
        }

        if(TextUtils.isEmpty(value)) {
            // no name available, fall back to the address without its domain
            value = ImpsUtils.removeDomainFromAddress(getImAddress());
        }

        return value;
    }

    @Override
    public void setDisplayName(String name) {
        super.setDisplayName(name);

        String first = null;
        String last = null;

        // Splits at the first space: "Mary Ann Smith" gives first "Mary" and last "Ann Smith"; a
        // null or empty name leaves both as "".
        if(!TextUtils.isEmpty(name)) {
            if (!name.contains(" ")) {
                first = name;
            } else {
                first = name.substring(0, name.indexOf(" ")).trim();
                last = name.substring(name.indexOf(" ")).trim();
            }
        }

        setFirstName(first);
        setLastName(last);
        // Clearing the flag makes the next getter rerun parseNames, which keeps these names when
        // either one is non-empty.
        mNamesCached = false;
    }

    @Override
    public String getFirstName() {
        if(!mNamesCached) parseNames();
        return super.getFirstName();
    }

    @Override
    public String getLastName() {
        if(!mNamesCached) parseNames();
        return super.getLastName();
    }

    private void parseNames() {
        // Set before the work, so parsing runs once until something clears the flag again.
        mNamesCached = true;

        String first = super.getFirstName();
        String last = super.getLastName();
        String name = super.getDisplayName();

        if(first != null && !first.trim().equals("")) {
            first = first.trim();
        }
        if(last != null && !last.trim().equals("")) {
            last = last.trim();
        }
        if (name != null && !name.trim().equals("")) {
            name = name.trim();
        }

        // Only when the first name, last name and display name are all empty do the vCard or the
        // address decide the names.
        if(TextUtils.isEmpty(first) && TextUtils.isEmpty(last) && TextUtils.isEmpty(name)) {
            // We have no names at all
            if(mVCard == null) {
                // no VCard, fall back to the address
                setFirstName(ImpsUtils.removeDomainFromAddress(getImAddress()));

            } else {
                // No names, try vcard
                first = mVCard.getGivenName();
                last = mVCard.getFamilyName();

                if(first != null && !first.trim().equals("")) {
                    first = first.trim();
                }
                if (last != null && !last.trim().equals("")) {
                    last = last.trim();
                }

                // If the vCard has neither a given nor a family name, the address without its
                // domain becomes the first name.
                if(TextUtils.isEmpty(first) && TextUtils.isEmpty(last)) {
                    first = ImpsUtils.removeDomainFromAddress(getImAddress());
                }

                setFirstName(first != null ? first : "");
                setLastName(last != null ? last : "");
            }
        } else {
            // use what we have
            if(TextUtils.isEmpty(first) && TextUtils.isEmpty(last)) {
                // get it from display name
                if (!TextUtils.isEmpty(name)) {
                    if (!name.contains(" ")) {
                        first = name;
                    } else {
                        // Same first-space split as setDisplayName.
                        first = name.substring(0, name.indexOf(" ")).trim();
                        last = name.substring(name.indexOf(" ")).trim();
                    }
                }
            }

            setFirstName(first != null ? first : "");
            setLastName(last != null ? last : "");
        }
    }

    @Override
    public void setPresence(BuddyPresence value) {
        super.setPresence(value);
        // A presence change also forces the names to be worked out again on the next getter call.
        mNamesCached = false;
    }

    public XmppSubscriptionState getSubscription() {
        return mSubscriptionState;
    }

    public boolean userIsSubscribedToThisBuddy() {
        // True only for the InOut, Out and Out_InPending states; any other state, or null, gives
        // false.
        return (mSubscriptionState == XmppSubscriptionState.InOut
                || mSubscriptionState == XmppSubscriptionState.Out
                || mSubscriptionState == XmppSubscriptionState.Out_InPending);
    }

    public void setSubscription(XmppSubscriptionState value) {
        mSubscriptionState = value;
    }

    public VCard getVCard() {
        return mVCard;
    }

    public void setVCard(VCard value) {
        mVCard = value;
        mNamesCached = false;
    }

	@Override
	public boolean hasCommunityIcon() {
		// Team membership is looked up on every call, not cached.
		return BriaGraph.INSTANCE.getTeams().isBuddyFromTeam(this);
	}

    public XmppChatParticipantKey getKey() {
        return mKey;
    }

    @Override
    public Bundle toBundle() {
        Bundle arg = new Bundle();
        arg.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
        arg.putString("CONTACT_SUB_TYPE", "XMPP");
        // Unlike SipBuddy, this bundle identifies the buddy by its unique key, not by a contact
        // id.
        arg.putString("KEY_BUDDY_ID", getUniqueIdentifier());
        return arg;
    }

}
