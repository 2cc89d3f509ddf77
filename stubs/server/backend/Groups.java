/*
 * Part of the backend stand-in (see Backend): the real server's groups (create, edit, update with or
 * without image, delete, all / my / joined / search lists, detail, join and unjoin), group posts with
 * up to three images, comments (add, edit, update, delete, report) and per-user read marks.
 * Tables: "groups": id, user_id, group_name, description, address, latitude, longtitude, image;
 * "group_members": id, group_id, user_id; "group_posts": id, group_id, user_id, description, address,
 * latitude, longtitude, post_image1..3, created_at; "post_comments": id, post_id, user_id, comment,
 * reports, created_at; "post_reads": id, post_id, user_id, post_status; "comment_reads": id,
 * comment_id, user_id, comment_status. Users come from Accounts' "users" table.
 */
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Groups {

    private final Backend backend;
    private final Store store;

    Groups(Backend backend) {
        this.backend = backend;
        this.store = backend.store;

        backend.api("add-group", request -> {
            Map<String, Object> user = backend.user(request);
            if (request.get("group_name").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter the group name");
            }
            Map<String, Object> group = store.insert("groups", Store.row("user_id", user.get("id"), "image", ""));
            setGroup(group, request);
            return Store.row("httpCode", 200, "Message", "Group created successfully", "group_id", group.get("id"));
        });

        backend.api("edit-group", request -> {
            Map<String, Object> group = owned(found("groups", request.get("group_id"), "Group"), request.get("user_id"));
            return Store.row("httpCode", 200, "Message", "Group details", "group_details", groupDetails(group));
        });

        backend.api("update-group", request -> {
            Map<String, Object> group = owned(found("groups", request.get("group_id"), "Group"), request.get("user_id"));
            if (request.get("group_name").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter the group name");
            }
            setGroup(group, request);
            return Store.row("httpCode", 200, "Message", "Group updated successfully");
        });

        backend.api("delete-group", request -> {
            Map<String, Object> group = store.find("groups", "id", request.get("group_id"));
            if (group == null) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "Group not found"));
            }
            for (Map<String, Object> post : store.where("group_posts", post -> same(post.get("group_id"), group.get("id")))) {
                deletePost(post);
            }
            store.delete("group_members", member -> same(member.get("group_id"), group.get("id")));
            store.delete("groups", row -> row == group);
            return Store.row("response", Store.row("httpCode", 200, "Message", "Group deleted successfully"));
        });

        backend.api("group-list", request -> {
            String userId = backend.user(request).get("id").toString();
            List<Map<String, Object>> groups = store.where("groups", group -> !request.get("request_api_id").equals("1")
                    || same(group.get("user_id"), request.get("group_user_id")));
            return groupList(groups, userId, "group_details");
        });

        backend.api("join-grouplist", request -> {
            String userId = backend.user(request).get("id").toString();
            return groupList(store.where("groups", group -> member(group, userId)), userId, "joingroupdetails");
        });

        backend.api("search-group", request -> {
            String userId = backend.user(request).get("id").toString();
            String keyword = request.get("keyword").toLowerCase();
            return groupList(store.where("groups", group -> group.get("group_name").toString().toLowerCase().contains(keyword)),
                    userId, "searchgroups");
        });

        backend.api("group-detail", request -> {
            String userId = backend.user(request).get("id").toString();
            Map<String, Object> group = found("groups", request.get("group_id"), "Group");
            Map<String, Object> details = groupDetails(group);
            details.put("active_status", 1);
            details.put("join", same(group.get("user_id"), userId) || member(group, userId) ? 0 : 1);
            List<Map<String, Object>> posts = store.where("group_posts", post -> same(post.get("group_id"), group.get("id")));
            posts.sort(Comparator.comparing(post -> -(Integer) post.get("id")));
            return Store.row("httpCode", 200, "Message", "Group details", "group_details", details,
                    "posts", posts.stream().map(post -> post(post, userId)).collect(Collectors.toList()),
                    "memebers", store.where("group_members", member -> same(member.get("group_id"), group.get("id"))).stream()
                            .map(member -> person(member.get("user_id"))).collect(Collectors.toList()),
                    "ownerdata", person(group.get("user_id")));
        });

        backend.api("join-group", request -> {
            String userId = backend.user(request).get("id").toString();
            Map<String, Object> group = found("groups", request.get("group_id"), "Group");
            if (member(group, userId)) {
                store.delete("group_members", member -> same(member.get("group_id"), group.get("id")) && same(member.get("user_id"), userId));
                return Store.row("httpCode", 200, "responses", Store.row("join", 0, "Message", "You have left the group"));
            }
            store.insert("group_members", Store.row("group_id", group.get("id"), "user_id", Integer.valueOf(userId)));
            return Store.row("httpCode", 200, "responses", Store.row("join", 1, "Message", "You have joined the group"));
        });

        backend.api("add-post", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> group = found("groups", request.get("group_id"), "Group");
            if (!same(group.get("user_id"), user.get("id")) && !member(group, user.get("id").toString())) {
                return Store.row("httpCode", 400, "Message", "Join the group to post in it");
            }
            if (request.get("description").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter the description");
            }
            Map<String, Object> post = store.insert("group_posts", Store.row("group_id", group.get("id"), "user_id", user.get("id"),
                    "post_image1", "", "post_image2", "", "post_image3", "",
                    "created_at", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
            setPost(post, request);
            for (int i = 0; i < 3; i++) {
                if (request.upload("image[" + i + "]") != null) {
                    saveImage(post, i + 1, request.upload("image[" + i + "]"));
                }
            }
            return Store.row("httpCode", 200, "Message", "Post created successfully");
        });

        backend.api("edit-post", request -> {
            Map<String, Object> post = owned(found("group_posts", request.get("post_id"), "Post"), request.get("user_id"));
            List<Object> images = new ArrayList<>();
            for (int slot = 1; slot <= 3; slot++) {
                if (!post.get("post_image" + slot).equals("")) {
                    images.add(post.get("post_image" + slot));
                }
            }
            return Store.row("httpCode", 200, "Message", "Post details", "group_details", post(post, request.get("user_id")), "images", images);
        });

        backend.api("update-post", request -> {
            Map<String, Object> post = owned(found("group_posts", request.get("post_id"), "Post"), request.get("user_id"));
            if (request.get("description").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter the description");
            }
            setPost(post, request);
            return Store.row("httpCode", 200, "Message", "Post updated successfully");
        });

        backend.api("update-post-image", request -> {
            Map<String, Object> post = found("group_posts", request.get("post_id"), "Post");
            for (int slot = 1; slot <= 3; slot++) {
                if (request.upload("post_image_" + slot) != null) {
                    saveImage(post, slot, request.upload("post_image_" + slot));
                    return Store.row("httpCode", 200, "Message", "Image uploaded successfully");
                }
            }
            return Store.row("httpCode", 400, "Message", "Please select an image");
        });

        backend.api("delete-post-image", request -> {
            Map<String, Object> post = found("group_posts", request.get("post_id"), "Post");
            for (int slot = 1; slot <= 3; slot++) {
                if (!request.get("post_image" + slot).isEmpty() && request.get("post_image" + slot).equals(post.get("post_image" + slot))) {
                    post.put("post_image" + slot, "");
                }
            }
            return Store.row("httpCode", 200, "Message", "Image deleted successfully");
        });

        backend.api("delete-post", request -> {
            Map<String, Object> post = store.find("group_posts", "id", request.get("post_id"));
            if (post == null || !same(post.get("user_id"), request.get("user_id"))) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "Only the post's owner can delete it"));
            }
            deletePost(post);
            return Store.row("response", Store.row("httpCode", 200, "Message", "Post deleted successfully"));
        });

        backend.api("post-details", request -> {
            Map<String, Object> post = found("group_posts", request.get("post_id"), "Post");
            List<Map<String, Object>> comments = comments(post);
            Map<String, Object> details = post(post, null);
            details.put("comments_count", comments.size());
            // The app sends no user here: a comment reads as read once someone besides its author marked it.
            return Store.row("httpCode", 200, "Message", "Post details", "post_details", details,
                    "comment_details", comments.stream().map(comment -> comment(comment,
                            store.where("comment_reads", read -> same(read.get("comment_id"), comment.get("id"))
                                    && same(read.get("comment_status"), 0) && !same(read.get("user_id"), comment.get("user_id")))
                                    .isEmpty() ? 1 : 0)).collect(Collectors.toList()));
        });

        backend.api("add-comment", request -> {
            Map<String, Object> user = backend.user(request);
            Map<String, Object> post = found("group_posts", request.get("post_id"), "Post");
            if (request.get("comment").trim().isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Your comment is empty");
            }
            store.insert("post_comments", Store.row("post_id", post.get("id"), "group_id", post.get("group_id"), "user_id", user.get("id"),
                    "comment", request.get("comment"), "reports", 0,
                    "created_at", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
            return Store.row("httpCode", 200, "Message", "Comment added successfully");
        });

        backend.api("edit-comment", request -> Store.row("httpCode", 200, "Message", "Comment details",
                "comments", comment(found("post_comments", request.get("comment_id"), "Comment"), 0)));

        backend.api("update-comment", request -> {
            Map<String, Object> comment = found("post_comments", request.get("comment_id"), "Comment");
            if (request.get("comment").trim().isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Your comment is empty");
            }
            comment.put("comment", request.get("comment"));
            return Store.row("httpCode", 200, "Message", "Comment updated successfully");
        });

        backend.api("delete-comment", request -> {
            Map<String, Object> comment = store.find("post_comments", "id", request.get("comment_id"));
            if (comment == null || !same(comment.get("user_id"), request.get("user_id"))) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "Only the comment's author can delete it"));
            }
            store.delete("comment_reads", read -> same(read.get("comment_id"), comment.get("id")));
            store.delete("post_comments", row -> row == comment);
            return Store.row("response", Store.row("httpCode", 200, "Message", "Comment deleted successfully"));
        });

        backend.api("report-comment/{comment_id}", request -> {
            Map<String, Object> comment = found("post_comments", request.last(), "Comment");
            comment.put("reports", (Integer) comment.get("reports") + 1);
            return Store.row("httpCode", 200, "Message", "Comment has been reported");
        });

        backend.api("update-read-posts", request -> {
            String userId = backend.user(request).get("id").toString();
            for (JsonElement id : request.json.getAsJsonArray("posts_ids")) {
                mark("post_reads", "post_id", id.getAsInt(), userId, "post_status", request.json.get("post_status").getAsInt());
            }
            return Store.row("httpCode", 200, "Message", "Posts marked");
        });

        backend.api("update-read-comments", request -> {
            String userId = backend.user(request).get("id").toString();
            for (JsonElement id : request.json.getAsJsonArray("comment_ids")) {
                mark("comment_reads", "comment_id", id.getAsInt(), userId, "comment_status", request.json.get("comment_status").getAsInt());
            }
            return Store.row("httpCode", 200, "Message", "Comments marked");
        });
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** The row with the id, or an early 400 reply naming what was not found. */
    private Map<String, Object> found(String table, String id, String what) {
        Map<String, Object> row = store.find(table, "id", id);
        if (row == null) {
            throw new Backend.Reply(Store.row("httpCode", 400, "Message", what + " not found"));
        }
        return row;
    }

    /** The row when the user owns it, else an early 400 reply. */
    private static Map<String, Object> owned(Map<String, Object> row, String userId) {
        if (!same(row.get("user_id"), userId)) {
            throw new Backend.Reply(Store.row("httpCode", 400, "Message", "Only the owner can change it"));
        }
        return row;
    }

    private boolean member(Map<String, Object> group, String userId) {
        return !store.where("group_members", member -> same(member.get("group_id"), group.get("id"))
                && same(member.get("user_id"), userId)).isEmpty();
    }

    private void setGroup(Map<String, Object> group, Backend.Request request) throws Exception {
        for (String key : new String[]{"group_name", "description", "address", "latitude", "longtitude"}) {
            group.put(key, request.get(key));
        }
        if (request.upload("image") != null) {
            group.put("image", backend.save(request.upload("image")));
        }
    }

    private static Map<String, Object> groupDetails(Map<String, Object> group) {
        return Store.row("id", group.get("id"), "user_id", group.get("user_id"), "group_name", group.get("group_name"),
                "description", group.get("description"), "address", group.get("address"), "latitude", group.get("latitude"),
                "longtitude", group.get("longtitude"), "image", group.get("image"));
    }

    /** A group-list style reply: the groups with their member count and the user's unread posts. */
    private Map<String, Object> groupList(List<Map<String, Object>> groups, String userId, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            list.add(Store.row("id", group.get("id"), "user_id", group.get("user_id"), "group_name", group.get("group_name"),
                    "image", group.get("image"), "address", group.get("address"),
                    "members", store.where("group_members", member -> same(member.get("group_id"), group.get("id"))).size(),
                    "posts_count", store.where("group_posts", post -> same(post.get("group_id"), group.get("id"))
                            && status("post_reads", "post_id", post, userId, "post_status") == 1).size()));
        }
        return Store.row("httpCode", 200, "Message", list.isEmpty() ? "messages.No Group found" : "Group list", key, list);
    }

    /** 1 while the row (a post or comment) is unread by the user: not the user's own and not marked 0. */
    private int status(String reads, String key, Map<String, Object> row, String userId, String statusKey) {
        if (same(row.get("user_id"), userId)) {
            return 0;
        }
        List<Map<String, Object>> marks = store.where(reads, read -> same(read.get(key), row.get("id")) && same(read.get("user_id"), userId));
        return marks.isEmpty() ? 1 : (Integer) marks.get(0).get(statusKey);
    }

    private void mark(String reads, String key, int id, String userId, String statusKey, int status) {
        store.delete(reads, read -> same(read.get(key), id) && same(read.get("user_id"), userId));
        store.insert(reads, Store.row(key, id, "user_id", Integer.valueOf(userId), statusKey, status));
    }

    /** A user as a member, the owner or a poster: id, name, address, profile_image, mobile. */
    private Map<String, Object> person(Object userId) {
        Map<String, Object> user = store.find("users", "id", userId);
        return Store.row("id", Integer.valueOf(userId.toString()), "name", user == null ? "" : user.get("name"),
                "address", user == null ? "" : user.get("address"), "profile_image", user == null ? "" : user.get("profile_image"),
                "mobile", user == null ? "" : user.get("mobile_number"));
    }

    private void setPost(Map<String, Object> post, Backend.Request request) {
        for (String key : new String[]{"description", "address", "latitude", "longtitude"}) {
            post.put(key, request.get(key));
        }
    }

    /** Stores an image in a slot under a name holding the slot's "_1", "_2" or "_3" marker. */
    private void saveImage(Map<String, Object> post, int slot, Backend.Request.Upload upload) throws Exception {
        post.put("post_image" + slot, backend.save(new Backend.Request.Upload("post" + post.get("id") + "_" + slot + ".jpg", upload.bytes)));
    }

    /** A post with its poster and, for a known user, its read state and unread comments. */
    private Map<String, Object> post(Map<String, Object> post, String userId) {
        Map<String, Object> person = person(post.get("user_id"));
        Map<String, Object> row = Store.row("id", post.get("id"), "group_id", post.get("group_id"), "user_id", post.get("user_id"),
                "name", person.get("name"), "profile_image", person.get("profile_image"), "mobile", person.get("mobile"));
        for (String key : new String[]{"description", "address", "latitude", "longtitude", "post_image1", "post_image2",
                "post_image3", "created_at"}) {
            row.put(key, post.get(key));
        }
        if (userId != null) {
            row.put("comments_count", comments(post).stream()
                    .filter(comment -> status("comment_reads", "comment_id", comment, userId, "comment_status") == 1).count());
            row.put("post_status", status("post_reads", "post_id", post, userId, "post_status"));
        }
        return row;
    }

    private List<Map<String, Object>> comments(Map<String, Object> post) {
        return store.where("post_comments", comment -> same(comment.get("post_id"), post.get("id")));
    }

    private Map<String, Object> comment(Map<String, Object> comment, int status) {
        Map<String, Object> person = person(comment.get("user_id"));
        return Store.row("id", comment.get("id"), "user_id", comment.get("user_id"), "name", person.get("name"),
                "profile_image", person.get("profile_image"), "mobile", person.get("mobile"), "comment", comment.get("comment"),
                "comment_status", status);
    }

    private void deletePost(Map<String, Object> post) {
        for (Map<String, Object> comment : comments(post)) {
            store.delete("comment_reads", read -> same(read.get("comment_id"), comment.get("id")));
        }
        store.delete("post_comments", comment -> same(comment.get("post_id"), post.get("id")));
        store.delete("post_reads", read -> same(read.get("post_id"), post.get("id")));
        store.delete("group_posts", row -> row == post);
    }
}
