/*
 * Binds rows of the account selection list. Each row's views are looked up once and kept in a
 * ViewHolder. On every update, the item at that position is read from the adapter's data provider
 * and copied into those views. The badge view is shown only when the item carries badge info, and
 * its icon and text are tinted with the contrast colour for red.
 */
package com.lanvino.voip.ui.main.settings.accountselect;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.voip.R;

public class AccountSelectListAdapter extends AbstractRecyclerAdapter<AccountSelectListItem, AccountSelectListAdapter.ViewHolder> {

    /**
     * Passes the row layout resource to the base adapter. ViewHolder expects that layout to
     * contain the five view ids it looks up.
     */
    AccountSelectListAdapter() {
        super(R.layout.account_select_list_item_v2);
    }

    /**
     * A null badge makes the view GONE, so it takes no space in the row. Any non-null badge ends
     * up VISIBLE, even one with neither icon nor text.
     */
    private void updateBadgeView(@NonNull TextView view, @Nullable BadgeInfo badgeInfo) {
        if (badgeInfo == null) {
            view.setVisibility(View.GONE);
            return;
        }

        // Rows are reused, so drawables are cleared explicitly. Otherwise a reused row could keep
        // the icon of the item it showed before.
        if (badgeInfo.icon == null) {
            view.setCompoundDrawables(null, null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(
                    BriaGraph.INSTANCE.getColoring().
                            colorDrawable(badgeInfo.icon,
                                    Coloring.getContrastColor(Color.RED)),
                    null, null, null);
        }

        // Whitespace-only text counts as no text. For example, " 3 " shows as "3" and "   " shows
        // as empty. The text colour is set only when there is text.
        if (badgeInfo.text != null && !badgeInfo.text.trim().isEmpty()) {
            view.setText(badgeInfo.text.trim());
            view.setTextColor(Coloring.getContrastColor(Color.RED));
        } else {
            // Resets the text so a reused row does not keep the previous item's count.
            view.setText("");
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int position) {

    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        AccountSelectListItem item = mDataProvider.getItemAt(position);
        // INVISIBLE rather than GONE keeps the indicator's space, so names line up whether or not
        // a row is selected.
        holder.selected.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setText(item.name);
        holder.status.setImageResource(item.mainIconDrawable);
        holder.pushStatus.setImageResource(item.pushIconDrawable);
        updateBadgeView(holder.badgeInfo, item.badgeInfo);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View itemLayout, int viewType) {
        return new ViewHolder(itemLayout);
    }

    protected static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {

        public ImageView selected;
        public ImageView status;
        public ImageView pushStatus;
        public TextView name;
        /**
         * Holds the badge view, not badge data; updateBadgeView fills it.
         */
        TextView badgeInfo;

        ViewHolder(View itemLayout) {
            super(itemLayout);
            selected = itemLayout.findViewById(R.id.account_select_list_selected_indicator);
            status = itemLayout.findViewById(R.id.account_select_list_item_status_main_icon);
            pushStatus = itemLayout.findViewById(R.id.account_select_list_item_status_gcm_icon);
            name = itemLayout.findViewById(R.id.account_select_list_item_name);
            badgeInfo = itemLayout.findViewById(R.id.account_select_badge_info);
        }
    }
}
