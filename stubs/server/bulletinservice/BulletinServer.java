// Replaces the bulletin service and the PDF host that the app calls (bulletin-service.example and
// bulletins.example), which can't be had here. It answers the app's four requests from the data
// files in a folder (stubs/data): the three lists as they are stored, and each PDF from
// pdf/<Index>/<name>, 404 when that file is not there. It binds 127.0.0.1 only.
// Run: java bulletinservice.BulletinServer <port, 0 for any free one> [data folder]
package bulletinservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BulletinServer {
    private final HttpServer server;
    private final Path data;

    public BulletinServer(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        list("/aebulletin/Section/GetAllSections", "sections.json");
        list("/aebulletin/Subsection/GetAllSubsections", "subsections.json");
        list("/aebulletin/AEBulletin/GetAllAEBulletins", "bulletins.json");
        server.createContext("/online-product-information/Publication/LaunchPDF", this::pdf);
        server.start();
    }

    /** The base address to give the app, such as http://127.0.0.1:5000. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(String path, String file) {
        server.createContext(path, exchange -> send(exchange, "application/json", data.resolve(file)));
    }

    private void pdf(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        Path folder = data.resolve("pdf").resolve(String.valueOf(query.get("Index")));
        Path file = folder.resolve(String.valueOf(query.get("PDF"))).normalize();
        send(exchange, "application/pdf", file.startsWith(folder) ? file : folder);
    }

    private static void send(HttpExchange exchange, String type, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Bulletin service replacement at " + new BulletinServer(data, port).url());
    }
}
