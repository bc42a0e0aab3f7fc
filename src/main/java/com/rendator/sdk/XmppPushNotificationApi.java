/*
 * Per-phone module for push-notification device management. get asks the phone for the module, and
 * the builder probes availability with an empty PushNotificationApi request, creating the module
 * only when it is supported and otherwise returning null. Each call wraps one sub-request in an
 * Api envelope carrying the phone handle and returns a single field from the Result. Handlers are
 * kept in a set and removed either directly or through the returned registration.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.PushNotificationHandler;
import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.nano.Pushnotification.PushNotificationApi;
import com.rendator.sdk.pb.nano.Pushnotification.PushNotificationRegistrationInfo;

import java.util.Collection;
import java.util.HashSet;

public class XmppPushNotificationApi extends ApiModule {

	private final SipPhone phone;
	/**
	 * A HashSet, so adding the same handler twice keeps one entry, and one removal drops it.
	 */
	private final Collection<PushNotificationHandler> handlers = new HashSet<PushNotificationHandler>();

	private XmppPushNotificationApi(final SipPhone phone) {
		this.phone = phone;
	}

	public static XmppPushNotificationApi get(final SipPhone phone) {
		return phone.getModule(XmppPushNotificationApi.class,
				new ModuleBuilder<XmppPushNotificationApi>() {

					@Override
					public XmppPushNotificationApi build() {
						// This envelope only tests availability; it is never sent as an operation.
						final Api api = new Api();
						api.pushNotification = new PushNotificationApi();
						api.phoneHandle = phone.handle();
						if (ApiModule.isModuleAvailable(api)) {
							return new XmppPushNotificationApi(phone);
						}

						return null;
					}
				});
	}

	private Result send(PushNotificationApi pushNotification) {
		final Api api = new Api();
		api.pushNotification = pushNotification;
		api.phoneHandle = phone.handle();
		return SipSdk.send(api);
	}

	/**
	 * The returned device handle is the value to pass later to RegisterDevice and
	 * UnregisterDevice.
	 */
	public long CreateDevice() {
		final PushNotificationApi pushApi = new PushNotificationApi();
		pushApi.createDevice = new PushNotificationApi.CreateDevice();

		return send(pushApi).pushNotificationDeviceHandle;
	}

	public String GetServiceId() {
		final PushNotificationApi pushApi = new PushNotificationApi();
		pushApi.getServiceId = new PushNotificationApi.GetServiceId();

		return send(pushApi).stringHandle;
	}

	/**
	 * Packs the network type, token and topic into a new PushNotificationRegistrationInfo for the
	 * device, and returns the Result's success flag.
	 */
	public boolean RegisterDevice(long deviceHandle, int pushNetworkType,
			String deviceToken, String apnsTopic) {

		final PushNotificationApi pushApi = new PushNotificationApi();
		pushApi.registerDevice = new PushNotificationApi.RegisterDevice();

		pushApi.registerDevice.deviceHandle = deviceHandle;
		pushApi.registerDevice.registrationInfo = new PushNotificationRegistrationInfo();
		pushApi.registerDevice.registrationInfo.pushNetworkType = pushNetworkType;
		pushApi.registerDevice.registrationInfo.deviceToken = deviceToken;
		pushApi.registerDevice.registrationInfo.apnsTopic = apnsTopic;

		return send(pushApi).success;
	}

	public boolean UnregisterDevice(long deviceHandle) {
		final PushNotificationApi pushApi = new PushNotificationApi();
		pushApi.unregisterDevice = new PushNotificationApi.UnregisterDevice();

		pushApi.unregisterDevice.deviceHandle = deviceHandle;

		return send(pushApi).success;
	}

	public HandlerRegistration addHandler(final PushNotificationHandler handler) {
		this.handlers.add(handler);
		return new HandlerRegistration() {

			@Override
			public void removeHandler() {
				// Removes the same handler instance that was added, so calling it after a direct
				// removeHandler has no further effect.
				XmppPushNotificationApi.this.removeHandler(handler);
			}
		};
	}

	public HashSet<PushNotificationHandler> getHandlers() {
		// Returns a copy, so a caller iterating over it is unaffected by later adds or removals.
		return new HashSet<>(this.handlers);
	}

	protected SipPhone getPhone() {
		return phone;
	}

	public void removeHandler(PushNotificationHandler handler) {
		this.handlers.remove(handler);
	}

}
