/*
 * Checks BuddyComparator with the sort orders from ContactsSortBy.fromRawIntValue. buddy builds an
 * XmppBuddy with an address and a display name, and names maps a sorted list back to display names
 * for comparison. The second test checks how raw setting values map to the sort order and name
 * arrangement enums.
 */
package com.lanvino.common.controller.contacts;

import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.contacts.buddy.BuddyComparator;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.im.XmppChatParticipantKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Buddies are listed in the order the ContactSortOrder setting names. */
@RunWith(RobolectricTestRunner.class)
public class BuddyComparatorTest {

    private static XmppBuddy buddy(String jid, String name) {
        XmppBuddy b = new XmppBuddy(XmppChatParticipantKey.Companion.fromRawComponents("acc", jid));
        b.setImAddress(jid);
        b.setDisplayName(name);
        return b;
    }

    private static List<String> names(List<XmppBuddy> list) {
        List<String> out = new ArrayList<>();
        for (XmppBuddy b : list) out.add(b.getDisplayName());
        return out;
    }

    @Test
    public void sortsByFirstOrLastNameAsTheSettingSays() {
        List<XmppBuddy> list = new ArrayList<>(Arrays.asList(
                buddy("z@h", "Zoe Adams"), buddy("a@h", "Anna Young"), buddy("m@h", "Mark Best")));

        // Raw value 1 sorts by first name: Anna, Mark, Zoe.
        list.sort(new BuddyComparator(ContactsSortBy.fromRawIntValue(1)));
        assertEquals(Arrays.asList("Anna Young", "Mark Best", "Zoe Adams"), names(list));

        // Raw value 2 sorts by last name: Adams, Best, Young.
        list.sort(new BuddyComparator(ContactsSortBy.fromRawIntValue(2)));
        assertEquals(Arrays.asList("Zoe Adams", "Mark Best", "Anna Young"), names(list));
    }

    @Test
    public void unknownSettingValueSortsByFirstName() {
        // Raw value 0 maps to FirstName.
        assertEquals(ContactsSortBy.FirstName, ContactsSortBy.fromRawIntValue(0));
        // Raw value 2 for the name arrangement maps to LastNameThenFirstName.
        assertEquals(ContactNamesArrangement.LastNameThenFirstName, ContactNamesArrangement.fromRawIntValue(2));
    }
}
