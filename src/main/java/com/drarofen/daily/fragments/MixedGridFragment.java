/*
 * Shows posts in a two-column grid and fetches them page by page through GetRecentPost, with every
 * fifth cell spanning both columns. onCreate copies the newInstance arguments into fields:
 * category, search, exclusion, a forced first load and an optional fixed post count. Each
 * sendRequest reads those fields along with currentPageNo. The first load starts either from
 * onCreateView or the first time the fragment is shown to the user, and later pages come from the
 * scroll listener unless a fixed count was given. Each successful response appends to postList and
 * to the grid adapter in the same order, while a footer adapter holds a progress item during a
 * page load.
 */
package com.drarofen.daily.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarofen.daily.DetailActivity;
import com.drarofen.daily.ItemOffsetDecoration;
import com.drarofen.daily.R;
import com.drarofen.daily.models.GridItem;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.network.GetRecentPost;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MixedGridFragment extends Fragment {
    /**
     * Bound by the generated binding during ButterKnife.bind, and shown only when no post has
     * arrived in any response.
     */
    @BindView(R.id.noPostsFound)
    public LinearLayout noPostsLayout;
    /**
     * Measured height of the fragment's root view, rewritten after each successful page; it holds
     * 515 until the first measurement and, being static, is shared by every instance.
     */
    public static int height = 515;
    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    private ItemAdapter footerAdapter;
    private GetRecentPost getRecentPost;

    private String mParam1;
    private String mParam2;

    /**
     * Page asked for by the next sendRequest; it starts at 1 and onLoadMore raises it by one
     * before each further request.
     */
    private int currentPageNo = 1;
    /**
     * Page total from the latest response; it stays 0 until one arrives, so an onLoadMore before
     * then sends nothing.
     */
    private int totalPage;
    /**
     * Zero means endless paging; any other value fixes the page size and leaves scroll loading
     * off.
     */
    private int postsCount;

    private Toolbar toolbar;
    private int id;

    /**
     * Every post received so far, in grid order; the click handler looks posts up here by the
     * clicked position.
     */
    private List<Post> postList = new ArrayList<>();

    private boolean loadForceFully;
    private String exclude;
    private String searchQuery;
    private String category;
    /**
     * Set after the load triggered by setUserVisibleHint, so becoming visible again does not
     * reload.
     */
    boolean _hasLoadedOnce = false;

    public MixedGridFragment() {

    }

    /**
     * Stores no arg_count, so onCreate reads 0 from getInt and the grid pages endlessly.
     */
    public static MixedGridFragment newInstance(String category, String search, String exclude, boolean loadForcefully) {
        MixedGridFragment fragment = new MixedGridFragment();
        Bundle args = new Bundle();
        args.putString("arg_category", category);
        args.putString("arg_exclude", exclude);
        args.putString("arg_search", search);
        args.putBoolean("arg_force", loadForcefully);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Like the other factory but also stores postsCount; a non-zero count sets the page size of
     * the first request and disables scroll paging.
     */
    public static MixedGridFragment newInstance(int postsCount,String category, String search, String exclude, boolean loadForcefully) {
        MixedGridFragment fragment = new MixedGridFragment();
        Bundle args = new Bundle();
        args.putString("arg_category", category);
        args.putString("arg_exclude", exclude);
        args.putString("arg_search", search);
        args.putBoolean("arg_force", loadForcefully);
        args.putInt("arg_count", postsCount);
        fragment.setArguments(args);
        return fragment;
    }


    private FastItemAdapter<GridItem> fastItemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the filter fields stay null, postsCount stays 0 and no forced load
        // happens.
        if (getArguments() != null) {
            category = getArguments().getString("arg_category");
            exclude = getArguments().getString("arg_exclude");
            searchQuery = getArguments().getString("arg_search");
            loadForceFully = getArguments().getBoolean("arg_force");
            postsCount = getArguments().getInt("arg_count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mixed_grid, container, false);
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.mixedGridRecyclerView);
        loadingView = view.findViewById(R.id.loadingView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);


        // Position 0 and every fifth position after it take both columns, so 0, 5 and 10 are full
        // width while 1 to 4 fill two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % 5 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        footerAdapter = ItemAdapter.items();
        fastItemAdapter = new FastItemAdapter<>();


        fastItemAdapter.withSelectable(true);
        // The footer adapter is added at order 1, so its progress item shows after the posts.
        fastItemAdapter.addAdapter(1, footerAdapter);

        fastItemAdapter.withOnClickListener(new OnClickListener<GridItem>() {
            @Override
            public boolean onClick(View v, IAdapter<GridItem> adapter, GridItem item, int position) {
                // The clicked position indexes postList directly, relying on grid items having
                // been added in the same order; gridImage is shared with DetailActivity under the
                // name featImg for the transition.
                final Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("ARG_POSTID", postList.get(position).getId());
                intent.putExtra("ARG_IMAGE", postList.get(position).getBetterFeaturedImage().getPostThumbnail());
                intent.putExtra("ARG_TITLE", postList.get(position).getTitle().getRendered());
                intent.putExtra("ARG_DATESTRING",postList.get(position).getDate());
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        v.findViewById(R.id.gridImage),
                        "featImg");
                startActivity(intent, activityOptions.toBundle());
                return true;
            }
        });


        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                // The progress item goes up before the page check. With totalPage 3, the first two
                // calls request pages 2 and 3, and the third raises currentPageNo to 4 and only
                // clears the footer.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));

                currentPageNo = currentPageNo + 1;

                // The request reads currentPageNo, which was incremented just above; once it
                // passes totalPage only the progress footer is removed and no request is sent.
                if (currentPageNo <= totalPage) {
                    new sendRequest().execute();
                } else {
                    footerAdapter.clear();
                }
            }
        };

        // Scroll paging is attached only when no fixed count was given.
        if (postsCount == 0) {
            recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        }

        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.grid_magin));
        recyclerView.setAdapter(fastItemAdapter);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // One GetRecentPost serves the fragment's lifetime; each sendRequest only resets its
        // parameters before starting it.
        getRecentPost = new GetRecentPost(apiInterface, getContext());

        if (postsCount != 0) {
            getRecentPost.setPerPage(postsCount);
        }
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> newPostsList, int category_id, int totalPages) {


                // Refreshed from every response, so onLoadMore compares against the latest count.
                totalPage = totalPages;

                postList.addAll(newPostsList);

                // postList is cumulative, so this fires only when no post has arrived in any
                // response so far.
                if (postList.size() <= 0) {
                    noPostsLayout.setVisibility(View.VISIBLE);
                }

                // Only the new posts are added here, because earlier ones are already in the
                // adapter, which keeps it in step with postList.
                for (int i = 0; i < newPostsList.size(); i++) {
                    fastItemAdapter.add(new GridItem(newPostsList.get(i), getContext()));
                }

                loadingView.setVisibility(View.GONE);
                // the page is in: the footer's progress item goes
                footerAdapter.clear();

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        height = view.getMeasuredHeight();
                    }
                });
            }

            @Override
            public void onError(String error) {
                // The error text is shown, and the first-load spinner and any footer progress item
                // are both removed.
                Toast.makeText(getContext(), "Failed " + error, Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
                footerAdapter.clear();

            }
        });

        // A forced load starts as soon as the view is built, without waiting for the fragment to
        // be shown.
        if (loadForceFully) {
            new sendRequest().execute();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass receives the argument passed in, which also gates the one-time load
        // below.
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the fragment is added and its view is showing, so a hint that
        // arrives before that starts no load.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce) {
                Toast.makeText(getContext(), "Loading", Toast.LENGTH_SHORT).show();
                new sendRequest().execute();
                _hasLoadedOnce = true;
            }
        }
    }


    /**
     * Copies the fragment's current page and filters onto the shared GetRecentPost and starts it
     * from AsyncTask's background thread; results return through the listener set in onCreateView.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getRecentPost.setPage(currentPageNo);
            getRecentPost.setCategory(category);
            getRecentPost.setSearch(searchQuery);
            getRecentPost.setExcluded(exclude);
            getRecentPost.setTempdata("" + id);
            getRecentPost.execute();
            return null;
        }
    }
}
