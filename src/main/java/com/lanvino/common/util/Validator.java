/*
 * Static validators and normalizers for SIP-related text: user and auth names, display names,
 * phone numbers, host names, IPv4 and IPv6 addresses with or without ports, numeric ranges, call
 * intent schemes and emergency numbers. The regex checks share precompiled Pattern constants and
 * use matches(), so the whole string must fit. The character checks scan the string once against
 * allowlists. The phone helpers build on each other: getNumericPhoneNumber and
 * getSanitizedPhoneNumber first require isValidPhoneNumber, and cleanSipUri and the display
 * formatter build on those two. The class keeps no mutable state; it holds only immutable
 * constants.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.lanvino.common.R;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members, so callers use it without an instance.
 */
public class Validator {

    private static final String LOG_TAG = "Validator";

    /**
     * Greedy groups split at the last '@': "a@b@c" gives group 2 "a@b" and group 3 "c"; any text
     * with at least one '@' around non-empty parts matches.
     */
    public static final String REGEXP_USER_AT_DOMAIN = "(^(.+)@(.+)$)";

    /**
     * Optional sign, then one or more ASCII digits: "+5" and "-0" pass, while "" and "1.0" fail;
     * there is no length cap.
     */
    private static final Pattern patternNumeric = Pattern.compile("^[+-]?\\d+$");
    private static final Pattern patternIpAddr = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
    /**
     * Full IPv6 form only: exactly eight groups of 1–4 hex digits, with no "::" shortening.
     */
    private static final Pattern patternIpv6StdAddr = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");
    /**
     * One "::" with optional colon-separated hex groups on either side, so "::", "::1" and
     * "fe80::1" all match.
     */
    private static final Pattern patternIpv6CompressedAddr = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");
    private static final Pattern patternHostName = Pattern.compile("(?i)^(?=.*?[a-z])(?!\\.)[a-z\\d.-]*[a-z\\d]$");

