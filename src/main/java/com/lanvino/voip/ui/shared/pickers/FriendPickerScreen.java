/*
 * A friend picker screen with a two-entry spinner that switches the presenter between all friends
 * and online friends. The selection cap comes from a static field that starts at 1. When
 * processing finishes and a result should be published, it stores the chosen friend ids in
 * mBundle. It also stores a conversation type derived from those ids joined into one string, then
 * publishes the bundle. The hosting dialog is dismissed in every case.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.GbFriendsListAdapter;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

import java.util.ArrayList;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class FriendPickerScreen extends AbstractPickerScreen<FriendPickerPresenter, GenbandFriendDataObject> {
    /**
     * Both positions must match the order of the two strings passed to populateSpinner in
     * onCreate: the all-buddies text first, then the online-only text.
     */
    private static final int SPINNER_ALL_BUDDIES = 0;
    private static final int SPINNER_ONLINE_BUDDIES = 1;
    /**
     * The field is static and not final, so its value is shared by every instance of this screen.
     */
    private static int MAX_FRIEND_SELECTIONS = 1;

    @NonNull
    @Override
    public Class<? extends FriendPickerPresenter> getPresenterClass() {
        return FriendPickerPresenter.class;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpinnerUtils.populateSpinner(mSpinner, getString(R.string.tDisplayAllBuddies), getString(R.string.tDisplayOnlyOnlineBuddies));
        SpinnerUtils.setSpinnerListener(mSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 or 1 is ignored, so the current filter stays as it is.
                if(position == SPINNER_ALL_BUDDIES){
                    getPresenter().showAllFriends();
                }else if (position == SPINNER_ONLINE_BUDDIES){
                    getPresenter().showOnlineFriends();
                }
            }
        });
        mSpinner.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tChooseBuddyRecipient);
    }

    @Override
    protected void onDataProcessed(@Nullable Object data) {
        if(data != null && shouldPublishResult()){
            // This is an unchecked cast, so the presenter's processed data must be an ArrayList of
            // String ids.
            ArrayList<String> friendIds = (ArrayList<String>) data;
            mBundle.putStringArrayList("BUDDY_IDS", friendIds);
            // Strips the brackets from the list's toString. For example, ids "12" and "34" give
            // "[12, 34]", which becomes "12, 34", and an empty list gives "".
            String friendsAsIntegers = friendIds.toString().substring(1, friendIds.toString().length()-1);
            // The comma-separated id string is the key that decides the conversation type stored
            // beside the ids.
            int imType = FriendUtils.getImTypeFromNewFriendKey(friendsAsIntegers);
            mBundle.putInt("CONVERSATION_TYPE", imType);
            publishResult(mBundle);
        }
        // Runs even when nothing was published, so a null result still closes the dialog.
        if(isInsideDialog()) {
            dismissScreenHolderDialog();
        }
    }

    @Override
    protected int getMaximumNumberOfSelections(Bundle bundle) {
        return MAX_FRIEND_SELECTIONS;
    }

    @Override
    protected AbstractMultiSelectRecyclerAdapter createAdapter() {
        return new GbFriendsListAdapter(getPresenter().getDataProvider(), R.layout.buddy_list_item_new);
    }

    @Override
    protected int getNoDataString() {
        return R.string.tFriendsEmpty;
    }

}
