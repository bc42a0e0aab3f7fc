/*
 * Uses StorIO over an ImDatabase named test, with type mappings for conversations, messages and
 * meta rows. Tests cover storing and updating messages, counting unread messages, marking them
 * read, deleting a conversation with its messages, and writing conversion markers. The helpers
 * insert an object and copy the inserted id onto it, so later puts of the same object address that
 * row. A message counts as unread when it is not deleted and its status is 10 or 12, per the query
 * in unreadCount.
 */
package com.lanvino.common.controller.im.storiodb;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.entities.ImMetaData;
import com.lanvino.common.controller.im.storiodb.entities.ImMetaDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.resolvers.CascadeDeleteConversationResolver;
import com.lanvino.common.controller.im.storiodb.resolvers.MarkReadResolver;
import com.lanvino.common.controller.im.storiodb.table.ImConversationTable;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The StorIO IM store as ImLocalStorage uses it: ImDatabase's tables, the type mappings and the
 * app's MarkReadResolver and put resolvers.
 */
@RunWith(RobolectricTestRunner.class)
public class ImStorioStoreTest {

    private ImDatabase database;
    private StorIOSQLite storio;

    @Before
    public void setUp() {
        // ImDatabase takes a callback that receives a database; this test passes one that does
        // nothing.
        database = new ImDatabase(RuntimeEnvironment.getApplication(), "test", db -> {
        });
        storio = DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(database)
                .addTypeMapping(ImConversationData.class, new ImConversationDataSQLiteTypeMapping())
                .addTypeMapping(InstantMessageData.class, new InstantMessageDataSQLiteTypeMapping())
                .addTypeMapping(ImMetaData.class, new ImMetaDataSQLiteTypeMapping())
                .build();
    }

    @After
    public void tearDown() {
        database.close();
    }

    private ImConversationData addConversation(String remoteKey) {
        ImConversationData conversation = new ImConversationData.ImConversationDataBuilder()
                .setAccountId("alice@example.com")
                .setRemoteKey(remoteKey)
                .setParticipants(remoteKey)
                .setType(ChatType.SIP.getTypeId())
                .setModTime(1000L)
                .createImConversationData();
        // The inserted id is copied onto the object so that later puts or deletes of it, as in the
        // tests below, refer to its row.
        conversation.setId(storio.put().object(conversation).prepare().executeAsBlocking().insertedId());
        return conversation;
    }

