/*
 * Shows a list of newspaper-style items for one category fetched from a server or, when the device
 * has no active network, lists PDF files saved on external storage for one date. The category
 * comes from the shared-preference key CAT_ID. The pull-to-refresh handler picks a loader from it:
 * "83" and "84" go to loadEducation, "dls" goes to loadDownloads, and any other value goes to
 * loadEpapers. Each loader hides the lists and placeholders, fills the shared recyclerView through
 * an adapter wrapped in a native-ad adapter, and then stops the refresh spinner. Tapping an item
 * starts FragmentPdf with the item's title, thumbnail, author and PDF link. On API levels above 22
 * a storage-permission check runs first. The fragment also reads DLINK and NewDate from the same
 * preferences, and it reads the toolbar title and pager that belong to MainActivity.
 */
package com.drarofen.daily.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.drarofen.daily.Config;
import com.drarofen.daily.MainActivity;
import com.drarofen.daily.NavViewPagerAdapter;
import com.drarofen.daily.R;
import com.drarofen.daily.WebViewActivity;
import com.drarofen.daily.adapters.AdapterDownloads;
import com.drarofen.daily.adapters.AdapterEducation;
import com.drarofen.daily.adapters.AdapterNewspaper;
import com.drarofen.daily.audiencenetwork.fbnativeadadapter.FBNativeAdAdapter;
import com.drarofen.daily.models.CATID;
import com.drarofen.daily.models.NewsById;
import com.drarofen.daily.models.NewsByIdTwo;
import com.drarofen.daily.models.settings.APPSETTING;
import com.drarofen.daily.models.settings.PojoApp;
import com.drarofen.daily.others.SpaceDecoration;
import com.drarofen.daily.others.Tools;
import com.drarofen.daily.rests.BookServiceProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Must be hosted by MainActivity, because onCreateView casts getActivity() to it and looks up
 * toolbarTitle and view_pager in the activity's layout, not in this fragment's layout.
 */
public class EpaperFragment extends Fragment {
    /**
     * Progress view shown while a request is in flight. Each loader hides it again when it shows a
     * result or a placeholder.
     */
    private LinearLayout loadingView;
    /**
     * recyclerView shows the server lists and the downloads list alike, and each loader swaps its
     * layout manager and adapter. dlrecyclerView is set to GONE whenever a loader switches views.
     */
    private RecyclerView recyclerView, dlrecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdView adView;

    private NavViewPagerAdapter adapter;
    /**
     * The activity's pager. Its current item index decides whether a loader may overwrite the
     * toolbar title: index 0 for loadEpapers, index 2 for loadEducation, loadDownloads and the
     * "Coming Soon.." text.
     */
    private AHBottomNavigationViewPager viewPager;
    TextView titleBar;

    /**
     * One preferences file and one editor are shared by every method here. The writes go through
     * apply(), so they are saved asynchronously.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    TextView tv_no_dlds;
    /**
     * placeholder is the "no downloads" view used by loadDownloads. placeholderNews is the view
     * for a server list whose entries are all filtered out.
     */
    RelativeLayout placeholder, placeholderNews;

    private boolean isActive;

    /**
     * Array copy of pdfTitles made after the folder scan. The downloads click listener reads it by
     * position.
     */
    private String[] pdfMainTitles;
    List<String> pdfTitles;

    /**
     * dd-MM-yyyy date naming the download subfolder that loadDownloads lists. It is also passed to
     * AdapterDownloads.
     */
    String dateRecived;

    private AdapterDownloads mAdapter;

    GridLayoutManager adlayoutManager, layoutdlManager;

    /**
     * Settings list from the last successful loadAppSettings response. Only its first entry is
     * read.
     */
    List<APPSETTING> appSettings;


    /**
     * Takes no arguments. Everything the fragment needs comes from shared preferences and the host
     * activity.
     */
    public static EpaperFragment newInstance() {
        EpaperFragment fragment = new EpaperFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs again each time the view is recreated, so every view reference and listener below is
     * looked up and set afresh. setRetainInstance keeps the same fragment object and its fields
     * across configuration changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_epaper, container, false);

        // initialize the toolbar title and main viewpager
        // views here

