/*
 * Binds the account type list, where each item is either a template row or a section header,
 * chosen by the parity of its type. getItemViewType turns that into one of two view types. The
 * view type picks the layout from the constructor's array, the ids the ViewHolder looks up, and
 * whether the row can be clicked. Headers get the brand color once, when their holder is created.
 * Binding then fills the name, the progress bar of headers, and the icon of templates, loaded
 * through Glide.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AccountTemplateListItemData;

/**
 * Rows of the account type list: templates (icon and name, layout 0) under section headers
 * (title in the brand color, with a progress indicator while the section still loads, layout 1).
 * Odd item types are headers (see {@link AccountTemplateListItemData}).
 */
public class AccountTemplateListAdapter extends AbstractRecyclerAdapter<AccountTemplateListItemData, AccountTemplateListAdapter.ViewHolder> {

    private static final int VIEW_TYPE_TEMPLATE = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    private final int mHeaderColor;

    /**
     * @param layoutIds the template row layout, then the header layout
     */
    public AccountTemplateListAdapter(@NonNull int[] layoutIds, @NonNull ISettingsReader<ESetting> settings) {
        super(layoutIds);
        // OR-ing with 0xff000000 forces full alpha, so a decoded color without an alpha byte, such
        // as 0x3366cc, becomes the opaque 0xff3366cc.
        mHeaderColor = Coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault)) | 0xff000000;
    }

    private static boolean isHeader(@NonNull AccountTemplateListItemData item) {
        // Java's % keeps the sign of the left operand. So type 3 gives 1 (header), type 2 gives 0
        // (template), and a negative odd type gives -1, which counts as a template.
        return item.type % 2 == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When there is no data provider or no item, this falls back to the template view type.
        AccountTemplateListItemData item = getDataProvider() == null ? null : getDataProvider().getItemAt(position);
        return item != null && isHeader(item) ? VIEW_TYPE_HEADER : VIEW_TYPE_TEMPLATE;
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        // The color and tag are set once per holder. View types keep holders apart, so a header
        // holder is only ever rebound to header items.
        if (viewType == VIEW_TYPE_HEADER) {
            holder.name.setTextColor(mHeaderColor);
            holder.name.setTag("NO_RECOLOR");
        }
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        AccountTemplateListItemData item = getItemAt(position);
        if (item == null) {
            return;
        }
        holder.name.setText(item.name);
        // Each holder has only one of progress and icon (the other is null), so both are
        // null-checked.
        if (holder.progress != null) {
            holder.progress.setVisibility(item.showProgressIndicator ? View.VISIBLE : View.GONE);
        }
        if (holder.icon != null) {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's icon can't replace the default afterwards.
            if (TextUtils.isEmpty(item.iconUri)) {
                GlideApp.with(holder.icon.getContext()).clear(holder.icon);
                holder.icon.setImageResource(R.drawable.ic_account_template_default);
            } else {
                GlideApp.with(holder.icon.getContext())
                        .load(item.iconUri)
                        .placeholder(R.drawable.ic_account_template_default)
                        .into(holder.icon);
            }
        }
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        // The view type decides which view ids the holder looks up.
        return new ViewHolder(view, viewType == VIEW_TYPE_HEADER);
    }

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final TextView name;
        /** Template rows only. */
        public final ImageView icon;
        /** Header rows only. */
        public final ProgressBar progress;
        private final boolean mHeader;

        public ViewHolder(View itemView, boolean header) {
            super(itemView);
            mHeader = header;
            if (header) {
                name = itemView.findViewById(R.id.account_template_header_text);
                progress = itemView.findViewById(R.id.account_template_header_progress);
                icon = null;
            } else {
                name = itemView.findViewById(R.id.account_template_item_name);
                icon = itemView.findViewById(R.id.account_template_item_icon);
                progress = null;
            }
        }

        /** Headers can't be clicked or selected. */
        @Override
        public boolean isClickable() {
            // Header rows refuse clicks whatever the base class allows; template rows defer to it.
            return !mHeader && super.isClickable();
        }

        @Override
        public boolean isLongClickable() {
            return !mHeader && super.isLongClickable();
        }
    }
}
