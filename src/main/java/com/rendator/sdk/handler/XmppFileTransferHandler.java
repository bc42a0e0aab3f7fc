package com.rendator.sdk.handler;

import com.rendator.sdk.XmppFileTransfer;
import com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents;

/**
 * Receives the events of an XMPP account's file transfers: a new (incoming) transfer, item
 * progress and end, the end of the whole transfer, and errors.
 */
public interface XmppFileTransferHandler {

   void onNewFileTransfer(XmppFileTransfer transfer, XmppFileTransferEvents.NewFileTransferEvent event);

   void onFileTransferItemProgress(XmppFileTransfer transfer, XmppFileTransferEvents.FileTransferItemProgressEvent event);

   void onFileTransferItemEnded(XmppFileTransfer transfer, XmppFileTransferEvents.FileTransferItemEndedEvent event);

   void onFileTransferEnded(XmppFileTransfer transfer, XmppFileTransferEvents.FileTransferEndedEvent event);

   void onError(XmppFileTransfer transfer, XmppFileTransferEvents.ErrorEvent event);
}
