/*
 * Feeds push messages straight into GcmIntentService_new.onMessageReceived. In both tests the
 * controllers are ready and PushGcmProjectId is set to the same id that is then passed as the
 * sender, before the service is created. The main looper is idled before anything is checked. The
 * first test expects BriaVoipService to appear as the next started service. The second subscribes
 * to PushMessageDispatcher and parses the caller out of the bundle it receives.
 */
package com.lanvino.voip.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.push_old.ParsedPushMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * GcmIntentService_new, created through Robolectric on the push stand-in: a push message from the
 * configured sender is consumed and wakes the voip service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GcmIntentServiceTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void pushMessageFromTheSenderStartsTheVoipService() {
        VoipTestSupport.waitForControllers();
        // The sender id passed to onMessageReceived below must equal this setting.
        VoipTestSupport.settings().set(ESetting.PushGcmProjectId, "4711");
        GcmIntentService_new service = Robolectric.buildService(GcmIntentService_new.class).create().get();

        Bundle data = new Bundle();
        data.putString("type", "2");
        data.putString("event", "wakeup");
        // The first argument is the sender, so it matches the configured id.
        service.onMessageReceived("4711", data);
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService returns null when no service was started, which the assertNotNull
        // message below reports.
        Intent started = shadowOf(VoipTestSupport.app()).getNextStartedService();
        assertNotNull("the push woke the voip service", started);
        assertEquals(BriaVoipService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void englishCallPushIsDispatchedWithTheCallersName() {
        VoipTestSupport.waitForControllers();
        VoipTestSupport.settings().set(ESetting.PushGcmProjectId, "4711");
        GcmIntentService_new service = Robolectric.buildService(GcmIntentService_new.class).create().get();
        // An AtomicReference keeps the last dispatched bundle; if nothing is dispatched it stays
        // null and the parse below fails.
        AtomicReference<Bundle> dispatched = new AtomicReference<>();
        Disposable d = PushMessageDispatcher.INSTANCE.getObservable().subscribe(dispatched::set);

        Bundle data = new Bundle();
        data.putString("Call", "Incoming call from alice");
        service.onMessageReceived("4711", data);
        shadowOf(Looper.getMainLooper()).idle();
        // Disposed only after the idle; disposing earlier would drop the dispatch.
        d.dispose();

        // For example, "Incoming call from alice" is expected to parse to the caller "alice".
        assertEquals("alice", ParsedPushMessage.parseFromBundle(dispatched.get()).getCaller());
    }
}
