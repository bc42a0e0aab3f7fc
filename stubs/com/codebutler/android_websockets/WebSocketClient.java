// Stand-in for codebutler's android-websockets (com.codebutler.android_websockets), which no registry
// here serves: only the members this project calls, handing the connection on to the served
// WebSocket client org.java-websocket:Java-WebSocket (org.java_websocket). Listener calls come on that
// client's own thread.
package com.codebutler.android_websockets;

import android.content.Context;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WebSocketClient {

    /** What happens on the connection. */
    public interface Listener {

        /** The handshake succeeded; messages can be sent. */
        void onConnect();

        /** A text message came. */
        void onMessage(String message);

        /** A binary message came. */
        void onMessage(byte[] data);

        /** The connection closed, with the close code and reason. */
        void onDisconnect(int code, String reason);

        /** The connection, or a send started by {@link #send(String)}, failed. */
        void onError(Exception error);
    }

    private final URI uri;
    private final Listener listener;
    private final Map<String, String> extraHeaders;
    /** The sending thread of {@link #send(String)}; a daemon, so it never keeps the process alive. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WebSocketClient-send");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile org.java_websocket.client.WebSocketClient client;

    /** extraHeaders: more HTTP headers for the handshake (e.g. a Cookie); may be null. */
    public WebSocketClient(URI uri, Listener listener, Map<String, String> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders != null ? new HashMap<>(extraHeaders) : new HashMap<String, String>();
    }

    /**
     * Opens the connection in the background (ws:// or wss://); the listener hears onConnect or
     * onError. context: the caller's; the connection needs nothing from it.
     */
    public synchronized void connect(Context context) {
        if (client != null && !client.isClosed()) {
            return;
        }
        client = new org.java_websocket.client.WebSocketClient(uri, extraHeaders) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                listener.onConnect();
            }

            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                listener.onMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                listener.onDisconnect(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                listener.onError(ex);
            }
        };
        client.connect();
    }

    /** Closes the connection; the listener hears onDisconnect once it is closed. */
    public synchronized void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /** Sends the text on this client's sending thread; a failure goes to the listener's onError. */
    public void send(final String message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    send2(message);
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }

    /** Sends the text now, on the calling thread; throws when not connected. */
    public void send2(String message) {
        org.java_websocket.client.WebSocketClient current = client;
        if (current == null) {
            throw new IllegalStateException("WebSocket is not connected");
        }
        current.send(message);
    }
}
