// Stand-in for the app's servers (mods index and archives, profiles, hosts check, connect page):
// serves the files of one folder over HTTP on 127.0.0.1, a folder per host name.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers GET /host/path with the file folder/host/path, and 404 where there is none.
 * Run: java server.FileServer FOLDER [PORT]
 */
public final class FileServer {
    /** Every request answered, as "METHOD /host/path?query", in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final HttpServer http;

    public FileServer(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND));
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            if (file.toString().endsWith(".json")) {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
            } else if (file.toString().endsWith(".html")) {
                exchange.getResponseHeaders().add("Content-Type", "text/html");
            }
            exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, found && body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        FileServer server = new FileServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving " + args[0] + " on http://127.0.0.1:" + server.port() + "/");
    }
}
