/*
 * Callbacks through which AppKinetics service traffic reaches the app, each naming the peer
 * application and service ID, for messages in both directions and for incoming attachments with
 * their count and expected sizes.
 */
package com.lanvino.common.mdm.gd.wrapper_interfaces;

/**
 * Inter-app (AppKinetics) service traffic of the Good Dynamics container.
 */
public interface IGoodServiceListenerWrapper {
    void onMessageSent(String application, String serviceID, String[] attachments);

    void onReceiveMessage(String application, Object data, String[] attachments, String serviceID);

    void onReceivingAttachmentFile(String application, String fileName, long expectedSize, String serviceID);

    void onReceivingAttachments(String application, int numberOfAttachments, String serviceID);
}
