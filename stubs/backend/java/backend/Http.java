package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the shared core. Routes "VERB /path/{var}" to handlers, parses query, form,
 * JSON and multipart bodies, checks the login headers (token, id) and wraps answers in the app's envelope
 * {"success":true,"data":...} or {"success":false,"error":{"code":..,"message":..}} (always HTTP 200, as the
 * app's callers parse the body in both cases).
 */
public final class Http {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request handler: returns the answer's data (any object Gson can write, null for none) or a Raw. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer refused by the backend's rules: becomes {"success":false,"error":{code,message}}. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer outside the envelope (images, pages, the upload host's own JSON). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** One incoming request. */
    public static final class Req {
        public final Store s;
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, List<String>> query;
        public final Map<String, List<String>> form;
        public final Map<String, byte[]> files = new HashMap<>();
        public final byte[] body;
        public final String contentType;
        public final String host;
        private final String token;
        private final String id;

        Req(Store s, HttpExchange ex, byte[] body) {
            this.s = s;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.body = body;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct;
            this.host = ex.getRequestHeaders().getFirst("Host");
            this.token = ex.getRequestHeaders().getFirst("token");
            this.id = ex.getRequestHeaders().getFirst("id");
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (contentType.startsWith("multipart/form-data")) {
                form = new HashMap<>();
                parseMultipart(this, contentType, body);
            } else {
                form = new HashMap<>();
            }
        }

        /** Path variable. */
        public String p(String name) {
            return vars.get(name);
        }

        /** Query parameter (null when absent). */
        public String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public int qi(String name, int def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        /** Form field (null when absent). */
        public String f(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public int fi(String name, int def) {
            String v = f(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public long fl(String name, long def) {
            String v = f(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }

        /** The JSON body as an object (empty when there is none). */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The JSON body as it came (object or array). */
        public JsonElement jsonElement() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }

        /** The caller when its token and id headers name a logged-in account, else null. */
        public Store.User meOrNull() {
            if (id == null || token == null) {
                return null;
            }
            Store.User u = s.users.get(id);
            return u != null && token.equals(u.token) ? u : null;
        }

        /** The logged-in caller, or the answer "not logged in" (code 401). */
        public Store.User me() {
            Store.User u = meOrNull();
            if (u == null) {
                throw fail(401, "请先登录");
            }
            return u;
        }

        /** The base URL the app reached this server on. */
        public String base() {
            return "http://" + host;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
        }

        /** Number of literal segments matched, or -1 when the path does not fit. */
        int match(String[] segs, Map<String, String> vars) {
            if (segs.length != parts.length) {
                return -1;
            }
            int literal = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (parts[i].equals(segs[i])) {
                    literal++;
                } else {
                    return -1;
                }
            }
            return literal;
        }
    }

    /** The routing table: each area file adds its routes with on(...). */
    public static final class Router {
        private final List<Route> routes = new ArrayList<>();

        public void on(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, h));
        }

        /** Answers one exchange. Handlers run one at a time under the store's lock. */
        void serve(Store s, HttpExchange ex) throws IOException {
            byte[] body = readAll(ex.getRequestBody());
            Object out;
            int status = 200;
            try {
                Req r = new Req(s, ex, body);
                String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
                String[] raw = path.substring(1).split("/", -1);
                String[] segs = new String[raw.length];
                for (int i = 0; i < raw.length; i++) {
                    segs[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), "UTF-8");
                }
                Route best = null;
                int bestScore = -1;
                Map<String, String> bestVars = null;
                for (Route route : routes) {
                    Map<String, String> vars = new HashMap<>();
                    int score = route.method.equals(r.method) ? route.match(segs, vars) : -1;
                    if (score > bestScore) {
                        best = route;
                        bestScore = score;
                        bestVars = vars;
                    }
                }
                if (best == null) {
                    throw fail(404, "no such endpoint: " + r.method + " " + r.path);
                }
                r.vars.putAll(bestVars);
                synchronized (s) {
                    out = best.handler.handle(r);
                }
                if (!(out instanceof Raw)) {
                    JsonObject env = new JsonObject();
                    env.addProperty("success", true);
                    if (out != null) {
                        env.add("data", out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
                    }
                    out = env;
                }
            } catch (Fail f) {
                out = error(f.code, f.getMessage());
                if (f.code == 404 && f.getMessage().startsWith("no such endpoint")) {
                    status = 404;
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = error(400, String.valueOf(e));
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(status, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(raw.body);
            os.close();
        }
    }

    static JsonObject error(int code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("success", false);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        env.add("error", err);
        return env;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, List<String>> parseForm(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    /** multipart/form-data: text parts go to form, parts with a filename to files. */
    static void parseMultipart(Req r, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, b, headEnd + 4);
            int end = next - 2;
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                r.files.put(name, content);
            } else {
                r.form.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
