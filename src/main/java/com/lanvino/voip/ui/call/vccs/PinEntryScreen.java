/*
 * Shows a digit keypad that types into a PIN field, then either hands the PIN back to its caller
 * or checks it against a conference, depending on the entry mode. Keypad buttons carry key codes
 * that are replayed into the field, and a text-change stream enables the check button for 3 to 10
 * digits while no check is pending. In join mode the check goes through the presenter, whose
 * PIN_OK, PIN_WRONG or CONFERENCE_LOCKED events update the field and close the dialog; in settings
 * mode the check only marks the PIN entered and closes. onDestroy publishes the result and may
 * leave the conference.
 */
package com.lanvino.voip.ui.call.vccs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import static com.lanvino.common.controller.settings.ESetting.ColorBlack;
import static com.lanvino.common.controller.settings.ESetting.ColorBrandDefault;
import static com.lanvino.common.controller.settings.ESetting.ColorBrandTint;
import static com.lanvino.common.controller.settings.ESetting.ColorPhoneNumberBackground;
import static com.lanvino.common.controller.settings.ESetting.ColorPhoneNumberText;

@Layout(R.layout.pin_entry_screen)
public class PinEntryScreen extends AbstractScreen<PinEntryPresenter> {

	/**
	 * EDIT_BOX_PIN_RESULT and PIN_ENTERED name values in the published result; the text, mode and
	 * request-sent keys are written by onSaveState and read back by consumeBundle.
	 */
	public final static String
			EDIT_BOX_PIN_RESULT = "edit_box_pin_result",
			EDIT_BOX_PIN_TEXT   = "edit_box_pin_text",
			PIN_ENTRY_MODE = "pin_entry_mode",
			PIN_ENTERED = "pin_entered",
			PIN_REQUEST_SENT = "pin_request_sent";

	public final static int
			CONFERENCE_SETTINGS_PIN_ENTRY_MODE = 1,
			JOIN_CONFERENCE_PIN_ENTRY_MODE = 2;

	private static final String
			EDIT_BOX_PIN_START_KEY = "edit_box_pin_start_key",
			EDIT_BOX_PIN_END_KEY = "edit_box_pin_end_key";

	/**
	 * Inclusive bounds on PIN length for enabling the check button.
	 */
	private static final int
			PIN_LENGTH_MIN = 3,
			PIN_LENGTH_MAX = 10;

	private static final float
			ALPHA_FULL = 1f,
			ALPHA_SEMI = 0.3F;

	/**
	 * Selects the branch taken by the check button and onDestroy; consumeBundle can overwrite it
	 * from a bundle.
	 */
	private int mPinEntryMode = CONFERENCE_SETTINGS_PIN_ENTRY_MODE;
	/**
	 * Set when the check button is pressed and cleared by PIN_WRONG; onDestroy reads it to decide
	 * what to publish and whether to leave the conference.
	 */
	private boolean mPinEntered;

	@InjectView(R.id.pin_edit)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public EditText mEditBox;

	@Clickable
	@InjectView(R.id.pin_button_check)
	@ColorView(fore = ColorBrandTint, back = ColorBrandDefault)
	public ViewGroup mBtnCheck;

	@Clickable
	@InjectView(R.id.pin_button_backspace)
	@ColorView(fore = ColorBlack, back = ColorBrandDefault)
	public ViewGroup mBtnBackspace;

	@Clickable
	@InjectView(R.id.pin_button_7)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn7;

	@Clickable
	@InjectView(R.id.pin_button_8)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn8;

	@Clickable
	@InjectView(R.id.pin_button_9)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn9;

	@Clickable
	@InjectView(R.id.pin_button_4)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn4;

	@Clickable
	@InjectView(R.id.pin_button_5)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn5;

	@Clickable
	@InjectView(R.id.pin_button_6)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn6;

	@Clickable
	@InjectView(R.id.pin_button_1)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn1;

	@Clickable
	@InjectView(R.id.pin_button_2)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn2;

	@Clickable
	@InjectView(R.id.pin_button_3)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn3;

	@Clickable
	@InjectView(R.id.pin_button_0)
	@ColorView(fore = ColorPhoneNumberText, back = ColorBrandDefault)
	public TextView mBtn0;

	@InjectView(R.id.pin_grid_text)
	@ColorView(fore = ColorPhoneNumberText, back = ColorPhoneNumberBackground)
	public TextView mGridLabelText;

