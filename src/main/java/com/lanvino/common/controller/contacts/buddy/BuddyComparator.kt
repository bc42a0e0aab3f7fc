package com.lanvino.common.controller.contacts.buddy

import com.lanvino.common.controller.contacts.ContactsSortBy
import java.text.Collator

/**
 * Orders buddies for the lists by the ContactSortOrder setting: by first name, or by last name,
 * case- and accent-insensitively. A buddy without the chosen name sorts by its other name, then
 * by its display name; ties fall back to the display name and then to the IM address, so the
 * order is stable for buddies of the same name.
 */
class BuddyComparator(private val sortBy: ContactsSortBy) : Comparator<Buddy> {

    private val collator: Collator = Collator.getInstance().apply { strength = Collator.PRIMARY }

    override fun compare(lhs: Buddy, rhs: Buddy): Int {
        var result = collator.compare(sortKey(lhs), sortKey(rhs))
        if (result == 0) {
            result = collator.compare(lhs.displayName.orEmpty(), rhs.displayName.orEmpty())
        }
        if (result == 0) {
            result = lhs.imAddress.orEmpty().compareTo(rhs.imAddress.orEmpty(), ignoreCase = true)
        }
        return result
    }

    private fun sortKey(buddy: Buddy): String {
        val first = buddy.firstName.orEmpty().trim()
        val last = buddy.lastName.orEmpty().trim()
        val (primary, secondary) = if (sortBy == ContactsSortBy.LastName) last to first else first to last
        return when {
            primary.isNotEmpty() && secondary.isNotEmpty() -> "$primary $secondary"
            primary.isNotEmpty() -> primary
            secondary.isNotEmpty() -> secondary
            else -> buddy.displayName.orEmpty().trim()
        }
    }
}
