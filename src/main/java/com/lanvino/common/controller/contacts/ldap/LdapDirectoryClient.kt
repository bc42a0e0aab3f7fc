/*
 * Speaks LDAPv3 over one socket by building and parsing BER by hand. LdapFilter and Ber turn
 * requests into bytes, and Ber.readElement with Ber.Reader take replies apart.
 * LdapDirectoryClient.connect opens the socket (TLS for ldaps), checks the certificate's host
 * name, then binds; search needs a successful connect on the same instance first. Each request
 * takes the next number from nextMessageId, and receive's callers skip replies carrying another
 * message id. Search results become LdapEntry objects with lower-cased attribute names, so
 * LdapEntry.first finds them whatever case the caller uses.
 */
package com.lanvino.common.controller.contacts.ldap

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * A failed LDAP operation: the server's result code (RFC 4511 4.1.9) and its diagnostic message,
 * or [resultCode] -1 for a connection or protocol failure.
 */
class LdapException(val resultCode: Int, message: String?, cause: Throwable? = null) : IOException(message, cause)

/** One search result: its DN and its attributes (names in lower case, each with its values). */
class LdapEntry(val dn: String, val attributes: Map<String, List<String>>) {
    /** The first value of the first of [names] the entry has, or "" without any. */
    fun first(vararg names: String): String {
        // Names are tried in the given order and looked up lower-cased, matching how parseEntry
        // stores them; empty values are skipped, so an attribute with only empty values falls
        // through to the next name.
        for (name in names) {
            val value = attributes[name.lowercase()]?.firstOrNull { it.isNotEmpty() }
            if (value != null) return value
        }
        return ""
    }
}

/** An LDAP search filter (RFC 4511 4.5.1), encoded in BER for a SearchRequest. */
sealed class LdapFilter {
    /**
     * Each subclass returns one complete TLV whose context tag (0xA0 to 0xA4, or 0x87) selects the
     * filter choice; the constructed choices nest their children's encodings.
     */
    abstract fun encode(): ByteArray

    class And(val filters: List<LdapFilter>) : LdapFilter() {
        /**
         * The children's encodings are concatenated into one constructed [0]; an empty list
         * encodes as A0 00.
         */
        override fun encode() = Ber.tlv(0xA0, Ber.concat(filters.map { it.encode() }))
    }

    class Or(val filters: List<LdapFilter>) : LdapFilter() {
        override fun encode() = Ber.tlv(0xA1, Ber.concat(filters.map { it.encode() }))
    }

    class Not(val filter: LdapFilter) : LdapFilter() {
        override fun encode() = Ber.tlv(0xA2, filter.encode())
    }

    class Equal(val attribute: String, val value: String) : LdapFilter() {
        /**
         * The attribute description and the asserted value are both plain OCTET STRINGs (tag 0x04)
         * inside the [3].
         */
        override fun encode() = Ber.tlv(0xA3, Ber.concat(listOf(Ber.octets(attribute), Ber.octets(value))))
    }

    /** attribute=initial*any*...*final; a null or empty part is left out. */
    class Substrings(val attribute: String, val initial: String?, val any: List<String>, val final: String?) : LdapFilter() {
        override fun encode(): ByteArray {
            val parts = ArrayList<ByteArray>()
            // Parts are tagged 0x80 initial, 0x81 any, 0x82 final and wrapped in a SEQUENCE after
            // the attribute. For contains("cn", "ann") this gives A4 0D, then 04 02 "cn", then 30
            // 05 81 03 "ann".
            if (!initial.isNullOrEmpty()) parts.add(Ber.octets(initial, 0x80))
            any.filter { it.isNotEmpty() }.forEach { parts.add(Ber.octets(it, 0x81)) }
            if (!final.isNullOrEmpty()) parts.add(Ber.octets(final, 0x82))
            return Ber.tlv(0xA4, Ber.concat(listOf(Ber.octets(attribute), Ber.tlv(0x30, Ber.concat(parts)))))
        }
    }

