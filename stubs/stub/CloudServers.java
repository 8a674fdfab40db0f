// Stand-in for the four cloud servers that can't be had here: the resource center, the resource
// file server, the discussion server and the live-room server. It answers from what each request
// carries and keeps live rooms in memory; no signing or token checks, no persistence.
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class CloudServers {

    private static final AtomicLong nextId = new AtomicLong(1000);
    // rooms by sessionId; the server's one dispatcher thread handles every request
    private static final Map<String, JSONObject> rooms = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8380);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/baseData/resource/v1.0/quote-asset", e -> list(e, "assetIds", id -> new JSONObject()
                .fluentPut("oldAssetId", Long.parseLong(id)).fluentPut("newAssetId", nextId.incrementAndGet())));
        server.createContext("/baseData/resource/v1.0/nodes", e -> list(e, "codes", code -> new JSONObject()
                .fluentPut("id", nextId.incrementAndGet()).fluentPut("name", "node " + code).fluentPut("tfcode", code)));
        server.createContext("/cloudData_resNameSize.action", e -> list(e, "ids", id -> new JSONObject()
                .fluentPut("id", Long.parseLong(id)).fluentPut("name", "resource " + id).fluentPut("size", Long.parseLong(id) * 1024)));
        server.createContext("/teacher/discussion/quote-discussion", e -> list(e, "ids", id -> new JSONObject()
                .fluentPut("oldId", Long.parseLong(id)).fluentPut("newId", nextId.incrementAndGet())));
        server.createContext("/user/rest_zhl/rooms", CloudServers::rooms);
        server.start();
        return server;
    }

    // one item per id or code in the parameter, comma-separated or repeated
    private static void list(HttpExchange e, String name, Function<String, JSONObject> item) throws IOException {
        if (!e.getRequestURI().getPath().equals(e.getHttpContext().getPath())) {
            send(e, 404, "{}");
            return;
        }
        JSONArray data = new JSONArray();
        String query = e.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                for (String value : URLDecoder.decode(kv[1], "UTF-8").split(",")) {
                    data.add(item.apply(value));
                }
            }
        }
        send(e, 200, new JSONObject().fluentPut("code", 0).fluentPut("message", "ok").fluentPut("data", data).toJSONString());
    }

    // POST /rooms, PUT /rooms, DELETE /rooms/{sessionId}, GET /rooms/{sessionId}/status
    private static void rooms(HttpExchange e) throws IOException {
        String[] path = e.getRequestURI().getPath().split("/");
        String method = e.getRequestMethod();
        if (path.length == 4 && (method.equals("POST") || method.equals("PUT"))) {
            JSONObject room = JSON.parseObject(e.getRequestBody(), JSONObject.class);
            String id = room.getString("sessionId");
            // POST takes a new room, PUT replaces a held one
            if (rooms.containsKey(id) == method.equals("PUT")) {
                rooms.put(id, room);
                send(e, 200, "{}");
                return;
            }
        } else if (path.length == 5 && method.equals("DELETE") && rooms.remove(path[4]) != null) {
            send(e, 200, "{}");
            return;
        } else if (path.length == 6 && method.equals("GET") && path[5].equals("status") && rooms.containsKey(path[4])) {
            send(e, 200, new JSONObject().fluentPut("value", rooms.get(path[4]).get("status")).toJSONString());
            return;
        }
        send(e, 404, "{}");
    }

    private static void send(HttpExchange e, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        e.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }

}
