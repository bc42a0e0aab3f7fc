/*
 * Maps a numeric code string to one of a fixed, statically filled list of username/password pairs.
 * getIdx parses the code and checks it against the list bounds, and each public method turns that
 * index into a yes/no answer or one field of the pair, returning an empty string when the code
 * selects no entry.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import java.util.ArrayList;
import java.util.List;

/**
 * NCG accounts: number and password, selected by index.
 */
public class NcgAccounts {

    /**
     * Column positions within each stored pair: element 0 is the username and element 1 is the
     * password.
     */
    private final static int USR = 0;
    private final static int PWD = 1;

    // list of: number, password
    private static List<String[]> sAccounts = new ArrayList<>();

    static {
        // The position in this list is the code that getIdx accepts, so the first entry is code
        // "0" and the last is code "7".
        sAccounts.add(new String[]{"15555550100", "<PASSWORD_1>"});
        sAccounts.add(new String[]{"15555550101", "<PASSWORD_2>"});
        sAccounts.add(new String[]{"15555550102", "<PASSWORD_3>"});
        sAccounts.add(new String[]{"15555550103", "<PASSWORD_4>"});
        sAccounts.add(new String[]{"15555550104", "<PASSWORD_5>"});
        sAccounts.add(new String[]{"15555550105", "<PASSWORD_6>"});
        sAccounts.add(new String[]{"15555550106", "<PASSWORD_7>"});
        sAccounts.add(new String[]{"15555550107", "<PASSWORD_8>"});
    }

    /**
     * Returns -1 for null or non-numeric input, because Integer.parseInt throws and the catch maps
     * that to -1, and also for out-of-range values; with eight entries, "3" gives 3 while "8" or
     * "-1" gives -1.
     */
    private static int getIdx (final String code) {
        try {
            int idx = Integer.parseInt(code);

            return (idx >= 0 && idx < sAccounts.size()) ? idx : -1;

        }
        catch (Exception e) {
            return -1;
        }
    }

    public static String getPassword(final String code) {
        int idx = getIdx(code);

        return (idx == -1) ? "" : sAccounts.get(idx)[PWD];
    }

    public static String getUsername(final String code) {
        int idx = getIdx(code);

        return (idx == -1) ? "" : sAccounts.get(idx)[USR];
    }

    public static boolean isValidNcg(final String code) {
        return (getIdx(code)) != -1;
    }

}
