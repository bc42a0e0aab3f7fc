package com.lanvino.common.controller.collaboration.utils.matcher;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.local.Contact;

/**
 * Immutable model class for participant's match data
 * contact and buddy may both be <code>null</code> if nothing matched
 */

public class ParticipantMatch {
    /** Contact to which the @link #key matched */
    @Nullable
    public final Contact contact;
    /** Buddy to which the @link #key matched */
    @Nullable
    public final Buddy buddy;
    /** Final display name between @link #contact and @link #buddy, or the fallback name */
    @NonNull
    public final String displayName;
    /** Probably contact's photo but may be buddy's photo if no contact photo available, cropped into circle if possible */
    @Nullable
    public final Bitmap photo;
    /** Original key from which the data were created */
    @NonNull
    public final MatcherKey key;

    /**
     * Used when nothing matched or the task was cut short: contact, buddy and photo stay null and
     * only the given name is kept.
     */
    public ParticipantMatch(@NonNull MatcherKey key, @NonNull String displayName) {
        this(null, null, displayName, null, key);
    }

    public ParticipantMatch(
        @Nullable Contact contact,
        @Nullable Buddy buddy,
        @NonNull String displayName,
        @Nullable Bitmap photo,
        @NonNull MatcherKey key) {

        this.contact = contact;
        this.buddy = buddy;
        this.displayName = displayName;
        this.photo = photo;
        this.key = key;
    }

    @Override
    public String toString() {
        // Prints only whether contact, buddy and photo are present, not their contents.
        // String.valueOf turns a null key into the text "null" instead of throwing.
        return String.format("Contact: %s, buddy: %s, display name: %s, bitmap: %s, key: %s",
            (contact != null),
            (buddy != null),
            displayName,
            (photo != null),
            String.valueOf(key));
    }
}
