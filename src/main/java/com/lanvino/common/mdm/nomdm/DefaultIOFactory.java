/*
 * Backs the IOFactory interface with direct Android and java.io calls, so code written against
 * IOFactory gets ordinary preferences, files and streams. Every method is a one-line pass-through
 * that keeps no state of its own, and exceptions such as FileNotFoundException reach the caller
 * unchanged.
 */
package com.lanvino.common.mdm.nomdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.lanvino.common.mdm.IOFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DefaultIOFactory implements IOFactory {
    @Override
    @NonNull
    public SharedPreferences getDefaultSharedPreferences(Context context) {
        // Returns the package's default preferences file for this context, the same one
        // PreferenceManager gives elsewhere in the app.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    @NonNull
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    @Override
    @NonNull
    public String getSharedPreferencesRootPath(Context context) {
        // Builds the path by hand from the files directory's parent. For example, if getFilesDir()
        // is /data/user/0/app/files, the parent is /data/user/0/app and the result is
        // /data/user/0/app/shared_prefs/. The trailing slash lets callers append a preferences
        // file name directly.
        return context.getFilesDir().getParent() + "/shared_prefs/";
    }

    @Override
    @NonNull
    public File newFile(File parent, String child) {
        return new File(parent, child);
    }

    @Override
    @NonNull
    public File newFile(String pathname) {
        return new File(pathname);
    }

    @Override
    @NonNull
    public File newFile(String parent, String child) {
        return new File(parent, child);
    }

    @Override
    @NonNull
    public FileInputStream newFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    @NonNull
    public FileInputStream newFileInputStream(String name) throws FileNotFoundException {
        return new FileInputStream(name);
    }

    @Override
    @NonNull
    public FileOutputStream newFileOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    @Override
    @NonNull
    public FileOutputStream newFileOutputStream(String name) throws FileNotFoundException {
        return new FileOutputStream(name);
    }

    @Override
    @NonNull
    public FileInputStream openInputStream(Context context, String name) throws FileNotFoundException {
        // Opens a file in the app's private files directory; Android rejects a name that contains
        // a path separator, so pass a bare file name.
        return context.openFileInput(name);
    }

    @Override
    @NonNull
    public FileOutputStream openOutputStream(Context context, String name, int mode) throws FileNotFoundException {
        // The mode is passed straight to openFileOutput, so callers choose between overwriting and
        // Context.MODE_APPEND.
        return context.openFileOutput(name, mode);
    }
}
