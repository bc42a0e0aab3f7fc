/*
 * Wraps one string setting as a zero-argument function that reads its value from Settings again
 * each time it is invoked and keeps no copy.
 */
package com.lanvino.common.util.rx

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings

/**
 * Provides the current string Settings value
 */
internal class StringSettingValue(
    private val settings: Settings,
    private val setting: ESetting
) : () -> String {

    override fun invoke(): String = settings.getStr(setting)
}
