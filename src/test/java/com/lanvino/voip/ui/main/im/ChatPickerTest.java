package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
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

import static org.junit.Assert.assertTrue;

/**
 * The buddy picker with persistent chat rooms off, where it picks several buddies: two of them
 * open a group chat; after a new chat, the forward picker is a new one that forwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatPickerTest extends ChatTabTestBase {

    @Override
    public void setUp() {
        VoipTestSupport.waitForControllers();
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeaturePersistentChatRooms, false);
        super.setUp();
    }

    @Test
    public void twoBuddiesOpenAGroupChat() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        Bundle picked = ChatTestSupport.chatWithBuddy();
        picked.getStringArrayList("BUDDY_IDS").add(BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp,
                ChatTestSupport.USER + "@" + ChatTestSupport.DOMAIN, "carol@" + ChatTestSupport.DOMAIN));

        list.onNewMessage(picked, EScreenList.BUDDY_PICKER);

        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the group conversation", () -> conversation.conversationId() > 0);
        assertTrue(conversation.getPresenter().isGroupChat());
    }

    @Test
    public void forwardPickerAfterANewChatForwards() {
        ChatTestSupport.putBuddyOnServerRoster();
        ChatTestSupport.<ConversationListScreen>waitForScreen(main, EScreenList.CONVERSATION_LIST).showBuddyPicker(null);
        pickTheBuddy();
        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the conversation to be created", () -> conversation.conversationId() > 0);
        long id = conversation.conversationId();
        VoipTestSupport.waitFor("sending allowed", () -> conversation.getPresenter().canSendMessages() == 0);
        ((EditText) conversation.getLayout().findViewById(R.id.conversation_screen_input)).setText("Agenda");
        conversation.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        VoipTestSupport.waitFor("the message stored", () -> !ChatTestSupport.messages(id).isEmpty());
        // A user selects a message the list shows; the selection ignores one not yet listed.
        RecyclerView shown = conversation.getLayout().findViewById(R.id.conversation_screen_list);
        VoipTestSupport.waitFor("the message in the list", () -> shown.getChildCount() > 0);
        conversation.getPresenter().getDataProvider().toggleSelection(ChatTestSupport.messages(id).get(0).getId());

        conversation.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_forward));
        pickTheBuddy();

        VoipTestSupport.waitFor("the message forwarded", () -> ChatTestSupport.messages(id).size() == 2);
    }

    private void pickTheBuddy() {
        BuddyPickerScreen picker = ChatTestSupport.waitForScreen(main, EScreenList.BUDDY_PICKER);
        RecyclerView rows = picker.getLayout().findViewById(R.id.picker_screen_recycler_view);
        VoipTestSupport.waitFor("the buddy in the picker", () -> rows.getChildCount() > 0);
        picker.onItemClick(rows.getChildAt(0), 0);
        picker.onMenuItemClick(new RoboMenuItem(R.id.picker_screen_menu_item_done));
    }
}
