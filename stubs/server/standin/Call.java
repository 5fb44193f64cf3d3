/* STAND-IN helper of StandInServer: one request as the handlers read it (JSON, form or multipart). */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Text fields: JSON members, form fields and multipart text parts. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file parts by part name. */
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final String body;
    public JsonObject json;
    private final StandInServer server;

    public static final class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private Call(String method, String path, String body, StandInServer server) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.server = server;
    }

    static Call read(HttpExchange ex, StandInServer server) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Call c = new Call(ex.getRequestMethod(), path, new String(raw, StandardCharsets.UTF_8), server);
        ex.getRequestHeaders().forEach((k, v) -> c.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, c.query);
        String type = c.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) c.parseMultipart(raw, type);
        else if (type.startsWith("application/x-www-form-urlencoded")) parseForm(c.body, c.fields);
        else if (!c.body.isBlank()) {
            try {
                JsonElement e = JsonParser.parseString(c.body);
                if (e.isJsonObject()) {
                    c.json = e.getAsJsonObject();
                    c.json.entrySet().forEach(m -> c.fields.put(m.getKey(),
                            m.getValue().isJsonNull() ? null : m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : m.getValue().toString()));
                }
            } catch (RuntimeException ignored) {
                // not JSON: handlers read the raw body
            }
        }
        return c;
    }

    /** A path segment written {name} in the route. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A text field of the body, or null. */
    public String field(String name) {
        return fields.get(name);
    }

    public String field(String name, String fallback) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intField(String name, int fallback) {
        try {
            return Integer.parseInt(field(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The retailer the bearer token or the api key belongs to, or null. */
    public Map<String, Object> user() {
        String auth = headers.getOrDefault("authorization", "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        return server.auth.userByToken(token);
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) files.put(name.group(1), new Part(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)));
            else fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
