package com.nordania.xinan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordania.xinan.app.utils.SignUtils;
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
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls from in-memory state seeded from the files in stubs/server/seed/.
 * Requests are checked the way SignUtils signs them; replies are {"code":0,"msg":"...","data":...}.
 * Each area of the app registers its endpoints from its own class (see register()).
 */
public class StandInServer {

    /** One endpoint: reads the request, changes the state, returns the reply. */
    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    /** A parsed request: form/query parameters (request_data decrypted into them) and uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** A reply: code 0 is success; data is serialized with Gson (a JsonElement is sent as it is). */
    public static class Reply {
        public final int code;
        public final String msg;
        public final Object data;
        /** A raw body (an HTML page or a file) sent instead of the JSON envelope. */
        byte[] raw;
        String contentType;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "成功", data);
        }

        public static Reply ok(String msg, Object data) {
            return new Reply(0, msg, data);
        }

        public static Reply fail(String msg) {
            return new Reply(1, msg, null);
        }

        public static Reply raw(byte[] body, String contentType) {
            Reply reply = new Reply(0, "", null);
            reply.raw = body;
            reply.contentType = contentType;
            return reply;
        }
    }

    /** The private half of the key whose public half CryptoUtils holds. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKJCSMyLP2u88QS9LVtPLwd+mzg0MBGm17BdcMxP0MlD3kJKTVZiCElN/Znvk99Mmrpl0NdHAgxIJzYCa5NuljO38i+CJHJCy14njI/+Wr2ZArSdE6sg5v73/7miaWf8WjJiT8F+j6UKsOOO1OEqDAWa4UVUjtk9MMF/Kv3tdtYTAgMBAAECgYBujHCjA4BLPCiNzQIZAuMM3SKN8WiKrjynyZHvcbXTWm0UhyEX6KSypPNSrNr3uW517qaR9awciBBHCPEYOrEUJ8zjsP1uIeN2CQKTITI8ZxjOSuCYFaoXZJR+APX+otXhNaXF2/nY4gsiOr0eP4WgsKify9wwG8srGKPTRVtiOQJBAM99xD09PQJTAIR3BpWq1oPhQTnQgXWWM7lLcf4xp/LMiT/P4ymnHpQTS36ObgBjDejcmg+NGn9Y4awNlMhsby0CQQDIMWM26EeKFroowm/MonRbMOlOtXxvNjsgo6B4siXqDSW0wHC6hDiVA4UfDcUeC4LgbBWsDuc/cbNqStwKQaI/AkEAuvQM30jQMcnry28bhbtacZWCmb8fBn4BuNEbsve25fQZLl/3xE4KJU2FVlCrGLonjEtInP58g4XoQIg0KKpbOQJAKcaEmbSnGR3dAxxwEBfmiBEQ3qfoq5x5gjojBozGdK0BrVJrM8DbvdzaLrzE4ZwtV3+2lg0WHJsxgYDVoh5IKQJADmSUBHSiRMdcMMUcvFqqQHYWn7t+GNrZTl6Sln7EZYQFRM6LXusfTTETZyvBissOUHItqLy644XUMl/aPFNKNQ==";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Endpoint> signed = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> unsigned = new ConcurrentHashMap<>();
    /** The seed data; each area reads its own section. */
    public final JsonObject seed;
    public final State state;
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();

    public StandInServer(int port) throws IOException {
        seed = loadSeed();
        state = new State(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        register();
    }

    /** Starts a server on a free port and points the app at it (AppConfig.getBaseUrl reads xinan.baseUrl). */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger("xinan.port", 0));
        server.http.start();
        System.setProperty("xinan.baseUrl", server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Files are served back under this root plus the fileurl the upload returned. The root is the
     * base URL itself, so a fileurl also works where the app puts it under the base URL.
     */
    public String imageRootPath() {
        return baseUrl();
    }

    /** The areas of the app, each registering its endpoints. */
    private void register() {
        CoreEndpoints.register(this);
        PlacesEndpoints.register(this);
        SettingsEndpoints.register(this);
        AccountEndpoints.register(this);
        ContentEndpoints.register(this);
        ActivityEndpoints.register(this);
        LrEndpoints.register(this);
        HealthEndpoints.register(this);
        FaceCheckEndpoints.register(this);
        ServiceOrderEndpoints.register(this);
        UpdatesEndpoints.register(this);
        CareEndpoints.register(this);
        CanteenEndpoints.register(this);
        ProfileEndpoints.register(this);
        PensionEndpoints.register(this);
        HomeEndpoints.register(this);
        GoodsEndpoints.register(this);
    }

    /** Registers an endpoint whose requests must carry a valid sign. */
    public void on(String path, Endpoint endpoint) {
        signed.put(path, endpoint);
    }

    /** Registers an endpoint loaded as a plain page or link (no sign), such as the captcha page. */
    public void onUnsigned(String path, Endpoint endpoint) {
        unsigned.put(path, endpoint);
    }

    /** Keeps an uploaded file and returns the fileurl under which it is served. */
    public String store(String name, byte[] content) {
        String fileurl = "/files/" + System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(fileurl, content);
        return fileurl;
    }

    /** The content kept under a fileurl, or null. */
    public byte[] stored(String fileurl) {
        return fileurl == null ? null : stored.get(fileurl);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            if (path.startsWith("/files/")) {
                byte[] body = stored.get(path);
                reply = body == null ? null : Reply.raw(body, "application/octet-stream");
                if (reply == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                Request request = parse(exchange, path);
                Endpoint endpoint = unsigned.get(path);
                if (endpoint == null) {
                    endpoint = signed.get(path);
                    if (endpoint == null) {
                        send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    String sign = request.params.get("sign");
                    if (sign == null || request.params.get("request_time") == null
                            || !sign.equals(SignUtils.digest(request.params))) {
                        reply = new Reply(1, "签名错误", null);
                        sendReply(exchange, reply);
                        return;
                    }
                }
                synchronized (state) {
                    reply = endpoint.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "服务器错误: " + e, null);
        }
        sendReply(exchange, reply);
    }

    private void sendReply(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.raw != null) {
            send(exchange, 200, reply.contentType, reply.raw);
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", reply.code);
        envelope.addProperty("msg", reply.msg);
        if (reply.data != null) {
            envelope.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
        }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(HttpExchange exchange, String path) throws Exception {
        Request request = new Request(exchange.getRequestMethod(), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request.params, request.files);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        String requestData = request.params.remove("request_data");
        if (requestData != null && !requestData.isEmpty()) {
            JsonObject json = JsonParser.parseString(decrypt(requestData)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                request.params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decrypts what CryptoUtils.encrypt produced (URL-safe Base64 of 128-byte RSA blocks). */
    public static String decrypt(String data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = Base64.getUrlDecoder().decode(data.trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += 128) {
            out.write(cipher.doFinal(bytes, i, Math.min(128, bytes.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Merges the top-level sections of every stubs/server/seed/*.json file (one file per area). */
    private static JsonObject loadSeed() throws IOException {
        File dir = new File(System.getProperty("xinan.seed", "stubs/server/seed"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        JsonObject seed = new JsonObject();
        for (File file : files == null ? new File[0] : files) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                JsonElement before = seed.get(entry.getKey());
                // a section two files hold as arrays (core's empty "accounts") keeps both, whatever order the files come in
                if (before != null && before.isJsonArray() && entry.getValue().isJsonArray()) {
                    before.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return seed;
    }

    /** Runs the server on its own, on the port given (default 18080), until killed. */
    public static void main(String[] args) throws IOException {
        System.setProperty("xinan.port", args.length > 0 ? args[0] : "18080");
        StandInServer server = start();
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
