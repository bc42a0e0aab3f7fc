/*
 * Wraps one boolean setting as a zero-argument function that reads the value from Settings afresh
 * on every call instead of caching it.
 */
package com.lanvino.common.util.rx

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings

/**
 * Provides the current boolean Settings value
 */
internal class BoolSettingValue(
    private val settings: Settings,
    private val setting: ESetting
) : () -> Boolean {

    override fun invoke() = settings.getBool(setting)
}
