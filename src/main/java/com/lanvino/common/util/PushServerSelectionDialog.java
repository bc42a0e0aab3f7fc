package com.lanvino.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;

/**
 * Developer tool (debug builds): picks the public push server that accounts register with
 * (ESetting.PushServerUrl). The field shows the current URL; OK stores the new one, which must be
 * an http:// or https:// address, or empty for no push server. An invalid URL keeps the dialog
 * open with an error on the field.
 */
public class PushServerSelectionDialog {
    private static final String TAG = "PushServerSelectionDialog";

    private final AlertDialog mDialog;

    public PushServerSelectionDialog(@NonNull Context context) {
        final Settings settings = BriaGraph.INSTANCE.getSettings();
        final String current = settings.getStr(ESetting.PushServerUrl);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);

        final EditText urlEdit = new EditText(context);
        urlEdit.setSingleLine(true);
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setHint(R.string.tPushServerUrlHint);
        urlEdit.setText(current);
        content.addView(urlEdit);

        CreateDialogThreadCheck.check();
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tPushServerSelectionTitle)
                .setView(content)
                // replaced in onShow, so an invalid URL does not close the dialog
                .setPositiveButton(R.string.tOk, null)
                .setNegativeButton(R.string.tCancel, null)
                .create();
        mDialog.setOnShowListener(dialog -> {
            Button ok = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                String url = urlEdit.getText().toString().trim();
                if (!isValidUrl(url)) {
                    urlEdit.setError(context.getString(R.string.tPushServerUrlInvalid));
                    return;
                }
                if (!url.equals(current)) {
                    Log.d(TAG, "Push server URL set to " + url);
                    settings.set(ESetting.PushServerUrl, url);
                }
                mDialog.dismiss();
            });
        });
    }

    /** Empty (no push server) or an http(s) URL with a host. */
    static boolean isValidUrl(@NonNull String url) {
        if (url.isEmpty()) {
            return true;
        }
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        String rest;
        if (lower.startsWith("https://")) {
            rest = url.substring("https://".length());
        } else if (lower.startsWith("http://")) {
            rest = url.substring("http://".length());
        } else {
            return false;
        }
        return !rest.isEmpty() && !rest.startsWith("/") && rest.indexOf(' ') < 0;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
