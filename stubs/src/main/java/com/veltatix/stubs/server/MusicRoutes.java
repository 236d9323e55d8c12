package com.veltatix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server stand-in's music list: GET /api/music/list?page=1&pageSize=20 answers that page of
 * the tracks in music/list.json of the data folder (their files are under files/music/).
 */
public class MusicRoutes {

    public static void list(StandInServer server, HttpExchange exchange) throws IOException {
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(
                new File(server.getDataDir(), "music/list.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        int page = Math.max(1, param(exchange, "page", 1));
        int pageSize = Math.max(1, param(exchange, "pageSize", 20));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            answer.add(all.get(i));
        }
        server.json(exchange, 200, 0, "ok", answer);
    }

    private static int param(HttpExchange exchange, String name, int fallback) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }
}
