// Stands in for the app's content server: languages, token, content per selected language, language and push-token posts, files.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the data files in the folder named by system property content.server.data (default
 * stubs/contentserver/data): languages.json, content_&lt;language&gt;.json, clients.txt (client ids
 * that may get a token, one a line) and files/. JDK only, so it runs alone on a bare classpath. "{base}" in the JSON files becomes this server's URL.
 */
public final class ContentServer {
    private final Path data = Paths.get(System.getProperty("content.server.data", "stubs/contentserver/data"));
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> languages = new ConcurrentHashMap<>();
    private final Map<String, String> gcmTokens = new ConcurrentHashMap<>();
    /** "METHOD /path" of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Base URL, ending with '/'. */
    public final String url;

    public ContentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on a free port. */
    public static ContentServer start() throws IOException {
        return new ContentServer(0);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The language last posted with this token, or null. */
    public String languageOf(String token) {
        return languages.get(token);
    }

    /** The push token last posted with this token, or null. */
    public String gcmTokenOf(String token) {
        return gcmTokens.get(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        requests.add(route);
        try {
            if (route.startsWith("GET /files/")) {
                Path file = data.resolve("files").resolve(Paths.get(route.substring(11)).getFileName());
                if (Files.isRegularFile(file)) send(ex, 200, Files.readAllBytes(file));
                else send(ex, 404, new byte[0]);
                return;
            }
            if (route.equals("GET /token")) {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String id = auth.startsWith("Basic ")
                    ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2)[0] : "";
                if (!Files.readAllLines(data.resolve("clients.txt")).contains(id)) {
                    send(ex, 401, new byte[0]);
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                sendJson(ex, "{\"token\": \"" + token + "\"}");
                return;
            }
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : "";
            if (!tokens.contains(token)) {
                send(ex, 401, new byte[0]);
                return;
            }
            switch (route) {
                case "GET /languages":
                    sendJson(ex, read("languages.json"));
                    break;
                case "POST /language":
                    languages.put(token, field(ex, "name"));
                    send(ex, 200, new byte[0]);
                    break;
                case "GET /content":
                    Path file = data.resolve("content_" + languages.get(token) + ".json");
                    if (Files.isRegularFile(file)) sendJson(ex, read(file.getFileName().toString()));
                    else send(ex, 404, new byte[0]);
                    break;
                case "POST /gcm_token":
                    gcmTokens.put(token, field(ex, "token"));
                    send(ex, 200, new byte[0]);
                    break;
                default:
                    send(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("{base}", url);
    }

    /** The string value of key in the posted JSON object. */
    private static String field(HttpExchange ex, String key) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!m.find()) throw new IllegalArgumentException("no " + key + " in " + body);
        return m.group(1);
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** java -cp ... contentserver.ContentServer [port]: serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + server.url + " serving " + server.data.toAbsolutePath());
    }
}
