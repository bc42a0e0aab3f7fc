/*
 * Robolectric tests of two screen back stacks used through their shared ConvertibleScreenStack
 * type: PagerBackStack, which keeps screens per page, and the single-list LinearScreenStack. A
 * Page enum with two pages and a Screen enum that places each screen on a page give the stacks
 * something to file screens under. The tests push, peek, pop, save and restore, and convert a
 * linear stack into a pager stack.
 */
package com.lanvino.common.uiframework;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.helpers.ConvertibleScreenStack;
import com.lanvino.common.uiframework.helpers.LinearScreenStack;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.common.uiframework.screens.PagerBackStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Back stacks of screens: the per-page PagerBackStack of the main screen and the plain
 * LinearScreenStack, both through ConvertibleScreenStack.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStackTest {

	/**
	 * Two pages, matching the page count of 2 passed to PagerBackStack below.
	 */
	enum Page implements IScreenSetEnum { FIRST, SECOND }

	/**
	 * Each screen reports only its page; parent and screen class return null, since the tests need
	 * nothing but the page.
	 */
	enum Screen implements IScreenEnum {
		A1(Page.FIRST), A2(Page.FIRST), B1(Page.SECOND), B2(Page.SECOND);

		private final Page mPage;

		Screen(Page page) {
			mPage = page;
		}

		@Override
		public IScreenEnum getParent() {
			return null;
		}

		@Override
		public Class<? extends AbstractScreen> getScreenClass() {
			return null;
		}

		@NonNull
		@Override
		public IScreenSetEnum getScreenSet() {
			return mPage;
		}
	}

	@Test
	public void pagerStackGoesBackAcrossPagesInPushOrder() {
		// Trace: A1 goes to FIRST, B1 to SECOND, A2 to FIRST, and the second A2 equals the top so
		// it is dropped. peekAllInteractive gives each page's top in page order, A2 then B1. Pops
		// follow push order across pages, A2, B1, A1, and pop on an empty stack returns null.
		ConvertibleScreenStack stack = new PagerBackStack(2);
		stack.push(Screen.A1);
		stack.push(Screen.B1);
		stack.push(Screen.A2);
		stack.push(Screen.A2); // same top: ignored

		IScreenEnum[] tops = stack.peekAllInteractive();
		assertEquals(Screen.A2, tops[0]);
		assertEquals(Screen.B1, tops[1]);

		assertEquals(Screen.A2, stack.pop());
		assertEquals(Screen.B1, stack.pop());
		assertEquals(Screen.A1, stack.pop());
		assertTrue(stack.isEmpty());
		assertNull(stack.pop());
	}

	@Test
	public void pagerStackStateRestores() {
		// Both screens sit on SECOND; restoreState returns true, and the fresh stack with the same
		// page count has B2 on top again.
		PagerBackStack stack = new PagerBackStack(2);
		stack.push(Screen.B1);
		stack.push(Screen.B2);
		ConvertibleScreenStack.ConvertibleScreenStackState state = stack.saveState();

		PagerBackStack restored = new PagerBackStack(2);
		assertTrue(restored.restoreState(state));
		assertEquals(Screen.B2, restored.peek());
	}

	@Test
	public void linearStackIsLastInFirstOutAndConverts() {
		LinearScreenStack stack = new LinearScreenStack();
		stack.push(Screen.A1);
		stack.push(Screen.B1);
		stack.push(Screen.B2);
		// B2 is the top and search returns 1, so positions count from the top starting at 1.
		assertEquals(1, stack.search(Screen.B2));

		LinearScreenStack copy = new LinearScreenStack();
		// The copy is restored before the conversion so its order can be checked afterwards.
		assertTrue(copy.restoreState(stack.saveState()));

		// The converted stack keeps the linear pop order B2, B1, A1 even though those screens lie
		// on two pages.
		PagerBackStack pager = stack.convertTo(PagerBackStack.class);
		assertEquals(Screen.B2, pager.pop());
		assertEquals(Screen.B1, pager.pop());
		assertEquals(Screen.A1, pager.pop());

		// The restored copy pops in the same order and returns null once empty.
		assertEquals(Screen.B2, copy.pop());
		assertEquals(Screen.B1, copy.pop());
		assertEquals(Screen.A1, copy.pop());
		assertNull(copy.pop());
	}
}
