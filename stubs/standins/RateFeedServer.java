package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the gold and silver rate feed, which can't be reached here. It serves the rates it
 * is started with, gold per gram and silver per kg, as a delhi element holding twentyfourprice and
 * onekiloprice, each "INR <number>".
 * Start: java -cp target/test-classes standins.RateFeedServer PORT GOLD_PER_GRAM SILVER_PER_KG
 */
public class RateFeedServer {

    public static HttpServer start(int port, final String gold_per_gram, final String silver_per_kg) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String feed = "<rates><delhi><twentyfourprice>INR " + gold_per_gram + "</twentyfourprice>"
                    + "<onekiloprice>INR " + silver_per_kg + "</onekiloprice></delhi></rates>";
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Rate feed on http://localhost:" + args[0] + "/");
    }
}
