/*
 * Zips the log files into the cache directory on a worker thread, then uploads the archive through
 * an HttpOperation started on the main thread, with this object as that operation's observer.
 * Every observer callback goes through post, so it runs on the main looper. mCanceled is the flag
 * the worker and the caller of cancel both touch. cancel sets it, stops any running operation and
 * deletes the archive. Each end of the upload path clears mArchive. Every path deletes the file
 * except a successful upload with mKeepArchive set to true.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.util.http.EHttpOperationType;
import com.lanvino.common.util.http.sendlog.HttpOperation;
import com.lanvino.common.util.http.sendlog.IHttpOperationObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends the application's log files to the log server: zips the current and backup log files
 * (and the system log when asked) into one archive named after the user, domain and time, then
 * uploads it with an {@link HttpOperation}. The observer hears each step on the main thread.
 * Callers close the log files first (Log.closeFile) so the archive holds everything written.
 */
public class SendLog implements IHttpOperationObserver {
    private static final String TAG = "SendLog";

    private final Context mContext;
    private final String mUserName;
    private final String mDomain;
    private final String mUserAgent;
    /** Send only the simplified log, to the simplified-log endpoint. */
    private final boolean mSimplifiedOnly;
    /** Add the system (logcat) log file to the archive. */
    private final boolean mIncludeSystemLog;
    /** Delete the archive after a successful upload (it is always deleted after a failure). */
    private final boolean mKeepArchive;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private ISendLogObserver mObserver;
    @Nullable
    private HttpOperation mOperation;
    @Nullable
    private File mArchive;
    /**
     * Volatile because cancel sets it from the caller's thread while the archive worker reads it
     * between files.
     */
    private volatile boolean mCanceled;

    public SendLog(@NonNull Context context, String userName, String domain, String userAgent,
                   boolean simplifiedOnly, boolean includeSystemLog, boolean keepArchive) {
        // The application context is preferred, so holding it for the length of the upload does
        // not keep an activity alive. The given context is used only when that returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Blank user and domain names get fixed defaults, so neither part of the archive name is
        // ever empty.
        mUserName = TextUtils.isEmpty(userName) ? "default" : userName;
        mDomain = TextUtils.isEmpty(domain) ? "domain" : domain;
        mUserAgent = userAgent;
        mSimplifiedOnly = simplifiedOnly;
        mIncludeSystemLog = includeSystemLog;
        mKeepArchive = keepArchive;
    }

    public void setObserver(@Nullable ISendLogObserver observer) {
        mObserver = observer;
    }

    /** Makes the archive on a worker thread, then starts the upload. */
    public void sendLog() {
        // Reset first so that a cancel of an earlier send does not stop this one.
        mCanceled = false;
        Thread worker = new Thread(() -> {
            // A cancel during zipping can leave a partial archive. It is deleted here without a
            // callback, since cancel has already posted onSendLogCanceled.
            File archive = createArchive();
            if (mCanceled) {
                deleteArchive(archive);
                return;
            }
            if (archive == null) {
                post(o -> o.onSendLogArchiveCreationFailed());
                return;
            }
            mArchive = archive;
            post(o -> o.onSendLogArchiveCreated());
            // upload is posted to the main handler, so the HttpOperation is created and started on
            // the main thread rather than on this worker.
            mMainHandler.post(this::upload);
        }, "SendLogArchive");
        worker.start();
    }

    public void cancel() {
        mCanceled = true;
        if (mOperation != null) {
            mOperation.cancel();
            mOperation = null;
        }
        deleteArchive(mArchive);
        mArchive = null;
        post(o -> o.onSendLogCanceled());
    }

    /** The name the server stores the archive under: user_domain_yyyyMMdd-HHmmss.zip */
    @NonNull
    String getArchiveName(@NonNull Date date) {
        // The stamp uses the device's default time zone. A user of "a b" with a domain of x.org
        // gives a_b_x.org_, then the stamp, then .zip.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(date);
        return sanitize(mUserName) + "_" + sanitize(mDomain) + "_" + stamp + ".zip";
    }

    @NonNull
    static String sanitize(@NonNull String s) {
        // Each character other than an ASCII letter, digit, dot, at sign or hyphen becomes one
        // underscore, so "a b/c" becomes "a_b_c".
        return s.replaceAll("[^A-Za-z0-9.@-]", "_");
    }

