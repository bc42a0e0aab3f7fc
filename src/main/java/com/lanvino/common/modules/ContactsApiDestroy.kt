/*
 * Teardown action for ContactsApiImpl, registered by ContactsApiProvider, that calls its destroy
 * method.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.ContactsApiImpl

internal object ContactsApiDestroy : (ContactsApiImpl) -> Unit {

    override fun invoke(api: ContactsApiImpl) {
        api.destroy()
    }
}
