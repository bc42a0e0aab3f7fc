/*
 * Builds the settings menu shown by a list view and keeps it current. The entries are chosen from
 * feature flags, a GUI visibility map, the license type and the state of several controllers.
 * refreshSettingsItemList turns them into IconizedListItem rows, adds optional custom web tabs
 * first, and then fires ITEM_LIST_CHANGED. The list is rebuilt on subscribe and whenever a watched
 * setting, a remote sync state or error stream, the dev-mode flag or an SSM update changes. The
 * view reads the rows through a data provider that locks the same object the rebuild holds, so
 * onCreate must run first to create the list.
 */
package com.lanvino.voip.ui.main.settings;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.remotedebug.RemoteDebugController;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.ssm.SsmController;
import com.lanvino.common.controller.ssm.SsmUpdate;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.CustomWebTab;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.kotlin.ListUtils;
import com.lanvino.voip.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Observes watched settings and SSM updates through weak observers, which onDestroy detaches
 * again.
 */
public class SettingsScreenPresenter extends AbstractPresenter implements
		ISettingsObserver,
		SsmController.IObserver {

	/**
	 * Fired once after every rebuild of the item list, so the view can re-read the data provider.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		ITEM_LIST_CHANGED,
	}

	/**
	 * Pairs each menu entry with its title string and icon drawable. The order of the constants
	 * does not set the order on screen; getVisibleItems does.
	 */
	public enum ESettingsListItem {
		Accounts(R.string.tAccounts, R.drawable.more_accounts),
		Preferences(R.string.tPreferences, R.drawable.more_preferences),
		Advanced(R.string.tAdvancedSettings, R.drawable.more_settings),
		CollabSettings(R.string.tCollabConferenceSettings, R.drawable.more_confsettings),
		Help(R.string.tHelp, R.drawable.more_help),
		About(R.string.tAboutApp, R.drawable.more_about),
		Share(R.string.tSocialMediaShareTitle, R.drawable.more_share),
		ExtraItem(R.string.tExtraSettingsItemOne, R.drawable.more_about),
		HelpDesk(R.string.tSupportService, R.drawable.more_helpdesk),
		Logout(R.string.tLogoutButton, R.drawable.more_signout),	
		Premium(R.string.tPremiumFeatures, R.drawable.more_premium_features),
		Developer(R.string.tDeveloperOptions, R.drawable.ic_developer_mode),
		Dnd(R.string.call_management_DoNotDisturb, R.drawable.icon_rmr_dnd_normal),
		Fwd(R.string.call_management_CallForwarding, R.drawable.icon_rmr_forward_normal),
		Rmn(R.string.call_management_RingMyNumbers, R.drawable.icon_rmr_ringnumbers_normal),
		Blocked(R.string.call_management_BlockNumbers, R.drawable.more_about),
		E911(R.string.call_management_911, R.drawable.more_e911),
		Broadworks(R.string.tBroadWorks, R.drawable.more_broadband),
		Announcements(R.string.tAnnouncements, R.drawable.ic_announcements),
		UpdateEmergencyAddress(R.string.tUpdateEmergencyAddress, R.drawable.more_address)
		;

		private int  mStringId;
		private int  mIconId;

		ESettingsListItem( int sId, int iId){
			mStringId = sId;
			mIconId = iId;
		}
		
		public int getIconId() {
			return mIconId;
		}
		
		public int getStringId() {
			return mStringId;
		}
	}
	

	/**
	 * Null until onCreate. It is cleared and refilled in place, and only while mItemListSyncObj is
	 * held.
	 */
	private List<IconizedListItem> mItemList;
	/**
	 * Shared lock for the rebuild and for every data provider call. Rebuilds can run on the
	 * threads of the sync streams, not just the main thread.
	 */
	private final Object mItemListSyncObj = new Object();
	private Disposable syncDisposable;
	private Disposable mDevModeDisposable;

	/**
	 * Each call takes the lock on its own. Only getItemsCount copes with a list that has not been
	 * created yet, and returns 0 for it.
	 */
	private ISimpleDataProvider<IconizedListItem> mItemDataProvider = new ISimpleDataProvider<IconizedListItem>()
	{
		@Override
		public void clean() {
			synchronized (mItemListSyncObj) {
				mItemList.clear();
			}
		}
		@Override
		public IconizedListItem getItemAt( int aIndex ) {
			synchronized (mItemListSyncObj) {
				return mItemList.get(aIndex);
			}
		}

		@Override
		public int getItemsCount() {
			synchronized (mItemListSyncObj) {
				return (mItemList != null ? mItemList.size() : 0);
			}
		}
	};

	private CollaborationController getCollaborationController() {
		return BriaGraph.INSTANCE.getCollaborationController();
	}

	private BillingCtrl getBillingCtrl() {
		return BriaGraph.INSTANCE.getBillingCtrl();
	}

	private IProvisioning getProvisioning() {
		return BriaGraph.INSTANCE.getProvisioning();
	}

	private Settings getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	private RemoteSyncMessagesModule getMessageSync() {
		return BriaGraph.INSTANCE.getRemoteSyncMessages();
	}

	private RemoteSyncCallLogModule getCallLogSync() {
		return BriaGraph.INSTANCE.getRemoteSyncCallLog();
	}

	private PhoneController getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private RemoteDebugController getRemoteDebugController() {
		return BriaGraph.INSTANCE.getRemoteDebugController();
	}

	private SsmController getSsmController() {
		return BriaGraph.INSTANCE.getSsmController();
	}


	@MainThread
	@Override
	protected void onSubscribe() {
		super.onSubscribe();
		// Rebuilds as soon as a view subscribes, so it never shows an empty or stale list.
		refreshSettingsItemList();
	}

	@SuppressLint("RxSubscribeOnError")
	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();
		// Created before any observer or stream is attached, because each of their callbacks
		// clears and refills this list.
		mItemList = new LinkedList<>();
		getSettings().attachWeakObserver(this, mObservedSettings);
		getSsmController().getObservable().attachWeakObserver(this);
		// Any emission from the four merged streams rebuilds the list on the emitting thread. The
		// empty error handler swallows a stream error, but after one the merged stream ends and
		// sends no more refreshes.
		syncDisposable = Observable.merge(getMessageSync().getState(), getMessageSync().getError(), getCallLogSync().getState(), getCallLogSync().getError())
				.subscribe(event -> refreshSettingsItemList(), e -> {});

		// The dev-mode flag drives the Developer entry, and it can also make the Premium entry
		// appear. Results are delivered on the main thread.
		mDevModeDisposable = ClientConfig.get().getDevModeObservable()
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(newMode -> refreshSettingsItemList());
    }

    @MainThread
	@Override
	public void onDestroy() {
		// Undoes in turn each subscription and observer that onCreate set up, before the base
		// class is destroyed.
		dispose(mDevModeDisposable);
    	getSsmController().getObservable().detachObserver(this);
    	getSettings().detachObserver(this);
    	syncDisposable.dispose();
		super.onDestroy();
    }

	/**
	 * A field initializer, so it is already set when onCreate passes it to attachWeakObserver.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
			ESetting.GuiVisibilities,
			ESetting.ForwardCalls,
			ESetting.ForwardToNumber
			);

	@Override
	public void onSettingsChanged(Set<ESetting> changed) {
		// Only these three settings change the list, through the Preferences badge and the
		// visibility of entries.
		if( 	changed.contains(ESetting.GuiVisibilities)
			||	changed.contains(ESetting.ForwardCalls)
			||	changed.contains(ESetting.ForwardToNumber)
			) {
			refreshSettingsItemList();
		}
	}

	/**
	 * The order of the adds below is the order on screen. A GUI element missing from the map gives
	 * null, which is not Hidden, so that entry is shown.
	 */
	private List<ESettingsListItem> getVisibleItems() {
		Map<EGuiElement, EGuiVisibility> VIS_ITEMS = ClientConfig.get().getGuiVisibilities();

		List<ESettingsListItem> visibleItems = new ArrayList<>();

		// The extra web entry needs the web tab feature on and a non-empty WebUrl, and it always
		// comes first.
		if (getSettings().getBool(ESetting.FeatureShowWebTab) && !TextUtils.isEmpty(getSettings().getStr(ESetting.WebUrl))) {
			visibleItems.add(ESettingsListItem.ExtraItem);
		}
		if( VIS_ITEMS.get(EGuiElement.Accounts) != EGuiVisibility.Hidden ) {
			visibleItems.add(ESettingsListItem.Accounts);
		}
		if( VIS_ITEMS.get(EGuiElement.UserPrefsScreen) != EGuiVisibility.Hidden ) {
			visibleItems.add(ESettingsListItem.Preferences);
		}
		if( VIS_ITEMS.get(EGuiElement.AdvancedSettingsGlobalScreen) != EGuiVisibility.Hidden) {
			visibleItems.add(ESettingsListItem.Advanced);
		}
		if(getCollaborationController().isCollabAvailable()) {
			visibleItems.add( ESettingsListItem.CollabSettings);
		}
		if (BriaGraph.INSTANCE.getBroadWorksModule().isBroadworksFullEnabled()) {
			visibleItems.add(ESettingsListItem.Broadworks);
		}

		// Premium is offered only for the eFree and eAndroidMarket base licenses, only when
		// billing is available, and then only in debug mode or when the element is not hidden.
		switch (LicenseUtil.getAppBaseLicenseType(getContext())) {
		case eFree:
		case eAndroidMarket:
			if (BillingUtils.isBillingAvailable() && 
					(ClientConfig.get().isDebugMode() || (VIS_ITEMS.get(EGuiElement.PremiumFeatures) != EGuiVisibility.Hidden))) {
				visibleItems.add(ESettingsListItem.Premium);
			}
			break;
		default:
			break;
		}

		// The four call management entries are shown or hidden together under one flag.
		if (getSettings().getBool(ESetting.FeatureRogersCallManagement)) {
			visibleItems.add(ESettingsListItem.Dnd);
			visibleItems.add(ESettingsListItem.Fwd);
			visibleItems.add(ESettingsListItem.Rmn);
			visibleItems.add(ESettingsListItem.Blocked);
		}

		if (getSettings().getBool(ESetting.FeatureRogersE911Address)) {
			visibleItems.add(ESettingsListItem.E911);
		}

		// Help needs three things: the hide flag off, the element not hidden, and web help
		// enabled.
		if (!getSettings().getBool(ESetting.FeatureHideHelpScreen) && VIS_ITEMS.get(EGuiElement.Help) != EGuiVisibility.Hidden) {
			if (getSettings().getBool(ESetting.FeatureWebHelp)) {
				visibleItems.add(ESettingsListItem.Help);
			}
		}
		if (getSettings().getBool(ESetting.FeatureWifiOnlyRegistration)) {
			visibleItems.add(ESettingsListItem.UpdateEmergencyAddress);
		}

		if (getRemoteDebugController().remoteDebugEnabled()) {
			visibleItems.add(ESettingsListItem.HelpDesk);
		}
		// About is the only entry added with no condition.
		visibleItems.add(ESettingsListItem.About);

		if (getSettings().getBool(ESetting.ShowLogOutOnSettingsAndSystemMenu)) {
			visibleItems.add(ESettingsListItem.Logout);
		}

		if(getSsmController().areSimplifiedServiceMessagesEnabled() && getSsmController().isAnnouncementAvailable()){
			visibleItems.add(ESettingsListItem.Announcements);
		}

		if (ClientConfig.get().isDebugMode()) {
			visibleItems.add(ESettingsListItem.Developer);
		}

		return visibleItems;
	}


	private void refreshSettingsItemList() {
		// Computed before taking the lock, so controller and settings queries do not hold readers
		// up.
		List<ESettingsListItem> visibleItems = getVisibleItems();

		synchronized (mItemListSyncObj) {
			mItemList.clear();

			// Custom web tabs go in front of the fixed entries. They use the CustomWebTab object
			// as the item key instead of an enum constant.
			if (getSettings().getBool(ESetting.FeatureCustomWebTabs)) {
				List<CustomWebTab> tabs = getSettings().getList(ESetting.CustomWebTabs, CustomWebTab.class);
				// Adds up to 3 web tabs sorted by their index.
				if (tabs != null) {
					// Tabs with index 5, 1, 3 and 2 are sorted to 1, 2, 3, 5, and then only 1, 2
					// and 3 are kept.
					for (CustomWebTab tab : ListUtils.take(ListUtils.sortedBy(tabs, it -> it.index), 3)) {
						// Stays 0 when the tab has no icon name. Resources.getIdentifier also
						// returns 0 when no drawable has that name.
						int drawableId = 0;
						if (!TextUtils.isEmpty(tab.icon)) {
							drawableId = getContext().getResources().getIdentifier(tab.icon, "drawable", getContext().getPackageName());
						}
						mItemList.add(new IconizedListItem(tab, tab.title, drawableId, null));
					}
				}
			}

			for (ESettingsListItem item : visibleItems) {
				String name = LocalString.getBrandedString(getContext(), getString(item.getStringId()));
				// With subscription licensing, the Premium entry shows the Subscription title
				// instead.
				if (item==ESettingsListItem.Premium && getBillingCtrl().isSubscriptionLicensingEnabled()) {
					name = LocalString.getBrandedString(getContext(), getString(R.string.tSubscription));
				}
				// The extra entry takes its title from the WebName setting unchanged, without
				// resource lookup or branding.
				if (item==ESettingsListItem.ExtraItem) {
					name = getSettings().getStr(ESetting.WebName);
				}
				IconizedListItem.BadgeInfo badge = getBadge(item);

				mItemList.add(new IconizedListItem(item, name, item.getIconId(), badge));
			}
		}
		// Fired after the lock is released, so listeners can read the provider without waiting.
		firePresenterEvent(Events.ITEM_LIST_CHANGED);
	}

	/**
	 * Returns null for no badge. An icon badge passes null text, and a text badge passes -1 as the
	 * icon.
	 */
	private IconizedListItem.BadgeInfo getBadge(ESettingsListItem item) {
		if (item == ESettingsListItem.Accounts) {
			if (getSettings().getBool(ESetting.FeatureRemoteSync)) {
				// A message sync badge needs at least one enabled sync account and at least one
				// account that is not connected.
				boolean isMessageSyncIndication = getMessageSync().enabledSyncAccountsPresent() ? 
						!getMessageSync().areAllAccountsConnected() : false;

				boolean isCallLogSyncIndication = false;
				// Call log sync counts only when its sync setting is on, and it does not check for
				// enabled accounts first.
				if (getSettings().getBool(ESetting.UseCallHistoryStrettoSync)) {
					isCallLogSyncIndication = !getCallLogSync().areAllAccountsConnected();
				}

				if (isMessageSyncIndication || isCallLogSyncIndication) {
					return new IconizedListItem.BadgeInfo(R.drawable.ic_tab_im_sync_indicator, null);
				}
			}
		} else if (item == ESettingsListItem.Preferences) {
			// Shows the short forward label only when forwarding is on and a target number is set.
			// This is why onSettingsChanged watches both settings.
			if (getSettings().getBool(ESetting.ForwardCalls) && !TextUtils.isEmpty(getSettings().getStr(ESetting.ForwardToNumber))) {
				return new IconizedListItem.BadgeInfo(-1, getString(R.string.tForwardCallsShort));
			}
		} else if (item == ESettingsListItem.Announcements) {
			// Keeps the "!" badge until the current announcement is marked read.
			if (!getSsmController().isAnnouncementRead()) {
				return new IconizedListItem.BadgeInfo(-1, "!");
			}
		}

		return null;
	}

	public ISimpleDataProvider<IconizedListItem> getSettingsItemListDataProvider() {
		return mItemDataProvider;
	}
	
	public String getExtraItemName() {
		return  getSettings().getStr(ESetting.WebName);
	}
	
	/**
	 * Replaces every literal "loginusername" in the URL with the provisioning username, then
	 * applies branding to the result.
	 */
	public String getExtraItemUrl() {
		String url = getSettings().getStr(ESetting.WebUrl);
		url = url.replace("loginusername", getSettings().getStr(ESetting.ProvisioningUsername));	
		return LocalString.getBrandedString( getContext(), url);
	}
	
	public String getSsmLink() {
		return getSsmController().getCurrentAnnouncementLink();
	}

	public String getUpdateEmergencyAddressUrl() {
		String url = getSettings().getStr(ESetting.UpdateEmergencyAddressUrl);
		return LocalString.getBrandedString( getContext(), url);
	}
	
	/**
	 * Does nothing unless provisioning is enabled.
	 */
	public void logout() {
		if (!getSettings().getBool(ESetting.FeatureProvisioning)) {
			return;
		}

        // When configured, the stored provisioning password is cleared in a committed transaction
        // before the provisioning logout runs.
        if ( getSettings().getBool(ESetting.FeatureClearPasswordOnProvLogout) ) {
            Settings.Transaction settings = getSettings().startTransaction();
            settings.set(ESetting.ProvisioningPassword, "");
            settings.commitUpdates();
        }

		getProvisioning().logOut();
	}


	/**
	 * True while at least one call is active, so the caller can warn before logging out.
	 */
	public boolean showLogoutWarning() {
		return getPhoneCtrl().getCallCount()>0;
	}


	@Override
	public void onSsmUpdate( SsmUpdate aUpdate ) {
		// Only updates with SSM id 0 rebuild the list. They can change whether the Announcements
		// entry is shown and its badge.
		if( aUpdate.getSsmId() == 0 ) {
			refreshSettingsItemList();
		}
	}
}
