package com.lorverio.oshinfresh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** Runs the backend stand-in (stubs/backend) in its own JVM, once per test JVM, and drives the main looper. */
final class TestBackend {
    private TestBackend() {
    }

    /** Starts the stand-in if this JVM has not, and gives it its seed state again. */
    static void reset() throws Exception {
        if (System.getProperty("backend.pid") == null) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-cp", System.getProperty("java.class.path"), "backend.Backend").redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = out.readLine(); !"backend ready".equals(line); line = out.readLine()) {
                if (line == null) throw new IllegalStateException("backend stand-in did not start");
            }
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            System.setProperty("backend.pid", String.valueOf(process.pid()));
        }
        control("reset", "");
    }

    /** While on, every /app/ call answers HTTP 500. */
    static void down(boolean on) throws Exception {
        control("down", "on=" + (on ? 1 : 0));
    }

    /** While on, every /app/ call answers 200 with an HTML error page in place of JSON. */
    static void htmlPage(boolean on) throws Exception {
        control("down", "on=" + (on ? 2 : 0));
    }

    /** The orders the stand-in has taken, oldest first, as it keeps them. */
    static JSONArray orders() throws Exception {
        return new JSONObject(control("orders", "")).getJSONArray("orders");
    }

    private static String control(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/test/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body.getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != 200) throw new IllegalStateException(path + ": " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
