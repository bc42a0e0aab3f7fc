/*
 * Builds ContactsApiImpl with the ContactsDbAccessor function rather than a database, leaving the
 * read of BriaGraph.contactsDB to whenever the API invokes it. It registers ContactsApiDestroy as
 * the teardown action.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.ContactsApiImpl

internal object ContactsApiProvider : Function0<ContactsApiImpl> {

    override fun invoke(): ContactsApiImpl {
        return BriaGraph.registerForShutdown(ContactsApiImpl(BriaGraph.application, BriaGraph.settings, ContactsDbAccessor), ContactsApiDestroy)
    }
}
