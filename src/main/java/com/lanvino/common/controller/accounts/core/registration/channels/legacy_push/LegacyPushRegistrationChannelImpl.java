/*
 * Registers or unregisters an account with a push server by POSTing a JSON request that carries
 * the stored push token, API key and SIP instance id. The register and unregister actions set an
 * in-progress state, then call the server synchronously on the calling thread. Failed posts are
 * retried with a growing delay, and the final state is derived from the outcome. The token, key
 * and instance id are read once in the constructor, so later settings changes need a new instance.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.legacy_push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LegacyPushRegistrationChannelImpl extends AbstractRegistrationChannel {
	private final static String TAG = "LegacyPushRegistrationChannelImpl";

	/**
	 * When empty, every register or unregister attempt fails at once, without contacting the
	 * server.
	 */
	private String mPushToken;

	private String mApiKey;
	private String mInstanceId;
	
	/**
	 * Shared static set, also returned by the factory and getGlobalSettings; mutating it affects
	 * all users.
	 */
	public final static Set<ESetting> GlobalSettings = EnumSet.of(
				ESetting.GcmRegistrationId);

	/**
	 * Together these fields give five attempts with four waits between them. The first wait is
	 * 2000 ms plus 0–999 ms of jitter, and each later wait doubles.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random RANDOM = new Random();

	public LegacyPushRegistrationChannelImpl(@NonNull Context context, @NonNull SipPhoneAndroid sipPhone,
			@NonNull AccountData accountDataRef, @NonNull IRegistrationChannelObserver rcObserver, String sessionId) {
		super(context, sipPhone, accountDataRef, rcObserver, sessionId);

		mApiKey = Settings.get(context).getStr(ESetting.PushGcmApiKey);
		mPushToken = Settings.get(context).getStr(ESetting.GcmRegistrationId);
		mInstanceId = sipPhone.getInstanceId();
		getPersistedState();
		// Runs after getPersistedState, so every new instance ends construction in Unregistered.
		mState = ELegacyPushRegistrationState.Unregistered;
	}

	/**
	 * Produces {"pushRequest":{...}}. If a put throws, the error is only logged and the partly
	 * filled JSON is still returned. The caller passes the account's UserName as sipUri.
	 */
	private String buildJsonRegistrationObject(String sipUri, boolean subscribe) {
		String instanceId = "<urn:uuid:" + mInstanceId + ">";
		JSONObject jsonContainer = new JSONObject();
		try {
			JSONObject jsonMessage = new JSONObject();
			jsonContainer.put("pushRequest", jsonMessage);
			jsonMessage.put("type", "gcm");
			jsonMessage.put("applicationId", mApiKey);
			jsonMessage.put("token", mPushToken);
			jsonMessage.put("sipUser", sipUri);
			jsonMessage.put("sip.instance", instanceId);
			jsonMessage.put("subscribe", subscribe);
		} catch(JSONException je) {
			AccountsLog.e(TAG, "Error parsing JSON request: " + je.getMessage());
		}

		return jsonContainer.toString();
	}

	/**
	 * Success while subscribing gives Registered and success while unsubscribing gives
	 * Unregistered. Any failure gives RegistrationFailed in both directions. Here sipUri is only
	 * logged, and the caller passes the account name.
	 */
	private void doRegistration(String sipUri, String encAuth, String jsonPayload, boolean subscribe, RegistrationAction action) {
		ELegacyPushRegistrationState state;
		boolean result = sendJsonCommand(subscribe, jsonPayload, encAuth);
		if (result) {
			AccountsLog.i(TAG, "Registered to push server: " + subscribe + ",  account: " + sipUri);
			state = subscribe?ELegacyPushRegistrationState.Registered:ELegacyPushRegistrationState.Unregistered;
		} else {
			AccountsLog.e(TAG, "Registration to push server failed, account: " + sipUri);
			state = ELegacyPushRegistrationState.RegistrationFailed;		
		}
		
		setState(state, null, action.getRequestContext());
	}

	/**
	 * Any failure, including a non-200 response, is rethrown wrapped in a new Exception so that
	 * the retry loop sees one kind of error. The finally block disconnects the connection on both
	 * success and failure.
	 */
	private void post(String url, String encAuth, String jsonPayload, ISettings<ESetting> settings) throws Exception {
		CpcHttpConnection conn = null;
		try {
			AccountsLog.d(TAG, "Sending push request to: " + url);
			URL server = new URL(url);
			conn = Factories.getHttpClientFactory().newHttpConnection(server);
			conn.setCustomCpcCertValidation(true, settings.getList(ESetting.PushSslPublicKeys, String.class), settings.getBool(ESetting.PushStrictSslCertPinning));
			conn.setInstanceFollowRedirects(false);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Authorization", "Basic " + encAuth);
			conn.setDoOutput(true); // To make a POST request
			conn.setRequestProperty("Content-Type", "application/json");
			if (jsonPayload != null && !jsonPayload.isEmpty()) {
				AccountsLog.d(TAG, "Adding body to server registration request, length: " + jsonPayload.length());
				// The declared length comes from the same getBytes() call used for writing, so it
				// matches the body. A null payload skips this step, and the literal "{}" is sent
				// instead.
				conn.setFixedLengthStreamingMode(jsonPayload.getBytes().length);
			}

			OutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
			byte[] bytes = jsonPayload!=null?jsonPayload.getBytes():"{}".getBytes();
			outputStream.write(bytes);
			outputStream.flush();
			outputStream.close();

            int responseCode = conn.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 201 or 204 also throw
            // and trigger a retry.
            if (responseCode == 200) {
            	//All good
            } else {
				AccountsLog.i(TAG, "Registration to push server failed. Response code: " + responseCode);
				AccountsLog.i(TAG, "Registration to push server failed: " + conn.getResponseMessage());
				throw new Exception();
            }
        } catch(Exception wtf) {
		    throw new Exception(wtf);
		} finally {
			if (conn != null) {
				AccountsLog.d(TAG, "Push request - Closing connection.");
				conn.disconnect();
			}
		}
	}

	private void registerToPushServer(AccountData account, boolean subscribe, RegistrationAction action) {
		AccountsLog.d(TAG, "RegisterToPushServer called - " + subscribe);
		
		// Build new JSON registration request to server
		String jsonPayload = buildJsonRegistrationObject(account.getStr(EAccountSetting.UserName), subscribe);
		// Base64 of "user:password" for the HTTP Basic header built in post.
		String auth = Base64.encodeBytes((account.getStr(EAccountSetting.UserName)+ ":" + account.getStr(EAccountSetting.Password)).getBytes());
		doRegistration(account.getStr(EAccountSetting.AccountName), auth, jsonPayload, subscribe, action);

	}

	/**
	 * Returns true on the first successful post. Otherwise it returns false after five failures or
	 * an interrupted wait. Because it sleeps on the calling thread, a fully failing run blocks for
	 * roughly 30–38 seconds.
	 */
	private boolean sendJsonCommand(boolean subscribe, String jsonPayload, String encAuth) {
		// Check if GCM registration ID is passed.  If not, we need to bail as it is not safe to assume that GCM registration
		// has already occurred
		if (TextUtils.isEmpty(mPushToken)) {
			AccountsLog.i(TAG, "Register to backend failed, regId is NULL.");
			return false;
		}

		// A GCM registration ID is present, so send the push registration
		AccountsLog.d(TAG, "Push " + (subscribe ? "registering" : "un-registering") + " device");

		String pushServer = Settings.get(mContextRef.get()).getStr(ESetting.PushServerUrl);

		int curAttempt = 1;
		AccountData accountData = mAccountDataRef.get();
		String accountName = accountData.getStr(EAccountSetting.AccountName);

		// Example: with a jitter of 500, backoff starts at 2500 ms. The waits after attempts 1
		// through 4 are then 2500, 5000, 10000 and 20000 ms, for 37.5 s in total.
		long backoff = BACKOFF_MILLI_SECONDS + RANDOM.nextInt(1000);
		while (curAttempt <= MAX_ATTEMPTS) {
			AccountsLog.d(TAG, "Attempt #" + curAttempt + " to " + (subscribe ? "register" : "un-register") + " account: " + accountName);
			try {
				post(pushServer, encAuth, jsonPayload, Settings.get(mContextRef.get()));
				return true; // reg success
			} catch (Exception e) {
				AccountsLog.d(TAG, "Failed to register account: " + accountName + " , on attempt " + curAttempt + "/" + MAX_ATTEMPTS, e);
				// On the last attempt the loop stops without sleeping, so no wait is spent after
				// the final failure.
				if (curAttempt == MAX_ATTEMPTS)
					break;

				try {
                    //noinspection BusyWait
                    Thread.sleep(backoff);
                    backoff *= 2;
					curAttempt++;
				} catch (InterruptedException e1) {
					// Interrupted while waiting - exit.
					Thread.currentThread().interrupt();
					break;
				}

			}
		}
		
		return false;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.LegacyPush;
	}

	@Override
	@NonNull
	public Set<EAccountSetting> getAccountSettings() {
		return EnumSet.of(EAccountSetting.UsePushNotifications);
	}
	@Override
	@NonNull
	public Set<ESetting> getGlobalSettings() {
		return GlobalSettings;
	}

	@Override
	protected void registerAction(@NotNull RegistrationAction action) {
		// The in-progress state is published before the blocking server call, and doRegistration
		// replaces it with the final state.
		setState(ELegacyPushRegistrationState.Registering, null, action.getRequestContext());
		registerToPushServer(mAccountDataRef.get(), true, action);
	}

	@Override
	protected void unregisterAction(@NotNull RegistrationAction action) {
		setState(ELegacyPushRegistrationState.Unregistering, null, action.getRequestContext());
		registerToPushServer(mAccountDataRef.get(), false, action);
	}

	@Override
	protected void stateChangeAction(@NotNull RegistrationAction action) {}

	@Override
	protected void deleteAction(@NotNull RegistrationAction action) {}

	@Override
	protected void createAction(@NotNull RegistrationAction action) {
		// Reports the current state to observers only when one is set.
		if (mState != null) {
			notifyStateChange(action.getRequestContext());
		}
	}

	@Override
	protected void stateChangeTimeout() {

	}
}
