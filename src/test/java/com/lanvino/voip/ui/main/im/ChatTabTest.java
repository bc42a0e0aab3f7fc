/*
 * Robolectric tests that drive the chat tab on a main activity prepared by ChatTabTestBase. Each
 * test feeds input through a screen's public callback (menu clicks, picker results), through
 * engine events, or through the presence manager. It then polls with VoipTestSupport.waitFor until
 * the graph or the views show the result. Screens come from ChatTestSupport.waitForScreen, so no
 * layout is touched before the screen manager holds that screen. Two tests draw into bitmaps under
 * native graphics mode to compare pixels. One reruns the SMS test while IO work requested from the
 * test's thread is delayed.
 */
package com.lanvino.voip.ui.main.im;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.storiodb.entities.ImStatusData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat tab's own jobs: the conversation list with unread messages, starting a chat through
 * the buddy picker's result and an SMS chat through the SMS picker's, changing the own presence and the toolbar's
 * status icon following it in its colour,
 * the search row shown only once the list's search is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatTabTest extends ChatTabTestBase {

    @Test
    public void receivedMessageIsListedUnread() {
        // The list screen is fetched before the message arrives so its layout can be inspected
        // afterwards.
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);

        ChatTestSupport.receiveMessageFromBuddy("Are you there?");

        // Storage runs asynchronously, so both checks are polled: the unread counter first, then
        // the recycler view, whose adapter may still be null right after the screen is built,
        // hence the null test before getItemCount.
        VoipTestSupport.waitFor("an unread message", () -> BriaGraph.INSTANCE.getImData().getNumberOfUnreadMessages() > 0);
        RecyclerView rows = list.getLayout().findViewById(R.id.conversation_list_screen_recycler_view);
        VoipTestSupport.waitFor("the conversation in the list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Exactly one chat counts as unread, because receiveMessageFromBuddy opens a single chat
        // and puts one message in it.
        assertEquals(1, BriaGraph.INSTANCE.getImData().getNumberOfChatsWithUnreadMessages());
    }

    @Test
    public void searchRowShowsOnlyOnceSearchIsOpened() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        View search = list.getLayout().findViewById(R.id.conversation_list_search_view);
        // The search row starts hidden.
        assertEquals(View.GONE, search.getVisibility());

        // A RoboMenuItem carrying the search id calls the screen's menu handler directly, as a
        // toolbar tap would.
        list.onMenuItemClick(new RoboMenuItem(R.id.conversation_list_search));
        VoipTestSupport.waitFor("the search row", () -> search.getVisibility() == View.VISIBLE);
    }

    @Test
    public void buddyPickerResultOpensTheChat() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);

        // Passes the bundle the buddy picker returns, tagged with BUDDY_PICKER as its source,
        // straight to the list screen.
        list.onNewMessage(ChatTestSupport.chatWithBuddy(), EScreenList.BUDDY_PICKER);

        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        // A positive id is taken as the conversation being created; until then the screen may
        // exist without one.
        VoipTestSupport.waitFor("the conversation to be created", () -> conversation.conversationId() > 0);
        // isImType confirms the picker result led to an IM conversation rather than an SMS one.
        assertTrue(conversation.getPresenter().isImType());
    }

    @Test
    public void choosingAStatusPublishesIt() {
        // Navigates through the coordinator's flow, the route the app's own screens use.
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.PRESENCE_CHANGE);
        ImStatusChangeScreen screen = ChatTestSupport.waitForScreen(main, EScreenList.PRESENCE_CHANGE);
        RecyclerView statuses = screen.getLayout().findViewById(R.id.im_status_change_list);
        // Rows exist only once the recycler view has laid out its children.
        VoipTestSupport.waitFor("the status list", () -> statuses.getChildCount() > 0);

        // Searches the data provider instead of the views, because rows off screen are not bound.
        // A value of -1 means Away is absent; if Away appeared twice, the later index would be
        // kept.
        int away = -1;
        for (int i = 0; i < screen.getPresenter().getDataProvider().getItemsCount(); i++) {
            if (screen.getPresenter().getDataProvider().getItemAt(i) == EPresenceStatus.Away) {
                away = i;
            }
        }
        assertTrue("Away is offered", away >= 0);
        // Scrolling brings the row into the laid-out range; its view holder is polled because it
        // appears only after the next layout pass.
        statuses.scrollToPosition(away);
        // The lambda needs an effectively final copy of the index.
        final int position = away;
        VoipTestSupport.waitFor("the Away row", () -> statuses.findViewHolderForAdapterPosition(position) != null);
        View row = statuses.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();

        // Success is read from the own presence manager, not from the screen, so the click must
        // reach the graph.
        VoipTestSupport.waitFor("the presence to change",
                () -> BriaGraph.INSTANCE.getOwnPresenceManager().getPresence().getStatus() == EPresenceStatus.Away);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolbarStatusIconShowsTheStatusInItsColour() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        // The status icon is the toolbar's navigation icon; its centre pixel at the starting
        // status is kept as the baseline.
        android.support.v7.widget.Toolbar toolbar = list.getLayout().findViewById(R.id.screen_toolbar_left);
        int available = middleOf(toolbar.getNavigationIcon());

        // Sets Busy through the manager, bypassing the status screen, so only the toolbar's
        // reaction is under test.
        BriaGraph.INSTANCE.getOwnPresenceManager().updateAndSavePresence(
                new com.lanvino.common.controller.presence.OwnPresence(EPresenceStatus.Busy, ""));
        // The toolbar's other icons take its text colour; the status icon keeps its own.
        VoipTestSupport.waitFor("the icon to show Busy", () -> middleOf(toolbar.getNavigationIcon()) != available);
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB bitmap and returns the colour at
     * the centre; for a 24 by 24 icon that is pixel (12, 12). A zero or negative intrinsic size
     * makes createBitmap throw. Real pixels need the NATIVE graphics mode the calling test sets.
     */
    private static int middleOf(android.graphics.drawable.Drawable icon) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        icon.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myStatusMarksTheCurrentOneAndSavesTheNote() {
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.PRESENCE_CHANGE);
        ImStatusChangeScreen screen = ChatTestSupport.waitForScreen(main, EScreenList.PRESENCE_CHANGE);
        RecyclerView statuses = screen.getLayout().findViewById(R.id.im_status_change_list);
        // At least two rows are required, so that finding exactly one marked row actually singles
        // one out.
        VoipTestSupport.waitFor("the status list", () -> statuses.getChildCount() > 1);
        // Read once; every row found marked is compared against it.
        EPresenceStatus current = BriaGraph.INSTANCE.getOwnPresenceManager().getPresence().getStatus();
        int marked = 0;
        // Only laid-out children are examined. A row counts as marked when its check view is
        // visible, has width, and paints a non-transparent centre pixel.
        for (int i = 0; i < statuses.getChildCount(); i++) {
            View check = statuses.getChildAt(i).findViewById(R.id.im_status_change_item_check);
            // Its mark draws: a view with no art has no size, or nothing in its middle.
            if (check.getVisibility() == View.VISIBLE && check.getWidth() > 0
                    && VoipTestSupport.drawn(check).getPixel(check.getWidth() / 2, check.getHeight() / 2) != 0) {
                marked++;
                // getChildAdapterPosition maps the child view back to its provider item, which
                // must be the current status.
                assertEquals(current, screen.getPresenter().getDataProvider().getItemAt(statuses.getChildAdapterPosition(statuses.getChildAt(i))));
            }
        }
        assertEquals("one row shows its check", 1, marked);
        // Its page is opaque: a tablet shows it in a see-through popup over the chat list.
        assertEquals(0xFF, Color.alpha(VoipTestSupport.drawn(screen.getLayout()).getPixel(1, statuses.getBottom() - 1)));

        ((EditText) screen.getLayout().findViewById(R.id.im_status_change_note)).setText("In a meeting");
        // The save button's label is checked before it is clicked.
        assertEquals("Save", VoipTestSupport.text(screen.getLayout(), R.id.im_status_change_save_note));
        screen.getLayout().findViewById(R.id.im_status_change_save_note).performClick();
        // The note is read back through getRealPresenceNote once the click has been handled.
        VoipTestSupport.waitFor("the note to be published",
                () -> "In a meeting".equals(BriaGraph.INSTANCE.getOwnPresenceManager().getPresence().getRealPresenceNote()));
    }

    @Test
    public void smsPickerResultStartsAnSmsChat() {
        // The SMS feature switch is set before the SMS account is created.
        BriaGraph.INSTANCE.getSettings().set(ESetting.Sms, true);
        // The host's network is mobile data: the user allows VoIP over it.
        BriaGraph.INSTANCE.getSettings().set(ESetting.Allow3gCall, true);
        // Builds an enabled SIP account flagged IsSMS; the wait below ends once the ACTIVE_SMS
        // filter lists it.
        AccountTemplate template = new AccountTemplate("test-sms");
        template.setAccountType(EAccountType.Sip);
        template.set(EAccountSetting.AccountName, "carol@sip.example.com");
        template.set(EAccountSetting.UserName, "carol");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "sip.example.com");
        template.set(EAccountSetting.IsSMS, true);
        template.set(EAccountSetting.Enabled, true);
        BriaGraph.INSTANCE.getAccounts().createAccount(template);
        VoipTestSupport.waitFor("the SMS account to register", () ->
                !BriaGraph.INSTANCE.getAccounts().getAccounts(AccountsFilter.ACTIVE_SMS).isEmpty());
        // The list screen is fetched only after the SMS account is active.
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);

        // Mirrors the SMS picker's result: one selected number under "selected_numbers" and an
        // empty contact id list under "contacts_ids".
        Bundle picked = new Bundle();
        ArrayList<PhoneNumber> numbers = new ArrayList<>();
        numbers.add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, "5551234"));
        picked.putParcelableArrayList("selected_numbers", numbers);
        picked.putStringArrayList("contacts_ids", new ArrayList<>());
        // SMS_PICKER as the source selects the SMS path in the list screen.
        list.onNewMessage(picked, EScreenList.SMS_PICKER);

        ConvScreen<?> conversation = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the SMS conversation", () -> conversation.conversationId() > 0);
        // isSMS confirms the conversation opened as an SMS one.
        assertTrue(conversation.getPresenter().isSMS());
        EditText composer = conversation.getLayout().findViewById(R.id.conversation_screen_input);
        composer.setText("See you at 5");
        // Pressing send with the composer filled counts as success once a message for this
        // conversation is stored.
        conversation.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        VoipTestSupport.waitFor("the SMS to be stored", () -> !ChatTestSupport.messages(conversation.conversationId()).isEmpty());
    }

    /**
     * Reruns the SMS flow while writes requested from the test thread are delayed, then checks
     * that the stored message still reaches the sent state.
     */
    @Test
    public void smsStoredLateStillGetsTheEngineReport() {
        // Under load: the store starts the writes asked of it on the main thread 300 ms late.
        Thread ui = Thread.currentThread();
        // The handler runs when Schedulers.io() is requested. On any other thread the scheduler is
        // returned unchanged. On the test's thread it is wrapped so that each task is rescheduled
        // on the real IO scheduler 300 ms later.
        RxJavaPlugins.setIoSchedulerHandler(io -> Thread.currentThread() != ui ? io
                : Schedulers.from(r -> io.scheduleDirect(r, 300, TimeUnit.MILLISECONDS)));
        // The finally block clears the handler even if the inner test fails, so later tests get
        // the normal IO scheduler.
        try {
            smsPickerResultStartsAnSmsChat();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The conversation screen is still showing after the inner test, so its id locates the
        // stored message.
        long id = ChatTestSupport.<ConvScreen<?>>waitForScreen(main, EScreenList.CONVERSATION).conversationId();
        // The first stored message must reach OUTGOING_SENT, which means the engine's send report
        // was matched to a message that was written 300 ms late.
        VoipTestSupport.waitFor("sent", () -> ChatTestSupport.messages(id).get(0).getStatus() == ImStatusData.OUTGOING_SENT);
    }
}
