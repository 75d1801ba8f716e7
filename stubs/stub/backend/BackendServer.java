// Stand-in for the app's backend and the SDK vendor's servers (link config, report collector, images): one small
// HTTP server on 127.0.0.1, its data in backend.json beside it. The vendor hosts reach it as an HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=38461), so it answers each request by its path.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int PORT = 38461;
    private static final Pattern URL_JSON = Pattern.compile("/adlink(-test)?/([^/]+)/url\\.json");
    private static final Pattern IMAGE = Pattern.compile("/img/([^/]+)\\.png");
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static JsonObject data;
    private static ListeningApi listening;
    private static final Map<String, Integer> hits = new HashMap<String, Integer>();
    private static final Map<String, List<Map<String, String>>> reports = new HashMap<String, List<Map<String, String>>>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts the server once; when the port is already served by a stand-in (another test's or the README's), uses that one. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            hits("/");
            return;
        }
        InputStream in = BackendServer.class.getResourceAsStream("backend.json");
        data = GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
        in.close();
        listening = new ListeningApi(data.getAsJsonObject("listening"));
        created.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        created.setExecutor(Executors.newCachedThreadPool());
        created.start();
        server = created;
    }

    /** How many requests the stand-in has had for this path. */
    public static int hits(String path) throws IOException {
        return Integer.parseInt(ask("hits", path));
    }

    /** The parameters (query and form body; any other body under "body") of each request received at this path. */
    public static List<Map<String, String>> reports(String path) throws IOException {
        return GSON.fromJson(ask("reports", path), new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    // Asked over HTTP, so the answer comes from the running server whichever class loader started it.
    private static String ask(String what, String path) throws IOException {
        URL url = new URL("http://127.0.0.1:" + PORT + "/stand-in/" + what + "?path=" + URLEncoder.encode(path, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        byte[] body = route(exchange, exchange.getRequestURI().getPath(), params(exchange));
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = "{\"code\":404}".getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer to a request, or null for an unknown one. */
    private static synchronized byte[] route(HttpExchange exchange, String path, Map<String, String> params)
            throws IOException {
        if (path.equals("/stand-in/hits")) {
            Integer count = hits.get(params.get("path"));
            return String.valueOf(count == null ? 0 : count).getBytes("UTF-8");
        }
        if (path.equals("/stand-in/reports")) {
            return GSON.toJson(received(params.get("path"))).getBytes("UTF-8");
        }
        Integer count = hits.get(path);
        hits.put(path, count == null ? 1 : count + 1);
        if (path.startsWith("/report/")) {
            received(path).add(params);
            return "{\"code\":0}".getBytes("UTF-8");
        }
        if (path.startsWith("/listening/")) {
            received(path).add(params);
            return listening.answer(exchange, path, params);
        }
        if (path.equals("/habit/alarms")) {
            return habits(params.get("lt")).toString().getBytes("UTF-8");
        }
        Matcher match = URL_JSON.matcher(path);
        JsonObject linkConfig = data.getAsJsonObject("linkConfig");
        if (match.matches() && linkConfig.has(match.group(2))) {
            // Each path becomes a URL on the host that was asked, so the links lead back here.
            JsonObject links = new JsonObject();
            String host = exchange.getRequestHeaders().getFirst("Host");
            for (Map.Entry<String, JsonElement> link : linkConfig.getAsJsonObject(match.group(2)).entrySet()) {
                String linkPath = link.getValue().getAsString();
                links.addProperty(link.getKey(), linkPath.isEmpty() ? "" : "http://" + host + linkPath);
            }
            return links.toString().getBytes("UTF-8");
        }
        match = IMAGE.matcher(path);
        if (match.matches() && data.getAsJsonObject("images").has(match.group(1))) {
            JsonObject spec = data.getAsJsonObject("images").getAsJsonObject(match.group(1));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
            return png(spec.get("width").getAsInt(), spec.get("height").getAsInt(),
                    Integer.parseInt(spec.get("color").getAsString().substring(1), 16));
        }
        return null;
    }

    /** The habit alarms of the user with this login token: code "0" with the list as JSON text, else an error code. */
    private static JsonObject habits(String token) {
        JsonObject answer = new JsonObject();
        JsonObject habits = data.getAsJsonObject("habits");
        if (token == null || !habits.has(token)) {
            answer.addProperty("code", "401");
            answer.addProperty("msg", "unknown login token");
        } else if (habits.getAsJsonArray(token).size() == 0) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "no habits");
        } else {
            answer.addProperty("code", "0");
            answer.addProperty("data", habits.getAsJsonArray(token).toString());
        }
        return answer;
    }

    private static List<Map<String, String>> received(String path) {
        List<Map<String, String>> received = reports.get(path);
        if (received == null) {
            received = new ArrayList<Map<String, String>>();
            reports.put(path, received);
        }
        return received;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        } else if (!body.isEmpty()) {
            params.put("body", body);
        }
        return params;
    }

    private static void decode(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
