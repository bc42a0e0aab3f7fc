package com.lanvino.common.controller.im.roomdb.entities

/** A stored message that is known by the id the server (or the SDK) gave it. */
interface ExternalIdIdentifiable {
    fun getExternalID(): String
}
