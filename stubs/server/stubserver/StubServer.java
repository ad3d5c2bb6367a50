// Stand-in for the app's server: a loopback HTTP server answering the app's actions from in-memory data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnovex.ttjj.desutil.DESUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /api/ServicesApi.ashx with form field "str" (the DES envelope of a JSON object naming an action),
 * POST /api/ServicesApi.ashx&lt;name&gt;.rm with plain form fields and a "token" header (shop), and
 * GET &lt;relative path&gt; for images. Answers {"msgcode":"100","msg":…,"data":…}.
 */
public class StubServer {

    static final String API = "/api/ServicesApi.ashx";
    static final String OK = "100", FAIL = "102", NO_LOGIN = "103";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed named by "ttjj.seed". */
    public static StubServer start(int port) throws IOException {
        Store store = Store.load(System.getProperty("ttjj.seed", "stubs/server/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StubServer s = new StubServer(http, store);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("ttjj.port", "8080");
        System.out.println(start(Integer.parseInt(port)).url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body;
            String type;
            int status = 200;
            if ("POST".equals(x.getRequestMethod()) && path.startsWith(API)) {
                Map<String, Object> answer;
                Req q = new Req(readForm(x), x.getRequestHeaders().getFirst("token"), url());
                synchronized (store) {
                    answer = answer(path.substring(API.length()), q);
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.equals(API + "help_center.rm")) { // the rules page, by ?key=
                String query = x.getRequestURI().getQuery();
                String key = query != null && query.startsWith("key=") ? query.substring(4) : "";
                String text;
                synchronized (store) {
                    text = store.rules.get(key);
                }
                if (text == null) {
                    text = "暂无内容";
                    status = 404;
                }
                body = ("<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                synchronized (store) {
                    body = store.files.get(path);
                }
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
                if (body == null) {
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                    status = 404;
                }
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, body.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(body);
            }
        } finally {
            x.close();
        }
    }

    private Map<String, Object> answer(String name, Req q) {
        try {
            if (name.endsWith(".rm")) {
                Map<String, Object> r = Shop.call(store, name.substring(0, name.length() - 3), q);
                if (r == null) throw fail("接口不存在");
                return r;
            }
            if (!name.isEmpty()) throw fail("接口不存在");
            JsonObject json = decode(q.s("str"));
            if (json == null) throw fail("请求数据无法解密");
            for (Map.Entry<String, JsonElement> e : json.entrySet())
                if (!e.getValue().isJsonNull())
                    q.f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            String action = q.s("action");
            Map<String, Object> r = Accounts.call(store, action, q);
            if (r == null) r = Content.call(store, action, q);
            if (r == null) r = Schools.call(store, action, q);
            if (r == null) r = Notices.call(store, action, q);
            if (r == null) throw fail("未知的操作：" + action);
            return r;
        } catch (Fail f) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msgcode", f.code);
            r.put("msg", f.getMessage());
            return r;
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msgcode", FAIL);
            r.put("msg", "服务器错误，请稍后重试");
            return r;
        }
    }

    /** DES envelope → JSON; the key is the date (yyyyMMdd) of today, yesterday or tomorrow. */
    static JsonObject decode(String str) {
        String value = str.replaceAll("\\s", "");
        if (value.isEmpty()) return null;
        for (int day : new int[]{0, -1, 1}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, day);
            try {
                JsonElement e = JsonParser.parseString(DESUtil.decodeValue(new SimpleDateFormat("yyyyMMdd").format(c.getTime()), value));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (Exception wrongKey) {
                // try the next day's key
            }
        }
        return null;
    }

    /** Form fields from a urlencoded or multipart body (multipart files are stored as images; the field holds the path). */
    private Map<String, String> readForm(HttpExchange x) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = new HashMap<>();
        if (ct != null && ct.startsWith("multipart/form-data") && ct.contains("boundary=")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : raw.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (head < 0 || nameAt < 0 || nameAt > head) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                boolean file = part.substring(0, head).contains("filename=");
                synchronized (store) {
                    f.put(name, file ? (bytes.length == 0 ? "" : store.saveBytes(bytes)) : new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    // ---- helpers for the handlers ----

    /** One request: its fields (form or decoded JSON, all as strings), the token header and the server address. */
    static final class Req {
        final Map<String, String> f;
        final String token, base;

        Req(Map<String, String> f, String token, String base) {
            this.f = f;
            this.token = token == null ? "" : token;
            this.base = base;
        }

        String s(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }

        int page() {
            try {
                return Math.max(1, (int) Double.parseDouble(s("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    /** Success answer with a "data" payload (left out when null). */
    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msgcode", OK);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    /** Success answer with top-level fields (shop beans read them there). */
    static Map<String, Object> okTop(String msg, Object... kv) {
        Map<String, Object> r = ok(msg, null);
        r.putAll(row(kv));
        return r;
    }

    /** An ordered JSON object from key/value pairs; null values become "". */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** The requested page (10 rows a page, first page 1). */
    static <T> List<T> page(List<T> all, Req q) {
        int from = (q.page() - 1) * 10;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    /** The account named by the request's uid, or a failure. */
    static Store.Account user(Store s, Req q) {
        Store.Account a = s.account(q.s("uid"));
        if (a == null) throw new Fail(NO_LOGIN, "用户不存在，请重新登录");
        return a;
    }

    static double num(String v, String msg) {
        try {
            double d = Double.parseDouble(v.trim());
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) throw fail(msg);
            return d;
        } catch (NumberFormatException e) {
            throw fail(msg);
        }
    }

    /** 12.0 → "12", 12.5 → "12.50". */
    static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
