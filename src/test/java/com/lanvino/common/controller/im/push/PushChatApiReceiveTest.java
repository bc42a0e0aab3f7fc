/*
 * Feeds push bundles to PushChatApi through an Rx PublishSubject and checks the results in an
 * ImData built by ImDataTestAccess. PushChatApi gets a single-thread executor, so each test waits
 * on an ImData observable before it reads the store. The first test follows one XMPP push into a
 * conversation keyed by a buddy key and checks that the message is stored unread. The second
 * checks that putting the same conversation object twice keeps its id.
 */
package com.lanvino.common.controller.im.push;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.ImData;
import com.lanvino.common.controller.im.ImDataTestAccess;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A received message lands in its conversation through ImData: an XMPP message delivered by push
 * makes the buddy's conversation in the StorIO store and is stored there unread.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChatApiReceiveTest {

    private ImData imData;
    private ExecutorService executor;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        imData = ImDataTestAccess.newImData(context, "pushtest");
        executor = Executors.newSingleThreadExecutor();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any task still running, so the executor thread does not outlive
        // the test.
        executor.shutdownNow();
    }

    @Test
    public void receivedMessageLandsInItsConversationUnread() throws Exception {
        PublishSubject<Bundle> push = PublishSubject.create();
        PushChatApi api = new PushChatApi(push, imData, executor);
        CountDownLatch added = new CountDownLatch(1);
        // Subscribing before the bundle is emitted means the added signal cannot be missed if
        // storing finishes quickly.
        Disposable d = imData.getObservableOnListMessagesAdded().subscribe(list -> added.countDown());

        Bundle bundle = new Bundle();
        // Every value in the bundle is a string, including the send time, which is given in
        // seconds.
        bundle.putString("event", "xmppIm");
        bundle.putString("caller", "bob@example.com");
        bundle.putString("callee", "alice@example.com");
        bundle.putString("contents", "hello alice");
        bundle.putString("contentType", "text/plain");
        bundle.putString("sendTime", "1700000000");
        bundle.putString("threadId", "t1");
        push.onNext(bundle);

        // Waits up to 15 seconds for the message to be stored. If the wait times out, await
        // returns false and the assertion fails with the given message.
        assertTrue("message stored", added.await(15, TimeUnit.SECONDS));
        // The key is built with the callee as the account and the caller as the remote address,
        // which matches the bundle above.
        String key = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, "alice@example.com", "bob@example.com");
        ImConversationData conversation = imData.getConversationByRemoteKeyAndType(key, ChatType.XMPP.getTypeId());
        assertNotNull(conversation);
        List<InstantMessageData> messages = imData.getAllMessagesForConversation(conversation.getId());
        assertEquals(1, messages.size());
        assertEquals("hello alice", messages.get(0).getMessage());
        assertEquals("bob@example.com", messages.get(0).getRemoteAddress());
        // The stored status is 10, and the unread count below is 1 for this single message.
        assertEquals(10, messages.get(0).getStatus());
        // The sendTime of 1700000000 seconds times 1000 gives 1700000000000 ms.
        assertEquals(1700000000000L, messages.get(0).getTime());
        assertEquals(1, imData.getNumberOfUnreadMessagesForConversation(conversation.getId()));
        d.dispose();
        // These calls come after the assertions, so a failure skips them; tearDown still shuts the
        // executor down.
        api.destroy();
    }

    @Test
    public void conversationStoredAgainKeepsItsId() throws Exception {
        // Unlike a one-shot latch, a blocking queue lets the test wait for each of the two
        // conversation-added signals in turn.
        LinkedBlockingQueue<ImConversationData> added = new LinkedBlockingQueue<>();
        Disposable d = imData.getObservableOnConversationAdded().subscribe(added::add);
        ImConversationData conversation = new ImConversationData.ImConversationDataBuilder()
                .setAccountId("alice@example.com")
                .setRemoteKey(BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, "alice@example.com", "bob@example.com"))
                .setParticipants("bob@example.com")
                .setType(ChatType.XMPP.getTypeId())
                .setModTime(1000L)
                .createImConversationData();

        imData.addConversation(conversation);
        assertNotNull("conversation stored", added.poll(15, TimeUnit.SECONDS));
        // The id is read back from the same instance, so addConversation must set it on the object
        // passed in.
        Long id = conversation.getId();
        assertNotNull(id);
        conversation.setModTime(2000L);
        // Storing the object again after changing modTime must update its row; the id is expected
        // to stay the same.
        imData.addConversation(conversation);
        assertNotNull("conversation updated", added.poll(15, TimeUnit.SECONDS));

        assertEquals(id, conversation.getId());
        d.dispose();
    }
}
