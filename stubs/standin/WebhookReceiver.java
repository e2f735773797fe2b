/* Stand-in for Discord's webhook endpoint: a local HTTP server that prints each JSON POST body and answers 204. */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;

/**
 * Accepts POSTs of JSON on any path of this machine's port.
 */
public final class WebhookReceiver {

    private WebhookReceiver() {}

    /**
     * Hands each JSON body to onBody and answers 204; anything else gets 400.
     */
    public static HttpServer start(int port, Consumer<String> onBody) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path and JSON body gets 204 here, while Discord checks the webhook id and token in
        // the path and validates the message.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean json = "POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("application/json");
            if (json) onBody.accept(body);
            exchange.sendResponseHeaders(json ? 204 : 400, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, System.out::println);
        System.out.println("Webhook receiver on http://localhost:" + port + "/");
    }
}
