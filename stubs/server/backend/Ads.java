/*
 * Part of the backend stand-in (see Backend): stands in for the real server's ads. Sub categories
 * (the reference ones from ads.json and the ones users add), the post form of each sub category,
 * varieties, the pesticide lists (plant problems, companies, products), posting an ad with photos,
 * the user's own ads (show, repost, delete), the feed of other users' ads around a place
 * (notification_list, also serving the related ads), accepting or rejecting a chat request on an
 * ad, and the inbox of accepted requests.
 * A form (ads.json) names its quantity row and unit word, which give an ad's total_unit; its last
 * row is the total price. A row's "key", when given, is the name its value is stored under (the
 * name the detail screens read); the app may send a value under the row's hint or its key.
 * Tables: "sub_categories" (id, category_id, name, telugu_name, image, form, user_id: "0" for the
 * reference rows, the owner's id from id 1001 on), "ads" (id, user_id, category and sub category
 * ids and names, form, ad_type, address, latitude, longitude, description, values, date, images,
 * pesticide ids and names, created_date, updated_date, seq, views, deleted) and "notifications"
 * (id, ad_id, user_id of the user the ad was shown to, read_status 0 new / 1 accepted / 2 rejected,
 * responded_date, responded_seq), created when an ad first appears in a user's feed.
 */
package backend;

import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
class Ads {

    private static final int PAGE = 10;
    private static final int[] RANGES = {10, 20, 40, 80, 160, 320, 640, 1280};

    private final Backend backend;
    private final Store store;
    private final JsonObject data;
    private final JsonObject info;

    Ads(Backend backend) throws IOException {
        this.backend = backend;
        this.store = backend.store;
        data = Backend.data("ads.json");
        info = Backend.data("info.json");
        for (JsonElement sub : data.getAsJsonArray("sub_categories")) {
            Map<String, Object> row = Backend.GSON.fromJson(sub, LinkedHashMap.class);
            row.put("id", sub.getAsJsonObject().get("id").getAsInt());
            row.put("category_id", sub.getAsJsonObject().get("category_id").getAsInt());
            row.put("user_id", "0");
            store.insert("sub_categories", row);
        }

        backend.api("sub_category_list", request -> {
            Map<String, Object> user = backend.user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sub : subCategories(request.get("category_id"), user)) {
                list.add(Store.row("sub_category_id", sub.get("id"), "sub_category_name", name(sub, request),
                        "sub_category_image", sub.get("image"), "popup_status", "0".equals(sub.get("user_id")) ? "0" : "1"));
            }
            return Store.row("httpCode", list.isEmpty() ? 400 : 200, "sub_categories_list", list);
        });

