// Stand-in for the Slovak national weather service (SHMÚ): serves on 127.0.0.1 the JSON
// endpoints, meteogram/graph files and images that the app's ShmuService and image loaders request,
// computed from a small built-in data set with times relative to now. Images are plain placeholders.
package stubs.shmu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShmuStandIn {

    record Place(String name, double lat, double lon, int elev) {}
    record Region(int id, String name, List<Warn> warnings) {}
    /** A warning scenario: starts `from` hours after the current 6-hour issue time and lasts `hours`. */
    record Warn(int javId, String jav, String javKey, int level, int from, int hours, String field, String text) {}
    record Reply(int code, String type, byte[] body) {}

    private static final ZoneId SK = ZoneId.of("Europe/Bratislava");
    private static final long H = 3600;

    /** Stations by WMO index (station / currentWeatherKey). */
    static final Map<String, Place> STATIONS = new LinkedHashMap<>();
    /** Model grid points by aladinKey; their names are also the cities the radar endpoint knows. */
    static final Map<String, Place> POINTS = new LinkedHashMap<>();
    /** Text-forecast names (aladinTextKey) to model grid points. */
    static final Map<String, Place> TEXT = new LinkedHashMap<>();
    static final Map<String, Region> REGIONS = new LinkedHashMap<>();
    static final List<String> ALAEF_PRODUCTS = List.of("EPS_PREC", "EPS_SNOW", "EPS_NEBUL", "EPS_TEMP", "EPS_WIND", "PRB_GWIND", "PRB_PREC", "16x_PREC");
    static final List<String> RADARS = List.of("cmax", "pac01", "lightning");

    static {
        station("11816", "Bratislava - letisko", 48.170, 17.207, 133);
        station("11813", "Bratislava - Koliba", 48.168, 17.110, 286);
        station("11968", "Košice - letisko", 48.672, 21.241, 230);
        station("11841", "Žilina - Dolný Hričov", 49.232, 18.617, 315);
        station("11903", "Sliač", 48.642, 19.142, 313);
        station("11934", "Poprad - Gánovce", 49.034, 20.325, 703);
        station("11855", "Nitra - Veľké Janíkovce", 48.280, 18.133, 135);
        station("11826", "Trenčín", 48.868, 17.993, 208);
        station("11930", "Lomnický štít", 49.195, 20.215, 2635);
        point("bratislava", "Bratislava", 48.149, 17.108, 140, true);
        point("kosice", "Košice", 48.716, 21.261, 208, true);
        point("zilina", "Žilina", 49.223, 18.739, 342, true);
        point("banska_bystrica", "Banská Bystrica", 48.736, 19.146, 362, true);
        point("poprad", "Poprad", 49.061, 20.298, 672, true);
        point("nitra", "Nitra", 48.307, 18.087, 167, true);
        point("trencin", "Trenčín", 48.895, 18.044, 211, true);
        point("lomnicky_stit", "Lomnický štít", 49.195, 20.215, 2634, false);
        point("zdiar", "Ždiar", 49.271, 20.264, 896, false);
        region("BA", 101, "okres Bratislava", new Warn(7, "Vietor", "vietor", 1, 0, 12, "vietor", "Očakáva sa vietor s nárazmi 55 až 70 km/h."));
        region("KE", 801, "okres Košice", new Warn(1, "Búrky", "burky", 2, 3, 6, "zrazky", "Očakávajú sa búrky s úhrnom zrážok 20 až 30 mm."),
                new Warn(2, "Dážď", "dazd", 1, 0, 18, "zrazky", "Očakáva sa trvalý dážď s úhrnom 30 až 50 mm."));
        region("ZA", 511, "okres Žilina");
        region("BB", 601, "okres Banská Bystrica", new Warn(3, "Hmla", "hmla", 1, 0, 6, "dohladnost", "Dohľadnosť klesne pod 200 m."));
        region("PP", 708, "okres Poprad", new Warn(8, "Vietor na horách", "vietor_hory", 2, 0, 24, "vietor", "Na horách nárazy vetra nad 100 km/h."));
        region("NR", 403, "okres Nitra", new Warn(4, "Poľadovica", "poladovica", 1, 6, 8, "teplota", "Teplota pri zemi klesne pod 0 °C."));
        region("TN", 309, "okres Trenčín");
    }

    private static void station(String id, String name, double lat, double lon, int elev) { STATIONS.put(id, new Place(name, lat, lon, elev)); }

    private static void point(String key, String name, double lat, double lon, int elev, boolean text) {
        Place p = new Place(name, lat, lon, elev);
        POINTS.put(key, p);
        if (text) TEXT.put(name, p);
    }

    private static void region(String key, int id, String name, Warn... warnings) { REGIONS.put(key, new Region(id, name, List.of(warnings))); }

    private HttpServer server;

    public ShmuStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shmu-stand-in"); t.setDaemon(true); return t; }));
        server.start();
        return this;
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123 (the form of Const.BASE_URL). */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), Instant.now());
        } catch (RuntimeException e) {
            r = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length);
        ex.getResponseBody().write(r.body());
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static final Pattern NWP_IMAGE = Pattern.compile("/data/datanwp/v2/([a-z_-]+)/([a-z-]+)_(.+)-(\\d{8}-\\d{4})-nwp-\\.png");
    private static final Pattern NWP_JSON = Pattern.compile("/data/datanwp/json/(aladin|a-laef|ecmwf)/(\\d{4}-\\d{2}-\\d{2})/(.+)_(\\d{4}-\\d{2}-\\d{2})_(\\d{2})\\.json");
    private static final Pattern ALAEF_MAP = Pattern.compile("/data/datanwp/a-laef/maps/([A-Za-z0-9_]+)/(\\d{10})/\\1_(\\d{3})\\.png");
    private static final Pattern RADAR = Pattern.compile("/data/radar/([a-z0-9]+)/\\1_(\\d{12})\\.png");
    private static final List<String> NWP_PRODUCTS = List.of("meteogram/al-meteogram", "ecmgram/al-ecmgram", "epsgram_a-laef/a-laef-epsgram", "epsgram/al-epsgram", "epsecmgram/al-epsecmgram");

    Reply route(String path, Map<String, String> q, Instant now) {
        long t = now.getEpochSecond();
        switch (path) {
            case "/api/v1/meteo/getactualweatherdata": {
                String id = q.get("station");
                List<Object> list = new ArrayList<>();
                for (String s : STATIONS.keySet()) if (id == null || id.equals(s)) list.add(current(s, t));
                return json(list);
            }
            case "/api/v1/meteo/getweatherhistory": {
                List<Object> list = new ArrayList<>();
                Place p = STATIONS.get(q.getOrDefault("station", ""));
                if (p != null) for (long h = floor(t, H) - 47 * H; h <= floor(t, H); h += H) list.add(history(p, h));
                return json(list);
            }
            case "/api/v1/meteo/getforecastweatherdata": {
                String id = q.getOrDefault("station", "");
                return json(STATIONS.containsKey(id) ? List.of(forecast(id, now)) : List.of());
            }
            case "/api/v1/nwp/gettextaladin": {
                String name = q.getOrDefault("name", "");
                return json(obj("product", "ALADIN - textová predpoveď", "data", TEXT.containsKey(name) ? List.of(textForecast(name, now)) : List.of()));
            }
            case "/api/v1/meteo/getwarnings": {
                Region r = REGIONS.get(q.getOrDefault("region", ""));
                return r == null ? error(404, "Unknown region") : json(warnings(q.get("region"), r, t));
            }
            case "/api/v1/meteo/getradardata":
                return json(POINTS.values().stream().anyMatch(p -> p.name().equals(q.get("mesto"))) ? radars(t) : List.of());
            case "/api/v1/nwp/getalaefmaps":
                return json(alaefMaps(t));
            default:
        }
        Matcher m;
        if ((m = NWP_IMAGE.matcher(path)).matches()) {
            int product = NWP_PRODUCTS.indexOf(m.group(1) + "/" + m.group(2));
            long run = utc(m.group(4), "yyyyMMdd-HHmm");
            boolean sixHourly = product == 0;
            String key = m.group(3);
            if (product >= 0 && POINTS.containsKey(key) && published(run, t, sixHourly ? 6 : 12, sixHourly ? 4 : 7, 48))
                return png(300, 200, (x, y) -> shade(product * 70, key.hashCode()));
        } else if ((m = NWP_JSON.matcher(path)).matches()) {
            long run = utc(m.group(4) + m.group(5), "yyyy-MM-ddHH");
            Place p = POINTS.get(m.group(3));
            if (p != null && m.group(2).equals(m.group(4)) && published(run, t, 12, 7, 72))
                return json(graph(m.group(1), m.group(3), p, run));
        } else if ((m = ALAEF_MAP.matcher(path)).matches()) {
            int product = ALAEF_PRODUCTS.indexOf(m.group(1));
            int step = Integer.parseInt(m.group(3));
            long run = utc(m.group(2), "yyyyMMddHH");
            if (product >= 0 && step % 6 == 0 && step <= 48 && published(run, t, 12, 8, 36))
                return png(200, 160, (x, y) -> shade(product * 45 + step * 3, (x < 100 ? 0 : 1) + (y < 80 ? 0 : 2)));
        } else if ((m = RADAR.matcher(path)).matches()) {
            int product = RADARS.indexOf(m.group(1));
            long frame = utc(m.group(2), "yyyyMMddHHmm");
            long step = radarStep(product);
            if (product >= 0 && frame % step == 0 && frame <= latestRadar(t, step) && frame > t - 3 * H)
                return png(464, 319, (x, y) -> shade(product * 120, (int) (frame / step % 12)));
        }
        return error(404, "Not found");
    }

    // ---- weather model: smooth, deterministic values per place and time ----

    private static double phase(Place p) { return (p.name().hashCode() & 0xffff) / 65536.0 * 2 * Math.PI; }

    private static double wave(long t, double days, Place p) { return Math.sin(2 * Math.PI * t / (86400 * days) + phase(p)); }

    static double temp(Place p, long t) {
        double doy = (t / 86400.0) % 365.25, hour = (t % 86400) / 3600.0;
        return 10 - 11 * Math.cos(2 * Math.PI * (doy - 20) / 365.25) - 0.0065 * p.elev() - 1.2 * (p.lat() - 48)
                + 5 * Math.sin(2 * Math.PI * (hour - 9) / 24) + 2 * wave(t, 3.7, p);
    }

    static double clouds(Place p, long t) { return clamp(50 + 55 * wave(t, 2.3, p), 0, 100); }

    static double precip(Place p, long t) { return Math.max(0, (clouds(p, t) - 80) / 8); }

    static double wind(Place p, long t) { return Math.max(0, 3 + 2 * wave(t, 1.9, p) + p.elev() / 400.0); }

    static double windDir(Place p, long t) { return (360 + 200 + 120 * wave(t, 4.1, p)) % 360; }

    static double pressure(Place p, long t) { return 1014 + 9 * wave(t, 5.3, p); }

    static double humidity(Place p, long t) { return clamp(60 + clouds(p, t) / 4 - 2 * (temp(p, t) - temp(p, t - t % 86400 + 5 * H)), 20, 100); }

    static String dirName(double deg) { return List.of("S", "SV", "V", "JV", "J", "JZ", "Z", "SZ").get((int) Math.round(deg / 45) % 8); }

    /** Weather text and icon id at a place and time. */
    static Object[] sky(Place p, long t) {
        double c = clouds(p, t);
        if (precip(p, t) > 0) return temp(p, t) < 1 ? new Object[]{"sneženie", 6} : c > 97 && temp(p, t) > 15 ? new Object[]{"búrka", 7} : new Object[]{"dážď", 5};
        return c < 20 ? new Object[]{"jasno", 1} : c < 50 ? new Object[]{"polojasno", 2} : c < 80 ? new Object[]{"oblačno", 3} : new Object[]{"zamračené", 4};
    }

    // ---- JSON answers ----

    private Map<String, Object> current(String id, long now) {
        Place p = STATIONS.get(id);
        long t = floor(now, 600) - 600;
        Object[] sky = sky(p, t);
        return obj("station_id", id, "dt", t, "ttt", temp(p, t), "v_smer", dirName(windDir(p, t)), "v_rychlost", wind(p, t),
                "zra", fmt(precip(p, t) * 3), "zra_1h", precip(p, t), "tlak", fmt(pressure(p, t)), "trb", fmt(temp(p, t) - (100 - humidity(p, t)) / 5),
                "rh", humidity(p, t), "fx", fmt(wind(p, t) * 1.8 + 1), "fm", fmt(wind(p, t) * 1.5 + 1),
                "synop_n", clouds(p, t) < 50 ? "polojasno" : "oblačno", "synop_ww", sky[0], "icon_id", sky[1]);
    }

    private Map<String, Object> history(Place p, long t) {
        Object[] sky = sky(p, t);
        return obj("dt", t, "ttt", temp(p, t), "v_smer", dirName(windDir(p, t)), "v_rychlost", (int) Math.round(wind(p, t)),
                "zra_1h", fmt(precip(p, t)), "tlak", fmt(pressure(p, t)), "trb", fmt(temp(p, t) - (100 - humidity(p, t)) / 5),
                "rh", fmt(humidity(p, t)), "fx", fmt(wind(p, t) * 1.8 + 1), "fm", fmt(wind(p, t) * 1.5 + 1),
                "synop_n", clouds(p, t) < 50 ? "polojasno" : "oblačno", "synop_ww", sky[0], "icon_id", sky[1]);
    }

    private Map<String, Object> forecast(String id, Instant now) {
        Place p = STATIONS.get(id);
        ZonedDateTime local = now.atZone(SK);
        ZonedDateTime issued = local.truncatedTo(java.time.temporal.ChronoUnit.DAYS).plusHours(local.getHour() >= 17 ? 17 : 5);
        if (local.getHour() < 5) issued = issued.minusHours(12);
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 5; d++) {
            ZonedDateTime day = local.toLocalDate().plusDays(d).atTime(12, 0).atZone(SK);
            long noon = day.toEpochSecond(), morning = noon - 7 * H, afternoon = noon + 2 * H;
            Object[] sky = sky(p, noon);
            days.add(obj("t_min", Math.round(temp(p, morning)) * 1.0, "t_max", Math.round(temp(p, afternoon)) * 1.0, "v_smer", dirName(windDir(p, noon)),
                    "v_rychlost", (int) Math.round(wind(p, noon)), "pocasie", sky[0], "dt_forecast", noon, "dt_created", issued.toEpochSecond(), "icon_id", sky[1]));
        }
        return obj("station_id", id, "forecasts", days);
    }

    private Map<String, Object> textForecast(String name, Instant now) {
        Place p = TEXT.get(name);
        LocalDate today = now.atZone(SK).toLocalDate();
        List<Object> list = new ArrayList<>();
        for (int d = 0; d < 3; d++) {
            long noon = today.plusDays(d).atTime(12, 0).atZone(SK).toEpochSecond();
            String text = String.format("%s, %s. Najnižšia nočná teplota %d °C, najvyššia denná teplota %d °C. Vietor %s %d m/s.\nVYDAL: SHMÚ, %s",
                    name, sky(p, noon)[0], Math.round(temp(p, noon - 7 * H)), Math.round(temp(p, noon + 2 * H)), dirName(windDir(p, noon)),
                    Math.round(wind(p, noon)), today);
            // the service dates each text one day after the day it describes
            list.add(obj("forecast_dt", today.plusDays(d + 1).toString(), "forecast_text", text));
        }
        return obj("name", name, "forecasts", list);
    }

    private Map<String, Object> warnings(String key, Region r, long t) {
        long issued = floor(t, 6 * H);
        List<Object> list = new ArrayList<>();
        for (Warn w : r.warnings()) {
            long from = issued + w.from() * H;
            Map<String, Object> o = obj("id", r.id() * 100 + w.javId(), "stupen", w.level(), "javod", from, "javdo", from + w.hours() * H, "vtext", w.jav() + ", " + w.level() + ". stupeň",
                    "zrazky", null, "vietor", null, "sneh", null, "dohladnost", null, "teplota", null, "jav", obj("jav_id", w.javId(), "jav_popis", w.jav(), "jav_key", w.javKey()));
            o.put(w.field(), w.text());
            list.add(o);
        }
        return obj("region_id", r.id(), "region_key", key, "region_popis", r.name(), "vystrahy", list);
    }

    private static long radarStep(int product) { return product == 2 ? 600 : 300; }

    private static long latestRadar(long t, long step) { return floor(t - 300, step); }

    private List<Object> radars(long t) {
        List<Object> list = new ArrayList<>();
        String[][] names = {{"CMAX", "Maximálna odrazivosť"}, {"PAC01", "Úhrn zrážok za 1 hodinu"}, {"Blesky", "Výboje bleskov"}};
        for (int i = 0; i < RADARS.size(); i++) {
            String short_ = RADARS.get(i);
            long step = radarStep(i), last = latestRadar(t, step);
            List<Object> items = new ArrayList<>();
            for (long f = last - 11 * step; f <= last; f += step) items.add(obj("fname", short_ + "_" + format(f, "yyyyMMddHHmm") + ".png", "dt", f));
            list.add(obj("product", "data." + short_, "product_name", names[i][0], "product_desc", names[i][1], "items", items, "base_url", "/data/radar/" + short_ + "/"));
        }
        return list;
    }

    private Map<String, Object> alaefMaps(long t) {
        long latest = floor(t - 8 * H, 12 * H);
        List<Object> meta = new ArrayList<>(), products = new ArrayList<>();
        for (int i = 0; i < ALAEF_PRODUCTS.size(); i++) {
            String name = ALAEF_PRODUCTS.get(i);
            List<Object> colors = new ArrayList<>();
            for (int c = 0; c < 4; c++) colors.add(obj("display", String.valueOf(c * 5), "hex_color", String.format("#%06x", shade(i * 45, c)), "type", "value"));
            meta.add(obj("color_type", "discrete", "colors", colors, "en", name.toLowerCase(), "name", name, "order", i, "sk", name.toLowerCase()));
            List<Object> data = new ArrayList<>();
            for (long run = latest - 12 * H; run <= latest; run += 12 * H) {
                List<Object> files = new ArrayList<>();
                for (int step = 0; step <= 48; step += 6)
                    files.add(obj("step", step, "url", String.format("/data/datanwp/a-laef/maps/%s/%s/%s_%03d.png", name, format(run, "yyyyMMddHH"), name, step)));
                data.add(obj("runtime", run, "files", files));
            }
            products.add(obj("data", data, "name", name));
        }
        return obj("meta", meta, "products", products);
    }

    /** Meteogram JSON of one model run: ALADIN deterministic rows [time, value], A-LAEF / ECMWF ensemble rows [time, min, q25, median, q75, max]. */
    private Map<String, Object> graph(String model, String key, Place p, long run) {
        boolean aladin = model.equals("aladin"), ecmwf = model.equals("ecmwf");
        long step = aladin ? H : ecmwf ? 6 * H : 3 * H, end = run + (ecmwf ? 240 : 72) * H;
        String last = ecmwf ? "6_hours" : "hour";
        Map<String, Object> g = obj("data_date_time", format(run, "yyyy-MM-dd HH:mm"), "elevation", String.valueOf(p.elev()), "lat", String.valueOf(p.lat()),
                "lon", String.valueOf(p.lon()), "location_name", p.name(), "model_name", model.toUpperCase(), "si_id", key,
                "Orography", obj("comment", "Orography", "data", List.of(List.of((double) p.elev())), "unit", "m"));
        Object[][] series = {{"Air_temperature_at_2m", "°C", 0.0}, {"Maximum_temperature_in_the_last_" + last, "°C", 0.5}, {"Minimum_temperature_in_the_last_" + last, "°C", -0.5},
                {"Total_cloud_cover", "%", 1.0}, {"High_cloud_cover", "%", 0.4}, {"Medium_cloud_cover", "%", 0.5}, {"Low_cloud_cover", "%", 0.6},
                {"Total_precipitation", "mm", 1.0}, {"Snowfall", "cm", 1.0}, {"Mean_sea_level_pressure", "hPa", 0.0}, {"Wind_speed_at_10m", "m/s", 1.0},
                {"Wind_gust_at_10m", "m/s", 1.6}, {"Wind_direction_at_10m", "°", 0.0}};
        for (Object[] s : series) {
            String name = (String) s[0];
            List<Object> rows = new ArrayList<>();
            for (long t = run; t <= end; t += step) {
                double v = value(name, (double) s[2], p, t), spread = 0.5 + (t - run) / (24.0 * H);
                if (name.startsWith("Wind_direction")) rows.add(aladin ? List.of((double) t, v) : directions(v, ecmwf ? 100 : 17, t));
                else if (aladin) rows.add(List.of((double) t, v));
                else {
                    double lo = name.contains("cloud") || name.startsWith("Total_p") || name.startsWith("Snow") || name.startsWith("Wind") ? 0 : -1e9;
                    rows.add(List.of((double) t, Math.max(lo, v - 2 * spread), Math.max(lo, v - 0.7 * spread), v, v + 0.7 * spread, v + 2 * spread));
                }
            }
            g.put(name, aladin ? obj("comment", name, "data", rows, "unit", s[1])
                    : obj("columns", name.startsWith("Wind_direction") ? List.of("time", "N", "NE", "E", "SE", "S", "SW", "W", "NW") : List.of("time", "min", "q25", "median", "q75", "max"),
                    "comment", name, "data", rows, "unit", s[1]));
        }
        return g;
    }

    private static double value(String name, double k, Place p, long t) {
        if (name.contains("temperature")) return temp(p, t) + k;
        if (name.contains("cloud")) return clamp(clouds(p, t) * k, 0, 100);
        if (name.startsWith("Total_p")) return precip(p, t);
        if (name.startsWith("Snow")) return temp(p, t) < 1 ? precip(p, t) : 0;
        if (name.startsWith("Mean")) return pressure(p, t);
        if (name.startsWith("Wind_direction")) return windDir(p, t);
        return wind(p, t) * k + (k > 1 ? 1 : 0);
    }

    /** Members (or percent) per sector N..NW: most in the sector of `deg`, the rest split to its neighbours. */
    private static List<Integer> directions(double deg, int total, long t) {
        Integer[] row = {(int) t, 0, 0, 0, 0, 0, 0, 0, 0};
        int main = (int) Math.round(deg / 45) % 8, side = total / 4;
        row[1 + main] = total - 2 * side;
        row[1 + (main + 1) % 8] = side;
        row[1 + (main + 7) % 8] = side;
        return List.of(row);
    }

    // ---- helpers ----

    private static boolean published(long run, long now, int everyHours, int delayHours, int keepHours) {
        return run % (everyHours * H) == 0 && run + delayHours * H <= now && run > now - keepHours * H;
    }

    private static long floor(long t, long step) { return Math.floorDiv(t, step) * step; }

    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }

    private static String fmt(double v) { return String.valueOf(Math.round(v * 10) / 10.0); }

    private static String format(long t, String pattern) { return DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(t)); }

    private static long utc(String s, String pattern) { return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(pattern)).toEpochSecond(ZoneOffset.UTC); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply error(int code, String message) { return json(code, obj("error", message)); }

    private static Reply json(Object o) { return json(200, o); }

    private static Reply json(int code, Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return new Reply(code, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); write(b, e.getKey()); b.append(':'); write(b, e.getValue()); sep = ","; }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            String sep = "";
            for (Object e : c) { b.append(sep); write(b, e); sep = ","; }
            b.append(']');
        } else if (o instanceof Double d) {
            b.append(d == Math.rint(d) && Math.abs(d) > 1e6 ? String.valueOf(d.longValue()) : String.valueOf(Math.round(d * 10) / 10.0));
        } else {
            b.append(o); // null, Integer, Long, Boolean
        }
    }

    /** A colour from a hue angle, with a darker tone per variant, so products and frames are told apart. */
    private static int shade(int hue, int variant) {
        double h = Math.floorMod(hue, 360) / 60.0, v = 1 - Math.floorMod(variant, 4) * 0.2, x = v * (1 - Math.abs(h % 2 - 1));
        double[][] rgb = {{v, x, 0}, {x, v, 0}, {0, v, x}, {0, x, v}, {x, 0, v}, {v, 0, x}};
        double[] c = rgb[(int) h];
        return (int) (c[0] * 255) << 16 | (int) (c[1] * 255) << 8 | (int) (c[2] * 255);
    }

    interface Pixels { int rgb(int x, int y); }

    /** An RGB PNG of the given size, each pixel's colour from `pixels`. */
    private static Reply png(int w, int h, Pixels pixels) {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(data)) {
                byte[] line = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = pixels.rgb(x, y);
                        line[1 + 3 * x] = (byte) (c >> 16);
                        line[2 + 3 * x] = (byte) (c >> 8);
                        line[3 + 3 * x] = (byte) c;
                    }
                    z.write(line);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", data.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return new Reply(200, "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
