package com.lanvino.common.permission;

/**
 * Told that the user cancelled the permission explanation dialog, so the permission request with
 * this code was never sent to the system.
 */
public interface IPermissionExplanationCallback {
    void explanationDialogCancelled(int requestCode);
}
