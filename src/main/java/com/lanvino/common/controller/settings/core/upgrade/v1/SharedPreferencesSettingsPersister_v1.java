/*
 * Backs the version 1 settings store with Android SharedPreferences, using one preferences file
 * per resource name. Writes and removals go through a lazily created editor whose presence marks
 * the store as dirty, and flush commits it. initialize first moves an existing file for the
 * current user out of device protected storage on Android N and later, then opens the file.
 * setUser flushes pending changes before switching to another user's file.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;

public class SharedPreferencesSettingsPersister_v1 extends SettingsPersisterBase_v1 {

    private static final String LOG_TAG = "SharedPreferencesSettingsPersister_v1";

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;

    public SharedPreferencesSettingsPersister_v1(@NonNull Context context, String name, String user) {
        super(context, name, user);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void upgrade() {
        // If present in device protected storage, migrate to credential encrypted storage.
        if (BuildCompat.isAtLeastN()) {
            Context deviceContext = mContextRef.get();
            Context credentialContext = deviceContext.createDeviceProtectedStorageContext();

            // Migrate this user preferences if exists
            if (userExists(mUser, credentialContext)) {
                if (!deviceContext.moveSharedPreferencesFrom(credentialContext, getResourceName())) {
                    // A failed move is only logged, and initialize goes on to open whatever file
                    // the target context has.
                    Log.w(LOG_TAG, "Failed to migrate shared preferences.");
                }
            }
        }
    }

    private boolean userExists(String user, Context credentialContext) {

        IOFactory ioFactory = Factories.getIOFactory();
        String path = ioFactory.getSharedPreferencesRootPath(credentialContext);

        return ioFactory.newFile(path + getResourceName(user) + ".xml").exists();
    }

    @Override
    protected boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    @Override
    public void flush() {
        if (isDirty()) {
            boolean success = false;

            // Commit is tried up to three times, with a 100 ms sleep after each failure including
            // the last, so a total failure waits about 300 ms before throwing.
            for (int i = 0; i < 3; ++i) {
                if (mEditor.commit()) {
                    success = true;
                    break;
                }
                else {
                    try {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
            }

            if (!success) {
                LogUtils.logMemoryInfo(mContextRef.get());
                Log.e(LOG_TAG, "initializeMaps() - could not commit shared preferences.");
                // Failure is fatal: memory information is logged and the editor is kept, so the
                // store stays dirty.
                throw new RuntimeException("initializeMaps() - could not commit shared preferences.");
            }
            else {
                setDirty(false);
            }
        }
    }

    @Override
    protected void initialize() {
        upgrade();
        mSharedPreferences = Factories.getIOFactory().getSharedPreferences(mContextRef.get(), getResourceName(),
                                    Context.MODE_PRIVATE);
    }

    @Override
    protected boolean isDirty() {
        // Dirty means an editor exists. setDirty creates it on the first write or removal and
        // discards it after a successful flush.
        return mEditor != null;
    }

    @Override
    protected String read(String key) {
        // Returns null for a missing key.
        return mSharedPreferences.getString(key, null);
    }

    @Override
    protected void remove(String key) {
        setDirty(true);
        mEditor.remove(key);
    }

    @Override
    protected void setDirty(boolean dirty) {
        // Passing true while an editor already exists keeps it, so all changes since the last
        // flush collect in one editor.
        if (dirty && mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        else if (!dirty) {
            mEditor = null;
        }
    }

    public void setUser(String user) {
        // Pending changes are committed to the current user's file before mUser changes, since the
        // editor belongs to that file.
        flush();
        mUser = user;
        initialize();
    }

    public boolean userExists(String user) {

        IOFactory ioFactory = Factories.getIOFactory();
        String path = ioFactory.getSharedPreferencesRootPath(mContextRef.get());

        // Unlike the private overload, this checks the preferences directory of the held context.
        return ioFactory.newFile(path + getResourceName(user) + ".xml").exists();
    }

    @Override
    protected void write(String key, String value) {
        setDirty(true);
        mEditor.putString(key, value);
    }
}
