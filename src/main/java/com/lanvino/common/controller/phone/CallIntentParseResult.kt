package com.lanvino.common.controller.phone

import android.content.Intent
import android.net.Uri
import com.lanvino.common.util.Optional

/**
 * What a call intent (tel:, sip:, callto:... link, a dial shortcut, another app's ACTION_CALL)
 * asks for: the number cleaned of its scheme and URI parameters, the account to call from, the
 * display name, and whether the call is to be placed (or only shown in the dialer) and with video.
 */
data class CallIntentParseResult(
        val cleanNumber: String?,
        val accountName: String?,
        val displayName: String?,
        val isDialRequested: Boolean,
        val isVideoRequested: Boolean) {

    companion object {
        const val ACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED"
        const val ACTION_CALL_NATIVE_PROMPT = "com.lanvino.voip.action.CALL_NATIVE_PROMPT"
        const val ACTION_SHORTCUT_CALL = "FAST_SHORTCUT_ACTION_CALL"
        const val EXTRA_ACCOUNT_NAME = "ACCOUNT_NICKNAME"
        const val EXTRA_DISPLAY_NAME = "DISPLAY_NAME"
        const val EXTRA_VIDEO = "VIDEO_CALL"
        /** android.telecom.TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE */
        const val EXTRA_VIDEO_STATE = "android.telecom.extra.START_CALL_WITH_VIDEO_STATE"

        private val DIAL_ACTIONS = setOf(Intent.ACTION_CALL, ACTION_CALL_PRIVILEGED, ACTION_CALL_NATIVE_PROMPT, ACTION_SHORTCUT_CALL)
        private val SHOW_ACTIONS = setOf(Intent.ACTION_VIEW, Intent.ACTION_DIAL)

        /**
         * Parses a call intent. Missing when the action is not a call/view/dial action, the
         * scheme is not one of [schemes] (compared ignoring case), or no number is left.
         */
        @JvmStatic
        fun parse(intent: Intent?, schemes: Collection<String>): Optional<CallIntentParseResult> {
            if (intent == null) return Optional.missing()
            val action = intent.action ?: return Optional.missing()
            val dial = action in DIAL_ACTIONS
            if (!dial && action !in SHOW_ACTIONS) return Optional.missing()
            val data: Uri = intent.data ?: return Optional.missing()
            val scheme = data.scheme ?: return Optional.missing()
            if (schemes.none { it.equals(scheme, ignoreCase = true) }) return Optional.missing()
            val number = cleanNumber(data.schemeSpecificPart) ?: return Optional.missing()
            val video = intent.getBooleanExtra(EXTRA_VIDEO, false) || intent.getIntExtra(EXTRA_VIDEO_STATE, 0) != 0
            return Optional.strict(CallIntentParseResult(
                    number,
                    intent.getStringExtra(EXTRA_ACCOUNT_NAME),
                    intent.getStringExtra(EXTRA_DISPLAY_NAME),
                    dial,
                    video))
        }

        /**
         * The number of a call URI's scheme-specific part: "//" and URI parameters (";..." and
         * "?...") removed, visual separators (spaces, '-', '.', '(', ')') removed from a phone
         * number but kept in a SIP address (one with '@'); null when nothing is left.
         */
        @JvmStatic
        fun cleanNumber(schemeSpecificPart: String?): String? {
            if (schemeSpecificPart == null) return null
            var n = schemeSpecificPart.trim().removePrefix("//")
            n = n.substringBefore('?').substringBefore(';').trim()
            if (!n.contains('@')) {
                n = n.filterNot { it == ' ' || it == '-' || it == '.' || it == '(' || it == ')' }
            }
            return n.ifEmpty { null }
        }
    }
}
