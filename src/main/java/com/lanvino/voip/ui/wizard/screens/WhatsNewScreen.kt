/*
 * Shows a paged "what's new" walkthrough in a ViewPager with back and next arrows, a skip-all
 * button and a row of indicator dots. onCreate takes the page data from the presenter, restores
 * any saved page index and sets up the controls. Each page selection runs updateNavigationButtons,
 * which hides the back controls on the first page and redraws the dots. Pressing next on the last
 * page, or pressing skip all, stores the what's-new setting through the presenter and moves the
 * wizard flow forward. The current page is saved to the state bundle so that a recreated screen
 * opens on the same page.
 */
package com.lanvino.voip.ui.wizard.screens

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanvino.common.analytics.Analytics
import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.ColorView
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.util.AndroidUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.wizard.WhatsNewInfo
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList
import com.lanvino.voip.ui.wizard.misc.WhatsNewPagerAdapter
import com.lanvino.voip.ui.wizard.presenters.WhatsNewPresenter

@Layout(R.layout.whats_new_layout)
class WhatsNewScreen : AbstractWizardScreen<WhatsNewPresenter>(), ViewPager.OnPageChangeListener {

    companion object {
        // reduces alpha of indicator circle to 50%
        val ALPHA_HALF = 127

        // no indicator alpha
        val ALPHA_FULL = 255

        /**
         * Bundle key under which onSaveState writes the current page and onCreate reads it back.
         */
        private val WHATS_NEW_INDEX = "WHATS_NEW_INDEX"
    }

    @InjectView(R.id.whats_new_pager)
    private var mViewPager: ViewPager? = null

    @InjectView(R.id.whats_new_indicator)
    private var mIndicator: ViewGroup? = null

    @InjectView(R.id.whats_new_circle_back)
    private var mCircleBack: ImageView? = null

    @InjectView(R.id.whats_new_circle_next)
    private var mCircleNext: ImageView? = null

    @InjectView(R.id.whats_new_top_container)
    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    private var mTopContainer: RelativeLayout? = null

    @InjectView(R.id.whats_new_bottom_container)
    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    private var mBottomContainer: RelativeLayout? = null

    @InjectView(R.id.whats_new_static_title)
    @ColorView(fore = ESetting.ColorSegControl)
    private var mStaticTitle: TextView? = null

    @InjectView(R.id.whats_new_skip_all)
    @ColorView(back = ESetting.ColorNavBar, inv = true)
    @Clickable
    private var mButtonSkipAll: TextView? = null

    @InjectView(R.id.whats_new_back)
    @ColorView(fore = ESetting.ColorSegControl)
    @Clickable
    private var mBack: ImageView? = null

    @InjectView(R.id.whats_new_next)
    @ColorView(fore = ESetting.ColorSegControl)
    @Clickable
    private var mNext: ImageView? = null


    private var mWhatsNewData: List<WhatsNewInfo>? = null

    private var mPagerAdapter: WhatsNewPagerAdapter? = null

    /**
     * Starting page for onCreate, which keeps the default 0 unless the saved state holds an index;
     * after setup the pager's currentItem is the page that counts.
     */
    private var index: Int = 0

    override fun getTitle(): String? {
        return null
    }

    @MainThread
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // read index from saved state
        if (bundle != null && bundle.containsKey(WHATS_NEW_INDEX)) {
            index = bundle.getInt(WHATS_NEW_INDEX)
        }

        mWhatsNewData = presenter.getData()
        mPagerAdapter = WhatsNewPagerAdapter(activity, mWhatsNewData)

        mViewPager!!.adapter = mPagerAdapter
        mViewPager!!.overScrollMode = ViewPager.OVER_SCROLL_NEVER

        // keep all pages of the ViewPager created offscreen
        mViewPager!!.offscreenPageLimit = mPagerAdapter!!.count - 1

        mViewPager!!.addOnPageChangeListener(this)

        // restore ViewPager current item to its most recent state.
        mViewPager!!.currentItem = index
        // Called directly so that the back arrow and the dots match the starting page even when no
        // selection callback arrives, as with the default index 0.
        updateNavigationButtons(mViewPager!!.currentItem)

