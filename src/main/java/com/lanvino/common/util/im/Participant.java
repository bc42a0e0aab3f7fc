/*
 * Holds one chat participant, identified by a type, an account and a remote address, which are
 * either parsed out of a buddy key or passed in directly. The buddy key is rebuilt from those
 * three fields on every call, and other code compares participants by that key. The display name
 * is resolved in order: Genband friend (when that feature is on), then the buddy's display name,
 * then a nickname derived from the address. The Buddy lookup is cached after the first successful
 * result.
 */
package com.lanvino.common.util.im;

import android.text.TextUtils;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.SipBuddy;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.SipAddressUtils;
import com.lanvino.common.util.genband.FriendUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Participant
{
	public enum EParticipantType
	{
		SIP, XMPP, SMSAPI
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface State
	{
		public static final int ACTIVE = 0;
		public static final int BANNED = 1;
		public static final int KICKED = 2;
		public static final int REMOVED = 3;
		public static final int INVITED = 4;
	}

	private static final String TAG = "Participant";

	private String mRemoteAddress = "";
	private EParticipantType mType;
	private String mAccount;
	private Buddy mBuddy;

	/**
	 * Package-visible and defaults to ACTIVE. setState stores any int without checking it against
	 * the State constants.
	 */
	int state = State.ACTIVE;


	public Participant(String buddyKey)
	{
		// Any buddy class other than XmppBuddy or SipBuddy, including a null result, maps to
		// SMSAPI, so this constructor always leaves mType set.
		mType = mapBuddyTypeToParticipantType(BuddyKeyUtils.getBuddyClassFromBuddyKey(buddyKey));
		mAccount = BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey);
		mRemoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey);

	}

	public Participant(String aRemoteAddress, EParticipantType aType, String aAccount)
	{
		// The enum has only these three constants, so in effect only a null type throws here.
		if (aType == null || aType != EParticipantType.XMPP && aType != EParticipantType.SIP && aType != EParticipantType.SMSAPI)
		{
			throw new IllegalStateException();
		}
		// An empty account or address is reported through CrashInDebug, not through the
		// IllegalStateException used for a bad type.
		if (TextUtils.isEmpty(aAccount))
		{
			CrashInDebug.with(TAG, "Account must not be empty.");
		}
		if (TextUtils.isEmpty(aRemoteAddress))
		{
			CrashInDebug.with(TAG, "Remote address must not be empty.");
		}

		mAccount = aAccount;
		mRemoteAddress = aRemoteAddress;
		mType = aType;
	}

	private String getNickName()
	{
		String nick = mRemoteAddress;
		boolean showUriDomain = BriaGraph.INSTANCE.getSettings().getBool(ESetting.ShowUriDomain);

		// The full address is shown only when the account and remote domains differ and
		// ShowUriDomain is on. Otherwise the username part is used, and the full address is the
		// fallback when that part is empty.
		if (!TextUtils.equals(ImpsUtils.getDomainFromAddress(mAccount), ImpsUtils.getDomainFromAddress(mRemoteAddress)) && showUriDomain)
		{
			return mRemoteAddress;
		}
		else
		{
			nick = ImpsUtils.getUsernameFromAddress(mRemoteAddress);
			if (TextUtils.isEmpty(nick))
			{
				return mRemoteAddress;
			}
			else
			{
				return nick;
			}
		}

	}

	private static EParticipantType mapBuddyTypeToParticipantType(Class<? extends Buddy> buddyClass)
	{
		if (buddyClass == XmppBuddy.class)
		{
			return EParticipantType.XMPP;
		}
		else if (buddyClass == SipBuddy.class)
		{
			return EParticipantType.SIP;
		}
		else
		{
			return EParticipantType.SMSAPI;
		}
	}

	public String getAccount()
	{
		return mAccount;
	}

	/**
	 * A null lookup result is not cached, so later calls query the buddy store again until a buddy
	 * is found.
	 */
	public Buddy getBuddy()
	{
		if (mBuddy == null)
		{
			mBuddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(getKey());
		}
		return mBuddy;
	}

	/**
	 * Recomputed from the current fields on each call rather than stored.
	 */
	public String getKey()
	{
		return BuddyKeyUtils.getNewBuddyKey(mType, mAccount, mRemoteAddress);
	}

	public String getName()
	{
		if (BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureGenband))
		{
			GenbandFriendDataObject friend = FriendUtils.getFriendByKey(getKey());
			if (friend != null)
			{
				return FriendUtils.getFormattedFriendDisplayName(friend);
			}
		}

		Buddy buddy = getBuddy();
		// A display name that is blank after trimming counts as missing and falls through to the
		// nickname.
		if (buddy != null && !TextUtils.isEmpty(buddy.getDisplayName().trim()))
		{
			return buddy.getDisplayName();
		}
		else
		{
			return getNickName();
		}
	}

	public String getNumberForContact()
	{
		// SMS participants give their address with the domain removed; other types return it
		// unchanged.
		return mType == EParticipantType.SMSAPI ? SipAddressUtils.removeDomain(mRemoteAddress) : mRemoteAddress;
	}

	public String getRemoteAddress()
	{
		return mRemoteAddress;
	}

	@State
	public int getState()
	{
		return state;
	}

	public EParticipantType getType()
	{
		return mType;
	}

	@Override
	public String toString()
	{
		return getKey();
	}

	public boolean isOffline()
	{
		Buddy buddy = getBuddy();
		// A participant with no matching buddy is treated as offline.
		return buddy == null || buddy.getPresence().isStatusOffline();
	}


	public void setState(int aState)
	{
		state = aState;
	}
}
