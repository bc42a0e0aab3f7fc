/*
 * Robolectric tests of DragDropFrameLayout, each hosting it as a 100 by 50 child of a FrameLayout
 * in a real activity and idling the main looper after each change so layout and posted work run.
 * They check that an animated maximize keeps the minimized position for the way back, that a new
 * minimized size resizes a view that is already minimized, that positions are clamped to the
 * parent's own area and not to where the parent sits, and that a cancelled touch neither clicks
 * nor maximizes.
 */
package com.lanvino.common.uireusable;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draggable view that maximizes to its parent and minimizes back to where it was. */
@RunWith(RobolectricTestRunner.class)
public class DragDropFrameLayoutTest {

	@Test
	public void anAnimatedMaximizeKeepsThePositionToRestore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		DragDropFrameLayout view = new DragDropFrameLayout(activity);
		// The layout params and setMinimizedSize agree at 100 by 50, so the view starts at its
		// minimized size.
		parent.addView(view, new FrameLayout.LayoutParams(100, 50));
		view.setMinimizedSize(100, 50);
		activity.setContentView(parent);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling after the move applies it before maximize records the position to come back to.
		view.setPosition(new PointF(40, 60));
		shadowOf(Looper.getMainLooper()).idle();

		view.maximize();
		// Advancing the looper clock two seconds lets the maximize animation finish before the
		// view is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(view.isMaximized());
		// The position to return to is still the 40, 60 set before maximizing.
		PointF restore = view.getNextPosition();
		assertEquals(40f, restore.x, 0f);
		assertEquals(60f, restore.y, 0f);
	}

	@Test
	public void aNewMinimizedSizeAppliesToAMinimizedView() {
		DragDropFrameLayout view = minimizedBelowABar();

		// The view is already minimized at 100 by 50; after the next layout it must measure 80 by
		// 40.
		view.setMinimizedSize(80, 40);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(80, view.getWidth());
		assertEquals(40, view.getHeight());
	}

	@Test
	public void theViewIsClampedToItsParentNotToTheParentsPlace() {
		DragDropFrameLayout view = minimizedBelowABar();

		// The parent begins 100 px down, below the bar; getY is relative to the parent, so the
		// view stays at 0 instead of being pushed down by the bar's 100 px.
		view.setPosition(new PointF(0, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0f, view.getY(), 0f);
	}

	@Test
	public void aCancelledTouchIsNoTap() {
		DragDropFrameLayout view = minimizedBelowABar();
		boolean[] clicked = {false};
		view.setOnClickListener(v -> clicked[0] = true);

		// A down followed by a cancel at the same spot 10 ms later; even after two seconds for any
		// delayed action there is no click and no maximize.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertFalse(clicked[0]);
		assertFalse(view.isMaximized());
	}

	/** A laid out 100 x 50 minimized view in a frame that sits below a 100 px bar. */
	private static DragDropFrameLayout minimizedBelowABar() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		// -1 is MATCH_PARENT; the bar is 100 px high and the frame below takes the rest through a
		// height of 0 and weight 1.
		column.addView(new View(activity), new LinearLayout.LayoutParams(-1, 100));
		FrameLayout parent = new FrameLayout(activity);
		column.addView(parent, new LinearLayout.LayoutParams(-1, 0, 1f));
		DragDropFrameLayout view = new DragDropFrameLayout(activity);
		parent.addView(view, new FrameLayout.LayoutParams(100, 50));
		view.setMinimizedSize(100, 50);
		activity.setContentView(column);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}
}
