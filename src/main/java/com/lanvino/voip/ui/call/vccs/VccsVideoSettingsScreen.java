/*
 * Offers the conference video layouts as four check boxes that act like one radio group. onCreate
 * pairs each box with its layout, and one shared listener keeps the user's choice as the single
 * checked box and sends a newly checked layout to the presenter. onStart subscribes and checks the
 * box that matches the current layout, and onStop unsubscribes. Listeners are detached around
 * programmatic changes so that unchecking the other boxes does not fire the listener again.
 */
package com.lanvino.voip.ui.call.vccs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.rendator.sdk.pb.VccsConference;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.collab_video_settings)
public class VccsVideoSettingsScreen<Presenter extends VccsVideoSettingsPresenter> extends AbstractScreen<Presenter> {

    @Clickable
    @InjectView(R.id.ck_video_bridge_ribbon)
    private CheckBox mRibbon;

    @Clickable
    @InjectView(R.id.ck_video_bridge_focus)
    private CheckBox mFocus;

    @Clickable
    @InjectView(R.id.ck_video_bridge_grid)
    private CheckBox mGrid;

    @Clickable
    @InjectView(R.id.ck_town_hall)
    private CheckBox mTownHall;

    /**
     * Filled in onCreate. The listener and setLayoutCheckBoxs find a box's layout only by scanning
     * this list, so a box left out here is never managed.
     */
    List<Pair<CheckBox,VccsConference.VideoLayout >> mPairListVideoLayout = new ArrayList<>();

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // Returns the base presenter class whatever Presenter is bound to.
        return (Class<Presenter>) VccsVideoSettingsPresenter.class;

    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tCollab_VideoLayout);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPairListVideoLayout.add(Pair.create(mGrid,VccsConference.VideoLayout.Grid));
        mPairListVideoLayout.add(Pair.create(mFocus,VccsConference.VideoLayout.Focus));
        mPairListVideoLayout.add(Pair.create(mRibbon,VccsConference.VideoLayout.Ribbon));
        mPairListVideoLayout.add(Pair.create(mTownHall,VccsConference.VideoLayout.Townhall));

        // All four boxes share the one listener below.
        for(Pair<CheckBox, VccsConference.VideoLayout> pair:mPairListVideoLayout){
            pair.first.setOnCheckedChangeListener(mListener);
        }
    }

    /**
     * Checks the box whose layout value equals the given int and unchecks all others. If no value
     * matches, every box ends up unchecked. Listeners stay attached while checking, so a box that
     * changes to checked also sends its layout to the presenter.
     */
    private void setLayoutCheckBoxs(int videoLayout){
        for (Pair<CheckBox, VccsConference.VideoLayout> pair : mPairListVideoLayout) {
            if(pair.second.getValue() == videoLayout){
                pair.first.setChecked(true);
            }else{
                pair.first.setOnCheckedChangeListener(null);
                pair.first.setChecked(false);
                pair.first.setOnCheckedChangeListener(mListener);
            }

        }
    }
    private CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Boxes are matched by view id. Example: checking Focus sends Focus to the presenter
            // and quietly unchecks Grid, Ribbon and Town hall. Unchecking the box that is already
            // checked puts its check back, so a choice can be changed but not cleared.
            int id = buttonView.getId();
            for (Pair<CheckBox, VccsConference.VideoLayout> pair : mPairListVideoLayout) {
                if (pair.first.getId() == id) {
                    if (isChecked) {
                        getPresenter().setVideoLayout(pair.second);
                    } else {
                        // Detaching the listener before setChecked stops it from running again on
                        // its own change.
                        pair.first.setOnCheckedChangeListener(null);
                        pair.first.setChecked(true);
                        pair.first.setOnCheckedChangeListener(mListener);
                    }
                } else {
                    pair.first.setOnCheckedChangeListener(null);
                    pair.first.setChecked(false);
                    pair.first.setOnCheckedChangeListener(mListener);

                }

            }
        }
    };

    @Override
    public void onStart(@Nullable Bundle extras) {
        super.onStart(extras);
        getPresenter().subscribe(this);
        // A negative value skips the update and leaves the boxes unchanged.
        final int videoLayout = getPresenter().getVideoLayout();
        if(videoLayout >=0){
            setLayoutCheckBoxs(videoLayout);
        }


    }

    @Override
    public void onStop(boolean configChanging) {
        super.onStop(configChanging);
        // Pairs with subscribe in onStart.
        getPresenter().unsubscribe();
    }
}
