/*
 * Holds the set of purchased items, persisted in settings as a comma-separated list of item names,
 * and lets a store implementation update it through the IBillingImplListener callbacks. Reads go
 * through isPurchased and the checks built on it. Purchases, activity results and restores are
 * handed to the store; without a store they do nothing, and the controller counts as initialised
 * at once. Store notifications are checked against a suppression list kept in settings, then wait
 * in a FIFO queue and are announced to observers, who take them with getPendingNotification.
 */
package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.billing.BillingNotification.EBillingNotificationType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Keeps what the user bought in the store. Only the store's answers mark an item as purchased
 * (or not); they are kept in BillingPurchasedItems so the last answer holds until the next one.
 * Notifications for the user wait in a queue until a screen takes them.
 */
public class BillingCtrl implements IBillingCtrlActions, IBillingImplListener
{
	private static final String TAG = "BillingCtrl";
	private static final String ITEM_SEPARATOR = ",";

	@NonNull
	private final Context mContext;
	private final Settings mSettings;
	@Nullable
	private final IBillingImpl mImpl;
	private final SyncObservableDelegate<IBillingCtrlObserver> mObservers = new SyncObservableDelegate<>();
	/**
	 * Guarded by this object's lock, like mPendingNotifications. As an EnumSet it stores names in
	 * the enum's declaration order.
	 */
	private final Set<EBillingItem> mPurchased = EnumSet.noneOf(EBillingItem.class);
	private final LinkedList<BillingNotification> mPendingNotifications = new LinkedList<>();
	private boolean mBillingSupported;
	/**
	 * True at construction when there is no store; otherwise it becomes true only when the store
	 * calls onInitialisationFinished.
	 */
	private boolean mInitialised;

	public BillingCtrl(@NonNull Context context)
	{
		this(context, Settings.get(context), BillingUtils.createImpl(context));
	}

	/**
	 * @param impl the store to ask, or null when the build sells through none (nothing is then
	 *             ever purchased)
	 */
	public BillingCtrl(@NonNull Context context, @NonNull Settings settings, @Nullable IBillingImpl impl)
	{
		mContext = context;
		mSettings = settings;
		mImpl = impl;
		// Loaded before the store is created, so isPurchased answers from the last stored result
		// before the store reports anything.
		loadPurchasedItems();
		if (mImpl != null)
		{
			mImpl.create(context, settings, this);
		}
		else
		{
			Log.d(TAG, "No store in this build, billing not available");
			mInitialised = true;
		}
	}

	private void loadPurchasedItems()
	{
		mPurchased.clear();
		String stored = mSettings.getStr(ESetting.BillingPurchasedItems);
		if (TextUtils.isEmpty(stored))
		{
			return;
		}
		// For example, "SubscriptionLicenseMonthly, NoSuchItem" yields SubscriptionLicenseMonthly
		// once trimmed, while NoSuchItem is logged and dropped instead of stopping the load.
		for (String name : stored.split(ITEM_SEPARATOR))
		{
			try
			{
				mPurchased.add(EBillingItem.valueOf(name.trim()));
			}
			catch (IllegalArgumentException e)
			{
				Log.w(TAG, "loadPurchasedItems - unknown item: " + name);
			}
		}
	}

	private void storePurchasedItems()
	{
		// Called only under the lock from onItemPurchasedStateChange, after the set has changed.
		List<String> names = new ArrayList<>();
		for (EBillingItem item : mPurchased)
		{
			names.add(item.name());
		}
		mSettings.set(ESetting.BillingPurchasedItems, TextUtils.join(ITEM_SEPARATOR, names));
	}

	public void destroy()
	{
		if (mImpl != null)
		{
			mImpl.destroy();
		}
	}

	public boolean isBillingSupported()
	{
		return mBillingSupported;
	}

	public boolean isInitialised()
	{
		return mInitialised;
	}

	// ------------------------------------------------------------------------
	// IBillingCtrlActions
	// ------------------------------------------------------------------------

	@Override
	public IObservable<IBillingCtrlObserver> getObservable()
	{
		return mObservers;
	}

	@Override
	public synchronized boolean isPurchased(EBillingItem item)
	{
		// A null item is never purchased.
		return item != null && mPurchased.contains(item);
	}

