package com.lanvino.common.modules.android;

/**
 * Observer of the device becoming interactive (screen on) or not (screen off).
 */
public interface IDeviceInteractivityChanged {
    void onDeviceInteractivityChanged(boolean isInteractive);
}
