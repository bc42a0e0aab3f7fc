package com.lanvino.common.observers;

/**
 * Asked (on the main thread) to request a runtime permission from the user, showing the
 * explanation first when there is one.
 */
public interface IPermissionObserver {
    void onPermissionRequest(String permission, int requestCode, String explanation);
}
