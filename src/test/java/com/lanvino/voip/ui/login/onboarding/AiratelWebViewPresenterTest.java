/*
 * Subscribes a listener that records the type of each event the presenter sends, reports a failed
 * device registration, and expects exactly one SHOW_ERROR_MESSAGE. tearDownGraph runs after the
 * test.
 */
package com.lanvino.voip.ui.login.onboarding;

import com.lanvino.common.BriaApplication;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Airtel device registration screen's presenter: the events its screen gets for a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class AiratelWebViewPresenterTest {

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void aFailedRegistrationLeavesTheErrorPageShown() {
        AiratelWebViewPresenter presenter = new AiratelWebViewPresenter();
        List<Object> events = new ArrayList<>();
        presenter.subscribe(event -> events.add(event.getType()));

        presenter.onRegisterDeviceResult(false);
        // Comparing with a singleton list checks both count and value, so any extra event fails
        // the test.
        assertEquals(Collections.singletonList(AiratelWebViewPresenter.Events.SHOW_ERROR_MESSAGE), events);
    }
}
