// Stand-in for the directory API (TelephoneDirectoryApi), which can't be had here. A small JDK-only HTTP
// server: GET /TelephoneDirectoryApi/getAllCategoryData answers the whole directory as the app's JSON,
// built at each request from categories.tsv and persons.tsv beside this file; any other path answers 404.
// Run alone from the project root: java stubs/directoryapi/DirectoryApiServer.java [port]  (8080 by default)
package directoryapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class DirectoryApiServer {
    static final String PATH = "/TelephoneDirectoryApi/getAllCategoryData";
    static final Path DATA = Paths.get("stubs", "directoryapi");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Directory API stand-in: http://localhost:" + port + PATH);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(PATH);
            byte[] body = (found ? directoryJson() : "Not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Each category of categories.tsv with the persons of persons.tsv that name its id. */
    static String directoryJson() throws IOException {
        Map<String, StringJoiner> persons = new LinkedHashMap<>();
        for (String[] p : rows("persons.tsv")) {
            persons.computeIfAbsent(p[0], id -> new StringJoiner(",")).add("{\"person_id\":" + Integer.parseInt(p[1])
                    + ",\"name\":" + text(p[2]) + ",\"designation\":" + text(p[3])
                    + ",\"office_Phone\":" + list(p[4]) + ",\"residence_Phone\":" + list(p[5])
                    + ",\"voip\":" + text(p[6]) + ",\"address\":" + text(p[7]) + ",\"fax\":" + list(p[8])
                    + ",\"ext\":" + text(p[9]) + ",\"extra_info\":" + text(p[10]) + "}");
        }
        StringJoiner categories = new StringJoiner(",", "{\"Category\":[", "]}");
        for (String[] c : rows("categories.tsv")) {
            StringJoiner staff = persons.getOrDefault(c[0], new StringJoiner(","));
            categories.add("{\"category_id\":" + Integer.parseInt(c[0]) + ",\"category_name\":" + text(c[1])
                    + ",\"emails\":" + list(c[2]) + ",\"epabx\":" + list(c[3]) + ",\"category_Fax\":" + list(c[4])
                    + ",\"persons\":[" + staff + "]}");
        }
        return categories.toString();
    }

    /** The tab-separated fields of each line of a data file, its header line (starting with #) left out. */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** A field of values separated by ';' as a JSON array of strings; an empty field is an empty array. */
    static String list(String field) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (String value : field.isEmpty() ? new String[0] : field.split(";")) {
            array.add(text(value));
        }
        return array.toString();
    }

    static String text(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
