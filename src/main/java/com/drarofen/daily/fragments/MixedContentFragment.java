/*
 * Builds a vertical home feed from several sources placed in one shared list, sectionsItemList,
 * which backs the adapter. fetchSettings starts the chain: on success it adds the settings'
 * categories and sections, then fetchSectionsFromDatabase reads the checked sections, joins their
 * ids and calls fetchData, whose results and an Integer marker are appended. After that,
 * loadNativeAd requests native ads and insertAdsInMenuItems places them into the list. Refresh
 * clears the list and reruns the chain. The first run happens in onCreateView when forced,
 * otherwise on the first visibility hint.
 */
package com.drarofen.daily.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.drarofen.daily.Config;
import com.drarofen.daily.DetailActivity;
import com.drarofen.daily.MainApplication;
import com.drarofen.daily.R;
import com.drarofen.daily.adapters.HorizontalRecyclerAdapter;
import com.drarofen.daily.adapters.VerticalRecyclerAdapter;
import com.drarofen.daily.database.CategoryDatabase;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.category.Sections;
import com.drarofen.daily.models.settings.PostsItem;
import com.drarofen.daily.models.settings.SectionsItem;
import com.drarofen.daily.models.settings.Setting;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetCategories;
import com.drarofen.daily.network.GetSectionItem;
import com.drarofen.daily.network.GetSettings;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class MixedContentFragment extends Fragment {
    @BindView(R.id.swipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built over sectionsItemList; every change to that list needs a notify call before the
     * RecyclerView shows it.
     */
    VerticalRecyclerAdapter adapter;
    private CarouselView carouselView;
    private boolean loadforcefully;
    /**
     * Set on both the forced path and the visibility path, so a forced load is not fetched again
     * when the fragment later becomes visible.
     */
    private boolean _hasLoadedOnce;

    /**
     * Stores the flag under "forceload", the key that onCreate reads it back from.
     */
    public static MixedContentFragment newInstance(boolean loadForcefully) {
        MixedContentFragment fragment = new MixedContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("forceload", loadForcefully);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loadforcefully = getArguments().getBoolean("forceload");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mixed_content, container, false);
        ButterKnife.bind(this, view);
        // Only the refresh layout is bound by ButterKnife; the list and the carousel are looked up
        // directly in the inflated view.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        Log.e("Section Count", "" + MainApplication.sections.size());
        carouselView = view.findViewById(R.id.mainCarouselView);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500), getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));

        // Refresh empties the list and notifies before refetching, so the old entries disappear
        // while the settings load again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sectionsItemList.clear();
                adapter.notifyDataSetChanged();
                fetchSettings();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new VerticalRecyclerAdapter(sectionsItemList, getActivity());
        recyclerView.setAdapter(adapter);

        adapter.SetOnItemClickListener(new com.drarofen.daily.adapters.HorizontalRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(getActivity(), "click " + position, Toast.LENGTH_SHORT).show();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The flag is set before fetching so that setUserVisibleHint skips its own load.
        if (loadforcefully) {
            _hasLoadedOnce = true;
            fetchSettings();
        }
        return view;
    }

    /**
     * Each carousel page shows one post of the section: the listener inflates a slider view for
     * the position, and the page count comes from section.getPostCount(), which must not exceed
     * getPosts().size() or get(position) throws.
     */
    private void buildCarouselView(SectionsItem section) {
        Toast.makeText(getActivity(), "Loading Carousel", Toast.LENGTH_SHORT).show();
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                final PostsItem postsItem = section.getPosts().get(position);
                View customView = getLayoutInflater().inflate(R.layout.slider_item_layout, null);
                ImageView imageView = customView.findViewById(R.id.sliderImageView);
                TextView title = customView.findViewById(R.id.sliderTitleView);
                TextView categoryTitle = customView.findViewById(R.id.sliderCategoryTitle);

                // Posts without an image get a plain colour loaded into the same view.
                if (postsItem.getImg() != null) {
                    Glide.with(getActivity()).load(postsItem.getImg()).into(imageView);
                } else {
                    Glide.with(getActivity()).load(R.color.md_red_200)
                            .into(imageView);
                }
                // Jsoup parses the title as HTML and keeps only its text, so "<b>Top</b> story"
                // shows as "Top story".
                title.setText(Jsoup.parse(postsItem.getTitle()).text());
                if (section.getTitle() != null) {
                    categoryTitle.setText(Jsoup.parse(section.getTitle()).text());
                } else categoryTitle.setVisibility(View.GONE);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("ARG_POSTID", postsItem.getId());
                        intent.putExtra("ARG_TITLE", postsItem.getTitle());
                        // The image extra is added only when present, so no null image extra is
                        // sent.
                        if (postsItem.getImg() != null)
                            intent.putExtra("ARG_IMAGE", postsItem.getImg());
                        getActivity().startActivity(intent);
                    }
                });
                return customView;
            }
        });

        carouselView.setPageCount(section.getPostCount());
        carouselView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests page 1 of categories with setHideEmpty(1) and appends them to the list; failures
     * are ignored and leave the list as it was.
     */
    private void fetchCategories() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        GetCategories categories = new GetCategories(apiService, getContext());
        categories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> category, int pages) {
                sectionsItemList.addAll(category);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {

            }
        });
        categories.setHideEmpty(1);
        categories.setPage(1);
        categories.execute();
    }

    /**
     * Fetches items for the comma-separated section ids, with count items per request. Success
     * stops the spinner if it is still running, then appends the items followed by one
     * ADD_SECTIONS marker. Failure appends only the marker.
     */
    private void fetchData(String ids, int count) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        GetSectionItem getSectionItem = new GetSectionItem(apiService, getActivity());
        getSectionItem.setCount(count);
        getSectionItem.setId(ids);

        getSectionItem.setListner(new GetSectionItem.onComplete() {
            @Override
            public void onSuccess(List<SectionsItem> sectionsItems) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                sectionsItemList.addAll(sectionsItems);
                sectionsItemList.add(ADD_SECTIONS);
                adapter.notifyItemChanged(sectionsItemList.size());

            }

            @Override
            public void onError(String message) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                sectionsItemList.add(ADD_SECTIONS);
            }
        });

        getSectionItem.execute();
    }

    /**
     * Boxed Integer added as its own entry in the mixed list, after fetched sections or alone when
     * none are checked.
     */
    private static final Integer ADD_SECTIONS = 6;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible stays false until the view is attached, so a hint before onCreateView starts
        // nothing.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser) {
                if (!_hasLoadedOnce) {
                    fetchSettings();
                    _hasLoadedOnce = true;
                }
            }
        }
    }

    /**
     * Mixed-type list behind the adapter: the settings' categories value, settings sections,
     * SectionsItem results, Category objects, ADD_SECTIONS markers and NativeAd entries.
     */
    List<Object> sectionsItemList = new ArrayList<>();

    private void fetchSettings() {
        swipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        GetSettings getSettings = new GetSettings(apiService, getContext());
        getSettings.setListner(new GetSettings.onComplete() {
            @Override
            public void onSuccess(Setting setting) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Categories go first, then the sections; insertAdsInMenuItems counts from the
                // start of the list and places its first ad at index 2.
                sectionsItemList.add(setting.getCategories());
                sectionsItemList.addAll(setting.getSections());
                adapter.notifyDataSetChanged();
                // The database read starts only after settings succeed, so a settings error ends
                // the chain with just the spinner stopped.
                new fetchSectionsFromDatabase().execute();
            }

            @Override
            public void onError(String message) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getSettings.execute();
    }

    /**
     * Spreads the loaded ads through the list, starting at index 2 and stepping by size / ads + 1,
     * with the step taken from the size before any insert. With 10 entries and 2 ads the step is
     * 6: the first ad goes to index 2, the list grows to 11, and the second goes to index 8. An ad
     * whose index is not below the current size is skipped.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = (sectionsItemList.size() / mNativeAds.size()) + 1;
        int index = 2;
        for (NativeAd ad : mNativeAds) {
            if (sectionsItemList.size() > index) {
                sectionsItemList.add(index, ad);
            }
            index = index + offset;
        }
    }

    /**
     * Number of ad attempts per run; loadNativeAd inserts ads after this many attempts, whether
     * they succeeded or not.
     */
    public static final int NUMBER_OF_ADS = 1;
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * Counts attempts by recursion: each load or failure calls this again with adLoadCount + 1,
     * and reaching NUMBER_OF_ADS triggers insertion. With NUMBER_OF_ADS 1, loadNativeAd(0)
     * requests one ad and its callback calls loadNativeAd(1), which inserts whatever loaded. When
     * Config.ENABLE_ADS is false, the first call requests nothing and no insertion happens.
     */
    private void loadNativeAd(final int adLoadCount) {
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            return;
        }

        if (Config.ENABLE_ADS) {
            // Only the app-install native format is requested, using the unit id from the
            // dd_native_home string resource.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.dd_native_home))
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                            mNativeAds.add(ad);
                            loadNativeAd(adLoadCount + 1);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Log the failure and move on to the next ad
                            Log.e("MainActivity",
                                    "The previous native ad failed to load. Attempting to"
                                            + " load another.");
                            // A failure still advances the count, so the run finishes even if
                            // every ad fails; insertion then returns early with no ads.
                            loadNativeAd(adLoadCount + 1);
                        }
                    })
                    .build();

            // Load the Native ads.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Checked sections from the latest database read, replaced on each read.
     */
    List<Sections> sections = new ArrayList<>();

    /**
     * Reads the checked sections on a background thread; onPostExecute runs on the main thread,
     * where it changes the list and the views.
     */
    class fetchSectionsFromDatabase extends AsyncTask<Void, Void, List<Sections>> {

        @Override
        protected List<Sections> doInBackground(Void... voids) {
            return CategoryDatabase.getAppDatabase(getActivity()).categoryDao().getAllCheckedSections();
        }

        @Override
        protected void onPostExecute(List<Sections> sections) {
            super.onPostExecute(sections);
            MixedContentFragment.this.sections.clear();
            MixedContentFragment.this.sections.addAll(sections);
            // With no checked sections no fetchData call follows, so the spinner is stopped here
            // instead.
            if (MixedContentFragment.this.sections.size() > 0) {
                Toast.makeText(getActivity(), "Loading " + MixedContentFragment.this.sections.size() + " sections", Toast.LENGTH_SHORT).show();
            } else if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            total = MixedContentFragment.this.sections.size();
            // Ids are joined with a trailing comma and the last character is cut off, so ids 3, 7
            // and 12 become "3,7,12".
            StringBuilder ids = new StringBuilder();

            if (MixedContentFragment.this.sections.size() > 0) {
                for (int i = 0; i < MixedContentFragment.this.sections.size(); i++) {
                    ids.append(MixedContentFragment.this.sections.get(i).getId()).append(",");
                }
            } else {
                sectionsItemList.add(ADD_SECTIONS);
                adapter.notifyDataSetChanged();
            }
            Log.e("StringCategory", ids.toString());
            // Length is 0 when no section was found, which leads to the toast instead of a
            // request.
            if (ids.length() > 1)
                fetchData(ids.substring(0, ids.length() - 1), 10);
            else
                Toast.makeText(getActivity(), "No category selected", Toast.LENGTH_SHORT).show();

            // Ads are requested on every database result, whether or not sections were found.
            loadNativeAd(0);
        }
    }

    /**
     * Count of checked sections from the latest database read.
     */
    private int total;
}
