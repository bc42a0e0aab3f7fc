/*
 * Checks BluetoothBroadcastReceiver in two ways: by whether Robolectric's shadow application still
 * lists it as registered, and by what a running voip service's phone controller reports after
 * Android-style Bluetooth and SCO broadcasts. Each broadcast is delivered only when the main
 * looper is idled, so every send is followed by an idle or by a polling wait. The second test
 * needs the service running and the controllers ready before it attaches its observer.
 */
package com.lanvino.voip.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.modules.BriaGraph;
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
        // JUnit runs @After methods even when the test fails, so the graph is torn down after
        // every test.
        VoipTestSupport.tearDownGraph();
    }

    /**
     * Matches by reference identity, not equals, against each wrapper the shadow keeps; an empty
     * list gives false.
     */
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

        // The intent carries no SCO state extra, so only the broadcast's arrival matters here.
        VoipTestSupport.app().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        // Without this idle the queued broadcast is not yet delivered, and the assertion below
        // would still see the receiver registered.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(registered(receiver));
    }

    @Test
    public void whileTheServiceRunsABluetoothConnectionReachesThePhoneController() {
        // The service is started first and the controllers awaited second, because the observer
        // below is attached to the phone controller they provide.
        VoipTestSupport.voipServiceRunning();
        VoipTestSupport.waitForControllers();

        // What the audio routing hears (the engine's own device list may report again later).
        boolean[] heard = {false};
        // The flag lives in a one-element array because the anonymous class can only capture
        // effectively final locals.
        PhoneObserverAdapter routing = new PhoneObserverAdapter() {
            @Override
            public void OnBluetoothStateChanged(boolean connected) {
                // Or-assignment latches true: a later report of false does not clear an earlier
                // report of true.
                heard[0] |= connected;
            }
        };
        BriaGraph.INSTANCE.getPhoneCtrl().getObservable().attachWeakObserver(routing);

        VoipTestSupport.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard[0]);

        // The headset's audio link comes up: the call audio goes to the headset the engine lists.
        VoipTestSupport.app().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        // Polled instead of checked once after an idle, because the route is expected to change
        // only after the engine reports its device list.
        VoipTestSupport.waitFor("the Bluetooth route", () -> BriaGraph.INSTANCE.getPhoneCtrl().getPhoneAudioOutput() == EPhoneAudioOutput.eBluetooth);
    }
}
