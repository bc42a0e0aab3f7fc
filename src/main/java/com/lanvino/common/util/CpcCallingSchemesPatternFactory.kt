package com.lanvino.common.util

import android.content.Context
import com.lanvino.common.R
import java.util.regex.Pattern

/**
 * The pattern of the call links the app handles in text (e.g. in chat messages):
 * "scheme:address" for the fixed schemes cpctel, tel, sip, sips, callto and the three branded
 * ones (R.string.CallIntentScheme1..3), scheme case ignored.
 */
object CpcCallingSchemesPatternFactory {

    @JvmStatic
    fun schemes(context: Context): List<String> {
        val branded = listOf(R.string.CallIntentScheme1, R.string.CallIntentScheme2, R.string.CallIntentScheme3)
                .map { context.getString(it).trim() }
                .filter { it.isNotEmpty() }
        return (listOf("cpctel", "tel", "sip", "sips", "callto") + branded).distinct()
    }

    @JvmStatic
    fun compileSchemesPattern(context: Context): Pattern {
        val alternatives = schemes(context)
                // longest first, so "sips" is tried before "sip"
                .sortedByDescending { it.length }
                .joinToString("|") { Pattern.quote(it) }
        return Pattern.compile("\\b(?:$alternatives):[^\\s<>\"]+", Pattern.CASE_INSENSITIVE)
    }
}
