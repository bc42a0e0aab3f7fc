/*
 * Drives the send-log presenter and draws its state. Idle shows the question with Send and Cancel.
 * Sending shows the progress bar with Cancel. Success and Failure show the result message with OK.
 * Each REFRESH event redraws the screen from the presenter's getters. Cancel stops the send and
 * closes the screen, and OK closes it. Closing resets the presenter to Idle, then dismisses the
 * holding dialog or moves the flow up.
 */
package com.lanvino.voip.ui.main.settings.sendlog;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

/**
 * Asks whether to send the application log to support, sends it and shows how it went. Shown in a
 * dialog (from the advanced settings and the login screen) or as a page (after a crash). Send
 * starts the upload, Cancel stops it and closes, OK closes after the result.
 */
@Layout(R.layout.send_log_screen)
public class SendLogScreen extends AbstractScreen<SendLogPresenter> {

    @ColorView(fore = ESetting.ColorBlack, tag = 5)
    @InjectView(R.id.send_log_title)
    private TextView mTitle;

    @InjectView(R.id.send_log_message)
    private TextView mMessage;

    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.send_log_progress_bar)
    private ProgressBar mProgressBar;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.send_log_buttons_send)
    private TextView mSendBtn;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.send_log_buttons_cancel)
    private TextView mCancelBtn;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.send_log_buttons_ok)
    private TextView mOkBtn;

    @NonNull
    @Override
    public Class<? extends SendLogPresenter> getPresenterClass() {
        return SendLogPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tSendLog);
    }

    /**
     * Every state sets the visibility of the progress bar and all three buttons, so no view keeps
     * a setting from the previous state. Success and Failure share a layout and differ only in the
     * message the presenter supplies.
     */
    private void refresh() {
        mTitle.setText(R.string.tSendLog);
        switch (getPresenter().getState()) {
            case Idle:
                mMessage.setText(R.string.tSendLogQuestion);
                mProgressBar.setVisibility(View.GONE);
                mSendBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mOkBtn.setVisibility(View.GONE);
                break;
            case Sending:
                mMessage.setText(R.string.tSendLogProgress);
                mProgressBar.setVisibility(View.VISIBLE);
                mSendBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mOkBtn.setVisibility(View.GONE);
                break;
            case Success:
            case Failure:
                mMessage.setText(getPresenter().getResultMessage());
                mProgressBar.setVisibility(View.GONE);
                mSendBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resetting first means the next showing starts at the Idle question. Outside a dialog and
     * without a coordinator, only the reset happens.
     */
    private void close() {
        getPresenter().reset();
        if (isInsideDialog()) {
            dismissScreenHolderDialog();
        } else if (mCoordinator != null) {
            mCoordinator.flow().goUp();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        if (v.getId() == R.id.send_log_buttons_send) {
            // The presenter ignores this while a send is running. The new state comes back as a
            // REFRESH event, not from this call.
            getPresenter().sendLog();
        } else if (v.getId() == R.id.send_log_buttons_cancel) {
            // Cancel works in any state: it stops a running send, then closes the screen.
            getPresenter().cancel();
            close();
        } else if (v.getId() == R.id.send_log_buttons_ok) {
            close();
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        if (SendLogPresenter.Events.REFRESH == event.getType()) {
            refresh();
        }
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Drawing before subscribing shows the state the presenter already holds, because REFRESH
        // fires only when the state changes. For example, a Success reached while the screen was
        // stopped is shown at once.
        refresh();
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean isFinishing) {
        // Unsubscribing before the base stop means no REFRESH redraws a stopped screen.
        getPresenter().unsubscribe();
        super.onStop(isFinishing);
    }
}
