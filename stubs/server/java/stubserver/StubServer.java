package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement of the app's server, which can't be had here. It answers the paths the app calls,
 * whatever the host name (stubs/hosts maps every name the app uses to 127.0.0.1), over http on
 * port 80 and https on port 443, from the plain seed data in stubs/server/seed.txt and the per-user
 * state that the app's POSTs change. It runs inside the test JVM: the tests and the start command
 * call start(), which also brings the data back to the seed.
 */
public final class StubServer {

    /** What a path answers: a String (sent as UTF-8 text) or a byte[] (sent as it is). */
    public interface Route {
        Object answer(Map<String, String> params) throws IOException;
    }

    /** Thrown by a route to answer with an HTTP error status. */
    public static class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final String PASSWORD = "stubserver";
    private static HttpServer http;

    /** The data the server answers from, as the app's requests leave it. */
    public static Store data;

    static {
        Cuentas.register();
        Catalogo.register();
        Tv.register();
        MiZona.register();
        Buscador.register();
        Calendario.register();
        Contenido.register();
        Descargas.register();
    }

    /** Registers the answer of a path under /apk/, e.g. "login/login.php". */
    static void route(String path, Route route) {
        ROUTES.put("/apk/" + path, route);
    }

    /** Starts the server once per JVM and loads the seed data afresh. */
    public static synchronized Store start() throws Exception {
        data = new Store("stubs/server");
        if (http == null) {
            // A copy of this class from another class loader may hold the ports: stop it first.
            Object other = System.getProperties().get("stubserver.stop");
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            System.getProperties().put("stubserver.stop", (Runnable) () -> {
                http.stop(0);
                https.stop(0);
            });
        }
        return data;
    }

    /** TLS with the key made at build time (target/stubs/server.p12), through Conscrypt. */
    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "Conscrypt");
        tls.init(factory.getKeyManagers(), null, null);
        return tls;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Route route = ROUTES.get(exchange.getRequestURI().getPath());
            if (route == null) {
                throw new Refused(404, "No such path");
            }
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            Object answer;
            synchronized (data) {
                answer = route.answer(params);
            }
            body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Refused refused) {
            status = refused.status;
            body = refused.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a query string or a form body. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
