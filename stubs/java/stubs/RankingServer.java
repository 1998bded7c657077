/*
 * Stand-in for the game's ranking server (a game's server, not rebuilt): a small HTTP server on
 * 127.0.0.1 that keeps the scores posted to it and answers as InfoMenu reads. A POST of the form
 * fields username, uuid and score answers {"myRank": n, "top5": [{"username", "score"}, ...]},
 * ranked by score, highest first; a GET answers the top five as a JSON array.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankingServer implements AutoCloseable {
    private final HttpServer server;
    private final List<Map<String, String>> scores = new ArrayList<>();

    private RankingServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1 and points the game's ranking URL at it. */
    public static RankingServer start() throws IOException {
        RankingServer ranking = new RankingServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        ranking.server.createContext("/ranking", ranking::handle);
        ranking.server.start();
        System.setProperty("plane.ranking.url", ranking.url());
        return ranking;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ranking";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        synchronized (scores) {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> entry = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                scores.add(entry);
                scores.sort((a, b) -> Double.compare(score(b), score(a)));
                answer = "{\"myRank\": " + (scores.indexOf(entry) + 1) + ", \"top5\": " + top5() + "}";
            } else {
                answer = top5();
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The top five as the server answers a GET. */
    public String top() {
        synchronized (scores) {
            return top5();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static double score(Map<String, String> entry) {
        try {
            return Double.parseDouble(entry.getOrDefault("score", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String top5() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < Math.min(5, scores.size()); i++) {
            Map<String, String> entry = scores.get(i);
            json.append(i > 0 ? ", " : "").append("{\"username\": ").append(quote(entry.get("username")))
                    .append(", \"score\": ").append(quote(entry.get("score"))).append("}");
        }
        return json.append("]").toString();
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void close() {
        server.stop(0);
        System.setProperty("plane.ranking.url", NO_SERVER);
    }

    /** Where the game's ranking URL points when no stand-in runs: a closed port of this machine. */
    public static final String NO_SERVER = "http://127.0.0.1:9/ranking";
}
