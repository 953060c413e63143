/*
 * Stand-in for the card-pay server behind com.fentenix.http.HttpConnection
 * (http://quick.paysdk.example:3100/abs). It opens each request as PayManager's requests are sealed
 * ({"data": Base64 of the ciphered "<hash>#<json>"}, with com.fentenix.utils' CryptoUtil and HashUtil),
 * records the JSON it received, and answers with the file "<ApiName>.json" of its data folder, sealed
 * the same way, as PayManager.ConnectTask reads a reply. A request whose file is missing gets HTTP 404.
 */
package standin;

import com.fentenix.utils.CryptoUtil;
import com.fentenix.utils.HashUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class PayServer {

    /** Each request's JSON as received, in order. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final File dataDir;
    private final HttpServer server;

    /** Starts on port 3100 of this machine (quick.paysdk.example in stubs/hosts), answering from dataDir. */
    public PayServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 3100), 0);
        server.createContext("/abs", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(open(new JSONObject(body).getString("data")));
            received.add(request);
            File file = new File(dataDir, request.getString("ApiName") + ".json");
            if (file.isFile()) {
                reply = new JSONObject().put("data", seal(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                reply = new byte[0];
            }
        } catch (Exception e) {
            status = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String open(String data) {
        String text = new String(CryptoUtil.decrypt(Base64.getDecoder().decode(data),
                CryptoUtil.getKey().getBytes()), StandardCharsets.UTF_8);
        int sep = text.indexOf('#');
        String content = text.substring(sep + 1);
        if (!text.substring(0, sep).equalsIgnoreCase(HashUtil.hash(content))) {
            throw new IllegalArgumentException("bad signature");
        }
        return content;
    }

    private static String seal(String content) {
        byte[] plain = (HashUtil.hash(content) + "#" + content).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(CryptoUtil.encrypt(plain, CryptoUtil.getKey().getBytes()));
    }
}
