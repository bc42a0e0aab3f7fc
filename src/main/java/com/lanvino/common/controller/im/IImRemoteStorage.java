package com.lanvino.common.controller.im;

import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;

import java.util.ArrayList;

/**
 * The server-side message store (remote sync) as the chat code sees it: local changes of
 * conversations and messages, from both stores, are pushed through it.
 */
public interface IImRemoteStorage {

    void syncNewMessage(ImConversationData conversation, InstantMessageData message);

    void updateMessage(ImConversationData conversation, InstantMessageData message);

    void syncNewMessage(ChatData chat, Message message);

    void updateMessage(ChatData chat, Message message);

    void updateImConversation(ImConversationData conversation);

    void updateImConversation(ChatData chat);

    /** Asks the server for the history of these conversations. */
    void fetchConversations(ArrayList<ImConversationData> conversations);

    void fetchChats(ArrayList<ChatData> chats);
}
