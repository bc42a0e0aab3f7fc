/*
 * A Robolectric test that hosts an AxisViewPager in a real activity and fills it from an inline
 * adapter that records each page view it creates. It pages while the pager is vertical, then
 * switches it to horizontal and pages back. The recorded views let the test check that the first
 * page carries no Y translation once the pager is horizontal.
 */
package com.lanvino.common.customelements.internal.views;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pager that pages horizontally or vertically. */
@RunWith(RobolectricTestRunner.class)
public class AxisViewPagerTest {

	@Test
	public void aPagerTurnedHorizontalShowsItsPagesWithoutTheVerticalShift() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AxisViewPager pager = new AxisViewPager(activity);
		// instantiateItem fills these slots, so a slot stays null for a page the pager never asked
		// for; destroyItem does not clear it, so a slot keeps the last view made for that
		// position.
		View[] pages = new View[3];
		pager.setOrientation(AxisViewPager.VERTICAL);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The adapter uses the page view itself as the item key, so identity is the whole
				// comparison.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				pages[position] = new View(container.getContext());
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.setContentView(pager);
		// Idling the main looper runs the pending layout so the pages exist before paging;
		// setCurrentItem(1, false) then jumps without a scroll animation.
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(1, false);

		// The orientation changes only after the pager has been shown and moved while vertical;
		// going back to item 0 then places page 0 under horizontal paging.
		pager.setOrientation(AxisViewPager.HORIZONTAL);
		pager.setCurrentItem(0, false);

		// A delta of 0 demands exactly zero translation.
		assertEquals(0f, pages[0].getTranslationY(), 0f);
	}
}
