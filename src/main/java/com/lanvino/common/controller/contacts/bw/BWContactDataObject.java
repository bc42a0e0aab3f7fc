/*
 * Holds one directory contact as a set of non-null strings and exposes it to list, index and
 * person-row views through IndexedItem and IPersonListItem. Both the order from compareTo and the
 * section letter from getIndexLetter read the ContactSortOrder setting from BriaGraph on every
 * call. A change to that setting therefore affects the next sort or index without rebuilding any
 * objects. The avatar URI and presence are always null, and the bitmap comes from one fixed
 * drawable rather than from per-contact data.
 */
package com.lanvino.common.controller.contacts.bw;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.ContactsSortBy;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;
import com.bumptech.glide.Glide;

public class BWContactDataObject implements Comparable<BWContactDataObject>, IndexedItem, IPersonListItem {

    @NonNull
    private String mUserID;
    @NonNull
    private String mFirstName;
    @NonNull
    private String mLastName;
    @NonNull
    private String mNumber;
    @NonNull
    private String mExtension;
    @NonNull
    private String mImpId;
    @NonNull
    private String mBridgeId;
    @NonNull
    private String mRoomId;
    @NonNull
    private String mEmail;
    @NonNull
    private String mZip;
    @NonNull
    private String mLocation;
    @NonNull
    private String mMobileNumber;


    /**
     * All twelve fields are assigned straight from the arguments and are never changed afterwards,
     * since there are no setters. Callers should pass empty strings rather than null for absent
     * values, because compareTo calls methods on the names directly.
     */
    public BWContactDataObject(@NonNull String userID,
                               @NonNull String firstName,
                               @NonNull String lastName,
                               @NonNull String number,
                               @NonNull String extension,
                               @NonNull String impId,
                               @NonNull String bridgeId,
                               @NonNull String roomId,
                               @NonNull String email,
                               @NonNull String zip,
                               @NonNull String location,
                               @NonNull String mobileNumber) {
        mUserID = userID;
        mFirstName = firstName;
        mLastName = lastName;
        mNumber = number;
        mExtension = extension;
        mImpId = impId;
        mBridgeId = bridgeId;
        mRoomId = roomId;
        mEmail = email;
        mZip = zip;
        mLocation = location;
        mMobileNumber = mobileNumber;
    }

    @Override
    public int compareTo(@NonNull BWContactDataObject obj) {
        int result;
        // Only the FirstName order compares first names first; every other value of the setting
        // compares last names first. Example in first-name order: "anna Smith" against "Anna
        // Jones" ties on the case-insensitive first name, so Smith against Jones decides and the
        // result is positive.
        if (ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder)) == ContactsSortBy.FirstName) {
            result = mFirstName.compareToIgnoreCase(obj.mFirstName);
            if (result == 0) {
                result = mLastName.compareToIgnoreCase(obj.mLastName);
            }
        } else {
            result = mLastName.compareToIgnoreCase(obj.mLastName);
            if (result == 0) {
                result = mFirstName.compareToIgnoreCase(obj.mFirstName);
            }
        }
        return result;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @NonNull
    public String getBridgeId() {
        return mBridgeId;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        // The display name is the first name alone, so a contact that has only a last name shows
        // an empty name.
        return mFirstName;
    }

    @NonNull
    public String getEmail() {
        return mEmail;
    }

    @NonNull
    public String getExtension() {
        return mExtension;
    }

    @Override
    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @NonNull
    public String getImpId() {
        return mImpId;
    }

    @Override
    public char getIndexLetter() {
        char c;
        // Here only the LastName order picks the last name, and every other setting value uses the
        // first name. An empty or null name gives a space.
        if (ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder)) == ContactsSortBy.LastName) {
            if (!TextUtils.isEmpty(getLastName()))
                c = getLastName().charAt(0);
            else {
                c = ' ';
            }
        } else {
            if (!TextUtils.isEmpty(getFirstName()))
                c = getFirstName().charAt(0);
            else {
                c = ' ';
            }
        }

        // Only letters are upper-cased. "émile" gives 'É', "3com" keeps '3', and an empty name
        // keeps the space.
        return Character.isLetter(c) ? Character.toUpperCase(c) : c;
    }

    @Override
    @NonNull
    public String getLastName() {
        return mLastName;
    }

    @NonNull
    public String getLocation() {
        return mLocation;
    }

    @NonNull
    public String getMobileNumber() {
        return mMobileNumber;
    }

    @NonNull
    public String getNumber() {
        return mNumber;
    }

    @Override
    @Nullable
    public Bitmap getPreloadedBitmap(Context c) {
        Bitmap bmap = null;
        try {
            // Loads the fixed drawable at 100 by 100 pixels and waits on get() for the result. Any
            // exception is printed and the method then returns null.
            bmap = Glide.with(c).asBitmap().load(R.drawable.more_broadband).into(100, 100).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmap;
    }

    @Override
    public BuddyPresence getPresence() {
        return null;
    }

    @NonNull
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    @NonNull
    public String getUniqueIdentifier() {
        // The user ID also serves as the unique identifier, so it is the same value that getUserID
        // returns.
        return mUserID;
    }

    @NonNull
    public String getUserID() {
        return mUserID;
    }

    @NonNull
    public String getZip() {
        return mZip;
    }

}
