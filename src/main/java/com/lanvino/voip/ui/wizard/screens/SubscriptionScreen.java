/*
 * Offers monthly and yearly subscription plans, with prices taken from the presenter. A plan click
 * hands the activity to the matching subscribe call on the presenter. The outcome comes back as a
 * presenter event, and SUBSCRIBED shows a toast and advances the wizard. The screen registers with
 * the presenter in onResume and unregisters in onPause, so the registration covers only the
 * resumed period.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.SubscriptionPresenter;

@Layout(R.layout.subscription_screen)
public class SubscriptionScreen extends AbstractScreen<SubscriptionPresenter> {

    @InjectView(R.id.subscription_info_part1)            private TextView mInfoPart1;

    @Clickable
    @InjectView(R.id.subscription_button_monthly)        private LinearLayout mMonthlyPlanButton;
    @InjectView(R.id.subscription_button_monthly_price)  private TextView   mMonthlyPrice;
    @Clickable
    @InjectView(R.id.subscription_button_yearly)         private LinearLayout mYearlyPlanButton;
    @InjectView(R.id.subscription_button_yearly_price)   private TextView   mYearlyPrice;

    @Nullable
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pEvent) {
        // Event types other than SUBSCRIBED are ignored.
        if (pEvent.getType() == SubscriptionPresenter.Events.SUBSCRIBED) {
            Toast.makeText(getActivity(), getString(R.string.tSubActive), Toast.LENGTH_LONG).show();
            getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
        }
    }

    @MainThread
    @Override
    public void onClick(@NonNull View pV) {
        // Clicks on the two plan buttons go to the presenter; any other click falls through to the
        // superclass.
        if (pV.getId() == R.id.subscription_button_monthly) {
            getPresenter().subscribeMonthly(getActivity());
        } else if(pV.getId() == R.id.subscription_button_yearly) {
            getPresenter().subscribeYearly(getActivity());
        } else {
            super.onClick(pV);
        }
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle pInstanceState) {
        super.onCreate(pInstanceState);

        mMonthlyPrice.setText(getPresenter().getPriceMonthly());
        mYearlyPrice.setText(getPresenter().getPriceYearly());
        // Brands the text already set by the layout by passing it through
        // LocalString.getBrandedString.
        mInfoPart1.setText(LocalString.getBrandedString(getActivity(), mInfoPart1.getText().toString()));
    }

    @Override
    @MainThread
    public void onPause(boolean pFinishing) {
        // Unregisters before the base pause, mirroring the subscribe call made after the base
        // resume.
        getPresenter().unsubscribe();
        super.onPause(pFinishing);
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();

        getPresenter().subscribe(this);
    }

    @NonNull
    @Override
    public Class<? extends SubscriptionPresenter> getPresenterClass() {
        return SubscriptionPresenter.class;
    }
}
