/*
 * Stand-in for the app's backend server (the service behind social/api/UserService, VideoService,
 * CommonService.getFirmwareUpdate, update/UpdateApi and PointService), which can't be had. A small
 * HTTP server on this machine, on the JDK's com.sun.net.httpserver, that serves every endpoint
 * those Retrofit services name, answering in the envelope of retrofit.base.BaseBean
 * {code, message, data}: 200 ok; 401 for a missing or unknown token on @Token endpoints; 100001
 * when the token expired; 100004 when a later login of the account replaced it; 400/403/404/409
 * with a message for a refused request. It does the work itself: accounts (email + PBKDF2 password
 * hash), six-digit verification codes (printed to the log, as it can't send mail), tokens (header
 * "token", as social.app.MyTokenInterceptor sends it), nicknames, avatars and pictures (stored
 * bytes served back under /files/<id>), third-party bindings, uploaded trip logs and frames,
 * spots, and kept data (banners, app versions, products, videos, firmware) seeded from seed.json
 * beside this file and added through POST /admin/<kind>.
 *
 * Run: java com.telrolio.standin.backend.StandInBackend <port> [--data store.json]
 *      [--seed seed.json] [--token-days 30] [--admin-key KEY] [--any-address]
 */
package com.telrolio.standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StandInBackend {

    /** Header the app's MyTokenInterceptor puts the login token in. */
    static final String TOKEN_HEADER = "token";
    static final String ADMIN_KEY_HEADER = "admin-key";

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int UNAUTHORIZED = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;
    /** RetrofitConstant.Code.ACCOUNT_RELOGIN: the token expired. */
    static final int TOKEN_EXPIRED = 100001;
    /** RetrofitConstant.Code.ACCOUNT_LOGIN_OTHER_DEVICE: a later login replaced the token. */
    static final int TOKEN_REPLACED = 100004;

    static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    static final int CODE_MAX_ATTEMPTS = 5;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SEED_NAME = "seed.json";
    private static final String SEED_SOURCE_PATH = "stubs/com/telrolio/standin/backend/" + SEED_NAME;

    /** A refused request: answered with HTTP 200 and this code in the envelope, as the app expects. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        Object handle(Request r, BackendStore.Account user) throws IOException;
    }

    private static final class Route {
        final String method;
        final boolean token;
        final boolean changes;
        final Handler handler;

        Route(String method, boolean token, boolean changes, Handler handler) {
            this.method = method;
            this.token = token;
            this.changes = changes;
            this.handler = handler;
        }
    }

    private final BackendStore store;
    private final Path seedFile;
    private final long tokenLifetimeMillis;
    private final String adminKey;
    private final boolean anyAddress;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    /** The store is read (or seeded) once; a start after stop() keeps what is in memory. */
    private boolean loaded;

    /** In memory only, seeded from the default seed, 30-day tokens, open admin endpoints. */
    public StandInBackend() {
        this(null, null, 30L * 24 * 3600 * 1000, null, false);
    }

    public StandInBackend(Path dataFile, Path seedFile, long tokenLifetimeMillis, String adminKey, boolean anyAddress) {
        this.store = new BackendStore(dataFile);
        this.seedFile = seedFile;
        this.tokenLifetimeMillis = tokenLifetimeMillis;
        this.adminKey = adminKey;
        this.anyAddress = anyAddress;
        registerRoutes();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StandInBackend <port> [--data store.json] [--seed seed.json]"
                    + " [--token-days N] [--admin-key KEY] [--any-address]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path data = null;
        Path seed = null;
        long days = 30;
        String key = null;
        boolean any = false;
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--data": data = Paths.get(args[++i]); break;
                case "--seed": seed = Paths.get(args[++i]); break;
                case "--token-days": days = Long.parseLong(args[++i]); break;
                case "--admin-key": key = args[++i]; break;
                case "--any-address": any = true; break;
                default:
                    System.err.println("unknown option " + args[i]);
                    System.exit(2);
            }
        }
        StandInBackend backend = new StandInBackend(data, seed, days * 24 * 3600 * 1000, key, any);
        backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    /** Loads the data file (or the seed when there is none) and starts serving; port 0 picks a free port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        synchronized (store) {
            if (!loaded) {
                if (!store.load()) {
                    loadSeed();
                    store.save();
                }
                loaded = true;
            }
        }
        InetSocketAddress address = anyAddress
                ? new InetSocketAddress(port)
                : new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        server = HttpServer.create(address, 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        log("stand-in backend listening on " + (anyAddress ? "all addresses" : "loopback")
                + ", port " + port());
    }

    /** The port actually bound. */
    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        synchronized (store) {
            store.save();
        }
        log("stand-in backend stopped");
    }

    static void log(String line) {
        System.out.println(LocalDateTime.now().format(TIME) + " [backend] " + line);
        System.out.flush();
    }

    // ================================================================ dispatch

    private void registerRoutes() {
        // UserService: app updates, banners, logs, uploads
        route("POST", "product/tblVersion/getVersion", false, false, this::getVersion);
        route("GET", "product/tblBanner/getBanner", false, false, this::getBanner);
        route("POST", "product/tblHardwareLogentity/updateLogEntity", true, true, this::updateLogEntity);
        route("POST", "product/tblHardwareLogframe/updateLogFrame", true, true, this::updateLogFrame);
        route("DELETE", "product/tblHardwareLogentity/delLogEntity", true, true, this::delLogEntity);
        route("POST", "user/upload/savePicture", true, true, this::savePicture);
        route("POST", "user/upload/saveManyPictures", true, true, this::saveManyPictures);
        // UserService: accounts
        route("POST", "user/tblUser/telrolio/login", false, true, this::login);
        route("POST", "user/tblUser/telrolio/register", false, true, this::register);
        route("GET", "user/email/sendCode", false, true, this::sendCode);
        route("POST", "user/email/emailCheckCode", false, false, this::emailCheckCode);
        route("POST", "user/tblUser/changePwd", false, true, this::changePwd);
        route("GET", "user/email/checkIsNew", false, false, this::checkIsNew);
        route("POST", "user/tblUser/third/login", false, true, this::thirdLogin);
        route("POST", "user/tblUser/binding", true, true, this::binding);
        route("DELETE", "user/tblUser/cancelBinding", true, true, this::cancelBinding);
        route("GET", "user/tblUser/getInfo", true, false, this::getInfo);
        route("POST", "user/tblUser/updateName", true, true, this::updateName);
        route("POST", "user/tblUser/updateIcon", true, true, this::updateIcon);
        route("DELETE", "user/tblUser/writeOff", true, true, this::writeOff);
        // VideoService
        route("GET", "learn/tblLearnProduct/getProductType", false, false, this::getProductType);
        route("GET", "learn/tblVideo/getProductLearnVideo", false, false, this::getProductLearnVideo);
        // CommonService / UpdateApi
        route("GET", "product/tblFirmwareUpdate/getFirmwareUpdate", false, false, this::getFirmwareUpdate);
        // PointService
        route("POST", "point/save", true, true, this::savePoint);
        route("POST", "point/update", true, true, this::updatePoint);
        route("DELETE", "point/delete", true, true, this::deletePoint);
        route("GET", "point/list", true, false, this::listPoints);
    }

    private void route(String method, String path, boolean token, boolean changes, Handler handler) {
        routes.put(path, new Route(method, token, changes, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request r;
            try {
                r = new Request(ex);
            } catch (Request.BadRequest e) {
                send(ex, 400, envelope(BAD_REQUEST, e.getMessage(), null));
                log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 400 " + e.getMessage());
                return;
            }
            if (r.path.startsWith("files/") && (r.method.equals("GET") || r.method.equals("HEAD"))) {
                serveFile(r);
                return;
            }
            if (r.path.startsWith("admin/")) {
                answer(r, () -> admin(r), true);
                return;
            }
            Route route = routes.get(r.path);
            if (route == null) {
                send(ex, 404, envelope(NOT_FOUND, "no such endpoint: /" + r.path, null));
                log(r.method + " /" + r.path + " -> 404");
                return;
            }
            if (!route.method.equals(r.method)) {
                ex.getResponseHeaders().set("Allow", route.method);
                send(ex, 405, envelope(405, "use " + route.method + " for /" + r.path, null));
                log(r.method + " /" + r.path + " -> 405");
                return;
            }
            answer(r, () -> {
                BackendStore.Account user = route.token ? authenticate(r) : null;
                return route.handler.handle(r, user);
            }, route.changes);
        } catch (RuntimeException | IOException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            try {
                send(ex, 500, envelope(500, "server error: " + e.getMessage(), null));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private interface Work {
        Object run() throws IOException;
    }

    /** Runs one request under the store lock and answers it in the BaseBean envelope. */
    private void answer(Request r, Work work, boolean changes) throws IOException {
        JsonObject reply;
        int code;
        synchronized (store) {
            try {
                Object data = work.run();
                code = OK;
                reply = envelope(OK, "success", data);
                if (changes) store.save();
            } catch (ApiError e) {
                code = e.code;
                reply = envelope(e.code, e.getMessage(), null);
            } catch (Request.BadRequest e) {
                code = BAD_REQUEST;
                reply = envelope(BAD_REQUEST, e.getMessage(), null);
            }
        }
        send(r.exchange, 200, reply);
        String language = r.header("language");
        log(r.method + " /" + r.path + " -> " + code + (code == OK ? "" : " " + reply.get("message").getAsString())
                + (language == null ? "" : " [language " + language + "]"));
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : BackendStore.GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = BackendStore.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private BackendStore.Account authenticate(Request r) {
        String token = r.header(TOKEN_HEADER);
        if (token == null || token.trim().isEmpty()) throw new ApiError(UNAUTHORIZED, "not logged in");
        BackendStore.Session s = store.state.sessions.get(token.trim());
        if (s == null) throw new ApiError(UNAUTHORIZED, "unknown token, please log in");
        if (s.replaced) throw new ApiError(TOKEN_REPLACED, "the account logged in on another device");
        if (System.currentTimeMillis() > s.expires) throw new ApiError(TOKEN_EXPIRED, "login expired, please log in again");
        BackendStore.Account a = store.state.accounts.get(s.userId);
        if (a == null) throw new ApiError(UNAUTHORIZED, "account no longer exists");
        return a;
    }

    /** Base of the URLs handed out: the address the client used to reach this server. */
    private String base(Request r) {
        String host = r.header("Host");
        if (host == null || host.isEmpty()) host = "localhost:" + port();
        return "http://" + host + "/";
    }

    /** Turns a "files/<id>" reference into a URL on this server; anything else is returned as is. */
    private String url(Request r, String ref) {
        if (ref == null) return null;
        return BackendStore.fileIdOf(ref) != null ? base(r) + ref : ref;
    }

    // ================================================================ files

    private void serveFile(Request r) throws IOException {
        String id = r.path.substring("files/".length());
        BackendStore.StoredFile f;
        synchronized (store) {
            f = store.state.files.get(id);
        }
        HttpExchange ex = r.exchange;
        if (f == null) {
            send(ex, 404, envelope(NOT_FOUND, "no such file", null));
            log(r.method + " /" + r.path + " -> 404");
            return;
        }
        byte[] bytes = Base64.getDecoder().decode(f.base64);
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] se = range.substring(6).split("-", -1);
            try {
                if (se[0].isEmpty()) {
                    from = Math.max(0, bytes.length - Integer.parseInt(se[1]));
                } else {
                    from = Integer.parseInt(se[0]);
                    if (!se[1].isEmpty()) to = Math.min(to, Integer.parseInt(se[1]));
                }
                status = 206;
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (from > to && bytes.length > 0 || from >= bytes.length && bytes.length > 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                log(r.method + " /" + r.path + " -> 416");
                return;
            }
        }
        int length = Math.max(0, to - from + 1);
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + f.name.replace("\"", "") + "\"");
        if (status == 206) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        if (r.method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, length == 0 ? -1 : length);
            if (length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes, from, length);
                }
            }
        }
        log(r.method + " /" + r.path + " -> " + status + " (" + length + " bytes)");
    }

    /** Stores one uploaded part and returns its reference. */
    private String keep(Request.Part part) {
        return store.putFile(part.fileName, part.contentType, part.bytes);
    }

    // ================================================================ app version, banners

    private Object getVersion(Request r, BackendStore.Account user) {
        int current = r.requiredInt("versionCode");
        int type = r.intParam("code", 1);
        BackendStore.AppVersion latest = null;
        boolean forced = false;
        for (BackendStore.AppVersion v : store.state.versions) {
            if (v.type != type || v.versionCode <= current) continue;
            forced |= v.forceUpdate;
            if (latest == null || v.versionCode > latest.versionCode) latest = v;
        }
        if (latest == null) return null; // already up to date
        JsonObject out = BackendStore.GSON.toJsonTree(latest).getAsJsonObject();
        // A skipped forced version forces the update to the newest one too.
        out.addProperty("forceUpdate", forced);
        return out;
    }

    private Object getBanner(Request r, BackendStore.Account user) {
        int type = r.intParam("type", -1);
        List<JsonObject> out = new ArrayList<>();
        for (BackendStore.Banner b : store.state.banners) {
            if (type >= 0 && b.type != type) continue;
            JsonObject o = BackendStore.GSON.toJsonTree(b).getAsJsonObject();
            o.addProperty("pic", url(r, b.pic));
            o.addProperty("link", url(r, b.link));
            out.add(o);
        }
        return out;
    }

    // ================================================================ trip logs

    private Map<String, BackendStore.LogRecord> logsOf(BackendStore.Account user) {
        return store.state.logs.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    private Object updateLogEntity(Request r, BackendStore.Account user) {
        if (r.json == null || !r.json.isJsonObject()) throw new ApiError(BAD_REQUEST, "expected a JSON log entity");
        JsonObject entity = r.json.getAsJsonObject();
        String logId = string(entity, "logId");
        if (logId == null || logId.isEmpty()) throw new ApiError(BAD_REQUEST, "missing logId");
        Map<String, BackendStore.LogRecord> logs = logsOf(user);
        BackendStore.LogRecord rec = logs.get(logId);
        if (rec == null) {
            rec = new BackendStore.LogRecord();
            logs.put(logId, rec);
        }
        rec.entity = entity;
        rec.received = System.currentTimeMillis();
        return null;
    }

    private Object updateLogFrame(Request r, BackendStore.Account user) {
        if (r.json == null || !r.json.isJsonArray()) throw new ApiError(BAD_REQUEST, "expected a JSON list of log frames");
        Map<String, BackendStore.LogRecord> logs = logsOf(user);
        JsonArray frames = r.json.getAsJsonArray();
        // Check the whole list first, so a refused request changes nothing.
        for (JsonElement e : frames) {
            if (!e.isJsonObject()) throw new ApiError(BAD_REQUEST, "a log frame is not an object");
            String logId = string(e.getAsJsonObject(), "logentityId");
            if (logId == null || logId.isEmpty()) throw new ApiError(BAD_REQUEST, "a log frame has no logentityId");
            if (!logs.containsKey(logId)) throw new ApiError(NOT_FOUND, "no uploaded log " + logId);
        }
        for (JsonElement e : frames) {
            JsonObject frame = e.getAsJsonObject();
            BackendStore.LogRecord rec = logs.get(string(frame, "logentityId"));
            String key = string(frame, "id");
            if (key == null || key.isEmpty()) key = "#" + rec.frames.size();
            rec.frames.put(key, frame);
        }
        return null;
    }

    private Object delLogEntity(Request r, BackendStore.Account user) {
        int deviceType = r.requiredInt("deviceType");
        String logId = r.required("logId");
        Map<String, BackendStore.LogRecord> logs = logsOf(user);
        BackendStore.LogRecord rec = logs.get(logId);
        if (rec != null) {
            Integer stored = integer(rec.entity, "deviceType");
            if (stored != null && stored != deviceType) {
                throw new ApiError(NOT_FOUND, "log " + logId + " belongs to device type " + stored);
            }
            logs.remove(logId);
        }
        // Deleting a log that is already gone succeeds, so the app's retries settle.
        return null;
    }

    // ================================================================ uploads

    private Object savePicture(Request r, BackendStore.Account user) {
        Request.Part part = r.file("file");
        if (part == null) throw new ApiError(BAD_REQUEST, "no file uploaded");
        String ref = keep(part);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", url(r, ref));
        out.put("name", part.fileName);
        out.put("size", part.bytes.length);
        return out;
    }

    private Object saveManyPictures(Request r, BackendStore.Account user) {
        if (r.files.isEmpty()) throw new ApiError(BAD_REQUEST, "no files uploaded");
        List<String> urls = new ArrayList<>();
        for (Request.Part part : r.files) urls.add(url(r, keep(part)));
        return urls;
    }

    // ================================================================ accounts

    private static String email(Request r, String name) {
        String e = r.required(name).toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(e).matches()) throw new ApiError(BAD_REQUEST, "not an email address: " + e);
        return e;
    }

    private static String password(Request r) {
        String p = r.param("passwd");
        if (p == null || p.isEmpty()) throw new ApiError(BAD_REQUEST, "missing parameter: passwd");
        return p;
    }

    /** Checks a verification code sent to the email; consume uses it up. */
    private void checkCode(String email, String code, boolean consume) {
        BackendStore.VerificationCode vc = store.state.codes.get(email);
        if (vc == null || System.currentTimeMillis() > vc.expires) {
            if (vc != null) store.state.codes.remove(email);
            throw new ApiError(BAD_REQUEST, "no valid verification code for " + email + ", request a new one");
        }
        if (code == null || !vc.code.equals(code.trim())) {
            // Too many wrong guesses use the code up, so six digits can't be tried through.
            if (++vc.failures >= CODE_MAX_ATTEMPTS) store.state.codes.remove(email);
            store.save();
            throw new ApiError(BAD_REQUEST, "wrong verification code");
        }
        if (consume) store.state.codes.remove(email);
    }

    private Object loginResult(BackendStore.Account a, boolean isNew) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("isNew", isNew);
        out.put("token", store.newSession(a, tokenLifetimeMillis));
        return out;
    }

    private BackendStore.Account newAccount(String platform, String useType) {
        BackendStore.Account a = new BackendStore.Account();
        do {
            a.userId = BackendStore.randomHex(8);
        } while (store.state.accounts.containsKey(a.userId));
        a.platform = platform;
        a.useType = useType == null ? "" : useType;
        a.created = System.currentTimeMillis();
        store.state.accounts.put(a.userId, a);
        return a;
    }

    private Object login(Request r, BackendStore.Account none) {
        String email = email(r, "email");
        String passwd = password(r);
        BackendStore.Account a = store.accountByEmail(email);
        if (a == null) throw new ApiError(NOT_FOUND, "no account for " + email);
        if (a.passwordHash == null) throw new ApiError(FORBIDDEN, "this account has no password set");
        if (!BackendStore.checkPassword(passwd, a.passwordHash)) throw new ApiError(FORBIDDEN, "wrong password");
        return loginResult(a, false);
    }

    private Object register(Request r, BackendStore.Account none) {
        String email = email(r, "email");
        String code = r.required("code");
        String passwd = password(r);
        if (store.accountByEmail(email) != null) throw new ApiError(CONFLICT, email + " is already registered");
        checkCode(email, code, true);
        BackendStore.Account a = newAccount(String.valueOf(BackendStore.BIND_EMAIL), r.optional("useType", "android"));
        a.email = email;
        a.passwordHash = BackendStore.hashPassword(passwd);
        a.nickname = email.substring(0, email.indexOf('@'));
        log("registered " + email + " as user " + a.userId);
        return loginResult(a, true);
    }

    private Object sendCode(Request r, BackendStore.Account none) {
        String email = email(r, "email");
        BackendStore.VerificationCode vc = new BackendStore.VerificationCode();
        vc.code = BackendStore.sixDigits();
        vc.expires = System.currentTimeMillis() + CODE_LIFETIME_MILLIS;
        store.state.codes.put(email, vc);
        // No mail is sent: the code is only printed here.
        log("verification code for " + email + ": " + vc.code + " (valid " + CODE_LIFETIME_MILLIS / 60000 + " min)");
        return null;
    }

    private Object emailCheckCode(Request r, BackendStore.Account none) {
        String email = email(r, "email");
        // Only checks: register, changePwd and binding use the same code afterwards.
        checkCode(email, r.required("code"), false);
        return true;
    }

    private Object changePwd(Request r, BackendStore.Account none) {
        String email = email(r, "email");
        String code = r.required("code");
        String passwd = password(r);
        BackendStore.Account a = store.accountByEmail(email);
        if (a == null) throw new ApiError(NOT_FOUND, "no account for " + email);
        checkCode(email, code, true);
        a.passwordHash = BackendStore.hashPassword(passwd);
        return null;
    }

    private Object checkIsNew(Request r, BackendStore.Account none) {
        return store.accountByEmail(email(r, "email")) == null;
    }

    private Object thirdLogin(Request r, BackendStore.Account none) {
        int platform = r.requiredInt("platform");
        if (platform != BackendStore.BIND_FACEBOOK && platform != BackendStore.BIND_TWITTER
                && platform != BackendStore.BIND_APPLE) {
            throw new ApiError(BAD_REQUEST, "unknown platform " + platform);
        }
        String id = r.required("id");
        BackendStore.Account a = store.accountByBinding(platform, id);
        if (a != null) return loginResult(a, false);
        a = newAccount(String.valueOf(platform), r.optional("useType", "android"));
        a.nickname = r.optional("nickname", "");
        a.icon = r.optional("icon", "");
        a.gender = r.intParam("gender", 0);
        a.bindings.put(String.valueOf(platform), id);
        log("third-party account " + platform + "/" + id + " created as user " + a.userId);
        return loginResult(a, true);
    }

    private Object binding(Request r, BackendStore.Account user) {
        int type = r.requiredInt("type");
        String uniqueId = r.required("uniqueId");
        if (type == BackendStore.BIND_EMAIL) {
            String email = uniqueId.toLowerCase(Locale.ROOT);
            if (!EMAIL.matcher(email).matches()) throw new ApiError(BAD_REQUEST, "not an email address: " + email);
            String passwd = password(r);
            if (user.email != null) throw new ApiError(CONFLICT, "this account already has an email");
            if (store.accountByEmail(email) != null) throw new ApiError(CONFLICT, email + " is used by another account");
            checkCode(email, r.required("code"), true);
            user.email = email;
            user.passwordHash = BackendStore.hashPassword(passwd);
            return null;
        }
        if (type != BackendStore.BIND_FACEBOOK && type != BackendStore.BIND_TWITTER && type != BackendStore.BIND_APPLE) {
            throw new ApiError(BAD_REQUEST, "unknown binding type " + type);
        }
        BackendStore.Account other = store.accountByBinding(type, uniqueId);
        if (other != null && !other.userId.equals(user.userId)) {
            throw new ApiError(CONFLICT, "this third-party account is bound to another user");
        }
        String key = String.valueOf(type);
        String existing = user.bindings.get(key);
        if (existing != null && !existing.equals(uniqueId)) {
            throw new ApiError(CONFLICT, "another third-party account of this kind is already bound");
        }
        user.bindings.put(key, uniqueId);
        return null;
    }

    private Object cancelBinding(Request r, BackendStore.Account user) {
        int type = r.requiredInt("type");
        int methods = user.bindings.size() + (user.email != null ? 1 : 0);
        if (type == BackendStore.BIND_EMAIL) {
            if (user.email == null) throw new ApiError(NOT_FOUND, "no email is bound");
            if (methods <= 1) throw new ApiError(FORBIDDEN, "the only way to log in can't be unbound");
            user.email = null;
            user.passwordHash = null;
            return null;
        }
        String key = String.valueOf(type);
        if (!user.bindings.containsKey(key)) throw new ApiError(NOT_FOUND, "nothing of type " + type + " is bound");
        if (methods <= 1) throw new ApiError(FORBIDDEN, "the only way to log in can't be unbound");
        user.bindings.remove(key);
        return null;
    }

    private Object getInfo(Request r, BackendStore.Account user) {
        int trips = 0;
        double meters = 0;
        long seconds = 0;
        for (BackendStore.LogRecord rec : logsOf(user).values()) {
            Integer del = integer(rec.entity, "del");
            if (del != null && del != 0) continue;
            trips++;
            Double d = number(rec.entity, "distance");
            Double s = number(rec.entity, "duration");
            if (d != null) meters += d;
            if (s != null) seconds += s.longValue();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("icon", url(r, user.icon));
        out.put("apple", user.bindings.containsKey(String.valueOf(BackendStore.BIND_APPLE)));
        // Totals in the logs' own units, seconds and metres: the home screen turns them into min/h and m/km.
        out.put("sailHours", String.valueOf(seconds));
        out.put("sailKilo", String.format(Locale.ROOT, "%.1f", meters));
        out.put("sailTimes", String.valueOf(trips));
        out.put("userId", user.userId);
        out.put("email", user.email);
        out.put("facebook", user.bindings.containsKey(String.valueOf(BackendStore.BIND_FACEBOOK)));
        out.put("gender", user.gender);
        out.put("nickname", user.nickname);
        out.put("platform", user.platform);
        out.put("status", user.status);
        out.put("twitter", user.bindings.containsKey(String.valueOf(BackendStore.BIND_TWITTER)));
        out.put("useType", user.useType);
        return out;
    }

    private Object updateName(Request r, BackendStore.Account user) {
        String name = r.required("nickname");
        if (name.length() > 32) throw new ApiError(BAD_REQUEST, "nickname longer than 32 characters");
        user.nickname = name;
        return null;
    }

    private Object updateIcon(Request r, BackendStore.Account user) {
        Request.Part part = r.file("icon");
        if (part == null) throw new ApiError(BAD_REQUEST, "no icon uploaded");
        String old = BackendStore.fileIdOf(user.icon);
        user.icon = keep(part);
        if (old != null) store.state.files.remove(old);
        return url(r, user.icon);
    }

    private Object writeOff(Request r, BackendStore.Account user) {
        store.removeAccount(user.userId);
        log("user " + user.userId + " deleted");
        return null;
    }

    // ================================================================ teaching videos

    private Object getProductType(Request r, BackendStore.Account none) {
        return store.state.products;
    }

    private Object getProductLearnVideo(Request r, BackendStore.Account none) {
        String productId = r.required("productId");
        List<JsonObject> out = new ArrayList<>();
        for (BackendStore.Video v : store.state.videos) {
            if (!productId.equals(v.productId)) continue;
            JsonObject o = BackendStore.GSON.toJsonTree(v).getAsJsonObject();
            o.addProperty("media", url(r, v.media));
            o.addProperty("path", url(r, v.path));
            out.add(o);
        }
        return out;
    }

    // ================================================================ firmware

    private Object getFirmwareUpdate(Request r, BackendStore.Account none) {
        Set<Integer> wanted = new LinkedHashSet<>();
        String types = r.param("deviceTypes");
        if (types != null) {
            for (String t : types.split(",")) {
                if (t.trim().isEmpty()) continue;
                try {
                    wanted.add(Integer.parseInt(t.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(BAD_REQUEST, "not a device type: " + t.trim());
                }
            }
        }
        // Newest first: the app takes entry 0 as the latest firmware of a device.
        List<BackendStore.FirmwareEntry> sorted = new ArrayList<>(store.state.firmware);
        sorted.sort(Comparator.comparingLong((BackendStore.FirmwareEntry f) -> f.created).reversed());
        Map<Integer, JsonObject> byDevice = new LinkedHashMap<>();
        for (BackendStore.FirmwareEntry f : sorted) {
            if (!wanted.isEmpty() && !wanted.contains(f.deviceType)) continue;
            JsonObject info = byDevice.get(f.deviceType);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("deviceType", f.deviceType);
                info.addProperty("deviceName", f.deviceName);
                info.addProperty("ip", f.ip);
                info.addProperty("port", f.port);
                info.add("firmware", new JsonArray());
                byDevice.put(f.deviceType, info);
            }
            JsonObject fw = new JsonObject();
            fw.addProperty("versionName", f.versionName);
            fw.addProperty("descriptions", f.descriptions);
            fw.addProperty("address", url(r, "files/" + f.fileId));
            fw.addProperty("md5", f.md5);
            fw.addProperty("size", f.size);
            info.getAsJsonArray("firmware").add(fw);
        }
        return new ArrayList<>(byDevice.values());
    }

    // ================================================================ spots (PointService)

    private Map<String, BackendStore.Point> pointsOf(BackendStore.Account user) {
        return store.state.points.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    private static final Set<String> POINT_LIST_KEYS = Set.of("medias", "fishImg");

    /** The submitted point map: the JSON body, or the form turned into the same shape. */
    private static JsonObject pointBody(Request r) {
        if (r.json != null) {
            if (!r.json.isJsonObject()) throw new ApiError(BAD_REQUEST, "expected a JSON object");
            return r.json.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
            String key = e.getKey().endsWith("[]") ? e.getKey().substring(0, e.getKey().length() - 2) : e.getKey();
            if (POINT_LIST_KEYS.contains(key)) {
                JsonArray list = o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
                for (String v : e.getValue()) {
                    String s = v.trim();
                    // A list sent through @FieldMap arrives as its toString(): "[a.jpg, b.jpg]".
                    if (s.startsWith("[") && s.endsWith("]")) s = s.substring(1, s.length() - 1);
                    for (String item : s.split(",")) {
                        if (!item.trim().isEmpty()) list.add(item.trim());
                    }
                }
                o.add(key, list);
            } else if (!e.getValue().isEmpty()) {
                o.addProperty(key, e.getValue().get(0));
            }
        }
        return o;
    }

    /** Copies the fields present in the submitted map onto the point. */
    private static void applyPoint(BackendStore.Point p, JsonObject in) {
        Double lat = number(in, "latitude");
        Double lng = number(in, "longitude");
        if (lat != null) {
            if (lat < -90 || lat > 90) throw new ApiError(BAD_REQUEST, "latitude out of range");
            p.latitude = lat;
        }
        if (lng != null) {
            if (lng < -180 || lng > 180) throw new ApiError(BAD_REQUEST, "longitude out of range");
            p.longitude = lng;
        }
        Integer type = integer(in, "type");
        if (type != null) p.type = type;
        Integer deviceType = integer(in, "deviceType");
        if (deviceType != null) p.deviceType = deviceType;
        String s;
        if ((s = string(in, "descriptions")) != null) p.descriptions = s;
        if ((s = string(in, "pointName")) != null) p.pointName = s;
        if ((s = string(in, "tagId")) != null) p.tagId = s;
        if ((s = string(in, "tagPath")) != null) p.tagPath = s;
        if (in.has("medias")) p.medias = stringList(in.get("medias"));
        if (in.has("fishImg")) p.sonars = stringList(in.get("fishImg"));
        Double created = number(in, "created");
        if (created != null) p.created = created.longValue();
        Double updated = number(in, "updated");
        p.updated = updated != null ? updated.longValue() : System.currentTimeMillis();
    }

    private Object savePoint(Request r, BackendStore.Account user) {
        JsonObject in = pointBody(r);
        if (number(in, "latitude") == null || number(in, "longitude") == null) {
            throw new ApiError(BAD_REQUEST, "latitude and longitude are required");
        }
        Map<String, BackendStore.Point> points = pointsOf(user);
        String id = string(in, "pointId");
        BackendStore.Point p = id == null ? null : points.get(id);
        if (p == null) {
            // A new spot (a pointId of another user or an unknown one is not taken over).
            p = new BackendStore.Point();
            p.pointId = BackendStore.randomHex(12);
            p.created = System.currentTimeMillis();
        }
        applyPoint(p, in);
        points.put(p.pointId, p);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pointId", p.pointId);
        return out;
    }

    private Object updatePoint(Request r, BackendStore.Account user) {
        JsonObject in = pointBody(r);
        String id = string(in, "pointId");
        if (id == null || id.isEmpty()) throw new ApiError(BAD_REQUEST, "missing pointId");
        BackendStore.Point p = pointsOf(user).get(id);
        if (p == null) throw new ApiError(NOT_FOUND, "no spot " + id);
        applyPoint(p, in);
        return null;
    }

    private Object deletePoint(Request r, BackendStore.Account user) {
        // Deleting a spot that is already gone succeeds, so the app's retries settle.
        pointsOf(user).remove(r.required("pointId"));
        return null;
    }

    private Object listPoints(Request r, BackendStore.Account user) {
        List<BackendStore.Point> points = new ArrayList<>(pointsOf(user).values());
        points.sort(Comparator.comparingLong(p -> p.created));
        List<JsonObject> out = new ArrayList<>();
        for (BackendStore.Point p : points) {
            JsonObject o = BackendStore.GSON.toJsonTree(p).getAsJsonObject();
            o.add("medias", urls(r, p.medias));
            o.add("sonars", urls(r, p.sonars));
            o.addProperty("tagPath", url(r, p.tagPath));
            out.add(o);
        }
        return out;
    }

    private JsonArray urls(Request r, List<String> refs) {
        JsonArray a = new JsonArray();
        for (String ref : refs) a.add(url(r, ref));
        return a;
    }

    // ================================================================ admin and seed

    /**
     * POST /admin/<kind>, kind one of banner, version, product, video, firmware, file. The body is
     * one entry (or a list) as JSON with the bean's field names, or multipart: text fields plus
     * file parts, each stored and put into the field of its part name (firmware: part "file").
     * An entry whose id is already kept replaces it.
     */
    private Object admin(Request r) {
        if (adminKey != null && !adminKey.equals(r.header(ADMIN_KEY_HEADER))) {
            throw new ApiError(UNAUTHORIZED, "admin key required");
        }
        if (!r.method.equals("POST")) throw new ApiError(405, "use POST");
        String kind = r.path.substring("admin/".length());
        List<JsonObject> entries = new ArrayList<>();
        if (r.json != null) {
            if (r.json.isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray()) {
                    if (!e.isJsonObject()) throw new ApiError(BAD_REQUEST, "entries must be objects");
                    entries.add(e.getAsJsonObject());
                }
            } else if (r.json.isJsonObject()) {
                entries.add(r.json.getAsJsonObject());
            }
        } else {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
                if (!e.getValue().isEmpty()) o.addProperty(e.getKey(), e.getValue().get(0));
            }
            for (Request.Part part : r.files) o.addProperty(part.name, keep(part));
            entries.add(o);
        }
        if (entries.isEmpty()) throw new ApiError(BAD_REQUEST, "nothing to add");
        List<Object> added = new ArrayList<>();
        for (JsonObject e : entries) added.add(addKept(kind, e));
        return added.size() == 1 ? added.get(0) : added;
    }

    /** Adds (or replaces, by id) one kept entry and returns what is kept. */
    private Object addKept(String kind, JsonObject e) {
        switch (kind) {
            case "file": {
                if (e.has("base64") || e.has("text")) {
                    byte[] bytes = e.has("base64") ? Base64.getDecoder().decode(string(e, "base64"))
                            : string(e, "text").getBytes(StandardCharsets.UTF_8);
                    String id = string(e, "id");
                    String ref = store.putFile(string(e, "name"), string(e, "contentType"), bytes);
                    if (id != null && !id.isEmpty()) {
                        store.state.files.put(id, store.state.files.remove(BackendStore.fileIdOf(ref)));
                        ref = "files/" + id;
                    }
                    return Map.of("ref", ref);
                }
                String ref = string(e, "file");
                if (BackendStore.fileIdOf(ref) == null) throw new ApiError(BAD_REQUEST, "no file given");
                return Map.of("ref", ref);
            }
            case "banner": {
                BackendStore.Banner b = BackendStore.GSON.fromJson(e, BackendStore.Banner.class);
                if (b.banner_id == null || b.banner_id.isEmpty()) b.banner_id = BackendStore.randomHex(6);
                store.state.banners.removeIf(x -> x.banner_id.equals(b.banner_id));
                store.state.banners.add(b);
                return b;
            }
            case "version": {
                BackendStore.AppVersion v = BackendStore.GSON.fromJson(e, BackendStore.AppVersion.class);
                if (v.versionCode <= 0) throw new ApiError(BAD_REQUEST, "versionCode must be positive");
                if (v.created == null || v.created.isEmpty()) v.created = LocalDateTime.now().format(TIME);
                store.state.versions.removeIf(x -> x.type == v.type && x.versionCode == v.versionCode);
                store.state.versions.add(v);
                return v;
            }
            case "product": {
                BackendStore.Product p = BackendStore.GSON.fromJson(e, BackendStore.Product.class);
                if (p.title == null || p.title.isEmpty()) throw new ApiError(BAD_REQUEST, "title is required");
                if (p.productId == null || p.productId.isEmpty()) p.productId = BackendStore.randomHex(6);
                store.state.products.removeIf(x -> x.productId.equals(p.productId));
                store.state.products.add(p);
                return p;
            }
            case "video": {
                BackendStore.Video v = BackendStore.GSON.fromJson(e, BackendStore.Video.class);
                if (v.productId == null || store.state.products.stream().noneMatch(p -> p.productId.equals(v.productId))) {
                    throw new ApiError(NOT_FOUND, "no product " + v.productId);
                }
                if (v.path == null || v.path.isEmpty()) throw new ApiError(BAD_REQUEST, "path is required");
                if (v.videoId == null || v.videoId.isEmpty()) v.videoId = BackendStore.randomHex(6);
                store.state.videos.removeIf(x -> x.videoId.equals(v.videoId));
                store.state.videos.add(v);
                return v;
            }
            case "firmware":
                return addFirmware(e);
            default:
                throw new ApiError(NOT_FOUND, "unknown kind " + kind
                        + " (banner, version, product, video, firmware, file)");
        }
    }

    /**
     * A firmware entry: deviceType, deviceName, ip, port, versionName, descriptions, md5 (optional),
     * and the file as "file" (a stored files/<id>, e.g. from a multipart part), "fileBase64" or "fileText".
     */
    private Object addFirmware(JsonObject e) {
        Integer deviceType = integer(e, "deviceType");
        String versionName = string(e, "versionName");
        if (deviceType == null) throw new ApiError(BAD_REQUEST, "deviceType is required");
        if (versionName == null || versionName.isEmpty()) throw new ApiError(BAD_REQUEST, "versionName is required");
        byte[] bytes;
        String fileRef = string(e, "file");
        if (BackendStore.fileIdOf(fileRef) != null && store.state.files.containsKey(BackendStore.fileIdOf(fileRef))) {
            bytes = Base64.getDecoder().decode(store.state.files.get(BackendStore.fileIdOf(fileRef)).base64);
            store.state.files.remove(BackendStore.fileIdOf(fileRef));
        } else if (e.has("fileBase64")) {
            bytes = Base64.getDecoder().decode(string(e, "fileBase64"));
        } else if (e.has("fileText")) {
            bytes = string(e, "fileText").getBytes(StandardCharsets.UTF_8);
        } else {
            throw new ApiError(BAD_REQUEST, "the firmware file is missing (file, fileBase64 or fileText)");
        }
        BackendStore.FirmwareEntry f = new BackendStore.FirmwareEntry();
        f.deviceType = deviceType;
        f.versionName = versionName;
        String s;
        if ((s = string(e, "deviceName")) != null) f.deviceName = s;
        if ((s = string(e, "ip")) != null) f.ip = s;
        Integer port = integer(e, "port");
        if (port != null) f.port = port;
        if ((s = string(e, "descriptions")) != null) f.descriptions = s;
        f.fileId = BackendStore.fileIdOf(store.putFile(versionName, "application/octet-stream", bytes));
        // The checksum the publisher states: worked out from the file unless the entry gives one.
        f.md5 = (s = string(e, "md5")) != null ? s : BackendStore.md5Hex(bytes);
        f.size = bytes.length;
        // Entries added later count as newer; the seed keeps its order (last = newest).
        f.created = System.currentTimeMillis() * 1000 + store.state.firmware.size();
        f.firmwareId = BackendStore.randomHex(6);
        // The same version of the same device replaces the kept one.
        store.state.firmware.removeIf(x -> {
            boolean same = x.deviceType == f.deviceType && x.versionName.equals(f.versionName);
            if (same) store.state.files.remove(x.fileId);
            return same;
        });
        store.state.firmware.add(f);
        log("firmware " + versionName + " for device type " + deviceType + ": " + bytes.length + " bytes, md5 " + f.md5);
        return f;
    }

    private void loadSeed() throws IOException {
        Reader reader = null;
        String from;
        if (seedFile != null) {
            reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8);
            from = seedFile.toString();
        } else {
            InputStream in = StandInBackend.class.getResourceAsStream(SEED_NAME);
            if (in != null) {
                reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                from = "classpath " + SEED_NAME;
            } else if (Files.exists(Paths.get(SEED_SOURCE_PATH))) {
                reader = Files.newBufferedReader(Paths.get(SEED_SOURCE_PATH), StandardCharsets.UTF_8);
                from = SEED_SOURCE_PATH;
            } else {
                log("no seed found; starting empty");
                return;
            }
        }
        BackendStore.Seed seed;
        try (Reader r = reader) {
            seed = BackendStore.readSeed(r);
        }
        for (JsonObject e : seed.files) addKept("file", e);
        for (JsonObject e : seed.banner) addKept("banner", e);
        for (JsonObject e : seed.version) addKept("version", e);
        for (JsonObject e : seed.product) addKept("product", e);
        for (JsonObject e : seed.video) addKept("video", e);
        for (JsonObject e : seed.firmware) addKept("firmware", e);
        log("seeded from " + from + ": " + store.state.banners.size() + " banners, " + store.state.versions.size()
                + " versions, " + store.state.products.size() + " products, " + store.state.videos.size()
                + " videos, " + store.state.firmware.size() + " firmware files");
    }

    // ================================================================ JSON field helpers

    private static String string(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Double number(JsonObject o, String key) {
        String s = string(o, key);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "not a number: " + key);
        }
    }

    private static Integer integer(JsonObject o, String key) {
        Double d = number(o, key);
        return d == null ? null : (int) Math.round(d);
    }

    private static List<String> stringList(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) out.add(x.getAsString());
            }
        } else if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }
}
