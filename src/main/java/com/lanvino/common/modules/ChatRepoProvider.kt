package com.lanvino.common.modules

import com.lanvino.common.controller.im.roomdb.ChatRepo

/**
 * Default type provider. Provides ChatRepo instance.
 *
 * - invoke() - factory method to provide ChatRepo instance
 */
internal object ChatRepoProvider: () -> ChatRepo {
    /**
     * Builds nothing itself; every call reads chatRepo from BriaGraph.imData.
     */
    override fun invoke(): ChatRepo = BriaGraph.imData.chatRepo
}
