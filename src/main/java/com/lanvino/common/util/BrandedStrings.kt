package com.lanvino.common.util

import android.content.Context
import android.support.annotation.StringRes
import com.lanvino.common.controller.settings.ISettingsReader

/**
 * Branded texts for code that gets its collaborators injected (see LocalString for the static
 * form). Keeps the settings so that branding that depends on them is read when asked.
 */
class BrandedStrings(private val settings: ISettingsReader<*>) {

    fun getBrandedString(context: Context, text: String?): String? = LocalString.getBrandedString(context, text)

    fun getString(context: Context, @StringRes resId: Int): String = LocalString.getExtStr(context, resId)

    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any): String =
            LocalString.getBrandedString(context, context.getString(resId, *formatArgs))
}
