/*
 * Binds saved login profiles into recycler rows. Each row shows the username, a delete button, a
 * keep-password checkbox and a section that an arrow expands or collapses. Row actions go to the
 * Actions handler, which owns persistence; the adapter only signals the removal to the recycler.
 * Expanded rows are tracked in a username set passed in by the caller. Expansion therefore follows
 * the profile rather than the row position, and the set is shared with its owner.
 */
package com.lanvino.voip.ui.login.multiprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.branding.ProfileInfo;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.voip.R;

import java.util.Set;

public class ProfileListAdapter extends AbstractRecyclerAdapter<ProfileInfo, ProfileListAdapter.ViewHolder>
{
    public interface Actions
    {
        void onDeleteClicked(ProfileInfo profileInfo);
        void onKeepPasswordNewValue(ProfileInfo profileInfo, boolean newValue);
    }

    private Actions mActionsHandler;

    /**
     * Usernames of the expanded rows. The adapter adds and removes entries but never creates or
     * clears the set.
     */
    private Set<String> mExpandedItems;

    public ProfileListAdapter(Actions actionsHandler, Set<String> mExpandedItems)
    {
        super(R.layout.profile_list_screen_list_item);
        mActionsHandler = actionsHandler;
        this.mExpandedItems = mExpandedItems;
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder viewHolder, int position)
    {
        // Runs once when the holder is created. It clears the row's background drawable and makes
        // its parent transparent (color 0).
        viewHolder.getContent().setBackground(null);
        ((ViewGroup)viewHolder.getContent().getParent()).setBackgroundColor(0);
    }

    @Override
    protected void onUpdateNeeded(ViewHolder viewHolder, int position)
    {
        ProfileInfo profileInfo = mDataProvider.getItemAt(position);
        viewHolder.name.setText(profileInfo.username);

        // Binding sets the rotation directly, without animation: 180 degrees while expanded and 0
        // while collapsed.
        if(mExpandedItems.contains(profileInfo.username))
        {
            viewHolder.moreContainer.setVisibility(View.VISIBLE);
            viewHolder.moreArrow.setRotation(180);
        }

        else
        {
            viewHolder.moreContainer.setVisibility(View.GONE);
            viewHolder.moreArrow.setRotation(0);
        }

        viewHolder.moreArrow.setOnClickListener((android.view.View view) ->
        {

            // Toggles based on the row's current visibility and records the new state in the
            // shared set. A later rebind of this username then restores that state.
            if(viewHolder.moreContainer.getVisibility() == View.VISIBLE)
            {
                // Collapse.
                mExpandedItems.remove(profileInfo.username);
                viewHolder.moreContainer.setVisibility(View.GONE);
                viewHolder.moreArrow.animate().rotation(0);
            }

            else
            {
                // Expand.
                mExpandedItems.add(profileInfo.username);
                viewHolder.moreContainer.setVisibility(View.VISIBLE);
                viewHolder.moreArrow.animate().rotation(180);
            }
        });

        viewHolder.deleteAccountImageView.setOnClickListener((android.view.View view) ->
        {
            // The position is read before the handler runs. This way the removal notice targets
            // the clicked row even if the handler changes the data.
            int currentPosition = viewHolder.getAdapterPosition();
            mActionsHandler.onDeleteClicked(profileInfo);
            notifyItemRemoved(currentPosition);
        });

        // The old listener is detached first. Otherwise setChecked on a recycled holder would fire
        // it and write the new value to the previous profile.
        viewHolder.keepPasswordCheckBox.setOnCheckedChangeListener(null);
        viewHolder.keepPasswordCheckBox.setChecked(profileInfo.keepPassword);

        viewHolder.keepPasswordCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) ->
        {
            mActionsHandler.onKeepPasswordNewValue(profileInfo, isChecked);
        });
    }

    @Override
    protected ViewHolder provideNewViewHolder(android.view.View v, int viewType)
    {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends AbstractViewHolder
    {
        public TextView name;
        public ImageView deleteAccountImageView;
        public CheckBox keepPasswordCheckBox;
        public ImageView moreArrow;
        public ViewGroup moreContainer;

        ViewHolder(View v)
        {
            super(v);
            name = (TextView) v.findViewById(R.id.profile_screen_list_item_name);
            deleteAccountImageView = (ImageView) v.findViewById(R.id.profile_screen_list_item_delete);
            keepPasswordCheckBox = (CheckBox) v.findViewById(R.id.profile_screen_list_item_keep_password_checkbox);
            moreArrow = (ImageView) v.findViewById(R.id.profile_screen_list_item_arrow_more);
            moreContainer = (ViewGroup) v.findViewById(R.id.profile_screen_list_item_more_container);
        }
    }
}
