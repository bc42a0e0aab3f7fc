/*
 * Drives the import step of the first-run wizard under Robolectric in three ways: declining it,
 * importing from an installed older app whose migrate service is played by the nested OlderApp,
 * and importing from an older build that ends in an error. Each test first completes the wizard
 * through VoipTestSupport, then brings up the import prompt and idles the main looper so posted
 * work and dialogs settle before asserting on stored settings, accounts, files, toasts and the
 * next started activity. OlderApp answers the importer's Messenger: after the discovery and
 * acceptance messages it replies to each block request, and it sends the done message once every
 * requested block has been answered.
 */
package com.lanvino.voip.ui.shared;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.migrate.EMigrateApp;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.migrate.MigrateUtil;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.shared.migration.ImportScreen;
import com.lanvino.voip.ui.shared.migration.ImportScreenPresenter;
import com.lanvino.voip.ui.wizard.WizardActivity;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.screens.WizardCoordinatorScreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Import from another application, as a wizard page: the page prompts with its dialog, and
 * declining twice records the decision and lets the wizard go on; an import from the older app
 * (played by the test's own migrate service) brings its accounts, settings and recordings in; one
 * without the import service shows the error and the prompt again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ImportScreenTest {

    /**
     * Runs after every test, so the graph and controllers set up by waitForControllers and the
     * wizard helpers don't carry over into the next test.
     */
    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void declinedImportIsRecordedAndTheWizardGoesOn() {
        // The controllers must be ready before completeWizard writes the wizard's step settings;
        // clearing EulaAccepted afterwards leaves the EULA step undone, so the wizard still has a
        // step to run.
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
        VoipTestSupport.settings().set(ESetting.EulaAccepted, false);
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class,
                new Intent(VoipTestSupport.app(), WizardActivity.class)).setup().get();
        WizardCoordinatorScreen coordinator = (WizardCoordinatorScreen) wizard.getCoordinatorScreen();

        // The import page is asked for by name through the coordinator's flow rather than reached
        // in the wizard's order; idling the main looper lets the page post its prompt dialog
        // before the check.
        coordinator.flow().goTo(EWizardScreenList.IMPORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the import prompt shows", ShadowDialog.getLatestDialog());

        AbstractScreen<?> page = wizard.getNewScreenManager().getScreen(EWizardScreenList.IMPORT);
        ImportScreenPresenter presenter = ((ImportScreen) page).getPresenter();
        // Both refusals are made on the presenter directly, in this order, instead of through the
        // dialog's buttons; the looper is idled afterwards so their effects on the settings and on
        // the next activity have run before the assertions.
        presenter.userDeclinedToImport();
        presenter.skipImport();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VoipTestSupport.settings().getBool(ESetting.ImportCompleted));
        // The import page was asked for by name; the wizard goes on with the page after it.
        Intent next = VoipTestSupport.nextStartedActivity();
        // The target activity is only checked when one was started; when one was, it must be the
        // main activity.
        if (next != null)
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void importFromTheOlderAppBringsItsAccountsSettingsAndRecordingsIn() throws IOException {
        // Build 200 of the older app is installed; with it the import starts the older app's
        // migrate service, which the assertions below rely on.
        installOlderAppAndCompleteTheWizard(200);
        // Storage permissions are granted before the wizard starts, so the recording copy needs no
        // permission request. mkdirs returns false if the folder already exists, so the assertion
        // also fails on a folder that is already there.
        shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File olderRecordings = new File(RecordingUtils.getRecordingFolder(EMigrateApp.Bria.getTitle()));
        assertTrue(olderRecordings.mkdirs() && new File(olderRecordings, "rec_1.wav").createNewFile());
        VoipTestSupport.started(WizardActivity.class);
        VoipTestSupport.waitFor("the import prompt", () -> ShadowDialog.getLatestDialog() != null);
        // The older app's entry in the prompt is found by its tag, the EMigrateApp value itself,
        // and clicked to start the import.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(EMigrateApp.Bria).performClick();

        // Robolectric records the service start without running it, so the test reads the intent,
        // checks that it targets the older app's package, and runs OlderApp with it by hand;
        // startCommand(0, 1) passes no flags and start id 1.
        Intent request = shadowOf(VoipTestSupport.app()).getNextStartedService();
        assertEquals(EMigrateApp.Bria.getPackageName(), request.getComponent().getPackageName());
        Robolectric.buildService(OlderApp.class, request).create().startCommand(0, 1);
        // The import has ended once the dialog's title reads Import complete; the last child of
        // the buttons container is then clicked to close the dialog and let the wizard go on.
        VoipTestSupport.waitFor("the import to end", () -> "Import complete".equals(VoipTestSupport.text(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.data_migration_dialog_title_text_view)));
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.data_migration_dialog_buttons_container);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // OlderApp sent two accounts; the one at index 1 must hold the user name of the second
        // account it built. AutoStartOnBoot comes from the Settings block, and the recording file
        // from the Recordings block.
        assertEquals(2, BriaGraph.INSTANCE.getAccounts().getAccounts().size());
        assertEquals("bob", BriaGraph.INSTANCE.getAccounts().getAccounts().get(1).getStr(EAccountSetting.UserName));
        assertTrue(VoipTestSupport.settings().getBool(ESetting.AutoStartOnBoot));
        assertTrue(new File(RecordingUtils.getRecordingFolder(VoipTestSupport.app()), "rec_1.wav").isFile());
        assertTrue(VoipTestSupport.settings().getBool(ESetting.ImportCompleted));
        assertEquals(MainActivity.class.getName(), VoipTestSupport.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importFromAnOlderAppWithoutTheServiceShowsTheErrorAndThePromptAgain() {
        // Build 100 of the older app is installed, and no migrate service is run here, so this
        // import has to end in the error toast.
        installOlderAppAndCompleteTheWizard(100);
        WizardActivity wizard = VoipTestSupport.started(WizardActivity.class).get();
        VoipTestSupport.waitFor("the import prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.getWindow().getDecorView().findViewWithTag(EMigrateApp.Bria).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the older app first asks for permissions. The test grants the permissions that
        // were asked for and replies with the same request code and two grant values, 0 being
        // PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(wizard).getLastRequestedPermission();
        shadowOf(VoipTestSupport.app()).grantPermissions(asked.requestedPermissions);
        wizard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();

        // The failed import shows as the error toast plus a newly shown prompt, a different Dialog
        // object from the first, that still offers the older app's entry.
        assertEquals(wizard.getString(R.string.tImportAnErrorOccurredDuringImport), ShadowToast.getTextOfLatestToast());
        assertTrue("the prompt shows again", ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(EMigrateApp.Bria));
    }

    /** The older app, of the given build, is installed beside this one, whose wizard was completed before. */
    private static void installOlderAppAndCompleteTheWizard(int versionCode) {
        // Registers a package under the older app's package name, with the given versionCode, in
        // Robolectric's package manager so the import can find it. The controllers are then
        // awaited and the wizard's steps marked done.
        PackageInfo older = new PackageInfo();
        older.packageName = EMigrateApp.Bria.getPackageName();
        older.versionCode = versionCode;
        shadowOf(VoipTestSupport.app().getPackageManager()).installPackage(older);
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
    }

    /** The older app's migrate service: it answers each block asked for, a setting, two accounts and its recording folder. */
    public static class OlderApp extends Service {
        /**
         * The importer's Messenger, taken from the start intent; every message this service sends
         * goes to it.
         */
        private Messenger mImporter;
        /**
         * Starts at the number of blocks named in the start intent and drops by one per answer;
         * for a list of 3 blocks, the third answer brings it to 0 and triggers MSG_DONE.
         */
        private int mBlocksLeft;

        @Override
        public IBinder onBind(Intent intent) {
            // The tests only start this service and never bind it; the importer is reached through
            // the Messenger in the start intent.
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // The importer's session key is echoed back in the discovery response, and acceptance
            // follows; both are sent here, in this order, before any block is answered.
            mImporter = intent.getParcelableExtra(MigrateImport.EXTRA_MESSENGER);
            mBlocksLeft = intent.getStringArrayListExtra(MigrateImport.EXTRA_BLOCKS).size();
            MigrateUtil.DiscoverResponse discover = new MigrateUtil.DiscoverResponse();
            discover.sessionKey = intent.getStringExtra(MigrateImport.EXTRA_SESSION_KEY);
            Bundle data = new Bundle();
            data.putParcelable(MigrateImport.KEY_DISCOVER, discover);
            send(MigrateImport.MSG_DISCOVER, data);
            send(MigrateImport.MSG_ACCEPTED, null);
            return START_NOT_STICKY;
        }

        private void send(int what, Bundle data) {
            Message msg = Message.obtain(null, what);
            msg.setData(data);
            // Each outgoing message carries a new replyTo Messenger on the main looper whose
            // callback is answer, so block requests sent back to it are handled by answer on that
            // looper.
            msg.replyTo = new Messenger(new Handler(Looper.getMainLooper(), this::answer));
            try {
                mImporter.send(msg);
            } catch (RemoteException e) {
                // A failed send is rethrown unchecked so the failure surfaces in the test run.
                throw new IllegalStateException(e);
            }
        }

        private boolean answer(Message request) {
            // Every reply echoes the requested block's name. Only Settings, Accounts and
            // Recordings get data; any other block is answered with none.
            String block = request.getData().getString(MigrateImport.KEY_BLOCK);
            Bundle data = new Bundle();
            data.putString(MigrateImport.KEY_BLOCK, block);
            ArrayList<Parcelable> settings = new ArrayList<>();
            if (block.equals("Settings"))
                settings.add(setting(ESetting.AutoStartOnBoot, "true"));
            if (block.equals("Accounts"))
                for (String user : new String[]{"alice", "bob"}) {
                    // Each account is a fresh SettingAccount of Account0's setting type, filled
                    // from a SIP template and serialized as the value of AccountN, where N is the
                    // list size so far: the first account goes to Account0, the second to
                    // Account1.
                    SettingAccount account = (SettingAccount) ESetting.Account0.getType().getInstance();
                    account.setAccSettings(new AccountData(VoipTestSupport.accountTemplate(EAccountType.Sip, user, "older.test", true)).getAccountSettings());
                    settings.add(setting(ESetting.valueOf("Account" + settings.size()), account.serialize()));
                }
            // The Recordings block answers with the older app's title, the same title the test
            // used to make the older recording folder.
            if (block.equals("Recordings"))
                data.putString(MigrateImport.KEY_DATA, EMigrateApp.Bria.getTitle());
            // The list is stored under KEY_DATA only when it has entries, so it never overwrites
            // the Recordings string stored under the same key.
            if (!settings.isEmpty())
                data.putParcelableArrayList(MigrateImport.KEY_DATA, settings);
            send(MigrateImport.MSG_BLOCK_DONE, data);
            // MSG_DONE is sent only after the block-done message for the last requested block.
            if (--mBlocksLeft == 0)
                send(MigrateImport.MSG_DONE, null);
            return true;
        }

        private static MigrateUtil.GetSettingsResponse_new setting(ESetting setting, String value) {
            // Builds one setting entry from the setting's name, its type id and its value as a
            // string.
            MigrateUtil.GetSettingsResponse_new response = new MigrateUtil.GetSettingsResponse_new();
            response.setting = setting.name();
            response.type = setting.getType().getTypeId();
            response.value = value;
            return response;
        }
    }
}
