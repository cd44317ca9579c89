// Stand-in for the WordPress-style news site the app reads (no such server is reachable here).
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stands in for the WordPress-style news site (REST root url()): posts, one post, categories,
 * media, comments and new comments of "wp/v2", and the app's "app/v1/settings" and
 * "app/v1/sections". Reads data/site.json; new comments and the settings' tabs live in memory.
 */
public class WpSiteServer extends StubServer {

    private List<JsonObject> posts, categories, media, comments;
    private JsonObject settings;

    @Override
    public void start() throws IOException {
        super.start();
        JsonObject site = data("site.json").getAsJsonObject();
        posts = newestFirst(site.getAsJsonArray("posts"));
        media = newestFirst(site.getAsJsonArray("media"));
        comments = newestFirst(site.getAsJsonArray("comments"));
        categories = list(site.getAsJsonArray("categories"));
        categories.sort(Comparator.comparing(c -> c.get("name").getAsString()));
        settings = site.getAsJsonObject("settings");
    }

    @Override
    synchronized void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/wp/v2/posts")) {
            page(exchange, query, filter(posts, post -> matches(post, query)), this::withDetails);
        } else if (path.startsWith("/wp/v2/posts/")) {
            JsonObject post = byId(posts, path.substring("/wp/v2/posts/".length()));
            if (post == null) {
                error(exchange, 404, "rest_post_invalid_id", "Invalid post ID.");
            } else {
                sendJson(exchange, 200, withDetails(post));
            }
        } else if (path.equals("/wp/v2/categories")) {
            boolean hideEmpty = "1".equals(query.get("hide_empty")) || "true".equals(query.get("hide_empty"));
            page(exchange, query, filter(categories, c -> !hideEmpty || postsOf(c.get("id").getAsInt()).size() > 0), this::withCount);
        } else if (path.equals("/wp/v2/media")) {
            page(exchange, query, media, m -> m);
        } else if (path.equals("/wp/v2/comments") && "POST".equals(exchange.getRequestMethod())) {
            addComment(exchange, query);
        } else if (path.equals("/wp/v2/comments")) {
            page(exchange, query, filter(comments, c -> same(c, "post", query) && same(c, "parent", query)), this::withReplies);
        } else if (path.equals("/app/v1/settings")) {
            JsonObject answer = new JsonObject();
            JsonArray names = new JsonArray();
            JsonArray sections = new JsonArray();
            JsonArray tabs = new JsonArray();
            for (JsonElement id : settings.getAsJsonArray("categories")) {
                names.add(byId(categories, id.getAsString()).get("name"));
            }
            for (JsonElement id : settings.getAsJsonArray("tabs")) {
                JsonObject tab = new JsonObject();
                tab.add("id", id);
                tab.add("name", byId(categories, id.getAsString()).get("name"));
                tabs.add(tab);
            }
            for (JsonElement s : settings.getAsJsonArray("sections")) {
                sections.add(section(s.getAsJsonObject().get("category_id").getAsInt(), s.getAsJsonObject().get("count").getAsInt()));
            }
            answer.add("categories", names);
            answer.add("sections", sections);
            answer.add("tabs", tabs);
            sendJson(exchange, 200, answer);
        } else if (path.equals("/app/v1/sections")) {
            JsonArray answer = new JsonArray();
            for (String id : query.getOrDefault("categories", "").split(",")) {
                if (byId(categories, id) != null) {
                    answer.add(section(Integer.parseInt(id.trim()), intParam(query, "count", 10)));
                }
            }
            sendJson(exchange, 200, answer);
        } else {
            error(exchange, 404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    /** Makes the settings name these category ids as the news tabs. */
    public synchronized void setTabs(int... ids) {
        JsonArray tabs = new JsonArray();
        for (int id : ids) {
            tabs.add(id);
        }
        settings.add("tabs", tabs);
    }

    /** WordPress paging: page and per_page, the totals in headers, 400 past the last page. */
    private void page(HttpExchange exchange, Map<String, String> query, List<JsonObject> all,
                      Function<JsonObject, JsonObject> shape) throws IOException {
        int page = intParam(query, "page", 1);
        int perPage = intParam(query, "per_page", 10);
        if (page < 1 || perPage < 1 || perPage > 100) {
            error(exchange, 400, "rest_invalid_param", "Invalid parameter(s): page, per_page");
            return;
        }
        int totalPages = (all.size() + perPage - 1) / perPage;
        if (all.size() > 0 && page > totalPages) {
            error(exchange, 400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.");
            return;
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            answer.add(shape.apply(all.get(i)));
        }
        exchange.getResponseHeaders().set("X-WP-Total", "" + all.size());
        exchange.getResponseHeaders().set("X-WP-TotalPages", "" + totalPages);
        sendJson(exchange, 200, answer);
    }

    private boolean matches(JsonObject post, Map<String, String> query) {
        String categories = query.get("categories");
        String search = query.get("search");
        String exclude = query.get("exclude");
        if (categories != null && !categories.isEmpty()) {
            List<String> wanted = Arrays.asList(categories.split(","));
            boolean found = false;
            for (JsonElement c : post.getAsJsonArray("categories")) {
                found |= wanted.contains(c.getAsString());
            }
            if (!found) {
                return false;
            }
        }
        if (search != null && !search.isEmpty()) {
            String text = (rendered(post, "title") + " " + rendered(post, "content")).toLowerCase();
            if (!text.contains(search.toLowerCase())) {
                return false;
            }
        }
        return exclude == null || !Arrays.asList(exclude.split(",")).contains(post.get("id").getAsString());
    }

    private List<JsonObject> postsOf(int category) {
        return filter(posts, p -> p.getAsJsonArray("categories").contains(new JsonPrimitive(category)));
    }

    /** One home section: the category's name and picture with its newest posts. */
    private JsonObject section(int category, int count) {
        JsonObject c = byId(categories, "" + category);
        JsonArray items = new JsonArray();
        for (JsonObject post : postsOf(category)) {
            if (items.size() < count) {
                JsonObject item = new JsonObject();
                item.add("id", post.get("id"));
                item.addProperty("title", rendered(post, "title"));
                JsonObject image = post.getAsJsonObject("better_featured_image");
                item.add("img", image == null ? null : image.get("source_url"));
                items.add(item);
            }
        }
        JsonObject section = new JsonObject();
        section.add("title", c.get("name"));
        section.add("image", c.getAsJsonObject("cmb2").getAsJsonObject("wordroid_fields").get("category_image"));
        section.addProperty("category_id", category);
        section.addProperty("post_count", items.size());
        section.add("posts", items);
        return section;
    }

    private void addComment(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (byId(posts, form.getOrDefault("post", "")) == null) {
            error(exchange, 403, "rest_comment_invalid_post_id", "Sorry, you are not allowed to create this comment without a post.");
            return;
        }
        if (form.getOrDefault("content", "").trim().isEmpty()) {
            error(exchange, 400, "rest_comment_content_invalid", "Invalid comment content.");
            return;
        }
        int id = 0;
        for (JsonObject c : comments) {
            id = Math.max(id, c.get("id").getAsInt());
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id + 1);
        comment.addProperty("post", Integer.parseInt(form.get("post")));
        comment.addProperty("parent", intParam(form, "parent", 0));
        comment.addProperty("author_name", form.getOrDefault("author_name", ""));
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        JsonObject content = new JsonObject();
        content.addProperty("rendered", "<p>" + form.get("content") + "</p>\n");
        comment.add("content", content);
        JsonObject avatars = new JsonObject();
        avatars.addProperty("96", url() + "img/avatar.png");
        comment.add("author_avatar_urls", avatars);
        comments.add(0, comment);
        sendJson(exchange, 201, withReplies(comment));
    }

    private JsonObject withDetails(JsonObject post) {
        JsonObject copy = post.deepCopy();
        JsonArray details = new JsonArray();
        for (JsonElement id : post.getAsJsonArray("categories")) {
            JsonObject c = byId(categories, id.getAsString());
            JsonObject detail = new JsonObject();
            detail.add("id", id);
            detail.add("name", c.get("name"));
            details.add(detail);
        }
        copy.add("categories_detail", details);
        return copy;
    }

    private JsonObject withCount(JsonObject category) {
        JsonObject copy = category.deepCopy();
        copy.addProperty("count", postsOf(category.get("id").getAsInt()).size());
        return copy;
    }

    private JsonObject withReplies(JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        copy.addProperty("child_comment_count", filter(comments, c -> c.get("parent").getAsInt() == comment.get("id").getAsInt()).size());
        return copy;
    }

    private static boolean same(JsonObject item, String field, Map<String, String> query) {
        return !query.containsKey(field) || item.get(field).getAsString().equals(query.get(field));
    }

    private static String rendered(JsonObject item, String field) {
        return item.getAsJsonObject(field).get("rendered").getAsString();
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id.trim())) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static List<JsonObject> newestFirst(JsonArray array) {
        List<JsonObject> items = list(array);
        items.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        return items;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("data", data);
        sendJson(exchange, status, error);
    }
}
