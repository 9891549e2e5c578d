// Stand-in for the app's backend: the state of BackendServer (users, tokens, SMS codes, files,
// works, logs, ...), filled from seed.json. Tests read and change it through BackendServer.state().
package com.cyvavo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meicam.sdk.StillVideo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class State {
    public final JsonObject seed;
    /** user id -> user (UserDetail fields plus wechatOpenId) */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** token -> user id */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone -> last SMS code issued (what the SMS gateway would have delivered) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Long> smsExpiry = new ConcurrentHashMap<>();
    /** event logs stored by POST /jrjj-applog/app/log/save, in arrival order */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    /** paths answered with a failure (code 1) while listed (only tests add to them) */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** files served under /file/{key} */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** uploads: {fileId, fileName, fileUrl, key, folder, userId, size} */
    public final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    /** user id -> music id -> time favourited */
    public final Map<String, Map<String, Long>> favourites = new ConcurrentHashMap<>();
    public final List<JsonObject> versions, works, templates, thirdAccounts, messages, courses, scripts, news;
    public final List<JsonObject> devices = new CopyOnWriteArrayList<>();
    /** account id (or "user:"+user id) -> saved diagnosis report */
    public final Map<String, JsonObject> reports = new ConcurrentHashMap<>();
    /** privilege (exportTemplate, aiChat, textToVideo) -> user ids granted it (only tests add to them) */
    public final Map<String, Set<String>> granted = new ConcurrentHashMap<>();
    public volatile int textToVideoLimit;
    /** user id + "|" + yyyy-MM-dd -> text-to-video uses */
    public final Map<String, Integer> textToVideoUses = new ConcurrentHashMap<>();
    /** WeChat code -> WeChat open id (a code not listed is refused) */
    public final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    public final Map<String, String> bindTokens = new ConcurrentHashMap<>();
    /** Douyin/Kuaishou/partner oauth code -> open id, with the platform's prefix (a code not listed is refused) */
    public final Map<String, String> oauthCodes = new ConcurrentHashMap<>();
    /** partner auth codes handed out through jrgj_oauth_url -> user id */
    public final Map<String, String> partnerCodes = new ConcurrentHashMap<>();
    final Map<String, Long> uploadSigns = new ConcurrentHashMap<>();
    /** user id -> course ids watched to the end */
    public final Map<String, Set<String>> watched = new ConcurrentHashMap<>();
    /** file key of a generated voice -> its text */
    public final Map<String, String> voiceTexts = new ConcurrentHashMap<>();
    final Map<String, BlockingQueue<String>> sse = new ConcurrentHashMap<>();
    /** public key (X.509, Base64) checking the sign header of the SMS request; null skips the check */
    public volatile String signPublicKey;
    public volatile String signAlgorithm;
    final AtomicLong seq = new AtomicLong(1000);
    /** AI topics handed out so far: the next topic list goes on from there */
    final AtomicLong topicsHanded = new AtomicLong();

    public State() {
        try (var in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        signPublicKey = seed.get("signPublicKey").getAsString();
        signAlgorithm = seed.get("signAlgorithm").getAsString();
        textToVideoLimit = seed.get("textToVideoLimit").getAsInt();
        for (JsonObject u : list("users")) users.put(u.get("id").getAsString(), u);
        versions = list("versions");
        works = list("works");
        templates = list("templates");
        thirdAccounts = list("thirdAccounts");
        messages = new CopyOnWriteArrayList<>();
        for (JsonObject u : users.values()) addWelcomeMessages(u.get("id").getAsString());
        courses = list("courses");
        scripts = list("scripts");
        news = list("news");
        // every file the seed names under {base}/file/ is made here; "files" chooses a content
        Matcher m = Pattern.compile("\\{base}/file/([^\"?]+)").matcher(seed.toString());
        while (m.find()) makeFile(m.group(1));
    }

    /** A deep copy of a seed array, so each server starts from the same data. */
    List<JsonObject> list(String key) {
        List<JsonObject> l = new CopyOnWriteArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    void addWelcomeMessages(String userId) {
        for (JsonObject m : list("messages")) {
            m.addProperty("id", id("msg"));
            m.addProperty("userId", userId);
            m.addProperty("isRead", "0");
            m.addProperty("createTime", BackendServer.fmt(System.currentTimeMillis()));
            messages.add(m);
        }
    }

    // ---- for tests ----

    /** The last SMS code sent to a phone, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(BackendServer.str(u, "mobile"))).findFirst().orElse(null);
    }

    /** Creates the user of a phone if needed and issues a token for it, as a login would. */
    public synchronized String login(String phone) {
        JsonObject u = userByPhone(phone);
        if (u == null) {
            u = new JsonObject();
            String id = id("u");
            u.addProperty("id", id);
            u.addProperty("mobile", phone);
            u.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("avatar", "");
            u.addProperty("gender", 0);
            u.addProperty("realName", "");
            u.addProperty("bindWechat", false);
            u.addProperty("bindAppleId", false);
            users.put(id, u);
            addWelcomeMessages(id);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsString());
        return token;
    }

    /** Adds a release; the check-version answer then offers it to older apps (forced if force). */
    public void addVersion(String version, int build, boolean force, String memo) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("build", build);
        v.addProperty("force", force);
        v.addProperty("memo", memo);
        v.addProperty("url", "{base}/file/app/jr-" + version + ".apk");
        makeFile("app/jr-" + version + ".apk");
        versions.add(v);
    }

    /** Grants the exportTemplate privilege to a user, given by id or phone. */
    public void grantExportTemplate(String userIdOrPhone) {
        grant("exportTemplate", userIdOrPhone);
    }

    /** Grants a privilege of the privilege list (exportTemplate, aiChat, textToVideo) to a user, given by id or phone. */
    public void grant(String privilege, String userIdOrPhone) {
        JsonObject u = users.containsKey(userIdOrPhone) ? users.get(userIdOrPhone) : userByPhone(userIdOrPhone);
        if (u == null) throw new IllegalArgumentException("no user " + userIdOrPhone);
        granted.computeIfAbsent(privilege, k -> ConcurrentHashMap.newKeySet()).add(u.get("id").getAsString());
    }

    public boolean isGranted(String privilege, String userId) {
        return granted.getOrDefault(privilege, Set.of()).contains(userId);
    }

    public int textToVideoUsed(String userId) {
        return textToVideoUses.getOrDefault(userId + "|" + BackendServer.day(System.currentTimeMillis()), 0);
    }

    // ---- files ----

    /** Makes a seed-named file: a "files" entry of the seed says what it holds, else its extension. */
    void makeFile(String key) {
        if (files.containsKey(key)) return;
        JsonObject spec = seed.getAsJsonObject("files").getAsJsonObject(key);
        if (spec == null) spec = new JsonObject();
        String ext = key.substring(key.lastIndexOf('.') + 1);
        if (spec.has("zip")) {
            // an entry is text, a JSON document, or {"wav": seconds} for a sound
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (var e : spec.getAsJsonObject("zip").entrySet()) {
                JsonElement v = e.getValue();
                entries.put(e.getKey(), v.isJsonObject() && v.getAsJsonObject().has("wav") ? wav(v.getAsJsonObject().get("wav").getAsDouble())
                        : (v.isJsonPrimitive() ? v.getAsString() : v.toString()).getBytes(StandardCharsets.UTF_8));
            }
            files.put(key, zip(entries));
        } else if (spec.has("mp4") || ext.equals("mp4")) {
            files.put(key, mp4(spec.has("mp4") ? spec.get("mp4").getAsDouble() : 3));
        } else if (spec.has("wav") || ext.equals("wav")) {
            files.put(key, wav(spec.has("wav") ? spec.get("wav").getAsDouble() : 3));
        } else if (ext.equals("png") || ext.equals("jpg")) {
            files.put(key, png(spec.has("color") ? Color.decode(spec.get("color").getAsString()) : new Color(key.hashCode() & 0xffffff)));
        } else if (ext.equals("apk")) {
            files.put(key, zip(Map.of("AndroidManifest.xml", ("stand-in package " + key).getBytes(StandardCharsets.UTF_8))));
        } else {
            files.put(key, (spec.has("text") ? spec.get("text").getAsString() : "stand-in media " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, c.getRGB());
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 8 kHz 8-bit mono WAV of a quiet 440 Hz tone, seconds long. */
    static byte[] wav(double seconds) {
        return wav(seconds, 440);
    }

    /** 8 kHz 8-bit mono WAV of a quiet tone of the given pitch, seconds long. */
    static byte[] wav(double seconds, double hz) {
        int rate = 8000, n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * hz / rate)));
        return b.array();
    }

    /**
     * An MP4 of one H.264 track (baseline, 144x256): a single still frame of PCM macroblocks in a
     * plain colour, shown for the given seconds.
     */
    static byte[] mp4(double seconds) {
        return StillVideo.mp4(seconds);
    }

    static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                for (var e : entries.entrySet()) {
                    z.putNextEntry(new ZipEntry(e.getKey()));
                    z.write(e.getValue());
                    z.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
