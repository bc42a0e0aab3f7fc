package com.lanvino.common.controller.im.v2

import com.rendator.sdk.pb.nano.Xmppchat

/** Why the SDK ended a one-to-one XMPP chat; [id] is the SDK's XmppChatEndReason value. */
enum class XmppChatEndedReason(val id: Int) {
    UNKNOWN(Xmppchat.XmppChatEndReason_Unknown),
    USER_TERMINATED_LOCALLY(Xmppchat.XmppChatEndReason_UserTerminatedLocally),
    USER_TERMINATED_REMOTELY(Xmppchat.XmppChatEndReason_UserTerminatedRemotely),
    REJECTED(Xmppchat.XmppChatEndReason_Rejected)
}
