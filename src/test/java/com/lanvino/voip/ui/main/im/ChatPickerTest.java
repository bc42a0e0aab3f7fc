/*
 * Checks the chat tab's buddy picker with persistent chat rooms turned off. setUp puts two buddies
 * on the test server's roster, and each test opens a picker, either by the new-chat button on
 * phones or by the toolbar button in the tablet's popup. pick taps rows and Done; shownRow finds a
 * list row by text while idling the main looper between looks, so lists lay out what changed.
 * Other tests draw the screen and check pixels, widths and ellipsized text.
 */
package com.lanvino.voip.ui.main.im;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buddy picker with persistent chat rooms off, where it picks several buddies: two of them
 * open a group chat; after a new chat, the forward picker is a new one that forwards. Its filter
 * reads beside its title, and in the tablet's popup its index letters read on the page's white.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatPickerTest extends ChatTabTestBase {

    /**
     * Both addresses are on the test server's domain; setUp puts them on the roster under the
     * display names that the tests look up.
     */
    private static final String INES = "ines@" + ChatTestSupport.DOMAIN;
    private static final String RAFAEL = "rafael@" + ChatTestSupport.DOMAIN;

    @Override
    public void setUp() {
        // The setting is changed once the controllers are ready and before the base setUp runs, so
        // that setup already sees persistent chat rooms off.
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
        // A positive id means the conversation has been created.
        VoipTestSupport.waitFor("the group conversation", () -> conversation.conversationId() > 0);
        assertTrue(conversation.getPresenter().isGroupChat());
        String room = BriaGraph.INSTANCE.getImData().getConversationById(conversation.conversationId()).getRemoteKey();
        VoipTestSupport.waitFor("both buddies invited", () ->
                ChatTestSupport.invitedTo(room).containsAll(Arrays.asList(INES, RAFAEL)));

        // A zero from canSendMessages is what this test treats as sending being allowed.
        VoipTestSupport.waitFor("sending allowed", () -> conversation.getPresenter().canSendMessages() == 0);
        send(conversation, "Hello both");

        // The list shows a chat once it has a message; its row is named by its buddies.
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CONVERSATION_LIST);
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        RecyclerView rows = list.getLayout().findViewById(R.id.conversation_list_screen_recycler_view);
        // The pattern accepts the two names in either order.
        shownRow(rows, R.id.conversation_list_item_name, "(Ines Halvorsen, Rafael Okafor|Rafael Okafor, Ines Halvorsen)");
        // One row means the two picks made one group chat, not separate chats.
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
        // The long click selects the sent message, so the forward menu item that follows has a
        // message to forward.
        shownRow(shown, R.id.im_message_item_message_text, "Agenda").performLongClick();

        conversation.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_forward));
        pick(ChatTestSupport.waitForScreen(main, EScreenList.BUDDY_PICKER), "Rafael Okafor");

        // Scans every conversation for one whose remote key contains the second buddy's address
        // and holds messages; its first message must be the forwarded text.
        VoipTestSupport.waitFor("the text in Rafael's conversation", () -> {
            for (ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
                // String.valueOf turns a null remote key into "null", so such a conversation is
                // skipped without an exception.
                if (String.valueOf(c.getRemoteKey()).contains(RAFAEL) && !ChatTestSupport.messages(c.getId()).isEmpty()) {
                    return "Agenda".equals(ChatTestSupport.messages(c.getId()).get(0).getMessage());
                }
            }
            return false;
        });
    }

    @Test
    @Config(qualifiers = "w320dp-h570dp")
    public void pickerFilterReadsBesideItsTitle() {
        BuddyPickerScreen picker = newChatPicker();
        // Idling the looper lets the toolbar lay out before widths and ellipsis are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        filterReadsBesideTitle(picker);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabletPickerPopupIndexLettersRead() {
        BuddyPickerScreen picker = tabletPicker();
        // The first letter as drawn in the popup: from its first inked row to the next row of the
        // column's plain background, which its top left corner shows.
        Bitmap index = VoipTestSupport.drawn(picker.getLayout().findViewById(R.id.picker_screen_index_letters));
        // Skips rows that are all background, which blankRow takes from the top left pixel, then
        // counts the following inked rows; the difference is the first letter's height.
        int top = 0;
        while (top < index.getHeight() && blankRow(index, top)) top++;
        int bottom = top;
        while (bottom < index.getHeight() && !blankRow(index, bottom)) bottom++;
        // Fewer than 8 pixels is taken as letters too small to read.
        assertTrue("the index letters are " + (bottom - top) + " px tall", bottom - top >= 8);
        // Below the one buddy's row, the popup shows the page's white, not its holder's blue.
        View rows = picker.getLayout().findViewById(R.id.picker_screen_recycler_view);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        Bitmap popup = VoipTestSupport.drawn(rows.getRootView());
        // Samples 2 px in from the list's left edge and 2 px above its bottom, in window
        // coordinates; comparing hex strings makes a failure show both colors.
        assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(popup.getPixel(at[0] + 2, at[1] + rows.getHeight() - 2)));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletPickerPopupFilterReadsBesideItsTitle() {
        filterReadsBesideTitle(tabletPicker());
    }

    /**
     * On the tablet the picker is opened from the list's toolbar button and shows in a popup; the
     * longer idle lets it lay out before it is drawn or measured.
     */
    private BuddyPickerScreen tabletPicker() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        list.getToolbar().findViewById(R.id.conversation_list_new).performClick();
        BuddyPickerScreen picker = ChatTestSupport.waitForScreen(main, EScreenList.BUDDY_PICKER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return picker;
    }

    /**
     * The filter's chosen option shows whole, so "all" and "online only" are told apart; the title
     * beside it gives way but still shows its start.
     */
    private static void filterReadsBesideTitle(BuddyPickerScreen picker) {
        ViewGroup toolbar = picker.getToolbar();
        TextView title = null;
        // If no toolbar text reads "Add participants", title stays null and the last assertion
        // throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && "Add participants".contentEquals(((TextView) toolbar.getChildAt(i)).getText())) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        TextView chosen = (TextView) ((Spinner) picker.getLayout().findViewById(R.id.screen_toolbar_left_spinner)).getSelectedView();
        assertEquals("All buddies", chosen.getText().toString());
        // The chosen option's view must be at least as wide as its label's measured width, so the
        // label is not cut off.
        assertTrue("the filter shows " + chosen.getWidth() + " px of " + chosen.getPaint().measureText("All buddies"),
                chosen.getWidth() >= chosen.getPaint().measureText("All buddies"));
        // Visible characters are the length minus those ellipsized on the first line: "Add
        // participants" has 16, so an ellipsis count of 12 leaves 4 and passes, while 14 leaves 2
        // and fails.
        assertTrue("the title shows", title.length() - title.getLayout().getEllipsisCount(0) >= 3);
    }

    /**
     * True when every pixel of row y equals the top left pixel, which is taken as the background;
     * a zero-width bitmap gives true.
     */
    private static boolean blankRow(Bitmap bitmap, int y) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0)) {
                return false;
            }
        }
        return true;
    }

    private static void send(ConvScreen<?> conversation, String text) {
        ((EditText) conversation.getLayout().findViewById(R.id.conversation_screen_input)).setText(text);
        conversation.getLayout().findViewById(R.id.conversation_screen_send).performClick();
    }

    /**
     * Taps the list's floating new-chat button and waits for the picker screen.
     */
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
        // A one-element array lets the polling lambda hand the row back.
        View[] found = new View[1];
        VoipTestSupport.waitFor(text + " shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Cleared on each look so a row that was rebound to other text since the last look is
            // not returned.
            found[0] = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                // The text is matched as a regular expression against the whole string, so names
                // with pattern characters would need quoting; when several rows match, the last
                // wins, and a row without the text view reads as "null".
                if (String.valueOf(VoipTestSupport.text(rows.getChildAt(i), textId)).matches(text)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
