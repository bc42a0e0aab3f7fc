/*
 * Runs the provisioning login and refresh. logIn marks the state InProgress and queues
 * performRequest on the single worker. performRequest sends the XML, parses the answer, checks for
 * a refusal and applies the processors inside one settings transaction. finish then records the
 * outcome. The login state lives in Settings, so it outlives the process, and the constructor
 * resets a stale InProgress. triggerRefresh reuses the stored credentials and only works while
 * LoggedIn.
 */
package com.lanvino.common.controller.provisioning.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.provisioning.core.processors.CustomWebTabsProcessor;
import com.lanvino.common.controller.provisioning.core.processors.IProvisioningXmlProcessor;
import com.lanvino.common.controller.provisioning.core.processors.SettingsProcessor;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The provisioning client. logIn posts the user's credentials to the provisioning server (the URL
 * given, else ESetting.ProvisioningServerUrl) as
 * <pre>
 * &lt;cpc_mobile version="1.0"&gt;&lt;login user="..." password="..." .../&gt;&lt;/cpc_mobile&gt;
 * </pre>
 * and applies the XML answer (settings, custom web tabs) in one settings transaction. An answer
 * holding &lt;error message="..."/&gt; or &lt;login_response success="false"/&gt; is a refusal.
 * Requests run one at a time on a worker thread; observers are told on the main thread.
 */
public class Provisioning implements IProvisioning {
	private static final String TAG = "Provisioning";
	/**
	 * Used as both the connect and the read timeout, so each of those waits up to 60 s before the
	 * request fails.
	 */
	private static final int TIMEOUT_MS = 60000;

	/**
	 * Created lazily by get under the class lock; the constructor is public, so other instances
	 * can also be made.
	 */
	private static Provisioning sInstance;

	@NonNull
	private final Context mContext;
	private final Settings mSettings;
	/**
	 * This class calls its observers only through mMainHandler posts, so they run on the main
	 * thread.
	 */
	private final ProvisioningObservers mObservers = new ProvisioningObservers();
	/**
	 * One worker thread means a login and a refresh queued together run one after the other, never
	 * in parallel.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "provisioning"));
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Run in this order on every answer that is not a refusal, all writing into one transaction;
	 * an exception from either rolls back the writes of both.
	 */
	private final List<IProvisioningXmlProcessor> mProcessors = Arrays.asList(
			new SettingsProcessor(), new CustomWebTabsProcessor());

	public static synchronized Provisioning get(@NonNull Context context) {
		if (sInstance == null) {
			// Keeps the application context rather than the caller's, so the singleton holds no
			// activity.
			sInstance = new Provisioning(context.getApplicationContext(), Settings.get(context));
		}
		return sInstance;
	}

	public Provisioning(@NonNull Context context, @NonNull Settings settings) {
		mContext = context;
		mSettings = settings;
		// A login cut off by the app's end is not in progress any more.
		if (getLoginState() == EProvisioningState.InProgress) {
			mSettings.set(ESetting.ProvisioningState, EProvisioningState.LoggedOut);
		}
	}

	@Override
	public void attachObserver(IProvisioningObserver observer) {
		mObservers.attachObserver(observer);
	}

	@Override
	public void detachObserver(IProvisioningObserver observer) {
		mObservers.detachObserver(observer);
	}

	@Override
	public EProvisioningState getLoginState() {
		EProvisioningState state = mSettings.getEnum(ESetting.ProvisioningState, EProvisioningState.class);
		// When the setting holds no state and getEnum gives null, LoggedOut is assumed.
		return state != null ? state : EProvisioningState.LoggedOut;
	}

	private void setLoginState(EProvisioningState state) {
		// Writes only on a real change, so repeating the current state sends no notification; the
		// setting changes at once on the calling thread, which is often the worker.
		if (getLoginState() != state) {
			Log.d(TAG, "Login state: " + state);
			mSettings.set(ESetting.ProvisioningState, state);
			// Posted after the write, so getLoginState already returns the new state when
			// observers run.
			mMainHandler.post(mObservers::onProvisioningStateChanged);
		}
	}

