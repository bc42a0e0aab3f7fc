/*
 * Static helpers for an Android app, grouped into nested classes for brand checks, build metadata
 * read from string resources, text and hash formatting, and device and system queries, with file,
 * diagnostic and timing helpers at the top level. Many results are computed on first use and kept
 * in static fields for the rest of the process: device ID, serial number, CPU facts, root status,
 * the timestamp prefix, the main class name and the Device object. Some of these are reset on
 * failure so that a later call tries again. File reads, writes and existence checks go through the
 * IO factory from Factories. The device ID code relies on those file helpers to persist its value
 * and to raise the auto-send-log marker.
 */
package com.lanvino.common.util;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.device.Device;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

    private static final String  TAG = "Utils";
    /**
     * Prefix removed from class names by trace and getCallerStackStr, so
     * "com.lanvino.common.util.Utils" is logged as "common.util.Utils".
     */
    private static final String  OPT_TRACE_TRIM_STR = "com.lanvino.";
    private static String        mainClass;
    private static Device        device;
    /**
     * Cache for getTimestamp, guarded by timestampLock. The prev fields start at 0, so the first
     * call always builds the prefix, because the month is at least 1.
     */
    private static String        prevDateHourStr;
    private static int           prevYear;
    private static int           prevMonth;
    private static int           prevDay;
    private static int           prevHour;
    /**
     * -1 means not read yet and 0 means the read failed. Any other value is the cached maximum
     * frequency in kHz and is never read again.
     */
    private static int           cpuFreqKHz  = -1;
    /**
     * 0 means unknown, so getCPUCount probes again on every call while the count stays 0.
     */
    private static int           cpuCount;
    /**
     * null means /proc/cpuinfo has not been parsed yet for that flag. After the first check the
     * Boolean holds the cached answer.
     */
    private static Boolean       cpuIsArmV7;
    private static Boolean       cpuIsArmV8;
    /**
     * null until isRooted() first runs, then fixed for the life of the process.
     */
    private static Boolean       isRooted;
    private static Boolean       hasTelephony;
    /**
     * volatile so that the worker loop in eatMemory sees a stop request written by another thread.
     */
    private static volatile boolean stopEatMemory;
    private static final Object  timestampLock = new Object();
    /**
     * Holds at most one running memory-pressure thread. The thread sets this back to null under
     * the Utils.class monitor when it exits.
     */
    private static Thread        eatMemoryThread;
    /**
     * Set only after the native load step finishes without throwing, so a failed load is tried
     * again on the next call.
     */
    private static boolean       nativeLibsLoaded;
    private static final String  AUTOSENDLOG_FILENAME = "autoSendLog";
    private static final String  DEVICEID_FILENAME = "deviceid.txt";
    /**
     * Cached serial number. It stays null, and is queried again, when the pre-26 property lookup
     * returns null.
     */
    private static String        systemSerialNumber;
    /**
     * Cached device ID. getDeviceId sets it back to null when the permission is missing or
     * persisting fails, so those results are not reused.
     */
    private static String        deviceId;
    /**
     * 64 KiB, used both as the reader buffer size and as the zip copy chunk size.
     */
    private static final int     BUFFER_SIZE = 65536;
    /**
     * Sixty-four one bits. rotateLeft64 ANDs with it to drop the bit pushed past position 63.
     */
    private static BigInteger mask64 = new BigInteger("FFFFFFFFFFFFFFFF", 16);

    // @formatter:off
    public static final class Brands {
        /**
         * Compares against the app_brand resource without regard to case, so "phytter" matches
         * "Phytter".
         */
        public static boolean isBrand(@NonNull Context context, @NonNull String brand) { 
            return Build.getBrandName(context).equalsIgnoreCase(brand); 
        }

        /**
         * Unlike isBrand, these comparisons are exact and case-sensitive. The brand resource may
         * be read up to three times.
         */
        public static boolean isGeneric(@NonNull Context context) {
            return  Build.getBrandName(context).equals("Generic") ||
                    Build.getBrandName(context).equals("GenericCCS") ||
                    Build.getBrandName(context).equals("BroadWorks");
        }
        /**
         * True for any of the generic brands and also for the beta brand name.
         */
        public static boolean isBriaMobile(Context context) { return isGeneric(context) || isBrand(context, "Bria-Beta"); }
        public static boolean isPhytterBrand(Context context) { return isBrand(context, "Phytter"); }
        /**
         * Accepts either the production or the test brand name.
         */
        public static boolean isLuckyMobileBrand(Context context) { return isBrand(context, "LuckyMobile") || isBrand(context, "LuckyMobileTest"); }
        public static boolean isBriaTeamsBrand(Context context) { return isBrand(context, "BriaTeams") || isBrand(context, "BriaTeamsAlpha"); }
        public static boolean isMetaswitchBrand(Context context) { return isBrand(context, "Metaswitch"); }
    }

    /**
     * Build flags are true only when their resource text is exactly "1". Any other text, including
     * "true", counts as false.
     */
    public static final class Build {
        private static final int   MAX_HOCKEY_LOG_LINES = 10000;
        
        /**
         * Filled once by getThreeDigitVersion and never reset afterwards.
         */
        private static String cachedAppVersionShort;

        /**
         * The crash log ID stays null until set, while the crash comment below starts as an empty
         * string. Both are held statically so the crash reporting code can read them later.
         */
        private static String hockeyAppCrashLogId;    
        public static String getHockeyAppCrashLogId() { return hockeyAppCrashLogId; }
        public static void setHockeyAppCrashLogId(String hockeyAppCrashLogId) { Build.hockeyAppCrashLogId = hockeyAppCrashLogId; }
        
        private static String hockeyAppCrashComment = "";
        public static String getHockeyAppCrashComment() { return hockeyAppCrashComment; }
        public static void setHockeyAppCrashComment(String hockeyAppCrashDesc) { Build.hockeyAppCrashComment = hockeyAppCrashDesc; }

        /**
         * Reads at most MAX_HOCKEY_LOG_LINES system log lines through Log.getSystemLogAsArray and
         * passes them through LogAnonymizer. Returns the joined anonymized text. The cost grows
         * with the log size, so this is meant for crash reporting paths.
         */
        public static String getHockeyAppCrashDescription(@NonNull Context context) {
            AndroidLog.d(TAG, "getHockeyAppCrashDescription [start]");
            ArrayList<String> buildlogLines = Log.getSystemLogAsArray(context, MAX_HOCKEY_LOG_LINES);
            // Counted on the raw lines before anonymizing, so the logged line count describes the
            // input and not necessarily the returned text.
            int linesBeforeAnonym = buildlogLines.size();
            AndroidLog.d(TAG, "Starting LogAnonymizer");
            String logString = LogAnonymizer.anonymizeLinesToString(buildlogLines);
            AndroidLog.d(TAG, "Crash description size: " + logString.length() + " bytes (" + linesBeforeAnonym + " lines)");
            AndroidLog.d(TAG, "getHockeyAppCrashDescription [end]");
            return logString;
        }

        public static String getApplicationName(@NonNull Context context) { return context.getString(R.string.app_name); }
        public static String getAltApplicationName(@NonNull Context context) { return context.getString(R.string.app_name_alt); }
        public static String getBaseBrandName(@NonNull Context context) { return context.getString(R.string.app_base_brand); }
        public static String getBillingType(@NonNull Context context) { return context.getString(R.string.app_billing_type); }
        public static String getBrandName(@NonNull Context context) { return context.getString(R.string.app_brand); }
        public static String getBuildDate(@NonNull Context context) { return context.getString(R.string.app_build_date); } 
        public static String getBuildJobName(@NonNull Context context) { return context.getString(R.string.app_build_job); }
        public static String getBuildPlatform(@NonNull Context context) { return context.getString(R.string.app_platform); }
        public static String getBuildType(@NonNull Context context) { return context.getString(R.string.app_build_type); }
        public static String getProjectName(@NonNull Context context) { return context.getString(R.string.app_project); } 
        public static String getRevision(@NonNull Context context) { return context.getString(R.string.app_revision); } 
        public static String getSdkBuildStamp(@NonNull Context context) { return context.getString(R.string.app_sdk_build); } 
        public static String getVendorName(@NonNull Context context) { return context.getString(R.string.app_vendor); }
        public static String getLongApplicationName(@NonNull Context context) { return context.getString(R.string.app_name_long); }
        public static String getLongVendorName(@NonNull Context context) { return context.getString(R.string.app_vendor_long); }
        
        public static boolean isAirWatchBuild(@NonNull Context context) { return context.getString(R.string.app_airwatch).equals("1"); }
        public static boolean isAntBuild(@NonNull Context context) { return getBuildJobName(context).equals("Ant"); }
        public static boolean isCpcCrashHandlerEnabled(@NonNull Context context) { return context.getString(R.string.app_cpccrashhandler).equals("1"); }
        public static boolean isDebug(@NonNull Context context) { return context.getString(R.string.app_debug).equals("1"); }
        /**
         * Checks the revision resource, while isEclipseBuild checks the build job name, so the two
         * can disagree.
         */
        public static boolean isEclipse(@NonNull Context context) { return getRevision(context).equals("[Unknown]") || getRevision(context).equals("[Eclipse]"); }
        public static boolean isEclipseBuild(@NonNull Context context) { return getBuildJobName(context).equals("Unknown") || getBuildJobName(context).equals("Eclipse"); }

        public static boolean isHockeyAppBuild(@NonNull Context context) { return context.getString(R.string.app_hockeyapp).equals("1"); }
        /**
         * Has no condition of its own: HockeyApp is enabled exactly when the build flag is set.
         */
        public static boolean isHockeyAppEnabled(@NonNull Context context) { return isHockeyAppBuild(context); }

        public static boolean isMonkeyTalkBuild(@NonNull Context context) { return context.getString(R.string.app_monkeytalk).equals("1"); }
        public static boolean isNdkCrashHandlerEnabled(@NonNull Context context) { return context.getString(R.string.app_ndkcrashhandler).equals("1"); }
        public static boolean isProGuardBuild(@NonNull Context context) { return context.getString(R.string.app_proguard).equals("1"); }
        public static boolean isRelease(@NonNull Context context) { return !isDebug(context); }
        public static boolean isSdk32bit(@NonNull Context context) { return context.getString(R.string.app_sdk_32bit).equals("1"); }
        public static boolean isSdk64bit(@NonNull Context context) { return context.getString(R.string.app_sdk_64bit).equals("1"); }
        /**
         * Tablet detection compares the project resource with "BriaTablet". Screen size plays no
         * part.
         */
        public static boolean isTabletBuild(@NonNull Context context) { return context.getString(R.string.app_project).equals("BriaTablet"); }

        public static boolean isLocalBuild(@NonNull Context context) { return isEclipseBuild(context) || isAntBuild(context); }
        /**
         * This is always the exact negation of isLocalBuild.
         */
        public static boolean isJenkinsBuild(@NonNull Context context) { return !isEclipseBuild(context) && !isAntBuild(context); }
        public static boolean isGoodDynamicsBuild(@NonNull Context context) { return context.getString(R.string.app_gooddynamics).equals("1"); }

        /**
         * An empty base brand returns false, and so does "Generic". A name such as "Acme" returns
         * true.
         */
        public static boolean isSubBrand(@NonNull Context context) {
            return !getBaseBrandName(context).isEmpty() && !getBaseBrandName(context).equals("Generic");
        }

        /**
         * For example, version "6.1.2" with revision "1234" gives "6.1.2.1234".
         */
        public static String getFullVersion(@NonNull Context context) {
            return getVersion(context) + "." + getRevision(context);
        }

        /**
         * Keeps the text before the third dot. For "6.1.2.1234" the third dot is at index 5, so
         * the result is "6.1.2". With fewer than three dots, as in "6.1", the whole string is
         * kept. The first result is cached for all later calls.
         */
        public static String getThreeDigitVersion(@NonNull Context context) {
            if (cachedAppVersionShort == null) 
            {
                String appVersion = Build.getVersion(context);
                int dotsFoundCtr = 0;
                int appVersionLen = appVersion.length();
                for (int i = 0; i < appVersionLen; i++) {
                    if (appVersion.charAt(i) == '.') {
                        dotsFoundCtr++;
                        // The length is cut at the index of the third dot, and the dot itself is
                        // excluded by substring.
                        if (dotsFoundCtr >= 3) {
                            appVersionLen = i;
                            break;
                        }
                    }
                }
                cachedAppVersionShort = appVersion.substring(0, appVersionLen);
            }
            return cachedAppVersionShort;
        }
        
        /**
         * Returns the manifest versionName of this package. Any Throwable, such as the package not
         * being found, yields an empty string.
         */
        public static String getVersion(@NonNull Context context) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi.versionName;
            } catch (Throwable e) {
                return ""; /* Shouldn't happen. */
            }
        }
        @SuppressLint("NewApi")
        public static String getVersionCode(@NonNull Context context) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long version code is used, which also carries versionCodeMajor
                // in its upper 32 bits. Older platforms use the int versionCode. Concatenating ""
                // turns the number into a decimal string.
                return  (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode) + "";
            } catch (Exception e) {
                return ""; /* Shouldn't happen. */
            }
        }
    }
    
    public static final class Text {
        @NonNull
        public static String splitCamelCase(@NonNull String str) {
            // Puts a space at three kinds of zero-width boundary: an uppercase letter followed by
            // an uppercase letter that starts a lowercase run, any non-uppercase character before
            // an uppercase one, and a letter before a non-letter. For example, "HTTPServerError"
            // becomes "HTTP Server Error" and "abc123" becomes "abc 123".
            return str.replaceAll(String.format("%s|%s|%s", "(?<=[A-Z])(?=[A-Z][a-z])", "(?<=[^A-Z])(?=[A-Z])", "(?<=[A-Za-z])(?=[^A-Za-z])"),
                    " ");
        }

        /* Converts the first letter of each word to title case:
         * "foo bar" -> "Foo Bar". If <code>delimiters</code> is null, whitespace is used as delimiter; if it is empty,
         * the string is returned unchanged. Otherwise each character is assumed as one delimiter character. */
        public static String capitalize(String str, char... delimiters) {
            // A call that passes no delimiter arguments passes an empty array, which hits the
            // unchanged case. Whitespace splitting needs an explicit null array.
            int delimLen = (delimiters == null ? -1 : delimiters.length);
            if (TextUtils.isEmpty(str) || delimLen == 0) {
                return str;
            }
            char[] buffer = str.toCharArray();
            boolean capitalizeNext = true;
            for (int i = 0; i < buffer.length; i++) {
                char ch = buffer[i];
                // A run of delimiters only keeps the flag set. The first non-delimiter after it
                // clears the flag even if it is not a letter, so "1st place" becomes "1st Place".
                if (isDelimiter(ch, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    buffer[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }
            return new String(buffer);
        }

        public static String capitalizeFully(String str, char... delimiters) {
            int delimLen = (delimiters == null ? -1 : delimiters.length);
            if (TextUtils.isEmpty(str) || delimLen == 0) {
                return str;
            }
            // Lowercases with the default locale before capitalizing, so "hELLO wORLD" with a ' '
            // delimiter becomes "Hello World".
            str = str.toLowerCase(Locale.getDefault());
            return capitalize(str, delimiters);
        }

        /**
         * Encodes the text as UTF-8 and writes it as a single entry named entryName inside an
         * in-memory zip archive. Returns the bytes of the whole archive, not just the compressed
         * data.
         */
        public static byte[] compressStringWithZip(String whatToZip, String entryName) throws IOException {
            byte[] buffer = new byte[BUFFER_SIZE];

            byte[] inBytes = whatToZip.getBytes(StandardCharsets.UTF_8);
            ByteArrayInputStream inOutStr = new ByteArrayInputStream(inBytes);

            BufferedInputStream in = new BufferedInputStream(inOutStr, BUFFER_SIZE);
            ByteArrayOutputStream outOutStr = new ByteArrayOutputStream();
            ZipOutputStream pack = new ZipOutputStream(outOutStr);
            ZipEntry zipEntry = new ZipEntry(entryName);
            pack.putNextEntry(zipEntry);
            int origBytesRead;
            // Copies in chunks of up to BUFFER_SIZE bytes until read returns -1, which marks the
            // end of the in-memory input.
            while ((origBytesRead = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                pack.write(buffer, 0, origBytesRead);
            }
            // Closing finishes the entry and writes the zip central directory into outOutStr.
            // toByteArray must run after this, or the archive would be incomplete.
            pack.close();
            return outOutStr.toByteArray();
        }

        @NonNull
        public static String getSIPErrorString(@Nullable Context context, int reason, String reasonString) {
            if (context == null)
                return "";
            if (reasonString == null || reasonString.trim().isEmpty()) {
                // A null reasonString returns the text "null". A blank one is returned as it is,
                // without trimming.
                return String.valueOf(reasonString);
            }
            int messageId;
            String message = null;
            reasonString = reasonString.trim();
            String resourceName = reasonString;
            // getIdentifier returns 0 when no string resource has that name, which leaves message
            // null for the next step.
            messageId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            if (messageId != 0) {
                message = context.getString(messageId);
            }
            // The second lookup runs only for a non-zero code. For reason 486 and text "486 - Busy
            // Here", the prefix "486 -" is removed, then the text is uppercased and its spaces
            // removed, giving the resource name "BUSYHERE".
            if (message == null && reason != 0) {
                String errorNameCapitalized = reasonString;
                String prefixToRemove = reason + " -";
                if (errorNameCapitalized.startsWith(prefixToRemove))
                    errorNameCapitalized = errorNameCapitalized.substring(prefixToRemove.length());
                errorNameCapitalized = errorNameCapitalized.toUpperCase(Locale.getDefault());
                errorNameCapitalized = errorNameCapitalized.replaceAll(" ", "");
                resourceName = errorNameCapitalized;
                messageId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                if (messageId != 0) {
                    message = context.getString(messageId);
                }
            }
            // The third step maps SIP status codes to fixed resources. For an unlisted code such
            // as 499, the default branch returns the trimmed reason text.
            if (message == null) {
                switch (reason) {
                    case 400:
                        message = context.getString(R.string.tSipErr_400_BAD_REQUEST);
                        break;
                    case 401:
                        message = context.getString(R.string.tSipErr_401_UNAUTHORIZED);
                        break;
                    case 403:
                        message = context.getString(R.string.tSipErr_403_FORBIDDEN);
                        break;
                    case 404:
                        message = context.getString(R.string.tSipErr_404_NOT_FOUND);
                        break;
                    case 405:
                        message = context.getString(R.string.tSipErr_405_METHOD_NOT_ALLOWED);
                        break;
                    case 406:
                        message = context.getString(R.string.tSipErr_406_NOT_ACCEPTABLE);
                        break;
                    case 407:
                        message = context.getString(R.string.tSipErr_407_PROXY_AUTHENTICATION_REQUIRED);
                        break;
                    case 408:
                        message = context.getString(R.string.tSipErr_408_REQUEST_TIMEOUT);
                        break;
                    case 413:
                        message = context.getString(R.string.tSipErr_413_REQUEST_ENTITY_TOO_LARGE);
                        break;
                    case 414:
                        message = context.getString(R.string.tSipErr_414_REQUEST_URI_TOO_LONG);
                        break;
                    case 415:
                        message = context.getString(R.string.tSipErr_415_UNSUPPORTED_MEDIA_TYPE);
                        break;
                    case 416:
                        message = context.getString(R.string.tSipErr_416_UNSUPPORTED_URI_SCHEME);
                        break;
                    case 420:
                        message = context.getString(R.string.tSipErr_420_BAD_EXTENTION);
                        break;
                    case 421:
                        message = context.getString(R.string.tSipErr_421_EXTENTION_REQUIRED);
                        break;
                    case 422:
                        message = context.getString(R.string.tSipErr_422_SESSION_INTERVAL_TOO_SMALL);
                        break;
                    case 423:
                        message = context.getString(R.string.tSipErr_423_INTERVAL_TOO_BRIEF);
                        break;
                    case 433:
                        message = context.getString(R.string.tSipErr_433_ANONYMITY_DISALLOWED);
                        break;
                    case 480:
                        message = context.getString(R.string.tSipErr_480_TEMPORARILY_UNAVAILABLE);
                        break;
                    case 481:
                        message = context.getString(R.string.tSipErr_481_CALL_TRANSACTION_DOES_NOT_EXIST);
                        break;
                    case 483:
                        message = context.getString(R.string.tSipErr_483_TOO_MANY_HOPS);
                        break;
                    case 484:
                        message = context.getString(R.string.tSipErr_484_ADDRESS_INCOMPLETE);
                        break;
                    case 486:
                        message = context.getString(R.string.tSipErr_486_BUSY_HERE);
                        break;
                    case 487:
                        message = context.getString(R.string.tSipErr_487_REQUEST_TERMINATED);
                        break;
                    case 488:
                        message = context.getString(R.string.tSipErr_488_NOT_ACCEPTED_HERE);
                        break;
                    case 489:
                        message = context.getString(R.string.tSipErr_489_BAD_EVENT);
                        break;
                    case 491:
                        message = context.getString(R.string.tSipErr_491_REQUEST_PENDING);
                        break;
                    case 493:
                        message = context.getString(R.string.tSipErr_493_UNDECIPHERABLE);
                        break;
                    case 500:
                        message = context.getString(R.string.tSipErr_500_SERVER_INTERNAL_ERROR);
                        break;
                    case 501:
                        message = context.getString(R.string.tSipErr_501_NOT_IMPLEMENTED);
                        break;
                    case 502:
                        message = context.getString(R.string.tSipErr_502_BAD_GATEWAY);
                        break;
                    case 503:
                        message = context.getString(R.string.tSipErr_503_SERVICE_UNAVAILABLE);
                        break;
                    case 504:
                        message = context.getString(R.string.tSipErr_504_SERVER_TIME_OUT);
                        break;
                    case 505:
                        message = context.getString(R.string.tSipErr_505_VERSION_NOT_SUPPORTED);
                        break;
                    case 513:
                        message = context.getString(R.string.tSipErr_513_MESSAGE_TOO_LARGE);
                        break;
                    case 600:
                        message = context.getString(R.string.tSipErr_600_BUSY_EVERYWHERE);
                        break;
                    case 603:
                        message = context.getString(R.string.tSipErr_603_DECLINE);
                        break;
                    case 604:
                        message = context.getString(R.string.tSipErr_604_DOES_NOT_EXIST_ANYWHERE);
                        break;
                    case 606:
                        message = context.getString(R.string.tSipErr_606_NOT_ACCEPTABLE);
                        break;
                    default:
                        // resourceName is empty only when stripping the prefix left nothing, as with
                        // text "486 -" for code 486. With reason 0 it still holds the non-blank
                        // trimmed text.
                        if (resourceName.isEmpty()) {
                            message = context.getString(R.string.tUnknown);
                            break;
                        } else {
                            message = reasonString;
                            break;
                        }
                }
            }
            // Also covers a matched resource whose text is empty, in which case the trimmed reason
            // text is returned.
            if (TextUtils.isEmpty(message)) {
                message = reasonString;
            }
            return message;
        }

        /**
         * Starts from formatSameDayTime, which shows the time when the date is the same day as now
         * and the date otherwise. A creation time now or in the future returns that text as it is.
         * Older times may instead get the "single day" string or a weekday name.
         */
        public static String makeFormattedTimeString(@NonNull Context context, @NonNull Date creationDate) {
            // Each entry is the factor from one unit to the next: seconds to minutes, minutes to
            // hours, hours to days, then 7 and 12. The last entry, MAX_VALUE, stops the loop.
            final int[] TIME_FNS = { 60, 60, 24, 7, 12, Integer.MAX_VALUE };
            final long creationDateMillis = creationDate.getTime();
            final long nowDateMillis = java.lang.System.currentTimeMillis();
            final long dateDiff = nowDateMillis - creationDateMillis;

            String message = (String) DateUtils.formatSameDayTime(creationDateMillis, nowDateMillis, DateFormat.SHORT, DateFormat.SHORT);

            if (dateDiff <= 0) {
                return message;
            }

            // Whole seconds elapsed, with any fraction dropped.
            long divisor = dateDiff / 1000;
            int dateDiffUnitIdx = 0;

            // Check to see if we need to roll back the time from today to day, week, etc.
            Calendar pastCal = Calendar.getInstance();
            // Compares weekday numbers from Calendar.DAY_OF_WEEK and not calendar dates.
            pastCal.setTime(creationDate);
            int pastValue = pastCal.get(Calendar.DAY_OF_WEEK);
            Calendar nowCal = Calendar.getInstance();
            int nowValue = nowCal.get(Calendar.DAY_OF_WEEK);

            int dateDiffDays = nowValue - pastValue;
            // 259200 seconds is three days. When the current weekday is one after the creation
            // weekday and less than three days have passed, the localized "single day" text is
            // used.
            if (dateDiffDays == 1 && divisor < 259200L) {
                message = context.getString(R.string.fuzzyTime_single_day);
                return message;
            }

            // For example, 172800 seconds gives 2880 minutes, then 48 hours, then 2 days. Since 7
            // is not less than 2, the loop stops at index 3.
            while (TIME_FNS[dateDiffUnitIdx] < divisor) {
                divisor /= TIME_FNS[dateDiffUnitIdx];
                dateDiffUnitIdx++;
            }

            // Only index 3 changes the text. It is reached when more than 24 whole hours but no
            // more than 7 whole days have passed. For example, 25 hours becomes 1 day at index 3,
            // while 8 days moves on to index 4.
            switch (dateDiffUnitIdx) {
                case 0: // seconds
                    return message;
                case 1: // minutes
                    return message;
                case 2: // hours
                    return message;
                case 3: // days
                    // Full weekday name in the default locale, such as "Monday".
                    SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
                    message = formatter.format(creationDate);
                    break;
                case 4: // months
                    return message;
                case 5: // years
                    return message;
            }

            return message;
        }

        /**
         * Hashes a value from a new SecureRandom and truncates it. A length beyond the hash
         * length returns the whole hash, which is shorter than requested.
         */
        public static String makeRandomHex(int length) {
            if (length <= 0)
                return "";
            // The random long is turned into decimal text before hashing, so the output uses only
            // hex digits.
            String str = md5hash(String.valueOf(new SecureRandom().nextLong()));
            if (str.length() > length) {
                str = str.substring(0, length);
            }
            return str;
        }

        public static String md5hash(String str) {
            return md5hash(str, "");
        }

        /**
         * Builds lowercase hex from each digest byte. When the MD5 algorithm is unavailable, the
         * method logs a warning and returns onError.
         */
        public static String md5hash(String str, String onError) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the same text could hash
                // differently where that charset differs.
                md.update(str.getBytes());
                byte[] bytes = md.digest();
                StringBuilder hexString = new StringBuilder();
                for (byte b: bytes) {
                    hexString.append(Integer.toHexString(0xFF & b));
                }
                str = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                AndroidLog.w(TAG, "md5hash failed", e);
                str = onError;
            }
            return str;
        }

        public static String repeatString(String str, int count) {
            if (str.isEmpty()) {
                return str;
            }
            // Presizes the builder to the final length, so for example "ab" repeated 3 times
            // allocates 6 characters once. A count of 0 returns an empty string.
            StringBuilder sb = new StringBuilder(str.length() * count);
            for (int i = 0; i < count; i++) {
                sb.append(str);
            }
            return sb.toString();
        }

        /**
         * Returns 40 uppercase hex characters, two for each of the 20 digest bytes. Returns an
         * empty string when SHA-1 is unavailable.
         */
        public static String sha1hash(String str) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(str.getBytes());
                byte[] bytes = md.digest();
                StringBuilder hexString = new StringBuilder();
                for (byte b: bytes) {
                    // Pads single-digit bytes, so 0x0A is written as "0A" and every byte takes
                    // exactly two characters.
                    String hex = Integer.toHexString(0xFF & b).toUpperCase();
                    if (hex.length() == 1)
                        hex = "0" + hex;
                    hexString.append(hex);
                }
                str = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                AndroidLog.w(TAG, "sha1hash failed", e);
                str = "";
            }
            return str;
        }

        /**
         * A null array means any whitespace counts as a delimiter. Otherwise only an exact
         * character match counts.
         */
        private static boolean isDelimiter(char ch, char[] delimiters) {
            if (delimiters == null) {
                return Character.isWhitespace(ch);
            }
            for (char delimiter: delimiters) {
                if (ch == delimiter) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class System {
        @SuppressLint("HardwareIds")
        @RequiresPermission(permission.READ_PHONE_STATE)
        public static String getDeviceId(@Nullable Context context) {
            if (deviceId == null) {
                // Logs the two frames above this method so the log shows who triggered the query.
                Log.d(TAG, "getDeviceId() query" + getCallerStackStr(2) + getCallerStackStr(3));
                if(context == null){
                    Log.w(TAG, "getDeviceId() context is null");
                    trace(TAG, 4);
                }

                boolean hasDeviceIdPermission = PermissionHandler.checkPermission(context, permission.READ_PHONE_STATE);
                if (!hasDeviceIdPermission) {
                    Log.w(TAG, "getDeviceId() missing READ_PHONE_STATE permission, device ID not available");
                    trace(TAG, 4);
                }

                if (context != null && hasDeviceIdPermission) {
                    try {
                        TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = tMgr.getDeviceId();
                    } catch (Exception e) {
                        Log.w(TAG, "getDeviceId() Unable to get device ID", e);
                        trace(TAG, 4);
                    }
                }

                // Null and empty IDs are replaced outright by the serial number. A buggy ID
                // becomes "<id>-<serial>", so it still changes when the serial differs.
                if (deviceId == null) {
                    Log.w(TAG, "getDeviceId() device ID is null, will use serial number");
                    trace(TAG, 4);
                    deviceId = getSystemSerialNumber();
                } else if (deviceId.equals("")) {
                    Log.w(TAG, "getDeviceId() device ID is empty, will use serial number");
                    trace(TAG, 4);
                    deviceId = getSystemSerialNumber();
                } else if (Utils.getDevice(context).isDeviceIdBuggy()) {
                    Log.w(TAG, "getDeviceId() device ID is buggy, will combine with serial number");
                    trace(TAG, 4);
                    deviceId += "-" + getSystemSerialNumber();
                }

                // These checks only log. A null, empty or "_unknown_" value is still saved and
                // returned.
                if(deviceId == null) {
                    Log.e(TAG, "getDeviceId() failed, serial number is null!");
                    trace(TAG, 4);
                }
                else if (deviceId.equals("")) {
                    Log.e(TAG, "getDeviceId() failed, serial number is empty!");
                    trace(TAG, 4);
                }
                else if (deviceId.equals("_unknown_")) {
                    Log.e(TAG, "getDeviceId() failed, unable to get serial number!");
                    trace(TAG, 4);
                }

                try {
                    // Keeps the last returned ID on disk so that a change between runs can be
                    // detected.
                    String mDeviceIdFilePath = Utils.getFilesDirectory(context) + File.separatorChar + DEVICEID_FILENAME;
                    String deviceIdFromFile = null;
                    if (fileExists(mDeviceIdFilePath)) {
                        deviceIdFromFile = loadTextFile(mDeviceIdFilePath, true);
                    }
                    if (deviceIdFromFile == null) { // file doesn't exist
                        saveTextFile(mDeviceIdFilePath, deviceId);
                    } else if (!deviceId.equals(deviceIdFromFile)) {
                        String logMsg = "getDeviceId() mismatch detected " + "(" + deviceIdFromFile + " != " + deviceId + ")";
                        Log.e(TAG, logMsg);
                        setAutoSendLog(context, true, logMsg);
                        saveTextFile(mDeviceIdFilePath, deviceId);
                    }

                    // Without the permission the value is returned but not cached, so a later
                    // call, possibly after the permission is granted, queries again.
                    if (!hasDeviceIdPermission) {
                        String result = deviceId;
                        deviceId = null;
                        return result; // dont cache the value returned from successive calls
                    }
                    return deviceId;
                } catch (Exception e) {
                    String result = deviceId;
                    deviceId = null;
                    return result;
                }

            } else {
                return deviceId;
            }
        }

        @SuppressLint("HardwareIds")
        @RequiresPermission(permission.READ_PHONE_STATE)
        public static String getSystemSerialNumber() {
            if (systemSerialNumber == null) {
                try {

                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        systemSerialNumber = android.os.Build.getSerial();
                    } else {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class);
                        // The receiver argument is ignored because get is static. A null result
                        // leaves the cache empty, so the next call tries again.
                        systemSerialNumber = (String)get.invoke(c, "ro.serialno");
                        if (systemSerialNumber == null) {
                            Log.e(TAG, "getSystemSerialNumber() serial number is null!");
                        } else if (systemSerialNumber.equals("")) {
                            Log.e(TAG, "getSystemSerialNumber() serial number is empty!");
                        }
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, "getSystemSerialNumber() failed, unable to get serial number!");
                    // Any exception, including a denied permission on API 26 and later, caches the
                    // sentinel "_unknown_", which getDeviceId checks for.
                    systemSerialNumber = "_unknown_";
                }
            }
            return systemSerialNumber;
        }

        @RequiresPermission(permission.READ_PHONE_STATE)
        public static String getHashedDeviceId(@NonNull Context context) {
            // Returns the 40-character uppercase SHA-1 hex of the device ID, so the raw ID does
            // not need to be passed around.
            return Text.sha1hash(getDeviceId(context));
        }

        /**
         * Package names of installed applications. With onlySystemApps, only entries carrying
         * FLAG_SYSTEM are kept.
         */
        public static List<String> getInstalledPackages(@NonNull Context context, boolean onlySystemApps) {
            List<ApplicationInfo> applicationInfoList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            List<String> names = new ArrayList<>(100);
            for (ApplicationInfo appInfo : applicationInfoList) {
                if ((!onlySystemApps) || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    names.add(appInfo.packageName);
                }
            }
            return names;
        }

        /**
         * The platform name is chosen from the tablet build flag and not from the device.
         */
        public static String getPlatform(Context context) {
            return Build.isTabletBuild(context) ? "androidtablet" : "android";
        }

        /**
         * elapsedRealtime counts from boot and includes time spent in deep sleep, so for example
         * 90500 ms becomes 90.5 seconds.
         */
        public static double getUptimeSec() {
            return SystemClock.elapsedRealtime() / 1000.0;
        }

        /**
         * Process.is64Bit exists only from API 23, so earlier platforms always report false.
         */
        public static boolean is64Bit()             { return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Process.is64Bit(); }
        public static boolean isARMv7CPU()          {
            if (cpuIsArmV7 == null) {
                AndroidLog.d(TAG, "isARMv7CPU() parsing /proc/cpuinfo for CPU architecture");
                // Set to false before the file is read, so an unreadable cpuinfo is cached as "not
                // ARMv7".
                cpuIsArmV7 = false;
                ArrayList<String> cpuinfoLines = loadTextFileToArray("/proc/cpuinfo");
                if (cpuinfoLines != null) {
                    for (String line: cpuinfoLines) {
                        if (line.startsWith("CPU architecture")) {
                            // Only the first "CPU architecture" line is examined. A value such as
                            // "CPU architecture: 7" sets the flag.
                            if (line.contains("7")) {
                                cpuIsArmV7 = true;
                            }
                            break;
                        }
                    }
                }
            }
            return cpuIsArmV7;
        }

        public static boolean isARMv8CPU() {
            if (cpuIsArmV8 == null) {
                AndroidLog.d(TAG, "isARMv8CPU() parsing /proc/cpuinfo for CPU architecture");
                cpuIsArmV8 = false;
                ArrayList<String> cpuinfoLines = loadTextFileToArray("/proc/cpuinfo");
                if (cpuinfoLines != null) {
                    for (String line : cpuinfoLines) {
                        if (line.startsWith("CPU architecture")) {
                            // Accepts either an "8" in the value or the text "Arch64" as a sign of
                            // ARMv8. Like the ARMv7 check, a failed read is cached as false.
                            if (line.contains("8") || line.contains("Arch64")) {
                                cpuIsArmV8 = true;
                            }
                            break;
                        }
                    }
                }
            }
            return cpuIsArmV8;
        }

        /**
         * True when at least two CPU directories were found, so any multi-core device qualifies.
         */
        public static boolean isDualCoreCPU()       { return getCPUCount() >= 2; }
        /**
         * Treats a model string of exactly "sdk" as an emulator. getCPUCount and
         * getCPUMaxFrequencyKHz use fixed values in that case.
         */
        public static boolean isEmulator()          { return android.os.Build.MODEL.equals("sdk"); }
        /**
         * An unknown frequency (0) counts as very fast. Otherwise the CPU needs at least 1,150,000
         * kHz (1.15 GHz) and at least two cores. The emulator's fixed 500000 kHz therefore returns
         * false.
         */
        public static boolean isVeryFastCPU()       {
            boolean result = false;
            int freqKHz = getCPUMaxFrequencyKHz();
            if (freqKHz == 0) {
                return true;
            }
            if (freqKHz >= 1150000 && isDualCoreCPU()) {
                result = true;
            }
            return result;
        }
        /**
         * An unknown frequency (0) is not slow. For example, 800000 kHz is slow and the emulator's
         * 500000 kHz is also slow.
         */
        public static boolean isSlowCPU()           {
            int freqKHz = getCPUMaxFrequencyKHz();
            return freqKHz > 0 && freqKHz < 950000;
        }
        public static boolean isSIMCardAvailable(@NonNull Context context) {
            int simState = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
            // Any state other than ABSENT counts as available, including UNKNOWN.
            return (simState != TelephonyManager.SIM_STATE_ABSENT);
        }
        
        public static boolean isSmartPhoneDevice(@NonNull Context context) {
            TelephonyManager tm = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            // Stricter than isSIMCardAvailable: it needs a phone radio type and also rejects the
            // UNKNOWN SIM state.
            return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && 
                    tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN && 
                    tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        }
        
        public static boolean isChromebook(@NonNull Context context) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Detects Chrome OS app support by checking for this system feature name. Any
                // exception is treated as "not a Chromebook".
                return packageManager.hasSystemFeature("org.chromium.arc.device_management");
            } catch(Exception ignored){}
            return false;
        }

        public static boolean isPowerSaveMode(@NonNull Context context) {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            return pm.isPowerSaveMode();
        }

        /**
         * Doze mode exists only from API 23, so earlier platforms report false.
         */
        public static boolean isDeviceIdleMode(@NonNull Context context) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                return pm.isDeviceIdleMode();
            }
            return false;
        }
        
        @SuppressLint("DefaultLocale")
        public static synchronized int getCPUCount() {
            if (cpuCount == 0) {
                if (isEmulator()) {
                    cpuCount = 1;
                } else {
                    final int MAX_CPU_COUNT = 12;
                    int i = 0;
                    for (i = 0; i < MAX_CPU_COUNT; i++) {
                        if (!fileExists(String.format("/sys/devices/system/cpu/cpu%d", i))) {
                            break;
                        }
                    }
                    if (i == 0) {
                        AndroidLog.e(TAG, "getCPUCount() failed");
                    }
                    cpuCount = i;
                }
            }
            return cpuCount;
        }
        
        /**
         * 0 gives "unknown", 1 gives "1 core" and 4 gives "4 cores".
         */
        public static String getCPUCountDesc() {
            int count = getCPUCount();
            return count == 0 ? "unknown" : count == 1 ? "1 core" : Integer.toString(count) + " cores";
        }

        /**
         * Reads the first line of cpu0's cpuinfo_max_freq, which holds kHz. The value is cached
         * after the first attempt, and a read or parse failure stores 0.
         */
        public static synchronized int getCPUMaxFrequencyKHz() {
            if (cpuFreqKHz == -1) {
                if (isEmulator()) {
                    cpuFreqKHz = 500000;
                } else {
                    String str = loadTextFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", true);
                    try {
                        // If loadTextFile fails it returns null, and parseInt(null) then throws
                        // NumberFormatException. That is caught and turned into 0.
                        cpuFreqKHz = Integer.parseInt(str);
                    } catch (Exception e) {
                        AndroidLog.e(TAG, "getCPUMaxFrequencyKHz() Exception", e);
                        cpuFreqKHz = 0;
                    }
                }
            }
            return cpuFreqKHz;
        }

        public static String getDeviceManufacturerAndModel() {
            return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        }

        public static boolean isRooted() {
            if (isRooted == null) {
                // Checks the usual locations of an su binary or superuser package. The first file
                // found settles the answer, and the result is cached for all later calls.
                isRooted = fileExists("/system/xbin/su") || 
                           fileExists("/system/bin/su") ||
                           fileExists("/sbin/su") ||
                           fileExists("/data/local/xbin/su") ||
                           fileExists("/data/local/bin/su") ||
                           
                           fileExists("/system/app/Superuser.apk") ||
                           fileExists("/system/app/Superuser/Superuser.apk") ||
                           fileExists("/system/app/SuperSU.apk") ||
                           fileExists("/system/app/SuperSU/SuperSU.apk");
            }
            return isRooted;
        }

        public static String getBatteryLevel(@NonNull Context context) {
            String batteryLevel = "unknown";
            // Registering a null receiver for the sticky battery broadcast returns its last value
            // without subscribing to updates.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent != null) {
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer percentage from level and scale. For example, level 3 of scale 5 gives
                // "60%", and level 1 of scale 3 gives "33%".
                batteryLevel = String.valueOf(level * 100 / scale) + "%";
            }
            return batteryLevel;
        }

        /**
         * Free bytes available to the app on the data partition, as available blocks times block
         * size. For example, 1000 blocks of 4096 bytes give 4,096,000.
         */
        public static long getDataStorageFree()     {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }

        /**
         * Used bytes are all blocks minus the available ones, so space reserved for root counts as
         * used.
         */
        public static long getDataStorageUsed()     {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
        }
        
        public static long getDataStorageTotal()    {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        }

        /**
         * The same calculations as the data partition methods, applied to the primary external
         * storage path.
         */
        public static long getExternalStorageFree() {
            StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());  
            return s.getAvailableBlocksLong() * s.getBlockSizeLong();  
        }  
        
        public static long getExternalStorageUsed() {
            StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());  
            return (s.getBlockCountLong() - s.getAvailableBlocksLong()) * s.getBlockSizeLong();  
        }  
        
        public static long getExternalStorageTotal()  {
            StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());  
            return s.getBlockCountLong() * s.getBlockSizeLong();
        }
        
        public static boolean isEMUI(@NonNull Context context) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                // A non-empty "ro.build.version.emui" property means EMUI. A missing property
                // reads as empty, and reflection failures return false.
                String val = (String)get.invoke(c, "ro.build.version.emui");
                return !TextUtils.isEmpty(val);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Detects MIUI by scanning system packages for the "com.miui." prefix. This lists every
         * installed application, so it costs more than isMIUIBySystemProperty.
         */
        public static boolean isMIUI(@NonNull Context context) {
            final String MIUI_PACKAGE_PREFIX = "com.miui.";
            for (String name: getInstalledPackages(context, true)) {
                if (name.startsWith(MIUI_PACKAGE_PREFIX)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isMIUIBySystemProperty(@NonNull Context context) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                String val = (String)get.invoke(c, "ro.miui.ui.version.code");
                return !TextUtils.isEmpty(val);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return false;
        }

        public static boolean isSamsung() {
            // Matches the uppercased model against Samsung brand text and its model-number
            // prefixes, or the manufacturer ignoring case.
            boolean isSamsung = android.os.Build.MODEL.toUpperCase().contains("SAMSUNG") ||
                                android.os.Build.MODEL.toUpperCase().contains("GT-") ||
                                android.os.Build.MODEL.toUpperCase().contains("SGH-") ||
                                android.os.Build.MODEL.toUpperCase().contains("SPH-") ||
                                android.os.Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG");
            return isSamsung;
        }

    }
    
    /**
     * Returns false instead of throwing when the sleep is interrupted or fails, for example on a
     * negative duration.
     */
    public static boolean sleep(long millis) {
        boolean result = true;
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    
    // @formatter:on
    public static String loadTextFile(String fileName) {
        return loadTextFile(fileName, false);
    }

    /**
     * With firstLine set, returns only the first line with no newline. Otherwise every line is
     * returned followed by "\n", so a file holding "a" and "b" gives "a\nb\n". An empty file gives
     * "", and any failure gives null.
     */
    public static String loadTextFile(String fileName, boolean firstLine) {
        StringBuilder result = new StringBuilder();
        try {
            // Files are opened through the IO factory from Factories instead of FileInputStream
            // directly.
            InputStreamReader isr = new InputStreamReader(Factories.getIOFactory().newFileInputStream(fileName), StandardCharsets.UTF_8);
            BufferedReader buffRead = new BufferedReader(isr, BUFFER_SIZE);
            String str;
            while ((str = buffRead.readLine()) != null) {
                result.append(str);
                if (firstLine) {
                    break;
                }
                result.append("\n");
            }
            buffRead.close();
            isr.close();
        } catch (Exception e) {
            AndroidLog.e(TAG, "loadTextFile() Exception", e);
            result = null;
        }
        return result != null ? result.toString() : null;
    }

    /**
     * Returns one element per line without line endings. An empty file gives an empty list, while
     * a failure gives null, so callers must tell these apart.
     */
    public static ArrayList<String> loadTextFileToArray(String fileName) {
        ArrayList<String> result = new ArrayList<>();
        try {
            InputStreamReader isr = new InputStreamReader(Factories.getIOFactory().newFileInputStream(fileName), StandardCharsets.UTF_8);
            BufferedReader buffRead = new BufferedReader(isr, BUFFER_SIZE);

            String str;
            while ((str = buffRead.readLine()) != null) {
                result.add(str);
            }
            buffRead.close();
            isr.close();
        } catch (Exception e) {
            AndroidLog.e(TAG, "loadTextFileToArray() Exception", e);
            result = null;
        }
        return result;
    }
    /**
     * Writes data as UTF-8 through the IO factory. Any exception, including a null data string, is
     * logged and reported as false.
     */
    public static boolean saveTextFile(String fileName, String data) {
        boolean result = true;
        try {
            OutputStreamWriter osw = new OutputStreamWriter(Factories.getIOFactory().newFileOutputStream(fileName), StandardCharsets.UTF_8);
            osw.write(data);
            osw.close();
        } catch (Exception e) {
            AndroidLog.e(TAG, "saveTextFile() Exception", e);
            result = false;
        }
        return result;
    }
    //@formatter:off

    public static String getMoHFilePath(Context context, boolean interrupt1of2_holdElse){
        // Picks interrupt.wav when the flag is true and hold.wav otherwise, both in the app's
        // internal files directory.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator;
        if (interrupt1of2_holdElse) {
            filePath += "interrupt.wav";
        } else {
            filePath += "hold.wav";
        }
        Log.w(TAG, "Get MoH File Path: " + filePath);
        return filePath;
    }

    /**
     * Returns false both when File.delete reports failure and when an exception is thrown.
     */
    public static boolean deleteFile(String fileName) {
        boolean result = true;
        try {
            File file = Factories.getIOFactory().newFile(fileName);
            result = file.delete();
        } catch (Exception e) {
            AndroidLog.e(TAG, "deleteFile() Exception", e);
            result = false;
        }
        return result;
    }
    
    /**
     * An exception while building or checking the File is logged and treated as "does not exist".
     */
    public static boolean fileExists(String fileName) {
        boolean result;
        try {
            File file = Factories.getIOFactory().newFile(fileName);
            result = file.exists();
        } catch (Exception e) {
            AndroidLog.e(TAG, "fileExists() Exception", e);
            result = false;
        }
        return result;
    }
    
    /**
     * Left-pads the binary text to 64 digits, so 5 becomes 61 zeros followed by "101". Values
     * wider than 64 bits are returned unpadded.
     */
    private static String pad64(BigInteger b) {
        String s = b.toString(2);
        while (s.length() < 64) {
            s = "0" + s;
        }

        return s;
    }
    
    /**
     * Rotates a 64-bit value left by one bit. For example, 0x8000000000000001 becomes 0x3: the
     * shifted value is masked back to 64 bits and the old top bit comes back in at bit 0.
     */
    private static BigInteger rotateLeft64(BigInteger b) {
        return b.shiftLeft(1).and(mask64).or(b.shiftRight(64 - 1));
    }
    
    /**
     * Rotates right by one bit by moving bit 0 up to bit 63, so 0x3 becomes 0x8000000000000001.
     */
    private static BigInteger rotateRight64(BigInteger b) {
        return b.shiftRight(1).or(b.and(BigInteger.ONE).shiftLeft(64 - 1));
    }

    /**
     * Both arguments are parsed as hex, and invalid hex throws NumberFormatException. The result
     * is lowercase hex with no leading zeros.
     */
    public static String calculateIpcoPassword(String nonceTabStr, String ipIPv6Str) {
        BigInteger nonceBytes = new BigInteger(nonceTabStr, 16);
        BigInteger ipBytes = new BigInteger(ipIPv6Str, 16);

        BigInteger yk_table = new BigInteger("a000000000000000", 16);
        // The OR sets bits 63 and 61 of the nonce before any other step uses it.
        BigInteger tempBytes_0 = nonceBytes.or(yk_table);

        // left rotation
        BigInteger tempBytes_1 = rotateLeft64(tempBytes_0);

        // right rotation
        BigInteger temp_2 = rotateRight64(ipBytes);

        BigInteger temp_3 = tempBytes_1.xor(temp_2);

        // Extracts byte 5 of the ORed nonce (bits 40 to 47) as the divisor, and byte 3 (bits 24 to
        // 31) below as the multiplier. For nonce "0000020003000000" these are 2 and 3.
        BigInteger temp_4 = tempBytes_0.shiftRight(40);
        BigInteger temp_5 = temp_4.and(BigInteger.valueOf((long) 0x000000ff));

        BigInteger temp_6 = tempBytes_0.shiftRight(24);
        BigInteger temp_7 = temp_6.and(BigInteger.valueOf((long) 0x000000ff));

        // Division truncates before multiplying, so the order matters. A zero divisor byte makes
        // divide throw ArithmeticException.
        BigInteger temp_8 = temp_3.divide(temp_5);
        BigInteger temp_9 = temp_8.multiply(temp_7);

        return temp_9.toString(16);
    }
    
    public static boolean setAutoSendLog(@Nullable Context context, boolean enable) {
        return setAutoSendLog(context, enable, "");
    }
    
    /**
     * Enabling writes msg, which may be empty, into the autoSendLog marker file in the files
     * directory. Disabling deletes that file. Returns whether the file operation succeeded.
     */
    public static boolean setAutoSendLog(@Nullable Context context, boolean enable, String msg) {
        boolean result = false;
        String autoSendLogFilePath =  getFilesDirectory(context) + File.separatorChar + AUTOSENDLOG_FILENAME;
        if (enable) {
            result = saveTextFile(autoSendLogFilePath, msg);
        } else {
            result = deleteFile(autoSendLogFilePath);
        }
        return result;
    }

    
    /**
     * Only the marker file's existence matters. Its contents, such as a device ID mismatch
     * message, are not read here.
     */
    public static boolean checkAutoSendLog(@Nullable Context context) {
        return fileExists(getFilesDirectory(context) + File.separatorChar + AUTOSENDLOG_FILENAME);
    }
    
    public static void trace(String tag, int callOffset) {
        StackTraceElement[] st =  Thread.currentThread().getStackTrace();
        StringBuilder trace = new StringBuilder(128).append("Method stacktrace:");
        // Entries 0 to 2 are skipped, and entry 3 onward is logged, so callOffset 4 logs up to
        // four frames. The "com.lanvino." prefix is trimmed.
        int maxCall = Math.min(3 + callOffset, st.length);
        for (int i=3; i<maxCall; i++) {
            String className = st[i].toString();
            if (className.startsWith(OPT_TRACE_TRIM_STR))
                className = className.substring(OPT_TRACE_TRIM_STR.length());
            trace.append("\n").append(className);
        }
        AndroidLog.d(tag, trace.toString());
    }
    
    /**
     * Formats the stack frame at index 3 + callOffset, for example "\t[called from:
     * common.util.Foo.bar:42]". The line number is omitted when it is -1, and "\t[Unknown]" is
     * returned when the stack is too shallow.
     */
    public static String getCallerStackStr(int callOffset) {
        int index = 3 + callOffset;
        StackTraceElement[] st = Thread.currentThread().getStackTrace();

        if (st.length > index) {
            StackTraceElement trace = st[index];
            String className = trace.getClassName();
            StringBuilder sb = new StringBuilder(80);
            sb.append("\t[");
            // Only offsets above 0 get the "called from" label, since offset 0 names the direct
            // caller itself.
            if(index>3){
                sb.append("called from: ");
            }
            if (className.startsWith(OPT_TRACE_TRIM_STR)) {
                sb.append(className.substring(OPT_TRACE_TRIM_STR.length()));
            } else {
                sb.append(className);
            }
            sb.append('.');
            sb.append(trace.getMethodName());
            int lineNumber = trace.getLineNumber();
            if (lineNumber != -1) {
                sb.append(':');
                sb.append(lineNumber);
            }
            sb.append(']');
            return sb.toString();
        }
        return "\t[Unknown]";
    } 
    
    public static boolean equals(@Nullable Object object1, @Nullable Object object2) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return object1 == null ? object2 == null : object1.equals(object2);
    }

    /**
     * Unlike getDeviceId this neither caches nor falls back. It returns null without the
     * permission or when the platform call throws.
     */
    public static String getTelephonyId(Context context) {
        if (PermissionHandler.checkPermission(context, permission.READ_PHONE_STATE)) {
            TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                return tMgr.getDeviceId();
            } catch (Exception e) {
                Log.w(TAG, "getTelephonyId exception", e);
            }
        }
        return null;
    }
    
    public static double getTimer() {
        // nanoTime has an arbitrary origin, so only differences between two results mean anything.
        return ((double)java.lang.System.nanoTime()) / 1e9; // nanoTime returns in [ns]
    }

    /**
     * Takes 50 samples and returns the smallest non-zero step between readings, capped at 1.0
     * second. If the timer never changes during the samples, it returns 1.0.
     */
    public static synchronized double getTimerPrecision() {
        double precision = 1.0;
        double last = getTimer();
        int totalCalls = 50;
        for (int i = 0; i < totalCalls; i++) {
            double timer = getTimer();
            if (timer != last) {
                double diff = timer - last;
                if (diff < precision) {
                    precision = diff;
                }
                // Reads the timer again after a change instead of reusing the sample, so the next
                // difference starts from a fresh reading.
                last = getTimer();
            }
        }
        return precision;
    }

    // Builds "yyyy-MM-dd HH:mm:ss.SSS"; the date and hour part is cached until the hour changes
    @SuppressLint("DefaultLocale")
    public static String getTimestamp() {
        // One Calendar snapshot supplies every field, so the minutes and milliseconds match the
        // cached hour.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int millis = cal.get(Calendar.MILLISECOND);
        String dateHourStr;
        // Only the date and hour prefix is shared between threads, so the lock covers just the
        // comparison and rebuild. The rest of the string is built outside it.
        synchronized (timestampLock) {
            if (year != prevYear || month != prevMonth || day != prevDay || hour != prevHour) {
                prevDateHourStr = String.format("%04d-%02d-%02d %02d:", year, month, day, hour);
                prevYear = year;
                prevMonth = month;
                prevDay = day;
                prevHour = hour;
            }
            dateHourStr = prevDateHourStr;
        }
        StringBuilder sb = new StringBuilder(dateHourStr);
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        sb.append(':');
        if (second < 10) {
            sb.append('0');
        }
        sb.append(second);
        sb.append('.');
        // Pads milliseconds to three digits, so 7 becomes "007" and 45 becomes "045".
        if (millis < 100) {
            sb.append('0');
        }
        if (millis < 10) {
            sb.append('0');
        }
        sb.append(millis);
        return sb.toString();
    }

    /**
     * Relies on PowerManager.isScreenOn, which the platform has deprecated.
     */
    @Deprecated
    public static boolean isScreenOn(@NonNull Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    public static int testMethod1(int arg) {
        return arg + 1;
    }
    
    public static synchronized void eatMemory(int startAfterSec) {
        eatMemory(startAfterSec, 1, true);
    }
    
    public static synchronized void eatMemory(int startAfterSec, int loopDelaySec) {
        eatMemory(startAfterSec, loopDelaySec, true);
    }
    
    /**
     * A memory-pressure tool. After startAfterSec seconds, each loop adds one million
     * 500-character strings, each of a random character code from 32 to 127, then waits
     * loopDelaySec seconds. With autoClear the list holds about one batch at a time. Without it
     * the list keeps growing.
     */
    public static synchronized void eatMemory(final int startAfterSec, final int loopDelaySec, final boolean autoClear) {
        final String METHOD = "eatMemory()";
        AndroidLog.d(TAG, METHOD + " startAfter=" + startAfterSec + ", loopDelay=" + loopDelaySec + ", autoClear=" + autoClear);
        // A negative start delay is the stop request. The worker ends after finishing its current
        // batch.
        if (startAfterSec < 0) {
            stopEatMemory = true;
            return;
        }
        // Only one worker may run. A start request made after a stop but before the old thread has
        // exited returns without starting anything.
        if (eatMemoryThread != null) {
            return;
        }
        stopEatMemory = false;
        eatMemoryThread = new Thread( new Runnable() {
            public void run() {
                AndroidLog.d(TAG, METHOD + " thread started");
                sleep(startAfterSec * 1000);
                Random rand = new Random();
                ArrayList<String> list = new ArrayList<>();
                while (!stopEatMemory) {
                    AndroidLog.d(TAG, METHOD + " loop");
                    if (autoClear) {
                        list.clear();
                    }
                    for (int i=0; i<1000000; i++) {
                        list.add(Text.repeatString("" + (char)(32+rand.nextInt(96)), 500));
                    }
                    sleep(loopDelaySec * 1000);
                }
                AndroidLog.d(TAG, METHOD + " thread stopped");
                // Takes the same monitor as the synchronized static eatMemory methods, so clearing
                // the field cannot interleave with a new start check.
                synchronized (Utils.class) {
                    eatMemoryThread = null;
                }
            }
        }, "EatMemoryThread");
        eatMemoryThread.start();
    }
    
    /**
     * Uses the application name as the trace file name. stopMethodTracing must be called to end
     * the trace.
     */
    public synchronized static void startMethodTracing(@NonNull Context context) {
        String appName = Build.getApplicationName(context);
        AndroidLog.d(TAG, "Start method tracing to file: " + appName);
        Debug.startMethodTracing(appName);
    }
    
    public synchronized static void stopMethodTracing() {
        AndroidLog.d(TAG, "Stop method tracing");
        Debug.stopMethodTracing();
    }
    
    /**
     * Writes "<external storage>/<app name>.hprof". Any failure, such as missing storage access,
     * is only logged.
     */
    public synchronized static void createHeapDump(@NonNull Context context) {
        try {
            String baseDir = Environment.getExternalStorageDirectory().getPath();
            String appName = Build.getApplicationName(context);
            String fullPath = baseDir + "/" + appName + ".hprof";

            AndroidLog.d(TAG, "Dump hprof data to file: " + fullPath);
            Debug.dumpHprofData(fullPath);
        } catch (Exception e) {
            AndroidLog.e(TAG, "Unable to dump hprof data", e);
        }
    }

    /**
     * Reads the app_disable_logs resource and is true only for the exact text "1".
     */
    public static boolean canDisableLogs(@NonNull Context context) {
        return context.getString(R.string.app_disable_logs).equals("1");
    }

    /**
     * The Device is created from the first context passed in and reused for every later call,
     * whatever context those calls pass.
     */
    public static Device getDevice(@NonNull Context context) {
        if (device == null) {
            device = new Device(context);
        }
        return device;
    }

    /**
     * Logs the calling frame on each call, then returns the absolute path of the context's
     * internal files directory.
     */
    public static synchronized String getFilesDirectory(@NonNull Context context) {
        AndroidLog.d(TAG, "Utils.getFilesDirectory() called, context = " + context + getCallerStackStr(1));
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Message and cause come first, then one "at" line per stack frame. Frames of the cause are
     * not included.
     */
    public static String getFormattedStackTraceString(Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append("Exception message: ").append(e.getMessage()).append("\n");
        sb.append("Cause: ").append(e.getCause());
        for (StackTraceElement ste: e.getStackTrace()) {
            sb.append("\n").append("at ").append(ste);
        }
        return sb.toString();
    }

    /**
     * Returns null unless the web help feature is on and the URL setting is non-empty. Otherwise
     * "${langCode}" is replaced with the current locale's language, such as "en", and the result
     * goes through LocalString.getBrandedString.
     */
    public static String getHelpUrl(@NonNull Context context, ISettingsReader<ESetting> settingsReader) {
        String url = settingsReader.getStr(ESetting.HelpServerUrl);
        if (settingsReader.getBool(ESetting.FeatureWebHelp) && !TextUtils.isEmpty(url)) {
            return LocalString.getBrandedString(context, url.replace("${langCode}", AndroidUtils.getCurrentLocale(context).getLanguage()));
        } else {
            return null;
        }
    }

    /**
     * Four bytes give dotted decimal and sixteen give eight colon-separated hex groups without
     * zero compression. A null array gives null and any other length gives "".
     */
    public static String getIpAddressAsText(byte[] src) {
        if (src == null) {
            AndroidLog.e(TAG, "Parameter src is null.");
            return null;
        }
        boolean isIPv6;

        if (src.length == 4) {
            isIPv6 = false;
        } else if (src.length == 16) {
            isIPv6 = true;
        } else {
            AndroidLog.e(TAG, "Incorrect size of array src " + src.length);
            return "";
        }
        StringBuilder dst = new StringBuilder();

        if (isIPv6) {
            int ip6_field_num = 8;
            for (int i = 0; i < ip6_field_num; i++) {
                int highByteIndex = i << 1;
                int lowByteIndex = highByteIndex + 1;
                // Combines two bytes into one unsigned 16-bit group without leading zeros, so
                // bytes 0x0D and 0xB8 give "db8".
                int field_val = (0xff00 & (src[highByteIndex] << 8)) | (0xff & (src[lowByteIndex]));
                dst.append(Integer.toHexString(field_val));
                if (i < 7) {
                    dst.append(":");
                }
            }
        } else {
            for (int i = 0; i < src.length; i++) {
                short shortVal = (short) 0xFF;
                shortVal = (short) (shortVal & src[i]);
                dst.append(shortVal);
                if (i != (src.length - 1)) {
                    dst.append(".");
                }
            }
        }

        return dst.toString();
    }

    /**
     * Walks the main thread's stack from the bottom frame upward and skips framework packages. The
     * first other class found is returned by its simple name and cached. If none is found,
     * "<Unknown>" is cached.
     */
    public static synchronized String getMainClassName() {
        if (mainClass == null) {
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            for (Thread thread : threads.keySet()) {
                if (thread.getName().equals("main")) {
                    StackTraceElement[] stElements = threads.get(thread);
                    for (int i = stElements.length - 1; i >= 0; i--) {  // reversed
                        String str = stElements[i].getClassName();
                        if (str.startsWith("dalvik.system.") || 
                                str.startsWith("android.os.") ||
                                str.startsWith("android.app.") ||
                                str.startsWith("android.internal.") ||
                                str.startsWith("com.android.internal.") ||
                                str.startsWith("java.lang.")) {
                            continue;
                        }
                        // Keeps only the text after the last dot, so "com.example.MainActivity"
                        // gives "MainActivity".
                        if (str.contains(".")) {
                            mainClass = str.substring(str.lastIndexOf('.') + 1);
                        } else {
                            mainClass = str;
                        }
                        return mainClass;
                    }
                }
            }
            if (mainClass == null) {
                mainClass = "<Unknown>";
            }
        }
        return mainClass;
    }

    /**
     * Runs the native load step once per process. Later calls only log, because nativeLibsLoaded
     * stays true.
     */
    public static synchronized void loadCPLibraries(@NonNull Context context) {
        AndroidLog.d(TAG, "Utils.loadCPLibraries() called");
        if (!nativeLibsLoaded) {
            AndroidLog.d(TAG, "isARMv7CPU = " + System.isARMv7CPU());
            AndroidLog.d(TAG, "isARMv8CPU = " + System.isARMv8CPU());
            AndroidLog.d(TAG, "is64Bit = " + System.is64Bit());
            AndroidLog.d(TAG, "Loading native libraries...");

            // Load cpc library only if NDK crash handler is enabled
            try {
                // The crash report library is loaded only when the NDK crash handler flag is set.
                // Otherwise no library is loaded, but the step still counts as done.
                if (Build.isNdkCrashHandlerEnabled(context)) {
                    java.lang.System.loadLibrary("cpccrashreport");
                }
            } catch (Throwable ex) {
                AndroidLog.e(TAG, "Error loading native libraries");
                // The failure is rethrown before the flag is set, so a later call tries the load
                // again.
                throw new RuntimeException(ex);
            }
            
            nativeLibsLoaded = true;
            AndroidLog.d(TAG, "Native libraries loaded successfully");
        }
    }
    
    /**
     * Empties the app cache directory. Failures, such as a directory that cannot be listed, are
     * logged and not thrown.
     */
    public static void clearCache(@NonNull Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteFileOrDir(dir);
            }
        } catch (Exception e) {
            Log.e(TAG, "clearCache - could not clear cache", e);
        }
    }
    
    // Deletes files recursively; directories themselves are kept
    private static void deleteFileOrDir(@Nullable File dir) {
        if (dir == null)
            return;
        if (dir.isDirectory()) {
            // Each child File is created through the IO factory and visited recursively, so the
            // recursion depth follows the directory depth.
            final String[] children = dir.list();
            for (String aChildren : children) {
                deleteFileOrDir(Factories.getIOFactory().newFile(dir, aChildren));
            }
            return;
        }
        boolean result = dir.delete();
        Log.i(TAG, "Delete success: " + result);
    }
    //@formatter:on

}
