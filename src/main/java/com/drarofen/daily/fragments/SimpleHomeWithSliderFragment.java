/*
 * Shows posts fetched page by page. Up to five go into an image carousel at the top, and the rest
 * go into a scrolling list that a native-ad adapter wraps, next to a banner and click-counted
 * interstitials. Each request goes through sendRequest, which sets page, category, search and
 * exclusion on one shared GetRecentPost. The listener on that object splits each response between
 * sliderPosts and postList, appends to itemsList, and refreshes the adapter and carousel.
 * Responses are handled only while isActive is true, between onResume and onPause. The first load
 * is started by a static flag on MainApplication, by forceLoad, or when the fragment becomes
 * visible.
 */
package com.drarofen.daily.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.drarofen.daily.DetailActivity;
import com.drarofen.daily.MainApplication;
import com.drarofen.daily.R;
import com.drarofen.daily.adapters.PostListAdapter;
import com.drarofen.daily.audiencenetwork.fbnativeadadapter.FBNativeAdAdapter;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetRecentPost;
import com.drarofen.daily.others.EndlessRecyclerViewScrollListener;
import com.drarofen.daily.others.EndlessScrollListener;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * Create this through newInstance so onCreate can read its four arguments. With the no-argument
 * constructor alone, category, search and exclusion stay null and forceLoad stays false.
 */
public class SimpleHomeWithSliderFragment extends Fragment {

