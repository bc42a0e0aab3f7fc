/*
 * Backs a settings screen for server-side call services such as forwarding, do-not-disturb, remote
 * office and simultaneous ring, plus the account whose credentials reach them. loadBroadworksData
 * copies the account, its edit transaction and one object per service from the controller into
 * fields. The screen's get and update callbacks read and change those objects in place. Each
 * change schedules that service's Runnable on a Handler, and a new change first cancels the
 * pending one, so a burst of edits sends one write a second after the last. Subscribing loads data
 * and attaches the observer, unsubscribing detaches it, and the controller's callbacks reload the
 * fields and fire REFRESH.
 */
package com.lanvino.voip.ui.main.settings.bw;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.bw.BWServiceMgtController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.Location;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements the controller observer so that onDataChanged and onReloadDataFinished can reload the
 * cached service objects while the screen is subscribed.
 */
public class BwSettingsPresenter extends AbstractPreferencePresenter implements BWServiceMgtController.IObserver {
	private static final String TAG = "BwSettingsPresenter";
	/**
	 * Holds the validation rule for each element that needs one and is filled in onCreate.
	 * validate also tries the element's parent, so a row of a dynamic list such as one number in
	 * BWAnywhereNumbers uses the rule registered for the list.
	 */
	private AbstractMap<EGuiElement, EValidateMethod> mValidateMethods = new EnumMap<EGuiElement, EValidateMethod>(EGuiElement.class);

	/**
	 * PhoneNumber is the only kind, and validate's switch maps it to validatePhoneNumber.
	 */
	private enum EValidateMethod {
		PhoneNumber,
	}

	/**
	 * SHOW_MESSAGE_LONG carries a message string as its argument; removeDynamicElement fires it
	 * when a row may not be removed.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		SHOW_MESSAGE_LONG,
	}

	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}

	private BWServiceMgtController getBWServiceMgtController() {
		return BriaGraph.INSTANCE.getBwServiceMgtController();
	}

	private GuiVisibilityStore getGuiVisibilityStore() {
		return BriaGraph.INSTANCE.getGuiVisibilityStore();
	}

	private ISettings<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * presenter, and every debounced save below runs on it. The same instance must be used to
	 * cancel and to post, or the debounce would not find the pending Runnable.
	 */
	private Handler mUpdateHandler = new Handler();

