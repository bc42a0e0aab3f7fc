/*
 * Masks personal data in log lines with an ordered set of regular expressions, replacing most
 * letters and digits of each match with '*'. anonymizeString() applies every EPatternType in
 * declaration order, each one to the output of the one before. applyPattern() finds the matches
 * and skips any whose exact text is in that pattern's whitelist. maskCharactersFromTo() then masks
 * the captured range character for character, so the length never changes. The two list-level
 * methods put a header line first and anonymize each line on its own.
 */
package com.lanvino.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogAnonymizer {
    private static final String TAG = "LogAnonymizer";
    private static final String LOG_ADD_HEADER = "--------- LOG ANONYMIZED FOR GDPR COMPLIANCE (BETA) ---------";
    private static final char   MASK_CHAR = '*';

    /**
     * IPV4_ADDR leaves these unmasked only when its captured address equals one of them exactly.
     */
    private static final String[] WHITELIST_IPV4_ADDR = new String[]{
            "127.0.0.1",				//loopback, most common
            "255.255.255.255",			//mask
            "255.255.255.0",			//mask
            "255.255.0.0",				//mask
            "255.0.0.0",				//mask
            "0.0.0.0",					//NONE
            "8.8.4.4",					//default DNS
            "8.8.8.8",					//default DNS
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5",
            "203.0.113.6",
            "203.0.113.7",
            "203.0.113.8",
            "203.0.113.9",
            "203.0.113.10",
            "203.0.113.11",
            "203.0.113.12",
            "203.0.113.13",
            "203.0.113.14",
            "203.0.113.15",
            "203.0.113.16",
            "203.0.113.17",
            "203.0.113.18",
            "203.0.113.19",
            "172.18.0.5",
            "172.18.0.6",
            "172.18.0.7",
            "172.18.1.15",
            "172.18.2.53",
            "192.168.3.11",
            "192.168.3.12",
            "192.168.3.13",
            "192.168.3.252",
            "192.168.3.253",
            "192.168.3.254"
    };
    /**
     * Compared with the whole address captured by IPV6_ADDR_COMP; IPV6_ADDR_FULL has no whitelist,
     * so an eight-group spelling of these addresses is still masked.
     */
    private static final String[] WHITELIST_IPV6_ADDR = new String[]{
            "2001:4860:4860::8844",
            "2001:4860:4860::8888"
    };
    private static final String[] WHITELIST_HOSTS = new String[]{       //NOTE: Hosts whitelist not used, we instead wipe hostnames
                                                                //      and leave it up to a match on XXX@XXX to retain domains
    };
    // FIXME: Consider a IANA-controlled list of global/popular domains/tlds
    private static final String[] WHITELIST_DOMAINS = new String[]{     //NOTE: Domains whitelist not used, we instead wipe domains
                                                                //      and leave it up to trailing unmasked part to retain domain
    };
    
    public static List<String> anonymizeLines(List<String> input) {
        // The result holds input.size() + 1 lines with the header first; an empty input yields
        // only the header.
        List<String> output = new ArrayList<String>(input.size());
        output.add(LOG_ADD_HEADER);
        for (String line : input) {
            output.add(anonymizeString(line));
        }
        return output;
    }

    public static String anonymizeLinesToString(List<String> input) {
        // Every line, including the last, is followed by "\n", so an empty input gives the header
        // and one newline.
        StringBuffer output = new StringBuffer(1024 * 1024); //allocate 1MB to minimize copying
        output.append(LOG_ADD_HEADER);
        output.append("\n");
        for (String line : input) {
            output.append(anonymizeString(line));
            output.append("\n");
        }
        return output.toString();
    }

    public static String anonymizeString(String input) {
        for (EPatternType patternType : EPatternType.values()) {
            // Each pattern sees the text as already masked by the patterns before it.
            input = applyPattern(patternType, input);
        }
        return input;
    }

    private static String applyPattern(EPatternType pattern, String input) {
        // The matcher keeps scanning the original string while input is rebuilt; this works
        // because masking swaps characters one for one, so start(1) and end(1) stay valid in the
        // new string.
        Matcher matcher = pattern.getPattern().matcher(input);
        while (matcher.find()) {
            String value = matcher.group(1);
            if (isWhitelisted(pattern, value)) {
                continue;
            }
            input = maskCharactersFromTo(pattern, input, matcher.start(1), matcher.end(1));
        }
        return input;
    }

    private static boolean isWhitelisted(EPatternType pattern, String sequence) {
        // Patterns built with the one-argument constructor have a null whitelist, so none of their
        // matches are exempt.
        String[] whitelist = pattern.getWhitelist();
        if (whitelist != null) {
            for (String whitelistItem : whitelist) {
                if (sequence.equals(whitelistItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String maskCharactersFromTo(EPatternType pattern, String input, int start, int end) {
        StringBuffer output = new StringBuffer(input);
        int numDotsSeen = 0;
        int numColonsSeen = 0;
        
        // Only the address patterns use the dot and colon rules; every other pattern, such as
        // MAC_ADDR, keeps just the first letter or digit, so "AA:BB:CC:DD:EE:FF" becomes
        // "A*:**:**:**:**:**".
        boolean isIPv4 = (pattern == EPatternType.IPV4_ADDR);
        boolean isIPv6 = (pattern == EPatternType.IPV6_ADDR_FULL || pattern == EPatternType.IPV6_ADDR_COMP);
        //The first letter or digit stays visible unless the match is at most two characters long
        boolean isShortHostName = ((end - start) <= 2);
        for (; start < end; start++) {
            Character ch = output.charAt(start);
            if (Character.isLetter(ch) || Character.isDigit(ch)) {
                // The flag also records that the first character has been kept: for longer matches
                // the first letter or digit is skipped once and the flag flips, while for short
                // ones it starts true; so "alice" becomes "a****" and "ab" becomes "**".
                if (!isShortHostName) {
                    isShortHostName = true;
                } else if (!isIPv4 || (numDotsSeen >= 2)) {
                    if (!isIPv6 || (numColonsSeen >= 4)) { //Shortest IPv6 is "x::y" so match at least 4 colons seen so far
                        output.setCharAt(start, MASK_CHAR);
                    }
                }
            } else if (isIPv4 && ch == '.') {
                numDotsSeen++;
            } else if (isIPv6 && ch == ':') {
                // Example: "2001:db8:0:0:1:2:3:4" becomes "2001:db8:0:0:*:*:*:*", and a compressed
                // "2001:4860:4860::8888" would become "2001:4860:4860::****" if it were not
                // whitelisted.
                numColonsSeen++;
            }
        }
        return output.toString();
    }


    /**
     * Anything outside group 1, such as the boundary character, the '@' and domain, or the keyword
     * and quotes around a value, is left unmasked.
     */
    private enum EPatternType {
        //Patterns must define a group 1 to identify the text we want to mask
        IPV4_ADDR("[^0-9A-Za-z.]((?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?))(?=([^0-9A-Za-z.]|\\z))", WHITELIST_IPV4_ADDR),
        IPV6_ADDR_FULL("[^0-9A-Za-z.:]((?:[0-9A-Fa-f]{1,4}:){7}[0-9A-Fa-f]{1,4})(?=([^0-9A-Za-z.:]|\\z))"),
        /**
         * Group 1 is the whole compressed address; the inner groups hold the parts before and
         * after "::" and are not used for masking.
         */
        IPV6_ADDR_COMP("[^0-9A-Za-z.:](((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?))(?=([^0-9A-Za-z.:]|\\z))", WHITELIST_IPV6_ADDR),
        
        MAC_ADDR("[^0-9A-Za-z:-](([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2}))(?=([^0-9A-Za-z:-]|\\z))"),
        
        /**
         * Only the local part before '@' is captured, so the domain stays readable; a letter or
         * digit must follow the '@'.
         */
        USER_AT_DOMAIN("[^0-9A-Za-z.$]([0-9A-Za-z_%+.-]+)@[0-9A-Za-z]"),

        SIP_USER_AT("sip:([0-9A-Za-z_%+-]+)@"),
        SIP_USER_TAG("sip:([0-9A-Za-z_%+-]+)>"),
        SIP_CONTACT_AT("contact=([0-9A-Za-z_%+-]+)@"),
        
        /**
         * Lazy captures stop at the first closing quote; an empty value "" masks nothing.
         */
        FROM_QUOTED("From: \"(.*?)\""),
        TO_QUOTED("To: \"(.*?)\""),
        LOCALNAME_QUOTED("\"(.*?)\"<sip:"),
        USER_QUOTED("user=\"(.*?)\""),
        USERNAME_QUOTED("username=\"(.*?)\""),
        UUID_QUOTED("uuid=\"(.*?)\""),
        USERNAME_VALUE("\"username\" value=\"(.*?)\""),
        ACCNAME_VALUE("\"accountName\" value=\"(.*?)\""),
        AUTHNAME_VALUE("\"authName\" value=\"(.*?)\""),
        DISPLAY_VALUE("\"display\" value=\"(.*?)\""),
        AUTHUSER_COLON("auth_username: ([0-9A-Za-z_%+-]+)"),
        DISPLAY_COLON("displayName: ([0-9A-Za-z_ %+-]+)"),
        NAME_COLON(" name: ([0-9A-Za-z_ %+-]+)"),
        PHOTO_COLON(" photo: ([0-9A-Za-z_ %+-]+)"),
        USERNAME_COLON("username: ([0-9A-Za-z_%+-]+)"),
        OWNER_COLON("owner: ([0-9A-Za-z_%+-]+)"),
        USER_EQUALS("user=([0-9A-Za-z_%+-]+)"),
        CONTACT_EQUALS("contact=([0-9A-Za-z_%+-]+)"),
        ACCNICK_EQUALS("accountNickname=([0-9A-Za-z_%+-]+) "),
        USERNAME_EQUALS("userName = ([0-9A-Za-z_%+-]+)"),
        USER_EQUALS_2("user = ([0-9A-Za-z_%+-]+)"),
        REMOTEDISP_EQUALS("remotedisplayname = ([0-9A-Za-z_%+-]+)"),
        CALLEE_EQUALS(" callee=(.*?), "),
        CALLER_EQUALS(" caller=(.*?), "),
        
        SIPUSER_QUOTED("\"sipUser\":\"(.*?)\""),
        DEVICEID_LOG("Device ID\\s+: (\\S+)$"),
        DEVICEID_URL("\\?device=(.*?)&domain="),
        MACHINEHASH_XML("<machineHash>(.*?)</machineHash>"),
        XMPPUSER_COLON(" u:([0-9A-Za-z_%+-]+) d:"),
        XMPPACC_EQUALS(" account = ([0-9A-Za-z_%+-]+) "),
        USERPROFILE_QUOTED("UserProfile: \"(.*?)\""),
        
        CALL_USING("call ([0-9A-Za-z_%+-]+) using"),
        DIALLEDNUM_RULE("dialledNum ([0-9A-Za-z_%+-]+) rule"),
        GETCONTACT_SPACE("getContact ([0-9A-Za-z_%+-]+)"),
        SETCONTACT_SPACE("setContactDisplayName ([0-9A-Za-z_ %+-]+)"),
        WRITECALLLOG("writeCallLog\\(\\) - [a-z]+\\s+([0-9A-Za-z_%+-]+)"),
        NUMBER_COLON("number: ([0-9A-Za-z_%+-]+)"),
        ISEMERGENCY_COLON("isEmergencyNumber: ([0-9A-Za-z_%+-]+)"),
        
        SSID_IS_QUOTED("SSID is: \"(.*?)\""),
        SSID_EQUALS_QUOTED("SSID='(.*?)'"),
        BSSID_FOR_QUOTED("BSSID for \"(.*?)\""),
        SCAN_FOR_QUOTED("scan for \"(.*?)\""),
        EXTRA_QUOTED(" extra: \"(.*?)\""),
        SORTEDWIFI_QUOTED("sortedWifiConfigurations : \"(.*?)\""),
        SAVECONFIG_QUOTED("save config -> \"(.*?)\""),
        QUOTED_CONN_CHECK("\"(.*?)\", connectivitycheck")
        ;
        
        private Pattern mPattern;
        private String mRegex;
        private String[] mWhiteList;
        
        private EPatternType(String regex) {
            this (regex, null);
        }
        private EPatternType(String regex, String[] whitelist) {
            mRegex = regex;
            // Compiled once when the enum is initialised, so every call reuses the same Pattern
            // objects.
            mPattern = Pattern.compile(mRegex);
            mWhiteList = whitelist;
        }
        public Pattern getPattern() {
            return mPattern;
        }
        public String getRegex() {
            return mRegex;
        }
        public String[] getWhitelist() {
            return mWhiteList;
        }
    }
    
}
