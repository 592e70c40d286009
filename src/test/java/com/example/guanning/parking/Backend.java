package com.example.guanning.parking;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.guanning.parking.Util.AppManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import backend.ParkingServer;

/**
 * The stand-in backend for the tests: one server per test JVM on a free port, which the app's
 * parking.hostport setting points at. Call start() before the app's classes read Util.Constant.
 */
public final class Backend {
    private static ParkingServer server;
    private static File log;

    private Backend() {
    }

    public static synchronized void start() {
        if (log == null) {
            try {
                log = File.createTempFile("backend", ".log");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each Robolectric sandbox (one per graphics mode) has its own Backend and server, and the
        // settings are the JVM's: point them back at this one (the log before the server writes).
        System.setProperty("backend.log", log.getPath());
        if (server == null) server = ParkingServer.start(0);
        System.setProperty("parking.hostport", "http://127.0.0.1:" + server.port());
    }

    /** A fresh server on the same port: the starting data again, no users. */
    public static synchronized void restart() {
        start();
        int port = server.port();
        server.stop();
        server = ParkingServer.start(port);
    }

    /** Stops the server: the app's requests fail until restart(). */
    public static synchronized void stop() {
        server.stop();
    }

    /** The server's log so far. */
    public static String log() {
        try {
            return new String(Files.readAllBytes(log.toPath()), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A page as the server serves it. */
    public static String page(String url) throws IOException {
        return new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    /** The last code the server "sent" to the phone, read from its log. */
    public static String code(String phone) {
        String line = lastLine("SMS ", " to " + phone + ": ");
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** The server's log line of the last call to that API name (its parameters as received). */
    public static String lastCall(String name) {
        return lastLine("POST /api/" + name + " ", "");
    }

    private static String lastLine(String start, String part) {
        String[] lines = log().split("\n");
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].startsWith(start) && lines[i].contains(part)) return lines[i];
        }
        throw new AssertionError("no log line " + start + "..." + part);
    }

    /** Posts straight to the server, as a test's own setup (not the app). */
    public static JSONObject post(String name, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("parking.hostport") + "/api/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }

    /** Registers the phone on the server. */
    public static void register(String phone) throws Exception {
        long check = Long.parseLong(phone.substring(0, 3)) * Long.parseLong(phone.substring(3, 7)) * Long.parseLong(phone.substring(7));
        post("user_send", "mobile", phone, "mobileCode", "1" + check);
        post("user_register", "mobile", phone, "srand", code(phone));
    }

    /** Registers the phone and logs it in on the server; the app holds its token and user id. */
    public static String login(String phone) throws Exception {
        register(phone);
        post("user_loginSend", "mobile", phone);
        String token = post("user_login", "userid", phone, "srand", code(phone)).getJSONObject("result").getString("token");
        MyApplication.getApplication().setToken(token);
        MyApplication.getApplication().setUserId(phone);
        return token;
    }

    /**
     * Ends the screens a test left open (their tick loops end with them) and lets answers still on
     * their way arrive, so that nothing of one test runs while Robolectric sets up the next.
     */
    public static void settle() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity open; (open = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(open);
            try {
                instrumentation.callActivityOnPause(open);
                instrumentation.callActivityOnStop(open);
                instrumentation.callActivityOnDestroy(open);
            } catch (RuntimeException alreadyEnded) {
                // a screen the test had already stopped or destroyed
            }
        }
        long end = System.currentTimeMillis() + 300;
        awaitTimed(() -> System.currentTimeMillis() > end);
    }

    /** As await, with the main looper's clock running too, so delayed posts come due. */
    public static void awaitTimed(BooleanSupplier condition) {
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets the main looper run until the condition holds, as answers arrive from the server. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