	@Override
	public boolean isSubscribed()
	{
		// True if either subscription item is purchased.
		return isPurchased(EBillingItem.SubscriptionLicenseMonthly) || isPurchased(EBillingItem.SubscriptionLicenseAnnual);
	}

	@Override
	public boolean isSubscriptionLicensingEnabled()
	{
		return mImpl != null && mSettings.getBool(ESetting.FeatureSubscriptionLicensing);
	}

	@Override
	public BillingItemInfo getInfo(EBillingItem item)
	{
		return mImpl != null ? mImpl.getInfo(item) : null;
	}

	@Override
	public void purchase(EBillingItem item, Context activityContext)
	{
		if (mImpl == null)
		{
			Log.w(TAG, "purchase - billing not available, " + item + " not bought");
			return;
		}
		mImpl.purchase(item, activityContext);
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return mImpl != null && mImpl.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void restoreTransactions()
	{
		if (mImpl != null)
		{
			mImpl.restoreTransactions();
		}
	}

	@Override
	public synchronized BillingNotification getPendingNotification()
	{
		// Removes and returns the oldest notification, or null once the queue is empty, so each
		// notification is handed out once.
		return mPendingNotifications.poll();
	}

	@Override
	public void suppressNotifications(EBillingNotificationType type, boolean suppress)
	{
		// Copied because Arrays.asList gives a fixed-size list, on which add and remove would
		// throw.
		List<String> suppressed = new ArrayList<>(getSuppressedNotifications());
		// Settings are written only on a real change. For example, suppressing a type that is
		// already listed, or unsuppressing one that is not listed, leaves them alone.
		boolean changed = suppress ? !suppressed.contains(type.name()) && suppressed.add(type.name()) : suppressed.remove(type.name());
		if (changed)
		{
			mSettings.set(ESetting.BillingSuppressedNotifications, suppressed);
		}
	}

	private List<String> getSuppressedNotifications()
	{
		String[] stored = mSettings.getArray(ESetting.BillingSuppressedNotifications, new String[0]);
		// A null stored array becomes an empty list.
		return stored == null ? new ArrayList<>() : Arrays.asList(stored);
	}

	// ------------------------------------------------------------------------
	// IBillingImplListener
	// ------------------------------------------------------------------------

	@Override
	public void onBillingSupportedResult(boolean supported)
	{
		Log.d(TAG, "onBillingSupportedResult: " + supported);
		mBillingSupported = supported;
	}

	@Override
	public void onItemPurchasedStateChange(final EBillingItem item, final boolean purchased)
	{
		boolean changed;
		synchronized (this)
		{
			// add and remove return whether the set changed, so a repeated answer for the same
			// item is neither stored again nor treated as a subscription change.
			changed = purchased ? mPurchased.add(item) : mPurchased.remove(item);
			if (changed)
			{
				storePurchasedItems();
			}
		}
		Log.d(TAG, "onItemPurchasedStateChange: " + item + " purchased: " + purchased + (changed ? "" : " (unchanged)"));
		// Set on every purchased answer for a subscription, whether or not it changed anything,
		// and never cleared here.
		if (purchased && item.isSubscription())
		{
			mSettings.set(ESetting.BillingWasSubscribed, true);
		}
		// Observers are called outside the lock and hear every answer, including ones that changed
		// nothing.
		mObservers.notifyObservers(observer -> observer.onItemPurchasedStateChange(item, purchased));
		if (changed && item.isSubscription())
		{
			mObservers.notifyObservers(IBillingCtrlObserver::onSubscriptionStateChanged);
		}
	}

	@Override
	public void onInitialisationFinished()
	{
		mInitialised = true;
		mObservers.notifyObservers(IBillingCtrlObserver::onInitialisationFinished);
	}

	@Override
	public void onBillingNotification(BillingNotification notification)
	{
		if (notification == null)
		{
			return;
		}
		// Suppressed types are dropped before queueing, so observers are never told about them.
		if (getSuppressedNotifications().contains(notification.getNotificationType().name()))
		{
			Log.d(TAG, "onBillingNotification - suppressed: " + notification.getNotificationType());
			return;
		}
		synchronized (this)
		{
			mPendingNotifications.add(notification);
		}
		// Observers are only told that a notification is waiting; they take it with
		// getPendingNotification.
		mObservers.notifyObservers(IBillingCtrlObserver::onBillingNotificationPending);
	}
}
