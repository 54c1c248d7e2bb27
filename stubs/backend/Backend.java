// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's own HTTP backend (wallet, applets, accounts, moments, communities, voice
 * rooms), which can't be had here: a small server on a free 127.0.0.1 port that keeps its data in
 * memory and does the work of each endpoint the app calls.
 *
 * Answers are {@code {"code": 200, "msg": "success", "data": ...}}; errors are the HTTP status with
 * {@code {"code", "message", "label"}}. The signed-in user comes from the request's
 * {@code Authorization: Bearer <token>} header (or an {@code access_token} query parameter), for a
 * token that {@link #signIn} gave out.
 *
 * The endpoints live in the classes of the package {@code backend.routes}: each implements
 * {@link Routes}, is created once when the backend starts and adds its routes with
 * {@link #route}. A part adds its endpoints by adding such a class; nothing else needs to list it.
 */
public final class Backend {
    public final Gson gson = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Routes> parts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** An answer sent as it is (e.g. an image), not wrapped in {code, msg, data}. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                n += s.startsWith("{") ? 0 : 1;
            }
            this.literals = n;
        }

        Map<String, String> match(String method, String[] path) {
            if (!(this.method.equals("*") || this.method.equals(method)) || path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts a new backend with every part's routes on a free loopback port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        for (Class<?> cls : routeClasses()) {
            try {
                Routes part = (Routes) cls.getDeclaredConstructor().newInstance();
                backend.parts.put(cls, part);
                part.register(backend);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The full address of a path of this backend (e.g. an image under /assets), as the app loads it. */
    public String absolute(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    /** Adds a route: method GET/POST/PUT/DELETE or "*", a path like /conversations/{cid}/apps. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The running instance of a part's routes (its data), e.g. to move a balance from another part. */
    public <T extends Routes> T routes(Class<T> cls) {
        return cls.cast(parts.get(cls));
    }

    /** Gives out a new access token for the user; requests bearing it are that user's. */
    public String signIn(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Requests the server has taken in, and of those the ones still being answered (the start settles on them). */
    private final java.util.concurrent.atomic.AtomicLong received = new java.util.concurrent.atomic.AtomicLong();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    public long received() {
        return received.get();
    }

    public int inFlight() {
        return inFlight.get();
    }

    /** A request or push of another of the stand-in's servers (the rooms' socket) begins: counted as the HTTP ones. */
    public void begin() {
        received.incrementAndGet();
        inFlight.incrementAndGet();
    }

    /** ... and is answered or written. */
    public void end() {
        inFlight.decrementAndGet();
    }

    /** Answers a request of the user as the endpoint does, in-process (a form body): starting data goes in through the endpoints. */
    public Object call(String userId, String method, String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return handle(method, path, null, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8), userId, null);
    }

    private Object handle(String method, String path, String rawQuery, String contentType, byte[] body, String userId, String token) throws Exception {
        String[] segments = split(path);
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
        }
        Route found = null;
        Map<String, String> vars = null;
        synchronized (this) {
            for (Route r : routes) {
                Map<String, String> m = r.match(method, segments);
                if (m != null && (found == null || r.literals > found.literals)) {
                    found = r;
                    vars = m;
                }
            }
        }
        if (found == null) {
            throw ApiError.notFound("no endpoint " + method + " " + path);
        }
        Request request = new Request(method, path, vars, rawQuery, contentType, body, userId, token);
        synchronized (this) {
            return found.handler.handle(request);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        received.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            byte[] body = readAll(ex.getRequestBody());
            String rawQuery = ex.getRequestURI().getRawQuery();
            String token = tokenOf(ex, rawQuery);
            Object result = handle(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), rawQuery,
                    ex.getRequestHeaders().getFirst("Content-Type"), body, token == null ? null : tokens.get(token), token);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(ex, raw.status, raw.contentType, raw.bytes);
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("msg", "success");
                answer.add("data", gson.toJsonTree(result));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            sendError(ex, e.status, e.code, e.getMessage(), e.label);
        } catch (Exception e) {
            sendError(ex, 500, 500, String.valueOf(e), "server-error");
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private String tokenOf(HttpExchange ex, String rawQuery) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = null;
        if (auth != null && auth.contains(" ")) {
            token = auth.substring(auth.indexOf(' ') + 1).trim();
        } else if (rawQuery != null) {
            token = Request.parseForm(rawQuery).get("access_token");
        }
        return token;
    }

    private void sendError(HttpExchange ex, int status, int code, String message, String label) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("label", label);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    /** The top-level classes of the package backend.routes that implement Routes. */
    private static List<Class<?>> routeClasses() throws IOException {
        String dir = "backend/routes";
        ClassLoader loader = Backend.class.getClassLoader();
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    names.add(f.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            names.add(name.substring(dir.length() + 1));
                        }
                    }
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> cls = Class.forName("backend.routes." + name.substring(0, name.length() - 6), true, loader);
                if (Routes.class.isAssignableFrom(cls) && !cls.isInterface() && !classes.contains(cls)) {
                    classes.add(cls);
                }
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        classes.sort((a, b) -> a.getName().compareTo(b.getName()));
        return classes;
    }
}
