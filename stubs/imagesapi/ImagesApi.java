/*
 * Stand-in for the images API server, which can't be had here. It answers
 * GET /ImagesApi/public/getimages/call_screen_wallpaper with {"data":[{"id","image","date"}]},
 * one entry for each file of a folder (its name without extension, its URL on the asked host,
 * its last-modified day as yyyy-MM-dd), and serves those files by name.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 * Run alone: java stubs/imagesapi/ImagesApi.java FOLDER PORT
 */
package imagesapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ImagesApi {
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                if (path.equals("/ImagesApi/public/getimages/call_screen_wallpaper")) {
                    File[] files = folder.listFiles();
                    Arrays.sort(files);
                    StringBuilder json = new StringBuilder();
                    for (File file : files) {
                        String name = file.getName();
                        json.append(json.length() == 0 ? "" : ",").append(String.format("{\"id\":\"%s\",\"image\":\"http://%s/images/%s\",\"date\":\"%s\"}",
                                name.replaceFirst("\\.[^.]*$", ""), exchange.getRequestHeaders().getFirst("Host"), name,
                                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(file.lastModified()))));
                    }
                    body = ("{\"data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
                } else {
                    File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    body = Files.readAllBytes(file.toPath());
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
