/*
 * Holds a room password in plain text; ChatRoomTypeConverters encrypts it when storing.
 */
package com.lanvino.common.controller.im.roomdb.entities

data class ChatRoomPassword(val plainPassword: String)
