// Stands in for the shop's server (https://shop.example/): serves wxapi/index.php (every route, dispatching on r,
// plus the multipart uploader), webapi/index.php (gold price), the uploaded files and placeholder images, from the
// in-memory state of Shop. Tests start it in-process; main() starts it from the command line (see README.md).
// The test hooks below are Java methods only; nothing over HTTP can mark an order paid or shipped.
package com.dravezo.shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ShopServer {

    private volatile Shop shop = new Shop();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private int uploadCount;

    /** Starts a stand-in with fresh seed state on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    /** Starts a stand-in with fresh seed state on host:port (0 = any free port). */
    public static ShopServer start(String host, int port) throws IOException {
        ShopServer server = new ShopServer();
        server.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.http.createContext("/", server::serve);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (the value for the shop.base.url setting), with its trailing slash. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks (Java only) ----

    /** The SMS code last issued by wxapp.member.babymk.verifycode for this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return shop.lastSmsCode(mobile);
    }

    /** Marks an unpaid goods order (status 0) paid: status 1. */
    public void markPaid(int orderId) {
        shop.markPaid(orderId);
    }

    /** Ships a paid goods order (status 1): status 2, with a carrier, a tracking number and a first step. */
    public void markShipped(int orderId) {
        shop.markShipped(orderId);
    }

    /** Marks an unpaid crowd-funding order paid (status 1, or 2 once the project reaches its target). */
    public void markCrowdFundingPaid(int orderId) {
        shop.markCrowdFundingPaid(orderId);
    }

    /** Ships a paid crowd-funding order (status 1 or 2): status 3. */
    public void markCrowdFundingShipped(int orderId) {
        shop.markCrowdFundingShipped(orderId);
    }

    /** Approves the pending merchant application of the user with this mobile; returns the new shop id. */
    public int approveMerchant(String mobile) {
        return shop.approveMerchant(mobile);
    }

    /**
     * Runs whileHeld while every request waits for its answer, as on a slow network: a test can let a screen
     * lay itself out before the answer it asked for arrives. whileHeld must not wait for an answer itself.
     */
    public <T> T holdAnswers(Supplier<T> whileHeld) {
        synchronized (shop) {
            return whileHeld.get();
        }
    }

    /** Drops every change since the start: the state is the seed's again. */
    public void reset() {
        shop = new Shop();
    }

    /** Sets how many entries a page of a list holds (seed: settings.pagesize); returns the size it had. */
    public int pageSize(int size) {
        return shop.pageSize(size);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            if (path.equals("/wxapi/index.php") || path.equals("/webapi/index.php")) {
                Params params = read(exchange);
                String body;
                if ("wxapp.util.uploader".equals(params.str("r"))) {
                    body = upload(params);
                } else if (path.startsWith("/webapi/")) {
                    body = shop.handleWebapi(params);
                } else {
                    body = shop.handle(params);
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        body.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/attachment/") && uploads.containsKey(path)) {
                send(exchange, 200, contentType(path), uploads.get(path));
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", placeholders.computeIfAbsent(path, ShopServer::placeholder));
            } else if (path.equals("/live/room")) {
                String html = "<html><body><h1>" + shop.liveTitle(exchange.getRequestURI().getRawQuery()) + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Params read(HttpExchange exchange) throws IOException {
        Params params = new Params(exchange.getRequestMethod());
        params.addForm(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.addForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
            if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            params.addMultipart(body, boundary);
        }
        return params;
    }

    /** The uploader: keeps the part "file" and answers its URL (a raw answer, not the status/msg/result envelope). */
    private String upload(Params params) {
        if (params.file == null || params.file.length == 0) {
            return "{\"status\":\"error\",\"msg\":\"没有上传文件\"}";
        }
        String name = params.fileName == null ? "" : params.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) {
            name = "file";
        }
        String path;
        synchronized (this) {
            path = "/attachment/" + (++uploadCount) + "/" + name;
        }
        uploads.put(path, params.file);
        return "{\"status\":\"success\",\"url\":\"{base}" + path.substring(1) + "\"}";
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    /** A plain square of one colour, picked from the name so that different pictures look different. */
    private static byte[] placeholder(String path) {
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java ... ShopServer [port [host]]: port defaults to 8080, host to 127.0.0.1. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        ShopServer server = start(host, port);
        System.out.println("Shop server stand-in at " + server.getBaseUrl()
                + " (run the app with -Dshop.base.url=" + server.getBaseUrl() + "); Ctrl-C stops it.");
    }
}
