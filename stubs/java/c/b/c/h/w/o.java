package c.b.c.h.w;

import android.os.Handler;
import android.os.Looper;

import app.heartbeat.HeartbeatInfo;

import c.b.b.a.d.n.t;
import c.b.c.c_2;
import c.b.c.h.a_2;
import c.b.c.h.b_2;
import c.b.c.h.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * The repo: reads a path once with an HTTP GET of {@code <url>/<path>.json} on a background
 * thread, sending the heartbeat header, and delivers the result on the main thread. Like the
 * client's one connection, reads are answered in the order they were made.
 */
public class o {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "database-read");
        thread.setDaemon(true);
        return thread;
    });

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final q a;
    public final c_2 b;

    public o(q repoInfo, c_2 app) {
        a = repoInfo;
        b = app;
    }

    public void a(l path, s listener) {
        String url = a.a + path + ".json";
        Handler mainThread = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                // Every read here is a new HTTP request. The Firebase client reads over one
                // persistent connection instead.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("X-Firebase-Client", b.d.a(HeartbeatInfo.class).getHeartbeatString());
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                Object value;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    value = GSON.fromJson(reader, Object.class);
                }
                mainThread.post(() -> listener.b(new a_2(path.last(), value)));
            } catch (IOException | JsonParseException e) {
                t.v3("Read of " + url + " failed", e);
                mainThread.post(() -> listener.a(new b_2(e.toString())));
            }
        });
    }
}
