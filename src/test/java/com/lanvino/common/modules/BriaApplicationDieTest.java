package com.lanvino.common.modules;

import android.app.Activity;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.modules.framework.ComponentLifecycle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * die() ends the living activities first: while an activity lives, die() finishes it and stops
 * there, leaving the app running until the activity is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BriaApplicationDieTest {

    /** A plain activity for the tracker to see. */
    public static class LivingActivity extends Activity {
    }

    @After
    public void tearDown() {
        GraphTestSupport.tearDownGraph();
    }

    @Test
    public void dieFinishesLivingActivitiesBeforeTearingDown() {
        BriaApplication app = (BriaApplication) RuntimeEnvironment.getApplication();
        ActivityController<LivingActivity> controller = Robolectric.buildActivity(LivingActivity.class).create().start();
        LivingActivity activity = controller.get();
        assertTrue(BriaGraph.INSTANCE.getLivingActivitiesTracker().getLivingActivities().contains(activity));

        app.die();

        assertTrue("die() must finish the living activity", activity.isFinishing());
        assertTrue(BriaGraph.INSTANCE.getLivingActivitiesTracker().isShuttingDown());
        // Nothing was torn down yet: the app waits for the activity to be destroyed.
        assertEquals(ComponentLifecycle.STATE_RUNNING,
                ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_APPLICATION));
        assertTrue(BriaGraph.INSTANCE.isCreated("appLifetimeReceivers"));
        assertTrue(BriaGraph.INSTANCE.getAppLifetimeReceivers().isRegistered());
        assertFalse(BriaGraph.INSTANCE.getLivingActivitiesTracker().getLivingActivities().isEmpty());
    }
}
