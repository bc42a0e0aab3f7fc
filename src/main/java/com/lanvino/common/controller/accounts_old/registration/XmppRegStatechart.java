/*
 * Drives one XMPP account's connection through a five-state chart that the constructor builds and
 * then starts at its end. Callers move it with login, logout and abort, which dispatch
 * synchronously. The SDK reports status changes to mXmppAccountHandler, which keeps only events
 * for the account held in mContext, maps them with toStatusEvent and dispatches them
 * asynchronously. Actions enable or disable the SDK account and report statuses to the observer
 * through fireStatusChange, with fire() passing on the SDK error data carried in the
 * EventWrapperParam. mNetworkType is set by login and reused in every parameter the chart builds
 * afterwards.
 */
package com.lanvino.common.controller.accounts_old.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusFailedEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusRegisteredEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusRegisteringEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusUnregisteredEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusUnregisteringEvent;
import com.lanvino.common.controller.accounts_old.registration.events.BaseAccountStatusEvent;
import com.lanvino.common.controller.accounts_old.registration.param.EventWrapperParam;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.Action;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.PseudoState;
import com.lanvino.common.util.statecharts.State;
import com.lanvino.common.util.statecharts.StateChartContext;
import com.lanvino.common.util.statecharts.StatechartException;
import com.lanvino.common.util.statecharts.Transition;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.pb.Xmpp;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent;

/**
 * Connection statechart of one XMPP account of the legacy accounts controller, the XMPP twin of
 * {@link SipRegStatechart}: Unregistered (start), Registering, Registered, Unregistering, Failed.
 * login() enables the SDK XmppAccount, logout() disables it, abort() disables it and drops to
 * Unregistered at once; the SDK's connection status events (Xmpp.Status_*) move the chart from any
 * state, and each change reaches the observer as an {@link EAccountStatus} with the SDK's error
 * code and text.
 */
public class XmppRegStatechart extends RegStatechartBase {

	private static final String TAG = "XmppRegStatechart";
	/** ChannelUtils.SDK_REASON_NO_NETWORK / SDK_REASON_RESTRICTED_NETWORK, as reported to the observer. */
	private static final int REASON_NO_NETWORK = 1;
	private static final int REASON_RESTRICTED_NETWORK = 2;

	/** Run-time data of the chart: the account and its SDK XMPP account. */
	static class XmppRegContext extends RegContext {
		/**
		 * Volatile because the SDK callback reads it while setSdkAccount and login may run on
		 * other threads. It is null until setSdkAccount is called, and while it is null the
		 * actions skip the SDK and login returns false.
		 */
		private volatile XmppAccount sdkAccount;
		private volatile XmppAccountStatusChangedEvent currentEvent;

		XmppRegContext(RegManager regManager) {
			super(regManager);
		}

		XmppAccount getSdkAccount() {
			return sdkAccount;
		}

		void setSdkAccount(XmppAccount account) {
			sdkAccount = account;
		}

		XmppAccountStatusChangedEvent getSdkEvent() {
			return currentEvent;
		}

		void setSdkEvent(XmppAccountStatusChangedEvent event) {
			currentEvent = event;
		}
	}

	private final XmppRegContext mContext;
	/**
	 * Network type given to the last login call, even one that returned false. It is null before
	 * any login and is copied into every parameter the chart builds afterwards.
	 */
	private volatile INetworkObserver.ENetworkType mNetworkType;

	private final State mUnregistered;
	private final State mRegistering;
	private final State mRegistered;
	private final State mUnregistering;
	private final State mFailed;

	private final XmppAccountHandler mXmppAccountHandler = new XmppAccountHandler() {
		@Override
		public void onAccountStatusChanged(XmppAccount account, XmppAccountStatusChangedEvent event) {
			XmppAccount sdkAccount = mContext.getSdkAccount();
			// Events for any other SDK account, or events that arrive before an account is set,
			// are dropped, so this chart follows only its own account.
			if (sdkAccount == null || !sdkAccount.equals(account)) {
				return;
			}
			mContext.setSdkEvent(event);
			// The SDK status, error code and error text travel in the parameter so that fire() can
			// report them with the new status.
			EventWrapperParam param = new EventWrapperParam(mNetworkType, event.getAccountStatus(), -1,
					event.getErrorStatusCode(), event.getErrorText());
			Log.d(TAG, getName() + " SDK status " + event.getAccountStatus() + " error " + event.getErrorStatusCode());
			// Dispatched asynchronously, unlike the synchronous dispatch used by login, logout and
			// abort.
			dispatchAsync(mContext, toStatusEvent(event), param);
		}
	};

