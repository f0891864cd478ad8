// Part of the server stand-in: sends the app's fixed http(s) hosts to the local FileServer.
package server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Path;

/**
 * A URLStreamHandlerFactory, installed once per JVM by the start command and tests, that turns
 * http(s)://host/path into http://127.0.0.1:port/host/path on the server of the last serve call.
 */
public final class Hosts {
    static final URL BASE = base();
    static FileServer server;
    static URL local;

    /** Made before the factory is installed, so it keeps the JDK's own http handler. */
    static URL base() {
        try {
            return new URL("http://127.0.0.1/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized FileServer serve(Path folder) throws IOException {
        if (server != null) {
            server.http.stop(0);
        }
        boolean first = server == null;
        server = new FileServer(folder, 0);
        local = new URL(BASE, "http://127.0.0.1:" + server.port() + "/");
        if (first) {
            URLStreamHandler handler = new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return map(url).openConnection();
                }
            };
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? handler : null);
        }
        return server;
    }

    static URL map(URL url) throws MalformedURLException {
        if (url.getHost().equals("127.0.0.1") || url.getHost().equals("localhost")) {
            return new URL(local, url.toExternalForm().replaceFirst("^https:", "http:"));
        }
        return new URL(local, "/" + url.getHost() + url.getFile());
    }
}
