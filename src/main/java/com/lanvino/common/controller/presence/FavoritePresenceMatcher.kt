package com.lanvino.common.controller.presence

import android.content.Context
import com.lanvino.common.controller.contacts.buddy.SipBuddies

/**
 * Presence of a favorite: a favorite's id is its contact's id, so it is the presence of the SIP
 * buddy linked to that contact.
 */
class FavoritePresenceMatcher(context: Context, sipBuddies: SipBuddies) : ContactPresenceMatcher(context, sipBuddies)
