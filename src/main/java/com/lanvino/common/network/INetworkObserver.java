package com.lanvino.common.network;

import android.support.annotation.NonNull;

/**
 * Observer of {@link NetworkModule}: told when a data connection comes up (with its type) and when
 * it goes away.
 */
public interface INetworkObserver {

    enum ENetworkType {
        NONE, WIFI, MOBILE, ETHERNET
    }

    enum EMobileType {
        eNone, e3G, eCdma, eEvDo0, eEvDoA, e3_5G, e3_75G, e4G
    }

    enum EPhoneMonitoring {
        AVAILABLE, LOST, EMERGENCY, POWEROFF
    }

    void onNetworkConnected(@NonNull ENetworkType networkType, @NonNull EMobileType mobileType);

    void onNetworkDisconnected();
}
