/*
 * Builds the plain-text sections of a remote debug report. The sections cover call history,
 * accounts, purchases, audio routing, licensing, memory, network, Wi-Fi, cell radio, platform and
 * settings, and each is returned as a newline-framed string that a caller can concatenate. Most
 * builders read from the application's shared graph instance or from Android system services. A
 * few run shell commands through executeShellCommand, one downloads a store page over HTTP, and
 * readFile streams a file back through IRemoteDebugCtrlActions.sendResponse in size-capped chunks.
 * Private helpers turn byte sizes, call types, durations, timestamps and little-endian integer
 * IPv4 addresses into text. No method needs another to be called first, but the call-log, shell
 * and HTTP lookups block the calling thread.
 */
package com.lanvino.common.controller.remotedebug;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.support.annotation.NonNull;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.calllog.CallLogExtensionsKt;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless holder of static report builders. Every public method gathers its own data on each
 * call, so results reflect the moment of the call and nothing is cached between calls.
 */
public class RemoteDebugUtils {

    private static final String TAG = "RemoteDebugUtils";

    /**
     * Upper bound, in characters, of each chunk that readFile passes to sendResponse. A chunk that
     * ends with a split line stops one line-separator length short of this bound.
     */
    private static final int MAX_MESSAGE_SIZE = 8000;
    private static final int DIVISOR = 1024;

    /**
     * Produces a tab-separated table with one row per call-log entry, in the order the call-log
     * API emits them. Each row holds the number, the account username, a padded call type, the
     * duration, the formatted date and the contact display name.
     */
    public static String callHistoryString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nHistory of calls:\n");
        sb.append("--------------------------------------------------------------------------------\n");
        sb.append("Number\tAccount\tType\t\tDur.(s)\tTime\t\t\t\tName\n");
        sb.append("--------------------------------------------------------------------------------\n");

        CallLogApi callLogApi = BriaGraph.INSTANCE.getCallLogApi();
        // blockingFirst waits on the calling thread for the first emitted list. If the stream
        // completes without emitting, the empty ArrayList is used and only the header is printed.
        List<CallLogEntity> history = callLogApi.getAll().blockingFirst(new ArrayList<>());

        for (CallLogEntity entity : history) {
            sb.append(CallLogExtensionsKt.getNumberForContacts(entity)).append("\t");
            sb.append(entity.getAccountUsername()).append("\t");
            sb.append(callStatusToString(entity.getCallType())).append("\t");
            sb.append(callDurationToString(entity.getDurationSeconds())).append("\t");
            sb.append(convertTimeInMillis(entity.getDate())).append("\t\t");
            sb.append(CallLogExtensionsKt.getContactDisplayName(entity));
            sb.append("\n");
        }

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Negative durations print as n/a, while zero still prints as 0.
     */
    private static String callDurationToString(int duration) {
        return duration < 0 ? "n/a" : String.valueOf(duration);
    }

    /**
     * Labels are space-padded to a common width so the tab-separated history columns stay roughly
     * aligned. Any call type without a case here falls through to Unknown.
     */
    private static String callStatusToString(CallType callType) {
        switch (callType) {
            case INCOMING:
                return "Incoming  ";
            case OUTGOING:
                return "Outgoing  ";
            case MISSED:
                return "Missed    ";
            case BLOCKED:
                return "Blocked    ";
            case VOICE_MAIL:
                return "VoiceMail ";
            case CONFERENCE:
                return "Conference";
        }

        return "Unknown   ";
    }

    /**
     * Compares the installed versionName with a version scraped from the public store details page
     * for this package, and describes the outcome in one or two lines. The lookup performs a
     * blocking network request.
     */
    public static String checkBriaUpdate(Context context) {
        String version = "";
        String packageName = context.getPackageName();
        String urlAddress = "https://play.google.com/store/apps/details?id=";
        StringBuilder sb = new StringBuilder();

        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Log.d(TAG, "VersionActual: " + version);
            sb.append("You have ").append(packageName).append(" with ").append(version).append(" version.\n");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Existing version information is not available.\n");
            // Without a local version there is nothing to compare against, so the method returns
            // before any network access.
            return "Existing version information is not available.\n";
        }

        urlAddress += packageName;
        // getHtml returns an empty string on failure, so a failed download ends in the
        // not-available branch below rather than throwing.
        String html = RemoteDebugUtils.getHtml(urlAddress);
        Log.d(TAG, "URL: " + urlAddress);

        // The pattern looks for a softwareVersion element whose text contains no '<' and that is
        // followed by a closing dd tag.
        Pattern releaseNotePattern = Pattern.compile("softwareVersion\">[^<]*</dd");
        Matcher matcher = releaseNotePattern.matcher(html);

        if (matcher.find()) {
            // The text between the first '>' and the first '<' of the match is the version. For a
            // match of softwareVersion">5.2.1</dd this yields 5.2.1.
            String marketVersion = matcher.group(0).substring(
                    matcher.group(0).indexOf(">") + 1, matcher.group(0).indexOf("<"));
            Log.d(TAG, "VersionAvailable: " + marketVersion);
            // The comparison is exact string equality, so any difference in formatting, such as
            // extra whitespace, is reported as a newer version being available.
            if (marketVersion.equals(version)) {
                sb.append("Bria is up to date.\n");
            } else {
                sb.append(marketVersion).append(" version is availble.\n");
            }

        } else {
            Log.d(TAG, "Market version information is not available.\n");
            sb.append("Market version information is not available.\n");
        }

