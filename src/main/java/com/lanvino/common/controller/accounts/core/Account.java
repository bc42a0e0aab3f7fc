/*
 * Combines an account's settings data (AccountData) with an optional registration manager that
 * drives its registration channels. Settings reads from the ISettingsReader methods are passed to
 * AccountData. The registration manager exists only after initRegistration. Before that,
 * channel-state queries fall back to the state stored in AccountData or to each channel type's
 * default, while error, channel-list and SDK-object queries return null or empty. Manager events
 * reach an inner observer, which first copies every channel state into AccountData and then
 * forwards the event to the IAccountObserver given to initRegistration.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.IPushTestListener;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager.RegistrationChannelId;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.IRegistrationManagerObserver;
import com.lanvino.common.controller.accounts.core.registration.RegistrationManagerFactory;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelError;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.public_push.EPublicPushRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.remote_sync.ERemoteSyncRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp.EXmppRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.EXmppProxyRegistrationState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.xmpp.XmppAccountSdkObjects;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents aggregated account containing data from all settings buckets and object managing registration channels of an account.
 */
public class Account implements ISettingsReader<EAccountSetting> {

	private static final String TAG = "Account";

	/**
	 * The context is held weakly, so initRegistration may pass null to the factory if the context
	 * has been garbage-collected by then.
	 */
	private WeakReference<Context> mContextRef;

	private AccountData mAccountData;
	private AbstractRegistrationManager mRegistrationManager;
	private IAccountObserver mObserver;

	/**
	 * Account-level error set through setError. getError and getAllErrors report it ahead of any
	 * error from the registration manager.
	 */
	private IAccountError mError;

	/**
	 * Stays null for accounts built by the template-only constructor, which is what isTemporary
	 * checks.
	 */
	private ESetting mSetting;
	private String mSettingOwner;

	/**
	 * Creates new account associated with certain setting but without any data.
	 */
	private Account(@NonNull Context ctx, @NonNull ESetting setting, @NonNull String settingOwner) {
		// Shared by the public-data constructors. It stores only identity and context, so each
		// caller must still assign mAccountData.
		mContextRef = new WeakReference<>(ctx);

		mSetting = setting;
		mSettingOwner = settingOwner;
	}

	/**
	 * Creates new account for specific account setting containing passed data.
	 */
	Account(@NonNull Context ctx, @NonNull ESetting setting, @NonNull String settingOwner, @NonNull AccountData accData) {
		this(ctx, setting, settingOwner);

		mAccountData = accData;
	}

	/**
	 * Creates new account for specific account setting and with data defined by template.
	 */
	Account(@NonNull Context ctx, @NonNull ESetting setting, @NonNull String settingOwner, @NonNull AccountTemplate tmpl) {
		this(ctx, setting, settingOwner);

		mAccountData = new AccountData(tmpl);
	}

	/**
	 * Creates new account without associated setting and with data defined by template.
	 */
	Account(@NonNull Context ctx, @NonNull AccountTemplate tmpl) {
		// Does not chain to the private constructor, so mSetting and mSettingOwner stay null and
		// the account is treated as temporary.
		mContextRef = new WeakReference<>(ctx);

		mAccountData = new AccountData(tmpl);
	}

	/**
	 * True only when no setting is attached, that is, for accounts created from a template alone.
	 */
	public boolean isTemporary() {
		return (mSetting == null);
	}

	AbstractRegistrationManager getRegistrationManager() {
		return mRegistrationManager;
	}

	/**
	 * Must run before any registration callback, because the inner observer dereferences both
	 * mObserver and mRegistrationManager. The observer is stored first so it is already set if the
	 * manager reports while it is being created.
	 */
	void initRegistration(@NonNull SipPhoneAndroid sipPhone, @NonNull IAccountObserver observer, boolean isPushToSipEnabled) {
		mObserver = observer;

		// mRegistrationManagerObserver is a field initializer, which runs before any constructor
		// body, so it is already non-null here.
		mRegistrationManager = RegistrationManagerFactory.createInstance(mContextRef.get(), sipPhone, mRegistrationManagerObserver, mAccountData, isPushToSipEnabled);
	}

	ESetting getSetting() {
		return mSetting;
	}

	String getSettingOwner() {
		return mSettingOwner;
	}

	/**
	 * Copies in only the settings part of accData. The existing AccountData object, including its
	 * stored registration states, is kept, and accData itself is not retained.
	 */
	void setData(AccountData accData) {
		mAccountData.setAccountSettings(accData.getAccountSettings());
	}

	public AccountData getData() {
		return mAccountData;
	}

