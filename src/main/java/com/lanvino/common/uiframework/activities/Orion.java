package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.R;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.Log;

/**
 * Launches activities and builds transition option bundles. When the calling activity can no
 * longer start anything, it falls back to the application context.
 */
public final class Orion {
	
	private final static String TAG = "Orion";
	private final Application mApplication;
	
	/**
	 * Constructor of Orion
	 * Instance of Orions is available from BriaGraph
	 * @param application current application
	 */
	public Orion(Application application) {
		Log.i(TAG, "Created Orion");
		mApplication = application;
	}
	
	/**
	 * Returns the instance held by BriaGraph. The public constructor does not by itself make Orion
	 * a singleton.
	 */
	public static Orion get(){
		return BriaGraph.INSTANCE.getOrion();
	}

	/**
	 * Tries to get bundle containing reveal/clip_rect or fade animation depending on the <b>fade</b> flag
	 * @param startingView view from the currently focused Activity the reveal starts from. If null, the content view of the focused Activity is used
	 * @param fade a flag indicating whether fade animation should be returned, can be false indicating clip_rect
	 * @return bundle containing animation or null if platform version is wrong
	 */
	public Bundle getRevealActivityBundle(@Nullable View startingView, boolean fade){
		Bundle bundle = null;
		
		// With no view given, the reveal starts from the focused activity's content root. If there
		// is no focused activity or no content view, the method returns null, so callers must
		// accept a null bundle.
		if (startingView == null) {
			Activity currentActivity = AbstractActivity.getFocusedActivity();
			if (currentActivity == null) {
				return null;
			} else {
			    startingView = currentActivity.findViewById(android.R.id.content);
			    
			    if(startingView == null){
			        return null;
			    }
			}
		}
		
		// Fade
		ActivityOptions options = null;
		if (fade) {
			options = ActivityOptions.makeCustomAnimation(startingView.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
		    // makeClipRevealAnimation exists only from API 23, and API 22 falls back to a custom
		    // enter animation. Below API 22 with fade false, options stays null and the method
		    // returns null.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The clip starts at the view's top-left corner and spans its measured size, so a
                // view not yet measured gives a 0x0 starting rectangle.
                options = ActivityOptions.makeClipRevealAnimation(startingView, 0, 0, startingView.getMeasuredWidth(), startingView.getMeasuredHeight());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                options = ActivityOptions.makeCustomAnimation(startingView.getContext(), R.anim.task_open_enter, R.anim.no_anim);
            }			
		}
		
		if (options != null) {
			bundle = options.toBundle();
		}

		return bundle;
	}
	
	/**
	 * Starts given activity from current AbstractActivity
	 * @param currentActivity current AbstractActivity (parent of new one)
	 * @param newActivity target activity enum
	 * @param options Bundle visible in extras
	 * @param breakPrevious if set to true, finishes currentActivity (replaces current one)
	 */
	public void showActivity(AbstractActivity currentActivity, @NonNull IActivityEnum newActivity, @Nullable Bundle options, boolean breakPrevious){
		Log.d(TAG, "Starting activity: " + newActivity + ", current activity: " + currentActivity);
		
		// The && below short-circuits on a null currentActivity, so screenManager is never
		// dereferenced when it is null.
		final ScreenManager screenManager = (currentActivity == null) ? null : currentActivity.getNewScreenManager();
		// we are not allowed to show a new activity if current one is finishing or already finished
		final boolean canLaunchActivity = currentActivity != null &&
                                          screenManager.getActivityState() != EActivityState.NONE &&
                                          screenManager.getActivityState() != EActivityState.DESTROYED;

		if (canLaunchActivity) {
			Intent i = new Intent(currentActivity, newActivity.getActivityClass());
			if (options != null) {
				i.putExtras(options);
			}
			// The new activity is started before the current one finishes, while its context can
			// still launch.
			currentActivity.startActivity(i);
			if (breakPrevious) {
				currentActivity.finish();
			}
		} else { // activity may not exist anymore / may finish currently - use application context to free current activity from responsibility
			// On this path breakPrevious has no effect, because no activity is finished.
			Intent i = new Intent(mApplication, newActivity.getActivityClass());
			if (options != null) {
				i.putExtras(options);
			}
			// Android rejects startActivity from a non-activity context unless
			// FLAG_ACTIVITY_NEW_TASK is set.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mApplication.startActivity(i);
		}
	}
	
	/**
	 * Starts given activity from current AbstractActivity with specified action
	 * @param currentActivity current AbstractActivity (parent of new one)
	 * @param newActivity target activity enum
	 * @param action extra action
	 * @param options Bundle visible in extras
	 * @param breakPrevious if set to true, finishes currentActivity (replaces current one)
	 */
	public void showActivity(AbstractActivity currentActivity, @NonNull IActivityEnum newActivity, String action, @Nullable Bundle options, boolean breakPrevious){
		Log.d(TAG, "Starting activity: " + newActivity + ", current activity: " + currentActivity);
		
		final ScreenManager screenManager = (currentActivity == null) ? null : currentActivity.getNewScreenManager();
		// we are not allowed to show a new activity if current one is finishing or already finished
		final boolean canLaunchActivity = currentActivity != null &&
                                          screenManager.getActivityState() != EActivityState.NONE &&
                                          screenManager.getActivityState() != EActivityState.DESTROYED;

		if (canLaunchActivity) {
			Intent i = new Intent(currentActivity, newActivity.getActivityClass());
			i.setAction(action);
			if (options != null) {
				i.putExtras(options);
			}
			currentActivity.startActivity(i);
			if (breakPrevious) {
				currentActivity.finish();
			}
		} else { // activity may not exist anymore / may finish currently - use application context to free current activity from responsibility
			// Unlike the overload without an action, a null application here skips the launch
			// silently.
			if(mApplication != null) {
				Intent i = new Intent(mApplication, newActivity.getActivityClass());
				i.setAction(action);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (options != null) {
					i.putExtras(options);
				}
				mApplication.startActivity(i);
			}
		}
	}
	
	/**
	 * Starts given activity from current AbstractActivity without extras.
	 * @param currentActivity current AbstractActivity (parent of new one)
	 * @param newActivity target activity enum
	 * @param breakPrevious if set to true, finishes currentActivity (replaces current one)
	 */
	public void showActivity(AbstractActivity currentActivity, @NonNull IActivityEnum newActivity, boolean breakPrevious){
		showActivity(currentActivity, newActivity, null, breakPrevious);
	}
	
}
