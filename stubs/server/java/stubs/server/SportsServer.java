/*
 * Stand-in for the sports data servers (match, forum, app and live hosts) that the plug-in requests.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, any free port) that routes on the path
 * alone, so the host's network stand-in can send every request here keeping path and query (system
 * property sports.server). Answers are computed from the request's query and form parameters over the
 * JSON files in stubs/data (system property sports.data); posting a topic or reply, voting, supporting,
 * following and free props change the in-memory store; a picture posted to upload/... is kept and
 * served back on the url it answers, as the pictures in stubs/data/pics are on pics/NAME (a video's "pic"). Payment, wallet and VIP answers are unpaid with
 * a zero balance. Unknown paths answer 404.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class SportsServer {

    interface Handler {
        JsonElement answer(Map<String, String> p) throws Exception;
    }

    private static final int PAGE = 10;
    /** Replies of a topic per page: the plug-in offers more only after a full page of 20. */
    private static final int REPLY_PAGE = 20;
    /** Player leaders shown per statistic; the rest are in that statistic's detail list. */
    private static final int LEADERS = 2;
    private static final Gson GSON = new Gson();
    /** The servers' own web pages (a team's, a user's, the guess rank and K coin pages): about:blank stands for them. */
    private static final String SERVERS_PAGE = "about:blank";
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject comp;
    private final JsonObject bbs;
    private final JsonObject live;
    private final List<JsonObject> propMsgs = new ArrayList<>();
    private final java.util.Set<String> subscriptions = new java.util.HashSet<>();
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    private int nextId = 5000;
    /** The user the request's cookie names (uin=…), "" when nobody is signed in; set for each request. */
    private String signedIn = "";

    public SportsServer(File dataDir) throws IOException {
        comp = load(new File(dataDir, "competitions.json"));
        bbs = load(new File(dataDir, "bbs.json"));
        live = load(new File(dataDir, "live.json"));
        File[] pics = new File(dataDir, "pics").listFiles();
        for (File f : pics == null ? new File[0] : pics) {
            uploads.put("pics/" + f.getName().toLowerCase(), Files.readAllBytes(f.toPath()));
        }
        competitionRoutes();
        homeAndVideoRoutes();
        forumRoutes();
        liveRoutes();
        payRoutes();
        cardRoutes();
    }

    /** Starts a server on 127.0.0.1 at a free port over the data in sports.data (default stubs/data). */
    public static SportsServer start() throws IOException {
        SportsServer server = new SportsServer(new File(System.getProperty("sports.data", "stubs/data")));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static JsonObject load(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "").toLowerCase();
        if (path.startsWith("upload/") || path.startsWith("pics/")) {
            upload(ex, path);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex), StandardCharsets.UTF_8), params);
        Handler handler = routes.get(path);
        int status = 200;
        String body;
        if (handler == null) {
            status = 404;
            body = "{\"code\":404,\"msg\":\"not found: " + path + "\"}";
        } else {
            try {
                synchronized (this) {
                    String cookie = "; " + ex.getRequestHeaders().getFirst("Cookie");
                    signedIn = cookie.contains("; uin=") ? cookie.replaceFirst(".*; uin=([^;]*).*", "$1") : "";
                    body = GSON.toJson(handler.answer(params));
                }
            } catch (Exception e) {
                status = 500;
                body = "{\"code\":500,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A picture posted to upload/<bucket>/<remote path> is kept; GET on the url it answers serves it back. */
    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        if ("POST".equals(ex.getRequestMethod())) {
            uploads.put(path, readAll(ex));
            bytes = GSON.toJson(ok(obj("url", url() + "/" + path))).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (uploads.containsKey(path)) {
            bytes = uploads.get(path);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- answers and small helpers

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        o.addProperty("version", "1");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** A JSON array of the items: the older card answers are [code, data, extra]. */
    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(GSON.toJsonTree(item));
        }
        return a;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static List<JsonObject> list(JsonObject from, String key, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : from.getAsJsonArray(key)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(JsonObject from, String arrayKey, String idKey, String id) {
        List<JsonObject> l = list(from, arrayKey, o -> s(o, idKey).equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Items after the one whose id is lastId ("" or "0": from the start), at most PAGE of them. */
    static List<JsonObject> pageAfter(List<JsonObject> items, String idKey, String lastId) {
        return pageAfter(items, idKey, lastId, PAGE);
    }

    static List<JsonObject> pageAfter(List<JsonObject> items, String idKey, String lastId, int size) {
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            if (s(items.get(i), idKey).equals(lastId)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    static int num(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    // the plug-in reads every date the server sends in Beijing time (DateUtil, GMT+8)
    static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);

    static String today() {
        return LocalDate.now(BEIJING).toString();
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static JsonObject zeroWallet() {
        return obj("kbCount", "0", "diamondCount", "0", "diamond2Kb", "100");
    }

    // ---- competitions, teams and matches

    private JsonObject competition(String columnId) {
        return find(comp, "competitions", "columnId", columnId);
    }

    private JsonObject team(String id) {
        return find(comp, "teams", "teamId", id);
    }

    private JsonObject match(String mid) {
        return find(comp, "matches", "mid", mid);
    }

    private List<JsonObject> matches(Predicate<JsonObject> keep) {
        return list(comp, "matches", keep);
    }

    private static String date(JsonObject m) {
        return LocalDate.now(BEIJING).plusDays(num(m, "day")).toString();
    }

    JsonObject matchInfo(JsonObject m) {
        JsonObject c = competition(s(m, "columnId"));
        int period = num(m, "matchPeriod");
        JsonObject mi = obj("mid", s(m, "mid"), "matchInfoVersion", "1", "competitionId", s(c, "competitionId"),
                "matchDesc", s(c, "name") + " " + s(m, "matchDesc"), "shortMatchDesc", s(m, "matchDesc"),
                "startTime", date(m) + " " + s(m, "time"), "title", s(m, "title"), "groupName", s(m, "group"),
                "matchType", m.has("matchType") ? num(m, "matchType") : num(c, "matchType"),
                "matchPeriod", period, "livePeriod", Math.min(period, 2), "liveType", num(m, "liveType"),
                "quarter", s(m, "quarter"), "quarterTime", s(m, "quarterTime"), "onlineCnt", 100 + period * 50);
        if (m.has("leftId")) {
            JsonObject l = team(s(m, "leftId"));
            JsonObject r = team(s(m, "rightId"));
            for (String k : new String[]{"leftId", "rightId", "leftGoal", "rightGoal"}) {
                mi.addProperty(k, s(m, k));
            }
            mi.addProperty("leftName", s(l, "name"));
            mi.addProperty("rightName", s(r, "name"));
            mi.addProperty("leftBadge", "");
            mi.addProperty("rightBadge", "");
        }
        return mi;
    }

    /** A match as a list row (ScheduleMatchItem / HomeHotMatchInfo). */
    JsonObject scheduleItem(JsonObject m) {
        return obj("matchInfo", matchInfo(m), "isPay", s(m, "isPay"), "liveId", s(m, "liveId"),
                "isChina", s(m, "isChina"), "userNum", "0", "ifHasHighlights", videosOf(s(m, "mid")).isEmpty() ? "0" : "1");
    }

    private boolean hasTeam(JsonObject m, String teamId) {
        return teamId.isEmpty() || s(m, "leftId").equals(teamId) || s(m, "rightId").equals(teamId);
    }

    /**
     * Match list by date: without a date the three match days around today; with flag=1 the three
     * match days before the date, with flag=0 the three after it.
     */
    JsonObject matchList(Map<String, String> p, Predicate<JsonObject> keep) {
        TreeMap<String, List<JsonObject>> byDate = new TreeMap<>();
        for (JsonObject m : matches(keep)) {
            byDate.computeIfAbsent(date(m), d -> new ArrayList<>()).add(m);
        }
        List<String> all = new ArrayList<>(byDate.keySet());
        String date = p(p, "date");
        List<String> dates = new ArrayList<>();
        if (date.isEmpty()) {
            int i = 0;
            while (i < all.size() && all.get(i).compareTo(today()) < 0) {
                i++;
            }
            int from = Math.max(0, i - 1);
            dates.addAll(all.subList(from, Math.min(all.size(), from + 3)));
        } else if ("1".equals(p(p, "flag"))) {
            List<String> before = new ArrayList<>(byDate.headMap(date, false).keySet());
            dates.addAll(before.subList(Math.max(0, before.size() - 3), before.size()));
        } else {
            List<String> after = new ArrayList<>(byDate.tailMap(date, false).keySet());
            dates.addAll(after.subList(0, Math.min(3, after.size())));
        }
        JsonObject days = new JsonObject();
        for (String d : dates) {
            JsonArray rows = new JsonArray();
            byDate.get(d).forEach(m -> rows.add(scheduleItem(m)));
            days.add(d, obj("list", rows, "version", "1", "title", d));
        }
        return obj("dates", dates, "today", today(), "updateFrequency", 30, "updateDates", new String[]{today()},
                "matches", days);
    }

    private JsonObject customItem(JsonObject c) {
        return obj("name", s(c, "name"), "desc", s(c, "desc"), "columnId", s(c, "columnId"), "type", s(c, "type"),
                "icon", "", "require", "0", "rankColumn", c.get("rankColumn"));
    }

    private List<JsonObject> customItems(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        list(comp, "competitions", keep).forEach(c -> out.add(customItem(c)));
        return out;
    }

    /** Standings from the finished matches of a column, one table per group. */
    private List<JsonObject> standings(JsonObject c) {
        boolean football = "football".equals(s(c, "category"));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject t : list(comp, "teams", t -> s(t, "columnId").equals(s(c, "columnId")))) {
            int win = 0, loss = 0, draw = 0;
            for (JsonObject m : matches(m -> num(m, "matchPeriod") == 2 && hasTeam(m, s(t, "teamId")) && m.has("leftId"))) {
                boolean left = s(m, "leftId").equals(s(t, "teamId"));
                int mine = num(m, left ? "leftGoal" : "rightGoal"), other = num(m, left ? "rightGoal" : "leftGoal");
                if (mine > other) win++; else if (mine < other) loss++; else draw++;
            }
            JsonObject data = obj("name", s(t, "name"), "win", "" + win, "loss", "" + loss, "draw", "" + draw,
                    "pts", "" + (football ? win * 3 + draw : win));
            groups.computeIfAbsent(s(t, "group"), g -> new ArrayList<>()).add(obj("config", obj("name", s(t, "name"),
                    "id", s(t, "teamId"), "icon", "", "type", 1, "detailUrl", SERVERS_PAGE), "data", data));
        }
        JsonArray head = new JsonArray();
        for (String[] h : new String[][]{{"Team", "name"}, {"W", "win"}, {"D", "draw"}, {"L", "loss"}, {"Pts", "pts"}}) {
            if (football || !h[1].equals("draw")) {
                head.add(obj("desc", h[0], "index", h[1], "width", h[1].equals("name") ? 120 : 40));
            }
        }
        List<JsonObject> tables = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            List<JsonObject> rows = g.getValue();
            rows.sort((a, b) -> num(b.getAsJsonObject("data"), "pts") - num(a.getAsJsonObject("data"), "pts"));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).getAsJsonObject("config").addProperty("serial", "" + (i + 1));
            }
            // a group's table names its group in the name column's head
            JsonArray named = head.deepCopy();
            if (!g.getKey().isEmpty()) {
                named.get(0).getAsJsonObject().addProperty("desc", "Group " + g.getKey());
            }
            tables.add(obj("head", named, "rows", rows));
        }
        return new ArrayList<>(java.util.Collections.singletonList(obj("type", 1, "title", s(c, "name"), "rank", tables)));
    }

    /** Player leaders of a column, the top of each statistic; with detailStat, that statistic's whole list (null if it is none). */
    private JsonObject records(JsonObject c, String detailStat) {
        String[] stats = "football".equals(s(c, "category")) ? new String[]{"goals", "assists"} : new String[]{"points", "rebounds", "assists"};
        JsonArray index = new JsonArray();
        JsonObject tabData = new JsonObject();
        JsonArray first = null;
        for (String stat : stats) {
            List<JsonObject> ps = list(comp, "players", pl -> s(team(s(pl, "teamId")), "columnId").equals(s(c, "columnId")));
            ps.sort((a, b) -> Double.compare(Double.parseDouble(s(b, stat)), Double.parseDouble(s(a, stat))));
            JsonArray rows = new JsonArray();
            for (int i = 0; i < ps.size(); i++) {
                JsonObject pl = ps.get(i);
                rows.add(obj("name", s(pl, "name"), "playerId", s(pl, "playerId"), "teamName", s(team(s(pl, "teamId")), "name"),
                        "value", s(pl, stat), "serial", "" + (i + 1), "position", s(pl, "position"), "pointPG", s(pl, "points"),
                        "reboundsPG", s(pl, "rebounds"), "assistsPG", s(pl, "assists"), "detailUrl", SERVERS_PAGE));
            }
            if (stat.equals(detailStat)) {
                return obj("adLogo", new JsonArray(), "row", rows);
            }
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(LEADERS, rows.size()); i++) {
                top.add(rows.get(i));
            }
            index.add(obj("tabType", stat, "desc", stat, "enDesc", stat, "isChild", "0", "hasMore", rows.size() > LEADERS ? "1" : "0"));
            tabData.add(stat, top);
            first = first == null ? rows : first;
        }
        return detailStat != null ? null : obj("tabIndex", index, "tabData", tabData, "row", first);
    }

    /** A team's last five finished matches, latest first, as win, flat or lose. */
    private List<String> latestResults(String teamId) {
        List<JsonObject> played = matches(o -> num(o, "matchPeriod") == 2 && o.has("leftId") && hasTeam(o, teamId));
        played.sort((a, b) -> num(b, "day") - num(a, "day"));
        List<String> out = new ArrayList<>();
        for (JsonObject o : played.subList(0, Math.min(5, played.size()))) {
            int diff = (num(o, "leftGoal") - num(o, "rightGoal")) * (s(o, "leftId").equals(teamId) ? 1 : -1);
            out.add(diff > 0 ? "win" : diff < 0 ? "lose" : "flat");
        }
        return out;
    }

    /** The team's player with the most of the statistic, or null if it has none. */
    private JsonObject leader(String teamId, String stat) {
        List<JsonObject> ps = list(comp, "players", pl -> s(pl, "teamId").equals(teamId));
        ps.sort((a, b) -> Double.compare(Double.parseDouble(s(b, stat)), Double.parseDouble(s(a, stat))));
        return ps.isEmpty() ? null : ps.get(0);
    }

    private void competitionRoutes() {
        routes.put("newsvertical/matchlist", p -> ok(matchList(p, m -> s(m, "columnId").equals(p(p, "columnId"))
                && (p(p, "category").isEmpty() || s(m, "category").equals(p(p, "category")))
                && (!"1".equals(p(p, "isChina")) || "1".equals(s(m, "isChina"))))));
        routes.put("newsvertical/cbamatchlist", p -> ok(matchList(p, m -> s(m, "columnId").equals("100008"))));
        // The hot schedule: the matches of every competition, by date.
        routes.put("newsvertical/hotlistwithattr", p -> ok(matchList(p, m -> true)));
        routes.put("newsvertical/nbamatchlist", p -> {
            JsonObject data = matchList(p, m -> s(m, "columnId").equals("100000") && hasTeam(m, p(p, "teamId")));
            JsonArray teams = new JsonArray();
            list(comp, "teams", t -> s(t, "columnId").equals("100000"))
                    .forEach(t -> teams.add(obj("teamId", s(t, "teamId"), "name", s(t, "name"), "badge", "")));
            data.add("teams", teams);
            return ok(data);
        });
        // gameType 0 (the esports channel's schedule) is every game's matches
        routes.put("newsvertical/esmatchlist", p -> ok(matchList(p, m -> {
            String game = s(competition(s(m, "columnId")), "gameType");
            return !game.isEmpty() && (p(p, "gameType").equals("0") || game.equals(p(p, "gameType")));
        })));
        routes.put("newsvertical/matchlisttab", p -> ok(obj("tabs", customItems(c -> true))));
        routes.put("newsvertical/rankcolumntab", p -> ok(obj("rankTabs", customItems(c -> c.getAsJsonArray("rankColumn").size() > 0))));
        routes.put("newsvertical/footballrankcolumntab", p -> ok(obj("rankTabs",
                customItems(c -> "football".equals(s(c, "category"))))));
        routes.put("newsvertical/columntabinfo", p -> {
            // a tag page with only a game type asks for columnId=null
            String columnId = p(p, "columnId");
            String gameType = p(p, "gameType");
            JsonObject c = !columnId.isEmpty() && !"null".equals(columnId) ? competition(columnId)
                    : gameType.isEmpty() ? null : find(comp, "competitions", "gameType", gameType);
            if (c == null) {
                return fail(-1, "unknown column");
            }
            JsonArray rankTabs = new JsonArray();
            if (c.has("worldCup")) {
                // the cup's page leads with its schedule (100) before its groups (40) and knockout (42)
                rankTabs.add(obj("tabType", "100", "desc", "赛程"));
            }
            c.getAsJsonArray("rankColumn").forEach(r -> rankTabs.add(obj("tabType", s(r.getAsJsonObject(), "tabType"), "desc", s(r.getAsJsonObject(), "tabName"))));
            if (!matches(m -> s(m, "columnId").equals(s(c, "columnId")) && m.has("round")).isEmpty()) {
                rankTabs.add(obj("tabType", "42", "desc", "对阵图"));
            }
            return ok(obj("columnName", s(c, "name"), "matchTab", matches(m -> s(m, "columnId").equals(s(c, "columnId"))).isEmpty() ? "0" : "1",
                    "statTab", rankTabs.size() > 0 ? "1" : "0", "statName", "Data", "statH5Url", "", "rankColumn", c.get("rankColumn"), "rankTabs", rankTabs));
        });
        routes.put("newsvertical/rankbytab", p -> {
            JsonObject c = competition(p(p, "columnId"));
            JsonObject tab = null;
            for (JsonElement r : c == null ? new JsonArray() : c.getAsJsonArray("rankColumn")) {
                tab = s(r.getAsJsonObject(), "tabType").equals(p(p, "tabType")) ? r.getAsJsonObject() : tab;
            }
            JsonObject statDetail = tab == null && c != null ? records(c, p(p, "tabType")) : null;
            if (tab == null) {
                return statDetail != null ? ok(statDetail) : fail(-1, "unknown tab");
            }
            return ok("player".equals(s(tab, "teamOrPlayer")) ? records(c, null) : standings(c));
        });
        routes.put("team/listbycontinent", p -> {
            Map<String, JsonArray> areas = new LinkedHashMap<>();
            list(comp, "teams", t -> s(t, "columnId").equals(p(p, "columnId"))).forEach(t -> areas.computeIfAbsent(s(t, "area"), a -> new JsonArray())
                    .add(obj("name", s(t, "name"), "teamId", s(t, "teamId"), "badge", "",
                            "jumpData", obj("type", 1, "param", obj("url", SERVERS_PAGE, "title", s(t, "name"))))));
            List<JsonObject> groups = new ArrayList<>();
            areas.forEach((a, teams) -> groups.add(obj("area", a, "teamList", teams)));
            return ok(groups);
        });
        routes.put("newsvertical/olycate", p -> {
            Map<String, JsonObject> cats = new LinkedHashMap<>();
            for (JsonObject m : matches(m -> m.has("category"))) {
                JsonObject c = competition(s(m, "columnId"));
                cats.put(s(m, "category"), obj("logo", "", "name", s(m, "category"), "params", obj("category", s(m, "category"),
                        "columnId", s(c, "columnId"), "competitionName", s(c, "name"))));
            }
            return ok(cats.values());
        });
        routes.put("newsvertical/matchdetailwithattr", p -> {
            JsonObject m = match(p(p, "sportmid"));
            if (m == null) {
                return fail(-1, "unknown match");
            }
            JsonObject detail = obj("liveId", s(m, "liveId"), "liveIdPictureWord", s(m, "liveId"), "competitionId", s(m, "columnId"),
                    "isPay", s(m, "isPay"), "targetId", "", "updateFrequency", 30, "liveSourceList", new JsonArray(), "matchInfo", matchInfo(m));
            JsonObject mi = detail.getAsJsonObject("matchInfo");
            JsonObject page = obj("detail", detail, "roseShareItem", obj("id", s(m, "liveId")), "share", obj("title", m.has("leftId")
                    ? s(mi, "leftName") + " VS " + s(mi, "rightName") : s(m, "title"), "desc", s(mi, "matchDesc"), "url", "qqsportsplugin://open?pageType=105&mid=" + s(m, "mid"), "pic", ""));
            if (!"0".equals(p(p, "isFull"))) {
                int win = 0, loss = 0, flat = 0;
                JsonArray future = new JsonArray();
                // a match without teams (not a VS match) has no meetings and no future matches of its teams
                for (JsonObject o : matches(o -> o.has("leftId") && m.has("leftId") && hasTeam(o, s(m, "leftId")) && hasTeam(o, s(m, "rightId")) && o != m)) {
                    if (num(o, "matchPeriod") != 2) {
                        future.add(matchInfo(o));
                        continue;
                    }
                    int diff = (num(o, "leftGoal") - num(o, "rightGoal")) * (s(o, "leftId").equals(s(m, "leftId")) ? 1 : -1);
                    if (diff > 0) win++; else if (diff < 0) loss++; else flat++;
                }
                JsonArray videos = new JsonArray();
                JsonArray records = new JsonArray();
                videosOf(s(m, "mid")).forEach(v -> (v.has("record") ? records : videos).add(obj("vid", s(v, "vid"), "title", s(v, "title"),
                        "duration", s(v, "duration"), "isPay", s(v, "isPay"), "matchId", s(m, "mid"), "pic", pic(v))));
                page.add("vsHistory", obj("win", "" + win, "loss", "" + loss, "flat", "" + flat));
                if (m.has("leftId")) {
                    page.add("latestResult", arr(latestResults(s(m, "leftId")), latestResults(s(m, "rightId"))));
                }
                JsonArray best = new JsonArray();
                for (String stat : "basketball".equals(s(competition(s(m, "columnId")), "category")) ? new String[]{"points", "rebounds", "assists"} : new String[0]) {
                    JsonObject l = leader(s(m, "leftId"), stat), r = leader(s(m, "rightId"), stat);
                    if (l != null && r != null) {
                        best.add(obj("text", stat, "leftVal", s(l, stat), "rightVal", s(r, stat), "leftPlayer", l, "rightPlayer", r));
                    }
                }
                if (best.size() > 0) {
                    page.add("stat", obj("text", "Leaders", "detailText", "", "hasStatDetail", "0", "data", obj("type", "13", "maxPlayers", best)));
                }
                if (m.has("events")) {
                    page.add("stat", obj("text", "Events", "detailText", "", "hasStatDetail", "0", "data", obj("type", "101", "events", m.get("events"))));
                }
                List<JsonObject> news = list(comp, "news", n -> s(n, "mid").equals(s(m, "mid")));
                if (!news.isEmpty()) {
                    page.add("matchNewsList", arr(obj("section", "Related news", "type", "0", "newslist", news)));
                }
                page.add("afterRecord", obj("text", "Full game", "list", records));
                page.add("futureMatches", future);
                page.add("afterVideos", obj("text", "Highlights", "list", videos));
                page.add("bbs", obj("topics", topicsOut(list(bbs, "topics", t -> s(t, "mid").equals(s(m, "mid"))))));
                if (m.has("startList")) {
                    page.add("startList", m.get("startList"));
                }
            }
            return ok(page);
        });
        routes.put("newsvertical/matchupdatebyid", p -> {
            JsonObject found = new JsonObject();
            for (String mid : p(p, "mids").split(",")) {
                JsonObject m = match(mid);
                if (m != null) {
                    found.add(mid, scheduleItem(m));
                }
            }
            return ok(obj("updateFrequency", 30, "matches", found));
        });
        routes.put("newsvertical/roundmap", p -> {
            TreeMap<Integer, JsonArray> rounds = new TreeMap<>();
            matches(m -> s(m, "columnId").equals(p(p, "competitionId")) && m.has("round"))
                    .forEach(m -> rounds.computeIfAbsent(num(m, "round"), r -> new JsonArray()).add(matchInfo(m)));
            int roundCnt = rounds.size();
            // the last round's one match is the final, drawn in the chart's centre (finnalMatch), not as a round
            JsonObject last = rounds.isEmpty() || rounds.lastEntry().getValue().size() != 1 ? null
                    : obj("match", rounds.pollLastEntry().getValue().get(0));
            List<JsonObject> out = new ArrayList<>();
            rounds.forEach((r, ms) -> out.add(obj("roundNum", r, "matchNum", ms.size(), "matches", ms)));
            return ok(obj("roundCnt", roundCnt, "finnalMatch", last, "roundsA", out, "roundsB", new JsonArray(), "adLogo", new JsonArray()));
        });
        Handler worldCup = p -> {
            Map<String, List<JsonObject>> groups = new TreeMap<>();
            // category 1: the group stage (matches of a group), 2: the knockout rounds (matches of the round map)
            matches(m -> competition(s(m, "columnId")).has("worldCup") && (p(p, "category").isEmpty() || ("2".equals(p(p, "category")) ? m.has("round") : m.has("group"))))
                    .forEach(m -> groups.computeIfAbsent(m.has("group") ? s(m, "group") : s(m, "matchDesc"), g -> new ArrayList<>()).add(m));
            List<JsonObject> out = new ArrayList<>();
            JsonObject updateDates = new JsonObject();
            groups.forEach((g, ms) -> {
                JsonObject ml = matchList(new HashMap<>(), ms::contains);
                out.add(obj("group", g, "title", ms.get(0).has("group") ? "Group " + g : g, "dates", ml.get("dates"), "matches", ml.get("matches")));
                updateDates.add(g, ml.get("updateDates"));
            });
            return ok(obj("updateFrequency", 30, "adLogo", new JsonArray(), "updateDates", updateDates, "matchList", out));
        };
        routes.put("newsvertical/wcmatchlist", worldCup);
        // the news app's channel list: a sports channel (news_news_nba, news_news_football) carries the schedule rows
        // of the match days around today of the competitions its id names (by name or category), as its cell parses them
        routes.put("news/channelmatches", p -> {
            // a tag channel answers as its pair, the one the plug-in's constant names (CHANNEL_NBA_MAJOR is news_news_nba's)
            String channel = p(p, "channel");
            String sport = channel.equals(com.tencent.news.sports.DLConstants.CHANNEL_NBA_MAJOR) ? "nba"
                    : channel.equals(com.tencent.news.sports.DLConstants.CHANNEL_CBA_MAJOR) ? "cba"
                    : channel.equals(com.tencent.news.sports.DLConstants.CHANNEL_FOOTBALL_MAJOR) ? "football" : channel.replaceFirst("^news_news_", "");
            JsonArray rows = new JsonArray();
            matchList(new HashMap<>(), m -> {
                JsonObject c = competition(s(m, "columnId"));
                return !sport.isEmpty() && (s(c, "name").equalsIgnoreCase(sport) || s(c, "category").startsWith(sport));
            }).getAsJsonObject("matches").entrySet().forEach(d -> rows.addAll(d.getValue().getAsJsonObject().getAsJsonArray("list")));
            return ok(rows);
        });
        routes.put("orderrose", p -> subscribe(p, true));
        routes.put("disorderrose", p -> subscribe(p, false));
    }

    /** Match subscriptions by article id (MatchSubscriber): stored, and refused for an empty id. */
    private JsonObject subscribe(Map<String, String> p, boolean on) {
        String id = p(p, "article_id");
        if (id.isEmpty()) {
            return fail(-1, "no article");
        }
        if (on) {
            subscriptions.add(id);
        } else {
            subscriptions.remove(id);
        }
        return ok(obj("article_id", id, "subscribed", subscriptions.contains(id) ? "1" : "0"));
    }

    // ---- home, videos

    private List<JsonObject> videosOf(String mid) {
        return list(live, "videos", v -> s(v, "mid").equals(mid));
    }

    private JsonObject videoItem(JsonObject v) {
        return obj("vid", s(v, "vid"), "title", s(v, "title"), "duration", s(v, "duration"), "views", s(v, "views"),
                "isPay", s(v, "isPay"), "thumbUpNum", s(v, "thumbUpNum"), "mid", s(v, "mid"), "pic", pic(v), "commentNum", "0", "newsId", "");
    }

    /** The url that the data's picture (stubs/data/pics/NAME, named by "pic") is served on, "" for none. */
    private String pic(JsonObject o) {
        return s(o, "pic").isEmpty() ? "" : url() + "/pics/" + s(o, "pic");
    }

    private void homeAndVideoRoutes() {
        Handler home = p -> {
            JsonObject h = live.getAsJsonObject("home");
            List<JsonObject> today = matches(m -> date(m).equals(today()));
            JsonArray rows = new JsonArray();
            today.forEach(m -> rows.add(scheduleItem(m)));
            JsonObject data = obj("columns", h.get("columns"), "matches", rows, "updateFrequency", 30, "olyTabs", h.get("olyTabs"), "olyTabsBg", h.get("olyTabsBg"),
                    "liveOnNum", "" + today.stream().filter(m -> num(m, "matchPeriod") == 1).count());
            JsonArray tabs = h.getAsJsonArray("tabs");
            for (int i = 0; i < tabs.size(); i++) {
                data.add("tab" + (i + 1), tabs.get(i));
            }
            // the fifth slot: the member page, at the member offer's url
            data.add("tab5", obj("name", "VIP", "url", url() + "/mvip/open.htm"));
            return ok(data);
        };
        routes.put("newsvertical/sportsindex", home);
        routes.put("newsvertical/winterolyindex", home);
        routes.put("newsvertical/fibaindex", p -> {
            JsonArray tab = new JsonArray();
            // the national teams' cup: its schedule (1), teams by continent (3), standings (4) and the forum (5)
            JsonObject cup = find(comp, "competitions", "worldCup", "true");
            JsonArray todays = new JsonArray();
            matches(m -> s(m, "columnId").equals(s(cup, "columnId")) && date(m).equals(today())).forEach(m -> todays.add(scheduleItem(m)));
            tab.add(obj("name", "Schedule", "columnId", s(cup, "columnId"), "type", 1));
            tab.add(obj("name", "Teams", "columnId", s(cup, "columnId"), "type", 3));
            tab.add(obj("name", "Rankings", "columnId", s(cup, "columnId"), "type", 4));
            tab.add(obj("name", "Forum", "columnId", s(cup, "columnId"), "type", 5));
            return ok(obj("updateFrequency", 30, "matchInfo", obj("title", "Today", "date", today(), "matches", todays),
                    "ad", new JsonArray(), "tab", tab));
        });
        routes.put("newsvertical/wc2018index", p -> {
            JsonArray menu = new JsonArray();
            JsonArray rows = new JsonArray();
            matches(m -> competition(s(m, "columnId")).has("worldCup")).forEach(m -> rows.add(scheduleItem(m)));
            JsonObject wc = find(comp, "competitions", "worldCup", "true");
            menu.add(obj("title", "Schedule", "tabType", "100", "type", "tab", "columId", s(wc, "columnId")));
            menu.add(obj("title", "Groups", "tabType", "40", "type", "tab", "columId", s(wc, "columnId")));
            JsonArray menu2 = new JsonArray();
            menu2.add(obj("title", "Videos", "type", "video"));
            return ok(obj("updateFrequency", 30, "menu1", menu, "menu2", menu2, "matches", rows));
        });
        routes.put("newsvertical/videocolumns", p -> ok(live.get("videoColumns")));
        routes.put("newsvertical/videolistbycolumns", p -> {
            JsonObject col = find(live, "videoColumns", "id", p(p, "id"));
            if (col == null) {
                return fail(-1, "unknown column");
            }
            JsonArray vl = new JsonArray();
            list(live, "videos", v -> s(v, "columnId").equals(p(p, "id"))).forEach(v -> vl.add(videoItem(v)));
            return ok(new JsonObject[]{obj("title", s(col, "name"), "videoList", vl)});
        });
        routes.put("video/repositoryindex", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list(comp, "competitions", c -> true)) {
                JsonObject teams = new JsonObject();
                list(comp, "teams", t -> s(t, "columnId").equals(s(c, "columnId"))).forEach(t -> teams.addProperty(s(t, "teamId"), s(t, "name")));
                JsonObject round = obj("roundName", "all", "roundDesc", "All", "teamId", teams.keySet());
                out.add(obj("competitionId", s(c, "competitionId"), "competitionName", s(c, "name"), "team", teams,
                        "season", new JsonObject[]{obj("seasonId", "" + LocalDate.now(BEIJING).getYear(), "seasonDesc", "" + LocalDate.now(BEIJING).getYear(),
                                "round", new JsonObject[]{round})}));
            }
            return ok(out);
        });
        routes.put("video/repositorylist", p -> {
            List<JsonObject> ms = matches(m -> s(m, "columnId").equals(p(p, "competitionId")) && !videosOf(s(m, "mid")).isEmpty()
                    && hasTeam(m, p(p, "teamId")));
            List<JsonObject> page = pageAfter(ms, "mid", p(p, "lastMid"));
            JsonArray videos = new JsonArray();
            for (JsonObject m : page) {
                JsonObject mi = matchInfo(m);
                mi.addProperty("startDay", date(m));
                JsonObject v = videosOf(s(m, "mid")).get(0);
                videos.add(obj("afterVideos", videoItem(v), "afterRecord", new JsonArray(), "matchInfo", mi,
                        "shareData", obj("title", s(v, "title"), "summary", s(mi, "matchDesc"), "url", SERVERS_PAGE, "img", pic(v))));
            }
            String last = page.isEmpty() ? p(p, "lastMid") : s(page.get(page.size() - 1), "mid");
            return ok(obj("lastMid", last, "hasMore", ms.indexOf(match(last)) < ms.size() - 1 ? "1" : "0", "videos", videos));
        });
        routes.put("video/thumbup", p -> {
            JsonObject v = find(live, "videos", "vid", p(p, "vid"));
            if (v == null) {
                return fail(-1, "unknown video");
            }
            v.addProperty("thumbUpNum", num(v, "thumbUpNum") + 1);
            return ok(obj("thumbUpNum", s(v, "thumbUpNum")));
        });
    }

    // ---- forum

    private JsonObject user(String id) {
        JsonObject u = find(bbs, "users", "id", id);
        return u == null ? obj("id", id, "name", id) : u;
    }

    private JsonObject moduleOut(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("topicCount", list(bbs, "topics", t -> s(t, "moduleIds").equals(s(m, "id"))).size());
        return o;
    }

    private JsonArray content(String text) {
        JsonArray a = new JsonArray();
        a.add(obj("type", 0, "info", text));
        return a;
    }

    private JsonObject topicOut(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject module = find(bbs, "modules", "id", s(t, "moduleIds"));
        o.addProperty("moduleName", s(module, "name"));
        o.add("user", user(s(t, "creatorId")));
        // the signed-in user's own topic (the detail page shows no follow button on it)
        o.addProperty("isMy", !signedIn.isEmpty() && signedIn.equals(s(t, "creatorId")));
        o.addProperty("replyNum", list(bbs, "replies", r -> s(r, "tid").equals(s(t, "id"))).size());
        o.add("content", content(s(t, "text")));
        if (t.has("imageDatas")) {
            t.getAsJsonArray("imageDatas").forEach(i -> o.getAsJsonArray("content").add(obj("type", 1, "image", i)));
        }
        // the match page's topic rows read the id as tid; the url opens the topic through the plug-in's own link
        o.addProperty("tid", s(t, "id"));
        o.addProperty("url", "qqsportsplugin://open?pageType=303&topicId=" + s(t, "id"));
        if (t.has("vote")) {
            o.getAsJsonArray("content").add(obj("type", 4, "voteInfo", voteOut(t.getAsJsonObject("vote"))));
        }
        return o;
    }

    private JsonArray topicsOut(List<JsonObject> topics) {
        JsonArray a = new JsonArray();
        topics.forEach(t -> a.add(topicOut(t)));
        return a;
    }

    private static JsonObject voteOut(JsonObject vote) {
        JsonObject v = vote.deepCopy();
        for (JsonElement q : v.getAsJsonArray("questions")) {
            int total = num(q.getAsJsonObject(), "votedTotal");
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                int n = num(o.getAsJsonObject(), "result");
                o.getAsJsonObject().addProperty("percent", total == 0 ? "0" : "" + (double) n / total);
            }
        }
        return v;
    }

    private List<JsonObject> topicsNewestFirst(Predicate<JsonObject> keep) {
        List<JsonObject> ts = list(bbs, "topics", keep);
        ts.sort((a, b) -> Long.compare(Long.parseLong(s(b, "createTime")), Long.parseLong(s(a, "createTime"))));
        return ts;
    }

    private JsonObject replyOut(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.add("user", user(s(r, "creatorId")));
        o.addProperty("mid", s(r, "tid"));
        o.add("content", content(s(r, "text")));
        o.addProperty("summary", s(r, "text"));
        if (r.has("imageDatas")) {
            r.getAsJsonArray("imageDatas").forEach(i -> o.getAsJsonArray("content").add(obj("type", 1, "image", i)));
        }
        List<JsonObject> subs = list(bbs, "replies", x -> s(x, "pid").equals(s(r, "id")));
        o.addProperty("subReplyNum", subs.size());
        JsonArray sa = new JsonArray();
        subs.forEach(x -> sa.add(obj("id", s(x, "id"), "user", user(s(x, "creatorId")), "content", content(s(x, "text")))));
        o.add("subReplys", sa);
        return o;
    }

    private void forumRoutes() {
        routes.put("topic/newsvertivalsummary", p -> {
            String lastId = p(p, "lastId");
            boolean first = lastId.isEmpty() || "0".equals(lastId);
            List<JsonObject> page = pageAfter(topicsNewestFirst(t -> !t.has("top")), "id", lastId);
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject m : list(bbs, "modules", m -> true)) {
                (m.get("followed").getAsBoolean() ? mine : hot).add(moduleOut(m));
            }
            return ok(obj("bzTitle", "Forum", "bzSubTitle", "Circles and topics", "myModules", mine, "hotModules", hot,
                    "topics", topicsOut(page), "topTopics", topicsOut(first ? list(bbs, "topics", t -> t.has("top")) : new ArrayList<>()),
                    "topTopicsTitle", "Pinned", "banners", new JsonArray(), "lastId", page.isEmpty() ? lastId : s(page.get(page.size() - 1), "id"),
                    "h5Share", obj("title", "Forum", "summary", "Circles and topics", "url", "qqsportsplugin://open?pageType=301", "img", ""),
                    "h5user", SERVERS_PAGE));
        });
        routes.put("module/list", p -> {
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> recmd = new ArrayList<>();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : list(bbs, "groups", g -> true)) {
                List<JsonObject> ms = new ArrayList<>();
                for (JsonObject m : list(bbs, "modules", m -> s(m, "groupId").equals(s(g, "groupId")))) {
                    ms.add(moduleOut(m));
                    (m.get("followed").getAsBoolean() ? mine : recmd).add(moduleOut(m));
                }
                groups.add(obj("group", s(g, "name"), "modules", ms));
            }
            return ok(obj("list", groups, "mine", mine, "recmd", recmd));
        });
        routes.put("module/detail", p -> {
            JsonObject m = find(bbs, "modules", "id", p(p, "sportsModuleId"));
            if (m == null) {
                return fail(-1, "unknown circle");
            }
            JsonArray leaders = new JsonArray();
            m.getAsJsonArray("leaders").forEach(id -> leaders.add(user(id.getAsString())));
            return ok(obj("module", moduleOut(m), "top", topicsOut(list(bbs, "topics", t -> t.has("top") && s(t, "moduleIds").equals(s(m, "id")))),
                    "pk", new JsonArray(), "bulletin", new JsonArray(), "info", obj("leaders", leaders, "isFollowed", m.get("followed")),
                    "h5Share", obj("title", s(m, "name"), "summary", s(m, "desc"), "url", "qqsportsplugin://open?pageType=302&moduleId=" + s(m, "id"), "img", "")));
        });
        routes.put("module/topics", p -> {
            List<JsonObject> page = pageAfter(topicsNewestFirst(t -> !t.has("top") && s(t, "moduleIds").equals(p(p, "sportsModuleId"))), "id", p(p, "lastId"));
            return ok(obj("lastId", page.isEmpty() ? p(p, "lastId") : s(page.get(page.size() - 1), "id"), "topics", topicsOut(page)));
        });
        routes.put("module/follow", p -> {
            JsonObject m = find(bbs, "modules", "id", p(p, "sportsModuleId"));
            if (m == null) {
                return fail(-1, "unknown circle");
            }
            boolean follow = "1".equals(p(p, "follow"));
            if (follow != m.get("followed").getAsBoolean()) {
                m.addProperty("followed", follow);
                m.addProperty("followCount", num(m, "followCount") + (follow ? 1 : -1));
            }
            return fail(0, "");
        });
        routes.put("topic/detail", p -> {
            JsonObject t = find(bbs, "topics", "id", p(p, "tid"));
            if (t == null) {
                return fail(-1, "unknown topic");
            }
            List<JsonObject> supporters = new ArrayList<>();
            if (t.has("supported")) {
                supporters.add(user("u3"));
            }
            JsonObject topic = topicOut(t);
            JsonArray pics = t.has("imageDatas") ? t.getAsJsonArray("imageDatas") : new JsonArray();
            JsonObject share = obj("title", s(t, "title"), "summary", s(t, "summary"), "url", s(topic, "url"),
                    "img", pics.size() == 0 ? "" : s(pics.get(0).getAsJsonObject().getAsJsonObject("cur"), "url"));
            return ok(obj("topic", topic, "supportUsers", supporters, "bzTitle", "", "isAdmin", false, "isMaster", false,
                    "module", moduleOut(find(bbs, "modules", "id", s(t, "moduleIds"))), "h5Share", share));
        });
        routes.put("reply/listbyfloor", p -> {
            List<JsonObject> floor = list(bbs, "replies", r -> s(r, "tid").equals(p(p, "tid")) && "0".equals(s(r, "pid")));
            for (int i = 0; i < floor.size(); i++) {
                floor.get(i).addProperty("floorNum", i + 1);
            }
            // only mine (or only the topic creator's) keeps each reply's floor among all
            JsonObject topic = find(bbs, "topics", "id", p(p, "tid"));
            floor.removeIf(r -> "my".equals(p(p, "listType")) && !"u3".equals(s(r, "creatorId"))
                    || "master".equals(p(p, "listType")) && !s(topic, "creatorId").equals(s(r, "creatorId")));
            if ("desc".equals(p(p, "sort"))) {
                java.util.Collections.reverse(floor);
            }
            JsonArray out = new JsonArray();
            pageAfter(floor, "id", p(p, "lastId"), REPLY_PAGE).forEach(r -> out.add(replyOut(r)));
            return ok(obj("eliteList", new JsonArray(), "list", out, "total", floor.size()));
        });
        routes.put("reply/sublist", p -> {
            JsonObject parent = find(bbs, "replies", "id", p(p, "rid"));
            if (parent == null) {
                return fail(-1, "unknown reply");
            }
            List<JsonObject> page = pageAfter(list(bbs, "replies", r -> s(r, "pid").equals(p(p, "rid"))), "id", p(p, "lastId"));
            JsonArray out = new JsonArray();
            page.forEach(r -> out.add(replyOut(r)));
            return ok(obj("lastId", page.isEmpty() ? p(p, "lastId") : s(page.get(page.size() - 1), "id"), "list", out,
                    "isMaster", false, "isAdmin", false, "preply", replyOut(parent)));
        });
        routes.put("reply/create", p -> {
            if (find(bbs, "topics", "id", p(p, "tid")) == null || p(p, "content").trim().isEmpty()) {
                return fail(-1, "empty reply");
            }
            JsonObject r = obj("id", newId(), "tid", p(p, "tid"), "pid", p(p, "pid").isEmpty() ? "0" : p(p, "pid"),
                    "ppid", p(p, "ppid").isEmpty() ? "0" : p(p, "ppid"), "creatorId", "u3", "text", p(p, "content"),
                    "supportNum", 0, "createTime", "" + System.currentTimeMillis() / 1000, "isMy", true);
            r.add("imageDatas", imageDatas(p(p, "images")));
            if ("0".equals(s(r, "pid"))) {
                r.addProperty("floorNum", list(bbs, "replies", x -> s(x, "tid").equals(s(r, "tid")) && "0".equals(s(x, "pid"))).size() + 1);
            }
            bbs.getAsJsonArray("replies").add(r);
            // a reply to a reply quotes the one it answers
            JsonObject out = replyOut(r);
            JsonObject parent = find(bbs, "replies", "id", s(r, "pid"));
            if (parent != null) {
                out.add("parentReply", replyOut(parent));
            }
            return ok(obj("reply", out));
        });
        routes.put("reply/support", p -> {
            JsonObject r = find(bbs, "replies", "id", p(p, "rid"));
            if (r == null) {
                return fail(-1, "unknown reply");
            }
            r.addProperty("supportNum", num(r, "supportNum") + 1);
            r.addProperty("hasPraised", true);
            return fail(0, "");
        });
        routes.put("topic/support", p -> {
            JsonObject t = find(bbs, "topics", "id", p(p, "tid"));
            if (t == null) {
                return fail(-1, "unknown topic");
            }
            if (!t.has("supported")) {
                t.addProperty("supported", true);
                t.addProperty("supportNum", num(t, "supportNum") + 1);
            }
            return fail(0, "");
        });
        routes.put("topic/vote", p -> {
            JsonObject t = find(bbs, "topics", "id", p(p, "tid"));
            JsonObject vote = t == null ? null : t.getAsJsonObject("vote");
            if (vote == null || !s(vote, "id").equals(p(p, "voteId"))) {
                return fail(-1, "cannot vote");
            }
            boolean voted = "1".equals(s(vote, "isVoted"));
            boolean finished = "1".equals(s(vote, "isFinished"));
            if (voted || finished) {
                JsonObject no = fail(-1, finished ? "the vote has ended" : "already voted");
                no.addProperty("hasVoted", voted);
                no.addProperty("hasFinished", finished);
                return no;
            }
            JsonObject submit = JsonParser.parseString(p(p, "submit").isEmpty() ? "{}" : p(p, "submit")).getAsJsonObject();
            for (JsonElement qe : vote.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                String chosen = "," + s(submit, s(q, "id")).replaceAll("[\\[\\]\" ]", "") + ",";
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    JsonObject o = oe.getAsJsonObject();
                    if (chosen.contains("," + s(o, "id") + ",")) {
                        o.addProperty("result", "" + (num(o, "result") + 1));
                        o.addProperty("isSelected", "1");
                        q.addProperty("votedTotal", "" + (num(q, "votedTotal") + 1));
                    }
                }
            }
            vote.addProperty("isVoted", "1");
            vote.addProperty("votedTotal", "" + (num(vote, "votedTotal") + 1));
            return ok(voteOut(vote));
        });
        routes.put("topic/create", p -> {
            JsonObject m = find(bbs, "modules", "id", p(p, "sportsModuleId"));
            if (m == null || p(p, "title").trim().isEmpty()) {
                return fail(-1, "title or circle missing");
            }
            String text = p(p, "content");
            JsonObject t = obj("id", newId(), "moduleIds", s(m, "id"), "creatorId", "u3", "title", p(p, "title"), "text", text,
                    "summary", text.length() > 40 ? text.substring(0, 40) : text, "supportNum", 0,
                    "createTime", System.currentTimeMillis() / 1000);
            t.add("imageDatas", imageDatas(p(p, "images")));
            bbs.getAsJsonArray("topics").add(t);
            return ok(obj("id", s(t, "id"), "topic", topicOut(t)));
        });
        routes.put("user/permission", p -> ok(obj("video", obj("limitedContent", "", "userVideoUploadStatus", "0"),
                "topic", obj("titleMinLen", "2", "titleMaxLen", "30", "contentMinLen", "0", "contentMaxLen", "2000"))));
        routes.put("user/follow", p -> follow(p, "1"));
        routes.put("user/unfollow", p -> follow(p, "0"));
        routes.put("report/report", p -> p(p, "id").isEmpty() ? fail(-1, "nothing to report") : fail(0, "reported"));
    }

    /** Each uploaded picture ({url, oriUrl, width, height}) of a post or reply, in the shape the plug-in reads a picture in. */
    private JsonArray imageDatas(String images) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : JsonParser.parseString(images.isEmpty() ? "[]" : images).getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            pics.add(obj("cur", i, "raw", obj("url", s(i, "oriUrl"), "width", num(i, "width"), "height", num(i, "height"))));
        }
        return pics;
    }

    private JsonObject follow(Map<String, String> p, String state) {
        JsonObject u = find(bbs, "users", "id", p(p, "uid"));
        if (u == null) {
            return fail(-1, "unknown user");
        }
        u.addProperty("followed", state);
        return ok(obj("followed", state));
    }

    // ---- live text, comments

    private JsonObject matchByLiveId(String liveId) {
        return find(comp, "matches", "liveId", liveId);
    }

    private final long started = System.currentTimeMillis();

    /** Text-live entries of a match that have come by now: one with "after" comes that many seconds after the server starts. */
    private List<JsonObject> textLive(String mid) {
        long seconds = (System.currentTimeMillis() - started) / 1000;
        return list(live, "textLive", t -> s(t, "mid").equals(mid) && num(t, "after") <= seconds);
    }

    /** Items of one match, newest first, after the cursor (older ones) or, with direction 1, newer than it. */
    private static List<JsonObject> around(List<JsonObject> oldestFirst, String cursor, String direction, int count) {
        List<JsonObject> items = new ArrayList<>(oldestFirst);
        java.util.Collections.reverse(items);
        List<JsonObject> out = new ArrayList<>();
        int at = -1;
        for (int i = 0; i < items.size(); i++) {
            at = s(items.get(i), "id").equals(cursor) ? i : at;
        }
        for (int i = 0; i < items.size(); i++) {
            if (at < 0 || ("1".equals(direction) ? i < at : i > at)) {
                out.add(items.get(i));
            }
        }
        return out.subList(0, Math.min(count, out.size()));
    }

    private void liveRoutes() {
        routes.put("newsvertical/textliveindex", p -> {
            JsonArray ids = new JsonArray();
            List<JsonObject> items = textLive(p(p, "sportmid"));
            for (int i = items.size() - 1; i >= 0; i--) {
                ids.add(s(items.get(i), "id"));
            }
            // the index version is the newest entry's id, so it changes when an entry comes
            JsonObject answer = ok(obj("index", ids, "liveSourceList", new JsonArray()));
            answer.addProperty("version", ids.size() == 0 ? "" : ids.get(0).getAsString());
            return answer;
        });
        routes.put("newsvertical/textlivedetail", p -> {
            JsonObject out = new JsonObject();
            String ids = "," + p(p, "ids") + ",";
            for (JsonObject t : textLive(p(p, "sportmid"))) {
                if (p(p, "ids").isEmpty() || ids.contains("," + s(t, "id") + ",")) {
                    out.add(s(t, "id"), t);
                }
            }
            JsonObject m = match(p(p, "sportmid"));
            return ok(obj("detail", out, "match", m == null ? new JsonObject() : obj("matchInfo", matchInfo(m))));
        });
        routes.put("gw/matchres", p -> {
            JsonObject m = matchByLiveId(p(p, "rose_id"));
            List<JsonObject> items = textLive(s(m, "mid"));
            int count = p(p, "req_count").isEmpty() ? 20 : Integer.parseInt(p(p, "req_count"));
            JsonArray out = new JsonArray();
            // direction=false asks for the entries newer than the cursor, true (or none) for older ones
            for (JsonObject t : around(items, p(p, "cursor"), "false".equals(p(p, "direction")) ? "1" : "0", count)) {
                out.add(obj("cursor", s(t, "id"), "comment_id", s(t, "id"), "send_time", s(t, "time"), "content", s(t, "content"),
                        // the new protocol's msg_type 1 is an event (the old ctype 2); any other is a commentator's text (ctype 1)
                        "msg_type", "2".equals(s(t, "ctype")) ? 1 : 0, "commentator_info", t.get("commentator"),
                        "match_info", obj("left_goal", s(t, "leftGoal"), "right_goal", s(t, "rightGoal"), "quarter", s(t, "quarter"), "quarter_time", s(t, "time"),
                                "period", num(m, "matchPeriod"))));
            }
            return ok(obj("has_next", out.size() == count, "refresh_interval", 10, "top_comment", new JsonArray(), "comment", out));
        });
        routes.put("gw/livelist", p -> {
            JsonObject m = matchByLiveId(p(p, "rose_id"));
            JsonArray out = new JsonArray();
            int count = p(p, "req_count").isEmpty() ? 20 : Integer.parseInt(p(p, "req_count"));
            for (JsonObject c : around(list(live, "comments", c -> m != null && s(c, "mid").equals(s(m, "mid"))), p(p, "cursor"), "1", count)) {
                out.add(obj("comment_id", s(c, "id"), "u_index", s(c, "id"), "user_id", s(c, "userId"), "nick", s(c, "nick"),
                        "head", "", "time", s(c, "time"), "content", s(c, "content")));
            }
            return ok(obj("comments", out, "refresh_interval", 10));
        });
        Handler comments = p -> {
            String mid = p.containsKey("mid") ? p(p, "mid") : p(p, "sportmid");
            List<JsonObject> cs = list(live, "comments", c -> s(c, "mid").equals(mid));
            int offset = p(p, "startOffset").isEmpty() ? 0 : Integer.parseInt(p(p, "startOffset"));
            List<JsonObject> out = around(cs, p(p, "commentId"), "0", PAGE);
            if (offset > 0) {
                out = cs.subList(Math.min(offset, cs.size()), cs.size());
            }
            return ok(obj("list", out, "lastOffset", "" + cs.size(), "loopInterval", 10));
        };
        routes.put("dmcomment/livelist", comments);
        routes.put("message/list", comments);
        routes.put("message/prelist", comments);
    }

    // ---- props, guesses, wallet and membership: unpaid, zero balance

    private void payRoutes() {
        routes.put("nprops/list", p -> match(p(p, "sportmid")) == null ? fail(-1, "unknown match")
                : ok(obj("list", live.get("props"), "wallet", zeroWallet(), "balance", obj("rate", "100"))));
        routes.put("nprops/buy", p -> {
            JsonObject prop = find(live, "props", "id", p(p, "propsid"));
            JsonObject m = match(p(p, "sportmid"));
            if (prop == null || m == null) {
                return fail(-1, "unknown prop or match");
            }
            if (!"1".equals(p(p, "isFree")) || num(prop, "freeTimes") <= 0) {
                return fail(7, "insufficient balance");
            }
            prop.addProperty("freeTimes", "" + (num(prop, "freeTimes") - 1));
            JsonObject msg = obj("id", newId(), "userNick", "Local Reader", "propsid", s(prop, "id"), "propsName", s(prop, "name"),
                    "targetCode", s(prop, "targetCode"), "buyNum", "1", "mid", s(m, "mid"), "type", "1");
            propMsgs.add(msg);
            return ok(obj("orderid", s(msg, "id"), "userNick", "Local Reader", "propsName", s(prop, "name"), "propsId", s(prop, "id"),
                    "addPoints", s(prop, "points"), "targetCode", s(prop, "targetCode"), "costKB", "0", "wallet", zeroWallet()));
        });
        Handler quote = p -> {
            JsonObject prop = find(live, "props", "id", p(p, "propsid"));
            return ok(obj("userNick", "", "userIcon", "", "propsid", p(p, "propsid"), "buyNum", "1", "points", p(p, "toPoints"),
                    "rank", 0, "costkb", prop == null ? 100 : num(prop, "price"), "wallet", zeroWallet()));
        };
        routes.put("nprops/kickpre", quote);
        routes.put("nprops/bback", quote);
        routes.put("nprops/kick", p -> fail(7, "insufficient balance"));
        routes.put("nprops/lottery", p -> fail(7, "insufficient balance"));
        routes.put("kbs/exchange", p -> fail(7, "insufficient balance"));
        routes.put("nprops/msglist", p -> {
            List<JsonObject> msgs = new ArrayList<>();
            propMsgs.stream().filter(m -> s(m, "mid").equals(p(p, "sportmid"))).forEach(msgs::add);
            return ok(obj("common", msgs, "cart", new JsonArray(), "updateFrequency", 10));
        });
        routes.put("nprops/entrance", p -> {
            JsonObject m = match(p(p, "sportmid"));
            return m == null ? fail(-1, "unknown match") : ok(obj("matchInfo", matchInfo(m), "liveId", s(m, "liveId"),
                    "competitionId", s(m, "columnId"), "isPay", s(m, "isPay"), "wallet", zeroWallet(),
                    "propsInfo", obj("propsEntrance", "1", "rankEntrance", "1")));
        });
        routes.put("nprops/rankindex", p -> {
            JsonObject m = match(p(p, "sportmid"));
            if (m == null) {
                return fail(-1, "unknown match");
            }
            JsonObject mi = matchInfo(m);
            JsonArray rank = new JsonArray();
            rank.add(obj("targetCode", "1", "cnName", s(mi, "leftName"), "icon", ""));
            rank.add(obj("targetCode", "2", "cnName", s(mi, "rightName"), "icon", ""));
            return ok(obj("mid", s(m, "mid"), "title", "Support ranking", "rankList", new JsonObject[]{obj("title", "Teams", "rank", rank)},
                    "matchJump", live.get("rankJumps")));
        });
        routes.put("nprops/ranklist", p -> {
            Map<String, Integer> points = new LinkedHashMap<>();
            propMsgs.stream().filter(m -> s(m, "mid").equals(p(p, "sportmid")) && s(m, "targetCode").equals(p(p, "targetCode")))
                    .forEach(m -> points.merge(s(m, "userNick"), num(find(live, "props", "id", s(m, "propsid")), "points"), Integer::sum));
            JsonArray rank = new JsonArray();
            points.forEach((nick, pts) -> rank.add(obj("uid", "u3", "name", nick, "rank", "" + (rank.size() + 1), "points", "" + pts, "isMy", "1")));
            return ok(obj("title", "Fans", "targetCode", p(p, "targetCode"), "mid", p(p, "sportmid"), "beatAble", "0",
                    "rankList", new JsonObject[]{obj("title", "Fans", "rankType", "1", "rank", rank)}));
        });
        routes.put("newsvertical/tcguesslist", p -> {
            List<JsonObject> gs = list(live, "guesses", g -> s(g, "mid").equals(p(p, "sportmid")));
            // showList is the user's played list: the guesses joined, none here, as a join (tcjoin) ends unpaid
            return ok(obj("guessList", gs, "showList", new JsonArray(), "rankAble", "1", "listAble", "1", "updateFreq", 30,
                    "rankJump", obj("title", "Guess ranking", "url", SERVERS_PAGE), "kbActivity", obj("title", "K coin wealth", "url", SERVERS_PAGE),
                    "matchActive", gs.isEmpty() ? "0" : "1", "notices", new JsonArray()));
        });
        routes.put("newsvertical/tcjoinpre", p -> {
            JsonObject g = find(live, "guesses", "gid", p(p, "gid"));
            if (g == null) {
                return fail(-1, "unknown guess");
            }
            String odds = "";
            for (JsonElement o : g.getAsJsonArray("choiceOpts")) {
                odds = s(o.getAsJsonObject(), "choiceId").equals(p(p, "choiceId")) ? s(o.getAsJsonObject(), "odds") : odds;
            }
            return ok(obj("active", s(g, "active"), "odds", odds, "limitNum", "100", "limitText", "At most 100",
                    "currencyMembers", new int[]{10, 50, 100}, "defaultCurrencyMember", 10, "balance", zeroWallet()));
        });
        routes.put("newsvertical/tcjoin", p -> fail(10009, "insufficient balance"));
        routes.put("newsvertical/tcjoinlistbymid", p -> ok(obj("joinList", new JsonArray(), "bottom", obj("title", "My guesses"))));
        routes.put("newsvertical/vipstatus", p -> ok(obj("vip", "0")));
        routes.put("newsvertical/player", p -> {
            JsonObject m = match(p(p, "sportmid"));
            if (m == null) {
                return fail(-1, "unknown match");
            }
            return ok(obj("isPay", s(m, "isPay"), "isUserPay", "0", "isUserVip", "0", "needButNotLogin", signedIn.isEmpty() ? "1" : "0",
                    "loginButtonText", "Log in", "loginGuideText", "Members watch this match",
                    "userInfo", obj("nick", s(find(bbs, "users", "id", signedIn), "name"), "icon", ""),
                    "serviceGuide", obj("type", "1", "stitle", "Members watch this match", "ticketNum", "0",
                            "operateGuides", new JsonObject[]{obj("type", "1", "title", "Join", "canOperate", "1",
                                    "url", url() + "/mvip/open.htm?mid=" + s(m, "mid"))})));
        });
    }

    // ---- team and player cards of the older pages: [0, card, extra] or [code, message]

    /** Supports and opposes of a team ("team_" + id) or a player ("player_" + id). */
    private final Map<String, int[]> cardSupports = new HashMap<>();

    private int[] supportsOf(String key) {
        return cardSupports.computeIfAbsent(key, k -> new int[2]);
    }

    private JsonElement support(String key, String type) {
        int[] counts = supportsOf(key);
        if ("1".equals(type) || "2".equals(type)) {
            counts["1".equals(type) ? 0 : 1]++;
            return arr(0, obj("support", counts[0], "oppose", counts[1]));
        }
        return arr(-1, "unknown support type");
    }

    /** A match as the older pages' record: home is the left team, the mid is competitionId:matchId. */
    private JsonObject formerMatch(JsonObject m) {
        String[] ids = s(m, "mid").split(":");
        return obj("competitionId", ids[0], "matchId", ids.length > 1 ? ids[1] : "", "mid", s(m, "mid"),
                "homeId", s(m, "leftId"), "homeName", s(team(s(m, "leftId")), "name"), "homeGoal", s(m, "leftGoal"),
                "awayId", s(m, "rightId"), "awayName", s(team(s(m, "rightId")), "name"), "awayGoal", s(m, "rightGoal"),
                "startTime", date(m) + " " + s(m, "time"));
    }

    private boolean won(JsonObject m, String teamId) {
        int left = num(m, "leftGoal");
        int right = num(m, "rightGoal");
        return s(m, "leftId").equals(teamId) ? left > right : right > left;
    }

    private void cardRoutes() {
        routes.put("vertical/teamcardfornews", p -> {
            JsonObject t = team(p(p, "teamId"));
            if (t == null) {
                return arr(-1, "unknown team");
            }
            String id = s(t, "teamId");
            List<JsonObject> played = matches(m -> s(m, "leftId").length() > 0 && hasTeam(m, id) && num(m, "matchPeriod") == 2);
            int wins = 0;
            for (JsonObject m : played) {
                wins += won(m, id) ? 1 : 0;
            }
            JsonObject next = null;
            for (JsonObject m : matches(m -> s(m, "leftId").length() > 0 && hasTeam(m, id) && num(m, "matchPeriod") == 0)) {
                next = next == null || num(m, "day") < num(next, "day") ? m : next;
            }
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject pl : list(comp, "players", pl -> s(pl, "teamId").equals(id))) {
                tags.add(obj("name", s(pl, "name"), "type", "2", "playerId", s(pl, "playerId"), "cateId", p(p, "cateId")));
            }
            int[] counts = supportsOf("team_" + id);
            String losses = String.valueOf(played.size() - wins);
            return arr(0, obj("teamId", id, "name", s(t, "name"), "league", s(competition(s(t, "columnId")), "name"),
                    "division", s(t, "area"), "badge", "", "pic", "", "button", "See " + s(t, "name") + " in the sports app",
                    "params", obj("rank", "", "city", s(t, "area"), "wins", String.valueOf(wins), "losses", losses, "ties", "0"),
                    "support", counts[0], "oppose", counts[1], "supportType", 0, "tags", tags,
                    "futureMatch", next == null ? null : formerMatch(next),
                    "stats", obj("header", new String[]{"Played", "Won", "Lost"},
                            "values", new String[][]{{String.valueOf(played.size()), String.valueOf(wins), losses}})), s(t, "name"));
        });
        routes.put("team/support", p -> support("team_" + p(p, "teamId"), p(p, "type")));
        routes.put("vertical/playercardfornews", p -> {
            JsonObject pl = find(comp, "players", "playerId", p(p, "playerId"));
            if (pl == null) {
                return arr(-1, "unknown player");
            }
            String id = s(pl, "playerId");
            JsonObject t = team(s(pl, "teamId"));
            List<JsonObject> recent = new ArrayList<>();
            for (JsonObject m : matches(m -> hasTeam(m, s(pl, "teamId")) && s(m, "leftId").length() > 0 && num(m, "matchPeriod") == 2)) {
                recent.add(formerMatch(m));
            }
            int[] counts = supportsOf("player_" + id);
            return arr(0, obj("playerId", id, "name", s(pl, "name"), "teamName", s(t, "name"), "position", s(pl, "position"),
                    "logo", "", "pic", "", "button", "See " + s(pl, "name") + " in the sports app",
                    "seasonParam", obj("header", new String[]{"Points", "Rebounds", "Assists", "Goals"},
                            "values", new String[][]{{s(pl, "points"), s(pl, "rebounds"), s(pl, "assists"), s(pl, "goals")}}),
                    "param", recent, "support", counts[0], "oppose", counts[1], "supportType", 0,
                    "tags", new JsonObject[]{obj("name", s(t, "name"), "type", "1", "teamId", s(t, "teamId"), "cateId", p(p, "cateId"))}),
                    "md5-" + id);
        });
        routes.put("player/support", p -> support("player_" + p(p, "playerId"), p(p, "type")));
    }
}
