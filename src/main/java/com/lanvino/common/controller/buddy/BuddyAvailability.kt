package com.lanvino.common.controller.buddy

import com.lanvino.common.controller.contacts.buddy.Buddy

/**
 * The availability filter of the buddy lists: every buddy, or only those whose presence is online.
 */
enum class BuddyAvailability {
    All,
    Online
}

/**
 * True when the buddy passes the filter: always for All, and for Online only while the buddy's
 * presence is an online status.
 */
fun accept(availability: BuddyAvailability, buddy: Buddy): Boolean = when (availability) {
    BuddyAvailability.All -> true
    BuddyAvailability.Online -> buddy.isOnline
}

/**
 * The same test written on the filter: `availability.accept(buddy)`.
 */
@JvmName("acceptBuddy")
fun BuddyAvailability.accept(buddy: Buddy): Boolean = accept(this, buddy)
