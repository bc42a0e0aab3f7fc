/*
 * Runs searches through an android.widget.Filter. filterData sets the loading flag, tells
 * listeners loading started and queues the request. performFiltering then runs on a worker thread
 * and asks the subclass for full or filtered results in its own BackingType. publishResults runs
 * on the UI thread: it hands the result to swapData, clears the loading flag and reports whether
 * the provider is now empty. Subclasses own the displayed storage and guard it with mLock.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.Filter;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

public abstract class AbstractFilterableDataProvider<DataType, BackingType> implements IFilterableDataProvider<DataType> {
    private static final String TAG = "AbstractFilterableDataProvider";

    /**
     * Subclasses synchronize on this lock for every access to their displayed data.
     */
    protected final Object mLock = new Object();
    protected boolean mDataLoading;
    /**
     * Written on the filter's worker thread. refilter reads it to repeat the last query.
     */
    private String mSearchQuery = "";
    private SyncObservableDelegate<DataProviderListener> mObservers = new SyncObservableDelegate<>();
    private Filter mFilter = new Filter() {
        @Override
        @WorkerThread
        protected FilterResults performFiltering(@NonNull CharSequence constraint) {
            FilterResults results = new FilterResults();
            BackingType data;

            // A null or empty constraint loads the full set and resets the stored query to "".
            if (!TextUtils.isEmpty(constraint)) {
                mSearchQuery = constraint.toString();
                data = getFilteredResults(constraint.toString());
            } else {
                mSearchQuery = "";
                data = getFullResults();
            }

            results.values = data;
            return results;
        }

        @Override
        @UiThread
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result is handed over before the loading flag clears, so listeners always see
            // the new data when onDataLoaded fires.
            swapData((BackingType) results.values);
            mDataLoading = false;
            mObservers.notifyObservers(data -> data.onDataLoaded(isEmpty()));
        }
    };

    @Override
    public void attachWeakListener(@NonNull DataProviderListener dataProviderListener) {
        mObservers.attachWeakObserver(dataProviderListener);
    }

    @Override
    public void detachWeakListener(@NonNull DataProviderListener dataProviderListener) {
        mObservers.detachObserver(dataProviderListener);
    }

    public void dumpInfo(@NonNull String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append("Object instance: ").append(this.toString()).append("\n");
        builder.append("Items inside: ");
        int count = getItemsCount();
        // Logs "None" for an empty provider; otherwise it logs one line per item using each item's
        // toString.
        if (count == 0) {
            builder.append("None");
        } else {
            for (int i = 0; i < count; ++i) {
                builder.append("\n").append(getItemAt(i));
            }
        }
        Log.d(tag, builder.toString());
    }

    @Override
    @UiThread
    public void filterData(@NonNull CharSequence charSequence) {
        mDataLoading = true;
        // Listeners are told about loading before the request is queued. The filter works
        // asynchronously, so this method returns before any results exist.
        mObservers.notifyObservers(DataProviderListener::onDataLoading);
        mFilter.filter(charSequence);
    }

    protected void fireOnDataLoaded(boolean empty) {
        mObservers.notifyObservers(data -> data.onDataLoaded(empty));
    }

    @NonNull
    protected abstract BackingType getFilteredResults(@NonNull String filterString);

    @NonNull
    protected abstract BackingType getFullResults();

    @Override
    @NonNull
    public String getSearchQuery() {
        return mSearchQuery;
    }

    @Override
    public boolean isDataLoading() {
        return mDataLoading;
    }

    @Override
    public boolean isEmpty() {
        return getItemsCount() == 0;
    }

    @Override
    public void refilter() {
        // Runs the last query again, for example after the criteria that shape the full data set
        // have changed.
        filterData(getSearchQuery());
    }

    protected abstract void swapData(@Nullable BackingType data);
}
