package com.lanvino.common.controller.presence

import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider

/**
 * The status list of the own-presence picker: the statuses PresenceStatuses currently offers,
 * read at every access so it follows changes of the list.
 */
class PresenceDataProvider(private val presenceStatuses: PresenceStatuses) : ISimpleDataProvider<EPresenceStatus> {

    @Volatile
    private var mCleaned = false

    private val items: List<EPresenceStatus>
        get() = if (mCleaned) emptyList() else presenceStatuses.list

    override fun clean() {
        mCleaned = true
    }

    override fun getItemAt(position: Int): EPresenceStatus? = items.getOrNull(position)

    override fun getItemsCount(): Int = items.size

    override fun isDestroyed(): Boolean = mCleaned
}
