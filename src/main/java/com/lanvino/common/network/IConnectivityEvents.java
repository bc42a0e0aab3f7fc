package com.lanvino.common.network;

/**
 * Events a connectivity state of {@link NetworkModule} reacts to. The "Connected" ones come from
 * connectivity broadcasts, onCell / onSuspended / onCellDisconnected / onPowerOff from telephony.
 */
public interface IConnectivityEvents {
    void onConnectedWifi();

    void onConnectedCell(INetworkObserver.EMobileType type);

    void onDisconnected();

    void onCell(INetworkObserver.EMobileType type);

    void onCellDisconnected();

    void onSuspended();

    void onPowerOff();
}
