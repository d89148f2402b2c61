// Stand-in for the key-box server that the app talks to: the real server commands the key
// cabinets and can't be had here. It serves, on 127.0.0.1 only, the HTTP JSON API under
// /cloudKeyBox/api/ (every call is a POST answered with HTTP 200 and {"resultCode", "data"}; the
// token header is accepted unread), the uploaded and seeded files by GET under /media/<name>, and
// the WebSocket ws://127.0.0.1:7008/appsocket?loginID=N (BoxSocket). Its state lives in memory
// (Store), seeded from keybox-data.json at each start.
//
// Start alone: java -cp <classes and libraries> keyboxserver.KeyBoxServer 8580
// Tests: new KeyBoxServer().start(port) ... stop().
package keyboxserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyBoxServer {
    public static final String API = "/cloudKeyBox/api/";
    public static final String MEDIA = "/media/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    private BoxSocket socket;
    private Store store;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8580;
        final KeyBoxServer server = new KeyBoxServer();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("Key-box server stand-in: http://127.0.0.1:" + port + API + ", files http://127.0.0.1:" + port
                + MEDIA + ", ws://127.0.0.1:" + BoxSocket.PORT + "/appsocket");
        new CountDownLatch(1).await();
    }

    /** Seeds the state and listens: HTTP on httpPort, the WebSocket on 7008. */
    public synchronized void start(int httpPort) throws IOException {
        if (httpPort == 8180) {
            throw new IllegalArgumentException("the app rewrites port 8180 to the vendor's host; use another one");
        }
        stop();
        store = new Store();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "key-box stand-in http");
                t.setDaemon(true);
                return t;
            }
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setExecutor(executor);
        http.createContext(API, this::api);
        http.createContext("/", this::media);
        http.start();
        socket = new BoxSocket(store);
        store.setDeviceListener(new Store.DeviceListener() {
            @Override
            public void loggedInElsewhere(long loginID) {
                forceLogout(loginID);
            }
        });
        try {
            socket.open();
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Closes both ports. */
    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            socket = null;
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The live state, for tests. */
    public Store store() {
        return store;
    }

    /** The last SMS or e-mail code sent to this phone number or address. */
    public String lastCode(String phoneOrEmail) {
        return store.lastCode(phoneOrEmail);
    }

    /** Sends a WebSocket text to every connection of the login; returns how many got it. */
    public int push(long loginID, String text) {
        return socket.push(loginID, text);
    }

    /** The message that the app takes as "logged in elsewhere" (resultCode 1001). */
    public int forceLogout(long loginID) {
        return push(loginID, gson.toJson(Store.row("resultCode", 1001, "errMsg", "logged in on another device")));
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Object reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/")) {
                reply = upload(path, parts(body, type));
            } else {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                JsonObject request = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                if (path.equals("version/v2/downloadFile")) {
                    byte[] file = store.downloadFile(request);
                    if (file != null) {
                        // the app checks FileLength against Content-Length
                        exchange.getResponseHeaders().set("FileLength", String.valueOf(file.length));
                        send(exchange, 200, "application/vnd.android.package-archive", file);
                        return;
                    }
                    reply = Store.reply(-1, null);
                } else {
                    reply = store.call(path, request);
                }
            }
        } catch (RuntimeException e) {
            reply = Store.row("resultCode", -1, "errMsg", e.toString());
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The two multipart calls: the avatar (loginID + file) and handled warnings (dataInfo + files). */
    private Object upload(String path, List<Part> parts) {
        if (path.equals("login/v2/uploadLoginAvatar")) {
            Part id = part(parts, "loginID");
            Part file = part(parts, "file");
            if (id == null || file == null) {
                return Store.reply(-1, null);
            }
            String name = store.storeFile("avatar", file.fileName, file.content);
            return store.setAvatar(Long.parseLong(new String(id.content, StandardCharsets.UTF_8).trim()), name);
        }
        if (path.equals("warning/v2/processWarningData")) {
            Part info = part(parts, "dataInfo");
            if (info == null) {
                return Store.reply(-1, null);
            }
            List<Model.FileRef> files = new ArrayList<>();
            for (Part p : parts) {
                if (p.name.equals("files")) {
                    files.add(new Model.FileRef(store.storeFile("warning", p.fileName, p.content), fileType(p.fileName)));
                }
            }
            JsonObject data = new JsonParser().parse(new String(info.content, StandardCharsets.UTF_8)).getAsJsonObject();
            return store.processWarnings(data, files);
        }
        return Store.reply(-1, "unknown upload " + path);
    }

    /** GET /media/<name>: the files that records, warnings and avatars name (no token). */
    private void media(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().close();
        String path = exchange.getRequestURI().getPath();
        byte[] file = path.startsWith(MEDIA) ? store.file(URLDecoder.decode(path.substring(MEDIA.length()), "UTF-8")) : null;
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType(path), file);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".wav") ? "audio/wav"
                : n.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    }

    /** The app's file types: 0 photo, 1 voice, 2 video, 3 other. */
    private static int fileType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.matches(".*\\.(jpg|jpeg|png)")) {
            return 0;
        }
        if (n.matches(".*\\.(wav|mp3|wma|m4a)")) {
            return 1;
        }
        return n.matches(".*\\.(mp4|mov)") ? 2 : 3;
    }

    // ---------------------------------------------------------------- multipart (form-data and mixed)

    private static class Part {
        String name = "";
        String fileName;
        byte[] content;
    }

    private static Part part(List<Part> parts, String name) {
        for (Part p : parts) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    private static final Pattern PARAM = Pattern.compile("[;\\s](\\w+)=\"?([^\";\\r\\n]*)\"?");

    private static List<Part> parts(byte[] body, String contentType) {
        String boundary = param(contentType, "boundary");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;   // closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = param(headers, "name");
            part.fileName = param(headers, "filename");
            part.content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);   // CRLF before the delimiter
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(2);
            }
        }
        return name.equals("name") ? "" : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int n = from; n <= data.length - pattern.length; n++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[n + k] != pattern[k]) {
                    continue outer;
                }
            }
            return n;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
