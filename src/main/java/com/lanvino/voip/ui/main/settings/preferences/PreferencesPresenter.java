/*
 * Backs the preferences screen: it reads and writes setting values for GUI elements through the
 * shared settings store, manages two editable lists (quick responses and call-blocking numbers),
 * validates proposed values, and decides for each element whether it is enabled, read-only or
 * hidden. It tracks whether any call exists by listening to the calls API between onSubscribe and
 * onUnsubscribe. When that state flips it fires REFRESH so the view queries visibilities again.
 * User edits are written through the settings object with the User data origin.
 */
package com.lanvino.voip.ui.main.settings.preferences;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.CallBlockingItem;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.gui.CustomGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.permission.PermissionChecker;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferencesPresenter extends AbstractPreferencePresenter {

	private static final String TAG = "PreferencesPresenter";
	/**
	 * Settings whose value changes which other preferences are shown; most are read by a branch of
	 * getPreferenceVisibility, for example ForwardCalls gates ForwardToNumber. Built once in the
	 * constructor, and the same set is returned on every request.
	 */
	private Set<Object> mSettingsThatInfluenceVisibilities;
	/**
	 * True while the calls API reports at least one call. It is cached so that
	 * updateCallInProgress fires REFRESH only on a change, and it makes VideoEnabled read-only
	 * during a call.
	 */
	private boolean mCallInProgress;
    /**
     * Re-evaluates the call flag whenever a call starts or ends; registered only while the
     * presenter is subscribed.
     */
    private CallsApiAdapter mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onNewCall(@NonNull CallInfo callInfo, boolean isMain) {
            updateCallInProgress();
        }

        @Override
        public void onCallEnded(@NonNull CallInfo callInfo, boolean isMain) {
            updateCallInProgress();
        }
    };

    /**
     * Presenter event raised by checkWifiLockSystemSetting when it turns the Wi-Fi lock setting
     * off.
     */
    public enum Events implements IPresenterEventTypeEnum {
		WIFI_LOCK_DISABLED;
	}

	public PreferencesPresenter() {
        mSettingsThatInfluenceVisibilities = new HashSet<>();
        mSettingsThatInfluenceVisibilities.add(ESetting.VideoEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.Allow3gCall);
        mSettingsThatInfluenceVisibilities.add(ESetting.ImPresence);
        mSettingsThatInfluenceVisibilities.add(ESetting.Sms);
        mSettingsThatInfluenceVisibilities.add(ESetting.CustomPrefixCallingEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.ForwardCalls);
        mSettingsThatInfluenceVisibilities.add(ESetting.NotificationsEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.NabSyncEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.CallReminderEnabled);
        mSettingsThatInfluenceVisibilities.add(ESetting.LdapEnabled);
        // Seeds the flag from the current calls, so the first updateCallInProgress after
        // subscribing fires REFRESH only if the state changed since construction.
        mCallInProgress = !getPhoneCtrl().getCallsApi().getCalls().isEmpty();
	}

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // Picks up calls that began or ended while unsubscribed, before listening for further
        // changes.
        updateCallInProgress();
        getPhoneCtrl().getCallsApi().addListener(mCallsApiListener);
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        // The listener is removed before the base teardown, so no later call event can trigger a
        // refresh on an unsubscribed presenter.
        getPhoneCtrl().getCallsApi().removeListener(mCallsApiListener);
        super.onUnsubscribe();
    }

	/**
	 * Each of these accessors fetches its dependency from the shared object graph on every call
	 * instead of caching it.
	 */
	private GuiVisibilityStore getGuiVisibilityStore() {
		return BriaGraph.INSTANCE.getGuiVisibilityStore();
	}

	private LicenseController getLicenseController() {
		return BriaGraph.INSTANCE.getLicenseController();
	}

    private PermissionChecker getPermissionChecker() {
        return BriaGraph.INSTANCE.getPermissionChecker();
    }

	private PhoneController getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private ISettings<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	/**
	 * There is no bulk load or save step; values are read and written per element through the
	 * getters and update methods below.
	 */
	@Override
	protected void prepareData() {}

	@Override
	protected void saveData() {}

	@Override
	protected boolean getBoolValue(IGuiElement element) {
		try {
			// An element without a setting reads as false, and the cast assumes any attached
			// setting is an ESetting. Failures are logged with the element and setting names and
			// rethrown unchanged.
			return (element.getSetting() != null) && getSettings().getBool((ESetting) element.getSetting());
		}
		catch (Exception e) {
			Log.e(TAG, "getBoolValue - preference \"" + element.getName() + "\" setting \"" + element.getSetting(), e);
			throw e;
		}
	}

	@Override
	protected String getStringValue(IGuiElement element) {
		// Elements with no setting yield null.
		if (element.getSetting() != null) {
			try {
				return getSettings().getStr((ESetting) element.getSetting());
			}
			catch (Exception e) {
				Log.e(TAG, "getStringValue - preference \"" + element.getName() + "\" setting \"" + element.getSetting(), e);
				throw e;
			}
		}
		return null;
	}

	@Override
	protected String getStringValue(IGuiElement element, int i) {

		// For the two dynamic lists, i indexes into the stored list, so an out-of-range index
		// makes List.get throw. The stored text passes through AndroidUtils.replaceStringResource
		// with the context before it is returned.
		if (element == EGuiElement.QuickResponses) {
			List<String> qrList = getSettings().getList((ESetting) element.getSetting(), String.class);
			String data = qrList.get(i);
			return AndroidUtils.replaceStringResource(getContext(), data);

		}
		else if (element == EGuiElement.CallBlockingList) {
			List<CallBlockingItem> cbList = getSettings().getList((ESetting) element.getSetting(), CallBlockingItem.class);
			String data = cbList.get(i).getNumber();
			return AndroidUtils.replaceStringResource(getContext(), data);
		}

		// Any other element falls back to the base class.
		return super.getStringValue(element, i);
	}

	@Override
	protected int getDynamicCount(IGuiElement element) {
		// The row count of a dynamic list is the size of its stored list; other elements defer to
		// the base class.
		if (element == EGuiElement.QuickResponses) {
			List<String> list = getSettings().getList((ESetting) element.getSetting(), String.class);
			return list.size();
		}
		else if (element == EGuiElement.CallBlockingList) {
			List<CallBlockingItem> list = getSettings().getList((ESetting) element.getSetting(), CallBlockingItem.class);
			return list.size();
		}

		return super.getDynamicCount(element);
	}

	@Override
	protected void addDynamicElement(IGuiElement element) {

		// Appending reads the list, adds an entry and writes the whole list back with the User
		// origin. For example, 3 quick responses become 4, the new one blank, and getDynamicCount
		// then reports 4.
		if (element == EGuiElement.QuickResponses) {
			List<String> qrList = getSettings().getList((ESetting) element.getSetting(), String.class);

			qrList.add("");
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), qrList);
			BIAnalytics.get().reportUIClick("quick-responses-added-one");
		}
		else if (element == EGuiElement.CallBlockingList) {
			List<CallBlockingItem> cbList = getSettings().getList((ESetting) element.getSetting(), CallBlockingItem.class);

			// A new blocked-number row starts with an empty number.
			cbList.add(new CallBlockingItem("", false));
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), cbList);
		}
	}

	@Override
	protected void removeDynamicElement(IGuiElement element, int index) {

		// Removal rewrites the whole list without the row at index. An out-of-range index throws
		// from List.remove before anything is saved or reported.
		if (element == EGuiElement.QuickResponses) {
			List<String> qrList = getSettings().getList((ESetting) element.getSetting(), String.class);

			qrList.remove(index);
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), qrList);
			BIAnalytics.get().reportUIClick("quick-responses-removed-one");
		}
		else if (element == EGuiElement.CallBlockingList) {
			List<CallBlockingItem> cbList = getSettings().getList((ESetting) element.getSetting(), CallBlockingItem.class);

			cbList.remove(index);
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), cbList);
		}
	}

	@Override
	protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
		// Per-element visibilities held by the GUI visibility store.
		return getGuiVisibilityStore().getGuiVisibilities();
	}

	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities(){
		return mSettingsThatInfluenceVisibilities;
	}

	@Override
	protected void updateBoolValue(IGuiElement element, boolean value) {
		try {
            // The boolean is boxed and stored with the User origin. The base update runs only
            // after the write succeeds, because a failure is rethrown before reaching it.
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting)element.getSetting(), Boolean.valueOf(value));
		}
		catch (Exception e) {
			Log.e(TAG, "updateBoolValue - preference \"" + element.getName() + "\" setting \"" + element.getSetting(), e);
			throw e;
		}

		super.updateBoolValue(element, value);
		// Only the biometric toggle is reported, as a preference_changed analytics event keyed by
		// the element name.
		if (element == EGuiElement.EnableBiometricAuthentication) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(element.getName(), value);
			Analytics.send("preference_changed", bundle);
		}
	}

	@Override
	protected void updateStringValue(IGuiElement element, String value) {
		try {
            // The string is stored with the User origin; as with booleans, the base update is
            // skipped if the write throws.
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), value);
		}
		catch (Exception e) {
			Log.e(TAG, "updateStringValue - preference \"" + element.getName() + "\" setting \"" + element.getSetting(), e);
			throw e;
		}

		super.updateStringValue(element, value);
	}

	@Override
	protected void updateStringValue(IGuiElement element, int i, String value) {

		// An edit replaces the row in place by removing and re-adding at i. It saves only when the
		// new text differs from the substituted old text. For example, an old row "Busy"
		// resubmitted as "Busy" skips the save but still reports the click.
		if (element == EGuiElement.QuickResponses) {
			List<String> qrList = getSettings().getList((ESetting) element.getSetting(), String.class);
			String previousData = qrList.get(i);
			if (!value.equals(AndroidUtils.replaceStringResource(getContext(), previousData))) {
				qrList.remove(i);
				qrList.add(i, value);

                Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), qrList);
			}
			BIAnalytics.get().reportUIClick("quick-responses-changed-one");
		}
		else if (element == EGuiElement.CallBlockingList) {
			List<CallBlockingItem> cbList = getSettings().getList((ESetting) element.getSetting(), CallBlockingItem.class);
			String previousData = cbList.get(i).getNumber();
			if (!value.equals(AndroidUtils.replaceStringResource(getContext(), previousData))) {
				cbList.remove(i);
				// The edited number is stored as a new item built with false, so no other field of
				// the old item carries over.
				cbList.add(i, new CallBlockingItem(value, false));

                Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) element.getSetting(), cbList);
			}
		}

		// The base update runs for every element, including both list cases.
		super.updateStringValue(element, i, value);
	}

	@Override
	protected ValidateResult validate(IGuiElement element, Object value) {
		// Starts from the base result; the cases below may overwrite its valid flag and message.
		final ValidateResult result = super.validate(element, value);

		if (element instanceof EGuiElement) {
			EGuiElement guiElement = (EGuiElement) element;
			switch (guiElement) {
                // The network-lost indicator change is reported to analytics here. Its value is
                // only cast, not checked.
                case NetworkLostIndicator:
                    boolean bVal = (Boolean) value;
                    BIAnalytics.get().reportNetworkLostIndicator(bVal);
                    break;
				// Turning the Wi-Fi lock on is rejected with an empty message unless the system
				// Wi-Fi sleep policy is NEVER. Turning it off, or a null resolver, leaves the base
				// result.
				case WifiLock:
					bVal = (Boolean) value;
					final ContentResolver cResolver = getContext().getContentResolver();
					if (bVal && cResolver != null) {
						// A missing system value is read as the default policy, which is not NEVER
						// and so also leads to rejection.
						int currentWiFiSleepPolicy = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.WIFI_SLEEP_POLICY, android.provider.Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
						Log.d(TAG, "Current System WiFi sleep policy - " + currentWiFiSleepPolicy);
						if (currentWiFiSleepPolicy != android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER) {
							result.valid = false;
							result.message = "";
						}
					}
					break;
                // Video cannot be toggled while hasNoCalls is false; otherwise this overwrites the
                // base verdict with valid.
                case VideoEnabled:
                    result.valid = hasNoCalls();
                    if (!result.valid) {
                        result.message = getString(R.string.tPreferenceCannotSwitchDuringCall);
                    }
                    break;
                case UseCallHeads:
                    // Call heads needs both the overlay permission and no calls. When both fail,
                    // the during-call message wins because it is checked first.
                    result.valid = canDrawOverlays() && hasNoCalls();
                    if (!result.valid) {
                        if (!hasNoCalls()) {
                            result.message = getString(R.string.tPreferenceCannotSwitchDuringCall);
                        } else if (!canDrawOverlays()){
                            result.message = getString(R.string.tCallHeadsPermissionInfo);
                        }
                    }
                    break;
			}
		}

		// Quick-response rows are custom elements whose parent is QuickResponses. Their text may
		// be null or up to 1000 characters, so 1001 characters fails with the max-message string,
		// and this replaces any earlier verdict.
		if(element instanceof CustomGuiElement
				&& ((CustomGuiElement) element).getParent() == EGuiElement.QuickResponses) {
			String val = (String) value;
			result.valid = (val == null || val.length() <= 1000);

			if (!result.valid) {
				result.message = getString(R.string.tMaxMeassage);
			}
		}


		return result;
	}

    /**
     * Delegates to the permission checker's special permissions, with the NewApi lint warning
     * suppressed for the call.
     */
    @SuppressLint("NewApi")
    public boolean canDrawOverlays() {
        return getPermissionChecker().getSpecialPermissions().canDrawOverlays();
    }

	/**
	 * Compares the live call state with the cached flag and fires REFRESH only on a transition:
	 * the first call starting or the last call ending, not a second call joining.
	 */
	private void updateCallInProgress() {
        final boolean callInProgress = !getPhoneCtrl().getCallsApi().getCalls().isEmpty();
        if (callInProgress != mCallInProgress) {
			mCallInProgress = callInProgress;
			firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
		}
	}

	@Override
	protected EGuiVisibility getPreferenceVisibility(IGuiElement element) {

		// general
		EGuiVisibility vis = super.getPreferenceVisibility(element);

		//video
		if (element == EGuiElement.VideoSendLandscape || element == EGuiElement.VideoQualityWifi || element == EGuiElement.VideoQualityMobile) {

			// Video sub-settings are hidden when video is off; otherwise they become read-only
			// whenever the phone state is not idle. This uses the phone state, not
			// mCallInProgress.
			if (!getSettings().getBool(ESetting.VideoEnabled))
				vis = EGuiVisibility.Hidden;
			else {
				boolean callInProgress = getPhoneCtrl().getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle;
				if (callInProgress && vis != EGuiVisibility.Hidden)
					vis = EGuiVisibility.Readonly;
			}
		}
		else if (element == EGuiElement.AllowVoipCalls) {
			// AllowVoipCalls is shown only while Allow3gCall is on.
			if (!getSettings().getBool(ESetting.Allow3gCall))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.VideoEnabled) {
			// Uses the cached flag, which the calls listener keeps current and backs with REFRESH.
			if (mCallInProgress)
				vis = EGuiVisibility.Readonly;
		}
		else if (element == EGuiElement.VideoSettingsCateg) {
			if (!getLicenseController().checkFeature(EFeature.Video))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.MessagingCateg) {
			if (!getLicenseController().checkFeature(EFeature.IMPS))
				vis = EGuiVisibility.Hidden;
		}

		// messaging
		else if (element == EGuiElement.ImAlertSound
            || element == EGuiElement.ImAlertVibration
            || element == EGuiElement.ImAlertTextTone
            || element == EGuiElement.ImNotificationChannelSettings) {

			// Messaging alerts are hidden when neither IM presence nor SMS is on. From Android O
			// on, every entry except the notification-channel one is hidden too. The checks below
			// can only hide further.
			if((!getSettings().getBool(ESetting.ImPresence) && !getSettings().getBool(ESetting.Sms))
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && element != EGuiElement.ImNotificationChannelSettings)) {
				vis = EGuiVisibility.Hidden;
			}

			if (element == EGuiElement.ImAlertVibration) {
				// Vibration alerts are hidden on devices without a vibrator.
				Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
				boolean hasVibrator = v.hasVibrator();
				if (!hasVibrator) {
					vis = EGuiVisibility.Hidden;
				}
			}
			if (element == EGuiElement.ImAlertTextTone && Utils.System.isChromebook(getContext())) {
				vis = EGuiVisibility.Hidden;
			}
			// The notification-channel entry is hidden below Android O.
			if (element == EGuiElement.ImNotificationChannelSettings && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				vis = EGuiVisibility.Hidden;
			}
		}

		// LDAP
		else if (element == EGuiElement.LdapSettingsCateg) {

			// Feature flags hide whole categories, and LdapEnabled then gates the LDAP screen
			// inside its category.
			if (!getSettings().getBool(ESetting.FeatureLdap))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.LdapSettingsScreen) {

			if (!getSettings().getBool(ESetting.LdapEnabled))
				vis = EGuiVisibility.Hidden;
		}

		// Nab sync
		else if (element == EGuiElement.NabSyncCateg) {
			if (!getSettings().getBool(ESetting.FeatureRogersNabSync))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.CallRecordingCateg || element == EGuiElement.AutoRecordCalls) {
			// Call recording entries follow the phone controller's recording switch rather than a
			// setting.
			if (!getPhoneCtrl().callRecordingEnabled())
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.CustomPrefixCallingNumber) {
			if (!getSettings().getBool(ESetting.CustomPrefixCallingEnabled))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.CustomPrefixCallingCateg) {
			if (!getSettings().getBool(ESetting.FeatureCustomPrefixCalling))
				vis = EGuiVisibility.Hidden;
		}

		// Login
		else if (element == EGuiElement.AutoLoginCateg || element == EGuiElement.AutoLogin) {
			if (!getSettings().getBool(ESetting.FeatureProvisioning))
				vis = EGuiVisibility.Hidden;
		}

		// Forwarding
		else if (element == EGuiElement.ForwardToNumber) {
			if (!getSettings().getBool(ESetting.ForwardCalls))
				vis = EGuiVisibility.Hidden;
		}

		// Notifications
		else if (element == EGuiElement.NotificationsStatusEnabled ||
				 element == EGuiElement.NotificationsActiveCallEnabled ||
				 element == EGuiElement.NotificationsMissedCallEnabled ||
				 element == EGuiElement.NotificationsVoicemailEnabled ||
				 element == EGuiElement.NotificationsIMEnabled ||
				 element == EGuiElement.NotificationsSMSEnabled ||
				 element == EGuiElement.NotificationsBuddyRequestEnabled ||
				 element == EGuiElement.NotificationsRemoteDebugEnabled ||
				 element == EGuiElement.NotificationsUseHeadsUp ||
				 element == EGuiElement.NotificationsWearOS) {
			if (!getSettings().getBool(ESetting.NotificationsEnabled))
				vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.NotificationsSnoozeTime) {
			// Snooze time needs Android N or later with notifications enabled; below N it is
			// always hidden.
			if(BuildCompat.isAtLeastN()) {
				if (!getSettings().getBool(ESetting.NotificationsEnabled))
					vis = EGuiVisibility.Hidden;
			}
			else {
				vis = EGuiVisibility.Hidden;
			}
		}

		else if (element == EGuiElement.ContactSortOrder || element == EGuiElement.ContactDisplayOrder) {
			// Unlike most branches, this replaces the base value outright: editable when the
			// feature setting is on, otherwise read-only, even if the base visibility was Hidden.
			vis = getSettings().getBool(ESetting.EnableContactOrderButtons) ? EGuiVisibility.Enabled : EGuiVisibility.Readonly;
		}

		else if (element == EGuiElement.ProvisionLogout) {
			// Always hidden, whatever the base visibility.
			vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.CallReminderDelay) {
			if(!getSettings().getBool(ESetting.CallReminderEnabled)) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.PlayRingtone) {
			// From Android O on these ringing options are hidden. Ringtone is also hidden on
			// Chromebooks, and vibrate on devices without a vibrator.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.Ringtone) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                || Utils.System.isChromebook(getContext())) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.Vibrate) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vis = EGuiVisibility.Hidden;
			}
			Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			boolean hasVibrator = v.hasVibrator();
			if (!hasVibrator) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.RingtoneNotificationChannel) {
			// The channel ringtone entry is the counterpart for O and later, hidden below O.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.UseProximitySensor) {
			// Hidden when the device reports no proximity sensor.
			if (!AndroidUtils.hasProximitySensor(getContext())) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.UseLEDNotifications) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.EnableBiometricAuthentication) {
			// The biometric lock needs both device fingerprint support and the provisioning
			// feature; each input is logged.
			boolean systemRequirementsOk = AndroidUtils.isWorkingWithFingerprintsPossible(getContext());
			Log.d(TAG, "systemRequirementsOk: " + systemRequirementsOk);
			boolean hasProvisioning = getSettings().getBool(ESetting.FeatureProvisioning);
			Log.d(TAG, "hasProvisioning: " + hasProvisioning);
			if (    !systemRequirementsOk
				  ||!hasProvisioning){
				Log.d(TAG, "Hiding EnableBiometricAuthentication");
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.UsePhoneticSorting) {
			// Always hidden, whatever the base visibility.
			vis = EGuiVisibility.Hidden;
		}
		else if (element == EGuiElement.UseCallHeads) {
			if (Utils.System.isChromebook(getContext())) {
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.ImHyperlinkPreview) {
			// Link previews need IM presence or SMS to be enabled.
			boolean visible = getSettings().getBool(ESetting.ImPresence) || getSettings().getBool(ESetting.Sms);
			if (!visible){
				vis = EGuiVisibility.Hidden;
			}
		}
		else if (element == EGuiElement.CallBlocking) {
			// Reads the feature flag through Settings.get with the context rather than through
			// getSettings().
			boolean visible = Settings.get(getContext()).getBool(ESetting.CallBlockingFeature);
			if (!visible){
				vis = EGuiVisibility.Hidden;
			}
		}

		// Call-blocking rows carry their row index as their setting. This check runs after the
		// chain for every element and overwrites its result: a provisionable stored item is
		// read-only, anything else enabled. For example, in a 3-item list, index 2 with a
		// provisionable item gives Readonly, while index 5 gives Enabled.
		if (element.getParent() == EGuiElement.CallBlockingList) {
			int index = (Integer) element.getSetting();
			List<CallBlockingItem> cbList = getSettings().getList((ESetting) element.getParent().getSetting(), CallBlockingItem.class);
			if (index >= 0 && index < cbList.size() && cbList.get(index).getProvisionable()) {
				vis = EGuiVisibility.Readonly;
			} else {
				vis = EGuiVisibility.Enabled;
			}
		}

		return vis;
	}
	
	/**
	 * Reads whether the auto-record warning should be shown.
	 */
	public boolean showAutoRecordCellWarning() {
		return getSettings().getBool(ESetting.ShowPreferenceAutoRecordCallWarning);
	}

    /**
     * Re-checks the Wi-Fi lock against the system sleep policy. If the lock is on but the policy
     * is not NEVER, the setting is switched off through getSettings() without choosing an origin.
     * Then WIFI_LOCK_DISABLED and REFRESH fire in that order.
     */
    public void checkWifiLockSystemSetting() {
        final ContentResolver cResolver = getContext().getContentResolver();
        if (getSettings().getBool(ESetting.WifiLock) && cResolver != null) {
            int currentWiFiSleepPolicy = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.WIFI_SLEEP_POLICY, android.provider.Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            Log.d(TAG, "Current System WiFi sleep policy - " + currentWiFiSleepPolicy);
            if (currentWiFiSleepPolicy != android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER) {
                getSettings().set(ESetting.WifiLock, Boolean.valueOf(false));
                firePresenterEvent(Events.WIFI_LOCK_DISABLED);
                firePresenterEvent(AbstractPreferencePresenter.Events.REFRESH);
            }
        }
    }
}
