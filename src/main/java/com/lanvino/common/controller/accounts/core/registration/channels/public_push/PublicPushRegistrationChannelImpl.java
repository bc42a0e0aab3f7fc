/*
 * Keeps a per-account push account on a push server in step with the channel state. Each action
 * sends one JSON request through post and moves the state from Deleted to Creating and Created,
 * then Registering and Registered, then Unregistering and Unregistered, with failure states along
 * the way. The server's answer to creation fills PushAccountUUID and ServingClusterUrl, and
 * accountBody sends the UUID back with later requests; delete clears both. Push messages passed to
 * handleExternalEvent also move the state, and initiatePushTest sends its request outside the
 * action queue.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.public_push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelError;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Client-managed push: the account is created on the push server (which then holds the SIP
 * registration for the device while the app sleeps), registered there when the app goes to the
 * background and unregistered when SIP takes over again. Requests are JSON POSTs to
 * PushServerUrl; the server answers with the account UUID and its serving cluster, kept in the
 * account's PushAccountUUID and ServingClusterUrl.
 */
public class PublicPushRegistrationChannelImpl extends AbstractRegistrationChannel {
	private static final String TAG = "PublicPushRegistrationChannelImpl";

	/**
	 * Returned by getGlobalSettings; every call hands out this same set instance.
	 */
	public static final Set<ESetting> GlobalSettings = EnumSet.of(ESetting.FeaturePush, ESetting.PushServerUrl,
			ESetting.PushAccountsManagedByClient, ESetting.GcmRegistrationId);

	/**
	 * Only 200 counts as accepted in post; any other status, including other 2xx codes, yields
	 * null.
	 */
	private static final int HTTP_OK = 200;
	/**
	 * Connect timeout for each push request, 15 seconds.
	 */
	private static final int CONNECT_TIMEOUT_MS = 15000;

	public PublicPushRegistrationChannelImpl(@NonNull Context context, @NonNull SipPhoneAndroid sipPhone,
	                                         @NonNull AccountData accountData, @NonNull IRegistrationChannelObserver observer,
	                                         String id) {
		// Both the created flag and a stored UUID are needed; if either is missing the channel
		// starts in Deleted, so the next create action makes a new push account.
		super(context, sipPhone, accountData, observer, id);
		// A push account created in an earlier run still exists on the server.
		mState = accountData.getBool(EAccountSetting.PushAccountCreated) && !TextUtils.isEmpty(accountData.getStr(EAccountSetting.PushAccountUUID))
				? EPublicPushRegistrationState.Created : EPublicPushRegistrationState.Deleted;
	}

	// ============================== HTTP ==============================

