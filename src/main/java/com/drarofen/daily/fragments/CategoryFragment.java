/*
 * Shows site categories in a two-column grid with swipe-to-refresh and endless scrolling, loading
 * them page by page through GetCategories. The first load starts from setUserVisibleHint once the
 * fragment is visible: over the network if one is connected, otherwise from the Room category
 * database. Each page's results go into the categories list and the adapter in the same order, and
 * click positions rely on that match. When the last page arrives, the shown set is written to the
 * database and the grid is rebuilt from what was stored. Callbacks only touch the views while the
 * fragment is resumed.
 */
package com.drarofen.daily.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarofen.daily.ItemOffsetDecoration;
import com.drarofen.daily.PostListActivity;
import com.drarofen.daily.R;
import com.drarofen.daily.database.CategoryDatabase;
import com.drarofen.daily.models.CategoryItem;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetCategories;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {


    /**
     * Category objects behind the grid items, in adapter order, so a click position indexes
     * straight into this list.
     */
    private List<Category> categories = new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    private ApiInterface apiInterface;
    private GetCategories getCategories;
    private ItemAdapter footerAdapter;
    private FastItemAdapter<CategoryItem> fastItemAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page the next sendRequest will fetch; starts at 1, is raised by load-more and is set back to
     * 1 by refresh.
     */
    private int currentPageNo = 1;
    /**
     * Page count from the latest API response, or 1 after loading from the database; load-more
     * stops asking once currentPageNo passes it.
     */
    private int totalPage;
    private int totalLoaded;
    /**
     * True between onResume and onPause; network and database results that arrive while false are
     * dropped without touching the views.
     */
    private boolean isActive;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps this fragment instance across activity recreation, so the list, page counters and
        // load flag survive a rotation.
        setRetainInstance(true);


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        swipeRefreshLayout = view.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and empties both the list and the adapter
                // together so their positions stay aligned before refetching.
                currentPageNo = 1;
                categories.clear();
                fastItemAdapter.clear();
                new sendRequest().execute();

            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_yellow_500),
                getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_deep_purple_500));


        recyclerView = view.findViewById(R.id.categoryRecyclerView);

        loadingView = view.findViewById(R.id.loadingView);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Separate adapter placed after the category items, used only to hold the loading spinner
        // at the end of the grid.
        footerAdapter = ItemAdapter.items();

        fastItemAdapter = new FastItemAdapter<>();

        fastItemAdapter.withSelectable(true);
        fastItemAdapter.addAdapter(1, footerAdapter);
        fastItemAdapter.withOnClickListener(new OnClickListener<CategoryItem>() {
            @Override
            public boolean onClick(View v, IAdapter<CategoryItem> adapter, CategoryItem item, int position) {

                // Extras come from categories at the clicked position; id and count are turned
                // into strings with "" + before being passed.
                Intent intent = new Intent(getContext(), PostListActivity.class);
                intent.putExtra("category", "" + categories.get(position).getId());
                intent.putExtra("posts_count", "" + categories.get(position).getCount());
                intent.putExtra("category_name", "" + categories.get(position).getName());
                intent.putExtra("img_url", categories.get(position).getCmb2().getWordroidFields().getCategoryImage());

                View tvCategoryTitle = v.findViewById(R.id.categoryTitle);

                // The title view is the shared element of the transition, under the name
                // "category_name".
                ActivityOptionsCompat aoc = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), tvCategoryTitle, "category_name");

                startActivity(intent, aoc.toBundle());

                return true;

            }
        });


        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // The spinner is shown before the page number is raised and checked. For example,
                // with totalPage 3 and page 3 loaded, the next scroll makes currentPageNo 4, which
                // is greater than 3, so the spinner is removed and no request is sent.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                currentPageNo++;


                if (currentPageNo <= totalPage) {

                    Toast.makeText(getContext(), "Loading more...", Toast.LENGTH_SHORT).show();
                    new sendRequest().execute();


                } else {

                    footerAdapter.clear();

                }


            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_margin));

        recyclerView.setAdapter(fastItemAdapter);


        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getCategories = new GetCategories(apiInterface, getContext());
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> categoryList, int pageCount) {
                if (isActive) {
                    // Counts the raw page size, hidden categories included.
                    totalLoaded = totalLoaded + categoryList.size();

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    loadingView.setVisibility(View.GONE);

                    // Refreshed from every response, so load-more uses the page count the server
                    // reported most recently.
                    totalPage = pageCount;

                    // hidden categories are skipped so that positions in categories match the adapter
                    for (int i = 0; i < categoryList.size(); i++) {

                        // Only the exact value "on" hides a category; null or any other value
                        // shows it.
                        if (categoryList.get(i).getCmb2().getWordroidFields().getHideCategory() != null) {
                            if (!categoryList.get(i).getCmb2().getWordroidFields().getHideCategory().equals("on")) {
                                categories.add(categoryList.get(i));
                                fastItemAdapter.add(new CategoryItem(categoryList.get(i), getContext()));
                            }
                        } else {
                            categories.add(categoryList.get(i));
                            fastItemAdapter.add(new CategoryItem(categoryList.get(i), getContext()));
                        }

                    }

                    // Once the last page is in, the shown categories are kept for offline use; checked
                    // before the reset below, whose load-more call already moves to the next page.
                    if (currentPageNo >= totalPage) {
                        new addToDatabase().execute(new ArrayList<>(categories));
                    }

                    // After a refresh or the first load, the scroll listener's own page count
                    // starts again, so endless scrolling works from the top.
                    if (currentPageNo == 1) {
                        endlessRecyclerOnScrollListener.resetPageCount();
                    }

                }

            }

            @Override
            public void onError(String error) {
                // A failure only stops the refresh spinner; the loading view, the footer and
                // currentPageNo stay as they were.
                if (isActive) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

            }
        });


        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the hint on to the superclass and also uses it for the one-time load below.
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added and its view attached, so a hint that
        // arrives earlier loads nothing and leaves _hasLoadedOnce unset for a later call.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce) {
                if (isNetworkAvailable()) {
                    new sendRequest().execute();
                } else {
                    new fetchFromDatabase().execute();
                }
                _hasLoadedOnce = true;
            }

        }
    }

    /**
     * Set once the first load has started, so later visibility changes do not load again; refresh
     * and load-more do not read it.
     */
    boolean _hasLoadedOnce;

    /**
     * Sets the page from currentPageNo and runs the request off the main thread; results come back
     * through the GetCategories listener, not from this task.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            getCategories.setPage(currentPageNo);

            getCategories.execute();

            return null;
        }
    }

    public class addToDatabase extends AsyncTask<List<Category>, Integer, Void> {

        @Override
        protected Void doInBackground(List<Category>... lists) {

            // lists[0] is the copy made when the task was started, so changes to categories during
            // the write do not affect what is stored.
            Log.e("Category Database", "Adding " + lists[0].size() + " categories");


            // The database insert runs off the main thread, as Room requires; the site's list
            // replaces the whole stored set.
            CategoryDatabase.getAppDatabase(getActivity()).categoryDao().deleteAllCategories();
            CategoryDatabase.getAppDatabase(getActivity()).categoryDao().insertAllCategories(lists[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The fetch starts once the insert has run, so it reads this batch.
            new fetchFromDatabase().execute();

        }
    }

    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Category>> {

        @Override
        protected void onPostExecute(List<Category> categories) {
            super.onPostExecute(categories);

            setupFromDb(categories);
        }

        @Override
        protected List<Category> doInBackground(Void... voids) {

            // Room queries are run here in the background; onPostExecute then hands the list to
            // setupFromDb on the main thread.
            CategoryDatabase categoryDatabase = CategoryDatabase.getAppDatabase(getActivity());

            Log.e("Category Database", "Fetched " + categoryDatabase.categoryDao().getAll().size() + " categories");

            return categoryDatabase.categoryDao().getAll();
        }
    }

    /**
     * Replaces the whole grid with the given list. An empty list, or a fragment that is not
     * resumed, leaves the screen unchanged. totalPage becomes 1, so the next load-more finds
     * currentPageNo above it and fetches nothing more.
     */
    private void setupFromDb(List<Category> categoryList) {
        if (categoryList.size() > 0) {
            if (isActive) {

                categories.clear();
                fastItemAdapter.clear();

                // Adds to the running total instead of resetting it, even though the shown list is
                // replaced.
                totalLoaded = totalLoaded + categoryList.size();

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                loadingView.setVisibility(View.GONE);

                totalPage = 1;

                categories.addAll(categoryList);

                for (int i = 0; i < categoryList.size(); i++) {

                    fastItemAdapter.add(new CategoryItem(categoryList.get(i), getContext()));

                }

                // Shows how many categories were read from the database.
                Toast.makeText(getActivity(), "Size: " + categoryList.size(), Toast.LENGTH_SHORT).show();
                Log.e("Category Database", "Setup complete");

            }
        }
    }

    /**
     * True only when an active network exists and reports connected; with no active network the
     * info is null and the result is false, which sends the first load to the database.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
