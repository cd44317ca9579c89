/*
 * Renders a mixed list in which only Post entries carry content. Each bind first installs a click
 * handler that reports the post's id (or null for other entries) with the bound position, then
 * fills the title, first category and featured image for posts. Text fields pass through Jsoup so
 * that markup in the API strings is not shown literally.
 */
package com.drarofen.daily.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.post.Post;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * One row per Post of the list: title, first category and featured image. Entries that are not
 * posts get an empty row.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.ViewHolder> {

    private List<Object> items;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer i, int position);
    }

    public PostListAdapter(List<Object> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is taken here rather than from the holder, because a wrapping adapter
        // (the native ad one) shows this row at another position of its own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The entry is looked up when the tap happens, and a non-post entry reports a
                    // null id.
                    Integer postId = items.get(position) instanceof Post ? ((Post) items.get(position)).getId() : null;
                    mItemClickListener.onItemClick(v, postId, position);
                }
            }
        });

        // Non-post entries stop here with only the click handler set.
        if (!(items.get(position) instanceof Post)) {
            return;
        }
        Post post = (Post) items.get(position);

        // Jsoup.parse(...).text() drops tags and decodes entities; for example, "<b>Tom &amp;
        // Jerry</b>" becomes "Tom & Jerry".
        holder.titleView.setText(Jsoup.parse(post.getTitle().getRendered()).text());

        // Only the first category is shown. The empty-text branch matters because holders are
        // reused and would otherwise keep an earlier post's category.
        if (post.getCategoriesDetail() != null && post.getCategoriesDetail().size() > 0) {
            holder.categoryView.setText(Jsoup.parse(post.getCategoriesDetail().get(0).getName()).text());
        } else {
            holder.categoryView.setText("");
        }

        // Both the featured-image object and its thumbnail URL must be present. Otherwise a solid
        // colour resource is loaded, so a reused row drops its old picture.
        if (post.getBetterFeaturedImage() != null && post.getBetterFeaturedImage().getPostThumbnail() != null) {
            Glide.with(holder.itemView.getContext()).load(post.getBetterFeaturedImage().getPostThumbnail()).into(holder.imageView);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.color.md_red_200).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, categoryView;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.vl_title);
            categoryView = itemView.findViewById(R.id.vl_category);
            imageView = itemView.findViewById(R.id.featImg);
        }
    }
}
