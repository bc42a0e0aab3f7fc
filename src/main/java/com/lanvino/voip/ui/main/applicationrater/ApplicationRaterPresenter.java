/*
 * Keeps the rating dialog's current stage and reports each user choice to the shared
 * GoodReviewDriver. For the "not enjoying" and "rate" choices it also opens an external link. The
 * stage starts at AreYouEnjoying and changes only through setStage or showRate. Both fire
 * UPDATE_VIEW so that a subscribed screen can redraw.
 */
package com.lanvino.voip.ui.main.applicationrater;

import android.content.Intent;
import android.net.Uri;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.store.GoodReviewDriver;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public class ApplicationRaterPresenter extends AbstractPresenter {

    private static final String TAG = "ApplicationRaterPresenter";
    /**
     * Only setStage and showRate change this field; handle* methods leave it alone.
     */
    private Stage mCurrentStage;

    public enum Events implements IPresenterEventTypeEnum {
        UPDATE_VIEW
    }

    public enum Stage {
        AreYouEnjoying,
        Rate
    }

    public ApplicationRaterPresenter() {
        mCurrentStage = Stage.AreYouEnjoying;
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * Decodes the colour string stored under the given setting key into a colour int.
     */
    public int getColor(ESetting pKey) {
        return Coloring.decodeColor(getSettings().getStr(pKey));
    }

    public Stage getCurrentStage() {
        return mCurrentStage;
    }

    public void handleEnjoyingNo() {
        Log.i(TAG, "User not enjoying Bria.");
        // The action is recorded before the link is opened, so it counts even when no app can open
        // the form.
        BriaGraph.INSTANCE.getGoodReviewDriver().handleUserAction(GoodReviewDriver.UserAction.NotEnjoying);

        // Open the feedback form
        Intent link = new Intent(Intent.ACTION_VIEW);
        link.setData(Uri.parse("https://feedback.example/to/survey"));
        // getContext() is the application, which starts an activity only in a new task.
        link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // startActivity throws ActivityNotFoundException when nothing resolves the intent, so the
        // method logs and returns instead.
        if (link.resolveActivity(getContext().getPackageManager()) == null) {
            Log.w(TAG, "No app found that can open the link.");
            return;
        }

        getContext().startActivity(link);
    }

    public void handleRateFiveStar() {
        Log.i(TAG, "User would like to rate Bria.");
        BriaGraph.INSTANCE.getGoodReviewDriver().handleUserAction(GoodReviewDriver.UserAction.Rated);

        final String email = getContext().getPackageName();

        // Open the store page of this application
        final Intent baseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + email));
        // getContext() is the application, which starts an activity only in a new task.
        baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (baseIntent.resolveActivity(getContext().getPackageManager()) == null) {
            Log.fail(TAG, "No activity for intent.");
            return;
        }

        getContext().startActivity(baseIntent);
    }

    /**
     * These two choices only report to GoodReviewDriver; dismissing the dialog is left to the
     * screen.
     */
    public void handleRateNoThanks() {
        Log.i(TAG, "User does not want to rate Bria.");
        BriaGraph.INSTANCE.getGoodReviewDriver().handleUserAction(GoodReviewDriver.UserAction.DoesNotWantToRate);
    }

    public void handleRateRemindMeLater() {
        Log.i(TAG, "User would like to be reminded again.");
        BriaGraph.INSTANCE.getGoodReviewDriver().handleUserAction(GoodReviewDriver.UserAction.WantsToBeReminded);
    }

    /**
     * Used by the screen when it restores the stage; unlike showRate, it accepts either stage.
     */
    public void setStage(Stage pStage) {
        mCurrentStage = pStage;
        firePresenterEvent(Events.UPDATE_VIEW);
    }

    public void showRate() {
        Log.i(TAG, "Moving to rate dialog.");
        mCurrentStage = Stage.Rate;
        firePresenterEvent(Events.UPDATE_VIEW);
    }
}
