package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the task server, which can't be had here. On the loopback address it answers
 * POST /get_job_details from stubs/jobs.json: it checks the access token against the file's,
 * finds the job by job_id and vendor_id, and answers the envelope {status, message, data: [task]},
 * or an error envelope for a wrong token or an unknown job.
 */
public class JobServer {

    /** Starts the server on the port (0 for any free one); the caller stops it. */
    public static HttpServer start(int port) throws IOException {
        JsonObject file;
        try (FileReader reader = new FileReader("stubs/jobs.json")) {
            file = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get_job_details", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2)
                    form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
            JsonObject reply = new JsonObject();
            JsonObject job = null;
            for (JsonElement element : file.getAsJsonArray("jobs")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("job_id").getAsString().equals(form.get("job_id"))
                        && candidate.get("vendor_id").getAsString().equals(form.get("vendor_id")))
                    job = candidate;
            }
            if (!file.get("access_token").getAsString().equals(form.get("access_token"))) {
                reply.addProperty("status", 101);
                reply.addProperty("message", "Session expired, please sign in again");
            } else if (job == null) {
                reply.addProperty("status", 404);
                reply.addProperty("message", "No such job");
            } else {
                reply.addProperty("status", 200);
                reply.addProperty("message", "Successful");
                JsonArray data = new JsonArray();
                data.add(job);
                reply.add("data", data);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
