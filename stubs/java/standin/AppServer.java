// Stand-in for the app's own backend (POST JSON, ISL = VERS / NAVI / SQL), on the JDK's HttpServer.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class AppServer {
    private static HttpServer server;
    private static String latestVersion;
    private static Path naviApps;
    private static Path sqlLog;
    // Guards the log file apart from start/stop, which wait for a running handler to end.
    private static final Object logLock = new Object();

    // latest: the newest app version (null: every version is "good"); navi: JSON array of Navi
    // objects; log: file that gets one line per SQL entry. Returns the bound port (0 = any free one).
    public static synchronized int start(int port, String latest, String navi, String log) throws IOException {
        stop();
        latestVersion = latest;
        naviApps = Paths.get(navi);
        sqlLog = Paths.get(log);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // Arguments: [port (8089)] [navi apps file] [SQL log file] [latest version]
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 3 ? args[3] : null,
                args.length > 1 ? args[1] : "stubs/data/navi_apps.json",
                args.length > 2 ? args[2] : "target/standin-sql.log");
        System.out.println("App server stand-in on http://localhost:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String kind = request.has("ISL") ? request.get("ISL").getAsString() : "";
            JsonObject answer = new JsonObject();
            if (kind.equals("VERS")) {
                String sent = request.has("version") ? request.get("version").getAsString() : "";
                answer.addProperty("status", latestVersion != null && older(sent, latestVersion) ? "bad" : "good");
            } else if (kind.equals("NAVI")) {
                answer.add("navicloud", JsonParser.parseString(Files.readString(naviApps, StandardCharsets.UTF_8)));
            } else if (kind.equals("SQL")) {
                synchronized (logLock) {
                    Files.writeString(sqlLog, request + "\n", StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                answer.addProperty("status", "ok");
            } else {
                code = 400;
                answer.addProperty("error", "unknown ISL");
            }
            reply = answer.toString();
        } catch (RuntimeException | IOException e) {
            code = 400;
            reply = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Dotted versions compare part by part as numbers; other text only by equality.
    private static boolean older(String sent, String latest) {
        String[] a = sent.split("\\.");
        String[] b = latest.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
                long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
                if (x != y) {
                    return x < y;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return !sent.equals(latest);
        }
    }
}
