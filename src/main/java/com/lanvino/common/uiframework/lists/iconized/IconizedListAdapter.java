/*
 * Renders a list of items, each with a name, a left icon, an optional right icon and an optional
 * badge showing text, an icon or both, on top of the multi-select adapter's selection handling.
 * onNewViewHolderReady applies the icon container visibility and icon padding to a new holder.
 * onUpdateNeeded then fills a holder from the item at an index, painting selected rows in the
 * brand color. The setters only store values, which those two methods read later.
 */
package com.lanvino.common.uiframework.lists.iconized;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

/**
 * An adapter for showing list of iconized items, where the badge can have either text or icon.
 */
public class IconizedListAdapter extends AbstractMultiSelectRecyclerAdapter<IconizedListItem, IconizedListAdapter.ViewHolder> {

    private int mIconColor;
    private int mIconPadding;
    private boolean mShowIcons;
    private boolean mUseColoredIcons;

    public IconizedListAdapter() {
        super(R.layout.iconized_list_item);
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int index) {
        // Padding and container visibility are applied only here, never in onUpdateNeeded.
        if (mShowIcons) {
            holder.itemIconContainer.setVisibility(View.VISIBLE);
            holder.itemIcon.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
            holder.itemIconRight.setPadding(mIconPadding, mIconPadding, mIconPadding, mIconPadding);
            // recolor the badge background to red
            holder.itemBadge.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP);
            
        } else {
            holder.itemIconContainer.setVisibility(View.GONE);
            // onUpdateNeeded decides the right icon's visibility again for each item, so a nonzero
            // iconRightId still shows it.
            holder.itemIconRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUpdateNeeded(ViewHolder h, int itemIndex) {
        final IconizedListItem itemToDraw = getDataProvider().getItemAt(itemIndex);
        
        // Selection is looked up by position and identifier in the base class, so both must match
        // the current data for the brand background.
        if (isSelected(itemIndex)) {
            h.getContent().setBackgroundColor(getBrandColor());
        } else {
            h.getContent().setBackgroundColor(Color.WHITE);
        }

        h.itemText.setText(itemToDraw.name);
        // INVISIBLE keeps the icon's layout space, so names stay aligned when iconId is 0. The
        // right icon uses GONE and gives its space back.
        if (itemToDraw.iconId == 0) {
            h.itemIcon.setVisibility(View.INVISIBLE);
        }
        else {
            h.itemIcon.setVisibility(View.VISIBLE);
            h.itemIcon.setImageResource(itemToDraw.iconId);
        }
        if (itemToDraw.iconRightId == 0) {
            h.itemIconRight.setVisibility(View.GONE);
        }
        else {
            h.itemIconRight.setVisibility(View.VISIBLE);
            h.itemIconRight.setImageResource(itemToDraw.iconRightId);
        }

        if (mUseColoredIcons) {
            Drawable unwrapped = h.itemIcon.getDrawable();
            if (unwrapped != null) {
                // mutate() keeps the tint on this drawable alone, so other drawables loaded from
                // the same resource are not tinted. Tinting runs after setImageResource so it
                // applies to the icon just set.
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrapped.mutate());
                DrawableCompat.setTint(wrappedDrawable, mIconColor);
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP);
                h.itemIcon.setImageDrawable(DrawableCompat.unwrap(wrappedDrawable));
            }
        }

        // Holders are reused, so text, drawable and visibility are cleared first. Otherwise a row
        // without a badge would keep the last item's badge.
        h.itemBadge.setText("");
        h.itemBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        h.itemBadge.setVisibility(View.GONE);
        if (itemToDraw.badge != null) {
            h.itemBadge.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(itemToDraw.badge.text)) {
                h.itemBadge.setText(itemToDraw.badge.text);
            }
            // Text and icon are checked separately, so a badge can show both at once.
            if (itemToDraw.badge.iconId > 0) {
                Drawable icon = h.itemBadge.getContext().getResources().getDrawable(itemToDraw.badge.iconId);
                int size = h.itemBadge.getContext().getResources().getDimensionPixelSize(R.dimen.badgeSize);
                if (icon != null) {
                    // setCompoundDrawables uses the drawable's current bounds, so the icon is
                    // first sized to a badgeSize square.
                    icon.setBounds(0, 0, size, size);
                }
                h.itemBadge.setCompoundDrawables(null, null, icon, null);
            }
        }
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    /**
     * Read only when mUseColoredIcons is true.
     */
    public void setIconColor(int color) {
        mIconColor = color;
    }

    public void setIconPadding(int padding) {
        mIconPadding = padding;
    }

    public void setShowIcons(boolean showIcons) {
        mShowIcons = showIcons;
    }

    public void setUseColoredIcons(boolean useColoredIcons) {
        mUseColoredIcons = useColoredIcons;
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses them instead of calling
     * findViewById again.
     */
    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public TextView itemText;
        public FrameLayout itemIconContainer;
        public ImageView itemIcon;
        public TextView itemBadge;
        public ImageView itemIconRight;

        public ViewHolder(View parent) {
            super(parent);
            itemText = parent.findViewById(R.id.iconized_list_text);
            itemIconContainer = parent.findViewById(R.id.iconized_list_icon_container);
            itemIcon = parent.findViewById(R.id.iconized_list_icon);
            itemBadge = parent.findViewById(R.id.iconized_list_icon_badge);
            itemIconRight = parent.findViewById(R.id.iconized_list_icon_right);
        }
    }
}
