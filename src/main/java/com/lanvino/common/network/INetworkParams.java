package com.lanvino.common.network;

/**
 * Receives the address and interface name found by {@link NetworkModule#getLocalIpAddress}.
 */
public interface INetworkParams {
    void setIPAddress(String ipAddress);

    void setNetworkIfcName(String networkIfcName);
}
