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
    /** Keys of the custom lists asked for: filter[custom_id][0], [1]… (getProductsByCollectionIds) or filter[custom_id][]. */
    private static final Pattern CUSTOM_KEY = Pattern.compile("^filter\\[custom_id](\\[\\d*])?$");

    private final JsonObject seed;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Long, JsonObject> warehouses = new LinkedHashMap<>();
    private final Map<String, CartState> carts = new HashMap<>();
    private int guestCounter = 0;
    private volatile int pricingPlan = 0;
    final DeliveryServices deliveries;

    /** One cart per user token (Usertoken header); requests without one share the "" cart. */
    private static final class CartState { final Map<String, Line> lines = new LinkedHashMap<>(); JsonObject coupon; int bonusPoints; }

    private static final class Line { long productId; double count; final List<long[]> params = new ArrayList<>(); } // {category, value}

    ShopState(JsonObject seed) {
        this.seed = seed;
        for (JsonObject p : objects("products")) products.put(p.get("id").getAsLong(), p);
        for (JsonObject c : objects("categories")) categories.put(c.get("id").getAsLong(), c);
        for (JsonObject w : objects("warehouses")) warehouses.put(w.get("id").getAsLong(), w);
        deliveries = new DeliveryServices(seed, r -> cartReply(r).body.getAsJsonObject().getAsJsonObject("data"));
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
        Reply delivery = deliveries.route(r);
        if (delivery != null) return delivery;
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
            case "cart/merge": if (m.equals("POST")) return cartMerge(r); break;
            case "settings/delivery/intervals": if (m.equals("GET")) return intervals(r); break;
            case "product/settingdelivery": if (m.equals("GET")) return new Reply(200, array("deliveries")); break;
            case "delivery/pay_types": if (m.equals("GET")) return data(array("pay_types")); break;
            case "delivery/pickup": if (m.equals("GET")) return places(r, true); break;
            case "delivery/zone_by_warehouse": if (m.equals("GET")) return zone(r); break;
            case "product/paystatus": if (m.equals("GET")) return new Reply(200, array("payment_statuses")); break;
            case "places/groups": if (m.equals("GET")) return data(array("place_groups")); break;
            case "places": if (m.equals("GET")) return places(r, false); break;
            case "products/list": if (m.equals("GET")) return productList(r); break;
            case "coupons/available": if (m.equals("GET")) return coupons(r); break;
            // accounts and content
            case "user/auth": if (m.equals("POST")) return userAuth(r); break;
            case "user": if (m.equals("GET")) return userGet(r); if (m.equals("POST")) return userUpdate(r); break;
            case "user/register": if (m.equals("POST")) return userRegister(r); break;
            case "users/search_inn": if (m.equals("GET")) return companySearch(r); break;
            case "users/company": if (m.equals("POST")) return companyAdd(r); break;
            case "forms": if (m.equals("GET")) return formList(r, "forms"); break;
            case "feedback": if (m.equals("GET")) return formList(r, "feedback"); break;
            case "user/referral": if (m.equals("GET")) return referral(r); break;
            case "user/cards": if (m.equals("GET")) return cards(r); break;
            case "user/edit/notifications": if (m.equals("POST")) return notificationSettings(r); break;
            case "contacts": if (m.equals("GET")) return data(array("contacts")); break;
            case "news": if (m.equals("GET")) return newsList(r); break;
            case "pushes/history": return pushes(r, null);
            // orders, payment types, saved addresses
            case "order": if (m.equals("GET")) return orderList(r); if (m.equals("POST")) return orderCreate(r); break;
            case "payment/list": if (m.equals("GET")) return paymentList(r); break;
            case "user_addresses": if (m.equals("GET") || m.equals("POST")) return addresses(r); break;
            // purchased items, cursor catalogue, suggestions, filters, geocode, news categories, code log-in, account deletion
            case "order/purchased_goods": if (m.equals("GET")) return purchased(r); break;
            case "category/get_by_cursor": if (m.equals("GET")) return categoryList(r, r.qLong("parent_id") == null ? 0 : r.qLong("parent_id"), true); break;
            case "products/list_by_cursor": if (m.equals("GET")) return productsByCursor(r); break;
            case "products/popular": if (m.equals("GET")) return popular(r); break;
            case "places/characteristics": if (m.equals("GET")) return placeFilters(r); break;
            case "news_props": if (m.equals("GET")) return newsFilters(r); break;
            case "news_categories": if (m.equals("GET")) return newsCategories(r); break;
            case "geocode": if (m.equals("GET")) return geocode(r); break;
            case "user/forgot_password": if (m.equals("POST")) return forgotPassword(r); break;
            case "user/user": if (m.equals("DELETE")) return userDelete(r); break;
            default:
                if (seg.length == 2 && seg[0].equals("order") && m.equals("GET") && parseLong(seg[1]) != null) return orderGet(r, Long.parseLong(seg[1]));
                if (seg.length == 3 && r.path.startsWith("order/online_payment/") && m.equals("POST") && parseLong(seg[2]) != null) return orderPay(r, Long.parseLong(seg[2]));
                if (seg.length == 3 && r.path.startsWith("order/repeat/") && m.equals("POST") && parseLong(seg[2]) != null) return orderRepeat(r, Long.parseLong(seg[2]));
                if (seg.length == 3 && r.path.startsWith("cart/disassembly/") && m.equals("POST")) return cartDisassemble(r, seg[2]);
                if (seg.length == 2 && seg[0].equals("places") && m.equals("GET") && parseLong(seg[1]) != null) return placeGet(r, seg[1]);
                if (seg.length == 3 && r.path.startsWith("warehouses/city/") && m.equals("GET")) return warehouses(r, seg[2]);
                if (seg.length == 3 && r.path.startsWith("user/bonus_balance/") && m.equals("GET")) return bonuses(r, seg[2]);
                if (seg.length == 4 && r.path.startsWith("users/company/") && m.equals("DELETE")) return companyDelete(r, seg[2], seg[3]);
                if (seg.length == 2 && (seg[0].equals("forms") || seg[0].equals("feedback")) && parseLong(seg[1]) != null)
                    return m.equals("GET") ? formGet(seg[0], Long.parseLong(seg[1])) : m.equals("POST") ? formAnswer(r, seg[0], Long.parseLong(seg[1])) : Reply.error(405, "Method " + m + " is not allowed on /" + r.path);
                if (seg.length == 2 && seg[0].equals("user_addresses") && (m.equals("POST") || m.equals("DELETE")) && parseLong(seg[1]) != null) return address(r, Long.parseLong(seg[1]));
                if (seg.length == 3 && r.path.startsWith("user/cards/") && m.equals("DELETE") && parseLong(seg[2]) != null) return cardDelete(r, Long.parseLong(seg[2]));
                if (seg.length == 2 && seg[0].equals("news") && m.equals("GET")) return newsItem(r, seg[1]);
                if (seg.length == 3 && r.path.startsWith("pushes/history/") && parseLong(seg[2]) != null) return pushes(r, Long.parseLong(seg[2]));
                if (seg.length == 3 && r.path.startsWith("category/list/") && m.equals("GET") && parseLong(seg[2]) != null)
                    return categoryList(r, Long.parseLong(seg[2]), false);
                if (seg.length == 2 && seg[0].equals("coupons") && m.equals("GET") && parseLong(seg[1]) != null)
                    return coupon(Long.parseLong(seg[1]));
                if (seg.length == 2 && seg[0].equals("products") && m.equals("GET") && parseLong(seg[1]) != null)
                    return product(r, Long.parseLong(seg[1]));
                if ((seg.length == 4 || seg.length == 5) && seg[0].equals("calendar") && m.equals("GET")) return calendar(r, seg);
                if (seg.length == 2 && seg[0].equals("news_categories") && m.equals("GET")) return newsCategory(seg[1]);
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
                return data(publicUser(u));
        }
        if (refresh != null) return Reply.error(401, "The refresh token is not valid");
        if (bearer != null) return Reply.error(401, "The access token is not valid");
        return data(guest(token != null && token.startsWith("guest-") ? token : "guest-" + (++guestCounter)));
    }

    private static JsonObject guest(String token) {
        return obj("id", 0, "firstname", "", "lastname", "", "email", "", "phone", "", "registered", 0, "balance", 0, "token", token);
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

    /** The children of id (0 = top level), each with subcategories true when it has children; withChildren lists them as categories. */
    private Reply categoryList(Req r, long parent, boolean withChildren) {
        List<JsonObject> list = filter(new ArrayList<>(categories.values()), c -> num(c, "parentid", 0) == parent);
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) {
            JsonObject o = categoryJson(r, c);
            if (withChildren) {
                JsonArray children = new JsonArray();
                for (JsonObject x : categories.values()) if (num(x, "parentid", 0) == num(c, "id", 0)) children.add(categoryJson(r, x));
                o.add("categories", children);
            }
            out.add(o);
        }
        return new Reply(200, obj("data", out, "total", list.size()));
    }

    private JsonObject categoryJson(Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("image", picture(r, str(c, "image")));
        long id = c.get("id").getAsLong();
        o.addProperty("subcategories", categories.values().stream().anyMatch(x -> num(x, "parentid", 0) == id));
        return o;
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
     * filter[id][n]-style keys, products of the seed's custom_lists under CUSTOM_KEY keys, filter[] prop
     * value ids (any value within a prop, all props),
     * filter[price][from|to], sorting[0][key|order], page and limit; is_filter=1 adds "filters".
     */
    private Reply productList(Req r) {
        Long category = r.qLong("filter[category_id]");
        String name = r.q("filter[name]"), barcode = r.q("filter[barcode]");
        Set<Long> ids = new HashSet<>();
        Set<Long> lists = new HashSet<>(), listed = new HashSet<>();
        r.query.forEach((k, v) -> {
            if (ID_KEY.matcher(k).matches()) ids.addAll(longs(v));
            if (CUSTOM_KEY.matcher(k).matches()) lists.addAll(longs(v));
        });
        lists.remove(0L); // custom_id 0: a block without a list
        for (JsonObject l : objects("custom_lists"))
            if (lists.contains(l.get("id").getAsLong())) listed.addAll(longs(l.getAsJsonArray("products")));
        Predicate<JsonObject> base = p -> (category == null || category == 0 || inCategory(p, category))
                && nameMatches(p, name) && (barcode == null || barcode.equals(str(p, "barcode")))
                && (ids.isEmpty() || ids.contains(p.get("id").getAsLong()))
                && (lists.isEmpty() || listed.contains(p.get("id").getAsLong()));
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
        if (p.has("sets")) { // a set's contents, each as a line of its product
            JsonArray sets = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("sets")) {
                JsonObject part = products.get((long) num(e.getAsJsonObject(), "product_id", 0));
                sets.add(obj("id", str(part, "id"), "price", num(part, "price", 0), "count", num(e.getAsJsonObject(), "count", 1), "priceold", num(part, "old_price", 0),
                        "cashback", 0, "producttype", "product", "product", productJson(r, part)));
            }
            o.add("sets", sets);
        }
        return o;
    }

    private static JsonElement picture(Req r, String file) {
        return file == null || file.isBlank() ? JsonNull.INSTANCE : obj("path", r.baseUrl + "static/" + file);
    }

    /** Blocks of place=home|catalog|basket; products blocks get their items and total computed, a lastorder block the sender's newest order (none without one). */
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
            if ("lastorder".equals(str(block, "type"))) {
                List<JsonObject> mine = filter(orders(r), o -> owner(r).equals(str(o, "_owner")));
                if (mine.isEmpty()) continue;
                block.add("element", orderJson(mine.get(mine.size() - 1)));
            }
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

    /**
     * POST cart/merge takes a CartMergeRequest: the guest cart (user_token_no_auth) joins the caller's.
     * "merge" adds its lines to the caller's, "no_auth" puts them in place of the caller's, "auth"
     * keeps the caller's; the guest cart is gone afterwards.
     */
    private Reply cartMerge(Req r) {
        JsonObject body;
        try { body = JsonParser.parseString(r.body).getAsJsonObject(); }
        catch (RuntimeException e) { return Reply.error(400, "The body must be a JSON CartMergeRequest"); }
        String action = str(body, "action"), guestToken = str(body, "user_token_no_auth");
        if (!List.of("merge", "auth", "no_auth").contains(String.valueOf(action))) return Reply.error(422, "Unknown merge action " + action);
        CartState mine = cart(r), guest = guestToken == null || guestToken.equals(r.header("Usertoken")) ? null : carts.remove(guestToken);
        if (guest != null && action.equals("no_auth")) mine.lines.clear();
        if (guest != null && !action.equals("auth"))
            guest.lines.forEach((key, line) -> mine.lines.merge(key, line, (have, add) -> { have.count += add.count; return have; }));
        return cartReply(r);
    }

    /** POST cart/disassembly/{line}: the set on that cart line gives way to the products it holds, as many of each as the set's count times its own. */
    private Reply cartDisassemble(Req r, String lineId) {
        CartState c = cart(r);
        Line set = c.lines.get(lineId);
        if (set == null) return Reply.error(404, "Cart line " + lineId + " not found");
        JsonObject p = products.get(set.productId);
        if (!bool(p, "is_set_disassembled") || !p.has("sets")) return Reply.error(422, str(p, "name") + " cannot be split");
        c.lines.remove(lineId);
        for (JsonElement e : p.getAsJsonArray("sets")) {
            long id = (long) num(e.getAsJsonObject(), "product_id", 0);
            Line l = c.lines.computeIfAbsent(String.valueOf(id), k -> { Line n = new Line(); n.productId = id; return n; });
            l.count += set.count * num(e.getAsJsonObject(), "count", 1);
        }
        return cartReply(r);
    }

    /**
     * GET settings/delivery/intervals: the slots of the zone (delivery_zone_id, under "delivery") or of the
     * place (place_id, under "pickup") on day.month.year, today in the shop's timezone when absent; times are
     * in seconds, and today's slots that have ended are left out.
     */
    private Reply intervals(Req r) {
        java.time.ZoneId zone = shopZone();
        java.time.LocalDate day = r.q("day") == null || r.q("month") == null || r.q("year") == null ? java.time.LocalDate.now(zone)
                : java.time.LocalDate.of(r.qInt("year", 0), r.qInt("month", 0), r.qInt("day", 0));
        JsonObject out = new JsonObject();
        for (JsonObject z : objects("zones")) if (r.qLong("delivery_zone_id") != null && r.qLong("delivery_zone_id") == num(z, "id", -1)) out.add("delivery", slots(z, day, zone));
        for (JsonObject p : objects("places")) if (str(p, "id").equals(r.q("place_id"))) out.add("pickup", slots(p, day, zone));
        return data(out);
    }

    private java.time.ZoneId shopZone() { return java.time.ZoneId.of(str(seed.getAsJsonObject("settings"), "timezone")); }

    /** The slot [id] of a zone or place on [day] as GET settings/delivery/intervals serves it (time_start, time_end), or null. */
    private JsonObject slot(String id, java.time.LocalDate day) {
        List<JsonObject> where = objects("zones");
        where.addAll(objects("places"));
        for (JsonObject w : where)
            for (JsonElement e : slots(w, day, shopZone()).getAsJsonArray("items")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject slots(JsonObject where, java.time.LocalDate day, java.time.ZoneId zone) {
        JsonArray items = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : where.has("intervals") ? where.getAsJsonArray("intervals") : new JsonArray()) {
            JsonObject i = e.getAsJsonObject();
            long start = day.atTime(java.time.LocalTime.parse(str(i, "from"))).atZone(zone).toEpochSecond();
            long end = day.atTime(java.time.LocalTime.parse(str(i, "to"))).atZone(zone).toEpochSecond();
            if (end > now) items.add(obj("id", i.get("id"), "time_start", start, "time_end", end, "finally_price", num(i, "price", 0), "express", 0));
        }
        return obj("date", day.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")), "items", items);
    }

    /** null or blank clears the code; an unknown or inactive code is a 422 naming it. */
    private Reply applyPromo(CartState c, String code) {
        if (code == null || code.isBlank()) { c.coupon = null; return null; }
        for (JsonObject u : objects("users")) if (code.equalsIgnoreCase(str(u, "referral_code"))) { // a user's referral code
            if (c == carts.get(str(u, "token"))) return Reply.error(422, "The promo code " + code + " is your own referral code");
            c.coupon = obj("id", 0, "code", str(u, "referral_code"), "type", 1, "value", 0, "summcard", 0, "datestart", null, "dateend", null, "invited_id", u.get("id"));
            return null;
        }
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
                ? Math.floor(Math.min(num(publicUser(user), "balance", 0), (total - promo) * num(project, "percent_bonus_cart", 0) / 100)) : 0;
        int bonus = (int) Math.max(0, Math.min(c.bonusPoints, maxBonus));
        JsonArray gifts = new JsonArray(); // the seed's gifts whose min_sum the cart reaches, free
        for (JsonObject g : seed.has("gifts") ? objects("gifts") : List.<JsonObject>of()) {
            JsonObject p = products.get((long) num(g, "product_id", 0));
            if (p != null && !lines.isEmpty() && total - promo >= num(g, "min_sum", 0))
                gifts.add(obj("id", "gift-" + str(p, "id"), "price", 0, "count", num(g, "count", 1), "priceold", num(p, "price", 0), "cashback", 0,
                        "producttype", "gift", "product", productJson(r, p), "params", new JsonArray(), "props", new JsonArray()));
        }
        return data(obj("products", lines, "free_products", gifts,
                "promo_code", c.coupon == null ? null : couponJson(c.coupon), "sum", money(Math.max(0, total - promo - bonus)),
                "discount", money(oldTotal - total + promo), "cashback", money(cashback), "max_size_bonus_points", maxBonus,
                "service_fee", 0, "size_bonus_points", bonus, "product_size", (int) Math.round(size), "old_price_products", money(oldTotal)));
    }

    /** Coupons active now (by datestart and dateend, in seconds), paged. */
    /** GET coupons/{id}: one coupon, with "error" naming why it cannot be used now; 404 for an unknown id. */
    private Reply coupon(long id) {
        for (JsonObject c : objects("coupons")) {
            if (num(c, "id", -1) != id) continue;
            JsonObject o = couponJson(c);
            o.addProperty("error", active(c) ? null : "The promo code " + str(c, "code") + " has expired");
            return data(o);
        }
        return Reply.error(404, "Coupon " + id + " not found");
    }

    private Reply coupons(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : page(filter(objects("coupons"), ShopState::active), r)) out.add(couponJson(c));
        return data(out);
    }

    // ---- accounts and content ----

    /** Fields of an application/x-www-form-urlencoded body. */
    private static Map<String, String> form(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        if (r.body == null || r.body.isBlank()) return out;
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The stored user the Usertoken or the Authorization bearer names, else null. */
    private JsonObject authUser(Req r) {
        JsonObject u = registeredUser(r);
        String bearer = r.header("Authorization");
        if (u == null && bearer != null && bearer.startsWith("Bearer "))
            for (JsonObject x : objects("users")) if (bearer.substring(7).equals(str(x, "access_token"))) u = x;
        return u;
    }

    /** The caller as authUser finds it, else the guest its Usertoken names (as user/check answers it), else null. */
    private JsonObject userOrGuest(Req r) {
        JsonObject u = authUser(r);
        String token = r.header("Usertoken");
        return u == null && token != null && token.startsWith("guest-") ? guest(token) : u;
    }

    /** The user without its password; balance is the sum of its bonus history when it has one. */
    private JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"password", "invited_by", "referral_code"}) o.remove(k);
        List<JsonObject> lines = filter(objects("bonuses"), b -> num(b, "user_id", -1) == num(u, "id", -2));
        if (!lines.isEmpty()) o.addProperty("balance", lines.stream().mapToDouble(b -> num(b, "balance", 0)).sum());
        return o;
    }

    /** E-mail and password: the user whose e-mail (any case) and password both match; else 422 naming which. */
    private Reply userAuth(Req r) {
        Map<String, String> f = form(r);
        if (f.containsKey("phone")) return codeAuth(f);
        String email = f.get("email"), password = f.get("password");
        if (email == null || password == null) return Reply.error(422, "E-mail and password are required");
        for (JsonObject u : objects("users")) {
            if (!email.trim().equalsIgnoreCase(str(u, "email"))) continue;
            if (!password.equals(str(u, "password"))) return Reply.error(422, "Wrong password");
            return data(publicUser(u));
        }
        return Reply.error(422, "No user with the e-mail " + email);
    }

    /** GET user/?email= answers whether that e-mail is already registered (a JSON boolean); otherwise the caller's user or guest, or 401. */
    private Reply userGet(Req r) {
        String email = r.q("email");
        if (email != null) {
            boolean taken = objects("users").stream().anyMatch(u -> email.trim().equalsIgnoreCase(str(u, "email")));
            return new Reply(200, new JsonPrimitive(taken));
        }
        JsonObject u = userOrGuest(r);
        return u == null ? Reply.error(401, "Unauthorized") : data(publicUser(u));
    }

    /** The caller's referral code, the users it invited (from the seed's invited_by) and the points they brought. */
    private Reply referral(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        JsonObject rules = seed.getAsJsonObject("referral");
        JsonArray list = new JsonArray();
        double sum = 0;
        for (JsonObject x : objects("users")) {
            if (num(x, "invited_by", -1) != num(u, "id", -2)) continue;
            double points = num(rules, "rf_points_inviting_count", 0);
            sum += points;
            list.add(obj("user", obj("id", num(x, "id", 0), "firstname", str(x, "firstname"), "lastname", str(x, "lastname")),
                    "balance", points, "created_at", str(x, "created_at")));
        }
        return data(obj("sum", sum, "promo_code", str(u, "referral_code"), "info", rules.deepCopy(), "list", list));
    }

    /** The caller's bonus history; type "combustion" keeps only the lines that burn. */
    private Reply bonuses(Req r, String type) {
        JsonObject u = userOrGuest(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        List<JsonObject> list = filter(objects("bonuses"), b -> num(b, "user_id", -1) == num(u, "id", -2)
                && (!type.equals("combustion") || num(b, "burning", 0) == 1));
        JsonArray out = new JsonArray();
        for (JsonObject b : page(list, r)) { JsonObject o = b.deepCopy(); o.remove("user_id"); out.add(o); }
        return data(out);
    }

    /** Saved cards of the caller, minus the ones deleted; gateway_id filters by gateway. */
    private final Set<Long> deletedCards = new HashSet<>();

    private Reply cards(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        Long gateway = r.qLong("gateway_id");
        List<JsonObject> list = filter(objects("cards"), c -> num(c, "user_id", -1) == num(u, "id", -2)
                && !deletedCards.contains((long) num(c, "id", 0)) && (gateway == null || gateway == num(c, "gateway_id", -1)));
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) out.add(obj("id", num(c, "id", 0), "last4", str(c, "last4"), "card_type", str(c, "card_type")));
        return data(out);
    }

    private Reply cardDelete(Req r, long id) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        boolean own = objects("cards").stream().anyMatch(c -> num(c, "id", 0) == id && num(c, "user_id", -1) == num(u, "id", -2));
        if (!own || !deletedCards.add(id)) return Reply.error(404, "Card " + id + " not found");
        return data(new JsonPrimitive(true));
    }

    /** The text parts of a multipart/form-data body, by name (file parts are skipped). */
    private static Map<String, String> multipart(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || r.body == null) return out;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : r.body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find() || head.contains("filename=")) continue;
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.put(name.group(1), value);
        }
        return out;
    }

    /** Profile fields a client may change on itself; an e-mail another user has is refused. */
    private static final String[] PROFILE_FIELDS = {"firstname", "lastname", "surname", "email", "phone", "birthday"};

    private Reply userUpdate(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        Map<String, String> f = multipart(r);
        String email = f.get("email");
        if (email != null && !email.isBlank() && objects("users").stream().anyMatch(x -> x != u && email.trim().equalsIgnoreCase(str(x, "email"))))
            return Reply.error(422, "The e-mail " + email + " is taken");
        for (String k : PROFILE_FIELDS) if (f.containsKey(k)) u.addProperty(k, f.get(k));
        u.addProperty("registered", 1); // a phone's new user completes its sign-up with its details here
        if (f.containsKey("password")) {
            if (f.get("password").length() < 6) return Reply.error(422, "The password must have at least 6 characters");
            u.addProperty("password", f.get("password"));
        }
        return data(publicUser(u));
    }

    /** A new registered user from the form, with fresh tokens; a taken e-mail is a 422. */
    private Reply userRegister(Req r) {
        Map<String, String> f = multipart(r);
        String email = f.getOrDefault("email", "").trim();
        if (email.isEmpty() || !email.contains("@")) return Reply.error(422, "A valid e-mail is required");
        if (objects("users").stream().anyMatch(x -> email.equalsIgnoreCase(str(x, "email"))))
            return Reply.error(422, "The e-mail " + email + " is taken");
        if (f.getOrDefault("password", "").length() < 6) return Reply.error(422, "The password must have at least 6 characters");
        long id = objects("users").stream().mapToLong(x -> (long) num(x, "id", 0)).max().orElse(0) + 1;
        JsonObject u = obj("id", id, "firstname", f.getOrDefault("firstname", ""), "lastname", f.getOrDefault("lastname", ""),
                "email", email, "phone", f.getOrDefault("phone", ""), "birthday", null, "token", "user-token-" + id,
                "access_token", "access-token-" + id, "refresh_token", "refresh-token-" + id, "registered", 1,
                "merge_carts", false, "balance", 0, "surname", f.getOrDefault("surname", ""), "additional_fields", new JsonArray(),
                "price_type_id", 1, "password", f.get("password"));
        seed.getAsJsonArray("users").add(u);
        return data(publicUser(u));
    }

    /** Legal entities of the seed's "company_registry" whose tax code starts with inn. */
    private Reply companySearch(Req r) {
        String inn = r.q("inn") == null ? "" : r.q("inn").trim();
        JsonArray out = new JsonArray();
        for (JsonObject c : page(filter(objects("company_registry"), c -> !inn.isEmpty() && String.valueOf(str(c, "inn")).startsWith(inn)), r))
            out.add(c.deepCopy());
        return data(out);
    }

    /** Adds the registry company with that tax code to the caller's companies, with its VAT flag. */
    private Reply companyAdd(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        Map<String, String> f = form(r);
        JsonObject c = objects("company_registry").stream().filter(x -> String.valueOf(str(x, "inn")).equals(f.get("inn"))).findFirst().orElse(null);
        if (c == null) return Reply.error(422, "No company with the tax code " + f.get("inn"));
        if (!u.has("companies") || !u.get("companies").isJsonArray()) u.add("companies", new JsonArray());
        for (JsonElement e : u.getAsJsonArray("companies"))
            if (String.valueOf(str(e.getAsJsonObject(), "inn")).equals(f.get("inn"))) return Reply.error(422, "The company is already added");
        JsonObject o = c.deepCopy();
        o.addProperty("nds", "1".equals(f.get("nds")) ? 1 : 0);
        u.getAsJsonArray("companies").add(o);
        return data(o.deepCopy());
    }

    private Reply companyDelete(Req r, String userId, String companyId) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        if (!userId.equals(str(u, "id"))) return Reply.error(403, "Not your company");
        JsonArray list = u.has("companies") && u.get("companies").isJsonArray() ? u.getAsJsonArray("companies") : new JsonArray();
        for (int i = 0; i < list.size(); i++)
            if (companyId.equals(str(list.get(i).getAsJsonObject(), "id"))) { list.remove(i); return data(new JsonPrimitive(true)); }
        return Reply.error(404, "Company " + companyId + " not found");
    }

    /** Answers received per form key ("forms/61"): each a map of element id to value, plus source_type. */
    private final Map<String, List<Map<String, String>>> answers = new HashMap<>();

    private JsonObject formJson(String kind, JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("answers_count", answers.getOrDefault(kind + "/" + str(f, "id"), List.of()).size());
        return o;
    }

    /** forms (questionnaires) or feedback (contact forms) of the seed, paged, with their answer counts. */
    private Reply formList(Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject f : page(objects(kind), r)) { JsonObject o = formJson(kind, f); o.remove("elements"); out.add(o); }
        return data(out);
    }

    private Reply formGet(String kind, long id) {
        for (JsonObject f : objects(kind)) if (num(f, "id", 0) == id) return data(formJson(kind, f));
        return Reply.error(404, "Form " + id + " not found");
    }

    /**
     * elements[n][id] / elements[n][value] parts: every required enabled element needs a non-blank
     * value (else 422 naming it); the answer is stored and the form comes back with its count.
     */
    private Reply formAnswer(Req r, String kind, long id) {
        JsonObject form = objects(kind).stream().filter(f -> num(f, "id", 0) == id).findFirst().orElse(null);
        if (form == null) return Reply.error(404, "Form " + id + " not found");
        Map<String, String> parts = multipart(r), given = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : parts.entrySet()) {
            java.util.regex.Matcher mm = Pattern.compile("^elements\\[(\\d+)]\\[id]$").matcher(e.getKey());
            if (mm.matches()) given.put(e.getValue(), parts.getOrDefault("elements[" + mm.group(1) + "][value]", ""));
        }
        for (JsonElement e : form.getAsJsonArray("elements")) {
            JsonObject el = e.getAsJsonObject();
            if (num(el, "required", 0) == 1 && num(el, "enabled", 1) == 1 && given.getOrDefault(str(el, "id"), "").isBlank())
                return Reply.error(422, "The field \"" + str(el, "label") + "\" is required");
        }
        given.put("source_type", parts.getOrDefault("source_type", ""));
        answers.computeIfAbsent(kind + "/" + id, k -> new ArrayList<>()).add(given);
        return data(formJson(kind, form));
    }

    /** Stores the three push flags on the caller and answers with them. */
    private Reply notificationSettings(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        Map<String, String> f = form(r);
        JsonObject ns = new JsonObject();
        for (String k : new String[]{"push_all", "push_orders", "push_articles"}) ns.addProperty(k, parseLong(f.getOrDefault(k, "0")) == 1L ? 1 : 0);
        u.add("notification_settings", ns);
        return data(ns.deepCopy());
    }

    private JsonObject newsJson(Req r, JsonObject n) {
        JsonObject o = n.deepCopy();
        for (String k : new String[]{"category_id", "type"}) o.remove(k);
        o.add("image", picture(r, str(n, "image")));
        return o;
    }

    /** Articles, newest first by publication_date; filter[category_id] keeps one category. */
    private Reply newsList(Req r) {
        Long category = r.qLong("filter[category_id]");
        Set<Long> props = longs(r.qs("filter[prop_id][]"));
        List<JsonObject> list = filter(objects("news"), n -> (category == null || category == 0 || category == num(n, "category_id", -1))
                && (props.isEmpty() || n.has("props") && !Collections.disjoint(props, longs(n.getAsJsonArray("props")))));
        list.sort(Comparator.comparing((JsonObject n) -> String.valueOf(str(n, "publication_date"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : page(list, r)) out.add(newsJson(r, n));
        return new Reply(200, obj("data", out, "total", list.size()));
    }

    /** news/{id}: an article by id, or by its type (privacy_policy, user_agreement). */
    private Reply newsItem(Req r, String key) {
        for (JsonObject n : objects("news"))
            if (key.equals(str(n, "id")) || key.equals(str(n, "type"))) return data(newsJson(r, n));
        return Reply.error(404, "Article " + key + " not found");
    }

    /**
     * The caller's push history: GET (view=0 keeps the unread, total counts what the filter kept),
     * POST marks read (all, or {id}), DELETE removes (all, or {id}).
     */
    private final Map<Long, Integer> pushViews = new HashMap<>();
    private final Set<Long> deletedPushes = new HashSet<>();

    private Reply pushes(Req r, Long id) {
        JsonObject u = userOrGuest(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        List<JsonObject> mine = filter(objects("pushes"), p -> num(p, "user_id", -1) == num(u, "id", -2)
                && !deletedPushes.contains((long) num(p, "id", 0)) && (id == null || id == num(p, "id", 0)));
        if (id != null && mine.isEmpty()) return Reply.error(404, "Notification " + id + " not found");
        switch (r.method) {
            case "POST": for (JsonObject p : mine) pushViews.put((long) num(p, "id", 0), 1); return data(new JsonPrimitive(true));
            case "DELETE": for (JsonObject p : mine) deletedPushes.add((long) num(p, "id", 0)); return data(new JsonPrimitive(true));
            case "GET": break;
            default: return Reply.error(405, "Method " + r.method + " is not allowed on /" + r.path);
        }
        Long view = r.qLong("view");
        String type = r.q("type");
        List<JsonObject> list = filter(mine, p -> (view == null || view.intValue() == pushViews.getOrDefault((long) num(p, "id", 0), (int) num(p, "view", 0)))
                && (type == null || type.isBlank() || type.equals(str(p, "type"))));
        list.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "date", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : page(list, r)) {
            JsonObject o = p.deepCopy();
            o.remove("user_id");
            o.addProperty("view", pushViews.getOrDefault((long) num(p, "id", 0), (int) num(p, "view", 0)));
            out.add(o);
        }
        return new Reply(200, obj("data", out, "total", list.size()));
    }

    // ---- orders, payment types, saved addresses, one place ----

    /** Orders in creation order; "_owner" (the Usertoken that made it) is dropped from answers. */
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, List<JsonObject>> savedAddresses = new HashMap<>();
    private boolean ordersSeeded;

    /** On first use the seed's orders (lines of product ids) and saved addresses join the live state. */
    private List<JsonObject> orders(Req r) {
        if (ordersSeeded) return orders;
        ordersSeeded = true;
        for (JsonObject s : objects("orders")) {
            JsonArray lines = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("lines")) {
                JsonObject p = products.get((long) num(e.getAsJsonObject(), "product_id", 0));
                double count = num(e.getAsJsonObject(), "count", 0);
                lines.add(obj("id", str(p, "id"), "price", num(p, "price", 0), "count", count, "priceold", num(p, "old_price", 0),
                        "cashback", 0, "producttype", "product", "product", productJson(r, p)));
            }
            JsonArray history = new JsonArray();
            for (JsonElement h : s.getAsJsonArray("history")) {
                JsonObject st = objects("order_statuses").get(h.getAsInt() - 1);
                history.add(obj("id", h.getAsLong(), "title", str(st, "name"), "name", str(st, "name"), "text", str(st, "name"), "typeid", "order", "type", "order", "icon", str(st, "icon"),
                        "view", 1, "date", 0, "color_hex", str(st, "color_hex"), "created_at", str(s, "created_at")));
            }
            JsonObject pay = payType((int) num(s, "pay_type_id", 0));
            boolean waiting = bool(s, "waiting_for_payment");
            orders.add(obj("id", s.get("id"), "external_number", s.get("external_number"), "_owner", s.get("_owner"),
                    "address", s.get("address"), "street", s.get("street"), "house", s.get("house"), "city_name", s.get("city_name"), "latitude", 0, "longitude", 0, "sum", s.get("sum"), "payment_status", s.get("payment_status"),
                    "order_status", objects("order_statuses").get((int) num(s, "status_id", 1) - 1).deepCopy(),
                    "created_at", s.get("created_at"), "delivery_date", s.get("delivery_date"), "delivery_type", s.get("delivery_type"), "delivery", s.get("delivery"),
                    "products", lines, "free_products", new JsonArray(), "payment", null, "waiting_for_payment", waiting,
                    "payment_type_object", pay == null ? null : pay.deepCopy(), "place_id", s.get("place_id"),
                    "product_count", lines.size(), "history_change_statuses", history));
        }
        for (JsonObject a : objects("user_addresses")) {
            JsonObject o = a.deepCopy();
            o.remove("_owner");
            savedAddresses.computeIfAbsent(str(a, "_owner"), k -> new ArrayList<>()).add(o);
        }
        return orders;
    }

    private static String owner(Req r) { String t = r.header("Usertoken"); return t == null ? "" : t; }

    private JsonObject payType(Integer id) {
        if (id == null) return null;
        for (JsonObject p : objects("pay_types")) if (num(p, "id", -1) == id) return p;
        return null;
    }

    /**
     * POST order (multipart): the order is made from the sender's cart, which it empties. An empty
     * cart, an unknown payment type, or courier delivery without an address is refused (422). An
     * online payment type leaves the order waiting for payment with a payment page to open; a new order of any
     * payment type is not paid yet (payment status 1). The chosen slot (delivery_interval_id) is kept with its
     * start and end on the order's day. The sum
     * includes the delivery price the order carries; the delivery date is the one chosen, else the
     * day of the order (a delivery service's order, after the least days of its tariff).
     */
    private Reply orderCreate(Req r) {
        Map<String, String> f = multipart(r);
        CartState c = cart(r);
        if (c.lines.isEmpty()) return Reply.error(422, "The cart is empty");
        String typeId = f.getOrDefault("payment_type_id", f.get("payment_type"));
        JsonObject pay = payType(parseLong(typeId) == null ? null : parseLong(typeId).intValue());
        if (pay == null) return Reply.error(422, "Choose a payment type");
        boolean courier = "1".equals(f.get("delivery_type")) && !deliveries.isService(f.get("delivery"));
        if (courier && (f.get("address") == null || f.get("address").isBlank())) return Reply.error(422, "Enter the delivery address");
        if (courier && f.get("delivery_zone_id") == null) return Reply.error(422, "Delivery is not available at this address");
        JsonObject cartNow = cartReply(r).body.getAsJsonObject().getAsJsonObject("data");
        long id = 1000 + orders(r).size() + 1;
        boolean online = num(pay, "online", 0) == 1;
        JsonObject status = objects("order_statuses").get(0).deepCopy();
        double deliveryPrice = parseDouble(f.get("delivery_price")) == null ? 0 : parseDouble(f.get("delivery_price"));
        String[] at = streetHouse(f);
        java.time.LocalDate day = f.get("delivery_date") != null ? java.time.LocalDate.parse(f.get("delivery_date"), java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                : java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(deliveries.days(f));
        JsonObject slot = slot(f.get("delivery_interval_id"), day);
        JsonObject o = obj("id", id, "external_number", "A-" + id, "_owner", owner(r),
                "address", f.get("address"), "entrance", f.get("entrance"), "floor", f.get("floor"), "apartment", f.get("apartment"),
                "latitude", parseDouble(f.get("latitude")), "longitude", parseDouble(f.get("longitude")),
                "sum", money(cartNow.get("sum").getAsDouble() + deliveryPrice), "delivery_price", deliveryPrice, "payment_status", "1", "order_status", status,
                "change_from", parseDouble(f.get("change_from")), "delivery_date", day + " 00:00:00",
                "delivery_interval_id", parseLong(f.get("delivery_interval_id")), "delivery_interval_start", slot == null ? 0 : slot.get("time_start"),
                "delivery_interval_end", slot == null ? 0 : slot.get("time_end"),
                "created_at", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)),
                "street", at[0], "house", at[1], "city_name", f.get("city_name"), "delivery_type", f.get("delivery_type"), "comment", f.get("comment"),
                "products", cartNow.get("products"), "free_products", cartNow.get("free_products"),
                "payment", online ? obj("urlpay", r.baseUrl + "pay/" + id) : null, "waiting_for_payment", online,
                "payment_type_object", pay.deepCopy(), "size_bonus_points", cartNow.get("size_bonus_points"),
                "delivery_zone_id", parseLong(f.get("delivery_zone_id")), "product_count", cartNow.get("product_size"),
                "delivery", f.get("delivery"), "firstname", f.get("firstname"), "lastname", f.get("lastname"),
                "phone", f.get("phone"), "email", f.get("email"), "company_id", f.get("company_id"), "place_id", parseLong(f.get("place_id")),
                "cottage", parseLong(f.get("cottage")), "history_change_statuses", new JsonArray());
        deliveries.addTo(o, f);
        orders.add(o);
        c.lines.clear();
        c.coupon = null;
        c.bonusPoints = 0;
        return data(orderJson(o));
    }

    /**
     * The order's street and house: as sent, else from the pickup place's address or the address sent
     * ("1 Main St, Springfield" or "Elm St, 10"); empty when it has neither (Ukrposhta, no delivery).
     */
    private String[] streetHouse(Map<String, String> f) {
        if (f.get("street") != null) return new String[]{f.get("street"), f.getOrDefault("house", "")};
        String address = f.get("address");
        for (JsonObject p : objects("places")) if (str(p, "id").equals(f.get("place_id"))) address = str(p, "address");
        if (address == null) return new String[]{"", ""};
        String[] parts = address.split(",\\s*");
        java.util.regex.Matcher m = Pattern.compile("^(\\d\\S*) (.+)$").matcher(parts[0]);
        if (m.matches()) return new String[]{m.group(2), m.group(1)};
        return new String[]{parts[0], parts.length > 1 && parts[1].matches("\\d\\S*") ? parts[1] : ""};
    }

    private static Double parseDouble(String s) {
        try { return s == null || s.isBlank() ? null : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static JsonObject orderJson(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("_owner");
        return out;
    }

    private JsonObject ownOrder(Req r, long id) {
        for (JsonObject o : orders(r)) if (o.get("id").getAsLong() == id && owner(r).equals(str(o, "_owner"))) return o;
        return null;
    }

    /** GET order: the sender's orders, newest first, paged; waiting=1 keeps those waiting for payment. */
    private Reply orderList(Req r) {
        List<JsonObject> mine = filter(orders(r), o -> owner(r).equals(str(o, "_owner"))
                && (r.qInt("waiting", 0) != 1 || bool(o, "waiting_for_payment")));
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        if (r.qInt("limit", 20) > 0) for (JsonObject o : page(mine, r)) out.add(orderJson(o));
        return new Reply(200, obj("data", out, "total", mine.size()));
    }

    private Reply orderGet(Req r, long id) {
        JsonObject o = ownOrder(r, id);
        return o == null ? Reply.error(404, "Order " + id + " not found") : data(orderJson(o));
    }

    /** POST order/online_payment/{id}: a payment page for an own order still waiting for payment, with an online type. */
    private Reply orderPay(Req r, long id) {
        JsonObject o = ownOrder(r, id);
        if (o == null) return Reply.error(404, "Order " + id + " not found");
        if (!bool(o, "waiting_for_payment")) return Reply.error(422, "Order " + id + " is already paid");
        Map<String, String> f = form(r);
        String typeId = f.getOrDefault("payment_type_id", f.get("payment_type"));
        JsonObject pay = payType(parseLong(typeId) == null ? null : parseLong(typeId).intValue());
        if (pay == null || num(pay, "online", 0) != 1) return Reply.error(422, "This payment type cannot pay online");
        o.add("payment_type_object", pay.deepCopy());
        JsonObject payment = obj("urlpay", r.baseUrl + "pay/" + id);
        o.add("payment", payment);
        return data(obj("payment", payment.deepCopy()));
    }

    /** POST order/repeat/{id}: the order's lines go back into the sender's cart. */
    private Reply orderRepeat(Req r, long id) {
        JsonObject o = ownOrder(r, id);
        if (o == null) return Reply.error(404, "Order " + id + " not found");
        CartState c = cart(r);
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            long pid = line.getAsJsonObject("product").get("id").getAsLong();
            if (!products.containsKey(pid)) continue;
            Line l = c.lines.computeIfAbsent(str(line, "id"), k -> { Line n = new Line(); n.productId = pid; return n; });
            l.count += num(line, "count", 0);
        }
        return cartReply(r);
    }

    /** GET payment/list: the pay types; paying an existing order (order_id) offers only online ones. */
    private Reply paymentList(Req r) {
        boolean forOrder = r.qLong("order_id") != null;
        JsonArray out = new JsonArray();
        for (JsonObject p : objects("pay_types")) if (!forOrder || num(p, "online", 0) == 1) out.add(p.deepCopy());
        return new Reply(200, obj("data", out, "is_new", true));
    }

    /** GET user_addresses: the sender's saved addresses, paged; POST adds one (the address is required). */
    private Reply addresses(Req r) {
        orders(r);
        List<JsonObject> mine = savedAddresses.computeIfAbsent(owner(r), k -> new ArrayList<>());
        if (r.method.equals("GET")) {
            JsonArray out = new JsonArray();
            for (JsonObject a : page(mine, r)) out.add(a.deepCopy());
            return data(out);
        }
        Map<String, String> f = form(r);
        if (f.get("address") == null || f.get("address").isBlank()) return Reply.error(422, "The address is required");
        JsonObject a = addressJson(savedAddresses.values().stream().flatMap(List::stream).mapToLong(o -> (long) num(o, "id", 0)).max().orElse(0) + 1, f);
        mine.add(a);
        return data(a.deepCopy());
    }

    /** POST user_addresses/{id} updates the sender's saved address, DELETE removes it; another's id is 404. */
    private Reply address(Req r, long id) {
        orders(r);
        List<JsonObject> mine = savedAddresses.getOrDefault(owner(r), new ArrayList<>());
        for (int i = 0; i < mine.size(); i++) {
            if (num(mine.get(i), "id", 0) != id) continue;
            if (r.method.equals("DELETE")) { mine.remove(i); return data(new JsonPrimitive(true)); }
            Map<String, String> f = form(r);
            if (f.get("address") == null || f.get("address").isBlank()) return Reply.error(422, "The address is required");
            mine.set(i, addressJson(id, f));
            return data(mine.get(i).deepCopy());
        }
        return Reply.error(404, "Address " + id + " not found");
    }

    private static JsonObject addressJson(long id, Map<String, String> f) {
        return obj("id", id, "address", f.get("address"), "latitude", parseDouble(f.get("latitude")), "longitude", parseDouble(f.get("longitude")),
                "entrance", f.getOrDefault("entrance", ""), "floor", f.getOrDefault("floor", ""), "apartment", f.getOrDefault("apartment", ""),
                "zip", f.get("zip"), "street", f.get("street"), "house", f.get("house"), "city_name", f.get("city_name"),
                "address_full", f.get("address_full"), "cottage", parseLong(f.get("cottage")) == null ? 0 : parseLong(f.get("cottage")));
    }

    /** GET places/{id}: the place as GET places lists it, or 404. */
    private Reply placeGet(Req r, String id) {
        for (JsonObject p : objects("places")) {
            if (!id.equals(str(p, "id"))) continue;
            JsonObject o = p.deepCopy();
            for (String k : new String[]{"group_id", "pickup", "warehouse_ids", "characteristics"}) o.remove(k);
            JsonArray ws = new JsonArray();
            for (long w : longs(p.getAsJsonArray("warehouse_ids"))) if (warehouses.containsKey(w)) ws.add(warehouseJson(warehouses.get(w)));
            o.add("warehouses", ws);
            return data(o);
        }
        return Reply.error(404, "Place " + id + " not found");
    }

    // ---- purchased items, cursor catalogue, suggestions, filters, geocode, calendar, code log-in ----

    /** GET order/purchased_goods: each product the sender's orders hold, once, newest order first. */
    private Reply purchased(Req r) {
        Map<Long, JsonObject> seen = new LinkedHashMap<>();
        List<JsonObject> mine = filter(orders(r), o -> owner(r).equals(str(o, "_owner")));
        Collections.reverse(mine);
        for (JsonObject o : mine) for (JsonElement e : o.getAsJsonArray("products")) {
            long id = e.getAsJsonObject().getAsJsonObject("product").get("id").getAsLong();
            if (products.containsKey(id)) seen.putIfAbsent(id, products.get(id));
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : page(new ArrayList<>(seen.values()), r)) out.add(productJson(r, p));
        return new Reply(200, obj("data", out, "total", seen.size()));
    }

    /** One flat list: each child category of parent_id (top level when absent) as {type: category, item}, then its products. */
    private Reply productsByCursor(Req r) {
        long parent = r.qLong("parent_id") == null ? 0 : r.qLong("parent_id");
        List<JsonObject> sections = filter(new ArrayList<>(categories.values()), c -> num(c, "parentid", 0) == parent);
        if (sections.isEmpty() && categories.containsKey(parent)) sections.add(categories.get(parent));
        JsonArray out = new JsonArray();
        for (JsonObject c : sections) {
            JsonObject item = c.deepCopy();
            item.add("image", picture(r, str(c, "image")));
            out.add(obj("type", "category", "item", item));
            for (JsonObject p : products.values()) if (inCategory(p, c.get("id").getAsLong())) out.add(productJson(r, p));
        }
        return data(out);
    }

    /** Suggestions: products whose name holds the query (all without one), most ordered first. */
    private Reply popular(Req r) {
        Map<Long, Double> ordered = new HashMap<>();
        for (JsonObject o : orders(r)) for (JsonElement e : o.getAsJsonArray("products"))
            ordered.merge(e.getAsJsonObject().getAsJsonObject("product").get("id").getAsLong(), num(e.getAsJsonObject(), "count", 0), Double::sum);
        List<JsonObject> list = filter(new ArrayList<>(products.values()), p -> nameMatches(p, r.q("query")));
        list.sort(Comparator.comparingDouble((JsonObject p) -> ordered.getOrDefault(p.get("id").getAsLong(), 0.0)).reversed());
        JsonArray hints = new JsonArray();
        for (JsonObject p : page(list, r)) hints.add(obj("id", p.get("id"), "name", str(p, "name"), "type", "product"));
        return data(obj("list", hints, "type", "popular"));
    }

    /** The seed's filters of [key], each with only the values that [used] holds; filters left empty are dropped. */
    private JsonArray filtersWith(String key, Set<Long> used) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objects(key)) {
            JsonObject o = f.deepCopy();
            JsonArray values = new JsonArray();
            for (JsonElement v : f.getAsJsonArray("values"))
                if (used.contains((long) num(v.getAsJsonObject(), "id", 0))) { JsonObject x = v.getAsJsonObject().deepCopy(); x.addProperty("filtercategoryid", str(f, "id")); values.add(x); }
            o.add("values", values);
            if (values.size() > 0) out.add(o);
        }
        return out;
    }

    /** GET places/characteristics: the characteristics the places (of group_id) have. */
    private Reply placeFilters(Req r) {
        Long group = r.qLong("group_id");
        Set<Long> used = new HashSet<>();
        for (JsonObject p : objects("places")) if (group == null || group == num(p, "group_id", -1)) used.addAll(longs(p.getAsJsonArray("characteristics")));
        return data(filtersWith("place_characteristics", used));
    }

    /** GET news_props: the props the articles (of category_id) have. */
    private Reply newsFilters(Req r) {
        Long category = r.qLong("category_id");
        Set<Long> used = new HashSet<>();
        for (JsonObject n : objects("news"))
            if ((category == null || category <= 0 || category == num(n, "category_id", -1)) && n.has("props")) used.addAll(longs(n.getAsJsonArray("props")));
        return data(filtersWith("news_props", used));
    }

    /** GET news_categories: the children of parent_id (top level when absent), paged. */
    private Reply newsCategories(Req r) {
        long parent = r.qLong("parent_id") == null ? 0 : r.qLong("parent_id");
        JsonArray out = new JsonArray();
        for (JsonObject c : page(filter(objects("news_categories"), c -> num(c, "parentid", 0) == parent), r)) {
            JsonObject o = c.deepCopy();
            o.add("image", picture(r, str(c, "image")));
            out.add(o);
        }
        return data(out);
    }

    private Reply newsCategory(String id) {
        for (JsonObject c : objects("news_categories")) if (id.equals(str(c, "id"))) return data(c.deepCopy());
        return Reply.error(404, "News category " + id + " not found");
    }

    /**
     * calendar/{category}/{month}/{year}: per day of that month the count and ids of the events
     * (articles with date_from and date_to) on it; calendar/{category}/{day}/{month}/{year}: those
     * events, paged. A category of 0 or below takes all.
     */
    private Reply calendar(Req r, String[] seg) {
        Long category = parseLong(seg[1]);
        Long day = seg.length == 5 ? parseLong(seg[2]) : null, month = parseLong(seg[seg.length - 2]), year = parseLong(seg[seg.length - 1]);
        if (month == null || year == null || (seg.length == 5 && day == null)) return Reply.error(404, "Not found: GET /" + r.path);
        java.time.YearMonth ym = java.time.YearMonth.of(year.intValue(), month.intValue());
        JsonArray days = new JsonArray();
        List<JsonObject> onDay = new ArrayList<>();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            List<JsonObject> events = filter(objects("news"), n -> str(n, "date_from") != null && str(n, "date_to") != null
                    && (category == null || category <= 0 || category == num(n, "category_id", -1))
                    && str(n, "date_from").substring(0, 10).compareTo(date) <= 0 && str(n, "date_to").substring(0, 10).compareTo(date) >= 0);
            if (day != null && d == day) onDay = events;
            JsonArray ids = new JsonArray();
            events.forEach(n -> ids.add(n.get("id")));
            if (!events.isEmpty()) days.add(obj("day", String.format("%02d", d), "count", events.size(), "ids", ids));
        }
        if (day == null) return data(days);
        JsonArray out = new JsonArray();
        for (JsonObject n : page(onDay, r)) out.add(newsJson(r, n));
        return new Reply(200, obj("data", out, "total", onDay.size()));
    }

    /** GET geocode: the seed address nearest to latitude, longitude, as a geocoder's GeoObjectCollection. */
    private Reply geocode(Req r) {
        List<JsonObject> list = objects("addresses");
        if (r.qDouble("latitude") == null || r.qDouble("longitude") == null) return Reply.error(422, "latitude and longitude are required");
        sortByDistance(list, r);
        JsonArray members = new JsonArray();
        for (JsonObject a : list.subList(0, Math.min(1, list.size()))) {
            JsonArray parts = new JsonArray();
            for (String kind : new String[]{"locality", "street", "house"}) parts.add(obj("kind", kind, "name", str(a, kind)));
            String text = str(a, "street") + ", " + str(a, "house") + ", " + str(a, "locality");
            members.add(obj("GeoObject", obj("name", str(a, "street") + ", " + str(a, "house"),
                    "metaDataProperty", obj("GeocoderMetaData", obj("text", text, "Address", obj("formatted", text, "Components", parts))),
                    "Point", obj("pos", num(a, "longitude", 0) + " " + num(a, "latitude", 0)))));
        }
        return new Reply(200, obj("response", obj("GeoObjectCollection", obj("featureMember", members))));
    }

    /** Codes sent and not yet used, by phone digits or lower-case e-mail (a real shop texts, calls or mails them). */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Random codeDigits = new Random();

    /** Sends a fresh code of [length] digits to [to], or checks [code] against the one sent: null when it matches. */
    private Reply sendOrCheck(String to, String code, int length) {
        if (code == null || code.isBlank()) {
            sentCodes.put(to, String.format("%0" + length + "d", codeDigits.nextInt((int) Math.pow(10, length))));
            return data(obj("sent", true));
        }
        return code.trim().equals(sentCodes.get(to)) && sentCodes.remove(to) != null ? null : Reply.error(422, "Wrong code");
    }

    /** user/auth by phone: without a code one is sent; with the right one the user of that phone, or a new unregistered one. */
    private Reply codeAuth(Map<String, String> f) {
        String phone = f.get("phone").replaceAll("\\D", "");
        if (phone.isEmpty()) return Reply.error(422, "The phone is required");
        Reply sent = sendOrCheck(phone, f.get("code"), 4);
        if (sent != null) return sent;
        for (JsonObject u : objects("users")) if (phone.equals(String.valueOf(str(u, "phone")).replaceAll("\\D", ""))) return data(publicUser(u));
        long id = objects("users").stream().mapToLong(x -> (long) num(x, "id", 0)).max().orElse(0) + 1;
        JsonObject u = obj("id", id, "firstname", "", "lastname", "", "email", "", "phone", phone, "birthday", null, "token", "user-token-" + id,
                "access_token", "access-token-" + id, "refresh_token", "refresh-token-" + id, "registered", 0, "merge_carts", false, "balance", 0,
                "surname", "", "additional_fields", new JsonArray(), "price_type_id", 1);
        seed.getAsJsonArray("users").add(u);
        return data(publicUser(u));
    }

    /** user/forgot_password: without a code one is mailed to a known e-mail; with the right one that user, to set a new password. */
    private Reply forgotPassword(Req r) {
        Map<String, String> f = form(r);
        String email = f.getOrDefault("email", "").trim().toLowerCase();
        JsonObject u = objects("users").stream().filter(x -> email.equalsIgnoreCase(str(x, "email"))).findFirst().orElse(null);
        if (u == null) return Reply.error(422, "No user with the e-mail " + email);
        Reply sent = sendOrCheck(email, f.get("code"), 5);
        return sent != null ? sent : data(publicUser(u));
    }

    /** DELETE user/user: the caller's account is removed; its tokens no longer sign in. */
    private Reply userDelete(Req r) {
        JsonObject u = authUser(r);
        if (u == null) return Reply.error(401, "Unauthorized");
        seed.getAsJsonArray("users").remove(u);
        return data(new JsonPrimitive(true));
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
