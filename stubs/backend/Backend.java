// Stands in for the app's backend server: every /app/* endpoint, the images and the about page on the placeholder hosts.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Backend {
    static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("API_USERNAME:API_PASSWORD".getBytes());
    static JSONObject db;
    static Set<String> images;
    static String down = "0";
    static byte[] png;

    public static void main(String[] args) throws Exception {
        reset();
        png = Backend.class.getResourceAsStream("/backend/placeholder.png").readAllBytes();
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/test.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        var pool = Executors.newFixedThreadPool(8);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Backend::handle);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("backend ready");
        System.out.flush();
    }

    static void reset() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        images = new HashSet<>();
        for (JSONObject c : list("category")) {
            images.add("/images/category/" + c.getString("image"));
            images.add("/images/category/" + c.getString("icon"));
        }
        for (JSONObject p : list("products"))
            for (int i = 0; i < p.getJSONArray("product_images").length(); i++)
                images.add("/images/product/thumb/" + p.getJSONArray("product_images").getJSONObject(i).getString("thumb_url"));
        for (JSONObject s : list("slider")) images.add("/" + s.getString("slider_image_link"));
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        synchronized (Backend.class) {
            try {
                JSONObject r = null;
                if (path.equals("/test/reset")) {
                    reset();
                    down = "0";
                    r = ok();
                } else if (path.equals("/test/orders")) {
                    r = ok("orders", db.get("orders"));
                } else if (path.equals("/test/down")) {
                    down = p.getOrDefault("on", "0");
                    r = ok();
                } else if (path.startsWith("/app/") && down.equals("1")) {
                    code = 500;
                    r = fail("Server down");
                } else if (path.startsWith("/app/") && down.equals("0")) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    r = auth != null && auth.trim().equals(AUTH) ? app(path.substring(5), p) : fail("Unauthorized");
                }
                if (r != null) body = r.toString().getBytes(StandardCharsets.UTF_8);
                else if (path.startsWith("/app/")) {
                    // on=2: a proxy's error page in place of the JSON
                    type = "text/html; charset=utf-8";
                    body = "<html><body>Bad gateway</body></html>".getBytes(StandardCharsets.UTF_8);
                }
                else if (path.equals("/about-us")) {
                    type = "text/html; charset=utf-8";
                    body = db.getString("about").getBytes(StandardCharsets.UTF_8);
                } else if (images.contains(path)) {
                    type = "image/png";
                    body = png;
                } else {
                    code = 404;
                    body = fail("Not found").toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                body = ("{\"status\":0,\"msg\":\"Invalid request\"}").getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONObject app(String name, Map<String, String> p) throws Exception {
        JSONObject c = find("customers", "customer_id", p.get(name.equals("order-insert") ? "user_id" : "customer_id"));
        String cid = c == null ? null : c.getString("customer_id");
        switch (name) {
            case "user-login": {
                JSONObject u = byEmail(p.get("customer_email"));
                return u != null && u.getString("customer_password").equals(p.get("customer_password"))
                        ? ok("msg", "Login successful", "user", user(u)) : fail("Invalid email or password");
            }
            case "user-register": {
                String n = t(p, "customer_fname"), e = t(p, "customer_email"), pw = p.getOrDefault("customer_password", "");
                if (n.isEmpty() || !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pw.isEmpty()) return fail("Name, a valid email and a password are required");
                if (byEmail(e) != null) return fail("Email already registered");
                JSONObject u = new JSONObject().put("customer_id", next("customers", "customer_id")).put("customer_fname", n).put("customer_email", e)
                        .put("customer_password", pw).put("customer_mobile", t(p, "customer_mobile")).put("locality", "");
                db.getJSONArray("customers").put(u);
                return ok("msg", "Registered", "user", user(u));
            }
            case "reset-password": {
                JSONObject u = byEmail(p.get("customer_email"));
                if (u == null) return fail("Email not registered");
                db.getJSONArray("resets").put(new JSONObject().put("customer_id", u.get("customer_id")).put("created_at", now()));
                return ok("msg", "Reset link sent");
            }
            case "change-password": {
                if (c == null) return fail("Customer not found");
                if (!c.getString("customer_password").equals(p.get("old_password"))) return fail("Old password is incorrect");
                String np = p.getOrDefault("new_password", "");
                if (np.isEmpty() || !np.equals(p.get("confirm_password"))) return fail("Passwords do not match");
                c.put("customer_password", np);
                return ok("msg", "Password changed");
            }
            case "update-user": {
                String n = t(p, "customer_fname"), e = t(p, "customer_email");
                JSONObject other = byEmail(e);
                if (c == null || n.isEmpty() || !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Invalid profile");
                if (other != null && other != c) return fail("Email already in use");
                c.put("customer_fname", n).put("customer_email", e).put("customer_mobile", t(p, "customer_mobile"));
                return ok("msg", "Profile updated");
            }
            case "slider":
                return ok("slider", db.get("slider"));
            case "category-list":
                for (JSONObject k : list("category")) k.put("is_subcat", k.getJSONArray("subcategory").length() > 0 ? 1 : 0);
                return ok("category", db.get("category"));
            case "populer-product":
                return ok("products", products("0", "", true));
            case "product-list":
                return ok("products", products(p.getOrDefault("cat_id", "0"), t(p, "search"), false));
            case "search-list": {
                JSONArray rows = new JSONArray();
                JSONArray found = products("0", t(p, "search"), false);
                if (!t(p, "search").isEmpty())
                    for (int i = 0; i < found.length() && i < 20; i++) {
                        JSONObject pr = found.getJSONObject(i), k = find("category", "category_id", pr.getString("category_id"));
                        rows.put(new JSONObject().put("product_name", pr.get("product_name"))
                                .put("category_name", k.get("category_name")).put("category_id", pr.getString("category_id")));
                    }
                return ok("search_products", rows);
            }
            case "product-detail": {
                JSONObject pr = find("products", "product_id", p.get("product_id"));
                return pr == null ? fail("Product not found") : ok("product_details", new JSONArray().put(pr));
            }
            case "setting":
                return ok("settings", new JSONArray().put(db.get("settings")));
            case "shipping-address": {
                if (c == null) return fail("Customer not found");
                JSONArray rows = new JSONArray();
                for (JSONObject a : list("addresses")) if (a.getString("customer_id").equals(cid)) rows.put(a);
                return ok("ship_address", rows);
            }
            case "add-address":
            case "update-address": {
                JSONObject a = name.equals("add-address") ? new JSONObject() : find("addresses", "shipping_id", p.get("shipping_id"));
                String n = t(p, "customer_fname"), f = t(p, "flat_no"), s = t(p, "street"), l = t(p, "locality");
                if (c == null || a == null || a.has("customer_id") && !a.getString("customer_id").equals(cid)) return fail("Address not found");
                if (n.isEmpty() || f.isEmpty() || s.isEmpty() || l.isEmpty()) return fail("All address fields are required");
                if (!a.has("shipping_id")) db.getJSONArray("addresses").put(a.put("shipping_id", next("addresses", "shipping_id")).put("customer_id", cid));
                a.put("name", n).put("flat_no", f).put("street", s).put("locality", l);
                return ok("msg", "Address saved", "shipping_id", a.get("shipping_id"));
            }
            case "deliver-time":
                return ok("delever_time", db.get("delever_time"));
            case "order-insert":
                return order(c, p);
            case "my-order": {
                if (c == null) return fail("Customer not found");
                JSONArray rows = new JSONArray();
                JSONArray all = db.getJSONArray("orders");
                for (int i = all.length() - 1; i >= 0; i--)
                    if (all.getJSONObject(i).getString("customer_id").equals(cid))
                        rows.put(new JSONObject(all.getJSONObject(i), new String[]{"order_id", "order_date", "status_name", "customer_fname", "customer_id", "insert_date", "sub_total", "total"}));
                return ok("order", rows);
            }
            case "order-details": {
                JSONObject o = find("orders", "order_id", p.get("order_id"));
                return o == null || !o.getString("customer_id").equals(cid) ? fail("Order not found") : ok("order_details", o.get("lines"));
            }
            case "inquiry": {
                String[] keys = {"contact_name", "contact_email", "contact_number", "contact_msg"};
                JSONObject q = new JSONObject().put("contact_ip", t(p, "contact_ip")).put("created_at", now());
                for (String k : keys) {
                    if (t(p, k).isEmpty()) return fail("All fields are required");
                    q.put(k, t(p, k));
                }
                db.getJSONArray("inquiries").put(q);
                return ok("msg", "Inquiry received");
            }
            case "faq":
                return ok("faq", db.get("faq"));
            case "offers":
                return ok("offer", db.get("offer"));
            case "area":
                return ok("deliver_area", db.get("deliver_area"));
        }
        return null;
    }

    static JSONObject order(JSONObject c, Map<String, String> p) throws Exception {
        JSONObject a = find("addresses", "shipping_id", p.get("shipping_id"));
        if (c == null || a == null || !a.getString("customer_id").equals(c.getString("customer_id"))) return fail("Customer or address not found");
        if (find("delever_time", "slot_id", p.get("slot_id")) == null) return fail("Unknown delivery slot");
        JSONArray in = new JSONObject(p.getOrDefault("products", "{}")).optJSONArray("products"), lines = new JSONArray();
        if (in == null || in.length() == 0) return fail("No products");
        double sub = 0;
        for (int i = 0; i < in.length(); i++) {
            JSONObject l = in.getJSONObject(i), pr = null, u = null;
            for (JSONObject q : list("products"))
                for (int j = 0; q.has("product_unitprice") && j < q.getJSONArray("product_unitprice").length(); j++) {
                    JSONObject r = q.getJSONArray("product_unitprice").getJSONObject(j);
                    if (r.getInt("price_id") == l.optInt("price_id") && (l.optInt("product_id") == 0 || l.optInt("product_id") == q.getInt("product_id"))) {
                        pr = q;
                        u = r;
                    }
                }
            if (u == null) return fail("Unknown product");
            double unit = pr.getDouble("product_discount_price"), amount = l.has("price") ? Double.parseDouble(l.getString("price")) : -1, qty;
            if (u.getString("unit_name").equals("KG") && amount >= 0) qty = amount / unit;
            else if (u.getString("unit_name").equals("KG")) {
                String[] kg = l.getString("qty").split("\\.");
                qty = Integer.parseInt(kg[0]) + (kg.length > 1 ? Integer.parseInt(kg[1]) / 1000.0 : 0);
            } else qty = Double.parseDouble(l.getString("qty"));
            if (amount < 0) amount = qty * unit;
            if (qty <= 0) return fail("Invalid quantity");
            sub += amount;
            lines.put(new JSONObject().put("product_id", pr.get("product_id")).put("price_id", u.get("price_id")).put("unit_id", u.get("unit_id"))
                    .put("product_name", pr.get("product_name")).put("unit_name", u.get("unit_name")).put("product_price", num(pr.getDouble("product_price")))
                    .put("order_quantity", num(qty)).put("order_price", num(amount)));
        }
        double ship = Double.parseDouble(p.getOrDefault("shipping_charge", "0")), disc = Double.parseDouble(p.getOrDefault("discount", "0"));
        String id = next("orders", "order_id"), now = now();
        db.getJSONArray("orders").put(new JSONObject().put("order_id", id).put("customer_id", c.get("customer_id")).put("customer_fname", c.get("customer_fname"))
                .put("order_date", now.substring(0, 10)).put("insert_date", now).put("status_name", "Pending").put("address", new JSONObject(a.toString()))
                .put("slot_id", t(p, "slot_id")).put("order_time", t(p, "order_time")).put("ip", t(p, "ip")).put("shipping_charge", num(ship))
                .put("discount", num(disc)).put("sub_total", num(sub)).put("total", num(sub + ship - disc)).put("lines", lines));
        return ok("msg", "Order placed", "order_id", id);
    }

    static JSONArray products(String cat, String search, boolean popular) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject q : list("products"))
            if ((cat.trim().equals("0") || cat.trim().equals(q.getString("category_id"))) && (!popular || q.getInt("popular") == 1)
                    && q.getString("product_name").toLowerCase().contains(search.toLowerCase())) rows.put(q);
        return rows;
    }

    static JSONObject[] list(String key) throws Exception {
        JSONArray a = db.getJSONArray(key);
        JSONObject[] r = new JSONObject[a.length()];
        for (int i = 0; i < r.length; i++) r[i] = a.getJSONObject(i);
        return r;
    }

    static JSONObject find(String key, String id, String value) throws Exception {
        for (JSONObject o : list(key)) if (value != null && o.getString(id).equals(value.trim())) return o;
        return null;
    }

    static JSONObject byEmail(String email) throws Exception {
        for (JSONObject u : list("customers")) if (email != null && u.getString("customer_email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    static JSONArray user(JSONObject u) throws Exception {
        return new JSONArray().put(new JSONObject(u, new String[]{"customer_id", "customer_fname", "customer_email", "locality", "customer_mobile"}));
    }

    static String next(String key, String id) throws Exception {
        int max = 0;
        for (JSONObject o : list(key)) max = Math.max(max, o.getInt(id));
        return String.valueOf(max + 1);
    }

    static String num(double d) {
        return new BigDecimal(Math.round(d * 1000) / 1000.0 + "").stripTrailingZeros().toPlainString();
    }

    static String t(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject ok(Object... kv) throws Exception {
        JSONObject o = new JSONObject().put("status", 1).put("msg", "OK");
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("status", 0).put("msg", msg);
    }
}
