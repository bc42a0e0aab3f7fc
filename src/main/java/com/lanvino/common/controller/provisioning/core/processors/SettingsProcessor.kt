package com.lanvino.common.controller.provisioning.core.processors

import com.lanvino.common.controller.provisioning.core.ProvisioningRequest
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.kotlin.asIterable
import com.lanvino.common.util.Log

import org.w3c.dom.Element

/**
 * Applies the settings the server sends:
 *
 * <settings>
 *   <data name="FeatureVideo" value="true"/>
 *   <data name="HttpUserAgent" value="..."/>
 * </settings>
 *
 * Each name is an ESetting constant; the value is converted to the setting's own type. Unknown
 * names and values that do not convert are logged and skipped; all others are written at once.
 */
class SettingsProcessor : IProvisioningXmlProcessor {
    override fun process(request: ProvisioningRequest) {
        val lists = request.responseDoc.getElementsByTagName("settings")
        if (lists.length == 0) {
            Log.d(TAG, "Element settings not found.")
            return
        }
        val settings = request.settings
        var applied = 0
        for (list in lists.asIterable()) {
            val dataElements = (list as? Element)?.getElementsByTagName("data") ?: continue
            for (node in dataElements.asIterable()) {
                val element = node as? Element ?: continue
                val name = element.getAttribute("name")
                val value = element.getAttribute("value")
                val setting = ESetting.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
                if (setting == null) {
                    Log.w(TAG, "process() - unknown setting: $name")
                    continue
                }
                try {
                    settings.set(setting, value as Any)
                    applied++
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "process() - bad value for $name: ${e.message}")
                }
            }
        }
        Log.d(TAG, "process() - applied $applied settings")
    }

    companion object {
        private const val TAG = "SettingsProcessor"
    }
}
