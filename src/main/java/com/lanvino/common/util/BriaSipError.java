/*
 * Turns a SIP status code and its reason text into a message for the user. getUserMsg can try a
 * chain of localized string resources, each name built by getLocalizedSipErrMsg and resolved
 * through findStringById, and stops at the first non-empty result. If none resolves, or advanced
 * formatting is off, it falls back to plain "code - reason" text.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.sip.EStandardSipStatus;

public class BriaSipError {

    private static final String TAG = "BriaSipError";

    /**
     * Returns an empty string when the context is null or when no string resource has that name
     * (getIdentifier yields 0), so callers read empty as "not found".
     */
    private static String findStringById(@Nullable Context pContext, @NonNull String pName) {
        if (pContext == null) {
            return "";
        }

        int id = pContext.getResources().getIdentifier(pName, "string", pContext.getPackageName());
        if (id == 0) {
            Log.d(TAG, "Could not find string resource, name = " + pName);
            return "";
        } else {
            return pContext.getResources().getString(id);
        }
    }

    /**
     * Non-word characters become "_", runs of "_" collapse, and the result is uppercased, so code
     * 486 with "Busy Here" looks up tSipErr_486_BUSY_HERE. In neutral mode the code is left out of
     * the name, so "4xx" looks up tSipErr_4XX. The text found is used as a format string filled
     * with the code, and a bad format gives an empty string.
     */
    private static String getLocalizedSipErrMsg(@Nullable Context pContext, boolean pNeutral, String pDesc, int pSipErrCode) {

        String fmt = "";
        String descRes = "";

        if (!pDesc.isEmpty()) {
            descRes = pDesc.replaceAll("[^\\w]", "_").replaceAll("[_]+", "_").toUpperCase();
        }

        if (pNeutral == false) {
            if (!descRes.isEmpty()) {
                descRes = "tSipErr_" + pSipErrCode + "_" + descRes;
            } else {
                descRes = "tSipErr_" + pSipErrCode;
            }
        } else {
            if (!descRes.isEmpty()) {
                descRes = "tSipErr_" + descRes;
            }
        }

        try {
            fmt = findStringById(pContext, descRes);
            return String.format(fmt, pSipErrCode);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * pSipErrDesc must not be null, because isEmpty is called on it directly. Example: 486 reaches
     * the class step as 486 / 100 = 4, giving "4xx". Codes outside 100 to 999 skip both class
     * steps.
     */
    public static String getUserMsg(@Nullable Context pContext, boolean pShowAdvancedFormatting, int pSipErrCode, String pSipErrDesc) {
        EStandardSipStatus status = EStandardSipStatus.lookup(pSipErrCode);
        String user_fmt = "";

        if (pShowAdvancedFormatting == true) {
            // <NAME>_<ERROR_NUM>_<DESCRIPTION>
            // Try this resource descriptions (high to low priority):
            // 1) <NAME>_<ERROR_NUM>_<DESCRIPTION>
            // 2) <NAME>_<ERROR_NUM>
            // 3) <NAME>_<HUNDREDS>xx
            // 4) <NAME>_xxx

            if (!pSipErrDesc.isEmpty()) {
                user_fmt = getLocalizedSipErrMsg(pContext, false, pSipErrDesc, pSipErrCode);
                if (!user_fmt.isEmpty()) {
                    return user_fmt;
                }
            }

            user_fmt = getLocalizedSipErrMsg(pContext, false, "", pSipErrCode);
            if (!user_fmt.isEmpty()) {
                return user_fmt;
            }

            if (pSipErrCode >= 100 && pSipErrCode < 1000) {
                user_fmt = getLocalizedSipErrMsg(pContext, true, pSipErrCode / 100 + "xx", pSipErrCode);
                if (!user_fmt.isEmpty()) {
                    return user_fmt;
                }
            }

            if (pSipErrCode >= 100 && pSipErrCode < 1000) {
                user_fmt = getLocalizedSipErrMsg(pContext, true, "xxx", pSipErrCode);
                if (!user_fmt.isEmpty()) {
                    return user_fmt;
                }
            }
        }

        if (!pSipErrDesc.isEmpty()) {
            user_fmt = pSipErrCode + " - " + pSipErrDesc;
        } else {
            user_fmt = status.getCode() + " - " + status.getStatusText();
        }

        return user_fmt;
    }
}
