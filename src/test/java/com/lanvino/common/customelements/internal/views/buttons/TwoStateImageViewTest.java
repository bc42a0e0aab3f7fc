/*
 * Robolectric tests, run with native graphics so that drawing yields real pixels, that build
 * TwoStateImageView from attribute sets naming an idle and an active icon. Two tests render the
 * view into a 64 by 64 ARGB bitmap and compare pixels with Bitmap.sameAs. One checks that an
 * active icon set in code is the one drawn when active, and one that re-setting an icon in code
 * draws the same pixels as before. The third sends the active state through hierarchy save and
 * restore and a Parcel into a second view.
 */
package com.lanvino.common.customelements.internal.views.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The button that shows one icon when idle and another when active. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoStateImageViewTest {

	@Test
	public void theActiveIconSetLaterIsShownWhenActive() {
		Context context = RuntimeEnvironment.getApplication();
		// Coloring is off, so the expected bitmap can be the raw drawable drawn straight onto a
		// canvas with nothing applied on top.
		TwoStateImageView button = new TwoStateImageView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.main_icon_idle, "@drawable/video_indicator_off")
				.addAttribute(R.attr.main_icon_active, "@drawable/video_indicator_on")
				.addAttribute(R.attr.coloring, "false")
				.build());

		button.setActiveIcon(R.drawable.conference_indicator_on);
		button.setActive(true);

		Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// Measuring and laying out at exactly 64 by 64 matches the bitmap, so the view has the
		// same 0, 0, 64, 64 area that the expected drawable is bounded to.
		button.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
		button.layout(0, 0, 64, 64);
		button.draw(new Canvas(shown));
		Bitmap expected = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// The expected image uses the same resource the view was given; sameAs needs equal size,
		// config and pixels.
		Drawable icon = ContextCompat.getDrawable(context, R.drawable.conference_indicator_on);
		icon.setBounds(0, 0, 64, 64);
		icon.draw(new Canvas(expected));
		assertTrue(shown.sameAs(expected));
	}

	@Test
	public void anIconSetLaterKeepsTheLayoutsIconColor() {
		TwoStateImageView button = new TwoStateImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.main_icon_idle, "@drawable/video_indicator_off")
				.addAttribute(R.attr.main_icon_active, "@drawable/video_indicator_on")
				.build());
		// Both bitmaps are drawn from this one layout, so only the icon change between them can
		// make the pixels differ.
		button.layout(0, 0, 64, 64);
		Bitmap before = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(before));

		// This is the very drawable the layout named, so any pixel change would come from how a
		// code-set icon is colored.
		button.setIdleIcon(R.drawable.video_indicator_off);

		Bitmap after = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(after));
		assertTrue(after.sameAs(before));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theActiveStateIsRestoredWhenTheViewIsRecreated() {
		// Both views get the same id because hierarchy state is stored in the SparseArray under
		// the view id; the second view reads back what the first saved under that id.
		TwoStateImageView[] buttons = new TwoStateImageView[2];
		for (int i = 0; i < 2; i++) {
			buttons[i] = new TwoStateImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
					.addAttribute(R.attr.main_icon_idle, "@drawable/video_indicator_off")
					.addAttribute(R.attr.main_icon_active, "@drawable/video_indicator_on")
					.build());
			buttons[i].setId(R.id.call_screen_page_indicator);
		}
		buttons[0].setActive(true);
		SparseArray<Parcelable> saved = new SparseArray<>();
		buttons[0].saveHierarchyState(saved);
		// Writing the array into a Parcel and reading it back makes the saved state go through its
		// Parcelable form; setDataPosition(0) rewinds the parcel so reading starts at what was
		// written.
		Parcel parcel = Parcel.obtain();
		parcel.writeSparseArray((SparseArray) saved);
		parcel.setDataPosition(0);

		// The class loader lets the parcel recreate the saved state objects it reads.
		buttons[1].restoreHierarchyState(parcel.readSparseArray(getClass().getClassLoader()));

		assertTrue(buttons[1].isActive());
	}
}
