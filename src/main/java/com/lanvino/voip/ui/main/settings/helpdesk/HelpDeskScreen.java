/*
 * Displays the help desk connection screen, with a status text, a progress bar and a connection
 * button, all driven by an HdaScreenPresenter. The screen subscribes to the presenter in onStart
 * and unsubscribes in onStop, so presenter events reach it only while it is started. A
 * DATA_UPDATED event makes updateUi pull the presenter's current ScreenData and copy every value
 * onto the views. SHOW_MESSAGE shows the event's string in a short toast, and taps on the
 * connection button go to the presenter's connectionButtonClicked.
 */
package com.lanvino.voip.ui.main.settings.helpdesk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.presenters.impl.HdaScreenPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.more_hda_screen_p)
public class HelpDeskScreen extends AbstractScreen<HdaScreenPresenter> {

    public static final String TAG = "HelpDeskScreen";

    @InjectView(R.id.more_hda_screen_status_text)
    private TextView mStatusText;

    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.more_hda_screen_progress_bar)
    private ProgressBar mProgressBar;

    @Clickable
    @InjectView(R.id.more_hda_screen_connection_button)
    private Button mConnectionButton;

    /**
     * Pulls the whole screen state each time rather than applying changes, so every view property,
     * including visibility, is rewritten on each update; the status text color comes from the
     * presenter separately from ScreenData.
     */
    private void updateUi() {
        HdaScreenPresenter.ScreenData screenData = getPresenter().getScreenData();
        mStatusText.setText(screenData.getStatusText());
        mStatusText.setTextColor(getPresenter().getContrastColor());
        mStatusText.setVisibility(screenData.isStatusTextVisible() ? View.VISIBLE : View.GONE);
        mConnectionButton.setText(screenData.getConnectionButtonText());
        mConnectionButton.setEnabled(screenData.isConnectionButtonEnabled());
        int buttonColor = screenData.getConnectionButtonColor();
        // A new background is built from the button color and a lightened copy on every update, so
        // a color change in ScreenData is shown; View.setBackground needs API level 16 or higher.
        int lightenedButtonColor = Coloring.lightenColor(buttonColor);
        Drawable buttonPressedOrEnabledDrawable = Coloring.createBackgroundDrawable(buttonColor, lightenedButtonColor);
        mConnectionButton.setBackground(buttonPressedOrEnabledDrawable);
        mProgressBar.setVisibility(screenData.isProgressBarVisible() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public Class<? extends HdaScreenPresenter> getPresenterClass() {
        return HdaScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        return getPresenter().getScreenTitle();
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        super.onClick(view);
        // The base class handles the click first; only the connection button, matched by view id,
        // is routed to the presenter.
        if (view.getId() == mConnectionButton.getId()) {
            getPresenter().connectionButtonClicked();
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // The cast assumes this presenter only sends HdaScreenPresenter.Events; any other event
        // type would throw ClassCastException.
        HdaScreenPresenter.Events eventType = (HdaScreenPresenter.Events) event.getType();
        switch (eventType) {
            case DATA_UPDATED:
                updateUi();
                break;
            case SHOW_MESSAGE:
                // SHOW_MESSAGE carries its text as the event data, which must be a String or the
                // cast fails.
                String message = (String) event.getData();
                toastShort(message);
                break;
            default:
                // Unknown events are logged as warnings and otherwise ignored.
                Log.w(TAG, "onPresenterEvent: eventType [" + eventType + "] is not handled!");
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Paired with unsubscribe in onStop, so updates are only delivered while the screen is
        // started.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean isRecreating) {
        super.onStop(isRecreating);
        getPresenter().unsubscribe();
    }
}
