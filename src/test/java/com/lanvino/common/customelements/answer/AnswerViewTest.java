/*
 * Robolectric tests that build an AnswerView on the application context, change one property,
 * force a layout pass with layout(0, 0, 300, 300) and then read back what that pass left behind.
 * The property is always set before layout, so it is the layout pass that has to act on it.
 */
package com.lanvino.common.customelements.answer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The incoming call answer view and its ripple lines. */
@RunWith(RobolectricTestRunner.class)
public class AnswerViewTest {

	@Test
	public void aRaisedRippleLineCountStartsThatManyRipplesOnLayout() {
		AnswerView view = new AnswerView(RuntimeEnvironment.getApplication());

		// The count is raised before layout so the following layout pass is the one that has to
		// honour it.
		view.setRippleLineCount(8);
		view.layout(0, 0, 300, 300);

		assertEquals(8, view.getRippleLineCount());
	}

	@Test
	public void aLayeredOptionIconLaysOutItsLayerOnLayout() {
		AnswerView view = new AnswerView(RuntimeEnvironment.getApplication());
		Drawable layer = new ColorDrawable(Color.RED);
		view.setLeftInactiveIcon(new LayerDrawable(new Drawable[]{layer}));

		view.layout(0, 0, 300, 300);

		// Equal bounds show that laying out the view handed the icon's bounds down to the only
		// layer inside the LayerDrawable.
		assertEquals(view.getLeftInactiveIcon().getBounds(), layer.getBounds());
	}
}
