/*
 * Provides an LdapModule only when the FeatureLdap setting is true, building it from the
 * application and networkModule and registering LdapModuleShutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.ldap.LdapModule
import com.lanvino.common.controller.settings.ESetting

internal object LdapModuleProvider : () -> LdapModule? {
    override fun invoke(): LdapModule? {
        return if (BriaGraph.settings.getBool(ESetting.FeatureLdap)) {
            BriaGraph.registerForShutdown(LdapModule(
                    BriaGraph.application,
                    BriaGraph.networkModule),
                    LdapModuleShutdown)
        } else {
            // When the feature is off, callers get null and no shutdown is registered.
            null
        }
    }
}