    class Present(val attribute: String) : LdapFilter() {
        /**
         * Present is primitive [7]: its content is the attribute name itself, not a nested OCTET
         * STRING.
         */
        override fun encode() = Ber.octets(attribute, 0x87)
    }

    companion object {
        /** attribute=*text* */
        fun contains(attribute: String, text: String): LdapFilter = Substrings(attribute, null, listOf(text), null)
    }
}

/**
 * The few BER (X.690) encodings LDAP messages need: definite lengths, INTEGER, ENUMERATED,
 * BOOLEAN, OCTET STRING and constructed types, each as one tag byte.
 */
object Ber {
    /**
     * Short form below 128, else 0x80 plus the count of big-endian length bytes: 127 gives 7F, 300
     * (0x012C) gives 82 01 2C.
     */
    fun length(length: Int): ByteArray {
        if (length < 0x80) return byteArrayOf(length.toByte())
        var n = length
        val bytes = ArrayList<Byte>()
        while (n > 0) {
            // Each low byte is inserted at the front, so the bytes end up most significant first.
            bytes.add(0, (n and 0xFF).toByte())
            n = n ushr 8
        }
        return byteArrayOf((0x80 or bytes.size).toByte()) + bytes.toByteArray()
    }

    /**
     * Tags are always one byte, which covers every universal, application and context tag used
     * here.
     */
    fun tlv(tag: Int, content: ByteArray): ByteArray = byteArrayOf(tag.toByte()) + length(content.size) + content

    fun concat(parts: List<ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        parts.forEach { out.write(it) }
        return out.toByteArray()
    }

    fun sequence(vararg parts: ByteArray): ByteArray = tlv(0x30, concat(parts.toList()))

