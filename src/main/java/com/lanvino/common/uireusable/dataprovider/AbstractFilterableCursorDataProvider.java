/*
 * Stores filter results as a database Cursor and builds each item on demand from the row at a
 * given position. Subclasses run the full and filtered queries through the ContentResolver. Every
 * read and replacement of the displayed cursor happens under the shared mLock. Once clean() has
 * run the provider counts as destroyed, and any result that arrives later is closed instead of
 * being shown.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Preconditions;

/**
 * Closes previously displayed cursors when new data is swapped in or the provider is cleaned.
 */
public abstract class AbstractFilterableCursorDataProvider<DataType> extends AbstractFilterableDataProvider<DataType, Cursor> {
    @Nullable protected ContentResolver mContentResolver;
    @Nullable protected Cursor mDisplayedData;
    private boolean mIsDestroyed;

    public AbstractFilterableCursorDataProvider(Context context) {
        // The resolver is taken from the application context, so the provider keeps no reference
        // to the passed-in context.
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    @Override
    public void clean() {
        synchronized (mLock) {
            // The flag is set first so that a filter result published after this point is closed
            // by swapData rather than displayed.
            mIsDestroyed = true;

            if (mDisplayedData != null && !mDisplayedData.isClosed()) {
                mDisplayedData.close();
            }

            mDisplayedData = null;
            mContentResolver = null;
        }
    }

    @NonNull
    protected abstract DataType constructDataObject(@NonNull Cursor data, int position);

    @NonNull
    protected abstract Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String searchString);

    @NonNull
    protected abstract Cursor provideFullDataSet(@NonNull ContentResolver contentResolver);

    // AbstractFilterableDataProvider
    @Override
    protected Cursor getFilteredResults(@NonNull String searchString) {
        return provideFilteredDataSet(mContentResolver, searchString);
    }

    @Override
    protected Cursor getFullResults() {
        return provideFullDataSet(mContentResolver);
    }

    @Override
    public DataType getItemAt(int i) {
        // A negative position throws, while a position at or past the count returns null.
        Preconditions.checkArgument(i >= 0, "Position must not be negative. Value: " + i);

        synchronized (mLock) {
            if (i >= getItemsCount()) {
                return null;
            }
            return constructDataObject(mDisplayedData, i);
        }
    }

    @Override
    public int getItemsCount() {
        synchronized (mLock) {
            // A missing or already closed cursor counts as zero items.
            return mDisplayedData == null || mDisplayedData.isClosed() ? 0 : mDisplayedData.getCount();
        }
    }

    @Override
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    @Override
    protected void swapData(@Nullable Cursor data) {
        synchronized (mLock) {
            // After clean(), incoming cursors are closed at once so they are not left open.
            if (mIsDestroyed) {
                if (data != null) {
                    data.close();
                }
                return;
            }

            if (mDisplayedData != null) {
                // The previous cursor is closed before it is replaced. Items built from it must
                // not be read after the swap.
                mDisplayedData.close();
            }

            mDisplayedData = data;
        }
    }
}