	//To retrieve typed text
	private Disposable mTypingDisposable;

	/**
	 * Restores what onSaveState wrote; it runs from both onCreate and onRestoreState, so it has to
	 * accept a null bundle and repeated calls.
	 */
	private void consumeBundle(@Nullable Bundle bundle) {
		if(bundle == null) {
			return;
		}

		if(bundle.containsKey(PIN_ENTRY_MODE)) {
			mPinEntryMode = bundle.getInt(PIN_ENTRY_MODE, CONFERENCE_SETTINGS_PIN_ENTRY_MODE);
		}

		if (bundle.containsKey(PIN_REQUEST_SENT)) {
			boolean requestSent = bundle.getBoolean(PIN_REQUEST_SENT);
			mBtnCheck.setEnabled(requestSent);
			mBtnCheck.setAlpha(requestSent ? ALPHA_SEMI : ALPHA_FULL);
			getPresenter().setWaitingForPinResult(requestSent);
		}

		// The field is cleared first, so a blank saved text leaves it empty rather than keeping
		// old content.
		mEditBox.setText("");
		String startPin = bundle.getString(EDIT_BOX_PIN_TEXT, "");
		if(startPin != null && !startPin.trim().isEmpty()) {
			int startPos = startPin.length();
			mEditBox.setText(startPin);

			// Selection defaults to the end of the restored text: a saved "4321" with no selection
			// keys gives selection 4..4, the cursor after the last digit.
			startPos  = bundle.getInt(EDIT_BOX_PIN_START_KEY, startPos);
			int endPos  = bundle.getInt(EDIT_BOX_PIN_END_KEY, startPin.length());

			mEditBox.setSelection(startPos, endPos);
		}
	}

	@NonNull
	@Override
	public Class<? extends PinEntryPresenter> getPresenterClass() {
		return PinEntryPresenter.class;
	}

	@Override
	@Nullable
	public String getTitle() {
		return "NO TITLE HERE - REPORT THIS BUG";
	}

	@Override
	@MainThread
	public void onClick(@NonNull View view) {
		super.onClick(view);

		// Digit and backspace buttons carry a key code tag set in onCreate; replaying it as a
		// key-down makes the field insert a digit or delete one. The check button has no Integer
		// tag and falls through.
		if(view.getTag() instanceof Integer) {
			int keyCode = (Integer) view.getTag();
			mEditBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		} else if(view.getId() == R.id.pin_button_check) {
			// Settings mode returns the typed PIN without checking it; onDestroy publishes the
			// text because mPinEntered is now true.
			if (mPinEntryMode == CONFERENCE_SETTINGS_PIN_ENTRY_MODE) {
				mPinEntered = true;
				dismissScreenHolderDialog();
			} else {
				// Join mode: the button stays disabled until a presenter event answers; PIN_OK
				// re-enables it, and after PIN_WRONG the cleared text keeps it disabled through
				// the text watcher.
				getPresenter().testPin(mEditBox.getText().toString());
				mBtnCheck.setEnabled(false);
				mBtnCheck.setAlpha(ALPHA_SEMI);
				mPinEntered = true;
			}
		}
	}

	@SuppressLint("RxSubscribeOnError")
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEditBox.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		mBtn0.setTag(KeyEvent.KEYCODE_0);
		mBtn1.setTag(KeyEvent.KEYCODE_1);
		mBtn2.setTag(KeyEvent.KEYCODE_2);
		mBtn3.setTag(KeyEvent.KEYCODE_3);
		mBtn4.setTag(KeyEvent.KEYCODE_4);
		mBtn5.setTag(KeyEvent.KEYCODE_5);
		mBtn6.setTag(KeyEvent.KEYCODE_6);
		mBtn7.setTag(KeyEvent.KEYCODE_7);
		mBtn8.setTag(KeyEvent.KEYCODE_8);
		mBtn9.setTag(KeyEvent.KEYCODE_9);
		mBtnBackspace.setTag(KeyEvent.KEYCODE_DEL);

