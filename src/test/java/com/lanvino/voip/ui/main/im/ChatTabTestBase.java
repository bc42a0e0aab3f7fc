package com.lanvino.voip.ui.main.im;

import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/**
 * The frame of the chat tab tests: an XMPP account connected and the main activity on the chat
 * tab; after the test, the activity and the graph taken down.
 */
public abstract class ChatTabTestBase {

    protected ActivityController<MainActivity> main;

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
}