	/** The server's JSON answer, or null when the request failed or was refused. */
	@Nullable
	private JSONObject post(@NonNull String request, @NonNull JSONObject body) {
		// Without a context the request is not sent and counts as failed.
		Context context = mContextRef.get();
		if (context == null) {
			return null;
		}
		String server = Settings.get(context).getStr(ESetting.PushServerUrl);
		if (TextUtils.isEmpty(server)) {
			AccountsLog.e(TAG, "post - no push server configured");
			return null;
		}
		CpcHttpConnection conn = null;
		try {
			// The body is wrapped under the request name: post("register", b) sends {"register":
			// b}.
			JSONObject container = new JSONObject();
			container.put(request, body);
			byte[] bytes = container.toString().getBytes(StandardCharsets.UTF_8);

			conn = Factories.getHttpClientFactory().newHttpConnection(new URL(server));
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			// Redirects are not followed, so a 3xx answer takes the non-200 branch and fails the
			// request.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			// Fixed-length mode announces the exact UTF-8 byte count, which must match the bytes
			// written below.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			if (code != HTTP_OK) {
				AccountsLog.w(TAG, "post - " + request + " refused: " + code);
				return null;
			}
			StringBuilder response = new StringBuilder();
			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
			reader.close();
			// An empty 200 answer gives an empty object rather than null, so callers still see
			// success; callers that need fields must check for them.
			return response.length() == 0 ? new JSONObject() : new JSONObject(response.toString());
		} catch (Exception e) {
			// Any I/O or JSON parse error ends as null, the same result as a refusal.
			AccountsLog.w(TAG, "post - " + request + " failed", e);
			return null;
		} finally {
			// Disconnect runs on every path, including the early returns inside the try.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Common fields of every request. JSONObject.put can throw, which is why callers build the
	 * body inside try. The token is left out when the context is gone.
	 */
	@NonNull
	private JSONObject accountBody(@NonNull AccountData accountData) throws Exception {
		JSONObject body = new JSONObject();
		body.put("accountUUID", accountData.getStr(EAccountSetting.PushAccountUUID));
		body.put("sipUser", accountData.getStr(EAccountSetting.UserName));
		body.put("sipDomain", accountData.getStr(EAccountSetting.Domain));
		Context context = mContextRef.get();
		if (context != null) {
			body.put("token", Settings.get(context).getStr(ESetting.GcmRegistrationId));
		}
		return body;
	}

	// ============================== actions ==============================

	@Override
	protected void createAction(@NonNull RegistrationAction action) {
		// The account data may be gone by the time the action runs; the action then does nothing
		// and the state stays as it was.
		AccountData accountData = mAccountDataRef.get();
		if (accountData == null) {
			return;
		}
		// Creation runs only from Deleted, CreationFailed or RegistrationFailedServerError; in any
		// other state the current state is reported again unchanged.
		if (getState() != EPublicPushRegistrationState.Deleted && getState() != EPublicPushRegistrationState.CreationFailed
				&& getState() != EPublicPushRegistrationState.RegistrationFailedServerError) {
			// Already created: report the state so the manager can act on it.
			notifyStateChange(action.getRequestContext());
			return;
		}
		setState(EPublicPushRegistrationState.Creating, null, action.getRequestContext());
		JSONObject response = null;
		try {
			JSONObject body = accountBody(accountData);
			body.put("sipPassword", accountData.getStr(EAccountSetting.Password));
			response = post("createAccount", body);
		} catch (Exception e) {
			AccountsLog.e(TAG, "createAction - request not built", e);
		}
		// A 200 answer without an accountUUID is treated the same as a failed request.
		if (response == null || TextUtils.isEmpty(response.optString("accountUUID"))) {
			accountData.set(EAccountSetting.PushAccountCreated, false);
			setState(EPublicPushRegistrationState.CreationFailed,
					new RegistrationChannelError(ERegistrationChannel.PublicPush, -1, "Push account creation failed"),
					action.getRequestContext());
			return;
		}
		// These are the values that accountBody and the constructor read back later.
		accountData.set(EAccountSetting.PushAccountUUID, response.optString("accountUUID"));
		accountData.set(EAccountSetting.ServingClusterUrl, response.optString("servingClusterURL"));
		accountData.set(EAccountSetting.PushAccountCreated, true);
		setState(EPublicPushRegistrationState.Created, null, action.getRequestContext());
	}

	@Override
	protected void registerAction(@NonNull RegistrationAction action) {
		AccountData accountData = mAccountDataRef.get();
		// Registering needs a push account; from Deleted or CreationFailed this only logs and
		// leaves the state. RegistrationFailedServerError does not stop it.
		if (accountData == null || getState() == EPublicPushRegistrationState.Deleted
				|| getState() == EPublicPushRegistrationState.CreationFailed) {
			AccountsLog.w(TAG, "registerAction - no push account");
			return;
		}
		setState(EPublicPushRegistrationState.Registering, null, action.getRequestContext());
		JSONObject response = null;
		try {
			response = post("register", accountBody(accountData));
		} catch (Exception e) {
			AccountsLog.e(TAG, "registerAction - request not built", e);
		}
		// Any non-null answer counts as registered, even an empty object;
		// IsPushRegistrationFailure and IsPushActive record the outcome in the account.
		if (response == null) {
			accountData.set(EAccountSetting.IsPushRegistrationFailure, true);
			setState(EPublicPushRegistrationState.RegistrationFailed,
					new RegistrationChannelError(ERegistrationChannel.PublicPush, -1, "Push registration failed"),
					action.getRequestContext());
		} else {
			accountData.set(EAccountSetting.IsPushRegistrationFailure, false);
			accountData.set(EAccountSetting.IsPushActive, true);
			setState(EPublicPushRegistrationState.Registered, null, action.getRequestContext());
		}
	}

	@Override
	protected void unregisterAction(@NonNull RegistrationAction action) {
		AccountData accountData = mAccountDataRef.get();
		if (accountData == null || getState() == EPublicPushRegistrationState.Deleted
				|| getState() == EPublicPushRegistrationState.CreationFailed) {
			return;
		}
		setState(EPublicPushRegistrationState.Unregistering, null, action.getRequestContext());
		// The answer is not checked: the channel always ends in Unregistered with IsPushActive
		// false.
		try {
			post("unregister", accountBody(accountData));
		} catch (Exception e) {
			AccountsLog.e(TAG, "unregisterAction - request not built", e);
		}
		// The server drops the registration by itself when it cannot be told.
		accountData.set(EAccountSetting.IsPushActive, false);
		setState(EPublicPushRegistrationState.Unregistered, null, action.getRequestContext());
	}

	@Override
	protected void deleteAction(@NonNull RegistrationAction action) {
		AccountData accountData = mAccountDataRef.get();
		if (accountData == null) {
			return;
		}
		// The server is asked to delete only when a UUID is known; the local fields are cleared
		// whatever the outcome.
		if (!TextUtils.isEmpty(accountData.getStr(EAccountSetting.PushAccountUUID))) {
			try {
				post("deleteAccount", accountBody(accountData));
			} catch (Exception e) {
				AccountsLog.e(TAG, "deleteAction - request not built", e);
			}
		}
		accountData.set(EAccountSetting.PushAccountCreated, false);
		accountData.set(EAccountSetting.PushAccountUUID, "");
		accountData.set(EAccountSetting.ServingClusterUrl, "");
		setState(EPublicPushRegistrationState.Deleted, null, action.getRequestContext());
	}

	/**
	 * Empty: this channel takes outside states through handleExternalEvent, which sets them
	 * directly, not through queued StateChange actions.
	 */
	@Override
	protected void stateChangeAction(@NonNull RegistrationAction action) {
	}

	/**
	 * Empty, so a missing answer while Registering or Unregistering leaves the state as it is.
	 */
	@Override
	protected void stateChangeTimeout() {
	}

	/**
	 * Push messages about this account: "serviceError" fails the registration with the server's
	 * code and text; "subscriptionStatus" with status 200 confirms it.
	 */
	@Override
	public void handleExternalEvent(RegistrationRequestContext requestContext, Bundle bundle) {
		// Events other than the two named ones are ignored; a missing or unparsable code becomes
		// -1.
		if (bundle == null) {
			return;
		}
		String event = bundle.getString("event");
		if ("serviceError".equals(event)) {
			int code = parseInt(bundle.getString("errorCode"), -1);
			setState(EPublicPushRegistrationState.RegistrationFailedServerError,
					new RegistrationChannelError(ERegistrationChannel.PublicPush, code, bundle.getString("errorText")),
					requestContext);
		} else if ("subscriptionStatus".equals(event)) {
			int code = parseInt(bundle.getString("statusCode"), -1);
			// Any other status, such as 403, fails the registration with that code and the
			// statusText.
			if (code == HTTP_OK) {
				setState(EPublicPushRegistrationState.Registered, null, requestContext);
			} else {
				setState(EPublicPushRegistrationState.RegistrationFailed,
						new RegistrationChannelError(ERegistrationChannel.PublicPush, code, bundle.getString("statusText")),
						requestContext);
			}
		}
	}

	/**
	 * Trims before parsing, so " 503 " gives 503, while null or "abc" gives defValue.
	 */
	private static int parseInt(String value, int defValue) {
		try {
			return value == null ? defValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * Asks the push server to send a test push for this account. Runs on the caller's thread.
	 *
	 * @return the id of the test push to wait for, or null when the request failed
	 */
	@Nullable
	public String initiatePushTest(@NonNull AccountData accountData, @NonNull RegistrationRequestContext ctx) {
		// The state is read on the caller's thread, not on the channel's action thread.
		IRegistrationChannelState state = getState();
		if (state == EPublicPushRegistrationState.Deleted || state == EPublicPushRegistrationState.CreationFailed) {
			return null;
		}
		// A fresh random id on each call, returned so the caller can tell which test push to wait
		// for.
		String testPushId = UUID.randomUUID().toString();
		try {
			JSONObject body = accountBody(accountData);
			body.put("testPushID", testPushId);
			// The id is returned only when the server answered 200; the content of the answer is
			// not read.
			return post("testPush", body) != null ? testPushId : null;
		} catch (Exception e) {
			AccountsLog.e(TAG, "initiatePushTest - request not built", e);
			return null;
		}
	}

	// ============================== description ==============================

	@Override
	@NonNull
	public Set<EAccountSetting> getAccountSettings() {
		// A new set on each call, unlike getGlobalSettings, which returns the shared static set.
		return EnumSet.of(EAccountSetting.UsePushNotifications, EAccountSetting.PublicPushMode);
	}

	@Override
	@NonNull
	public Set<ESetting> getGlobalSettings() {
		return GlobalSettings;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.PublicPush;
	}
}
