/*
 * Backs the "what's new" wizard pages. It builds the page list from parallel resource arrays,
 * gives a contrast colour for the navigation bar based on the configured colour, and records in
 * settings that the pages were seen. A skip button is offered only when there is more than one
 * page.
 */
package com.lanvino.voip.ui.wizard.presenters

import android.text.TextUtils
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uireusable.wizard.WizardManager
import com.lanvino.common.util.LocalString
import com.lanvino.voip.R
import com.lanvino.voip.ui.wizard.WhatsNewInfo

class WhatsNewPresenter : AbstractPresenter() {
    private val settings: ISettings<ESetting>
        get() = BriaGraph.getSettings()

    fun getData(): List<WhatsNewInfo> {
        val data = ArrayList<WhatsNewInfo>()
        val imageIds = getResources().obtainTypedArray(R.array.whats_new_drawables)

        val context = getContext()

        val titles = context.getResources().getStringArray(R.array.whats_new_title_array)
        val descriptions = context.getResources().getStringArray(R.array.whats_new_description_array)

        // Titles and drawables are read at the same index as descriptions, so those arrays must be
        // at least as long. An empty description skips its page, but the index still advances,
        // which keeps the arrays aligned. For example, descriptions ["a", "", "c"] give two pages
        // built from entries 0 and 2.
        for (i in 0 until descriptions.size) {
            if (TextUtils.isEmpty(descriptions[i]))
                continue
            val descriptionMessage = LocalString.getBrandedString(getContext(), descriptions[i])
            val titleMessage = LocalString.getBrandedString(getContext(), titles[i])
            data.add(WhatsNewInfo(
                    imageIds.getResourceId(i, 0),
                    titleMessage,
                    descriptionMessage,
                    false))
        }
        // The typed array is recycled only after every resource id has been read from it.
        imageIds.recycle()
        return data
    }

    fun getNavBarContrastColor(): Int {
        return Coloring.getContrastColor(Coloring.decodeColor(settings.getStr(ESetting.ColorNavBar)))
    }

    fun shouldShowSkipButton(): Boolean {
        // Rebuilds the whole page list on each call and compares its size against SINGLE_PAGE (1).
        return getData().size > SINGLE_PAGE
    }

    fun storeWhatsNewSetting() {
        WizardManager.setWhatsNewComplete(getContext(), settings)
    }

    companion object {
        private var SINGLE_PAGE = 1
    }

}
