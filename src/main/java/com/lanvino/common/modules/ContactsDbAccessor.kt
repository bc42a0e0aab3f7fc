/*
 * Reads BriaGraph.contactsDB on each invocation, so consumers obtain the database when they call
 * it rather than at construction.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.data.ContactsDB

internal object ContactsDbAccessor : Function0<ContactsDB> {

    override fun invoke(): ContactsDB {
        return BriaGraph.contactsDB
    }
}
