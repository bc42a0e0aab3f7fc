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
