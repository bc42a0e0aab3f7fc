/*
 * Binds Genband friends to rows that reuse BuddyListAdapter's view holder, so presence and avatar
 * display go through that holder's bindPresence and bindAvatar. One check-mark drawable, made in
 * the constructor, stands in for the photo of every selected row. Unselected rows pass the
 * friend's loaded bitmap and avatar URL to bindAvatar.
 */
package com.lanvino.common.uireusable.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.genband.FriendUtils;

/**
 * Rows of the Genband friend picker (the buddy row layout): the photo (the check mark when
 * selected), the formatted name ("First Last | nick"), and the presence icon and note.
 */
public class GbFriendsListAdapter extends AbstractMultiSelectRecyclerAdapter<GenbandFriendDataObject, BuddyListAdapter.ViewHolder> {

    /**
     * Built once and shared by all selected rows.
     */
    private final Drawable mCheckMark;

    public GbFriendsListAdapter(@Nullable ISimpleDataProvider<GenbandFriendDataObject> dataProvider, @LayoutRes int layoutId) {
        super(dataProvider, layoutId);
        mCheckMark = createCheckMark();
    }

    /**
     * Nothing needs preparing per holder; all state is set in onUpdateNeeded.
     */
    @Override
    protected void onNewViewHolderReady(BuddyListAdapter.ViewHolder holder, int viewType) {
    }

    @Override
    protected void onUpdateNeeded(BuddyListAdapter.ViewHolder holder, int position) {
        GenbandFriendDataObject friend = getItemAt(position);
        if (friend == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        holder.name.setText(FriendUtils.getFormattedFriendDisplayName(friend));
        BuddyPresence presence = friend.getPresence();
        // A missing presence or status passes nulls rather than skipping the call, so the recycled
        // row does not keep another friend's presence.
        if (presence != null && presence.getStatus() != null) {
            holder.bindPresence(presence.getStatus().getIcon(context), presence.getPresenceNote(context));
        } else {
            holder.bindPresence(null, null);
        }
        if (isSelected(position)) {
            // The Glide request for this view is cleared first. Otherwise a still-pending avatar
            // load could finish later and overwrite the check mark.
            GlideApp.with(context).clear(holder.avatar);
            holder.avatar.setImageDrawable(mCheckMark);
        } else {
            holder.bindAvatar(friend.getLoadedPhotoBitmap(), friend.getAvatarUrl());
        }
    }

    @Override
    protected BuddyListAdapter.ViewHolder provideNewViewHolder(View view, int viewType) {
        return new BuddyListAdapter.ViewHolder(view);
    }
}
