// Stand-in for the delivery services' part of the shop's server (CDEK, Boxberry, Russian Post,
// Nova Poshta, Ukrposhta, no delivery) and for the CDEK city search host, seeded from the
// "delivery_services" key of shop.json. Every answer is computed from the request, that seed and
// the sender's cart: a price is the tariff's base plus a part per item and a percent of the sum.
// Checkout offers only the seed's default type until a test calls ShopStubServer.offerDeliveries.
package com.pririvex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririvex.stubserver.ShopStubServer.Reply;
import com.pririvex.stubserver.ShopStubServer.Req;

import java.util.*;
import java.util.function.Function;

import static com.pririvex.stubserver.ShopState.obj;

final class DeliveryServices {

    private static final Set<String> TYPES = Set.of("sdek", "boxbery", "pochta", "novopochta", "ukrpochta", "no_delivery");

    private final JsonObject seed;
    private final JsonArray defaults;
    private final Function<Req, JsonObject> cart;
    private volatile Set<String> offered = Set.of();

    /** cart gives the sender's cart as GET cart answers it (sum, product_size). */
    DeliveryServices(JsonObject shopSeed, Function<Req, JsonObject> cart) {
        this.seed = shopSeed.getAsJsonObject("delivery_services");
        this.defaults = shopSeed.getAsJsonArray("deliveries");
        this.cart = cart;
    }

    /** The service types that checkout offers after the seed's own ones; none at first. */
    void offer(String... types) { offered = new LinkedHashSet<>(Arrays.asList(types)); }

    boolean isService(String deliveryType) { return deliveryType != null && TYPES.contains(deliveryType); }

    /** The answer to a delivery service request, or null when the request is none of theirs. */
    Reply route(Req r) {
        if (!r.method.equals("GET")) return null;
        switch (r.path) {
            case "product/settingdelivery": return offered.isEmpty() ? null : settings();
            case "city/getListByTerm/jsonp.php": return new Reply(200, obj("geonames", cities("sdek", r.q("q"),
                    c -> obj("id", Integer.parseInt(str(c, "id")), "cityName", str(c, "name"), "regionName", str(c, "region"), "countryName", str(c, "country")))));
            case "cdek/price": return prices(find("cities", "sdek", r.q("cityID")), r.qDouble("count"), cartSum(r), true);
            case "cdek/price_point": return new Reply(200, obj("data", points("sdek", r.q("city"), count(r, r.qDouble("count")), 0)));
            case "product/boxberrycity": return new Reply(200, cities("boxbery", r.q("city"),
                    c -> obj("Code", str(c, "id"), "UniqName", str(c, "name"), "Region", str(c, "region"))));
            case "product/boxberryzip": {
                JsonObject code = find("postcodes", "boxbery", r.q("zip"));
                return new Reply(200, code != null ? obj("zip", str(code, "id"), "city", str(code, "city"))
                        : obj("message", "Boxberry does not deliver to " + r.q("zip")));
            }
            case "product/boxberrypoint": return new Reply(200, points("boxbery", r.q("cityID"), count(r, null), cartSum(r)));
            case "product/boxberryprice": {
                JsonObject where = r.q("ReceiverCityId") != null ? find("points", "boxbery", r.q("ReceiverCityId")) : find("postcodes", "boxbery", r.q("zip"));
                return prices(where, r.qDouble("count"), r.qDouble("summ"), false);
            }
            case "product/pochta": return prices(find("postcodes", "pochta", r.q("zip")), count(r, null), cartSum(r), false);
            case "product/novapochtacity": return new Reply(200, obj("data", one(obj("Addresses", cities("novopochta", r.q("city"),
                    c -> obj("Ref", str(c, "id"), "MainDescription", str(c, "name"), "Present", str(c, "region"), "SettlementTypeCode", str(c, "prefix")))))));
            case "product/novapochtapoint": {
                JsonArray out = new JsonArray();
                String q = r.q("search") == null ? "" : r.q("search").trim().toLowerCase();
                for (JsonObject p : list("points")) if (is(p, "novopochta", null) && Objects.equals(str(p, "city"), r.q("cityRef"))
                        && (str(p, "name") + ": " + str(p, "address")).toLowerCase().contains(q))
                    out.add(obj("Ref", str(p, "id"), "Description", str(p, "name") + ": " + str(p, "address"), "Latitude", p.get("latitude"), "Longitude", p.get("longitude")));
                int from = Math.min(out.size(), r.qInt("offset", 0)), to = Math.min(out.size(), from + r.qInt("limit", 20));
                JsonArray page = new JsonArray();
                for (int i = from; i < to; i++) page.add(out.get(i));
                return new Reply(200, obj("data", page));
            }
            case "product/novapochtaprice": return prices(find("cities", "novopochta", r.q("receiverCityId")), r.qDouble("count"), r.qDouble("price"), false);
            default: return null;
        }
    }

