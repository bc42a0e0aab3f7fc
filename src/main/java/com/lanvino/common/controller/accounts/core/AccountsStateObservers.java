/*
 * Forwards registration state callbacks to a list of attached observers held through weak
 * references. Attach and detach lock the instance. Each notification takes a locked snapshot of
 * live observers, pruning cleared references, then calls them outside the lock in attach order.
 */
package com.lanvino.common.controller.accounts.core;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccountsStateObservers implements IAccountsStateObserver {

    private static final String TAG = AccountsStateObservers.class.getSimpleName();

    /**
     * Weak references mean attaching does not keep an observer alive. Cleared entries are removed
     * on detach and on each notification.
     */
    private final List<WeakReference<IAccountsStateObserver>> mObservers = new ArrayList<>();
    
    
    /**
     * Duplicates are not checked, so an observer attached twice is notified twice until detach
     * removes all of its entries.
     */
    public synchronized void attachObserver(IAccountsStateObserver observer) {
        mObservers.add(new WeakReference<>(observer));   
    }
    
    public synchronized void detachObserver(IAccountsStateObserver observer) {
        for(int i = 0; i < mObservers.size(); ++i) {
            IAccountsStateObserver accountsStateObserver = mObservers.get(i).get();
            if(accountsStateObserver == null || accountsStateObserver == observer) {
                mObservers.remove(i);
                // Stepping back after a removal keeps the loop on the element that shifted into
                // this index.
                i--;
            }
        }
    }
      
    /**
     * Prunes cleared references and returns the live observers in attach order. Callers notify
     * them outside the lock, as AccountsChangeObservers does.
     */
    private synchronized List<IAccountsStateObserver> liveObservers() {
        List<IAccountsStateObserver> observers = new ArrayList<>();
        for(int i = 0; i < mObservers.size(); ++i) {
            IAccountsStateObserver observer = mObservers.get(i).get();
            if(observer == null) {
                mObservers.remove(i);
                i--;
            } else {
                observers.add(observer);
            }
        }
        return observers;
    }

    @Override
    public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState state) {
        // Iterating the snapshot lets an observer attach or detach during its callback without
        // changing the list being looped over.
        for (IAccountsStateObserver observer : liveObservers()) {
            observer.onChannelStateChanged(account, channelId, state);
        }
    }

    @Override
    public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState registrationState) {
        for (IAccountsStateObserver observer : liveObservers()) {
            observer.onStateChanged(account, registrationState);
        }
    }


}
