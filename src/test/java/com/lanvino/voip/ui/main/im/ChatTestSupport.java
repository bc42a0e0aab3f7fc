/*
 * Helpers for the chat tests, working on two sides. On the app side they use the graph and the
 * screen coordinator for account setup, navigation, waiting for screens, and reading stored
 * messages and rooms. On the engine side they reach the class com.rendator.engine.EngineStandIn by
 * reflection, reading and changing its private static maps, lock and handle counter. The engine
 * helpers build protobuf nano Message.Events from handles taken from the engine's records and pass
 * their bytes to EngineEvents.deliver, so the app receives them as engine reports. They need the
 * XMPP account from setUpXmppAccount to exist. Reflective failures are rethrown as AssertionError.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.widget.EditText;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.im.chatroom.add.ChatRoomConfScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppchat;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;
import com.rendator.sdk.pb.nano.Xmpproster;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Steps shared by the chat tests: the main activity with the real graph over the engine stand-in,
 * an XMPP account that the stand-in connects, and the chat tab's screens.
 */
public final class ChatTestSupport {

    /**
     * USER and DOMAIN together give the account's own address, used as its nickname, as the
     * recipient of incoming messages and in the buddy key.
     */
    static final String USER = "alice";
    static final String DOMAIN = "xmpp.example.com";
    /**
     * The remote party in chats, room messages and conversation matching.
     */
    static final String BUDDY = "bob@xmpp.example.com";

    /**
     * No instances: every member is static.
     */
    private ChatTestSupport() {
    }

