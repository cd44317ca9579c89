/*
 * Displays a full-screen image whose address is stored in shared preferences and, when it is
 * tapped, opens the stored target link and closes. onCreate tints the status bar, binds the image
 * view and opens the preferences before loadData, which reads the keys "fullImage" and
 * "fullPraktanaTarget". The back key closes the screen without opening anything.
 */
package com.drarofen.daily.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.Config;
import com.drarofen.daily.R;

public class ExitFullPrakatana extends AppCompatActivity {

    /**
     * Set at construction, so it is the activity itself; Glide loads with it.
     */
    private Context context = this;
    private ImageView fullImage;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_prakatana);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark2));
        }

        fullImage = findViewById(R.id.fullPrakatana);

        prefs = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);

        loadData();
    }

    public void loadData(){
        Glide.with(context).load(prefs.getString("fullImage","")).into(fullImage);
        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent visitShareChat = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("fullPraktanaTarget","")));
                // No activity may be able to handle the parsed URI (an empty one included); the
                // screen then only closes.
                try {
                    startActivity(visitShareChat);
                } catch (ActivityNotFoundException e) {
                }
                // Reached after a launch or a caught failure, so a tap always closes this screen.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Ends the screen without following the target link.
        finish();
    }
}
