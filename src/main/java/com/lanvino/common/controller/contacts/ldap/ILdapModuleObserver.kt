package com.lanvino.common.controller.contacts.ldap

/**
 * Told by LdapModule when its directory list (the results of the last search) changed.
 */
interface ILdapModuleObserver {
    fun onDirectoryListUpdated()
}
