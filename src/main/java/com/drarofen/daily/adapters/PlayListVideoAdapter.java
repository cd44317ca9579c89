/*
 * Binds the videos of one playlist to playlist_item rows. Each row's title comes from the item's
 * snippet, and its medium thumbnail is loaded with Glide. The list belongs to the caller and is
 * read by position at bind time.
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
import com.drarofen.daily.models.playlistvideos.ItemsItem;

import java.util.List;

/**
 * One row per video of a playlist, with its title and thumbnail.
 */
public class PlayListVideoAdapter extends RecyclerView.Adapter<PlayListVideoAdapter.ViewHolder> {

    /**
     * Kept by reference, so the row count follows its size.
     */
    private List<ItemsItem> items;
    private Context context;

    public PlayListVideoAdapter(List<ItemsItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is set on every bind, so a reused row never shows the previous video's title.
        holder.title.setText(items.get(position).getSnippet().getTitle());
        // A private or deleted video has no medium thumbnail: its row shows no picture.
        Glide.with(context)
                .load(items.get(position).getSnippet().getThumbnails().getMedium() == null ? null
                        : items.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView thumbnail;

        /**
         * Looks up the same view ids as PlayListAdapter, since both inflate playlist_item.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.playlistTitle);
            thumbnail = itemView.findViewById(R.id.playlistThumbnail);
        }
    }
}
