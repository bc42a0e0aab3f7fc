/*
 * Parses incoming push messages and manages the stored push token. consume turns a RemoteMessage
 * or Bundle into a parsed message. It accepts it when Firebase is in use or the sender equals the
 * configured project id, dispatches it as a Bundle and makes sure the app service is running.
 * fetchPushToken builds a Single that requests a token from FCM or GCM with retries and backoff.
 * savePushToken stores the token with the app version code, or holds both in static fields until
 * app init completes, for saveExistingPushToken to write later. getPushToken returns the stored
 * token only when its version matches the installed app, so an update forces a new fetch.
 */
package com.lanvino.common.controller.push_old;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.modules.android.IncomingCallWakeLock;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;

import java.io.IOException;
import java.util.Random;

/** This class deals with the actual reading/recording of the GCM registration ID in the settings DB. */
public final class PushMessageHelper {
	private static final String TAG = "PushMessageHelper";
	private static final String PUSH_SCOPE = "GCM";
	/**
	 * Base delay before the second attempt, doubled after every failed attempt that threw.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final int MAX_ATTEMPTS = 5;
	/**
	 * Adds up to 999 ms of jitter to the starting backoff.
	 */
	private static final Random RANDOM = new Random();
	private static volatile boolean serviceLaunched;

	/**
	 * Filled by savePushToken before app init completes and written by saveExistingPushToken only
	 * when both fields are set.
	 */
	private static String savedPushToken = "";
	private static int savedVersionCode = 0;

	public static void consume(@Nullable String from, @Nullable RemoteMessage remoteMessage, @Nullable Bundle data, @NonNull Context context, boolean isFirebase) {
		Log.d(TAG, "consume [start]");

		final ParsedPushMessage parsedMessage;
		
		// A RemoteMessage takes precedence over the Bundle. In debug mode a failed parse stops at
		// the precondition check.
		if (remoteMessage != null) {
			parsedMessage = ParsedPushMessage.parseFromRemoteMessage(remoteMessage);
		} else if(data != null) {
			parsedMessage = ParsedPushMessage.parseFromBundle(data);
		} else {
			parsedMessage = null;
		}

		if(ClientConfig.get().isDebugMode()) {
			Preconditions.checkNotNull(parsedMessage, "Failed to get the parsed push message");
		}

		Log.i(TAG, "Parsed push message: " + parsedMessage);
		
		final Bundle dataBundle = parsedMessage.toBundle(true);

		// The RemoteMessage sender overrides the from argument. String.valueOf turns a null sender
		// into the text "null", so it can never equal a real project id.
		final String sender = String.valueOf(remoteMessage != null ? remoteMessage.getFrom() : from);
		if (isFirebase || String.valueOf(getProjectId()).equals(sender)) {
			PushMessageDispatcher.INSTANCE.dispatch(dataBundle);
			Log.i(TAG, "Dispatching message...");
			
			startComponents(context, parsedMessage);
		} else {
			Log.e(TAG, "Unknown sender: projectID: " + getProjectId() + " , from: " + sender);
			Log.e(TAG, "Ignoring the Push notification");
		}
		
		Log.d(TAG, "consume [end]");
	}

	/** Obtains a push token from FCM or GCM, retrying with backoff; emits an empty string on failure. */
	public static Single<String> fetchPushToken(@NonNull final Context context) {
		// The Firebase choice and project id are read when the Single is built. The feature and
		// network checks run on each subscription.
		Context appContext = context.getApplicationContext();
		boolean isFirebase = isFirebaseEnabled();
		String entity = getProjectId();
		NetworkModule networkModule = BriaGraph.INSTANCE.getNetworkModule();
		
		return Single.fromCallable(() -> {
			Settings settings = BriaGraph.INSTANCE.getSettings();
			if (!settings.getBool(ESetting.FeaturePush)) {
				Log.e(TAG, "Push feature is disabled, exiting");
				return "";
			}

			if (networkModule.getConnectionType() == INetworkObserver.ENetworkType.NONE) {
				return "";
			}

			String regId = "";
			int retry = 1;
			// Example: starting at 2500 ms, failures on attempts one to four sleep 2500, 5000,
			// 10000 and 20000 ms, and the fifth failure does not sleep. An empty token returned
			// without an exception still uses an attempt but does not sleep. Interrupting a sleep
			// ends the Single with an error.
			long backoff = BACKOFF_MILLI_SECONDS + RANDOM.nextInt(1000); // Add a little randomness to backoff.
			while (retry <= MAX_ATTEMPTS) {
				Log.d(TAG, "Attempt #" + retry + " to register to push server");
				try {
					if (isFirebase) {
						regId = FirebaseInstanceId.getInstance().getToken();
						Log.i(TAG, "About to register FCM...");
					} else {
						final InstanceID instanceID = InstanceID.getInstance(appContext);
						regId = instanceID.getToken(entity, PUSH_SCOPE);
						Log.i(TAG, "About to register GCM... Entity=" + entity);
					}
					
					if (!TextUtils.isEmpty(regId)) {
						Log.d(TAG, "Push server registration ID just obtained");
						return regId;
					}
				} catch (IOException e) {
					Log.e(TAG, "Failed to register to GCM on attempt " + retry, e);
					if (retry < MAX_ATTEMPTS) {
						Thread.sleep(backoff);
					}
					backoff *= 2;
				}
				retry++;
			}

			return "";
		});
	}

