// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This class: runs a check. With no store
// to ask, each check records NOT_LICENSED in the policy and then answers dontAllow() on the main
// thread, as the real check answers later, never inside checkAccess.
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private final Context context;
    private final Policy policy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    /** encodedPublicKey: the application's licensing key (Base64); unused, since no answer is signed here. */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
    }

    /** Asks whether the user may run the application; the answer comes to the callback later. */
    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ResponseData data = new ResponseData();
                data.responseCode = Policy.NOT_LICENSED;
                data.packageName = context.getPackageName();
                data.timestamp = System.currentTimeMillis();
                policy.processServerResponse(Policy.NOT_LICENSED, data);
                callback.dontAllow();
            }
        });
    }

    /** Drops pending answers; call when the checker is no longer used. */
    public synchronized void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
