package com.drarofen.daily;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.rests.BookServiceProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import servers.BookServer;
import servers.WpSiteServer;
import servers.YouTubeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in servers once, points the app's address settings at them and
 * tells Robolectric that the ad-id service cannot be bound.
 */
public final class Stand {

    public static WpSiteServer site;
    public static YouTubeServer youtube;
    public static BookServer books;

    private Stand() {
    }

    public static synchronized void up() throws IOException {
        // Servers stay up for the whole run; synchronized and the null check start them only once.
        if (site == null) {
            site = new WpSiteServer();
            youtube = new YouTubeServer();
            books = new BookServer();
            site.start();
            youtube.start();
            books.start();
        }
        // Set on every call, so each test starts with these addresses even if an earlier test
        // changed them.
        ApiClient.BASE_URL = site.url();
        Config.API_BASE_URL = youtube.url() + "playlistItems";
        Config.YT_SEARCH = youtube.url() + "search";
        Config.YT_PLAYLISTS = youtube.url() + "playlists";
        BookServiceProvider.BASE_URL = books.url();
        Application app = RuntimeEnvironment.getApplication();
        // Declared in every test because each test gets a new application shadow.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Audience Network's own test switch hands it an ad id without binding that service: an ad
        // load still running when a test ends would otherwise bind it in the next test before the
        // line above, and Robolectric's null binder throws there.
        System.setProperty("fb.running_e2e", "true");
        System.setProperty("fb.e2e.idfa_override", "stand");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the condition holds (answers arrive from other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // A 10-second deadline makes a hung wait fail the test instead of blocking the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives other threads time to deliver before the looper runs what they
            // posted.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
