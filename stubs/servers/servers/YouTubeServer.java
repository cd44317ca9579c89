// Stand-in for the YouTube Data API v3 (playlists, playlistItems, search).
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the YouTube Data API v3: url() + "playlists" (channelId), "playlistItems"
 * (playlistId) and "search" (q, type=playlist, channelId), each paged by maxResults and
 * pageToken; a page token is the index of the page's first item. Reads data/youtube.json.
 */
public class YouTubeServer extends StubServer {

    private JsonArray playlists, playlistItems;

    @Override
    public void start() throws IOException {
        super.start();
        JsonObject data = data("youtube.json").getAsJsonObject();
        playlists = data.getAsJsonArray("playlists");
        playlistItems = data.getAsJsonArray("playlistItems");
    }

    @Override
    void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        // The part and key parameters are ignored here, whereas the real API rejects a list
        // request that omits part or carries no credentials.
        JsonArray found = new JsonArray();
        String kind;
        if (path.equals("/playlists")) {
            kind = "youtube#playlistListResponse";
            for (JsonElement p : playlists) {
                if (p.getAsJsonObject().getAsJsonObject("snippet").get("channelId").getAsString().equals(query.get("channelId"))) {
                    found.add(p);
                }
            }
        } else if (path.equals("/playlistItems")) {
            kind = "youtube#playlistItemListResponse";
            for (JsonElement item : playlistItems) {
                if (item.getAsJsonObject().getAsJsonObject("snippet").get("playlistId").getAsString().equals(query.get("playlistId"))) {
                    found.add(item);
                }
            }
        } else if (path.equals("/search")) {
            kind = "youtube#searchListResponse";
            String q = query.getOrDefault("q", "").toLowerCase();
            for (JsonElement p : playlists) {
                JsonObject snippet = p.getAsJsonObject().getAsJsonObject("snippet");
                boolean channel = !query.containsKey("channelId") || snippet.get("channelId").getAsString().equals(query.get("channelId"));
                // Without type=playlist this stub returns no search results, unlike the real API,
                // where an omitted type searches videos, channels and playlists together.
                if ("playlist".equals(query.get("type")) && channel && snippet.get("title").getAsString().toLowerCase().contains(q)) {
                    JsonObject id = new JsonObject();
                    id.addProperty("kind", "youtube#playlist");
                    id.add("playlistId", p.getAsJsonObject().get("id"));
                    JsonObject result = new JsonObject();
                    result.addProperty("kind", "youtube#searchResult");
                    result.add("id", id);
                    result.add("snippet", snippet);
                    found.add(result);
                }
            }
        } else {
            error(exchange, 404, "notFound", "Not Found");
            return;
        }
        int max = intParam(query, "maxResults", 5);
        int start = intParam(query, "pageToken", 0);
        if (max < 0 || max > 50 || start < 0 || start > found.size()) {
            error(exchange, 400, "invalidParameter", "Invalid maxResults or pageToken.");
            return;
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + max); i++) {
            items.add(found.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", found.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        if (start + max < found.size()) {
            answer.addProperty("nextPageToken", "" + (start + max));
        }
        if (start > 0) {
            answer.addProperty("prevPageToken", "" + Math.max(0, start - max));
        }
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        sendJson(exchange, 200, answer);
    }

    private static void error(HttpExchange exchange, int status, String reason, String message) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        sendJson(exchange, status, answer);
    }
}
