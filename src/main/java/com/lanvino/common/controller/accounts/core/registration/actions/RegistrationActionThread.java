/*
 * Runs one consumer thread that takes registration actions from a RegistrationActionBlockingQueue
 * and dispatches each to the matching IRegistrationActionHandler method. While the handler reports
 * Registering or Unregistering, the loop waits only for StateChange actions, up to six seconds at
 * a time. If that time runs out while other actions are waiting, it calls stateChangeTimeout.
 * Otherwise it takes the next action of any type. A Destroy action clears the handler and the
 * queue and ends the loop, after which put does nothing.
 */
package com.lanvino.common.controller.accounts.core.registration.actions;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;

import java.util.concurrent.TimeUnit;

public class RegistrationActionThread extends Thread {
	private static final String TAG = "RegistrationActionThread";

	/**
	 * Seconds to wait for a state change while registering or unregistering before a timeout is
	 * reported.
	 */
	private static final int STATE_CHANGE_TIMEOUT = 6;
	
	private IRegistrationActionHandler mHandler;
	/**
	 * Volatile because run sets it to null on Destroy while other threads call put.
	 */
	private volatile RegistrationActionBlockingQueue<RegistrationAction> mQueue;
	
	public RegistrationActionThread(@NonNull IRegistrationActionHandler handler, @NonNull String id) {
		super(id);
		mHandler = handler;
		mQueue = new RegistrationActionBlockingQueue<>();
	}
	
	public RegistrationAction peek() {
		return mQueue.peek();
	}
	public void put(RegistrationAction action) {
		// Reads the field once so that the null check and the put use the same reference.
		RegistrationActionBlockingQueue<RegistrationAction> queue = mQueue;
		if (queue != null)
			queue.put(action);
	}
	
	@Override
	public void run(){
		try {
			// Polls every 10 ms until the handler has a state, since the loop below chooses how to
			// wait from that state.
			while(mHandler.getState() == null)
				sleep(10);
			while(! this.isInterrupted()) {
				RegistrationAction action;
				if( mHandler.getState() == ERegistrationState.Registering || mHandler.getState() == ERegistrationState.Unregistering ) {
					action = mQueue.pollStateChange(STATE_CHANGE_TIMEOUT, TimeUnit.SECONDS);
					if( action == null ) {
						// A timeout counts only when other actions are waiting; with an empty
						// queue the loop simply waits again.
						if( mQueue.peek() != null ) {
							mHandler.stateChangeTimeout();
						}
						continue;
					}
				} else {
					action = mQueue.take();
				}
				switch (action.getAction()) {
					case Create:
						mHandler.createAction(action);
						break;
					case Register:
						// The do-while(false) lets break skip the call. A Register is dropped when
						// the next queued action is a Register or Unregister, since that later
						// request is handled next, or when the state is already Registered.
						do {
							RegistrationAction a = mQueue.peek();
							if( a != null && (a.getAction() == ERegistrationAction.Register || a.getAction() == ERegistrationAction.Unregister) )
								break;
							if ( mHandler.getState() == ERegistrationState.Registered )
								break;
							mHandler.registerAction(action);
						} while(false);
						break;
					case Unregister:
						// Mirrors the Register case: the action is dropped when a newer Register
						// or Unregister is queued, or when the state is already Unregistered.
						do {
							RegistrationAction a = mQueue.peek();
							if( a != null && (a.getAction() == ERegistrationAction.Register || a.getAction() == ERegistrationAction.Unregister) )
								break;
							if ( mHandler.getState() == ERegistrationState.Unregistered )
								break;
							mHandler.unregisterAction(action);
						} while(false);
						break;
					case Delete:
						mHandler.deleteAction(action);
						break;
					case Destroy:
						mHandler.destroyAction(action);
						// The handler is cleared and the thread interrupts itself, so the while
						// condition fails after this iteration; the queue is then emptied and
						// released, so later put calls are dropped.
						mHandler = null;
						this.interrupt();
						mQueue.clear();
						mQueue = null;
						break;
					case StateChange:
						mHandler.stateChangeAction(action);
						break;
					default:
						AccountsLog.w(TAG, "Unknown action: " + action.getAction().name());
						break;
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
