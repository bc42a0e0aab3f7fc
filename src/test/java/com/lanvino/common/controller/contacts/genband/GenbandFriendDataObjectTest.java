/*
 * Plain Robolectric unit tests of GenbandFriendDataObject, with no app graph. The first test sends
 * a friend through GenbandContactDataConversion to a Contact and back, then checks each field. The
 * second checks the natural sort order and the display name. The third checks how a new avatar url
 * drops a loaded photo.
 */
package com.lanvino.common.controller.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Genband friends: kept through the Contact the edit screen works on, and listed by name. */
@RunWith(RobolectricTestRunner.class)
public class GenbandFriendDataObjectTest {

    private static GenbandFriendDataObject friend(String nick, String softphone) {
        GenbandFriendDataObject friend = new GenbandFriendDataObject();
        // The identifier ends in the softphone, so friends with different softphones get different
        // identifiers.
        friend.setUniqueIdentifier("SIP|me@example.com|" + softphone);
        friend.setNickName(nick);
        friend.setSoftphone(softphone);
        return friend;
    }

    @Test
    public void friendSurvivesConversionToContactAndBack() {
        GenbandFriendDataObject friend = friend("annie", "1001@example.com");
        friend.setFirstName("Ann");
        friend.setLastName("Smith");
        friend.setMobile("5550199");
        friend.setHomePhoneNumber("5550100");
        friend.setEmailAddress("ann@example.com");
        friend.setBuddy(true);
        friend.setPresence(new BuddyPresence(EPresenceStatus.Available, ""));

        // Friend to Contact: the Contact form is what the edit screen works on.
        Contact contact = GenbandContactDataConversion.getFriendsContact(friend);
        assertEquals(Contact.Type.GENBAND_FRIEND, contact.getType());
        assertEquals(friend.getUniqueIdentifier(), contact.getFriendKey());
        // buddies carry their presence and the whole softphone as extension
        assertEquals("1001@example.com", contact.getExtension());
        // The Available presence set on the friend reads as online on the Contact.
        assertTrue(contact.getPresence().isStatusOnline());

        // Contact back to friend: every field set above must come back unchanged.
        GenbandFriendDataObject back = GenbandContactDataConversion.getDataObject(contact);
        // The friend comes back typed ePab, although no type was ever set on it.
        assertEquals(GenbandFriendDataObject.ContactType.ePab, back.getType());
        assertEquals("annie", back.getNickName());
        assertEquals("Ann", back.getFirstName());
        assertEquals("Smith", back.getLastName());
        assertEquals("5550199", back.getMobile());
        assertEquals("5550100", back.getHomePhoneNumber());
        assertEquals("ann@example.com", back.getEmailAddress());
        assertEquals("1001@example.com", back.getSoftphone());
        assertEquals(friend.getUniqueIdentifier(), back.getUniqueIdentifier());
    }

    @Test
    public void friendsAreListedByDisplayNameIgnoringCase() {
        List<GenbandFriendDataObject> list = new ArrayList<>(Arrays.asList(
                friend("zed", "3@h"), friend("Bob", "2@h"), friend("alice", "1@h")));
        // Natural ordering: plain String order would put "Bob" first, since 'B' sorts before 'a',
        // so alice first shows that case is ignored.
        Collections.sort(list);
        assertEquals("alice", list.get(0).getDisplayName());
        assertEquals("Bob", list.get(1).getDisplayName());
        // The index letter is the upper-case 'A', although the name starts with 'a'.
        assertEquals('A', list.get(0).getIndexLetter());

        // without a nickname the names are shown
        GenbandFriendDataObject unnamed = friend("", "4@h");
        unnamed.setFirstName("Carl");
        unnamed.setLastName("Diaz");
        // With no nickname, the first and last names are joined with one space.
        assertEquals("Carl Diaz", unnamed.getDisplayName());
    }

    @Test
    public void newAvatarUrlDropsOldPhoto() {
        GenbandFriendDataObject friend = friend("annie", "1001@h");
        assertNull(friend.getAvatarUri());
        // A url alone loads no photo; the bitmap is set by hand below.
        friend.setAvatarUrl("http://127.0.0.1/a.png");
        friend.setPhotoBitmap(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // Setting the same url again keeps the bitmap, as the next check shows.
        friend.setAvatarUrl("http://127.0.0.1/a.png");
        assertFalse(friend.getLoadedPhotoBitmap() == null);
        friend.setAvatarUrl("http://127.0.0.1/b.png");
        // A different url drops the loaded bitmap, and the avatar uri follows the new url.
        assertNull(friend.getLoadedPhotoBitmap());
        assertEquals("http://127.0.0.1/b.png", friend.getAvatarUri().toString());
    }
}
