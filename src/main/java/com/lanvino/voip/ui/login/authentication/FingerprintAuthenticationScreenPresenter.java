/*
 * Wraps the platform fingerprint service for the authentication screen. startListening cancels any
 * current session, then starts authentication with a new callback. That callback turns the
 * platform callbacks into the Events the screen reacts to and sends an analytics outcome for each
 * one. On API levels below M, both public methods do nothing.
 */
package com.lanvino.voip.ui.login.authentication;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.Nullable;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

public class FingerprintAuthenticationScreenPresenter extends AbstractPresenter {
	private static final String TAG = FingerprintAuthenticationScreenPresenter.class.getSimpleName();
	/**
	 * The callback of the active session, or null when not listening. It is reset to null only by
	 * the presenter's own stopListening.
	 */
	@Nullable
	private FingerprintManagerAuthenticationCallback mFingerprintManagerAuthenticationCallback;

	public void startListening() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		// Cancels the previous callback's signal before a new session replaces it.
		stopListening();

		try {
			final FingerprintManager fingerprintManager
				= (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

			mFingerprintManagerAuthenticationCallback = new FingerprintManagerAuthenticationCallback();

			if (fingerprintManager != null) {
				// Passes no crypto object, flags 0 and no handler, so the platform delivers
				// callbacks on the main looper.
				fingerprintManager.authenticate(null,
					mFingerprintManagerAuthenticationCallback.getCancellationSignal(), 0,
					mFingerprintManagerAuthenticationCallback, null);
			}
		} catch (Exception e) {
			Log.e(TAG, "Something went wrong", e);
		}
	}

	public void stopListening() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		try {
			if (mFingerprintManagerAuthenticationCallback != null) {
				mFingerprintManagerAuthenticationCallback.stopListening();
				mFingerprintManagerAuthenticationCallback = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "Something went wrong", e);
		}
	}

	public enum Events implements IPresenterEventTypeEnum {
		SUCCESS,
		RECOVERABLE_ERROR,
		UNRECOVERABLE_ERROR
	}

	@TargetApi(Build.VERSION_CODES.M)
	public class FingerprintManagerAuthenticationCallback
		extends FingerprintManager.AuthenticationCallback {
		@Nullable
		private CancellationSignal mCancellationSignal = new CancellationSignal();
		/**
		 * Set just before our own cancel, so the error callback that cancellation triggers is
		 * ignored rather than reported as unrecoverable.
		 */
		private boolean mSelfCancelled = false;

		private void sendOutcomeToAnalytics(String value) {
			Analytics.send("fingerprint_authentication", "action_outcome", value);
		}

		@Nullable
		public CancellationSignal getCancellationSignal() {
			return mCancellationSignal;
		}

		@Override
		public void onAuthenticationError(int errorCode, CharSequence errString) {
			if (!mSelfCancelled) {
				// Resolves to the callback's own stopListening, not the presenter's, so only the
				// signal is cancelled here.
				stopListening();
				firePresenterEvent(Events.UNRECOVERABLE_ERROR, errString.toString());
				sendOutcomeToAnalytics("unrecoverable_error");
			}
		}

		@Override
		public void onAuthenticationFailed() {
			// A fingerprint was read but not matched. The session stays active, so the screen
			// treats this as recoverable.
			firePresenterEvent(
				Events.RECOVERABLE_ERROR,
				getString(R.string.tFingerprintAuthenticationFingerprintNotRecognized));
			sendOutcomeToAnalytics("transient_error_2");
		}

		@Override
		public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
			firePresenterEvent(Events.RECOVERABLE_ERROR, helpString.toString());
			sendOutcomeToAnalytics("transient_error_1");
		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
			// Cancels the sensor session before notifying the screen. A later presenter
			// stopListening then finds the signal already null.
			stopListening();
			firePresenterEvent(Events.SUCCESS);
			sendOutcomeToAnalytics("success");
		}

		/**
		 * Idempotent: the signal is nulled after the first cancel, so further calls do nothing.
		 */
		public void stopListening() {
			if (getCancellationSignal() != null) {
				mSelfCancelled = true;
				getCancellationSignal().cancel();
				mCancellationSignal = null;
			}
		}
	}
}
