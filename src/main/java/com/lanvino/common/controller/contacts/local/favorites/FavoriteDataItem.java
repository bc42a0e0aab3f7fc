/*
 * Represents one favorite contact, mapped by StorIO annotations onto the five columns of the
 * Favorites table. It can also travel through a Parcel or Java serialization. It serves list and
 * index views by exposing the name as display name, first name and index letter, and the id as
 * unique identifier. Builder requires the id and name and leaves the other fields optional. equals
 * and hashCode cover all five fields.
 */
package com.lanvino.common.controller.contacts.local.favorites;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Favorite entry stored in the "Favorites" table.
 */
@SuppressWarnings("unused")
@StorIOSQLiteType(table = "Favorites", generateTableClass = false)
public class FavoriteDataItem implements IndexedItem, IdentifiableDataItem, Serializable, Parcelable, IPersonListItem {

    /**
     * These values are limited by the ActionType IntDef, which has source retention only: the
     * database and parcel store a plain int and nothing checks it at runtime.
     */
    public static final int ACTION_TYPE_NONE = 0;
    public static final int ACTION_TYPE_CALL = 1;
    public static final int ACTION_TYPE_MESSAGE = 2;

    private static final long serialVersionUID = 1L;

    /**
     * The primary key; the put resolver's update matches rows with "_id = ?" using this value.
     */
    @StorIOSQLiteColumn(name = "_id", key = true)
    public int id;

    /**
     * This initializer only survives through the no-argument constructor, because the other
     * constructors overwrite it.
     */
    @StorIOSQLiteColumn(name = "name")
    @NonNull
    public String name = "Unknown";

    /**
     * Destination address of item.
     */
    @StorIOSQLiteColumn(name = "preferred_address")
    @Nullable
    public String preferredAddress;

    @StorIOSQLiteColumn(name = "preferred_action")
    @ActionType
    public int preferredAction;

    /**
     * Avatar image.
     */
    @StorIOSQLiteColumn(name = "image_uri")
    @Nullable
    public String imageUri;


    /**
     * Auto-storio constructor.
     */
    FavoriteDataItem() { }

    public FavoriteDataItem(int id, @NonNull String name, @Nullable String preferredAddress, @ActionType int preferredAction, @Nullable String imageUri) {
        this.id = id;
        this.name = name;
        this.preferredAddress = preferredAddress;
        this.preferredAction = preferredAction;
        this.imageUri = imageUri;
    }

    /**
     * Reads id, name, address, action and imageUri in the same order writeToParcel writes them.
     */
    protected FavoriteDataItem(@NonNull Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.preferredAddress = in.readString();
        this.preferredAction = in.readInt();
        this.imageUri = in.readString();
    }

    @Override
    public String getFirstName() {
        return name;
    }

    /**
     * The whole name is returned as the first name, so the last name is always empty.
     */
    @Override
    public String getLastName() {
        return "";
    }

    public static Builder builder(int id, @NonNull String name) {
        return new Builder(id, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.preferredAddress);
        dest.writeInt(this.preferredAction);
        dest.writeString(this.imageUri);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavoriteDataItem)) return false;

        FavoriteDataItem that = (FavoriteDataItem) o;

        if (id != that.id) return false;
        if (preferredAction != that.preferredAction) return false;
        if (!name.equals(that.name)) return false;
        if (preferredAddress != null ? !preferredAddress.equals(that.preferredAddress) : that.preferredAddress != null)
            return false;
        return imageUri != null ? imageUri.equals(that.imageUri) : that.imageUri == null;
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal items hash
     * alike; null strings add 0.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + name.hashCode();
        result = 31 * result + (preferredAddress != null ? preferredAddress.hashCode() : 0);
        result = 31 * result + preferredAction;
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FavoriteDataItem{" +
                "mId=" + id +
                ", mName='" + name + '\'' +
                ", mPreferredAddress='" + preferredAddress + '\'' +
                ", mPreferredAction=" + preferredAction +
                ", mImageUri='" + imageUri + '\'' +
                '}';
    }

    /**
     * An empty name gives '#'; otherwise the first character is returned as is, without case
     * change ("bob" gives 'b').
     */
    @Override
    public char getIndexLetter() {
        return name.isEmpty() ? '#' : name.charAt(0);
    }

    @NonNull
    @Override
    public String getDisplayName() {
        return name;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        // Both null and "" yield no avatar, rather than an empty Uri.
        return !TextUtils.isEmpty(imageUri) ? Uri.parse(imageUri) : null;
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap(Context context) {
        return null;
    }

    @Override
    public BuddyPresence getPresence() {
        return null;
    }

    /**
     * Returns the decimal text of the key, for example id 42 gives "42".
     */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return String.valueOf(id);
    }

    @SuppressWarnings("unused")
	public static final Creator<FavoriteDataItem> CREATOR = new Creator<FavoriteDataItem>() {

        @NonNull
        @Override
        public FavoriteDataItem createFromParcel(@NonNull Parcel in) {
            return new FavoriteDataItem(in);
        }

        @Override
        public FavoriteDataItem[] newArray(int size) {
            return new FavoriteDataItem[size];
        }
    };

    /**
     * Unset fields keep Java defaults: the action is 0 (ACTION_TYPE_NONE) and the address and
     * image are null.
     */
    public static class Builder {

        private int mId;

        @NonNull
        private String mName;

        @Nullable
        private String mPreferredAddress;

        @ActionType
        private int mPreferredAction;

        @Nullable
        private String mImageUri;

        public Builder(int id, @NonNull String name) {
            mId = id;
            mName = name;
        }

        /**
         * Each call creates a new item from the current values, so one builder can produce several
         * items.
         */
        public FavoriteDataItem build() {
            return new FavoriteDataItem(mId, mName, mPreferredAddress, mPreferredAction, mImageUri);
        }

        public Builder setImageUri(@Nullable String imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Builder setPreferredAction(@ActionType int preferredAction) {
            mPreferredAction = preferredAction;
            return this;
        }

        public Builder setPreferredAddress(@Nullable String preferredAddress) {
            mPreferredAddress = preferredAddress;
            return this;
        }
    }

    @IntDef({ACTION_TYPE_NONE, ACTION_TYPE_CALL, ACTION_TYPE_MESSAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {}
}
