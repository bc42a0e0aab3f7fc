/*
 * Push modes, each paired with the name used for it in the REST API.
 */
package com.lanvino.common.controller.settings.branding;

public enum EPublicPushType {
    DualAlternate("Standard"),
    SingleAlternate("SingleDeviceEmulation"),
    DualPersistent("Continuous"),
    SingleTakeover("SingleDeviceTakeover");
    
    /**
     * Compares against constant names, not REST names: "singletakeover" gives SingleTakeover,
     * while "Standard" throws IllegalArgumentException.
     */
    public static EPublicPushType valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (EPublicPushType val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }
    
    private String mRestApiName;
    
    EPublicPushType(String restApiName) {
        mRestApiName = restApiName;
    }
    
    public String getRestApiName() {
        return mRestApiName;
    }
}
