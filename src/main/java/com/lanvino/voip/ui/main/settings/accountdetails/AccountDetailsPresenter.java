/*
 * Backs an account settings screen, either creating a new account from a named template or editing
 * an existing account. Every value the screen reads or writes goes through an
 * AccountData.Transaction that holds staged edits. The element visibility, list entries and
 * dynamic dial plan rows are all computed from that transaction. setCreateAccountMode or
 * setEditAccountMode must run before prepareData, which throws when no transaction exists and then
 * attaches account observers that refresh the screen. saveData commits the transaction, either by
 * updating the stored account or by creating one from a template copy. saveData and discardChanges
 * both detach the observers and clear all state, and a calls listener tracks whether any call is
 * active.
 */
package com.lanvino.voip.ui.main.settings.accountdetails;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.Accounts;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.NetworkData;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountDetailsPresenter extends AbstractPreferencePresenter
{
	private static final String TAG = AccountDetailsPresenter.class.getSimpleName();
	
	/**
	 * Staged edits for mAccountData. Every preference getter and setter below reads or writes it.
	 * It is null before a mode is set, after a failed lookup, and after saveData or
	 * discardChanges.
	 */
	private AccountData.Transaction mTransaction;
	/**
	 * In create mode, a fresh AccountData built from the template. In edit mode, the stored
	 * account's data. Its id is what both observers match incoming events against.
	 */
	private AccountData mAccountData;

	public enum Events implements IPresenterEventTypeEnum {
		PUSH_TEST
	}
	
	/**
	 * Which flow is active. A null mode means none is loaded, and saveData then neither updates
	 * nor creates anything.
	 */
	protected enum EMode
	{
		CreateAccount,
		EditAccount,
	}
	
	private EMode mMode;
	/**
	 * Set only by setCreateAccountMode; edit mode leaves it unchanged. saveData reuses its id for
	 * the new account's template copy.
	 */
	private AccountTemplate mAccTemplate;
	/**
	 * Per-element visibility map handed to the base class through getVisibilities. It comes from
	 * the template's add variant in create mode and its regular variant in edit mode.
	 */
	private Map<EGuiElement, EGuiVisibility> mAccVisibilities;

	// Settings affecting other settings
	private Set<Object> mSettingsThatInfluenceVisibilities = new HashSet<>();
	
	// Traversal logic
	private EnumSet<EAccountSetting> mTraversalSettings = EnumSet.noneOf(EAccountSetting.class);
	
	// Interfaces
	private NetworkModule mNetworkModule;

	// CallsApiListener
	private CallsApiAdapter mCallsApiListener = new CallsApiAdapter() {
		// Recomputes the flag when a call ends, because the last call ending makes AccVideoEnabled
		// editable again.
		@Override
		public void
		onCallEnded(@NonNull CallInfo aCallInfo, boolean isSubCall)
		{
			updateCallInProgress();
		}

		@Override
		public void 
		onNewCall(@NonNull CallInfo aCallInfo, boolean isSubCall) {
			// Recomputes the flag when a call starts, so the first call makes AccVideoEnabled
			// read-only.
			updateCallInProgress();
		}
	};
	
	// accounts observers
	private IAccountsChangeObserver mAccountsChangeObserver = aEvent -> {
		// Events are ignored while no account is loaded, which includes any that arrive after
		// saveData or discardChanges have cleared the state.
		if (mAccountData != null)
		{
			for (Account account : aEvent.getUpdatedAccounts())
			{
				if (account.getId() == mAccountData.getId())
				{
					// Both the data and the transaction are re-fetched from the updated account,
					// so later reads and writes use the new objects.
					mAccountData = account.getData();
					mTransaction = mAccountData.getTransaction();
					firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
					// Only the first account with a matching id is used.
					break;
				}
			}
		}
	};
	
	/**
	 * Only channel changes matter here; overall registration state changes are ignored.
	 */
	private IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
		@Override
		public void
		onStateChanged(@NonNull Account aAccount, @NonNull ERegistrationState eNewState) {
		}

		@Override
		public void
		onChannelStateChanged(@NonNull Account aAccount, @NonNull AbstractRegistrationManager.RegistrationChannelId eChannel, @NonNull IRegistrationChannelState aChannelState) {
			// The PublicPushTest and Phytter visibility rules read the Sip channel state, so a
			// channel change for this account triggers a redraw.
			if (mAccountData != null && aAccount.getId() == mAccountData.getId())
				firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
		}
	};

	/**
	 * True when the calls API reports at least one call. It is seeded in the constructor and kept
	 * current by updateCallInProgress. It makes AccVideoEnabled read-only.
	 */
	private boolean mCallInProgress;
	
	public AccountDetailsPresenter()
	{
		// Each of these account settings is read from the transaction somewhere in
		// getPreferenceVisibility or in the calling mode filter. The set is returned to the base
		// class through getSettingsThatInfluenceVisibilities.
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.IsIMPresence);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.IsSMS);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.VideoEnabled);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.ShowPassword);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.NatTraversalStrategy);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandMobileDn);

		mSettingsThatInfluenceVisibilities.add(EAccountSetting.Disable3gCallAcc);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMNone);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMVoIP);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMCS);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableSingleStageDialing);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableClickToCall);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMPromptMe);

		mSettingsThatInfluenceVisibilities.add(EAccountSetting.RemoteSyncEnabled);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.UsePushNotifications);
		
		// Boolean changes to these settings run applyTraversalLogic from updateBoolValue.
		// UseDnsSrv, StunTurnSrv and both TURN credentials have no branch of their own there. For
		// them, only the consistency step and the refresh run.
		mTraversalSettings.add(EAccountSetting.RPortWifi);
		mTraversalSettings.add(EAccountSetting.RPortMobile);
		mTraversalSettings.add(EAccountSetting.ConnectionReuseWifi);
		mTraversalSettings.add(EAccountSetting.ConnectionReuseMobile);	
		mTraversalSettings.add(EAccountSetting.UseStunSipWifi);
		mTraversalSettings.add(EAccountSetting.UseStunSipMobile);
		mTraversalSettings.add(EAccountSetting.UseDnsSrv);
		mTraversalSettings.add(EAccountSetting.StunTurnSrv);
		mTraversalSettings.add(EAccountSetting.TurnSrvUsername);
		mTraversalSettings.add(EAccountSetting.TurnSrvPassword);
		mTraversalSettings.add(EAccountSetting.UseStunWifi);
		mTraversalSettings.add(EAccountSetting.UseStunMobile);
		mTraversalSettings.add(EAccountSetting.UseIceWifi);
		mTraversalSettings.add(EAccountSetting.UseIceMobile);
		mTraversalSettings.add(EAccountSetting.UseTurnWifi);
		mTraversalSettings.add(EAccountSetting.UseTurnMobile);
	
		// Seeded straight from the global graph, before any subscription, so the first visibility
		// pass already knows whether a call is active.
		mCallInProgress = !BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().getCalls().isEmpty();
	}
	
	/**
	 * Does nothing when the same template is already loaded in create mode, so calling it again
	 * keeps any staged edits. Any other state, such as edit mode or a different name, reloads from
	 * the template. If the lookup fails, all state is cleared and prepareData will then throw.
	 */
	void setCreateAccountMode(String aAccTemplateName)
	{
		// Example: two calls with the same name in create mode leave the second one a no-op. The
		// same call made while in edit mode rebuilds everything.
		if (mAccTemplate == null || mAccTemplate.getName() == null || !mAccTemplate.getName().equals(aAccTemplateName) || mMode != EMode.CreateAccount)
		{
			mAccTemplate = getSettings().getAccountTemplatesProvider().getAccountTemplateByName(aAccTemplateName);
			if (mAccTemplate != null)
			{
				mMode = EMode.CreateAccount;
				mAccountData = new AccountData(mAccTemplate);
				mTransaction = mAccountData.getTransaction();
				mAccVisibilities = mAccTemplate.getVisibilitiesForAdd();
			}
			else
			{
				mMode = null;
				mAccountData = null;
				mTransaction = null;
				mAccVisibilities = null;
				Log.e(TAG, "setCreateAccountMode - account template not found, name: " + aAccTemplateName);
			}
		}
	}

	/**
	 * Works like setCreateAccountMode, but keyed on account id. A repeat call for the same account
	 * in edit mode keeps the staged edits. An unknown id clears all state and logs the failure.
	 */
	void setEditAccountMode(int aAccountId)
	{
		if (mAccountData == null || mAccountData.getId() != aAccountId || mMode != EMode.EditAccount)
		{
			Account account = Accounts.get(getContext()).getAccount(aAccountId);
			if (account != null)
			{
				mMode = EMode.EditAccount;
				mAccountData = account.getData();
				mTransaction = mAccountData.getTransaction();
				// Visibilities come from the template that matches this account's data, not from
				// the add variant used when creating.
				mAccVisibilities = getAccountTemplate(account.getData()).getVisibilities();
			}
			else
			{
				mMode = null;
				mAccountData = null;
				mTransaction = null;
				mAccVisibilities = null;
				Log.e(TAG, "setEditAccountMode - account not found, id: " + aAccountId);
			}
		}
	}

	/**
	 * Resolves the template that the provider associates with the given account data.
	 */
	private AccountTemplate getAccountTemplate(AccountData aData) {
		return Settings.get(getContext()).getAccountTemplatesProvider().getAccountTemplate(aData);
	}
	
	public EMode getMode() {
	    return mMode;
	}
	
	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities() {
		return mSettingsThatInfluenceVisibilities;
	}
	
	/**
	 * After the base reset, edit mode reloads the visibility map from the stored account's current
	 * template. Create mode keeps the add map it already has.
	 */
	@Override
	public void resetPreferenceVisibilities() {
		super.resetPreferenceVisibilities();
		if (mAccountData != null && mMode != null && mMode == EMode.EditAccount)
		{
			mAccVisibilities = getAccountTemplate(Accounts.get(getContext()).getAccount(mAccountData.getId()).getData()).getVisibilities();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Needed by updatePreferredNetworkInterfaceEntries, so list entries must not be built
		// before onCreate.
		mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
	}
	
	@Override
	@MainThread
	public void onDestroy() {
		// Covers the case where the screen is torn down without saveData or discardChanges having
		// detached the observers.
		Accounts.get(getContext()).detachStateObserver(mAccountsStateObserver);
		Accounts.get(getContext()).detachChangeObserver(mAccountsChangeObserver);
		super.onDestroy();
	}

	@Override
	@MainThread
	protected void
	onSubscribe() {
		super.onSubscribe();
		
		// Refreshes the flag before listening, so a call that started or ended while unsubscribed
		// is picked up. A REFRESH fires only if the flag changed.
		updateCallInProgress();
		
		getPhoneCtrl().getCallsApi().addListener(mCallsApiListener);
	}

	@Override
	@MainThread
	protected void 
	onUnsubscribe() {
		// Mirrors onSubscribe, so call events stop updating the flag while unsubscribed.
		getPhoneCtrl().getCallsApi().removeListener(mCallsApiListener);
		
		super.onUnsubscribe();
	}

	/**
	 * Fires REFRESH only when the flag flips. Example: going from one call to two leaves it true
	 * and causes no redraw, while going from one call to none sets it false and redraws.
	 */
	private void updateCallInProgress() {
	    boolean callInProgress = !getPhoneCtrl().getCallsApi().getCalls().isEmpty();
	    if (callInProgress != mCallInProgress) {
	        mCallInProgress = callInProgress;
	        firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	    }
	}
	
	@Override
	protected void
	prepareData() {
		// setCreateAccountMode or setEditAccountMode must have succeeded first; otherwise this
		// method fails hard.
		if (mTransaction == null)
		{
			Log.e(TAG, "prepareData - account does not exists");
			throw new RuntimeException("AccountDetailsPresenter.prepareData - account does not exists");
		}
		
		// In edit mode, and only when a balance module exists, the stored account's points are
		// updated so the Points preference can show a current value.
		if (mMode == EMode.EditAccount && BriaGraph.INSTANCE.getAccountBalanceModule() != null)
		{
			Accounts.get(getContext()).updateAccountPoints(Accounts.get(getContext()).getAccount(mAccountData.getId()));
		}
		// These observers are detached in saveData, discardChanges and onDestroy, and before
		// attaching again here.
		Accounts.get(getContext()).detachStateObserver(mAccountsStateObserver);
		// Detaching first means a second prepareData call does not leave each observer attached
		// twice.
		Accounts.get(getContext()).detachChangeObserver(mAccountsChangeObserver);
		Accounts.get(getContext()).attachChangeObserver(mAccountsChangeObserver);
		Accounts.get(getContext()).attachStateObserver(mAccountsStateObserver);
	}

	@Override
	protected void
	saveData() {
		// Detached before committing, so a change event raised by this save cannot swap
		// mAccountData and mTransaction or fire REFRESH while they are being used here.
		Accounts.get(getContext()).detachStateObserver(mAccountsStateObserver);
		Accounts.get(getContext()).detachChangeObserver(mAccountsChangeObserver);
		
		// The staged transaction is committed to the stored account. If that account no longer
		// exists, the edits are dropped without any message.
		if (mMode == EMode.EditAccount)
		{
			Account account = Accounts.get(getContext()).getAccount(mAccountData.getId());
			if (account != null)
			{
				Accounts.get(getContext()).updateAccount(account, mTransaction);
			}
		}
		else if (mMode == EMode.CreateAccount)
		{
			// Works on a copy carrying the same id, so the provider's own template object is not
			// modified.
			AccountTemplate tmpl = new AccountTemplate(mAccTemplate.getId(), mAccTemplate);
			// Runs before the copy loop, so whatever applyUpdates writes into the account data
			// ends up in the template.
			mTransaction.applyUpdates();
			
			// set all settings of template to template itself and then apply changes
			for (Map.Entry<EAccountSetting, AbstractSettingValue> item : mAccountData.getAccountSettings().entrySet())
				tmpl.set(item.getKey(), item.getValue());
			Accounts.get(getContext()).createAccount(tmpl);
		}
		
		// Clearing everything makes the next set...Mode call reload instead of matching stale
		// state, and makes late observer events no-ops.
		mMode = null;
		mAccTemplate = null;
		mAccountData = null;
		mTransaction = null;
	}

	/**
	 * Same teardown as saveData but with nothing committed; the staged edits are dropped along
	 * with the transaction reference.
	 */
	protected void
	discardChanges() {
		Accounts.get(getContext()).detachStateObserver(mAccountsStateObserver);
		Accounts.get(getContext()).detachChangeObserver(mAccountsChangeObserver);
		mMode = null;
		mAccTemplate = null;
		mAccountData = null;
		mTransaction = null;
	}
	
	protected boolean
	hasChanges() {
		// Reports false when no account is loaded.
		return mTransaction != null && mTransaction.hasUpdates();
	}

	/**
	 * Returns only the global FeatureGenband flag; nothing about the account is consulted.
	 */
	boolean
	moveSpecificFeaturesToRoot() {
		return getSettings().getBool(ESetting.FeatureGenband);
	}
	
	/**
	 * Starts from the base visibility and adjusts it per element. Most branches can only hide an
	 * element or make it Readonly. The CallDisposition, MeetMe, call blocking, Wi-Fi data and
	 * Phytter branches assign Enabled or Hidden outright and ignore the base value. Many branches
	 * read mTransaction, so an account must be loaded.
	 */
	@Override
	protected EGuiVisibility
	getPreferenceVisibility(IGuiElement aPref) {
		EGuiVisibility vis = super.getPreferenceVisibility(aPref);
		
		// IM and presence need both the IMPS license feature and the global ImPresence setting.
		if(aPref == EGuiElement.ImAndPresenceCateg || aPref == EGuiElement.AccountIMPres)
		{
			if (!getLicenseController().checkFeature(EFeature.IMPS)
					|| !getSettings().getBool(ESetting.ImPresence))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if(aPref == EGuiElement.PresAgent
				|| aPref == EGuiElement.PublishRefresh
				|| aPref == EGuiElement.SubscribeRefresh)
		{
		    // The presence details follow the account's own IsIMPresence toggle, which is in the
		    // influence set.
		    if (!mTransaction.getBool(EAccountSetting.IsIMPresence)) {
                vis = EGuiVisibility.Hidden;
            }
		}
		else if(aPref == EGuiElement.SmsMessagingCateg || aPref == EGuiElement.AccountSMS)
		{
			// SMS is also gated by the IMPS license feature, together with the global Sms setting.
			if (!getLicenseController().checkFeature(EFeature.IMPS)
					|| !getSettings().getBool(ESetting.Sms))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.SplitSMS) {
			if (!mTransaction.getBool(EAccountSetting.IsSMS)) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if(aPref == EGuiElement.VideoCallsCateg || aPref == EGuiElement.AccVideoEnabled)
		{
			// Readonly is set first and may then be overwritten by Hidden. A missing Video license
			// or global video setting therefore hides the toggle even during a call.
			if (aPref == EGuiElement.AccVideoEnabled && mCallInProgress) {
				vis = EGuiVisibility.Readonly;
			}

			if (!getLicenseController().checkFeature(EFeature.Video)
					|| !getSettings().getBool(ESetting.VideoEnabled))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.AlwaysOfferVideo
				|| aPref == EGuiElement.AutoSendVideo
				|| aPref == EGuiElement.AutoSpeakerOn)
		{
			// All three depend on the account's VideoEnabled toggle. AutoSpeakerOn additionally
			// needs a handset earpiece among the available output devices.
			if (!mTransaction.getBool(EAccountSetting.VideoEnabled)) {
				vis = EGuiVisibility.Hidden;
			} else {
				if (aPref == EGuiElement.AutoSpeakerOn) {
					boolean earpieceAvailable = false;
					for (EPhoneAudioOutput output : getPhoneCtrl().getCallsApi().getAvailableOutputDevices()) {
						if (output == EPhoneAudioOutput.eHandsetEarpiece) {
							earpieceAvailable = true;
							break;
						}
					}
					if (!earpieceAvailable) {
						vis = EGuiVisibility.Hidden;
					}
				}
			}
		}
		else if (aPref == EGuiElement.Disable3gCallsAcc)
		{
		    // With global 3G calling off, XMPP accounts show the element read-only and all other
		    // types hide it. With 3G calling on, the base value is kept.
		    if (!getSettings().getBool(ESetting.Allow3gCall)) {
		        vis = (mTransaction.getEnum(EAccountSetting.Type, EAccountType.class) == EAccountType.Xmpp)
						? EGuiVisibility.Readonly : EGuiVisibility.Hidden;
            }
		}
		else if (aPref == EGuiElement.DisableVoipCallsAcc)
		{
			// Hidden if either global switch is off, or if this account already disables 3G calls.
			if (!getSettings().getBool(ESetting.Allow3gCall)
					|| !getSettings().getBool(ESetting.AllowVoipCalls)
					|| mTransaction.getBool(EAccountSetting.Disable3gCallAcc))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if(aPref == EGuiElement.ShowPassword)
		{
			if (!getSettings().getBool(ESetting.FeatureShowPassword))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.UsePushNotifications
				|| aPref == EGuiElement.ReachabilityCateg)
		{
			// Push needs both the feature flag and a non-empty push server URL.
			if (!getSettings().getBool(ESetting.FeaturePush) || TextUtils.isEmpty(getSettings().getStr(ESetting.PushServerUrl)))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.AccountIMAPSyncEnabled
				|| aPref == EGuiElement.AccountIMAPSyncCateg)
		{
			if (!getSettings().getBool(ESetting.FeatureIMAPSync)) 
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.RemoteSyncCateg 
				|| aPref == EGuiElement.RemoteSyncEnabled
				|| aPref == EGuiElement.RemoteSyncServer
				|| aPref == EGuiElement.RemoteSyncPassword)
		{
			// The two checks are independent. Example: with the feature on, remote sync supported
			// and RemoteSyncEnabled false, the category and the toggle stay visible while the
			// server and password are hidden.
			if (!getSettings().getBool(ESetting.FeatureRemoteSync)
					|| !mTransaction.getBool(EAccountSetting.RemoteSyncSupported))
			{
				vis = EGuiVisibility.Hidden;
			}
			if (!mTransaction.getBool(EAccountSetting.RemoteSyncEnabled)
					&& (aPref == EGuiElement.RemoteSyncServer || aPref == EGuiElement.RemoteSyncPassword))
			{
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.RPortWifi
				|| aPref == EGuiElement.RPortMobile
				|| aPref == EGuiElement.ConnReuseWifi
				|| aPref == EGuiElement.ConnReuseMobile
				|| aPref == EGuiElement.UseStunSipWifi
				|| aPref == EGuiElement.UseStunSipMobile
				|| aPref == EGuiElement.UseDns
				|| aPref == EGuiElement.UseStunWifi
				|| aPref == EGuiElement.UseStunMobile
				|| aPref == EGuiElement.UseIceWifi
				|| aPref == EGuiElement.UseIceMobile
				|| aPref == EGuiElement.UseTurnWifi
				|| aPref == EGuiElement.UseTurnMobile
				|| aPref == EGuiElement.StunTurnServ
				|| aPref == EGuiElement.StunTurnUsername
				|| aPref == EGuiElement.StunTurnPassword)
		{
		    // With Tsm, every listed element is hidden. Because && binds tighter than ||, an
		    // Enabled element becomes Readonly in two cases. The first is any strategy other than
		    // Custom. The second is one of the three STUN/TURN server fields while UseDnsSrv is
		    // true. Example: with Custom and UseDnsSrv true, StunTurnServ becomes Readonly but
		    // UseIceWifi stays Enabled.
		    ENatTravStrategy travStrategy = (ENatTravStrategy)mTransaction.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
		    if (travStrategy == ENatTravStrategy.Tsm) {
				vis = EGuiVisibility.Hidden;
			} else if (travStrategy != ENatTravStrategy.Custom && vis == EGuiVisibility.Enabled
					|| (aPref == EGuiElement.StunTurnServ || aPref == EGuiElement.StunTurnUsername || aPref == EGuiElement.StunTurnPassword)
							&& mTransaction.getBool(EAccountSetting.UseDnsSrv) && vis == EGuiVisibility.Enabled)
			{
				vis = EGuiVisibility.Readonly;
			}
		}
		else if (aPref == EGuiElement.TsmSrvAcc
				|| aPref == EGuiElement.TsmTransportAcc
				|| aPref == EGuiElement.TscfMedTranAcc
				|| aPref == EGuiElement.TscfMedRedunFactAcc
				|| aPref == EGuiElement.TscfMedUseLdBalanAcc
				|| aPref == EGuiElement.TscfUseNagleAcc)
		{
		    // The complement of the branch above: the TSM and TSCF settings show only while the
		    // strategy is Tsm.
		    if ((ENatTravStrategy)mTransaction.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class) != ENatTravStrategy.Tsm) {
	            vis = EGuiVisibility.Hidden;
	        }
		}
		else if (aPref == EGuiElement.MobileDN) {
			// Once the mobile number is provisioned, the field is hidden.
			if (mTransaction.getBool(EAccountSetting.GenbandMobileDnProvisioned)) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.CallDisposition || aPref == EGuiElement.ClientCallControlCateg) {
			// Both flags true gives Enabled even if the template hid the element; anything else
			// gives Hidden.
			boolean accCcCdEnabled = mTransaction.getBool(EAccountSetting.GenbandAccCCCDEnable);
			if (getSettings().getBool(ESetting.FeatureGenband) && accCcCdEnabled) {
			    vis = EGuiVisibility.Enabled;
			} else {
			    vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.ChairmanPin
				|| aPref == EGuiElement.MeetMeConf) {
			boolean accEnableMeetMeConference = mTransaction.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
			if (getSettings().getBool(ESetting.FeatureGenband) && accEnableMeetMeConference) {
			    vis = EGuiVisibility.Enabled;
			} else {
			    vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.CallNumberDispBlockingCateg
				|| aPref == EGuiElement.CallBlockingEnable)
		{
			// Defaults to Hidden. The element is enabled only when the feature, the account flag
			// and a restriction code starting with '*' are all present; the isEmpty check keeps
			// charAt(0) from running on an empty code.
			boolean acccallblocking = mTransaction.getBool(EAccountSetting.GenbandAccEnableCallBlocking);
			vis=EGuiVisibility.Hidden;
			if(getSettings().getBool(ESetting.FeatureGenband) && acccallblocking){
					String clidRestrictionCode=mTransaction.getStr(EAccountSetting.GenbandAccClidRestrictCode);
						if(!TextUtils.isEmpty(clidRestrictionCode) && clidRestrictionCode.charAt(0)=='*'){
							vis=EGuiVisibility.Enabled;
						}
			}		
		}
		else if (aPref == EGuiElement.WifiDataNetworkCateg) {
			if (getSettings().getBool(ESetting.FeatureGenband) && mTransaction.getBool(EAccountSetting.GenbandAccEnableWifiCM)) {
				vis = EGuiVisibility.Enabled;
			} else {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.PhytterSettings
				|| aPref == EGuiElement.PurchasePhytterPoints
				|| aPref == EGuiElement.PhytterPoints) {
			// The outcome is decided in order. With no balance module the element is hidden. With
			// the Phytter feature it is enabled. With full airtime sharing it is enabled only
			// while the Sip channel is Registered. Any other case hides it.
			if (BriaGraph.INSTANCE.getAccountBalanceModule() == null) {
				vis = EGuiVisibility.Hidden;
			} else if (BriaGraph.INSTANCE.getAccountBalanceModule().isPhytterFeature()) {
				vis = EGuiVisibility.Enabled;
			} else if (BriaGraph.INSTANCE.getAccountBalanceModule().isFullEnabledAirtimesharing(Accounts.get(getContext()).getAccount(mAccountData.getId()))) {
				IRegistrationChannelState sipState = null;
				Map<ERegistrationChannel, IRegistrationChannelState> regStates = mAccountData.getRegistrationState();
				// A missing state map is treated like an unregistered Sip channel.
				if (null != regStates) {
					sipState = regStates.get(ERegistrationChannel.Sip);
				}
				vis = (null == sipState || sipState.getState() != ERegistrationState.Registered) ? EGuiVisibility.Hidden : EGuiVisibility.Enabled;
			} else {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (aPref == EGuiElement.SelectPublicPushMode
				|| aPref == EGuiElement.NatEmulation
				|| aPref == EGuiElement.SipProxy
				|| aPref == EGuiElement.PublicPushAutoSend180
				|| aPref == EGuiElement.PublicPushDisableHashToken
				|| aPref == EGuiElement.PublicPushDisableOverrideDomain
				|| aPref == EGuiElement.PublicPushInsertRInstance
				|| aPref == EGuiElement.PublicPushTest
				|| aPref == EGuiElement.PushAdvancedSettings
				|| aPref == EGuiElement.PublicPushRegistrationRefresh)
		{
			// Put simply, these stay visible only when the account uses push notifications and
			// PushAccountsManagedByClient is true. Example: push on but not client-managed leaves
			// them hidden.
			if (!mTransaction.getBool(EAccountSetting.UsePushNotifications) || (!getSettings().getBool(ESetting.PushAccountsManagedByClient) && mTransaction.getBool(EAccountSetting.UsePushNotifications)))
			{
				vis = EGuiVisibility.Hidden;
			}
			// A visible push test button stays Readonly until the Sip channel reports Registered.
			if (aPref == EGuiElement.PublicPushTest) {
			    if (vis != EGuiVisibility.Hidden) {
			        IRegistrationChannelState sipState = mAccountData.getRegistrationState().get(ERegistrationChannel.Sip);
			        if (sipState == null || sipState.getState() != ERegistrationState.Registered) {
			            vis = EGuiVisibility.Readonly;
			        }
			    }
			}
		}
			
		return vis;
	}

	/* package */ String
	getPhytterPurchasePointsUrl() {
		return getSettings().getStr(ESetting.PhytterPurchasePointsUrl);
	}

	/* package */ String
	getPhytterRegisterUrl() {
		return getSettings().getStr(ESetting.PhytterRegisterUrl);
	}

	/* package */ String
	getPhytterSettingsPassword() {
		return mTransaction.getStr(EAccountSetting.Password);
	}

	/* package */ String
	getPhytterSettingsUrl() {
		return getSettings().getStr(ESetting.PhytterSettingsUrl);
	}

	/* package */ String
	getPhytterSettingsUsername() {
		return mTransaction.getStr(EAccountSetting.UserName);
	}

	@Override
	public String
	getPreferenceTitle(IGuiElement aPref) {
		// Reads the type from the loaded account data rather than the transaction, and retitles
		// UserName for SmsApi accounts.
		if ((aPref == EGuiElement.UserName) && (mAccountData.getType() == EAccountType.SmsApi)) {
			return getContext().getString(R.string.tPhoneNumber);
		} else {
			return super.getPreferenceTitle(aPref);
		}
	}
	
	/* package */ boolean
	showBriaPushServiceNotification() {
		// True only when the push feature is on, push is enabled for the account, the service has
		// not been accepted yet and provisioning is off.
		return getSettings().getBool(ESetting.FeaturePush)
				&& mTransaction.getBool(EAccountSetting.UsePushNotifications)
				&& !mTransaction.getBool(EAccountSetting.BriaPushServiceAccepted)
				&& !getSettings().getBool(ESetting.FeatureProvisioning);
	}

	/* package */ void
	enableUsePushNotifications(boolean aValue) {
		// Acceptance is sticky: only true sets BriaPushServiceAccepted, while declining leaves it
		// as it was. Either way the choice is sent to analytics and UsePushNotifications is set,
		// and because that setting is in the influence set, the screen is redrawn.
		if (aValue) {
			mTransaction.set(EAccountSetting.BriaPushServiceAccepted, Boolean.valueOf(true));
			Analytics.send("accept_public_push_service");
		} else {
			Analytics.send("decline_public_push_service");
		}
		mTransaction.set(EAccountSetting.UsePushNotifications, Boolean.valueOf(aValue));
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	/* package */ String
	getTraversalStrategy() {
		// Returns the display label of the staged strategy, not its enum name.
		return getTraversalStrategyName((ENatTravStrategy)mTransaction.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class));
	}
	
	/* package */ boolean
	showPassword() {
		return mTransaction.getBool(EAccountSetting.ShowPassword);
	}
	
	@Override
	protected boolean
	shouldUpdateListPreferenceEntries(IGuiElement aPref) {
		// These five lists get their entries adjusted by updateListPreferenceEntries; the base
		// class may add more elements.
		return (aPref == EGuiElement.PreferredNetworkInterface)
				|| (aPref == EGuiElement.NatTravStrategy)
				|| (aPref == EGuiElement.MobileDataCallingMode)
				|| (aPref == EGuiElement.WifiCallingMode)
				|| (aPref == EGuiElement.SipTransport)
				|| super.shouldUpdateListPreferenceEntries(aPref);
	}
	
	@Override
	protected void
	updateListPreferenceEntries(IGuiElement aPref, AbstractList<String> aEntries, AbstractList<String> aEntrieValues) {
		// The checks are separate ifs, but aPref can match only one of them.
		if (aPref == EGuiElement.PreferredNetworkInterface) {
			updatePreferredNetworkInterfaceEntries(aEntries, aEntrieValues);
		}
		if (aPref == EGuiElement.NatTravStrategy) {
			updateTraversalStrategyEntries(aEntries, aEntrieValues);
		}
		if (aPref == EGuiElement.MobileDataCallingMode) {
			updateCallingModeEntries(aEntries, aEntrieValues, false);
		}
		if (aPref == EGuiElement.WifiCallingMode) {
			updateCallingModeEntries(aEntries, aEntrieValues, true);
		}
		if (aPref == EGuiElement.SipTransport) {
			updateSipTransportEntries(aEntries, aEntrieValues);
		}
	}
	
	private void
	updatePreferredNetworkInterfaceEntries(AbstractList<String> aEntries, AbstractList<String> aEntryValues) {
		for (int i = 0; i < aEntryValues.size(); i++) {
			if (ENetworkInterfaceType.Vpn.name().equals(aEntryValues.get(i))) {
				NetworkData networkInterface = mNetworkModule.getVpnNetworkInterface(false);
				if (networkInterface != null) {
					aEntries.set(i, aEntries.get(i) + " (" + networkInterface.name + ":" + networkInterface.getIp() + ")");
				}
			} 
		}
	}

	private void
	updateTraversalStrategyEntries(AbstractList<String> aEntries, AbstractList<String> aEntryValues)
	{
		// Removes the Tsm choice when the TSM tunnel feature is off, in both parallel lists at the
		// same index.
		if (!getSettings().getBool(ESetting.FeatureTsmTunnel)) {
			for (int i = 0; i < aEntryValues.size(); i++) {
				if (ENatTravStrategy.Tsm.name().equals(aEntryValues.get(i))) {
					aEntries.remove(i);
					aEntryValues.remove(i);
				}
			}
		}
	}

	// Calling mode values: 0=Disabled(Off), 1=Prefered(VoIP on 3G/Ext), 2=Alternative(Csfb on 3G//CS on ext),
	// 100=Single stage dialing, 101=Click to call, 200=Prompt me, -1=none available.
	private void updateCallingModeEntries(List<String> aEntries, List<String> aEntryValues, boolean isWifiCallingMode)
	{
		// Both the account and the global setting must permit 3G calls. The Wi-Fi list is always
		// filtered. The mobile list is filtered, and its current value corrected, only when
		// allow3G is true; otherwise it is left untouched.
		final boolean allow3G = mTransaction.getAllow3gCallAcc(getContext()) // is provisioned by account setting
				&& getSettings().getBool(ESetting.Allow3gCall); // is provisioned by general setting
		if(isWifiCallingMode || allow3G) {
		    // Each value test re-checks the bound, because an earlier removal in the same pass may
		    // have shortened the lists. After removing 0, 2, 100 or 101, the element that shifted
		    // into index i is tested by the checks that follow.
		    for (int i = 0; i < aEntryValues.size(); i++) {
				if (i < aEntryValues.size() && Integer.toString(0).equals(aEntryValues.get(i))) {
					if (!mTransaction.getBool(EAccountSetting.GenbandAccEnableCMNone)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
					}
				}
				// Value 1 is removed if the account disallows VoIP calls or disables this mode,
				// or, for the mobile list only, if global VoIP calls are off while 3G calls are
				// on. The step back and continue make the shifted element go through every check
				// from the top.
				if (i < aEntryValues.size() && Integer.toString(1).equals(aEntryValues.get(i))) {
					if (!mAccountData.getAllowVoipCallAcc(getContext())) {
						aEntries.remove(i);
						aEntryValues.remove(i);
						i--;
						continue;
					} else if (!mTransaction.getBool(EAccountSetting.GenbandAccEnableCMVoIP)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
						i--;
						continue;
					} else if (!isWifiCallingMode && !getSettings().getBool(ESetting.AllowVoipCalls) && getSettings().getBool(ESetting.Allow3gCall)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
						i--;
						continue;
					}
				}
				if (i < aEntryValues.size() && Integer.toString(2).equals(aEntryValues.get(i))) {
					if (!mTransaction.getBool(EAccountSetting.GenbandAccEnableCMCS)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
					}
				}
				if (i < aEntryValues.size() && Integer.toString(100).equals(aEntryValues.get(i))) {
					if (!mTransaction.getBool(EAccountSetting.GenbandAccEnableSingleStageDialing)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
					}
				}
				if (i < aEntryValues.size() && Integer.toString(101).equals(aEntryValues.get(i))) {
					if (!mTransaction.getBool(EAccountSetting.GenbandAccEnableClickToCall)) {
						aEntries.remove(i);
						aEntryValues.remove(i);
					}
				}
			}
		
			// Prompt me survives only when at least three entries remain and the account enables
			// it. Example: with entries 1 and 200 left, the size is 2 and 200 is removed.
			if (aEntries.size() < 3
					|| !mTransaction.getBool(EAccountSetting.GenbandAccEnableCMPromptMe)) {
				for (int i = 0; i < aEntryValues.size(); i++) {
					int promptMeValue = 200;
					if (Integer.toString(promptMeValue).equals(aEntryValues.get(i))) {
						aEntries.remove(i);
						aEntryValues.remove(i);
						break;
					}
				}
			}
			
			// The current value comes from whichever setting backs this list.
			String currentValue;
			if (isWifiCallingMode)
			    currentValue = Integer.toString(mTransaction.getInt(EAccountSetting.GenbandAccWifiCallingMode));
			else
			    currentValue = Integer.toString(mTransaction.getInt(EAccountSetting.GenbandMobileDataCallingMode));
			
			// A current value no longer offered is replaced by the first one present, in the order
			// 200, 1, 100, 101, 2, 0, or by -1 if none is left. Example: with 2 removed and 1 and
			// 100 left, it becomes 1. The new value is written into the transaction.
			if (!aEntryValues.contains(currentValue)) {
				// Current is not allowed, change to the first allowed one in order of preference
				int callingMode;
				if (aEntryValues.contains(Integer.toString(200)))
					callingMode = 200;
				else if (aEntryValues.contains(Integer.toString(1)))
					callingMode = 1;
				else if (aEntryValues.contains(Integer.toString(100)))
					callingMode = 100;
				else if (aEntryValues.contains(Integer.toString(101)))
					callingMode = 101;
				else if (aEntryValues.contains(Integer.toString(2)))
					callingMode = 2;
				else if (aEntryValues.contains(Integer.toString(0)))
					callingMode = 0;
				else
					callingMode = -1;
				
				if (isWifiCallingMode)
					mTransaction.set(EAccountSetting.GenbandAccWifiCallingMode, Integer.valueOf(callingMode));
				else
					mTransaction.set(EAccountSetting.GenbandMobileDataCallingMode, Integer.valueOf(callingMode));
			}
		}
	}

    private void
	updateSipTransportEntries(AbstractList<String> aEntries, AbstractList<String> aEntryValues)
	{
		// Removes only the first TLS entry when FeatureHideSipTransportTLS is on.
		if (getSettings().getBool(ESetting.FeatureHideSipTransportTLS)) {
			for (int i = 0; i < aEntryValues.size(); i++) {
				if (ESipTransportType.TLS.name().equals(aEntryValues.get(i))) {
					aEntries.remove(i);
					aEntryValues.remove(i);
					break;
				}
			}
		}
	}

    public Object getTestPushData() {

		// Builds a template copy overlaid with the staged values, so the temporary account
		// reflects unsaved edits. The result is the new account's id, boxed as an Integer, or -1
		// when no account was created.
		AccountTemplate tmpl = getAccountTemplate(mAccountData);
		tmpl = new AccountTemplate(tmpl.getId(), tmpl); // copy template so template from guisettings would not affected
		tmpl = mTransaction.copyValuesToTemplate(tmpl);

		IAccounts.CreateAccountResult lCreateAccountResult = getAccounts().createTemporaryAccount(tmpl);

		if (lCreateAccountResult.account != null) {
			return lCreateAccountResult.account.getId();
		}
		return -1;
	}

	void disableRemoteSync() {
		// RemoteSyncEnabled is in the influence set, so after the refresh the server and password
		// visibility is recomputed.
		mTransaction.set(EAccountSetting.RemoteSyncEnabled, Boolean.valueOf(false));
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	void enableRemoteSync() {
		mTransaction.set(EAccountSetting.RemoteSyncEnabled, Boolean.valueOf(true));
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	private String
	getTraversalStrategyName(ENatTravStrategy aStrategy) {
		// A null strategy gives an empty string, and any value not listed gives the
		// empty-preference text.
		if (aStrategy == null) {
			return "";
		}
		switch (aStrategy) {
		case Application:
			return getString(R.string.tTraversalEntriesApplicationManaged);
		case Custom:
			return getString(R.string.tTraversalEntriesUserSpecified);
		case Server:
			return getString(R.string.tTraversalEntriesServerManaged);
		case Tsm:
			return getString(R.string.tTraversalEntriesTsmTunnel);
		default:
			return getString(R.string.tEmptyPreference);
		}
	}
	
	/**
	 * Called after the new value is already stored. Turning a setting on switches off the settings
	 * that conflict with it; turning one off changes nothing directly. Wi-Fi and mobile settings
	 * are handled independently. Example: setting UseTurnWifi to true clears UseStunWifi and
	 * UseIceWifi.
	 */
	private void
	applyTraversalLogic(EAccountSetting aSetting) {
		// If UseStunSipWifi or UseStunSipMobile is changed to TRUE then rport and connection reuse are auto-changed to FALSE
		if (aSetting == EAccountSetting.UseStunSipWifi && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.RPortWifi, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.ConnectionReuseWifi, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseStunSipMobile && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.RPortMobile, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.ConnectionReuseMobile, Boolean.valueOf(false));
		}

		// If either RPortWifi or ConnectionReuseWifi is changed to TRUE then UseStunSipWifi is auto-changed to FALSE
		if ((aSetting == EAccountSetting.RPortWifi || aSetting == EAccountSetting.ConnectionReuseWifi) && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunSipWifi, Boolean.valueOf(false));
		}
		if ((aSetting == EAccountSetting.RPortMobile || aSetting == EAccountSetting.ConnectionReuseMobile) && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunSipMobile, Boolean.valueOf(false));
		}

		// STUN, TURN, ICE Wifi dependency
		if (aSetting == EAccountSetting.UseStunWifi && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseTurnWifi, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseIceWifi, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseStunMobile && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseTurnMobile, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseIceMobile, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseTurnWifi && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunWifi, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseIceWifi, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseTurnMobile && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunMobile, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseIceMobile, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseIceWifi && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunWifi, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseTurnWifi, Boolean.valueOf(false));
		}
		if (aSetting == EAccountSetting.UseIceMobile && mTransaction.getBool(aSetting)) {
			mTransaction.set(EAccountSetting.UseStunMobile, Boolean.valueOf(false));
			mTransaction.set(EAccountSetting.UseTurnMobile, Boolean.valueOf(false));
		}

		// Runs after every traversal change, including one that turned a setting off, and is
		// followed by a redraw.
		mTransaction.ensureNatTraversalStrategyIsConsistent(getSettings());
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	private IAccounts
	getAccounts() {
		// These accessors look up the global graph on every call and keep no reference.
		return BriaGraph.INSTANCE.getAccounts();
	}

	private LicenseController
	getLicenseController() {
		return BriaGraph.INSTANCE.getLicenseController();
	}

	private PhoneController
	getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private Settings
	getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	@Override
	protected void
	updateStringValue(IGuiElement aPref, String aValue) {
		try {
			// The cast throws for elements not backed by an account setting. The exception is
			// logged and rethrown, and the base update then never runs.
			EAccountSetting setting = (EAccountSetting)aPref.getSetting();
			
			mTransaction.set(setting, aValue);

			// Choosing a strategy lets that strategy adjust the other transaction values through
			// applyStrategy. The new value is read back from the transaction, so it has already
			// been parsed into the enum.
			if (setting == EAccountSetting.NatTraversalStrategy) {
				ENatTravStrategy strategy = (ENatTravStrategy)mTransaction.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
				strategy.applyStrategy(mTransaction, getSettings());
			}
		} catch (Exception e) {
			Log.e(TAG, "updateStringValue - preference \"" + aPref.getName() + "\" setting \"" + aPref.getSetting(), e);
			throw e;
		}

		// The base update runs only after the transaction write and any strategy step have
		// succeeded.
		super.updateStringValue(aPref, aValue);
	}
	
	@Override
	protected void
	updateBoolValue(IGuiElement aPref, boolean aValue) {
		try {			
			// Same cast and error handling as updateStringValue. For traversal settings, the
			// dependent settings are adjusted before the base update runs.
			EAccountSetting setting = (EAccountSetting)aPref.getSetting();
			
			mTransaction.set(setting, Boolean.valueOf(aValue));
			
			if (mTraversalSettings.contains(setting)) 
			{
				applyTraversalLogic(setting);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "updateBoolValue - preference \"" + aPref.getName() + "\" setting \"" + aPref.getSetting(), e);
			throw e;
		}

		super.updateBoolValue(aPref, aValue);
	}
	
	@Override
	protected boolean
	getBoolValue(IGuiElement aPref)
	{
		try
		{
			// The value is read from the transaction, so it includes unsaved edits.
			EAccountSetting setting = (EAccountSetting)aPref.getSetting();
			return mTransaction.getBool(setting);
		}
		catch (Exception e)
		{
			Log.e(TAG, "getBoolValue - preference \"" + aPref.getName() + "\" setting \"" + aPref.getSetting(), e);
			throw e;
		}
	}

	@Override
	protected int 
	getDynamicCount(IGuiElement aPref)
	{
		if (aPref == EGuiElement.DialPlanRules)
		{
			// A missing list counts as zero rows.
			List<DialPlan> list = mTransaction.getList((EAccountSetting)aPref.getSetting(), DialPlan.class);
			return list == null ? 0 : list.size();
		}
		
		return super.getDynamicCount(aPref);
	}
	
	@Override
	protected Object
	getObjectValue(IGuiElement aPref, int aIndex)
	{
		// Every element handled here must be backed by an account setting. Only DialPlanRules
		// returns a row, and aIndex must be in range; other elements give null.
		EAccountSetting setting = (EAccountSetting)aPref.getSetting();
		if (setting == null)
			throw new RuntimeException("Invalid acc setting object: " + aPref.getName());
		
		if (aPref == EGuiElement.DialPlanRules)
		{
			List<DialPlan> list = mTransaction.getList(setting, DialPlan.class);
			return list.get(aIndex);
		}
		
		return null;
	}
	
	@Override
	protected void
	updateObjectValue(IGuiElement aPref, int aIndex, Object aObj)
	{
		EAccountSetting setting = (EAccountSetting)aPref.getSetting();
		if (setting == null)
			throw new RuntimeException("Invalid acc setting object: " + aPref.getName());
		
		if (aPref == EGuiElement.DialPlanRules)
		{
			// Replaces the row in place by removing and re-inserting it at the same index, then
			// stores the list back so the transaction records the change. Other elements are
			// ignored.
			List<DialPlan> list = mTransaction.getList(setting, DialPlan.class);
			list.remove(aIndex);
			list.add(aIndex, (DialPlan)aObj);

			mTransaction.set(setting, list);
		}
	}
	
	@Override
	protected void
	addDynamicElement(IGuiElement aPref)
	{
		if (aPref == EGuiElement.DialPlanRules)
		{
			// Appends a default DialPlan row, creating the list if the setting has none yet.
			List<DialPlan> list = mTransaction.getList((EAccountSetting)aPref.getSetting(), DialPlan.class);
			if(list == null)
				list = new ArrayList<DialPlan>();					
			list.add(new DialPlan());
			mTransaction.set((EAccountSetting)aPref.getSetting(), list);
		}
	}
	
	@Override
	protected void
	removeDynamicElement(IGuiElement aPref,int aIndex)
	{
		if (aPref == EGuiElement.DialPlanRules)
		{
			// aIndex must be an existing row. The shortened list is stored back into the
			// transaction.
			List<DialPlan> list = mTransaction.getList((EAccountSetting)aPref.getSetting(), DialPlan.class);			
			list.remove(aIndex);
			mTransaction.set((EAccountSetting)aPref.getSetting(), list);
		}
	}

	@Override
	protected String
	getStringValue(IGuiElement aPref)
	{
		try
		{
			EAccountSetting setting = (EAccountSetting)aPref.getSetting();
			// An empty Points value shows the balance-not-available text; any other value is
			// passed into the balance format string.
			if (setting == EAccountSetting.Points)
			{
				return mTransaction.getStr(EAccountSetting.Points).equals("") ? getString(R.string.tBalanceNotAvailable) : getString(R.string.tBalanceFormat, mTransaction.getStr(EAccountSetting.Points));
			}
			else
			{
				return mTransaction.getStr(setting);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "getStringValue - preference \"" + aPref.getName() + "\" setting \"" + aPref.getSetting(), e);
			throw e;
		}
	}
	
	@Override
	protected Map<EGuiElement, EGuiVisibility> 
	getVisibilities()
	{
		// Null whenever no mode is loaded.
		return mAccVisibilities;
	}
	
	protected boolean getProvisionDialPlan(){
		// Reads the loaded account data rather than the transaction, so staged edits do not affect
		// the result.
		return !TextUtils.isEmpty(mAccountData.getStr(EAccountSetting.ProvisioningDialPlan));
	}

	@Override
	protected ValidateResult
	validate(IGuiElement aElement, Object aValue) {
		// Keeps the base result for every element except AccVideoEnabled, which is marked invalid,
		// with the during-call message, whenever hasNoCalls returns false.
		ValidateResult validationResult = super.validate(aElement, aValue);

		if (aElement instanceof EGuiElement) {
			EGuiElement element = (EGuiElement) aElement;
			
			switch (element) {
			case AccVideoEnabled:
			{
				validationResult.valid = hasNoCalls();
				if (!validationResult.valid) validationResult.message = getString(R.string.tPreferenceCannotSwitchDuringCall);
				break;
			}
			default:
				break;
			}
		}
		
		return validationResult;
	}
	
}
