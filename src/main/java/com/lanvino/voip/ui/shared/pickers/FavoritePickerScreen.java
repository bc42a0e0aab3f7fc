/*
 * A contact picker screen with a fixed selection cap of 20, listing items through a
 * ContactSearchListAdapter fed by the presenter's data provider. It publishes no result itself:
 * once processing finishes it only closes its hosting dialog, if there is one. SHOW_INFO presenter
 * events become short toasts, and every other event goes to the parent. On destroy it clears the
 * provider's filter text before the parent tears down.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerPresenter;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class FavoritePickerScreen extends AbstractPickerScreen<FavoritePickerPresenter, ContactDataItem> {
    @NonNull
    @Override
    public Class<? extends FavoritePickerPresenter> getPresenterClass() {
        return FavoritePickerPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tAddFavorites);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAdapter is used right after super.onCreate, so it must already exist when
        // super.onCreate returns.
        mAdapter.setMaximumReachedMessage(getActivity().getString(R.string.tMaximumSelectionsReached));
    }

    @MainThread
    @Override
    public void onDestroy(boolean appIsClosing) {
        // Resets the filter to the empty string before the parent teardown, so no search text
        // typed here stays applied to the presenter's data provider.
        getPresenter().getDataProvider().filterData("");
        super.onDestroy(appIsClosing);
    }

    @Override
    protected void onDataProcessed(@Nullable Object data) {
        // The processed data is ignored; unlike the friend and SMS pickers, nothing is put in a
        // bundle or published.
        if(isInsideDialog()) {
            dismissScreenHolderDialog();
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // The event data is cast to String, so SHOW_INFO must carry text; a null payload is
        // dropped without a toast.
        if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.SHOW_INFO) {
            if (event.getData() != null) {
                toastShort((String) event.getData());
            }
        } else {
            super.onPresenterEvent(event);
        }
    }

    @Override
    protected int getMaximumNumberOfSelections(Bundle bundle) {
        // The cap stays at 20 whatever the bundle holds.
        return 20;
    }

    @Override
    protected AbstractMultiSelectRecyclerAdapter<ContactDataItem, ?> createAdapter() {
        return new ContactSearchListAdapter(mRecyclerView, getPresenter().getDataProvider());
    }

    @Override
    protected int getNoDataString() {
        return R.string.tContactsEmpty;
    }

}
