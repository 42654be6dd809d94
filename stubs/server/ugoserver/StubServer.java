/*
 * Stand-in for the app's backend server (the real one can't be had). It answers the *.do paths the
 * app calls, POST or GET, with form-urlencoded (UTF-8) parameters (an image upload: multipart/form-data,
 * see Multipart and Req.files()), always in the envelope
 * {"status":bool,"errorCode":int,"errorMsg":string,"data":...} that base/BaseActNetWork reads.
 * State lives in memory (Store), seeded from stubs/server/seed.json.
 *
 * Adding endpoints (one class per area, e.g. TeamArea.java):
 *   class TeamArea implements StubServer.Area {
 *       public void register(StubServer s) {
 *           s.login("/group/createGroup.do", req -> { ... return data; });   // needs a valid token
 *           s.open("/other/x.do", req -> ...);                               // no login needed
 *       }
 *   }
 * then add "new TeamArea()" to AREAS below. A handler reads its parameters from Req (req.str,
 * req.need, req.intOr, req.user()), works on req.store(), and returns the "data" object (a
 * JSONObject, a Map or a bean; fastjson writes it). To answer status false it throws
 * new Fail("message") (errorCode Fail.ERROR) or new Fail(code, "message"). A login path whose
 * token is missing or unknown answers errorCode 200112 before the handler runs.
 *
 * Files: a GET of /upload/... answers the file of that path under stubs/server (upload/mp3: the map
 * data's narrations, placeholder sounds), else 404.
 *
 * Tests: StubServer s = new StubServer(); int port = s.start(0);
 *        System.setProperty("ugo.server", "http://127.0.0.1:" + port); ... s.stop();
 * The SMS gateway's stand-in is the log: each code goes out as the line "SMS to <tel>: 验证码 <code>"
 * on stdout and in logLines(); s.lastSmsCode(tel) gives the last code sent to a phone. s.store()
 * lets a test look at or change the state. -Dugo.seed=<file> names another seed file.
 * Command line: java -cp <classes>:<fastjson> ugoserver.StubServer [port]   (default 8686, on 127.0.0.1)
 */
package ugoserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Registers one area's endpoints with the core. */
    public interface Area {
        void register(StubServer server);
    }

    /** One endpoint: returns the envelope's data, or throws Fail. */
    public interface Handler {
        Object handle(Req req);
    }

    /** The files served under /upload/ (e.g. the narrations that the map data names), by path. */
    static final String FILES = "stubs/server";

    static final Area[] AREAS = {new StartArea(), new GroupArea(), new HomeArea(), new TeamArea(), new MapArea(), new ScenicArea(), new TicketArea(), new OrderArea(), new AgencyArea(), new MerchantArea(), new TripArea(), new MeArea()};

    private final Store store;
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, Handler> loginRoutes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private HttpServer http;

    /** Seeded from the file named by -Dugo.seed, else stubs/server/seed.json, else the classpath /seed.json. */
    public StubServer() {
        this(Store.load());
    }

    public StubServer(Store store) {
        this.store = store;
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** A path anyone may call; req.user() is the caller when a valid token came along, else null. */
    public void open(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    /** A path that needs a valid token; req.user() is never null in the handler. */
    public void login(String path, Handler handler) {
        loginRoutes.put(path, handler);
    }

    public Store store() {
        return store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        int bound = http.getAddress().getPort();
        log("listening on http://127.0.0.1:" + bound);
        return bound;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---- the log: stdout plus lines kept for tests (the SMS gateway's stand-in) ----

    public void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[ugoserver] " + line);
    }

    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The code the last SMS to this phone carried, or null when none was sent. */
    public String lastSmsCode(String tel) {
        synchronized (log) {
            return lastSms.get(tel);
        }
    }

    /** "Sends" an SMS code: the log line is what the phone would receive. */
    void sendSms(String tel, String code) {
        synchronized (log) {
            lastSms.put(tel, code);
        }
        log("SMS to " + tel + ": 验证码 " + code);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        // a request through a proxy (http.proxyHost: the code's fixed hosts) names an absolute URI: its path counts
        String path = ex.getRequestURI().getPath();
        File file = new File(FILES + path);
        if (path.startsWith("/upload/") && file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            log(ex.getRequestMethod() + " " + path + " -> 200 (" + bytes.length + " bytes)");
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        List<Multipart.Part> files = new ArrayList<>();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (Multipart.is(contentType)) {
            Multipart.parse(contentType, ex.getRequestBody(), params, files);
        } else {
            parseForm(readBody(ex.getRequestBody()), params);
        }
        String body;
        try {
            body = dispatch(path, params, files);
        } catch (RuntimeException e) {
            // a slip in a handler: the app sees onActionFailed(what, 500)
            e.printStackTrace();
            log(path + " " + params + " -> 500 " + e);
            reply(ex, 500, null);
            return;
        }
        if (body == null) {
            log(ex.getRequestMethod() + " " + path + " -> 404 (no such endpoint)");
        }
        reply(ex, body == null ? 404 : 200, body);
    }

    private static void reply(HttpExchange ex, int httpCode, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(httpCode, -1);
            ex.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope for one call, or null when no endpoint has that path. */
    String dispatch(String path, Map<String, String> params) {
        return dispatch(path, params, new ArrayList<Multipart.Part>());
    }

    /** The same, with the files of a multipart upload (Req.files()). */
    String dispatch(String path, Map<String, String> params, List<Multipart.Part> files) {
        boolean needsLogin = loginRoutes.containsKey(path);
        Handler handler = needsLogin ? loginRoutes.get(path) : openRoutes.get(path);
        if (handler == null) {
            return null;
        }
        JSONObject envelope = new JSONObject(true);
        synchronized (store) {
            Store.User user = store.userByToken(params.get("token"));
            try {
                if (needsLogin && user == null) {
                    throw new Fail(Fail.LOGIN_INVALID, "登录已失效，请重新登录");
                }
                Req req = new Req(this, path, params, user);
                req.files.addAll(files);
                Object data = handler.handle(req);
                envelope.put("status", true);
                envelope.put("errorCode", 0);
                envelope.put("errorMsg", "");
                envelope.put("data", data == null ? new JSONObject() : data);
            } catch (Fail f) {
                envelope.put("status", false);
                envelope.put("errorCode", f.code);
                envelope.put("errorMsg", f.getMessage());
                envelope.put("data", new JSONObject());
            }
        }
        String body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        log(path + " " + params + " -> " + (body.length() > 400 ? body.substring(0, 400) + "..." : body));
        return body;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        StubServer server = new StubServer();
        int bound = server.start(port);
        System.out.println("ugoserver on http://127.0.0.1:" + bound);
    }
}
