/*
 * Posts JSON to the configured game server and hands the parsed reply back through a Handler on
 * the main looper. Each call starts its own thread, so replies can arrive in any order.
 * MyConfig.init must have run first; otherwise the URL begins with the text "null". Gson reads the
 * body into a Map, so JSON numbers arrive as doubles.
 */
package com.garrino.game.libextensions.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garrino.game.mypay.MyConfig;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

/**
 * Requests to the game server. A reply {"code":0,"data":...} gives onSuccess(data); any other
 * reply, or no reply, gives onError.
 */
public class BaseHttp {
    /**
     * Static flag, so it applies to every request in the process. Only log reads it.
     */
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Posts json to the server's path off the main thread and answers on the main thread.
     */
    public static void postJson(String path, String json, Context context, ResponseListener listener) {
        // The Handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread called postJson.
        Handler mainHandler = new Handler(context.getMainLooper());
        new Thread(() -> {
            try {
                String url = MyConfig.getServerUrl() + path;
                log("POST " + url + " " + json);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                String body;
                // HttpURLConnection throws here when the HTTP status is an error, such as 404 or
                // 500. That ends in the catch below as onError with the exception text, not the
                // server's msg.
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                log("answer " + body);
                // An empty body makes Gson return null, and reply.get then throws
                // NullPointerException. Non-JSON makes Gson throw. Both are caught below and
                // reported through onError.
                Map<?, ?> reply = new Gson().fromJson(body, Map.class);
                // Gson turns "code":0 into the Double 0.0, so equals must compare with 0.0. A code
                // of 1, the string "0" or a missing code all go to onError.
                if (Objects.equals(reply.get("code"), 0.0)) {
                    mainHandler.post(() -> listener.onSuccess(reply.get("data")));
                } else {
                    // A reply without "msg" reports the four-letter string "null", because
                    // String.valueOf prints null that way.
                    mainHandler.post(() -> listener.onError(String.valueOf(reply.get("msg"))));
                }
            } catch (Exception e) {
                log("failed " + e);
                // Any failure is reported as the exception's toString, for example a refused
                // connection or bad JSON.
                mainHandler.post(() -> listener.onError(String.valueOf(e)));
            }
        }).start();
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d("BaseHttp", message);
        }
    }
}