    /**
     * Replaced by a new Audience Network ad each time loadInterstitialAd runs: once at view
     * creation and again after each shown ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Backing list of the post adapter. Responses append to it in place and it is never cleared,
     * so it grows across pages.
     */
    private List<Object> itemsList = new ArrayList<>();
    /**
     * Click counter for interstitials, running from 1 to 3. The first two post clicks raise it to
     * 2 and 3; the third click shows an ad and resets it to 1.
     */
    int counter = 1;
    /**
     * Builds each carousel page from sliderPosts. pos runs over the page count set in
     * setCarouselView, which is five, so sliderPosts must hold at least that many posts when the
     * carousel is shown.
     */
    ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(final int pos) {

            View customView = getLayoutInflater().inflate(R.layout.slider_item_layout, null);

            ImageView sliderImageView = customView.findViewById(R.id.sliderImageView);
            TextView sliderTitleview = customView.findViewById(R.id.sliderTitleView);
            TextView sliderCategoryTitle = customView.findViewById(R.id.sliderCategoryTitle);

            // Posts without a featured image get a plain color instead of a picture.
            if (sliderPosts.get(pos).getBetterFeaturedImage() != null) {
                Glide.with(getActivity())
                        .load(sliderPosts.get(pos).getBetterFeaturedImage().getPostThumbnail())
                        .into(sliderImageView);
            } else {
                Glide.with(getActivity())
                        .load(R.color.md_red_200).into(sliderImageView);
            }

            // Jsoup turns the rendered HTML title into plain text. The category label uses the
            // same conversion and stays unset when the post has no categories.
            sliderTitleview.setText(Jsoup.parse(sliderPosts.get(pos).getTitle().getRendered()).text());

            if (sliderPosts.get(pos).getCategoriesDetail() != null && sliderPosts.get(pos).getCategoriesDetail().size() > 0)
                sliderCategoryTitle.setText(Jsoup.parse(sliderPosts.get(pos).getCategoriesDetail().get(0).getName()).text());

            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the post detail with its id, title, date and, when present, image URL.
                    // The image view is passed as the shared element named featImg for the
                    // transition.
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("ARG_POSTID", sliderPosts.get(pos).getId());
                    if (sliderPosts.get(pos).getBetterFeaturedImage() != null)
                        intent.putExtra("ARG_IMAGE", sliderPosts.get(pos).getBetterFeaturedImage().getPostThumbnail());
                    intent.putExtra("ARG_TITLE", sliderPosts.get(pos).getTitle().getRendered());
                    intent.putExtra("ARG_DATESTRING", sliderPosts.get(pos).getDate());

                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            getActivity(),
                            customView.findViewById(R.id.sliderImageView), "featImg");
                    startActivity(intent, activityOptionsCompat.toBundle());
                }
            });
            return customView;
        }
    };

    /**
     * Used as the carousel page count, which matches the five-post cap on sliderPosts.
     */
    public static final int NUMBER_OF_ADS = 5;
    private PostListAdapter adapter;
    private AdView adView;
    private InterstitialBuilder interstitialBuilder;
    private String category;
    private String exclude;
    private String searchQuery;
    private boolean forceLoad;
    int index = NUMBER_OF_ADS;
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * True from onResume until onPause; the GetRecentPost callbacks drop any result that arrives
     * while it is false, posts included.
     */
    private boolean isActive;

    LinearLayoutManager layoutManager;
    /**
     * Holds only the list posts of the latest response. It is cleared at the start of each success
     * callback, before its posts are copied into itemsList.
     */
    private List<Post> postList = new ArrayList<>();

    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    RelativeLayout loadingMoreView;
    private LinearLayout loadingView;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    private AdLoader adLoader;
    /**
     * Filled once, up to five posts, from the first response that has more than five, and never
     * cleared.
     */
    private List<Post> sliderPosts = new ArrayList<>();
    /**
     * Page last requested, starting at 1. The scroll listener raises it before checking it against
     * totalPage.
     */
    private int currentPageNo = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page count reported by the last successful response. It is zero until then, so no further
     * page is requested before the first response arrives.
     */
    private int totalPage;
    /**
     * Set once a first load has started, so setUserVisibleHint does not start another.
     */
    boolean _hasLoadedOnce;

    GetRecentPost getRecentPost;

    public SimpleHomeWithSliderFragment() {
    }

    /**
     * Stores the arguments in a Bundle so they survive fragment re-creation. onCreate reads them
     * back under the same keys.
     */
    public static SimpleHomeWithSliderFragment newInstance(String category, String searchQuery, String exclude, boolean forceLoad) {
        SimpleHomeWithSliderFragment simpleHomeFragment = new SimpleHomeWithSliderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_category", category);
        bundle.putString("arg_exclude", exclude);
        bundle.putString("arg_search", searchQuery);
        bundle.putBoolean("arg_force", forceLoad);
        simpleHomeFragment.setArguments(bundle);
        return simpleHomeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("arg_category");
            searchQuery = getArguments().getString("arg_search");
            exclude = getArguments().getString("arg_exclude");
            forceLoad = getArguments().getBoolean("arg_force");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_simple_home_with_slider, container, false);
        // Binds carouselView, the only field annotated for ButterKnife; the other views are looked
        // up by id below.
        ButterKnife.bind(this, view);

        final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);

        layoutManager = new LinearLayoutManager(getContext());
        loadingView = view.findViewById(R.id.loadingView);
        loadingMoreView = view.findViewById(R.id.loadingMoreView);
        RecyclerView simpleHomeRecyclerView = view.findViewById(R.id.simpleHomeRecyclerView);
        simpleHomeRecyclerView.setLayoutManager(layoutManager);
        simpleHomeRecyclerView.setLayoutAnimation(animation);

        // The adapter is given itemsList itself, so later changes to that list appear after the
        // notify calls in the success callback.
        adapter = new PostListAdapter(itemsList);

        // The ad SDKs are initialized before the banner and interstitial loads further down.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        AudienceNetworkAds.initialize(getActivity());
        AudienceNetworkAds.isInAdsProcess(getActivity());

        adView = view.findViewById(R.id.adView);

        // Wraps the post adapter so a native ad is placed every five items. The RecyclerView gets
        // the wrapper, while insert notifications still go to the inner adapter.
        FBNativeAdAdapter mAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.dd_native_home), adapter).adItemInterval(5).build();

        simpleHomeRecyclerView.setAdapter(mAdAdapter);
        simpleHomeRecyclerView.scheduleLayoutAnimation();

        // Both calls need adView and the fragment's activity, so they stay after the view lookups
        // above.
        loadAdmobBanner();
        loadInterstitialAd();

        adapter.setOnItemClickListener(new PostListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer i, int position) {
                // itemsList is typed as Object, so only Post entries open the detail screen. The
                // interstitial counter advances before the activity starts.
                if (itemsList.get(position) instanceof Post) {
                    Post selectedPost = (Post) itemsList.get(position);

                    showInterstitialAd();

                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("ARG_POSTID", selectedPost.getId());
                    if (selectedPost.getBetterFeaturedImage() != null)
                        intent.putExtra("ARG_IMAGE", selectedPost.getBetterFeaturedImage().getPostThumbnail());
                    intent.putExtra("ARG_TITLE", selectedPost.getTitle().getRendered());
                    intent.putExtra("ARG_DATESTRING", selectedPost.getDate());

                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            getActivity(),
                            view.findViewById(R.id.featImg), "featImg");
                    startActivity(intent, activityOptionsCompat.toBundle());

                }

            }

        });

        // Each scroll to the end raises currentPageNo even when no request follows. With totalPage
        // 3, reaching the end on page 3 makes it 4 and loads nothing.
        simpleHomeRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                currentPageNo++;
                if (currentPageNo <= totalPage) {
                    loadingMoreView.setVisibility(View.VISIBLE);
                    new sendRequest().execute(currentPageNo);
                }
            }
        });

        // One GetRecentPost is created per view and reused for every page; sendRequest only
        // changes its parameters before each run.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        getRecentPost = new GetRecentPost(apiService, getContext());
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> posts, int page, int totalPages) {
                if (isActive) {

                    loadingMoreView.setVisibility(View.GONE);
                    totalPage = totalPages;
                    postList.clear();
                    // The first five posts fill the slider, the rest go to the list
                    if (posts.size() > 5) {
                        // Because sliderPosts is never cleared, only the first response with more
                        // than five posts feeds the slider. A first page of 10 gives 5 to the
                        // slider and 5 to the list, and a later page of 10 puts all 10 in the
                        // list. A page of five or fewer skips this loop and goes wholly to the
                        // list.
                        for (int i = 0; i < posts.size(); i++) {
                            if (sliderPosts.size() < 5) {
                                sliderPosts.add(posts.get(i));
                            } else {
                                postList.add(posts.get(i));
                            }
                        }
                    } else {
                        postList.addAll(posts);
                    }

                    // Example: with 15 items already shown and 10 new list posts, itemsList grows
                    // to 25 and the insert is reported from index 15 for 10 items.
                    itemsList.addAll(postList);
                    // Reports the range just appended: this page's list posts, at the end.
                    adapter.notifyItemRangeInserted(itemsList.size() - postList.size(), postList.size());
                    // The carousel is configured only once the slider holds posts. A first page of
                    // five or fewer leaves it unconfigured until a later response fills the
                    // slider.
                    if (sliderPosts.size() > 0)
                        setCarouselView();
                    loadingView.setVisibility(View.GONE);


                }

            }

            @Override
            public void onError(String message) {
                // Errors just hide both loading indicators. currentPageNo keeps its raised value.
                if (isActive) {
                    loadingMoreView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

        // The flag is static on MainApplication, so only the first instance of this fragment loads
        // at once. Later instances load here only with forceLoad, or later through
        // setUserVisibleHint.
        if (!MainApplication.isSimpleHomeWithSliderLoaded) {
            MainApplication.isSimpleHomeWithSliderLoaded = true;
            _hasLoadedOnce = true;
            Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
            new sendRequest().execute(currentPageNo);
        } else if (forceLoad) {
            new sendRequest().execute(currentPageNo);
        }

        return view;
    }

    /**
     * The done callback preloads again, so after each AppBrain ad finishes a new one is being
     * prepared. Both calls need the fragment attached to an activity.
     */
    private void preLoadAppBrainInter() {
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE)

                // Set a callback that will be called after the ad is done.
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(getActivity().getBaseContext());
                    }
                })
                .preload(getActivity().getBaseContext());
    }

    /**
     * Shows nothing while interstitialBuilder is null, which holds until preLoadAppBrainInter
     * first runs.
     */
    public void appbrainInterstitial() {
        if (interstitialBuilder != null) {
            interstitialBuilder.show(getActivity().getBaseContext());
        }
    }

    /**
     * On every third call, shows an Audience Network interstitial if one is loaded, otherwise
     * falls back to AppBrain. Each branch waits 500 ms behind a Wait.. dialog, then shows the ad,
     * resets counter and starts loading the next one. The first AppBrain fallback shows nothing,
     * because the builder is only created after that show.
     */
    private void showInterstitialAd() {

        if (interstitialAd.isAdLoaded()) {

            if (counter == 3) {
                final Dialog progress = new Dialog(getActivity());
                progress.setTitle("Wait..");
                progress.show();

                // A single 500 ms countdown with one tick interval acts as a delay; only onFinish
                // does work.
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        progress.dismiss();
                        interstitialAd.show();
                        counter = 1;
                        loadInterstitialAd();
                    }
                }.start();

            } else {
                counter++;
            }
        } else {
            if (counter == 3) {
                final Dialog progress = new Dialog(getActivity());
                progress.setTitle("Wait..");
                progress.show();

                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        progress.dismiss();
                        appbrainInterstitial();
                        counter = 1;
                        preLoadAppBrainInter();
                    }
                }.start();
            } else {
                counter++;
            }
        }
    }

    /**
     * Each call makes a new ad object for the unit id from resources and starts loading it.
     * showInterstitialAd checks isAdLoaded on whichever object is current. The listener callbacks
     * do nothing.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.dd_interstitial_author));

        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * Needs adView, so it can only run after onCreateView has looked it up. The banner is made
     * visible right away, before any load result, and its listener callbacks do nothing.
     */
    public void loadAdmobBanner() {

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
     * Visibility, the page builder and the page count are set again on each successful response
     * that finds sliderPosts non-empty.
     */
    private void setCarouselView() {
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setViewListener(viewListener);
        carouselView.setPageCount(NUMBER_OF_ADS);
    }

    /**
     * Adds the id of every Post in items to the shared MainApplication.post_id collection and
     * skips entries of other types.
     */
    private void getPostList(List<Object> items) {

        for (Object item : items) {
            if (item instanceof Post) {
                Post newItem = (Post) item;
                MainApplication.post_id.add(newItem.getId());
            }
        }

    }

    /**
     * Replaces whatever fragment sits in the given container of the child manager. The commit
     * allows state loss, so it may run after state is saved, and the transaction is kept off the
     * back stack.
     */
    protected void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag, @Nullable String backStackStateName) {
        getChildFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // The base class is told the value passed in. The load below needs the fragment to be
        // attached and visible, to be shown to the user, and to not have loaded before.
        // _hasLoadedOnce stops it from repeating.
        super.setUserVisibleHint(visible);
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (visible && !_hasLoadedOnce) {
                Toast.makeText(this.getContext(), "Loading", Toast.LENGTH_SHORT).show();
                // Requests currentPageNo, which is still 1 unless later pages were already
                // requested.
                new sendRequest().execute(currentPageNo);
                _hasLoadedOnce = true;
            }
        }
    }

    /**
     * Runs in the background only to set the page and the fragment's filters on the shared
     * GetRecentPost and start it. Results come back through the listener set in onCreateView, not
     * through this task.
     */
    private class sendRequest extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... integers) {

            // Logs the API base URL at error level on each request.
            Log.e("Site URL", ApiClient.BASE_URL);

            getRecentPost.setPage(integers[0]);
            getRecentPost.setCategory(category);
            getRecentPost.setSearch(searchQuery);
            getRecentPost.setExcluded(exclude);
            getRecentPost.execute();

            return null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        // Cleared before the base class pauses, so callbacks that arrive from this point on are
        // dropped.
        isActive = false;
        super.onPause();
    }

}
