/*
 * Sends the same chat requests as XmppMultiUserChat, but flags each one with jsonApiProxy set to
 * true, and adds requests for chat state. The instance methods go through the overridden send. The
 * static method has no chat instance, so it builds its own envelope from a caller-supplied phone
 * handle.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi;

public class XmppMultiUserChatJsonProxy extends XmppMultiUserChat {
    XmppMultiUserChatJsonProxy(XmppApiMultiUserChat api, int handle) {
        super(api, handle);
    }
    
    public static void requestAllMultiUserChatState(int handle) {
        final XmppMultiUserChatApi xmppMultiUserChat = new XmppMultiUserChatApi();
        xmppMultiUserChat.requestAllMultiUserChatState = new XmppMultiUserChatApi.RequestAllMultiUserChatState();
        Api apiMsg = new Api();
        apiMsg.xmppMultiUserChat = xmppMultiUserChat;
        apiMsg.phoneHandle = handle;
        // No account is available to a static call, so accountHandle is set to -1 and only the
        // phone handle addresses the request.
        apiMsg.xmppMultiUserChat.accountHandle = -1;
        apiMsg.xmppMultiUserChat.jsonApiProxy = true;
        SipSdk.send(apiMsg);
    }

    public void requestMultiUserChatState() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.requestMultiUserChatState = new XmppMultiUserChatApi.RequestMultiUserChatState();
        // This request uses its own xmppMultiUserChatHandle field rather than the handle field
        // that the parent's sub-requests use.
        apiMsg.requestMultiUserChatState.xmppMultiUserChatHandle = handle();
        send(apiMsg);
    }

    public void requestMultiUserChatStateForAccount() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.requestMultiUserChatStateForAccount = new XmppMultiUserChatApi.RequestMultiUserChatStateForAccount();
        // Targets the whole account, taking its handle through getApi() because the parent's api
        // field is private.
        apiMsg.requestMultiUserChatStateForAccount.xmppAccountHandle = this.getApi().getAccount().handle().get();
        send(apiMsg);
    }

    @Override
    protected Result send(XmppMultiUserChatApi xmppMultiUserChat) {
        Api api = new Api();
        api.xmppMultiUserChat = xmppMultiUserChat;
        api.phoneHandle = this.getApi().getAccount().getPhone().handle();
        api.xmppMultiUserChat.accountHandle = this.getApi().getAccount().handle().get();
        api.xmppMultiUserChat.jsonApiProxy = true;
        return SipSdk.send(api);
    }
}
