// Backend stand-in (stubs/server): a small HTTP server on the JDK's com.sun.net.httpserver that plays
// the app's backends (config, content, accounts, player/DRM, orders and payments, PayU, help desk, PP
// services) for runs and tests. Content comes from the JSON files in the data folder; accounts,
// sessions and orders live in memory. Binds 127.0.0.1 only.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Http.*;

public class BackendServer {

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final Path dataDir;
    private final long startedAt = System.currentTimeMillis() / 1000 * 1000;
    final String base;
    final Content content;
    final Accounts accounts;
    final Payments payments;

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (String name : new String[]{"app-config", "media", "catalog", "products", "faq", "country-state", "faq-query", "site", "payu"}) {
            data.put(name, load(name + ".json"));
        }
        accounts = new Accounts(this);
        payments = new Payments(this, data.get("products"), data.get("faq"));
        content = new Content(this, data.get("media"), data.get("catalog"));
        configRoutes();
        content.routes();
        accounts.routes();
        payments.routes();
        new SignupApi(this, accounts).routes();
        new PayU(this, data.get("payu")).routes();
        on("GET", "web(/.*)?", r -> text(200, "text/html; charset=utf-8",
                "<!-- Backend stand-in web page. --><html><body><p>Stand-in web page /" + r.path + "</p></body></html>"));
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) serving the data files of dataDir. */
    public static BackendServer start(int port, Path dataDir) {
        try {
            return new BackendServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = start(port, dir);
        System.out.println("Backend stand-in on " + server.url());
    }

    /** A data file's content, e.g. "app-config". */
    JsonObject data(String name) {
        return data.get(name);
    }

    /** The server's root, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return base;
    }

    /** The app config URL (what the app's app_config_url setting must name). */
    public String configUrl() {
        return base + "config/app-config.json";
    }

    /** The one-time code last sent to a phone number (or PP id / account id), as an SMS would bring it. */
    public String otpFor(String key) {
        synchronized (this) {
            return accounts.otpFor(key);
        }
    }

    /** The link of the mail last sent to an address, as the inbox would show it. */
    public String mailLinkFor(String email) {
        synchronized (this) {
            return accounts.mailLinkFor(email);
        }
    }

    /** For tests only: how many requests came for this method and path, e.g. "GET sections/2". */
    public int requests(String methodAndPath) {
        synchronized (this) {
            return served.getOrDefault(methodAndPath, 0);
        }
    }

    /** For tests only: marks one of the orders paid (no endpoint does), as a provider's confirmation would. */
    public void payOrderForTests(int orderId) {
        payOrderForTests(orderId, System.currentTimeMillis());
    }

    /** For tests only: as above, paid at this time (a plan paid longer ago than it lasts has ended). */
    public void payOrderForTests(int orderId, long paidAt) {
        synchronized (this) {
            payments.payForTests(orderId, paidAt);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- router -------------------------------------------------------------------------------

    void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), readAll(ex.getRequestBody()), ex.getRemoteAddress().getAddress().getHostAddress());
            synchronized (this) {
                served.merge(req.method + " " + req.path, 1, Integer::sum);
                reply = dispatch(req);
            }
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.code == 204 || reply.code == 304 || "HEAD".equals(ex.getRequestMethod());
        // A HEAD answer tells the length the GET would send (a download sizes its files so).
        if ("HEAD".equals(ex.getRequestMethod())) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            String method = "HEAD".equals(req.method) ? "GET" : req.method;
            if (!route.method.equals(method)) continue;
            String[] groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
            req.groups = groups;
            return route.handler.handle(req);
        }
        return pathKnown ? error(405, req.method + " is not served on /" + req.path)
                : error(404, "No such endpoint: " + req.method + " /" + req.path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8).replace("${BASE}", base);
    }

    private JsonObject load(String file) throws IOException {
        return JsonParser.parseString(read(file)).getAsJsonObject();
    }

    // ---- config, site documents, pages, time ---------------------------------------------------

    private void configRoutes() {
        on("GET", "config/app-config\\.json", r -> conditional(r, data.get("app-config")));
        on("GET", "config/country-state\\.json", r -> conditional(r, data.get("country-state")));
        on("GET", "config/faq-query\\.json", r -> conditional(r, data.get("faq-query")));
        on("GET", "config/mobile-country-code\\.json", r -> ok(mobileCountryCodes()));
        on("GET", "config/(reviews|contact-us)\\.json", r -> ok(data.get("site").get(r.g(1))));
        on("GET", "geo", this::geolocation);
        on("GET", "time", r -> ok(obj("time", now())));
        on("GET", "pages/([a-z0-9-]+)\\.html", r -> page(r.g(1)));
    }

    /** The country list as the sign-up step reads it: the countries, and the states as {"name": ...}. */
    private JsonObject mobileCountryCodes() {
        JsonObject countries = data.get("country-state");
        List<JsonObject> states = new ArrayList<>();
        for (String state : strings(a(countries, "states"))) states.add(obj("name", state));
        return obj("country", countries.get("country"), "state", arr(states));
    }

    /** Answers 304 when If-Modified-Since is at or after the server's start (the data's date). */
    private Reply conditional(Req r, JsonObject body) {
        String since = r.header("If-Modified-Since");
        long t = since == null ? -1 : parseHttpDate(since);
        Reply reply = t >= startedAt ? new Reply(304, null, new byte[0]) : ok(body);
        return reply.header("Last-Modified", httpDate(startedAt));
    }

    /** The caller's location: the data's default country, or the one named by ?country= (or X-Country). */
    private Reply geolocation(Req r) {
        JsonObject site = data.get("site");
        JsonObject geo = site.getAsJsonObject("geo");
        String code = r.q("country") != null ? r.q("country") : r.header("X-Country");
        JsonObject names = site.getAsJsonObject("geo_countries");
        // The country comes only from ?country= or X-Country, and an unknown or missing code falls
        // back to the data's default, unlike a real geolocation lookup, which derives the location
        // from the caller's IP address; the IP is only echoed back in ip_address.
        if (code == null || !names.has(code.toUpperCase())) code = s(geo, "country");
        code = code.toUpperCase();
        boolean home = code.equals(s(geo, "country"));
        JsonObject country = obj("iso_code", code, "names", obj("en", s(names, code)));
        // For any country but the data's home one, the city and the subdivision repeat the
        // country's code and name, and the postal code is empty, where a real lookup would name
        // the caller's actual city, region and postal code.
        JsonObject city = obj("iso_code", code, "names", obj("en", home ? s(geo, "city") : s(names, code)));
        JsonObject state = obj("iso_code", home ? s(geo, "state_code") : code, "names", obj("en", home ? s(geo, "state") : s(names, code)));
        return ok(obj("ip_address", r.remote, "country", country, "city", city, "subdivisions", arr(List.of(state)),
                "location", obj("latitude", s(geo, "latitude"), "longitude", s(geo, "longitude")),
                "postal", obj("code", home ? s(geo, "postal") : "")));
    }

    private Reply page(String name) throws IOException {
        Path p = dataDir.resolve("pages").resolve(name + ".html");
        if (!Files.exists(p)) return error(404, "No such page: " + name);
        return text(200, "text/html; charset=utf-8", read("pages/" + name + ".html"));
    }
}
