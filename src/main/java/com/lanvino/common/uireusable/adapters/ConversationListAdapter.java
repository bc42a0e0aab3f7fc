/*
 * Binds ChatUIData items to conversation rows through a multi-select recycler adapter that is
 * given no data provider here. The constructor works out the badge tint once from the brand color
 * setting, and each new holder applies it to its own unread background. On every bind, each view
 * is set in both branches of its check (selection, avatar, status, unread), so a recycled row
 * keeps nothing from its previous item. nameOf supplies both the name text and the letter drawn on
 * the placeholder avatar.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.ChatUIData;

/**
 * Rows of the conversation list: the avatar (or the first letter of the name on the
 * conversation's color), the name (the room name for chat rooms), the presence icon, the last
 * message and its date, and the unread count, shown in bold with a badge while there are unread
 * messages. The selected conversation (tablet layout) is drawn in the brand color.
 */
public class ConversationListAdapter extends AbstractMultiSelectRecyclerAdapter<ChatUIData, ConversationListAdapter.ViewHolder> {

    /**
     * The decoded brand color is ORed with 0xff000000, which sets the alpha byte to fully opaque:
     * a decoded 0x3366cc becomes 0xff3366cc. Without this, a value whose alpha byte is zero would
     * tint the badge invisible.
     */
    private final int mBadgeColor;
    /**
     * Placeholder circle color, used when an item's background color is 0.
     */
    private final int mDefaultAvatarColor;

    public ConversationListAdapter(@LayoutRes int layoutId, @NonNull ISettingsReader<ESetting> settings) {
        super(null, layoutId);
        mBadgeColor = Coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault)) | 0xff000000;
        mDefaultAvatarColor = Color.GRAY;
    }

    /** The room name for chat rooms, else first and last name. */
    @NonNull
    static String nameOf(@NonNull ChatUIData item) {
        // A chat room whose room name is null or empty falls through to the person's name parts.
        if (item.isChatRoom() && !TextUtils.isEmpty(item.getMucName())) {
            return item.getMucName();
        }
        String first = item.getFirstName() == null ? "" : item.getFirstName();
        String last = item.getLastName() == null ? "" : item.getLastName();
        // Missing parts count as "", and trim drops the joining space: first "Ann" with last null
        // gives "Ann " and then "Ann". Both missing gives "", which also leaves the initial empty.
        return (first + " " + last).trim();
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        // mutate() gives this holder's background its own drawable state before tinting, so the
        // tint does not spread to other drawables loaded from the same resource. It is done once
        // per holder because the color never changes after construction.
        holder.unread.getBackground().mutate().setTint(mBadgeColor);
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        ChatUIData item = getItemAt(position);
        // A position with no item leaves the row as it was last bound.
        if (item == null) {
            return;
        }
        // Set on every bind, including white for unselected rows, because a recycled holder may
        // last have shown a selected conversation.
        holder.getContent().setBackgroundColor(isSelected(position) ? getBrandColor() : Color.WHITE);

        String name = nameOf(item);
        holder.name.setText(name);
        if (item.getAvatar() != null) {
            holder.avatar.setImageBitmap(item.getAvatar());
            holder.initials.setVisibility(View.GONE);
        } else {
            holder.avatar.setImageResource(R.drawable.circle_branded);
            // The branded circle is tinted with a color filter. A background color of 0 means none
            // was set, so gray is used.
            holder.avatar.setColorFilter(item.getBackgroundColor() != 0 ? item.getBackgroundColor() : mDefaultAvatarColor);
            // The first character of the display name, in upper case. For example, "ann lee" shows
            // "A".
            holder.initials.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
            holder.initials.setVisibility(View.VISIBLE);
        }
        // Removes any filter left from an earlier placeholder bind of this recycled holder.
        // Without this, the contact photo would be drawn tinted.
        if (item.getAvatar() != null) {
            holder.avatar.clearColorFilter();
        }

        // A resource id of 0 means there is no presence icon, so the icon view is hidden.
        int status = item.getStatusResId();
        if (status != 0) {
            holder.status.setImageResource(status);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }

        holder.lastMessage.setText(item.getLastMessageText(holder.itemView.getContext()));
        holder.date.setText(item.getLastMessageDate());

        int unread = item.getNoOfUnreadMsgs();
        if (unread > 0) {
            // Counts above 99 are capped: 150 shows "99+", while 99 shows "99".
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unread.setVisibility(View.VISIBLE);
            // Bold and normal are both set explicitly, because the holder may come from a row that
            // had unread messages.
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.lastMessage.setTypeface(null, Typeface.BOLD);
        } else {
            holder.unread.setVisibility(View.GONE);
            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.lastMessage.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views by id once, when the holder is created.
     */
    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final ImageView avatar;
        public final TextView initials;
        public final TextView name;
        public final ImageView status;
        public final TextView lastMessage;
        public final TextView date;
        public final TextView unread;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.conversation_list_item_avatar);
            initials = itemView.findViewById(R.id.conversation_list_item_initials);
            name = itemView.findViewById(R.id.conversation_list_item_name);
            status = itemView.findViewById(R.id.conversation_list_item_status);
            lastMessage = itemView.findViewById(R.id.conversation_list_item_last_message);
            date = itemView.findViewById(R.id.conversation_list_item_date);
            unread = itemView.findViewById(R.id.conversation_list_item_unread);
        }
    }
}
