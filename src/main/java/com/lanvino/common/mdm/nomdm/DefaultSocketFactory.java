/*
 * Implements SocketFactory with plain java.net sockets that connect at construction, to a host
 * name or an address.
 */
package com.lanvino.common.mdm.nomdm;

import com.lanvino.common.mdm.SocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class DefaultSocketFactory implements SocketFactory {
    @Override
    public Socket newSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    @Override
    public Socket newSocket(InetAddress address, int port) throws IOException {
        return new Socket(address, port);
    }

    @Override
    public SocketFactory withSsl(boolean ssl) {
        // The flag is ignored and this same instance is returned, so sockets from this factory are
        // plain TCP either way.
        return this;
    }
}
