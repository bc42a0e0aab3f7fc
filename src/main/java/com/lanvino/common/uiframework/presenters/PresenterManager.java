/*
 * Keeps one presenter per screen key in a concurrent map, creating it on first request and running
 * its onCreate before caching it. Activity results, permission results, cancelled explanation
 * dialogs and low-memory notices are passed to every cached presenter. Activity results go first
 * to the billing controller when billing is available, and reach presenters only if billing did
 * not handle them. destroyPresenter and shutdown call onDestroy before dropping presenters, so a
 * later getPresenter for that key builds a new instance.
 */
package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.kotlin.ListUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PresenterManager {

	private static final String TAG = "PresenterManager";

	/**
	 * ConcurrentHashMap iterators never throw ConcurrentModificationException, so the fan-out
	 * loops keep working if entries are added or removed during a callback.
	 */
	private Map<IScreenEnum, AbstractPresenter> mPresenterCache = new ConcurrentHashMap<IScreenEnum, AbstractPresenter>();

	public PresenterManager() {
		Log.d(TAG, "Constructing PresenterManager");

		Log.d(TAG, "Constructed PresenterManager");
	}

	public boolean destroyPresenter(@NonNull IScreenEnum screenEnum) {
		// The @NonNull annotation is not checked at runtime, so a null key is caught here and the
		// method returns false.
		if( screenEnum == null ) {
			CrashInDebug.with(TAG, "Null screen enum.");
			return false;
		}
		final AbstractPresenter presenter = mPresenterCache.get(screenEnum);
		if( presenter == null ) {
			Log.w(TAG, "Presenter not found. Destroying multiple times? " + screenEnum);
			return false;
		}
		// onDestroy runs before the entry is removed, so the presenter can detach its settings
		// observer while it is still reachable through the map.
		presenter.onDestroy();
		mPresenterCache.remove(screenEnum);
		return true;
	}

	public void explanationDialogCancelled( int requestCode) {
		for(Map.Entry<IScreenEnum, AbstractPresenter> mapEntry : mPresenterCache.entrySet()){
			mapEntry.getValue().explanationDialogCancelled(requestCode);
		}
	}

	public <Presenter extends AbstractPresenter >
	Presenter getPresenter(@NonNull Class<? extends Presenter> presenterClass, @NonNull IScreenEnum screenEnum) {

		Preconditions.checkNotNull(screenEnum, "screenEnum");

		AbstractPresenter presenter = mPresenterCache.get(screenEnum);

		if( presenter == null ){
			try {
				// This needs an accessible no-argument constructor. Any exception from
				// construction or onCreate is rethrown as a RuntimeException, and nothing is
				// cached for the key.
				presenter = presenterClass.newInstance();
				presenter.onCreate();
				mPresenterCache.put(screenEnum, presenter);
			} catch (Exception e){
				Log.e(TAG, "Could not create presenter " + screenEnum, e );
				throw new RuntimeException("Could not create presenter " + screenEnum + " .Check class declaration or scroll up for more information about the error", e);
			}
		}

		// The cast is unchecked, so a presenter cached under this key by another class is returned
		// unchanged and fails with ClassCastException where the caller assigns it.
		return (Presenter) presenter;
	}

	public Optional<IScreenEnum> getScreenWithUnfinishedBusiness() {
		// Returns the first presenter that implements IMayHaveUnfinishedBusiness and reports true.
		// Map order is not defined, so if several match, which one is returned is not fixed.
		Map.Entry<IScreenEnum, AbstractPresenter> result = ListUtils.firstOrNull(mPresenterCache.entrySet(), (Map.Entry<IScreenEnum, AbstractPresenter> entry) -> {
			final boolean matches = entry.getValue() instanceof IMayHaveUnfinishedBusiness &&
					((IMayHaveUnfinishedBusiness)entry.getValue()).getIHaveUnfinishedBusiness();

			return matches;
		});
		if( result == null ) {
			return Optional.missing();
		} else {
			return Optional.strict(result.getKey());
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		boolean handled = false;

		if( BillingUtils.isBillingAvailable() ) {
			handled = BriaGraph.INSTANCE.getBillingCtrl().handleActivityResult(requestCode, resultCode, intent);
		}

		if( !handled ) {
			for(Map.Entry<IScreenEnum, AbstractPresenter> mapEntry : mPresenterCache.entrySet()){
				mapEntry.getValue().onActivityResult(activity, requestCode, resultCode, intent);
			}
		}
	}

	public void onLowMemory() {
		for(Map.Entry<IScreenEnum, AbstractPresenter> mapEntry : mPresenterCache.entrySet()){
			mapEntry.getValue().onLowMemory();
		}
	}

	public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		for(Map.Entry<IScreenEnum, AbstractPresenter> mapEntry : mPresenterCache.entrySet()){
			mapEntry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void shutdown() {
		Log.d(TAG, "Destroying PresenterManager");
		for(Map.Entry<IScreenEnum, AbstractPresenter> mapEntry : mPresenterCache.entrySet()){
			AbstractPresenter presenter = mapEntry.getValue();

			if( presenter != null ) {
				// Each callback has its own try block, so a failing onAppShuttingDown still lets
				// onDestroy and the remaining presenters run.
				try {
					presenter.onAppShuttingDown();
				} catch( Exception e ) {
					Log.e(TAG, "Error while dispatching 'onAppShuttingDown' callback to " + presenter.getClass().getSimpleName() );
				}

				try {
					presenter.onDestroy();
				} catch( Exception e ) {
					Log.e(TAG, "Error while destroying " + presenter.getClass().getSimpleName());
				}
			}
		}

		mPresenterCache.clear();
	}
}
