/*
 * Top-level helpers, exposed to Java as ImHelperKt, that build the initials of a name and short
 * log forms of message text.
 */
@file:JvmName("ImHelperKt")

package com.lanvino.common.controller.im.util

import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.util.TextBoundaries
import kotlin.math.min

/**
 * Upper-cases and trims, splits on single spaces and drops blank pieces. It then takes the first
 * element that findGraphemesAndFlags yields for the first word and, if present, the second word,
 * so "ada  lovelace king" gives "AL".
 */
fun String.getInitials(): String =
    uppercase().trim().split(" ")
        .filter { it.isNotBlank() }
        .let {
            when (it.size) {
                0 -> ""
                1 -> TextBoundaries.findGraphemesAndFlags(it.first()).first()
                else -> TextBoundaries.findGraphemesAndFlags(it.first()).firstOrNull() +
                        TextBoundaries.findGraphemesAndFlags(it.drop(1).first()).firstOrNull()
            }
        }

/** The initials of [name], as [String.getInitials] gives them. */
@JvmName("initialsOf")
fun getInitials(name: String): String = name.getInitials()

/**
 * Keeps at most the first three characters plus the total length: "hello" gives "hel length:5".
 */
fun Message.getObfuscatedText() =
    text.substring(0, min(3, text.length)) + " length:${text.length}"

fun InstantMessageData.getObfuscatedText() =
    message.substring(0, min(3, message.length)) + " length:${message.length}"
