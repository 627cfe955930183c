// Stand-in for the shop's HTTP server (the app's config API and shop API), used by tests and the
// start command. This part holds the in-memory state seeded from shop.json and computes every
// answer from the request and that state; nothing here is a canned whole response.
package com.pririvex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pririvex.stubserver.ShopStubServer.Reply;
import com.pririvex.stubserver.ShopStubServer.Req;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class ShopState {

    /** Keys of getProductsByIds' query map; each id needs its own key, e.g. filter[id][0]. */
    private static final Pattern ID_KEY = Pattern.compile("^(filter\\[(id|ids|product_id)]|ids)(\\[\\d*])?$");

    private final JsonObject seed;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Long, JsonObject> warehouses = new LinkedHashMap<>();
    private final Map<String, CartState> carts = new HashMap<>();
    private int guestCounter = 0;
    private volatile int pricingPlan = 0;

    /** One cart per user token (Usertoken header); requests without one share the "" cart. */
    private static final class CartState { final Map<String, Line> lines = new LinkedHashMap<>(); JsonObject coupon; int bonusPoints; }

    private static final class Line { long productId; double count; final List<long[]> params = new ArrayList<>(); } // {category, value}

    ShopState(JsonObject seed) {
        this.seed = seed;
        for (JsonObject p : objects("products")) products.put(p.get("id").getAsLong(), p);
        for (JsonObject c : objects("categories")) categories.put(c.get("id").getAsLong(), c);
        for (JsonObject w : objects("warehouses")) warehouses.put(w.get("id").getAsLong(), w);
    }

    /** The given file, else the classpath resource /shop.json, else the file stubs/server/shop.json. */
    static JsonObject loadSeed(Path file) {
        InputStream res = file == null ? ShopState.class.getResourceAsStream("/shop.json") : null;
        try (Reader reader = res != null ? new InputStreamReader(res, StandardCharsets.UTF_8)
                : Files.newBufferedReader(file != null ? file : Path.of("stubs/server/shop.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the shop.json seed", e);
        }
    }

    void setPricingPlan(int plan) { pricingPlan = plan; }

    synchronized Reply route(Req r) {
        String[] seg = r.path.split("/");
        String m = r.method;
        switch (r.path) {
            case "get_settings": if (m.equals("GET")) return settings(r); break;
            case "user/check": if (m.equals("GET")) return userCheck(r); break;
            case "price_types": if (m.equals("GET")) return data(array("price_types")); break;
            case "warehouses": if (m.equals("GET")) return warehouses(r, null); break;
            case "cities": if (m.equals("GET")) return cities(r); break;
            case "onboarding": if (m.equals("GET")) return onboarding(r); break;
            case "screens": if (m.equals("GET")) return screens(r); break;
            case "cart":
                if (m.equals("GET")) return cartReply(r);
                if (m.equals("POST")) return cartChange(r);
                if (m.equals("DELETE")) { cart(r).lines.clear(); cart(r).coupon = null; return cartReply(r); }
                break;
            case "cart/promo": if (m.equals("POST")) return cartChange(r); break;
            case "product/settingdelivery": if (m.equals("GET")) return new Reply(200, array("deliveries")); break;
            case "delivery/pay_types": if (m.equals("GET")) return data(array("pay_types")); break;
            case "delivery/pickup": if (m.equals("GET")) return places(r, true); break;
            case "delivery/zone_by_warehouse": if (m.equals("GET")) return zone(r); break;
            case "product/paystatus": if (m.equals("GET")) return new Reply(200, array("payment_statuses")); break;
            case "places/groups": if (m.equals("GET")) return data(array("place_groups")); break;
            case "places": if (m.equals("GET")) return places(r, false); break;
            case "products/list": if (m.equals("GET")) return productList(r); break;
            case "coupons/available": if (m.equals("GET")) return coupons(r); break;
            default:
                if (seg.length == 3 && r.path.startsWith("warehouses/city/") && m.equals("GET")) return warehouses(r, seg[2]);
                if (seg.length == 3 && r.path.startsWith("category/list/") && m.equals("GET") && parseLong(seg[2]) != null)
                    return categoryList(r, Long.parseLong(seg[2]));
                if (seg.length == 2 && seg[0].equals("products") && m.equals("GET") && parseLong(seg[1]) != null)
                    return product(r, Long.parseLong(seg[1]));
                return Reply.error(404, "Not found: " + m + " /" + r.path);
        }
        return Reply.error(405, "Method " + m + " is not allowed on /" + r.path);
    }

    private Reply settings(Req r) {
        JsonObject s = seed.getAsJsonObject("settings").deepCopy();
        s.addProperty("link", r.baseUrl);
        s.addProperty("api_uri", r.baseUrl);
        s.addProperty("pricing_plan", pricingPlan);
        return new Reply(200, s);
    }

    /**
     * Refresh-Token header: the user with that refresh token, or 401. Otherwise the Authorization
     * bearer or Usertoken header of a known user, or the guest that token names; with no token at
     * all a new unauthorised guest (registered 0) with a fresh token for its cart.
     */
    private Reply userCheck(Req r) {
        String refresh = r.header("Refresh-Token");
        String bearer = r.header("Authorization");
        if (bearer != null && bearer.startsWith("Bearer ")) bearer = bearer.substring(7);
        String token = r.header("Usertoken");
        for (JsonObject u : objects("users")) {
            if (refresh != null ? refresh.equals(str(u, "refresh_token"))
                    : (bearer != null && bearer.equals(str(u, "access_token"))) || (token != null && token.equals(str(u, "token"))))
                return data(u.deepCopy());
        }
        if (refresh != null) return Reply.error(401, "The refresh token is not valid");
        if (bearer != null) return Reply.error(401, "The access token is not valid");
        String guest = token != null && token.startsWith("guest-") ? token : "guest-" + (++guestCounter);
        return data(obj("id", 0, "firstname", "", "lastname", "", "email", "", "phone", "", "registered", 0, "balance", 0, "token", guest));
    }

    private JsonObject registeredUser(Req r) {
        String token = r.header("Usertoken");
        for (JsonObject u : objects("users")) if (token != null && token.equals(str(u, "token"))) return u;
        return null;
    }

    private Reply warehouses(Req r, String cityId) {
        List<JsonObject> list = filter(objects("warehouses"), w ->
                (cityId == null || cityId.equals(str(w, "city_id"))) && nameMatches(w, r.q("name")));
        sortByDistance(list, r);
        JsonArray out = new JsonArray();
        for (JsonObject w : page(list, r)) out.add(warehouseJson(w));
        return data(out);
    }

    private JsonObject warehouseJson(JsonObject w) {
        JsonObject o = w.deepCopy();
        o.add("picture", JsonNull.INSTANCE);
        return o;
    }

    private Reply cities(Req r) {
        List<JsonObject> list = filter(objects("cities"), c -> nameMatches(c, r.q("name")));
        sortByDistance(list, r);
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) {
            JsonObject o = c.deepCopy();
            o.add("picture", JsonNull.INSTANCE);
            o.addProperty("warehouses_count", filter(objects("warehouses"), w -> str(c, "id").equals(str(w, "city_id"))).size());
            out.add(o);
        }
        return data(out);
    }

    /** delivery/pickup lists the pickup places; places filters by group_id and filter[] ids. */
    private Reply places(Req r, boolean pickupOnly) {
        Long group = r.qLong("group_id");
        Set<Long> wanted = longs(r.qs("filter[]"));
        List<JsonObject> list = filter(objects("places"), p -> (!pickupOnly || bool(p, "pickup"))
                && (group == null || group == num(p, "group_id", -1))
                && (wanted.isEmpty() || longs(p.getAsJsonArray("characteristics")).containsAll(wanted)));
        JsonArray out = new JsonArray();
        for (JsonObject p : pickupOnly ? list : page(list, r)) {
            JsonObject o = p.deepCopy();
            for (String k : new String[]{"group_id", "pickup", "warehouse_ids", "characteristics"}) o.remove(k);
            JsonArray ws = new JsonArray();
            for (long id : longs(p.getAsJsonArray("warehouse_ids")))
                if (warehouses.containsKey(id)) ws.add(warehouseJson(warehouses.get(id)));
            o.add("warehouses", ws);
            out.add(o);
        }
        return data(out);
    }

    /** The first zone whose polygon holds the point, with its warehouse; 422 with a message if none. */
    private Reply zone(Req r) {
        Double lat = r.qDouble("latitude"), lon = r.qDouble("longitude");
        if (lat == null || lon == null) return Reply.error(422, "latitude and longitude are required");
        for (JsonObject z : objects("zones")) {
            if (!inPolygon(lat, lon, z.getAsJsonArray("polygon"))) continue;
            JsonObject o = z.deepCopy();
            o.remove("polygon");
            JsonObject w = warehouses.get((long) num(z, "warehouse_id", -1));
            o.add("warehouse", w == null ? JsonNull.INSTANCE : warehouseJson(w));
            return data(o);
        }
        return Reply.error(422, "Delivery is not available at this address");
    }

    private static boolean inPolygon(double lat, double lon, JsonArray poly) {
        boolean inside = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double yi = poly.get(i).getAsJsonArray().get(0).getAsDouble(), xi = poly.get(i).getAsJsonArray().get(1).getAsDouble();
            double yj = poly.get(j).getAsJsonArray().get(0).getAsDouble(), xj = poly.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    private static void sortByDistance(List<JsonObject> list, Req r) {
        Double lat = r.qDouble("latitude"), lon = r.qDouble("longitude");
        if (lat == null || lon == null) return;
        list.sort(Comparator.comparingDouble(o -> Math.hypot(num(o, "latitude", 0) - lat, num(o, "longitude", 0) - lon)));
    }

    /** The children of id (0 = top level), each with subcategories true when it has children. */
    private Reply categoryList(Req r, long parent) {
        List<JsonObject> list = filter(new ArrayList<>(categories.values()), c -> num(c, "parentid", 0) == parent);
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) {
            JsonObject o = c.deepCopy();
            o.add("image", picture(r, str(c, "image")));
            long id = c.get("id").getAsLong();
            o.addProperty("subcategories", categories.values().stream().anyMatch(x -> num(x, "parentid", 0) == id));
            out.add(o);
        }
        return new Reply(200, obj("data", out, "total", list.size()));
    }

    private boolean inCategory(JsonObject p, long category) {
        long c = (long) num(p, "category_id", 0);
        for (int guard = 0; c != 0 && guard < 32; guard++) {
            if (c == category) return true;
            JsonObject cat = categories.get(c);
            c = cat == null ? 0 : (long) num(cat, "parentid", 0);
        }
        return false;
    }

    /**
     * filter[category_id] (with subcategories), filter[name], filter[barcode], ids under
     * filter[id][n]-style keys, filter[] prop value ids (any value within a prop, all props),
     * filter[price][from|to], sorting[0][key|order], page and limit; is_filter=1 adds "filters".
     */
    private Reply productList(Req r) {
        Long category = r.qLong("filter[category_id]");
        String name = r.q("filter[name]"), barcode = r.q("filter[barcode]");
        Set<Long> ids = new HashSet<>();
        r.query.forEach((k, v) -> { if (ID_KEY.matcher(k).matches()) ids.addAll(longs(v)); });
        Predicate<JsonObject> base = p -> (category == null || category == 0 || inCategory(p, category))
                && nameMatches(p, name) && (barcode == null || barcode.equals(str(p, "barcode")))
                && (ids.isEmpty() || ids.contains(p.get("id").getAsLong()));
        List<JsonObject> matched = filter(new ArrayList<>(products.values()), base);

        Set<Long> values = longs(r.qs("filter[]"));
        Double from = r.qDouble("filter[price][from]"), to = r.qDouble("filter[price][to]");
        List<JsonObject> list = filter(matched, p -> propsMatch(p, values)
                && (from == null || num(p, "price", 0) >= from) && (to == null || num(p, "price", 0) <= to));
        String key = r.q("sorting[0][key]");
        if ("price".equals(key)) list.sort(Comparator.comparingDouble(p -> num(p, "price", 0)));
        else if ("name".equals(key)) list.sort(Comparator.comparing(p -> str(p, "name")));
        if ("desc".equalsIgnoreCase(r.q("sorting[0][order]"))) Collections.reverse(list);

        JsonArray out = new JsonArray();
        for (JsonObject p : page(list, r)) out.add(productJson(r, p));
        JsonObject res = obj("data", out, "total", list.size(), "count", list.size());
        if (r.qInt("is_filter", 0) == 1) res.add("filters", filters(matched));
        return new Reply(200, res);
    }

    /** True when, for every prop category with a wanted value, p has one of the wanted values. */
    private boolean propsMatch(JsonObject p, Set<Long> wanted) {
        Map<Long, Boolean> byCategory = new HashMap<>(); // prop category -> p has a wanted value
        for (JsonObject q : products.values()) for (JsonElement e : q.getAsJsonArray("props")) {
            JsonObject prop = e.getAsJsonObject();
            if (wanted.contains((long) num(prop, "value_id", 0)))
                byCategory.merge((long) num(prop, "category_id", 0), q == p, Boolean::logicalOr);
        }
        return !byCategory.containsValue(false);
    }

    /** One checkbox filter per prop category found in the products, then a price range filter. */
    private JsonArray filters(List<JsonObject> list) {
        Map<Long, JsonObject> byCategory = new LinkedHashMap<>();
        Set<Long> seen = new HashSet<>();
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject p : list) {
            min = Math.min(min, num(p, "price", 0));
            max = Math.max(max, num(p, "price", 0));
            for (JsonElement e : p.getAsJsonArray("props")) {
                JsonObject prop = e.getAsJsonObject();
                long cat = (long) num(prop, "category_id", 0), val = (long) num(prop, "value_id", 0);
                String catName = str(prop, "category_name"), value = str(prop, "value");
                JsonObject f = byCategory.computeIfAbsent(cat, c ->
                        obj("id", c, "label", catName, "name", catName, "type", "checkbox", "values", new JsonArray()));
                if (seen.add(val))
                    f.getAsJsonArray("values").add(obj("id", val, "value", value, "label", value, "filtercategoryid", cat));
            }
        }
        JsonArray out = new JsonArray();
        byCategory.values().forEach(out::add);
        if (!list.isEmpty()) out.add(obj("id", 0, "label", "Price", "type", "price", "min", min, "max", max));
        return out;
    }

    private Reply product(Req r, long id) {
        JsonObject p = products.get(id);
        return p == null ? Reply.error(404, "Product " + id + " not found") : data(productJson(r, p));
    }

    /** A product as the app's Product reads it, with stock for the request's warehouse and cart count. */
    private JsonObject productJson(Req r, JsonObject p) {
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"category_id", "stock", "barcode", "props", "image"}) o.remove(k);
        long id = p.get("id").getAsLong();
        Long wh = r.qLong("warehouse_id");
        if (wh == null && r.header("Warehouse") != null) wh = parseLong(r.header("Warehouse"));
        double stock = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet())
            if (wh == null || e.getKey().equals(String.valueOf(wh))) stock += e.getValue().getAsDouble();
        o.addProperty("count", stock);
        o.addProperty("view", stock > 0 ? 1 : 0);
        double inCart = 0;
        for (Line l : cart(r).lines.values()) if (l.productId == id) inCart += l.count;
        o.addProperty("cartcount", inCart);
        for (String flag : new String[]{"show_pictures", "allow_adding_to_cart", "allow_transition_to_product_card"})
            if (!o.has(flag)) o.addProperty(flag, 1);
        JsonElement pic = picture(r, str(p, "image"));
        o.add("image", pic);
        JsonArray images = new JsonArray();
        if (!pic.isJsonNull()) images.add(pic);
        o.add("images", images);
        JsonArray props = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("props")) {
            JsonObject prop = e.getAsJsonObject();
            props.add(obj("id", (long) num(prop, "value_id", 0), "label", str(prop, "category_name"), "value", str(prop, "value"),
                    "category", obj("id", (long) num(prop, "category_id", 0), "name", str(prop, "category_name"))));
        }
        o.add("props", props);
        return o;
    }

    private static JsonElement picture(Req r, String file) {
        return file == null || file.isBlank() ? JsonNull.INSTANCE : obj("path", r.baseUrl + "static/" + file);
    }

    /** Blocks of place=home|catalog|basket; products blocks get their items and total computed. */
    private Reply screens(Req r) {
        JsonObject all = seed.getAsJsonObject("screens");
        String place = r.q("place");
        JsonArray out = new JsonArray();
        if (place == null || !all.has(place)) return data(out);
        Long wh = r.qLong("warehouse_id");
        for (JsonElement e : all.getAsJsonArray(place)) {
            JsonObject block = e.getAsJsonObject().deepCopy();
            JsonObject el = block.has("element") ? block.getAsJsonObject("element") : null;
            if (el != null && el.has("warehouse_id") && wh != null && wh != el.get("warehouse_id").getAsLong()) continue;
            if (el != null && el.has("items")) addFileBase(r, el.getAsJsonArray("items"));
            if (el != null && el.has("query")) {
                JsonObject q = el.getAsJsonObject("query");
                Set<Long> ids = q.has("ids") ? longs(q.getAsJsonArray("ids")) : Set.of();
                Set<Long> inCart = new HashSet<>();
                for (Line l : cart(r).lines.values()) inCart.add(l.productId);
                List<JsonObject> list = filter(new ArrayList<>(products.values()), p ->
                        (!q.has("category_id") || inCategory(p, q.get("category_id").getAsLong()))
                                && (ids.isEmpty() || ids.contains(p.get("id").getAsLong()))
                                && !(bool(q, "not_in_cart") && inCart.contains(p.get("id").getAsLong())));
                JsonArray items = new JsonArray();
                for (JsonObject p : list.subList(0, Math.min(list.size(), (int) num(q, "limit", 20)))) items.add(productJson(r, p));
                el.remove("query");
                el.add("products", obj("total", list.size(), "items", items));
            }
            out.add(block);
        }
        return data(out);
    }

    /** Slides whose is_onboarding equals the query value (1 onboarding, 0 promo slides). */
    private Reply onboarding(Req r) {
        int kind = r.qInt("is_onboarding", 1);
        JsonArray out = new JsonArray();
        for (JsonObject s : objects("onboarding")) if (num(s, "is_onboarding", 1) == kind) out.add(s.deepCopy());
        addFileBase(r, out);
        return data(out);
    }

    private static void addFileBase(Req r, JsonArray items) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("file") && item.get("file").isJsonObject() && !item.getAsJsonObject("file").has("base"))
                item.getAsJsonObject("file").addProperty("base", r.baseUrl);
        }
    }

    private CartState cart(Req r) {
        String token = r.header("Usertoken");
        return carts.computeIfAbsent(token == null ? "" : token, k -> new CartState());
    }

    /**
     * POST cart and cart/promo take a CartRequest: each products entry sets that line's quantity
     * (0 removes it), then promo_code (on cart/promo a missing one clears it) and size_bonus_points.
     */
    private Reply cartChange(Req r) {
        JsonObject body;
        try { body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject(); }
        catch (RuntimeException e) { return Reply.error(400, "The body must be a JSON CartRequest"); }
        CartState c = cart(r);
        if (body.has("products") && body.get("products").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("products")) {
                JsonObject item = e.getAsJsonObject();
                long id = (long) num(item, "product_id", 0);
                if (!products.containsKey(id)) return Reply.error(404, "Product " + id + " not found");
                Line l = new Line();
                l.productId = id;
                l.count = num(item, "quantity", 0);
                if (item.has("params") && item.get("params").isJsonArray())
                    for (JsonElement pe : item.getAsJsonArray("params"))
                        l.params.add(new long[]{(long) num(pe.getAsJsonObject(), "category_id", 0), (long) num(pe.getAsJsonObject(), "value_id", 0)});
                l.params.sort(Comparator.<long[]>comparingLong(a -> a[0]).thenComparingLong(a -> a[1]));
                StringBuilder key = new StringBuilder(String.valueOf(id));
                for (long[] pr : l.params) key.append('-').append(pr[0]).append(':').append(pr[1]);
                if (l.count <= 0) c.lines.remove(key.toString());
                else c.lines.put(key.toString(), l);
            }
        }
        if (body.has("promo_code") || r.path.equals("cart/promo")) {
            Reply bad = applyPromo(c, str(body, "promo_code"));
            if (bad != null) return bad;
        }
        if (body.has("size_bonus_points") && !body.get("size_bonus_points").isJsonNull())
            c.bonusPoints = body.get("size_bonus_points").getAsInt();
        return cartReply(r);
    }

    /** null or blank clears the code; an unknown or inactive code is a 422 naming it. */
    private Reply applyPromo(CartState c, String code) {
        if (code == null || code.isBlank()) { c.coupon = null; return null; }
        for (JsonObject coupon : objects("coupons")) {
            if (!code.equalsIgnoreCase(str(coupon, "code"))) continue;
            if (!active(coupon)) return Reply.error(422, "The promo code " + code + " has expired");
            c.coupon = coupon;
            return null;
        }
        return Reply.error(422, "The promo code " + code + " was not found");
    }

    private static boolean active(JsonObject coupon) {
        long now = System.currentTimeMillis() / 1000;
        return (coupon.get("datestart").isJsonNull() || coupon.get("datestart").getAsLong() <= now)
                && (coupon.get("dateend").isJsonNull() || coupon.get("dateend").getAsLong() >= now);
    }

    private JsonObject couponJson(JsonObject coupon) {
        JsonObject o = coupon.deepCopy();
        o.add("by_code", o.remove("code"));
        return o;
    }

    /**
     * sum = sum(price * count) - promo discount - bonus points; discount also counts the savings
     * against old prices, and old_price_products is the total at old prices (current where none).
     */
    private Reply cartReply(Req r) {
        CartState c = cart(r);
        if (r.q("size_bonus_points") != null) c.bonusPoints = r.qInt("size_bonus_points", 0);
        JsonArray lines = new JsonArray();
        double total = 0, oldTotal = 0, cashback = 0, size = 0;
        for (Map.Entry<String, Line> e : c.lines.entrySet()) {
            Line l = e.getValue();
            JsonObject p = products.get(l.productId);
            double price = num(p, "price", 0), old = num(p, "old_price", 0);
            JsonArray params = new JsonArray();
            for (long[] pr : l.params) {
                for (JsonElement pe : p.getAsJsonArray("props")) {
                    JsonObject prop = pe.getAsJsonObject();
                    if (num(prop, "category_id", 0) == pr[0] && num(prop, "value_id", 0) == pr[1])
                        params.add(obj("category", obj("id", pr[0], "name", str(prop, "category_name")),
                                "value", obj("id", pr[1], "value", str(prop, "value"))));
                }
            }
            lines.add(obj("id", e.getKey(), "price", price, "count", l.count, "priceold", old, "cashback", (int) num(p, "cashback", 0),
                    "producttype", "product", "product", productJson(r, p), "params", params, "props", params.deepCopy()));
            total += price * l.count;
            oldTotal += Math.max(price, old) * l.count;
            cashback += num(p, "cashback", 0) * l.count;
            size += l.count;
        }
        double promo = 0;
        if (c.coupon != null && total >= num(c.coupon, "summcard", 0)) {
            double v = num(c.coupon, "value", 0);
            promo = num(c.coupon, "type", 1) == 1 ? total * v / 100 : Math.min(v, total);
        }
        JsonObject project = seed.getAsJsonObject("settings").getAsJsonObject("project");
        JsonObject user = registeredUser(r);
        double maxBonus = num(project, "bonus", 0) == 1 && user != null
                ? Math.floor(Math.min(num(user, "balance", 0), (total - promo) * num(project, "percent_bonus_cart", 0) / 100)) : 0;
        int bonus = (int) Math.max(0, Math.min(c.bonusPoints, maxBonus));
        return data(obj("products", lines, "free_products", new JsonArray(),
                "promo_code", c.coupon == null ? null : couponJson(c.coupon), "sum", money(Math.max(0, total - promo - bonus)),
                "discount", money(oldTotal - total + promo), "cashback", money(cashback), "max_size_bonus_points", maxBonus,
                "service_fee", 0, "size_bonus_points", bonus, "product_size", (int) Math.round(size), "old_price_products", money(oldTotal)));
    }

    /** Coupons active now (by datestart and dateend, in seconds), paged. */
    private Reply coupons(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : page(filter(objects("coupons"), ShopState::active), r)) out.add(couponJson(c));
        return data(out);
    }

    /** A JSON object from key, value pairs; values may be JSON, numbers, booleans, strings or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static Reply data(JsonElement payload) { return new Reply(200, obj("data", payload)); }

    private JsonArray array(String key) { return seed.getAsJsonArray(key).deepCopy(); }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (keep.test(o)) out.add(o);
        return out;
    }

    /** page is 1-based and limit defaults to 20; a page past the end is empty. */
    private static List<JsonObject> page(List<JsonObject> list, Req r) {
        int limit = Math.max(1, r.qInt("limit", 20)), page = Math.max(1, r.qInt("page", 1));
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    private static boolean nameMatches(JsonObject o, String q) {
        return q == null || q.isBlank() || str(o, "name").toLowerCase().contains(q.trim().toLowerCase());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key, double def) {
        JsonElement e = o.get(key);
        try { return e == null || e.isJsonNull() ? def : e.getAsDouble(); } catch (RuntimeException ex) { return def; }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsDouble() != 0);
    }

    private static Set<Long> longs(Iterable<?> values) {
        Set<Long> out = new HashSet<>();
        if (values != null) for (Object v : values) {
            Long l = parseLong(v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v));
            if (l != null) out.add(l);
        }
        return out;
    }

    private static Long parseLong(String s) {
        try { return s == null ? null : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static double money(double v) { return Math.round(v * 100) / 100.0; }
}
