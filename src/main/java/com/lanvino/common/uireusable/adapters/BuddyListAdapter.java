/*
 * Binds Buddy rows for the pickers, with the multi-select base class tracking which rows are
 * selected. onUpdateNeeded sets the name, then the presence through bindPresence, then the avatar.
 * A selected row shows the check mark made once in the constructor. Any other row shows the
 * buddy's preloaded bitmap, or else a Glide load of its avatar URI, through bindAvatar.
 */
package com.lanvino.common.uireusable.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

/**
 * Rows of the buddy pickers: the avatar (the check mark when selected), the name, the presence
 * icon and the presence note.
 */
public class BuddyListAdapter extends AbstractMultiSelectRecyclerAdapter<Buddy, BuddyListAdapter.ViewHolder> {

    /**
     * One drawable, shared by every selected row.
     */
    private final android.graphics.drawable.Drawable mCheckMark;

    public BuddyListAdapter(@NonNull RecyclerView recyclerView, @Nullable ISimpleDataProvider<Buddy> dataProvider, @LayoutRes int layoutId) {
        // A single layout is wrapped in a one-element array and passed to the main constructor.
        this(recyclerView, dataProvider, new int[]{layoutId});
    }

    public BuddyListAdapter(@NonNull RecyclerView recyclerView, @Nullable ISimpleDataProvider<Buddy> dataProvider, @NonNull int[] layoutIds) {
        super(dataProvider, layoutIds);
        mCheckMark = createCheckMark();
        // Declares that adapter changes don't alter the RecyclerView's own size, which lets it
        // skip relayouts of itself.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * No per-holder setup is needed; everything is bound in onUpdateNeeded.
     */
    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        Buddy buddy = getItemAt(position);
        // A null buddy leaves the holder's views as they were.
        if (buddy == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        holder.name.setText(buddy.getDisplayName());
        holder.bindPresence(buddy.getPresenceIcon(context), buddy.getNote(context));
        // Any pending avatar load is cleared first, so it can't finish over the check mark.
        if (isSelected(position)) {
            GlideApp.with(holder.avatar.getContext()).clear(holder.avatar);
            holder.avatar.setImageDrawable(mCheckMark);
        } else {
            // A row that is not selected gets the normal avatar, which also replaces a check mark
            // left from an earlier selected bind.
            holder.bindAvatar(buddy.getPreloadedBitmap(context), buddy.getAvatarUri());
        }
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /** A person row of R.layout.buddy_list_item_new, shared with the friend picker. */
    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final ImageView presenceIcon;
        public final TextView presenceNote;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.buddy_list_item_avatar);
            name = itemView.findViewById(R.id.buddy_list_item_name);
            presenceIcon = itemView.findViewById(R.id.buddy_list_item_presence_icon);
            presenceNote = itemView.findViewById(R.id.buddy_list_item_presence_note);
        }

        /**
         * A null icon hides the icon view, and an empty or null note hides the note view.
         */
        void bindPresence(@Nullable android.graphics.drawable.Drawable icon, @Nullable String note) {
            presenceIcon.setImageDrawable(icon);
            presenceIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
            presenceNote.setText(note);
            presenceNote.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        }

        /** The picture at hand, else the one at the URI, else the default avatar. */
        void bindAvatar(@Nullable Bitmap bitmap, @Nullable Object uri) {
            // Clearing cancels a Glide load started for this view's previous row, which could
            // otherwise overwrite the bitmap when it finishes.
            if (bitmap != null) {
                GlideApp.with(avatar.getContext()).clear(avatar);
                avatar.setImageBitmap(bitmap);
            } else {
                // The placeholder shows while the load runs.
                GlideApp.with(avatar.getContext())
                        .load(uri)
                        .placeholder(R.drawable.default_avatar)
                        .into(avatar);
            }
        }
    }
}
