/*
 * Part of the backend stand-in (see Backend): the real server's reference data and information
 * pages (categories, ad types, languages, cms pages, FAQ, blog posts, the farming guide), read from
 * info.json, and the contact / volunteer form. Table "contacts": id, name, message, contact_type,
 * email, mobile, address, latitude, longitude, language.
 */
package backend;

import static backend.Backend.text;
import static backend.Backend.where;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

class Info {

    private final JsonObject data;

    Info(Backend backend) throws IOException {
        data = Backend.data("info.json");

        backend.api("category_list", request -> Store.row("httpCode", 200, "categories_list", data.get("categories")));

        backend.api("types_list", request -> Store.row("httpCode", 200, "categories_list", data.get("types")));

        backend.api("languages", request -> Store.row("httpCode", 200, "data", data.get("languages")));

        backend.api("cms", request -> {
            List<JsonObject> pages = where(data, "cms", page -> text(page, "url_index").equals(request.get("url_index"))
                    && text(page, "language").equals(request.get("language")));
            if (pages.isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Page not found", "data", pages);
            }
            return Store.row("httpCode", 200, "data", pages);
        });

        backend.api("faq", request ->
                Store.row("httpCode", 200, "Message", "FAQ", "data", where(data, "faq", faq -> text(faq, "language").equals(request.get("language")))));

        backend.api("volunteers", request -> data.get("volunteers"));

        backend.api("postcontactus", request -> {
            if (request.get("name").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter your name");
            }
            if (request.get("contact_type").equals("1") && request.get("message").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter your message");
            }
            if (request.get("contact_type").equals("2") && request.get("mobile").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter your mobile number");
            }
            backend.store.insert("contacts", new LinkedHashMap<String, Object>(request.fields));
            return Store.row("httpCode", 200, "Message", "Thank you, we will get back to you soon");
        });

        backend.api("blog", request -> {
            List<JsonObject> posts = where(data, "blog", post -> text(post, "category_id").equals(request.get("category_id"))
                    && (request.get("id").isEmpty() || text(post, "id").equals(request.get("id"))));
            if (posts.isEmpty()) {
                return Store.row("httpCode", 400, "Message", "No posts found");
            }
            return Store.row("httpCode", 200, "data", posts);
        });

        backend.api("farming_list", request -> Store.row("httpCode", 200, "status", "success", "farmings_list", data.get("farming")));

        backend.api("sub_farming_list", request -> {
            backend.user(request);
            List<JsonObject> list = where(data, "sub_farming", sub -> text(sub, "farming_id").equals(request.get("farming_id")));
            if (list.isEmpty()) {
                return Store.row("httpCode", 400, "status", "failure", "Message", "No sub categories found");
            }
            return Store.row("httpCode", 200, "status", "success", "Message", "Sub categories", "sub_categories_list", list);
        });

        backend.api("third_farming_list", request -> {
            List<JsonObject> list = where(data, "third_farming", third -> text(third, "sub_farming_id").equals(request.get("sub_farming_id"))
                    && !where(data, "sub_farming", sub -> text(sub, "sub_farming_id").equals(request.get("sub_farming_id"))
                    && text(sub, "farming_id").equals(request.get("farming_id"))).isEmpty());
            if (list.isEmpty()) {
                return Store.row("httpCode", 400, "status", false, "Message", "No categories found");
            }
            return Store.row("httpCode", 200, "status", true, "Message", "Categories", "third_categories_list", list);
        });
    }
}
