// Stand-in for the two servers the launcher talks to (the collections server and the wallpaper
// server), neither of which can be had here. It runs on this machine: POST /collections with a
// form field "category" answers the package ids that collections.json lists for it, and
// GET /wallpapers/<name> serves the file of that name from the wallpapers folder beside it.
// The tests start it on a free port and point the launcher's server settings at it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LauncherServer {
    private static final Pattern CATEGORY = Pattern.compile("name=\"category\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)");

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/collections", exchange -> {
            try {
                answerCollection(exchange, folder);
            } catch (JSONException e) {
                send(exchange, 500, new byte[0]);
            }
        });
        server.createContext("/wallpapers/", exchange -> {
            Path file = folder.resolve("wallpapers").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /** Answers the package ids collections.json lists for the posted category. */
    private static void answerCollection(HttpExchange exchange, Path folder) throws IOException, JSONException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = CATEGORY.matcher(body);
        JSONObject data = new JSONObject(Files.readString(folder.resolve("collections.json")));
        JSONArray ids = new JSONArray();
        if (matcher.find()) {
            JSONArray packages = data.optJSONArray(matcher.group(1));
            for (int i = 0; packages != null && i < packages.length(); i++) {
                ids.put(new JSONObject().put("packageid", packages.getString(i)));
            }
        }
        JSONObject reply = new JSONObject().put("error", ids.length() == 0).put("message", ids.length() + " apps").put("social_pakageid", ids);
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
