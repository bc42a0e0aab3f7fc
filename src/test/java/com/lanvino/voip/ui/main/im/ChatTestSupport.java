package com.lanvino.voip.ui.main.im;

import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.im.BuddyKeyUtils;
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
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppchat;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Steps shared by the chat tests: the main activity with the real graph over the engine stand-in,
 * an XMPP account that the stand-in connects, and the chat tab's screens.
 */
final class ChatTestSupport {

    static final String USER = "alice";
    static final String DOMAIN = "xmpp.example.com";
    static final String BUDDY = "bob@xmpp.example.com";

    private ChatTestSupport() {
    }

    /** The wizard is done, IM is on and bought, and an XMPP account has connected. */
    static Account setUpXmppAccount() {
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
        BriaGraph.INSTANCE.getSettings().set(ESetting.ImPresence, true);
        // A build with IM, and IM bought: the test's part, as the store stand-in answers unpaid.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureImps, true);
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureAutoBuyImps, true);
        AccountTemplate template = new AccountTemplate("test-xmpp");
        template.setAccountType(EAccountType.Xmpp);
        template.set(EAccountSetting.Nickname, USER + "@" + DOMAIN);
        template.set(EAccountSetting.AccountName, USER + "@" + DOMAIN);
        template.set(EAccountSetting.UserName, USER);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, DOMAIN);
        template.set(EAccountSetting.Enabled, true);
        BriaGraph.INSTANCE.getAccounts().createAccount(template);
        VoipTestSupport.waitFor("the XMPP account to connect", () -> xmppAccount() != null
                && xmppAccount().getState() == ERegistrationState.Registered);
        return xmppAccount();
    }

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
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        VoipTestSupport.waitFor("the coordinator", () -> main.get().getCoordinatorScreen() != null);
        coordinator(main).flow().goTo(EScreenList.CONVERSATION_LIST);
        waitForScreen(main, EScreenList.CONVERSATION_LIST);
        return main;
    }

    static ICoordinator coordinator(ActivityController<MainActivity> main) {
        return (ICoordinator) main.get().getCoordinatorScreen();
    }

    @SuppressWarnings("unchecked")
    static <S extends AbstractScreen<?>> S waitForScreen(ActivityController<MainActivity> main, EScreenList screen) {
        VoipTestSupport.waitFor(screen.name(), () -> main.get().getNewScreenManager().getScreen(screen) != null);
        return (S) main.get().getNewScreenManager().getScreen(screen);
    }

    /** The key the pickers hand back for the buddy. */
    static String buddyKey() {
        return BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, USER + "@" + DOMAIN, BUDDY);
    }

    /** What the buddy picker publishes for a one-to-one chat with the buddy. */
    static Bundle chatWithBuddy() {
        Bundle bundle = new Bundle();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(buddyKey());
        bundle.putStringArrayList("BUDDY_IDS", ids);
        bundle.putInt("CONVERSATION_TYPE", ChatType.XMPP.getTypeId());
        return bundle;
    }

    /** Opens the conversation with the buddy the way the chat tab does, and waits for it. */
    static ConvScreen<?> openChatWithBuddy(ActivityController<MainActivity> main) {
        coordinator(main).flow(chatWithBuddy()).goTo(EScreenList.CONVERSATION);
        ConvScreen<?> screen = waitForScreen(main, EScreenList.CONVERSATION);
        VoipTestSupport.waitFor("the conversation to be created", () -> screen.conversationId() > 0);
        return screen;
    }

    static List<InstantMessageData> messages(long conversationId) {
        return BriaGraph.INSTANCE.getImData().getAllMessagesForConversation(conversationId);
    }

    static ImConversationData conversationWithBuddy() {
        for (ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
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
    static void receiveMessageFromBuddy(String text) {
        try {
            Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
            Object account = null;
            synchronized (staticField(engine, "lock")) {
                for (Object a : ((Map<Integer, Object>) staticField(engine, "xmppAccounts")).values()) {
                    account = a;
                }
            }
            if (account == null) {
                throw new AssertionError("no XMPP account in the engine");
            }
            int phone = intField(account, "phone");
            int accountHandle = intField(account, "handle");
            int handle = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
            Class<?> chatClass = Class.forName("com.rendator.engine.EngineStandIn$Chat");
            Constructor<?> ctor = chatClass.getDeclaredConstructor(int.class, int.class, int.class);
            ctor.setAccessible(true);
            Object chat = ctor.newInstance(phone, accountHandle, handle);
            ((List<String>) field(chat, "participants")).add(BUDDY);
            synchronized (staticField(engine, "lock")) {
                ((Map<Integer, Object>) staticField(engine, "chats")).put(handle, chat);
            }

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
            message.xmppChat.newMessage.messageId = "incoming-" + handle;
            message.xmppChat.newMessage.threadId = "thread-" + handle;
            message.xmppChat.newMessage.timestamp = System.currentTimeMillis() / 1000;
            EngineEvents.deliver(MessageNano.toByteArray(message));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Message.Events chatEvents(int phone, int account, int chat) {
        Message.Events events = new Message.Events();
        events.phoneHandle = phone;
        events.xmppChat = new Xmppchat.XmppChatEvents();
        events.xmppChat.phoneHandle = phone;
        events.xmppChat.accountHandle = account;
        events.xmppChat.xmppChatHandle = chat;
        return events;
    }

    private static Object staticField(Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int intField(Object o, String name) throws ReflectiveOperationException {
        return (Integer) field(o, name);
    }
}
