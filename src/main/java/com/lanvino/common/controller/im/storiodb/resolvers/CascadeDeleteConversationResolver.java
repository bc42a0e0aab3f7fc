package com.lanvino.common.controller.im.storiodb.resolvers;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Deletes a conversation together with all of its messages, in one transaction. The result counts
 * the conversation rows only, so it is 0 when the conversation was already gone (its stray
 * messages are still removed).
 */
public class CascadeDeleteConversationResolver extends DeleteResolver<ImConversationData> {

    @NonNull
    @Override
    public DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull ImConversationData conversation) {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        final Long id = conversation.getId();
        int deletedConversations;
        lowLevel.beginTransaction();
        try {
            lowLevel.delete(DeleteQuery.builder()
                    .table("Messages")
                    .where("conversationId = ?")
                    .whereArgs(id)
                    .build());
            deletedConversations = lowLevel.delete(DeleteQuery.builder()
                    .table("Conversations")
                    .where("_id = ?")
                    .whereArgs(id)
                    .build());
            lowLevel.setTransactionSuccessful();
        } finally {
            lowLevel.endTransaction();
        }
        return DeleteResult.newInstance(deletedConversations, new HashSet<>(Arrays.asList("Conversations", "Messages")));
    }
}
