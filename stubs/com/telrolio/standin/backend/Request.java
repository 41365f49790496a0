/*
 * Stand-in for the app's backend server (the service behind social/api/*Service), which can't be
 * had: request side of StandInBackend. Reads one HttpExchange into query parameters, form fields
 * (application/x-www-form-urlencoded, also on DELETE with a body), multipart parts and a JSON body,
 * the encodings Retrofit's @Query, @Field, @Part and @Body produce.
 */
package com.telrolio.standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Request {

    /** Upper bound of a request body (uploads included). */
    static final int MAX_BODY = 64 * 1024 * 1024;

    /** One multipart part: a file when fileName is not null, else a text field. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    final String method;
    final String path;
    final HttpExchange exchange;
    final Map<String, List<String>> query;
    /** Form fields, plus the text fields of a multipart body. */
    final Map<String, List<String>> form = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    /** The body parsed as JSON when its content type is JSON (or it looks like JSON), else null. */
    final JsonElement json;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        String p = decode(rawPath == null ? "" : rawPath);
        while (p.startsWith("/")) p = p.substring(1);
        this.path = p;
        this.query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());

        byte[] body = readBody(exchange.getRequestBody());
        String type = header("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        JsonElement parsed = null;
        if (body.length > 0) {
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(type));
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseUrlEncoded(new String(body, StandardCharsets.UTF_8)));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (lower.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                    try {
                        parsed = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        throw new BadRequest("body is not valid JSON");
                    }
                }
            }
        }
        this.json = parsed;
    }

    /** Thrown for a request the server can't read; answered with code 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query string or the form (first value), or null. */
    String param(String name) {
        List<String> v = form.get(name);
        if (v == null || v.isEmpty()) v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A parameter that must be present and non-blank. */
    String required(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw new BadRequest("missing parameter: " + name);
        return v.trim();
    }

    String optional(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("not a number: " + name);
        }
    }

    int requiredInt(String name) {
        required(name);
        return intParam(name, 0);
    }

    /** The first uploaded file, preferring the part called preferredName. */
    Part file(String preferredName) {
        for (Part part : files) {
            if (part.name.equals(preferredName)) return part;
        }
        return files.isEmpty() ? null : files.get(0);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new BadRequest("request body too large");
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> parseUrlEncoded(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, StandardCharsets.UTF_8);
            v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new BadRequest("multipart body without boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new BadRequest("multipart boundary not found");
        while (true) {
            int after = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') break;
            int headersStart = skipLineBreak(body, after);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) throw new BadRequest("malformed multipart part");
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int next = indexOf(body, delimiter, contentStart);
            if (next < 0) throw new BadRequest("unterminated multipart body");
            int contentEnd = next;
            // The CRLF before the next delimiter belongs to the delimiter.
            if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') contentEnd -= 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            addPart(headers, content);
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = dispositionParam(value, "name");
                fileName = dispositionParam(value, "filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) name = "";
        if (fileName != null) {
            files.add(new Part(name, fileName, type == null ? "application/octet-stream" : type, content));
        } else {
            form.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq < 0) continue;
            if (!t.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = t.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        if (i < b.length && b[i] == '\n') return i + 1;
        return i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
