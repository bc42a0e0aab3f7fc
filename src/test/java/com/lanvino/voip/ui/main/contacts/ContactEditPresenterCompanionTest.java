/*
 * Tests ContactEditPresenterCompanion.sipBuddyExistsFor against a list holding one SIP buddy,
 * built from a server name and a user name. A match needs the full user@server form, with or
 * without a sip: prefix. A different user, a bare user name, the empty string and null all give
 * false.
 */
package com.lanvino.voip.ui.main.contacts;

import com.lanvino.common.controller.contacts.buddy.SipBuddy;
import com.lanvino.common.controller.im.Server;
import com.lanvino.common.controller.im.SipChatParticipantKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ContactEditPresenter warns before saving an extension that another SIP buddy already has
 * (isOverridingBuddy); the check compares the extension with the buddies' SIP keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactEditPresenterCompanionTest {

	/**
	 * A single-element list, so each assertion checks against exactly one key.
	 */
	private final List<SipBuddy> buddies = Collections.singletonList(
			new SipBuddy(new SipChatParticipantKey(new Server("pbx.example"), "alice")));

	@Test
	public void extensionOfAnExistingBuddyIsFound() {
		assertTrue(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, "alice@pbx.example"));
		assertTrue(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, "sip:alice@pbx.example"));
	}

	@Test
	public void otherOrIncompleteExtensionsAreNotFound() {
		assertFalse(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, "bob@pbx.example"));
		// A user name without its server is not found, so the server takes part in the comparison.
		assertFalse(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, "alice"));
		assertFalse(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, ""));
		// null is passed directly and must give false rather than throw.
		assertFalse(ContactEditPresenterCompanion.sipBuddyExistsFor(buddies, null));
	}
}
