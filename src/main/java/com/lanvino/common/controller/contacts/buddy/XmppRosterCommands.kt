package com.lanvino.common.controller.contacts.buddy

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppApiRoster
import com.rendator.sdk.XmppApiVCard
import com.rendator.sdk.XmppRoster
import com.rendator.sdk.XmppVCard

/**
 * The roster and vCard requests XmppBuddies sends through the SDK for one account: the account's
 * roster and vCard objects are made once it is connected, and every edit of the buddy list
 * (add, accept or refuse a subscription, rename, remove) is a roster request; the roster answers
 * with roster update events. Each call is a no-op, logged, while the account has no SDK objects.
 */
internal object XmppRosterCommands {
    private const val TAG = "XmppRosterCommands"

    /**
     * Makes the account's roster and vCard objects if the registration didn't; the roster's items
     * then arrive as a full roster update.
     */
    fun ensureSdkObjects(account: Account) {
        val objects = account.sdkXmppObjects ?: return
        val sdkAccount = objects.xmppAccount ?: account.sdkXmppAccount ?: return
        if (objects.xmppRoster == null) {
            XmppApiRoster.get(sdkAccount)?.createRoster()?.let { objects.setXmppRoster(it) }
        }
        if (objects.xmppVCard == null) {
            XmppApiVCard.get(sdkAccount)?.createVCard()?.let { objects.setXmppVCard(it) }
        }
    }

    private fun roster(account: Account?): XmppRoster? {
        if (account == null) return null
        ensureSdkObjects(account)
        return account.sdkXmppObjects?.xmppRoster.also {
            if (it == null) Log.w(TAG, "No roster for account ${account.identifier}")
        }
    }

    private fun vCard(account: Account?): XmppVCard? {
        if (account == null) return null
        ensureSdkObjects(account)
        return account.sdkXmppObjects?.xmppVCard
    }

    /** Allows the requester's subscription and adds it to the roster (subscribing back). */
    fun accept(account: Account?, address: String, displayName: String?) {
        roster(account)?.acceptSubscriptionRequest(address)
        add(account, address, displayName)
    }

    /** Adds the contact to the roster; it arrives as an added item of a roster update. */
    fun add(account: Account?, address: String, displayName: String?) {
        roster(account)?.addRosterItem(address, displayName.orEmpty(), arrayOf())
    }

    /** Refuses the requester's subscription. */
    fun reject(account: Account?, address: String) {
        roster(account)?.rejectSubscriptionRequest(address)
    }

    fun rename(account: Account?, address: String, displayName: String, groups: Array<String>) {
        roster(account)?.updateRosterItem(address, displayName, groups)
    }

    fun remove(account: Account?, address: String) {
        roster(account)?.removeRosterItem(address)
    }

    /** Asks the server for the buddy's vCard; it arrives as a vCard fetched event. */
    fun fetchVCard(account: Account?, address: String) {
        vCard(account)?.fetchVCard(address)
    }
}
