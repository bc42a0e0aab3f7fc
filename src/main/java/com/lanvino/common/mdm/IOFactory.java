package com.lanvino.common.mdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Where files and preferences come from. The non-MDM build (nomdm.DefaultIOFactory) uses the
 * platform's; an MDM build hands out its secure container's instead.
 */
public interface IOFactory {
    @NonNull
    SharedPreferences getDefaultSharedPreferences(Context context);

    @NonNull
    SharedPreferences getSharedPreferences(Context context, String name, int mode);

    /** Directory of the shared preference files, ending with a slash. */
    @NonNull
    String getSharedPreferencesRootPath(Context context);

    @NonNull
    File newFile(File parent, String child);

    @NonNull
    File newFile(String pathname);

    @NonNull
    File newFile(String parent, String child);

    @NonNull
    FileInputStream newFileInputStream(File file) throws FileNotFoundException;

    @NonNull
    FileInputStream newFileInputStream(String name) throws FileNotFoundException;

    @NonNull
    FileOutputStream newFileOutputStream(File file) throws FileNotFoundException;

    @NonNull
    FileOutputStream newFileOutputStream(String name) throws FileNotFoundException;

    /** A private file of the app, like Context.openFileInput. */
    @NonNull
    FileInputStream openInputStream(Context context, String name) throws FileNotFoundException;

    /** A private file of the app, like Context.openFileOutput. */
    @NonNull
    FileOutputStream openOutputStream(Context context, String name, int mode) throws FileNotFoundException;
}
