/*
 * A plain JUnit test without Robolectric. The LDAP client talks to a one-connection server thread
 * on a free local port, which records the bind and search requests as raw BER bytes. The server
 * answers with scripted messages: success, one entry, then done. The test checks the request
 * bytes, the parsed entry and its mapping to LdapContactDataObject. Two further tests check filter
 * encoding and that a photo wait ends when the load finishes before the wait begins.
 */
package com.lanvino.common.controller.contacts.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The directory search talks LDAPv3 to a server on this machine: a tiny server here accepts the
 * bind, answers one search with one person, and the entry becomes a directory contact.
 */
public class LdapDirectorySearchTest {

    /**
     * Opened fresh for each test by startServer and closed by stopServer.
     */
    private ServerSocket server;
    /**
     * Written on the server thread and read on the test thread after the client is closed, so the
     * two references hand the bytes across threads safely.
     */
    private final AtomicReference<byte[]> bindRequest = new AtomicReference<>();
    private final AtomicReference<byte[]> searchRequest = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the client is given getLocalPort() later.
        server = new ServerSocket(0);
        // A fixed script: read the bind, answer it, read the search, send one entry and then done,
        // then read the unbind. The client's requests must come in this order. Any exception ends
        // the thread without a report.
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                bindRequest.set(Ber.INSTANCE.readElement(in, 65536));
                // RFC 4511 BindResponse, messageID 1, success
                out.write(new byte[]{0x30, 0x0c, 0x02, 0x01, 0x01, 0x61, 0x07, 0x0a, 0x01, 0x00, 0x04, 0x00, 0x04, 0x00});
                searchRequest.set(Ber.INSTANCE.readElement(in, 65536));
                // Message id 2, the same id as the done message that follows.
                out.write(entry(2, "cn=Ann Smith,dc=example,dc=com"));
                // SearchResultDone, messageID 2, success
                out.write(new byte[]{0x30, 0x0c, 0x02, 0x01, 0x02, 0x65, 0x07, 0x0a, 0x01, 0x00, 0x04, 0x00, 0x04, 0x00});
                out.flush();
                // Held open until the client's last message arrives, so the client's closing write
                // has a reader.
                Ber.INSTANCE.readElement(in, 65536); // unbind
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a server still blocked in accept or read cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        // Closing the socket makes a pending accept throw, and the thread swallows that.
        server.close();
    }

    /**
     * An LDAP attribute: SEQUENCE of the type as OCTET STRING and a SET (tag 0x31) holding one
     * OCTET STRING value.
     */
    private static byte[] attribute(String type, String value) {
        return Ber.INSTANCE.sequence(Ber.INSTANCE.octets(type, 0x04),
                Ber.INSTANCE.tlv(0x31, Ber.INSTANCE.octets(value, 0x04)));
    }

    /**
     * SearchResultEntry, application tag 4 (0x64), holding the DN and the attribute list, wrapped
     * in a sequence with the message id, as RFC 4511 lays out an LDAPMessage.
     */
    private static byte[] entry(int id, String dn) {
        byte[] attributes = Ber.INSTANCE.sequence(
                attribute("displayName", "Ann Smith"),
                attribute("givenName", "Ann"),
                attribute("sn", "Smith"),
                attribute("telephoneNumber", "+1 555 0100"),
                attribute("mobile", "5550199"),
                attribute("mail", "ann@example.com"),
                attribute("ipPhone", "1001@pbx.example.com"));
        ByteArrayOutputStream op = new ByteArrayOutputStream();
        op.writeBytes(Ber.INSTANCE.octets(dn, 0x04));
        op.writeBytes(attributes);
        return Ber.INSTANCE.sequence(Ber.INSTANCE.integer(id, 0x02), Ber.INSTANCE.tlv(0x64, op.toByteArray()));
    }

    private static boolean contains(byte[] haystack, String text) {
        // ISO-8859-1 maps each byte to exactly one char, so ASCII text inside BER bytes can be
        // found whatever the bytes around it are.
        return new String(haystack, StandardCharsets.ISO_8859_1).contains(text);
    }

    @Test
    public void searchFindsPersonAndMakesDirectoryContact() throws Exception {
        List<LdapEntry> entries;
        try (LdapDirectoryClient client = new LdapDirectoryClient("ldap://127.0.0.1:" + server.getLocalPort(), 5000)) {
            client.connect("cn=reader,dc=example,dc=com", "secret");
            entries = client.search("dc=example,dc=com", LdapModule.queryFilter("ann"),
                    Arrays.asList("cn", "sn"), 100, 5);
        }

        // The bind carried version 3, the DN and the password; the search the base and the query
        byte[] bind = bindRequest.get();
        // With short-form lengths, the outer tag, its length byte and the three-byte message id
        // take five bytes, so index 5 holds the operation tag, 0x60 for a BindRequest.
        assertEquals(0x60, bind[5] & 0xff);
        assertTrue(contains(bind, "cn=reader,dc=example,dc=com"));
        assertTrue(contains(bind, "secret"));
        assertTrue(contains(searchRequest.get(), "dc=example,dc=com"));
        assertTrue(contains(searchRequest.get(), "ann"));

        // The server sent exactly one entry, and the done message adds none.
        assertEquals(1, entries.size());
        LdapContactDataObject contact = LdapModule.toContact(entries.get(0));
        assertEquals("Ann Smith", contact.getNickName());
        assertEquals("Ann", contact.getFirstName());
        assertEquals("Smith", contact.getLastName());
        assertEquals("+1 555 0100", contact.getBusinessPhoneNumber());
        assertEquals("5550199", contact.getMobile());
        assertEquals("ann@example.com", contact.getEmailAddress());
        assertEquals("1001@pbx.example.com", contact.getPrimaryContact());
        // The stored "+1 555 0100" matches "+15550100", so spaces in the stored number do not stop
        // the match.
        assertTrue(LdapModule.hasNumber(contact, "+15550100"));
    }

    @Test
    public void filtersEncodeAsRfc4511() {
        // (cn=*ann*) : substrings [4] { "cn", SEQUENCE { any [1] "ann" } }
        byte[] expected = {(byte) 0xA4, 0x0b, 0x04, 0x02, 'c', 'n', 0x30, 0x05, (byte) 0x81, 0x03, 'a', 'n', 'n'};
        // contains() gives a substrings filter with the value as its only "any" part.
        assertTrue(Arrays.equals(expected, LdapFilter.Companion.contains("cn", "ann").encode()));
        // (objectClass=*) : present [7] "objectClass"
        byte[] present = new LdapFilter.Present("objectClass").encode();
        // Context tag 7, primitive: 0x80 | 7 = 0x87.
        assertEquals(0x87, present[0] & 0xff);
        // 300 is 0x012C and needs two content bytes, so the length byte at index 1 is 2.
        assertEquals(2, Ber.INSTANCE.integer(300, 0x02)[1]);
    }

    @Test
    public void photoWaitEndsForALoadThatEndedFirst() throws Exception {
        LdapContactDataObject contact = new LdapContactDataObject("Ann Smith", 1, "Ann", "Smith", "5550199");
        Field loading = LdapContactDataObject.class.getDeclaredField("loadingPhotoInProgress");
        loading.setAccessible(true);
        // The flag is set by reflection so that getPhotoBitmap sees a load in progress that
        // nothing will end by itself.
        loading.setBoolean(contact, true);
        Thread reader = new Thread(contact::getPhotoBitmap);
        // The test holds the contact's monitor from before the reader starts until after it has
        // cleared the flag.
        synchronized (contact) {
            reader.start();
            // The reader has seen the load running and waits for the lock
            while (reader.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            // The load ends as its thread ends it: flag cleared, waiters woken
            loading.setBoolean(contact, false);
            // This notifyAll comes before the reader can reach any wait, so it wakes no one: the
            // reader can finish only if it checks the flag again after taking the lock.
            contact.notifyAll();
        }
        // Waits at most 2000 ms; a reader still alive after that is stuck waiting.
        reader.join(2000);
        assertFalse(reader.isAlive());
    }
}
