/*
 * Intro pager shown before the subscription offer, with swiping turned off so the next button is
 * the only way forward. Pages come from the presenter's data provider through an adapter subclass
 * that rewrites text on each inflated page: branding, a bold run and an HTML link. The current
 * page index is saved into the state bundle and restored in onCreate. Clicking next on the last
 * page marks the EULA accepted before the wizard moves on.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.customelements.internal.views.AxisViewPager;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.misc.StaticLayoutsPagerAdapter;
import com.lanvino.voip.ui.wizard.presenters.SubscriptionIntroPresenter;

@Layout(R.layout.subscription_intro_screen)
public class SubscriptionIntroScreen extends AbstractScreen<SubscriptionIntroPresenter> {

    //region == Views ==

    @InjectView(R.id.subscription_info_view_pager) private AxisViewPager mViewPager;
    @Clickable
    @InjectView(R.id.subscription_next)            private TextView      mSubscriptionNext;

    //endregion


    private static final String SUBSCRIPTION_INDEX = "SUBSCRIPTION_INDEX";
    private StaticLayoutsPagerAdapter mPagerAdapter;

    //region == Lifecycle ==

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle pInstanceState) {
        super.onCreate(pInstanceState);

        mPagerAdapter = new StaticLayoutsPagerAdapter(getActivity(), getPresenter().getPagesDataProvider()) {
            @Override
            public Object instantiateItem(ViewGroup pContainer, int pPosition) {
                // The three views are looked up by id in the inflated page and may be absent from
                // it, so each step below runs only when its view exists.
                ViewGroup v = (ViewGroup) super.instantiateItem(pContainer, pPosition);
                TextView oneHundred = (TextView) v.findViewById(R.id.subscription_intro_11);
                TextView fourteen = (TextView) v.findViewById(R.id.subscription_intro_12);
                TextView textWithLink = (TextView) v.findViewById(R.id.subscription_intro_page2_desc);

                if (oneHundred != null) {
                    oneHundred.setText(LocalString.getBrandedString(SubscriptionIntroScreen.this.getActivity(), oneHundred.getText().toString()));
                }

                if (fourteen != null) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(fourteen.getText().toString());
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    // The bold span runs from the first "14" to the end of the text. For example,
                    // "Try free for 14 days" gives from 13 and to 20, which bolds "14 days".
                    // Without a "14", from is -1 and no span is set.
                    int from = builder.toString().indexOf("14");
                    int to = builder.length();
                    final int FLAGS = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
                    if (from >= 0 && to >= 0) {
                        builder.setSpan(span, from, to, FLAGS);
                    }

                    fourteen.setText(builder);
                }

                if (textWithLink != null) {
                    String s = LocalString.getBrandedString(SubscriptionIntroScreen.this.getActivity(), textWithLink.getText().toString());
                    // LinkMovementMethod makes the links in the HTML text respond to taps.
                    textWithLink.setMovementMethod(LinkMovementMethod.getInstance());

                    // Displays provided string in the html form
                    textWithLink.setText(Html.fromHtml(s));
                }

                return v;
            }
        };

        mViewPager.setAdapter(mPagerAdapter);
        // With swiping off, pages change only through the next button or the restored index.
        mViewPager.setCanSwipe(false);
        // Restores the page saved by onSaveState; on a fresh start the pager keeps its initial
        // item.
        if (pInstanceState != null && pInstanceState.containsKey(SUBSCRIPTION_INDEX)) {
            mViewPager.setCurrentItem(pInstanceState.getInt(SUBSCRIPTION_INDEX));
        }

    }

    //endregion


    //region == Public ==

    @NonNull
    @Override
    public Class<? extends SubscriptionIntroPresenter> getPresenterClass() {
        return SubscriptionIntroPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pEvent) {

    }

    @MainThread
    @Override
    public void onClick(@NonNull View pV) {

        switch (pV.getId()) {

            case R.id.subscription_next:
                // Index of the page after the current one. With three pages, a click on index 2
                // gives 3, which equals the count, so the EULA is accepted and the wizard moves to
                // the next screen instead of paging.
                int current = mViewPager.getCurrentItem() + 1;
                if (current == mPagerAdapter.getCount()) {
                    getPresenter().setEulaAccepted();
                    getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                }
                else {
                    mViewPager.setCurrentItem(current);
                }
                break;

            default:
                super.onClick(pV);
                break;
        }
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle pOutState) {
        pOutState.putInt(SUBSCRIPTION_INDEX, mViewPager.getCurrentItem());

        super.onSaveState(pOutState);
    }

    //endregion


}
