package com.lanvino.common.xmpp

/**
 * Presence subscription between the account and a roster contact (RFC 6121): who receives whose
 * presence ("In": the contact's presence reaches us, "Out": ours reaches the contact), and which
 * requests are still pending. The code is the roster item's subscription state as the SDK sends it.
 */
enum class XmppSubscriptionState(val code: Int) {
    None(0),
    None_OutPending(1),
    None_InPending(2),
    None_InOutPending(3),
    In(4),
    In_OutPending(5),
    Out(6),
    Out_InPending(7),
    InOut(8);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): XmppSubscriptionState = values().firstOrNull { it.code == code } ?: None
    }
}
