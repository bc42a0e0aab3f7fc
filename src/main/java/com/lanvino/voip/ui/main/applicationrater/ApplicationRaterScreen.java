/*
 * Shows the two-stage rating dialog and sends each button click to ApplicationRaterPresenter.
 * onCreate restores the stage from the saved Bundle, defaulting to AreYouEnjoying. It then sets
 * the branded texts, colours the buttons and draws the matching group. The screen subscribes to
 * the presenter in onStart and unsubscribes in onStop, so UPDATE_VIEW events, such as the one from
 * showRate, redraw it only while it is started. onSaveState stores the stage so a recreated screen
 * reopens at the same step.
 */
package com.lanvino.voip.ui.main.applicationrater;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;

import java.io.Serializable;

@Layout(R.layout.application_rater_dialog)
public class ApplicationRaterScreen<Presenter extends ApplicationRaterPresenter> extends AbstractScreen<Presenter> {

    private static final String TAG = "ApplicationRaterScreen";
    /**
     * The same key is written in onSaveState and read in parseStage; changing one without the
     * other loses the stage on recreation.
     */
    private static final String KEY_CURRENT_STAGE = "ApplicationRaterScreenCURRENT_STAGE";

    @InjectView(R.id.are_you_enjoying_logo)
    public View mViewGroupAreYouEnjoyingLogo;
    @InjectView(R.id.group_are_you_enjoying)
    public View mViewGroupAreYouEnjoying;
    @InjectView(R.id.group_rate)
    public View mViewGroupRate;
    @InjectView(R.id.are_you_enjoying_bria)
    public TextView mTvAreYouEnjoyingBria;
    @Clickable
    @InjectView(R.id.btn_are_you_enjoying_yes_i_am)
    public Button mBtnAreYouEnjoyingYesIAm;
    @Clickable
    @InjectView(R.id.btn_are_you_enjoying_no)
    public Button mBtnAreYouEnjoyingNo;
    @InjectView(R.id.rate_assist_us)
    public TextView mTvRateAssistUs;
    @InjectView(R.id.rate_image_stars)
    public
    @ColorView
    ImageView mImgRateStars;
    @Clickable
    @InjectView(R.id.btn_rate_five_star)
    public Button mBtnRateFiveStar;
    @Clickable
    @InjectView(R.id.btn_rate_no_thanks)
    public Button mBtnRateNoThanks;
    @Clickable
    @InjectView(R.id.tx_rate_remind_me_later)
    public TextView mTxRateRemindMeLater;

    /**
     * Only the Teams brand gets the circle background behind the logo. Both positive-action
     * buttons get the brand colour.
     */
    private void colorize() {
        if (Utils.Brands.isBriaTeamsBrand(getActivity())) {
            mViewGroupAreYouEnjoyingLogo.setBackground(getActivity().getResources().getDrawable(R.drawable.circle));
        }

        colorize(mBtnAreYouEnjoyingYesIAm);
        colorize(mBtnRateFiveStar);
    }

    private void colorize(Button pButton) {
        // The button takes the brand default color and its text the contrast color computed from it.
        int brandColor = getPresenter().getColor(ESetting.ColorBrandDefault);
        pButton.setBackgroundTintList(ColorStateList.valueOf(brandColor));
        pButton.setTextColor(Coloring.getContrastColor(brandColor));
    }

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // Unchecked cast; it holds because Presenter is bounded by ApplicationRaterPresenter.
        return (Class<Presenter>) ApplicationRaterPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * NOTE: This is called on the main thread.
     *
     * @param pView View clicked
     */
    @MainThread
    @Override
    public void onClick(@NonNull View pView) {
        super.onClick(pView);

        switch (pView.getId()) {
            // "Yes" keeps the dialog open and switches to the Rate group through the presenter's
            // UPDATE_VIEW. Every other button dismisses the dialog after the presenter handles the
            // choice.
            case R.id.btn_are_you_enjoying_yes_i_am:
                getPresenter().showRate();
                break;
            case R.id.btn_are_you_enjoying_no:
                getPresenter().handleEnjoyingNo();
                dismissScreenHolderDialog();
                break;

            case R.id.btn_rate_five_star:
                getPresenter().handleRateFiveStar();
                dismissScreenHolderDialog();
                break;
            case R.id.btn_rate_no_thanks:
                getPresenter().handleRateNoThanks();
                dismissScreenHolderDialog();
                break;
            case R.id.tx_rate_remind_me_later:
                getPresenter().handleRateRemindMeLater();
                dismissScreenHolderDialog();
                break;
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        ApplicationRaterPresenter.Stage stage = parseStage(pSavedInstanceState);
        // setStage fires UPDATE_VIEW, but the screen subscribes only in onStart, so updateView is
        // also called directly at the end of onCreate.
        getPresenter().setStage(stage);

        String areYouEnjoying = LocalString.getBrandedString(getActivity(), getString(R.string.tAppRatingAreYouEnjoyingBria));
        mTvAreYouEnjoyingBria.setText(areYouEnjoying);

        String positiveReview = LocalString.getBrandedString(getActivity(), getString(R.string.tAppRatingPositiveReviewsHelpUs));
        mTvRateAssistUs.setText(positiveReview);

        colorize();
        updateView();
    }

    @MainThread
    @Override
    public void onDestroy(boolean pIsFinishing) {
        super.onDestroy(pIsFinishing);
    }

    /**
     * @param pEvent Event to handle
     */
    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pEvent) {
        // The cast assumes every event from this presenter is an ApplicationRaterPresenter.Events
        // value.
        ApplicationRaterPresenter.Events event = (ApplicationRaterPresenter.Events) pEvent.getType();
        switch (event) {
            case UPDATE_VIEW:
                updateView();
                break;
        }
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle pOutState) {
        super.onSaveState(pOutState);
        pOutState.putSerializable(KEY_CURRENT_STAGE, getPresenter().getCurrentStage());
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle pSavedInstanceState) {
        super.onStart(pSavedInstanceState);
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean pIsFinishing) {
        super.onStop(pIsFinishing);
        // After unsubscribing, stage changes made while the screen is stopped do not reach its
        // views.
        getPresenter().unsubscribe();
    }

    /**
     * A null bundle or a missing key returns AreYouEnjoying. A stored value of another type throws
     * ClassCastException, which is caught, reported through CrashInDebug, and replaced by the
     * default.
     */
    private ApplicationRaterPresenter.Stage parseStage(Bundle pSavedInstanceState) {
        try {
            if (pSavedInstanceState != null) {
                Serializable seaializable = pSavedInstanceState.getSerializable(KEY_CURRENT_STAGE);
                if (seaializable != null) {
                    return (ApplicationRaterPresenter.Stage) seaializable;
                }
            }
        } catch (Exception e) {
            CrashInDebug.with(TAG, e);
        }
        // DEFAULT
        return ApplicationRaterPresenter.Stage.AreYouEnjoying;
    }

    /**
     * Stage has two values, so exactly one of the two groups is visible after each call.
     */
    private void updateView() {
        mViewGroupAreYouEnjoying.setVisibility(getPresenter().getCurrentStage() == ApplicationRaterPresenter.Stage.AreYouEnjoying ? View.VISIBLE : View.GONE);
        mViewGroupRate.setVisibility(getPresenter().getCurrentStage() == ApplicationRaterPresenter.Stage.Rate ? View.VISIBLE : View.GONE);
    }
}
