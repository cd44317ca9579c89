/*
 * Runs one category request. After setListner and any of setPage and setHideEmpty, execute()
 * enqueues the call. It passes the body and the X-WP-TotalPages value to onSuccessful, or an error
 * text to onError.
 */
package com.drarofen.daily.network;

import android.content.Context;

import com.drarofen.daily.models.category.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for one page of categories; the listener hears on the main thread.
 */
public class GetCategories {

    public interface Listner {
        void onSuccessful(List<Category> categories, int pages);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private Listner listner;
    private int page = 1;
    /**
     * Boxed so it stays null, and hide_empty is not sent, until setHideEmpty is called.
     */
    private Integer hideEmpty;

    public GetCategories(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHideEmpty(int hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    /**
     * setListner must come first, since both callbacks use listner without a null check.
     */
    public void execute() {
        apiInterface.getCategories(page, hideEmpty).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listner.onSuccessful(response.body(), ApiClient.intHeader(response, "X-WP-TotalPages"));
                } else {
                    // The text is the status code and reason phrase joined by a space, such as
                    // "404 Not Found".
                    listner.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // Adding to "" turns a null exception message into the text "null".
                listner.onError("" + t.getMessage());
            }
        });
    }
}