	private static String getProjectId() {
		return BriaGraph.INSTANCE.getSettings().getStr(ESetting.PushGcmProjectId);
	}

	public static String getPushToken(@NonNull final Context context) {
		// Throws when the version code cannot be read. Returns empty when no id is stored or it
		// was stored under another version code.
		final int appVersion = getVersionCode(context);
		if (appVersion == 0) {
			throw new RuntimeException("Version code cannot be null here");
		}
		Settings settings = BriaGraph.INSTANCE.getSettings();
		final String registrationId = settings.getStr(ESetting.GcmRegistrationId);
		
		if (TextUtils.isEmpty(registrationId)) {
			return "";
		}

		final int registeredVersion = settings.getInt(ESetting.GcmAppVersion);
		if (registeredVersion != appVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}

		Log.i(TAG, "Found token from settings");

		return registrationId;
	}

	@SuppressLint("NewApi")
	private static int getVersionCode(final Context context) {
		// On Android P and later the long version code is cast to int, keeping its low 32 bits. A
		// missing package yields 0, which both callers reject by throwing.
		final PackageManager pm = context.getPackageManager();
		try {
			final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				return (int) pi.getLongVersionCode();
			}

			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isFirebaseEnabled() {
		// True only for the exact value "fcm"; any other value selects the GCM path.
		return BriaGraph.INSTANCE.getSettings().getStr(ESetting.PushType).equals("fcm");
	}

	public static void removeSystemPushNotifications(Context context) {
		// Cancels only active notifications whose tag contains "FCM-Notification". Below Android M
		// it does nothing, since getActiveNotifications needs that level.
		Log.d(TAG, "removeSystemPushNotifications");

		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager == null) {
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
		if(activeNotifications != null) {
			for (StatusBarNotification statusBarNotification : activeNotifications) {
				Log.d("FCM StatusBarNotification", "StatusBarNotification tag/id: " + statusBarNotification.getTag() + " / " + statusBarNotification.getId());
				String tag = statusBarNotification.getTag();
				int id = statusBarNotification.getId();
				if (tag != null && tag.contains("FCM-Notification")) {
					notificationManager.cancel(tag, id);
				}
			}
		}
	}

	public static void saveExistingPushToken() {
		// The held fields are not cleared, so repeated calls rewrite the same values.
		if (savedVersionCode != 0 && !savedPushToken.isEmpty()) {
			Settings settings = BriaGraph.INSTANCE.getSettings();
			Settings.Transaction transaction = settings.startTransaction();
			transaction.set(ESetting.GcmAppVersion, savedVersionCode);
			transaction.set(ESetting.GcmRegistrationId, savedPushToken);
			transaction.commitUpdates();
		}
	}

	@SuppressLint("NewApi")
	public static void savePushToken(@NonNull Context context, @NonNull String pushToken) {
		// Before app init, the token is only held in memory, and a later call overwrites it. After
		// init, the token and version are committed in one transaction so getPushToken can compare
		// them.
		Preconditions.checkNotNull(pushToken, "Push token must not be null here");

		final int version = getVersionCode(context);

		if (version == 0) {
			throw new RuntimeException("Version code is 0");
		}

		if (!BriaApplication.getInstance().isBriaAppInitComplete()) {
			savedPushToken = pushToken;
			savedVersionCode = version;
		} else {
			Settings settings = BriaGraph.INSTANCE.getSettings();
			Settings.Transaction transaction = settings.startTransaction();
			transaction.set(ESetting.GcmAppVersion, version);
			transaction.set(ESetting.GcmRegistrationId, pushToken);
			transaction.commitUpdates();
		}
	}

	private static void startComponents(@NonNull final Context context, @NonNull final ParsedPushMessage message) {
		// The service flag is recomputed from ControllersService.get() on each call. The service
		// start is posted to the main looper, so it runs on the main thread whatever thread
		// consume was called on.
		Log.d(TAG, "startComponents [start]");

		// the incoming call wake lock is kept only for type 1 messages
		if(message.getType() != ParsedPushMessage.TYPE_PUBLIC_PUSH_INVITE) {
			IncomingCallWakeLock.INSTANCE.releaseWakeLock();
		}

		serviceLaunched = ControllersService.get() != null;
		if (!serviceLaunched) {
			serviceLaunched = true;

			new Handler(Looper.getMainLooper()).post(() -> {
				Log.i(TAG, "startComponents: Launching service");
				final Intent intent = new Intent(context, ModuleClassFinder.instance.getServiceClass() );
				intent.putExtra("EXTRA_INTENT_SOURCE", "PushMessageHelper intSrcThis=" + context.toString());
				AndroidUtils.startServiceCompat(context, intent, "PushMessageHelper");
			});
		}

		Log.d(TAG, "startComponents [end]");
	}
}
