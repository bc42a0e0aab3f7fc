/*
 * Runs the import of data from another app as a small state machine that outlives screen
 * recreation. ImportScreen's dialog choices call importFrom, userDeclinedToImport, skipImport and
 * userAcknowledgedSuccessfulImport. importFrom asks for storage permissions when any are missing,
 * then performImport starts a full or limited migration through MigrateCtrl. Between onCreate and
 * onDestroy the presenter observes MigrateCtrl and turns final import states into toasts and state
 * changes. After each state change it fires an event so the screen redraws, and the decision and
 * completion flags are written to the shared settings.
 */
package com.lanvino.voip.ui.shared.migration;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.migrate.EMigrateApp;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EBriaXUserType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IMayHaveUnfinishedBusiness;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImportScreenPresenter extends AbstractPresenter
        implements MigrateCtrl.IObserver, IMayHaveUnfinishedBusiness
{

    private static final String TAG = "ImportScreenPresenter";

    /**
     * Builds a new set on each call, so a caller can keep or change the result without affecting
     * later calls.
     */
    private static Set<String> STORAGE_PERMISSIONS()
    {
        Set<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }


    public enum ImportPresenterEvents implements IPresenterEventTypeEnum
    {
        PROCEED,
        SHOW_NEEDED_DIALOG,
        SHOW_TOAST
    }

    /**
     * Flow: the first prompt leads, on decline, to the nag prompt. From either prompt, choosing an
     * app goes to the permission prompt when needed, then to in progress, import success and
     * acknowledged. A timeout or denial returns to the first prompt.
     */
    enum State
    {
        STATE_FIRST_PROMPT,
        STATE_NAG_PROMPT,
        STATE_PERMISSION_PROMPT,
        STATE_IN_PROGRESS,
        STATE_IMPORT_SUCCESS,
        STATE_FINAL_PROMPT_ACKNOWLEDGED
    }

    private State mCurrentState = State.STATE_FIRST_PROMPT;
    private EMigrateApp mImportApp;
    /**
     * -1 means the color has not been read yet; getAccentColor decodes the brand default on first
     * use and keeps it.
     */
    private int mAccentColor = -1;

    /**
     * Cancelling the permission explanation still calls performImport, so the import runs without
     * the storage permissions.
     */
    @Override
    public void explanationDialogCancelled(int requestCode)
    {
        super.explanationDialogCancelled(requestCode);
        performImport();
    }

    public int getAccentColor()
    {
        if(mAccentColor == -1) {
            mAccentColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));
        }
        return mAccentColor;
    }

    public State getCurrentState()
    {
        return mCurrentState;
    }

    /**
     * Returns true for every state before success: both prompts, the permission prompt and in
     * progress. STATE_IMPORT_SUCCESS and STATE_FINAL_PROMPT_ACKNOWLEDGED return false.
     */
    @Override
    public boolean getIHaveUnfinishedBusiness() {
        boolean requestTimedOut = false;
        switch (getCurrentState()) {
            case STATE_FIRST_PROMPT:
            case STATE_NAG_PROMPT:
            case STATE_PERMISSION_PROMPT:
            case STATE_IN_PROGRESS:
                requestTimedOut = true;
                break;
        }
        return requestTimedOut;
    }


    /**
     * Only EBriaXUserType.Solo selects the solo message; every other value, Managed included,
     * selects the managed one.
     */
    public int getImportPromptMessageId()
    {
        return getSettings().getEnum(ESetting.BriaXUserType, EBriaXUserType.class) == EBriaXUserType.Solo ?
                R.string.tImportDialogMessageForSolo :
                R.string.tImportDialogMessageForManaged;
    }

    public void importFrom(EMigrateApp app)
    {
        mImportApp = app;
        checkPermissionsAndImport();
    }

    @Override
    @MainThread
    public void onCreate()
    {
        super.onCreate();
        Log.d(TAG, "onCreate() received. Attaching to the Migration Controller.");
        // The attach here is paired with detachObserver in onDestroy, so import state callbacks
        // reach this presenter only during its lifetime.
        getMigrateCtrl().getObservable().attachWeakObserver(this);
    }

    /**
     * onDestroy in UI-Framework listener
     */
    @Override
    @MainThread
    public void onDestroy()
    {
        Log.d(TAG, String.format("onDestroy() received. [Instance state: %s]", mCurrentState));
        getMigrateCtrl().getObservable().detachObserver(this);
        super.onDestroy();
    }

    @Override
    public void onImportStateChanged(MigrateImport.EMigrateImportState state)
    {
        Log.d(TAG, "onImportStateChanged(). New state: " + state.name());
        // Non-final states are ignored, leaving the progress dialog up. Final states other than
        // the three cases below change nothing.
        if(state.isFinalState()) {
            switch (state) {
                // Timeout and denial each show their own toast, then return to the first prompt so
                // the user can retry or decline.
                case RequestTimeout:
                    Log.e(TAG, "Import request timed out.");
                    firePresenterEvent(ImportPresenterEvents.SHOW_TOAST, getString(R.string.tImportImportWasNotSuccessful));
                    setCurrentState(State.STATE_FIRST_PROMPT);
                    firePresenterEvent(ImportPresenterEvents.SHOW_NEEDED_DIALOG);
                    break;
                case RequestDenied:
                    Log.e(TAG, "Import request denied.");
                    firePresenterEvent(ImportPresenterEvents.SHOW_TOAST, getString(R.string.tImportAnErrorOccurredDuringImport));
                    setCurrentState(State.STATE_FIRST_PROMPT);
                    firePresenterEvent(ImportPresenterEvents.SHOW_NEEDED_DIALOG);
                    break;
                case ImportSuccess:
                    Log.d(TAG, "Import successfully accomplished.");
                    setCurrentState(State.STATE_IMPORT_SUCCESS);
                    firePresenterEvent(ImportPresenterEvents.SHOW_NEEDED_DIALOG);
                    break;
            }
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode +
                "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" +
                Arrays.toString(grantResults) + "]");
        // 123 matches the request code passed in checkPermissionsAndImport. The import continues
        // only when exactly two results come back, granted or not, and the logs record whether
        // call recordings will be migrated; with any other count the state stays
        // STATE_PERMISSION_PROMPT.
        if(requestCode == 123)
        {
            if (grantResults.length == 2)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "Permissions granted for the migration of call recordings. Call " +
                            "recordings will be migrated.");
                }
                else
                {
                    Log.d(TAG, "Permissions not granted for the migration of call recordings. Call " +
                            "recordings will not be migrated.");
                }
                performImport();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called by the screen on a fresh creation; it clears the chosen app and restarts at the first
     * prompt.
     */
    void reInitImportState()
    {
        mCurrentState = State.STATE_FIRST_PROMPT;
        mImportApp = null;
    }

    public void setCurrentState(State state)
    {
        mCurrentState = state;
        Log.d(TAG, "Current state set to " + mCurrentState);
    }

    /**
     * Sets both the NOT_IMPORTED decision and the completed flag before PROCEED moves the user on.
     */
    public void skipImport()
    {
        getSettings().set(ESetting.ImportDecision, EImportDecision.NOT_IMPORTED);
        Log.d(TAG, "Import decision: Set the user decision to \"not imported\"");
        getSettings().set(ESetting.ImportCompleted, true);
        setCurrentState(State.STATE_FINAL_PROMPT_ACKNOWLEDGED);
        firePresenterEvent(ImportPresenterEvents.PROCEED);
    }

    public void userAcknowledgedSuccessfulImport()
    {
        setCurrentState(State.STATE_FINAL_PROMPT_ACKNOWLEDGED);
        getSettings().set(ESetting.ImportCompleted, true);
        firePresenterEvent(ImportPresenterEvents.PROCEED);
    }

    public void userDeclinedToImport()
    {
        setCurrentState(State.STATE_NAG_PROMPT);
        firePresenterEvent(ImportPresenterEvents.SHOW_NEEDED_DIALOG);
    }

    /**
     *  Perform actual import.
     */
    private void performImport()
    {
        Log.d(TAG, "performImport()");

        // The decision is written first. When no app has been chosen, the method logs and returns
        // with the state unchanged.
        getSettings().set(ESetting.ImportDecision, EImportDecision.IMPORTED);
        Log.d(TAG, "Import decision: Set the user decision to \"imported\"");
        if(mImportApp == null)
        {
            Log.e(TAG, "No app to import from chosen! Bad state!");
            return;
        }
        Log.i(TAG, "Migrating from: " + mImportApp.getTitle());
        // State and SHOW_NEEDED_DIALOG are set before the migration call, so the progress dialog
        // shows while the controller works until a final onImportStateChanged replaces it.
        setCurrentState(ImportScreenPresenter.State.STATE_IN_PROGRESS);
        firePresenterEvent(ImportPresenterEvents.SHOW_NEEDED_DIALOG);
        EBriaXUserType userType = (EBriaXUserType) getSettings().getEnum(ESetting.BriaXUserType,
                EBriaXUserType.class);
        // Example: importing from EMigrateApp.BriaStretto as a Solo user, or from any app as a
        // Managed user, migrates only call log, contacts and IM; any other pairing runs the full
        // import.
        if(strettoOrManaged(mImportApp, userType))
        {
            Log.i(TAG, "Starting limited import.");
            getMigrateCtrl().migrateImport(mImportApp, MigrateImport.EImportBlock.CallLog,
                    MigrateImport.EImportBlock.Contacts, MigrateImport.EImportBlock.Im);
        }
        else
        {
            Log.i(TAG, "Starting full import");
            getMigrateCtrl().migrateImport(mImportApp);
        }
    }

    private boolean strettoOrManaged(EMigrateApp importApp, EBriaXUserType userType)
    {
        return importApp == EMigrateApp.BriaStretto ||
                importApp == EMigrateApp.BriaStrettoTablet ||
                userType == EBriaXUserType.Managed;
    }

    /**
     * Check permissions required for the import, if any, and initiate import
     */
    private void checkPermissionsAndImport()
    {
        Log.d(TAG, "checkPermissionsAndImport()");

        // The result is treated as the permissions not yet granted. An empty set means both are
        // held, and the import starts at once.
        Set<String> permissions = PermissionHandler.checkMultiplePermissions(getContext(), STORAGE_PERMISSIONS());
        if(!permissions.isEmpty())
        {
            setCurrentState(State.STATE_PERMISSION_PROMPT);
            String explanation = getContext().getString(R.string.tImportStoragePermissionExplanation);
            // STORAGE_PERMISSIONS() is called again, so the request always names both permissions
            // rather than only the missing ones. This keeps the two results that
            // onRequestPermissionsResult expects.
            requestMultiplePermissions(STORAGE_PERMISSIONS(),  123, explanation);
        }
        else {
            performImport();
        }

    }

    private ISettings<ESetting> getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    private MigrateCtrl getMigrateCtrl()
    {
        return BriaGraph.INSTANCE.getMigrateCtrl();
    }
}
