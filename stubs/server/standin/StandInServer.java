/*
 * STAND-IN, not the real thing: a small in-memory server that plays the retailer backend, the KYC
 * providers (PAN, GSTIN, Aadhaar, e-mail OTP) and the bank's e-NACH pages for the app's tests and
 * for the start command. It listens on a free loopback port; the app reaches it through its one
 * base-URL setting (system property "retailer.api.base"). Every answer comes from the state that
 * the app's own calls change; what a third party would do (an OTP reaching a phone, a bank
 * approving a mandate, a KYC office approving documents) only a test's own call does.
 * Each area's endpoints live in one *Routes class beside this file.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer implements AutoCloseable {
    /** The app reads its base URL from this system property. */
    public static final String BASE_URL_PROPERTY = "retailer.api.base";

    public interface Handler {
        /** Returns the body to send as JSON with 200, or a {@link Reply} for another status. */
        Object handle(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();   // {method, String[] segments, Handler}
    private final Map<Class<?>, Object> groups = new LinkedHashMap<>();
    /** Every request seen, "METHOD path", for tests that check what the app sent. */
    public final List<Call> calls = new ArrayList<>();

    public final AuthRoutes auth;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        auth = group(new AuthRoutes(this));
        group(new HomeRoutes(this));
        group(new DeviceRoutes(this));
        group(new KycRoutes(this));
        group(new RetailerRoutes(this));
        group(new MandateRoutes(this));
        group(new WalletRoutes(this));
    }

    /** Starts a server on a free loopback port and points the app's base-URL setting at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        System.setProperty(BASE_URL_PROPERTY, s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private <T> T group(T g) {
        groups.put(g.getClass(), g);
        return g;
    }

    /** Another area's routes, for endpoints that read state kept there. */
    public <T> T group(Class<T> type) {
        return type.cast(groups.get(type));
    }

    /** Registers a handler; path segments written {name} match any value (read with call.path(name)). */
    public void on(String method, String path, Handler handler) {
        routes.add(new Object[]{method, path.replaceAll("^/+", "").split("/"), handler});
    }

    public synchronized List<Call> callsTo(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) if (c.path.equals(path.replaceAll("^/+", ""))) out.add(c);
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code;
        Object body;
        try {
            Call call = Call.read(ex, this);
            synchronized (this) { calls.add(call); }
            Object[] route = match(ex.getRequestMethod(), call);
            if (route == null) {
                code = 404;
                body = Reply.message(404, "No such endpoint: " + call.path).body;
            } else {
                Object out;
                synchronized (this) { out = ((Handler) route[2]).handle(call); }
                if (out instanceof Reply) { code = ((Reply) out).code; body = ((Reply) out).body; }
                else { code = 200; body = out; }
            }
        } catch (Exception e) {
            code = 500;
            body = Reply.message(500, String.valueOf(e)).body;
        }
        byte[] bytes = (body instanceof byte[]) ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Object[] match(String method, Call call) {
        String[] segs = call.path.split("/");
        for (Object[] r : routes) {
            if (!r[0].equals(method)) continue;
            String[] t = (String[]) r[1];
            if (t.length != segs.length) continue;
            Map<String, String> params = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < t.length && ok; i++) {
                if (t[i].startsWith("{") && t[i].endsWith("}")) params.put(t[i].substring(1, t[i].length() - 1), segs[i]);
                else ok = t[i].equalsIgnoreCase(segs[i]);
            }
            if (ok) { call.pathParams.putAll(params); return r; }
        }
        return null;
    }

    @Override
    public void close() {
        http.stop(0);
        System.clearProperty(BASE_URL_PROPERTY);
    }
}
