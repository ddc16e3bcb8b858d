/*
 * Stand-in for the app's backend, for tests and the start: the state and the work behind every
 * endpoint of fr/torrolix/ticket/service/TicketApi.java (accounts, sessions, profiles, orders, the
 * wallet, punching, cards, subscriptions, documents, vouchers), kept in memory. The network, its
 * stops, products, documents, vouchers and texts come from the JSON files of stubs/server/data/.
 * BackendServer puts it on HTTP. Not part of the app. stubs/README.md describes it.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Backend {

    /** An answer with status "ko"; code is the wire name of an ErrorCode entry. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;
        public final String validableAt;

        ApiError(String code, String message) {
            this(code, message, null);
        }

        ApiError(String code, String message, String validableAt) {
            super(message);
            this.code = code;
            this.validableAt = validableAt;
        }
    }

    static final class Account {
        final String uid;
        String email;
        final List<JsonObject> profiles = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<Subscription> subscriptions = new ArrayList<>();
        final List<JsonObject> submissions = new ArrayList<>();
        final List<JsonObject> locations = new ArrayList<>();

        Account(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }

        JsonObject main() {
            return profiles.get(0);
        }
    }

    static final class Session {
        final String token;
        final Account account;
        String profileId;
        boolean revoked;

        Session(String token, Account account, String profileId) {
            this.token = token;
            this.account = account;
            this.profileId = profileId;
        }

        String currentProfileId() {
            return profileId != null ? profileId : account.main().get("userId").getAsString();
        }
    }

    /**
     * A subscription. The app's Subscription reads only network_id, product.name and
     * original_order.installments[].date; the id, status and card stay here (updateCard, CARD_LOCKED).
     */
    static final class Subscription {
        String id;
        String status = "active";
        String cardId;
        String productName;
        String orderId;
        Instant nextInstallment;
    }

    static final class Line {
        JsonObject shopItem;
        JsonObject odTrip;
        String itemKey;
        int quantity;
        BigDecimal unitPrice;
    }

    static final class Order {
        String id;
        Account account;
        String profileId;
        Instant date;
        final List<Line> lines = new ArrayList<>();
        boolean paid;
        boolean registerCard;
        String paymentMethod;
        boolean bankInfo;
        String cardId;
        String fields;
        int shipping;
        String shippingAddress;
        int installments;
        String paymentToken;

        BigDecimal total() {
            BigDecimal t = BigDecimal.ZERO;
            for (Line l : lines) {
                t = t.add(l.unitPrice.multiply(BigDecimal.valueOf(l.quantity)));
            }
            return t.setScale(2, RoundingMode.HALF_UP);
        }
    }

    static final class Ticket {
        String id;
        Account account;
        String profileId;
        String orderId;
        JsonObject shopItem;
        JsonObject odTrip;
        Instant start;
        Instant end;
        Instant validationStart;
        Instant validationEnd;
        Integer remaining; // null: unlimited
        String status = "to_use";
        String ticketToken;
        final List<JsonObject> validations = new ArrayList<>();
    }

    private static final Pattern UID = Pattern.compile("[A-Za-z0-9_.-]{1,128}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s:]+@[^@\\s:]+");
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    /** Subscription installment dates, as DateUtilsKt.toShortDate reads them. */
    private static final DateTimeFormatter INSTALLMENT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Card expiry (Extra.date), as DateUtilsKt.parseMonthYear reads it. */
    private static final DateTimeFormatter EXPIRY_DATE = DateTimeFormatter.ofPattern("MM/yyyy");

    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final JsonObject network;
    private final JsonObject products;
    private final JsonArray stops;
    private final JsonArray odTrips;
    private final JsonArray documentTypes;
    private final JsonObject texts;
    private final Map<String, String> voucherUsedBy = new LinkedHashMap<>();
    private final JsonArray vouchers;
    private final ZoneId zone;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    private final Map<String, String> mediaTypes = new LinkedHashMap<>();
    private int nextId = 1000;
    private String baseUrl = "http://127.0.0.1/";

    public Backend(Path dataDir) throws IOException {
        JsonObject net = read(dataDir, "network.json");
        this.network = net;
        this.products = read(dataDir, "products.json");
        JsonObject st = read(dataDir, "stops.json");
        this.stops = st.getAsJsonArray("stops");
        this.odTrips = st.getAsJsonArray("odTrips");
        this.documentTypes = read(dataDir, "documents.json").getAsJsonArray("documents");
        this.vouchers = read(dataDir, "vouchers.json").getAsJsonArray("vouchers");
        this.texts = read(dataDir, "texts.json");
        this.zone = ZoneId.of(net.getAsJsonObject("networkConfig").get("timezone").getAsString());
    }

    private static JsonObject read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The stand-in's one network: network.json's networkConfig.network_id (NetworkItem carries no id). */
    String networkId() {
        return network.getAsJsonObject("networkConfig").get("network_id").getAsString();
    }

    // ---------------------------------------------------------------- helpers

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /**
     * A signed token as the app's ValidationTagParser reads it: header.payload.signature, URL-safe
     * Base64 without padding, the payload a JSON object; HMAC-SHA256 with this server's key.
     */
    private String jwt(JsonObject payload) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return body + "." + b64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Epoch seconds as text, the form the app's TicketMapper gives the presentation screen. */
    private static String epochSeconds(Instant i) {
        return i == null ? null : String.valueOf(i.getEpochSecond());
    }

    private String wireDate(Instant i) {
        return i == null ? null : WIRE_DATE.format(i.atZone(zone));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String lang(String lang) {
        return lang != null && lang.toLowerCase().startsWith("en") ? "en" : "fr";
    }

    /** An empty network id means the stand-in's one network; another id is refused. */
    private void checkNetwork(String id, boolean required) {
        if (empty(id)) {
            if (required) {
                throw new ApiError("NETWORK_MISSING", "The Network ID is missing from the request");
            }
            return;
        }
        if (!id.equals(networkId())) {
            throw new ApiError("NETWORK_INVALID", "The specified Network ID is not valid");
        }
    }

    private Session auth(String userToken) {
        if (empty(userToken)) {
            throw new ApiError("TOKEN_MISSING", "Le token requis est manquant de la requète");
        }
        Session s = sessions.get(userToken);
        if (s == null || s.revoked) {
            throw new ApiError("AUTHENTICATION_TOKEN_INVALID", "Le token d'authentification fourni n'est pas valide");
        }
        return s;
    }

    private JsonObject profile(Account a, String profileId) {
        for (JsonObject p : a.profiles) {
            if (profileId.equals(s(p, "userId"))) {
                return p;
            }
        }
        throw new ApiError("USER_NOT_FOUND", "L'utilisateur n'a pas été trouvé");
    }

    private JsonArray profilesJson(Account a) {
        JsonArray arr = new JsonArray();
        for (JsonObject p : a.profiles) {
            arr.add(p.deepCopy());
        }
        return arr;
    }

    /** The user of a session: the selected profile, or the account with its profiles and no userId. */
    private JsonObject userJson(Session s) {
        JsonObject u;
        if (s.profileId == null) {
            u = s.account.main().deepCopy();
            u.remove("userId");
        } else {
            u = profile(s.account, s.profileId).deepCopy();
        }
        u.addProperty("userToken", s.token);
        if (s.profileId == null || u.get("isParent").getAsBoolean()) {
            u.add("profiles", profilesJson(s.account));
        }
        return u;
    }

    private JsonObject loginBody(Session s) {
        JsonObject body = new JsonObject();
        body.add("user", userJson(s));
        body.add("profiles", profilesJson(s.account));
        return body;
    }

    private JsonObject newProfile(Account a, boolean parent) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", newId());
        p.addProperty("isParent", parent);
        p.addProperty("userStatus", "active");
        JsonArray nets = new JsonArray();
        nets.add(Integer.parseInt(networkId()));
        p.add("userNetworksId", nets);
        p.addProperty("listOfNetwork", networkId());
        p.addProperty("userPaymentId", "pay-" + a.uid);
        p.add("documents", new JsonArray());
        if (!parent) {
            // User.Parent declares no field: the key is there, its object empty.
            p.add("parent", new JsonObject());
        }
        a.profiles.add(p);
        return p;
    }

    /** BaseUser's keys (NewProfileBody sends these). */
    private static final String[] BASE_USER_FIELDS = {"userName", "userLastname", "userBirthday", "userPhoneNumber", "userMail"};
    /** UserAddress's keys. */
    private static final String[] ADDRESS_FIELDS = {"addressState", "addressCity", "addressPostalCode", "addressRoute", "addressStreetNumber"};

    private static void copyFields(JsonObject from, JsonObject to, String[] keys) {
        for (String f : keys) {
            if (from.has(f)) {
                to.add(f, from.get(f).deepCopy());
            }
        }
    }

    /** UserInfo's keys (UserInfoBody sends these): BaseUser's, userPictureUrl and address. */
    private static void copyUserInfoFields(JsonObject from, JsonObject to) {
        copyFields(from, to, BASE_USER_FIELDS);
        copyFields(from, to, new String[]{"userPictureUrl"});
        if (from.has("address")) {
            if (from.get("address").isJsonObject()) {
                JsonObject address = new JsonObject();
                copyFields(from.getAsJsonObject("address"), address, ADDRESS_FIELDS);
                to.add("address", address);
            } else {
                to.add("address", JsonNull.INSTANCE);
            }
        }
    }

    // ---------------------------------------------------------------- accounts

    /**
     * The ID token of the sign-in stand-in: "idtoken:<uid>:<email>". Anything else is refused.
     * Returns {uid, email}.
     */
    static String[] parseIdToken(String idToken) {
        if (idToken != null && idToken.startsWith("idtoken:")) {
            String[] parts = idToken.split(":", -1);
            // The email part is empty for an account without e-mail (phone sign-in).
            if (parts.length == 3 && UID.matcher(parts[1]).matches() && (parts[2].isEmpty() || EMAIL.matcher(parts[2]).matches())) {
                return new String[]{parts[1], parts[2]};
            }
        }
        throw new ApiError("AUTHENTICATION_TOKEN_INVALID", "Le token d'authentification fourni n'est pas valide");
    }

    public synchronized JsonObject login(String idToken, String userId, String networkId) {
        String[] id = parseIdToken(idToken);
        checkNetwork(networkId, false);
        Account a = accounts.get(id[0]);
        if (a == null) {
            a = new Account(id[0], id[1]);
            accounts.put(a.uid, a);
            JsonObject main = newProfile(a, true);
            main.addProperty("userMail", id[1]);
        }
        if (!id[1].isEmpty()) {
            a.email = id[1];
            a.main().addProperty("userMail", id[1]);
        }
        String selected = null;
        if (!empty(userId)) {
            selected = s(profile(a, userId), "userId");
        } else if (a.profiles.size() == 1) {
            selected = s(a.main(), "userId");
        }
        Session s = new Session(randomToken(), a, selected);
        sessions.put(s.token, s);
        return loginBody(s);
    }

    public synchronized JsonObject getUser(String userToken) {
        return loginBody(auth(userToken));
    }

    public synchronized JsonObject update(JsonObject body) {
        Session s = auth(s(body, "userToken"));
        JsonObject p = profile(s.account, s.currentProfileId());
        copyUserInfoFields(body, p);
        if (p == s.account.main() && !empty(s(p, "userMail"))) {
            s.account.email = s(p, "userMail");
        }
        return loginBody(s);
    }

    /** createProfile answers the new profile itself as the response. */
    public synchronized JsonObject createProfile(JsonObject body) {
        Session s = auth(s(body, "userToken"));
        checkNetwork(s(body, "network_id"), false);
        JsonObject p = newProfile(s.account, false);
        copyFields(body, p, BASE_USER_FIELDS);
        return p.deepCopy();
    }

    public synchronized JsonObject logout(String userToken) {
        Session s = auth(userToken);
        s.revoked = true;
        JsonObject body = new JsonObject();
        body.addProperty("message", "Déconnexion de " + s.account.email);
        return body;
    }

    /** Test-only: the token answers as invalid from now on, as an expired one would. */
    public synchronized void expireUserToken(String userToken) {
        Session s = sessions.get(userToken);
        if (s == null) {
            throw new IllegalArgumentException("no such userToken: " + userToken);
        }
        s.revoked = true;
    }

    /** Test-only: the ticket's validity ended a minute ago (its dates moved back, nothing else). */
    public synchronized void expireTicket(String ticketId) {
        Ticket t = tickets.get(ticketId);
        if (t == null) {
            throw new IllegalArgumentException("no such ticket: " + ticketId);
        }
        Instant end = Instant.now().minus(1, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS);
        t.start = t.start.minus(Duration.between(end, t.end));
        t.end = end;
        if (t.validationEnd != null && t.validationEnd.isAfter(end)) {
            t.validationEnd = end;
        }
    }

    // ---------------------------------------------------------------- network data

    /** The NetworkItem: name, image_url (made absolute on the base URL), configuration.qrcode_enabled. */
    private JsonObject networkItem() {
        JsonObject item = network.getAsJsonObject("network").deepCopy();
        String image = s(item, "image_url");
        if (image != null && !image.matches("(?i)https?://.*")) {
            item.addProperty("image_url", baseUrl + image);
        }
        return item;
    }

    /**
     * The network image that image_url names ("stub/network/<network id>.png"): a small PNG drawn
     * here in the first ticket colour, or null for another name.
     */
    synchronized byte[] networkImage(String name) {
        if (!name.equals(networkId() + ".png")) {
            return null;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0xE2001A;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private boolean qrCodeEnabled() {
        JsonElement e = network.getAsJsonObject("network").getAsJsonObject("configuration").get("qrcode_enabled");
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    public synchronized JsonObject getNetworks() {
        JsonObject body = new JsonObject();
        JsonArray arr = new JsonArray();
        arr.add(networkItem());
        body.add("networks", arr);
        return body;
    }

    public synchronized JsonObject getNetworkConfiguration(String id) {
        checkNetwork(id, true);
        return network.getAsJsonObject("networkConfig").deepCopy();
    }

    public synchronized JsonObject getNetworkStops(String networkId, String key) {
        checkNetwork(networkId, false);
        JsonObject body = new JsonObject();
        body.add(key, stops.deepCopy());
        return body;
    }

    private JsonObject stop(String stopId) {
        for (JsonElement e : stops) {
            if (stopId.equals(s(e.getAsJsonObject(), "stop_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject odStation(String stopId, Instant date) {
        JsonObject st = new JsonObject();
        st.addProperty("stop_id", stopId);
        st.addProperty("stop_name", s(stop(stopId), "name"));
        if (date != null) {
            st.addProperty("date", wireDate(date));
        }
        return st;
    }

    /** The OD trips as [origin, destination, price], both ways. */
    private List<String[]> odPairs() {
        List<String[]> pairs = new ArrayList<>();
        for (JsonElement e : odTrips) {
            JsonObject t = e.getAsJsonObject();
            JsonArray b = t.getAsJsonArray("between");
            String a = b.get(0).getAsString();
            String c = b.get(1).getAsString();
            String price = t.get("price").getAsString();
            pairs.add(new String[]{a, c, price});
            pairs.add(new String[]{c, a, price});
        }
        return pairs;
    }

    private JsonObject odTrip(String origin, String destination) {
        for (String[] p : odPairs()) {
            if (p[0].equals(origin) && p[1].equals(destination)) {
                JsonObject trip = new JsonObject();
                trip.addProperty("trip_id", origin + "-" + destination);
                trip.addProperty("price", Float.parseFloat(p[2]));
                trip.add("origin", odStation(origin, null));
                trip.add("destination", odStation(destination, null));
                return trip;
            }
        }
        return null;
    }

    public synchronized JsonObject getOdStops(String networkId, String originStop) {
        checkNetwork(networkId, false);
        List<String> ids = new ArrayList<>();
        for (String[] p : odPairs()) {
            String id = empty(originStop) ? p[0] : (p[0].equals(originStop) ? p[1] : null);
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            arr.add(odStation(id, null));
        }
        JsonObject body = new JsonObject();
        body.add("stops", arr);
        return body;
    }

    private JsonObject text(String key, String lang) {
        JsonObject body = new JsonObject();
        body.addProperty(key, s(texts.getAsJsonObject(key), lang(lang)));
        return body;
    }

    public synchronized JsonObject getText(String key, String networkId, String lang) {
        checkNetwork(networkId, false);
        return text(key, lang);
    }

    public synchronized JsonObject getDocumentTypes(String networkId) {
        checkNetwork(networkId, true);
        JsonObject body = new JsonObject();
        body.add("documents", documentTypes.deepCopy());
        return body;
    }

    private JsonObject documentType(String id) {
        for (JsonElement e : documentTypes) {
            if (id.equals(s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- products

    private List<JsonObject> allShopItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement t : products.getAsJsonArray("productTypes")) {
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("shopItem")) {
                items.add(i.getAsJsonObject());
            }
        }
        for (JsonElement i : products.getAsJsonObject("odProductType").getAsJsonArray("shopItem")) {
            items.add(i.getAsJsonObject());
        }
        return items;
    }

    private JsonObject shopItem(String id) {
        for (JsonObject i : allShopItems()) {
            if (id.equals(s(i, "shopItemId"))) {
                return i;
            }
        }
        return null;
    }

    /** A shop item as the app reads it: no "ticket"/"documentTypes" keys, documents and counts filled in. */
    private JsonObject shopItemJson(JsonObject item, JsonObject odTrip, Session s) {
        JsonObject out = item.deepCopy();
        out.remove("ticket");
        out.remove("documentTypes");
        if (odTrip != null) {
            out.add("odTrip", odTrip);
        }
        JsonArray docs = new JsonArray();
        if (item.has("documentTypes")) {
            for (JsonElement d : item.getAsJsonArray("documentTypes")) {
                JsonObject type = documentType(d.getAsString());
                JsonObject doc = new JsonObject();
                doc.addProperty("id", s(type, "id"));
                doc.addProperty("document_type_id", s(type, "id"));
                doc.addProperty("document_type_name", s(type, "name"));
                doc.addProperty("document_type_description", s(type, "description"));
                doc.addProperty("name", s(type, "name"));
                if (s != null) {
                    JsonObject mine = userDocument(profile(s.account, s.currentProfileId()), s(type, "id"));
                    if (mine != null) {
                        doc.add("user_document", mine.getAsJsonObject("user_document").deepCopy());
                    }
                }
                docs.add(doc);
            }
        }
        out.add("documents", docs);
        if (s != null) {
            int owned = 0;
            for (Ticket t : tickets.values()) {
                if (t.account == s.account && s(t.shopItem, "shopItemId").equals(s(item, "shopItemId"))
                        && !"expired".equals(group(t, Instant.now()))) {
                    owned++;
                }
            }
            for (JsonElement p : out.getAsJsonArray("products")) {
                p.getAsJsonObject().getAsJsonObject("product").addProperty("qtyOwned", owned);
            }
        }
        return out;
    }

    public synchronized JsonArray getProducts(String networkId, String userToken, String origin, String destination, String od) {
        checkNetwork(networkId, false);
        Session s = empty(userToken) ? null : auth(userToken);
        JsonArray types = new JsonArray();
        boolean wantOd = !empty(origin) && !empty(destination) || "1".equals(od) || "true".equals(od);
        if (wantOd) {
            JsonObject type = products.getAsJsonObject("odProductType");
            JsonObject outType = type.deepCopy();
            JsonArray items = new JsonArray();
            JsonObject trip = empty(origin) || empty(destination) ? null : odTrip(origin, destination);
            if (trip != null) {
                for (JsonElement i : type.getAsJsonArray("shopItem")) {
                    items.add(shopItemJson(i.getAsJsonObject(), trip.deepCopy(), s));
                }
            }
            outType.add("shopItem", items);
            outType.addProperty("networkId", networkId());
            types.add(outType);
            return types;
        }
        for (JsonElement t : products.getAsJsonArray("productTypes")) {
            JsonObject outType = t.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("shopItem")) {
                items.add(shopItemJson(i.getAsJsonObject(), null, s));
            }
            outType.add("shopItem", items);
            outType.addProperty("networkId", networkId());
            types.add(outType);
        }
        return types;
    }

    // ---------------------------------------------------------------- orders

    /** An item key is a shopItemId, or for an OD item shopItemId*hash(trip_id) (ShopItem.getItemKey). */
    private Line line(String itemKey, int quantity, String tripIdHint) {
        if (empty(itemKey) || quantity < 1) {
            throw new ApiError("ERROR_UNKNOWN", "Bad wallet line: " + itemKey + " x " + quantity);
        }
        String shopItemId = itemKey.contains("*") ? itemKey.substring(0, itemKey.indexOf('*')) : itemKey;
        JsonObject item = shopItem(shopItemId);
        if (item == null) {
            throw new ApiError("ERROR_UNKNOWN", "Unknown shop item " + shopItemId);
        }
        Line l = new Line();
        l.shopItem = item;
        l.itemKey = itemKey;
        l.quantity = quantity;
        if (item.has("isOD") && item.get("isOD").getAsBoolean()) {
            for (String[] p : odPairs()) {
                String tripId = p[0] + "-" + p[1];
                String hash = String.valueOf(tripId.hashCode());
                if (tripId.equals(tripIdHint) || itemKey.equals(shopItemId + "*" + hash)) {
                    l.odTrip = odTrip(p[0], p[1]);
                    break;
                }
            }
            if (l.odTrip == null) {
                throw new ApiError("ERROR_UNKNOWN", "Unknown trip for item " + itemKey);
            }
            l.unitPrice = new BigDecimal(l.odTrip.get("price").getAsString());
        } else {
            l.unitPrice = new BigDecimal(s(item, "shopItemPrice"));
        }
        return l;
    }

    private static JsonArray jsonArray(String text) {
        if (empty(text)) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject card(Account a, String cardId) {
        for (JsonObject c : a.cards) {
            if (cardId.equals(s(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Places an order from the form call (wallet as JSON text) or the JSON call (wallet as an
     * array, odTickets.items: itemKey -> [{trip_id}], voucher). It stays unpaid until markOrderPaid.
     */
    public synchronized JsonObject placeOrder(Map<String, String> form, JsonObject json) {
        boolean isJson = json != null;
        String userToken = isJson ? s(json, "userToken") : form.get("userToken");
        Session s = auth(userToken);
        String userId = isJson ? s(json, "user_id") : form.get("user_id");
        String profileId = empty(userId) ? s.currentProfileId() : s(profile(s.account, userId), "userId");
        JsonArray wallet = isJson ? (json.has("wallet") && json.get("wallet").isJsonArray() ? json.getAsJsonArray("wallet") : new JsonArray())
                : jsonArray(form.get("wallet"));
        JsonObject odItems = isJson && json.has("odTickets") && json.get("odTickets").isJsonObject()
                ? json.getAsJsonObject("odTickets").getAsJsonObject("items") : null;

        Order o = new Order();
        o.account = s.account;
        o.profileId = profileId;
        o.date = Instant.now();
        for (JsonElement e : wallet) {
            JsonObject w = e.getAsJsonObject();
            String key = s(w, "itemId");
            String hint = null;
            if (odItems != null && key != null && odItems.has(key) && odItems.get(key).isJsonArray()
                    && odItems.getAsJsonArray(key).size() > 0) {
                hint = s(odItems.getAsJsonArray(key).get(0).getAsJsonObject(), "trip_id");
            }
            o.lines.add(line(key, w.has("userQuantity") ? w.get("userQuantity").getAsInt() : 1, hint));
        }
        if (o.lines.isEmpty()) {
            throw new ApiError("ERROR_UNKNOWN", "The order has no item");
        }
        o.cardId = isJson ? s(json, "cardId") : form.get("cardId");
        if (!empty(o.cardId) && card(s.account, o.cardId) == null) {
            throw new ApiError("CARD_NOT_FOUND", "La carte demandée n'existe pas");
        }
        String voucher = isJson ? s(json, "voucher") : null;
        if (!empty(voucher)) {
            JsonObject v = takeVoucher(s, voucher);
            Line gift = line(s(v, "shopItemId"), v.get("quantity").getAsInt(), null);
            gift.unitPrice = BigDecimal.ZERO;
            o.lines.add(gift);
        }
        if (!isJson) {
            String rc = form.get("register_card");
            o.registerCard = "1".equals(rc) || "true".equalsIgnoreCase(rc);
            o.paymentMethod = form.get("payment_method");
            // BankInfo declares no field: only whether bank_infos was sent counts.
            o.bankInfo = !empty(form.get("bank_infos"));
            o.fields = form.get("fields");
            o.shipping = parseInt(form.get("shipping"));
            o.shippingAddress = form.get("shipping_address");
            o.installments = parseInt(form.get("installments"));
        } else {
            o.shipping = json.has("shipping") ? json.get("shipping").getAsInt() : 0;
        }
        o.id = newId();
        o.paymentToken = randomToken();
        orders.put(o.id, o);

        JsonObject user = new JsonObject();
        user.addProperty("payment_url", baseUrl + "stub/pay/" + o.id);
        user.addProperty("paid", 0);
        user.addProperty("payment_token", o.paymentToken);
        user.addProperty("access_token", s.token);
        JsonObject body = new JsonObject();
        body.add("user", user);
        return body;
    }

    private static int parseInt(String v) {
        try {
            return empty(v) ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Test-only: the payment provider confirms the order; its tickets go to the wallet. */
    public synchronized void markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        String cardId = o.cardId;
        if (o.registerCard) {
            cardId = registerCard(o).get("id").getAsString();
        }
        issueTickets(o);
        for (Line l : o.lines) {
            if (l.shopItem.has("isRenewable") && l.shopItem.get("isRenewable").getAsBoolean()) {
                Subscription sub = new Subscription();
                sub.id = newId();
                sub.cardId = cardId;
                sub.productName = s(l.shopItem, "shopItemName");
                sub.orderId = o.id;
                sub.nextInstallment = firstOfNextMonth(o.date).atZone(zone).plusMonths(1).toInstant();
                o.account.subscriptions.add(sub);
            }
        }
    }

    /** A saved card as the payment provider would report it after the payment. */
    private JsonObject registerCard(Order o) {
        // The saved card is made up here rather than reported by a payment provider. Its masked
        // number ends in the last four digits of the order id, zero-padded: order 1007 gives "****
        // **** **** 1007", or "FR** **** 1007" for a transfer, and order 10003 gives "0003". A
        // card's expiry is the order month three years on.
        JsonObject extra = new JsonObject();
        String digits = String.format("%04d", Integer.parseInt(o.id) % 10000);
        boolean transfer = "TRANSFER".equals(o.paymentMethod) || o.bankInfo;
        if (transfer) {
            extra.addProperty("type", "SDD");
            extra.addProperty("number", "FR** **** " + digits);
            extra.add("date", JsonNull.INSTANCE);
        } else {
            extra.addProperty("type", "CARD");
            extra.addProperty("number", "**** **** **** " + digits);
            extra.addProperty("date", EXPIRY_DATE.format(o.date.atZone(zone).plusYears(3)));
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", newId());
        card.addProperty("tacit_expired", false);
        card.add("extra", extra);
        o.account.cards.add(card);
        return card;
    }

    private Instant firstOfNextMonth(Instant from) {
        ZonedDateTime z = from.atZone(zone).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).plusMonths(1);
        return z.toInstant();
    }

    private void issueTickets(Order o) {
        for (Line l : o.lines) {
            JsonObject rule = l.shopItem.getAsJsonObject("ticket");
            for (int n = 0; n < l.quantity; n++) {
                Ticket t = new Ticket();
                t.id = newId();
                t.account = o.account;
                t.profileId = o.profileId;
                t.orderId = o.id;
                t.shopItem = l.shopItem;
                t.odTrip = l.odTrip;
                JsonObject token = new JsonObject();
                token.addProperty("ticketId", t.id);
                token.addProperty("nonce", randomToken());
                t.ticketToken = jwt(token);
                if (rule.has("startsNextMonth") && rule.get("startsNextMonth").getAsBoolean()) {
                    t.start = firstOfNextMonth(o.date);
                    t.end = t.start.atZone(zone).plusMonths(1).minusSeconds(1).toInstant();
                } else {
                    t.start = o.date.truncatedTo(ChronoUnit.SECONDS);
                    t.end = t.start.atZone(zone).plusDays(rule.get("validityDays").getAsInt()).toInstant();
                }
                int punches = rule.get("punches").getAsInt();
                t.remaining = punches < 0 ? null : punches;
                tickets.put(t.id, t);
            }
        }
    }

    public synchronized JsonObject getOrderHistory(String userToken) {
        Session s = auth(userToken);
        JsonArray arr = new JsonArray();
        for (Order o : orders.values()) {
            if (o.account != s.account) {
                continue;
            }
            JsonObject h = new JsonObject();
            h.addProperty("order_id", o.id);
            h.addProperty("date", wireDate(o.date));
            h.addProperty("network_id", networkId());
            h.addProperty("total", o.total().toPlainString());
            JsonArray items = new JsonArray();
            for (Line l : o.lines) {
                JsonObject i = new JsonObject();
                i.addProperty("title", title(l.shopItem, l.odTrip));
                i.addProperty("qty", String.valueOf(l.quantity));
                i.addProperty("price", l.unitPrice.setScale(2, RoundingMode.HALF_UP).toPlainString());
                items.add(i);
            }
            h.add("items", items);
            arr.add(h);
        }
        JsonObject body = new JsonObject();
        body.add("history", arr);
        return body;
    }

    private String title(JsonObject shopItem, JsonObject odTrip) {
        String t = s(shopItem, "shopItemName");
        if (odTrip != null) {
            t += " " + s(odTrip.getAsJsonObject("origin"), "stop_name") + " > " + s(odTrip.getAsJsonObject("destination"), "stop_name");
        }
        return t;
    }

    private Order ownOrder(Session s, String orderId) {
        Order o = empty(orderId) ? null : orders.get(orderId);
        if (o == null) {
            throw new ApiError("ORDER_NOT_FOUND", "La commande demandée n’existe pas");
        }
        if (o.account != s.account) {
            throw new ApiError("ORDER_FORBIDDEN", "La commande demandée n'est pas accessible par l'utilisateur authentifié");
        }
        return o;
    }

    /** A small one-page PDF listing the order. */
    public synchronized byte[] printOrder(String userToken, String orderId) {
        Order o = ownOrder(auth(userToken), orderId);
        List<String> lines = new ArrayList<>();
        lines.add("Commande " + o.id + " - " + wireDate(o.date) + (o.paid ? " - payee" : " - en attente de paiement"));
        for (Line l : o.lines) {
            lines.add(l.quantity + " x " + title(l.shopItem, l.odTrip) + " : " + l.unitPrice.setScale(2, RoundingMode.HALF_UP) + " EUR");
        }
        lines.add("Total : " + o.total().toPlainString() + " EUR");
        return Pdf.page(lines);
    }

    // ---------------------------------------------------------------- wallet

    private String group(Ticket t, Instant now) {
        if (now.isAfter(t.end)) {
            return "expired";
        }
        if ("in_use".equals(t.status) && t.validationEnd != null && now.isAfter(t.validationEnd)
                && t.remaining != null && t.remaining == 0) {
            return "expired";
        }
        return t.status;
    }

    private JsonObject ticketJson(Ticket t) {
        JsonObject j = new JsonObject();
        JsonObject rule = t.shopItem.getAsJsonObject("ticket");
        j.addProperty("ticketId", t.id);
        j.addProperty("ticketIdentifier", "LRSY-" + t.id);
        j.addProperty("itemId", s(t.shopItem, "shopItemId"));
        j.addProperty("networkId", networkId());
        j.addProperty("userId", t.profileId);
        j.addProperty("userQuantity", 1);
        j.add("product", t.shopItem.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonObject("product").deepCopy());
        j.add("colors", rule.get("colors").deepCopy());
        j.addProperty("transportType", s(rule, "transportType"));
        j.addProperty("validationType", s(rule, "validationType"));
        if (t.remaining != null) {
            j.addProperty("remainingPunches", t.remaining);
        }
        j.addProperty("showRemainingValidations", t.remaining != null && rule.get("punches").getAsInt() > 1);
        j.addProperty("validBeforeStart", false);
        j.addProperty("photoMandatory", false);
        j.addProperty("networkQrCodeEnabled", qrCodeEnabled());
        JsonArray nets = new JsonArray();
        nets.add(networkId());
        j.add("validationNetworkIds", nets);
        j.addProperty("ticketToken", t.ticketToken);
        j.addProperty("signature", Integer.toHexString((t.id + ":" + t.ticketToken).hashCode()));
        if (t.validationStart != null) {
            // what the presentation screen shows (app.ticketdata.Ticket2); token: the QR's content
            JsonObject shown = new JsonObject();
            shown.addProperty("code", "LRSY-" + t.id);
            shown.addProperty("token", t.ticketToken);
            shown.addProperty("startDate", epochSeconds(t.start));
            shown.addProperty("endDate", epochSeconds(t.end));
            shown.addProperty("expirationDate", epochSeconds(t.validationEnd));
            j.addProperty("validationToken", jwt(shown));
        }
        JsonObject info = new JsonObject();
        info.addProperty("ticketStartDate", wireDate(t.start));
        info.addProperty("ticketEndDate", wireDate(t.end));
        if (t.validationStart != null) {
            info.addProperty("startDate", wireDate(t.validationStart));
            info.addProperty("endDate", wireDate(t.validationEnd));
        }
        info.addProperty("timezone", zone.getId());
        j.add("ticketInfo", info);
        j.addProperty("isOd", t.odTrip != null);
        if (t.odTrip != null) {
            JsonObject od = new JsonObject();
            od.add("origin", odStation(s(t.odTrip.getAsJsonObject("origin"), "stop_id"), t.start));
            od.add("destination", odStation(s(t.odTrip.getAsJsonObject("destination"), "stop_id"), t.end));
            j.add("odData", od);
        }
        return j;
    }

    /** {"to_use": {networkId: [...]}, "in_use": {...}, "expired": {...}, "deleted": {}} for a profile. */
    private JsonObject walletJson(Account a, String profileId) {
        Instant now = Instant.now();
        JsonObject wallet = new JsonObject();
        for (String g : new String[]{"to_use", "in_use", "expired", "deleted"}) {
            wallet.add(g, new JsonObject());
        }
        for (Ticket t : tickets.values()) {
            if (t.account != a || !t.profileId.equals(profileId)) {
                continue;
            }
            // The app reads to_use, in_use and deleted (WalletResponseBody): a ticket past its end
            // date or used up stays among in_use, where the app tells it expired by its dates.
            String g = group(t, now);
            JsonObject group = wallet.getAsJsonObject("expired".equals(g) ? "in_use" : g);
            if (!group.has(networkId())) {
                group.add(networkId(), new JsonArray());
            }
            group.getAsJsonArray(networkId()).add(ticketJson(t));
        }
        return wallet;
    }

    public synchronized JsonObject getWallet(String userToken) {
        Session s = auth(userToken);
        JsonObject body = new JsonObject();
        body.add("wallet", walletJson(s.account, s.currentProfileId()));
        return body;
    }

    /** Punches a ticket: it goes in use for its validation time, inside its validity dates only. */
    public synchronized JsonObject punchTicket(JsonObject body) {
        Session s = auth(s(body, "userToken"));
        String ticketId = s(body, "ticketId");
        Ticket t = empty(ticketId) ? null : tickets.get(ticketId);
        if (t == null || t.account != s.account) {
            throw new ApiError("13", "Ticket invalid");
        }
        String qr = s(body, "qrcode");
        if (!empty(qr)) {
            boolean known = false;
            for (JsonElement c : network.getAsJsonArray("validationCodes")) {
                known |= c.getAsString().equals(qr);
            }
            if (!known) {
                throw new ApiError("17", "Le QR Code du Ticket est invalide.");
            }
        }
        Instant now = Instant.now();
        if (now.isBefore(t.start)) {
            throw new ApiError("17000", "Le Ticket n'est pas encore validable mais le sera dans le futur.", wireDate(t.start));
        }
        if (now.isAfter(t.end)) {
            throw new ApiError("13", "Ticket invalid");
        }
        boolean running = "in_use".equals(t.status) && t.validationEnd != null && !now.isAfter(t.validationEnd);
        if (!running) {
            if (t.remaining != null && t.remaining <= 0) {
                throw new ApiError("13", "Ticket invalid");
            }
            JsonObject rule = t.shopItem.getAsJsonObject("ticket");
            int minutes = rule.get("validationMinutes").getAsInt();
            t.validationStart = now.truncatedTo(ChronoUnit.SECONDS);
            t.validationEnd = minutes > 0 ? t.validationStart.plus(minutes, ChronoUnit.MINUTES) : t.end;
            if (t.validationEnd.isAfter(t.end)) {
                t.validationEnd = t.end;
            }
            if (t.remaining != null) {
                t.remaining--;
            }
            t.status = "in_use";
        }
        JsonObject v = new JsonObject();
        v.addProperty("at", wireDate(now));
        v.addProperty("lat", s(body, "lat"));
        v.addProperty("lng", s(body, "lng"));
        v.addProperty("qrcode", qr);
        v.addProperty("connection", running);
        t.validations.add(v);

        JsonObject user = new JsonObject();
        user.add("torrolixTicket", ticketJson(t));
        user.add("wallet", walletJson(s.account, s.currentProfileId()));
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    // ---------------------------------------------------------------- cards, subscriptions

    public synchronized JsonObject getCards(String userToken, String networkId, String methods) {
        Session s = auth(userToken);
        checkNetwork(networkId, false);
        List<String> wanted = new ArrayList<>();
        if (!empty(methods)) {
            for (String m : methods.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!m.isEmpty()) {
                    wanted.add(m.toUpperCase());
                }
            }
        }
        JsonArray arr = new JsonArray();
        for (JsonObject c : s.account.cards) {
            if (wanted.isEmpty() || wanted.contains(s(c.getAsJsonObject("extra"), "type"))) {
                arr.add(c.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("CARDS", arr);
        return body;
    }

    public synchronized JsonObject unregisterCard(String userToken, String cardId) {
        Session s = auth(userToken);
        JsonObject c = empty(cardId) ? null : card(s.account, cardId);
        if (c == null) {
            throw new ApiError("CARD_NOT_FOUND", "La carte demandée n'existe pas");
        }
        for (Subscription sub : s.account.subscriptions) {
            if (cardId.equals(sub.cardId) && "active".equals(sub.status)) {
                throw new ApiError("CARD_LOCKED", "La carte demandée est verrouillée (liée à un abonnement en cours)");
            }
        }
        s.account.cards.remove(c);
        JsonObject body = new JsonObject();
        body.add("CARD", c);
        return body;
    }

    /** A Subscription as the app reads it: network_id (a number), product.name, original_order.installments[].date. */
    private JsonObject subscriptionJson(Subscription sub) {
        JsonObject j = new JsonObject();
        j.addProperty("network_id", Integer.parseInt(networkId()));
        JsonObject product = new JsonObject();
        product.addProperty("name", sub.productName);
        j.add("product", product);
        JsonObject original = new JsonObject();
        JsonArray installments = new JsonArray();
        JsonObject next = new JsonObject();
        next.addProperty("date", INSTALLMENT_DATE.format(sub.nextInstallment.atZone(zone)));
        installments.add(next);
        original.add("installments", installments);
        j.add("original_order", original);
        return j;
    }

    public synchronized JsonObject listSubscriptions(String userToken) {
        Session s = auth(userToken);
        JsonArray arr = new JsonArray();
        for (Subscription sub : s.account.subscriptions) {
            arr.add(subscriptionJson(sub));
        }
        JsonObject body = new JsonObject();
        body.add("subscriptions", arr);
        return body;
    }

    /** Test-only page (stub/subscriptions/<id>): the stand-in's own view, id, status, card and order. */
    synchronized JsonObject subscription(String id) {
        for (Account a : accounts.values()) {
            for (Subscription sub : a.subscriptions) {
                if (id.equals(sub.id)) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", sub.id);
                    j.addProperty("status", sub.status);
                    j.addProperty("cardId", sub.cardId);
                    j.addProperty("orderId", sub.orderId);
                    j.add("subscription", subscriptionJson(sub));
                    return j;
                }
            }
        }
        return null;
    }

    public synchronized JsonObject updateSubscriptionCard(String userToken, String subscriptionId, String cardId) {
        Session s = auth(userToken);
        Subscription found = null;
        for (Account a : accounts.values()) {
            for (Subscription sub : a.subscriptions) {
                if (subscriptionId != null && subscriptionId.equals(sub.id)) {
                    if (a != s.account) {
                        throw new ApiError("SUBSCRIPTION_FORBIDDEN", "L'abonnement demandé n'est pas accessible à l'utilisateur authentifié");
                    }
                    found = sub;
                }
            }
        }
        if (found == null) {
            throw new ApiError("SUBSCRIPTION_NOT_FOUND", "L'abonnement demandé n'existe pas");
        }
        if (!"active".equals(found.status)) {
            throw new ApiError("SUBSCRIPTION_DISABLED", "L'action demandée est impossible car l'abonnement associé a été cloturé");
        }
        if (empty(cardId) || card(s.account, cardId) == null) {
            throw new ApiError("CARD_NOT_FOUND", "La carte demandée n'existe pas");
        }
        found.cardId = cardId;
        JsonObject body = new JsonObject();
        body.addProperty("url", baseUrl + "stub/subscriptions/" + subscriptionId);
        return body;
    }

    // ---------------------------------------------------------------- media, documents

    private String storeMedia(byte[] bytes, String contentType, String fileName) {
        String id = newId();
        String name = empty(fileName) ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        media.put(id + "/" + name, bytes);
        mediaTypes.put(id + "/" + name, empty(contentType) ? "application/octet-stream" : contentType);
        return baseUrl + "media/" + id + "/" + name;
    }

    /** The stored bytes under "<id>/<name>" and their type, or null. */
    synchronized Object[] media(String key) {
        byte[] b = media.get(key);
        return b == null ? null : new Object[]{b, mediaTypes.get(key)};
    }

    public synchronized JsonObject uploadMedia(String userToken, String userId, byte[] bytes, String contentType, String fileName) {
        Session s = auth(userToken);
        if (!empty(userId)) {
            profile(s.account, userId);
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", storeMedia(bytes, contentType, fileName));
        body.addProperty("success", "1");
        body.addProperty("size", String.valueOf(bytes.length));
        return body;
    }

    private static JsonObject userDocument(JsonObject profile, String typeId) {
        for (JsonElement d : profile.getAsJsonArray("documents")) {
            if (typeId.equals(s(d.getAsJsonObject(), "document_type_id"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores the file as the profile's document of that type (replacing an older one), PENDING. */
    public synchronized JsonObject uploadDocument(String userToken, String userId, String documentType, byte[] bytes, String contentType, String fileName) {
        Session s = auth(userToken);
        JsonObject p = profile(s.account, empty(userId) ? s.currentProfileId() : userId);
        JsonObject type = empty(documentType) ? null : documentType(documentType);
        if (type == null) {
            throw new ApiError("ERROR_UNKNOWN", "Unknown document type " + documentType);
        }
        String url = storeMedia(bytes, contentType, fileName);
        String docId = newId();
        JsonObject ud = new JsonObject();
        ud.addProperty("id", docId);
        ud.addProperty("document_id", docId);
        ud.addProperty("document_type_id", s(type, "id"));
        ud.addProperty("document_type_name", s(type, "name"));
        ud.addProperty("document_type_description", s(type, "description"));
        ud.addProperty("document_name", empty(fileName) ? s(type, "name") : fileName);
        ud.addProperty("url", url);
        ud.addProperty("status", "PENDING");
        JsonObject doc = new JsonObject();
        doc.addProperty("id", docId);
        doc.addProperty("document_type_id", s(type, "id"));
        doc.addProperty("document_type_name", s(type, "name"));
        doc.addProperty("document_type_description", s(type, "description"));
        doc.addProperty("name", s(type, "name"));
        doc.add("user_document", ud);
        JsonObject old = userDocument(p, s(type, "id"));
        if (old != null) {
            p.getAsJsonArray("documents").remove(old);
        }
        p.getAsJsonArray("documents").add(doc);
        JsonObject body = new JsonObject();
        body.addProperty("url", url);
        body.addProperty("success", "1");
        body.addProperty("size", String.valueOf(bytes.length));
        body.addProperty("document_id", Integer.parseInt(docId));
        return body;
    }

    /** document_ids: "3,4" or "[3,4]"; each must be a document of the account; they go VALIDATING. */
    public synchronized JsonObject createDocumentsSubmission(String userToken, String documentIds, String itemId) {
        Session s = auth(userToken);
        List<JsonObject> docs = new ArrayList<>();
        for (String id : (documentIds == null ? "" : documentIds.replaceAll("[\\[\\]\" ]", "")).split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject found = null;
            for (JsonObject p : s.account.profiles) {
                for (JsonElement d : p.getAsJsonArray("documents")) {
                    if (id.equals(s(d.getAsJsonObject(), "id"))) {
                        found = d.getAsJsonObject();
                    }
                }
            }
            if (found == null) {
                throw new ApiError("ERROR_UNKNOWN", "Unknown document " + id);
            }
            docs.add(found);
        }
        if (docs.isEmpty()) {
            throw new ApiError("ERROR_UNKNOWN", "No document in the submission");
        }
        JsonObject sub = new JsonObject();
        String subId = newId();
        sub.addProperty("id", subId);
        sub.addProperty("item_id", itemId);
        JsonArray ids = new JsonArray();
        for (JsonObject d : docs) {
            d.getAsJsonObject("user_document").addProperty("status", "VALIDATING");
            ids.add(s(d, "id"));
        }
        sub.add("document_ids", ids);
        s.account.submissions.add(sub);
        JsonObject body = new JsonObject();
        body.addProperty("id", Integer.parseInt(subId));
        return body;
    }

    // ---------------------------------------------------------------- vouchers, geolocation

    private JsonObject takeVoucher(Session s, String code) {
        JsonObject v = null;
        for (JsonElement e : vouchers) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                v = e.getAsJsonObject();
            }
        }
        if (v == null) {
            throw new ApiError("2002", "Code promo introuvable");
        }
        String c = s(v, "code");
        if (voucherUsedBy.containsKey(c)) {
            if (s.account.uid.equals(voucherUsedBy.get(c))) {
                throw new ApiError("2201", "La limite d’utilisations pour cet utilisateur a été atteinte");
            }
            throw new ApiError("2004", "Code promo désactivé");
        }
        voucherUsedBy.put(c, s.account.uid);
        return v;
    }

    /** A gift voucher: a free order, paid at once, whose tickets go to the wallet. */
    public synchronized JsonObject redeemVoucher(String userToken, String code) {
        Session s = auth(userToken);
        if (empty(code)) {
            throw new ApiError("2002", "Code promo introuvable");
        }
        JsonObject v = takeVoucher(s, code);
        Order o = new Order();
        o.id = newId();
        o.account = s.account;
        o.profileId = s.currentProfileId();
        o.date = Instant.now();
        Line l = line(s(v, "shopItemId"), v.get("quantity").getAsInt(), null);
        l.unitPrice = BigDecimal.ZERO;
        o.lines.add(l);
        o.paid = true;
        orders.put(o.id, o);
        issueTickets(o);
        JsonObject gift = new JsonObject();
        gift.addProperty("id", s(v, "shopItemId"));
        gift.addProperty("quantity", String.valueOf(v.get("quantity").getAsInt()));
        JsonObject body = new JsonObject();
        body.add("giftedItem", gift);
        body.addProperty("networkId", networkId());
        body.addProperty("orderId", o.id);
        return body;
    }

    public synchronized JsonObject sendGeolocation(String userToken, String lat, String lng, String action) {
        Session s = auth(userToken);
        double la;
        double lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lng);
        } catch (RuntimeException e) {
            throw new ApiError("ERROR_UNKNOWN", "Bad position " + lat + "," + lng);
        }
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", la);
        loc.addProperty("lng", lo);
        loc.addProperty("action", action);
        loc.addProperty("at", wireDate(Instant.now()));
        s.account.locations.add(loc);
        JsonObject body = new JsonObject();
        body.addProperty("ok", true);
        return body;
    }

    // ---------------------------------------------------------------- test-only look-ups

    /** The positions the session's account sent ({lat, lng, action, at}), oldest first. */
    public synchronized List<JsonObject> getLocations(String userToken) {
        return new ArrayList<>(auth(userToken).account.locations);
    }

    public synchronized List<String> getOrderIds() {
        return new ArrayList<>(orders.keySet());
    }

    public synchronized String getLastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /** The payment page's text: what the order is and that it waits for the provider. */
    synchronized String paymentPage(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        return "Commande " + o.id + " : " + o.total().toPlainString() + " EUR, "
                + (o.paid ? "payée." : "en attente du prestataire de paiement (stand-in : rien n'est encaissé ici).");
    }

    synchronized JsonObject paymentPageJson(String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("order_id", orderId);
        body.addProperty("paid", orders.get(orderId).paid);
        body.addProperty("message", paymentPage(orderId));
        return body;
    }

    /** A minimal PDF writer (one page of text lines) for printOrder. */
    static final class Pdf {
        static byte[] page(List<String> lines) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
            for (String l : lines) {
                text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                        .replaceAll("[^\\x20-\\x7E]", "?")).append(") Tj T*\n");
            }
            text.append("ET\n");
            String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
            };
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objs.length; i++) {
                offsets.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
            for (int o : offsets) {
                pdf.append(String.format("%010d 00000 n \n", o));
            }
            pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }
    }
}
