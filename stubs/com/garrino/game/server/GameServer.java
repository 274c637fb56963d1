// Stand-in for the game server: the real one is not part of this project. On loopback it answers
// POST /user/login with {"code":0,"data":id}, one id per alias_user_id, and with a non-zero code
// for a request without one.
package com.garrino.game.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private static HttpServer server;
    private static final Map<String, Integer> ids = new HashMap<>();

    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/login", exchange -> {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (request.has("alias_user_id")) {
                reply.addProperty("code", 0);
                synchronized (ids) {
                    reply.addProperty("data", ids.computeIfAbsent(request.get("alias_user_id").getAsString(), alias -> ids.size() + 1));
                }
            } else {
                reply.addProperty("code", 1);
                reply.addProperty("msg", "alias_user_id missing");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
