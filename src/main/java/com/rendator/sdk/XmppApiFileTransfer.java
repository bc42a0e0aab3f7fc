/*
 * Tracks the file transfers of one XMPP account. Requests are XmppFileTransferApi messages stamped
 * with the account and phone handles and sent through SipSdk.send. Outgoing transfers and transfer
 * items take their handles from the reply. onEvents maps each event's transfer handle to an
 * XmppFileTransfer, creating one for an unknown handle, and passes the event fields to every
 * handler. It forgets the transfer after FileTransferEnded has been delivered.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppFileTransferHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * File transfers of one XMPP account: makes outgoing transfers, keeps them by handle (an incoming
 * one gets its object with its NewFileTransfer event) and delivers their events to the handlers.
 */
public class XmppApiFileTransfer extends ApiModule {

   private final XmppAccount account;
   /**
    * Handlers are kept in registration order with no duplicates, and the set is locked on itself.
    */
   private final Collection<XmppFileTransferHandler> handlers = new LinkedHashSet<>();
   /**
    * Holds transfers by handle. It is locked on itself because createFileTransfer and onEvents
    * both change it.
    */
   private final Map<Integer, XmppFileTransfer> transfers = new HashMap<>();

   private XmppApiFileTransfer(XmppAccount account) {
      this.account = account;
   }

   public static XmppApiFileTransfer get(final XmppAccount account) {
      // build asks the engine with an empty file-transfer request and yields null when the module
      // is not available.
      return account.getModule(XmppApiFileTransfer.class, new ModuleBuilder<XmppApiFileTransfer>() {
         @Override
         public XmppApiFileTransfer build() {
            Message.Api api = new Message.Api();
            api.xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new XmppApiFileTransfer(account) : null;
         }
      });
   }

   Message.Result send(Xmppfiletransfer.XmppFileTransferApi transfer) {
      Message.Api api = new Message.Api();
      api.xmppFileTransfer = transfer;
      // Overwrites accountHandle on the given message, so XmppFileTransfer's requests need not set
      // it.
      api.xmppFileTransfer.accountHandle = account.handle().get();
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public XmppAccount getAccount() {
      return account;
   }

   /**
    * Creates an outgoing transfer; add a participant and items, then start it.
    */
   public XmppFileTransfer createFileTransfer() {
      Xmppfiletransfer.XmppFileTransferApi api = new Xmppfiletransfer.XmppFileTransferApi();
      api.createFileTransfer = new Xmppfiletransfer.XmppFileTransferApi.CreateFileTransfer();
      api.createFileTransfer.accountHandle = account.handle().get();
      // The reply's handle identifies the transfer, and storing it lets its events reach this
      // object.
      XmppFileTransfer transfer = new XmppFileTransfer(this, send(api).handle);
      synchronized (transfers) {
         transfers.put(transfer.handle(), transfer);
      }
      return transfer;
   }

   /**
    * Makes the handle of a new transfer item (one file), for the item details given to
    * {@link XmppFileTransfer#configureFileTransferItems}.
    *
    * @return the item handle, 0 when the engine made none
    */
   public int createFileTransferItem() {
      Xmppfiletransfer.XmppFileTransferApi api = new Xmppfiletransfer.XmppFileTransferApi();
      api.createFileTransferItem = new Xmppfiletransfer.XmppFileTransferApi.CreateFileTransferItem();
      api.createFileTransferItem.accountHandle = account.handle().get();
      // Item handles are not kept in the transfers map; they are only returned for use in item
      // details.
      return send(api).handle;
   }

   public HandlerRegistration addHandler(final XmppFileTransferHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppApiFileTransfer.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppFileTransferHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppFileTransferHandler> getHandlers() {
      synchronized (handlers) {
         // The copy lets handlers register or unregister during dispatch without affecting the
         // running loop.
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmppfiletransfer.XmppFileTransferEvents events) {
      XmppFileTransfer transfer;
      synchronized (transfers) {
         transfer = transfers.get(events.fileTransferHandle);
         if (transfer == null) {
            // An incoming transfer is first seen here, so its NewFileTransfer event arrives with a
            // stored object.
            transfer = new XmppFileTransfer(this, events.fileTransferHandle);
            transfers.put(events.fileTransferHandle, transfer);
         }
      }
      for (XmppFileTransferHandler h : getHandlers()) {
         if (events.newFileTransfer != null) {
            // Handlers get the event messages as received, not wrapped in event classes as the
            // chat modules do.
            h.onNewFileTransfer(transfer, events.newFileTransfer);
         }
         if (events.fileTransferItemProgress != null) {
            h.onFileTransferItemProgress(transfer, events.fileTransferItemProgress);
         }
         if (events.fileTransferItemEnded != null) {
            h.onFileTransferItemEnded(transfer, events.fileTransferItemEnded);
         }
         if (events.fileTransferEnded != null) {
            h.onFileTransferEnded(transfer, events.fileTransferEnded);
         }
         if (events.errorEvent != null) {
            h.onError(transfer, events.errorEvent);
         }
      }
      // Only FileTransferEnded removes the transfer, and only after every handler saw it.
      // Item-level ended events leave it mapped.
      if (events.fileTransferEnded != null) {
         synchronized (transfers) {
            transfers.remove(events.fileTransferHandle);
         }
      }
   }
}
