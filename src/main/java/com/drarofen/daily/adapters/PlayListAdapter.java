/*
 * Binds YouTube playlist entries to playlist_item rows, showing each one's title and medium
 * thumbnail. Which of two list types supplies the rows is fixed by the constructor used: the first
 * takes channel playlist items, the second takes search results. The search flag then routes both
 * onBindViewHolder and getItemCount to the same list.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.playlist.ItemsItem;
import com.drarofen.daily.models.playlistvideos.Snippet;

import java.util.List;

/**
 * One row per playlist, with its title and thumbnail, from a channel's playlists or from a
 * playlist search.
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    private List<ItemsItem> items;
    private List<com.drarofen.daily.models.searchPlaylist.ItemsItem> searchedItems;
    private Context context;
    /**
     * Set by the search constructor; the rows then come from searchedItems.
     */
    private boolean search;

    /**
     * search keeps its default of false, so rows come from items.
     */
    public PlayListAdapter(List<ItemsItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Rows come from searchedItems only when search is passed as true.
     */
    public PlayListAdapter(List<com.drarofen.daily.models.searchPlaylist.ItemsItem> searchedItems, Context context, boolean search) {
        this.searchedItems = searchedItems;
        this.context = context;
        this.search = search;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both item types hand out the same Snippet type, so the rest of the binding is shared.
        Snippet snippet = search ? searchedItems.get(position).getSnippet() : items.get(position).getSnippet();
        holder.title.setText(snippet.getTitle());
        // Glide is tied to the adapter's context and fills the row's image view asynchronously.
        Glide.with(context).load(snippet.getThumbnails().getMedium().getUrl()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return search ? searchedItems.size() : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.playlistTitle);
            thumbnail = itemView.findViewById(R.id.playlistThumbnail);
        }
    }
}
