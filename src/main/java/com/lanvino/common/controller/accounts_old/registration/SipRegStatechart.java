/*
 * Builds the chart once in the constructor and drives it from two sides. login, logout and abort
 * dispatch chart events synchronously and return or discard the result. SDK status callbacks pass
 * through mSipAccountHandler, which drops events from other accounts, stores the raw event in
 * mContext and dispatches the matching chart event asynchronously. The SDK account must be
 * supplied with setSdkAccount before login; otherwise login returns false. The chart never
 * attaches mSipAccountHandler itself; it is only handed out through getSipAccountHandler.
 */
package com.lanvino.common.controller.accounts_old.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.registration.channels.ChannelUtils;
import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusFailedEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusRefreshingEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusRegisteredEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusRegisteringEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusUnregisteredEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusUnregisteringEvent;
import com.lanvino.common.controller.accounts_old.registration.events.AccountStatusWaitingToRegisterEvent;
import com.lanvino.common.controller.accounts_old.registration.events.BaseAccountStatusEvent;
import com.lanvino.common.controller.accounts_old.registration.param.EventWrapperParam;
import com.lanvino.common.controller.settings.EAccountSetting;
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
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;

import java.lang.ref.WeakReference;

/**
 * Registration statechart of one SIP account of the legacy accounts controller.
 * <p>
 * States: Unregistered (start), Registering, Registered, Unregistering, Failed. login() enables the
 * SDK account (Unregistered/Failed to Registering), logout() disables it (to Unregistering),
 * abort() disables it and drops straight to Unregistered. The SDK's status events, whatever the
 * state, move the chart to the state they name; each change is reported to the observer as an
 * {@link EAccountStatus} with the SDK's code, reason and text.
 */
public class SipRegStatechart extends RegStatechartBase {

	private static final String TAG = "SipRegStatechart";

	/**
	 * Held weakly, so getSipPhone returns null once the phone object is gone.
	 */
	private final WeakReference<SipPhoneAndroid> mSipPhoneRef;
	/**
	 * Null messages become empty strings, so the no-network and restricted-network reports never
	 * carry null text.
	 */
	private final String mMessageRestrictedNetwork;
	private final String mMessageNoNetwork;
	/**
	 * Holds the account, the SDK account, the latest SDK event and the active state; every
	 * transition acts on this context.
	 */
	private final SipRegContext mContext;
	/**
	 * Written by login and read by the SDK handler, logout and abort. It is volatile so each
	 * reader sees the latest login's value.
	 */
	private volatile INetworkObserver.ENetworkType mNetworkType;

	private final State mUnregistered;
	private final State mRegistering;
	private final State mRegistered;
	private final State mUnregistering;
	private final State mFailed;

