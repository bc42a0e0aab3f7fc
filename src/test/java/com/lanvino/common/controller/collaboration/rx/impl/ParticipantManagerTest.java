/*
 * Tests the static ParticipantManager. updateParticipants takes participant statuses plus the
 * conference details and returns a Diff of joins, leaves, moderator and self changes. The manager
 * keeps the participant set, self and the moderator flag across calls. nano, status and details
 * build SDK conference objects, with details naming the own participant through
 * socketParticipantNumber. tearDown clears the shared state so each test starts from an empty
 * manager.
 */
package com.lanvino.common.controller.collaboration.rx.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rendator.sdk.pb.VccsConference;
import com.rendator.sdk.pb.nano.Vccsconference;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The participant bookkeeping behind the conference screens: a first list, joins, leaves, the own
 * participant and a removal by the host.
 */
public class ParticipantManagerTest {

    /**
     * Display names follow the number, e.g. 2 gives "p2".
     */
    private static Vccsconference.ParticipantStatus nano(int number, int callStatus, boolean moderator) {
        Vccsconference.ParticipantStatus nano = new Vccsconference.ParticipantStatus();
        nano.participantNumber = number;
        nano.callStatus = callStatus;
        nano.isModerator = moderator;
        nano.displayName = "p" + number;
        return nano;
    }

    private static VccsConference.ParticipantStatus status(int number, int callStatus, boolean moderator) {
        return new VccsConference.ParticipantStatus(nano(number, callStatus, moderator));
    }

    private static VccsConference.ConferenceDetails details(int self, Vccsconference.ParticipantStatus... all) {
        Vccsconference.ConferenceDetails nano = new Vccsconference.ConferenceDetails();
        nano.socketParticipantNumber = self;
        nano.presenterNumber = -1;
        nano.participants = all;
        return new VccsConference.ConferenceDetails(nano);
    }

    @After
    public void tearDown() {
        ParticipantManager.clear(true);
    }

    @Test
    public void firstListIsNewListWithSelfAndModerator() {
        VccsConference.ConferenceDetails details = details(2, nano(1, 0, true), nano(2, 0, false));

        // The first update on an empty manager is a new list, and every participant in it counts
        // as joined.
        ParticipantManager.Diff diff = ParticipantManager.updateParticipants(details.getParticipiants(), details);

        assertTrue(diff.isNewList());
        assertEquals(2, diff.getJoined().size());
        assertTrue(diff.getHasSelfJustJoined());
        assertTrue(diff.getModeratorsChanged());
        assertTrue(ParticipantManager.getHasModerators());
        assertNotNull(ParticipantManager.getSelf());
        assertEquals(2, ParticipantManager.getSelf().getParticipantNumber());
        assertFalse(ParticipantManager.isCurrentUserModerator());
        // With false only one of the two participants is listed; in the next test true lists all
        // three.
        assertEquals(1, ParticipantManager.getParticipants(false).size());
    }

    @Test
    public void laterChangesAreJoinsLeavesAndKick() {
        VccsConference.ConferenceDetails details = details(2, nano(1, 0, true), nano(2, 0, false));
        ParticipantManager.updateParticipants(details.getParticipiants(), details);

        // Passing only participant 3 is an update, not a new list: the earlier two stay, for three
        // in total.
        ParticipantManager.Diff joined = ParticipantManager.updateParticipants(Collections.singletonList(status(3, 0, false)), details);
        assertFalse(joined.isNewList());
        assertEquals(1, joined.getJoined().size());
        assertEquals(3, ParticipantManager.getParticipants(true).size());

        // the host leaves, this client is removed by the host (call status 3)
        ParticipantManager.Diff left = ParticipantManager.updateParticipants(
                Arrays.asList(status(1, 1, true), status(2, 3, false)), details);
        // Both listed participants count as left: the host and this client, which was removed.
        assertEquals(2, left.getLeft().size());
        assertTrue(left.getModeratorsChanged());
        assertFalse(ParticipantManager.getHasModerators());
        // Self stays known with its new call status, while the departed host can no longer be
        // found by id.
        assertTrue(left.isSelfChanged());
        assertEquals(3, ParticipantManager.getSelf().getCallStatus());
        assertNull(ParticipantManager.findById(1));
    }
}
