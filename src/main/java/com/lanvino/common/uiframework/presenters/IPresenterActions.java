package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What PresenterManager and the screens call on a presenter.
 */
public interface IPresenterActions {

	@MainThread
	void onCreate();

	@MainThread
	void onDestroy();

	/**
	 * The app shuts down; release timers, threads and subscriptions now. onDestroy follows.
	 */
	@MainThread
	void onAppShuttingDown();

	@MainThread
	void onLowMemory();

	@MainThread
	void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data);

	/**
	 * Makes the observer the one receiving this presenter's events, replacing any previous one.
	 */
	void subscribe(@NonNull IPresenterObserver observer);

	void unsubscribe();

	void subscribeColorObserver(@NonNull IColorChangedObserver observer);

	void unsubscribeColorObserver();
}