	private void fireError(final ProvisioningError error) {
		// Posted on the same queue as state changes, so on a failed login observers see LoggedOut
		// before the error.
		mMainHandler.post(() -> mObservers.onProvisioningError(error));
	}

	@Override
	public void logIn(String username, String password, String serverUrl) {
		// The short form remembers the password and counts as a user login.
		logIn(username, password, serverUrl, true, false);
	}

	@Override
	public void logIn(String username, String password, String serverUrl, boolean rememberPassword) {
		logIn(username, password, serverUrl, rememberPassword, false);
	}

	@Override
	public void logIn(final String username, final String password, String serverUrl, final boolean rememberPassword, boolean autoLogin) {
		// Only one login at a time: a call made while InProgress is dropped with a warning, and
		// the caller is not told.
		if (getLoginState() == EProvisioningState.InProgress) {
			Log.w(TAG, "logIn - a login is already in progress");
			return;
		}
		// A null or empty serverUrl falls back to the stored server URL.
		final String url = TextUtils.isEmpty(serverUrl) ? mSettings.getStr(ESetting.ProvisioningServerUrl) : serverUrl;
		Log.d(TAG, "logIn - user: " + username + ", server: " + url + (autoLogin ? " (auto)" : ""));
		// Set before queueing, so the state is already InProgress when this method returns.
		setLoginState(EProvisioningState.InProgress);
		mExecutor.execute(() -> {
			ProvisioningRequest request = performRequest(ProvisioningRequest.ERequestType.Login, url, username, password);
			if (request.getState() == ProvisioningRequest.ERequestState.FinishedSuccess) {
				// Credentials and URL are stored only after success, in one transaction, so a
				// failed login leaves the earlier stored values.
				Settings.Transaction trans = mSettings.startTransaction();
				trans.set(ESetting.ProvisioningUsername, username);
				// Without rememberPassword an empty password is stored, and triggerRefresh later
				// sends it as is.
				trans.set(ESetting.ProvisioningPassword, rememberPassword ? password : "");
				trans.set(ESetting.ProvisioningRememberPassword, rememberPassword);
				trans.set(ESetting.ProvisioningServerUrl, url);
				trans.commitUpdates();
				// Set after the commit, so observers reacting to LoggedIn read the new username
				// and URL.
				setLoginState(EProvisioningState.LoggedIn);
			} else {
				setLoginState(EProvisioningState.LoggedOut);
				fireError(request.getError());
			}
		});
	}

	@Override
	public void logOut() {
		Log.d(TAG, "logOut");
		// Clears the stored password unless the user chose to remember it; the username and URL
		// stay.
		if (!mSettings.getBool(ESetting.ProvisioningRememberPassword)) {
			mSettings.set(ESetting.ProvisioningPassword, "");
		}
		// A request already queued or running is not stopped; it still sets its own final state
		// when it ends.
		setLoginState(EProvisioningState.LoggedOut);
	}

	@Override
	public void skipLogin() {
		Log.d(TAG, "skipLogin - going on without provisioning");
		// No request is sent and no settings change; a later triggerRefresh returns early unless
		// an earlier login stored a username.
		setLoginState(EProvisioningState.LoggedIn);
	}

