// The WebSocket of the key-box server stand-in (see KeyBoxServer): ws://127.0.0.1:7008/appsocket?loginID=N.
// queryType 0 is a query (answered with the boxes and keys), 1 a control message (take, return,
// register: the state changes and every connection gets its last query's answer again), 2 a
// heartbeat (the last query's answer again).
package keyboxserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoxSocket extends WebSocketServer {
    public static final int PORT = 7008;
    private static final Pattern LOGIN_ID = Pattern.compile("^/appsocket\\?(?:.*&)?loginID=(\\d+)");

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    /** What the server knows of one connection. */
    private static class Session {
        final long loginID;
        JsonObject lastQuery;

        Session(long loginID) {
            this.loginID = loginID;
        }
    }

    public BoxSocket(Store store) {
        super(new InetSocketAddress("127.0.0.1", PORT));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts listening and waits until the port is bound. */
    public void open() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("WebSocket port " + PORT + " did not open");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (startError != null) {
            throw new IOException("WebSocket port " + PORT + ": " + startError, startError);
        }
    }

    /** Stops listening and drops the connections whose closing stop() cut short, as a server that goes away does. */
    public void close() throws InterruptedException {
        stop(1000);
        for (WebSocket conn : getConnections()) {
            conn.closeConnection(CloseFrame.GOING_AWAY, "server stopped");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Matcher m = LOGIN_ID.matcher(handshake.getResourceDescriptor());
        if (!m.find()) {
            conn.close(1008, "expected /appsocket?loginID=N");
            return;
        }
        conn.setAttachment(new Session(Long.parseLong(m.group(1))));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        JsonObject message = new JsonParser().parse(text).getAsJsonObject();
        int queryType = message.has("queryType") ? message.get("queryType").getAsInt() : 0;
        if (queryType == 1) {
            int result = store.control(message);
            if (session.lastQuery == null) {
                session.lastQuery = message;
            }
            conn.send(store.boxState(session.lastQuery, result, result == 0 ? "" : "control refused: " + result));
            if (result == 0) {
                pushState(conn);
            }
        } else {
            if (queryType == 0 || session.lastQuery == null) {
                session.lastQuery = message;
            }
            conn.send(store.boxState(session.lastQuery, 0, ""));
        }
    }

    /** Every other connection that has asked something gets the new state of its last query. */
    private void pushState(WebSocket except) {
        for (WebSocket conn : getConnections()) {
            Session session = conn.getAttachment();
            if (conn != except && conn.isOpen() && session != null && session.lastQuery != null) {
                conn.send(store.boxState(session.lastQuery, 0, ""));
            }
        }
    }

    /** Sends a text to every connection of the login; returns how many got it. */
    public int push(long loginID, String text) {
        int sent = 0;
        for (WebSocket conn : getConnections()) {
            Session session = conn.getAttachment();
            if (conn.isOpen() && session != null && session.loginID == loginID) {
                conn.send(text);
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }
}
