/*
 * Fetches the settings and writes each returned tab's name and id into the app's private
 * preferences before calling onSuccess, so the tabs are kept for later launches. A failed request
 * leaves the stored tabs as they were and only calls onError.
 */
package com.drarofen.daily.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarofen.daily.Config;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.settings.Setting;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the site for the home settings and stores the news tabs they name ("tab_size",
 * "tab_name_<i>", "tab_id_<i>", read by MainFragment); the listener hears on the main thread.
 */
public class GetSettings {

    public interface onComplete {
        void onSuccess(Setting setting);

        void onError(String message);
    }

    private ApiInterface apiInterface;
    private onComplete listner;
    /**
     * Needed in the reply handler to open the preferences file.
     */
    private Context context;

    public GetSettings(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
        this.context = context;
    }

    public void setListner(onComplete listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getSettings().enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Category> tabs = response.body().getTabs();
                    // With three tabs this writes tab_size 3 and tab_name_0 to tab_name_2 with
                    // their ids. A later reply with two tabs sets tab_size to 2 but leaves
                    // tab_name_2 in place, so readers must stop at tab_size.
                    SharedPreferences.Editor editor = context.getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE).edit().putInt("tab_size", tabs.size());
                    for (int i = 0; i < tabs.size(); i++) {
                        editor.putString("tab_name_" + i, tabs.get(i).getName()).putInt("tab_id_" + i, tabs.get(i).getId());
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the listener can read the new tabs right away.
                    editor.apply();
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
