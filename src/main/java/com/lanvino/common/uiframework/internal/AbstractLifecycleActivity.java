package com.lanvino.common.uiframework.internal;

import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. It turns the Android stop/destroy callbacks into the
 * {@link #doOnStopOperation()} and {@link #doOnDestroyOperation()} hooks. When the activity is
 * finishing, the teardown already runs when it stops, so screens and presenters are released
 * without waiting for onDestroy (which Android may deliver late); the teardown runs once.
 */
public abstract class AbstractLifecycleActivity extends AppCompatActivity {

	private boolean mDestroyOperationDone;

	/**
	 * Called from onStop, after the activity stopped.
	 */
	public abstract void doOnStopOperation();

	/**
	 * Called once, from onStop when finishing or else from onDestroy.
	 */
	public abstract void doOnDestroyOperation();

	@CallSuper
	@Override
	protected void onStop() {
		super.onStop();
		doOnStopOperation();
		if (isFinishing()) {
			runDestroyOperation();
		}
	}

	@CallSuper
	@Override
	protected void onDestroy() {
		runDestroyOperation();
		super.onDestroy();
	}

	private void runDestroyOperation() {
		if (!mDestroyOperationDone) {
			mDestroyOperationDone = true;
			doOnDestroyOperation();
		}
	}

	/**
	 * @return true once the teardown hook ran
	 */
	protected boolean isDestroyOperationDone() {
		return mDestroyOperationDone;
	}
}
