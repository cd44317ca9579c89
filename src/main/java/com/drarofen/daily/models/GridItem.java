/*
 * FastAdapter grid tile showing one image taken from either a post or a media entry. Each
 * constructor fills one of post or media, and bindView chooses the source by which field is
 * non-null. A post shows its featured thumbnail or a fixed placeholder, and a media entry shows
 * its source URL or an empty tile. All tiles share one layout and one type id.
 */
package com.drarofen.daily.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.media.Media;
import com.drarofen.daily.models.post.Post;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class GridItem extends AbstractItem<GridItem, GridItem.ViewHolder> {

    private Post post;
    private Media media;
    private Context context;
    public GridItem(Post post, Context context){
        this.post = post;
        this.context = context;
    }

    public GridItem(Media media, Context context){
        this.media = media;
        this.context = context;
    }


    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.media_item;
    }

    @Override
    public int getType() {
        return R.id.media_item;
    }


    protected static class ViewHolder extends FastAdapter.ViewHolder<GridItem>{

        ImageView imageView;
        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.gridImage);

        }


        @Override
        public void bindView(GridItem item, List<Object> payloads) {
            // Only one branch runs, and only when exactly one of post and media is set; if both
            // are null, nothing is loaded and the view keeps what it showed before.
            if (item.post!=null && item.media == null){
                // Same fallback as the post rows: a fixed remote image when there is no featured
                // thumbnail.
                if (item.post.getBetterFeaturedImage()!=null && item.post.getBetterFeaturedImage().getPostThumbnail()!=null){
                    Glide.with(item.context).load(item.post.getBetterFeaturedImage().getPostThumbnail()).into(imageView);
                }
                else{
                    Glide.with(item.context).load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350").into(imageView);
                }
            }
            else if(item.post == null && item.media !=null){

                // Without a source URL the view is cleared, so a recycled tile keeps no earlier
                // image.
                if (item.media.getSourceUrl()!=null)
                    Glide.with(item.context).load(item.media.getSourceUrl()).into(imageView);
                else
                    Glide.with(item.context).clear(imageView);

                // Logs the media entry's text form on every bind of a media tile.
                Log.e("Media Details", item.media.toString());
            }


        }

        @Override
        public void unbindView(GridItem item) {

        }
    }
}
