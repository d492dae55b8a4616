// Stand-in for the app's server: serves localhost:8090 from the files beside it (see README).
package server;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class LoginServer {

    static Path dir = Path.of("stubs/server");
    static List<String> users;
    static String org;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        users = Files.readAllLines(dir.resolve("users.csv"));
        org = Files.readString(dir.resolve("org.json"));
        server.createContext("/", LoginServer::answer);
        server.start();
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath().substring(1), account = form.get("account");
        String json = path.equals("org") ? org : "{\"code\": 1, \"msg\": \"" + (path.equals("login") ? "Wrong password\"}" : "Unknown account\"}");
        if (path.equals("login") && org.contains("\"mlds\": \"" + form.get("mlds") + "\"") && users.contains(form.get("org") + "," + account + "," + form.get("password"))) {
            json = "{\"code\": 0, \"msg\": \"Welcome, " + account + "\"}";
        }
        for (int i = 0; path.equals("findpwd") && i < users.size(); i++) {
            String site = users.get(i).split(",")[0];
            if (users.get(i).startsWith(site + "," + account + ",")) {
                users.set(i, site + "," + account + "," + form.get("password"));
                json = "{\"code\": 0, \"org\": \"" + site + "\"}";
            }
        }
        Path file = dir.resolve(path.replace("/", ""));
        byte[] body = path.matches("org|login|findpwd") ? json.getBytes("UTF-8") : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
