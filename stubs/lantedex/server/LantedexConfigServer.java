// Stand-in for the lantedex (UMTSDK) config server: serves the encoded ConfigProto config for the
// app ids and UMT slot ids it holds (cfgDomain + /mob/config), takes the tracking (/daq), error
// (/error) and material audit (/mob/material/audit) posts, and serves creative images
// (/material/*). Runs in-process on 127.0.0.1; DomainConfig's test domains point here.
package lantedex.server;

import com.google.protobuf.nano.MessageNano;
import com.lantedex.base.nano.ConfigProto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class LantedexConfigServer {
    public static final int DEFAULT_PORT = 18081;
    public static final String CONFIG_PATH = "/mob/config";
    public static final String DAQ_PATH = "/daq";
    public static final String ERROR_PATH = "/error";
    public static final String AUDIT_PATH = "/mob/material/audit";

    // ---- data held by the server ----

    /** UMT app ids (after SadManager's mapping; 327431187 maps to 351542345707). */
    static final String[] APP_IDS = {"351542345707"};

    static final int QUMENG = 7;
    static final int KUAISHOU = 3;

    /**
     * networks: adn id, name, network app id, custom config, adn type (1 built in, 2 custom), init
     * class (custom networks only)
     */
    static final Object[][] ADNS = {
            {QUMENG, "qumeng", "qm_app_100", "{}", 1, ""},
            {KUAISHOU, "kuaishou", "ks_app_100", "{}", 1, ""},
            {1, "adx", "adx_app_100", "{}", 1, ""},
            {4, "baidu", "bd_app_100", "{}", 1, ""},
            {101, "bz", "bz_app_100", "{}", 2, "com.cat.sdk.custom.bz.BZInitManager"},
            {102, "mg", "mg_app_100", "{\"app_key\":\"mg_key_100\"}", 2, "com.cat.sdk.custom.mg.MGInitManager"},
            {103, "ms", "ms_app_100", "{}", 2, "com.cat.sdk.custom.ms.MSInitManager"},
            {104, "ow", "ow_app_100", "{}", 2, "com.cat.sdk.custom.ow.OWInitManager"},
            {105, "rs", "rs_app_100", "{\"app_key\":\"rs_key_100\"}", 2, "com.cat.sdk.custom.rs.RSInitManager"},
    };

    /** The network (adn id) whose placement an ad type's slots carry; QuMeng for the others. */
    private static final Map<Integer, Integer> NETWORK_OF_TYPE = new HashMap<>();

    /**
     * Makes the slots of the given ad types (all when none) carry a placement of the named
     * network from the next config answer on; null names QuMeng again.
     */
    public static synchronized void useNetwork(String name, int... adTypes) {
        int adnId = QUMENG;
        for (Object[] adn : ADNS) {
            if (adn[1].equals(name)) {
                adnId = (Integer) adn[0];
            }
        }
        if (adTypes.length == 0) {
            adTypes = new int[]{1, 2, 3, 5};
        }
        for (int adType : adTypes) {
            NETWORK_OF_TYPE.put(adType, adnId);
        }
    }

    private static synchronized int networkOf(int adType) {
        Integer adnId = NETWORK_OF_TYPE.get(adType);
        return adnId == null ? QUMENG : adnId;
    }

    /**
     * UMT slot ids per ad type (1 splash, 2 feed/banner, 3 reward, 5 interstitial). The "fail_"
     * slots get a QuMeng placement that has no fill.
     */
    static final Object[][] SLOTS = {
            {1, new String[]{"1000241", "1000270", "1000269", "1000249", "1000257", "1000271", "1000265",
                    "1000253", "1000261", "1000276", "1000272", "1000245", "1000237", "fail_splash"}},
            {2, new String[]{"1000280", "1000273", "1000250", "1000258", "1000254", "1000246", "1000238",
                    "1000242", "1000262", "1000234", "fail_feed"}},
            {3, new String[]{"1000268", "1000236", "1000240", "1000244", "1000248", "1000260", "1000256",
                    "1000275", "1000264", "1000252", "fail_reward"}},
            {5, new String[]{"1000267", "1000274", "1000263", "1000277", "1000255", "1000278", "1000259",
                    "1000279", "1000247", "1000235", "1000239", "1000243", "fail_inter"}},
    };

    static final int BIDDING_TIMEOUT_MS = 3000;
    static final int CACHE_EXPIRE_S = 1800;
    static final long FLOOR_PRICE = 100;

    private static final byte[] PNG = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 2,
            0, 0, 0, -112, 119, 83, -34, 0, 0, 0, 12, 73, 68, 65, 84, 120, -100, 99, -16, 89, 31, 0, 0, 2, -106, 1, 76, -7, -56,
            58, -122, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    private static LantedexConfigServer running;

    private final HttpServer server;
    private final Map<String, List<String>> received = new HashMap<>();

    private LantedexConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "lantedex-config-server");
                t.setDaemon(true);
                return t;
            }
        }));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1:18081, or returns the running one. */
    public static synchronized LantedexConfigServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public static synchronized LantedexConfigServer start(int port) throws IOException {
        if (running != null && running.getPort() == port) {
            return running;
        }
        if (running != null) {
            running.stop();
        }
        running = new LantedexConfigServer(port);
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        if (running == this) {
            running = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Bodies received on a path (JSON for the posts; "app_id=..." for config requests). */
    public List<String> received(String path) {
        synchronized (received) {
            List<String> list = received.get(path);
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }
    }

    private void record(String path, String body) {
        synchronized (received) {
            List<String> list = received.get(path);
            if (list == null) {
                list = new ArrayList<>();
                received.put(path, list);
            }
            list.add(body);
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && CONFIG_PATH.equals(path)) {
            ConfigProto.ConfigRequest request;
            try {
                request = ConfigProto.ConfigRequest.parseFrom(readAll(exchange.getRequestBody()));
            } catch (Exception e) {
                reply(exchange, 400, "text/plain", "bad config request".getBytes("UTF-8"));
                return;
            }
            record(path, "app_id=" + request.appId);
            reply(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(configFor(request.appId)));
        } else if ("POST".equals(method) && (DAQ_PATH.equals(path) || ERROR_PATH.equals(path) || AUDIT_PATH.equals(path))) {
            record(path, new String(readAll(exchange.getRequestBody()), "UTF-8"));
            reply(exchange, 200, "application/json", "{\"code\":0}".getBytes("UTF-8"));
        } else if ("GET".equals(method) && path.startsWith("/material/") && path.endsWith(".png")) {
            reply(exchange, 200, "image/png", PNG);
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /** The config of an app id: its networks, slots and strategy; code 404 for an unknown app. */
    ConfigProto.ConfigResponse configFor(String appId) {
        ConfigProto.ConfigResponse response = new ConfigProto.ConfigResponse();
        boolean known = false;
        for (String id : APP_IDS) {
            known |= id.equals(appId);
        }
        if (!known) {
            response.code = 404;
            response.msg = "unknown app id " + appId;
            return response;
        }
        ConfigProto.Strategy strategy = new ConfigProto.Strategy();
        strategy.cfgDomain = baseUrl();
        strategy.materialDomain = baseUrl();
        strategy.tracking = new ConfigProto.Strategy.Tracking();
        strategy.tracking.dataDomain = baseUrl();
        strategy.tracking.enable = true;
        strategy.loadConfig = new ConfigProto.Strategy.LoadConfig();
        strategy.loadConfig.biddingTimeout = BIDDING_TIMEOUT_MS;
        strategy.loadConfig.cacheExpire = CACHE_EXPIRE_S;
        response.strategy = strategy;

        ConfigProto.AdnConfig[] adns = new ConfigProto.AdnConfig[ADNS.length];
        for (int i = 0; i < ADNS.length; i++) {
            ConfigProto.AdnConfig adnConfig = new ConfigProto.AdnConfig();
            adnConfig.adnId = ((Integer) ADNS[i][0]).longValue();
            adnConfig.appId = (String) ADNS[i][2];
            adnConfig.customConfig = (String) ADNS[i][3];
            adnConfig.adn = new ConfigProto.AdnConfig.Adn();
            adnConfig.adn.adnId = adnConfig.adnId;
            adnConfig.adn.adnName = (String) ADNS[i][1];
            adnConfig.adn.adnType = (Integer) ADNS[i][4];
            adnConfig.adn.initClass = (String) ADNS[i][5];
            adns[i] = adnConfig;
        }
        response.adns = adns;

        List<ConfigProto.SlotConfig> slots = new ArrayList<>();
        for (Object[] row : SLOTS) {
            int adType = (Integer) row[0];
            for (String slotId : (String[]) row[1]) {
                slots.add(slot(slotId, adType));
            }
        }
        response.slots = slots.toArray(new ConfigProto.SlotConfig[0]);
        return response;
    }

    /**
     * One group with the slot's placement of the ad type's network (QuMeng unless useNetwork
     * names another): template render, client bidding. Kuaishou placement ids are numbers.
     */
    private static ConfigProto.SlotConfig slot(String slotId, int adType) {
        ConfigProto.AdnSlot placement = new ConfigProto.AdnSlot();
        placement.adnId = networkOf(adType);
        String prefix = placement.adnId == QUMENG ? "qm" : nameOf(placement.adnId);
        placement.slotId = slotId.startsWith("fail") || placement.adnId == KUAISHOU ? slotId : prefix + "_" + adType + "_" + slotId;
        placement.renderType = 1;
        placement.biddingType = 1;
        placement.price = FLOOR_PRICE;
        placement.customConfig = "{}";
        ConfigProto.SlotConfig.Group group = new ConfigProto.SlotConfig.Group();
        group.slots = new ConfigProto.AdnSlot[]{placement};
        ConfigProto.SlotConfig slot = new ConfigProto.SlotConfig();
        slot.slotId = slotId;
        slot.adType = adType;
        slot.groups = new ConfigProto.SlotConfig.Group[]{group};
        slot.muteStatus = adType == 3 ? 3 : 0;
        return slot;
    }

    private static String nameOf(long adnId) {
        for (Object[] adn : ADNS) {
            if (((Integer) adn[0]) == adnId) {
                return (String) adn[1];
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
