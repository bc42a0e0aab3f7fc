/*
 * Registers the device with a provisioning server and keeps its credentials in settings. Each
 * request posts an XML document built from settings and device data, reads the XML reply and
 * parses it into OnboardingData; the stored values are then updated and observers are told whether
 * it worked. DeviceRegNeedsActivationCode chooses between registerOnboardingDevice with
 * OnboardingHandler, which stores a username and password, and registerAiratelDevice, which first
 * fetches a push token and uses AiratelOnboardingHandler to store a phone id. A push bundle
 * carrying the contentsAvailable event triggers an UPDATE request, and a reply flagged as wipe
 * erases the app's data. Requests share the urlConnection field under mRequestLock, and destroy
 * disposes every subscription.
 */
package com.lanvino.common.controller.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.push_old.PushMessageHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class OnboardingCtrl {

	private static final String TAG = "OnboardingCtrl";
	
	/**
	 * Receives the registration result from fireRegisterDeviceResult; outside code subscribes to
	 * it through getObservable.
	 */
	private SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<IObserver>();
	@NonNull
	private final Context mContext;
	private Settings mSettingsCtrl;
	/**
	 * Written by triggerRequest and read back by requestInputStream under mRequestLock, so each
	 * request gets the body of the connection it opened itself.
	 */
	private CpcHttpConnection urlConnection;
	private final Object mRequestLock = new Object();
	/**
	 * Each Disposable field holds the latest subscription of one flow, and destroy releases all of
	 * them.
	 */
	private Disposable disposablePushMessageContent;
	private Disposable disposableRegisterAiratelDevice;
	private Disposable disposableRegisterOnboardigDevice;
	private Disposable disposableWipe;

	@SuppressLint("RxSubscribeOnError")
	public OnboardingCtrl(@NonNull Context context, Settings settingsCtrl, Observable<Bundle> pushMessageBundleContent) {
		mContext = context;
		mSettingsCtrl = settingsCtrl;

		disposablePushMessageContent = pushMessageBundleContent
				.observeOn(Schedulers.io())
				.subscribe(p -> {
					// Bundles without a "cpc" string, or with an empty one, are ignored because
					// TextUtils.isEmpty is true for null as well.
					String content = p.getString("cpc");
					if (!TextUtils.isEmpty(content)) {
						handlePushMessage(content);
					}
					});
		
		if(waitForActivationCode())
			return;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			registerDevice();
		}
	}
	
	/**
	 * Synchronized, and null or already disposed values are skipped, so destroy works even for
	 * flows that never started.
	 */
	private final synchronized void dispose(@Nullable Disposable disposable) {
		if (disposable == null || disposable.isDisposed()) {
			return;
		}
		disposable.dispose();
	}
	
	/**
	 * Clears the in-progress flag on every outcome but sets the complete flag only on success, so
	 * a later failure leaves an earlier completion in place.
	 */
	private void fireRegisterDeviceResult(boolean result) {
		Log.i(TAG, "Finished register devices");
		notifyObserver(observer -> observer.onRegisterDeviceResult(result));
		mSettingsCtrl.set(ESetting.OnboardingInProgress, false);

		if(result) {
			mSettingsCtrl.set(ESetting.RegisterOnboardingComplete, true);
		}
	}

	@SuppressLint("MissingPermission")
	private String generateXmlForRequest(String username, String pushToken, String password, RegisterType registerType) {
		String spid = mSettingsCtrl.getStr(ESetting.ProvisioningSPID);
		String type = Utils.Build.isTabletBuild(mContext) ? "android.tablet" : "android.phone";
		Locale locale = AndroidUtils.getCurrentLocale(mContext);
		String language = locale.getLanguage();
		String localeString = locale.toString();

		StringBuilder mRequestContentSb = new StringBuilder(200);

		if (registerType == RegisterType.REGISTER) {
			mRequestContentSb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			mRequestContentSb.append("<cpc_mobile version=\"1.0\">\n");
			mRequestContentSb.append(" <register\n");
			if (waitForActivationCode()) {
				String activationCode = mSettingsCtrl.getStr(ESetting.ActivationCode);
				mRequestContentSb.append("   activationCode=").append("\"").append(TextUtils.htmlEncode(activationCode)).append("\"\n");
			}

			if (Utils.Brands.isBrand(mContext, "Airatel")) {
				mRequestContentSb.append("   pushToken=").append("\"").append(TextUtils.htmlEncode(pushToken)).append("\"\n");
				mRequestContentSb.append("   pushEnvironment=\"production\"\n");
				mRequestContentSb.append("   pushServerType=\"GCM\"\n");
			}
		}

		if (registerType == RegisterType.UPDATE) {
			mRequestContentSb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			mRequestContentSb.append("<cpc_mobile version=\"1.0\">\n");
			mRequestContentSb.append(" <login\n");
			mRequestContentSb.append("   user=").append("\"").append(TextUtils.htmlEncode(username)).append("\"\n");
			mRequestContentSb.append("   password=").append("\"").append(TextUtils.htmlEncode(password)).append("\"\n");
		}

		// For REGISTER this is the hashed device id that updateUserNameSetting stored just before
		// the request.
		mRequestContentSb.append("   uuid=").append("\"").append(TextUtils.htmlEncode(username)).append("\"\n");
		mRequestContentSb.append("   man=\"Android\"\n");
		mRequestContentSb.append("   device=").append("\"").append(TextUtils.htmlEncode(Build.MODEL)).append("\"\n");
		mRequestContentSb.append("   os=").append("\"").append(TextUtils.htmlEncode(Utils.getDevice(mContext).getFirmwareVersion()))
				.append("\"\n");
		mRequestContentSb.append("   loc=").append("\"").append(localeString).append("\"\n");
		mRequestContentSb.append("   lang=").append("\"").append(language).append("\"\n");
		mRequestContentSb.append("   spid=").append("\"").append(TextUtils.htmlEncode(spid)).append("\"\n");
		mRequestContentSb.append("   build=").append("\"")
				.append(TextUtils.htmlEncode(Utils.Build.getFullVersion(mContext))).append("\"\n");
		mRequestContentSb.append("   type=").append("\"").append(TextUtils.htmlEncode(type)).append("\"\n");
		// Closes the register or login element opened above; RegisterType has only these two
		// values.
		mRequestContentSb.append(" />\n");
		mRequestContentSb.append("</cpc_mobile>\n");

		return mRequestContentSb.toString();
	}

	private void handlePushMessage(String content) {
		// Only this exact JSON text, in any letter case, starts a wipe check; any other content
		// does nothing.
		if (content.equalsIgnoreCase("{\"event\":\"contentsAvailable\"}")) {
			wipe();
		}
	}

	private void handleWipeData() {
		Log.i(TAG, "Handle wipe data ");
		MdmUtils.wipeAllDataWithPackageManager(mContext);
	}
	
	private void notifyObserver(INotificationAction<IObserver> task) {
		mObservers.notifyObservers(task);
	}

	/**
	 * Returns null on any exception. Inside the RxJava 2 map and fromCallable steps of the
	 * callers, a null result becomes an error, so their error handlers run.
	 */
	private OnboardingData parseResultToOnboardingData(String responseXMLData) {
		OnboardingData onboardingData = null;
		try {
			onboardingData = new OnboardingData();
			SAXParserFactory sax = SAXParserFactory.newInstance();
			SAXParser sp = sax.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// Do not resolve external entities where the parser supports switching them off
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			// The handler follows the same setting as the request path, so the reply is read in
			// the format of the request that produced it.
			DefaultHandler handler = waitForActivationCode() ? new OnboardingHandler(onboardingData) : new AiratelOnboardingHandler(onboardingData);
			reader.setContentHandler(handler);
			InputStream is = new ByteArrayInputStream(responseXMLData.getBytes("UTF-8"));
			sp.parse(is, handler);
		} catch (Exception exception) {
			Log.i(TAG, "Onboarding data is null ");
			exception.printStackTrace();
			onboardingData = null;
		}

		return onboardingData;
	}

	/**
	 * Joins the lines with no separator, so line breaks in the reply are dropped, which does not
	 * affect whitespace between XML tags. Closing the reader also closes the connection stream.
	 */
	private String parsedInputStreamRequest(InputStream inputStream) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder total = new StringBuilder(4000);
		String line;
		while ((line = r.readLine()) != null) {
			total.append(line);
		}
		r.close();
		Log.i(TAG, "Response length= " + total.length());
		return total.toString();
	}

	@SuppressLint("MissingPermission")
	private void registerAiratelDevice() {
		if (!mSettingsCtrl.getBool(ESetting.FeaturePush))
			return;

		if (!mSettingsCtrl.getBool(ESetting.FeatureDeviceRegistration)) //return if device registration disabled
			return;

		mSettingsCtrl.set(ESetting.OnboardingInProgress, true);

		//Send only if registration data wasnt sent yet
		String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Log.i(TAG, "Start register Airatel device: ");

			// Stores the hashed device id as username before the request so that
			// generateXmlForRequest sends it as uuid.
			updateUserNameSetting();

			// Runs token fetch, token save, POST, read and parse in order on the io scheduler; an
			// exception in any step lands in the error handler and reports false.
			disposableRegisterAiratelDevice = PushMessageHelper.fetchPushToken(mContext)
					.toObservable()
					.subscribeOn(Schedulers.io())
					.map(pushToken -> {
						Log.i(TAG, "Token from register devices is  =  " + pushToken);
						PushMessageHelper.savePushToken(mContext, pushToken);
						return requestInputStream(RegisterType.REGISTER);
					})
					.map(inputStream -> {
						Log.i(TAG, "Found input stream= " + String.valueOf(inputStream));
						return parsedInputStreamRequest(inputStream);
					})
					.map(responseData -> {
						Log.i(TAG, "Server response length= " + responseData.length());
						return parseResultToOnboardingData(responseData);
					})
					.subscribe(result -> {
						Log.i(TAG, "Result from request register devices is successful");
						fireRegisterDeviceResult(updateDataSettingsFromResponse(result));
					}, throwable -> {
						fireRegisterDeviceResult(false);
						Log.i(TAG, "error", throwable);
					});
		} else {
			fireRegisterDeviceResult(true);
		}
	}

	@SuppressLint("MissingPermission")
	private void registerOnboardingDevice() {
		Log.i(TAG, "Start register onboarding device: ");

		updateUserNameSetting();

		disposableRegisterOnboardigDevice = Observable.fromCallable(() -> requestInputStream(RegisterType.REGISTER))
				.subscribeOn(Schedulers.io())
				.flatMap(inputStream -> Observable.fromCallable(() -> parsedInputStreamRequest(inputStream)))
				.subscribeOn(Schedulers.io())
				.flatMap(r -> Observable.fromCallable(() -> {
					Log.i(TAG, "Server response length= " + r.length());
					return parseResultToOnboardingData(r);
				}))
				.subscribeOn(Schedulers.io())
				.subscribe(result -> {
					Log.i(TAG, "Result from request register devices is successful");
					fireRegisterDeviceResult(updateDataSettingsFromResponse(result));
				}, throwable -> {
					fireRegisterDeviceResult(false);
					Log.i(TAG, "error", throwable);
				});


	}

	/**
	 * The URL comes from DeviceRegistrationUrl for REGISTER and from ProvisioningRefreshUrl for
	 * UPDATE. Redirects are not followed, so any 3xx reply is a non-200 code that
	 * requestInputStream rejects.
	 */
	private int triggerRequest(RegisterType registerType) throws IOException {
		String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
		String pushToken = mSettingsCtrl.getStr(ESetting.GcmRegistrationId);
		String urlString = mSettingsCtrl.getStr(registerType == RegisterType.REGISTER ? ESetting.DeviceRegistrationUrl
				: ESetting.ProvisioningRefreshUrl);

		String xmlString = generateXmlForRequest(username, pushToken, password, registerType);
		URL url = new URL(urlString);

		urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);
		// Certificate checking is relaxed when either the setting or the client config asks for
		// it.
		boolean ignoreTlsCertVerify = mSettingsCtrl.getBool(ESetting.ProvisioningIgnoreTlsCertVerify) || ClientConfig.get().shouldForceSslIgnore();
		urlConnection.setCustomCpcCertValidation(ignoreTlsCertVerify);

		urlConnection.setInstanceFollowRedirects(false);
		urlConnection.setRequestProperty("User-Agent",
				LocalString.getBrandedString(mContext, mSettingsCtrl.getStr(ESetting.HttpUserAgent)));

		urlConnection.setRequestMethod("POST");
		urlConnection.setConnectTimeout(60000);
		urlConnection.setReadTimeout(60000);
		urlConnection.setDoOutput(true);

		urlConnection.setRequestProperty("Content-Type", "text/xml");
		// The length and the bytes written both come from the same getBytes call, so the declared
		// length matches the body.
		urlConnection.setFixedLengthStreamingMode(xmlString.getBytes().length);

		OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
		out.write(xmlString.getBytes());

		out.flush();
		out.close();

		return urlConnection.getResponseCode();
	}

	/**
	 * On the activation-code path both username and password must be non-empty; otherwise the
	 * phone id must be non-empty and is stored as ProvisioningPassword. In either case it returns
	 * false with settings untouched when the check fails, and each transaction commits its values
	 * together.
	 */
	private boolean updateDataSettingsFromResponse(OnboardingData onboardingData) {
		if(waitForActivationCode())
		{
			String userName = onboardingData.getProvisioningUserName();
			String password = onboardingData.getProvisioningPassword();
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password))
				return false;

			Settings.Transaction tx = mSettingsCtrl.startTransaction();
			tx.set(ESetting.ProvisioningUsername, userName);
			tx.set(ESetting.ProvisioningPassword, password);
			tx.commitUpdates();
		}
		else//for Airatel
		{
			String phoneId = onboardingData.getPhoneId();

			if (TextUtils.isEmpty(phoneId)) {
				return false;
			}

			Settings.Transaction tx = mSettingsCtrl.startTransaction();
			tx.set(ESetting.ProvisioningPassword, phoneId);
			tx.commitUpdates();
			LogUtils.debug(TAG, "Provisioning password updated");

		}
		return true;
	}

	@SuppressLint("MissingPermission")
	private void updateUserNameSetting() {

		// Stores the hashed device id as the provisioning username before each registration
		// request.
		String deviceId = Utils.System.getHashedDeviceId(mContext);
		Settings.Transaction tx = mSettingsCtrl.startTransaction();
		tx.set(ESetting.ProvisioningUsername, deviceId);
		tx.commitUpdates();

	}

	/** Sends the request and returns the body of the connection that this request opened. */
	private InputStream requestInputStream(RegisterType type) throws Exception {
		int responseCode;
		CpcHttpConnection connection;
		// Both the request and the read of urlConnection happen under the lock, so a parallel wipe
		// and registration cannot swap each other's connection.
		synchronized (mRequestLock) {
			responseCode = triggerRequest(type);
			connection = urlConnection;
		}
		if (responseCode != HttpURLConnection.HTTP_OK) {
			// The status code is appended with no space before it, e.g. "...register devices500".
			throw new Exception("Error performing HTTP post request for register devices" + responseCode);
		}
		return connection.getInputStream();
	}

	/**
	 * Read from settings on each call, so the choice of path and parser follows the current value.
	 */
	private boolean waitForActivationCode() {
		return mSettingsCtrl.getBool(ESetting.DeviceRegNeedsActivationCode);
	}

	private void wipe() {

		// Sends an UPDATE (login) request with the stored credentials; errors are only logged and
		// observers are not told.
		disposableWipe = Observable.fromCallable(() -> requestInputStream(RegisterType.UPDATE))
				.subscribeOn(Schedulers.io())
				.flatMap(inputStream -> Observable.fromCallable(() -> parsedInputStreamRequest(inputStream)))
				.subscribeOn(Schedulers.io())
				.flatMap(r -> Observable.fromCallable(() -> parseResultToOnboardingData(r)))
				.subscribe(result -> {
					// result is never null here, because a null from the parse step ends the chain
					// in the error handler.
					if (result.isWipe()) {
						handleWipeData();
					}
				}, throwable -> Log.i(TAG, "error", throwable));
	}


	/**
	 * Disposes all running subscriptions.
	 */
	public void destroy() {
		dispose(disposablePushMessageContent);
		dispose(disposableRegisterAiratelDevice);
		dispose(disposableRegisterOnboardigDevice);
		dispose(disposableWipe);
	}

	public boolean forceLoginScreenOnCompletedOnboarding() {
		return mSettingsCtrl.getBool(ESetting.ForceLoginScreenOnCompletedOnboarding);
	}
	
	public IObservable<IObserver> getObservable() {
		return mObservers;
	}

	public boolean isRegisterDeviceComplete() {
		return mSettingsCtrl.getBool(ESetting.RegisterOnboardingComplete);
	}
	
	public boolean isRegisterDeviceInProgress() {
		return mSettingsCtrl.getBool(ESetting.OnboardingInProgress);
	}

	@SuppressLint("MissingPermission")
	public void registerDevice() {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS)
			return;

		if (waitForActivationCode())
			registerOnboardingDevice();
		else
			registerAiratelDevice();
	}

	/**
	 * Receives true only when the reply carried the values that updateDataSettingsFromResponse
	 * requires.
	 */
	public interface IObserver {
		void onRegisterDeviceResult(boolean isRegistered);
	}

	/**
	 * REGISTER sends a register element to DeviceRegistrationUrl; UPDATE sends a login element to
	 * ProvisioningRefreshUrl.
	 */
	private enum RegisterType {
		REGISTER,
		UPDATE,
	}
	
}
