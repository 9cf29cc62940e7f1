// Stand-in for the app's backend server (AppConstants.baseUrl): a small HTTP server on 127.0.0.1
// that answers the POST form requests ApiClient sends, in the JSON shapes the app parses. Config
// answers come from the JSON files in the data dir (system property "backend.data", default
// "stubs/backend"); devices, users, push tokens, search counts and bookings are kept in memory.
//
// Endpoints (paths under url()): auth/v1/getTID, auth/v1/registerFCM, auth/v1/accountInfo,
// auth/v1/login, config/v1/getHome, config/v1/getAffilaites, config/v1/getCountries,
// config/v1/getScripts, config/v1/getSuggestions, config/v1/getTrendingTerms,
// bookings/v1/saveBooking.
//
// Sign-in id token (what the Google sign-in stand-in hands back as getIdToken()): JWT-like
// "header.payload.signature", payload = base64url (padding optional) of a JSON object with the
// claims "email" (required), "name" and "picture". Header and signature are not checked.
// For example: "e30." + base64url({"email":"asha@example.com","name":"Asha","picture":"https://..."}) + ".x"
//
// Run alone: java -cp target/classes:<gson jar> backend.Backend [port]  (default port 8089).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** A device (tid from getTID) or a signed-in user (tid = session token from login). */
    static class Account {
        String tid, apiKey, fcm, name, email, picture;
        boolean pro;
    }

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom random = new SecureRandom();

    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tidByDevice = new HashMap<>();
    private final Map<String, Account> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final Map<String, String> lastTextByTid = new HashMap<>();

    private Backend(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("backend.data", "stubs/backend")).toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    /** The base URL, with a trailing slash like AppConstants.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(backend.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonElement answer = answer(exchange.getRequestURI().getPath().substring(1), params);
            if (answer == null) {
                code = 404;
                answer = error("no such endpoint");
            }
            body = gson.toJson(answer);
        } catch (Exception e) {
            code = 500;
            body = gson.toJson(error(e.toString()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "auth/v1/getTID": return getTid(params);
            case "auth/v1/registerFCM": return registerFcm(params);
            case "auth/v1/accountInfo": return accountInfo(params);
            case "auth/v1/login": return login(params);
            case "config/v1/getHome": return getHome(params.getOrDefault("country", ""));
            case "config/v1/getAffilaites": return ok("result", readData("affiliates.json"));
            case "config/v1/getCountries": return ok("results", readData("countries.json"));
            case "config/v1/getScripts": return readData("scripts.json");
            case "config/v1/getSuggestions": return getSuggestions(params);
            case "config/v1/getTrendingTerms": return suggestions(trendingTerms());
            case "bookings/v1/saveBooking": return saveBooking(params);
            default: return null;
        }
    }

    private JsonObject getTid(Map<String, String> params) {
        String deviceId = params.getOrDefault("deviceId", "");
        if (deviceId.isEmpty()) deviceId = params.getOrDefault("androidId", "");
        if (deviceId.isEmpty()) return error("deviceId required");
        Account account = accounts.get(tidByDevice.get(deviceId));
        if (account == null) {
            account = newAccount("t");
            tidByDevice.put(deviceId, account.tid);
        }
        JsonObject results = new JsonObject();
        results.addProperty("tid", account.tid);
        results.addProperty("apiKey", account.apiKey);
        return ok("results", results);
    }

    private JsonObject registerFcm(Map<String, String> params) {
        Account account = caller(params);
        String fcm = params.getOrDefault("fcm", "");
        if (account == null || fcm.isEmpty()) return error("tid and fcm required");
        account.fcm = fcm;
        return ok(null, null);
    }

    private JsonObject accountInfo(Map<String, String> params) {
        Account account = caller(params);
        if (account == null) return error("tid required");
        JsonObject answer = ok(null, null);
        answer.addProperty("pro", account.pro);
        answer.addProperty("referUrl", "https://refer.example.com/?tid="
                + URLEncoder.encode(account.tid, StandardCharsets.UTF_8));
        return answer;
    }

    private JsonObject login(Map<String, String> params) {
        if (!"google".equals(params.get("type"))) return error("unsupported login type");
        JsonObject claims;
        try {
            String[] parts = params.getOrDefault("token", "").split("\\.");
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("invalid id token");
        }
        String email = text(claims, "email");
        if (email.isEmpty()) return error("id token has no email");
        Account user = usersByEmail.get(email);
        if (user == null) {
            user = newAccount("s");
            user.email = email;
            usersByEmail.put(email, user);
        }
        user.name = text(claims, "name");
        user.picture = text(claims, "picture");
        Account device = caller(params);
        if (device != null && user.fcm == null) user.fcm = device.fcm;
        JsonObject json = new JsonObject();
        json.addProperty("name", user.name);
        json.addProperty("email", user.email);
        json.addProperty("profilePic", user.picture);
        json.addProperty("token", user.tid);
        return ok("user", json);
    }

    /** The country's entry of home.json, each of tabs, home and config falling back to "default". */
    private JsonObject getHome(String country) throws IOException {
        JsonObject all = readData("home.json").getAsJsonObject();
        JsonObject fallback = all.getAsJsonObject("default");
        JsonObject entry = all.has(country.toUpperCase()) ? all.getAsJsonObject(country.toUpperCase()) : fallback;
        JsonObject results = new JsonObject();
        for (String key : new String[]{"tabs", "home"}) {
            results.add(key, (entry.has(key) ? entry : fallback).get(key));
        }
        JsonObject answer = ok("results", results);
        answer.add("config", (entry.has("config") ? entry : fallback).get("config"));
        return answer;
    }

    /** Known terms containing the typed text, prefix matches first, then by search count. */
    private JsonObject getSuggestions(Map<String, String> params) throws IOException {
        String text = params.getOrDefault("text", "").trim().toLowerCase();
        if (text.length() < 3) return suggestions(new ArrayList<>());
        countSearch(params.getOrDefault("tid", ""), text);
        List<String> matches = new ArrayList<>();
        for (JsonElement term : readData("terms.json").getAsJsonArray()) {
            if (term.getAsString().toLowerCase().contains(text)) matches.add(term.getAsString());
        }
        matches.sort((a, b) -> a.toLowerCase().startsWith(text) != b.toLowerCase().startsWith(text)
                ? (a.toLowerCase().startsWith(text) ? -1 : 1) : count(b) - count(a));
        return suggestions(matches.subList(0, Math.min(10, matches.size())));
    }

    /**
     * Counts what a caller typed. Text that extends or shortens that caller's previous text is the
     * same search still being typed, so it takes over the previous text's count.
     */
    private void countSearch(String tid, String text) {
        String last = lastTextByTid.put(tid, text);
        if (last != null && !last.equals(text) && (text.startsWith(last) || last.startsWith(text))) {
            searchCounts.computeIfPresent(last, (k, n) -> n > 1 ? n - 1 : null);
        }
        if (!text.equals(last)) searchCounts.merge(text, 1, Integer::sum);
    }

    /** How often a search was typed that this term would answer. */
    private int count(String term) {
        int count = 0;
        for (Map.Entry<String, Integer> searched : searchCounts.entrySet()) {
            if (term.toLowerCase().contains(searched.getKey())) count += searched.getValue();
        }
        return count;
    }

    /** Known terms searched most; ties (and terms never searched) keep the data file's order. */
    private List<String> trendingTerms() throws IOException {
        List<String> terms = new ArrayList<>();
        for (JsonElement term : readData("terms.json").getAsJsonArray()) terms.add(term.getAsString());
        terms.sort((a, b) -> count(b) - count(a));
        return terms.subList(0, Math.min(10, terms.size()));
    }

    private static JsonObject suggestions(List<String> names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("name", name);
            list.add(suggestion);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("suggestions", list);
        return answer;
    }

    /**
     * The message is the order JSON a merchant script passed to alert() (see scripts.json):
     * merchant (page host), orderId, amount, url, items [{title, quantity, amount}] and optional
     * details {label: value}. The same order saved again by the same tid keeps its first booking.
     */
    private JsonObject saveBooking(Map<String, String> params) throws IOException {
        Account account = caller(params);
        if (account == null) return error("tid required");
        JsonObject order;
        try {
            order = JsonParser.parseString(params.getOrDefault("message", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("message is not an order");
        }
        if (text(order, "merchant").isEmpty() || text(order, "orderId").isEmpty()) {
            return error("order needs merchant and orderId");
        }
        String key = account.tid + " " + text(order, "merchant") + " " + text(order, "orderId");
        JsonObject booking = bookings.get(key);
        if (booking == null) {
            booking = order.deepCopy();
            booking.addProperty("tid", account.tid);
            booking.addProperty("savedAt", LocalDateTime.now(ZoneOffset.UTC)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " UTC");
            bookings.put(key, booking);
        }
        return receipt(booking);
    }

    private JsonObject receipt(JsonObject booking) throws IOException {
        JsonObject tab = merchantTab(text(booking, "merchant"));
        String merchant = tab != null ? text(tab, "title") : text(booking, "merchant");
        String color = tab != null ? text(tab, "backgroundColor") : "#2E7D32";
        String icon = tab != null ? text(tab, "icon") : "";
        String orderId = text(booking, "orderId");
        String amount = text(booking, "amount");

        JsonObject header = new JsonObject();
        header.addProperty("successText", "Order placed on " + merchant);
        header.addProperty("successTextColor", "#ffffff");
        header.addProperty("headerColor", color);
        header.addProperty("fabSource", icon);

        JsonObject button = new JsonObject();
        button.addProperty("text", "View details");
        button.addProperty("background", color);
        button.addProperty("textColor", "#ffffff");
        button.addProperty("label", "details");
        String url = text(booking, "url");
        if (url.isEmpty()) url = tab != null ? text(tab, "url") : "https://" + text(booking, "merchant") + "/";
        button.addProperty("url", url);
        JsonArray items = new JsonArray();
        if (booking.has("items")) {
            for (JsonElement element : booking.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"title", "quantity", "amount"}) {
                    item.addProperty(field, text(element.getAsJsonObject(), field));
                }
                items.add(item);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("vendorIcon", icon);
        order.addProperty("title", merchant);
        order.addProperty("subTitle", "Order " + orderId);
        order.add("button", button);
        order.addProperty("primaryColor", color);
        order.addProperty("amount", amount);
        order.add("orderedItems", items);
        JsonObject orderCard = new JsonObject();
        orderCard.addProperty("cardType", "order-item");
        orderCard.add("data", order);

        JsonArray result = new JsonArray();
        result.add(orderCard);
        result.add(section("22", merchant, "Order " + orderId, 1,
                "Order id", orderId, "Booked on", text(booking, "savedAt"), "Total", amount));
        if (booking.has("details") && booking.get("details").isJsonObject()) {
            List<String> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> row : booking.getAsJsonObject("details").entrySet()) {
                rows.add(row.getKey());
                rows.add(row.getValue().isJsonPrimitive() ? row.getValue().getAsString() : row.getValue().toString());
            }
            result.add(section("23", "Booking details", null, 0, rows.toArray(new String[0])));
        }

        JsonObject stickingButton = new JsonObject();
        stickingButton.addProperty("text", "Continue shopping");
        stickingButton.addProperty("textColor", "#ffffff");
        stickingButton.addProperty("backgroundColor", color);

        JsonObject answer = ok("result", result);
        answer.add("header", header);
        answer.add("stickingButton", stickingButton);
        return answer;
    }

    /** A vertical booking section card ("22" info, "23" other info) of one item; rows are label, value pairs. */
    private static JsonObject section(String cardType, String title, String subtitle, int fontType, String... rows) {
        JsonArray otherInfo = new JsonArray();
        for (int i = 0; i + 1 < rows.length; i += 2) {
            JsonObject row = new JsonObject();
            row.addProperty(rows[i], rows[i + 1]);
            otherInfo.add(row);
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        if (subtitle != null) item.addProperty("subtitle", subtitle);
        item.add("otherInfo", otherInfo);
        item.addProperty("otherInfoFontType", fontType);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject card = new JsonObject();
        card.addProperty("cardType", cardType);
        card.addProperty("sectionType", "vertical");
        card.add("items", items);
        return card;
    }

    /** The tab of any country in home.json whose url has the merchant's host. */
    private JsonObject merchantTab(String host) throws IOException {
        for (Map.Entry<String, JsonElement> entry : readData("home.json").getAsJsonObject().entrySet()) {
            JsonObject country = entry.getValue().getAsJsonObject();
            if (!country.has("tabs")) continue;
            for (JsonElement tab : country.getAsJsonArray("tabs")) {
                String tabHost = URI.create(text(tab.getAsJsonObject(), "url")).getHost();
                if (host.equalsIgnoreCase(tabHost)) return tab.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The account of the request's tid. A tid not seen before is taken on, so an app that kept its
     * tid across a restart of this server (state is in memory) still works.
     */
    private Account caller(Map<String, String> params) {
        String tid = params.getOrDefault("tid", "");
        if (tid.isEmpty()) return null;
        return accounts.computeIfAbsent(tid, t -> {
            Account account = new Account();
            account.tid = t;
            account.apiKey = params.getOrDefault("apiKey", "");
            return account;
        });
    }

    private Account newAccount(String prefix) {
        Account account = new Account();
        account.tid = prefix + randomHex(8);
        account.apiKey = randomHex(16);
        accounts.put(account.tid, account);
        return account;
    }

    private static String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) hex.append(String.format("%02x", random.nextInt(256)));
        return hex.toString();
    }

    private JsonElement readData(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        if (value == null || value.isJsonNull()) return "";
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        if (key != null) answer.add(key, value);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
