/*
 * Formats account log messages and account summaries for the shared Log utility. Each logging
 * method prefixes the tag with "AccountsLog:", appends the caller stack string from
 * Log.getCallerStackStr(0) and passes a fixed numeric priority to Log.println. The Throwable
 * overloads then print the stack trace separately. The dv variants and the settings section of
 * getAccountInfo depend on DEBUG_LOG_LEVEL, a compile-time constant. logAccountInfo builds its
 * message through getAccountInfo.
 */
package com.lanvino.common.controller.accounts.core.utils;

import android.content.Context;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccountError;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;

import java.util.Map;

public class AccountsLog {
	private static final String TAG = "AccountsLog";

    public static final int DEBUG_LOG_LEVEL_NONE = 0;
    public static final int DEBUG_LOG_LEVEL_BASIC = 1;
    public static final int DEBUG_LOG_LEVEL_VERBOSE = 2;
    /**
     * Because this equals DEBUG_LOG_LEVEL_VERBOSE, every level check in this class currently
     * passes. Lowering it to BASIC or NONE drops dv output and the settings section of
     * getAccountInfo.
     */
    public static final int DEBUG_LOG_LEVEL = DEBUG_LOG_LEVEL_VERBOSE;

	/**
	 * The parameter named unused is still used, because it is appended to the tag.
	 */
	@SuppressWarnings("unused")
	public static void d( String unused, String message ){
		Log.println( 3, "AccountsLog:" + unused, message + Log.getCallerStackStr(0));
	}
	
	@SuppressWarnings("unused")
	public static void w( String unused, String message ){
		Log.println( 5, "AccountsLog:" + unused, message + Log.getCallerStackStr(0));			
	}
	
	@SuppressWarnings("unused")
	public static void i( String unused, String message ){
		Log.println( 4, "AccountsLog:" + unused, message + Log.getCallerStackStr(0));
	}
	
	@SuppressWarnings("unused")
	public static void e( String unused, String message ){
		Log.println( 6, "AccountsLog:"+ unused, message + Log.getCallerStackStr(0));
	}

    @SuppressWarnings("unused")
    public static void dv(String tag, String message) {
        // Same output as d, but only when DEBUG_LOG_LEVEL reaches the verbose level.
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_VERBOSE) {
            Log.println(3, "AccountsLog:" + tag, message + Log.getCallerStackStr(0));
        }
    }

    @SuppressWarnings("unused")
    public static void d(String tag, String message, Throwable e) {
        Log.println(3, "AccountsLog:" + tag, message + Log.getCallerStackStr(0));
        // The trace goes through printStackTrace rather than Log, so it is written apart from the
        // tagged message. A null e throws here, after the message has already been logged.
        e.printStackTrace();
    }

    @SuppressWarnings("unused")
    public static void w(String tag, String message, Throwable e) {
        Log.println(5, "AccountsLog:" + tag,message + Log.getCallerStackStr(0));
        e.printStackTrace();
    }

    @SuppressWarnings("unused")
    public static void dv(String tag, String message, Throwable e) {
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_VERBOSE) {
            Log.println(3, "AccountsLog:" + tag, message + Log.getCallerStackStr(0));
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public static void e(String tag, String message, Throwable e) {
        Log.println(6, "AccountsLog:" + tag, message + Log.getCallerStackStr(0));
        e.printStackTrace();
    }

    public static void logAccountInfo(String tag, Account account, Context context) {
        Log.println(4, "AccountsLog:" + tag, getAccountInfo(account, context) + Log.getCallerStackStr(0));
    }

    public static String getAccountInfo(Account account, Context context) {
        StringBuilder result = new StringBuilder();
        // Every line starts with this separator, so for account id 7 each line begins on a new
        // line with "[Account7] ".
        String separator = "\n[Account" + account.getId() + "] ";
        result.append(separator).append(account.getStr(EAccountSetting.AccountName));
        result.append(" ( ")
              .append("id: ").append(account.getId())
              .append(", identifier: ").append(account.getIdentifier())
              .append(" )");
        result.append(separator).append("Registration state: ").append(account.getState().name());
        // Writes one line per registration channel with its state name, and adds an error message
        // only when that channel has a recorded error.
        for (AbstractRegistrationManager.RegistrationChannelId channelId : account.getChannels()) {
            result.append(separator).append("    ").append(channelId.toString())
                    .append(": ").append(account.getChannelState(channelId.getChannel(), channelId.getId()).getName());
            IAccountError error = account.getError(channelId.getChannel(), channelId.getId());
            if (error != null) {
                result.append(" error: ").append(error.getMessage(context, account.getData()));
            }
        }
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_VERBOSE) {
            result.append(separator).append("Account settings:");
            for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : account.getData().getAccountSettings().entrySet()) {
                result.append(separator).append("    ").append(entry.getKey().getName()).append(": ");
                // Values of base type ESTR are cast to SettingEncryptedString and are not printed.
                // The output only tells null, empty (shown as two quotes) and any other value
                // (shown as five asterisks) apart.
                if (entry.getKey().getType().getBaseType() == SettingType.EBaseType.ESTR) {
                    String value = ((SettingEncryptedString) entry.getValue()).getValue();
                    if (value == null) {
                        result.append("null");
                    } else if ("".equals(value)) {
                        result.append("\"\"");
                    } else {
                        result.append("*****");
                    }
                } else {
                    // Other setting types are serialized and prettified for display.
                    result.append(LogUtils.prettifyJsonValue(entry.getValue().serialize()));
                }
            }
        }
        return result.toString();
    }
}
