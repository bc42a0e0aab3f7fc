/*
 * Keeps the in-memory list of XMPP chats for all accounts and hands them out as Rx sources. On
 * construction it registers an account state observer and subscribes to the shared chat handler's
 * events. When a new message arrives from a sender with no chat yet, the SDK chat is accepted and
 * wrapped in a new XmppChat that is added to the list. Lookups match either by database id and
 * type or by participant, and a participant lookup creates a chat with a fresh SDK handle when
 * none matches. Event handling and getAllChats run on a scheduler built from the given executor,
 * while both getXmppChat lookups run on the subscriber's thread.
 */
package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppApiChat

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

class ChatModuleImpl(val settings: Settings, val accounts : IAccounts, val chatRepo : ChatRepo, private val executor : Executor) : ChatModule
{

    companion object
    {
        const val TAG = "ChatModule"
    }

    private val imScheduler = Schedulers.from(executor)
    private val accountStateObserver = AccountStateObserver(this)
    internal val xmppChatHandler = XmppChatHandlerImpl()
    internal val xmppChats = mutableListOf<XmppChat>()
    private val disposables = CompositeDisposable()

    init
    {
        accounts.attachStateObserver(accountStateObserver)

        // The filter drops every non-message event; the is-check inside the handler only
        // smart-casts the event.
        disposables.add(xmppChatHandler.sourceOfEvents
                .observeOn(imScheduler)
                .filter { it is XmppChatHandlerEvent.NewMessage }
                .subscribe (
                {
                    if(it is XmppChatHandlerEvent.NewMessage)
                    {
                        // This match uses the sender JID alone, across all accounts, so a sender
                        // that already has a chat on any account gets no new chat here.
                        val existingChat = xmppChats.firstOrNull{ chat ->
                            chat.participant.jid == it.from
                        }

                        if(existingChat == null) // we have to create a chat!
                        {
                            // find the account that owns the SDK chat the message arrived on
                            val acc = accounts.accounts.firstOrNull { acc ->
                                acc.sdkXmppAccount == it.xmppChat.api.account
                            }

                            if(acc != null)
                            {
                                val participant = ChatParticipant(it.from, acc.identifier)
                                // The SDK chat is accepted before it is wrapped, and the
                                // triggering event is passed into the new chat.
                                it.xmppChat.accept()
                                val chat = XmppChat(xmppChatHandler, chatRepo, participant, executor, it.xmppChat, it)
                                xmppChats.add(chat)
                            }
                            else
                            {
                                Log.e(TAG, "Account is deleted???")
                            }
                        }
                    }

                }, { error -> Log.e(TAG, error.toString()) }))
    }

    override fun chatRoomsEnabled(): Boolean
    {
        // Returns true only when all three settings are on.
        return  settings.getBool(ESetting.ImPresence) &&
                settings.getBool(ESetting.FeaturePersistentChatRooms)   &&
                settings.getBool(ESetting.PersistentChatRoomsEnabled);

    }

    override fun destroy()
    {
        // clear disposes the event subscription and leaves the container reusable.
        disposables.clear()
    }

    override fun getAllChats(): Single<ArrayList<XmppChat>>
    {

        return Single.fromCallable {
            // Returns a copy, so callers iterate over a snapshot that later additions don't
            // change.
            return@fromCallable ArrayList<XmppChat>(xmppChats)
        }.subscribeOn(imScheduler)
    }

    override fun getXmppChat(id: Long, type: ChatType): Maybe<XmppChat>
    {
        return Maybe.fromCallable {
            // Completes empty when no chat has both this id and this type.
            return@fromCallable xmppChats.firstOrNull { it.dbId == id && it.type == type}
        }
    }

    override fun getXmppChat(participant: ChatParticipant): Maybe<XmppChat>
    {
       return Maybe.fromCallable {
           // This lookup matches on JID plus account identifier, unlike the new-message handler,
           // which matches on JID only.
           var myChat = xmppChats.firstOrNull { existingChat ->
                (existingChat.participant.jid == participant.jid) && participant.accountId == existingChat.account?.identifier
            }

            if(myChat == null)
            {
                // When nothing matches, a chat is created and stored, so this lookup never
                // completes empty.
                myChat = generateChatForParticipant(participant)
                xmppChats.add(myChat)
            }

            return@fromCallable myChat
        }
    }

    private fun generateChatForParticipant(participant: ChatParticipant) : XmppChat
    {
        val myAcc = accounts.getAccount(participant.accountId)
        // The handle is null when the account is missing, when it has no SDK account, or when the
        // SDK returns no chat API.
        val xmppChatHandle = myAcc?.sdkXmppAccount?.let{
            XmppApiChat.get(it)?.newChat()
        }

        return XmppChat(xmppChatHandler, chatRepo, participant, executor, xmppChatHandle, null)
    }
}
