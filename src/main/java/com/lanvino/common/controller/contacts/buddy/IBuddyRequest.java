package com.lanvino.common.controller.contacts.buddy;

import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;

/**
 * A pending request of a remote party to see this user's presence (XMPP subscription request or
 * Genband presence authorization request), kept by BuddyRequests until it is answered.
 */
public interface IBuddyRequest extends IndexedItem {

    /**
     * BuddyRequest parcels the type by ordinal, so new values go at the end.
     */
    enum EBuddyRequestType {
        Xmpp,
        Genband
    }

    /**
     * Answers to an XMPP subscription request: Accept allows the subscription (and adds the
     * requester to the roster), Block refuses it, Ignore drops the request without answering.
     */
    enum EXmppResponseType {
        Accept,
        Block,
        Ignore
    }

    /**
     * Answers to a Genband presence authorization request.
     */
    enum EGenbandResponseType {
        Approve,
        ApproveAndAdd,
        ShowOffline,
        Decline
    }

    String getUri();

    void setUri(String uri);

    String getDisplayName();

    void setDisplayName(String name);

    String getAccountNickname();

    void setAccountNickname(String id);

    EBuddyRequestType getType();

    void setType(EBuddyRequestType type);

    boolean isNewRequest();

    void setIsNewRequest(boolean isNew);
}
