package com.lanvino.voip.service;

import android.content.Intent;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * BriaBootReceiver, registered in the manifest for BOOT_COMPLETED: with the auto-start setting on
 * it starts the voip service at boot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BriaBootReceiverTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void bootCompletedStartsTheServiceWhenAutoStartIsOn() {
        Settings.get(VoipTestSupport.app()).set(ESetting.AutoStartOnBoot, true);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        // The receiver Android would run for the broadcast, as the manifest declares it.
        assertEquals(1, VoipTestSupport.app()
                .getPackageManager().queryBroadcastReceivers(boot, 0).size());
        new BriaBootReceiver().onReceive(VoipTestSupport.app(), boot);

        Intent service = shadowOf(VoipTestSupport.app()).getNextStartedService();
        assertNotNull(service);
        assertEquals(BriaVoipService.class.getName(), service.getComponent().getClassName());
        assertEquals(false, service.getBooleanExtra("DIRECT_BOOT_MODE", true));
    }
}
