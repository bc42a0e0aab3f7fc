/*
 * Keeps the SDK account, roster and vCard objects for one account identifier and relays the SDK's
 * roster and vCard callbacks to the two aggregators. Each relayed event goes through
 * ThreadExecutors.scheduleWork, tagged with accountIdentifier, and most roster events also carry
 * an XmppSdk built from the current fields. setXmppAccount must run for any callbacks to arrive,
 * since it registers both handlers; destroy or invalidate unregisters them. Several events are
 * only logged.
 */
package com.lanvino.common.xmpp

import com.lanvino.common.util.Log
import com.lanvino.common.util.ThreadExecutors
import com.lanvino.common.util.dumpToString
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppApiRoster
import com.rendator.sdk.XmppApiVCard
import com.rendator.sdk.XmppRoster
import com.rendator.sdk.XmppVCard
import com.rendator.sdk.handler.XmppRosterHandler
import com.rendator.sdk.handler.XmppVCardHandler
import com.rendator.sdk.pb.Xmpproster
import com.rendator.sdk.pb.Xmppvcard

internal class XmppAccountSdkObjects(
    val accountIdentifier: String,
    private val xmppRosterEventAggregator: XmppRosterEventAggregator,
    xmppVCardEventAggregator: XmppVCardEventAggregator
) {

  private var mXmppAccount: XmppAccount? = null

  private var mXmppRoster: XmppRoster? = null

  private var mXmppVCard: XmppVCard? = null

  val xmppAccount: XmppAccount?
    get() = mXmppAccount

  val xmppRoster: XmppRoster?
    get() = mXmppRoster

  val xmppVCard: XmppVCard?
    get() = mXmppVCard

  /**
   * Builds a fresh XmppSdk on each read, so it can hold nulls if the setters have not run or
   * invalidate has cleared the fields.
   */
  val xmppSdk: XmppSdk
    get() = XmppSdk(mXmppAccount, mXmppRoster, mXmppVCard)

  /**
   * Relays error, presence, subscription request and update events. Unsubscription requests and
   * failed updates are only logged.
   */
  private val xmppRosterHandler = object : XmppRosterHandler {
    override fun onXmppRosterErrorEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterErrorEvent) {
      Log.e(TAG, "onXmppRosterErrorEvent ${msg.dumpToString()}")
      // Defers the aggregator call through the executor instead of making it inside the SDK
      // callback.
      ThreadExecutors.scheduleWork {
        xmppRosterEventAggregator.onXmppRosterErrorEvent(accountIdentifier, msg)
      }
    }

    override fun onXmppRosterPresenceEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent) {
      ThreadExecutors.scheduleWork {
        // xmppSdk is read inside the lambda, so it reflects the fields when the work runs, not
        // when the event arrived. An invalidate in between yields nulls.
        xmppRosterEventAggregator.onXmppRosterPresenceEvent(accountIdentifier, xmppSdk,
            msg)
      }
    }

    override fun onXmppRosterSubscriptionRequestEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent) {
      Log.d(TAG, "onXmppRosterSubscriptionRequestEvent $accountIdentifier")
      ThreadExecutors.scheduleWork {
        xmppRosterEventAggregator.onXmppRosterSubscriptionRequestEvent(accountIdentifier, xmppSdk,
            msg)
      }
    }

    override fun onXmppRosterUnsubscriptionRequestEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent) {
      Log.e(TAG, "onXmppRosterUnsubscriptionRequestEvent we do not handle this currently.")
    }

    override fun onXmppRosterUpdateEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent) {
      ThreadExecutors.scheduleWork {
        xmppRosterEventAggregator.onXmppRosterUpdateEvent(accountIdentifier, xmppSdk, msg)
      }
    }

    override fun onXmppRosterUpdateFailedEvent(roster: XmppRoster,
        msg: Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent) {
      Log.e(TAG, "Unexpected onXmppRosterUpdateFailedEvent ${msg.dumpToString()}")
    }
  }

  /**
   * Only fetched vCards are relayed, and without an XmppSdk. Errors and operation results are just
   * logged.
   */
  private val xmppVCardHandler = object: XmppVCardHandler {
    override fun onError(vcard: XmppVCard, msg: Xmppvcard.XmppVCardEvents.ErrorEvent) {
      Log.e(TAG, "onError we do not currently handle this event ${msg.dumpToString()}")
    }

    override fun onVCardFetched(vcard: XmppVCard,
        msg: Xmppvcard.XmppVCardEvents.VCardFetchedEvent) {
      ThreadExecutors.scheduleWork { xmppVCardEventAggregator.onVCardFetched(accountIdentifier, msg) }
    }

    override fun onVCardOperationResult(vcard: XmppVCard,
        msg: Xmppvcard.XmppVCardEvents.VCardOperationResultEvent) {
      Log.w(TAG, "onVCardOperationResult we do not currently handle this event ${msg.dumpToString()}")
    }
  }

  /**
   * Registration uses the account's roster and vCard APIs. If either lookup returns null, that
   * handler is not added.
   */
  fun setXmppAccount(xmppAccount: XmppAccount) {
    mXmppAccount = xmppAccount
    XmppApiRoster.get(xmppAccount)?.addHandler(xmppRosterHandler)
    XmppApiVCard.get(xmppAccount)?.addHandler(xmppVCardHandler)
  }

  fun setXmppRoster(xmppRoster: XmppRoster) {
    mXmppRoster = xmppRoster
  }

  fun setXmppVCard(xmppVCard: XmppVCard) {
    mXmppVCard = xmppVCard
  }

  fun onRosterState(rosterItems: List<Xmpproster.RosterItem>) {
    Log.d(TAG, "onXmppRosterSubscriptionRequestEvent $accountIdentifier")
    ThreadExecutors.scheduleWork {
      xmppRosterEventAggregator.onRosterState(accountIdentifier, xmppSdk, rosterItems)
    }
  }

  /**
   * Unregisters both handlers but keeps all three references, so the getters still return them
   * afterward.
   */
  fun destroy() {
    xmppAccount?.also { account ->
      XmppApiRoster.get(account)?.removeHandler(xmppRosterHandler)
      XmppApiVCard.get(account)?.removeHandler(xmppVCardHandler)
    }
  }

  /**
   * Clears roster and vCard unconditionally. The account is cleared, and the handlers removed,
   * only when an account was set.
   */
  fun invalidate() {
    mXmppRoster = null
    mXmppVCard = null

    xmppAccount?.also { account ->
      mXmppAccount = null

      XmppApiRoster.get(account)?.removeHandler(xmppRosterHandler)
      XmppApiVCard.get(account)?.removeHandler(xmppVCardHandler)
    }
  }

  companion object {
    const val TAG = "XmppSdkObjects"
  }

}
