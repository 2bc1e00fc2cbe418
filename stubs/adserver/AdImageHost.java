// Stand-in for the ad networks' image hosts (their CDNs): the SDK stand-ins hand out http image URLs on this
// in-process server (127.0.0.1, a free port), since the library reads some images through HttpURLConnection.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public final class AdImageHost {
    private static HttpServer server;

    private AdImageHost() {
    }

    /** The base URL (no trailing slash) of the image host, started on first use. Every path answers a PNG. */
    public static synchronized String base() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", exchange -> {
                    byte[] png = AdpoymerServer.picture(exchange.getRequestURI().getPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                });
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An image URL of the given network and name. */
    public static String url(String network, String name) {
        return base() + "/" + network + "/" + name;
    }
}
