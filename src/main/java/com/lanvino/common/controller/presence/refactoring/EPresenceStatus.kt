/*
 * Maps each presence state to a numeric id, an icon drawable and a display string, and resolves
 * the resources against a Context that the caller supplies. Several states share one icon, so the
 * icon alone cannot tell them apart. The companion picks which online state to show from a
 * settings flag.
 */
package com.lanvino.common.controller.presence.refactoring

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.lanvino.common.R
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.util.AndroidUtils

enum class EPresenceStatus(id: Int,
                           @DrawableRes imageResource: Int,
                           @StringRes internal val stringResource: Int) {
    Available(0, R.drawable.ic_presence_available, R.string.pr_status_available),
    Away(1, R.drawable.ic_presence_away, R.string.pr_status_away),
    Busy(2, R.drawable.ic_presence_busy, R.string.pr_status_busy),
    DoNotDisturb(3, R.drawable.ic_presence_disturb, R.string.pr_status_do_not_disturb),
    OnThePhone(4, R.drawable.ic_presence_on_phone, R.string.pr_status_on_the_phone),
    AppearOffline(5, R.drawable.ic_presence_offline, R.string.pr_status_appear_offline),
    Offline(6, R.drawable.ic_presence_offline, R.string.pr_status_offline),
    Unknown(7, R.drawable.transparent, R.string.pr_status_unknown),
    Connected(8, R.drawable.ic_presence_available, R.string.pr_status_connected),
    OutToLunch(9, R.drawable.ic_presence_away, R.string.pr_status_out_to_lunch),
    BeRightBack(10, R.drawable.ic_presence_away, R.string.pr_status_be_right_back),
    OnVacation(11, R.drawable.ic_presence_busy, R.string.pr_status_on_vacation),
    OnHoliday(12, R.drawable.ic_presence_busy, R.string.pr_status_on_holiday),
    Idle(13, R.drawable.ic_presence_away, R.string.pr_status_idle),
    Blocked(14, R.drawable.ic_presence_offline, R.string.pr_status_blocked),
    /**
     * Other shares its display string with Unknown, and the ids jump from 14 to 999 and then from
     * 1999 to 2002, so an id is not the constant's ordinal position.
     */
    Other(999, R.drawable.ic_presence_offline, R.string.pr_status_unknown),
    PendingAuthorization(1999, R.drawable.ic_presence_watch, R.string.pr_status_pendingauth),
    OfflinePending(2000, R.drawable.ic_presence_pending_authorization, R.string.pr_status_pendingauth),
    OfflineForbidden(2001, R.drawable.ic_presence_offline, R.string.pr_status_notauthorized),
    Indeterminate(2002, R.drawable.ic_presence_offline, R.string.pr_status_undetermined);

    /**
     * id and iconResourceId can be reassigned from inside the module. Each enum constant is a
     * single shared instance, so such a change is seen by every user of that status.
     */
    var id: Int = id
        internal set

    @DrawableRes
    var iconResourceId: Int = imageResource
        internal set

    fun getIcon(context: Context): Drawable? {
        return AndroidUtils.getDrawable(context, iconResourceId)
    }

    fun getString(context: Context): String {
        return context.getString(stringResource)
    }

    companion object {

        /**
         * Returns Connected when the FeatureGenband setting is true and Available otherwise. Both
         * use the same icon and differ only in their id and text.
         */
        fun getBrandedOnlineStatus(settingsReader: ISettingsReader<ESetting>): EPresenceStatus {
            return if (settingsReader.getBool(ESetting.FeatureGenband))
                EPresenceStatus.Connected
            else
                EPresenceStatus.Available
        }
    }
}
