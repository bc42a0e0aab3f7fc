/*
 * Shows the data-collection consent on the shared permission layout, without the never-show box or
 * the small logo, and with the main logo resized. Accept or decline stores the analytics choice,
 * and then the screen marks itself complete. It then dismisses its dialog holder when the saved
 * bundle flag says it was opened from the main coordinator, or advances the wizard otherwise.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

@Layout(R.layout.wizard_permission_layout)
public class DataCollectionScreen <Presenter extends DataCollectionPresenter> extends AbstractPermissionScreen<Presenter> {

    /**
     * Defaults to false, so without the bundle flag a click advances the wizard.
     */
    private boolean isFromMainCoordinator;


    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) DataCollectionPresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        parseBundle(savedState);

        mCheckBox.setVisibility(View.GONE);
        mSmallLogo.setVisibility(View.GONE);
        updateLogo();
    }

    private void parseBundle(Bundle savedState) {
        // A null bundle or a missing key leaves the flag at its default.
        if (savedState != null) {
            if (savedState.containsKey("DATA_COLLECTION_FROM_MAIN_COORDINATOR")) {
                isFromMainCoordinator = savedState.getBoolean("DATA_COLLECTION_FROM_MAIN_COORDINATOR");
            }
        }
    }

    private void updateLogo() {
        // Converts 100 dp to pixels for the current screen density; at density 2.0 the height
        // becomes 200 px.
        int logoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getResources().getDisplayMetrics());
        mLogo.getLayoutParams().height  = logoSize;
        mLogo.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Editing the layout params in place does not trigger a layout pass by itself, so one is
        // requested here.
        mLogo.requestLayout();
    }

    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                getPresenter().storeBIAnalyticsTracking(true);
                break;
            case R.id.wizard_button_left:
                getPresenter().storeBIAnalyticsTracking(false);
                break;
        }
        // Runs for any click the screen receives, so the screen counts as complete whichever
        // button was pressed.
        getPresenter().storeCompleteDataCollection();
        if (isFromMainCoordinator) {
            dismissScreenHolderDialog();
        } else {
            getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
        }
    }


    @Nullable
    @Override
    public String getTitle() {
        return null;
    }
}
