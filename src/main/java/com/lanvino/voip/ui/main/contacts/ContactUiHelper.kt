package com.lanvino.voip.ui.main.contacts

import android.graphics.Typeface
import android.widget.TextView
import com.lanvino.common.controller.contacts.ContactsSortBy

/**
 * View helpers shared by the contact rows of the contacts tab and the lists built like them.
 */
object ContactUiHelper {

    /**
     * Shows which name part the list is sorted by: that part is bold, the other one normal.
     */
    @JvmStatic
    fun signifySortOrderWithTypeface(firstName: TextView, lastName: TextView, sortBy: ContactsSortBy) {
        val sortByFirstName = sortBy == ContactsSortBy.FirstName
        firstName.setTypeface(null, if (sortByFirstName) Typeface.BOLD else Typeface.NORMAL)
        lastName.setTypeface(null, if (sortByFirstName) Typeface.NORMAL else Typeface.BOLD)
    }
}
