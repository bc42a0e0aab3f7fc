package com.lanvino.common.uiframework.lists.recycler;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

/** Recycler adapter backed by a cursor, with support for filtering. */
public abstract class AbstractCursorRecyclerAdapter<DataType, VH extends AbstractRecyclerAdapter.AbstractViewHolder>
        extends AbstractRecyclerAdapter<DataType, VH>
        implements Filterable, CursorFilter.CursorFilterClient {

    /**
     * False when there is no cursor or after the cursor reports invalidation; getItemCount reports
     * 0 while false.
     */
    private boolean mDataValid;
    private Cursor mCursor;
    /**
     * Column index of _ID in mCursor, or -1 when there is no cursor.
     */
    private int mRowIDColumn;
    private ContentObserverImpl mChangeObserver;
    private DataSetObserver mDataSetObserver;
    private FilterQueryProvider mFilterQueryProvider;
    private CursorFilter mCursorFilter;

    /** Sets up the new adapter with support for the cursor. */
    public AbstractCursorRecyclerAdapter(int type) {
        super(type);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _ID column.
     * Fresh observers are created on every call.
     */
    private void updateCursorData(Cursor data) {
        boolean cursorPresent = (data != null);
        mCursor = data;
        mDataValid = cursorPresent;
        mRowIDColumn = cursorPresent ? data.getColumnIndexOrThrow(BaseColumns._ID) : -1;
        mChangeObserver = new ContentObserverImpl();
        mDataSetObserver = new DataSetObserverImpl();
    }

    private class ContentObserverImpl extends ContentObserver {

        public ContentObserverImpl() {
            // new Handler() binds to the calling thread's Looper, so the adapter must be built on
            // a thread with one, and onChange runs there.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class DataSetObserverImpl extends DataSetObserver {

        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            int oldCount = getItemCount();
            mDataValid = false;
            notifyItemRangeRemoved(0, oldCount);
        }
    }

    // Filtering implementation:

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Without a cursor this returns an empty string instead of "null".
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public Filter getFilter() {
        if (mCursorFilter == null) {
            mCursorFilter = new CursorFilter(this);
        }

        return mCursorFilter;
    }

    /**
     * Returns the query filter provider used for filtering. When the
     * provider is null, no filtering occurs.
     *
     * @return The current filter query provider or null if it does not exist.
     *
     * @see Filterable#getFilter()
     * @see #setFilterQueryProvider(FilterQueryProvider)
     * @see #runQueryOnBackgroundThread(CharSequence)
     */
    public FilterQueryProvider getFilterQueryProvider() {
        return mFilterQueryProvider;
    }

    @Override
    public int getItemCount() {
        // A closed cursor is counted as empty so nothing ever reads from it.
        if (mDataValid && (mCursor != null) && !mCursor.isClosed()) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the data is invalid or the position cannot be reached.
        if (mDataValid && (mCursor != null) && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIDColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The cursor is moved to the row before super, so onUpdateNeeded(holder, cursor) gets a
        // cursor already on that position.
        if (!mDataValid) {
            throw new IllegalStateException("This should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Couldn't move cursor to position " + position);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Called when the {@link ContentObserverImpl} on the cursor receives a change notification.
     *
     * @see ContentObserverImpl
     */

    protected abstract void onContentChanged();

    @Override
    protected final void onUpdateNeeded(VH holder, int position) {
        // The position is ignored; onBindViewHolder has already moved mCursor to it.
        onUpdateNeeded(holder, mCursor);
    }

    protected abstract void onUpdateNeeded(VH holder, Cursor cursor);

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Without a provider, filtering returns the current cursor unchanged.
        if (mFilterQueryProvider != null) {
            return mFilterQueryProvider.runQuery(constraint);
        }
        return mCursor;
    }

    @Override
    public void setCursor(Cursor cursor, boolean closeOld) {
        if (mCursor == null) {
            updateCursorData(null);
        }
        Cursor oldCursor = swapCursor(cursor);
        // Close failures are swallowed so replacing the cursor always finishes.
        if (oldCursor != null && closeOld) {
            try {
                oldCursor.close();
            }
            catch(Exception ignored) { }
        }
    }

    /**
     * <p>Sets the cursor query provider that is used to convert the
     * string entered by the user in the corresponding text field into
     * a cursor whose content matches the partial word input. By
     * default, the provider is null and the user can't refine their
     * query.</p>
     *
     * <p>The provider is used by the filter returned by {@link #getFilter()}.
     *
     * @param filterQueryProvider The cursor query provider for the
     * autocomplete text field or null to disable filtering.
     *
     * @see Filterable#getFilter()
     * @see #getFilterQueryProvider()
     * @see #runQueryOnBackgroundThread(CharSequence)
     */
    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        mFilterQueryProvider = filterQueryProvider;
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. The returned old Cursor
     * is <em>not</em> closed.
     * <p>
     * If the given new Cursor is the same instance as the previously set
     * Cursor, null is returned.
     *
     * @param newCursor The new cursor to be used
     * @return Returns the previously set Cursor, or null if there was not one
     * or if the given new Cursor is the same instance as the previously set Cursor.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same instance stops callers from closing the cursor still in use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            // Observers are null-checked because they exist only after updateCursorData has run.
            if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
            if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        int oldCount = getItemCount();
        mCursor = newCursor;
        if (newCursor != null) {
            if (mChangeObserver != null) newCursor.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) newCursor.registerDataSetObserver(mDataSetObserver);
            mRowIDColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            mDataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            mRowIDColumn = -1;
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyItemRangeRemoved(0, oldCount);
        }
        return oldCursor;
    }
}
