/*
 * Manages WAV call recordings in one folder per application on external storage. It builds file
 * names and paths, creates and removes the folder, renames, copies, deletes and measures files,
 * and shows toasts or a confirmation dialog. Every path goes through getRecordingFolder, which
 * appends the application name to the external storage root, so all methods taking a Context work
 * on the same folder. Temporary recordings are named rec_temp_<index>.wav with index 0 to
 * MAX_CALLS-1, and renameTempFile turns them into final rec_<id>.wav files. Listing matches only
 * the rec_ prefix and the .wav suffix, and temp names match both, so deleteFiles filters them out
 * itself.
 */
package com.lanvino.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.ui.CreateDialogThreadCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class RecordingUtils
{
    private static final String LOG_TAG = "RecordingUtils";

    private static final String DEFAULT_STORAGE_DIR = "/sdcard";

    private static final String FILE_PREFIX_FINAL = "rec_";
    /**
     * Temp names also begin with FILE_PREFIX_FINAL, so a filter on rec_ and .wav alone matches
     * both kinds, e.g. rec_temp_0.wav as well as rec_12.wav.
     */
    private static final String FILE_PREFIX_TEMP = "rec_temp_";
    private static final String FILE_EXT = ".wav";

    // File name pattern: "rec_temp_0.wav" - "rec_temp_x.wav", where "x" is index and changes from 0 till 3 (4 calls supported)
    private static final int MAX_CALLS = 4;

    /**
     * Formats a whole kilobyte count with thousands grouping. deleteAll divides the byte total by
     * 1024 with integer division, so 2,500,000 bytes becomes 2441 and is shown as "2,441 KB".
     */
    private static final DecimalFormat sSizeFmt = new DecimalFormat("###,###,### KB");

    /**
     * Checks the external storage root, not the recording folder. File.canWrite is also false when
     * that directory does not exist.
     */
    public static boolean isStorageAvailable()
    {
        String storagePath = getExternalStoragePath();

        File folder = Factories.getIOFactory().newFile(storagePath);

        boolean writable = folder.canWrite();

        return writable;
    }

    public static String getExternalStoragePath()
    {
        String path = "";
        // An empty platform path falls back to DEFAULT_STORAGE_DIR, so the returned root is never
        // empty.
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (!TextUtils.isEmpty(externalStoragePath)) {
            path = externalStoragePath;
        } else {
            path = DEFAULT_STORAGE_DIR;
        }

        return path;
    }

    /**
     * The folder name comes from the application name, so every Context-taking method in this
     * class resolves to one folder.
     */
    public static String getRecordingFolder(@NonNull Context context)
    {
        String appName = getAppFolderName(context);
        return getRecordingFolder(appName);
    }

    public static String getRecordingFolder(String appName)
    {
        // Joins the root and the given name, e.g. root /storage/emulated/0 and name Rec give
        // /storage/emulated/0/Rec; upgradeFromBria calls this form to reach another folder.
        return getExternalStoragePath() +File.separatorChar+ appName;
    }

    public static String getAppFolderName(@NonNull Context context)
    {
        return Utils.Build.getApplicationName(context);
    }

    public static boolean createRecordingFolder(@NonNull Context context)
    {
        // Returns false if the folder cannot be made or the .nomedia step throws. mkdir creates
        // only the last path segment, so the storage root must already exist.
        boolean result = true;

        File folder = Factories.getIOFactory().newFile(getRecordingFolder(context));
        try {

            // isDirectory rather than exists: a plain file at this path leads to mkdir, which then
            // fails and yields false.
            boolean exists = folder.isDirectory();

            if(!exists)
            {
                Log.d(LOG_TAG, "Creating folder: "+folder.getPath());
                boolean created = folder.mkdir();
                result = created;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        if(!result) {
            Log.e(LOG_TAG, "Unable to create or access folder: "+folder.getPath());
        }

        // add empty file ".nomedia" so that sound and image
        // files aren't listed in media applications such as Gallery
        if(result)
        {
            // The marker is only attempted once the folder is known to exist or was just created,
            // and an existing marker is left as is.
            File testFile = Factories.getIOFactory().newFile(getRecordingFolder(context) +File.separator+ ".nomedia");
            try {

                if(!testFile.exists())
                {
                    Log.d(LOG_TAG, "Creating test file: "+testFile.getPath());
                    testFile.createNewFile();
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            if(!result) {
                Log.e(LOG_TAG, "Unable to create or access file: "+testFile.getPath());
            }

        }

        return result;
    }

    public static boolean removeRecordingFolder(@NonNull Context context)
    {
        // A folder that is already missing counts as success. File.delete removes a directory only
        // when it is empty, so callers delete the files first.
        boolean result = true;

        File folder = Factories.getIOFactory().newFile(getRecordingFolder(context));

        try {

            boolean exists = folder.isDirectory();

            if(exists)
            {
                Log.d(LOG_TAG, "Removing folder: "+folder.getPath());
                boolean removed = folder.delete();
                result = removed;
            }

        } catch (Exception e) {
            result = false;
        }

        if(!result) {
            Log.e(LOG_TAG, "Unable to remove folder: "+folder.getPath());
        }

        return result;
    }

    // Returns actual file path as a string
    public static String getAbsolutePath(@NonNull Context context, String fileName)
    {
        return getRecordingFolder(context) +File.separatorChar+ fileName;
    }

    private static boolean copyFile(String fromPath, String toPath)
    {
        // Copies with a fresh modification time and turns any error into false instead of
        // throwing.
        return copyFile(fromPath, toPath, false, false);
    }

    // Returns "true" on success and "false" on fail
    private static boolean copyFile(String fromPath, String toPath,
                                   boolean keepInitialFileDate)
    {
        // Same as the four-argument form, with exceptions reported as a false result.
        return copyFile(fromPath, toPath, keepInitialFileDate, false);
    }

    // Returns "true" on success and "false" on fail
    private static boolean copyFile(String fromPath, String toPath,
                                   boolean keepInitialFileDate, boolean throwsException)
    {
        // Copies in one FileChannel.transferFrom call and succeeds only when the bytes moved equal
        // the source size. For example, a 10,000 byte file of which only 8,192 bytes transfer
        // returns false. An exception is rethrown wrapped in RuntimeException when throwsException
        // is set, and otherwise gives false.
        try {

            File fromFile = new File(fromPath);
            File toFile = new File(toPath);

            long inputFileLastModified = fromFile.lastModified();

            long size;
            long bytesTransferred;
            // try-with-resources closes both channels before the time stamp is set below, so no
            // write to the copy follows setLastModified.
            try (FileChannel src = new FileInputStream(fromFile).getChannel();
                 FileChannel dest = new FileOutputStream(toFile).getChannel()) {
                size = src.size();
                // transferFrom may move fewer bytes than requested, and the comparison below
                // catches that. A zero-length source copies 0 of 0 bytes and counts as success.
                bytesTransferred = dest.transferFrom(src, 0, size);
            }

            boolean result = (bytesTransferred == size);

            if(keepInitialFileDate)
            {
                toFile.setLastModified(inputFileLastModified);
            }

            if(!result && throwsException) {
                Log.e(LOG_TAG, "Error copying file: "+fromPath+" to file: "+toPath);
            }

            return result;

        } catch (Exception e) {
            // Failures to open either file, including a missing source, land here.
            if(throwsException) {
                throw new RuntimeException(e);
            }
            return false;
        }
    }

    // Rename temp file to permanent file
    public static boolean renameTempFile(@NonNull Context context, int index, String newFileName)
    {
        // Moves rec_temp_<index>.wav to newFileName in the same folder. It returns false for an
        // empty name, a missing temp file or a failed renameTo, and exceptions are logged rather
        // than thrown.
        if(TextUtils.isEmpty(newFileName)) {
            Log.e(LOG_TAG, "newFileName is empty");
            return false;
        }

        boolean result = false;

        try {

            File tempFile = Factories.getIOFactory().newFile(getTempFileAbsolutePath(context, index));
            File permFile = Factories.getIOFactory().newFile(getAbsolutePath(context, newFileName));

            boolean fileExists = tempFile.isFile();
            if(fileExists)
            {
                boolean isRenamed = tempFile.renameTo(permFile);
                if(!isRenamed)
                {
                    Log.e(LOG_TAG, "Unable to rename recording file: "+tempFile.getName());
                } else {
                    result = true;
                }
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to rename recording file", e);
        }

        return result;
    }

    public static boolean deleteFile(@NonNull Context context, String fileName)
    {
        // Only a regular file in the recording folder is deleted. An empty name, a missing file or
        // a directory of that name gives false, and exceptions are swallowed as false.
        if(TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean result = false;

        String absolutePath = getAbsolutePath(context, fileName);
        File file = Factories.getIOFactory().newFile(absolutePath);

        try {

            boolean exists = file.isFile();
            if(exists)
            {
                boolean deleted = file.delete();
                result = deleted;
            }

        } catch (Exception e) {
        }

        return result;
    }

    // Delete all temporary recordings
    public static void deleteTempFiles(@NonNull Context context)
    {
        Log.d(LOG_TAG, "deleteTempFiles()");

        // Nothing is attempted when the storage root is not writable.
        if (!RecordingUtils.isStorageAvailable())
            return;

        // Walks every temp index, rec_temp_0.wav through rec_temp_3.wav for MAX_CALLS 4.
        // deleteFile returns false for indices with no file, so gaps do no harm.
        for (int i = 0; i < MAX_CALLS; i++)
        {
            String fileName = RecordingUtils.getTempFileName(i);
            RecordingUtils.deleteFile(context, fileName);
        }
    }

    public static boolean deleteAll(Context context) {
        // With nothing to delete it shows a toast and returns false. Otherwise it shows a
        // confirmation dialog and returns true at once, before the user answers, so true means
        // only that the dialog appeared.
        Log.d(LOG_TAG, "deleteAll()");

        // Total recordings
        File[] files = getRecordingFiles(context);
        // The count includes rec_temp_ files, which match the listing filter even though
        // deleteFiles skips them.
        int totalCount = (files != null) ? files.length : 0;

        // Total stats
        if (totalCount == 0) {
            showNotification(context, context.getString(R.string.msgNoRecordingsAvailable));
            return false;
        }

        long totalSize = getTotalSizeBytes(files); // Total bytes of all files
        String totalSizeStr = sSizeFmt.format(totalSize / 1024); // Convert to KB

        String titleTotals = String.format(context.getString(R.string.msgTotalRecordings), totalCount, totalSizeStr);
        String msgAreYouSure = context.getString(R.string.msgAreYouSureToDeleteAll);
        String title = context.getString(R.string.tDeleteRecordings);

        // Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only a positive button is set; cancelling or dismissing the dialog leaves every file in
        // place.
        builder
                .setTitle(title)
                .setMessage(titleTotals + "\n\n" + msgAreYouSure)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.tYes), (dialog, which) -> { // Yes
                // Lists again when Yes is pressed rather than reusing the earlier array, so the
                // files present at that moment are the ones deleted. Removing the folder is
                // attempted even when the list is empty.
                File[] recordings = RecordingUtils.getRecordingFiles(context);
                int recordingsSize = ((recordings != null) ? recordings.length : 0);

                if (recordingsSize != 0)
                {
                    String infoMessage = RecordingUtils.deleteFiles(context, recordings);
                    showNotification(context, infoMessage);
                }
                removeRecordingFolder(context);
            });
        CreateDialogThreadCheck.check();
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return true;
    }

    public static void deleteAllRecordings(@NonNull Context context) {
        deleteAllRecordings(context, true);
    }

    public static void deleteAllRecordings(@NonNull Context context, boolean removeFolder)
    {
        // Deletes final recordings without asking. The folder is removed only when at least one
        // file was listed and removeFolder is true, and deleteFiles leaves temp files alone.
        Log.d(LOG_TAG, "deleteAllRecordings()");

        if (!RecordingUtils.isStorageAvailable())
            return;

        File[] files = RecordingUtils.getRecordingFiles(context);
        int count = (files != null) ? files.length : 0;

        if (count != 0)
        {
            Log.d(LOG_TAG, "Deleting "+count+" recording files");
            RecordingUtils.deleteFiles(context, files);

            if (removeFolder) {
                removeRecordingFolder(context);
            }
        }
    }

    // Delete recording files and return a summary message
    private static String deleteFiles(@NonNull Context context, File[] files)
    {
        // Counts successes and failures separately, and an exception from delete counts as a
        // failure. For example, 5 listed files of which 1 is temp and 1 fails report 3 deleted and
        // 1 failed. The deleted line is always present, and the failure line is added only when
        // failRes is non-zero.
        Log.d(LOG_TAG, "deleteFiles()");

        int goodRes = 0;
        int failRes = 0;

        for (File file : files)
        {
            String name = file.getName();

            // Check this is not a temp file
            if (name.startsWith(FILE_PREFIX_TEMP))
                continue;

            boolean deleted = false;

            try
            {
                Log.d(LOG_TAG, "Deleting file: "+file.getPath());
                deleted = file.delete();
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, "Unable to delete file: "+file.getName());
            }

            goodRes = deleted ? goodRes+1 : goodRes;
            failRes = !deleted ? failRes+1 : failRes;
        }

        // Compose "infoMessage"
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(context.getString(R.string.msgDeletedRecordings), goodRes));

        if (failRes != 0)
        {
            builder.append("\n");
            builder.append(String.format(context.getString(R.string.msgFailedToDeleteRecordings), failRes));
        }

        return builder.toString();
    }

    // Returns: "rec_<id>.wav"
    public static String getFileNameFromCallLogId(int id)
    {
        // e.g. id 42 gives rec_42.wav.
        return FILE_PREFIX_FINAL +id+ FILE_EXT;
    }

    // Return recording duration
    public static int getDurationMillis(@NonNull Context context, @NonNull String fileName)
    {
        // Returns the duration tag in milliseconds, or 0 when the tag is absent. Errors from
        // setDataSource, or from parsing a non-numeric tag, reach the caller, while finally still
        // releases the retriever.
        int result = 0;

        String absolutePath = getAbsolutePath(context, fileName);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(absolutePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            if (duration != null)
                result = Integer.valueOf(duration);
        } finally {
            // release declares IOException; ignoring it keeps the finally block from replacing the
            // result or an earlier exception.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }

        return result;
    }

    // Returns null if there is no application storage folder
    public static File[] getRecordingFiles(@NonNull Context context)
    {
        // An existing empty folder gives an empty array, not null.
        String path = getRecordingFolder(context);
        return getRecordingFiles(path);
    }

    public static File[] getRecordingFiles(String path)
    {
        FilenameFilter filter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // Matches both final and temp names, since both start with rec_.
                return name.startsWith(FILE_PREFIX_FINAL) && name.endsWith(FILE_EXT);
            }
        };

        File files[] = null;

        File file = Factories.getIOFactory().newFile(path);
        boolean isFolder = file.isDirectory();

        if(isFolder)
        {
            try {
                // listFiles returns null on an I/O error and any exception is swallowed, so null
                // covers both a missing folder and an unreadable one.
                files = file.listFiles(filter);
            } catch (Exception e) {
            }
        }

        return files;

    }

    // Create new recording temp file name
    public static String getTempFileName(int index)
    {
        // e.g. index 2 gives rec_temp_2.wav.
        return FILE_PREFIX_TEMP +index+ FILE_EXT;
    }

    // Create new recording temp file absolute path
    public static String getTempFileAbsolutePath(@NonNull Context context, int index)
    {
        String fileName = getTempFileName(index);
        String absolutePath = getAbsolutePath(context, fileName);

        return absolutePath;
    }

    public static int getMaxCalls()
    {
        // Exclusive upper bound of the temp indices that deleteTempFiles walks.
        return MAX_CALLS;
    }

    public static boolean fileExists(@NonNull Context context, String fileName)
    {
        // True only for a regular file: empty names and directories give false, and errors are
        // swallowed as false.
        if(TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean result = false;

        String absolutePath = getAbsolutePath(context, fileName);
        File file = Factories.getIOFactory().newFile(absolutePath);

        try {
            result = file.isFile();
        } catch (Exception e) {
        }

        return result;
    }

    @Nullable
    public static File getFile(@NonNull Context context, String fileName)
    {
        // Returns the File only when a regular file exists at that path; otherwise null, including
        // for an empty name or a directory.
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }

        String absolutePath = getAbsolutePath(context, fileName);
        File file = Factories.getIOFactory().newFile(absolutePath);

        boolean exists = false;
        try {
            exists = file.isFile();
        } catch (Exception e) {
        }

        if(!exists)
        {
            file = null;
        }

        return file;
    }

    // Copies recordings from the given application folder into this application's recording folder
    public static boolean upgradeFromBria(@NonNull Context context, String briaAppFolderName)
    {
        // Copies every rec_*.wav file, temp ones included, from the named folder into this
        // application's folder under the same names. It returns false when storage is not writable
        // or the source folder is missing or unreadable. Otherwise it returns true only if every
        // copy succeeded, and an empty source folder gives true.
        Log.d(LOG_TAG, "upgradeFromBria()");

        if (!RecordingUtils.isStorageAvailable())
            return false;

        String folderPath = getRecordingFolder(briaAppFolderName);
        File[] list = getRecordingFiles(folderPath);

        if(list == null) {
            return false;
        }

        RecordingUtils.createRecordingFolder(context);

        boolean result = true;
        for(File fromFile: list)
        {
            String name = fromFile.getName();
            String fromPath = fromFile.getAbsolutePath();
            String toPath = getAbsolutePath(context, name);

            Log.d(LOG_TAG, "Copying file: "+fromPath+" to file: "+toPath);

            boolean res = copyFile(fromPath, toPath);
            // &= records a failure but keeps looping, so later files are still copied.
            result &= res;
        }

        return result;

    }

    private static long getTotalSizeBytes(File[] files)
    {
        // Sums File.length, which is 0 for a file removed after listing; the array must not be
        // null.
        long result = 0;

        for(File file: files)
        {
            long size = file.length(); // in bytes
            result += size;
        }

        return result;
    }

    @Nullable
    public static Uri getFileUri(@NonNull Context context, @NonNull String fileName)
    {
        // From Android N a FileProvider content URI is built with the package name as its
        // authority, so a provider must be declared under exactly that authority. Older versions
        // get a plain file URI.
        File file = Factories.getIOFactory().newFile(RecordingUtils.getAbsolutePath(context, fileName));
        Uri uri;

        // handle security concerns on N devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    public static void showErrorOfStartingRecord(Context context)
    {
        // Shows the localized cannot-start text as a short centred toast.
        String info = context.getString(R.string.tCannotStartRecording);
        showNotification(context, info);
    }

    public static int testMethod2(int a)
    {
        int b = a+1;
        return b;
    }

    private static void showNotification(Context context, String message)
    {
        // Toast.makeText needs a thread with a Looper, and the gravity call centres the toast on
        // screen.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
