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
)
