/*
 * Shows a two-column grid of newspapers for the stored district and opens a chosen one as a PDF.
 * onCreate wires the swipe-to-refresh control and calls loadEpapers, which asks
 * BookServiceProvider for the list under the stored "DIST_ID". The Retrofit callback then
 * configures the RecyclerView, keeps only entries whose status is not "0" and installs an
 * AdapterNewspaper. A tap may first ask for storage permission, then starts FragmentPdf with
 * today's or the previous URL, chosen by comparing the stored "NewDate" with today's date. The
 * preferences must be opened before the first load, since both the request and the click handler
 * read them.
 */
package com.drarofen.daily.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarofen.daily.Config;
import com.drarofen.daily.R;
import com.drarofen.daily.adapters.AdapterNewspaper;
import com.drarofen.daily.models.CATID;
import com.drarofen.daily.models.NewsById;
import com.drarofen.daily.rests.BookServiceProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Districts extends AppCompatActivity{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout loadingView;
    /**
     * True between onResume and onPause, false otherwise.
     */
    private boolean isActive;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_districts);

        // The same preference file is read for "DIST_ID" and "NewDate".
        sharedPreferences = this.getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        swipeRefreshLayout = findViewById(R.id.categorySwipeRefreshLayout);
        // A pull gesture simply reruns the whole load; both callback paths stop the spinner again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEpapers();
            }
        });
        // The spinner cycles through these colours while refreshing.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_yellow_500),
                getResources().getColor(R.color.md_orange_500),
                getResources().getColor(R.color.md_deep_purple_500));

        recyclerView = findViewById(R.id.categoryRecyclerView);
        loadingView = findViewById(R.id.loadingView);
        // The loading view is hidden when the response or the failure arrives.
        loadingView.setVisibility(View.VISIBLE);
        // First load; later loads come only from the refresh gesture.
        loadEpapers();
    }

    /**
     * Each call builds a new provider and callback, and the response replaces the layout manager,
     * view pool and adapter, so repeated refreshes do not stack state on the old list.
     */
    public void loadEpapers(){
        recyclerView.setVisibility(View.VISIBLE);
        BookServiceProvider bookServiceProvider = new BookServiceProvider(Districts.this);

        Callback<NewsById> newsByIdCallback = new Callback<NewsById>() {
            @Override
            public void onResponse(Call<NewsById> call, Response<NewsById> response) {

                // A fresh pool and grid are made on every response, so views of a previous load
                // are not reused.
                final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(Districts.this, 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Positions 4, 9, 14 up to 39 take both columns, the rest one. So items 0
                        // to 3 fill two rows of two, item 4 gets a full row, and the pattern
                        // repeats every five items until position 39; from 40 on every item is a
                        // single cell.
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
                        } else {
                            return 1;
                        }
                    }
                });

                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setRecycledViewPool(recycledViewPool);
                // Fixed size tells the RecyclerView its own size does not depend on adapter
                // contents, and up to 20 off-screen item views are kept before going to the pool.
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // The loading view and spinner are cleared whether or not a body arrived.
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // With a null body nothing more happens: the adapter is left as before.
                if (response.body() != null) {
                    List<CATID> catid = response.body().getCATID();
                    final List<String> bookTitlesList = new ArrayList<String>();
                    final List<String> authorList = new ArrayList<String>();
                    final List<String> bookTodayUrl = new ArrayList<String>();
                    final List<String> bookYesterdayUrl = new ArrayList<String>();
                    final List<String> bookThumbsList = new ArrayList<String>();

                    // An entry is skipped when its status is "0"; the five lists are filled
                    // together, so one index refers to the same newspaper in each.
                    for (int i = 0; i < catid.size(); i++) {
                        if (!catid.get(i).getStatus().equals("0")) {
                            bookTitlesList.add(catid.get(i).getBookTitle());
                            authorList.add(catid.get(i).getAuthorName());
                            bookTodayUrl.add(catid.get(i).getBookFileUrl());
                            bookYesterdayUrl.add(catid.get(i).getBookFilePrevUrl());
                            bookThumbsList.add(catid.get(i).getCustomThumbnail());
                        }
                    }
                    // The adapter gets the filtered titles and thumbnails but the full unfiltered
                    // response list.
                    final AdapterNewspaper adapter = new AdapterNewspaper(Districts.this, bookTitlesList, bookThumbsList, catid);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new AdapterNewspaper.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Integer position, int pos) {
                            // Above API 22 storage access is a runtime permission and must be
                            // checked before opening; older versions grant it at install and go
                            // straight to the else branch.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                                // Without permission only the dialog is shown: the tapped paper is
                                // not opened, so the user must tap again after granting.
                                if (!checkIfAlreadyhavePermission()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Districts.this);
                                    builder.setTitle("KannadaDaily Need Storage Permission");
                                    // Not cancelable, so the dialog closes only through one of its
                                    // two buttons.
                                    builder.setCancelable(false);
                                    builder.setMessage("Our App need to Access your Storage to download and save newspapers in PDF. Select ok to Allow permission. All Newspapers are saved @ Your Phone's internal storage/KannadaDaily Folder, If you don't allow App will not work.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            requestForSpecificPermission();
                                                        }
                                                    }
                                            )
                                            .setNegativeButton("No",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    }
                                            );
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {

                                    // Both dates use the same "dd-MM-yyyy" pattern, so a plain
                                    // string comparison decides between the two URLs.
                                    String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                    // If "NewDate" was never stored, the default is today's
                                    // string, which selects today's URL.
                                    String catch_date = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                                    // A stored date equal to today opens getBookFileUrl; any other
                                    // stored date opens getBookFilePrevUrl.
                                    if (catch_date.equals(today)) {
                                        Intent pdfActivity = new Intent(Districts.this, FragmentPdf.class);
                                        pdfActivity.putExtra("name", bookTitlesList.get(pos));
                                        pdfActivity.putExtra("thumb", bookThumbsList.get(pos));
                                        pdfActivity.putExtra("author", authorList.get(pos));
                                        pdfActivity.putExtra("link", bookTodayUrl.get(pos));
                                        pdfActivity.putExtra("fragmentTag", "PDF");

                                        startActivity(pdfActivity);
                                    } else {
                                        Intent pdfActivity = new Intent(Districts.this, FragmentPdf.class);
                                        pdfActivity.putExtra("name", bookTitlesList.get(pos));
                                        pdfActivity.putExtra("thumb", bookThumbsList.get(pos));
                                        pdfActivity.putExtra("author", authorList.get(pos));
                                        pdfActivity.putExtra("link", bookYesterdayUrl.get(pos));
                                        pdfActivity.putExtra("fragmentTag", "PDF");
                                        startActivity(pdfActivity);
                                    }
                                }
                            } else {
                                // Same date choice as above, without the permission step.
                                String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                String catch_date = sharedPreferences.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

                                if (catch_date.equals(today)) {
                                    Intent pdfActivity = new Intent(Districts.this, FragmentPdf.class);
                                    pdfActivity.putExtra("name", bookTitlesList.get(pos));
                                    pdfActivity.putExtra("thumb", bookThumbsList.get(pos));
                                    pdfActivity.putExtra("author", authorList.get(pos));
                                    pdfActivity.putExtra("link", bookTodayUrl.get(pos));
                                    pdfActivity.putExtra("fragmentTag", "PDF");
                                    startActivity(pdfActivity);
                                } else {
                                    Intent pdfActivity = new Intent(Districts.this, FragmentPdf.class);
                                    pdfActivity.putExtra("name", bookTitlesList.get(pos));
                                    pdfActivity.putExtra("thumb", bookThumbsList.get(pos));
                                    pdfActivity.putExtra("author", authorList.get(pos));
                                    pdfActivity.putExtra("link", bookYesterdayUrl.get(pos));
                                    pdfActivity.putExtra("fragmentTag", "PDF");
                                    startActivity(pdfActivity);
                                }
                            }


                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<NewsById> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(Districts.this, "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // "1" is the district id used when none has been stored.
        bookServiceProvider.getBookList(sharedPreferences.getString("DIST_ID","1"),newsByIdCallback);
    }
    /**
     * Only write access is checked; read access is requested alongside it but not tested here.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(Districts.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    private void requestForSpecificPermission() {
        // Asks for write and read storage together; request code 101 identifies this request in
        // the permission result callback.
        ActivityCompat.requestPermissions(Districts.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the finishing activity uses these slide animations.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    @Override
    public void onPause() {
        // Cleared before super so the flag is already false while the pause proceeds.
        isActive = false;
        super.onPause();
    }

}