        // INVISIBLE rather than GONE, so the hidden button still takes up its place in the layout.
        if (!presenter.shouldShowSkipButton())
            mButtonSkipAll!!.visibility = View.INVISIBLE
    }

    @MainThread
    override fun onBackPressed(willGoToParent: Boolean): Boolean {
        return true
    }

    override fun getPresenterClass(): Class<WhatsNewPresenter> {
        return WhatsNewPresenter::class.java
    }


    override fun onPresenterEvent(event: PresenterEvent) {
        // do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // do nothing
    }

    override fun onPageSelected(position: Int) {
        updateNavigationButtons(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // do nothing
    }

    @MainThread
    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.whats_new_next -> {
                // Example with 3 pages: on index 2, 2 + 1 >= 3, so next leaves the walkthrough; on
                // index 1 it logs the skip with page 1 and moves to page 2.
                if (mViewPager!!.currentItem + 1 >= mPagerAdapter!!.count) {
                    propagateToPhoneActivity()
                } else {
                    //analytics
                    Analytics.send("whats_new_skip_one", "current_page", mViewPager!!.currentItem)
                    BIAnalytics.get().reportUIClick(name)

                    mViewPager!!.currentItem = mViewPager!!.currentItem + 1
                }
            }
            // The back arrow is hidden on page 0 by updateNavigationButtons, so this normally runs
            // from page 1 or later.
            R.id.whats_new_back -> mViewPager!!.currentItem = mViewPager!!.currentItem - 1
            R.id.whats_new_skip_all -> {
                //analytics
                Analytics.send("whats_new_skip_all")
                BIAnalytics.get().reportUIClick(name)

                propagateToPhoneActivity()
            }
        }
    }

    @MainThread
    override fun onDestroy(finishing: Boolean) {
        super.onDestroy(finishing)
        // Removes the listener added in onCreate so that the pager no longer calls back into this
        // screen after it is destroyed.
        mViewPager!!.removeOnPageChangeListener(this)
    }

    /**
     * Writes the pager's live item rather than the index field, so the page the user last reached
     * is the one restored.
     */
    @MainThread
    override fun onSaveState(stateBundle: Bundle) {
        // save ViewPager's current item index
        stateBundle.putInt(WHATS_NEW_INDEX, mViewPager!!.currentItem)
        super.onSaveState(stateBundle)
    }

    // indicator dot, fully opaque for the current page and half transparent otherwise
    private fun getIndicatorDrawable(current: Int): Drawable {
        // The cast requires the circle_indicator resource to be a GradientDrawable; its colour is
        // the presenter's nav-bar contrast colour.
        val drawable = AndroidUtils.getDrawable(activity, R.drawable.circle_indicator) as GradientDrawable

        drawable.setColor(presenter.getNavBarContrastColor())
        // The dot for the pager's current item gets alpha 255 and every other dot gets 127.
        drawable.alpha = if (current == mViewPager!!.currentItem) ALPHA_FULL else ALPHA_HALF

        return drawable
    }

    /**
     * Both exits from the walkthrough go through here, and the setting is stored before the flow
     * moves to the next wizard page.
     */
    private fun propagateToPhoneActivity() {
        //Going to PhoneActivity
        presenter.storeWhatsNewSetting()
        coordinator.flow().goTo(EWizardScreenList.PAGE_NEXT)
    }

    private fun updateIndicatorState() {
        // The first call builds one dot per adapter page, and later calls only replace each dot's
        // drawable, so the number of dots is fixed when they are first built.
        if (mIndicator!!.childCount == 0) {
            for (i in 0..mPagerAdapter!!.count - 1) {
                val imageview = ImageView(activity)
                imageview.setImageDrawable(getIndicatorDrawable(i))
                //padding is given for all 4 sides, for giving height
                val padding = resources.getDimensionPixelSize(R.dimen.spacing_micro)
                AndroidUtils.setPadding(imageview, padding)
                //width is given here, for giving width
                val width = resources.getDimensionPixelSize(R.dimen.icon_size_micro)

                // Square dots: with the padding on all four sides, icon_size_micro sets both width
                // and height.
                val layoutParams = LinearLayout.LayoutParams(width, width)

                mIndicator!!.addView(imageview, layoutParams)
            }

        } else {
            var i = 0
            val count = mIndicator!!.childCount
            while (i < count) {
                val imageview = mIndicator!!.getChildAt(i) as ImageView
                imageview.setImageDrawable(getIndicatorDrawable(i))
                i++
            }
        }
    }

    private fun updateNavigationButtons(currentItem: Int) {
        // Both the back arrow and its circle are hidden only on the first page and shown on every
        // other page.
        if (currentItem == 0) {
            mCircleBack!!.visibility = View.INVISIBLE
            mBack!!.visibility = View.INVISIBLE
        } else {
            mCircleBack!!.visibility = View.VISIBLE
            mBack!!.visibility = View.VISIBLE
        }
        // The dots are redrawn from the pager's currentItem rather than from the currentItem
        // parameter.
        updateIndicatorState()
    }
}