	private final SipAccountHandler mSipAccountHandler = new SipAccountHandler.SipAccountHandlerAdapter() {
		@Override
		public void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event) {
			SipAccount sdkAccount = mContext.getSdkAccount();
			if (sdkAccount == null || !sdkAccount.equals(account)) {
				// Late event of an SDK account this chart no longer owns
				return;
			}
			// The raw event is stored before dispatch, so the context already holds it when the
			// transition runs.
			mContext.setSdkEvent(event);
			BaseAccountStatusEvent statusEvent = toStatusEvent(event);
			// The parameter carries the network type, SDK status, reason, signalling code and
			// response text; fireFromParam and the failure action read them back.
			EventWrapperParam param = new EventWrapperParam(mNetworkType, event.getAccountStatus(), event.getAccountReason(),
					event.getSignalingStatusCode(), event.getSignalingResponseText());
			Log.d(TAG, getName() + " SDK status " + event.getAccountStatus() + " reason " + event.getAccountReason()
					+ " code " + event.getSignalingStatusCode());
			// Dispatched asynchronously, unlike login, logout and abort, which use dispatch
			// directly.
			dispatchAsync(mContext, statusEvent, param);
		}
	};

	/**
	 * A null Android context is allowed; mobileDataAllowed then skips the per-account check.
	 */
	public SipRegStatechart(@Nullable Context ctx, SipPhoneAndroid sipPhone, RegManager regManager, Account account,
							IRegStatusObserver observer, String messageRestrictedNetwork, String messageNoNetwork)
			throws StatechartException {
		super(ctx, regManager, account, observer);
		mSipPhoneRef = new WeakReference<>(sipPhone);
		mMessageRestrictedNetwork = messageRestrictedNetwork == null ? "" : messageRestrictedNetwork;
		mMessageNoNetwork = messageNoNetwork == null ? "" : messageNoNetwork;
		mContext = new SipRegContext(regManager);
		mContext.setAccount(account);

		PseudoState start = new PseudoState("Start", this, PseudoState.PSEUDOSTATE_START);
		mUnregistered = new State("Unregistered", this);
		mRegistering = new State("Registering", this);
		mRegistered = new State("Registered", this);
		mUnregistering = new State("Unregistering", this);
		mFailed = new State("Failed", this);

		// The start pseudo state leads straight to Unregistered when start() runs.
		new Transition(start, mUnregistered);

		// login / logout / abort
		Action enable = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				SipAccount sdkAccount = mContext.getSdkAccount();
				if (sdkAccount != null) {
					sdkAccount.enable();
				}
				// TryingToRegister is reported even with no SDK account set; login only dispatches
				// after checking that one exists.
				fireStatusChange(EAccountStatus.TryingToRegister, 0, 0, 0, null);
			}
		};
		Action disable = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				SipAccount sdkAccount = mContext.getSdkAccount();
				if (sdkAccount != null) {
					sdkAccount.disable();
				}
			}
		};
		// Disables the account and reports Unregistered at once, without waiting for an SDK event.
		Action disableNow = new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				disable.execute(context, param);
				fireStatusChange(EAccountStatus.Unregistered, 0, 0, 0, null);
			}
		};
		// Login is accepted from Unregistered, Failed or Unregistering. From Registering or
		// Registered, login() returns before dispatching.
		new Transition(mUnregistered, mRegistering, loginEvent(), enable);
		new Transition(mFailed, mRegistering, loginEvent(), enable);
		new Transition(mUnregistering, mRegistering, loginEvent(), enable);
		new Transition(mRegistering, mUnregistering, logoutEvent(), disable);
		new Transition(mRegistered, mUnregistering, logoutEvent(), disable);
		// From Failed, logout reports Unregistered right away. From Registering or Registered, it
		// waits in Unregistering for the SDK's event.
		new Transition(mFailed, mUnregistered, logoutEvent(), disableNow);
		// A transition whose source is the chart itself applies from any state, so abort and the
		// SDK status transitions below work from anywhere.
		new Transition(this, mUnregistered, abortEvent(), disableNow);

		// SDK status events, from whatever state
		new Transition(this, mRegistered, new AccountStatusRegisteredEvent(ChannelUtils.SDK_STATUS_REGISTERED), new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				boolean incoming = mAccount.getBool(EAccountSetting.AllowIncomingCalls);
				fireFromParam(incoming ? EAccountStatus.Registered : EAccountStatus.RegisteredOutboundOnly, param);
			}
		});
		// a refresh keeps the registration: no status change
		new Transition(mRegistered, mRegistered, new AccountStatusRefreshingEvent(ChannelUtils.SDK_STATUS_REFRESHING));
		// The chart-wide counterpart of the refresh transition above; it reports like a registered
		// event.
		new Transition(this, mRegistered, new AccountStatusRefreshingEvent(ChannelUtils.SDK_STATUS_REFRESHING), new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				boolean incoming = mAccount.getBool(EAccountSetting.AllowIncomingCalls);
				fireFromParam(incoming ? EAccountStatus.Registered : EAccountStatus.RegisteredOutboundOnly, param);
			}
		});
		// The SDK reason decides the text. SDK_REASON_NO_NETWORK uses mMessageNoNetwork,
		// SDK_REASON_RESTRICTED_NETWORK uses mMessageRestrictedNetwork, and any other reason keeps
		// the SDK's response text. Without a wrapper parameter, the code and reason are 0 and the
		// text is null.
		new Transition(this, mFailed, new AccountStatusFailedEvent(ChannelUtils.SDK_STATUS_FAILURE), new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				EventWrapperParam p = param instanceof EventWrapperParam ? (EventWrapperParam) param : null;
				String text = p != null ? p.getSignalingResponseText() : null;
				if (p != null && p.getAccountReason() == ChannelUtils.SDK_REASON_NO_NETWORK) {
					text = mMessageNoNetwork;
				} else if (p != null && p.getAccountReason() == ChannelUtils.SDK_REASON_RESTRICTED_NETWORK) {
					text = mMessageRestrictedNetwork;
				}
				fireStatusChange(EAccountStatus.RegistrationFailed, p != null ? p.getSignalingStatusCode() : 0, 0,
						p != null ? p.getAccountReason() : 0, text);
			}
		});
		// As with refresh, repeating the event inside Registering has a transition with no action,
		// while the chart-wide one reports TryingToRegister.
		new Transition(mRegistering, mRegistering, new AccountStatusRegisteringEvent(ChannelUtils.SDK_STATUS_REGISTERING));
		new Transition(this, mRegistering, new AccountStatusRegisteringEvent(ChannelUtils.SDK_STATUS_REGISTERING), fire(EAccountStatus.TryingToRegister));
		new Transition(mRegistering, mRegistering, new AccountStatusWaitingToRegisterEvent(ChannelUtils.SDK_STATUS_WAITING_TO_REGISTER));
		new Transition(this, mRegistering, new AccountStatusWaitingToRegisterEvent(ChannelUtils.SDK_STATUS_WAITING_TO_REGISTER), fire(EAccountStatus.TryingToRegister));
		// Entering Unregistering through an SDK event reports no status change.
		new Transition(this, mUnregistering, new AccountStatusUnregisteringEvent(ChannelUtils.SDK_STATUS_UNREGISTERING));
		new Transition(mUnregistered, mUnregistered, new AccountStatusUnregisteredEvent(ChannelUtils.SDK_STATUS_UNREGISTERED));
		new Transition(this, mUnregistered, new AccountStatusUnregisteredEvent(ChannelUtils.SDK_STATUS_UNREGISTERED), fire(EAccountStatus.Unregistered));

		// Runs only after every transition exists; the chart then rests in Unregistered.
		start(mContext);
	}

	/**
	 * Each call builds a new event object; abortEvent uses DELETE_EVENT_CODE.
	 */
	private static BaseAccountStatusEvent loginEvent() {
		return new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGIN_EVENT_CODE);
	}

	private static BaseAccountStatusEvent logoutEvent() {
		return new BaseAccountStatusEvent(BaseAccountStatusEvent.LOGOUT_EVENT_CODE);
	}

	private static BaseAccountStatusEvent abortEvent() {
		return new BaseAccountStatusEvent(BaseAccountStatusEvent.DELETE_EVENT_CODE);
	}

	/**
	 * Wraps fireFromParam in an Action for a fixed status.
	 */
	private Action fire(final EAccountStatus status) {
		return new Action() {
			@Override
			public void execute(StateChartContext context, Parameter param) {
				fireFromParam(status, param);
			}
		};
	}

	/**
	 * Without an EventWrapperParam, the status is reported with zeros and null text.
	 */
	private void fireFromParam(EAccountStatus status, Parameter param) {
		if (param instanceof EventWrapperParam) {
			EventWrapperParam p = (EventWrapperParam) param;
			fireStatusChange(status, p.getSignalingStatusCode(), 0, p.getAccountReason(), p.getSignalingResponseText());
		} else {
			fireStatusChange(status, 0, 0, 0, null);
		}
	}

	/** The chart event for an SDK status (the statuses of ChannelUtils.SDK_STATUS_*). */
	static BaseAccountStatusEvent toStatusEvent(AccountStatusChangedEvent event) {
		// For example, SDK_STATUS_WAITING_TO_REGISTER becomes AccountStatusWaitingToRegisterEvent,
		// which moves to Registering and reports TryingToRegister. Unknown statuses are treated as
		// unregistered.
		switch (event.getAccountStatus()) {
			case ChannelUtils.SDK_STATUS_REGISTERED:
				return new AccountStatusRegisteredEvent(event);
			case ChannelUtils.SDK_STATUS_FAILURE:
				return new AccountStatusFailedEvent(event);
			case ChannelUtils.SDK_STATUS_REGISTERING:
				return new AccountStatusRegisteringEvent(event);
			case ChannelUtils.SDK_STATUS_WAITING_TO_REGISTER:
				return new AccountStatusWaitingToRegisterEvent(event);
			case ChannelUtils.SDK_STATUS_UNREGISTERING:
				return new AccountStatusUnregisteringEvent(event);
			case ChannelUtils.SDK_STATUS_REFRESHING:
				return new AccountStatusRefreshingEvent(event);
			case ChannelUtils.SDK_STATUS_UNREGISTERED:
			default:
				return new AccountStatusUnregisteredEvent(event);
		}
	}

	/**
	 * Registers when the network allows it: no network, or mobile data while the account or the
	 * app forbids calls over it, reports RegistrationFailed with the matching message instead.
	 */
	@Override
	public boolean login(INetworkObserver.ENetworkType eNetType) {
		// Stored before any check, so later logout and abort parameters carry this network type
		// even when login fails.
		mNetworkType = eNetType;
		SipAccount sdkAccount = mContext.getSdkAccount();
		if (sdkAccount == null) {
			Log.w(TAG, getName() + " login - no SDK account");
			return false;
		}
		// A null network type is treated the same as NONE.
		if (eNetType == null || eNetType == INetworkObserver.ENetworkType.NONE) {
			fireStatusChange(EAccountStatus.RegistrationFailed, 0, 0, ChannelUtils.SDK_REASON_NO_NETWORK, mMessageNoNetwork);
			return false;
		}
		if (eNetType == INetworkObserver.ENetworkType.MOBILE && !mobileDataAllowed()) {
			fireStatusChange(EAccountStatus.RegistrationFailed, 0, 0, ChannelUtils.SDK_REASON_RESTRICTED_NETWORK, mMessageRestrictedNetwork);
			return false;
		}
		// Already registering or registered: returns true with no new event and no status report.
		if (mContext.isActive(mRegistered) || mContext.isActive(mRegistering)) {
			return true;
		}
		// The result of the dispatch becomes the return value of login.
		return dispatch(mContext, loginEvent(), new EventWrapperParam(eNetType, BaseAccountStatusEvent.LOGIN_EVENT_CODE, 0, 0, null));
	}

	private boolean mobileDataAllowed() {
		// A missing manager, missing settings or missing Android context all count as allowed. For
		// example, Allow3gCall true with the account disallowing mobile data gives false, so login
		// reports a restricted network.
		boolean allow3gCall = mRegManager == null || mRegManager.getSettings() == null
				|| mRegManager.getSettings().getBool(ESetting.Allow3gCall);
		Context context = getAndroidContext();
		boolean allow3gCallAcc = context == null || mAccount.getAllow3gCallAcc(context);
		return allow3gCall && allow3gCallAcc;
	}

	@Override
	public void logout() {
		// The dispatch result is discarded; a logout from Unregistered finds no transition.
		dispatch(mContext, logoutEvent(), new EventWrapperParam(mNetworkType, BaseAccountStatusEvent.LOGOUT_EVENT_CODE, 0, 0, null));
	}

	@Override
	public void abort() {
		dispatch(mContext, abortEvent(), new EventWrapperParam(mNetworkType, BaseAccountStatusEvent.DELETE_EVENT_CODE, 0, 0, null));
	}

	public SipAccount getSdkAccount() {
		return mContext.getSdkAccount();
	}

	/**
	 * Only stores the account. It neither attaches mSipAccountHandler nor enables the account.
	 */
	public void setSdkAccount(SipAccount sdkAccount) {
		mContext.setSdkAccount(sdkAccount);
	}

	public SipAccountHandler getSipAccountHandler() {
		return mSipAccountHandler;
	}

	@Nullable
	public SipPhoneAndroid getSipPhone() {
		return mSipPhoneRef.get();
	}

	/** The state the chart rests in (for logs and tests). */
	public State getActiveState() {
		// The current state as recorded in mContext.
		return mContext.getActiveState();
	}
}
