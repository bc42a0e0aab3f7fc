/*
 * Binds AccountListItemData rows and reports the user's flips of the enable switch.
 * onNewViewHolderReady gives each new holder one change listener, which finds the row's item by
 * adapter position when the switch changes. onUpdateNeeded fills the views and sets the holder's
 * binding flag around its own setChecked call, so the listener ignores changes made while binding.
 * A flip is passed on only when it differs from the item's isSwitchedOn, together with the item's
 * id and the new state.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;

/**
 * Rows of the account list: the account type icon, the name (with a "primary" mark), the info
 * line, the error text, the push and sync icons, and the enable switch, whose flips go to the
 * {@link OnAccountSwitchClickedListener}.
 */
public class AccountListAdapter extends AbstractRecyclerAdapter<AccountListItemData, AccountListAdapter.ViewHolder> {

    /** Told when the user flips an account's enable switch. */
    public interface OnAccountSwitchClickedListener {
        void onAccountSwitchClicked(int accountId, boolean newState);
    }

    @Nullable
    private final OnAccountSwitchClickedListener mSwitchListener;

    public AccountListAdapter(@LayoutRes int layoutId, @Nullable OnAccountSwitchClickedListener switchListener) {
        super(layoutId);
        mSwitchListener = switchListener;
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        // The listener is set once per holder, not on each bind, so it stays attached while the
        // holder is recycled. It looks up the current row at each change instead of the row it was
        // created for.
        holder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Only the user's flips are reported, not the binding of a row
                if (holder.binding || mSwitchListener == null) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // A negative position (RecyclerView.NO_POSITION, e.g. while the row is being
                // removed) gives no item, so nothing is reported.
                AccountListItemData item = position < 0 ? null : getItemAt(position);
                // Equal states mean the switch already matches the data, so nothing is reported.
                // For example, an item with isSwitchedOn true that the user turns off gives
                // isChecked false and is reported as (id, false).
                if (item != null && item.isSwitchedOn != isChecked) {
                    mSwitchListener.onAccountSwitchClicked(item.id, isChecked);
                }
            }
        });
    }

    /**
     * A positive resource id is shown. Zero or a negative id clears the image and hides the view,
     * so an item with no push icon (gcmIcon 0) takes no room.
     */
    private static void setIcon(@NonNull ImageView view, int resId) {
        if (resId > 0) {
            view.setImageResource(resId);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        AccountListItemData item = getItemAt(position);
        if (item == null) {
            return;
        }
        // setChecked below fires the change listener when the state changes. With this flag set,
        // the listener returns at once instead of reporting the bound value as a user flip.
        holder.binding = true;
        holder.name.setText(item.name);
        holder.primary.setVisibility(item.isPrimary ? View.VISIBLE : View.GONE);
        holder.info.setText(item.info);
        holder.info.setVisibility(TextUtils.isEmpty(item.info) ? View.GONE : View.VISIBLE);
        holder.error.setText(item.error);
        holder.error.setVisibility(TextUtils.isEmpty(item.error) ? View.GONE : View.VISIBLE);
        setIcon(holder.mainIcon, item.mainIcon);
        setIcon(holder.gcmIcon, item.gcmIcon);
        setIcon(holder.syncIcon, item.syncIcon);
        holder.enableSwitch.setChecked(item.isSwitchedOn);
        // A hardwired account can't be switched
        holder.enableSwitch.setEnabled(item.isSwitchable);
        // The flag is cleared last, so switch changes after binding are reported again.
        holder.binding = false;
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final ImageView mainIcon;
        public final TextView name;
        public final TextView primary;
        public final TextView info;
        public final TextView error;
        public final ImageView gcmIcon;
        public final ImageView syncIcon;
        public final SwitchCompat enableSwitch;
        /**
         * True only while onUpdateNeeded is binding this holder; the switch listener reads it.
         */
        boolean binding;

        public ViewHolder(View itemView) {
            super(itemView);
            mainIcon = itemView.findViewById(R.id.account_list_item_icon);
            name = itemView.findViewById(R.id.account_list_item_name);
            primary = itemView.findViewById(R.id.account_list_item_primary);
            info = itemView.findViewById(R.id.account_list_item_info);
            error = itemView.findViewById(R.id.account_list_item_error);
            gcmIcon = itemView.findViewById(R.id.account_list_item_push_icon);
            syncIcon = itemView.findViewById(R.id.account_list_item_sync_icon);
            enableSwitch = itemView.findViewById(R.id.account_list_item_switch);
        }
    }
}
