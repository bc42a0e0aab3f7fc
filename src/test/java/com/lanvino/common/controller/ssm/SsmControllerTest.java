/*
 * Starts a loopback HTTP server whose handler counts each request and answers 200 with no body.
 * The SSM query URL is pointed at it, and SsmController is driven by settings changes, the main
 * looper clock and the foreground observable. The request count is the only measure of what the
 * controller did. The graph is torn down and the server stopped after each test.
 */
package com.lanvino.common.controller.ssm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.voip.VoipTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server messages checked from the real graph against a small query server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class SsmControllerTest {

	private HttpServer server;
	/**
	 * Atomic because the server's handler thread increments it while the test thread reads it.
	 */
	private final AtomicInteger queries = new AtomicInteger();

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which pointAtServer later reads back from
		// getAddress.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			queries.incrementAndGet();
			// A response length of -1 sends no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		VoipTestSupport.waitForControllers();
	}

	@After
	public void tearDown() {
		// The graph is torn down before the server stops, so the controller has stopped querying
		// first.
		VoipTestSupport.tearDownGraph();
		server.stop(0);
	}

	private void pointAtServer() {
		VoipTestSupport.grantWizardPermissions();
		VoipTestSupport.settings().set(ESetting.Allow3gCall, true);
		VoipTestSupport.settings().set(ESetting.FeatureSimplifiedServiceMessages, true);
		// The handler is registered on the root context, which also catches the "/ssm" path.
		VoipTestSupport.settings().set(ESetting.SsmQueryServerUrl, "http://localhost:" + server.getAddress().getPort() + "/ssm");
	}

	@Test
	public void withoutAnIntervalTheServerIsAskedAgainAfterAMinute() {
		// Getting the controller first means it already exists and hears the settings changes
		// below.
		BriaGraph.INSTANCE.getSsmController();
		pointAtServer();
		// The controller hears of each change on the main looper; the switch comes last.
		shadowOf(Looper.getMainLooper()).idle();
		// Turning SSM on last means the URL and the other switches are already set when the first
		// check runs.
		VoipTestSupport.settings().set(ESetting.SsmEnabled, true);
		VoipTestSupport.waitFor("the first check", () -> queries.get() == 1);

		// Advancing the main looper clock past sixty seconds fires the check that is due when no
		// interval is set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		VoipTestSupport.waitFor("the check a minute later", () -> queries.get() == 2);
	}

	@Test
	public void schedulingAgainKeepsOneCheckPerInterval() throws InterruptedException {
		SsmController controller = BriaGraph.INSTANCE.getSsmController();
		pointAtServer();
		shadowOf(Looper.getMainLooper()).idle();
		VoipTestSupport.settings().set(ESetting.SsmEnabled, true);
		VoipTestSupport.waitFor("the first check", () -> queries.get() == 1);

		// The main screen asks for checks each time it is shown.
		controller.scheduleCheck();
		// The extra scheduleCheck lies inside the same interval, so moving the clock past a minute
		// should still bring only one more query.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// Checks run one after another: this one runs once those before it have asked the server.
		CountDownLatch checksDone = new CountDownLatch(1);
		// The countdown is queued behind the checks on the serial executor, so once it runs those
		// checks have all queried the server.
		AsyncTask.SERIAL_EXECUTOR.execute(checksDone::countDown);
		checksDone.await(20, TimeUnit.SECONDS);
		// Two queries, not three, show the repeated scheduling did not add a check within one
		// interval.
		assertEquals(2, queries.get());
	}

	@Test
	public void onATabletTheServerIsAskedWhenTheAppComesToTheForeground() {
		pointAtServer();
		// SSM is enabled before the tablet controller exists, so only the foreground event below
		// is left to start its check.
		VoipTestSupport.settings().set(ESetting.SsmEnabled, true);
		shadowOf(Looper.getMainLooper()).idle();
		// A tablet build reads its project name as BriaTablet.
		Resources resources = VoipTestSupport.app().getResources();
		// The wrapped context returns the tablet project name for app_project and leaves every
		// other resource to the app.
		Context tablet = new ContextWrapper(VoipTestSupport.app()) {
			@Override
			public Resources getResources() {
				return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.app_project ? "BriaTablet" : super.getString(id);
					}
				};
			}
		};
		// Made in the background, the controller schedules no check yet.
		BackgroundOrForegroundObservable.INSTANCE.reset();
		// The controller is built with the tablet context and the graph's own settings, accounts
		// and network module.
		SsmController controller = new SsmController(tablet, BriaGraph.INSTANCE.getSettings(),
				BriaGraph.INSTANCE.getAccounts(), BriaGraph.INSTANCE.getNetworkModule());

		// Moving to the foreground is what starts the first check, which the wait then sees as
		// exactly one query.
		BackgroundOrForegroundObservable.INSTANCE.onActivityStarted();
		VoipTestSupport.waitFor("a check in the foreground", () -> queries.get() == 1);
		// Resetting the observable and destroying this controller keeps its foreground state and
		// checks from reaching later tests.
		BackgroundOrForegroundObservable.INSTANCE.reset();
		controller.destroy();
	}
}
