/*
 * Stand-in for the platform server behind ApiUrls and the sign-in library (https, host
 * api.service.example, port 443 of this machine through stubs/hosts). It answers each request path
 * from a file of the data folder it is given and records every request for tests to read.
 *
 * - Any method on "/a/b/c.json" answers with "<data>/a/b/c.json"; a list may carry a file per page:
 *   with the query parameter current_page=N (N > 0, pages count from 0) the file is "c.<N+1>.json",
 *   so page 0 is "c.json", page 1 "c.2.json", page 2 "c.3.json". Other files (images) are sent as
 *   they are. A path without its file answers 404.
 * - TLS uses the certificate for api.service.example in stubs/platform.p12 (made once with keytool,
 *   password below); start() makes this JVM trust it (SSLContext.setDefault and the default
 *   HttpsURLConnection socket factory).
 * - One server per JVM: start() while one runs (from this or another Robolectric sandbox) stops the
 *   old one first, so starting again in the same JVM works; stop() frees the port. Call stop() in @After.
 *   While another JVM holds the port (a parallel test run), start() waits for it up to a minute.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class PlatformServer {
    public static final String HOST = "api.service.example";
    public static final int PORT = 443;
    private static final char[] PASSWORD = "standin".toCharArray();
    /** Where the running server is kept, JVM-wide (system properties outlive a sandbox's classes). */
    private static final String RUNNING = "standin.PlatformServer.running";

    /** One request as received. Header names are matched case-insensitively; query and body as sent. */
    public static final class Request {
        public String method;
        public String path;
        public String query;
        public Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public String body;

        /** The value of one query parameter, URL-decoded, or null. */
        public String param(String name) {
            return PlatformServer.param(query, name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "");
        }
    }

    private final File dataDir;
    private final HttpsServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private PlatformServer(File dataDir, HttpsServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    public static synchronized PlatformServer start(File dataDir) {
        try {
            Object old = System.getProperties().get(RUNNING);
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
            SSLContext ssl = sslContext();
            SSLContext.setDefault(ssl);
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            HttpsServer https = bind();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "PlatformServer");
                t.setDaemon(true);
                return t;
            }));
            PlatformServer server = new PlatformServer(dataDir, https);
            https.createContext("/", server::handle);
            https.start();
            System.getProperties().put(RUNNING, https);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("platform stand-in cannot start", e);
        }
    }

    /** Binds port 443, waiting up to a minute while another JVM on this machine (a parallel test run) holds it. */
    private static HttpsServer bind() throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public synchronized void stop() {
        server.stop(0);
        System.getProperties().remove(RUNNING, server);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore())) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ssl;
    }

    private static File keystore() {
        File f = new File("stubs/platform.p12");
        return f.isFile() ? f : new File(System.getProperty("user.dir"), "stubs/platform.p12");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.query = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(r);

        File file = fileFor(r.path, r.param("current_page"));
        byte[] reply;
        int status;
        if (file != null && file.isFile()) {
            reply = Files.readAllBytes(file.toPath());
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        } else {
            reply = ("no file for " + r.path).getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private File fileFor(String path, String page) {
        if (path.contains("..")) {
            return null;
        }
        File file = new File(dataDir, path);
        int n = page == null || !page.matches("\\d{1,6}") ? 0 : Integer.parseInt(page);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (n > 0 && dot > 0) {
            file = new File(file.getParentFile(), name.substring(0, dot) + "." + (n + 1) + name.substring(dot));
        }
        return file;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
