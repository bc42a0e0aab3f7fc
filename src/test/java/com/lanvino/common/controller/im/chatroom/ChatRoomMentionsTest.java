package com.lanvino.common.controller.im.chatroom;

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mentions of the room's own user, and the room identities the joined-room list works with. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMentionsTest {

    private ChatRoom room() {
        ChatRoom room = new ChatRoom();
        room.setAccountId("alice@example.com");
        room.setChatKey(Jid.Companion.fromString("team@conference.example.com"));
        return room;
    }

    private Message message(String text) {
        Message message = new Message();
        message.setText(text);
        return message;
    }

    @Test
    public void userMentionedByNameOrEveryone() {
        // @alice and @all both count as mentions. The address without an @ prefix does not count,
        // and neither does a longer name that only starts with alice.
        assertTrue(LoggedInUserMentionDetector.INSTANCE.isLoggedInUserMentioned(message("hi @alice, look"), room()));
        assertTrue(LoggedInUserMentionDetector.INSTANCE.isLoggedInUserMentioned(message("@all standup now"), room()));
        assertFalse(LoggedInUserMentionDetector.INSTANCE.isLoggedInUserMentioned(message("mail alice@example.com"), room()));
        assertFalse(LoggedInUserMentionDetector.INSTANCE.isLoggedInUserMentioned(message("hi @alicia"), room()));
    }

    @Test
    public void ownerIsTheAccountAmongTheOwners() {
        ChatRoom room = room();
        assertFalse(room.isUserOwner());
        // Adds a participant set holding the XMPP buddy key built from the account and its own
        // address. Before this line the owner set does not contain the account.
        room.getOwners().addAll(new com.lanvino.common.util.im.ParticipantsSet(
                com.lanvino.common.controller.im.BuddyKeyUtils.getNewBuddyKey(
                        com.lanvino.common.util.im.Participant.EParticipantType.XMPP, "alice@example.com", "alice@example.com")));
        assertTrue(room.isUserOwner());
    }

    @Test
    public void joinedRoomsAreTheSameRoomWhateverTheResource() {
        // The assertions expect the resource after the slash to be ignored, both by JoinedRoomData
        // equality and by hasSameChatKey against another user's resource.
        JoinedRoomData a = new JoinedRoomData(Jid.Companion.fromString("team@conference.example.com/alice"), "", "", 0, 0, "");
        JoinedRoomData b = new JoinedRoomData(Jid.Companion.fromString("team@conference.example.com"), "", "", 0, 0, "");
        assertEquals(a, b);
        assertTrue(ChatRoomApiImplKt.hasSameChatKey(room(), Jid.Companion.fromString("team@conference.example.com/bob")));
    }
}
