/*
 * Splash screen that shows a stored splash image or a default icon, then opens MainActivity after
 * a fixed delay and closes itself.
 */
package com.drarofen.daily.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.Config;
import com.drarofen.daily.MainActivity;
import com.drarofen.daily.R;

public class ActivitySplash extends AppCompatActivity {

    private Context context;
    private static final String TAG = "SplashActivity";

    ImageView icon, fullImage;
    SharedPreferences prefs;
    CountDownTimer timer;

    public ActivitySplash() {
        context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        prefs = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);

        icon = findViewById(R.id.icon);
        fullImage = findViewById(R.id.fullImage);

        // The default of "" covers a missing key, so both a missing and an empty value show the
        // built-in icon; any other value is loaded as an image by Glide.
        if (prefs.getString("splash", "").equals("")) {
            fullImage.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
        } else {
            fullImage.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            Glide.with(getBaseContext()).load(prefs.getString("splash", "")).into(fullImage);
        }

        // onFinish runs after 3500 ms; ticks arrive every 1000 ms but nothing is done with them,
        // so only the total delay matters.
        timer = new CountDownTimer(3500, 1000) {
            public void onTick(long millisUntilFinished) {
                // not in use
            }

            public void onFinish() {
                // finish() removes the splash from the back stack, so pressing Back in
                // MainActivity does not return to it.
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
                finish();
            }

        }.start();

    }


    @Override
    protected void onDestroy() {
        // Leaving the splash before the end stops the timer, so the main screen does not open.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the layout is inflated again here; the icon or image choice made in onCreate is not
        // repeated for the new views.
        setContentView(R.layout.splash);
    }
}
