package com.lanvino.common.controller.im;

import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Validator;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.pb.nano.Presence;

import java.util.Calendar;

/**
 * Address and account helpers of instant messaging and presence (IMPS): user@domain forms,
 * stripping ports, schemes and parameters, and the chat-type to account-type mapping.
 */
public final class ImpsUtils {

    private ImpsUtils() {
    }

    /** "alice@example.com:5060" gives "alice@example.com"; an IPv6 literal in brackets keeps its colons. */
    public static String removePortFromDomain(String address) {
        if (address == null) {
            return "";
        }
        int bracket = address.lastIndexOf(']');
        int colon = address.lastIndexOf(':');
        if (colon > bracket && colon > address.lastIndexOf('@')) {
            String port = address.substring(colon + 1);
            if (!port.isEmpty() && TextUtils.isDigitsOnly(port)) {
                return address.substring(0, colon);
            }
        }
        return address;
    }

    /** "alice@example.com" gives "alice"; an address without '@' is returned as it is. */
    public static String removeDomainFromAddress(String address) {
        if (address == null) {
            return "";
        }
        int at = address.indexOf('@');
        return at >= 0 ? address.substring(0, at) : address;
    }

    public static String getUsernameFromAddress(String address) {
        return removeDomainFromAddress(cleanupUri(address));
    }

    /** The part after '@', without port; empty when there is none. */
    public static String getDomainFromAddress(String address) {
        return getDomainFromAddress(address, true);
    }

    public static String getDomainFromAddress(String address, boolean removePort) {
        if (address == null) {
            return "";
        }
        String clean = cleanupUri(address);
        int at = clean.indexOf('@');
        if (at < 0) {
            return "";
        }
        String domain = clean.substring(at + 1);
        return removePort ? removePortFromDomain(domain) : domain;
    }

    /** "alice" and "example.com" give "alice@example.com"; an address that has a domain is kept. */
    public static String getAddressWithDomain(String address, String domain) {
        if (address == null) {
            return "";
        }
        if (address.contains("@") || TextUtils.isEmpty(domain)) {
            return address;
        }
        return address + "@" + domain;
    }

    /** Drops the display name, angle brackets, the sip/sips/xmpp scheme and URI parameters. */
    public static String cleanupUri(String uri) {
        if (uri == null) {
            return "";
        }
        String result = uri.trim();
        int lt = result.indexOf('<');
        int gt = result.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            result = result.substring(lt + 1, gt);
        }
        String lower = result.toLowerCase();
        if (lower.startsWith("sips:")) {
            result = result.substring(5);
        } else if (lower.startsWith("sip:")) {
            result = result.substring(4);
        } else if (lower.startsWith("xmpp:")) {
            result = result.substring(5);
        }
        return removeExtraStrFromAddress(result);
    }

    /** Drops ";parameters" and "?headers" from an address. */
    public static String removeExtraStrFromAddress(String address) {
        if (address == null) {
            return "";
        }
        int end = address.length();
        int semicolon = address.indexOf(';');
        if (semicolon >= 0) {
            end = Math.min(end, semicolon);
        }
        int question = address.indexOf('?');
        if (question >= 0) {
            end = Math.min(end, question);
        }
        return address.substring(0, end);
    }

    /** The account's user name at its domain, for example "alice@example.com". */
    public static String getUserAtDomainForAccount(Account account) {
        return account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain);
    }

    public static EAccountType getAccountTypeFromConversationType(int conversationType) {
        ChatType type = ChatType.fromTypeId(conversationType);
        if (type == ChatType.SMS_API) {
            return EAccountType.SmsApi;
        }
        if (type == ChatType.XMPP || type == ChatType.GROUPCHAT_XMPP || type == ChatType.GROUPCHAT_COLLAB || type == ChatType.CHAT_ROOM) {
            return EAccountType.Xmpp;
        }
        return EAccountType.Sip;
    }

    /** A message id unique for this SIP message: its SDK handle and the current time. */
    public static String getSipMsgUniqueId(SipInstantMessage message) {
        return "sip-" + message.handle() + "-" + System.currentTimeMillis();
    }

    /**
     * The number to send an SMS to: digits (and a leading '+') only; for a SIP account without its
     * own domain in the number, nothing else is added.
     */
    public static String getSanitizedSMSNumber(PhoneNumber phoneNumber, Account account) {
        String number = phoneNumber == null ? "" : phoneNumber.getNumber();
        String user = removeDomainFromAddress(cleanupUri(number));
        String sanitized = Validator.getSanitizedPhoneNumber(user);
        return sanitized != null ? sanitized : user;
    }

    /** Midnight (local time) of the day the time falls in, in milliseconds. */
    public static long getLocalMidnightTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isImpsFeatureEnabled() {
        return BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureImps);
    }

    public static boolean isImpsEnabled() {
        return BriaGraph.INSTANCE.getSettings().getBool(ESetting.ImPresence);
    }

    /** The XMPP canned presence that shows the app's own presence status. */
    public static int getXmppSDKCannedPresenceFromUiPresence(EPresenceStatus status) {
        switch (status) {
            case Available:
            case Connected:
                return Presence.CannedStatus_Available;
            case Busy:
            case OnVacation:
            case OnHoliday:
                return status == EPresenceStatus.Busy ? Presence.CannedStatus_Busy : Presence.CannedStatus_Vacation;
            case DoNotDisturb:
                return Presence.CannedStatus_DND;
            case OnThePhone:
                return Presence.CannedStatus_OnThePhone;
            case AppearOffline:
            case Offline:
                return Presence.CannedStatus_AppearOffline;
            case Idle:
                return Presence.CannedStatus_Idle;
            case OutToLunch:
                return Presence.CannedStatus_Lunch;
            case Away:
            case BeRightBack:
                return Presence.CannedStatus_Away;
            default:
                return Presence.CannedStatus_Other;
        }
    }
}
