/*
 * Lazily builds a filterable data provider, registers this presenter as the provider's weak
 * listener, and turns the provider's loading callbacks into presenter events while tracking a
 * loading flag. initialize() triggers a refilter, which creates the provider on first use.
 * onDestroy cleans and drops the provider, so a later getDataProvider() call builds a fresh one.
 */
package com.lanvino.voip.ui.shared.pickers.generic;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.LogUtils;

public abstract class AbstractAdvancedPickerPresenter<DataType extends IdentifiableChipEntry> extends
        AbstractPickerPresenter<DataType> implements IFilterableDataProvider.DataProviderListener {

    /**
     * Set true in onDataLoading and false in onDataLoaded.
     */
    private boolean mIsDataLoading;

    @Nullable
    protected IFilterableDataProvider<DataType> mDataProvider;

    protected abstract IFilterableDataProvider<DataType> createDataProvider();

    @Override
    @NonNull
    public IFilterableDataProvider<DataType> getDataProvider() {
        // The listener is attached only when the provider is created, so repeated calls do not
        // register it again.
        if (mDataProvider == null) {
            mDataProvider = createDataProvider();
            mDataProvider.attachWeakListener(this);
        }

        return mDataProvider;
    }

    @Override
    public void initialize() {
        getDataProvider().refilter();
    }

    public boolean isDataLoading() {
        return mIsDataLoading;
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        LogUtils.debug(this, "onDataLoaded(): Data is empty: " + isEmpty);

        // The event fires before the flag is cleared, so a subscriber reacting to DATA_LOADED
        // still sees isDataLoading() as true.
        firePresenterEvent(PickerPresenterEvents.DATA_LOADED, isEmpty);
        mIsDataLoading = false;
    }

    @Override
    public void onDataLoading() {
        LogUtils.debug(this, "onDataLoading()");

        mIsDataLoading = true;
        firePresenterEvent(PickerPresenterEvents.DATA_LOADING);
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDataProvider != null) {
            mDataProvider.clean();
            mDataProvider = null;
        }
    }

    /**
     * Unlike initialize(), this does nothing when the provider has not been created yet or was
     * cleared by onDestroy.
     */
    public void refilter() {
        if (mDataProvider != null) {
            mDataProvider.refilter();
        }
    }
}
