/*
 * Keeps an in-memory list of incoming presence buddy requests, exposes counts and filtered copies
 * of it, and turns user decisions or auto-accept settings into responses. XMPP responses are
 * handed to observers of acknowledgeSubscriptionRequestObservable, while Genband responses are
 * sent on a new thread through PresenceAuthorizationSopiClient, and both paths then drop the
 * request from the list. Observers attached in init prune an account's requests when its SIP or
 * XMPP channel leaves Registered, and clear the whole list on logout. Count changes are published
 * through buddyRequestNumberObservable as a pair of new and total counts. When IMPS is off, reads
 * return zero or empty lists and additions are ignored.
 */
package com.lanvino.common.controller.contacts.buddy

import android.content.Context
import android.text.TextUtils

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject
import com.lanvino.common.controller.license.features.EFeature
import com.lanvino.common.controller.presence.IBuddyRequestNumberObserver
import com.lanvino.common.controller.provisioning.core.EProvisioningState
import com.lanvino.common.controller.provisioning.core.IProvisioning
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver
import com.lanvino.common.controller.provisioning.core.ProvisioningError
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.LocalString
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.util.genband.FriendUtils
import com.lanvino.common.util.genband.GenbandException
import com.lanvino.common.util.genband.pwa.PresenceAuthorizationSopiClient
import java.util.Locale

/**
 * checkFeature is a var so additionalInit can replace it later; impsEnabled calls it on every
 * read, so the replacement takes effect at once.
 */
