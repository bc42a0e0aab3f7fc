package com.lanvino.common.uireusable.datatypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** Conference participants that equals takes for the same person are kept once in a hash set. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListItemDataTest {

	private static ParticipantListItemData participant(int id, String sipNumber) {
		return new ParticipantListItemDataBuilder().setId(id).setSipNumber(sipNumber).setName("Ann Smith").create();
	}

	@Test
	public void sameIdWithAnotherSipNumberIsKeptOnce() {
		Set<ParticipantListItemData> set = new HashSet<>();
		set.add(participant(7, "1001"));
		set.add(participant(7, "1002"));

		assertEquals(1, set.size());
	}
}
