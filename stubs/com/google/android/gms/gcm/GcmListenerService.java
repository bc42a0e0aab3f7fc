// Stand-in for Google Play services' GCM client (com.google.android.gms.gcm), which no registry here
// serves: only the members this project calls. No push service delivers here; a message reaches the
// service only as an Intent with the GCM receive action started by someone on this device (e.g. a test),
// and is handed to onMessageReceived with its sender and data.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** The action of an Intent that carries a received message. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** The extra with the sender of a received message; the other extras are its data. */
    public static final String EXTRA_FROM = "from";

    /** A message arrived from the sender with this data. Runs on the main thread here. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
                String from = extras.getString(EXTRA_FROM);
                extras.remove(EXTRA_FROM);
                onMessageReceived(from, extras);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
