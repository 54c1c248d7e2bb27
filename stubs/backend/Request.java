// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): one request as a route sees it: the path's
 * {variables}, the query, a form, a JSON body or a multipart body, and the signed-in user.
 */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> pathVars;
    public final Map<String, String> query;
    /** Form fields, or the text fields of a multipart body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The files of a multipart body, by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The JSON body, or null. */
    public final JsonElement json;
    public final byte[] body;
    private final String userId;
    /** The access token the request bore (one per sign-in), or null (a call of the backend's own). */
    public final String token;

    Request(String method, String path, Map<String, String> pathVars, String rawQuery, String contentType,
            byte[] body, String userId, String token) {
        this.method = method;
        this.path = path;
        this.pathVars = pathVars;
        this.query = parseForm(rawQuery);
        this.body = body;
        this.userId = userId;
        this.token = token;
        String type = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        JsonElement parsed = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseForm(text));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (!text.trim().isEmpty()) {
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                parsed = null;
            }
        }
        this.json = parsed;
    }

    /** The signed-in user (from the Authorization header); 401 if there is none. */
    public String user() {
        if (userId == null) {
            throw new ApiError(401, "missing or unknown access token", "invalid-credentials");
        }
        return userId;
    }

    /** The named value from the path, the query, the form or the JSON object; null if absent. */
    public String param(String name) {
        if (pathVars.containsKey(name)) {
            return pathVars.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.isJsonObject()) {
            JsonElement e = ((JsonObject) json).get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    /** Like {@link #param}, but a missing or empty value is a 400. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw ApiError.badRequest("missing " + name);
        }
        return v;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new java.util.ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int n = 0; n + 1 < starts.size(); n++) {
            int from = starts.get(n) + delimiter.length + 2; // CRLF after the delimiter
            int to = starts.get(n + 1) - 2;                  // CRLF before the next one
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, Math.max(0, to - headerEnd - 4));
            if (filename != null) {
                files.put(name, content.toByteArray());
            } else if (name != null) {
                form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
