/*
 * Serves the forum's HTTP calls in memory: each request is recorded as "METHOD path?query body" in
 * requests, then answered with the JSON of the last-added key that its path and query hold, or a
 * code-404 JSON when none does. The constructor starts the server on a free local port and
 * publishes its address in the sports.server system property, which stop clears. Tests add answers
 * with answer, chaining calls, and read what was sent with find and count.
 */
package com.tencent.news.sports.bbs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A local forum server for the tests: answers each path (and query part) with a given JSON and
 * records every request as "METHOD path?query body". The network stand-in sends requests here
 * (sports.server).
 */
final class BbsTestServer {
    /**
     * The request handler adds to this list from the server's threads; find and count lock it
     * while they iterate.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Insertion order decides which key wins when several match; putting an existing key again
     * changes its value but keeps its place.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final HttpServer server;

    BbsTestServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the address is
        // published.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    body.write(b, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " "
                    + body.toString("UTF-8"));
            // The reply keeps HTTP status 200 even then; the 404 is only the code inside the JSON.
            String answer = "{\"code\":404,\"msg\":\"no such path\"}";
            synchronized (answers) {
                String target = path + "?" + query;
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    // Every entry is tried and later matches overwrite earlier ones;
                    // "/topic/detail?tid=101" matches the key "topic/detail".
                    if (target.contains("/" + e.getKey())) {
                        answer = e.getValue();
                    }
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("sports.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers requests whose "path?query" holds "/" + key; the JSON may use ' for ". */
    BbsTestServer answer(String key, String json) {
        synchronized (answers) {
            // Every single quote becomes a double quote, so an answer cannot contain a literal
            // apostrophe.
            answers.put(key, json.replace('\'', '"'));
        }
        return this;
    }

    /**
     * Returns the first recorded request that holds part, or null when none does.
     */
    String find(String part) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.contains(part)) {
                    return r;
                }
            }
        }
        return null;
    }

    int count(String part) {
        int n = 0;
        synchronized (requests) {
            for (String r : requests) {
                n += r.contains(part) ? 1 : 0;
            }
        }
        return n;
    }

    void stop() {
        System.clearProperty("sports.server");
        // Stops at once, with no delay for exchanges still in progress.
        server.stop(0);
    }
}