    /** Two's complement, shortest form. */
    fun integer(value: Int, tag: Int = 0x02): ByteArray {
        // The four big-endian bytes are trimmed while the leading byte only repeats the sign of
        // the next byte's top bit. 3 trims to 03; 128 stops at 00 80, because dropping the 00
        // would read as negative; -1 trims to FF.
        var bytes = byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte())
        while (bytes.size > 1 &&
                ((bytes[0] == 0.toByte() && bytes[1].toInt() and 0x80 == 0) ||
                        (bytes[0] == 0xFF.toByte() && bytes[1].toInt() and 0x80 != 0))) {
            bytes = bytes.copyOfRange(1, bytes.size)
        }
        return tlv(tag, bytes)
    }

    /**
     * ENUMERATED is encoded like INTEGER with tag 0x0A.
     */
    fun enumerated(value: Int): ByteArray = integer(value, 0x0A)

    /**
     * TRUE is sent as 0xFF and FALSE as 0x00.
     */
    fun bool(value: Boolean): ByteArray = tlv(0x01, byteArrayOf(if (value) 0xFF.toByte() else 0))

    /**
     * The tag parameter lets context-specific primitives, such as the bind password [0] 0x80 and
     * substring parts, reuse the UTF-8 OCTET STRING encoding.
     */
    fun octets(value: String, tag: Int = 0x04): ByteArray = tlv(tag, value.toByteArray(Charsets.UTF_8))

    /** One decoded element; [content] is a view of its value bytes. */
    class Element(val tag: Int, private val buffer: ByteArray, private val offset: Int, val length: Int) {
        // Each access returns a fresh copy of the value bytes.
        val content: ByteArray get() = buffer.copyOfRange(offset, offset + length)

        // The Reader shares the buffer but is bounded to this element's value, so nested elements
        // are walked without copying.
        fun children(): Reader = Reader(buffer, offset, offset + length)

        fun asString(): String = String(buffer, offset, length, Charsets.UTF_8)

        // The first byte is sign-extended and later bytes are shifted in unsigned, so FF decodes
        // to -1 and 00 80 to 128; empty content gives 0.
        fun asInt(): Int {
            if (length == 0) return 0
            var value = buffer[offset].toInt() // sign-extended
            for (i in 1 until length) value = (value shl 8) or (buffer[offset + i].toInt() and 0xFF)
            return value
        }
    }

    /** Reads the elements lying one after another in buffer[start, end). */
    class Reader(private val buffer: ByteArray, private var pos: Int = 0, private val end: Int = buffer.size) {
        fun hasMore(): Boolean = pos < end

        @Throws(LdapException::class)
        fun next(): Element {
            // At least a tag byte and one length byte must remain.
            if (pos + 2 > end) throw LdapException(-1, "Truncated BER element")
            val tag = buffer[pos++].toInt() and 0xFF
            var length = buffer[pos++].toInt() and 0xFF
            // Long form: the low seven bits count the length bytes that follow; 0 (indefinite
            // length) and more than four are refused.
            if (length and 0x80 != 0) {
                val count = length and 0x7F
                if (count == 0 || count > 4 || pos + count > end) throw LdapException(-1, "Bad BER length")
                length = 0
                repeat(count) { length = (length shl 8) or (buffer[pos++].toInt() and 0xFF) }
            }
            // A four-byte length with its top bit set shifts into a negative Int and is rejected
            // here, as is a value running past end.
            if (length < 0 || pos + length > end) throw LdapException(-1, "Truncated BER element")
            // pos moves past the value, so the next call reads the following sibling.
            val element = Element(tag, buffer, pos, length)
            pos += length
            return element
        }
    }

    /** Reads one whole element (tag, length, value) from a stream. */
    @Throws(IOException::class)
    fun readElement(input: InputStream, maxLength: Int): ByteArray {
        // The tag and length bytes are copied into header as they are read, so the returned array
        // is a whole element that Ber.Reader can parse again.
        val tag = input.read()
        if (tag < 0) throw EOFException("Connection closed by the LDAP server")
        val header = ByteArrayOutputStream()
        header.write(tag)
        val first = readByte(input)
        header.write(first)
        var length = first
        if (first and 0x80 != 0) {
            val count = first and 0x7F
            if (count == 0 || count > 4) throw LdapException(-1, "Bad BER length")
            length = 0
            repeat(count) {
                val b = readByte(input)
                header.write(b)
                length = (length shl 8) or b
            }
        }
        // maxLength caps the allocation below; a negative result of a four-byte length is refused
        // too.
        if (length < 0 || length > maxLength) throw LdapException(-1, "LDAP message too large: $length")
        val content = ByteArray(length)
        var read = 0
        // read may return fewer bytes than asked, so the loop runs until the content is full.
        while (read < length) {
            val n = input.read(content, read, length - read)
            if (n < 0) throw EOFException("Connection closed by the LDAP server")
            read += n
        }
        return header.toByteArray() + content
    }

    private fun readByte(input: InputStream): Int {
        val b = input.read()
        if (b < 0) throw EOFException("Connection closed by the LDAP server")
        return b
    }
}

/**
 * A small LDAPv3 client (RFC 4511) over one socket: simple bind, search and unbind, which is all
 * the directory tab needs. ldap:// URLs connect in plain text (port 389 by default), ldaps:// over
 * TLS (port 636). Not thread safe: one caller at a time.
 */
