/*
 * Stand-in for the licence and analyze servers, which can't be had: a small HTTP server on this
 * machine, that the app reaches through its server_url setting.
 * POST /license always refuses with "Invalid license", so no key passes the licence check.
 * POST /analyze reads the DeviceDataContainer it is sent and answers success and msg computed
 * from its measurements: success 1 when at least one measurement carries data.
 * Run: java -cp <gson jar> stubs/server/standin/StandInServer.java [port]   (port 8080 by default)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StandInServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/license", exchange ->
                answer(exchange, 401, "{\"message\":\"Invalid license\"}"));
        server.createContext("/analyze", exchange -> {
            JsonObject container = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray measurements = container.has("measurements")
                    ? container.getAsJsonArray("measurements") : new JsonArray();
            int withData = 0;
            for (JsonElement measurement : measurements) {
                JsonElement data = measurement.getAsJsonObject().get("data");
                if (data != null && !data.isJsonNull() && !data.getAsString().trim().isEmpty()) {
                    withData++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", withData > 0 ? 1 : 0);
            reply.addProperty("msg", withData + " of " + measurements.size() + " readouts analysed for "
                    + (container.has("itineraryName") ? container.get("itineraryName").getAsString() : ""));
            answer(exchange, 200, reply.toString());
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Stand-in licence and analyze server on http://127.0.0.1:" + port + "/");
    }
}
