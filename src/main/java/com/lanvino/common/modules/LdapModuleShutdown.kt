/*
 * Shutdown callback that LdapModuleProvider registers; it destroys the LdapModule.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.ldap.LdapModule

internal object LdapModuleShutdown : (LdapModule) -> Unit {
    override fun invoke(ldapModule: LdapModule) {
        ldapModule.destroy()
    }
}
