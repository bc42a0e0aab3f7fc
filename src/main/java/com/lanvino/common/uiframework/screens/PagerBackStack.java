/*
 * Keeps a back stack of screens split into pages, with one screen stack per page plus a main stack
 * of page ids that records the order of pushes across pages. A push adds the page id to the main
 * stack and the screen to that page's stack, and a pop undoes both. The constructor and clear()
 * pre-create empty stacks for page ids 0 to backStackSize - 1. State is saved and restored by
 * handing the stack objects themselves to and from a PagerBackStackState.
 */
package com.lanvino.common.uiframework.screens;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.uiframework.helpers.ConvertibleScreenStack;
import com.lanvino.common.util.Log;

import java.util.Arrays;
import java.util.Stack;

public class PagerBackStack implements ConvertibleScreenStack
{
    private static final String TAG = "PagerBackStack";

    /**
     * Page ids in push order; its top says which page stack holds the current screen.
     */
    private Stack<Integer> mStack = new Stack<>();
    /**
     * Page id to that page's screens, keyed by the ordinal of each screen's screen set.
     */
    private SparseArray<Stack<IScreenEnum>> mStackMap = new SparseArray<>();
    private int mMaxMapSize;

    @SuppressLint("UseSparseArrays")
    public PagerBackStack(int backStackSize)
    {
        mMaxMapSize = backStackSize;

        // Pre-creates an empty stack for each page, e.g. backStackSize 3 gives pages 0, 1 and 2,
        // so peekAllInteractive() reports every page even before anything is pushed to it.
        for (int i = 0; i < mMaxMapSize; i++)
        {
            getStack(i);
        }
    }

    private void debug(@NonNull String msg)
    {
        if (ClientConfig.get().isDebugMode())
        {
            Log.d(TAG, msg);
        }
    }

    @NonNull
    private Stack<IScreenEnum> getStack(int id)
    {
        // Creates and stores the stack on first use, so callers never get null for any id.
        Stack<IScreenEnum> stack = mStackMap.get(id);

        if (stack == null)
        {
            stack = new Stack<>();
            mStackMap.put(id, stack);
        }

        return stack;
    }

    @Override
    public void clear()
    {
        mStack.clear();
        mStackMap.clear();

        // Rebuilds the empty page stacks that mStackMap.clear() just removed.
        for (int i = 0; i < mMaxMapSize; i++)
        {
            getStack(i);
        }
    }

    @Override
    public <StackType extends ConvertibleScreenStack> StackType convertTo(@NonNull Class<? extends StackType> targetType) throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException("Cannot convert to " + targetType.getSimpleName());
    }

    @Override
    public boolean isEmpty()
    {
        return mStack.isEmpty();
    }

    @Nullable
    @Override
    public IScreenEnum peek()
    {
        if (mStack.empty())
        {
            debug("Main stack is empty, peeking null");
            return null;
        }

        // The current screen is the top of the page stack named by the main stack's top entry.
        int stackId = mStack.peek();
        IScreenEnum screen = mStackMap.get(stackId).peek();
        debug("Peeking " + (screen == null ? "null" : screen.name()) + " from stack " + stackId);
        return screen;
    }

    @Nullable
    @Override
    public IScreenEnum[] peekAllInteractive()
    {
        if (mStack.empty())
        {
            debug("Main stack is empty, peeking null interactive screens");
            return null;
        }

        // Collects the page ids and sorts them, so the returned array is ordered by page id and
        // not by push order.
        int[] keys = new int[mStackMap.size()];
        for (int i = 0; i < mStackMap.size(); i++)
            keys[i] = mStackMap.keyAt(i);

        Arrays.sort(keys);

        IScreenEnum[] screens = new IScreenEnum[keys.length];

        // Each slot holds that page's top screen, or null if the page is empty; e.g. after one
        // push to page 1 of three pages the result is [null, screen, null].
        for (int i = 0; i < keys.length; i++)
        {
            Stack<IScreenEnum> stack = getStack(keys[i]);
            if(stack.empty())
                screens[i] = null;
            else
                screens[i] = stack.peek();
        }

        return screens;
    }

    @Nullable
    @Override
    public IScreenEnum pop()
    {
        if (mStack.empty())
        {
            debug("Main stack is empty, popping null");
            return null;
        }

        // The main stack entry is removed even when the page stack turns out to be empty, so the
        // two stacks stay in step.
        int stackId = mStack.pop();
        Stack<IScreenEnum> stack = mStackMap.get(stackId);

        if (stack.empty())
        {
            debug("Page stack is empty, popping null");
            return null;
        }

        IScreenEnum screen = stack.pop();
        Log.d(TAG, "Popped " + screen.name() + " from stack " + stackId);
        return screen;
    }

    @NonNull
    @Override
    public IScreenEnum push(@NonNull IScreenEnum screen)
    {
        // Pushing the screen that is already current does nothing and returns it, so a repeated
        // push does not add a duplicate entry.
        if (screen.equals(peek()))
        {
            debug("Already on stack: " + screen.name());
            return screen;
        }

        // The page is chosen by the ordinal of the screen's screen set, so screens of one set
        // always share a page stack.
        int tab = screen.getScreenSet().ordinal();
        mStack.push(tab);
        debug("Pushing " + screen.name() + " to stack " + tab);
        return getStack(tab).push(screen);
    }

    @Override
    public boolean restoreState(@NonNull ConvertibleScreenStackState state)
    {
        if (state instanceof PagerBackStackState)
        {
            PagerBackStackState backStackState = (PagerBackStackState) state;
            // Adopts the saved stack objects directly; mMaxMapSize keeps its current value, and
            // stateMaxMapSize is not read here.
            mStack = backStackState.stateStack;
            mStackMap = backStackState.stateStackMap;
            return true;
        }

        return false;
    }

    @Override
    public ConvertibleScreenStackState saveState()
    {
        // The state object holds these same stack instances, so pushes and pops made after saving
        // also show up in it.
        return new PagerBackStackState(mStack, mStackMap, mMaxMapSize);
    }

    @Override
    public int search(@NonNull Object o) throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException("This stack is not searchable");
    }

    public static class PagerBackStackState implements ConvertibleScreenStackState
    {
        Stack<Integer> stateStack;
        SparseArray<Stack<IScreenEnum>> stateStackMap;
        int stateMaxMapSize;

        public PagerBackStackState(@NonNull Stack<Integer> stack, @NonNull SparseArray<Stack<IScreenEnum>> stackMap, int maxMapSize)
        {
            stateStack = stack;
            stateStackMap = stackMap;
            stateMaxMapSize = maxMapSize;
        }

        @Override
        public Class<? extends ConvertibleScreenStack> getStackType()
        {
            return PagerBackStack.class;
        }
    }
}
