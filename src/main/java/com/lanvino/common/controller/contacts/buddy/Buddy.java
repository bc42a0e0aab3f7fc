/*
 * Models one chat buddy: its address, display name, first and last names, avatar and presence,
 * plus the list-index letter and unique key that list views use. The avatar's circular crop is
 * made on first request and reused until a new avatar is set. Presence is kept in a field and also
 * pushed through a BehaviorSubject, so observers get the current value when they subscribe and
 * each later change. Subclasses supply the protocol key, community-icon rule and bundle, and may
 * override how names are derived.
 */
package com.lanvino.common.controller.contacts.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.ContactsSortBy;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.datatypes.IBundable;
import com.lanvino.common.uireusable.datatypes.ICommunityIcon;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;
import com.lanvino.common.util.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class Buddy implements IndexedItem, IdentifiableDataItem,
                                        IdentifiableChipEntry, IBundable, IPersonListItem, ICommunityIcon {

    private String mAddress = "";
    private String mDisplayName = "";
    private String mFirstName = "";
    private String mLastName = "";
    
    private Bitmap mImage;
    /**
     * Cached circular crop of mImage; null means not yet computed or no avatar.
     */
    private Bitmap mCircleImage;
    private BuddyPresence mPresence = new BuddyPresence(EPresenceStatus.Unknown, "");
    /**
     * A BehaviorSubject replays its latest value, so any subscriber gets the current presence at
     * once.
     */
    private BehaviorSubject<BuddyPresence> presenceSubject = BehaviorSubject.create();

    public Buddy() {
        // Emits the initial Unknown presence so getPresenceObserver never starts empty.
        presenceSubject.onNext(mPresence);
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Unlike the first and last name setters, this stores the value unchanged, null included.
     */
    public void setDisplayName(String name) {
        mDisplayName = name;
    }
    
    public final String getImAddress() {
        return mAddress;
    }
    
    public final void setImAddress(String uri) {
        mAddress = uri;
    }

    public Bitmap getAvatarIcon() {
        return mImage;
    }

    public void setAvatar(Bitmap image) {
        mImage = image;
        // the cached circle crop belongs to the previous image
        mCircleImage = null;
    }

    public Bitmap getCircleImage() {
        // Without an avatar there is nothing to crop, and nothing is cached.
        if(mImage == null) return null;
        
        // The crop is computed once per avatar; setAvatar clears it so the next call crops the new
        // image.
        if(mCircleImage == null)
            mCircleImage = BitmapUtils.INSTANCE.cropToCircle(mImage);

        return mCircleImage;
    }

    public boolean isOnline() {
        // Treats a null presence as offline.
        return getPresence() != null && getPresence().isStatusOnline();
    }

    public String getNote(@NonNull final Context context) {
        return getPresence() != null ? getPresence().getPresenceNote(context) : "";
    }

    @Override
    public final BuddyPresence getPresence() {
        return mPresence;
    }

    public void setPresence(final BuddyPresence value) {
        mPresence = value;
        // Each call emits the new value, even if it equals the previous one.
        presenceSubject.onNext(mPresence);
    }

    public abstract boolean hasCommunityIcon();

    public Drawable getPresenceIcon(@NonNull final Context context) {
        return getPresence() != null && getPresence().getStatus() != null ? getPresence().getStatus().getIcon(context) : null;
    }
    
    final void setFirstName(String first) {
        // Null is stored as "", so the base getters never return null for first or last name.
        mFirstName = first == null ? "" : first;
    }
    
    final  void setLastName(String last) {
        mLastName = last == null ? "" : last;
    }

    @Override
    public String getFirstName() {
        return mFirstName;
    }

    @Override
    public String getLastName() {
        return mLastName;
    }

    @Override
    public char getIndexLetter() {
        char index;
        // The sort-order setting is read on every call, so changing it changes index letters
        // without rebuilding buddies.
        ContactsSortBy sortBy = ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder));
        if (sortBy == ContactsSortBy.LastName) {
            if (!TextUtils.isEmpty(getLastName())) {
                index = getLastName().charAt(0);
            } else {
                index = ' ';
            }
        } else {
            if (!TextUtils.isEmpty(getFirstName())) {
                index = getFirstName().charAt(0);
            } else {
                index = ' ';
            }
        }

        // Examples: last-name order with last name "smith" gives 'S'; first name "1abc" gives '1'
        // unchanged; an empty name gives ' '.
        return Character.isLetter(index) ? Character.toUpperCase(index) : index;
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        // The key is rebuilt from this buddy on each call, not stored.
        return BuddyKeyUtils.getNewBuddyKey(this);
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap(Context context) {
        return getAvatarIcon();
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        // The base class has no avatar URI; the avatar comes through getPreloadedBitmap instead.
        return null;
    }

    public Observable<BuddyPresence> getPresenceObserver() {
        return presenceSubject;
    }
}
