/*
 * Stand-in for the update server downloads.example, which can't be had here.
 * An HTTPS server on port 443 (port 443 needs root) that serves the files of stubs/ under
 * /ultima_versione/, so that the start-up update check of FXMLDocumentController gets
 * stubs/ultimaversioneSWJAVA.accdb; anything else gets 404. Its key, for the name
 * downloads.example, is stubs/downloads.example.p12; the program trusts it through
 * stubs/truststore.p12 and finds it through stubs/hosts (see the update-stub profile in pom.xml).
 * Start it from the repository root: java stubs/UpdateServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {

    private static final Path FILES = Path.of("stubs");
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(FILES.resolve("downloads.example.p12").toFile())) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", UpdateServer::serve);
        server.start();
        System.out.println("Update server stand-in on https://downloads.example/ultima_versione/");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/ultima_versione/") ? path.substring("/ultima_versione/".length()) : "";
        Path file = FILES.resolve(name);
        if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }
}
