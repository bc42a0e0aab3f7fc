/*
 * Backs the advanced settings screen by answering the base preference presenter's hooks: which
 * items are hidden, read-only or enabled, what boolean and string values they show, and where
 * codec items sit in their lists. Values are read through the BriaGraph settings reader, while
 * user edits and codec reordering are written through Settings with the User origin. Codec
 * positions are stored negated in three priority maps, one each for video, cell audio and Wi-Fi
 * audio, and getOrder negates them back. Screen-recording actions pass through to ScreenRecorder's
 * static methods, and every action that changes state fires REFRESH so visibilities are
 * recomputed. resetToDefaults writes defaults in one transaction with the Default origin.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.branding.ProvisioningRequestInfo;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.ScreenRecorder;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState.eIdle;
import static com.lanvino.common.controller.settings.ESetting.AudioGainBluetooth;
import static com.lanvino.common.controller.settings.ESetting.AudioGainHeadphone;
import static com.lanvino.common.controller.settings.ESetting.AudioGainMain;
import static com.lanvino.common.controller.settings.ESetting.CodecPrioritiesCell;
import static com.lanvino.common.controller.settings.ESetting.CodecPrioritiesWifi;
import static com.lanvino.common.controller.settings.ESetting.EchoCancellation;
import static com.lanvino.common.controller.settings.ESetting.FeatureProvisioning;
import static com.lanvino.common.controller.settings.ESetting.FeatureScreenRecording;
import static com.lanvino.common.controller.settings.ESetting.ForceSoftwareAGC;
import static com.lanvino.common.controller.settings.ESetting.NoiseReduction;
import static com.lanvino.common.controller.settings.ESetting.ProvisioningLastSuccessRequest;
import static com.lanvino.common.controller.settings.ESetting.Qos;
import static com.lanvino.common.controller.settings.ESetting.VideoCodecPriorities;

public class AdvancedSettingsPresenter extends AbstractPreferencePresenter {
	public boolean mScreenRecordingAfterStoppedMsg = false;

	private final static String TAG = AdvancedSettingsPresenter.class.getSimpleName();
	// forwarding number that unlocks the max logging option
	private final static String MAX_LOG_HACK = "4848484848";

	/**
	 * Holds the settings whose values getPreferenceVisibility reads to decide other items'
	 * visibility: EchoCancellation gates ForceSoftwareAEC, NoiseReduction gates ForceSoftwareNS,
	 * ForceSoftwareAGC gates AudioGainDialog and Qos gates the four DSCP values.
	 * ForceAudioTrackApi is also listed; it is the setting getPreferenceVisibility writes. The
	 * base class receives this set through getSettingsThatInfluenceVisibilities.
	 */
	private Set<Object> mSettingsThatInfluenceVisibilities = new HashSet<>();

	public AdvancedSettingsPresenter() {
		mSettingsThatInfluenceVisibilities.add(ESetting.ForceAudioTrackApi);
		mSettingsThatInfluenceVisibilities.add(EchoCancellation);
		mSettingsThatInfluenceVisibilities.add(NoiseReduction);
		mSettingsThatInfluenceVisibilities.add(ForceSoftwareAGC);
		mSettingsThatInfluenceVisibilities.add(Qos);
	}

	private PhoneController getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	/**
	 * Returns the same object as getSettings, typed as the writable interface, for the single
	 * direct write in getPreferenceVisibility.
	 */
	private ISettings<ESetting> getSettingsWriter() {
		return BriaGraph.INSTANCE.getSettings();
	}

	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities() {
		return mSettingsThatInfluenceVisibilities;
	}

	@Override
	protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
		return BriaGraph.INSTANCE.getGuiVisibilityStore().getGuiVisibilities();
	}
	
	@Override
	protected void prepareData() {}

	@Override
	protected void saveData() {}
	
	/**
	 * Each codec item's position becomes its negated priority in the map for its group, so
	 * positions 0, 1 and 2 become priorities 0, -1 and -2, and the first item ends up with the
	 * highest value. Each map is loaded from the current settings once, on the first item of its
	 * group, so codecs missing from the array keep their stored priority. Only groups that had at
	 * least one item are written back. Items with no setting, non-codec settings and audio
	 * settings that are neither cell nor Wi-Fi are skipped.
	 */
	@Override
	protected void setOrder(Pair<IGuiElement, Integer>[] aItemsWithOrder) {
		Map<ECodecType, Integer> videoCodecsPriorities = null;
		Map<ECodecType, Integer> cellAudioCodecsPriorities = null;
		Map<ECodecType, Integer> wifiAudioCodecsPriorities = null;
		for(Pair<IGuiElement, Integer> pair : aItemsWithOrder) {
			@SuppressWarnings("unchecked")
			ESetting s = (ESetting) pair.first.getSetting();
			if(s != null) {
				if(ECodecType.isVideo(s)) {
					if(videoCodecsPriorities == null) {
						videoCodecsPriorities = getSettings().getMap(VideoCodecPriorities, ECodecType.class, Integer.class);
					}
					videoCodecsPriorities.put(ECodecType.getCodecType(s), -pair.second);
				} else if(ECodecType.isAudio(s)) {
					if(ECodecType.isCell(s)) {
						if(cellAudioCodecsPriorities == null) {
							cellAudioCodecsPriorities = getSettings().getMap(CodecPrioritiesCell, ECodecType.class, Integer.class);
						}
						cellAudioCodecsPriorities.put(ECodecType.getCodecType(s), -pair.second);
					} else if(ECodecType.isWifi(s)) {
						if(wifiAudioCodecsPriorities == null) {
							wifiAudioCodecsPriorities = getSettings().getMap(CodecPrioritiesWifi, ECodecType.class, Integer.class);
						}
						wifiAudioCodecsPriorities.put(ECodecType.getCodecType(s), -pair.second);
					}
				}
			}
		}
		
		// Each touched map is saved as a whole with the User origin; untouched groups are not
		// rewritten.
		if(videoCodecsPriorities != null) {
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User)
					.set(VideoCodecPriorities, videoCodecsPriorities);
		}
		if(cellAudioCodecsPriorities != null) {
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User)
					.set(CodecPrioritiesCell, cellAudioCodecsPriorities);
		}
		if(wifiAudioCodecsPriorities != null) {
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User)
					.set(CodecPrioritiesWifi, wifiAudioCodecsPriorities);
		}
	}

	/**
	 * Inverts setOrder: a stored priority of -2 comes back as order 2. A codec with no map entry
	 * gets order 0. Items with no setting, or with a setting that is not a codec, return null. The
	 * map is read fresh on every call, so the result reflects the latest saved order.
	 */
	@Override
	protected Integer getOrder(IGuiElement aItem) {
		Integer ret = null;
		ESetting s = (ESetting) aItem.getSetting();
		if(s != null) {
			if(ECodecType.isVideo(s)) {
				Map<ECodecType, Integer> map = getSettings().getMap(VideoCodecPriorities, ECodecType.class, Integer.class);
				Integer i = map.get(ECodecType.getCodecType(s));
				ret = (i != null) ? -i : 0;
			} else if(ECodecType.isAudio(s)) {
				if(ECodecType.isCell(s)) {
					Map<ECodecType, Integer> map = getSettings().getMap(CodecPrioritiesCell, ECodecType.class, Integer.class);
					Integer i = map.get(ECodecType.getCodecType(s));
					ret = (i != null) ? -i : 0;
				} else if(ECodecType.isWifi(s)) {
					Map<ECodecType, Integer> map = getSettings().getMap(CodecPrioritiesWifi, ECodecType.class, Integer.class);
					Integer i = map.get(ECodecType.getCodecType(s));
					ret = (i != null) ? -i : 0;
				}				
			}
		}
		return ret;
	}
	
	/**
	 * Starts from the base visibility and lets at most one branch change it, since aItem is
	 * compared against one constant per branch. Most branches only downgrade it to Hidden or
	 * Readonly, but the SendLog and screen-recording branches set Enabled or Hidden outright and
	 * so replace the base result.
	 */
	@Override
	protected EGuiVisibility getPreferenceVisibility(IGuiElement aItem) {
		EGuiVisibility visibility = super.getPreferenceVisibility(aItem);

		// ScreenRecorder is initialized before its state is queried, on every call and for every
		// item, so the capability checks below work whichever item is evaluated first.
		ScreenRecorder.initialize(getContext());
		boolean isScreenRecordingAllowed = getSettings().getBool(FeatureScreenRecording) && ScreenRecorder.canPreviewRecording();

		if(aItem == EGuiElement.VideoCodecOptionsCateg){
			if(!getLicenseController().checkFeature(EFeature.Video)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.CellCodecsScreen){
			if(!Utils.System.isSIMCardAvailable(getContext())) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.MaxLogging) {
			// MaxLogging is shown only when call forwarding is on and the forwarding number equals
			// MAX_LOG_HACK; an empty number or forwarding switched off keeps it hidden.
			String forwardingNumber = getSettings().getStr(ESetting.ForwardToNumber);
			if(!getSettings().getBool(ESetting.ForwardCalls) ||
					TextUtils.isEmpty(forwardingNumber) ||
					!MAX_LOG_HACK.equals(forwardingNumber)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.SendLog) {
			// Exactly one of SendLog and SendLogWithScreenRecording is enabled: the plain item
			// while screen recording is disabled or there is nothing to preview, the other one
			// otherwise.
			visibility = isScreenRecordingAllowed ? EGuiVisibility.Hidden : EGuiVisibility.Enabled;
		} else if(aItem == EGuiElement.SendLogWithScreenRecording) {
			visibility = isScreenRecordingAllowed ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.StartScreenRecording) {
			// Each recording action needs the FeatureScreenRecording setting and the matching
			// ScreenRecorder capability, so only actions valid in the recorder's current state are
			// offered.
			visibility = getSettings().getBool(FeatureScreenRecording) && ScreenRecorder.canStartRecording() ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.StopScreenRecording) {
			visibility = getSettings().getBool(FeatureScreenRecording) && ScreenRecorder.canStopRecording() ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.PreviewScreenRecording) {
			visibility = getSettings().getBool(FeatureScreenRecording) && ScreenRecorder.canPreviewRecording() ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.DeleteScreenRecording) {
			visibility = getSettings().getBool(FeatureScreenRecording) && ScreenRecorder.canDeleteRecording() ? EGuiVisibility.Enabled : EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.ShowProvisioningResponse){
			// Provisioning output appears only in debug builds with provisioning enabled; either
			// condition failing hides it.
			if(!ClientConfig.get().isDebugMode() || !getSettings().getBool(FeatureProvisioning)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.ForceAudioTrackApi) {
			// Any phone state other than idle counts as in call.
			boolean isInCall = getPhoneCtrl().getPhoneState() != eIdle;
			boolean isAutoSelected = SipStackManager.isAudioTrackAutoSelected();
			if(isInCall || isAutoSelected) {
				visibility = EGuiVisibility.Readonly;
				// Computing visibility has a side effect here: when the audio track API is
				// auto-selected, the setting is forced to true through the writer, with no User
				// origin applied, and the item is made read-only so the user cannot turn it off.
				if(isAutoSelected) { //auto selected needs to be on
					getSettingsWriter().set(ESetting.ForceAudioTrackApi, true);
				}
			}
		} else if(aItem == EGuiElement.ForceSoftwareAEC) {
			if(!getSettings().getBool(EchoCancellation)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.ForceSoftwareNS) {
			if(!getSettings().getBool(NoiseReduction)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.AudioGainDialog) {
			if(!getSettings().getBool(ForceSoftwareAGC)) {
				visibility = EGuiVisibility.Hidden;
			}
		} else if(aItem == EGuiElement.QosSipDscpValue || 
				aItem == EGuiElement.QosRtpDscpValue ||
				aItem == EGuiElement.QosAudioDscpValue ||
				aItem == EGuiElement.QosVideoDscpValue) {
			// DSCP values are hidden while QoS is off and read-only during a call, so they cannot
			// be changed while one is in progress.
			if(!getSettings().getBool(ESetting.Qos)) {
				visibility = EGuiVisibility.Hidden;
			} else if(getPhoneCtrl().getPhoneState() != eIdle) {
				visibility = EGuiVisibility.Readonly;
			}
		} else if(aItem == EGuiElement.Qos) {
			if(getPhoneCtrl().getPhoneState() != eIdle) {
				visibility = EGuiVisibility.Readonly;
			}
		} else if(aItem == EGuiElement.MicrophoneGain) {
			// Microphone and speaker gain are always hidden, whatever the base visibility says.
			visibility = EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.SpeakerGain) {
			visibility = EGuiVisibility.Hidden;
		} else if(aItem == EGuiElement.OPUSFB || aItem == EGuiElement.OPUSFB_Wifi || aItem == EGuiElement.SILKHD || aItem == EGuiElement.SILKHD_Wifi || aItem == EGuiElement.SILKWB || aItem == EGuiElement.SILKWB_Wifi) {
			// These Opus and SILK entries, in both cell and Wi-Fi lists, are offered only when
			// Utils reports a very fast CPU.
			if(!Utils.System.isVeryFastCPU()) {
				visibility = EGuiVisibility.Hidden;
			}
		}
		
		return visibility;
	}
	
	/**
	 * Returns null for items without a setting. A failing read is logged with the preference and
	 * setting names and then rethrown, so the caller still sees the exception.
	 */
	@Override
	protected String getStringValue(IGuiElement aItem) {
		if(aItem.getSetting() != null) {
			try {
				return getSettings().getStr((ESetting) aItem.getSetting());
			} catch (Exception e) {
				Log.e(TAG, "getStringValue - preference \"" + aItem.getName() + "\" setting \"" + aItem.getSetting(), e);
				throw e;
			}
		} else {
			return null;
		}
	}

	/**
	 * Writes with the User origin before the base class is told about the change; if the write
	 * throws, the exception is logged and rethrown and the base call is skipped. Unlike the
	 * getter, there is no check for a missing setting before the cast.
	 */
	@Override
	protected void updateStringValue(IGuiElement aItem, String aValue) {
		try {
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User)
					.set((ESetting) aItem.getSetting(), aValue);
		} catch (Exception e) {
			Log.e(TAG, "updateStringValue - preference \"" + aItem.getName() + "\" setting \"" + aItem.getSetting(), e);
			throw e;
		}
		super.updateStringValue(aItem, aValue);
	}

    /**
     * Items without a setting read as false; read failures are logged and rethrown as in
     * getStringValue.
     */
    @Override
	protected boolean getBoolValue(IGuiElement aItem) {
		if(aItem.getSetting() != null) {
			try {
				return getSettings().getBool((ESetting) aItem.getSetting());
			} catch (Exception e) {
				Log.e(TAG, "getStringValue - preference \"" + aItem.getName() + "\" setting \"" + aItem.getSetting(), e);
				throw e;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same order as updateStringValue: the User-origin write must succeed before the base class is
	 * notified.
	 */
	@Override
	protected void updateBoolValue(IGuiElement aItem, boolean aValue) {
		try {
			Settings.get(getContext()).useOrigin(ESettingDataOrigin.User)
						.set((ESetting) aItem.getSetting(), aValue);
		} catch (Exception e) {
			Log.e(TAG, "updateBoolValue - preference \"" + aItem.getName() + "\" setting \"" + aItem.getSetting(), e);
			throw e;
		}
		super.updateBoolValue(aItem, aValue);
	}

	/**
	 * Besides the settings of the given elements, always resets every codec's cell and Wi-Fi
	 * setting, the three priority maps and the three audio gains, even when none of their items
	 * were passed in. A setting can appear twice in the list; it is then simply set to the same
	 * default twice. REFRESH fires after the commit so the screen rereads the new values.
	 */
	public void resetToDefaults(List<IGuiElement> elements) {
		List<ESetting> settings = new ArrayList<>();

		for(IGuiElement e : elements) {
			if(e.getSetting() instanceof ESetting) {
				settings.add((ESetting) e.getSetting());
			}
		}

		for(ECodecType codecType : ECodecType.values()) {
			settings.add(codecType.getCellSetting());
			settings.add(codecType.getWifiSetting());
		}
		settings.add(CodecPrioritiesCell);
		settings.add(CodecPrioritiesWifi);
		settings.add(VideoCodecPriorities);
		settings.add(AudioGainMain);
		settings.add(AudioGainHeadphone);
		settings.add(AudioGainBluetooth);

		resetToDefaultsInner(settings);

		firePresenterEvent(Events.REFRESH);
	}

	/**
	 * All defaults go into one transaction and are committed together with the Default origin. A
	 * clone of each default is stored rather than the default instance itself. A setting without a
	 * defined default is logged and left unchanged, and the remaining settings are still reset.
	 */
	private void resetToDefaultsInner(List<ESetting> settingsToReset) {
		Settings.Transaction settings = Settings.get(getContext()).startTransaction();
		for(ESetting s : settingsToReset) {
			AbstractSettingValue settingValue = SettingDefaults.get(getContext()).getSettingValue(s);
			if(settingValue != null) {
				settings.set(s, settingValue.clone());
			} else {
				Log.e(TAG, "Default value not defined for setting: " + s.getName());
			}
		}

		settings.useOrigin(ESettingDataOrigin.Default).commitUpdates();
	}

	/**
	 * Pass-through to ScreenRecorder for the screen-capture permission intent.
	 */
	public Intent getScreenCaptureIntent(@NonNull Activity activity) {
		return ScreenRecorder.getCaptureIntent(activity);
	}

	/**
	 * Forwards the activity result code and data to ScreenRecorder unchanged.
	 */
	public void screenRecorderOnCaptureRequest(@NonNull Activity activity, int resultCode, Intent data) {
		ScreenRecorder.onCaptureRequest(activity, resultCode, data);
	}

	/**
	 * Reads the last successful provisioning request stored in settings and formats it with a
	 * title and a section heading for display.
	 */
	public String getLastProvisioningResponse() {
		ProvisioningRequestInfo requestInfo = getSettings().getObject(ProvisioningLastSuccessRequest,
				ProvisioningRequestInfo.class);
		return requestInfo.toString("Last successful request", "Provisioning info");
	}

	public boolean isScreenCaptureAllowed() {
		return ScreenRecorder.isCaptureAllowed();
	}

	public boolean canPreviewScreenRecording() {
		return ScreenRecorder.canPreviewRecording();
	}

	public boolean canStartScreenRecording() {
		return ScreenRecorder.canStartRecording();
	}

	/**
	 * Start, stop, delete and preview each fire REFRESH whether or not they succeed, so the
	 * recording items' visibilities always follow ScreenRecorder's new state; the can-methods are
	 * pure queries and fire nothing.
	 */
	public boolean startScreenRecording(@NonNull Activity activity) {
		boolean success = ScreenRecorder.startRecording(activity);
		firePresenterEvent(Events.REFRESH);
		return success;
	}

	public boolean canStopScreenRecording() {
		return ScreenRecorder.canStopRecording();
	}

	public boolean stopScreenRecording() {
		boolean success = ScreenRecorder.stopRecording();
		firePresenterEvent(Events.REFRESH);
		return success;
	}

	public boolean canDeleteScreenRecording() {
		return ScreenRecorder.canDeleteRecording();
	}

	public boolean deleteScreenRecording() {
		boolean success = ScreenRecorder.deleteRecording();
		firePresenterEvent(Events.REFRESH);
		return success;
	}

	public boolean hasScreenRecording() {
		return ScreenRecorder.hasRecording();
	}

	public boolean previewScreenRecording(@NonNull Activity activity) {
		boolean success = ScreenRecorder.previewRecording(activity);
		firePresenterEvent(Events.REFRESH);
		return success;
	}

	private GuiVisibilityStore getGuiVisibilityStore() {
		return BriaGraph.INSTANCE.getGuiVisibilityStore();
	}

	/**
	 * Supplies the feature check that hides video codec options when the license lacks the Video
	 * feature.
	 */
	private LicenseController getLicenseController() {
		return BriaGraph.INSTANCE.getLicenseController();
	}
}
