// Backend stand-in (stubs/server): the request and reply types of its router, and small JSON,
// date and hash helpers shared by the handlers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** One request: path without leading or trailing '/', decoded query, headers and body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        final String remote;
        String[] groups = new String[0];
        private JsonObject json;

        Req(String method, String rawPath, String rawQuery, Headers headers, byte[] body, String remote) {
            this.method = method;
            String p = decode(rawPath == null ? "" : rawPath).replaceAll("/{2,}", "/");
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            this.path = p;
            this.headers = headers;
            this.body = body;
            this.remote = remote;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String g(int i) {
            return groups[i];
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String k) {
            List<String> v = query.get(k);
            return v == null ? Collections.emptyList() : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k));
            } catch (Exception e) {
                return def;
            }
        }

        String header(String k) {
            return headers.getFirst(k);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (a form body as its fields); an empty or non-object body reads as {}. */
        JsonObject json() {
            if (json == null) {
                String type = header("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    json = new JsonObject();
                    for (String pair : text().split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) json.addProperty(decode(pair.substring(0, eq).replace('+', ' ')), decode(pair.substring(eq + 1).replace('+', ' ')));
                    }
                    return json;
                }
                try {
                    JsonElement e = JsonParser.parseString(text());
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (Exception e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** First non-empty string among the body's keys, e.g. str("phone_number", "phoneNumber"). */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = json().get(k);
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
                String q = q(k);
                if (q != null && !q.isEmpty()) return q;
            }
            return null;
        }
    }

    /** One reply: status, content type, body and extra headers. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** Thrown by a handler to answer with the error JSON (see error()). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    static Reply ok(JsonElement e) {
        return json(200, e);
    }

    static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int code, String type, String s) {
        return new Reply(code, type, s.getBytes(StandardCharsets.UTF_8));
    }

    /** Error body read both as the app's AltError and as a UserProfile (status, code, message). */
    static Reply error(int code, String message) {
        return json(code, obj("status", "error", "code", code, "statusCode", String.valueOf(code),
                "error", reason(code), "exception", "StandInException", "message", message, "timestamp", now()));
    }

    static String reason(int code) {
        switch (code) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return code >= 500 ? "Internal Server Error" : "Error";
        }
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** {k1: v1, k2: v2, ...}; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    static JsonElement tree(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /** The app's date form, e.g. "2026-12-14T02:40:00+00:00". */
    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String now() {
        return iso(System.currentTimeMillis());
    }

    static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static long parseHttpDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f.parse(s).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digest(String algorithm, String data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike URLDecoder.decode on its own, which reads '+' as a space, a '+' here stays a plus
     * sign, and json() turns form '+' into spaces itself before calling this; a malformed escape
     * such as a lone '%' gives the input back unchanged, where URLDecoder throws.
     */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
