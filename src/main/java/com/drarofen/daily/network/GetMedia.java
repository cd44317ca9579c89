/*
 * Runs one media request. execute() enqueues getMedia for the page that was set, which defaults to
 * 1. It gives onSuccessful the list, the X-WP-Total item count and the X-WP-TotalPages page count,
 * or gives onError a status text or the exception message. The listener must be set before
 * execute(), since neither callback checks it for null.
 */
package com.drarofen.daily.network;

import android.content.Context;

import com.drarofen.daily.models.media.Media;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for one page of media; the listener hears on the main thread.
 */
public class GetMedia {

    public interface Listner {
        void onSuccessful(List<Media> media, int totalItems, int totalPages);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private Listner listner;
    private int page = 1;

    public GetMedia(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void execute() {
        apiInterface.getMedia(page).enqueue(new Callback<List<Media>>() {
            @Override
            public void onResponse(Call<List<Media>> call, Response<List<Media>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The item total comes first and the page total second, in the listener's
                    // argument order.
                    listner.onSuccessful(response.body(), ApiClient.intHeader(response, "X-WP-Total"),
                            ApiClient.intHeader(response, "X-WP-TotalPages"));
                } else {
                    listner.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Media>> call, Throwable t) {
                listner.onError("" + t.getMessage());
            }
        });
    }
}