        return sb.toString();
    }

    /**
     * Reads the int with its lowest byte as the first octet, the form in which WifiInfo and
     * DhcpInfo report addresses. For 0x0101A8C0 the bytes C0, A8, 01, 01 give 192.168.1.1. Masking
     * with 0xff after each shift discards the sign extension of >>.
     */
    @SuppressLint("DefaultLocale")
    public static String convertIpAddressToString(int ipAddress) {
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

    /**
     * Maps a GSM signal level to dBm text. Levels 0 to 31 are converted, 99 means the level could
     * not be obtained, and any other value, including the -1 passed when no SignalStrength is
     * available, is echoed as unknown.
     */
    private static String convertRssiToDBm(int rssi) {

        String strengthString;
        // GSM signal strength levels 0..31
        if (rssi >= 0 && rssi <= 31) {
            // Level 10, for example, gives 2 * 10 - 113 = -93 dBm.
            int dbm = 2 * rssi - 113; // [-113dBm; -51dBm]
            strengthString = String.valueOf(dbm) + " dBm";
        } else if (rssi == 99) {
            strengthString = "Signal strength could not be obtained";
        } // unknown values
        else {
            strengthString = "Unknown value: " + Integer.toString(rssi);
        }
        return strengthString;
    }

    /**
     * Uses the default locale's medium date-time format and creates a new formatter on each call.
     */
    private static String convertTimeInMillis(long dateInMillis) {
        DateFormat df = DateFormat.getDateTimeInstance();
        Date dt = new Date(dateInMillis);
        return df.format(dt);
    }

    /**
     * The buffer writes the int big-endian and then rereads the same four bytes in native order.
     * On a little-endian device 0xFFFFFF00 becomes 0x00FFFFFF, which is the byte layout that
     * toIpAddress prints as 255.255.255.0. On a big-endian device the value is returned unchanged.
     */
    private static int convertToNetworkByteOrder(int order) {
        return ByteBuffer.allocate(4).putInt(order).
                order(ByteOrder.nativeOrder()).
                getInt(0);
    }

    /**
     * Runs a command and returns its standard output, one newline-terminated line per output line.
     * Standard error is not read. Any failure is folded into the returned text instead of being
     * thrown.
     */
    public static String executeShellCommand(String cmd) {
        StringBuilder ret = new StringBuilder();

        BufferedReader reader = null;
        java.lang.Process executingProcess = null;
        try {
            // Runtime.exec(String) splits the command on whitespace with no shell, so pipes,
            // redirects and quoting are not interpreted.
            executingProcess = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(executingProcess.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                ret.append(line).append("\n");
            }
        } catch (Exception e) {
            // Only the exception's cause is appended, and StringBuilder renders a missing cause as
            // the text null.
            ret.append(e.getCause());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.w(TAG, "", e);
                }
            }
            // The process is destroyed after its output has been read, or after a failure, so no
            // child process is left running.
            if (executingProcess != null) {
                executingProcess.destroy();
            }
        }

        return ret.toString();
    }

    /**
     * Builds a per-account table with the nickname, type name, status and, for SIP accounts only,
     * the DTMF mode. The count of SIP accounts is placed above the table.
     */
    public static String getAccountString(IAccounts accountsCtrl) {
        StringBuilder accountsString = new StringBuilder();
        List<Account> list = accountsCtrl.getAccounts();

        int counterSipAccounts = 0;

        accountsString.append("");
        String s;
        StringBuilder header = new StringBuilder();
        header.append("\n---------------------------------------");
        header.append("\nName\tType\tStatus\tDtmf");
        s = header.toString();
        StringBuilder divider = new StringBuilder();
        divider.append(s);
        divider.append("\n---------------------------------------");
        accountsString.append(divider.toString());

        for (Account account : list) {
            accountsString.append("\n");
            accountsString.append(account.getNickname());
            accountsString.append("\t");
            accountsString.append(account.getType().name());
            accountsString.append("\t");
            // The status column shows Off for a disabled account. For an enabled account it shows
            // the error code when an error is set, and otherwise 200.
            if (!account.isEnabled()) {
                accountsString.append("Off");
            } else {
                if (account.getError() != null) {
                    accountsString.append(account.getError().getCode());
                } else {
                    accountsString.append(200);
                }
            }

            // Only SIP rows get the fourth DTMF column and increase the SIP counter, so rows for
            // other account types end after the status column.
            if (account.getType() == EAccountType.Sip) {
                counterSipAccounts++;
                accountsString.append("\t");
                EDtmfType dtmfType = account.getEnum(EAccountSetting.DtmfType, EDtmfType.class);
                accountsString.append(RemoteDebugUtils.getDtmfTypeString(dtmfType));
            }
        }
        accountsString.append("\n---------------------------------------");
        // The SIP count is only known after the loop, so the title and count are placed before the
        // accumulated table here.
        return "\nAccounts info:\nNumber of SIP accounts: " + counterSipAccounts + accountsString + "\n";
    }

    /**
     * Lists the accounts whose error object carries a code other than 200, whether or not the
     * account is enabled. Accounts without an error object are skipped.
     */
    public static String getAccountsFailedRegistrationsString(IAccounts accountsCtrl) {

        StringBuilder sb = new StringBuilder();
        sb.append("\nFailed Registrations:\n");
        List<Account> list = accountsCtrl.getAccounts();

        sb.append("-----------------------------\n");
        sb.append("Name\tType\tCode\n");
        sb.append("-----------------------------\n");

        for (Account account : list) {
            if (account.getError() != null) {
                if (account.getError().getCode() != 200) {
                    sb.append(account.getNickname());
                    sb.append("\t");
                    sb.append(account.getType().name());
                    sb.append("\t");
                    sb.append(account.getError().getCode());
                    sb.append("\n");
                }
            }
        }

        sb.append("-----------------------------\n");
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Joins the names of the purchased billing items with ", " in enum declaration order. For
     * example, two purchased items A and B give "A, B", and no purchases give Nothing.
     */
    public static String getAppPurchasesString() {
        IBillingCtrlActions billingCtrl = BriaGraph.INSTANCE.getBillingCtrl();
        String s = "";

        for (EBillingItem billingItem : EBillingItem.values()) {
            if (billingCtrl.isPurchased(billingItem)) {
                // A separator is added only once the string already holds a name, so the list
                // neither starts nor ends with a comma.
                if (!TextUtils.isEmpty(s)) {
                    s += ", ";
                }

                s += billingItem.name();
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("\nApp Purchases:\n");

        if (TextUtils.isEmpty(s)) {
            s += "Nothing";
        }

        sb.append(s).append("\n");

        return sb.toString();
    }

    /**
     * Reports two views of audio routing: the route the AudioManager reports as active, and the
     * output the phone controller has selected.
     */
    public static String getAudioOutputString(Context context) {
        StringBuilder sb = new StringBuilder();

        AudioManager audioManager = BriaGraph.INSTANCE.getSystemServices().getAudioManager();

        sb.append("\nActive: ");

        // The AudioManager flags are tested in a fixed priority, and the first true flag wins. If
        // A2DP and the speakerphone are both on, only Bluetooth A2DP is shown. When every flag is
        // false, the earpiece is assumed.
        if (audioManager.isBluetoothA2dpOn()) {
            sb.append("Bluetooth A2DP\n");
        } else if (audioManager.isBluetoothScoOn()) {
            sb.append("Bluetooth SCO\n");
        } else if (audioManager.isSpeakerphoneOn()) {
            sb.append("Speakerphone\n");
        } else if (audioManager.isWiredHeadsetOn()) {
            sb.append("WiredHeadset\n");
        } else {
            sb.append("Handset Earpiece\n");
        }

        EPhoneAudioOutput audioOutput = BriaGraph.INSTANCE.getPhoneCtrl().getPhoneAudioOutput();

        sb.append("Selected: ");
        switch (audioOutput) {
            case eBluetooth:
                sb.append("Bluetooth");
                break;
            case eHandsetEarpiece:
                sb.append("Handset Earpiece");
                break;
            case eSpeakerPhone:
                sb.append("Speakerphone");
                break;
            case eWiredHeadset:
                sb.append("Wired Headset");
                break;
            // Any audio output value not listed above, including values added to the enum later,
            // is shown as None.
            default:
                sb.append("None");
        }

        return "\nAudio Device: " + sb.toString() + "\n";
    }

    /**
     * Summarises the current call's speakerphone and mute state from the phone controller, and the
     * current and maximum microphone and speaker levels from the supplied level holder.
     */
    public static String getCallAudioPropertiesString(MicrophoneAndSpeakerLevel amplif) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nCall Audio Properties:\n");

        IPhoneCtrlEvents ipe = BriaGraph.INSTANCE.getPhoneCtrl();
        boolean isSpeakerphone = false;
        // Speakerphone is reported from the calls API output device, not from AudioManager, so it
        // can differ from the Active line of getAudioOutputString.
        if (ipe.getCallsApi().getOutputDevice() == EPhoneAudioOutput.eSpeakerPhone)
            isSpeakerphone = true;

        boolean microphoneMuted = ipe.isMicrophoneMuted();

        sb.append("Speakerphone is ").append(isSpeakerphone ? "on" : "off").append("\n");
        sb.append("Microphone mute is ").append(microphoneMuted ? "on" : "off").append("\n");
        // Each level is printed as current "of" maximum, followed by a fixed note on the dB scale
        // the values are expected to use.
        sb.append("Microphone volume is ").append(amplif.getCurrentMicrophoneLevel()).append(" of ").append(amplif.getMaxMicrophoneLevel())
                .append(" (-96..0 dB - maximum during the call)").append("\n");
        sb.append("Speaker volume is ").append(amplif.getCurrentSpeakerLevel()).append(" of ").append(amplif.getMaxSpeakerLevel())
                .append(" (-96..0 dB - maximum during the call)").append("\n");

        return sb.toString();
    }

    /**
     * Names the type of the active network. A mobile network also gets a readable subtype, for
     * example "Mobile - LTE (~ 10+ Mbps)".
     */
    public static String getConnectionTypeString(Context context) {
        String connectionType = "";

        NetworkInfo activeNetwork = null;
        // A failure to reach the connectivity service is only logged, and the missing network is
        // then treated as no connection.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
        } catch (Exception e5) {
            Log.w(TAG, "Unexpected e5 = " + e5);
        }

        // When there is no connected active network, or its type is not Wi-Fi, mobile or Ethernet,
        // the value after the label is left empty.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType += "WiFi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectionType += "Mobile - " + getNetworkSubTypeReadable(activeNetwork.getSubtype());
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                connectionType += "Ethernet";
            }
        }

        return "Connection Type: " + connectionType + "\n";
    }

    /**
     * Combines the kernel load averages, the CPU count and the number of live threads in this
     * process's thread group.
     */
    public static String getCpuLoadString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\nCPU load info:\n");
        // The /proc/loadavg output already ends with the newline that executeShellCommand appends,
        // so none is added before the next line.
        String cpuDetailsInfo = executeShellCommand("cat /proc/loadavg");
        sb.append("Load average: ").append(cpuDetailsInfo);
        sb.append("CPU count: ").append(Utils.System.getCPUCount()).append("\n");
        sb.append("Active threads:   ").append(Thread.activeCount()).append("\n");

        return sb.toString();
    }

    /**
     * Returns a descriptive label for the three known DTMF modes. Any other mode keeps its enum
     * name.
     */
    public static String getDtmfTypeString(EDtmfType dtmfType) {

        String dtmfTypeString = dtmfType.name();

        switch (dtmfType) {
            case SIP:
                dtmfTypeString = "SIP INFO";
                break;
            case RFC:
                dtmfTypeString = "RFC 2833";
                break;
            case INBAND:
                dtmfTypeString = "INBAND";
                break;
        }

        return dtmfTypeString;
    }

    /**
     * Downloads a URL and returns its body as a single string. Any error is logged and yields
     * whatever text was read before it, possibly an empty string.
     */
    private static String getHtml(String url) {
        StringBuilder result = new StringBuilder();
        String line;

        try {

            URLConnection urlConnection = (new URL(url)).openConnection();
            // The request identifies itself with a desktop browser User-Agent, so the server
            // returns markup meant for desktop browsers.
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so patterns run against the result must
                    // not depend on line breaks.
                    result.append(line);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch HTML", e);
        }

        return result.toString();
    }

    /**
     * Describes the type, time and duration of the first entry the call-log API emits. Which call
     * that is depends on the ordering the API produces. An empty log leaves only the heading.
     */
    public static String getLastCallString(CallLogApi callLogApi) {
        StringBuilder sb = new StringBuilder();

        sb.append("\nLast Call info:\n");

        List<CallLogEntity> list = callLogApi.getAll().blockingFirst(new ArrayList<>());

        if (!list.isEmpty()) {
            CallLogEntity lastCall = list.get(0);
            sb.append("Type: ").append(callStatusToString(lastCall.getCallType())).append("\n");
            sb.append("Time: ").append(convertTimeInMillis(lastCall.getDate())).append("\n");
            sb.append("Duration: ").append(callDurationToString(lastCall.getDurationSeconds())).append(" seconds\n");
        }

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Prints the base license type followed by whether the license controller currently considers
     * the app licensed, for example "Trial - Base".
     */
    public static String getLicenseInfoString(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();

        EBaseLicenseType appBaseLicenseType = LicenseUtil.getAppBaseLicenseType(context);
        switch (appBaseLicenseType) {
            case eFree:
                sb.append("Free");
                break;
            case eAndroidMarket:
                sb.append("Android Market");
                break;
            case eTrial:
                sb.append("Trial");
                break;
            default:
                sb.append("Invalid license!");
        }
        sb.append(" - ");

        if (BriaGraph.INSTANCE.getLicenseController().isLicensed()) {
            sb.append("Base");
        } else {
            sb.append("Invalid type!");
        }

        return "\nLicense info: " + sb.toString() + "\n";
    }

    /**
     * Reports system-wide memory figures and then, for each running app process the
     * ActivityManager returns, its private dirty, PSS and shared dirty totals.
     */
    public static String getMemoryDetailsInfoString(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nMemory Details Info:\n");

        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);

        sb.append(" MemoryInfo - Available Memory: ");
        sb.append(getSizeInString(memInfo.availMem));
        sb.append("\n");
        sb.append(" MemoryInfo - Low Memory: ");
        sb.append(memInfo.lowMemory);
        sb.append("\n");
        sb.append(" MemoryInfo - Threshold: ");
        sb.append(getSizeInString(memInfo.threshold));
        sb.append("\n");

        List<ActivityManager.RunningAppProcessInfo> pids = actManager.getRunningAppProcesses();
        // The TreeMap orders processes by ascending PID, and a repeated PID keeps only the last
        // process name seen.
        Map<Integer, String> pidMap = new TreeMap<>();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : pids) {
            pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
        }

        for (int key : pidMap.keySet()) {
            // Each PID is queried on its own, so every header line is paired with the memory
            // figures of exactly that process.
            int[] procList = {key};
            for (Debug.MemoryInfo memoryInfo : actManager.getProcessMemoryInfo(procList)) {
                sb.append(String.format("Meminfo for PID %d: %s\n", procList[0], pidMap.get(procList[0])));

                // Debug.MemoryInfo totals are in kilobytes, which is the unit getMemoryString
                // expects.
                sb.append("   Total private dirty: ").append(getMemoryString(memoryInfo.getTotalPrivateDirty())).append("\n");
                sb.append("   Total PSS:           ").append(getMemoryString(memoryInfo.getTotalPss())).append("\n");
                sb.append("   Total shared dirty:  ").append(getMemoryString(memoryInfo.getTotalSharedDirty())).append("\n");

                sb.append("\n");
            }
        }

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Collects figures for the Java heap, data storage, system memory, the per-app memory class
     * and the native heap into one block.
     */
    public static String getMemoryInfoString(@NonNull Context context) {
        // Of the Runtime figures, totalMemory is the heap currently reserved, freeMemory is the
        // unused part of it, used memory is their difference, and maxMemory is the limit the heap
        // may grow to.
        String maxHeapSize = getSizeInString(Runtime.getRuntime().totalMemory());
        String usedHeapSizeLong = getSizeInString(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        String freeHeapSizeLong = getSizeInString(Runtime.getRuntime().freeMemory());
        String totalHeapSizeLong = getSizeInString(Runtime.getRuntime().maxMemory());

        String totalMemory = getSizeInString(Utils.System.getDataStorageTotal());
        String availableMemory = getSizeInString(Utils.System.getDataStorageFree());

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        actManager.getMemoryInfo(memInfo);

        StringBuilder sb = new StringBuilder();
        sb.append("\nMemory info:\n");
        sb.append("VM heap size:  ").append(maxHeapSize).append("\n");
        sb.append("VM used heap:  ").append(usedHeapSizeLong).append("\n");
        sb.append("VMfree heap:  ").append(freeHeapSizeLong).append("\n");
        sb.append("VM max heap:   ").append(totalHeapSizeLong).append("\n");
        sb.append("Data storage total: ").append(totalMemory).append("\n");
        sb.append("Data storage free:  ").append(availableMemory).append("\n");
        sb.append("MemoryInfo - Available Memory:   ").append(getSizeInString(memInfo.availMem)).append("\n");
        sb.append("MemoryInfo - Low Memory:   ").append(memInfo.lowMemory).append("\n");
        sb.append("MemoryInfo - Threshold:   ").append(getSizeInString(memInfo.threshold)).append("\n");
        sb.append("\n");
        // getMemoryClass already returns megabytes, so it is printed with an MB suffix instead of
        // going through getSizeInString.
        sb.append("ActivityManager.getMemoryClass() :   ").append(actManager.getMemoryClass()).append("MB\n");
        sb.append("ActivityManager.getNativeHeapAllocatedSize() :   ").append(getSizeInString(Debug.getNativeHeapAllocatedSize())).append("\n");
        sb.append("ActivityManager.getNativeHeapFreeSize() :   ").append(getSizeInString(Debug.getNativeHeapFreeSize())).append("\n");
        sb.append("android.os.Debug.getNativeHeapSize() :   ").append(getSizeInString(Debug.getNativeHeapSize())).append("\n");
        return sb.toString();
    }

    /**
     * The value is taken as kilobytes. The whole part is value / 1024 and the two digits after the
     * dot are (value % 1024) * 100 / 1024. Example: 2560 gives "2.50MB".
     */
    private static String getMemoryString(int allocatedSize) {
        int div = 1024;
        int mod = 1024;
        return String.format(Locale.US, "%d.%02dMB", allocatedSize / div, (allocatedSize % mod) * 100 / div);
    }

    /**
     * Finds the network interface that owns the given little-endian IPv4 address. It turns the
     * first prefix length of at most 32 into a mask in the same byte layout as DhcpInfo, and
     * returns 0 when no such prefix is found.
     */
    private static int getNetMask(int ipAddress) {
        InetAddress inetAddress = intToInetAddress(ipAddress);

        // The -1 starting value is what the log line below shows when the interface is not found
        // or has no addresses.
        short prefLen = -1;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
            if (networkInterface != null) {
                List<InterfaceAddress> interfaceAddressList = networkInterface.getInterfaceAddresses();

                // Interfaces often carry IPv6 addresses with prefixes such as 64. Those are
                // skipped because a mask longer than 32 bits cannot be built.
                for (InterfaceAddress interfaceAddress : interfaceAddressList) {
                    prefLen = interfaceAddress.getNetworkPrefixLength();
                    // only IPv4 prefix lengths are usable here
                    if (prefLen <= 32) {
                        return netPrefixToMask(prefLen);
                    }
                }
            }

            Log.e(TAG, "Unexpected network prefix length, value = " + prefLen);

        } catch (SocketException e) {
            Log.e(TAG, "Failed to get network mask, exception: ", e);
        }

        // Reached after a SocketException or when no usable prefix exists. The caller then prints
        // the mask as 0.0.0.0.
        return 0;
    }

    /**
     * Uses the netcfg tool below API 23 and ip addr from API 23 on, and labels the output
     * according to which one ran.
     */
    public static String getNetworkInterfacesString() {
        String networkInterfacesInfo;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkInterfacesInfo = "\nnetcfg is not available since Android Marshmallow. Returning output from ip addr.\n"
                    + "Network interfaces:\n" + executeShellCommand("ip addr") + "\n";
        } else {
            networkInterfacesInfo = "\nNetwork Interfaces:\n" + executeShellCommand("netcfg") + "\n";
        }

        return networkInterfacesInfo;
    }

    /**
     * Maps a TelephonyManager network type to a name with a rough throughput range.
     */
    private static String getNetworkSubTypeReadable(int networkSubType) {
        switch (networkSubType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT (~ 50-100 kbps)";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA (~ 14-64 kbps)";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE (~ 50-100 kbps)";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD (~ 1-2 Mbps)";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO rev. 0 (~ 400-1000 kbps)";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO rev. A (600-1400 kbps)";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO rev. B (~ 5 Mbps)";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS (~ 100 kbps)";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA (~ 2-14 Mbps)";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA (~ 700-1700 kbps)";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+ (~ 10-20 Mbps)";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA (~ 1-23 Mbps)";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDen (~25 kbps)";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE (~ 10+ Mbps)";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS (~ 400-7000 kbps)";
            // NETWORK_TYPE_UNKNOWN prints as Unknown, while any other unlisted code, such as a
            // newer radio type, prints as UNKNOWN. This keeps the two cases apart in the report.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "Unknown";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Reports transmitted and received byte totals for mobile data, for all other interfaces, and
     * for the whole device, using the TrafficStats counters kept since boot.
     */
    public static String getNetworkUsageString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\nNetwork usage:\n");
        // TrafficStats reports -1 when a counter is unsupported, so the mobile values are clamped
        // to 0. This keeps the subtraction below from inflating the other-interface totals.
        long mobileTx = TrafficStats.getMobileTxBytes() > 0 ? TrafficStats.getMobileTxBytes() : 0;
        long mobileRx = TrafficStats.getMobileRxBytes() > 0 ? TrafficStats.getMobileRxBytes() : 0;

        long totalTx = TrafficStats.getTotalTxBytes();
        long totalRx = TrafficStats.getTotalRxBytes();

        sb.append("Mobile data\t")
                .append("TX:").append(getSizeInString(mobileTx)).append("\t")
                .append("RX:").append(getSizeInString(mobileRx)).append("\n");
        // Non-mobile traffic is derived as total minus mobile. For example, 10 MB sent in total
        // with 4 MB over mobile shows 6MB.
        sb.append("Network data\t")
                .append("TX:").append(getSizeInString(totalTx - mobileTx)).append("\t")
                .append("RX:").append(getSizeInString(totalRx - mobileRx)).append("\n");
        sb.append("Total data\t")
                .append("TX:").append(getSizeInString(totalTx)).append("\t")
                .append("RX:").append(getSizeInString(totalRx)).append("\n");

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Prints the current Wi-Fi connection details and then the cell operator, radio type, signal
     * level and IP address. The Wi-Fi block is printed even when Wi-Fi is not connected, in which
     * case it holds whatever WifiInfo reports.
     */
    @SuppressLint("HardwareIds")
    public static String getNetworksInfoString(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nNetworks info:\n");

        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        NetworkModule nm = BriaGraph.INSTANCE.getNetworkModule();
        WifiInfo wifiInfo = manager.getConnectionInfo();

        boolean wifiConnected = isWifiConnected(context);

        sb.append("\nWifi Information").append("\n");
        sb.append("\tIP Address: ").append(convertIpAddressToString(wifiInfo.getIpAddress())).append("\n");
        sb.append("\tMAC Address: ").append(wifiInfo.getMacAddress()).append("\n");
        sb.append("\tNetwork ID: ").append(wifiInfo.getNetworkId()).append("\n");
        sb.append("\tRSSI: ").append(wifiInfo.getRssi()).append("\n");
        sb.append("\tLink Speed: ").append(wifiInfo.getLinkSpeed()).append("Mbps").append("\n");
        sb.append("\tSSID: ").append(wifiInfo.getSSID()).append("\n");
        sb.append("\tBSSID: ").append(wifiInfo.getBSSID()).append("\n");
        sb.append("\tHidden SSID: ").append(wifiInfo.getHiddenSSID()).append("\n");

        String networkOperator = "n/a";
        String localIpAddress;

        SignalStrength signalStrengthLink = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // TelephonyManager.getSignalStrength exists only from API 28. On older releases the signal
        // stays null and the level is reported as unknown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) { // Android 9
            signalStrengthLink = telephonyManager.getSignalStrength();
        }

        // -1 is outside both the 0 to 31 range and 99, so convertRssiToDBm prints it as "Unknown
        // value: -1".
        int signalStrength = (signalStrengthLink == null ? -1 : signalStrengthLink.getGsmSignalStrength());
        int networkType = telephonyManager.getNetworkType();
        // Any radio type other than 0, which is NETWORK_TYPE_UNKNOWN, is taken to mean mobile data
        // is active.
        boolean mobileDataEnabled = (networkType != 0);

        networkOperator = telephonyManager.getNetworkOperator();

        // The cellular IP is looked up only when mobile data appears active and Wi-Fi is not
        // connected, because otherwise the local address would not belong to the cell link.
        localIpAddress = mobileDataEnabled && !wifiConnected ? nm.getLocalIpAddress(null) : "n/a";

        sb.append("\nCell Information").append("\n");
        sb.append("\tNetwork operator [MCC + MNC]: ").append(networkOperator).append("\n");
        sb.append("\ttype: ").append(getNetworkSubTypeReadable(networkType)).append("\n");
        sb.append("\tRSSI: ").append(convertRssiToDBm(signalStrength)).append("\n");
        sb.append("\tIP Address: ").append(localIpAddress).append("\n");
        return sb.toString();
    }

    /**
     * Prints the firmware version with the API level, a hashed device id and the verbose device
     * model.
     */
    public static String getPlatformInfoString(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nPlatform Info:\n");
        sb.append(String.format(Locale.getDefault(), "Android OS version %s (API Level %d)", Utils.getDevice(context).getFirmwareVersion(), Build.VERSION.SDK_INT)).append("\n");
        sb.append("Device id: ").append(Utils.System.getHashedDeviceId(context)).append("\n");
        sb.append("Device model: ").append(Utils.getDevice(context).getDeviceModelVerbose()).append("\n");
        return sb.toString();
    }

    /**
     * Returns the provisioning username only when the provisioning feature setting is on.
     * Otherwise it returns an empty string, so the section disappears from the report.
     */
    public static String getProvisioningString(ISettingsReader<ESetting> currentSettings) {
        if (currentSettings.getBool(ESetting.FeatureProvisioning)) {
            return "\nProvisioning user name: " + currentSettings.getStr(ESetting.ProvisioningUsername) + "\n";
        }
        return "";
    }

    public static String getProvisioningUpdateString() {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }

    /**
     * When QoS is enabled, lists the four DSCP values for SIP, RTP, audio and video, one per line.
     * Otherwise it prints disabled.
     */
    public static String getQualityOfServiceString(ISettingsReader<ESetting> currentSettings) {
        String qos = "";

        if (currentSettings.getBool(ESetting.Qos)) {
            qos += "enabled\n";
            qos += "Sip value:" + currentSettings.getInt(ESetting.QosSipDscpValue) + "\n";
            qos += "RTP value:" + currentSettings.getInt(ESetting.QosRtpDscpValue) + "\n";
            qos += "Audio value:" + currentSettings.getInt(ESetting.QosAudioDscpValue) + "\n";
            qos += "Video value:" + currentSettings.getInt(ESetting.QosVideoDscpValue) + "\n";
        } else {
            qos += "disabled";
        }

        return "Quality Of Service: " + qos + "\n";
    }

    /**
     * Rounds a byte count to the nearest whole unit. 1023 gives 1023B, 1536 gives (1536 + 512) /
     * 1024 = 2KB, and 1572864 gives 2MB. Negative inputs fall into the first branch and print in
     * bytes.
     */
    private static String getSizeInString(long cacheSize) {
        long kb = 1024L;
        long mb = 1024L * kb;
        if (cacheSize < kb) {
            return String.valueOf(cacheSize) + "B";
        } else if (cacheSize < mb) {
            return String.valueOf((cacheSize + kb / 2) / kb) + "KB";
        }
        return String.valueOf((cacheSize + mb / 2) / mb) + "MB";
    }

    /**
     * Prints the DHCP lease details of the Wi-Fi link, or a single status line when Wi-Fi is off
     * or no DHCP info is available.
     */
    public static String getWifiNetworkParametersString(Context context) {
        StringBuilder sb = new StringBuilder();

        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager, for example on hardware without Wi-Fi, is reported the same way as
        // Wi-Fi being switched off.
        if (manager == null || !manager.isWifiEnabled()) {
            sb.append("Wi-Fi is disabled");
        } else {
            DhcpInfo dhcpInfo = manager.getDhcpInfo();
            if (dhcpInfo != null) {
                sb.append("Preferred DNS: ");
                toIpAddress(sb, dhcpInfo.dns1);
                sb.append("\nAlternate DNS: ");
                toIpAddress(sb, dhcpInfo.dns2);
                sb.append("\nDefault Gateway: ");
                toIpAddress(sb, dhcpInfo.gateway);
                sb.append("\nIP Address: ");
                toIpAddress(sb, dhcpInfo.ipAddress);
                sb.append("\nLease Time: ");
                sb.append(dhcpInfo.leaseDuration);
                sb.append("\nSubnet Mask: ");
                // The subnet mask is computed from the prefix length of the interface that owns
                // the leased address, through getNetMask.
                toIpAddress(sb, getNetMask(dhcpInfo.ipAddress));
                sb.append("\nServer IP: ");
                toIpAddress(sb, dhcpInfo.serverAddress);
            } else {
                sb.append("None");
            }
        }

        return "\nWifi Network parameters:\n" + sb + "\n";
    }

    /**
     * Convert a IPv4 address from an integer to an InetAddress.
     *
     * @param hostAddress an int corresponding to the IPv4 address in
     *                    little-endian
     * @return the IP address as an {@code InetAddress} in
     * big-endian byte order, null if the address could not be
     * parsed.
     */
    private static InetAddress intToInetAddress(int hostAddress) {
        // For example, 0x0101A8C0 becomes the bytes 192, 168, 1, 1 in that order.
        byte[] addressBytes = {(byte) (0xff & hostAddress), (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)), (byte) (0xff & (hostAddress >> 24))};

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException handled) {
            return null;
        }
    }

    /**
     * Indicates whether the Wi-Fi connectivity is available.
     *
     * @param context The context to use.
     * @return {@code true} iff the Wi-Fi connectivity is currently available, {@code false} otherwise.
     */
    private static boolean isWifiConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetwork.isConnected();
    }

    /**
     * Lists the file names returned by RecordingUtils, in the order of the returned array, or a
     * placeholder line when the array is null or empty.
     */
    public static String listOfRecordedCallsString(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();

        sb.append("\nList of recorded calls:\n");
        File[] fileList = RecordingUtils.getRecordingFiles(context);
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                sb.append(file.getName()).append("\n");
            }
        } else {
            sb.append("  no recorded calls").append("\n");
        }

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Captures one iteration of top as a snapshot of the running processes. The output follows the
     * heading directly, starting with top's own first line.
     */
    public static String listOfRunningProcessesString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nList of running processes:");

        String runningProcesses = executeShellCommand("top -n 1");

        sb.append(runningProcesses).append("\n");
        return sb.toString();
    }

    /**
     * Builds a mask with prefLen leading one bits and returns it in the byte layout of
     * convertToNetworkByteOrder. For example, 24 gives 0xFFFFFF00 before reordering.
     */
    private static int netPrefixToMask(int prefLen) {
        int numOfInt = 32;
        int netmask = 0;

        // Java uses only the low five bits of a shift count, so 0xffffffff << 32 would stay all
        // ones. The guard makes a prefix of 0 yield an empty mask instead.
        if (prefLen > 0) {
            netmask = 0xffffffff << (numOfInt - prefLen);
            netmask = convertToNetworkByteOrder(netmask);
        }

        return netmask;
    }

    /**
     * Reads a UTF-8 text file through the IO factory and sends it to the remote peer as one or
     * more sendResponse messages. Each message is at most MAX_MESSAGE_SIZE characters. Any failure
     * is logged and rethrown as RemoteDebugException, and the reader is always closed.
     */
    public static void readFile(IRemoteDebugCtrlActions rdca, String filename) throws RemoteDebugException {
        BufferedReader bufferedReader = null;
        try {
            InputStream stream = Factories.getIOFactory().newFileInputStream(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));

            StringBuilder stringBuilder = new StringBuilder(MAX_MESSAGE_SIZE);
            String line;
            int bufSize = 0;
            // Lines are re-joined with the platform separator, so the original line endings of the
            // file are not preserved.
            String newLine = System.getProperty("line.separator");

            while ((line = bufferedReader.readLine()) != null) {
                // send the buffer in chunks no larger than MAX_MESSAGE_SIZE
                while ((bufSize + line.length() + newLine.length()) >= MAX_MESSAGE_SIZE) {
                    // With bufSize 7990, a 20-character line and a 1-character separator, 8011
                    // reaches the limit. cutLength is 9, a 7999-character chunk is sent, and the
                    // remaining 11 characters start a new buffer.
                    int cutLength = MAX_MESSAGE_SIZE - bufSize - newLine.length();
                    stringBuilder.append(line.substring(0, cutLength));
                    rdca.sendResponse(stringBuilder.toString());
                    stringBuilder = new StringBuilder(MAX_MESSAGE_SIZE);
                    line = line.substring(cutLength, line.length());
                    bufSize = 0;
                }
                // bufSize tracks the characters already buffered, including separators, so the
                // next line's check knows how much room remains.
                bufSize += line.length() + newLine.length();
                stringBuilder.append(line).append(newLine);
            }

            // The last partial buffer is flushed only when it holds text, so an empty file sends
            // nothing.
            if (stringBuilder.length() > 0) {
                rdca.sendResponse(stringBuilder.toString());
            }
        } catch (Exception e) {
            // Every failure, including an exception thrown by sendResponse, ends the transfer.
            // Chunks that were already sent stay sent.
            Log.w(TAG, "", e);
            throw new RemoteDebugException(e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "", e);
            }
        }
    }

    /**
     * Appends the dotted form of a little-endian int address, or an error text when it cannot be
     * converted.
     */
    private static void toIpAddress(StringBuilder sb, int hostAddress) {
        InetAddress inetAddress = intToInetAddress(hostAddress);
        if (inetAddress != null) {
            sb.append(inetAddress.getHostAddress());
        } else {
            sb.append("Invalid address or unable to convert!");
        }
    }
}
