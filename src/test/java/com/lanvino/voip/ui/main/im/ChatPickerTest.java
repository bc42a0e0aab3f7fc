package com.lanvino.voip.ui.main.im;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.pickers.BuddyPickerScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buddy picker with persistent chat rooms off, where it picks several buddies: two of them
 * open a group chat; after a new chat, the forward picker is a new one that forwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatPickerTest extends ChatTabTestBase {

    private static final String INES = "ines@" + ChatTestSupport.DOMAIN;
    private static final String RAFAEL = "rafael@" + ChatTestSupport.DOMAIN;

    @Override
    public void setUp() {
        VoipTestSupport.waitForControllers();
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeaturePersistentChatRooms, false);
        super.setUp();
        ChatTestSupport.putBuddyOnServerRoster(INES, "Ines Halvorsen");
        ChatTestSupport.putBuddyOnServerRoster(RAFAEL, "Rafael Okafor");
    }

    @Test
    public void twoBuddiesOpenAGroupChat() {
        pick(newChatPicker(), "Ines Halvorsen", "Rafael Okafor");

        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the group conversation", () -> conversation.conversationId() > 0);
        assertTrue(conversation.getPresenter().isGroupChat());
        String room = BriaGraph.INSTANCE.getImData().getConversationById(conversation.conversationId()).getRemoteKey();
        VoipTestSupport.waitFor("both buddies invited", () ->
                ChatTestSupport.invitedTo(room).containsAll(Arrays.asList(INES, RAFAEL)));

        VoipTestSupport.waitFor("sending allowed", () -> conversation.getPresenter().canSendMessages() == 0);
        send(conversation, "Hello both");

        // The list shows a chat once it has a message; its row is named by its buddies.
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CONVERSATION_LIST);
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        RecyclerView rows = list.getLayout().findViewById(R.id.conversation_list_screen_recycler_view);
        shownRow(rows, R.id.conversation_list_item_name, "(Ines Halvorsen, Rafael Okafor|Rafael Okafor, Ines Halvorsen)");
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void forwardPickerAfterANewChatForwards() {
        pick(newChatPicker(), "Ines Halvorsen");
        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the conversation to be created", () -> conversation.conversationId() > 0);
        VoipTestSupport.waitFor("sending allowed", () -> conversation.getPresenter().canSendMessages() == 0);
        send(conversation, "Agenda");
        RecyclerView shown = conversation.getLayout().findViewById(R.id.conversation_screen_list);
        shownRow(shown, R.id.im_message_item_message_text, "Agenda").performLongClick();

        conversation.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_forward));
        pick(ChatTestSupport.waitForScreen(main, EScreenList.BUDDY_PICKER), "Rafael Okafor");

        VoipTestSupport.waitFor("the text in Rafael's conversation", () -> {
            for (ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
                if (String.valueOf(c.getRemoteKey()).contains(RAFAEL) && !ChatTestSupport.messages(c.getId()).isEmpty()) {
                    return "Agenda".equals(ChatTestSupport.messages(c.getId()).get(0).getMessage());
                }
            }
            return false;
        });
    }

    private static void send(ConvScreen<?> conversation, String text) {
        ((EditText) conversation.getLayout().findViewById(R.id.conversation_screen_input)).setText(text);
        conversation.getLayout().findViewById(R.id.conversation_screen_send).performClick();
    }

    private BuddyPickerScreen newChatPicker() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        list.getLayout().findViewById(R.id.conversation_list_new_fab).performClick();
        return ChatTestSupport.waitForScreen(main, EScreenList.BUDDY_PICKER);
    }

    /** Taps each buddy's row on the picker, then Done. */
    private static void pick(BuddyPickerScreen picker, String... names) {
        RecyclerView rows = picker.getLayout().findViewById(R.id.picker_screen_recycler_view);
        for (String name : names) {
            // The row's content takes the tap.
            ((ViewGroup) shownRow(rows, R.id.buddy_list_item_name, name).findViewById(R.id.recycler_item_container)).getChildAt(0).performClick();
        }
        picker.onMenuItemClick(new RoboMenuItem(R.id.picker_screen_menu_item_done));
    }

    /**
     * The row whose text matches, once the list has drawn it: frames pass between the looks, as
     * before a user's tap, so the list lays out what changed.
     */
    private static View shownRow(RecyclerView rows, int textId, String text) {
        View[] found = new View[1];
        VoipTestSupport.waitFor(text + " shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found[0] = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (String.valueOf(VoipTestSupport.text(rows.getChildAt(i), textId)).matches(text)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
