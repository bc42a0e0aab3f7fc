package com.lanvino.common.controller.collaboration.utils.matcher;

import android.support.annotation.Nullable;

/**
 * The key a participant is matched (and its match cached) by: its SIP number and/or its XMPP
 * JID. Two keys are equal when both fields are equal, so a key with only one field set finds only
 * entries stored under that same field.
 */
public class MatcherKey {
    /** SIP number (user part) of the participant, or null */
    @Nullable
    public String sipNumber;
    /** XMPP JID of the participant, or null */
    @Nullable
    public String xmppJid;

    public MatcherKey() {
    }

    public MatcherKey(@Nullable String sipNumber, @Nullable String xmppJid) {
        this.sipNumber = sipNumber;
        this.xmppJid = xmppJid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatcherKey)) {
            return false;
        }
        MatcherKey other = (MatcherKey) o;
        return equal(sipNumber, other.sipNumber) && equal(xmppJid, other.xmppJid);
    }

    private static boolean equal(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = sipNumber == null ? 0 : sipNumber.hashCode();
        return 31 * result + (xmppJid == null ? 0 : xmppJid.hashCode());
    }

    @Override
    public String toString() {
        return "MatcherKey{sipNumber=" + sipNumber + ", xmppJid=" + xmppJid + "}";
    }
}
