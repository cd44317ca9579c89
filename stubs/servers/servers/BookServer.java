// Stand-in for the e-paper book server and the PDF files its lists link to.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the e-paper book server (base url()): "app_settings", "books?cat_id=" (a
 * category's or a district's papers, hidden ones included), "education?cat_id=", and the PDF
 * files at "pdf/<name>_<dd-MM-yyyy>.pdf", served from data/pdf/<name>.pdf whatever the date.
 * Reads data/books.json.
 */
public class BookServer extends StubServer {

    private JsonObject books;

    @Override
    public void start() throws IOException {
        super.start();
        books = data("books.json").getAsJsonObject();
    }

    @Override
    void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.equals("/app_settings")) {
            answer.add("APP_SETTINGS", books.get("app_settings"));
        } else if (path.equals("/books")) {
            answer.add("CAT_ID", listOf("books", query.get("cat_id")));
        } else if (path.equals("/education")) {
            answer.add("CAT_ID_TWO", listOf("education", query.get("cat_id")));
        } else if (path.startsWith("/pdf/")) {
            String name = new File(path).getName().replaceAll("_\\d{2}-\\d{2}-\\d{4}\\.pdf$", ".pdf");
            sendFile(exchange, new File(DATA, "pdf/" + name), "application/pdf");
            return;
        } else {
            send(exchange, 404, "{\"status\":\"404\",\"message\":\"Not found\"}");
            return;
        }
        sendJson(exchange, 200, answer);
    }

    private JsonArray listOf(String list, String id) {
        JsonArray papers = books.getAsJsonObject(list).getAsJsonArray(id == null ? "" : id);
        return papers == null ? new JsonArray() : papers;
    }
}
