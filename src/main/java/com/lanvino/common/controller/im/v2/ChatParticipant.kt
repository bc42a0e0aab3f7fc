/*
 * Holds one chat partner's identity, either a JID or a phone number together with the owning
 * account, plus display data. A companion factory builds a participant from a buddy, and buddyKey
 * derives a key from the account id and the JID. Equality uses only jid, accountId and id, so
 * names, presence, avatar and cached objects don't count.
 */
package com.lanvino.common.controller.im.v2

import android.graphics.Bitmap

import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.presence.BuddyPresence

import io.reactivex.Observable

class ChatParticipant
{
    var id : String? = null
    var jid : Jid = InvalidJid()
    var accountId = ""
    var firstName : String? = ""
    var lastName : String? = ""
    var name : String? = ""
    var state : ChatParticipantState = ChatParticipantState.UNKNOWN
    var affiliation : ChatAffilitation? = null
    var number : String? = null
    var presenceObservable : Observable<BuddyPresence>? = null
    var cachedBuddy: Buddy? = null
    var cachedContact: Contact? = null
    var avatar: Bitmap? = null

    override fun equals(other: Any?): Boolean
    {
        if(other is ChatParticipant)
        {
            if( other.jid == jid &&
                other.accountId == accountId &&
                other.id == id )
            {
               return true
            }
        }

        return false
    }

    constructor(jid: Jid, accId: String)
    {
        this.jid = jid
        this.accountId = accId
    }

    // A participant built from a number keeps the invalid default JID and a null id.
    constructor(number : String, accId: String)
    {
        this.number = number
        accountId = accId
    }

    companion object
    {
        fun build(xmppBuddy: XmppBuddy): ChatParticipant
        {
            // The buddy's raw JID string is parsed here, and an unparsable one becomes an
            // InvalidJid.
            val p = ChatParticipant(Jid.fromString(xmppBuddy.key.jid.rawValue), xmppBuddy.key.accountIdentifier)
            p.firstName = xmppBuddy.firstName
            p.lastName = xmppBuddy.lastName
            p.name = xmppBuddy.displayName
            p.avatar = xmppBuddy.avatarIcon
            p.presenceObservable = xmppBuddy.presenceObserver
            return p
        }
    }

    val buddyKey : String
        get()
        {
            val accountSplit = accountId.split("|")
            val result = StringBuilder()
            if(accountSplit.size == 3)
            {
                result.append(accountSplit[0].uppercase())
                result.append('|')
                result.append(accountSplit[1])
                result.append('@')
                result.append(accountSplit[2])
                result.append('|')
                result.append(jid.userAtDomain)
            }
            return result.toString()
        }

}
