package com.lanvino.common.util.t9;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;

/**
 * One contact row of a picker: who (id, names, photo) and the data the search matched (a number
 * or address, with its type: a ContactsContract phone type, -1 for a softphone, -2 for none).
 * A row made from free text has an empty id.
 */
public final class ContactDataItem implements IdentifiableChipEntry {

    public static final class Builder {
        private String mId = "";
        private String mFirstName = "";
        private String mLastName = "";
        private String mDisplayName;
        private String mImageUri = "";
        private String mQueryData = "";
        private String mQueryDataType = "";

        private Builder() {
        }

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setFirstName(String firstName) {
            mFirstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            mLastName = lastName;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mDisplayName = displayName;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Builder setQueryData(String queryData) {
            mQueryData = queryData;
            return this;
        }

        public Builder setQueryDataType(String queryDataType) {
            mQueryDataType = queryDataType;
            return this;
        }

        public ContactDataItem build() {
            return new ContactDataItem(this);
        }
    }

    @NonNull private final String mId;
    @NonNull private final String mFirstName;
    @NonNull private final String mLastName;
    @Nullable private final String mDisplayName;
    @NonNull private final String mImageUri;
    @NonNull private final String mQueryData;
    @NonNull private final String mQueryDataType;

    private ContactDataItem(Builder b) {
        mId = b.mId == null ? "" : b.mId;
        mFirstName = b.mFirstName == null ? "" : b.mFirstName;
        mLastName = b.mLastName == null ? "" : b.mLastName;
        mDisplayName = b.mDisplayName;
        mImageUri = b.mImageUri == null ? "" : b.mImageUri;
        mQueryData = b.mQueryData == null ? "" : b.mQueryData;
        mQueryDataType = b.mQueryDataType == null ? "" : b.mQueryDataType;
    }

    @NonNull
    public static Builder createBuilder() {
        return new Builder();
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @NonNull
    public String getLastName() {
        return mLastName;
    }

    @NonNull
    public String getImageUri() {
        return mImageUri;
    }

    @NonNull
    public String getQueryData() {
        return mQueryData;
    }

    @NonNull
    public String getQueryDataType() {
        return mQueryDataType;
    }

    /** The given display name, else "first last" trimmed, else the matched data. */
    @Override
    public String getDisplayName() {
        if (!TextUtils.isEmpty(mDisplayName)) return mDisplayName;
        String name = (mFirstName + " " + mLastName).trim();
        return name.isEmpty() ? mQueryData : name;
    }

    /** The first character of the display name, upper-cased; ' ' for an empty name. */
    @Override
    public char getIndexLetter() {
        String name = getDisplayName() == null ? "" : getDisplayName().trim();
        return name.isEmpty() ? ' ' : Character.toUpperCase(name.charAt(0));
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return mImageUri.isEmpty() ? null : Uri.parse(mImageUri);
    }

    /** Contact id plus the matched data: one row per number of a contact. */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return mId + "_" + mQueryData;
    }

    @Override
    public String toString() {
        return "ContactDataItem{" + mId + ", " + getDisplayName() + ", " + mQueryData + "}";
    }
}
