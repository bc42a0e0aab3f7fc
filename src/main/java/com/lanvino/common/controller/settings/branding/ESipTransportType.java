/*
 * SIP transports, with a conversion to and from the SDK's integer codes.
 */
package com.lanvino.common.controller.settings.branding;

public enum ESipTransportType {
    UDP,
    TCP,
    TLS,
    AUTO;
    
    /**
     * Codes 2, 3 and 4 map to UDP, TCP and TLS; any other code, including 1, becomes AUTO.
     */
    public static ESipTransportType mapFromSdkValue(int sdkValue) {
        switch (sdkValue) {
            case 2: // UDP
                return UDP;
            case 3: // TCP
                return TCP;
            case 4: // TLS
                return TLS;
            default:
                return AUTO;
        }
    }
    
    public static ESipTransportType valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (ESipTransportType val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * AUTO is written back as 1, so an unrecognised code such as 7 that was read in through
     * mapFromSdkValue comes back out as 1, not 7.
     */
    public int mapToSdkValue() {
        switch (this) {
            case UDP:
                return 2;
            case TCP:
                return 3;
            case TLS:
                return 4;
            default:
                return 1;
        }
    }
}
