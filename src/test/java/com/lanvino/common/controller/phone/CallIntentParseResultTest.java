/*
 * Checks CallIntentParseResult.parse on intents against a fixed list of accepted URI schemes. The
 * tests cover which intents give a result, how the number is cleaned, and how the action and
 * extras set the dial and video flags. parse returns an Optional, empty for refused input, and
 * cleanNumber is also called on its own.
 */
package com.lanvino.common.controller.phone;

import android.content.Intent;
import android.net.Uri;

import com.lanvino.common.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules a call intent is parsed by.
 */
@RunWith(RobolectricTestRunner.class)
public class CallIntentParseResultTest {

	/**
	 * The schemes passed to parse; a URI whose scheme is not listed, such as mailto, is refused.
	 */
	private static final List<String> SCHEMES = Arrays.asList("cpctel", "tel", "sip", "sips", "callto");

	@Test
	public void telCallIsDialledWithSeparatorsRemoved() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1 (555) 123-4567"));
		Optional<CallIntentParseResult> r = CallIntentParseResult.parse(intent, SCHEMES);
		assertTrue(r.getHasValue());
		// Spaces, parentheses and hyphens are dropped while the leading + stays, so "+1 (555)
		// 123-4567" becomes "+15551234567".
		assertEquals("+15551234567", r.getValue().getCleanNumber());
		assertTrue(r.getValue().isDialRequested());
		assertFalse(r.getValue().isVideoRequested());
	}

	@Test
	public void viewOfSipAddressOnlyShowsIt() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SIP:bob@example.com;transport=tcp"));
		intent.putExtra(CallIntentParseResult.EXTRA_ACCOUNT_NAME, "work");
		intent.putExtra(CallIntentParseResult.EXTRA_VIDEO, true);
		CallIntentParseResult r = CallIntentParseResult.parse(intent, SCHEMES).getValue();
		assertEquals("bob@example.com", r.getCleanNumber());
		assertEquals("work", r.getAccountName());
		// ACTION_VIEW gives no dial request, unlike ACTION_CALL; the video flag still comes from
		// EXTRA_VIDEO.
		assertFalse(r.isDialRequested());
		assertTrue(r.isVideoRequested());
	}

	@Test
	public void otherSchemesActionsAndEmptyNumbersAreRefused() {
		assertFalse(CallIntentParseResult.parse(new Intent(Intent.ACTION_CALL, Uri.parse("mailto:a@b.c")), SCHEMES).getHasValue());
		assertFalse(CallIntentParseResult.parse(new Intent(Intent.ACTION_SEND, Uri.parse("tel:123")), SCHEMES).getHasValue());
		// "tel:" with no number gives an empty result, not a result holding an empty number.
		assertFalse(CallIntentParseResult.parse(new Intent(Intent.ACTION_CALL, Uri.parse("tel:")), SCHEMES).getHasValue());
		assertFalse(CallIntentParseResult.parse(null, SCHEMES).getHasValue());
		// Input that cleans down to nothing gives null: the space is dropped and the ";x=1"
		// parameter cut.
		assertNull(CallIntentParseResult.cleanNumber(" ;x=1"));
	}
}
