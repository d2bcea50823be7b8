// Stand-in for the app's weather server (its addresses are hidden texts): a small HTTP server on the JDK's own
// com.sun.net.httpserver, on 127.0.0.1 and a free port, that computes each reply from the request's own fields
// (place id, coordinates, query) and from a data file of places handed to it; it never sends a fixed reply.
//
// Use (tests, the start runner):
//     WeatherServer server = WeatherServer.startForApp(new File("src/test/resources/weather/places.json"));
//     ... HttpClient.baseUrl now points at it; server.getRequestCount() counts the requests it answered ...
//     server.stop();                 // later requests fail as with no server (HttpClient.baseUrl is kept)
//
// Requests: HttpClient sends each one to the base address (the hidden paths are empty) with a header
// (HttpClient.REPLY_TYPE_HEADER) that names the reply type the fetcher reads; the server answers in that shape:
// settings, current conditions, hourly, daily, alerts (airquality.api fetchers); air station and air forecast
// (the forecast's path holds "lat;lon"); minute rain; place search (query in "search"); point lookup; places
// by id and the listing; earthquakes; storms and a storm's track; the version check. A place is found by
// "location_id", else by the nearest data-file place within one degree of the coordinates; an unknown place answers
// 404, an unknown reply type 404 as well. A telemetry batch (app.network.HttpHelper: a gzip body with the "tbxg"
// event array) is accepted with code 0; a feedback post (airquality.api.AlertApi) with code 0 when it carries a
// message, else 1.
//
// Data file (JSON): {"places": [{"id", "name", "admin", "country", "lat", "lon", "timezone", "temp", "humidity",
// "wind", "windDir", "pressure", "sky", "icon", "uvi", "rain", "aqi", "source", "alerts": [{"id","title","content"}]}],
// "earthquakes": [{"earthquake_id", "title", "mag", "lat", "lon", "depth", "hoursAgo"}],
// "storms": [{"title", "type", "latitude", "longitude", "speed", "unit", "year", "basin_id", "gov_id", "heading"}],
// "products": [{"id", "item_id", "period", "save"}], "purchases": [{"goods_id", "token"}] (the purchases the server
// accepts; the premium status is on once one of them was checked), "version": {"version", "below_version",
// "compel_update", "tips", "url"} (the latest release, which the version check answers; none: no release info)}.
package com.seldetix.noaa.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldetix.noaa.http.HttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public final class WeatherServer {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private final JsonObject data;
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final Gson gson = new Gson();

    private WeatherServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on [dataFile] without pointing the app at it. */
    public static WeatherServer start(File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new WeatherServer(JsonParser.parseString(text).getAsJsonObject());
    }

    /** Starts a server on [dataFile] and points the app's HttpClient at it. */
    public static WeatherServer startForApp(File dataFile) throws IOException {
        WeatherServer s = start(dataFile);
        HttpClient.setBaseUrl(s.getBaseUrl());
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests answered so far (any reply). */
    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String type = exchange.getRequestHeaders().getFirst(HttpClient.REPLY_TYPE_HEADER);
        JsonObject body;
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonElement reply;
        try {
            reply = reply(type == null ? "" : type, exchange.getRequestURI().getPath(), body);
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] out = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement reply(String type, String path, JsonObject body) {
        if (body.has("tbxg")) return accepted();
        if (type.contains("EarthquakeListResponse")) return earthquakes();
        if (type.contains("StormDto")) return storms();
        if (type.contains("StormTrackResponseDto")) return stormTrack(body);
        if (type.contains("SearchResponse")) return search(str(body, "search"));
        if (type.contains("ListingResponse")) return listing();
        if (type.contains("PointResponse")) return near(num(body, "latitude"), num(body, "longitude"));
        if (type.contains("ProductListDto")) return products();
        if (type.contains("AlertResponse") && body.has("purchase_token")) {
            return verify(str(body, "goods_id"), str(body, "purchase_token"));
        }
        if (type.contains("AlertResponse") && body.has("content")) return feedback(str(body, "content"));
        if (type.contains("VipDto")) return vipStatus();
        if (type.contains("VersionFetcher$UpdateResponse")) return release();
        if (type.contains("ForecastFetcher2$ForecastResponse")) {
            String[] ll = path.substring(path.lastIndexOf('/') + 1).split(";");
            JsonObject p = findPlace(null, Double.parseDouble(ll[0]), Double.parseDouble(ll[1].replaceAll("[^0-9.+-].*", "")));
            return p == null ? null : airForecast(p);
        }
        JsonObject place = findPlace(body.has("location_id") ? body.get("location_id").getAsLong() : null,
                num(body, "latitude"), num(body, "longitude"));
        if (place == null) return null;
        if (type.contains("SettingsResponse")) return settings(place);
        if (type.contains("CurrentWeatherResponse")) return current(place);
        if (type.contains("HourlyResponseDto")) return hourly(place);
        if (type.contains("ForecastApi$ForecastResponse")) return daily(place);
        if (type.contains("ItemListDto")) return alerts(place);
        if (type.contains("StationResponse")) return station(place);
        if (type.contains("LocationFetcher2$LocationResponse")) return minuteRain(place);
        if (type.contains("LocationListResponse")) return list(place);
        return null;
    }

    // ---- premium: the goods, a purchase's check and the premium status ----

    /** Tokens that a check accepted; the premium status follows them. */
    private final java.util.Set<String> verified = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** The data file's "products": [{"id", "item_id", "period", "save"}], in the server's list shape. */
    private JsonObject products() {
        JsonArray list = new JsonArray();
        JsonArray products = data.has("products") ? data.getAsJsonArray("products") : new JsonArray();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonElement save = p.remove("save");
            if (save != null) {
                JsonObject price = new JsonObject();
                price.add("save", save);
                p.add("country_price", price);
            }
            list.add(p);
        }
        return withList(list);
    }

    /** Code 0 when the data file's "purchases" hold this goods id with this token, else 1 (refused). */
    private JsonObject verify(String goodsId, String token) {
        boolean known = false;
        JsonArray purchases = data.has("purchases") ? data.getAsJsonArray("purchases") : new JsonArray();
        for (JsonElement e : purchases) {
            JsonObject p = e.getAsJsonObject();
            known |= token != null && token.equals(str(p, "token")) && goodsId != null && goodsId.equals(str(p, "goods_id"));
        }
        if (known) verified.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("code", known ? 0 : 1);
        return o;
    }

    /** Premium (is_vip 1) once a purchase was accepted by this server. */
    private JsonObject vipStatus() {
        JsonObject o = new JsonObject();
        o.addProperty("is_vip", verified.isEmpty() ? 0 : 1);
        return o;
    }

    /** The version check: the data file's latest release as the reply's "info" (no info when it names none). */
    private JsonObject release() {
        JsonObject o = new JsonObject();
        if (data.has("version")) o.add("info", data.get("version").deepCopy());
        return o;
    }

    /** The telemetry server's answer to a batch it takes. */
    private JsonObject accepted() {
        JsonObject ok = new JsonObject();
        ok.addProperty("code", 0);
        return ok;
    }

    /**
     * A feedback post: its content is the app's header ("[type]" when a report kind is given, then "[{tags}") and
     * the user's message; code 0 when a message follows the header, else 1 (refused).
     */
    private JsonObject feedback(String content) {
        String message = content == null ? "" : content.replaceFirst("^(\\[-?\\d+\\])?\\[\\{[^}]*\\}", "").trim();
        JsonObject o = new JsonObject();
        o.addProperty("code", message.isEmpty() ? 1 : 0);
        return o;
    }

    // ---- places ----

    private JsonArray places() {
        return data.has("places") ? data.getAsJsonArray("places") : new JsonArray();
    }

    /** The place with [id], else the nearest one within one degree of the coordinates, else null. */
    private JsonObject findPlace(Long id, double lat, double lon) {
        JsonObject best = null;
        double bestDistance = 1.0;
        for (JsonElement e : places()) {
            JsonObject p = e.getAsJsonObject();
            if (id != null && id != 0L && p.get("id").getAsLong() == id) return p;
            double d = Math.hypot(num(p, "lat") - lat, num(p, "lon") - lon);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    private JsonObject locationInfo(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("location_id", p.get("id").getAsLong());
        JsonObject c = new JsonObject();
        c.addProperty("lat", num(p, "lat"));
        c.addProperty("lon", num(p, "lon"));
        o.add("coordinate", c);
        o.addProperty("range", 10.0);
        o.addProperty("timezone", str(p, "timezone"));
        o.addProperty("country", str(p, "country"));
        o.addProperty("admin", str(p, "admin"));
        o.addProperty("location", str(p, "name"));
        return o;
    }

    private JsonObject search(String query) {
        JsonArray list = new JsonArray();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : places()) {
            JsonObject p = e.getAsJsonObject();
            String name = str(p, "name");
            if (!q.isEmpty() && name != null && name.toLowerCase(Locale.ROOT).contains(q)) list.add(locationInfo(p));
        }
        return withList(list);
    }

    private JsonObject near(double lat, double lon) {
        JsonArray list = new JsonArray();
        JsonObject p = findPlace(null, lat, lon);
        if (p != null) list.add(locationInfo(p));
        return withList(list);
    }

    private JsonObject list(JsonObject place) {
        JsonArray list = new JsonArray();
        list.add(locationInfo(place));
        return withList(list);
    }

    private JsonObject listing() {
        JsonArray list = new JsonArray();
        for (JsonElement e : places()) list.add(locationInfo(e.getAsJsonObject()));
        JsonObject o = withList(list);
        o.add("global", list.deepCopy());
        return o;
    }

    // ---- weather ----

    private JsonObject settings(JsonObject p) {
        JsonObject o = new JsonObject();
        // no data versions: the app fetches each part again once its cache is stale
        o.addProperty("source", p.has("source") ? p.get("source").getAsLong() : 0L);
        return o;
    }

    /** Temperature of [p] at hour [hourOfDay]: the data's temperature at 15:00, 8 degrees lower at 03:00. */
    private static double tempAt(JsonObject p, int hourOfDay) {
        return Math.round((num(p, "temp") - 4.0 + 4.0 * Math.cos(2 * Math.PI * (hourOfDay - 15) / 24.0)) * 10) / 10.0;
    }

    private JsonObject current(JsonObject p) {
        Calendar now = Calendar.getInstance(zone(p));
        double temp = tempAt(p, now.get(Calendar.HOUR_OF_DAY));
        JsonObject r = new JsonObject();
        r.addProperty("latitude", num(p, "lat"));
        r.addProperty("longitude", num(p, "lon"));
        r.addProperty("timezone", str(p, "timezone"));
        r.add("temp", measure(temp, "C"));
        r.add("apparent", measure(Math.round((temp - num(p, "wind") / 10.0) * 10) / 10.0, "C"));
        r.add("dew_point", measure(Math.round((temp - (100 - num(p, "humidity")) / 5.0) * 10) / 10.0, "C"));
        r.add("wind_velocity", measure(num(p, "wind"), "km/h"));
        r.add("wind_direction", measure(num(p, "windDir"), "deg"));
        JsonObject pressure = measure(num(p, "pressure"), "hPa");
        pressure.addProperty("hpa_value", num(p, "pressure"));
        r.add("pressure", pressure);
        r.add("visibility", measure(num(p, "rain") > 0 ? 5.0 : 16.0, "km"));
        r.add("humidity", measure(num(p, "humidity"), "%"));
        r.add("code", text(str(p, "sky")));
        r.addProperty("icon", p.has("icon") ? p.get("icon").getAsLong() : 0L);
        r.add("observed_time", text(format(now.getTimeInMillis(), p)));
        r.add("uvi", measure(num(p, "uvi"), ""));
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsLong());
        o.add("realtime", r);
        return o;
    }

    private JsonObject hourly(JsonObject p) {
        Calendar c = Calendar.getInstance(zone(p));
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 24; i++) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            double temp = tempAt(p, hour);
            JsonObject h = new JsonObject();
            h.add("temp", measure(temp, "C"));
            h.add("humidity", measure(num(p, "humidity"), "%"));
            h.add("rainfall_probability", measure(num(p, "rain") > 0 ? Math.min(100, 40 + 10 * num(p, "rain")) : 0, "%"));
            h.add("apparent", measure(Math.round((temp - num(p, "wind") / 10.0) * 10) / 10.0, "C"));
            h.add("wind_velocity", measure(num(p, "wind"), "km/h"));
            h.add("wind_direction", measure(num(p, "windDir"), "deg"));
            h.addProperty("uvi", hour >= 7 && hour <= 18 ? (long) num(p, "uvi") : 0L);
            h.add("code", text(str(p, "sky")));
            h.addProperty("icon", p.has("icon") ? p.get("icon").getAsLong() : 0L);
            h.add("observed_time", text(format(c.getTimeInMillis(), p)));
            list.add(h);
            c.add(Calendar.HOUR_OF_DAY, 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsLong());
        o.add("hourly", list);
        return o;
    }

    private JsonObject daily(JsonObject p) {
        Calendar c = Calendar.getInstance(zone(p));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            // each day a little warmer or cooler than the data's, in a three-day swing
            double shift = (i % 3) - 1;
            double max = tempAt(p, 15) + shift;
            double min = tempAt(p, 3) + shift;
            long day = c.getTimeInMillis();
            JsonObject d = new JsonObject();
            d.add("temp", range(min, max, "C"));
            d.add("rainfall_probability", measure(num(p, "rain") > 0 ? Math.min(100, 40 + 10 * num(p, "rain")) : 0, "%"));
            d.add("apparent", range(min - 1, max - 1, "C"));
            d.add("humidity", range(num(p, "humidity") - 10, num(p, "humidity") + 10, "%"));
            d.add("wind_velocity", range(num(p, "wind") / 2, num(p, "wind"), "km/h"));
            d.add("wind_direction", range(num(p, "windDir"), num(p, "windDir"), "deg"));
            d.add("sunrise_time", text(format(day + 6 * HOUR, p)));
            d.add("sunset_time", text(format(day + 18 * HOUR, p)));
            d.add("sunrise_local_time", text(format(day + 6 * HOUR, p)));
            d.add("sunset_local_time", text(format(day + 18 * HOUR, p)));
            d.addProperty("moon_phase", ((day / DAY) % 30) / 30.0);
            d.add("code", text(str(p, "sky")));
            d.addProperty("icon", p.has("icon") ? p.get("icon").getAsLong() : 0L);
            d.add("observed_time", text(format(day, p)));
            d.add("moonrise_time", text(format(day + 20 * HOUR, p)));
            d.add("moon_down_time", text(format(day + 8 * HOUR, p)));
            d.add("qpf", measure(num(p, "rain") * 3, "mm"));
            d.addProperty("uvi", (long) num(p, "uvi"));
            list.add(d);
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsLong());
        o.add("daily", list);
        return o;
    }

    private JsonObject alerts(JsonObject p) {
        return withList(p.has("alerts") ? p.getAsJsonArray("alerts").deepCopy() : new JsonArray());
    }

    private JsonObject minuteRain(JsonObject p) {
        // two hours of minutes: the data's rain rate, easing off over the period
        JsonArray mp = new JsonArray();
        for (int i = 0; i < 120; i++) mp.add(Math.round(num(p, "rain") * (120 - i) / 120.0 * 100) / 100.0);
        JsonObject o = new JsonObject();
        o.add("mp", mp);
        o.addProperty("country", str(p, "country"));
        return o;
    }

    // ---- air ----

    private JsonObject station(JsonObject p) {
        double aqi = num(p, "aqi");
        long now = System.currentTimeMillis() / 1000L;
        JsonArray info = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject r = new JsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("aqi", aqi - i);
            r.add("aqi", a);
            JsonObject index = new JsonObject();
            index.addProperty("pm2_5", Math.round(aqi * 0.4 * 10) / 10.0);
            index.addProperty("pm10", Math.round(aqi * 0.7 * 10) / 10.0);
            index.addProperty("o3", Math.round(aqi * 1.2 * 10) / 10.0);
            index.addProperty("no2", Math.round(aqi * 0.3 * 10) / 10.0);
            index.addProperty("so2", Math.round(aqi * 0.1 * 10) / 10.0);
            index.addProperty("co", Math.round(aqi * 5.0 * 10) / 10.0);
            index.addProperty("no", Math.round(aqi * 0.05 * 10) / 10.0);
            index.addProperty("nh3", Math.round(aqi * 0.02 * 10) / 10.0);
            r.add("index", index);
            r.addProperty("timestamp", now - i * 3600L);
            info.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsLong());
        o.add("info", info);
        return o;
    }

    private JsonObject airForecast(JsonObject p) {
        double aqi = num(p, "aqi");
        JsonObject iaqi = new JsonObject();
        String[] names = {"pm25", "pm10", "o3", "no2", "so2", "co"};
        double[] shares = {1.0, 0.7, 0.5, 0.3, 0.1, 0.05};
        for (int i = 0; i < names.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("v", Math.round(aqi * shares[i] * 10) / 10.0);
            iaqi.add(names[i], v);
        }
        JsonObject daily = new JsonObject();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(zone(p));
        for (String name : new String[]{"o3", "pm10", "pm25"}) {
            JsonArray days = new JsonArray();
            for (int i = 0; i < 5; i++) {
                JsonObject d = new JsonObject();
                long avg = Math.round(aqi + (i % 3) - 1);
                d.addProperty("avg", avg);
                d.addProperty("day", day.format(new Date(System.currentTimeMillis() + i * DAY)));
                d.addProperty("max", avg + 5);
                d.addProperty("min", Math.max(0, avg - 5));
                days.add(d);
            }
            daily.add(name, days);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("daily", daily);
        JsonObject d = new JsonObject();
        d.addProperty("aqi", Math.round(aqi));
        d.add("iaqi", iaqi);
        d.add("forecast", forecast);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    // ---- earthquakes and storms ----

    private JsonObject earthquakes() {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        if (data.has("earthquakes")) {
            for (JsonElement e : data.getAsJsonArray("earthquakes")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.addProperty("time", now - (long) (num(q, "hoursAgo") * HOUR));
                q.remove("hoursAgo");
                list.add(q);
            }
        }
        return withList(list);
    }

    private JsonArray storms() {
        JsonArray list = new JsonArray();
        if (data.has("storms")) {
            for (JsonElement e : data.getAsJsonArray("storms")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.remove("heading");
                list.add(s);
            }
        }
        return list;
    }

    /** The storm named by year, basin and id: six hourly steps behind it along its heading, four ahead. */
    private JsonObject stormTrack(JsonObject body) {
        if (!data.has("storms")) return null;
        for (JsonElement e : data.getAsJsonArray("storms")) {
            JsonObject s = e.getAsJsonObject();
            if (!same(s, body, "year") || !same(s, body, "basin_id") || !same(s, body, "gov_id")) continue;
            double heading = Math.toRadians(num(s, "heading"));
            double step = num(s, "speed") * 6 / 60.0; // degrees per six hours, roughly (knots → nautical miles / 60)
            long now = System.currentTimeMillis() / 1000L;
            JsonArray histories = new JsonArray();
            JsonArray forecasts = new JsonArray();
            for (int i = -4; i <= 4; i++) {
                JsonObject pt = new JsonObject();
                pt.addProperty("timestamp", now + i * 6 * 3600L);
                pt.addProperty("type", str(s, "type"));
                pt.addProperty("latitude", Math.round((num(s, "latitude") + i * step * Math.cos(heading)) * 100) / 100.0);
                pt.addProperty("longitude", Math.round((num(s, "longitude") + i * step * Math.sin(heading)) * 100) / 100.0);
                pt.addProperty("speed", num(s, "speed"));
                pt.addProperty("speed_unit", str(s, "unit"));
                pt.addProperty("sustain_speed", num(s, "speed"));
                pt.addProperty("sustain_speed_unit", str(s, "unit"));
                (i <= 0 ? histories : forecasts).add(pt);
            }
            JsonObject o = new JsonObject();
            o.add("histories", histories);
            o.add("forecasts", forecasts);
            return o;
        }
        return null;
    }

    // ---- JSON helpers ----

    private static boolean same(JsonObject a, JsonObject b, String key) {
        JsonElement x = a.get(key);
        JsonElement y = b.get(key);
        if (x == null || x.isJsonNull()) return y == null || y.isJsonNull();
        return y != null && !y.isJsonNull() && x.getAsString().equals(y.getAsString());
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject measure(double value, String units) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("units", units);
        return o;
    }

    private static JsonArray range(double min, double max, String units) {
        JsonArray a = new JsonArray();
        JsonObject lo = new JsonObject();
        lo.add("min", measure(Math.round(min * 10) / 10.0, units));
        JsonObject hi = new JsonObject();
        hi.add("max", measure(Math.round(max * 10) / 10.0, units));
        a.add(lo);
        a.add(hi);
        return a;
    }

    private static JsonObject text(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        return o;
    }

    private static TimeZone zone(JsonObject p) {
        String tz = str(p, "timezone");
        return tz == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tz);
    }

    private static String format(long time, JsonObject p) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        f.setTimeZone(zone(p));
        return f.format(new Date(time));
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0.0 : e.getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
