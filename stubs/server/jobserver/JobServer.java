package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the task server, which can't be had here. On loopback it answers POST /get_job_details
 * from stubs/jobs.json: given its access token, with the job of that job_id and vendor_id.
 */
public class JobServer {

    public static HttpServer start(int port) throws IOException {
        JsonObject file = JsonParser.parseReader(new FileReader("stubs/jobs.json")).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get_job_details", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&"))
                form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
            JsonObject reply = envelope(404, "No such job");
            for (JsonElement job : file.getAsJsonArray("jobs"))
                if (job.getAsJsonObject().get("job_id").getAsString().equals(form.get("job_id"))
                        && job.getAsJsonObject().get("vendor_id").getAsString().equals(form.get("vendor_id"))) {
                    reply = envelope(200, "Successful");
                    reply.add("data", new JsonArray());
                    reply.getAsJsonArray("data").add(job);
                }
            if (!file.get("access_token").getAsString().equals(form.get("access_token")))
                reply = envelope(101, "Session expired");
            byte[] body = reply.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static JsonObject envelope(int status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        return envelope;
    }
}
