/*
 * Keeps pending registration actions in two FIFO deques under one fair lock, so that StateChange
 * actions are always served before any other queued action. Every public operation takes the same
 * ReentrantLock. offer routes each action by its type and signals the matching conditions, while
 * poll, take and drainTo all go through pollInternal, which prefers the state-change deque. The
 * queue is unbounded: offer always returns true and remainingCapacity reports Integer.MAX_VALUE.
 * pollStateChange and takeStateChange wait only on the state-change condition and never return
 * ordinary actions, so a consumer can block for a state change while other actions stay queued.
 */
package com.lanvino.common.controller.accounts.core.registration.actions;

import android.support.annotation.NonNull;

import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

public class RegistrationActionBlockingQueue<E extends RegistrationAction> extends AbstractQueue<E> implements BlockingQueue<E> {
	/**
	 * Holds every action that is not StateChange, in arrival order.
	 */
	private Deque<E> mActions;
	/**
	 * Holds StateChange actions, which are read ahead of mActions by every read path.
	 */
	private Deque<E> mStateChangeActions;
	/**
	 * Fair lock guarding both deques, so waiting threads acquire it roughly in arrival order.
	 */
	private ReentrantLock mLock;
	/**
	 * Signalled on every offer, whatever the action type, to wake take and the timed poll.
	 */
	private Condition mHasAction;
	/**
	 * Signalled only when a StateChange action is offered, waking pollStateChange or
	 * takeStateChange.
	 */
	private Condition mHasStateChangeAction;

	public RegistrationActionBlockingQueue() {
		mActions = new ArrayDeque<>();
		mStateChangeActions = new ArrayDeque<>();
		mLock = new ReentrantLock(true);
		mHasAction = mLock.newCondition();
		mHasStateChangeAction = mLock.newCondition();
	}

	/**
	 * Caller must hold mLock. Returns the head of the state-change deque if there is one, else the
	 * head of mActions, else null when both are empty.
	 */
	private E pollInternal() {
		E action;
		if( ! mStateChangeActions.isEmpty() ) {
			action = mStateChangeActions.poll();
		} else {
			action = mActions.poll();
		}
		return action;
	}

	@Override
	public void clear(){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			mStateChangeActions.clear();
			mActions.clear();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean contains(Object o){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			if( mStateChangeActions.contains(o) )
				return true;
			return mActions.contains(o);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int drainTo(@NonNull Collection<? super E> c) {
		// Rejected as the BlockingQueue contract requires, since adding back what is polled would
		// never empty the queue.
		if (c == this)
			throw new IllegalArgumentException();
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			int n = 0;
			E action;
			// Elements move in the same priority order as poll: all state-change actions first,
			// then the rest.
			while((action = pollInternal()) != null) {
				c.add(action);
				++n;
			}
			return n;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int drainTo(@NonNull Collection<? super E> c, int maxElements) {
		if (c == this)
			throw new IllegalArgumentException();
		// A zero or negative limit moves nothing and does not take the lock.
		if (maxElements <= 0)
			return 0;
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			int n = 0;
			E action;
			// The limit is checked before polling, so no action is removed beyond maxElements; for
			// example, with 3 actions queued and maxElements 2, one action remains.
			while(n < maxElements && (action = pollInternal()) != null) {
				c.add(action);
				++n;
			}
			return n;
		} finally {
			lock.unlock();
		}
	}

	@NonNull
	@Override
	public Iterator<E> iterator() {
		return null;
	}

	@Override
	public boolean offer(@NonNull E action) {
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			// Routing by type is what gives StateChange its priority; getAction is called on the
			// argument, so it must not be null.
			if( action.getAction() == ERegistrationAction.StateChange ) {
				mStateChangeActions.offer(action);
				// Only state-change waiters are woken here, and signal wakes at most one of them.
				mHasStateChangeAction.signal();
			} else {
				mActions.offer(action);
			}
			// Signalled for both kinds because take and the timed poll accept either kind.
			mHasAction.signal();
		} finally {
			lock.unlock();
		}
		return true;
	}

	@Override
	public boolean offer(E action, long timeout, @NonNull TimeUnit unit) {
		// The timeout is not used: the queue is unbounded, so offering never has to wait.
		return offer(action);
	}

	@Override
	public E peek(){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			if( ! mStateChangeActions.isEmpty()) {
				return mStateChangeActions.peek();
			} else {
				return mActions.peek();
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E poll(){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			return pollInternal();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public E poll(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		final ReentrantLock lock = this.mLock;
		lock.lockInterruptibly();
		try {
			// The loop is needed because awaitNanos can return early; it returns the time still
			// left, so the total wait stays within the timeout. For example, a 6 s timeout woken
			// after 2 s with nothing to take leaves about 4 s for the next wait.
			for (;;) {
				E action = pollInternal();
				if (action != null)
					return action;
				// Once no time is left, returns null instead of blocking again.
				if (nanos <= 0)
					return null;
				nanos = mHasAction.awaitNanos(nanos);
			}
		} finally {
			lock.unlock();
		}
	}

	public E pollStateChange(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		final ReentrantLock lock = this.mLock;
		lock.lockInterruptibly();
		try {
			for (;;) {
				// Reads only the state-change deque, so ordinary actions stay in place however
				// long this waits.
				RegistrationAction action = mStateChangeActions.poll();
				if (action != null) {
					return (E)action;
				}
				if (nanos <= 0) {
					return null;
				}
				nanos = mHasStateChangeAction.awaitNanos(nanos);
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void put(@NotNull E action) {
		offer(action);
	}

	@Override
	public int remainingCapacity(){
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean remove(Object o){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			// Only one occurrence is removed: state change actions are tried first
			if( mStateChangeActions.remove(o) )
				return true;
			return mActions.remove(o);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean removeAll(@NonNull Collection<?> c){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			// Both removals run before their results are combined; putting them in one ||
			// expression would skip mActions whenever the first returned true.
			boolean stateChangeActionsRemoved = mStateChangeActions.removeAll(c);
			boolean actionsRemoved = mActions.removeAll(c);
			return stateChangeActionsRemoved || actionsRemoved;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int size(){
		final ReentrantLock lock = this.mLock;
		lock.lock();
		try {
			return mActions.size() + mStateChangeActions.size();
		} finally {
			lock.unlock();
		}
	}

	@NonNull
	@Override
	public E take() throws InterruptedException{
		final ReentrantLock lock = this.mLock;
		lock.lockInterruptibly();
		try {
			for (;;) {
				E action = pollInternal();
				if (action != null)
					return action;
				// Woken by an offer of either type. The loop re-checks because another consumer
				// may have taken the action first.
				mHasAction.await();
			}
		} finally {
			lock.unlock();
		}
	}

	public E takeStateChange() throws InterruptedException{
		final ReentrantLock lock = this.mLock;
		lock.lockInterruptibly();
		try {
			for (;;) {
				RegistrationAction action = mStateChangeActions.poll();
				if (action != null) {
					return (E)action;
				}
				// Only StateChange offers signal this condition, so ordinary actions never wake
				// this wait.
				mHasStateChangeAction.await();
			}
		} finally {
			lock.unlock();
		}
	}
}
