package com.lanvino.common.modules;


import com.lanvino.common.BriaApplication;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.shared.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * BriaApplication, created by Robolectric as Android would create it, builds the graph's start-up
 * components: the graph is initialized with the application, the activity tracker and the
 * lifetime receivers are up, the root component is running, and the controllers and the SIP stack
 * come up in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BriaApplicationStartupTest {

    @After
    public void tearDown() {
        GraphTestSupport.tearDownGraph();
    }

    @Test
    public void applicationStartBuildsTheGraphsStartUpComponents() {
        BriaApplication app = (BriaApplication) org.robolectric.RuntimeEnvironment.getApplication();

        assertTrue(app.isBriaAppInitComplete());
        assertSame(app, BriaGraph.INSTANCE.getApplication());
        assertEquals(ComponentLifecycle.STATE_RUNNING, ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_APPLICATION));

        // The program itself gave ModuleClassFinder its real classes.
        assertEquals(SplashActivity.class, ModuleClassFinder.instance.getSplashActivityClass());
        assertEquals(BriaVoipService.class, ModuleClassFinder.instance.getServiceClass());

        assertTrue(BriaGraph.INSTANCE.isCreated("livingActivitiesTracker"));
        assertTrue(BriaGraph.INSTANCE.isCreated("appLifetimeReceivers"));
        assertTrue(BriaGraph.INSTANCE.getAppLifetimeReceivers().isRegistered());

        GraphTestSupport.waitFor("controllers and SIP stack",
                ControllerAndSipStackInitializer.INSTANCE::isInitialized);
        assertNotNull(ControllerAndSipStackInitializer.INSTANCE.getSipStackManager());
        for (String member : new String[]{"settings", "accounts", "licenseController", "phoneCtrl",
                "videoController", "collaborationController", "ownPresenceManager", "notificationsHandler"}) {
            assertTrue(member + " was not built", BriaGraph.INSTANCE.isCreated(member));
        }
        assertTrue(BriaGraph.INSTANCE.getRegisteredForShutdownCount() > 0);
    }
}