		// Re-evaluates the check button after each text change: "12" disables it (under 3 digits),
		// "1234" enables it unless a PIN check is still pending, and 11 digits disable it again.
		// The text colour is also reset to black.
		mTypingDisposable = RxTextView.afterTextChangeEvents(mEditBox)
				.filter(event -> event.editable() != null)
				.map(event -> event.editable().toString())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(text -> {
					boolean enableCheck =
							((text.length() >= PIN_LENGTH_MIN) && (text.length() <= PIN_LENGTH_MAX))
							&& !getPresenter().isWaitingForPinResult();

					mBtnCheck.setEnabled(enableCheck);
					mBtnCheck.setAlpha(enableCheck ? ALPHA_FULL : ALPHA_SEMI);
					mEditBox.setTextColor(Color.BLACK);
				});

		// Restore runs after the subscription exists, so restored text goes through the same
		// enabling rule.
		consumeBundle(savedInstanceState);
	}

	@Override
	@MainThread
	public void onDestroy(boolean isChangingConfigurations) {

		// Stops the text stream before the field is read to build the result.
		dispose(mTypingDisposable);

		Bundle data = new Bundle();
		// Settings mode: the result carries PIN_ENTERED and, only when the check button was
		// pressed, the typed text under EDIT_BOX_PIN_RESULT.
		if (mPinEntryMode == CONFERENCE_SETTINGS_PIN_ENTRY_MODE) {
			if (mPinEntered) {
				data.putString(EDIT_BOX_PIN_RESULT, mEditBox.getText().toString());
				data.putBoolean(PIN_ENTERED, mPinEntered);
				//return the result if pin is entered
			} else {
				data.putBoolean(PIN_ENTERED, false);
			}
		} else {
			// Join mode: a pending check is abandoned by leaving the conference, as is a close
			// with no saved state and no PIN entered, which also flags the result. After PIN_OK
			// neither applies, since the presenter cleared its pending flag before the event and
			// mPinEntered is still true.
			boolean isWaitingForPinResult = getPresenter().isWaitingForPinResult();
			if (isWaitingForPinResult) {
				getPresenter().giveUp();
			}
			if (!hasSavedState() && !mPinEntered) {
				getPresenter().giveUp();
				data.putBoolean("PIN_ENTRY_RESULT", true);
			}
		}
		// The result is published before the base teardown, and the presenter is destroyed last,
		// after giveUp has used it.
		publishResult(data);
		super.onDestroy(isChangingConfigurations);
		destroyPresenter();
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent presenterEvent) {
		if(presenterEvent.getType() instanceof PinEntryPresenter.Events) {

			// String.valueOf turns a null payload into "null"; PIN_OK carries the PIN that was
			// accepted.
			String data = String.valueOf(presenterEvent.getData());

			switch((PinEntryPresenter.Events) presenterEvent.getType()) {
				case PIN_OK:
					// Shows the accepted PIN with the cursor at its end before the dialog closes.
					mEditBox.setText(data);
					mEditBox.setSelection(data.length(), data.length());
					mEditBox.setTextColor(Color.BLACK);
					mBtnCheck.setEnabled(true);
					mBtnCheck.setAlpha(ALPHA_FULL);
					dismissScreenHolderDialog();
					break;

				case PIN_WRONG:
					// Clearing the text and mPinEntered lets the user retry; closing now would
					// leave the conference in onDestroy when no state is saved.
					mEditBox.setText("");
					mPinEntered = false;
					toastLong(R.string.tCollab_WrongPinEntered_Msg);
					break;

				case CONFERENCE_LOCKED:
					toastLong(R.string.tCollab_ConferenceIsClosedForAdditionalParticipants);
					dismissScreenHolderDialog();
					break;

				default: break;
			}
		}
	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		consumeBundle(savedInstanceState);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		// Saves everything consumeBundle reads back, including whether a PIN check is still
		// pending so the presenter flag can be restored.
		super.onSaveState(outState);

		//Save the text
		outState.putString(EDIT_BOX_PIN_TEXT, mEditBox.getText().toString());
		//Save the cursor position
		outState.putInt(EDIT_BOX_PIN_START_KEY, mEditBox.getSelectionStart());
		outState.putInt(EDIT_BOX_PIN_END_KEY, mEditBox.getSelectionEnd());
		outState.putInt(PIN_ENTRY_MODE, mPinEntryMode);
		outState.putBoolean(PIN_REQUEST_SENT, getPresenter().isWaitingForPinResult());
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		// Subscribes this screen to presenter events while it is started; onStop undoes it.
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onStop(boolean isChangingConfigurations) {
		super.onStop(isChangingConfigurations);
		getPresenter().unsubscribe();
	}
}
