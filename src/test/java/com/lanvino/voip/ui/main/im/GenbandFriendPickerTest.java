/*
 * Checks under Robolectric that, in the chat tab, a friend from the address book served by the
 * rule's local SOPI server can be picked for a new chat and then gets a conversation. JUnit starts
 * the rule's server before setUp runs. setUp then puts one friend entry in the book, marks IM as
 * bought, switches to this build variant and registers an account against that server, and only
 * then starts MainActivity on the chat tab. The test goes from the list's new-chat button through
 * the picker to the conversation screen, then checks the stored conversations. tearDown takes the
 * activity down.
 */
package com.lanvino.voip.ui.main.im;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.contacts.GenbandTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.pickers.FriendPickerScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The chat tab of a Genband build: "new chat" offers the friends of the user's personal address
 * book (read by the engine's SOPI client from the account's SOPI server, here one on this
 * machine), and the friend picked gets a conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandFriendPickerTest {

    /**
     * As a JUnit rule the server is running before setUp, so the account registered there can
     * point at it.
     */
    @Rule
    public final GenbandTestSupport.SopiServer sopi = new GenbandTestSupport.SopiServer();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        sopi.book.put("carol", "carol;Carol;Reed;carol@gb.example.com;true");
        VoipTestSupport.imBought();
        GenbandTestSupport.startGenbandBuild();
        GenbandTestSupport.registeredAccount(sopi, true);
        main = ChatTestSupport.startMainOnChatTab();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void friendPickedForANewChatGetsItsConversation() {
        ConversationListScreen<?> list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        // The build variant set in setUp decides which list screen is shown; the plain list screen
        // would fail this check.
        assertTrue(list instanceof GenbandConversationListScreen);

        list.getLayout().findViewById(R.id.conversation_list_new_fab).performClick();
        FriendPickerScreen picker = ChatTestSupport.waitForScreen(main, EScreenList.FRIEND_PICKER);
        RecyclerView friends = picker.getLayout().findViewById(R.id.picker_screen_recycler_view);
        // Picker rows are bound after layout, so the wait ends once position 0 has a view holder,
        // which the lookup below relies on.
        VoipTestSupport.waitFor("the friend in the picker", () -> friends.findViewHolderForAdapterPosition(0) != null);
        // The row's content takes the tap.
        ViewGroup row = friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_item_container);
        row.getChildAt(0).performClick();

        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.GENBAND_CONVERSATION);
        // The id stays at zero or below until the conversation exists. The loop then needs a
        // stored conversation with that id and a remote key holding the friend's address.
        VoipTestSupport.waitFor("the conversation with the friend", () -> conversation.conversationId() > 0);
        boolean withCarol = false;
        for (ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
            // The |= keeps any earlier match. String.valueOf turns a null remote key into the text
            // "null", so the contains check cannot throw.
            withCarol |= Long.valueOf(conversation.conversationId()).equals(c.getId())
                    && String.valueOf(c.getRemoteKey()).contains("carol@gb.example.com");
        }
        assertTrue("the conversation is with the friend", withCarol);
    }
}
