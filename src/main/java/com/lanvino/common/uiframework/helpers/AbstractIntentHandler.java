package com.lanvino.common.uiframework.helpers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.ScreenManager;

import java.lang.ref.WeakReference;

public abstract class AbstractIntentHandler {

  /**
   * Held weakly so this handler never keeps the activity, screen manager or coordinator alive;
   * get() yields null once the referent is collected.
   */
  private WeakReference<Activity> mActivity;
  private WeakReference<ScreenManager> mManager;
  private WeakReference<ICoordinator> mCoordinator;

  /** Not allowed. */
  @Deprecated
  private AbstractIntentHandler() {
    // Reachable only through reflection, since subclasses must call the three-argument
    // constructor.
    throw new RuntimeException("Cannot create " + this.getClass().getSimpleName() + " using the default constructor.");
  }

/**
 * Subclass constructor.
 * @param aActivity the activity in use
 * @param aManager the screen manager in use
 * @param aCoordinator the coordinator in use, may be null
 */
  public AbstractIntentHandler(@NonNull Activity aActivity, @NonNull ScreenManager aManager, @Nullable ICoordinator aCoordinator) {
    mActivity = new WeakReference<>(aActivity);
    mManager = new WeakReference<>(aManager);
    // A null coordinator is still wrapped, so getCoordinator() returns null rather than throwing.
    mCoordinator = new WeakReference<>(aCoordinator);
  }

  @NonNull
  public Activity getActivity() {
    return mActivity.get();
  }

  @Nullable
  public ICoordinator getCoordinator() {
    return mCoordinator.get();
  }

  @NonNull
  public ScreenManager getManager() {
    return mManager.get();
  }

  /**
   * Handle the given intent.
   * @param intent the intent
   * @return true if the intent was handled
   */
  @CheckResult
  public abstract boolean handle(@NonNull Intent intent);
}
