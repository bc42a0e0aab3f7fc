/*
 * Turns any Buddy into a new Contact that copies its key, names, avatar and presence. Only a
 * SipBuddy can carry a contact id. A non-empty id marks the contact as both local and buddy; an
 * empty one marks it as buddy only.
 */
package com.lanvino.common.controller.contacts.buddy;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.local.Contact;

public class BuddyConversion {
    @NonNull
    public static Contact getContact(@NonNull final Buddy buddy) {
        // getContactId runs again inside getType; both reads must see the same id.
        final Contact contact = new Contact(getType(buddy), getContactId(buddy));
        contact.setBuddyKey(buddy.getUniqueIdentifier());
        contact.setDisplayName(getDisplayName(buddy));
        contact.setFirstName(buddy.getFirstName());
        contact.setLastName(buddy.getLastName());
        contact.setPhoto(getPhoto(buddy));
        contact.setPresence(buddy.getPresence());
        return contact;
    }

    @NonNull
    private static Contact.Type getType(@NonNull final Buddy buddy) {
        // Example: a SipBuddy with contact id "42" gives LOCAL_AND_BUDDY; an XmppBuddy always
        // yields "" and gives BUDDY.
        return getContactId(buddy).isEmpty() ? Contact.Type.BUDDY : Contact.Type.LOCAL_AND_BUDDY;
    }

    @NonNull
    private static String getContactId(@NonNull final Buddy buddy) {
        return (buddy instanceof SipBuddy)
                ? ((SipBuddy) buddy).getContactId()
                : "";
    }

    @NonNull
    private static String getDisplayName(@NonNull final Buddy buddy) {
        // For XMPP, a non-empty vCard formatted name wins over the display name.
        if (buddy instanceof XmppBuddy) {
            final VCard vCard = ((XmppBuddy) buddy).getVCard();

            if (vCard != null && !TextUtils.isEmpty((vCard.getFormattedName()))) {
                return vCard.getFormattedName().trim();
            }
        }
        // Both branches trim surrounding whitespace before the name is copied into the contact.
        return buddy.getDisplayName().trim();
    }

    @Nullable
    public static Bitmap getPhoto(@NonNull final Buddy buddy) {
        return buddy.getAvatarIcon();
    }
}
