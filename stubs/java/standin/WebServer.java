// Stand-in for the map providers' web servers (Google Maps, Waze, HERE, Yandex, Foursquare, mapy.cz, Apple Maps).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests arrive as /HOST/path?query (the form pb.s_2 sends when standin.web is set). Every page
 * and redirect is computed from the request: coordinates come from the link itself, short links
 * (goo.gl, g.co/kgs, waze /ul/h..., her.is, mapy.cz/s, ya.cc, 4sq.com) carry a geohash as their
 * code, and a Google cid packs the point as (lat+90)*10^4 followed by seven digits of (lon+180)*10^4.
 */
public final class WebServer {
    private static final Pattern PAIR = Pattern.compile("\\s*(-?[0-9]{1,3}(?:\\.[0-9]+)?)\\s*,\\s*(-?[0-9]{1,3}(?:\\.[0-9]+)?)");
    private static final Pattern DATA = Pattern.compile("!3d(-?[0-9.]+)!4d(-?[0-9.]+)");
    private static final String[] NOT_FOUND = {"404", null, "Not found"};
    private static HttpServer server;

    // Returns the bound port (0 = any free one).
    public static synchronized int start(int port) throws IOException {
        stop();
        // Listens on localhost over plain HTTP, while the map sites answer over HTTPS on their own
        // hosts.
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", WebServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // Argument: [port (8090)]
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Map stand-in on http://localhost:" + port + " (set -Dstandin.web to this)");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String host = (slash < 0 ? path.substring(1) : path.substring(1, slash)).toLowerCase();
        String[] answer;
        try {
            answer = answer(host, slash < 0 ? "/" : path.substring(slash), params(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            answer = new String[]{"400", null, "Bad request"};
        }
        byte[] bytes = answer[2].getBytes(StandardCharsets.UTF_8);
        if (answer[1] != null) {
            exchange.getResponseHeaders().set("Location", answer[1]);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // {status, Location or null, body}
    private static String[] answer(String host, String path, Map<String, String> q) {
        String code = path.substring(path.lastIndexOf('/') + 1);
        double[] p;
        if (host.contains("google.")) {
            // Google paths outside /maps, including the /search address that the g.co/kgs redirect
            // points to, get an empty page titled Google instead of any real content.
            return path.startsWith("/maps") ? google(path, q) : page("Google", "");
        }
        if (host.equals("g.co") && path.startsWith("/kgs/")) {
            return (p = geohash(code)) == null ? NOT_FOUND
                    : redirect("https://www.google.com/search?q=place&ludocid=" + cid(p) + "&hl=en");
        }
        if (host.endsWith("goo.gl") || host.equals("g.page")) {
            return (p = geohash(code)) == null ? NOT_FOUND : redirect("https://www.google.com/maps?q=" + num(p[0]) + "," + num(p[1]));
        }
        if (host.endsWith("waze.com") || host.equals("waze.to")) {
            // The Waze live map is an empty page here, whereas the Waze site serves its web map
            // there.
            if (path.startsWith("/live-map")) {
                return page("Waze", "");
            }
            p = path.startsWith("/ul/h") ? geohash(path.substring(5)) : pair(q.get("ll"));
            return p == null ? NOT_FOUND : redirect("https://www.waze.com/live-map/directions?navigate=yes&to=ll." + num(p[0]) + "%2C" + num(p[1]));
        }
        if (host.endsWith("here.com") || host.equals("her.is")) {
            // WeGo pages come back empty here, unlike the HERE WeGo site, which serves its map.
            if (host.startsWith("wego.")) {
                return page("HERE WeGo", "");
            }
            p = path.startsWith("/l/") ? pair(path.substring(3)) : geohash(code);
            return p == null ? NOT_FOUND : redirect("https://wego.here.com/?map=" + num(p[0]) + "," + num(p[1]) + ",15,normal");
        }
        if (host.endsWith("mapy.cz")) {
            if (path.startsWith("/s/")) {
                return (p = geohash(code)) == null ? NOT_FOUND : redirect("https://mapy.cz/zakladni?x=" + num(p[1]) + "&y=" + num(p[0])
                        + "&z=17&source=coor&id=" + num(p[1]) + "%2C" + num(p[0]));
            }
            String source = q.getOrDefault("source", "");
            String id = q.getOrDefault("id", "");
            String x = q.get("x");
            String y = q.get("y");
            if ((x == null || y == null) && source.equals("coor") && (p = pair(id)) != null) {
                x = num(p[0]);
                y = num(p[1]);
            }
            // The Czech alternate link carries the point; id goes last, as the app reads it to the end.
            return x == null || y == null ? page("Mapy.cz", "") : page("Mapy.cz", "<link rel=\"alternate\" hreflang=\"cs\" href=\"https://mapy.cz"
                    + path + "?x=" + x + "&y=" + y + "&z=" + q.getOrDefault("z", "17") + "&source=" + source + "&id=" + enc(id) + "\">");
        }
        if (host.equals("ya.cc")) {
            return (p = geohash(code)) == null ? NOT_FOUND : redirect("https://yandex.com/maps/?pt=" + num(p[1]) + "," + num(p[0]) + "&z=17");
        }
        if (host.contains("yandex.")) {
            // Yandex writes points as lon,lat, except in rtext.
            JsonObject config = new JsonObject();
            JsonObject query = new JsonObject();
            if (q.containsKey("rtext")) {
                query.addProperty("rtext", q.get("rtext"));
            } else if ((p = pair(q.get("panorama[point]"))) != null) {
                JsonObject panorama = new JsonObject();
                panorama.addProperty("point", num(p[0]) + "," + num(p[1]));
                query.add("panorama", panorama);
            } else if ((p = pair(q.get("whatshere[point]"))) != null) {
                config.add("whatsherePreloadedResults", items(p));
            } else if ((p = pair(q.getOrDefault("pt", q.get("ll")))) != null) {
                config.add("searchPreloadedResults", items(p));
            }
            // The query object is there only when the link gives a route or a panorama.
            if (query.size() > 0) {
                config.add("query", query);
            }
            return page("Yandex Maps", "<script type=\"application/json\" class=\"config-view\">" + config + "</script>");
        }
        if (host.equals("4sq.com")) {
            return (p = geohash(code)) == null ? NOT_FOUND : redirect("https://foursquare.com/v/" + code + "?ll=" + num(p[0]) + "," + num(p[1]));
        }
        if (host.endsWith("foursquare.com")) {
            p = pair(q.get("ll"));
            String name = path.startsWith("/v/") ? path.split("/")[2].replace('-', ' ') : "Foursquare";
            return page(name, p == null ? "" : "<a href=\"https://maps.google.com/maps?daddr=" + num(p[0]) + "," + num(p[1]) + "\">Directions</a>");
        }
        if (host.equals("maps.apple.com")) {
            p = null;
            for (String key : new String[]{"ll", "sll", "daddr", "coordinate", "q"}) {
                if ((p = pair(q.get(key))) != null) {
                    break;
                }
            }
            return page(q.getOrDefault("q", "Apple Maps"), p == null ? "" : "<meta property=\"place:location:latitude\" content=\""
                    + num(p[0]) + "\"><meta property=\"place:location:longitude\" content=\"" + num(p[1]) + "\">");
        }
        return NOT_FOUND;
    }

    // Google Maps: /maps/place/NAME[, ADDRESS]/@lat,lon (or !3d..!4d..) and maps?cid= give a place
    // page, maps?daddr= / q= / ll= with "lat,lon[(NAME)]" a directions page. The state layouts are
    // the ones NaviActivity.parseDestination reads.
    private static String[] google(String path, Map<String, String> q) {
        double[] p;
        String title = "Dropped pin";
        String address = "";
        JsonArray page;
        if (path.startsWith("/maps/place/")) {
            String name = path.substring(12).split("/")[0].replace('+', ' ').trim();
            Matcher m = DATA.matcher(path);
            p = m.find() ? new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))}
                    : path.contains("/@") ? pair(path.substring(path.indexOf("/@") + 2)) : null;
            if (pair(name) == null && !name.isEmpty()) {
                int comma = name.indexOf(',');
                title = comma < 0 ? name : name.substring(0, comma).trim();
                address = comma < 0 ? "" : name.substring(comma + 1).trim();
            }
            page = p == null ? null : place7(p, title, address);
        } else if (q.containsKey("cid")) {
            page = (p = fromCid(q.get("cid"))) == null ? null : place7(p, title, address);
        } else {
            String target = q.getOrDefault("daddr", q.getOrDefault("q", q.getOrDefault("ll", "")));
            Matcher m = PAIR.matcher(target);
            p = m.lookingAt() ? new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))} : null;
            if (p != null && target.indexOf('(') > 0 && target.endsWith(")")) {
                title = target.substring(target.indexOf('(') + 1, target.length() - 1);
            }
            page = p == null ? null : arr(arr(arr(null, arr(arr(arr(null, null, arr(null, null, p[0], p[1])), arr(null, title, address))))));
        }
        if (page == null) {
            return page("Google Maps", "");
        }
        // state[3]: 5 entries for the directions layout, 7 for the place layout; the last is the page.
        JsonArray data = new JsonArray();
        for (int i = page.size() == 1 ? 4 : 6; i > 0; i--) {
            data.add(JsonNull.INSTANCE);
        }
        data.add(")]}'\n" + page);
        return page(title + " - Google Maps", "<script>window.APP_INITIALIZATION_STATE=" + arr(null, null, null, data)
                + ";window.APP_FLAGS=[];</script>");
    }

    // The 7-entry layout: page[6] holds [9] = [_, _, lat, lon], [11] = title, [39] = address.
    private static JsonArray place7(double[] p, String title, String address) {
        Object[] base = new Object[40];
        base[9] = arr(null, null, p[0], p[1]);
        base[11] = title;
        base[39] = address;
        return arr(null, null, null, null, null, null, arr(base));
    }

    private static JsonObject items(double[] p) {
        JsonObject item = new JsonObject();
        item.add("displayCoordinates", arr(p[0], p[1]));
        JsonObject results = new JsonObject();
        results.add("items", arr(item));
        return results;
    }

    private static JsonArray arr(Object... items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            if (item == null) {
                array.add(JsonNull.INSTANCE);
            } else if (item instanceof JsonElement) {
                array.add((JsonElement) item);
            } else if (item instanceof Number) {
                array.add((Number) item);
            } else {
                array.add(item.toString());
            }
        }
        return array;
    }

    private static String[] page(String title, String content) {
        // Each page holds only the escaped title and the given content, far less markup than the
        // map sites send.
        return new String[]{"200", null, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title.replace("&", "&amp;").replace("<", "&lt;") + "</title></head><body>" + content + "</body></html>"};
    }

    private static String[] redirect(String location) {
        return new String[]{"302", location, ""};
    }

    // The two numbers at the start of text, in their written order.
    private static double[] pair(String text) {
        Matcher m = PAIR.matcher(text == null ? "" : text);
        return m.lookingAt() ? new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))} : null;
    }

    // Standard geohash (base 32, longitude bit first) to the cell centre, rounded to 6 decimals.
    private static double[] geohash(String code) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lat = {-90.0, 90.0};
        double[] lon = {-180.0, 180.0};
        boolean even = true;
        if (code.isEmpty()) {
            return null;
        }
        for (char c : code.toCharArray()) {
            int v = base32.indexOf(c);
            if (v < 0) {
                return null;
            }
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lon : lat;
                range[(v >> bit & 1) == 1 ? 0 : 1] = (range[0] + range[1]) / 2;
                even = !even;
            }
        }
        return new double[]{Math.round((lat[0] + lat[1]) * 5e5) / 1e6, Math.round((lon[0] + lon[1]) * 5e5) / 1e6};
    }

    private static long cid(double[] p) {
        return Math.round((p[0] + 90.0) * 1e4) * 10_000_000L + Math.round((p[1] + 180.0) * 1e4);
    }

    private static double[] fromCid(String text) {
        try {
            long cid = Long.parseLong(text);
            long lat = cid / 10_000_000L;
            long lon = cid % 10_000_000L;
            return lat > 1_800_000L || lon > 3_600_000L ? null : new double[]{(lat - 900_000L) / 1e4, (lon - 1_800_000L) / 1e4};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            map.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
