/*
 * Shows one newspaper PDF for a date folder, fetching it first when it is not yet on external
 * storage. onCreate builds the target file under KannadaDaily/<date folder>, then either runs
 * DownloadFile (writes a temp file, renames it into place, then views it) or ShowAdOffline (waits,
 * then views the stored copy). viewPdfFile renders with PDFView using three flags loaded from
 * SharedPreferences, and the loadComplete callback renders every page to a JPEG in the Thumbs
 * folder on a background thread. The thumbnail sheet and the share-page-image action read those
 * JPEGs by zero-based page index. The options sheet offers full screen, preferences, re-download,
 * and sharing of the whole file, one extracted page, a page image or a screen clipping. The file
 * field must be set in onCreate before any download, view or share action runs.
 */
package com.drarofen.daily.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.drarofen.daily.Config;
import com.drarofen.daily.R;
import com.drarofen.daily.adapters.AdapterThumbs;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.suke.widget.SwitchButton;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the PDFView page-change and load-complete listeners so viewPdfFile can pass this
 * activity to onPageChange and onLoad.
 */
public class FragmentPdf extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {

    private static final String EXTRA_UPDATE = "update";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_STATUS = "statuses";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_NAMES = "names";
    private static final String EXTRA_SNAMES = "snames";
    private static final String EXTRA_RECIEVE = "recieve";
    private static final String EXTRA_LINKS = "links";
    private static final String EXTRA_THUMBS = "thubs";
    private static final String EXTRA_TEXT = "text";
    String pdf;
    TextView title;
    ImageView options;
    ImageView thumbs;
    /**
     * Page that viewPdfFile opens at; starts at 0 and is changed only by a thumbnail click, so
     * saving preferences reopens at this page, not at the page being read.
     */
    Integer pageNumber = 0;
    ProgressDialog mProgressDialog;
    WindowManager.LayoutParams lp;
    /**
     * Thumbnail folder, evaluated once when the class loads; generateThumbnails,
     * showBottomThumbSheetDialog and the share-page-image action rebuild the same path from
     * separate strings.
     */
    public static final String FOLDER = Environment.getExternalStorageDirectory() + "/KannadaDaily/Thumbs";
    private static String LOG_TAG = "EXAMPLE";
    File file;
    Dialog mpdfPrefDialog;
    Bundle bundle;
    String fragmentTag;
    String name;
    String author;
    ImageView back;
    TextView status;
    Dialog main_dialog;
    String statusSend;
    TextView paperSize;
    String links;
    String folderName;
    TextView loading;
    LinearLayout loadingView;
    String saveNames;
    int currentYear;
    int currentDay;
    int currentMonth;
    String replace;
    RelativeLayout pdfLayout;
    RelativeLayout appbarLayout;
    TextView pageNo;
    /**
     * Zero-based index of the visible page, updated by onPageChanged; it stays null until PDFView
     * reports its first page.
     */
    Integer currentPagNumber;
    private AdView adView;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetDialog mBottomThumbSheetDialog;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout n_adView;
    private NativeAd nativeAd;
    private View bottom_sheet;
    private SimpleDateFormat dateFormatter;
    TextView loadText;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    PDFView pdfView;
    /**
     * Page count reported by loadComplete.
     */
    Integer totalPages;
    /**
     * Substituted into the download link for its host token in onCreate.
     */
    String sites = "sites.google.com/site";
    String dinchak = "digipaper";
    /**
     * Accumulator returned by getfile; it is cleared at the start of each call.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    ProgressBar progressBar;
    SwitchButton horizonatalSwitch;
    SwitchButton nightModeSwitch;
    SwitchButton slideViewPagerSwitch;
    Button cancelpref;
    Button savPref;
    SharedPreferences prefs;
    /**
     * This flag and the two below hold the current viewer settings; viewPdfFile reads them and the
     * full-screen action forwards them to FullPDF.
     */
    Boolean nightmode = false;
    Boolean horizontalSwipe = false;
    Boolean viewpager = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView recyclerView;
    private InterstitialBuilder interstitialBuilder;
    String toolbarTitle;
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_FOLDER = "folder";
    String statusUpdate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pdf);

        //Initilize Current Date for pdfFile
        final Calendar calendar = Calendar.getInstance();
        // The yyyy-MM-dd text splits on "-" into year, month and day parts; parseInt drops leading
        // zeros, so a month part "07" is stored as 7.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String strDate = simpleDateFormat.format(calendar.getTime());

        String[] separatedDate = strDate.split("-");
        final String pickyear = separatedDate[0];   // this will contain year
        final String pickMonth = separatedDate[1]; // this will contain month
        final String pickDay = separatedDate[2]; // this will contain day

        currentYear = Integer.parseInt(pickyear);
        currentMonth = Integer.parseInt(pickMonth);
        currentDay = Integer.parseInt(pickDay);

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        adView = findViewById(R.id.adView);
        appbarLayout = findViewById(R.id.tab_appbar_layout);

        // Clears the thumbnails of any earlier paper; this matters because generateThumbnails
        // renders pages only when the Thumbs folder does not exist.
        DeleteRecursive(String.format(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + "Thumbs"));

        title = findViewById(R.id.title);
        pageNo = findViewById(R.id.pageNo);
        options = findViewById(R.id.options);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });
        thumbs = findViewById(R.id.thumbs);
        thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomThumbSheetDialog();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The launching intent must carry extras with a non-null "fragmentTag", because equals is
        // called on it below.
        bundle = getIntent().getExtras();

        fragmentTag = bundle.getString("fragmentTag");
        name = bundle.getString("name");
        saveNames = bundle.getString("name");
        author = bundle.getString("author");
        links = bundle.getString("link");

        final SimpleDateFormat currentTiming = new SimpleDateFormat("dd-MM-yyyy");
        final String date = currentTiming.format(new Date());

        loadText = findViewById(R.id.loadText);
        @SuppressLint("WrongViewCast") TextView linkSource = findViewById(R.id.sourceLink);

        // Downloads entries show a fixed heading; every other entry shows the paper name.
        if (fragmentTag.equals("Downloads")) {
            title.setText("Downloads");

        } else {
            title.setText(name);

        }

        //Initialize Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Init Bundle
        Bundle eventParams = new Bundle();
        // The event name is the paper name and its one parameter is the paper category taken from
        // "author".
        eventParams.putString("Paper Category", author);
        mFirebaseAnalytics.logEvent(name,eventParams);



        //Init mPdfPref
        mpdfPrefDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        if (mpdfPrefDialog.getWindow() != null) {
            mpdfPrefDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mpdfPrefDialog.setContentView(R.layout.layout_pdf_pref);
        // Not cancelable, so the dialog closes only through its Cancel or Save button.
        mpdfPrefDialog.setCancelable(false);

        horizonatalSwitch = mpdfPrefDialog.findViewById(R.id.scrollHorizonatally);
        nightModeSwitch = mpdfPrefDialog.findViewById(R.id.nightMode);
        slideViewPagerSwitch = mpdfPrefDialog.findViewById(R.id.viewPager);
        cancelpref = mpdfPrefDialog.findViewById(R.id.cancel);
        savPref = mpdfPrefDialog.findViewById(R.id.save);

        prefs = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);
        // Settings are stored as the strings "TRUE" and "FALSE"; any other value, including the
        // empty default for "Horizontal", counts as off.
        final String theHorizontaSwitchState = prefs.getString("Horizontal", "");
        final String theNightmodeState = prefs.getString("NightMode", "FALSE");
        final String theViewPagerState = prefs.getString("ViewPager", "FALSE");

        if (theHorizontaSwitchState.equals("TRUE")) {
            horizontalSwipe = true;

            horizonatalSwitch.setChecked(true);
        } else {
            horizonatalSwitch.setChecked(false);
        }
        if (theNightmodeState.equals("TRUE")) {
            nightmode = true;
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }
        if (theViewPagerState.equals("TRUE")) {
            viewpager = true;
            slideViewPagerSwitch.setChecked(true);
        } else {
            slideViewPagerSwitch.setChecked(false);

        }
        // One editor is shared by the three switch listeners; their puts are staged and written
        // only when Save calls apply, while the in-memory flags change as soon as a switch flips.
        final SharedPreferences.Editor prefEditor = prefs.edit();

        horizonatalSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("Horizontal", "TRUE");
                    horizontalSwipe = true;

                } else {
                    prefEditor.putString("Horizontal", "FALSE");
                    horizontalSwipe = false;

                }
            }
        });
        nightModeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("NightMode", "TRUE");
                    nightmode = true;
                } else {
                    prefEditor.putString("NightMode", "FALSE");
                    nightmode = false;

                }
            }
        });
        slideViewPagerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("ViewPager", "TRUE");
                    viewpager = true;
                } else {
                    prefEditor.putString("ViewPager", "FALSE");
                    viewpager = false;

                }
            }
        });
        cancelpref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; it does not touch the editor or the flags.
                mpdfPrefDialog.cancel();
            }
        });
        savPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the staged settings, then reloads the document so PDFView rebuilds with
                // the new flags.
                prefEditor.apply();
                viewPdfFile();
                mpdfPrefDialog.dismiss();
            }
        });

        //Init Bottom sheeet
        bottom_sheet = findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        //Init Interstial Ad
        preLoadAppBrainInter();
        loadInterstitial();

        // Both folderName and replace come from the stored "NewDate" value, defaulting to today in
        // dd-MM-yyyy form; folderName picks the folder and replace goes into file names.
        folderName = prefs.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

        replace = prefs.getString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

        // Every "paperdate" token in the link becomes the date folder, the host token becomes the
        // sites value, and all spaces are removed; for example ".../paperdate/e paper.pdf" with
        // folder F becomes ".../F/epaper.pdf".
        pdf = bundle.getString("link").replace("paperdate", folderName).replace("paperdate", folderName).replace("paperhost.example", sites).replaceAll(" ", "");

        String state = Environment.getExternalStorageState();

        // Folders are created only when external storage is mounted; mkdirs returns false and does
        // nothing when they already exist.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.d("KannadaDaily", "No SDCARD");

        } else {
            // Creates the date folder, and on the next line its Screenshots subfolder used by
            // takeScreenshot.
            new File(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + folderName).mkdirs();
            new File(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + folderName + File.separator + "Screenshots").mkdirs();

        }

        // Downloads entries already carry their full saved file name in "name", while other papers
        // get the composed name_author_KannadaDaily_date.pdf form; share, whatsapp and full-screen
        // actions below use this file.
        if (fragmentTag.equals("Downloads")) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KannadaDaily/" + folderName + File.separator + saveNames);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KannadaDaily/" + folderName + File.separator + name + "_" + author + "_" + "KannadaDaily" + "_" + replace + ".pdf");
        }

        pdfLayout = findViewById(R.id.pdflayout);
        // The drawing cache must be on for takeScreenshot to read the layout as a bitmap.
        pdfLayout.setDrawingCacheEnabled(true);
        pdfView = findViewById(R.id.pdfView);

        // Three outcomes: file missing and offline ends the activity after a toast, file missing
        // and online starts a download, file present goes through the ShowAdOffline delay.
        if (!file.exists()) {

            if (!isConnected(FragmentPdf.this)) {
                Toast.makeText(this, "Connect to internet", Toast.LENGTH_LONG).show();
                downloadFailed();
            } else {
                new DownloadFile().execute(pdf);
            }
        } else {
            new ShowAdOffline().execute(); //Show Ad From ShowAdOffline
        }
        // The banner request is made on every path, including the one where downloadFailed has
        // already called finish.
        loadAdmobBanner();
    }

    /**
     * Loads a banner request into the layout's AdView and makes it visible; the listener callbacks
     * are all empty.
     */
    public void loadAdmobBanner() {
        //Show ADMob Banner
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * The done callback preloads again, so after each AppBrain interstitial is shown or closed
     * another one is ready for appbrainInterstitial.
     */
    private void preLoadAppBrainInter() {
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).
                setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(getBaseContext());
                    }
                }).preload(getBaseContext());
    }

    public void appbrainInterstitial() {
        // Shows the AppBrain interstitial prepared by preLoadAppBrainInter; it is called only from
        // showInterstitial.
        interstitialBuilder.show(getBaseContext());
    }

    /**
     * Creates a new AdMob interstitial on each call, replacing the previous instance;
     * ShowAdOffline calls this again, so the one created in onCreate is dropped.
     */
    public void loadInterstitial() {
            // Create the InterstitialAd and set the adUnitId
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        // Falls back to AppBrain whenever the AdMob ad has not finished loading, for example when
        // it is shown one second after ShowAdOffline reloads it.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            appbrainInterstitial();
        }
    }
    /**
     * Ends the activity with the same slide animation used by onBackPressed.
     */
    public void downloadFailed(){
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    /**
     * Called from DownloadFile.onPreExecute after nativeAdLayout points at the progress dialog's
     * container, because the loaded ad is inflated into that container.
     */
    public void initFBnativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.kk_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for an ad object that is no longer the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAdNative(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();

    }

    /**
     * Binds the loaded native ad into a freshly inflated view that is added to nativeAdLayout.
     */
    private void inflateAdNative(NativeAd nativeAd) {
        // Detaches any views registered earlier before registering the new ones.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the container supplies layout parameters, then added
        // explicitly on the next line.
        n_adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_dialog, nativeAdLayout, false);
        nativeAdLayout.addView(n_adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = n_adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is placed first in the ad-choices container after any old child views
        // are removed.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = n_adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = n_adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = n_adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = n_adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = n_adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = n_adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = n_adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are registered as clickable; the media and icon
        // views are passed separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(n_adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * PDFView calls this after each load, including reloads from the preferences dialog and
     * thumbnail clicks; generateThumbnails skips the work whenever the Thumbs folder already
     * exists.
     */
    @Override
    public void loadComplete(int nbPages) {
        totalPages = nbPages;
        // Rendering every page to a JPEG is slow, so it runs on the AsyncTask executor instead of
        // the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                generateThumbnails(nbPages);
            }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages are zero-based, so page 0 of 12 is shown as "Pg. 1/12".
        pageNo.setText("Pg. " + String.valueOf(page + 1) + "/" + String.valueOf(pageCount));
        // Keeps the zero-based index used to name thumbnails, to select the thumbnail sheet
        // position and to pass to FullPDF.
        currentPagNumber = page;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation matching the one in downloadFailed.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Loads the file field into PDFView using pageNumber and the three flags; it is called after a
     * download, after ShowAdOffline, after saving preferences and on a thumbnail click.
     */
    public void viewPdfFile() {
        // The app name string is passed as the document password; the viewpager flag drives page
        // snapping, auto spacing and page fling together.
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(getResources().getString(R.string.app_name))
                .enableAnnotationRendering(true)
                .onLoad(this)
                .nightMode(nightmode)
                .fitEachPage(true)
                .spacing(20)
                .swipeHorizontal(horizontalSwipe)
                .pageSnap(viewpager)
                .autoSpacing(viewpager)
                .pageFling(viewpager)
                .load();
    }

    /**
     * Returns true only when an active network exists and either the Wi-Fi or the mobile network
     * is connected or connecting; a connection of any other type gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            return (mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting());
        } else
            return false;
    }

    /**
     * Returns an unshown builder whose Ok button does nothing; the caller must call show on it.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(name + " not downloaded to read offline");
        builder.setMessage("E-paper should be loaded at-least once in a day to read offline. Connect to internet for loading. " + name);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }

    /**
     * Captures pdfLayout's drawing cache as a JPEG at quality 100 in the date folder's Screenshots
     * subfolder; a second clipping of the same paper replaces the first, since the name is only
     * the paper name.
     */
    private void takeScreenshot() {
        String mPath = null;

        try {
            mPath = Environment.getExternalStorageDirectory().toString() + "/KannadaDaily/" + folderName + "/Screenshots/" + name + ".jpg";

            // create bitmap screen capture
            Bitmap bitmap = Bitmap.createBitmap(pdfLayout.getDrawingCache());
            // Turning the cache off clears it, so the next capture redraws the current zoom;
            // openScreenshot turns it back on.
            pdfLayout.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Open Screenshot if opened
            openScreenshot(imageFile);

        } catch (Throwable e) {
            // Several error may come out with file handling
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Uri imageFileUri = FileProvider.getUriForFile(this, "com.drarofen.daily.provider", imageFile);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Share Paper Clipping");
        builder.setIcon(R.drawable.clip);

        builder.setMessage("Clipping form " + name + " is saved to \" SD Card/KannadaDaily/ \" folder. Share this paper clipping Via").setCancelable(true)
                .setPositiveButton("WhatsApp", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, "Share Newspaper clippings - Get \n App @ https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                        intent.setType("image/*");
                        pdfLayout.setDrawingCacheEnabled(true);
                        // Limits the intent to that one package; startActivity fails if the
                        // package is not installed.
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Others", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "Share News paper clippings - Get \n App @ https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                        intent.setType("image/*");
                        pdfLayout.setDrawingCacheEnabled(true);

                        startActivity(Intent.createChooser(intent, "Share"));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Re-enables the cache that takeScreenshot turned off, so the next clipping can be taken.
        pdfLayout.setDrawingCacheEnabled(true);
    }

    /**
     * Collapses the inline bottom sheet if it is expanded, then builds a new options sheet on
     * every call; each action hides the sheet after it runs.
     */
    private void showBottomSheetDialog() {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);

        view.findViewById(R.id.fullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FragmentPdf.this, FullPDF.class);
                // Passes the date folder plus the file name without ".pdf", for example
                // "F/A_B_KannadaDaily_R", and the current page index as an Integer extra.
                intent.putExtra("file", folderName + "/" + file.getName().replaceAll("\\.pdf$", ""));
                intent.putExtra("PageNumber", currentPagNumber);

                intent.putExtra("Horizonatal", horizontalSwipe);
                intent.putExtra("NightMode", nightmode);
                intent.putExtra("ViewPager", viewpager);
                startActivity(intent);
                mBottomSheetDialog.hide();

            }

        });

        view.findViewById(R.id.pdfOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpdfPrefDialog.show();
                mBottomSheetDialog.hide();
            }
        });

        // Asks for confirmation first; Continue deletes the stored PDF and the thumbnail folder
        // before downloading again.
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FragmentPdf.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(name + " is already present. if you think " + name + " is old paper select continue. Else select cancel").setCancelable(false).setPositiveButton("Continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Deleting the Thumbs folder makes the next loadComplete render
                                // fresh thumbnails for the new copy.
                                file.delete();
                                DeleteRecursive(FOLDER);
                                new DownloadFile().execute(pdf);
                                mBottomSheetDialog.hide();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                mBottomSheetDialog.hide();

            }
        });


        // Shares the whole stored PDF through a chooser, using a FileProvider URI so the receiving
        // app can read it.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String ePaper = file.getAbsolutePath();
                Uri imageUri = FileProvider.getUriForFile(FragmentPdf.this, "com.drarofen.daily.provider", new File(ePaper));


                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Read All Kannada NewsPapers in PDF - Get \n KannadaDaily App @ https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(intent, "Share"));
                mBottomSheetDialog.hide();
            }
        });

        // Same PDF share, but sent straight to the package named below with no chooser.
        view.findViewById(R.id.share_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String ePaper = file.getAbsolutePath();

                Uri imageUri = FileProvider.getUriForFile(FragmentPdf.this, "com.drarofen.daily.provider", new File(ePaper));

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setPackage("com.whatsapp");
                startActivity(share);
                mBottomSheetDialog.hide();
            }
        });

        // The shutter sound is created when the dialog opens and played only when the user
        // confirms, just before the screenshot is taken.
        view.findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final MediaPlayer shootMP = MediaPlayer.create(FragmentPdf.this, R.raw.shutter);

                AlertDialog.Builder builder = new AlertDialog.Builder(FragmentPdf.this);
                builder.setIcon(R.drawable.clip);
                builder.setTitle(R.string.app_name);
                builder.setMessage
                        ("Before cropping article, zoom your article to fit the screen. " +
                                "If your article is in vertical shape use potrait mode of your device, " +
                                "if it is rectangle keep your device orientation to landscape and " +
                                "zoom your article to fit screen.").setCancelable(true)
                        .setPositiveButton(" Yes Crop Now", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                shootMP.start();
                                takeScreenshot();
                            }
                        }).setNegativeButton("Zoom Page", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                mBottomSheetDialog.hide();
            }
        });

        // Asks for page numbers in an EditText and passes the raw text to extractPage; a
        // DocumentException or IOException from it shows a toast naming the input.
        view.findViewById(R.id.extract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LinearLayout dialogLayout = new LinearLayout(FragmentPdf.this);

                dialogLayout.setOrientation(LinearLayout.VERTICAL);

                final TextView message = new TextView(FragmentPdf.this);
                message.setText("Enter page number you want to share");
                message.setMovementMethod(LinkMovementMethod.getInstance());
                final AlertDialog.Builder builder = new AlertDialog.Builder(FragmentPdf.this);
                builder.setTitle("Share Page");

                // Converts 20 dp to pixels; at density 2 that is 40 px, so the margins are 40 px
                // at the sides and 35 px above and below.
                int sizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

                final EditText pageInput = new EditText(FragmentPdf.this);
                pageInput.setHint("Page Number");

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(sizeInPx, sizeInPx - 5, sizeInPx, sizeInPx - 5);
                pageInput.setLayoutParams(layoutParams);
                message.setLayoutParams(layoutParams);
                dialogLayout.addView(message);
                dialogLayout.addView(pageInput);

                builder.setView(dialogLayout);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String extractpages = pageInput.getText().toString();

                        try {
                            extractPage(extractpages);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                            Toast.makeText(FragmentPdf.this, "Could not share page " + extractpages, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FragmentPdf.this, "Could not share page " + extractpages, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        view.findViewById(R.id.share_page_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same folder as FOLDER; thumbnails are named by zero-based page index, so page
                // index 3 maps to "3PDF.jpg" as written by saveImage.
                File imgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + "Thumbs");

                // currentPagNumber is the zero-based page index that names the page's thumbnail;
                // it is null until the first page change.
                Uri imageUri = FileProvider.getUriForFile(FragmentPdf.this, "com.drarofen.daily.provider", new File(imgFile, currentPagNumber + "PDF.jpg"));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Share News paper clippings - Get \n App @ https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                pdfLayout.setDrawingCacheEnabled(true);

                startActivity(Intent.createChooser(intent, "Share"));
                mBottomSheetDialog.hide();

            }
        });

        // A new dialog is built on each open; the translucent status flag is applied only on API
        // 21 and later.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        mBottomSheetDialog.show();
        // Drops the reference when the sheet is dismissed; the actions above use hide, which does
        // not dismiss it.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    /**
     * Collects subdirectories and .jpg files from dir into fileList; listFiles returns null for a
     * path that is not a directory or cannot be read, and the list is then returned empty.
     */
    public ArrayList<File> getfile(File dir) {

        fileList.clear();
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);

                } else {
                    if (listFile[i].getName().endsWith(".jpg")) {
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList;
    }
    /**
     * Handles results for request code 203 through CropImage: on success the cropped image's file
     * path is resolved and shared through a chooser, and the error branch only reads the error.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                String realPath = getRealPathFromURI(resultUri);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Share News paper clippings - Get \n App @ https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, new File(realPath));
                startActivity(Intent.createChooser(intent, "Share"));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column of the first row; when the
     * resolver returns no cursor, the URI's own path is used.
     */
    private String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String realPath;
        if (cursor == null) {
            realPath = uri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

            realPath = cursor.getString(index);
            cursor.close();
        }
        return realPath;
    }

    /**
     * Renders one page at its size in points, one pixel per point, so a 612 by 792 point page
     * becomes a 612 by 792 bitmap; RGB_565 uses 2 bytes per pixel.
     */
    void generateImageFromPdf(Uri pdfUri, int pageNumber) {
        PdfiumCore pdfiumCore = new PdfiumCore(this);
        try {
            ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(pdfUri, "r");
            PdfDocument pdfDocument = pdfiumCore.newDocument(fd);

            // The page must be opened before its size can be read or it can be rendered.
            pdfiumCore.openPage(pdfDocument, pageNumber);
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNumber);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNumber);

            // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
            // RGB_565 - little worse quality, twice less memory usage
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageNumber, 0, 0,
                    width, height);
            saveImage(bitmap, pageNumber);
            // Reached only when every earlier step succeeds; any exception is swallowed, so that
            // page simply gets no thumbnail.
            pdfiumCore.closeDocument(pdfDocument); // important!
        } catch (Exception e) {
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the zero-based page index, so page 0
     * becomes "0PDF.jpg", creating the folder first when needed.
     */
    private void saveImage(Bitmap bmp, int pageNumber) {
        FileOutputStream out = null;
        try {
            File folder = new File(FOLDER);
            if (!folder.exists())
                folder.mkdirs();
            File f = new File(folder, String.valueOf(pageNumber) + "PDF.jpg");
            out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
        } finally {
            // The stream is closed in finally so it is released even when compress throws; close
            // errors are ignored.
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory; a missing path is
     * not a directory, and delete then just returns false.
     */
    public void DeleteRecursive(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children)
                DeleteRecursive(child.getPath());
            file.delete();
        } else
            file.delete();
    }

    /**
     * Renders every page to a thumbnail, in order, only when the Thumbs folder does not exist; a
     * 12-page paper gives 0PDF.jpg through 11PDF.jpg.
     */
    public void generateThumbnails(int numberOfPages) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + "Thumbs";
        File directory = new File(String.format(path));
        File[] files = directory.listFiles();

        // Thumbnails are only generated when none exist yet
        if (files == null) {
            for (int i = 0; i < numberOfPages; i++) {
                generateImageFromPdf(Uri.fromFile(file), i);
            }
        }
    }

    /**
     * Builds a horizontal thumbnail strip from the file names found in the Thumbs folder; the
     * loading view stays visible unless the whole try block finishes.
     */
    private void showBottomThumbSheetDialog() {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.layout_thumbs, null);

        loadingView = view.findViewById(R.id.loadingView);
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        List<String> strings = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + "Thumbs";
        File directory = new File(String.format(path));
        File[] files = directory.listFiles();
        try {
            // files is null when the Thumbs folder does not exist yet: the sheet is then empty.
            for (int i = 0; files != null && i < files.length; i++) {
                String filePath = files[i].getName();
                strings.add(filePath);
            }
            // The adapter gets the bare file names plus the current page index; their order is
            // whatever listFiles returns.
            AdapterThumbs adapterThumbs = new AdapterThumbs(this, strings, currentPagNumber);
            adapterThumbs.notifyDataSetChanged();
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapterThumbs);
            // currentPagNumber is unboxed here, so while it is still null this throws, the catch
            // below takes it, and the sheet opens with its loading view showing.
            recyclerView.getLayoutManager().scrollToPosition(currentPagNumber);
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapterThumbs.setOnItemClickListener(new AdapterThumbs.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Integer i, int pos) {
                    // The clicked position becomes the page viewPdfFile opens at, and the document
                    // is reloaded.
                    pageNumber = pos;
                    viewPdfFile();
                }
            });

        } catch (Exception e) {

        }
        mBottomThumbSheetDialog = new BottomSheetDialog(this);
        mBottomThumbSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomThumbSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        mBottomThumbSheetDialog.show();
        mBottomThumbSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomThumbSheetDialog = null;
            }
        });

    }

    /**
     * Copies only the requested pages of the stored PDF into a new file and shares it; Pages goes
     * straight to iText's selectPages, so its page-range syntax applies.
     */
    public void extractPage(String Pages) throws DocumentException, IOException {
        // This first reader only opens the file and reads its page count; it is closed before the
        // real copy.
        PdfReader reader = new PdfReader(file.toString());
        reader.getNumberOfPages();
        reader.close();

        reader = new PdfReader(file.toString()); // source pdf
        reader.selectPages(Pages);

        // The full path doubles as the format string; with input "3", paper name A and folder F
        // the result is "A_Pg_3_F.pdf" in folder F.
        String sharePage = String.format(Environment.getExternalStorageDirectory() + File.separator + "KannadaDaily" + File.separator + folderName + File.separator + name + "_Pg_" + Pages + "_" + folderName + ".pdf", Pages);

        // Closing the stamper writes the reader's selected pages to the output file; the reader is
        // closed afterwards.
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(sharePage));
        stamper.close();
        reader.close();


        File file = new File(sharePage);
        Uri imageUri = FileProvider.getUriForFile(FragmentPdf.this, "com.drarofen.daily.provider", file);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Read All Kannada NewsPapers in PDF - Get \n KannadaDaily App @ https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        startActivity(Intent.createChooser(intent, "Share"));
        // Assumes the options sheet was built, since extractPage is reached only from that sheet's
        // extract action.
        mBottomSheetDialog.hide();

    }

    /**
     * Downloads the PDF on a background thread into a temp file, shows progress and a native ad in
     * a custom dialog, then renames the temp file to the final path and views it.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        View DialogView;
        File oldFile;
        Dialog main_dialog;
        private NumberProgressBar bnp;

        @SuppressLint("InflateParams")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Temp path in the same date folder; with name A and date R this is "TempA_PR_R.pdf".
            oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "KannadaDaily/" + folderName + File.separator + "Temp" + name + "_" + "PR_" + replace + ".pdf");

            DialogView = LayoutInflater.from(FragmentPdf.this).inflate(R.layout.progress_dialog, null);
            main_dialog = new Dialog(FragmentPdf.this, R.style.CustomAlertDialog);
            main_dialog.setContentView(DialogView);
            // The dialog is sized to 90% of screen width and 50% of height, for example 972 by 960
            // on a 1080 by 1920 screen; the size is applied after show.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(main_dialog.getWindow().getAttributes());
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
            TextView header = DialogView.findViewById(R.id.header);
            header.setText("Downloading... " + name);
            status = DialogView.findViewById(R.id.status);
            status.setText(name);

            // Must be set before initFBnativeAd, because inflateAdNative adds the ad into this
            // container.
            nativeAdLayout = DialogView.findViewById(R.id.native_ad_container);
            initFBnativeAd();

            paperSize = DialogView.findViewById(R.id.tvDownloadPerSize);
            paperSize.setVisibility(View.GONE);

            TextView desc = DialogView.findViewById(R.id.desc);
            desc.setText("ನೀವು ಜಾಹೀರಾತಿನ ಮೇಲೆ ಕ್ಲಿಕ್ ಮಾಡಬೇಕಾಗಿದೆ ಎಂದು ನೀವು ಭಾವಿಸಿದರೆ. ಕ್ಲಿಕ್ ಮಾಡುವುದರಿಂದ ಡೌನ್\u200cಲೋಡ್ ಕನ್ಸೋಲ್ ಆಗುವುದಿಲ್ಲ");

            ImageView cancelBtn = DialogView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel(true) interrupts the background download; the activity then closes
                    // after the final-path file is deleted.
                    cancel(true);
                    main_dialog.dismiss();
                    file.delete();
                    finish();
                }
            });
            // Neither back nor an outside touch closes the dialog; only the cancel button does.
            main_dialog.setCancelable(false);

            main_dialog.setCanceledOnTouchOutside(false);
            bnp = DialogView.findViewById(R.id.number_progress_bar);
            // Progress runs from 0 to 100, matching the percentage computed in doInBackground.
            bnp.setProgress(0);
            bnp.setMax(100);
            main_dialog.show();
            main_dialog.getWindow().setAttributes(lp);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {

                // Opens one connection to read the length and a second stream for the body.
                URL url = new URL(sUrl[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                // The download is written to oldFile, a Temp-prefixed name under the same date
                // folder, so a partial download never sits at the final path; onPostExecute
                // renames it into place.
                OutputStream output = new FileOutputStream(oldFile);

                // Copies 1 KB at a time into the temp file.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress.... (only when the server sent the length)
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // On any failure the partial temp file is deleted, a toast is shown and the
                // activity finishes; cancel(true) means onCancelled runs instead of onPostExecute.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                oldFile.delete();
                main_dialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Download cancelled", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread with the latest percentage.
            bnp.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Moves the finished temp file to the final path; if the rename fails or the file is
            // still missing, nothing is shown and the dialog just closes.
            oldFile.renameTo(file);
            main_dialog.dismiss();

            if (file.exists()) {
                showInterstitial();
                // The document loads 500 ms after the interstitial is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        viewPdfFile();

                    }
                }, 500);
            }
        }
    }

    /**
     * Does no background work; only its UI-thread hooks are used, showing a loading text,
     * reloading the AdMob interstitial, and after one second showing an ad and loading the stored
     * PDF.
     */
    private class ShowAdOffline extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadInterstitial();
            loadText.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // Returns at once, so onPostExecute follows almost immediately.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // One second after the new AdMob interstitial starts loading, showInterstitial falls
            // back to AppBrain if AdMob is still not ready.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadText.setVisibility(View.GONE);
                    showInterstitial();
                    viewPdfFile();

                }
            }, 1000);
        }
    }
}