class LdapDirectoryClient(private val serverUrl: String,
                          private val timeoutMs: Int = 10_000) : Closeable {

    private var socket: Socket? = null
    private var input: InputStream? = null
    private var output: OutputStream? = null
    /**
     * Incremented for every request, the unbind included; numbering starts at 1 because id 0 is
     * kept for unsolicited notifications.
     */
    private var nextMessageId = 1

    val isConnected: Boolean
        get() = socket.let { it != null && it.isConnected && !it.isClosed }

    /** Opens the connection and binds; an empty bind DN binds anonymously. */
    @Throws(IOException::class)
    fun connect(bindDn: String, password: String) {
        // Closing first means a second connect unbinds and drops the earlier connection before
        // opening a new one.
        close()
        val uri = parseUrl(serverUrl)
        val secure = uri.scheme.equals("ldaps", ignoreCase = true)
        val port = if (uri.port > 0) uri.port else if (secure) 636 else 389
        // The socket is created unconnected so that connect can apply timeoutMs.
        val s = if (secure) SSLSocketFactory.getDefault().createSocket() else Socket()
        try {
            s.connect(InetSocketAddress(uri.host, port), timeoutMs)
            // Every blocking read in receive then fails after timeoutMs with a
            // SocketTimeoutException, which is an IOException.
            s.soTimeout = timeoutMs
            // Stored before the handshake and bind, so any later failure is cleaned up by close()
            // in the catch below.
            socket = s
            if (s is SSLSocket) {
                // SSLSocket does not check host names by itself, so the platform's default HTTPS
                // verifier is applied to the session after the handshake.
                s.startHandshake()
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(uri.host, s.session)) {
                    throw SSLPeerUnverifiedException("Certificate does not match host " + uri.host)
                }
            }
            input = s.getInputStream()
            output = s.getOutputStream()
            bind(bindDn, password)
        } catch (e: IOException) {
            close()
            throw e
        }
    }

    @Throws(IOException::class)
    private fun bind(bindDn: String, password: String) {
        // BindRequest [APPLICATION 0]: version 3, the bind DN, and simple authentication as [0];
        // an empty DN and password make an anonymous bind.
        val id = send(Ber.tlv(0x60, Ber.concat(listOf(
                Ber.integer(3),
                Ber.octets(bindDn),
                Ber.octets(password, 0x80)))))
        // Replies with another message id, such as late answers to earlier requests, are read and
        // dropped.
        while (true) {
            val (messageId, op) = receive()
            if (messageId != id) continue
            if (op.tag != 0x61) throw LdapException(-1, "Unexpected response to bind: " + op.tag)
            checkResult(op, "bind")
            return
        }
    }

    /**
     * Searches the subtree under [baseDn]. A server that stops at its size limit still gives the
     * entries it sent.
     */
    @Throws(IOException::class)
    fun search(baseDn: String, filter: LdapFilter, attributes: List<String>, sizeLimit: Int, timeLimitSeconds: Int): List<LdapEntry> {
        if (!isConnected) throw LdapException(-1, "Not connected")
        // SearchRequest [APPLICATION 3] with its fields in protocol order; an empty attributes
        // list asks for all user attributes.
        val id = send(Ber.tlv(0x63, Ber.concat(listOf(
                Ber.octets(baseDn),
                Ber.enumerated(2),          // wholeSubtree
                Ber.enumerated(0),          // neverDerefAliases
                Ber.integer(sizeLimit),
                Ber.integer(timeLimitSeconds),
                Ber.bool(false),            // typesOnly
                filter.encode(),
                Ber.tlv(0x30, Ber.concat(attributes.map { Ber.octets(it) }))))))
        val entries = ArrayList<LdapEntry>()
        while (true) {
            val (messageId, op) = receive()
            if (messageId != id) continue
            // 0x64 is a SearchResultEntry, 0x73 a SearchResultReference and 0x65 SearchResultDone,
            // which ends the search.
            when (op.tag) {
                0x64 -> entries.add(parseEntry(op))
                0x73 -> { /* continuation reference: other servers are not followed */ }
                0x65 -> {
                    // The first child of the result is its code; 3 and 4 return the entries
                    // gathered so far, and any other non-zero code throws through checkResult.
                    val code = op.children().next().asInt()
                    if (code != 0 && code != 4 /* sizeLimitExceeded */ && code != 3 /* timeLimitExceeded */) {
                        checkResult(op, "search")
                    }
                    return entries
                }
                else -> throw LdapException(-1, "Unexpected response to search: " + op.tag)
            }
        }
    }

    /** Sends an unbind (when connected) and closes the socket. */
    override fun close() {
        // Without a socket (never connected, or already closed) there is nothing to do.
        val s = socket ?: return
        try {
            if (!s.isClosed) {
                output?.let {
                    // UnbindRequest [APPLICATION 2] is primitive 0x42 with empty content; it takes
                    // a message id but gets no reply, so nothing is read.
                    it.write(Ber.sequence(Ber.integer(nextMessageId++), byteArrayOf(0x42, 0x00)))
                    it.flush()
                }
            }
        } catch (ignored: IOException) {
        } finally {
            // A failed unbind write is ignored so the socket is still closed and the fields
            // cleared.
            try {
                s.close()
            } catch (ignored: IOException) {
            }
            // With the fields cleared, isConnected is false and send and receive throw "Not
            // connected".
            socket = null
            input = null
            output = null
        }
    }

    private fun send(protocolOp: ByteArray): Int {
        val id = nextMessageId++
        val out = output ?: throw LdapException(-1, "Not connected")
        // Wrapped as LDAPMessage SEQUENCE { messageID, protocolOp } and flushed so the request is
        // out before receive blocks.
        out.write(Ber.sequence(Ber.integer(id), protocolOp))
        out.flush()
        return id
    }

    private fun receive(): Pair<Int, Ber.Element> {
        val input = input ?: throw LdapException(-1, "Not connected")
        // One whole message, at most MAX_MESSAGE bytes, is read from the stream before parsing.
        val message = Ber.Reader(Ber.readElement(input, MAX_MESSAGE)).next()
        if (message.tag != 0x30) throw LdapException(-1, "Not an LDAP message")
        val parts = message.children()
        val messageId = parts.next().asInt()
        val op = parts.next()
        // Unsolicited notifications carry message id 0 in an ExtendedResponse (0x78); after one
        // the connection cannot be used, so it is closed.
        if (messageId == 0 && op.tag == 0x78) {
            // Notice of disconnection (RFC 4511 4.4.1)
            close()
            throw LdapException(-1, "The LDAP server closed the connection")
        }
        return Pair(messageId, op)
    }

    /**
     * LDAPResult starts with resultCode, matchedDN and diagnosticMessage. Code 49 with an empty
     * diagnostic gives "LDAP bind failed (49)", since trim drops the trailing space.
     */
    private fun checkResult(op: Ber.Element, what: String) {
        val parts = op.children()
        val code = parts.next().asInt()
        val matchedDn = if (parts.hasMore()) parts.next().asString() else ""
        val diagnostic = if (parts.hasMore()) parts.next().asString() else ""
        if (code != 0) {
            throw LdapException(code, "LDAP $what failed ($code) $diagnostic".trim() +
                    if (matchedDn.isNotEmpty()) " [$matchedDn]" else "")
        }
    }

    /**
     * SearchResultEntry: the DN, then a SEQUENCE of attributes, each a type and a SET of values;
     * when a type repeats, the later values replace the earlier ones.
     */
    private fun parseEntry(op: Ber.Element): LdapEntry {
        val parts = op.children()
        val dn = parts.next().asString()
        val attributes = LinkedHashMap<String, List<String>>()
        if (parts.hasMore()) {
            val list = parts.next().children()
            while (list.hasMore()) {
                val attribute = list.next().children()
                val type = attribute.next().asString().lowercase()
                val values = ArrayList<String>()
                if (attribute.hasMore()) {
                    val set = attribute.next().children()
                    while (set.hasMore()) values.add(set.next().asString())
                }
                attributes[type] = values
            }
        }
        return LdapEntry(dn, attributes)
    }

    companion object {
        private const val MAX_MESSAGE = 8 * 1024 * 1024

        /** "host", "host:port" and ldap[s]://host[:port][/...] all work. */
        @Throws(LdapException::class)
        fun parseUrl(serverUrl: String): URI {
            val text = serverUrl.trim().let { if (it.contains("://")) it else "ldap://$it" }
            val uri = try {
                URI(text)
            } catch (e: Exception) {
                throw LdapException(-1, "Bad LDAP server URL: $serverUrl", e)
            }
            if (uri.host.isNullOrEmpty()) throw LdapException(-1, "Bad LDAP server URL: $serverUrl")
            return uri
        }
    }
}
