/*
 * Builds the list of billing items that are not subscriptions, with their store title,
 * description, price and bought state, and starts purchases and restores through the billing
 * controller. onSubscribe attaches this presenter as an observer of the controller and rebuilds
 * the list, and onUnsubscribe detaches it. The controller's initialisation and purchase-state
 * callbacks post a rebuild. Each rebuild fires LIST_CHANGED, so the screen redraws the rows it
 * reads through the data provider, which reads mItems directly.
 */
package com.lanvino.voip.ui.main.settings.premium;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium features the store sells (the managed items; subscriptions are bought elsewhere),
 * each with its store title, description and price and whether it is bought. A row is bought
 * through the billing controller; the list follows the controller's purchase events.
 */
public class PremiumFeaturesPresenter extends AbstractPresenter implements IBillingCtrlObserver {

    public enum Events implements IPresenterEventTypeEnum {
        LIST_CHANGED
    }

    /** One row of the list. */
    public static class PremiumFeatureItem {
        public final EBillingItem item;
        public final String title;
        public final String description;
        public final String price;
        public final boolean purchased;

        PremiumFeatureItem(EBillingItem item, String title, String description, String price, boolean purchased) {
            this.item = item;
            this.title = title;
            this.description = description;
            this.price = price;
            this.purchased = purchased;
        }
    }

    /**
     * The only row store: the data provider and purchase(position) both index it, so a position
     * from the screen refers to a row of the latest rebuild.
     */
    private final List<PremiumFeatureItem> mItems = new ArrayList<>();

    /**
     * Reads the live list without copying it. clean does nothing, so the rows stay until the next
     * rebuild.
     */
    private final ISimpleDataProvider<PremiumFeatureItem> mDataProvider = new ISimpleDataProvider<PremiumFeatureItem>() {
        @Override
        public void clean() {
        }

        @Override
        public PremiumFeatureItem getItemAt(int position) {
            return mItems.get(position);
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }
    };

    @NonNull
    public ISimpleDataProvider<PremiumFeatureItem> getDataProvider() {
        return mDataProvider;
    }

    /** True when the store can sell anything in this build. */
    public boolean isBillingSupported() {
        return getBillingCtrl().isBillingSupported();
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // Attached before the first rebuild and detached in onUnsubscribe, so controller callbacks
        // are received only while subscribed.
        getBillingCtrl().getObservable().attachWeakObserver(this);
        refreshItems();
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        getBillingCtrl().getObservable().detachObserver(this);
        super.onUnsubscribe();
    }

    /** Starts buying the row's item; a bought item is not bought again. */
    public void purchase(int position, @NonNull Activity activity) {
        // Out-of-range positions are ignored. For example, a tap on position 3 after a rebuild
        // left three rows does nothing.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        PremiumFeatureItem row = mItems.get(position);
        // A bought row returns here, so tapping it never starts a second purchase.
        if (row.purchased) {
            return;
        }
        getBillingCtrl().purchase(row.item, activity);
    }

    public void restorePurchases() {
        getBillingCtrl().restoreTransactions();
    }

    void refreshItems() {
        BillingCtrl billing = getBillingCtrl();
        mItems.clear();
        // The list is rebuilt from scratch in enum declaration order, with subscription items
        // skipped, so row positions follow that order.
        for (EBillingItem item : EBillingItem.values()) {
            if (item.isSubscription()) {
                continue;
            }
            BillingItemInfo info = billing.getInfo(item);
            // Missing info or an empty title falls back to the enum constant's name. A missing
            // description or price becomes "", which the status text and the row layout treat as
            // absent.
            String title = info != null && !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : item.name();
            String description = info != null && info.getDescription() != null ? info.getDescription() : "";
            String price = info != null && info.getPrice() != null ? info.getPrice() : "";
            mItems.add(new PremiumFeatureItem(item, title, description, price, billing.isPurchased(item)));
        }
        // Fired after every rebuild, including the one in onSubscribe.
        firePresenterEvent(Events.LIST_CHANGED);
    }

    /** The status line of a row: bought, or its price (or "not purchased" without a price). */
    @NonNull
    String getStatusText(@NonNull PremiumFeatureItem row) {
        // The bought text wins over the price. An unbought row with an empty price shows the
        // not-purchased text; otherwise it shows the price string as given.
        if (row.purchased) {
            return getString(R.string.tPremiumFeaturePurchased);
        }
        return TextUtils.isEmpty(row.price) ? getString(R.string.tPremiumFeatureNotPurchased) : row.price;
    }

    // IBillingCtrlObserver

    @Override
    public void onBillingNotificationPending() {
    }

    @Override
    public void onInitialisationFinished() {
        // The rebuild is posted instead of run inside the controller's callback. Both callbacks
        // ignore which item changed and rebuild every row.
        post(this::refreshItems);
    }

    @Override
    public void onItemPurchasedStateChange(EBillingItem item, boolean purchased) {
        post(this::refreshItems);
    }

    @Override
    public void onSubscriptionStateChanged() {
    }

    /**
     * Looked up from BriaGraph on every call, not kept in a field.
     */
    private BillingCtrl getBillingCtrl() {
        return BriaGraph.INSTANCE.getBillingCtrl();
    }
}
