/*
 * Persists the user's own presence in the ImPresenceData setting as one string made of the status
 * ordinal, the separator and the URL-encoded note. Reading splits that string back apart and maps
 * a bad or unmatched ordinal to Unknown. It yields a missing Optional when the setting is empty,
 * is only the separator, or does not contain the separator.
 */
package com.lanvino.common.controller.presence;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Optional;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class OwnPresenceRepository {

    private static final String FIELD_SEPARATOR = "#!#!#";

    private static final String TAG = "OwnPresenceRepository";

    private final ISettings<ESetting> mSettings;

    public OwnPresenceRepository(ISettings<ESetting> mSettings) {
        this.mSettings = mSettings;
    }

    private EPresenceStatus getPresenceStatus(String statusStr) {
        EPresenceStatus presStatus = EPresenceStatus.Unknown;
        for (EPresenceStatus present : EPresenceStatus.values()) {
            try {
                // parseInt runs inside the loop, so a non-numeric string fails on the first pass,
                // is reported through CrashInDebug and ends the loop with Unknown; a number that
                // matches no ordinal also leaves Unknown.
                if (present.ordinal() == Integer.parseInt(statusStr)) {
                    presStatus = present;
                    break;
                }
            } catch (Exception e) {
                CrashInDebug.with(TAG, new RuntimeException("statusStr: " + statusStr, e));
                break;
            }
        }

        return presStatus;
    }

    @NonNull
    public Optional<OwnPresence> getPresenceFromSettings() {
        String presenceStr = mSettings.getStr(ESetting.ImPresenceData);
        if (TextUtils.isEmpty(presenceStr) || presenceStr.equals(FIELD_SEPARATOR))
            return Optional.missing();

        if (!presenceStr.contains(FIELD_SEPARATOR))
            return Optional.missing();

        // The separator contains no regex metacharacters, so split matches it literally; trailing
        // empty fields are dropped, so "3#!#!#" yields one field and an empty note.
        String[] fields = presenceStr.split(FIELD_SEPARATOR);

        EPresenceStatus presStatus = getPresenceStatus(fields[0]);

        String presNote = "";
        if (fields.length > 1) {
            try {
                // If decoding fails, the still-encoded text is kept as the note.
                fields[1] = URLDecoder.decode(fields[1], "UTF-8");
            } catch (Exception e) {
                CrashInDebug.with(TAG, e);
            }

            presNote = fields[1];
        }

        return Optional.strict(new OwnPresence(presStatus, presNote));
    }


    public void savePresenceToSettings(@NonNull OwnPresence ownPresence) {
        String status = "" + ownPresence.getStatus().ordinal();
        String presNote = ownPresence.getRealPresenceNote();
        //note might contain separation string, so lets encode it
        try{
            // Encoding turns '#' into %23, so a note can never recreate the separator; for
            // example, status ordinal 2 with note "a b" is stored as "2#!#!#a+b". If encoding
            // fails, the note is dropped.
            presNote = URLEncoder.encode(presNote, "UTF-8");
        }catch(Exception e){
            CrashInDebug.with(TAG, e);
            presNote = "";
        }

        String presSetting = String.format("%s%s%s", status, FIELD_SEPARATOR, presNote);

        mSettings.set(ESetting.ImPresenceData, presSetting);
    }
}
