package com.lanvino.common.controller.accounts.core.registration.channels.remote_sync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver;
import com.lanvino.common.controller.remotesync.RemoteSyncData;
import com.lanvino.common.controller.remotesync.RemoteSyncKey;
import com.lanvino.common.controller.remotesync.RemoteSyncUtil;
import com.lanvino.common.controller.remotesync.connection.RemoteSync;
import com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager;
import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipRemoteSyncApi;
import com.rendator.sdk.android.SipPhoneAndroid;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Registration channel that turns remote sync connection events into registration states. It takes
 * no account or global settings.
 */
public class RemoteSyncRegistrationChannelImpl extends AbstractRegistrationChannel
{
	private static final String          TAG = "SmsApiRegistrationChannelImpl";

	/**
	 * Empty set, returned as is by getGlobalSettings, so all callers share this one instance.
	 */
	public static final Set<ESetting>        GlobalSettings   = EnumSet.noneOf(ESetting.class);
	private             RemoteSync           mRemoteSync;
	private             SipRemoteSyncApi     mRemoteSyncApi;
	private final       CompositeDisposable  mCompositeDisposable;


	/*======================
	= Ctor
	======================*/
	public RemoteSyncRegistrationChannelImpl(@NonNull Context context, @NonNull SipPhoneAndroid sipPhone,
										@NonNull AccountData accountData, @NonNull IRegistrationChannelObserver channelEvents, String accountBrokenID) {
		super(context, sipPhone, accountData, channelEvents, accountBrokenID);
		mRemoteSyncApi = SipRemoteSyncApi.get(sipPhone);
		mCompositeDisposable = new CompositeDisposable();
		mState = ERemoteSyncRegistrationState.Disconnected;
	}

	/**
	 * Subscribes to the connection-state events of remoteSync and reports each one as a channel
	 * state with the given request context. Events are observed on the remote sync executor, so
	 * setState runs on that thread, not the caller's. The subscription is kept in
	 * mCompositeDisposable.
	 */
	private void listenConnection(RemoteSync remoteSync,RegistrationRequestContext requestContext)
	{
		mCompositeDisposable.add(
				remoteSync.getObservable()
						.filter(handler -> (handler instanceof RemoteSyncEventHandler.OnConnectionState))
						.observeOn(Schedulers.from(RemoteSyncConnectionManager.INSTANCE.getRemoteSyncExecutor()))
						.subscribe(handler -> {
							// Values other than 0 to 3 are ignored and leave the state as it was.
							if (handler instanceof RemoteSyncEventHandler.OnConnectionState) {
								RemoteSyncEventHandler.OnConnectionState onConnectionState = (RemoteSyncEventHandler.OnConnectionState) handler;
								// connection states: 0 disconnected, 1 connecting, 2 connected, 3 failed
								if (onConnectionState.getConnectionStateEvent().getCurrentState() == 2) {
									setState(ERemoteSyncRegistrationState.Connected, null, requestContext);
								} else if (onConnectionState.getConnectionStateEvent().getCurrentState() == 0) {
									setState(ERemoteSyncRegistrationState.Disconnected, null, requestContext);
								} else if (onConnectionState.getConnectionStateEvent().getCurrentState() == 1) {
									setState(ERemoteSyncRegistrationState.Connecting, null, requestContext);
								} else if (onConnectionState.getConnectionStateEvent().getCurrentState() == 3) {
									setState(ERemoteSyncRegistrationState.ConnectionFailed, null, requestContext);
								}
							}
						}, throwable -> {
							// An error ends the event stream, so after this no further connection
							// states are reported for this subscription.
							Log.e(TAG, "Throwable " + throwable.getMessage());
						}));
	}

	/*======================
	= Reaction to state actions/state changes
	======================*/
	@Override
	protected void createAction(@NotNull RegistrationAction action)
	{

	}

	@Override
	protected void registerAction(@NotNull RegistrationAction action) {
		// Connecting is set before registerAccount runs, so it is reported whether or not the
		// feature check there passes.
		setState(ERemoteSyncRegistrationState.Connecting,null,action.getRequestContext());
		registerAccount(mAccountDataRef.get(),action.getRequestContext());
	}


	@Override
	protected void stateChangeAction(@NotNull RegistrationAction action)
	{

	}

	@Override
	protected void unregisterAction(@NotNull RegistrationAction action)
	{
		// unregisterAccount stops the listener first; then Disconnected is set at once, without
		// waiting for a connection event, so no later event sets a state again.
		unregisterAccount(mAccountDataRef.get());
		setState(ERemoteSyncRegistrationState.Disconnected, null, action.getRequestContext());
	}

	@Override
	protected void stateChangeTimeout()
	{
	}

	@Override
	protected void deleteAction(@NotNull RegistrationAction action)
	{

	}
	/**
	 * Does nothing when the feature is off. Otherwise it builds connection data from the account's
	 * remote sync server and password, and gets a RemoteSync keyed by account type and server.
	 * Listening starts only after that RemoteSync exists; then it connects. A connection that is
	 * already Connected (another account on the same server) reports no new state: it is Connected.
	 */
	private void registerAccount(AccountData data, RegistrationRequestContext requestContext){
		if(!RemoteSyncUtil.checkFeature())
			return;
		String server = data.getStr(EAccountSetting.RemoteSyncServer);
		String password =data.getStr(EAccountSetting.RemoteSyncPassword);
		RemoteSyncKey key = new RemoteSyncKey(data.getType(),server);
		RemoteSyncData remoteSyncData = new RemoteSyncData(key);
		// The set holds a single sync string built from this account.
		HashSet<String> accountSyncString = new HashSet<>();
		accountSyncString.add(RemoteSyncUtil.createAccountSyncString(data));
		remoteSyncData.setAccountSyncString(accountSyncString);
		remoteSyncData.accountType = data.getType();
		remoteSyncData.password=password;
		// Replaces the reference from any earlier registration. Earlier listeners are dropped and
		// the listener below is attached to the new object.
		mRemoteSync = RemoteSyncConnectionManager.INSTANCE.createRemoteSync(mRemoteSyncApi,key,remoteSyncData);
		mCompositeDisposable.clear();
		listenConnection(mRemoteSync,requestContext);
		RemoteSyncConnectionManager.INSTANCE.connect(mRemoteSync);
		if (RemoteSyncConnectionManager.INSTANCE.isConnected(mRemoteSync))
			setState(ERemoteSyncRegistrationState.Connected, null, requestContext);
	}

	/**
	 * Does nothing when the feature is off. Otherwise it stops listening and takes this account off
	 * the RemoteSync created by the last registerAccount call, which other accounts on the same
	 * server share; the connection is disconnected only when no account is left on it.
	 */
	private void unregisterAccount(AccountData data){
		if(!RemoteSyncUtil.checkFeature())
			return;
		mCompositeDisposable.clear();
		mRemoteSync.getRemoteSyncData().getAccountSyncString().remove(RemoteSyncUtil.createAccountSyncString(data));
		mRemoteSync.setAccounts();
	}
	/*======================
	= Abstract methods implemenation
	======================*/
	@Override
	@NonNull public Set<EAccountSetting> getAccountSettings()
	{
		return EnumSet.noneOf(EAccountSetting.class);
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		return ERegistrationChannel.RemoteSync;
	}

	@NonNull
	@Override
	public Map<ERegistrationChannelData, Object> getData() {
		return super.getData();
	}

	@NonNull
	@Override
	public Set<ESetting> getGlobalSettings()
	{
		return GlobalSettings;
	}

}
