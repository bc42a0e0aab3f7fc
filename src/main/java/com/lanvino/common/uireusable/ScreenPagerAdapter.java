/*
 * Feeds a ViewPager with screens named by IScreenEnum descriptors, kept in a sparse array keyed by
 * page position together with a config bundle per descriptor. setScreens brands each descriptor
 * through the ScreenManager and stores it; while the activity is still NONE or CREATED, it also
 * creates the screens up front. instantiateItem shows a screen in a new FrameLayout and resumes it
 * if it is the current page, otherwise pauses it; setPrimaryItem and updateScreenStates keep only
 * the primary screen resumed. destroyItem finds the page's container through its view tag and
 * hides it. Inconsistent data is reported to an OnDataCorruptedListener or thrown in debug builds.
 */
package com.lanvino.common.uireusable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScreenPagerAdapter extends PagerAdapter implements ScreenHolder
{
	public static final String KEY_PAGES_INVALIDATED = "PAGES_INVALIDATED";
	private static final String TAG = "ScreenPagerAdapter";

	private SparseArrayCompat<IScreenEnum> mScreens;
	private Map<IScreenEnum, Bundle> mBundles;
	private ScreenManager mManager;
	private boolean mInPutScreen = false;
	private OnAdapterUpdateListener mUpdateListener;
	private OnDataCorruptedListener mDataCorruptedListener;
	/**
	 * Position of the primary page, -1 until the first non-empty screen list is set.
	 */
	private int mCurrentPage = -1;

	public ScreenPagerAdapter(@NonNull ScreenManager manager, @NonNull IScreenEnum[] screens, @Nullable Bundle config)
	{
		mManager = manager;
		mScreens = new SparseArrayCompat<>(screens.length);
		mBundles = new HashMap<>();
		setScreens(screens, config, false);
	}

	/**
	 * Prints a message out if debug mode is on.
	 *
	 * @param s the string to print
	 */
	private void debug(String s)
	{
		if (ClientConfig.get().isDebugMode())
		{
			Log.d(TAG, s);
		}
	}

	private void preCreateScreens(@NonNull IScreenEnum[] screens)
	{
		// Screens are created ahead of display only in the activity's earliest states; in any
		// other state nothing is created here.
		if (mManager.getActivityState() == EActivityState.NONE || mManager.getActivityState() == EActivityState.CREATED)
		{
			IScreenEnum target;
			for (IScreenEnum screen : screens)
			{
				target = mManager.getScreenBranding().brand(screen);
				// Each descriptor is branded again here, so the bundle is looked up under the same
				// branded key that setScreens stored.
				mManager.create(target, mBundles.get(target)).setScreenHolderPager(this);
			}
		}
	}

	private void putScreen(@NonNull IScreenEnum screen, int position, @Nullable Bundle config, boolean notify)
	{
		// Re-entry is reported through CrashInDebug; the flag is cleared in finally so an
		// exception does not leave it set.
		if (mInPutScreen)
		{
			CrashInDebug.with(TAG, "Already in putScreen. As a workaround, try posting the action.");
		}

		mInPutScreen = true;

		try
		{
			debug("Putting screen " + screen.name() + " at [" + position + "], notify enabled: " + notify);

			// Unlike setScreens, the descriptor is stored unbranded, and any descriptor already at
			// that position is replaced.
			mScreens.put(position, screen);
			mBundles.put(screen, config);

			// Finds the first entry holding this descriptor, so an already created screen receives
			// the new config.
			int screenIndex = mScreens.indexOfValue(screen);

			if (screenIndex != -1)
			{
				AbstractScreen as = mManager.getScreen(mScreens.valueAt(screenIndex));
				if (as != null)
				{
					as.onNewConfig(config);
				}
			}

			if (notify)
			{
				notifyDataSetChanged();
			}
		}
		finally
		{
			mInPutScreen = false;
		}

	}

	@Nullable
	private IScreenEnum removeScreen(int position, boolean notify)
	{
		debug("Removing screen at [" + position + "], notify enabled: " + notify);

		// The remaining entries are copied in key order into a dense array, so later pages shift
		// down by one. setScreens then rebuilds with a null config, which drops every stored
		// bundle. Example: removing key 1 from keys 0, 1, 2 holding A, B, C leaves A at 0 and C at
		// 1.
		IScreenEnum removedDescriptor = getScreenDescriptor(position);
		mScreens.remove(position);

		IScreenEnum[] descriptors = new IScreenEnum[getCount()];

		for (int i = 0; i < getCount(); i++)
		{
			int keyAt = mScreens.keyAt(i);
			descriptors[i] = mScreens.get(keyAt);
		}

		setScreens(descriptors, null, notify);

		return removedDescriptor;
	}

	private void setScreens(@NonNull IScreenEnum[] screens, @Nullable Bundle config, boolean notify)
	{
		debug("Setting screens " + Arrays.toString(screens) + ", notify enabled: " + notify);

		// Earlier pages and bundles are discarded, and every new entry shares the same config
		// bundle.
		mScreens.clear();
		mBundles.clear();

		for (int i = 0; i < screens.length; i++)
		{
			IScreenEnum branded = mManager.getScreenBranding().brand(screens[i]);

			mScreens.put(i, branded);
			mBundles.put(branded, config);
		}

		// Only the first non-empty list sets the primary page; later calls keep the previous
		// index, even one that is now out of range.
		if (screens.length > 0 && mCurrentPage == -1)
		{
			mCurrentPage = 0;
		}

		preCreateScreens(screens);

		if (notify)
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * Pauses every page except the one keyed primaryPosition and resumes that one. If no page has
	 * that key, release builds and non-strict debug builds log and notify the data-corrupted
	 * listener, while strict debug builds throw with the focused activity's state.
	 */
	private void updateScreenStates(int primaryPosition, boolean notify)
	{
		debug("Updating screen states at primary position [" + primaryPosition + "], notify enabled: " + notify);

		IScreenEnum primaryScreenDescriptor = null;

		for (int i = 0; i < getCount(); i++)
		{
			int keyAt = mScreens.keyAt(i);
			IScreenEnum descriptor = mScreens.get(keyAt);
			if (descriptor == null)
			{
				throw new IllegalStateException("Descriptor can't be null here!");
			}

			if (keyAt == primaryPosition)
			{
				primaryScreenDescriptor = descriptor;
			}
			else
			{
				mManager.pauseScreen(descriptor, false);
			}
		}

		if (primaryScreenDescriptor != null)
		{
			mManager.resumeScreen(primaryScreenDescriptor, false);
		}
		else if (!ClientConfig.get().isDebugMode() || !ClientConfig.get().isStrictMode())
		{
			// mark the pager data as dirty
			Log.e(TAG, "Updating screen states... Primary screen descriptor is null!");
			if (mDataCorruptedListener != null)
			{
				mDataCorruptedListener.onDataCorrupted();
			}
		}
		else
		{
			AbstractActivity activity = AbstractActivity.getFocusedActivity();

			if (activity == null)
			{
				Log.e(TAG, "Updating screen states... No activity available!");
				throw new IllegalStateException("Activity is null... Did you exit too quickly?");
			}
			else
			{
				Log.e(TAG, "Updating screen states... Activity is " + activity.getDescriptor() + ", State: " + activity.getLifecycle().getCurrentState());
				throw new IllegalStateException("Primary screen descriptor is null... Did you exit too quickly?");
			}
		}

		if (notify)
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears all screens and stops listening for notifications.
	 */
	public void clean()
	{
		// notifyDataSetChanged runs before the manager is cleared because the pager may call
		// destroyItem from it, which needs mManager. After this, no call may reach mManager.
		mScreens.clear();
		mBundles.clear();
		notifyDataSetChanged();
		mManager = null;
		mUpdateListener = null;
		mCurrentPage = 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		debug("Destroying item at [" + position + "], descriptor is " + object);

		IScreenEnum descriptor = (IScreenEnum) object;
		AbstractScreen screen = null;
		FrameLayout pageContainer = null;

		// The page container is found by its String tag, which names a screen; it matches when
		// that screen's descriptor equals the object returned by instantiateItem.
		for (int i = 0; i < container.getChildCount(); i++)
		{
			View view = container.getChildAt(i);
			if (view instanceof FrameLayout && view.getTag() instanceof String)
			{
				screen = mManager.findScreenByName((String) view.getTag());
				if (screen != null && object.equals(screen.getDescriptor()))
				{
					pageContainer = (FrameLayout) view;
					break;
				}
			}
		}

		// When no container is found, debug builds throw; otherwise the data-corrupted listener is
		// told.
		if (screen != null && pageContainer != null)
		{
			mManager.synchronousHide(screen, pageContainer);
			container.removeView(pageContainer);
			mBundles.remove(descriptor);
		}
		else if (ClientConfig.get().isDebugMode())
		{
			throw new IllegalStateException("Screen container not found for " + descriptor);
		}
		else if (mDataCorruptedListener != null)
		{
			mDataCorruptedListener.onDataCorrupted();
		}
	}

	/**
	 * startUpdate and finishUpdate bracket the pager's batches of instantiateItem and destroyItem
	 * calls, and the update listener is told of both ends.
	 */
	@Override
	public void finishUpdate(ViewGroup container)
	{
		super.finishUpdate(container);

		if (mUpdateListener != null)
		{
			mUpdateListener.onUpdateFinished();
		}
	}

	@Override
	public int getCount()
	{
		return mScreens.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returns the page's key, or POSITION_NONE so the pager drops pages whose descriptor is no
		// longer held.
		int idx = mScreens.indexOfValue((IScreenEnum) object);

		if (idx == -1) return POSITION_NONE;
		else return mScreens.keyAt(idx);
	}

	@Nullable
	public IScreenEnum getScreenDescriptor(int position)
	{
		return mScreens.get(position);
	}

	@NonNull
	public IScreenEnum[] getScreens()
	{
		IScreenEnum[] screens = new IScreenEnum[getCount()];

		for (int i = 0; i < getCount(); i++)
		{
			int idx = mScreens.keyAt(i);
			screens[i] = mScreens.get(idx);
		}

		return screens;
	}

	@Override
	public IScreenEnum instantiateItem(ViewGroup container, int position)
	{
		IScreenEnum descriptor = getScreenDescriptor(position);

		debug("Instantiating item at [" + position + "], descriptor will be " + descriptor);

		if (descriptor == null)
		{
			throw new IllegalStateException("Screen descriptor is null, you must add screens before this happens");
		}

		FrameLayout view = new FrameLayout(container.getContext());
		container.addView(view);
		Bundle config = mBundles.get(descriptor);

		// The stored bundle is copied so the KEY_SKIP_RESUME flag below does not get into
		// mBundles; when no bundle is stored, a new one records KEY_ORIGIN.
		if (config == null)
		{
			config = new Bundle(1);
			config.putString("KEY_ORIGIN", "ScreenPagerAdapter#instantiateItem()");
		}
		else
		{
			config = new Bundle(config);
		}

		config.putBoolean("KEY_SKIP_RESUME", true);

		boolean primaryPosition = mCurrentPage == position;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mManager.synchronousShow(descriptor, view, params, this, config);

		// After the synchronous show, the adapter decides the state itself: the current page is
		// resumed and any other page is paused.
		if (primaryPosition)
		{
			mManager.resumeScreen(descriptor, false);
		}
		else
		{
			mManager.pauseScreen(descriptor, false);
		}

		// The bundle is used once. Example: after putScreen(A, 0, cfg), the first
		// instantiateItem(0) gets a copy of cfg, while the next one gets a fresh KEY_ORIGIN bundle
		// unless putScreen is called again.
		mBundles.remove(descriptor);

		return descriptor;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		boolean result = false;

		Object tag = view.getTag();
		if (tag instanceof String)
		{
			AbstractScreen screen = mManager.findScreenByName((String) tag);
			// Compared by identity, whereas destroyItem compares with equals.
			if (screen != null && object == screen.getDescriptor())
			{
				result = true;
			}
		}

		return result;
	}

	public void putScreen(@NonNull IScreenEnum screen, int position, @Nullable Bundle config)
	{
		putScreen(screen, position, config, true);
	}

	@Nullable
	public IScreenEnum removeScreen(int index)
	{
		return removeScreen(index, true);
	}

	public void setOnAdapterUpdateListener(@Nullable OnAdapterUpdateListener updateListener)
	{
		mUpdateListener = updateListener;
	}

	public void setOnDataCorruptedListener(@Nullable OnDataCorruptedListener listener)
	{
		mDataCorruptedListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);

		// only react when the primary page actually changes
		if (mCurrentPage != position)
		{
			mCurrentPage = position;
			// notify stays false, so switching pages does not trigger notifyDataSetChanged.
			updateScreenStates(position, false);
		}
	}

	public void setScreens(@NonNull IScreenEnum[] screens, @Nullable Bundle config)
	{
		setScreens(screens, config, true);
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		super.startUpdate(container);

		if (mUpdateListener != null)
		{
			mUpdateListener.onUpdateStarted();
		}
	}

	public void updateScreenStates(int primaryPosition)
	{
		updateScreenStates(primaryPosition, true);
	}

	public interface OnAdapterUpdateListener
	{
		void onUpdateFinished();

		void onUpdateStarted();
	}

	@FunctionalInterface
	public interface OnDataCorruptedListener
	{
		void onDataCorrupted();
	}
}
