package com.lanvino.common.controller.im.v2;

import com.lanvino.common.controller.im.dataprovider.InstantMessageDataProvider;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads a conversation's messages for the message list (InstantMessageListAdapter) and keeps the
 * selection the user makes in it. Implemented over the StorIO/Room stores by
 * InstantMessageDataProvider and over one in-memory chat by ChatMessagesProvider.
 */
public interface MessagesDataProvider extends MessagesSource {

    /** Loads the next (older) page of messages. */
    void loadMoreMessages();

    /** Marks the messages between the two visible positions (inclusive) read. */
    void setVisibleMessages(int firstVisibleItemPosition, int lastVisibleItemPosition);

    void filterData(String filter);

    /** Applies the current filter again. */
    void refilter();

    /** Empties the list. */
    void clean();

    boolean isChatRoom();

    void setChatRoom(boolean chatRoom);

    boolean isCollab();

    boolean isSip();

    boolean isXmpp();

    // ---- selection
    void toggleSelection(long id);

    boolean isSelected(long id);

    void clearSelection();

    int getSelectedMessagesCount();

    Observable<Integer> getSelectedMessageCountObservable();

    InstantMessageDataProvider.GetSelectedMessagesAsStringResult getSelectedMessagesAsString();

    boolean hasTransferMessagesInSelection();

    List<MessageListItemData> getSelectedFileTransferMessages();

    void deleteSelectedMessages();
}
