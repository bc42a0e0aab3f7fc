/*
 * Tests how a link in a message becomes a join invitation instead of an article preview. The first
 * test runs ArticleExtractor with a predicate that matches URLs containing /join/. It waits for
 * the asynchronous result and then passes that result to a MessageListItemData. The other tests
 * check a plain article result and a room link that has no room name.
 */
package com.lanvino.common.controller.im.articles;

import com.lanvino.common.controller.im.util.ImHelper;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A collaboration (VCCS) link in a message becomes a join invitation instead of an article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVccsLinkTest {

    @Test
    public void conferenceLinkMarksMessageAsInvitation() throws Exception {
        String link = "https://collab.example.com/join/abc123";
        // The last argument decides which URLs count as collaboration links; here that is any URL
        // containing /join/.
        ArticleExtractor extractor = new ArticleExtractor(5,
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(), url -> url.contains("/join/"));
        List<ArticleResult> results = new ArrayList<>();
        extractor.setListener(results::add);
        // The key begins with 7, the same id the MessageListItemData below is built with.
        extractor.loadArticleData(link, "7|join " + link);
        // Polls at most 50 times with 20 ms between polls, about one second in all, and drains the
        // main looper each time so that a result posted there reaches the listener. The loop stops
        // as soon as a result arrives.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // finish() runs before the assertions, so a failed assertion cannot skip the extractor's
        // shutdown.
        extractor.finish();

        assertEquals(1, results.size());
        ArticleResult result = results.get(0);
        assertTrue(result.isSuccess());
        assertTrue(result.isVccs());

        MessageListItemData item = new MessageListItemData(7L, 0L, 0);
        item.addArticleResult(result);
        assertTrue(item.isVccsInviteLink());
        assertEquals(link, item.getArticleUrl());
    }

    @Test
    public void ordinaryResultIsNoInvitation() {
        MessageListItemData item = new MessageListItemData(8L, 0L, 0);
        item.addArticleResult(new ArticleResult("8|x", "https://example.com", true, "Title", null, null, false));
        assertFalse(item.isVccsInviteLink());
        assertEquals("Title", item.getArticleTitle());
    }

    @Test
    public void roomLinkWithoutRoomNameIsNoInvitation() {
        // The message list hands each message's text to parseRoomInvite while binding its row.
        assertNull(ImHelper.INSTANCE.parseRoomInvite("pcr://conf.example.com"));
    }
}
