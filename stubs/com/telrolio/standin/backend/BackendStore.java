/*
 * Stand-in for the app's backend server (the service behind social/api/*Service), which can't be
 * had: the data StandInBackend keeps. Everything lives in memory; when a data file is given, the
 * whole store is written to it as JSON after every change and read back at start. Kept data
 * (banners, app versions, products, videos, firmware) is filled from a seed file and by the admin
 * endpoints. Field names of the kept records are those of the app's beans (BannerBean,
 * AppVersionBean, ...), so Gson reads admin input and writes replies with the same names.
 */
package com.telrolio.standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class BackendStore {

    /** Binding types, as UserService.userBindAccount / userCancelBanding use them. */
    static final int BIND_FACEBOOK = 1;
    static final int BIND_TWITTER = 2;
    static final int BIND_APPLE = 3;
    static final int BIND_EMAIL = 4;

    static final class Account {
        String userId;
        /** Lower-cased; null for an account made by a third-party login and never bound to email. */
        String email;
        /** "pbkdf2$iterations$salt$hash", null when no password is set. */
        String passwordHash;
        String nickname = "";
        /** A URL, or "files/<id>" for an avatar uploaded here. */
        String icon = "";
        int gender;
        /** Platform the account was created with ("4" email, "1" Facebook, "2" Twitter, "3" Apple). */
        String platform = "";
        String useType = "";
        int status = 1;
        long created;
        /** Third-party bindings: binding type ("1", "2", "3") to the platform's user id. */
        Map<String, String> bindings = new LinkedHashMap<>();
    }

    static final class Session {
        String userId;
        long issued;
        long expires;
        /** Set when a later login of the same account replaced this token. */
        boolean replaced;
    }

    static final class VerificationCode {
        String code;
        long expires;
        /** Wrong guesses so far; the code is dropped after StandInBackend.CODE_MAX_ATTEMPTS. */
        int failures;
    }

    static final class StoredFile {
        String name;
        String contentType;
        long size;
        String base64;
    }

    /** One uploaded trip log: the LogEntity JSON as sent, and its frames keyed by frame id (or index). */
    static final class LogRecord {
        JsonObject entity;
        Map<String, JsonObject> frames = new LinkedHashMap<>();
        long received;
    }

    /** A user's spot; field names as PointFromServerBean. */
    static final class Point {
        String pointId;
        String pointName = "";
        String descriptions = "";
        double latitude;
        double longitude;
        int type;
        int deviceType;
        String tagId = "";
        String tagPath = "";
        List<String> medias = new ArrayList<>();
        /** The fishImg list of the submitted map. */
        List<String> sonars = new ArrayList<>();
        long created;
        long updated;
    }

    /** BannerBean. pic and link may be "files/<id>" references, turned into URLs on the way out. */
    static final class Banner {
        String banner_id;
        String detail = "";
        int dynamicType;
        String link;
        int linkType;
        String name = "";
        String pic = "";
        int type;
    }

    /** AppVersionBean. */
    static final class AppVersion {
        String content = "";
        String created;
        boolean forceUpdate;
        boolean isBeta;
        boolean isCross;
        boolean publishHuawei;
        boolean publishGoogle;
        boolean publishSamsung;
        int size;
        String title = "";
        int type = 1;
        int versionCode;
        String versionNumber = "";
        String versionPackage = "";
    }

    /** DeviceBean: one product with teaching videos. */
    static final class Product {
        String productId;
        String title = "";
    }

    /** TeachVideoBean: media is the thumbnail, path the video. */
    static final class Video {
        String videoId;
        String productId;
        String title = "";
        String media = "";
        String path = "";
    }

    /**
     * One firmware file. Replies group these by deviceType into update.bean.FirmwareInfo
     * (deviceType, deviceName, ip, port, firmware[]) with Firmware (versionName, descriptions,
     * address, md5, size).
     */
    static final class FirmwareEntry {
        String firmwareId;
        int deviceType;
        String deviceName = "";
        /** Address and port of the device the file is flashed to. */
        String ip = "";
        int port = 6000;
        /** Also the file name the app saves the download under, e.g. "Boat_v1.0.2(3)". */
        String versionName;
        String descriptions = "";
        String fileId;
        String md5;
        long size;
        long created;
    }

    /** Everything the server keeps; this object is what the data file holds. */
    static final class State {
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, Session> sessions = new LinkedHashMap<>();
        Map<String, VerificationCode> codes = new LinkedHashMap<>();
        Map<String, StoredFile> files = new LinkedHashMap<>();
        /** userId to logId to log. */
        Map<String, Map<String, LogRecord>> logs = new LinkedHashMap<>();
        /** userId to pointId to point. */
        Map<String, Map<String, Point>> points = new LinkedHashMap<>();
        List<Banner> banners = new ArrayList<>();
        List<AppVersion> versions = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<FirmwareEntry> firmware = new ArrayList<>();
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    State state = new State();
    private final Path dataFile;

    BackendStore(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Reads the data file; returns false when there is none yet (the caller then seeds). */
    boolean load() throws IOException {
        if (dataFile == null || !Files.exists(dataFile)) return false;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            State loaded = GSON.fromJson(r, State.class);
            if (loaded != null) state = loaded;
        }
        return true;
    }

    /** Writes the data file (if any) through a temporary file, so a crash never leaves half a file. */
    void save() {
        if (dataFile == null) return;
        try {
            Path dir = dataFile.toAbsolutePath().getParent();
            if (dir != null) Files.createDirectories(dir);
            Path tmp = dataFile.resolveSibling(dataFile.getFileName() + ".tmp");
            try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                PRETTY.toJson(state, w);
            }
            Files.move(tmp, dataFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            StandInBackend.log("could not write " + dataFile + ": " + e);
        }
    }

    // ---------------------------------------------------------------- ids, secrets

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String sixDigits() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static final int PBKDF2_ITERATIONS = 20_000;

    static String hashPassword(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        byte[] hash = pbkdf2(password, salt, PBKDF2_ITERATIONS);
        Base64.Encoder enc = Base64.getEncoder();
        return "pbkdf2$" + PBKDF2_ITERATIONS + "$" + enc.encodeToString(salt) + "$" + enc.encodeToString(hash);
    }

    static boolean checkPassword(String password, String stored) {
        if (stored == null || password == null) return false;
        String[] p = stored.split("\\$");
        if (p.length != 4 || !p[0].equals("pbkdf2")) return false;
        byte[] salt = Base64.getDecoder().decode(p[2]);
        byte[] expected = Base64.getDecoder().decode(p[3]);
        byte[] actual = pbkdf2(password, salt, Integer.parseInt(p[1]));
        return MessageDigest.isEqual(expected, actual);
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files

    /** Keeps the bytes and returns the reference "files/<id>" that the server serves them under. */
    String putFile(String name, String contentType, byte[] bytes) {
        String id = randomHex(12);
        StoredFile f = new StoredFile();
        f.name = name == null || name.isEmpty() ? id : name;
        f.contentType = contentType == null ? "application/octet-stream" : contentType;
        f.size = bytes.length;
        f.base64 = Base64.getEncoder().encodeToString(bytes);
        state.files.put(id, f);
        return "files/" + id;
    }

    static String fileIdOf(String ref) {
        return ref != null && ref.startsWith("files/") ? ref.substring("files/".length()) : null;
    }

    // ---------------------------------------------------------------- accounts

    Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : state.accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    Account accountByBinding(int type, String uniqueId) {
        String key = String.valueOf(type);
        for (Account a : state.accounts.values()) {
            if (uniqueId.equals(a.bindings.get(key))) return a;
        }
        return null;
    }

    /** Starts a session for the account; an older token of the same account is marked replaced. */
    String newSession(Account account, long lifetimeMillis) {
        for (Session s : state.sessions.values()) {
            if (s.userId.equals(account.userId)) s.replaced = true;
        }
        String token = randomHex(24);
        Session s = new Session();
        s.userId = account.userId;
        s.issued = System.currentTimeMillis();
        s.expires = s.issued + lifetimeMillis;
        state.sessions.put(token, s);
        return token;
    }

    /** Removes an account with its sessions, logs and points. */
    void removeAccount(String userId) {
        Account a = state.accounts.remove(userId);
        state.sessions.values().removeIf(s -> s.userId.equals(userId));
        state.logs.remove(userId);
        state.points.remove(userId);
        if (a != null && a.email != null) state.codes.remove(a.email);
    }

    // ---------------------------------------------------------------- kept data

    /** Shape of the seed file: one list per kind, entries as the admin endpoint takes them. */
    static final class Seed {
        List<JsonObject> files = new ArrayList<>();
        List<JsonObject> banner = new ArrayList<>();
        List<JsonObject> version = new ArrayList<>();
        List<JsonObject> product = new ArrayList<>();
        List<JsonObject> video = new ArrayList<>();
        List<JsonObject> firmware = new ArrayList<>();
    }

    static Seed readSeed(Reader r) {
        Seed s = GSON.fromJson(r, Seed.class);
        return s == null ? new Seed() : s;
    }
}
