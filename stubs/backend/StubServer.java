// Backend stand-in for the app's servers, on loopback only: the engineer API (in the app's
// encrypted envelope), the picture files, the topos messages, the update text file, the ID-card
// check, the push WebSocket, and a small form that brings in new orders. See README.md here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrobex.servicestation.utils.CryptoUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

    static final String HOST = "127.0.0.1";

    static class Part { String name, filename; byte[] body; }

    final Gson gson = new Gson();
    final Map<WebSocket, String> online = new ConcurrentHashMap<>();   // connection -> engineer phone
    Store store;
    HttpServer http;
    WebSocketServer ws;
    ExecutorService pool;

    public static void main(String[] args) throws Exception {
        int httpPort = 8380, wsPort = 8381;
        String seed = "stubs/backend/seed.json";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--http")) httpPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--ws")) wsPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
        }
        StubServer server = new StubServer();
        server.start(httpPort, wsPort, seed);
        for (Map.Entry<String, String> e : server.settings().entrySet()) System.out.println("-D" + e.getKey() + "=" + e.getValue());
        System.out.println("new orders: http://" + HOST + ":" + server.httpPort() + "/neworder");
    }

    public void start(int httpPort, int wsPort, String seedPath) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(seedPath);
        store.server = this;
        seedFiles();
        final CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress(HOST, wsPort)) {
            @Override public void onStart() { started.countDown(); }
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { log("ws open " + conn.getRemoteSocketAddress()); }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { online.remove(conn); }
            @Override public void onError(WebSocket conn, Exception e) { log("ws error " + e); }
            @Override public void onMessage(WebSocket conn, String text) { socketMessage(conn, text); }
        };
        ws.setReuseAddr(true);
        ws.start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/engineer/", this::api);
        http.createContext("/picture/", this::picture);
        http.createContext("/topos/", this::topos);
        http.createContext("/update/engineer.txt", this::updateText);
        http.createContext("/idcard/query", this::idCard);
        http.createContext("/neworder", this::newOrder);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        log("http on " + httpPort() + ", ws on " + wsPort());
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        pool.shutdownNow();
        ws.stop(1000);
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int wsPort() { return ws.getPort(); }

    /** The app's ServerConfig settings (System properties) that point it at this server. */
    public Map<String, String> settings() {
        String base = "http://" + HOST + ":" + httpPort() + "/";
        Map<String, String> r = new LinkedHashMap<>();
        r.put("servicestation.engineerApiUrl", base + "engineer/");
        r.put("servicestation.pictureUrl", base + "picture/");
        r.put("servicestation.toposUrl", base + "topos/");
        r.put("servicestation.updateUrl", base + "update/engineer.txt");
        r.put("servicestation.idCheckUrl", base + "idcard/query");
        r.put("servicestation.socketUrl", "ws://" + HOST + ":" + wsPort() + "/ws");
        return r;
    }

    static void log(String s) { System.out.println("[backend] " + s); }

    // ---------------------------------------------------------------- HTTP

    void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/engineer/".length()).replaceAll("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> reply;
        try {
            String plain = null;
            List<Part> parts = new ArrayList<>();
            if (type != null && type.startsWith("multipart/")) {
                parts = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                for (Part p : parts)
                    if (p.filename == null && p.name.equals("data")) plain = CryptoUtil.decrypt(new String(p.body, StandardCharsets.UTF_8).trim());
            } else if (body.length > 0) {
                plain = CryptoUtil.decrypt(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString());
            }
            log(name + " <- " + plain + (parts.isEmpty() ? "" : " + " + parts.size() + " parts"));
            JsonObject q = plain == null || plain.isEmpty() ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
            reply = store.call(name, q, parts);
        } catch (RuntimeException e) {
            reply = Store.fail(400, "请求无法解析: " + e);
        }
        String json = gson.toJson(reply);
        log(name + " -> " + json);
        Map<String, String> envelope = new HashMap<>();
        envelope.put("data", CryptoUtil.encrypt(json));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope));
    }

    void picture(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getPath().substring("/picture/".length()), "UTF-8").replaceAll("^/+", "");
        byte[] bytes;
        synchronized (store) { bytes = store.files.get(path); }
        if (bytes == null) { send(ex, 404, "text/plain; charset=utf-8", "no file " + path); return; }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    void topos(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/topos/".length());
        Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        form.putAll(form(ex.getRequestURI().getRawQuery()));
        int id;
        try { id = Integer.parseInt(form.getOrDefault("workorderId", "")); } catch (NumberFormatException e) { id = 0; }
        String text = store.topos(name, id);
        log("topos " + name + " " + form + " -> " + text);
        if (text == null) send(ex, 404, "text/plain; charset=utf-8", "无此工单或消息: " + name + " " + form.get("workorderId"));
        else send(ex, 200, "text/plain; charset=utf-8", text);
    }

    void updateText(HttpExchange ex) throws IOException {
        Store.Version v = store.s.version;
        send(ex, 200, "text/plain; charset=utf-8", gson.toJson(Store.m("type", 200, "msg", "成功", "data",
                Store.m("versionCode", v.code, "versionName", v.name, "desc", v.desc, "url", v.apk))));
    }

    void idCard(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String idcard = q.getOrDefault("idcard", ""), name = q.getOrDefault("realname", "");
        Object reply;
        if (q.getOrDefault("key", "").isEmpty()) reply = Store.m("reason", "错误的请求KEY", "result", null, "error_code", 10001);
        else synchronized (store) {
            Store.Customer found = null;
            for (Store.Customer c : store.s.customers) if (idcard.equalsIgnoreCase(c.idcard)) found = c;
            reply = found == null ? Store.m("reason", "库中无此身份证记录", "result", null, "error_code", 210304)
                    : Store.m("reason", "成功", "error_code", 0, "result",
                    Store.m("realname", name, "idcard", idcard, "res", found.name.equals(name) ? 1 : 2));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    void newOrder(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 200, "text/html; charset=utf-8", "<form method=post>type (1 repair, 2 alarm) <input name=type value=1><br>"
                    + "customer phone <input name=phone><br>name <input name=name><br>content <input name=content><br>"
                    + "<button>create</button></form>");
            return;
        }
        Map<String, String> f = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        try {
            Store.Order o = store.newOrder(f);
            log("new order " + o.id + " " + f);
            if (o.type == 1) {
                Map<String, Object> msg = Store.m("type", "repaire", "repaire", Store.m("oid", "" + o.id, "name", o.name, "address", o.address));
                synchronized (store) {
                    for (Store.Engineer e : store.s.engineers) if (e.stationId == store.stationOf(o)) push(e.phone, msg);
                }
            }
            send(ex, 200, "text/plain; charset=utf-8", "created order " + o.id);
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", e.getMessage());
        }
    }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> r = new HashMap<>();
        if (s == null) return r;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                Part p = new Part();
                p.name = head.replaceAll("(?s).*[;:\\s]name=\"([^\"]*)\".*", "$1");
                p.filename = head.matches("(?s).*filename=\"[^\"]*\".*") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
                p.body = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                parts.add(p);
            }
            at = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Image files named in the seed get a plain one-colour picture; the APK a minimal archive. */
    void seedFiles() throws IOException {
        List<String> images = new ArrayList<>();
        for (Store.Engineer e : store.s.engineers) images.add(e.img);
        for (Store.Order o : store.s.orders) {
            images.addAll(o.photos);
            if (o.signature != null) images.add(o.signature);
            for (Store.Comment c : o.comments) images.addAll(c.photos);
        }
        for (String path : images) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
            store.files.put(path, out.toByteArray());
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((store.s.version.code + " " + store.s.version.name).getBytes(StandardCharsets.UTF_8));
        }
        store.files.put(store.s.version.apk, apk.toByteArray());
    }

    // ---------------------------------------------------------------- WebSocket

    void socketMessage(WebSocket conn, String text) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(CryptoUtil.decrypt(JsonParser.parseString(text).getAsJsonObject().get("data").getAsString())).getAsJsonObject();
        } catch (RuntimeException e) {
            log("ws unreadable " + text);
            return;
        }
        log("ws <- " + msg);
        String type = Store.str(msg, "type"), from = Store.str(msg, "from");
        if (type.equals("logon")) {
            for (Map.Entry<WebSocket, String> e : online.entrySet())
                if (e.getKey() != conn && e.getValue().equals(from)) {
                    send(e.getKey(), Store.m("type", "logout", "info", Store.m("message", "offline")));
                    online.remove(e.getKey());
                }
            online.put(conn, from);
        } else if (type.equals("HeartBeat")) {
            online.putIfAbsent(conn, from);
        } else if (type.equals("logout")) {
            online.remove(conn);
        } else if (type.equals("engineer")) {
            store.socketMessage(from, msg);
        }
    }

    /** Pushes a message to every open connection the engineer with this phone is logged on with. */
    void push(String phone, Map<String, Object> msg) {
        for (Map.Entry<WebSocket, String> e : online.entrySet()) if (e.getValue().equals(phone)) send(e.getKey(), msg);
    }

    void send(WebSocket conn, Map<String, Object> msg) {
        msg.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        log("ws -> " + msg);
        Map<String, String> envelope = new HashMap<>();
        envelope.put("data", CryptoUtil.encrypt(gson.toJson(msg)));
        if (conn.isOpen()) conn.send(gson.toJson(envelope));
    }
}
