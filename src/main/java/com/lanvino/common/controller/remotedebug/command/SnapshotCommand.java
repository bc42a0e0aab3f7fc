/*
 * Builds a diagnostic text report for "snapshot basic" or "snapshot advanced" and sends it to the
 * console in one response. The basic report joins the version info, the names of enabled Feature
 * settings and many RemoteDebugUtils sections, covering accounts, provisioning, license, platform,
 * network, audio and the last call. The advanced report covers CPU, memory, networks, processes,
 * call history, recordings, platform and failed registrations. Each section comes from a helper
 * returning a string, and the sections are appended in a fixed order.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

public class SnapshotCommand extends RemoteDebugCommand {
    private final static String BASIC_COMMAND = "basic";
    private final static String ADVANCED_COMMAND = "advanced";
    private final IAccounts mAccounts;

    public SnapshotCommand(ISettings<ESetting> settings, @NonNull IAccounts accounts, @NonNull Context context, @NonNull IRemoteDebugCtrlActions remoteDebugController) {
        super(settings, context, remoteDebugController);
        mAccounts = accounts;
    }

    @Override
    public void execute() throws RemoteDebugException {
        StringBuilder snapshot = new StringBuilder();
        // The pattern limits token 1 to "basic" or "advanced". The default branch only logs, and
        // an empty snapshot is still sent below.
        switch (mCommandToExecute[1]) {
            case BASIC_COMMAND:
                snapshot.append(getVersionString(mContextRef.get()));
                snapshot.append(getFeatureListString());
                snapshot.append(RemoteDebugUtils.getAppPurchasesString());
                snapshot.append(RemoteDebugUtils.getAccountString(mAccounts));
                snapshot.append(RemoteDebugUtils.getProvisioningString(mSettings));
                snapshot.append(RemoteDebugUtils.getLicenseInfoString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getPlatformInfoString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getConnectionTypeString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getQualityOfServiceString(mSettings));
                snapshot.append(RemoteDebugUtils.getAudioOutputString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getNetworkInterfacesString());
                snapshot.append(RemoteDebugUtils.getWifiNetworkParametersString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getProvisioningUpdateString());
                // Microphone and speaker levels come from the controller rather than from
                // settings.
                snapshot.append(RemoteDebugUtils.getCallAudioPropertiesString(mRemoteDebugController.getMicrophoneAndSpeakerLevel()));
                snapshot.append(RemoteDebugUtils.getLastCallString(BriaGraph.INSTANCE.getCallLogApi()));
                break;
            case ADVANCED_COMMAND:
                snapshot.append(RemoteDebugUtils.getCpuLoadString());
                snapshot.append(RemoteDebugUtils.getMemoryInfoString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getNetworksInfoString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.listOfRunningProcessesString());
                snapshot.append(RemoteDebugUtils.callHistoryString());
                snapshot.append(RemoteDebugUtils.listOfRecordedCallsString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getPlatformInfoString(mContextRef.get()));
                snapshot.append(RemoteDebugUtils.getAccountsFailedRegistrationsString(mAccounts));
                break;
            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
                break;
        }
        mRemoteDebugController.sendResponse(snapshot.toString());
    }

    @Override
    protected void providePattern() {
        mPattern = "snapshot\\s+(basic|advanced)";
    }

    /**
     * Produces "\nVersion info:\n", the app name, an optional "(X version)" line and "Version V".
     * Unless FeatureSimpleVersionInfo is set, that line is followed by the release or debug word
     * and a line with the build date and " (SDK P)". The license line is skipped when
     * FeatureHideLicenseType is true.
     */
    public String getVersionString(@NonNull Context context) {
        ISettingsReader<ESetting> settings = mSettings;
        StringBuilder versionInfo = new StringBuilder();
        versionInfo.append("\n");
        versionInfo.append("Version info:");
        versionInfo.append("\n");
        versionInfo.append(Utils.Build.getApplicationName(mContextRef.get()));
        versionInfo.append("\n");
        final boolean isFeatureHideLicenseType = settings.getBool(ESetting.FeatureHideLicenseType);
        if (!isFeatureHideLicenseType) {
            versionInfo.append(String.format("(%s version)", LicenseUtil.getAppBaseLicenseType(context).getLicenseTypeString()));
            versionInfo.append("\n");
        }
        String tVersion = context.getString(R.string.tVersion);
        versionInfo.append(tVersion);
        versionInfo.append(" ");
        versionInfo.append(Utils.Build.getFullVersion(mContextRef.get()));

        String builtOn = context.getString(R.string.tBuiltOn);
        // Chooses the debug or release label from the build type; it is used only when the full
        // version info is shown.
        String release = context.getString(Utils.Build.isDebug(mContextRef.get()) ? R.string.tDebug : R.string.tRelease);

        final boolean isSimpleVersionInfo = settings.getBool(ESetting.FeatureSimpleVersionInfo);
        if (!isSimpleVersionInfo) {
            versionInfo.append(" ").append(release).append("\n");
            versionInfo.append(builtOn);
            versionInfo.append(" ");
            versionInfo.append(Utils.Build.getBuildDate(mContextRef.get()));
            versionInfo.append(String.format(" (SDK %s)", Utils.Build.getBuildPlatform(mContextRef.get())));
        }

        return versionInfo.toString();
    }


    /**
     * Lists every ESetting whose enum name contains "Feature" and whose boolean value is true,
     * including the two flags that getVersionString() reads.
     */
    public String getFeatureListString() {
        ISettingsReader<ESetting> settings = mSettings;
        StringBuilder addonsList = new StringBuilder();
        addonsList.append("\n\nAdd-ons:\n");
        for (ESetting setting : ESetting.values()) {
            if (!setting.name().contains("Feature")) {
                continue;
            }
            if (settings.getBool(setting)) {
                addonsList.append(setting.name());
                addonsList.append(", ");
            }
        }
        // Changes only the last comma to a period, so "A, B, " becomes "A, B. " before the newline
        // is added.
        addonsList.replace(addonsList.length() - 2, addonsList.length() - 1, ".");
        addonsList.append("\n");
        return addonsList.toString();
    }
}
