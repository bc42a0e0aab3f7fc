/*
 * Automatically selects one item in a RecyclerView list. updateSelection picks the adapter's
 * selected index, or the first item, and select posts to the main looper a task that calls the
 * click listener on that item's view holder and marks it selected in the adapter. If the holder
 * isn't available yet, the task reposts itself, up to five attempts. checkForFlags reads a
 * saved-state flag that turns auto selection off, and destroy drops pending tasks.
 */
package com.lanvino.voip.ui.shared.helpers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.util.Log;

public class TabletListSelectionHelper {

    @SuppressLint("LongLogTag")
    public static final String TAG = "TabletListSelectionHelper";

    /**
     * Set only from a non-null saved state; once true, updateSelection does nothing for this
     * instance.
     */
    private boolean mDoNotSelect;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void checkForFlags(@Nullable final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDoNotSelect = savedInstanceState.getBoolean("DETAILS_SCREEN_RESTORED", false);
        }
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("LongLogTag")
    public void select(@NonNull final RecyclerView recycler,
                       @NonNull final AbstractMultiSelectRecyclerAdapter adapter,
                       @NonNull final OnRecyclerItemClickListener listener,
                       final int selectedIndex,
                       final int attemptsIndex) {
        // attemptsIndex counts from 0, so attempts 0 to 4 run and the fifth retry logs and stops.
        if (attemptsIndex >= 5) {
            Log.fail(TAG, "ViewHolder wasn't found, item isn't selected");
            return;
        }

        // Clearing every pending message here also cancels older select chains, so only the latest
        // request runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            final int count = adapter.getItemCount();

            // An index out of range ends the chain without retrying.
            if (selectedIndex >= 0 && selectedIndex < count) {
                final RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(selectedIndex);

                if (viewHolder != null) {
                    // The listener runs first, then the adapter marks the index selected.
                    listener.onItemClick(viewHolder.itemView, selectedIndex);
                    adapter.selectByIndex(selectedIndex);
                } else {
                    // A null holder means the position isn't laid out yet; retrying on a later
                    // main-looper pass gives the list time to bind it.
                    select(recycler, adapter, listener, selectedIndex, attemptsIndex + 1);
                }
            }
        });
    }

    public void updateSelection(@NonNull final RecyclerView recycler,
                                @Nullable final AbstractMultiSelectRecyclerAdapter adapter,
                                @Nullable final OnRecyclerItemClickListener listener) {
        if (mDoNotSelect) {
            return;
        }

        final boolean canSelect = adapter != null && listener != null;
        final boolean isSelectable = canSelect && adapter.isSelectable();
        // hasItems counts through the data provider, while select bounds-checks against
        // adapter.getItemCount.
        final boolean hasItems = canSelect && adapter.getDataProvider() != null && adapter.getDataProvider().getItemsCount() > 0;

        if (canSelect && isSelectable && hasItems) {
            // No selection (INVALID_POSITION, -1) falls back to index 0; a selection of 3 stays 3.
            final int selectedIndex = adapter.getSelectedIndex() == AdapterView.INVALID_POSITION
                    ? 0 : adapter.getSelectedIndex();
            select(recycler, adapter, listener, selectedIndex, 0);
        }
    }

}
