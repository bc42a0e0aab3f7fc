/*
 * Builds and parses buddy keys of the form prefix|account|address, where the prefix names the
 * protocol (SIP, XMPP or SmsApi). It also joins sets of such keys into one $-separated string and
 * splits them back. The Buddy overload looks up the owning account through BriaGraph, while the
 * other overloads take the account identifier as given. Parsers split on the regex-escaped
 * separators, since both | and $ are regex metacharacters.
 */
package com.lanvino.common.controller.im;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.SipBuddy;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.im.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BuddyKeyUtils {

    public static final String SMALL_SEPARATOR  = "|";
    public static final String REGEX_SMALL_SEPARATOR = "\\|";
    public static final String BIG_SEPARATOR    = "$";
    public static final String REGEX_BIG_SEPARATOR = "\\$";

    public static final String SIP_PREFIX       = "SIP";
    public static final String XMPP_PREFIX      = "XMPP";
    public static final String SMSAPI_PREFIX    = "SmsApi";

    /**
     * Placed in the account slot when no account is found for the buddy.
     */
    public static final String NO_ACCOUNT       = "NO_ACCOUNT_ID";

    public static String getNewBuddyKey(Buddy buddy)
    {
        // A buddy that is neither SipBuddy nor XmppBuddy keeps this empty prefix, so its key
        // starts with the separator and parses back to no account type.
        String buddyKeyPrefix = "";
        String accountIdentifier = NO_ACCOUNT;
        if (buddy instanceof SipBuddy)
        {
            buddyKeyPrefix = SIP_PREFIX;
            SipBuddy sipBuddy = (SipBuddy) buddy;
            // The account part depends on which account is registered for the buddy's server when
            // the key is built.
            Optional<Account> sipAcc = BriaGraph.INSTANCE.getSipBuddyAccounts().findRegisteredAccountForServer(sipBuddy.getKey().getServer());
            accountIdentifier = sipAcc.getHasValue() ? ImpsUtils.removePortFromDomain(ImpsUtils.getUserAtDomainForAccount(sipAcc.getValue())) : NO_ACCOUNT;

        } else if (buddy instanceof XmppBuddy) {
            buddyKeyPrefix = XMPP_PREFIX;
            XmppBuddy xmppBuddy = (XmppBuddy) buddy;
            Account xmppAcc = BriaGraph.INSTANCE.getAccounts().getAccount(xmppBuddy.getKey().getAccountIdentifier());
            // XMPP buddies carry their own account identifier; if the lookup returns null,
            // NO_ACCOUNT is used instead.
            accountIdentifier = xmppAcc != null ? ImpsUtils.removePortFromDomain(ImpsUtils.getUserAtDomainForAccount(xmppAcc)) : NO_ACCOUNT;
        }
        return buddyKeyPrefix+ SMALL_SEPARATOR+ accountIdentifier + SMALL_SEPARATOR + buddy.getImAddress();
    }

    public static String getNewBuddyKey(EAccountType type, String accountIdentifier, @NonNull String buddyIdentifier)
    {
        String buddyKeyPrefix = "";
        switch (type) {
            case Sip: buddyKeyPrefix = SIP_PREFIX; break;
            case Xmpp: buddyKeyPrefix = XMPP_PREFIX; break;
            case SmsApi: buddyKeyPrefix = SMSAPI_PREFIX;
        }
        // Unlike the Buddy overload, the account identifier goes in unchanged and only the buddy
        // identifier passes through removePortFromDomain.
        return buddyKeyPrefix + SMALL_SEPARATOR + accountIdentifier + SMALL_SEPARATOR + ImpsUtils.removePortFromDomain(buddyIdentifier);
    }

    public static String getNewBuddyKey(Participant.EParticipantType type, String accountIdentifier, String buddyIdentifier)
    {
        String buddyKeyPrefix = "";
        switch (type) {
            case SIP: buddyKeyPrefix = SIP_PREFIX; break;
            case XMPP: buddyKeyPrefix = XMPP_PREFIX; break;
            case SMSAPI: buddyKeyPrefix = SMSAPI_PREFIX;
        }
        return buddyKeyPrefix + SMALL_SEPARATOR + accountIdentifier + SMALL_SEPARATOR + ImpsUtils.removePortFromDomain(buddyIdentifier);
    }

    public static String getImAdressFromNewBuddyKey(String newBuddyKey)
    {
        String[] keyParts = newBuddyKey.split(REGEX_SMALL_SEPARATOR);
        // String.split drops trailing empty parts, so "SIP|acct|" splits into two parts and
        // returns null, while "XMPP|acct|peer" returns "peer".
        return keyParts.length >= 3 ? keyParts[2] : null;
    }

    public static String getAccountFromNewBuddyKey(String newBuddyKey)
    {
        String[] keyParts = newBuddyKey.split(REGEX_SMALL_SEPARATOR);
        // Returns an empty string, not null, when there is no account part; "SIP||peer" also
        // yields "".
        return keyParts.length > 1 ? keyParts[1] : "";
    }

    public static EAccountType getAccountTypeFromBuddyKey(String newBuddyKey)
    {
        String[] keyParts = newBuddyKey.split(REGEX_SMALL_SEPARATOR);
        if (keyParts.length < 2)
            return null;
        // Only the first part is matched, exactly and case-sensitively; an unknown prefix,
        // including an empty one, returns null.
        switch (keyParts[0]) {
            case SIP_PREFIX: return EAccountType.Sip;
            case XMPP_PREFIX: return EAccountType.Xmpp;
            case SMSAPI_PREFIX: return EAccountType.SmsApi;
        }
        return null;
    }

    public static Class<? extends Buddy> getBuddyClassFromBuddyKey(String newBuddyKey)
    {
        String[] keyParts = newBuddyKey.split(REGEX_SMALL_SEPARATOR);
        if (keyParts.length < 2)
            return null;
        // SmsApi keys map to no Buddy class and return null here, although
        // getAccountTypeFromBuddyKey recognises them.
        switch (keyParts[0]) {
            case SIP_PREFIX: return SipBuddy.class;
            case XMPP_PREFIX: return XmppBuddy.class;
        }
        return null;
    }

    public static String getStringFromBuddyKeys(Set<String> buddyKeys)
    {
        ArrayList<String> keys = new ArrayList<>(buddyKeys);
        // Sorting makes the result independent of set iteration order: {"b","a"} becomes "a$b",
        // and an empty set gives "".
        Collections.sort(keys);
        StringBuilder buddyKeysAsString = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            buddyKeysAsString.append(keys.get(i));
            if (i < buddyKeys.size()-1)
                buddyKeysAsString.append(BIG_SEPARATOR);
        }
        return buddyKeysAsString.toString();
    }

    public static Set<String> getBuddyKeysFromString(String buddyKeys)
    {
        // Splitting "" yields one empty string, so an empty input gives a set holding "" rather
        // than an empty set; duplicate keys collapse.
        return new HashSet<>(Arrays.asList(buddyKeys.split(REGEX_BIG_SEPARATOR)));
    }
}
