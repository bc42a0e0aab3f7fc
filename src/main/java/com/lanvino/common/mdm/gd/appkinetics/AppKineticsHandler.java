package com.lanvino.common.mdm.gd.appkinetics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a web link to another application (the AppKinetics "open URL" service). The applications
 * able to open the link are the ones that handle ACTION_VIEW for it; the user picks one in a
 * dialog.
 */
public final class AppKineticsHandler {

    private static final String TAG = "AppKineticsHandler";

    private AppKineticsHandler() {
    }

    /**
     * A dialog listing the applications that can open the URL; choosing one opens the URL there.
     *
     * @throws NoGoodServiceAppFoundException when the URL is empty or no application can open it
     */
    @NonNull
    public static Dialog createDialogForBrowserHandler(@NonNull final Activity activity, @Nullable final String url)
            throws NoGoodServiceAppFoundException {
        if (TextUtils.isEmpty(url)) {
            throw new NoGoodServiceAppFoundException("No URL to open");
        }
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(viewIntent, 0);
        final List<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : handlers) {
            if (info.activityInfo != null && !activity.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        if (apps.isEmpty()) {
            throw new NoGoodServiceAppFoundException("No application can open " + url);
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.tOpenWith)
                .setItems(names, (dialog, which) -> {
                    ResolveInfo chosen = apps.get(which);
                    Intent intent = new Intent(viewIntent);
                    intent.setClassName(chosen.activityInfo.packageName, chosen.activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "could not open " + url + " with " + chosen.activityInfo.packageName, e);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.tCancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create();
    }

    /** Tells the user that no application can open the link. */
    @NonNull
    public static Dialog createNotFoundErrorDialog(@NonNull Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.tError)
                .setMessage(R.string.tNoServiceAppFound)
                .setPositiveButton(R.string.tOk, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create();
    }
}
