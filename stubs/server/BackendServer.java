// Stand-in for the app's backend (WebServices.MAIN_URL), which cannot be had here: it keeps users,
// balances and waiting times in memory and serves the five form-POST endpoints that the app calls.
// Run: java stubs/server/BackendServer.java PORT [WAITING_SECONDS]   (the waiting time: an hour)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    /** The coins in the app's order. */
    static final String[] COINS = {"BTC", "ETH", "LTC", "DOGE", "BTC Cash", "BNB"};

    static class User {
        final String id, email;
        final Map<String, String> balances = new LinkedHashMap<>();
        long waitingEnds;

        User(String id, String email) {
            this.id = id;
            this.email = email;
            for (String coin : COINS) balances.put(coin, "0.0000");
        }
    }

    private final List<User> users = new ArrayList<>();
    private final long waitingMillis;

    BackendServer(long waitingMillis) {
        this.waitingMillis = waitingMillis;
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static HttpServer start(int port, long waitingMillis) throws IOException {
        BackendServer backend = new BackendServer(waitingMillis);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        long waiting = args.length > 1 ? Long.parseLong(args[1]) * 1000 : 3600_000;
        HttpServer server = start(Integer.parseInt(args[0]), waiting);
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/WebAPI/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        String reply = reply(path.length == 0 ? "" : path[path.length - 1], form);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.startsWith("{") ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String reply(String endpoint, Map<String, String> form) {
        User user = null;
        for (User u : users) {
            if (u.id.equals(form.get("UserID"))) user = u;
        }
        long now = System.currentTimeMillis();
        switch (endpoint) {
            case "Register":
                String email = form.get("Email");
                if (email == null || email.isEmpty()) return status(1, "Email is required.");
                for (User u : users) {
                    if (u.email.equalsIgnoreCase(email)) user = u;
                }
                if (user == null) {
                    user = new User(String.valueOf(users.size() + 1), email);
                    users.add(user);
                }
                return "{\"status\":0,\"message\":\"Welcome " + quote(form.get("Name")) + "\",\"UserID\":\"" + user.id + "\"}";
            case "GetCoinList":
                StringBuilder data = new StringBuilder();
                for (int i = 0; user != null && i < COINS.length; i++) {
                    data.append(i == 0 ? "" : ",").append("{\"ID\":\"").append(i + 1).append("\",\"CoinName\":\"")
                            .append(quote(COINS[i])).append("\",\"CoinsCount\":\"").append(quote(user.balances.get(COINS[i]))).append("\"}");
                }
                return "{\"Data\":[" + data + "]}";
            case "Coins":
                if (user == null || !user.balances.containsKey(form.get("CoinName"))) return status(1, "Unknown user or coin.");
                if (user.waitingEnds > now) return status(4, "Please wait for the time ends.");
                user.balances.put(form.get("CoinName"), form.get("CoinsCount"));
                return status(0, "Coins added.");
            case "AddTime":
                if (user == null) return status(1, "Unknown user.");
                user.waitingEnds = now + waitingMillis;
                return status(0, "Mining done, your coins are added !");
            case "Diffrence":
                long ends = user == null ? 0 : user.waitingEnds;
                return "{\"Diffrence\":" + Math.max(0, ends - now) + ",\"Time\":\""
                        + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(Math.max(ends, now))) + "\"}";
            default:
                return "Not found";
        }
    }

    private static String status(int status, String message) {
        return "{\"status\":" + status + ",\"message\":\"" + quote(message) + "\"}";
    }

    private static String quote(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
