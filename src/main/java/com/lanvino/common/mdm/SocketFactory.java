package com.lanvino.common.mdm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Makes the client's raw sockets, so that an MDM build can route them through its tunnel.
 */
public interface SocketFactory {
    Socket newSocket(String host, int port) throws IOException;

    Socket newSocket(InetAddress address, int port) throws IOException;

    /** A factory for TLS (true) or plain (false) sockets. */
    SocketFactory withSsl(boolean ssl);
}
