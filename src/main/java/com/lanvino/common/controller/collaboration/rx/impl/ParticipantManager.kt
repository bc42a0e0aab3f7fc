package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.ConferenceDetails
import com.rendator.sdk.pb.VccsConference.ParticipantStatus

/**
 * The participants of the monitored conference, as last reported by the server: who is in the
 * conference (call status [CALL_STATUS_CONNECTED]), which of them is this client ("self", the
 * socket participant of the conference details) and who presents the screen share.
 *
 * [updateParticipants] merges each report and says what changed, so the controller can tell its
 * observers.
 */
object ParticipantManager {

    /**
     * Call status of a participant who is in the conference. Any other status means the
     * participant left (3: removed by the host).
     */
    const val CALL_STATUS_CONNECTED = 0

    /**
     * What one [updateParticipants] call changed.
     *
     * @property joined participants that are new in the conference (the whole list for a new list)
     * @property left participants that left the conference
     * @property updated participants still in the conference whose state changed
     * @property isNewList the first list of the conference, to be shown as a whole
     * @property isSelfChanged this client's own participant appeared, left or changed
     * @property hasSelfJustJoined this client's own participant just entered the conference
     * @property moderatorsChanged a moderator came while there was none, or the last one left
     * @property isPresenterChanged the screen share presenter changed
     */
    data class Diff(
        val joined: List<ParticipantStatus> = emptyList(),
        val left: List<ParticipantStatus> = emptyList(),
        val updated: List<ParticipantStatus> = emptyList(),
        val isNewList: Boolean = false,
        val isSelfChanged: Boolean = false,
        val hasSelfJustJoined: Boolean = false,
        val moderatorsChanged: Boolean = false,
        val isPresenterChanged: Boolean = false
    ) {
        override fun toString(): String =
            "Diff(joined=${joined.size}, left=${left.size}, updated=${updated.size}, newList=$isNewList, " +
                "selfChanged=$isSelfChanged, selfJoined=$hasSelfJustJoined, moderatorsChanged=$moderatorsChanged, " +
                "presenterChanged=$isPresenterChanged)"
    }

    /**
     * Participants in the conference by participant number, in the order they came.
     */
    private val participants = LinkedHashMap<Int, ParticipantStatus>()

    /**
     * Participant number of this client, from the conference details; -1 while unknown.
     */
    private var selfNumber = -1

    /**
     * The presenter number of the details last seen, so a stale details object does not undo a
     * presenter set through [presenter].
     */
    private var detailsPresenterNumber: Int? = null

    /**
     * This client's own participant with its last reported state (also after it left, so a
     * removal by the host can be seen in its call status), or null.
     */
    @JvmStatic
    @Volatile
    var self: ParticipantStatus? = null
        private set

    /**
     * The participant presenting the screen share, or null.
     */
    @JvmStatic
    @Volatile
    var presenter: ParticipantStatus? = null

    /**
     * True when a moderator is in the conference.
     */
    @JvmStatic
    val hasModerators: Boolean
        get() = synchronized(this) { participants.values.any { it.isModerator } }

