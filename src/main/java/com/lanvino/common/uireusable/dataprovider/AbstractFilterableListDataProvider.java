/*
 * Stores filter results as an in-memory list. The filtered path first builds the complete set and
 * then lets the subclass narrow it. swapData copies results into the single mDisplayedData list
 * under mLock, and reads go through the same lock.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFilterableListDataProvider<DataType> extends AbstractFilterableDataProvider<DataType, List<DataType>> {
    protected final List<DataType> mDisplayedData = new ArrayList<>();

    @Override
    public void clean() {
        synchronized (mLock) {
            mDisplayedData.clear();
        }
    }

    @NonNull
    protected abstract List<DataType> provideFilteredDataSet(@NonNull List<DataType> originals, @NonNull String searchString);

    @NonNull
    protected abstract List<DataType> provideFullDataSet();

    // AbstractFilterableDataProvider
    @Override
    protected List<DataType> getFilteredResults(@NonNull String searchString) {
        // The full set is rebuilt on every filtered search, not cached between calls.
        return provideFilteredDataSet(provideFullDataSet(), searchString);
    }

    @Override
    protected List<DataType> getFullResults() {
        return provideFullDataSet();
    }

    @Override
    public DataType getItemAt(int i) {
        synchronized (mLock) {
            // An out-of-range position throws from List.get instead of returning null.
            return mDisplayedData.get(i);
        }
    }

    @Override
    public int getItemsCount() {
        synchronized (mLock) {
            return mDisplayedData.size();
        }
    }

    @Override
    public boolean isDestroyed() {
        // This provider never reports itself destroyed; clean() only empties the list.
        return false;
    }

    @Override
    protected void swapData(@Nullable List<DataType> data) {
        synchronized (mLock) {
            // Results are copied into the owned list, so the list returned by the subclass is not
            // kept. A null result leaves the display empty.
            mDisplayedData.clear();
            if (data != null) {
                mDisplayedData.addAll(data);
            }
        }
    }
}