    /**
     * The port alternatives cover 1–65535 with no leading zeros: "65536" fails every branch, and
     * ":0" is rejected.
     */
    private static final Pattern patternIPAddressPort = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?):(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})$");
    private static final Pattern patternIpv6StdAddressPort = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}:(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})$");
    /**
     * No brackets are used, so the last ":n" is read as the port: "fe80::1:5060" is address
     * "fe80::1" with port 5060.
     */
    private static final Pattern patternIpv6HexAddressPort = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?):(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})$");

    /**
     * The host group is optional, so a bare ":5060" also matches; otherwise the host follows the
     * same rule as patternHostName.
     */
    private static final Pattern patternHostPort = Pattern.compile("^(?i)^(((?=.*?[a-z])(?!\\.)[a-z\\d.-]*[a-z\\d]+)?)(\\:)(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})$");

    // Pattern to recognise a text SIP address of the form "<name>" <sip:+<number>@<domain>>
    public static final Pattern PATTERN_SIP_URI = Pattern.compile("\"(.+?)\" <sip:\\+(.+?)@(.+?)>",
            Pattern.CASE_INSENSITIVE);

    public static final Pattern OTHER = Pattern.compile("(ftp|file|jar)://.*", Pattern.CASE_INSENSITIVE);

    // Pattern to identify "user@domain" addresses
    public static final Pattern PATTERN_USER_AT_DOMAIN = Pattern.compile(REGEXP_USER_AT_DOMAIN, Pattern.CASE_INSENSITIVE);

    /**
     * Allowed characters for a user/auth:
     * - sip 3.3. unreserved:       - _ . ! ~ * ' ( )
     * - sip 3.3. user-unreserved:  & = + $ , ; ? /
     * - sip 19.1.2 other chars:    @ : (only for auth name)
     * - not stated:                space
     */
    static private boolean validateUserAndAuthName(String sUserText, boolean bCanBeSip) {
        // Null input, and input that is empty after trimming, are rejected.
        if (sUserText == null) {
            return false;
        }
        // Outer spaces are trimmed away, but inner spaces still pass through the 0x20 test below.
        sUserText = sUserText.trim();
        if (sUserText.isEmpty()) {
            return false;
        }

        // Only auth names may contain '@' and ':', so "bob@host" is accepted as an auth name but
        // would fail as a user name.
        String strUserAllow = "&=+$,;?/" + (bCanBeSip? "@:" : "");
        char c;
        for (int i = 0; i < sUserText.length(); ++i) {
            c = sUserText.charAt(i);
            // A character is rejected only if it is not an ASCII letter or digit, is in neither
            // allowlist, and is not a plain space; non-ASCII letters such as 'é' fail.
            if (('a' > c || c > 'z') && ('A' > c || c > 'Z') && ('0' > c || c > '9') &&
                    strUserAllow.indexOf(c) <= -1 &&
                    "-_.!~*'()".indexOf(c) <= -1 &&
                    c != 0x20) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a dotted IPv4 address in a private range (RFC 1918: 10/8, 172.16/12, 192.168/16).
     */
    public static boolean isPrivateIpv4(String address) {
        if (address == null) {
            return false;
        }
        // The limit of -1 keeps trailing empty parts, so "10.0.0." splits into four parts and is
        // rejected by the empty-part check.
        String[] parts = address.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            // The three-character cap keeps parseInt far from overflow; Character.isDigit also
            // accepts non-ASCII digits, which Integer.parseInt parses as well.
            if (parts[i].isEmpty() || parts[i].length() > 3 || !parts[i].chars().allMatch(Character::isDigit)) {
                return false;
            }
            octets[i] = Integer.parseInt(parts[i]);
            // Three digits can still exceed an octet, e.g. "300".
            if (octets[i] > 255) {
                return false;
            }
        }
        return octets[0] == 10
                || (octets[0] == 172 && octets[1] >= 16 && octets[1] <= 31)
                || (octets[0] == 192 && octets[1] == 168);
    }

    /**
     * Allowed characters for a display name: letters, digits and "_-. ".
     */
    public static boolean isValidDisplayName(String sName) {
        // An empty string passes, because the loop never runs.
        String strDisplayNameAllow = "_-. ";
        if (sName == null) {
            return false;
        }
        char c;
        for (int i = 0; i < sName.length(); ++i) {
            c = sName.charAt(i);
            // Unicode letters and digits are allowed here, so "José" passes even though user names
            // reject it.
            if (!isLetterOrDigit(c, true) && strDisplayNameAllow.indexOf(c) == -1) {
                return false;
            }
        }
        return true;
    }

    /** Phone number allowed symbols, excluding letters and digits. */
    public static final String strPhoneNumAllow = "-_+*#.,@()pw /$:";
    /**
     * Separators that getSanitizedPhoneNumber removes; each one also appears in strPhoneNumAllow.
     */
    private static final String strPhoneNumTrim = "-.() /";

    public static boolean isDigitASCII(char c) {
        return '0' <= c && c <= '9';
    }

    public static boolean isLetterASCII(char c) {
        return ('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z');
    }

    public static boolean isLetterOrDigitASCII(char c) {
        return isLetterASCII(c) || isDigitASCII(c);
    }

    private static boolean isLetterOrDigit(char c, boolean isUnicodePermitted) {
        // When Unicode is not permitted, only ASCII letters and digits count.
        return isUnicodePermitted? Character.isLetterOrDigit(c) : isLetterOrDigitASCII(c);
    }

    public static boolean isValidNickname(String sName) {
        if (sName == null) {
            return false;
        }
        // Any non-empty string passes, including whitespace-only text.
        Log.d(LOG_TAG, "isValidNickname: " + sName);
        return !sName.isEmpty();
    }

    public static boolean isValidPhoneNumber(String number) {
        if (number == null) {
            return false;
        }

        // Lowercasing lets uppercase ASCII letters fall into the a–z range below.
        number = number.toLowerCase(Locale.getDefault());
        int nContainsDigits = 0;
        int nContainsLetters = 0;
        char n;
        for (int i = 0, len = number.length(); i < len; ++i) {
            n = number.charAt(i);
            if ('0' <= n && n <= '9') {
                ++nContainsDigits;
            } else if (('a' <= n && n <= 'z')) {
                ++nContainsLetters;
            } else if (strPhoneNumAllow.indexOf(n) == -1) {
                return false;
            } else if (n != ' ' && n != '@') { // discount space symbol
                ++nContainsLetters;
            }
        }
        return nContainsDigits > 0 || nContainsLetters > 0;
    }

    public static boolean isValidAuthName(String sName) {
        return validateUserAndAuthName(sName, true);
    }

    @SuppressWarnings({"ConstantConditions"})
    public static boolean isValidUserName(String sName) {
        if (sName == null) {
            return false;
        }

        int nAt = sName.indexOf('@');
        if (nAt != -1) {
            sName = sName.substring(0, nAt);
        }
        return validateUserAndAuthName(sName, false);
    }

    /**
    * Checks whether host is valid by doing a regex on it.
    *
    * @param host - the host name to check.
    * @return true if the name is valid, false otherwise.
    */
    public static boolean isValidHostName(String host) {
        if (host == null) {
            return false;
        }
        Matcher matcher = patternHostName.matcher(host);
        return matcher.matches();
    }

    /**
     * Checks whether the given string is an integer within [start, end].
     *
     * @param port - the value to check.
     * @return true if the value is valid, false otherwise.
     */
    public static boolean isValidInteger(String port, int start, int end) {
        // isNumeric rejects null and non-digit text first, so parseInt only sees a sign and
        // digits.
        if (!isNumeric(port)) {
            return false;
        }
        try {
            // Text outside the int range, such as "99999999999", throws NumberFormatException,
            // which is logged and yields false.
            int nPort = Integer.parseInt(port);
            return nPort >= start && nPort  <= end;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        return false;
    }

    public static boolean isValidInteger(int port, int start, int end) {
        // Both bounds are inclusive.
        return port >= start && port <= end;
    }

    public static boolean isValidSipPort(String port) {
        return isValidPort(port);
    }

    public static boolean isValidPort(String port) {
        // The range includes 0, unlike the port part of the host:port patterns.
        return isValidInteger(port, 0, 65535);
    }

    public static boolean isValidPort(int port) {
        return isValidInteger(port, 0, 65535);
    }

    public static boolean isValidRtpPort(String port) {
        boolean bValid = isValidInteger(port, 0, 65535);

        if (bValid) {
            int iPort = Integer.parseInt(port);
            // RTP ports must be even: "5004" passes and "5005" fails; "0" passes as even.
            bValid = (iPort % 2 == 0);
        }
        else
        {
            if("0".equals(port))
                bValid = true;
        }
            return bValid;

    }

    /**
     * Checks whether host AND port combination is valid by doing a regex on it.
     *
     * @param hostPort - the host:port to check.
     * @return true if the name is valid, false otherwise.
     */
    public static boolean isValidHostPortCombination(String hostPort) {
        if (hostPort == null) {
            return false;
        }

        // See patternHostPort: a host with at least one letter, then ":" and a port of 1–65535.
        Matcher matcher = patternHostPort.matcher(hostPort);
        return matcher.matches();
    }

    /**
     * Checks if both IP Address and Port are valid
     *
     * @param address - IP Address and port
     * @return true if address is valid, false otherwise
     */
    public static boolean isValidIPAddressPortCombination(String address) {
        if (address == null) {
            return false;
        }

        // Only dotted IPv4 with a port is accepted here; host names and IPv6 forms fail.
        if (patternIPAddressPort.matcher(address).matches()) {
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Checks if both IPv6 Address and Port are valid
     *
     * @param address - IP Address and port
     * @return true if address is valid, false otherwise
     */
    public static boolean isValidIPv6AddressPortCombination(String address) {
        boolean valid = false;
        if (address == null) {
            return false;
        }

        // The full eight-group form is tried first, then the "::" form.
        if (patternIpv6StdAddressPort.matcher(address).matches() || patternIpv6HexAddressPort.matcher(address).matches()) {
            valid = true;
        }

        Log.d(LOG_TAG, "Valid IPV6 addr port for " + address + " = " + valid);
        return valid;
    }

    /**
     * Checks whether host is a valid IP address or host name.
     *
     * @param host - the host name to check.
     * @return true if the name is valid, false otherwise.
     */
    public static boolean isValidServer(String host) {
        if (isValidIpAddress(host) || isValidHostName(host)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether host is valid by doing a regex on it.
     *
     * @param hostPort - the host name to check.
     * @return true if the name is valid, false otherwise.
     */
    public static boolean isValidHostv6PortCombination(String hostPort) {
        if (hostPort == null) {
            return false;
        }

        // Shares patternHostPort with isValidHostPortCombination, so both return the same result
        // for any input.
        Matcher matcher = patternHostPort.matcher(hostPort);
        return matcher.matches();
    }

    /**
    * Checks whether host is valid by doing a regex on it.
    *
    * @param host - the host name to check.
    * @return true if the name is valid, false otherwise.
    */
    public static boolean isValidIpAddress(String host) {
        if (host == null) {
            return false;
        }
        Matcher matcher = patternIpAddr.matcher(host);
        return matcher.matches();
    }

    public static boolean isValidRegistrationInterval(String interval) {
        // Inclusive range: "30" and "3600" pass, "29" fails.
        return (isValidInteger(interval, 30, 3600));
    }

    /**
    * Checks whether host is valid IPv6 address.
    *
    * @return true if the string represents valid IPv6 address, false otherwise.
    */
    public static boolean isValidIpv6Address(String adr) {
        boolean bIsMatching = false;
        if (adr == null) {
            return false;
        }

        // The "::" pattern is tried only when the full eight-group form does not match.
        Matcher hexMatcher = patternIpv6StdAddr.matcher(adr);
        if (hexMatcher.matches()) {
            bIsMatching = true;
        }
        else {
            Matcher compressedMatcher = patternIpv6CompressedAddr.matcher(adr);
            if (compressedMatcher.matches()){
                bIsMatching = true;
            }
        }
        Log.d(LOG_TAG, "Valid IPV6 " + adr + " = " + bIsMatching);
        return bIsMatching;
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        Matcher matcher = patternNumeric.matcher(str);
        return matcher.matches();
    }

    @Deprecated
    public static boolean isValidCallUriScheme(@NonNull Context ctx, String sAction, Intent intent) {
        // Null action or intent returns false without reading resources.
        if (sAction != null && intent != null) {
            // The three resource schemes are read on every call.
            String[] sCallURIs = {
                    "cpctel",
                    "tel",
                    "sip",
                    "callto",
                    ctx.getString(R.string.CallIntentScheme1),
                    ctx.getString(R.string.CallIntentScheme2),
                    ctx.getString(R.string.CallIntentScheme3)
            };

            // Action names are compared case-insensitively against VIEW, CALL and the app's own
            // prompt action.
            if (sAction.equalsIgnoreCase(Intent.ACTION_VIEW) ||
                    sAction.equalsIgnoreCase(Intent.ACTION_CALL) ||
                    sAction.equalsIgnoreCase("com.lanvino.voip.action.CALL_NATIVE_PROMPT")) {
                // An intent with no data URI has a null scheme and is rejected.
                if (intent.getScheme() != null) {
                    for (String sCallURI : sCallURIs) {
                        if (intent.getScheme().equalsIgnoreCase(sCallURI)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isValidCallUriScheme(@NonNull String action, @NonNull String scheme, @NonNull Set<String> acceptedActions, @NonNull Set<String> schemes) {
        // Set.contains is exact and case-sensitive, unlike the deprecated overload.
        return acceptedActions.contains(action) && schemes.contains(scheme);
    }

    @SuppressWarnings({"ConstantConditions"})
    public static String prepareNumberForNativeDialer(@Nullable String number) {
        boolean isCharPhone;
        String sClearNumber = "";
        // Null or empty input yields "".
        if (!TextUtils.isEmpty(number)) {
            int atindex = number.indexOf('@');
            String parsedNumber;
            // Drops everything from the first '@' on; trimming happens only when an '@' is
            // present.
            parsedNumber = (atindex > -1) ? number.substring(0, atindex).trim() : number;
            for (char c : parsedNumber.toCharArray()) {
                // isReallyDialable keeps digits, '*', '#' and '+': "+1 (860) 555-0100@host"
                // becomes "+18605550100".
                isCharPhone = PhoneNumberUtils.isReallyDialable(c);
                if (isCharPhone) {
                    sClearNumber += c;
                }
            }
        }
        return sClearNumber;
    }

    public static boolean isAnonymousAddress(@NonNull String address) {
        String user = SipAddressUtils.getUser(address);
        // Either an "anonymous" user or an "anonymous.invalid" domain marks the address, both
        // compared case-insensitively.
        boolean bError = user.equalsIgnoreCase("anonymous");
        if (!bError) {
            String domain = SipAddressUtils.getDomain(address, true);
            bError = domain.equalsIgnoreCase("anonymous.invalid");
        }
        return bError;
    }

    /**
     * Strips "+", " " and "-" characters from the given phone number.
     *
     * @param number input string.
     * @return "+1 234-56" -> "123456".
     */
    public static String sanitizeNumber(String number) {
        String sClearNumber = "";

        if (number == null) {
            return sClearNumber;
        }

        // If none of the three characters is present, the input is returned unchanged.
        if (number.indexOf("+") >= 0 || number.indexOf(" ") >= 0 || number.indexOf("-") >= 0) {
            for (int i = 0; i < number.length(); i++) {
                // Only '+', ' ' and '-' are dropped, so "+1 (860)" becomes "1(860)".
                if ((number.substring(i, i + 1).compareTo("+") != 0) && (number.substring(i, i + 1).compareTo(" ") != 0) && (number.substring(i, i + 1).compareTo("-") != 0))
                    sClearNumber = sClearNumber.concat(number.substring(i, i + 1));
            }
            number = sClearNumber;
        }

        return number;
    }

    /**
     * Obtaining easy-readable phone number in pre arranged way.
     *
     * @param number "+18601234567"
     * @return "1(860) 123-4567"
     */
    public static String getMetaswitchFormattedNumber(String number) {
        // Invalid input gives "" here, so nDigitSize is 0 and the original string is returned,
        // null included.
        StringBuilder strDigits = new StringBuilder(getNumericPhoneNumber(number));
        int nDigitSize = strDigits.length();
        StringBuilder phone = new StringBuilder(nDigitSize + 4);

        // Input of one character, or starting with '#' or '*', is also returned unchanged.
        if (nDigitSize > 0 && number.length() > 1 && !number.substring(0, 1).equals("#") && !number.substring(0, 1).equals("*")) {
            if (nDigitSize > 3) {
                // A 14-digit "011" plus "1" prefix is cut to a leading "1": "01118601234567"
                // leaves "8601234567" with "1" in front.
                if (nDigitSize == 14 && strDigits.substring(0, 3).equals("011") && strDigits.substring(3, 4).equals("1")) {
                    strDigits.delete(0, 4);
                    phone.append("1");
                    nDigitSize = nDigitSize - 4;
                } else if (nDigitSize == 11 && strDigits.substring(0, 1).equals("1")) {
                    strDigits.delete(0, 1);
                    phone.append("1");
                    nDigitSize = nDigitSize - 1;
                }
            }
            // Check to see if still has 1 prefix
            if (nDigitSize == 11 && strDigits.substring(0, 1).equals("1")) {
                strDigits.delete(0, 1);
                phone.append("1");
                nDigitSize = nDigitSize - 1;
            }
            // "+18601234567" has 11 digits; after the prefix step it yields "1(860) 123-4567".
            if (nDigitSize == 10) {
                phone.append("(" + strDigits.substring(0, 3) + ") ");
                strDigits.delete(0, 3);
                phone.append(strDigits.substring(0, 3) + "-");
                strDigits.delete(0, 3);
                phone.append(strDigits.substring(0, 4));
                strDigits.delete(0, 4);
            } else if (nDigitSize == 7) {
                phone.append(strDigits.substring(0, 3) + "-");
                strDigits.delete(0, 3);
                phone.append(strDigits.substring(0, 4));
                strDigits.delete(0, 4);
            } else {
                // Any other length is output as bare digits, with all separators dropped.
                phone.append(strDigits);
            }
            return phone.toString();
        }
        return number;
    }

    /**
     * Sanitizes given phone number, strip out all non-numeric letters.
     * Regard only digits according to ASCII table.
     *
     * @param number input string.
     * @return "(860) 123-4567" -> "8601234567".
     */
    public static String getNumericPhoneNumber(String number) {
        // Letters are dropped too, so "1-800-FLOWERS" gives "1800".
        if (!isValidPhoneNumber(number)) {
            return "";
        }

        int len = number.length();
        StringBuilder sanitized = new StringBuilder(len);
        char n;
        for (int i = 0; i < len; ++i) {
            n = number.charAt(i);
            if (isDigitASCII(n)) {
                sanitized.append(n);
            }
        }
        return sanitized.toString();
    }

    /**
     * Sanitizes given phone number, strip out only "-.() /" characters (any space two or more duplicates ones inclusively).
     *
     * @param number input string.
     * @return "(860) 123 4567" -> "8601234567".
     */
    @NonNull
    public static String getSanitizedPhoneNumber(String number) {
        // Keeps letters, '+', '*', '#' and '@': "+1 (860) 123-4567" becomes "+18601234567".
        if (!isValidPhoneNumber(number)) {
            return "";
        }

        int len = number.length();
        StringBuilder sanitized = new StringBuilder(len);
        char n;
        for (int i = 0; i < len; ++i) {
            n = number.charAt(i);
            if (strPhoneNumTrim.indexOf(n) == -1) {
                sanitized.append(n);
            }
        }
        return sanitized.toString();
    }

    /**
     * Clean up given address: removes spaces, keeps the first non-empty part before '@' as user
     * and the last one after it as domain, and sanitizes the user if it is a plain phone number.
     */
    public static String cleanSipUri(String address) {
        String result = "";
        String userName = null;
        String userDomain = null;

        if (address == null || address.trim().isEmpty()) {
            return result;
        }

        // Only ASCII spaces are removed; tabs remain.
        address = address.replaceAll(" ", "");

        if (address.contains("@")) {
            // split drops trailing empty parts; a leading empty part is skipped by the isEmpty
            // test below.
            String[] lSplitted = address.split("@");
            for (String s : lSplitted) {
                // The first non-empty part becomes the user and the last later one the domain:
                // "a@b@c" gives "a@c", and "@host" gives user "host" with no domain.
                if (s != null && !s.isEmpty() && userName == null) {
                    userName = s;
                } else if (s != null && !s.isEmpty()) {
                    userDomain = s;
                }
            }
        }

        // With no '@', the whole address is treated as the user part.
        if (userName != null && !userName.isEmpty()) {
            address = userName;
        }
        if (userDomain != null) {
            result = userDomain;
        }

        // Sanitizes only when stripping separators leaves pure digits: "(860)123-4567" becomes
        // "8601234567", while "+18601234567" keeps its '+' and stays as is.
        if (isValidPhoneNumber(address) && getSanitizedPhoneNumber(address).equalsIgnoreCase(getNumericPhoneNumber(address))) {
            address = getSanitizedPhoneNumber(address);
        }

        // The domain is reattached only if one was found.
        if (!result.isEmpty()) {
            address += "@" + result;
        }
        return address;
    }

    /**
     * @return true if any ASCII letter is recognized.
     */
    public static boolean containsCharacters(String line) {
        if (line == null) {
            return false;
        }

        int nValidChars = 0;
        char asciiChar;
        // Counts every ASCII letter, but only whether the count is non-zero matters.
        for (int i = line.length() - 1; i >= 0; --i) {
            asciiChar = line.charAt(i);
            if ((('a' <= asciiChar) && (asciiChar <= 'z')) ||
                    (('A' <= asciiChar) && (asciiChar <= 'Z'))) {
                ++nValidChars;
            }
        }
        return nValidChars > 0;
    }

    public static boolean isEmergencyNumber(List<String> conf, String number) {
        if (number == null) {
            Log.e(LOG_TAG, "Invalid number!");
            return false;
        }

        Log.d(LOG_TAG, "isEmergencyNumber: " + number);
        // Configured entries are compared with the whole trimmed number, domain included, ignoring
        // case.
        if (conf != null)
            for (int i = 0; i < conf.size(); ++i) {
                String line = conf.get(i);
                if (line.trim().equalsIgnoreCase(number.trim())) {
                    Log.d(LOG_TAG, "Emergency number matched!");
                    return true;
                }
            }

        // Strip the domain suffix before checking: user@domain -> user

        int nFirstIndexOfAt = number.indexOf('@');
        // The user part is trimmed only when an '@' is present.
        String strUserNameOnly = nFirstIndexOfAt > -1? number.substring(0, nFirstIndexOfAt).trim() : number;

        // Stays true unless a dialable character is found, so "sip" alone returns false without
        // asking the platform.
        boolean bExclude = true;
        for (int i = 0; i < strUserNameOnly.length(); ++i) {
            if (PhoneNumberUtils.isReallyDialable(strUserNameOnly.charAt(i))) {
                Log.d(LOG_TAG, "Found a dialable digit: " + strUserNameOnly.charAt(i));
                bExclude = false;
                break;
            }
        }

        if (bExclude) {
            Log.d(LOG_TAG, "No dialable digit. Regard it non-emergency number");
            return false;
        }

        // Only the user part is passed to the platform check.
        boolean bIsEmergency = PhoneNumberUtils.isEmergencyNumber(strUserNameOnly);
        if (bIsEmergency) {
            Log.d(LOG_TAG, "Emergency number matched! (by OS)");
        }
        return bIsEmergency;
    }
}