    /**
     * Every message has the text hello and a time of 2000. Tests tell messages apart only by
     * externalId, which byExternalId looks up.
     */
    private InstantMessageData addMessage(long conversationId, int status, String externalId) {
        InstantMessageData message = new InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversationId)
                .setStatus(status)
                .setMessage("hello")
                .setExternalId(externalId)
                .setTime(2000L)
                .setModTime(2000L)
                .createInstantMessageData();
        message.setId(storio.put().object(message).prepare().executeAsBlocking().insertedId());
        return message;
    }

    private InstantMessageData byExternalId(String externalId) {
        // StorIO's get().object yields null when no row matches; the cascade test relies on that.
        return storio.get().object(InstantMessageData.class)
                .withQuery(Query.builder().table("Messages").where("externalId=?").whereArgs(externalId).build())
                .prepare().executeAsBlocking();
    }

    /**
     * Counts messages in the conversation with deleted=0 and status 10 or 12. Both statuses count
     * as unread here.
     */
    private int unreadCount(long conversationId) {
        return storio.get().numberOfResults()
                .withQuery(Query.builder().table("Messages")
                        .where("conversationId=? AND deleted=? AND status IN (10, 12)")
                        .whereArgs(conversationId, 0).build())
                .prepare().executeAsBlocking();
    }

    @Test
    public void sentMessageIsStoredWithItsStatusAndThenDelivered() {
        ImConversationData conversation = addConversation("SIP|alice@example.com|bob@example.com");
        InstantMessageData sent = addMessage(conversation.getId(), 1, "out-1");

        InstantMessageData stored = byExternalId("out-1");
        assertNotNull(stored);
        assertEquals(1, stored.getStatus());
        assertEquals(conversation.getId(), stored.getConversationId());

        // Putting the same object, now that it carries its id, rewrites its row, and the lookup by
        // externalId then reads 4.
        sent.setStatus(4); // delivered
        storio.put().object(sent).prepare().executeAsBlocking();
        assertEquals(4, byExternalId("out-1").getStatus());
    }

    @Test
    public void receivedMessageLandsInItsConversationAndCountsAsUnread() {
        ImConversationData conversation = addConversation("SIP|alice@example.com|carol@example.com");
        ImConversationData other = addConversation("SIP|alice@example.com|dave@example.com");
        addMessage(conversation.getId(), 10, "in-1");
        addMessage(conversation.getId(), 10, "in-2");
        // Status 11 is not in the unread set, so the other conversation counts 0 even though it
        // holds a message.
        addMessage(other.getId(), 11, "in-3");

        List<InstantMessageData> inConversation = storio.get().listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder().table("Messages").where("conversationId=?").whereArgs(conversation.getId()).build())
                .prepare().executeAsBlocking();
        assertEquals(2, inConversation.size());
        assertEquals(2, unreadCount(conversation.getId()));
        assertEquals(0, unreadCount(other.getId()));

        // Reading the conversation (ImLocalStorage.markMessagesRead) switches 10 to 11.
        ContentValues cv = new ContentValues(2);
        // The values carry only the new status and the conversation id. wasUpdated is true only if
        // at least one row changed, and the count then drops from 2 to 0.
        cv.put("status", 11);
        cv.put("conversationId", conversation.getId());
        assertTrue(storio.put().contentValues(cv).withPutResolver(new MarkReadResolver()).prepare().executeAsBlocking().wasUpdated());
        assertEquals(0, unreadCount(conversation.getId()));
    }

    @Test
    public void collabUnreadMessageIsUnreadForTheObjectToo() {
        ImConversationData conversation = addConversation("SIP|alice@example.com|gina@example.com");
        // Status 12 is counted by the unread query, and isRead on the loaded message is false as
        // well.
        addMessage(conversation.getId(), 12, "collab-1");

        assertEquals(1, unreadCount(conversation.getId()));
        assertFalse(byExternalId("collab-1").isRead());
    }

    @Test
    public void deletingAConversationDeletesItsMessages() {
        ImConversationData conversation = addConversation("SIP|alice@example.com|erin@example.com");
        ImConversationData kept = addConversation("SIP|alice@example.com|frank@example.com");
        addMessage(conversation.getId(), 10, "gone-1");
        addMessage(conversation.getId(), 1, "gone-2");
        addMessage(kept.getId(), 10, "kept-1");

        // The resolver removes the conversation's messages along with it. Even so, the reported
        // count is 1, the single conversation row, although two messages also disappear.
        int deleted = storio.delete().object(conversation)
                .withDeleteResolver(new CascadeDeleteConversationResolver())
                .prepare().executeAsBlocking().numberOfRowsDeleted();

        assertEquals(1, deleted);
        assertNull(byExternalId("gone-1"));
        assertNull(byExternalId("gone-2"));
        assertNotNull(byExternalId("kept-1"));
        // Only the kept conversation remains when all conversations are read through QUERY_ALL.
        assertEquals(1, storio.get().listOfObjects(ImConversationData.class)
                .withQuery(ImConversationTable.QUERY_ALL).prepare().executeAsBlocking().size());
    }

    @Test
    public void conversionMarkersAreWrittenOnce() {
        // setupConvert runs twice, yet the meta table holds two rows rather than four, so the
        // repeat call adds no markers.
        database.setupConvert(null);
        database.setupConvert(null);
        List<ImMetaData> markers = storio.get().listOfObjects(ImMetaData.class)
                .withQuery(Query.builder().table("im_meta").build()).prepare().executeAsBlocking();
        assertEquals(2, markers.size());
    }
}
