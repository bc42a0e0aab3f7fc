/*
 * Receives Good service client callbacks and only records them. Each of the four callbacks checks
 * ClientConfig debug mode on every call. When the mode is on, it logs its arguments at debug
 * level, and otherwise it does nothing. Attachment arrays are printed with Arrays.toString, and a
 * null array prints as "null".
 */
package com.lanvino.common.mdm.gd;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodServiceListenerWrapper;
import com.lanvino.common.util.Log;

import java.util.Arrays;

public class GoodServiceListener implements IGoodServiceListenerWrapper
{
    private static final String TAG = "GoodServiceListener";

    @Override
    public void onMessageSent(String application, String serviceID, String[] attachments) {
        // Debug mode is checked before the log string is built, so no string concatenation happens
        // when it is off.
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onMessageSent() called with: application = [" + application + "], requestId = [" + serviceID + "], attachments = [" + Arrays.toString(attachments) + "]");
        }
    }

    @Override
    public void onReceiveMessage(String application, Object data, String[] attachments, String serviceID) {
        if (ClientConfig.get().isDebugMode()) {
            // The data object is printed through string concatenation, so its toString is used,
            // and null prints as "null".
            Log.d(TAG, "onReceiveMessage() called with: application = [" + application + "], params = [" + data + "], attachments = [" + Arrays.toString(attachments) + "], requestId = [" + serviceID + "]");
        }
    }

    @Override
    public void onReceivingAttachmentFile(String application, String fileName, long expectedSize, String serviceID) {
        if (ClientConfig.get().isDebugMode()) {
            // The log labels the file name as "path" and the size as "size", and the service ID as
            // "requestId" in all four messages.
            Log.d(TAG, "onReceivingAttachmentFile() called with: application = [" + application + "], path = [" + fileName + "], size = [" + expectedSize + "], requestId = [" + serviceID + "]");
        }
    }

    @Override
    public void onReceivingAttachments(String application, int numberOfAttachments, String serviceID) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onReceivingAttachments() called with: application = [" + application + "], numberOfAttachments = [" + numberOfAttachments + "], requestId = [" + serviceID + "]");
        }
    }
}
