/*
 * Shows the prompts for importing data from another installed app, while ImportScreenPresenter
 * holds every decision and the current state. The screen subscribes to the presenter while
 * started. On resume or on each SHOW_NEEDED_DIALOG event it redraws the one dialog that matches
 * the presenter's state: first prompt, nag prompt, indeterminate progress, or success
 * acknowledgment. Dialog buttons call back into the presenter, which changes state and fires the
 * next event. PROCEED ends the flow by moving to the next wizard page or opening the main
 * activity, and a marker key in the saved bundle tells a fresh screen from one recreated after a
 * configuration change.
 */
package com.lanvino.voip.ui.shared.migration;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;

import com.lanvino.common.controller.migrate.EMigrateApp;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dialogs.MigrationDialog;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

@Layout(R.layout.import_screen)
public class ImportScreen extends AbstractScreen<ImportScreenPresenter>
{
    @Override
    @NonNull
    public Class<? extends ImportScreenPresenter> getPresenterClass() {
        return ImportScreenPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return "Fix me";
    }

    /**
     * Only the key's presence in a saved bundle is tested; the value stored under it is never
     * read.
     */
    private static final String TAG = "ImportScreen";
    private static final String FAKE_KEY = "FAKE_KEY";
    /**
     * Kept so dismissDialog can close the progress dialog before a different dialog is drawn.
     */
    private ProgressDialog mImportProgressDialog;
    /**
     * Holds the most recently built prompt, whichever of the three prompt kinds it was, so
     * dismissImportDialog can close it before the next one is shown.
     */
    private MigrationDialog mMigrateDialog;

    @ColorView(tag = 0, fore = ESetting.ColorAboutText)
    @InjectView(R.id.fragment_login_logo)
    private ImageView mLogo;

