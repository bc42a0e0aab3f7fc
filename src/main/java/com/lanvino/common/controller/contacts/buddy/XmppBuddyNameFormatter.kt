/*
 * Picks a display name for an XMPP buddy by trying, in order, a non-blank display name, a name
 * built from its vCard, and the local part of its JID. The vCard name prefers the formatted name;
 * otherwise it joins the name parts in the order set by the contact display setting.
 */
package com.lanvino.common.controller.contacts.buddy

import com.lanvino.common.controller.contacts.ContactNamesArrangement
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader

class XmppBuddyNameFormatter(private val settings: ISettingsReader<ESetting>) {

    fun formatName(xmppBuddy: XmppBuddy): String {
        return xmppBuddy.displayName?.takeIf { it.isNotBlank() }
                ?: xmppBuddy.vCard?.let { formatNameFromVCard(it) }?.takeIf { it.isNotBlank() }
                ?: xmppBuddy.key.jid.rawValue.split('@').firstOrNull().orEmpty()
    }

    fun formatNameFromVCard(vCard: VCard): String {

        vCard.formattedName?.let {
            if (it.isNotBlank()) {
                return it
            }
        }

        val display = ContactNamesArrangement.fromRawIntValue(settings.getInt(ESetting.ContactDisplayOrder))

        val parts =
                if (display == ContactNamesArrangement.FirstNameThenLastName) {
                    listOf<String?>(vCard.givenName, vCard.middleName, vCard.familyName)
                } else {
                    listOf<String?>(vCard.familyName, vCard.givenName, vCard.middleName)
                }

        // Blank or null parts are dropped so no doubled spaces appear. For example, given "Ann",
        // no middle name and family "Lee" gives "Lee Ann" when the last name comes first.
        return parts.filterNot(String?::isNullOrBlank).joinToString(separator = " ")

    }
}
