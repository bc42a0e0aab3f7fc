/*
 * Static helpers for device-management builds. They apply UI branding, block copy and paste on
 * text fields, restrict and restore the clipboard, and wipe the app's data. The clipboard state
 * lives in static fields and follows a fixed order. restrictClipboard saves the current clip,
 * clears the clipboard and registers a listener that clears every new clip. unrestrictClipboard
 * removes that listener and puts the saved clip back. The AirWatch restriction flag is set from
 * outside through a synchronized setter.
 */
package com.lanvino.common.mdm;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.EditTextPreference;
import android.support.annotation.NonNull;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.mdm.gd.GoodBrandingHelper;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;

public class MdmUtils
{
    private static final String LOG_TAG = "MdmUtils";

    /**
     * Cached lazily by getClipManager from the first context passed in.
     */
    private static ClipboardManager mClipman;
    /**
     * The clip saved by restrictClipboard, which unrestrictClipboard restores.
     */
    private static ClipData mClipData;
    /**
     * Stops restrictClipboard from registering a second listener while one is active.
     */
    private static boolean mClipboardRestricted = false;
    /**
     * Kept so unrestrictClipboard can remove the same listener instance.
     */
    private static ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener;
    private static boolean mAirWatchRestrictedClipboard;

    private MdmUtils() {
    }

    /**
     * GoodBrandingHelper re-reads the branding asset on each query, so the file is parsed once for
     * useCustomBranding and again for the accent color. The same drawable is passed for both
     * logos.
     */
    public static void applyGoodBranding(@NonNull Context aContext, Drawable aLogo) {
        GoodBrandingHelper helper = new GoodBrandingHelper(aContext);

        if (helper.useCustomBranding()) {
            GoodLibraryWrapper.configureGdUi(aLogo, aLogo, helper.getCustomAccentColor());
        }
    }

    public static void blockCopyPasteOnEditText(EditTextPreference aEditTextPreference) {
        blockCopyPasteOnEditText(aEditTextPreference.getEditText());
    }

    public static void blockCopyPasteOnEditText(EditText aEditText) {
        if (aEditText == null)
            return;

        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste menu appears.
        aEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Long-click and selection are turned off as well, so the field offers no selection at
        // all.
        aEditText.setLongClickable(false);
        aEditText.setTextIsSelectable(false);
    }

    public static void clearClipboard(@NonNull Context aContext) {
        if (getClipManager(aContext).hasPrimaryClip()) {
            // Clearing means replacing the primary clip with an empty plain-text clip. This only
            // happens when a clip exists.
            ClipData clip = ClipData.newPlainText("", "");
            getClipManager(aContext).setPrimaryClip(clip);
        }
    }

    /**
     * Deletes depth-first, children before the directory, because File.delete does not remove a
     * non-empty directory. A failed delete is only logged and does not stop the rest.
     */
    public static void deleteFile(File aFile) {
        if (aFile == null)
            return;

        if (aFile.exists()) {
            if (aFile.isDirectory()) {
                File[] files = aFile.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteFile(child);
                    }
                }
            }

            if (!aFile.delete()) {
                Log.e(LOG_TAG, "Failed to delete file: " + aFile.getName());
            }
        }
    }

    private static ClipboardManager getClipManager(@NonNull Context aContext) {
        if (mClipman == null) {
            mClipman = (ClipboardManager) aContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return mClipman;
    }

    public static synchronized boolean isAirWatchRestrictedClipboard() {
        return mAirWatchRestrictedClipboard;
    }

    public static boolean isCopyPasteRestricted(@NonNull Context aContext) {
        // True if this is a Good Dynamics build with the data leakage policy enforced, or an
        // AirWatch build whose restriction flag was set through setAirWatchRestrictedClipboard.
        return (Utils.Build.isGoodDynamicsBuild(aContext) && isDataLeakagePolicyEnforced())
                || (Utils.Build.isAirWatchBuild(aContext) && isAirWatchRestrictedClipboard());
    }

    public static boolean isDataLeakagePolicyEnforced() {
        // Returns a constant false, so the Good Dynamics conditions in isCopyPasteRestricted and
        // restrictClipboard are never met.
        return false;
    }

    public static void disableHostVerification(Object aOpts) {
    }

    public static void disablePeerVerification(Object aOpts) {
    }

    public static void restrictClipboard(@NonNull final Context aContext) {
        if (mClipboardRestricted)
            return;

        if (Utils.Build.isGoodDynamicsBuild(aContext) && isDataLeakagePolicyEnforced()) {
            Log.d(LOG_TAG, "Data leakage enforced. Restricting clipboard.");
            mClipboardRestricted = true;

            mClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {

                @Override
                public void onPrimaryClipChanged() {
                    MdmUtils.clearClipboard(aContext);
                }
            };

            // The existing clip is saved before clearing so unrestrictClipboard can bring it back.
            if (getClipManager(aContext).hasPrimaryClip())
                mClipData = getClipManager(aContext).getPrimaryClip();

            clearClipboard(aContext);
            getClipManager(aContext).addPrimaryClipChangedListener(mClipChangedListener);
        }
    }

    public static synchronized void setAirWatchRestrictedClipboard(boolean aRestricted) {
        mAirWatchRestrictedClipboard = aRestricted;
    }

    private static void showWipeMessage(@NonNull Context aContext) {
        Toast.makeText(aContext, aContext.getString(R.string.tWipedMessage), Toast.LENGTH_LONG).show();
    }

    public static void unrestrictClipboard(@NonNull Context aContext) {
        if (Utils.Build.isGoodDynamicsBuild(aContext)) {
            if (mClipboardRestricted) {
                Log.d(LOG_TAG, "Unrestricting clipboard");

                // The listener is removed before restoring, otherwise it would immediately clear
                // the restored clip.
                getClipManager(aContext).removePrimaryClipChangedListener(mClipChangedListener);

                if (mClipData != null)
                    getClipManager(aContext).setPrimaryClip(mClipData);

                mClipboardRestricted = false;
            }
        }
    }

    /**
     * The order matters. Calls are hung up and recordings and temporary files are deleted through
     * their own helpers first. Then the toast is shown, and finally the app data directory is
     * emptied.
     */
    public static void wipeAllData(@NonNull Context aContext) {
        Log.v(LOG_TAG, "Wiping data begun.");

        BriaGraph.INSTANCE.getPhoneCtrl().hangupAll();

        RecordingUtils.deleteAllRecordings(aContext);
        RecordingUtils.deleteTempFiles(aContext);

        showWipeMessage(aContext);

        // The parent of the files directory is the app's own data directory, so every sibling of
        // it is removed, such as the files directory itself and any other directories next to it.
        String dataDirPath = aContext.getFilesDir().getParentFile().getPath();

        // Everything in the app data dir goes, except the native libraries
        for (File file : Factories.getIOFactory().newFile(dataDirPath).listFiles()) {
            if (!file.getName().equals("lib")) {
                Log.v(LOG_TAG, "Deleting dir/file: " + file);
                deleteFile(file);
            }
        }

        Log.v(LOG_TAG, "Wiping data finished.");
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription", "RxSubscribeOnError"})
    public static void wipeAllDataWithPackageManager(@NonNull Context aContext) {
        // Runs on the main thread because it shows a toast. "pm clear" on the app's own package
        // clears its data. An IOException from starting the command is only logged.
        Completable
                .fromRunnable(() -> {
                    showWipeMessage(aContext);
                    try {
                        Runtime.getRuntime().exec("pm clear " + aContext.getPackageName());
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "The clear command failed.", e);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
