/*
 * Turns the accounts shutdown callback into an RxJava Single that emits true once the accounts
 * report they are ready to shut down.
 */
package com.lanvino.common.controller.accounts.helpers;

import com.lanvino.common.controller.accounts.core.IAccountsShutdownReadyListener;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class AccountsShutdownListenerWrapper implements IAccountsShutdownReadyListener {

    private static final String TAG = "AccountsShutdownListenerWrapper";

    private SingleEmitter<Boolean> mEmitter;

    public static Single<Boolean> getPrepareShutdownSingle(AccountsShutdownListenerWrapper instance) {
        // Runs on every subscription. The emitter is stored before prepareShutdown is called, so a
        // callback that arrives during that call can still complete the Single. A later
        // subscription replaces the stored emitter.
        return Single.create(emitter -> {
            instance.setEmitter(emitter);
            Log.d(TAG, "Accounts#prepareShutdown called");
            BriaGraph.INSTANCE.getAccounts().prepareShutdown(instance, true);
        });
    }

    @Override
    public void onReadyToShutdown() {
        Log.d(TAG, "123qwe onReadyToShutdown");
        // A callback that arrives before any subscription finds no emitter and is dropped.
        if (mEmitter != null) {
            mEmitter.onSuccess(true);
        }
    }

    public void setEmitter(SingleEmitter<Boolean> emitter) {
        mEmitter = emitter;
    }
}
