// Stand-in for the app's backend (the private service RetrofitWrapper names): a small HTTP server on
// 127.0.0.1 that answers the paths of the app's Retrofit interfaces in ResponseResult's shape
// {code, errorMsg, data} from its own State and seed.json. Not the real service.
package com.cyvavo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String[] PLATFORM_DATA = {"", "douYinData", "ksData", "jrzfC"};
    static final String[] PLATFORM_PREFIX = {"", "dy_", "ks_", "jrzf_"};
    static final Object DONE = new Object();

    interface H { Object h(Req q) throws Exception; }
    record Route(String method, Pattern path, boolean login, H h) {}
    /** A body sent as it is (for the methods whose response type carries its own code and errorMsg). */
    record Raw(JsonObject o) {}
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        HttpExchange ex;
        String base, token;
        String[] p;
        byte[] raw;
        JsonElement body;
        JsonObject user;
        final Map<String, String> query = new HashMap<>();

        JsonObject o() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        String s(String k) {
            JsonElement e = o().get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.getOrDefault(k, "");
        }
        int i(String k, int d) {
            try { return (int) Double.parseDouble(s(k)); } catch (RuntimeException e) { return d; }
        }
        String uid() { return user.get("id").getAsString(); }
    }

    private final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public State state() { return state; }

    public void stop() {
        for (var q : state.sse.values()) q.offer("[DONE]");
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in on http://127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    void on(String method, String path, boolean login, H h) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), login, h));
    }

    void handle(HttpExchange ex) {
        Req q = new Req();
        try {
            q.ex = ex;
            q.base = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) q.query.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
            q.raw = ex.getRequestBody().readAllBytes();
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (q.raw.length > 0 && !ct.startsWith("multipart")) {
                try { q.body = JsonParser.parseString(new String(q.raw, StandardCharsets.UTF_8)); } catch (RuntimeException ignored) { }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                q.token = auth.substring(7).trim();
                String id = state.tokens.get(q.token);
                q.user = id == null ? null : state.users.get(id);
            }
            String path = ex.getRequestURI().getRawPath();
            if (state.failing.contains(path)) {
                send(q, 200, result(1, "服务繁忙，请稍后再试", null));
                return;
            }
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (!r.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                q.p = new String[m.groupCount()];
                for (int i = 0; i < q.p.length; i++) q.p[i] = dec(m.group(i + 1));
                if (r.login && q.user == null) {
                    send(q, 200, result(-401, "登录已失效，请重新登录", null));
                    return;
                }
                Object out;
                try {
                    out = r.h.h(q);
                } catch (Fail f) {
                    send(q, 200, result(f.code, f.getMessage(), null));
                    return;
                }
                if (out != DONE) send(q, 200, out instanceof Raw raw ? raw.o() : result(0, "", GSON.toJsonTree(out)));
                return;
            }
            send(q, 404, result(404, "no such path: " + ex.getRequestMethod() + " " + path, null));
        } catch (Exception e) {
            try { send(q, 500, result(500, String.valueOf(e), null)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorMsg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static void send(Req q, int status, JsonObject o) throws IOException {
        byte[] b = GSON.toJson(o).replace("{base}", q.base).getBytes(StandardCharsets.UTF_8);
        send(q.ex, status, "application/json; charset=utf-8", b);
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s0(JsonObject o, String k) { return Objects.toString(str(o, k), ""); }

    static long num(JsonObject o, String k) {
        try { return (long) Double.parseDouble(str(o, k)); } catch (RuntimeException e) { return 0; }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static List<JsonObject> objs(JsonElement a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonElement a) {
        List<String> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return l;
    }

    static boolean has(String text, String word) { return word.isEmpty() || (text != null && text.contains(word)); }

    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -daysAgo);
        return c.getTimeInMillis();
    }

    /** One page of items as the app's page entities have it: data, page, pageSize, totalPages, totalRecords. */
    static JsonObject page(List<JsonObject> all, Req q) {
        int page = Math.max(1, q.i("page", 1)), size = q.i("size", q.i("pageSize", 10));
        if (size < 1) size = 10;
        JsonArray a = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(a::add);
        return obj("data", a, "page", page, "pageSize", size, "totalPages", (all.size() + size - 1) / size, "totalRecords", all.size());
    }

    List<JsonObject> seedList(String k) { return objs(state.seed.get(k)); }

    JsonObject find(List<JsonObject> l, String idKey, String id, String msg) {
        return l.stream().filter(o -> id.equals(str(o, idKey))).findFirst().orElseThrow(() -> new Fail(1, msg));
    }

    String need(Req q, String k, String msg) {
        String v = q.s(k).trim();
        if (v.isEmpty()) throw new Fail(1, msg);
        return v;
    }

    JsonObject tokenInfo(JsonObject u, String token) {
        return obj("authorities", "app", "bindPhone", true, "token", token, "details", userDetail(u));
    }

    static JsonObject userDetail(JsonObject u) {
        return pick(u, "id", "bindAppleId", "bindWechat", "nickname", "mobile", "avatar", "gender", "realName");
    }

    void checkSmsCode(String phone, String code) {
        String want = state.smsCodes.get(phone);
        if (want == null || code.isEmpty() || !want.equals(code)) throw new Fail(1, "验证码错误");
        if (System.currentTimeMillis() > state.smsExpiry.getOrDefault(phone, 0L)) throw new Fail(1, "验证码已过期，请重新获取");
        state.smsCodes.remove(phone);
    }

    String phone(Req q) {
        String p = q.s("phone").trim();
        if (!p.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        return p;
    }

    /** A stored upload: the file is served back under /file/{folder}/{id}{ext}. */
    JsonObject store(Req q, String folder) {
        Map<String, Object> part = multipart(q);
        if (part == null) throw new Fail(1, "未收到文件");
        String name = (String) part.get("filename"), id = state.id("f");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = (folder.isEmpty() ? "upload" : folder) + "/" + id + ext;
        byte[] bytes = (byte[]) part.get("data");
        state.files.put(key, bytes);
        JsonObject up = obj("fileId", id, "fileName", name, "fileUrl", "{base}/file/" + key, "key", key, "folder", folder,
                "userId", q.user == null ? "" : q.uid(), "size", bytes.length, "status", 1);
        state.uploads.add(up);
        return up;
    }

    /** The length in seconds of an MP4 (its mvhd box's duration over its time scale); 0 for a file without one. */
    static long mp4Seconds(byte[] b) {
        int at = b == null ? -1 : indexOf(b, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (at < 0 || at + 36 > b.length) return 0;
        ByteBuffer m = ByteBuffer.wrap(b, at + 4, b.length - at - 4);
        boolean v1 = m.get() == 1;
        m.position(m.position() + 3 + (v1 ? 16 : 8));
        long scale = m.getInt() & 0xFFFFFFFFL, length = v1 ? m.getLong() : m.getInt() & 0xFFFFFFFFL;
        return scale == 0 ? 0 : Math.round(length / (double) scale);
    }

    /** The first part of a multipart/form-data body: name, filename, data. */
    static Map<String, Object> multipart(Req q) {
        String ct = Optional.ofNullable(q.ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return null;
        byte[] delim = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = q.raw;
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int hs = at + delim.length + 2, he = indexOf(b, "\r\n\r\n".getBytes(), hs);
            int next = indexOf(b, delim, hs);
            if (he < 0 || next < 0) return null;
            String headers = new String(b, hs, he - hs, StandardCharsets.UTF_8);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) {
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                return Map.of("name", nm.find() ? nm.group(1) : "", "filename", fn.group(1),
                        "data", Arrays.copyOfRange(b, he + 4, next - 2));
            }
            at = next;
        }
        return null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    String fileKey(String url) {
        int i = url == null ? -1 : url.indexOf("/file/");
        return i < 0 ? null : url.substring(i + 6);
    }

    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static double dist(String location, double lng, double lat) {
        String[] p = location.split(",");
        double dx = (Double.parseDouble(p[0]) - lng) * 111000 * Math.cos(Math.toRadians(lat)), dy = (Double.parseDouble(p[1]) - lat) * 111000;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** A generated voice (stand-in of the speech service): a WAV whose length follows the text and whose pitch is the voice's (vcn, a dub's encoding; the first dub's when none is named). */
    String voice(String text, String vcn) {
        JsonObject dub = seedList("dubs").stream().filter(d -> vcn.equals(str(d, "encoding"))).findFirst().orElse(seedList("dubs").get(0));
        String key = "voice/" + state.id("v") + ".wav";
        state.files.put(key, State.wav(Math.max(1, text.length()) * 0.25, num(dub, "pitch")));
        state.voiceTexts.put(key, text);
        return "{base}/file/" + key;
    }

    /** An account's fans: the sum of its stored fan groups. */
    static long fans(JsonObject acc) {
        return objs(acc.get("fanGroups")).stream().mapToLong(g -> num(g, "count")).sum();
    }

    /** Fans that followed the account from one time (inclusive) to another (exclusive). */
    static long newFans(JsonObject acc, long from, long to) {
        return objs(acc.get("fanGroups")).stream().filter(g -> num(g, "followTime") >= from && num(g, "followTime") < to)
                .mapToLong(g -> num(g, "count")).sum();
    }

    static List<String> sentences(String text) {
        return Arrays.stream(text.split("[。！？!?；;，,\\n]")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- works and linked accounts

    JsonObject work(JsonObject w) {
        JsonObject o = w.deepCopy();
        for (String f : new String[]{"playNum", "zanNum", "commentNum", "shareNum"}) {
            long n = 0;
            for (int p = 1; p <= 3; p++) n += num(w.getAsJsonObject(PLATFORM_DATA[p]), f);
            o.addProperty(f, n);
        }
        o.addProperty("publishUserPublicId", s0(w, "userId"));
        o.addProperty("tagListJson", w.get("tagList").toString());
        return o;
    }

    JsonObject account(Req q, String id) {
        return state.thirdAccounts.stream().filter(a -> (id.equals(str(a, "id")) || id.equals(str(a, "openId"))) && q.uid().equals(str(a, "userId")))
                .findFirst().orElseThrow(() -> new Fail(1, "账号不存在或未授权"));
    }

    List<JsonObject> accountWorks(JsonObject acc) {
        String id = str(acc, "id");
        return state.works.stream().filter(w -> strs(w.get("thirdAccountList")).contains(id))
                .sorted(Comparator.comparingLong(w -> -num(w, "createTime"))).collect(Collectors.toList());
    }

    static long sum(List<JsonObject> ws, int platform, String field) {
        return ws.stream().mapToLong(w -> num(w.getAsJsonObject(PLATFORM_DATA[platform]), field)).sum();
    }

    /** Statistics of an account over the last days, with each trend the way it went against the days before (1 up, -1 down, 0 even). */
    JsonObject trend(JsonObject acc, int days) {
        int p = (int) num(acc, "platform");
        List<JsonObject> ws = accountWorks(acc);
        long from = dayStart(days - 1), prevFrom = dayStart(2 * days - 1);
        List<JsonObject> cur = ws.stream().filter(w -> num(w, "createTime") >= from).collect(Collectors.toList());
        List<JsonObject> prev = ws.stream().filter(w -> num(w, "createTime") >= prevFrom && num(w, "createTime") < from).collect(Collectors.toList());
        long play = sum(cur, p, "playNum"), stars = sum(cur, p, "zanNum"), comment = sum(cur, p, "commentNum"), share = sum(cur, p, "shareNum");
        long fans = newFans(acc, from, Long.MAX_VALUE);
        return obj("date", day(System.currentTimeMillis()), "newVideo", cur.size(), "newContent", cur.size(), "newPlay", play,
                "newVisit", play, "newStars", stars, "newComment", comment, "newShare", share, "newFans", fans,
                "videoTrend", Integer.signum(cur.size() - prev.size()), "contentTrend", Integer.signum(cur.size() - prev.size()),
                "playTrend", Long.signum(play - sum(prev, p, "playNum")), "visitTrend", Long.signum(play - sum(prev, p, "playNum")),
                "starsTrend", Long.signum(stars - sum(prev, p, "zanNum")), "commentTrend", Long.signum(comment - sum(prev, p, "commentNum")),
                "shareTrend", Long.signum(share - sum(prev, p, "shareNum")), "fansTrend", Long.signum(fans - newFans(acc, prevFrom, from)),
                "totalContent", ws.size(), "totalFans", fans(acc),
                "playNumber", sum(ws, p, "playNum"), "newTransNumber", share, "commentNumber", sum(ws, p, "commentNum"),
                "newLikeNumber", stars, "workNumbers", ws.size());
    }

    JsonObject videoItem(JsonObject w, int p) {
        JsonObject d = w.getAsJsonObject(PLATFORM_DATA[p]);
        long play = num(d, "playNum"), like = num(d, "zanNum"), comment = num(d, "commentNum"), share = num(d, "shareNum");
        return obj("title", s0(w, "title"), "caption", s0(w, "title"), "itemId", s0(w, "id"), "photoId", s0(w, "id"),
                "isTop", false, "isReviewed", true, "pending", false, "videoStatus", num(w, "videoStatus"), "mediaType", 4,
                "shareUrl", "{base}/share/video/" + s0(w, "id"), "cover", s0(w, "thumb"), "playUrl", s0(w, "videoUrl"),
                "m3u8Url", s0(w, "videoUrl"), "createTime", num(w, "createTime") / 1000,
                "statistics", obj("playCount", play, "diggCount", like, "commentCount", comment, "shareCount", share, "forwardCount", share, "downloadCount", 0),
                "viewCount", play, "likeCount", like, "commentCount", comment, "playNumber", play, "likeNumber", like,
                "commentNumber", comment, "transferNumber", share);
    }

    JsonObject videoBean(List<JsonObject> items, int next, boolean more) {
        return obj("cursor", String.valueOf(next), "hasMore", more, "code", 0, "errorMsg", "", "reqId", UUID.randomUUID().toString(),
                "timestamp", System.currentTimeMillis(), "list", items, "data", items);
    }

    /**
     * A chart of the last days: one x value (yyyy-MM-dd) and one y value per day, from the works published that day;
     * for the field "fans" the fans that followed that day, for "allFans" all fans by the end of that day.
     */
    JsonObject chart(JsonObject acc, int days, String field) {
        int p = (int) num(acc, "platform");
        List<JsonObject> ws = accountWorks(acc);
        List<String> x = new ArrayList<>();
        List<Long> y = new ArrayList<>();
        for (int d = days - 1; d >= 0; d--) {
            long from = dayStart(d), to = dayStart(d - 1);
            x.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(from)));
            y.add(field.equals("fans") ? newFans(acc, from, to) : field.equals("allFans") ? newFans(acc, Long.MIN_VALUE, to)
                    : sum(ws.stream().filter(w -> num(w, "createTime") >= from && num(w, "createTime") < to).collect(Collectors.toList()), p, field));
        }
        JsonObject o = funBean(acc);
        o.add("xvalue", GSON.toJsonTree(x));
        o.add("yvalue", GSON.toJsonTree(y));
        JsonArray points = new JsonArray(); // the same days as name/value points, as the play chart reads them
        for (int i = 0; i < x.size(); i++) points.add(obj("name", x.get(i), "value", y.get(i)));
        o.add("data", points);
        return o;
    }

    JsonObject funBean(JsonObject acc) {
        JsonObject o = obj("code", 0, "errorMsg", "", "xvalue", List.of(), "yvalue", List.of(), "allFansNum", fans(acc), "data", List.of());
        for (String k : state.seed.getAsJsonObject("portrait").keySet()) o.add(k, new JsonArray());
        return o;
    }

    /** A diagnosis of figures against the seed's check items: the failing items and a mark. */
    JsonObject report(String accountId, List<JsonObject> accs) {
        Map<String, Long> fig = new HashMap<>();
        for (JsonObject a : accs) {
            int p = (int) num(a, "platform");
            List<JsonObject> ws = accountWorks(a);
            fig.merge("works", (long) ws.size(), Long::sum);
            fig.merge("plays", sum(ws, p, "playNum"), Long::sum);
            fig.merge("likes", sum(ws, p, "zanNum"), Long::sum);
            fig.merge("fans", fans(a), Long::sum);
        }
        List<JsonObject> items = seedList("checkItems");
        List<String> failed = items.stream().filter(c -> fig.getOrDefault(str(c, "value"), 0L) < num(c, "min"))
                .map(c -> str(c, "text")).collect(Collectors.toList());
        return obj("accountId", accountId, "mark", 100 - 100 * failed.size() / items.size(),
                "telephone", str(state.seed, "consultPhone"), "classificationList", failed);
    }

    JsonObject bindAccount(Req q, int platform, String code) {
        String openId = state.oauthCodes.get(code);
        if (openId == null || !openId.startsWith(PLATFORM_PREFIX[platform])) throw new Fail(1, "授权码无效，请重新授权");
        JsonObject a = state.thirdAccounts.stream().filter(x -> openId.equals(str(x, "openId")) && num(x, "platform") == platform)
                .findFirst().orElse(null);
        if (a != null && !q.uid().equals(str(a, "userId"))) throw new Fail(1, "该账号已被其他用户授权");
        if (a == null) {
            a = obj("id", state.id("ta"), "userId", q.uid(), "platform", platform, "openId", openId,
                    "name", new String[]{"", "抖音用户", "快手用户", "好房用户"}[platform] + openId.substring(openId.length() - Math.min(4, openId.length())),
                    "avatar", "", "fanGroups", List.of());
            state.thirdAccounts.add(a);
        }
        a.addProperty("isValid", true);
        return obj("id", str(a, "id"), "userId", q.uid(), "oauthCode", code, "openId", openId, "platform", platform,
                "name", str(a, "name"), "thirdPlatformImage", "", "image", s0(a, "avatar"), "sex", 0, "city", "");
    }

    // ---------------------------------------------------------------- routes

    {
        // ---- login, account (AuthApi) ----
        on("POST", "/jrjj-app/phone/sms/send/code", false, q -> {
            String phone = phone(q);
            if (state.signPublicKey != null) {
                String t = Objects.toString(q.ex.getRequestHeaders().getFirst("t"), ""), sign = q.ex.getRequestHeaders().getFirst("sign");
                boolean ok = false;
                try {
                    if (Math.abs(System.currentTimeMillis() - Long.parseLong(t)) < 600_000) {
                        byte[] md5 = MessageDigest.getInstance("MD5").digest((new String(q.raw, StandardCharsets.UTF_8) + t).getBytes(StandardCharsets.UTF_8));
                        Signature v = Signature.getInstance(state.signAlgorithm);
                        v.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(state.signPublicKey))));
                        v.update(HexFormat.of().formatHex(md5).getBytes(StandardCharsets.UTF_8));
                        ok = v.verify(Base64.getMimeDecoder().decode(sign));
                    }
                } catch (Exception ignored) { }
                if (!ok) throw new Fail(1, "签名校验失败");
            }
            String code = String.format("%06d", new Random().nextInt(1_000_000));
            state.smsCodes.put(phone, code);
            state.smsExpiry.put(phone, System.currentTimeMillis() + 1000 * num(state.seed, "smsTtlSeconds"));
            return null;
        });
        on("POST", "/jrjj-app/auth/phone/sms", false, q -> {
            String phone = phone(q);
            checkSmsCode(phone, q.s("smsCode").trim());
            String token = state.login(phone);
            return tokenInfo(state.userByPhone(phone), token);
        });
        on("POST", "/jrjj-app/auth/wechat/app", false, q -> {
            String openId = state.wechatCodes.get(need(q, "code", "微信授权失败"));
            if (openId == null) throw new Fail(1, "微信授权失败");
            JsonObject u = state.users.values().stream().filter(x -> openId.equals(str(x, "wechatOpenId"))).findFirst().orElse(null);
            if (u != null) {
                String token = UUID.randomUUID().toString().replace("-", "");
                state.tokens.put(token, str(u, "id"));
                return tokenInfo(u, token);
            }
            String bind = "bind" + UUID.randomUUID().toString().replace("-", "");
            state.bindTokens.put(bind, openId);
            return obj("authorities", "", "bindPhone", false, "token", bind, "details", null);
        });
        on("POST", "/jrjj-app/auth/bind/wechat", false, q -> {
            String openId = state.bindTokens.get(q.s("token"));
            if (openId == null) throw new Fail(1, "微信授权已失效，请重新授权");
            String phone = phone(q);
            checkSmsCode(phone, q.s("smsCode").trim());
            state.bindTokens.remove(q.s("token"));
            String token = state.login(phone);
            JsonObject u = state.userByPhone(phone);
            u.addProperty("wechatOpenId", openId);
            u.addProperty("bindWechat", true);
            return tokenInfo(u, token);
        });
        on("POST", "/jrjj-app/auth/logout", false, q -> {
            if (q.token != null) state.tokens.remove(q.token);
            return null;
        });
        on("DELETE", "/jrjj-app/account/deregistration", true, q -> {
            String id = q.uid();
            state.users.remove(id);
            state.tokens.values().removeIf(id::equals);
            state.favourites.remove(id);
            state.thirdAccounts.removeIf(a -> id.equals(str(a, "userId")));
            state.works.removeIf(w -> id.equals(str(w, "userId")));
            state.messages.removeIf(m -> id.equals(str(m, "userId")));
            return null;
        });
        on("POST", "/jrjj-app/account/bind/wechat", true, q -> {
            String openId = state.wechatCodes.get(need(q, "code", "微信授权失败"));
            if (openId == null) throw new Fail(1, "微信授权失败");
            if (state.users.values().stream().anyMatch(u -> u != q.user && openId.equals(str(u, "wechatOpenId"))))
                throw new Fail(1, "该微信已绑定其他账号");
            q.user.addProperty("wechatOpenId", openId);
            q.user.addProperty("bindWechat", true);
            return null;
        });
        on("POST", "/jrjj-app/account/unbind/wechat", true, q -> {
            q.user.remove("wechatOpenId");
            q.user.addProperty("bindWechat", false);
            return null;
        });
        on("POST", "/jrjj-app/account/info", true, q -> userDetail(q.user));
        on("POST", "/jrjj-app/account/base/save", true, q -> {
            for (String k : new String[]{"nickname", "avatar", "gender", "realName"}) {
                JsonElement e = q.o().get(k);
                if (e == null || e.isJsonNull()) continue;
                if (k.equals("nickname") && e.getAsString().trim().isEmpty()) throw new Fail(1, "昵称不能为空");
                q.user.add(k, e);
            }
            return null;
        });
        on("GET", "/jrjj-app/app/config", false, q -> {
            String key = q.s("key");
            return obj(key, str(state.seed.getAsJsonObject("config"), key));
        });
        on("POST", "/jrjj-app/shoot/example/management/page/list", false, q -> {
            List<JsonObject> l = seedList("examples");
            l.forEach(e -> e.addProperty("isChecked", false));
            return obj("data", page(l, q).get("data"));
        });
        on("POST", "/jrjj-app/use/tutorial/list", false, q -> seedList("appTutorials").stream().map(t -> str(t, "title")).collect(Collectors.toList()));
        on("POST", "/jrjj-app/use/tutorial/details/{title}", false, q -> {
            JsonObject t = find(seedList("appTutorials"), "title", q.p[0], "教程不存在");
            for (String k : new String[]{"createBy", "createId", "updateBy", "updateId", "oldVideoUrl", "outVideoId", "videoId"}) t.addProperty(k, "");
            for (String k : new String[]{"createTime", "updateTime"}) t.addProperty(k, "2024-05-01 10:00:00");
            t.addProperty("status", 1);
            t.addProperty("videoStatus", 1);
            return t;
        });
        on("GET", "/jrjj-app/account/monitor/classification/list", false, q -> seedList("checkItems").stream()
                .map(c -> obj("text", str(c, "text"), "value", str(c, "value"), "checkState", -1)).collect(Collectors.toList()));
        on("GET", "/jrjj-app/account/monitor/report/details", true, q ->
                report("", state.thirdAccounts.stream().filter(a -> q.uid().equals(str(a, "userId"))).collect(Collectors.toList())));
        on("POST", "/jrjj-app/account/monitor/details/{accountId}", true, q -> {
            JsonObject acc = account(q, q.p[0]);
            JsonObject saved = state.reports.get(q.p[0]);
            return saved != null ? saved : report(q.p[0], List.of(acc));
        });
        on("POST", "/jrjj-app/account/monitor/save", true, q -> {
            JsonObject acc = account(q, need(q, "accountId", "缺少账号"));
            JsonObject r = obj("accountId", q.s("accountId"), "mark", q.i("mark", 0), "telephone", str(state.seed, "consultPhone"),
                    "classificationList", strs(q.o().get("monitoring")), "time", fmt(System.currentTimeMillis()));
            state.reports.put(q.s("accountId"), r);
            acc.addProperty("score", q.i("mark", 0));
            return null;
        });

        // ---- creation home, scripts, news (DesignApi) ----
        H banners = q -> {
            int type = q.p.length > 0 ? Integer.parseInt(q.p[0]) : 1;
            return seedList("banners").stream().filter(b -> num(b, "type") == type)
                    .map(b -> { JsonObject o = pick(b, "coverUrl", "id", "linkUrl", "title"); o.add("url", b.get("coverUrl")); return o; })
                    .collect(Collectors.toList());
        };
        on("POST", "/jrjj-app/banner/list/{type}", false, banners);
        on("POST", "/jrjj-app/banner/list", false, banners);
        on("POST", "/jrjj-app/house/type/list", false, q -> seedList("houses").stream().map(h -> obj("id", str(h, "id"),
                "houseName", str(h, "houseName"), "spaceList", strs(h.get("spaces")).stream()
                        .map(s -> find(seedList("spaces"), "value", s, "")).collect(Collectors.toList()))).collect(Collectors.toList()));
        on("GET", "/jrjj-app/house/type/space/list", false, q -> seedList("spaces").stream()
                .map(s -> pick(s, "text", "value", "spaceType", "spaceDes")).collect(Collectors.toList()));
        on("GET", "/jrjj-app/shoot/example/management/space/list", false, q -> seedList("spaces"));
        on("POST", "/jrjj-app/sounding/board/script/page/list", false, q -> page(seedList("boardScripts").stream()
                .filter(s -> q.s("spaceType").isEmpty() || q.s("spaceType").equals(str(s, "spaceType")))
                .filter(s -> has(str(s, "scriptContent"), q.s("search")))
                .map(s -> obj("id", str(s, "id"), "scriptContent", str(s, "scriptContent"), "isSelect", false)).collect(Collectors.toList()), q));
        on("POST", "/jrjj-app/extract/video", false, q -> {
            Matcher m = Pattern.compile("https?://\\S+").matcher(q.s("content"));
            if (!m.find()) throw new Fail(1, "未识别到视频链接");
            String link = m.group();
            for (JsonObject l : seedList("linkVideos")) if (link.contains(str(l, "key"))) return obj("videoUrl", str(l, "videoUrl"));
            if (fileKey(link) != null && state.files.containsKey(fileKey(link))) return obj("videoUrl", "{base}/file/" + fileKey(link));
            throw new Fail(1, "无法解析该链接");
        });
        on("GET", "/jrjj-app/script/type/list", false, q -> seedList("scriptTypes").stream()
                .filter(t -> q.s("category").equals(str(t, "category")))
                .map(t -> obj("scriptTypeId", str(t, "scriptTypeId"), "scriptTypeName", str(t, "scriptTypeName"), "isSelect", false))
                .collect(Collectors.toList()));
        on("POST", "/jrjj-app/script/page", false, q -> {
            String kw = q.s("keyword").isEmpty() ? q.s("scriptTitle") : q.s("keyword");
            return page(state.scripts.stream()
                    .filter(s -> q.s("scriptTypeId").isEmpty() || q.s("scriptTypeId").equals(str(s, "scriptTypeId")))
                    .filter(s -> q.s("scriptCategory").isEmpty() || num(s, "scriptCategory") == q.i("scriptCategory", 0))
                    .filter(s -> q.s("cityCode").isEmpty() || s0(s, "cityCode").isEmpty() || q.s("cityCode").equals(str(s, "cityCode")))
                    .filter(s -> q.s("scriptTagId").isEmpty() || s.get("tagList").toString().contains("\"" + q.s("scriptTagId") + "\""))
                    .filter(s -> has(str(s, "scriptTitle"), kw) || has(str(s, "barrage"), kw))
                    .map(s -> { JsonObject o = pick(s, "barrage", "isValid", "scriptId", "scriptTitle", "scriptTypeId", "tagList", "viewNumber");
                        o.addProperty("scriptTypeName", str(find(seedList("scriptTypes"), "scriptTypeId", str(s, "scriptTypeId"), ""), "scriptTypeName"));
                        return o; })
                    .collect(Collectors.toList()), q);
        });
        on("POST", "/jrjj-app/script/detail", false, q -> {
            JsonObject s = find(state.scripts, "scriptId", q.s("scriptId"), "稿件不存在");
            s.addProperty("viewNumber", num(s, "viewNumber") + 1);
            JsonObject o = s.deepCopy();
            o.addProperty("scriptTypeName", str(find(seedList("scriptTypes"), "scriptTypeId", str(s, "scriptTypeId"), ""), "scriptTypeName"));
            o.addProperty("openingTotal", strs(s.get("openingList")).size());
            return o;
        });
        on("POST", "/jrjj-app/security/validate/text", false, q -> {
            String text = q.s("text").isEmpty() ? q.s("content") : q.s("text"), filtered = text;
            List<String> found = new ArrayList<>();
            for (String w : strs(state.seed.get("forbiddenWords"))) if (text.contains(w)) {
                found.add(w);
                filtered = filtered.replace(w, "*".repeat(w.length()));
            }
            return obj("flg", !found.isEmpty(), "content", text, "filteredContent", filtered, "filterList", found);
        });
        on("POST", "/jrjj-app/information/page", false, q -> {
            String type = q.s("articleType");
            Comparator<JsonObject> order = q.i("order", 1) == 1 ? Comparator.comparingLong(n -> -num(n, "readNumber"))
                    : Comparator.comparingLong(n -> -num(n, "createTime"));
            List<JsonObject> l = state.news.stream().filter(n -> type.isEmpty() || type.equals("1") || type.equals(str(n, "articleType")))
                    .sorted(order).map(n -> {
                        JsonObject c = pick(n, "id", "articleTitle", "tagColor", "readNumber", "titleImg", "articleLink", "tagF", "author", "videoTitle", "videoTitleImg");
                        boolean video = num(n, "informationType") == 2;
                        return obj("informationType", num(n, "informationType"), "articleInfoVO", video ? null : c, "videoInfoVO", video ? c : null);
                    }).collect(Collectors.toList());
            return obj("scriptTypeId", type, "scriptTypeName", "", "data", page(l, q).get("data"));
        });
        H newsDetail = q -> {
            JsonObject n = find(state.news, "id", q.p[0], "资讯不存在");
            n.addProperty("readNumber", num(n, "readNumber") + 1);
            JsonObject o = pick(n, "articleTitle", "videoTitle", "articleContent", "articleAbstract", "author", "readNumber", "videoLink");
            o.addProperty("createTimeF", day(num(n, "createTime")));
            return o;
        };
        on("GET", "/jrjj-app/information/article/detail/{id}", false, newsDetail);
        on("GET", "/jrjj-app/information/video/detail/{id}", false, newsDetail);
        on("GET", "/jrjj-app/information/all/look", false, q -> new Raw(result(0, "", GSON.toJsonTree(state.news.stream()
                .filter(n -> num(n, "informationType") == 1).sorted(Comparator.comparingLong(n -> -num(n, "readNumber"))).limit(10)
                .map(n -> obj("articleId", str(n, "id"), "readNumber", s0(n, "readNumber"), "showType", num(n, "informationType"),
                        "articleTitle", str(n, "articleTitle"), "articleSourceType", 0,
                        "articleLink", s0(n, "articleLink"))).collect(Collectors.toList())))));
        on("POST", "/jrjj-app/video/page", true, q -> page(state.works.stream().filter(w -> q.uid().equals(str(w, "userId")))
                .sorted(Comparator.comparingLong(w -> -num(w, "createTime"))).map(this::work).collect(Collectors.toList()), q));
        on("GET", "/jrjj-app/region/city/list", false, q -> seedList("cities").stream().map(c -> pick(c, "cityCode", "cityName")).collect(Collectors.toList()));

        // ---- files (FileAPi, TestApi.getSign) ----
        on("POST", "/file/f/upload", true, q -> store(q, q.s("folder")));
        on("POST", "/file/image/upload", true, q -> obj("status", 1, "fileUrl", str(store(q, "image"), "fileUrl")));
        on("POST", "/file/video/tencent/sign", true, q -> {
            String sign = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest((q.uid() + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)));
            state.uploadSigns.put(sign, System.currentTimeMillis() + 3_600_000);
            return sign;
        });
        on("POST", "/file/video/upload", false, q -> {
            String sign = q.s("sign").isEmpty() ? Objects.toString(q.ex.getRequestHeaders().getFirst("sign"), "") : q.s("sign");
            if (state.uploadSigns.getOrDefault(sign, 0L) < System.currentTimeMillis()) throw new Fail(1, "上传签名无效或已过期");
            return store(q, "video");
        });
        on("GET", "/file/(.+)", false, q -> {
            byte[] b = state.files.get(q.p[0]);
            if (b == null) { send(q.ex, 404, "text/plain", "not found".getBytes()); return DONE; }
            String ext = q.p[0].substring(q.p[0].lastIndexOf('.') + 1).toLowerCase();
            send(q.ex, 200, Map.of("png", "image/png", "jpg", "image/jpeg", "wav", "audio/wav", "mp3", "audio/mpeg", "mp4", "video/mp4",
                    "zip", "application/zip", "apk", "application/vnd.android.package-archive", "json", "application/json")
                    .getOrDefault(ext, "application/octet-stream"), b);
            return DONE;
        });
        on("POST", "/jrjj-app/network/material/page/list", false, q -> page(seedList("netMaterials").stream()
                .filter(m -> q.s("classType").isEmpty() || strs(m.get("classTypeList")).contains(q.s("classType")))
                .filter(m -> q.s("type").isEmpty() || q.s("type").equals(s0(m, "type")))
                .filter(m -> q.s("videoType").isEmpty() || q.s("videoType").equals(s0(m, "videoType")))
                .filter(m -> has(str(m, "title"), q.s("search")) || has(str(m, "description"), q.s("search")))
                .peek(m -> { m.addProperty("downState", 0); m.addProperty("path", ""); }).collect(Collectors.toList()), q));
        on("GET", "/jrjj-app/share/{shareId}/data", false, q -> {
            JsonElement l = state.seed.getAsJsonObject("shares").get(q.p[0]);
            if (l == null) throw new Fail(1, "分享内容不存在或已失效");
            return l;
        });
        on("GET", "/jrjj-app/ms/material/page", false, q -> page(seedList("msMaterials").stream()
                .filter(m -> q.s("type").isEmpty() || q.s("type").equals(s0(m, "type")))
                .filter(m -> q.s("category").isEmpty() || q.s("category").equals(s0(m, "category")))
                .filter(m -> q.s("kind").isEmpty() || q.s("kind").equals(s0(m, "kind")))
                .filter(m -> has(str(m, "displayNameZhCn"), q.s("keyword"))).collect(Collectors.toList()), q));
        on("GET", "/jrjj-app/ms/material/{id}", false, q -> find(seedList("msMaterials"), "id", q.p[0], "素材不存在"));
        on("GET", "/jrjj-app/", false, q -> "{base}/file/ms/");

        // ---- music (MusicApi) ----
        on("POST", "/jrjj-app/video/voice/parseToWord", false, q -> {
            Map<String, Object> part = multipart(q);
            if (part == null) throw new Fail(1, "未收到音频");
            byte[] data = (byte[]) part.get("data");
            String text = state.voiceTexts.entrySet().stream().filter(e -> Arrays.equals(state.files.get(e.getKey()), data))
                    .map(Map.Entry::getValue).findFirst().orElse("");
            List<JsonObject> words = new ArrayList<>();
            long t = 0;
            for (String s : sentences(text)) {
                words.add(obj("bg", String.valueOf(t), "ed", String.valueOf(t + s.length() * 250L), "onebest", s, "speaker", "0"));
                t += s.length() * 250L;
            }
            return words;
        });
        on("GET", "/jrjj-app/music/category/list", false, q -> seedList("musicCategories"));
        H musicPage = q -> {
            Map<String, Long> fav = q.user == null ? Map.of() : state.favourites.getOrDefault(q.uid(), Map.of());
            boolean favOnly = q.ex.getRequestURI().getPath().endsWith("/list");
            return page(seedList("music").stream()
                    .filter(m -> !favOnly || fav.containsKey(str(m, "id")))
                    .filter(m -> q.s("categoryCode").isEmpty() || q.s("categoryCode").equals(str(m, "categoryCode")))
                    .filter(m -> q.s("styleCode").isEmpty() || q.s("styleCode").equals(str(m, "styleCode")))
                    .filter(m -> has(str(m, "name"), q.s("keyword")) || has(str(m, "author"), q.s("keyword")))
                    .sorted(favOnly ? Comparator.comparingLong(m -> -fav.get(str(m, "id"))) : (a, b) -> 0)
                    .peek(m -> {
                        String id = str(m, "id");
                        m.addProperty("isFavorite", fav.containsKey(id));
                        m.addProperty("favoriteTime", fav.containsKey(id) ? fmt(fav.get(id)) : null);
                        m.addProperty("favoriteCount", state.favourites.values().stream().filter(f -> f.containsKey(id)).count());
                        byte[] b = state.files.get(fileKey(str(m, "url")));
                        m.addProperty("size", b == null ? 0 : b.length);
                    }).collect(Collectors.toList()), q);
        };
        on("GET", "/jrjj-app/music/page", false, musicPage);
        on("GET", "/jrjj-app/user/fav/music/list", true, musicPage);
        on("POST", "/jrjj-app/user/fav/music/{itemId}", true, q -> {
            find(seedList("music"), "id", q.p[0], "音乐不存在");
            state.favourites.computeIfAbsent(q.uid(), k -> new LinkedHashMap<>()).putIfAbsent(q.p[0], System.currentTimeMillis());
            return null;
        });
        on("DELETE", "/jrjj-app/user/fav/music/{itemId}", true, q -> {
            state.favourites.getOrDefault(q.uid(), new HashMap<>()).remove(q.p[0]);
            return null;
        });

        // ---- publish, places (PublishApi) ----
        on("POST", "/jrjj-app/video/publish", true, q -> {
            JsonObject b = q.o();
            String title = need(q, "title", "请输入视频标题");
            List<String> accIds = strs(b.get("thirdAccountList"));
            if (accIds.isEmpty()) throw new Fail(1, "请选择发布账号");
            List<Integer> platforms = new ArrayList<>();
            for (String a : accIds) platforms.add((int) num(account(q, a), "platform"));
            JsonObject up = state.uploads.stream().filter(u -> q.s("outVideoId").equals(str(u, "fileId"))).findFirst().orElse(null);
            JsonObject w = q.s("id").isEmpty() ? null : state.works.stream()
                    .filter(x -> q.s("id").equals(str(x, "id")) && q.uid().equals(str(x, "userId"))).findFirst().orElse(null);
            if (w == null) {
                w = obj("id", state.id("w"), "userId", q.uid(), "createTime", System.currentTimeMillis(), "videoStatus", 1, "duration", 0);
                for (int p = 1; p <= 3; p++) w.add(PLATFORM_DATA[p], obj("playNum", 0, "zanNum", 0, "commentNum", 0, "shareNum", 0, "platformType", p));
                state.works.add(w);
            }
            List<JsonObject> tags = objs(b.get("tagList")).stream().map(t -> obj("id", s0(t, "id"), "content", s0(t, "content"))).collect(Collectors.toList());
            w.addProperty("title", title);
            for (String k : new String[]{"location", "longitude", "latitude", "thumb", "outVideoId", "shareId", "dyShareId"}) w.addProperty(k, q.s(k));
            w.add("tagList", GSON.toJsonTree(tags));
            w.add("thirdAccountList", GSON.toJsonTree(accIds));
            w.add("thirdPlatformList", GSON.toJsonTree(platforms.stream().distinct().collect(Collectors.toList())));
            w.addProperty("sendC", b.has("sendC") && b.get("sendC").getAsBoolean());
            w.add("extraParams", b.has("extraParams") ? b.get("extraParams") : JsonNull.INSTANCE);
            w.addProperty("videoUrl", up != null ? str(up, "fileUrl") : s0(w, "videoUrl"));
            w.addProperty("size", up != null ? String.format("%.1fMB", num(up, "size") / 1048576.0) : s0(w, "size"));
            w.addProperty("duration", up != null ? mp4Seconds(state.files.get(str(up, "key"))) : num(w, "duration"));
            return str(w, "id");
        });
        on("POST", "/push/register/user/info/getDeviceInfo", true, q -> {
            JsonObject d = q.o().deepCopy();
            String unique = s0(d.getAsJsonObject("deviceInfo"), "uniqueID");
            state.devices.removeIf(x -> q.uid().equals(str(x, "userId")) && s0(x, "source").equals(s0(d, "source"))
                    && unique.equals(s0(x.getAsJsonObject("deviceInfo"), "uniqueID")));
            d.addProperty("userId", q.uid());
            d.addProperty("time", fmt(System.currentTimeMillis()));
            state.devices.add(d);
            return s0(d, "source");
        });
        on("GET", "/jrjj-app/map/location/inputtips", false, q -> {
            String[] loc = q.s("location").split(",");
            return seedList("places").stream().filter(p -> has(str(p, "name"), q.s("keyword")) || has(str(p, "address"), q.s("keyword")))
                    .map(p -> { p.addProperty("distance", loc.length == 2 ? String.valueOf(Math.round(dist(str(p, "location"),
                            Double.parseDouble(loc[0]), Double.parseDouble(loc[1])))) : ""); return p; }).collect(Collectors.toList());
        });
        on("GET", "/jrjj-app/map/location/regeo", false, q -> {
            double lng = Double.parseDouble(q.s("longitude")), lat = Double.parseDouble(q.s("latitude"));
            JsonObject c = seedList("cities").stream().min(Comparator.comparingDouble(x -> dist(str(x, "lng") + "," + str(x, "lat"), lng, lat))).orElseThrow();
            JsonObject p = seedList("places").stream().min(Comparator.comparingDouble(x -> dist(str(x, "location"), lng, lat))).orElseThrow();
            boolean sameCity = str(p, "adcode").startsWith(str(c, "cityCode").substring(0, 4));
            JsonObject ac = obj("adcode", sameCity ? str(p, "adcode") : str(c, "cityCode"), "city", str(c, "cityName"),
                    "citycode", str(c, "cityCode"), "country", "中国", "district", sameCity ? str(p, "district") : "",
                    "province", str(c, "province"), "towncode", "", "township", "", "data", "");
            return obj("locationBody", obj("addressComponent", ac, "formatted_address",
                    str(c, "province") + str(c, "cityName") + (sameCity ? str(p, "district") + str(p, "name") : "")));
        });
        on("GET", "/jrjj-app/region/city/code/{code}", false, q -> {
            String code = q.p[0];
            return seedList("cities").stream().map(c -> str(c, "cityCode"))
                    .filter(c -> code.length() >= 4 && c.startsWith(code.substring(0, 4))).findFirst()
                    .orElseThrow(() -> new Fail(1, "当前城市暂未开通服务"));
        });
        on("GET", "/jrjj-app/map/location/reGeoPoi/get", false, q -> {
            double lng = Double.parseDouble(q.s("longitude")), lat = Double.parseDouble(q.s("latitude"));
            return seedList("places").stream().map(p -> obj("name", str(p, "name"), "address", str(p, "address"),
                            "cityCode", str(p, "adcode").substring(0, 4) + "00", "lbsCode", str(p, "id"), "location", str(p, "location"),
                            "distance", Math.round(dist(str(p, "location"), lng, lat))))
                    .filter(p -> num(p, "distance") < 20000).sorted(Comparator.comparingLong(p -> num(p, "distance"))).collect(Collectors.toList());
        });
        on("GET", "/jrjj-app/douyin/video/sharId", true, q -> state.id("dyshare"));
        on("POST", "/jrjj-app/video/tag/page", false, q -> page(seedList("videoTags").stream()
                .filter(t -> has(str(t, "content"), q.s("text"))).collect(Collectors.toList()), q));

        // ---- messages (PushApi) ----
        on("POST", "/jrjj-app/message/page", true, q -> obj("data", page(state.messages.stream().filter(m -> q.uid().equals(str(m, "userId")))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "id")).reversed()).collect(Collectors.toList()), q).get("data")));
        on("GET", "/jrjj-app/message/unreadNumber", true, q -> state.messages.stream()
                .filter(m -> q.uid().equals(str(m, "userId")) && "0".equals(str(m, "isRead"))).count());
        on("POST", "/jrjj-app/message/read", true, q -> {
            JsonObject m = state.messages.stream().filter(x -> q.uid().equals(str(x, "userId")) && q.s("id").equals(str(x, "id")))
                    .findFirst().orElseThrow(() -> new Fail(1, "消息不存在"));
            m.addProperty("isRead", "1");
            return m;
        });

        // ---- share (ShareApi) ----
        on("GET", "/jrjj-app/share/qrcode", false, q -> {
            JsonObject w = find(state.works, "id", q.s("videoId"), "作品不存在");
            return new Raw(result(0, "", GSON.toJsonTree(Base64.getEncoder().encodeToString(qrPng(q.base + "/share/video/" + str(w, "id"))))));
        });
        on("POST", "/jrjj-app/course/share/{courseId}/qrcode", false, q -> {
            JsonObject c = find(state.courses, "id", q.p[0], "课程不存在");
            return new Raw(result(0, "", GSON.toJsonTree(Base64.getEncoder().encodeToString(qrPng(q.base + "/share/course/" + str(c, "id"))))));
        });
        on("GET", "/share/(video|course)/{id}", false, q -> {
            JsonObject o = q.p[0].equals("video") ? find(state.works, "id", q.p[1], "") : find(state.courses, "id", q.p[1], "");
            String title = q.p[0].equals("video") ? s0(o, "title") : s0(o, "courseTitle");
            send(q.ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + title + "</h3><video controls src=\""
                    + s0(o, "videoUrl").replace("{base}", q.base) + "\"></video></body></html>").getBytes(StandardCharsets.UTF_8));
            return DONE;
        });

        // ---- linked accounts (ThirdAuthApi) and their statistics (StatisticsApi) ----
        on("GET", "/jrjj-app/third/platform/oauth/code/jrgj", true, q -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            state.partnerCodes.put(code, q.uid());
            return code;
        });
        on("GET", "/jrjj-app/third/platform/oauth/jrzf-c", true, q -> bindAccount(q, 3, q.s("code")));
        on("GET", "/jrjj-app/third/platform/oauth/kuaishou", true, q -> bindAccount(q, 2, q.s("code")));
        on("GET", "/jrjj-app/third/platform/oauth/douyin", true, q -> bindAccount(q, 1, q.s("code")));
        on("DELETE", "/jrjj-app/third/platform/oauth/invalid", true, q -> {
            state.thirdAccounts.remove(account(q, q.s("id")));
            state.reports.remove(q.s("id"));
            return null;
        });
        on("POST", "/jrjj-app/third/platform/oauth/third/account/list", true, q -> state.thirdAccounts.stream()
                .filter(a -> q.uid().equals(str(a, "userId"))).map(a -> {
                    JsonObject o = pick(a, "id", "openId", "avatar", "platform", "name", "isValid", "score");
                    if (!o.has("score")) o.add("score", JsonNull.INSTANCE);
                    return o;
                }).collect(Collectors.toList()));
        on("GET", "/page/douyin-auth", false, q -> {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            state.oauthCodes.put(code, PLATFORM_PREFIX[1] + code);
            String qr = Base64.getEncoder().encodeToString(qrPng(q.base + "/page/douyin-auth?code=" + code));
            send(q.ex, 200, "text/html; charset=utf-8", ("<html><body><h3>抖音授权</h3><img src=\"data:image/png;base64," + qr + "\">"
                    + "<button onclick=\"jrjjapp.dyLoadFinish()\">保存去扫码</button><button id=\"ok\" onclick=\"jrjjapp.sendDouYinCode('"
                    + code + "')\">授权</button><button onclick=\"jrjjapp.popBack(false)\">取消</button></body></html>").getBytes(StandardCharsets.UTF_8));
            return DONE;
        });
        on("GET", "/jrjj-app/douyin/statistic/top/data", true, q -> {
            JsonObject a = account(q, q.s("id"));
            List<JsonObject> ws = accountWorks(a);
            int p = (int) num(a, "platform");
            long play = sum(ws, p, "playNum"), stars = sum(ws, p, "zanNum");
            return obj("fansNum", fans(a), "starsNum", stars, "videoNum", ws.size(),
                    "proportion", String.format("%.1f%%", play == 0 ? 0.0 : stars * 100.0 / play));
        });
        on("GET", "/jrjj-app/douyin/statistic/daily/data", true, q -> trend(account(q, q.s("id")), 1));
        on("GET", "/jrjj-app/douyin/statistic/data", true, q -> trend(account(q, q.s("id")), Math.max(1, q.i("day", 7))));
        on("GET", "/jrjj-app/c/statistic/data", true, q -> trend(account(q, q.s("id")), Math.max(1, q.i("days", 7))));
        H cursorList = q -> {
            JsonObject a = account(q, q.s("id"));
            List<JsonObject> ws = accountWorks(a);
            int from = Math.max(0, q.i("cursor", 0)), count = Math.max(1, q.i("count", 10)), to = Math.min(ws.size(), from + count);
            return videoBean(ws.subList(Math.min(from, to), to).stream().map(w -> videoItem(w, (int) num(a, "platform"))).collect(Collectors.toList()),
                    to, to < ws.size());
        };
        on("GET", "/jrjj-app/douyin/video/list", true, cursorList);
        on("GET", "/jrjj-app/kuaishou/video/list", true, q -> new Raw(GSON.toJsonTree(cursorList.h(q)).getAsJsonObject()));
        on("GET", "/jrjj-app/c/video/list", true, q -> {
            JsonObject a = account(q, q.s("id"));
            JsonObject pg = page(accountWorks(a), q);
            List<JsonObject> items = objs(pg.get("data")).stream().map(w -> videoItem(w, (int) num(a, "platform"))).collect(Collectors.toList());
            return videoBean(items, (int) num(pg, "page") + 1, num(pg, "page") < num(pg, "totalPages"));
        });
        on("GET", "/jrjj-app/c/statistic/getPlayNumberChart", true, q -> new Raw(chart(account(q, q.s("id")), Math.max(1, q.i("days", 7)), "playNum")));
        on("POST", "/jrjj-app/douyin/statistic/fens/data", true, q -> chart(account(q, q.s("id")), Math.max(1, q.i("dateType", 7)),
                q.i("type", 1) == 2 ? "allFans" : "fans"));
        on("GET", "/jrjj-app/douyin/statistic/fens/portrait", true, q -> {
            // Each distribution counts the account's fan groups by one field: the seed's buckets in their order
            // (all of them, zeros included), or the groups' own values by count; no fans, no distributions.
            JsonObject a = account(q, q.s("id")), o = funBean(a);
            long fans = fans(a);
            for (var e : state.seed.getAsJsonObject("portrait").entrySet()) {
                String field = str(e.getValue().getAsJsonObject(), "field");
                List<String> buckets = strs(e.getValue().getAsJsonObject().get("buckets"));
                Map<String, Long> counts = new LinkedHashMap<>();
                buckets.forEach(k -> counts.put(k, 0L));
                objs(a.get("fanGroups")).forEach(g -> counts.merge(s0(g, field), num(g, "count"), Long::sum));
                JsonArray l = new JsonArray();
                if (fans > 0) counts.entrySet().stream().sorted(buckets.isEmpty() ? Map.Entry.comparingByValue(Comparator.reverseOrder()) : (x, y) -> 0)
                        .forEach(c -> { String k = c.getKey(); long n = c.getValue(); l.add(obj("item", k, "name", k, "address", k, "value", n,
                        "fansSum", String.valueOf(n), "flow", String.valueOf(n), "allSum", String.valueOf(fans))); });
                o.add(e.getKey(), l);
            }
            return o;
        });

        // ---- system, templates, versions (SystemApi, TemplateApi, TestApi) ----
        on("GET", "/jrjj-app/sys/dict/items/{dictCode}", false, q -> {
            JsonElement l = state.seed.getAsJsonObject("dict").get(q.p[0]);
            List<JsonObject> items = objs(l);
            items.forEach(i -> i.addProperty("isSelect", false));
            return items;
        });
        on("POST", "/jrjj-applog/app/log/save", false, q -> {
            List<JsonObject> logs = objs(q.body);
            logs.forEach(l -> l.addProperty("receivedAt", System.currentTimeMillis()));
            state.logs.addAll(logs);
            return logs.size();
        });
        on("POST", "/jrjj-app/template/page/list", false, q -> page(state.templates.stream()
                .filter(t -> q.s("type").isEmpty() || q.s("type").equals(s0(t, "type")))
                .filter(t -> has(str(t, "title"), q.s("search")) || has(str(t, "description"), q.s("search")))
                .sorted(Comparator.comparingLong(t -> num(t, "sort")))
                .map(t -> { JsonObject o = t.deepCopy(); o.addProperty("isSelected", false); o.addProperty("downloadState", 0); return o; })
                .collect(Collectors.toList()), q));
        on("POST", "/jrjj-app/template/details/{id}", false, q -> {
            JsonObject t = find(state.templates, "id", q.p[0], "模板不存在");
            t.addProperty("browseCount", num(t, "browseCount") + 1);
            return pick(t, "androidUrl", "coverUrl", "description", "iosUrl", "title", "videoUrl", "time");
        });
        on("POST", "/jrjj-app/template/export", true, q -> {
            if (!state.isGranted("exportTemplate", q.uid())) throw new Fail(1, "暂无导出模板权限");
            String url = need(q, "androidUrl", "缺少模板文件");
            if (fileKey(url) == null || !state.files.containsKey(fileKey(url))) throw new Fail(1, "模板文件不存在，请先上传");
            // A video template is registered with its slot count (its template.json's resourceList) as resourceLen and
            // fragmentTotal; a cover template (no slots) as sent.
            Map<String, byte[]> entries = new LinkedHashMap<>();
            try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(state.files.get(fileKey(url))))) {
                for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) entries.put(e.getName(), z.readAllBytes());
            }
            String json = entries.keySet().stream().filter(n -> n.endsWith("template.json")).findFirst().orElse(null);
            int slots = q.i("fragmentTotal", 0);
            JsonObject model = json == null ? new JsonObject() : JsonParser.parseString(new String(entries.get(json), StandardCharsets.UTF_8)).getAsJsonObject();
            if (model.has("resourceList")) {
                slots = model.getAsJsonArray("resourceList").size();
                model.addProperty("resourceLen", slots);
                entries.put(json, model.toString().getBytes(StandardCharsets.UTF_8));
                state.files.put(fileKey(url), State.zip(entries));
            }
            JsonObject t = obj("id", state.id("t"), "type", q.i("classType", 1), "title", need(q, "title", "请输入模板名称"),
                    "description", q.s("description"), "coverUrl", q.s("coverUrl"), "videoUrl", q.s("videoUrl"),
                    "androidUrl", "{base}/file/" + fileKey(url), "iosUrl", "", "useCount", 0, "browseCount", 0, "fragmentTotal", slots,
                    "sort", 0, "time", q.i("time", 0), "updateTime", fmt(System.currentTimeMillis()), "userId", q.uid());
            state.templates.add(t);
            return str(t, "id");
        });
        on("POST", "/jrjj-app/template/page/flake", false, q -> {
            int n = q.i("value", Integer.MAX_VALUE);
            return page(seedList("pieces").stream().filter(p -> num(p, "clips") <= n)
                    .sorted(Comparator.comparingLong(p -> -num(p, "clips"))).collect(Collectors.toList()), q);
        });
        on("GET", "/jrjj-app/account/privilegeList", true, q ->
                obj("exportTemplate", state.isGranted("exportTemplate", q.uid()), "aiChat", state.isGranted("aiChat", q.uid()),
                        "textToVideo", state.isGranted("textToVideo", q.uid())));
        on("POST", "/jrjj-app/dub/list", false, q -> seedList("dubs").stream().peek(d -> d.addProperty("isSelected", false)).collect(Collectors.toList()));
        on("GET", "/test3", false, q -> state.users.values().stream()
                .map(u -> obj("name", s0(u, "nickname"), "age", 0)).collect(Collectors.toList()));
        on("POST", "/jrjj-app/system/app/check/version", false, q -> {
            String app = q.s("appVersion").isEmpty() ? "0" : q.s("appVersion");
            List<JsonObject> newer = state.versions.stream().filter(v -> cmpVersion(str(v, "version"), app) > 0).collect(Collectors.toList());
            JsonObject latest = state.versions.stream().max((a, b) -> cmpVersion(str(a, "version"), str(b, "version"))).orElseThrow();
            return obj("update", !newer.isEmpty(), "force", newer.stream().anyMatch(v -> v.get("force").getAsBoolean()),
                    "currentVersion", str(latest, "version"), "currentBundleVersion", s0(latest, "build"), "mandatoryLogin", false,
                    "memo", str(latest, "memo"), "url", str(latest, "url"));
        });

        // ---- courses (TutorialApi) ----
        Function1 courseItem = c -> {
            JsonObject o = c.deepCopy();
            JsonObject l = find(seedList("lecturers"), "id", s0(c, "lecturerId"), "");
            o.addProperty("lecturerName", str(l, "lecturerName"));
            o.addProperty("lecturerUrl", str(l, "coverUrl"));
            o.addProperty("position", str(l, "position"));
            o.addProperty("browseTotal", s0(c, "browseTotal"));
            return o;
        };
        on("POST", "/jrjj-app/course/recommended/list", false, q -> state.courses.stream()
                .filter(c -> c.get("recommended").getAsBoolean()).map(courseItem::f).collect(Collectors.toList()));
        on("POST", "/jrjj-app/course/page/list", false, q -> {
            Comparator<JsonObject> order = switch (q.i("sortType", -1)) {
                case 1 -> Comparator.comparingLong(c -> -num(c, "browseTotal"));
                case 2 -> Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed();
                default -> Comparator.comparingLong(c -> num(c, "sort"));
            };
            return page(state.courses.stream().filter(c -> q.s("type").isEmpty() || q.s("type").equals(str(c, "type")))
                    .filter(c -> has(str(c, "courseTitle"), q.s("search")) || has(str(c, "introduce"), q.s("search")))
                    .sorted(order).map(courseItem::f).collect(Collectors.toList()), q);
        });
        on("POST", "/jrjj-app/course/details/{id}", false, q -> courseItem.f(find(state.courses, "id", q.p[0], "课程不存在")));
        on("POST", "/jrjj-app/lecturer/page/list", false, q -> page(seedList("lecturers").stream()
                .filter(l -> has(str(l, "lecturerName"), q.s("search"))).collect(Collectors.toList()), q));
        on("GET", "/jrjj-app/course/list", false, q -> {
            JsonObject top = state.courses.stream().filter(c -> q.s("topCourseId").equals(str(c, "id"))).findFirst().orElse(null);
            List<JsonObject> l = new ArrayList<>();
            if (top != null) l.add(top);
            state.courses.stream().filter(c -> c != top && (has(str(c, "courseTitle"), q.s("search")) || has(str(c, "introduce"), q.s("search"))))
                    .sorted(Comparator.comparingLong(c -> num(c, "sort"))).forEach(l::add);
            return l.stream().map(courseItem::f).collect(Collectors.toList());
        });
        on("POST", "/jrjj-app/course/view/{courseId}", false, q -> {
            JsonObject c = find(state.courses, "id", q.p[0], "课程不存在");
            c.addProperty("browseTotal", num(c, "browseTotal") + 1);
            if (q.user != null) state.watched.computeIfAbsent(q.uid(), k -> ConcurrentHashMap.newKeySet()).add(q.p[0]);
            return null;
        });

        // ---- AI (AiApi) ----
        on("POST", "/jrjj-app/video/textToVoice", false, q -> voice(need(q, "text", "请输入文字"), q.s("vcn")));
        on("GET", "/jrjj-app/video/textToVideo/limiter", true, q ->
                obj("limit", true, "maxTime", state.textToVideoLimit, "usedTime", state.textToVideoUsed(q.uid())));
        on("POST", "/jrjj-app/video/textToVideo", true, q -> {
            String text = need(q, "text", "请输入文案");
            String key = q.uid() + "|" + day(System.currentTimeMillis());
            synchronized (state.textToVideoUses) {
                if (state.textToVideoUses.getOrDefault(key, 0) >= state.textToVideoLimit) throw new Fail(1, "今日免费次数已用完");
                state.textToVideoUses.merge(key, 1, Integer::sum);
            }
            List<JsonObject> scenes = seedList("scenes"), set = new ArrayList<>();
            long t = 0;
            for (String s : sentences(text)) {
                JsonObject scene = scenes.stream().filter(x -> strs(x.get("keywords")).stream().anyMatch(s::contains)).findFirst()
                        .orElse(scenes.get(scenes.size() - 1));
                set.add(obj("bg", String.valueOf(t), "ed", String.valueOf(t + s.length() * 250L), "sampleUrl", str(scene, "sampleUrl"), "text", s));
                t += s.length() * 250L;
            }
            String vcn = q.s("vcn").isEmpty() ? str(seedList("dubs").get(0), "encoding") : q.s("vcn");
            return obj("sceneSet", set, "voiceUrl", voice(text, vcn), "bgmUrl", str(seedList("music").get(0), "url"), "vcn", vcn);
        });
        on("POST", "/jrjj-app/chat/topic/list", false, q -> { // each call the next batch, round the seed's list
            List<String> all = strs(state.seed.get("aiTopics"));
            int n = Math.min(Math.max(1, q.i("size", 10)), all.size());
            long from = state.topicsHanded.getAndAdd(n);
            return IntStream.range(0, n).mapToObj(i -> all.get((int) ((from + i) % all.size()))).collect(Collectors.toList());
        });
        on("GET", "/jrjj-app/chat/createSse", true, q -> {
            var queue = new LinkedBlockingQueue<String>();
            state.sse.put(q.uid(), queue);
            q.ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            q.ex.getResponseHeaders().set("Cache-Control", "no-cache");
            q.ex.sendResponseHeaders(200, 0);
            try (OutputStream out = q.ex.getResponseBody()) {
                out.write(": open\n\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                for (String s; (s = queue.poll(120, TimeUnit.SECONDS)) != null; ) {
                    out.write(("data: " + s + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    if (s.equals("[DONE]")) break;
                }
            } finally {
                state.sse.remove(q.uid(), queue);
            }
            return DONE;
        });
        on("POST", "/jrjj-app/chat/stream", true, q -> {
            String question = need(q, "question", "请输入问题");
            String answer = str(state.seed, "chatAnswer").replace("{q}", question);
            List<String> chunks = new ArrayList<>();
            for (int i = 0; i < answer.length(); i += 6) chunks.add(answer.substring(i, Math.min(answer.length(), i + 6)));
            chunks.add("[DONE]");
            var open = state.sse.get(q.uid());
            if (open != null) chunks.forEach(open::offer);
            StringBuilder sb = new StringBuilder();
            chunks.forEach(c -> sb.append("data: ").append(c).append("\n\n"));
            send(q.ex, 200, "text/event-stream; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
            return DONE;
        });
    }

    interface Function1 { JsonObject f(JsonObject o); }

    // ---------------------------------------------------------------- QR code (byte mode, level L, versions 1-6)

    static final int[] EXP = new int[512], LOG = new int[256];
    static {
        for (int i = 0, x = 1; i < 255; i++, x = (x << 1) ^ ((x & 0x80) != 0 ? 0x11d : 0)) { EXP[i] = x; LOG[x] = i; }
        for (int i = 255; i < 512; i++) EXP[i] = EXP[i - 255];
    }

    static int mul(int a, int b) { return a == 0 || b == 0 ? 0 : EXP[LOG[a] + LOG[b]]; }

    static int[] rs(int[] data, int n) {
        int[] g = {1};
        for (int i = 0; i < n; i++) {
            int[] ng = new int[g.length + 1];
            for (int j = 0; j < g.length; j++) { ng[j] ^= g[j]; ng[j + 1] ^= mul(g[j], EXP[i]); }
            g = ng;
        }
        int[] r = new int[n];
        for (int b : data) {
            int f = b ^ r[0];
            System.arraycopy(r, 1, r, 0, n - 1);
            r[n - 1] = 0;
            for (int j = 0; j < n; j++) r[j] ^= mul(g[j + 1], f);
        }
        return r;
    }

    static byte[] qrPng(String text) {
        byte[] d = text.getBytes(StandardCharsets.UTF_8);
        int[] dc = {0, 19, 34, 55, 80, 108, 136}, ec = {0, 7, 10, 15, 20, 26, 18}, blocks = {0, 1, 1, 1, 1, 1, 2};
        int v = 1;
        while (v < 6 && d.length + 2 > dc[v]) v++;
        if (d.length + 2 > dc[v]) throw new Fail(1, "二维码内容过长");
        StringBuilder bits = new StringBuilder("0100").append(bin(d.length, 8));
        for (byte b : d) bits.append(bin(b & 255, 8));
        bits.append("0000", 0, Math.min(4, dc[v] * 8 - bits.length()));
        while (bits.length() % 8 != 0) bits.append('0');
        int[] data = new int[dc[v]];
        int k = 0;
        for (; k < bits.length() / 8; k++) data[k] = Integer.parseInt(bits.substring(k * 8, k * 8 + 8), 2);
        for (int pad = 0xEC; k < data.length; k++, pad ^= 0xEC ^ 0x11) data[k] = pad;
        int nb = blocks[v], per = dc[v] / nb;
        int[][] db = new int[nb][], eb = new int[nb][];
        for (int b = 0; b < nb; b++) { db[b] = Arrays.copyOfRange(data, b * per, (b + 1) * per); eb[b] = rs(db[b], ec[v]); }
        int[] all = new int[dc[v] + nb * ec[v]];
        k = 0;
        for (int i = 0; i < per; i++) for (int b = 0; b < nb; b++) all[k++] = db[b][i];
        for (int i = 0; i < ec[v]; i++) for (int b = 0; b < nb; b++) all[k++] = eb[b][i];

        int s = 17 + 4 * v;
        boolean[][] m = new boolean[s][s], fn = new boolean[s][s];
        for (int[] c : new int[][]{{0, 0}, {s - 7, 0}, {0, s - 7}})
            for (int y = -1; y <= 7; y++) for (int x = -1; x <= 7; x++) {
                int yy = c[1] + y, xx = c[0] + x;
                if (yy < 0 || xx < 0 || yy >= s || xx >= s) continue;
                int r = Math.max(Math.abs(x - 3), Math.abs(y - 3));
                m[yy][xx] = r != 2 && r != 4;
                fn[yy][xx] = true;
            }
        for (int i = 8; i < s - 8; i++) { m[6][i] = m[i][6] = i % 2 == 0; fn[6][i] = fn[i][6] = true; }
        if (v > 1) for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) {
            m[s - 7 + dy][s - 7 + dx] = Math.max(Math.abs(dx), Math.abs(dy)) != 1;
            fn[s - 7 + dy][s - 7 + dx] = true;
        }
        int rem = 8;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int format = (8 << 10 | rem) ^ 0x5412;
        for (int pass = 0; pass < 2; pass++) {
            int f = pass == 0 ? 0 : format;
            for (int i = 0; i < 15; i++) {
                boolean b = ((f >>> i) & 1) == 1;
                int x1 = 8, y1 = i < 6 ? i : i < 8 ? i + 1 : 8;
                if (i >= 8) { x1 = i == 8 ? 7 : 14 - i; y1 = 8; }
                int x2 = i < 8 ? s - 1 - i : 8, y2 = i < 8 ? 8 : s - 15 + i;
                m[y1][x1] = m[y2][x2] = b;
                fn[y1][x1] = fn[y2][x2] = true;
            }
            m[s - 8][8] = fn[s - 8][8] = true;
            if (pass == 1) break;
            int i = 0;
            for (int right = s - 1; right >= 1; right -= 2) {
                if (right == 6) right = 5;
                for (int vert = 0; vert < s; vert++) for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? s - 1 - vert : vert;
                    if (fn[y][x]) continue;
                    boolean b = i < all.length * 8 && ((all[i >>> 3] >>> (7 - (i & 7))) & 1) == 1;
                    i++;
                    m[y][x] = b ^ ((x + y) % 2 == 0);
                }
            }
        }
        int scale = 6, size = (s + 8) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) {
            int my = y / scale - 4, mx = x / scale - 4;
            img.setRGB(x, y, my >= 0 && mx >= 0 && my < s && mx < s && m[my][mx] ? 0 : 0xffffff);
        }
        return State.png(img);
    }

    static String bin(int x, int w) { return String.format("%" + w + "s", Integer.toBinaryString(x)).replace(' ', '0'); }
}
