/*
 * Builds the custom quick start menu from settings. The list is empty when the feature flag is
 * off; otherwise it holds at most the first five stored items, drops any with null or blank code
 * or display text, and comes back in reverse order.
 */
package com.lanvino.voip.ui.main.dialer.quickstart

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem

class QuickStartCustomItemsProvider(val settingsReader: ISettingsReader<ESetting>) {

    val customQuickStartItems: List<CustomQuickStartMenuItem> get() {
        if (!settingsReader.getBool(ESetting.FeatureCustomQuickStartMenu))
            return arrayListOf()

        val items = settingsReader.getList<CustomQuickStartMenuItem>(ESetting.CustomQuickStartMenuItems, CustomQuickStartMenuItem::class.java)

        // Trimming happens before filtering: if two of the first five items are blank, three come
        // back even when later items are valid.
        return (items ?: arrayListOf())
                .take(5)
                .filter { it.code?.isNotBlank() == true }
                .filter { it.displayText?.isNotBlank() == true }
                .reversed()
    }
}