    /** The wizard is done, IM (with file transfer) is on and bought, and an XMPP account has connected. */
    public static Account setUpXmppAccount() {
        // Controllers are ready and the wizard is completed before any setting is changed or any
        // account is created.
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
        // A build with file transfer: the account's transfers are wired when it connects.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureFileTransfer, true);
        // IM is marked as bought before the XMPP account is registered.
        VoipTestSupport.imBought();
        // The account is built with the final flag passed as true and given its full address as
        // nickname, then handed to registeredAccount.
        AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Xmpp, USER, DOMAIN, true);
        template.set(EAccountSetting.Nickname, USER + "@" + DOMAIN);
        return VoipTestSupport.registeredAccount(template);
    }

    /**
     * Returns the first XMPP account in the graph's list, or null. Unlike engineRoster, it does
     * not look for the newest.
     */
    static Account xmppAccount() {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            if (account.getType() == EAccountType.Xmpp) {
                return account;
            }
        }
        return null;
    }

    /** The main activity, shown on the chat tab. */
    static ActivityController<MainActivity> startMainOnChatTab() {
        // Starts the activity, moves the flow to the conversation list, and returns only once that
        // screen exists.
        ActivityController<MainActivity> main = VoipTestSupport.started(MainActivity.class);
        coordinator(main).flow().goTo(EScreenList.CONVERSATION_LIST);
        waitForScreen(main, EScreenList.CONVERSATION_LIST);
        return main;
    }

    /**
     * Casts the activity's coordinator screen to ICoordinator; a screen of another type throws
     * ClassCastException.
     */
    static ICoordinator coordinator(ActivityController<MainActivity> main) {
        return (ICoordinator) main.get().getCoordinatorScreen();
    }

    /**
     * Polls until the screen manager holds the screen, then fetches it again. The unchecked cast
     * lets the caller's variable type choose S, so a wrong type surfaces as ClassCastException at
     * the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    static <S extends AbstractScreen<?>> S waitForScreen(ActivityController<MainActivity> main, IScreenEnum screen) {
        VoipTestSupport.waitFor(screen.name(), () -> main.get().getNewScreenManager().getScreen(screen) != null);
        return (S) main.get().getNewScreenManager().getScreen(screen);
    }

    /** A room made on the configuration screen of the chat tab, once it is stored. */
    static ChatRoom createRoom(ActivityController<MainActivity> main, String roomName) {
        // Saving and storing are separate steps: the repository is polled until the name appears,
        // and the room is then looked up once more to return it.
        saveRoomNamed(main, roomName);
        VoipTestSupport.waitFor("the room to be stored", () -> roomNamed(roomName) != null);
        return roomNamed(roomName);
    }

    /** The configuration screen of the chat tab, with the name typed and Save pressed. */
    static ChatRoomConfScreen saveRoomNamed(ActivityController<MainActivity> main, String roomName) {
        // Opens the configuration screen, types the name, and triggers the save menu item through
        // the screen's own handler.
        coordinator(main).flow().goTo(EScreenList.CHAT_ROOM_CONF_SCREEN);
        ChatRoomConfScreen screen = waitForScreen(main, EScreenList.CHAT_ROOM_CONF_SCREEN);
        EditText name = screen.getLayout().findViewById(R.id.chat_room_conf_name);
        name.setText(roomName);
        screen.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        return screen;
    }

    /**
     * Blocks on the repository's single of all rooms and returns the first whose name matches
     * exactly, or null. The name must not be null.
     */
    static ChatRoom roomNamed(String name) {
        for (ChatRoom room : BriaGraph.INSTANCE.getCHAT_REPO().getAllChatRooms().blockingGet()) {
            if (name.equals(room.getName())) {
                return room;
            }
        }
        return null;
    }

    /** The room's conversation, opened as the chat tab opens it. */
    static ConvScreen<?> openRoom(ActivityController<MainActivity> main, ChatRoom room) {
        // The room id travels in the flow arguments under "CHAT_ROOM". The wait is for the
        // presenter to report a chat room, not merely for the screen to exist.
        Bundle args = new Bundle();
        args.putLong("CHAT_ROOM", room.getId());
        coordinator(main).flow(args).goTo(EScreenList.CONVERSATION);
        ConvScreen<?> conversation = waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the room conversation", () -> conversation.getPresenter().isChatRoom());
        return conversation;
    }

    /** The key the pickers hand back for the buddy. */
    static String buddyKey() {
        // Combines the account type, the own address and the buddy's address in the form the
        // pickers use.
        return BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, USER + "@" + DOMAIN, BUDDY);
    }

    /** What the buddy picker publishes for a one-to-one chat with the buddy. */
    static Bundle chatWithBuddy() {
        // One buddy key under "BUDDY_IDS" and the XMPP chat type id under "CONVERSATION_TYPE".
        Bundle bundle = new Bundle();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(buddyKey());
        bundle.putStringArrayList("BUDDY_IDS", ids);
        bundle.putInt("CONVERSATION_TYPE", ChatType.XMPP.getTypeId());
        return bundle;
    }

    /** Opens the conversation with the buddy the way the chat tab does, and waits for it. */
    public static ConvScreen<?> openChatWithBuddy(ActivityController<MainActivity> main) {
        // Passes the same bundle the buddy picker returns as flow arguments, then waits for a
        // positive conversation id.
        coordinator(main).flow(chatWithBuddy()).goTo(EScreenList.CONVERSATION);
        ConvScreen<?> screen = waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the conversation to be created", () -> screen.conversationId() > 0);
        return screen;
    }

    /**
     * Every stored message of the conversation, read from the IM data layer.
     */
    static List<InstantMessageData> messages(long conversationId) {
        return BriaGraph.INSTANCE.getImData().getAllMessagesForConversation(conversationId);
    }

    static ImConversationData conversationWithBuddy() {
        for (ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
            // Matches by substring on the remote key or the participants' text. String.valueOf
            // turns a null into "null", so a conversation missing either field is skipped without
            // an exception.
            if (String.valueOf(c.getRemoteKey()).contains(BUDDY) || String.valueOf(c.getParticipants()).contains(BUDDY)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The buddy writes: the engine reports a new chat opened by the buddy, then its message, the
     * way the engine does for an incoming XMPP message.
     */
    @SuppressWarnings("unchecked")
    public static void receiveMessageFromBuddy(String text) {
        // Both engine reports come from the chat handle and account found here, as the engine
        // would send them for an incoming XMPP message.
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            Object account = null;
            // The engine's maps are read and written only while its lock is held.
            synchronized (staticField(engine, "lock")) {
                // Keeps the last account in the map's iteration order.
                for (Object a : ((Map<Integer, Object>) staticField(engine, "xmppAccounts")).values()) {
                    account = a;
                }
            }
            if (account == null) {
                throw new AssertionError("no XMPP account in the engine");
            }
            // The phone and account handles from the engine's record go into every event, so the
            // app can route them to its account.
            int phone = intField(account, "phone");
            int accountHandle = intField(account, "handle");
            // Takes a fresh handle from the engine's shared counter; if the counter stands at 40,
            // the chat gets 40 and the message below gets 41.
            int handle = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
            // Builds the engine's Chat record through its private (phone, account, chat)
            // constructor, adds the buddy as participant, and registers it in the chats map under
            // the lock so later engine lookups by handle find it.
            Class<?> chatClass = Class.forName("com.rendator.engine.EngineStandIn$Chat");
            Constructor<?> ctor = chatClass.getDeclaredConstructor(int.class, int.class, int.class);
            ctor.setAccessible(true);
            Object chat = ctor.newInstance(phone, accountHandle, handle);
            ((List<String>) field(chat, "participants")).add(BUDDY);
            synchronized (staticField(engine, "lock")) {
                ((Map<Integer, Object>) staticField(engine, "chats")).put(handle, chat);
            }

            // The new chat event is delivered first, so the app knows the chat handle before a
            // message refers to it.
            Message.Events newChat = chatEvents(phone, accountHandle, handle);
            newChat.xmppChat.newChat = new Xmppchat.XmppChatEvents.NewChatEvent();
            newChat.xmppChat.newChat.accountHandle = accountHandle;
            newChat.xmppChat.newChat.remote = BUDDY;
            EngineEvents.deliver(MessageNano.toByteArray(newChat));

            Message.Events message = chatEvents(phone, accountHandle, handle);
            message.xmppChat.newMessage = new Xmppchat.XmppChatEvents.NewMessageEvent();
            message.xmppChat.newMessage.message = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
            message.xmppChat.newMessage.from = BUDDY;
            message.xmppChat.newMessage.to = USER + "@" + DOMAIN;
            message.xmppChat.newMessage.messageContent = text;
            // The ids derive from the chat handle; handle 40 gives "incoming-40" and "thread-40".
            message.xmppChat.newMessage.messageId = "incoming-" + handle;
            message.xmppChat.newMessage.threadId = "thread-" + handle;
            // The timestamp is in seconds, not milliseconds.
            message.xmppChat.newMessage.timestamp = System.currentTimeMillis() / 1000;
            EngineEvents.deliver(MessageNano.toByteArray(message));
        } catch (ReflectiveOperationException e) {
            // Reflective failures become test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * Another user's public room on the server (the engine stand-in), as the room list finds it.
     *
     * @return the room's JID
     */
    @SuppressWarnings("unchecked")
    static String putPublicRoomOnServer(String name) {
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            String jid = name.toLowerCase().replace(' ', '-') + "@conference." + DOMAIN;
            synchronized (staticField(engine, "lock")) {
                // The server's room belongs to the account the app is connected with.
                Object account = ((Map<Integer, Object>) staticField(engine, "xmppAccounts"))
                        .get(xmppAccount().getSdkXmppAccount().handle().get());
                // The room takes the next handle from the engine's shared counter.
                int handle = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
                Class<?> roomClass = Class.forName("com.rendator.engine.EngineStandIn$Room");
                // The engine's Room record is built through its private (phone, account, handle,
                // jid) constructor, with the phone and account of the connected account's engine
                // record.
                Constructor<?> ctor = roomClass.getDeclaredConstructor(int.class, int.class, int.class, String.class);
                ctor.setAccessible(true);
                Object room = ctor.newInstance(intField(account, "phone"), intField(account, "handle"), handle, jid);
                // The room's configuration object is changed in place to be public, persistent and
                // named, then the room is registered in the engine's rooms map.
                Xmppmultiuserchat.XmppMultiUserChatConfigurations conf =
                        (Xmppmultiuserchat.XmppMultiUserChatConfigurations) field(room, "configurations");
                conf.isPublic = true;
                conf.isPersistent = true;
                conf.name = name;
                ((Map<Integer, Object>) staticField(engine, "rooms")).put(handle, room);
            }
            // Returns the JID so the caller can find the room in the app's list.
            return jid;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The buddy writes in the room: the engine reports the room's new message. */
    @SuppressWarnings("unchecked")
    static void receiveRoomMessageFromBuddy(ChatRoom chatRoom, String text) {
        // Looks for an engine room whose address equals the chat key's text and which is joined;
        // the last match wins.
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            Object room = null;
            synchronized (staticField(engine, "lock")) {
                for (Object r : ((Map<Integer, Object>) staticField(engine, "rooms")).values()) {
                    if (chatRoom.getChatKey().toString().equals(field(r, "room")) && (Boolean) field(r, "joined")) {
                        room = r;
                    }
                }
            }
            // The room must have been joined in the engine first; otherwise the test fails here
            // with the key in the message.
            if (room == null) {
                throw new AssertionError("no joined room " + chatRoom.getChatKey() + " in the engine");
            }
            // The event carries the phone, account and room handles from the engine's record, so
            // the app can route it to the room.
            Message.Events events = new Message.Events();
            events.phoneHandle = intField(room, "phone");
            events.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
            events.xmppMultiUserChat.phoneHandle = intField(room, "phone");
            events.xmppMultiUserChat.accountHandle = intField(room, "account");
            events.xmppMultiUserChat.xmppMultiUserChatHandle = intField(room, "handle");
            Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent message =
                    new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent();
            // Takes the message handle from the shared counter; handle 52 gives messageId
            // "room-message-52".
            message.message = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
            message.messageId = "room-message-" + message.message;
            message.nickname = "bob";
            message.jid = BUDDY;
            message.plain = text;
            // The timestamp is set one second past the current second.
            message.timestamp = System.currentTimeMillis() / 1000 + 1;
            events.xmppMultiUserChat.multiUserChatNewMessage = message;
            EngineEvents.deliver(MessageNano.toByteArray(events));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The server has the buddy on the account's roster, both subscribed, and tells the app. The
     * update goes out on the engine's thread, so it comes after the roster's first (full) update,
     * which would replace the app's list.
     */
    @SuppressWarnings("unchecked")
    static void putBuddyOnServerRoster(String address, String name) {
        // The engine creates the roster only after the account connects, so the wait comes first.
        VoipTestSupport.waitFor("the account's roster on the server", () -> engineRoster() != null);
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            Object roster = engineRoster();
            Xmpproster.RosterItem item = new Xmpproster.RosterItem();
            item.address = address;
            item.displayName = name;
            // The item carries the address, display name and subscription value the roster update
            // reports.
            item.subscription = 3;
            // rosterItems(account) and post(events, int) are private static engine methods, made
            // accessible before they are invoked.
            Method items = engine.getDeclaredMethod("rosterItems", int.class);
            Method post = engine.getDeclaredMethod("post", Message.Events.class, int.class);
            items.setAccessible(true);
            post.setAccessible(true);
            // The update reuses the roster's handles and lists the single item as added.
            Message.Events update = rosterEvents(roster);
            update.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
            update.xmppRoster.rosterUpdate.added = new Xmpproster.RosterItem[]{item};
            // Under the engine's lock, the item is stored in the engine's roster map for the
            // account and the update is posted, so the engine's state and the report agree.
            synchronized (staticField(engine, "lock")) {
                ((Map<String, Xmpproster.RosterItem>) items.invoke(null, intField(roster, "account"))).put(address, item);
                post.invoke(null, update, 1);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Done once the graph's XMPP buddy list holds an entry whose raw JID equals the address.
        VoipTestSupport.waitFor("the buddy on the roster", () -> BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies()
                .stream().anyMatch(b -> address.equals(b.getKey().getJid().getRawValue())));
    }

    /** Whom the engine's room with this address has invited. */
    @SuppressWarnings("unchecked")
    static List<String> invitedTo(String roomAddress) {
        // Returns a copy of the room's invited list, so later engine changes do not affect the
        // result. Returns an empty list when no room has that address.
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            synchronized (staticField(engine, "lock")) {
                for (Object room : ((Map<Integer, Object>) staticField(engine, "rooms")).values()) {
                    if (roomAddress.equals(field(room, "room"))) {
                        return new ArrayList<>((List<String>) field(room, "invited"));
                    }
                }
            }
            return new ArrayList<>();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An engine event of the given engine roster (phone, account, handle), its content left to fill. */
    public static Message.Events rosterEvents(Object roster) throws ReflectiveOperationException {
        // Reads the roster's "phone", "account" and "handle" fields into both the outer event and
        // its roster part; the caller sets the update itself.
        Message.Events events = new Message.Events();
        events.phoneHandle = intField(roster, "phone");
        events.xmppRoster = new Xmpproster.XmppRosterEvents();
        events.xmppRoster.phoneHandle = intField(roster, "phone");
        events.xmppRoster.accountHandle = intField(roster, "account");
        events.xmppRoster.rosterHandle = intField(roster, "handle");
        return events;
    }

    /** The roster the engine made for the newest XMPP account, or null. */
    @SuppressWarnings("unchecked")
    private static Object engineRoster() {
        // Picks the account with the highest handle (of handles 3 and 7, it takes 7), then the
        // first roster belonging to it. Returns null if there is no account yet or its roster does
        // not exist yet.
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            synchronized (staticField(engine, "lock")) {
                // The engine keeps earlier tests' accounts: this test's is the newest.
                Object account = null;
                for (Object a : ((Map<Integer, Object>) staticField(engine, "xmppAccounts")).values()) {
                    if (account == null || intField(a, "handle") > intField(account, "handle")) {
                        account = a;
                    }
                }
                for (Object roster : ((Map<Integer, Object>) staticField(engine, "rosters")).values()) {
                    if (account != null && intField(roster, "account") == intField(account, "handle")) {
                        return roster;
                    }
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fills the phone, account and chat handles in both the outer event and its chat part, leaving
     * the chat event itself for the caller.
     */
    private static Message.Events chatEvents(int phone, int account, int chat) {
        Message.Events events = new Message.Events();
        events.phoneHandle = phone;
        events.xmppChat = new Xmppchat.XmppChatEvents();
        events.xmppChat.phoneHandle = phone;
        events.xmppChat.accountHandle = account;
        events.xmppChat.xmppChatHandle = chat;
        return events;
    }

    /**
     * Thin wrappers over VoipTestSupport's reflective field reader, one for static fields and one
     * for instance fields.
     */
    private static Object staticField(Class<?> cls, String name) throws ReflectiveOperationException {
        return VoipTestSupport.field(cls, name);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        return VoipTestSupport.field(o, name);
    }

    /**
     * Casts to Integer and unboxes, so a null field value throws NullPointerException.
     */
    private static int intField(Object o, String name) throws ReflectiveOperationException {
        return (Integer) field(o, name);
    }
}
