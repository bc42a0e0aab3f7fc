package com.lanvino.voip.ui.main.dialer.quickstart

import android.support.annotation.DrawableRes
import com.lanvino.voip.R

/**
 * Maps the icon name of a branded quick start entry (CustomQuickStartMenuItem.icon) onto one of
 * the quick start menu's own icons. Names are compared ignoring case and surrounding blanks.
 */
object QuickStartCustomItemIconMap {

    private val ICONS: Map<String, Int> = mapOf(
            "conference" to R.drawable.quickmenu_startconf,
            "schedule" to R.drawable.quickmenu_conference_schedule,
            "link" to R.drawable.qickmenu_copylink,
            "voicemail" to R.drawable.btn_dialpad_voice_mail,
            "grab" to R.drawable.icon_callgrabber,
            "cell" to R.drawable.icon_pushcell,
            "voip" to R.drawable.icon_callvoip,
            "meet" to R.drawable.ic_meet)

    /**
     * @return the drawable of the named icon, or null for a blank or unknown name
     */
    @DrawableRes
    fun mapStringToId(name: String?): Int? {
        if (name.isNullOrBlank()) return null
        return ICONS[name.trim().lowercase()]
    }
}
