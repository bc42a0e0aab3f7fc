package com.lanvino.common.util.phone;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;

/**
 * Phone numbers as the user sees and dials them.
 * <ul>
 * <li>{@link #getCompletelyGoodPhoneNumber}: what to dial from what was typed or pasted;</li>
 * <li>{@link #getFormattedNumber}: how to show a number, following the phone number formatting
 * setting (North American Numbering Plan layout: "(555) 123-4567", "1 (555) 123-4567",
 * "+1 (555) 123-4567", "123-4567"; other numbers are left as they are).</li>
 * </ul>
 */
public class PhoneNumberUtils {

    /** Characters used only to make a number readable. */
    private static final String SEPARATORS = "-().,/ \t\u00a0\u2010\u2011\u2012\u2013\u2014";

    private static PhoneNumberUtils sInstance;

    @Nullable
    private ISettingsReader<ESetting> mSettings;

    private PhoneNumberUtils(@Nullable ISettingsReader<ESetting> settings) {
        mSettings = settings;
    }

    /** The shared instance, reading the formatting setting from the given settings. */
    @NonNull
    public static synchronized PhoneNumberUtils get(@Nullable ISettingsReader<ESetting> settings) {
        if (sInstance == null) {
            sInstance = new PhoneNumberUtils(settings);
        } else if (settings != null) {
            sInstance.mSettings = settings;
        }
        return sInstance;
    }

    /** Drops the shared instance; the next get() makes a new one. */
    public void destroy() {
        synchronized (PhoneNumberUtils.class) {
            if (sInstance == this) {
                sInstance = null;
            }
            mSettings = null;
        }
    }

    /**
     * The number to show. When the formatting setting is on and the text is a phone number (only
     * digits, separators and a leading '+'), it is laid out per {@link #formatNumber}; anything
     * else (names, SIP addresses) is returned as is.
     *
     * @param userPartOnly for a SIP address ("sip:5551234567@host"), use only the user part
     */
    public String getFormattedNumber(@Nullable String number, boolean userPartOnly) {
        if (number == null) {
            return null;
        }
        String text = number;
        if (userPartOnly) {
            text = userPart(text);
        }
        ISettingsReader<ESetting> settings = mSettings;
        boolean formatting = settings != null && settings.getBool(ESetting.FeaturePhoneNumberFormatting);
        if (!formatting || !isPhoneNumber(text)) {
            return text;
        }
        return formatNumber(stripSeparators(text));
    }

    /**
     * The number to dial, made from user input: surrounding blanks removed; a phone number (only
     * digits, separators and dial characters + * # , ;) holds no blanks, and loses all separators
     * when dashes are to be stripped or numbers are formatted (the shown layout is not part of the
     * number). Names and SIP addresses only lose surrounding blanks. Null gives "".
     */
    @NonNull
    public static String getCompletelyGoodPhoneNumber(@Nullable String number, boolean formatting, boolean stripDash) {
        if (number == null) {
            return "";
        }
        String text = number.trim();
        if (text.isEmpty()) {
            return text;
        }
        if (isPhoneNumber(text)) {
            return formatting || stripDash ? stripSeparators(text) : text.replaceAll("[\\s\u00a0]", "");
        }
        return text;
    }

    /**
     * Lays out a number of digits (with optional leading '+') in the North American way when it
     * has the length of one; returns other numbers unchanged.
     */
    @NonNull
    public static String formatNumber(@NonNull String digits) {
        boolean plus = digits.startsWith("+");
        String d = plus ? digits.substring(1) : digits;
        for (int i = 0; i < d.length(); i++) {
            if (!Character.isDigit(d.charAt(i))) {
                return digits;
            }
        }
        if (d.length() == 7 && !plus) {
            return d.substring(0, 3) + "-" + d.substring(3);
        }
        if (d.length() == 10 && !plus) {
            return "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + "-" + d.substring(6);
        }
        if (d.length() == 11 && d.charAt(0) == '1') {
            return (plus ? "+" : "") + "1 (" + d.substring(1, 4) + ") " + d.substring(4, 7) + "-" + d.substring(7);
        }
        return digits;
    }

    /**
     * Whether the text is a phone number: at least one digit, otherwise only separators and the
     * dial characters + * # , ; (a '+' only first).
     */
    public static boolean isPhoneNumber(@Nullable String text) {
        if (text == null) return false;
        String t = text.trim();
        int digits = 0;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (Character.isDigit(c)) {
                digits++;
            } else if (c == '+') {
                if (i != 0) return false;
            } else if (c != '*' && c != '#' && c != ',' && c != ';' && SEPARATORS.indexOf(c) < 0) {
                return false;
            }
        }
        return digits > 0;
    }

    /** The text without separator characters (',' pauses are kept). */
    @NonNull
    public static String stripSeparators(@NonNull String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ',' || SEPARATORS.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** "sip:user@host;params" gives "user"; text without '@' is returned without scheme. */
    @NonNull
    static String userPart(@NonNull String address) {
        String s = address.trim();
        int colon = s.indexOf(':');
        if (colon > 0) {
            String scheme = s.substring(0, colon).toLowerCase(java.util.Locale.US);
            if (scheme.equals("sip") || scheme.equals("sips") || scheme.equals("tel")) {
                s = s.substring(colon + 1);
            }
        }
        int at = s.indexOf('@');
        if (at >= 0) {
            s = s.substring(0, at);
        }
        int semi = s.indexOf(';');
        if (semi >= 0) {
            s = s.substring(0, semi);
        }
        return s;
    }
}
