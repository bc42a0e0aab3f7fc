package com.lanvino.common.uireusable.datatypes

import com.lanvino.common.controller.presence.IPresenceMatcher
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.util.GlobalConstants

/**
 * Only tagName and dataProvider lack defaults, so each tab must supply them; dataProvider,
 * hasRemoteContact, cleanSearchOnClose and hasAlphabetIndexer are vals and cannot change after
 * construction.
 */
class ContactTabItem(
        var tagName: GlobalConstants.EContactsFilterType,
        var textNameId: Int = 0,

        var hasPermissionForCheck : Boolean = false,
        var hasSubFilter: Boolean = false,
        var loadingStringId: Int = 0,

        var hasSearchFromMenu: Boolean = true,

        var presenceMatcher: IPresenceMatcher? = null,

        val dataProvider: IContactActionDataProvider<IPersonListItem>,
        var lastSearchString: String = "",
        val hasRemoteContact: Boolean = false,
        val cleanSearchOnClose: Boolean = true,
        val hasAlphabetIndexer: Boolean = true,
        var visibility:Boolean = true,
        var iconTabId: Int = 0,
        var hasAddNewContact: Boolean = true
) {
    /** The directory tab a layout opens on. */
    var isSelected: Boolean = false
    /** The tab shows its own tab view, separated from the list by a line. */
    var hasTabView: Boolean = false
    var lineSeparator: Boolean = false

    /**
     * The form ContactTabManager builds its tabs with: local-contact tabs (isStartForSearch)
     * check the contacts permission, buddy tabs (isStartForBuddy) have the all/online/requests
     * sub filter, and searchable directories (canSearch) hold remote contacts.
     */
    constructor(
            tagName: GlobalConstants.EContactsFilterType,
            textResId: Int,
            loadingIndicatorTextId: Int,
            dataProvider: IContactActionDataProvider<IPersonListItem>,
            isStartForSearch: Boolean = false,
            isStartForBuddy: Boolean = false,
            presenceMatch: IPresenceMatcher? = null,
            canSearch: Boolean = false,
            isSelected: Boolean = false,
            visibility: Boolean = true,
            iconResId: Int = 0,
            hasTabView: Boolean = false,
            lineSeparator: Boolean = false
    ) : this(tagName = tagName, textNameId = textResId, hasPermissionForCheck = isStartForSearch,
            hasSubFilter = isStartForBuddy, loadingStringId = loadingIndicatorTextId,
            presenceMatcher = presenceMatch, dataProvider = dataProvider, hasRemoteContact = canSearch,
            visibility = visibility, iconTabId = iconResId) {
        this.isSelected = isSelected
        this.hasTabView = hasTabView
        this.lineSeparator = lineSeparator
    }
}
