/*
 * Persists setting records through SettingsStorageSQLiteDBHelper, either directly on the caller's
 * thread or, while the write cache is enabled, by queueing writes and deletes. A background thread
 * flushes that queue roughly every second. enableWriteCache starts the thread, and
 * disableWriteCache, also called by destroy, stops and joins it. write and delete are synchronized
 * on this object and choose the path by whether the thread field is set. Reads, getOwners and
 * deleteAll always go straight to the helper, so they do not see changes still queued.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsStorageSQLite implements ISettingsStorage {

    private static final String TAG = "SettingsStorageSQLite";
    /**
     * Shared between callers and the update thread. Each list is guarded by its own monitor,
     * separate from the object lock.
     */
    private final List<SettingDataRecord> mPendingWrites = new ArrayList<>();
    private final List<SettingDataRecord> mPendingDeletes = new ArrayList<>();
    private Context mContext;
    private ISettingDataFactory mSettingDataFactory;
    /**
     * Non-null exactly while the write cache is enabled. write and delete queue when it is set and
     * write through otherwise.
     */
    private SettingsUpdateThread mSettingsUpdateThread;

    public SettingsStorageSQLite(Context context, ISettingDataFactory settingDataFactory) {
        mContext = context;
        mSettingDataFactory = settingDataFactory;
    }

    @Override
    synchronized public <T extends SettingDataRecord> void delete(@NonNull T record) {
        // The check and the add happen under the object lock, which disableWriteCache also holds
        // while it stops the thread. A record is therefore never queued after the final flush.
        if (mSettingsUpdateThread != null) {
            synchronized (mPendingDeletes) {
                mPendingDeletes.add(record);
            }
        } else
            SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).delete(record);
    }

    @Override
    synchronized public <T extends SettingDataRecord> void delete(@NonNull List<T> list) {
        if (mSettingsUpdateThread != null) {
            synchronized (mPendingDeletes) {
                mPendingDeletes.addAll(list);
            }
        } else
            SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).delete(list);
    }

    @Override
    public void deleteAll() {
        // Runs immediately even while caching, so writes still queued are applied after it on the
        // next pass.
        SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).deleteAll();
    }

    @Override
    public void destroy() {
        disableWriteCache();
    }

    @Override
    synchronized public void disableWriteCache() {
        SettingsLog.d(TAG, "disableWriteCache()");
        // With no running thread there is nothing to stop, so a repeated call, or destroy after
        // disable, returns here.
        if (mSettingsUpdateThread == null) {
            return;
        }
        // However the interrupt meets the thread (even before its first pass), run() ends with a
        // final flush pass. This method holds the object lock while joining, which blocks write()
        // and delete() so nothing is queued after that flush.
        mSettingsUpdateThread.interrupt();
        try {
            mSettingsUpdateThread.join();
        } catch (InterruptedException ignored) {
        }
        mSettingsUpdateThread = null;
    }

    @Override
    synchronized public void enableWriteCache() {
        SettingsLog.d(TAG, "enableWriteCache()");
        // From this point write and delete queue instead of writing directly.
        mSettingsUpdateThread = new SettingsUpdateThread();
        mSettingsUpdateThread.setName("SettingsUpdateThread");
        mSettingsUpdateThread.start();
    }

    @Override
    @NonNull
    public Set<String> getOwners() {
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).getOwners();
    }

    @Override
    public boolean ownerExists(String owner) {
        return getOwners().contains(owner);
    }

    @Override
    public <T extends SettingDataRecord> T read(@NonNull ESetting current, @NonNull String owner) {
        // A record queued by write may not be returned here until the next pass flushes it, about
        // a second later.
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).read(current, owner);
    }

    @Override
    public <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean forceRead) {
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).read(owner, forceRead);
    }

    @Override
    public <T extends SettingDataRecord> List<T> readAll() {
        return SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).readAll();
    }

    @Override
    synchronized public <T extends SettingDataRecord> void write(@NonNull T record) {
        if (mSettingsUpdateThread != null) {
            synchronized (mPendingWrites) {
                mPendingWrites.add(record);
            }
        } else
            SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).write(record);
    }

    @Override
    synchronized public <T extends SettingDataRecord> void write(@NonNull List<T> list) {
        if (mSettingsUpdateThread != null) {
            synchronized (mPendingWrites) {
                mPendingWrites.addAll(list);
            }
        } else
            SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).write(list);
    }

    private class SettingsUpdateThread extends Thread {

        /**
         * A reused buffer touched only by this thread. It is cleared after each helper call, so
         * the next batch starts empty.
         */
        List<SettingDataRecord> data = new ArrayList<>();

        private void processUpdates() {
            // Pending records are moved into the buffer under the list lock and written after the
            // lock is released, so callers can keep queueing during the database call.
            synchronized (mPendingWrites) {
                if (!mPendingWrites.isEmpty()) {
                    data.addAll(mPendingWrites);
                    mPendingWrites.clear();
                }
            }
            if (!data.isEmpty()) {
                SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).write(data);
                data.clear();
            }

            // Deletes are flushed after writes in each pass. A record queued for delete and then
            // for write within one pass is written and then deleted.
            synchronized (mPendingDeletes) {
                if (!mPendingDeletes.isEmpty()) {
                    data.addAll(mPendingDeletes);
                    mPendingDeletes.clear();
                }
            }
            if (!data.isEmpty()) {
                SettingsStorageSQLiteDBHelper.get(mContext, mSettingDataFactory).delete(data);
                data.clear();
            }
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    processUpdates();
                    // An interrupt during the sleep throws and breaks the loop. One arriving
                    // during processUpdates sets the flag that the loop condition checks.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // flush whatever is still pending before stopping
            processUpdates();
        }
    }
}
