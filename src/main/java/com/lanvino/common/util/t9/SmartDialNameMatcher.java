package com.lanvino.common.util.t9;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * T9 ("smart dial") matching of what was typed on the dial pad against names and numbers.
 * <p>
 * The query is turned into keypad digits (letters give the key they are on: a b c give 2 ...,
 * w x y z give 9; digits stay). A <b>name</b> matches when the query is spelled by the beginnings
 * of consecutive words of the name, starting at any word: "5" and "56" match "John Smith" (j, jo),
 * "576" matches "John Smith" (j + sm), "76484" matches it too (smith). Accents are ignored. A
 * <b>number</b> matches when the query's digits occur in its digits, separators ignored.
 * <p>
 * Matched ranges are given in the shown text: {@link #getMatchPositions()} for the last name
 * checked, the return value of {@link #matchesNumber} for numbers; the data provider keeps them per
 * row in {@link #getSmartDialMatchPositions()}.
 */
public class SmartDialNameMatcher {

    private static final String KEYS = "22233344455566677778889999";

    private final String mQuery;
    private final String mQueryDigits;
    private final List<SmartDialMatchPosition> mMatchPositions = new ArrayList<>();
    private final Map<String, List<SmartDialMatchPosition>> mSmartDialMatchPositions = new HashMap<>();

    public SmartDialNameMatcher(@Nullable String query) {
        mQuery = query == null ? "" : query;
        mQueryDigits = toKeypad(mQuery, true);
    }

    public String getQuery() {
        return mQuery;
    }

    /** The query as keypad characters (digits, '+', '*', '#'). */
    public String getQueryDigits() {
        return mQueryDigits;
    }

    /**
     * The keypad key of a character: its digit for letters (accents removed) and digits, the
     * character itself for + * #, 0 (no key) for anything else.
     */
    public static char keyFor(char c) {
        if (c >= '0' && c <= '9') return c;
        if (c == '+' || c == '*' || c == '#') return c;
        char base = stripAccent(c);
        if (base >= 'A' && base <= 'Z') base = (char) (base - 'A' + 'a');
        if (base >= 'a' && base <= 'z') return KEYS.charAt(base - 'a');
        return 0;
    }

    /** The keypad string of a text; characters without a key are dropped when dropUnknown. */
    public static String toKeypad(@NonNull String text, boolean dropUnknown) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char k = keyFor(text.charAt(i));
            if (k != 0) sb.append(k);
            else if (!dropUnknown) sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Whether the name matches the query (see class comment). On a match
     * {@link #getMatchPositions()} holds the matched ranges of the name, otherwise it is empty.
     */
    public boolean matchesName(@Nullable String displayName) {
        mMatchPositions.clear();
        if (displayName == null || mQueryDigits.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mQueryDigits.length(); i++) {
            char c = mQueryDigits.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        List<int[]> words = words(displayName);
        for (int first = 0; first < words.size(); first++) {
            List<SmartDialMatchPosition> found = new ArrayList<>();
            if (matchFrom(displayName, words, first, 0, found)) {
                mMatchPositions.addAll(found);
                return true;
            }
        }
        return false;
    }

    private boolean matchFrom(String name, List<int[]> words, int word, int queryIndex,
                              List<SmartDialMatchPosition> found) {
        if (queryIndex == mQueryDigits.length()) return true;
        if (word >= words.size()) return false;
        int[] w = words.get(word);
        int remaining = mQueryDigits.length() - queryIndex;
        int maxLen = Math.min(w[1] - w[0], remaining);
        // the longest prefix of this word first, then shorter ones (leaving more for the next word)
        int len = 0;
        while (len < maxLen && keyFor(name.charAt(w[0] + len)) == mQueryDigits.charAt(queryIndex + len)) {
            len++;
        }
        for (int l = len; l >= 1; l--) {
            found.add(new SmartDialMatchPosition(w[0], w[0] + l));
            if (matchFrom(name, words, word + 1, queryIndex + l, found)) return true;
            found.remove(found.size() - 1);
        }
        return false;
    }

    /** Start and end index of each word (letters and digits) of the name. */
    private static List<int[]> words(String name) {
        List<int[]> result = new ArrayList<>();
        int i = 0;
        int n = name.length();
        while (i < n) {
            while (i < n && keyFor(name.charAt(i)) == 0) i++;
            int start = i;
            while (i < n && keyFor(name.charAt(i)) != 0 && name.charAt(i) != '+' && name.charAt(i) != '*'
                    && name.charAt(i) != '#') i++;
            if (i > start) result.add(new int[]{start, i});
            else if (i < n) i++;
        }
        return result;
    }

    /**
     * Where the query's digits occur in the number's digits (separators ignored), as a range of
     * the number as shown; null when they do not occur (or the query is empty).
     */
    @Nullable
    public SmartDialMatchPosition matchesNumber(@Nullable String number) {
        if (number == null || mQueryDigits.isEmpty()) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if ((c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                digits.append(c);
                positions.add(i);
            }
        }
        int at = digits.indexOf(mQueryDigits);
        if (at < 0) {
            // a leading '+' typed or not should not matter
            String q = mQueryDigits.startsWith("+") ? mQueryDigits.substring(1) : mQueryDigits;
            if (q.isEmpty()) return null;
            at = digits.indexOf(q);
            if (at < 0) return null;
            return new SmartDialMatchPosition(positions.get(at), positions.get(at + q.length() - 1) + 1);
        }
        return new SmartDialMatchPosition(positions.get(at), positions.get(at + mQueryDigits.length() - 1) + 1);
    }

    /**
     * Match against a softphone (SIP) number or address: as a number when it has digits that
     * match, otherwise its user part spelled on the keypad must contain the query.
     */
    @Nullable
    public SmartDialMatchPosition matchesSoftphone(@Nullable String softphone) {
        if (softphone == null || softphone.isEmpty() || mQueryDigits.isEmpty()) {
            return null;
        }
        SmartDialMatchPosition asNumber = matchesNumber(softphone);
        if (asNumber != null) {
            return asNumber;
        }
        String keypad = toKeypad(softphone.toLowerCase(Locale.US), false);
        int at = keypad.indexOf(mQueryDigits);
        if (at < 0) return null;
        return new SmartDialMatchPosition(at, at + mQueryDigits.length());
    }

    /** The ranges of the last name given to {@link #matchesName}, as a new list. */
    @NonNull
    public List<SmartDialMatchPosition> getMatchPositions() {
        return new ArrayList<>(mMatchPositions);
    }

    /** Matched ranges per result row, kept by the data provider for highlighting. */
    @NonNull
    public Map<String, List<SmartDialMatchPosition>> getSmartDialMatchPositions() {
        return mSmartDialMatchPositions;
    }

    private static char stripAccent(char c) {
        if (c < 128) return c;
        String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        return decomposed.isEmpty() ? c : decomposed.charAt(0);
    }
}
