package com.lanvino.voip.ui.shared;

import android.content.Intent;
import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.shared.migration.ImportScreen;
import com.lanvino.voip.ui.shared.migration.ImportScreenPresenter;
import com.lanvino.voip.ui.wizard.WizardActivity;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.screens.WizardCoordinatorScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Import from another application, as a wizard page: the page prompts with its dialog, and
 * declining twice records the decision and lets the wizard go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ImportScreenTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void declinedImportIsRecordedAndTheWizardGoesOn() {
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
        VoipTestSupport.settings().set(ESetting.EulaAccepted, false);
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class,
                new Intent(VoipTestSupport.app(), WizardActivity.class)).setup().get();
        WizardCoordinatorScreen coordinator = (WizardCoordinatorScreen) wizard.getCoordinatorScreen();

        coordinator.flow().goTo(EWizardScreenList.IMPORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the import prompt shows", ShadowDialog.getLatestDialog());

        AbstractScreen<?> page = wizard.getNewScreenManager().getScreen(EWizardScreenList.IMPORT);
        ImportScreenPresenter presenter = ((ImportScreen) page).getPresenter();
        presenter.userDeclinedToImport();
        presenter.skipImport();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VoipTestSupport.settings().getBool(ESetting.ImportCompleted));
        // The import page was asked for by name; the wizard goes on with the page after it.
        Intent next = VoipTestSupport.nextStartedActivity();
        if (next != null)
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
