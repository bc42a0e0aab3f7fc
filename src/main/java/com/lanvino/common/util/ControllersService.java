/*
 * Android service that gives clients a local binder exposing the service object itself. It also
 * keeps a static weak reference so other code can reach the running instance through get() without
 * binding.
 */
package com.lanvino.common.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ControllersService extends Service {

    private static final String TAG = ControllersService.class.getSimpleName();

    /**
     * The same binder is returned for every bind request.
     */
    private IBinder mBinder = new ServiceBinder();
    public class ServiceBinder extends Binder {
        public ControllersService getService() {
            return ControllersService.this;
        }
    }

    /**
     * Weak, so the static field does not keep the service alive; get() returns null before
     * onCreate has run or once the instance has been collected.
     */
    private static WeakReference<ControllersService> instanceRef;

    @Nullable
    public static ControllersService get() {
        return instanceRef == null ? null : instanceRef.get();
    }

    public static void setInstance(ControllersService service) {
        instanceRef = new WeakReference<ControllersService>(service);
    }

    @Override
    public IBinder onBind(Intent pIntent) {
        Log.d(TAG, "Service bound");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instanceRef = new WeakReference<ControllersService>(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.clearCache(this);
    }

    @Override
    public boolean onUnbind(Intent pIntent) {
        Log.d(TAG, "Service unbound");
        return super.onUnbind(pIntent);
    }
}
