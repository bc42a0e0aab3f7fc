package com.lanvino.voip.service;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BluetoothBroadcastReceiver listens for headset and SCO broadcasts once initialised, and takes
 * itself off when a broadcast arrives while the voip service is not running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BluetoothBroadcastReceiverTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    private static boolean registered(BluetoothBroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper w : shadowOf(VoipTestSupport.app()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() == receiver)
                return true;
        }
        return false;
    }

    @Test
    public void initRegistersAndABroadcastWithoutTheServiceUnregisters() {
        BluetoothBroadcastReceiver receiver = new BluetoothBroadcastReceiver();
        receiver.init(VoipTestSupport.app());
        assertTrue(registered(receiver));

        VoipTestSupport.app().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(registered(receiver));
    }
}
