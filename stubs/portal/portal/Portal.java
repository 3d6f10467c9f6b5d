// Stand-in for the university portal (index.php?route=...), which can't be had here. It answers the
// app's login, jadwal and nilai routes from data.txt beside it. Run from the project's root:
//   java stubs/portal/portal/Portal.java 8080
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class Portal {
    // field names of each kind of row in data.txt; npm and password are matched, never sent
    static final Map<String, String[]> FIELDS = Map.of(
            "login", new String[] {"userlogin", "password", "nama", "jurusan"},
            "jadwal", new String[] {"npm", "kodemk", "namamk", "sks", "waktu", "ruang"},
            "nilai", new String[] {"npm", "kodemk", "namamk", "semester", "uts", "uas", "tugas", "presensi", "huruf", "total"});

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        List<String> rows = Files.readAllLines(Paths.get("stubs/portal/portal/data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mahasiswa/ws/index.php", exchange -> {
            // route: mahasiswa/login/json, mahasiswa/jadwal/npm/N/json, mahasiswa/nilai/npm/N/semester/S/json
            String[] route = Arrays.copyOf(form(exchange.getRequestURI().getRawQuery()).getOrDefault("route", "").split("/", -1), 6);
            Map<String, String> post = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
            for (String row : rows) {
                String[] f = row.split("\\|", -1);
                boolean match = f[0].equals(route[1]) && (f[0].equals("login")
                        ? f[1].equals(post.get("username")) && f[2].equals(post.get("password"))
                        : f[1].equals(route[3]) && (f[0].equals("jadwal") || f[4].equals(route[5])));
                if (match) {
                    StringJoiner fields = new StringJoiner(",", "{", "}");
                    String[] names = FIELDS.get(f[0]);
                    for (int i = 0; i < names.length; i++) {
                        if (!names[i].equals("npm") && !names[i].equals("password")) {
                            fields.add("\"" + names[i] + "\":\"" + f[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
                        }
                    }
                    data.add(fields.toString());
                }
            }
            byte[] body = data.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
