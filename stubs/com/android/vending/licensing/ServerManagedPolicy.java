// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This class: keeps the last answer on the
// device (SharedPreferences, obfuscated) and allows access only after a LICENSED answer, which this
// stand-in never gives.
package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerManagedPolicy implements Policy {

    private static final String PREFS_FILE = "com.android.vending.licensing.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences preferences;
    private final Obfuscator obfuscator;
    private int lastResponse;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        this.preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        this.lastResponse = readLastResponse();
    }

    private int readLastResponse() {
        String stored = preferences.getString(PREF_LAST_RESPONSE, null);
        if (stored == null) {
            return RETRY;
        }
        try {
            return Integer.parseInt(obfuscator.unobfuscate(stored, PREF_LAST_RESPONSE));
        } catch (ValidationException | NumberFormatException e) {
            // Data changed or from another device: treat as never asked.
            return RETRY;
        }
    }

    @Override
    public void processServerResponse(int response, ResponseData rawData) {
        lastResponse = response;
        preferences.edit()
                .putString(PREF_LAST_RESPONSE, obfuscator.obfuscate(Integer.toString(response), PREF_LAST_RESPONSE))
                .apply();
    }

    @Override
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}
