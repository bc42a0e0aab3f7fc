/*
 * Holds one buddy request: URI, display name, account nickname, request type and a new-request
 * flag. It can be passed as a Parcel or serialized, and it can be shown as a person in lists.
 * Equality and hashing use only the account nickname, type and URI, so two requests that differ
 * only in display name or new flag are equal. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package com.lanvino.common.controller.contacts.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.R;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;

import java.io.Serializable;

public class BuddyRequest implements IBuddyRequest, Parcelable, IPersonListItem, Serializable {
    private String                  mUri;
    private String                  mDisplayName;
    private String                  mAccountNick;
    private EBuddyRequestType       mType;
    private boolean                 mIsNewRequest;

    public BuddyRequest(String uri, String name, String id, EBuddyRequestType t, boolean isNew) {
        mUri = uri;
        mDisplayName = name;
        mAccountNick = id;
        mType = t;
        mIsNewRequest = isNew;
    }

    protected BuddyRequest(@NonNull Parcel in) {
        // The read order must match writeToParcel field for field, or the values land in the wrong
        // fields.
        mUri = in.readString();
        mDisplayName = in.readString();
        mAccountNick = in.readString();
        int tmpMType = in.readInt();
        // -1 stands for a null type; any other value is an ordinal, so writer and reader must
        // share the same enum order.
        mType = tmpMType == -1 ? null : EBuddyRequestType.values()[tmpMType];
        mIsNewRequest = in.readByte() != 0;
    }

    @Override
    public String getUri() { return mUri; }

    @Override
    public void setUri(String uri) { mUri = uri; }

    @Override
    public String getDisplayName() { return mDisplayName; }

    @Override
    public void setDisplayName(String name) { mDisplayName = name; }
    
    @Override
    public String getAccountNickname() {return mAccountNick; }

    @Override
    public void setAccountNickname(String id) {mAccountNick = id;} 
    
    @Override
    public EBuddyRequestType getType() {return mType; }
    
    @Override
    public void setType(EBuddyRequestType type) {mType = type; }
    
    @Override
    public boolean isNewRequest() {return mIsNewRequest; }
    
    @Override
    public void setIsNewRequest(boolean isNew) {mIsNewRequest = isNew; }
    
    
    
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with null counted as 0, so equal
        // requests get equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( (mAccountNick == null) ? 0 : mAccountNick.hashCode());
        result = prime * result + ( (mType == null) ? 0 : mType.hashCode());
        result = prime * result + ( (mUri == null) ? 0 : mUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass never equals a BuddyRequest.
        if (getClass() != obj.getClass())
            return false;
        BuddyRequest other = (BuddyRequest) obj;
        if (mAccountNick == null) {
            if (other.mAccountNick != null)
                return false;
        } else if (!mAccountNick.equals(other.mAccountNick))
            return false;
        // Enum constants are compared by identity, which also covers both being null.
        if (mType != other.mType)
            return false;
        if (mUri == null) {
            if (other.mUri != null)
                return false;
        } else if (!mUri.equals(other.mUri))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BuddyRequest [uri=" + mUri + ", displayName=" + mDisplayName + ", accId=" + mAccountNick + ", type=" + mType + ", isNew=" + mIsNewRequest + "]";
    }

    public static final Creator<BuddyRequest> CREATOR = new Creator<BuddyRequest>() {
        @Override
        public BuddyRequest createFromParcel(@NonNull Parcel in) {
            return new BuddyRequest(in);
        }

        @Override
        public BuddyRequest[] newArray(int size) {
            return new BuddyRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mUri);
        dest.writeString(mDisplayName);
        dest.writeString(mAccountNick);
        // Stores the ordinal, or -1 when the type is null, for the parcel constructor to map back.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        // The boolean is written as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (mIsNewRequest ? 1 : 0));
    }

    @Override
    public char getIndexLetter() {
        // Returns the zero char, so requests have no index letter.
        return 0;
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        // The URI alone serves as the list identifier, while equals also uses the nickname and
        // type.
        return mUri;
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap(final Context context) {
        // Loads the bundled request avatar as a 100×100 bitmap; get() blocks the calling thread
        // until Glide finishes loading.
        try {
            return GlideApp.with(context).asBitmap()
                    .load(R.drawable.xmpp_buddy_request_avatar)
                    .into(100, 100)
                    .get();
        } catch (Exception e) {
            // Any load failure is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public String getFirstName() {
        // The display name serves as the first name; the last name and presence are always null
        // for a request.
        return mDisplayName;
    }

    @Override
    public String getLastName() {
        return null;
    }

    @Override
    public BuddyPresence getPresence() {
        return null;
    }
}
