/*
 * Base for one registration channel of an account. Public calls such as create, register,
 * unregister, delete and destroy only enqueue a RegistrationAction on a RegistrationActionThread
 * started in the constructor. That thread later calls the subclass's matching abstract action
 * method through an inner IRegistrationActionHandler, so all subclass work for one channel runs
 * serially on that thread. Callers return at once, except destroy, which waits up to 2 seconds for
 * the thread to end. Subclasses report progress through setState, which forwards real changes to
 * the observer, and context, SIP phone and account data are held only weakly.
 */
package com.lanvino.common.controller.accounts.core.registration.channels;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;
import com.lanvino.common.controller.accounts.core.registration.actions.ERegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.actions.IRegistrationActionHandler;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationActionThread;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRegistrationChannel {
	private final static String TAG = "AbstractRegistrationChannel";

	/**
	 * Weak references do not keep these objects alive; get can return null once they are
	 * collected.
	 */
	protected WeakReference<Context> mContextRef;
	protected WeakReference<SipPhoneAndroid> mSipPhoneAndroidRef;
	protected WeakReference<AccountData> mAccountDataRef;

	/**
	 * Null until a subclass sets it; the action thread waits for a non-null state before handling
	 * any action.
	 */
	protected IRegistrationChannelState mState;
	protected IRegistrationChannelError mError;
	protected RegistrationActionThread mRegistrationThread;
	/**
	 * Adapter that lets the action thread reach the channel's protected methods. getState maps the
	 * channel state to the shared ERegistrationState and gives null while no state is set.
	 */
	private IRegistrationActionHandler mRegistrationActionHandler = new IRegistrationActionHandler() {
		@Override
		public void createAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.createAction(action);
		}
		@Override
		public void deleteAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.deleteAction(action);
		}
		@Override
		public void destroyAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.destroyAction(action);
		}
		@Override
		public ERegistrationState getState() {
			return AbstractRegistrationChannel.this.getState() == null ? null : AbstractRegistrationChannel.this.getState().getState();
		}
		@Override
		public void registerAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.registerAction(action);
		}
		@Override
		public void stateChangeAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.stateChangeAction(action);
		}
		@Override
		public void stateChangeTimeout() {
			// The state is captured before the subclass recovers, so the log can show both the old
			// and the new state name.
			IRegistrationChannelState currentState = AbstractRegistrationChannel.this.getState();
			AbstractRegistrationChannel.this.stateChangeTimeout();
			AccountsLog.w(TAG, "stateChangeTimeout - " + getChannel() + " channel: " + "state '" + currentState.getName() + "' recovered to state '" + AbstractRegistrationChannel.this.getState().getName() + "'");
		}
		@Override
		public void unregisterAction(RegistrationAction action) {
			AbstractRegistrationChannel.this.unregisterAction(action);
		}
	};

	private IRegistrationChannelObserver mObserver;
	private String mId;

	public AbstractRegistrationChannel(@NonNull Context context,
									   @NonNull SipPhoneAndroid sip,
									   @NonNull AccountData accountData,
									   @NonNull IRegistrationChannelObserver observer,
									   String id) {
		mContextRef = new WeakReference<>(context);
		mSipPhoneAndroidRef = new WeakReference<>(sip);
		mAccountDataRef = new WeakReference<>(accountData);
		mObserver = observer;
		mId = id;

		// The thread is named after the account identifier and started here, so actions can be
		// queued right after construction.
		mRegistrationThread = new RegistrationActionThread(
				mRegistrationActionHandler,
				accountData.getIdentifier());
		mRegistrationThread.start();
	}

	@Deprecated
	public void create() {
		RegistrationRequestContext requestContext = new RegistrationRequestContext(RegistrationRequestContext.EOrigin.Undefined);
		create(requestContext);
	}

	public void create(RegistrationRequestContext requestContext) {
		AccountsLog.d(TAG, "create() - " + getChannel().name());
		// A finished or interrupted thread means destroy has already run; the request is then only
		// logged, not queued.
		if( mRegistrationThread.isAlive() && ! mRegistrationThread.isInterrupted() ) {
			mRegistrationThread.put( new RegistrationAction(ERegistrationAction.Create, requestContext) );
		} else {
			AccountsLog.w(TAG, "create() - " + getChannel().name() + " channel is destroyed already");
		}
	}

	protected abstract void createAction(@NonNull RegistrationAction createAction);

	@Deprecated
	public void delete() {
		RegistrationRequestContext requestContext = new RegistrationRequestContext(RegistrationRequestContext.EOrigin.Undefined);
		delete(requestContext);
	}

	public void delete(RegistrationRequestContext requestContext) {
		AccountsLog.d(TAG, "delete() - " + getChannel().name());
		if( mRegistrationThread.isAlive() && ! mRegistrationThread.isInterrupted() ) {
			mRegistrationThread.put( new RegistrationAction(ERegistrationAction.Delete, requestContext) );
		} else {
			AccountsLog.w(TAG, "delete() - " + getChannel().name() + " channel is destroyed already");
		}
	}

	protected abstract void deleteAction(@NonNull RegistrationAction deleteAction);

	@Deprecated
	public void destroy() {
		RegistrationRequestContext requestContext = new RegistrationRequestContext(RegistrationRequestContext.EOrigin.Undefined);
		destroy(requestContext);
	}

	public void destroy(RegistrationRequestContext requestContext) {
		AccountsLog.d(TAG, "destroy() - " + getChannel().name());
		if( mRegistrationThread.isAlive() && ! mRegistrationThread.isInterrupted() ) {
			// Destroy is queued behind pending actions, except that StateChange actions are still
			// served first.
			mRegistrationThread.put( new RegistrationAction(ERegistrationAction.Destroy, requestContext) );
			try {
				AccountData accountData = mAccountDataRef.get();
				String accountDataId = accountData == null ? "null" : accountData.getIdentifier();
				AccountsLog.d(TAG, "Waiting on join " + getClass().getSimpleName() + " " + accountDataId);
				// Waits at most 2000 ms for the thread to handle Destroy and exit; if that takes
				// longer, destroy returns anyway.
				mRegistrationThread.join(2000);
				AccountsLog.d(TAG, "Joined " + getClass().getSimpleName() + " " + accountDataId);
			} catch (InterruptedException ignored) {
				AccountsLog.d(TAG, "Interrupted " + getClass().getSimpleName() + " ");
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		} else {
			AccountsLog.w(TAG, "destroy() - " + getChannel().name() + " channel is destroyed already");
		}
	}

	@CallSuper
	protected void destroyAction(@NonNull RegistrationAction destroyAction) {
		// Runs on the action thread; overriding subclasses must call super so the observer learns
		// of the destruction.
		mObserver.onDestroyed(this, destroyAction.getRequestContext());
	}

	@NonNull
	public abstract Set<EAccountSetting> getAccountSettings();

	public abstract ERegistrationChannel getChannel();

	@NonNull
	public Map<ERegistrationChannelData, Object> getData() {
		// Returns a fresh empty map on each call, so callers can change it without affecting the
		// channel.
		return new EnumMap<ERegistrationChannelData, Object>(ERegistrationChannelData.class);
	}

	public IRegistrationChannelError getError() {
		return mError;
	}

	@NonNull
	public abstract Set<ESetting> getGlobalSettings();

	public String getId() {
		return mId;
	}

	protected IRegistrationChannelState getPersistedState() {
		// Reads this channel's entry from the account's stored state map; the result is null when
		// the map has no entry for getChannel().
		Map<ERegistrationChannel,IRegistrationChannelState> state = mAccountDataRef.get().getRegistrationState();
		return state.get(getChannel());
	}

	public IRegistrationChannelState getState() {
		return mState;
	}
	
	/**
	 * Does nothing by default.
	 */
	public void handleExternalEvent(RegistrationRequestContext requestContext, Bundle bundle) {
	}
	
	protected void notifyStateChange(RegistrationRequestContext requestContext) {
		mObserver.onStateChanged(this, requestContext);
	}

	@Deprecated
	public void register() {
		RegistrationRequestContext requestContext = new RegistrationRequestContext(RegistrationRequestContext.EOrigin.Undefined);
		register(requestContext);
	}

	public void register(RegistrationRequestContext requestContext) {
		AccountsLog.d(TAG, "register() - " + getChannel().name());
		if( mRegistrationThread.isAlive() && ! mRegistrationThread.isInterrupted() ) {
			mRegistrationThread.put( new RegistrationAction(ERegistrationAction.Register, requestContext) );
		} else {
			AccountsLog.w(TAG, "register() - " + getChannel().name() + " channel is destroyed already");
		}
	}

	protected abstract void registerAction(@NonNull RegistrationAction registerAction);
	
	/**
	 * The error is replaced on every call, even with null, but observers are notified only when
	 * the state object differs by identity. For example, setting the same state with a new error
	 * notifies nobody.
	 */
	protected void setState(@NonNull IRegistrationChannelState state, @Nullable IRegistrationChannelError error, RegistrationRequestContext requestContext) {
		mError = error;
		if( mState != state ) {
			mState = state;
			notifyStateChange(requestContext);
		}
	}

	protected abstract void stateChangeAction(@NonNull RegistrationAction stateChangeAction);

	/**
	 * Called on the action thread after six seconds in Registering or Unregistering with other
	 * actions waiting; the handler logs the state before and after this call.
	 */
	protected abstract void stateChangeTimeout();
	@Deprecated
	public void unregister() {
		RegistrationRequestContext requestContext = new RegistrationRequestContext(RegistrationRequestContext.EOrigin.Undefined);
		unregister(requestContext);
	}

	public void unregister(RegistrationRequestContext requestContext) {
		AccountsLog.d(TAG, "unregister() - " + getChannel().name());
		if( mRegistrationThread.isAlive() && ! mRegistrationThread.isInterrupted() ) {
			mRegistrationThread.put( new RegistrationAction(ERegistrationAction.Unregister, requestContext) );
		} else {
			AccountsLog.w(TAG, "unregister() - " + getChannel().name() + " channel is destroyed already");
		}
	}

	protected abstract void unregisterAction(@NonNull RegistrationAction unregisterAction);
}
