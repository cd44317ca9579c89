package com.drarofen.daily.network;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the site's REST root; a run may point BASE_URL at another host, and the
 * next getClient() builds a client for it.
 */
public class ApiClient {

    /**
     * Must end with "/": Retrofit rejects a base URL without it, and relative paths resolve
     * against it.
     */
    public static String BASE_URL = "https://news.example/wp-json/";

    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getClient() {
        // Rebuilding whenever BASE_URL differs from the host the client was built for keeps an old
        // host's client from being reused after a switch.
        if (retrofit == null || !BASE_URL.equals(builtFor)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            builtFor = BASE_URL;
        }
        return retrofit;
    }

    /**
     * A whole-number header such as X-WP-TotalPages, or 0 when it is missing.
     */
    static int intHeader(Response<?> response, String name) {
        String value = response.headers().get(name);
        // Trimmed so stray spaces still parse. A value that is not a whole number throws
        // NumberFormatException instead of giving 0.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
