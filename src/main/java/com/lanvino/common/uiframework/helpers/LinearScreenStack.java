/*
 * Keeps screen descriptors on a java.util.Stack in push order and returns null on an empty stack
 * instead of letting Stack throw. A push equal to the current top is skipped, so repeated
 * navigation to one screen leaves a single entry. Saved state is a bottom-first list copy, and
 * restoring replaces the whole stack. Conversion yields either a copied linear stack or a
 * PagerBackStack sized by the highest screen-set ordinal.
 */
package com.lanvino.common.uiframework.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.PagerBackStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Plain last-in first-out back stack of screens, all in one line (a single-pane layout). It can
 * be converted into a {@link PagerBackStack}, which files each screen under its screen set.
 */
public class LinearScreenStack implements ConvertibleScreenStack {

	private Stack<IScreenEnum> mStack = new Stack<>();

	@Override
	public void clear() {
		mStack.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <StackType extends ConvertibleScreenStack> StackType convertTo(@NonNull Class<? extends StackType> targetType)
			throws UnsupportedOperationException {
		// Matches a request for LinearScreenStack or ConvertibleScreenStack itself; the copy
		// shares the screen objects but not the stack.
		if (targetType.isAssignableFrom(LinearScreenStack.class)) {
			LinearScreenStack copy = new LinearScreenStack();
			copy.mStack.addAll(mStack);
			return (StackType) copy;
		}
		if (targetType.equals(PagerBackStack.class)) {
			// Page count is the largest screen-set ordinal plus one, e.g. ordinals 0 and 2 give 3
			// pages; an empty stack gives 0.
			int pages = 0;
			for (IScreenEnum screen : mStack) {
				pages = Math.max(pages, screen.getScreenSet().ordinal() + 1);
			}
			PagerBackStack pager = new PagerBackStack(pages);
			for (IScreenEnum screen : mStack) {
				pager.push(screen);
			}
			return (StackType) pager;
		}
		throw new UnsupportedOperationException("Cannot convert to " + targetType.getSimpleName());
	}

	@Override
	public boolean isEmpty() {
		return mStack.isEmpty();
	}

	@Nullable
	@Override
	public IScreenEnum peek() {
		// Stack.peek and pop throw EmptyStackException, hence the isEmpty guards.
		return mStack.isEmpty() ? null : mStack.peek();
	}

	@Nullable
	@Override
	public IScreenEnum[] peekAllInteractive() {
		return mStack.isEmpty() ? null : new IScreenEnum[]{mStack.peek()};
	}

	@Nullable
	@Override
	public IScreenEnum pop() {
		return mStack.isEmpty() ? null : mStack.pop();
	}

	/**
	 * Pushing the screen already on top adds nothing.
	 */
	@NonNull
	@Override
	public IScreenEnum push(@NonNull IScreenEnum screen) {
		// On an empty stack peek() is null and equals(null) is false, so the first push goes
		// through.
		if (screen.equals(peek())) {
			return screen;
		}
		return mStack.push(screen);
	}

	@Override
	public boolean restoreState(@NonNull ConvertibleScreenStackState state) {
		if (state instanceof LinearScreenStackState) {
			mStack = new Stack<>();
			mStack.addAll(((LinearScreenStackState) state).screens);
			return true;
		}
		return false;
	}

	@Override
	public ConvertibleScreenStackState saveState() {
		// Copied so later pushes and pops do not alter the saved state.
		return new LinearScreenStackState(new ArrayList<>(mStack));
	}

	@Override
	public int search(@NonNull Object o) {
		return mStack.search(o);
	}

	/**
	 * Snapshot of the screens, bottom first.
	 */
	public static class LinearScreenStackState implements ConvertibleScreenStackState {
		final List<IScreenEnum> screens;

		LinearScreenStackState(@NonNull List<IScreenEnum> screens) {
			this.screens = screens;
		}

		@Override
		public Class<? extends ConvertibleScreenStack> getStackType() {
			return LinearScreenStack.class;
		}
	}
}
