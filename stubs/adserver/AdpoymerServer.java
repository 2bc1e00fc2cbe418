// Stand-in for the config, report and own-ADX servers of the com.my.adpoymer ad library. It runs in-process on
// 127.0.0.1:18082 (the library's AdConstant.AD_HOST points here; -Dadpoymer.port=N moves it, and the caller then sets
// AD_HOST to HOST) and answers from the spaces and creatives it holds.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Endpoints (all POST with a JSON body unless noted):
 * <ul>
 * <li>/api/config {spaceId, suffix, ...}: the config of the space, or code 1 for an unknown space;</li>
 * <li>/api/report/event, /bid, /dau, /error, /offline, /monitor: recorded, answered {"code":0};</li>
 * <li>/mob/ad {slotId, adType, count}: the own-ADX creatives of the slot, or code 20001 (no fill);</li>
 * <li>/mob/track {adId, slotId, event}: recorded;</li>
 * <li>GET /img/NAME.png: a generated picture for the creatives.</li>
 * </ul>
 * {@link #recorded(String)} gives the bodies a path received, for tests.
 */
public final class AdpoymerServer {
    public static final int PORT = Integer.getInteger("adpoymer.port", 18082);
    public static final String HOST = "http://127.0.0.1:" + PORT;

    /** Splash space served by the own ADX ("my"): loads and shows without any network SDK. */
    public static final String SPLASH_MY = "adp_splash_my";
    public static final String INSERT_MY = "adp_insert_my";
    public static final String BANNER_MY = "adp_banner_my";
    public static final String NATIVE_MY = "adp_native_my";
    public static final String VIDEO_MY = "adp_video_my";

    private static final Map<String, String> SPACES = new LinkedHashMap<>();
    private static final Map<String, String> CREATIVES = new LinkedHashMap<>();
    private static final Map<String, List<String>> RECORDED = new LinkedHashMap<>();
    private static HttpServer server;

    static {
        String common = "\"code\":0,\"msg\":\"ok\",\"brt\":1.0,\"rpr\":1.0,\"to\":0,\"allt\":0,\"JT\":5000,\"tc\":1,"
                + "\"com\":0,\"ocv\":1,\"configtimeout\":3000,\"opEntry\":{\"at\":0,\"syt\":0,\"pisr\":0},";
        SPACES.put(SPLASH_MY, "{" + common + "\"data\":[" + myEntry("u_my_splash", "mob_splash_1", 300, 1) + "]}");
        SPACES.put(INSERT_MY, "{" + common + "\"data\":[" + myEntry("u_my_insert", "mob_insert_1", 200, 1) + "]}");
        SPACES.put(BANNER_MY, "{" + common + "\"data\":[" + myEntry("u_my_banner", "mob_banner_1", 100, 1) + "]}");
        SPACES.put(NATIVE_MY, "{" + common + "\"data\":[" + myEntry("u_my_native", "mob_native_1", 150, 1) + "]}");
        SPACES.put(VIDEO_MY, "{" + common + "\"data\":[" + myEntry("u_my_video", "mob_video_1", 800, 1)
                .replace("}", ",\"videoRewardName\":\"coin\",\"videoRewardAmount\":10,\"videoUserId\":\"user\"}") + "]}");

        // The self-render native and float spaces, and the bidding spaces of each ad type, where GDT
        // (GdtStub.DEFAULT_ECPM 280) starts the round and Kuaishou (KsStub.DEFAULT_ECPM 260) bids against it.
        SPACES.put("adp_native_self", SPACES.get(NATIVE_MY).replace("\"width\":360,\"height\":240", "\"width\":0,\"height\":0"));
        SPACES.put("adp_float_zxr", "{" + common + "\"data\":[" + bidEntry("zxr", "gdt_float_1", 1, 0) + "]}");
        for (String type : new String[]{"splash", "banner", "insert", "native", "video"}) {
            SPACES.put("adp_" + type + "_bid", "{" + common + "\"data\":[" + bidEntry("gdt", "gdt_" + type + "_1", 1, 1) + ","
                    + bidEntry("banner".equals(type) ? "kuaishouzxr" : "kuaishou", "1001", 0, 1) + "]}");
            // The same with Kuaishou in the price-descending waterfall (cb 2) at its configured price, 500.
            SPACES.put("adp_" + type + "_pd", SPACES.get("adp_" + type + "_bid").replace("\"price\":100,\"cb\":1,\"priority\":1,\"weight\":0", "\"price\":500,\"cb\":2,\"priority\":1,\"weight\":0"));
        }
        // CSJ (CsjStub.DEFAULT_ECPM 300) starts the round against GDT, in the native one also against QuMeng;
        // adp_insert_csjbid6 asks for reward videos as interstitials (at 6).
        for (String type : new String[]{"splash", "insert", "native"}) {
            SPACES.put("adp_" + type + "_csjbid", "{" + common + "\"data\":[" + bidEntry("toutiao", "csj_" + type + "_1", 1, 1) + ","
                    + bidEntry("gdt", "gdt_" + type + "_1", 0, 1) + ("native".equals(type) ? "," + bidEntry("qumeng", "qumeng_native", 0, 1) : "") + "]}");
        }
        // QuMeng's self-render splash (QMAdObject's default 300) bids against GDT.
        SPACES.put("adp_splash_qmbid", "{" + common + "\"data\":[" + bidEntry("gdt", "gdt_splash_1", 1, 1) + ","
                + bidEntry("qumengzxr", "qumeng_splash", 0, 1) + "]}");
        SPACES.put("adp_insert_csjbid6", SPACES.get("adp_insert_csjbid").replace("\"drawType\"", "\"at\":6,\"drawType\""));
        // GDT bids against a waterfall (cb 2) of five Kuaishou entries, 600 down to 560, over an own-ADX one at 50.
        for (String type : new String[]{"insert", "native"}) {
            StringBuilder fall = new StringBuilder("{" + common + "\"data\":[" + bidEntry("gdt", "gdt_" + type + "_1", 1, 1));
            for (int i = 0; i < 5; i++) {
                fall.append(',').append(bidEntry("kuaishou", String.valueOf(1001 + i), 0, 2).replace("\"price\":100", "\"price\":" + (600 - 10 * i)));
            }
            SPACES.put("adp_" + type + "_fall", fall + "," + myEntry("u_my_fall", "mob_" + type + "_1", 50, 0).replace("\"cb\":0", "\"cb\":2") + "]}");
        }

        CREATIVES.put("mob_splash_1", creative("mob_splash_1_a", "Spot the difference", "Find all differences in 60 seconds", 300, 0, 5000));
        CREATIVES.put("mob_insert_1", creative("mob_insert_1_a", "Puzzle pack", "New levels every day", 200, 0, 5000));
        CREATIVES.put("mob_banner_1", creative("mob_banner_1_a", "Brain trainer", "Train your eyes", 100, 0, 5000));
        CREATIVES.put("mob_native_1", creative("mob_native_1_a", "Picture hunt", "Hidden object game", 150, 0, 5000));
        CREATIVES.put("mob_video_1", creative("mob_video_1_a", "Bonus video", "Watch to earn coins", 800, 0, 3000));
    }

    // Per-platform spaces: adp_<type>_<platform> for every platform id the library switches on and every ad
    // type (splash, insert, banner, native, video), one plain entry whose network slot is <platform>_<type>; the
    // custom-loader spaces adp_<type>_gm<ks|ksn|qm> serve CSJ mediation code ids that CsjMediationConfig maps to the
    // project's loaders; adp_splash_rollback<syt> ask for the roll-back ad of source syt (opEntry pisr 100).
    public static final String[] PLATFORMS = {"toutiao", "toutiaozxr", "gdt", "zxr", "jdzxr", "kuaishou", "kuaishouzxr",
            "jingdong", "jingdongzxr", "qumeng", "qumengzxr", "ubix", "baidu", "my", "myzxr"};
    public static final String[] TYPES = {"splash", "insert", "banner", "native", "video"};

    static {
        String common = "\"code\":0,\"msg\":\"ok\",\"brt\":1.0,\"rpr\":1.0,\"JT\":5000,\"tc\":1,\"ocv\":1,";
        for (String platform : PLATFORMS) {
            for (String type : TYPES) {
                String slot = platform.startsWith("my") ? "mob_" + type + "_1" : platform.startsWith("kuaishou")
                        ? String.valueOf(7001 + java.util.Arrays.asList(TYPES).indexOf(type)) : platform + "_" + type; // kuaishou slot ids are numbers
                SPACES.putIfAbsent("adp_" + type + "_" + platform, "{" + common + "\"opEntry\":{\"at\":0,\"syt\":0,\"pisr\":0},"
                        + "\"data\":[" + entry(platform, slot) + "]}");
            }
        }
        // A zxr template splash (draw type 20), also with its close held back, and a CSJ feed that is not drawn as a template.
        SPACES.put("adp_splash_zxrexpress", SPACES.get("adp_splash_zxr").replace("\"drawType\":1", "\"drawType\":20"));
        SPACES.put("adp_splash_zxrdelay", SPACES.get("adp_splash_zxrexpress").replace("\"code\":0,", "\"code\":0,\"com\":8,")
                .replace("\"drawType\":20", "\"drawType\":20,\"canop\":true")); // com bit 3: the close is held back
        SPACES.put("adp_native_toutiaoself", SPACES.get("adp_native_toutiao").replace(",\"templatePlatformSwitch\":true", ""));
        String[][] custom = {{"splash", "gmks", "gm_ks_splash"}, {"splash", "gmksn", "gm_ks_native_splash"},
                {"insert", "gmks", "gm_ks_interstitial"}, {"splash", "gmqm", "gm_qm_splash"},
                {"insert", "gmqm", "gm_qm_interstitial"}, {"video", "gmqm", "gm_qm_reward"},
                {"native", "gmqm", "gm_qm_feed"}, {"banner", "gmqm", "gm_qm_banner"}};
        for (String[] c : custom) {
            SPACES.put("adp_" + c[0] + "_" + c[1], "{" + common + "\"data\":[" + entry("toutiao", c[2]) + "]}");
        }
        for (int syt : new int[]{1, 2, 3, 4, 11}) {
            SPACES.put("adp_splash_rollback" + syt, "{" + common + "\"opEntry\":{\"at\":1,\"syt\":" + syt
                    + ",\"pisr\":100,\"xxln\":1,\"pisai\":\"rb_app\",\"pissi\":\"8001\"},\"data\":["
                    + myEntry("u_my_rb", "mob_splash_1", 300, 1) + "]}");
        }
    }

    /** Entry settings some platforms need for a view: CSJ template feeds, CSJ self-render draw ads in draw type 14. */
    private static String extra(String platform) {
        return platform.equals("toutiao") ? ",\"templatePlatformSwitch\":true"
                : platform.equals("toutiaozxr") ? ",\"csjdraw\":true" : "";
    }

    private static String entry(String platform, String slot) {
        return "{\"uid\":\"u_" + slot + "\",\"platformId\":\"" + platform + "\",\"appId\":\"" + platform
                + "_app\",\"appKey\":\"adp_key_1\",\"adSpaceId\":\"" + slot + "\",\"price\":100,\"cb\":0,\"weight\":1,"
                + "\"cbrt\":1.0,\"drawType\":" + (platform.equals("toutiaozxr") ? 14 : 1) + ",\"width\":360,\"height\":240,\"videoRewardName\":\"coin\","
                + "\"videoRewardAmount\":10,\"videoUserId\":\"user\"" + extra(platform) + "}";
    }

    private static String myEntry(String uid, String slot, int price, int weight) {
        return "{\"uid\":\"" + uid + "\",\"platformId\":\"my\",\"appId\":\"adp_app_1\",\"appKey\":\"adp_key_1\","
                + "\"adSpaceId\":\"" + slot + "\",\"price\":" + price + ",\"cb\":0,\"priority\":2,\"weight\":" + weight
                + ",\"cbrt\":1.0,\"rqps\":0,\"drawType\":1,\"width\":360,\"height\":240}";
    }

    private static String bidEntry(String platform, String slot, int weight, int cb) {
        return "{\"uid\":\"u_" + platform + "_" + slot + "\",\"platformId\":\"" + platform + "\",\"appId\":\"" + platform
                + "_app_1\",\"adSpaceId\":\"" + slot + "\",\"price\":100,\"cb\":" + cb + ",\"priority\":1,\"weight\":" + weight
                + ",\"cbrt\":1.0,\"rqps\":0,\"WT\":1500,\"drawType\":1,\"width\":360,\"height\":240,\"videoRewardName\":\"coin\",\"videoRewardAmount\":10}";
    }

    private static String creative(String id, String title, String desc, int price, int type, int showTime) {
        return "{\"adId\":\"" + id + "\",\"title\":\"" + title + "\",\"desc\":\"" + desc + "\",\"iconUrl\":\"" + HOST
                + "/img/" + id + "_icon.png\",\"imgUrl\":\"" + HOST + "/img/" + id + ".png\",\"clickUrl\":\"" + HOST
                + "/landing/" + id + "\",\"price\":" + price + ",\"type\":" + type + ",\"showTime\":" + showTime + "}";
    }

    private AdpoymerServer() {
    }

    /** Starts the server once; later calls do nothing. Returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", AdpoymerServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            server = s;
        }
        return HOST;
    }

    /** The bodies a path has received so far, oldest first. */
    public static List<String> recorded(String path) {
        synchronized (RECORDED) {
            List<String> list = RECORDED.get(path);
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        try {
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", picture(path));
                return;
            }
            record(path, body);
            String answer;
            if (path.equals("/api/config")) {
                String space = field(body, "spaceId");
                String config = SPACES.get(space);
                answer = config != null ? config : "{\"code\":1,\"msg\":\"unknown space " + space + "\",\"data\":[]}";
            } else if (path.equals("/mob/ad")) {
                String ad = CREATIVES.get(field(body, "slotId"));
                answer = ad != null ? "{\"code\":0,\"msg\":\"ok\",\"ads\":[" + ad + "]}"
                        : "{\"code\":20001,\"msg\":\"20001\",\"ads\":[]}";
            } else if (path.startsWith("/api/report/") || path.equals("/mob/track") || path.startsWith("/landing/")) {
                answer = "{\"code\":0}";
            } else {
                send(exchange, 404, "application/json", "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void record(String path, String body) {
        synchronized (RECORDED) {
            List<String> list = RECORDED.get(path);
            if (list == null) {
                list = new ArrayList<>();
                RECORDED.put(path, list);
            }
            list.add(body);
        }
    }

    /** The string value of a top-level field of a flat JSON body. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A 64x40 gradient PNG whose colours come from the name. */
    static byte[] picture(String name) throws IOException {
        int w = 64, h = 40, seed = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((seed >> 16 & 0x7f) + x);
                raw.write((seed >> 8 & 0x7f) + y * 2);
                raw.write((seed & 0x7f) + 64);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
