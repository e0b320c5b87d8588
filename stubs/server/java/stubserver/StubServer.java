package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had. It answers every call of
 * com.callaren.da.retrofit.ApiCallInterface under /api/, keeps all state in memory (uploaded files
 * under the folder of system property stub.files, default target/stub-files, served back under
 * /files/), serves the YouTube playlistItems call under /youtube/v3/, and has a stub-only
 * moderation call, POST /admin/approve?kind=..&id=..&value=1|2, standing in for the human
 * moderators (also callable as {@link #moderate}). It binds 127.0.0.1 only.
 *
 * Shell: java -cp gson-2.8.6.jar:classes stubserver.StubServer [port]  (or -Dstub.port, default 8099;
 * -Dstub.data=path/to/stub-data.json, default stubs/server/data/stub-data.json or the class path).
 * Tests: StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9._-]+");

    private final HttpServer http;
    private final RequestLineFix front;
    private final ExecutorService executor;
    private final Backend backend;

    private StubServer(int port) throws IOException {
        Path files = Paths.get(System.getProperty("stub.files", "target/stub-files"));
        Files.createDirectories(files);
        backend = new Backend(loadData(), files);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        front = new RequestLineFix(port, http.getAddress().getPort());
        System.out.println("[stub] backend listening on " + baseUrl());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8099);
        new StubServer(port);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one (see {@link #port()}). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public int port() {
        return front.port();
    }

    /** The value for Constant.BASE_URL, e.g. "http://127.0.0.1:8099/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The last code "sent" to a phone ("+<country code><number>", the "+" optional) or an email. */
    public String lastCode(String phoneOrEmail) {
        synchronized (backend) {
            return backend.codes.get(Backend.codeKey(phoneOrEmail));
        }
    }

    /** Sets (or adds) a custom switch, e.g. setSwitch("show_facebook", "0"). */
    public void setSwitch(String name, String value) {
        synchronized (backend) {
            backend.switches.put(name, value);
        }
    }

    /** Messages a free member may send per day (UTC) before "Your free plan limit has reached.". */
    public void setMessageLimit(int limit) {
        synchronized (backend) {
            backend.messageLimit = limit;
        }
    }

    /**
     * The moderators' decision: value 1 approves, 2 rejects. kind is "username", "about", "avatar",
     * "selfie" or "profile" (all four) with a user id, "image" with an image id, or "post" with a
     * post id. Returns whether anything was waiting for that decision.
     */
    public boolean moderate(String kind, int id, int value) {
        synchronized (backend) {
            return backend.moderate(kind, id, value);
        }
    }

    /** The user id a token belongs to ("Bearer " prefix optional), or null. */
    public Integer userIdByToken(String token) {
        synchronized (backend) {
            return backend.tokens.get(token.startsWith("Bearer ") ? token.substring(7) : token);
        }
    }

    private static JsonObject loadData() throws IOException {
        String file = System.getProperty("stub.data", "stubs/server/data/stub-data.json");
        if (Files.exists(Paths.get(file))) {
            return JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IOException("stub data not found: " + file + " (nor stub-data.json on the class path)");
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                status = serveFile(ex, path.substring(7));
                return;
            }
            Req r = parse(ex);
            Object body;
            synchronized (backend) {
                body = backend.dispatch(r);
            }
            send(ex, 200, GSON.toJson(body));
        } catch (Backend.Fail f) {
            status = f.status;
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("message", f.getMessage());
            err.put("response", f.response);
            send(ex, status, GSON.toJson(err));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            send(ex, status, "{\"message\":\"Server error.\"}");
        } finally {
            System.out.println("[stub] " + line + " -> " + status);
            ex.close();
        }
    }

    private int serveFile(HttpExchange ex, String name) throws IOException {
        Path file = backend.files.resolve(name);
        if (!FILE_NAME.matcher(name).matches() || !Files.isRegularFile(file)) {
            send(ex, 404, "{\"message\":\"File not found.\"}");
            return 404;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "mp4", "video/mp4").getOrDefault(ext, "application/octet-stream");
        ex.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: path without its leading "/", decoded query, and the JSON or multipart body. */
    static final class Req {
        String method, path, token, base, platform;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        Backend.User user;

        /** A body value as text: JSON strings and numbers alike, then multipart text parts. */
        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
            return fields.get(key);
        }
    }

    /** An uploaded file part. */
    static final class Upload {
        String fileName, contentType;
        byte[] bytes;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().substring(1);
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        r.platform = ex.getRequestHeaders().getFirst("platform");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            r.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                r.query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) {
                parseMultipart(body, b.group(1), r);
            }
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                r.json = json.getAsJsonObject();
            }
        }
        return r;
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("(?i)[;:]\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            Matcher contentType = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    Upload u = new Upload();
                    u.fileName = fileName.group(1);
                    u.contentType = contentType.find() ? contentType.group(1).trim() : "application/octet-stream";
                    u.bytes = content;
                    r.files.put(name.group(1), u);
                } else {
                    r.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
