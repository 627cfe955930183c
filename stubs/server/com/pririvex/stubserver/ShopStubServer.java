// Stand-in for the shop's HTTP server (the app's config API and shop API), used by tests and the
// start command. It is not the real server: it answers only the endpoints the app's ApiService
// declares and calls, computing each answer from the request and its in-memory state.
package com.pririvex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves on 127.0.0.1. Use {@code new ShopStubServer(0).start()} for any free port, then
 * {@link #baseUrl()} (for example {@code http://127.0.0.1:40123/}) as both the config and the shop
 * base URL. The seed comes from {@code /shop.json} on the classpath, else the file
 * {@code stubs/server/shop.json}.
 */
public final class ShopStubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int requestedPort;
    private final ShopState state;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    private volatile int port = -1;

    /** Seeds from the classpath resource /shop.json, falling back to stubs/server/shop.json. */
    public ShopStubServer(int port) { this(port, null); }

    /** Seeds from the given file, or as {@link #ShopStubServer(int)} when seedFile is null. */
    public ShopStubServer(int port, Path seedFile) {
        this.requestedPort = port;
        this.state = new ShopState(ShopState.loadSeed(seedFile));
    }

    /** Builds and starts a server in one call; port 0 picks any free port. */
    public static ShopStubServer startOn(int port) throws IOException { return new ShopStubServer(port).start(); }

    public synchronized ShopStubServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        port = -1;
    }

    /** The port in use; throws while the server is not started. */
    public int getPort() {
        if (port < 0) throw new IllegalStateException("server is not started");
        return port;
    }

    /** The base URL with a trailing slash, as Retrofit needs: http://127.0.0.1:PORT/ */
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** Sets pricing_plan in get_settings; 0 (the unpaid plan) until a test changes it. */
    public void setPricingPlan(int plan) { state.setPricingPlan(plan); }

    /** Checkout offers these delivery service types (sdek, boxbery, pochta, ...) besides the seed's default. */
    public void offerDeliveries(String... types) { state.deliveries.offer(types); }

    /** "METHOD path" of every request handled so far, in order, without the query string. */
    public List<String> getRequestLog() {
        synchronized (requestLog) { return new ArrayList<>(requestLog); }
    }

    /** Usage: ShopStubServer [port] [seed file]; port 0 or none picks any free port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Path.of(args[1]) : null;
        ShopStubServer s = new ShopStubServer(port, seed).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Shop stub server listening on " + s.baseUrl());
    }

    /** One parsed request: method, path without the slashes at its ends, query pairs, headers, body. */
    static final class Req {
        final String method, path, body, baseUrl;
        final Map<String, List<String>> query;
        final Headers headers;

        Req(String method, String path, Map<String, List<String>> query, Headers headers, String body, String baseUrl) {
            this.method = method; this.path = path; this.query = query; this.headers = headers; this.body = body; this.baseUrl = baseUrl;
        }

        String q(String key) { List<String> v = query.get(key); return v == null || v.isEmpty() ? null : v.get(0); }

        List<String> qs(String key) { return query.getOrDefault(key, List.of()); }

        Double qDouble(String key) {
            try { String v = q(key); return v == null || v.isBlank() ? null : Double.parseDouble(v); }
            catch (NumberFormatException e) { return null; }
        }

        Long qLong(String key) { Double v = qDouble(key); return v == null ? null : v.longValue(); }

        int qInt(String key, int def) { Long v = qLong(key); return v == null ? def : v.intValue(); }

        String header(String key) { String v = headers.getFirst(key); return v == null || v.isBlank() ? null : v; }
    }

    /** A status code and a JSON body; errors carry "message" and "data.message", as ApiError reads. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) { this.status = status; this.body = body; }

        static Reply error(int status, String message) {
            return new Reply(status, ShopState.obj("message", message, "data", ShopState.obj("message", message)));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Req req = new Req(ex.getRequestMethod().toUpperCase(), normalise(path),
                    parseQuery(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body, baseUrl());
            reply = state.route(req);
        } catch (Exception e) {
            reply = Reply.error(500, "Stub server error: " + e);
        }
        requestLog.add(ex.getRequestMethod() + " " + path);
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Drops the slashes at both ends and an optional "openapi/v2/" prefix of the real hosts. */
    private static String normalise(String rawPath) {
        String p = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        while (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("openapi/v2/")) p = p.substring("openapi/v2/".length());
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }
}