        backend.api("store_sub_category", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> sub;
            if (!request.get("sub_category_id").isEmpty()) {
                sub = subCategory(request.get("sub_category_id"), user);
                if (sub == null || !String.valueOf(sub.get("category_id")).equals(request.get("category_id"))) {
                    return Store.row("httpCode", 400, "Message", "Sub category not found");
                }
            } else {
                JsonObject category = category(request.get("category_id"));
                String name = request.get("sub_category_name").trim();
                if (category == null) {
                    return Store.row("httpCode", 400, "Message", "Category not found");
                }
                if (name.isEmpty()) {
                    return Store.row("httpCode", 400, "Message", "Please enter the sub category name");
                }
                for (Map<String, Object> other : subCategories(request.get("category_id"), user)) {
                    if (name.equalsIgnoreCase((String) other.get("name")) || name.equalsIgnoreCase((String) other.get("telugu_name"))) {
                        return Store.row("httpCode", 400, "Message", "This sub category already exists");
                    }
                }
                Backend.Request.Upload image = request.upload("image");
                sub = store.insert("sub_categories", Store.row("id", 1000 + store.nextId("own_sub_categories"),
                        "category_id", category.get("id").getAsInt(), "name", name, "telugu_name", name,
                        "image", image == null ? "" : backend.save(image), "form", text(category, "form"),
                        "user_id", String.valueOf(user.get("id"))));
            }
            return Store.row("httpCode", 200, "Message", "Sub category saved", "quantity_type", data.get("quantity_types"),
                    "cattle_sub_category_type", text(form(sub), "type"),
                    "sub_categories_list", List.of(Store.row("sub_category_id", sub.get("id"))));
        });

        backend.api("delete_subcat", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> sub = subCategory(request.get("cat_id"), user);
            if (sub == null || "0".equals(sub.get("user_id"))) {
                return Store.row("httpCode", 400, "Message", "Only sub categories you added can be deleted");
            }
            store.delete("sub_categories", row -> row == sub);
            return Store.row("httpCode", 200, "Message", "Sub category deleted");
        });

        backend.api("category_form_list", request -> {
            Map<String, Object> sub = store.find("sub_categories", "id", request.get("subcategory_id"));
            if (sub == null || !String.valueOf(sub.get("category_id")).equals(request.get("category_id"))) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "No form for this sub category"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement row : form(sub).getAsJsonArray("rows")) {
                rows.add(Store.row("hint", text(row.getAsJsonObject(), "hint"), "show", text(row.getAsJsonObject(), "show"),
                        "value", text(row.getAsJsonObject(), "value")));
            }
            return Store.row("response", Store.row("httpCode", 200, "result", rows, "need_type", data.get("need_type")));
        });

        backend.api("varieties_list", request -> {
            backend.user(request);
            List<JsonObject> list = where(data, "varieties", v -> text(v, "sub_category_id").equals(request.get("subcategory_id")));
            return Store.row("httpCode", list.isEmpty() ? 400 : 200, "varieties_list", list);
        });

        backend.api("fertilizer_category_list", request -> {
            backend.user(request);
            List<JsonObject> list = where(data, "plant_problems", p -> forSubCategory(p, request.get("sub_category_id")));
            return Store.row("last_product_response", Store.row("httpCode", 200, "plant_problems", list));
        });

        backend.api("fertilizer_company_list", request -> {
            backend.user(request);
            List<JsonObject> list = where(data, "companies", c -> forSubCategory(c, request.get("sub_category_id")));
            return Store.row("companyresponse", Store.row("httpCode", 200, "plant_companies", list));
        });

        backend.api("fertilizer_company_product", request -> {
            List<String> products = new ArrayList<>();
            for (JsonObject product : where(data, "products", p -> text(p, "plant_id").equals(request.get("plant_id"))
                    && text(p, "company_id").equals(request.get("company_id")))) {
                products.add(text(product, "name"));
            }
            if (products.isEmpty()) {
                return Store.row("product_response", Store.row("httpCode", 400, "products", products));
            }
            products.add("Others");
            return Store.row("product_response", Store.row("httpCode", 200, "products", products));
        });

        backend.api("post_ad", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> sub = subCategory(request.get("sub_category_id"), user);
            if (sub == null || !String.valueOf(sub.get("category_id")).equals(request.get("category_id"))) {
                return Store.row("httpCode", 400, "Message", "Please choose a sub category");
            }
            JsonObject category = category(request.get("category_id"));
            Map<String, Object> ad = Store.row("user_id", user.get("id"), "category_id", sub.get("category_id"),
                    "sub_category_id", sub.get("id"), "category_name", sub.get("name"), "category_telugu", sub.get("telugu_name"),
                    "main_category_name", text(category, "english_name"), "main_category_telugu", text(category, "telugu_name"),
                    "category_icon", text(category, "category_image"), "form", sub.get("form"), "values", new LinkedHashMap<String, Object>(),
                    "quantity_type_id", whole(request.get("quantity_type_id")), "pick_variety", request.get("pick_variety"),
                    "date", request.get("date"), "description", "", "plant_problem_name", "", "company_name", "", "product_name", "",
                    "created_date", now(), "updated_date", "", "views", new LinkedHashMap<String, Integer>(), "deleted", false);
            for (String key : new String[]{"plant_problem_id", "fertilizer_company_id", "fertilizer_product_id"}) {
                ad.put(key, 0);
            }
            for (String key : new String[]{"fertilizer_product_name", "others_id", "others_pesticide_name",
                    "others_company_name", "others_product_name"}) {
                ad.put(key, "");
            }
            Object error = update(ad, request);
            if (error != null) {
                return error;
            }
            List<String> images = new ArrayList<>();
            for (Map.Entry<String, List<Backend.Request.Upload>> part : request.uploads.entrySet()) {
                if (part.getKey().startsWith("image[")) {
                    images.add(backend.save(part.getValue().get(0)));
                }
            }
            ad.put("images", images);
            ad.put("seq", store.nextId("ad_seq"));
            ad = store.insert("ads", ad);
            ad.put("ad_random_id", String.format("NG%05d", (Integer) ad.get("id")));
            return Store.row("httpCode", 200, "Message", "Your ad has been posted");
        });

        backend.api("my_ads", request -> {
            Map<String, Object> user = backend.user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : ads(ad -> same(ad.get("user_id"), user.get("id")))) {
                list.add(Store.row("ad_id", ad.get("id"), "category_id", String.valueOf(ad.get("category_id")),
                        "category_icon", ad.get("category_icon"), "cattle_sub_category_type", text(form(ad), "type"),
                        "sub_category_name", ad.get("main_category_name") + "," + ad.get("category_name"),
                        "sub_category_name_telugu", ad.get("main_category_telugu") + "," + ad.get("category_telugu"),
                        "action_type", ad.get("action_type"), "total_unit", totalUnit(ad), "total_price", totalPrice(ad),
                        "address", ad.get("address"), "created_date", ad.get("created_date")));
            }
            if (list.isEmpty()) {
                return Store.row("httpCode", 400, "Message", "You have not posted any ads yet", "ad_details", list);
            }
            return Store.row("httpCode", 200, "ad_details", list);
        });

        backend.api("delete_ad", request -> {
            Map<String, Object> ad = own(request);
            ad.put("deleted", true);
            return Store.row("httpCode", 200, "Message", "Ad deleted");
        });

        backend.api("repost_ad", request -> {
            Map<String, Object> ad = own(request);
            synchronized (ad) {
                Map<String, Object> copy = new LinkedHashMap<>(ad);
                copy.put("values", new LinkedHashMap<>((Map<String, Object>) ad.get("values")));
                Object error = update(copy, request);
                if (error != null) {
                    return error;
                }
                copy.put("updated_date", now());
                copy.put("seq", store.nextId("ad_seq"));
                ad.putAll(copy);
            }
            return Store.row("httpCode", 200, "Message", "Your ad has been updated and posted again");
        });

        backend.api("edit_ad", request -> {
            Map<String, Object> ad = store.find("ads", "id", request.get("ad_id"));
            if (!request.get("token").isEmpty()) {
                backend.user(request);
            }
            if (ad == null || (Boolean) ad.get("deleted") || !same(ad.get("user_id"), request.get("user_id"))) {
                // The viewers' detail screens read these ad_details fields before the httpCode.
                throw new Backend.Reply(Store.row("httpCode", 400, "status", false, "Message", "Ad not found", "ad_details",
                        Store.row("latitude", "", "longitude", "", "address", "", "main_category_name", "")));
            }
            Map<String, Integer> views = (Map<String, Integer>) ad.get("views");
            if (request.get("verify_token").equals("1")) {
                synchronized (views) {
                    views.merge(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM")), 1, Integer::sum);
                }
            }
            List<Map<String, Object>> notifications = store.where("notifications", n -> same(n.get("ad_id"), ad.get("id")));
            long accepted = notifications.stream().filter(n -> same(n.get("read_status"), 1)).count();
            long responded = notifications.stream().filter(n -> !same(n.get("read_status"), 0)).count();
            Map<String, Object> details = Store.row("ad_id", ad.get("id"), "ad_random_id", ad.get("ad_random_id"),
                    "category_id", ad.get("category_id"), "category_name", ad.get("category_name"),
                    "main_category_name", ad.get("main_category_name"), "sub_category_id", ad.get("sub_category_id"),
                    "sub_category_name", ad.get("main_category_name") + "," + ad.get("category_name"),
                    "sub_category_name_telugu", ad.get("main_category_telugu") + "," + ad.get("category_telugu"),
                    "varity_name", ad.get("pick_variety"), "total_price", totalPrice(ad), "active_status", 1,
                    "accepted_count", accepted);
            for (String key : new String[]{"ad_type", "action_type", "quantity_type_id", "description", "date", "address",
                    "latitude", "longitude", "plant_problem_id", "plant_problem_name", "fertilizer_company_id", "company_name",
                    "fertilizer_product_name", "product_name", "others_pesticide_name", "others_company_name", "others_product_name"}) {
                details.put(key, ad.get(key));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement row : form(ad).getAsJsonArray("rows")) {
                rows.add(Store.row("hint", text(row.getAsJsonObject(), "hint"), "show", text(row.getAsJsonObject(), "show"),
                        "value", ((Map<?, ?>) ad.get("values")).get(key(row.getAsJsonObject()))));
            }
            List<Map<String, Object>> dates = new ArrayList<>();
            views.forEach((date, count) -> dates.add(Store.row("date", date, "view_count", count)));
            return Store.row("httpCode", 200, "status", true, "Message", "Ad details", "ad_details", details,
                    "images", ad.get("images"), "ad_array", ad.get("values"), "response_edit", rows,
                    "date_notifications", dates, "total_accepted_users", String.valueOf(accepted),
                    "response_rate", String.valueOf(notifications.isEmpty() ? 0 : Math.round(100.0 * responded / notifications.size())),
                    "category_url", ad.get("main_category_name"),
                    "category_location_url", "https://maps.google.com/maps?q=" + ad.get("latitude") + "," + ad.get("longitude"));
        });

        backend.api("notification_list", request -> {
            Map<String, Object> user = backend.user(request);
            double lat = request.get("latitude").isEmpty() ? coordinate(user.get("latitude")) : Double.parseDouble(request.get("latitude"));
            double lng = request.get("longitude").isEmpty() ? coordinate(user.get("longtitude")) : Double.parseDouble(request.get("longitude"));
            String radius = request.get("distance");
            if (!radius.matches("(\\d+(\\.\\d*)?)?")) {
                return Store.row("httpCode", 400, "Message", "Please enter a valid radius", "notification_list", List.of());
            }
            String keywords = request.get("keywords");
            String search = request.get("general_search_keyword").toLowerCase();
            Map<String, Object> current = store.find("notifications", "id", request.get("notification_id"));
            List<Map<String, Object>> found = new ArrayList<>();
            List<Double> distances = new ArrayList<>();
            for (Map<String, Object> ad : ads(ad -> !same(ad.get("user_id"), user.get("id"))
                    && store.find("users", "id", ad.get("user_id")) != null
                    && (request.get("category_id").isEmpty() || same(ad.get("category_id"), request.get("category_id")))
                    && (request.get("sub_category_id").isEmpty() || same(ad.get("sub_category_id"), request.get("sub_category_id")))
                    && (current == null || !same(ad.get("id"), current.get("ad_id")))
                    && (keywords.isEmpty() || same(ad.get("ad_type"), type(keywords)))
                    && (search.isEmpty() || (ad.get("main_category_name") + " " + ad.get("category_name") + " " + ad.get("category_telugu")
                    + " " + ad.get("description") + " " + ad.get("address")).toLowerCase().contains(search)))) {
                double km = km(lat, lng, coordinate(ad.get("latitude")), coordinate(ad.get("longitude")));
                if (radius.isEmpty() || km <= Double.parseDouble(radius)) {
                    found.add(ad);
                    distances.add(km);
                }
            }
            int offset = request.get("offset").isEmpty() ? 0 : Integer.parseInt(request.get("offset"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = offset; i < Math.min(offset + PAGE, found.size()); i++) {
                page.add(feedItem(found.get(i), notification(found.get(i), user), distances.get(i)));
            }
            if (found.isEmpty() && offset == 0) {
                return Store.row("httpCode", 400, "Message", "No ads found around you", "notification_list", page);
            }
            return Store.row("httpCode", 200, "notification_list", page);
        });

        backend.api("accept_notification", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> notification = store.find("notifications", "id", request.get("notification_id"));
            if (notification == null || !same(notification.get("user_id"), user.get("id"))) {
                return Store.row("httpCode", 400, "Message", "Request not found");
            }
            Map<String, Object> ad = store.find("ads", "id", notification.get("ad_id"));
            Map<String, Object> poster = store.find("users", "id", ad.get("user_id"));
            if ((Boolean) ad.get("deleted") || poster == null) {
                return Store.row("httpCode", 400, "Message", "This ad is no longer available");
            }
            if (!request.get("response_type").equals("1") && !request.get("response_type").equals("2")) {
                return Store.row("httpCode", 400, "Message", "Invalid response type");
            }
            notification.put("read_status", Integer.parseInt(request.get("response_type")));
            notification.put("responded_date", now());
            notification.put("responded_seq", store.nextId("responded_seq"));
            if (request.get("response_type").equals("2")) {
                return Store.row("httpCode", 200, "Message", "Request rejected");
            }
            return Store.row("httpCode", 200, "Message", "Request accepted", "ads", Store.row("mobile", poster.get("mobile_number")));
        });

        backend.api("inbox_list", request -> {
            Map<String, Object> user = backend.user(request);
            List<Map<String, Object>> accepted = store.where("notifications", n -> same(n.get("read_status"), 1));
            accepted.sort(Comparator.comparing(n -> -(Integer) n.get("responded_seq")));
            Map<String, Map<String, Object>> partners = new LinkedHashMap<>();
            for (Map<String, Object> notification : accepted) {
                Map<String, Object> ad = store.find("ads", "id", notification.get("ad_id"));
                boolean posted = same(ad.get("user_id"), user.get("id"));
                if (!posted && !same(notification.get("user_id"), user.get("id"))) {
                    continue;
                }
                Map<String, Object> partner = store.find("users", "id", posted ? notification.get("user_id") : ad.get("user_id"));
                int partnerType = posted ? 3 - (Integer) ad.get("ad_type") : (Integer) ad.get("ad_type");
                // inbox_type "1" lists the user's buying (partner sells, type 2), "2" the selling.
                if (partner == null || request.get("inbox_type").equals(String.valueOf(partnerType))) {
                    continue;
                }
                partners.putIfAbsent(String.valueOf(partner.get("id")), Store.row("user_id", partner.get("id"),
                        "user_name", partner.get("name"), "profile_image", partner.get("profile_image"),
                        "ad_type", partnerType, "created_date", notification.get("responded_date")));
            }
            if (partners.isEmpty()) {
                return Store.row("httpCode", 400, "Message", "No conversations yet", "inbox_conversation", List.of());
            }
            return Store.row("httpCode", 200, "Message", "Conversations", "inbox_conversation", new ArrayList<>(partners.values()));
        });
    }

    /**
     * Sets the ad's fields from a post_ad or repost_ad request; gives the error reply, or null.
     * Fields the request leaves empty keep their value.
     */
    private Object update(Map<String, Object> ad, Backend.Request request) {
        if (!request.get("ad_type").isEmpty() && !request.get("ad_type").equals("0")) {
            JsonObject need = null;
            for (JsonElement type : data.getAsJsonArray("need_type")) {
                if (text(type.getAsJsonObject(), "id").equals(request.get("ad_type"))) {
                    need = type.getAsJsonObject();
                }
            }
            if (need == null) {
                return Store.row("httpCode", 400, "Message", "Please choose the ad type");
            }
            ad.put("ad_type", need.get("id").getAsInt());
            ad.put("action_type", text(need, "value"));
        }
        if (ad.get("ad_type") == null) {
            return Store.row("httpCode", 400, "Message", "Please choose the ad type");
        }
        for (String key : new String[]{"address", "description", "date", "fertilizer_product_name", "others_id",
                "others_pesticide_name", "others_company_name", "others_product_name"}) {
            if (!request.get(key).isEmpty()) {
                ad.put(key, request.get(key));
            }
        }
        for (String key : new String[]{"plant_problem_id", "fertilizer_company_id", "fertilizer_product_id"}) {
            if (!request.get(key).isEmpty() && !request.get(key).equals("null")) {
                ad.put(key, whole(request.get(key)));
            }
        }
        if (coordinate(request.get("latitude")) != 0 && coordinate(request.get("longitude")) != 0) {
            ad.put("latitude", request.get("latitude"));
            ad.put("longitude", request.get("longitude"));
        }
        if (ad.get("address") == null || ad.get("latitude") == null) {
            return Store.row("httpCode", 400, "Message", "Please enter a valid address");
        }
        if (!request.get("values").isEmpty()) {
            JsonObject values;
            try {
                values = JsonParser.parseString(request.get("values")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Store.row("httpCode", 400, "Message", "Invalid ad details");
            }
            for (Map.Entry<String, JsonElement> value : values.entrySet()) {
                String key = value.getKey();
                for (JsonElement row : form(ad).getAsJsonArray("rows")) {
                    if (text(row.getAsJsonObject(), "hint").equals(value.getKey())) {
                        key = key(row.getAsJsonObject());
                    }
                }
                ((Map<String, Object>) ad.get("values")).put(key, value.getValue().getAsString());
            }
        }
        for (JsonElement row : form(ad).getAsJsonArray("rows")) {
            Object value = ((Map<?, ?>) ad.get("values")).get(key(row.getAsJsonObject()));
            if (value == null || value.toString().trim().isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter " + text(row.getAsJsonObject(), "show"));
            }
        }
        ad.put("plant_problem_name", pesticideName("plant_problems", "plant_id", ad.get("plant_problem_id"),
                "plant_problem_name", ad.get("others_pesticide_name")));
        ad.put("company_name", pesticideName("companies", "company_id", ad.get("fertilizer_company_id"),
                "company_name", ad.get("others_company_name")));
        ad.put("product_name", ((String) ad.get("others_product_name")).isEmpty()
                ? ad.get("fertilizer_product_name") : ad.get("others_product_name"));
        return null;
    }

    /** The name of a pesticide list entry, or the typed name when the entry is "Others". */
    private String pesticideName(String list, String idKey, Object id, String nameKey, Object typed) {
        for (JsonObject entry : where(data, list, e -> text(e, idKey).equals(String.valueOf(id)))) {
            return text(entry, nameKey).equals("Others") && !typed.toString().isEmpty() ? typed.toString() : text(entry, nameKey);
        }
        return "";
    }

    /** The request user's ad named by ad_id, or an error reply. */
    private Map<String, Object> own(Backend.Request request) {
        Map<String, Object> user = backend.user(request);
        Map<String, Object> ad = store.find("ads", "id", request.get("ad_id"));
        if (ad == null || (Boolean) ad.get("deleted") || !same(ad.get("user_id"), user.get("id"))) {
            throw new Backend.Reply(Store.row("httpCode", 400, "Message", "Ad not found"));
        }
        return ad;
    }

    /** The ads that are not deleted and pass the test, newest (or last reposted) first. */
    private List<Map<String, Object>> ads(Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> ads = store.where("ads", ad -> !(Boolean) ad.get("deleted") && test.test(ad));
        ads.sort(Comparator.comparing(ad -> -(Integer) ad.get("seq")));
        return ads;
    }

    /** The user's notification of the ad, made when the ad first shows in the user's feed. */
    private synchronized Map<String, Object> notification(Map<String, Object> ad, Map<String, Object> user) {
        for (Map<String, Object> notification : store.where("notifications", n -> same(n.get("ad_id"), ad.get("id")))) {
            if (same(notification.get("user_id"), user.get("id"))) {
                return notification;
            }
        }
        return store.insert("notifications", Store.row("ad_id", ad.get("id"), "user_id", user.get("id"),
                "read_status", 0, "responded_date", "", "responded_seq", 0));
    }

    /** An ad as the feed's NotificationList reads it. */
    private Map<String, Object> feedItem(Map<String, Object> ad, Map<String, Object> notification, double km) {
        Map<String, Object> poster = store.find("users", "id", ad.get("user_id"));
        String range = "Above 1280 KM";
        for (int i = RANGES.length - 1; i >= 0; i--) {
            if (km <= RANGES[i]) {
                range = "Within " + RANGES[i] + " KM";
            }
        }
        return Store.row("ad_id", ad.get("id"), "notification_id", notification.get("id"), "user_id", poster.get("id"),
                "user_name", poster.get("name"), "profile_image", poster.get("profile_image"),
                "category_id", ad.get("category_id"), "category_icon", ad.get("category_icon"),
                "cattle_sub_category_type", text(form(ad), "type"),
                "sub_category_name", ad.get("main_category_name") + ", " + ad.get("category_name"),
                "sub_category_name_telugu", ad.get("main_category_telugu") + ", " + ad.get("category_telugu"),
                "ad_type", ad.get("ad_type"), "action_type", ad.get("action_type"), "total_unit", totalUnit(ad),
                "total_price", totalPrice(ad), "address", ad.get("address"), "distance", String.format("%.1f KM", km),
                "distance_range", range, "created_date", ad.get("created_date"), "updated_date", ad.get("updated_date"),
                "read_status", notification.get("read_status"));
    }

    private String totalUnit(Map<String, Object> ad) {
        JsonObject form = form(ad);
        return ((Map<?, ?>) ad.get("values")).get(text(form, "quantity")) + " " + text(form, "unit");
    }

    private String totalPrice(Map<String, Object> ad) {
        JsonObject last = form(ad).getAsJsonArray("rows").get(form(ad).getAsJsonArray("rows").size() - 1).getAsJsonObject();
        return String.valueOf(((Map<?, ?>) ad.get("values")).get(key(last)));
    }

    /** The reference sub categories of the category and the user's own ones. */
    private List<Map<String, Object>> subCategories(String categoryId, Map<String, Object> user) {
        return store.where("sub_categories", sub -> String.valueOf(sub.get("category_id")).equals(categoryId)
                && ("0".equals(sub.get("user_id")) || same(sub.get("user_id"), user.get("id"))));
    }

    /** A reference sub category or one of the user's own, or null. */
    private Map<String, Object> subCategory(String id, Map<String, Object> user) {
        Map<String, Object> sub = store.find("sub_categories", "id", id);
        return sub != null && ("0".equals(sub.get("user_id")) || same(sub.get("user_id"), user.get("id"))) ? sub : null;
    }

    /** The name in the request's language: "2" is Telugu. */
    private static Object name(Map<String, Object> sub, Backend.Request request) {
        return request.get("language").equals("2") ? sub.get("telugu_name") : sub.get("name");
    }

    private JsonObject category(String id) {
        List<JsonObject> found = where(info, "categories", category -> text(category, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The post form of a sub category or an ad (both name it under "form"). */
    private JsonObject form(Map<String, Object> row) {
        return data.getAsJsonObject("forms").getAsJsonObject((String) row.get("form"));
    }

    /** The name a form row's value is stored under. */
    private static String key(JsonObject row) {
        return text(row, row.has("key") ? "key" : "hint");
    }

    /** The ad type that a feed keyword names: a type's name (from info.json) or id. */
    private String type(String keywords) {
        for (JsonElement type : info.getAsJsonArray("types")) {
            JsonObject entry = type.getAsJsonObject();
            if (keywords.equalsIgnoreCase(text(entry, "english_name")) || keywords.equals(text(entry, "telugu_name"))
                    || keywords.equals(text(entry, "id"))) {
                return text(entry, "id");
            }
        }
        return "";
    }

    /** Entries for the sub category, and the general ones (sub_category_id 0). */
    private static boolean forSubCategory(JsonObject entry, String subCategoryId) {
        return text(entry, "sub_category_id").equals(subCategoryId) || text(entry, "sub_category_id").equals("0");
    }



    /** Values compared as text, as Store.find does. */
    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** A whole number sent as text, or 0. */
    private static int whole(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A coordinate kept as text, or 0. */
    private static double coordinate(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a"));
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
