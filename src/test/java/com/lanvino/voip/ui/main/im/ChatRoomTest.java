package com.lanvino.voip.ui.main.im;

import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.im.chatroom.add.ChatRoomConfScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat rooms from the chat tab: a room created on the configuration screen is stored and
 * joined, and the conversation opened on it is a chat room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatRoomTest {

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

    private static ChatRoom roomNamed(String name) {
        for (ChatRoom room : BriaGraph.INSTANCE.getCHAT_REPO().getAllChatRooms().blockingGet()) {
            if (name.equals(room.getName())) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void createdRoomIsStoredAndOpens() {
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CHAT_ROOM_CONF_SCREEN);
        ChatRoomConfScreen screen = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_CONF_SCREEN);
        EditText name = screen.getLayout().findViewById(R.id.chat_room_conf_name);
        name.setText("Team room");

        screen.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));

        VoipTestSupport.waitFor("the room to be stored", () -> roomNamed("Team room") != null);
        ChatRoom room = roomNamed("Team room");
        assertNotNull(room);
        assertTrue(room.isUserOwner());

        android.os.Bundle args = new android.os.Bundle();
        args.putLong("CHAT_ROOM", room.getId());
        ChatTestSupport.coordinator(main).flow(args).goTo(EScreenList.CONVERSATION);
        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the room conversation", () -> conversation.getPresenter().isChatRoom());
    }
}
