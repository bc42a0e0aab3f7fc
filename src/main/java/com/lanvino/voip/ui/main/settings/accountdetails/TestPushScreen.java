/*
 * Shows the push test in a holder dialog and mirrors the presenter's state in its views. onStart
 * takes the account id handed over through UI storage, draws once, then subscribes, which lets the
 * presenter start the test. Each REFRESH event draws the views again. The OK, Cancel and Send log
 * buttons return the presenter to None and dismiss the dialog, and Send log also publishes a
 * result flag.
 */
package com.lanvino.voip.ui.main.settings.accountdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.test_push)
public class TestPushScreen extends AbstractScreen<TestPushPresenter> {

	/**
	 * Key under which the caller stores the Integer account id in UI storage before opening this
	 * screen.
	 */
	public static final String KEY_TEST_PUSH_DATA = "test_push_data";

    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.test_push_progress_bar)
    private ProgressBar mProgressBar;

    @InjectView(R.id.test_push_progress_message)
    private TextView mProgressMessage;

    @InjectView(R.id.test_push_progress_container)
    private LinearLayout mProgressContainer;

    @InjectView(R.id.test_push_message)
    private TextView mMessage;

    @ColorView(fore = ESetting.ColorBlack, tag = 5)
    @InjectView(R.id.test_push_title)
    private TextView mTitle;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.test_push_buttons_cancel)
    private TextView mCancelBtn;

    @InjectView(R.id.test_push_result)
    private TextView mResult;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.test_push_buttons_ok)
    private TextView mOkBtn;

    @InjectView(R.id.test_push_message_container)
    private LinearLayout mMessageContainer;

    @ColorView(fore = ESetting.ColorBrandTint, back = ESetting.ColorWhite, tag = 16)
    @Clickable
    @InjectView(R.id.test_push_buttons_send_log)
    private TextView mSendLogBtn;


	@NonNull
	@Override
	public Class<? extends TestPushPresenter> getPresenterClass() {
		return TestPushPresenter.class;
	}

    @Override
    public String getTitle() {
        return getString(R.string.tPushTestTitle);
    }
    
	/**
	 * Sets defaults first (progress hidden, message shown, progress text copied), and the state
	 * switch then overrides visibility. The holder dialog is made non-cancelable, so only the
	 * buttons close it. For example, Progress shows the spinner and Cancel, while Failure shows
	 * the result, OK and Send log, plus the message only when it is non-empty.
	 */
	private void refresh() {
        mTitle.setText(R.string.tPushTestTitle);
        mProgressContainer.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);

        mProgressMessage.setText(getPresenter().getProgressMessage());
		if (getScreenHolderDialog() != null) {
			getScreenHolderDialog().setCancelable(false);
		}
		switch(getPresenter().getState()) {
		case None:
            mProgressContainer.setVisibility(View.GONE);
            mMessageContainer.setVisibility(View.GONE);
            mOkBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.VISIBLE);
            mSendLogBtn.setVisibility(View.GONE);
			break;
		case Progress:
            mProgressContainer.setVisibility(View.VISIBLE);
            mMessageContainer.setVisibility(View.GONE);
            mOkBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.VISIBLE);
            mSendLogBtn.setVisibility(View.GONE);
			break;
		case Failure:
            mProgressContainer.setVisibility(View.GONE);
            mMessageContainer.setVisibility(View.VISIBLE);
            mOkBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.GONE);
            mSendLogBtn.setVisibility(View.VISIBLE);
			mResult.setText(getPresenter().getResult());
			// A null or empty failure detail hides the text view rather than leaving a blank gap.
			mMessage.setVisibility(TextUtils.isEmpty(getPresenter().getMessage()) ? View.GONE : View.VISIBLE);
			mMessage.setText(getPresenter().getMessage());
			break;
		case Success:
            mProgressContainer.setVisibility(View.GONE);
            mMessageContainer.setVisibility(View.VISIBLE);
            mOkBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.GONE);
            mSendLogBtn.setVisibility(View.GONE);
			mResult.setText(getPresenter().getResult());
			mMessage.setVisibility(View.GONE);
			break;
		}
	}


    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        if(v.getId() == R.id.test_push_buttons_ok) {
            // finish and cancelTest both return the state to None, so a later subscribe on this
            // presenter would start a fresh test.
            getPresenter().finish();
            dismissScreenHolderDialog();
        } else if (v.getId() == R.id.test_push_buttons_cancel) {
            getPresenter().cancelTest();
            dismissScreenHolderDialog();
        }  else if(v.getId() == R.id.test_push_buttons_send_log) {
            // The caller receives send_log=true through publishResult; this screen sends nothing
            // itself.
            Bundle res = new Bundle(1);
            res.putBoolean("send_log", true);
            publishResult(res);
            getPresenter().finish();
            dismissScreenHolderDialog();
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        if(TestPushPresenter.Events.REFRESH == event.getType()) {
            refresh();
        }
    }

    @Override
	public void onStart(@Nullable Bundle arguments) {
		super.onStart(arguments);
		
		// The id is read once and then cleared, so a later onStart, such as after a configuration
		// change, keeps the id already set in the presenter.
		Integer id = (Integer)BriaGraph.INSTANCE.getUiStorage().restore(KEY_TEST_PUSH_DATA);
		if (id != null) {
			getPresenter().setAccountId(id);
            BriaGraph.INSTANCE.getUiStorage().clear(KEY_TEST_PUSH_DATA);
		}
		
		// Drawing before subscribing shows the current state at once; subscribing may start the
		// test, which fires REFRESH again.
		refresh();
		
		getPresenter().subscribe(this);
	}

	@Override
	public void onStop(boolean isConfigurationChange) {
		// Unsubscribing stops REFRESH events from reaching views that are being torn down.
		getPresenter().unsubscribe();
		super.onStop(isConfigurationChange);
	}

}
