// Stand-in for the app's server, which can't be had here: a small JDK-only HTTP server. It answers
// the version service (Service.WS_VERSION) from a catalogue file and serves apk/<id>.apk from a
// folder. Start: java -cp target/classes server.DravavelServer PORT CATALOGUE APK_FOLDER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DravavelServer {

    private static final Pattern APP_ID = Pattern.compile("\"appId\"\\s*:\\s*(-?\\d+)");
    private static final Pattern APK = Pattern.compile("/apk/(\\w+\\.apk)");

    private final HttpServer server;
    private final Path catalogue;
    private final Path apkFolder;

    /**
     * The catalogue has a line an app: id, name, package and latest version, split by tabs.
     * Port 0 takes a free port.
     */
    public DravavelServer(int port, Path catalogue, Path apkFolder) throws IOException {
        this.catalogue = catalogue;
        this.apkFolder = apkFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/version", this::version);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void version(HttpExchange exchange) throws IOException {
        Matcher appId = APP_ID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || !appId.find()) {
            send(exchange, 400, "text/plain", "POST {\"appId\": N} expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String wanted = appId.group(1);
        StringBuilder apps = new StringBuilder();
        List<String> lines = Files.readAllLines(catalogue, StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] app = line.split("\t");
            if (app.length == 4 && (wanted.equals("-1") || wanted.equals(app[0].trim()))) {
                apps.append(apps.length() > 0 ? "," : "")
                        .append("{\"id\":").append(Integer.parseInt(app[0].trim()))
                        .append(",\"name\":").append(quote(app[1]))
                        .append(",\"packageId\":").append(quote(app[2]))
                        .append(",\"lastVersion\":").append(quote(app[3])).append('}');
            }
        }
        send(exchange, 200, "application/json", ("{\"apps\":[" + apps + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        Matcher name = APK.matcher(exchange.getRequestURI().getPath());
        Path file = name.matches() ? apkFolder.resolve(name.group(1)) : null;
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
    }

    private static String quote(String text) {
        return "\"" + text.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DravavelServer server = new DravavelServer(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("Dravavel server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