	/**
	 * Working copies shown and edited by the screen. Any of them may be null when loading failed
	 * or the controller has no such service, so every getter and setter below checks before use.
	 */
	private Account mBWAccount;
	private BroadWorksAnywhere mAnywhere;
	private CallForwardingAlways mCallForwardingAlways;
	private CallForwardingBusy mCallForwardingBusy;
	private CallForwardingNoAnswer mCallForwardingNoAnswer;
	private DoNotDisturb mDoNotDisturb;
	private RemoteOffice mRemoteOffice;
	private SimultaneousRingPersonal mSimultaneousRing;
	/**
	 * Collects account edits (username, password, nickname choice) until mUpdateAccountRunnable
	 * commits them through updateAccount.
	 */
	private AccountData.Transaction mTransaction;

	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();
		// Six number fields get the phone-number rule, which rejects an empty string. The two list
		// elements also cover their rows through the parent lookup in validate.
		mValidateMethods.put(EGuiElement.BWAnywhereNumbers, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFAlwaysNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFBusyNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFNoAnswerNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWRemoteOfficeNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWSimultaneousRingNumbers, EValidateMethod.PhoneNumber);
	}

	@Override
	public void onDataChanged() {
		// Re-reads every field from the controller so the screen shows the controller's current
		// objects, then asks the view to redraw.
		loadBroadworksData();
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	@Override
	public void onReloadDataFinished() {
		// Same reload as onDataChanged, used after a full reload, which mUpdateAccountRunnable
		// asks for after committing account changes.
		loadBroadworksData();
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
	}

	@MainThread
	@Override
	protected void onSubscribe() {
		super.onSubscribe();
		loadBroadworksData();
		// The page was shown before this subscription, so it is refreshed with the loaded data. The
		// observer is attached weakly and detached in onUnsubscribe.
		firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
		getBWServiceMgtController().getObservable().attachWeakObserver(this);
	}

	@MainThread
	@Override
	protected void onUnsubscribe() {
		// The observer is detached before super.onUnsubscribe, mirroring the order in onSubscribe,
		// so no reload callback reaches the presenter while it is taken down.
		getBWServiceMgtController().getObservable().detachObserver(this);
		super.onUnsubscribe();
	}

	private void loadBroadworksData() {
		// Looking up the account can throw. The exception is only logged, the account fields keep
		// whatever they held before, and the service objects below are still loaded.
		try {
			mBWAccount = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
			mTransaction = mBWAccount.getData().getTransaction();
		}
		catch (BroadWorksException bwe) {
			Log.e(TAG, bwe.getLocalizedMessage());
		}
		// Each getter returns the controller's current object for that service or null. The fields
		// are replaced, not merged, so in-place edits on the old objects are dropped from the
		// screen.
		mAnywhere = getBWServiceMgtController().getBroadWorksAnywhere();
		mCallForwardingAlways = getBWServiceMgtController().getCallForwardingAlways();
		mCallForwardingBusy = getBWServiceMgtController().getCallForwardingBusy();
		mCallForwardingNoAnswer = getBWServiceMgtController().getCallForwardingNoAnswer();
		mDoNotDisturb = getBWServiceMgtController().getDoNotDisturb();
		mRemoteOffice = getBWServiceMgtController().getRemoteOffice();
		mSimultaneousRing = getBWServiceMgtController().getSimultaneousRingPersonal();
	}

	/**
	 * Loading happens in onSubscribe and the observer callbacks, so nothing is prepared here.
	 */
	@Override
	protected void prepareData() {
	}

	@Override
	protected void addDynamicElement(IGuiElement elem) {
		// Adds an empty row to the local list only. Nothing is sent, because
		// mUpdateBwAnywhereRunnable skips empty numbers. The row reaches the server once a number
		// is typed into it through updateStringValue.
		if (elem == EGuiElement.BWAnywhereNumbers) {
			if (mAnywhere != null) {
				Location loc = new Location();
				loc.setActive(true);
				loc.setPhoneNumber("");
				loc.setDescription("BroadWorks anywhere location created from Bria Mobile for BroadWorks.");
				mAnywhere.getLocations().addLocation(loc);
			}
		}
		else if (elem == EGuiElement.BWSimultaneousRingNumbers) {
			if (mSimultaneousRing != null) {
				// A new simultaneous-ring row starts with an empty address and confirmation
				// required. Like the other list, it is saved only when updateStringValue schedules
				// updateSimultaneousRing.
				SimRingLocation loc = new SimRingLocation();
				loc.setAddress("");
				loc.setAnswerConfirmationRequired(true);
				mSimultaneousRing.getSimRingLocations().addSimRingLocation(loc);
			}
		}
	}

	@Override
	protected void removeDynamicElement(IGuiElement elem, int position) {
		if (elem == EGuiElement.BWAnywhereNumbers) {
			if (mAnywhere != null) {
				// Removes the row locally, then schedules the sync, which deletes any server
				// location whose number no longer appears in the local list.
				mAnywhere.getLocations().removeLocationAt(position);
				updateBwAnywhere();
			}
		}
		else if (elem == EGuiElement.BWSimultaneousRingNumbers) {
			if (mSimultaneousRing != null) {
				// The last simultaneous-ring number may not be removed. REFRESH redraws the list
				// with the row still in place, and the long message explains why. Returning early
				// skips both the removal and the save.
				if (mSimultaneousRing.getSimRingLocations().getSimRingLocationCount() == 1) {
					firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
					firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tSimultaneousRingNumberRemoveError));
					return;
				}
				mSimultaneousRing.getSimRingLocations().removeSimRingLocationAt(position);
				updateSimultaneousRing();
			}
		}
	}

	@Override
	protected void saveData() {
	}

	@Override
	protected void updateListPreferenceEntries(IGuiElement preferenceElement, AbstractList<String> entries, AbstractList<String> entryValues) {
		// Only enabled accounts are listed. Each label is the account name and each value is the
		// nickname, which updateStringValue then passes to getAccountByNickname.
		if (preferenceElement == EGuiElement.BWChooseAccount) {
			entries.clear();
			entryValues.clear();
			for (Account acc : getAccounts().getAccounts()) {
				if (acc.isEnabled()) {
					entries.add(acc.getStr(EAccountSetting.AccountName));
					entryValues.add(acc.getNickname());
				}
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerNumOfRings) {
			entries.clear();
			entryValues.clear();
			// Labels and values match except the first, so entry "None" stores value "0". For
			// example i=0 gives ("None", "0") and i=3 gives ("4", "4"). The stored values are
			// therefore 0 and 2 to 20, with no 1.
			String[] nor = new String[]{"None", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", };
			for (int i=0; i<nor.length; ++i) {
				entries.add(nor[i]);
				if (i == 0) {
					entryValues.add("0");
				}
				else {
					entryValues.add(nor[i]);
				}
			}
		}
	}

	@Override
	protected boolean shouldUpdateListPreferenceEntries(IGuiElement preferenceElement) {
		// Only these two lists are rebuilt here, and every other element keeps the base class's
		// decision.
		if (preferenceElement == EGuiElement.BWChooseAccount || preferenceElement == EGuiElement.BWCFNoAnswerNumOfRings) {
			return true;
		}
		return super.shouldUpdateListPreferenceEntries(preferenceElement);
	}

	@Override
	protected int getDynamicCount(IGuiElement elem) {
		if (elem == EGuiElement.BWAnywhereNumbers) {
			if (mAnywhere != null) {
				// A service object with no list counts as zero rows. When the service object
				// itself is null, the method falls through to super.
				return mAnywhere.getLocations() != null ? mAnywhere.getLocations().getLocationCount() : 0;
			}
		}
		else if (elem == EGuiElement.BWSimultaneousRingNumbers) {
			if (mSimultaneousRing != null) {
				return mSimultaneousRing.getSimRingLocations() != null ? mSimultaneousRing.getSimRingLocations().getSimRingLocationCount() : 0;
			}
		}
		return super.getDynamicCount(elem);
	}

	@Override
	protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
		// Base visibility for every element comes from the shared store; getPreferenceVisibility
		// narrows it further for each service.
		return getGuiVisibilityStore().getGuiVisibilities();
	}

	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities() {
		// Empty, so no setting change here makes the base class recompute visibilities.
		return new HashSet<Object>();
	}

	@Override
	protected EGuiVisibility getPreferenceVisibility(IGuiElement preference) {
		// Starts from the base visibility and forces Hidden when the controller reports the
		// service unsupported. It can hide an item but never shows one the store hid.
		EGuiVisibility visibility = super.getPreferenceVisibility(preference);
		if (preference == EGuiElement.BroadworksAnywhere) {
			if (!getBWServiceMgtController().isBroadWorksAnywhereSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksCallForwardAlways) {
			if (!getBWServiceMgtController().isCallForwardingAlwaysSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksCallForwardBusy) {
			if (!getBWServiceMgtController().isCallForwardingBusySupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksCallForwardNoAnswer) {
			if (!getBWServiceMgtController().isCallForwardingNoAnswerSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksDoNotDisturb) {
			if (!getBWServiceMgtController().isDoNotDisturbSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksRemoteOffice) {
			if (!getBWServiceMgtController().isRemoteOfficeSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		else if (preference == EGuiElement.BroadworksSimultaneousRing) {
			if (!getBWServiceMgtController().isSimultaneousRingPersonalSupported()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		return visibility;
	}

	private Runnable mUpdateAccountRunnable = new Runnable() {
		@Override
		public void run() {
			// Stores the chosen nickname as the account id setting, commits the pending
			// transaction for that account, then reloads all service data so every object reflects
			// the new account or credentials.
			getSettings().set(ESetting.BroadWorksAccountId, mBWAccount.getNickname());
			getAccounts().updateAccount(mBWAccount, mTransaction);
			getBWServiceMgtController().reloadAllBroadWorksData();
		}
	};

	private Runnable mUpdateBwAnywhereRunnable = new Runnable() {
		@Override
		public void run() {
			// Syncs by phone number between the local list in mAnywhere and the controller's
			// current object. Rows with an empty number are ignored in both passes. For example,
			// local [A, "", B] against server [A, C] creates B, deletes C and keeps A.
			BroadWorksAnywhere toSave = getBWServiceMgtController().getBroadWorksAnywhere();
			boolean failed = false;
			if (toSave != null && mAnywhere != null) {
				toSave.setAlertAllLocationsForClickToDialCalls(mAnywhere.isAlertAllLocationsForClickToDialCalls());
				// create locations that are not yet on the server
				for (Location srcLoc : mAnywhere.getLocations().getLocation()) {
					if (TextUtils.isEmpty(srcLoc.getPhoneNumber())) {
						continue;
					}
					boolean found = false;
					// The loop condition includes !found, so the scan stops at the first server
					// location with the same number.
					for (Iterator<Location> i = toSave.getLocations().iterateLocation(); i.hasNext() && !found;) {
						Location dstLoc = i.next();
						if (dstLoc.getPhoneNumber().equals(srcLoc.getPhoneNumber())) {
							found = true;
						}
					}
					if (!found) {
						// Locations created here always start active, with diversion inhibitor,
						// answer confirmation and call control all off. Only the number comes from
						// the local row.
						BroadWorksAnywhereLocation toAdd = new BroadWorksAnywhereLocation();
						toAdd.setActive(true);
						toAdd.setPhoneNumber(srcLoc.getPhoneNumber());
						toAdd.setDescription("BroadWorks anywhere location created from Bria Android for BroadWorks.");
						toAdd.setUseDiversionInhibitor(false);
						toAdd.setAnswerConfirmationRequired(false);
						toAdd.setBroadworksCallControl(false);
						try {
							getBWServiceMgtController().createBWBroadWorksAnywhereLocation(toAdd);
						}
						catch (BroadWorksException bwe) {
							Log.e(TAG, "Error while creating BroadWorks location");
							failed = true;
						}
					}
				}
				// delete server locations that are no longer listed locally
				for (Iterator<Location> i = toSave.getLocations().iterateLocation(); i.hasNext();) {
					Location dstLoc = i.next();
					boolean found = false;
					for (Location srcLoc : mAnywhere.getLocations().getLocation()) {
						if (TextUtils.isEmpty(srcLoc.getPhoneNumber())) {
							continue;
						}
						if (dstLoc.getPhoneNumber().equals(srcLoc.getPhoneNumber())) {
							found = true;
							break;
						}
					}
					if (!found) {
						try {
							getBWServiceMgtController().deleteBWBroadWorksAnywhereLocation(dstLoc.getPhoneNumber());
						}
						catch (BroadWorksException bwe) {
							Log.e(TAG, "Error while deleting BroadWorks location");
							failed = true;
						}
					}
				}
				// Saves the alert-all flag, copied above, on the controller's object. A failure
				// here is only logged and does not set failed, so it does not trigger the redraw
				// below.
				try {
					getBWServiceMgtController().setBroadWorksAnywhere(toSave);
				}
				catch (BroadWorksException bwe) {
					Log.e(TAG, bwe.getLocalizedMessage());
				}
				// Runs only when a create or delete threw.
				if (failed) {
					// show the controller's list again so the screen matches what the server holds
					mAnywhere = getBWServiceMgtController().getBroadWorksAnywhere();
					firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
				}
			}
		}
	};

	private Runnable mUpdateCFAlwaysRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Sends the whole forwarding object with every field edited so far. A failure is
				// only logged, and the local copy keeps the edited values.
				getBWServiceMgtController().setCallForwardingAlways(mCallForwardingAlways);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private Runnable mUpdateCFBusyRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Same pattern as mUpdateCFAlwaysRunnable: the whole object is sent and a failure
				// is only logged.
				getBWServiceMgtController().setCallForwardingBusy(mCallForwardingBusy);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private Runnable mUpdateCFNoAnswerRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Carries both the forward number and the ring count, since both setters in
				// updateStringValue schedule this one Runnable.
				getBWServiceMgtController().setCallForwardingNoAnswer(mCallForwardingNoAnswer);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private Runnable mUpdateDndRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Carries both the active flag and the ring-splash flag for do-not-disturb.
				getBWServiceMgtController().setDoNotDisturb(mDoNotDisturb);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private Runnable mUpdateRemoteOfficeRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Carries both the active flag and the remote office number.
				getBWServiceMgtController().setRemoteOffice(mRemoteOffice);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private Runnable mUpdateSimRingRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Carries the active flag, the incoming-calls choice and the whole location list,
				// because edits to all three schedule this Runnable.
				getBWServiceMgtController().setSimultaneousRingPersonal(mSimultaneousRing);
			}
			catch (BroadWorksException bwe) {
				Log.e(TAG, bwe.getLocalizedMessage());
			}
		}
	};

	private void updateAccount() {
		// Cancels any pending account save before posting a new one, so quick edits collapse into
		// one commit. For example, edits at 0 s and 0.4 s produce a single run at 1.4 s. The other
		// update methods follow the same pattern.
		mUpdateHandler.removeCallbacks(mUpdateAccountRunnable);
		mUpdateHandler.postDelayed(mUpdateAccountRunnable, UPDATE_DELAY);
	}

	private void updateBwAnywhere() {
		mUpdateHandler.removeCallbacks(mUpdateBwAnywhereRunnable);
		mUpdateHandler.postDelayed(mUpdateBwAnywhereRunnable, UPDATE_DELAY);
	}

	private void updateCFAlways() {
		mUpdateHandler.removeCallbacks(mUpdateCFAlwaysRunnable);
		mUpdateHandler.postDelayed(mUpdateCFAlwaysRunnable, UPDATE_DELAY);
	}

	private void updateCFBusy() {
		mUpdateHandler.removeCallbacks(mUpdateCFBusyRunnable);
		mUpdateHandler.postDelayed(mUpdateCFBusyRunnable, UPDATE_DELAY);
	}

	private void updateCFNoAnswer() {
		mUpdateHandler.removeCallbacks(mUpdateCFNoAnswerRunnable);
		mUpdateHandler.postDelayed(mUpdateCFNoAnswerRunnable, UPDATE_DELAY);
	}

	private void updateDnd() {
		mUpdateHandler.removeCallbacks(mUpdateDndRunnable);
		mUpdateHandler.postDelayed(mUpdateDndRunnable, UPDATE_DELAY);
	}

	private void updateRemoteOffice() {
		mUpdateHandler.removeCallbacks(mUpdateRemoteOfficeRunnable);
		mUpdateHandler.postDelayed(mUpdateRemoteOfficeRunnable, UPDATE_DELAY);
	}

	private void updateSimultaneousRing() {
		mUpdateHandler.removeCallbacks(mUpdateSimRingRunnable);
		mUpdateHandler.postDelayed(mUpdateSimRingRunnable, UPDATE_DELAY);
	}

	/**
	 * Debounce delay in milliseconds, which is one second.
	 */
	private static final long UPDATE_DELAY = 1 * 1000;

	@Override
	protected String getStringValue(IGuiElement preferenceElement) {
		if (preferenceElement == EGuiElement.BroadworksCallForwardAlways) {
			// Summary line for a service entry. A missing object reads as inactive rather than
			// failing.
			return getString(mCallForwardingAlways != null && mCallForwardingAlways.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BroadworksCallForwardBusy) {
			return getString(mCallForwardingBusy != null && mCallForwardingBusy.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BroadworksCallForwardNoAnswer) {
			return getString(mCallForwardingNoAnswer != null && mCallForwardingNoAnswer.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BroadworksDoNotDisturb) {
			return getString(mDoNotDisturb != null && mDoNotDisturb.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BroadworksRemoteOffice) {
			return getString(mRemoteOffice != null && mRemoteOffice.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BroadworksSimultaneousRing) {
			return getString(mSimultaneousRing != null && mSimultaneousRing.isActive() ? R.string.t_active : R.string.t_inactive);
		}
		else if (preferenceElement == EGuiElement.BWXspServer) {
			// The server address comes from app settings, not from an account.
			return getSettings().getStr(ESetting.BroadWorksXsiServer);
		}
		else if (preferenceElement == EGuiElement.BWChooseAccount) {
			if (mBWAccount != null) {
				// Account values are read from the transaction, so uncommitted edits show at once.
				return mTransaction.getNickname();
			}
		}
		else if (preferenceElement == EGuiElement.BWUsername) {
			if (mBWAccount != null) {
				return mTransaction.getStr(EAccountSetting.BwUserName);
			}
		}
		else if (preferenceElement == EGuiElement.BWPassword) {
			if (mBWAccount != null) {
				return mTransaction.getStr(EAccountSetting.BwPassword);
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysNumber) {
			if (mCallForwardingAlways != null) {
				return mCallForwardingAlways.getForwardToPhoneNumber();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFBusyNumber) {
			if (mCallForwardingBusy != null) {
				return mCallForwardingBusy.getForwardToPhoneNumber();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerNumber) {
			if (mCallForwardingNoAnswer != null) {
				return mCallForwardingNoAnswer.getForwardToPhoneNumber();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerNumOfRings) {
			if (mCallForwardingNoAnswer != null) {
				// The stored ring count uses the same strings as the entry values built in
				// updateListPreferenceEntries.
				return mCallForwardingNoAnswer.getNumberOfRings();
			}
		}
		else if (preferenceElement == EGuiElement.BWRemoteOfficeNumber) {
			if (mRemoteOffice != null) {
				return mRemoteOffice.getRemoteOfficeNumber();
			}
		}
		return null;
	}

	@Override
	protected String getStringValue(IGuiElement preferenceElement, int position) {
		if (preferenceElement == EGuiElement.BWAnywhereNumbers) {
			if (mAnywhere != null) {
				// position is an index into the local list, the same index used by
				// updateStringValue and removeDynamicElement.
				return mAnywhere.getLocations().getLocation(position).getPhoneNumber();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingNumbers) {
			if (mSimultaneousRing != null) {
				return mSimultaneousRing.getSimRingLocations().getSimRingLocation(position).getAddress();
			}
		}
		return super.getStringValue(preferenceElement, position);
	}

	@Override
	protected boolean getBoolValue(IGuiElement preferenceElement) {
		if (preferenceElement == EGuiElement.BWEnterpriseCallsEnabled) {
			// The enterprise-calls switch is a local app setting and does not depend on any
			// service object.
			return getSettings().getBool(ESetting.BroadWorksEnterpriseCall);
		}
		else if (preferenceElement == EGuiElement.BWAnywhereEnabled) {
			if (mAnywhere != null) {
				return mAnywhere.isAlertAllLocationsForClickToDialCalls();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysEnabled) {
			if (mCallForwardingAlways != null) {
				return mCallForwardingAlways.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysRingSplash) {
			if (mCallForwardingAlways != null) {
				return mCallForwardingAlways.isRingSplash();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFBusyEnabled) {
			if (mCallForwardingBusy != null) {
				return mCallForwardingBusy.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerEnabled) {
			if (mCallForwardingNoAnswer != null) {
				return mCallForwardingNoAnswer.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWDndEnabled) {
			if (mDoNotDisturb != null) {
				return mDoNotDisturb.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWDndRingSplash) {
			if (mDoNotDisturb != null) {
				return mDoNotDisturb.isRingSplash();
			}
		}
		else if (preferenceElement == EGuiElement.BWRemoteOfficeEnabled) {
			if (mRemoteOffice != null) {
				return mRemoteOffice.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingEnabled) {
			if (mSimultaneousRing != null) {
				return mSimultaneousRing.isActive();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingDoNotRingOnCall) {
			if (mSimultaneousRing != null) {
				// The incoming-calls value is compared with a localized string, ignoring case.
				// updateBoolValue writes the same two strings, so the switch reads back what it
				// wrote.
				return mSimultaneousRing.getIncomingCalls().equalsIgnoreCase(getString(R.string.t_do_not_ring_if_i_am_already_on_call));
			}
		}
		// Reached for unknown elements and for any element whose service object is null.
		return false;
	}

	@Override
	protected void updateStringValue(IGuiElement preferenceElement, String value) {
		if (preferenceElement == EGuiElement.BWXspServer) {
			getSettings().set(ESetting.BroadWorksXsiServer, value);
		}
		else if (preferenceElement == EGuiElement.BWChooseAccount) {
			// Switching only happens when the nickname differs. The new account gets a fresh
			// transaction, the screen redraws with its values, and the commit is scheduled.
			if (mBWAccount == null || !mBWAccount.getNickname().equals(value)) {
				mBWAccount = getAccounts().getAccountByNickname(value);
				mTransaction = mBWAccount.getData().getTransaction();
				firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
				updateAccount();
			}
		}
		else if (preferenceElement == EGuiElement.BWUsername) {
			if (mBWAccount != null) {
				// Credentials are written into the transaction and committed later by
				// mUpdateAccountRunnable, not saved straight away.
				mTransaction.set(EAccountSetting.BwUserName, value);
				updateAccount();
			}
		}
		else if (preferenceElement == EGuiElement.BWPassword) {
			if (mBWAccount != null) {
				mTransaction.set(EAccountSetting.BwPassword, value);
				updateAccount();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysNumber) {
			if (mCallForwardingAlways != null) {
				mCallForwardingAlways.setForwardToPhoneNumber(value);
				updateCFAlways();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFBusyNumber) {
			if (mCallForwardingBusy != null) {
				mCallForwardingBusy.setForwardToPhoneNumber(value);
				updateCFBusy();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerNumber) {
			if (mCallForwardingNoAnswer != null) {
				mCallForwardingNoAnswer.setForwardToPhoneNumber(value);
				updateCFNoAnswer();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerNumOfRings) {
			if (mCallForwardingNoAnswer != null) {
				mCallForwardingNoAnswer.setNumberOfRings(value);
				updateCFNoAnswer();
			}
		}
		else if (preferenceElement == EGuiElement.BWRemoteOfficeNumber) {
			if (mRemoteOffice != null) {
				mRemoteOffice.setRemoteOfficeNumber(value);
				updateRemoteOffice();
			}
		}
		// The base class is always called last, whichever element was handled above.
		super.updateStringValue(preferenceElement, value);
	}

	@Override
	protected void updateStringValue(IGuiElement preferenceElement, int position, String value) {
		if (preferenceElement == EGuiElement.BWAnywhereNumbers) {
			if (mAnywhere != null) {
				// Changes one row's number in place and schedules the sync. Setting a row to an
				// empty string makes the sync treat it as gone.
				mAnywhere.getLocations().getLocation(position).setPhoneNumber(value);
				updateBwAnywhere();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingNumbers) {
			if (mSimultaneousRing != null) {
				mSimultaneousRing.getSimRingLocations().getSimRingLocation(position).setAddress(value);
				updateSimultaneousRing();
			}
		}
	}

	@Override
	protected void updateBoolValue(IGuiElement preferenceElement, boolean value) {
		if (preferenceElement == EGuiElement.BWEnterpriseCallsEnabled) {
			// Saved to local settings at once, with no debounce and no server call.
			getSettings().set(ESetting.BroadWorksEnterpriseCall, value);
		}
		else if (preferenceElement == EGuiElement.BWAnywhereEnabled) {
			if (mAnywhere != null) {
				mAnywhere.setAlertAllLocationsForClickToDialCalls(value);
				updateBwAnywhere();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysEnabled) {
			if (mCallForwardingAlways != null) {
				mCallForwardingAlways.setActive(value);
				updateCFAlways();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFAlwaysRingSplash) {
			if (mCallForwardingAlways != null) {
				mCallForwardingAlways.setRingSplash(value);
				updateCFAlways();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFBusyEnabled) {
			if (mCallForwardingBusy != null) {
				mCallForwardingBusy.setActive(value);
				updateCFBusy();
			}
		}
		else if (preferenceElement == EGuiElement.BWCFNoAnswerEnabled) {
			if (mCallForwardingNoAnswer != null) {
				mCallForwardingNoAnswer.setActive(value);
				updateCFNoAnswer();
			}
		}
		else if (preferenceElement == EGuiElement.BWDndEnabled) {
			if (mDoNotDisturb != null) {
				mDoNotDisturb.setActive(value);
				updateDnd();
			}
		}
		else if (preferenceElement == EGuiElement.BWDndRingSplash) {
			if (mDoNotDisturb != null) {
				mDoNotDisturb.setRingSplash(value);
				updateDnd();
			}
		}
		else if (preferenceElement == EGuiElement.BWRemoteOfficeEnabled) {
			if (mRemoteOffice != null) {
				mRemoteOffice.setActive(value);
				updateRemoteOffice();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingEnabled) {
			if (mSimultaneousRing != null) {
				mSimultaneousRing.setActive(value);
				updateSimultaneousRing();
			}
		}
		else if (preferenceElement == EGuiElement.BWSimultaneousRingDoNotRingOnCall) {
			if (mSimultaneousRing != null) {
				// true stores the do-not-ring text and false stores the ring-for-all text, both
				// taken from resources.
				mSimultaneousRing.setIncomingCalls(value ? getString(R.string.t_do_not_ring_if_i_am_already_on_call) : getString(R.string.t_ring_for_all_incoming_calls));
				updateSimultaneousRing();
			}
		}
		// As with strings, the base class is always called after any change handled here.
		super.updateBoolValue(preferenceElement, value);
	}

	@Override
	protected ValidateResult validate(IGuiElement preferenceElement, Object value) {
		if (preferenceElement instanceof EGuiElement) {
			switch ((EGuiElement) preferenceElement) {
				// Turning forwarding-always on or off is checked against the stored forward
				// number, not the switch value. A null number becomes an empty string, so the
				// toggle is rejected until a number is set.
				case BWCFAlwaysEnabled:
					String cfaNumber = getStringValue(EGuiElement.BWCFAlwaysNumber);
					return validatePhoneNumber(cfaNumber == null ? "" : cfaNumber);
				default:
					break;
			}
		}
		EValidateMethod vm = mValidateMethods.get(preferenceElement);
		if (vm == null) {
			// Falls back to the parent's rule, so list rows such as one simultaneous-ring number
			// are checked as phone numbers.
			vm = mValidateMethods.get(preferenceElement.getParent());
		}
		if (vm != null) {
			switch (vm) {
				case PhoneNumber:
					return validatePhoneNumber(value);
				default:
					break;
			}
		}
		return super.validate(preferenceElement, value);
	}

	/**
	 * Only an empty String fails, with the enter-phone-number message. Non-string values and any
	 * non-empty text are returned in the result's constructed state, and the format is not
	 * checked.
	 */
	private ValidateResult validatePhoneNumber(Object value) {
		ValidateResult result = new ValidateResult();
		if (value instanceof String) {
			if (TextUtils.isEmpty((String) value)) {
				result.valid = false;
				result.message = getString(R.string.tEnterThe, getString(R.string.tEnterPhoneNumber));
			}
		}
		return result;
	}
}