class BuddyRequests(
    private val context: Context,
    private val settings: ISettingsReader<ESetting>,
    private var checkFeature: (EFeature) -> Boolean,
    private val accounts: IAccounts,
    private val provisioning: IProvisioning
) {

    companion object {
        private const val TAG = "BuddyRequests"
    }

    /**
     * Both the IMPS license feature and the ImPresence setting must be on; turning either off
     * hides the list contents from readers without clearing them.
     */
    private val impsEnabled: Boolean
        get() = checkFeature(EFeature.IMPS) && settings.getBool(ESetting.ImPresence)

    /**
     * Implementers send the actual subscription answer; this class only notifies them and then
     * removes the request.
     */
    interface IAcknowledgeSubscriptionRequest {
        fun acknowledgeSubscriptionRequest(request: BuddyRequest, response: IBuddyRequest.EXmppResponseType)
    }

    /**
     * Backing list in insertion order; isRequestInList keeps requests that are equal by == from
     * being added twice.
     */
    private val mBuddyRequestsList = mutableListOf<BuddyRequest>()

    private val mBuddyRequestNumberObservable = SyncObservableDelegate<IBuddyRequestNumberObserver>()
    private val mAcknowledgeSubscriptionRequestObservable = SyncObservableDelegate<IAcknowledgeSubscriptionRequest>()

    val buddyRequestNumberObservable: IObservable<IBuddyRequestNumberObserver>
        get() = mBuddyRequestNumberObservable

    val acknowledgeSubscriptionRequestObservable: IObservable<IAcknowledgeSubscriptionRequest>
        get() = mAcknowledgeSubscriptionRequestObservable

    /**
     * Detaches the observers attached in init; afterwards disconnects and logouts no longer prune
     * the list.
     */
    fun shutdown() {
        accounts.detachStateObserver(mAccountsStateObserver)
        provisioning.detachObserver(mProvisioningObserver)
    }

    private val mAccountsStateObserver = object : IAccountsStateObserver {
        override fun onStateChanged(account: Account, state: ERegistrationState) {
            // Nothing to do
        }

        override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
            if (channel.channel === ERegistrationChannel.Sip) {
                // The SIP state object is cast to ESipRegistrationState, and any value other than
                // Registered removes every request of that account.
                if (state as ESipRegistrationState != ESipRegistrationState.Registered) {
                    removeRequestsForDisconectedAccount(account.nickname)
                }
            } else if (channel.channel === ERegistrationChannel.Xmpp || channel.channel === ERegistrationChannel.XmppProxy) {
                // XMPP and XmppProxy compare the wrapped registration state instead; other channel
                // types are ignored.
                if (state.state !== ERegistrationState.Registered) {
                    removeRequestsForDisconectedAccount(account.nickname)
                }
            }
        }
    }

    private val mProvisioningObserver: IProvisioningObserver = object : IProvisioningObserver {
        override fun onProvisioningStateChanged() {
            // Only the LoggedOut state clears the list, which also fires (0, 0).
            if (provisioning.loginState === EProvisioningState.LoggedOut) {
                //Clear pending requests if user logged out
                clearBuddyRequestsList()
            }
        }

        override fun onProvisioningError(error: ProvisioningError?) {

        }
    }

    /**
     * Kotlin runs property initializers and init blocks in text order, so both observer objects
     * declared above already exist when they are attached here.
     */
    init {
        accounts.attachStateObserver(mAccountsStateObserver)
        provisioning.attachObserver(mProvisioningObserver)
    }

    private fun clearBuddyRequestsList() {
        Log.d(TAG, "Deleting buddy requests list!")
        mBuddyRequestsList.clear()
        // Fires even when the list was already empty.
        fireOnBuddyRequestNumberChanged(0, 0)
    }

    private fun fireOnBuddyRequestNumberChanged(newRequestCount: Int, allRequestsCount: Int) {
        mBuddyRequestNumberObservable.notifyObservers(INotificationAction { observer ->
            observer.onBuddyRequestNumberChanged(newRequestCount, allRequestsCount)
        })
    }

    fun additionalInit(checkFeature: (EFeature) -> Boolean) {
        this.checkFeature = checkFeature
    }

    /**
     * Notifies only if at least one request was still new; newRequestsCount is 0 while IMPS is
     * off, so nothing changes then.
     */
    fun setAllBuddyRequestsSeen() {
        if (newRequestsCount > 0) {
            for (br in mBuddyRequestsList) {
                br.setIsNewRequest(false)
            }
            fireOnBuddyRequestNumberChanged(0, mBuddyRequestsList.size)
        }
    }

    /**
     * Marks the request new, appends it, then lets handleAutoAccept decide. If it auto-accepts,
     * handleXmppResponse removes the request and removeRequestFromList fires the counts itself, so
     * handleAutoAccept returns false and no second notification is sent here.
     */
    fun addNewBuddyRequest(newRequest: BuddyRequest, fireNotification: Boolean) {
        Log.d(TAG, "Adding request to list: ${newRequest.uri}")
        if (!impsEnabled) {
            Log.d(TAG, "Adding request to list - IMPS disabled, ignore")
            return
        }
        // A duplicate is ignored, and the new flag of the listed copy stays unchanged.
        if (!isRequestInList(newRequest)) {
            newRequest.setIsNewRequest(true)
            mBuddyRequestsList.add(newRequest)
            if (handleAutoAccept(newRequest, fireNotification)) {
                fireOnBuddyRequestNumberChanged(newRequestsCount, buddyRequestsCount)
            }
        }
    }

    val buddyRequestsCount: Int
        /**
         * Returns total number of buddy requests, including opened.
         * @return - int
         */
        get() {
            if (!impsEnabled) {
                return 0
            }
            Log.d(TAG, "getBuddyRequestsCount() called : " + mBuddyRequestsList.size)
            return mBuddyRequestsList.size
        }
    val newRequestsCount: Int
        /**
         * Returns total number of buddy requests, excluding opened.
         * @return - int
         */
        get() {
            if (!impsEnabled) {
                return 0
            }
            // Example: three listed requests of which one was already seen give buddyRequestsCount
            // 3 and newRequestsCount 2.
            var count = 0
            for (br in mBuddyRequestsList) {
                if (br.isNewRequest) {
                    count++
                }
            }
            Log.d(TAG, "getNewRequestsCount() called: $count")
            return count
        }
    /**
     * Returns a copy, so callers can iterate while the backing list changes.
     */
    val buddyRequestsList: List<BuddyRequest>
        get() = if (!impsEnabled) {
            arrayListOf()
        } else ArrayList(mBuddyRequestsList)

    /**
     * Builds a new list of requests whose type matches; an empty list when IMPS is off.
     */
    fun getBuddyRequestsList(type: IBuddyRequest.EBuddyRequestType): List<BuddyRequest> {
        if (!impsEnabled) {
            return arrayListOf()
        }
        Log.d(TAG, "getBuddyRequestsList() called for type: $type")
        val buddyRequestsList = mutableListOf<BuddyRequest>()
        for (br in mBuddyRequestsList) {
            if (br.type === type) {
                buddyRequestsList.add(br)
            }
        }
        return buddyRequestsList
    }

    /**
     * Returns whether the user should be notified. A missing account reports through CrashInDebug
     * and returns false, so the request stays listed without a count notification.
     */
    private fun handleAutoAccept(newRequest: BuddyRequest, fireNotification: Boolean): Boolean {
        val account = accounts.getAccountByNickname(newRequest.accountNickname)
        if (account == null) {
            CrashInDebug.with(TAG, "Account not found: ${newRequest.accountNickname}")
            return false
        }

        val autoAccept = account.getEnum(EAccountSetting.AutoAcceptSubscriptionRequests, EAutoAcceptRequestType::class.java)
        var notifyToUser = fireNotification
        if (autoAccept === EAutoAcceptRequestType.ALWAYS) {
            handleXmppResponse(newRequest, IBuddyRequest.EXmppResponseType.Accept)
            notifyToUser = false
        } else if (autoAccept === EAutoAcceptRequestType.SAME_DOMAIN) {
            // Trailing empty pieces are dropped, so "alice@" yields one part and "a@b@c" yields
            // three; neither is auto-accepted.
            val parts = newRequest.uri.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size == 2) {
                var domain: String? = parts[1]
                var accountDomain = account.getStr(EAccountSetting.Domain)
                if (domain != null) {
                    domain = domain.lowercase(Locale.getDefault())
                }
                if (accountDomain != null) {
                    accountDomain = accountDomain.lowercase(Locale.getDefault())
                }
                if (TextUtils.equals(domain, accountDomain)) {
                    handleXmppResponse(newRequest, IBuddyRequest.EXmppResponseType.Accept)
                    notifyToUser = false
                }
            }
        }
        return notifyToUser
    }

    fun acceptAllBuddyRequests() {
        // Iterates a copy because each handle call removes the request from mBuddyRequestsList
        // during the loop.
        val buddyRequestsToAccept = ArrayList(mBuddyRequestsList)
        for (request in buddyRequestsToAccept) {
            if (request.type === IBuddyRequest.EBuddyRequestType.Genband) {
                // Approve removes the request and starts the SOPI call before the address book is
                // checked, so the entry is added only if no friend with the request's
                // uniqueIdentifier exists.
                handleGenbandResponse(request, IBuddyRequest.EGenbandResponseType.Approve)

                // Check if genband contact is already added.
                val friendContact = BriaGraph.getGenbandContactModule()!!.getFriendContactByFriendKey(request.uniqueIdentifier)
                if (friendContact != null) {
                    continue
                }

                //add to address book
                val friend = GenbandFriendDataObject()
                friend.softphone = request.uri
                // Falls back to the uri when the display name is empty.
                friend.nickName = if (TextUtils.isEmpty(request.displayName)) request.uri else request.displayName
                friend.type = GenbandFriendDataObject.ContactType.ePab
                friend.setBuddy(true)
                // The friend key is derived from the filled-in object, so it is computed only
                // after the other fields are set.
                friend.uniqueIdentifier = FriendUtils.getFriendKey(friend)!!
                BriaGraph.getGenbandContactModule()!!.addAddressBookEntry(friend)
            } else if (request.type === IBuddyRequest.EBuddyRequestType.Xmpp) {
                handleXmppResponse(request, IBuddyRequest.EXmppResponseType.Accept)
            }
        }
    }

    fun declineAllBuddyRequests() {
        val buddyRequestsToDecline = ArrayList(mBuddyRequestsList)
        for (request in buddyRequestsToDecline) {
            if (request.type === IBuddyRequest.EBuddyRequestType.Genband) {
                handleGenbandResponse(request, IBuddyRequest.EGenbandResponseType.Decline)
            } else if (request.type === IBuddyRequest.EBuddyRequestType.Xmpp) {
                // XMPP requests are answered with Block; requests of other types stay in the list.
                handleXmppResponse(request, IBuddyRequest.EXmppResponseType.Block)
            }
        }
    }

    /**
     * Reads credentials and settings on the calling thread, sends the SOPI request on a new
     * thread, and removes the request right away without waiting for the server's result.
     */
    fun handleGenbandResponse(request: BuddyRequest, responseType: IBuddyRequest.EGenbandResponseType) {
        val account = accounts.getAccountByNickname(request.accountNickname)
        if (account == null) {
            Log.e(TAG, "Genband account not defined!")
            return
        }
        // The login sent to the server is UserName@Domain.
        val accLogin = account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain)
        val accPass = account.getStr(EAccountSetting.Password)
        val sopiUrl = account.getStr(EAccountSetting.GenbandAccSopiServer)
        val uri = request.uri
        val userAgent = LocalString.getBrandedString(context, settings.getStr(ESetting.HttpUserAgent))
        val sopiCertVerify = account.getBool(EAccountSetting.GenbandAccIgnoreSopiCertVerify)
        val respServerThread = Runnable {
            try {
                when (responseType) {
                    // Approve and ApproveAndAdd send the same authorized-user request; no address
                    // book entry is created here.
                    IBuddyRequest.EGenbandResponseType.Approve, IBuddyRequest.EGenbandResponseType.ApproveAndAdd -> {
                        PresenceAuthorizationSopiClient.addAuthorizedUserRequest(
                            context, accLogin, accPass, sopiUrl, uri, userAgent, sopiCertVerify
                        )
                    }
                    IBuddyRequest.EGenbandResponseType.ShowOffline -> {
                        PresenceAuthorizationSopiClient.addPoliteBlockedUserRequest(
                            context, accLogin, accPass, sopiUrl, uri, userAgent, sopiCertVerify
                        )
                    }
                    IBuddyRequest.EGenbandResponseType.Decline -> {
                        PresenceAuthorizationSopiClient.addBannedUserRequest(
                            context, accLogin, accPass, sopiUrl, uri, userAgent, sopiCertVerify
                        )
                    }
                    else -> {
                        Log.d(TAG, "Unknown response type: $responseType")
                    }
                }
            } catch (e: GenbandException) {
                // A GenbandException is only logged; the request has already been removed from the
                // list.
                Log.d(TAG, "Error executing SOPI request: $e")
            }
        }
        // The thread is started and never joined.
        Thread(respServerThread, "RespServerThread").start()
        removeRequestFromList(request)
    }

    /**
     * Observers are notified before the request is removed, so they still see it in the list.
     */
    fun handleXmppResponse(request: BuddyRequest?, responseType: IBuddyRequest.EXmppResponseType) {
        if (request == null) {
            Log.e(TAG, "handleXmppResponse error, request is null!")
            return
        }
        mAcknowledgeSubscriptionRequestObservable.notifyObservers(INotificationAction { observer ->
            observer.acknowledgeSubscriptionRequest(
                request,
                responseType
            )
        })
        removeRequestFromList(request)
    }

    fun removeRequestFromList(request: BuddyRequest) {
        Log.d(TAG, "Removing request from list: ${request.uri}")
        // Only removal of a listed request fires a notification, with counts read through the
        // IMPS-gated getters.
        if (isRequestInList(request)) {
            mBuddyRequestsList.remove(request)
            fireOnBuddyRequestNumberChanged(newRequestsCount, buddyRequestsCount)
        }
    }


    /**
     * Linear scan comparing with ==, the same test a contains call would make.
     */
    private fun isRequestInList(newRequest: BuddyRequest): Boolean {
        for (br in mBuddyRequestsList) {
            if (br == newRequest) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the account nickname against each request's accountNickname and fires one
     * notification after all removals, and none if nothing matched.
     */
    private fun removeRequestsForDisconectedAccount(accountId: String) {
        var removed = false
        val iter = mBuddyRequestsList.iterator()
        while (iter.hasNext()) {
            val br = iter.next()
            if (br.accountNickname == accountId) {
                iter.remove()
                removed = true
            }
        }
        if (removed) {
            fireOnBuddyRequestNumberChanged(newRequestsCount, buddyRequestsCount)
        }
    }
}
