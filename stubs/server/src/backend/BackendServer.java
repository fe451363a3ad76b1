// Replaces the app's backend: one small HTTP server (JDK HttpServer + Gson) on 127.0.0.1 that
// serves both APIs the app calls, the pages and files it hands out, from state kept in memory and
// seeded from a JSON data file. Start: java -Dhorseman.server=http://127.0.0.1:8800 backend.BackendServer [data.json]
//
// Addresses: old API under /v1/ (Constant.baseUrl), new API under /website/ (Constant.jiekou).
// Every API request is a POST (form-urlencoded or multipart); files and pages are GETs under either prefix.
// Old API reply: {"statusCode":int,"message":String,"content":...}  (0 = success, 10 = unknown token)
// New API reply: {"result":bool,"responseCode":int,"responseMessage":String,"responseContent":{...}}
//                (0 = success, -111 = unknown token)
//
// The order detail that OrderDetailActivity reads, POST /v1/client/houseman/orderDetail.act (param orderId),
// visible to every rider while the order waits in the hall, afterwards only to the rider who grabbed it.
// content, all strings:
//   orderId, orderStatus ("1" in the hall, "2" grabbed, "3" picked up / on the way to the receiver
//   receiverIndex, "4" at that receiver, "10" that receiver has paid, "5" finished, "0" cancelled),
//   payType ("0" paid by sender, "1" paid on delivery), allPrice (order total, "12.50"),
//   legPrice (amount due at the current receiver), paymentStatus ("0" current receiver unpaid, "1" paid),
//   receiverIndex ("1" or "2": the receiver the rider delivers to next), receiverCount ("1" or "2"),
//   ordertype, isSubscribe ("0"/"1"), isCall ("0"/"1"), score, expressTime, createTime, goodsDescription,
//   senderName, senderPhone, senderAddress, startLat, startLng,
//   receiverName, receiverPhone, receiverAddress, endLat, endLng,                 (receiver 1)
//   receiverName2, receiverPhone2, receiverAddress2, endLat2, endLng2            (receiver 2, "" if none)
//
// Customer side (GET pages, as the customer's phone would open them): the pay links that
// reachDelivery.act hands out (client/customer/pay.act?orderId=&receiver=&channel=wx|ali) mark the
// current receiver paid; client/customer/cancelOrder.act?orderId= cancels an order that is not yet paid
// or finished; the WeChat authorization link of wechatCodeUrl.act binds the rider's WeChat account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One API endpoint; me is null only on the public ones. */
    interface Handler {
        JsonObject handle(Request request, Data.Rider me);
    }

    static final class Part {
        String fileName, contentType;
        byte[] bytes;
    }

    static final class Request {
        String method, prefix, path, host;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String param(String name) {
            return params.get(name);
        }

        String need(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) throw new Data.Refusal(1, "缺少参数" + name);
            return value.trim();
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? fallback : Integer.parseInt(value.trim());
        }

        /** The absolute address of a path on this server, for links a customer's phone opens. */
        String link(String path) {
            return "http://" + host + "/" + path;
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    final Data data;
    final Map<String, Handler> oldRoutes = new HashMap<>();
    final Map<String, Handler> newRoutes = new HashMap<>();
    final Set<String> publicPaths = new HashSet<>();
    private final Pages pages;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(HttpServer server, Data data) {
        this.server = server;
        this.data = data;
        new OldApi(this);
        new NewApi(this);
        this.pages = new Pages(data);
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        JsonObject config;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http, new Data(config));
        http.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a phone, as a tester reads it from the log; null if none. */
    public String lastCode(String phone) {
        synchronized (data) {
            return data.lastCodes.get(phone);
        }
    }

    /** The rider's stored position and mode as "latitude,longitude,currentMode". */
    public String position(String phone) {
        synchronized (data) {
            Data.Rider rider = data.riders.get(phone);
            return rider.latitude + "," + rider.longitude + "," + rider.currentMode;
        }
    }

    public static void main(String[] args) throws IOException {
        URI address = URI.create(System.getProperty("horseman.server", "http://127.0.0.1:8800"));
        int port = address.getPort() == -1 ? 80 : address.getPort();
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        BackendServer backend = start(port, dataFile);
        System.out.println("Backend replacement on http://127.0.0.1:" + backend.port()
                + "/ (old API /v1/, new API /website/), data " + dataFile);
    }

    static void sms(String phone, String code) {
        System.out.println("SMS to " + phone + ": code " + code);
    }

    // ---- envelopes ----

    static JsonObject oldReply(int code, String message, JsonElement content) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", code);
        body.addProperty("message", message);
        if (content == null) body.addProperty("content", "");
        else body.add("content", content);
        return body;
    }

    static JsonObject newReply(int code, String message, JsonObject content) {
        JsonObject body = new JsonObject();
        body.addProperty("result", code == 0);
        body.addProperty("responseCode", code);
        body.addProperty("responseMessage", message);
        body.add("responseContent", content == null ? new JsonObject() : content);
        return body;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = parse(exchange);
            if ("GET".equals(request.method)) {
                synchronized (data) {
                    response = pages.serve(request);
                }
            } else {
                response = api(request);
            }
            if (response == null) response = text(404, "not found: " + exchange.getRequestURI());
        } catch (RuntimeException e) {
            response = text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response api(Request request) {
        boolean old = "v1".equals(request.prefix);
        Handler handler = old ? oldRoutes.get(request.path)
                : "website".equals(request.prefix) ? newRoutes.get(request.path) : null;
        if (handler == null) return null;
        JsonObject body;
        synchronized (data) {
            Data.Rider me = data.riderByToken(request.param("Token"));
            try {
                if (me == null && !publicPaths.contains(request.prefix + "/" + request.path)) {
                    throw new Data.Refusal(old ? 10 : -111, "登录已过期,请重新登录");
                }
                body = handler.handle(request, me);
            } catch (Data.Refusal refusal) {
                body = old ? oldReply(refusal.code, refusal.getMessage(), null) : newReply(refusal.code, refusal.getMessage(), null);
            } catch (IllegalArgumentException | ArithmeticException e) {
                body = old ? oldReply(1, "参数错误", null) : newReply(1, "参数错误", null);
            }
        }
        return new Response(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        if (request.host == null) request.host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        int slash = path.indexOf('/');
        request.prefix = slash < 0 ? path : path.substring(0, slash);
        request.path = slash < 0 ? "" : path.substring(slash + 1);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) form(query, request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
            multipart(body, boundary.group(1), request);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void form(String text, Map<String, String> params) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it.
        int position = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (position >= 0) {
            int start = position + delimiter.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher name = NAME.matcher(headers.replace("\r\n", ";"));
            if (name.find()) {
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    Part part = new Part();
                    part.fileName = fileName.group(1);
                    Matcher partType = PART_TYPE.matcher(headers);
                    part.contentType = partType.find() ? partType.group(1).replace(";", "") : "application/octet-stream";
                    part.bytes = content;
                    request.files.put(name.group(1), part);
                } else {
                    request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            position = next + 2;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
