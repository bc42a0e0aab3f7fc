/*
 * An Rx facade over the SDK's VCCS conference calls. Queries come back as Singles that wrap the
 * answer in an EventHolder, commands come back as Completables that only finish or fail, and the
 * observe methods give Observables. Almost every method takes the VCCS account id and a conference
 * id. Connection info, the conference list, subscribe and unsubscribe are the exceptions and
 * identify their target another way.
 */
package com.lanvino.common.controller.collaboration.rx.api

import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigFlags
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigValues
import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.rendator.sdk.pb.VccsConference
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The SDK's conference API (SipVccsConferenceApi) as Rx sources: each request is sent when
 * subscribed to, and its answer (or failure) event from the SDK ends the source.
 */
interface ISipVccsConferenceApi {

    fun getConferenceConfig(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.ConferenceConfigEvent>>

    /**
     * Takes a subscription code instead of a conference id, since the handle is not known yet.
     * ConferenceConnectionInfoListener puts the conference handle of the answer into the returned
     * holder.
     */
    fun getConferenceConnectionInfo(accountId: Int, subscriptionCode: String): Single<EventHolder<VccsConference.ConferenceConnectionInfoEvent>>

    /**
     * ConferenceDetailsSingleListener answers this by picking the conference out of the next
     * conference list update, so no separate details event is awaited.
     */
    fun getConferenceDetails(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.ConferenceDetails>>

    fun getConferenceInvite(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.OnQueryConferenceInvite>>

    /**
     * Gives the details of every conference of the account in one list.
     */
    fun getConferenceList(accountId: Int): Single<EventHolder<List<VccsConference.ConferenceDetails>>>

    /**
     * guestMode selects the XMPP account info for a guest instead of the conference's own user.
     */
    fun getXmppAccountInfo(accountId: Int, conferenceId: Int, guestMode: Boolean): Single<EventHolder<VccsConference.XMPPAccountInfoEvent>>

    fun kickParticipant(accountId: Int, conferenceId: Int, participantId: Int): Completable

    fun muteParticipant(accountId: Int, conferenceId: Int, participantId: Int, mute: Boolean): Completable

    /**
     * Endless stream of the participant statuses of each participant list update.
     */
    fun observeParticipantChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<List<VccsConference.ParticipantStatus>>>

    fun observeScreenShareChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<VccsConference.ScreenShareConfigEvent>>

    fun observeVoiceActivityChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<VccsConference.OnVoiceActivityChanged>>

    fun setChimeStatus(accountId: Int, conferenceId: Int, chimeEnabled: Boolean): Completable

    fun setConferenceConfig(accountId: Int, conferenceId: Int, values: ConferenceConfigValues, flags: ConferenceConfigFlags): Completable

    fun setMuteLock(accountId: Int, conferenceId: Int, lock: Boolean): Completable

    fun setMuteOthers(accountId: Int, conferenceId: Int, mute: Boolean): Completable

    fun setNetworkRecording(accountId: Int, conferenceId: Int, record: Boolean): Completable

    fun setParticipantRecording(accountId: Int, conferenceId: Int, participantId: Int, record: Boolean): Completable

    fun setParticipantsLock(accountId: Int, conferenceId: Int, lock: Boolean): Completable

    /**
     * Unlike the other setters this is a Single, so the caller gets the SDK's answer event rather
     * than just completion.
     */
    fun setScreenSharePresenter(accountId: Int, conferenceId: Int, participantId: Int): Single<EventHolder<VccsConference.OnSetScreenSharePresenter>>

    fun setVideoFloorParticipant(accountId: Int, conferenceId: Int, participantId: Int): Completable

    fun setVideoLayout(accountId: Int, conferenceId: Int, layout: VccsConference.VideoLayout): Completable

    /**
     * The request bundles account, bridge, subscription and pin codes and participant type, as
     * built by ConferenceEntityManager.createSubscriptionRequest.
     */
    fun subscribe(request: SubscriptionRequest): Single<EventHolder<VccsConference.SubscribeEvent>>

    /**
     * Keyed by the bridge number instead of a conference id.
     */
    fun unsubscribe(accountId: Int, bridgeNumber: String): Completable
}
