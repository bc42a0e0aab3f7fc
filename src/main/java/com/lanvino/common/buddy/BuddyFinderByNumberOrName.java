/*
 * Finds the buddy behind an incoming call from its IM address and an optional caller name,
 * searching a freshly supplied buddy collection on each lookup. Buddies whose IM address equals
 * the given address are tried before buddies matched through an XMPP vCard's softphone or phone
 * numbers. Within each group, the first buddy whose name agrees with the caller name wins.
 */
package com.lanvino.common.buddy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.VCard;
import com.lanvino.common.controller.contacts.buddy.VCardPhoneNumber;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.javashims.JavaSupplier;
import com.lanvino.common.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuddyFinderByNumberOrName
{
    /**
     * Queried on every lookup, so results follow the current set of buddies.
     */
    private final JavaSupplier<Collection<Buddy>>   mBuddiesSupplier;

    public BuddyFinderByNumberOrName(
            final JavaSupplier<Collection<Buddy>> buddiesSupplier)
    {
        mBuddiesSupplier = buddiesSupplier;
    }

    /**
     * Matches either the address as given, or its domain-stripped and sanitized form, against a
     * vCard number that has already been sanitized.
     */
    private static boolean matchNumbers(@NonNull String numberToFind, @Nullable String numberFromVCard) {
        return (numberToFind.equals(numberFromVCard)
                || Validator.getSanitizedPhoneNumber(ImpsUtils.removeDomainFromAddress(numberToFind)).equals(numberFromVCard));
    }

    /**
     * Only an XmppBuddy with a vCard can match. The softphone is compared to the raw address, and
     * phone numbers are compared through matchNumbers.
     */
    private static boolean matchVCardNumber(@NonNull String imAddress, @Nullable Buddy buddy) {
        if (buddy instanceof XmppBuddy) {
            XmppBuddy xmppBuddy = (XmppBuddy) buddy;
            VCard vCard = xmppBuddy.getVCard();
            if (vCard != null) {
                if (TextUtils.equals(vCard.getSoftphone(), imAddress))
                    return true;

                for (VCardPhoneNumber vCardPhoneNumberItem : vCard.getPhoneList()) {
                    if (matchNumbers(imAddress, Validator.getSanitizedPhoneNumber(vCardPhoneNumberItem.number)))
                        return true;
                }
            }

        }
        return false;
    }

    @Nullable
    public Buddy getBuddyByCallInfo(@NonNull String imAddress, @Nullable String callerName)
    {
        final Collection<Buddy> buddies = mBuddiesSupplier.get();
        if (!buddies.isEmpty())
        {
            List<Buddy> exactMatches = new ArrayList<>();
            List<Buddy> phoneNumberMatches = new ArrayList<>();

            // A buddy that matches the address exactly is not also checked against its vCard.
            for (Buddy b : buddies)
            {
                if (TextUtils.equals(b.getImAddress(), imAddress))
                {
                    exactMatches.add(b);
                    continue;
                }
                if (matchVCardNumber(imAddress, b))
                    phoneNumberMatches.add(b);
            }

            for (Buddy b : exactMatches)
            {
                // An empty or null caller name accepts the first exact match.
                if (TextUtils.isEmpty(callerName) ||
                        TextUtils.equals(b.getDisplayName(), callerName))
                    return b;
            }

            for (Buddy b : phoneNumberMatches)
            {
                String name = b.getDisplayName();
                // The cast holds because matchVCardNumber only adds XmppBuddy entries to this
                // list.
                VCard vCard = ((XmppBuddy) b).getVCard();
                // When the vCard has a formatted name, it is compared instead of the display name.
                if (vCard != null && !TextUtils.isEmpty(vCard.getFormattedName()))
                    name = vCard.getFormattedName();

                if (TextUtils.isEmpty(callerName) ||
                        TextUtils.equals(name, callerName))
                    return b;
            }
        }

        // Reached for an empty collection, or when no candidate's name matches a non-empty caller
        // name.
        return null;
    }
}
