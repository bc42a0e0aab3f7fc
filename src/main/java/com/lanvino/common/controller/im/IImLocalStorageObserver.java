/*
 * Callbacks the StorIO store makes after a write of conversations or messages has landed. ImData
 * implements them and republishes them on its Rx subjects. Single-item, list and bulk forms sit
 * side by side, the bulk forms keyed by id in a HashMap. ImData publishes from only some of them.
 */
package com.lanvino.common.controller.im;

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;

import java.util.HashMap;
import java.util.List;

/** Told by the StorIO store (ImLocalStorage) after each write has landed. */
public interface IImLocalStorageObserver {

    void localConversationAdded(ImConversationData conversation);

    void localConversationListAdded(List<ImConversationData> conversations);

    void localBulkConversationsAdded(HashMap<Long, ImConversationData> conversations);

    void localConversationUpdated(ImConversationData conversation);

    void localConversationRemoved(ImConversationData conversation);

    void localConversationMarkedRead(ImConversationData conversation);

    /**
     * The id comes separately from the message object.
     */
    void localMessageAdded(Long id, InstantMessageData message);

    void localListMessagesAdded(List<InstantMessageData> messages);

    void localBulkMessagesAdded(HashMap<Long, InstantMessageData> messages);

    void localMessageUpdated(InstantMessageData message);

    void localMessagesUpdated(List<InstantMessageData> messages);

    void localMessageRemoved(InstantMessageData message);

    void localListMessagesRemoved(List<InstantMessageData> messages);

    void localMessagesReplaced(List<InstantMessageData> messages);

    void localMessagesRead(List<InstantMessageData> messages);

    /**
     * ImData forwards this object untouched to its data-changed observable.
     */
    void localDataChanged(Object data);
}
