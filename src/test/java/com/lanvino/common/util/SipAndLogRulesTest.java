/*
 * Tests SIP helpers: splitting a contact header into display name, user and domain, comparing
 * addresses, and a log filter that passes only SIP traffic and call-statistics lines.
 */
package com.lanvino.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.util.sip.SipUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipAndLogRulesTest {

    @Test
    public void sipContactIsSplitIntoNameUserAndDomain() {
        SipUri uri = SipUri.parseSipContact("\"Alice Smith\" <sip:alice@Example.COM:5060;transport=tcp>");
        assertEquals("Alice Smith", uri.getDisplayName());
        assertEquals("alice", uri.getUserName());
        // The domain comes back lower-cased, without port or URI parameters; a bare URI without
        // angle brackets parses too.
        assertEquals("example.com", uri.getDomain());
        SipUri bare = SipUri.parseSipContact("sip:100@10.0.0.1");
        assertEquals("100", bare.getUserName());
        assertEquals("10.0.0.1", bare.getDomain());
    }

    @Test
    public void sipAddressesCompareByUserWhenOneHasNoDomain() {
        // A side without a domain matches on the user alone, ignoring case, and a port on the host
        // is ignored; different hosts do not match.
        assertTrue(SipAddressUtils.compare("Bob", "bob@host", false));
        assertTrue(SipAddressUtils.compare("bob@host:5060", "BOB@host", false));
        assertFalse(SipAddressUtils.compare("bob@host1", "bob@host2", false));
        // An @ at index 0 yields -1, not a domain start.
        assertEquals(-1, SipAddressUtils.startIndexOfDomain("@host"));
        assertTrue(Validator.isValidUserName("alice@host"));
    }

    @Test
    public void simplifiedLogKeepsSipMessagesAndCallStats() {
        assertTrue(SimplifiedLogFilter.filterPasses("12:00:01 Transmitting to 10.0.0.1:5060"));
        assertTrue(SimplifiedLogFilter.filterPasses("  [DISCONNCTD] Call time: 00h:01m:02s"));
        assertFalse(SimplifiedLogFilter.filterPasses("12:00:01 Something else"));
        assertFalse(SimplifiedLogFilter.filterPasses(null));
    }
}
