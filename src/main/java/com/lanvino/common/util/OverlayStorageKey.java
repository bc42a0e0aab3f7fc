/*
 * Immutable pair of a screen persistence key and an overlay id that can be written to and restored
 * from a Parcel.
 */
package com.lanvino.common.util;

import android.os.Parcel;
import android.os.Parcelable;

public class OverlayStorageKey implements Parcelable
{
    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays when unparcelling.
     */
    public static final Creator<OverlayStorageKey> CREATOR = new Creator<OverlayStorageKey>() {
        @Override
        public OverlayStorageKey createFromParcel(Parcel in) {
            return new OverlayStorageKey(in);
        }

        @Override
        public OverlayStorageKey[] newArray(int size) {
            return new OverlayStorageKey[size];
        }
    };

    private String mScreenPersistenceKey;
    private int mOverlayId;

    /**
     * Reads the string and then the int, in the same order writeToParcel writes them; changing one
     * order without the other corrupts the restored values.
     */
    protected OverlayStorageKey(Parcel in) {
        mScreenPersistenceKey = in.readString();
        mOverlayId = in.readInt();
    }

    public OverlayStorageKey(String screenPersistenceKey, int overlayId) {
        mScreenPersistenceKey = screenPersistenceKey;
        mOverlayId = overlayId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mScreenPersistenceKey);
        dest.writeInt(mOverlayId);
    }

    public int getOverlayId() {
        return mOverlayId;
    }

    public String getScreenPersistenceKey() {
        return mScreenPersistenceKey;
    }
}
