package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrobex.servicestation.utils.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test support: the backend stand-in on the ports the surefire settings point ServerConfig at
 * (a fresh seed for each test class), a direct call to it, and waiting for the app's replies.
 */
public final class Backend {
    public static final int HTTP = Integer.getInteger("backend.http", 18380), WS = Integer.getInteger("backend.ws", 18381);
    private static StubServer server;

    public static void start() throws Exception {
        server = new StubServer();
        server.start(HTTP, WS, "stubs/backend/seed.json");
    }

    public static void stop() throws Exception {
        if (server != null) server.stop();
        server = null;
    }

    /** Calls an engineer endpoint the way the app does and returns the decrypted {type, msg, data}. */
    public static JsonObject call(String path, Map<String, Object> params) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("data", CryptoUtil.encrypt(new com.google.gson.Gson().toJson(params)));
        Request request = new Request.Builder().url("http://127.0.0.1:" + HTTP + "/engineer/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String data = new JsonParser().parse(response.body().string()).getAsJsonObject().get("data").getAsString();
            return new JsonParser().parse(CryptoUtil.decrypt(data)).getAsJsonObject();
        }
    }

    /** Lets network threads answer and runs what they post to the main looper, for about ms. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public interface Action {
        void run() throws Exception;
    }

    /** What the stand-in logs (its requests, socket messages, SMS codes) while action runs and the app settles for ms. */
    public static String logDuring(Action action, long ms) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.run();
            settle(ms);
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }
}
