/*
 * Shows the videos of one playlist in a vertical list, fetching them a page at a time through
 * Retrofit and appending each page to a list that the adapter displays. onCreate reads the
 * playlist id from the arguments. onCreateView wires up the adapter, layout, animation,
 * endless-scroll listener and tap handler, then starts the first request if the id is non-empty.
 * Each answer stores the next-page token. Scrolling near the end calls load_more, which requests
 * again only while a token remains and no request is in flight. Tapping a row opens the player
 * activity with that row's video id.
 */
package com.drarofen.daily.fragments;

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

import com.drarofen.daily.Config;
import com.drarofen.daily.R;
import com.drarofen.daily.YouTubePlayActivity;
import com.drarofen.daily.adapters.PlayListVideoAdapter;
import com.drarofen.daily.models.playlistvideos.ItemsItem;
import com.drarofen.daily.models.playlistvideos.MPlaylistVideos;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.drarofen.daily.others.EndlessRecyclerViewScrollListener;
import com.drarofen.daily.others.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the playlist id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Page token sent with each request: empty for the first page, then replaced by the token each
     * answer carries; a null token from the last page stops further loading.
     */
    private String NEXT_PAGE_TOKEN = "";
    /**
     * Default playlist, replaced in onCreate whenever arguments exist, even by null if they lack
     * the key.
     */
    String PLAYLIST_ID = "PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3";
    PlayListVideoAdapter adapter;
    RecyclerView recyclerView;
    String searchQuery;
    /**
     * Shared backing list: the adapter shows it, each answer appends to it, and the tap handler
     * indexes it by adapter position.
     */
    List<ItemsItem> items = new ArrayList<>();


    /**
     * Set before every request and cleared when its answer or failure arrives.
     */
    boolean isLoading;
    public VideoListFragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the playlist id in the arguments so it survives re-creation of the fragment and is
     * picked up in onCreate.
     */
    public static VideoListFragment newInstance(String param1) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            PLAYLIST_ID = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Only warns; setup still runs, and the null check before loadVideos keeps any request
        // from being sent.
        if (PLAYLIST_ID==null){
            Toast.makeText(getContext(), "Invalid playlist", Toast.LENGTH_SHORT).show();
        }
        recyclerView = view.findViewById(R.id.playlistVideosRecyclerview);

        adapter = new PlayListVideoAdapter(items,getContext());
        recyclerView.setAdapter(adapter);

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutAnimation(controller);
        // Runs the bottom-up animation on the rows' first layout.
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener can fire repeatedly while the user scrolls, so isLoading lets only
                // one page request be in flight at a time.
                if (!isLoading){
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
                Intent intent = new Intent(getContext(), YouTubePlayActivity.class);
                // Valid because the adapter was built on this same list, so adapter positions
                // match indexes in items.
                intent.putExtra("videoId",items.get(position).getContentDetails().getVideoId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                Toast.makeText(getContext(), "CLicked "+position, Toast.LENGTH_SHORT).show();
            }
        }));

        // With a null or empty id no request is made and the list stays empty.
        if (PLAYLIST_ID!=null && !PLAYLIST_ID.equals(""))
            loadVideos();

        return view;
    }

    private void setNextPageToken(String nextPageToken){
        NEXT_PAGE_TOKEN = nextPageToken;
    }

    /**
     * Marks a request as in flight, builds the call from the current token and playlist id with a
     * page size of 20, and enqueues it so that one of the two callbacks below runs later.
     */
    private void loadVideos(){
        isLoading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MPlaylistVideos> call = apiInterface.getPlaylistVideos(Config.API_BASE_URL,"YOUR_YOUTUBE_API_KEY",Config.CHANNEL_ID,NEXT_PAGE_TOKEN,PLAYLIST_ID,"snippet,contentDetails",20);

        Log.e("Making Request", "Url: "+ call.request().url());
        call.enqueue(new Callback<MPlaylistVideos>() {
            @Override
            public void onResponse(Call<MPlaylistVideos> call, Response<MPlaylistVideos> response) {
                isLoading = false;
                if (response.body()!=null){
                    // Stored before the items are appended; for example, a first answer with token
                    // T makes the next load_more send T, and a last page with no token makes
                    // load_more do nothing.
                    setNextPageToken(response.body().getNextPageToken());
                    if (response.body().getItems()!=null){
                        items.addAll(response.body().getItems());
                    }
                    // A full refresh is needed because the adapter reads the same list that was
                    // just extended.
                    adapter.notifyDataSetChanged();
                }
                // Logging only; it assumes every item has a snippet and thumbnails, and skips the
                // image of an item without a medium one (a private or deleted video).
                if (response.body()!=null && response.body().getItems()!=null) {
                    for(int i =0;i<=response.body().getItems().size()-1;i++) {
                        Log.i("Title", "onResponse: "+response.body().getItems().get(i).getSnippet().getTitle()+"");
                        Log.i("Description", "onResponse: "+response.body().getItems().get(i).getSnippet().getDescription()+"");
                        Log.i("video_id", "onResponse :" + response.body().getItems().get(i).getContentDetails().getVideoId() + "");
                        if (response.body().getItems().get(i).getSnippet().getThumbnails().getMedium() != null) {
                            Log.i("video_thumb_url", "onResponse" + response.body().getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl() + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MPlaylistVideos> call, Throwable t) {
                // Cleared here as well, so a later scroll can retry with the token that failed.
                isLoading = false;
                // The fragment may be detached by the time the failure arrives.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void load_more(){
        // The token is empty before the first answer and null after the last page, and in both
        // cases scrolling starts no request.
        if (NEXT_PAGE_TOKEN!=null && !NEXT_PAGE_TOKEN.equals("")){
            Toast.makeText(getContext(), "Loading more posts...", Toast.LENGTH_SHORT).show();
            loadVideos();
        }
    }



}
