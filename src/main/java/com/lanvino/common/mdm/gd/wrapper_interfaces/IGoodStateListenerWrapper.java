package com.lanvino.common.mdm.gd.wrapper_interfaces;

import java.util.Map;

/**
 * State changes of the Good Dynamics container, as the library wrapper reports them.
 */
public interface IGoodStateListenerWrapper {
    void onAuthorized();

    void onLocked();

    void onUpdateConfig(Map<String, Object> config);

    void onUpdateEntitlements();

    void onUpdatePolicy(Map<String, Object> policy);

    void onUpdateServices();

    void onWiped();
}
