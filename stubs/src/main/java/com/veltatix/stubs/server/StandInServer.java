package com.veltatix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, on 127.0.0.1 (JDK HTTP server). It answers from a data folder
 * (files under data/files/) and stores uploads in a store folder. Answers are JSON
 * {"code", "message", "data"}, code 0 = success. Routes go by path prefix, the longest first;
 * add more with {@link #route}.
 */
public class StandInServer {
    /**
     * Answers one request of a route.
     */
    public interface Route {
        void handle(StandInServer server, HttpExchange exchange) throws IOException;
    }

    private final HttpServer mHttp;
    private final File mDataDir;
    private final File mStoreDir;
    private final Map<String, Route> mRoutes = new LinkedHashMap<>();
    private final Gson mGson = new Gson();
    private int mStored;

    /**
     * @param dataDir  folder of the answers (stubs/server-data)
     * @param storeDir folder where uploads are stored
     * @param port     0 for any free port
     */
    public StandInServer(File dataDir, File storeDir, int port) throws IOException {
        mDataDir = dataDir;
        mStoreDir = storeDir;
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::dispatch);
        // licence requests are always refused
        route("/api/sdk/license", (server, exchange) -> server.json(exchange, 403, 403, "licence refused", null));
        route("/api/feedback", (server, exchange) -> {
            File file = server.store("feedback", server.body(exchange));
            server.json(exchange, 200, 0, "stored " + file.getName(), null);
        });
        AssetRoutes.register(this);
        route("/files/", (server, exchange) -> server.file(exchange,
                new File(new File(mDataDir, "files"), exchange.getRequestURI().getPath().substring("/files/".length()))));
    }

    public static StandInServer start(File dataDir, File storeDir, int port) throws IOException {
        StandInServer server = new StandInServer(dataDir, storeDir, port);
        server.mHttp.start();
        return server;
    }

    public void stop() {
        mHttp.stop(0);
    }

    /**
     * @return "http://127.0.0.1:port"
     */
    public String address() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    public void route(String pathPrefix, Route route) {
        mRoutes.put(pathPrefix, route);
    }

    public File getDataDir() {
        return mDataDir;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String best = null;
        for (String prefix : mRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                json(exchange, 404, 404, "no route for " + path, null);
            } else {
                mRoutes.get(best).handle(this, exchange);
            }
        } catch (RuntimeException e) {
            json(exchange, 500, 500, String.valueOf(e), null);
        } finally {
            exchange.close();
        }
    }

    public String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Stores text as the next file of a store sub-folder.
     */
    public synchronized File store(String folder, String text) throws IOException {
        File dir = new File(mStoreDir, folder);
        Files.createDirectories(dir.toPath());
        File file = new File(dir, System.currentTimeMillis() + "-" + (++mStored) + ".json");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public void json(HttpExchange exchange, int status, int code, String message, Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", mGson.toJsonTree(data));
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(mDataDir.getCanonicalPath())) {
            json(exchange, 404, 404, "no file " + file.getName(), null);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }
}
