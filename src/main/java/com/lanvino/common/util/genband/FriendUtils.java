/*
 * Static helpers for friend entries: they build and parse friend keys, fetch avatar bitmaps over
 * HTTP, format names and addresses, and choose a calling mode. A friend key has the form
 * PREFIX|user@domain|softphone. getFriendKey builds it from a friend object and the SIP account's
 * settings, and the two key parsers and getFriendByKey read it back. Most helpers read shared
 * account, network and contact state through the BriaGraph.INSTANCE singleton, so they expect that
 * state to be set up before they are called.
 */
package com.lanvino.common.util.genband;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendUtils
{
	private static final String LOG_TAG = "FriendUtils";

	public static final String FRIEND_NAME = "FRIEND_NAME";
	public static final String FRIEND_NICK_NAME = "FRIEND_NICK_NAME";
	public static final String FRIEND_DISPLAY_NAME = "FRIEND_DISPLAY_NAME";
	public static final String FOR_GRAB = "FOR_GRAB";
	public static final String PREFIX_CALL = "PREFIX_CALL";

	public static final String OFFER_VIDEO = "OFFER_VIDEO";

	// Handed on as a conversation's CONVERSATION_TYPE: the ChatType ids of an XMPP and a SIP chat.
	public static final int IM_XMPP = 1;
	public static final int IM_SIP = 0;

	/**
	 * Joins the fields of a friend key. The regex form escapes the bar because split takes a
	 * regular expression, and an unescaped "|" would split between every character.
	 */
	private static final String SMALL_SEPARATOR = "|";
	private static final String REGEX_SMALL_SEPARATOR = "\\|";

	private static final String XMPP_PREFIX = "XMPP";
	private static final String SIP_PREFIX = "SIP";
	
	//Prefix for anonymous call
	public static final String PREFIX_ANONYMOUS_CALL = "*67";
	
	//Credentials type to support Mobile data calls.
	public static final int MOBILE_DATA_CLIENT_MODE_NONE = 0;
	public static final int MOBILE_DATA_CLIENT_MODE_USE_VOIP = 1;
	public static final int MOBILE_DATA_CLIENT_MODE_USE_CS = 2;
	public static final int MOBILE_DATA_CLIENT_MODE_USE_SSD = 100;
	public static final int MOBILE_DATA_CLIENT_MODE_USE_C2DIAL = 101;
	public static final int MOBILE_DATA_CLIENT_MODE_USE_PROMPTME = 200;
	
	//regex patterns to be applied
	private final static Pattern IP_PATTERN = Pattern
			.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
					+ "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

	/**
	 * Trims first, then adds "sip:" only when it is not already there; " 1234 " becomes
	 * "sip:1234", and "sip:a@b" is returned unchanged.
	 */
	public static String addPrefixSipToUri(String number)
	{
		String sipUri = number.trim();
		if (!sipUri.startsWith("sip:"))
		{
			sipUri = "sip:" + sipUri;
		}
		return sipUri;
	}

	/**
	 * Returns null for an empty URL, on any exception and when the stream does not decode as an
	 * image. Any exception is logged rather than thrown.
	 */
	public static Bitmap getBitmapFromURLv2(String strURL)
	{
		if (TextUtils.isEmpty(strURL))
		{
			return null;
		}
		CpcHttpConnection conn = null;
		
		try
		{
			URL url = new URL(strURL);

			boolean redirect = false;
			conn = Factories.getHttpClientFactory().newHttpConnection(url);

			int status = conn.getResponseCode();

			// Only 301, 302 and 303 lead to a redirect, and at most one is followed. Any other
			// non-200 status still goes on to read the stream.
			if (status != HttpURLConnection.HTTP_OK)
			{
				if (status == HttpURLConnection.HTTP_MOVED_TEMP
						|| status == HttpURLConnection.HTTP_MOVED_PERM
						|| status == HttpURLConnection.HTTP_SEE_OTHER)
					redirect = true;
			}

			if (redirect)
			{
                String newUrl = conn.getHeaderField("Location");
                // The first connection is closed before it is replaced; the finally block closes
                // whichever connection conn holds last.
                conn.disconnect();

                conn = Factories.getHttpClientFactory().newHttpConnection(new URL(newUrl));
                Log.d(LOG_TAG, "Redirect to URL : " + newUrl);
			}

			InputStream inputStream = conn.getInputStream();

			Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);

			// The bitmap is fully decoded before finally disconnects, so closing the connection
			// afterwards does not affect the returned value.
			return myBitmap;
		}
		catch (Exception e)
		{
			Log.d(LOG_TAG, "Could not get photo from URL: " + strURL + " e: " + e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}

		return null;
	}


	/**
	 * The user@domain part comes from the local SIP account, not from the friend. The type is
	 * compared by enum name, and any type other than eXmpp gets the SIP prefix. For example,
	 * softphone "100" with account u@d gives "SIP|u@d|100".
	 */
	public static String getFriendKey(GenbandFriendDataObject genbandFriendDataObject)
	{
		if (genbandFriendDataObject == null)
		{
			Log.i(LOG_TAG, "getFriendKey() - genbandFriendDataObject is null");
			return null;
		}

		String imPrefix =
				Objects.equals(genbandFriendDataObject.getType().name(), GenbandFriendDataObject.ContactType.eXmpp.name())
						? XMPP_PREFIX
						: SIP_PREFIX;

		return imPrefix + SMALL_SEPARATOR
				+ getFullUserNameAndDomain() + SMALL_SEPARATOR
				+ genbandFriendDataObject.getSoftphone();
	}

	public static GenbandFriendDataObject getFriendByKey(String key)
	{
		// XMPP keys return null without any lookup, so only SIP keys, and keys that read as SIP,
		// reach the contact module.
		if (getImTypeFromNewFriendKey(key) == IM_XMPP)
		{
			return null;
		}

		if (BriaGraph.INSTANCE.getAccounts().getPrimaryAccount() == null)
		{
			Log.i(LOG_TAG, "getFriendByKey() - account is null");
			return null;
		}

		GenbandFriendDataObject genbandFriendData = BriaGraph.INSTANCE.getGenbandContactModule().getFriendContactByFriendKey(key);
		if (genbandFriendData == null)
		{
			Log.i(LOG_TAG, "getFriendByKey() - genbandFriendData is null");
			return null;
		}

		return genbandFriendData;
	}

	/**
	 * Both parts come from the account returned by the SIP filter.
	 */
	private static String getFullUserNameAndDomain()
	{
		return BriaGraph.INSTANCE.getAccounts().getAccount(AccountsFilter.SIP).getStr(EAccountSetting.UserName)
				+ "@"
				+ BriaGraph.INSTANCE.getAccounts().getAccount(AccountsFilter.SIP).getStr(EAccountSetting.Domain);
	}

	/**
	 * Returns the third field: "SIP|u@d|100" gives "100". split drops trailing empty fields, so
	 * "SIP|u@d|" has two parts and gives null.
	 */
	public static String getImAdressFromNewFriendKey(String friendKey)
	{
		String[] keyParts = friendKey.split(REGEX_SMALL_SEPARATOR);
		if (keyParts.length >= 3)
		{
			return keyParts[2];
		}
		return null;
	}

	/**
	 * At least two fields are needed before the prefix is checked. An unrecognised prefix, or a
	 * key with no separator such as "XMPP", returns 0, which is the same value as IM_SIP.
	 */
	public static int getImTypeFromNewFriendKey(String key)
	{
		String[] keyParts = key.split(REGEX_SMALL_SEPARATOR);
		if (keyParts.length > 1)
		{
			switch (keyParts[0])
			{
				case XMPP_PREFIX :
					return IM_XMPP;
				case SIP_PREFIX :
					return IM_SIP;
			}
		}
		return 0;
	}

	/**
	 * Matches the number by exact string equality and returns the subtype of the first matching
	 * entry, or "" when nothing matches.
	 */
	public static String getPhoneTypeForFriend(Context context, String num, GenbandFriendDataObject gnbFriend)
	{
		if (gnbFriend == null || TextUtils.isEmpty(num))
		{
			Log.i(LOG_TAG, "getPhoneTypeForFriend() error, number is empty or friend is null");
			return "";
		}

		for (PhoneNumber entry : GenbandContactDataConversion.getFriendsContact(gnbFriend).getAllPhoneNumbers())
		{
			if (TextUtils.equals(num, entry.getNumber()))
			{
				return entry.getSubTypeString(context);
			}
		}
		return "";
	}

	/**
	 * Cuts at the first "@": "u@d" gives "u", and a string without "@" gives "".
	 */
	public static String getUserNameFromFullAddress(String fullAdress)
	{
		int countAt;
		if (fullAdress.contains("@"))
			countAt = fullAdress.indexOf("@");
		else
			return "";

		return fullAdress.substring(0, countAt);
	}

    /**
     * Returns false regardless of its arguments.
     */
    public static boolean isCCCDEnabledForAccount(@NonNull Account account, Context context) {
        return false;
    }

	private static boolean isDomainIpAddress(String address)
	{
		Matcher matcher = IP_PATTERN.matcher(address);
		return matcher.matches();
	}

	public static boolean isEnabledAddFriendForAccount(Account account)
	{
		return account.getBool(EAccountSetting.GenbandAccEnablePersonalAddressBook);
	}

	public static String makeFullUserNameAndDomain(String userName)
	{
		String domainName = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount().getSettingValue(EAccountSetting.Domain).toString();
		return userName + "@" + domainName;
	}

	public static String replaceIpWithDomain(String uri, @NonNull Account account)
	{
		String domain = ImpsUtils.getDomainFromAddress(uri, true);
		if (isDomainIpAddress(domain))
		{
			int countAt = uri.indexOf("@");
			int startIdx = countAt + 1;
			String newDomain = account.getSettingValue(EAccountSetting.Domain).toString();
			uri = uri.substring(0, startIdx) + newDomain;
		}
		return uri;
	}

	public static int getCallModeForAccount(Account account, Context context)
	{
		INetworkObserver.ENetworkType netType = BriaGraph.INSTANCE.getNetworkModule().getConnectionType();

		// Any connection type other than WIFI, including an unknown one, reads the mobile-data
		// setting.
		if (netType == INetworkObserver.ENetworkType.WIFI)
		{
			return account.getInt(EAccountSetting.GenbandAccWifiCallingMode);
		}
		else
		{
			return account.getInt(EAccountSetting.GenbandMobileDataCallingMode);
		}
	}

	/**
	 * The names are expected to be non-null, since isEmpty is called on each one. Traced results:
	 * first "A", last "B", nick "n" give "A B | n"; only first "A" gives "A | n"; with neither
	 * name the result is just "n".
	 */
	public static String getFormattedFriendDisplayName(GenbandFriendDataObject friendData)
	{
		String nickName = friendData.getNickName();
		String firstName = friendData.getFirstName();
		String lastName = friendData.getLastName();
		String result = nickName;

		if (!firstName.isEmpty() || !lastName.isEmpty())
		{
			StringBuilder nameBuilder = new StringBuilder();
			if (!firstName.isEmpty() && !lastName.isEmpty())
			{
				nameBuilder.append(firstName).append(" ").append(lastName).append(" | ");
			}
			else
			{
				if (!firstName.isEmpty())
				{
					nameBuilder.append(firstName).append(" | ");
				}
				else if (!lastName.isEmpty())
				{
					nameBuilder.append(lastName).append(" | ");
				}
			}
			nameBuilder.append(nickName);
			result = nameBuilder.toString();
		}
		return result;
	}
}
