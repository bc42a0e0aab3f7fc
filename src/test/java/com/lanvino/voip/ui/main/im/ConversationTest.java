package com.lanvino.voip.ui.main.im;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A conversation as the user meets it from the chat tab: typing and sending, receiving, deleting.
 * Real graph, XMPP account connected by the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ConversationTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        ChatTestSupport.setUpXmppAccount();
        main = ChatTestSupport.startMainOnChatTab();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        VoipTestSupport.tearDownGraph();
    }

    private static EditText composer(ConvScreen<?> screen) {
        return screen.getLayout().findViewById(R.id.conversation_screen_input);
    }

    @Test
    public void sentMessageIsStoredAndComposerCleared() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        composer(screen).setText("Hello Bob");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();

        VoipTestSupport.waitFor("the message to be stored", () -> !ChatTestSupport.messages(id).isEmpty());
        List<InstantMessageData> messages = ChatTestSupport.messages(id);
        assertEquals("Hello Bob", messages.get(messages.size() - 1).getMessage());
        assertEquals("", composer(screen).getText().toString());
    }

    @Test
    public void blankMessageIsNotSent() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        composer(screen).setText("   ");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        VoipTestSupport.waitFor("the main looper", () -> true);

        assertTrue(ChatTestSupport.messages(id).isEmpty());
        assertEquals("   ", composer(screen).getText().toString());
    }

    @Test
    public void receivedMessageAppearsInTheConversation() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        ChatTestSupport.receiveMessageFromBuddy("Hi Alice");

        VoipTestSupport.waitFor("the message to be stored", () -> !ChatTestSupport.messages(id).isEmpty());
        RecyclerView list = screen.getLayout().findViewById(R.id.conversation_screen_list);
        VoipTestSupport.waitFor("the message in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Hi Alice", ChatTestSupport.messages(id).get(0).getMessage());
    }

    @Test
    public void deletedConversationIsRemoved() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        screen.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        VoipTestSupport.waitFor("the conversation to be removed",
                () -> BriaGraph.INSTANCE.getImData().getConversationById(id) == null);
        assertNull(BriaGraph.INSTANCE.getImData().getConversationById(id));
    }
}
