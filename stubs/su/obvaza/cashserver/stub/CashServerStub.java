package su.obvaza.cashserver.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the cash server's REST API, which can't be had here; for the example and the
 * tests. It serves the data file on localhost: GET /NAME answers the file's member NAME, filtered
 * by ?FIELD=VALUE when a list; /NAME/root the items with no parentObject; /NAME/ID the item with
 * that id. Anything else is 404.
 */
public class CashServerStub {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** Arguments: the port and the data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Stand-in cash server at http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonNode data = MAPPER.readTree(dataFile.toFile());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            JsonNode answer = answer(data, exchange.getRequestURI());
            byte[] body = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static JsonNode answer(JsonNode data, URI uri) {
        String[] path = uri.getRawPath().substring(1).split("/", 2);
        String[] query = uri.getRawQuery() == null ? null : uri.getRawQuery().split("=", 2);
        JsonNode member = data.get(path[0]);
        if (member == null || !member.isArray()) {
            return path.length == 1 && query == null ? member : null;
        }
        boolean root = path.length > 1 && path[1].equals("root");
        ArrayNode items = MAPPER.createArrayNode();
        for (JsonNode item : member) {
            boolean inPath = path.length == 1 || (root ? !item.hasNonNull("parentObject") : decode(path[1]).equals(item.path("id").asText()));
            boolean inQuery = query == null || (query.length == 2 && decode(query[1]).equals(item.path(decode(query[0])).asText()));
            if (inPath && inQuery) {
                items.add(item);
            }
        }
        if (path.length == 1 || root) {
            return items;
        }
        return items.isEmpty() ? null : items.get(0);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
