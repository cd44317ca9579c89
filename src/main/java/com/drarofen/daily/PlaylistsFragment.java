/*
 * Shows a paged list of YouTube playlists in one of two modes, fixed at creation: a channel's
 * playlists when no query was given, or playlist search results otherwise. Each mode has its own
 * list, handed by reference to PlayListAdapter, so a request only appends to it and notifies the
 * adapter. PAGE_TOKEN carries each answer's next-page token into the next request, and isLoading
 * stops the end-of-list scroll listener from starting another request while one is pending. A
 * tapped row opens PostListActivity on that playlist's videos.
 */
package com.drarofen.daily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.drarofen.daily.adapters.PlayListAdapter;
import com.drarofen.daily.models.playlist.ItemsItem;
import com.drarofen.daily.models.playlist.MPlaylists;
import com.drarofen.daily.models.searchPlaylist.PlaylistSearch;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.others.EndlessRecyclerViewScrollListener;
import com.drarofen.daily.others.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistsFragment extends Fragment {

    /**
     * Empty for the first page, then set from each successful answer; load_more requests another
     * page only while it is neither null nor empty.
     */
    private String PAGE_TOKEN = "";
    private List<ItemsItem> items = new ArrayList<>();
    /**
     * Search results use another model type, whose id is an object holding the playlist id.
     */
    private List<com.drarofen.daily.models.searchPlaylist.ItemsItem> searchedItem = new ArrayList<>();
    private String chanelId;
    private String searchQuery;
    private boolean isLoading;
    private PlayListAdapter adapter;

    /**
     * Pass null as searchQ for channel mode; any non-null query, even an empty one, selects search
     * mode.
     */
    public static PlaylistsFragment newInstance(String chanelId, String searchQ) {
        PlaylistsFragment playlistsFragment = new PlaylistsFragment();
        Bundle args = new Bundle();
        args.putString("chanelId", chanelId);
        args.putString("query", searchQ);
        playlistsFragment.setArguments(args);
        return playlistsFragment;
    }

    public PlaylistsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, which means channel mode with a null channel
        // id.
        if (getArguments() != null) {
            chanelId = getArguments().getString("chanelId");
            searchQuery = getArguments().getString("query");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.playlistRecyclerView);

        // The adapter is given the list object itself, so later addAll calls on it appear after
        // notifyDataSetChanged; search results use the three-argument constructor.
        if (searchQuery == null) {
            adapter = new PlayListAdapter(items, getContext());
        } else {
            adapter = new PlayListAdapter(searchedItem, getContext(), true);
        }
        recyclerView.setAdapter(adapter);

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skipped while a request is pending, so a burst of scroll events starts at most
                // one request.
                if (!isLoading) {
                    Toast.makeText(getActivity(), "Loading more posts...", Toast.LENGTH_SHORT).show();
                    load_more();
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return R.layout.add_items;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the list of the active mode; a search result holds its
                // playlist id inside getId().
                if (searchQuery == null) {
                    Intent intent = new Intent(getContext(), PostListActivity.class);
                    intent.putExtra("category_name", items.get(position).getSnippet().getTitle());
                    intent.putExtra("youtubeFrag", true);
                    intent.putExtra("yt_videos", true);
                    intent.putExtra("playlistId", items.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), PostListActivity.class);
                    intent.putExtra("category_name", searchedItem.get(position).getSnippet().getTitle());
                    intent.putExtra("youtubeFrag", true);
                    intent.putExtra("yt_videos", true);
                    intent.putExtra("playlistId", searchedItem.get(position).getId().getPlaylistId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first page is requested as soon as the view is built, with PAGE_TOKEN at its initial
        // empty value.
        if (searchQuery == null) {
            loadPlaylists();
        } else {
            perofrmSearch(searchQuery);
        }

        return view;
    }

    private void perofrmSearch(String q) {

        // isLoading is cleared when the answer or the failure arrives.
        isLoading = true;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The search is scoped to Config.CHANNEL_ID, not to the chanelId argument, and sends
        // PAGE_TOKEN so that each call asks for the page after the last one received.
        Call<PlaylistSearch> call = apiInterface.searchPlaylists(
                Config.YT_SEARCH,
                "YOUR_YOUTUBE_API_KEY",
                q,
                Config.CHANNEL_ID,
                PAGE_TOKEN,
                "snippet",
                "playlist",
                25
        );

        Log.e("Making Request", "Url: " + call.request().url());
        call.enqueue(new Callback<PlaylistSearch>() {
            @Override
            public void onResponse(Call<PlaylistSearch> call, Response<PlaylistSearch> response) {
                isLoading = false;
                // An unsuccessful answer or an empty body leaves PAGE_TOKEN and the list as they
                // were.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PAGE_TOKEN = response.body().getNextPageToken();
                        // Results are appended, not replaced: the first page fills rows 0 to n-1
                        // and the next one continues after them.
                        searchedItem.addAll(response.body().getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistSearch> call, Throwable t) {
                // A failed request shows a toast (unless the fragment was detached meanwhile) and
                // logs the message; the items already loaded stay on screen.
                isLoading = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();
                }
                Log.e("Error", "Msg: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * isLoading is set before the token check. When the token is null or empty no request is sent
     * and nothing clears the flag, so from then on onLoadMore neither toasts nor loads. Example:
     * once the last page's answer sets PAGE_TOKEN to null, one call here makes every later scroll
     * to the end do nothing.
     */
    public void load_more() {
        isLoading = true;
        if (PAGE_TOKEN != null) {
            if (!PAGE_TOKEN.equals("")) {
                if (searchQuery == null) {
                    loadPlaylists();
                } else {
                    perofrmSearch(searchQuery);
                }
            }
        }
    }

    /**
     * Channel-mode twin of perofrmSearch: the same paging through PAGE_TOKEN, but it fetches
     * chanelId's playlists and appends them to items.
     */
    private void loadPlaylists() {

        // As in perofrmSearch, isLoading is cleared when the answer or the failure arrives.
        isLoading = true;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MPlaylists> call = apiInterface.getPlaylists(
                Config.YT_PLAYLISTS,
                "YOUR_YOUTUBE_API_KEY",
                chanelId,
                PAGE_TOKEN,
                "snippet",
                25
        );

        Log.e("Making Request", "Url: " + call.request().url());
        call.enqueue(new Callback<MPlaylists>() {
            @Override
            public void onResponse(Call<MPlaylists> call, Response<MPlaylists> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PAGE_TOKEN = response.body().getNextPageToken();
                        items.addAll(response.body().getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MPlaylists> call, Throwable t) {
                isLoading = false;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();
                }
                Log.e("Error", "Msg: " + t.getLocalizedMessage());
            }
        });
    }
}
