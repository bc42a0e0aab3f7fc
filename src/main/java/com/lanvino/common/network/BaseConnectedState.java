package com.lanvino.common.network;

/**
 * Base of the connected states: keeps the local IP address and interface name of the connection,
 * refreshed by {@link #updateNetworkParams()} each time the state is entered.
 */
abstract class BaseConnectedState extends BaseConnectivityState implements INetworkParams {

    String mIpAddr = "";
    String mNetworkIfcName = "";

    @Override
    public boolean onEnter() {
        super.onEnter();
        updateNetworkParams();
        return true;
    }

    @Override
    public void setIPAddress(String ipAddress) {
        mIpAddr = ipAddress != null ? ipAddress : "";
    }

    @Override
    public void setNetworkIfcName(String networkIfcName) {
        mNetworkIfcName = networkIfcName != null ? networkIfcName : "";
    }

    /** Fills mIpAddr and mNetworkIfcName with the current connection's values. */
    protected abstract void updateNetworkParams();
}