    @NonNull
    List<File> collectLogFiles() {
        List<String> paths = new ArrayList<>();
        // Simplified mode sends at most two files. Otherwise up to four log files are sent, plus
        // the system log when it was asked for.
        if (mSimplifiedOnly) {
            paths.add(Log.getSimplifiedFilePath(mContext));
            paths.add(Log.getBackupSimplifiedFilePath(mContext));
        } else {
            paths.add(Log.getFilePath(mContext));
            paths.add(Log.getBackupFilePath(mContext));
            paths.add(Log.getSimplifiedFilePath(mContext));
            paths.add(Log.getBackupSimplifiedFilePath(mContext));
            if (mIncludeSystemLog) paths.add(Log.getSystemFilePath(mContext));
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) continue;
            File file = new File(path);
            // Missing and empty files are skipped. Two getters returning the same path add the
            // file once, since File.equals compares path names.
            if (file.isFile() && file.length() > 0 && !files.contains(file)) files.add(file);
        }
        return files;
    }

    @Nullable
    private File createArchive() {
        List<File> files = collectLogFiles();
        if (files.isEmpty()) {
            Log.w(TAG, "No log files to send");
            return null;
        }
        // Stored in the cache directory under the sanitized name. The 8 KB buffer below is reused
        // for every entry.
        File archive = new File(mContext.getCacheDir(), getArchiveName(new Date()));
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (File file : files) {
                // Stopping early still returns the partly written archive. sendLog then sees
                // mCanceled and deletes it.
                if (mCanceled) break;
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
            return archive;
        } catch (IOException e) {
            Log.e(TAG, "Cannot create the log archive", e);
            deleteArchive(archive);
            return null;
        }
    }

    private void upload() {
        if (mCanceled || mArchive == null) return;
        // The server comes from a string resource. If it is empty, the archive is dropped and the
        // observer gets the no-server message.
        String server = mContext.getString(R.string.tSendLogServerUrl);
        if (TextUtils.isEmpty(server)) {
            Log.w(TAG, "No log server configured");
            deleteArchive(mArchive);
            mArchive = null;
            post(o -> o.onSendLogFailed(mContext.getString(R.string.tSendLogNoServer)));
            return;
        }
        // The archive name is appended as the last path segment. A server value ending in a slash
        // gets it directly, and any other gets a slash first.
        String url = server.endsWith("/") ? server + mArchive.getName() : server + "/" + mArchive.getName();
        // Simplified logs are posted to their own endpoint type, and full archives are sent with
        // PUT.
        HttpOperation operation = new HttpOperation(
                mSimplifiedOnly ? EHttpOperationType.EHttpPost4Simplified : EHttpOperationType.EHttpPut, url, mUserAgent);
        operation.setRequestBodyFile(mArchive);
        // The archive name rides on the operation, so the success callback can report it even
        // after mArchive is cleared.
        operation.setUserDataString(mArchive.getName());
        operation.setObserver(this);
        mOperation = operation;
        // When the request cannot be started, the same cleanup as a failed upload runs here, and
        // onSendLogFailed is reported without a description.
        if (!operation.sendRequest()) {
            mOperation = null;
            deleteArchive(mArchive);
            mArchive = null;
            post(o -> o.onSendLogFailed());
        }
    }

    @Override
    public void onHttpOperationSucceeded(HttpOperation operation) {
        mOperation = null;
        String name = operation.getUserDataString();
        // With mKeepArchive true the file stays in the cache directory, but mArchive is still
        // cleared.
        if (!mKeepArchive) deleteArchive(mArchive);
        mArchive = null;
        Log.i(TAG, "Logs sent as " + name);
        post(o -> o.onSendLogSuccess(name));
    }

    @Override
    public void onHttpOperationFailed(HttpOperation operation, BriaHttpError error) {
        mOperation = null;
        deleteArchive(mArchive);
        mArchive = null;
        // A null error or an empty description selects the onSendLogFailed overload with no
        // arguments.
        String description = error == null ? null : error.getDescription();
        Log.w(TAG, "Sending logs failed: " + description);
        if (TextUtils.isEmpty(description)) {
            post(o -> o.onSendLogFailed());
        } else {
            post(o -> o.onSendLogFailed(description));
        }
    }

    /**
     * Deletion failures are only logged, so cleanup never throws into the calling path.
     */
    private static void deleteArchive(@Nullable File archive) {
        if (archive != null && archive.exists() && !archive.delete()) {
            Log.w(TAG, "Cannot delete " + archive);
        }
    }

    private interface Call {
        void on(ISendLogObserver observer);
    }

    /**
     * The observer is read when the runnable runs, not when post is called, so the observer set at
     * that moment receives the call, or nobody does.
     */
    private void post(Call call) {
        mMainHandler.post(() -> {
            ISendLogObserver observer = mObserver;
            if (observer != null) call.on(observer);
        });
    }
}
