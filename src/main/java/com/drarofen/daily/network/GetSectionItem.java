/*
 * Sends one getSections request with the id and count set beforehand. It passes the list of
 * sections to onSuccess, or a status or exception text to onError. setListner must come before
 * execute(), since neither callback checks for null.
 */
package com.drarofen.daily.network;

import android.content.Context;

import com.drarofen.daily.models.settings.SectionsItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for the sections of the comma-separated category ids, each with its newest
 * "count" posts; the listener hears on the main thread.
 */
public class GetSectionItem {

    public interface onComplete {
        void onSuccess(List<SectionsItem> sectionsItems);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private onComplete listner;
    /**
     * Sent as categories; if left null, it is dropped from the request.
     */
    private String id;
    /**
     * An int that defaults to 0 and is always sent, so without setCount the request carries
     * count=0.
     */
    private int count;

    public GetSectionItem(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setListner(onComplete listner) {
        this.listner = listner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void execute() {
        apiInterface.getSections(id, count).enqueue(new Callback<List<SectionsItem>>() {
            @Override
            public void onResponse(Call<List<SectionsItem>> call, Response<List<SectionsItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listner.onSuccess(response.body());
                } else {
                    listner.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<SectionsItem>> call, Throwable t) {
                // Adding to "" gives the text "null" when the exception has no message.
                listner.onError("" + t.getMessage());
            }
        });
    }
}
