package com.lanvino.common.uiframework.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.IScreenEnum;

/**
 * Back stack of screen descriptors. Implementations differ in how they order the screens (e.g.
 * one stack per pager page); {@link #convertTo(Class)} turns one kind into another where the
 * implementation supports it, and the state objects let a coordinator keep the stack across a
 * re-creation.
 */
public interface ConvertibleScreenStack {

	/**
	 * Removes every screen.
	 */
	void clear();

	/**
	 * @return a stack of the target type holding the same screens
	 * @throws UnsupportedOperationException when this stack can't be converted to that type
	 */
	<StackType extends ConvertibleScreenStack> StackType convertTo(@NonNull Class<? extends StackType> targetType)
			throws UnsupportedOperationException;

	boolean isEmpty();

	/**
	 * @return the screen on top, or null when empty
	 */
	@Nullable
	IScreenEnum peek();

	/**
	 * @return the top screen of each part of the stack that the user can interact with at once
	 * (e.g. one per pager page), or null when empty
	 */
	@Nullable
	IScreenEnum[] peekAllInteractive();

	/**
	 * @return the removed top screen, or null when empty
	 */
	@Nullable
	IScreenEnum pop();

	/**
	 * @return the pushed screen
	 */
	@NonNull
	IScreenEnum push(@NonNull IScreenEnum screen);

	/**
	 * @return true if the state was of this stack's kind and is now in force
	 */
	boolean restoreState(@NonNull ConvertibleScreenStackState state);

	ConvertibleScreenStackState saveState();

	/**
	 * @return the 1-based distance of the object from the top, -1 when absent (as java.util.Stack)
	 * @throws UnsupportedOperationException when this stack is not searchable
	 */
	int search(@NonNull Object o) throws UnsupportedOperationException;

	/**
	 * Saved content of a stack, restorable into a stack of {@link #getStackType()}.
	 */
	interface ConvertibleScreenStackState {
		Class<? extends ConvertibleScreenStack> getStackType();
	}
}
