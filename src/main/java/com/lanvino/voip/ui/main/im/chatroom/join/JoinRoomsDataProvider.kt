/*
 * Supplies the join screen's room list from ChatRepo's server room list and keeps the last fetch
 * in activeList for lookups by Jid. Unfiltered loads query with an empty string. Filtered loads
 * pass the query to the repository rather than filtering fullDataSet locally.
 */
package com.lanvino.voip.ui.main.im.chatroom.join

import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider

class JoinRoomsDataProvider(private val chatRepo: ChatRepo) : AbstractFilterableListDataProvider<LocalRoomInfo>() {

    var activeList = listOf<LocalRoomInfo>()

    /**
     * Searches only the most recently fetched list and returns null when no room has that Jid.
     */
    fun getByRoomKey(key: Jid) = activeList.firstOrNull { it.jid == key }

    override fun provideFilteredDataSet(fullDataSet: List<LocalRoomInfo>, query: String): List<LocalRoomInfo> {
        activeList = chatRepo.getServerRoomList(query, false, true)

        return activeList
    }

    override fun provideFullDataSet(): List<LocalRoomInfo> {

        activeList = chatRepo.getServerRoomList("", false, true)
        return activeList
    }
}
