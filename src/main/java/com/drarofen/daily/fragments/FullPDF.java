/*
 * Opens a downloaded PDF full screen with viewing options passed in the intent, shows the current
 * page number and places a banner ad below. onCreate reads the file name, start page and three
 * flags from the extras before calling viewPdfFile, which depends on them. This activity serves as
 * the viewer's page-change and load listener. onPageChanged updates the page label, and onDestroy
 * releases the ad view.
 */
package com.drarofen.daily.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.drarofen.daily.R;

import java.io.File;

public class FullPDF extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {

    private AdView adView;
    TextView pageNo;
    PDFView pdfView;
    File file;
    /**
     * These defaults hold only until onCreate overwrites them from the extras.
     */
    Boolean nightmode = false;
    Boolean horizontalSwipe= false;
    Boolean viewpager= false;
    Integer pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_pdf);

        pdfView = findViewById(R.id.pdfView);
        String fileNme = getIntent().getStringExtra("file");
        // Zero-based start page; a missing extra gives 0, the first page.
        pageNumber = getIntent().getIntExtra("PageNumber", 0);
        horizontalSwipe = getIntent().getExtras().getBoolean("Horizonatal");
        nightmode = getIntent().getExtras().getBoolean("NightMode");
        viewpager = getIntent().getExtras().getBoolean("ViewPager");

        pageNo = findViewById(R.id.sourceLink);



        // The PDF is looked up in a fixed folder on external storage, named after the "file" extra
        // plus ".pdf".
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KannadaDaily/" +fileNme + ".pdf");
        viewPdfFile();


        // A 50dp banner whose placement id comes from a string resource; it is added to the
        // container before loading.
        adView = new AdView(this, getResources().getString(R.string.kk_banner_pdf_full), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

        // Ad events are received but take no action.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();

    }


    /**
     * The single viewpager flag drives snapping, automatic spacing and flinging together, so true
     * gives one page at a time and false gives continuous scrolling.
     */
    public void viewPdfFile(){

        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .nightMode(nightmode)
                .spacing(20)
                .swipeHorizontal(horizontalSwipe)
                .pageSnap(viewpager)
                .autoSpacing(viewpager)
                .pageFling(viewpager)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based: page 0 of 12 displays "PgNo: 1/12 ".
        String pageNumberDisp = String.valueOf(page + 1);
        pageNo.setText("PgNo: "+pageNumberDisp + "/" +pageCount + " " );
    }

    @Override
    public void loadComplete(int pageCount) {

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so its work ends with the activity.
        adView.destroy();
        super.onDestroy();
    }


}