	@Override
	public void triggerRefresh() {
		if (getLoginState() != EProvisioningState.LoggedIn) {
			Log.d(TAG, "triggerRefresh - not logged in");
			return;
		}
		final String username = mSettings.getStr(ESetting.ProvisioningUsername);
		final String password = mSettings.getStr(ESetting.ProvisioningPassword);
		String refreshUrl = mSettings.getStr(ESetting.ProvisioningRefreshUrl);
		// A stored refresh URL wins over the server URL.
		final String url = TextUtils.isEmpty(refreshUrl) ? mSettings.getStr(ESetting.ProvisioningServerUrl) : refreshUrl;
		// Only the username and URL must be present; an empty password is sent as is.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(url)) {
			Log.d(TAG, "triggerRefresh - nothing to refresh with");
			return;
		}
		mExecutor.execute(() -> {
			ProvisioningRequest request = performRequest(ProvisioningRequest.ERequestType.Refresh, url, username, password);
			if (request.getState() != ProvisioningRequest.ERequestState.FinishedSuccess) {
				// The user stays logged in with the data of the last good answer.
				request.setState(ProvisioningRequest.ERequestState.FinishedFailButNotLoggedOut);
				fireError(request.getError());
			}
		});
	}

	private String buildRequestXml(String username, String password) {
		String type = Utils.Build.isTabletBuild(mContext) ? "android.tablet" : "android.phone";
		// Every user or settings value goes through ProvisioningUtils.xmlEscape before it is
		// placed in its quoted attribute; type is one of two fixed strings.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<cpc_mobile version=\"1.0\">\n"
				+ " <login user=\"" + ProvisioningUtils.xmlEscape(username) + "\""
				+ " password=\"" + ProvisioningUtils.xmlEscape(password) + "\""
				+ " spid=\"" + ProvisioningUtils.xmlEscape(mSettings.getStr(ESetting.ProvisioningSPID)) + "\""
				+ " device=\"" + ProvisioningUtils.xmlEscape(Build.MODEL) + "\""
				+ " build=\"" + ProvisioningUtils.xmlEscape(Utils.Build.getFullVersion(mContext)) + "\""
				+ " type=\"" + type + "\" />\n"
				+ "</cpc_mobile>\n";
	}

	/** Sends one request and applies its answer; the request's state tells how it ended. */
	ProvisioningRequest performRequest(ProvisioningRequest.ERequestType type, String url, String username, String password) {
		// The request owns one ProvisioningError, which send and the steps below fill in place, so
		// the caller reads the cause from request.getError().
		ProvisioningRequest request = new ProvisioningRequest(type, url, username, password, buildRequestXml(username, password), mContext);
		ProvisioningError error = request.getError();
		try {
			request.setState(ProvisioningRequest.ERequestState.SendingRequest);
			// On false, send has already set the error.
			if (!send(request)) {
				return finish(request, false);
			}
			request.setState(ProvisioningRequest.ERequestState.ProcessingResponse);
			Document doc;
			try {
				doc = ProvisioningUtils.parseXml(request.getResponseData());
			} catch (Exception e) {
				error.set(ProvisioningError.EError.ErrorProcessingResponse, ProvisioningError.EReason.XmlParsingException, e.getMessage());
				return finish(request, false);
			}
			request.setResponseDoc(doc);
			// Checked before any processor runs, so a refusal changes no settings.
			String refusal = findRefusal(doc);
			if (refusal != null) {
				error.set(ProvisioningError.EError.ErrorFromServer, ProvisioningError.EReason.Unauthorized, refusal);
				return finish(request, false);
			}
			request.setState(ProvisioningRequest.ERequestState.ApplyingData);
			Settings.Transaction trans = mSettings.startTransaction();
			request.setSettings(trans);
			try {
				for (IProvisioningXmlProcessor processor : mProcessors) {
					processor.process(request);
				}
			} catch (Exception e) {
				// Rolls back every write made by the processors, including those of a processor
				// that finished before the failing one.
				trans.rollbackUpdates();
				error.set(ProvisioningError.EError.ErrorProcessingResponse, ProvisioningError.EReason.XmlProcessingError, e.getMessage());
				return finish(request, false);
			}
			// Commits only after all processors succeed.
			trans.commitUpdates();
			request.setResponseSuccess(true);
			return finish(request, true);
		} catch (RuntimeException e) {
			Log.e(TAG, "performRequest failed", e);
			if (!error.isError()) {
				error.set(ProvisioningError.EError.ErrorProcessingResponse, null, e.getMessage());
			}
			return finish(request, false);
		}
	}

	private boolean send(ProvisioningRequest request) {
		ProvisioningError error = request.getError();
		CpcHttpConnection connection = null;
		try {
			connection = Factories.getHttpClientFactory().newHttpConnection(new URL(request.getServerUrl()));
			// TLS checks are skipped when either the setting or the client config asks for it.
			boolean ignoreTls = mSettings.getBool(ESetting.ProvisioningIgnoreTlsCertVerify) || ClientConfig.get().shouldForceSslIgnore();
			connection.setCustomCpcCertValidation(ignoreTls);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			byte[] body = request.getRequestData().getBytes(StandardCharsets.UTF_8);
			// The length counts UTF-8 bytes, not characters: a two-byte letter in the username
			// adds 2, not 1.
			connection.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int code = connection.getResponseCode();
			request.setHttpResponseCode(code);
			request.setResponseMessage(connection.getResponseMessage());
			// From 400 up, the body comes from the error stream, which can be null and then gives
			// empty data. The body is read before the code is judged, so even a refused answer is
			// kept.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			request.setResponseData(in == null ? "" : readAll(in));
			// 401 and 403 count as Unauthorized. Any other code but 200 is an HttpException, e.g.
			// a 500 becomes "HTTP 500 Internal Server Error".
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
				error.set(ProvisioningError.EError.ErrorFromServer, ProvisioningError.EReason.Unauthorized, "HTTP " + code);
				return false;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				error.set(ProvisioningError.EError.ErrorFromServer, ProvisioningError.EReason.HttpException, "HTTP " + code + " " + request.getResponseMessage());
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "send - " + e);
			error.set(ProvisioningError.EError.ErrorContactingServer, ProvisioningError.EReason.HttpException, String.valueOf(e.getMessage()));
			return false;
		} finally {
			// Runs on every path, so each connection is closed even when send returns early or
			// throws.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = input.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// Always decoded as UTF-8, whatever charset the server declares.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The server's refusal message, or null when the answer is not a refusal. */
	private static String findRefusal(Document doc) {
		// An <error> element anywhere in the answer counts first. Its message attribute is used,
		// or its text when the attribute is absent, since getAttribute then gives "".
		NodeList errors = doc.getElementsByTagName("error");
		if (errors.getLength() > 0) {
			Element e = (Element) errors.item(0);
			String message = e.getAttribute("message");
			return TextUtils.isEmpty(message) ? e.getTextContent() : message;
		}
		NodeList responses = doc.getElementsByTagName("login_response");
		if (responses.getLength() > 0) {
			Element e = (Element) responses.item(0);
			String success = e.getAttribute("success");
			// Only "false" in any case, or "0", is a refusal; a missing or other success value
			// counts as accepted.
			if ("false".equalsIgnoreCase(success) || "0".equals(success)) {
				String message = e.getAttribute("message");
				return TextUtils.isEmpty(message) ? "Login refused" : message;
			}
		}
		return null;
	}

	private ProvisioningRequest finish(ProvisioningRequest request, boolean success) {
		// Every return of performRequest goes through here, so each request is recorded once, in
		// the success or the failure setting.
		request.setState(success ? ProvisioningRequest.ERequestState.FinishedSuccess : ProvisioningRequest.ERequestState.FinishedFail);
		mSettings.set(success ? ESetting.ProvisioningLastSuccessRequest : ESetting.ProvisioningLastFailRequest, request.getRequestInfo());
		Log.d(TAG, "Request " + request.getType() + " finished: " + request.getState()
				+ (request.getError().isError() ? ", error: " + request.getError().getError() + " " + request.getError().getMessage() : ""));
		request.cleanup();
		return request;
	}
}