    /** A service order stores its postcode and city. */
    void addTo(JsonObject order, Map<String, String> form) {
        if (!isService(form.get("delivery"))) return;
        order.addProperty("zip", form.get("zip"));
        order.addProperty("city_name", form.get("city_name"));
        // The delivery line ("city, point") stands where the confirmation reads the street.
        if (form.get("street") == null && form.get("address") != null) order.addProperty("street", form.get("address"));
    }

    /** Days until a service order arrives: the least of the tariff's days for the point, postcode or city it names; 0 for none. */
    int days(Map<String, String> form) {
        String address = String.valueOf(form.get("address"));
        for (String key : new String[]{"points", "postcodes", "cities"}) for (JsonObject w : isService(form.get("delivery")) ? list(key) : List.<JsonObject>of())
            if (is(w, form.get("delivery"), null) && w.has("tariff") && (key.equals("postcodes") ? str(w, "id").equals(form.get("zip"))
                    : address.contains(str(w, key.equals("points") ? "address" : "name"))))
                return Integer.parseInt(str(w.getAsJsonObject("tariff"), "days").split("-")[0].trim());
        return 0;
    }

    private Reply settings() {
        JsonArray out = defaults.deepCopy();
        for (JsonObject d : list("deliveries")) if (offered.contains(str(d, "type"))) out.add(d.deepCopy());
        return new Reply(200, out);
    }

    /** The service's cities whose name holds q; no q finds none. */
    private JsonArray cities(String service, String q, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        String term = q == null ? "" : q.trim().toLowerCase();
        for (JsonObject c : list("cities")) if (!term.isEmpty() && is(c, service, null) && str(c, "name").toLowerCase().contains(term)) out.add(shape.apply(c));
        return out;
    }

    /** The service's points in the city, as places with the price of delivery to each. */
    private JsonArray points(String service, String city, double count, double sum) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("points")) if (is(p, service, null) && Objects.equals(str(p, "city"), city)) {
            JsonObject tariff = p.has("tariff") ? p.getAsJsonObject("tariff") : find("cities", service, city).getAsJsonObject("tariff");
            out.add(obj("id", str(p, "id"), "name", str(p, "name"), "address", str(p, "address"), "latitude", p.get("latitude"),
                    "longitude", p.get("longitude"), "price", price(tariff, "point", count, sum), "view", 1, "phones", new JsonArray()));
        }
        return out;
    }

    /** Delivery to the door and to a point, from the tariff of where; 404 when the service does not serve it. */
    private Reply prices(JsonObject where, Double count, Double sum, boolean wrapped) {
        if (where == null) return Reply.error(404, "This service does not deliver there");
        JsonObject t = where.getAsJsonObject("tariff");
        double n = count == null ? 0 : count, s = sum == null ? 0 : sum;
        JsonObject out = obj("delivery", obj("price", price(t, "delivery", n, s), "date", str(t, "days")),
                "point", obj("price", price(t, "point", n, s), "date", str(t, "days")));
        return new Reply(200, wrapped ? obj("data", out) : out);
    }

    private static double price(JsonObject tariff, String kind, double count, double sum) {
        return Math.round((num(tariff, kind) + num(tariff, "per_item") * count + num(tariff, "percent") * sum / 100) * 100) / 100.0;
    }

    private double count(Req r, Double given) { return given != null ? given : cart.apply(r).get("product_size").getAsDouble(); }

    private double cartSum(Req r) { return cart.apply(r).get("sum").getAsDouble(); }

    private JsonObject find(String key, String service, String id) {
        for (JsonObject o : list(key)) if (is(o, service, id)) return o;
        return null;
    }

    private static boolean is(JsonObject o, String service, String id) {
        return service.equals(str(o, "service")) && (id == null || id.equals(str(o, "id")));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray one(JsonElement e) { JsonArray a = new JsonArray(); a.add(e); return a; }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

    private static double num(JsonObject o, String key) { return o.has(key) ? o.get(key).getAsDouble() : 0; }
}
