/*
 * Drives the advanced settings preference screen. It builds a root page and three codec sub-pages,
 * and sends preference clicks and the reset menu item to dialogs or to the presenter. It also runs
 * screen-recording actions. Every recording action goes through screenRecordingAction. That method
 * first makes sure external storage read and write permissions are held and, for START, that
 * screen capture is allowed. When it has to ask the system, it returns early and is entered again
 * from onRequestPermissionsResult or onActivityResult, using the action's code as the request
 * code. Dialogs are opened by id with showDialog and built in createDialog.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.ScreenRecorderUI;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(name = "preference_screen")
@Menu(name = "advanced_settings_screen_menu")
public class AdvancedSettingsScreen extends AbstractPreferenceScreen<AdvancedSettingsPresenter>
{
	private static final String TAG = AdvancedSettingsScreen.class.getSimpleName();

	/**
	 * Distinct ids handed to showDialog and matched in createDialog; any other id falls through to
	 * the superclass.
	 */
	private static final int DIALOG_SEND_LOG = 0x00D00001;
	private static final int DIALOG_RESET_TO_DEFAULTS = 0x00D00002;
	private static final int DIALOG_MIC_GAIN = 0x00D00003;
	private static final int DIALOG_PROV_RESPONSE = 0x00D00004;

	@Override
	@NonNull
	public Class<? extends AdvancedSettingsPresenter> getPresenterClass()
	{
		return AdvancedSettingsPresenter.class;
	}

	private ScreenRecorderUI getScreenRecorderUI()
	{
		return BriaGraph.INSTANCE.getScreenRecorderUI();
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem item)
	{
		// Only the reset item is handled here, through a confirmation dialog; every other item
		// goes to the superclass.
		if (item.getItemId() == R.id.miAdvancedSettingsResetToDefaults)
		{
			showDialog(DIALOG_RESET_TO_DEFAULTS);
			return true;
		}
		else
			return super.onMenuItemClick(item);
	}

	/**
	 * Screen-recording steps. Each code doubles as the request code of a permission request or of
	 * the capture activity, so a result can be mapped back to the step that asked for it.
	 */
	private enum EScreenRecAction {
		NONE,
		// Codes are used as permission and activity request codes
		PREPARESENDLOG(1000),
		START(1001),
		STOP(1002),
		PREVIEW(1003),
		DELETE(1004);

		private int mCode;

		EScreenRecAction(int code) {
			mCode = code;
		}
		EScreenRecAction() {
			mCode = 0;
		}

		/**
		 * Linear search that returns the first match, so code 0 gives NONE and an unlisted code
		 * such as 42 also gives NONE, which both result callbacks treat as not belonging to
		 * recording.
		 */
		public static EScreenRecAction fromCode(int code) {
			for (EScreenRecAction action : values()) {
				if (action.mCode == code) {
					return action;
				}
			}
			return NONE;
		}

		public int getCode() {
			return mCode;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		Log.d(TAG, "onRequestPermissionsResult, requestCode = " + requestCode);

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		EScreenRecAction action = EScreenRecAction.fromCode(requestCode);

		// An empty grantResults is ignored. Otherwise only the first result is read, because each
		// request here asks for a single permission, and the action is run again with that
		// outcome.
		if (action != EScreenRecAction.NONE && grantResults.length > 0)
			screenRecordingAction(action, grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
	{
		Log.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);

		super.onActivityResult(activity, requestCode, resultCode, intent);

		EScreenRecAction action = EScreenRecAction.fromCode(requestCode);

		if (action != EScreenRecAction.NONE)
		{
			boolean granted = resultCode == Activity.RESULT_OK;
			// The presenter is handed the capture result before the action is run again, so the
			// re-entered START checks isScreenCaptureAllowed only after the presenter has seen
			// that result.
			getPresenter().screenRecorderOnCaptureRequest(activity, resultCode, intent);
			screenRecordingAction(action, granted);
		}
	}

	/**
	 * Entry point for a fresh user action: null means no system result is known yet.
	 */
	private Boolean screenRecordingAction(EScreenRecAction action)
	{
		return screenRecordingAction(action, null);
	}

	/**
	 * Returns null when it had to ask for something and will be entered again from a result
	 * callback. It returns FALSE on denial or when no capture intent can be built, and otherwise
	 * the action's own success. For example, START with nothing granted requests read with code
	 * 1001 and returns null. The grant re-enters here and write is requested. After that grant the
	 * capture intent is started, and RESULT_OK from it re-enters once more so startScreenRecording
	 * runs.
	 */
	private Boolean screenRecordingAction(EScreenRecAction action, Boolean isSystemPermissionsGranted)
	{
		Log.d(TAG, "screenRecordingAction [start], action = " + action.getCode() + ", granted = " + isSystemPermissionsGranted);

		boolean success = false;

		// This is an identity check against Boolean.FALSE. Callers pass either null or an
		// autoboxed primitive, and a boxed false is the cached Boolean.FALSE. A TRUE does not skip
		// the checks below; they run again so that write is asked for after read.
		if (isSystemPermissionsGranted == Boolean.FALSE)
		{
			toastShort(R.string.tScreenRecordingPermDenied);
			Log.d(TAG, "Permissions denied, exiting");
			return Boolean.FALSE;
		}

		// Request permissions to READ and WRITE to EXTERNAL storage
		String storagePermReadStr = Manifest.permission.READ_EXTERNAL_STORAGE;
		String storagePermWriteStr = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		String tPermRequiredExplanationStr = getString(R.string.tScreenRecordingPermMissingExpl);

		boolean permsRequested = false;

		// Only one permission is requested per pass, read before write, each time with the
		// action's code so the result re-enters with the same action.
		if (!checkPermission(storagePermReadStr))
		{
			permsRequested = true;
			// Request permission,
			// when we get results back from permission request, repeat this function with isSystemPermissionsGranted set to true/false
			requestPermission(storagePermReadStr, action.getCode(), tPermRequiredExplanationStr);
		}
		else if (!checkPermission(storagePermWriteStr))
		{
			permsRequested = true;
			// Read is granted already, request write
			requestPermission(storagePermWriteStr, action.getCode(), tPermRequiredExplanationStr);
		}

		if (permsRequested)
		{
			Log.d(TAG, "Permissions requested, exiting");
			return null;
		}

		// Only START asks for capture consent; the other actions go straight to the switch once
		// storage is granted.
		if (action == EScreenRecAction.START && !getPresenter().isScreenCaptureAllowed())
		{
			Log.d(TAG, "Creating screen capture intent");

			Intent permissionIntent = getPresenter().getScreenCaptureIntent(getActivity());

			if (permissionIntent == null) {
				Log.d(TAG, "Unable to create screen capture request, exiting");
				return Boolean.FALSE;
			}

			// Ask the user to allow screen capture
			getActivity().startActivityForResult(permissionIntent, action.getCode());

			Log.d(TAG, "Screen capture requested, exiting");

			// Next step is in onActivityResult
			return null;
		}

		// NONE has no case and leaves success false; PREPARESENDLOG does nothing beyond securing
		// storage permission.
		switch (action)
		{
			case PREPARESENDLOG:
				success = true;
				break;
			case START:
				success = startScreenRecording();
				break;
			case STOP:
				success = stopScreenRecording();
				break;
			case PREVIEW:
				success = previewScreenRecording();
				break;
			case DELETE:
				success = deleteScreenRecording();
				break;
		}

		Log.d(TAG, "screenRecordingAction [end], success = " + success);

		return success;
	}

	private boolean startScreenRecording()
	{
		boolean success = false;

		if (getPresenter().canStartScreenRecording())
		{
			success = getPresenter().startScreenRecording(getActivity());
			toastShort(success ? R.string.tScreenRecordingStarted : R.string.tScreenRecordingNotStarted);

			// The overlay's stop button calls the presenter directly, so stopping from there
			// bypasses this screen's toasts and the one-time notice.
			if (success)
				getScreenRecorderUI().showStopButtonInOverlay(getPresenter()::stopScreenRecording);
		}

		return success;
	}

	private boolean stopScreenRecording()
	{
		boolean success = false;

		if (getPresenter().canStopScreenRecording())
		{
			// This toast is shown before the stop attempt, so it appears even when stopping then
			// fails and a second, not-stopped toast follows.
			toastShort(R.string.tScreenRecordingStopped);

			success = getPresenter().stopScreenRecording();
			// A value of 0 means no second toast.
			int msgId = 0;

			// Recording may continue for a bit after stopping, notify the user once
			if (success && ! getPresenter().mScreenRecordingAfterStoppedMsg)
			{
				msgId = R.string.tScreenRecordingAfterStopped;
				getPresenter().mScreenRecordingAfterStoppedMsg = true;
			}
			else if (!success)
				msgId = R.string.tScreenRecordingNotStopped;

			// Second toast is shown only on failure or for the first successful stop
			if (msgId != 0)
				toastShort(msgId);
		}

		return success;
	}

	private boolean previewScreenRecording()
	{
		boolean success = false;

		// When the presenter says a preview is not possible, false is returned with no toast; only
		// a failed attempt shows one.
		if (getPresenter().canPreviewScreenRecording())
		{
			success = getPresenter().previewScreenRecording(getActivity());

			if (!success)
				toastShort(R.string.tScreenRecordingNotPreviewed);
		}

		return success;
	}

	private boolean deleteScreenRecording()
	{
		boolean success = false;

		// A refused delete returns false without a toast; an attempted delete toasts either
		// outcome.
		if (getPresenter().canDeleteScreenRecording())
		{
			success = getPresenter().deleteScreenRecording();

			toastShort(success ? R.string.tScreenRecordingDeleted : R.string.tScreenRecordingNotDeleted);
		}

		return success;
	}

	@Override
	@Nullable
	protected Dialog createDialog(int id, @Nullable Bundle extras)
	{
		switch(id)
		{
			// The send-log screen receives the caller's extras, while the microphone gain dialog
			// below is given none.
			case DIALOG_SEND_LOG:
				return ScreenHolderDialog.createDialog(getActivity(),
						0,
						false)
						.putScreen(EScreenList.SEND_LOG, extras);

			case DIALOG_RESET_TO_DEFAULTS:
				AlertDialog resetToDefualtsDialog = new AlertDialog.Builder(getActivity()).create();
				resetToDefualtsDialog.setTitle(R.string.tResetToDefaults);
				resetToDefualtsDialog.setMessage(getString(R.string.tResetToDefaultsDialogText));

				resetToDefualtsDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.tYes), (dialogInterface, i) ->
				{
					// Only entries with both a GUI element and a backing setting are handed to the
					// presenter; entries lacking either are left out of the reset.
					List<CpcPreferenceFragment.PrefInfo> allPrefs = getAllPreferences();
					List<IGuiElement> prefElements = new ArrayList<IGuiElement>();
					for(CpcPreferenceFragment.PrefInfo pref : allPrefs)
					{
						if (pref.guiElement != null && pref.guiElement.getSetting() != null)
						{
							prefElements.add(pref.guiElement);
						}
					}
					getPresenter().resetToDefaults(prefElements);

					dialogInterface.dismiss();
				});

				resetToDefualtsDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.tNo), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						dialogInterface.dismiss();
					}
				});
				return resetToDefualtsDialog;

			case DIALOG_MIC_GAIN:
				return ScreenHolderDialog.createDialog(getActivity(),
						0,
						false)
						.putScreen(EScreenList.MICROPHONE_GAIN);
			case DIALOG_PROV_RESPONSE:
				// The response is read once, when the dialog is built.
				String lastProvisioningResponse = getPresenter().getLastProvisioningResponse();

				AlertDialog provRespDialog = new AlertDialog.Builder(getActivity()).create();
				provRespDialog.setTitle(R.string.tLastProvResponse);
				provRespDialog.setMessage(lastProvisioningResponse);

				provRespDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.tOk), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				return provRespDialog;

			default:
				return super.createDialog(id, extras);
		}
	}

	@Override
	protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo pref)
	{
		IGuiElement guiElement = pref.guiElement;

		if (guiElement == EGuiElement.SendLog)
		{
			// Both log entries show a failure toast and return false while logging is off.
			if (!Log.isLoggingEnabled())
			{
				Toast.makeText(getActivity(), R.string.msgSendingLogFailure, Toast.LENGTH_SHORT).show();
				return false;
			}
			showDialog(DIALOG_SEND_LOG);
			return true;
		}
		else if (guiElement == EGuiElement.SendLogWithScreenRecording)
		{
			if (!Log.isLoggingEnabled())
			{
				Toast.makeText(getActivity(), R.string.msgSendingLogFailure, Toast.LENGTH_SHORT).show();
				return false;
			}
			// The result of PREPARESENDLOG is not waited on, so the send-log dialog opens right
			// away, even when a permission request has just been started.
			screenRecordingAction(EScreenRecAction.PREPARESENDLOG);
			showDialog(DIALOG_SEND_LOG);
			return true;
		}
		else if (guiElement == EGuiElement.StartScreenRecording)
		{
			screenRecordingAction(EScreenRecAction.START);
			return true;
		}
		else if (guiElement == EGuiElement.StopScreenRecording)
		{
			screenRecordingAction(EScreenRecAction.STOP);
			return true;
		}
		else if (guiElement == EGuiElement.PreviewScreenRecording)
		{
			screenRecordingAction(EScreenRecAction.PREVIEW);
			return true;
		}
		else if (guiElement == EGuiElement.DeleteScreenRecording)
		{
			screenRecordingAction(EScreenRecAction.DELETE);
			return true;
		}
		else if(guiElement == EGuiElement.ShowProvisioningResponse)
		{
			showDialog(DIALOG_PROV_RESPONSE);
			return true;
		}
		else if(guiElement == EGuiElement.CallStatistics)
		{
			mCoordinator.flow().goTo(EScreenList.CALL_STATS);
			return true;
		}
		else if(guiElement == EGuiElement.AudioGainDialog)
		{
			// The dialog is blocked only when the phone is not idle and at least one call exists;
			// either condition on its own still lets it open.
			if (BriaGraph.INSTANCE.getPhoneCtrl().getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle
			&& BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() != 0)
			{
				// we can't show microphone level adjustment dialog during a call
				Toast.makeText(getActivity(), R.string.tConfigureMicrophoneLevelError, Toast.LENGTH_SHORT).show();
				return false;
			}
			else
			{
				showDialog(DIALOG_MIC_GAIN);
			}
			return true;
		}
		else
		{
			return super.onPreferenceClick(pref);
		}
	}

	@Override
	protected List<PreferencePage> getPreferencePages()
	{
		// The root page has no parent, each codec page names the root as its parent, and the list
		// holds the root first.
		List<PreferencePage> pages = new ArrayList<>();
		PreferencePage pageAdvancedSettings =
				new PreferencePage(EGuiElement.AdvancedSettingsGlobalScreen, R.string.tAdvancedSettings, R.xml.advanced_settings_v2, null);
		PreferencePage pageCodecsGsm =
				new PreferencePage(EGuiElement.CellCodecsScreen, R.string.tCellCodecs, R.xml.advanced_settings_v2_codecs_audio_mobile, pageAdvancedSettings);
		PreferencePage pageCodecsWifi =
				new PreferencePage(EGuiElement.WiFiCodecsScreen, R.string.tWifiCodecs, R.xml.advanced_settings_v2_codecs_audio_wifi, pageAdvancedSettings);
		PreferencePage pageCodecsVideo =
				new PreferencePage(EGuiElement.VideoCodecsScreen, R.string.tVideoCodecs, R.xml.advanced_settings_v2_codecs_video, pageAdvancedSettings);

		pages.add(pageAdvancedSettings);
		pages.add(pageCodecsGsm);
		pages.add(pageCodecsWifi);
		pages.add(pageCodecsVideo);

		return pages;
	}

}