    /**
     * The presenter is reset to the first prompt only when the marker is absent, so a screen
     * rebuilt after rotation keeps the presenter's state instead of restarting the flow.
     */
    @Override
    @MainThread
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        // If we don't have a saved state, the presenter instance is being created for the 1st time
        if(state == null || !state.containsKey(FAKE_KEY))
            getPresenter().reInitImportState();
    }
    @Override
    @MainThread
    public void onStart(@Nullable Bundle state) {
        super.onStart(state);
        // Paired with the unsubscribe in onStop; onResume redraws from the stored state, so the
        // dialog still matches any state change made while the screen was not subscribed.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        Log.d(TAG, String.format("onStart() received. Showing dialog according to current state. " +
                "[%s]", getPresenter().getCurrentState()));
        // The dialog is rebuilt from getCurrentState() rather than from a remembered event, so
        // after rotation during STATE_IN_PROGRESS the progress dialog reappears on the new
        // activity.
        if(isVisible())
            showNeededDialog();
    }

    @Override
    public void onSaveState(@NonNull Bundle state)
    {
        // We don't really save state, we just need the bundle to not be null on the next
        // onCreate() so that we know if the presenter instance is being created for the 1st time,
        // or it is being recreated upon orientation change
        state.putString(FAKE_KEY, "");

        super.onSaveState(state);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinish) {
        super.onStop(isFinish);
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy(boolean isFinish) {
        // Dialogs are dismissed before super.onDestroy so none stay attached to an activity that
        // is being torn down.
        dismissDialog();
        super.onDestroy(isFinish);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event)
    {
        // The cast assumes every delivered event type is an ImportPresenterEvents value;
        // SHOW_TOAST carries its message as a String in the event data.
        switch ((ImportScreenPresenter.ImportPresenterEvents)event.getType())
        {
            case PROCEED:
                onMigrationFinished();
                break;
            case SHOW_TOAST:
                toastLong((String) event.getData());
                break;
            case SHOW_NEEDED_DIALOG:
                showNeededDialog();
                break;
        }
    }

    /**
     * Clears both dialog fields first, so at most one of this screen's dialogs is visible;
     * STATE_PERMISSION_PROMPT and STATE_FINAL_PROMPT_ACKNOWLEDGED fall to default and leave no
     * dialog on screen.
     */
    private void showNeededDialog()
    {
        dismissDialog();
        switch (getPresenter().getCurrentState()) {
            case STATE_FIRST_PROMPT:
                showImportDialog();
                break;
            case STATE_NAG_PROMPT:
                showNagDialog();
                break;
            case STATE_IN_PROGRESS:
                showImportProgressDialog();
                break;
            case STATE_IMPORT_SUCCESS:
                showImportSuccessDialog();
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        dismissImportDialog();
        dismissImportProgressDialog();
    }

    private void dismissImportDialog()
    {
        if (mMigrateDialog != null)
        {
            Log.d(TAG, "Dismissing current import dialog");
            mMigrateDialog.dismiss();
        }
    }

    private void dismissImportProgressDialog()
    {
        Log.d(TAG, "dismissImportProgressDialog()");
        // Checking isShowing avoids dismissing a dialog that was already closed by an earlier
        // call.
        if(mImportProgressDialog != null && mImportProgressDialog.isShowing()) {
            Log.d(TAG, "Dismissing import progress dialog");
            mImportProgressDialog.dismiss();
        }
        else
            Log.d(TAG, "Not dismissing import progress dialog");
    }

    private void showImportProgressDialog()
    {
        Log.d(TAG, "Showing import progress dialog");

        if(mImportProgressDialog == null || !mImportProgressDialog.isShowing()) {
            mImportProgressDialog = new ProgressDialog(getActivity());
            // Cancel and outside touch are turned off, so the dialog stays until the presenter
            // leaves STATE_IN_PROGRESS and showNeededDialog replaces it.
            mImportProgressDialog.setCancelable(false);
            mImportProgressDialog.setCanceledOnTouchOutside(false);
            mImportProgressDialog.setMessage(getString(R.string.tImportProgressDialogMessage));
            mImportProgressDialog.setIndeterminate(true);
            mImportProgressDialog.show();
        }
    }

    /**
     * First prompt, whose message depends on the user type through getImportPromptMessageId.
     * Cancelling moves the presenter to the nag prompt; choosing an app starts the permission
     * check and import for that app.
     */
    private void showImportDialog()
    {
        Log.d(TAG, "showImportDialog()");

        MigrationDialog.Builder migrateDlgBuilder = MigrationDialog.createBuilder(getActivity(),
                BriaGraph.INSTANCE.getMigrateCtrl());
        migrateDlgBuilder
                .setAccentColor(getPresenter().getAccentColor())
                .setTitle(R.string.tImportDialogTitle)
                .setMessage(getPresenter().getImportPromptMessageId())
                .setButtonsGravity(Gravity.END)
                .setCancelButtonText(this.getString(R.string.tImportDialogCancelButtonText));
        migrateDlgBuilder.setListener(new MigrationDialog.OnClickListener()
        {
            @Override
            public void onCanceled()
            {
                Log.d(TAG, "ImportDialog: user declined to import");
                getPresenter().userDeclinedToImport();
            }

            @Override
            public void onPerformImport(EMigrateApp app)
            {
                Log.d(TAG, "ImportDialog: user chose to import from: " + app);
                getPresenter().importFrom(app);
            }
        });
        mMigrateDialog = migrateDlgBuilder.build();
        mMigrateDialog.show();
    }

    /**
     * Second-chance prompt shown after the first decline. Cancelling here is final: the presenter
     * records the decision not to import and fires PROCEED, while choosing an app still imports.
     */
    private void showNagDialog()
    {
        Log.d(TAG, "showNagDialog()");

        MigrationDialog.Builder migrateDlgBuilder = MigrationDialog.createBuilder(getActivity(),
                BriaGraph.INSTANCE.getMigrateCtrl());
        migrateDlgBuilder
                .setAccentColor(getPresenter().getAccentColor())
                .setTitle(R.string.tImportAreYouSureTitle)
                .setMessage(R.string.tImportAreYouSureMessage)
                .setButtonsGravity(Gravity.END)
                .setCancelButtonText(this.getString(R.string.tImportAreYouSureCancelButtonText));
        migrateDlgBuilder.setListener(new MigrationDialog.OnClickListener()
        {
            @Override
            public void onCanceled()
            {
                Log.d(TAG, "NagDialog: user declined to import");
                getPresenter().skipImport();
            }

            @Override
            public void onPerformImport(EMigrateApp app)
            {
                Log.d(TAG, "NagDialog: user chose to import from: " + app);
                getPresenter().importFrom(app);
            }
        });
        mMigrateDialog = migrateDlgBuilder.build();
        mMigrateDialog.show();
    }

    /**
     * Shown after a successful import. The option buttons are hidden, so the cancel button
     * labelled OK is the only way out; it marks the import completed and fires PROCEED, which is
     * why onPerformImport has no body.
     */
    private void showImportSuccessDialog()
    {
        Log.d(TAG, "showImportSuccessPrompt()");

        MigrationDialog.Builder migrateDlgBuilder = MigrationDialog.createBuilder(getActivity(),
                BriaGraph.INSTANCE.getMigrateCtrl());
        migrateDlgBuilder
                .setAccentColor(getPresenter().getAccentColor())
                .setTitle(R.string.tImportDuplicateAccountsPromptTitle)
                .setMessage(R.string.tImportDuplicateAccountsPromptMessage)
                .setButtonsGravity(Gravity.END)
                .setCancelButtonText(this.getString(R.string.tOk))
                .hideOptionButtons();
        migrateDlgBuilder.setListener(new MigrationDialog.OnClickListener()
        {
            @Override
            public void onCanceled()
            {
                getPresenter().userAcknowledgedSuccessfulImport();
            }

            @Override
            public void onPerformImport(EMigrateApp app)
            {
            }
        });
        mMigrateDialog = migrateDlgBuilder.build();
        mMigrateDialog.show();
    }

    /**
     * Inside the wizard activity the flow moves to the next wizard page; from any other activity
     * the "login_backstack" entry in UI storage is cleared and the main activity opens with
     * AVOID_WIZARD set to true.
     */
    private void onMigrationFinished()
    {
        Log.i(TAG, "Migration of data completed. Moving on.");

        if(getActivity().getDescriptor() == EPhoneActivityList.WIZARD) {
            getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
        }
        else {
            BriaGraph.INSTANCE.getUiStorage().clear("login_backstack");
            Bundle mainScreenParams = new Bundle();
            mainScreenParams.putBoolean("AVOID_WIZARD", true);
            Orion.get().showActivity(getActivity(), EPhoneActivityList.MAIN, mainScreenParams, true);
        }
    }
}
