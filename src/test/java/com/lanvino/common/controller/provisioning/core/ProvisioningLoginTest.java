/*
 * Runs Provisioning.logIn against a JDK HttpServer bound to a free local port. The server answers
 * each /login request with the body in mAnswer and the status in mStatus, and records the request
 * body. Each test sets the answer, points ESetting.ProvisioningServerUrl at the server, attaches
 * an observer and logs in. It then pumps the Robolectric main looper while polling, because state
 * and observer callbacks are delivered through it. A success answer must leave the state LoggedIn
 * with its settings stored, and a refusal must leave LoggedOut and report the server's message.
 */
package com.lanvino.common.controller.provisioning.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Login against a provisioning server on this machine (URL from ESetting.ProvisioningServerUrl):
 * the settings it returns are applied and the client is logged in; a refusal logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningLoginTest {

	private HttpServer mServer;
	/**
	 * Written on the server's handler thread and read on the test thread, hence atomic; mAnswer
	 * and mStatus are volatile for the opposite direction.
	 */
	private final AtomicReference<String> mLastRequest = new AtomicReference<>();
	private volatile String mAnswer;
	/**
	 * No test changes this, so every answer, the refusal included, is sent with 200 and carries
	 * its failure in the XML.
	 */
	private volatile int mStatus = 200;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which serverUrl reads back; a backlog of 0
		// means the system default.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/login", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// Copies the request in 1 KB chunks until read returns a value not above 0, which
				// at end of stream is -1.
				int n;
				while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
				mLastRequest.set(new String(body.toByteArray(), StandardCharsets.UTF_8));
			}
			// Each test sets mAnswer before logIn, and its byte length is sent as the content
			// length.
			byte[] answer = mAnswer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(mStatus, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		mServer.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, freeing its port.
		mServer.stop(0);
	}

	private String serverUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/login";
	}

	private void waitForState(Provisioning provisioning, EProvisioningState state) throws InterruptedException {
		// Polls for up to 10 seconds. If the state never arrives, the loop simply ends and the
		// caller's assertEquals reports the failure.
		long deadline = System.currentTimeMillis() + 10000;
		while (provisioning.getLoginState() != state && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle after the loop runs observer callbacks queued with the last state change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginAppliesWhatTheServerReturns() throws Exception {
		mAnswer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<cpc_mobile version=\"1.0\">\n"
				+ " <login_response success=\"true\"/>\n"
				+ " <settings>\n"
				+ "  <data name=\"ProvisioningSPID\" value=\"spid-42\"/>\n"
				+ "  <data name=\"FeatureHideLicenseType\" value=\"true\"/>\n"
				+ " </settings>\n"
				+ "</cpc_mobile>\n";
		Application app = RuntimeEnvironment.getApplication();
		Settings settings = Settings.get(app);
		settings.set(ESetting.ProvisioningServerUrl, serverUrl());
		Provisioning provisioning = new Provisioning(app, settings);
		final int[] stateChanges = {0};
		IProvisioningObserver observer = new IProvisioningObserver() {
			@Override public void onProvisioningError(ProvisioningError error) { }
			@Override public void onProvisioningStateChanged() { stateChanges[0]++; }
		};
		provisioning.attachObserver(observer);

		provisioning.logIn("alice", "secret", null);
		waitForState(provisioning, EProvisioningState.LoggedIn);

		assertEquals(EProvisioningState.LoggedIn, provisioning.getLoginState());
		// The recorded request body names the user as the attribute user="alice".
		assertTrue(mLastRequest.get().contains("user=\"alice\""));
		// Each data element's value is stored under the setting its name attribute gives.
		assertEquals("spid-42", settings.getStr(ESetting.ProvisioningSPID));
		assertTrue(settings.getBool(ESetting.FeatureHideLicenseType));
		// The user name passed to logIn is stored once login succeeds.
		assertEquals("alice", settings.getStr(ESetting.ProvisioningUsername));
		// The observers hear of each state on the main looper, after the state is stored.
		com.lanvino.voip.VoipTestSupport.waitFor("InProgress, then LoggedIn", () -> stateChanges[0] >= 2);
	}

	@Test
	public void refusedLoginLogsOutAndReportsTheError() throws Exception {
		mAnswer = "<cpc_mobile version=\"1.0\"><login_response success=\"false\" message=\"bad password\"/></cpc_mobile>";
		Application app = RuntimeEnvironment.getApplication();
		Settings settings = Settings.get(app);
		settings.set(ESetting.ProvisioningServerUrl, serverUrl());
		Provisioning provisioning = new Provisioning(app, settings);
		final ProvisioningError[] reported = {null};
		IProvisioningObserver observer = new IProvisioningObserver() {
			@Override public void onProvisioningError(ProvisioningError error) { reported[0] = error; }
			@Override public void onProvisioningStateChanged() { }
		};
		provisioning.attachObserver(observer);

		provisioning.logIn("alice", "wrong", null);
		// Waits for the error report rather than a state, pumping the main looper the same way;
		// reported is filled only by the observer callback.
		long deadline = System.currentTimeMillis() + 10000;
		while (reported[0] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		// After the refusal the state is LoggedOut, and the message attribute of login_response
		// becomes the reported error's message.
		assertEquals(EProvisioningState.LoggedOut, provisioning.getLoginState());
		assertEquals(ProvisioningError.EError.ErrorFromServer, reported[0].getError());
		assertEquals("bad password", reported[0].getMessage());
	}
}
