/*
 * Serves data-folder files as JSON at the database URL's address, logging each request's path and
 * client header.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Realtime Database server (see README): serves the .json files under a data
 * folder by request path, 404 when one is missing, and logs each request's path and
 * X-Firebase-Client header.
 */
public class DatabaseServer {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    public DatabaseServer(Path dataFolder, String databaseUrl) throws IOException {
        URI uri = URI.create(databaseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> serve(exchange, dataFolder));
    }

    private void serve(HttpExchange exchange, Path dataFolder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String line = path + " X-Firebase-Client: " + exchange.getRequestHeaders().getFirst("X-Firebase-Client");
        requests.add(line);
        System.out.println("database server: GET " + line);
        Path file = dataFolder.resolve(path.substring(1));
        boolean found = Files.isRegularFile(file);
        // Missing files give 404 here, unlike the Realtime Database REST API, which answers 200
        // with null.
        byte[] body = found ? Files.readAllBytes(file) : "null".getBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public DatabaseServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