	public XmppRegStatechart(@Nullable Context ctx, RegManager regManager, Account account, IRegStatusObserver observer)
			throws StatechartException {
		super(ctx, regManager, account, observer);
		mContext = new XmppRegContext(regManager);
		mContext.setAccount(account);

		PseudoState start = new PseudoState("Start", this, PseudoState.PSEUDOSTATE_START);
		mUnregistered = new State("Unregistered", this);
		mRegistering = new State("Registering", this);
		mRegistered = new State("Registered", this);
		mUnregistering = new State("Unregistering", this);
		mFailed = new State("Failed", this);

		// The chart enters Unregistered as soon as start() runs.
		new Transition(start, mUnregistered);

		// Used on every login transition: it asks the SDK account to connect and reports
		// TryingToRegister at once, before the SDK sends any status. The report is made even when
		// no SDK account is set.
		final Action enable = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				XmppAccount sdkAccount = mContext.getSdkAccount();
				if (sdkAccount != null) {
					sdkAccount.enable();
				}
				fireStatusChange(EAccountStatus.TryingToRegister, 0, 0, 0, null);
			}
		};
		// Used on logout from Registering or Registered. It reports nothing itself, so the
		// observer hears Unregistered only when the SDK later sends Status_Disconnected.
		final Action disable = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				XmppAccount sdkAccount = mContext.getSdkAccount();
				if (sdkAccount != null) {
					sdkAccount.disable();
				}
			}
		};
		// Used for logout from Failed and for abort: it disconnects and reports Unregistered
		// immediately, because the chart jumps straight to Unregistered without waiting for the
		// SDK.
		Action disableNow = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				disable.execute(context, param);
				fireStatusChange(EAccountStatus.Unregistered, 0, 0, 0, null);
			}
		};
		BaseAccountStatusEvent login = new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE);
		BaseAccountStatusEvent logout = new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE);
		// No login transition leaves Registering or Registered, and no logout transition leaves
		// Unregistered or Unregistering; login() returns early in the first two states anyway.
		new Transition(mUnregistered, mRegistering, login, enable);
		new Transition(mFailed, mRegistering, login, enable);
		new Transition(mUnregistering, mRegistering, login, enable);
		new Transition(mRegistering, mUnregistering, logout, disable);
		new Transition(mRegistered, mUnregistering, logout, disable);
		new Transition(mFailed, mUnregistered, logout, disableNow);
		// The source is the chart itself, so abort applies in every state. For example, from
		// Registering it goes to Unregistered with the SDK account disabled and Unregistered
		// reported.
		new Transition(this, mUnregistered, new BaseAccountStatusEvent(BaseAccountStatusEvent.DELETE_EVENT_CODE), disableNow);

		// The SDK transitions that start at the chart itself apply in any state and each carries a
		// report. Registered, Registering and Unregistered also have their own transition for the
		// same status with no action. Status_Disconnecting moves to Unregistering with no report
		// at all.
		new Transition(mRegistered, mRegistered, new AccountStatusRegisteredEvent(Xmpp.Status_Connected));
		new Transition(this, mRegistered, new AccountStatusRegisteredEvent(Xmpp.Status_Connected), fire(EAccountStatus.Registered));
		new Transition(this, mFailed, new AccountStatusFailedEvent(Xmpp.Status_Failure), fire(EAccountStatus.RegistrationFailed));
		new Transition(mRegistering, mRegistering, new AccountStatusRegisteringEvent(Xmpp.Status_Connecting));
		new Transition(this, mRegistering, new AccountStatusRegisteringEvent(Xmpp.Status_Connecting), fire(EAccountStatus.TryingToRegister));
		new Transition(this, mUnregistering, new AccountStatusUnregisteringEvent(Xmpp.Status_Disconnecting));
		new Transition(mUnregistered, mUnregistered, new AccountStatusUnregisteredEvent(Xmpp.Status_Disconnected));
		new Transition(this, mUnregistered, new AccountStatusUnregisteredEvent(Xmpp.Status_Disconnected), fire(EAccountStatus.Unregistered));

		// Called last, once every state and transition exists.
		start(mContext);
	}

	private Action fire(final EAccountStatus status) {
		return new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				// Transitions caused by SDK events carry the EventWrapperParam built by the
				// handler, so its code, reason and text go to the observer. Any other parameter
				// reports zeros and null.
				if (param instanceof EventWrapperParam) {
					EventWrapperParam p = (EventWrapperParam) param;
					fireStatusChange(status, p.getSignalingStatusCode(), 0, p.getAccountReason(), p.getSignalingResponseText());
				} else {
					fireStatusChange(status, 0, 0, 0, null);
				}
			}
		};
	}

	/** The chart event for an SDK connection status (Xmpp.Status_*). */
	static BaseAccountStatusEvent toStatusEvent(XmppAccountStatusChangedEvent event) {
		// Any status other than the four named ones, such as a new SDK value, is treated like
		// Status_Disconnected and leads to Unregistered.
		switch (event.getAccountStatus()) {
			case Xmpp.Status_Connected:
				return new AccountStatusRegisteredEvent(event);
			case Xmpp.Status_Failure:
				return new AccountStatusFailedEvent(event);
			case Xmpp.Status_Connecting:
				return new AccountStatusRegisteringEvent(event);
			case Xmpp.Status_Disconnecting:
				return new AccountStatusUnregisteringEvent(event);
			case Xmpp.Status_Disconnected:
			default:
				return new AccountStatusUnregisteredEvent(event);
		}
	}

	/**
	 * Connects when the network allows it; no network, or mobile data the app or the account
	 * forbids, is reported as RegistrationFailed instead.
	 */
	@Override
	public boolean login(INetworkObserver.ENetworkType eNetType) {
		// Stored before any check, so logout, abort and SDK events use this type even when this
		// login fails.
		mNetworkType = eNetType;
		// Without an SDK account nothing is reported to the observer; the caller only sees false.
		if (mContext.getSdkAccount() == null) {
			Log.w(TAG, getName() + " login - no SDK account");
			return false;
		}
		// Network refusals report RegistrationFailed to the observer but dispatch no event, so the
		// chart stays in its current state, for example Unregistered.
		if (eNetType == null || eNetType == INetworkObserver.ENetworkType.NONE) {
			fireStatusChange(EAccountStatus.RegistrationFailed, 0, 0, REASON_NO_NETWORK, null);
			return false;
		}
		if (eNetType == INetworkObserver.ENetworkType.MOBILE && !mobileDataAllowed()) {
			fireStatusChange(EAccountStatus.RegistrationFailed, 0, 0, REASON_RESTRICTED_NETWORK, null);
			return false;
		}
		// If the chart is already connecting or connected, login returns true without dispatching.
		// A repeated login therefore neither enables the SDK account again nor reports
		// TryingToRegister again.
		if (mContext.isActive(mRegistered) || mContext.isActive(mRegistering)) {
			return true;
		}
		// From Unregistered, Unregistering or Failed this moves to Registering through the enable
		// action; the result is whatever dispatch returns.
		return dispatch(mContext, new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE),
				new EventWrapperParam(eNetType, BaseAccountStatusEvent.LOGIN_EVENT_CODE, 0, 0, null));
	}

	private boolean mobileDataAllowed() {
		// A missing manager or missing settings counts as allowed.
		boolean allow3gCall = mRegManager == null || mRegManager.getSettings() == null
				|| mRegManager.getSettings().getBool(ESetting.Allow3gCall);
		Context context = getAndroidContext();
		// Without an Android context the per-account check is skipped. Otherwise the account must
		// allow both mobile calls and VoIP calls, and the global Allow3gCall setting must also
		// hold.
		boolean allowAcc = context == null || (mAccount.getAllow3gCallAcc(context) && mAccount.getAllowVoipCallAcc(context));
		return allow3gCall && allowAcc;
	}

	@Override
	public void logout() {
		// No logout transition exists in Unregistered or Unregistering.
		dispatch(mContext, new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE),
				new EventWrapperParam(mNetworkType, BaseAccountStatusEvent.LOGOUT_EVENT_CODE, 0, 0, null));
	}

	@Override
	public void abort() {
		// Handled in every state by the chart-wide transition to Unregistered with disableNow.
		dispatch(mContext, new BaseAccountStatusEvent(BaseAccountStatusEvent.DELETE_EVENT_CODE),
				new EventWrapperParam(mNetworkType, BaseAccountStatusEvent.DELETE_EVENT_CODE, 0, 0, null));
	}

	public XmppAccount getSdkAccount() {
		return mContext.getSdkAccount();
	}

	public void setSdkAccount(XmppAccount sdkAccount) {
		// Set this before login: until it is set, login returns false and the handler drops every
		// SDK event.
		mContext.setSdkAccount(sdkAccount);
	}

	/**
	 * Status events reach the chart only through this handler.
	 */
	public XmppAccountHandler getXmppAccountHandler() {
		return mXmppAccountHandler;
	}

	/** The state the chart rests in (for logs and tests). */
	public State getActiveState() {
		return mContext.getActiveState();
	}
}