    /**
     * Merges a report of participants into the known ones.
     *
     * @param statuses the participants the server reported (the whole list or only the changed
     *                 ones; a participant leaves with a call status other than connected); null
     *                 only refreshes, reporting every participant as updated
     * @param details the details of the monitored conference, or null
     */
    @JvmStatic
    @Synchronized
    fun updateParticipants(statuses: List<ParticipantStatus?>?, details: ConferenceDetails?): Diff {
        val wasEmpty = participants.isEmpty()
        val hadModerators = participants.values.any { it.isModerator }
        val oldPresenterNumber = presenter?.participantNumber
        val oldSelf = self
        if (details != null && details.socketParticipantNumber != -1) {
            selfNumber = details.socketParticipantNumber
        }

        val joined = ArrayList<ParticipantStatus>()
        val left = ArrayList<ParticipantStatus>()
        val updated = ArrayList<ParticipantStatus>()

        if (statuses == null) {
            updated.addAll(participants.values)
        } else {
            for (status in statuses.filterNotNull()) {
                val number = status.participantNumber
                val previous = participants[number]
                if (status.callStatus == CALL_STATUS_CONNECTED) {
                    participants[number] = status
                    if (previous == null) {
                        joined.add(status)
                    } else if (!sameState(previous, status)) {
                        updated.add(status)
                    }
                } else if (previous != null) {
                    participants.remove(number)
                    left.add(status)
                }
                if (number == selfNumber) {
                    self = status
                }
            }
        }
        if (self == null && selfNumber != -1) {
            self = participants[selfNumber]
        }

        if (details != null && details.presenterNumber != detailsPresenterNumber) {
            detailsPresenterNumber = details.presenterNumber
            presenter = participants[details.presenterNumber]
        } else {
            presenter = presenter?.let { participants[it.participantNumber] }
        }

        val newSelf = self
        val selfChanged = when {
            oldSelf == null -> newSelf != null
            newSelf == null -> true
            else -> oldSelf !== newSelf && !sameState(oldSelf, newSelf)
        }
        val selfJoined = newSelf != null && newSelf.callStatus == CALL_STATUS_CONNECTED &&
            (oldSelf == null || oldSelf.callStatus != CALL_STATUS_CONNECTED)
        val newList = statuses != null && wasEmpty && joined.isNotEmpty()

        return Diff(
            joined = if (newList) ArrayList(participants.values) else joined,
            left = left,
            updated = updated,
            isNewList = newList,
            isSelfChanged = selfChanged,
            hasSelfJustJoined = selfJoined,
            moderatorsChanged = hadModerators != participants.values.any { it.isModerator },
            isPresenterChanged = oldPresenterNumber != presenter?.participantNumber
        )
    }

    private fun sameState(a: ParticipantStatus, b: ParticipantStatus): Boolean =
        a.callStatus == b.callStatus &&
            a.isMuted == b.isMuted &&
            a.isRecording == b.isRecording &&
            a.hasVideoFloor == b.hasVideoFloor &&
            a.isModerator == b.isModerator &&
            a.capabilites == b.capabilites &&
            a.displayName == b.displayName &&
            a.sipAddress == b.sipAddress &&
            a.xmppUsername == b.xmppUsername

    /**
     * Forgets the participants and the presenter.
     *
     * @param includingSelf also forget this client's own participant
     */
    @JvmStatic
    @Synchronized
    fun clear(includingSelf: Boolean) {
        participants.clear()
        presenter = null
        detailsPresenterNumber = null
        if (includingSelf) {
            self = null
            selfNumber = -1
        }
    }

    /**
     * The participant with this participant number, or null.
     */
    @JvmStatic
    @Synchronized
    fun findById(participantNumber: Int): ParticipantStatus? =
        participants[participantNumber] ?: self?.takeIf { it.participantNumber == participantNumber }

    /**
     * The participants in the conference.
     *
     * @param includeSelf whether this client's own participant is part of the list
     */
    @JvmStatic
    @Synchronized
    fun getParticipants(includeSelf: Boolean): List<ParticipantStatus> =
        participants.values.filter { includeSelf || it.participantNumber != selfNumber }

    @JvmStatic
    @Synchronized
    fun isEmpty(): Boolean = participants.isEmpty()

    @JvmStatic
    fun isCurrentUserModerator(): Boolean = self?.isModerator == true

    /**
     * True when a participant in the conference is being recorded.
     */
    @JvmStatic
    @Synchronized
    fun isAnyRecording(): Boolean = participants.values.any { it.isRecording }

    /**
     * Removes the entries of [participant] (same participant number) from [list].
     *
     * @return true if an entry was removed
     */
    @JvmStatic
    fun removeParticipant(participant: ParticipantStatus, list: MutableList<ParticipantStatus>): Boolean =
        list.removeAll { it.participantNumber == participant.participantNumber }
}
