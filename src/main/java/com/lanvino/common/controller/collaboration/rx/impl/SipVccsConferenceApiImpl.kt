/*
 * Wraps a nullable SDK conference manager in RxJava types so that each conference request becomes
 * a Single, Completable or Observable. Each public method builds a listener that carries the
 * account and conference ids, plus an apiCall lambda that runs against the manager, and passes
 * both to one of three factory helpers. When the manager is present, the helper hands the manager,
 * the listener, the ids and the lambda to a create object given to the matching Rx create method;
 * when it is null, the helper returns an error stream instead. The init block replaces the
 * process-wide RxJava error handler, and withDetails picks one conference's details out of a
 * list-update event.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.api.ISipVccsConferenceApi
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigFlags
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigValues
import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * conferenceManager may be null; every request then fails with CollabConferenceException carrying
 * ERROR_API_MISSING instead of throwing when the method is called.
 */
class SipVccsConferenceApiImpl(
    private val conferenceManager: SipVccsConferenceApi?
) : ISipVccsConferenceApi {

    init {
        // The handler is captured before it is replaced so that errors other than
        // CollabConferenceException still reach it. If nothing was installed before, this is null
        // and such errors are printed and passed to the thread's uncaught exception handler.
        val originalErrorHandler = RxJavaPlugins.getErrorHandler()
        // RxJavaPlugins holds a single global handler, so building a second instance replaces the
        // first one's handler while capturing it as originalErrorHandler. Errors then pass through
        // the newer handler before reaching the older one.
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> { e ->
            when(e) {
                is CollabConferenceException -> {
                    // A CollabConferenceException that reaches the global handler stops here and
                    // is only printed, so it neither crashes the thread nor reaches an earlier
                    // handler.
                    println("Unhandled RxJava exception: $e")
                }
                else -> originalErrorHandler?.accept(e) ?: Thread.currentThread().let {
                    e.printStackTrace()
                    // The safe call skips dispatch when the thread returns no handler, leaving
                    // only the printed stack trace.
                    it.uncaughtExceptionHandler?.uncaughtException(it, e)
                }
            }
        })
    }

    /**
     * Messages for CollabConferenceException. Of these, the factory helpers below use
     * ERROR_API_MISSING when conferenceManager is null.
     */
    private companion object {
        const val ASSIGN_VIDEO_FLOOR_EVENT_MISSING = "Video floor assignment event is missing"
        const val CHIME_CHANGE_EVENT_MISSING = "Chime change event is missing"
        const val CONNECTION_EVENT_MISSING = "Conference connection event is missing"
        const val DETAILS_EVENT_MISSING = "Query conference details event is missing"
        const val ERROR_ACTION_FAILED = "Conference action failed"
        const val ERROR_API_MISSING = "SDK module not available"
        const val EVENT_MISSING = "event is missing"
        const val FETCH_CONFIG_EVENT_MISSING = "Fetch conference config event is missing"
        const val INVITE_EVENT_MISSING = "Conference invite event is missing"
        const val LIST_EVENT_MISSING = "Query list event is missing"
        const val MUTE_LOCK_EVENT_MISSING = "Mute lock event is missing"
        const val MUTE_OTHERS_EVENT_MISSING = "Mute others event is missing"
        const val NETWORK_RECORDING_EVENT_MISSING = "Network recording event is missing"
        const val PARTICIPANTS_LOCK_EVENT_MISSING = "Participants lock event is missing"
        const val PARTICIPANT_CHANGE_EVENT_MISSING = "Participant list change event is missing"
        const val PARTICIPANT_KICK_EVENT_MISSING = "Participant kick event is missing"
        const val PARTICIPANT_MUTE_EVENT_MISSING = "Participant mute event is missing"
        const val PARTICIPANT_REC_EVENT_MISSING = "Participant recording event is missing"
        const val SCREENSHARE_CHANGE_EVENT_MISSING = "Screenshare config event is missing"
        const val SCREENSHARE_PRESENTER_EVENT_MISSING = "Screenshare presenter event is missing"
        const val SET_CONFIG_EVENT_MISSING = "Set conference config event is missing"
        const val SUBSCRIBE_EVENT_MISSING = "Subscription event is missing"
        const val UNSUBSCRIBE_EVENT_MISSING = "Unsubscription event is missing"
        const val VIDEO_LAYOUT_EVENT_MISSING = "Video layout change event is missing"
        const val VOICE_ACTIVITY_CHANGE_EVENT_MISSING = "Voice activity event is missing"
        const val XMPP_INFO_EVENT_MISSING = "XMPP account info event is missing"
        private const val TAG = "SipVccsConferenceApiImpl"
    }

    /**
     * apiCall is an extension lambda on the SDK API, so it runs with the manager as its receiver.
     * It is not invoked here; it goes to the CompletableCreate object passed to
     * Completable.create, which RxJava runs again for each subscriber.
     */
    private fun createCompletable(
        listener: ConferenceListenerCompletable,
        apiCall: SipVccsConferenceApi.() -> Int
    ): Completable = conferenceManager?.let {
        // The account and conference ids are read from the listener, so the create object and the
        // missing-API error report the same ids the listener was built with.
        Completable.create(
            CompletableCreate(
                api = it,
                listener = listener,
                accountId = listener.accountId,
                apiCall = apiCall,
                conferenceId = listener.conferenceId
            )
        )
    } ?: Completable.error(
        CollabConferenceException(
            listener.accountId,
            listener.conferenceId,
            ERROR_API_MISSING
        )
    )

    /**
     * Same shape as createCompletable, but for requests that can deliver many events. Nothing
     * reaches the manager until something subscribes, and each subscription gets its own
     * ObservableCreate run.
     */
    private fun <E> createObservable(
        listener: ConferenceListenerObservable<E>,
        apiCall: SipVccsConferenceApi.() -> Int
    ): Observable<E> = conferenceManager?.let {
        // The explicit type argument E ties the emitted type to the listener's type, so the
        // listener and the returned stream must agree on the event type.
        Observable.create<E>(
            ObservableCreate(
                api = it,
                listener = listener,
                accountId = listener.accountId,
                apiCall = apiCall,
                conferenceId = listener.conferenceId
            )
        )
    } ?: Observable.error<E>(
        CollabConferenceException(
            listener.accountId,
            listener.conferenceId,
            ERROR_API_MISSING
        )
    )

    /**
     * Used for requests that answer with one event wrapped in EventHolder. As with the other
     * helpers, a null manager yields Single.error at call time rather than an exception.
     */
    private fun <E> createSingle(
        listener: ConferenceListenerSingle<E>,
        apiCall: SipVccsConferenceApi.() -> Int
    ): Single<E> = conferenceManager?.let {
        // SingleCreate receives the non-null manager captured by let, so the lambda never sees the
        // nullable field.
        Single.create<E>(
            SingleCreate(
                api = it,
                listener = listener,
                accountId = listener.accountId,
                apiCall = apiCall,
                conferenceId = listener.conferenceId
            )
        )
    } ?: Single.error<E>(
        CollabConferenceException(
            listener.accountId,
            listener.conferenceId,
            ERROR_API_MISSING
        )
    )

    /**
     * The same account and conference ids go to the listener twice, once as the ids it is tagged
     * with and once as the event ids, and also to the call.
     */
    override fun getConferenceConfig(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.ConferenceConfigEvent>> =
        createSingle(
            listener = ConferenceConfigListener(
                eventAccountId = accountId,
                eventId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ConferenceConfigCall(
                accountId = accountId,
                conferenceId = conferenceId
            )
        )

    /**
     * A lookup by subscription code has no conference id, so the listener gets the fixed
     * -2147483647. The list, subscribe and unsubscribe requests also use this value, and any
     * CollabConferenceException raised for them carries it.
     */
    override fun getConferenceConnectionInfo(accountId: Int, subscriptionCode: String): Single<EventHolder<VccsConference.ConferenceConnectionInfoEvent>> =
        createSingle(
            listener = ConferenceConnectionInfoListener(
                eventAccountId = accountId,
                accountId = accountId,
                conferenceId = -2147483647
            ),
            apiCall = ConferenceConnectionInfoCall(
                accountId = accountId,
                subscriptionCode = subscriptionCode
            )
        )

    /**
     * The listener receives this instance as conferenceApi. The mute lock, participants lock and
     * video layout listeners receive it as well.
     */
    override fun getConferenceDetails(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.ConferenceDetails>> =
        createSingle(
            listener = ConferenceDetailsListener(
                conferenceApi = this,
                eventConferenceId = conferenceId,
                eventAccountId = accountId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ConferenceDetailsCall(
                accountId = accountId,
                conferenceId = conferenceId
            )
        )

    /**
     * Same id wiring as getConferenceConfig, but the listener takes the conference id as
     * eventConferenceId rather than eventId.
     */
    override fun getConferenceInvite(accountId: Int, conferenceId: Int): Single<EventHolder<VccsConference.OnQueryConferenceInvite>> =
        createSingle(
            listener = ConferenceInviteListener(
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ConferenceInviteCall(
                accountId = accountId,
                conferenceId = conferenceId
            )
        )

    /**
     * Only the account id goes to the call. The listener gets the fixed -2147483647 as its
     * conference id, because the result covers every conference of the account.
     */
    override fun getConferenceList(accountId: Int): Single<EventHolder<List<VccsConference.ConferenceDetails>>> =
        createSingle(
            listener = ConferenceListListener(
                accountId = accountId,
                eventAccountId = accountId,
                conferenceId = -2147483647
            ),
            apiCall = ConferenceListCall(
                accountId = accountId
            )
        )

    /**
     * guestMode goes only to the call. The listener is built from the account and conference ids
     * alone.
     */
    override fun getXmppAccountInfo(accountId: Int, conferenceId: Int, guestMode: Boolean): Single<EventHolder<VccsConference.XMPPAccountInfoEvent>> =
        createSingle(
            listener = XmppAccountInfoListener(
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = XmppAccountInfoCall(
                accountId = accountId,
                conferenceId = conferenceId,
                guestMode = guestMode
            )
        )

    /**
     * participantId goes to both the listener and the call. The Completable carries no value, only
     * completion or an error.
     */
    override fun kickParticipant(accountId: Int, conferenceId: Int, participantId: Int): Completable =
        createCompletable(
            listener = KickParticipantListener(
                participantId = participantId,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = KickParticipantCall(
                accountId = accountId,
                conferenceId = conferenceId,
                participantId = participantId
            )
        )

    /**
     * The mute flag goes to the listener as muted and to the call as mute. Both receive the same
     * participant and ids.
     */
    override fun muteParticipant(accountId: Int, conferenceId: Int, participantId: Int, mute: Boolean): Completable =
        createCompletable(
            listener = MuteParticipantListener(
                participantId = participantId,
                muted = mute,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = MuteParticipantCall(
                accountId = accountId,
                conferenceId = conferenceId,
                participantId = participantId,
                mute = mute
            )
        )

    /**
     * ParticipantChangesCall is passed as an object, not built from arguments, so the account and
     * conference ids reach only the listener. As an Observable, this stream can emit many
     * participant list updates per subscription.
     */
    override fun observeParticipantChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<List<VccsConference.ParticipantStatus>>> =
        createObservable(
            listener = ParticipantChangesObservableListener(
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ParticipantChangesCall
        )

    /**
     * As with participant changes, the call object takes no ids, and the listener receives the
     * conference id under the name eventId.
     */
    override fun observeScreenShareChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<VccsConference.ScreenShareConfigEvent>> =
        createObservable(
            listener = ScreenShareChangesListener(
                eventAccountId = accountId,
                eventId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ScreenShareChangesCall
        )

    /**
     * Like the other observe methods, the call is a shared object, and the account and conference
     * ids reach only the listener.
     */
    override fun observeVoiceActivityChanges(accountId: Int, conferenceId: Int): Observable<EventHolder<VccsConference.OnVoiceActivityChanged>> =
        createObservable(
            listener = VoiceActivityChangesListener(
                eventConferenceId = conferenceId,
                eventAccountId = accountId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = VoiceActivityChangesCall
        )

    /**
     * The same flag is named enabled for the listener and enable for the call.
     */
    override fun setChimeStatus(accountId: Int, conferenceId: Int, chimeEnabled: Boolean): Completable =
        createCompletable(
            listener = SetChimeStatusListener(
                enabled = chimeEnabled,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetChimeStatusCall(
                accountId = accountId,
                conferenceId = conferenceId,
                enable = chimeEnabled
            )
        )

    /**
     * values and flags go only to the call. The listener is built from ids alone, so it cannot
     * compare a reply against the requested settings.
     */
    override fun setConferenceConfig(accountId: Int, conferenceId: Int, values: ConferenceConfigValues, flags: ConferenceConfigFlags): Completable =
        createCompletable(
            listener = SetConferenceConfigListener(
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetConferenceConfigCall(
                accountId = accountId,
                conferenceId = conferenceId,
                configValues = values,
                configFlags = flags
            )
        )

    /**
     * lock goes to both sides, and the listener also receives this instance.
     */
    override fun setMuteLock(accountId: Int, conferenceId: Int, lock: Boolean): Completable =
        createCompletable(
            listener = SetMuteLockListener(
                conferenceApi = this,
                lock = lock,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetMuteLockCall(
                accountId = accountId,
                conferenceId = conferenceId,
                lock = lock
            )
        )

    /**
     * The mute flag goes to the listener as muteOthers and to the call as mute.
     */
    override fun setMuteOthers(accountId: Int, conferenceId: Int, mute: Boolean): Completable =
        createCompletable(
            listener = SetMuteOthersListener(
                muteOthers = mute,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetMuteOthersCall(
                accountId = accountId,
                conferenceId = conferenceId,
                mute = mute
            )
        )

    /**
     * record goes only to the call, as enable. Unlike setParticipantRecording, the listener
     * receives no copy of the requested state.
     */
    override fun setNetworkRecording(accountId: Int, conferenceId: Int, record: Boolean): Completable =
        createCompletable(
            listener = SetNetworkRecordingListener(
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetNetworkRecordingCall(
                accountId = accountId,
                conferenceId = conferenceId,
                enable = record
            )
        )

    /**
     * participantId and record go to the listener as eventParticipantId and eventRecord, alongside
     * the event ids, and to the call under their plain names.
     */
    override fun setParticipantRecording(accountId: Int, conferenceId: Int, participantId: Int, record: Boolean): Completable =
        createCompletable(
            listener = SetParticipantRecordingListener(
                eventParticipantId = participantId,
                eventRecord = record,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetParticipantRecordingCall(
                accountId = accountId,
                conferenceId = conferenceId,
                participantId = participantId,
                record = record
            )
        )

    /**
     * Same wiring as setMuteLock: lock and this instance go to the listener, and lock goes to the
     * call.
     */
    override fun setParticipantsLock(accountId: Int, conferenceId: Int, lock: Boolean): Completable =
        createCompletable(
            listener = SetParticipantsLockListener(
                conferenceApi = this,
               lock = lock,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = SetParticipantsLockCall(
                accountId = accountId,
                conferenceId = conferenceId,
                lock = lock
            )
        )

    /**
     * Unlike the other setters, this one returns a Single, so the subscriber receives the
     * presenter event itself instead of bare completion.
     */
    override fun setScreenSharePresenter(accountId: Int, conferenceId: Int, participantId: Int): Single<EventHolder<VccsConference.OnSetScreenSharePresenter>> =
        createSingle(
            listener = ScreenSharePresenterListener(
                eventParticipantId = participantId,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = ScreenSharePresenterCall(
                accountId = accountId,
                conferenceId = conferenceId,
                participantId = participantId
            )
        )

    /**
     * participantId goes to both the listener and the call. The result is a Completable.
     */
    override fun setVideoFloorParticipant(accountId: Int, conferenceId: Int, participantId: Int): Completable =
        createCompletable(
            listener = VideoFloorParticipantListener(
                participantId = participantId,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = VideoFloorParticipantCall(
                accountId = accountId,
                conferenceId = conferenceId,
                participantId = participantId
            )
        )

    /**
     * layout and this instance go to the listener, and layout also goes to the call.
     */
    override fun setVideoLayout(accountId: Int, conferenceId: Int, layout: VccsConference.VideoLayout): Completable =
        createCompletable(
            listener = VideoLayoutListener(
                conferenceApi = this,
                layout = layout,
                eventAccountId = accountId,
                eventConferenceId = conferenceId,
                accountId = accountId,
                conferenceId = conferenceId
            ),
            apiCall = VideoLayoutCall(
                accountId = accountId,
                conferenceId = conferenceId,
                layout = layout
            )
        )

    /**
     * The account id comes from request.accountId. The whole request object goes to both the
     * listener and the call, with the fixed -2147483647 as conference id.
     */
    override fun subscribe(request: SubscriptionRequest): Single<EventHolder<VccsConference.SubscribeEvent>> =
        createSingle(
            listener = SubscribeListener(
                request = request,
                eventAccountId = request.accountId,
                conferenceId = -2147483647
            ),
            apiCall = SubscribeCall(
                request = request
            )
        )

    /**
     * bridgeNumber reaches the call as conferenceCode. The listener gets the account id and the
     * fixed -2147483647 conference id.
     */
    override fun unsubscribe(accountId: Int, bridgeNumber: String): Completable =
        createCompletable(
            listener = UnsubscribeListener(
                eventAccountId = accountId,
                accountId = accountId,
                conferenceId = -2147483647
            ),
            apiCall = UnsubscribeCall(
                accountId = accountId,
                conferenceCode = bridgeNumber
            )
        )

    /**
     * Helper functions
     */
    internal inline fun <R> withDetails(
        conferenceId: Int,
        event: VccsConference.OnConferenceListUpdated,
        converter: (VccsConference.ConferenceDetails) -> R
    ): R? = if (event.conferenceListUpdatedEvent.conferenceListChangeCount > 0) {
        // With zero changes the function returns null without scanning. Otherwise it keeps every
        // change whose details id equals conferenceId and takes the first match. For example,
        // conferenceId 7 matches details id 7L; if two entries match, only the first is converted.
        event.conferenceListUpdatedEvent.conferenceListChange.filter {
            // The id is compared with conferenceId widened to Long, because Kotlin's == does not
            // compile between Int and Long operands.
            it.conferenceDetails.id == conferenceId.toLong()
        }.map {
            // Only the details part of each matching change is kept for the converter.
            it.conferenceDetails
        }.firstOrNull()?.let {
            // The converter runs at most once, and only on a match; when no change matches,
            // withDetails returns null without calling it.
            converter(it)
        }
    } else null

}
