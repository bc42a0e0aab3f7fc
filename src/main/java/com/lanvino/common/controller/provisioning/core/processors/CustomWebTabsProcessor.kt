package com.lanvino.common.controller.provisioning.core.processors

import com.lanvino.common.controller.provisioning.core.ProvisioningRequest
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.kotlin.asIterable
import com.lanvino.common.util.CustomWebTab
import com.lanvino.common.util.Log

import org.w3c.dom.Element

/**
 * Provisioning xml sample
 *
 * <gui_custom_view_list>
<gui_custom_view>
<data name="title" value="title#1"/>
<data name="icon" value="icon#1"/>
<data name="url" value="url#1"/>
<data name="index" value="0"/>
</gui_custom_view>
<gui_custom_view>
<data name="title" value="title#2"/>
<data name="icon" value="icon#2"/>
<data name="url" value="url#2"/>
<data name="index" value="1"/>
</gui_custom_view>
</gui_custom_view_list>
 */
class CustomWebTabsProcessor : IProvisioningXmlProcessor {
    override fun process(request: ProvisioningRequest) {
        val nodes = request.responseDoc.getElementsByTagName("gui_custom_view_list")
        // Only the first gui_custom_view_list is read. If it is absent, CustomWebTabs is left
        // unchanged rather than cleared.
        val viewListElement = nodes.item(0) as? Element
        if (viewListElement == null) {
            Log.d(TAG, "Element gui_custom_view_list not found.");
            return
        }

        // This search covers all descendants, not only direct children, so nested gui_custom_view
        // elements are included too.
        val customViewTags = viewListElement.getElementsByTagName("gui_custom_view")
        val customViewItemElements = customViewTags.asIterable().asSequence().
                mapNotNull { it as? Element }.toList();
        // One tab is made per element, in document order. An empty list is still stored and
        // replaces the earlier tabs.
        val settings = customViewItemElements.map(::mapGuiCustomViewElementToObject);

        Log.d(TAG, "process() - found ${settings.size} items");
        request.settings.set(ESetting.CustomWebTabs, settings);
    }

    private fun mapGuiCustomViewElementToObject(e: Element): CustomWebTab{

        val dataElements = e.getElementsByTagName("data").asIterable()

        // value attribute of the first data element whose name attribute matches, ignoring case
        fun getValueByName(name: String) =
                dataElements.asSequence().mapNotNull {
                    val item = it
                    // A data element without a name attribute never matches. With duplicate names,
                    // the first one wins.
                    if (item.attributes.getNamedItem("name")?.textContent.equals(name, true))
                        item else null
                }.firstOrNull()?.attributes?.getNamedItem("value")?.textContent

        // map fields to the object
        return CustomWebTab().apply {
            title = getValueByName("title");
            icon = getValueByName("icon");
            url = getValueByName("url");
            // A missing or non-numeric index becomes 0, so several tabs can share index 0. A
            // missing title, icon or url stays null.
            index = getValueByName("index")?.toIntOrNull() ?: 0;
        }
    }

    companion object {
        private const val TAG = "CustomWebTabsProcessor"
    }
}
