/*
 * Drives BriaVoipService through Robolectric's ServiceController. The first test creates and
 * starts the service, checks its foreground notification and both static accessors, then destroys
 * it and expects ControllersService to be cleared. The second test only creates the service, waits
 * for the controllers, then hands onStartCommand the shut-down action directly and polls until the
 * service has stopped itself.
 */
package com.lanvino.voip.service;

import android.content.Intent;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.util.ControllersService;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BriaVoipService, created and started through Robolectric: it runs in the foreground with its
 * status notification, is the ControllersService the app reaches, and stops on COMMAND_SHUT_DOWN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BriaVoipServiceTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void serviceStartsInTheForegroundAndIsTheControllersService() {
        ServiceController<BriaVoipService> controller = Robolectric.buildService(BriaVoipService.class,
                new Intent(VoipTestSupport.app(), BriaVoipService.class)).create().startCommand(0, 1);
        BriaVoipService service = controller.get();

        assertNotNull("the status notification keeps the service in the foreground",
                shadowOf(service).getLastForegroundNotification());
        assertSame(service, ControllersService.get());
        assertSame(service, BriaVoipService.get());

        // destroy() runs onDestroy, after which ControllersService.get() must return null again.
        controller.destroy();
        assertNull(ControllersService.get());
    }

    @Test
    public void shutDownCommandStopsTheService() {
        // Only create() is run here, so no start command has been delivered before the shut-down
        // one.
        ServiceController<BriaVoipService> controller = Robolectric.buildService(BriaVoipService.class).create();
        BriaVoipService service = controller.get();
        VoipTestSupport.waitForControllers();

        // Called on the instance directly, bypassing the controller; start id 2 stands for a later
        // start than any earlier one.
        service.onStartCommand(new Intent(VoipTestSupport.app(), BriaVoipService.class).setAction("COMMAND_SHUT_DOWN"), 0, 2);
        // The command waits for the controllers when they are not ready yet.
        VoipTestSupport.waitFor("the shut-down command", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
