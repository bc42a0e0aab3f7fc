/*
 * Shows a fingerprint prompt and turns the presenter's authentication events into UI states and a
 * published result bundle. The lifecycle drives the sensor. onStart subscribes to the presenter
 * and onResume shows the hint and starts listening. onPause stops listening and cancels any
 * pending timer, and onStop unsubscribes. Each event updates the icon, text and password button,
 * then schedules one delayed step through the shared mDisposable. After 1400 ms, a recoverable
 * error returns to the hint, while success or an unrecoverable error dismisses the screen with the
 * authenticated flag. Two back presses within three seconds publish an exit request instead.
 */
package com.lanvino.voip.ui.login.authentication;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Layout(R.layout.fingerprint_authentication_screen)
public class FingerprintAuthenticationScreen
	extends AbstractScreen<FingerprintAuthenticationScreenPresenter> {
	private static final String TAG = FingerprintAuthenticationScreen.class.getSimpleName();
	/**
	 * Wall-clock time in ms of the previous back press. Starting at 0 means the first press always
	 * shows the toast.
	 */
	private long mLastBackPressTime;
	/**
	 * Maximum gap, in milliseconds, between two back presses that still counts as a double press.
	 */
	private static final int BACK_THRESHOLD = 3000;

	/**
	 * Result-bundle key, set to true when the user leaves through a double back press.
	 */
	public final static String EXIT_REQUESTED = "EXIT_REQUESTED";

	@InjectView(R.id.fingerprint_authentication_status)
	private TextView mStatusText;

	@Clickable
	@InjectView(R.id.fingerprint_authentication_use_password_button)
	private Button mUsePasswordButton;

	@InjectView(R.id.fingerprint_authentication_icon)
	private ImageView mIcon;

	/**
	 * Result-bundle key. It is true after a recognized fingerprint, and false after choosing the
	 * password or after an unrecoverable error.
	 */
	public static final String AUTHENTICATED_KEY = "FingerprintAuthenticationScreenAuthenticated";
	/**
	 * The single pending delayed UI step. It is replaced on every event and disposed on pause.
	 */
	private Disposable mDisposable;

	public FingerprintAuthenticationScreen() {
		super();
		mLastBackPressTime = 0;
	}

	@NonNull
	@Override
	public Class<? extends FingerprintAuthenticationScreenPresenter> getPresenterClass() {
		return FingerprintAuthenticationScreenPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tUseFingerprintToAuthenticate);
	}

	@Override
	public boolean onBackPressed(boolean inAnimation) {
		Log.d(TAG, "onBackPressed");

		// Example: presses at 10000 and 11500 ms differ by 1500, which is not above 3000, so the
		// second press exits. Presses at 10000 and 14000 differ by 4000, so only the toast appears
		// again.
		if ((System.currentTimeMillis() - mLastBackPressTime) > BACK_THRESHOLD) {
			Toast.makeText(getActivity(),
				getString(R.string.tPressAgainToExit),
				Toast.LENGTH_SHORT).show();
		} else {
			Bundle data = new Bundle();
			data.putBoolean(EXIT_REQUESTED, true);
			publishResult(data);

			dismissScreenHolderDialog();
		}
		// Updated after both branches, so each press becomes the reference point for the next one.
		mLastBackPressTime = System.currentTimeMillis();
		return true;
	}

	@Override
	@MainThread
	public void onClick(@NonNull View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.fingerprint_authentication_use_password_button:
				dismissScreenHolderDialog();
				Bundle data = new Bundle();
				// False here tells the receiver that the user switched to password entry rather
				// than failing.
				data.putBoolean(AUTHENTICATED_KEY, false);
				publishResult(data);
				break;
			default:
				debug("Not handling click on: " + view);
		}
	}

	@Override
	public void onPause(boolean orientationChange) {
		super.onPause(orientationChange);
		// Releases the sensor while paused and cancels the pending timer, so no delayed step runs
		// on a paused screen.
		getPresenter().stopListening();
		dispose(mDisposable);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		// The event type must be one of the presenter's Events. Both error events carry their
		// message as a String.
		switch ((FingerprintAuthenticationScreenPresenter.Events) event.getType()) {
			case SUCCESS:
				handleSuccess();
				break;
			case RECOVERABLE_ERROR:
				//noinspection ConstantConditions
				handleRecoverableError((String) event.getData());
				break;
			case UNRECOVERABLE_ERROR:
				//noinspection ConstantConditions
				handleUnrecoverableError((String) event.getData());
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showHint();
		// startListening first stops any previous session, so repeated resumes do not stack sensor
		// requests.
		getPresenter().startListening();
	}

	@Override
	public void onScreenHolderDialogDismissed() {
		// Dismissing the dialog by any path releases the sensor as well.
		getPresenter().stopListening();
	}

	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		getPresenter().subscribe(this);
	}

	@Override
	public void onStop(boolean orientationChange) {
		super.onStop(orientationChange);
		getPresenter().unsubscribe();
	}

	/**
	 * Publishes the result before closing the dialog. It is reached only from the success and
	 * unrecoverable timers.
	 */
	private void dismissScreen(boolean authenticated) {
		Bundle data = new Bundle();
		data.putBoolean(AUTHENTICATED_KEY, authenticated);
		publishResult(data);

		dismissScreenHolderDialog();
	}

	private void handleRecoverableError(String errorMessage) {
		showError(errorMessage);
		// Cancelling the old timer keeps one transition pending at a time. For example, success
		// arriving during an error's 1400 ms wait cancels the pending return to the hint.
		dispose(mDisposable);
		mDisposable = Completable.timer(1400, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::showHint,
				e -> CrashInDebug.with(TAG, e));
	}

	private void handleSuccess() {
		showSuccessInfo();
		dispose(mDisposable);
		mDisposable = Completable.timer(1400, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(() -> dismissScreen(true),
				e -> CrashInDebug.with(TAG, e));
	}

	/**
	 * Listening has already stopped in the presenter for this case, so after the delay the screen
	 * closes with false.
	 */
	private void handleUnrecoverableError(String errorMessage) {
		showError(errorMessage);
		dispose(mDisposable);
		mDisposable = Completable.timer(1400, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(() -> dismissScreen(false),
				e -> CrashInDebug.with(TAG, e));
	}

	private void showError(CharSequence error) {
		mIcon.setImageResource(R.drawable.ic_fingerprint_error);
		mStatusText.setText(error);
		mStatusText.setTextColor(Coloring.decodeColor("#F4511E"));
		// Left enabled so the user can switch to the password after an error.
		mUsePasswordButton.setEnabled(true);
	}

	private void showHint() {
		mStatusText.setTextColor(getResources().getColor(R.color.gray));
		mStatusText.setText(R.string.tFingerprintAuthenticationTouchSensor);
		mIcon.setImageResource(R.drawable.ic_fp_40px);
		mUsePasswordButton.setEnabled(true);
	}

	private void showSuccessInfo() {
		mIcon.setImageResource(R.drawable.ic_fingerprint_success);
		mStatusText.setTextColor(Coloring.decodeColor("#009688"));
		mStatusText.setText(getString(R.string.tFingerprintAuthenticationFingerprintRecognized));
		// Disabled during the 1400 ms before dismissal, so a success result cannot be followed by
		// a password choice.
		mUsePasswordButton.setEnabled(false);
	}
}
