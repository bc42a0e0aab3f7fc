package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Xmppchat;

/**
 * One one-to-one chat of an XMPP account, addressed by its handle.
 */
public class XmppChat {

   private final XmppApiChat api;
   private final int handle;

   XmppChat(XmppApiChat api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public XmppApiChat getApi() {
      return api;
   }

   /**
    * Adds the remote party (a bare JID) of a new outgoing chat; call it before {@link #start()}.
    */
   public void addParticipant(String participantAddress) {
      Xmppchat.XmppChatApi msg = new Xmppchat.XmppChatApi();
      msg.addParticipant = new Xmppchat.XmppChatApi.AddParticipant();
      msg.addParticipant.xmppChatHandle = handle;
      msg.addParticipant.participantAddress = participantAddress == null ? "" : participantAddress;
      api.send(msg);
   }

   /**
    * Starts a new outgoing chat with the participants added; messages can be sent from then on.
    */
   public void start() {
      Xmppchat.XmppChatApi msg = new Xmppchat.XmppChatApi();
      msg.start = new Xmppchat.XmppChatApi.Start();
      msg.start.xmppChatHandle = handle;
      api.send(msg);
   }

   /**
    * Accepts an incoming chat.
    */
   public void accept() {
      Xmppchat.XmppChatApi msg = new Xmppchat.XmppChatApi();
      msg.accept = new Xmppchat.XmppChatApi.Accept();
      msg.accept.xmppChatHandle = handle;
      api.send(msg);
   }

   /**
    * Sends a plain-text message.
    *
    * @return the handle of the message, which the delivery and send events carry
    */
   public int sendMessage(String message) {
      Xmppchat.XmppChatApi msg = new Xmppchat.XmppChatApi();
      msg.sendMessage = new Xmppchat.XmppChatApi.SendMessage();
      msg.sendMessage.xmppChatHandle = handle;
      msg.sendMessage.messageContent = message;
      return api.send(msg).handle;
   }

   /**
    * Ends the chat.
    */
   public void end() {
      Xmppchat.XmppChatApi msg = new Xmppchat.XmppChatApi();
      msg.end = new Xmppchat.XmppChatApi.End();
      msg.end.xmppChatHandle = handle;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppChat && ((XmppChat) o).api.equals(api) && ((XmppChat) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }

   @Override
   public String toString() {
      return "XmppChat{handle=" + handle + '}';
   }
}
