package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;

/**
 * One file transfer of an XMPP account, addressed by its handle.
 */
public class XmppFileTransfer {

   private final XmppApiFileTransfer api;
   private final int handle;

   XmppFileTransfer(XmppApiFileTransfer api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public XmppApiFileTransfer getApi() {
      return api;
   }

   /**
    * Addresses a new outgoing transfer to its receiver (a full or bare JID); call it before
    * {@link #start()}.
    */
   public void addParticipant(String targetAddress) {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.addParticipant = new Xmppfiletransfer.XmppFileTransferApi.AddParticipant();
      msg.addParticipant.fileTransferHandle = handle;
      msg.addParticipant.targetAddress = targetAddress == null ? "" : targetAddress;
      api.send(msg);
   }

   /**
    * Gives the transfer its files: each item has its handle (from
    * {@link XmppApiFileTransfer#createFileTransferItem()}) and, for an outgoing file, its local path,
    * name and size. For an incoming transfer the items say which files are accepted (acceptedState)
    * and where they are stored.
    */
   public void configureFileTransferItems(java.util.List<Xmppfiletransfer.XmppFileTransferItemDetail> items) {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.configureFileTransferItems = new Xmppfiletransfer.XmppFileTransferApi.ConfigureFileTransferItems();
      msg.configureFileTransferItems.fileTransferHandle = handle;
      msg.configureFileTransferItems.fileItems = items == null
            ? Xmppfiletransfer.XmppFileTransferItemDetail.emptyArray()
            : items.toArray(new Xmppfiletransfer.XmppFileTransferItemDetail[0]);
      api.send(msg);
   }

   /**
    * Starts an outgoing transfer to the participant added, with the items configured; its items
    * report progress and end, then the transfer ends.
    */
   public void start() {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.start = new Xmppfiletransfer.XmppFileTransferApi.Start();
      msg.start.fileTransferHandle = handle;
      api.send(msg);
   }

   /**
    * Refuses an incoming transfer; the reason may be empty.
    */
   public void reject(String reason) {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.reject = new Xmppfiletransfer.XmppFileTransferApi.Reject();
      msg.reject.fileTransferHandle = handle;
      msg.reject.reason = reason == null ? "" : reason;
      api.send(msg);
   }

   /**
    * Refuses an incoming transfer without a reason.
    */
   public void reject() {
      reject("");
   }

   /**
    * Accepts an incoming transfer.
    */
   public void accept() {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.accept = new Xmppfiletransfer.XmppFileTransferApi.Accept();
      msg.accept.fileTransferHandle = handle;
      api.send(msg);
   }

   /**
    * Ends (or cancels) the transfer.
    */
   public void end() {
      Xmppfiletransfer.XmppFileTransferApi msg = new Xmppfiletransfer.XmppFileTransferApi();
      msg.end = new Xmppfiletransfer.XmppFileTransferApi.End();
      msg.end.fileTransferHandle = handle;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppFileTransfer && ((XmppFileTransfer) o).api.equals(api) && ((XmppFileTransfer) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
