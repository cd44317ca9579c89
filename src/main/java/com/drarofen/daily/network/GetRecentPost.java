/*
 * Collects filters through setters; execute() then enqueues one getPosts call built from their
 * current values. The list goes to onSuccessful with the page that was asked for and the
 * X-WP-TotalPages count. Any HTTP error or failure goes to onError as text. Filters that were
 * never set stay null and are not sent.
 */
package com.drarofen.daily.network;

import android.content.Context;

import com.drarofen.daily.models.post.Post;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for one page of posts, filtered by the category, search and exclude set before
 * execute(); the listener hears on the main thread.
 */
public class GetRecentPost {

    public interface Listner {
        void onSuccessful(List<Post> posts, int page, int totalPages);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private Listner listner;
    private int page = 1;
    /**
     * Boxed so that per_page is not sent unless setPerPage was called.
     */
    private Integer perPage;
    private String category, search, excluded, tempdata;

    public GetRecentPost(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    /**
     * Must be called before execute(), since the callbacks use listner without a null check.
     */
    public void setOnCompleteListner(Listner listner) {
        this.listner = listner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setExcluded(String excluded) {
        this.excluded = excluded;
    }

    public void setTempdata(String tempdata) {
        this.tempdata = tempdata;
    }

    public void execute() {
        // Copied because the callback runs later and a setPage in between would change the field.
        // Asking for page 2 and calling setPage(3) before the reply still reports 2.
        final int askedPage = page;
        apiInterface.getPosts(page, perPage, category, search, excluded).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listner.onSuccessful(response.body(), askedPage, ApiClient.intHeader(response, "X-WP-TotalPages"));
                } else {
                    listner.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                listner.onError("" + t.getMessage());
            }
        });
    }
}
