package com.jalvetor.testing;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server, which can't be had here: one HTTP server on this machine (127.0.0.1, a free
 * port), started once per JVM, that the app is pointed at through {@link UrlUtils#PROPERTY_BASE_URL}. The start
 * command and the tests say what a path answers ({@link #reply}); other paths answer 404. The requests received are
 * kept for them to check.
 */
public final class LocalServer {

    public static final class Request {
        public final String path;
        public final String query;
        public final String body;

        Request(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static HttpServer server;
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    private static final List<Request> requests = new ArrayList<>();

    private LocalServer() {
    }

    /** Starts the server (once) and points the app at it; clears the replies and requests of earlier tests. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
                byte[] in = readAll(exchange.getRequestBody());
                synchronized (requests) {
                    requests.add(new Request(path, exchange.getRequestURI().getRawQuery(),
                            new String(in, StandardCharsets.UTF_8)));
                }
                String reply = replies.get(path);
                byte[] out = (reply == null ? "{\"code\":404}" : reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(out);
                }
            });
            server.start();
        }
        replies.clear();
        synchronized (requests) {
            requests.clear();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(UrlUtils.PROPERTY_BASE_URL, url);
        return url;
    }

    /** What the server answers at this path (no leading slash, no query), as JSON. */
    public static void reply(String path, String json) {
        replies.put(path, json);
    }

    /** The requests received since {@link #start}, in order. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The first request received at this path, or null. */
    public static Request request(String path) {
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
