/*
 * Tests the HTTP helpers that build a URL-encoded query string and a Digest Authorization header
 * from a server challenge.
 */
package com.lanvino.common.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpBasicUtilityTest {

    @Test
    public void queryIsUrlEncodedInOrder() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user", "a b");
        params.put("pass", "x&y=z");
        // Pairs keep the map's insertion order; spaces become + and the & and = inside a value are
        // percent-encoded, so they cannot split the pair.
        assertEquals("user=a+b&pass=x%26y%3Dz", HttpBasicUtility.getQuery(params));
    }

    @Test
    public void digestResponseFollowsRfc2617Example() {
        // the example of RFC 2617 section 3.5
        String challenge = "Digest realm=\"testrealm@host.com\", qop=\"auth,auth-int\", "
                + "nonce=\"dcd98b7102dd2f0e8b11d0f600bfb0c093\", opaque=\"5ccc069c403ebaf9f0171e9517f40e41\"";
        String header = HttpBasicUtility.buildDigestAuthorization(challenge, "Mufasa", "Circle Of Life",
                "GET", "/dir/index.html", "0a4f113b", 1);
        // The header is passed as the failure message so a mismatch shows it; the challenge's
        // opaque value must be echoed back.
        assertTrue(header, header.contains("response=\"6629fae49393a05397450978507c4ef1\""));
        assertTrue(header.contains("opaque=\"5ccc069c403ebaf9f0171e9517f40e41\""));
    }
}
