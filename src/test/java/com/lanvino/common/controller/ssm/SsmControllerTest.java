package com.lanvino.common.controller.ssm;

import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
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
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Server messages checked from the real graph against a small query server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class SsmControllerTest {

	private HttpServer server;
	private final AtomicInteger queries = new AtomicInteger();

	@Before
	public void setUp() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			queries.incrementAndGet();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		VoipTestSupport.waitForControllers();
	}

	@After
	public void tearDown() {
		VoipTestSupport.tearDownGraph();
		server.stop(0);
	}

	@Test
	public void withoutAnIntervalTheServerIsAskedAgainAfterAMinute() {
		VoipTestSupport.grantWizardPermissions();
		BriaGraph.INSTANCE.getSsmController();
		VoipTestSupport.settings().set(ESetting.Allow3gCall, true);
		VoipTestSupport.settings().set(ESetting.FeatureSimplifiedServiceMessages, true);
		VoipTestSupport.settings().set(ESetting.SsmQueryServerUrl, "http://localhost:" + server.getAddress().getPort() + "/ssm");
		// The controller hears of each change on the main looper; the switch comes last.
		shadowOf(Looper.getMainLooper()).idle();
		VoipTestSupport.settings().set(ESetting.SsmEnabled, true);
		VoipTestSupport.waitFor("the first check", () -> queries.get() == 1);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		VoipTestSupport.waitFor("the check a minute later", () -> queries.get() == 2);
	}
}
