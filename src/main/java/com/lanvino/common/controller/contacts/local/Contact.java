/*
 * Holds one contact entry of a given Type and string id: names, company, SIP address, extension
 * and domain, phone, softphone and email lists, a photo URI and an optionally cached photo bitmap.
 * Every field is mutable through setters. The getters hand out the live lists rather than copies.
 * equals compares only the visible card data (names, company, extension, SIP address, photo, the
 * three lists and friend group), treating null and empty text as equal. hashCode hashes a subset
 * of those same fields so that equal contacts hash alike. getPhotoAsMaybe loads the photo from its
 * URI on demand and caches it in mPhoto, which later calls and equals then see.
 */
package com.lanvino.common.controller.contacts.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.util.AndroidUtils;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    /**
     * isBuddy counts both BUDDY and LOCAL_AND_BUDDY as buddies; the other values are only stored
     * and returned.
     */
    public enum Type {
        UNKNOWN, LOCAL, BUDDY, LOCAL_AND_BUDDY, VOICE_MAIL, LDAP, GENBAND_FRIEND, GENBAND_DIRECTORY, BROADWORKS
    }

    @NonNull
    private Type mType;
    @NonNull
    private String mId;
    /**
     * Starts at 0 and is read and written only through the package-private getRawId and setRawId.
     */
    @IntRange(from = 0)
    private int mRawId;


    @Nullable
    private String mBuddyKey;
    @Nullable
    private String mFriendKey;
    @Nullable
    private String mDisplayName;
    @Nullable
    private String mFirstName;
    @Nullable
    private String mLastName;
    @Nullable
    private String mCompany;
    @Nullable
    private String mSipAddress;
    @Nullable
    private String mPhotoUri;
    /**
     * getPhones returns this list itself, so callers that add or remove entries change the contact
     * directly.
     */
    @NonNull
    private ArrayList<PhoneNumber> mPhones = new ArrayList<>();
    @NonNull
    private ArrayList<ContactEmailAddressData> mEmails = new ArrayList<>();
    /**
     * Starts as an empty string instead of null, and its setter is annotated non-null.
     */
    @NonNull
    private String mRingToneUri = "";
    @Deprecated @Nullable
    private BuddyPresence mPresence;
    @Nullable
    private String mExtension;
    @Nullable
    private String mDomain;
    @NonNull
    private ArrayList<PhoneNumber> mSoftphones = new ArrayList<>();
    @Nullable
    private String mNickName;

    /**
     * Cached bitmap, filled either by setPhoto or by a successful load in getPhotoAsMaybe.
     */
    @Nullable
    private Bitmap mPhoto;
    @Nullable
    private String mFriendGroup;

    public Contact(@NonNull Type type, @NonNull String id) {
        mType = type;
        mId = id;
    }

    /**
     * The three lists are new ArrayLists holding the same PhoneNumber and email objects as the
     * source. The bitmap and presence are shared by reference, so changing an element object
     * affects both contacts.
     */
    public Contact(@NonNull final Contact contact) {
        mType = contact.mType;
        mId = contact.mId;
        mRawId = contact.mRawId;
        mBuddyKey = contact.mBuddyKey;
        mFriendKey = contact.mFriendKey;

        mDisplayName = contact.mDisplayName;
        mFirstName = contact.mFirstName;
        mLastName = contact.mLastName;
        mCompany = contact.mCompany;
        mSipAddress = contact.mSipAddress;
        mPhones.addAll(contact.mPhones);
        mEmails.addAll(contact.mEmails);
        mPhotoUri = contact.mPhotoUri;
        mRingToneUri = contact.mRingToneUri;
        mPresence = contact.mPresence;
        mExtension = contact.mExtension;
        mDomain = contact.mDomain;
        mSoftphones.addAll(contact.mSoftphones);
        mNickName = contact.mNickName;
        mPhoto = contact.mPhoto;
        mFriendGroup = contact.mFriendGroup;
    }

    // Null and empty strings are treated as equal
    private static boolean custEquals(@Nullable String s1, @Nullable String s2) {
        // && binds tighter than ||, so this is true when both strings are empty or when they are
        // equal. For example, null and "" give true, "a" and "a" give true, and "" and "a" give
        // false.
        return TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2) || TextUtils.equals(s1, s2);
    }

    /**
     * Compares the lists position by position, so the same numbers in a different order count as
     * different.
     */
    private static boolean phoneNumberListEquals(
            @NonNull List<PhoneNumber> phoneList1, @NonNull List<PhoneNumber> phoneList2) {
        if (phoneList1.size() != phoneList2.size()) {
            return false;
        }

        for (int i = 0; i < phoneList1.size(); ++i) {
            final PhoneNumber p1 = phoneList1.get(i);
            final PhoneNumber p2 = phoneList2.get(i);
            // Main type, sub type and number must always match. The subtype label is compared only
            // when both entries are custom, so if only one is custom its label is ignored.
            if (p1.getMainType() != p2.getMainType()
                    || p1.getSubType() != p2.getSubType()
                    || !custEquals(p1.getNumber(), p2.getNumber())
                    || p1.isCustom() && p2.isCustom()
                    && !custEquals(p1.getSubtypeLabel(), p2.getSubtypeLabel())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        // Id, type, raw id, buddy and friend keys, display name, nickname, domain, ringtone and
        // presence take no part in the comparison. Two contacts with different ids but identical
        // card data are therefore equal.
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }

        final Contact that = (Contact) o;
        if (!custEquals(this.getFirstName(), that.getFirstName())) {
            return false;
        }
        if (!custEquals(this.getLastName(), that.getLastName())) {
            return false;
        }
        if (!custEquals(this.getCompany(), that.getCompany())) {
            return false;
        }
        if (!custEquals(this.getExtension(), that.getExtension())) {
            return false;
        }
        if (!custEquals(this.getSipAddress(), that.getSipAddress())) {
            return false;
        }
        // The hasPhoto flags must agree and the URIs must match by custEquals. The bitmaps must
        // then be the same reference, or both non-null and pixel-equal by sameAs. So a contact
        // whose bitmap was already loaded from a URI differs from an otherwise identical one that
        // has not loaded it yet.
        if (this.hasPhoto() != that.hasPhoto()
                || !custEquals(this.mPhotoUri, that.mPhotoUri)
                || (this.mPhoto != that.mPhoto && (
                this.mPhoto == null ||
                        that.mPhoto == null ||
                        !this.mPhoto.sameAs(that.mPhoto)))) {
            return false;
        }

        if (!phoneNumberListEquals(this.getPhones(), that.getPhones())) {
            return false;
        }
        if (!phoneNumberListEquals(this.getSoftphones(), that.getSoftphones())) {
            return false;
        }

        // Compare emails
        if (this.mEmails.size() != that.mEmails.size()) {
            return false;
        }
        for (int i = 0; i < this.mEmails.size(); ++i) {
            final ContactEmailAddressData e1 = this.mEmails.get(i);
            final ContactEmailAddressData e2 = that.mEmails.get(i);
            if (e1.getType() != e2.getType()
                    || !custEquals(e1.getLabel(), e2.getLabel())
                    || !custEquals(e1.getEmail(), e2.getEmail())) {
                return false;
            }
        }

        return custEquals(this.mFriendGroup, that.mFriendGroup);
    }

    // Null and empty strings hash alike, matching custEquals
    private static int custHash(@Nullable String s) {
        // An empty string and null both give 0, just as custEquals treats them as equal.
        return TextUtils.isEmpty(s) ? 0 : s.hashCode();
    }

    @Override
    public int hashCode() {
        // Only the text fields and the list sizes feed the hash; list contents and the photo do
        // not. Every input here is also checked by equals, so equal contacts always get the same
        // hash.
        int result = custHash(mFirstName);
        result = 31 * result + custHash(mLastName);
        result = 31 * result + custHash(mCompany);
        result = 31 * result + custHash(mExtension);
        result = 31 * result + custHash(mSipAddress);
        result = 31 * result + custHash(mFriendGroup);
        result = 31 * result + mPhones.size();
        result = 31 * result + mSoftphones.size();
        result = 31 * result + mEmails.size();
        return result;
    }

    @NonNull
    public List<PhoneNumber> getAllPhoneNumbers() {
        final List<PhoneNumber> allPhoneNumbers = new ArrayList<>();
        allPhoneNumbers.addAll(mPhones);
        allPhoneNumbers.addAll(mSoftphones);
        if (!TextUtils.isEmpty(mSipAddress)) {
            allPhoneNumbers.add(new PhoneNumber(PhoneNumber.MainType.SIP_ADDRESS, -888, mSipAddress));
        }
        return allPhoneNumbers;
    }

    @Nullable
    public String getBuddyKey() {
        return mBuddyKey;
    }

    @Nullable
    public String getCompany() {
        return mCompany;
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nullable
    public String getDomain() {
        return mDomain;
    }

    @NonNull
    public ArrayList<ContactEmailAddressData> getEmails() {
        return mEmails;
    }

    @Nullable
    public String getExtension() {
        return mExtension;
    }

    /**
     * @return Extension with domain string as: 'extension\@domain', empty if extension or domain is empty or null
     */
    @NonNull
    public String getExtensionWithDomain() {
        // Both parts must be non-empty, so for example extension "100" with a null domain gives
        // "".
        return !TextUtils.isEmpty(mExtension) && !TextUtils.isEmpty(mDomain) ?
                ImpsUtils.getAddressWithDomain(mExtension, mDomain) : "";
    }

    @Nullable
    public String getFirstName() {
        return mFirstName;
    }

    @Nullable
    public String getFriendGroup() {
        return mFriendGroup;
    }

    @Nullable
    public String getFriendKey() {
        return mFriendKey;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Deprecated
    public int getIntId() {
        // An empty id gives -1. A non-numeric id such as "abc" makes Integer.valueOf throw
        // NumberFormatException.
        return mId.isEmpty() ? -1 : Integer.valueOf(mId);
    }


    @Nullable
    public String getLastName() {
        return mLastName;
    }

    @Nullable
    public String getNickname() {
        return mNickName;
    }

    @NonNull
    public ArrayList<PhoneNumber> getPhones() {
        return mPhones;
    }

    @Nullable
    Bitmap getPhoto() {
        return mPhoto;
    }

    @NonNull
    public Maybe<Bitmap> getPhotoAsMaybe(@NonNull final Context context) {
        // Nothing runs until subscription, and each subscriber repeats the check. A cached bitmap
        // is emitted at once. Otherwise the thumbnail is loaded from mPhotoUri and stored in
        // mPhoto. The Maybe completes empty when there is no URI or the loader returns null, and
        // signals onError if the loader throws.
        return Maybe.create(emitter -> {
            // Reads the field once, so the null check and the emitted value refer to the same
            // bitmap.
            final Bitmap photo = mPhoto;
            if (photo != null) {
                emitter.onSuccess(photo);
                return;
            }
            if (!TextUtils.isEmpty(mPhotoUri)) {
                try {
                    mPhoto = AndroidUtils.loadContactThumbnail(
                            context, mPhotoUri, new int[]{0, 0});
                    if (mPhoto != null) {
                        emitter.onSuccess(mPhoto);
                        return;
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
            }
            emitter.onComplete();
        });
    }

    @Nullable
    public String getPhotoUri() {
        return mPhotoUri;
    }

    @Deprecated
    @Nullable
    public BuddyPresence getPresence() {
        return mPresence;
    }

    @IntRange(from = 0)
    int getRawId() {
        return mRawId;
    }

    @NonNull
    public String getRingToneUri() {
        return mRingToneUri;
    }

    @Nullable
    public String getSipAddress() {
        return mSipAddress;
    }

    @NonNull
    public ArrayList<PhoneNumber> getSoftphones() {
        return mSoftphones;
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    /**
     * True when either a bitmap or a non-empty URI is present. It does not check that the URI can
     * actually be loaded.
     */
    public boolean hasPhoto() {
        return mPhoto != null || !TextUtils.isEmpty(mPhotoUri);
    }

    public boolean isBuddy() {
        return mType == Type.BUDDY || mType == Type.LOCAL_AND_BUDDY;
    }

    public void setBuddyKey(@Nullable String buddyKey) {
        this.mBuddyKey = buddyKey;
    }

    public void setCompany(@Nullable String company) {
        this.mCompany = company;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.mDisplayName = displayName;
    }

    public void setDomain(@Nullable String domain) {
        this.mDomain = domain;
    }

    public void setExtension(@Nullable String extension) {
        this.mExtension = extension;
    }

    public void setFirstName(@Nullable String firstName) {
        this.mFirstName = firstName;
    }

    public void setFriendGroup(@Nullable String friendGroup) {
        this.mFriendGroup = friendGroup;
    }

    public void setFriendKey(@Nullable String friendKey) {
        this.mFriendKey = friendKey;
    }

    public void setLastName(@Nullable String lastName) {
        this.mLastName = lastName;
    }

    public void setNickname(@Nullable String nickName) {
        this.mNickName = nickName;
    }

    public void setPhoto(@Nullable Bitmap photo) {
        mPhoto = photo;
    }

    public void setPhotoUri(@Nullable String photoUri) {
        this.mPhotoUri = photoUri;
    }

    @Deprecated
    public void setPresence(@Nullable BuddyPresence presence) {
        this.mPresence = presence;
    }

    void setRawId(@IntRange(from = 0) int rawId) {
        this.mRawId = rawId;
    }

    public void setRingToneUri(@NonNull String ringToneUri) {
        this.mRingToneUri = ringToneUri;
    }

    public void setSipAddress(@Nullable String sipAddress) {
        this.mSipAddress = sipAddress;
    }

    void setType(@NonNull Type type) {
        this.mType = type;
    }

    /**
     * Produces a multi-line summary; each phone and softphone line shows only its sub type and
     * number, and emails are not listed.
     */
    @Override
    public String toString() {
        final StringBuilder contactDataString = new StringBuilder();
        contactDataString.append("\nContact:");
        contactDataString.append("\n DisplayName: ").append(mDisplayName);
        contactDataString.append("\n FirstName: ").append(mFirstName);
        contactDataString.append("\n LastName: ").append(mLastName);
        contactDataString.append("\n PhotoUri: ").append(mPhotoUri);
        contactDataString.append("\n Company: ").append(mCompany);
        contactDataString.append("\n ExtensionWithDomain: ").append(getExtensionWithDomain());
        contactDataString.append("\n SipAddress: ").append(mSipAddress);

        contactDataString.append("\n Phones: ");
        for (final PhoneNumber phoneData : mPhones) {
            contactDataString.append("\n  Type: ").append(phoneData.getSubType());
            contactDataString.append(", Number: ").append(phoneData.getNumber());
        }

        contactDataString.append("\n Softphones: ");
        for (final PhoneNumber phoneData : mSoftphones) {
            contactDataString.append("\n  Type: ").append(phoneData.getSubType());
            contactDataString.append(", Number: ").append(phoneData.getNumber());
        }

        contactDataString.append("\n Friend group: ").append(mFriendGroup);

        return contactDataString.toString();
    }
}
