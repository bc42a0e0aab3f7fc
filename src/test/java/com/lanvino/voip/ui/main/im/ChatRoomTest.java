/*
 * Exercises chat rooms through the chat tab's screens on top of the base class's started activity.
 * Most tests create or find a room through the support helpers, open a screen through the
 * navigation flow or a tap, poll with waitFor until the screen or the stored data reaches the
 * expected state, and then assert. Some tests skip the screens: one applies the server's
 * joined-room list on the IM executor, one sends an error event to a destroyed join presenter, and
 * one drives the mentions adapter with a proxy that records member-list requests. tap and
 * openDetails are shared helpers for the details screen.
 */
package com.lanvino.voip.ui.main.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.chatroom.ChatRoomApi;
import com.lanvino.common.controller.im.chatroom.ChatRoomApiImpl;
import com.lanvino.common.controller.im.chatroom.ChatRoomErrorEvent;
import com.lanvino.common.controller.im.chatroom.ChatRoomErrorType;
import com.lanvino.common.controller.im.chatroom.MentionsSpanner;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Optional;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.im.chatroom.add.ChatRoomConfScreen;
import com.lanvino.voip.ui.main.im.chatroom.details.ChatRoomDetailsScreen;
import com.lanvino.voip.ui.main.im.chatroom.join.JoinRoomPresenter;
import com.lanvino.voip.ui.main.im.chatroom.join.JoinRoomScreen;
import com.lanvino.voip.ui.main.im.chatroom.edit.ChatRoomEditScreen;
import com.lanvino.voip.ui.main.im.chatroom.members.ChatRoomMembersScreen;
import com.lanvino.voip.ui.main.im.chatroom.mentions.ChatRoomMentionItem;
import com.lanvino.voip.ui.main.im.chatroom.mentions.ChatRoomMentionsAdapter;
import com.lanvino.voip.ui.main.im.chatroom.notifications.ChatRoomNotificationsSettingsScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.XmppAccount;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat rooms from the chat tab: a room created on the configuration screen is stored and
 * joined, and the conversation opened on it is a chat room; the screen's fields are labelled and its initials show
 * as an avatar; a blank name is refused with its error, which a typed name clears; its composer offers @mentions; its
 * mention of the user is notified and shown; its details lead to editing it, its notification level and its members
 * (each reached by a tap on its row; a buddy invited from the members screen is listed there); a room the server lists is
 * joined from the join screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ChatRoomTest extends ChatTabTestBase {

    @Test
    public void createdRoomIsStoredAndOpens() {
        ChatRoom room = ChatTestSupport.createRoom(main, "Team room");
        assertNotNull(room);
        // The user who creates the room is stored as its owner.
        assertTrue(room.isUserOwner());

        // No assertion follows: the test passes when opening the room through the helper
        // completes.
        ChatTestSupport.openRoom(main, room);
    }

    @Test
    public void configurationFieldsAreLabelled() {
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CHAT_ROOM_CONF_SCREEN);
        ChatRoomConfScreen screen = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_CONF_SCREEN);
        // fields and labels are parallel arrays; entry i pairs a text input container with its
        // expected hint, so a field added to one needs its label added to the other.
        int[] fields = {R.id.chat_room_conf_name_container, R.id.chat_room_conf_members_container, R.id.chat_room_conf_owners_container,
                R.id.chat_room_conf_passcode_container, R.id.chat_room_conf_topic_container, R.id.chat_room_conf_description_container};
        String[] labels = {"Room name", "Members", "Owners", "Passcode", "Topic", "Description"};
        for (int i = 0; i < fields.length; i++) {
            TextInputLayout field = screen.getLayout().findViewById(fields[i]);
            // String.valueOf makes a missing hint read as "null" and fail with that text.
            assertEquals(labels[i], String.valueOf(field.getHint()));
        }
    }

    @Test
    public void roomInitialsShowAsAnAvatar() {
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CHAT_ROOM_CONF_SCREEN);
        ChatRoomConfScreen screen = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_CONF_SCREEN);
        ((EditText) screen.getLayout().findViewById(R.id.chat_room_conf_name)).setText("Team room");
        TextView initials = screen.getLayout().findViewById(R.id.chat_room_conf_initials);
        // A positive width shows the initials view has been laid out, so its size can be compared
        // below.
        VoipTestSupport.waitFor("the initials", () -> "TR".contentEquals(initials.getText()) && initials.getWidth() > 0);
        int avatar = main.get().getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        assertEquals(avatar, initials.getWidth());
        assertEquals(avatar, initials.getHeight());
        // Gravity.CENTER sets both the horizontal and vertical centre bits; masking keeps only
        // those, so horizontal centring alone would leave only one of them and fail.
        assertEquals(Gravity.CENTER, initials.getGravity() & Gravity.CENTER);
    }

    @Test
    public void blankNameIsRefusedUntilANameIsTyped() {
        // A name made only of spaces counts as blank.
        ChatRoomConfScreen screen = ChatTestSupport.saveRoomNamed(main, "   ");
        TextInputLayout name = screen.getLayout().findViewById(R.id.chat_room_conf_name_container);
        VoipTestSupport.waitFor("the name error", () -> "The room needs a name.".equals(String.valueOf(name.getError())));

        ((EditText) screen.getLayout().findViewById(R.id.chat_room_conf_name)).setText("Team room");
        // The error clears from typing alone, with no second save; the message shows whatever
        // error remains.
        assertTrue(String.valueOf(name.getError()), android.text.TextUtils.isEmpty(name.getError()));
    }

    @Test
    public void composerOffersMentionsAndSendsThem() {
        ConvScreen<?> conversation = ChatTestSupport.openRoom(main, ChatTestSupport.createRoom(main, "Team room"));
        MultiAutoCompleteTextView composer = conversation.getLayout().findViewById(R.id.conversation_screen_input);
        VoipTestSupport.waitFor("the room to be usable", () -> conversation.getPresenter().canSendMessages() == 0);

        // Typing "@al" is what makes the composer offer mentions.
        composer.append("@al");
        ListAdapter mentions = composer.getAdapter();
        VoipTestSupport.waitFor("@all in the mentions list", () -> mentions.getCount() > 0);
        // "@all" is expected as the last entry offered.
        ChatRoomMentionItem offered = (ChatRoomMentionItem) mentions.getItem(mentions.getCount() - 1);
        assertEquals("@all", offered.getAtItem().getAtText());
        // The user picks it from the drop-down.
        composer.showDropDown();
        // The completion's position is the index of that last entry; committing it replaces the
        // typed token with "@all" and a trailing space, as the next assertion checks.
        composer.onCommitCompletion(new CompletionInfo(0, mentions.getCount() - 1, null));
        assertEquals("@all ", composer.getText().toString());
        composer.append("standup now");
        conversation.getLayout().findViewById(R.id.conversation_screen_send).performClick();

        long roomId = conversation.conversationId();
        // Polls the repository for the room's last message; subscribeOn runs the query on an IO
        // thread and blockingGet waits here for its result.
        VoipTestSupport.waitFor("the mention to be sent", () -> {
            Message last = BriaGraph.INSTANCE.getCHAT_REPO().getLastMessageForChatRoom(roomId)
                    .subscribeOn(Schedulers.io()).blockingGet();
            return last != null && "@all standup now".equals(last.getText());
        });

        // The sent mention is found as a message whose text carries a foreground color span; when
        // several match, the last row wins.
        RecyclerView list = conversation.getLayout().findViewById(R.id.conversation_screen_list);
        TextView[] sent = new TextView[1];
        VoipTestSupport.waitFor("the sent mention shown", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.im_message_item_message_text);
                if (text != null && text.getText() instanceof Spanned && ((Spanned) text.getText()).getSpans(0,
                        text.getText().length(), ForegroundColorSpan.class).length > 0) {
                    sent[0] = text;
                }
            }
            return sent[0] != null;
        });
        int link = ((Spanned) sent[0].getText()).getSpans(0, sent[0].length(), ForegroundColorSpan.class)[0].getForegroundColor();
        // The bubble as the screen draws it, at its left edge beside the text.
        View bubble = (View) sent[0].getParent();
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        // Takes the bubble's color 2 px inside its left edge at half its height, from a drawing of
        // the whole window.
        int behind = VoipTestSupport.drawn(bubble.getRootView()).getPixel(at[0] + 2, at[1] + bubble.getHeight() / 2);
        double text = ColorUtils.calculateContrast(sent[0].getCurrentTextColor(), behind);
        double mention = ColorUtils.calculateContrast(link, behind);
        // 4.5:1 is the minimum contrast for normal text in the web content accessibility
        // guidelines; both the plain text and the mention color must reach it against the bubble.
        assertTrue("the text reads at " + text + ":1, the mention at " + mention + ":1", text >= 4.5 && mention >= 4.5);
    }

    @Test
    public void detailsLeadToEditingTheRoom() {
        ChatRoom room = ChatTestSupport.createRoom(main, "Team room");
        ChatRoomDetailsScreen<?> details = openDetails(room);

        details.getLayout().findViewById(R.id.room_details_edit).performClick();
        ChatRoomEditScreen<?> edit = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_EDIT_SCREEN);
        EditText topic = edit.getLayout().findViewById(R.id.chat_room_edit_topic);
        // Waiting until the form shows the room's name makes sure the form has loaded before the
        // topic is typed.
        VoipTestSupport.waitFor("the room in the form", () -> "Team room".equals(
                ((EditText) edit.getLayout().findViewById(R.id.chat_room_edit_name)).getText().toString()));
        topic.setText("Release plans");
        edit.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));

        // The new topic is checked in the stored room, not on the screen.
        VoipTestSupport.waitFor("the topic to be kept", () ->
                "Release plans".equals(BriaGraph.INSTANCE.getCHAT_REPO().getChatRoom(room.getId()).getTopic()));
    }

    @Test
    public void detailsLeadToNotificationSettingsAndMembers() {
        ChatRoom room = ChatTestSupport.createRoom(main, "Team room");
        ChatRoomDetailsScreen<?> details = openDetails(room);

        // The notifications and members rows are reached by a touch on their overlays, through
        // tap, rather than by performClick.
        tap(details, R.id.room_details_notifications_overlay);
        ChatRoomNotificationsSettingsScreen<?> settings =
                ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_NOTIFICATION_SETTINGS_SCREEN);
        // A non-null level shows the screen has loaded the room's setting.
        VoipTestSupport.waitFor("the room's level", () -> settings.getPresenter().getActiveLevel() != null);
        settings.onMenuItemClick(new RoboMenuItem(R.id.chat_room_notifications_mentions));
        settings.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        VoipTestSupport.waitFor("the level to be kept", () -> BriaGraph.INSTANCE.getCHAT_REPO()
                .getChatRoom(room.getId()).getNotificationsLevel() == ChatRoomNotificationLevel.MENTIONS);

        // The buddy is put on the roster before the members screen opens, so the picker result
        // below names a known buddy shown by name.
        ChatTestSupport.putBuddyOnServerRoster(ChatTestSupport.BUDDY, "Bob");
        ChatRoomDetailsScreen<?> again = openDetails(room);
        tap(again, R.id.room_details_members_overlay);
        ChatRoomMembersScreen members = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_MEMBERS_SCREEN);
        VoipTestSupport.waitFor("the members loaded", () -> members.getPresenter().getChatRoom() != null);
        // The buddy chosen in the members picker is invited, and the room's member list shows it.
        members.onNewMessage(ChatTestSupport.chatWithBuddy(), EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN);
        RecyclerView list = members.getLayout().findViewById(R.id.chat_room_members_screen_list);
        ContactsTestSupport.rowWithText(list, "Bob");
    }

    @Test
    public void roomListedByTheServerIsJoined() {
        String jid = ChatTestSupport.putPublicRoomOnServer("Lobby");
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        // Creating rooms becomes possible once the room service is known; the join button is used
        // only after that.
        VoipTestSupport.waitFor("the room service", () -> ((ConversationListPresenter) list.getPresenter()).canCreateChatRoom());

        list.getLayout().findViewById(R.id.conversation_list_join_room).performClick();
        JoinRoomScreen join = ChatTestSupport.waitForScreen(main, EScreenList.JOIN_CHAT_ROOM_SCREEN);
        RecyclerView rooms = join.getLayout().findViewById(R.id.join_room_screen_recycler_view);
        // The first listed room is tapped only once its row has been bound.
        VoipTestSupport.waitFor("the listed room", () -> rooms.findViewHolderForAdapterPosition(0) != null);
        // The row's content takes the tap.
        ViewGroup row = rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_item_container);
        row.getChildAt(0).performClick();
        join.onMenuItemClick(new RoboMenuItem(R.id.join_room_mi_add));

        // The room must be both stored under its name and active on the room service.
        VoipTestSupport.waitFor("the room to be joined", () -> ChatTestSupport.roomNamed("Lobby") != null
                && BriaGraph.INSTANCE.getChatRoomApi().isChatRoomActive(Jid.Companion.fromString(jid)));
    }

    @Test
    public void joinedRoomListOfOneAccountKeepsTheRoomsOfAnother() throws Exception {
        // A room that belongs to a second account, which the list applied below does not mention.
        ChatRoom other = new ChatRoom();
        other.setAccountId("carol@other.example.com");
        other.setChatKey(Jid.Companion.fromString("club@conference.other.example.com"));
        ChatRoomApiImpl api = (ChatRoomApiImpl) BriaGraph.INSTANCE.getChatRoomApi();
        XmppAccount account = ChatTestSupport.xmppAccount().getSdkXmppAccount();
        // On the IM thread, where the joined-room list of the account is applied.
        assertTrue(BriaGraph.INSTANCE.getImExecutorService().submit(() -> {
            BriaGraph.INSTANCE.getCHAT_REPO().addChatRoom(other).blockingGet();
            // An empty joined-room list for the test's own account; afterwards the other account's
            // room must still be stored.
            api.applyServerData(new ArrayList<>(), account);
            return BriaGraph.INSTANCE.getCHAT_REPO().getAllChatRooms().blockingGet().stream()
                    .anyMatch(room -> room.getAccountId().equals("carol@other.example.com"));
        }).get());
    }

    @Test
    public void closedJoinScreenNoLongerHearsRoomErrors() {
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        VoipTestSupport.waitFor("the room service", () -> ((ConversationListPresenter) list.getPresenter()).canCreateChatRoom());
        list.getLayout().findViewById(R.id.conversation_list_join_room).performClick();
        JoinRoomScreen join = ChatTestSupport.waitForScreen(main, EScreenList.JOIN_CHAT_ROOM_SCREEN);
        JoinRoomPresenter presenter = join.getPresenter();
        Jid lobby = Jid.Companion.fromString("lobby@conference.example.com");
        // The presenter is made to wait on the room before it is destroyed.
        presenter.getWaitingForJoin().add(lobby);
        join.destroyPresenter();

        BriaGraph.INSTANCE.getChatRoomApi().getOnErrorEventObservable()
                .onNext(new ChatRoomErrorEvent(lobby, ChatRoomErrorType.ROOM_NOT_FOUND, ""));
        // The list still holds exactly the one room, which shows the error event after
        // destroyPresenter went unheard.
        assertEquals(Collections.singletonList(lobby), presenter.getWaitingForJoin());
    }

    @Test
    public void mentionsAskForTheMembersOfTheNextRoom() {
        List<Object> asked = new ArrayList<>();
        // The proxy records the first argument of each requestMembersList call and returns true;
        // every other call returns false, so the adapter must call no other method whose result is
        // not a boolean.
        ChatRoomApi api = (ChatRoomApi) Proxy.newProxyInstance(ChatRoomApi.class.getClassLoader(), new Class<?>[]{ChatRoomApi.class},
                (proxy, method, args) -> "requestMembersList".equals(method.getName()) && asked.add(args[0]));
        ChatRoomMentionsAdapter adapter = new ChatRoomMentionsAdapter(main.get(), Settings.get(main.get()),
                BriaGraph.INSTANCE.getXmppBuddies(), BriaGraph.INSTANCE.getCHAT_REPO(), api, 0);
        ChatRoom first = new ChatRoom(), second = new ChatRoom();
        first.setId(1);
        second.setId(2);
        adapter.setChatRoom(Optional.fromNullable(first));
        adapter.setChatRoom(Optional.fromNullable(second));
        adapter.close();
        // Exactly one request, for the room set last, is expected after close.
        assertEquals(Collections.singletonList(second), asked);
    }

    /** A finger's tap at the middle of the view, given to the screen as a touch. */
    private static void tap(ChatRoomDetailsScreen<?> details, int id) {
        View root = details.getLayout(), view = root.findViewById(id);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the screen out
        int[] at = new int[2], target = new int[2];
        root.getLocationOnScreen(at);
        view.getLocationOnScreen(target);
        // Converts screen positions to the root's coordinates and aims at the view's middle: a
        // root at (0, 100) and a 200 by 60 view at (40, 300) give x = 140 and y = 230.
        float x = target[0] - at[0] + view.getWidth() / 2f, y = target[1] - at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap, dispatched through the root
        // so the screen's touch handling sees it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ChatRoomDetailsScreen<?> openDetails(ChatRoom room) {
        ConvScreen<?> conversation = ChatTestSupport.openRoom(main, room);
        // The details menu item is used only once the room is active.
        VoipTestSupport.waitFor("the room to be active", () -> conversation.getPresenter().isActiveRoom());
        conversation.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_room_details));
        ChatRoomDetailsScreen<?> details = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_DETAILS_SCREEN);
        TextView name = details.getLayout().findViewById(R.id.room_details_room_name);
        // Returns once the details screen shows the room's name, so callers see loaded details.
        VoipTestSupport.waitFor("the room's details", () -> room.getName().equals(name.getText().toString()));
        return details;
    }

    @Test
    public void mentionOfTheUserIsNotifiedAndShown() {
        ChatTestSupport.createRoom(main, "Team room");
        ChatTestSupport.coordinator(main).flow().goTo(EScreenList.CONVERSATION_LIST);
        // The room is looked up by name again after it has joined, so later steps use the stored
        // room.
        VoipTestSupport.waitFor("the room joined", () -> BriaGraph.INSTANCE.getChatRoomApi()
                .isChatRoomActive(ChatTestSupport.roomNamed("Team room").getChatKey()));
        ChatRoom room = ChatTestSupport.roomNamed("Team room");

        // A buddy's message that mentions the user by name.
        ChatTestSupport.receiveRoomMessageFromBuddy(room, "@alice please look");

        // The expected notification title is the app's mention string, read from resources.
        String mentioned = main.get().getString(com.lanvino.common.R.string.tNotificationMention);
        NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        VoipTestSupport.waitFor("the mention notification", () -> {
            for (Notification n : Shadows.shadowOf(notifications).getAllNotifications()) {
                // String.valueOf makes a notification without a title read as "null" rather than
                // throw.
                if (mentioned.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    return true;
                }
            }
            return false;
        });

        ConvScreen<?> conversation = ChatTestSupport.openRoom(main, room);
        RecyclerView list = conversation.getLayout().findViewById(R.id.conversation_screen_list);
        // The mention is recognised by a mention span in the shown message, not by its text.
        VoipTestSupport.waitFor("the mention shown in the room", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.im_message_item_message_text);
                if (text != null && text.getText() instanceof Spanned && ((Spanned) text.getText()).getSpans(0,
                        text.getText().length(), MentionsSpanner.MentionInfo.class).length > 0) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void roomIsCreatedFromTheRoomsTabOnceTheAccountRefusedOnMobileDataConnectsOnWifi() {
        // The user no longer allows VoIP over mobile data, the host's network: the account is refused.
        VoipTestSupport.settings().set(ESetting.Allow3gCall, false);
        VoipTestSupport.waitFor("the refusal", () -> ChatTestSupport.xmppAccount().getState() == ERegistrationState.RegistrationFailed);
        // Android moves to Wi-Fi, and the account connects.
        Shadows.shadowOf((ConnectivityManager) VoipTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VoipTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        VoipTestSupport.waitFor("connected on Wi-Fi", () -> ChatTestSupport.xmppAccount().getState() == ERegistrationState.Registered);

        // Rooms > New > Create: the room's page opens, and the room named there is made.
        ConversationListScreen list = ChatTestSupport.waitForScreen(main, EScreenList.CONVERSATION_LIST);
        TabLayout tabs = list.getLayout().findViewById(R.id.conversation_list_screen_tabs);
        // The last tab is the rooms tab.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        VoipTestSupport.waitFor("the room service", () -> ((ConversationListPresenter) list.getPresenter()).canCreateChatRoom());
        // The floating button opens the new-item choices, from which the create-room entry opens
        // the configuration screen.
        list.getLayout().findViewById(R.id.conversation_list_new_fab).performClick();
        list.getLayout().findViewById(R.id.conversation_list_create_room).performClick();
        ChatRoomConfScreen conf = ChatTestSupport.waitForScreen(main, EScreenList.CHAT_ROOM_CONF_SCREEN);
        ((EditText) conf.getLayout().findViewById(R.id.chat_room_conf_name)).setText("Wi-Fi room");
        conf.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        VoipTestSupport.waitFor("the room to be stored", () -> ChatTestSupport.roomNamed("Wi-Fi room") != null);
    }
}
