/*
 * Shows paged media as a three-column grid, loading one page per request through a single shared
 * GetMedia, with endless scrolling, swipe-to-refresh and a tap that opens ImageViewerActivity.
 * Loading starts in onCreateView when the fragment is built with loadForcefully, or the first time
 * setUserVisibleHint reports the shown fragment as visible. Every request goes through
 * sendRequest, which hands currentPageNo to GetMedia. Its listener appends grid items and source
 * URLs in step and stores the server's page total. The scroll listener, the refresh listener and
 * that response listener share currentPageNo, totalPageCount, images and both adapters.
 */
package com.drarofen.daily.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarofen.daily.ImageViewerActivity;
import com.drarofen.daily.R;
import com.drarofen.daily.models.GridItem;
import com.drarofen.daily.models.media.Media;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetMedia;
import com.drarofen.daily.others.GridSpacingItemDecoration;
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
 * Use the {@link MediaGridFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MediaGridFragment extends Fragment {
    /**
     * Argument key under which newInstance stores loadForcefully and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Reused for every page; sendRequest sets its page right before executing, so each request
     * asks for whatever currentPageNo holds when the task runs.
     */
    private GetMedia getMedia;
    private FastItemAdapter<GridItem> fastItemAdapter;
    /**
     * Source URLs kept parallel to the grid items: both are appended in the same loop and cleared
     * together on refresh, so index i here matches grid item i.
     */
    private List<String> images = new ArrayList<>();


    /**
     * When true, onCreateView requests the first page at once instead of waiting for a visibility
     * hint.
     */
    private boolean loadForcefully;
    /**
     * Set only by setUserVisibleHint after it starts a load, so later visibility changes do not
     * request again.
     */
    boolean _hasLoadedOnce;

    @BindView(R.id.noPostsFound)
    public LinearLayout noPostsLayout;

    @BindView(R.id.loadingView)
    public LinearLayout loadingView;


    @BindView(R.id.mediaSwipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * currentPageNo is the page the next request asks for, starting at 1. totalPageCount stays 0
     * until a response arrives, so a load-more before that raises the page to 2 and sends nothing,
     * since 2 <= 0 is false.
     */
    private int totalMediaCount, currentPageNo = 1, totalPageCount;
    private String mParam1;
    private String mParam2;

    /**
     * Second adapter, registered after the grid items, holding at most one ProgressItem while the
     * next page loads.
     */
    private ItemAdapter footerAdapter;

    public MediaGridFragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the flag in the arguments Bundle so it is restored when the system recreates the
     * fragment through the empty constructor.
     */
    public static MediaGridFragment newInstance(boolean loadForcefully) {
        MediaGridFragment fragment = new MediaGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, loadForcefully);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and loadForcefully
        // then stays false.
        if (getArguments() != null) {
            loadForcefully = getArguments().getBoolean(ARG_PARAM1);

        }
    }

    @BindView(R.id.mediaGrid)
    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_media_grid, container, false);
        // Binding must come first: the bound views are null until this call, and the lines below
        // use them.
        ButterKnife.bind(this,view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging to the first page and empties the items and image URLs
                // together, so the new page takes their place and positions stay aligned.
                currentPageNo = 1;
                images.clear();
                fastItemAdapter.clear();
                // execute returns at once and the page arrives later, so the notify below redraws
                // the grid while it is still empty.
                new sendRequest().execute();
                fastItemAdapter.notifyDataSetChanged();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500), getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));

        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//No gap handling;

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        //Footer view for Endless scrolling
        footerAdapter = ItemAdapter.items();
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        // Order 1 places the footer adapter after the FastItemAdapter's own item list, so the
        // progress item shows below the last grid item.
        fastItemAdapter.addAdapter(1, footerAdapter);
        // Passes every URL to the viewer, not just the tapped one: for three images and a tap on
        // the second, the extras are size 3, index 1 and image_0 to image_2. Returning true marks
        // the click as handled.
        fastItemAdapter.withOnClickListener(new OnClickListener<GridItem>() {
            @Override
            public boolean onClick(View v, IAdapter<GridItem> adapter, GridItem item, int position) {
                Intent intent=new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("size",images.size());
                intent.putExtra("index",position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 0; i < images.size(); i++) {
                    // String concatenation turns a null URL into the text "null" instead of
                    // passing null.
                    intent.putExtra("image_" + i, "" + images.get(i));

                }
                startActivity(intent);

                return true;
            }
        });

        // The library calls this as scrolling nears the end of the list. With totalPageCount 3 and
        // currentPageNo 3, the page becomes 4, nothing is sent and the footer is cleared again.
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Clearing first keeps a single progress item even if onLoadMore fires again
                // before the page arrives.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));

                // currentPageNo rises even when no request is sent, so it can run past
                // totalPageCount; the page limit is checked against the page about to be
                // requested.
                currentPageNo++;
                if (currentPageNo <= totalPageCount)
                    new sendRequest().execute();
                else
                    footerAdapter.clear();
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_magin);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));

        recyclerView.setAdapter(fastItemAdapter);

        //Api fetch request
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        getMedia = new GetMedia(apiService, getActivity());
        // Each response overwrites the page and item totals with the server's values, so the
        // paging limit follows the latest response.
        getMedia.setListner(new GetMedia.Listner() {
            @Override
            public void onSuccessful(List<Media> media, int total_items, int total_pages) {
                Toast.makeText(getActivity(), "Loaded", Toast.LENGTH_SHORT).show();
                totalPageCount = total_pages;
                totalMediaCount = total_items;

                // Items and URLs are appended in one loop, keeping the position-to-URL match that
                // the click handler relies on.
                for (Media m : media) {
                    fastItemAdapter.add(new GridItem(m, getActivity()));
                    images.add(m.getSourceUrl());
                }
                loadingView.setVisibility(View.GONE);
                // the page is in: the footer's progress item goes
                footerAdapter.clear();
                // Clearing the spinner only when it is showing keeps a first or paged load from
                // touching the refresh state. A refresh emptied the grid, so paging on scroll counts
                // again from this first page; the reset's own load-more call asks for the next page.
                if (swipeRefreshLayout.isRefreshing()) {
                    endlessRecyclerOnScrollListener.resetPageCount();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                // Any failure shows the empty-state layout, hides the loader and stops a running
                // refresh spinner; nothing retries the request.
                Toast.makeText(getActivity(), "Some error occured", Toast.LENGTH_SHORT).show();
                noPostsLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        });

        if (loadForcefully) {
            new sendRequest().execute();
        }
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass receives the visibility that was passed in.
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the fragment is added and its view is attached, so a hint that
        // arrives before onCreateView starts nothing and leaves _hasLoadedOnce false.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser) {
                if (!_hasLoadedOnce) {
                    Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
                    new sendRequest().execute();
                    _hasLoadedOnce = true;
                }
            }
        }
    }

    /**
     * Reads currentPageNo when doInBackground runs, not when the task is created, and calls
     * GetMedia from the background thread; results come back through the listener set in
     * onCreateView.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getMedia.setPage(currentPageNo);
            getMedia.execute();
            return null;
        }
    }
}