        titleBar = ((MainActivity) getActivity()).findViewById(R.id.toolbarTitle);
        // Read later by getCurrentItem() in every loader, so it must be found before any loader
        // runs below.
        viewPager = ((MainActivity) getActivity()).findViewById(R.id.view_pager);
        // initializing views
        recyclerView = view.findViewById(R.id.categoryRecyclerView);

        // Both ad SDKs are initialized here, before the banner and the native-ad adapters built
        // later in this method and in the loaders.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        AudienceNetworkAds.initialize(getActivity());
        AudienceNetworkAds.isInAdsProcess(getActivity());

        // initializing adview
        adView = view.findViewById(R.id.adView);

        // MODE_PRIVATE preferences under the name in Config.DEF_SHAREF_PREF. The same keys
        // (CAT_ID, DLINK, NewDate) are read by the click handlers long after this call.
        sharedPreferences = getActivity().getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        swipeRefreshLayout = view.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an active network the saved downloads are shown whatever CAT_ID holds.
                // Only the online path looks at the category.
                if (!isNetworkConnected()) {
                    loadDownloads();
                } else {
                    // CAT_ID defaults to "1" when unset, which reaches the last branch and calls
                    // loadEpapers. For example, "84" calls loadEducation, "dls" calls
                    // loadDownloads, and "12" calls loadEpapers.
                    if (sharedPreferences.getString("CAT_ID", "1").equals("83")) {
                        loadEducation();
                    } else if (sharedPreferences.getString("CAT_ID", "1").equals("84")) {
                        loadEducation();
                    } else if (sharedPreferences.getString("CAT_ID", "1").equals("dls")) {
                        loadDownloads();
                    } else {
                        loadEpapers();
                    }
                }
            }
        });
        // The spinner cycles through these five colors while a refresh runs. Each loader ends the
        // spin with setRefreshing(false).
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500), getResources()
                .getColor(R.color.md_yellow_500), getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_deep_purple_500));

        layoutdlManager = new GridLayoutManager(getActivity(), 1);
        tv_no_dlds = view.findViewById(R.id.no_downloads_text);
        placeholder = view.findViewById(R.id.placeholder);
        placeholderNews = view.findViewById(R.id.placeholderNewspapers);
        dlrecyclerView = view.findViewById(R.id.recyclerViewDls);
        loadingView = view.findViewById(R.id.loadingView);

        // Shown before the branch so the online path has a spinner until its callback arrives.
        // loadDownloads hides it again at once.
        loadingView.setVisibility(View.VISIBLE);

        // Unlike the refresh handler, this first load does not look at CAT_ID. Online, it always
        // calls loadEpapers, and loadAppSettings runs as a separate request alongside it.
        if (!isNetworkConnected()) {
            loadDownloads();
        } else {
            loadAppSettings();
            loadEpapers();

        }

        // Called on both branches, so the banner is requested even when offline.
        loadAdmobBanner();

        return view;
    }

    /**
     * Fetches app settings and stores SUNDAY_DATE, DLINK, the splash image, the full-screen exit
     * image and its target from the first entry only. The click handlers later compare DLINK with
     * "yes". A failed request leaves the old values in place.
     */
    public void loadAppSettings() {
        BookServiceProvider apiService = new BookServiceProvider(getActivity());
        Callback<PojoApp> appSettingsCallback = new Callback<PojoApp>() {
            @Override
            public void onResponse(retrofit2.Call<PojoApp> call, Response<PojoApp> response) {
                if (response.body() != null) {

                    appSettings = response.body().getAPPSETTINGS();

                    // Both values come from the first settings entry. The scrolling-text field is
                    // stored under the key DLINK.
                    String sundayDate, dlink;

                    sundayDate = appSettings.get(0).getSundayDate();
                    dlink = appSettings.get(0).getScrollingText();

                    editor.putString("SUNDAY_DATE", sundayDate);
                    editor.putString("DLINK", dlink);
                    editor.putString("splash", appSettings.get(0).getSplashImgLink());
                    editor.putString("fullImage", appSettings.get(0).getFullPrakatanaImage());
                    editor.putString("fullPraktanaTarget", appSettings.get(0).getFullPrakatanaTarget());
                    // All five keys are committed in one apply(), so a later reader sees either
                    // the old set or the new set.
                    editor.apply();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<PojoApp> call, Throwable t) {

            }
        };

        // The request is asynchronous. onCreateView starts loadEpapers right after this call
        // without waiting, so an item tap can still read the DLINK value saved from an earlier
        // response.
        apiService.getAppSettings(appSettingsCallback);
    }

    /**
     * The banner is made visible when it is requested, not in onAdLoaded. Every listener callback
     * below is empty, so this fragment takes no action on any ad event.
     */
    public void loadAdmobBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * Checks connectivity again so that any caller, not only the refresh handler, falls back to
     * the saved downloads when offline.
     */
    public void loadEpapers() {
        if (!isNetworkConnected()) {
            loadDownloads();
        } else {
            // Clears every content view and shows the spinner until the response callback decides
            // which view to show.
            dlrecyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);


            BookServiceProvider apiService = new BookServiceProvider(getContext());
            Callback<NewsById> newsByIdCallback = new Callback<NewsById>() {
                @Override
                public void onResponse(retrofit2.Call<NewsById> call, Response<NewsById> response) {
                    // The answer can arrive after the user has left the screen; a detached
                    // fragment has no resources or activity to show it with.
                    if (!isAdded()) {
                        return;
                    }
                    // A fresh pool and layout manager are built on each response, replacing
                    // whatever loadEducation or loadDownloads set on the same recyclerView.
                    final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                    // The grid has two columns. Positions 4, 9, 14 and so on up to 39 take both
                    // columns, and every other position takes one. For example, positions 0–3 fill
                    // two rows of two, 4 fills a row alone, and positions from 40 on are always
                    // half width.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 4) {
                                return 2;
                            } else if (position == 9) {
                                return 2;
                            } else if (position == 14) {
                                return 2;
                            } else if (position == 19) {
                                return 2;
                            } else if (position == 24) {
                                return 2;
                            } else if (position == 29) {
                                return 2;
                            } else if (position == 34) {
                                return 2;
                            } else if (position == 39) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setRecycledViewPool(viewPool);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemViewCacheSize(20);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setDrawingCacheEnabled(true);
                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


                    if (response.body() != null) {
                        final List<CATID> catid = response.body().getCATID();

                        // Read once per response. It decides below whether the toolbar title may
                        // change.
                        int currentPage = viewPager.getCurrentItem();

                        // Five parallel lists kept at the same index for each shown item. The
                        // click listener reads all of them with the same position.
                        List<String> bookTitlesList = new ArrayList<>();
                        List<String> authorList = new ArrayList<>();
                        List<String> bookTodayUrl = new ArrayList<>();
                        List<String> bookYesterdayUrl = new ArrayList<>();
                        List<String> bookThumbsList = new ArrayList<>();

                        for (int i = 0; i < catid.size(); i++) {
                            // Entries whose status is "0" are skipped. For statuses "1","0","1",
                            // the lists hold entries 0 and 2 at indexes 0 and 1.
                            if (!catid.get(i).getStatus().equals("0")) {
                                bookTitlesList.add(catid.get(i).getBookTitle());

                                // Here the "author" list holds the category name. loadEducation
                                // fills it with the author name instead.
                                authorList.add(catid.get(i).getCategoryName());
                                bookTodayUrl.add(catid.get(i).getBookFileUrl());
                                bookYesterdayUrl.add(catid.get(i).getBookFilePrevUrl());
                                bookThumbsList.add(catid.get(i).getCustomThumbnail());
                            }
                        }

                        // Every entry was filtered out, or the server sent none. The toolbar text
                        // changes only when pager page 2 is showing.
                        if (bookTitlesList.isEmpty()) {
                            if (currentPage == 2) {
                                titleBar.setText("Coming Soon..");
                            }

                            recyclerView.setVisibility(View.GONE);
                            placeholderNews.setVisibility(View.VISIBLE);
                            placeholder.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            placeholderNews.setVisibility(View.GONE);
                            placeholder.setVisibility(View.GONE);

                            // The title uses the first unfiltered entry, which may be one whose
                            // status is "0".
                            if (currentPage == 0) {
                                titleBar.setText(catid.get(0).getCategoryName());
                            }

                            // The title is saved whatever page is showing, so other readers of
                            // title_bar see the latest category name.
                            editor.putString("title_bar", catid.get(0).getCategoryName());
                            editor.apply();

                            final AdapterNewspaper newspaperAdapter = new AdapterNewspaper(getContext(), bookTitlesList, bookThumbsList, catid);
                            // The native-ad placement ID comes from a string resource, with an ad
                            // interval of 4 items. The recyclerView gets this wrapper, not
                            // newspaperAdapter itself.
                            FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.kk_native), newspaperAdapter).adItemInterval(4).build();

                            recyclerView.setAdapter(fbNativeAdAdapter);

                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            // The listener is attached to the inner adapter after the wrapper is
                            // set. It takes effect on any later tap.
                            newspaperAdapter.setOnItemClickListener(new AdapterNewspaper.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Integer obj, int position) {
                                    // Runtime storage permission applies only above API 22. Older
                                    // devices skip the check and open the item directly in the
                                    // else branch further down.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        // Without write permission a non-cancelable dialog is
                                        // shown instead of opening the item. Tapping OK asks for
                                        // both storage permissions, and the user must tap the item
                                        // again to open it.
                                        if (!checkIfAlreadyhavePermission()) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            builder.setTitle("KAnnada Daily Need Storage Permission");
                                            builder.setCancelable(false);
                                            builder.setMessage("Our App need to Access your Storage to download and save newspapers in PDF. Select ok to Allow permission. All Newspapers are saved @ Your Phone's internal storage/KannadaDaily Folder, If you don't allow App will not work.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            requestForSpecificPermission();
                                                        }
                                                    })
                                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            final android.support.v7.app.AlertDialog alert = builder.create();

                                            alert.show();


                                        } else {
                                            // permission already reserved. Anything inside this block will be rendered when permission is granted

                                            String ldlink = sharedPreferences.getString("DLINK", "no");

                                            // DLINK defaults to "no". Only the exact string "yes"
                                            // forces the previous edition's URL, whatever the
                                            // saved date is.
                                            if (ldlink.equals("yes")) {
                                                Intent intent = new Intent(getContext(), FragmentPdf.class);
                                                intent.putExtra("name", bookTitlesList.get(position));
                                                intent.putExtra("thumb", bookThumbsList.get(position));
                                                intent.putExtra("author", authorList.get(position));
                                                intent.putExtra("link", bookYesterdayUrl.get(position));
                                                intent.putExtra("fragmentTag", "PDF");
                                                startActivity(intent);
                                            } else {
                                                // dd-MM-yyyy for the current day in the device's
                                                // default time zone, the same format used for
                                                // NewDate.
                                                String dateToBeCompared;
                                                dateToBeCompared = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                                                // When NewDate was never saved, the default is
                                                // today's string, so the comparison below succeeds
                                                // and today's URL is used.
                                                String dateSet = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                                                // A saved NewDate of today opens bookTodayUrl. Any
                                                // other saved day opens bookYesterdayUrl for the
                                                // same position.
                                                if (dateSet.equals(dateToBeCompared)) {


                                                    Intent intent = new Intent(getContext(), FragmentPdf.class);
                                                    intent.putExtra("name", bookTitlesList.get(position));
                                                    intent.putExtra("thumb", bookThumbsList.get(position));
                                                    intent.putExtra("author", authorList.get(position));
                                                    intent.putExtra("link", bookTodayUrl.get(position));
                                                    intent.putExtra("fragmentTag", "PDF");
                                                    startActivity(intent);

                                                } else {
                                                    Intent intent = new Intent(getContext(), FragmentPdf.class);
                                                    intent.putExtra("name", bookTitlesList.get(position));
                                                    intent.putExtra("thumb", bookThumbsList.get(position));
                                                    intent.putExtra("author", authorList.get(position));
                                                    intent.putExtra("link", bookYesterdayUrl.get(position));
                                                    intent.putExtra("fragmentTag", "PDF");
                                                    startActivity(intent);
                                                }
                                            }

                                        }
                                    } else {

                                        // Same DLINK and date rules as the permission-granted
                                        // branch above, without the permission prompt.
                                        String ldlink = sharedPreferences.getString("DLINK", "no");

                                        if (ldlink.equals("yes")) {
                                            Intent intent = new Intent(getContext(), FragmentPdf.class);
                                            intent.putExtra("name", bookTitlesList.get(position));
                                            intent.putExtra("thumb", bookThumbsList.get(position));
                                            intent.putExtra("author", authorList.get(position));
                                            intent.putExtra("link", bookYesterdayUrl.get(position));
                                            intent.putExtra("fragmentTag", "PDF");
                                            startActivity(intent);
                                        } else {
                                            String dateToBeCompared;
                                            dateToBeCompared = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                                            String dateSet = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                                            if (dateSet.equals(dateToBeCompared)) {


                                                Intent intent = new Intent(getContext(), FragmentPdf.class);
                                                intent.putExtra("name", bookTitlesList.get(position));
                                                intent.putExtra("thumb", bookThumbsList.get(position));
                                                intent.putExtra("author", authorList.get(position));
                                                intent.putExtra("link", bookTodayUrl.get(position));
                                                intent.putExtra("fragmentTag", "PDF");
                                                startActivity(intent);

                                            } else {
                                                Intent intent = new Intent(getContext(), FragmentPdf.class);
                                                intent.putExtra("name", bookTitlesList.get(position));
                                                intent.putExtra("thumb", bookThumbsList.get(position));
                                                intent.putExtra("author", authorList.get(position));
                                                intent.putExtra("link", bookYesterdayUrl.get(position));
                                                intent.putExtra("fragmentTag", "PDF");
                                                startActivity(intent);
                                            }
                                        }

                                    }
                                }
                            });
                        }

                    }

                }

                @Override
                public void onFailure(retrofit2.Call<NewsById> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // On a failed request the app opens WebViewActivity as the new task root.
                    // CLEAR_TASK with NEW_TASK removes the current activity stack, so Back does
                    // not return here.
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("URL", "https://bitninja.io/faq");
                    startActivity(i);
                }
            };
            // Uses the category saved under CAT_ID, defaulting to "1".
            apiService.getBookList(sharedPreferences.getString("CAT_ID", "1"), newsByIdCallback);


        }

    }

    /**
     * Does not check connectivity itself. The refresh handler calls it only after confirming there
     * is a network.
     */
    public void loadEducation() {

        dlrecyclerView.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
        placeholderNews.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        loadingView.setVisibility(View.VISIBLE);

        BookServiceProvider apiService = new BookServiceProvider(getContext());
        Callback<NewsByIdTwo> newsByIdCallback = new Callback<NewsByIdTwo>() {
            @Override
            public void onResponse(retrofit2.Call<NewsByIdTwo> call, Response<NewsByIdTwo> response) {
                if (!isAdded()) {
                    return;
                }
                final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

                // One column with no span lookup, unlike the two-column grid of loadEpapers.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setRecycledViewPool(viewPool);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                if (response.body() != null) {
                    final List<CATID> catid = response.body().getCATID();

                    int currentPage = viewPager.getCurrentItem();

                    // Reads catid.get(0) before filtering; an empty response list leaves the title
                    // as it was. The title is set only when page index 2 is showing.
                    if (!catid.isEmpty()) {
                        // The title changes only on pager page 2. The saved title_bar is updated
                        // on any page.
                        if (currentPage == 2) {
                            titleBar.setText(catid.get(0).getCategoryName());
                        }

                        editor.putString("title_bar", catid.get(0).getCategoryName());
                        editor.apply();
                    }

                    // Same parallel lists and status "0" filter as loadEpapers, except that
                    // authorList holds each entry's author name.
                    List<String> bookTitlesList = new ArrayList<>();
                    List<String> authorList = new ArrayList<>();
                    List<String> bookTodayUrl = new ArrayList<>();
                    List<String> bookYesterdayUrl = new ArrayList<>();
                    List<String> bookThumbsList = new ArrayList<>();
                    for (int i = 0; i < catid.size(); i++) {
                        if (!catid.get(i).getStatus().equals("0")) {
                            bookTitlesList.add(catid.get(i).getBookTitle());
                            authorList.add(catid.get(i).getAuthorName());
                            bookTodayUrl.add(catid.get(i).getBookFileUrl());
                            bookYesterdayUrl.add(catid.get(i).getBookFilePrevUrl());
                            bookThumbsList.add(catid.get(i).getCustomThumbnail());
                        }
                    }

                    // The title is left as set above. Only the views and the spinner change when
                    // every entry is filtered out.
                    if (bookTitlesList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        placeholderNews.setVisibility(View.VISIBLE);
                        placeholder.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {

                        // Wrapped in the same native-ad adapter with an ad interval of 4 items.
                        final AdapterEducation educationAdapter = new AdapterEducation(getContext(), bookTitlesList, bookThumbsList, catid);

                        FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.kk_native), educationAdapter).adItemInterval(4).build();

                        recyclerView.setAdapter(fbNativeAdAdapter);

                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        educationAdapter.setOnItemClickListener(new AdapterEducation.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Integer obj, int position) {
                                // Unlike loadEpapers, no DLINK check is made here. The saved
                                // NewDate alone chooses between today's URL and the previous URL.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (!checkIfAlreadyhavePermission()) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setTitle("KannadaDaily Need Storage Permission");
                                        builder.setCancelable(false);
                                        builder.setMessage("Our App need to Access your Storage to download and save newspapers in PDF. Select ok to Allow permission. All Newspapers are saved @ Your Phone's internal storage/KannadaDaily Folder, If you don't allow App will not work.")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        requestForSpecificPermission();
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        final android.support.v7.app.AlertDialog alert = builder.create();
                                        alert.show();


                                    } else {
                                        // permission already reserved. Anything inside this block will be rendered when permission is granted

                                        String dateToBeCompared = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                        // The default is today, so a missing NewDate opens
                                        // bookTodayUrl.
                                        String dateSet = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                                        if (dateSet.equals(dateToBeCompared)) {


                                            Intent intent = new Intent(getContext(), FragmentPdf.class);
                                            intent.putExtra("name", bookTitlesList.get(position));
                                            intent.putExtra("thumb", bookThumbsList.get(position));
                                            intent.putExtra("author", authorList.get(position));
                                            intent.putExtra("link", bookTodayUrl.get(position));
                                            intent.putExtra("fragmentTag", "PDF");
                                            startActivity(intent);

                                        } else {
                                            Intent intent = new Intent(getContext(), FragmentPdf.class);
                                            intent.putExtra("name", bookTitlesList.get(position));
                                            intent.putExtra("thumb", bookThumbsList.get(position));
                                            intent.putExtra("author", authorList.get(position));
                                            intent.putExtra("link", bookYesterdayUrl.get(position));
                                            intent.putExtra("fragmentTag", "PDF");
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // The pre-API-23 branch follows the same date rule. It also
                                    // applies the enter/exit animations after starting the
                                    // activity.
                                    String dateToBeCompared = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                    String dateSet = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                                    if (dateSet.equals(dateToBeCompared)) {


                                        Intent intent = new Intent(getContext(), FragmentPdf.class);
                                        intent.putExtra("name", bookTitlesList.get(position));
                                        intent.putExtra("thumb", bookThumbsList.get(position));
                                        intent.putExtra("author", authorList.get(position));
                                        intent.putExtra("link", bookTodayUrl.get(position));
                                        intent.putExtra("fragmentTag", "PDF");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                                    } else {
                                        Intent intent = new Intent(getContext(), FragmentPdf.class);
                                        intent.putExtra("name", bookTitlesList.get(position));
                                        intent.putExtra("thumb", bookThumbsList.get(position));
                                        intent.putExtra("author", authorList.get(position));
                                        intent.putExtra("link", bookYesterdayUrl.get(position));
                                        intent.putExtra("fragmentTag", "PDF");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                                    }

                                }
                            }
                        });
                    }
                }
            }


            @Override
            public void onFailure(retrofit2.Call<NewsByIdTwo> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Clears the spinner and the refresh state and shows the error message. The list
                // stays hidden from the start of this method.
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        apiService.getBookListNews(sharedPreferences.getString("CAT_ID", "1"), newsByIdCallback);
    }

    /**
     * True when any network is reported active. It does not test whether the server can be
     * reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Lists PDFs saved on external storage for the date held in NewDate and shows them in the same
     * recyclerView the server lists use.
     */
    public void loadDownloads() {

        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // The "Downloads" title is set only when pager page 2 is showing.
        int currentPage = viewPager.getCurrentItem();

        if (currentPage == 2) {
            titleBar.setText("Downloads");
        }


        // A missing NewDate falls back to today's dd-MM-yyyy, so the folder for the current day is
        // listed.
        dateRecived = sharedPreferences.getString("NewDate", new SimpleDateFormat(
                "dd-MM-yyyy").format(new Date()));

        Toast.makeText(getActivity(), "Showing " + dateRecived + " downloaded papers", Toast.LENGTH_SHORT).show();


        layoutdlManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setNestedScrollingEnabled(true);
        // Converts 0 dp, so the spacing passed to the decoration is 0 px.
        int spacingInPixels = Tools.dpToPx(getActivity(), 0);
        recyclerView.addItemDecoration(new SpaceDecoration(2, spacingInPixels, true));
        // Views of type 2 are not kept in the recycled pool, so each one is inflated fresh when it
        // is needed.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Rebuilt on each call, so files from a previous date do not carry over.
        pdfTitles = new ArrayList<String>();

        // The folder is the external storage root, then the app's folder, then the date string,
        // for example <root>/<app folder>/dd-MM-yyyy.
        String path = String.format(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + dateRecived);
        // Date wise downloaded paper locations
        File[] files = new File(path).listFiles();
        try {
            // files is null when the date has no folder at all, which lists as an empty folder.
            for (int i = 0; files != null && i < files.length; i++) {
                // Entries named "Screenshots" are left out. Every other entry name, file or
                // folder, becomes a list item.
                if (!files[i].getName().equals("Screenshots")) {
                    pdfTitles.add(files[i].getName());
                }
            }
            // Copied after filtering, so pdfMainTitles[position] matches pdfTitles.get(position).
            pdfMainTitles = pdfTitles.toArray(new String[pdfTitles.size()]);
            // The empty-folder path shows the placeholder with the date in both the label and a
            // toast.
            if (pdfTitles.isEmpty()) {


                recyclerView.setVisibility(View.GONE);
                dlrecyclerView.setVisibility(View.GONE);
                placeholder.setVisibility(View.VISIBLE);
                tv_no_dlds.setText("No downloads on " + dateRecived + "");
                Toast.makeText(getActivity(), "No Downloads for " + dateRecived, Toast.LENGTH_SHORT).show();

                swipeRefreshLayout.setRefreshing(false);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                // The adapter receives the file names and the date. notifyDataSetChanged runs
                // before the wrapper is attached.
                mAdapter = new AdapterDownloads(getActivity(), pdfTitles, dateRecived);

                mAdapter.notifyDataSetChanged();

                // Same ad wrapping as the server lists, with a fresh one-column layout manager set
                // before the adapter.
                FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.kk_native), mAdapter).adItemInterval(4).build();
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(fbNativeAdAdapter);

                mAdapter.setOnItemClickListener(new AdapterDownloads.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Integer obj, int position) {

                        String todayDate = pdfMainTitles[position].replace("_TD_" + dateRecived + ".pdf", "");

                        Intent i = new Intent(getActivity(), FragmentPdf.class);
                        // Only the file name is passed, with an empty link and the tag
                        // "Downloads", in contrast to the server items, which pass a URL and the
                        // tag "PDF".
                        i.putExtra("name", pdfMainTitles[position]);
                        i.putExtra("link", "");
                        i.putExtra("fragmentTag", "Downloads");
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, although both storage permissions are requested below.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 101. The result goes to the host activity, and this fragment does not override
     * a result callback.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 101);
    }

    /**
     * isActive is true only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause(), so the flag is already false while the superclass pause
        // runs.
        isActive = false;
        super.onPause();
    }
}
