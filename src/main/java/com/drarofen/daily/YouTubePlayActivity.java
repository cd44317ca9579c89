package com.drarofen.daily;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the video named by the "videoId" extra in a WebView showing YouTube's embed page.
 */
public class YouTubePlayActivity extends AppCompatActivity {

    /**
     * Held as a field so onPause and onResume reach the same WebView.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);
        // The embed page's player needs JavaScript, and a WebChromeClient to play HTML5 video.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The extra is appended unchanged to the embed path.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
    }

    @Override
    protected void onPause() {
        // Stops the sound when the screen is left.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity does, mirroring onPause, which pauses it before
        // super.
        webView.onResume();
    }
}