	/**
	 * Checks the account's main channel for its type. For example, a Sip account is active only
	 * when the Sip channel state equals ESipRegistrationState.Registered. Any other account type
	 * returns false.
	 */
	public boolean isActive() {
		if(getType() == EAccountType.Sip) {
			return getChannelState(ERegistrationChannel.Sip) == ESipRegistrationState.Registered;
		} else if(getType() == EAccountType.Xmpp) {
			return getChannelState(ERegistrationChannel.Xmpp) == EXmppRegistrationState.Registered;
		} else if(getType() == EAccountType.SmsApi) {
			return (getChannelState(ERegistrationChannel.RemoteSync)) == ERemoteSyncRegistrationState.Connected;
		}

		return false;
	}

	public boolean isPushRegistered() {
		if(getType() == EAccountType.Sip) {
			// Uses the generic getState() of each channel, so a Sip account counts as
			// push-registered when either the public or the legacy push channel is Registered.
			return getChannelState(ERegistrationChannel.PublicPush).getState() == ERegistrationState.Registered || 
					getChannelState(ERegistrationChannel.LegacyPush).getState() == ERegistrationState.Registered;
		} else if(getType() == EAccountType.Xmpp) {
			return false;
		} else if(getType() == EAccountType.SmsApi) {
			return false;
		} else {
			AccountsLog.w(TAG, "isPushRegistered - account type " + getType() + " is not handled");
		}

		return false;
	}

	public boolean isEnabled() {
		return getBool(EAccountSetting.Enabled);
	}

	/**
	 * Checks whether at least one Stretto tunnel channel is registered.
	 */
	public boolean isStrettoTunnelAccountEnabled() {

		if (mRegistrationManager != null) {
			// A tunnel account may have several StrettoTunnel channels, and one Registered entry
			// in their state list is enough.
			return mRegistrationManager.getChannelStates(ERegistrationChannel.StrettoTunnel).contains(ERegistrationState.Registered);
		} else {
			AccountsLog.w(TAG, "isStrettoTunnelAccountEnabled - registration not initialized");
			return false;
		}
	}

	public boolean hasError() {
		return (getError() != null);
	}

	boolean hasErrorInternal() {
		return (getErrorInternal() != null);
	}

	/**
	 * Returns the account-level error first, then the manager's error, and null when neither
	 * exists.
	 */
	public IAccountError getError() {
		if (mError != null)
			return mError;

		return (mRegistrationManager != null) ? mRegistrationManager.getError() : null;
	}

	IAccountError getErrorInternal() {
		return mError;
	}

	public void setError(IAccountError error) {
		mError = error;
	}

	@NonNull
	public List<IAccountError> getAllErrors() {

		// Puts the account-level error first, then adds one entry for each channel that reports a
		// non-null error, in getChannels order. The list is empty when there is no error and
		// registration is not initialized.
		List<IAccountError> errors = new ArrayList<>();
		if (getErrorInternal() != null) {
			errors.add(getErrorInternal());
		}

		for(RegistrationChannelId channelId : getChannels()) {
			IRegistrationChannelError error = getError(channelId.getChannel(), channelId.getId());
			if (error != null) {
				errors.add(error);
			}
		}
		return errors;
	}

	@Nullable
	public XmppAccount getSdkXmppAccount() {
		if(mRegistrationManager != null) {
			// Channel data is looked up with the empty id. The plain Xmpp channel's SDK account is
			// preferred over the XmppProxy one.
			Object sdkXmppAccountObj = mRegistrationManager.getChannelData(ERegistrationChannel.Xmpp, "").get(ERegistrationChannelData.SdkAccount);
			if (sdkXmppAccountObj != null) {
				return (XmppAccount) sdkXmppAccountObj;
			}
			sdkXmppAccountObj = mRegistrationManager.getChannelData(ERegistrationChannel.XmppProxy, "").get(ERegistrationChannelData.SdkAccount);
			if (sdkXmppAccountObj != null) {
				return (XmppAccount) sdkXmppAccountObj;
			}
		}
		return null;
	}

	@Nullable
	public XmppAccountSdkObjects getSdkXmppObjects() {
		if(mRegistrationManager != null) {
			// Uses the same Xmpp-before-XmppProxy preference as getSdkXmppAccount, but reads the
			// XmppSdkObjects entry.
			Object obj = mRegistrationManager.getChannelData(ERegistrationChannel.Xmpp, "").get(ERegistrationChannelData.XmppSdkObjects);
			if (obj != null) {
				return  (XmppAccountSdkObjects) obj;
			}
			obj = mRegistrationManager.getChannelData(ERegistrationChannel.XmppProxy, "").get(ERegistrationChannelData.XmppSdkObjects);
			if (obj != null) {
				return  (XmppAccountSdkObjects) obj;
			}
		}
		return null;
	}


