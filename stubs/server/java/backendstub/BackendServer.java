/*
 * Stand-in for the app's backend, for tests and the start: a small HTTP server on 127.0.0.1 that
 * answers the endpoints of fr/torrolix/ticket/service/TicketApi.java in the BaseResponse envelope
 * {"status": "ok"|"ko", "response": <body>, "time": <epoch s>, "exectime": <s>}, over the state
 * kept by Backend. Test-only calls (the app never makes them): markOrderPaid / POST stub/markPaid,
 * expireUserToken / POST stub/expireToken, expireTicket. Not part of the app. stubs/README.md describes it.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The data folder: this system property, else stubs/server/data under the working folder. */
    public static final String DATA_PROPERTY = "backendstub.data";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request: its query, its form or JSON body, its multipart file. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;
        byte[] fileBytes;
        String fileType;
        String fileName;

        Request(String method, String path, Map<String, String> query) {
            this.method = method;
            this.path = path;
            this.query = query;
        }

        /** A parameter from the query, else the form, else the JSON body. */
        String p(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }
    }

    interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A non-JSON answer (printOrder, media). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Backend backend;
    private final int requestedPort;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data")));
    }

    public BackendServer(int port, Path dataDir) throws IOException {
        this.requestedPort = port;
        this.backend = new Backend(dataDir);
        routes();
    }

    public Backend getBackend() {
        return backend;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        backend.setBaseUrl(getBaseUrl());
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Test-only: the payment provider confirms the order; its tickets go to the account's wallet. */
    public void markOrderPaid(String orderId) {
        backend.markOrderPaid(orderId);
    }

    /** Test-only: the userToken answers AUTHENTICATION_TOKEN_INVALID from now on. */
    public void expireUserToken(String userToken) {
        backend.expireUserToken(userToken);
    }

    /** Test-only: the ticket's validity ended a minute ago; the wallet lists it as expired. */
    public void expireTicket(String ticketId) {
        backend.expireTicket(ticketId);
    }

    /** Test-only: the ids of all orders, oldest first. */
    public List<String> getOrderIds() {
        return backend.getOrderIds();
    }

    public String getLastOrderId() {
        return backend.getLastOrderId();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = new BackendServer(port);
        s.start();
        System.out.println("Backend stand-in listening on " + s.getBaseUrl());
    }

    // ---------------------------------------------------------------- routes

    private void route(String method, String path, Handler h) {
        routes.put(method + " /" + path, h);
    }

    private void routes() {
        Backend b = backend;
        route("GET", "feed/Account/getUser.json", r -> b.getUser(r.p("userToken")));
        route("POST", "feed/Account/getWallet.json", r -> b.getWallet(r.p("userToken")));
        route("POST", "feed/Account/login.json", r -> b.login(r.p("firebase_token"), r.p("user_id"), r.p("network_id")));
        route("POST", "feed/Account/createProfile.json", r -> b.createProfile(body(r)));
        route("POST", "feed/Account/logout.json", r -> b.logout(r.p("userToken")));
        route("POST", "feed/Account/update.json", r -> b.update(body(r)));
        route("GET", "feed/Account/getCards.json", r -> b.getCards(r.p("userToken"), r.p("network_id"), r.p("methods")));
        route("POST", "feed/Account/unregisterCard.json", r -> b.unregisterCard(r.p("userToken"), r.p("cardId")));
        route("POST", "feed/Media/uploadMedia.json", r -> b.uploadMedia(r.p("userToken"), r.p("user_id"), file(r), r.fileType, r.fileName));
        route("POST", "feed/Media/uploadDocument.json", r -> b.uploadDocument(r.p("userToken"), r.p("user_id"), r.p("document_type"), file(r), r.fileType, r.fileName));
        route("GET", "feed/Document/getDocuments.json", r -> b.getDocumentTypes(r.p("networkId")));
        route("POST", "feed/Document/createDocumentsSubmission.json", r -> b.createDocumentsSubmission(r.p("userToken"), r.p("document_ids"), r.p("item_id")));
        route("GET", "feed/Networks/getNetworkStops.json", r -> b.getNetworkStops(r.p("network_id"), "stops"));
        // getStations sends no network id (only lang).
        route("GET", "feed/Transit/getStations.json", r -> b.getNetworkStops(null, "stations"));
        route("GET", "feed/Terms/getTermsOfUse.json", r -> b.getText("terms", r.p("networkId"), r.p("lang")));
        route("GET", "feed/Terms/getContact.json", r -> b.getText("contact", r.p("networkId"), r.p("lang")));
        route("GET", "feed/Terms/getPrivacyPolicy.json", r -> b.getText("privacyPolicy", r.p("networkId"), r.p("lang")));
        route("POST", "feed/Networks/getNetworks.json", r -> b.getNetworks());
        route("GET", "feed/Networks/getNetworkConfiguration.json", r -> b.getNetworkConfiguration(r.p("id")));
        route("GET", "feed/Products/getProducts.json", r -> {
            JsonObject body = new JsonObject();
            body.add("productType", b.getProducts(r.p("network_id"), r.p("userToken"), r.p("od_origin_stop"), r.p("od_destination_stop"), r.p("od")));
            return body;
        });
        route("POST", "feed/Order/placeOrder.json", r -> b.placeOrder(r.form, r.json));
        route("POST", "feed/Order/redeemVoucher.json", r -> b.redeemVoucher(r.p("userToken"), r.p("voucher")));
        route("GET", "feed/Order/history.json", r -> b.getOrderHistory(r.p("userToken")));
        route("POST", "feed/Order/printOrder.json", r -> new Raw(200, "application/pdf", b.printOrder(r.p("userToken"), r.p("orderId"))));
        route("GET", "feed/Transit/getODStops.json", r -> b.getOdStops(r.p("network_id"), r.p("origin_stop")));
        route("GET", "feed/Subscriptions/list.json", r -> b.listSubscriptions(r.p("userToken")));
        route("POST", "feed/Subscriptions/updateCard.json", r -> b.updateSubscriptionCard(r.p("userToken"), r.p("subscriptionId"), r.p("cardId")));
        route("POST", "feed/Intelligence/sendGeolocation.json", r -> b.sendGeolocation(r.p("userToken"), r.p("lat"), r.p("lng"), r.p("action")));
        route("POST", "feed/Ticket/punchTicket.json", r -> b.punchTicket(body(r)));
        route("GET", "feed/tests/error.json", r -> {
            throw new Backend.ApiError("TEST_ERROR", "Test error" + (r.p("format") == null ? "" : " (format " + r.p("format") + ")"));
        });
        // Test-only calls, never made by the app.
        route("POST", "stub/markPaid", r -> {
            b.markOrderPaid(r.p("orderId"));
            return b.paymentPageJson(r.p("orderId"));
        });
        route("POST", "stub/expireToken", r -> {
            b.expireUserToken(r.p("userToken"));
            JsonObject body = new JsonObject();
            body.addProperty("message", "expired");
            return body;
        });
    }

    private static JsonObject body(Request r) {
        if (r.json == null) {
            throw new Backend.ApiError("ERROR_UNKNOWN", "A JSON body is expected");
        }
        return r.json;
    }

    private static byte[] file(Request r) {
        if (r.fileBytes == null) {
            throw new Backend.ApiError("ERROR_UNKNOWN", "A multipart file part is expected");
        }
        return r.fileBytes;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Request r = new Request(method, path, parseForm(ex.getRequestURI().getRawQuery()));
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            readBody(r, type == null ? "" : type, bytes);

            Object answer;
            if (method.equals("GET") && path.startsWith("/media/")) {
                Object[] m = backend.media(URLDecoder.decode(path.substring("/media/".length()), StandardCharsets.UTF_8));
                answer = m == null ? new Raw(404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8))
                        : new Raw(200, (String) m[1], (byte[]) m[0]);
            } else if (method.equals("GET") && path.startsWith("/stub/pay/")) {
                String page = backend.paymentPage(path.substring("/stub/pay/".length()));
                answer = new Raw(page == null ? 404 : 200, "text/plain; charset=utf-8",
                        (page == null ? "no such order" : page).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/stub/network/")) {
                byte[] png = backend.networkImage(path.substring("/stub/network/".length()));
                answer = png == null ? new Raw(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8))
                        : new Raw(200, "image/png", png);
            } else if (method.equals("GET") && path.startsWith("/stub/subscriptions/")) {
                JsonObject sub = backend.subscription(path.substring("/stub/subscriptions/".length()));
                answer = new Raw(sub == null ? 404 : 200, "application/json; charset=utf-8",
                        (sub == null ? "{}" : GSON.toJson(sub)).getBytes(StandardCharsets.UTF_8));
            } else {
                Handler h = routes.get(method + " " + path);
                if (h == null) {
                    boolean otherMethod = routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
                    send(ex, otherMethod ? 405 : 404, "application/json; charset=utf-8",
                            envelope(false, error("ERROR_UNKNOWN", (otherMethod ? "Method not allowed: " : "Unknown endpoint: ") + method + " " + path, null), started, path));
                    return;
                }
                answer = h.handle(r);
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(ex, raw.status, raw.contentType, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", envelope(true, (JsonElement) answer, started, path));
            }
        } catch (Backend.ApiError e) {
            send(ex, 200, "application/json; charset=utf-8", envelope(false, error(e.code, e.getMessage(), e.validableAt), started, ex.getRequestURI().getRawPath()));
        } catch (IllegalArgumentException e) {
            send(ex, 400, "application/json; charset=utf-8", envelope(false, error("ERROR_UNKNOWN", String.valueOf(e.getMessage()), null), started, ex.getRequestURI().getRawPath()));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", envelope(false, error("ERROR_UNKNOWN", e.toString(), null), started, ex.getRequestURI().getRawPath()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The answer of createProfile.json: NewProfileResponse is itself the ErrorBody, with the User
     * under "response"; its error keys (code, message, error, data, info) stand at the top level.
     */
    private static final String TOP_LEVEL_ERROR_PATH = "/feed/Account/createProfile.json";

    private static byte[] envelope(boolean ok, JsonElement body, long started, String path) {
        JsonObject env = new JsonObject();
        env.addProperty("status", ok ? "ok" : "ko");
        if (!ok && TOP_LEVEL_ERROR_PATH.equals(path)) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                env.add(e.getKey(), e.getValue().deepCopy());
            }
        } else {
            env.add("response", body);
        }
        env.addProperty("time", System.currentTimeMillis() / 1000);
        env.addProperty("exectime", (System.nanoTime() - started) / 1e9);
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** An ErrorBody: code (an ErrorCode wire name), message, and the same in "error" (Error). */
    private static JsonObject error(String code, String message, String validableAt) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject body = err.deepCopy();
        if (validableAt != null) {
            JsonObject data = new JsonObject();
            data.addProperty("validable_at", validableAt);
            err.add("data", data);
            err.add("info", data.deepCopy());
            body.add("data", data.deepCopy());
            body.add("info", data.deepCopy());
        }
        body.add("error", err);
        return body;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static void readBody(Request r, String type, byte[] bytes) {
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            r.form.putAll(parseForm(new String(bytes, StandardCharsets.UTF_8)));
        } else if (lower.startsWith("multipart/")) {
            readMultipart(r, type, bytes);
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Backend.ApiError("ERROR_UNKNOWN", "Malformed JSON body");
                }
            }
        }
    }

    /** Text parts become form fields; the first part with a filename (or the last other) is the file. */
    private static void readMultipart(Request r, String type, byte[] bytes) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(bytes, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(bytes, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(bytes, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(bytes, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (fileName != null || (partType != null && !partType.startsWith("text/plain"))) {
                if (r.fileBytes == null || fileName != null && r.fileName == null) {
                    r.fileBytes = content;
                    r.fileType = partType;
                    r.fileName = fileName;
                }
            } else if (name != null) {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
