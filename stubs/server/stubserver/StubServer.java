/*
 * Stand-in for the vendor's server, which can't be reached from here. It serves the app's
 * /web_apis/ calls (whatever the host) from its own data file, /stubserver/data.json, and does
 * the real work on what it is sent; GET of /images/ and /uploaded_files/ answers a plain image.
 * Used by the tests (in-process, on a free port) and by the start command:
 * java -cp <classes>:gson.jar stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The colour of the plain image answered for every image path. */
    public static final int IMAGE_RGB = 0x2E7D32;
    private static final byte[] PNG = solidPng(IMAGE_RGB);
    private static final Set<String> IMAGE_KEYS =
            Set.of("image", "image_thumb", "event_image", "category_image_thumb");
    private static final String ALNUM = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> products = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final List<JsonObject> enquiries = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private int lastUserId;

    private StubServer(int port) throws IOException {
        data = loadData();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            usersByEmail.put(u.get("email").getAsString().toLowerCase(), u);
            lastUserId = Math.max(lastUserId, Integer.parseInt(u.get("user_id").getAsString()));
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("product_id").getAsString();
            products.put(id, p);
            Set<String> likers = new LinkedHashSet<>();
            if (p.has("liked_by")) p.getAsJsonArray("liked_by").forEach(u -> likers.add(u.getAsString()));
            likes.put(id, likers);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return base; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized String otpFor(String phone) { return otps.get(phone); }

    public synchronized String passwordFor(String email) {
        JsonObject u = usersByEmail.get(email.toLowerCase());
        return u == null ? null : u.get("password").getAsString();
    }

    public synchronized List<JsonObject> enquiries() { return enquiries.stream().map(JsonObject::deepCopy).toList(); }

    public synchronized List<JsonObject> feedback() { return feedback.stream().map(JsonObject::deepCopy).toList(); }

    public synchronized int likes(String productId) {
        Set<String> s = likes.get(productId);
        return s == null ? 0 : s.size();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/images/") || path.startsWith("/uploaded_files/"))) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            int at = path.lastIndexOf("/web_apis/");
            String name = at < 0 ? "" : path.substring(at + "/web_apis/".length()).replaceAll("/+$", "");
            if (!"POST".equals(ex.getRequestMethod()) || name.isEmpty() || name.contains("/")) {
                sendJson(ex, 404, refusal("Unknown call: " + ex.getRequestMethod() + " " + path));
                return;
            }
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 400, refusal("Body is not a JSON object"));
                return;
            }
            JsonObject answer = call(name, body);
            sendJson(ex, answer == null ? 404 : 200, answer == null ? refusal("Unknown call: " + name) : answer);
        }
    }

    private synchronized JsonObject call(String name, JsonObject body) {
        switch (name) {
            case "sendOtp": return sendOtp(body);
            case "register": return register(body);
            case "login": return login(body);
            case "getusertype": return ok(null, "user_type", data.get("user_types").deepCopy());
            case "get_event_gallery": return ok(null, "resultArray", withBase(data.get("event_gallery")));
            case "send_feedback": case "getallcategory": case "getallproducts":
            case "likeproduct": case "send_product_enquiry": case "getadvertisement":
                String userId = tokens.get(str(body, "authToken"));
                if (userId == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("success", "false");
                    r.addProperty("error", "Invalid authToken");
                    return r;
                }
                String bodyUser = str(body, "user_id");
                return authed(name, body, bodyUser.isEmpty() ? userId : bodyUser);
            default: return null;
        }
    }

    private JsonObject authed(String name, JsonObject body, String userId) {
        switch (name) {
            case "send_feedback": return store(feedback, "Feedback", body, "Thank you for your feedback");
            case "getallcategory": return categories(str(body, "parent_id"));
            case "getallproducts": return productList(str(body, "category_id"), userId);
            case "likeproduct": return like(body, userId);
            case "send_product_enquiry":
                if (!products.containsKey(str(body, "product_id"))) return refusal("Unknown product");
                return store(enquiries, "Product enquiry", body, "Your enquiry has been sent");
            default: return advertisements(userId);
        }
    }

    private JsonObject sendOtp(JsonObject body) {
        String phone = str(body, "phone");
        if (!phone.matches("\\d{10}")) return refusal("Please enter a valid 10 digit mobile number");
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(phone, otp);
        System.out.println("OTP for " + phone + ": " + otp);
        return ok("OTP sent to " + phone);
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phone");
        String email = str(body, "email").toLowerCase();
        String otp = otps.get(phone);
        if (otp == null || !otp.equals(str(body, "otp"))) return refusal("Invalid OTP");
        if (email.isEmpty()) return refusal("Email is required");
        if (usersByEmail.containsKey(email)) return refusal("Email already registered");
        otps.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(++lastUserId));
        for (String k : new String[]{"first_name", "last_name", "email", "phone", "user_level", "device_id"}) {
            user.addProperty(k, str(body, k));
        }
        user.addProperty("email", email);
        String password = randomText(ALNUM, 10);
        user.addProperty("password", password);
        usersByEmail.put(email, user);
        System.out.println("Password for " + email + ": " + password);
        return ok("Registered; your password has been sent to " + email, "UserData", userData(user, null));
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = usersByEmail.get(str(body, "email").toLowerCase());
        if (user == null || !user.get("password").getAsString().equals(str(body, "password"))) {
            return refusal("Invalid email or password");
        }
        if (!str(body, "device_id").isEmpty()) user.addProperty("device_id", str(body, "device_id"));
        String token = randomText("0123456789abcdef", 32);
        tokens.put(token, user.get("user_id").getAsString());
        return ok("Login successful", "UserData", userData(user, token));
    }

    private JsonObject categories(String parentId) {
        String parent = parentId.isEmpty() ? "0" : parentId;
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!parent.equals(c.get("parent_id").getAsString())) continue;
            JsonObject out = new JsonObject();
            out.addProperty("category_id", c.get("category_id").getAsString());
            out.addProperty("name", c.get("name").getAsString());
            out.addProperty("subcategory_count", String.valueOf(childCount(c.get("category_id").getAsString())));
            out.addProperty("category_image_thumb", base + c.get("image").getAsString());
            for (String k : new String[]{"presentation", "instalation_guide", "video"}) out.addProperty(k, str(c, k));
            list.add(out);
        }
        return ok(null, "cat_list", list);
    }

    private int childCount(String id) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (id.equals(e.getAsJsonObject().get("parent_id").getAsString())) n++;
        }
        return n;
    }

    private JsonObject productList(String categoryId, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!categoryId.equals(p.get("category_id").getAsString())) continue;
            JsonObject out = productBase(p, userId, "unit_price", "stock", "stock_unit");
            out.addProperty("image_thumb", base + p.get("image_thumb").getAsString());
            out.add("product_gallery", gallery(p, true));
            out.add("imgaeArray", gallery(p, true));
            list.add(out);
        }
        return ok(null, "product_list", list);
    }

    private JsonObject advertisements(String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("advertised") || !p.get("advertised").getAsBoolean()) continue;
            JsonObject out = productBase(p, userId);
            out.addProperty("image", base + p.getAsJsonArray("images").get(0).getAsJsonObject().get("image").getAsString());
            out.add("imgaeArray", gallery(p, false));
            out.add("product_gallery", gallery(p, true));
            list.add(out);
        }
        return ok(null, "advertise_list", list);
    }

    private JsonObject productBase(JsonObject p, String userId, String... extra) {
        JsonObject out = new JsonObject();
        String id = p.get("product_id").getAsString();
        out.addProperty("product_id", id);
        for (String k : new String[]{"product_name", "sku", "price", "description"}) out.addProperty(k, str(p, k));
        for (String k : extra) out.addProperty(k, str(p, k));
        out.addProperty("likes", String.valueOf(likes.get(id).size()));
        out.addProperty("is_like", String.valueOf(likes.get(id).contains(userId)));
        for (String k : new String[]{"video", "presentation", "instalation_guide"}) out.addProperty(k, str(p, k));
        return out;
    }

    private JsonArray gallery(JsonObject p, boolean withThumb) {
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.addProperty("image", base + e.getAsJsonObject().get("image").getAsString());
            if (withThumb) img.addProperty("image_thumb", base + e.getAsJsonObject().get("image_thumb").getAsString());
            list.add(img);
        }
        return list;
    }

    private JsonObject like(JsonObject body, String userId) {
        Set<String> likers = likes.get(str(body, "product_id"));
        if (likers == null) return refusal("Unknown product");
        String action = str(body, "action");
        if ("1".equals(action)) {
            likers.add(userId);
            return ok("Product liked");
        }
        if ("0".equals(action)) {
            likers.remove(userId);
            return ok("Product unliked");
        }
        return refusal("action must be 1 or 0");
    }

    private JsonObject store(List<JsonObject> into, String what, JsonObject body, String message) {
        JsonObject copy = body.deepCopy();
        into.add(copy);
        System.out.println(what + ": " + copy);
        return ok(message);
    }

    private JsonObject userData(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"user_id", "first_name", "last_name", "email", "phone", "user_level", "device_id"}) {
            out.addProperty(k, str(user, k));
        }
        if (token != null) out.addProperty("authToken", token);
        return out;
    }

    private JsonElement withBase(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(withBase(x)));
            return out;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            boolean path = IMAGE_KEYS.contains(m.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/");
            out.add(m.getKey(), path ? new JsonPrimitive(base + v.getAsString()) : withBase(v));
        }
        return out;
    }

    private String randomText(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", "true");
        if (message != null) r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(String message, String key, JsonElement value) {
        JsonObject r = ok(message);
        r.add(key, value);
        return r;
    }

    private static JsonObject refusal(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", "false");
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IOException("/stubserver/data.json is not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] solidPng(int rgb) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
