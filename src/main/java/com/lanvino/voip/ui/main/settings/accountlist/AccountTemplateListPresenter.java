/*
 * Builds the sectioned list of account templates offered when adding an account, and checks
 * whether a picked template may be used. onCreate reads feature flags, creates a SortedList
 * ordered by each item's compareTo with the generic-last flag, and registers as the templates
 * observer. reloadItems runs on subscribe, on template changes, on search and after ITSP results.
 * It filters each template type by settings, narrows ITSP templates by the search text, adds
 * header and item rows in one batch, and fires LIST_RELOADED. The SortedList callbacks forward
 * finer changes as events, and ITSP failures schedule delayed reloads up to five times.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.acctemplates.EItspParserResult;
import com.lanvino.common.controller.settings.acctemplates.IAccountTemplatesObserver;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AccountTemplateListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.kotlin.ListUtils;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountTemplateListPresenter extends AbstractPresenter implements IAccountTemplatesObserver {
	private static final String TAG = "AccountTemplateListPresenter";

	/**
	 * Caps delayed reloads after ITSP failures; while the retry count is below it and no ITSP
	 * templates exist, the providers header is flagged as still loading.
	 */
	private static final int MAX_RETRY_COUNT = 5;
	/**
	 * LIST_ITEMS_* events carry an int[] of {position, count}, except MOVED which carries {from,
	 * to}; LIST_RELOADED carries a Boolean.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		ITSP_LOADING_FAILED,
		LIST_RELOADED,
		LIST_ITEMS_ADDED,
		LIST_ITEMS_MOVED,
		LIST_ITEMS_REMOVED,
		LIST_ITEMS_UPDATED
	}
	/**
	 * Display order comes from mSortCallback, not from the order in which reloadItems adds rows,
	 * and positions include header rows.
	 */
	private SortedList<AccountTemplateListItemData> mItems;
	private String mSearchString;
	/**
	 * Raised once per ITSP failure until MAX_RETRY_COUNT; only resetRetryCount lowers it again.
	 */
	private int mRetryCount;
	private boolean mHasItspFeature;
	/**
	 * Passed to every compare and also decides which section headers reloadItems adds.
	 */
	private boolean mGenericTemplatesLast;

	/**
	 * Read-only view over mItems, so adapter positions are SortedList positions, headers included.
	 */
	private final ISimpleDataProvider<AccountTemplateListItemData> mDataProvider = new ISimpleDataProvider<AccountTemplateListItemData>() {
		@Override
		public AccountTemplateListItemData getItemAt(int itemPosition) {
			return mItems.get(itemPosition);
		}

		@Override
		public int getItemsCount() {
			return mItems.size();
		}

		@Override
		public void clean() {
		}
	};

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
		// The screen subscribes in onResume, so the list is rebuilt on every resume.
		reloadItems();
	}

	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();
		mHasItspFeature = getSettings().getBool(ESetting.FeatureItsp);
		mGenericTemplatesLast = getSettings().getBool(ESetting.FeatureShowGenericAccLast);
		// Created before the observer is registered, since onAccTemplatesListChanged reloads
		// straight into mItems.
		mItems = new SortedList<>(AccountTemplateListItemData.class, mSortCallback);
		getSettings().getAccountTemplatesProvider().setAccountTemplatesObserver(this);
	}

	@Override
	@MainThread
	public void onDestroy() {
		// Unregistering keeps the provider from calling back into a destroyed presenter.
		getSettings().getAccountTemplatesProvider().setAccountTemplatesObserver(null);
		super.onDestroy();
	}

	@NonNull
	private AccountTemplateListItemData convertTemplateToListItem(@NonNull AccountTemplate template) {
		String templateName = template.getName();
		String iconUrl = template.getIconUrl();
		String name;
		// view types: 2 generic item, 4 branded item, 6 ITSP item, 0 other
		int viewType = 2;
		switch (template.getTemplateType()) {
			case Generic:
				name = AndroidUtils.replaceStringResource(getContext(), templateName);
				break;
			case Branded:
				name = AndroidUtils.replaceStringResource(getContext(), templateName);
				viewType = 4;
				break;
			case Itsp:
				name = templateName;
				// A null key here means verifySelection and the click handler pass null as the
				// template name for ITSP rows.
				templateName = null;
				viewType = 6;
				break;
			default:
				name = templateName;
				templateName = null;
				viewType = 0;
				break;
		}
		return new AccountTemplateListItemData(name, iconUrl, viewType, templateName, false);
	}

	@NonNull
	private List<AccountTemplateListItemData> convertTemplatesToListItems(@NonNull List<AccountTemplate> templates) {
		int N = templates.size();
		List<AccountTemplateListItemData> listItems = new ArrayList<>(N);
		for (int index = 0; index < N; index++) {
			listItems.add(convertTemplateToListItem(templates.get(index)));
		}
		return listItems;
	}

	@NonNull
	private List<AccountTemplate> filterTemplates(@NonNull List<AccountTemplate> input) {
		List<AccountTemplate> templates = new ArrayList<>(input.size());
		boolean imps = getSettings().getBool(ESetting.FeatureImps);
		boolean hideXmppAccounts = getSettings().getBool(ESetting.FeatureHideXmppAcc);
		boolean blindProvisioning = getSettings().getBool(ESetting.FeatureProvisioningLoginOptions);
		boolean hasSmsApi = getSettings().getBool(ESetting.FeatureSMSApi);
		for (int index = 0; index < input.size(); index++) {
			AccountTemplate template = input.get(index);
			if (template.getTemplateType() == EAccTemplateType.Generic) {
				if (template.getAccountType() == EAccountType.Xmpp) {
					if (imps && !hideXmppAccounts) {
						templates.add(template);
					}
				} else if (template.getAccountType() == EAccountType.Sip) {
					templates.add(template);
				} else if (template.getAccountType() == EAccountType.SmsApi && hasSmsApi) {
					templates.add(template);
				}
			} else {
				if (template.getAccountType() == EAccountType.Xmpp) {
					if (imps && !hideXmppAccounts) {
						templates.add(template);
					}
				} else if (template.getAccountType() == EAccountType.Sip) {
					if (!blindProvisioning) {
						templates.add(template);
					}
				} else if (template.getAccountType() == EAccountType.SmsApi && hasSmsApi) {
					templates.add(template);
				}
			}
		}
		return templates;
	}

	/**
	 * Returns false when either text is null or empty, so an empty query matches nothing;
	 * reloadItems calls this only for a non-empty query. Both sides are lowercased in the default
	 * locale.
	 */
	private static boolean containsIgnoreCase(String text1, String text2) {
		if (TextUtils.isEmpty(text1)) return false;
		if (TextUtils.isEmpty(text2)) return false;
		text1 = text1.toLowerCase();
		text2 = text2.toLowerCase();
		return text1.contains(text2);
	}

	private void reloadItems() {
		// Batching lets SortedList merge the clear and all the adds into fewer change callbacks.
		mItems.beginBatchedUpdates();
		mItems.clear();
		List<AccountTemplate> generic = filterTemplates(getAccountTemplates(EAccTemplateType.Generic));
		List<AccountTemplate> branded = filterTemplates(getAccountTemplates(EAccTemplateType.Branded));
		List<AccountTemplate> itsp = filterTemplates(getAccountTemplates(EAccTemplateType.Itsp));
		List<AccountTemplate> filteredItsp = itsp;
		if (!TextUtils.isEmpty(mSearchString)) {
			filteredItsp = ListUtils.filter(itsp, input -> containsIgnoreCase(input.getName(), mSearchString));
		}
		// Example: three ITSP templates and a query matching none gives itspIsEmptyAfterFilter
		// true; with no ITSP templates at all it stays false.
		boolean hasItsp = !itsp.isEmpty();
		boolean itspIsEmptyAfterFilter = hasItsp && filteredItsp.isEmpty();
		if (mHasItspFeature) {
			// Loading means nothing has arrived yet and retries remain; after five failures the
			// header stops showing as loading.
			boolean isitspStillLoading = !hasItsp && mRetryCount < MAX_RETRY_COUNT;
			// Header view types are odd (5 providers, 1 generic, 3 branded) and pair with the even
			// item types of convertTemplateToListItem.
			mItems.add(new AccountTemplateListItemData(
					getString(R.string.tAccountTemplatesSectionHeaderProviders), "",
					5, isitspStillLoading));
			mItems.addAll(convertTemplatesToListItems(filteredItsp));
		}
		if (!getSettings().getBool(ESetting.FeatureHideGenericAcc) && !generic.isEmpty()) {
			// The generic header is skipped only in generic-last mode when branded templates exist
			// and no ITSP row remains. Example: generic-last, two branded templates and a query
			// hiding every ITSP template, so generic rows appear without their header.
			if (!mGenericTemplatesLast || branded.isEmpty() || !filteredItsp.isEmpty()) {
				mItems.add(new AccountTemplateListItemData(
						getString(R.string.tAccountTemplatesSectionHeaderNoTemplate), "",
						1, false));
			}
			mItems.addAll(convertTemplatesToListItems(generic));
		}
		if (!branded.isEmpty()) {
			// In generic-last mode the branded section gets its own header with the same text,
			// type 3.
			if (mGenericTemplatesLast) {
				mItems.add(new AccountTemplateListItemData(
						getString(R.string.tAccountTemplatesSectionHeaderNoTemplate), "",
						3, false));
			}
			mItems.addAll(convertTemplatesToListItems(branded));
		}
		mItems.endBatchedUpdates();
		// Fired after endBatchedUpdates, so the screen sees the finished list together with the
		// no-match flag.
		firePresenterEvent(Events.LIST_RELOADED, itspIsEmptyAfterFilter);
	}

	/**
	 * Rows are the same when equals holds, and their contents are the same only if iconUri also
	 * matches; each change callback is forwarded as a presenter event.
	 */
	private final SortedList.Callback<AccountTemplateListItemData> mSortCallback = new SortedList.Callback<AccountTemplateListItemData>() {
		@Override
		public int compare(AccountTemplateListItemData left, AccountTemplateListItemData right) {
			return left.compareTo(right, mGenericTemplatesLast);
		}

		@Override
		public void onChanged(int position, int count) {
			debug("Changed " + count + " items at [" + position + "]");
			firePresenterEvent(Events.LIST_ITEMS_UPDATED, new int[]{position, count});
		}

		@Override
		public boolean areContentsTheSame(AccountTemplateListItemData oldItem, AccountTemplateListItemData newItem) {
			return areItemsTheSame(oldItem, newItem) && oldItem.iconUri.equals(newItem.iconUri);
		}

		@Override
		public boolean areItemsTheSame(AccountTemplateListItemData item1, AccountTemplateListItemData item2) {
			return item1.equals(item2);
		}

		@Override
		public void onInserted(int position, int count) {
			debug("Inserted " + count + " items at [" + position + "]");
			firePresenterEvent(Events.LIST_ITEMS_ADDED, new int[]{position, count});
		}

		@Override
		public void onRemoved(int position, int count) {
			debug("Removed " + count + " items from [" + position + "]");
			firePresenterEvent(Events.LIST_ITEMS_REMOVED, new int[]{position, count});
		}

		@Override
		public void onMoved(int fromPosition, int toPosition) {
			debug("Moved item [" + fromPosition + "] to [" + toPosition + "]");
			firePresenterEvent(Events.LIST_ITEMS_MOVED, new int[]{fromPosition, toPosition});
		}
	};

	private void reLoadAfterDelay(int retryCount) {
		// The delay grows linearly with the retry count, from 500 on the first retry to 2500 on
		// the fifth.
		post(this::reloadItems, retryCount * 500);
	}

	private List<AccountTemplate> getAccountTemplates(EAccTemplateType... templateTypes) {
		// Reads templates through Settings.get(getContext()) rather than getSettings().
		return Settings.get(getContext()).getAccountTemplatesProvider().getAccountTemplates(templateTypes);
	}

	private BillingCtrl getBillingCtrl() {
		return BriaGraph.INSTANCE.getBillingCtrl();
	}

	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}


	public Settings getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	@Override
	public void onAccTemplatesListChanged() {
		reloadItems();
	}

	@Override
	public void onItspResult(EItspParserResult result) {
		// Success posts the reload instead of running it inline. Every Failure fires
		// ITSP_LOADING_FAILED, but a retry is scheduled only while fewer than five have been made.
		// Other results are only logged.
		Log.i(TAG, "ITSP Result is " + result.name().toUpperCase(Locale.getDefault()));
		switch (result) {
			case Success:
				post(this::reloadItems);
				break;
			case Failure:
				firePresenterEvent(Events.ITSP_LOADING_FAILED);
				if (mRetryCount < MAX_RETRY_COUNT) {
					mRetryCount++;
					reLoadAfterDelay(mRetryCount);
				}
				break;
		}
	}

	public ISimpleDataProvider<AccountTemplateListItemData> getDataProvider() {
		return mDataProvider;
	}

	/**
	 * Only clears the query without reloading; the full list appears on the next reload.
	 */
	public void resetFilter() {
		mSearchString = null;
	}

	public void filterBy(String searchString) {
		mSearchString = searchString;
		reloadItems();
	}

	public void resetRetryCount() {
		mRetryCount = 0;
	}

	@Nullable
	public String verifySelection(int position) {
		AccountTemplate template = getSettings().getAccountTemplatesProvider().getAccountTemplateByName(
				mDataProvider.getItemAt(position).templateName);

		boolean impsFeatureEnabled = getSettings().getBool(ESetting.FeatureImps);
		boolean imps = getSettings().getBool(ESetting.ImPresence);
		boolean impsPurchased = getBillingCtrl().isPurchased(EBillingItem.IMPSFeature);
		boolean autobuyImps = getSettings().getBool(ESetting.FeatureAutoBuyImps);
		boolean inTrialMode = (LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eTrial);

		int MaxAcc = getSettings().getInt(ESetting.MaxAccounts);
		int MaxSIPAcc = getSettings().getInt(ESetting.MaxSipAccounts);
		int MaxXmppAcc = getSettings().getInt(ESetting.MaxXmppAccounts);
		int CurrentSipAcc = getAccounts().getAccounts(AccountsFilter.SIP).size();
		int CurrentXmppAcc = getAccounts().getAccounts(AccountsFilter.XMPP).size();

		if (CurrentSipAcc + CurrentXmppAcc >= MaxAcc) {
			return getString(R.string.tLimitOfAccountsReachedSimple);
		} else {
			switch (template.getAccountType()) {
				case Sip:
					if (CurrentSipAcc >= MaxSIPAcc) {
						return getString(R.string.tNotPossibleToAddSipAccount, MaxSIPAcc);
					}
					break;
				case Xmpp:
					if (!impsFeatureEnabled) {
						Log.e(TAG, "verifySelection - XMPP account selected, but IMPS feature is turned off");
						return getString(R.string.tUnknownError);
					}
					if (CurrentXmppAcc >= MaxXmppAcc) {
						return getString(R.string.tNotPossibleToAddXmppAccount, MaxXmppAcc);
					}
					if (!inTrialMode && !autobuyImps && !impsPurchased) {
						return getString(R.string.tXmppPremiumFeatureAlert);
					}
					if (!imps) {
						return getString(R.string.tXmppEnableIMPSAlert);
					}
					break;
			}
		}
		return null;
	}
}
