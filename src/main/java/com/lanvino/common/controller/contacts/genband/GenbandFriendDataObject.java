package com.lanvino.common.controller.contacts.genband;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.genband.PabAvatarCache;

/**
 * One Genband contact: an entry of the personal address book (a "friend", ePab), of the global
 * directory (eGab), or a SIP/XMPP buddy shown among the friends (eSip, eXmpp).
 * <p>
 * Names are never null (an unset name is ""). Lists order friends by display name, ignoring case,
 * which is also the text the friends list indexes its letters from.
 */
public class GenbandFriendDataObject implements Comparable<GenbandFriendDataObject>, IndexedItem,
        IPersonListItem, IdentifiableChipEntry {

    /** Where the contact comes from. */
    public enum ContactType {
        /** Personal address book (friends). */
        ePab,
        /** Global address book (directory search results). */
        eGab,
        /** A SIP buddy shown among the friends. */
        eSip,
        /** An XMPP buddy shown among the friends. */
        eXmpp
    }

    /** How long getPhotoBitmap waits for a photo load in progress. */
    private static final long PHOTO_WAIT_MS = 5000;

    private ContactType type = ContactType.ePab;
    private String uniqueIdentifier;
    private String nickName = "";
    private String firstName = "";
    private String lastName = "";
    private String softphone = "";
    private String emailAddress = "";
    private String homePhoneNumber = "";
    private String businessPhoneNumber = "";
    private String mobile = "";
    private String pager = "";
    private String fax = "";
    private String avatarUrl = "";
    private String group = "";

    private boolean buddy;
    private boolean subscribed;
    @Nullable
    private BuddyPresence presence;

    private volatile Bitmap photoBitmap;
    /** Set while a load started by loadPhotoBitmapOnDifferentThread runs; cleared by its thread. */
    private volatile boolean loadingPhotoInProgress;

    public GenbandFriendDataObject() {
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // === Type and identity ===

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    /**
     * The friend key ("SIP|user@domain|softphone", see FriendUtils.getFriendKey). An object whose
     * key was never set gets the key derived from its type and softphone (or "" while no SIP
     * account exists to derive it from).
     */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        if (TextUtils.isEmpty(uniqueIdentifier)) {
            String key = null;
            try {
                key = FriendUtils.getFriendKey(this);
            } catch (RuntimeException noSipAccount) {
                // getFriendKey reads the SIP account's user name and domain
            }
            return key == null ? "" : key;
        }
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    // === Names ===

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nonNull(nickName);
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = nonNull(firstName);
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = nonNull(lastName);
    }

    /**
     * The nickname (the name the address book keys its entries by); without one, "first last",
     * and without names the softphone address.
     */
    @Override
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        String fullName = (firstName + " " + lastName).trim();
        if (!fullName.isEmpty()) {
            return fullName;
        }
        return softphone;
    }

    // === Addresses and numbers ===

    public String getSoftphone() {
        return softphone;
    }

    public void setSoftphone(String softphone) {
        this.softphone = nonNull(softphone);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = nonNull(emailAddress);
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = nonNull(homePhoneNumber);
    }

    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = nonNull(businessPhoneNumber);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = nonNull(mobile);
    }

    public String getPager() {
        return pager;
    }

    public void setPager(String pager) {
        this.pager = nonNull(pager);
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = nonNull(fax);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = nonNull(group);
    }

    // === Buddy state and presence ===

    /** True when the friend is watched for presence. */
    public boolean isBuddy() {
        return buddy;
    }

    public void setBuddy(boolean buddy) {
        this.buddy = buddy;
    }

    /** True once a presence subscription for this friend was sent. */
    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Nullable
    @Override
    public BuddyPresence getPresence() {
        return presence;
    }

    public void setPresence(@Nullable BuddyPresence presence) {
        this.presence = presence;
    }

    // === Avatar ===

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * A new URL drops a bitmap loaded from the old one.
     */
    public void setAvatarUrl(String avatarUrl) {
        String url = nonNull(avatarUrl);
        if (!TextUtils.equals(url, this.avatarUrl)) {
            photoBitmap = null;
        }
        this.avatarUrl = url;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return TextUtils.isEmpty(avatarUrl) ? null : Uri.parse(avatarUrl);
    }

    /**
     * The bitmap as it is now, without waiting for a load in progress.
     */
    @Nullable
    public Bitmap getLoadedPhotoBitmap() {
        return photoBitmap;
    }

    /**
     * The bitmap, waiting at most 5 seconds for a load started by
     * loadPhotoBitmapOnDifferentThread; it may still be null.
     */
    @Nullable
    public Bitmap getPhotoBitmap() {
        if (loadingPhotoInProgress) {
            synchronized (this) {
                long end = System.currentTimeMillis() + PHOTO_WAIT_MS;
                long left;
                while (loadingPhotoInProgress && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        return photoBitmap;
    }

    public void setPhotoBitmap(@Nullable Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap(Context context) {
        return photoBitmap;
    }

    /**
     * Starts loading the avatar from its URL when there is a URL and no bitmap yet: from the avatar
     * cache when it holds this URL, otherwise downloaded on a new thread (and then cached).
     *
     * @return the bitmap at hand now (null while a download runs)
     */
    public Bitmap loadPhotoBitmapOnDifferentThread() {
        if (photoBitmap != null || TextUtils.isEmpty(avatarUrl) || loadingPhotoInProgress) {
            return photoBitmap;
        }
        if (loadFromAvatarCache()) {
            return photoBitmap;
        }
        loadingPhotoInProgress = true;
        final String url = avatarUrl;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = FriendUtils.getBitmapFromURLv2(url);
                } finally {
                    boolean loaded = false;
                    synchronized (GenbandFriendDataObject.this) {
                        // The URL may have changed while loading; then the bitmap is stale.
                        if (bitmap != null && TextUtils.equals(url, avatarUrl)) {
                            photoBitmap = bitmap;
                            loaded = true;
                        }
                        loadingPhotoInProgress = false;
                        GenbandFriendDataObject.this.notifyAll();
                    }
                    if (loaded) {
                        saveToAvatarCache();
                    }
                }
            }
        }, "GenbandAvatarLoader");
        loader.setDaemon(true);
        loader.start();
        return photoBitmap;
    }

    /**
     * The avatar cache is keyed by the friend key, which needs the SIP account; without one the
     * cache is skipped.
     */
    private boolean loadFromAvatarCache() {
        try {
            return PabAvatarCache.loadAvatarFromCache(this);
        } catch (RuntimeException noSipAccount) {
            return false;
        }
    }

    private void saveToAvatarCache() {
        try {
            PabAvatarCache.savePabAvatar2Cache(this);
        } catch (RuntimeException noSipAccount) {
            // not cached
        }
    }

    // === Ordering ===

    @Override
    public char getIndexLetter() {
        String name = getDisplayName().trim();
        char c = name.isEmpty() ? ' ' : name.charAt(0);
        return Character.isLetter(c) ? Character.toUpperCase(c) : c;
    }

    /**
     * By display name ignoring case, then by softphone.
     */
    @Override
    public int compareTo(@NonNull GenbandFriendDataObject other) {
        int compare = getDisplayName().compareToIgnoreCase(other.getDisplayName());
        if (compare != 0) {
            return compare;
        }
        return softphone.compareToIgnoreCase(other.getSoftphone());
    }

    @Override
    public String toString() {
        return "GenbandFriendDataObject{" + type + ", nick=" + nickName + ", softphone=" + softphone
                + ", buddy=" + buddy + ", subscribed=" + subscribed + "}";
    }
}