	/**
	 * Chooses a SIP SDK account in this order: a registered Sip channel, a registered tunnel, any
	 * Sip account, any tunnel account. For example, if the Sip channel is unregistered but a
	 * tunnel is Registered, the tunnel's account is returned.
	 */
	public SipAccount getSdkSipAccount() {
		if(mRegistrationManager == null) {
			return null;
		}

		IRegistrationChannelState sipChannelState = getChannelState(ERegistrationChannel.Sip);
		SipAccount sipAcc = (SipAccount) getSdkAccount(ERegistrationChannel.Sip, "");

		IRegistrationChannelState strettoAkaChannelState = null;
		SipAccount strettoAkaAcc = null;

		// Skips tunnel channels without an SDK account and stops at the first Registered one. If
		// none is registered, the last tunnel that had an account stays selected.
		for(String id : mRegistrationManager.getIdsForChannelType(ERegistrationChannel.StrettoTunnel)) {
			if(getSdkAccount(ERegistrationChannel.StrettoTunnel, id) == null) {
				continue;
			}
			strettoAkaChannelState = getChannelState(ERegistrationChannel.StrettoTunnel, id);
			strettoAkaAcc = (SipAccount) getSdkAccount(ERegistrationChannel.StrettoTunnel, id);
			if(strettoAkaChannelState.getState() == ERegistrationState.Registered) {
				break;
			}
		}

		if(sipAcc != null && sipChannelState.getState() == ERegistrationState.Registered) {
			return sipAcc;
		} else if(strettoAkaAcc != null && strettoAkaChannelState.getState() == ERegistrationState.Registered) {
			return strettoAkaAcc;
		} else {
			if(sipAcc != null) {
				return sipAcc;
			} else if(strettoAkaAcc != null) {
				return strettoAkaAcc;
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns null both when registration is not initialized and when the channel has no data.
	 */
	private Object getSdkAccount(ERegistrationChannel type, String id) {
		Map<ERegistrationChannelData, Object> data = getChannelData(type, id);

		if(data != null) {
			return data.get(ERegistrationChannelData.SdkAccount);
		}

		return null;
	}

	/**
	 * Reports Unregistered before initRegistration rather than using the stored per-channel
	 * states.
	 */
	public ERegistrationState getState() {
		if (mRegistrationManager != null) {
			return mRegistrationManager.getState();
		} else {
			AccountsLog.w(TAG, "getState - registration not initialized");
			return ERegistrationState.Unregistered;
		}
	}

	@Deprecated
	public String getNickname() {
		// Built from the numeric id, so an account with id 5 yields "acc_5".
		return "acc_" + getId();
	}

	public boolean haveCall() {
		return (mRegistrationManager != null) && mRegistrationManager.haveCall();
	}

	public int getId() {
		return mAccountData.getId();
	}
	
	public EAccountType getType() {
		return mAccountData.getType();
	}

	public boolean canPerformXmppOperations() {
		// Either XMPP transport being Registered is enough, and the result is false while
		// registration is not initialized.
		return mRegistrationManager != null &&
				(mRegistrationManager.getChannelState(ERegistrationChannel.Xmpp) == EXmppRegistrationState.Registered ||
						mRegistrationManager.getChannelState(ERegistrationChannel.XmppProxy) == EXmppProxyRegistrationState.Registered);
	}

	public String getIdentifier() {
		return mAccountData.getIdentifier();
	}

	/**
	 * Waits for the public push channel to leave its failed states, then starts a push test.
	 *
	 * @return true if the push test was initiated
	 */
	public boolean testPush(IPushTestListener listener) {

		// With 10 tries and a 200 ms sleep before each poll, the calling thread blocks for up to
		// about 2 seconds.
		int tries = 10;
		EPublicPushRegistrationState pushRegASRstate;

		// Poll the push channel while it is in one of the failed states
		do {
			try {
				// Sleeps before every read, including the first, so even a healthy channel costs
				// at least 200 ms. An interrupt only cuts that sleep short and polling goes on.
				Thread.sleep(200);
			} catch (InterruptedException e) {}

			// The cast assumes the PublicPush channel's state, whether live, stored or default, is
			// an EPublicPushRegistrationState.
			pushRegASRstate = (EPublicPushRegistrationState) getChannelState(ERegistrationChannel.PublicPush);
		} while (--tries > 0 && (pushRegASRstate == EPublicPushRegistrationState.Deleted || pushRegASRstate == EPublicPushRegistrationState.CreationFailed 
				|| pushRegASRstate == EPublicPushRegistrationState.RegistrationFailed));

		if(pushRegASRstate != EPublicPushRegistrationState.Deleted && pushRegASRstate != EPublicPushRegistrationState.CreationFailed 
				&& pushRegASRstate != EPublicPushRegistrationState.RegistrationFailed) {
			// A channel state that is not failed can still come from stored or default data, so
			// the test also requires an initialized manager and returns false without one.
			if (mRegistrationManager != null) {
				mRegistrationManager.initiatePushTest(listener);
				return true;
			}
		} else {
			AccountsLog.e(TAG, "Push account not created");
		}
		return false;
	}

	public Map<ERegistrationChannelData, Object> getChannelData(ERegistrationChannel type) {
		// Unlike getChannelState, these return null rather than a fallback when registration is
		// not initialized.
		return (mRegistrationManager == null) ? null :  mRegistrationManager.getChannelData(type);
	}

	public Map<ERegistrationChannelData, Object> getChannelData(ERegistrationChannel type, String id) {
		return (mRegistrationManager == null) ? null :  mRegistrationManager.getChannelData(type, id);
	}

	@NonNull
	public IRegistrationChannelState getChannelState(@NonNull ERegistrationChannel type) {
		// Resolves the state from the live manager, then from the state stored in AccountData,
		// then from the type's default. The final line also replaces a null from the manager with
		// the default, so the result is never null.
		IRegistrationChannelState state   = null;
		if (mRegistrationManager != null) {
			state = mRegistrationManager.getChannelState(type);
		} else {
			state = mAccountData.getRegistrationState().get(type);
			if (state != null) {
				AccountsLog.i(TAG, "getChannelState - registration not initialized, returning stored state");
			} else {
				AccountsLog.w(TAG, "getChannelState - registration not initialized, returning default state");
				state = type.getDefaultState();
			}
		}

		return (state == null) ? type.getDefaultState() : state;
	}

	@NonNull
	public IRegistrationChannelState getChannelState(ERegistrationChannel type, String id) {
		IRegistrationChannelState state   = null;
		if (mRegistrationManager != null) {
			state = mRegistrationManager.getChannelState(type, id);
		} else {
			// Without a manager the id is ignored and the single stored state for the channel type
			// is used.
			state = mAccountData.getRegistrationState().get(type);
			if (state != null) {
				AccountsLog.i(TAG, "getChannelState - registration not initialized, returning stored state");
			} else {
				AccountsLog.w(TAG, "getChannelState - registration not initialized, returning default state");
				state = type.getDefaultState();
			}
		}

		return (state == null) ? type.getDefaultState() : state;
	}

	/**
	 * Unlike getChannelState, this ignores stored and default states, so it is true only when an
	 * initialized manager reports a state for the channel.
	 */
	public boolean channelExists(@NonNull ERegistrationChannel type) {
		IRegistrationChannelState state   = null;
		if (mRegistrationManager != null) {
			state = mRegistrationManager.getChannelState(type);
		}

		return (state != null);
	}

	public boolean channelExists(ERegistrationChannel type, String id) {
		IRegistrationChannelState state   = null;
		if (mRegistrationManager != null) {
			state = mRegistrationManager.getChannelState(type, id);
		}

		return (state != null);
	}

	/**
	 * Returns null before initRegistration and logs a warning instead of throwing.
	 */
	public IRegistrationChannelError getError(ERegistrationChannel type) {
		IRegistrationChannelError error  = null;
		if (mRegistrationManager != null) {
			error = mRegistrationManager.getError(type);
		} else {
			AccountsLog.w(TAG, "getError - registration not initialized");
		}

		return error;
	}

	public IRegistrationChannelError getError(ERegistrationChannel type, String id) {
		IRegistrationChannelError error   = null;
		if (mRegistrationManager != null) {
			error = mRegistrationManager.getError(type, id);
		} else {
			AccountsLog.w(TAG, "getError - registration not initialized");
		}

		return error;
	}

	@NonNull
	public List<RegistrationChannelId> getChannels() {
		// Before initialization a fresh empty list is returned, so callers such as getAllErrors
		// can iterate without checking for null.
		if(mRegistrationManager != null) {
			return mRegistrationManager.getChannelIds();
		} else {
			AccountsLog.w(TAG, "getChannels - registration not initialized");
			return new ArrayList<RegistrationChannelId>();
		}
	}

	@NonNull
	public String getStateString() {

		if(mRegistrationManager != null) {
			// Appends "channel: state, " for each channel, which leaves a trailing separator. For
			// example, with one Sip channel the result is "Sip: <state>, ". With no channels it is
			// the empty string.
			String stateString = "";
			for(Map.Entry<ERegistrationChannel, IRegistrationChannelState> channelState : mRegistrationManager.getChannelStates().entrySet()) {
				stateString += channelState.getKey() + ": " + channelState.getValue() + ", ";
			}
			return stateString;
		} else {
			return "getStateString - registration not initialized";
		}


	}

	/**
	 * Receives events from the registration manager created in initRegistration and re-sends them
	 * with this Account as the source.
	 */
	private IRegistrationManagerObserver mRegistrationManagerObserver = new IRegistrationManagerObserver() {

		@Override
		public void onChannelStateChanged(@NonNull RegistrationChannelId channelId, @NonNull IRegistrationChannelState state) {
			// Saves a copy of all channel states before notifying, so getChannelState can still
			// return the last known states if the account is later queried without a manager.
			mAccountData.setRegistrationState(mRegistrationManager.getChannelStates());
			mObserver.onChannelStateChanged(Account.this, channelId, state);
		}

		@Override
		public void onStateChanged(@NonNull ERegistrationState state) {
			// Overall-state changes go straight to the observer without being stored in
			// AccountData.
			mObserver.onStateChanged(Account.this, state);
		}

		@Override
		public void onUpdateRequested(Set<EAccountSetting> updatedSettings) {
			// Passes on the set of settings the manager wants updated. Applying the update, for
			// instance through setData, is left to the observer.
			mObserver.onUpdateRequested(Account.this, updatedSettings);
		}
	};

	//
	// ISettingsReader implementation
	//
	@Override
	public String getStr(@NonNull EAccountSetting setting) {
		// Each ISettingsReader method returns the AccountData result unchanged, so defaults and
		// missing-value handling are whatever AccountData does.
		return mAccountData.getStr(setting);
	}
		
	@Override
	public int getInt(@NonNull EAccountSetting setting) {
		return mAccountData.getInt(setting);
	}
	
	@Override
	public boolean getBool(@NonNull EAccountSetting setting) {
		return mAccountData.getBool(setting);
	}

	@Override
	public long getLong(@NonNull EAccountSetting setting) {
		return mAccountData.getLong(setting);
	}

	@Override
	public float getFloat(@NonNull EAccountSetting setting) {
		return mAccountData.getFloat(setting);
	}
		
	@Override
	public <T extends Enum<?>> T getEnum(@NonNull EAccountSetting setting, Type enumClass) {
		// The unchecked cast is not checked here. A mismatched enum type shows up as a
		// ClassCastException where the caller assigns the result.
		return (T)mAccountData.getEnum(setting, enumClass);
	}
	
	@Override
	public Variant getVar(@NonNull EAccountSetting setting) {
		return mAccountData.getVar(setting);
	}

	@Override
	public Variant getVar(@NonNull EAccountSetting setting, Variant defValue) {
		return mAccountData.getVar(setting, defValue);
	}

	@Override
	public <K, V> Map<K, V> getMap(@NonNull EAccountSetting setting, Map<K, V> defValue) {
		return mAccountData.getMap(setting, defValue);
	}

	@Override
	public <K, V> Map<K, V> getMap(@NonNull EAccountSetting setting, Type mapType, Type valuesClass) {
		return mAccountData.getMap(setting, mapType, valuesClass);
	}

	@Override
	public <T> List<T> getList(@NonNull EAccountSetting setting, List<T> defValue) {
		return mAccountData.getList(setting, defValue);
	}

	@Override
	public <T> List<T> getList(@NonNull EAccountSetting setting, Type listClass) {
		return mAccountData.getList(setting, listClass);
	}		
	
	@Override
	public <T> T[] getArray(@NonNull EAccountSetting setting, T[] defValue) {
		return mAccountData.getArray(setting, defValue);
	}

	@Override
	public <T> T[] getArray(@NonNull EAccountSetting setting, Type listClass) {
		return mAccountData.getArray(setting, listClass);
	}

	@Override
	public AbstractSettingValue getSettingValue(@NonNull EAccountSetting setting) {
		return mAccountData.getSettingValue(setting);
	}
	
	@Override
	public <T> T getObject(@NonNull EAccountSetting setting, Class<T> objClass) {
		return mAccountData.getObject(setting, objClass);
	}

}
