/*
 * Shows the presenter's statistics rows as inflated title/value views and offers two menu items,
 * one toggling auto refresh and one refreshing once. onStart subscribes and then starts the
 * presenter; its events rebuild the list and the menu, and onStop stops presenter updates before
 * unsubscribing. Both menu items are visible only while the presenter reports a call in progress.
 */
package com.lanvino.voip.ui.shared.callstats;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

import java.util.List;

@Layout(name = "call_stats_v2")
@Menu(name = "call_stats_screen_menu")
public class CallStatsScreen extends AbstractScreen<CallStatsPresenter> {

    private static final String TAG = "CallStatsScreen";

    public static final String ORIGIN_CALL_SCREEN = "ORIGIN_CALL_SCREEN";

    @InjectView(R.id.call_stats_container)
    private ScrollView mContainer;
    @InjectView(R.id.call_stats_data)
    private LinearLayout mStatsList;
    @InjectView(R.id.call_stats_message)
    private TextView mMessage;

    /**
     * Rebuilds the whole list on each refresh. An empty list shows the message and hides the
     * scroll view; otherwise old rows are removed and one view is inflated per item, hiding the
     * value view for items whose value is null.
     */
    private void refreshCallStats() {
        final List<CallStatsPresenter.CallStatsItem> listItems = getPresenter().getItems();

        if (listItems.isEmpty()) {
            mMessage.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.GONE);
            mStatsList.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mStatsList.setVisibility(View.VISIBLE);

            mStatsList.removeAllViews();

            for (CallStatsPresenter.CallStatsItem item : listItems) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.call_stats_item_v2, null);

                TextView title = (TextView) view.findViewById(R.id.call_stats_item_title);
                TextView value = (TextView) view.findViewById(R.id.call_stats_item_value);
                title.setText(item.title);
                if (item.value != null) {
                    value.setVisibility(View.VISIBLE);
                    value.setText(item.value);
                } else {
                    value.setVisibility(View.GONE);
                }

                mStatsList.addView(view);
            }
        }
    }

    @Override
    @NonNull
    public Class<? extends CallStatsPresenter> getPresenterClass() {
        return CallStatsPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tCallStatistics);
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(final MenuItem item) {
        // The item's checked state mirrors getAutoRefresh, so a tap switches to the other mode;
        // both branches post an immediate update.
        if (item.getItemId() == R.id.miCallStatsAutoRefresh) {
            if (getPresenter().getAutoRefresh()) {
                getPresenter().refresh();
            } else {
                getPresenter().autoRefresh();
            }

            return true;
        }

        // This also turns auto refresh off, since refresh clears the flag.
        if (item.getItemId() == R.id.miCallStatsRefresh) {
            getPresenter().refresh();
            return true;
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // AUTO_REFRESH_CHANGED only changes the checkmark; CALL_STATS_REFRESH can change
        // isCallInProgress, so the menu is re-evaluated after the list is rebuilt.
        if (CallStatsPresenter.Events.AUTO_REFRESH_CHANGED == event.getType()) {
            invalidateMenu();
        } else if (CallStatsPresenter.Events.CALL_STATS_REFRESH == event.getType()) {
            refreshCallStats();
            invalidateMenu();
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable final Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Subscribing before start lets this screen receive the AUTO_REFRESH_CHANGED that start
        // fires synchronously, as well as events from the posted updates.
        getPresenter().subscribe(this);
        getPresenter().start();
        invalidateMenu();
    }

    @Override
    @MainThread
    public void onStop(final boolean isFinishing) {
        // Stopping first cancels the pending update, so no update is left queued after this screen
        // unsubscribes.
        getPresenter().stop();
        getPresenter().unsubscribe();

        super.onStop(isFinishing);
    }

    @Override
    public void updateMenuItems(@NonNull final android.view.Menu menu, final String menuName) {
        super.updateMenuItems(menu, menuName);

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);

            // Without a confirmed call both items are hidden; the checkmark follows the auto
            // refresh flag.
            if (item.getItemId() == R.id.miCallStatsAutoRefresh) {
                item.setChecked(getPresenter().getAutoRefresh());
                item.setVisible(getPresenter().isCallInProgress());
            } else if (item.getItemId() == R.id.miCallStatsRefresh) {
                item.setVisible(getPresenter().isCallInProgress());
            }
        }
    }

}
