/*
 * Binds participant items to a generic iconized row that shows only text. The icon, badge and
 * right icon are set when each holder is created, so binding changes nothing but the text.
 * displayNameOf is also used by ParticipantListAdapter for its fallback name and its lookup hint.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;

/**
 * Rows of the invited and left participant lists of a conference (R.layout.iconized_list_item):
 * an avatar and the participant's name, or the number/address when the name is empty. No actions.
 */
public class ParticipantListAdapterSimple extends AbstractRecyclerAdapter<ParticipantListItemData, ParticipantListAdapterSimple.ViewHolder> {

    public ParticipantListAdapterSimple(@LayoutRes int layoutId, @Nullable ISimpleDataProvider<ParticipantListItemData> dataProvider) {
        super(dataProvider, layoutId);
    }

    /** The name, else the SIP number, else the XMPP address. */
    static String displayNameOf(ParticipantListItemData item) {
        // TextUtils.isEmpty treats null and "" alike, and the result is never null. Name "" with
        // SIP number "100" gives "100"; all three fields missing gives "".
        if (!TextUtils.isEmpty(item.name)) return item.name;
        if (!TextUtils.isEmpty(item.sipNumber)) return item.sipNumber;
        return item.xmppJid == null ? "" : item.xmppJid;
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        // Set once per holder, because no bind ever changes these views.
        holder.icon.setImageResource(R.drawable.default_avatar);
        holder.badge.setVisibility(View.GONE);
        holder.iconRight.setVisibility(View.GONE);
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        ParticipantListItemData item = getItemAt(position);
        // A missing item sets empty text instead of leaving a recycled row's previous name.
        holder.text.setText(item == null ? "" : displayNameOf(item));
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final TextView text;
        public final ImageView icon;
        public final TextView badge;
        public final ImageView iconRight;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.iconized_list_text);
            icon = itemView.findViewById(R.id.iconized_list_icon);
            badge = itemView.findViewById(R.id.iconized_list_icon_badge);
            iconRight = itemView.findViewById(R.id.iconized_list_icon_right);
        }
    }
}
