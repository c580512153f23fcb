/*
 * Stand-in for the app-list server, a Firebase-style REST endpoint that cannot be had here:
 * GET <base>.json?auth=<key> answers the JSON list of apps in a data file (stubs/server/apps.json);
 * without an auth key it refuses, as such a database does. Listens on this machine only.
 * Run: java stubs/server/applist/AppListServer.java [port [data file]]
 */
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppListServer {

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean ok = "GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().endsWith(".json")
                    && query != null && query.matches("(.*&)?auth=[^&]+.*");
            byte[] body = ok ? Files.readAllBytes(data)
                    : "{\"error\":\"Permission denied\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/apps.json");
        start(port, data);
        System.out.println("app-list server on http://localhost:" + port + "/");
    }
}
