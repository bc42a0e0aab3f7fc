/*
 * Shows the presenter's premium feature rows in a RecyclerView and passes row taps and the restore
 * menu item to the presenter. The adapter reads rows through the presenter's data provider and
 * asks the presenter for each row's status text. Each LIST_CHANGED event redraws the list and
 * rechecks billing support, which decides whether the list or the unavailable notice is shown. The
 * screen subscribes in onStart and unsubscribes in onStop.
 */
package com.lanvino.voip.ui.main.settings.premium;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

/**
 * Lists the premium features the store sells, with their price or bought state. Tapping a row
 * that is not bought starts the purchase; the menu restores earlier purchases. Without a store
 * the list is replaced by a notice.
 */
@Layout(R.layout.premium_features_screen)
@Menu(R.menu.premium_features_menu)
public class PremiumFeaturesScreen extends AbstractScreen<PremiumFeaturesPresenter> implements OnRecyclerItemClickListener {

    @InjectView(R.id.premium_features_list)
    private RecyclerView mList;

    @InjectView(R.id.premium_features_unavailable)
    private TextView mUnavailable;

    private PremiumFeaturesAdapter mAdapter;

    @NonNull
    @Override
    public Class<? extends PremiumFeaturesPresenter> getPresenterClass() {
        return PremiumFeaturesPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tPremiumFeatures);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is the click listener, so a tapped row's position goes straight to the
        // presenter's purchase.
        mAdapter = new PremiumFeaturesAdapter();
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);
        // Checked on start as well, so the list or the notice is correct before any LIST_CHANGED
        // arrives.
        updateAvailability();
    }

    @MainThread
    @Override
    public void onStop(boolean isFinishing) {
        getPresenter().unsubscribe();
        super.onStop(isFinishing);
    }

    /**
     * Exactly one of the list and the notice is visible.
     */
    private void updateAvailability() {
        boolean supported = getPresenter().isBillingSupported();
        mList.setVisibility(supported ? View.VISIBLE : View.GONE);
        mUnavailable.setVisibility(supported ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is passed unchecked; the presenter drops out-of-range positions and bought
        // rows.
        getPresenter().purchase(position, getActivity());
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the restore item is handled here; every other item goes to the base screen.
        if (item.getItemId() == R.id.premium_features_menu_restore) {
            getPresenter().restorePurchases();
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // LIST_CHANGED is the only event handled; any other type is ignored.
        if (PremiumFeaturesPresenter.Events.LIST_CHANGED == event.getType()) {
            mAdapter.notifyDataChanged();
            updateAvailability();
        }
    }

    /**
     * An inner class so each bind can ask the enclosing screen's presenter for the row's status
     * text.
     */
    private class PremiumFeaturesAdapter extends AbstractRecyclerAdapter<PremiumFeaturesPresenter.PremiumFeatureItem, PremiumFeatureViewHolder> {
        PremiumFeaturesAdapter() {
            super(R.layout.premium_feature_list_item);
        }

        @Override
        protected void onNewViewHolderReady(PremiumFeatureViewHolder holder, int viewType) {
        }

        @Override
        protected void onUpdateNeeded(PremiumFeatureViewHolder holder, int position) {
            // Reads from the provider set in onCreate, which is the presenter's live list.
            PremiumFeaturesPresenter.PremiumFeatureItem row = mDataProvider.getItemAt(position);
            holder.title.setText(row.title);
            holder.description.setText(row.description);
            // The presenter stores a missing description as "", so this hides the line instead of
            // leaving an empty gap.
            holder.description.setVisibility(row.description.isEmpty() ? View.GONE : View.VISIBLE);
            holder.status.setText(getPresenter().getStatusText(row));
        }

        @Override
        protected PremiumFeatureViewHolder provideNewViewHolder(View view, int viewType) {
            return new PremiumFeatureViewHolder(view);
        }
    }

    /**
     * Looks up the row's three text views once, when the view is created, and binds reuse them.
     */
    static class PremiumFeatureViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        final TextView title;
        final TextView description;
        final TextView status;

        PremiumFeatureViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.premium_feature_list_item_title);
            description = itemView.findViewById(R.id.premium_feature_list_item_description);
            status = itemView.findViewById(R.id.premium_feature_list_item_status);
        }
    }
}
