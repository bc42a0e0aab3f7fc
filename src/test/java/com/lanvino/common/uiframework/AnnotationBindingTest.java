/*
 * Robolectric tests of AnnotationParser against two nested classes. Owner carries a layout id, the
 * stay-under-keyboard mark, two view fields and click marks; ByName names its layout by resource
 * name. One test reads the layout id and the keyboard mark from each class. The other inflates
 * array_list_item, lets injectViews bind Owner's fields, then fires a click and a long click to
 * see them reach Owner.
 */
package com.lanvino.common.uiframework;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectByName;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.common.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The view annotations, read by AnnotationParser the way AbstractScreen reads them: the layout of
 * the class is found, annotated fields are bound to the inflated views and clicks reach the
 * owner.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationBindingTest {

	/**
	 * Owner is both the field holder and the listener: clicks on its marked fields arrive in its
	 * own onClick and onLongClick, which is why it implements both interfaces.
	 */
	@Layout(R.layout.array_list_item)
	@StayUnderKeyboard
	static class Owner implements View.OnClickListener, View.OnLongClickListener {
		@InjectView(R.id.array_list_item_primary_text)
		@Clickable
		TextView primary;

		/**
		 * This field is found by the id's name instead of an id constant; the test shows it ends
		 * up as the same view as R.id.array_list_item_secondary_text.
		 */
		@InjectByName("array_list_item_secondary_text")
		@LongClickable
		TextView secondary;

		/**
		 * Set by the listener methods so the test can see which view a click came from; null until
		 * a click arrives.
		 */
		View clicked;
		View longClicked;

		@Override
		public void onClick(View v) {
			clicked = v;
		}

		@Override
		public boolean onLongClick(View v) {
			longClicked = v;
			// Returning true consumes the long click.
			return true;
		}
	}

	/**
	 * No stay-under-keyboard mark here, so this class is the negative case for that flag as well
	 * as the by-name layout case.
	 */
	@Layout(name = "iconized_list_item")
	static class ByName {
	}

	@Test
	public void layoutIsFoundByIdAndByName() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// The activity is passed along so a layout given by name can be turned into an id; the
		// result is an Optional unwrapped with asNullable.
		Optional<Integer> byId = AnnotationParser.getLayoutId(Owner.class, activity);
		Optional<Integer> byName = AnnotationParser.getLayoutId(ByName.class, activity);
		// The int cast unboxes the value, so a layout that was not found would fail here with a
		// null.
		assertEquals(R.layout.array_list_item, (int) byId.asNullable());
		assertEquals(R.layout.iconized_list_item, (int) byName.asNullable());
		assertTrue(AnnotationParser.getStayUnderKeyboard(Owner.class));
		assertFalse(AnnotationParser.getStayUnderKeyboard(ByName.class));
	}

	@Test
	public void viewsAreBoundAndClicksDelivered() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		View root = LayoutInflater.from(activity).inflate(R.layout.array_list_item, null);
		Owner owner = new Owner();

		// One entry per marked field, so the returned array holds 2 views here.
		SparseArray<View> views = AnnotationParser.injectViews(owner, root);

		assertNotNull(owner.primary);
		assertSame(root.findViewById(R.id.array_list_item_primary_text), owner.primary);
		assertSame(root.findViewById(R.id.array_list_item_secondary_text), owner.secondary);
		assertEquals(2, views.size());

		// performClick just calls whatever listener the parser set; no touch events are needed.
		owner.primary.performClick();
		assertSame(owner.primary, owner.clicked);

		owner.secondary.performLongClick();
		assertSame(owner.secondary, owner.longClicked);
	}
}
