package com.lanvino.common.controller.collaboration.rx.api;

import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfig;
import com.lanvino.common.controller.collaboration.rx.impl.ReactiveCollabApiImpl;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * One-shot requests about the user's own (moderated) conference. Each request connects a
 * temporary collaboration account, asks the server and disconnects the account again.
 */
public interface ReactiveCollabApi {

    /**
     * Disconnects and deletes every temporary account still connected by these requests.
     */
    void disconnectAll();

    /**
     * @return the configuration (pins, moderation, overrun) of the user's conference
     */
    Single<ConferenceConfig> getConferenceConfig();

    /**
     * @return the join link and the invitation text of the user's conference
     */
    Single<ReactiveCollabApiImpl.ConferenceInvite> getInviteUrl();

    /**
     * Stores the given configuration on the user's conference.
     */
    Completable setConferenceConfig(ConferenceConfig config);
}
