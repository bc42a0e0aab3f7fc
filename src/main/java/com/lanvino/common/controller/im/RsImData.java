package com.lanvino.common.controller.im;

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * What remote sync needs of the message data besides IImData: whole conversation histories
 * replaced by the server's copy, and the remote store that local changes are pushed to.
 */
public interface RsImData extends IImData {

    List<ImConversationData> getConversationByAccount(String accountId);

    void addConversations(List<ImConversationData> conversations);

    /** Replaces the synced messages of the conversation by these. */
    void replaceMessages(ImConversationData conversation, ArrayList<InstantMessageData> messages);

    void removeMessages(ImConversationData conversation, boolean keepSyncData);

    /** Local changes are pushed to this store from now on; null stops pushing. */
    void setRemoteStorage(IImRemoteStorage remoteStorage);
}
