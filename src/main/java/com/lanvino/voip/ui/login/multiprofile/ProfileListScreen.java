/*
 * Shows the saved login profiles in a list and returns the one the user taps to whoever opened the
 * screen. onCreate wires a RecyclerView to ProfileListAdapter, shares the presenter's data
 * provider and expanded-item set with it, and restores the scroll position that onSaveState saved.
 * A tap publishes the profile's server URL, username, password and keep-password flag. Deletions
 * go through the presenter and publish a list-updated marker. When the screen sits in a dialog, a
 * tap or the deletion of the last profile dismisses it. The presenter is subscribed only between
 * onStart and onStop.
 */
package com.lanvino.voip.ui.login.multiprofile;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.controller.settings.branding.ProfileInfo;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.profile_list_screen)
public class ProfileListScreen extends AbstractScreen<ProfileListScreenPresenter>
{
    public static final String TAG = "ProfileListScreen";
    /**
     * Result and state keys are prefixed with TAG; for example, KEY_USERNAME is
     * "ProfileListScreenUsername".
     */
    private static final String KEY_LINEAR_LAYOUT_STATE = TAG + "LINEAR_LAYOUT_STATE";
    public static final String KEY_LIST_UPDATED = TAG + "ListUpdated";
    public static final String KEY_SERVER_URL = TAG + "ServerURL";
    public static final String KEY_USERNAME = TAG + "Username";
    public static final String KEY_PASSWORD = TAG + "Password";
    private static final String KEY_KEEP_PASSWORD = TAG + "KeepPassword";

    private ProfileListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @NonNull
    @Override
    public Class<? extends ProfileListScreenPresenter> getPresenterClass()
    {
        return ProfileListScreenPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle()
    {
        return getActivity().getString(R.string.tProfileListTitle);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) mLayout.findViewById(R.id.profile_list_screen_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // initDataProvider must run before the adapter uses the provider. It loads the profile
        // list that the provider reads, and until then the provider's list field is null.
        mAdapter = new ProfileListAdapter(new ActionsHandler(), getPresenter().getExpandedItems());
        getPresenter().initDataProvider();
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(new RecyclerItemClickListener());
        recyclerView.setAdapter(mAdapter);

        if(savedInstanceState != null)
        {
            // Restores only the layout manager's scroll state. Expansion state lives in the
            // presenter's set instead.
            Parcelable linearLayoutState = savedInstanceState.getParcelable(KEY_LINEAR_LAYOUT_STATE);

            if(linearLayoutState != null)
            {
                mLinearLayoutManager.onRestoreInstanceState(linearLayoutState);
            }
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event)
    {
        // No events to handle.
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState)
    {
        super.onSaveState(outState);
        outState.putParcelable(KEY_LINEAR_LAYOUT_STATE, mLinearLayoutManager.onSaveInstanceState());
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState)
    {
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean synthetic)
    {
        super.onStop(synthetic);
        getPresenter().unsubscribe();
    }

    public class RecyclerItemClickListener implements OnRecyclerItemClickListener
    {
        @Override
        public void onItemClick(View v, int position)
        {
            // Guards against a tap that arrives before a data provider is attached.
            if(mAdapter.getDataProvider() == null)
            {
                debug("There is no data provider available at #onItemClick()");
                return;
            }

            // The selected profile is reported only when the caller asked for a result. A hosting
            // dialog is dismissed in either case.
            if(shouldPublishResult())
            {
                ProfileInfo profileInfo = mAdapter.getDataProvider().getItemAt(position);
                Bundle resultData = new Bundle();
                resultData.putString(KEY_SERVER_URL, profileInfo.serverUrl);
                resultData.putString(KEY_USERNAME, profileInfo.username);
                resultData.putString(KEY_PASSWORD, profileInfo.password);
                resultData.putBoolean(KEY_KEEP_PASSWORD, profileInfo.keepPassword);
                publishResult(resultData);
            }

            if(isInsideDialog())
            {
                dismissScreenHolderDialog();
            }
        }
    }

    public class ActionsHandler implements ProfileListAdapter.Actions
    {
        @Override
        public void onDeleteClicked(ProfileInfo profileInfo)
        {
            // Remove from persistence.
            getPresenter().delete(profileInfo);

            // Published after the delete, so the list has already changed. The bundle carries only
            // this key with an empty string, not the removed profile.
            if(shouldPublishResult())
            {
                Bundle resultData = new Bundle();
                resultData.putString(KEY_LIST_UPDATED, "");
                publishResult(resultData);
            }

            // The count is read after the presenter reloaded the list, so the dialog closes once
            // the deletion has emptied it.
            if(getPresenter().getDataProvider().getItemsCount() == 0 && isInsideDialog())
            {
                dismissScreenHolderDialog();
            }
        }

        @Override
        public void onKeepPasswordNewValue(ProfileInfo profileInfo, boolean newValue)
        {
            // Persists the change immediately. Unchecking also clears the stored password in the
            // presenter.
            getPresenter().setNewValueForKeepPassword(profileInfo, newValue);
        }
    }
}
