/*
 * Stand-in for the FCM endpoint that APIService posts to: a small HTTP server on this machine's
 * loopback address that keeps each message posted to fcm/send, and answers success when its "to"
 * names this install's registration token (FirebaseInstanceId), failure when it doesn't. A run
 * points the app at it by calling Client.getClient(getBaseUrl()) before MessageActivity does.
 */
package fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FcmServer {

    private final HttpServer server;
    private final List<JsonObject> messages = new ArrayList<>();

    public FcmServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fcm/send", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject message = new JsonParser().parse(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (messages) {
                    messages.add(message);
                }
                JsonElement to = message.get("to");
                boolean known = to != null && !to.isJsonNull()
                        && to.getAsString().equals(FirebaseInstanceId.getInstance().getToken());
                byte[] answer = ("{\"success\":" + (known ? 1 : 0) + ",\"failure\":" + (known ? 0 : 1) + "}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The messages posted so far, oldest first. */
    public List<JsonObject> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
