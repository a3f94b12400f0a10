/*
 * Stand-in for the aldaily.com site, which can't be reached here: serves the category pages in the
 * folders beside this file (articles-of-note/, new-books/, essays-and-opinions/) on loopback.
 */
package aldaily;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AldailySite {
    private static final Path PAGES = Paths.get("stubs", "aldaily");

    /** Starts the site on a free loopback port; its root is http://127.0.0.1:PORT/. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path page = PAGES.resolve(exchange.getRequestURI().getPath().substring(1)).resolve("index.html");
            if (Files.isRegularFile(page)) {
                byte[] body = Files.readAllBytes(page);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
