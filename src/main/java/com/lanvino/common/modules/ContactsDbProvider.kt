/*
 * Creates a new ContactsDB through ContactsDB.create with the application on every invocation; no
 * teardown action is registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.data.ContactsDB

internal object ContactsDbProvider : Function0<ContactsDB> {

    override fun invoke(): ContactsDB {
        return ContactsDB.create(BriaGraph.application)
    }
}
