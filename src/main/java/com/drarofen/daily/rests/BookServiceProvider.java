/*
 * Builds a Retrofit client with Gson parsing for the book server. Its three calls each enqueue a
 * request and hand the parsed reply or the failure to the caller's Callback.
 */
package com.drarofen.daily.rests;

import android.content.Context;

import com.drarofen.daily.models.NewsById;
import com.drarofen.daily.models.NewsByIdTwo;
import com.drarofen.daily.models.settings.PojoApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls the book server at BASE_URL (a setting that a run may point at another host); each
 * callback is called on the main thread.
 */
public class BookServiceProvider {

    /**
     * Read only by the constructor, so a new value reaches only providers created afterwards.
     * Retrofit requires it to end in "/" so the relative paths can be joined to it.
     */
    public static String BASE_URL = "https://books.example/api/";

    interface BookService {
        @GET("app_settings")
        Call<PojoApp> getAppSettings();

        @GET("books")
        Call<NewsById> getBookList(@Query("cat_id") String catId);

        @GET("education")
        Call<NewsByIdTwo> getBookListNews(@Query("cat_id") String catId);
    }

    private BookService service;

    public BookServiceProvider(Context context) {
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BookService.class);
    }

    public void getAppSettings(Callback<PojoApp> callback) {
        service.getAppSettings().enqueue(callback);
    }

    public void getBookList(String catId, Callback<NewsById> callback) {
        service.getBookList(catId).enqueue(callback);
    }

    public void getBookListNews(String catId, Callback<NewsByIdTwo> callback) {
        service.getBookListNews(catId).enqueue(callback);
    }
}
