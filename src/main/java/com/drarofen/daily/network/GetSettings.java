package com.drarofen.daily.network;

import android.content.Context;

import com.drarofen.daily.models.settings.Setting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for the home settings; the listener hears on the main thread.
 */
public class GetSettings {

    public interface onComplete {
        void onSuccess(Setting setting);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private onComplete listner;

    public GetSettings(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setListner(onComplete listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getSettings().enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listner.onSuccess(response.body());
                } else {
                    listner.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
                listner.onError("" + t.getMessage());
            }
        });
    }
}
